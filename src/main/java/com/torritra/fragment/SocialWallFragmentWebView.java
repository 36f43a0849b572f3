/*
 * Embeds one social network feed in a WebView, chosen by the "camefrom" argument. For "Twitter" it
 * builds a timeline link from the stored TWITTER_URL and adds the widget script. For "Facebook" it
 * builds a page-plugin iframe sized to the screen in pixels. Any other value loads nothing. Each
 * loader turns on JavaScript and DOM storage and loads the HTML under a network base URL. When
 * online, it attaches a WebViewClient whose shared loadingFinished and redirect flags hide the
 * spinner only after the final page of a redirect chain has finished.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.torritra.R;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;

public class SocialWallFragmentWebView extends Fragment {
    private GeneralHelper generalHelper;
    private View rootView;
    private Activity activity;
    private Context context;
    private WebView wvSocialWall;
    private ProgressBar progressBar;
    private String camefrom = "";
    /**
     * These base URLs are given to loadDataWithBaseURL as the origin the inline HTML is treated as
     * coming from.
     */
    private static final String twitterBaseURl = "https://twitter.com";
    private static final String facebookBaseURl = "https://www.facebook.com";
    private ImageView imgEmpty;
    private LinearLayout lin_no_search_result_found;
    private String wallname = "samplewall";
    /**
     * Filled in by onCreateView before the matching loader method reads it.
     */
    private String widgetInfo = "";

    /**
     * Both WebViewClients share these two flags. loadingFinished is false while a load is in
     * flight, and redirect marks a navigation that started before the previous one finished.
     */
    boolean loadingFinished = true;
    boolean redirect = false;

    public static SocialWallFragmentWebView newInstance(String cameFrom) {
        SocialWallFragmentWebView fragmentAgenda = new SocialWallFragmentWebView();
        Bundle args = new Bundle();
        args.putString("camefrom", cameFrom);
        fragmentAgenda.setArguments(args);
        return fragmentAgenda;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_social_wall_webview, container, false);
        context = getContext();
        activity = getActivity();

        generalHelper = new GeneralHelper(context);
        // The views are bound before the branch below, because both loader methods use
        // wvSocialWall, progressBar and the empty-state views.
        initialization(rootView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.get("camefrom") != null) {
                camefrom = bundle.getString("camefrom", "");
            }
        }
        // Matching is exact and case-sensitive, so the empty default or any other name leaves the
        // WebView without content.
        if (camefrom.equals("Twitter")) {
            widgetInfo = "<a class=\"twitter-timeline\" href=" + generalHelper.loadPreferences(Utility.TWITTER_URL) + "?ref_src=twsrc%5Etfw\">Tweets by " + generalHelper.loadPreferences(Utility.TWITTER_URL).split(".com/")[1] + "</a>" +
                    " <script async src=\"https://platform.twitter.com/widgets.js\" charset=\"utf-8\"></script>";
            loadTwitterWebView();
        } else if (camefrom.equals("Facebook")) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Both values are in physical pixels and are used twice, in the plugin query and as
            // the iframe size. On a 1080×1920 screen that gives width=1080 and height=1920.
            int heightPixels = metrics.heightPixels;
            int widthPixels = metrics.widthPixels;
            widgetInfo = "<iframe src=\"https://www.facebook.com/plugins/page.php?href=https%3A%2F%2Fwww.facebook.com%2Ffacebook&tabs=timeline&width=" + widthPixels + "&height=" + heightPixels + "&small_header=false&adapt_container_width=true&hide_cover=false&show_facepile=true&appId\" width=" + widthPixels + " height=" + heightPixels + " style=\"border:none;overflow:hidden\" scrolling=\"no\" frameborder=\"0\" allowTransparency=\"true\" allow=\"encrypted-media\"></iframe>";
            loadFacebookWebView();
        } else if (camefrom.equals("Instagram")) {

        }
        return rootView;
    }

    public void initialization(View view) {
        wvSocialWall = (WebView) rootView.findViewById(R.id.wvSocialWall);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        imgEmpty = (ImageView) rootView.findViewById(R.id.imgEmpty);
        lin_no_search_result_found = (LinearLayout) rootView.findViewById(R.id.lin_no_search_result_found);

        // SRC_IN replaces the spinner's colors with the event color and keeps its alpha.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)),
                PorterDuff.Mode.SRC_IN);
    }

    public void loadTwitterWebView() {
        // JavaScript must be enabled for widgets.js to turn the anchor into a rendered timeline,
        // and the widget script may rely on DOM storage.
        wvSocialWall.getSettings().setDomStorageEnabled(true);
        wvSocialWall.getSettings().setJavaScriptEnabled(true);
        wvSocialWall.loadDataWithBaseURL(twitterBaseURl, widgetInfo, "text/html", "UTF-8", null);

        // This check chooses between showing the WebView with a spinner and showing the offline
        // placeholder with the internet image.
        if (InternetReachability.hasConnection(getActivity())) {
            wvSocialWall.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            lin_no_search_result_found.setVisibility(View.GONE);
            wvSocialWall.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (!loadingFinished) {
                        redirect = true;
                    }

                    loadingFinished = false;
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    loadingFinished = false;
                    //SHOW LOADING IF IT ISNT ALREADY VISIBLE
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // For a load of A that redirects to B, the redirect flag is set, so A's finish
                    // keeps loadingFinished false and the else branch clears redirect. B's finish
                    // then sets loadingFinished and hides the spinner.
                    if (!redirect) {
                        loadingFinished = true;
                    }

                    if (loadingFinished && !redirect) {
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            progressBar.setVisibility(View.GONE);
                        }
                    } else {
                        redirect = false;
                    }

                }
            });

        } else {
            imgEmpty.setImageResource(R.drawable.internet);
            wvSocialWall.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            lin_no_search_result_found.setVisibility(View.VISIBLE);
        }
    }

    public void loadFacebookWebView() {
        wvSocialWall.getSettings().setDomStorageEnabled(true);
        wvSocialWall.getSettings().setJavaScriptEnabled(true);
        // Zoom is off, while overview mode and the wide viewport scale the pixel-sized iframe to
        // fit the screen width.
        wvSocialWall.getSettings().setBuiltInZoomControls(false);
        wvSocialWall.getSettings().setSupportZoom(false);
        wvSocialWall.getSettings().setLoadWithOverviewMode(true);
        wvSocialWall.getSettings().setUseWideViewPort(true);
        wvSocialWall.loadDataWithBaseURL(facebookBaseURl, widgetInfo, "text/html", "UTF-8", null);

        if (InternetReachability.hasConnection(getActivity())) {
            // This client applies the same redirect tracking as the Twitter one, using the same
            // two fields.
            wvSocialWall.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (!loadingFinished) {
                        redirect = true;
                    }

                    loadingFinished = false;
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    loadingFinished = false;
                    //SHOW LOADING IF IT ISNT ALREADY VISIBLE
                    progressBar.setVisibility(View.VISIBLE);

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (!redirect) {
                        loadingFinished = true;
                    }

                    if (loadingFinished && !redirect) {
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            progressBar.setVisibility(View.GONE);
                        }
                    } else {
                        redirect = false;
                    }
                }
            });
        } else {
            wvSocialWall.setVisibility(View.GONE);
        }
    }
}
