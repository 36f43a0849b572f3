package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.torritra.interfaces.GetVideoTrimDataInterface;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Activity for creating a feed post. Loads link previews over Volley and Jsoup
 * and shows an embedded YouTube video player.
 */
public class CreateFeedPostActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener, TextWatcher, GetVideoTrimDataInterface {

    private Context context;
    private Activity activity;
    private File imageFile;
    private TextView txtUrl, txtTitle, txtDesc;
    private FrameLayout frmLink, frmYoutube, frmMedia;
    private WebView videoWebView;
    private ImageView ivLink;
    private ProgressBar progressLink;
    /**
     * Holds the most recent MetaDataStreamAsync started as the fallback fetch after a failed
     * Volley request.
     */
    private MetaDataStreamAsync async;
    /**
     * Must be set before callThroughVolley runs; every preview request on it carries the "head"
     * tag.
     */
    private RequestQueue queue;
    /**
     * feedType is set to "LINKS" by a parsed preview and to "VIDEO" by the YouTube path;
     * video_sub_type is only set, to "YOUTUBE", by the YouTube path.
     */
    private String feedType, video_sub_type;
    /**
     * imageUrl is the preview image chosen for the card and is an empty string when none was
     * found; videoId keeps the value given to generateYoutubeIFrame; finalURL is the prefix put
     * before a relative shortcut-icon href.
     */
    private String imageUrl, videoId, finalURL;
    /**
     * True after a page was parsed or a YouTube frame was built, and false once the generic retry
     * ladder gives up.
     */
    private boolean isLinkeDataFetched;
    /**
     * Static, so code outside the instance can reach the callback; onDestroy sets it back to null.
     */
    public static GetVideoTrimDataInterface getVideoTrimDataInterface;
    private List<String> trimmedVideoPathsToDel;
    private boolean flagCallJsoup, flagMeta, withoutWWWFlag, flagImage;

    /**
     * URL of the current attempt. Retries rewrite it, and parsing uses it to resolve relative icon
     * paths and to build the displayed URL.
     */
    private String BASE_URL = "";
    /**
     * Holds 0 or 1 and marks whether the https retry has been issued; each branch that reads it
     * sets it back to 0 afterwards.
     */
    private int count = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only paths whose files still exist are deleted, and a failed delete is printed rather
        // than thrown, so one stuck file does not stop the rest.
        if (trimmedVideoPathsToDel != null && trimmedVideoPathsToDel.size() > 0) {
            for (int i = 0; i < trimmedVideoPathsToDel.size(); i++) {
                File fTemp = new File(trimmedVideoPathsToDel.get(i));
                if (fTemp.exists()) {
                    if (fTemp.delete())
                        System.out.print("Trimmed file is deleted");
                    else
                        System.out.print("Trimmed file not found");
                }
            }
        }
        // Dropping the static reference keeps the destroyed activity from being reached through
        // it.
        getVideoTrimDataInterface = null;
        imageFile = null;
    }

    /**
     * Stores the URL in BASE_URL before sending, so the listeners and the parser all see the URL
     * of this attempt; retries call this method again with a rewritten URL.
     */
    public void callThroughVolley(final String URL) {
        BASE_URL = URL;
        StringRequest req = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // The raw HTML is turned into a Jsoup DOM so the preview can be built from
                        // its tags.
                        Document doc = Jsoup.parse(response);
                        getMetaDataFromDocument(doc);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error == null)
                    return;

                // Set when one of the message-specific branches below has already picked the next
                // step, so the generic ladder at the end is skipped.
                boolean isExceptionHandled = false;

                if (error.getMessage() != null) {
                    // Trace for a "server error" while flagCallJsoup is false and count is 0:
                    // count becomes 1, flagCallJsoup becomes true and the https URL is requested.
                    // A second failure then passes BASE_URL to MetaDataStreamAsync and clears
                    // flagCallJsoup.
                    if (error.getMessage().toLowerCase().contains("server error")) {
                        isExceptionHandled = true;

                        if (flagCallJsoup) {
                            async = new MetaDataStreamAsync(context, BASE_URL);
                            async.execute();
                            flagCallJsoup = false;
                        } else {
                            if (count == 0) {
                                count = 1;
                                flagCallJsoup = true;
                                BASE_URL = BASE_URL.replace("http://", "https://");
                                callThroughVolley(BASE_URL);
                            } else {
                                // End state for this branch: the card stays visible with only the
                                // URL text, with no spinner, image, title or description.
                                frmLink.setVisibility(View.VISIBLE);
                                progressLink.setVisibility(View.GONE);
                                ivLink.setVisibility(View.GONE);
                                txtDesc.setVisibility(View.GONE);
                                txtTitle.setVisibility(View.GONE);
                                txtUrl.setVisibility(View.VISIBLE);

                                txtUrl.setText(BASE_URL);
                            }
                            count = 0;
                        }
                    } else if (error.getMessage().toLowerCase().contains("no address associated with hostname")) {
                        isExceptionHandled = true;
                        if (withoutWWWFlag) {
                            BASE_URL = BASE_URL.replace("www.", "");
                            callThroughVolley(BASE_URL);
                            withoutWWWFlag = false;
                        } else {
                            frmLink.setVisibility(View.VISIBLE);
                            progressLink.setVisibility(View.GONE);
                            ivLink.setVisibility(View.GONE);
                            txtDesc.setVisibility(View.GONE);
                            txtTitle.setVisibility(View.GONE);
                            txtUrl.setVisibility(View.VISIBLE);

                            txtUrl.setText(BASE_URL);
                        }
                    }

                }

                error.printStackTrace();

                // Handles errors with a null message or any other text. It follows the same ladder
                // as the server-error case, except that the final step hides the card and marks
                // the link data as not fetched.
                if (!isExceptionHandled) {

                    if (flagCallJsoup) {
                        async = new MetaDataStreamAsync(context, BASE_URL);
                        async.execute();
                        flagCallJsoup = false;
                    } else {
                        if (count == 0) {
                            count = 1;
                            flagCallJsoup = true;
                            BASE_URL = BASE_URL.replace("http://", "https://");
                            callThroughVolley(BASE_URL);
                        } else {
                            frmLink.setVisibility(View.GONE);
                            isLinkeDataFetched = false;
                        }
                        count = 0;
                    }

                }

            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // The result of the super call is discarded, and the response is rebuilt by
                // decoding the body as UTF-8 whatever charset the headers name. The status code
                // and every header are logged at error level.
                super.parseNetworkResponse(response);

                // Log headers or statusCode
                Log.e("Volley", "Status Code -> " + response.statusCode);
                for (Map.Entry<String, String> entry : response.headers.entrySet()) {
                    Log.e("Volley", "Header : " + "KEY -> " + entry.getKey() + " VALUE -> " + entry.getValue());
                }

                String parsed;
                try {
                    parsed = new String(response.data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // An unsupported encoding turns the body into an empty string, which still
                    // reaches onResponse as a success.
                    parsed = "";
                    e.printStackTrace();
                }

                // Cache headers are parsed from the response, so Volley's cache follows what the
                // server sent.
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        // cancelAll runs before add, so only earlier pending preview requests are dropped and the
        // card is updated by the newest URL alone.
        req.setTag("head");
        queue.cancelAll("head");
        queue.add(req);
        queue.start();

        // Spinner-only state while the request is pending; the response or error handler replaces
        // it.
        frmLink.setVisibility(View.VISIBLE);
        progressLink.setVisibility(View.VISIBLE);
        ivLink.setVisibility(View.GONE);
        txtDesc.setVisibility(View.GONE);
        txtTitle.setVisibility(View.GONE);
        txtUrl.setVisibility(View.GONE);
    }

    /**
     * A null document changes nothing. Otherwise the post is marked as a link, and every part of
     * the card is made visible before its content is chosen.
     */
    public void getMetaDataFromDocument(Document doc) {
        if (doc != null) {
            feedType = "LINKS";
            flagMeta = false;

            frmLink.setVisibility(View.VISIBLE);
            isLinkeDataFetched = true;
            progressLink.setVisibility(View.GONE);
            ivLink.setVisibility(View.VISIBLE);
            txtDesc.setVisibility(View.VISIBLE);
            txtTitle.setVisibility(View.VISIBLE);
            txtUrl.setVisibility(View.VISIBLE);

            // Icon sources gathered here are used later: shortcut-icon links inside the meta loop,
            // then apple-touch-icon and apple-itunes as fallbacks when no image was set.
            Elements iconLinkTages = doc.select("link[rel=\"shortcut icon\"]");

            Elements metaIcon = doc.select("link[rel=\"icon\"]");
            doc.select("link[rel=\"icon\"]");
            Elements elementIcomAppleLink = doc.select("link[rel=\"apple-touch-icon-precomposed\"]");

            Elements metaOgTags = doc.select("meta");
            Log.e("Async", "OG TAG META SIZE -> " + metaOgTags.size());

            doc.select("[src]");
            Elements metaDcDescription = doc.select("meta[name=description]");
            Elements metaDc = doc.select("meta[name=dc.description]");
            Elements elementsApple = doc.select("meta[name=apple-itunes]");

            String descriptionContents = "";
            flagImage = false;

            if (metaDcDescription.size() > 0)
                metaDcDescription.get(0).attr("content");

            Log.e("Async", "metaDc's size is " + metaDc.size());
            // The dc.description content is only a starting value, because the meta loop below
            // overwrites descriptionContents on each tag it visits.
            if (metaDc.size() > 0) {
                Elements query = metaDc;
                descriptionContents = query.get(0).attr("content");
            }

            // The first meta whose property or name contains "image" and holds an absolute URL
            // wins and ends the loop. Any other meta loads the shortcut icon instead and sets
            // flagImage without stopping. For a page with a charset meta followed by og:image, the
            // icon is loaded first and og:image then replaces it.
            if (metaOgTags.size() > 0) {
                for (Element ele : metaOgTags) {
                    if (ele.attr("property").contains("image") || ele.attr("name").contains("image")) {
                        String cont1 = ele.attr("content");
                        if (cont1.toLowerCase().contains("http://") || cont1.toLowerCase().contains("https://")) {
                            Glide.with(context).load(cont1).into(ivLink);
                            imageUrl = cont1;
                            flagImage = true;
                            break;
                        }
                    } else {
                        // Jsoup's Elements.attr returns the href of the first matching link, or an
                        // empty string when there is none. A relative href such as "/favicon.ico"
                        // is prefixed with finalURL.
                        String shortcutIconHref = iconLinkTages.attr("href");
                        if (!shortcutIconHref.toLowerCase().contains("http://") &&
                                !shortcutIconHref.toLowerCase().contains("https://") &&
                                !shortcutIconHref.toLowerCase().contains("www.") &&
                                !shortcutIconHref.toLowerCase().contains(BASE_URL.toLowerCase())) {
                            shortcutIconHref = finalURL + shortcutIconHref;
                        }
                        System.out.println("Something with new logo - " + shortcutIconHref);
                        Glide.with(context).load(shortcutIconHref).into(ivLink);
                        imageUrl = shortcutIconHref;
                        flagImage = true;
                    }

                    // The description ends up as the content of the last meta tag visited. It is
                    // empty unless that tag's name contains "description", and a break on an image
                    // tag skips this step for that tag.
                    if (ele.attr("name").contains("description"))
                        descriptionContents = ele.attr("content");
                    else
                        descriptionContents = "";
                }
            }

            String displayURL = "";
            if (BASE_URL.toLowerCase().contains("http://")) {
                displayURL = BASE_URL.replaceFirst("http://", "");
            } else if (BASE_URL.toLowerCase().contains("https://")) {
                displayURL = BASE_URL.replaceFirst("https://", "");
            }

            txtUrl.setText(displayURL);

            // The title row is hidden when the page has no title text, so the card does not keep
            // an empty gap.
            if (doc.title() != null && doc.title().length() > 0) {
                txtTitle.setText(doc.title());
                txtTitle.setVisibility(View.VISIBLE);
            } else {
                txtTitle.setText("");
                txtTitle.setVisibility(View.GONE);
            }

            if (descriptionContents.isEmpty())
                txtDesc.setVisibility(View.GONE);
            else
                txtDesc.setVisibility(View.VISIBLE);

            txtDesc.setText(descriptionContents);

            // Runs only when the meta loop set no image. It tries the apple-touch-icon link, then
            // the apple-itunes meta's data-src, and otherwise clears the image.
            if (!flagImage) {
                if (elementIcomAppleLink.size() > 0) {
                    Log.e("Async", "Got Link Apple Link Size " + elementIcomAppleLink.size() + " URL => " + BASE_URL);
                    String imageUrl = elementIcomAppleLink.get(0).attr("href");

                    if (imageUrl.toLowerCase().contains("https://") || imageUrl.toLowerCase().contains("http://")) {
                        Glide.with(context).load(imageUrl).into(ivLink);
                        this.imageUrl = imageUrl;
                        flagImage = true;
                    } else {
                        String updatedImageUrl;
                        if (imageUrl.startsWith("/")) {
                            if (BASE_URL.charAt(BASE_URL.length() - 1) == '/')
                                updatedImageUrl = BASE_URL.substring(0, BASE_URL.length() - 1) + imageUrl;
                            else
                                updatedImageUrl = BASE_URL + imageUrl;
                        } else {
                            if (BASE_URL.charAt(BASE_URL.length() - 1) != '/')
                                updatedImageUrl = BASE_URL + "/" + imageUrl;
                            else
                                updatedImageUrl = BASE_URL + imageUrl;
                        }

                        Log.e("Async", "Got new Image link " + updatedImageUrl);
                        Glide.with(context).load(updatedImageUrl).into(ivLink);
                        this.imageUrl = updatedImageUrl;
                        flagImage = true;
                    }
                } else if (elementsApple.size() > 0) {
                    Log.e("Async", "Got Apple Link Size " + elementsApple.size() + " URL => " + BASE_URL);
                    String imageUrl = elementsApple.get(0).attr("data-src");
                    Log.e("Async", "Got Image link " + imageUrl);
                    // This test accepts any value containing "http", which is looser than the
                    // scheme check used for the touch-icon link.
                    if (imageUrl.toLowerCase().contains("http") || imageUrl.toLowerCase().contains("https")) {
                        Glide.with(context).load(imageUrl).into(ivLink);
                        this.imageUrl = imageUrl;
                        flagImage = true;
                    } else {
                        String updatedImageUrl;
                        if (imageUrl.startsWith("/")) {
                            if (BASE_URL.charAt(BASE_URL.length() - 1) == '/')
                                updatedImageUrl = BASE_URL.substring(0, BASE_URL.length() - 1) + imageUrl;
                            else
                                updatedImageUrl = BASE_URL + imageUrl;
                        } else {
                            if (BASE_URL.charAt(BASE_URL.length() - 1) != '/')
                                updatedImageUrl = BASE_URL + "/" + imageUrl;
                            else
                                updatedImageUrl = BASE_URL + imageUrl;
                        }
                        Log.e("Async", "Got new Image link " + updatedImageUrl);
                        Glide.with(context).load(updatedImageUrl).into(ivLink);
                        this.imageUrl = updatedImageUrl;
                        flagImage = true;
                    }
                } else if (metaIcon.size() > 0) {
                    imageUrl = "";
                    ivLink.setImageDrawable(null);
                    ivLink.setBackground(null);
                } else if (iconLinkTages.size() > 0) {
                    imageUrl = "";
                    ivLink.setImageDrawable(null);
                    ivLink.setBackground(null);
                } else {
                    imageUrl = "";
                    ivLink.setImageDrawable(null);
                    ivLink.setBackground(null);
                }
            }
            // The spinner is hidden again at the end, after all image loading has been started.
            progressLink.setVisibility(View.GONE);
        }
    }

    public void generateYoutubeIFrame(String videoURL) {
        feedType = "VIDEO";
        video_sub_type = "YOUTUBE";
        videoId = videoURL;
        frmLink.setVisibility(View.GONE);
        frmYoutube.setVisibility(View.VISIBLE);
        frmMedia.setVisibility(View.GONE);

        isLinkeDataFetched = true;

        String url = "https://www.youtube.com/embed/" + videoURL;
        System.out.println("Something in videoURL -- " + url);

        // The page loads the IFrame API script. Its onYouTubeIframeAPIReady callback wraps the
        // iframe with id 'playerId' in a YT.Player, whose onReady handler starts playback.
        String yourYouTubePlayingCode = "" +
                "<html>" +
                "<head>" +
                "<meta name=viewport content='width=device-width, initial-scale=1.0," + "" + "text/html," + "charset=utf-8' >" +
                "</head>" +
                "<body style='margin:0px;padding:0px;'>" +
                "<script type='text/javascript' src='http://www.youtube.com/iframe_api'></script>" +
                "<script type='text/javascript'>" +
                "function onYouTubeIframeAPIReady()" +
                "{ytplayer=new YT.Player('playerId',{events:{onReady:onPlayerReady}})}" +
                "function onPlayerReady(a)" +
                "{a.target.playVideo();}" +
                "</script>" +
                "<iframe style=" + "background-color:black; id='playerId' type='text/html' width='100%' height='100%' src='" + TextUtils.htmlEncode(url) + "'?enablejsapi=1&rel=0&showinfo=0&playsinline=1&autoplay=1' frameborder='0' allowfullscreen>" +
                "</body>" +
                "</html>";

        // Built with no progress bar and an empty subtype, so its page-finished handler only makes
        // videoWebView visible.
        myWebViewClient client = new myWebViewClient(null, videoWebView, "");
        videoWebView.getSettings().setLoadWithOverviewMode(true);
        videoWebView.getSettings().setUseWideViewPort(true);
        videoWebView.getSettings().setBuiltInZoomControls(true);
        videoWebView.getSettings().setSupportZoom(false);
        videoWebView.setWebViewClient(client);
        // Lets the player start without a tap on API 17 and above, which the onReady autoplay
        // needs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            videoWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        videoWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        videoWebView.setWebChromeClient(new ChromeClient());
        videoWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Uses a hardware layer from KitKat on and a software layer below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            videoWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        else
            videoWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // JavaScript must be enabled for the IFrame API script to run. The base URL gives the
        // inline page a youtube.com http origin instead of a blank one.
        videoWebView.getSettings().setJavaScriptEnabled(true);
        videoWebView.loadDataWithBaseURL("http://youtube.com", yourYouTubePlayingCode, "text/html", "utf-8", null);
    }


    /**
     * Reports whether the device declares the front-camera system feature.
     */
    public boolean checkCameraFront(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            return true;
        } else
            return false;
    }

    /**
     * Once a page finishes loading, it hides the optional progress bar and reveals the WebView it
     * was built with.
     */
    class myWebViewClient extends WebViewClient {

        ProgressBar progressBarVideo;
        WebView webViewFeed;
        String subType;

        myWebViewClient(ProgressBar progressBarVideo, WebView webViewFeed, String subType) {
            this.progressBarVideo = progressBarVideo;
            this.webViewFeed = webViewFeed;
            this.subType = subType;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Keeps the default WebViewClient decision for every URL.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The progress bar may be null, as it is for the YouTube frame, so it is checked
            // before use.
            if (progressBarVideo != null)
                progressBarVideo.setVisibility(View.GONE);
            webViewFeed.setVisibility(View.VISIBLE);
        }
    }
}
