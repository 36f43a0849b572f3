/*
 * Shows a web page in a dialog with no title bar and watches each navigation the page starts. The
 * first URL that begins with the callback prefix is never loaded; it becomes a Uri for the verify
 * listener, and the dialog is already closed when the listener gets it. Backing out of the dialog
 * goes to the optional cancel listener instead.
 */
package com.torritra.linkedin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.code.linkedinapi.client.oauth.LinkedInRequestToken;

/**
 * LinkedIn's authorization page in a WebView. When the page redirects to APIContants.CALLBACK_URL
 * the dialog closes and hands that URI (it carries oauth_token and oauth_verifier) to the listener.
 */
public class LinkedInAuthDialog extends Dialog {

    public interface OnVerifyListener {
        void onLoadedURI(Uri uri);

        void onVerify(String verifier, LinkedInRequestToken accessToken);

        void onVerify(String verifier);
    }

    public interface OnLoadCancelDialogLinkedInListioner {
        void onCancel();
    }

    public LinkedInAuthDialog(Context context, String authorizationUrl, final OnVerifyListener onVerifyListener,
                              final OnLoadCancelDialogLinkedInListioner onCancelListener) {
        super(context);
        // Window features must be requested before any content is set, so this has to come before
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This is a prefix match, so the query string with the OAuth parameters can follow
                // the callback prefix and still be caught.
                if (url.startsWith(APIContants.CALLBACK_URL)) {
                    // dismiss() does not fire the cancel listener set below, so a completed
                    // sign-in is never reported as a cancel.
                    dismiss();
                    onVerifyListener.onLoadedURI(Uri.parse(url));
                    // Returning true stops the WebView from trying to load the custom-scheme URL
                    // itself.
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(authorizationUrl);
        setContentView(webView);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The cancel listener may be null. A back press that cancels the dialog lands
                // here.
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
            }
        });
    }
}
