/*
 * Plays one YouTube video inside a WebView that fills the screen. onCreate reads the video URL,
 * title and origin from the launching intent and colours the status bar with the event colour
 * stored in preferences. It then calls initialization, which binds the views and must run before
 * any of them are used. extractYTId pulls the video id out of the URL. If a connection exists,
 * loadYoutubeVideo loads an inline HTML page that embeds the player and starts it automatically;
 * otherwise an offline image is shown. myWebViewClient hides the spinner when the page finishes,
 * and ChromeClient puts the player's fullscreen view onto the window's decor view and takes it off
 * again.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveStreamYoutubeVideoActiviy extends AppCompatActivity
{
  /**
   * Kept so the inner ChromeClient can reach this screen's window, resources and requested
   * orientation.
   */
  private Activity activity;
  private Context context;
  private GeneralHelper generalHelper;

  private WebView youtubeWebView;
  private ProgressBar progressBar;
  private int halfHeight;

  private Toolbar toolbar;
  private TextView toolbar_title;
  private int event_color;

  private ImageView imgEmpty;
  private LinearLayout lin_no_search_result_found;

  private Typeface typefaceMedium, typefaceRegular;
  /**
   * Each starts as an empty string, so an extra that is missing leaves a usable value; only
   * videoUrl, title and camefrom are filled from the intent.
   */
  private String cameFrom = "", title = "", videoUrl = "", camefrom = "";

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_live_stream_youtube);

    activity = LiveStreamYoutubeVideoActiviy.this;
    context = this.getApplicationContext();
    generalHelper = new GeneralHelper(context);

    // Color.parseColor throws if the stored preference is not a valid colour string, so the event
    // colour must be saved before this screen opens.
    event_color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
    typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);

    Bundle bundle = getIntent().getExtras();
    if (bundle != null)
    {
      // bundle.get is checked first, so a key missing from the extras keeps the field's empty
      // default.
      if (bundle.get("videoUrl") != null)
      {
        videoUrl = bundle.getString("videoUrl", "");
      }

      if (bundle.get("title") != null)
      {
        title = bundle.getString("title", "");
      }

      if (bundle.get("camefrom") != null)
      {
        camefrom = bundle.getString("camefrom", "");
      }
    }

    // These flags let the content draw behind the status bar; from API 21 the translucent-status
    // flag is cleared so that setStatusBarColor takes effect with the event colour.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
    {
      Window window = this.getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
         | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
      {
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.setStatusBarColor(event_color);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
           | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

      }
    }

    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    int height = metrics.heightPixels;
    // Half the screen height in pixels; for example, a display 1920 pixels high gives 960.
    halfHeight = height / 2;

    // Must run before the connectivity branch below, because both branches use views that
    // initialization looks up.
    initialization();

    // videoId is null when the URL holds no recognised id segment, which includes the case where
    // no videoUrl extra was passed.
    String videoId = extractYTId(videoUrl);
    if (InternetReachability.hasConnection(context))
    {
      lin_no_search_result_found.setVisibility(View.GONE);
      loadYoutubeVideo(youtubeWebView, videoId, progressBar);
    }
    else
    {
      lin_no_search_result_found.setVisibility(View.VISIBLE);
      imgEmpty.setImageResource(R.drawable.internet);
    }
  }


  /**
   * Looks up the views and tints the spinner and toolbar with the event colour. It sets the
   * toolbar title from the title extra, which onCreate reads before calling this, and makes the
   * back arrow close the screen.
   */
  public void initialization()
  {
    typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

    toolbar = findViewById(R.id.toolbar);

    lin_no_search_result_found = findViewById(R.id.lin_no_search_result_found);

    youtubeWebView = findViewById(R.id.youtubeWebView);
    imgEmpty = findViewById(R.id.imgEmpty);
    progressBar = findViewById(R.id.progressBar);

    progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);

    toolbar_title = findViewById(R.id.toolbar_title);
    toolbar_title.setText(title);
    toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

    toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
    toolbar.setNavigationOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        finish();
      }
    });
  }

  /**
   * Builds an HTML page that loads the iframe player API and embeds the video id in an iframe. It
   * calls playVideo from the player's ready event, then loads the page from the string.
   */
  public void loadYoutubeVideo(WebView youtubeWebView, String videoId, final ProgressBar progressBar)
  {
    // videoId is concatenated straight into the embed path, and the query flags request inline,
    // autoplaying playback without related videos.
    String frameVideo = "<html><body style='margin:0px;padding:0px;'><script type='text/javascript' src='https://www.youtube.com/iframe_api'></script><script type='text/javascript'>function onYouTubeIframeAPIReady(){ytplayer=new YT.Player('playerId',{events:{onReady:onPlayerReady}})}function onPlayerReady(a){a.target.playVideo();}</script><iframe id='playerId' type='text/html' width='100%' height='100%' src='https://www.youtube.com/embed/" + videoId + "?enablejsapi=1&rel=0&showinfo=0&playsinline=1&autoplay=1&modestbranding=1' frameborder='0' allowfullscreen></body></html>";
    myWebViewClient appWebViewClients = new myWebViewClient(progressBar, youtubeWebView);
    progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
    youtubeWebView.setWebViewClient(appWebViewClients);

    // Lifting the user-gesture requirement (API 17 and later) lets the ready handler start
    // playback without a tap.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
    {
      youtubeWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    youtubeWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
    youtubeWebView.setWebChromeClient(new ChromeClient());
    youtubeWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    // JavaScript is needed for the API script and for the onYouTubeIframeAPIReady and
    // onPlayerReady functions in the page.
    youtubeWebView.getSettings().setJavaScriptEnabled(true);
    youtubeWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    youtubeWebView.loadDataWithBaseURL(null, frameVideo, "text/html", "utf-8", null);
  }

  // Shows the player's fullscreen view on top of the window's decor view
  public class ChromeClient extends WebChromeClient
  {
    /**
     * A non-null mCustomView means the fullscreen view is showing; onShowCustomView and
     * onHideCustomView use it as the toggle.
     */
    private View mCustomView;
    private CustomViewCallback mCustomViewCallback;
    protected FrameLayout mFullscreenContainer;
    private int mOriginalOrientation;
    /**
     * Saved in onShowCustomView and restored in onHideCustomView, so the system UI flags return to
     * what they were before fullscreen.
     */
    private int mOriginalSystemUiVisibility;
    private ProgressBar progressBar;

    /**
     * Supplies the bitmap the WebView shows in place of a video before it plays, decoded from this
     * activity's resources.
     */
    public Bitmap getDefaultVideoPoster()
    {
      return BitmapFactory
         .decodeResource(activity.getResources(),
            2130837573);
    }

    public void onProgressChanged(final WebView webview, final int newProgress)
    {
      super.onProgressChanged(webview, newProgress);
    }

    /**
     * Detaches the fullscreen view, restores the saved system UI flags and tells the WebView
     * through the callback that the view is gone. It must follow onShowCustomView, because it uses
     * the callback stored there and then clears it.
     */
    public void onHideCustomView()
    {
      ((FrameLayout) activity.getWindow().getDecorView())
         .removeView(this.mCustomView);
      this.mCustomView = null;
      activity.getWindow().getDecorView()
         .setSystemUiVisibility(this.mOriginalSystemUiVisibility);
      this.mCustomViewCallback.onCustomViewHidden();
      this.mCustomViewCallback = null;
    }

    public void onShowCustomView(View paramView, CustomViewCallback paramCustomViewCallback)
    {
      // A second show request while a view is already displayed hides the current view and returns
      // without showing the new one.
      if (this.mCustomView != null)
      {
        onHideCustomView();
        return;
      }
      this.mCustomView = paramView;
      // The current flags and orientation are saved before the view is added, so there is a state
      // to return to on hide.
      this.mOriginalSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
      this.mOriginalOrientation = activity.getRequestedOrientation();
      this.mCustomViewCallback = paramCustomViewCallback;
      ((FrameLayout) activity.getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
      this.mCustomView.setBackgroundColor(Color.BLACK);
      activity.getWindow().getDecorView().setSystemUiVisibility(3846);
    }
  }


  /**
   * Holds the spinner and WebView it controls. It shows the spinner when a navigation starts
   * inside the WebView and hides it when any page finishes loading.
   */
  class myWebViewClient extends WebViewClient
  {
    ProgressBar progressBarVideo;
    WebView webViewFeed;

    myWebViewClient(ProgressBar progressBar, WebView webViewFeed)
    {
      this.webViewFeed = webViewFeed;
      this.progressBarVideo = progressBar;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final String url)
    {
      progressBarVideo.setVisibility(View.VISIBLE);
      webViewFeed.setVisibility(View.VISIBLE);
      // Delegating to the superclass keeps the default decision on whether the WebView loads the
      // URL itself.
      return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onPageFinished(final WebView view, final String url)
    {
      progressBarVideo.setVisibility(View.GONE);
      webViewFeed.setVisibility(View.VISIBLE);
      super.onPageFinished(view, url);
    }
  }

  /**
   * Returns the first run of characters after one of the known URL markers, ending before the next
   * #, &, ? or newline, or null when no marker matches. For example, "watch?v=abc123&t=5" gives
   * "abc123".
   */
  public String extractYTId(String ytUrl)
  {
    String vId = null;
    // The lookbehind checks for the marker without capturing it, so matcher.group() returns only
    // the id; the percent-encoded markers cover URLs that are themselves encoded.
    String pattern = "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|watch\\?v%3D|%2Fvideos%2F|embed%2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*";
    Pattern compiledPattern = Pattern.compile(pattern);
    Matcher matcher = compiledPattern.matcher(ytUrl);
    if (matcher.find())
    {
      vId = matcher.group();
    }
    return vId;
  }
}
