/*
 * Builds RecyclerView rows for an event feed, choosing one of eight layouts per row from an
 * integer view type. The constructor reads everything rows need from saved preferences through
 * GeneralHelper before any row is made: the event colour, the feed settings as JSON, and the S3
 * bucket and key strings. onCreateViewHolder then turns each view type into an inflated layout
 * wrapped in MyViewHolder, which gets the same type so it knows which views to bind. The adapter
 * also stores itself in a static field so other code can push video upload progress to it.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.VideoView;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torritra.R;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.UploadPrefrence;
import com.torritra.helper.Utility;
import com.torritra.interfaces.SendProgressUpdateOfVideo;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.FeedSettings;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import org.json.JSONObject;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ViewTreeObserver;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.torritra.activity.CreateFeedPostActivity;
import com.torritra.activity.FeedLikeListActivity;
import com.torritra.activity.FullScreenImageActivity;
import com.torritra.activity.FullScreenVideoPlay;
import com.torritra.application.ChatApplication;
import com.torritra.application.GlideImageLoader;
import org.json.JSONException;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import com.torritra.activity.AttendeeProfileActivity;
import com.torritra.activity.FeedPostInfoActivity;
import com.torritra.api.ApiCallResponse;
import com.torritra.fragment.feed.AllEventFeedFragment;
import com.torritra.fragment.feed.DiscussionsEventFeedFragment;
import com.torritra.fragment.feed.IntroEventFeedFragment;
import com.torritra.fragment.feed.LinksEventFeedFragment;
import com.torritra.fragment.feed.PhotosEventFeedFragment;
import com.torritra.fragment.feed.PollsEventFeedFragment;
import com.torritra.fragment.feed.SelfiesEventFeedFragment;
import com.torritra.fragment.feed.VideosEventFeedFragment;
import com.torritra.helper.InternetReachability;
import com.torritra.reponsemodels.LikedBy;
import com.torritra.reponsemodels.MainResponse;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.torritra.helper.ProgressBarAnimation;
import com.torritra.reponsemodels.SelectedOption;
import android.widget.CheckBox;
import java.io.IOException;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import android.os.Handler;
import android.app.DatePickerDialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import org.json.JSONArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import com.torritra.activity.SearchFeedActivity;
import com.torritra.reponsemodels.PollResult;
import android.support.v7.widget.CardView;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.TwoLevelCircularProgressBar;

public class AllEventFeedAdapter extends RecyclerView.Adapter<AllEventFeedAdapter.MyViewHolder> implements SendProgressUpdateOfVideo, View.OnFocusChangeListener {

    /**
     * View type codes: each value selects one layout in onCreateViewHolder and is handed to
     * MyViewHolder, so the numbers must stay distinct or the switch there will not compile.
     */
    private static final int HEADER_ITEM = 0;
    private static final int POLL_ITEM = 1;
    private static final int TEXT_IMAGE_ITEM = 2;
    private static final int INTEREST_LOOKINGFOR_ITEM = 3;
    private static final int LINK_ITEM = 4;
    /**
     * Set to the newest adapter in the constructor, so building a second adapter replaces the
     * first for any caller that reaches progress updates through this static field.
     */
    public static SendProgressUpdateOfVideo sendProgressUpdateOfVideo;
    private static final int LOADING = 5;
    private static final int UNKNOWN_ITEM = 6;
    private static final int VIDEO_ITEM = 7;
    /**
     * Holds the caller's list by reference, since the constructor assigns it directly, so changes
     * the caller makes to that list show up here without a copy.
     */
    /**
     * Backing list of feed items, indexed by adapter position. Like and interest taps write their
     * new flag and count straight into these items, so the toggled values survive a later rebind
     * of the same position.
     */
    /**
     * Backing list for every position-based lookup in this adapter, including the like callbacks,
     * which index into it after the request returns.
     */
    /**
     * Backing list for the RecyclerView. It is public and is changed in place by the upload
     * methods, so every change to it needs a matching notify call.
     */
    /**
     * Shared with the fragments: the same list object is passed to updateOrNewObject, so their
     * changes and this adapter's changes act on one list.
     */
    public List<Feed> feedList;
    /**
     * Source of every preference read here: the event color, the event id, the logged-in user's
     * name, thumbnail and id, and the *_functionality switches. It also supplies the tag, hashtag,
     * time, poll-time and image-size helpers.
     */
    /**
     * Reads saved preferences such as the event color, the vote switch and the logged-in user id;
     * every option row reads from it, so it must be set before polls are built.
     */
    /**
     * Replaced on every showPollDialog call. It supplies the event color, user name, profile
     * thumb, time zone name and event id from saved preferences, and the current time in the event
     * zone.
     */
    /**
     * Must be set before getMillisFromDate is called, since the timezone name is read through it.
     */
    public GeneralHelper generalHelper;
    /**
     * Maps each bound feed id to the position it was last bound at. A later bind of the same id
     * overwrites the earlier position, so the map always reflects the most recent binding.
     */
    public JSONObject jsonObjectAll = new JSONObject();
    /**
     * The same id-to-position map, filled only by poll rows and only while cameFrom is "POLLS"
     * (any case).
     */
    public JSONObject jsonObjectPoll = new JSONObject();
    /**
     * cbImmediately hides the start pickers and makes the poll start at posting time. cbMultiple
     * selects the poll type and cbOther the YES/NO other flag.
     */
    AppCompatCheckBox cbImmediately, cbMultiple, cbOther;
    EditText etCreatePost;
    /**
     * Loaded once per dialog and shared by the question focus listener, which plays it on
     * whichever underline view has just become visible.
     */
    /**
     * A single Animation shared by all options and started on whichever view of a pair has just
     * become visible.
     */
    Animation anim;
    /**
     * Paired underline views: the inactive one shows while its field is unfocused, and the active
     * one, painted in the event color, shows while the field has focus.
     */
    /**
     * Each option N has an active and an inactive view. After a focus event for that option,
     * exactly one of the pair is visible.
     */
    View option1Active, option1Inactive, option2Active, option2Inactive, option3Active, option3Inactive, option4Active,
            option4Inactive, option5Active, option5Inactive, option6Active, option6Inactive, option7Active, option7Inactive,
            option8Active, option8Inactive, option9Active, option9Inactive, option10Active, option10Inactive, questionActive, questionInactive;
    /**
     * Container for the start date and time pickers; it is visible only while cbImmediately is
     * unchecked.
     */
    LinearLayout linearImmediately, linearImageBGPoll;
    /**
     * Rows for options 3 to 10 are shown one by one. Nothing in this class ever hides them again.
     */
    RelativeLayout relOption2, relOption3, relOption4, relOption5, relOption6, relOption7, relOption8, relOption9, relOption10;
    DatePicker datePicker;
    /**
     * Shared by the custom picker dialogs. Each click on a start or close field reassigns them,
     * and the OK handlers read the field at click time, so they always refer to the picker of the
     * dialog opened last.
     */
    TimePicker timePicker;
    ImageView ivUserProfilePoll;
    TextView tvUserNamePoll, toolbar_title1;
    /**
     * The start and close pickers show their choice in these views. The post handler rebuilds its
     * date strings from this text, not from the selected* fields.
     */
    TextView tvStartDatePoll, tvStartTimePoll, tvCloseDatePoll, tvCloseTimePoll;
    /**
     * The question field and ten option fields. Only the question and the first two options feed
     * the enable flags, but all ten are read when the poll is posted.
     */
    EditText etPollOption1, etPollOption2, etPollOption3, etPollOption4, etPollOption5, etPollOption6, etPollOption7, etPollOption8, etPollOption9,
            etPollOption10;
    // Calendar dialog
    Button btnCancel, btnOk;
    /**
     * Floating-label wrappers for the option fields; each one is tinted with the event color when
     * the dialog opens.
     */
    TextInputLayout inputPollOption1, inputPollOption2, inputPollOption3, inputPollOption4, inputPollOption5, inputPollOption6,
            inputPollOption7, inputPollOption8, inputPollOption9, inputPollOption10;
    /**
     * Values chosen in the pickers, as day/month/year and HH:mm. They are reset to empty each time
     * the dialog opens, and the post handler compares them when the poll does not start
     * immediately.
     */
    String selectedStartDate = "", selectedStartTime = "", selectedEndDate = "", selectedEndTime = "";
    /**
     * Enable flags for the post button, which is enabled only when all eight are true. The three
     * start flags are true by default and whenever cbImmediately is checked; in that mode only the
     * question, the first two options and both close fields matter.
     */
    boolean questionAdded = false;
    boolean firstOption = false, secondOption = false;
    boolean selectImmedtialy = false, startData = false, startTime = false, endDate = false, endTime = false;
    /**
     * Used for Glide requests, for launching the create-post, like-list and full-screen image
     * screens, and for reaching the ChatApplication instance that runs uploads.
     */
    /**
     * Only the option text color is read through this activity here, but that read needs it to be
     * non-null when polls are built.
     */
    /**
     * Source of the scale animation and the scope of the Glide requests for the profile image; it
     * must also be non-null before showPollDialog is called.
     */
    private Activity activity;
    private AllApiCalls allApiCalls;
    /**
     * Set and cleared only by addLoadingFooter and removeLoadingFooter; getItemViewType reads it
     * to render the last row as the loading placeholder.
     */
    public boolean isLoadingAdded = false;
    /**
     * Used for color resources and for the intents that open external links, native videos and
     * full-screen images.
     */
    /**
     * Used to create every poll view and to load colors and drawables.
     */
    /**
     * Used to build the poll dialog, resolve colors and create the helpers. It must be set before
     * showPollDialog runs, because that method dereferences it at once.
     */
    private Context context;
    /**
     * Created lazily for the first dialog and kept afterwards; the post handler stores each new
     * poll through it before it notifies the feed fragments.
     */
    private UploadPrefrence uploadPrefrence;
    private BodyParameterClass bodyParameterClass;
    private VideoView videoView;
    private WebView feedVideoWebView;
    private MediaController mediacontroller;
    private Typeface typefaceRegular;
    private String from;
    /**
     * Pixel size of the media in the row being bound, parsed from the feed's image data. Each
     * media branch resets both to 0 before parsing, so a missing size reads as 0. The values are
     * also handed to redirectToDetail.
     */
    private int height = 0, width = 0;
    /**
     * Screen tag handed on to the create-post screen, the upload calls and every like call; it
     * also decides whether poll positions go into jsonObjectPoll.
     */
    /**
     * Forwarded unchanged to the detail screen as the "cameFromScreen" extra.
     */
    /**
     * Picks which type fragment, besides the all-feed one, gets updates. The values checked are
     * "PHOTO", "VIDEO", "POLLS", "INTRO", "LINKS", "DISCUSSION" and "SELFIE"; any other value
     * reaches only the all-feed fragment.
     */
    /**
     * Starts empty, so onPostExecute skips the polls listener until a caller sets this to POLLS,
     * compared ignoring case.
     */
    private String cameFrom = "";
    private List<Integer> selectedPos = new ArrayList<>();
    private Dialog dialog;
    /**
     * Tint applied to the circular progress bars that track image loading.
     */
    private int event_color = 0;
    /**
     * Number of uploads still counted as pending. The addUploaded methods act only while it is at
     * least 1, use its current value as the insert index for a finished row, then decrement it.
     */
    /**
     * Number of uploading placeholders, which are also the last index of that block. Pinned feeds
     * are placed at uploadingItemsCount + 1.
     */
    private int uploadingItemsCount = 0;
    private TransferUtility transferUtility = null;
    private TransferObserver transferObserver = null;
    private int observerIdVideo = -1;
    private int observerIdImage = -1;
    private String bucketNameS3 = "";
    private String accessKeyIDS3 = "";
    private String secretKeyS3 = "";
    /**
     * Upload percentage shown on rows that have an upload bar. The value -1 means no progress is
     * applied, and the bar then keeps whatever state it already had.
     */
    /**
     * Holds the last progress value given to sendProgress; -1 means none has arrived yet.
     */
    private int videoProgess = -1;
    private FeedSettings feedSettings;
    private boolean dialogIsOpening;
    private File filesDir;
    private ProgressBar image_progress;
    private Button btnplay;
    private Button btnstop;
    /**
     * Glide options shared by all rows. Each media branch replaces the field with a fresh instance
     * before it loads, so the placeholder and error image chosen for one row type never carry over
     * to the next row.
     */
    private RequestOptions requestOptions;
    private OkHttpClient okHttpClient;
    private ImageView imgClose;

    /**
     * Steps run in a fixed order: generalHelper must exist before any loadPreferences call below,
     * because the colour, feed settings and S3 values are all read through it.
     */
    public AllEventFeedAdapter(List<Feed> feedList, Activity activity, Context context, String cameFrom) {
        this.feedList = feedList;
        this.activity = activity;
        this.context = context;
        this.cameFrom = cameFrom;

        generalHelper = new GeneralHelper(context);
        allApiCalls = AllApiCalls.singleInstance(context);
        uploadPrefrence = new UploadPrefrence(context);
        // The first client only serves as a template; newBuilder() copies its setup and the built
        // result, with a 30 second connect timeout, replaces it.
        okHttpClient = new OkHttpClient();
        okHttpClient = okHttpClient.newBuilder().connectTimeout(30, TimeUnit.SECONDS).build();
        selectedPos = new ArrayList<>();
        // Registers this instance as the progress receiver right away, before rows are created, so
        // progress pushed during binding already reaches it.
        sendProgressUpdateOfVideo = this;

        // Color.parseColor throws IllegalArgumentException on a string it cannot read as a colour,
        // such as "#12345" with five digits, so a badly stored value stops the adapter from being
        // built.
        event_color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));

        // The settings are kept as a JSON string and mapped onto FeedSettings by Gson; if the
        // stored string is null, Gson returns null, and feedSettings is null too.
        String feedSettingsJson = generalHelper.loadPreferences(Utility.FEED_SETTINGS);
        feedSettings = new Gson().fromJson(feedSettingsJson, new TypeToken<FeedSettings>() {
        }.getType());

        // Bucket name and both key strings come from preferences here and are only held in fields;
        // they are not checked for being empty at this point.
        bucketNameS3 = generalHelper.loadPreferences(Utility.AWS_BUCKET);
        accessKeyIDS3 = generalHelper.loadPreferences(Utility.AWS_ACCESS_KEY);
        secretKeyS3 = generalHelper.loadPreferences(Utility.AWS_SECRET_KEY);

        // Caches the app-private internal storage directory so later file work need not ask the
        // context again.
        filesDir = context.getFilesDir();

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        // viewType is one of the constants above; each case inflates one layout and tags the
        // holder with the same code, so the holder's binding logic and the layout always agree.
        switch (viewType) {

            case HEADER_ITEM:
                View headerItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.single_layout_event_feed_heading, parent, false);
                holder = new MyViewHolder(headerItem, HEADER_ITEM);
                break;
            case POLL_ITEM:
                View pollItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.single_layout_event_feed_poll, parent, false);
                holder = new MyViewHolder(pollItem, POLL_ITEM);
                break;

            case TEXT_IMAGE_ITEM:
                View textImageItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.single_layout_even_feed_text_image_video, parent, false);
                holder = new MyViewHolder(textImageItem, TEXT_IMAGE_ITEM);
                break;

            case INTEREST_LOOKINGFOR_ITEM:
                View interestItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.single_layout_event_feed_interest_lookingfor, parent, false);
                holder = new MyViewHolder(interestItem, INTEREST_LOOKINGFOR_ITEM);
                break;
            case LINK_ITEM:
                View linkItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.single_layout_event_feed_link, parent, false);

                holder = new MyViewHolder(linkItem, LINK_ITEM);
                break;
            case LOADING:
                // Uses the stored context rather than parent's; the footer loader row is inflated
                // against parent so its own height and width from XML apply.
                View v3 = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                holder = new MyViewHolder(v3, LOADING);
                break;
            case UNKNOWN_ITEM:
                View v4 = LayoutInflater.from(context).inflate(R.layout.unknown_item, parent, false);
                holder = new MyViewHolder(v4, UNKNOWN_ITEM);
                break;

            // As the last case, this one needs no break: control leaves the switch either way and
            // reaches the return with the video holder.
            case VIDEO_ITEM:
                View videoItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.single_layout_even_feed_text_video, parent, false);
                holder = new MyViewHolder(videoItem, VIDEO_ITEM);

        }
        return holder;
    }

    /*
     * Binds each row of an event feed list to its view holder and picks a layout branch from the view
     * type: a create-post header, a video post, a link post, an intro post (looking for or offering),
     * a discussion, photo or selfie post, a poll, and a loading spinner. Each content branch reads one
     * Feed from feedList and starts an upload through the application object while the item is still
     * uploading. It also wires taps to likes, like lists, full-screen media and a shared
     * redirectToDetail call. Like and interest taps change feedList and the views at once, then report
     * the new state through makeLikeApiCall.
     */

    /**
     * Each uploading row passes this adapter as `this` to the application's uploadVideo or uploadPhoto
     * call, and the adapter implements SendProgressUpdateOfVideo, so it is the callback object those
     * calls receive. The view types used below are 0 for the header, 1 poll, 2 discussion, photo or
     * selfie, 3 intro, 4 link, 5 loader and 7 video.
     */
    /**
     * Runs each time RecyclerView shows or rebinds a row, so every branch sets visibility in both
     * directions: a recycled holder may still carry another row's state. Listeners are replaced on
     * every bind. They capture position from this bind, while holder.getAdapterPosition() gives
     * the position at tap time, and both are used below.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        System.out.println("Onbind-position = " + position);
        // The view type chooses the switch branch below. The progress block before the switch runs
        // for every type, so it null-checks the holder fields, which not every layout provides.
        int viewType = getItemViewType(position);
        try {
            // Records id → position for every row type, the header and loader included. A
            // JSONException is only printed, and binding carries on.
            jsonObjectAll.put(feedList.get(position).getId(), position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Applied before the per-type branch, so every bound row that has an upload bar shows the
        // same value; for example, 40 sets the bar to 40.
        if (videoProgess != -1) {
            if (holder.uploadProgress != null) {
                holder.uploadProgress.setVisibility(View.VISIBLE);
                holder.uploadProgress.setProgress(videoProgess);
            }
            if (holder.txtStatus != null) {
                holder.txtStatus.setText("Posting + " + videoProgess);
            }
        }
        switch (viewType) {
            // The header rebuilds its whole state from preferences on every bind. Color.parseColor
            // throws IllegalArgumentException when the stored event color is not a valid color
            // string, and that holds for every event-color use in this method.
            case HEADER_ITEM: {//HEADER
                System.out.println("Header View");
                ((GradientDrawable) holder.linearImageBG.getBackground()).setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                // The event color fills both the icon background and the create-post card.
                holder.cardCreatePost.setCardBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                holder.cardCreatePost.setCardBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                /*Profile Pic*/
                String firstName = "", imgUrl = "", defaultImageProfile = "";
                // An empty stored first name leaves firstName empty, and the generic default image
                // is then requested.
                if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).isEmpty()) {
                    firstName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
                }
                // The default avatar is a letter image. When checkForFirstLetter accepts the first
                // character, the letter is upper-cased, so a name starting with "k" asks for the
                // "K" image; any other character asks for the generic image.
                if (!firstName.equals("")) {
                    if (GeneralHelper.checkForFirstLetter("" + firstName.charAt(0))) {
                        defaultImageProfile = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + firstName.charAt(0)).toUpperCase(), true);
                    } else {
                        defaultImageProfile = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);

                    }
                } else {
                    defaultImageProfile = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                }

                // A stored thumbnail name is appended to the profile-thumb path. With none stored,
                // imgUrl stays empty and the letter image is used instead.
                if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB).isEmpty()) {
                    imgUrl = ServerSettings.MEDIA_URL + "profile/thumb/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB);
                }
                // Load choice: with both images, the real thumbnail loads with the letter image as
                // its Glide thumbnail, so the letter shows until the real picture arrives. With
                // only the letter image, that image loads. With only the real image, it loads
                // alone. With neither, the view is left as it was.
                if (!defaultImageProfile.isEmpty()) {
                    if (!imgUrl.isEmpty()) {
                        // Glide is tied to the activity, so these requests follow that activity's
                        // lifecycle.
                        Glide.with(activity).asBitmap().load(imgUrl).
                                thumbnail(Glide.with(activity).asBitmap().load(defaultImageProfile)).
                                into(holder.profileImage);
                    } else {
                        Glide.with(activity).asBitmap().load(defaultImageProfile).
                                thumbnail(Glide.with(activity).asBitmap().load(defaultImageProfile)).
                                into(holder.profileImage);
                    }
                } else {
                    if (!imgUrl.isEmpty()) {
                        Glide.with(activity).asBitmap().load(imgUrl).into(holder.profileImage);
                    }
                }


                //Setting enable disable on Activity as per functionality from switch
                //Check Post Functionality
                generalHelper.loadPreferences("post_functionality").equalsIgnoreCase("NO");

                //Check Photo Functionality
                if (generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO")) {
                    // A stored "NO" in any case hides the icon. Any other value, including an
                    // empty preference, shows it. The video, intro and poll icons below follow the
                    // same rule.
                    holder.ivImageUpload.setVisibility(View.GONE);
                } else {
                    holder.ivImageUpload.setVisibility(View.VISIBLE);
                }

                //Check Video Functionality
                if (generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO")) {
                    holder.ivVideoUpload.setVisibility(View.GONE);
                } else {
                    holder.ivVideoUpload.setVisibility(View.VISIBLE);
                }

                //Check Introduce Functionality
                if (generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
                    holder.ivIntroduce.setVisibility(View.GONE);
                } else {
                    holder.ivIntroduce.setVisibility(View.VISIBLE);
                }

                //Check Poll functionality
                if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO")) {
                    holder.ivCreatePoll.setVisibility(View.GONE);
                } else {
                    holder.ivCreatePoll.setVisibility(View.VISIBLE);
                }

                // This check and the three after it hide all four icons whenever exactly one of
                // poll, photo, video and intro is still on. For example, with poll on and the
                // other three "NO", the poll icon is hidden too. They run after the per-icon
                // checks so that they override them.
                if (!generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
                    holder.ivCreatePoll.setVisibility(View.GONE);
                    holder.ivImageUpload.setVisibility(View.GONE);
                    holder.ivIntroduce.setVisibility(View.GONE);
                    holder.ivVideoUpload.setVisibility(View.GONE);
                }

                // Same rule for the case where photo is the only option still on.
                if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") && !generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
                    holder.ivCreatePoll.setVisibility(View.GONE);
                    holder.ivImageUpload.setVisibility(View.GONE);
                    holder.ivIntroduce.setVisibility(View.GONE);
                    holder.ivVideoUpload.setVisibility(View.GONE);
                }
                // Same rule for the case where video is the only option still on.
                if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") && !generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
                    holder.ivCreatePoll.setVisibility(View.GONE);
                    holder.ivImageUpload.setVisibility(View.GONE);
                    holder.ivIntroduce.setVisibility(View.GONE);
                    holder.ivVideoUpload.setVisibility(View.GONE);
                }
                // Same rule for the case where intro is the only option still on.
                if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") && !generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
                    holder.ivCreatePoll.setVisibility(View.GONE);
                    holder.ivImageUpload.setVisibility(View.GONE);
                    holder.ivIntroduce.setVisibility(View.GONE);
                    holder.ivVideoUpload.setVisibility(View.GONE);
                }

                // When poll is the only option on and plain posting is also "NO", a tap on the
                // create area calls showPollDialog. In every other combination it opens
                // CreateFeedPostActivity with cameFrom. The listener is set on every bind, so a
                // recycled header never keeps the other choice.
                if (!generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("post_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
                    holder.linearCreatePost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPollDialog();
                        }
                    });
                } else {
                    holder.linearCreatePost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // cameFrom travels to the create screen so it knows which feed
                            // launched it.
                            Intent intent = new Intent(activity, CreateFeedPostActivity.class);
                            intent.putExtra("cameFrom", cameFrom);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                    });
                }

                //Hide the create-post layout when every post functionality is turned off
                if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("post_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
                    // With all five switches at "NO" the create area is hidden. The else branch
                    // restores it for a holder that was hidden on an earlier bind.
                    holder.linearCreatePost.setVisibility(View.GONE);
                } else {
                    holder.linearCreatePost.setVisibility(View.VISIBLE);
                }

                // The header has no feed item of its own to show.
                break;
            }
            case VIDEO_ITEM: {//VIDEO
                // getFeedData supplies the item for this position, and every listener below
                // captures it as postFeed.
                Feed postFeed = getFeedData(position);

                // While the item is uploading, the video block is hidden and the upload panel
                // shown. Once uploading is false, the else branch swaps them back.
                if (postFeed.getUploading()) {
                    holder.relVideoMain.setVisibility(View.GONE);
                    holder.relUploadProgressMain.setVisibility(View.VISIBLE);
                    // The uploads run on the application object, which receives this adapter, the
                    // holder and the position.
                    ChatApplication application = (ChatApplication) activity.getApplication();
                    // A NATIVE video starts uploadVideo only while Utility.isVideoUploading is
                    // false, so a rebind during an upload does not start a second one. Other
                    // subtypes go through uploadPhoto, which also receives the activity.
                    // getVideoSubType must be non-null here, because equalsIgnoreCase is called on
                    // it.
                    if (postFeed.getVideoSubType().equalsIgnoreCase("NATIVE")) {
                        if (!Utility.isVideoUploading) {
                            application.uploadVideo(this, cameFrom, holder, postFeed, position);
                        }
                    } else {
                        application.uploadPhoto(activity, this, cameFrom, holder, postFeed, position);
                    }
                } else {
                    holder.relVideoMain.setVisibility(View.VISIBLE);
                    holder.relUploadProgressMain.setVisibility(View.GONE);
                }
                // setUserData fills the author part of the row from the item. Every content branch
                // calls it before filling its own content.
                setUserData(postFeed, holder);
                String videoType;
                // Reset before parsing so that a feed without image sizes yields 0 × 0 and not the
                // sizes of the previously bound row.
                width = 0;
                height = 0;
                // Fresh options for this row: the default feed background while loading, a
                // no-video image on failure, and high priority.
                requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.default_bg_feed);
                requestOptions.error(R.drawable.no_video);
                requestOptions.priority(Priority.HIGH);
                String imgURL = "";
                // Only feed type VIDEO (any case) shows the thumbnail and play button. Any other
                // type hides both and leaves videoType empty, which is then what the detail screen
                // receives.
                if (postFeed.getFeedType().equalsIgnoreCase("VIDEO")) {
                    videoType = postFeed.getFeedType();
                    holder.ivPlay.setVisibility(View.VISIBLE);
                    holder.ivPhotoCard.setVisibility(View.VISIBLE);
                    // Without image data both sizes stay 0, and that is what the height helper
                    // receives.
                    if (postFeed.getImage() != null) {
                        if (postFeed.getImage().getWidth() != null && !postFeed.getImage().getWidth().isEmpty()) {
                            // Integer.valueOf throws NumberFormatException for a non-numeric size
                            // string. A null or empty size keeps 0.
                            width = Integer.valueOf(postFeed.getImage().getWidth());
                        }

                        if (postFeed.getImage().getHeight() != null && !postFeed.getImage().getHeight().isEmpty()) {
                            height = Integer.valueOf(postFeed.getImage().getHeight());
                        }
                    }

                    // The view's height comes from getImageHeightAspectRatio with the parsed
                    // sizes, so the row reserves its space before the thumbnail arrives.
                    holder.ivPhotoCard.getLayoutParams().height = generalHelper.getImageHeightAspectRatio(activity, height, width);

                    // The circular bar is reset to value 0, second value 100 and the event color
                    // before each load. It is then handed to GlideImageLoader together with the
                    // target view.
                    holder.circularProgressBar.setProgressValue(0);
                    holder.circularProgressBar.setProgressValue2(100);
                    holder.circularProgressBar.setProgressColor(event_color);
                    // With no image address, no load starts, and imgURL stays empty for the detail
                    // screen.
                    if (postFeed.getImageUrl() != null && !postFeed.getImageUrl().isEmpty()) {
                        // A NATIVE thumbnail is stored as a bare name and needs the feed path, the
                        // event id and videos/thumb/ in front of it. For other subtypes imageUrl
                        // is already a full address and loads as given. imgURL keeps whichever
                        // address was used.
                        if (postFeed.getVideoSubType() != null && postFeed.getVideoSubType().equalsIgnoreCase("NATIVE")) {
                            imgURL = ServerSettings.MEDIA_URL + "feed/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/" + "videos/thumb/" + postFeed.getImageUrl();
                            new GlideImageLoader(holder.ivPhotoCard, holder.circularProgressBar).load(imgURL, requestOptions, activity);
                        } else {
                            imgURL = postFeed.getImageUrl();
                            new GlideImageLoader(holder.ivPhotoCard, holder.circularProgressBar).load(postFeed.getImageUrl(), requestOptions, activity);
                        }
                    }
                    // These run on every bind, so a holder that last played a YOUTUBE video inline
                    // gets its thumbnail and play button back and its web view hidden.
                    holder.ivPlay.setVisibility(View.VISIBLE);
                    holder.ivPhotoCard.setVisibility(View.VISIBLE);
                    holder.webviewProgress.setVisibility(View.GONE);
                    holder.wvVideo.setVisibility(View.GONE);
                    // The play action reads the subtype at tap time. With a null subtype, the tap
                    // does nothing.
                    holder.ivPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (postFeed.getVideoSubType() != null) {
                                // FACEBOOK and VIMEO links open outside the app through
                                // ACTION_VIEW. A null or empty video value means nothing opens.
                                if (postFeed.getVideoSubType().equalsIgnoreCase("FACEBOOK") || postFeed.getVideoSubType().equalsIgnoreCase("VIMEO")) {
                                    String urlVideo = "";
                                    if (postFeed.getVideo() != null && !postFeed.getVideo().isEmpty()) {
                                        urlVideo = postFeed.getVideo();
                                    }
                                    if (urlVideo != null && !urlVideo.isEmpty()) {
                                        if (!urlVideo.startsWith("http://") && !urlVideo.startsWith("https://")) {
                                            urlVideo = "http://" + urlVideo;
                                        }
                                        // startActivity throws when no installed app handles the
                                        // link. The catch prints the exception, so the tap simply
                                        // does nothing.
                                        try {
                                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlVideo));
                                            context.startActivity(i);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else if (postFeed.getVideoSubType().equalsIgnoreCase("NATIVE")) {
                                    if (postFeed.getVideo() != null && !postFeed.getVideo().isEmpty()) {
                                        String videoUrl = ServerSettings.MEDIA_URL + "feed/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/" + "videos/" + postFeed.getVideo();
                                        Intent i = new Intent(context, FullScreenVideoPlay.class);
                                        i.putExtra("videoUrl", videoUrl);
                                        i.putExtra("camefrom", "native");
                                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from
                                        // context even when that context is not an Activity.
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(i);
                                    }
                                } else if (postFeed.getVideoSubType().equalsIgnoreCase("YOUTUBE")) {
                                    if (postFeed.getVideo() != null && !postFeed.getVideo().isEmpty()) {
                                        holder.ivPlay.setVisibility(View.GONE);
                                        holder.ivPhotoCard.setVisibility(View.GONE);
                                        holder.wvVideo.setVisibility(View.VISIBLE);
                                        holder.webviewProgress.setVisibility(View.VISIBLE);
                                        loadYoutubeVideo(holder.wvVideo, postFeed.getVideo(), holder.webviewProgress);
                                    }
                                } else {
                                    String urlVideo = "";
                                    if (postFeed.getVideo() != null && !postFeed.getVideo().isEmpty()) {
                                        urlVideo = postFeed.getVideo();
                                    }
                                    if (urlVideo != null && !urlVideo.isEmpty()) {
                                        if (!urlVideo.startsWith("http://") && !urlVideo.startsWith("https://")) {
                                            urlVideo = "http://" + urlVideo;
                                        }
                                        try {
                                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlVideo));
                                            context.startActivity(i);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    });
                } else {
                    // Non-video types in this branch carry no media, so videoType stays empty.
                    videoType = "";
                    holder.ivPlay.setVisibility(View.GONE);
                    holder.ivPhotoCard.setVisibility(View.GONE);
                }

                // Caption handling, repeated in every content branch: tagged users are stored in
                // the text as @{name:id:value} markup and are shown as plain names.
                if (postFeed.getInfo() != null && !postFeed.getInfo().isEmpty()) {
                    holder.txtCaption.setVisibility(View.VISIBLE);
                    holder.txtCaption.setText(postFeed.getInfo().trim());

                    //Check for User Tag
                    ArrayList<String> tagList = generalHelper.getUserTagList(postFeed.getInfo().trim());
                    // getUserTagList returns entries of the form name~~~id. Each entry builds the
                    // markup text it strips, so the entry user1~~~42 turns @{user1:id:42}
                    // into user1. An entry without ~~~ throws ArrayIndexOutOfBoundsException at
                    // the [1] index.
                    for (int i = 0; i < tagList.size(); i++) {
                        String userName = tagList.get(i).split("~~~")[0];
                        String pattern = "@" + "{" + userName + ":" + "id:" + tagList.get(i).split("~~~")[1] + "}";
                        holder.txtCaption.setText(holder.txtCaption.getText().toString().replace(pattern, userName));
                    }

                    // Hashtags found in the cleaned text join the same list, so
                    // makeUserTagDataClickable receives both user names and hashtags. The tag
                    // replacement has to run first, because the hashtag search and the clickable
                    // spans work on the cleaned text.
                    tagList.addAll(generalHelper.getHashTagsFromString(holder.txtCaption.getText().toString()));
                    generalHelper.makeUserTagDataClickable(holder.txtCaption.getText().toString().trim(), tagList, holder.txtCaption);

                    // LinkMovementMethod is what makes clickable spans in a TextView respond to
                    // taps.
                    holder.txtCaption.setMovementMethod(LinkMovementMethod.getInstance());

                } else {
                    // Cleared as well as hidden, so a recycled holder shows no stale caption and
                    // its line count drops to zero.
                    holder.txtCaption.setText("");
                    holder.txtCaption.setVisibility(View.GONE);
                }

                //Check line count for expand/shrink option
                holder.txtCaption.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // The line count is only known after layout, so the check waits for the next
                    // global layout pass.
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so the check runs once per bind rather than on every later
                        // layout. Six or more lines show the expand control; five or fewer hide
                        // it. Any exception is only printed.
                        holder.txtCaption.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        try {
                            if (holder.txtCaption.getLineCount() > 5) {
                                holder.txtExpandText.setVisibility(View.VISIBLE);
                            } else {
                                holder.txtExpandText.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // A flag of "YES" (any case) shows a red heart tinted with the event color. Any
                // other flag, null included, shows a grey heart tinted with the unlike color.
                if (postFeed.getIsLiked() != null && postFeed.getIsLiked().equalsIgnoreCase("YES")) {
                    holder.ivLike.setImageResource(R.drawable.heart_red);
                    holder.ivLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                } else {
                    holder.ivLike.setImageResource(R.drawable.heart_grey);
                    holder.ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));
                }

                if (postFeed.getCommentCount() != null && !postFeed.getCommentCount().isEmpty()) {
                    // Counts below ten get a leading zero: "7" shows as "07", "12" stays "12", and
                    // a stored "0" shows as "00". A null or empty count shows "0". A non-numeric
                    // count throws NumberFormatException.
                    holder.txtCommentCounts.setText((((Integer.valueOf(postFeed.getCommentCount())) < 10) ? "0" : "") + postFeed.getCommentCount() + "");
                } else {
                    holder.txtCommentCounts.setText("0");
                }
                // The like count uses the same padding rule as the comment count.
                if (postFeed.getLikes() != null && !postFeed.getLikes().isEmpty()) {
                    holder.txtLikeCounts.setText((((Integer.valueOf(postFeed.getLikes())) < 10) ? "0" : "") + postFeed.getLikes() + "");
                } else {
                    holder.txtLikeCounts.setText("0");
                }

                String videoSubType;
                // A null subtype becomes an empty string because the value is handed to
                // redirectToDetail.
                if (postFeed.getVideoSubType() != null) {
                    videoSubType = postFeed.getVideoSubType();
                } else {
                    videoSubType = "";
                }

                // A null video value likewise becomes an empty string for the detail screen.
                String videoURL = "";
                if (postFeed.getVideo() != null) {
                    videoURL = postFeed.getVideo();
                }


                // The like tap changes the views first and then sends the request, so the heart
                // and count update without waiting for a reply.
                holder.ivLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap works on postFeed, the item bound to this row. A null flag is
                        // first stored as "NO", and a null count as "0" before it is parsed.
                        if (postFeed != null && postFeed.getId() != null) {

                            if (postFeed.getIsLiked() == null)
                                postFeed.setIsLiked("NO");

                            // equals is case-sensitive here, so only an exact "YES" counts as
                            // liked when the tap toggles.
                            boolean isLiked = postFeed.getIsLiked().equals("YES");
                            String isLikedNew;
                            // makeLikeApiCall then receives the new state, the icon and count
                            // views, and the holder's position at tap time.
                            if (isLiked) {
                                if (postFeed.getLikes() == null) {
                                    postFeed.setLikes("0");
                                }
                                postFeed.setIsLiked("NO");
                                holder.ivLike.setImageResource(R.drawable.heart_grey);
                                isLikedNew = "NO";
                                // Unliking never takes the count below zero: "4" becomes "3" and
                                // shows as "03", while "0" stays "0" and shows as "00".
                                if (Integer.parseInt(postFeed.getLikes()) != 0) {
                                    postFeed.setLikes(String.valueOf(Integer.parseInt(postFeed.getLikes()) - 1));
                                }
                                holder.txtLikeCounts.setText((((Integer.valueOf(postFeed.getLikes())) < 10) ? "0" : "") + postFeed.getLikes() + "");

                                holder.ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));
                            } else {
                                // The null-count guard is repeated on this side so that parseInt
                                // never receives null.
                                if (postFeed.getLikes() == null) {
                                    postFeed.setLikes("0");
                                }
                                isLikedNew = "YES";
                                postFeed.setIsLiked("YES");

                                holder.ivLike.setImageResource(R.drawable.heart_red);
                                // Liking adds one: "9" becomes "10" and is shown without padding.
                                postFeed.setLikes(String.valueOf(Integer.parseInt(postFeed.getLikes()) + 1));
                                holder.txtLikeCounts.setText((((Integer.valueOf(postFeed.getLikes())) < 10) ? "0" : "") + postFeed.getLikes() + "");

                                holder.ivLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                            }

                            //Api Call for Like
                            makeLikeApiCall(cameFrom, "heart", null, holder.ivLike, holder.txtLikeCounts, holder.getAdapterPosition(), postFeed.getId(), isLikedNew);
                        }
                    }
                });


                // Anonymous listeners can only capture effectively final locals. These values were
                // assigned in branches, so they are copied into final variables here.
                String finalFeedType = videoType;
                String finalVideoType = videoSubType;
                String finalVideoURL = videoURL;
                String finalImgURL = imgURL;
                // Every way into the detail screen passes the item, the holder's position, the
                // author name, the post type, the caption as displayed, the like flag, both
                // displayed counts, the media address, the width and height fields, and the video
                // subtype and address. The intro, liked-by and link arguments are left empty for
                // video posts.
                holder.txtExpandText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check against getItemCount() stops the tap when the list has shrunk
                        // below the position from this bind.
                        if (getItemCount() > position)
                            redirectToDetail(postFeed, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), finalFeedType, holder.txtCaption.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), finalImgURL, width, height, finalVideoType, finalVideoURL, "", false, null, "", "", "");
                    }
                });


                // A tap on the like count opens FeedLikeListActivity for this feed id. If the item
                // has no id, the tap does nothing.
                holder.txtLikeCounts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (postFeed != null && postFeed.getId() != null) {

                            Intent intent = new Intent(activity, FeedLikeListActivity.class);
                            intent.putExtra("cameFrom", "feedLikeList");
                            intent.putExtra("feedId", postFeed.getId());
                            activity.startActivity(intent);
                        }
                    }
                });

                // A tap on the comment area opens the same detail screen as the expand control.
                holder.linComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getItemCount() > position) {
                            redirectToDetail(postFeed, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), finalFeedType, holder.txtCaption.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), finalImgURL, width, height, finalVideoType, finalVideoURL, "", false, null, "", "", "");
                        }
                    }
                });

                // The bottom row opens the detail screen as well.
                holder.linearBottomRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getItemCount() > position) {
                            redirectToDetail(postFeed, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), finalFeedType, holder.txtCaption.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), finalImgURL, width, height, finalVideoType, finalVideoURL, "", false, null, "", "", "");
                        }
                    }
                });

                // The author area also opens the detail screen with the same arguments.
                holder.linProfileInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getItemCount() > position) {
                            redirectToDetail(postFeed, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), finalFeedType, holder.txtCaption.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), finalImgURL, width, height, finalVideoType, finalVideoURL, "", false, null, "", "", "");
                        }
                    }
                });
                // Video posts end here. The link branch below follows the same steps with
                // link-specific fields.
                break;
            }
            // Link posts share the author, caption, like and detail handling of the video branch
            // and add a title, a description, a URL and a preview image.
            case LINK_ITEM: {//LINK
                // While uploading, the link block is hidden and the item always goes through
                // uploadPhoto. Once uploading is false, the else branch restores the block.
                Feed postLinkFeedData = getFeedData(position);
                if (postLinkFeedData.getUploading()) {
                    holder.linLinkMain.setVisibility(View.GONE);
                    ChatApplication application = (ChatApplication) activity.getApplication();
                    application.uploadPhoto(activity, this, cameFrom, holder, postLinkFeedData, position);
                    holder.relUploadProgressMain.setVisibility(View.VISIBLE);
                } else {
                    holder.linLinkMain.setVisibility(View.VISIBLE);
                    holder.relUploadProgressMain.setVisibility(View.GONE);
                }
                // The author data is filled before the caption, as in every content branch.
                setUserData(postLinkFeedData, holder);

                // The caption uses the same tag cleanup, hashtag spans and five-line expand check
                // as the video branch.
                if (postLinkFeedData.getInfo() != null && !postLinkFeedData.getInfo().isEmpty()) {
                    holder.txtCaption.setVisibility(View.VISIBLE);
                    holder.txtCaption.setText(postLinkFeedData.getInfo().trim());

                    //Check for User Tag
                    ArrayList<String> tagList = generalHelper.getUserTagList(postLinkFeedData.getInfo().trim());
                    for (int i = 0; i < tagList.size(); i++) {
                        String userName = tagList.get(i).split("~~~")[0];
                        String pattern = "@" + "{" + userName + ":" + "id:" + tagList.get(i).split("~~~")[1] + "}";
                        holder.txtCaption.setText(holder.txtCaption.getText().toString().replace(pattern, userName));
                    }
                    tagList.addAll(generalHelper.getHashTagsFromString(holder.txtCaption.getText().toString()));
                    generalHelper.makeUserTagDataClickable(holder.txtCaption.getText().toString().trim(), tagList, holder.txtCaption);

                    holder.txtCaption.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    holder.txtCaption.setText("");
                    holder.txtCaption.setVisibility(View.GONE);
                }

                //Check line count for expand/shrink option
                holder.txtCaption.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        holder.txtCaption.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        try {
                            if (holder.txtCaption.getLineCount() > 5) {
                                holder.txtExpandText.setVisibility(View.VISIBLE);
                            } else {
                                holder.txtExpandText.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // The title is rendered through Html.fromHtml, while the raw string is kept, or
                // left empty when missing, for the detail screen.
                String linkTitle;
                if (postLinkFeedData.getTitle() != null && !postLinkFeedData.getTitle().isEmpty()) {
                    linkTitle = "" + postLinkFeedData.getTitle();
                    holder.txtTitle.setText(Html.fromHtml(postLinkFeedData.getTitle()));
                    holder.txtTitle.setVisibility(View.VISIBLE);
                } else {
                    holder.txtTitle.setText("");
                    holder.txtTitle.setVisibility(View.GONE);
                    linkTitle = "";
                }

                // The description follows the same rule: rendered as HTML for display, kept raw
                // for detail, and hidden with empty text when missing.
                String linkDesc;
                if (postLinkFeedData.getDescription() != null && !postLinkFeedData.getDescription().isEmpty()) {
                    linkDesc = "" + postLinkFeedData.getDescription();
                    holder.txtDesc.setText(Html.fromHtml(postLinkFeedData.getDescription()));
                    holder.txtDesc.setVisibility(View.VISIBLE);
                } else {
                    holder.txtDesc.setText("");
                    holder.txtDesc.setVisibility(View.GONE);
                    linkDesc = "";
                }

                // The URL is displayed through Html.fromHtml, and its raw value becomes
                // finalLinkURL for the detail screen.
                String linkURL;
                if (postLinkFeedData.getUrl() != null && !postLinkFeedData.getUrl().isEmpty()) {
                    linkURL = "" + postLinkFeedData.getUrl();
                    holder.txtUrl.setText(Html.fromHtml(postLinkFeedData.getUrl()));
                    holder.txtUrl.setVisibility(View.VISIBLE);
                } else {
                    holder.txtUrl.setText("");
                    holder.txtUrl.setVisibility(View.GONE);
                    linkURL = "";
                }

                // The heart state follows the same rule as in the video branch.
                if (postLinkFeedData.getIsLiked() != null && postLinkFeedData.getIsLiked().equalsIgnoreCase("YES")) {
                    holder.ivLike.setImageResource(R.drawable.heart_red);
                    holder.ivLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                } else {
                    holder.ivLike.setImageResource(R.drawable.heart_grey);
                    holder.ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));
                }

                // The comment count is padded as before, so "3" shows as "03".
                if (postLinkFeedData.getCommentCount() != null && !postLinkFeedData.getCommentCount().isEmpty()) {
                    holder.txtCommentCounts.setText((((Integer.valueOf(postLinkFeedData.getCommentCount())) < 10) ? "0" : "") + postLinkFeedData.getCommentCount() + "");
                } else {
                    holder.txtCommentCounts.setText("0");
                }
                // Sizes are reset before parsing so that missing values read as 0 and not the
                // previous row's.
                width = 0;
                height = 0;

                // Link previews use the wide section placeholder on error in place of the no-video
                // image.
                requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.default_bg_feed);
                requestOptions.error(R.drawable.section_image_placeholde_wide);
                requestOptions.priority(Priority.HIGH);
                // The parsed sizes are not applied to the preview here. They only travel to the
                // detail screen.
                if (postLinkFeedData.getImage() != null) {
                    if (postLinkFeedData.getImage().getWidth() != null && !postLinkFeedData.getImage().getWidth().isEmpty()) {
                        width = Integer.valueOf(postLinkFeedData.getImage().getWidth());
                    }

                    if (postLinkFeedData.getImage().getHeight() != null && !postLinkFeedData.getImage().getHeight().isEmpty()) {
                        height = Integer.valueOf(postLinkFeedData.getImage().getHeight());
                    }
                }

                // The progress bar is prepared exactly as in the video branch before the preview
                // load.
                holder.circularProgressBar.setProgressColor(event_color);
                holder.circularProgressBar.setProgressValue(0);
                holder.circularProgressBar.setProgressValue2(100);
                String linkImgURL;
                // The preview image shows only when an address exists, and that address is loaded
                // as given. Otherwise the view is hidden and linkImgURL is empty.
                if (postLinkFeedData.getImageUrl() != null && !postLinkFeedData.getImageUrl().isEmpty()) {
                    linkImgURL = postLinkFeedData.getImageUrl();
                    holder.ivLink.setVisibility(View.VISIBLE);
                    new GlideImageLoader(holder.ivLink, holder.circularProgressBar).load(postLinkFeedData.getImageUrl(), requestOptions, activity);
                } else {
                    holder.ivLink.setVisibility(View.GONE);
                    linkImgURL = "";
                }

                // The like count is padded after the image setup; the order has no effect on the
                // result.
                if (postLinkFeedData.getLikes() != null && !postLinkFeedData.getLikes().isEmpty()) {
                    holder.txtLikeCounts.setText((((Integer.valueOf(postLinkFeedData.getLikes())) < 10) ? "0" : "") + postLinkFeedData.getLikes() + "");
                } else {
                    holder.txtLikeCounts.setText("0");
                }

                // A tap on the link card opens the URL in an external app. A null or empty URL
                // does nothing.
                holder.cardLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = postLinkFeedData.getUrl();
                        if (url != null && !url.isEmpty()) {
                            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                                url = "http://" + url;
                            }

                            // Any exception from startActivity, such as no app handling the link,
                            // is printed and otherwise ignored.
                            try {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                context.startActivity(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });


                // These are copied into final locals so the listeners below can capture them.
                String finalImgURL = linkImgURL;
                String finalLinkURL = linkURL;
                String finalLinkTitle = linkTitle;
                String finalLinkDesc = linkDesc;
                // Link posts reach the detail screen as type "LINKS" with the URL, title and
                // description filled in and no video values.
                holder.txtExpandText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getItemCount() > position)
                            redirectToDetail(postLinkFeedData, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), "LINKS", holder.txtCaption.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), finalImgURL, width, height, "", "", "", false, null, finalLinkURL, finalLinkTitle, finalLinkDesc);
                    }
                });

                // The like-count tap opens the like list for this feed id, as in the video branch.
                holder.txtLikeCounts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (postLinkFeedData != null && postLinkFeedData.getId() != null) {

                            Intent intent = new Intent(activity, FeedLikeListActivity.class);
                            intent.putExtra("cameFrom", "feedLikeList");
                            intent.putExtra("feedId", postLinkFeedData.getId());
                            activity.startActivity(intent);
                        }
                    }
                });

                // The comment area, the bottom row and the author area all open the same link
                // detail.
                holder.linComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getItemCount() > position) {
                            redirectToDetail(postLinkFeedData, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), "LINKS", holder.txtCaption.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), finalImgURL, width, height, "", "", "", false, null, finalLinkURL, finalLinkTitle, finalLinkDesc);
                        }
                    }
                });

                holder.linearBottomRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getItemCount() > position) {
                            redirectToDetail(postLinkFeedData, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), "LINKS", holder.txtCaption.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), finalImgURL, width, height, "", "", "", false, null, finalLinkURL, finalLinkTitle, finalLinkDesc);
                        }
                    }
                });

                holder.linProfileInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getItemCount() > position)
                            redirectToDetail(postLinkFeedData, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), "LINKS", holder.txtCaption.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), finalImgURL, width, height, "", "", "", false, null, finalLinkURL, finalLinkTitle, finalLinkDesc);
                    }
                });

                // This like toggle works the same way as in the video branch: it sets the flag on
                // the item bound to this row, adjusts the count and never goes below zero, then
                // calls makeLikeApiCall with "heart".
                holder.ivLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (postLinkFeedData != null && postLinkFeedData.getId() != null) {
                            String isLikedNew;
                            // A null flag is stored as "NO" first, so the equals check below
                            // always has a string.
                            if (postLinkFeedData.getIsLiked() == null)
                                postLinkFeedData.setIsLiked("NO");

                            boolean isLiked = postLinkFeedData.getIsLiked().equals("YES");

                            if (isLiked) {
                                isLikedNew = "NO";
                                if (postLinkFeedData.getLikes() == null) {
                                    postLinkFeedData.setLikes("0");
                                }
                                postLinkFeedData.setIsLiked("NO");
                                holder.ivLike.setImageResource(R.drawable.heart_grey);

                                // Unliking decreases the count only when it is not already zero,
                                // so "1" becomes "0" and "0" stays "0".
                                if (Integer.parseInt(postLinkFeedData.getLikes()) != 0) {
                                    postLinkFeedData.setLikes(String.valueOf(Integer.parseInt(postLinkFeedData.getLikes()) - 1));
                                }
                                holder.txtLikeCounts.setText((((Integer.valueOf(postLinkFeedData.getLikes())) < 10) ? "0" : "") + postLinkFeedData.getLikes() + "");

                                holder.ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));
                            } else {
                                isLikedNew = "YES";
                                if (postLinkFeedData.getLikes() == null) {
                                    postLinkFeedData.setLikes("0");
                                }
                                postLinkFeedData.setIsLiked("YES");

                                holder.ivLike.setImageResource(R.drawable.heart_red);
                                postLinkFeedData.setLikes(String.valueOf(Integer.parseInt(postLinkFeedData.getLikes()) + 1));
                                holder.txtLikeCounts.setText((((Integer.valueOf(postLinkFeedData.getLikes())) < 10) ? "0" : "") + postLinkFeedData.getLikes() + "");

                                holder.ivLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                            }

                            makeLikeApiCall(cameFrom, "heart", null, holder.ivLike, holder.txtLikeCounts, holder.getAdapterPosition(), postLinkFeedData.getId(), isLikedNew);
                        }
                    }
                });
                // Link posts end here.
                break;
            }
            // Intro posts show a LOOK or OFFER badge and an interest button in place of the heart.
            case INTEREST_LOOKINGFOR_ITEM: {//INTRO
                // isLiked starts at "NO" and becomes "YES" only when the item's flag says so. The
                // interest button reads the item's flag at tap time instead.
                String isLiked = "NO";
                Feed postFeedData = getFeedData(position);
                boolean isOwnPost = false;
                // The upload handling matches the other branches: the content is hidden,
                // uploadPhoto is called, and the progress panel is shown.
                if (postFeedData.getUploading()) {
                    holder.linInterestOfferingMain.setVisibility(View.GONE);
                    ChatApplication application = (ChatApplication) activity.getApplication();
                    application.uploadPhoto(activity, this, cameFrom, holder, postFeedData, position);
                    holder.relUploadProgressMain.setVisibility(View.VISIBLE);
                } else {
                    holder.linInterestOfferingMain.setVisibility(View.VISIBLE);
                    holder.relUploadProgressMain.setVisibility(View.GONE);
                }
                // The author data is filled before the badge styling.
                setUserData(postFeedData, holder);
                //Background color for views
                GradientDrawable drawable = (GradientDrawable) holder.relOfferingLookingFor.getBackground();
                // The badge outline width is the _1dp dimension passed through dipToPixels, drawn
                // in the event color; the badge text uses the same color.
                int convertDiptoPixel = (int) generalHelper.dipToPixels(context, context.getResources().getDimension(R.dimen._1dp));
                drawable.setStroke(convertDiptoPixel, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                holder.txtOfferingLookingFor.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                // A post is the user's own when its author id equals the stored logged-in user id,
                // ignoring case. A null author or id counts as someone else's post.
                if ((postFeedData.getUserId() != null) && (postFeedData.getUserId().getId() != null) && postFeedData.getUserId().getId().equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                    holder.btnOfferingLookingFor.setVisibility(View.GONE);
                    isOwnPost = true;
                } else {
                    holder.btnOfferingLookingFor.setVisibility(View.VISIBLE);
                }

                // Own posts hide the interest button and show instead how many people showed
                // interest. Other users' posts never show that line.
                if (isOwnPost) {
                    // The line shows only for a count other than null, empty or "0": "1" reads "1
                    // person showed interest", and "3" reads "3 people showed interest".
                    if ((postFeedData.getLikes() != null) && !postFeedData.getLikes().isEmpty() && !postFeedData.getLikes().equalsIgnoreCase("0")) {
                        holder.txtPeopleLiked.setVisibility(View.VISIBLE);
                        if (postFeedData.getLikes().equalsIgnoreCase("1")) {
                            holder.txtPeopleLiked.setText(postFeedData.getLikes() + " person showed interest");
                        } else {
                            holder.txtPeopleLiked.setText(postFeedData.getLikes() + " people showed interest");
                        }
                    } else {
                        holder.txtPeopleLiked.setVisibility(View.GONE);
                    }
                } else {
                    holder.txtPeopleLiked.setVisibility(View.GONE);
                }

                // A tap on that line opens the like list for the item at the position from this
                // bind.
                holder.txtPeopleLiked.setClickable(true);
                holder.txtPeopleLiked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLikeList(feedList.get(position));
                    }
                });

                if (postFeedData.getIsLiked() != null && postFeedData.getIsLiked().equalsIgnoreCase("YES")) {
                    GradientDrawable drawableBtn = (GradientDrawable) holder.btnOfferingLookingFor.getBackground();
                    drawableBtn.setColor(context.getResources().getColor(R.color.disabled_button_color));
                    holder.btnOfferingLookingFor.setText("Interested");
                    isLiked = "YES";
                } else {
                    GradientDrawable drawableBtn = (GradientDrawable) holder.btnOfferingLookingFor.getBackground();
                    drawableBtn.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    holder.btnOfferingLookingFor.setText("I'm Interested");
                }

                // The badge icon is tinted with the event color before its image is chosen.
                String tempType = "";
                holder.ivOfferingLookingFor.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                // LOOK and OFFER set the badge text, the badge icon and the type passed to detail.
                // Any other or null intro type leaves tempType empty and does not change the
                // badge.
                if (postFeedData.getIntroType() != null && postFeedData.getIntroType().equalsIgnoreCase("LOOK")) {
                    holder.txtOfferingLookingFor.setText("LOOKING FOR");
                    holder.ivOfferingLookingFor.setImageResource(R.drawable.looking_for_icon);
                    tempType = "LOOK";
                } else if (postFeedData.getIntroType() != null && postFeedData.getIntroType().equalsIgnoreCase("OFFER")) {
                    holder.txtOfferingLookingFor.setText("OFFERING");
                    holder.ivOfferingLookingFor.setImageResource(R.drawable.offering_icon);
                    tempType = "OFFER";
                }

                //Post time
                if (postFeedData.getLocalCreatedAt() != null && !postFeedData.getLocalCreatedAt().isEmpty()) {
                    // localCreatedAt is parsed as a long and turned into relative text by
                    // getTimeAgoForFeed. Long.valueOf throws NumberFormatException for a
                    // non-numeric value.
                    holder.txtTime.setVisibility(View.VISIBLE);
                    holder.txtTime.setText(generalHelper.getTimeAgoForFeed(Long.valueOf(postFeedData.getLocalCreatedAt())));
                } else {
                    // Without a creation time the view is hidden. The "1s" text is set before it
                    // is hidden.
                    holder.txtTime.setText("1s");
                    holder.txtTime.setVisibility(View.GONE);
                }
                // The caption goes through the same tag cleanup, hashtag spans and expand check as
                // the other branches.
                if (postFeedData.getInfo() != null && !postFeedData.getInfo().isEmpty()) {
                    holder.txtCaption.setVisibility(View.VISIBLE);
                    holder.txtCaption.setText(postFeedData.getInfo().trim());

                    //Check for User Tag
                    ArrayList<String> tagList = generalHelper.getUserTagList(postFeedData.getInfo().trim());

                    for (int i = 0; i < tagList.size(); i++) {
                        String userName = tagList.get(i).split("~~~")[0];
                        String pattern = "@" + "{" + userName + ":" + "id:" + tagList.get(i).split("~~~")[1] + "}";
                        holder.txtCaption.setText(holder.txtCaption.getText().toString().replace(pattern, userName));
                    }

                    tagList.addAll(generalHelper.getHashTagsFromString(holder.txtCaption.getText().toString()));
                    generalHelper.makeUserTagDataClickable(holder.txtCaption.getText().toString().trim(), tagList, holder.txtCaption);
                    holder.txtCaption.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    holder.txtCaption.setText("");
                    holder.txtCaption.setVisibility(View.GONE);
                }

                //Check line count for expand/shrink option
                holder.txtCaption.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        holder.txtCaption.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        try {
                            if (holder.txtCaption.getLineCount() > 5) {
                                holder.txtExpandText.setVisibility(View.VISIBLE);
                            } else {
                                holder.txtExpandText.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Both counts use the same leading-zero rule, so "5" shows as "05".
                if (postFeedData.getCommentCount() != null && !postFeedData.getCommentCount().isEmpty()) {
                    holder.txtCommentCounts.setText(((((Integer.valueOf(postFeedData.getCommentCount())) < 10)) ? "0" : "") + postFeedData.getCommentCount() + "");
                } else {
                    holder.txtCommentCounts.setText("0");
                }
                if (postFeedData.getLikes() != null && !postFeedData.getLikes().isEmpty()) {
                    holder.txtLikeCounts.setText(((((Integer.valueOf(postFeedData.getLikes())) < 10)) ? "0" : "") + postFeedData.getLikes() + "");
                } else {
                    holder.txtLikeCounts.setText("0");
                }


                // These are copied into final variables for the listeners. finalIsLiked and
                // finalTempType hold the values decided during this bind.
                boolean finalIsOwnPost = isOwnPost;
                // An empty list is passed to detail as the liked-by list.
                ArrayList finalLikedByList = new ArrayList<>();
                String finalIsLiked = isLiked;
                String finalTempType = tempType;
                // Intro posts reach the detail screen as "INTRO", with no media address, the badge
                // type, and whether the post is the user's own.
                holder.txtExpandText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getItemCount() > position) {
                            redirectToDetail(postFeedData, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), "INTRO", holder.txtCaption.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), "", width, height, "", "", finalTempType, finalIsOwnPost, finalLikedByList, "", "", "");
                        }
                    }
                });

                // A tap on the like count still opens the like list for this feed id.
                holder.txtLikeCounts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (postFeedData != null && postFeedData.getId() != null) {
                            Intent intent = new Intent(activity, FeedLikeListActivity.class);
                            intent.putExtra("cameFrom", "feedLikeList");
                            intent.putExtra("feedId", postFeedData.getId());
                            activity.startActivity(intent);
                        }
                    }
                });

                holder.linComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getItemCount() > position) {
                            redirectToDetail(postFeedData, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), "INTRO", holder.txtCaption.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), "", width, height, "", "", finalTempType, finalIsOwnPost, finalLikedByList, "", "", "");
                        }
                    }
                });

                holder.linearBottomRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getItemCount() > position) {
                            redirectToDetail(postFeedData, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), "INTRO", holder.txtCaption.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), "", width, height, "", "", finalTempType, finalIsOwnPost, finalLikedByList, "", "", "");
                        }
                    }
                });

                holder.linProfileInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getItemCount() > position) {
                            redirectToDetail(postFeedData, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), "INTRO", holder.txtCaption.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), "", width, height, "", "", finalTempType, finalIsOwnPost, finalLikedByList, "", "", "");
                        }
                    }
                });

                // The interest button takes the place of the heart for intro posts.
                holder.btnOfferingLookingFor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The toggle direction comes from the item's flag at tap time.
                        // The tap sets the item's flag, restyles the button, and reports the
                        // choice as an "interest" call that passes the button in place of the
                        // icon. The count view is passed along, but its text is not changed here.
                        if (postFeedData != null && postFeedData.getId() != null) {
                            String isLiked;
                            if (postFeedData.getIsLiked() != null && postFeedData.getIsLiked().equalsIgnoreCase("YES")) {
                                isLiked = "NO";
                                postFeedData.setIsLiked("NO");
                                GradientDrawable drawableBtn = (GradientDrawable) holder.btnOfferingLookingFor.getBackground();
                                drawableBtn.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                holder.btnOfferingLookingFor.setText("I'm Interested");
                            } else {
                                postFeedData.setIsLiked("YES");
                                isLiked = "YES";

                                GradientDrawable drawableBtn = (GradientDrawable) holder.btnOfferingLookingFor.getBackground();
                                drawableBtn.setColor(context.getResources().getColor(R.color.disabled_button_color));
                                holder.btnOfferingLookingFor.setText("Interested");
                            }

                            //Api Call for like/Interested/Looking for/offering
                            makeLikeApiCall(cameFrom, "interest", holder.btnOfferingLookingFor, null, holder.txtLikeCounts, holder.getAdapterPosition(), postFeedData.getId(), isLiked);
                        }
                    }
                });
                // Intro posts end here.
                break;
            }
            // This branch handles text-only discussions and image posts. The feed type decides
            // whether an image is shown.
            case TEXT_IMAGE_ITEM: {//DISCUSSION, PHOTO, SELFIE
                // isLiked is recorded at bind for the detail taps below. tempImageString holds the
                // full image address and stays empty without an image.
                String isLiked = "NO";
                String tempImageString = "", discussionType = "";
                Feed postFeed_Data = getFeedData(position);
                // While uploading, the text and image block is hidden and uploadPhoto is called,
                // as in the other branches.
                if (postFeed_Data.getUploading()) {
                    holder.relTextImageMain.setVisibility(View.GONE);
                    ChatApplication application = (ChatApplication) activity.getApplication();
                    application.uploadPhoto(activity, this, cameFrom, holder, postFeed_Data, position);
                    holder.relUploadProgressMain.setVisibility(View.VISIBLE);
                } else {
                    holder.relTextImageMain.setVisibility(View.VISIBLE);
                    holder.relUploadProgressMain.setVisibility(View.GONE);
                }
                setUserData(postFeed_Data, holder);
                // Sizes are reset so that a post without image data passes 0 × 0 to the detail
                // screen.
                width = 0;
                height = 0;
                requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.default_bg_feed);
                requestOptions.error(R.drawable.section_image_placeholde_wide);
                requestOptions.priority(Priority.HIGH);

                // PHOTO and SELFIE (any case) show the image. Every other type in this branch is
                // treated as DISCUSSION and has no image.
                if (postFeed_Data.getFeedType().equalsIgnoreCase("PHOTO") || postFeed_Data.getFeedType().equalsIgnoreCase("SELFIE")) {
                    //Photo and Selfie View
                    discussionType = postFeed_Data.getFeedType();
                    // The play button is always hidden, because image posts have nothing to play.
                    holder.ivPlay.setVisibility(View.GONE);
                    holder.ivPhotoCard.setVisibility(View.VISIBLE);

                    // Without image data, no size is applied and no load starts, and the image
                    // view keeps the height it had before.
                    if (postFeed_Data.getImage() != null) {
                        if (postFeed_Data.getImage().getWidth() != null && !postFeed_Data.getImage().getWidth().isEmpty()) {
                            width = Integer.valueOf(postFeed_Data.getImage().getWidth());
                        }

                        if (postFeed_Data.getImage().getHeight() != null && !postFeed_Data.getImage().getHeight().isEmpty()) {
                            height = Integer.valueOf(postFeed_Data.getImage().getHeight());
                        }

                        // The image height is derived from the parsed sizes through
                        // getImageHeightAspectRatio before loading, as for video thumbnails.
                        holder.ivPhotoCard.getLayoutParams().height = generalHelper.getImageHeightAspectRatio(activity, height, width);

                        holder.circularProgressBar.setProgressValue(0);
                        holder.circularProgressBar.setProgressValue2(100);
                        holder.circularProgressBar.setProgressColor(event_color);
                        // The original image name goes after the feed path and event id. The full
                        // address is kept for the full-screen viewer and the detail screen.
                        if (postFeed_Data.getImage().getOrignal() != null && !postFeed_Data.getImage().getOrignal().isEmpty()) {
                            String imgOrignalURL = ServerSettings.MEDIA_URL + "feed/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/" + postFeed_Data.getImage().getOrignal();
                            tempImageString = imgOrignalURL;
                            new GlideImageLoader(holder.ivPhotoCard, holder.circularProgressBar).load(imgOrignalURL, requestOptions, activity);
                        }
                    }

                    // A final copy of the image address for the click listener.
                    String finalImageString = tempImageString;
                    holder.ivPhotoCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The full-screen viewer opens only when an image address was built.
                            // Its caption is the item's text, trimmed, with line breaks turned
                            // into <br>, read from the item at the holder's current position.
                            if (!finalImageString.isEmpty()) {
                                String caption = "";
                                if (feedList.get(holder.getAdapterPosition()).getInfo() != null) {
                                    caption = feedList.get(holder.getAdapterPosition()).getInfo().trim().replace("\n", "<br>");
                                }
                                //Consume the click here only when image is available
                                Intent intent = new Intent(activity, FullScreenImageActivity.class);
                                // The viewer receives the full image address and the caption
                                // converted to HTML.
                                intent.putExtra("image_url", finalImageString);
                                intent.putExtra("caption", caption);
                                // CLEAR_TOP is combined with NEW_TASK, the flag needed to launch
                                // from context.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }
                    });
                } else {
                    // Discussion posts hide both media views and send no image address to detail.
                    holder.ivPlay.setVisibility(View.GONE);
                    holder.ivPhotoCard.setVisibility(View.GONE);
                    discussionType = "DISCUSSION";
                    tempImageString = "";
                }

                // The caption is handled as in the other branches: tags are cleaned, spans made
                // clickable, and the expand check waits for layout.
                if (postFeed_Data.getInfo() != null && !postFeed_Data.getInfo().isEmpty()) {
                    holder.txtCaption.setVisibility(View.VISIBLE);
                    holder.txtCaption.setText(postFeed_Data.getInfo().trim());

                    //Check for User Tag
                    ArrayList<String> tagList = generalHelper.getUserTagList(postFeed_Data.getInfo().trim());
                    for (int i = 0; i < tagList.size(); i++) {
                        String userName = tagList.get(i).split("~~~")[0];
                        String pattern = "@" + "{" + userName + ":" + "id:" + tagList.get(i).split("~~~")[1] + "}";
                        holder.txtCaption.setText(holder.txtCaption.getText().toString().replace(pattern, userName));
                    }

                    tagList.addAll(generalHelper.getHashTagsFromString(holder.txtCaption.getText().toString()));
                    generalHelper.makeUserTagDataClickable(holder.txtCaption.getText().toString().trim(), tagList, holder.txtCaption);
                    holder.txtCaption.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    holder.txtCaption.setText("");
                    holder.txtCaption.setVisibility(View.GONE);
                }

                //Check line count for expand/shrink option
                holder.txtCaption.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        holder.txtCaption.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        try {
                            if (holder.txtCaption.getLineCount() > 5) {
                                holder.txtExpandText.setVisibility(View.VISIBLE);
                            } else {
                                holder.txtExpandText.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // The heart state is set here, and isLiked records "YES" for the detail taps.
                if (postFeed_Data.getIsLiked() != null && postFeed_Data.getIsLiked().equalsIgnoreCase("YES")) {
                    holder.ivLike.setImageResource(R.drawable.heart_red);
                    isLiked = "YES";
                    holder.ivLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                } else {
                    holder.ivLike.setImageResource(R.drawable.heart_grey);
                    holder.ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));
                }

                // Both counts follow the leading-zero rule, so "12" stays "12" and "2" shows as
                // "02".
                if (postFeed_Data.getCommentCount() != null && !postFeed_Data.getCommentCount().isEmpty()) {
                    holder.txtCommentCounts.setText(((((Integer.valueOf(postFeed_Data.getCommentCount())) < 10)) ? "0" : "") + postFeed_Data.getCommentCount() + "");
                } else {
                    holder.txtCommentCounts.setText("0");
                }
                if (postFeed_Data.getLikes() != null && !postFeed_Data.getLikes().isEmpty()) {
                    holder.txtLikeCounts.setText(((((Integer.valueOf(postFeed_Data.getLikes())) < 10)) ? "0" : "") + postFeed_Data.getLikes() + "");
                } else {
                    holder.txtLikeCounts.setText("0");
                }

                // These are copied into final variables for capture by the listeners.
                String finalTempImageString = tempImageString;
                String finalDiscussionType = discussionType;
                holder.txtExpandText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getItemCount() > position) {
                            redirectToDetail(postFeed_Data, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), finalDiscussionType, holder.txtCaption.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), finalTempImageString, width, height, "", "", "", false, null, "", "", "");
                        }
                    }
                });

                holder.txtLikeCounts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (postFeed_Data != null && postFeed_Data.getId() != null) {

                            Intent intent = new Intent(activity, FeedLikeListActivity.class);
                            intent.putExtra("cameFrom", "feedLikeList");
                            intent.putExtra("feedId", postFeed_Data.getId());
                            activity.startActivity(intent);
                        }
                    }
                });

                // The comment, bottom-row and author taps pass finalIsLiked, the like state read
                // at bind, while the expand tap reads the flag from feedList at tap time.
                String finalIsLiked = isLiked;
                holder.linComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // These guards compare getItemCount() with the holder's current position,
                        // not the bound one.
                        if (getItemCount() > holder.getAdapterPosition()) {
                            redirectToDetail(postFeed_Data, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), finalDiscussionType, holder.txtCaption.getText().toString(), finalIsLiked, holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), finalTempImageString, width, height, "", "", "", false, null, "", "", "");
                        }
                    }
                });

                holder.linearBottomRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getItemCount() > holder.getAdapterPosition()) {
                            redirectToDetail(postFeed_Data, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), finalDiscussionType, holder.txtCaption.getText().toString(), finalIsLiked, holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), finalTempImageString, width, height, "", "", "", false, null, "", "", "");
                        }
                    }
                });

                holder.linProfileInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getItemCount() > holder.getAdapterPosition()) {
                            redirectToDetail(postFeed_Data, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), finalDiscussionType, holder.txtCaption.getText().toString(), finalIsLiked, holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), finalTempImageString, width, height, "", "", "", false, null, "", "", "");
                        }
                    }
                });

                // This like toggle works the same way as in the video branch: it updates the item
                // bound to this row, clamps the count at zero, and calls "heart".
                holder.ivLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (postFeed_Data != null && postFeed_Data.getId() != null) {
                            String isLikedNew;
                            // A null flag is stored as "NO" first, so the toggle below always has
                            // a value to compare.
                            if (postFeed_Data.getIsLiked() == null)
                                postFeed_Data.setIsLiked("NO");

                            boolean isLiked = postFeed_Data.getIsLiked().equals("YES");

                            if (isLiked) {
                                isLikedNew = "NO";
                                if (postFeed_Data.getLikes() == null) {
                                    postFeed_Data.setLikes("0");
                                }
                                postFeed_Data.setIsLiked("NO");
                                holder.ivLike.setImageResource(R.drawable.heart_grey);

                                // The count drops only when it is not zero, so "0" stays "0".
                                if (Integer.parseInt(postFeed_Data.getLikes()) != 0) {
                                    postFeed_Data.setLikes(String.valueOf(Integer.parseInt(postFeed_Data.getLikes()) - 1));
                                }
                                holder.txtLikeCounts.setText((((Integer.valueOf(postFeed_Data.getLikes())) < 10) ? "0" : "") + postFeed_Data.getLikes() + "");

                                holder.ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));
                            } else {
                                isLikedNew = "YES";
                                if (postFeed_Data.getLikes() == null) {
                                    postFeed_Data.setLikes("0");
                                }
                                postFeed_Data.setIsLiked("YES");

                                holder.ivLike.setImageResource(R.drawable.heart_red);
                                postFeed_Data.setLikes(String.valueOf(Integer.parseInt(postFeed_Data.getLikes()) + 1));
                                holder.txtLikeCounts.setText((((Integer.valueOf(postFeed_Data.getLikes())) < 10) ? "0" : "") + postFeed_Data.getLikes() + "");

                                holder.ivLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                            }

                            makeLikeApiCall(cameFrom, "heart", null, holder.ivLike, holder.txtLikeCounts, holder.getAdapterPosition(), postFeed_Data.getId(), isLikedNew);
                        }
                    }
                });
                break;
            }
            // Poll posts show a question, options, a vote total and time left, with a heart but no
            // caption expand control.
            case POLL_ITEM: {//POLL
                Feed postFeedDataPoll = getFeedData(position);
                // Poll positions are recorded in the second map only when cameFrom is "POLLS" (any
                // case).
                if (cameFrom.equalsIgnoreCase("POLLS")) {
                    try {
                        jsonObjectPoll.put(feedList.get(position).getId(), position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Upload handling matches the other branches. While uploading, the options are not
                // built either; see the check further down.
                if (postFeedDataPoll.getUploading()) {
                    holder.relPollMain.setVisibility(View.GONE);
                    ChatApplication application = (ChatApplication) activity.getApplication();
                    application.uploadPhoto(activity, this, cameFrom, holder, postFeedDataPoll, position);
                    holder.relUploadProgressMain.setVisibility(View.VISIBLE);
                } else {
                    holder.relPollMain.setVisibility(View.VISIBLE);
                    holder.relUploadProgressMain.setVisibility(View.GONE);
                }
                setUserData(postFeedDataPoll, holder);

                // The poll question gets the same tag cleanup and clickable spans as captions, but
                // no line-count check.
                if (postFeedDataPoll.getPollQuestion() != null && !postFeedDataPoll.getPollQuestion().isEmpty()) {
                    holder.tvPollQuestion.setVisibility(View.VISIBLE);
                    holder.tvPollQuestion.setText(postFeedDataPoll.getPollQuestion().trim());

                    //Check for User Tag
                    ArrayList<String> tagList = generalHelper.getUserTagList(postFeedDataPoll.getPollQuestion().trim());
                    for (int i = 0; i < tagList.size(); i++) {
                        String userName = tagList.get(i).split("~~~")[0];
                        String pattern = "@" + "{" + userName + ":" + "id:" + tagList.get(i).split("~~~")[1] + "}";
                        holder.tvPollQuestion.setText(holder.tvPollQuestion.getText().toString().replace(pattern, userName));
                    }
                    tagList.addAll(generalHelper.getHashTagsFromString(holder.tvPollQuestion.getText().toString()));
                    generalHelper.makeUserTagDataClickable(holder.tvPollQuestion.getText().toString().trim(), tagList, holder.tvPollQuestion);
                    holder.tvPollQuestion.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    holder.tvPollQuestion.setText("");
                    holder.tvPollQuestion.setVisibility(View.GONE);
                }

                // Both counts follow the leading-zero rule used in every branch.
                if (postFeedDataPoll.getCommentCount() != null && !postFeedDataPoll.getCommentCount().isEmpty()) {
                    holder.txtCommentCounts.setText(((Integer.valueOf(postFeedDataPoll.getCommentCount())) < 10 ? "0" : "") + postFeedDataPoll.getCommentCount() + "");
                } else {
                    holder.txtCommentCounts.setText("0");
                }
                if (postFeedDataPoll.getLikes() != null && !postFeedDataPoll.getLikes().isEmpty()) {
                    holder.txtLikeCounts.setText(((Integer.valueOf(postFeedDataPoll.getLikes())) < 10 ? "0" : "") + postFeedDataPoll.getLikes() + "");
                } else {
                    holder.txtLikeCounts.setText("0");
                }

                //For setting poll related data
                int voteCount = 0;
                // The vote total is the sum of each option's hits. Null options and null or empty
                // hits are skipped, so hits "3", "" and "2" give 5. A non-numeric hit throws
                // NumberFormatException.
                if (postFeedDataPoll.getOption() != null && postFeedDataPoll.getOption().size() > 0) {
                    for (int i = 0; i < postFeedDataPoll.getOption().size(); i++) {
                        if (postFeedDataPoll.getOption().get(i) != null && postFeedDataPoll.getOption().get(i).getHits() != null && !postFeedDataPoll.getOption().get(i).getHits().isEmpty()) {
                            voteCount = voteCount + Integer.valueOf(postFeedDataPoll.getOption().get(i).getHits());
                        }
                    }
                }
                // Without an end time the poll counts as "closed". Otherwise getTimeLeftForPoll
                // builds the text from the end time in milliseconds.
                String timeLeft = "closed";
                if (postFeedDataPoll.getPollEndMilli() != null && !postFeedDataPoll.getPollEndMilli().isEmpty()) {
                    timeLeft = generalHelper.getTimeLeftForPoll(Long.valueOf(postFeedDataPoll.getPollEndMilli()));
                }
                // One vote is singular: 1 gives "1 Vote . " followed by the time text, and 5 gives
                // "5 Votes . ".
                if (voteCount == 1) {
                    holder.txtVoteCountWithTime.setText(voteCount + " Vote . " + timeLeft);
                } else {
                    holder.txtVoteCountWithTime.setText(voteCount + " Votes . " + timeLeft);
                }
                // The poll counts as closed only when the time text equals "closed", ignoring
                // case. Both option builders receive this value.
                boolean isPollClosed = timeLeft.equalsIgnoreCase("closed");

                // Options are built only for finished uploads with at least one option.
                // getPollType must be non-null here. Type RADIO (any case) uses the radio group,
                // which also receives the vote-count view; every other type uses check boxes.
                if (!postFeedDataPoll.getUploading() && postFeedDataPoll.getOption() != null && !postFeedDataPoll.getOption().isEmpty()) {
                    if (postFeedDataPoll.getPollType().equalsIgnoreCase("RADIO")) {
                        holder.linearCheckBox.setVisibility(View.GONE);
                        holder.radioGroupPoll.setVisibility(View.VISIBLE);
                        addRadioButtonOptionsPoll(postFeedDataPoll, holder.radioGroupPoll, isPollClosed, position, holder.txtVoteCountWithTime);
                    } else {
                        holder.linearCheckBox.setVisibility(View.VISIBLE);
                        holder.radioGroupPoll.setVisibility(View.GONE);
                        addCheckBoxOptionsPoll(postFeedDataPoll, holder.linearCheckBox, isPollClosed, position);
                    }
                }

                // The heart state follows the same rule as in the other branches.
                if (postFeedDataPoll.getIsLiked() != null && postFeedDataPoll.getIsLiked().equalsIgnoreCase("YES")) {
                    holder.ivLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    holder.ivLike.setImageResource(R.drawable.heart_red);
                } else {
                    holder.ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));
                    holder.ivLike.setImageResource(R.drawable.heart_grey);
                }

                // A tap on the like count opens the like list for this poll's id.
                holder.txtLikeCounts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (postFeedDataPoll != null && postFeedDataPoll.getId() != null) {

                            Intent intent = new Intent(activity, FeedLikeListActivity.class);
                            intent.putExtra("cameFrom", "feedLikeList");
                            intent.putExtra("feedId", postFeedDataPoll.getId());
                            activity.startActivity(intent);
                        }
                    }
                });

                // This like toggle works the same way as in the other branches, with "heart" as
                // the action and the count clamped at zero.
                holder.ivLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (postFeedDataPoll != null && postFeedDataPoll.getId() != null) {
                            String isLikedNew;
                            if (postFeedDataPoll.getIsLiked() == null)
                                postFeedDataPoll.setIsLiked("NO");

                            boolean isLiked = postFeedDataPoll.getIsLiked().equals("YES");

                            if (isLiked) {
                                isLikedNew = "NO";
                                if (postFeedDataPoll.getLikes() == null) {
                                    postFeedDataPoll.setLikes("0");
                                }
                                postFeedDataPoll.setIsLiked("NO");
                                holder.ivLike.setImageResource(R.drawable.heart_grey);
                                if (Integer.parseInt(postFeedDataPoll.getLikes()) != 0) {
                                    postFeedDataPoll.setLikes(String.valueOf(Integer.parseInt(postFeedDataPoll.getLikes()) - 1));
                                }
                                holder.txtLikeCounts.setText((((Integer.valueOf(postFeedDataPoll.getLikes())) < 10) ? "0" : "") + postFeedDataPoll.getLikes() + "");

                                holder.ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));
                            } else {
                                isLikedNew = "YES";
                                if (postFeedDataPoll.getLikes() == null) {
                                    postFeedDataPoll.setLikes("0");
                                }
                                postFeedDataPoll.setIsLiked("YES");
                                holder.ivLike.setImageResource(R.drawable.heart_red);
                                postFeedDataPoll.setLikes(String.valueOf(Integer.parseInt(postFeedDataPoll.getLikes()) + 1));
                                holder.txtLikeCounts.setText((((Integer.valueOf(postFeedDataPoll.getLikes())) < 10) ? "0" : "") + postFeedDataPoll.getLikes() + "");

                                holder.ivLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));


                            }
                            makeLikeApiCall(cameFrom, "heart", null, holder.ivLike, holder.txtLikeCounts, holder.getAdapterPosition(), postFeedDataPoll.getId(), isLikedNew);
                        }
                    }
                });

                // A tap on the vote line opens the detail screen as "POLLS", with the question
                // text as the caption and no media values.
                holder.txtVoteCountWithTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.print("Position on click = " + holder.getAdapterPosition());
                        if (getItemCount() > holder.getAdapterPosition())
                            redirectToDetail(postFeedDataPoll, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), "POLLS", holder.tvPollQuestion.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), "", width, height, "", "", "", false, null, "", "", "");
                    }
                });

                // The comment area and the author area open the same poll detail, guarded by the
                // holder's current position.
                holder.linComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        System.out.print("Position on click = " + holder.getAdapterPosition());
                        if (getItemCount() > holder.getAdapterPosition()) {
                            redirectToDetail(postFeedDataPoll, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), "POLLS", holder.tvPollQuestion.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), "", width, height, "", "", "", false, null, "", "", "");
                        }
                    }
                });

                holder.linProfileInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.print("Position on click = " + holder.getAdapterPosition());
                        if (getItemCount() > holder.getAdapterPosition()) {
                            redirectToDetail(postFeedDataPoll, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), "POLLS", holder.tvPollQuestion.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), "", width, height, "", "", "", false, null, "", "", "");
                        }
                    }
                });

                break;
            }
            // The loader row only shows its spinner, tinted with the event color.
            case LOADING: {//LOADER
                holder.progressBar.setVisibility(View.VISIBLE);
                // SRC_IN replaces the spinner's own color with the event color while keeping its
                // shape.
                holder.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                break;
            }
            // Any other view type binds nothing, and its holder keeps whatever state it had.
            default:
                break;

        }

    }

    /*
     * Backs a RecyclerView of event-feed posts held in feedList, maps each post's type string to a
     * view type, and keeps an optional loading placeholder as the last row while more posts are
     * fetched. Binding helpers fill the author header, load a profile thumbnail or an initial-letter
     * avatar, and open the author profile or the post detail screen through intents. Videos play in a
     * WebView through an embedded YouTube player page. Like taps are sent to the "like_feed" API; on
     * success every other open feed tab is told about the change, and on network error the optimistic
     * UI toggle is rolled back.
     */

    /**
     * Adapter whose rows all come from feedList; the loading placeholder is a real, empty Feed entry
     * in that list, so counts and positions always include it while isLoadingAdded is true.
     */
    @Override
    public int getItemCount() {
        // Includes the loading placeholder row when one has been added.
        return feedList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Codes: 0 header, 1 polls, 2 shared by discussion, photo and selfie, 3 intro, 4 links, 5
        // loading placeholder, 6 any other or missing type, 7 video. The type string is compared
        // ignoring case.
        int viewType;
        Feed feedData = getFeedData(position);
        System.out.println("positions_feed = " + position + " - " + feedData.getFeedType() + " ");
        generalHelper.printLog("positions_feed", position + " - " + feedData.getFeedType() + " ");
        // The placeholder test comes first because the placeholder Feed has no type; for example,
        // with 10 rows and isLoadingAdded set, position 9 yields 5 before any type string is
        // compared.
        if ((position == feedList.size() - 1) && isLoadingAdded)
            viewType = LOADING;
        else if (feedData != null && feedData.getFeedType() != null && feedData.getFeedType().equalsIgnoreCase("HEADER"))
            viewType = HEADER_ITEM;
        else if (feedData != null && feedData.getFeedType() != null && feedData.getFeedType().equalsIgnoreCase("INTRO"))
            viewType = INTEREST_LOOKINGFOR_ITEM;
        else if (feedData != null && feedData.getFeedType() != null && feedData.getFeedType().equalsIgnoreCase("DISCUSSION"))
            viewType = TEXT_IMAGE_ITEM;
        else if (feedData != null && feedData.getFeedType() != null && feedData.getFeedType().equalsIgnoreCase("PHOTO"))
            viewType = TEXT_IMAGE_ITEM;
        else if (feedData != null && feedData.getFeedType() != null && feedData.getFeedType().equalsIgnoreCase("VIDEO"))
            viewType = VIDEO_ITEM;
        else if (feedData != null && feedData.getFeedType() != null && feedData.getFeedType().equalsIgnoreCase("SELFIE"))
            viewType = TEXT_IMAGE_ITEM;
        else if (feedData != null && feedData.getFeedType() != null && feedData.getFeedType().equalsIgnoreCase("LINKS"))
            viewType = LINK_ITEM;
        else if (feedData != null && feedData.getFeedType() != null && feedData.getFeedType().equalsIgnoreCase("POLLS"))
            viewType = POLL_ITEM;
        else
            viewType = UNKNOWN_ITEM;

        return viewType;
    }

    public Feed getFeedData(int position) {
        return feedList.get(position);
    }

    /**
     * Rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5; 8dp at density
     * 2.0 gives 16.5, truncated to 16.
     */
    private int convertDipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (dipValue * metrics.density + 0.5f);
    }

    /**
     * Appends an empty Feed as the placeholder and sets the flag before notifying, so the inserted
     * row is bound with view type 5.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        feedList.add(new Feed());
        notifyItemInserted(feedList.size() - 1);
    }

    /**
     * Removes whatever entry is last, so it must only follow addLoadingFooter and come before new
     * posts are appended; on an empty list it only clears the flag.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        if (feedList != null && feedList.size() > 0) {
            int position = feedList.size() - 1;
            Feed item = feedList.get(position);
            if (item != null) {
                feedList.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * Fills the author header of one row; nothing is touched when the feed or its user is null, so
     * the holder keeps whatever a recycled row last showed.
     */
    public void setUserData(Feed feed, MyViewHolder holder) {
        if (feed != null && feed.getUserId() != null) {
            String name = "";
            // The name is first name, then a space and last name when present; with only a last
            // name the result begins with a space, and that space becomes the initial used for the
            // avatar below.
            if (feed.getUserId().getFirstName() != null && !feed.getUserId().getFirstName().isEmpty())
                name = "" + feed.getUserId().getFirstName();
            if (feed.getUserId().getLastName() != null && !feed.getUserId().getLastName().isEmpty())
                name = name + " " + feed.getUserId().getLastName();

            // An empty name hides the view with INVISIBLE rather than GONE, so the header keeps
            // its layout height.
            if (!name.isEmpty()) {
                holder.txtName.setVisibility(View.VISIBLE);
                holder.txtName.setText(Html.fromHtml(name));
            } else holder.txtName.setVisibility(View.INVISIBLE);


            if (feed.getUserId().getOrganisationName() != null && !feed.getUserId().getOrganisationName().isEmpty()) {
                holder.txtOrganization.setText(Html.fromHtml(feed.getUserId().getOrganisationName()));
                holder.txtOrganization.setVisibility(View.VISIBLE);
            } else {
                holder.txtOrganization.setText("");
                holder.txtOrganization.setVisibility(View.GONE);
            }

            holder.ivProfileImage.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));
            holder.ivProfileImage.setBorderWidth((int) context.getResources().getDimension(R.dimen._1dp));

            // With a thumbnail, the uploaded picture is the main Glide request and the
            // initial-letter avatar is its thumbnail request, so the letter avatar shows until the
            // real picture arrives.
            if (feed.getUserId().getProfilePictures() != null && feed.getUserId().getProfilePictures().getThumb() != null && !feed.getUserId().getProfilePictures().getThumb().isEmpty()) {
                String firstCharacter = "";
                boolean firstLetterCheck = false;
                String imgUrl = "";
                // checkForFirstLetter decides whether the first character gets its own upper-cased
                // letter image; otherwise, or for an empty name, the generic image is requested
                // with the flag false.
                if (!name.equals("")) {
                    firstCharacter = "" + name.charAt(0);
                    firstLetterCheck = GeneralHelper.checkForFirstLetter(firstCharacter);
                    if (firstLetterCheck) {
                        firstCharacter = "" + name.charAt(0);
                        imgUrl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, (firstCharacter).toUpperCase(), true);
                    } else {
                        imgUrl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                    }
                } else {
                    imgUrl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                }

                Glide.with(context)
                        .asBitmap()
                        .load(ServerSettings.MEDIA_URL + "profile/thumb/" + feed.getUserId().getProfilePictures().getThumb()).thumbnail(Glide.with(context).asBitmap().load(imgUrl))
                        .into(holder.ivProfileImage);
            } else {
                // Without a thumbnail, the same initial-letter choice is made, but that image is
                // loaded as the only request.
                String firstCharacter = "";
                boolean firstLetterCheck = false;
                if (!name.equals("")) {
                    firstCharacter = "" + name.charAt(0);
                    firstLetterCheck = GeneralHelper.checkForFirstLetter(firstCharacter);
                    if (firstLetterCheck) {
                        firstCharacter = "" + name.charAt(0);
                        String imgUrl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, (firstCharacter).toUpperCase(), true);
                        Glide.with(context)
                                .asBitmap()
                                .load(imgUrl)
                                .into(holder.ivProfileImage);
                    } else {
                        String imgUrl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                        Glide.with(context)
                                .asBitmap()
                                .load(imgUrl)
                                .into(holder.ivProfileImage);
                    }
                } else {
                    String imgUrl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                    Glide.with(context)
                            .asBitmap()
                            .load(imgUrl)
                            .into(holder.ivProfileImage);
                }
            }

            // Captured in a final local so the click listener below can read the name built by the
            // branches above.
            final String finalName = name;

            // The creation time must be a numeric string of a long; Long.valueOf throws
            // NumberFormatException on anything else.
            if (feed.getLocalCreatedAt() != null && !feed.getLocalCreatedAt().isEmpty()) {
                holder.txtTime.setVisibility(View.VISIBLE);
                holder.txtTime.setText(generalHelper.getTimeAgoForFeed(Long.valueOf(feed.getLocalCreatedAt())));
            } else {
                holder.txtTime.setText("1s");
                holder.txtTime.setVisibility(View.GONE);
            }

            // The profile screen gets the full-size original picture URL, or an empty string when
            // no original name is present.
            final String attendee_image = feed.getUserId().getProfilePictures() != null && feed.getUserId().getProfilePictures().getOrignal() != null && !feed.getUserId().getProfilePictures().getOrignal().equalsIgnoreCase("") ?
                    ServerSettings.MEDIA_URL + "profile/orignal/" + feed.getUserId().getProfilePictures().getOrignal() : "";

            holder.ivProfileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AttendeeProfileActivity.class);
                    // NEW_TASK lets startActivity work even when context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("cameFrom", "AllEventFeedAdapter");
                    intent.putExtra("name", finalName);
                    // Prefixing with an empty string turns a null organisation into the text
                    // "null" rather than a null extra.
                    intent.putExtra("organisation", "" + feed.getUserId().getOrganisationName());
                    intent.putExtra("profileImg", attendee_image);
                    intent.putExtra("targetId", feed.getUserId().getId());
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Opens the post detail screen. The header fields are rebuilt from the feed with the same null
     * and empty checks as setUserData; the rest of the extras are passed through from the caller
     * unchanged.
     */
    public void redirectToDetail(Feed feed, int position, String postedBy, String postType, String info,
                                 String isLike, String commentCount, String likeCount, String fnal_post_url,
                                 int width, int height, String videoType, String videoUrl, String postIntroLink,
                                 boolean isPostCreatedByMeFlag, ArrayList<LikedBy> likedByArrayList, String link,
                                 String tempTitle, String tempDesription) {
        if (feed != null && feed.getUserId() != null) {
            String name = "";
            if (feed.getUserId().getFirstName() != null && !feed.getUserId().getFirstName().isEmpty())
                name = "" + feed.getUserId().getFirstName();
            if (feed.getUserId().getLastName() != null && !feed.getUserId().getLastName().isEmpty())
                name = name + " " + feed.getUserId().getLastName();

            String org = "";
            if (feed.getUserId().getOrganisationName() != null && !feed.getUserId().getOrganisationName().isEmpty())
                org = feed.getUserId().getOrganisationName();

            // Unlike setUserData, only the raw thumbnail file name is passed here, not a full URL.
            String image = "";
            if (feed.getUserId().getProfilePictures() != null && feed.getUserId().getProfilePictures().getThumb() != null && !feed.getUserId().getProfilePictures().getThumb().isEmpty())
                image = feed.getUserId().getProfilePictures().getThumb();

            // Defaults to "1s" when the feed has no creation time; a non-numeric time throws
            // NumberFormatException from Long.valueOf.
            String postTime = "1s";
            if (feed.getLocalCreatedAt() != null && !feed.getLocalCreatedAt().isEmpty())
                postTime = generalHelper.getTimeAgoForFeed(Long.valueOf(feed.getLocalCreatedAt()));

            String gettargetId = "";
            if (feed.getUserId().getId() != null && !feed.getUserId().getId().equals(""))
                gettargetId = feed.getUserId().getId();

            String feedId = "";
            if (feed.getId() != null && !feed.getId().isEmpty())
                feedId = feed.getId();

            // The feed's own info, trimmed, wins over the caller's info argument; the argument is
            // used only when the feed has none.
            String finalInfo = "";
            if (feed.getInfo() != null)
                finalInfo = feed.getInfo().trim();
            else finalInfo = info;

            // Normalises the pinned flag: "1" or any case of "YES" becomes "YES", everything else,
            // including null, becomes "NO".
            String isPinnedPost = "NO";
            if (feed.getIsPinned() != null && (feed.getIsPinned().equals("1") || feed.getIsPinned().equalsIgnoreCase("YES")))
                isPinnedPost = "YES";

            Intent intent = new Intent(context, FeedPostInfoActivity.class);
            intent.putExtra("postedby", postedBy);
            intent.putExtra("feedId", feedId);
            intent.putExtra("name", name);
            intent.putExtra("profileimg", image);
            intent.putExtra("posttype", postType);
            intent.putExtra("organization", org);
            intent.putExtra("posttime", postTime);
            intent.putExtra("image", fnal_post_url);
            intent.putExtra("caption", finalInfo);
            intent.putExtra("is_like", isLike);
            intent.putExtra("comment_count", commentCount);
            intent.putExtra("like_count", likeCount);
            intent.putExtra("width", width);
            intent.putExtra("height", height);
            intent.putExtra("position", position);
            intent.putExtra("videotype", videoType);
            intent.putExtra("videourl", videoUrl);
            intent.putExtra("introtype", postIntroLink);
            intent.putExtra("isownpost", isPostCreatedByMeFlag);
            intent.putExtra("url", link);
            intent.putExtra("desc", tempDesription);
            intent.putExtra("title", tempTitle);
            // The whole Feed object is also passed, so the detail screen gets both it and the
            // flattened fields above.
            intent.putExtra("feedData", feed);
            intent.putExtra("target_id", gettargetId);
            intent.putExtra("isPinned", isPinnedPost);
            intent.putExtra("cameFromScreen", cameFrom);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Builds an HTML page around a YouTube iframe whose onReady handler calls playVideo, so the
     * clip starts as soon as the player loads.
     */
    public void loadYoutubeVideo(WebView webViewFeed, String videoUrl, ProgressBar progressBarVideo) {
        // The video value is HTML-encoded before it is placed in the iframe src, so quotes in it
        // cannot end the attribute; null becomes an empty string.
        String html = "<html><body style='margin:0px;padding:0px;'>" +
                "<script type='text/javascript' src='https://www.youtube.com/iframe_api'></script>" +
                "<script type='text/javascript'>" +
                "function onYouTubeIframeAPIReady()" +
                "{ytplayer=new YT.Player('playerId',{events:{onReady:onPlayerReady}})}" +
                "function onPlayerReady(a){a.target.playVideo();}" +
                "</script>" +
                "<iframe id='playerId' type='text/html' width='100%' height='100%'" +
                " src='https://www.youtube.com/embed/" + TextUtils.htmlEncode(videoUrl == null ? "" : videoUrl) + "?enablejsapi=1&rel=0&showinfo=0&playsinline=1&autoplay=1' " +
                "frameborder='0' allowfullscreen>" +
                "</body></html>";
        final myWebViewClient webClient = new myWebViewClient(progressBarVideo, webViewFeed);
        // Tints the spinner with the event colour read from preferences; Color.parseColor throws
        // IllegalArgumentException if the stored value is not a parseable colour.
        progressBarVideo.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
        webViewFeed.setWebViewClient(webClient);
        // Lifting the user-gesture requirement, only available from API 17, is what lets the
        // autoplay call in the page start playback without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            webViewFeed.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webViewFeed.getSettings().setPluginState(WebSettings.PluginState.ON);
        webViewFeed.setWebChromeClient(new ChromeClient());
        webViewFeed.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // JavaScript is needed for the iframe API script and the onReady handler in the page.
        webViewFeed.getSettings().setJavaScriptEnabled(true);
        webViewFeed.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A null base URL loads the page as inline data; the player and its scripts are then
        // fetched by the iframe itself.
        webViewFeed.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * Ties one progress bar and one WebView to page loading: the bar appears when a new URL is
     * requested and is hidden once the page finishes.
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
            progressBarVideo.setVisibility(View.VISIBLE);
            webViewFeed.setVisibility(View.VISIBLE);
            // The default WebViewClient returns false here, so the WebView still loads the URL
            // itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the bar whatever the page outcome, because onPageFinished runs on both success
            // and failure.
            progressBarVideo.setVisibility(View.GONE);
            webViewFeed.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);
        }
    }

    /**
     * Sends a like or unlike for one post. The caller is expected to have toggled the UI already,
     * because only onError touches the views, and there only to undo that toggle. Offline, nothing
     * is sent and a toast is shown instead.
     */
    public void makeLikeApiCall(String cameFromScreenn, String from, Button btnOfferingLookingFor, ImageView ivLike, TextView txtLikes, int position, final String feed_id, final String finalIsLike) {
        if (InternetReachability.hasConnection(context)) {
            // A new local body object is built for each call; it shadows the adapter field of the
            // same name, and onError reads its isLike to know which toggle to undo.
            final BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = feed_id;
            bodyParameterClass.isLike = finalIsLike;
            allApiCalls.mainResonseApiCall(activity, "like_feed", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    if (response != null) {
                        if (response.getStatus() == 200) {
                            // The type is read from the row at the same position after the
                            // response arrives, so the position must still refer to the same post.
                            String type = feedList.get(position).getFeedType();
                            String updatedData = "";
                            // Only an exact "YES" counts as a like; any other value is reported as
                            // "like_remove".
                            if (finalIsLike.equals("YES"))
                                updatedData = "like_add";
                            else updatedData = "like_remove";

                            // Each type-specific tab is updated only when the post has that type
                            // and the action did not start on that same tab, so the screen that
                            // made the change is never notified again.
                            if (type.equalsIgnoreCase("PHOTO") && !cameFromScreenn.equals("PHOTO")) {
                                if (PhotosEventFeedFragment.feedPostDataUpdateInterface != null)
                                    PhotosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", updatedData, feedList.get(position));
                            }
                            if (type.equalsIgnoreCase("VIDEO") && !cameFromScreenn.equals("VIDEO")) {
                                if (VideosEventFeedFragment.feedPostDataUpdateInterface != null)
                                    VideosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", updatedData, feedList.get(position));
                            }

                            if (type.equalsIgnoreCase("POLLS") && !cameFromScreenn.equals("POLLS")) {
                                if (PollsEventFeedFragment.feedPostDataUpdateInterface != null)
                                    PollsEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", updatedData, feedList.get(position));
                            }

                            if (type.equalsIgnoreCase("INTRO") && !cameFromScreenn.equals("INTRO")) {
                                if (IntroEventFeedFragment.feedPostDataUpdateInterface != null)
                                    IntroEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", updatedData, feedList.get(position));
                            }

                            if (type.equalsIgnoreCase("LINKS") && !cameFromScreenn.equals("LINKS")) {
                                if (LinksEventFeedFragment.feedPostDataUpdateInterface != null)
                                    LinksEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", updatedData, feedList.get(position));
                            }

                            if (type.equalsIgnoreCase("DISCUSSION") && !cameFromScreenn.equals("DISCUSSION")) {
                                if (DiscussionsEventFeedFragment.feedPostDataUpdateInterface != null)
                                    DiscussionsEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", updatedData, feedList.get(position));
                            }

                            if (type.equalsIgnoreCase("SELFIE") && !cameFromScreenn.equals("SELFIE")) {
                                if (SelfiesEventFeedFragment.feedPostDataUpdateInterface != null)
                                    SelfiesEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", updatedData, feedList.get(position));
                            }

                            // The all-feed tab is notified for every type unless the call started
                            // there, marked by the "AllFeed" screen name.
                            if (AllEventFeedFragment.feedPostDataUpdateInterface != null && !cameFromScreenn.equals("AllFeed")) {
                                AllEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", updatedData, feedList.get(position));
                            }

                            if (response.getMessage() != null && !response.getMessage().isEmpty()) {
                                ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                                ViewGroup viewGroup1 = (ViewGroup) viewGroup.getChildAt(0);
                            }
                        } else {
                            // Any status other than 200 goes to the shared status handler with the
                            // code and message as strings.
                            generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                        }
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    // "interest" rows use a button instead of the heart; the rollback restores its
                    // colour and label but leaves the like count alone.
                    if (from.equals("interest")) {
                        if (bodyParameterClass.isLike.equals("YES")) {
                            feedList.get(position).setIsLiked("NO");
                            ((GradientDrawable) btnOfferingLookingFor.getBackground()).setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                            btnOfferingLookingFor.setText("I'm Interested");
                        } else {
                            feedList.get(position).setIsLiked("YES");
                            ((GradientDrawable) btnOfferingLookingFor.getBackground()).setColor(context.getResources().getColor(R.color.disabled_button_color));
                            btnOfferingLookingFor.setText("Interested");
                        }
                    } else {
                        if (bodyParameterClass.isLike.equals("YES")) {
                            feedList.get(position).setIsLiked("NO");
                            // Undoing a like decrements the count only when it is not already
                            // zero, so the count never goes negative; the count must be a numeric
                            // string or Integer.parseInt throws.
                            if (Integer.parseInt(feedList.get(position).getLikes()) != 0)
                                feedList.get(position).setLikes(String.valueOf(Integer.parseInt(feedList.get(position).getLikes()) - 1));
                            txtLikes.setText((((Integer.valueOf(feedList.get(position).getLikes())) < 10) ? "0" : "") + feedList.get(position).getLikes() + "");
                            ivLike.setImageResource(R.drawable.heart_grey);
                            ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));
                        } else {
                            // Undoing an unlike increments the count and restores the red heart
                            // tinted with the event colour.
                            feedList.get(position).setIsLiked("YES");
                            feedList.get(position).setLikes(String.valueOf(Integer.parseInt(feedList.get(position).getLikes()) + 1));
                            txtLikes.setText((((Integer.valueOf(feedList.get(position).getLikes())) < 10) ? "0" : "") + feedList.get(position).getLikes() + "");
                            ivLike.setImageResource(R.drawable.heart_red);
                            ivLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        }
                    }
                }
            });
        } else {
            // The toast is attached to the first child of the activity's content view.
            ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
            ViewGroup viewGroup1 = (ViewGroup) viewGroup.getChildAt(0);
            generalHelper.showToastMessage(viewGroup1, "No internet connection");
        }
    }

    /*
     * Renders a feed post's poll inside a RecyclerView adapter as one row per option, each row holding
     * a radio button above a horizontal bar with a percentage label. The poll method first turns the
     * feed's selected options and poll results into lookups keyed by option id. It then rebuilds the
     * RadioGroup from the option list and decides per row whether results show and whether voting is
     * allowed. Last, it restores the checked state and animates each bar. A user tap rewrites the
     * feed's selected options in memory, bumps the local hit count on a first vote and starts an
     * asynchronous vote request for the feed's adapter position.
     */

    /**
     * Adapter for feed items; it also takes video progress updates and focus changes through the
     * interfaces it implements.
     */
    /**
     * Rebuilds rg from scratch for one poll feed. Each option's radio button gets its index i as
     * id and its option id as tag, so the index reaches the matching row in l1, bar in mProgress
     * and button in rb. When isExpired is true, voting is off; position travels with the vote
     * request.
     */
    private void addRadioButtonOptionsPoll(Feed feed, RadioGroup rg, boolean isExpired, int position, TextView txtVoteCountWithTime) {


        // Holds each option's outer row in option order; the tap listener reaches back into it by
        // button id to reset and highlight rows, so rows must be added in the same order as the
        // buttons.
        List<LinearLayout> l1 = new ArrayList<LinearLayout>();
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Gives each radio button a 3dp margin above and below.
        rprms.setMargins(0, convertDipToPixels(context, 3f), 0, convertDipToPixels(context, 3f));

        // Zero width with weight 1 lets the bar take all the row space left beside the fixed-width
        // percentage label.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                convertDipToPixels(context, 5f), 1.0f);

        params.setMargins(0, 0, convertDipToPixels(context, 8f), 0);


        // These three arrays share option indexes and are sized from the option list, so
        // getOption() must not be null.
        RadioButton[] rb = new RadioButton[feed.getOption().size()];

        TextView[] tv = new TextView[feed.getOption().size()];
        ProgressBar[] mProgress;

        mProgress = new ProgressBar[feed.getOption().size()];

        JSONObject selectedOptions = new JSONObject();

        // Maps option id to its stored choice value; a repeated id keeps the last value. With no
        // selections the object stays empty, which later unchecks every row.
        for (int k = 0; k < feed.getSelectedOptions().size(); k++) {
            try {
                selectedOptions.put(feed.getSelectedOptions().get(k).getId(), feed.getSelectedOptions().get(k).getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject pollResult = new JSONObject();

        // Maps option id to its percentage string from the poll result; it feeds both the label
        // and the bar.
        for (int k = 0; k < feed.getPollResult().size(); k++) {
            try {
                pollResult.put(feed.getPollResult().get(k).getId(), feed.getPollResult().get(k).getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Clearing first means a repeat call on the same group replaces the rows instead of
        // appending to them.
        rg.removeAllViews();
        for (int i = 0; i < feed.getOption().size(); i++) {


                LinearLayout ll = new LinearLayout(context);
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setPadding(convertDipToPixels(context, 11f), 0, 0, 0);
                ll.setLayoutParams(params1);


                LinearLayout ll2 = new LinearLayout(context);
                ll2.setGravity(Gravity.CENTER);
                // params2 is shared by every row; setting the same margins on each pass leaves it
                // unchanged.
                params2.setMargins(convertDipToPixels(context, 5f), 0, convertDipToPixels(context, 16f), convertDipToPixels(context, 8f));
                ll2.setLayoutParams(params2);
                ll2.setOrientation(LinearLayout.HORIZONTAL);

                tv[i] = new TextView(context);
                tv[i].setTextSize(12);
                tv[i].setGravity(Gravity.CENTER);

                tv[i].setTextColor(context.getResources().getColor(R.color.colorPrimary));

                // BASE is the first API level, so this always applies and the label stays on one
                // line.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
                    tv[i].setSingleLine();
                }

                // A fixed 35dp width keeps the labels aligned; "0.00%" stays only until poll
                // results are applied below.
                tv[i].setWidth(convertDipToPixels(context, 35f));
                tv[i].setText("0.00%");

                mProgress[i] = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                mProgress[i].setLayoutParams(params);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mProgress[i].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_deselected));
                }
            // From Lollipop on, the bar is tinted with the event color, which must be a string
            // Color.parseColor accepts, otherwise it throws.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mProgress[i].setProgressTintList(ColorStateList.valueOf(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
            }

                tv[i].setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));


                ll2.addView(mProgress[i]);
                ll2.addView(tv[i]);

                rb[i] = new RadioButton(context);

            // An option with a null or empty title shows "Others".
            if ((feed.getOption().get(i).getTitle() != null) && !feed.getOption().get(i).getTitle().isEmpty()) {
                rb[i].setText(feed.getOption().get(i).getTitle());
            } else {
                rb[i].setText("Others");
            }


                rb[i].setTextSize(16);
                rb[i].setLayoutParams(rprms);


                // A single enabled state mapped to the event color, used to tint the button circle
                // on Lollipop and later.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_enabled}, // enabled
                };

                int[] colors = new int[]{
                        Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))
                };

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                ColorStateList myColorStateList = new ColorStateList(states, colors);
                rb[i].setButtonTintList(myColorStateList);
            }

                rb[i].setTextColor(activity.getResources().getColor(R.color.textPrimary1));


                // The id is the option index, which the listener uses as an array and list index;
                // the tag carries the option id sent with the vote.
                rb[i].setId(i);
                rb[i].setTag(feed.getOption().get(i).getId());
                final int finalI = i;//put the index of current button into finalI
                final ProgressBar[] finalMProgress = mProgress;
                final RadioButton[] finalRb = rb;

                // The listener is set before the checked state is restored below. That restore
                // calls setChecked without a press, so the isPressed guard stops it from counting
                // a vote.
                rb[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        //finalI is the index of the radio button in this case
                        if (buttonView.isPressed())//checked if its changed by user not by app
                        {


                            List<SelectedOption> mSelectedOptionList = new ArrayList<>();


                            // This runs before the selection list is replaced further down, so it
                            // tells whether a "YES" existed before this tap.
                            boolean userHasAlreadyVoted = false;

                            for (int i = 0; i < feed.getSelectedOptions().size(); i++) {
                                if (feed.getSelectedOptions().get(i).getValue().equalsIgnoreCase("YES")) {

                                    userHasAlreadyVoted = true;
                                    break;
                                }
                            }

                            // Only a first vote raises the local hit count. For example, hits "4"
                            // becomes "5" for the option whose id matches the tapped one. Changing
                            // an earlier vote leaves counts as they are. Hits must be an integer
                            // string or Integer.valueOf throws.
                            if (!userHasAlreadyVoted) {
                                if (feed.getOption() != null) {
                                    if (feed.getOption().size() > 0) {
                                        for (int i = 0; i < feed.getOption().size(); i++) {
                                            if (feed.getOption().get(i) != null) {
                                                if (feed.getOption().get(i).getId().equalsIgnoreCase(feed.getOption().get(finalI).getId())) {
                                                    feed.getOption().get(i).setHits((Integer.valueOf(feed.getOption().get(i).getHits()) + 1) + "");
                                                }
                                            }
                                        }

                                    }
                                }
                            }


                            // Resets every row to unchecked and white with its result row shown.
                            // It also builds a fresh selection list with "YES" for the tapped
                            // option id and "NO" for the rest; with three options and the second
                            // tapped, that gives NO, YES, NO.
                            for (int j = 0; j < feed.getOption().size(); j++) {

                                // remove the checked state of previous selected button

                                if (finalRb[j] != null) {

                                    finalRb[j].setChecked(false); // setting the previous checked RadioButton to unchecked.

                                    l1.get(j).getChildAt(1).setVisibility(View.VISIBLE); //setting the visibilty of corresponding percentage bar

                                    l1.get(j).setBackgroundColor(Color.WHITE); //resetting the background color of the option


                                }

                                SelectedOption selectedOption = new SelectedOption();

                                if (feed.getOption().get(j).getId().equalsIgnoreCase(buttonView.getTag().toString())) {

                                    selectedOption.setId(feed.getOption().get(j).getId());
                                    selectedOption.setValue("YES");
                                } else {
                                    selectedOption.setId(feed.getOption().get(j).getId());
                                    selectedOption.setValue("NO");
                                }


                                mSelectedOptionList.add(selectedOption);


                            }

                            // Replacing the feed's selection lets a later rebind restore this
                            // choice and count the user as having voted.
                            feed.setSelectedOptions(mSelectedOptionList);

                            // The reset loop also unchecked the tapped button, so it is checked
                            // again here. It gets the tinted background from opacity "27" and the
                            // selected bar drawable.
                            if (isChecked) {

                                finalRb[buttonView.getId()].setChecked(true);

                                l1.get(buttonView.getId()).setBackgroundColor(Color.parseColor(generalHelper.getEventColorOpacity("27"))); //applying the background color for selected option


                                finalMProgress[buttonView.getId()].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_selected));

                            } else {

                                // For an uncheck, the button stays off with the deselected bar,
                                // and the vote request below still goes out.
                                finalRb[buttonView.getId()].setChecked(false);

                                finalMProgress[buttonView.getId()].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_deselected));

                            }


                            // The tapped button's tag is the option id sent to the server.
                            String pollId = finalRb[buttonView.getId()].getTag().toString();


                            // The vote request runs on the shared thread pool, so it is not queued
                            // behind other AsyncTasks on the default serial executor.
                            new GetPollVoteResponseAsync("RADIO", feed.getId(), pollId, feed, position).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                });

                // The button goes in first and the bar row second; the listener relies on child
                // index 1 of each row being the bar row.
                ll.addView(rb[i]);
                ll.addView(ll2);

                rg.addView(ll);

                // Added to l1 at index i, matching the button id.
                l1.add(ll);


            // An expired poll, or voting switched off with "NO" in preferences, always shows
            // results. The button then becomes plain text: transparent circle, disabled and not
            // clickable.
            if (isExpired || generalHelper.loadPreferences("vote_functionality").equalsIgnoreCase("NO")) {

                ll2.setVisibility(View.VISIBLE);
                rb[i].setPadding(convertDipToPixels(context, 8f), convertDipToPixels(context, 0f), convertDipToPixels(context, 0f), convertDipToPixels(context, 0f));

                rb[i].setButtonDrawable(android.R.color.transparent);

                rb[i].setEnabled(false);
                rb[i].setClickable(false);

            } else {

                rb[i].setPadding(convertDipToPixels(context, 10f), convertDipToPixels(context, 10f), convertDipToPixels(context, 16f), convertDipToPixels(context, 9f));

                rb[i].setEnabled(true);
                rb[i].setClickable(true);

                // With voting open, results show once this user holds a "YES" selection, or when
                // the feed's user id equals the logged-in user id. Otherwise the bar row stays
                // hidden.
                boolean userHasAlreadyVoted = false;

                for (int j = 0; j < feed.getSelectedOptions().size(); j++) {
                    if (feed.getSelectedOptions().get(j).getValue().equalsIgnoreCase("YES")) {

                        userHasAlreadyVoted = true;
                        break;
                    }
                }

                if (userHasAlreadyVoted) {

                    ll2.setVisibility(View.VISIBLE);


                } else {

                    // Any missing or empty part of the feed's user id falls back to an empty
                    // string before the comparison with the logged-in id.
                    String userId = "";

                    if (feed != null) {
                        if (feed.getUserId() != null) {
                            if (feed.getUserId().getId() != null) {
                                if (!feed.getUserId().getId().equals("")) {
                                    userId = feed.getUserId().getId();
                                } else {
                                    userId = "";
                                }
                            } else {
                                userId = "";
                            }
                        } else {
                            userId = "";
                        }
                    } else {
                        userId = "";
                    }

                    if (userId.equals(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                        ll2.setVisibility(View.VISIBLE);

                    } else {

                        ll2.setVisibility(View.GONE);
                    }

                }

            }


                try {


                    // Restores the saved choice. A "YES" entry checks the button and tints its
                    // row; any other value, a missing entry or an empty selection unchecks it on
                    // white. These setChecked calls are not presses, so no vote is sent.
                    if (selectedOptions.length() != 0) {
                        if (selectedOptions.has(feed.getOption().get(i).getId())) {

                            if (selectedOptions.getString(feed.getOption().get(i).getId()).equalsIgnoreCase("YES")) {
                                rb[i].setChecked(true);

                                l1.get(rb[i].getId()).setBackgroundColor(Color.parseColor(generalHelper.getEventColorOpacity("27"))); //applying the background color for selected option

                            } else {
                                l1.get(rb[i].getId()).setBackgroundColor(context.getResources().getColor(R.color.white)); //applying the background color for deselected option
                                rb[i].setChecked(false);
                            }

                        } else {

                            l1.get(rb[i].getId()).setBackgroundColor(context.getResources().getColor(R.color.white)); //applying the background color of deselected option
                            rb[i].setChecked(false);
                        }


                    } else {

                        l1.get(rb[i].getId()).setBackgroundColor(context.getResources().getColor(R.color.white)); //applying the background color of deselected option
                        rb[i].setChecked(false);
                    }

                    ProgressBarAnimation anim;

                    // Percentage strings longer than four characters are cut to four for the
                    // label, so "33.3333" shows "33.3%", while "12.5" shows as is. The bar
                    // animates from 0 to the rounded value, here 33. Values that round to 0, ids
                    // with no result and empty results animate from 0 to 0. The last two show
                    // "0.00%". A value must parse as a float.
                    if (pollResult.length() != 0) {

                        if (pollResult.has(feed.getOption().get(i).getId())) {

                            if (pollResult.getString(feed.getOption().get(i).getId()).length() > 4) {

                                tv[i].setText(pollResult.getString(feed.getOption().get(i).getId()).substring(0, 4) + "%");
                                if (Math.round(Float.parseFloat(pollResult.getString(feed.getOption().get(i).getId()))) != 0) {
                                    anim = new ProgressBarAnimation(mProgress[i], 0, Math.round(Float.parseFloat(pollResult.getString(feed.getOption().get(i).getId()))));

                                } else {
                                    anim = new ProgressBarAnimation(mProgress[i], 0, 0);
                                    mProgress[i].startAnimation(anim);
                                }
                            } else {

                                tv[i].setText(pollResult.getString(feed.getOption().get(i).getId()) + "%");
                                if (Math.round(Float.parseFloat(pollResult.getString(feed.getOption().get(i).getId()))) != 0) {
                                    anim = new ProgressBarAnimation(mProgress[i], 0, Math.round(Float.parseFloat(pollResult.getString(feed.getOption().get(i).getId()))));

                                } else {
                                    anim = new ProgressBarAnimation(mProgress[i], 0, 0);
                                }
                            }

                        } else {

                            anim = new ProgressBarAnimation(mProgress[i], 0, 0);
                            tv[i].setText("0.00%");
                        }

                    } else {

                        anim = new ProgressBarAnimation(mProgress[i], 0, 0);
                        tv[i].setText("0.00%");
                    }

                    // Every branch assigns anim, so each row's bar always runs a one-second
                    // animation.
                    anim.setDuration(1000);
                    mProgress[i].startAnimation(anim);

                } catch (JSONException e) {
                    // A JSON read failure skips the rest of this row's result setup, and the loop
                    // carries on with the next option.
                    e.printStackTrace();
                }


        }


    }

    /*
     * Adapts a list of Feed items to a RecyclerView, building poll option rows with checkboxes, result
     * bars and percentage labels, and moving rows as uploads finish. When a user taps a poll option,
     * the listener updates the in-memory Feed (hit counts and selected options), restyles the row and
     * starts GetPollVoteResponseAsync. getPollVoteResponse is the blocking form POST that returns the
     * server's raw reply. The three addUploadedItem methods share uploadingItemsCount with feedList:
     * each removes a finished row at its old position, reinserts it at the index given by the count,
     * then decrements the count. Every list change is paired with the matching notify call so the
     * RecyclerView stays in step with feedList.
     */
    // Builds one row per poll option and restores the saved votes and result percentages.
    private void addCheckBoxOptionsPoll(final Feed feedModelObj, LinearLayout layoutPoll, final boolean isDisable, final int position) {

        // Rows are added in option order, so arrayList.get(i) is option i's row. This matches the
        // checkbox id set below, which the click listener uses as the index.
        final ArrayList<LinearLayout> arrayList = new ArrayList<>();
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearParamsNew = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, convertDipToPixels(context, 3), 0, convertDipToPixels(context, 3));

        // Zero width with weight 1 lets the bar take all the horizontal space left by the fixed
        // 35dp percentage label.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, convertDipToPixels(context, 5), 1);
        layoutParams1.setMargins(0, 0, convertDipToPixels(context, 8), 0);

        // The views are kept in arrays indexed by option position so the listener can reach the
        // checkbox and bar of the row it belongs to.
        CheckBox[] checkBoxes = new CheckBox[feedModelObj.getOption().size()];
        TextView[] textView = new TextView[feedModelObj.getOption().size()];
        ProgressBar[] progressBar = new ProgressBar[feedModelObj.getOption().size()];


        // Maps option id to the stored vote value. Restoring each checkbox below is then a lookup
        // rather than a scan of selectedOptions per option.
        JSONObject jsonObject = new JSONObject();
        for (int h = 0; h < feedModelObj.getSelectedOptions().size(); h++) {
            try {
                jsonObject.put(feedModelObj.getSelectedOptions().get(h).getId(), feedModelObj.getSelectedOptions().get(h).getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // poll result values keyed by option id
        JSONObject jsonPollCount = new JSONObject();
        for (int k = 0; k < feedModelObj.getPollResult().size(); k++) {
            try {
                // Values are stored as strings and later parsed as floats for the bar length.
                jsonPollCount.put(feedModelObj.getPollResult().get(k).getId(), feedModelObj.getPollResult().get(k).getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The container may still hold rows from an earlier bind of a recycled holder. Clearing it
        // first keeps old rows from piling up.
        layoutPoll.removeAllViews();

        for (int i = 0; i < feedModelObj.getOption().size(); i++) {
            LinearLayout myLinear = new LinearLayout(context);
            myLinear.setOrientation(LinearLayout.VERTICAL);
            myLinear.setPadding(convertDipToPixels(context, 11), 0, 0, 0);
            myLinear.setLayoutParams(linearParams);

            LinearLayout myLinear1 = new LinearLayout(context);
            myLinear1.setGravity(Gravity.CENTER);

            // The same params object is shared by every bar, so these margins are set again with
            // the same values on each pass.
            linearParamsNew.setMargins(convertDipToPixels(context, 5), 0, convertDipToPixels(context, 16), convertDipToPixels(context, 8));

            myLinear1.setLayoutParams(linearParamsNew);
            myLinear1.setOrientation(LinearLayout.HORIZONTAL);

            textView[i] = new TextView(context);
            textView[i].setTextSize(12);
            textView[i].setGravity(Gravity.CENTER);
            textView[i].setTextColor(context.getResources().getColor(R.color.colorPrimary));
            textView[i].setSingleLine();
            textView[i].setWidth(convertDipToPixels(context, 35));

            // Default label for an option with no result; it is overwritten below when
            // jsonPollCount has a value.
            textView[i].setText("0.00%");

            progressBar[i] = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar[i].setLayoutParams(layoutParams1);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                progressBar[i].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_deselected));
            }
            // setProgressTintList exists only from Lollipop, so older devices keep just the
            // drawable set above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressBar[i].setProgressTintList(ColorStateList.valueOf(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
            }
            // Color.parseColor throws IllegalArgumentException if the saved EVENT_COLOR preference
            // is not a valid color string.
            textView[i].setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

            myLinear1.addView(progressBar[i]);
            myLinear1.addView(textView[i]);


            checkBoxes[i] = new CheckBox(context);
            // Options with a null or empty title are shown as Others.
            if (feedModelObj.getOption().get(i).getTitle() != null && !feedModelObj.getOption().get(i).getTitle().isEmpty()) {
                checkBoxes[i].setText(feedModelObj.getOption().get(i).getTitle());
            } else {
                checkBoxes[i].setText("Others");
            }

            checkBoxes[i].setTextSize(16);
            checkBoxes[i].setLayoutParams(layoutParams);
            // A single state-to-color pair that maps the enabled state to the event color. It is
            // applied as a button tint only on Lollipop and later.
            int[][] states = new int[][]{new int[]{android.R.attr.state_enabled}, // enabled
            };
            int[] colors = new int[]{Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))};

            ColorStateList myList = new ColorStateList(states, colors);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                checkBoxes[i].setButtonTintList(myList);
            }
            checkBoxes[i].setTextColor(activity.getResources().getColor(R.color.textPrimary1));
            // Id i doubles as the index into checkBoxes, finalProgressBar and arrayList. The tag
            // holds the server option id that is sent with the vote.
            checkBoxes[i].setId(i);
            checkBoxes[i].setTag(feedModelObj.getOption().get(i).getId());

            // Final copies so the anonymous listener can capture the loop index and the view
            // arrays.
            final int finalI = i;
            final CheckBox[] finalCheckBox = checkBoxes;
            final ProgressBar[] finalProgressBar = progressBar;

            checkBoxes[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Only real presses count. The setChecked calls during the restore below, and
                    // inside this listener, also fire onCheckedChanged; isPressed filters them out
                    // so no vote is sent for them.
                    if (compoundButton.isPressed()) {
                        List<SelectedOption> optionsList = new ArrayList<>();

                        for (int t = 0; t < feedModelObj.getSelectedOptions().size(); t++) {
                            if (feedModelObj.getSelectedOptions().get(t).getValue().equalsIgnoreCase("YES")) {
                                break;
                            }
                        }

                        // Adjusts the local hit count of the tapped option: +1 on check, -1 on
                        // uncheck, but never below 0. Hits are stored as strings, so "4" becomes
                        // "5" on a check.
                        if (feedModelObj.getOption() != null && feedModelObj.getOption().size() > 0) {
                            for (int a = 0; a < feedModelObj.getOption().size(); a++) {
                                if (feedModelObj.getOption().get(a) != null && feedModelObj.getOption().get(a).getId().equalsIgnoreCase(feedModelObj.getOption().get(finalI).getId())) {
                                    if (isChecked) {
                                        feedModelObj.getOption().get(a).setHits("" + (Integer.valueOf(feedModelObj.getOption().get(a).getHits()) + 1));
                                    } else {
                                        if (Integer.valueOf(feedModelObj.getOption().get(a).getHits()) != 0) {
                                            feedModelObj.getOption().get(a).setHits("" + (Integer.valueOf(feedModelObj.getOption().get(a).getHits()) - 1));
                                        }
                                    }
                                }
                            }
                        }

                        // Rebuilds selectedOptions with one entry per option, in option order. The
                        // tapped option gets YES or NO; every other option copies the value at the
                        // same index t of the old list, or NO when the old list has no entry there,
                        // so that list is expected to line up with getOption() by index.
                        for (int t = 0; t < feedModelObj.getOption().size(); t++) {
                            SelectedOption objectSelected = new SelectedOption();
                            if (feedModelObj.getOption().get(t).getId().equalsIgnoreCase(compoundButton.getTag().toString())) {
                                if (isChecked) {
                                    objectSelected.setId(feedModelObj.getOption().get(t).getId());
                                    objectSelected.setValue("YES");
                                } else {
                                    objectSelected.setId(feedModelObj.getOption().get(t).getId());
                                    objectSelected.setValue("NO");
                                }
                            } else {
                                objectSelected.setId(feedModelObj.getOption().get(t).getId());
                                objectSelected.setValue(t < feedModelObj.getSelectedOptions().size() ? feedModelObj.getSelectedOptions().get(t).getValue() : "NO");
                            }
                            optionsList.add(objectSelected);
                        }

                        feedModelObj.setSelectedOptions(optionsList);

                        // A selected row gets the translucent event-color background and the
                        // selected bar drawable. A deselected row goes back to white and the
                        // deselected drawable.
                        if (isChecked) {
                            finalCheckBox[compoundButton.getId()].setChecked(true);
                            arrayList.get(compoundButton.getId()).setBackgroundColor(Color.parseColor(generalHelper.getEventColorOpacity("27")));
                            finalProgressBar[compoundButton.getId()].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_selected));
                        } else {
                            finalCheckBox[compoundButton.getId()].setChecked(false);
                            finalProgressBar[compoundButton.getId()].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_deselected));
                            arrayList.get(compoundButton.getId()).setBackgroundColor(Color.WHITE);
                        }
                        String idOfOption = finalCheckBox[compoundButton.getId()].getTag().toString();
                        // Sends the vote with poll type CHECKBOX, the feed id and the tapped
                        // option's id. The Feed and its adapter position are passed along with
                        // them.
                        new GetPollVoteResponseAsync("CHECKBOX", feedModelObj.getId(), idOfOption, feedModelObj, position)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            });

            myLinear.addView(checkBoxes[i]);
            myLinear.addView(myLinear1);
            layoutPoll.addView(myLinear);

            // Added after the row is attached, so the row for option i sits at index i when the
            // restore code below reads it.
            arrayList.add(myLinear);

            // Voting is open when the caller did not disable it and the vote_functionality
            // preference is not NO. Otherwise the checkbox becomes a disabled label with its box
            // hidden, and the results are always shown.
            if (!isDisable && !generalHelper.loadPreferences("vote_functionality").equalsIgnoreCase("NO")) {
                checkBoxes[i].setEnabled(true);
                checkBoxes[i].setClickable(true);
                checkBoxes[i].setPadding(convertDipToPixels(context, 10), convertDipToPixels(context, 10), convertDipToPixels(context, 16), convertDipToPixels(context, 9));

                // Results stay hidden until the user has a YES on some option, unless the feed
                // belongs to the logged-in user.
                boolean hasValSelect = false;
                for (int y = 0; y < feedModelObj.getSelectedOptions().size(); y++) {
                    if (feedModelObj.getSelectedOptions().get(y).getValue().equalsIgnoreCase("YES")) {
                        hasValSelect = true;
                        break;
                    }
                }

                if (hasValSelect) {
                    myLinear1.setVisibility(View.VISIBLE);
                } else {
                    // Falls back to empty when the owner, or its id, is missing, so the chain
                    // below never dereferences null.
                    String userId = "";
                    if (feedModelObj != null && feedModelObj.getUserId() != null && feedModelObj.getUserId().getId() != null && !feedModelObj.getUserId().getId().equals("")) {
                        userId = feedModelObj.getUserId().getId();
                    }
                    if (userId.equals(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                        myLinear1.setVisibility(View.VISIBLE);
                    } else {
                        myLinear1.setVisibility(View.GONE);
                    }
                }
            } else {
                myLinear1.setVisibility(View.VISIBLE);
                checkBoxes[i].setPadding(convertDipToPixels(context, 8), convertDipToPixels(context, 0), convertDipToPixels(context, 0), convertDipToPixels(context, 0));
                // A transparent button drawable hides the box so only the option text remains.
                checkBoxes[i].setButtonDrawable(android.R.color.transparent);
                checkBoxes[i].setEnabled(false);
                checkBoxes[i].setClickable(false);
            }

            // Restores the check state from jsonObject. Only a stored YES checks the box and tints
            // the row; a NO, a missing id or an empty map all leave it unchecked on white.
            try {
                if (jsonObject.length() != 0) {
                    if (jsonObject.has(feedModelObj.getOption().get(i).getId())) {
                        if (jsonObject.getString(feedModelObj.getOption().get(i).getId()).equalsIgnoreCase("YES")) {
                            checkBoxes[i].setChecked(true);
                            arrayList.get(checkBoxes[i].getId()).setBackgroundColor(Color.parseColor(generalHelper.getEventColorOpacity("27")));
                        } else {
                            arrayList.get(checkBoxes[i].getId()).setBackgroundColor(context.getResources().getColor(R.color.white));
                            checkBoxes[i].setChecked(false);
                        }
                    } else {
                        arrayList.get(checkBoxes[i].getId()).setBackgroundColor(context.getResources().getColor(R.color.white));
                        checkBoxes[i].setChecked(false);
                    }
                } else {
                    arrayList.get(checkBoxes[i].getId()).setBackgroundColor(context.getResources().getColor(R.color.white));
                    checkBoxes[i].setChecked(false);
                }

                ProgressBarAnimation anim = null;
                if (jsonPollCount.length() != 0) {
                    if (jsonPollCount.has(feedModelObj.getOption().get(i).getId())) {
                        // Percent strings longer than four characters are cut to four, so "33.333"
                        // shows as 33.3%. The bar animates from 0 to the rounded value, here 33.
                        if (jsonPollCount.getString(feedModelObj.getOption().get(i).getId()).length() > 4) {
                            textView[i].setText(jsonPollCount.getString(feedModelObj.getOption().get(i).getId()).substring(0, 4) + "%");
                            if (Math.round(Float.parseFloat(jsonPollCount.getString(feedModelObj.getOption().get(i).getId()))) != 0) {
                                anim = new ProgressBarAnimation(finalProgressBar[i], 0, Math.round(Float.parseFloat(jsonPollCount.getString(feedModelObj.getOption().get(i).getId()))));
                            } else {
                                anim = new ProgressBarAnimation(finalProgressBar[i], 0, 0);
                                finalProgressBar[i].startAnimation(anim);
                            }
                        } else {
                            textView[i].setText(jsonPollCount.getString(feedModelObj.getOption().get(i).getId()) + "%");
                            if (Math.round(Float.parseFloat(jsonPollCount.getString(feedModelObj.getOption().get(i).getId()))) != 0) {
                                anim = new ProgressBarAnimation(finalProgressBar[i], 0, Math.round(Float.parseFloat(jsonPollCount.getString(feedModelObj.getOption().get(i).getId()))));
                            } else {
                                anim = new ProgressBarAnimation(finalProgressBar[i], 0, 0);
                            }
                        }
                    } else {
                        // No result for this option, or no results at all: the bar stays at 0 and
                        // the label shows 0.00%.
                        anim = new ProgressBarAnimation(finalProgressBar[i], 0, 0);
                        textView[i].setText("0.00%");
                    }
                } else {
                    anim = new ProgressBarAnimation(finalProgressBar[i], 0, 0);
                    textView[i].setText("0.00%");
                }
                // Every branch assigns anim, so the one-second animation runs for every option.
                anim.setDuration(1000);
                finalProgressBar[i].startAnimation(anim);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the vote as a form with the poll type, feed id, option id and the session fields from
     * BodyParameterClass, and returns the raw response body. execute() blocks until the server
     * answers, so this has to run off the main thread. On an IOException or any other exception it
     * returns the empty string instead of throwing.
     */
    private String getPollVoteResponse(String pollType, String feedId, String optionId) {
        String voteResponse = "";
        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
        try {
            RequestBody formBody = new FormBody.Builder()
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
                    .post(formBody)
                    .build();
            Response response = null;
            try {
                response = okHttpClient.newCall(request).execute();
                // ResponseBody.string() reads the whole body into memory and closes it.
                voteResponse = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return voteResponse;
    }

    /**
     * On success, while at least one upload is counted, moves the finished item from position to
     * index uploadingItemsCount and decrements the count. For example, with count 2 and position 0
     * the item leaves index 0, is inserted at index 2 of the shortened list, and the count drops
     * to 1.
     */
    public void addUploadedItemLogic(boolean isSuccess, int position, Feed feedModel, String statusCode, String message) {
        generalHelper.printLog("total_item_in_upload", "upload count" + uploadingItemsCount);
        // Runs before the success check, so the status is reported even when nothing moves.
        generalHelper.statusCodeResponse(activity, context, statusCode, message);
        if (isSuccess && uploadingItemsCount >= 1) {
            feedList.remove(position);
            notifyItemRemoved(position);
            // A poll is reinserted only if its id does not already appear in the first few rows.
            if (feedModel.getFeedType().equalsIgnoreCase("POLLS")) {
                int feedSize;
                // At most four rows are checked: with 5 or more items indices 0 to 3, with fewer
                // every row. For example, 3 items scans indices 0 to 2.
                if (feedList.size() >= 5) {
                    feedSize = 4;
                } else {
                    feedSize = feedList.size();
                }
                System.out.println("Adapter feed size" + feedList.size() + " loopsize = " + feedSize);
                boolean isDuplicate = false;
                for (int h = 0; h < feedSize; h++) {
                    if (feedList.get(h).getId() != null) {
                        if (feedModel.getId().trim().equalsIgnoreCase(feedList.get(h).getId().trim())) {
                            isDuplicate = true;
                            break;
                        }
                    }
                }
                // When a duplicate is found the finished row stays removed, yet the count below is
                // still decremented.
                if (!isDuplicate) {
                    feedList.add(uploadingItemsCount, feedModel);
                    notifyItemInserted(uploadingItemsCount);
                }
            } else {
                feedList.add(uploadingItemsCount, feedModel);
                notifyItemInserted(uploadingItemsCount);
            }

            generalHelper.printLog("positions_of_item", "Old position" + position + " new position = " + uploadingItemsCount);
            uploadingItemsCount--;
            // After the last counted upload finishes, a full refresh rebinds every row.
            if (uploadingItemsCount == 0) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Variant that deduplicates polls first. A poll whose id is already in the first four rows has
     * that earlier copy removed, whether or not the upload succeeded. On success the row at
     * position is removed only when no such copy was found, and the finished item is then inserted
     * at uploadingItemsCount.
     */
    public void addUploadedItemLogicDemo(boolean isSuccess, int position, Feed feedModel, String statusCode, String message) {
        generalHelper.printLog("total_item_in_upload", "upload count" + uploadingItemsCount);
        generalHelper.statusCodeResponse(activity, context, statusCode, message);

        boolean isDuplicate = false;
        if (feedModel.getFeedType().equalsIgnoreCase("POLLS")) {
            int feedSize;
            if (feedList.size() >= 5) {
                feedSize = 4;
            } else {
                feedSize = feedList.size();
            }
            System.out.println("Adapter feed size" + feedList.size() + " loopsize = " + feedSize);
            for (int h = 0; h < feedSize; h++) {
                if (feedList.get(h).getId() != null) {
                    if (feedModel.getId().trim().equalsIgnoreCase(feedList.get(h).getId().trim())) {
                        isDuplicate = true;

                        // Indices shift after remove(h), so the loop stops at once instead of
                        // continuing with stale indices.
                        feedList.remove(h);
                        notifyItemRemoved(h);
                        break;
                    }
                }
            }
        }
        // Either the duplicate or the row at position is removed, never both, and one item is
        // inserted, so a successful call leaves the list size unchanged.
        if (isSuccess && uploadingItemsCount >= 1) {
            if (!isDuplicate) {
                feedList.remove(position);
                notifyItemRemoved(position);
            }
            feedList.add(uploadingItemsCount, feedModel);
            notifyItemInserted(uploadingItemsCount);

            generalHelper.printLog("positions_of_item", "Old position" + position + " new position = " + uploadingItemsCount);
            uploadingItemsCount--;
            // After the last counted upload, non-poll feeds get a full refresh. Polls rebind only
            // rows 0 to position, so position 2 refreshes rows 0, 1 and 2.
            if (uploadingItemsCount == 0) {
                if (!feedModel.getFeedType().equalsIgnoreCase("POLLS")) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRangeChanged(0, position + 1);
                }
            }
        }
    }

    /**
     * Performs the same move and decrement as addUploadedItemLogic, but with no duplicate check
     * and no full refresh when the count reaches zero.
     */
    public void addUploadedItemLogicForVideo(boolean isSuccess, int position, Feed feedModel, String statusCode, String message) {
        generalHelper.printLog("total_item_in_upload", "upload count" + uploadingItemsCount);
        generalHelper.statusCodeResponse(activity, context, statusCode, message);
        if (isSuccess && uploadingItemsCount >= 1) {
            feedList.remove(position);
            notifyItemRemoved(position);

            feedList.add(uploadingItemsCount, feedModel);
            notifyItemInserted(uploadingItemsCount);

            generalHelper.printLog("positions_of_item", "Old position" + position + " new position = " + uploadingItemsCount);
            uploadingItemsCount--;
        }
    }

    /*
     * Keeps a feed list in which index 0 is left alone, posts still uploading sit at indices 1 through
     * uploadingItemsCount, and all other feeds follow. The add and remove methods change that block
     * and the counter, then tell the RecyclerView what changed. They also hand the new count and list
     * to the all-feed fragment's static listener, and to the listener of the one type fragment that
     * matches cameFrom. getFeedObjectForUploading turns a queued upload into a placeholder Feed marked
     * "Posting". sendProgress shows video progress on a holder.
     */

    /**
     * Adapter that drives the event feed list.
     * Handles adding and removing uploading placeholders, pushing upload state
     * to the feed fragments, opening the like list, pinning a feed, building a feed
     * from queued uploads, and reporting video upload progress.
     */
    /**
     * Shows the status message through generalHelper, then shrinks the uploading block. The
     * listener calls below run before the posted Runnable, so they get the count as it was on
     * entry, not the lowered one.
     */
    public void removeUploadingItem(int statusCodeResponse, String status, String msg) {

        generalHelper.statusCodeResponse(activity, context, status, msg);
        // The Runnable runs on a later pass of the thread's message loop, after this method
        // returns. The count is lowered there, not right away.
        new Handler().post(new Runnable() {
            public void run() {

                // With more than one placeholder, rows 1 through count are refreshed and the count
                // drops by one. With exactly one or zero, the whole list is redrawn, and a count
                // of one drops to zero.
                if (uploadingItemsCount > 1) {
                    notifyItemRangeChanged(1, uploadingItemsCount);
                    uploadingItemsCount--;
                } else {
                    if (uploadingItemsCount == 1)
                        uploadingItemsCount--;
                    notifyDataSetChanged();
                }
            }
        });


        // The all-feed fragment is always told when its listener is set; the type checks that
        // follow add at most one more fragment.
        if (AllEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
            AllEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                    .updateOrNewObject(uploadingItemsCount, "YES", feedList);

        if (cameFrom.equals("PHOTO"))
            if (PhotosEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
                PhotosEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                        .updateOrNewObject(uploadingItemsCount, "YES", feedList);

        if (cameFrom.equals("VIDEO"))
            if (VideosEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
                VideosEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                        .updateOrNewObject(uploadingItemsCount, "YES", feedList);

        if (cameFrom.equals("POLLS"))
            if (PollsEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
                PollsEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                        .updateOrNewObject(uploadingItemsCount, "YES", feedList);

        if (cameFrom.equals("INTRO"))
            if (IntroEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
                IntroEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                        .updateOrNewObject(uploadingItemsCount, "YES", feedList);

        if (cameFrom.equals("LINKS"))
            if (LinksEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
                LinksEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                        .updateOrNewObject(uploadingItemsCount, "YES", feedList);

        if (cameFrom.equals("DISCUSSION"))
            if (DiscussionsEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
                DiscussionsEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                        .updateOrNewObject(uploadingItemsCount, "YES", feedList);

        if (cameFrom.equals("SELFIE"))
            if (SelfiesEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
                SelfiesEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                        .updateOrNewObject(uploadingItemsCount, "YES", feedList);
    }

    /**
     * Each new placeholder goes at the end of the uploading block. With count 0, the count becomes
     * 1 and the feed goes in at index 1; a second call puts it at index 2, after the first.
     */
    public void addUploadingView(Feed feed) {


        uploadingItemsCount++;

        if (feedList == null)
            feedList = new ArrayList<>();

        // List.add shifts every later item down by one, so the first normal feed moves from index
        // count to count + 1.
        feedList.add(uploadingItemsCount, feed);

        if (AllEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
            AllEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                    .updateOrNewObject(uploadingItemsCount, "YES", feedList);


        // A fragment for one type is told only when both the feed's type (any case) and cameFrom
        // (exact case) match. A null feed or a null type reaches only the all-feed fragment.
        if (feed != null && feed.getFeedType() != null) {
            if (feed.getFeedType().equalsIgnoreCase("PHOTO") && cameFrom.equals("PHOTO"))
                if (PhotosEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
                    PhotosEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                            .updateOrNewObject(uploadingItemsCount, "YES", feedList);

            if (feed.getFeedType().equalsIgnoreCase("VIDEO") && cameFrom.equals("VIDEO"))
                if (VideosEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
                    VideosEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                            .updateOrNewObject(uploadingItemsCount, "YES", feedList);

            if (feed.getFeedType().equalsIgnoreCase("POLLS") && cameFrom.equals("POLLS"))
                if (PollsEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
                    PollsEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                            .updateOrNewObject(uploadingItemsCount, "YES", feedList);

            if (feed.getFeedType().equalsIgnoreCase("INTRO") && cameFrom.equals("INTRO"))
                if (IntroEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
                    IntroEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                            .updateOrNewObject(uploadingItemsCount, "YES", feedList);

            if (feed.getFeedType().equalsIgnoreCase("LINKS") && cameFrom.equals("LINKS"))
                if (LinksEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
                    LinksEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                            .updateOrNewObject(uploadingItemsCount, "YES", feedList);

            if (feed.getFeedType().equalsIgnoreCase("DISCUSSION") && cameFrom.equals("DISCUSSION"))
                if (DiscussionsEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
                    DiscussionsEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                            .updateOrNewObject(uploadingItemsCount, "YES", feedList);

            if (feed.getFeedType().equalsIgnoreCase("SELFIE") && cameFrom.equals("SELFIE"))
                if (SelfiesEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
                    SelfiesEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                            .updateOrNewObject(uploadingItemsCount, "YES", feedList);

        }


        // Only the new row is announced, so the RecyclerView can animate it in instead of
        // redrawing the whole list.
        notifyItemInserted(uploadingItemsCount);
    }

    /**
     * Inserts at the same place as addUploadingView, but tells no fragment and redraws the whole
     * list.
     */
    public void addUploadingView1(Feed feed) {
        uploadingItemsCount++;

        if (feedList == null)
            feedList = new ArrayList<>();

        feedList.add(uploadingItemsCount, feed);

        notifyDataSetChanged();
    }

    /**
     * Lowers the count only when it is at least 1, so it never goes below 0. Rows 1 through count
     * are refreshed before it drops.
     */
    public void itemUploadedOrCancelled() {
        if (uploadingItemsCount >= 1) {
            notifyItemRangeChanged(1, uploadingItemsCount);
            uploadingItemsCount--;
        }
    }


    /**
     * Always inserts at index 1 and changes neither the count nor the view. The caller must keep
     * uploadingItemsCount in line and call notify itself.
     */
    public void addUploadingViewWithoutNotify(Feed feed) {

        if (feedList == null)
            feedList = new ArrayList<>();

        feedList.add(1, feed);

    }

    /**
     * Does nothing unless the feed and its id are both non-null.
     */
    public void openLikeList(Feed data) {

        if (data != null && data.getId() != null) {

            Intent likeListIntent = new Intent(activity, FeedLikeListActivity.class);
            likeListIntent.putExtra("cameFrom", "feedLikeList");
            likeListIntent.putExtra("feedId", data.getId());
            likeListIntent.putExtra("title", "Interests");
            // FLAG_ACTIVITY_NEW_TASK starts the like list in a new task, outside the current
            // activity's stack.
            likeListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(likeListIntent);
        }
    }

    /**
     * The position is an index before removal. Example: with count 2, pinning the item at 5
     * removes it and puts it back at 3. Any items that were at 3 and 4 move down to 4 and 5.
     */
    public void updateFeedPositionWhenPin(int position) {

        Feed item = feedList.get(position);
        item.setIsPinned("1");
        feedList.remove(position);

        // Pinned feeds go right after the uploading placeholders
        feedList.add(uploadingItemsCount + 1, item);
        notifyDataSetChanged();

    }

    /**
     * Only the first queued post is read; any others in the list are ignored. An empty list, a
     * null list or a null first element returns null, and the upload preference is left unchanged.
     */
    public Feed getFeedObjectForUploading(List<UploadPrefrence.Post> feed) {

        if (feed != null && feed.size() > 0 && feed.get(0) != null) {
            Feed feedObj = new Feed();
            feedObj.setUploadId(feed.get(0).getUploadId());
            feedObj.setFeedType(feed.get(0).getFeedType());
            feedObj.setInfo(feed.get(0).getInfo());

            if (feed.get(0).getFeedType() != null) {
                if (feed.get(0).getFeedType().equals("VIDEO")) {
                    feedObj.setVideoSubType(feed.get(0).getVideoSubType());

                    // For VIDEO, the sub-type decides the fields: "YOUTUBE" stores the video id
                    // and uses the media path as the image URL; "NATIVE" (any case) keeps the
                    // media path as the media path.
                    if (feed.get(0).getVideoSubType().equals("YOUTUBE")) {
                        feedObj.setVideo(feed.get(0).getVideoId());
                        feedObj.setImageUrl(feed.get(0).getMediaPath());

                    } else {
                        if (feed.get(0).getVideoSubType().equalsIgnoreCase("NATIVE")) {
                            feedObj.setMediaPath(feed.get(0).getMediaPath());
                        }
                    }
                }

                if (feed.get(0).getFeedType().equals("LINKS")) {
                    feedObj.setImageUrl(feed.get(0).getMediaPath());
                }

                if (feed.get(0).getFeedType().equals("PHOTO")) {
                    feedObj.setMediaPath(feed.get(0).getMediaPath());
                }

                // For INTRO, the intro type comes from the post's video sub-type.
                if (feed.get(0).getFeedType().equals("INTRO")) {
                    feedObj.setIntroType(feed.get(0).getVideoSubType());
                }

                if (feed.get(0).getFeedType().equalsIgnoreCase("POLLS")) {
                    feedObj.setPollQuestion(feed.get(0).getPollQuestion());
                    feedObj.setPollStartMilli(feed.get(0).getPollStartMilli());
                    feedObj.setPollEndMilli(feed.get(0).getPollEndMilli());
                    feedObj.setPollCommaSperatedOption(feed.get(0).getOptions());
                    feedObj.setPollIsOther(feed.get(0).getIsOther());
                    feedObj.setPollType(feed.get(0).getPollType());
                }
            }

            feedObj.setUrl(feed.get(0).getUrl());
            feedObj.setTitle(feed.get(0).getTitle());
            feedObj.setDescription(feed.get(0).getDesc());
            feedObj.setUploading(true);
            feedObj.setUploadStatus("Posting");

            // Saves the "Posting" status against the upload id and type, so the stored upload
            // state matches the placeholder that is returned.
            uploadPrefrence.changeMediaUploadPrefrence(feed.get(0).getUploadId(), feed.get(0).getFeedType(), "Posting");

            return feedObj;
        }

        return null;
    }

    /**
     * Shows the progress bar and status text on the given holder and marks the feed at position as
     * "Posting". Position must be a valid index in feedList.
     */
    @Override
    public void sendProgress(int progress, MyViewHolder holder, int position) {
        System.out.println("Something with uploaded in adapter - " + progress);

        videoProgess = progress;
        // Update the progress.
        holder.uploadProgress.setVisibility(View.VISIBLE);
        holder.uploadProgress.setProgress(progress);
        holder.txtStatus.setText("Posting + " + progress);
        feedList.get(position).setUploadStatus("Posting");

        // The whole list is redrawn on every progress update, not only the row being updated.
        notifyDataSetChanged();
    }

    /*
     * Builds and runs a full-screen form for creating a poll from inside a feed list adapter.
     * showPollDialog resets the form state, inflates the dialog, paints every widget with the event
     * color from saved preferences, and wires the listeners. Eight boolean flags shared by those
     * listeners record which inputs are filled, and each listener recomputes the same conjunction of
     * them to enable or disable the post button. The pickers write both the visible text and the
     * selected* strings, which the post handler reads later. A valid poll is saved as an upload record
     * keyed by the current timestamp and then handed to whichever feed fragments have registered an
     * upload receiver.
     */

    /**
     * Besides the list role, the adapter implements the video progress callback and a focus listener;
     * that focus listener is attached to all ten option fields in showPollDialog. The poll form's
     * widgets and flags are fields rather than locals, so all the anonymous listeners created in
     * showPollDialog read and write one shared state. Each new call of showPollDialog overwrites that
     * state for the dialog it opens.
     */
    /**
     * Must run on the UI thread with context and activity already set. The steps run in order: the
     * shared form state is reset, the dialog is shown and its views are looked up and themed, and
     * then the listeners are attached. The start flags are set just before the listeners are
     * attached, so the poll counts as starting immediately until the checkbox is cleared.
     */
    public void showPollDialog() {

        // These are fields shared with the listeners of any earlier dialog. Without this reset, a
        // reopened form could begin with some of the post-button conditions already met.
        selectedStartDate = "";
        selectedStartTime = "";
        selectedEndDate = "";
        selectedEndTime = "";

        questionAdded = false;
        firstOption = false;
        secondOption = false;
        selectImmedtialy = false;
        startData = false;
        startTime = false;
        endDate = false;
        endTime = false;

        selectedStartTime = "";
        selectedStartDate = "";

        // Built once and then reused by every later dialog.
        if (uploadPrefrence == null) {
            uploadPrefrence = new UploadPrefrence(context);
        }


        // Loaded again on each call, so the focus listener below always animates with the instance
        // bound to the current activity.
        anim = AnimationUtils.loadAnimation(activity, R.anim.scale_text);

        // Full-screen dialog: the window is stretched to MATCH_PARENT after the content is set,
        // and its background is made transparent so only the layout's own backgrounds show.
        final Dialog dialogPoll = new Dialog(context, R.style.DialogTheme);
        dialogPoll.setContentView(R.layout.layout_create_poll);
        dialogPoll.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogPoll.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The dialog is shown first; findViewById on a Dialog searches the content view set above,
        // so the lookups below work once the content is in place.
        dialogPoll.show();

        final Toolbar toolbar;
        toolbar = (Toolbar) dialogPoll.findViewById(R.id.toolbar_create_poll);
        // The close icon dismisses the dialog without saving anything. The next call starts from a
        // reset form anyway.
        toolbar.setNavigationIcon(R.drawable.close_icon_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogPoll.dismiss();


            }
        });

        // A fresh helper replaces the public field on every call, so code outside this method that
        // reads generalHelper sees the last dialog's instance.
        generalHelper = new GeneralHelper(context);

        // The event color string must be in a form Color.parseColor accepts, such as #RRGGBB;
        // otherwise every parse in this method throws IllegalArgumentException and the dialog
        // setup stops partway.
        final String eventColor = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        toolbar.setBackgroundColor(Color.parseColor(eventColor));


        tvUserNamePoll = (TextView) dialogPoll.findViewById(R.id.tvUserNamePoll);
        ivUserProfilePoll = (ImageView) dialogPoll.findViewById(R.id.ivUserProfilePoll);
        linearImageBGPoll = (LinearLayout) dialogPoll.findViewById(R.id.linearImageBGPoll);
        // The background is cast to GradientDrawable, so the layout must give this view a shape
        // background. Only its fill color is replaced with the event color.
        GradientDrawable bgColorShape = (GradientDrawable) linearImageBGPoll.getBackground();
        bgColorShape.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        String userName = "";

        // The name is the first name, then a space and the last name. With only a last name stored
        // the result starts with that space, and with neither it stays empty.
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).isEmpty()) {
            userName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
        }
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME).isEmpty()) {
            userName = userName + " " + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME);
        }

        // Html.fromHtml interprets the name as HTML, so entities or tags inside a stored name are
        // rendered rather than shown literally.
        tvUserNamePoll.setText(Html.fromHtml(userName));

        // Glide for fall back and default
        String fallBackImage = "";
        // The fallback avatar comes from GeneralHelper. It is a letter image, with the letter
        // upper-cased, when checkForFirstLetter accepts the name's first character; otherwise it
        // is the generic image requested with an empty letter and false. A leading space from a
        // missing first name is the character tested.
        if (!userName.equals("")) {
            if (GeneralHelper.checkForFirstLetter("" + userName.charAt(0))) {
                fallBackImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + userName.charAt(0)).toUpperCase(), true);

            } else {
                fallBackImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);

            }
        } else {
            fallBackImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
        }

        String profileImageUrl = "";

        // A profile URL is built only when a thumbnail name is stored; it is the fixed thumb path
        // followed by that name.
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB).isEmpty()) {
            profileImageUrl = ServerSettings.MEDIA_URL + "profile/thumb/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB);
        }

        // Three cases. With both a fallback and a profile URL, the fallback is a thumbnail request
        // shown until the profile image arrives. With only a fallback, that image is loaded alone.
        // With only a profile URL, it is loaded with no placeholder. With neither, the image view
        // keeps whatever the layout gave it.
        if (!fallBackImage.isEmpty()) {
            if (!profileImageUrl.isEmpty()) {
                Glide.with(activity)
                        .asBitmap()
                        .load(profileImageUrl)
                        .thumbnail(
                                Glide.with(activity).asBitmap().load(fallBackImage)).into(ivUserProfilePoll);
            } else {
                Glide.with(activity)
                        .asBitmap()
                        .load(fallBackImage)
                        .thumbnail(
                                Glide.with(activity).asBitmap().load(fallBackImage)).into(ivUserProfilePoll);
            }
        } else {
            if (!profileImageUrl.isEmpty()) {
                Glide.with(activity)
                        .asBitmap()
                        .load(profileImageUrl).into(ivUserProfilePoll);
            }

        }

        tvStartDatePoll = (TextView) dialogPoll.findViewById(R.id.tvStartDatePoll);
        tvStartTimePoll = (TextView) dialogPoll.findViewById(R.id.tvStartTimePoll);
        tvCloseDatePoll = (TextView) dialogPoll.findViewById(R.id.tvCloseDatePoll);
        tvCloseTimePoll = (TextView) dialogPoll.findViewById(R.id.tvCloseTimePoll);

        etCreatePost = (EditText) dialogPoll.findViewById(R.id.etCreatePost);
        etPollOption1 = (EditText) dialogPoll.findViewById(R.id.etPollOption1);
        etPollOption2 = (EditText) dialogPoll.findViewById(R.id.etPollOption2);
        etPollOption3 = (EditText) dialogPoll.findViewById(R.id.etPollOption3);
        etPollOption4 = (EditText) dialogPoll.findViewById(R.id.etPollOption4);
        etPollOption5 = (EditText) dialogPoll.findViewById(R.id.etPollOption5);
        etPollOption6 = (EditText) dialogPoll.findViewById(R.id.etPollOption6);
        etPollOption7 = (EditText) dialogPoll.findViewById(R.id.etPollOption7);
        etPollOption8 = (EditText) dialogPoll.findViewById(R.id.etPollOption8);
        etPollOption9 = (EditText) dialogPoll.findViewById(R.id.etPollOption9);
        etPollOption10 = (EditText) dialogPoll.findViewById(R.id.etPollOption10);

        inputPollOption1 = (TextInputLayout) dialogPoll.findViewById(R.id.inputPollOption1);
        inputPollOption2 = (TextInputLayout) dialogPoll.findViewById(R.id.inputPollOption2);
        inputPollOption3 = (TextInputLayout) dialogPoll.findViewById(R.id.inputPollOption3);
        inputPollOption4 = (TextInputLayout) dialogPoll.findViewById(R.id.inputPollOption4);
        inputPollOption5 = (TextInputLayout) dialogPoll.findViewById(R.id.inputPollOption5);
        inputPollOption6 = (TextInputLayout) dialogPoll.findViewById(R.id.inputPollOption6);
        inputPollOption7 = (TextInputLayout) dialogPoll.findViewById(R.id.inputPollOption7);
        inputPollOption8 = (TextInputLayout) dialogPoll.findViewById(R.id.inputPollOption8);
        inputPollOption9 = (TextInputLayout) dialogPoll.findViewById(R.id.inputPollOption9);
        inputPollOption10 = (TextInputLayout) dialogPoll.findViewById(R.id.inputPollOption10);

        // Every option field reports focus changes to this adapter's own onFocusChange; the
        // question field gets a separate listener further down.
        etPollOption1.setOnFocusChangeListener(this);
        etPollOption2.setOnFocusChangeListener(this);
        etPollOption3.setOnFocusChangeListener(this);
        etPollOption4.setOnFocusChangeListener(this);
        etPollOption5.setOnFocusChangeListener(this);
        etPollOption6.setOnFocusChangeListener(this);
        etPollOption7.setOnFocusChangeListener(this);
        etPollOption8.setOnFocusChangeListener(this);
        etPollOption9.setOnFocusChangeListener(this);
        etPollOption10.setOnFocusChangeListener(this);

        cbImmediately = (AppCompatCheckBox) dialogPoll.findViewById(R.id.cbImmediately);
        cbMultiple = (AppCompatCheckBox) dialogPoll.findViewById(R.id.cbMultiple);
        cbOther = (AppCompatCheckBox) dialogPoll.findViewById(R.id.cbOther);

        // A one-entry ColorStateList that maps the enabled state to the event color; it is shared
        // by the three checkboxes.
        int[][] mColorState = {{android.R.attr.state_enabled}};
        int[] mColorList = new int[]{Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))};
        ColorStateList colorStateList = new ColorStateList(mColorState, mColorList);

        // setButtonTintList exists only from API 21, so on older devices the checkboxes keep their
        // theme color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cbImmediately.setButtonTintList(colorStateList);
            cbOther.setButtonTintList(colorStateList);
            cbMultiple.setButtonTintList(colorStateList);
        }

        linearImmediately = (LinearLayout) dialogPoll.findViewById(R.id.linearImmediately);

        // Only the API 21 branch recolors the status bar. It clears the translucent flag, lets the
        // layout extend behind the bars, and sets the status bar to the event color;
        // setStatusBarColor itself exists only from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            dialogPoll.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dialogPoll.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                dialogPoll.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialogPoll.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                dialogPoll.getWindow().setStatusBarColor(Color.parseColor(eventColor));
            }
        }

        // The title view sits inside the toolbar layout, so it is looked up from the toolbar
        // rather than from the dialog.
        toolbar_title1 = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title1.setText("Create Poll");

        questionInactive = dialogPoll.findViewById(R.id.questionInactive);
        questionActive = dialogPoll.findViewById(R.id.questionActive);
        option1Active = dialogPoll.findViewById(R.id.option1Active);
        option1Inactive = dialogPoll.findViewById(R.id.option1Inactive);
        option2Active = dialogPoll.findViewById(R.id.option2Active);
        option2Inactive = dialogPoll.findViewById(R.id.option2Inactive);
        option3Active = dialogPoll.findViewById(R.id.option3Active);
        option3Inactive = dialogPoll.findViewById(R.id.option3Inactive);
        option4Active = dialogPoll.findViewById(R.id.option4Active);
        option4Inactive = dialogPoll.findViewById(R.id.option4Inactive);
        option5Active = dialogPoll.findViewById(R.id.option5Active);
        option5Inactive = dialogPoll.findViewById(R.id.option5Inactive);
        option6Active = dialogPoll.findViewById(R.id.option6Active);
        option6Inactive = dialogPoll.findViewById(R.id.option6Inactive);
        option7Active = dialogPoll.findViewById(R.id.option7Active);
        option7Inactive = dialogPoll.findViewById(R.id.option7Inactive);
        option8Active = dialogPoll.findViewById(R.id.option8Active);
        option8Inactive = dialogPoll.findViewById(R.id.option8Inactive);
        option9Active = dialogPoll.findViewById(R.id.option9Active);
        option9Inactive = dialogPoll.findViewById(R.id.option9Inactive);
        option10Active = dialogPoll.findViewById(R.id.option10Active);
        option10Inactive = dialogPoll.findViewById(R.id.option10Inactive);

        // The question wrapper is kept local because only the theming calls below need it.
        final TextInputLayout inputQuestion = (TextInputLayout) dialogPoll.findViewById(R.id.inputQuestion);

        relOption2 = (RelativeLayout) dialogPoll.findViewById(R.id.relOption2);
        relOption3 = (RelativeLayout) dialogPoll.findViewById(R.id.relOption3);
        relOption4 = (RelativeLayout) dialogPoll.findViewById(R.id.relOption4);
        relOption5 = (RelativeLayout) dialogPoll.findViewById(R.id.relOption5);
        relOption6 = (RelativeLayout) dialogPoll.findViewById(R.id.relOption6);
        relOption7 = (RelativeLayout) dialogPoll.findViewById(R.id.relOption7);
        relOption8 = (RelativeLayout) dialogPoll.findViewById(R.id.relOption8);
        relOption9 = (RelativeLayout) dialogPoll.findViewById(R.id.relOption9);
        relOption10 = (RelativeLayout) dialogPoll.findViewById(R.id.relOption10);

        // Only the active underlines take the event color; the inactive ones keep the color from
        // the layout.
        questionActive.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option1Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option2Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option3Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option4Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option5Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option6Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option7Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option8Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option9Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option10Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        // The cursors and floating labels follow the event color, so a focused field matches the
        // toolbar.
        generalHelper.setCursorDrawableColor(etCreatePost, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption1, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption2, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption3, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption4, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption5, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption6, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption7, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption8, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption9, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption10, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputQuestion);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption1);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption2);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption3);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption4);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption5);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption6);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption7);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption8);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption9);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption10);

        // Gaining focus hides the inactive line, shows the event-colored one and animates it with
        // the shared scale animation. Losing focus reverses the swap and animates the restored
        // inactive line.
        etCreatePost.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    questionInactive.setVisibility(View.GONE);
                    questionActive.setVisibility(View.VISIBLE);

                    questionActive.startAnimation(anim);

                } else {

                    questionInactive.setVisibility(View.VISIBLE);
                    questionActive.setVisibility(View.GONE);
                    questionInactive.startAnimation(anim);

                }
            }
        });


        // The post button sits in the toolbar and starts disabled. Only the flag checks in the
        // listeners below can enable it; its text color is set only when one of them runs.
        final Button btnPostPoll = (Button) toolbar.findViewById(R.id.btnPost);
        btnPostPoll.setEnabled(false);
        btnPostPoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The question is trimmed. The start instant comes either from the event-zone
                // clock or from the start text views, depending on cbImmediately at the moment of
                // the click.
                String etCreatePostString = etCreatePost.getText().toString().trim();

                boolean checked = cbImmediately.isChecked();

                String startDate, endDate;

                long startTimeMillis = 0, endTimeMillis = 0;

                // An immediate poll starts at the current time in the event zone. startDate is
                // left empty, which makes the parse below skip the start.
                if (checked) {
                    startTimeMillis = generalHelper.getCurrentTimeInTimeZone();
                    startDate = "";
                } else {
                    // The date and time text are joined with a space to match the parse pattern,
                    // for example 5/3/ and the year, then 09:05.
                    startDate = tvStartDatePoll.getText().toString() + " " + tvStartTimePoll.getText().toString();
                }

                endDate = tvCloseDatePoll.getText().toString() + " " + tvCloseTimePoll.getText().toString();

                // The same pattern is parsed twice. simpleDateFormat uses the event's stored time
                // zone and gives endTime, the value that is posted. simpleDateFormat1 keeps the
                // device default zone and gives endTimeMillis, which only the immediate-start
                // check uses against System.currentTimeMillis(). The pattern's kk means hours 1 to
                // 24.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/M/yyyy kk:mm");
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd/M/yyyy kk:mm");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone(generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));

                // This long shadows the endTime flag inside the handler. It holds the event-zone
                // end instant that is sent with the poll.
                long endTime = 0;

                // On ParseException the stack trace is printed and any value not yet assigned
                // stays 0. With an immediate start, a zero endTimeMillis fails the check below, so
                // the user gets the toast.
                try {

                    if (!startDate.equalsIgnoreCase("")) {
                        Date startTimeDate = simpleDateFormat.parse(startDate);
                        startTimeMillis = startTimeDate.getTime();
                    }
                    Date endTimeDate = simpleDateFormat.parse(endDate);

                    Date endTimeD = simpleDateFormat1.parse(endDate);
                    endTime = endTimeDate.getTime();
                    endTimeMillis = endTimeD.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // True only when the chosen times pass the check for the current start mode; it
                // decides between posting and the toast.
                boolean isEndTimeAfterCurrentTime = false;

                // Checking endTime after startTime
                if (!cbImmediately.isChecked()) {
                    // The end time, computed by getMillisFromDate from the selected* strings, must
                    // be strictly later than both the selected start and the event-zone current
                    // time. An end equal to the start is therefore rejected.
                    if (getMillisFromDate(selectedEndDate, selectedEndTime) > getMillisFromDate(selectedStartDate, selectedStartTime) &&
                            getMillisFromDate(selectedEndDate, selectedEndTime) > generalHelper.getCurrentTimeInTimeZone()) {
                        // endTime is after startTime
                        isEndTimeAfterCurrentTime = true;

                    }
                }

                // Checking endTime after currentTime
                if (cbImmediately.isChecked()) {
                    // Only the end is checked, against the device clock, using the value parsed in
                    // the device's default zone.
                    if (endTimeMillis > System.currentTimeMillis()) {
                        // endTime is after currentTime
                        isEndTimeAfterCurrentTime = true;

                    }
                }

                if (isEndTimeAfterCurrentTime) {
                    new ArrayList<>();
                    // Non-blank options are trimmed and appended in field order. Blank fields are
                    // skipped, so gaps close up: options 1, 2 and 4 filled with A, B and D give
                    // the array A, B, D.
                    final JSONArray optionArray = new JSONArray();
                    if (!etPollOption1.getText().toString().trim().equalsIgnoreCase("")) {
                        optionArray.put(etPollOption1.getText().toString().trim());
                    }
                    if (!etPollOption2.getText().toString().trim().equalsIgnoreCase("")) {
                        optionArray.put(etPollOption2.getText().toString().trim());
                    }
                    if (!etPollOption3.getText().toString().trim().equalsIgnoreCase("")) {
                        optionArray.put(etPollOption3.getText().toString().trim());
                    }
                    if (!etPollOption4.getText().toString().trim().equalsIgnoreCase("")) {
                        optionArray.put(etPollOption4.getText().toString().trim());
                    }
                    if (!etPollOption5.getText().toString().trim().equalsIgnoreCase("")) {
                        optionArray.put(etPollOption5.getText().toString().trim());
                    }
                    if (!etPollOption6.getText().toString().trim().equalsIgnoreCase("")) {
                        optionArray.put(etPollOption6.getText().toString().trim());
                    }
                    if (!etPollOption7.getText().toString().trim().equalsIgnoreCase("")) {
                        optionArray.put(etPollOption7.getText().toString().trim());
                    }
                    if (!etPollOption8.getText().toString().trim().equalsIgnoreCase("")) {
                        optionArray.put(etPollOption8.getText().toString().trim());
                    }
                    if (!etPollOption9.getText().toString().trim().equalsIgnoreCase("")) {
                        optionArray.put(etPollOption9.getText().toString().trim());
                    }
                    if (!etPollOption10.getText().toString().trim().equalsIgnoreCase("")) {
                        optionArray.put(etPollOption10.getText().toString().trim());
                    }

                    // Multiple answers map to CHECK and a single answer to RADIO; the other box
                    // maps to YES or NO.
                    String pollType = cbMultiple.isChecked() ? "CHECK" : "RADIO";
                    String pollOther = cbOther.isChecked() ? "YES" : "NO";

                    // Writes the whole poll payload, question included, to standard output.
                    System.out.println("Something with poll response to send poll question - " + etCreatePostString + " - start time -" + startTimeMillis + " - poll end time - " + endTime + " - poll options - " + optionArray.toString() + " - poll type - " + pollType + " - poll other - " + pollOther);

                    // The task key is the event-zone timestamp in decimal. The stored record and
                    // both fragment calls use this one key, so they all refer to the same upload.
                    String taskKey = "" + generalHelper.getCurrentTimeInTimeZone();
                    String eventID = generalHelper.loadPreferences(Utility.EVENT_ID);

                    // Saves the poll as a POLLS upload with status Posting. The media fields are
                    // blank, and the start and end go as millisecond strings.
                    uploadPrefrence.saveMediaUploadPrefrence(taskKey, "", "", "", "",
                            "", "", "", "POLLS", "Posting", etCreatePostString,
                            String.valueOf(startTimeMillis), String.valueOf(endTime),
                            optionArray.toString(), pollOther, pollType, false, -1, -1, eventID);

                    // Each feed fragment exposes a static receiver that may be null. Every
                    // non-null receiver gets the same poll with the same key, so both feeds can
                    // show it.
                    if (PollsEventFeedFragment.uploadMediaMessage != null) {
                        PollsEventFeedFragment.uploadMediaMessage.uploadMediaData(taskKey, "",
                                "", "", "",
                                "", "", "",
                                "POLLS", "Posting", etCreatePostString,
                                String.valueOf(startTimeMillis), String.valueOf(endTime),
                                optionArray.toString(), pollOther, pollType, null);
                    }

                    if (AllEventFeedFragment.uploadMediaMessage != null) {
                        AllEventFeedFragment.uploadMediaMessage.uploadMediaData(taskKey, "",
                                "", "", "",
                                "", "", "",
                                "POLLS", "Posting", etCreatePostString,
                                String.valueOf(startTimeMillis), String.valueOf(endTime),
                                optionArray.toString(), pollOther, pollType, null);
                    }

                    // The dialog is dismissed only after a successful post; on failure the form
                    // stays open with everything the user entered.
                    dialogPoll.dismiss();
                } else {
                    // The toast is shown for any failed check, whether the parse failed or the end
                    // was not late enough.
                    generalHelper.showToastMessage(null, "Please select proper date and time");
                }
            }
        });

        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        // default settings for starttime and starttimeclosing
        selectImmedtialy = true;
        // This default matches the immediate-start mode. Clearing cbImmediately turns these flags
        // off until both a start date and a start time are picked.
        startData = true;
        startTime = true;

        // Checking the box hides the start pickers and marks the start as satisfied. Clearing it
        // shows the pickers and requires both of them again, even if they were chosen before,
        // because the flags go false while the selected* strings and the texts keep their old
        // values.
        cbImmediately.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    linearImmediately.setVisibility(View.GONE);
                    selectImmedtialy = true;
                    startData = true;
                    startTime = true;
                } else {
                    selectImmedtialy = false;
                    startData = false;
                    startTime = false;
                    linearImmediately.setVisibility(View.VISIBLE);
                }

                // This is the same eight-flag check repeated in every listener. When it passes,
                // the button is enabled with white text; otherwise it is disabled with translucent
                // white text.
                if ((questionAdded == true) && (firstOption == true) && (secondOption == true) && (startData == true) && (startTime == true)
                        && (selectImmedtialy == true) && (endDate == true) && (endTime == true)) {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(context.getResources().getColor(R.color.white_translucent));
                }
            }
        });

        // Only the question text matters here. The button state is refreshed on each keystroke
        // rather than on focus loss.
        etCreatePost.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Text made only of whitespace counts as empty, for example three spaces clear
                // questionAdded.
                if (s.toString().trim().length() == 0) {
                    questionAdded = false;
                } else {
                    questionAdded = true;
                }

                if ((questionAdded == true) && (firstOption == true) && (secondOption == true) && (startData == true) && (startTime == true)
                        && (selectImmedtialy == true) && (endDate == true) && (endTime == true)) {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(context.getResources().getColor(R.color.white_translucent));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The first two options are required. The other eight never affect the button, although
        // they are posted when filled.
        etPollOption1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() == 0) {
                    firstOption = false;
                } else {
                    firstOption = true;
                }
                if ((questionAdded == true) && (firstOption == true) && (secondOption == true) && (startData == true) && (startTime == true)
                        && (selectImmedtialy == true) && (endDate == true) && (endTime == true)) {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(context.getResources().getColor(R.color.white_translucent));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Mirrors the first option's watcher for secondOption.
        etPollOption2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().trim().length() == 0) {
                    secondOption = false;
                } else {
                    secondOption = true;
                }

                if ((questionAdded == true) && (firstOption == true) && (secondOption == true) && (startData == true) && (startTime == true)
                        && (selectImmedtialy == true) && (endDate == true) && (endTime == true)) {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(context.getResources().getColor(R.color.white_translucent));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The start date uses a custom dialog layout rather than DatePickerDialog. Its views are
        // bound into the shared picker fields each time it opens.
        tvStartDatePoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialogDate = new Dialog(view.getContext());
                dialogDate.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogDate.setContentView(R.layout.dialog_date_picker);
                dialogDate.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialogDate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogDate.show();
                btnOk = (Button) dialogDate.findViewById(R.id.btnOk);
                btnCancel = (Button) dialogDate.findViewById(R.id.btnCancel);
                datePicker = (DatePicker) dialogDate.findViewById(R.id.datePicker);
                // The minimum is the event-zone current time less one second, which keeps today
                // selectable while blocking past days.
                datePicker.setMinDate(generalHelper.getCurrentTimeInTimeZone() - 1000);

                btnOk.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                btnCancel.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                btnOk.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DecimalFormat formatter = new DecimalFormat("00");
                        // The month is formatted to two digits and then parsed back into an int,
                        // which drops the padding again. Day 5 of the third month gives 5/3/ and
                        // the year; unlike the close date, the start month is never zero-padded.
                        int month = Integer.parseInt(formatter.format(datePicker.getMonth() + 1));
                        tvStartDatePoll.setText(datePicker.getDayOfMonth() + "/" + month + "/" + datePicker.getYear());
                        selectedStartDate = datePicker.getDayOfMonth() + "/" + month + "/" + datePicker.getYear();

                        // Choosing a date sets startData, and also selectImmedtialy once a start
                        // time has been chosen. The time picker does the same from its side, so
                        // the user may pick the two in either order.
                        startData = true;
                        if (startTime == true) {
                            selectImmedtialy = true;
                        }

                        if ((questionAdded == true) && (firstOption == true) && (secondOption == true) && (startData == true) && (startTime == true)
                                && (selectImmedtialy == true) && (endDate == true) && (endTime == true)) {
                            btnPostPoll.setEnabled(true);
                            btnPostPoll.setTextColor(context.getResources().getColor(R.color.white));
                        } else {
                            btnPostPoll.setEnabled(false);
                            btnPostPoll.setTextColor(context.getResources().getColor(R.color.white_translucent));
                        }

                        dialogDate.dismiss();
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogDate.dismiss();
                    }
                });


            }
        });

        // The start time dialog shares the btnOk, btnCancel and timePicker fields with the close
        // time dialog.
        tvStartTimePoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialogTime = new Dialog(v.getContext());
                dialogTime.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogTime.setContentView(R.layout.dialog_time_picker);
                dialogTime.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialogTime.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogTime.show();

                btnOk = (Button) dialogTime.findViewById(R.id.btnOk);
                btnCancel = (Button) dialogTime.findViewById(R.id.btnCancel);
                timePicker = (TimePicker) dialogTime.findViewById(R.id.timePicker);

                btnOk.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                btnCancel.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                btnOk.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // getHour and getMinute exist from API 23, and older devices use
                        // getCurrentHour and getCurrentMinute. Both values are zero-padded, so 9
                        // hours and 5 minutes give 09:05.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            tvStartTimePoll.setText(new DecimalFormat("00").format(timePicker.getHour()) + ":" + new DecimalFormat("00").format(timePicker.getMinute()));
                            selectedStartTime = new DecimalFormat("00").format(timePicker.getHour()) + ":" + new DecimalFormat("00").format(timePicker.getMinute());
                        } else {
                            tvStartTimePoll.setText(new DecimalFormat("00").format(timePicker.getCurrentHour()) + ":" + new DecimalFormat("00").format(timePicker.getCurrentMinute()));
                            selectedStartTime = new DecimalFormat("00").format(timePicker.getCurrentHour()) + ":" + new DecimalFormat("00").format(timePicker.getCurrentMinute());
                        }

                        // Choosing a time sets startTime, and also selectImmedtialy once a start
                        // date has been chosen.
                        startTime = true;
                        if (startData == true) {
                            selectImmedtialy = true;
                        }

                        if ((questionAdded == true) && (firstOption == true) && (secondOption == true) && (startData == true) && (startTime == true)
                                && (selectImmedtialy == true) && (endDate == true) && (endTime == true)) {
                            btnPostPoll.setEnabled(true);
                            btnPostPoll.setTextColor(context.getResources().getColor(R.color.white));
                        } else {
                            btnPostPoll.setEnabled(false);
                            btnPostPoll.setTextColor(context.getResources().getColor(R.color.white_translucent));
                        }
                        dialogTime.dismiss();
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogTime.dismiss();
                    }
                });
            }
        });

        // The close date uses the platform DatePickerDialog with the date_picker style, preset to
        // today from the device calendar.
        tvCloseDatePoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(v.getContext(), R.style.date_picker,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                                DecimalFormat formatter = new DecimalFormat("00");
                                // The month becomes an int again and is then zero-padded by hand:
                                // monthOfYear 2 gives month 3 and the text 5/03/ plus the year,
                                // while month 11 stays 5/11/. The day is never padded.
                                int month = Integer.parseInt(formatter.format(monthOfYear + 1));

                                if (month < 10) {
                                    tvCloseDatePoll.setText(dayOfMonth + "/0" + month + "/" + year);
                                    selectedEndDate = dayOfMonth + "/0" + month + "/" + year;
                                } else {
                                    tvCloseDatePoll.setText(dayOfMonth + "/" + month + "/" + year);
                                    selectedEndDate = dayOfMonth + "/" + month + "/" + year;
                                }

                                // A close date alone does not enable posting; the close time is
                                // still needed.
                                endDate = true;

                                if ((questionAdded == true) && (firstOption == true) && (secondOption == true) && (startData == true) && (startTime == true)
                                        && (selectImmedtialy == true) && (endDate == true) && (endTime == true)) {
                                    btnPostPoll.setEnabled(true);
                                    btnPostPoll.setTextColor(context.getResources().getColor(R.color.white));
                                } else {
                                    btnPostPoll.setEnabled(false);
                                    btnPostPoll.setTextColor(context.getResources().getColor(R.color.white_translucent));
                                }

                            }
                        }, year, month, day);

                // The minimum is the device clock less one second, not the event-zone clock used
                // for the start date. updateDate resets the picker to today on every open, so an
                // earlier choice is not preselected, and the title is a single space.
                datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.setTitle(" ");
                Calendar newCalendar = Calendar.getInstance();
                datePickerDialog.updateDate(newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        // Mirrors the start time dialog but writes selectedEndTime and the endTime flag; no paired
        // flag depends on it.
        tvCloseTimePoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialogTime = new Dialog(v.getContext());
                dialogTime.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogTime.setContentView(R.layout.dialog_time_picker);
                dialogTime.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialogTime.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogTime.show();

                btnOk = (Button) dialogTime.findViewById(R.id.btnOk);
                btnCancel = (Button) dialogTime.findViewById(R.id.btnCancel);
                timePicker = (TimePicker) dialogTime.findViewById(R.id.timePicker);

                btnOk.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                btnCancel.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                btnOk.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Same API 23 split and zero-padding as the start time, so 18 hours
                            // and 0 minutes give 18:00.
                            tvCloseTimePoll.setText(new DecimalFormat("00").format(timePicker.getHour()) + ":" + new DecimalFormat("00").format(timePicker.getMinute()));
                            selectedEndTime = new DecimalFormat("00").format(timePicker.getHour()) + ":" + new DecimalFormat("00").format(timePicker.getMinute());
                        } else {
                            tvCloseTimePoll.setText(new DecimalFormat("00").format(timePicker.getCurrentHour()) + ":" + new DecimalFormat("00").format(timePicker.getCurrentMinute()));
                            selectedEndTime = new DecimalFormat("00").format(timePicker.getCurrentHour()) + ":" + new DecimalFormat("00").format(timePicker.getCurrentMinute());
                        }
                        endTime = true;

                        if ((questionAdded == true) && (firstOption == true) && (secondOption == true) && (startData == true) && (startTime == true)
                                && (selectImmedtialy == true) && (endDate == true) && (endTime == true)) {
                            btnPostPoll.setEnabled(true);
                            btnPostPoll.setTextColor(context.getResources().getColor(R.color.white));
                        } else {
                            btnPostPoll.setEnabled(false);
                            btnPostPoll.setTextColor(context.getResources().getColor(R.color.white_translucent));
                        }
                        dialogTime.dismiss();
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogTime.dismiss();
                    }
                });
            }
        });

    }

    /*
     * Backs a feed list and carries the helpers its rows use: focus handling for poll option inputs,
     * date parsing in a saved timezone, a background poll vote request, and WebView clients for
     * embedded video. When one of the ten option inputs gains or loses focus, that option's active and
     * inactive views swap and the next option row is shown, so options appear one after another. A
     * poll vote runs off the main thread and writes per-option results into the Feed. The same Feed
     * and its row position then go to whichever static listeners are set. The web clients keep a
     * progress bar in step with page loads and lay fullscreen video over the activity's window.
     */

    /**
     * One instance is the focus listener for every poll option input and tells them apart by view id.
     * The option views, rows and anim must therefore be assigned before any of those inputs fires a
     * focus event, or the handler throws a NullPointerException.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Example: when etPollOption3 gains focus, option3Inactive is hidden, option3Active is
        // shown and animated, and relOption4 becomes visible.
        switch (v.getId()) {
            case R.id.etPollOption1:
                if (hasFocus) {

                    option1Inactive.setVisibility(View.GONE);
                    option1Active.setVisibility(View.VISIBLE);
                    option1Active.startAnimation(anim);
                } else {

                    option1Inactive.setVisibility(View.VISIBLE);
                    option1Active.setVisibility(View.GONE);
                    option1Inactive.startAnimation(anim);
                }

                // Option 1 only swaps its own views and reveals no row.
                break;
            case R.id.etPollOption2:
                if (hasFocus) {

                    option2Inactive.setVisibility(View.GONE);
                    option2Active.setVisibility(View.VISIBLE);
                    option2Active.startAnimation(anim);
                } else {
                    option2Inactive.setVisibility(View.VISIBLE);
                    option2Active.setVisibility(View.GONE);
                    option2Inactive.startAnimation(anim);
                }

                // The next row is revealed on both focus gain and focus loss, so leaving option 2
                // still shows row 3.
                relOption3.setVisibility(View.VISIBLE);
                break;
            case R.id.etPollOption3:
                if (hasFocus) {

                    option3Inactive.setVisibility(View.GONE);
                    option3Active.setVisibility(View.VISIBLE);
                    option3Active.startAnimation(anim);
                } else {
                    option3Inactive.setVisibility(View.VISIBLE);
                    option3Active.setVisibility(View.GONE);
                    option3Inactive.startAnimation(anim);
                }

                relOption4.setVisibility(View.VISIBLE);
                break;
            case R.id.etPollOption4:
                if (hasFocus) {
                    option4Inactive.setVisibility(View.GONE);
                    option4Active.setVisibility(View.VISIBLE);
                    option4Active.startAnimation(anim);
                } else {
                    option4Inactive.setVisibility(View.VISIBLE);
                    option4Active.setVisibility(View.GONE);
                    option4Inactive.startAnimation(anim);
                }

                relOption5.setVisibility(View.VISIBLE);
                break;
            case R.id.etPollOption5:
                if (hasFocus) {
                    option5Inactive.setVisibility(View.GONE);
                    option5Active.setVisibility(View.VISIBLE);
                    option5Active.startAnimation(anim);
                } else {
                    option5Inactive.setVisibility(View.VISIBLE);
                    option5Active.setVisibility(View.GONE);
                    option5Inactive.startAnimation(anim);
                }

                relOption6.setVisibility(View.VISIBLE);
                break;
            case R.id.etPollOption6:
                if (hasFocus) {

                    option6Inactive.setVisibility(View.GONE);
                    option6Active.setVisibility(View.VISIBLE);
                    option6Active.startAnimation(anim);
                } else {
                    option6Inactive.setVisibility(View.VISIBLE);
                    option6Active.setVisibility(View.GONE);
                    option6Inactive.startAnimation(anim);
                }

                relOption7.setVisibility(View.VISIBLE);
                break;
            case R.id.etPollOption7:
                if (hasFocus) {
                    option7Inactive.setVisibility(View.GONE);
                    option7Active.setVisibility(View.VISIBLE);
                    option7Active.startAnimation(anim);
                } else {
                    option7Inactive.setVisibility(View.VISIBLE);
                    option7Active.setVisibility(View.GONE);
                    option7Inactive.startAnimation(anim);
                }

                relOption8.setVisibility(View.VISIBLE);
                break;
            case R.id.etPollOption8:
                if (hasFocus) {

                    option8Inactive.setVisibility(View.GONE);
                    option8Active.setVisibility(View.VISIBLE);
                    option8Active.startAnimation(anim);
                } else {
                    option8Inactive.setVisibility(View.VISIBLE);
                    option8Active.setVisibility(View.GONE);
                    option8Inactive.startAnimation(anim);
                }

                relOption9.setVisibility(View.VISIBLE);
                break;
            case R.id.etPollOption9:
                if (hasFocus) {

                    option9Inactive.setVisibility(View.GONE);
                    option9Active.setVisibility(View.VISIBLE);
                    option9Active.startAnimation(anim);
                } else {
                    option9Inactive.setVisibility(View.VISIBLE);
                    option9Active.setVisibility(View.GONE);
                    option9Inactive.startAnimation(anim);
                }

                // Option 9 reveals the last row, relOption10.
                relOption10.setVisibility(View.VISIBLE);
                break;
            case R.id.etPollOption10:
                if (hasFocus) {

                    option10Inactive.setVisibility(View.GONE);
                    option10Active.setVisibility(View.VISIBLE);
                    option10Active.startAnimation(anim);
                } else {
                    option10Inactive.setVisibility(View.VISIBLE);
                    option10Active.setVisibility(View.GONE);
                    option10Inactive.startAnimation(anim);
                }

                // Option 10 is the last input, so there is no further row to reveal.
                break;
        }
    }

    /**
     * Joins the date and time with a space and parses the result as dd/MM/yyyy HH:mm in the
     * timezone named by the saved preference, returning epoch milliseconds. A time of "14:30" is
     * read as 2:30 pm in that zone.
     */
    public long getMillisFromDate(String date, String time) {
        String dateTime = date + " " + time;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        // TimeZone.getTimeZone returns GMT for an ID it does not recognise, so a missing or
        // unknown preference parses in GMT rather than failing.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
        // Stays 0 if parsing fails, so callers get the epoch start instead of an exception.
        long millis = 0;
        try {
            // parse throws ParseException only when the start of the text does not match; any
            // trailing text after the pattern is ignored.
            Date parsedDate = simpleDateFormat.parse(dateTime);
            System.out.println(parsedDate);
            millis = parsedDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * Sends one poll vote and copies the returned counts into the Feed. The Feed is then handed on
     * to the listeners on the main thread.
     */
    class GetPollVoteResponseAsync extends AsyncTask<String, String, String> {

        private String pollType;
        private String feedId;
        private String optionId;
        private Feed feed;
        /**
         * Used only to tell each listener which row's Feed has changed.
         */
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
            // The varargs passed to execute are ignored; all inputs come from the constructor. The
            // response must not be null, because isEmpty is called on it.
            String result = getPollVoteResponse(pollType, feedId, optionId);
            String status = "";
            // An empty response leaves status as "". The listeners are still notified, with the
            // Feed unchanged.
            if (!result.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("status")) {
                        // Status is recorded even when it is not 200, so onPostExecute receives
                        // whatever the server sent.
                        status = jsonObject.getString("status");
                        if (jsonObject.getString("status").equalsIgnoreCase("200")) {
                            if (jsonObject.has("data")) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                List<PollResult> pollResultList = new ArrayList<>();
                                // Walks the feed's options in order and keeps only those whose id
                                // is a key in data. With options a, b and c and data
                                // {"a":"40","c":"60"}, the result is [a→40, c→60].
                                for (int i = 0; i < feed.getOption().size(); i++) {
                                    if (object.has(feed.getOption().get(i).getId())) {
                                        PollResult pollResult = new PollResult();
                                        pollResult.setId(feed.getOption().get(i).getId());
                                        pollResult.setValue(object.getString(feed.getOption().get(i).getId()));
                                        pollResultList.add(pollResult);
                                    }
                                }
                                // Replaces the whole result list. If data is absent, the earlier
                                // results stay on the Feed.
                                feed.setPollResult(pollResultList);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // On malformed JSON, status keeps any value already read, and the Feed may be
                    // left unchanged.
                    e.printStackTrace();
                }
            }
            return status;
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);

            try {
                if (status.equalsIgnoreCase("200")) {
                    //Do Nothing
                }
                // The polls listener is notified only when cameFrom is POLLS.
                if (cameFrom.equalsIgnoreCase("POLLS")) {
                    if (PollsEventFeedFragment.pollVoteDataPassInterface != null) {
                        PollsEventFeedFragment.pollVoteDataPassInterface.pollVoteData(position, feed);
                    }
                }
                // The all-feed and search listeners are notified whenever they are set, whatever
                // the status or cameFrom.
                if (AllEventFeedFragment.pollVoteDataPassInterface != null) {
                    AllEventFeedFragment.pollVoteDataPassInterface.pollVoteData(position, feed);
                }
                if (SearchFeedActivity.pollVoteDataPassInterface != null) {
                    SearchFeedActivity.pollVoteDataPassInterface.pollVoteData(position, feed);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows WebView fullscreen video by adding the player view over the activity's decor view and
     * hiding the system bars. onHideCustomView undoes this, so it must follow a matching
     * onShowCustomView.
     */
    public class ChromeClient extends WebChromeClient {
        protected FrameLayout mFullscreenContainer;
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        private int mOriginalOrientation;
        /**
         * Holds the decor view's system UI flags from before fullscreen, so onHideCustomView can
         * put them back.
         */
        private int mOriginalSystemUiVisibility;
        private ProgressBar progressBar;

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Decodes the drawable with this resource id from the activity's resources and uses it
            // as the poster shown before a video plays.
            return BitmapFactory.decodeResource(activity.getResources(), 2130837573);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout) activity.getWindow().getDecorView()).removeView(mCustomView);
            // Cleared so the next onShowCustomView sees no view in place and shows the new one.
            mCustomView = null;
            // Restores the flags saved in onShowCustomView, bringing back the bars hidden for
            // fullscreen.
            activity.getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);
            // Tells the WebView that fullscreen has ended, so it can take the video back.
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second show request while a view is already up closes the current one instead of
            // stacking another.
            if (mCustomView != null) {
                onHideCustomView();
                return;
            }
            mCustomView = view;
            // Saved before the flags are changed below, so the pre-fullscreen state is what gets
            // restored.
            mOriginalSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            mOriginalOrientation = activity.getRequestedOrientation();

            mCustomViewCallback = callback;

            ((FrameLayout) activity.getWindow().getDecorView()).addView(mCustomView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Paints the area around the video black while it fills the window.
            mCustomView.setBackgroundColor(Color.BLACK);
            // Immersive fullscreen hides the status and navigation bars. The layout flags keep the
            // view sized to the whole screen.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    /*
     * Backs a RecyclerView feed in which each row kind uses its own layout, and MyViewHolder finds
     * that layout's child views once, when the row is built. The int viewType passed to the holder
     * picks which branch of lookups runs: 0 create-post, 1 poll, 2 photo, 7 video, 3 interest, 4 link
     * and 5 progress. Many fields are shared between kinds, such as txtName or ivLike, and every field
     * that the chosen branch does not assign stays null. Code that fills a row must therefore touch
     * only the fields its viewType filled in.
     */

    /**
     * The adapter also acts as a SendProgressUpdateOfVideo and as a View.OnFocusChangeListener for
     * views, so the same instance can be handed to code that reports upload progress or focus changes.
     */
    /**
     * A non-static inner class, so every holder keeps a reference to the adapter that created it
     * and can only be built through an adapter instance. The enclosing adapter can read the
     * holder's private fields directly, because Java gives an outer class access to a nested
     * class's private members.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        // create post
        private CardView cardCreatePost;
        /**
         * Only the create-post branch (viewType 0) assigns this, which keeps it separate from
         * ivProfileImage used by the post rows.
         */
        private CircularImageView profileImage;
        private ImageView ivCreatePoll, ivIntroduce, ivVideoUpload, ivImageUpload;
        private TextView txtTellUs;
        private LinearLayout linearImageBG, linearCreatePost;

        // poll
        private CircularImageView ivProfileImage;
        private TextView txtName, txtOrganization, txtTime;
        private LinearLayout linProfileInfo;
        private RelativeLayout relPollMain;
        private TextView tvPollQuestion, txtVoteCountWithTime;
        private RadioGroup radioGroupPoll;
        private LinearLayout linearCheckBox, linearLike;
        private ImageView ivLike;
        private TextView txtLikeCounts, txtCommentCounts;
        /**
         * These upload-status views are public, unlike most fields, so code outside this adapter
         * can show progress, retry or done states on a row it holds. Every post branch (1, 2, 7,
         * 3, 4) assigns them, but the create-post and progress rows leave them null.
         */
        public RelativeLayout relUploadProgressMain, relRetry;
        public TextView txtStatus, txtRetry;
        public ProgressBar uploadProgress;
        public ImageView imgCancel, imgDone;

        private LinearLayout linComment;
        private LinearLayout linearBottomRow;
        //photo card
        private LinearLayout linearPhotoCard;
        private TextView txtCaption;
        private ImageView ivPhotoCard, ivPlay;

        //text image card
        private RelativeLayout relTextImageMain;
        private TextView txtExpandText;

        // video card
        private TwoLevelCircularProgressBar circularProgressBar;
        /**
         * Assigned only for video rows (viewType 7) and kept apart from the circular bar that
         * photo, video and link rows also carry.
         */
        private ProgressBar webviewProgress;
        private WebView wvVideo;
        private RelativeLayout relVideoMain;

        //interest card
        private TextView txtOfferingLookingFor;
        private ImageView ivOfferingLookingFor;
        private Button btnOfferingLookingFor;
        private RelativeLayout relOfferingLookingFor;
        private TextView txtPeopleLiked;
        private LinearLayout linInterestOfferingMain;

        //link
        private CardView cardLink;
        private ImageView ivLink;
        private TextView txtDesc, txtTitle, txtUrl;
        private LinearLayout linLinkMain;

        /**
         * Assigned only for the progress row (viewType 5). Its layout id is R.id.progressBar, the
         * same id that the photo, video and link branches cast to TwoLevelCircularProgressBar, so
         * each layout decides which widget that id names.
         */
        private ProgressBar progressBar;

        /**
         * viewType must be the same code used to inflate view. Each findViewById result is cast to
         * a fixed widget type, so a layout whose view under that id has another class throws
         * ClassCastException here, and an id missing from the layout just leaves a null field.
         */
        public MyViewHolder(View view, int viewType) {
            super(view);
            // The branches exclude each other, so their order does not matter. A viewType outside
            // 0–5 and 7, such as 6, matches none of them and yields a holder whose fields are all
            // null.
            if (viewType == HEADER_ITEM) {
                // create post row

                cardCreatePost = (CardView) view.findViewById(R.id.cardCreatePost);
                profileImage = (CircularImageView) view.findViewById(R.id.profileImage);
                ivCreatePoll = (ImageView) view.findViewById(R.id.ivCreatePoll);
                ivIntroduce = (ImageView) view.findViewById(R.id.ivIntroduce);
                ivVideoUpload = (ImageView) view.findViewById(R.id.ivVideoUpload);
                ivImageUpload = (ImageView) view.findViewById(R.id.ivImageUpload);
                txtTellUs = (TextView) view.findViewById(R.id.txtTellUs);
                linearImageBG = (LinearLayout) view.findViewById(R.id.linearImageBG);
                linearCreatePost = (LinearLayout) view.findViewById(R.id.linearCreatePost);

            } else if (viewType == POLL_ITEM) {
                // poll row

                ivProfileImage = (CircularImageView) view.findViewById(R.id.ivProfileImage);
                // Header views for the poster. The photo, video, interest and link branches look
                // up the same set under the same ids.
                txtName = (TextView) view.findViewById(R.id.txtName);
                txtOrganization = (TextView) view.findViewById(R.id.txtOrganization);
                txtTime = (TextView) view.findViewById(R.id.txtTime);
                linProfileInfo = (LinearLayout) view.findViewById(R.id.linProfileInfo);

                // Poll-only views: the question, the vote summary and the RadioGroup of options,
                // plus linearCheckBox, which sits alongside it in the layout.
                relPollMain = (RelativeLayout) view.findViewById(R.id.relPollMain);
                tvPollQuestion = (TextView) view.findViewById(R.id.tvPollQuestion);
                txtVoteCountWithTime = (TextView) view.findViewById(R.id.txtVoteCountWithTime);
                radioGroupPoll = (RadioGroup) view.findViewById(R.id.radioGroupPoll);
                linearCheckBox = (LinearLayout) view.findViewById(R.id.linearCheckBox);

                // Like and comment controls. Poll rows fetch the like row but not linearBottomRow,
                // so linearBottomRow stays null for viewType 1.
                ivLike = (ImageView) view.findViewById(R.id.ivLike);
                linearLike = (LinearLayout) view.findViewById(R.id.linearLike);
                txtLikeCounts = (TextView) view.findViewById(R.id.txtLikeCounts);
                txtCommentCounts = (TextView) view.findViewById(R.id.txtCommentCounts);

                // Same seven upload-status lookups as the other post branches, so code that
                // updates progress can treat any post row alike.
                relUploadProgressMain = (RelativeLayout) view.findViewById(R.id.relUploadProgressMain);
                relRetry = (RelativeLayout) view.findViewById(R.id.relRetry);
                txtStatus = (TextView) view.findViewById(R.id.txtStatus);
                txtRetry = (TextView) view.findViewById(R.id.txtRetry);
                uploadProgress = (ProgressBar) view.findViewById(R.id.uploadProgress);
                imgCancel = (ImageView) view.findViewById(R.id.imgCancel);
                imgDone = (ImageView) view.findViewById(R.id.imgDone);

                // linComment is assigned here and in every other post branch, but never for
                // create-post or progress rows.
                linComment = (LinearLayout) view.findViewById(R.id.linComment);

            } else if (viewType == TEXT_IMAGE_ITEM) {
                // photo row

                linearBottomRow = (LinearLayout) view.findViewById(R.id.linearBottomRow);
                // Photo rows also fetch relTextImageMain and txtExpandText, so one layout serves
                // both the plain photo card and the text card that can be expanded.
                linearPhotoCard = (LinearLayout) view.findViewById(R.id.linearPhotoCard);
                ivProfileImage = (CircularImageView) view.findViewById(R.id.ivProfileImage);
                txtName = (TextView) view.findViewById(R.id.txtName);
                txtOrganization = (TextView) view.findViewById(R.id.txtOrganization);
                txtTime = (TextView) view.findViewById(R.id.txtTime);
                linProfileInfo = (LinearLayout) view.findViewById(R.id.linProfileInfo);
                txtCaption = (TextView) view.findViewById(R.id.txtCaption);
                ivPhotoCard = (ImageView) view.findViewById(R.id.ivPhotoCard);
                ivPlay = (ImageView) view.findViewById(R.id.ivPlay);
                relTextImageMain = (RelativeLayout) view.findViewById(R.id.relTextImageMain);
                txtExpandText = (TextView) view.findViewById(R.id.txtExpandText);

                // R.id.progressBar is cast to the two-level circular bar here. The progress row
                // reads the same id as a plain ProgressBar.
                circularProgressBar = (TwoLevelCircularProgressBar) view.findViewById(R.id.progressBar);

                ivLike = (ImageView) view.findViewById(R.id.ivLike);
                linearLike = (LinearLayout) view.findViewById(R.id.linearLike);
                txtLikeCounts = (TextView) view.findViewById(R.id.txtLikeCounts);
                txtCommentCounts = (TextView) view.findViewById(R.id.txtCommentCounts);
                linComment = (LinearLayout) view.findViewById(R.id.linComment);

                relUploadProgressMain = (RelativeLayout) view.findViewById(R.id.relUploadProgressMain);
                relRetry = (RelativeLayout) view.findViewById(R.id.relRetry);
                txtStatus = (TextView) view.findViewById(R.id.txtStatus);
                txtRetry = (TextView) view.findViewById(R.id.txtRetry);
                uploadProgress = (ProgressBar) view.findViewById(R.id.uploadProgress);
                imgCancel = (ImageView) view.findViewById(R.id.imgCancel);
                imgDone = (ImageView) view.findViewById(R.id.imgDone);

            } else if (viewType == VIDEO_ITEM) {
                // video row

                linearBottomRow = (LinearLayout) view.findViewById(R.id.linearBottomRow);
                // Video rows keep ivPhotoCard and ivPlay together with wvVideo, so a row can show
                // a still image with a play icon and a WebView in the same layout.
                webviewProgress = (ProgressBar) view.findViewById(R.id.webviewProgress);
                ivProfileImage = (CircularImageView) view.findViewById(R.id.ivProfileImage);
                txtName = (TextView) view.findViewById(R.id.txtName);
                txtOrganization = (TextView) view.findViewById(R.id.txtOrganization);
                txtTime = (TextView) view.findViewById(R.id.txtTime);
                linProfileInfo = (LinearLayout) view.findViewById(R.id.linProfileInfo);
                txtExpandText = (TextView) view.findViewById(R.id.txtExpandText);
                txtCaption = (TextView) view.findViewById(R.id.txtCaption);
                ivPhotoCard = (ImageView) view.findViewById(R.id.ivPhotoCard);
                ivPlay = (ImageView) view.findViewById(R.id.ivPlay);
                // The WebView and its container are assigned only in this branch, so any WebView
                // setup must check viewType 7 first or it will hit null.
                wvVideo = (WebView) view.findViewById(R.id.wvVideo);
                relVideoMain = (RelativeLayout) view.findViewById(R.id.relVideoMain);

                // Same id and cast as the photo branch, which lets progress code drive this bar
                // the same way for photo and video rows.
                circularProgressBar = (TwoLevelCircularProgressBar) view.findViewById(R.id.progressBar);

                ivLike = (ImageView) view.findViewById(R.id.ivLike);
                linearLike = (LinearLayout) view.findViewById(R.id.linearLike);
                txtLikeCounts = (TextView) view.findViewById(R.id.txtLikeCounts);
                txtCommentCounts = (TextView) view.findViewById(R.id.txtCommentCounts);
                linComment = (LinearLayout) view.findViewById(R.id.linComment);

                relUploadProgressMain = (RelativeLayout) view.findViewById(R.id.relUploadProgressMain);
                relRetry = (RelativeLayout) view.findViewById(R.id.relRetry);
                txtStatus = (TextView) view.findViewById(R.id.txtStatus);
                txtRetry = (TextView) view.findViewById(R.id.txtRetry);
                uploadProgress = (ProgressBar) view.findViewById(R.id.uploadProgress);
                imgCancel = (ImageView) view.findViewById(R.id.imgCancel);
                imgDone = (ImageView) view.findViewById(R.id.imgDone);

            } else if (viewType == INTEREST_LOOKINGFOR_ITEM) {
                // interest row

                linearBottomRow = (LinearLayout) view.findViewById(R.id.linearBottomRow);
                // Interest rows take the same header and caption views as the other post kinds,
                // but their content area has its own views, listed below.
                ivProfileImage = (CircularImageView) view.findViewById(R.id.ivProfileImage);
                txtName = (TextView) view.findViewById(R.id.txtName);
                txtOrganization = (TextView) view.findViewById(R.id.txtOrganization);
                txtTime = (TextView) view.findViewById(R.id.txtTime);
                linProfileInfo = (LinearLayout) view.findViewById(R.id.linProfileInfo);
                txtExpandText = (TextView) view.findViewById(R.id.txtExpandText);
                txtCaption = (TextView) view.findViewById(R.id.txtCaption);

                // The offering/looking-for text, icon, button and container, along with
                // txtPeopleLiked, are assigned only for viewType 3.
                txtOfferingLookingFor = (TextView) view.findViewById(R.id.txtOfferingLookingFor);
                ivOfferingLookingFor = (ImageView) view.findViewById(R.id.ivOfferingLookingFor);
                btnOfferingLookingFor = (Button) view.findViewById(R.id.btnOfferingLookingFor);
                relOfferingLookingFor = (RelativeLayout) view.findViewById(R.id.relOfferingLookingFor);
                txtPeopleLiked = (TextView) view.findViewById(R.id.txtPeopleLiked);
                linInterestOfferingMain = (LinearLayout) view.findViewById(R.id.linInterestOfferingMain);

                // This branch assigns ivLike, txtLikeCounts and txtCommentCounts but not
                // linearLike, so linearLike remains null for interest rows, and any click handling
                // on it must skip them.
                ivLike = (ImageView) view.findViewById(R.id.ivLike);
                txtLikeCounts = (TextView) view.findViewById(R.id.txtLikeCounts);
                txtCommentCounts = (TextView) view.findViewById(R.id.txtCommentCounts);
                linComment = (LinearLayout) view.findViewById(R.id.linComment);

                relUploadProgressMain = (RelativeLayout) view.findViewById(R.id.relUploadProgressMain);
                relRetry = (RelativeLayout) view.findViewById(R.id.relRetry);
                txtStatus = (TextView) view.findViewById(R.id.txtStatus);
                txtRetry = (TextView) view.findViewById(R.id.txtRetry);
                uploadProgress = (ProgressBar) view.findViewById(R.id.uploadProgress);
                imgCancel = (ImageView) view.findViewById(R.id.imgCancel);
                imgDone = (ImageView) view.findViewById(R.id.imgDone);

            } else if (viewType == LINK_ITEM) {
                // link row

                linearBottomRow = (LinearLayout) view.findViewById(R.id.linearBottomRow);
                // Link rows use the same header lookups as photo, video and interest rows.
                ivProfileImage = (CircularImageView) view.findViewById(R.id.ivProfileImage);
                txtName = (TextView) view.findViewById(R.id.txtName);
                txtOrganization = (TextView) view.findViewById(R.id.txtOrganization);
                txtTime = (TextView) view.findViewById(R.id.txtTime);
                linProfileInfo = (LinearLayout) view.findViewById(R.id.linProfileInfo);
                txtExpandText = (TextView) view.findViewById(R.id.txtExpandText);
                txtCaption = (TextView) view.findViewById(R.id.txtCaption);

                // Link preview views, all filled only for viewType 4: cardLink holds ivLink and
                // the title, description and URL texts.
                cardLink = (CardView) view.findViewById(R.id.cardLink);
                ivLink = (ImageView) view.findViewById(R.id.ivLink);
                txtDesc = (TextView) view.findViewById(R.id.txtDesc);
                txtTitle = (TextView) view.findViewById(R.id.txtTitle);
                txtUrl = (TextView) view.findViewById(R.id.txtUrl);
                // Link rows also carry the circular bar under R.id.progressBar, giving photo (2),
                // video (7) and link (4) rows the same field for it.
                circularProgressBar = (TwoLevelCircularProgressBar) view.findViewById(R.id.progressBar);

                ivLike = (ImageView) view.findViewById(R.id.ivLike);
                linearLike = (LinearLayout) view.findViewById(R.id.linearLike);
                txtLikeCounts = (TextView) view.findViewById(R.id.txtLikeCounts);
                txtCommentCounts = (TextView) view.findViewById(R.id.txtCommentCounts);
                linComment = (LinearLayout) view.findViewById(R.id.linComment);

                // linLinkMain is looked up after the like and comment controls, but since each
                // lookup stands on its own, the order of these assignments has no effect.
                linLinkMain = (LinearLayout) view.findViewById(R.id.linLinkMain);

                // After this set, the only branch left is the progress row, which assigns nothing
                // but progressBar and so leaves every post field, these upload-status views
                // included, null.
                relUploadProgressMain = (RelativeLayout) view.findViewById(R.id.relUploadProgressMain);
                relRetry = (RelativeLayout) view.findViewById(R.id.relRetry);
                txtStatus = (TextView) view.findViewById(R.id.txtStatus);
                txtRetry = (TextView) view.findViewById(R.id.txtRetry);
                uploadProgress = (ProgressBar) view.findViewById(R.id.uploadProgress);
                imgCancel = (ImageView) view.findViewById(R.id.imgCancel);
                imgDone = (ImageView) view.findViewById(R.id.imgDone);

            } else if (viewType == LOADING) {
                // progress row
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            }
        }
    }
}
