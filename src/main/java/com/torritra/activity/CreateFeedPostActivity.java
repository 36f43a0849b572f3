/*
 * Holds the state of a screen for composing a feed post: view references for text, photo, video,
 * link-preview and poll sections, request codes and permissions, S3 transfer handles, tagging
 * lists, and the flags and strings that record what the user has picked. Two static helpers do not
 * touch that state: extractYTId pulls a video id out of a YouTube URL with one regular expression,
 * and getPathFromURI resolves a content Uri to a file path through the MediaStore DATA column.
 * Every other member is an instance field, so each activity instance keeps its own copy, except
 * the public static getVideoTrimDataInterface, which all instances share.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.android.volley.RequestQueue;
import com.torritra.adapter.HashTagSuggestAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.HashTagAutoCompleteTextView;
import com.torritra.helper.UploadPrefrence;
import com.torritra.interfaces.GetVideoTrimDataInterface;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.FeedSettings;
import com.torritra.volleyapi.SingletonRequestQueue;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.helper.Utility;
import com.torritra.helper.videocompressor.VideoCompress;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import com.torritra.fragment.feed.AllEventFeedFragment;
import com.torritra.fragment.feed.DiscussionsEventFeedFragment;
import com.torritra.fragment.feed.LinksEventFeedFragment;
import com.torritra.fragment.feed.PhotosEventFeedFragment;
import com.torritra.fragment.feed.SelfiesEventFeedFragment;
import com.torritra.fragment.feed.VideosEventFeedFragment;
import com.torritra.helper.InternetReachability;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.Patterns;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;
import com.torritra.fragment.feed.PollsEventFeedFragment;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import com.torritra.fragment.feed.IntroEventFeedFragment;
import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.ThumbnailUtils;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;
import com.torritra.VideoTrimmer.TrimmerVideoActivity;
import com.torritra.VideoTrimmer.VideoTrimmer.utils.FileUtils;
import com.torritra.helper.ImageCompression;
import com.torritra.interfaces.DailogCallBack;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ArrayAdapter;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.HorizontalProgressBarDialog;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;
import java.util.Date;
import java.util.Locale;
import android.graphics.BitmapFactory;
import android.webkit.WebChromeClient;
import java.net.UnknownHostException;

/**
 * Besides extending AppCompatActivity, it implements click, focus-change and TextWatcher callbacks
 * plus GetVideoTrimDataInterface, so an instance can register itself as the listener for its own
 * buttons and text fields and can be handed to other code as a GetVideoTrimDataInterface.
 */
public class CreateFeedPostActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener, TextWatcher, GetVideoTrimDataInterface {

    /**
     * Request codes passed with permission, camera and picker requests; the matching result
     * callback gets the same integer back and compares it against these constants to tell which
     * request finished.
     */
    public static final int PERMISSIONS_MULTIPLE_REQUEST = 123;
    private final int PERMISSION_ALL = 1;
    private final int CAMERA_REQUEST_CODE = 101;
    private final int STORAGE_REQUEST_CODE = 102;
    private final int PICK_IMAGE = 103;
    private final int PICK_VIDEO = 104;
    private static final int CAMERA_REQUEST = 123;
    private Activity activity;
    private Context context;
    private RelativeLayout relativeCreatePost;
    private LinearLayout linearBottomBar;
    private LinearLayout linearBottomRow;
    /**
     * Must be set before callThroughVolley runs; every preview request on it carries the "head"
     * tag.
     */
    private RequestQueue queue;
    /**
     * Preview containers for an attached photo or video and for a fetched link; the close buttons
     * hide them.
     */
    private FrameLayout frmMedia;
    private ImageView linearVideo1;
    private ImageView linearPhoto1;
    private ImageView linearIntroduce1;
    private TextView txtTitle;
    private TextView txtName;
    private TextView txtDesc;
    private TextView txtUrl;
    //linkPreview
    private FrameLayout frmLink;
    //youtube
    private FrameLayout frmYoutube;
    /**
     * One animation instance shared by every option toggle; whichever view becomes visible is
     * started with it.
     */
    private Animation anim;
    /**
     * Zero until the keyboard has been seen open at least once; the layout listener only animates
     * the bottom row back in after this becomes 1, and nothing in onCreate resets it to 0.
     */
    int animate = 0;
    /**
     * Draft text box whose content becomes the post body; on post, its text is searched for each
     * entry of taggedName.
     */
    private HashTagAutoCompleteTextView etCreatePost;

    private RelativeLayout relVideoCompressed;
    /**
     * Storage-write and camera permissions, grouped so they can be requested in one call; if this
     * array is passed to a permission request, the grant results come back in this same order.
     */
    /**
     * Read by checkPermissions as the full set a capture needs. Entries that are already granted
     * are skipped there.
     */
    private String[] PERMISSIONS = {

            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA
    }
            ;

    private Toolbar toolbar;
    private TextView toolbar_title;
    private Button btnPost;
    private FeedSettings feedSettings;


    /**
     * Metadata task for a link preview; afterTextChanged cancels it if it is still RUNNING when
     * the text changes again.
     */
    /**
     * Holds the most recent MetaDataStreamAsync started as the fallback fetch after a failed
     * Volley request.
     */
    /**
     * Both task methods call cancel through this field, so it must point to the running instance
     * before execute is called.
     */
    private MetaDataStreamAsync async;
    /**
     * Being static, this reference is shared by every instance of the activity and outlives any
     * one of them, whatever it is set to.
     */
    /**
     * Static hook that other code can use to reach the live screen as a video-trim receiver; each
     * onCreate replaces it with the newest instance, and it keeps that instance reachable until it
     * is replaced.
     */
    /**
     * Static, so code outside the instance can reach the callback; onDestroy sets it back to null.
     */
    public static GetVideoTrimDataInterface getVideoTrimDataInterface;
    private LinearLayout linearPhoto;
    private ImageView ivAddPhoto;
    private ImageView ivPhoto;
    private ImageView ivClosePhoto;
    private ImageView ivLink;
    private ImageView ivConductPoll;
    private LinearLayout linearConductPoll;
    private ImageView linearConductPoll1;
    private UploadPrefrence uploadPrefrence;
    private LinearLayout linearIntroduce;
    private LinearLayout linearLookingFor;
    private LinearLayout linearOffering;
    private ImageView ivIntroduce;
    private ImageView ivCreatePhoto;
    private ImageView ivAddIntro;
    private ImageView ivOffering;
    private ImageView ivLookingFor;
    private ImageView ivAddVideo;
    private ImageView ivVideo;
    private WebView videoWebView;
    private LinearLayout linearVideo;
    private ImageView ivCloseLink;
    private ImageView ivCloseYoutube;
    private LinearLayout linBottomSelection;
    private LinearLayout linearImmediately;
    private AppCompatCheckBox cbImmediately;
    private AppCompatCheckBox cbMultiple;
    private AppCompatCheckBox cbOther;
    private LinearLayout linearImageBG;
    private TextInputLayout inputOffering;
    private TextInputLayout inputLooking;
    private ImageView ivUserProfilePoll;
    private TextView tvUserNamePoll;
    private EditText etPollOption1;
    private EditText etPollOption2;
    private EditText etPollOption3;
    private EditText etPollOption4;
    private EditText etPollOption5;
    private EditText etPollOption6;
    private EditText etPollOption7;
    private EditText etPollOption8;
    private EditText etPollOption9;
    private EditText etPollOption10;
    /**
     * Each input has an inactive and an active underline view. The active ones are painted in the
     * event color, and the question pair is swapped when the question field gains or loses focus.
     */
    private View questionInactive;
    private View questionActive;
    private View option1Inactive;
    private View option2Inactive;
    private View option3Inactive;
    private View option4Inactive;
    private View option5Inactive;
    private View option6Inactive;
    private View option7Inactive;
    private View option8Inactive;
    private View option9Inactive;
    private View option10Inactive;
    /**
     * Paired views per poll option: exactly one of each pair is VISIBLE at a time, switched in
     * onFocusChange.
     */
    private View option1Active;
    private View option2Active;
    private View option3Active;
    private View option4Active;
    private View option5Active;
    private View option6Active;
    private View option7Active;
    private View option8Active;
    private View option9Active;
    private View option10Active;
    private ImageView ivAddPoll;

    ///Video Compressing
    private ProgressBar progressBarVideoCompress;
    private TextView txtProgress;
    private Typeface typefaceRegular;
    private String STATUS_BAR_COLOR;
    /**
     * In the shown code EVENT_COLOR is assigned only in showVideoDialog, yet the poll dialog's
     * date and time buttons read it. Both color strings go through Color.parseColor, which throws
     * IllegalArgumentException on anything it cannot parse.
     */
    private String EVENT_COLOR;
    private Typeface typefaceMedium;
    private LinearLayout linearImageBGPoll;
    private TextInputLayout inputPollOption1;
    private TextInputLayout inputPollOption2;
    private RelativeLayout relOption2;
    /**
     * Containers for options 3 to 10, revealed one by one as the previous option field gains or
     * loses focus; options 1 and 2 have no such container here.
     */
    private RelativeLayout relOption3;
    private TextInputLayout inputPollOption3;
    private RelativeLayout relOption4;
    private TextInputLayout inputPollOption4;
    private TextInputLayout inputPollOption5;
    private RelativeLayout relOption5;
    private TextInputLayout inputPollOption6;
    private TextInputLayout inputPollOption7;
    private TextInputLayout inputPollOption8;
    private TextInputLayout inputPollOption9;
    private TextInputLayout inputPollOption10;
    private RelativeLayout relOption6;
    private RelativeLayout relOption7;
    private RelativeLayout relOption8;
    private RelativeLayout relOption9;
    private RelativeLayout relOption10;
    private CircularImageView ivProfileImage;
    private ImageView ivPlay;
    /**
     * Set by openCamera just before the camera intent starts, because the camera app writes the
     * photo to this URI. It is read back only when request 123 returns.
     */
    private Uri capturedImageUriPath;
    private ProgressBar progressLink;
    private TextView tvStartDatePoll;
    private TextView tvStartTimePoll;
    private TextView tvCloseDatePoll;
    private TextView tvCloseTimePoll;

    private DatePicker datePicker;
    private TimePicker timePicker;
    private Button btnOk;
    private Button btnCancel;

    /**
     * The two TransferUtility and TransferObserver pairs are separate fields, so two S3 transfers
     * (the plain pair and the Thumb pair) can be started and tracked independently.
     */
    /**
     * Picked image; its path is the default media. ivClosePhoto sets it to null.
     */
    /**
     * Holds the compressed copy of the chosen or captured photo, not the original. The preview is
     * loaded from this file.
     */
    /**
     * Points at the compressed output file once compression succeeds.
     */
    private File imageFile, filesDir;
    private BasicAWSCredentials basicAWSCredentials;
    private AmazonS3Client amazonS3Client;
    private TransferUtility transferUtility;
    private TransferObserver transferObserver;
    private TransferUtility transferUtilityThumb;
    private TransferObserver transferObserverThumb;
    /**
     * These three flags are true only when the matching preference equals "YES" ignoring case; an
     * empty or other value leaves them false.
     */
    /**
     * Feature switches; onClick reloads all three from preferences on every post press, so a value
     * left from an earlier press is never used.
     */
    private boolean isVideoPostOn = false;
    private boolean isNormalPostOn = false;
    private boolean isPhotoPostOn = false;
    /**
     * Plain counters and poll-progress flags; all start at zero or false, so a freshly created
     * activity begins with no question or options entered.
     */
    /**
     * Holds 0 or 1 and marks whether the https retry has been issued; each branch that reads it
     * sets it back to 0 afterwards.
     */
    private int count = 0;
    /**
     * questionAdded, selectImmedtialy, startData, startTime, endDate and endTime must all be true
     * before the poll post button is enabled. The remaining flags are only reset in the question
     * field's afterTextChanged.
     */
    private boolean questionAdded = false;
    private boolean firstOption = false;
    private boolean secondOption = false;
    private boolean selectImmedtialy = false;
    /**
     * One flag each for the poll start date, start time, close date and close time, all false at
     * construction; the selected date and time strings below start empty until a value is picked.
     */
    private boolean startData = false, startTime = false, endDate = false, endTime = false;
    /**
     * Set to picture or video just before showBottomSheetDialog or openCamera runs.
     */
    /**
     * A value of "video" (ignoring case) sends every branch to the video flows. Any other value,
     * or null where it is checked, means photo.
     */
    private String selectedMedia = "", selectedStartDate = "", selectedStartTime = "";
    private String selectedEndDate = "", selectedEndTime = "";
    private String bucketNameS3 = "", accessKeyIDS3 = "", secretKeyS3 = "";
    private int observerId = 0;
    /**
     * Collections are created with the instance rather than lazily, so code that adds to or
     * iterates them never has to null-check first.
     */
    /**
     * Source list for the hashtag adapter that is built when the user types '#'.
     */
    /**
     * Hashtag suggestions, replaced with a fresh list at the start of every custom tag request.
     */
    private ArrayList<String> hashTagList = new ArrayList<>();
    /**
     * Temporary trimmed video files, deleted on a post press whenever a connection is available.
     */
    /**
     * Created lazily on the first successful compression and collects every compressed output
     * path.
     */
    private List<String> trimmedVideoPathsToDel = new ArrayList<String>();

    /**
     * Suggestion adapter for the question field. It is rebuilt whenever the question text ends in
     * "#", and it is attached when the dialog opens only if it is already non-null.
     */
    private HashTagSuggestAdapter hasTagAdapter;
    private GeneralHelper generalHelper;
    /**
     * Never assigned in onCreate, so the tag list call made there always receives the int default
     * of 0.
     */
    /**
     * Page number forwarded unchanged to attendeeListAPI when an @ mention is being typed.
     */
    /**
     * Page number passed to attendeeListAPI when a mention is being typed.
     */
    private int current_page = 0;
    private SingletonRequestQueue singletonRequestQueue;
    AllApiCalls allApiCalls;
    BodyParameterClass bodyParameterClass;

    //regex
    /**
     * Cleared and refilled from the final message each time Post is pressed.
     */
    private ArrayList<String> taggedHashTag = new ArrayList<>();
    /**
     * Tagged ids and names are each kept in two lists, one plain and one ToSend, so the set
     * gathered while typing can differ from the set finally sent.
     */
    /**
     * taggedName holds the mention strings matched against "@..." spans in beforeTextChanged; it
     * and three other tag lists are replaced with empty lists whenever the text becomes empty.
     */
    /**
     * The tag lists are read in parallel by index: entry i of taggedName goes with entry i of
     * taggedNameToSend and taggedUserId. Clearing the text replaces all four with new empty lists.
     */
    /**
     * Receives the user id on an attendee pick only when its handle is new, so it stays parallel
     * to taggedName.
     */
    private ArrayList<String> taggedUserId = new ArrayList<>();
    /**
     * Holds each mentioned user id at most once, because Post adds an id only if it is not already
     * present.
     */
    private ArrayList<String> taggedUserIdToSend = new ArrayList<>();
    //    regex for tag
    private String regularExpressionTag = "";
    /**
     * Parallel lists: index i of taggedName, taggedNameToSend and taggedUserId describe the same
     * user. taggedUserIdToSend gathers ids without duplicates for the fragment call, and
     * taggedHashTag is refilled on each post.
     */
    /**
     * taggedName, taggedNameToSend and taggedUserId are read as parallel lists, so entry i of each
     * describes one tagged user. taggedUserIdToSend collects each matched id once.
     */
    private ArrayList<String> taggedName = new ArrayList<>();
    private ArrayList<String> taggedNameToSend = new ArrayList<>();
    /**
     * Package-private intent-extra key, readable by other classes in the same package that
     * exchange a video path under this name.
     */
    static final String EXTRA_VIDEO_PATH = "videopath";
    private static final int REQUEST_VIDEO_TRIMMER = 1;
    /**
     * Key of the latest queued upload, taken from the current time in the event's time zone and
     * shared by the saved record and the fragment callback.
     */
    /**
     * Upload key for the poll being posted. It is set from the current time in the event time zone
     * just before the poll is saved and dispatched.
     */
    /**
     * Key for one post, set at Post time. The same value goes to saveMediaUploadPrefrence and to
     * uploadMediaData, so both refer to the same record.
     */
    String uploadId1;

    /**
     * Keys are unique in a HashMap, so putting an option under a key that already exists replaces
     * the earlier text rather than adding a second entry.
     */
    /**
     * Maps option slot keys "1" to "10" to their sanitized, trimmed text. Only non-empty options
     * are kept, so size() is the number of filled options, and the post button needs at least two.
     */
    private HashMap<String,String> pollOptions=new HashMap<>();

    /**
     * Defaults to "LOOK" until another intro type is chosen.
     */
    private String introTypeToSend="LOOK";
    /**
     * Double-post guard: set on the first post press and cleared only when a feature switch blocks
     * the post or a preview is closed, so repeated taps do nothing while a post is queued.
     */
    /**
     * Reset to false by every text change, so a previous press is forgotten once the post text is
     * edited.
     */
    /**
     * Reset to false on every edit in afterTextChanged, together with the link flags below.
     */
    /**
     * Reset to false on every activity result, so each returned media item re-arms the post
     * action.
     */
    private boolean btnPostClicked=false;

    public static String extractYTId(String ytUrl) {
        String vId = null;
        Pattern pattern = Pattern.compile(
                "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|watch\\?v%3D|%2Fvideos%2F|embed%2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*");
        Matcher matcher = pattern.matcher(ytUrl);
        if (matcher.find()) {
            vId = matcher.group();
        }
        return vId;
    }

    /**
     * Queries the content resolver for the single MediaStore DATA column of contentUri and reads
     * it from the first row, returning null when the resolver gives back no cursor, row or DATA
     * column. The cursor is closed before returning.
     */
    public static String getPathFromURI(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) return null;
        try {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index == -1 || !cursor.moveToFirst()) return null;
            return cursor.getString(column_index);
        } finally {
            cursor.close();
        }
    }

    /**
     * Post type, image URL, video details and text fields start as fixed defaults ("DISCUSSION"
     * for the type, empty strings for the rest) until they are overwritten.
     */
    /**
     * Post kind: DISCUSSION, LINKS, PHOTO, SELFIE or VIDEO; the close buttons and an empty link
     * preview reset it to DISCUSSION.
     */
    /**
     * The selected start and end strings are filled by the pickers, dates as day/month/year and
     * times as zero-padded HH:mm. On post they are passed to getMillisFromDate for the order
     * check.
     */
    /**
     * Set to "PHOTO" or "SELFIE" once an image result is accepted.
     */
    /**
     * feedType is set to "LINKS" by a parsed preview and to "VIDEO" by the YouTube path;
     * video_sub_type is only set, to "YOUTUBE", by the YouTube path.
     */
    private String feedType = "DISCUSSION";
    /**
     * Preview image of a link; for LINKS posts it replaces the picked file path as the media that
     * is sent.
     */
    /**
     * imageUrl is the preview image chosen for the card and is an empty string when none was
     * found; videoId keeps the value given to generateYoutubeIFrame; finalURL is the prefix put
     * before a relative shortcut-icon href.
     */
    private String imageUrl = "";
    /**
     * Either native or another sub-type; the post button saves and sends something only when this
     * is non-null.
     */
    /**
     * Cleared to an empty string whenever a photo replaces the current media.
     */
    private String video_sub_type = "";
    /**
     * For non-native videos, the id from which a thumbnail URL is built; for native videos, the
     * media value itself.
     */
    /**
     * Path of the video to post; it changes only when the candidate file has a non-zero length.
     */
    private String videoId = "";
    /**
     * Feed tab that opened this screen; it is compared with feedType to choose the fragment
     * listener, and SELFIE also sends the photo button straight to the camera.
     */
    /**
     * When this equals "SELFIE" (ignoring case), openCamera asks for the front lens and a captured
     * photo is tagged with feed type SELFIE instead of PHOTO.
     */
    private String cameFrom = "";
    /**
     * Link currently previewed; the link and YouTube close buttons reset it to an empty string.
     */
    /**
     * Prefix put before a relative shortcut-icon href when no rel="icon" link exists.
     */
    private String finalURL = "";
    private String completeString = "";
    private String mentionStringToSend = "";
    private ArrayList<String> mentionStringToSendList = new ArrayList<>();
    /**
     * flagCallJsoup and withoutWWWFlag start true while the other link and metadata flags start
     * false, so a new instance begins with only those two set.
     */
    private boolean flagCallJsoup = true;
    private boolean flagLink = false;
    /**
     * Set true when the user closes a link or video preview; flagLink is cleared at the same
     * moment.
     */
    private boolean flagLinkClose = false;
    /**
     * afterTextChanged sets flagCallJsoup to true and clears flagLink and flagLinkClose on each
     * edit; flagMeta gates URL scanning, and isVideoPostOn switches URL handling to YouTube
     * detection first.
     */
    /**
     * Set true when doInBackground starts; reset to false on a failed fetch and in every
     * onPostExecute branch.
     */
    private boolean flagMeta = false;
    private boolean withoutWWWFlag = true;
    /**
     * Reset for each document; records whether an image was chosen, which decides whether the icon
     * fallback runs.
     */
    private boolean flagImage = false;
    /**
     * When true at onPostExecute, the preview is cleared and feedType becomes "DISCUSSION" even if
     * the download succeeded.
     */
    private boolean isCancelAsync = false;
    /**
     * When true, the link preview frame is left visible on empty text and URL scanning in
     * afterTextChanged is skipped entirely.
     */
    /**
     * True after a page was parsed or a YouTube frame was built, and false once the generic retry
     * ladder gives up.
     */
    private boolean isLinkeDataFetched = false;
    /**
     * URL of the current attempt. Retries rewrite it, and parsing uses it to resolve relative icon
     * paths and to build the displayed URL.
     */
    /**
     * Address the task fetches; it is also the prefix for relative icon paths and, with its scheme
     * removed, the text shown in txtUrl.
     */
    private String BASE_URL = "";
    private String description = "";

    /*
     * Builds the screen for writing a feed post: it reads event colours, the user's name and avatar,
     * and per-feature switches from saved preferences, then wires the toolbar, attachment buttons,
     * hashtag text box and keyboard-driven bottom bars. All work happens in onCreate, which must bind
     * every view before anything reads it, then colours the views, registers this activity as the
     * click, focus, text and video-trim listener, starts the tag list call, and finally decides which
     * attachment options appear. Two bottom strips trade places depending on whether the soft keyboard
     * is open. The boolean post-type flags set at the end hold state for other handlers of this
     * activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_post);

        // Set before any view work so the static hook points at this screen as early as possible.
        getVideoTrimDataInterface = this;

        activity = this;
        // The application context feeds long-lived helpers (preferences, upload store, request
        // queue), while the activity itself is kept for view-bound work such as Glide and
        // animations.
        context = getApplicationContext();

        anim = AnimationUtils.loadAnimation(activity, R.anim.scale_text);


        uploadPrefrence = new UploadPrefrence(context);


        generalHelper = new GeneralHelper(getApplicationContext());
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
        // Both colours are fed straight to Color.parseColor below, so these preferences must hold
        // a string like "#RRGGBB"; an empty or malformed value makes parseColor throw
        // IllegalArgumentException and onCreate fails.
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        STATUS_BAR_COLOR = generalHelper.loadPreferences(Utility.STATUS_BAR_COLOR);

        /**
         * Instantiate singleton for network call
         */
        singletonRequestQueue = SingletonRequestQueue.getInstance(context);
        queue = singletonRequestQueue.getRequestQueue();

        Bundle bundle = getIntent().getExtras();
        // cameFrom stays null when the activity is started without that extra.
        if (bundle != null && bundle.get("cameFrom") != null) {
            cameFrom = bundle.getString("cameFrom");
        }


        // Lets the layout extend under the status bar; the inner block adds the coloured status
        // bar only on Lollipop and later, where setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Draw system bars
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window1 = getWindow();
                window1.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // Translucent status must be cleared, otherwise the system draws its own scrim and
                // the chosen colour would not show.
                window1.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window1.setStatusBarColor(Color.parseColor(STATUS_BAR_COLOR));

                window1.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar_create_post);
        btnPost = (Button) toolbar.findViewById(R.id.btnPost);
// The post button starts disabled; nothing in onCreate enables it, so some later handler has to.
btnPost.setEnabled(false);
        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        restoreMainScreenViews();

        relVideoCompressed = (RelativeLayout) findViewById(R.id.relVideoCompressed);
        progressBarVideoCompress = (ProgressBar) findViewById(R.id.progressBarVideoCompress);
        txtProgress = (TextView) findViewById(R.id.txtProgress);

        // SRC_IN tints only the spinner's visible pixels with the event colour, keeping its shape.
        progressBarVideoCompress.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);


        relativeCreatePost = (RelativeLayout) findViewById(R.id.relativeCreatePost);
        linearBottomRow = (LinearLayout) findViewById(R.id.linearBottomRow);
        linearBottomBar = (LinearLayout) findViewById(R.id.linearBottomBar);
        linBottomSelection = (LinearLayout) findViewById(R.id.linBottomSelection);
        linearConductPoll = (LinearLayout) findViewById(R.id.linearConductPoll);
        linearIntroduce = (LinearLayout) findViewById(R.id.linearIntroduce);
        linearPhoto = (LinearLayout) findViewById(R.id.linearPhoto);
        linearVideo = (LinearLayout) findViewById(R.id.linearVideo);
        linearConductPoll1 = (ImageView) findViewById(R.id.linearConductPoll1);
        linearIntroduce1 = (ImageView) findViewById(R.id.linearIntroduce1);
        linearPhoto1 = (ImageView) findViewById(R.id.linearPhoto1);
        linearVideo1 = (ImageView) findViewById(R.id.linearVideo1);
        linearImageBG = (LinearLayout) findViewById(R.id.linearImageBG);
        etCreatePost = (HashTagAutoCompleteTextView) findViewById(R.id.etCreatePost);
        // A threshold of 1 makes hashtag suggestions appear after a single typed character.
        etCreatePost.setThreshold(1);
        frmMedia = (FrameLayout) findViewById(R.id.frmMedia);
        ivPlay = (ImageView) findViewById(R.id.ivPlay);

        ivClosePhoto = (ImageView) findViewById(R.id.ivClosePhoto);
        ivCreatePhoto = (ImageView) findViewById(R.id.ivCreatePhoto);

        //link preview
        frmLink = (FrameLayout) findViewById(R.id.frmLink);
        ivLink = (ImageView) findViewById(R.id.ivLink);
        ivCloseLink = (ImageView) findViewById(R.id.ivCloseLink);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtDesc = (TextView) findViewById(R.id.txtDesc);
        txtUrl = (TextView) findViewById(R.id.txtUrl);
        progressLink = (ProgressBar) findViewById(R.id.progressLink);
        progressLink.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);


        //youtube
        frmYoutube = (FrameLayout) findViewById(R.id.frmYoutube);
        videoWebView = (WebView) findViewById(R.id.videoWebView);
        ivCloseYoutube = (ImageView) findViewById(R.id.ivCloseYoutube);

        ivAddIntro = (ImageView) findViewById(R.id.ivAddIntro);
        ivAddVideo = (ImageView) findViewById(R.id.ivAddVideo);
        ivAddPhoto = (ImageView) findViewById(R.id.ivAddPhoto);
        ivAddPoll = (ImageView) findViewById(R.id.ivAddPoll);


        // The same event colour tints both sets of attachment icons: the small ones in the bar
        // shown above the keyboard and the larger ones in the bottom row.
        linearImageBG.getBackground().setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        ivAddIntro.setColorFilter(Color.parseColor(EVENT_COLOR));
        ivAddVideo.setColorFilter(Color.parseColor(EVENT_COLOR));
        ivAddPhoto.setColorFilter(Color.parseColor(EVENT_COLOR));
        ivAddPoll.setColorFilter(Color.parseColor(EVENT_COLOR));

        linearPhoto1.getDrawable().setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        linearVideo1.getDrawable().setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        linearConductPoll1.getDrawable().setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        linearIntroduce1.getDrawable().setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);


        // All buttons share this activity's onClick, which has to tell them apart by view id.
        linearBottomBar.setOnClickListener(this);
        linearConductPoll.setOnClickListener(this);
        linearIntroduce.setOnClickListener(this);
        linearPhoto.setOnClickListener(this);
        linearVideo.setOnClickListener(this);
        ivClosePhoto.setOnClickListener(this);
        ivCloseLink.setOnClickListener(this);
        ivCloseYoutube.setOnClickListener(this);

        linearPhoto1.setOnClickListener(this);
        linearVideo1.setOnClickListener(this);
        linearIntroduce1.setOnClickListener(this);
        linearConductPoll1.setOnClickListener(this);


        btnPost.setOnClickListener(this);

        // Loads the first page of hashtag suggestions with empty filters before the user types
        // anything.
        customTagListApiCall(current_page, "", "");

        //addTextWatcher on edittext
        etCreatePost.addTextChangedListener(this);

        etCreatePost.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The pattern "#.*?\\s" is lazy, so it matches a '#' up to the first whitespace
                // only; in "hi #ai there" it matches "#ai " and not the rest of the line.
                String selectedTag = parent.getItemAtPosition(position).toString();
                addLink(etCreatePost, "#.*?\\s", selectedTag);
                // After the tag is inserted the cursor is moved to the end so typing continues
                // after it.
                etCreatePost.setSelection(etCreatePost.getText().length());

            }
        });


        // Runs on every layout pass, which is how the screen notices the soft keyboard opening or
        // closing, since Android gives no direct keyboard event.
        relativeCreatePost.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                relativeCreatePost.getWindowVisibleDisplayFrame(r);
                int screenHeight = relativeCreatePost.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                    linearBottomRow.setVisibility(View.GONE);
                    // Alpha is reset to 1 because the closing branch fades this bar to 0, and
                    // without the reset it would reappear invisible.
                    linearBottomBar.setAlpha(1);
                    linearBottomBar.setVisibility(View.VISIBLE);
                    animate = 1;
                } else {
                    // keyboard is closed
                    if (animate == 1) {
                        // Starts the row fully transparent before showing it so the 300 ms fade-in
                        // runs from 0 to 1; the check on animate skips this on the first layout,
                        // before the keyboard has ever opened.
                        linearBottomRow.setAlpha(0);
                        linearBottomRow.setVisibility(View.VISIBLE);
                        linearBottomRow.animate().alpha(1).setDuration(300);
                        linearBottomBar.animate().alpha(0).setDuration(300);
                        linearBottomBar.setVisibility(View.GONE);

                    }
                }
            }
        });


        // The cast two lines down requires linearImageBG's background to be a GradientDrawable,
        // otherwise a ClassCastException is thrown.
        ivProfileImage = (CircularImageView) findViewById(R.id.ivProfileImage);
        txtName = (TextView) findViewById(R.id.txtName);
        ((GradientDrawable) linearImageBG.getBackground()).setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        // The name is first name plus a space and last name; with only a last name saved it begins
        // with a space, and that space is the character checked for the letter avatar.
        String authorName = "", authorImage = "", firstLetterImage = "";
        if(!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).isEmpty()){
            authorName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
        }
        if(!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME).isEmpty()){
            authorName = authorName + " " + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME);
        }
        // Html.fromHtml turns markup or entities stored in the name into styled text rather than
        // showing them raw.
        txtName.setText(Html.fromHtml(authorName));
        if(!authorName.equals("")){
            // For "anna" the first character 'a' is upper-cased to "A" and used to request a
            // letter avatar; if the check fails, or the name is empty, a generic avatar with no
            // letter is requested.
            boolean isLetter = GeneralHelper.checkForFirstLetter(authorName.charAt(0) + "");
            if(isLetter){
                String Accronym = (authorName.charAt(0) + "").toUpperCase();
                firstLetterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL,Accronym,true);
            }
            else{
                firstLetterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "" ,false);
            }
        }
        else{
            firstLetterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "" ,false);
        }
        // A profile image URL is built only when a thumbnail name is stored; otherwise authorImage
        // stays empty and the letter avatar is used alone.
        if(!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB).isEmpty()){
            authorImage = ServerSettings.MEDIA_URL + "profile/thumb/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB);
        }


        if (!firstLetterImage.isEmpty()) {
            if (!authorImage.isEmpty()) {
                // The letter avatar loads as a thumbnail request, so it shows while the real
                // profile photo downloads and is replaced once that arrives.
                Glide.with(activity)
                        .asBitmap()
                        .load(authorImage)
                        .thumbnail(Glide.with(activity)
                                .asBitmap()
                                .load(firstLetterImage))
                        .into(ivProfileImage);
            } else {
                Glide.with(activity)
                        .asBitmap()
                        .load(firstLetterImage)
                        .thumbnail(Glide.with(activity)
                                .asBitmap()
                                .load(firstLetterImage))
                        .into(ivProfileImage);
            }
        } else {
            // Reached only when no letter avatar URL came back; if the profile thumbnail is also
            // empty, nothing is loaded and the view keeps its layout image.
            if (!authorImage.isEmpty()) {
                Glide.with(activity)
                        .asBitmap()
                        .load(authorImage)
                        .into(ivProfileImage);
            }
        }


        generalHelper.loadPreferences("post_functionality").equalsIgnoreCase("NO");

        // Each feature is hidden only when its preference is exactly "NO" ignoring case; an empty
        // or missing value shows the option, which differs from the "YES" test used for the flags
        // below.
        if (!generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO")) {
            linearPhoto.setVisibility(View.VISIBLE);
            linearPhoto1.setVisibility(View.VISIBLE);
        } else {
            linearPhoto.setVisibility(View.GONE);
            linearPhoto1.setVisibility(View.GONE);
        }

        if (!generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO")) {
            linearVideo.setVisibility(View.VISIBLE);
            linearVideo1.setVisibility(View.VISIBLE);
        } else {
            linearVideo.setVisibility(View.GONE);
            linearVideo1.setVisibility(View.GONE);
        }

        if (!generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            linearIntroduce.setVisibility(View.VISIBLE);
            linearIntroduce1.setVisibility(View.VISIBLE);
        } else {
            linearIntroduce.setVisibility(View.GONE);
            linearIntroduce1.setVisibility(View.GONE);
        }

        if (!generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO")) {
            linearConductPoll.setVisibility(View.VISIBLE);
            linearConductPoll1.setVisibility(View.VISIBLE);
        } else {
            linearConductPoll.setVisibility(View.GONE);
            linearConductPoll1.setVisibility(View.GONE);
        }

        //if poll is not NO and all the following are on NO
        //then poll is displayed
        if (!generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("post_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {

            // Only reached when poll is the sole enabled feature and plain posts are also "NO"; it
            // shows poll and hides photo, video and intro together in both bars.
            linearConductPoll.setVisibility(View.VISIBLE);
            linearConductPoll1.setVisibility(View.VISIBLE);

            linearPhoto.setVisibility(View.GONE);
            linearPhoto1.setVisibility(View.GONE);

            linearVideo.setVisibility(View.GONE);
            linearVideo1.setVisibility(View.GONE);

            linearIntroduce.setVisibility(View.GONE);
            linearIntroduce1.setVisibility(View.GONE);
        }

        //if ALL the subscreens are set to NO then the bottombar is hidden
        if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            // post_functionality plays no part here: the selection strip goes away only when poll,
            // photo, video and intro are all "NO".
            linBottomSelection.setVisibility(View.GONE);
        } else {
            linBottomSelection.setVisibility(View.VISIBLE);
        }

        // Example: with video_functionality empty, the video button is shown by the "NO" test
        // above, yet isVideoPostOn is false because only "YES" sets it.
        if (generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("YES")) {
            isVideoPostOn = true;
        } else {
            isVideoPostOn = false;
        }

        if (generalHelper.loadPreferences("post_functionality").equalsIgnoreCase("YES")) {
            isNormalPostOn = true;
        } else {
            isNormalPostOn = false;
        }

        if (generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("YES")) {
            isPhotoPostOn = true;
        } else {
            isPhotoPostOn = false;
        }


    }

    /*
     * Runs the compose screen for an event feed post: one click handler reads the draft text, the
     * attached photo, video or link preview and the tagged users, and turns them into a pending
     * upload. On the post button, tagged names in the text are rewritten into id markup, hashtags are
     * collected, feature switches are reread from preferences, and temporary trimmed videos are
     * deleted before anything is queued. The record is saved through UploadPrefrence under a
     * time-based id and passed to one feed fragment's static uploadMediaMessage listener, chosen from
     * feedType and cameFrom, and then the activity finishes. The other buttons open media pickers, the
     * camera, or the poll and introduce dialogs, or they clear an attachment and set feedType back to
     * DISCUSSION.
     */

    /**
     * Acts as its own click, focus, text-change and video-trim listener; onClick dispatches on the id
     * of the view that was clicked.
     */
    /**
     * Dispatches on the clicked view's id. The post branch does all its work here before finish();
     * every other branch only changes this screen or opens a dialog. A break inside the post
     * branch leaves the whole switch, and that is how a disabled feature stops a post.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPost: {
                // Raw draft text; the loop below rewrites it, and the rewritten string, not the
                // box, is what gets saved.
                String editableText = etCreatePost.getText().toString();

                // Replace each tagged name with the "@{name:id:userId}" markup
                for(int i=0;i<taggedName.size();i++) {

                    // Each tagged name is compiled as a pattern and searched in the current text,
                    // which earlier iterations may already have rewritten.
                    Pattern pattern = Pattern.compile(taggedName.get(i));
                    Matcher matcher = pattern.matcher(editableText);

                    // Example: taggedNameToSend "@user" with taggedUserId "42" gives
                    // "@{user:id:42}", and every occurrence of the found text is replaced. An id
                    // is added to taggedUserIdToSend only when its name still appears, so a user
                    // tagged and then deleted from the text is not sent.
                    if (matcher.find()) {
                        System.out.println("Something with matched key -- " + matcher.group(0));
                        String converted_key = "@{" + taggedNameToSend.get(i).replace("@", "")
                                + ":id:" + taggedUserId.get(i) + "}";

                        editableText = editableText.replaceAll(matcher.group(0), converted_key);

                        if (!taggedUserIdToSend.contains(taggedUserId.get(i))) {
                            taggedUserIdToSend.add(taggedUserId.get(i));
                        }
                    }
                }

                // Cleared first so hashtags from an earlier press do not linger; text that is only
                // spaces yields none.
                taggedHashTag.clear();
                if(!editableText.trim().isEmpty()) {
                    taggedHashTag.addAll(generalHelper.getHashTagsFromString(editableText));
                }

                // Each preference counts as on only when it equals YES, ignoring case; any other
                // stored value turns that feature off.
                if (generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("YES")) {
                    isVideoPostOn = true;

                } else {
                    isVideoPostOn = false;
                }

                if (generalHelper.loadPreferences("post_functionality").equalsIgnoreCase("YES")) {
                    isNormalPostOn = true;
                } else {
                    isNormalPostOn = false;
                }

                if (generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("YES")) {
                    isPhotoPostOn = true;
                } else {
                    isPhotoPostOn = false;
                }

                // Without a connection nothing is deleted, saved or sent; only a toast appears,
                // and btnPostClicked is left as it was.
                if (InternetReachability.hasConnection(context)) {

                    // Trimmed copies are removed before the post is queued; a path whose file no
                    // longer exists is skipped.
                    if (trimmedVideoPathsToDel != null && trimmedVideoPathsToDel.size() > 0) {
                        for (int i = 0; i < trimmedVideoPathsToDel.size(); i++) {
                            File file = new File(trimmedVideoPathsToDel.get(i));
                            if (file.exists()) {
                                if (file.delete()) {
                                    System.out.print("Trimmed file is deleted");
                                } else {
                                    System.out.print("Trimmed file not found");
                                }
                            }
                        }
                    }

                    String ImageURL = "";

                    // Only the first press passes; after a successful queue btnPostClicked stays
                    // true because the activity finishes.
                    if (btnPostClicked == false) {

                        btnPostClicked = true;
                        // The picked file's path is the default media for every type; later steps
                        // may replace it.
                        if (imageFile != null && imageFile.getPath() != null && !imageFile.getPath().isEmpty()) {
                            ImageURL = imageFile.getPath();
                        }

                        String txtURL = "", txtDescription = "", txtHeadLine = "";
                        // LINKS takes its URL, title and description from the preview text views
                        // and its media from imageUrl. When all four are empty, the post becomes a
                        // plain DISCUSSION.
                        if (feedType.equals("LINKS")) {
                            txtURL = txtUrl.getText().toString().trim();
                            txtDescription = txtDesc.getText().toString().trim();
                            txtHeadLine = txtTitle.getText().toString().trim();
                            ImageURL = imageUrl;

                            if (txtURL.isEmpty() && txtDescription.isEmpty() && txtHeadLine.isEmpty() && ImageURL.isEmpty()) {
                                feedType = "DISCUSSION";
                            }
                        }

                        // Non-native videos get a thumbnail URL built from videoId; native videos
                        // instead use videoId as the media in the branch further down.
                        if(feedType.equals("VIDEO")){
                            if(video_sub_type!=null&&!video_sub_type.equalsIgnoreCase("native")){
                                ImageURL = "https://img.youtube.com/vi/" + videoId + "/0.jpg";
                            }
                        }

                        // Branch for every non-native sub-type. Each check pairs a feed type with
                        // its switch. For example, feedType PHOTO with photo_functionality set to
                        // NO shows the photo message, clears btnPostClicked so the user can retry,
                        // and breaks out of the switch without saving.
                        if (video_sub_type != null && !video_sub_type.equalsIgnoreCase("native")) {
                            if (feedType.equalsIgnoreCase("VIDEO") && !isVideoPostOn) {
                                btnPostClicked = false;
                                generalHelper.showToastMessage(null, "Unable to post video. Video post is disabled within the app.");
                                break;
                            } else if ((feedType.equalsIgnoreCase("LINKS") || feedType.equalsIgnoreCase("DISCUSSION")) && !isNormalPostOn) {
                                btnPostClicked = false;
                                generalHelper.showToastMessage(null, "Unable to post message. Text/Link post is disabled within the app.");
                                break;
                            } else if ((feedType.equalsIgnoreCase("PHOTO") || feedType.equalsIgnoreCase("SELFIE")) && !isPhotoPostOn) {
                                btnPostClicked = false;
                                generalHelper.showToastMessage(null, "Unable to post photo. Photo post is disabled within the app.");
                                break;
                            }

                            String media = ImageURL;

                            // The same uploadId1 goes into both the saved record and the fragment
                            // callback.
                            uploadId1 = "" + generalHelper.getCurrentTimeInTimeZone();
                            String eventIdtoSave = generalHelper.loadPreferences(Utility.EVENT_ID);
                            boolean isChatVideo = false;
                            String selfie="";

                            // The record is stored before any fragment is told, so it exists even
                            // when the chosen listener is null.
                            uploadPrefrence.saveMediaUploadPrefrence(uploadId1, generalHelper.sanitizedHTMLtag(editableText.trim()), media, txtURL, txtHeadLine, txtDescription, videoId, video_sub_type,
                                    feedType, "Posting", "","","","","",selfie, isChatVideo, -1,-1,eventIdtoSave);

                            // A type-specific fragment is used only when the screen was opened
                            // from that same tab. Any mismatch goes to AllEventFeedFragment; for
                            // example, a PHOTO post opened from a DISCUSSION screen goes there.
                            // Each listener is a static field that may be null, and then only the
                            // saved record remains.
                            if (feedType.equals("PHOTO") && cameFrom.equals("PHOTO")) {
                                if (PhotosEventFeedFragment.uploadMediaMessage != null) {
                                    PhotosEventFeedFragment.uploadMediaMessage.uploadMediaData(uploadId1, generalHelper.sanitizedHTMLtag(editableText.trim()), media, "", "", "", "", "", feedType, "Posting",
                                            "", "", "", "", "", "",taggedUserIdToSend);
                                }
                            } else if (feedType.equals("SELFIE") && cameFrom.equals("SELFIE")) {
                                if (SelfiesEventFeedFragment.uploadMediaMessage != null) {
                                    SelfiesEventFeedFragment.uploadMediaMessage.uploadMediaData(uploadId1, generalHelper.sanitizedHTMLtag(editableText.trim()), media, "", "", "", "", "", feedType, "Posting",
                                            "", "", "", "", "", "",taggedUserIdToSend);
                                }
                            } else if (feedType.equals("VIDEO") && cameFrom.equals("VIDEO")) {
                                if (VideosEventFeedFragment.uploadMediaMessage != null) {
                                    VideosEventFeedFragment.uploadMediaMessage.uploadMediaData(uploadId1, generalHelper.sanitizedHTMLtag(editableText.trim()), media, "", "", "", videoId, video_sub_type, feedType, "Posting",
                                            "", "", "", "", "", "",taggedUserIdToSend);
                                }
                            } else if (feedType.equals("LINKS") && cameFrom.equals("LINKS")) {
                                if (LinksEventFeedFragment.uploadMediaMessage != null) {
                                    LinksEventFeedFragment.uploadMediaMessage.uploadMediaData(uploadId1, generalHelper.sanitizedHTMLtag(editableText.trim()), media, txtURL, txtHeadLine, txtDescription, "", "", feedType, "Posting",
                                            "", "", "", "", "", "",taggedUserIdToSend);
                                }
                            } else if (feedType.equals("DISCUSSION") && cameFrom.equals("DISCUSSION")) {
                                if (DiscussionsEventFeedFragment.uploadMediaMessage != null) {
                                    // A DISCUSSION post passes no media, URL, title or
                                    // description, even if those locals hold values.
                                    DiscussionsEventFeedFragment.uploadMediaMessage.uploadMediaData(uploadId1, generalHelper.sanitizedHTMLtag(editableText.trim()), "", "", "", "", "", "", feedType, "Posting",
                                            "", "", "", "", "", "",taggedUserIdToSend);
                                }
                            } else {
                                if (AllEventFeedFragment.uploadMediaMessage != null) {
                                    AllEventFeedFragment.uploadMediaMessage.uploadMediaData(uploadId1, generalHelper.sanitizedHTMLtag(editableText.trim()), media, txtURL, txtHeadLine, txtDescription, videoId, video_sub_type, feedType, "Posting",
                                            "", "", "", "", "", "",taggedUserIdToSend);
                                }
                            }
                            // Closes the compose screen once the post is saved and handed on.
                            finish();

                        } else if (video_sub_type != null && video_sub_type.equalsIgnoreCase("native")) {

                            // For native videos the video id holds the media to upload
                            String mediaUrlImagThumb = videoId;

                            // Native path: no feature switch is checked here, and the saved record
                            // carries no URL, title, description or video id, only the media value
                            // and video_sub_type.
                            uploadId1 = "" + generalHelper.getCurrentTimeInTimeZone();
                            String eventIdtoSave = generalHelper.loadPreferences(Utility.EVENT_ID);
                            boolean isChatVideo = false;

                            uploadPrefrence.saveMediaUploadPrefrence(uploadId1, generalHelper.sanitizedHTMLtag(editableText.trim()), mediaUrlImagThumb, "", "", "", "", video_sub_type,
                                    feedType, "Posting", "", "", "", "", "", "", isChatVideo, -1,-1, eventIdtoSave);

                            // A native video can reach only VideosEventFeedFragment or
                            // AllEventFeedFragment.
                            if (feedType.equals("VIDEO") && cameFrom.equals("VIDEO")) {
                                if (VideosEventFeedFragment.uploadMediaMessage != null) {
                                    VideosEventFeedFragment.uploadMediaMessage.uploadMediaData(uploadId1, generalHelper.sanitizedHTMLtag(editableText.trim()), mediaUrlImagThumb, "", "", "", "",
                                            video_sub_type, feedType, "Posting",
                                            "", "", "", "", "", "",taggedUserIdToSend);
                                }
                            } else {
                                if (AllEventFeedFragment.uploadMediaMessage != null) {
                                    AllEventFeedFragment.uploadMediaMessage.uploadMediaData(uploadId1, generalHelper.sanitizedHTMLtag(editableText.trim()), mediaUrlImagThumb, txtURL, txtHeadLine,
                                            txtDescription, "", video_sub_type, feedType, "Posting",
                                            "", "", "", "", "", "",taggedUserIdToSend);
                                }
                            }
                            finish();
                        }
                    }
                } else {
                    final ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(null, "No internet connection");
                }
            }
            break;
            case R.id.linearPhoto: {

                // Photo button: a SELFIE screen goes straight to the camera, and on API 23 and
                // later only when checkPermissions returns true; every other screen opens the
                // bottom sheet.
                selectedMedia = "picture";
                if(cameFrom!=null && cameFrom.equalsIgnoreCase("SELFIE")){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        if (checkPermissions()) {
                            openCamera();
                        }
                    }else{
                        openCamera();
                    }
                }else{
                    showBottomSheetDialog();
                }

            }
            break;
            case R.id.linearVideo: {

                // The API client is created on first use; the static
                // isAnyFeedVideoUploadInProgress flag blocks a new video pick while an upload is
                // running.
                if (allApiCalls == null) {
                    allApiCalls = AllApiCalls.singleInstance(context);
                }

                if (!AllApiCalls.isAnyFeedVideoUploadInProgress) {
                    selectedMedia = "video";
                    showBottomSheetDialog();
                } else {
                    generalHelper.showToastMessage(null, "Previous video upload in progress. Please wait till the process is completed.");
                }
            }
            break;
            case R.id.linearConductPoll: {
                showPollDialog();
            }
            break;
            case R.id.linearIntroduce: {
                showIntroduceDialog();
            }
            break;
            case R.id.ivClosePhoto: {
                // Removing a photo or video sets the type back to DISCUSSION and clears imageFile,
                // so the next post press sends no file path.
                feedType = "DISCUSSION";
                ivCreatePhoto.setImageResource(0);
                frmMedia.setVisibility(View.GONE);
                ivPlay.setVisibility(View.GONE);
                imageFile = null;

                // The post button is enabled only when the text, after sanitizedHTMLtag and
                // trimming, is non-empty; otherwise it is disabled and shown in the translucent
                // colour.
                if(!generalHelper.sanitizedHTMLtag(etCreatePost.getText().toString().trim()).isEmpty()){
                    btnPost.setEnabled(true);
                    btnPost.setTextColor(getResources().getColor(R.color.white));
                }else{
                    btnPost.setEnabled(false);
                    btnPost.setTextColor(getResources().getColor(R.color.white_translucent));
                }
                // Hiding the keyboard is wrapped so that any failure only prints a stack trace.
                try {
                    final View v = getCurrentFocus();
                    if (v != null) {
                        v.clearFocus();
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case R.id.ivCloseLink: {
                // Closing a link resets all link state, clears btnPostClicked and empties the
                // preview views, so a later LINKS read would find them empty.
                feedType = "DISCUSSION";
                frmMedia.setVisibility(View.GONE);
                frmLink.setVisibility(View.GONE);
                isLinkeDataFetched=false;
                finalURL = "";
                flagLink = false;
                flagLinkClose = true;
                btnPostClicked = false;
                txtUrl.setText("");
                txtTitle.setText("");
                txtDesc.setText("");
                if (!generalHelper.sanitizedHTMLtag(etCreatePost.getText().toString().trim()).isEmpty()) {
                    btnPost.setEnabled(true);
                    btnPost.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btnPost.setEnabled(false);
                    btnPost.setTextColor(getResources().getColor(R.color.white_translucent));
                }
            }
            break;
            case R.id.ivCloseYoutube: {
                // Same reset as the link close, for the YouTube preview frame, followed by hiding
                // the keyboard.
                feedType = "DISCUSSION";
                frmYoutube.setVisibility(View.GONE);
                isLinkeDataFetched=false;
                finalURL = "";
                flagLink = false;
                flagLinkClose = true;
                btnPostClicked = false;
                txtUrl.setText("");
                txtTitle.setText("");
                txtDesc.setText("");
                if (!generalHelper.sanitizedHTMLtag(etCreatePost.getText().toString().trim()).isEmpty()) {
                    btnPost.setEnabled(true);
                    btnPost.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btnPost.setEnabled(false);
                    btnPost.setTextColor(getResources().getColor(R.color.white_translucent));
                }
                try {
                    final View v = getCurrentFocus();
                    if (v != null) {
                        v.clearFocus();
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            // Tapping the bottom bar only drops focus and hides the keyboard.
            case R.id.linearBottomBar:
                try {
                    final View v = getCurrentFocus();
                    if (v != null)
                    {
                        v.clearFocus();
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Each button whose id ends in 1 mirrors its counterpart above but first drops focus
            // and hides the keyboard; any exception from the work inside is caught and printed.
            case R.id.linearConductPoll1:
                try {
                    final View v = getCurrentFocus();
                    if (v != null)
                    {
                        v.clearFocus();
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    showPollDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.linearIntroduce1:
                try {
                    final View v = getCurrentFocus();
                    if (v != null)
                    {
                        v.clearFocus();
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    showIntroduceDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Same camera or bottom-sheet choice as linearPhoto, after the keyboard is hidden.
            case R.id.linearPhoto1:
                try {
                    final View v = getCurrentFocus();
                    if (v != null)
                    {
                        v.clearFocus();
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    selectedMedia = "picture";
                    if(cameFrom!=null && cameFrom.equalsIgnoreCase("SELFIE")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            if (checkPermissions()) {
                                openCamera();
                            }
                        }else{
                            openCamera();
                        }
                    }else {
                        showBottomSheetDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Same video-upload check as linearVideo, after the keyboard is hidden.
            case R.id.linearVideo1:
                try {
                    final View v = getCurrentFocus();
                    if (v != null)
                    {
                        v.clearFocus();
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    if (allApiCalls == null) {
                        allApiCalls = AllApiCalls.singleInstance(context);
                    }

                    if (!AllApiCalls.isAnyFeedVideoUploadInProgress) {
                        selectedMedia = "video";
                        showBottomSheetDialog();
                    } else {
                        generalHelper.showToastMessage(null, "Previous video upload in progress. Please wait till the process is completed.");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /*
     * Activity screen for composing a feed post with poll options, @-mentions, #-hashtags and link
     * previews. Focus changes on the ten poll option fields swap each option's active and inactive
     * views and reveal the next option row, so rows appear one at a time. The TextWatcher callbacks
     * run in Android's order (before, on, after) on every edit. beforeTextChanged removes a whole
     * tagged mention when one character of it is deleted, and onTextChanged enables or disables the
     * post button. afterTextChanged starts an attendee search, switches to the hashtag adapter, or
     * detects a URL and starts a preview fetch or YouTube embed, sharing the tag lists, flags and
     * async task fields along the way.
     */
    /**
     * Handles focus for both gain and loss: the matching option's inactive view is hidden and its
     * active view shown and animated on gain, the reverse on loss. For options 2 to 9 the next
     * option's row is made visible on either event, so tabbing through fields reveals them
     * progressively up to option 10.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        switch (view.getId()) {

            // Option 1 reveals nothing because option 2 is presumably already shown; only its own
            // active state is toggled.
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


                // Runs on both focus gain and loss, so the row for option 3 stays visible once
                // option 2 has been touched; it is never hidden again here.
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


                relOption10.setVisibility(View.VISIBLE);


                break;

            // Last option: it only toggles its own state since there is no further row to reveal.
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

                break;
            default:
                break;
        }
    }

    /**
     * Called after the text has changed but before afterTextChanged, so the button state here
     * reflects the new text.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = generalHelper.sanitizedHTMLtag(s.toString().trim());

        // The button is enabled for non-blank sanitized text, or for blank text while a media or
        // link attachment frame is visible; otherwise it is disabled and shown with translucent
        // text.
        if (str.toString().trim().length() > 0) {

            btnPost.setEnabled(true);
            btnPost.setTextColor(getResources().getColor(R.color.white));
        } else if (frmMedia.getVisibility() == View.VISIBLE || frmLink.getVisibility() == View.VISIBLE) {

            btnPost.setEnabled(true);
            btnPost.setTextColor(getResources().getColor(R.color.white));
        } else {

            btnPost.setEnabled(false);
            btnPost.setTextColor(getResources().getColor(R.color.white_translucent));
        }
        // Any edit cancels a pending press flag so the post must be pressed again for the new
        // content.
        btnPostClicked = false;
        System.out.println("" + str);
    }

    /**
     * Called before the change is applied, so getText and the selection still describe the old
     * text.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        System.out.println("Something with count start - " + start + " -- count -- " + count + " -- after -- " + after);

        // count is the number of old characters about to be replaced starting at start; 1 covers a
        // single backspace or single-character overwrite, the case where a mention is removed as a
        // whole.
        if (count == 1) {
            String strReset = etCreatePost.getText().toString();
            // The selection end must be at least 1 so that selectionEnd - 1 below is a valid
            // substring end; the text must also contain an "@" for a mention to exist.
            if (etCreatePost.getText().toString().contains("@") && etCreatePost.getSelectionEnd() != -1 &&
                    etCreatePost.getSelectionEnd() != 0 && strReset.length() >= etCreatePost.getSelectionEnd() - 1) {

                int lastIndexOfBefore;
                int lastIndexAfterPosition;
                String beforeStrCompare;
                String afterStrCompare;
                int lastIndexAfterString;

                // Text up to but excluding the character before the cursor, which is the one a
                // backspace is about to delete; the last "@" in it marks the start of the mention
                // being edited.
                beforeStrCompare = strReset.substring(0, etCreatePost.getSelectionEnd() - 1);
                if (!beforeStrCompare.isEmpty()) {
                    if (beforeStrCompare.contains("@")) {
                        lastIndexOfBefore = beforeStrCompare.lastIndexOf("@");
                        lastIndexAfterPosition = etCreatePost.getSelectionEnd();

                        // The candidate mention runs from that "@" to the next space at or after
                        // the cursor, or to the cursor if there is no later space. Example: "Hi
                        // @John there" with cursor at 8 gives "@John" (indices 3 to 8).
                        if (strReset.indexOf(" ", lastIndexAfterPosition) != -1) {

                            lastIndexAfterString = strReset.indexOf(" ", lastIndexAfterPosition);
                            afterStrCompare = strReset.substring(lastIndexOfBefore, strReset.indexOf(" ", lastIndexAfterPosition));
                        } else {
                            lastIndexAfterString = -1;
                            afterStrCompare = strReset.substring(lastIndexOfBefore, lastIndexAfterPosition);
                        }

                        System.out.println("Something with last index @ before - " + lastIndexOfBefore + "  -- " + lastIndexAfterPosition + "  -- " +
                                afterStrCompare);
                        // The candidate includes its leading "@", so it only matches entries of
                        // taggedName stored with that prefix; the loop does not stop at the first
                        // match.
                        for (int i = 0; i < taggedName.size(); i++) {

                            if (taggedName.get(i).equals(afterStrCompare)) {
                                System.out.println("Something with last index @ after - " + lastIndexOfBefore + "  -- " + lastIndexAfterPosition + "  -- " +
                                        afterStrCompare);
                                // Deletes the whole span from the "@" to the end found above, so
                                // "Hi @John there" becomes "Hi  there" instead of losing only one
                                // letter.
                                StringBuilder builder = new StringBuilder(strReset);
                                if (lastIndexAfterString != -1) {
                                    builder.delete(lastIndexOfBefore, lastIndexAfterString);
                                } else {
                                    builder.delete(lastIndexOfBefore, lastIndexAfterPosition);
                                }
                                String strAfterDelete = builder.toString();
                                // Replacing the text drops the old spans, so the remaining tagged
                                // names are re-bolded and the cursor is moved to the end of the
                                // new text.
                                SpannableStringBuilder ssBuilder = generalHelper.makeUserTagBold(strAfterDelete, taggedName);
                                etCreatePost.setText(ssBuilder);
                                etCreatePost.setSelection(etCreatePost.getText().length());
                            }
                        }

                    }
                }
            }
        }

    }

    /**
     * Works on the trimmed, HTML-sanitized text rather than the raw Editable, so leading and
     * trailing whitespace never affects the checks below.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String str = generalHelper.sanitizedHTMLtag(etCreatePost.getText().toString().trim());

        System.out.println("Something with feed post text - " + str);

        // Link and press flags are reset on every edit before any new URL detection decides
        // whether to fetch again.
        flagCallJsoup = true;
        flagLink = false;
        flagLinkClose = false;
        btnPostClicked = false;

        System.out.println("Something with cursor start -  " + etCreatePost.getSelectionStart());
        System.out.println("Something with cursor end -  " + etCreatePost.getSelectionEnd());

        try {
            // Empty text clears all mention state and the link icon; the link frame is hidden only
            // if no link data has already been fetched.
            if (str.length() == 0) {

                flagLink = false;
                ivLink.setBackground(null);

                if (!isLinkeDataFetched) {
                    frmLink.setVisibility(View.GONE);
                }

                // Fresh lists rather than clear(), so any other holder of the old list instances
                // keeps its contents.
                regularExpressionTag = "";
                taggedUserId = new ArrayList<String>();
                taggedNameToSend = new ArrayList<String>();
                taggedName = new ArrayList<String>();
                taggedUserIdToSend = new ArrayList<String>();

            } else {
                // Only the last space-separated word is checked for a mention being typed, so an
                // "@" earlier in the text does not trigger a search.
                String[] lastPart = str.split(" ");

                if (lastPart.length > 0 && lastPart[lastPart.length - 1] != null) {
                    if (lastPart[lastPart.length - 1].contains("@")) {

                        String[] searchStringAfterAt = lastPart[lastPart.length - 1].split("@");
                        if (searchStringAfterAt.length > 1 && searchStringAfterAt[1] != null) {
                            String searchPortion = searchStringAfterAt[1];
                            String stringToAppend;

                            // The prefix stops one character before the last "@", dropping the
                            // character before it (normally the space). Example: "Hello @jo" gives
                            // search "jo" and prefix "Hello"; an "@" at index 0 gives an empty
                            // prefix.
                            if (str.lastIndexOf("@") > 0) {

                                stringToAppend = str.substring(0, str.lastIndexOf("@") - 1);
                            } else {
                                stringToAppend = "";
                            }

                            System.out.println("Something with final string came here 1 -- " + searchPortion);
                            System.out.println("Something with final string stringToAppend -- " + stringToAppend);

                            // The search term is the text after the first "@" in the last word, up
                            // to any second "@" in it; "@" alone splits into fewer than two parts
                            // and triggers no search.
                            attendeeListAPI(current_page, searchPortion, "paginate_attendee_generic", stringToAppend);
                        }
                    }
                }

                // str is non-empty here, so taking its last character is always in range.
                String strTagCheck = str.substring(str.length() - 1);

                // A trailing "#" swaps the autocomplete to a new hashtag adapter; the item click
                // listener is cleared first so the previous adapter's handler is not used with it.
                if (strTagCheck.equalsIgnoreCase("#")) {
                    etCreatePost.setOnItemClickListener(null);
                    hasTagAdapter = null;
                    hasTagAdapter = new HashTagSuggestAdapter(context, 0,
                            hashTagList, "hastag");
                    // The adapter asks for the cursor position on demand, so it sees the selection
                    // at the moment it builds suggestions rather than when it was created.
                    hasTagAdapter.setCursorPositionListener(new HashTagSuggestAdapter.CursorPositionListener() {
                        @Override
                        public int currentCursorPosition() {

                            return etCreatePost.getSelectionStart();
                        }
                    });
                    etCreatePost.tagType("hastag");
                    etCreatePost.setAdapter(hasTagAdapter);
                } else {
                    // URL detection only runs while no link preview has been fetched; once one is
                    // loaded, further typing leaves it as is.
                    if (!isLinkeDataFetched) {

                        // A fetch still running for older text is cancelled and flagMeta cleared
                        // so the scan below may start a new one.
                        if (null != async && async.getStatus() == AsyncTask.Status.RUNNING) {
                            flagLink = false;
                            flagLink = false;
                            ivLink.setBackground(null);
                            async.cancel(true);
                            flagMeta = false;
                        }

                        String temp;

                        // Newlines become spaces so a URL on its own line is split out as a
                        // separate word.
                        temp = str.replace("\n", " ");

                        String[] parts = temp.split(" ");

                        // Rebuilt on every scan with each word that passes the check below, in
                        // text order.
                        mentionStringToSendList.clear();

                        // Each word is examined only while flagMeta is false.
                        for (int i = 0; i < parts.length; i++) {
                            System.out.println("Something - " + i + " - " + parts[i]);

                            if ((parts[i].matches("(https?:\\/\\/(?:www\\.|(?!www))[^\\s\\.]+\\.[^\\s]{2,}|www\\.[^\\s]+\\.[^\\s]{2,})")) && !flagMeta) {

                                finalURL = "";
                                String urlPart = parts[i];
                                mentionStringToSend = urlPart;

                                completeString = generalHelper
                                        .sanitizedHTMLtag(etCreatePost.getText().toString());
                                Log.e("URL", "initial URL -> " + mentionStringToSend);

                                if (urlPart.toLowerCase().contains("http://")) {

                                    mentionStringToSendList.add(urlPart);
                                    urlPart = urlPart.replaceAll("(?i)http://", "");

                                    if (urlPart.toLowerCase().contains("www.")) {
                                        finalURL = parts[i];
                                    } else {
                                        finalURL = "http://" + "www." + urlPart;
                                    }
                                } else if (urlPart.toLowerCase().contains("https://")) {
                                    mentionStringToSendList.add(urlPart);
                                    urlPart = urlPart.replaceAll(
                                            "(?i)https://", "");

                                    if (urlPart.toLowerCase().contains("www.")) {
                                        finalURL = parts[i];
                                    } else {
                                        finalURL = "https://" + "www." + urlPart;
                                    }
                                } else {
                                    mentionStringToSendList.add(urlPart);
                                    if (urlPart.toLowerCase().contains("www.")) {
                                        finalURL = "http://" + parts[i];
                                    } else {
                                        finalURL = "http://" + "www." + parts[i];
                                    }
                                }

                                if (urlPart.toLowerCase().contains("www.")) {
                                    urlPart = urlPart.replace("www.", "");
                                }

                                // A domain counts as present when urlPart contains a dot followed
                                // by at least one character: "example.com" yields ".com" and
                                // passes, "example." yields "." and fails.
                                boolean domainPresent = false;
                                if (urlPart.length() > 0
                                        && urlPart.contains(".")) {

                                    String extensionType = urlPart
                                            .substring(urlPart.lastIndexOf("."));
                                    if (extensionType.length() > 1) {
                                        domainPresent = true;
                                    }
                                }
                                if (domainPresent) {
                                    boolean foundFlag;

                                    if (finalURL.length() == 0)
                                        finalURL = parts[i];

                                    // foundFlag records whether the normalized URL fully matches
                                    // Android's WEB_URL pattern; it is consulted only in the
                                    // video-post branch.
                                    Pattern p = Patterns.WEB_URL;
                                    Matcher m = p.matcher(finalURL);

                                    if (m.matches()) {
                                        foundFlag = true;
                                    } else {
                                        foundFlag = false;
                                    }

                                    // In a normal post any word with a domain suffix starts a
                                    // preview fetch, and break stops the scan so only the first
                                    // such word is fetched.
                                    if (!isVideoPostOn) {

                                        Log.e("URL", "Final URL -> " + finalURL);
                                        withoutWWWFlag = true;
                                        callThroughVolley(finalURL.toLowerCase().contains("https://www.")
                                                ? finalURL.replace("https://www.", "http://www.") : finalURL);
                                        frmLink.setVisibility(View.VISIBLE);
                                        frmYoutube.setVisibility(View.GONE);
                                        break;

                                    } else {

                                        // In a video post a word that yields a YouTube id is
                                        // embedded; this branch has no break, so later words are
                                        // still scanned. Otherwise a WEB_URL match is fetched as
                                        // an ordinary link and ends the scan.
                                        if ((extractYTId(finalURL) != null && !extractYTId(finalURL).isEmpty())) {
                                            generateYoutubeIFrame(extractYTId(finalURL));
                                        } else if (foundFlag) {

                                            Log.e("URL", "Final URL -> " + finalURL);
                                            withoutWWWFlag = true;
                                            callThroughVolley(finalURL);
                                            frmLink.setVisibility(View.VISIBLE);
                                            frmYoutube.setVisibility(View.GONE);
                                            break;

                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /*
     * Builds two full-screen dialogs hosted by the activity, one for creating a poll and one for
     * posting a video, both tinted with the event color read from saved preferences. In the poll
     * dialog, the text watchers, the checkbox listener and the picker callbacks each update shared
     * boolean flags and the pollOptions map, then re-run the same test that enables or disables the
     * post button. Posting turns tagged names into @{name:id:userId} markers, checks the close time
     * against the start time or the current time, saves the poll through uploadPrefrence, and hands it
     * to a feed fragment's static uploadMediaMessage before finishing the activity. Both dialogs
     * assign the same view fields, so listeners that read those fields at call time see the views of
     * the dialog opened most recently.
     */

    /**
     * The activity is registered as its own focus listener on the poll option fields and as the text
     * watcher of the video dialog's post field. The view fields below are reassigned every time a
     * dialog is built rather than once per activity.
     */
    /**
     * Opens the poll dialog, binds and colors all of its views, and wires every listener. Nothing
     * is validated here; every check happens in the listeners as the user edits fields or presses
     * post.
     */
    public void showPollDialog() {

        // Clearing the start strings stops a previous dialog's picks from taking part in the date
        // comparison made on post.
        selectedStartTime = "";
        selectedStartDate = "";


        // The dialog is shown before its views are looked up, and findViewById runs on the
        // dialog's own content view. The window is set to match parent with a transparent
        // background so the layout fills the screen.
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_create_poll);
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                restoreMainScreenViews();
            }
        });

        // A fresh map means the option count starts at zero each time the dialog opens. Options
        // typed into an earlier poll dialog are not counted.
        pollOptions = new HashMap<>();

        toolbar = dialog.findViewById(R.id.toolbar_create_poll);
        generalHelper = new GeneralHelper(getApplicationContext());
        // The event color drives the toolbar, the avatar background, the checkbox tints, the
        // underlines, the cursors and the input layouts throughout this dialog.
        String eventColor = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        toolbar.setBackgroundColor(Color.parseColor(eventColor));

        tvUserNamePoll = dialog.findViewById(R.id.tvUserNamePoll);
        ivUserProfilePoll = dialog.findViewById(R.id.ivUserProfilePoll);
        linearImageBGPoll = dialog.findViewById(R.id.linearImageBGPoll);
        // The cast requires the layout's background to be a GradientDrawable, for example a shape
        // drawable; any other drawable type throws ClassCastException here.
        GradientDrawable backgroundDrawable = (GradientDrawable) linearImageBGPoll.getBackground();
        backgroundDrawable.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        // Builds the display name from first name plus a space and last name, skipping whichever
        // preference is empty. A blank first name gives a name starting with a space.
        String name = "";

        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).isEmpty()) {
            name += generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
        }

        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME).isEmpty()) {
            name += " " + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME);
        }

        String firstLetterImage = "";

        // The first-letter image uses the uppercased first character only when checkForFirstLetter
        // accepts it. An empty name or a rejected character falls back to the generic image built
        // with an empty letter and false.
        if (!name.equals("")) {

            if (GeneralHelper.checkForFirstLetter("" + name.charAt(0))) {

                String genericText = ("" + name.charAt(0)).toUpperCase();
                firstLetterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, genericText, true);
            } else {
                firstLetterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
            }

        } else {
            firstLetterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
        }

        // The name is rendered through Html.fromHtml, so markup characters in stored names are
        // interpreted as HTML rather than shown literally.
        tvUserNamePoll.setText(Html.fromHtml(name));

        String profileImage = "";

        // A profile image path is built only when a stored thumbnail name exists; otherwise
        // profileImage stays empty and only the first-letter image can be shown.
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB).isEmpty()) {
            profileImage = ServerSettings.MEDIA_URL + "profile/thumb/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB);

        }

        // When both images exist, the profile thumbnail loads with the first-letter image as its
        // thumbnail request, so the letter shows until the photo arrives. With no profile image,
        // the letter image serves as both request and thumbnail.
        if (!firstLetterImage.isEmpty()) {
            if (!profileImage.isEmpty()) {
                Glide.with(activity).asBitmap().load(profileImage).thumbnail(Glide.with(activity).asBitmap().load(firstLetterImage)).into(ivUserProfilePoll);
            } else {
                Glide.with(activity).asBitmap().load(firstLetterImage).thumbnail(Glide.with(activity).asBitmap().load(firstLetterImage)).into(ivUserProfilePoll);
            }

        } else if (!profileImage.isEmpty()) {

            Glide.with(activity).asBitmap().load(profileImage).into(ivUserProfilePoll);
        }

        tvStartDatePoll = dialog.findViewById(R.id.tvStartDatePoll);
        tvStartTimePoll = dialog.findViewById(R.id.tvStartTimePoll);
        tvCloseDatePoll = dialog.findViewById(R.id.tvCloseDatePoll);
        tvCloseTimePoll = dialog.findViewById(R.id.tvCloseTimePoll);
        etCreatePost = dialog.findViewById(R.id.etCreatePost);

        etPollOption1 = dialog.findViewById(R.id.etPollOption1);
        etPollOption2 = dialog.findViewById(R.id.etPollOption2);
        etPollOption3 = dialog.findViewById(R.id.etPollOption3);
        etPollOption4 = dialog.findViewById(R.id.etPollOption4);
        etPollOption5 = dialog.findViewById(R.id.etPollOption5);
        etPollOption6 = dialog.findViewById(R.id.etPollOption6);
        etPollOption7 = dialog.findViewById(R.id.etPollOption7);
        etPollOption8 = dialog.findViewById(R.id.etPollOption8);
        etPollOption9 = dialog.findViewById(R.id.etPollOption9);
        etPollOption10 = dialog.findViewById(R.id.etPollOption10);
        inputPollOption1 = dialog.findViewById(R.id.inputPollOption1);
        inputPollOption2 = dialog.findViewById(R.id.inputPollOption2);
        inputPollOption3 = dialog.findViewById(R.id.inputPollOption3);
        inputPollOption4 = dialog.findViewById(R.id.inputPollOption4);
        inputPollOption5 = dialog.findViewById(R.id.inputPollOption5);
        inputPollOption6 = dialog.findViewById(R.id.inputPollOption6);
        inputPollOption7 = dialog.findViewById(R.id.inputPollOption7);
        inputPollOption8 = dialog.findViewById(R.id.inputPollOption8);
        inputPollOption9 = dialog.findViewById(R.id.inputPollOption9);
        inputPollOption10 = dialog.findViewById(R.id.inputPollOption10);


        // All ten option fields share the activity's onFocusChange, not the inline listener used
        // by the question field.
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

        // A threshold of 1 makes suggestions appear after a single typed character.
        etCreatePost.setThreshold(1);
        etCreatePost.tagType("hastag");
        // On the first open hasTagAdapter may be null, so no adapter is attached until the
        // question text first ends in "#". The cursor listener lets the adapter read the caret
        // position at the time it filters.
        if (hasTagAdapter != null) {
            hasTagAdapter.setCursorPositionListener(new HashTagSuggestAdapter.CursorPositionListener() {
                @Override
                public int currentCursorPosition() {
                    return etCreatePost.getSelectionStart();
                }
            });
            etCreatePost.setAdapter(hasTagAdapter);
        }

        // Picking a suggestion calls addLink with a lazy pattern that matches from "#" up to the
        // first whitespace. The caret then moves to the end of the text.
        etCreatePost.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String selectedItem = parent.getItemAtPosition(position).toString();

                addLink(etCreatePost, "#.*?\\s", selectedItem);
                etCreatePost.setSelection(etCreatePost.getText().length());
            }
        });
        cbImmediately = dialog.findViewById(R.id.cbImmediately);

        cbMultiple = dialog.findViewById(R.id.cbMultiple);
        cbOther = dialog.findViewById(R.id.cbOther);

        // A single state (enabled) mapped to the event color. Button tint lists need API 21, so
        // older devices keep the default checkbox color.
        int[][] checkBoxStates = new int[][]{new int[]{android.R.attr.state_enabled}};

        ColorStateList colorStateListBox = new ColorStateList(checkBoxStates, new int[]{Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))});
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            cbImmediately.setButtonTintList(colorStateListBox);//set the color tint list
            cbOther.setButtonTintList(colorStateListBox);//set the color tint list
            cbMultiple.setButtonTintList(colorStateListBox);//set the color tint list
        }
        linearImmediately = dialog.findViewById(R.id.linearImmediately);
        // The draw-system-bar-backgrounds flag is added again in the Lollipop block below. That
        // block also clears translucent status, lays content out full screen and sets the status
        // bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            dialog.getWindow().setStatusBarColor(Color.parseColor(STATUS_BAR_COLOR));
        }
        // The title is looked up inside the toolbar of this dialog, so it does not touch the
        // activity's own toolbar.
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Create Poll");

        questionInactive = dialog.findViewById(R.id.questionInactive);
        questionActive = dialog.findViewById(R.id.questionActive);

        option1Active = dialog.findViewById(R.id.option1Active);
        option1Inactive = dialog.findViewById(R.id.option1Inactive);

        option2Active = dialog.findViewById(R.id.option2Active);
        option2Inactive = dialog.findViewById(R.id.option2Inactive);

        option3Active = dialog.findViewById(R.id.option3Active);
        option3Inactive = dialog.findViewById(R.id.option3Inactive);

        option4Active = dialog.findViewById(R.id.option4Active);
        option4Inactive = dialog.findViewById(R.id.option4Inactive);

        option5Active = dialog.findViewById(R.id.option5Active);
        option5Inactive = dialog.findViewById(R.id.option5Inactive);

        option6Active = dialog.findViewById(R.id.option6Active);
        option6Inactive = dialog.findViewById(R.id.option6Inactive);

        option7Active = dialog.findViewById(R.id.option7Active);
        option7Inactive = dialog.findViewById(R.id.option7Inactive);

        option8Active = dialog.findViewById(R.id.option8Active);
        option8Inactive = dialog.findViewById(R.id.option8Inactive);

        option9Active = dialog.findViewById(R.id.option9Active);
        option9Inactive = dialog.findViewById(R.id.option9Inactive);

        option10Active = dialog.findViewById(R.id.option10Active);
        option10Inactive = dialog.findViewById(R.id.option10Inactive);
        TextInputLayout inputQuestion = dialog.findViewById(R.id.inputQuestion);
        relOption2 = dialog.findViewById(R.id.relOption2);
        relOption3 = dialog.findViewById(R.id.relOption3);
        relOption4 = dialog.findViewById(R.id.relOption4);
        relOption5 = dialog.findViewById(R.id.relOption5);
        relOption6 = dialog.findViewById(R.id.relOption6);
        relOption7 = dialog.findViewById(R.id.relOption7);
        relOption8 = dialog.findViewById(R.id.relOption8);
        relOption9 = dialog.findViewById(R.id.relOption9);
        relOption10 = dialog.findViewById(R.id.relOption10);

        // Only the active underlines are tinted. The inactive ones keep the colors from the
        // layout.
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

        // Cursor and input layout colors are set for the question and for all ten options, even
        // for option rows that may be hidden in the layout.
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

        // On focus, the colored underline replaces the plain one, and each swap plays anim on the
        // view that becomes visible.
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

        // This post button belongs to the poll dialog's toolbar and starts disabled. Every
        // listener below re-evaluates the same seven-part test before enabling it.
        final Button btnPostPoll = toolbar.findViewById(R.id.btnPost);
        btnPostPoll.setEnabled(false);

        btnPostPoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Inside this handler the long locals startTime and endTime shadow the boolean
                // fields of the same names.
                String urlText = etCreatePost.getText().toString();

                // for tagged user name
                for (int index = 0; index < taggedName.size(); index++) {
                    // Each tagged name is compiled as a regular expression and reused in
                    // replaceAll. Every occurrence becomes @{name:id:userId}. For example, "@Ann"
                    // with id 42 turns "hi @Ann" into "hi @{Ann:id:42}". An id is added to
                    // taggedUserIdToSend only once.
                    Matcher matcher = Pattern.compile(taggedName.get(index)).matcher(urlText);
                    if (matcher.find()) {
                        System.out.println("Something with matched key -- " + matcher.group(0));
                        String string = "@{" + taggedNameToSend.get(index).replace("@", "") + ":id:" + taggedUserId.get(index) + "}";
                        urlText = urlText.replaceAll(matcher.group(0), string);

                        if (!taggedUserIdToSend.contains(taggedUserId.get(index))) {
                            taggedUserIdToSend.add(taggedUserId.get(index));
                        }
                    }
                }

                // Hashtags are re-extracted from the text after mentions have been rewritten,
                // replacing any earlier list.
                taggedHashTag.clear();

                if (!urlText.trim().isEmpty()) {
                    taggedHashTag.addAll(generalHelper.getHashTagsFromString(urlText));
                }

                // The stored question text is the trimmed and sanitized form of the rewritten
                // text.
                String feedPostText = generalHelper.sanitizedHTMLtag(urlText.trim());

                String startDateTimePoll;
                // The close value is the picked date and time joined with a space, for example
                // "5/03/" plus the year, a space and "09:05", which matches the dd/M/yyyy kk:mm
                // pattern below.
                String closeDateTime = tvCloseDatePoll.getText().toString() + " " + tvCloseTimePoll.getText().toString();

                // If parsing fails, the values that were not parsed stay 0. An endTimeToSend of 0
                // then fails the immediate-start check.
                long startTime = 0, endTime = 0, endTimeToSend = 0;
                // With immediate start, the start time is the current time in the event time zone
                // and the start string stays empty, so the parse below is skipped.
                if (cbImmediately.isChecked()) {
                    startTime = generalHelper.getCurrentTimeInTimeZone();
                    startDateTimePoll = "";
                } else {
                    startDateTimePoll = tvStartDatePoll.getText().toString() + " " + tvStartTimePoll.getText().toString();
                }

                // sdf and sdf1 both read in the event time zone
                SimpleDateFormat sdf = new SimpleDateFormat("dd/M/yyyy kk:mm");
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd/M/yyyy kk:mm");
                // The event zone comes from the saved time zone name. TimeZone.getTimeZone returns
                // GMT for an ID it does not recognize.
                sdf.setTimeZone(TimeZone.getTimeZone(generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
                sdf1.setTimeZone(sdf.getTimeZone());
                try {
                    if (startDateTimePoll != null && !startDateTimePoll.equalsIgnoreCase("")) {
                        startTime = (sdf.parse(startDateTimePoll)).getTime();
                    }

                    // endTime is only logged, while endTimeToSend, also parsed in the event zone,
                    // is what gets saved and dispatched.
                    endTime = (sdf.parse(closeDateTime)).getTime();
                    endTimeToSend = (sdf1.parse(closeDateTime)).getTime();

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // For a scheduled poll, the close time must be after the picked start and after
                // the current event-zone time, both computed through getMillisFromDate. For an
                // immediate poll, the parsed close time must be after
                // System.currentTimeMillis.
                if ((!cbImmediately.isChecked() && (getMillisFromDate(selectedEndDate, selectedEndTime) > getMillisFromDate(selectedStartDate, selectedStartTime)) && getMillisFromDate(selectedEndDate, selectedEndTime) > generalHelper.getCurrentTimeInTimeZone()) || (cbImmediately.isChecked() && endTimeToSend > System.currentTimeMillis())) {

                    // feedType is set just before the routing test below, so that test depends
                    // only on cameFrom.
                    feedType = "POLLS";

                    // Options are added in field order 1 to 10, and empty slots are skipped. For
                    // example, filled options 1, 3 and 4 become a three-element array with no gap.
                    // The pollOptions map is used only for the button's count.
                    JSONArray jsonArray = new JSONArray();
                    if (!generalHelper.sanitizedHTMLtag(etPollOption1.getText().toString()).trim().equalsIgnoreCase("")) {
                        jsonArray.put(generalHelper.sanitizedHTMLtag(etPollOption1.getText().toString()).trim());
                    }

                    if (!generalHelper.sanitizedHTMLtag(etPollOption2.getText().toString().trim()).equalsIgnoreCase("")) {
                        jsonArray.put(generalHelper.sanitizedHTMLtag(etPollOption2.getText().toString()).trim());
                    }

                    if (!generalHelper.sanitizedHTMLtag(etPollOption3.getText().toString()).trim().equalsIgnoreCase("")) {
                        jsonArray.put(generalHelper.sanitizedHTMLtag(etPollOption3.getText().toString()).trim());
                    }

                    if (!generalHelper.sanitizedHTMLtag(etPollOption4.getText().toString()).trim().equalsIgnoreCase("")) {
                        jsonArray.put(generalHelper.sanitizedHTMLtag(etPollOption4.getText().toString()).trim());
                    }

                    if (!generalHelper.sanitizedHTMLtag(etPollOption5.getText().toString()).trim().equalsIgnoreCase("")) {
                        jsonArray.put(generalHelper.sanitizedHTMLtag(etPollOption5.getText().toString()).trim());
                    }

                    if (!generalHelper.sanitizedHTMLtag(etPollOption6.getText().toString()).trim().equalsIgnoreCase("")) {
                        jsonArray.put(generalHelper.sanitizedHTMLtag(etPollOption6.getText().toString()).trim());
                    }
                    if (!generalHelper.sanitizedHTMLtag(etPollOption7.getText().toString()).trim().equalsIgnoreCase("")) {
                        jsonArray.put(generalHelper.sanitizedHTMLtag(etPollOption7.getText().toString()).trim());
                    }
                    if (!generalHelper.sanitizedHTMLtag(etPollOption8.getText().toString()).trim().equalsIgnoreCase("")) {
                        jsonArray.put(generalHelper.sanitizedHTMLtag(etPollOption8.getText().toString()).trim());
                    }
                    if (!generalHelper.sanitizedHTMLtag(etPollOption9.getText().toString()).trim().equalsIgnoreCase("")) {
                        jsonArray.put(generalHelper.sanitizedHTMLtag(etPollOption9.getText().toString()).trim());
                    }
                    if (!generalHelper.sanitizedHTMLtag(etPollOption10.getText().toString()).trim().equalsIgnoreCase("")) {
                        jsonArray.put(generalHelper.sanitizedHTMLtag(etPollOption10.getText().toString()).trim());
                    }

                    // A checked multiple-answer box sends "CHECK"; otherwise "RADIO" is sent.
                    String pollType = "";
                    if (cbMultiple.isChecked()) {
                        pollType = "CHECK";
                    } else {
                        pollType = "RADIO";
                    }

                    // The other-answer checkbox is sent as "YES" or "NO".
                    String pollOther = "";
                    if (cbOther.isChecked()) {
                        pollOther = "YES";
                    } else {
                        pollOther = "NO";
                    }
                    System.out.println("Something with poll response to send poll question - " + feedPostText + " - start time -" + startTime + " - poll end time - " + endTime + " - poll options - " + jsonArray.toString() + " - poll type - " + pollType + " - poll other - " + pollOther);

                    // The current event-zone time in milliseconds, as a string, becomes the upload
                    // key shared by the saved preference and the dispatch call.
                    uploadId1 = generalHelper.getCurrentTimeInTimeZone() + "";
                    String eventId = generalHelper.loadPreferences(Utility.EVENT_ID);
                    // HTML entities in the serialized options array are unescaped before saving,
                    // so the stored JSON holds the literal characters.
                    String jsonData = StringEscapeUtils.unescapeHtml4(jsonArray.toString());
                    // Empty strings fill the media slots of this shared upload record. The poll
                    // text, the start and end times, the options JSON, the other flag and the type
                    // take the later positions.
                    uploadPrefrence.saveMediaUploadPrefrence(uploadId1, "", "", "", "", "", "", "", "POLLS", "Posting", feedPostText, String.valueOf(startTime), String.valueOf(endTimeToSend), jsonData, pollOther, pollType, false, -1, -1, eventId);
                    // Polls opened from the polls feed go to PollsEventFeedFragment, and
                    // everything else goes to AllEventFeedFragment. Either static listener may be
                    // null, in which case the poll is only saved.
                    if (feedType.equals("POLLS") && cameFrom.equals("POLLS")) {
                        if (PollsEventFeedFragment.uploadMediaMessage != null) {
                            PollsEventFeedFragment.uploadMediaMessage.uploadMediaData(uploadId1, "", "", "", "", "", "", "", "POLLS", "Posting", feedPostText, String.valueOf(startTime), String.valueOf(endTimeToSend), jsonData, pollOther, pollType,  taggedUserIdToSend);
                        }
                    } else {
                        if (AllEventFeedFragment.uploadMediaMessage != null) {
                            AllEventFeedFragment.uploadMediaMessage.uploadMediaData(uploadId1, "", "", "", "", "", "", "", "POLLS", "Posting", feedPostText, String.valueOf(startTime), String.valueOf(endTimeToSend), jsonData, pollOther, pollType,  taggedUserIdToSend);
                        }
                    }
                    // After a successful post, the dialog is dismissed and the whole activity is
                    // finished.
                    dialog.dismiss();
                    finish();
                } else {
                    // On a failed time check, the dialog stays open with its inputs intact, and
                    // only a toast is shown.
                    generalHelper.showToastMessage(null, "Please select proper date and time");
                }
            }
        });


        // The dialog's toolbar is installed as the activity's action bar, with a white close icon
        // as the up indicator.
        setSupportActionBar(toolbar);
        Drawable drawable = getResources().getDrawable(R.drawable.close_icon_white);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The close icon dismisses only the dialog; the activity stays open.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // All three start flags begin true, so a poll that starts immediately needs only the
        // question, two options and a close date and time.
        selectImmedtialy = true;
        startData = true;
        startTime = true;

        // Unchecking clears all three start flags and shows the start pickers. They become true
        // again only once both a start date and a start time are picked, in either order.
        cbImmediately.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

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

                // This seven-part enable test is repeated in every listener of this dialog. A new
                // requirement must be added to each copy, or the button state will depend on which
                // field changed last.
                if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                } else {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        // Handles mention deletion and the mention and hashtag lookups for the question field.
        etCreatePost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                System.out.println("Something with count start - " + start + " -- count -- " + count + " -- after -- " + after);
                // A count of 1 means one existing character is about to be replaced or deleted, as
                // with a single backspace. The text read here is still the text before that
                // change.
                if (count == 1) {
                    String urlText = etCreatePost.getText().toString();
                    // The caret must be past position 0 and an "@" must exist somewhere in the
                    // text, so the prefix cut at caret minus one is a valid substring.
                    if (etCreatePost.getText().toString().contains("@") && etCreatePost.getSelectionEnd() != -1 && etCreatePost.getSelectionEnd() != 0 && urlText.length() >= (etCreatePost.getSelectionEnd() - 1)) {
                        String subStr = "";
                        String finalString = "";
                        // Only the text before the caret, minus the last character, is searched
                        // for the "@" that starts the mention being edited.
                        if (urlText.substring(0, etCreatePost.getSelectionEnd() - 1) != null && !urlText.substring(0, etCreatePost.getSelectionEnd() - 1).isEmpty() && urlText.substring(0, etCreatePost.getSelectionEnd() - 1).contains("@")) {
                            subStr = urlText.substring(0, etCreatePost.getSelectionEnd() - 1);

                            int lastIndex = 0;
                            lastIndex = subStr.lastIndexOf("@");

                            int endIndex = 0;
                            endIndex = etCreatePost.getSelectionEnd();

                            int space = 0;
                            space = -1;
                            // The candidate mention runs from that "@" to the next space at or
                            // after the caret, or to the caret. For example, in "hi @Ann ok" with
                            // the caret at 7, the prefix "hi @An" gives lastIndex 3, the space is
                            // at 7, and the candidate is "@Ann".
                            if (urlText.indexOf(" ", endIndex) != -1) {
                                space = urlText.indexOf(" ", endIndex);
                                finalString = urlText.substring(lastIndex, urlText.indexOf(" ", endIndex));
                            } else {
                                finalString = urlText.substring(lastIndex, endIndex);
                            }
                            System.out.println("Something with last index @ before - " + lastIndex + "  -- " + endIndex + "  -- " + finalString);
                            // If the candidate equals a tagged name, the whole mention is removed,
                            // so "hi @Ann ok" becomes "hi  ok".
                            for (int index = 0; index < taggedName.size(); index++) {
                                if (taggedName.get(index).equals(finalString)) {
                                    System.out.println("Something with last index @ after - " + lastIndex + "  -- " + endIndex + "  -- " + finalString);

                                    StringBuilder sb = new StringBuilder(urlText);
                                    if (space != -1) {
                                        sb.delete(lastIndex, space);
                                    } else {
                                        sb.delete(lastIndex, endIndex);
                                    }
                                    urlText = sb.toString();
                                    // The text is rebuilt with tagged names made bold by
                                    // makeUserTagBold. Setting the text triggers the watchers
                                    // again, and the caret is moved to the end.
                                    SpannableStringBuilder spannableStringBuilder = generalHelper.makeUserTagBold(urlText, taggedName);

                                    etCreatePost.setText(spannableStringBuilder);
                                    etCreatePost.setSelection(etCreatePost.getText().length());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


                // Whitespace-only or markup-only text counts as no question, because the length is
                // measured after sanitizing and trimming.
                if (generalHelper.sanitizedHTMLtag(charSequence.toString().trim()).trim().length() == 0) {
                    questionAdded = false;
                } else {
                    questionAdded = true;
                }

                if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                } else {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit resets the link flags and btnPostClicked before the text is
                // inspected.
                String feedPostText = generalHelper.sanitizedHTMLtag(etCreatePost.getText().toString().trim());
                System.out.println("Something with feed post text - " + feedPostText);


                flagCallJsoup = true;
                flagLink = false;
                flagLinkClose = false;
                btnPostClicked = false;

                System.out.println("Something with cursor start -  " + etCreatePost.getSelectionStart());
                System.out.println("Something with cursor end -  " + etCreatePost.getSelectionEnd());

                try {
                    // Emptying the field clears the link icon, hides the link frame unless link
                    // data was fetched, and starts fresh tag lists, so earlier mentions no longer
                    // match.
                    if (feedPostText.length() == 0) {

                        flagLink = false;
                        ivLink.setBackground(null);

                        if (!isLinkeDataFetched) {
                            frmLink.setVisibility(View.GONE);
                        }
                        regularExpressionTag = "";
                        taggedUserId = new ArrayList<>();
                        taggedNameToSend = new ArrayList<>();
                        taggedName = new ArrayList<>();
                        taggedUserIdToSend = new ArrayList<>();
                    } else {
                        // Only the last space-separated word is checked for an "@".
                        String[] searchString = feedPostText.split(" ");

                        if (searchString.length > 0 && searchString[searchString.length - 1] != null && searchString[searchString.length - 1].contains("@")) {

                            // For "hi @an", the last word "@an" splits into "" and "an". "an"
                            // becomes the search term, and stringToAppend is the text before the
                            // "@" without the character just before it, "hi".
                            String[] atParts = searchString[searchString.length - 1].split("@");
                            if (atParts.length > 1 && atParts[1] != null) {
                                String final_string = atParts[1];
                                String stringToAppend = "";

                                // When the "@" is the first character, lastIndexOf returns 0, the
                                // test fails and stringToAppend stays empty.
                                if (feedPostText.lastIndexOf("@") > 0) {
                                    stringToAppend = feedPostText.substring(0, feedPostText.lastIndexOf("@") - 1);
                                }

                                System.out.println("Something with final string came here 1 -- " + final_string);
                                System.out.println("Something with final string stringToAppend -- " + stringToAppend);

                                // Passes current_page, the partial name after the "@", the request
                                // type and the preceding text to attendeeListAPI.
                                attendeeListAPI(current_page, final_string, "paginate_attendee_generic", stringToAppend);
                            }
                        }

                        // Typing "#" as the final character swaps in a new hashtag adapter built
                        // from hashTagList.
                        if (feedPostText.substring(feedPostText.length() - 1).equalsIgnoreCase("#")) {

                            etCreatePost.setOnItemClickListener(null);
                            hasTagAdapter = null;
                            hasTagAdapter = new HashTagSuggestAdapter(context, 0, hashTagList, "hastag");
                            hasTagAdapter.setCursorPositionListener(new HashTagSuggestAdapter.CursorPositionListener() {
                                @Override
                                public int currentCursorPosition() {
                                    return etCreatePost.getSelectionStart();
                                }
                            });
                            etCreatePost.tagType("hastag");
                            etCreatePost.setAdapter(hasTagAdapter);

                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        // Each option watcher stores its sanitized text under its slot key, or removes the key
        // when the text is blank. For example, options 1 "Yes" and 2 "No" give size 2, which
        // satisfies the two-option rule.
        etPollOption1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String value = generalHelper.sanitizedHTMLtag(charSequence.toString().trim()).trim();
                // The two branches put non-empty text and remove the key otherwise; removing a
                // missing key does nothing.
                if (pollOptions.containsKey("1")) {

                    if (value.length() > 0) {
                        pollOptions.put("1", value);

                    } else {
                        pollOptions.remove("1");
                    }

                } else {

                    if (value.length() > 0) {
                        pollOptions.put("1", value);

                    }
                }

                if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                } else {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged only logs the sanitized option text; it has no effect on
                // pollOptions or the button.
                String value = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 1" + value);
            }
        });

        // Same logic as option 1, keyed "2".
        etPollOption2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String value = generalHelper.sanitizedHTMLtag(charSequence.toString().trim()).trim();
                if (pollOptions.containsKey("2")) {

                    if (value.length() > 0) {
                        pollOptions.put("2", value);

                    } else {
                        pollOptions.remove("2");
                    }

                } else {

                    if (value.length() > 0) {
                        pollOptions.put("2", value);

                    }
                }

                if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                } else {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 2" + value);
            }
        });

        // Same logic as option 1, keyed "3".
        etPollOption3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String value = generalHelper.sanitizedHTMLtag(charSequence.toString().trim()).trim();
                if (pollOptions.containsKey("3")) {

                    if (value.length() > 0) {
                        pollOptions.put("3", value);

                    } else {
                        pollOptions.remove("3");
                    }

                } else {

                    if (value.length() > 0) {
                        pollOptions.put("3", value);

                    }
                }

                if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                } else {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 3" + value);
            }
        });

        // Same logic as option 1, keyed "4".
        etPollOption4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String value = generalHelper.sanitizedHTMLtag(charSequence.toString().trim()).trim();
                if (pollOptions.containsKey("4")) {

                    if (value.length() > 0) {
                        pollOptions.put("4", value);

                    } else {
                        pollOptions.remove("4");
                    }

                } else {

                    if (value.length() > 0) {
                        pollOptions.put("4", value);

                    }
                }

                if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                } else {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 4" + value);
            }
        });

        // Same logic as option 1, keyed "5".
        etPollOption5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String value = generalHelper.sanitizedHTMLtag(charSequence.toString().trim()).trim();
                if (pollOptions.containsKey("5")) {

                    if (value.length() > 0) {
                        pollOptions.put("5", value);

                    } else {
                        pollOptions.remove("5");
                    }

                } else {

                    if (value.length() > 0) {
                        pollOptions.put("5", value);

                    }
                }

                if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                } else {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 5" + value);
            }
        });

        // Same logic as option 1, keyed "6".
        etPollOption6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String value = generalHelper.sanitizedHTMLtag(charSequence.toString().trim()).trim();
                if (pollOptions.containsKey("6")) {

                    if (value.length() > 0) {
                        pollOptions.put("6", value);

                    } else {
                        pollOptions.remove("6");
                    }

                } else {

                    if (value.length() > 0) {
                        pollOptions.put("6", value);

                    }
                }

                if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                } else {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 6" + value);
            }
        });

        // Same logic as option 1, keyed "7".
        etPollOption7.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String value = generalHelper.sanitizedHTMLtag(charSequence.toString().trim()).trim();
                if (pollOptions.containsKey("7")) {

                    if (value.length() > 0) {
                        pollOptions.put("7", value);

                    } else {
                        pollOptions.remove("7");
                    }

                } else {

                    if (value.length() > 0) {
                        pollOptions.put("7", value);

                    }
                }

                if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                } else {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 7" + value);
            }
        });

        // Same logic as option 1, keyed "8".
        etPollOption8.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String value = generalHelper.sanitizedHTMLtag(charSequence.toString().trim()).trim();
                if (pollOptions.containsKey("8")) {

                    if (value.length() > 0) {
                        pollOptions.put("8", value);

                    } else {
                        pollOptions.remove("8");
                    }

                } else {

                    if (value.length() > 0) {
                        pollOptions.put("8", value);

                    }
                }

                if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                } else {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 8" + value);
            }
        });

        // Same logic as option 1, keyed "9".
        etPollOption9.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String value = generalHelper.sanitizedHTMLtag(charSequence.toString().trim()).trim();
                if (pollOptions.containsKey("9")) {

                    if (value.length() > 0) {
                        pollOptions.put("9", value);

                    } else {
                        pollOptions.remove("9");
                    }

                } else {

                    if (value.length() > 0) {
                        pollOptions.put("9", value);

                    }
                }

                if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                } else {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 9" + value);
            }
        });

        // Same logic as option 1, keyed "10"; the key is two characters long.
        etPollOption10.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String value = generalHelper.sanitizedHTMLtag(charSequence.toString().trim()).trim();
                if (pollOptions.containsKey("10")) {

                    if (value.length() > 0) {
                        pollOptions.put("10", value);

                    } else {
                        pollOptions.remove("10");
                    }

                } else {

                    if (value.length() > 0) {
                        pollOptions.put("10", value);

                    }
                }

                if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                } else {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 10" + value);
            }
        });


        // The start date is picked in a custom dialog whose OK and Cancel buttons are stored in
        // the shared btnOk and btnCancel fields, which the time dialogs overwrite.
        tvStartDatePoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Dialog dialog1 = new Dialog(v.getContext());
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.dialog_date_picker);
                dialog1.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog1.show();

                btnOk = dialog1.findViewById(R.id.btnOk);
                btnCancel = dialog1.findViewById(R.id.btnCancel);
                datePicker = dialog1.findViewById(R.id.datePicker);
                // Subtracting one second from the current event-zone time keeps today selectable
                // as the earliest date.
                datePicker.setMinDate(generalHelper.getCurrentTimeInTimeZone() - 1000);

                btnOk.setTextColor(Color.parseColor(EVENT_COLOR));
                btnCancel.setTextColor(Color.parseColor(EVENT_COLOR));

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Formatting with "00" and then parsing back to int drops the padding.
                        // Month index 2 gives 3, so day 5 becomes "5/3/" followed by the year.
                        int monthVal = Integer.parseInt(new DecimalFormat("00").format(datePicker.getMonth() + 1));
                        tvStartDatePoll.setText(datePicker.getDayOfMonth() + "/" + monthVal + "/" + datePicker.getYear());
                        selectedStartDate = datePicker.getDayOfMonth() + "/" + monthVal + "/" + datePicker.getYear();
                        // Picking a start date sets selectImmedtialy only if a start time was
                        // already picked.
                        startData = true;
                        if (startTime) {
                            selectImmedtialy = true;
                        }

                        if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                            btnPostPoll.setEnabled(false);
                            btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                        } else {
                            btnPostPoll.setEnabled(true);
                            btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                        }
                        dialog1.dismiss();
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog1.dismiss();
                    }
                });
            }
        });

        // The start time picker mirrors the start date flow, using its own layout and the same
        // shared button fields.
        tvStartTimePoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Dialog dialog1 = new Dialog(v.getContext());
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.dialog_time_picker);
                dialog1.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog1.show();

                btnOk = dialog1.findViewById(R.id.btnOk);
                btnCancel = dialog1.findViewById(R.id.btnCancel);
                timePicker = dialog1.findViewById(R.id.timePicker);

                btnOk.setTextColor(Color.parseColor(EVENT_COLOR));
                btnCancel.setTextColor(Color.parseColor(EVENT_COLOR));
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hour and minute are read with getHour and getMinute on API 23 and later,
                        // and with the older getCurrentHour and getCurrentMinute below that. Both
                        // are zero-padded, so 9 and 5 give "09:05".
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            tvStartTimePoll.setText(new DecimalFormat("00").format(timePicker.getHour()) + ":" + new DecimalFormat("00").format(timePicker.getMinute()));
                            selectedStartTime = new DecimalFormat("00").format(timePicker.getHour()) + ":" + new DecimalFormat("00").format(timePicker.getMinute());
                        } else {
                            tvStartTimePoll.setText(new DecimalFormat("00").format(timePicker.getCurrentHour()) + ":" + new DecimalFormat("00").format(timePicker.getCurrentMinute()));
                            selectedStartTime = new DecimalFormat("00").format(timePicker.getCurrentHour()) + ":" + new DecimalFormat("00").format(timePicker.getCurrentMinute());
                        }
                        // Picking a start time sets selectImmedtialy only if a start date was
                        // already picked.
                        startTime = true;
                        if (startData) {
                            selectImmedtialy = true;
                        }

                        if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                            btnPostPoll.setEnabled(false);
                            btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                        } else {
                            btnPostPoll.setEnabled(true);
                            btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                        }
                        dialog1.dismiss();
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog1.dismiss();
                    }
                });
            }
        });
        // The close date uses the platform DatePickerDialog, and the keyboard is hidden first.
        tvCloseDatePoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                generalHelper.hideSoftKeyboard(activity);

                // built but never shown; the DatePickerDialog below is shown instead
                final Dialog dialog1 = new Dialog(v.getContext());
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.dialog_date_picker);
                dialog1.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // The picker opens on today's date in the device calendar.
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog mDatePicker = new DatePickerDialog(v.getContext(), R.style.date_picker, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                        // Month indexes from the picker are 0-based, hence the plus one.
                        int monthVal = Integer.parseInt(new DecimalFormat("00").format(selectedmonth + 1));

                        // Months below 10 get a literal "0" prefix, so month index 2 with day 5
                        // gives "5/03/" plus the year, while October gives "5/10/".
                        if (monthVal < 10) {
                            tvCloseDatePoll.setText(selectedday + "/0" + monthVal + "/" + selectedyear);
                            selectedEndDate = selectedday + "/0" + monthVal + "/" + selectedyear;
                        } else {
                            tvCloseDatePoll.setText(selectedday + "/" + monthVal + "/" + selectedyear);
                            selectedEndDate = selectedday + "/" + monthVal + "/" + selectedyear;
                        }

                        // Only the close-date flag changes; the start flags are untouched.
                        endDate = true;

                        if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                            btnPostPoll.setEnabled(false);
                            btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                        } else {
                            btnPostPoll.setEnabled(true);
                            btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                        }

                    }
                }, mYear, mMonth, mDay);
                mDatePicker.requestWindowFeature(Window.FEATURE_NO_TITLE);

                // The minimum is one second before the current device time, not the event-zone
                // time used by the start picker.
                mDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                mDatePicker.setTitle(" ");
                Calendar c = Calendar.getInstance();
                // updateDate resets the picker to today each time it opens, regardless of an
                // earlier pick.
                mDatePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                mDatePicker.show();

            }
        });

        // The close time picker follows the start time flow but writes selectedEndTime and sets
        // endTime.
        tvCloseTimePoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Dialog dialog1 = new Dialog(v.getContext());
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.dialog_time_picker);
                dialog1.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog1.show();

                btnOk = dialog1.findViewById(R.id.btnOk);
                btnCancel = dialog1.findViewById(R.id.btnCancel);
                timePicker = dialog1.findViewById(R.id.timePicker);

                btnOk.setTextColor(Color.parseColor(EVENT_COLOR));
                btnCancel.setTextColor(Color.parseColor(EVENT_COLOR));
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same API 23 split and zero padding as the start time, so the close value
                        // matches kk:mm.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            tvCloseTimePoll.setText(new DecimalFormat("00").format(timePicker.getHour()) + ":" + new DecimalFormat("00").format(timePicker.getMinute()));
                            selectedEndTime = new DecimalFormat("00").format(timePicker.getHour()) + ":" + new DecimalFormat("00").format(timePicker.getMinute());
                        } else {
                            tvCloseTimePoll.setText(new DecimalFormat("00").format(timePicker.getCurrentHour()) + ":" + new DecimalFormat("00").format(timePicker.getCurrentMinute()));
                            selectedEndTime = new DecimalFormat("00").format(timePicker.getCurrentHour()) + ":" + new DecimalFormat("00").format(timePicker.getCurrentMinute());
                        }
                        // endTime is the boolean field here, since no local shadows it in this
                        // callback.
                        endTime = true;

                        if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                            btnPostPoll.setEnabled(false);
                            btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                        } else {
                            btnPostPoll.setEnabled(true);
                            btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                        }
                        dialog1.dismiss();

                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog1.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Opens the video post dialog, colors its toolbar, and routes its text edits to the activity's
     * own TextWatcher.
     */
    public void showVideoDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_video);
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // Reassigns the shared toolbar and generalHelper fields, which replaces the poll dialog's
        // references if that dialog was opened earlier.
        toolbar = dialog.findViewById(R.id.toolbar_create_poll);
        generalHelper = new GeneralHelper(getApplicationContext());
        // Stores the event color in EVENT_COLOR, the field that the poll dialog's picker buttons
        // read.
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            dialog.getWindow().setStatusBarColor(Color.parseColor(STATUS_BAR_COLOR));
        }

        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Post a Video");
        // The shared btnPost field now points to this dialog's post button, which starts disabled.
        btnPost = toolbar.findViewById(R.id.btnPost);
        btnPost.setEnabled(false);

        // The close photo icon dismisses the dialog only.
        ivClosePhoto = dialog.findViewById(R.id.ivClosePhoto);
        ivClosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        etCreatePost = dialog.findViewById(R.id.etCreatePost);
        // The activity's own beforeTextChanged, onTextChanged and afterTextChanged handle edits in
        // this field, not the inline poll watcher.
        etCreatePost.addTextChangedListener(this);

        // As in the poll dialog, this toolbar becomes the activity's action bar, and its
        // navigation click dismisses the dialog.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /*
     * Shows a full-screen dialog for writing an introduction post. The user picks "looking for" or
     * "offering" and can type @-mentions and #-hashtags. Edits to the text field keep the mention
     * lists, the hashtag suggestion adapter and the Post button state up to date. On Post, mentions
     * become markup, hashtags are collected and an upload record is saved. The post is then handed to
     * a feed fragment's static upload listener, and both the dialog and the activity close. The
     * mention lists, color strings and adapter are fields shared between the dialog's listeners, and
     * each edit resets them or reads them.
     */

    /**
     * Only the introduction dialog flow appears here. It depends on the fields below for colors,
     * mention state and the suggestion adapter, so those fields must be set before the dialog's
     * listeners fire.
     */
    /**
     * Builds the intro dialog and wires every listener on it. Views are looked up from the dialog
     * after setContentView, and the dialog closes itself on Post or on up navigation.
     */
    public void showIntroduceDialog() {
        final Dialog dialog = new Dialog(CreateFeedPostActivity.this, R.style.DialogTheme);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_introduce);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        toolbar = dialog.findViewById(R.id.toolbar_introduce);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                restoreMainScreenViews();
            }
        });
        // Replaces the generalHelper field and loads EVENT_COLOR. The toggle listeners further
        // down read EVENT_COLOR again later, so it has to be loaded here first.
        generalHelper = new GeneralHelper(getApplicationContext());
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);

        // Color.parseColor throws IllegalArgumentException if the stored value cannot be parsed,
        // such as an empty string. The stored event color must therefore be a valid color string
        // like "#RRGGBB".
        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setStatusBarColor needs API 21, so the status bar tint and layout flags apply only
            // from Lollipop on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(Color.parseColor(STATUS_BAR_COLOR));
            }
        }


        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Introduce Yourself");
        Button btnPostIntro = toolbar.findViewById(R.id.btnPost);
        // Post starts disabled and translucent. onTextChanged enables it once the sanitized text
        // is non-blank.
        btnPostIntro.setEnabled(false);
        btnPostIntro.setTextColor(getResources().getColor(R.color.white_translucent));

        linearLookingFor = dialog.findViewById(R.id.linearLookingFor);
        linearOffering = dialog.findViewById(R.id.linearOffering);
        ivLookingFor = dialog.findViewById(R.id.ivLookingFor);
        ivOffering = dialog.findViewById(R.id.ivOffering);
        inputLooking = dialog.findViewById(R.id.inputLooking);
        etCreatePost = dialog.findViewById(R.id.etCreatePost);


        // A threshold of 1 shows suggestions after a single typed character.
        etCreatePost.setThreshold(1);
        etCreatePost.tagType("hastag");
        // The adapter is attached now only if one already exists. Otherwise afterTextChanged
        // creates it when the text ends with '#'.
        if (hasTagAdapter != null) {
            hasTagAdapter.setCursorPositionListener(new HashTagSuggestAdapter.CursorPositionListener() {
                @Override
                public int currentCursorPosition() {
                    return etCreatePost.getSelectionStart();
                }
            });
            etCreatePost.setAdapter(hasTagAdapter);
        }
        etCreatePost.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Object item = parent.getItemAtPosition(position);
                String selectedTag = item.toString();
                // Passes the picked suggestion with a lazy pattern that matches from '#' to the
                // first whitespace, such as "#tec " in "hi #tec ". The cursor then moves to the
                // end of the text.
                addLink(etCreatePost, "#.*?\\s", selectedTag);
                etCreatePost.setSelection(etCreatePost.getText().length());
            }
        });

        final TextView tvUserName = dialog.findViewById(R.id.tvUserNameIntro);
        final CircularImageView ivUserImage = dialog.findViewById(R.id.ivUserProfileIntro);
        LinearLayout linearImageBG = dialog.findViewById(R.id.linearImageBGIntro);
        // The cast needs the background of linearImageBG to be a GradientDrawable, otherwise it
        // throws ClassCastException.
        GradientDrawable bgShape1 = (GradientDrawable) linearImageBG.getBackground();
        String eventColor = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        bgShape1.setColor(Color.parseColor(eventColor));
        String userName = "";
        String userProfileImage_thumb = "";
        String userProfileImage;

        // The name is built as first plus " " plus last. For example, "Ana" and "Lee" give "Ana
        // Lee". With only a last name the result starts with a space, so the first character
        // checked below is ' '.
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).isEmpty()) {
            userName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
        }
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME).isEmpty()) {
            userName = userName + " " + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME);
        }
        tvUserName.setText(Html.fromHtml(userName));
        // A non-empty name sends its first character, upper-cased, such as "A" for "Ana Lee", if
        // checkForFirstLetter accepts it. Any other case asks for the image without a letter.
        if (!userName.equals("")) {
            if (generalHelper.checkForFirstLetter("" + userName.charAt(0))) {
                userProfileImage = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + userName.charAt(0)).toUpperCase(), true);
            } else {
                userProfileImage = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
            }
        } else {
            userProfileImage = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
        }

        // The thumbnail address is built only when a stored thumbnail name exists. Otherwise it
        // stays empty.
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB).isEmpty()) {
            userProfileImage_thumb = ServerSettings.MEDIA_URL + "profile/thumb/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB);
        }
        // With a thumbnail, Glide loads it as the main image and shows the letter image as the
        // quick thumbnail meanwhile. Without one, the letter image is used for both. If both are
        // empty, nothing is loaded.
        if (!userProfileImage.isEmpty()) {
            if (!userProfileImage_thumb.isEmpty()) {
                Glide.with(activity)
                        .load(userProfileImage_thumb)
                        .thumbnail(Glide.with(activity).load(userProfileImage))
                        .into(ivUserImage);
            } else {
                Glide.with(activity)
                        .load(userProfileImage)
                        .thumbnail(Glide.with(activity).load(userProfileImage))
                        .into(ivUserImage);
            }
        } else {
            if (!userProfileImage_thumb.isEmpty()) {
                Glide.with(activity)
                        .load(userProfileImage_thumb)
                        .into(ivUserImage);
            }
        }

        etCreatePost.addTextChangedListener(new TextWatcher() {


            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                System.out.println("Something with count start - " + start + " -- count -- " + count + " -- after -- " + after);
                // Acts when one character is about to be replaced, typically a single backspace.
                // Deleting any character inside a known mention removes the whole mention.
                if (count == 1) {
                    String before = etCreatePost.getText().toString();
                    // The length check keeps the substring bounds valid. It runs only when the
                    // cursor is past position 0 and the text contains '@'.
                    if (etCreatePost.getText().toString().contains("@") && etCreatePost.getSelectionEnd() != -1 && etCreatePost.getSelectionEnd() != 0 && before.length() >= etCreatePost.getSelectionEnd() - 1) {
                        // Takes the mention word from the last '@' before the cursor up to the
                        // next space after the cursor, or up to the cursor if no space follows.
                        // Example: in "hi @Ana ok" with the cursor at 7, beforeText is "hi @An",
                        // lastIndexOf is 3, the next space is at 7 and data is "@Ana".
                        String beforeText = before.substring(0, etCreatePost.getSelectionEnd() - 1);
                        if (!beforeText.isEmpty() && beforeText.contains("@")) {
                            int lastIndexOf = beforeText.lastIndexOf("@");
                            int selectionEnd = etCreatePost.getSelectionEnd();
                            int secondLast;
                            String data;
                            if (before.indexOf(" ", selectionEnd) != -1) {

                                secondLast = before.indexOf(" ", selectionEnd);
                                data = before.substring(lastIndexOf, before.indexOf(" ", selectionEnd));
                            } else {
                                secondLast = -1;
                                data = before.substring(lastIndexOf, selectionEnd);
                            }
                            System.out.println("Something with last index @ before - " + lastIndexOf + "  -- " + selectionEnd + "  -- " + data);
                            for (int i = 0; i < taggedName.size(); i++) {
                                // On a match, the whole mention is removed; in the example,
                                // delete(3, 7) gives "hi  ok". Bold spans are rebuilt for the
                                // remaining tagged names, and the cursor moves to the end.
                                if (taggedName.get(i).equals(data)) {
                                    System.out.println("Something with last index @ after - " + lastIndexOf + "  -- " + selectionEnd + "  -- " + data);
                                    StringBuilder builder = new StringBuilder(before);
                                    if (secondLast != -1)
                                        builder.delete(lastIndexOf, secondLast);
                                    else
                                        builder.delete(lastIndexOf, selectionEnd);

                                    String updatedData = builder.toString();

                                    SpannableStringBuilder spannableText = generalHelper.makeUserTagBold(updatedData, taggedName);
                                    etCreatePost.setText(spannableText);
                                    etCreatePost.setSelection(etCreatePost.getText().length());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button state depends on the sanitized, trimmed text, so input that is only
                // whitespace keeps Post disabled.
                String feedText = generalHelper.sanitizedHTMLtag(s.toString().trim());
                if (feedText.trim().length() == 0) {
                    btnPostIntro.setEnabled(false);
                    btnPostIntro.setTextColor(getResources().getColor(R.color.white_translucent));
                } else {
                    btnPostIntro.setEnabled(true);
                    btnPostIntro.setTextColor(getResources().getColor(R.color.white));
                }
            }

            public void afterTextChanged(Editable s) {
                String finalStringMessage = generalHelper.sanitizedHTMLtag(etCreatePost.getText().toString().trim());
                System.out.println("Something with feed post text - " + finalStringMessage);
                // Every edit resets the link and post flags before the text is inspected.
                flagCallJsoup = true;
                flagLink = false;
                flagLinkClose = false;
                btnPostClicked = false;
                System.out.println("Something with cursor start -  " + etCreatePost.getSelectionStart());
                System.out.println("Something with cursor end -  " + etCreatePost.getSelectionEnd());
                // Any exception thrown while parsing or updating views is caught and ignored, so
                // typing carries on.
                try {
                    // Empty text hides the link preview, unless preview data was already fetched.
                    // It also forgets every mention by replacing the tag lists.
                    if (finalStringMessage.length() == 0) {
                        // for removing link preview data - [START]
                        flagLink = false;
                        ivLink.setBackground(null);
                        if (!isLinkeDataFetched) {
                            frmLink.setVisibility(View.GONE);
                        }
                        // for removing link preview data - [END]


                        regularExpressionTag = "";
                        taggedUserId = new ArrayList<>();
                        taggedNameToSend = new ArrayList<>();
                        taggedName = new ArrayList<>();
                        taggedUserIdToSend = new ArrayList<>();

                    } else {

                        // Only the last space-separated word can start a search. Example: "Hello
                        // @jo" gives the last word "@jo", which splits on '@' into "" and "jo", so
                        // the query is "jo". The length check means nothing is searched until at
                        // least one character follows the '@'.
                        String lastWord[] = finalStringMessage.split(" ");
                        if (lastWord.length > 0 && lastWord[lastWord.length - 1] != null) {
                            if (lastWord[lastWord.length - 1].contains("@")) {
                                String lastWordWithTag[] = lastWord[lastWord.length - 1].split("@");
                                if (lastWordWithTag.length > 1 && lastWordWithTag[1] != null) {
                                    String finalString = lastWordWithTag[1];

                                    String stringToAppend = "";
                                    // The text before the '@' is kept without the character right
                                    // before it. For "Hello @jo", lastIndexOf is 6, so the kept
                                    // text is "Hello". If '@' is at index 0, the kept text stays
                                    // empty.
                                    if (finalStringMessage.lastIndexOf("@") > 0) {
                                        stringToAppend = finalStringMessage.substring(0, finalStringMessage.lastIndexOf("@") - 1);
                                    }

                                    System.out.println("Something with final string came here 1 -- " + finalString);
                                    System.out.println("Something with final string stringToAppend -- " + stringToAppend);
                                    attendeeListAPI(current_page, finalString, "paginate_attendee_generic", stringToAppend);
                                }
                            }
                        }


                        // finalStringMessage is non-empty here, so reading its last character is
                        // within range. A trailing '#' replaces the adapter with a fresh hashtag
                        // adapter over hashTagList.
                        String sub = finalStringMessage.substring(finalStringMessage.length() - 1);
                        if (sub.equalsIgnoreCase("#")) {
                            // Removes the item click listener set earlier, so suggestion picks no
                            // longer go through addLink after this point.
                            etCreatePost.setOnItemClickListener(null);
                            hasTagAdapter = null;
                            hasTagAdapter = new HashTagSuggestAdapter(context, 0, hashTagList, "hastag");

                            hasTagAdapter.setCursorPositionListener(new HashTagSuggestAdapter.CursorPositionListener() {
                                @Override
                                public int currentCursorPosition() {
                                    return etCreatePost.getSelectionStart();
                                }
                            });

                            etCreatePost.tagType("hastag");
                            etCreatePost.setAdapter(hasTagAdapter);

                        }
                    }


                } catch (Exception e) {

                }
            }
        });

        btnPostIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String messageIntro = etCreatePost.getText().toString();
                // Replace each tagged name with its @{name:id:userId} markup
                for (int i = 0; i < taggedName.size(); i++) {
                    // Each tagged name is used as a regular expression, and every match is
                    // replaced with the "@{name:id:userId}" form. Example: name "@Ana" with id
                    // "42" turns "hi @Ana" into "hi @{Ana:id:42}". This needs the three parallel
                    // lists to share the same length and order.
                    String temptag = taggedName.get(i);
                    Pattern pattern = Pattern.compile(temptag);
                    Matcher matcher = pattern.matcher(messageIntro);
                    if (matcher.find()) {
                        System.out.println("Something with matched key -- " + matcher.group(0));
                        String temptaggedNameToSend = "@{" + taggedNameToSend.get(i).replace("@", "") + ":id:" + taggedUserId.get(i) + "}";
                        messageIntro = messageIntro.replaceAll(matcher.group(0), temptaggedNameToSend);

                        if (!taggedUserIdToSend.contains(taggedUserId.get(i))) {
                            taggedUserIdToSend.add(taggedUserId.get(i));
                        }
                    }
                }


                taggedHashTag.clear();
                // Hashtags are read from the message after the mention replacement, and only if it
                // is not blank.
                if (!messageIntro.trim().isEmpty()) {
                    taggedHashTag.addAll(generalHelper.getHashTagsFromString(messageIntro));
                }

                feedType = "INTRO";
                // introTypeToSend is set only by the two option listeners below, to "LOOK" or
                // "OFFER".
                String intro_type = introTypeToSend;
                // The current time in the event's time zone, turned into a string, becomes this
                // post's upload key.
                uploadId1 = "" + generalHelper.getCurrentTimeInTimeZone();
                String event_id = generalHelper.loadPreferences(Utility.EVENT_ID);
                // The record is saved with status "Posting" before the hand-off, so it already
                // exists under uploadId1 when the listener runs.
                uploadPrefrence.saveMediaUploadPrefrence(uploadId1, generalHelper.sanitizedHTMLtag(messageIntro.trim()),
                        "", "", "", "", "", intro_type, feedType, "Posting", "", "", "", "", "", "", false, -1, -1, event_id);

                // feedType was just set to "INTRO", so the route depends only on cameFrom, which
                // must be non-null here. "INTRO" goes to the intro feed's listener, and anything
                // else goes to the all-events feed's listener.
                if (feedType.equals("INTRO") && cameFrom.equals("INTRO")) {
                    // If no listener is registered, only the saved record is kept and nothing is
                    // handed off.
                    if (IntroEventFeedFragment.uploadMediaMessage != null) {
                        IntroEventFeedFragment.uploadMediaMessage.uploadMediaData(uploadId1, generalHelper.sanitizedHTMLtag(messageIntro.trim()), "",
                                "", "", "", "", intro_type, feedType,
                                "Posting", "", "", "", "",
                                "", "", taggedUserIdToSend);
                    }
                } else {
                    if (AllEventFeedFragment.uploadMediaMessage != null) {
                        AllEventFeedFragment.uploadMediaMessage.uploadMediaData(uploadId1, generalHelper.sanitizedHTMLtag(messageIntro.trim()), "",
                                "", "", "", "", intro_type, feedType,
                                "Posting", "", "", "", "",
                                "", "", taggedUserIdToSend);
                    }
                }
                // The dialog is dismissed first, then the activity finishes, so Post closes the
                // whole screen.
                dialog.dismiss();
                finish();
            }
        });

        // The two views swap on focus changes, and the one that becomes visible plays anim, so
        // anim must be loaded before focus can change.
        final View createIntroInactive = dialog.findViewById(R.id.createIntroInactive);
        final View createIntroActive = dialog.findViewById(R.id.createIntroActive);
        createIntroActive.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        // The cursor and the input layout are tinted with the event color, parsed again from
        // preferences.
        generalHelper.setCursorDrawableColor(etCreatePost, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputLooking);

        etCreatePost.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    createIntroInactive.setVisibility(View.GONE);
                    createIntroActive.setVisibility(View.VISIBLE);
                    createIntroActive.startAnimation(anim);
                } else {
                    createIntroInactive.setVisibility(View.VISIBLE);
                    createIntroActive.setVisibility(View.GONE);
                    createIntroInactive.startAnimation(anim);
                }
            }
        });

        // "Looking for" is drawn as selected at the start, but introTypeToSend changes only when
        // an option is tapped.
        linearLookingFor.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        // Selects "looking for": it gets the event color and its check icon, "offering" is greyed,
        // and the hint uses the stored looking_for_name label.
        linearLookingFor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearOffering.setBackgroundColor(getResources().getColor(R.color.create_post_disabled_color));
                linearLookingFor.setBackgroundColor(Color.parseColor(EVENT_COLOR));
                ivOffering.setVisibility(View.GONE);
                ivLookingFor.setVisibility(View.VISIBLE);
                introTypeToSend = "LOOK";
                String labelText = "Introduce and Explain, what you are " + generalHelper.loadPreferences("looking_for_name");
                inputLooking.setHint(labelText);
            }
        });

        // Mirror of the handler above: selects "offering" with the stored offering_name label in
        // the hint.
        linearOffering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearOffering.setBackgroundColor(Color.parseColor(EVENT_COLOR));
                linearLookingFor.setBackgroundColor(getResources().getColor(R.color.create_post_disabled_color));
                ivLookingFor.setVisibility(View.GONE);
                ivOffering.setVisibility(View.VISIBLE);
                introTypeToSend = "OFFER";
                String labelText = "Introduce and Explain, what you are " + generalHelper.loadPreferences("offering_name");
                inputLooking.setHint(labelText);
            }
        });


        // The dialog's toolbar becomes the activity's action bar, which gives it the up arrow.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Up navigation only dismisses the dialog; unlike Post, it does not finish the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /*
     * Lets the user attach one photo or one video to a new feed post, either captured with the camera
     * or picked from the gallery, and shows a preview. The bottom sheet leads to a permission check
     * and then to a camera or gallery intent, and each intent's request code (1, 103, 104, 123)
     * chooses the branch in onActivityResult. Photos are compressed into an internal folder and
     * previewed, while videos go to TrimmerVideoActivity. The fields selectedMedia and cameFrom are
     * read at each step, so they must be set before the sheet opens. When a runtime permission is
     * missing, the flow pauses and resumes in onRequestPermissionsResult.
     */

    /*
     * Class name is CreateFeedPostActivity.
     * This class is used to create the new feed.
     * */
    /**
     * Method used to open the Bottom sheet dialog with the option to capture media or select media from the gallery.
     */
    public void showBottomSheetDialog() {
        // Builds a new sheet on each call, so the click listeners below capture this dialog
        // instance and dismiss only it.
        View bottomSheetView = getLayoutInflater().inflate(R.layout.bottomsheet_media_selection, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(bottomSheetView);

        LinearLayout menuTakeProfilePic = (LinearLayout) bottomSheetView.findViewById(R.id.menuTakeProfilePic);
        LinearLayout menuSelectProfilePic = (LinearLayout) bottomSheetView.findViewById(R.id.menuSelectProfilePic);

        TextView tvTakeProfilePic = (TextView) bottomSheetView.findViewById(R.id.tvTakeProfilePic);
        TextView tvSelectProfilePic = (TextView) bottomSheetView.findViewById(R.id.tvSelectProfilePic);

        // Only the capture label changes with the media type; the album label is the same in both
        // branches.
        if (selectedMedia != null && selectedMedia.equalsIgnoreCase("video")) {
            tvSelectProfilePic.setText(context.getResources().getString(R.string.select_from_album));
            tvTakeProfilePic.setText(context.getResources().getString(R.string.capture));
        } else {
            tvSelectProfilePic.setText(context.getResources().getString(R.string.select_from_album));
            tvTakeProfilePic.setText(context.getResources().getString(R.string.take_a_photo));
        }

        // On API 23 and above, the camera or video capture starts only if checkPermissions reports
        // that everything is already granted. Otherwise the request it raises resumes the flow
        // under request code 1 in onRequestPermissionsResult.
        menuTakeProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Below API 23, permissions are granted at install time, so capture starts
                // straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermissions()) {
                        if (selectedMedia.equalsIgnoreCase("video")) {
                            startVideoCapture();
                        } else {
                            openCamera();
                        }

                    }
                } else {
                    if (selectedMedia.equalsIgnoreCase("video")) {
                        startVideoCapture();
                    } else {
                        openCamera();
                    }
                }
            }
        });

        // The gallery path needs only storage permission, which is handled by
        // checkForStoragePermission on API 23 and above.
        menuSelectProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkForStoragePermission();
                } else {
                    if (selectedMedia.equalsIgnoreCase("video")) {
                        openGallery("Video");
                    } else {
                        openGallery("Picture");
                    }
                }
            }
        });

        dialog.show();
    }

    /**
     * Check For Storage permission (SDK > 23)
     */
    public void checkForStoragePermission() {
        // Asks for WRITE_EXTERNAL_STORAGE with request code 102 when it is denied. Case 102 of
        // onRequestPermissionsResult then reopens the gallery. If the permission is already held,
        // the gallery opens at once.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    STORAGE_REQUEST_CODE);
        } else {
            if (selectedMedia != null && selectedMedia.equalsIgnoreCase("video")) {
                openGallery("Video");
            } else {
                openGallery("Picture");
            }
        }
    }

    /**
     * This method is to check permissions at run time.
     */
    private boolean checkPermissions() {
        // Collects every entry of PERMISSIONS that is not yet granted and requests only those, in
        // one dialog, with request code 1. It returns true only when nothing is missing. Because
        // only the missing entries are requested, the grantResults array can be shorter than
        // PERMISSIONS, and case 1 of onRequestPermissionsResult allows for that.
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : PERMISSIONS) {
            result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PERMISSION_ALL);
            return false;
        }
        return true;
    }

    /**
     * Open Camera to capture a photo.
     */
    public void openCamera() {
        // The file title is the time value plus ".jpg", so a value of 1234 gives "1234.jpg".
        long date = generalHelper.getCurrentTimeInTimeZone();
        Intent photoCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String fileNameWithExtension = String.valueOf(date) + ".jpg";
        System.out.println("File Name -- " + fileNameWithExtension);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, fileNameWithExtension);

        // Inserting a row into the external images table yields a content URI that the camera app
        // fills in. No bitmap comes back in the result intent, which is why the URI is kept in a
        // field.
        capturedImageUriPath = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUriPath);

        // Lens extras are numeric: 1 asks for the front lens and 0 for the back. The key name
        // depends on the API level, with the LENS_FACING_FRONT key on O and above and
        // CAMERA_FACING below. The front lens is asked for only for SELFIE when checkCameraFront
        // reports a front camera.
        if (cameFrom != null && cameFrom.equalsIgnoreCase("SELFIE")) {
            if (checkCameraFront(context)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    photoCaptureIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                } else {
                    photoCaptureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    photoCaptureIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 0);
                } else {
                    photoCaptureIntent.putExtra("android.intent.extras.CAMERA_FACING", 0);
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                photoCaptureIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 0);
            } else {
                photoCaptureIntent.putExtra("android.intent.extras.CAMERA_FACING", 0);
            }
        }

        // Request code 123 selects the captured-photo branch in onActivityResult.
        startActivityForResult(photoCaptureIntent, CAMERA_REQUEST);
    }

    /**
     * Starts the system video recorder with request code 1. The recorded clip's URI comes back in
     * the result intent's data and is handled by the last branch of onActivityResult.
     */
    public void startVideoCapture() {
        //Create an Intent with action as ACTION_VIDEO_CAPTURE
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra("from", "video");
        //Start Video Capture Activity
        startActivityForResult(intent, REQUEST_VIDEO_TRIMMER);
    }

    /**
     * Open Gallery to select a photo or a video.
     */
    public void openGallery(String from) {
        // The argument is compared ignoring case, so "Video" and "video" both pick videos (request
        // 104). Any other value, including null, picks images (request 103).
        Intent pickIntent;
        if (from != null && from.equalsIgnoreCase("video")) {
            pickIntent = new Intent(Intent.ACTION_PICK);
            pickIntent.setType("video/*");
            startActivityForResult(pickIntent, PICK_VIDEO);
        } else {
            pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickIntent, PICK_IMAGE);
        }

    }

    /**
     * Request code 103:- to identify the photo selected from the gallery
     * Request code 104:- to identify the video selected from the gallery
     * Request code 123:- to identify captured from camera
     * Request code 1:- to identify the captured video
     * <p>
     * Get result for the media (photo and video) Capture action and gallery action.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {

        // Runs for every result, including cancelled ones, before any branch is chosen.
        btnPostClicked = false;

        // Branches require RESULT_OK, so a cancelled camera or picker leaves the current preview
        // and post button untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_IMAGE) {

            if (data != null) {
                if (data.getData() != null) {
                    Uri selectedImageUri = data.getData();
                    String imagePath = null;
                    if (selectedImageUri != null) {
                        // The MediaStore DATA lookup comes first. GeneralHelper's resolver is the
                        // fallback only when that lookup returns null.
                        imagePath = getPath(selectedImageUri);
                    }

                    if (imagePath == null) {
                        imagePath = generalHelper.getPath(selectedImageUri, CreateFeedPostActivity.this);
                    }

                    // A path that is null or empty ends the branch silently, with no message.
                    if (imagePath != null && !imagePath.equalsIgnoreCase("")) {
                        final File imageFileZeroCheck = new File(imagePath);
                        boolean isZeroByte = false;
                        // A missing file is treated the same as an empty one, so both show the
                        // zero-byte message instead of being compressed.
                        if (imageFileZeroCheck.exists()) {
                            if (imageFileZeroCheck.length() == 0) {
                                isZeroByte = true;
                            } else {
                                isZeroByte = false;
                            }
                        } else {
                            isZeroByte = true;
                        }

                        String imageFolderPath = getImageFolderPath();
                        File compressImageFolder = new File(imageFolderPath);
                        if (!isZeroByte) {
                            // Compresses into the internal "compressed image" folder and returns
                            // the new file's path. That path, not the picked original, becomes
                            // imageFile.
                            String compressedFilePath = ImageCompression.with(getApplicationContext()).compress(imagePath, compressImageFolder, false);
                            imageFile = new File(compressedFilePath);

                            // A photo replaces any link or YouTube attachment, so those frames are
                            // hidden and the play overlay is removed. The post button is enabled
                            // and turned white.
                            video_sub_type = "";
                            feedType = "PHOTO";
                            btnPost.setEnabled(true);
                            btnPost.setTextColor(getResources().getColor(R.color.white));

                            frmMedia.setVisibility(View.VISIBLE);
                            frmYoutube.setVisibility(View.GONE);
                            frmLink.setVisibility(View.GONE);
                            ivPlay.setVisibility(View.GONE);
                            Glide.with(context).load(imageFile).into(ivCreatePhoto);
                        } else {
                            ViewGroup v = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                            // The message is shown through GeneralHelper with a null view
                            // argument.
                            generalHelper.showToastMessage(null, context.getResources().getString(R.string.zero_byte_image_err_msg));
                        }
                    }
                }
            }

        } else if (resultCode == RESULT_OK && requestCode == PICK_VIDEO) {
            if (data != null) {
                if (data.getData() != null) {
                    Uri selectedImageUri = data.getData();
                    String imagePath = "";

                    if (selectedImageUri != null) {
                        // Video paths are resolved only through GeneralHelper, with no MediaStore
                        // DATA lookup first.
                        imagePath = generalHelper.getPath(selectedImageUri, CreateFeedPostActivity.this);
                    }

                    if (imagePath != null && !imagePath.equalsIgnoreCase("")) {
                        final File imageFileZeroCheck = new File(imagePath);
                        boolean isZeroByte = false;
                        if (imageFileZeroCheck.exists()) {
                            if (imageFileZeroCheck.length() == 0) {
                                isZeroByte = true;
                            } else {
                                isZeroByte = false;
                            }
                        } else {
                            isZeroByte = true;
                        }

                        // Despite the variable name, this reuses the image folder path.
                        String videoFolderPath = getImageFolderPath();
                        if (!isZeroByte) {
                            if (selectedImageUri != null) {
                                File folder = new File(videoFolderPath);
                                // mkdirs returns false when the folder already exists, so
                                // isDirectory is what lets an existing folder through. Trimming
                                // starts only if the folder exists afterwards.
                                if (folder.mkdirs() || folder.isDirectory()) {
                                    startTrimActivity(selectedImageUri);
                                }
                            } else {
                                Toast.makeText(context, "Could not retrieve uploaded video", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            ViewGroup v = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(null, context.getResources().getString(R.string.zero_byte_video_err_msg));
                        }
                    }
                }
            }
        } else if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            // Needs the URI saved by openCamera. If that field is null, for example because the
            // activity was recreated, the result is ignored.
            if (capturedImageUriPath != null && capturedImageUriPath.getPath() != null) {
                generalHelper.printLog("seleted", capturedImageUriPath.getPath());

                String imageFolderPath = getImageFolderPath();
                File compressImageFolder = new File(imageFolderPath);
                // The content URI is turned into a filesystem path through GeneralHelper before
                // the size check and compression.
                File fileKeptInGivenPath = new File(generalHelper.getPath(capturedImageUriPath, context));
                boolean isZeroByte = false;
                if (fileKeptInGivenPath.exists()) {
                    if (fileKeptInGivenPath.length() == 0) {
                        isZeroByte = true;
                    } else {
                        isZeroByte = false;
                    }
                } else {
                    isZeroByte = true;
                }
                // An empty or missing capture shows the zero-byte message and is not compressed.
                if (isZeroByte) {
                    generalHelper.showToastMessage(null, context.getResources().getString(R.string.zero_byte_image_err_msg));
                    return;
                }
                String compressedFile = ImageCompression.with(getApplicationContext()).compress(generalHelper.getPath(capturedImageUriPath, context), compressImageFolder, false);
                imageFile = new File(compressedFile);

                // Only this camera branch can produce SELFIE; gallery picks are always PHOTO.
                if (cameFrom != null && cameFrom.equalsIgnoreCase("SELFIE")) {
                    feedType = "SELFIE";
                } else {
                    feedType = "PHOTO";
                }
                video_sub_type = "";

                btnPost.setEnabled(true);
                btnPost.setTextColor(getResources().getColor(R.color.white));

                frmMedia.setVisibility(View.VISIBLE);
                frmLink.setVisibility(View.GONE);
                frmYoutube.setVisibility(View.GONE);
                ivPlay.setVisibility(View.GONE);

                Glide.with(context).load(imageFile).into(ivCreatePhoto);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_VIDEO_TRIMMER) {
            // A recorder result without data shows a generic error toast instead of starting the
            // trimmer.
            if (data != null && data.getData() != null) {
                Uri videoUri = data.getData();
                Log.e("activity_result_", "" + getPathFromURI(getApplicationContext(), videoUri));
                getImageFolderPath();
                try {
                    // Any Throwable from thumbnail creation is caught and printed, so a bad path
                    // here does not stop the hand-off to the trimmer.
                    ThumbnailUtils.createVideoThumbnail(getPathFromURI(getApplicationContext(), videoUri), MediaStore.Images.Thumbnails.MINI_KIND);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                if (videoUri != null) {
                    startTrimActivity(videoUri);
                } else {
                    Toast.makeText(context, "Could not retrieve uploaded video", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Passes a filesystem path, resolved by FileUtils, rather than the URI, together with a "from"
     * marker naming this screen. It uses startActivity, so no result comes back to
     * onActivityResult.
     */
    private void startTrimActivity(@NonNull Uri uri) {
        Intent intent = new Intent(this, TrimmerVideoActivity.class);
        intent.putExtra("videopath", FileUtils.getPath(this, uri));
        intent.putExtra("from", "CreateFeedPostActivity");
        startActivity(intent);
    }

    /**
     * Reads the first row's MediaStore DATA column for the URI and closes the cursor before
     * returning. It returns null when the resolver gives no cursor, row or DATA column, which lets
     * the caller fall back to GeneralHelper.
     */
    public String getPath(Uri uri) {
        return getPathFromURI(this, uri);
    }

    private void restoreMainScreenViews() {
        etCreatePost = (HashTagAutoCompleteTextView) findViewById(R.id.etCreatePost);
        toolbar = (Toolbar) findViewById(R.id.toolbar_create_post);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels any running video compression before leaving, so compression work does
                // not carry on after the screen is gone.
                VideoCompress.cancelTask();
                finish();
            }
        });
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 comes from checkPermissions and code 102 from checkForStoragePermission. Each
        // case resumes the action that was waiting for the grant, or offers the app settings
        // screen.
        switch (requestCode) {
            case PERMISSION_ALL: {
                // The first test fits the case where two permissions were requested and both were
                // granted.
                if ((grantResults.length == 2
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    if (selectedMedia != null && selectedMedia.equalsIgnoreCase("video")) {
                        startVideoCapture();
                    } else {
                        openCamera();
                    }
                } else if (grantResults.length > 0
                        && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // Reached when fewer permissions were requested, for example only one that was
                    // missing. Here the code checks CAMERA and WRITE_EXTERNAL_STORAGE directly
                    // instead of trusting the array's length.
                    if (selectedMedia != null && selectedMedia.equalsIgnoreCase("video")) {
                        startVideoCapture();
                    } else {
                        openCamera();
                    }
                } else {
                    // Joins the requested permission names with newlines so that one contains test
                    // can pick the message. Any CAMERA entry gives the camera text; otherwise the
                    // storage text is shown.
                    String p = "";
                    for (String s : permissions) {
                        p = p + "\n" + s;
                    }
                    if (p.contains("CAMERA")) {
                        generalHelper.openAlertDialog(CreateFeedPostActivity.this, getApplicationContext(), getResources().getString(R.string.permission),
                                getResources().getString(R.string.camera_permission_msg), getResources().getString(R.string.settings), getResources().getString(R.string.cancel), new DailogCallBack() {
                                    @Override
                                    public void onPositiveClick() {
                                        // Opens this app's details page in system settings, where
                                        // a permission can be granted by hand. Cancelling does
                                        // nothing.
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onNegativeClick() {

                                    }
                                });
                    } else {
                        generalHelper.openAlertDialog(CreateFeedPostActivity.this, getApplicationContext(), getResources().getString(R.string.permission),
                                getResources().getString(R.string.storage_permission_for_photo_msg), getResources().getString(R.string.settings), getResources().getString(R.string.cancel), new DailogCallBack() {
                                    @Override
                                    public void onPositiveClick() {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onNegativeClick() {

                                    }
                                });
                    }
                }

                break;
            }
            // Checks only the first grant result, then resumes capture in the same way as case 1.
            case CAMERA_REQUEST_CODE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (selectedMedia != null && selectedMedia.equalsIgnoreCase("video")) {
                        startVideoCapture();
                    } else {
                        openCamera();
                    }
                } else {
                    generalHelper.openAlertDialog(CreateFeedPostActivity.this, getApplicationContext(), getResources().getString(R.string.permission),
                            getResources().getString(R.string.camera_permission_msg), getResources().getString(R.string.settings), getResources().getString(R.string.cancel), new DailogCallBack() {
                                @Override
                                public void onPositiveClick() {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }

                                @Override
                                public void onNegativeClick() {

                                }
                            });
                }
                break;
            }
            // Any non-video selection passes "image", which openGallery treats as the image picker
            // because only "video" is matched.
            case STORAGE_REQUEST_CODE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (selectedMedia != null && selectedMedia.equalsIgnoreCase("video")) {
                        openGallery("video");
                    } else {
                        openGallery("image");
                    }
                } else {
                    generalHelper.openAlertDialog(CreateFeedPostActivity.this, getApplicationContext(), getResources().getString(R.string.permission),
                            getResources().getString(R.string.storage_permission_for_photo_msg), getResources().getString(R.string.settings), getResources().getString(R.string.cancel), new DailogCallBack() {
                                @Override
                                public void onPositiveClick() {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }

                                @Override
                                public void onNegativeClick() {

                                }
                            });
                }
            }
        }
    }


    /**
     * Returns a folder under the app's private files directory, creating it and any parents when
     * absent, so compression always has a target. If mkdirs fails, the path is still returned.
     */
    public String getImageFolderPath() {
        String folderPath = getFilesDir().getAbsolutePath() + File.separator + "compressed image";
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getPath();
    }

    public String getVideoFolderPath() {
        // Built from Utility.ROOT_DIR, the app name string and Utility.SENT_DIR, joined with "/",
        // and created when absent.
        String folderPath = Utility.ROOT_DIR + "/" + context.getResources().getString(R.string.app_name) + "/" + Utility.SENT_DIR;
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getPath();
    }

    /**
     * Activity for creating a feed post. Loads link previews over Volley and Jsoup
     * and shows an embedded YouTube video player.
     */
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
                descriptionContents = metaDc.get(0).attr("content");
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
                "<script type='text/javascript' src='https://www.youtube.com/iframe_api'></script>" +
                "<script type='text/javascript'>" +
                "function onYouTubeIframeAPIReady()" +
                "{ytplayer=new YT.Player('playerId',{events:{onReady:onPlayerReady}})}" +
                "function onPlayerReady(a)" +
                "{a.target.playVideo();}" +
                "</script>" +
                "<iframe style=" + "background-color:black; id='playerId' type='text/html' width='100%' height='100%' src='" + TextUtils.htmlEncode(url) + "?enablejsapi=1&rel=0&showinfo=0&playsinline=1&autoplay=1' frameborder='0' allowfullscreen>" +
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

    /*
     * Composes a feed post by loading a picked or compressed video as the post's media and by feeding
     * two kinds of autocomplete into the post text field: hashtag names and attendee names fetched
     * from the server. A picked video arrives through getVideoData, which sets the post type to native
     * video, shows a thumbnail with a play button and stores the path in videoId. compressVideo writes
     * a medium-quality mp4 beside it and swaps videoId and imageFile to that output. The tag lookups
     * share the singleton API client and rewrite the text field's adapter and item-click listener, so
     * whichever lookup answered last decides what a picked suggestion does. Views, context, activity
     * and generalHelper must already be assigned before any of these methods run, since every path
     * dereferences them.
     */
    /**
     * Joins date and time with one space and parses them as day/month/year plus 24-hour time in
     * the time zone saved in preferences. A parse failure is only printed and 0 is returned, so
     * callers cannot tell a failure from the epoch itself. An unknown zone name makes TimeZone
     * fall back to GMT.
     */
    public long getMillisFromDate(String startDate, String startTime) {
        String startDateTimeStr = startDate + " " + startTime;
        long longTime = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        dateFormat.setTimeZone(TimeZone.getTimeZone(generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));

        try {
            Date objDate = dateFormat.parse(startDateTimeStr);
            System.out.println(objDate);
            longTime = objDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return longTime;
    }

    @Override
    public void getVideoData(final Uri uri) {
        btnPostClicked = false;
        getVideoFolderPath();
        final String videoPath = uri.toString();
        // A null thumbnail is the only test for an unreadable video and leads to the
        // unsupported-format toast in the outer else.
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoPath, 1);
        if (thumb != null) {
            frmMedia.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.VISIBLE);
            frmYoutube.setVisibility(View.GONE);
            frmLink.setVisibility(View.GONE);
            if (thumb != null) {
                BitmapDrawable bdrawable = new BitmapDrawable(thumb);
                ivCreatePhoto.setImageDrawable(bdrawable);
            }
            // Tapping play opens the full-screen player on the same path; the new-task flag lets
            // it start from the stored context.
            ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent openFullScreenVideo = new Intent(context, FullScreenVideoPlay.class);
                    openFullScreenVideo.putExtra("videoUrl", videoPath);
                    openFullScreenVideo.putExtra("camefrom", "native");
                    openFullScreenVideo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(openFullScreenVideo);
                }
            });

            // File.length() is 0 both for an empty file and for a path that does not exist, so
            // either case shows the zero-byte message and leaves the post as it was; only a
            // non-empty file becomes the native video to post.
            if (new File(videoPath).length() > 0) {
                videoId = videoPath;
                feedType = "VIDEO";
                video_sub_type = "native";
                btnPost.setEnabled(true);
                btnPost.setTextColor(getResources().getColor(R.color.white));
            } else {
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(null, context.getResources().getString(R.string.zero_byte_video_err_msg));
            }
        } else {
            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            generalHelper.showToastMessage(null, "Unsupported video format. Kindly upload valid video.");
        }

    }


    public void compressVideo(final String sourcePath, String outputfolderPath) {
        // Output is named VID_ plus a timestamp to the second in the device locale, then .mp4, so
        // two compressions started in the same second get the same name.
        final String destPath = outputfolderPath + File.separator + "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", getLocale()).format(new Date()) + ".mp4";

        HorizontalProgressBarDialog horizontalProgressBarDialog = new HorizontalProgressBarDialog(context, false);
        horizontalProgressBarDialog.setCancelable(false);

        // The listener callbacks below run in the order onStart, then onProgress repeatedly, then
        // exactly one of onSuccess or onFail, and they toggle the post button around that span.
        VideoCompress.compressVideoMedium(sourcePath, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                //Start Compress
                System.out.print("Video compressing...");
                // Posting is blocked while the encoder runs so a half-written file cannot be sent.
                btnPost.setEnabled(false);
                relVideoCompressed.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess() {
                //Finish successfully
                txtProgress.setText("100%");
                System.out.print("Video compression successfully done!");

                // Every successful output is recorded so the compressed copies can be found and
                // removed later.
                if (trimmedVideoPathsToDel == null) {
                    trimmedVideoPathsToDel = new ArrayList<>();
                }
                trimmedVideoPathsToDel.add(destPath);

                // imageFile moves to the compressed file even when the thumbnail check below
                // fails.
                imageFile = new File(destPath);

                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(destPath, 1);
                if (thumb != null) {
                    frmMedia.setVisibility(View.VISIBLE);
                    ivPlay.setVisibility(View.VISIBLE);
                    frmYoutube.setVisibility(View.GONE);
                    frmLink.setVisibility(View.GONE);
                    if (thumb != null) {
                        BitmapDrawable bdrawable = new BitmapDrawable(thumb);
                        ivCreatePhoto.setImageDrawable(bdrawable);
                    }
                    ivPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent openFullScreenVideo = new Intent(context, FullScreenVideoPlay.class);
                            openFullScreenVideo.putExtra("videoUrl", sourcePath);
                            openFullScreenVideo.putExtra("camefrom", "native");
                            openFullScreenVideo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(openFullScreenVideo);
                        }
                    });

                    // videoId switches to the compressed path only when the output has content;
                    // otherwise it keeps its previous value.
                    if (new File(destPath).length() > 0) {
                        videoId = destPath;
                    } else {
                        ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                        generalHelper.showToastMessage(null, context.getResources().getString(R.string.zero_byte_video_err_msg));
                    }
                } else {
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(null, "Unsupported video format. Kindly upload valid video.");
                }

                // Reached after either thumbnail outcome, so the button always comes back and the
                // overlay always hides after success.
                btnPost.setEnabled(true);
                relVideoCompressed.setVisibility(View.GONE);
            }

            @Override
            public void onFail() {
                //Failed
                System.out.print("Video compression Failed");

                // Both the input and any partial output are deleted when compression fails, so the
                // input is treated as a disposable copy, not the user's original.
                if (sourcePath != null && !sourcePath.isEmpty()) {
                    File f = new File(sourcePath);
                    if (f.exists()) {
                        if (f.delete()) {
                            System.out.print("Trimmed file is deleted");
                        } else {
                            System.out.print("Trimmed file not found");
                        }
                    }
                }
                if (destPath != null && !destPath.isEmpty()) {
                    File f = new File(destPath);
                    if (f.exists()) {
                        if (f.delete()) {
                            System.out.print("Compressed file is deleted");
                        } else {
                            System.out.print("Compressed file not found");
                        }
                    }
                }
                // Unlike success, failure leaves posting disabled until getVideoData enables the
                // button again for a new pick.
                btnPost.setEnabled(false);
                relVideoCompressed.setVisibility(View.GONE);
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(null, "Something went wrong");
            }

            @Override
            public void onProgress(float percent) {
                //Progress
                System.out.print("Video compression progress = " + percent);
                // The cast truncates rather than rounds, so 42.7 shows as 42%.
                txtProgress.setText((int) percent + "%");
            }
        });
    }

    /**
     * Picks the first entry of the locale list on API 24 and later, and the single deprecated
     * locale field on older releases; it is used only to format the output file name.
     */
    private Locale getLocale() {
        Configuration config = getResources().getConfiguration();

        Locale sysLocale = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sysLocale = getSystemLocale(config);
        } else {
            sysLocale = getSystemLocaleLegacy(config);
        }

        return sysLocale;
    }

    @SuppressWarnings("deprecation")
    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    /**
     * Asks the custom_tag_list endpoint for one paginated page of FEED tags and, on a 200 reply
     * with items, installs them as hashtag suggestions. With no connection nothing happens, and
     * error callbacks are ignored, so the previous adapter stays in place.
     */
    public void customTagListApiCall(int current_page, String s, String tag) {
        if (InternetReachability.hasConnection(context)) {

            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.current_page = "" + current_page;
            bodyParameterClass.isPaginate = "1";
            bodyParameterClass.type = "FEED";
            // Reset before the request, so a reply replaces the old suggestions instead of adding
            // to them.
            hashTagList = new ArrayList<>();
            if (allApiCalls == null) {
                allApiCalls = AllApiCalls.singleInstance(context);
            }
            allApiCalls.mainResonseApiCall(activity, "custom_tag_list", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(final MainResponse responseModels) {
                    if (responseModels != null) {
                        if (responseModels.getStatus() == 200) {
                            if (responseModels.getData() != null) {
                                System.out.println("Something with custom tag response - " + responseModels.getStatus());
                                Data data = responseModels.getData();
                                if (data != null && data.getList() != null && data.getList().size() > 0) {
                                    for (int i = 0; i < data.getList().size(); i++) {
                                        // Each tag name is prefixed with # and stripped of spaces,
                                        // so a tag named "Tech Talk" is suggested as #TechTalk.
                                        hashTagList.add("#" + data.getList().get(i).getName().replace(" ", ""));
                                    }

                                    hasTagAdapter = new HashTagSuggestAdapter(context, 0, hashTagList, "hastag");
                                    // The adapter asks the field for its selection start on
                                    // demand, so matching follows the live cursor instead of a
                                    // stored position.
                                    hasTagAdapter.setCursorPositionListener(new HashTagSuggestAdapter.CursorPositionListener() {
                                        @Override
                                        public int currentCursorPosition() {
                                            return etCreatePost.getSelectionStart();
                                        }
                                    });
                                    etCreatePost.tagType("hastag");
                                    etCreatePost.setAdapter(hasTagAdapter);

                                    // An empty listener replaces any attendee-pick listener, so
                                    // choosing a hashtag just inserts the text and does not touch
                                    // the user tag lists.
                                    etCreatePost.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                                        }
                                    });
                                }
                            }
                        } else {
                            // Non-200 statuses go to the shared status handler together with the
                            // server message.
                            generalHelper.statusCodeResponse(activity, context, "" + responseModels.getStatus(), "" + responseModels.getMessage());
                        }
                    }
                }

                @Override
                public void onError(String msg) {

                }
            });
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Sets the view's text to its own plain string, which drops any spans it had; the url and
     * anotherString arguments are not used.
     */
    public void addLink(TextView textView, String url, final String anotherString) {
        textView.setText(textView.getText().toString());
    }

    /**
     * Looks up attendees matching s on the endpoint named by usertag and shows the results as a
     * name dropdown. The name and id lists are local, so each click listener reads the lists from
     * its own response. On a pick, the text becomes stringToAppend followed by the chosen tag.
     */
    private void attendeeListAPI(int current_page, String s, String usertag, String stringToAppend) {
        ArrayList<String> firstNameLastNameArray, useridArray;
        firstNameLastNameArray = new ArrayList<>();
        useridArray = new ArrayList<>();
        if (InternetReachability.hasConnection(CreateFeedPostActivity.this)) {
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.current_page = "" + current_page;
            bodyParameterClass.isPaginate = "1";
            bodyParameterClass.input = s;
            System.out.println("Something with search text - " + s);
            if (allApiCalls == null) {
                allApiCalls = AllApiCalls.singleInstance(context);
            }
            allApiCalls.cancelMainResponseCall();
            allApiCalls.mainResonseApiCall(CreateFeedPostActivity.this, usertag, bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(final MainResponse responseModels) {
                    if (responseModels != null) {
                        if (responseModels.getData() != null && responseModels.getData().getList() != null &&
                                !responseModels.getData().getList().isEmpty()) {
                            for (int i = 0; i < responseModels.getData().getList().size(); i++) {
                                String name;
                                // The full name is used only when both parts are present;
                                // otherwise the first name alone is used.
                                if (responseModels.getData().getList().get(i).getFirstName() != null && responseModels.getData().getList().get(i).getLastName() != null) {
                                    name = responseModels.getData().getList().get(i).getFirstName() + " " + responseModels.getData().getList().get(i).getLastName();
                                } else {
                                    name = responseModels.getData().getList().get(i).getFirstName();
                                }
                                firstNameLastNameArray.add(name);
                                if (responseModels.getData().getList().get(i).get_id() != null) {
                                    useridArray.add(responseModels.getData().getList().get(i).get_id().toString());
                                }
                            }
                            if (!firstNameLastNameArray.isEmpty()) {

                                // A threshold of 1 makes the dropdown open after a single typed
                                // character.
                                etCreatePost.setThreshold(1);
                                ArrayAdapter<String> nameArrayAdapter = new ArrayAdapter<String>(CreateFeedPostActivity.this, android.R.layout.simple_dropdown_item_1line, firstNameLastNameArray);
                                etCreatePost.tagType("usertag");
                                etCreatePost.setAdapter(nameArrayAdapter);
                                nameArrayAdapter.notifyDataSetChanged();

                                etCreatePost.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        // Example: picking "First Last" with id a1b2 builds
                                        // @{First Last:id:a1b2} and sets the text to
                                        // stringToAppend plus a space plus that token, ready for
                                        // the regex below to rewrite.
                                        int index = firstNameLastNameArray.indexOf(adapterView.getItemAtPosition(i).toString());
                                        String name = "@{" + adapterView.getItemAtPosition(i).toString() + ":id:" + useridArray.get(index) + "}";
                                        regularExpressionTag = regularExpressionTag + name;
                                        etCreatePost.setText(stringToAppend + " " + name);
                                        // Group 1 captures the display name, which starts with
                                        // word characters and may contain spaces; the id must be
                                        // at least two word characters long for the token to
                                        // match.
                                        Pattern pattern = Pattern.compile("@\\{(\\w+([\\s\\w]*)):id:([A-Z|a-z|0-9])\\w+\\}");
                                        Matcher matcher = pattern.matcher(etCreatePost.getText().toString().trim());
                                        if (matcher.find()) {
                                            // Every matching token in the text is replaced by the
                                            // first match's name, lowercased and without spaces,
                                            // plus a trailing space; the example becomes
                                            // "@firstlast ".
                                            etCreatePost.setText(etCreatePost.getText().toString().replaceAll("@\\{(\\w+([\\s\\w]*)):id:([A-Z|a-z|0-9])\\w+\\}", "@" + matcher.group(1).replace(" ", "").toLowerCase()) + " ");
                                            // Only a new handle is recorded, and taggedNameToSend
                                            // keeps the unmodified name "First Last" for the same
                                            // pick.
                                            if (!taggedName.contains("@" + matcher.group(1).replace(" ", "").toLowerCase())) {
                                                taggedName.add("@" + matcher.group(1).replace(" ", "").toLowerCase());
                                                taggedNameToSend.add(matcher.group(1));
                                                taggedUserId.add(useridArray.get(index));
                                            }
                                        }

                                        // The text is rebuilt with every known handle in bold, and
                                        // the cursor goes to the end so typing continues after the
                                        // tag.
                                        SpannableStringBuilder spannableString = generalHelper.makeUserTagBold(etCreatePost.getText().toString(), taggedName);
                                        etCreatePost.setText(spannableString);
                                        etCreatePost.setSelection(etCreatePost.getText().length());
                                    }
                                });

                            }
                        }
                    }
                }

                // Failures are ignored, so the previous dropdown and listener stay as they were.
                @Override
                public void onError(String msg) {

                }
            });
        }
    }

    /*
     * Builds a link preview for a feed post being composed, and supplies WebView clients for embedded
     * video. MetaDataStreamAsync downloads the page at BASE_URL with Jsoup on a background thread. Its
     * onPostExecute then runs on the UI thread and fills the title, URL, description and image views
     * from the document's meta and link tags, setting feedType to "LINKS" or "DISCUSSION". The task
     * works only through the outer fields (BASE_URL, finalURL, the flags, imageUrl, description), so
     * those must be set before it runs. ChromeClient restores window state when full-screen video
     * closes, and myWebViewClient reveals a WebView once its page has loaded.
     */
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
