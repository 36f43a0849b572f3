/*
 * Shows one contest and a paged list of its responses, using the adapter's comments as the
 * response list. onCreate reads intent extras to work out an initial status and subtitle, binds
 * views in initialization, then calls getFeedInfoApiCall for page 0. The page-0 callback refreshes
 * the header card, the document menu item, the respond bar and the toolbar subtitle, and can start
 * a confetti animation. Later pages, requested when the NestedScrollView reaches its bottom, only
 * append comments. Paging state (pagenumber, TOTALPAGE, loading, last_page, sortby, commentList,
 * contestCommentListAdapter) is shared by refresh, sort and scroll, and they reset it together
 * before requesting page 0.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.torritra.R;
import com.torritra.adapter.ContestCommentListAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.api.ApiCallResponse;
import com.torritra.application.GlideImageLoader;
import com.torritra.helper.AnalyticsDB;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.TwoLevelCircularProgressBar;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.interfaces.CreateContestComment;
import com.torritra.interfaces.FeedPostDataUpdateInterface;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Comment;
import com.torritra.reponsemodels.ContestInfo;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.LikedBy;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.ProfilePictures;
import com.torritra.reponsemodels.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import okhttp3.OkHttpClient;

/**
 * Hosts the contest screen and also serves as the CreateContestComment and
 * FeedPostDataUpdateInterface callback target. onCreate publishes this instance through the two
 * static fields, so other screens can post a response or report a deleted comment into this list.
 */
public class ContestResponseActivity extends AppCompatActivity implements FeedPostDataUpdateInterface, CreateContestComment {
    /**
     * Set to this instance in onCreate and cleared in onDestroy, so callers must check it for null
     * before calling createComment or showRespondBtn.
     */
    public static CreateContestComment createContestComment;
    /**
     * Set to this instance in onCreate; callers use it to deliver feedDataUpdate events such as
     * "comment_delete" for the shown comment list.
     */
    public static FeedPostDataUpdateInterface feedPostDataUpdateInterfaceFeedInfo;
    /**
     * Chrome client for the inline YouTube WebView. When the page asks for fullscreen, it adds the
     * supplied video view directly to the window's decor view and takes it out again when asked.
     */
    public class ChromeClient extends WebChromeClient {

        /**
         * Non-null exactly while a fullscreen custom view is attached; onShowCustomView uses this
         * to tell a second show request from a first one.
         */
        private View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        /**
         * System UI visibility saved before fullscreen, so onHideCustomView can put the bars back
         * as they were.
         */
        private int mOriginalSystemUiVisibility;
        private ProgressBar progressBar;

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Supplies a poster bitmap decoded from a drawable resource, so the WebView has an
            // image to draw before a video frame is available.
            return BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_like);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout) activity.getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            activity.getWindow().getDecorView()
                    .setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            // Tells the WebView that the fullscreen view is gone. The callback is then dropped so
            // a later show starts from a clean state.
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        @Override
        public void onShowCustomView(View paramView,
                                     WebChromeClient.CustomViewCallback paramCustomViewCallback) {
            // A show request while a custom view is already attached is treated as a toggle: the
            // current view is hidden and nothing new is shown.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = paramView;
            // Captured before the flags are changed below; onHideCustomView restores this exact
            // value.
            this.mOriginalSystemUiVisibility = activity.getWindow().getDecorView()
                    .getSystemUiVisibility();
            this.mOriginalOrientation = activity.getRequestedOrientation();

            this.mCustomViewCallback = paramCustomViewCallback;
            ((FrameLayout) activity.getWindow().getDecorView()).addView(this.mCustomView,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Black background so the area around the video is opaque over the activity content
            // while it fills the decor view.
            mCustomView.setBackgroundColor(Color.BLACK);
            // Applies a fixed system UI flag value while the custom view is shown;
            // onHideCustomView writes the saved value back.
            activity.getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }

    /**
     * WebView client used by loadYoutubeVideo. It shows the given progress bar when a navigation
     * starts and hides it when a page finishes, keeping the WebView visible throughout.
     */
    class myWebViewClient extends WebViewClient {
        WebView webViewFeed;
        ProgressBar progressBarVideo;


        myWebViewClient(ProgressBar progressBarVideo, WebView webViewFeed) {
            this.webViewFeed = webViewFeed;
            this.progressBarVideo = progressBarVideo;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The spinner is shown again for every navigation inside the WebView, not only the
            // first load.
            progressBarVideo.setVisibility(View.VISIBLE);
            webViewFeed.setVisibility(View.VISIBLE);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The spinner is hidden as soon as the page reports finished, even if the embedded
            // player is still buffering.
            progressBarVideo.setVisibility(View.GONE);
            webViewFeed.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);
        }
    }

    private RelativeLayout relMain;
    private String screenfrom = "";
    private String isPinned = "";
    /**
     * All start as empty strings, so the isEmpty checks in onCreate need no null checks. This
     * class never assigns profileimage, organization, posttime or caption after this point, so
     * onCreate takes their empty branches. name, posttype, title, desc and url are filled by the
     * getFeedInfoApiCall callback.
     */
    private String name = "", profileimage = "", placeholder = "", organization = "", posttime = "", caption = "", posttype = "", comment_count = "0";
    private Context context;
    private String like_count = "0";
    private TextView txtCommentCounts, txtLikeCounts;
    private LinearLayout linearLike;
    private TextView tvPollQuestion;
    private String image = "";
    /**
     * Pixel dimensions of the contest image, parsed from the response strings. They stay 0 until a
     * response supplies them and are passed to getImageHeightAspectRatio to size the photo and
     * video cards.
     */
    private int width = 0, height = 0;
    private CircularImageView ivProfileImage;
    private TextView txtName, txtOrganization, txtTime;
    private TextView txtCaption, txtCaptionIntro, txtOfferingLookingFor;
    private ImageView ivPhotoCard;
    private ImageView ivPlay;
    private ImageView ivOfferingLookingFor, imgLink;
    private ImageView ivVideoImage;
    private WebView wvVideo;
    private TextView txtExpandText, txtExpandTextIntro, txtTitle, txtDesc, txtUrl;
    private LinearLayout linearPhotoCard, linearLinkCard;
    private LinearLayout linearVideoCard;
    private LinearLayout linearLookingForCard;
    private LinearLayout linearPostComment, linearTopRow, linearBottomRow;
    private RelativeLayout relOfferingLookingFor;
    private ImageView ivLike;
    private TwoLevelCircularProgressBar circularProgressBarVideo, circularProgressBarPhoto, circularProgressBarLink;
    private Typeface typefaceRegular;
    private EditText etComment;
    private Button btnPost;
    private ProgressBar progressBar, webviewProgress;
    private LoaderDialog loaderDialog;

    private int position = -1;
    private AllApiCalls allApiCalls;
    private GeneralHelper generalHelper;
    private ColorStateList colorStateList;
    private Animation slideUpAnimation;
    private Animation slideDownAnimation;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * "YES" or "NO" string that mirrors the heart state and is sent as is_like by makeLikeApiCall.
     */
    private String isLiked = "NO";
    /**
     * finalVideoUrl holds the last video URL opened from this screen and is what shareVideo sends.
     * videoType and videoUrl are only read by the play listener set in onCreate.
     */
    private String videoType = "", videoUrl = "", finalVideoUrl = "";
    private RequestOptions requestOptions;
    private NestedScrollView nested_scroll_view;
    private LinearLayout linBottomLoader;

    private OkHttpClient okHttpClient;
    private TextView toolbar_title, toolbar_sub_title, txtPeopleLiked;
    /**
     * status is one of "", "UPCOMING", "ONGOING" or "ENDED". It is sent with every contest_by_id
     * request, passed to the adapter, and decides whether the respond bar and the sort menu can
     * appear.
     */
    private String title = "", sub_title = "", status = "";
    /**
     * Filled from the "contestId" extra and then from "id"; since "id" is read later, it wins when
     * both are present.
     */
    private String contestId = "";
    /**
     * Numeric string (parsed with Long.parseLong) for the contest end, taken from extras and
     * replaced by the page-0 response.
     */
    private String endMilli = "";
    private String url = "";
    private String desc = "";
    private Toolbar toolbar;
    private RecyclerView recylerViewCommentList;

    /**
     * Backing list shared with contestCommentListAdapter. It is cleared before page 0 is filled,
     * appended for later pages, and receives locally created comments at index 0.
     */
    private List<Comment> commentList = new ArrayList<>();
    private LinearLayout linResponse, lin_no_search_result_found;
    private ImageView imgEmpty;
    private SwipeRefreshLayout swipeToRefresh;
    /**
     * Last ContestInfo returned by contest_by_id; null until a successful response. Click handlers
     * and createComment read it.
     */
    private ContestInfo feed;
    /**
     * loading blocks overlapping page requests from the scroll listener. last_page stops further
     * paging once the final page has been read.
     */
    private boolean loading = false, last_page = false;
    /**
     * Zero-based number of the next page to request. It only advances after a page arrives and the
     * response reports more pages remain.
     */
    private int pagenumber = 0;
    private ProgressBar progressBarFooter;
    private int totalItemCount;
    private ArrayList<LikedBy> likedByArrayList = new ArrayList<>();
    private String introType = "";
    private String feedId = "";
    private String postedby = "";
    private String target_id = "";
    private View spaceView;

    private ContestCommentListAdapter contestCommentListAdapter;
    private Activity activity;
    private boolean clearContextMenu = false;
    /**
     * Page count from the last response; 0 means the server reported none, and paging then stops.
     */
    private int TOTALPAGE = 0;
    /**
     * True while the respond bar is considered hidden. Together with canPostMultipleTime it
     * decides what postCommentAPI and showRespondBtn do with the bar.
     */
    private boolean hideRespondButton = true;

    /**
     * Parsed once in onCreate from the saved event colour preference. Other code parses the same
     * preference again where it needs the colour.
     */
    private int EVENT_COLOR;
    private KonfettiView konfettiView;
    private String cameFromScreen = "";
    private String startMilli = "";
    private String contestName = "";
    /**
     * "YES" from the show_winner_animation extra forces the confetti once on the first page load,
     * whatever AnalyticsDB says. It is then set to "NO".
     */
    private String showWinnerAnimation = "";
    /**
     * Character limits forwarded to CreateResponseActivity; set to "0" when the response omits
     * them.
     */
    private String minChar = "", maxChar = "";
    /**
     * True when the contest allows repeat entries (any isMultipleEntries case other than the two 0
     * cases handled in getFeedInfoApiCall). While true, posting a response never hides the respond
     * bar.
     */
    private boolean canPostMultipleTime = false;
    /**
     * -1 when there is no documentation file. Otherwise it is parsed from the response's
     * custom_web_link and passed to ContestDocumentActivity.
     */
    private int typeOfDoc = -1;
    private String documentationFile = "";
    /**
     * Null until onCreateOptionsMenu has inflated the menu. The response callback may run before
     * that, which is why it checks them for null.
     */
    private MenuItem docitem,filterItem;
    /**
     * Kept so onCreateOptionsMenu can restore the document item's visibility each time
     * invalidateOptionsMenu rebuilds the menu.
     */
    private boolean isDocAvailable = false;
    private boolean fromApiCall = false;
    /**
     * Latched to true once the winner animation was forced by the extra. After that the animation
     * is not recorded in AnalyticsDB, and the automatic trigger condition is ignored.
     */
    private boolean cameFromNotification = false;

    /**
     * Sort code sent with each contest_by_id request: "" for the server default, "1" for the
     * "Recent" choice and "2" for the most-liked choice in showBottomSheetDialog.
     */
    private String sortby="";
    /**
     * Registers the static callbacks, styles the window, derives status from extras, binds views,
     * requests page 0, and then wires click, expand and refresh listeners. The header fields shown
     * here come from the field defaults; the API callback overwrites them when data arrives.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_response);
        feedPostDataUpdateInterfaceFeedInfo = this;
        createContestComment = this;
        activity = this;
        // context is the application context. Every startActivity made through it below therefore
        // sets FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from a
        // non-activity context.
        context = getApplicationContext();
        // The client is built here, but requests in this class go through AllApiCalls.
        okHttpClient = new OkHttpClient();
        okHttpClient.newBuilder().connectTimeout(30, TimeUnit.SECONDS);
        allApiCalls = AllApiCalls.singleInstance(this);
        generalHelper = new GeneralHelper(this);

        // Color.parseColor throws IllegalArgumentException if the stored event colour is not a
        // valid colour string, so this preference must be set before this screen opens.
        EVENT_COLOR = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        // On API 16 and up the content is laid out under the status bar. On API 21 and up the
        // status bar is also painted with the event colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(EVENT_COLOR);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
        // Keys are read in a fixed order, and later ones override earlier ones: "id" replaces
        // "contestId", "contest_name" replaces "title", "end_milli" replaces "endMilli", and the
        // status derived from start_milli and end_milli replaces the "status" and "sub_title"
        // extras.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.get("sub_title") != null) {
                sub_title = bundle.getString("sub_title", "");
            }
            if (bundle.get("status") != null) {
                status = bundle.getString("status", "");
            }
            if (bundle.get("contestId") != null) {
                contestId = bundle.getString("contestId", "");
            }
            if (bundle.get("endMilli") != null) {
                endMilli = bundle.getString("endMilli", "");
            }
            if (bundle.get("screen_from") != null) {
                screenfrom = bundle.getString("screen_from", "");
            }
            if (bundle.get("cameFromScreen") != null) {
                cameFromScreen = bundle.getString("cameFromScreen", "");
            }
            if (bundle.get("title") != null) {
                title = bundle.getString("title", "");
            }
            if (bundle.get("id") != null) {
                contestId = bundle.getString("id", "");
            }
            if (bundle.get("contest_name") != null) {
                title = bundle.getString("contest_name", "");
            }
            if (bundle.get("start_milli") != null) {
                startMilli = bundle.getString("start_milli", "");
                // Long.parseLong throws NumberFormatException if start_milli is present but not
                // numeric. When isContestUpcoming returns true for this value, the status becomes
                // "UPCOMING" with a "Starts at" subtitle.
                if (generalHelper.isContestUpcoming(Long.parseLong(startMilli))) {
                    status = "UPCOMING";
                    sub_title = "Starts at " + generalHelper.getDateFormatFromMillisForContestEnded(startMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                }
            }

            if (bundle.get("end_milli") != null) {
                endMilli = bundle.getString("end_milli", "");
                // The ongoing check needs both times, so it is skipped when no start_milli extra
                // was given. The ended check runs after it, so if both helpers returned true the
                // result would be "ENDED".
                if (!startMilli.isEmpty() &&
                        !endMilli.isEmpty() && generalHelper.isContestOnGoing(Long.parseLong(startMilli), Long.parseLong(endMilli))) {
                    status = "ONGOING";
                    sub_title = generalHelper.getTimeLeftForContest(Long.valueOf(endMilli.trim()), true);
                }
                if (!endMilli.isEmpty() && generalHelper.isContestEnded(Long.parseLong(endMilli))) {
                    status = "ENDED";
                    sub_title = "Ended on " + generalHelper.getDateFormatFromMillisForContestEnded(endMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                }
            }
            if (bundle.get("show_winner_animation") != null) {
                showWinnerAnimation = bundle.getString("show_winner_animation", "");
            }

        }

        // Must run before the lines below, because it assigns relMain, linResponse, the toolbar
        // views and every other view field they use.
        initialization();
        // The cast requires relMain's parent to be a FrameLayout. The negative top margin equal to
        // the status bar height pulls the layout up under the status bar, matching the
        // layout-fullscreen flags set above.
        FrameLayout.LayoutParams relativelayoutparams = (FrameLayout.LayoutParams) relMain.getLayoutParams();
        int statusBarHeight = -generalHelper.getStatusBarHeight(getApplicationContext());
        relativelayoutparams.setMargins(0,
                statusBarHeight,
                0,
                0);
        // The respond bar opens CreateResponseActivity and passes the contest end time and the
        // character limits taken from the latest response.
        linResponse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CreateResponseActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("endMilli", endMilli);
                intent.putExtra("minChar", minChar);
                intent.putExtra("maxChar", maxChar);
                startActivity(intent);
            }
        });

        // Requests the first page with the current sort; the header, counts and comment list are
        // filled in its success callback.
        getFeedInfoApiCall(String.valueOf(pagenumber), sortby);
        if (feed != null) {
            feedUploadedUserId = feed.getUserId().getId();
        }

        toolbar_title.setTypeface(typefaceRegular);
        toolbar_sub_title.setTypeface(typefaceRegular);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Picks which card to show from posttype. Here posttype is still empty, so no branch
        // matches and the layout's own visibility stays. The API callback makes the same choice
        // again using feed.getFeedType().
        if ((posttype.equals("PHOTO")) || (posttype.equals("SELFIE"))) {
            linearPhotoCard.setVisibility(View.VISIBLE);
            linearVideoCard.setVisibility(View.GONE);
            linearLookingForCard.setVisibility(View.GONE);
            linearLinkCard.setVisibility(View.GONE);
            txtCaption.setVisibility(View.VISIBLE);
        } else if (posttype.equals("DISCUSSION")) {
            linearPhotoCard.setVisibility(View.GONE);
            linearVideoCard.setVisibility(View.GONE);
            linearLookingForCard.setVisibility(View.GONE);
            linearLinkCard.setVisibility(View.GONE);
            txtCaption.setVisibility(View.VISIBLE);
        } else if (posttype.equals("VIDEO")) {
            linearPhotoCard.setVisibility(View.GONE);
            linearVideoCard.setVisibility(View.VISIBLE);
            linearLookingForCard.setVisibility(View.GONE);
            linearLinkCard.setVisibility(View.GONE);
            txtCaption.setVisibility(View.VISIBLE);
        } else if (posttype.equals("INTRO")) {
            linearPhotoCard.setVisibility(View.GONE);
            linearVideoCard.setVisibility(View.GONE);
            linearLookingForCard.setVisibility(View.VISIBLE);
            linearLinkCard.setVisibility(View.GONE);
            txtCaption.setVisibility(View.VISIBLE);
        } else if (posttype.equals("LINKS")) {
            linearPhotoCard.setVisibility(View.GONE);
            linearVideoCard.setVisibility(View.GONE);
            linearLookingForCard.setVisibility(View.GONE);
            linearLinkCard.setVisibility(View.VISIBLE);
            txtCaption.setVisibility(View.VISIBLE);
        } else if (posttype.equals("POLLS")) {
            linearPhotoCard.setVisibility(View.GONE);
            linearVideoCard.setVisibility(View.GONE);
            linearLookingForCard.setVisibility(View.GONE);
            linearLinkCard.setVisibility(View.GONE);
            txtCaption.setVisibility(View.GONE);
        }

        if (!name.isEmpty()) {
            txtName.setText(Html.fromHtml(name));
        } else {
            txtName.setText("");
        }

        if (!organization.isEmpty()) {
            txtOrganization.setText(Html.fromHtml(organization.replace("\n", "<br>")));
        } else {
            txtOrganization.setVisibility(View.GONE);
        }
        if (!posttime.isEmpty()) {
            txtTime.setText(Html.fromHtml(posttime.toString()));
        }

        // Builds a letter-avatar placeholder URL from the first character of name when
        // checkForFirstLetter accepts it, and a generic one otherwise. An empty name also gets the
        // generic one.
        if (!name.equals("")) {
            if (GeneralHelper.checkForFirstLetter(name.charAt(0) + "")) {
                placeholder = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL,
                        (name.charAt(0) + "").toUpperCase(), true);
            } else {
                placeholder = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
            }
        } else {
            placeholder = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
        }

        // Three cases: a profile image with a placeholder loads the thumb path and shows the
        // placeholder as a thumbnail; no profile image loads only the placeholder; no placeholder
        // loads profileimage as given, if there is one.
        if (!placeholder.isEmpty()) {
            if (!profileimage.isEmpty()) {
                Glide.with(activity)
                        .asBitmap()
                        .load(ServerSettings.MEDIA_URL + "profile/thumb/" + profileimage)
                        .thumbnail(Glide.with(activity).asBitmap().load(placeholder))
                        .into(ivProfileImage);
            } else {
                Glide.with(activity)
                        .asBitmap()
                        .load(placeholder)
                        .thumbnail(Glide.with(activity).asBitmap().load(placeholder))
                        .into(ivProfileImage);
            }
        } else {
            if (!profileimage.isEmpty()) {
                Glide.with(activity)
                        .asBitmap()
                        .load(profileimage)
                        .into(ivProfileImage);
            }
        }
        // INTRO posts use the separate txtCaptionIntro view; all other types use txtCaption.
        if (posttype.equals("INTRO")) {
            txtCaption.setVisibility(View.GONE);
            txtCaptionIntro.setVisibility(View.VISIBLE);
        } else {
            txtCaption.setVisibility(View.VISIBLE);
            txtCaptionIntro.setVisibility(View.GONE);
        }

        if (!caption.isEmpty()) {
            if (posttype.equals("INTRO")) {
                // Newlines are turned into <br> before hashtags are extracted. The text actually
                // displayed is built from the trimmed raw caption by makeHastTagColor.
                List<String> hashTags = generalHelper.getHashTagsFromString(caption.replace("\n", "<br>"));
                generalHelper.makeHashTagsTextBold(caption.replace("\n", "<br>"), hashTags);
                txtCaptionIntro.setText(generalHelper.makeHastTagColor(caption.trim()));
            } else {
                generalHelper.getHashTagsFromString(caption.replace("\n", "<br>"));
                txtCaption.setText(generalHelper.makeHastTagColor(caption.trim()));
            }
        } else {
            // With no caption, both caption views and the poll question are cleared and hidden, so
            // no stale text from the layout shows.
            txtCaption.setText("");
            tvPollQuestion.setText("");
            txtCaptionIntro.setText("");
            txtCaption.setVisibility(View.GONE);
            txtCaptionIntro.setVisibility(View.GONE);
        }
        // The fallback strings differ: an empty comment count shows "0" but an empty like count
        // shows "00".
        if (!comment_count.isEmpty()) {
            txtCommentCounts.setText(comment_count);
        } else {
            txtCommentCounts.setText("0");
        }
        if (!like_count.isEmpty()) {
            txtLikeCounts.setText(like_count);
        } else {
            txtLikeCounts.setText("00");
        }

        if (posttype.equals("VIDEO")) {
            ivPlay.setVisibility(View.VISIBLE);
        } else {
            ivPlay.setVisibility(View.GONE);
        }

        if (!desc.isEmpty()) {
            txtDesc.setVisibility(View.VISIBLE);
            txtDesc.setText(Html.fromHtml(desc));
        } else {
            txtDesc.setText("");
            txtDesc.setVisibility(View.GONE);
        }
        if (!title.isEmpty()) {
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(Html.fromHtml(title));
        } else {
            txtTitle.setText("");
            txtTitle.setVisibility(View.GONE);
        }
        if (!url.isEmpty()) {
            txtUrl.setVisibility(View.VISIBLE);
            txtUrl.setText(Html.fromHtml(url));
        } else {
            txtUrl.setText("");
            txtUrl.setVisibility(View.GONE);
        }

        // An image loads into the card that matches posttype. Without an image, the like row is
        // shown and the heart is drawn from feed.getIsLiked(); a null feed or null flag counts as
        // not liked.
        if (!image.isEmpty()) {
            if ((posttype.equals("PHOTO")) || (posttype.equals("SELFIE"))) {
                GlideImageLoader glideImageLoader = new GlideImageLoader(ivPhotoCard, circularProgressBarPhoto);
                glideImageLoader.load(image, requestOptions, activity);
            } else if ((posttype.equals("VIDEO"))) {
                // requestOptions is a shared object and error() changes it in place, so the
                // no_video error drawable also applies to every later load that uses this
                // instance.
                requestOptions.error(R.drawable.no_video);
                GlideImageLoader glideImageLoader = new GlideImageLoader(ivVideoImage, circularProgressBarVideo);
                glideImageLoader.load(image, requestOptions, activity);
            } else if ((posttype.equals("LINKS"))) {
                GlideImageLoader glideImageLoader = new GlideImageLoader(imgLink, circularProgressBarLink);
                glideImageLoader.load(image, requestOptions, activity);
            }
        } else {
            linearLike.setVisibility(View.VISIBLE);
            if (feed != null) {
                if (feed.getIsLiked() != null && feed.getIsLiked().equalsIgnoreCase("YES")) {
                    ivLike.setImageResource(R.drawable.heart_red);
                    ivLike.setColorFilter(Color.parseColor(generalHelper.
                            loadPreferences(Utility.EVENT_COLOR)));
                } else {
                    ivLike.setImageResource(R.drawable.heart_grey);
                    ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_textPrimaryDark1));
                }
            } else {
                ivLike.setImageResource(R.drawable.heart_grey);
                ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_textPrimaryDark1));
            }
        }

        // Optimistic like toggle: the heart and feed.isLiked flip immediately, then the request is
        // sent. A null isLiked is first treated as "NO". On a network error makeLikeApiCall
        // reverts only the icon. Taps before the first response arrive do nothing because feed is
        // null.
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (feed != null) {
                    if (feed.getIsLiked() == null)
                        feed.setIsLiked("NO");

                    if (feed.getIsLiked().equals("YES")) {
                        isLiked = "NO";
                        feed.setIsLiked("NO");
                        ivLike.setImageResource(R.drawable.heart_grey);
                        ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_textPrimaryDark1));
                    } else {
                        isLiked = "YES";
                        feed.setIsLiked("YES");
                        ivLike.setImageResource(R.drawable.heart_red);
                        ivLike.setColorFilter(Color.parseColor(generalHelper.
                                loadPreferences(Utility.EVENT_COLOR)));
                    }
                    // "heart" tells makeLikeApiCall to write the new count back into feed.likes on
                    // success. No button is needed on this path, so null is passed.
                    makeLikeApiCall("heart", null, txtLikeCounts, feedId, isLiked);
                }
            }
        });

        // Opens the full-screen viewer only when an image URL has been set, passing the caption
        // text currently shown.
        ivPhotoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!image.isEmpty()) {
                    Intent intent = new Intent(activity, FullScreenImageActivity.class);
                    intent.putExtra("image_url", image);
                    intent.putExtra("caption", txtCaption.getText().toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            }
        });

        // Dispatches on videoType: Facebook and Vimeo links open externally, NATIVE plays the file
        // from the CDN in FullScreenVideoPlay, YOUTUBE plays inline, and any other non-empty type
        // opens externally. For VIDEO contests the response callback replaces this listener with
        // one driven by the loaded feed.
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoType != null && !videoType.isEmpty()) {
                    if (videoType.equalsIgnoreCase("FACEBOOK") || videoType.equalsIgnoreCase("VIMEO")) {
                        if (videoUrl != null && !videoUrl.equals("")) {
                            String urlservice = videoUrl;
                            if (urlservice != null && !urlservice.isEmpty()) {
                                String urlNew = urlservice;
                                try {

                                    if (!urlservice.startsWith("http://") && !urlservice.startsWith("https://"))
                                        urlNew = "http://" + urlservice;
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlNew));
                                    context.startActivity(i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    } else if (videoType.equalsIgnoreCase("NATIVE")) {
                        if (videoUrl != null && !videoUrl.isEmpty()) {
                            // Builds the CDN path from the stored event id and the file name.
                            // finalVideoUrl keeps the same string so shareVideo can send it later.
                            String videoLink = ServerSettings.MEDIA_URL + "feed/" + generalHelper.
                                    loadPreferences(Utility.EVENT_ID) + "/videos/" + videoUrl;
                            finalVideoUrl = ServerSettings.MEDIA_URL + "feed/" + generalHelper.
                                    loadPreferences(Utility.EVENT_ID) + "/videos/" + videoUrl;
                            Intent intent = new Intent(context, FullScreenVideoPlay.class);
                            intent.putExtra("videoUrl", videoLink);
                            intent.putExtra("camefrom", "native");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    } else if (videoType.equalsIgnoreCase("YOUTUBE")) {
                        // YouTube plays inside the card: the preview image and play icon are
                        // hidden, and videoUrl is passed to loadYoutubeVideo, which puts it into
                        // the embed URL as a video id.
                        if (videoUrl != null && !videoUrl.isEmpty()) {

                            finalVideoUrl = videoUrl;
                            ivPlay.setVisibility(View.GONE);
                            ivPhotoCard.setVisibility(View.GONE);
                            ivVideoImage.setVisibility(View.GONE);
                            wvVideo.setVisibility(View.VISIBLE);
                            webviewProgress.setVisibility(View.VISIBLE);
                            loadYoutubeVideo(wvVideo, videoUrl);
                        }
                    } else if (videoUrl != null && !videoUrl.equals("")) {
                        String urlservice = videoUrl;
                        if (urlservice != null && !urlservice.isEmpty()) {
                            String urlNew = urlservice;
                            try {

                                if (!urlservice.startsWith("http://") && !urlservice.startsWith("https://"))
                                    urlNew = "http://" + urlservice;
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlNew));
                                context.startActivity(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }
        });

        // Opens the poster's profile. target_id is never assigned in this class, so the empty
        // default is what gets sent.
        ivProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                intent = new Intent(context, AttendeeProfileActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("cameFrom", "FeedPostInfoActivity");
                intent.putExtra("name", name);
                intent.putExtra("organisation", "" + organization);
                intent.putExtra("profileImg", ServerSettings.MEDIA_URL + "profile/thumb/" + profileimage);
                intent.putExtra("targetId", target_id);

                context.startActivity(intent);
            }
        });

        if (feed != null) {
            if (feed.getOption() != null && feed.getOption().size() > 0) {
                for (int i = 0; i < feed.getOption().size(); i++) {
                    if (feed.getOption().get(i) != null && feed.getOption().get(i).getHits() != null && !feed.getOption().get(i).getHits().isEmpty()
                            ) {
                        Integer hit = Integer.valueOf(feed.getOption().get(i).getHits());
                    }
                }
            }
        }

        //Expand textview
        txtCaption.post(new Runnable() {
            @Override
            public void run() {
                // Runs from post() so the TextView has been laid out and getLineCount reflects the
                // real wrapping; before layout it reports 0. The label starts as "less" because
                // the caption is not yet limited to 5 lines.
                if (txtCaption.getLineCount() > 5) {
                    txtExpandText.setText("less");
                    txtExpandText.setVisibility(View.VISIBLE);
                } else {
                    txtExpandText.setVisibility(View.GONE);
                }
            }
        });

        txtCaptionIntro.post(new Runnable() {
            @Override
            public void run() {
                if (txtCaptionIntro.getLineCount() > 5) {
                    txtExpandTextIntro.setText("less");
                    txtExpandTextIntro.setVisibility(View.VISIBLE);
                } else {
                    txtExpandTextIntro.setVisibility(View.GONE);
                }
            }
        });

        txtExpandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (txtExpandText.getText().equals("less")) {
                    // Tapping "less" limits the caption to 5 lines and switches the label to
                    // "...more"; tapping again removes the limit. setSelected toggles the selected
                    // state in step with the expansion.
                    txtCaption.setMaxLines(5);
                    txtCaption.setSelected(false);
                    txtExpandText.setText("...more");
                } else {
                    txtCaption.setSelected(true);
                    txtCaption.setMaxLines(Integer.MAX_VALUE);
                    txtExpandText.setText("less");
                }
            }
        });
        txtExpandTextIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (txtExpandTextIntro.getText().equals("less")) {
                    txtCaptionIntro.setMaxLines(5);
                    txtCaptionIntro.setSelected(false);
                    txtExpandTextIntro.setText("...more");
                } else {
                    txtCaptionIntro.setSelected(true);
                    txtCaptionIntro.setMaxLines(Integer.MAX_VALUE);
                    txtExpandTextIntro.setText("less");
                }
            }
        });

        // Pull-to-refresh resets all paging state, cancels any call still in flight and drops the
        // adapter, so the page-0 response builds a fresh adapter over the cleared list. loading is
        // set true here so the scroll listener cannot start a second request meanwhile.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pagenumber = 0;
                TOTALPAGE = 0;
                last_page = false;
                loading = true;

                if (commentList != null)
                    commentList.clear();
                if (contestCommentListAdapter != null)
                    contestCommentListAdapter.notifyDataSetChanged();

                // Cancelled first, so a late response for an older page is not appended to the
                // list that was just cleared.
                allApiCalls.cancelMainResponseCall();
                contestCommentListAdapter = null;
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));
                getFeedInfoApiCall(String.valueOf(pagenumber), sortby);
            }
        });
    }

    /**
     * Binds and styles every view and attaches listeners that do not depend on the response.
     * Precondition: generalHelper and context must already be set, which onCreate does before
     * calling this.
     */
    public void initialization() {
        loaderDialog = new LoaderDialog(context, false);
        loaderDialog.setCancelable(false);
        // Shared Glide options: high priority with a wide placeholder on error. Later code mutates
        // this instance, and for LINKS contests replaces it.
        requestOptions = new RequestOptions();
        requestOptions.priority(Priority.HIGH);
        requestOptions.error(R.drawable.section_image_placeholde_wide);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        spaceView = findViewById(R.id.spaceView);
        konfettiView = (KonfettiView) findViewById(R.id.viewKonfetti);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_sub_title = (TextView) findViewById(R.id.toolbar_sub_title);
        swipeToRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        relMain = (RelativeLayout) findViewById(R.id.relMain);
        int primaryColor = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        swipeToRefresh.setColorSchemeColors(primaryColor);

        // Sets the toolbar text from the title and subtitle worked out from the extras in
        // onCreate; the response callback later updates the subtitle.
        toolbar_title.setText(title);
        toolbar_sub_title.setText(sub_title);
        recylerViewCommentList = (RecyclerView) findViewById(R.id.commentList);
        etComment = (EditText) findViewById(R.id.etComment);
        generalHelper.setCursorDrawableColor(etComment, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        btnPost = (Button) findViewById(R.id.btnPost);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), android.graphics.PorterDuff.Mode.SRC_IN);
        nested_scroll_view = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        toolbar.setBackgroundColor(EVENT_COLOR);
        btnPost.setTextColor(EVENT_COLOR);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // setSupportActionBar must come before getSupportActionBar, which would otherwise return
        // null here.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtExpandText = (TextView) findViewById(R.id.txtExpandText);
        txtExpandTextIntro = (TextView) findViewById(R.id.txtExpandTextIntro);
        lin_no_search_result_found = (LinearLayout) findViewById(R.id.lin_no_search_result_found);
        imgEmpty = (ImageView) findViewById(R.id.imgEmpty);
        webviewProgress = (ProgressBar) findViewById(R.id.webviewProgress);

        ivProfileImage = (CircularImageView) findViewById(R.id.ivProfileImage);
        txtOrganization = (TextView) findViewById(R.id.txtOrganization);
        txtName = (TextView) findViewById(R.id.txtName);
        txtCaption = (TextView) findViewById(R.id.txtCaption);
        txtTime = (TextView) findViewById(R.id.txtTime);
        txtCommentCounts = (TextView) findViewById(R.id.txtCommentCounts);
        txtLikeCounts = (TextView) findViewById(R.id.txtLikeCounts);
        txtPeopleLiked = (TextView) findViewById(R.id.txtPeopleLiked);
        ivPhotoCard = (ImageView) findViewById(R.id.ivPhotoCard);
        ivLike = (ImageView) findViewById(R.id.ivLike);
        ivPlay = (ImageView) findViewById(R.id.ivPlay);
        ivVideoImage = (ImageView) findViewById(R.id.ivVideoImage);
        wvVideo = (WebView) findViewById(R.id.wvVideo);
        circularProgressBarVideo = (TwoLevelCircularProgressBar) findViewById(R.id.circularProgressBarVideo);
        circularProgressBarPhoto = (TwoLevelCircularProgressBar) findViewById(R.id.circularProgressBarPhoto);
        circularProgressBarLink = (TwoLevelCircularProgressBar) findViewById(R.id.circularProgressBarLink);
        // Each circular loader starts at 0 primary and 100 secondary progress, drawn in the event
        // colour; GlideImageLoader drives them during image loads.
        circularProgressBarLink.setProgressValue(0);
        circularProgressBarLink.setProgressValue2(100);
        circularProgressBarLink.setProgressColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        circularProgressBarPhoto.setProgressValue(0);
        circularProgressBarPhoto.setProgressValue2(100);
        circularProgressBarPhoto.setProgressColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        circularProgressBarVideo.setProgressValue(0);
        circularProgressBarVideo.setProgressValue2(100);
        circularProgressBarVideo.setProgressColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        ivOfferingLookingFor = (ImageView) findViewById(R.id.ivOfferingLookingFor);
        relOfferingLookingFor = (RelativeLayout) findViewById(R.id.relOfferingLookingFor);
        txtCaptionIntro = (TextView) findViewById(R.id.txtCaptionIntro);
        txtOfferingLookingFor = (TextView) findViewById(R.id.txtOfferingLookingFor);
        linearLike = (LinearLayout) findViewById(R.id.linearLike);
        txtCaption.setMovementMethod(LinkMovementMethod.getInstance());
        txtCaptionIntro.setMovementMethod(LinkMovementMethod.getInstance());
        // The cast requires the background of relOfferingLookingFor to be a GradientDrawable (a
        // shape drawable), otherwise a ClassCastException is thrown here.
        GradientDrawable drawable = (GradientDrawable) relOfferingLookingFor.getBackground();
        drawable.setStroke((int) generalHelper.dipToPixels(context, context.getResources().getDimension(R.dimen._1dp)), EVENT_COLOR); // set stroke width and stroke color
        txtOfferingLookingFor.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        ivOfferingLookingFor.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        linearTopRow = (LinearLayout) findViewById(R.id.linearTopRow);
        linearBottomRow = (LinearLayout) findViewById(R.id.linearBottomRow);

        linearPhotoCard = (LinearLayout) findViewById(R.id.linearPhotoCard);
        linearVideoCard = (LinearLayout) findViewById(R.id.linearVideoCard);
        linearLinkCard = (LinearLayout) findViewById(R.id.linearLinkCard);
        linearLookingForCard = (LinearLayout) findViewById(R.id.linearLookingForCard);

        progressBarFooter = (ProgressBar) findViewById(R.id.progressBarFooter);
        linBottomLoader = (LinearLayout) findViewById(R.id.linBottomLoader);
        progressBarFooter.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), android.graphics.PorterDuff.Mode.SRC_IN);

        // The top and bottom action rows are always hidden on this screen.
        linearTopRow.setVisibility(View.GONE);
        linearBottomRow.setVisibility(View.GONE);

        imgLink = (ImageView) findViewById(R.id.imgLink);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtDesc = (TextView) findViewById(R.id.txtDesc);
        txtUrl = (TextView) findViewById(R.id.txtUrl);

        linearPostComment = (LinearLayout) findViewById(R.id.linearPostComment);
        linResponse = (LinearLayout) findViewById(R.id.linResponse);
        tvPollQuestion = (TextView) findViewById(R.id.tvPollQuestion);

        // The inline comment bar is hidden; responses are posted through CreateResponseActivity
        // and createComment. btnPost and etComment are still wired below.
        linearPostComment.setVisibility(View.GONE);
        linearLayoutManager = new WrapContentLinearLayoutManager(context);
        recylerViewCommentList.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so the whole page scrolls in nested_scroll_view. Paging
        // is driven by that scroll view's listener, not by the RecyclerView.
        recylerViewCommentList.setNestedScrollingEnabled(false);

        // Checkbox tint with grey when unchecked and the event colour when checked.
        int intCheckedColor = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        int intUncheckedColor = Color.parseColor("#BDBDBD");
        colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked} // checked

                },
                new int[]{
                        intUncheckedColor,
                        intCheckedColor
                }
        );
        slideUpAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_up_fast);
        slideDownAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down_fast);

        // Enables the post button only when the text is non-blank after sanitizedHTMLtag and trim,
        // so input that sanitizes to nothing cannot be posted.
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (generalHelper.sanitizedHTMLtag(charSequence.toString()).trim().isEmpty()) {
                    btnPost.setClickable(false);
                    btnPost.setEnabled(false);
                } else {
                    btnPost.setClickable(true);
                    btnPost.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The button is disabled before the request so a second tap cannot send the same comment
        // while the first is still running. The sanitized, trimmed text is what gets posted.
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (generalHelper.sanitizedHTMLtag(etComment.getText().toString()).trim().equalsIgnoreCase("")) {

                } else {
                    btnPost.setClickable(false);
                    btnPost.setEnabled(false);
                    postCommentAPI(feedId, generalHelper.sanitizedHTMLtag(etComment.getText().toString()).trim());
                }
            }
        });

        // The like count opens the list of people who liked the contest, but only once a feed with
        // an id has loaded.
        txtLikeCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (feed != null && feed.getId() != null) {
                    Intent intent = new Intent(activity, FeedLikeListActivity.class);
                    intent.putExtra("cameFrom", "feedLikeList");
                    intent.putExtra("feedId", feed.getId());
                    activity.startActivity(intent);
                }
            }
        });

        linearLinkCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent;
                    Uri uri = Uri.parse(txtUrl.getText().toString().trim());
                    if (url.trim().startsWith("http://") || url.trim().startsWith("https://")) {
                        uri = Uri.parse(txtUrl.getText().toString().trim());
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                    } else {
                        uri = Uri.parse("http://" + url.trim());
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                    }
                    intent.setData(uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    generalHelper.printLog("Error_loading_url", e.getMessage() + " ");
                }
            }
        });

        // Infinite scroll: loads the next page when the scroll reaches the bottom while moving
        // down. With a 3000 px child and an 1800 px viewport, it fires at scrollY 1200 or more.
        // loading is set at once so repeated scroll events cannot queue duplicate requests.
        nested_scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) && scrollY > oldScrollY) {
                        //code to fetch more data for endless scrolling
                        if (!last_page && !loading) {
                            loading = true;
                            linBottomLoader.setVisibility(View.VISIBLE);
                            // The request is made 500 ms later, after the footer spinner has
                            // appeared. pagenumber is read when the delay ends, not when it was
                            // scheduled.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getFeedInfoApiCall(String.valueOf(pagenumber), sortby);
                                }
                            }, 500);
                        }
                    }
                }
            }
        });
    }

    /**
     * Plays a YouTube video inline by loading a small HTML page that embeds the player through the
     * iframe API and starts playback in onPlayerReady. The id is HTML-encoded so quotes or angle
     * brackets in it cannot break out of the src attribute.
     */
    public void loadYoutubeVideo(WebView webView, String videoID) {
        String video = "<html><body style='margin:0px;padding:0px;'>" +
                "<script type='text/javascript' src='https://www.youtube.com/iframe_api'>" +
                "</script>" +
                "<script type='text/javascript'>" +
                "function onYouTubeIframeAPIReady()" +
                "{ytplayer=new YT.Player('playerId',{events:{onReady:onPlayerReady}})}" +
                "function onPlayerReady(a)" +
                "{a.target.playVideo();}" +
                "</script>" +
                "<iframe id='playerId' type='text/html' width='100%' height='100%' src='https://www.youtube.com/embed/" + TextUtils.htmlEncode(videoID) + "?enablejsapi=1&rel=0&showinfo=0&playsinline=1&autoplay=1' frameborder='0' allowfullscreen>" +
                "</body></html>";

        myWebViewClient webviewClient = new myWebViewClient(webviewProgress, webView);
        // myWebViewClient toggles the spinner around page loads, and ChromeClient handles
        // fullscreen requests from the player.
        webviewProgress.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), android.graphics.PorterDuff.Mode.SRC_IN);
        webView.setWebViewClient(webviewClient);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // On API 17 and up, playback without a tap is allowed so the autoplay call in the page
            // can start the video.
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new ChromeClient());
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // JavaScript is required for the iframe API script and the onYouTubeIframeAPIReady
        // callback to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The markup is loaded with a null base URL; the scripts and iframe use absolute URLs, so
        // nothing depends on the base.
        webView.loadDataWithBaseURL(null, video, "text/html", "utf-8", null);

    }

    /**
     * Rebuilt on every invalidateOptionsMenu call. The leaderboard item is always hidden. Sort
     * appears only when the adapter holds at least one response and the contest has not ended. The
     * document item follows isDocAvailable.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_contest, menu);
        MenuItem gamiImageAwardpoints = menu.findItem(R.id.leaderboard);
        docitem = menu.findItem(R.id.document);
        filterItem = menu.findItem(R.id.filter);
        gamiImageAwardpoints.setVisible(false);
        if(contestCommentListAdapter!=null &&
                contestCommentListAdapter.getItemCount()>0 && !status.equalsIgnoreCase("ENDED")) {
            filterItem.setVisible(true);
        }else {
            filterItem.setVisible(false);
        }
        if (isDocAvailable) {
            docitem.setVisible(true);
        } else {
            docitem.setVisible(false);
        }
        return true;
    }

    /**
     * Document opens ContestDocumentActivity with the stored file and typeOfDoc; filter opens the
     * sort sheet. Other items fall through to the default handling, which is where the toolbar's
     * home button is handled.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item){
        int id = item.getItemId();
        switch (id) {
            case R.id.document:
                Intent intent = new Intent(context, ContestDocumentActivity.class);
                intent.putExtra("title", "Respond Document");
                intent.putExtra("camefrom", "quiz");
                intent.putExtra("contestId", contestId);
                intent.putExtra("typeOfDoc", typeOfDoc);
                intent.putExtra("url", documentationFile);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.filter:
                showBottomSheetDialog();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends like_feed with the requested state and, on a 200 reply, changes the count text by one
     * while keeping two-digit padding. Offline it does nothing, so the optimistic icon change made
     * by the caller stays. Counts containing "-" are never changed.
     */
    public void makeLikeApiCall(String from, Button button, TextView textView, String feedId, String is_like) {
        if (InternetReachability.hasConnection(context)) {
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = feedId;
            bodyParameterClass.isLike = is_like;
            allApiCalls.mainResonseApiCall(activity, "like_feed", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    if (response != null) {

                        if (response.getStatus() == 200) {
                            if (is_like.equals("YES")) {
                                if (textView.getText().toString().trim().equals("")) {
                                    textView.setText("00");
                                } else {
                                    if (!textView.getText().toString().trim().contains("-")) {
                                        // Pads single-digit results with a leading zero: "05"
                                        // liked becomes 6, shown as "06"; "09" becomes "10". An
                                        // empty count text is set to "00" instead of counting.
                                        if (String.valueOf(Integer.parseInt(textView.getText().toString().trim()) + 1).length() == 1) {
                                            textView.setText("0" + String.valueOf(Integer.parseInt(textView.getText().toString().trim()) + 1));
                                        } else {
                                            textView.setText(String.valueOf(Integer.parseInt(textView.getText().toString().trim()) + 1));
                                        }
                                    }
                                }
                            } else {
                                // Unlike mirrors the like branch: "10" becomes "09" and "01"
                                // becomes "00". Empty or exactly "0" is set to "0". A result below
                                // zero is never written.
                                if (textView.getText().toString().trim().equals("") || textView.getText().toString().trim().equals("0")) {
                                    textView.setText("0");
                                } else {
                                    if (!textView.getText().toString().trim().contains("-")) {
                                        if (String.valueOf(Integer.parseInt(textView.getText().toString().trim()) - 1).length() == 1) {
                                            if ((Integer.parseInt(textView.getText().toString().trim()) - 1) >= 0) {
                                                textView.setText("0" + String.valueOf(Integer.parseInt(textView.getText().toString().trim()) - 1));
                                            }
                                        } else {
                                            if ((Integer.parseInt(textView.getText().toString().trim()) - 1) >= 0) {
                                                textView.setText(String.valueOf(Integer.parseInt(textView.getText().toString().trim()) - 1));
                                            }
                                        }
                                    }
                                }
                            }

                            // Only the heart path writes the updated count back into feed.
                            // Integer.parseInt accepts the padded text, so "06" is stored as "6".
                            if (from.equals("heart")) {
                                int count = Integer.parseInt(textView.getText().toString());
                                feed.setLikes("" + count);
                            }
                            if (response.getMessage() != null && !response.getMessage().isEmpty()) {
                                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                            }
                        } else {
                            // Any status other than 200 is passed to the shared status-code
                            // handler, and the count text is left unchanged.
                            generalHelper.statusCodeResponse(activity, context, response.getStatus() + "", response.getMessage() + "");
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    // For the "interest" source, the passed button's colour and label are
                    // restored. Otherwise the heart icon is set back to the opposite of the state
                    // that was requested.
                    if (from.equals("interest")) {
                        if (bodyParameterClass.isLike.equals("YES")) {
                            ((GradientDrawable) button.getBackground()).setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                            button.setText("I'm Interested");
                        } else {
                            ((GradientDrawable) button.getBackground()).setColor(context.getResources().getColor(R.color.disabled_button_color));
                            button.setText("Interested");
                        }
                    } else {
                        if (bodyParameterClass.isLike.equals("YES")) {
                            ivLike.setImageResource(R.drawable.heart_grey);
                            ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_textPrimaryDark1));
                        } else {
                            ivLike.setImageResource(R.drawable.heart_red);
                            ivLike.setColorFilter(Color.parseColor(generalHelper.
                                    loadPreferences(Utility.EVENT_COLOR)));
                        }
                    }
                }
            });
        }
    }

    /**
     * Deactivates a feed post. On success it closes this screen and, 500 ms later, sends the
     * server message to the main screen's static toast interface if that is registered. Errors and
     * offline calls are silently ignored.
     */
    private void deletePostAPI(final String feedId) {
        if (InternetReachability.hasConnection(activity)) {
            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            bpc.feedId = feedId;
            bpc.deactivate = "YES";
            allApiCalls.mainResonseApiCall(activity, "delete_feed", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(final MainResponse response) {
                    if (response != null) {
                        if (response.getStatus() == 200) {
                            finish();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (MainActivityWithSidePanel.sendToastInformationInMainActivityInterface != null) {
                                        MainActivityWithSidePanel.sendToastInformationInMainActivityInterface.sendToastData("generalHelper", response.getMessage() + "");
                                    }
                                }
                            }, 500);
                        } else {
                            generalHelper.statusCodeResponse(activity, context, response.getStatus() + "", response.getMessage() + "");
                        }
                    }
                }

                @Override
                public void onError(String error) {

                }
            });
        }
    }

    /**
     * Reports a feed post with the given report type. Every non-null response, success or not,
     * goes to statusCodeResponse, which handles the user-facing result.
     */
    private void reportPostAPI(final String feedId, String reportType) {
        if (InternetReachability.hasConnection(activity)) {
            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            bpc.feedId = feedId;
            bpc.reportType = reportType;
            allApiCalls.mainResonseApiCall(activity, "report_feed", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    if (response != null) {
                        generalHelper.statusCodeResponse(activity, context, response.getStatus() + "", response.getMessage() + "");
                    }
                }

                @Override
                public void onError(String error) {

                }
            });
        }
    }

    /**
     * Posts a response. On 200, a moderated response only shows the server message and is not
     * added. Otherwise a local Comment is built from the logged-in user's saved profile, inserted
     * at the top, and the count is increased. In both cases the respond bar is then updated for
     * single-entry contests.
     */
    private void postCommentAPI(final String feedId, final String comment) {
        if (InternetReachability.hasConnection(activity)) {
            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            bpc.feedId = feedId;
            bpc.comment = comment;
            allApiCalls.mainResonseApiCall(activity, "create_contest_feed_comment", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    fromApiCall = true;
                    if (response != null) {
                        if (response.getStatus() == 200) {
                            if (response != null && response.getIs_moderated() != null && response.getIs_moderated().equals("YES")
                                ) {
                                if (response.getMessage() != null && !response.getMessage().trim().isEmpty()) {
                                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                    generalHelper.showToastMessage(viewGroup, response.getMessage().trim());
                                }
                            } else {
                                Comment commentModel = new Comment();
                                commentModel.setComment(comment);
                                commentModel.setFeedId(feedId);
                                commentModel.setLocalCreatedAt(String.valueOf(generalHelper.getCurrentTimeInTimeZone()));
                                // The new comment's id is taken from the slotid field of the
                                // response data.
                                commentModel.setId(response.getData().getSlotid());

                                User user = new User();
                                user.setId(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                                user.setFirstName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME));
                                user.setLastName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME));
                                user.setDesignation(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_DESIGNATION));
                                user.setOrganisationName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_ORGANISATION_NAME));

                                ProfilePictures pictures = new ProfilePictures();
                                pictures.setThumb(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB));
                                pictures.setOrignal(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));

                                user.setProfilePictures(pictures);

                                commentModel.setUser(user);

                                commentList.add(0, commentModel);
                                // Increments the displayed count without re-padding: "05" becomes
                                // "6". The text must parse as an integer, or parseInt throws.
                                txtCommentCounts.setText(String.valueOf(Integer.parseInt(txtCommentCounts.getText().toString().trim()) + 1));
                                // If the list was empty before, there is no adapter yet, so one is
                                // created over commentList with the current status and end time.
                                if (contestCommentListAdapter != null) {
                                    contestCommentListAdapter.notifyItemInserted(0);
                                } else {
                                    contestCommentListAdapter = new ContestCommentListAdapter(activity, context, commentList, "FEED_COMMENT",
                                            status, endMilli);
                                    recylerViewCommentList.setAdapter(contestCommentListAdapter);
                                }
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Hides the bar only when it was shown and the contest allows
                                    // a single entry, since the user has now used that entry.
                                    if (!hideRespondButton && !canPostMultipleTime) {
                                        if (linResponse.getVisibility() == View.VISIBLE) {
                                            linResponse.setVisibility(View.GONE);
                                            // The spacer that reserved room below the list for the
                                            // bar is collapsed when the bar goes away.
                                            spaceView.getLayoutParams().height = 0;
                                        }
                                        hideRespondButton = true;
                                    }
                                }
                            });

                        } else {
                            generalHelper.statusCodeResponse(activity, context, response.getStatus() + "", response.getMessage() + "");
                        }
                    }
                }

                @Override
                public void onError(String error) {

                }
            });
        }
    }

    /**
     * Handles only "comment_delete" events and removes the comment at the given adapter position.
     * The position must be a valid index into commentList, or get() throws. The whole list is
     * redrawn afterwards.
     */
    @Override
    public void feedDataUpdate(int position, String data, String from, Feed feed) {
        if (from.equalsIgnoreCase("comment_delete")) {
            if (commentList.get(position) != null) {
                commentList.remove(position);
                if (contestCommentListAdapter != null) {
                    contestCommentListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private String feedUploadedUserId = "";

    /**
     * Fetches one page of contest_by_id. Page "0" also refreshes the contest header, status and
     * menus. Every page appends its comments and advances pagination. Offline it shows the
     * no-internet empty state and a toast instead.
     */
    public void getFeedInfoApiCall(String paginationNumber, String sort) {
        if (InternetReachability.hasConnection(activity)) {
            imgEmpty.setImageDrawable(context.getResources().getDrawable(R.drawable.empty_contest_icon));
            // The full-screen spinner is shown only for the first page, and only when
            // pull-to-refresh is not already showing its own indicator.
            if (paginationNumber.equalsIgnoreCase("0") && !swipeToRefresh.isRefreshing()) {
                progressBar.setVisibility(View.VISIBLE);
            }
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.contestId = contestId;
            bodyParameterClass.status = status;
            bodyParameterClass.current_page = paginationNumber;
            // The sort parameter is only sent when a sort was chosen; otherwise the request
            // carries none.
            if(!sort.isEmpty()){
                bodyParameterClass.sort=sort;
            }
            lin_no_search_result_found.setVisibility(View.GONE);
            allApiCalls.mainResonseApiCall(activity, "contest_by_id", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    if (response != null) {
                        if (response.getStatus() != null && response.getStatus() == 200) {
                            if (response.getData() != null) {
                                if (response.getData().getUserRole() != null && !response.getData().getUserRole().equalsIgnoreCase("")) {
                                    // A non-empty user role from the response is saved to
                                    // preferences for use elsewhere in the app.
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, response.getData().getUserRole());
                                }
                                feed = response.getData().getContestInfo();
                                // feed is replaced on every page, but the header, status, menus
                                // and respond bar are only recomputed from page 0. Later pages
                                // only add comments.
                                if (feed != null && paginationNumber.equalsIgnoreCase("0")) {
                                    if (feed.getStartMili() != null && !feed.getStartMili().isEmpty()) {
                                        startMilli = feed.getStartMili();
                                        // Same derivation as in onCreate, now using server times,
                                        // and the toolbar subtitle is updated immediately. Because
                                        // the ended check runs last, "ENDED" wins if both it and
                                        // the ongoing check match.
                                        if (generalHelper.isContestUpcoming(Long.parseLong(startMilli))) {
                                            status = "UPCOMING";
                                            sub_title = "Starts at " + generalHelper.getDateFormatFromMillisForContestEnded(startMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                                            toolbar_sub_title.setText(sub_title);
                                        }
                                    }

                                    if (feed.getEndMili() != null && !feed.getEndMili().isEmpty()) {
                                        endMilli = feed.getEndMili();
                                        if (!startMilli.isEmpty() &&
                                                !endMilli.isEmpty() && generalHelper.isContestOnGoing(Long.parseLong(startMilli), Long.parseLong(endMilli))) {
                                            status = "ONGOING";
                                            sub_title = generalHelper.getTimeLeftForContest(Long.valueOf(endMilli.trim()), true);
                                            toolbar_sub_title.setText(sub_title);
                                        }
                                        if (!endMilli.isEmpty() && generalHelper.isContestEnded(Long.parseLong(endMilli))) {
                                            status = "ENDED";
                                            sub_title = "Ended on " + generalHelper.getDateFormatFromMillisForContestEnded(endMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                                            toolbar_sub_title.setText(sub_title);
                                        }
                                    }
                                    // A documentation file shows the document menu item. typeOfDoc
                                    // is parsed from custom_web_link and throws
                                    // NumberFormatException if that value is not numeric. Without
                                    // a file, the item is hidden and typeOfDoc goes back to -1.
                                    if (feed.getDocumentationFile() != null && !feed.getDocumentationFile().isEmpty()) {
                                        documentationFile = feed.getDocumentationFile();
                                        if (docitem != null) {
                                            docitem.setVisible(true);
                                        }
                                        isDocAvailable = true;
                                        // Triggers onCreateOptionsMenu again so isDocAvailable is
                                        // applied even if the menu did not exist yet when docitem
                                        // was checked above.
                                        invalidateOptionsMenu();
                                        if (feed.getCustom_web_link() != null && !feed.getCustom_web_link().isEmpty()) {
                                            typeOfDoc = Integer.parseInt(feed.getCustom_web_link());
                                        }
                                    } else {
                                        typeOfDoc = -1;
                                        documentationFile = "";
                                        if (docitem != null) {
                                            docitem.setVisible(false);
                                        }
                                        isDocAvailable = false;
                                        invalidateOptionsMenu();
                                    }
                                    if (feed.getMaxChar() != null && !feed.getMaxChar().isEmpty()) {
                                        maxChar = feed.getMaxChar();
                                    } else {
                                        maxChar = "0";
                                    }
                                    if (feed.getMinChar() != null && !feed.getMinChar().isEmpty()) {
                                        minChar = feed.getMinChar();
                                    } else {
                                        minChar = "0";
                                    }
                                    // Respond-bar rules: single entry already used hides the bar;
                                    // single entry not yet used shows it only while ONGOING; any
                                    // other value allows multiple entries and shows it only while
                                    // ONGOING; a null value hides it. The spacer height of 250 px
                                    // keeps the last comment clear of the bar.
                                    if (feed.getIsMultipleEntries() != null) {
                                        if (feed.getIsMultipleEntries() == 0 && feed.getIsCommented() != null && feed.getIsCommented().equalsIgnoreCase("YES")) {
                                            hideRespondButton = true;
                                            canPostMultipleTime = false;
                                            linResponse.setVisibility(View.GONE);
                                            spaceView.getLayoutParams().height = 0;
                                        } else if (feed.getIsMultipleEntries() == 0 && feed.getIsCommented() != null && feed.getIsCommented().equalsIgnoreCase("NO")) {
                                            canPostMultipleTime = false;
                                            if (status.equalsIgnoreCase("ONGOING")) {
                                                hideRespondButton = false;
                                                linResponse.setVisibility(View.VISIBLE);
                                                spaceView.getLayoutParams().height = 250;
                                            } else {
                                                hideRespondButton = true;
                                                linResponse.setVisibility(View.GONE);
                                                spaceView.getLayoutParams().height = 0;
                                            }
                                        } else {
                                            canPostMultipleTime = true;
                                            if (status.equalsIgnoreCase("ONGOING")) {
                                                hideRespondButton = false;
                                                linResponse.setVisibility(View.VISIBLE);
                                                spaceView.getLayoutParams().height = 250;
                                            } else {
                                                hideRespondButton = true;
                                                linResponse.setVisibility(View.GONE);
                                                spaceView.getLayoutParams().height = 0;
                                            }
                                        }
                                    } else {
                                        hideRespondButton = true;
                                        linResponse.setVisibility(View.GONE);
                                        spaceView.getLayoutParams().height = 0;
                                    }

                                    // From here, posttype reflects the server's feed type; the
                                    // card selection below uses feed.getFeedType() directly.
                                    posttype = feed.getFeedType();
                                    feedId = feed.getId();
                                    invalidateOptionsMenu();
                                    if (feed.getUserId() != null) {
                                        // The name is built as "First Last" from this response
                                        // only.
                                        name = "";
                                        if (feed.getUserId().getFirstName() != null && !feed.getUserId().getFirstName().isEmpty()) {
                                            name = feed.getUserId().getFirstName();
                                        }
                                        if (feed.getUserId().getLastName() != null && !feed.getUserId().getLastName().isEmpty()) {
                                            name = name + " " + feed.getUserId().getLastName();
                                        }
                                    }
                                    if (!name.isEmpty()) {
                                        txtName.setText(Html.fromHtml(name));
                                    } else {
                                        txtName.setText("");
                                    }
                                    if (feed.getInfo() != null && !feed.getInfo().isEmpty()) {
                                        txtCaption.setVisibility(View.VISIBLE);
                                        List<String> hashTags = generalHelper.getHashTagsFromString(feed.getInfo().replace("\n", "<br>"));
                                        generalHelper.makeHashTagsTextBold(feed.getInfo().replace("\n", "<br>"), hashTags);
                                        txtCaption.setText(generalHelper.makeHastTagColor(feed.getInfo().trim()));
                                        txtCaption.setMovementMethod(LinkMovementMethod.getInstance());
                                    } else {
                                        txtCaption.setText("");
                                        txtCaption.setVisibility(View.GONE);
                                    }
                                    if (feed.getCommentCount() != null && !feed.getCommentCount().isEmpty()) {
                                        // Pads counts below 10 to two digits: "7" shows as "07"
                                        // and "12" stays "12". Integer.valueOf throws on a
                                        // non-numeric count.
                                        String commentCount = (Integer.valueOf(feed.getCommentCount()) < 10 ? "0" : "") + feed.getCommentCount() + "";
                                        txtCommentCounts.setText(commentCount);
                                    } else {
                                        txtCommentCounts.setText("0");
                                    }
                                    if (feed.getLikes() != null && !feed.getLikes().isEmpty()) {
                                        String likescount = (Integer.valueOf(feed.getLikes()) < 10 ? "0" : "") + feed.getLikes() + "";
                                        txtLikeCounts.setText(likescount);
                                    } else {
                                        txtLikeCounts.setText("0");
                                    }
                                    // isLiked is kept in step with the server so the next heart
                                    // tap sends the opposite state.
                                    if (feed.getIsLiked() != null && feed.getIsLiked().equalsIgnoreCase("YES")) {
                                        isLiked = "YES";
                                        ivLike.setImageResource(R.drawable.heart_red);
                                        ivLike.setColorFilter(Color.parseColor(generalHelper.
                                                loadPreferences(Utility.EVENT_COLOR)));
                                    } else {
                                        isLiked = "NO";
                                        ivLike.setImageResource(R.drawable.heart_grey);
                                        ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_textPrimaryDark1));
                                    }

                                    // Photo and selfie contests show the photo card, sized to the
                                    // image's aspect ratio, and load the original image from the
                                    // contest CDN path for the current event.
                                    if (feed.getFeedType().equalsIgnoreCase("PHOTO") || feed.getFeedType().equalsIgnoreCase("SELFIE")) {
                                        linearPhotoCard.setVisibility(View.VISIBLE);
                                        linearVideoCard.setVisibility(View.GONE);
                                        linearLookingForCard.setVisibility(View.GONE);
                                        linearLinkCard.setVisibility(View.GONE);
                                        txtCaption.setVisibility(View.VISIBLE);
                                        if (feed.getLocalCreatedAt() != null && !feed.getLocalCreatedAt().isEmpty()) {
                                            txtTime.setVisibility(View.VISIBLE);
                                            // localCreatedAt must be numeric; it is turned into
                                            // relative time text.
                                            txtTime.setText(generalHelper.getTimeAgoForFeed(Long.valueOf(feed.getLocalCreatedAt())));
                                        } else {
                                            txtTime.setVisibility(View.GONE);
                                        }
                                        if (feed.getImage() != null) {
                                            if (feed.getImage().getWidth() != null && !feed.getImage().getWidth().isEmpty()) {
                                                width = Integer.valueOf(feed.getImage().getWidth());
                                            }
                                            if (feed.getImage().getHeight() != null && !feed.getImage().getHeight().isEmpty()) {
                                                height = Integer.valueOf(feed.getImage().getHeight());
                                            }

                                            // Uses the width and height parsed just above; if the
                                            // response omitted them, the values from an earlier
                                            // response, or 0, are used.
                                            ivPhotoCard.getLayoutParams().height =
                                                    generalHelper.getImageHeightAspectRatio(activity, height, width);

                                            if (feed.getImage().getOrignal() != null && !feed.getImage().getOrignal().isEmpty()) {
                                                image = ServerSettings.MEDIA_URL + "contest/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/" + feed.getImage().getOrignal();

                                                GlideImageLoader glideImageLoader = new GlideImageLoader(ivPhotoCard, circularProgressBarPhoto);
                                                glideImageLoader.load(image, requestOptions, activity);
                                            }
                                        }
                                    } else if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                                        linearPhotoCard.setVisibility(View.GONE);
                                        linearVideoCard.setVisibility(View.VISIBLE);
                                        linearLookingForCard.setVisibility(View.GONE);
                                        linearLinkCard.setVisibility(View.GONE);
                                        txtCaption.setVisibility(View.VISIBLE);
                                        ivPlay.setVisibility(View.VISIBLE);
                                        if (feed.getLocalCreatedAt() != null && !feed.getLocalCreatedAt().isEmpty()) {
                                            txtTime.setVisibility(View.VISIBLE);
                                            txtTime.setText(generalHelper.getTimeAgoForFeed(Long.valueOf(feed.getLocalCreatedAt())));
                                        } else {
                                            txtTime.setVisibility(View.GONE);
                                        }
                                        if (feed.getImage() != null) {
                                            if (feed.getImage().getWidth() != null && !feed.getImage().getWidth().isEmpty()) {
                                                width = Integer.valueOf(feed.getImage().getWidth());
                                            }
                                            if (feed.getImage().getHeight() != null && !feed.getImage().getHeight().isEmpty()) {
                                                height = Integer.valueOf(feed.getImage().getHeight());
                                            }
                                        }

                                        ivVideoImage.getLayoutParams().height =
                                                generalHelper.getImageHeightAspectRatio(activity, height, width);

                                        // The thumbnail for a NATIVE video comes from the contest
                                        // CDN thumb path. Other subtypes use imageUrl as a full
                                        // URL. Both set no_video as the placeholder and error
                                        // image on the shared options.
                                        if (feed.getImageUrl() != null && !feed.getImageUrl().isEmpty()) {
                                            if (feed.getVideoSubType() != null && feed.getVideoSubType().equalsIgnoreCase("NATIVE")) {
                                                image = ServerSettings.MEDIA_URL + "contest/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/videos/thumb/" + feed.getImageUrl();
                                                requestOptions.placeholder(R.drawable.no_video);
                                                requestOptions.error(R.drawable.no_video);
                                                GlideImageLoader glideImageLoader = new GlideImageLoader(ivVideoImage, circularProgressBarVideo);
                                                glideImageLoader.load(image, requestOptions, activity);
                                            } else {
                                                image = feed.getImageUrl();
                                                requestOptions.placeholder(R.drawable.no_video);
                                                requestOptions.error(R.drawable.no_video);
                                                GlideImageLoader glideImageLoader = new GlideImageLoader(ivVideoImage, circularProgressBarVideo);
                                                glideImageLoader.load(image, requestOptions, activity);
                                            }
                                        }
                                        // Replaces the play listener set in onCreate. This one
                                        // reads video type and URL from the loaded feed rather
                                        // than from videoType and videoUrl.
                                        final ContestInfo finalFeed1 = feed;
                                        ivPlay.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                String videoLink;
                                                if (finalFeed1.getVideoSubType() != null) {
                                                    if (finalFeed1.getVideoSubType().equalsIgnoreCase("FACEBOOK") || finalFeed1.getVideoSubType().equalsIgnoreCase("VIMEO")) {
                                                        if (finalFeed1.getVideo() != null && !finalFeed1.getVideo().isEmpty()) {
                                                            videoLink = finalFeed1.getVideo();
                                                            if (videoLink != null && !videoLink.isEmpty()) {
                                                                String urlNew = videoLink;
                                                                try {

                                                                    if (!videoLink.startsWith("http://") && !videoLink.startsWith("https://"))
                                                                        urlNew = "http://" + videoLink;
                                                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlNew));
                                                                    context.startActivity(i);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }

                                                    } else if (finalFeed1.getVideoSubType().equalsIgnoreCase("NATIVE")) {
                                                        if (finalFeed1.getVideo() != null && !finalFeed1.getVideo().isEmpty()) {
                                                            videoLink = ServerSettings.MEDIA_URL + "feed/" + generalHelper.
                                                                    loadPreferences(Utility.EVENT_ID) + "/videos/" + finalFeed1.getVideo();
                                                            finalVideoUrl = ServerSettings.MEDIA_URL + "feed/" + generalHelper.
                                                                    loadPreferences(Utility.EVENT_ID) + "/videos/" + finalFeed1.getVideo();
                                                            Intent intent = new Intent(context, FullScreenVideoPlay.class);
                                                            intent.putExtra("videoUrl", videoLink);
                                                            intent.putExtra("camefrom", "native");
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            context.startActivity(intent);
                                                        }
                                                    } else if (finalFeed1.getVideoSubType().equalsIgnoreCase("YOUTUBE")) {
                                                        // Unlike the listener in onCreate, this YouTube path
                                                        // leaves the preview image and play icon visible
                                                        // while the WebView loads.
                                                        if (finalFeed1.getVideo() != null && !finalFeed1.getVideo().isEmpty()) {
                                                            finalVideoUrl = finalFeed1.getVideo();
                                                            wvVideo.setVisibility(View.VISIBLE);
                                                            webviewProgress.setVisibility(View.VISIBLE);
                                                            loadYoutubeVideo(wvVideo, finalFeed1.getVideo());
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    } else if (feed.getFeedType().equalsIgnoreCase("LINKS")) {
                                        // For link contests, title, desc and url are stored in
                                        // fields as well as shown. The link card click handler
                                        // reads url to decide whether a scheme is needed.
                                        if (feed.getTitle() != null && !feed.getTitle().isEmpty()) {
                                            title = "" + feed.getTitle();
                                            txtTitle.setText(Html.fromHtml(feed.getTitle()));
                                            txtTitle.setVisibility(View.VISIBLE);
                                        } else {
                                            title = "";
                                            txtTitle.setText("");
                                            txtTitle.setVisibility(View.GONE);
                                        }
                                        if (feed.getDescription() != null && !feed.getDescription().isEmpty()) {
                                            desc = "" + feed.getDescription();
                                            txtDesc.setText(Html.fromHtml(feed.getDescription()));
                                            txtDesc.setVisibility(View.VISIBLE);
                                        } else {
                                            desc = "";
                                            txtDesc.setText("");
                                            txtDesc.setVisibility(View.GONE);
                                        }
                                        if (feed.getUrl() != null && !feed.getUrl().isEmpty()) {
                                            url = "" + feed.getUrl();
                                            txtUrl.setText(Html.fromHtml(feed.getUrl()));
                                            txtUrl.setVisibility(View.VISIBLE);
                                        } else {
                                            url = "";
                                            txtUrl.setText("");
                                            txtUrl.setVisibility(View.GONE);
                                        }

                                        // Replaces the shared options object, so from now on every
                                        // load through requestOptions uses the feed background
                                        // placeholder, including later calls in onCreate's
                                        // listeners.
                                        requestOptions = new RequestOptions();
                                        requestOptions.placeholder(R.drawable.default_bg_feed);
                                        requestOptions.error(R.drawable.section_image_placeholde_wide);
                                        requestOptions.priority(Priority.HIGH);
                                        if (feed.getImage() != null) {
                                            if (feed.getImage().getWidth() != null && !feed.getImage().getWidth().isEmpty()) {
                                                width = Integer.valueOf(feed.getImage().getWidth());
                                            }
                                            if (feed.getImage().getHeight() != null && !feed.getImage().getHeight().isEmpty()) {
                                                height = Integer.valueOf(feed.getImage().getHeight());
                                            }
                                        }

                                        if (feed.getImageUrl() != null && !feed.getImageUrl().isEmpty()) {
                                            imgLink.setVisibility(View.VISIBLE);

                                            GlideImageLoader glideImageLoader = new GlideImageLoader(imgLink,circularProgressBarLink);
                                            glideImageLoader.load(feed.getImageUrl(), requestOptions, activity);
                                        } else {
                                            imgLink.setVisibility(View.GONE);
                                        }

                                    }
                                }
                                // The first page clears the list before adding, so a refresh or
                                // sort change does not show old and new responses together.
                                if (paginationNumber.equalsIgnoreCase("0")) {
                                    if (commentList != null) {
                                        commentList.clear();
                                    }
                                }
                                // The adapter is created on the first page that has comments.
                                // On success, loading is only reset in this block, so a later page returning
                                // no comments leaves it true and further scrolling requests
                                // nothing more.
                                if (response.getData().getComments() != null && response.getData().getComments().size() > 0) {
                                    commentList.addAll(response.getData().getComments());
                                    if (contestCommentListAdapter == null) {
                                        contestCommentListAdapter = new ContestCommentListAdapter(activity, context, commentList,
                                                "FEED_COMMENT", status, endMilli);
                                        recylerViewCommentList.setAdapter(contestCommentListAdapter);
                                        loading = false;
                                    } else {
                                        contestCommentListAdapter.notifyItemRangeInserted(commentList.size() - response.getData().getComments().size(),
                                                response.getData().getComments().size());
                                        loading = false;
                                    }
                                }
                                // For page 0 TOTALPAGE is reset before being read from the
                                // response; for later pages the footer spinner shown by the scroll
                                // listener is hidden.
                                if (Integer.parseInt(paginationNumber) == 0) {
                                    TOTALPAGE = 0;
                                } else {
                                    linBottomLoader.setVisibility(View.GONE);
                                }
                                if (response.getData().getTotalPages() != null) {
                                    TOTALPAGE = response.getData().getTotalPages();
                                }
                                if (contestCommentListAdapter != null) {
                                    // A hidden respond bar needs no extra bottom space, so the
                                    // adapter gets fixed arguments. Otherwise it is told the
                                    // current page and the page total.
                                    if (linResponse.getVisibility() == View.GONE) {
                                        contestCommentListAdapter.showSpaceInBottom(1, 0);
                                    } else {
                                        contestCommentListAdapter.showSpaceInBottom(Integer.parseInt(paginationNumber), TOTALPAGE);
                                    }

                                }

                                // Advances paging: with TOTALPAGE 3, successful loads move
                                // pagenumber 0→1→2, and when page 2 arrives 3−1 equals 2, so
                                // last_page becomes true. A total of 0 ends paging at once.
                                if (TOTALPAGE == 0) {
                                    last_page = true;
                                } else if (TOTALPAGE - 1 == pagenumber) {
                                    last_page = true;
                                } else {
                                    pagenumber++;
                                }
                            }
                            // Recomputes the more/less labels after the caption text may have
                            // changed, again after layout so the line count is accurate.
                            txtCaption.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (txtCaption.getLineCount() > 5) {
                                        txtExpandText.setText("less");
                                        txtExpandText.setVisibility(View.VISIBLE);
                                    } else {
                                        txtExpandText.setVisibility(View.GONE);
                                    }
                                }
                            });

                            txtCaptionIntro.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (txtCaptionIntro.getLineCount() > 5) {
                                        txtExpandTextIntro.setText("less");
                                        txtExpandTextIntro.setVisibility(View.VISIBLE);
                                    } else {
                                        txtExpandTextIntro.setVisibility(View.GONE);
                                    }
                                }
                            });
                            // The confetti plays on page 0 either when the extra forced it, or
                            // automatically when the contest has ended with a declared winner, the
                            // screen was not opened from a notification, and AnalyticsDB has no
                            // record for this contest.
                            AnalyticsDB animationDB = AnalyticsDB.newInstance(context);
                            boolean isAlreadyAnimated = animationDB.isAlreadyAnimated
                                    ("WINNER_ANIMATION", contestId, "CONTEST_RESPOND");
                            boolean isWinnerDeclared = response.getData().getContestInfo() != null &&
                                    response.getData().getContestInfo().getIsWinnerDeclared() != null &&
                                    response.getData().getContestInfo().getIsWinnerDeclared().equalsIgnoreCase("1");
                            if (paginationNumber.equalsIgnoreCase("0") &&
                                    (showWinnerAnimation.equalsIgnoreCase("YES") ||
                                            (!cameFromNotification &&
                                                    !isAlreadyAnimated &&
                                                    status.equalsIgnoreCase("ENDED") &&
                                                    isWinnerDeclared))) {

                                // The forced request is used up here: showWinnerAnimation becomes
                                // "NO", and cameFromNotification stays true so the automatic
                                // condition above cannot fire again in this instance.
                                if (showWinnerAnimation.equalsIgnoreCase("YES")) {
                                    cameFromNotification = true;
                                    showWinnerAnimation = "NO";
                                }
                                // The play is recorded in AnalyticsDB only for the automatic case.
                                // The record uses "CONTEST_ENTRY" while the lookup above uses
                                // "CONTEST_RESPOND".
                                if (!cameFromNotification) {
                                    animationDB.saveAnimationDone("WINNER_ANIMATION", contestId, "CONTEST_RESPOND");
                                }
                                showWinnerAnimation = "NO";
                                // After 500 ms a stream of circles falls for 2 s from a strip just
                                // above the view that extends 50 px beyond each side. 700 ms after
                                // that, a burst of 100 starts from the view's centre.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        konfettiView.build()
                                                .addColors(Color.parseColor("#ffc65b"), Color.parseColor("#7ac6a3"), Color.parseColor("#4cc1d8"), Color.parseColor("#93638c"))
                                                .setDirection(0.0, 359.0)
                                                .setSpeed(1f, 5f)
                                                .setFadeOutEnabled(true)
                                                .setTimeToLive(2000L)
                                                .addShapes(Shape.CIRCLE)
                                                .addSizes(new Size(12, 5f))
                                                .setPosition(-50f, konfettiView.getWidth() + 50f, -50f, -50f)
                                                .streamFor(100, 2000L);

                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                konfettiView.build()
                                                        .addColors(Color.parseColor("#ffc65b"), Color.parseColor("#7ac6a3"), Color.parseColor("#4cc1d8"), Color.parseColor("#93638c"))
                                                        .setDirection(0.0, 359.0)
                                                        .setSpeed(1f, 5f)
                                                        .setFadeOutEnabled(true)
                                                        .setTimeToLive(2000L)
                                                        .addShapes(Shape.CIRCLE)
                                                        .addSizes(new Size(12, 5f))
                                                        .setPosition(konfettiView.getX() + konfettiView.getWidth() / 2, konfettiView.getY() + konfettiView.getHeight() / 2)
                                                        .burst(100);

                                            }
                                        }, 700);


                                    }
                                }, 500);

                            }

                        } else {
                            // A non-200 reply shows the empty state, hides every content card and
                            // rebuilds the menu. The server message goes to the shared handler
                            // when a status is present.
                            clearContextMenu = true;
                            invalidateOptionsMenu();
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                            linearPhotoCard.setVisibility(View.GONE);
                            linearVideoCard.setVisibility(View.GONE);
                            linearLookingForCard.setVisibility(View.GONE);
                            linearLinkCard.setVisibility(View.GONE);
                            txtCaption.setVisibility(View.GONE);
                            if (response.getStatus() != null) {
                                generalHelper.statusCodeResponse(activity, context,
                                        response.getStatus() + "", response.getMessage() + "");
                            }
                        }
                    }
                    // Runs for every success callback, including a null response, so the refresh
                    // indicator and first-page spinner never stay visible.
                    swipeToRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError(String error) {
                    // A failed request shows the empty state and stops all three loading
                    // indicators. loading is reset so a later scroll can request again.
                    loading = false;
                    clearContextMenu = true;
                    swipeToRefresh.setRefreshing(false);
                    invalidateOptionsMenu();
                    progressBar.setVisibility(View.GONE);
                    linBottomLoader.setVisibility(View.GONE);
                    lin_no_search_result_found.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // Offline: the empty-state image is switched to the internet icon, all indicators
            // stop, and a toast tells the user there is no connection.
            imgEmpty.setImageDrawable(context.getResources().getDrawable(R.drawable.internet));
            swipeToRefresh.setRefreshing(false);
            loading = false;
            progressBar.setVisibility(View.GONE);
            linBottomLoader.setVisibility(View.GONE);
            clearContextMenu = true;
            invalidateOptionsMenu();
            imgEmpty.setImageResource(R.drawable.internet);
            lin_no_search_result_found.setVisibility(View.VISIBLE);
            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            generalHelper.showToastMessage(viewGroup, "No internet connection");
        }
    }

    /**
     * Called through the static createContestComment reference. Precondition: a contest has
     * loaded, because feed.getId() throws when feed is still null.
     */
    @Override
    public void createComment(String comment) {
        postCommentAPI(feed.getId(), comment);
    }

    /**
     * The canShow argument is not read. If the bar is hidden, or multiple entries are allowed, the
     * bar is shown and marked visible; otherwise it is hidden and marked hidden.
     */
    @Override
    public void showRespondBtn(boolean canShow) {
        if (hideRespondButton || canPostMultipleTime) {
            if (linResponse.getVisibility() == View.GONE) {
                linResponse.setVisibility(View.VISIBLE);
                spaceView.getLayoutParams().height = 250;
            }
            hideRespondButton = false;
        } else {
            if (linResponse.getVisibility() == View.VISIBLE) {
                linResponse.setVisibility(View.GONE);
                spaceView.getLayoutParams().height = 0;
            }
            hideRespondButton = true;
        }
    }

    /**
     * Opens a share chooser with the last video URL opened on this screen. Nothing happens if no
     * video has been played yet.
     */
    public void shareVideo() {
        if (!finalVideoUrl.equalsIgnoreCase("")) {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, finalVideoUrl);
            startActivity(Intent.createChooser(intent, "Share"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static references so other screens stop calling into a destroyed activity.
        createContestComment = null;
        if (feedPostDataUpdateInterfaceFeedInfo == this) {
            feedPostDataUpdateInterfaceFeedInfo = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        fromApiCall = true;
    }

    /**
     * Shows a sort sheet whose two checkboxes act as mutually exclusive choices. Checking one sets
     * sortby ("1" for Recent, "2" for most liked) and unchecks the other; unchecking the current
     * one clears sortby. Either change closes the sheet, resets paging and the adapter, and
     * reloads page 0.
     */
    public void showBottomSheetDialog() {
        final BottomSheetDialog dialog;
        final CheckBox rdMostLiked,rdRecentFirst;

        View view = getLayoutInflater().inflate(R.layout.bottomsheet_agenda_sort, null);
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        TextView tvHeader = (TextView) view.findViewById(R.id.tvHeader);
        rdMostLiked = (CheckBox) view.findViewById(R.id.rdMostLiked);
        rdRecentFirst = (CheckBox) view.findViewById(R.id.rdRecentFirst);

        tvHeader.setText("Sort responses by");
        rdRecentFirst.setText("Recent");
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked} // checked

                },
                new int[]{

                        Color.parseColor("#C8C8C8"),
                        Color.parseColor(generalHelper.
                                loadPreferences(Utility.EVENT_COLOR))
                }
        );
        tvHeader.setTextColor(Color.parseColor(generalHelper.
                loadPreferences(Utility.EVENT_COLOR)));
        CompoundButtonCompat.setButtonTintList(rdMostLiked, colorStateList);
        CompoundButtonCompat.setButtonTintList(rdRecentFirst, colorStateList);

        // The checkboxes are set from the current sortby before the listeners are attached, so
        // these setChecked calls cannot trigger a reload.
        if(sortby.equalsIgnoreCase("1")){
            rdRecentFirst.setChecked(true);
            rdMostLiked.setChecked(false);
        }else{
            rdRecentFirst.setChecked(false);
        }

        if(sortby.equalsIgnoreCase("2")){
            rdMostLiked.setChecked(true);
            rdRecentFirst.setChecked(false);
        }else{
            rdMostLiked.setChecked(false);
        }

        rdRecentFirst.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheked) {
                // isPressed() skips changes not caused by the user's touch, so the
                // setChecked(false) call on the other box does not start a second reload.
                if(compoundButton.isPressed()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pagenumber = 0;
                    // Paging is reset as in pull-to-refresh, and any call in flight is cancelled
                    // first.
                    loading = true;
                    allApiCalls.cancelMainResponseCall();
                    last_page = false;
                    TOTALPAGE = 0;
                    contestCommentListAdapter = null;
                    if (isCheked)
                    {
                        sortby="1";
                        rdMostLiked.setChecked(false);
                    }else{
                        sortby="";
                    }
                    getFeedInfoApiCall(String.valueOf(pagenumber), sortby);
                }
            }
        });

        rdMostLiked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheked) {
                if(compoundButton.isPressed()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pagenumber = 0;
                    loading = true;
                    allApiCalls.cancelMainResponseCall();
                    last_page = false;
                    TOTALPAGE = 0;
                    contestCommentListAdapter = null;
                    if (isCheked)
                    {
                        sortby="2";
                        rdRecentFirst.setChecked(false);
                    }else{
                        sortby="";
                    }
                    getFeedInfoApiCall(String.valueOf(pagenumber), sortby);
                }
            }
        });

        dialog.show();
    }

}
