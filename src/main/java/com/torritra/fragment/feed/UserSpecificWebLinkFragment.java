/*
 * Shows a document or web page, chosen by the server for one app setting, inside a WebView, with
 * an empty-state panel when there is nothing to show. onCreateView reads the title and setting id
 * passed through newInstance, shows a loading dialog, requests the "get_user_docs" endpoint and
 * then binds the toolbar views. The response callback stores the returned link and numeric link
 * type, sets up the WebView and picks how to load the link by type. listener then attaches a
 * WebViewClient that closes a second loading dialog when the page finishes or fails.
 */
package com.torritra.fragment.feed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.MainResponse;

public class UserSpecificWebLinkFragment extends Fragment {
    /**
     * title and app_setting_id come from the arguments bundle; link holds the URL from the last
     * response, is reset to empty on any failure, and the empty-state panel is shown whenever it
     * is empty.
     */
    private String title = "", app_setting_id = "", link = "";
    private Activity activity;
    private View view;
    /**
     * Created in initialization and shown by listener while the WebView loads; this is a different
     * dialog from the local one onCreateView creates for the API request.
     */
    private LoaderDialog loaderDialog;
    private ImageView ivSideBar;
    /**
     * Parsed from the response's type id and compared with the Utility.CUSTOM_WEB_LINK_*
     * constants; -1 means no type was given and matches none of them.
     */
    private int typeOfWebLink = -1;
    private WebView webview;
    private ImageView imgEmpty;
    private AllApiCalls allApiCalls;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private GeneralHelper generalHelper;
    private LinearLayout lin_no_search_result_found;
    private ProgressBar progressBar;


    /**
     * Values go into the arguments bundle rather than fields, so onCreateView can read them back
     * even when the system recreates the fragment.
     */
    public static UserSpecificWebLinkFragment newInstance(String title, String app_setting_id) {
        UserSpecificWebLinkFragment userSpecificWebLinkFragment = new UserSpecificWebLinkFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("app_setting_id", app_setting_id);
        userSpecificWebLinkFragment.setArguments(args);
        return userSpecificWebLinkFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        view = inflater.inflate(R.layout.activity_web, container, false);
        // The cast that follows requires the host activity to be MainActivityWithSidePanel; any
        // other host throws ClassCastException before anything is loaded.
        generalHelper = new GeneralHelper(activity);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();

        // The fragment must be built with newInstance or otherwise given arguments; without them
        // bundle is null and the next line throws.
        Bundle bundle = getArguments();
        title = bundle.getString("title", "");
        app_setting_id = bundle.getString("app_setting_id", "");

        allApiCalls = AllApiCalls.singleInstance(activity);


        // This local dialog shadows the field; it is handed to getUserDocumentAPI, which dismisses
        // it when the request ends or when there is no connection.
        LoaderDialog loaderDialog = new LoaderDialog(activity, false);
        loaderDialog.show();

        // The request is sent before initialization binds the views, yet its callback uses
        // imgEmpty, lin_no_search_result_found and ivSideBar, so those fields must be set by the
        // time the callback runs.
        getUserDocumentAPI(view, loaderDialog);
        initialization(view);
        return view;
    }

    private void initialization(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar_about);
        lin_no_search_result_found = (LinearLayout) view.findViewById(R.id.lin_no_search_result_found);
        // EVENT_COLOR must hold a string Color.parseColor accepts, such as "#RRGGBB"; a null or
        // malformed value throws here and again at the progress bar tint below.
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        loaderDialog = new LoaderDialog(activity, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // SRC_IN keeps the spinner's shape and replaces its colour with the event colour.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
        ivSideBar = (ImageView) toolbar.findViewById(R.id.ivSideBar);
        imgEmpty = (ImageView) view.findViewById(R.id.imgEmpty);
        ivSideBar.setVisibility(View.VISIBLE);
        toolbar_title.setText(title);
    }

    /**
     * Called only after a load branch in the response handler has started loadUrl; it chooses
     * between the loading state and the no-connection state and, when online, attaches the client
     * that ends the loading state.
     */
    private void listener() {
        if (InternetReachability.hasConnection(activity)) {
            imgEmpty.setImageResource(R.drawable.no_custom_weblink);
            lin_no_search_result_found.setVisibility(View.GONE);
            loaderDialog.show();
            // Both callbacks close the field dialog shown just above; onReceivedError also reveals
            // the empty-state panel so a failed load does not leave a blank WebView.
            webview.setWebViewClient(new WebViewClient() {
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Exceptions from dismiss are logged, not rethrown, so a window that is
                    // already gone does not crash the page callback.
                    try {
                        loaderDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
                {
                    super.onReceivedError(view, request, error);
                    imgEmpty.setImageResource(R.drawable.no_custom_weblink);
                    lin_no_search_result_found.setVisibility(View.VISIBLE);
                    try {
                        if (loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Offline, no WebViewClient is attached and nothing would close the dialog later, so
            // it is closed here and the internet image replaces the empty-link image.
            try {
                if (loaderDialog.isShowing()) {
                    loaderDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            imgEmpty.setImageResource(R.drawable.internet);
            lin_no_search_result_found.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The passed dialog is dismissed on every outcome: success, error and no connection; the field
     * loaderDialog is not touched here.
     */
    private void getUserDocumentAPI(View view, LoaderDialog loaderDialog) {
        if (InternetReachability.hasConnection(activity)) {
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            // app_setting_id from the arguments is the only value this method adds to the request
            // body.
            bodyParameterClass.app_setting_id = app_setting_id;

            allApiCalls.mainResonseApiCall(activity, "get_user_docs", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    try {
                        if (loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A null response leaves the screen untouched apart from the closed dialog: no
                    // link, no empty panel and no side-bar click handler.
                    if (response != null) {
                        if (response.getStatus() == 200) {
                            // A 200 status with a null url yields an empty link, which later shows
                            // the empty-state panel.
                            if (response.getData().getUrl() != null) {
                                link = response.getData().getUrl();
                            } else {
                                link = "";
                            }
                            // An empty or missing type id maps to -1, which matches no load branch
                            // below, so the empty state is shown instead of the link.
                            // Integer.parseInt throws on a non-numeric id.
                            if (response.getData().getCustom_weblink_type_id() != null && !response.getData().getCustom_weblink_type_id().equals("")) {
                                typeOfWebLink = Integer.parseInt(response.getData().getCustom_weblink_type_id());
                            } else {
                                typeOfWebLink = -1;
                            }
                        } else {
                            // Any status other than 200 clears the previous link and type and
                            // shows the server's message, if it has one, as a toast.
                            link = "";
                            typeOfWebLink = -1;
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                            if (response.getMessage() != null && !response.getMessage().equals("")) {

                                // The toast is attached to the first child of the activity's
                                // content frame, the root of the activity's own layout.
                                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                generalHelper.showToastMessage(viewGroup, response.getMessage().trim());
                            }
                        }

                        if (link.isEmpty()) {
                            try {
                                if (loaderDialog.isShowing()) {
                                    loaderDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            imgEmpty.setImageResource(R.drawable.no_custom_weblink);
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                        } else {
                            lin_no_search_result_found.setVisibility(View.GONE);
                        }
                        // The side-bar handler is set only after a non-null response, so before
                        // that the visible button does nothing.
                        ivSideBar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MainActivityWithSidePanel.drawer.openDrawer(Gravity.LEFT);
                            }
                        });
                        webview = (WebView) view.findViewById(R.id.webView);
                        webview.getSettings().setJavaScriptEnabled(true);
                        // Cache and history are cleared and caching is turned off, so the document
                        // is fetched from the network on each visit.
                        webview.clearCache(true);
                        webview.clearHistory();
                        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        if (!link.isEmpty()) {

                            // PDF, DOC and PPT links are wrapped in the Google Drive viewer with
                            // the link percent-encoded as its url parameter, e.g. ":" becomes %3A
                            // and "/" becomes %2F, so the link's own query string stays inside
                            // that parameter; HTML and GIF links load directly.
                            if (typeOfWebLink == Utility.CUSTOM_WEB_LINK_PDF) {
                                webview.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(link));
                            } else if (typeOfWebLink == Utility.CUSTOM_WEB_LINK_HTML) {
                                webview.loadUrl(link);
                            } else if (typeOfWebLink == Utility.CUSTOM_WEB_LINK_DOC) {
                                webview.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(link));
                            } else if (typeOfWebLink == Utility.CUSTOM_WEB_LINK_PPT) {
                                webview.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(link));
                            } else if (typeOfWebLink == Utility.CUSTOM_WEB_LINK_PNG) {
                                // PNG and JPG also get an initial scale of 1 with a wide viewport
                                // and overview mode, which together open the image zoomed out to
                                // fit the width, with pinch zoom enabled.
                                webview.loadUrl(link);
                                webview.setInitialScale(1);
                                webview.getSettings().setUseWideViewPort(true);
                                webview.getSettings().setLoadWithOverviewMode(true);
                                webview.getSettings().setBuiltInZoomControls(true);
                                webview.getSettings().setSupportZoom(true);

                            } else if (typeOfWebLink == Utility.CUSTOM_WEB_LINK_JPG) {
                                webview.loadUrl(link);
                                webview.setInitialScale(1);
                                webview.getSettings().setUseWideViewPort(true);
                                webview.getSettings().setLoadWithOverviewMode(true);
                                webview.getSettings().setBuiltInZoomControls(true);
                                webview.getSettings().setSupportZoom(true);
                            } else if (typeOfWebLink == Utility.CUSTOM_WEB_LINK_GIF) {
                                webview.loadUrl(link);
                            } else {
                                // An unknown type, including -1, shows the empty panel and returns
                                // before listener, so no WebViewClient is attached and the field
                                // dialog is never shown.
                                imgEmpty.setImageResource(R.drawable.no_custom_weblink);
                                lin_no_search_result_found.setVisibility(View.VISIBLE);
                                return;
                            }
                            listener();
                        } else {
                            imgEmpty.setImageResource(R.drawable.no_custom_weblink);
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    try {
                        if (loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    link = "";
                    typeOfWebLink = -1;
                    lin_no_search_result_found.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // Without a connection no request is made, so the dialog shown in onCreateView
            // closes here.
            if (loaderDialog.isShowing()) {
                loaderDialog.dismiss();
            }
        }
    }
}
