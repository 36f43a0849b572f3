/*
 * Builds a link preview for a feed post being composed, and supplies WebView clients for embedded
 * video. MetaDataStreamAsync downloads the page at BASE_URL with Jsoup on a background thread. Its
 * onPostExecute then runs on the UI thread and fills the title, URL, description and image views
 * from the document's meta and link tags, setting feedType to "LINKS" or "DISCUSSION". The task
 * works only through the outer fields (BASE_URL, finalURL, the flags, imageUrl, description), so
 * those must be set before it runs. ChromeClient restores window state when full-screen video
 * closes, and myWebViewClient reveals a WebView once its page has loaded.
 */
package com.torritra.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.torritra.interfaces.GetVideoTrimDataInterface;
import java.net.UnknownHostException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class CreateFeedPostActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener, TextWatcher, GetVideoTrimDataInterface {
    /**
     * Address the task fetches; it is also the prefix for relative icon paths and, with its scheme
     * removed, the text shown in txtUrl.
     */
    private String BASE_URL;
    /**
     * When true at onPostExecute, the preview is cleared and feedType becomes "DISCUSSION" even if
     * the download succeeded.
     */
    private boolean isCancelAsync;
    /**
     * Set true when doInBackground starts; reset to false on a failed fetch and in every
     * onPostExecute branch.
     */
    private boolean flagMeta;
    /**
     * Reset for each document; records whether an image was chosen, which decides whether the icon
     * fallback runs.
     */
    private boolean flagImage;
    private Context context;
    private ProgressBar progressLink;
    private String imageUrl, description;
    private ImageView ivLink;
    private TextView txtTitle;
    private TextView txtDesc;
    private TextView txtUrl;
    private FrameLayout frmLink;
    /**
     * Both task methods call cancel through this field, so it must point to the running instance
     * before execute is called.
     */
    private MetaDataStreamAsync async;
    /**
     * Prefix put before a relative shortcut-icon href when no rel="icon" link exists.
     */
    private String finalURL;
    private String feedType;
    private boolean isLinkeDataFetched;

    public class ChromeClient extends WebChromeClient {
        private View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        /**
         * Together with mOriginalSystemUiVisibility, the value that onHideCustomView restores.
         */
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;
        private ProgressBar progressBar;
        private ImageView imageView;

        @Override
        public Bitmap getDefaultVideoPoster() {
            return BitmapFactory.decodeResource(getApplicationContext().getResources(),
                    2130837573);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }
    }

    class myWebViewClient extends WebViewClient {
        ProgressBar progressBarVideo;
        WebView webViewFeed;
        String subType;

        /**
         * The progress bar may be null; onPageFinished checks it before hiding it.
         */
        myWebViewClient(ProgressBar progressBarVideo, WebView webViewFeed, String subType) {
            this.progressBarVideo = progressBarVideo;
            this.webViewFeed = webViewFeed;
            this.subType = subType;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning the superclass result keeps navigation inside this WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressBarVideo != null)
                progressBarVideo.setVisibility(View.GONE);
            webViewFeed.setVisibility(View.VISIBLE);
        }
    }

    // Fetches the page at BASE_URL and fills the link preview from its title, meta tags and icons.
    public class MetaDataStreamAsync extends AsyncTask<Void, Void, Document> {
        Context context;

        /**
         * Keeps the context only for the Glide calls in onPostExecute.
         */
        public MetaDataStreamAsync(Context context, String s) {
            this.context = context;
        }

        @Override
        protected Document doInBackground(Void... voids) {
            String url = BASE_URL;
            flagMeta = true;
            try {
                if (isCancelled()) {
                    async.cancel(false);
                    return null;
                }
                // Blocks until the page is downloaded and parsed. Throws UnknownHostException when
                // the host cannot be resolved, and other IOExceptions on network or HTTP errors.
                return Jsoup.connect(url).get();
            } catch (UnknownHostException e) {
                Log.e("Async", "Some Error Occurred : " + e.getMessage());
                e.printStackTrace();
            } catch (Exception e) {
                e.getMessage();
                Log.e("Async", "Some Error Occurred : " + e.getMessage());
                e.printStackTrace();
            }
            // Reached only after an exception. Because cancel is called, AsyncTask calls
            // onCancelled instead of onPostExecute.
            flagMeta = false;
            async.cancel(true);
            return null;
        }

        @Override
        protected void onPostExecute(Document doc) {
            super.onPostExecute(doc);
            // The isCancelAsync flag is checked before the document, so a successful fetch is
            // still discarded when it is set.
            if (isCancelAsync) {
                feedType = "DISCUSSION";
                async.cancel(false);
                flagMeta = false;
                txtDesc.setText("");
                txtTitle.setText("");
                txtUrl.setText("");
                imageUrl = "";
                ivLink.setBackground(null);
                frmLink.setVisibility(View.GONE);
                isLinkeDataFetched = false;
            } else {
                // A page was fetched: show the preview frame and hide the spinner before filling
                // in the fields.
                if (doc != null) {
                    feedType = "LINKS";
                    isCancelAsync = false;
                    async.cancel(false);
                    flagMeta = false;
                    frmLink.setVisibility(View.VISIBLE);
                    progressLink.setVisibility(View.GONE);
                    ivLink.setVisibility(View.VISIBLE);
                    txtDesc.setVisibility(View.VISIBLE);
                    txtTitle.setVisibility(View.VISIBLE);
                    txtUrl.setVisibility(View.VISIBLE);
                    // Icon candidates kept for the meta-tag loop and the fallback below.
                    // Elements.attr returns the first match's attribute, or "" when nothing
                    // matches.
                    Elements metalink = doc.select("link[rel=\"shortcut icon\"]");
                    Elements metalinknew = doc.select("link[rel=\"icon\"]");
                    Elements metaLinkAppleLogo = doc.select("link[rel=\"apple-touch-icon-precomposed\"]");
                    Elements metaOgTags = doc.select("meta");
                    Log.e("Async", "OG TAG META SIZE -> " + metaOgTags.size());
                    doc.select("[src]");
                    Elements metaDes = doc.select("meta[name=description]");
                    Elements metaDc = doc.select("meta[name=dc.description]");
                    Elements metaAppleItunes = doc.select("meta[name=apple-itunes]");
                    flagImage = false;
                    // A dc.description tag, when present, sets description; otherwise it becomes
                    // "". The loop below can then overwrite it for each meta tag it visits.
                    if (metaDes.size() > 0) {
                        description = metaDes.get(0).attr("content");
                    } else {
                        description = "";
                    }
                    Log.e("Async", "metaDc's size is " + metaDc.size());
                    if (metaDc.size() > 0) {
                        description = metaDc.get(0).attr("content");
                    } else {
                        description = "";
                    }
                    if (metaOgTags.size() > 0) {
                        // The last tag visited decides description. For tags [description,
                        // og:image with https], the image tag breaks the loop before its
                        // description step, so the description content stays. For [description,
                        // viewport], viewport resets it to "".
                        for (Element metaTag : metaOgTags) {
                            // Only an image tag whose content contains an http or https scheme is
                            // loaded; it stops the loop. A relative image value is skipped and the
                            // loop continues.
                            if (metaTag.attr("property").contains("image") || metaTag.attr("name").contains("image")) {
                                // This local shadows the field, so the field is assigned through
                                // CreateFeedPostActivity.this.
                                String imageUrl = metaTag.attr("content");
                                if (imageUrl.toLowerCase().contains("http://") || imageUrl.toLowerCase().contains("https://")) {
                                    Glide.with(context).load(imageUrl).into(ivLink);
                                    CreateFeedPostActivity.this.imageUrl = imageUrl;
                                    flagImage = true;
                                    break;
                                }
                            } else {
                                String temp = metalink.attr("href");
                                if (metalinknew.size() > 0) {
                                    temp = BASE_URL + metalinknew.attr("href");
                                } else if (!temp.toLowerCase().contains("http://") && !temp.toLowerCase().contains("https://")
                                        && !temp.toLowerCase().contains("www.") && !temp.toLowerCase().contains(BASE_URL.toLowerCase())) {
                                    temp = finalURL + temp;
                                }
                                System.out.println("Something with new logo - " + temp);
                                Glide.with(context).load(temp).into(ivLink);
                                imageUrl = temp;
                                flagImage = true;
                            }
                            if (metaTag.attr("name").contains("description")) {
                                description = metaTag.attr("content");
                            } else {
                                description = "";
                            }
                        }
                    }
                    String url = "";
                    if (BASE_URL.toLowerCase().contains("http://")) {
                        url = BASE_URL.replaceFirst("http://", "");
                    } else if (BASE_URL.toLowerCase().contains("https://")) {
                        url = BASE_URL.replaceFirst("https://", "");
                    }
                    txtUrl.setText(url);
                    // An empty title hides the title view rather than leaving a blank line.
                    if (doc.title() != null && doc.title().length() > 0) {
                        txtTitle.setText(doc.title());
                        txtTitle.setVisibility(View.VISIBLE);
                    } else {
                        txtTitle.setText("");
                        txtTitle.setVisibility(View.GONE);
                    }
                    if (description.isEmpty()) {
                        txtDesc.setVisibility(View.GONE);
                    } else {
                        txtDesc.setVisibility(View.VISIBLE);
                    }
                    txtDesc.setText(description);
                    // Runs only if the loop chose no image, for example when the page has no meta
                    // tags or only relative image tags. Sources are tried in this order:
                    // apple-touch-icon, then apple-itunes.
                    if (!flagImage) {
                        if (metaLinkAppleLogo.size() > 0) {
                            Log.e("Async", "Got Link Apple Link Size " + metaLinkAppleLogo.size() + " URL => " + BASE_URL);
                            String imageUrl = metaLinkAppleLogo.get(0).attr("href");
                            if (imageUrl.toLowerCase().contains("https://") || imageUrl.toLowerCase().contains("http://")) {
                                Glide.with(context).load(imageUrl).into(ivLink);
                                CreateFeedPostActivity.this.imageUrl = imageUrl;
                                flagImage = true;
                            } else {
                                if (imageUrl.startsWith("/")) {
                                    if (BASE_URL.charAt(BASE_URL.length() - 1) == '/') {
                                        imageUrl = BASE_URL.substring(0, BASE_URL.length() - 1) + imageUrl;
                                    } else {
                                        imageUrl = BASE_URL + imageUrl;
                                    }
                                } else {
                                    if (BASE_URL.charAt(BASE_URL.length() - 1) == '/') {
                                        imageUrl = BASE_URL + imageUrl;
                                    } else {
                                        imageUrl = BASE_URL + "/" + imageUrl;
                                    }
                                }
                                Log.e("Async", "Got new Image link " + imageUrl);
                                Glide.with(context).load(imageUrl).into(ivLink);
                                CreateFeedPostActivity.this.imageUrl = imageUrl;
                                flagImage = true;
                            }
                        } else if (metaAppleItunes.size() > 0) {
                            Log.e("Async", "Got Apple Link Size " + metaAppleItunes.size() + " URL => " + BASE_URL);
                            // Reads data-src, not content. The "http" check also covers "https",
                            // and a value without it is resolved against BASE_URL as above.
                            String imageUrl = metaAppleItunes.get(0).attr("data-src");
                            Log.e("Async", "Got Image link " + imageUrl);
                            if (imageUrl.toLowerCase().contains("http") || imageUrl.toLowerCase().contains("https")) {
                                Glide.with(context).load(imageUrl).into(ivLink);
                                CreateFeedPostActivity.this.imageUrl = imageUrl;
                                flagImage = true;
                            } else {
                                if (imageUrl.startsWith("/")) {
                                    if (BASE_URL.charAt(BASE_URL.length() - 1) == '/') {
                                        imageUrl = BASE_URL.substring(0, BASE_URL.length() - 1) + imageUrl;
                                    } else {
                                        imageUrl = BASE_URL + imageUrl;
                                    }
                                } else {
                                    if (BASE_URL.charAt(BASE_URL.length() - 1) == '/') {
                                        imageUrl = BASE_URL + imageUrl;
                                    } else {
                                        imageUrl = BASE_URL + "/" + imageUrl;
                                    }
                                }
                                Log.e("Async", "Got new Image link " + imageUrl);
                                Glide.with(context).load(imageUrl).into(ivLink);
                                CreateFeedPostActivity.this.imageUrl = imageUrl;
                                flagImage = true;
                            }
                        } else if (metalinknew.size() > 0) {
                            imageUrl = "";
                            ivLink.setImageDrawable(null);
                            ivLink.setBackground(null);
                        } else if (metalink.size() > 0) {
                            imageUrl = "";
                            ivLink.setImageDrawable(null);
                            ivLink.setBackground(null);
                        } else {
                            imageUrl = "";
                            ivLink.setImageDrawable(null);
                            ivLink.setBackground(null);
                        }
                    }
                } else {
                    // No document: reset every preview field, hide the frame and fall back to a
                    // plain discussion post.
                    feedType = "DISCUSSION";
                    txtDesc.setText("");
                    txtTitle.setText("");
                    txtUrl.setText("");
                    ivLink.setImageDrawable(null);
                    ivLink.setBackground(null);
                    flagMeta = false;
                    CreateFeedPostActivity.this.imageUrl = "";
                    BASE_URL.replace("https://", "http://");
                    frmLink.setVisibility(View.GONE);
                    isLinkeDataFetched = false;
                }
            }
        }
    }
}
