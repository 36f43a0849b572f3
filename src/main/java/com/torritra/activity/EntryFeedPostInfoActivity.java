/*
 * Declares an activity class that implements the poll-socket and feed-post update interfaces and
 * holds all the state for one feed post's detail screen. That state covers view references, the
 * post's text fields, like and comment counts, liked state and comment paging counters. The class
 * declares fields only, so each initial value below is exactly what a fresh instance holds until
 * something assigns it.
 */
package com.torritra.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.torritra.fragment.feed.AllEventFeedFragment;
import com.torritra.fragment.feed.DiscussionsEventFeedFragment;
import com.torritra.fragment.feed.IntroEventFeedFragment;
import com.torritra.fragment.feed.LinksEventFeedFragment;
import com.torritra.fragment.feed.PhotosEventFeedFragment;
import com.torritra.fragment.feed.PollsEventFeedFragment;
import com.torritra.fragment.feed.SelfiesEventFeedFragment;
import com.torritra.fragment.feed.VideosEventFeedFragment;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.ProgressBarAnimation;
import com.torritra.helper.TwoLevelCircularProgressBar;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.interfaces.FeedPostDataUpdateInterface;
import com.torritra.interfaces.SendPollDataOverSocketInterface;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Comment;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.LikedBy;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.PollResult;
import com.torritra.reponsemodels.ProfilePictures;
import com.torritra.reponsemodels.SelectedOption;
import com.torritra.reponsemodels.User;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the details of an entry feed post, with its comments, likes and poll.
 */
public class EntryFeedPostInfoActivity extends AppCompatActivity implements SendPollDataOverSocketInterface, FeedPostDataUpdateInterface {

    /**
     * context is used for resources and for starting intents from the play button. activity is
     * used for the connectivity check, the API call, Glide loads, the image-ratio calculation and
     * finding the root view for toasts.
     */
    private Context context;
    /**
     * Resolves the checkbox text colour resource for every option row.
     */
    private Activity activity;
    /**
     * generalHelper supplies stored preferences (event id, event colour, logged-in user id),
     * relative-time and poll-time labels, hashtag styling and status-code handling. Every
     * rendering branch below relies on it.
     */
    private GeneralHelper generalHelper;
    /**
     * Shared poll and post model; socket votes change its results in place and like calls change
     * its like count, and the same object is then handed to the listeners.
     */
    private Feed feed;
    /**
     * Colour as an int, applied as is to the toolbar, the post button text and the card stroke;
     * other views instead parse the EVENT_COLOR string from preferences each time.
     */
    private int EVENT_COLOR;

    private LoaderDialog loaderDialog;
    /**
     * Runs the vote POST synchronously inside getPollVoteResponse.
     */
    private OkHttpClient okHttpClient;
    /**
     * Used only by pinPostApiCall to send the pin request and deliver its callbacks.
     */
    private AllApiCalls allApiCalls;

    private NestedScrollView nested_scroll_view;
    private RecyclerView recylerViewCommentList;
    /**
     * Static, so one value is shared by every instance of this class rather than belonging to a
     * single activity, and it stays referenced until it is overwritten or cleared when its activity
     * is destroyed.
     */
    public static SendPollDataOverSocketInterface sendPollDataOverSocketInterface;
    public static FeedPostDataUpdateInterface feedPostDataUpdateInterfaceFeedInfo;
    private RelativeLayout relOfferingLookingFor;
    /**
     * Its text must begin with an integer followed by a space, because the toggle handler parses
     * that first token; any other first token makes Integer.valueOf throw NumberFormatException.
     */
    private TextView txtOfferingLookingFor, txtVoteCountWithTime, txtExpandText, txtDesc, tvPollQuestion, txtWinnerRank, txtExpandTextIntro, txtCaption, toolbar_title,
            txtLikeCounts, txtCommentCounts, txtPeopleLiked, txtTitle, txtUrl, txtCaptionIntro, txtName, txtOrganization, txtTime;
    private CircularImageView ivProfileImage;
    private Button btnOfferingLookingFor, btnPost;
    /**
     * Only touched by the like error path, which needs it to be set whenever a non-"interest" like
     * call fails.
     */
    private ImageView ivOfferingLookingFor, ivPhotoCard, ivVideoImage, ivLike, imgFlag, ivPlay, imgEmpty, imgLink;
    private LinearLayout lin_no_search_result_found, linearCheckBox, linearPollCard, linearVideoCard, linearPhotoCard, linearLinkCard, linearLookingForCard, linearTopRow, linearBottomRow, linearPostComment, linTime, linearLike, linearComment;
    private ContestCommentListAdapter commentListAdapter;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Spinner shown while the video page loads; loadYoutubeVideo tints it and hands it to
     * myWebViewClient.
     */
    private ProgressBar progressBar, webviewProgress;
    private WebView wvVideo;
    private EditText etComment;
    private FrameLayout frmWinner;
    private View winnerDividerTop, winnerDividerBottom;
    private Toolbar toolbar;
    /**
     * Each card that loads a remote image has its own progress indicator. GlideImageLoader
     * receives the indicator together with the target image view.
     */
    private TwoLevelCircularProgressBar circularProgressBarVideo, circularProgressBarPhoto, circularProgressBarLink;
    private RadioGroup radioGroupPoll;
    /**
     * The only field here without a private modifier, so other classes in com.torritra.activity can
     * read and write it directly; it starts false.
     */
    boolean pollClosed = false;
    /**
     * Like and comment counts are kept as strings starting at "0", so any arithmetic on them needs
     * parsing, and every other text field starts empty rather than null.
     */
    private String name = "", profileimage = "", placeholder = "", organization = "", posttime = "", caption = "", posttype = "", comment_count = "0", like_count = "0", image = "";
    /**
     * position starts at -1, below any valid list index, while width and height start at 0.
     */
    private int width = 0, height = 0, position = -1;
    /**
     * Liked state is a string starting at "NO" rather than a boolean, so checks on it compare
     * text.
     */
    private String isLiked = "NO";
    /**
     * finalVideoUrl is set only when the play button is tapped, to the address chosen for native
     * or YouTube videos. title, url and desc keep the link card's raw strings and are cleared to
     * empty when the server omits them.
     */
    private String videoType = "", videoUrl = "", finalVideoUrl = "";
    /**
     * requestOptions is shared by all image loads on this screen. The video branch changes its
     * placeholder and error drawables in place. The link branch replaces it with a new instance.
     * Whatever a previous render left in it therefore applies to later loads.
     */
    private RequestOptions requestOptions;
    /**
     * Created here so the list is never null on a fresh instance, even before any like data is
     * stored in it.
     */
    private ArrayList<LikedBy> likedByArrayList = new ArrayList<>();
    private Typeface typefaceRegular;
    /**
     * Intro and link fields; introType is normalized to "LOOK" or "OFFER" when it matches either
     * case-insensitively.
     */
    private String introType = "",title = "",url = "", desc = "";
    private String status="";
    /**
     * Contest values from extras; status "ONGOING" (any case) is the only value that enables
     * liking and the comment entry row.
     */
    private String contestId="";
    /**
     * isPinned is normalised by the success path: "1" or "YES" in any case become "YES", and
     * anything else, including null, becomes "NO".
     */
    private String feedId="",postedby="",target_id="",screenfrom="";
    /**
     * Selects which list fragment is told about a pin change; matched case-insensitively against
     * fixed names.
     */
    private String isPinned = "", cameFromScreen = "";
    // Comment paging state
    private List<Comment> commentList = new ArrayList<>();
    /**
     * Paging begins with both flags false and pagenumber at 0, so the first page to track is page
     * 0.
     */
    private boolean loading = false;
    /**
     * Once true, scrolling never starts another page request.
     */
    private boolean last_page = false;
    /**
     * Index of the next page to request, starting at 0 and advanced in the success handler only
     * while more pages remain.
     */
    private int pagenumber = 0;
    private int totalItemCount;
    /**
     * Set from the feed's user ID once the feed is known.
     */
    private String feedUploadedUserId = "";
    /**
     * endMilli and status are only passed to the adapter when this class has to create it.
     */
    private String endMilli = "";
    private ColorStateList colorStateList;
    /**
     * Commenting permission is an int flag starting at 1, not a boolean.
     */
    private int isAttendeeCanComment = 1;
    /**
     * Starts as the text "closed", independently of the pollClosed flag, which starts false.
     */
    private String pollTimeLeft = "closed";
    /**
     * clearContextMenu is set to true on each failure path (not-found status, request error, no
     * connection) just before the options menu is invalidated.
     */
    private boolean clearContextMenu=false;
    private GradientDrawable interestedBtnGradient;
    /**
     * Both start at 0: totalPages before any page count is known, and isWinner as an int flag.
     */
    private int totalPages=0;
    /**
     * Seeded from the extra, then always overwritten in onCreate with 1 or 0 from
     * feed.getIsWinner().
     */
    private int isWinner = 0;

    /*
     * Renders one contest entry post and wires its interactions. onCreate first copies intent extras
     * into the fields and deserializes the "feedData" Feed, which the rest of the method dereferences,
     * so that extra must be present. It then binds views, shows exactly one content card per post type
     * and fills text, images, winner rank, like or interest state, poll options and caption toggles.
     * Click handlers flip the like flag on the shared feed object before calling makeLikeApiCall, and
     * onCreate ends by requesting the first comment page. Two static fields expose the latest instance
     * as the poll-socket and feed-update callback.
     */
    /*
     * Shows a contest entry post: reads the intent extras and the feed, fills the post views,
     * wires the click listeners and sets up the poll and caption toggles.
     */

    /**
     * Builds the whole screen in one pass; order matters because later steps read fields set by
     * earlier ones (extras, then feed, then views).
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initialization() looks up views.
        setContentView(R.layout.activity_contestpost_detail);

        // Publishing this instance lets other classes deliver feed updates and poll socket data to
        // this screen while it exists.
        feedPostDataUpdateInterfaceFeedInfo = EntryFeedPostInfoActivity.this;
        sendPollDataOverSocketInterface = EntryFeedPostInfoActivity.this;
        activity = this;
        // Application context, not the activity; the photo, native-video and profile handlers that
        // start activities through it add FLAG_ACTIVITY_NEW_TASK, which Android requires outside
        // an Activity context.
        context = getApplicationContext();
        okHttpClient = new OkHttpClient().newBuilder().connectTimeout(30, TimeUnit.SECONDS).build();
        allApiCalls = AllApiCalls.singleInstance(activity);
        generalHelper = new GeneralHelper(activity);
        // Color.parseColor throws IllegalArgumentException unless the stored preference is a valid
        // color string such as "#RRGGBB".
        EVENT_COLOR = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        // Lays content out behind the system bars; on Lollipop and later it also clears
        // translucent status and paints the status bar in the event color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window_lolipop = getWindow();
                window_lolipop.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window_lolipop.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window_lolipop.setStatusBarColor(EVENT_COLOR);
                window_lolipop.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        // Every key below is guarded by a null check, so missing keys keep the defaults; where two
        // keys target one field, the later one wins ("id" over "feedId", "posttype" over
        // "feedType").
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.get("postedby") != null)
                postedby = bundle.getString("postedby", "");

            if (bundle.get("target_id") != null)
                target_id = bundle.getString("target_id", "");

            if (bundle.get("isWinner") != null)
                isWinner = bundle.getInt("isWinner", 0);

            if (bundle.get("screen_from") != null)
                screenfrom = bundle.getString("screen_from", "");

            if (bundle.get("type") != null)
                screenfrom = bundle.getString("type", "");

            if (bundle.get("feedId") != null)
                feedId = bundle.getString("feedId", "");

            if (bundle.get("contestId") != null)
                contestId = bundle.getString("contestId", "");

            if (bundle.get("status") != null)
                status = bundle.getString("status", "");

            if (bundle.get("endMilli") != null)
                endMilli = bundle.getString("endMilli", "");

            // No default is given, but the null check means the key exists; if its value is not an
            // int, Bundle.getInt returns 0, which hides comments.
            if (bundle.get("isAttendeeCanComment") != null)
                isAttendeeCanComment = bundle.getInt("isAttendeeCanComment");

            if (bundle.get("cameFromScreen") != null)
                cameFromScreen = bundle.getString("cameFromScreen", "");

            // The "NO" default applies only if the stored value is not a String, since the key was
            // checked to be non-null.
            if (bundle.get("isPinned") != null)
                isPinned = bundle.getString("isPinned", "NO");

            if (bundle.get("name") != null)
                name = bundle.getString("name", "");

            if (bundle.get("organization") != null)
                organization = bundle.getString("organization", "");

            if (bundle.get("posttime") != null)
                posttime = bundle.getString("posttime", "");

            if (bundle.get("profileimg") != null)
                profileimage = bundle.getString("profileimg", "");

            if (bundle.get("feedType") != null)
                posttype = bundle.getString("feedType", "");

            if (bundle.get("id") != null)
                feedId = bundle.getString("id", "");

            if (bundle.get("posttype") != null)
                posttype = bundle.getString("posttype", "");

            if (bundle.get("caption") != null)
                caption = bundle.getString("caption", "");

            if (bundle.get("comment_count") != null)
                comment_count = bundle.getString("comment_count", "");

            if (bundle.get("like_count") != null)
                like_count = bundle.getString("like_count", "");

            if (bundle.get("width") != null)
                width = bundle.getInt("width", 0);

            if (bundle.get("height") != null)
                height = bundle.getInt("height", 0);

            if (bundle.get("position") != null)
                position = bundle.getInt("position", -1);

            if (bundle.get("image") != null)
                image = bundle.getString("image", "");

            if (bundle.get("is_like") != null)
                isLiked = bundle.getString("is_like", "");

            if (bundle.get("videotype") != null)
                videoType = bundle.getString("videotype", "");

            // The final video URL joins the CDN contest path, the event ID preference, "/videos/"
            // and the file name; for example event ID 42 and "a.mp4" give
            // ".../contest/42/videos/a.mp4".
            if (bundle.get("videourl") != null) {
                videoUrl = bundle.getString("videourl", "");

                finalVideoUrl = ServerSettings.MEDIA_URL + "contest/"
                        + generalHelper.loadPreferences(Utility.EVENT_ID) + "/videos/" + videoUrl;
            }

            if (bundle.get("introtype") != null)
                introType = bundle.getString("introtype", "");

            if (bundle.get("title") != null)
                title = bundle.getString("title", "");

            if (bundle.get("desc") != null)
                desc = bundle.getString("desc", "");

            if (bundle.get("url") != null)
                url = bundle.getString("url", "");

            // Read straight from the intent with an unchecked cast; a value of another
            // Serializable type would fail here with ClassCastException.
            if (getIntent().getSerializableExtra("likedby") != null) {
                likedByArrayList = (ArrayList<LikedBy>) getIntent().getSerializableExtra("likedby");
            }

            // The feed's image size strings, when non-empty, replace the width and height extras;
            // Integer.valueOf throws NumberFormatException on non-numeric text, and getImage()
            // must be non-null.
            if (bundle.get("feedData") != null) {
                feed = (Feed) bundle.getSerializable("feedData");

                if (feed.getImage().getWidth() != null && !feed.getImage().getWidth().isEmpty())
                    width = Integer.valueOf(feed.getImage().getWidth());

                if (feed.getImage().getHeight() != null && !feed.getImage().getHeight().isEmpty())
                    height = Integer.valueOf(feed.getImage().getHeight());
            }
        }

        // The view fields are first used after this call, so it must run before any of the view
        // setup below.
        initialization();

        boolean isWiningsRanks = false;

        // A shortlist position counts as a rank unless it is null, empty, "0" or "999999"; for
        // example "3" is a rank and "999999" is not.
        if (feed.getShortlistPosition() != null && !feed.getShortlistPosition().equalsIgnoreCase("")
                && !feed.getShortlistPosition().equalsIgnoreCase("0") && !feed.getShortlistPosition().equalsIgnoreCase("999999")) {
            isWiningsRanks = true;
        } else {
            isWiningsRanks = false;
        }

        if (isWiningsRanks) {
            txtWinnerRank.setVisibility(View.VISIBLE);
            // Integer.parseInt needs the shortlist position to be numeric; a value such as "3a"
            // passes the rank check above but throws here.
            txtWinnerRank.setText("#" + showWinnerCountInFormat(Integer.parseInt(feed.getShortlistPosition())));
        } else {
            txtWinnerRank.setVisibility(View.GONE);
        }

        // The flag icon and both winner dividers are tinted with the event color whether or not
        // the winner frame is shown.
        imgFlag.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        winnerDividerTop.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        winnerDividerBottom.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        // The winner frame replaces the time row only for a flagged winner that also has a rank; a
        // winner without a rank is laid out like a non-winner.
        if (feed.getIsWinner() != null && feed.getIsWinner() == 1) {

            isWinner = 1;

            if (isWiningsRanks) {
                frmWinner.setVisibility(View.VISIBLE);
                linTime.setVisibility(View.GONE);

                winnerDividerTop.setVisibility(View.VISIBLE);
                winnerDividerBottom.setVisibility(View.VISIBLE);
            } else {
                frmWinner.setVisibility(View.GONE);
                linTime.setVisibility(View.VISIBLE);

                winnerDividerTop.setVisibility(View.GONE);
                winnerDividerBottom.setVisibility(View.GONE);
            }
        } else {
            isWinner = 0;
            frmWinner.setVisibility(View.GONE);
            linTime.setVisibility(View.VISIBLE);

            winnerDividerTop.setVisibility(View.GONE);
            winnerDividerBottom.setVisibility(View.GONE);
        }

        // The toolbar title becomes "POST - by <postedby>" only when that extra was non-empty.
        if (postedby != null && !postedby.equals("")) {
            toolbar_title.setText("POST - by " + postedby);
        }

        // The comment list shows whenever comments are allowed, but the entry row is shown only
        // while status is ONGOING; otherwise this branch leaves the entry row untouched.
        if(isAttendeeCanComment == 1) {
            if (status.equalsIgnoreCase("ONGOING")) {
                linearPostComment.setVisibility(View.VISIBLE);
            }
            linearComment.setVisibility(View.VISIBLE);
        }else{
            linearPostComment.setVisibility(View.GONE);
            linearComment.setVisibility(View.GONE);
        }

        // for polls
        if (posttype.equals("POLLS")) {
            // For polls the caption is replaced by the poll question, so the caption and hashtag
            // steps below render the question.
            if (feed != null && feed.getPollQuestion() != null) {
                caption = feed.getPollQuestion();
            }
        }

        // The refetch runs only for these entry points; the remaining rendering still uses the
        // extras and the feed already read.
        if (screenfrom.equalsIgnoreCase("notification_list") || screenfrom.equalsIgnoreCase("1")
                || screenfrom.equalsIgnoreCase("EntryContest")) {
            getFeedInfoApiCall(feedId);
        }

        // Only this line checks feed for null before using it, but it assumes getUserId() is
        // non-null.
        if (feed != null)
            feedUploadedUserId = feed.getUserId().getId();

        toolbar_title.setTypeface(typefaceRegular);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Exactly one content card is visible per known post type; an unrecognized posttype leaves
        // every card's visibility as it was.
        if (posttype.equals("PHOTO") || posttype.equals("SELFIE")) {
            linearPhotoCard.setVisibility(View.VISIBLE);
            linearVideoCard.setVisibility(View.GONE);
            linearLookingForCard.setVisibility(View.GONE);
            linearLinkCard.setVisibility(View.GONE);
            linearPollCard.setVisibility(View.GONE);
            txtCaption.setVisibility(View.VISIBLE);
        } else if (posttype.equals("DISCUSSION")) {
            linearPhotoCard.setVisibility(View.GONE);
            linearVideoCard.setVisibility(View.GONE);
            linearLookingForCard.setVisibility(View.GONE);
            linearLinkCard.setVisibility(View.GONE);
            linearPollCard.setVisibility(View.GONE);
            txtCaption.setVisibility(View.VISIBLE);
        } else if (posttype.equals("VIDEO")) {
            linearPhotoCard.setVisibility(View.GONE);
            linearVideoCard.setVisibility(View.VISIBLE);
            linearLookingForCard.setVisibility(View.GONE);
            linearLinkCard.setVisibility(View.GONE);
            linearPollCard.setVisibility(View.GONE);
            txtCaption.setVisibility(View.VISIBLE);
        } else if (posttype.equals("INTRO")) {
            linearPhotoCard.setVisibility(View.GONE);
            linearVideoCard.setVisibility(View.GONE);
            linearLookingForCard.setVisibility(View.VISIBLE);
            linearLinkCard.setVisibility(View.GONE);
            linearPollCard.setVisibility(View.GONE);
            txtCaption.setVisibility(View.VISIBLE);
        } else if (posttype.equals("LINKS")) {
            linearPhotoCard.setVisibility(View.GONE);
            linearVideoCard.setVisibility(View.GONE);
            linearLookingForCard.setVisibility(View.GONE);
            linearLinkCard.setVisibility(View.VISIBLE);
            linearPollCard.setVisibility(View.GONE);
            txtCaption.setVisibility(View.VISIBLE);
        } else if (posttype.equals("POLLS")) {
            linearPhotoCard.setVisibility(View.GONE);
            linearVideoCard.setVisibility(View.GONE);
            linearLookingForCard.setVisibility(View.GONE);
            linearLinkCard.setVisibility(View.GONE);
            linearPollCard.setVisibility(View.VISIBLE);
            txtCaption.setVisibility(View.GONE);
        }

        // User name txtView
        if (!name.isEmpty())
            txtName.setText(Html.fromHtml(name));
        else
            txtName.setText("");

        // User org txtView
        if (!organization.isEmpty())
            txtOrganization.setText(Html.fromHtml(organization.replace("\n", "<br>")));
        else
            txtOrganization.setVisibility(View.GONE);

        // Time txtView
        if (!posttime.isEmpty())
            txtTime.setText(Html.fromHtml(posttime));

        // The placeholder is a first-letter avatar when checkForFirstLetter accepts the first
        // character (for example "anna" gives "A") and the generic avatar otherwise, including for
        // an empty name.
        if (!name.equals("")) {

            if (GeneralHelper.checkForFirstLetter("" + name.charAt(0))) {

                String uppercaseFirstLetter = ("" + name.charAt(0)).toUpperCase();

                placeholder = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, uppercaseFirstLetter, true);

            } else {

                placeholder = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "",
                        false);
            }
        } else {
            placeholder = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
        }

        // profileimage is a file name appended to the thumbnail path, with the placeholder shown
        // as the thumbnail while it loads; with no placeholder the raw profileimage value is
        // loaded instead.
        if (!placeholder.isEmpty()) {
            if (!profileimage.isEmpty()) {
                Glide.with(activity).asBitmap().load(
                        ServerSettings.MEDIA_URL + "profile/thumb/" + profileimage)
                        .thumbnail(Glide.with(activity).asBitmap().load(placeholder))
                        .into(ivProfileImage);

            } else {
                Glide.with(activity).asBitmap()
                        .load(placeholder)
                        .thumbnail(Glide.with(activity).asBitmap().load(placeholder))
                        .into(ivProfileImage);
            }
        } else {
            if (!profileimage.isEmpty())
                Glide.with(activity).asBitmap().load(profileimage).into(ivProfileImage);
        }


        // Offering txtView
        if (introType != null && introType.equalsIgnoreCase("LOOK")) {
            // introType is normalized to upper case so later comparisons can use exact equality;
            // values other than LOOK and OFFER leave the label and icon unchanged.
            introType = "LOOK";
            txtOfferingLookingFor.setText("LOOKING FOR");
            ivOfferingLookingFor.setImageResource(R.drawable.looking_for_icon);
        } else if (introType != null && introType.equalsIgnoreCase("OFFER")) {
            introType = "OFFER";
            txtOfferingLookingFor.setText("OFFERING");
            ivOfferingLookingFor.setImageResource(R.drawable.offering_icon);
        }

        // Caption txtView
        if (posttype.equals("INTRO")) {
            // INTRO posts use the separate txtCaptionIntro view, and every other type uses
            // txtCaption; the empty-caption and poll branches below can still hide these again.
            txtCaption.setVisibility(View.GONE);
            txtCaptionIntro.setVisibility(View.VISIBLE);
        } else {
            txtCaption.setVisibility(View.VISIBLE);
            txtCaptionIntro.setVisibility(View.GONE);
        }

        // In both branches the text shown comes from makeHastTagColor applied to the trimmed
        // caption; the "<br>" replacements feed only the hashtag helpers.
        if (!caption.isEmpty()) {

            if (posttype.equals("INTRO")) {
                List<String> hashTagsList = generalHelper.getHashTagsFromString(caption.replace("\n", "<br>"));
                GeneralHelper.makeHashTagsTextBold(
                        caption.replace("\n", "<br>"), hashTagsList);
                txtCaptionIntro.setText(GeneralHelper.makeHastTagColor(caption.trim()));
            } else {
                generalHelper.getHashTagsFromString(caption.replace("\n", "<br>"));
                txtCaption.setText(GeneralHelper.makeHastTagColor(caption.trim()));
            }
        } else {
            // An empty caption clears and hides both caption views and clears the poll question
            // text.
            txtCaption.setText("");
            tvPollQuestion.setText("");
            txtCaptionIntro.setText("");

            txtCaption.setVisibility(View.GONE);
            txtCaptionIntro.setVisibility(View.GONE);
        }

        // Caption txtView for polls
        if (posttype.equals("POLLS")) {
            // Polls render the question, now held in caption, in tvPollQuestion and hide
            // txtCaption, overriding the visibility set earlier.
            List<String> hashTagsList = generalHelper.getHashTagsFromString(caption.replace("\n", "<br>"));
            GeneralHelper.makeHashTagsTextBold(
                    caption.replace("\n", "<br>"), hashTagsList);
            tvPollQuestion.setText(GeneralHelper.makeHastTagColor(caption.trim()));

            txtCaption.setVisibility(View.GONE);
            tvPollQuestion.setVisibility(View.VISIBLE);
        }

        // Comment Count txtView
        if (!comment_count.isEmpty())
            txtCommentCounts.setText(comment_count);
        else
            txtCommentCounts.setText("0");

        // Like Count txtView
        if (!like_count.isEmpty())
            txtLikeCounts.setText(like_count);
        else
            txtLikeCounts.setText("00");

        // Play button
        if (posttype.equals("VIDEO"))
            ivPlay.setVisibility(View.VISIBLE);
        else
            ivPlay.setVisibility(View.GONE);

        // Desc txtView
        if (!desc.isEmpty()) {
            // Description, title and URL are rendered through Html.fromHtml, so stored markup is
            // interpreted; an empty value hides its view.
            txtDesc.setVisibility(View.VISIBLE);
            txtDesc.setText(Html.fromHtml(desc));
        } else {
            txtDesc.setText("");
            txtDesc.setVisibility(View.GONE);
        }

        // Title txtView
        if (!title.isEmpty()) {
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(Html.fromHtml(title));
        } else {
            txtTitle.setText("");
            txtTitle.setVisibility(View.GONE);
        }

        // URL txtView
        if (!url.isEmpty()) {
            txtUrl.setVisibility(View.VISIBLE);
            txtUrl.setText(Html.fromHtml(url));
        } else {
            txtUrl.setText("");
            txtUrl.setVisibility(View.GONE);
        }

        // Image for photo, video and link
        if (!image.isEmpty()) {
            // The photo's view height is computed from the stored height and width before loading,
            // so the card reserves its aspect-correct space first.
            if (posttype.equals("PHOTO") || posttype.equals("SELFIE")) {

                ivPhotoCard.getLayoutParams().height = generalHelper.getImageHeightAspectRatio(activity,
                        height, width);

                new GlideImageLoader(ivPhotoCard, circularProgressBarPhoto).load(image, requestOptions, activity);

            } else if (posttype.equals("VIDEO")) {

                // requestOptions is a shared field, so the no_video placeholder and error image
                // set here stay on it for later loads.
                requestOptions.placeholder(R.drawable.no_video);
                requestOptions.error(R.drawable.no_video);

                ivVideoImage.getLayoutParams().height = generalHelper.getImageHeightAspectRatio(activity,
                        height, width);
                new GlideImageLoader(ivVideoImage, circularProgressBarVideo).load(image, requestOptions, activity);

            } else if (posttype.equals("LINKS")) {

                // Link previews keep their layout height, unlike photo and video cards.
                new GlideImageLoader(imgLink, circularProgressBarLink).load(image, requestOptions, activity);

            }
        }

        // INTRO posts replace the heart row with the interest button, whose color and label follow
        // feed.getIsLiked().
        if (posttype.equals("INTRO")) {

            linearLike.setVisibility(View.GONE);

            // Is Liked or not for INTRO
            // Change button color and Interested or I'm Interested
            if (feed != null) {
                if (feed.getIsLiked() != null && feed.getIsLiked().equalsIgnoreCase("YES")) {
                    interestedBtnGradient = (GradientDrawable) btnOfferingLookingFor.getBackground();
                    interestedBtnGradient.setColor(context.getResources().getColor(R.color.disabled_button_color));
                    btnOfferingLookingFor.setText("Interested");
                } else {
                    interestedBtnGradient = (GradientDrawable) btnOfferingLookingFor.getBackground();
                    interestedBtnGradient.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    btnOfferingLookingFor.setText("I'm Interested");
                }
            } else {
                interestedBtnGradient = (GradientDrawable) btnOfferingLookingFor.getBackground();
                interestedBtnGradient.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                btnOfferingLookingFor.setText("I'm Interested");
            }

            // Code for check interested and single line and multi line
            ArrayList<LikedBy> likedDataListIntrested = new ArrayList<>();
            // Everything inside this block runs only when feed is non-null.
            if (feed != null) {
                // interested text view and gradient drawable
                boolean isOwnPost = false;
                // The author is detected by comparing the feed's user ID, ignoring case, with the
                // logged-in user ID preference; authors don't get the interest button.
                if (feed.getUserId() != null && feed.getUserId().getId() != null
                        && feed.getUserId().getId().equalsIgnoreCase(generalHelper
                        .loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                    isOwnPost = true;
                    btnOfferingLookingFor.setVisibility(View.GONE);
                } else {
                    isOwnPost = false;
                    btnOfferingLookingFor.setVisibility(View.VISIBLE);
                }

                // Only the author sees who is interested, and only when at least one person is
                // listed.
                if (isOwnPost &&
                        feed.getLikedBy() != null && feed.getLikedBy().size() > 0) {

                    txtPeopleLiked.setVisibility(View.VISIBLE);

                    // More than two interested users give one line naming the first two, then a
                    // count; for likers A, B, C and D the text reads "A, B and 2 others are
                    // interested!".
                    if (feed.getLikedBy().size() > 2) {
                        // Multi Line
                        likedDataListIntrested.addAll(feed.getLikedBy());

                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        String strNames = "";
                        // Only the first two entries are named; the first gets ", " appended so
                        // the second follows it directly.
                        for (int x = 0; x < 2; x++) {

                            if (feed.getLikedBy().get(x) != null) {

                                if (feed.getLikedBy().get(x).getFirstName() != null
                                        && !feed.getLikedBy().get(x).getFirstName().isEmpty()) {
                                    strNames = feed.getLikedBy().get(x).getFirstName();
                                }

                                if (feed.getLikedBy().get(x).getLastName() != null
                                        && !feed.getLikedBy().get(x).getLastName().isEmpty()) {
                                    // A last name stands alone when the first entry had no first
                                    // name; otherwise it is appended after a space.
                                    if (x == 0 && strNames.isEmpty()) {
                                        strNames = feed.getLikedBy().get(x).getLastName();
                                    } else {
                                        strNames = strNames + " " + feed.getLikedBy().get(x).getLastName();
                                    }
                                }

                                if (x == 0) {
                                    strNames = strNames + ", ";
                                }

                                SpannableString spanUserNameBold = new SpannableString(strNames);
                                spanUserNameBold.setSpan(new ForegroundColorSpan(
                                                context.getResources().getColor(R.color.textPrimaryDark)),
                                        0, spanUserNameBold.length(), 0);

                                ssb.append(spanUserNameBold);
                            }
                        }

                        if (feed.getLikedBy().size() > 2) {

                            SpannableString spanCloseBrakets = new SpannableString(" and ");
                            spanCloseBrakets.setSpan(
                                    new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)),
                                    0, spanCloseBrakets.length(), 0);
                            ssb.append(spanCloseBrakets);

                            // Singular or plural follows the remaining count: five likers leave 3
                            // and give "3 others are interested!", while three leave 1 and give "1
                            // other is interested!".
                            String other = feed.getLikedBy().size() - 2 == 1 ?
                                    ((feed.getLikedBy().size() - 2) + " other ") :
                                    ((feed.getLikedBy().size() - 2) + " others ");

                            SpannableString spanCloseBrakets1 = new SpannableString(other);
                            spanCloseBrakets1.setSpan(
                                    new ForegroundColorSpan(
                                            context.getResources().getColor(R.color.textPrimaryDark)),
                                    0, other.length(), 0);
                            ssb.append(spanCloseBrakets1);

                            String other2 = feed.getLikedBy().size() - 2 == 1 ? "is interested!" : "are interested!";

                            SpannableString spanCloseBrakets2 = new SpannableString(other2);
                            spanCloseBrakets2.setSpan(
                                    new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)),
                                    0, spanCloseBrakets2.length(), 0);
                            ssb.append(spanCloseBrakets2);

                        } else {
                            SpannableString spanCloseBrakets = new SpannableString(" are interested!");
                            spanCloseBrakets.setSpan(
                                    new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)),
                                    0, spanCloseBrakets.length(), 0);
                            ssb.append(spanCloseBrakets);
                        }

                        // Tapping the summary opens the full interest list for this feedId, titled
                        // "Interests".
                        txtPeopleLiked.setText(ssb, TextView.BufferType.SPANNABLE);
                        txtPeopleLiked.setMovementMethod(LinkMovementMethod.getInstance());
                        txtPeopleLiked.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(activity, FeedLikeListActivity.class);
                                intent.putExtra("cameFrom", "feedLikeList");
                                intent.putExtra("feedId", feedId);
                                intent.putExtra("title", "Interests");
                                startActivity(intent);
                            }
                        });

                    } else {
                        // Single Line
                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        String strNames = "";
                        // One or two interested users are all named; one gives "A is interested!"
                        // and two give "A and B are interested!".
                        for (int x = 0; x < feed.getLikedBy().size(); x++) {

                            if (feed.getLikedBy().get(x).getFirstName() != null
                                    && !feed.getLikedBy().get(x).getFirstName().isEmpty()) {
                                strNames = feed.getLikedBy().get(x).getFirstName();
                            }

                            if (feed.getLikedBy().get(x).getLastName() != null
                                    && !feed.getLikedBy().get(x).getLastName().isEmpty()) {
                                if (x == 0 && strNames.isEmpty()) {
                                    strNames = feed.getLikedBy().get(x).getLastName();
                                } else {
                                    strNames = strNames + " " + feed.getLikedBy().get(x).getLastName();
                                }
                            }


                            // " and " is appended only after the first of two names.
                            if (feed.getLikedBy().size() > 1 && x == 0) {

                                SpannableString spanUserNameBold = new SpannableString(strNames);
                                spanUserNameBold.setSpan(
                                        new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimaryDark)),
                                        0, spanUserNameBold.length(), 0);
                                ssb.append(spanUserNameBold);

                                if (feed.getLikedBy().size() > 1) {

                                    SpannableString spanCloseBrakets = new SpannableString(" and ");
                                    spanCloseBrakets.setSpan(
                                            new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)),
                                            0, spanCloseBrakets.length(), 0);
                                    ssb.append(spanCloseBrakets);
                                }

                            } else {

                                SpannableString spanUserNameBold = new SpannableString(strNames);
                                spanUserNameBold.setSpan(
                                        new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimaryDark)),
                                        0, spanUserNameBold.length(), 0);
                                ssb.append(spanUserNameBold);
                            }
                        }

                        SpannableString spanCloseBrakets = new SpannableString(" is interested!");

                        if (feed.getLikedBy().size() > 1) {
                            spanCloseBrakets = new SpannableString(" are interested!");
                        }
                        spanCloseBrakets.setSpan(
                                new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)),
                                0, spanCloseBrakets.length(), 0);
                        ssb.append(spanCloseBrakets);

                        txtPeopleLiked.setText(ssb, TextView.BufferType.SPANNABLE);
                        txtPeopleLiked.setMovementMethod(LinkMovementMethod.getInstance());
                        txtPeopleLiked.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(activity, FeedLikeListActivity.class);
                                intent.putExtra("cameFrom", "feedLikeList");
                                intent.putExtra("feedId", feedId);
                                intent.putExtra("title", "Interests");
                                startActivity(intent);
                            }
                        });
                    }
                } else {
                    txtPeopleLiked.setVisibility(View.GONE);
                }
            }
        } else {
            // Non-INTRO posts show the heart, red with the event tint when liked and grey with the
            // unlike color otherwise, and grey when there is no feed.
            linearLike.setVisibility(View.VISIBLE);

            // Is Liked or not
            if (feed != null) {
                if (feed.getIsLiked() != null && feed.getIsLiked().equalsIgnoreCase("YES")) {
                    ivLike.setImageResource(R.drawable.heart_red);
                    ivLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                } else {
                    ivLike.setImageResource(R.drawable.heart_grey);
                    ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));
                }
            } else {
                ivLike.setImageResource(R.drawable.heart_grey);
                ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));
            }
        }

        // Liking is enabled only while status is ONGOING; a disabled view does not receive the
        // click listener below.
        if(status.equalsIgnoreCase("ONGOING")) {
            ivLike.setEnabled(true);
        }else{
            ivLike.setEnabled(false);
        }

        // Like Click
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (feed != null) {

                    // A null like flag is treated as "NO" before toggling, so the first tap likes
                    // the post.
                    if (feed.getIsLiked() == null) {
                        feed.setIsLiked("NO");
                    }

                    // The icon and flag flip before the call, so the screen shows the new state
                    // without waiting for a response.
                    if (feed.getIsLiked().equals("YES")) {

                        isLiked = "NO";
                        feed.setIsLiked("NO");

                        ivLike.setImageResource(R.drawable.heart_grey);
                        ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));

                    } else {

                        isLiked = "YES";
                        feed.setIsLiked("YES");

                        ivLike.setImageResource(R.drawable.heart_red);
                        ivLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    }

                    // Passes the "heart" type and the new state; the interest button below makes
                    // the same call with "interest".
                    makeLikeApiCall("heart", null, txtLikeCounts, feedId, isLiked);
                }
            }
        });

        // Interested Button Click
        btnOfferingLookingFor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (feed != null) {
                    // Comparing with the constant first makes a null like flag count as not
                    // interested.
                    if ("YES".equals(feed.getIsLiked())) {

                        isLiked = "NO";
                        feed.setIsLiked("NO");

                        ((GradientDrawable) btnOfferingLookingFor.getBackground())
                                .setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        btnOfferingLookingFor.setText("I'm Interested");

                    } else {

                        isLiked = "YES";
                        feed.setIsLiked("YES");

                        ((GradientDrawable) btnOfferingLookingFor.getBackground())
                                .setColor(context.getResources().getColor(R.color.disabled_button_color));
                        btnOfferingLookingFor.setText("Interested");
                    }

                    makeLikeApiCall("interest", btnOfferingLookingFor, txtLikeCounts, feedId, isLiked);
                }
            }
        });

        // Photo card Click:- Goto photo view screen
        ivPhotoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full-screen viewer with the image URL and the caption text currently
                // displayed.
                if (!image.isEmpty()) {
                    Intent intent = new Intent(activity, FullScreenImageActivity.class);
                    intent.putExtra("image_url", image);
                    intent.putExtra("caption", txtCaption.getText().toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            }
        });

        // Play button Click:- Goto Video player screen or URL
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty videoType does nothing; FACEBOOK, VIMEO and unknown types open videoUrl
                // externally, NATIVE plays the CDN file and YOUTUBE plays inline.
                if (videoType != null && !videoType.isEmpty()) {

                    if (videoType.equalsIgnoreCase("FACEBOOK") || videoType.equalsIgnoreCase("VIMEO")) {

                        if (videoUrl != null && !videoUrl.equals("")) {

                            String url = videoUrl;
                            if (url != null && !url.isEmpty()) {
                                String start = "http://";
                                String start1 = "https://";
                                if (!url.startsWith(start) && !url.startsWith(start1)) {
                                    url = "http://" + url;
                                }
                                try {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    context.startActivity(i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    } else if (videoType.equalsIgnoreCase("NATIVE")) {


                        if (videoUrl != null && !videoUrl.isEmpty()) {

                            // Rebuilds the same CDN URL as onCreate and also stores it in the
                            // field before starting the full-screen player in native mode.
                            String finalVideoUrl = ServerSettings.MEDIA_URL + "contest/"
                                    + generalHelper.loadPreferences(Utility.EVENT_ID) + "/videos/" + videoUrl;
                            EntryFeedPostInfoActivity.this.finalVideoUrl = ServerSettings.MEDIA_URL + "contest/"
                                    + generalHelper.loadPreferences(Utility.EVENT_ID) + "/videos/" + videoUrl;

                            Intent intent = new Intent(context, FullScreenVideoPlay.class);
                            intent.putExtra("videoUrl", finalVideoUrl);
                            intent.putExtra("camefrom", "native");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }

                    } else if (videoType.equalsIgnoreCase("YOUTUBE")) {

                        if (videoUrl != null && !videoUrl.isEmpty()) {

                            // YouTube plays inside the page: the play button and both images are
                            // hidden, and the web view with its progress bar is shown before
                            // loading.
                            finalVideoUrl = videoUrl;

                            ivPlay.setVisibility(View.GONE);
                            ivPhotoCard.setVisibility(View.GONE);
                            ivVideoImage.setVisibility(View.GONE);
                            wvVideo.setVisibility(View.VISIBLE);
                            webviewProgress.setVisibility(View.VISIBLE);
                            loadYoutubeVideo(wvVideo, videoUrl);
                        }

                    } else {

                        if (videoUrl != null && !videoUrl.equals("")) {

                            String url = videoUrl;
                            if (url != null && !url.isEmpty()) {
                                String start = "http://";
                                String start1 = "https://";
                                if (!url.startsWith(start) && !url.startsWith(start1)) {
                                    url = "http://" + url;
                                }
                                try {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    context.startActivity(i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        });

        // Profile Image Click
        ivProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The profile screen gets the name, organization, thumbnail URL and target_id
                // passed into this activity, not values from the feed.
                Intent i = new Intent(context, AttendeeProfileActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("cameFrom", "FeedPostInfoActivity");
                i.putExtra("name", name);
                i.putExtra("organisation", organization + "");
                i.putExtra("profileImg", ServerSettings.MEDIA_URL + "profile/thumb/" + profileimage);
                i.putExtra("targetId", target_id);

                context.startActivity(i);
            }
        });

        // Total votes over all poll options
        int totalvoteforpoll = 0;
        // Sums the numeric hits of every non-null option, skipping null or empty counts; hits "3",
        // "" and "2" total 5, and non-numeric text throws NumberFormatException.
        if (feed != null && feed.getOption() != null && feed.getOption().size() > 0) {
            for (int f = 0; f < feed.getOption().size(); f++) {

                if (feed.getOption().get(f) != null) {
                    if (feed.getOption().get(f).getHits() != null && !feed.getOption().get(f).getHits().isEmpty())
                        totalvoteforpoll = totalvoteforpoll + (Integer.valueOf(feed.getOption().get(f).getHits()));
                }
            }
        }

        // Without an end time the poll counts as "closed"; otherwise getTimeLeftForPoll turns the
        // end time in milliseconds into the label.
        pollTimeLeft = "closed";
        if (feed != null && feed.getPollEndMilli() != null && !feed.getPollEndMilli().isEmpty()) {
            pollTimeLeft = generalHelper.getTimeLeftForPoll(Long.valueOf(feed.getPollEndMilli()));
        } else {
            pollTimeLeft = "closed";
        }

        // Only exactly one vote is singular: "1 Vote . closed", while 0 or 2 give "0 Votes . ..."
        // and "2 Votes . ...".
        if (totalvoteforpoll == 1) {
            txtVoteCountWithTime.setText(totalvoteforpoll + " Vote" + " . " + pollTimeLeft);
        } else {
            txtVoteCountWithTime.setText(totalvoteforpoll + " Votes" + " . " + pollTimeLeft);
        }

        // The closed state passed to the option builders comes from the label, so "closed" in any
        // letter case closes the poll.
        if(pollTimeLeft.equalsIgnoreCase("closed")){
            pollClosed = true;
        }else {
            pollClosed = false;
        }

        if(posttype.equalsIgnoreCase("POLLS")){

            // Only poll type "RADIO" (any case) uses the radio group; any other or missing type
            // uses the checkbox layout.
            if (feed != null && feed.getPollType() != null && feed.getPollType().equalsIgnoreCase("RADIO")) {
                linearCheckBox.setVisibility(View.GONE);
                radioGroupPoll.setVisibility(View.VISIBLE);
                addRadioButtonOptionsPoll(feed, radioGroupPoll, pollClosed, position);
            } else {
                linearCheckBox.setVisibility(View.VISIBLE);
                radioGroupPoll.setVisibility(View.GONE);
                addCheckBoxOptionsPoll(feed, linearCheckBox, pollClosed, position);
            }
        }

        // Posted so the line count is read after layout; before layout getLineCount() returns 0.
        // The caption starts unclipped, so over five lines offers "less".
        txtCaption.post(new Runnable() {
            @Override
            public void run() {
                if(txtCaption.getLineCount() > 5) {
                    txtExpandText.setText("less");
                    txtExpandText.setVisibility(View.VISIBLE);
                }else{
                    txtExpandText.setVisibility(View.GONE);
                }
            }
        });

        // Same deferred measurement for the INTRO caption and its own toggle.
        txtCaptionIntro.post(new Runnable() {
            @Override
            public void run() {
                if(txtCaptionIntro.getLineCount() > 5) {
                    txtExpandTextIntro.setText("less");
                    txtExpandTextIntro.setVisibility(View.VISIBLE);
                }else{
                    txtExpandTextIntro.setVisibility(View.GONE);
                }
            }
        });

        txtExpandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle state is the label itself: "less" collapses to five lines and shows
                // "...more", and any other label expands without limit and shows "less".
                if (txtExpandText.getText().equals("less")) {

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
                // Same label-driven collapse and expand for the INTRO caption.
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

        // Comments are requested last, for page 0, after the post views are filled.
        makeApiCallForCommentList(String.valueOf(pagenumber));

    }

    /*
     * Shows one entry of a contest feed with its comments, and pages in more comments as the user
     * scrolls. initialization binds the views and tints them with the event colour. It also wires
     * listeners for typing and posting a comment, opening the like list, opening a link card and
     * scrolling. Reaching the bottom of the scroll view calls makeApiCallForCommentList after a short
     * delay, which appends the returned comments to commentList and advances the shared paging state
     * in pagenumber, totalPages, last_page and loading. initialization needs context, activity,
     * generalHelper and allApiCalls assigned first, and the page request needs feedId and contestId
     * set.
     */

    /**
     * Must run after context, activity, generalHelper and allApiCalls are assigned, because it
     * dereferences them at once; EVENT_COLOR should also be set, since the toolbar and button take
     * it unparsed.
     */
    public void initialization() {
        loaderDialog = new LoaderDialog(context, false);
        loaderDialog.setCancelable(false);
        // Glide options that load at high priority and fall back to the wide placeholder drawable
        // when a load fails.
        requestOptions = new RequestOptions();
        requestOptions.priority(Priority.HIGH);
        requestOptions.error(R.drawable.section_image_placeholde_wide);
        toolbar = findViewById(R.id.toolbar);
        frmWinner = findViewById(R.id.frmWinner);
        imgFlag = findViewById(R.id.imgFlag);
        linTime = findViewById(R.id.linTime);
        txtWinnerRank = findViewById(R.id.txtWinnerRank);
        winnerDividerTop = findViewById(R.id.winnerDividerTop);
        winnerDividerBottom = findViewById(R.id.winnerDividerBottom);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("");
        recylerViewCommentList = findViewById(R.id.commentList);
        etComment = findViewById(R.id.etComment);
        generalHelper.setCursorDrawableColor(etComment, (Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)))); // set cursor drawable color by event color
        btnPost = findViewById(R.id.btnPost);
        progressBar = findViewById(R.id.progressBar);
        // SRC_IN tints only the spinner drawable's own pixels with the event colour.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);

        nested_scroll_view = findViewById(R.id.nested_scroll_view);

        toolbar.setBackgroundColor(EVENT_COLOR);
        btnPost.setTextColor(EVENT_COLOR);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txtExpandText = findViewById(R.id.txtExpandText);
        txtExpandTextIntro = findViewById(R.id.txtExpandTextIntro);
        lin_no_search_result_found = findViewById(R.id.lin_no_search_result_found);
        imgEmpty = findViewById(R.id.imgEmpty);
        webviewProgress = findViewById(R.id.webviewProgress);

        ivProfileImage = findViewById(R.id.ivProfileImage);
        txtOrganization = findViewById(R.id.txtOrganization);
        txtName = findViewById(R.id.txtName);
        txtCaption = findViewById(R.id.txtCaption);
        txtTime = findViewById(R.id.txtTime);
        txtCommentCounts = findViewById(R.id.txtCommentCounts);
        txtLikeCounts = findViewById(R.id.txtLikeCounts);
        txtPeopleLiked = findViewById(R.id.txtPeopleLiked);
        ivPhotoCard = findViewById(R.id.ivPhotoCard);
        ivLike = findViewById(R.id.ivLike);
        ivPlay = findViewById(R.id.ivPlay);
        ivVideoImage = findViewById(R.id.ivVideoImage);
        wvVideo = findViewById(R.id.wvVideo);
        circularProgressBarVideo = findViewById(R.id.circularProgressBarVideo);
        circularProgressBarPhoto = findViewById(R.id.circularProgressBarPhoto);
        circularProgressBarLink = findViewById(R.id.circularProgressBarLink);
        // The two-level bars start with a first value of 0 and a second value of 100, drawn in the
        // event colour.
        circularProgressBarVideo.setProgressValue(0);
        circularProgressBarVideo.setProgressValue2(100);
        circularProgressBarVideo.setProgressColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        circularProgressBarPhoto.setProgressValue(0);
        circularProgressBarPhoto.setProgressValue2(100);
        circularProgressBarPhoto.setProgressColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        circularProgressBarLink.setProgressValue(0);
        circularProgressBarLink.setProgressValue2(100);
        circularProgressBarLink.setProgressColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        btnOfferingLookingFor = findViewById(R.id.btnOfferingLookingFor);
        ivOfferingLookingFor = findViewById(R.id.ivOfferingLookingFor);
        relOfferingLookingFor = findViewById(R.id.relOfferingLookingFor);
        txtCaptionIntro = findViewById(R.id.txtCaptionIntro);
        txtOfferingLookingFor = findViewById(R.id.txtOfferingLookingFor);
        linearLike = findViewById(R.id.linearLike);
        // LinkMovementMethod makes link spans inside the captions respond to taps.
        txtCaption.setMovementMethod(LinkMovementMethod.getInstance());
        txtCaptionIntro.setMovementMethod(LinkMovementMethod.getInstance());

        // The background is cast to GradientDrawable, so relOfferingLookingFor must have a shape
        // drawable background in the layout or this throws ClassCastException.
        GradientDrawable drawable = (GradientDrawable) relOfferingLookingFor.getBackground();
        drawable.setStroke((int) generalHelper.dipToPixels(context, context.getResources().getDimension(R.dimen._1dp)), EVENT_COLOR); // set stroke width and stroke color
        txtOfferingLookingFor.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        ivOfferingLookingFor.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        linearPhotoCard = findViewById(R.id.linearPhotoCard);
        linearVideoCard = findViewById(R.id.linearVideoCard);
        linearLinkCard = findViewById(R.id.linearLinkCard);
        linearPollCard = findViewById(R.id.linearPollCard);
        linearLookingForCard = findViewById(R.id.linearLookingForCard);
        imgLink = findViewById(R.id.imgLink);
        txtTitle = findViewById(R.id.txtTitle);
        txtDesc = findViewById(R.id.txtDesc);
        txtUrl = findViewById(R.id.txtUrl);
        radioGroupPoll = findViewById(R.id.radioGroupPoll);
        linearCheckBox = findViewById(R.id.linearCheckBox);
        linearTopRow = findViewById(R.id.linearTopRow);
        linearBottomRow = findViewById(R.id.linearBottomRow);
        linearPostComment = findViewById(R.id.linearPostComment);
        linearComment = findViewById(R.id.linearComment);
        txtVoteCountWithTime = findViewById(R.id.txtVoteCountWithTime);
        tvPollQuestion = findViewById(R.id.tvPollQuestion);
        linearBottomRow.setVisibility(View.VISIBLE);
        linearTopRow.setVisibility(View.VISIBLE);
        linearLayoutManager = new WrapContentLinearLayoutManager(context);
        recylerViewCommentList.setLayoutManager(linearLayoutManager);
        // Nested scrolling is off on the list so the outer NestedScrollView does all scrolling,
        // which is what lets its scroll listener detect the bottom for paging.
        recylerViewCommentList.setNestedScrollingEnabled(false);
        // isAttendeeCanComment is 1 unless changed before this runs; any other value hides the
        // comment list.
        if (isAttendeeCanComment == 1) {
            recylerViewCommentList.setVisibility(View.VISIBLE);
        } else {
            recylerViewCommentList.setVisibility(View.GONE);
        }
        // Two-state tint with entries tried in order, first match winning: the first matches any
        // state without state_checked (grey), the second matches checked (event colour).
        colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked}  // checked
                },
                new int[]{

                        Color.parseColor("#BDBDBD"),
                        Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))
                }
        );
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The post button is enabled only while the text, after sanitizedHTMLtag and trim,
                // is non-empty; typing only spaces, for example, leaves it disabled.
                if (generalHelper.sanitizedHTMLtag(s.toString()).trim().isEmpty()) {
                    btnPost.setClickable(false);
                    btnPost.setEnabled(false);
                } else {
                    btnPost.setClickable(true);
                    btnPost.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Scrolls the page to its bottom so the input stays in view when tapped.
                nested_scroll_view.fullScroll(View.FOCUS_DOWN);
                etComment.requestFocus();
            }
        });

        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked again because the button state only follows text changes; the button is
                // disabled before the request so repeat taps cannot post twice, and the same
                // sanitized, trimmed text is sent with feedId.
                if (!generalHelper.sanitizedHTMLtag(etComment.getText().toString()).trim().equalsIgnoreCase("")) {
                    btnPost.setClickable(false);
                    btnPost.setEnabled(false);
                    generalHelper.hideSoftKeyboard(activity);

                    postCommentAPI(feedId, generalHelper.sanitizedHTMLtag(etComment.getText().toString()).trim());
                }
            }
        });
        txtLikeCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No list is opened when the counter text is exactly "00".
                if (!txtLikeCounts.getText().toString().equalsIgnoreCase("00")) {
                    if (feed != null && feed.getId() != null) {
                        Intent intent = new Intent(activity, FeedLikeListActivity.class);
                        intent.putExtra("cameFrom", "entryContestAdapter");
                        intent.putExtra("feedId", feed.getId());
                        activity.startActivity(intent);
                    }
                }
            }
        });
        linearLinkCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse(txtUrl.getText().toString().trim());
                    if (!url.trim().startsWith("http://") && !url.trim().startsWith("https://")) {

                        uri = Uri.parse("http://" + url.trim());
                    }
                    // FLAG_ACTIVITY_NEW_TASK is set because the intent is started through context
                    // rather than activity; if resolveActivity returns null no app can open the
                    // link and nothing starts, and any exception is only logged.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setData(uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Verify that the intent will resolve to an activity
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    generalHelper.printLog("Error_loading_url", e.getMessage() + " ");
                }
            }
        });
        // Load the next page of comments when scrolled down to the bottom
        nested_scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child of the scroll view is its content, and the bottom is reached when
                // scrollY is at least the content height minus the viewport height, while moving
                // down. For example, with content 2000 px and viewport 800 px, a downward scroll
                // to 1200 or more triggers a load.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    if (scrollY >= v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight() &&
                            scrollY > oldScrollY) {

                        // loading is set before the delayed post, so scroll events during the 500
                        // ms wait and the request do not queue duplicate loads; the no-argument
                        // Handler posts to the scroll callback's thread, and pagenumber is read
                        // when the runnable runs, not when it is posted.
                        if (!last_page && !loading) {
                            loading = true;
                            progressBar.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    makeApiCallForCommentList(String.valueOf(pagenumber));
                                }
                            }, 500);
                        }

                    }
                }
            }
        });
    }

    /**
     * Fetches one page of comments for feedId within contestId through the
     * paginate_contest_feed_comment call; without a connection nothing is sent, and the spinner
     * shown by the scroll listener stays visible.
     */
    private void makeApiCallForCommentList(String current_page) {
        if (InternetReachability.hasConnection(context)) {
            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            bpc.feedId = feedId;
            bpc.contestId = contestId;
            bpc.current_page = current_page;
            progressBar.setVisibility(View.VISIBLE);
            allApiCalls.mainResonseApiCall(activity, "paginate_contest_feed_comment", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    progressBar.setVisibility(View.GONE);
                    loading = false;
                    // Any loading footer in the adapter is removed before results are handled, on
                    // success and on error alike.
                    if (commentListAdapter != null && commentListAdapter.isLoadingAdded) {
                        commentListAdapter.removeLoadingFooter();
                    }
                    if (response != null) {
                        if (response.getStatus() == 200) {
                            if (response.getData() != null) {
                                Data data = response.getData();
                                if (data != null) {
                                    // A non-empty user role in the response is saved to
                                    // preferences as the logged-in user role.
                                    if (data.getUserRole() != null && !data.getUserRole().equalsIgnoreCase("")) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, data.getUserRole());
                                    }

                                    if (data.getComments() != null && data.getComments().size() > 0) {
                                        commentList.addAll(data.getComments());
                                        // The first non-empty page creates the adapter over
                                        // commentList with the ENTRY_CONTEST mode plus status and
                                        // endMilli; later pages only notify the adapter of
                                        // inserted rows.
                                        if (commentListAdapter == null) {
                                            commentListAdapter = new ContestCommentListAdapter(activity, context, commentList, "ENTRY_CONTEST",status,endMilli);
                                            recylerViewCommentList.setAdapter(commentListAdapter);
                                            loading = false;
                                        } else {
                                            commentListAdapter.notifyItemRangeInserted(commentList.size() - data.getComments().size(), data.getComments().size());
                                            loading = false;
                                        }
                                    }
                                    // Page 0 resets totalPages so an old count cannot carry over;
                                    // a response without totalPages then leaves it at 0 and marks
                                    // the last page.
                                    if (Integer.parseInt(current_page) == 0) {
                                        totalPages = 0;
                                    }
                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }
                                    // Worked example with totalPages 3: the page 0 response raises
                                    // pagenumber to 1, and page 1 raises it to 2. On page 2,
                                    // totalPages minus 1 equals pagenumber, so last_page becomes
                                    // true and scrolling stops requesting.
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else if ((totalPages - 1) == pagenumber) {
                                        last_page = true;
                                    } else {
                                        pagenumber++;
                                    }
                                }
                            }
                        } else {
                            // Any status other than 200 goes to statusCodeResponse with the status
                            // and message as strings, and the paging state is left unchanged.
                            generalHelper.statusCodeResponse(activity, context, response.getStatus() + "", response.getMessage() + "");
                        }
                    }
                }

                @Override
                public void onError(String response) {
                    // On error the spinner and footer are cleared and loading is reset;
                    // pagenumber and last_page stay as they were.
                    progressBar.setVisibility(View.GONE);
                    loading = false;
                    if (commentListAdapter != null && commentListAdapter.isLoadingAdded)
                        commentListAdapter.removeLoadingFooter();
                }
            });
        }
    }

    /*
     * Shows the details of a feed post: it plays an embedded YouTube video in a WebView and builds a
     * poll as a group of radio options, each with a result bar and a percentage label.
     * loadYoutubeVideo builds an autoplaying player page and attaches a myWebViewClient that shows and
     * hides the shared progress spinner. addRadioButtonOptionsPoll rebuilds the poll from the Feed
     * model and sets each option's checked state and results. A tap updates the Feed's hits, selected
     * options and vote-count label in place, then starts GetPollVoteResponseAsync. Both methods read
     * the generalHelper, context, activity, txtVoteCountWithTime and webviewProgress fields, so these
     * must be set before either method runs.
     */
    /*
     * Show feed post details.
     */

    /**
     * Loads an HTML page into the given WebView that embeds the video through the YouTube iframe
     * API and starts it playing without a tap.
     */
    public void loadYoutubeVideo(WebView rowFeedWebview, String videoId) {


        // Uri.encode percent-escapes reserved characters in the id before it is spliced into the
        // embed URL; a null id becomes an empty string.
        String encodedVideoId = videoId == null ? "" : Uri.encode(videoId);

        // The page loads the iframe API script. When the API calls onYouTubeIframeAPIReady, it
        // wraps the iframe with id playerId, and onPlayerReady calls playVideo. enablejsapi=1 lets
        // the API control that iframe, and playsinline keeps playback inside the page.
        String frameVideo = "<html><body style='margin:0px;padding:0px;'><script type='text/javascript' src='https://www.youtube.com/iframe_api'></script>" +
                "<script type='text/javascript'>" +
                "function onYouTubeIframeAPIReady(){ytplayer=new YT.Player('playerId',{events:{onReady:onPlayerReady}})}" +
                "function onPlayerReady(a){a.target.playVideo();}" +
                "</script>" +
                "<iframe id='playerId' type='text/html' width='100%' height='100%' src='https://www.youtube.com/embed/"
                + encodedVideoId + "?enablejsapi=1&rel=0&showinfo=0&playsinline=1&autoplay=1' frameborder='0' allowfullscreen></body></html>";


        final ProgressBar finalProgressBarVideo = webviewProgress;

        myWebViewClient videoWebViewClient = new myWebViewClient(finalProgressBarVideo, rowFeedWebview);


        // Tints the spinner with the stored event color; Color.parseColor throws
        // IllegalArgumentException if that preference isn't a parsable color string.
        finalProgressBarVideo.getIndeterminateDrawable().setColorFilter(Color
                        .parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)),
                PorterDuff.Mode.SRC_IN);

        rowFeedWebview.setWebViewClient(videoWebViewClient);

        // setMediaPlaybackRequiresUserGesture exists from API 17 on; turning it off is what lets
        // playVideo in onPlayerReady start without a tap.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rowFeedWebview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        rowFeedWebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        rowFeedWebview.setWebChromeClient(new ChromeClient());
        rowFeedWebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // JavaScript must be on, or neither the iframe API script nor the ready callbacks run and
        // the video never starts by itself.
        rowFeedWebview.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load fetch its resources from the network instead of the
        // WebView cache.
        rowFeedWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // With a null base URL the page is loaded with the about:blank origin; the player
        // resources come from the absolute https URLs in the markup.
        rowFeedWebview.loadDataWithBaseURL(null, frameVideo, "text/html", "utf-8", null);


    }


    /**
     * Drives spinner visibility for one WebView: shown when a navigation is intercepted, hidden
     * when any page finishes; the WebView is kept visible either way.
     */
    class myWebViewClient extends WebViewClient {
        ProgressBar progressBarVideo;
        WebView webViewFeed;

        myWebViewClient(ProgressBar progressBar, WebView webView) {
            this.webViewFeed = webView;
            this.progressBarVideo = progressBar;


        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {


            progressBarVideo.setVisibility(View.VISIBLE);
            webViewFeed.setVisibility(View.VISIBLE);


            // The default WebViewClient returns false, so the WebView loads the URL itself instead
            // of handing it to another app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // This also fires for the initial loadDataWithBaseURL page, which never passes through
            // shouldOverrideUrlLoading, so the spinner is hidden after the first load as well.
            progressBarVideo.setVisibility(View.GONE);
            webViewFeed.setVisibility(View.VISIBLE);


            super.onPageFinished(view, url);
        }
    }

    /**
     * function to add radio button options for poll type feeds.
     *
     * @param feed               Data to bind with views.
     * @param radioGroupPoll     Parent Radio button group where all the options are inserted.
     * @param isVotingClosed     True if voting is not allowed on the feed, otherwise false.
     * @param currentFeedListPos Current position of list item.
     */
    private void addRadioButtonOptionsPoll(final Feed feed, final RadioGroup radioGroupPoll, final boolean isVotingClosed, final int currentFeedListPos) {

        // Returns before removeAllViews, so a null feed or option list leaves whatever the group
        // already shows.
        if (feed == null || feed.getOption() == null) {
            return;
        }

        // Each option's container in option order, so index i matches radio id i; the click
        // listener reaches containers and their progress rows through it.
        ArrayList<LinearLayout> layoutArrayList = new ArrayList<>();

        // These params objects are shared by every option built in the loop below.
        LinearLayout.LayoutParams layoutParamsOptionItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParamsOptionProgress = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        RadioGroup.LayoutParams radioGroupLayout = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        radioGroupLayout.setMargins(0, generalHelper.convertDipToPixels(context, 3), 0, generalHelper.convertDipToPixels(context, 3));

        // Width 0 with weight 1 makes the bar fill whatever the row leaves beside the fixed-width
        // percentage label; 5dp tall with an 8dp gap on its right.
        LinearLayout.LayoutParams layoutParamsProgress = new LinearLayout.LayoutParams
                (
                        0,
                        generalHelper.convertDipToPixels(context, 5),
                        1f
                );
        layoutParamsProgress.setMargins
                (
                        0,
                        0,
                        generalHelper.convertDipToPixels(context, 8),
                        0
                );

        // Indexed by option position. The click listener captures these arrays and indexes them
        // with buttonView.getId(), which works because each radio's id is set to its index.
        RadioButton[] radioButtonsPoll = new RadioButton[feed.getOption().size()];
        TextView[] textViewPoll = new TextView[feed.getOption().size()];
        ProgressBar[] progressBarsPoll = new ProgressBar[feed.getOption().size()];

        // Maps option id to its stored "YES"/"NO" value, used below to restore which radio starts
        // checked. A repeated id keeps the last value, because put replaces.
        JSONObject jsonObjectSelected = new JSONObject();
        for (int x = 0; x < feed.getSelectedOptions().size(); x++) {
            try {
                jsonObjectSelected.put(feed.getSelectedOptions().get(x).getId(), feed.getSelectedOptions().get(x).getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Maps option id to its result percentage string, used below for the label text and bar
        // length.
        JSONObject jsonObjectResult = new JSONObject();
        for (int y = 0; y < feed.getPollResult().size(); y++) {
            try {
                jsonObjectResult.put(feed.getPollResult().get(y).getId(), feed.getPollResult().get(y).getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Clears earlier children so that rebuilding the poll does not stack a second set of
        // options.
        radioGroupPoll.removeAllViews();
        for (int i = 0; i < feed.getOption().size(); i++) {

            LinearLayout layoutOptionItem = new LinearLayout(context);
            layoutOptionItem.setOrientation(LinearLayout.VERTICAL);
            layoutOptionItem.setPadding(generalHelper.convertDipToPixels(context, 11), 0, 0, 0);
            layoutOptionItem.setLayoutParams(layoutParamsOptionItem);

            LinearLayout linearLayoutProgress = new LinearLayout(context);
            linearLayoutProgress.setGravity(Gravity.CENTER);
            // The same params object is changed on every pass, always with the same margins, so
            // every progress row ends up alike.
            layoutParamsOptionProgress.setMargins
                    (
                            generalHelper.convertDipToPixels(context, 5),
                            0,
                            generalHelper.convertDipToPixels(context, 16),
                            generalHelper.convertDipToPixels(context, 8)
                    );
            linearLayoutProgress.setLayoutParams(layoutParamsOptionProgress);
            linearLayoutProgress.setOrientation(LinearLayout.HORIZONTAL);

            textViewPoll[i] = new TextView(context);
            textViewPoll[i].setTextSize(12f);
            textViewPoll[i].setGravity(Gravity.CENTER);
            textViewPoll[i].setTextColor(context.getResources().getColor(R.color.colorPrimary));
            textViewPoll[i].setSingleLine();


            // A fixed 35dp label width keeps the bars the same length whatever the percentage
            // text.
            textViewPoll[i].setWidth(generalHelper.convertDipToPixels(context, 35));


            // Placeholder that stays when no result exists for this option; it is replaced further
            // down when one does.
            textViewPoll[i].setText("0.00%");
            // The horizontal style makes progress show as a filled bar instead of an indeterminate
            // spinner.
            progressBarsPoll[i] = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBarsPoll[i].setLayoutParams(layoutParamsProgress);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Starts with the deselected drawable; the click handler switches the pressed
                // option to progress_bar_selected.
                progressBarsPoll[i].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_deselected));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressBarsPoll[i].setProgressTintList(ColorStateList.valueOf(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
            }

            textViewPoll[i].setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));


            linearLayoutProgress.addView(progressBarsPoll[i]);
            linearLayoutProgress.addView(textViewPoll[i]);

            radioButtonsPoll[i] = new RadioButton(context);

            // A null or empty title is shown as "Others".
            if (feed.getOption().get(i).getTitle() != null && !feed.getOption().get(i).getTitle().isEmpty()) {
                radioButtonsPoll[i].setText(feed.getOption().get(i).getTitle());
            } else {
                radioButtonsPoll[i].setText("Others");
            }

            radioButtonsPoll[i].setTextSize(16f);
            radioButtonsPoll[i].setLayoutParams(radioGroupLayout);
            ColorStateList colorStateList = new ColorStateList
                    (
                            new int[][]{
                                    new int[]{android.R.attr.state_enabled}
                            },
                            new int[]{
                                    Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)) //enabled
                            }
                    );
            // Button tint lists exist from API 21 on, so older devices keep the default radio
            // color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                radioButtonsPoll[i].setButtonTintList(colorStateList);
            }

            radioButtonsPoll[i].setTextColor(activity.getResources()
                    .getColor(R.color.textPrimary1));
            // The id is the option index, which the listener uses to find its arrays and
            // container; the tag holds the option id that is compared and sent with the vote.
            radioButtonsPoll[i].setId(i);
            radioButtonsPoll[i].setTag(feed.getOption().get(i).getId());
            // Copies i into a final local so the anonymous listener can use it.
            final int optionIndex = i;
            radioButtonsPoll[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // setChecked calls made in code, such as the restore step below or the reset
                    // loop, also fire this listener. Only a real touch leaves the button pressed,
                    // so only user taps go on to count and submit a vote.
                    if (buttonView.isPressed()) {
                        // A YES already in the feed means the user voted before. Only a first vote
                        // adds to the option's hits and the total; changing a vote does not.
                        boolean isYesPresent = false;
                        List<SelectedOption> selectedOptionList = new ArrayList<>();
                        for (int x = 0; x < feed.getSelectedOptions().size(); x++) {
                            if (feed.getSelectedOptions().get(x).getValue().equalsIgnoreCase("YES")) {
                                isYesPresent = true;
                                break;
                            }
                        }
                        if (!isYesPresent) {
                            if (feed.getOption() != null && feed.getOption().size() > 0) {
                                for (int z = 0; z < feed.getOption().size(); z++) {
                                    if (feed.getOption().get(z) != null && feed.getOption().get(z).getId().equalsIgnoreCase(feed.getOption().get(optionIndex).getId())) {
                                        // Hits are kept as a string, so "4" is parsed, incremented
                                        // and stored back as "5".
                                        feed.getOption().get(z).setHits(Integer.valueOf(feed.getOption().get(z).getHits()) + 1 + "");
                                        // The new total is the label's leading number plus one:
                                        // "12 Votes . closed" gives "13". The label is then
                                        // rewritten as "13 Vote(s) . " plus pollTimeLeft, with the
                                        // word picked from the new total.
                                        String pollResult = Integer.parseInt(txtVoteCountWithTime.getText().toString().split(" ")[0]) + +1 + "";
                                        if (Integer.parseInt(pollResult) == 1) {
                                            txtVoteCountWithTime.setText(pollResult + " Vote . " + pollTimeLeft);
                                        } else {
                                            txtVoteCountWithTime.setText(pollResult + " Votes . " + pollTimeLeft);
                                        }
                                    }
                                }
                            }
                        }
                        // Resets every option: unchecked, progress row (child 1 of the container)
                        // shown, white background. It also rebuilds the selection list with the
                        // pressed option, matched case-insensitively by tag, marked YES and the
                        // rest NO.
                        for (int i = 0; i < feed.getOption().size(); i++) {
                            if (radioButtonsPoll[i] != null) {
                                radioButtonsPoll[i].setChecked(false);
                                layoutArrayList.get(i).getChildAt(1).setVisibility(View.VISIBLE);
                                layoutArrayList.get(i).setBackgroundColor(Color.WHITE);
                            }

                            SelectedOption selectedOption = new SelectedOption();
                            if (feed.getOption().get(i).getId().equalsIgnoreCase(buttonView.getTag().toString())) {
                                selectedOption.setId(feed.getOption().get(i).getId());
                                selectedOption.setValue("YES");
                            } else {
                                selectedOption.setId(feed.getOption().get(i).getId());
                                selectedOption.setValue("NO");
                            }
                            selectedOptionList.add(selectedOption);
                        }

                        // Replaces the feed's selection, so the next rebuild and the next
                        // isYesPresent check treat the user as having voted.
                        feed.setSelectedOptions(selectedOptionList);
                        // After the reset, re-applies the tapped button's own state: checked with
                        // the highlight background and selected bar drawable, or unchecked with
                        // the deselected drawable.
                        if (isChecked) {
                            radioButtonsPoll[buttonView.getId()].setChecked(true);
                            layoutArrayList.get(buttonView.getId()).setBackgroundColor(Color.parseColor(generalHelper.getEventColorOpacity("27")));
                            progressBarsPoll[buttonView.getId()]
                                    .setProgressDrawable(context.getResources()
                                            .getDrawable(R.drawable.progress_bar_selected));
                        } else {
                            radioButtonsPoll[buttonView.getId()].setChecked(false);
                            progressBarsPoll[buttonView.getId()]
                                    .setProgressDrawable(context.getResources()
                                            .getDrawable(R.drawable.progress_bar_deselected));
                        }
                        // Sends the option id from the tag, together with the feed, its id and the
                        // list position. Using THREAD_POOL_EXECUTOR keeps the request from queuing
                        // behind AsyncTasks run on the default serial executor.
                        String pollId = radioButtonsPoll[buttonView.getId()].getTag().toString();
                        if (feed != null && feed.getId() != null) {
                            new GetPollVoteResponseAsync
                                    (
                                            "RADIO",
                                            feed.getId(),
                                            pollId,
                                            feed,
                                            currentFeedListPos
                                    )
                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                }
            });
            // Order matters: the radio is child 0 and the progress row child 1, which the listener
            // relies on through getChildAt(1).
            layoutOptionItem.addView(radioButtonsPoll[i]);
            layoutOptionItem.addView(linearLayoutProgress);

            radioGroupPoll.addView(layoutOptionItem);
            // Added after the container is built, so layoutArrayList index i always matches option
            // i.
            layoutArrayList.add(layoutOptionItem);

            // When voting is closed or the stored vote_functionality flag is "NO" (any case),
            // results are always shown. The radio circle is replaced with a transparent drawable
            // and the button is disabled, so no vote can be sent.
            if (isVotingClosed || generalHelper.loadPreferences("vote_functionality").equalsIgnoreCase("NO")) {
                linearLayoutProgress.setVisibility(View.VISIBLE);
                radioButtonsPoll[i]
                        .setPadding
                                (
                                        generalHelper.convertDipToPixels(context, 8),
                                        generalHelper.convertDipToPixels(context, 0),
                                        generalHelper.convertDipToPixels(context, 0),
                                        generalHelper.convertDipToPixels(context, 0)
                                );


                radioButtonsPoll[i].setButtonDrawable(android.R.color.transparent);
                radioButtonsPoll[i].setEnabled(false);
                radioButtonsPoll[i].setClickable(false);

            } else {

                radioButtonsPoll[i]
                        .setPadding
                                (
                                        generalHelper.convertDipToPixels(context, 10),
                                        generalHelper.convertDipToPixels(context, 10),
                                        generalHelper.convertDipToPixels(context, 16),
                                        generalHelper.convertDipToPixels(context, 9)
                                );
                radioButtonsPoll[i].setEnabled(true);
                radioButtonsPoll[i].setClickable(true);
                // While voting is open, results are shown only if the user has a YES selection or
                // wrote the post; otherwise the progress row stays hidden until a vote is cast.
                boolean isYesPresent = false;
                for (int x = 0; x < feed.getSelectedOptions().size(); x++) {
                    if (feed.getSelectedOptions().get(x).getValue().equalsIgnoreCase("YES")) {
                        isYesPresent = true;
                        break;
                    }
                }

                if (isYesPresent) {
                    linearLayoutProgress.setVisibility(View.VISIBLE);
                } else {
                    // Defaults to empty so a missing author never matches the stored logged-in id
                    // unless that id is also empty.
                    String feedAuthorId = "";
                    if (feed != null && feed.getUserId() != null && feed.getUserId().getId() != null && !feed.getUserId().getId().equals("")) {
                        feedAuthorId = feed.getUserId().getId();
                    }
                    if (feedAuthorId.equals(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                        linearLayoutProgress.setVisibility(View.VISIBLE);
                    } else {
                        linearLayoutProgress.setVisibility(View.GONE);
                    }
                }


            }
            // Restores the checked state from the stored selection. These setChecked calls fire
            // the listener but don't send a vote, because the button isn't pressed. An option with
            // no entry, or with anything other than YES, stays unchecked on white.
            try {
                if (jsonObjectSelected.length() != 0) {
                    if (jsonObjectSelected.has(feed.getOption().get(i).getId())) {
                        if (jsonObjectSelected.getString(feed.getOption().get(i).getId()).equalsIgnoreCase("YES")) {
                            radioButtonsPoll[i].setChecked(true);
                            // radioButtonsPoll[i].getId() equals i, so this is the current
                            // option's container.
                            layoutArrayList.get(radioButtonsPoll[i].getId()).setBackgroundColor(Color.parseColor(generalHelper.getEventColorOpacity
                                    ("27")));
                        } else {
                            layoutArrayList.get(radioButtonsPoll[i].getId()).setBackgroundColor(context.getResources().getColor(R.color.white));
                            radioButtonsPoll[i].setChecked(false);
                        }
                    } else {
                        layoutArrayList.get(radioButtonsPoll[i].getId()).setBackgroundColor(context.getResources().getColor(R.color.white));
                        radioButtonsPoll[i].setChecked(false);
                    }
                } else {
                    layoutArrayList.get(radioButtonsPoll[i].getId()).setBackgroundColor(context.getResources().getColor(R.color.white));
                    radioButtonsPoll[i].setChecked(false);
                }

                ProgressBarAnimation anim;
                // A result longer than four characters is cut to four before "%": "33.3333"
                // becomes "33.3%", while "100" becomes "100%". The bar is animated from 0 to the
                // rounded value, here 33; with a ProgressBar's default maximum of 100, a
                // percentage maps straight onto it.
                if (jsonObjectResult.length() != 0) {

                    if (jsonObjectResult.has(feed.getOption().get(i).getId())) {
                        if (jsonObjectResult.getString(feed.getOption().get(i).getId()).length() > 4) {

                            textViewPoll[i].setText(jsonObjectResult.getString(feed.getOption().get(i).getId()).substring(0, 4) + "%");
                            if (Math.round(Float.parseFloat(jsonObjectResult.getString(feed.getOption().get(i).getId()))) != 0) {
                                anim = new ProgressBarAnimation(progressBarsPoll[i], 0, Math.round
                                        (Float.parseFloat(jsonObjectResult.getString(feed.getOption().get(i).getId()))));
                            } else {
                                anim = new ProgressBarAnimation(progressBarsPoll[i], 0, 0);
                                progressBarsPoll[i].startAnimation(anim);
                            }
                        } else {
                            textViewPoll[i].setText(jsonObjectResult.getString(feed.getOption().get(i).getId()) + "%");
                            if (Math.round(Float.parseFloat(jsonObjectResult.getString(feed.getOption().get(i).getId()))) != 0) {
                                anim = new ProgressBarAnimation(progressBarsPoll[i], 0, Math.round
                                        (Float.parseFloat(jsonObjectResult.getString(feed.getOption().get(i).getId()))));
                            } else {
                                anim = new ProgressBarAnimation(progressBarsPoll[i], 0, 0);
                            }
                        }
                    } else {
                        // An option missing from the results, or an empty result set, shows 0.00%
                        // and an empty bar.
                        anim = new ProgressBarAnimation(progressBarsPoll[i], 0, 0);
                        textViewPoll[i].setText("0.00%");
                    }
                } else {
                    anim = new ProgressBarAnimation(progressBarsPoll[i], 0, 0);
                    textViewPoll[i].setText("0.00%");
                }

                // Every option's bar animation runs for one second, starting as each option is
                // built.
                anim.setDuration(1000);
                progressBarsPoll[i].startAnimation(anim);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * Renders a feed post's multiple-choice poll as a column of checkbox rows, each with a result bar
     * and a percentage label, and sends each user toggle to the server. addCheckBoxOptionsPoll
     * rebuilds the rows from the Feed's options, selected options and poll results, restoring checked
     * state and animating the bars. A user tap updates the Feed's hit counts and selections in place,
     * rewrites the shared vote-count label, and starts a GetPollVoteResponseAsync task on the thread
     * pool. getPollVoteResponse performs the blocking form POST for one vote and returns the raw body.
     * The context, activity, generalHelper, okHttpClient and txtVoteCountWithTime fields are used
     * without null checks, so they must be set before any poll is built.
     */
    /*
     * Holds the UI and network state shared by the poll builder and the vote request; the per-poll
     * views are not kept in fields but only in the arrays captured by each checkbox listener.
     */

    /**
     * Rebuilds llPollOptionContainer with one vertical row per option: a CheckBox above a
     * horizontal strip holding a progress bar and a percentage label. disableVoting, or the
     * "vote_functionality" preference set to NO, turns the rows into read-only results.
     * feedPosition is only passed on to the vote task. A null feed or null option list leaves the
     * container untouched, while the selected-option and poll-result lists are read without checks
     * and so must be non-null.
     */
    private void addCheckBoxOptionsPoll(final Feed feed, final LinearLayout llPollOptionContainer, final boolean disableVoting, final int feedPosition) {

        if (feed != null && feed.getOption() != null) {

            // Rows in option order, so index i is also the id of that row's CheckBox; both the
            // listener and the restore step find a row's background through this list.
            final ArrayList<LinearLayout> linearLayouts = new ArrayList<>();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // A single instance shared by every strip; its margins are set again to the same
            // values on each pass of the loop.
            LinearLayout.LayoutParams layoutParamsll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            RadioGroup.LayoutParams layoutParamsChecks = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // Adds 3dp above and below each checkbox.
            layoutParamsChecks.setMargins(0, generalHelper.convertDipToPixels(context, 3), 0, generalHelper.convertDipToPixels(context, 3));

            // Zero width with weight 1 lets the bar fill whatever width is left beside the fixed
            // 35dp percentage label, keeping an 8dp gap on its right.
            LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(0, generalHelper.convertDipToPixels(context, 5), 1.0f);
            progressBarParams.setMargins(0, 0, generalHelper.convertDipToPixels(context, 8), 0);

            // Indexed by option position and captured by the listeners, so a tap can reach its own
            // checkbox and bar through the view id.
            CheckBox[] checkBoxes = new CheckBox[feed.getOption().size()];
            TextView[] txtPollPercentage = new TextView[feed.getOption().size()];
            ProgressBar[] progressBars = new ProgressBar[feed.getOption().size()];

            // Maps option id to its selected value so a row's state is found by id rather than
            // list position; a duplicate id keeps the last value, and a failing put is logged and
            // that entry skipped.
            JSONObject jsonObject = new JSONObject();

            for (int i = 0; i < feed.getSelectedOptions().size(); i++) {
                try {
                    jsonObject.put(feed.getSelectedOptions().get(i).getId(), feed.getSelectedOptions().get(i).getValue());
                } catch (JSONException jE) {
                    jE.printStackTrace();
                }
            }

            // The same lookup for results: option id to the percentage string used for the label
            // text and bar length.
            JSONObject jsonObject1 = new JSONObject();

            for (int i = 0; i < feed.getPollResult().size(); i++) {
                try {
                    jsonObject1.put(feed.getPollResult().get(i).getId(), feed.getPollResult().get(i).getValue());
                } catch (JSONException jE) {
                    jE.printStackTrace();
                }
            }

            // Clears earlier rows so a repeat call with updated data replaces the poll instead of
            // appending to it.
            llPollOptionContainer.removeAllViews();

            for (int i = 0; i < feed.getOption().size(); i++) {

                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setPadding(generalHelper.convertDipToPixels(context, 11), 0, 0, 0);
                linearLayout.setLayoutParams(layoutParams);

                LinearLayout linearLayoutll = new LinearLayout(context);

                linearLayoutll.setGravity(Gravity.CENTER);

                layoutParamsll.setMargins(
                        generalHelper.convertDipToPixels(context, 5),
                        0,
                        generalHelper.convertDipToPixels(context, 16),
                        generalHelper.convertDipToPixels(context, 8)
                );

                linearLayoutll.setLayoutParams(layoutParamsll);

                linearLayoutll.setOrientation(LinearLayout.HORIZONTAL);

                txtPollPercentage[i] = new TextView(context);
                txtPollPercentage[i].setTextSize(12);
                txtPollPercentage[i].setGravity(Gravity.CENTER);
                txtPollPercentage[i].setTextColor(context.getResources().getColor(R.color.colorPrimary));
                txtPollPercentage[i].setSingleLine();
                txtPollPercentage[i].setWidth(generalHelper.convertDipToPixels(context, 35));
                // Placeholder until the result lookup at the end of the loop sets the real figure.
                txtPollPercentage[i].setText("0.00%");

                progressBars[i] = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);

                progressBars[i].setLayoutParams(progressBarParams);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    progressBars[i].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_deselected));
                }

                // setProgressTintList and setButtonTintList exist only from API 21, so older
                // devices keep their default tints.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    progressBars[i].setProgressTintList(ColorStateList.valueOf(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
                }

                // The EVENT_COLOR preference must hold a string Color.parseColor accepts, or it
                // throws IllegalArgumentException and the rows stop being built partway.
                txtPollPercentage[i].setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                linearLayoutll.addView(progressBars[i]);
                linearLayoutll.addView(txtPollPercentage[i]);

                checkBoxes[i] = new CheckBox(context);

                // A null or empty title is shown as "Others".
                if (feed.getOption().get(i).getTitle() != null && !feed.getOption().get(i).getTitle().isEmpty()) {
                    checkBoxes[i].setText(feed.getOption().get(i).getTitle());
                } else {
                    checkBoxes[i].setText("Others");
                }
                checkBoxes[i].setTextSize(16);
                checkBoxes[i].setLayoutParams(layoutParamsChecks);

                ColorStateList colorStateList = new ColorStateList(
                        new int[][]{new int[]{android.R.attr.state_enabled}},
                        new int[]{Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))}
                );

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    checkBoxes[i].setButtonTintList(colorStateList);
                }

                checkBoxes[i].setTextColor(activity.getResources().getColor(R.color.textPrimary1));

                // The id is the option index and the tag is the option id; the listener uses the
                // id to index the arrays and linearLayouts and the tag to match options and name
                // the voted option.
                checkBoxes[i].setId(i);
                checkBoxes[i].setTag(feed.getOption().get(i).getId());
                final CheckBox[] finalCheckBoxes = checkBoxes;
                final ProgressBar[] finalProgressBars = progressBars;
                final int finalI2 = i;
                checkBoxes[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // setChecked calls made while restoring state, and by this handler itself,
                        // also fire the listener; isPressed limits the vote logic to real taps so
                        // rebuilding the poll never sends a vote.
                        if (buttonView.isPressed()) {
                            List<SelectedOption> selectedOptions = new ArrayList<>();

                            for (int i = 0; i < feed.getSelectedOptions().size(); i++) {
                                if (feed.getSelectedOptions().get(i).getValue().equalsIgnoreCase("YES")) {
                                    break;
                                }
                            }

                            // For the tapped option, moves its hit count by one and rewrites the
                            // total label; hit counts are stored as strings, so they are parsed,
                            // changed and written back, and a label of "12 Votes . closed" becomes
                            // "13 Votes . closed" on a check.
                            if (feed.getOption() != null && feed.getOption().size() > 0) {
                                for (int i = 0; i < feed.getOption().size(); i++) {
                                    if (feed.getOption().get(i) != null && feed.getOption().get(i).getId().equalsIgnoreCase(feed.getOption().get(finalI2).getId())) {
                                        if (isChecked) {
                                            feed.getOption().get(i).setHits(Integer.valueOf(feed.getOption().get(i).getHits()) + 1 + "");
                                            int totalVote = Integer.valueOf(txtVoteCountWithTime.getText().toString().split(" ")[0]) + 1;
                                            if (totalVote == 1) {
                                                txtVoteCountWithTime.setText(totalVote + " Vote . " + pollTimeLeft);
                                            } else {
                                                txtVoteCountWithTime.setText(totalVote + " Votes . " + pollTimeLeft);
                                            }
                                        } else {
                                            feed.getOption().get(i).setHits(Integer.valueOf(feed.getOption().get(i).getHits()) - 1 + "");

                                            int totalVote = Integer.valueOf(txtVoteCountWithTime.getText().toString().split(" ")[0]) - 1;
                                            if (Integer.valueOf(txtVoteCountWithTime.getText().toString().split(" ")[0]) - 1 == 1) {
                                                txtVoteCountWithTime.setText(totalVote + " Vote . " + pollTimeLeft);
                                            } else {
                                                txtVoteCountWithTime.setText(totalVote + " Votes . " + pollTimeLeft);
                                            }
                                        }
                                    }
                                }
                            }

                            // Rebuilds the whole selection list in option order: the tapped option
                            // gets YES or NO from isChecked and every other option copies its old
                            // value by the same index, or NO when the old list has no entry there,
                            // so selected options must be index-aligned with the options.
                            for (int i = 0; i < feed.getOption().size(); i++) {
                                SelectedOption singleOption = new SelectedOption();

                                if (feed.getOption().get(i).getId().equalsIgnoreCase(buttonView.getTag().toString())) {
                                    if (isChecked) {
                                        singleOption.setId(feed.getOption().get(i).getId());
                                        singleOption.setValue("YES");
                                    } else {
                                        singleOption.setId(feed.getOption().get(i).getId());
                                        singleOption.setValue("NO");
                                    }
                                } else {
                                    singleOption.setId(feed.getOption().get(i).getId());
                                    singleOption.setValue(i < feed.getSelectedOptions().size() ? feed.getSelectedOptions().get(i).getValue() : "NO");
                                }

                                selectedOptions.add(singleOption);
                            }

                            // Storing the new list on the Feed lets later rebuilds restore this
                            // selection.
                            feed.setSelectedOptions(selectedOptions);

                            // Checked rows get the tinted background and selected bar drawable;
                            // unchecked rows go back to white and the deselected drawable.
                            if (isChecked) {

                                finalCheckBoxes[buttonView.getId()].setChecked(true);

                                (linearLayouts.get(buttonView.getId())).setBackgroundColor(Color.parseColor(generalHelper.getEventColorOpacity("27")));

                                finalProgressBars[buttonView.getId()].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_selected));
                            } else {

                                finalCheckBoxes[buttonView.getId()].setChecked(false);

                                finalProgressBars[buttonView.getId()].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_deselected));

                                linearLayouts.get(buttonView.getId()).setBackgroundColor(Color.WHITE);
                            }

                            // The option id from the tag is what the vote task receives, together
                            // with the poll type "CHECKBOX" and the feed id.
                            String tag = finalCheckBoxes[buttonView.getId()].getTag().toString();

                            if (feed != null && feed.getId() != null) {
                                // THREAD_POOL_EXECUTOR lets vote tasks run in parallel instead of
                                // queueing on AsyncTask's default serial executor.
                                new GetPollVoteResponseAsync("CHECKBOX", feed.getId(), tag, feed, feedPosition).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }
                    }
                });

                linearLayout.addView(checkBoxes[i]);
                linearLayout.addView(linearLayoutll);

                llPollOptionContainer.addView(linearLayout);

                // The row must be added here, before the restore step below looks it up by index.
                linearLayouts.add(linearLayout);

                // Read-only mode always shows the results strip whatever the user's vote.
                if (disableVoting || generalHelper.loadPreferences("vote_functionality").equalsIgnoreCase("NO")) {

                    linearLayoutll.setVisibility(View.VISIBLE);

                    checkBoxes[i].setPadding(generalHelper.convertDipToPixels(context, 8), generalHelper.convertDipToPixels(context, 0), generalHelper.convertDipToPixels(context, 0), generalHelper.convertDipToPixels(context, 0));
                    // A transparent button drawable hides the box so only the title shows, and
                    // disabling stops taps from reaching the listener.
                    checkBoxes[i].setButtonDrawable(android.R.color.transparent);

                    checkBoxes[i].setEnabled(false);
                    checkBoxes[i].setClickable(false);
                } else {

                    checkBoxes[i].setEnabled(true);
                    checkBoxes[i].setClickable(true);
                    checkBoxes[i].setPadding(generalHelper.convertDipToPixels(context, 10), generalHelper.convertDipToPixels(context, 10), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 9));

                    // The user counts as having voted when any selected value equals YES, ignoring
                    // case.
                    boolean isVoted = false;

                    for (int y = 0; y < feed.getSelectedOptions().size(); y++) {
                        if ((feed.getSelectedOptions().get(y).getValue()).equalsIgnoreCase("YES")) {
                            isVoted = true;
                            break;
                        }
                    }

                    // Stays empty when the post's user or its id is missing, so it then matches
                    // only an empty logged-in id.
                    String mongoId = "";
                    if (feed != null && feed.getUserId() != null && feed.getUserId().getId() != null && !feed.getUserId().getId().equals("")) {
                        mongoId = feed.getUserId().getId();
                    }

                    // Results are shown once the user has voted or when the user owns the post
                    if (isVoted) {
                        linearLayoutll.setVisibility(View.VISIBLE);
                    } else {
                        if (mongoId.equals(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {

                            linearLayoutll.setVisibility(View.VISIBLE);
                        } else {
                            linearLayoutll.setVisibility(View.GONE);
                        }
                    }
                }

                // Restores checked state and row colour from the selection map; an empty map or an
                // option missing from it shows unchecked on white. These setChecked calls fire the
                // listener, but isPressed is false, so nothing is sent.
                try {
                    if (jsonObject.length() != 0) {

                        if (jsonObject.has(feed.getOption().get(i).getId())) {

                            if (jsonObject.getString(feed.getOption().get(i).getId()).equalsIgnoreCase("YES")) {

                                checkBoxes[i].setChecked(true);

                                (linearLayouts.get(checkBoxes[i].getId())).setBackgroundColor(Color.parseColor(generalHelper.getEventColorOpacity("27")));
                            } else {

                                (linearLayouts.get(checkBoxes[i].getId())).setBackgroundColor(context.getResources().getColor(R.color.white));
                                checkBoxes[i].setChecked(false);
                            }

                        } else {
                            (linearLayouts.get(checkBoxes[i].getId())).setBackgroundColor(context.getResources().getColor(R.color.white));
                            checkBoxes[i].setChecked(false);
                        }
                    } else {

                        (linearLayouts.get(checkBoxes[i].getId())).setBackgroundColor(context.getResources().getColor(R.color.white));
                        checkBoxes[i].setChecked(false);
                    }

                    ProgressBarAnimation pa1 = null;

                    // Values longer than four characters are cut to four: "33.333" shows "33.3%"
                    // and the bar animates from 0 to Math.round(33.333f) = 33, while "5.5" shows
                    // "5.5%" and animates to 6. A missing entry or empty map shows "0.00%" and
                    // animates to 0.
                    if (jsonObject1.length() != 0) {

                        if (jsonObject1.has(feed.getOption().get(i).getId())) {

                            if (jsonObject1.getString(feed.getOption().get(i).getId()).length() > 4) {
                                txtPollPercentage[i].setText(jsonObject1.getString(feed.getOption().get(i).getId()).substring(0, 4) + "%");

                                // A result string that is not a number makes Float.parseFloat
                                // throw NumberFormatException, which the JSONException handler
                                // below does not catch.
                                if (Math.round(Float.parseFloat(jsonObject1.getString(feed.getOption().get(i).getId()))) != 0) {
                                    pa1 = new ProgressBarAnimation(progressBars[i], 0, (Math.round(Float.parseFloat(jsonObject1.getString(feed.getOption().get(i).getId())))));

                                } else {
                                    pa1 = new ProgressBarAnimation(progressBars[i], 0, 0);

                                    (progressBars[i]).startAnimation(pa1);
                                }
                            } else {
                                txtPollPercentage[i].setText(jsonObject1.getString(feed.getOption().get(i).getId()) + "%");

                                if (Math.round(Float.parseFloat(jsonObject1.getString(feed.getOption().get(i).getId()))) != 0) {
                                    pa1 = new ProgressBarAnimation(progressBars[i], 0, (Math.round(Float.parseFloat(jsonObject1.getString(feed.getOption().get(i).getId())))));

                                } else {
                                    pa1 = new ProgressBarAnimation(progressBars[i], 0, 0);
                                }
                            }
                        } else {
                            pa1 = new ProgressBarAnimation(progressBars[i], 0, 0);
                            txtPollPercentage[i].setText("0.00%");
                        }

                    } else {

                        pa1 = new ProgressBarAnimation(progressBars[i], 0, 0);
                        txtPollPercentage[i].setText("0.00%");
                    }

                    // Every branch assigns pa1, so each row always gets a one-second bar
                    // animation.
                    pa1.setDuration(1000);

                    (progressBars[i]).startAnimation(pa1);

                } catch (JSONException jE) {
                    // Only this row's restore is skipped on a JSON failure; the loop goes on with
                    // the next option.
                    jE.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends one vote as a form POST carrying the poll type, feed id and option id plus the shared
     * request fields read from BodyParameterClass. execute() blocks until the server answers, so
     * this must run off the main thread, where Android would throw NetworkOnMainThreadException.
     */
    private String getPollVoteResponse(String pollType, String feedId, String optionId) {

        // Stays empty when the call fails, so callers get "" rather than null on any error.
        String response = "";

        // Supplies the event, organiser, key, token, device, location and timestamp fields added
        // to every request.
        BodyParameterClass bpc = new BodyParameterClass(generalHelper);

        try {
            FormBody formBody = new FormBody.Builder()
                    .add("pollType", pollType)
                    .add("feedId", feedId)
                    .add("optionId", optionId)
                    .add("event_id", bpc.event_id)
                    .add("organiser_id", bpc.organiser_id)
                    .add("api_key", bpc.api_key)
                    .add("access_token", bpc.access_token)
                    .add("device_token", bpc.device_token)
                    .add("device_type", bpc.device_type)
                    .add("device_name", bpc.device_name)
                    .add("app_version", bpc.app_version)
                    .add("ip", bpc.ip)
                    .add("lat", bpc.lat)
                    .add("lng", bpc.lng)
                    .add("current_time_stamp", bpc.current_time_stamp)
                    .build();

            // Posts the form body to the vote endpoint.
            Request request = new Request.Builder()
                    .url(ServerSettings.BASE_URL + "app/vote_poll")
                    .post(formBody)
                    .build();

            try {
                // The whole body is read into one string, which is returned as is.
                response = okHttpClient.newCall(request).execute().body().string();
            } catch (IOException iO) {
                // Network failures are logged and leave the empty response.
                iO.printStackTrace();
            }

        } catch (Exception e) {
            // Any other failure, including one while building the form, is also logged and yields
            // the empty string.
            e.printStackTrace();
        }

        return response;
    }

    /*
     * Shows one feed post in detail, mainly a poll, and keeps it in step with socket events and server
     * calls. Socket callbacks update the shared feed object, redraw the poll options on the UI thread,
     * and pass the updated feed and its list position to the feed fragments through their static
     * listeners. The options menu offers delete, and its handlers call the delete, report, pin and
     * share routines with the stored feedId and isPinned. Like and delete calls go through AllApiCalls
     * and report back to ContestFeedPostActivity's static listener, so position and feed must be set
     * before any of these run.
     */
    /*
     * Implements both socket poll delivery and feed-update callbacks, so other screens can push vote
     * counts or deletions into this screen while it is open.
     */

    @Override
    public void sendPollData(String pollDataFromSocketCameTo, JSONObject jsonObject) {
        // Vote events carry "_id" and a "result" map of option id to count; delete events carry
        // "response.poll_id". Any other source string is ignored.
        if(pollDataFromSocketCameTo.equalsIgnoreCase(Utility.POLL_CAME_FROM_VOTE_SOCKET)) {
            if(jsonObject!=null && jsonObject.has("_id")){
                try {
                    String __idFromJsonObject = jsonObject.getString("_id");
                    // Events for other polls are dropped, and the id match ignores case; a null
                    // feed also drops the event.
                    if(feed!=null && feed.getId()!=null && feed.getId().equalsIgnoreCase(__idFromJsonObject)){
                        if(jsonObject.has("result")){
                            JSONObject jsonObjectResult = jsonObject.getJSONObject("result");
                            // Copies only the counts whose option id appears in "result"; for
                            // example, result {"a":"3"} over options a and b sets a to "3" and
                            // leaves b as it was.
                            for (int v=0;v<feed.getPollResult().size();v++){
                                if(jsonObjectResult.has(feed.getPollResult().get(v).getId()))
                                    feed.getPollResult().get(v).setValue(jsonObjectResult.getString(feed.getPollResult().get(v).getId()));
                            }
                        }
                        // The redraw and listener calls are posted to the UI thread because they
                        // touch views, while the JSON work above runs on whatever thread delivered
                        // the event.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Any poll type other than "RADIO", including null, is drawn as
                                // check boxes, and the unused container is hidden so only one set
                                // of options shows.
                                if(feed.getPollType()!=null && feed.getPollType().equalsIgnoreCase("RADIO")){
                                    linearCheckBox.setVisibility(View.GONE);
                                    radioGroupPoll.setVisibility(View.VISIBLE);
                                    addRadioButtonOptionsPoll(feed,radioGroupPoll,pollClosed,position);
                                } else {
                                    linearCheckBox.setVisibility(View.VISIBLE);
                                    radioGroupPoll.setVisibility(View.GONE);
                                    addCheckBoxOptionsPoll(feed,linearCheckBox,pollClosed,position);
                                }
                                // Both fragment listeners are static and may be null when those
                                // screens are not alive, so each is checked before it is told
                                // about the new counts.
                                if (PollsEventFeedFragment.pollVoteDataPassInterface != null) {
                                    PollsEventFeedFragment.pollVoteDataPassInterface.pollVoteData(position, feed);
                                }
                                if (AllEventFeedFragment.pollVoteDataPassInterface != null) {
                                    AllEventFeedFragment.pollVoteDataPassInterface.pollVoteData(position, feed);
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if(pollDataFromSocketCameTo.equalsIgnoreCase(Utility.POLL_CAME_FROM_DELETE_SOCKET)) {
            // A deleted poll closes this screen only when its poll_id matches the shown feed; a
            // malformed payload is just printed and the screen stays open.
            if(jsonObject!=null && jsonObject.has("response")){
                try {
                    JSONObject jsonObjectResponse = jsonObject.getJSONObject("response");
                    if(jsonObjectResponse.has("poll_id")){
                        String poll_idFromJsonObject = jsonObjectResponse.getString("poll_id");
                        if(feed!=null && feed.getId()!=null && feed.getId().equalsIgnoreCase(poll_idFromJsonObject)){
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The menu shows only for the post's uploader or for any "VIDEO" post; returning false keeps
     * Android from displaying it at all.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_feed_detail, menu);
        MenuItem itemDelete = menu.findItem(R.id.action_delete);
        MenuItem itemReport = menu.findItem(R.id.action_report);
        MenuItem itemPin = menu.findItem(R.id.action_pin_post);
        MenuItem itemShare = menu.findItem(R.id.action_share);
        // Report and pin are always hidden here, so their handlers below are reachable only if
        // another path makes those items visible.
        itemReport.setVisible(false);
        itemPin.setVisible(false);
        // The uploader check compares against the stored logged-in user id without regard to case.
        if (feedUploadedUserId.equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID)) || posttype.equalsIgnoreCase("VIDEO")) {
            if(posttype.equalsIgnoreCase("VIDEO"))
                itemShare.setVisible(true);
            else
                itemShare.setVisible(false);
            // Once status is "ENDED", the whole menu is suppressed, even for the owner of a video
            // post.
            if(status.equalsIgnoreCase("ENDED")) {
                return false;
            }
            itemDelete.setVisible(true);

            return super.onCreateOptionsMenu(menu);
        }
        return false;
    }

    /**
     * Each action runs on the stored post fields, and the result of super is always returned, even
     * for handled items.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.action_delete:
                deletePopupDialog();
                break;
            case R.id.action_report:
                reportPopupDialog();
                break;
            case R.id.action_pin_post:
                pinPostApiCall(feedId, isPinned);
                break;
            case R.id.action_share:
                shareVideo();
                break;
            default: {
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Delete asks for confirmation first; only the confirm button calls deletePostAPI, and both
     * buttons close the dialog.
     */
    private void deletePopupDialog() {
        final Dialog dialogBlock = new Dialog(EntryFeedPostInfoActivity.this);
        dialogBlock.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBlock.setContentView(R.layout.alert_delete_post);
        dialogBlock.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogBlock.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogBlock.show();
        TextView tvAlertTitle = dialogBlock.findViewById(R.id.tvAlertTitle);
        TextView tvAlertInfo = dialogBlock.findViewById(R.id.tvAlertInfo);
        Button btnCancelDelete = dialogBlock.findViewById(R.id.btnCancelDelete);
        Button btnDeletePost = dialogBlock.findViewById(R.id.btnDeletePost);
        // The stored EVENT_COLOR must be a string Color.parseColor accepts, such as "#RRGGBB", or
        // this throws IllegalArgumentException.
        btnDeletePost.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        btnCancelDelete.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        btnDeletePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePostAPI(feedId);
                dialogBlock.dismiss();
            }
        });
        btnCancelDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBlock.dismiss();
            }
        });
    }

    /**
     * Builds the report chooser from the reminder layout, hiding its fourth option and relabelling
     * the other three as report reasons.
     */
    private void reportPopupDialog() {
        final Dialog dialog = new Dialog(EntryFeedPostInfoActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_set_reminder);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        TextView tvAlertTitle = dialog.findViewById(R.id.tvAlertTitle);
        Button btnOkay = dialog.findViewById(R.id.btnOkay);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        tvAlertTitle.setText(getResources().getString(R.string.report_title));

        RadioButton radio5Min = dialog.findViewById(R.id.radio5Min);
        RadioButton radio10Min = dialog.findViewById(R.id.radio10Min);
        RadioButton radio15Min = dialog.findViewById(R.id.radio15Min);
        RadioButton radioNone = dialog.findViewById(R.id.radioNone);
        radio5Min.setTypeface(typefaceRegular);
        radio10Min.setTypeface(typefaceRegular);
        radio15Min.setTypeface(typefaceRegular);
        radioNone.setTypeface(typefaceRegular);
        radioNone.setVisibility(View.GONE);
        radio5Min.setText("Inappropriate Post");
        radio10Min.setText("Irrelevant Post");
        radio15Min.setText("It's a Spam");
        CompoundButtonCompat.setButtonTintList(radio5Min, colorStateList);
        CompoundButtonCompat.setButtonTintList(radio10Min, colorStateList);
        CompoundButtonCompat.setButtonTintList(radio15Min, colorStateList);
        CompoundButtonCompat.setButtonTintList(radioNone, colorStateList);
        tvAlertTitle.setTypeface(typefaceRegular);
        btnOkay.setTypeface(typefaceRegular);
        btnCancel.setTypeface(typefaceRegular);

        btnOkay.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        btnCancel.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The checked button is mapped to a server code: first to "INA", second to "IR", third to
        // "SPAM".
        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radio5Min.isChecked()) {
                    reportPostAPI(feedId, "INA");
                } else if (radio10Min.isChecked()) {
                    reportPostAPI(feedId, "IR");
                } else if (radio15Min.isChecked()) {
                    reportPostAPI(feedId, "SPAM");
                }
                // The dialog closes even when no reason is checked, and then no report is sent.
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends a like or unlike for feedId and, on status 200, edits the shown count in place,
     * zero-padded to two digits. The type argument picks what the error path restores, "interest"
     * for the button or anything else for the heart icon. Without a connection nothing is sent and
     * nothing is shown.
     */
    public void makeLikeApiCall(String type, final Button btnOfferingLookingFor, TextView tvLikeCount, String feedId, final String isLike) {
        if (InternetReachability.hasConnection(context)) {

            final BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = feedId;
            bodyParameterClass.isLike = isLike;

            allApiCalls.mainResonseApiCall(activity, "like_contest_feed", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    if (response != null) {
                        if (response.getStatus() == 200) {
                            if (isLike.equals("YES")) {
                                // An empty count becomes "00" on a like.
                                if (tvLikeCount.getText().toString().trim().equals("")) {
                                    tvLikeCount.setText("00");
                                } else {
                                    // Example of a like: "5" becomes 6, whose text is one digit,
                                    // so "06" is shown; "9" becomes "10" with no padding. Text
                                    // containing "-" is left unchanged.
                                    if (!tvLikeCount.getText().toString().trim().contains("-")) {
                                        if (String.valueOf(Integer.parseInt(tvLikeCount.getText().toString().trim()) + 1).length() == 1)
                                            tvLikeCount.setText("0" + String.valueOf(Integer.parseInt(tvLikeCount.getText().toString().trim()) + 1));
                                        else
                                            tvLikeCount.setText(String.valueOf(Integer.parseInt(tvLikeCount.getText().toString().trim()) + 1));
                                    }
                                }
                            } else {
                                // Example of an unlike: "10" becomes 9, shown as "09"; "" or "0"
                                // becomes "0". The >= 0 checks stop a count from going below zero.
                                if (tvLikeCount.getText().toString().trim().equals("") || tvLikeCount.getText().toString().trim().equals("0")) {
                                    tvLikeCount.setText("0");
                                } else {
                                    if (!tvLikeCount.getText().toString().trim().contains("-")) {
                                        if (String.valueOf(Integer.parseInt(tvLikeCount.getText().toString().trim()) - 1).length() == 1) {
                                            if (Integer.parseInt(tvLikeCount.getText().toString().trim()) - 1 >= 0)
                                                tvLikeCount.setText("0" + String.valueOf(Integer.parseInt(tvLikeCount.getText().toString().trim()) - 1));
                                        } else {
                                            if (Integer.parseInt(tvLikeCount.getText().toString().trim()) - 1 >= 0)
                                                tvLikeCount.setText(String.valueOf(Integer.parseInt(tvLikeCount.getText().toString().trim()) - 1));
                                        }
                                    }
                                }
                            }
                            String feedCountAction = "";
                            if (isLike.equals("YES"))
                                feedCountAction = "like_add";
                            else
                                feedCountAction = "like_remove";
                            // For the heart type, the count now on screen is parsed back into the
                            // feed, so "06" is stored as "6".
                            if (type.equals("heart")) {
                                int likeCount = Integer.parseInt(tvLikeCount.getText().toString());
                                feed.setLikes("" + likeCount);
                            }
                            // Tells the contest feed screen to apply "like_add" or "like_remove"
                            // to the item at position.
                            if (ContestFeedPostActivity.feedPostDataUpdateInterface != null) {
                                ContestFeedPostActivity.feedPostDataUpdateInterface.feedDataUpdate(position, "", feedCountAction, feed);
                            }
                            if (response.getMessage() != null && !response.getMessage().isEmpty()) {
                                // The toast is attached to the first child of the activity's
                                // content view.
                                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                generalHelper.showToastMessage(viewGroup, "" + response.getMessage());
                            }
                        } else {
                            // Any status other than 200 is handed to the shared status handler; a
                            // null response is silently ignored.
                            generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    // On failure the like flag and the control go back to the state before the
                    // tap: a failed like shows the grey heart, a failed unlike shows the red heart
                    // in the event color.
                    isLiked = bodyParameterClass.isLike.equals("YES") ? "NO" : "YES";
                    feed.setIsLiked(isLiked);
                    if (type.equals("interest")) {
                        if (bodyParameterClass.isLike.equals("YES")) {
                            ((GradientDrawable) btnOfferingLookingFor.getBackground()).setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                            btnOfferingLookingFor.setText("I'm Interested");
                        } else {
                            ((GradientDrawable) btnOfferingLookingFor.getBackground()).setColor(context.getResources().getColor(R.color.disabled_button_color));
                            btnOfferingLookingFor.setText("Interested");
                        }
                    } else {
                        if (bodyParameterClass.isLike.equals("YES")) {
                            ivLike.setImageResource(R.drawable.heart_grey);
                            ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));
                        } else {
                            ivLike.setImageResource(R.drawable.heart_red);
                            ivLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        }
                    }
                }
            });

        }
    }

    /**
     * Sends deactivate "YES" for the post, so the delete is a server-side deactivation of
     * feedId.
     */
    private void deletePostAPI(String feedId) {
        if (InternetReachability.hasConnection(activity)) {
            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            bpc.feedId = feedId;
            bpc.deactivate = "YES";
            allApiCalls.mainResonseApiCall(activity, "delete_contest_feed", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    if (response != null) {
                        if (response.getStatus() == 200) {
                            // The list is told to drop the item at position before this screen
                            // closes.
                            if (ContestFeedPostActivity.feedPostDataUpdateInterface != null) {
                                ContestFeedPostActivity.feedPostDataUpdateInterface.feedDataUpdate(position, "", "delete", feed);
                            }
                            finish();
                            // The Handler is tied to the calling thread's looper, and the 500 ms
                            // delay lets the success message reach the main screen after finish()
                            // has started closing this one.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(MainActivityWithSidePanel.sendToastInformationInMainActivityInterface!=null)
                                        MainActivityWithSidePanel.sendToastInformationInMainActivityInterface.sendToastData("generalHelper",""+response.getMessage());
                                }
                            }, 500);
                        } else {
                            generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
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
     * Sends a report with one of the codes chosen in the report dialog; without a connection
     * nothing is sent.
     */
    private void reportPostAPI(String feedId, String reportType) {
        if (InternetReachability.hasConnection(activity)) {
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = feedId;
            bodyParameterClass.reportType = reportType;

            allApiCalls.mainResonseApiCall(activity, "report_feed", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    if (response != null) {
                        // Every status, including 200, goes to the shared status handler, which is
                        // the only feedback the user gets for a report.
                        generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                    }
                }

                @Override
                public void onError(String error) {

                }
            });
        }
    }

    /*
     * Shows the comments of one contest entry feed post and lets the user add to them. A post goes
     * through the create_contest_feed_comment API. On success, a local Comment is built from the
     * logged-in user's stored preferences and put at the top of the list, and the count text goes up
     * by one. Deletes arrive through feedDataUpdate, which removes the row and lowers the count. Both
     * paths report to ContestFeedPostActivity's static listener and parse the count TextView, so it
     * must always hold a plain integer.
     */

    /**
     * With no connection nothing is sent and the Post button is left as it is; otherwise both
     * callbacks set the button clickable and enabled again.
     */
    private void postCommentAPI(final String feedId, final String comment) {

        if (InternetReachability.hasConnection(activity)) {
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = feedId;
            bodyParameterClass.comment = comment;

            allApiCalls.mainResonseApiCall(activity, "create_contest_feed_comment", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse data) {
                    if (data != null) {

                        // The button is re-enabled before the status check, so an error status
                        // also allows another try; a null response leaves it as it is.
                        btnPost.setClickable(true);
                        btnPost.setEnabled(true);

                        if (data.getStatus() == 200) {

                            Comment comment1 = new Comment();
                            comment1.setComment(comment);
                            comment1.setFeedId(feedId);
                            comment1.setLocalCreatedAt("" + generalHelper.getCurrentTimeInTimeZone());
                            // The comment's id is taken from the response's slotid field.
                            comment1.setId(data.getData().getSlotid());

                            User user = new User();
                            user.setId(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                            user.setFirstName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME));
                            user.setLastName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME));
                            user.setDesignation(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_DESIGNATION));
                            user.setOrganisationName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_ORGANISATION_NAME));

                            ProfilePictures profilePictures = new ProfilePictures();
                            profilePictures.setThumb(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB));
                            profilePictures.setOrignal(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));
                            user.setProfilePictures(profilePictures);

                            comment1.setUser(user);
                            // The comment goes in at index 0 so the newest shows first, which
                            // matches notifyItemInserted(0) below.
                            commentList.add(0, comment1);

                            // For example, "4" becomes "5"; parseInt throws if the text is not a
                            // number.
                            txtCommentCounts.setText(String.valueOf(Integer.parseInt(txtCommentCounts.getText().toString().trim()) + 1));

                            if (ContestFeedPostActivity.feedPostDataUpdateInterface != null) {
                                // Sends this activity's own position and feed with the action
                                // "comment_add", not the new comment.
                                ContestFeedPostActivity.feedPostDataUpdateInterface.feedDataUpdate(position, "", "comment_add", feed);
                            }

                            if (commentListAdapter != null) {
                                commentListAdapter.notifyItemInserted(0);
                            } else {
                                // Covers the case where no adapter was set up before the first
                                // successful post, so the list is attached here.
                                commentListAdapter = new ContestCommentListAdapter(activity, context, commentList, "ENTRY_CONTEST", status, endMilli);
                                recylerViewCommentList.setAdapter(commentListAdapter);
                            }

                            etComment.setText("");
                            etComment.requestFocus();

                        } else {
                            // A non-200 status is passed to generalHelper as status and message
                            // strings.
                            generalHelper.statusCodeResponse(activity, context, data.getStatus() + "", data.getMessage() + "");
                        }
                    }
                }

                @Override
                public void onError(String data) {

                    btnPost.setClickable(true);
                    btnPost.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void feedDataUpdate(int pos, String url, String action, Feed feed) {

        // Only "comment_delete" is handled; any other action is ignored.
        if (action.equalsIgnoreCase("comment_delete")) {
            // pos must be a valid index into commentList; the null check only skips null entries.
            if (commentList.get(pos) != null) {
                commentList.remove(pos);
                if (commentListAdapter != null) {
                    // Refreshes the whole list rather than a single removed row.
                    commentListAdapter.notifyDataSetChanged();
                }
                // For example, "5" becomes "4".
                txtCommentCounts.setText(String.valueOf(Integer.parseInt(txtCommentCounts.getText().toString().trim()) - 1));
                if (ContestFeedPostActivity.feedPostDataUpdateInterface != null) {
                    // Uses this.feed, the post shown here, because the feed parameter hides the
                    // field.
                    ContestFeedPostActivity.feedPostDataUpdateInterface.feedDataUpdate(position, "", "comment_delete", this.feed);
                }
            }
        }
    }

    /*
     * Shows a single feed post that is fetched from the server by its id, and picks a card layout from
     * the post's type. getFeedInfoApiCall checks connectivity first. It then sends a request whose
     * body is built from the shared GeneralHelper, and gets the answer back through an ApiCallResponse
     * callback. The success path fills the author line, caption, pin and like state, and the comment
     * and like counts, then fills the card that matches the type: photo or selfie, video, poll, intro
     * or link. Values such as posttype, isPinned, isLiked, pollClosed, width, height and the shared
     * RequestOptions live in fields, so they carry over from one call to the next. The views, helpers,
     * activity and context must all be set before the call, because every branch uses them without
     * null checks.
     */
    /*
     * Besides rendering, the activity acts as the listener for poll socket data and post updates
     * through the two interfaces it implements. The code shown here is the fetch-and-render flow that
     * fills the post screen.
     */

    //get feed info api call
    public void getFeedInfoApiCall(final String feedId) {
        // Connectivity is checked before any request is built. Without a connection, no request is
        // sent and only the offline empty state is shown.
        if (InternetReachability.hasConnection(activity)) {
            imgEmpty.setImageDrawable(context.getResources().getDrawable(R.drawable.empty_contest_icon));
            // The request body starts from generalHelper's common parameters, then gets the post
            // id and the current posttype. On a first call posttype is still the empty string the
            // field starts with.
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = feedId;
            bodyParameterClass.feedType = posttype;

            // This image replaces the one set just above, so the event-feed empty icon is what a
            // later not-found state shows. The empty-state panel is hidden so a new request starts
            // without an old error on screen.
            imgEmpty.setImageResource(R.drawable.event_feed_empty_icon);
            lin_no_search_result_found.setVisibility(View.GONE);
            // The request name "contest_feed_by_id" selects the server action. All view updates
            // below happen inside the callback, not directly in this method.
            allApiCalls.mainResonseApiCall(activity, "contest_feed_by_id", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse model) {
                    // Only a non-null model with status 200 renders the post. Any other status
                    // goes to the not-found branch. A null model leaves the screen unchanged.
                    if (model != null) {
                        if (model.getStatus() != null && model.getStatus() == 200) {
                            if (model.getData() != null) {
                                // A non-empty user role from the response overwrites the stored
                                // role, so later reads of that preference see the value from this
                                // fetch.
                                if (model.getData().getUserRole() != null && !model.getData().getUserRole().equalsIgnoreCase(""))
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, model.getData().getUserRole());
                                // The returned feed replaces the field. If it is null, none of the
                                // rendering runs, but the caption line-count checks further down
                                // are still posted.
                                feed = model.getData().getFeed();
                                if (feed != null) {
                                    // posttype takes the server's type before anything else, so
                                    // the poll check further down tests the real type and not the
                                    // one that was requested.
                                    posttype = feed.getFeedType();
                                    // setUserData and the menu invalidation run before the cards
                                    // are filled, so the menu rebuild already sees the new feed
                                    // and posttype.
                                    setUserData(feed);
                                    invalidateOptionsMenu();

                                    // The last name is appended after a space to whatever name
                                    // already holds. For example, first name "Ann" and last name
                                    // "Lee" give "Ann Lee". Without a user object, name keeps its
                                    // earlier value.
                                    if (feed.getUserId() != null) {
                                        //show shared by details
                                        if (feed.getUserId().getFirstName() != null && !feed.getUserId().getFirstName().isEmpty()) {
                                            name = feed.getUserId().getFirstName();
                                        }
                                        if (feed.getUserId().getLastName() != null && !feed.getUserId().getLastName().isEmpty()) {
                                            name = name + " " + feed.getUserId().getLastName();
                                        }
                                    }
                                    // The toolbar always shows the "POST - by " prefix, even when
                                    // name is empty. The header name goes through Html.fromHtml,
                                    // so HTML entities in it are rendered.
                                    toolbar_title.setText("POST - by " + name);
                                    if (!name.isEmpty())
                                        txtName.setText(Html.fromHtml(name));
                                    else
                                        txtName.setText("");
                                    //show caption
                                    if (feed.getInfo() != null && !feed.getInfo().isEmpty()) {
                                        txtCaption.setVisibility(View.VISIBLE);
                                        List<String> hashTagsList = generalHelper.getHashTagsFromString(feed.getInfo().replace("\n", "<br>"));
                                        generalHelper.makeHashTagsTextBold(feed.getInfo().replace("\n", "<br>"), hashTagsList);
                                        txtCaption.setText(generalHelper.makeHastTagColor(feed.getInfo().trim()));
                                        txtCaption.setMovementMethod(LinkMovementMethod.getInstance());
                                    } else {
                                        txtCaption.setText("");
                                        txtCaption.setVisibility(View.GONE);
                                    }

                                    // Both the numeric and the word form of the pin flag are
                                    // accepted. For example, "1", "yes" and "YES" all give "YES".
                                    if (feed.getIsPinned() != null && (feed.getIsPinned().equalsIgnoreCase("1") || feed.getIsPinned().equalsIgnoreCase("YES"))) {
                                        isPinned = "YES";
                                    } else {
                                        isPinned = "NO";
                                    }

                                    //set count of comments and likes
                                    if (feed.getCommentCount() != null && !feed.getCommentCount().isEmpty()) {
                                        String count = "";
                                        if (Integer.valueOf(feed.getCommentCount()) < 10) {
                                            count = "0";
                                        }
                                        count = count + "" + feed.getCommentCount();
                                        txtCommentCounts.setText(count + "");
                                    } else {
                                        txtCommentCounts.setText("0");
                                    }
                                    // Likes follow the same padding rule as comments: "3" shows as
                                    // "03", and a missing value shows "0".
                                    if (feed.getLikes() != null && !feed.getLikes().isEmpty()) {
                                        String count = "";
                                        if (Integer.valueOf(feed.getLikes()) < 10) {
                                            count = "0";
                                        }
                                        count = count + "" + feed.getLikes();
                                        txtLikeCounts.setText(count + "");
                                    } else {
                                        txtLikeCounts.setText("0");
                                    }
                                    // A liked post gets a red heart tinted with the event colour
                                    // stored in preferences; Color.parseColor requires that stored
                                    // value to be a valid colour string. An unliked post gets a
                                    // grey heart with the unlike colour from resources.
                                    if (feed.getIsLiked() != null && feed.getIsLiked().equalsIgnoreCase("YES")) {
                                        isLiked = "YES";
                                        ivLike.setImageResource(R.drawable.heart_red);
                                        ivLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                    } else {
                                        isLiked = "NO";
                                        ivLike.setImageResource(R.drawable.heart_grey);
                                        ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));
                                    }
                                    //set image if available
                                    if (feed.getFeedType().equalsIgnoreCase("PHOTO") || feed.getFeedType().equalsIgnoreCase("SELFIE")) {
                                        linearPhotoCard.setVisibility(View.VISIBLE);
                                        linearVideoCard.setVisibility(View.GONE);
                                        linearLookingForCard.setVisibility(View.GONE);
                                        linearLinkCard.setVisibility(View.GONE);
                                        linearPollCard.setVisibility(View.GONE);

                                        txtCaption.setVisibility(View.VISIBLE);
                                        // localCreatedAt is a number string parsed with
                                        // Long.valueOf and turned into a relative label by
                                        // getTimeAgoForFeed. When it is absent, the time line is
                                        // hidden.
                                        if (feed.getLocalCreatedAt() != null && !feed.getLocalCreatedAt().isEmpty()) {
                                            txtTime.setVisibility(View.VISIBLE);
                                            txtTime.setText(generalHelper.getTimeAgoForFeed(Long.valueOf(feed.getLocalCreatedAt())));
                                        } else {
                                            txtTime.setVisibility(View.GONE);
                                        }
                                        // Width and height are overwritten only when the image
                                        // supplies them. The card's height is then set from them
                                        // through getImageHeightAspectRatio, so space is reserved
                                        // before the picture arrives.
                                        if (feed.getImage() != null) {
                                            if (feed.getImage().getWidth() != null && !feed.getImage().getWidth().isEmpty())
                                                width = Integer.valueOf(feed.getImage().getWidth());

                                            if (feed.getImage().getHeight() != null && !feed.getImage().getHeight().isEmpty())
                                                height = Integer.valueOf(feed.getImage().getHeight());
                                            if (width == 0 && height == 0) {
                                            }
                                            //get image based on ratio
                                            ivPhotoCard.getLayoutParams().height = generalHelper.getImageHeightAspectRatio(activity, height, width);
                                            // The full image address joins a fixed content prefix,
                                            // the event id from preferences and the stored file
                                            // name. GlideImageLoader loads it into the card while
                                            // driving the photo progress bar. Without a file name,
                                            // no load starts.
                                            if (feed.getImage().getOrignal() != null && !feed.getImage().getOrignal().isEmpty()) {
                                                image = ServerSettings.MEDIA_URL + "contest/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/" + feed.getImage().getOrignal();
                                                new GlideImageLoader(ivPhotoCard, circularProgressBarPhoto).load(image, requestOptions, activity);
                                            }
                                        }
                                    } else if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                                        // Video posts show only the video card with a thumbnail
                                        // and play button. The thumbnail height is set even when
                                        // feed.getImage() is null, in which case the width and
                                        // height left from an earlier post are used.
                                        linearPhotoCard.setVisibility(View.GONE);
                                        linearVideoCard.setVisibility(View.VISIBLE);
                                        linearLookingForCard.setVisibility(View.GONE);
                                        linearLinkCard.setVisibility(View.GONE);
                                        linearPollCard.setVisibility(View.GONE);

                                        txtCaption.setVisibility(View.VISIBLE);

                                        ivPlay.setVisibility(View.VISIBLE);

                                        if (feed.getLocalCreatedAt() != null && !feed.getLocalCreatedAt().isEmpty()) {
                                            txtTime.setVisibility(View.VISIBLE);
                                            txtTime.setText(generalHelper.getTimeAgoForFeed(Long.valueOf(feed.getLocalCreatedAt())));
                                        } else {
                                            txtTime.setVisibility(View.GONE);
                                        }
                                        if (feed.getImage() != null) {
                                            if (feed.getImage().getWidth() != null && !feed.getImage().getWidth().isEmpty())
                                                width = Integer.valueOf(feed.getImage().getWidth());

                                            if (feed.getImage().getHeight() != null && !feed.getImage().getHeight().isEmpty())
                                                height = Integer.valueOf(feed.getImage().getHeight());
                                            if (width == 0 && height == 0) {
                                            }
                                        }
                                        //get image based on ratio
                                        ivVideoImage.getLayoutParams().height = generalHelper.getImageHeightAspectRatio(activity, height, width);
                                        // For NATIVE videos the thumbnail path is built under the
                                        // event's videos/thumb folder; any other subtype uses
                                        // imageUrl as given. Both set no_video as placeholder and
                                        // error on the shared requestOptions, and that setting
                                        // persists for later loads.
                                        if (feed.getImageUrl() != null && !feed.getImageUrl().isEmpty()) {
                                            if (feed.getVideoSubType() != null && feed.getVideoSubType().equalsIgnoreCase("NATIVE")) {
                                                image = ServerSettings.MEDIA_URL + "contest/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/videos/thumb/" + feed.getImageUrl();
                                                requestOptions.placeholder(R.drawable.no_video);
                                                requestOptions.error(R.drawable.no_video);
                                                new GlideImageLoader(ivVideoImage, circularProgressBarVideo).load(image, requestOptions, activity);
                                            } else {
                                                //external
                                                image = feed.getImageUrl();
                                                requestOptions.placeholder(R.drawable.no_video);
                                                requestOptions.error(R.drawable.no_video);
                                                new GlideImageLoader(ivVideoImage, circularProgressBarVideo).load(image, requestOptions, activity);
                                            }
                                        }
                                        //play video
                                        final Feed finalFeed = feed;

                                        ivPlay.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (finalFeed.getVideoSubType() != null) {
                                                    if (finalFeed.getVideoSubType().equalsIgnoreCase("FACEBOOK") || finalFeed.getVideoSubType().equalsIgnoreCase("VIMEO")) {
                                                        String url = finalFeed.getVideo();
                                                        if (url != null && !url.isEmpty()) {
                                                            if (!url.startsWith("http://") && !url.startsWith("https://"))
                                                                url = "http://" + url;
                                                            try {
                                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                                context.startActivity(intent);
                                                            } catch (Exception ex) {
                                                                ex.printStackTrace();
                                                            }
                                                        }
                                                    } else if (finalFeed.getVideoSubType().equalsIgnoreCase("NATIVE")) {
                                                        if (finalFeed.getVideo() != null && !finalFeed.getVideo().isEmpty()) {
                                                            String url = ServerSettings.MEDIA_URL + "contest/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/videos/" + finalFeed.getVideo();
                                                            finalVideoUrl = ServerSettings.MEDIA_URL + "contest/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/videos/" + finalFeed.getVideo();
                                                            Intent intent = new Intent(context, FullScreenVideoPlay.class);
                                                            intent.putExtra("videoUrl", url);
                                                            intent.putExtra("camefrom", "native");
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            context.startActivity(intent);
                                                        }
                                                    } else if (finalFeed.getVideoSubType().equalsIgnoreCase("YOUTUBE")) {
                                                        if (finalFeed.getVideo() != null && !finalFeed.getVideo().isEmpty()) {
                                                            finalVideoUrl = finalFeed.getVideo();
                                                            wvVideo.setVisibility(View.VISIBLE);
                                                            webviewProgress.setVisibility(View.VISIBLE);
                                                            loadYoutubeVideo(wvVideo, finalFeed.getVideo());
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    } else if (feed.getFeedType().equalsIgnoreCase("POLLS")) {
                                        // Poll posts hide the caption and the other cards. The
                                        // poll card shows the question, vote total, time left and
                                        // options.
                                        linearPhotoCard.setVisibility(View.GONE);
                                        linearVideoCard.setVisibility(View.GONE);
                                        linearLookingForCard.setVisibility(View.GONE);
                                        linearLinkCard.setVisibility(View.GONE);
                                        linearPollCard.setVisibility(View.VISIBLE);
                                        txtCaption.setVisibility(View.GONE);


                                        // The poll question gets the same hashtag treatment as the
                                        // caption. It is hidden when empty.
                                        if (feed.getPollQuestion() != null && !feed.getPollQuestion().isEmpty()) {
                                            tvPollQuestion.setVisibility(View.VISIBLE);
                                            List<String> hashTagsList = generalHelper.getHashTagsFromString(feed.getPollQuestion().replace("\n", "<br>"));
                                            generalHelper.makeHashTagsTextBold(feed.getPollQuestion().replace("\n", "<br>"), hashTagsList);
                                            tvPollQuestion.setText(generalHelper.makeHastTagColor(feed.getPollQuestion().trim()));
                                        } else {
                                            tvPollQuestion.setVisibility(View.GONE);
                                        }

                                        // The vote total is the sum of each option's hits,
                                        // skipping null options and empty hit strings. For
                                        // example, hits "3" and "1" give 4, shown as "4 Votes . "
                                        // followed by the time left. Exactly one vote uses the
                                        // singular "Vote".
                                        int voteCount = 0;
                                        if (feed != null && feed.getOption() != null && feed.getOption().size() > 0) {
                                            for (int i = 0; i < feed.getOption().size(); i++) {
                                                if (feed.getOption().get(i) != null && feed.getOption().get(i).getHits() != null && !feed.getOption().get(i).getHits().isEmpty()) {
                                                    voteCount = voteCount + Integer.valueOf(feed.getOption().get(i).getHits());
                                                }
                                            }
                                        }
                                        // Without an end time the poll reads as "closed".
                                        // Otherwise getTimeLeftForPoll supplies the label, and
                                        // pollClosed is true only when that label equals "closed",
                                        // ignoring case.
                                        pollTimeLeft = "closed";
                                        if (feed != null && feed.getPollEndMilli() != null && !feed.getPollEndMilli().isEmpty()) {
                                            pollTimeLeft = generalHelper.getTimeLeftForPoll(Long.valueOf(feed.getPollEndMilli()));
                                        } else {
                                            pollTimeLeft = "closed";
                                        }


                                        if (voteCount == 1) {
                                            txtVoteCountWithTime.setText(voteCount + " Vote . " + pollTimeLeft);
                                        } else {
                                            txtVoteCountWithTime.setText(voteCount + " Votes . " + pollTimeLeft);
                                        }
                                        if (pollTimeLeft.equalsIgnoreCase("closed")) {
                                            pollClosed = true;
                                        } else {
                                            pollClosed = false;
                                        }
                                        // RADIO polls use the radio group. Any other or missing
                                        // poll type falls through to the checkbox list. Both
                                        // builders get the current pollClosed flag and position
                                        // -1.
                                        if (posttype.equalsIgnoreCase("POLLS")) {
                                            if (feed != null && feed.getPollType() != null && feed.getPollType().equalsIgnoreCase("RADIO")) {
                                                linearCheckBox.setVisibility(View.GONE);
                                                radioGroupPoll.setVisibility(View.VISIBLE);
                                                addRadioButtonOptionsPoll(feed, radioGroupPoll, pollClosed,position);
                                            } else {
                                                linearCheckBox.setVisibility(View.VISIBLE);
                                                radioGroupPoll.setVisibility(View.GONE);
                                                addCheckBoxOptionsPoll(feed, linearCheckBox, pollClosed,position);
                                            }
                                        }

                                    }
                                    else if (feed.getFeedType().equalsIgnoreCase("INTRO")) {
                                        // Intro posts show the looking-for card with an interest
                                        // button and, for the author only, a summary of who is
                                        // interested.
                                        linearPhotoCard.setVisibility(View.GONE);
                                        linearVideoCard.setVisibility(View.GONE);
                                        linearLookingForCard.setVisibility(View.VISIBLE);
                                        linearLinkCard.setVisibility(View.GONE);
                                        linearPollCard.setVisibility(View.GONE);

                                        txtCaption.setVisibility(View.VISIBLE);
                                        List<LikedBy> likedByList = new ArrayList<>();
                                        if (feed.getIsLiked() != null && feed.getIsLiked().equalsIgnoreCase("YES")) {
                                            ((GradientDrawable) btnOfferingLookingFor.getBackground()).setColor(context.getResources().getColor(R.color.disabled_button_color));
                                            btnOfferingLookingFor.setText("Interested");
                                        } else {
                                            ((GradientDrawable) btnOfferingLookingFor.getBackground()).setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                            btnOfferingLookingFor.setText("I'm Interested");
                                        }
                                        ivOfferingLookingFor.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                        // LOOK and OFFER set the label and icon. Any other or null
                                        // intro type leaves both as the layout or an earlier
                                        // render left them.
                                        if (feed.getIntroType() != null && feed.getIntroType().equalsIgnoreCase("LOOK")) {
                                            txtOfferingLookingFor.setText("LOOKING FOR");
                                            ivOfferingLookingFor.setImageResource(R.drawable.looking_for_icon);
                                        } else if (feed.getIntroType() != null && feed.getIntroType().equalsIgnoreCase("OFFER")) {
                                            txtOfferingLookingFor.setText("OFFERING");
                                            ivOfferingLookingFor.setImageResource(R.drawable.offering_icon);
                                        }

                                        if (feed.getLocalCreatedAt() != null && !feed.getLocalCreatedAt().isEmpty()) {
                                            txtTime.setVisibility(View.VISIBLE);
                                            txtTime.setText(generalHelper.getTimeAgoForFeed(Long.valueOf(feed.getLocalCreatedAt())));
                                        } else {
                                            txtTime.setVisibility(View.GONE);
                                        }

                                        // If the author's id matches the logged-in user's stored
                                        // id, the interest button is hidden and the
                                        // interested-people summary is shown instead. Other
                                        // viewers see only the button.
                                        boolean isOwnPost = false;
                                        if (feed.getUserId() != null && feed.getUserId().getId() != null && feed.getUserId().getId().equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                                            btnOfferingLookingFor.setVisibility(View.GONE);
                                            isOwnPost = true;
                                            //show people interested
                                        } else {
                                            btnOfferingLookingFor.setVisibility(View.VISIBLE);
                                        }

                                        //show "are,is intersted" data for only for those who have created user
                                        if (isOwnPost && feed.getLikedBy() != null && feed.getLikedBy().size() > 0) {
                                            txtPeopleLiked.setVisibility(View.VISIBLE);
                                            // With more than two people, the first two names are
                                            // listed and the rest are counted. Example: two named
                                            // people plus three more read "A B, C D and 3 others
                                            // are interested!". With exactly one more it reads "A
                                            // B, C D and 1 other is interested!". Names use the
                                            // dark text colour and connecting words the regular
                                            // one.
                                            if (feed.getLikedBy().size() > 2) {
                                                likedByList.addAll(feed.getLikedBy());
                                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                                for (int i = 0; i < 2; i++) {
                                                    String s = "";
                                                    if (feed.getLikedBy().get(i) != null) {
                                                        if (feed.getLikedBy().get(i).getFirstName() != null && !feed.getLikedBy().get(i).getFirstName().isEmpty()) {
                                                            s = feed.getLikedBy().get(i).getFirstName();
                                                        }
                                                        if (feed.getLikedBy().get(i).getLastName() != null && !feed.getLikedBy().get(i).getLastName().isEmpty()) {
                                                            // A first entry with only a last name shows just
                                                            // that last name. Otherwise the last name follows
                                                            // the first name after a space.
                                                            if (i == 0 && s.isEmpty()) {
                                                                s = feed.getLikedBy().get(i).getLastName();
                                                            } else {
                                                                s = s + " " + feed.getLikedBy().get(i).getLastName();
                                                            }
                                                        }
                                                        // Only the first entry gets the trailing ", ", so
                                                        // the second name runs straight into the " and "
                                                        // that follows.
                                                        if (i == 0) {
                                                            s = s + ", ";
                                                        }

                                                        SpannableString string = new SpannableString(s);
                                                        string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimaryDark)), 0, string.length(), 0);
                                                        builder.append(string);
                                                    }
                                                }

                                                if (feed.getLikedBy().size() > 2) {
                                                    String s = "";
                                                    SpannableString string = new SpannableString(" and ");
                                                    string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)), 0, string.length(), 0);
                                                    builder.append(string);
                                                    if ((feed.getLikedBy().size() - 2) == 1) {
                                                        s = (feed.getLikedBy().size() - 2) + " other ";
                                                    } else {
                                                        s = (feed.getLikedBy().size() - 2) + " others ";
                                                    }
                                                    string = new SpannableString(s);
                                                    string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimaryDark)), 0, s.length(), 0);
                                                    builder.append(string);

                                                    if ((feed.getLikedBy().size() - 2) == 1) {
                                                        s = "is interested!";
                                                    } else {
                                                        s = "are interested!";
                                                    }
                                                    string = new SpannableString(s);
                                                    string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)), 0, string.length(), 0);
                                                    builder.append(string);
                                                } else {
                                                    SpannableString string = new SpannableString(" are interested!");
                                                    string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)), 0, string.length(), 0);
                                                    builder.append(string);
                                                }
                                                // Tapping the summary opens FeedLikeListActivity
                                                // titled "Interests". The feedId passed is the
                                                // method parameter, which shadows the field of the
                                                // same name inside this callback.
                                                txtPeopleLiked.setText(builder, TextView.BufferType.SPANNABLE);
                                                txtPeopleLiked.setMovementMethod(LinkMovementMethod.getInstance());
                                                txtPeopleLiked.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        //open post like activity
                                                        Intent intent = new Intent(activity, FeedLikeListActivity.class);
                                                        intent.putExtra("cameFrom", "feedLikeList");
                                                        intent.putExtra("feedId", feedId);
                                                        intent.putExtra("title", "Interests");
                                                        startActivity(intent);
                                                    }
                                                });
                                            } else {
                                                // With one or two people, every name is listed. One
                                                // gives "A B is interested!". Two give "A B and C D
                                                // are interested!", with " and " appended after the
                                                // first name only when a second name follows.
                                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                                for (int i = 0; i < feed.getLikedBy().size(); i++) {
                                                    String s = "";
                                                    if (feed.getLikedBy().get(i).getFirstName() != null && !feed.getLikedBy().get(i).getFirstName().isEmpty()) {
                                                        s = feed.getLikedBy().get(i).getFirstName();
                                                    }
                                                    if (feed.getLikedBy().get(i).getLastName() != null && !feed.getLikedBy().get(i).getLastName().isEmpty()) {
                                                        if (i == 0 && s.isEmpty()) {
                                                            s = feed.getLikedBy().get(i).getLastName();
                                                        } else {
                                                            s = s + " " + feed.getLikedBy().get(i).getLastName();
                                                        }
                                                    }
                                                    if (feed.getLikedBy().size() > 1 && i == 0) {
                                                        SpannableString string = new SpannableString(s);
                                                        string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimaryDark)), 0, string.length(), 0);
                                                        builder.append(string);
                                                        if (feed.getLikedBy().size() > 1) {
                                                            string = new SpannableString(" and ");
                                                            string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)), 0, string.length(), 0);
                                                            builder.append(string);
                                                        }
                                                    } else {
                                                        SpannableString string = new SpannableString(s);
                                                        string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimaryDark)), 0, string.length(), 0);
                                                        builder.append(string);
                                                    }
                                                }
                                                // The closing verb follows the list size: a single
                                                // name takes " is interested!", and two names take "
                                                // are interested!".
                                                String s = " is interested!";
                                                SpannableString string = new SpannableString(s);
                                                if (feed.getLikedBy().size() > 1) {
                                                    s = " are interested!";
                                                }
                                                string = new SpannableString(s);
                                                string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)), 0, string.length(), 0);
                                                builder.append(string);
                                                txtPeopleLiked.setText(builder, TextView.BufferType.SPANNABLE);
                                                txtPeopleLiked.setMovementMethod(LinkMovementMethod.getInstance());
                                                txtPeopleLiked.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        //open post like activity
                                                        Intent intent = new Intent(activity, FeedLikeListActivity.class);
                                                        intent.putExtra("cameFrom", "feedLikeList");
                                                        intent.putExtra("feedId", feedId);
                                                        intent.putExtra("title", "Interests");
                                                        startActivity(intent);
                                                    }
                                                });
                                            }
                                        } else {
                                            // Non-authors, and authors with no likes, get no
                                            // summary line.
                                            txtPeopleLiked.setVisibility(View.GONE);
                                        }
                                    } else if (feed.getFeedType().equalsIgnoreCase("LINKS")) {
                                        //show title , desc, url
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

                                        //get request options
                                        requestOptions = new RequestOptions();
                                        // A fresh RequestOptions replaces the shared one, with a
                                        // wide section placeholder as the error drawable and high
                                        // priority. Later loads on this screen reuse this
                                        // instance.
                                        requestOptions.error(R.drawable.section_image_placeholde_wide);
                                        requestOptions.priority(Priority.HIGH);

                                        // Width and height are refreshed from the link image when
                                        // given, but in this branch they are not used to size the
                                        // link image view.
                                        if (feed.getImage() != null) {
                                            if (feed.getImage().getWidth() != null && !feed.getImage().getWidth().isEmpty())
                                                width = Integer.valueOf(feed.getImage().getWidth());

                                            if (feed.getImage().getHeight() != null && !feed.getImage().getHeight().isEmpty())
                                                height = Integer.valueOf(feed.getImage().getHeight());
                                            if (width == 0 && height == 0) {
                                            }
                                        }
                                        //if image url shows then show otherwise hide image view

                                        if (feed.getImageUrl() != null && !feed.getImageUrl().isEmpty()) {
                                            // The preview image is loaded from imageUrl exactly as
                                            // the server sent it, with the link progress bar.
                                            // Without an address, the image view is hidden.
                                            imgLink.setVisibility(View.VISIBLE);
                                            new GlideImageLoader(imgLink, circularProgressBarLink).load(feed.getImageUrl(), requestOptions, activity);
                                        } else {
                                            imgLink.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                            // Posting to the view delays the check until after layout, since
                            // getLineCount returns 0 while the view has no layout yet. A caption
                            // longer than five lines shows the expand toggle with the label
                            // "less".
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

                            // The intro caption follows the same five-line rule, with its own
                            // toggle.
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
                        } else {
                            // A non-200 status shows "Post not found!", flags the menu to be
                            // cleared, shows the empty-state panel and hides every card and the
                            // caption. statusCodeResponse then gets the status and message as
                            // strings; a null message arrives as the text "null".
                            toolbar_title.setText("Post not found!");
                            clearContextMenu = true;
                            invalidateOptionsMenu();
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                            linearPhotoCard.setVisibility(View.GONE);
                            linearVideoCard.setVisibility(View.GONE);
                            linearLookingForCard.setVisibility(View.GONE);
                            linearLinkCard.setVisibility(View.GONE);
                            linearPollCard.setVisibility(View.GONE);
                            txtCaption.setVisibility(View.GONE);
                            if (model.getStatus() != null) {
                                generalHelper.statusCodeResponse(activity, context, model.getStatus() + "", model.getMessage() + "");
                            }
                        }
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    // A failed request sets the same menu flag, title and empty-state panel as a
                    // bad status, but leaves the card visibilities as they were.
                    clearContextMenu = true;
                    invalidateOptionsMenu();
                    toolbar_title.setText("Post not found!");

                    lin_no_search_result_found.setVisibility(View.VISIBLE);

                }
            });
        } else {
            // When offline, the menu flag is set, the empty state shows the internet icon and the
            // toolbar title is cleared.
            clearContextMenu = true;
            invalidateOptionsMenu();
            imgEmpty.setImageResource(R.drawable.internet);
            toolbar_title.setText("");

            lin_no_search_result_found.setVisibility(View.VISIBLE);
            // The toast is attached to the first child of the activity's content frame, which is
            // the root of the inflated layout.
            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            generalHelper.showToastMessage(viewGroup, "No internet connection");
        }

    }

    /*
     * Shows one feed post's author header and handles the post's actions: sharing its video link,
     * toggling its pin state and refreshing its poll results. setUserData fills the header views from
     * a Feed, and pinPostApiCall sends the opposite of the current pin state. On status 200 it reports
     * the new state to the list fragment named by cameFromScreen and closes the screen.
     * GetPollVoteResponseAsync fetches vote counts off the main thread, writes them onto the Feed,
     * rebuilds the poll options and hands the updated Feed to the polls and all-feed fragments. The
     * screen's fields (context, activity, view references, position, posttype, cameFromScreen,
     * pollClosed, finalVideoUrl) are shared by all of these and must be set before any of them runs.
     */

    /**
     * Fills name, organisation, avatar and time from the post's user and wires the avatar tap; it
     * does nothing when feed or its user is null.
     */
    public void setUserData(final Feed feed) {
        if (feed != null) {
            if (feed.getUserId() != null) {
                String userName = "";
                String profileImg = "";

                // The stored id is only overwritten by a non-empty id, so an earlier value
                // survives a post whose user has no id.
                if (feed.getUserId().getId() != null && !feed.getUserId().getId().equals("")) {
                    feedUploadedUserId = feed.getUserId().getId();
                }

                // First "Ana" and last "Lee" give "Ana Lee"; only a last name "Lee" gives " Lee"
                // with a leading space, and that space becomes the character tested for the letter
                // image.
                if (feed.getUserId().getFirstName() != null && !feed.getUserId().getFirstName().isEmpty()) {
                    userName = userName + feed.getUserId().getFirstName();
                }
                if (feed.getUserId().getLastName() != null && !feed.getUserId().getLastName().isEmpty()) {
                    userName = userName + " " + feed.getUserId().getLastName();
                }

                // INVISIBLE keeps the name's space in the layout, while the organisation below
                // uses GONE and collapses.
                if (!userName.isEmpty()) {
                    txtName.setVisibility(View.VISIBLE);
                    // Html.fromHtml interprets markup and entities in the name rather than showing
                    // them literally.
                    txtName.setText(Html.fromHtml(userName));
                } else {
                    txtName.setVisibility(View.INVISIBLE);
                }

                if (feed.getUserId().getOrganisationName() != null && !feed.getUserId().getOrganisationName().isEmpty()) {
                    txtOrganization.setText(Html.fromHtml(feed.getUserId().getOrganisationName()));
                    txtOrganization.setVisibility(View.VISIBLE);
                } else {
                    txtOrganization.setText("");
                    txtOrganization.setVisibility(View.GONE);
                }
                int strokeWidth = (int) context.getResources().getDimension(R.dimen._1dp);
                // The border is applied before any image request, so it is present whichever
                // branch loads the picture.
                int strokeColor = context.getResources().getColor(R.color.speaker_agenda_border_color);
                ivProfileImage.setBorderColor(strokeColor);
                ivProfileImage.setBorderWidth(strokeWidth);

                // The remote thumbnail is used only when the user has a non-empty thumb file name;
                // otherwise only a letter image is loaded.
                if (feed.getUserId().getProfilePictures() != null
                        && feed.getUserId().getProfilePictures().getThumb() != null
                        && !feed.getUserId().getProfilePictures().getThumb().isEmpty()) {
                    // The thumb file name is appended to a fixed thumbnail folder path to form the
                    // request.
                    profileImg = ServerSettings.MEDIA_URL + "profile/thumb/" + feed.getUserId().getProfilePictures().getThumb();
                    String firstLetterImage = "";
                    // The placeholder is an uppercase first-letter image when the helper accepts
                    // the first character, else a generic image.
                    if (!userName.equals("")) {
                        if (generalHelper.checkForFirstLetter(userName.charAt(0) + "")) {
                            firstLetterImage = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, (userName.charAt(0) + "").toUpperCase(), true);
                        } else {
                            firstLetterImage = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                        }
                    } else {
                        firstLetterImage = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                    }
                    // The letter image is loaded as Glide's thumbnail request, so it shows until
                    // the full thumbnail arrives and replaces it.
                    Glide.with(context)
                            .asBitmap()
                            .load(profileImg)
                            .thumbnail(Glide.with(context).asBitmap().load(firstLetterImage))
                            .into(ivProfileImage);
                } else {
                    // With no thumbnail, the letter image is the final picture rather than a
                    // placeholder.
                    String firstLetterImage = "";
                    if (!userName.equals("")) {
                        if (generalHelper.checkForFirstLetter(userName.charAt(0) + "")) {
                            firstLetterImage = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, (userName.charAt(0) + "").toUpperCase(), true);
                            Glide.with(context).asBitmap().load(firstLetterImage).into(ivProfileImage);
                        } else {
                            firstLetterImage = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                            Glide.with(context).asBitmap().load(firstLetterImage).into(ivProfileImage);
                        }
                    } else {
                        firstLetterImage = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                        Glide.with(context).asBitmap().load(firstLetterImage).into(ivProfileImage);
                    }
                }

                if (feed.getLocalCreatedAt() != null && !feed.getLocalCreatedAt().isEmpty()) {
                    txtTime.setVisibility(View.VISIBLE);
                    // The stored creation time is parsed with Long.valueOf, so a non-numeric
                    // string throws NumberFormatException here.
                    txtTime.setText(generalHelper.getTimeAgoForFeed(Long.valueOf(feed.getLocalCreatedAt())));
                } else {
                    txtTime.setVisibility(View.GONE);
                }

                // The anonymous listener can capture only an effectively final local, so the built
                // name is copied.
                final String finalUserName = userName;
                ivProfileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is read again from the feed at tap time; with no id the tap opens
                        // nothing.
                        if (feed.getUserId().getId() != null && !feed.getUserId().getId().equals("")) {
                            Intent attendeeProfileIntent = new Intent(context, AttendeeProfileActivity.class);
                            attendeeProfileIntent.putExtra("cameFrom", "AllEventFeedAdapter");
                            attendeeProfileIntent.putExtra("name", finalUserName);
                            // String concatenation turns a null organisation into the text "null"
                            // in the extra.
                            attendeeProfileIntent.putExtra("organisation", "" + feed.getUserId().getOrganisationName());
                            // With no pictures object an empty name is appended, so the extra is
                            // just the original-image folder path.
                            String originalImage = feed.getUserId().getProfilePictures() != null
                                    ? feed.getUserId().getProfilePictures().getOrignal() : "";
                            attendeeProfileIntent.putExtra("profileImg", ServerSettings.MEDIA_URL + "profile/orignal/" + originalImage);
                            attendeeProfileIntent.putExtra("targetId", feed.getUserId().getId());
                            // The activity is started through context, so the flag allows starting
                            // it outside an existing task.
                            attendeeProfileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(attendeeProfileIntent);
                        }
                    }
                });
            }
        }
    }    public void shareVideo() {
        // Matching is case-insensitive but only the empty string is skipped.
        if (!finalVideoUrl.equalsIgnoreCase("")) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, finalVideoUrl);
            sendIntent.setType("text/plain");
            // The chooser shows the app picker every time instead of reusing a default app.
            startActivity(Intent.createChooser(sendIntent, "Share"));
        }
    }

    /**
     * The request carries the opposite of pinnedState, so the caller passes the current state, not
     * the wanted one.
     */
    public void pinPostApiCall(String feedId, final String pinnedState) {
        if (InternetReachability.hasConnection(activity)) {
            final BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = feedId;
            bodyParameterClass.feedType = posttype;
            // "1" or "yes" in any case sends "NO"; any other value, including "0", "" or "NO",
            // sends "YES".
            if (pinnedState.equalsIgnoreCase("1") || pinnedState.equalsIgnoreCase("YES")) {
                bodyParameterClass.isPinned = "NO";
            } else {
                bodyParameterClass.isPinned = "YES";
            }

            allApiCalls.mainResonseApiCall(activity, "pin_post", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    // A null response or status does nothing and leaves the screen open; a non-200
                    // status goes to the helper's status handling instead.
                    if (mainResponse != null) {
                        if (mainResponse.getStatus() != null) {
                            if (mainResponse.getStatus() == 200) {
                                if (mainResponse.getMessage() != null && !mainResponse.getMessage().equals("")) {
                                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                    // The message is shown with a null view argument, unlike the
                                    // error paths that pass the content root.
                                    generalHelper.showToastMessage(null, mainResponse.getMessage().trim());
                                }
                                // The stored pin state becomes what was sent, so a later call
                                // toggles from it.
                                isPinned = bodyParameterClass.isPinned;
                                // Only the fragment matching the source screen is notified; an
                                // unmatched name notifies none but the screen still closes.
                                if (cameFromScreen.equalsIgnoreCase("POLLS")) {
                                    if (PollsEventFeedFragment.feedPostDataUpdateInterface != null) {
                                        // Each branch sends the same arguments: list position, the
                                        // new "YES"/"NO" state and the "updatePosition" action.
                                        PollsEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, bodyParameterClass.isPinned, "updatePosition", null);
                                    }
                                } else if (cameFromScreen.equalsIgnoreCase("LINKS")) {
                                    if (LinksEventFeedFragment.feedPostDataUpdateInterface != null) {
                                        LinksEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, bodyParameterClass.isPinned, "updatePosition", null);
                                    }
                                } else if (cameFromScreen.equalsIgnoreCase("DISCUSSION")) {
                                    if (DiscussionsEventFeedFragment.feedPostDataUpdateInterface != null) {
                                        DiscussionsEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, bodyParameterClass.isPinned, "updatePosition", null);
                                    }
                                } else if (cameFromScreen.equalsIgnoreCase("PHOTO")) {
                                    if (PhotosEventFeedFragment.feedPostDataUpdateInterface != null) {
                                        PhotosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, bodyParameterClass.isPinned, "updatePosition", null);
                                    }
                                } else if (cameFromScreen.equalsIgnoreCase("VIDEO")) {
                                    if (VideosEventFeedFragment.feedPostDataUpdateInterface != null) {
                                        VideosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, bodyParameterClass.isPinned, "updatePosition", null);
                                    }
                                } else if (cameFromScreen.equalsIgnoreCase("SELFIE")) {
                                    if (SelfiesEventFeedFragment.feedPostDataUpdateInterface != null) {
                                        SelfiesEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, bodyParameterClass.isPinned, "updatePosition", null);
                                    }
                                } else if (cameFromScreen.equalsIgnoreCase("INTRO")) {
                                    if (IntroEventFeedFragment.feedPostDataUpdateInterface != null) {
                                        IntroEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, bodyParameterClass.isPinned, "updatePosition", null);
                                    }
                                } else if (cameFromScreen.equalsIgnoreCase("AllFeed")) {
                                    if (AllEventFeedFragment.feedPostDataUpdateInterface != null) {
                                        AllEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, bodyParameterClass.isPinned, "updatePosition", null);
                                    }
                                }
                                // The screen closes only after a 200 response; errors and other
                                // statuses keep it open.
                                finish();
                            } else {
                                generalHelper.statusCodeResponse(activity, context, mainResponse.getStatus() + "", mainResponse.getMessage() + "");
                            }
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    // Any transport error shows one generic message, and no pin state changes.
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, context.getResources().getString(R.string.something_went_wrong_plz_try_again));
                }
            });
        } else {
            // Without a connection no request is built and the state is untouched.
            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            generalHelper.showToastMessage(viewGroup, "No internet connection");
        }
    }
    @Override
    protected void onDestroy() {
        if (feedPostDataUpdateInterfaceFeedInfo == this) {
            feedPostDataUpdateInterfaceFeedInfo = null;
        }
        if (sendPollDataOverSocketInterface == this) {
            sendPollDataOverSocketInterface = null;
        }
        super.onDestroy();
    }

    public String showWinnerCountInFormat(int pos) {
        String prependNumber = "";

        if (pos > 999) {
            prependNumber += "999+";
        } else if (pos < 100) {
            DecimalFormat format = new DecimalFormat("0");
            prependNumber += format.format(pos);
        } else {
            DecimalFormat format = new DecimalFormat("00");
            prependNumber += format.format(pos);
        }

        return prependNumber;
    }

    /**
     * Holds its own copies of feed and position, fixed at construction, so later changes to the
     * activity's fields do not affect a running task.
     */
    class GetPollVoteResponseAsync extends AsyncTask<String, String, String> {
        private String pollType = "", feedId = "", optionId = "";
        private Feed feed;
        private int position = -1;

        public GetPollVoteResponseAsync(String pollType, String feedId, String optionId, Feed feed, int position) {
            this.pollType = pollType;
            this.feedId = feedId;
            this.optionId = optionId;
            this.feed = feed;
            this.position = position;
        }

        @Override
        protected String doInBackground(String... strings) {
            // The vote request runs on the background thread; an empty response skips parsing but
            // still reaches onPostExecute.
            String response = getPollVoteResponse(pollType, feedId, optionId);
            if (!response.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Results are applied only when status equals "200" and a data object is
                    // present; other responses leave the feed's old results.
                    if (jsonObject.has("status")) {
                        String status = jsonObject.getString("status");
                        if (jsonObject.getString("status").equalsIgnoreCase("200")) {
                            if (jsonObject.has("data")) {
                                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                                List<PollResult> pollResultList = new ArrayList<>();
                                // Each option id is looked up as a key in data; options missing
                                // there are left out, so options A, B, C with data {A:"3", C:"1"}
                                // give [A=3, C=1].
                                for (int i = 0; i < feed.getOption().size(); i++) {
                                    if (jsonObjectData.has(feed.getOption().get(i).getId())) {
                                        PollResult pollResult = new PollResult();
                                        pollResult.setId(feed.getOption().get(i).getId());
                                        pollResult.setValue(jsonObjectData.getString(feed.getOption().get(i).getId()));
                                        pollResultList.add(pollResult);
                                    }
                                }
                                // Replaces the feed's whole result list, mutating the same Feed
                                // object later handed to the fragments.
                                feed.setPollResult(pollResultList);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return response;
        }

        @Override
        protected void onPostExecute(String jsonResponse) {
            super.onPostExecute(jsonResponse);
            // "RADIO" in any case uses the radio group; every other poll type uses the checkbox
            // container, and the unused container is hidden.
            if (feed.getPollType() != null && feed.getPollType().equalsIgnoreCase("RADIO")) {
                linearCheckBox.setVisibility(View.GONE);
                radioGroupPoll.setVisibility(View.VISIBLE);
                addRadioButtonOptionsPoll(feed, radioGroupPoll, pollClosed, position);
            } else {
                linearCheckBox.setVisibility(View.VISIBLE);
                radioGroupPoll.setVisibility(View.GONE);
                addCheckBoxOptionsPoll(feed, linearCheckBox, pollClosed, position);
            }

            // Both fragments are notified whenever registered, regardless of cameFromScreen.
            if (PollsEventFeedFragment.pollVoteDataPassInterface != null) {
                PollsEventFeedFragment.pollVoteDataPassInterface.pollVoteData(position, feed);
            }

            if (AllEventFeedFragment.pollVoteDataPassInterface != null) {
                AllEventFeedFragment.pollVoteDataPassInterface.pollVoteData(position, feed);
            }
        }
    }

    /**
     * Shows a web page's full-screen video by attaching its view to the window's decor view and
     * restoring the decor view's UI visibility afterwards.
     */
    public class ChromeClient extends WebChromeClient {
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;
        private View mCustomView;
        private ProgressBar progressBar;

        @Override
        public Bitmap getDefaultVideoPoster() {
            // drawable resource id of the poster image
            return BitmapFactory.decodeResource(activity.getResources(), 2130837573);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Depends on state saved by onShowCustomView: it dereferences the callback, so it must
         * follow a show call.
         */
        @Override
        public void onHideCustomView() {
            ((FrameLayout) activity.getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            activity.getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        @Override
        public void onShowCustomView(View paramView, WebChromeClient.CustomViewCallback paramCustomViewCallback) {
            // A show request while a custom view is already attached hides the current one and
            // returns without showing the new view.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = paramView;
            // The decor view's UI visibility is saved before being changed so onHideCustomView can
            // restore it.
            this.mOriginalSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = activity.getRequestedOrientation();
            this.mCustomViewCallback = paramCustomViewCallback;
            ((FrameLayout) activity.getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // The black background fills the area the video content does not cover.
            this.mCustomView.setBackgroundColor(Color.BLACK);
            // The flag value is applied directly to the decor view and reverted in
            // onHideCustomView.
            activity.getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }
}
