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
    private RequestQueue queue;
    private FrameLayout frmMedia;
    private ImageView linearVideo1;
    private ImageView linearPhoto1;
    private ImageView linearIntroduce1;
    private TextView txtTitle;
    private TextView txtName;
    private TextView txtDesc;
    private TextView txtUrl;
    private FrameLayout frmLink;
    private FrameLayout frmYoutube;
    private Animation anim;
    int animate = 0;
    private HashTagAutoCompleteTextView etCreatePost;

    private RelativeLayout relVideoCompressed;
    /**
     * Storage-write and camera permissions, grouped so they can be requested in one call; if this
     * array is passed to a permission request, the grant results come back in this same order.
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


    private MetaDataStreamAsync async;
    /**
     * Being static, this reference is shared by every instance of the activity and outlives any
     * one of them, whatever it is set to.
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
    private String EVENT_COLOR;
    private Typeface typefaceMedium;
    private LinearLayout linearImageBGPoll;
    private TextInputLayout inputPollOption1;
    private TextInputLayout inputPollOption2;
    private RelativeLayout relOption2;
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
    private File imageFile, filesDir;
    private BasicAWSCredentials basicAWSCredentials;
    private AmazonS3Client amazonS3Client;
    private TransferUtility transferUtility;
    private TransferObserver transferObserver;
    private TransferUtility transferUtilityThumb;
    private TransferObserver transferObserverThumb;
    private boolean isVideoPostOn = false;
    private boolean isNormalPostOn = false;
    private boolean isPhotoPostOn = false;
    /**
     * Plain counters and poll-progress flags; all start at zero or false, so a freshly created
     * activity begins with no question or options entered.
     */
    private int count = 0;
    private boolean questionAdded = false;
    private boolean firstOption = false;
    private boolean secondOption = false;
    private boolean selectImmedtialy = false;
    /**
     * One flag each for the poll start date, start time, close date and close time, all false at
     * construction; the selected date and time strings below start empty until a value is picked.
     */
    private boolean startData = false, startTime = false, endDate = false, endTime = false;
    private String selectedMedia = "", selectedStartDate = "", selectedStartTime = "";
    private String selectedEndDate = "", selectedEndTime = "";
    private String bucketNameS3 = "", accessKeyIDS3 = "", secretKeyS3 = "";
    private int observerId = 0;
    /**
     * Collections are created with the instance rather than lazily, so code that adds to or
     * iterates them never has to null-check first.
     */
    private ArrayList<String> firstNameLastNameArray = new ArrayList<>();
    private List<String> trimmedVideoPathsToDel = new ArrayList<String>();

    private HashTagSuggestAdapter hasTagAdapter;
    private GeneralHelper generalHelper;
    private int current_page = 0;
    private SingletonRequestQueue singletonRequestQueue;
    AllApiCalls allApiCalls;
    BodyParameterClass bodyParameterClass;

    //regex
    private ArrayList<String> taggedHashTag = new ArrayList<>();
    /**
     * Tagged ids and names are each kept in two lists, one plain and one ToSend, so the set
     * gathered while typing can differ from the set finally sent.
     */
    private ArrayList<String> taggedUserId = new ArrayList<>();
    private ArrayList<String> taggedUserIdToSend = new ArrayList<>();
    private String regularExpressionTag = "";
    private ArrayList<String> taggedName = new ArrayList<>();
    private ArrayList<String> taggedNameToSend = new ArrayList<>();
    /**
     * Package-private intent-extra key, readable by other classes in the same package that
     * exchange a video path under this name.
     */
    static final String EXTRA_VIDEO_PATH = "videopath";
    private static final int REQUEST_VIDEO_TRIMMER = 1;
    String uploadId1;

    /**
     * Keys are unique in a HashMap, so putting an option under a key that already exists replaces
     * the earlier text rather than adding a second entry.
     */
    private HashMap<String,String> pollOptions=new HashMap<>();

    /**
     * Defaults to "LOOK" until another intro type is chosen.
     */
    private String introTypeToSend="LOOK";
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
     * it from the first row, returning null at once when the resolver gives back no cursor. The
     * cursor is closed before returning, and the column index is looked up with
     * getColumnIndexOrThrow, so a cursor without that column throws instead of returning null.
     */
    public static String getPathFromURI(Context context, Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        res = cursor.getString(column_index);
        cursor.close();
        return res;
    }

    /**
     * Post type, image URL, video details and text fields start as fixed defaults ("DISCUSSION"
     * for the type, empty strings for the rest) until they are overwritten.
     */
    private String feedType = "DISCUSSION";
    private String imageUrl = "";
    private String video_sub_type = "";
    private String videoId = "";
    private String cameFrom = "";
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
    private boolean flagLinkClose = false;
    private boolean flagMeta = false;
    private boolean withoutWWWFlag = true;
    private boolean flagImage = false;
    private boolean isCancelAsync = false;
    private boolean isLinkeDataFetched = false;
    private String BASE_URL = "";
    private String description = "";



}
