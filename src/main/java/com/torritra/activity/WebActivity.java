/*
 * Sets up a toolbar titled with the "title" extra and a WebView whose client shows the progress
 * bar from page start until page finish. With no connection it shows the offline image and loads
 * nothing. Without an app_setting_id extra it loads the "link" and "typeOfWebLink" extras at once;
 * with one it posts get_user_docs and loads the URL and type from the reply. Failure paths end in
 * showEmpty, which hides the progress bar and shows the no-result panel.
 */
package com.torritra.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.MainResponse;

/**
 * Shows a web link of a menu item: the link and its custom weblink type come with the intent, or,
 * for a user document (app_setting_id), from the "get_user_docs" call.
 */
public class WebActivity extends AppCompatActivity {
    private WebView webView;
    private View linNoResult, progressBar;
    private ImageView imgEmpty;
    private GeneralHelper generalHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        generalHelper = new GeneralHelper(this);
        Toolbar toolbar = findViewById(R.id.toolbar_about);
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra("title"));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        linNoResult = findViewById(R.id.lin_no_search_result_found);
        progressBar = findViewById(R.id.progressBar);
        imgEmpty = findViewById(R.id.imgEmpty);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // The connection check runs before any request or load, so an offline device never reaches
        // load or the get_user_docs call.
        if (!InternetReachability.hasConnection(this)) {
            showEmpty(R.drawable.internet);
            return;
        }
        String appSettingId = getIntent().getStringExtra("app_setting_id");
        if (appSettingId == null) {
            // A missing typeOfWebLink extra gives -1, and load then compares that value with the
            // Utility type constants.
            load(getIntent().getStringExtra("link"), getIntent().getIntExtra("typeOfWebLink", -1));
            return;
        }
        BodyParameterClass bpc = new BodyParameterClass(generalHelper);
        bpc.app_setting_id = appSettingId;
        AllApiCalls.singleInstance(this).mainResonseApiCall(this, "get_user_docs", bpc, new ApiCallResponse() {
            @Override
            public void onSuccess(MainResponse response) {
                // The reply is used only when the status is 200 and both data and a custom weblink
                // type id are present. The type id arrives as a string and is parsed to the int
                // that load compares.
                if (response.getStatus() == 200 && response.getData() != null && response.getData().getCustom_weblink_type_id() != null) {
                    load(response.getData().getUrl(), Integer.parseInt(response.getData().getCustom_weblink_type_id()));
                } else {
                    showEmpty(R.drawable.no_custom_weblink);
                }
            }

            @Override
            public void onError(String message) {
                showEmpty(R.drawable.no_custom_weblink);
            }
        });
    }

    /**
     * Documents (pdf, ppt, doc) open in the embedded document viewer, images fit the width, and
     * the other types load as they are.
     */
    private void load(String link, int typeOfWebLink) {
        // A null or blank link, whether it came from the intent or from the server, shows the
        // no-weblink image and nothing is loaded.
        if (link == null || link.trim().isEmpty()) {
            showEmpty(R.drawable.no_custom_weblink);
            return;
        }
        linNoResult.setVisibility(View.GONE);
        if (typeOfWebLink == Utility.CUSTOM_WEB_LINK_PDF || typeOfWebLink == Utility.CUSTOM_WEB_LINK_PPT || typeOfWebLink == Utility.CUSTOM_WEB_LINK_DOC) {
            // Uri.encode percent-encodes the document URL, so its own ?, & and = characters stay
            // inside the viewer's url parameter and are not read as the viewer's own parameters.
            link = "https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(link);
        } else if (typeOfWebLink == Utility.CUSTOM_WEB_LINK_PNG || typeOfWebLink == Utility.CUSTOM_WEB_LINK_JPG) {
            // An initial scale of 1, together with the wide viewport and overview mode, zooms the
            // page out so the whole image fits the width. The built-in zoom controls let the user
            // enlarge it again.
            webView.setInitialScale(1);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setBuiltInZoomControls(true);
        }
        webView.loadUrl(link.trim());
    }

    /**
     * Shared by the offline, server-failure and empty-link cases. The progress bar is hidden here
     * because no page load will start and then finish to hide it.
     */
    private void showEmpty(int image) {
        progressBar.setVisibility(View.GONE);
        imgEmpty.setImageResource(image);
        linNoResult.setVisibility(View.VISIBLE);
    }
}
