/*
 * Declares the Android screen for a single feed post, which also acts as the callback for sending
 * poll data over a socket and for feed post updates. The class holds three kinds of state: view
 * references for each post card type (poll, link, video, photo, looking-for), the comment list
 * with its paging counters, and post metadata kept mostly as strings with non-null defaults. No
 * behaviour is declared here, so every field keeps its initial value until other members of the
 * class assign it.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bumptech.glide.request.RequestOptions;
import com.torritra.adapter.CommentListAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.TwoLevelCircularProgressBar;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.interfaces.FeedPostDataUpdateInterface;
import com.torritra.interfaces.SendPollDataOverSocketInterface;
import com.torritra.reponsemodels.Comment;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.LikedBy;
import java.util.ArrayList;
import java.util.List;
import okhttp3.OkHttpClient;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.view.WindowManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.torritra.R;
import com.torritra.application.GlideImageLoader;
import com.torritra.helper.Utility;
import java.util.concurrent.TimeUnit;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.InternetReachability;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;
import android.os.AsyncTask;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import com.torritra.helper.ProgressBarAnimation;
import com.torritra.reponsemodels.SelectedOption;
import org.json.JSONException;
import org.json.JSONObject;
import android.widget.CheckBox;
import java.io.IOException;
import okhttp3.FormBody;
import okhttp3.Request;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.CompoundButtonCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import com.torritra.fragment.feed.AllEventFeedFragment;
import com.torritra.fragment.feed.DiscussionsEventFeedFragment;
import com.torritra.fragment.feed.IntroEventFeedFragment;
import com.torritra.fragment.feed.LinksEventFeedFragment;
import com.torritra.fragment.feed.PhotosEventFeedFragment;
import com.torritra.fragment.feed.PollsEventFeedFragment;
import com.torritra.fragment.feed.SelfiesEventFeedFragment;
import com.torritra.fragment.feed.VideosEventFeedFragment;
import com.torritra.reponsemodels.PollResult;
import com.torritra.reponsemodels.ProfilePictures;
import com.torritra.reponsemodels.User;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

public class FeedPostInfoActivity extends AppCompatActivity implements SendPollDataOverSocketInterface, FeedPostDataUpdateInterface {

    /**
     * Being static, this field and the one below hold one value shared by all instances, and other
     * classes can reach it without an activity reference; its type matches an interface this class
     * implements.
     */
    /**
     * Set alongside the field above in onCreate, and holds the same instance under the poll-socket
     * interface.
     */
    public static SendPollDataOverSocketInterface sendPollDataOverSocketInterface;
    /**
     * Assigned this in onCreate, so it always points at the most recently created instance;
     * onDestroy clears it while it still points at that instance.
     */
    public static FeedPostDataUpdateInterface feedPostDataUpdateInterfaceFeedInfo;
    /**
     * Holds the application context, not the activity. Every startActivity in this class goes
     * through it, which is why those intents carry FLAG_ACTIVITY_NEW_TASK.
     */
    /**
     * Creates every view and resolves the colours, drawables and dp sizes used in the poll rows.
     */
    /**
     * Both context and activity are used to start activities, read resources and run API calls, so
     * both must be set before any load.
     */
    private Context           context;
    /**
     * The activity itself; Glide requests and the full-screen image intent use it, so image loads
     * are tied to this activity's lifecycle.
     */
    /**
     * Used here only to resolve the checkbox text colour; it must be non-null before rows are
     * built.
     */
    private Activity          activity;
    private RecyclerView       recylerViewCommentList;
    private ColorStateList      colorStateList;

    /**
     * Glide options shared by the photo and video loads. The video branch sets its placeholder and
     * error on this same object, and the link branch replaces the field with a fresh instance.
     */
    private RequestOptions     requestOptions;

    private CommentListAdapter commentListAdapter;

    /**
     * Supplies dp-to-pixel conversion, the stored event colour and other preferences, and request
     * parameters; every method here dereferences it.
     */
    private GeneralHelper generalHelper;
    private LoaderDialog loaderDialog;
    private AllApiCalls allApiCalls;
    /**
     * Used synchronously by getPollVoteResponse, so calls through it block the calling thread.
     */
    private OkHttpClient okHttpClient;

    private LinearLayout lin_no_search_result_found;
    private LinearLayout linearPostComment;


    //POLL*********************************
    private RadioGroup radioGroupPoll;

    private ImageView ivLike;
    private ImageView ivVideoImage;
    private ImageView ivOfferingLookingFor;
    private ImageView ivPlay;
    private ImageView ivTimeClock;
    private ImageView imgLink;
    private ImageView ivPhotoCard;
    private ImageView imgEmpty;

    private LinearLayout linearCheckBox;
    private LinearLayout linearLike;
    private LinearLayout linearPollCard;
    /**
     * Card containers. Each of the photo, video, poll and intro branches makes exactly one of
     * these visible and hides the others.
     */
    private LinearLayout linearLinkCard;
    private LinearLayout linearVideoCard;
    private LinearLayout linearPhotoCard;
    private LinearLayout linearLookingForCard;

    // *********************************intro
    private TextView txtName;
    private TextView txtTime;
    private TextView txtOrganization;
    private TextView txtDesc;
    private TextView txtLikeCounts;
    /**
     * Holds the comment count as plain digits; the add and delete paths parse this text and write
     * it back, so it must always contain a whole number.
     */
    private TextView txtCommentCounts;
    private TextView txtUrl;
    private TextView txtTitle;
    /**
     * Vote label shared by every option row. The click handler parses the text before the first
     * space as an integer, so the text must start with a number and a space or Integer.valueOf
     * throws NumberFormatException.
     */
    /**
     * Label whose text must begin with the total vote count followed by a space, because the
     * checkbox listener parses that leading number to adjust it.
     */
    private TextView txtVoteCountWithTime;
    private TextView tvPollQuestion;
    private TextView txtExpandText;
    private TextView txtExpandTextIntro;
    private TextView txtPeopleLiked;
    private TextView toolbar_title;
    private TextView txtCaption;
    /**
     * Intro caption view. Only its line count is read here, after layout, to decide whether
     * txtExpandTextIntro is shown.
     */
    private TextView txtCaptionIntro;
    private TextView txtOfferingLookingFor;

    private View viewCaptionBelow;

    private ProgressBar progressBar;

    private Button btnPost;
    private Button btnOfferingLookingFor;

    private EditText etComment;

    /**
     * This web view becomes visible only when the play button of a YOUTUBE video is tapped.
     */
    private WebView wvVideo;

    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * The serialized post from the "feedData" extra. It is null when that extra is absent, and
     * most branches below check for that.
     */
    /**
     * Last post returned by the server. It is replaced on every successful response whose data
     * holds a feed, and stays null if none has arrived.
     */
    private Feed feed;

    private RelativeLayout relOfferingLookingFor;
    /**
     * Each metadata string starts as an empty string rather than null, so it can be read, compared
     * or shown before the post data is assigned.
     */
    /**
     * placeholder is derived from the first character of name further down, and becomes the
     * fallback avatar image.
     */
    /**
     * Author display name, built from the first and last names. The field is not cleared at the
     * start of a load.
     */
    private String              name = "";
    private String              profileimage = "";
    private String              placeholder = "";
    private String              organization = "";
    private String              posttime = "";
    private String              caption = "";
    /**
     * Compared case-insensitively against VIDEO, PHOTO, POLLS, INTRO, LINKS, DISCUSSION and SELFIE
     * to decide the share item and which fragment list is notified. The empty default matches none
     * of them.
     */
    /**
     * posttype decides which type-specific feed fragment is told about changes; it is matched
     * case-insensitively against PHOTO, VIDEO, POLLS, INTRO, LINKS, DISCUSSION and SELFIE, and any
     * other value reaches only the all-posts fragment.
     */
    /**
     * Sent as feedType with the request, then overwritten by the type the server returns.
     */
    /**
     * Sent as feedType in the pin request, so it must hold the post's type before pinPostApiCall
     * runs; empty by default.
     */
    private String              posttype = "";
    /**
     * The like and comment counts are kept as strings starting at "0", so a count can be placed
     * straight into a text view and is never null before assignment.
     */
    /**
     * Both counts stay in the string form received in the extras and are shown as-is; they are
     * never parsed.
     */
    private String              comment_count = "0";
    private String              like_count = "0";
    /**
     * image holds the last URL passed to a Glide loader.
     */
    private String              image = "";
    /**
     * Width and height both start at 0 and stay 0 until assigned.
     */
    /**
     * Start as the extra values and are overwritten by the Feed image dimensions when those are
     * present; they then size the photo and video image views by aspect ratio.
     */
    /**
     * Pixel dimensions parsed from the post image. 0 stands for a missing value, and that 0 is
     * what getImageHeightAspectRatio receives in that case.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Each media loader gets its own progress bar: one for the photo, one for the video thumbnail
     * and one for the link preview.
     */
    private TwoLevelCircularProgressBar circularProgressBarPhoto;
    private TwoLevelCircularProgressBar circularProgressBarVideo;
    private TwoLevelCircularProgressBar circularProgressBarLink;
    private CircularImageView ivProfileImage;
    private Typeface                    typefaceRegular;
    private NestedScrollView nested_scroll_view;
    /**
     * The value -1 lies outside every valid list index, so it can't be mistaken for a real item
     * position.
     */
    /**
     * Stays -1 when the extra is absent, and is passed unchanged to the poll option builders.
     */
    /**
     * Index of this post in the list it came from, handed to every fragment update callback so the
     * right row changes. It stays -1 until set.
     */
    /**
     * Index of the post in the feed lists, starting at -1; it is passed to the fragments as given
     * and is never changed by this code.
     */
    /**
     * Passed to the poll option builders. It stays at -1 in the shown code.
     */
    /**
     * Row index of this post in the list that opened the screen; it is handed back to the
     * fragments so they update the right row, and stays -1 until assigned.
     */
    private int                            position = -1;
    /**
     * Parsed once from the stored preference string in onCreate. Color.parseColor throws
     * IllegalArgumentException if that string is not a valid colour.
     */
    /**
     * Colour int used directly for the toolbar, the post button text and the offering border
     * stroke; other views parse the EVENT_COLOR preference string again instead.
     */
    private int EVENT_COLOR;
    /**
     * The like state is a string starting at "NO" rather than a boolean, so any check must compare
     * text.
     */
    /**
     * Holds "YES" or "NO"; each like or interest tap flips it in step with the Feed and passes the
     * new value to makeLikeApiCall.
     */
    /**
     * Holds "YES" or "NO" and mirrors the liked state shown by the heart icon.
     */
    private String                             isLiked = "NO";
    private String                             videoType = "";
    private String                             videoUrl = "";
    /**
     * Built from the stored event id and the videourl extra; the NATIVE and YOUTUBE play paths
     * reassign it.
     */
    /**
     * Set when the play button of a NATIVE or YOUTUBE video is tapped, holding the URL that was
     * played.
     */
    /**
     * Read by shareVideo; while it stays empty, sharing does nothing.
     */
    private String                             finalVideoUrl = "";
    /**
     * The list is created when the object is built, so it is empty rather than null before use;
     * the comment list below follows the same rule.
     */
    private ArrayList<LikedBy> likedByArrayList = new ArrayList<>();
    /**
     * Normalised to upper-case "LOOK" or "OFFER" when it matches either one case-insensitively.
     */
    private String                             introType = "";
    /**
     * title, url and desc hold the link card's raw strings. Each is empty when the post sends
     * none.
     */
    private String                             title = "";
    private String                             url = "";
    private String                             desc = "";
    private GradientDrawable                         interestedBtnGradient;
    /**
     * Sent as the feed id for both comment paging and posting, so it must hold the post's id
     * before the first page is requested.
     */
    /**
     * The id sent with the delete, report and pin calls.
     */
    private String                             feedId = "";
    private String                             postedby = "";
    private String                             target_id = "";
    /**
     * Can come from "screen_from" or from "type"; "type" is read second, so its value wins when
     * both are present.
     */
    private String                             screenfrom = "";
    /**
     * The post counts as pinned when this is "1" or "YES" in any case. Any other value, including
     * the empty default, gives the Pin Post title.
     */
    /**
     * "YES" when the server marks the post pinned with "1" or "YES" in any case, otherwise "NO".
     */
    /**
     * After a successful pin call this holds the value just sent ("YES" or "NO"), not the value
     * passed in.
     */
    private String                             isPinned = "";
    /**
     * Picks which fragment is notified after pinning; compared case-insensitively against POLLS,
     * LINKS, DISCUSSION, PHOTO, VIDEO, SELFIE, INTRO and AllFeed.
     */
    private String                             cameFromScreen = "";
    /**
     * The same list instance is handed to CommentListAdapter, so later addAll calls change what
     * the adapter shows without creating a new adapter.
     */
    /**
     * The same list object is handed to CommentListAdapter, so every add or remove here must be
     * followed by a notify call for the view to match.
     */
    private List<Comment> commentList = new ArrayList<>();
    /**
     * The total item count has no initializer, so as an int field it starts at 0.
     */
    private int totalItemCount;
    /**
     * Both flags start false, meaning no page request is in progress and the last page has not
     * been reached.
     */
    /**
     * True from the moment the scroll listener schedules a page request; while it stays true,
     * further bottom-of-scroll events request nothing.
     */
    /**
     * Set once the last page has been received; after that the scroll listener stops requesting
     * pages.
     */
    private boolean loading = false, last_page = false;
    /**
     * The page number starts at 0, and the total page count further down also starts at 0.
     */
    /**
     * Stays 0 in the shown code, and is passed as the page string to makeApiCallForCommentList.
     */
    /**
     * Zero-based index of the next comment page to request; it is advanced only after a successful
     * response that is not the last page.
     */
    private int pagenumber = 0;
    private ProgressBar webviewProgress;
    /**
     * Compared with the logged-in user's stored id to decide whether this user owns the post,
     * which changes the menu.
     */
    /**
     * Set only when the poster's id is non-empty; otherwise it keeps its previous value.
     */
    private String feedUploadedUserId = "";
    /**
     * The poll time text starts as "closed", while the pollClosed flag below starts false; no code
     * shown ties the two values together.
     */
    /**
     * Defaults to "closed", and is replaced only when the Feed carries a poll end time.
     */
    /**
     * Appended after " . " whenever the click handler rewrites the vote label; it holds "closed"
     * until reassigned.
     */
    /**
     * Suffix written after " . " whenever the vote label is rewritten; it starts as "closed".
     */
    /**
     * Text shown after the vote count. It is "closed" when no end time was sent.
     */
    private String pollTimeLeft = "closed";
    /**
     * This flag has no access modifier, so any class in the same package can read or set it.
     */
    /**
     * Derived from pollTimeLeft and passed to the poll option builders, which receive it as their
     * closed flag.
     */
    /**
     * Passed unchanged to the poll option renderers on every socket-driven redraw, so a closed
     * poll is still drawn as closed.
     */
    /**
     * True when the poll time text is "closed". It is passed to the option builders.
     */
    /**
     * Read by GetPollVoteResponseAsync when it redraws the options, so it must reflect the poll's
     * state before a vote finishes.
     */
    boolean pollClosed = false;
    private Toolbar toolbar;
    /**
     * The flag starts false.
     */
    /**
     * When true, onCreateOptionsMenu returns false, so no options menu is shown at all.
     */
    /**
     * Set to true on every failure path before invalidateOptionsMenu is called. The shown code
     * never sets it back to false.
     */
    private boolean clearContextMenu=false;
    /**
     * Page count reported by the server; 0 means no further pages and ends paging.
     */
    private int totalPages = 0;

    /*
     * Shows the detail screen for one feed post: it reads the post's fields from intent extras and an
     * optional serialized Feed, then picks which card (photo, video, intro, link, poll or plain
     * discussion) is visible and fills the header, caption, counts and media. Nearly all work runs in
     * onCreate in a fixed order. Views are bound first, extras are read next, and then posttype and
     * the Feed object drive every later branch. Click handlers toggle like or interest state on the
     * Feed before calling makeLikeApiCall, play videos according to their type, and open profile or
     * full-screen screens. The two static fields expose the most recent instance through its two
     * interfaces.
     */

    /**
     * Implements both interfaces so that the static fields below can hand this same instance out under
     * either type.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedpost_detail);
        feedPostDataUpdateInterfaceFeedInfo = this;
        sendPollDataOverSocketInterface = this;
        activity =this;
        context = getApplicationContext();
        okHttpClient = new OkHttpClient().newBuilder().connectTimeout(30, TimeUnit.SECONDS).build();
        allApiCalls = AllApiCalls.singleInstance(this);
        generalHelper = new GeneralHelper(this);

        EVENT_COLOR = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        // Status-bar styling only applies on API 16 and above; older devices keep the theme
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Draw behind the status bar and tint it with the event colour
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // On API 21 and above the translucent status flag is cleared and the bar-background
            // flag is set, because setStatusBarColor only takes effect under those two conditions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(EVENT_COLOR);
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            }
        }

        // Must run before the extras are read, because reading "postedby" already writes to
        // toolbar_title.
        initialization();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Each key is checked with bundle.get so that an absent key leaves the field at its
            // declared default.
            if (bundle.get("postedby") != null) {
                postedby = bundle.getString("postedby", "");
                toolbar_title.setText("POST - by " + postedby);
            }
            if (bundle.get("target_id") != null) {
                target_id = bundle.getString("target_id", "");
            }
            if (bundle.get("screen_from") != null) {
                screenfrom = bundle.getString("screen_from", "");
            }
            // Overwrites the value read from "screen_from" above when both keys are present.
            if (bundle.get("type") != null) {
                screenfrom = bundle.getString("type", "");
            }
            if (bundle.get("feedId") != null) {
                feedId = bundle.getString("feedId", "");
            }
            if (bundle.get("cameFromScreen") != null) {
                cameFromScreen = bundle.getString("cameFromScreen", "");
            }
            // The "NO" default applies only if the stored value is not a String; a missing key is
            // skipped by the check.
            if (bundle.get("isPinned") != null) {
                isPinned = bundle.getString("isPinned", "NO");
            }
            if (bundle.get("name") != null) {
                name = bundle.getString("name", "");
            }
            if (bundle.get("organization") != null) {
                organization = bundle.getString("organization", "");
            }
            if (bundle.get("posttime") != null) {
                posttime = bundle.getString("posttime", "");
            }

            if (bundle.get("profileimg") != null) {
                profileimage = bundle.getString("profileimg", "");
            }
            // "posttype", read further down, overwrites this, so it wins over "feedType" when both
            // are present.
            if (bundle.get("feedType") != null) {
                posttype = bundle.getString("feedType", "");
            }
            // Read after "feedId", so "id" wins when both are present.
            if (bundle.get("id") != null) {
                feedId = bundle.getString("id", "");
            }

            if (bundle.get("posttype") != null) {
                posttype = bundle.getString("posttype", "");
            }
            if (bundle.get("caption") != null) {
                caption = bundle.getString("caption", "");
            }
            if (bundle.get("comment_count") != null) {
                comment_count = bundle.getString("comment_count", "");
            }
            if (bundle.get("like_count") != null) {
                like_count = bundle.getString("like_count", "");
            }
            // Read with getInt, so these extras must be put as ints; the Feed image dimensions
            // read later override them.
            if (bundle.get("width") != null) {
                width = bundle.getInt("width", 0);
            }
            if (bundle.get("height") != null) {
                height = bundle.getInt("height", 0);
            }
            if (bundle.get("position") != null) {
                position = bundle.getInt("position", -1);
            }
            if (bundle.get("image") != null) {
                image = bundle.getString("image", "");
            }
            if (bundle.get("is_like") != null) {
                isLiked = bundle.getString("is_like", "");
            }
            if (bundle.get("videotype") != null) {
                videoType = bundle.getString("videotype", "");
            }
            // The final URL is built from the event id in preferences, so it depends on that
            // preference being set before this screen opens.
            if (bundle.get("videourl") != null) {
                videoUrl = bundle.getString("videourl", "");
                finalVideoUrl = ServerSettings.MEDIA_URL + "feed/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/videos/" + videoUrl;
            }
            if (bundle.get("introtype") != null) {
                introType = bundle.getString("introtype", "");
            }
            if (bundle.get("title") != null) {
                title = bundle.getString("title", "");
            }

            if (bundle.get("desc") != null) {
                desc = bundle.getString("desc", "");
            }
            if (bundle.get("url") != null) {
                url = bundle.getString("url", "");
            }
            // Read from the intent directly, not from the bundle, and replaces the empty list only
            // when the extra exists.
            if (getIntent().getSerializableExtra("likedby") != null) {
                likedByArrayList = (ArrayList<LikedBy>) getIntent().getSerializableExtra("likedby");
            }
            // Image dimensions arrive as strings. For a width of "1080", width becomes 1080. Empty
            // values are skipped, and non-numeric text makes Integer.valueOf throw
            // NumberFormatException.
            if (bundle.get("feedData") != null) {
                feed = (Feed) bundle.getSerializable("feedData");
                if (feed != null && feed.getImage() != null && feed.getImage().getWidth() != null && !feed.getImage().getWidth().isEmpty()) {
                    width = Integer.valueOf(feed.getImage().getWidth());
                }
                if (feed != null && feed.getImage() != null && feed.getImage().getHeight() != null && !feed.getImage().getHeight().isEmpty()) {
                    height = Integer.valueOf(feed.getImage().getHeight());
                }
            }
        }
        // For polls the caption is replaced by the Feed's poll question, which later becomes
        // tvPollQuestion's text.
        if (posttype.equals("POLLS")) {

            if (feed != null && feed.getPollQuestion() != null) {
                caption = feed.getPollQuestion();
            }
        }
        // When opened from the notification list, or with the value "1", getFeedInfoApiCall is
        // issued for feedId. The rest of onCreate still renders with whatever extras arrived.
        if(screenfrom.equalsIgnoreCase("notification_list")||screenfrom.equalsIgnoreCase("1")){
            getFeedInfoApiCall(feedId);
        }
        // Records the poster's id from the Feed.
        if (feed != null) {
            feedUploadedUserId = feed.getUserId().getId();
        }
        toolbar_title.setTypeface(typefaceRegular);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Exactly one card becomes visible per post type. A posttype matching none of these leaves
        // every card at its layout default.
        if (posttype.equals("PHOTO") || posttype.equals("SELFIE")) {
            viewCaptionBelow.setVisibility(View.GONE);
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
            viewCaptionBelow.setVisibility(View.GONE);
            linearLinkCard.setVisibility(View.GONE);
            linearPollCard.setVisibility(View.GONE);
            txtCaption.setVisibility(View.VISIBLE);
        } else if (posttype.equals("INTRO")) {
            linearPhotoCard.setVisibility(View.GONE);
            linearVideoCard.setVisibility(View.GONE);
            linearLookingForCard.setVisibility(View.VISIBLE);
            viewCaptionBelow.setVisibility(View.GONE);
            linearLinkCard.setVisibility(View.GONE);
            linearPollCard.setVisibility(View.GONE);
            txtCaption.setVisibility(View.VISIBLE);
        } else if (posttype.equals("LINKS")) {
            linearPhotoCard.setVisibility(View.GONE);
            linearVideoCard.setVisibility(View.GONE);
            viewCaptionBelow.setVisibility(View.GONE);
            linearLookingForCard.setVisibility(View.GONE);
            linearLinkCard.setVisibility(View.VISIBLE);
            linearPollCard.setVisibility(View.GONE);
            txtCaption.setVisibility(View.VISIBLE);
        }else if (posttype.equals("POLLS")) {
            linearPhotoCard.setVisibility(View.GONE);
            linearVideoCard.setVisibility(View.GONE);
            viewCaptionBelow.setVisibility(View.GONE);
            linearLookingForCard.setVisibility(View.GONE);
            linearLinkCard.setVisibility(View.GONE);
            linearPollCard.setVisibility(View.VISIBLE);
            txtCaption.setVisibility(View.GONE);

        }

        // Html.fromHtml interprets the name as HTML, so entities or tags in it are rendered, not
        // shown literally.
        if (!name.isEmpty()) {
            txtName.setText(Html.fromHtml(name));
        } else {
            txtName.setText("");
        }
        if (!organization.isEmpty()) {
            // Raw newlines collapse to spaces in HTML rendering, so they become <br> to keep
            // multi-line organisation text on separate lines.
            txtOrganization.setText(Html.fromHtml(organization.replace("\n", "<br>")));
        } else {
            txtOrganization.setVisibility(View.GONE);
        }
        // The clock icon is only ever made visible here; with no post time it keeps its layout
        // visibility.
        if (!posttime.isEmpty()) {
            txtTime.setText(Html.fromHtml(posttime));
            ivTimeClock.setVisibility(View.VISIBLE);
        }

        // The placeholder is a letter image for the upper-cased first character when
        // checkForFirstLetter accepts it; for example, a name starting with "k" requests the "K"
        // image. Otherwise, or for an empty name, the generic image is requested.
        if (!name.equals("")) {
            if (GeneralHelper.checkForFirstLetter("" + name.charAt(0))) {
                placeholder = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + name.charAt(0)).toUpperCase(), true);
            } else {
                placeholder = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
            }
        } else {
            placeholder = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
        }

        // With a placeholder, the profile thumbnail loads with the placeholder as a Glide
        // thumbnail, so the letter image shows until the real one arrives. Without a profile
        // image, the placeholder is loaded as the main image.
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
            // With no placeholder, profileimage is loaded as given, without the thumbnail path
            // prefix used above.
            if (!profileimage.isEmpty()) {
                Glide.with(activity)
                        .asBitmap()
                        .load(profileimage)
                        .into(ivProfileImage);
            }
        }

        // Matching ignores case. Any other value, including empty, leaves the label and icon as
        // laid out.
        if (introType != null && introType.equalsIgnoreCase("LOOK")) {
            introType = "LOOK";
            txtOfferingLookingFor.setText("LOOKING FOR");
            ivOfferingLookingFor.setImageResource(R.drawable.looking_for_icon);
        } else if (introType != null && introType.equalsIgnoreCase("OFFER")) {
            introType = "OFFER";
            txtOfferingLookingFor.setText("OFFERING");
            ivOfferingLookingFor.setImageResource(R.drawable.offering_icon);
        }

        // Intro posts show their caption in a separate view, so the two caption views are switched
        // here before the caption text is known.
        if (posttype.equals("INTRO")) {
            txtCaption.setVisibility(View.GONE);
            txtCaptionIntro.setVisibility(View.VISIBLE);
        } else {
            txtCaption.setVisibility(View.VISIBLE);
            txtCaptionIntro.setVisibility(View.GONE);
        }

        // Raw mention tokens of the form @{name:id:ID} are reduced to the bare name.
        // getUserTagList yields entries "name~~~ID", and each builds its token text, so
        // "Sam~~~42" turns "@{Sam:id:42}" into "Sam".
        if (!caption.isEmpty()) {
            if (posttype.equals("INTRO")) {
                txtCaptionIntro.setVisibility(View.VISIBLE);
                txtCaptionIntro.setText(caption);
                ArrayList<String> mentionsList1 = generalHelper.getUserTagList(caption);
                for (int i = 0; i < mentionsList1.size(); i++) {
                    String userTagName = (mentionsList1.get(i).split("~~~")[0]);
                    String completeRegex = "@{" + userTagName + ":id:" + mentionsList1.get(i).split("~~~")[1] + "}";
                    txtCaptionIntro.setText(txtCaptionIntro.getText().toString().replace(completeRegex, userTagName));
                }

                // Hashtags are appended only after the loop, so the loop's split(...)[1] sees only
                // entries from getUserTagList.
                mentionsList1.addAll(generalHelper.getHashTagsFromString(caption.trim()));

                // Receives the already-cleaned text plus mentions and hashtags. LinkMovementMethod
                // is set afterwards so clickable spans in the view respond to taps.
                generalHelper.makeUserTagDataClickable(txtCaptionIntro.getText().toString(), mentionsList1, txtCaptionIntro);
                txtCaptionIntro.setMovementMethod(LinkMovementMethod.getInstance());

            } else {
                // Same mention cleanup as the intro branch, applied to the regular caption view;
                // here the tag list is built from the trimmed caption.
                txtCaption.setVisibility(View.VISIBLE);
                txtCaption.setText(caption);
                ArrayList<String> mentionsList = generalHelper.getUserTagList(caption.trim());
                for (int i = 0; i < mentionsList.size(); i++) {
                    String userTagName = (mentionsList.get(i).split("~~~")[0]);
                    String completeRegex = "@{" + userTagName + ":id:" + mentionsList.get(i).split("~~~")[1] + "}";
                    txtCaption.setText(txtCaption.getText().toString().replace(completeRegex, userTagName));
                }

                mentionsList.addAll(generalHelper.getHashTagsFromString(caption.trim()));

                generalHelper.makeUserTagDataClickable(txtCaption.getText().toString(), mentionsList, txtCaption);
                txtCaption.setMovementMethod(LinkMovementMethod.getInstance());

            }
        } else {
            txtCaption.setText("");
            tvPollQuestion.setText("");
            txtCaptionIntro.setText("");
            txtCaption.setVisibility(View.GONE);
            txtCaptionIntro.setVisibility(View.GONE);
        }

        // The poll question gets the same mention cleanup and clickable spans. This runs even for
        // an empty caption, leaving the question blank but visible.
        if (posttype.equals("POLLS")) {
            tvPollQuestion.setText(caption.trim());
            ArrayList<String> mentionsList1 = generalHelper.getUserTagList(caption.trim());
            for (int i = 0; i < mentionsList1.size(); i++) {
                String userTagName = (mentionsList1.get(i).split("~~~")[0]);
                String completeRegex = "@{" + userTagName + ":id:" + mentionsList1.get(i).split("~~~")[1] + "}";


                tvPollQuestion.setText(tvPollQuestion.getText().toString().replace(completeRegex, userTagName));
            }

            mentionsList1.addAll(generalHelper.getHashTagsFromString(caption.trim()));

            generalHelper.makeUserTagDataClickable(tvPollQuestion.getText().toString(), mentionsList1, tvPollQuestion);
            tvPollQuestion.setMovementMethod(LinkMovementMethod.getInstance());
            txtCaption.setVisibility(View.GONE);
            tvPollQuestion.setVisibility(View.VISIBLE);
        }

        // Empty count strings fall back to fixed text; the values are never checked as numbers.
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

        // The play icon is the only entry point to video playback, so it is shown only for video
        // posts.
        if (posttype.equals("VIDEO")) {
            ivPlay.setVisibility(View.VISIBLE);
        } else {
            ivPlay.setVisibility(View.GONE);
        }

        // Link-card fields are rendered as HTML, and each view is hidden when its field is empty.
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
        // Nothing loads when image is empty. For photo and video posts the view height is set from
        // getImageHeightAspectRatio, which receives height before width, before GlideImageLoader
        // starts.
        if (!image.isEmpty()) {
            if (posttype.equals("PHOTO") || posttype.equals("SELFIE")) {
                ivPhotoCard.getLayoutParams().height = generalHelper.getImageHeightAspectRatio(activity, height, width);
                new GlideImageLoader(ivPhotoCard,circularProgressBarPhoto).load(image,requestOptions,activity);
            } else if (posttype.equals("VIDEO")) {
                // These calls change the shared requestOptions field itself, so any later load
                // through it in this instance also carries the no_video placeholder and high
                // priority.
                requestOptions.placeholder(R.drawable.no_video);
                requestOptions.error(R.drawable.no_video);

                requestOptions.priority(Priority.HIGH);
                ivVideoImage.getLayoutParams().height = generalHelper.getImageHeightAspectRatio(activity, height, width);
                new GlideImageLoader(ivVideoImage,circularProgressBarVideo).load(image,requestOptions,activity);
            } else if (posttype.equals("LINKS")) {
                new GlideImageLoader(imgLink,circularProgressBarLink).load(image,requestOptions,activity);
            }
        }
        if (posttype.equals("INTRO")) {
            linearLike.setVisibility(View.GONE);
            if (feed != null) {
                if (feed.getIsLiked() != null && feed.getIsLiked().equalsIgnoreCase("YES")) {
                    // The cast requires the button's background to be a GradientDrawable, meaning
                    // a shape drawable; any other background throws ClassCastException.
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


            ArrayList<LikedBy> likedByArrayList1 = new ArrayList<>();
            if (feed != null) {
                boolean feedUploadedByUser = false;
                // The poster is identified by comparing the Feed's user id with the logged-in user
                // id, ignoring case. Posters don't get the interest button but may see the
                // interest count.
                if (feed.getUserId() != null && feed.getUserId().getId() != null && feed.getUserId().getId().equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                    feedUploadedByUser = true;
                    btnOfferingLookingFor.setVisibility(View.GONE);
                } else {
                    feedUploadedByUser = false;
                    btnOfferingLookingFor.setVisibility(View.VISIBLE);
                }
                if (feedUploadedByUser) {
                    // Zero, empty or missing likes hide the line. A value of "1" gives "1 person
                    // showed interest", and "3" gives "3 people showed interest".
                    if (feed.getLikes() != null && !feed.getLikes().isEmpty() && !feed.getLikes().equalsIgnoreCase("0")) {
                        txtPeopleLiked.setVisibility(View.VISIBLE);
                        if (feed.getLikes().equalsIgnoreCase("1")) {
                            txtPeopleLiked.setText(feed.getLikes() + " person showed interest");
                        } else {
                            txtPeopleLiked.setText(feed.getLikes() + " people showed interest");
                        }
                    } else {
                        txtPeopleLiked.setVisibility(View.GONE);
                    }
                } else {
                    txtPeopleLiked.setVisibility(View.GONE);
                }
            }
        } else {
            // Other post types show the heart, tinted with the event colour when the Feed says
            // "YES" and grey otherwise, including when there is no Feed.
            linearLike.setVisibility(View.VISIBLE);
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
        // Does nothing without a Feed. A null like state is treated as "NO". The icon and the Feed
        // are flipped before makeLikeApiCall is issued with the "heart" kind and the new state.
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feed != null) {
                    if (feed.getIsLiked() == null) {
                        feed.setIsLiked("NO");
                    }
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
                    makeLikeApiCall("heart", null, txtLikeCounts, feedId, isLiked);
                }
            }
        });
        // Uses "YES".equals, so a null state counts as not interested and becomes "YES". The
        // button is restyled before makeLikeApiCall is issued with the "interest" kind.
        btnOfferingLookingFor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feed != null) {
                    if ("YES".equals(feed.getIsLiked())) {
                        isLiked = "NO";
                        feed.setIsLiked("NO");
                        GradientDrawable interestedBtnGradient = (GradientDrawable) btnOfferingLookingFor.getBackground();
                        interestedBtnGradient.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        btnOfferingLookingFor.setText("I'm Interested");
                    } else {
                        isLiked = "YES";
                        feed.setIsLiked("YES");
                        GradientDrawable interestedBtnGradient = (GradientDrawable) btnOfferingLookingFor.getBackground();
                        interestedBtnGradient.setColor(context.getResources().getColor(R.color.disabled_button_color));
                        btnOfferingLookingFor.setText("Interested");
                    }
                    makeLikeApiCall("interest", btnOfferingLookingFor, txtLikeCounts, feedId, isLiked);
                }
            }
        });

        // Passes the caption as currently displayed, after mention cleanup, to the full-screen
        // image screen.
        ivPhotoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!image.isEmpty()) {
                    Intent intent = new Intent(activity, FullScreenImageActivity.class);
                    intent.putExtra("image_url", image);
                    intent.putExtra("caption", txtCaption.getText().toString());
                    // NEW_TASK is needed because the start goes through the application context,
                    // not the activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
        // Dispatches on videoType, ignoring case. An empty type or URL returns early at each
        // branch.
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoType == null || videoType.isEmpty()) {
                    return;
                } else {
                    if (videoType.equalsIgnoreCase("FACEBOOK") || videoType.equalsIgnoreCase("VIMEO")) {
                        if (videoUrl == null || videoUrl.equals("")) {
                            return;
                        }
                        String videoLink = videoUrl;
                        if (videoLink != null && !videoLink.isEmpty()) {
                            if (!videoLink.startsWith("http://") && !videoLink.startsWith("https://")) {
                                videoLink = "http://" + videoLink;
                            }
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoLink));
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (videoType.equalsIgnoreCase("NATIVE")) {
                        if (videoUrl == null || videoUrl.isEmpty()) {
                            return;
                        }
                        String videoLink = ServerSettings.MEDIA_URL + "feed/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/videos/" + videoUrl;
                        finalVideoUrl = ServerSettings.MEDIA_URL + "feed/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/videos/" + videoUrl;
                        Intent intent = new Intent(context, FullScreenVideoPlay.class);
                        intent.putExtra("videoUrl", videoLink);
                        intent.putExtra("camefrom", "native");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else if (videoType.equalsIgnoreCase("YOUTUBE")) {
                        if (videoUrl == null || videoUrl.isEmpty()) {
                            return;
                        }
                        finalVideoUrl = videoUrl;
                        ivPlay.setVisibility(View.GONE);
                        ivPhotoCard.setVisibility(View.GONE);
                        ivVideoImage.setVisibility(View.GONE);
                        wvVideo.setVisibility(View.VISIBLE);
                        webviewProgress.setVisibility(View.VISIBLE);
                        loadYoutubeVideo(wvVideo, videoUrl);
                    } else {
                        if (videoUrl == null || videoUrl.equals("")) {
                            return;
                        }
                        String videoLink = videoUrl;
                        if (videoLink != null && !videoLink.isEmpty()) {
                            if (!videoLink.startsWith("http://") && !videoLink.startsWith("https://")) {
                                videoLink = "http://" + videoLink;
                            }
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoLink));
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
        // The profile screen receives target_id from the extras and the thumbnail path for
        // profileimage, even when profileimage is empty.
        ivProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AttendeeProfileActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("cameFrom", "FeedPostInfoActivity");
                intent.putExtra("name", name);
                intent.putExtra("organisation", "" + organization);
                intent.putExtra("profileImg", ServerSettings.MEDIA_URL + "profile/thumb/" + profileimage);
                intent.putExtra("targetId", target_id);
                context.startActivity(intent);
            }
        });

        // Sums the option hit strings. Hits of "3", "0" and "2" give 5 votes. Null options and
        // empty hits are skipped, and non-numeric hits make Integer.valueOf throw.
        int totalVotes=0;
        if(feed!=null&&feed.getOption()!=null&&feed.getOption().size()>0){
            for(int m=0;m<feed.getOption().size();m++){
                if(feed.getOption().get(m)!=null&&feed.getOption().get(m).getHits()!=null&&
                        !feed.getOption().get(m).getHits().isEmpty()){
                    totalVotes=totalVotes+Integer.valueOf(feed.getOption().get(m).getHits());
                }
            }
        }
        // The time-left text comes from getTimeLeftForPoll when the Feed has an end time in
        // milliseconds; otherwise the poll reads as closed.
        pollTimeLeft="closed";
        if(feed!=null&&feed.getPollEndMilli()!=null&&!feed.getPollEndMilli().isEmpty()){
            pollTimeLeft=generalHelper.getTimeLeftForPoll(Long.valueOf(feed.getPollEndMilli()));
        }
        else{
            pollTimeLeft="closed";
        }
        // Singular only for exactly one vote, for example "1 Vote . closed" against "5 Votes .
        // closed".
        if(totalVotes==1) {
            txtVoteCountWithTime.setText(totalVotes + " Vote . " + pollTimeLeft);
        }
        else{
            txtVoteCountWithTime.setText(totalVotes + " Votes . " + pollTimeLeft);
        }
        // Closed state is inferred from the displayed text, so it depends on getTimeLeftForPoll
        // returning "closed" for an ended poll.
        if(pollTimeLeft.equalsIgnoreCase("closed")){
            pollClosed=true;
        }
        else{
            pollClosed=false;
        }
        // Only a "RADIO" poll type uses the radio group. Any other type, or a missing Feed, falls
        // to the checkbox builder, which then receives a null Feed.
        if(posttype.equalsIgnoreCase("POLLS")){
            if(feed!=null&&feed.getPollType()!=null&&feed.getPollType().equalsIgnoreCase("RADIO")){
                linearCheckBox.setVisibility(View.GONE);
                radioGroupPoll.setVisibility(View.VISIBLE);
                addRadioButtonOptionsPoll(feed,radioGroupPoll,pollClosed,position);
            }
            else{
                linearCheckBox.setVisibility(View.VISIBLE);
                radioGroupPoll.setVisibility(View.GONE);
                addCheckBoxOptionsPoll(feed,linearCheckBox,pollClosed,position);
            }
        }
        // Deferred with post() until the view is laid out, because getLineCount is 0 before
        // layout. The label starts as "less" because the caption is not yet limited to five lines.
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
        // Same line-count check for the intro caption view.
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
        // Toggles between a five-line limit with "...more" and unlimited lines with "less", based
        // on the label's current text.
        txtExpandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Same toggle for the intro caption and its own label.
        txtExpandTextIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Requests the first page of comments, passing pagenumber 0 as the string "0".
        makeApiCallForCommentList(String.valueOf(pagenumber));
    }

    /*
     * Displays one feed post and loads its comments one page at a time. initialization finds the
     * views, tints them with the event colour from preferences and wires the listeners. The scroll
     * listener on nested_scroll_view drives makeApiCallForCommentList. Each page is appended to the
     * shared commentList and advances pagenumber until last_page is set. The loading and last_page
     * flags shared by these two methods keep a second page request from starting while one is pending.
     * initialization reads context, generalHelper and EVENT_COLOR straight away, so those must be
     * assigned before it is called.
     */

    /**
     * Shows a single feed post together with its paginated comments.
     */
    public void initialization() {
        // The loader dialog cannot be dismissed by the user, because setCancelable(false) follows.
        loaderDialog = new LoaderDialog(context, false);
        loaderDialog.setCancelable(false);

        // Glide options that show default_bg_feed while an image loads and the wide section
        // placeholder if loading fails.
        requestOptions = new RequestOptions();
        requestOptions.priority(Priority.HIGH);
        requestOptions.placeholder(R.drawable.default_bg_feed);
        requestOptions.error(R.drawable.section_image_placeholde_wide);
        requestOptions.priority(Priority.HIGH);

        toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("");

        recylerViewCommentList = findViewById(R.id.commentList);
        etComment = findViewById(R.id.etComment);
        // Colours the comment cursor with the event colour; Color.parseColor throws if the stored
        // preference is not a valid colour string.
        generalHelper.setCursorDrawableColor(etComment, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        btnPost = findViewById(R.id.btnPost);
        progressBar = findViewById(R.id.progressBar);
        // SRC_IN replaces the spinner's own colour with the event colour while keeping its shape.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)),
                android.graphics.PorterDuff.Mode.SRC_IN);
        nested_scroll_view = findViewById(R.id.nested_scroll_view);

        toolbar.setBackgroundColor(EVENT_COLOR);
        btnPost.setTextColor(EVENT_COLOR);
        final Drawable backArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
        // SRC_ATOP tints the back arrow white so it stays visible on the event-coloured toolbar.
        backArrow.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(backArrow);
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
        ivTimeClock = findViewById(R.id.ivTimeClock);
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

        // Value 0 with second value 100 sets the two levels of the circular bar before any image
        // progress is reported.
        circularProgressBarLink.setProgressValue(0);
        circularProgressBarLink.setProgressValue2(100);
        circularProgressBarLink.setProgressColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        circularProgressBarPhoto.setProgressValue(0);
        circularProgressBarPhoto.setProgressValue2(100);
        circularProgressBarPhoto.setProgressColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        circularProgressBarVideo.setProgressValue(0);
        circularProgressBarVideo.setProgressValue2(100);
        circularProgressBarVideo.setProgressColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        btnOfferingLookingFor = findViewById(R.id.btnOfferingLookingFor);
        ivOfferingLookingFor = findViewById(R.id.ivOfferingLookingFor);
        relOfferingLookingFor = findViewById(R.id.relOfferingLookingFor);
        txtCaptionIntro = findViewById(R.id.txtCaptionIntro);
        txtOfferingLookingFor = findViewById(R.id.txtOfferingLookingFor);
        linearLike = findViewById(R.id.linearLike);

        txtCaption.setMovementMethod(LinkMovementMethod.getInstance());
        txtCaptionIntro.setMovementMethod(LinkMovementMethod.getInstance());
        ((GradientDrawable) relOfferingLookingFor.getBackground()).setStroke((int) generalHelper.dipToPixels(context, context.getResources().getDimension(R.dimen._1dp)), EVENT_COLOR);
        txtOfferingLookingFor.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        ivOfferingLookingFor.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));


        linearPhotoCard = findViewById(R.id.linearPhotoCard);
        linearVideoCard = findViewById(R.id.linearVideoCard);
        linearLinkCard = findViewById(R.id.linearLinkCard);
        linearPollCard = findViewById(R.id.linearPollCard);
        linearLookingForCard = findViewById(R.id.linearLookingForCard);
        viewCaptionBelow = findViewById(R.id.viewCaptionBelow);
        imgLink = findViewById(R.id.imgLink);
        txtTitle = findViewById(R.id.txtTitle);
        txtDesc = findViewById(R.id.txtDesc);
        txtUrl = findViewById(R.id.txtUrl);
        radioGroupPoll = findViewById(R.id.radioGroupPoll);
        linearCheckBox = findViewById(R.id.linearCheckBox);
        linearPostComment = findViewById(R.id.linearPostComment);
        txtVoteCountWithTime = findViewById(R.id.txtVoteCountWithTime);
        tvPollQuestion = findViewById(R.id.tvPollQuestion);

        // Only the case-insensitive value "NO" hides the comment input row; any other stored value
        // shows it.
        if (generalHelper.loadPreferences("comment_functionality").equalsIgnoreCase("NO")) {
            linearPostComment.setVisibility(View.GONE);
        } else {
            linearPostComment.setVisibility(View.VISIBLE);
        }

        linearLayoutManager = new WrapContentLinearLayoutManager(context);
        recylerViewCommentList.setLayoutManager(linearLayoutManager);
        // Turning off nested scrolling makes the list scroll as part of nested_scroll_view, which
        // is why paging is driven from that view's scroll listener rather than from the
        // RecyclerView.
        recylerViewCommentList.setNestedScrollingEnabled(false);

        // Maps the unchecked state (the negated attribute means "not checked") to grey #BDBDBD and
        // the checked state to the event colour.
        colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked},
                },
                new int[]{Color.parseColor("#BDBDBD"), Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))}
        );

        /** Enable the post button only while the comment has text **/
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is stripped of HTML tags and trimmed first, so input made only of tags
                // or whitespace keeps the post button disabled.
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

        /** scroll to bottom on click of comment edittext to show all content for responsiveness */
        etComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls the outer view to its end so the input and the latest comments are
                // visible above the keyboard, then keeps focus on the field.
                nested_scroll_view.fullScroll(View.FOCUS_DOWN);
                etComment.requestFocus();
            }
        });

        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same sanitise-and-trim check as the text watcher guards against posting
                // empty content.
                if (!generalHelper.sanitizedHTMLtag(etComment.getText().toString()).trim().equalsIgnoreCase("")) {
                    // The button is disabled before the request is sent so a second tap cannot
                    // post the same comment twice.
                    btnPost.setClickable(false);
                    btnPost.setEnabled(false);
                    postCommentAPI(feedId, generalHelper.sanitizedHTMLtag(etComment.getText().toString()).trim());
                }
            }
        });

        txtLikeCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like list opens only once a feed with an id is loaded; before that, taps are
                // ignored.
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
                    Uri uri = Uri.parse(txtUrl.getText().toString().trim());

                    if (!(url.trim().startsWith("http://") || url.trim().startsWith("https://"))) {
                        uri = Uri.parse("http://" + url.trim());
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setData(uri);
                    // FLAG_ACTIVITY_NEW_TASK allows the view intent to be started through context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // When no installed app can handle the URI, the tap does nothing instead of
                    // throwing ActivityNotFoundException.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    // Any failure while parsing or launching is only logged, so a bad link never
                    // crashes the screen.
                    e.printStackTrace();
                    generalHelper.printLog("Error_loading_url", e.getMessage() + " ");
                }
            }
        });

        nested_scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child of the scroll view holds the content, and its height decides
                // where the bottom is.
                View view = v.getChildAt(v.getChildCount() - 1);
                if (view != null) {
                    // diff is the largest scroll offset possible. For example, content 2000 px
                    // tall in an 800 px viewport gives diff 1200, so the bottom is reached at
                    // scrollY 1200.
                    int diff = (view.getMeasuredHeight() - v.getMeasuredHeight());
                    if (scrollY >= diff) {
                        // Only downward scrolling that reaches the bottom triggers a load;
                        // scrolling back up at the bottom does not.
                        if (oldScrollY < scrollY) {
                            if (!last_page) {
                                if (!loading) {
                                    // The flag is set before the delayed request is posted, so
                                    // scroll events during the 500 ms delay do not queue extra
                                    // requests.
                                    loading = true;
                                    progressBar.setVisibility(View.VISIBLE);
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            // pagenumber is read when the runnable runs, not when
                                            // it is posted, so the page requested is whatever
                                            // pagenumber holds after the delay.
                                            makeApiCallForCommentList(String.valueOf(pagenumber));
                                        }
                                    }, 500);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests one comment page for feedId. It appends the results and updates the paging state
     * that the scroll listener checks.
     */
    private void makeApiCallForCommentList(String current_page) {
        // Without a connection no request is sent and loading is cleared so a later scroll can
        // retry; the progress bar is not changed.
        if (InternetReachability.hasConnection(context)) {
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = feedId;
            bodyParameterClass.current_page = current_page;
            progressBar.setVisibility(View.VISIBLE);
            allApiCalls.mainResonseApiCall(activity, "paginate_comment", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    progressBar.setVisibility(View.GONE);
                    loading = false;
                    // Any loading footer row is removed first so it does not stay below the real
                    // comments.
                    if (commentListAdapter != null && commentListAdapter.isLoadingAdded) {
                        commentListAdapter.removeLoadingFooter();
                    }
                    if (response != null) {
                        if (response.getStatus() == 200) {
                            if (response.getData() != null) {
                                Data data = response.getData();
                                if (data != null) {
                                    if (data.getUserRole() != null && !data.getUserRole().equalsIgnoreCase("")) {
                                        // A non-empty user role from the response is stored in
                                        // preferences; a null or empty role leaves the stored
                                        // value unchanged.
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, data.getUserRole());
                                    }
                                    if (data.getComments() != null && data.getComments().size() > 0) {
                                        commentList.addAll(data.getComments());
                                        if (commentListAdapter == null) {
                                            // The adapter is created on the first page that
                                            // contains comments and then reused for later pages.
                                            commentListAdapter = new CommentListAdapter(activity, context, commentList, "FEED_COMMENT");
                                            recylerViewCommentList.setAdapter(commentListAdapter);
                                            // Clearing loading here lets the scroll listener
                                            // request the next page.
                                            loading = false;
                                        } else {
                                            commentListAdapter.notifyItemRangeInserted(commentList.size() - data.getComments().size(), data.getComments().size());
                                            loading = false;
                                        }
                                    }
                                    // Page 0 resets totalPages so a count from an earlier load is
                                    // not reused when the server omits it.
                                    if (Integer.parseInt(current_page) == 0) {
                                        totalPages = 0;
                                    }
                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }
                                    // For example, with totalPages 3, pages 0 and 1 advance
                                    // pagenumber to 1 and then 2. Page 2 matches totalPages - 1
                                    // and sets last_page. A null count on page 0 leaves totalPages
                                    // 0, which ends paging at once.
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else if (totalPages - 1 == pagenumber) {
                                        last_page = true;
                                    } else {
                                        pagenumber++;
                                    }

                                }
                            }

                        } else {
                            // Any status other than 200 is handed to the shared status handler,
                            // with the status and message converted to strings.
                            generalHelper.statusCodeResponse(activity, context, response.getStatus() + "", response.getMessage() + "");
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    // On a failed request the spinner and any footer row are removed; pagenumber
                    // is unchanged.
                    progressBar.setVisibility(View.GONE);
                    loading = false;
                    if (commentListAdapter != null && commentListAdapter.isLoadingAdded) {
                        commentListAdapter.removeLoadingFooter();
                    }
                }
            });
        } else {
            loading = false;
        }
    }

    /*
     * Builds the interactive poll view for a feed post and plays embedded YouTube videos in a WebView.
     * For polls, addRadioButtonOptionsPoll clears a RadioGroup and adds one row per option: a radio
     * button, then a strip with a progress bar and a percentage label. It restores the user's earlier
     * choice from the feed's selected options and animates each bar to its result percentage. A touch
     * on an option updates the feed's hit count, the shared vote-count label and the selected options,
     * then sends the vote through GetPollVoteResponseAsync. loadYoutubeVideo builds an autoplaying
     * iframe page and attaches myWebViewClient, which shows webviewProgress while a page loads.
     */
    /**
     * Shows the given progress bar when a navigation starts and hides it when the page finishes;
     * the WebView is made visible in both cases.
     */
    class myWebViewClient extends WebViewClient {
        android.webkit.WebView webViewFeed;
        ProgressBar progressBarVideo;

        myWebViewClient(ProgressBar pb, android.webkit.WebView wv) {
            webViewFeed = wv;
            progressBarVideo = pb;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            progressBarVideo.setVisibility(View.VISIBLE);
            webViewFeed.setVisibility(View.VISIBLE);
            // Returning the superclass result leaves the load to the WebView; this override only
            // adds the spinner.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hiding the spinner here pairs with the show in shouldOverrideUrlLoading.
            progressBarVideo.setVisibility(View.GONE);
            webViewFeed.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);
        }
    }

    /**
     * Builds an inline HTML page that loads the iframe player API; onPlayerReady calls playVideo,
     * so playback starts as soon as the player is ready. The id goes through Uri.encode so
     * characters such as a space or '&' cannot change the embed URL's query, for example "a b"
     * becomes "a%20b".
     */
    public void loadYoutubeVideo(WebView webview, String videoId) {

        String data = "<html><body style='margin:0px;padding:0px;'>" +
                "<script type='text/javascript' src='https://www.youtube.com/iframe_api'></script>" +
                "<script type='text/javascript'>" +
                "function onYouTubeIframeAPIReady(){ytplayer=new YT.Player('playerId',{events:{onReady:onPlayerReady}})}function onPlayerReady(a){a.target.playVideo();}" +
                "</script>" +
                "<iframe id='playerId' type='text/html' width='100%' height='100%' src='https://www.youtube.com/embed/" + Uri.encode(videoId) + "?enablejsapi=1&rel=0&showinfo=0&playsinline=1&autoplay=1' frameborder='0' allowfullscreen>" +
                "</body></html>";
        // The client is bound to the activity's single webviewProgress field, which must be set
        // before this call.
        myWebViewClient webViewClient = new myWebViewClient(webviewProgress, webview);
        // Color.parseColor throws IllegalArgumentException if the stored event color is not a
        // parsable color string.
        webviewProgress.getIndeterminateDrawable()
                .setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
        webview.setWebViewClient(webViewClient);
        // setMediaPlaybackRequiresUserGesture exists only from API 17. Turning it off lets the
        // page's playVideo call start playback without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.setWebChromeClient(new ChromeClient());
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // JavaScript is required for the iframe API script and its onYouTubeIframeAPIReady
        // callback.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // All settings are applied before the load so that they affect this page.
        webview.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    private void addRadioButtonOptionsPoll(final Feed pollFeed, RadioGroup radioOptionGroup, boolean isPollClosed, final int position) {
        // Only the feed and its option list are checked here; the selected options and poll result
        // lists are iterated below and must be non-null.
        if (pollFeed == null || pollFeed.getOption() == null) {
            return;
        }

        // Option rows are kept in option order, so index j here matches radio button id j, which
        // the click handler uses to reach the row.
        final List<LinearLayout> linearLayouts = new ArrayList<>();
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // This params object is shared by every result strip; its margins are reset to the same
        // values on each pass.
        LinearLayout.LayoutParams layoutParamsLL = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, generalHelper.convertDipToPixels(context, 3), 0, generalHelper.convertDipToPixels(context, 3));

        // Zero width with weight 1 lets the bar fill the space left beside the 35dp percentage
        // label.
        LinearLayout.LayoutParams laylayoutParamsPB = new LinearLayout.LayoutParams(0,
                generalHelper.convertDipToPixels(context, 5), 1f);
        laylayoutParamsPB.setMargins(0, 0, generalHelper.convertDipToPixels(context, 8), 0);
        final RadioButton radioButton[] = new RadioButton[pollFeed.getOption().size()];
        TextView txtPollHits[] = new TextView[pollFeed.getOption().size()];
        final ProgressBar pbPollView[] = new ProgressBar[pollFeed.getOption().size()];
        // Maps option id to the user's stored "YES"/"NO". With a duplicate id, the later entry
        // overwrites the earlier one.
        JSONObject jsonObj = new JSONObject();

        for (int i = 0; i < pollFeed.getSelectedOptions().size(); i++) {
            try {
                jsonObj.put(pollFeed.getSelectedOptions().get(i).getId(), pollFeed.getSelectedOptions().get(i).getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Maps option id to its result percentage string, used below for the label and the bar
        // target.
        JSONObject jsonObject = new JSONObject();

        for (int i = 0; i < pollFeed.getPollResult().size(); i++) {
            try {
                jsonObject.put(pollFeed.getPollResult().get(i).getId(), pollFeed.getPollResult().get(i).getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Clearing first keeps repeated calls from adding duplicate rows.
        radioOptionGroup.removeAllViews();


        for (int j = 0; j < pollFeed.getOption().size(); j++) {
            // Each row is vertical: the radio button is child 0 and the result strip is child 1.
            // The click handler's getChildAt(1) relies on this order.
            final LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setPadding(generalHelper.convertDipToPixels(context, 11), 0, 0, 0);
            linearLayout.setLayoutParams(linearLayoutParams);

            LinearLayout linearLayout1 = new LinearLayout(context);
            linearLayout1.setGravity(Gravity.CENTER);
            layoutParamsLL.setMargins(generalHelper.convertDipToPixels(context, 5),
                    0, generalHelper.convertDipToPixels(context, 16),
                    generalHelper.convertDipToPixels(context, 8));
            linearLayout1.setLayoutParams(layoutParamsLL);
            linearLayout1.setOrientation(LinearLayout.HORIZONTAL);

            txtPollHits[j] = new TextView(context);
            txtPollHits[j].setTextSize(12);
            txtPollHits[j].setGravity(Gravity.CENTER);
            txtPollHits[j].setTextColor(context.getResources().getColor(R.color.colorPrimary));
            txtPollHits[j].setSingleLine();
            txtPollHits[j].setWidth(generalHelper.convertDipToPixels(context, 35));
            txtPollHits[j].setText("0.00%");

            pbPollView[j] = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            pbPollView[j].setLayoutParams(laylayoutParamsPB);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                pbPollView[j].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_deselected));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pbPollView[j].setProgressTintList(ColorStateList.valueOf(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
            }
            txtPollHits[j].setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            linearLayout1.addView(pbPollView[j]);
            linearLayout1.addView(txtPollHits[j]);
            radioButton[j] = new RadioButton(context);
            // A null or empty title is shown as "Others".
            if (pollFeed.getOption().get(j).getTitle() != null && !pollFeed.getOption().get(j).getTitle().isEmpty()) {
                radioButton[j].setText(pollFeed.getOption().get(j).getTitle());
            } else {
                radioButton[j].setText("Others");
            }
            radioButton[j].setTextSize(16);
            radioButton[j].setLayoutParams(layoutParams);
            ColorStateList colorStateList = new ColorStateList(

                    new int[][]{
                            new int[]{android.R.attr.state_enabled} //enabled
                    },
                    new int[]{
                            Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))
                    }
            );

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                radioButton[j].setButtonTintList(colorStateList);//set the color tint list
            }
            radioButton[j].setTextColor(activity.getResources().getColor(R.color.textPrimary1));
            // The id is the option index, so getId() in the handler indexes finalRadioButton,
            // finalPbPollView and linearLayouts directly.
            radioButton[j].setId(j);
            // The tag holds the option id; it is sent as the voted option and compared against
            // option ids when rebuilding the selection.
            radioButton[j].setTag(pollFeed.getOption().get(j).getId());
            final RadioButton[] finalRadioButton = radioButton;
            final ProgressBar[] finalPbPollView = pbPollView;
            final int k = j;
            radioButton[j].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                    String optionId;
                    // isPressed filters out the programmatic setChecked calls in this method and
                    // in this handler, so only a user touch records a vote.
                    if (buttonView.isPressed()) {

                        List<SelectedOption> selectedOptions = new ArrayList<>();
                        // Any stored "YES" means the user voted before. In that case hits and the
                        // label are not incremented, but the selection is still rebuilt and the
                        // vote is sent again.
                        boolean alreadyCasted = false;
                        for (int l = 0; l < pollFeed.getSelectedOptions().size(); l++) {
                            if (pollFeed.getSelectedOptions().get(l).getValue().equalsIgnoreCase("YES")) {
                                alreadyCasted = true;
                                break;
                            }
                        }
                        if (!alreadyCasted) {

                            if (pollFeed.getOption() != null && pollFeed.getOption().size() > 0) {
                                // Finds the clicked option by case-insensitive id and increments
                                // its hits string, for example "4" becomes "5". The label also
                                // gains one vote, for example "12 Votes . closed" becomes "13
                                // Votes . closed". A non-numeric hits value throws
                                // NumberFormatException.
                                for (int l = 0; l < pollFeed.getOption().size(); l++) {
                                    if (pollFeed.getOption().get(l) != null)
                                        if (pollFeed.getOption().get(l).getId().equalsIgnoreCase(pollFeed.getOption().get(k).getId())) {
                                            pollFeed.getOption().get(l).setHits(String.valueOf(Integer.valueOf(pollFeed.getOption().get(l).getHits()) + 1));
                                            String voteCount = String.valueOf(Integer.valueOf(txtVoteCountWithTime.getText().toString().split(" ")[0]) + 1);
                                            if (Integer.parseInt(voteCount) == 1) {
                                                txtVoteCountWithTime.setText(voteCount + " Vote . " + pollTimeLeft);
                                            } else {
                                                txtVoteCountWithTime.setText(voteCount + " Votes . " + pollTimeLeft);
                                            }
                                        }

                                }
                            }
                        }


                        // Unchecks every option, shows every result strip and resets every
                        // background to white. It also rebuilds the selection with "YES" only for
                        // the clicked option's id: clicking B of A, B and C gives [A:NO, B:YES,
                        // C:NO].
                        for (int i1 = 0; i1 < pollFeed.getOption().size(); i1++) {
                            if (finalRadioButton[i1] != null) {
                                finalRadioButton[i1].setChecked(false);
                                linearLayouts.get(i1).getChildAt(1).setVisibility(View.VISIBLE);
                                linearLayouts.get(i1).setBackgroundColor(Color.WHITE);
                            }

                            //setting value in selected option
                            SelectedOption selectedOption = new SelectedOption();
                            if (pollFeed.getOption().get(i1).getId().equalsIgnoreCase(buttonView.getTag().toString())) {
                                selectedOption.setId(pollFeed.getOption().get(i1).getId());
                                selectedOption.setValue("YES");
                            } else {
                                selectedOption.setId(pollFeed.getOption().get(i1).getId());
                                selectedOption.setValue("NO");
                            }
                            selectedOptions.add(selectedOption);
                        }
                        // Replacing the feed's selections means a later tap finds the "YES" and
                        // skips the hit increment.
                        pollFeed.setSelectedOptions(selectedOptions);

                        // The clicked option is re-checked after the loop cleared it, then
                        // highlighted with the event color and given the selected bar drawable.
                        if (checked) {
                            finalRadioButton[buttonView.getId()].setChecked(true);
                            linearLayouts.get(buttonView.getId()).setBackgroundColor(Color.parseColor(generalHelper.getEventColorOpacity("27")));
                            finalPbPollView[buttonView.getId()].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_selected));
                        } else {
                            finalRadioButton[buttonView.getId()].setChecked(false);
                            finalPbPollView[buttonView.getId()].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_deselected));
                        }
                        optionId = finalRadioButton[buttonView.getId()].getTag().toString();
                        if (pollFeed != null && pollFeed.getId() != null) {
                            // Sends the vote as type "RADIO" with the poll id, the option id and
                            // the list position. executeOnExecutor runs it on the shared thread
                            // pool rather than the default serial executor.
                            new GetPollVoteResponseAsync("RADIO", pollFeed.getId(), optionId, pollFeed, position).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }

                    }
                }


            });
            // The radio button must be added before the strip so the strip stays child 1.
            linearLayout.addView(radioButton[j]);
            linearLayout.addView(linearLayout1);
            radioOptionGroup.addView(linearLayout);
            linearLayouts.add(linearLayout);

            // Read-only mode applies when the poll is closed or when the "vote_functionality"
            // preference is "NO". Results are always shown, the radio indicator is made
            // transparent, and the option cannot be clicked.
            if (isPollClosed || generalHelper.loadPreferences("vote_functionality").equalsIgnoreCase("NO")) {
                linearLayout1.setVisibility(View.VISIBLE);
                radioButton[j].setPadding(generalHelper.convertDipToPixels(context, 8), generalHelper.convertDipToPixels(context, 0), generalHelper.convertDipToPixels(context, 0), generalHelper.convertDipToPixels(context, 0));
                radioButton[j].setButtonDrawable(android.R.color.transparent);
                radioButton[j].setEnabled(false);
                radioButton[j].setClickable(false);
            } else {
                radioButton[j].setPadding(generalHelper.convertDipToPixels(context, 10), generalHelper.convertDipToPixels(context, 10), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 9));
                radioButton[j].setEnabled(true);
                radioButton[j].setClickable(true);
                boolean alreadyCasted = false;
                for (int i = 0; i < pollFeed.getSelectedOptions().size(); i++) {
                    if (pollFeed.getSelectedOptions().get(i).getValue().equalsIgnoreCase("YES")) {
                        alreadyCasted = true;
                        break;
                    }
                }
                // In voting mode, results are shown only after the user has voted or to the poll's
                // owner; otherwise the strip is hidden.
                if (alreadyCasted) {
                    linearLayout1.setVisibility(View.VISIBLE);
                } else {
                    // the poll owner always sees the results
                    String feedOwner = "";
                    // feedOwner stays "" when the feed has no user id, and is then compared with
                    // the logged-in id.
                    if (pollFeed != null && pollFeed.getUserId() != null && pollFeed.getUserId().getId() != null && !pollFeed.getUserId().getId().equals("")) {
                        feedOwner = pollFeed.getUserId().getId();
                    }
                    if (feedOwner.equals(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                        linearLayout1.setVisibility(View.VISIBLE);
                    } else {
                        linearLayout1.setVisibility(View.GONE);
                    }
                }
            }
            // Restores the checked state from jsonObj. These setChecked calls are not pressed, so
            // the listener does not record a vote.
            try {
                // Every branch without a stored "YES" leaves the row white and unchecked.
                if (jsonObj.length() != 0) {
                    if (jsonObj.has(pollFeed.getOption().get(j).getId())) {
                        if (jsonObj.getString(pollFeed.getOption().get(j).getId()).equalsIgnoreCase("YES")) {
                            radioButton[j].setChecked(true);
                            linearLayouts.get(radioButton[j].getId()).setBackgroundColor(Color.parseColor(generalHelper.getEventColorOpacity("27")));
                        } else {
                            linearLayouts.get(radioButton[j].getId()).setBackgroundColor(context.getResources().getColor(R.color.white));
                            radioButton[j].setChecked(false);
                        }
                    } else {
                        linearLayouts.get(radioButton[j].getId()).setBackgroundColor(context.getResources().getColor(R.color.white));
                        radioButton[j].setChecked(false);

                    }
                } else {
                    linearLayouts.get(radioButton[j].getId()).setBackgroundColor(context.getResources().getColor(R.color.white));
                    radioButton[j].setChecked(false);
                }

                ProgressBarAnimation progressBarAnimation;
                if (jsonObject.length() != 0) {
                    if (jsonObject.has(pollFeed.getOption().get(j).getId())) {
                        // Values longer than four characters are cut to four, for example
                        // "33.3333" shows "33.3%". The bar target is the rounded full value, 33.
                        if (jsonObject.getString(pollFeed.getOption().get(j).getId()).length() > 4) {
                            txtPollHits[j].setText(jsonObject.getString(pollFeed.getOption().get(j).getId()).substring(0, 4) + "%");
                            if (Math.round(Float.parseFloat(jsonObject.getString(pollFeed.getOption().get(j).getId()))) != 0) {
                                progressBarAnimation = new ProgressBarAnimation(pbPollView[j], 0, Math.round(Float.parseFloat(jsonObject.getString(pollFeed.getOption().get(j).getId()))));
                            } else {
                                progressBarAnimation = new ProgressBarAnimation(pbPollView[j], 0, 0);
                                pbPollView[j].startAnimation(progressBarAnimation);
                            }
                        } else {
                            // Short values are shown whole, for example "50" shows "50%" and the
                            // bar animates to 50.
                            txtPollHits[j].setText(jsonObject.getString(pollFeed.getOption().get(j).getId()) + "%");
                            if (Math.round(Float.parseFloat(jsonObject.getString(pollFeed.getOption().get(j).getId()))) != 0) {
                                progressBarAnimation = new ProgressBarAnimation(pbPollView[j], 0, Math.round(Float.parseFloat(jsonObject.getString(pollFeed.getOption().get(j).getId()))));
                            } else {
                                progressBarAnimation = new ProgressBarAnimation(pbPollView[j], 0, 0);
                            }
                        }

                    } else {
                        // An option with no result entry keeps "0.00%" and an empty bar.
                        progressBarAnimation = new ProgressBarAnimation(pbPollView[j], 0, 0);
                        txtPollHits[j].setText("0.00%");
                    }
                } else {
                    progressBarAnimation = new ProgressBarAnimation(pbPollView[j], 0, 0);
                    txtPollHits[j].setText("0.00%");
                }
                // Each bar animates from 0 to its target over 1000 ms.
                progressBarAnimation.setDuration(1000);
                pbPollView[j].startAnimation(progressBarAnimation);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * Builds the option rows of a checkbox poll inside a feed post and posts votes to the server.
     * addCheckBoxOptionsPoll creates one row per option, with a checkbox, a progress bar and a
     * percentage label. It restores each row's checked state and result bar from the Feed's selected
     * options and poll results. A pressed checkbox updates the Feed model in place, rewrites the
     * shared vote-count label and starts GetPollVoteResponseAsync on the thread pool.
     * getPollVoteResponse is the blocking form POST used for a vote. context, activity, generalHelper,
     * okHttpClient and txtVoteCountWithTime must all be set before any row is built or pressed.
     */

    /**
     * Screen that acts as both the poll socket callback and the feed-update callback; the poll UI and
     * vote request below share its fields.
     */
    /**
     * Rebuilds llyOptionCheckboxHolderFeedStream from feed: one vertical row per option, with a
     * checkbox above a horizontal bar-plus-percentage holder. isPollClosed, or the
     * "vote_functionality" preference set to "NO", turns the rows into a read-only result view.
     * pos is passed unchanged to the async vote task.
     */
    private void addCheckBoxOptionsPoll(final Feed feed,
            LinearLayout llyOptionCheckboxHolderFeedStream, boolean isPollClosed, final int pos) {

        // Without options there is nothing to draw. Only feed and its option list are checked
        // here; selected options and poll results are read unchecked below.
        if (feed == null || feed.getOption() == null)
            return;

        int convertDpToPixel;
        int i;

        // Row containers are kept in option order, so index i here equals checkbox id i. The
        // listener uses this to recolour the pressed row.
        ArrayList<LinearLayout> lyOptionCheckboxHolders = new ArrayList<>();
        LinearLayout.LayoutParams lyCheckboxOptionsParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // This one params object is shared by every percentage holder, so setting its margins on
        // each loop pass just overwrites the same values.
        LinearLayout.LayoutParams percLyParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 3 dp top and bottom margin around each checkbox, converted to pixels for the current
        // screen density.
        convertDpToPixel = generalHelper.convertDipToPixels(context, 3);
        layoutParams.setMargins(0, convertDpToPixel, 0, convertDpToPixel);

        // Zero width with weight 1 makes the bar fill whatever space the fixed 35 dp percentage
        // label leaves. It gets an 8 dp gap on its right.
        LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(0,
                generalHelper.convertDipToPixels(context, 5), 1f);
        convertDpToPixel = generalHelper.convertDipToPixels(context, 8);
        progressBarParams.setMargins(0, 0, convertDpToPixel, 0);

        // Parallel arrays indexed by option position. They are final so the listener can reach the
        // views by the pressed checkbox's id.
        final CheckBox[] checkBoxes = new CheckBox[feed.getOption().size()];
        final TextView[] percentageTextViews = new TextView[feed.getOption().size()];
        final ProgressBar[] progressBars = new ProgressBar[feed.getOption().size()];

        // Maps each option id to its "YES"/"NO" value, so the restore step can look up an option's
        // state directly. A JSON put failure only skips that entry.
        JSONObject selectedOptions = new JSONObject();
        for (i = 0; i < feed.getSelectedOptions().size(); i++) {
            try {
                selectedOptions
                        .put(feed.getSelectedOptions().get(i).getId(), feed.getSelectedOptions().get(i).getValue());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Maps option id to its result percentage string, used later to set the bar and label for
        // each option.
        JSONObject pollResults = new JSONObject();
        for (i = 0; i < feed.getPollResult().size(); i++) {
            try {
                pollResults.put(feed.getPollResult().get(i).getId(), feed.getPollResult().get(i).getValue());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Clears earlier rows so that rebuilding the same holder does not stack duplicate options.
        llyOptionCheckboxHolderFeedStream.removeAllViews();


        for (i = 0; i < feed.getOption().size(); i++) {

            LinearLayout lyChechBoxOptions = new LinearLayout(context);
            lyChechBoxOptions.setOrientation(LinearLayout.VERTICAL);
            lyChechBoxOptions.setPadding(
                    generalHelper.convertDipToPixels(context, 11),
                    0, 0, 0);


            lyChechBoxOptions.setLayoutParams(lyCheckboxOptionsParam);


            LinearLayout llyPercentageHolder = new LinearLayout(context);
            llyPercentageHolder.setGravity(Gravity.CENTER);
            convertDpToPixel = generalHelper.convertDipToPixels(context, 5);
            percLyParam.setMargins(convertDpToPixel, 0, generalHelper.convertDipToPixels(context, 16),
                    generalHelper.convertDipToPixels(context, 8));
            llyPercentageHolder.setLayoutParams(percLyParam);
            llyPercentageHolder.setOrientation(LinearLayout.HORIZONTAL);

            percentageTextViews[i] = new TextView(context);
            percentageTextViews[i].setTextSize(12);
            percentageTextViews[i].setGravity(Gravity.CENTER);
            percentageTextViews[i].setTextColor(context.getResources().getColor(R.color.colorPrimary));
            percentageTextViews[i].setSingleLine();
            percentageTextViews[i].setWidth(generalHelper.convertDipToPixels(context, 35));
            // Default label; it is replaced below when poll results hold a value for this option.
            percentageTextViews[i].setText("0.00%");

            progressBars[i] = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBars[i].setLayoutParams(progressBarParams);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Drawable APIs are gated by SDK level, so older devices keep the default bar
                // look.
                progressBars[i].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_deselected));
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressBars[i].setProgressTintList(
                        ColorStateList.valueOf(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)))
                );
            }
            // Color.parseColor throws IllegalArgumentException if the stored event colour
            // preference is not a valid colour string, and nothing here catches that.
            percentageTextViews[i].setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            llyPercentageHolder.addView(progressBars[i]);
            llyPercentageHolder.addView(percentageTextViews[i]);


            checkBoxes[i] = new CheckBox(context);
            // A missing or empty title shows "Others" instead of a blank checkbox.
            if (feed.getOption().get(i).getTitle() == null || feed.getOption().get(i).getTitle().isEmpty()) {
                checkBoxes[i].setText("Others");
            } else {
                checkBoxes[i].setText(feed.getOption().get(i).getTitle());
            }
            checkBoxes[i].setTextSize(16);

            checkBoxes[i].setLayoutParams(layoutParams);
            // A single enabled-state entry tints the checkbox button with the event colour. The
            // tint is applied only on Lollipop and later.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_enabled}
                    },
                    new int[]{
                            Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))
                    }
            );
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                checkBoxes[i].setButtonTintList(colorStateList);//set the color tint list for check box
            }
            checkBoxes[i].setTextColor(activity.getResources().getColor(R.color.textPrimary1));
            // The checkbox id is set to the option index. The listener relies on this to index
            // checkBoxes, progressBars and lyOptionCheckboxHolders.
            checkBoxes[i].setId(i);
            // The tag carries the server option id. It is compared against options when rebuilding
            // the selection and is sent as optionId in the vote.
            checkBoxes[i].setTag(feed.getOption().get(i).getId());

            final int finalI = i;
            checkBoxes[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    // Only user presses count. The setChecked calls made while restoring state,
                    // and inside this listener, leave isPressed false, so they never send a vote
                    // or change counts.
                    if (compoundButton.isPressed()) {
                        List<SelectedOption> selectedOptions = new ArrayList<>();

                        boolean isAlreadyVoted = false;
                        for (int i = 0; i < feed.getSelectedOptions().size(); i++) {
                            if (feed.getSelectedOptions().get(i).getValue().equalsIgnoreCase("YES")) {
                                isAlreadyVoted = true;
                                break;
                            }
                        }

                        // Finds the option matching this row's id and changes its string hit count
                        // by one. For example, hits "3" becomes "4" when checked and "2" when
                        // unchecked.
                        if (feed.getOption() != null && feed.getOption().size() > 0) {
                            for (int i = 0; i < feed.getOption().size(); i++) {

                                if (feed.getOption().get(i) != null && feed.getOption().get(i).getId().equalsIgnoreCase(feed.getOption().get(finalI).getId())) {

                                    if (b) {
                                        feed.getOption().get(i).setHits(Integer.valueOf(feed.getOption().get(i).getHits()) + 1 + "");
                                        // The total is parsed from the first space-separated token
                                        // of the label. For example, "4 Votes . closed" plus one
                                        // gives "5 Votes . closed".
                                        String[] parts1 = txtVoteCountWithTime.getText().toString().split(" ");
                                        int vote = Integer.valueOf(parts1[0]) + 1;
                                        if (vote == 1) {
                                            txtVoteCountWithTime.setText(vote + " Vote . " + pollTimeLeft);
                                        } else {
                                            txtVoteCountWithTime.setText(vote + " Votes . " + pollTimeLeft);
                                        }
                                    } else {
                                        // Unchecking lowers both the option's hits and the total
                                        // shown in the label by one.
                                        feed.getOption().get(i).setHits(Integer.valueOf(feed.getOption().get(i).getHits()) - 1 + "");
                                        String[] parts1 = txtVoteCountWithTime.getText().toString().split(" ");
                                        int vote = Integer.valueOf(parts1[0]) - 1;
                                        if (Integer.valueOf(parts1[0]) - 1 == 1) {
                                            txtVoteCountWithTime.setText(vote + " Vote . " + pollTimeLeft);
                                        } else {
                                            txtVoteCountWithTime.setText(vote + " Votes . " + pollTimeLeft);
                                        }
                                    }

                                }
                            }
                        }

                        // Rebuilds the whole selected-option list. The pressed option becomes
                        // "YES" or "NO", and every other option copies the value at the same
                        // index, or "NO" when the old list has no entry there. This relies on
                        // getSelectedOptions being in the same order as getOption.
                        for (int i = 0; i < feed.getOption().size(); i++) {

                            SelectedOption tempSelectedOption = new SelectedOption();

                            if (feed.getOption().get(i).getId().equalsIgnoreCase(compoundButton.getTag().toString())) {
                                if (b) {
                                    tempSelectedOption.setId(feed.getOption().get(i).getId());
                                    tempSelectedOption.setValue("YES");
                                } else {
                                    tempSelectedOption.setId(feed.getOption().get(i).getId());
                                    tempSelectedOption.setValue("NO");
                                }
                            } else {
                                tempSelectedOption.setId(feed.getOption().get(i).getId());
                                tempSelectedOption.setValue(i < feed.getSelectedOptions().size() ? feed.getSelectedOptions().get(i).getValue() : "NO");
                            }
                            selectedOptions.add(tempSelectedOption);
                        }

                        // The new list replaces the model's selection, so later redraws from this
                        // Feed reflect the vote.
                        feed.setSelectedOptions(selectedOptions);

                        // Marks the pressed row as chosen: tinted background and selected bar
                        // drawable. Unchecking restores a white background and the deselected
                        // drawable.
                        if (b) {

                            checkBoxes[compoundButton.getId()].setChecked(true);
                            lyOptionCheckboxHolders.get(compoundButton.getId()).setBackgroundColor(Color.parseColor(generalHelper.getEventColorOpacity("27")));
                            progressBars[compoundButton.getId()].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_selected));


                        } else {
                            checkBoxes[compoundButton.getId()].setChecked(false);
                            progressBars[compoundButton.getId()].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_deselected));
                            lyOptionCheckboxHolders.get(compoundButton.getId()).setBackgroundColor(Color.WHITE);
                        }

                        // The vote is sent with the option id from the tag. It is skipped when the
                        // feed has no id, but the local counts and selection above have already
                        // changed by then.
                        String optionId = checkBoxes[compoundButton.getId()].getTag().toString();
                        if (feed != null && feed.getId() != null)
                            new GetPollVoteResponseAsync("CHECKBOX", feed.getId(), optionId, feed, pos).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            });

            lyChechBoxOptions.addView(checkBoxes[i]);
            lyChechBoxOptions.addView(llyPercentageHolder);

            llyOptionCheckboxHolderFeedStream.addView(lyChechBoxOptions);
            lyOptionCheckboxHolders.add(lyChechBoxOptions);

            // Read-only mode: the results are always shown, the checkbox button drawable is
            // cleared and the checkbox cannot be toggled.
            if (isPollClosed || generalHelper.loadPreferences("vote_functionality").equalsIgnoreCase("NO")) {
                llyPercentageHolder.setVisibility(View.VISIBLE);
                checkBoxes[i].setPadding(generalHelper.convertDipToPixels(context, 8), generalHelper.convertDipToPixels(context, 0),
                        generalHelper.convertDipToPixels(context, 0), generalHelper.convertDipToPixels(context, 0));
                checkBoxes[i].setButtonDrawable(android.R.color.transparent);
                checkBoxes[i].setEnabled(false);
                checkBoxes[i].setClickable(false);
            } else {
                checkBoxes[i].setEnabled(true);
                checkBoxes[i].setClickable(true);
                checkBoxes[i].setPadding(generalHelper.convertDipToPixels(context, 10), generalHelper.convertDipToPixels(context, 10),
                        generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 9));
                // Any "YES" in the current selection means the user has already picked an option
                // in this poll.
                boolean flag = false;
                for (int j = 0; j < feed.getSelectedOptions().size(); j++) {
                    if (feed.getSelectedOptions().get(j).getValue().equalsIgnoreCase("YES")) {
                        flag = true;
                        break;
                    }
                }

                // results are shown once the user has voted or to the poll's author
                if (flag) {
                    llyPercentageHolder.setVisibility(View.VISIBLE);
                } else if (((feed!=null &&  feed.getUserId()!=null && feed.getUserId().getId()!=null && !feed.getUserId().getId().equals("")) ?(feed.getUserId().getId()):(""))
                        .equals(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                    llyPercentageHolder.setVisibility(View.VISIBLE);
                } else {
                    llyPercentageHolder.setVisibility(View.GONE);
                }
            }

            // Restores each checkbox and row background from the selection map. An option that is
            // absent from the map, or marked anything other than "YES", is shown unchecked on
            // white.
            try {
                // An empty map means nothing is selected at all, so the row is reset without a
                // lookup.
                if (selectedOptions.length() == 0) {

                    lyOptionCheckboxHolders.get(checkBoxes[i].getId()).setBackgroundColor(
                            context.getResources().getColor(R.color.white));
                    checkBoxes[i].setChecked(false);

                } else if (selectedOptions.has(feed.getOption().get(i).getId())) {
                    if (selectedOptions.getString(feed.getOption().get(i).getId())
                            .equalsIgnoreCase("YES")) {
                        checkBoxes[i].setChecked(true);
                        lyOptionCheckboxHolders.get(checkBoxes[i].getId()).setBackgroundColor(
                                Color.parseColor(generalHelper.getEventColorOpacity("27")));
                    } else {
                        lyOptionCheckboxHolders.get(checkBoxes[i].getId()).setBackgroundColor(
                                context.getResources().getColor(R.color.white));
                        checkBoxes[i].setChecked(false);
                    }
                } else {
                    lyOptionCheckboxHolders.get(checkBoxes[i].getId()).setBackgroundColor(
                            context.getResources().getColor(R.color.white));
                    checkBoxes[i].setChecked(false);
                }

                //update poll results
                ProgressBarAnimation pbAnim;
                // Results are shown only for options present in pollResults; all others animate to
                // 0 and show "0.00%".
                if (pollResults.length() != 0 && pollResults.has(feed.getOption().get(i).getId())) {
                    // Long values are cut to four characters for the label. For example, "33.333"
                    // shows as "33.3%" and rounds to 33 for the bar.
                    if (pollResults.getString(feed.getOption().get(i).getId()).length() > 4) {
                        percentageTextViews[i].setText(pollResults.getString(feed.getOption().get(i).getId())
                                .substring(0, 4) + "%");

                        // A percentage that rounds to zero gets a zero-target animation instead of
                        // the rounded value.
                        if (Math.round(Float.parseFloat(pollResults.getString(feed.getOption().get(i).getId()))) != 0) {
                            pbAnim = new ProgressBarAnimation(progressBars[i], 0,
                                    Math.round(Float.parseFloat(pollResults.getString(feed.getOption().get(i).getId()))));
                        } else {
                            pbAnim = new ProgressBarAnimation(progressBars[i], 0, 0);
                            progressBars[i].startAnimation(pbAnim);
                        }
                    } else {
                        // Values of four characters or fewer, such as "50" or "12.5", are shown as
                        // they are, followed by "%".
                        percentageTextViews[i].setText(pollResults.getString(feed.getOption().get(i).getId()) + "%");

                        if (Math.round(Float.parseFloat(pollResults.getString(feed.getOption().get(i).getId()))) != 0) {
                            pbAnim = new ProgressBarAnimation(progressBars[i], 0,
                                    Math.round(Float.parseFloat(pollResults.getString(feed.getOption().get(i).getId()))));
                        } else {
                            pbAnim = new ProgressBarAnimation(progressBars[i], 0, 0);
                        }
                    }


                } else {
                    pbAnim = new ProgressBarAnimation(progressBars[i], 0, 0);
                    percentageTextViews[i].setText("0.00%");
                }

                // Every bar animation runs for one second. It starts after the row is already
                // attached to the holder.
                pbAnim.setDuration(1 * 1000);
                progressBars[i].startAnimation(pbAnim);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends one vote as a blocking form POST and returns the raw response body. It returns an
     * empty string if building or running the request fails. Because it blocks, it must run off
     * the main thread, as on Android a network call there throws NetworkOnMainThreadException.
     */
    private String getPollVoteResponse(String pollType, String feedId, String optionId) {
        String response = "";
        // Collects the event, auth, device and location values that accompany every vote in the
        // form body.
        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);

        try {

            // The poll type, feed id and option id identify the vote; the remaining fields come
            // from bodyParameterClass.
            FormBody body = new FormBody.Builder()
                    .add("pollType", pollType)
                    .add("feedId", feedId)
                    .add("optionId", optionId)
                    .add("event_id", bodyParameterClass.event_id)
                    .add("organiser_id", bodyParameterClass.organiser_id)
                    .add("api_key", bodyParameterClass.api_key)
                    .add("access_token", bodyParameterClass.access_token)
                    .add("device_token", bodyParameterClass.device_token)
                    .add("device_type", bodyParameterClass.device_type)
                    .add("device_name", bodyParameterClass.device_name)
                    .add("app_version", bodyParameterClass.app_version)
                    .add("ip", bodyParameterClass.ip)
                    .add("lat", bodyParameterClass.lat)
                    .add("lng", bodyParameterClass.lng)
                    .add("current_time_stamp", bodyParameterClass.current_time_stamp)
                    .build();
            Request request = new Request.Builder()
                    .url(ServerSettings.BASE_URL + "app/vote_poll")
                    .post(body)
                    .build();


            try {
                // execute() blocks until the server answers, and string() reads the whole body
                // into memory. An IOException is logged and leaves the response empty.
                response = okHttpClient.newCall(request).execute().body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Callers must treat an empty string as a failed vote, since no error is passed back to
        // them.
        return response;
    }

    /*
     * Shows the detail screen for one event-feed post and keeps the feed lists that opened it up to
     * date. The post is held in feed along with its list position and type, and menu choices, like
     * toggles and incoming poll socket events all act on that one object. After a successful like call
     * or a poll vote update, the changed Feed and its position are pushed to the static update
     * interfaces of the matching type-specific feed fragment and of the all-feed fragment, whenever
     * those are set. Delete and report actions go through a dialog before their API calls. A
     * poll-deletion socket event that matches this post closes the screen.
     */

    /**
     * Poll socket events arrive through sendPollData. All state below belongs to the single post being
     * shown.
     */
    /**
     * Handles two socket events for the shown poll: a vote update refreshes the option counts and
     * redraws them, and a delete closes the screen. Any other event name is ignored.
     */
    @Override
    public void sendPollData(String event, JSONObject object) {
        //if poll update from getting SOCKET
        if (event.equalsIgnoreCase(Utility.POLL_CAME_FROM_VOTE_SOCKET)){
            // A vote event without _id is ignored.
            if (object != null && object.has("_id")) {
                try {
                    String pollId = object.getString("_id");
                    if (feed != null && feed.getId()!=null){
                        // Only an event whose _id equals this post's id, ignoring case, changes
                        // anything.
                        if (feed.getId().equalsIgnoreCase(pollId)) {
                            if (object.has("result")) {
                                JSONObject jsonObject = object.getJSONObject("result");
                                // Copies each option's new count from result, keyed by option id.
                                // For example, result {"x":"4"} sets option x to "4", while
                                // options missing from result keep their old values.
                                for (int i = 0; i < feed.getPollResult().size(); i++) {
                                    if (jsonObject.has(feed.getPollResult().get(i).getId())) {
                                        feed.getPollResult().get(i).setValue(jsonObject.getString(feed.getPollResult().get(i).getId()));
                                    }
                                }
                            }
                            // Redrawing goes through runOnUiThread so the views are changed on the
                            // main thread whatever thread delivered the event. The poll is redrawn
                            // and the lists are notified even when result was absent.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // Only a poll type of RADIO, in any case, uses the radio
                                    // group. A null or any other type uses the checkbox layout.
                                    if (feed.getPollType() != null && feed.getPollType().equalsIgnoreCase("RADIO")) {
                                        linearCheckBox.setVisibility(View.GONE);
                                        radioGroupPoll.setVisibility(View.VISIBLE);
                                        addRadioButtonOptionsPoll(feed, radioGroupPoll, pollClosed, position);
                                    } else {
                                        linearCheckBox.setVisibility(View.VISIBLE);
                                        radioGroupPoll.setVisibility(View.GONE);
                                        addCheckBoxOptionsPoll(feed, linearCheckBox, pollClosed, position);
                                    }
                                    //if this screen open inside the polls feed
                                    if (PollsEventFeedFragment.pollVoteDataPassInterface != null) {
                                        // Both list fragments get the same Feed object and
                                        // position, so their rows show the counts just copied.
                                        PollsEventFeedFragment.pollVoteDataPassInterface.pollVoteData(position, feed);
                                    }
                                    //for update data in list's
                                    if (AllEventFeedFragment.pollVoteDataPassInterface != null) {
                                        AllEventFeedFragment.pollVoteDataPassInterface.pollVoteData(position, feed);
                                    }
                                }
                            });
                        }
                    }

                } catch (JSONException e) {
                    // A JSONException stops the update where it happens. Options copied before it
                    // keep their new values, but no redraw or list notification follows.
                    e.printStackTrace();
                }
            }
        } else if(event.equalsIgnoreCase(Utility.POLL_CAME_FROM_DELETE_SOCKET)){
            // For a delete event the poll id sits under response.poll_id, not at the top level as
            // in a vote event.
            if (object != null && object.has("response")) {
                try {
                    JSONObject response = object.getJSONObject("response");
                    if (response.has("poll_id")) {
                        String pollId = response.getString("poll_id");
                        if (feed != null && feed.getId()!=null){
                            if (feed.getId().equalsIgnoreCase(pollId)) {
                                // Closing the screen is the only reaction to deletion of the shown
                                // poll. Nothing is sent to the lists from here.
                                finish();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Inflates the detail menu, then sets titles and visibility from the fields loaded for this
     * post. Those fields must be set before the menu is created or invalidated, or the empty
     * defaults decide what shows.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_feed_detail, menu);

        MenuItem menuDelete = menu.findItem(R.id.action_delete);
        MenuItem menuReport = menu.findItem(R.id.action_report);
        MenuItem menuPin = menu.findItem(R.id.action_pin_post);
        MenuItem menuShare = menu.findItem(R.id.action_share);

        if(clearContextMenu) {
            return false;
        }else{

            String isPinnedValue = "";
            // The pin item's title reflects the current state, so a pinned post offers Unpin Post.
            if(isPinned.equalsIgnoreCase("1") || isPinned.equalsIgnoreCase("YES")){
                isPinnedValue = "Unpin Post";
                menuPin.setTitle(isPinnedValue);
            } else{
                isPinnedValue = "Pin Post";
                menuPin.setTitle(isPinnedValue);
            }

            // Share is offered only for VIDEO posts.
            if (posttype.equalsIgnoreCase("VIDEO")){
                menuShare.setVisible(true);
            } else {
                menuShare.setVisible(false);
            }

            String role = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_ROLE);

            // The owner can always delete, never reports, and can pin only as ADMIN. A non-owner
            // can always report, and can delete and pin only as ADMIN. For example, an ADMIN
            // viewing someone else's post sees Delete, Pin and Report.
            if (feedUploadedUserId.equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                if (role.equalsIgnoreCase("ADMIN")){
                    menuPin.setVisible(true);
                } else {
                    menuPin.setVisible(false);
                }
                menuDelete.setVisible(true);
                menuReport.setVisible(false);
            } else {
                if (role.equalsIgnoreCase("ADMIN")) {
                    menuDelete.setVisible(true);
                    menuPin.setVisible(true);
                } else {
                    menuPin.setVisible(false);
                    menuDelete.setVisible(false);
                }
                menuReport.setVisible(true);
            }

            return super.onCreateOptionsMenu(menu);
        }
    }

    /**
     * Each handled item opens its dialog or starts its call, then still falls through to the
     * superclass. Pin sends the current pin value along with the post id.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_delete:
                deletePopupDialog();
                break;
            case R.id.action_report:
                reportPopupDialog();
                break;
            case R.id.action_pin_post :
                pinPostApiCall(feedId, isPinned);
                break;
            case R.id.action_share :
                shareVideo();
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows a full-screen dialog with a transparent background. The delete call for feedId runs
     * only when the delete button is pressed, and either button closes the dialog.
     */
    private void deletePopupDialog() {
        final Dialog dialogBlock = new Dialog(FeedPostInfoActivity.this);
        dialogBlock.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBlock.setContentView(R.layout.alert_delete_post);
        dialogBlock.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogBlock.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogBlock.show();
        TextView tvAlertTitle = (TextView) dialogBlock.findViewById(R.id.tvAlertTitle);
        TextView tvAlertInfo = (TextView) dialogBlock.findViewById(R.id.tvAlertInfo);

        final Button btnCancelDelete = (Button) dialogBlock.findViewById(R.id.btnCancelDelete);
        final Button btnDeletePost = (Button) dialogBlock.findViewById(R.id.btnDeletePost);

        // Both button colours are parsed from the stored event colour string, like the other
        // event-coloured controls here.
        btnDeletePost.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        btnCancelDelete.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        btnDeletePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call starts before the dialog closes, and deletePostAPI handles its result.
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
     * Builds the report dialog from the reminder layout. The three time options are relabelled as
     * report reasons, the none option is hidden, and the buttons take the event colour.
     */
    private void reportPopupDialog() {
        final Dialog dialog = new Dialog(FeedPostInfoActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_set_reminder);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
        TextView tvAlertTitle = (TextView) dialog.findViewById(R.id.tvAlertTitle);
        Button btnOkay = (Button) dialog.findViewById(R.id.btnOkay);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        tvAlertTitle.setText(getResources().getString(R.string.report_title));

        final RadioButton radio5Min = (RadioButton) dialog.findViewById(R.id.radio5Min);
        final RadioButton radio10Min = (RadioButton) dialog.findViewById(R.id.radio10Min);
        final RadioButton radio15Min = (RadioButton) dialog.findViewById(R.id.radio15Min);
        final RadioButton radioNone = (RadioButton) dialog.findViewById(R.id.radioNone);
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

        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reasons map to the codes INA, IR and SPAM. With nothing checked, the dialog
                // closes without a report call.
                if(radio5Min.isChecked()){
                    reportPostAPI(feedId,"INA");
                }else if(radio10Min.isChecked()){
                    reportPostAPI(feedId,"IR");
                }else if(radio15Min.isChecked()){
                    reportPostAPI(feedId,"SPAM");
                }
                dialog.dismiss();
            }
        });

    }

    //from tells whether the like event came from the heart/like button or from the interest button
    //isLiked is the present like type of this feed
    public void makeLikeApiCall(final String from, final Button btnOfferingLookingFor, final TextView tvLikeCount, String feedId, final String isLiked) {
        // With no connection nothing is sent and no view changes, so the UI keeps whatever state
        // the caller left it in.
        if (InternetReachability.hasConnection(context)) {

            //params to Post
            final BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = feedId;
            // isLiked is the requested new state: YES adds a like, and anything else removes one.
            bodyParameterClass.isLike = isLiked;
            allApiCalls.mainResonseApiCall(activity, "like_feed", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {

                    if (response != null) {
                        // Counts and lists change only on status 200. Any other status goes to the
                        // shared status handler and no count is touched.
                        if (response.getStatus() == 200) {

                            if (isLiked.equals("YES")) {

                                if (tvLikeCount.getText().toString().trim().equals("")) {
                                    //update text view
                                    tvLikeCount.setText("00");
                                } else {

                                    if (!tvLikeCount.getText().toString().trim().contains("-")) {
                                        // Adds one and pads a one-digit result with a leading
                                        // zero. For example, "4" becomes "05" and "9" becomes
                                        // "10". Text containing - is left as it is.
                                        if (String.valueOf(Integer.parseInt(tvLikeCount.getText().toString().trim()) + 1).length() == 1) {
                                            //update text view
                                            tvLikeCount.setText("0" + String.valueOf(Integer.parseInt(tvLikeCount.getText().toString().trim()) + 1));
                                        } else {
                                            //update text view
                                            tvLikeCount.setText(String.valueOf(Integer.parseInt(tvLikeCount.getText().toString().trim()) + 1));
                                        }
                                    }

                                }

                            } else {

                                // Removes one unless the count is empty or "0", padding a
                                // one-digit result. For example, "10" becomes "09" and "05"
                                // becomes "04". The >= 0 checks keep the shown count from going
                                // below zero.
                                if (tvLikeCount.getText().toString().trim().equals("") || tvLikeCount.getText().toString().trim().equals("0")) {
                                    //update text view
                                    tvLikeCount.setText("0");
                                } else {

                                    if (!tvLikeCount.getText().toString().trim().contains("-")) {
                                        if (String.valueOf(Integer.parseInt(tvLikeCount.getText().toString().trim()) - 1).length() == 1) {
                                            if (Integer.parseInt(tvLikeCount.getText().toString().trim()) - 1 >= 0)    //update text view
                                                tvLikeCount.setText("0" + String.valueOf(Integer.parseInt(tvLikeCount.getText().toString().trim()) - 1));
                                        } else {
                                            if (Integer.parseInt(tvLikeCount.getText().toString().trim()) - 1 >= 0)   //update text view
                                                tvLikeCount.setText(String.valueOf(Integer.parseInt(tvLikeCount.getText().toString().trim()) - 1));
                                        }
                                    }

                                }
                            }

                            //to update the current feed like details
                            String actionName = "";
                            // like_add or like_remove tells the lists which way the count moved.
                            if (isLiked.equals("YES")) {
                                actionName = "like_add";
                            } else {
                                actionName = "like_remove";
                            }

                                // Only a heart like writes the count back into feed, parsed from
                                // the text just set. An interest toggle leaves feed's like count
                                // as it was.
                                if (from.equals("heart")) {
                                    //update the like count in the feed
                                    feed.setLikes("" + Integer.parseInt(tvLikeCount.getText().toString()));
                                }

                            //update data in list's
                            if (posttype.equalsIgnoreCase("PHOTO") && PhotosEventFeedFragment.feedPostDataUpdateInterface != null) {
                                PhotosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", actionName, feed);
                            }

                            if (posttype.equalsIgnoreCase("VIDEO") && VideosEventFeedFragment.feedPostDataUpdateInterface != null) {
                                VideosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", actionName, feed);
                            }
                            if (posttype.equalsIgnoreCase("POLLS") && PollsEventFeedFragment.feedPostDataUpdateInterface != null) {
                                PollsEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", actionName, feed);
                            }
                            if (posttype.equalsIgnoreCase("INTRO") && IntroEventFeedFragment.feedPostDataUpdateInterface != null) {
                                IntroEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", actionName, feed);
                            }
                            if (posttype.equalsIgnoreCase("LINKS") && LinksEventFeedFragment.feedPostDataUpdateInterface != null) {
                                LinksEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", actionName, feed);
                            }
                            if (posttype.equalsIgnoreCase("DISCUSSION") && DiscussionsEventFeedFragment.feedPostDataUpdateInterface != null) {
                                DiscussionsEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", actionName, feed);
                            }
                            if (posttype.equalsIgnoreCase("SELFIE") && SelfiesEventFeedFragment.feedPostDataUpdateInterface != null) {
                                SelfiesEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", actionName, feed);
                            }

                            // The all-feed list is told about every type, so a post shows the
                            // change in both its own tab and the combined feed.
                            if (AllEventFeedFragment.feedPostDataUpdateInterface != null) {
                                AllEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", actionName, feed);
                            }

                            if (response.getMessage() != null && !response.getMessage().isEmpty()) {
                                ViewGroup vgTop = (ViewGroup) activity.findViewById(android.R.id.content);
                                ViewGroup contentView = (ViewGroup) vgTop.getChildAt(0);
                            }
                        } else {
                            // The shared helper gets the status and message as strings and decides
                            // what to show.
                            generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                        }
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    // The like flag goes back to the state before the tap, as the control does.
                    FeedPostInfoActivity.this.isLiked = bodyParameterClass.isLike.equals("YES") ? "NO" : "YES";
                    feed.setIsLiked(FeedPostInfoActivity.this.isLiked);
                    if (from.equals("interest")) {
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

    /*
     * Keeps the comment list of one feed post in step with the server and with the feed list screens.
     * Posting a comment calls the server and, once it answers with status 200, builds the new comment
     * locally, puts it at the top of the shared list and raises the visible count by one. Deleting a
     * comment drops it from the list and lowers the count. Each change is then sent as a named event
     * ("comment_add", "comment_delete" or "delete") to the fragment that matches the post type, and to
     * the all-posts fragment, so their copies of the post stay current. Reporting and deleting the
     * whole post are server calls whose results are shown through the shared status handler.
     */

    /**
     * Acts as a FeedPostDataUpdateInterface callback target itself, so an adapter or screen holding
     * this reference can report a comment deletion back here.
     */
    /**
     * Removes a deleted comment from the list and passes the change on to the feed lists.
     */
    @Override
    public void feedDataUpdate(int position, String data, String from, Feed feed) {
        // Only comment deletions are handled; any other event name falls through and does nothing.
        if (from.equalsIgnoreCase("comment_delete")) {
            // The parameter position is the comment's index in commentList, which hides the field
            // of the same name; the field is reached through this.position further down.
            if (commentList.get(position) != null) {
                commentList.remove(position);
                if (commentListAdapter != null) {
                    commentListAdapter.notifyDataSetChanged();
                }
                // Lowers the shown count by one, for example "5" becomes "4"; the text is trimmed
                // first so that stray spaces do not break the parse.
                txtCommentCounts.setText(String.valueOf(Integer.parseInt(txtCommentCounts.getText().toString().trim()) - 1));

                // Forwards the deletion using this.position and this.feed, the post's place in the
                // feed, not the comment's index that was just removed.
                if (posttype.equalsIgnoreCase("PHOTO")) {
                    if (PhotosEventFeedFragment.feedPostDataUpdateInterface != null) {
                        PhotosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.position, "", "comment_delete", this.feed);
                    }
                }

                if (posttype.equalsIgnoreCase("VIDEO")) {
                    if (VideosEventFeedFragment.feedPostDataUpdateInterface != null) {
                        VideosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.position, "", "comment_delete", this.feed);
                    }
                }
                if (posttype.equalsIgnoreCase("POLLS")) {
                    if (PollsEventFeedFragment.feedPostDataUpdateInterface != null) {
                        PollsEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.position, "", "comment_delete", this.feed);
                    }
                }
                if (posttype.equalsIgnoreCase("INTRO")) {
                    if (IntroEventFeedFragment.feedPostDataUpdateInterface != null) {
                        IntroEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.position, "", "comment_delete", this.feed);
                    }
                }
                if (posttype.equalsIgnoreCase("LINKS")) {
                    if (LinksEventFeedFragment.feedPostDataUpdateInterface != null) {
                        LinksEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.position, "", "comment_delete", this.feed);
                    }
                }
                if (posttype.equalsIgnoreCase("DISCUSSION")) {
                    if (DiscussionsEventFeedFragment.feedPostDataUpdateInterface != null) {
                        DiscussionsEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.position, "", "comment_delete", this.feed);
                    }
                }
                if (posttype.equalsIgnoreCase("SELFIE")) {
                    if (SelfiesEventFeedFragment.feedPostDataUpdateInterface != null) {
                        SelfiesEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.position, "", "comment_delete", this.feed);
                    }
                }
                // The all-posts fragment is told about every comment deletion, whatever the post
                // type, because the post also appears in that list.
                if (AllEventFeedFragment.feedPostDataUpdateInterface != null) {
                    AllEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.position, "", "comment_delete", this.feed);
                }

            }
        }
    }

    /**
     * Nothing at all happens when hasConnection returns false: no request is sent and no callback
     * runs, so the post button is not re-enabled by this method in that case.
     */
    private void postCommentAPI(final String feedid, final String comment) {

        if (InternetReachability.hasConnection(activity)) {
            final BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = feedid;
            bodyParameterClass.comment = comment;
            // The endpoint key string is passed exactly as the server call expects it; the request
            // carries only the feed id and the comment text.
            allApiCalls.mainResonseApiCall(activity, "create_commnent", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse responseObject) {

                    // The button is re-enabled for any non-null response, success or not; a null
                    // response leaves it in whatever state it was in.
                    if (responseObject != null) {
                        btnPost.setClickable(true);
                        btnPost.setEnabled(true);
                        if (responseObject.getStatus() == 200) {
                            // The server answer does not include the full comment, so the entry is
                            // built locally from the sent text, the current time and the id taken
                            // from the response's slot id.
                            Comment comment1 = new Comment();
                            comment1.setComment(comment);
                            comment1.setFeedId(feedid);
                            comment1.setLocalCreatedAt(String.valueOf(generalHelper.getCurrentTimeInTimeZone()));
                            comment1.setId(responseObject.getData().getSlotid());

                            // The author is filled from the logged-in user's saved preferences, so
                            // the new row can show a name, title, organisation and picture without
                            // another request.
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

                            comment1.setUser(user);

                            // Inserting at index 0 puts the newest comment first, and that is why
                            // the adapter is later told about position 0 rather than the end of
                            // the list.
                            commentList.add(0, comment1);
                            // Raises the shown count by one, for example "3" becomes "4".
                            txtCommentCounts.setText(String.valueOf(Integer.parseInt(txtCommentCounts.getText().toString().trim()) + 1));

                            if (posttype.equalsIgnoreCase("PHOTO")) {
                                if (PhotosEventFeedFragment.feedPostDataUpdateInterface != null) {
                                    // Inside the callback, position and feed are the activity's
                                    // fields, so the fragment gets the post's own index and
                                    // object.
                                    PhotosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "comment_add", feed);
                                }
                            }

                            if (posttype.equalsIgnoreCase("VIDEO")) {
                                if (VideosEventFeedFragment.feedPostDataUpdateInterface != null) {
                                    VideosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "comment_add", feed);
                                }
                            }
                            if (posttype.equalsIgnoreCase("POLLS")) {
                                if (PollsEventFeedFragment.feedPostDataUpdateInterface != null) {
                                    PollsEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "comment_add", feed);
                                }
                            }
                            if (posttype.equalsIgnoreCase("INTRO")) {
                                if (IntroEventFeedFragment.feedPostDataUpdateInterface != null) {
                                    IntroEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "comment_add", feed);
                                }
                            }
                            if (posttype.equalsIgnoreCase("LINKS")) {
                                if (LinksEventFeedFragment.feedPostDataUpdateInterface != null) {
                                    LinksEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "comment_add", feed);
                                }
                            }
                            if (posttype.equalsIgnoreCase("DISCUSSION")) {
                                if (DiscussionsEventFeedFragment.feedPostDataUpdateInterface != null) {
                                    DiscussionsEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "comment_add", feed);
                                }
                            }
                            if (posttype.equalsIgnoreCase("SELFIE")) {
                                if (SelfiesEventFeedFragment.feedPostDataUpdateInterface != null) {
                                    SelfiesEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "comment_add", feed);
                                }
                            }

                            // The all-posts fragment is notified for every post type, in addition
                            // to the matching type fragment.
                            if (AllEventFeedFragment.feedPostDataUpdateInterface != null) {
                                AllEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "comment_add", feed);
                            }

                            // When an adapter already exists, only the new first row is inserted;
                            // otherwise a new adapter is created over the same list, which already
                            // holds the comment, so no insert call is needed.
                            if (commentListAdapter != null) {
                                commentListAdapter.notifyItemInserted(0);
                            } else {
                                commentListAdapter = new CommentListAdapter(activity, context, commentList, "FEED_COMMENT");
                                recylerViewCommentList.setAdapter(commentListAdapter);
                            }

                            // Clears the input and puts focus back in it so the next comment can
                            // be typed at once.
                            etComment.setText("");
                            etComment.requestFocus();
                        } else {
                            // A non-200 status is passed to the shared handler together with the
                            // server message; no comment is added and the count stays the same.
                            generalHelper.statusCodeResponse(activity, context, responseObject.getStatus() + "", responseObject.getMessage() + "");
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    // A failed call only re-enables the button; the typed text stays in the box so
                    // it can be sent again.
                    btnPost.setClickable(true);
                    btnPost.setEnabled(true);
                }
            });
        }
    }

    /**
     * The result of any status, success or not, is shown through the shared status handler; the
     * local list and the feed fragments are not changed.
     */
    private void reportPostAPI(final String feedId, final String reportType) {

        if (InternetReachability.hasConnection(activity)) {
            final BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = feedId;
            bodyParameterClass.reportType = reportType;
            allApiCalls.mainResonseApiCall(activity, "report_feed", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    if (mainResponse != null) {
                        generalHelper.statusCodeResponse(activity, context, mainResponse.getStatus() + "", mainResponse.getMessage() + "");
                    }

                }

                // Errors are ignored, so a failed report gives no feedback to the user.
                @Override
                public void onError(String error) {
                }
            });
        }
    }

    /**
     * The post is removed by sending deactivate set to "YES" for the feed id; as with the other
     * calls, nothing is sent when hasConnection returns false.
     */
    private void deletePostAPI(final String feedId) {

        if (InternetReachability.hasConnection(activity)) {
            final BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = feedId;
            bodyParameterClass.deactivate = "YES";

            allApiCalls.mainResonseApiCall(activity, "delete_feed", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(final MainResponse mainResponse) {
                    if (mainResponse != null) {
                        // Only a 200 status updates the feed lists and closes the screen; any
                        // other status is shown through the shared handler and the screen stays
                        // open.
                        if (mainResponse.getStatus() == 200) {

                            // Each type fragment that matches posttype gets a "delete" event
                            // carrying the post's index and object.
                            if (posttype.equalsIgnoreCase("PHOTO")) {
                                if (PhotosEventFeedFragment.feedPostDataUpdateInterface != null) {
                                    PhotosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "delete", feed);
                                }
                            }

                            if (posttype.equalsIgnoreCase("VIDEO")) {
                                if (VideosEventFeedFragment.feedPostDataUpdateInterface != null) {
                                    VideosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "delete", feed);
                                }
                            }

                            if (posttype.equalsIgnoreCase("INTRO")) {
                                if (IntroEventFeedFragment.feedPostDataUpdateInterface != null) {
                                    IntroEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "delete", feed);
                                }
                            }
                            if (posttype.equalsIgnoreCase("LINKS")) {
                                if (LinksEventFeedFragment.feedPostDataUpdateInterface != null) {
                                    LinksEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "delete", feed);
                                }
                            }
                            if (posttype.equalsIgnoreCase("DISCUSSION")) {
                                if (DiscussionsEventFeedFragment.feedPostDataUpdateInterface != null) {
                                    DiscussionsEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "delete", feed);
                                }
                            }
                            if (posttype.equalsIgnoreCase("SELFIE")) {
                                if (SelfiesEventFeedFragment.feedPostDataUpdateInterface != null) {
                                    SelfiesEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "delete", feed);
                                }
                            }

                            // For POLLS posts the all-posts fragment is skipped, and there is no
                            // poll branch above, so deleting a poll notifies none of these
                            // fragments from here.
                            if (AllEventFeedFragment.feedPostDataUpdateInterface != null && !posttype.equalsIgnoreCase("POLLS")) {
                                AllEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "delete", feed);
                            }

                            // finish() is called before the message is scheduled; the runnable
                            // below captures mainResponse, so the message is still available after
                            // the screen has closed.
                            finish();

                            // Show the server message in the main screen once this one has closed
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The message is sent only if the main screen has set its
                                    // static callback; if it has not, the message is dropped
                                    // without being shown.
                                    if (MainActivityWithSidePanel.sendToastInformationInMainActivityInterface != null) {
                                        MainActivityWithSidePanel.sendToastInformationInMainActivityInterface.
                                                sendToastData("generalHelper", "" + mainResponse.getMessage());
                                    }
                                }
                            }, 500);

                        } else {
                            generalHelper.statusCodeResponse(activity, context, mainResponse.getStatus() + "", mainResponse.getMessage() + "");
                        }
                    }
                }

                // A failed delete leaves the screen open and shows nothing.
                @Override
                public void onError(String error) {

                }
            });
        }
    }

    /*
     * Shows a single feed post on its own screen. getFeedInfoApiCall asks the server for the post by
     * id, then fills a shared set of view fields from the returned Feed. The post's type picks which
     * of the photo, video, poll, intro or link cards is shown. Each branch parses size, count and time
     * strings from the response and hands them to GeneralHelper and Glide loaders. Fields such as
     * feed, posttype, isLiked, isPinned, title, url and desc keep the last bound values after the call
     * returns. clearContextMenu and invalidateOptionsMenu let the menu react to a missing post. All
     * view fields, context, activity, generalHelper, allApiCalls and requestOptions must be set before
     * the call is made.
     */

    /**
     * Screen for one post. It receives poll-socket and post-update callbacks through the two
     * interfaces it implements. Every view and bound value lives in an instance field that
     * getFeedInfoApiCall overwrites on each load.
     */
    /**
     * Loads a feed post by id and binds its contents (text, tags, likes, comments, poll,
     * intro, link and media cards) to the views.
     */
    public void getFeedInfoApiCall(String feedId) {
        // The connection check comes first. Without a connection no request is sent, and the empty
        // state with the internet icon is shown instead.
        if(InternetReachability.hasConnection(activity)) {
            BodyParameterClass bodyParameters = new BodyParameterClass(generalHelper);
            // The request body carries the id and the current posttype. On the first load posttype
            // is still "".
            bodyParameters.feedId = feedId;
            bodyParameters.feedType = posttype;
            // Restores the feed empty icon, because an earlier offline attempt may have swapped in
            // the internet icon. The empty state is hidden while the request runs.
            imgEmpty.setImageResource(R.drawable.event_feed_empty_icon);
            lin_no_search_result_found.setVisibility(View.GONE);
            // The response arrives in the callback below and all binding happens there, so no code
            // after this call may rely on feed being set.
            allApiCalls.mainResonseApiCall(activity, "get_feed", bodyParameters, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    // A null response is ignored with no change to the UI.
                    if (response != null) {
                        // Only status 200 binds the post. Any other status, or a null status,
                        // takes the "Post not found!" path at the end.
                        if (response.getStatus() != null && response.getStatus() == 200) {
                            if (response.getData() != null) {
                                // Saves the user role from the response before binding. Null or
                                // empty roles are skipped, so an already saved role is kept.
                                if(response.getData().getUserRole()!=null&&!response.getData().getUserRole().equalsIgnoreCase("")){
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, response.getData().getUserRole());
                                }
                                // A 200 response without a feed leaves the old views as they are,
                                // but the expand toggles below still run.
                                feed = response.getData().getFeed();
                                if (feed != null) {
                                    // posttype is updated first because the poll branch checks
                                    // posttype rather than the feed's type.
                                    posttype = feed.getFeedType();
                                    setUserData(feed);
                                    // Rebuilds the options menu now that feed and posttype hold
                                    // the loaded post.
                                    invalidateOptionsMenu();
                                    // The name is built from the author's first and last names.
                                    // First name "Ann" and last name "Lee" give "Ann Lee".
                                    if(feed.getUserId()!=null) {
                                        if (feed.getUserId().getFirstName() != null && !feed.getUserId().getFirstName().isEmpty()) {
                                            name = feed.getUserId().getFirstName();
                                        }
                                        if (feed.getUserId().getLastName() != null && !feed.getUserId().getLastName().isEmpty()) {
                                            name = name + " " + feed.getUserId().getLastName();
                                        }
                                    }

                                    // The toolbar shows "POST - by " followed by the name. When no
                                    // names were sent, nothing follows "by ".
                                    toolbar_title.setText("POST - by " + name);

                                    // Html.fromHtml decodes entities in the name. An empty name
                                    // gives an empty label.
                                    if (!name.isEmpty()) {
                                        txtName.setText(Html.fromHtml(name));
                                    } else {
                                        txtName.setText("");
                                    }

                                    // The caption is shown only when info has text. Otherwise it
                                    // is cleared and hidden.
                                    if (feed.getInfo() != null && !feed.getInfo().isEmpty()) {
                                        txtCaption.setVisibility(View.VISIBLE);
                                        txtCaption.setText(feed.getInfo().trim());
                                        // getUserTagList returns entries of the form name~~~id,
                                        // which are split here on "~~~". For an entry "Ann~~~42",
                                        // the loop turns "@{Ann:id:42}" in the caption into plain
                                        // "Ann".
                                        ArrayList<String> list = generalHelper.getUserTagList(feed.getInfo().trim());
                                        for (int k = 0; k < list.size(); k++) {
                                            String userName = list.get(k).split("~~~")[0];
                                            // Each pass reads back the text set by the previous
                                            // pass, so every tag is replaced in turn. The built
                                            // token is matched literally.
                                            txtCaption.setText(txtCaption.getText().toString().replace("@{" + userName + ":id:" + list.get(k).split("~~~")[1] + "}", userName));
                                        }
                                        // User tags and hashtags become clickable
                                        list.addAll(generalHelper.getHashTagsFromString(feed.getInfo()));
                                        // Hashtags are taken from the raw info, but the clickable
                                        // spans are applied to the text after tag replacement.
                                        generalHelper.makeUserTagDataClickable(txtCaption.getText().toString(), list, txtCaption);
                                        // LinkMovementMethod is needed for the clickable spans to
                                        // receive taps.
                                        txtCaption.setMovementMethod(LinkMovementMethod.getInstance());
                                    } else {
                                        txtCaption.setText("");
                                        txtCaption.setVisibility(View.GONE);
                                    }

                                    // A null pin value, or anything other than "1" or "YES",
                                    // counts as not pinned.
                                    if (feed.getIsPinned() != null && (feed.getIsPinned().equalsIgnoreCase("1") || feed.getIsPinned().equalsIgnoreCase("YES"))) {
                                        isPinned = "YES";
                                    }else{
                                        isPinned = "NO";
                                    }

                                    // Counts under 10 get a leading zero, so "7" shows as "07"
                                    // while "12" stays "12". A null or empty count shows "0". The
                                    // string must hold a decimal integer for Integer.valueOf.
                                    if (feed.getCommentCount() != null && !feed.getCommentCount().isEmpty()) {
                                        txtCommentCounts.setText("" + (Integer.valueOf(feed.getCommentCount()) < 10 ? "0" : "") + feed.getCommentCount()+"");
                                    } else {
                                        txtCommentCounts.setText("0");
                                    }

                                    // Same zero-padding rule as the comment count, so "3" becomes
                                    // "03".
                                    if (feed.getLikes() != null && !feed.getLikes().isEmpty()) {
                                        txtLikeCounts.setText("" + (Integer.valueOf(feed.getLikes()) < 10 ? "0" : "") + feed.getLikes()+"");
                                    } else {
                                        txtLikeCounts.setText("0");
                                    }

                                    // A liked post shows the red heart tinted with the event
                                    // colour. An unliked post shows the grey heart tinted with
                                    // event_feed_unlike_color. The event colour preference must be
                                    // a string Color.parseColor accepts, such as "#RRGGBB".
                                    if(feed.getIsLiked()!=null && feed.getIsLiked().equalsIgnoreCase("YES")){
                                        isLiked = "YES";
                                        ivLike.setImageResource(R.drawable.heart_red);
                                        ivLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                    }else{
                                        isLiked = "NO";
                                        ivLike.setImageResource(R.drawable.heart_grey);
                                        ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));
                                    }

                                    // Dispatches on the feed type, ignoring case. The type must
                                    // not be null here because equalsIgnoreCase is called on it. A
                                    // type that matches no branch leaves card visibility as it
                                    // was.
                                    if((feed.getFeedType()).equalsIgnoreCase("PHOTO")||(feed.getFeedType()).equalsIgnoreCase("SELFIE")){
                                        viewCaptionBelow.setVisibility(View.GONE);
                                        linearPhotoCard.setVisibility(View.VISIBLE);
                                        linearVideoCard.setVisibility(View.GONE);
                                        linearLookingForCard.setVisibility(View.GONE);
                                        linearLinkCard.setVisibility(View.GONE);
                                        linearPollCard.setVisibility(View.GONE);
                                        txtCaption.setVisibility(View.VISIBLE);
                                        // localCreatedAt is parsed as a long and turned into
                                        // relative time. When it is absent, the time text and the
                                        // clock icon are hidden.
                                        if (feed.getLocalCreatedAt() != null && !feed.getLocalCreatedAt().isEmpty()) {
                                            txtTime.setVisibility(View.VISIBLE);
                                            ivTimeClock.setVisibility(View.VISIBLE);
                                            txtTime.setText(generalHelper.getTimeAgoForFeed(Long.valueOf(feed.getLocalCreatedAt())));
                                        } else {
                                            txtTime.setVisibility(View.GONE);
                                            ivTimeClock.setVisibility(View.GONE);
                                        }
                                        // Resets the sizes so a missing width or height becomes 0
                                        // instead of keeping the previous post's value.
                                        height = 0;
                                        width = 0;

                                        if (feed.getImage() != null) {
                                            if (feed.getImage().getWidth() != null && !feed.getImage().getWidth().isEmpty()) {
                                                width = Integer.valueOf(feed.getImage().getWidth());
                                            }
                                            if (feed.getImage().getHeight() != null && !feed.getImage().getHeight().isEmpty()) {
                                                height = Integer.valueOf(feed.getImage().getHeight());
                                            }

                                            // The photo view's height is derived from the image
                                            // dimensions before the load starts. This only happens
                                            // when the post has an image object.
                                            ivPhotoCard.getLayoutParams().height = generalHelper.getImageHeightAspectRatio(activity, height, width);
                                        }
                                        if (feed.getImage() != null) {
                                            // A load starts only when the original file name is
                                            // non-empty. The URL is built from a fixed host, the
                                            // saved event id and that file name.
                                            if (feed.getImage().getOrignal() != null && !feed.getImage().getOrignal().isEmpty()) {
                                                image = ServerSettings.MEDIA_URL + "feed/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/" + feed.getImage().getOrignal();
                                                // Loads into the photo card with the photo progress
                                                // bar and the shared requestOptions.
                                                new GlideImageLoader(ivPhotoCard,circularProgressBarPhoto).load(image,requestOptions, activity);
                                            }
                                        }
                                    }else if(feed.getFeedType().equalsIgnoreCase("VIDEO")){
                                        viewCaptionBelow.setVisibility(View.GONE);
                                        linearPhotoCard.setVisibility(View.GONE);
                                        linearVideoCard.setVisibility(View.VISIBLE);
                                        linearLookingForCard.setVisibility(View.GONE);
                                        linearLinkCard.setVisibility(View.GONE);
                                        linearPollCard.setVisibility(View.GONE);
                                        txtCaption.setVisibility(View.VISIBLE);
                                        // The play icon is shown for every video post, whatever
                                        // its sub type.
                                        ivPlay.setVisibility(View.VISIBLE);
                                        if (feed.getLocalCreatedAt() != null && !feed.getLocalCreatedAt().isEmpty()) {
                                            txtTime.setVisibility(View.VISIBLE);
                                            ivTimeClock.setVisibility(View.VISIBLE);
                                            txtTime.setText(generalHelper.getTimeAgoForFeed(Long.valueOf(feed.getLocalCreatedAt())));
                                        } else {
                                            txtTime.setVisibility(View.GONE);
                                            ivTimeClock.setVisibility(View.GONE);
                                        }
                                        // Same reset as in the photo branch. Here the height is
                                        // set even when the image object is null, in which case
                                        // both values stay 0.
                                        width = 0; height = 0;
                                        if (feed.getImage() != null) {
                                            if (feed.getImage().getWidth() != null && !feed.getImage().getWidth().isEmpty()) {
                                                width = Integer.valueOf(feed.getImage().getWidth());
                                            }
                                            if (feed.getImage().getHeight() != null && !feed.getImage().getHeight().isEmpty()) {
                                                height = Integer.valueOf(feed.getImage().getHeight());
                                            }
                                        }
                                        // Unlike the photo card, the video thumbnail height is
                                        // always assigned, including from 0 and 0.
                                        ivVideoImage.getLayoutParams().height = generalHelper.getImageHeightAspectRatio(activity, height, width);
                                        if(feed.getImageUrl()!=null&&!feed.getImageUrl().isEmpty()){
                                            // NATIVE thumbnail names are resolved under the
                                            // event's videos/thumb folder on the fixed host. Other
                                            // sub types supply a full thumbnail URL that is used
                                            // as is. Both set the no_video drawable as placeholder
                                            // and error on the shared requestOptions.
                                            if(feed.getVideoSubType()!=null&&feed.getVideoSubType().equalsIgnoreCase("NATIVE")){
                                                image = ServerSettings.MEDIA_URL + "feed/"+generalHelper.loadPreferences(Utility.EVENT_ID)+"/videos/thumb/" + feed.getImageUrl();
                                                requestOptions.placeholder(R.drawable.no_video);
                                                requestOptions.error(R.drawable.no_video);
                                                new GlideImageLoader(ivVideoImage, circularProgressBarVideo).load(image,requestOptions, activity);
                                            }else{
                                                image = feed.getImageUrl();
                                                requestOptions.placeholder(R.drawable.no_video);
                                                requestOptions.error(R.drawable.no_video);
                                                new GlideImageLoader(ivVideoImage, circularProgressBarVideo).load(image,requestOptions, activity);
                                            }
                                        }
                                        // Copies feed into a final local, so the click listener
                                        // keeps using this post even if a later response replaces
                                        // the feed field.
                                        final Feed model = feed;
                                        ivPlay.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // With a null sub type the play button does nothing.
                                                // Unknown sub types are ignored as well.
                                                if(model.getVideoSubType()!=null) {
                                                    if (model.getVideoSubType().equalsIgnoreCase("FACEBOOK") || model.getVideoSubType().equalsIgnoreCase("VIMEO")) {
                                                        String url = model.getVideo();
                                                        if (url != null && !url.isEmpty()) {
                                                            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                                                                url = "http://" + url;
                                                            }
                                                            // Any exception from starting the viewer, for
                                                            // example when no app handles the intent, is printed
                                                            // and swallowed.
                                                            try {
                                                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                                context.startActivity(i);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    } else if (model.getVideoSubType().equalsIgnoreCase("NATIVE")) {
                                                        if(model.getVideo()!=null && !model.getVideo().isEmpty()) {
                                                            // The native video URL is built from the fixed host,
                                                            // the saved event id and the video name. The same
                                                            // URL is also stored in finalVideoUrl.
                                                            String url = ServerSettings.MEDIA_URL + "feed/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/videos/" + model.getVideo();
                                                            finalVideoUrl = ServerSettings.MEDIA_URL + "feed/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/videos/" + model.getVideo();
                                                            Intent intentVideo = new Intent(context, FullScreenVideoPlay.class);
                                                            intentVideo.putExtra("videoUrl", url);
                                                            intentVideo.putExtra("camefrom", "native");
                                                            // FLAG_ACTIVITY_NEW_TASK lets the start succeed even
                                                            // when context is not an Activity.
                                                            intentVideo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            context.startActivity(intentVideo);
                                                        }
                                                    } else if (model.getVideoSubType().equalsIgnoreCase("YOUTUBE")) {
                                                        if(model.getVideo()!=null && !model.getVideo().isEmpty()) {
                                                            // YOUTUBE videos play inline. The web view and its
                                                            // progress bar are shown before loadYoutubeVideo is
                                                            // handed the view and the video value.
                                                            finalVideoUrl = model.getVideo();
                                                            wvVideo.setVisibility(View.VISIBLE);
                                                            webviewProgress.setVisibility(View.VISIBLE);
                                                            loadYoutubeVideo(wvVideo, model.getVideo());
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }else if(feed.getFeedType().equalsIgnoreCase("POLLS")){
                                        // Poll posts hide the caption. The question takes its
                                        // place and gets the same tag replacement and clickable
                                        // spans.
                                        viewCaptionBelow.setVisibility(View.GONE);
                                        linearPhotoCard.setVisibility(View.GONE);
                                        linearVideoCard.setVisibility(View.GONE);
                                        linearLookingForCard.setVisibility(View.GONE);
                                        linearLinkCard.setVisibility(View.GONE);
                                        linearPollCard.setVisibility(View.VISIBLE);
                                        txtCaption.setVisibility(View.GONE);
                                        if (feed.getPollQuestion() != null && !feed.getPollQuestion().isEmpty()) {
                                            tvPollQuestion.setVisibility(View.VISIBLE);
                                            tvPollQuestion.setText(feed.getPollQuestion().trim());
                                            ArrayList<String> list = generalHelper.getUserTagList(feed.getPollQuestion().trim());
                                            for (int k = 0; k < list.size(); k++) {
                                                String userName = list.get(k).split("~~~")[0];
                                                tvPollQuestion.setText(tvPollQuestion.getText().toString().replace("@{" + userName + ":id:" + list.get(k).split("~~~")[1] + "}", userName));
                                            }
                                            // User tags and hashtags become clickable
                                            list.addAll(generalHelper.getHashTagsFromString(feed.getPollQuestion()));
                                            generalHelper.makeUserTagDataClickable(tvPollQuestion.getText().toString(), list, tvPollQuestion);
                                            tvPollQuestion.setMovementMethod(LinkMovementMethod.getInstance());
                                            txtCaption.setVisibility(View.GONE);
                                            tvPollQuestion.setVisibility(View.VISIBLE);
                                        } else {
                                            tvPollQuestion.setVisibility(View.GONE);
                                        }

                                        // The vote total is the sum of every option's hits, parsed
                                        // with Integer.valueOf. Null options and empty hits are
                                        // skipped, so hits "3", "" and "1" give 4.
                                        int all_poll_options_vote_count = 0;
                                        if (feed != null && feed.getOption() != null && feed.getOption().size() > 0) {
                                            for (int i = 0; i < feed.getOption().size(); i++) {
                                                if(feed.getOption().get(i)!=null && feed.getOption().get(i).getHits()!=null && !feed.getOption().get(i).getHits().isEmpty()) {
                                                    all_poll_options_vote_count += Integer.valueOf(feed.getOption().get(i).getHits());
                                                }
                                            }
                                        }

                                        pollTimeLeft = "closed";
                                        // pollEndMilli is parsed as a long and turned into a
                                        // time-left string. Without it the poll counts as closed.
                                        if (feed != null && feed.getPollEndMilli() != null && !feed.getPollEndMilli().isEmpty()) {
                                            pollTimeLeft = generalHelper.getTimeLeftForPoll(Long.valueOf(feed.getPollEndMilli()));
                                        } else {
                                            pollTimeLeft = "closed";
                                        }

                                        // The singular form is used only for exactly one vote. 1
                                        // gives "1 Vote . <time left>", while 0 or 4 give "0
                                        // Votes" or "4 Votes".
                                        if (all_poll_options_vote_count == 1) {
                                            txtVoteCountWithTime.setText("" + all_poll_options_vote_count + " Vote" + " . " + (pollTimeLeft));
                                        } else {
                                            txtVoteCountWithTime.setText((all_poll_options_vote_count + " Votes") + " . " + (pollTimeLeft));
                                        }

                                        // The closed state depends only on the time text equalling
                                        // "closed", ignoring case.
                                        if(pollTimeLeft.equalsIgnoreCase("closed")){
                                            pollClosed = true;
                                        }else{
                                            pollClosed = false;
                                        }

                                        if (posttype.equalsIgnoreCase("POLLS")) {
                                            // RADIO polls use the radio group, and any other or
                                            // missing poll type uses the checkbox list. Both
                                            // builders receive the closed flag and position.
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
                                    }else if(feed.getFeedType().equalsIgnoreCase("INTRO")){
                                        viewCaptionBelow.setVisibility(View.GONE);
                                        linearPhotoCard.setVisibility(View.GONE);
                                        linearVideoCard.setVisibility(View.GONE);
                                        linearLookingForCard.setVisibility(View.VISIBLE);
                                        linearLinkCard.setVisibility(View.GONE);
                                        linearPollCard.setVisibility(View.GONE);
                                        txtCaption.setVisibility(View.VISIBLE);

                                        // Discover(Looking for/Offering section)
                                        ArrayList<LikedBy> likedByList = new ArrayList<>();
                                        if (feed.getIsLiked() != null && feed.getIsLiked().equalsIgnoreCase("YES")) {
                                            ((GradientDrawable) btnOfferingLookingFor.getBackground()).setColor(context.getResources().getColor(R.color.disabled_button_color));
                                            btnOfferingLookingFor.setText("Interested");
                                        } else {
                                            ((GradientDrawable) btnOfferingLookingFor.getBackground()).setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                            btnOfferingLookingFor.setText("I'm Interested");
                                        }
                                        ivOfferingLookingFor.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                        // LOOK and OFFER select the label and icon. Any other
                                        // intro type leaves both as they were.
                                        if (feed.getIntroType() != null && feed.getIntroType().equalsIgnoreCase("LOOK")) {
                                            txtOfferingLookingFor.setText("LOOKING FOR");
                                            ivOfferingLookingFor.setImageResource(R.drawable.looking_for_icon);
                                        } else if (feed.getIntroType() != null && feed.getIntroType().equalsIgnoreCase("OFFER")) {
                                            txtOfferingLookingFor.setText("OFFERING");
                                            ivOfferingLookingFor.setImageResource(R.drawable.offering_icon);
                                        }
                                        if (feed.getLocalCreatedAt() != null && !feed.getLocalCreatedAt().isEmpty()) {
                                            txtTime.setVisibility(View.VISIBLE);
                                            ivTimeClock.setVisibility(View.VISIBLE);
                                            txtTime.setText(generalHelper.getTimeAgoForFeed(Long.valueOf(feed.getLocalCreatedAt())));
                                        } else {
                                            txtTime.setVisibility(View.GONE);
                                            ivTimeClock.setVisibility(View.GONE);
                                        }
                                        boolean ownFeed = false;
                                        // The post counts as the viewer's own when its user id
                                        // equals the saved logged-in id, ignoring case. In that
                                        // case the interest button is hidden.
                                        if(feed.getUserId()!=null && feed.getUserId().getId()!=null && feed.getUserId().getId().equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))){
                                            btnOfferingLookingFor.setVisibility(View.GONE);
                                            ownFeed = true;
                                        }else{
                                            btnOfferingLookingFor.setVisibility(View.VISIBLE);
                                        }
                                        // Only the author of the post sees who is interested
                                        if (ownFeed && feed.getLikedBy() != null && feed.getLikedBy().size() > 0) {
                                            txtPeopleLiked.setVisibility(View.VISIBLE);
                                            // With three or more likers, the text names the first
                                            // two and counts the rest. Likers Ann Lee, Bob, Cy and
                                            // Dee give "Ann Lee, Bob and 2 others are
                                            // interested!". With exactly three, the ending reads
                                            // "and 1 other is interested!".
                                            if (feed.getLikedBy().size() > 2) {
                                                likedByList.addAll(feed.getLikedBy());
                                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                                String likerName = "";
                                                // First two names, then the count of the others
                                                for (int i = 0; i < 2; i++) {
                                                    // The first name gets ", " appended. The second name
                                                    // gets nothing, because " and " follows it.
                                                    if (feed.getLikedBy().get(i) != null) {
                                                        if (feed.getLikedBy().get(i).getFirstName() != null && !feed.getLikedBy().get(i).getFirstName().isEmpty()) {
                                                            likerName = feed.getLikedBy().get(i).getFirstName();
                                                        }
                                                        if (feed.getLikedBy().get(i).getLastName() != null && !feed.getLikedBy().get(i).getLastName().isEmpty()) {
                                                            // When the first liker has no first name, the last
                                                            // name stands alone instead of being prefixed by a
                                                            // space.
                                                            likerName = (i == 0 && likerName.isEmpty() ? feed.getLikedBy().get(i).getLastName() : likerName + " " + feed.getLikedBy().get(i).getLastName());
                                                        }
                                                        likerName = likerName + (i == 0 ? ", " : "");
                                                        SpannableString colouredTitleEvent = new SpannableString(likerName);
                                                        // Names are drawn in textPrimaryDark, and the
                                                        // joining words in textPrimary.
                                                        colouredTitleEvent.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimaryDark)), 0, colouredTitleEvent.length(), 0);
                                                        builder.append(colouredTitleEvent);
                                                    }
                                                }

                                                if (feed.getLikedBy().size() > 2) {
                                                    SpannableString colouredTitleEvent = new SpannableString(" and ");
                                                    colouredTitleEvent.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)), 0, colouredTitleEvent.length(), 0);
                                                    builder.append(colouredTitleEvent);

                                                    colouredTitleEvent = null;
                                                    String name;
                                                    // The singular "other" is used only when exactly one
                                                    // liker is left after the first two.
                                                    if (((feed.getLikedBy().size() - 2) == 1)) {
                                                        name = (feed.getLikedBy().size() - 2) + " other ";
                                                    } else {
                                                        name = (feed.getLikedBy().size() - 2) + " others ";
                                                    }
                                                    colouredTitleEvent = new SpannableString(name);
                                                    colouredTitleEvent.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimaryDark)), 0, name.length(), 0);
                                                    builder.append(colouredTitleEvent);

                                                    colouredTitleEvent = null;
                                                    name = ((feed.getLikedBy().size() - 2) == 1) ? "is interested!" : "are interested!";
                                                    colouredTitleEvent = new SpannableString(name);
                                                    colouredTitleEvent.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)), 0, colouredTitleEvent.length(), 0);
                                                    builder.append(colouredTitleEvent);
                                                } else {
                                                    SpannableString colouredTitleEvent = new SpannableString(" are interested!");
                                                    colouredTitleEvent.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)), 0, colouredTitleEvent.length(), 0);
                                                    builder.append(colouredTitleEvent);
                                                }

                                                txtPeopleLiked.setText(builder, TextView.BufferType.SPANNABLE);
                                                txtPeopleLiked.setMovementMethod(LinkMovementMethod.getInstance());
                                                // Tapping the summary opens the full list of
                                                // interested people for the requested feed id,
                                                // titled "Interests".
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
                                                // One or two people: list every name
                                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                                String likerName = "";
                                                // One liker gives "Ann is interested!". Two give
                                                // "Ann and Bob are interested!", with " and " added
                                                // after the first name only when a second one
                                                // follows.
                                                for (int i = 0; i < feed.getLikedBy().size(); i++) {
                                                    if (feed.getLikedBy().get(i).getFirstName() != null && !feed.getLikedBy().get(i).getFirstName().isEmpty()) {
                                                        likerName = feed.getLikedBy().get(i).getFirstName();
                                                    }
                                                    if (feed.getLikedBy().get(i).getLastName() != null && !feed.getLikedBy().get(i).getLastName().isEmpty()) {
                                                        likerName = (i == 0 && likerName.isEmpty() ? feed.getLikedBy().get(i).getLastName() : likerName + " " + feed.getLikedBy().get(i).getLastName());
                                                    }
                                                    if (feed.getLikedBy().size() > 1 && i == 0) {
                                                        SpannableString colouredTitleEvent = new SpannableString(likerName);
                                                        colouredTitleEvent.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimaryDark)), 0, colouredTitleEvent.length(), 0);
                                                        builder.append(colouredTitleEvent);
                                                        if (feed.getLikedBy().size() > 1) {
                                                            colouredTitleEvent = new SpannableString(" and ");
                                                            colouredTitleEvent.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)), 0, colouredTitleEvent.length(), 0);
                                                            builder.append(colouredTitleEvent);
                                                        }
                                                    } else {
                                                        SpannableString colouredTitleEvent = new SpannableString(likerName);
                                                        colouredTitleEvent.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimaryDark)), 0, colouredTitleEvent.length(), 0);
                                                        builder.append(colouredTitleEvent);
                                                    }
                                                }
                                                // Verb agreement: one liker takes " is interested!",
                                                // two take " are interested!".
                                                likerName = " is interested!";

                                                SpannableString colouredTitleEvent;
                                                if (feed.getLikedBy().size() > 1) {
                                                    colouredTitleEvent = new SpannableString(" are interested!");
                                                } else {
                                                    colouredTitleEvent = new SpannableString(likerName);
                                                }
                                                colouredTitleEvent.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)), 0, colouredTitleEvent.length(), 0);
                                                builder.append(colouredTitleEvent);

                                                txtPeopleLiked.setText(builder, TextView.BufferType.SPANNABLE);
                                                txtPeopleLiked.setMovementMethod(LinkMovementMethod.getInstance());

                                                // Same target as the longer summary: the full
                                                // interest list for the requested feed id.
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
                                            // The summary is hidden for other people's intros and
                                            // when nobody is interested.
                                            txtPeopleLiked.setVisibility(View.GONE);
                                        }
                                    }else if(feed.getFeedType().equalsIgnoreCase("LINKS")){
                                        viewCaptionBelow.setVisibility(View.GONE);
                                        // The link fields keep the raw title, description and URL
                                        // strings, while the views show them through
                                        // Html.fromHtml. Each empty part is hidden.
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
                                        if(feed.getUrl()!=null&&!feed.getUrl().isEmpty()){
                                            url = ""+feed.getUrl();
                                            txtUrl.setText(Html.fromHtml(feed.getUrl()));
                                            txtUrl.setVisibility(View.VISIBLE);
                                        }else{
                                            url = "";
                                            txtUrl.setText("");
                                            txtUrl.setVisibility(View.GONE);
                                        }
                                        // A new RequestOptions replaces the shared field, with
                                        // link-specific placeholder and error images and high
                                        // priority. Any later load that reads requestOptions uses
                                        // these settings.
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

                                        // The preview image loads only when imageUrl is set.
                                        // Otherwise the image view is hidden.
                                        if(feed.getImageUrl()!=null&&!feed.getImageUrl().isEmpty()) {
                                            imgLink.setVisibility(View.VISIBLE);
                                            new GlideImageLoader(imgLink,circularProgressBarLink).load(feed.getImageUrl(),requestOptions,activity);
                                        }else{
                                            imgLink.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                            // Show the expand toggle once the caption has been laid out
                            txtCaption.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The check is posted to run after layout, because
                                    // getLineCount reports 0 before the text view has been laid
                                    // out. More than five lines shows the toggle with "less".
                                    if (txtCaption.getLineCount() > 5) {
                                        txtExpandText.setText("less");
                                        txtExpandText.setVisibility(View.VISIBLE);
                                    } else {
                                        txtExpandText.setVisibility(View.GONE);
                                    }
                                }
                            });
                            // Same post-layout check, applied to the intro caption and its toggle.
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
                        }else{
                            // Non-200 or missing status: the menu is rebuilt with clearContextMenu
                            // set, and the title reads "Post not found!". Every card and the
                            // caption are hidden behind the empty state.
                            clearContextMenu = true;
                            toolbar_title.setText("Post not found!");
                            invalidateOptionsMenu();
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                            linearPhotoCard.setVisibility(View.GONE);
                            linearVideoCard.setVisibility(View.GONE);
                            linearLookingForCard.setVisibility(View.GONE);
                            linearLinkCard.setVisibility(View.GONE);
                            linearPollCard.setVisibility(View.GONE);
                            txtCaption.setVisibility(View.GONE);

                            // The status and message are passed as strings, so a null message
                            // arrives as "null".
                            if(response.getStatus()!=null){
                                generalHelper.statusCodeResponse(activity,context,""+response.getStatus(),""+response.getMessage());
                            }
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    // Errors from the API helper get the same not-found state, but the cards keep
                    // whatever visibility they had.
                    clearContextMenu = true;
                    invalidateOptionsMenu();
                    toolbar_title.setText("Post not found!");
                    lin_no_search_result_found.setVisibility(View.VISIBLE);
                }
            });
        }else{
            // Offline: the title is cleared and the empty state shows the internet icon. No
            // request is sent.
            clearContextMenu = true;
            invalidateOptionsMenu();
            imgEmpty.setImageResource(R.drawable.internet);
            toolbar_title.setText("");
            lin_no_search_result_found.setVisibility(View.VISIBLE);
            ViewGroup vg = (ViewGroup) ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
        }
    }

    /*
     * Shows one feed post in detail: the poster's name, organisation, avatar and relative time, plus
     * pin toggling, video sharing and poll voting. setUserData fills the header views from a Feed.
     * pinPostApiCall sends the toggled pin state to the API and, on success, passes the new value back
     * to the feed list this screen was opened from, then closes. A poll vote runs through
     * GetPollVoteResponseAsync, which parses the counts into the Feed off the main thread, then
     * redraws the options and notifies the polls and all-feed lists. ChromeClient and myWebViewClient
     * handle embedded web video; position, cameFromScreen, posttype and pollClosed must be set before
     * the paths that read them.
     */

    /**
     * Also receives poll socket data and feed update callbacks through the two interfaces it
     * implements.
     */
    /**
     * Fills the header from the post's author; does nothing if feed or its user is null. The
     * views, context and generalHelper must already be initialised, since they are used without
     * checks.
     */
    public void setUserData(Feed feed) {
        if (feed != null) {
            if (feed.getUserId() != null) {
                String name = "";
                if (feed.getUserId().getId() != null && !feed.getUserId().getId().equals("")) {
                    feedUploadedUserId = feed.getUserId().getId();
                }
                // The name is built from whichever parts are present, e.g. first "Ann" and last
                // "Lee" give "Ann Lee", and a first name alone gives "Ann".
                if (feed.getUserId().getFirstName() != null && !feed.getUserId().getFirstName().isEmpty()) {
                    name = feed.getUserId().getFirstName();
                }
                if (feed.getUserId().getLastName() != null && !feed.getUserId().getLastName().isEmpty()) {
                    name = name + " " + feed.getUserId().getLastName();
                }

                // Html.fromHtml renders any markup in the name rather than showing it as raw text;
                // an empty name hides the view but keeps its space in the layout.
                if (!name.isEmpty()) {
                    txtName.setVisibility(View.VISIBLE);
                    txtName.setText(Html.fromHtml(name));
                } else {
                    txtName.setVisibility(View.INVISIBLE);
                }
                // GONE here, unlike the name above, so a missing organisation takes up no space.
                if (feed.getUserId().getOrganisationName() != null && !feed.getUserId().getOrganisationName().isEmpty()) {
                    txtOrganization.setText(Html.fromHtml(feed.getUserId().getOrganisationName()));
                    txtOrganization.setVisibility(View.VISIBLE);
                } else {
                    txtOrganization.setText("");
                    txtOrganization.setVisibility(View.GONE);
                }

                ivProfileImage.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));
                ivProfileImage.setBorderWidth((int) context.getResources().getDimension(R.dimen._1dp));
                // With a thumbnail, the real photo is loaded and the letter image serves as the
                // Glide thumbnail shown while it loads; without one, the letter image is the final
                // avatar.
                if (feed.getUserId().getProfilePictures() != null && feed.getUserId().getProfilePictures().getThumb() != null
                        && !feed.getUserId().getProfilePictures().getThumb().isEmpty()) {
                    String greyScaleImageLink = "";
                    // A letter image uses the upper-cased first character only when the name is
                    // non-empty and GeneralHelper.checkForFirstLetter accepts that character; any
                    // other case falls back to the generic image.
                    if (!name.equals("")) {
                        if (GeneralHelper.checkForFirstLetter("" + name.charAt(0))) {
                            greyScaleImageLink = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + name.charAt(0)).toUpperCase(), true);
                        } else {
                            greyScaleImageLink = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                        }
                    } else {
                        greyScaleImageLink = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                    }
                    Glide.with(context).asBitmap().load(ServerSettings.MEDIA_URL + "profile/thumb/" + feed.getUserId().getProfilePictures().getThumb()).thumbnail(Glide.with(context).asBitmap().load(greyScaleImageLink)).into(ivProfileImage);
                } else {
                    String greyScaleImageLink = "";
                    if (!name.equals("")) {
                        if (GeneralHelper.checkForFirstLetter("" + name.charAt(0))) {
                            greyScaleImageLink = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + name.charAt(0)).toUpperCase(), true);
                            Glide.with(context).asBitmap().load(greyScaleImageLink).into(ivProfileImage);
                        } else {
                            greyScaleImageLink = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                            Glide.with(context).asBitmap().load(greyScaleImageLink).into(ivProfileImage);
                        }
                    } else {
                        greyScaleImageLink = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                        Glide.with(context).asBitmap().load(greyScaleImageLink).into(ivProfileImage);
                    }
                }
                // getLocalCreatedAt must hold a whole number, because Long.parseLong throws
                // NumberFormatException on anything else, e.g. "1.5" or "abc".
                if (feed.getLocalCreatedAt() != null && !feed.getLocalCreatedAt().isEmpty()) {
                    txtTime.setVisibility(View.VISIBLE);
                    ivTimeClock.setVisibility(View.VISIBLE);
                    txtTime.setText(generalHelper.getTimeAgoForFeed(Long.parseLong(feed.getLocalCreatedAt())));
                } else {
                    txtTime.setVisibility(View.GONE);
                    ivTimeClock.setVisibility(View.GONE);
                }
                // name is reassigned above, so the anonymous listener cannot capture it; this
                // final copy carries the built name into the click handler.
                String finalName = name;
                ivProfileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The user id is read again at click time, so a post whose author has no
                        // id does not open a profile.
                        if (feed.getUserId().getId() != null && !feed.getUserId().getId().equals("")) {
                            Intent intent = new Intent(context, AttendeeProfileActivity.class);
                            intent.putExtra("cameFrom", "AllEventFeedAdapter");
                            intent.putExtra("name", finalName);
                            intent.putExtra("organisation", "" + feed.getUserId().getOrganisationName());
                            intent.putExtra("profileImg", feed.getUserId().getProfilePictures() != null ? ServerSettings.MEDIA_URL + "profile/orignal/" + feed.getUserId().getProfilePictures().getOrignal() : "");
                            intent.putExtra("targetId", feed.getUserId().getId());
                            // The context may not be an Activity, so the new-task flag is set to
                            // allow starting an activity from it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }

    }

    /**
     * Hands the video URL to the system share chooser as plain text; an empty URL, compared
     * ignoring case, means no chooser is shown.
     */
    public void shareVideo() {
        if (!finalVideoUrl.equalsIgnoreCase("")) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, finalVideoUrl);
            startActivity(Intent.createChooser(sharingIntent, "Share"));
        }
    }

    /**
     * Toggles the pin state: an isPinned of "1" or "YES" in any case sends "NO", and anything
     * else, including "" or "0", sends "YES". Without a connection it only shows a message and
     * sends nothing.
     */
    public void pinPostApiCall(String feedId, String isPinned) {
        if (InternetReachability.hasConnection(activity)) {
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = feedId;
            bodyParameterClass.feedType = posttype;
            // toggle the current pin state
            if (isPinned.equalsIgnoreCase("1") || isPinned.equalsIgnoreCase("YES")) {
                bodyParameterClass.isPinned = "NO";
            } else {
                bodyParameterClass.isPinned = "YES";
            }
            // The response is handled in this callback. A missing response or status is ignored
            // without feedback, and a status other than 200 is handed to
            // generalHelper.statusCodeResponse.
            allApiCalls.mainResonseApiCall(activity, "pin_post", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    if (mainResponse != null && mainResponse.getStatus() != null) {
                        if (mainResponse.getStatus() == 200) {
                            if (mainResponse.getMessage() != null && !mainResponse.getMessage().equals("")) {
                                ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                                ViewGroup view = (ViewGroup) viewGroup.getChildAt(0);
                                generalHelper.showToastMessage(null, mainResponse.getMessage().trim());
                            }
                            // The isPinned parameter hides the field, so the outer instance is
                            // named to store the confirmed state.
                            FeedPostInfoActivity.this.isPinned = bodyParameterClass.isPinned;
                            // Each list fragment exposes a static callback; only the one matching
                            // cameFromScreen is told, and only if it has registered. The
                            // "updatePosition" action carries the row index and the new pin value.
                            if (cameFromScreen.equalsIgnoreCase("POLLS")) {
                                if (PollsEventFeedFragment.feedPostDataUpdateInterface != null) {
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
                            // The screen always closes after a 200 response, even when
                            // cameFromScreen matches no fragment and no list was updated.
                            finish();
                        } else {
                            generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    // A failed call leaves the pin state unchanged and only shows a generic error
                    // message on the first child of the content view.
                    ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                    ViewGroup view = (ViewGroup) viewGroup.getChildAt(0);
                    generalHelper.showToastMessage(view, context.getResources().getString(R.string.something_went_wrong_plz_try_again));
                }
            });
        } else {
            ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
            ViewGroup view = (ViewGroup) viewGroup.getChildAt(0);
            generalHelper.showToastMessage(view, "No internet connection");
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

    @Override
    protected void onResume() {
        super.onResume();
        if (toolbar != null) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_back);
            drawable.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
            toolbar.setNavigationIcon(drawable);
        }
    }

    /**
     * Shows embedded web video full screen by placing the player's view over the window's decor
     * view, and restores the saved UI flags when it is hidden.
     */
    public class ChromeClient extends WebChromeClient {

        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;
        private ProgressBar progressBar;

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Supplies the app's ic_video bitmap as the poster WebView shows before a video
            // starts.
            return BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_video);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Undoes onShowCustomView. It must only run after a view and callback were stored there,
         * because it calls the callback without a null check.
         */
        @Override
        public void onHideCustomView() {
            ((FrameLayout) activity.getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            activity.getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            // Telling WebView the custom view is gone lets the player return to its inline
            // position.
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        @Override
        public void onShowCustomView(View paramView, CustomViewCallback paramCustomViewCallback) {
            // If a custom view is already showing, this request only hides it and does not show
            // the new view.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = paramView;
            // The current UI flags and orientation are saved before they change, so hiding can
            // restore the flags.
            this.mOriginalSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = activity.getRequestedOrientation();
            this.mCustomViewCallback = paramCustomViewCallback;
            ((FrameLayout) activity.getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            this.mCustomView.setBackgroundColor(Color.BLACK);
            // immersive full-screen while the custom view is shown
            activity.getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }

    /**
     * Fetches the result of one poll vote off the main thread, writes the per-option counts into
     * the given Feed, then redraws the options and notifies the poll lists on the main thread.
     */
    class GetPollVoteResponseAsync extends AsyncTask<String, String, String> {
        private String pollType, feedId, optionId;
        private Feed feed;
        private int position;

        public GetPollVoteResponseAsync(String pollType, String feedId, String optionId, Feed feed, int position) {
            this.pollType = pollType;
            this.feedId = feedId;
            this.optionId = optionId;
            this.feed = feed;
            this.position = position;
        }

        @Override
        protected String doInBackground(String... strings) {
            // The request runs in the background. An empty response skips parsing, but
            // onPostExecute still redraws with the feed's current results.
            String response = getPollVoteResponse(pollType, feedId, optionId);
            if (!response.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("status")) {
                        jsonObject.getString("status");
                        // getString also turns a numeric status into text, so both 200 and "200"
                        // match.
                        if (jsonObject.getString("status").equalsIgnoreCase("200")) {
                            if (jsonObject.has("data")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                List<PollResult> pollResults = new ArrayList<>();
                                // Only options whose id is a key in data get a result, in the
                                // feed's option order. For example, options a, b and c with data
                                // {"a":"3","c":"5"} give [a=3, c=5], and b has no entry.
                                for (int i = 0; i < feed.getOption().size(); i++) {
                                    if (jsonObject1.has(feed.getOption().get(i).getId())) {
                                        PollResult pollResult = new PollResult();
                                        pollResult.setId(feed.getOption().get(i).getId());
                                        pollResult.setValue(jsonObject1.getString(feed.getOption().get(i).getId()));
                                        pollResults.add(pollResult);
                                    }
                                }
                                // Results replace the old list only after the loop; a
                                // JSONException partway through leaves the feed's earlier results
                                // untouched.
                                feed.setPollResult(pollResults);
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
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A poll type of "RADIO", in any case, shows the single-choice group; any other type
            // shows the checkbox list. The other container is hidden in each case.
            if (feed.getPollType() != null && feed.getPollType().equalsIgnoreCase("RADIO")) {
                linearCheckBox.setVisibility(View.GONE);
                radioGroupPoll.setVisibility(View.VISIBLE);
                addRadioButtonOptionsPoll(feed, radioGroupPoll, pollClosed, position);
            } else {
                linearCheckBox.setVisibility(View.VISIBLE);
                radioGroupPoll.setVisibility(View.GONE);
                addCheckBoxOptionsPoll(feed, linearCheckBox, pollClosed, position);
            }
            // Both the polls list and the all-feed list get the updated feed if they have
            // registered, so the vote shows in each.
            if (PollsEventFeedFragment.pollVoteDataPassInterface != null) {
                PollsEventFeedFragment.pollVoteDataPassInterface.pollVoteData(position, feed);
            }
            if (AllEventFeedFragment.pollVoteDataPassInterface != null) {
                AllEventFeedFragment.pollVoteDataPassInterface.pollVoteData(position, feed);
            }
        }
    }
}
