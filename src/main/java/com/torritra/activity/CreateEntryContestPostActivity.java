package com.torritra.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.VideoTrimmer.TrimmerVideoActivity;
import com.torritra.VideoTrimmer.VideoTrimmer.utils.FileUtils;
import com.torritra.adapter.HashTagSuggestAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.HashTagAutoCompleteTextView;
import com.torritra.helper.HorizontalProgressBarDialog;
import com.torritra.helper.ImageCompression;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.UploadContestPrefrence;
import com.torritra.helper.Utility;
import com.torritra.helper.videocompressor.VideoCompress;
import com.torritra.interfaces.DailogCallBack;
import com.torritra.interfaces.GetVideoTrimDataInterface;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.FeedSettings;
import com.torritra.volleyapi.SingletonRequestQueue;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Handles clicks for every attachment and close control, and is also the TextWatcher of the post
 * field. It receives trimmed-video callbacks through the static getVideoTrimDataInterface handle.
 */
public class CreateEntryContestPostActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener, TextWatcher, GetVideoTrimDataInterface {

    /**
     * Holds the application context, not the activity, so Glide loads, toasts and the full-screen
     * player launch are tied to the application. That launch needs FLAG_ACTIVITY_NEW_TASK for this
     * reason.
     */
    private Context context;
    private Activity activity;
    /**
     * Entry text field. This activity is registered as its text listener, so every edit runs
     * beforeTextChanged, onTextChanged and afterTextChanged in that order.
     */
    private HashTagAutoCompleteTextView etCreatePost;
    private Button btnPost, btnOk, btnCancel;
    private ImageView ivCreatePhoto, ivLink, ivCloseLink, ivClosePhoto, ivCloseYoutube, ivAddPhoto, ivAddVideo, ivAddSelfie, ivPhoto, ivVideo;
    private TextView txtTitle, txtDesc, txtUrl, txtName;
    private WebView videoWebView;
    private ProgressBar progressLink, progressBarVideoCompress;
    private FrameLayout frmMedia, frmYoutube;
    private ImageView ivPlay, linearSelfie1, linearPhoto1, linearVideo1;
    private GeneralHelper generalHelper;
    private HashTagSuggestAdapter hasTagAdapter;
    private ArrayAdapter<String> adapter;
    private File imageFile;
    private String introTypeToSend = "LOOK";
    /**
     * Guard against storing the same post twice. It is set on the first accepted post tap, and
     * cleared by each text edit, each activity result, the close buttons and any refused post.
     */
    private boolean btnPostClicked = false;
    /**
     * Kind of post being built. It starts as DISCUSSION and becomes PHOTO or SELFIE after an
     * image, VIDEO after a YouTube id or a native video, and LINKS after a preview loads. The
     * close buttons reset it to DISCUSSION. checkCharacterLimit compares it against attachmentType
     * when an attachment is mandatory.
     */
    private String feedType = "DISCUSSION";
    /**
     * Preview image chosen for a link. On a LINKS post it is sent as the media path, and it is
     * cleared to an empty string when no image is found.
     */
    private String imageUrl = "";
    /**
     * video_sub_type is empty, YOUTUBE or native. videoId holds the YouTube id for YOUTUBE and the
     * local file path for native. videoDuration comes from the intent and is passed on to the
     * trimmer. finalURL is the normalised URL built in afterTextChanged.
     */
    private String video_sub_type = "", videoId = "", videoDuration = "", cameFrom = "", finalURL = "";
    /**
     * Record the last URL token matched in afterTextChanged and the full sanitized text at that
     * moment. mentionStringToSendList collects every URL token seen in the current pass.
     */
    private String completeString = "", mentionStringToSend = "";
    private ArrayList<String> mentionStringToSendList = new ArrayList<>();
    private boolean flagCallJsoup = true, flagLink = false, flagLinkClose = false, flagMeta = false, withoutWWWFlag = true, flagImage = false;
    private boolean isCancelAsync = false;
    /**
     * Once a link preview or YouTube frame is shown, this stops afterTextChanged from scanning the
     * text again. The close buttons and failed lookups clear it.
     */
    private boolean isLinkeDataFetched = false;
    /**
     * URL of the lookup currently in progress. The retries in callThroughVolley rewrite it.
     * MetaDataStreamAsync fetches it, and both parsers resolve relative icon paths against it.
     */
    private String BASE_URL = "";
    private String description = "";
    /**
     * Limits and end time arrive as strings and are parsed on each use, so they must hold digits
     * when not empty. An empty maxChar or minChar means that bound is not checked.
     */
    private String maxChar = "",minChar="",endMilli="";
    private Typeface typefaceMedium, typefaceRegular;
    private UploadContestPrefrence uploadPrefrence;
    private LinearLayout linearSelfie, linearPhoto, linearVideo, linearBottomBar, linBottomSelection, linearImageBG, linearBottomRow, linearImmediately;
    private RelativeLayout relVideoCompressed;
    private TextView txtProgress;
    private CircularImageView ivProfileImage;
    private MetaDataStreamAsync async;
    private Toolbar toolbar;
    private RelativeLayout relativeCreatePost;
    /**
     * Marks that the switch from http to https has been tried once in the error ladder of
     * callThroughVolley.
     */
    private int count = 0;
    /**
     * Shared Volley queue from SingletonRequestQueue. Link lookups are tagged "head" on it, so a
     * new lookup cancels the previous one.
     */
    private RequestQueue queue;
    private SingletonRequestQueue singletonRequestQueue;
    private FeedSettings feedSettings;
    private String EVENT_COLOR;
    private String STATUS_BAR_COLOR;
    /**
     * attachmentType is matched with contains, so a value such as "PHOTO,VIDEO" enables both.
     * contestId is stored with each saved entry.
     */
    private String attachmentType="",contestId="";
    /**
     * Derived from attachmentType in onCreate and again on each post tap. SELFIE counts as a photo
     * type.
     */
    private boolean isVideoPostOn = false;
    private boolean isPhotoPostOn = false;
    /**
     * 0 lets any post through. 1 requires feedType to appear inside attachmentType. Any other
     * value makes checkCharacterLimit refuse the post.
     */
    private int isAttachmentMandatory = 0;
    private int isAttendeeCanComment = 0;
    private boolean questionAdded = false,firstOption = false,secondOption = false,selectImmedtialy = false,startData = false,startTime = false,endDate = false,endTime = false;
    private String selectedMedia = "",selectedStartDate = "",selectedStartTime = "",selectedEndDate = "",selectedEndTime = "";

    /*static fields*/
    static final String EXTRA_VIDEO_PATH = "videopath";
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy, so holders of
     * the class can reach getVideoData without a reference to the activity.
     */
    public static GetVideoTrimDataInterface getVideoTrimDataInterface;
    /*permissions*/
    public static final int PERMISSIONS_MULTIPLE_REQUEST = 123;
    /**
     * PERMISSION_ALL and REQUEST_VIDEO_TRIMMER share the value 1 without clashing. One arrives in
     * onRequestPermissionsResult and the other in onActivityResult. CAMERA_REQUEST and
     * PERMISSIONS_MULTIPLE_REQUEST share 123 in the same way.
     */
    private final int PERMISSION_ALL = 1;
    /**
     * MediaStore row created by openCamera. The camera writes the photo there, and the
     * CAMERA_REQUEST result reads it back.
     */
    private Uri capturedImageUriPath;
    private final int CAMERA_REQUEST_CODE = 101;
    private final int STORAGE_REQUEST_CODE = 102;
    private final int PICK_IMAGE = 103;
    private final int PICK_VIDEO = 104;
    int animate=0;
    private static final int REQUEST_VIDEO_TRIMMER = 1;
    private static final int CAMERA_REQUEST = 123;
    private Animation anim;
    private String bucketNameS3 = "",accessKeyIDS3 = "", secretKeyS3 = "";
    private BasicAWSCredentials basicAWSCredentials;
    private AmazonS3Client amazonS3Client;
    private TransferObserver transferObserver,transferObserverThumb;
    private TransferUtility transferUtility,transferUtilityThumb;
    private File filesDir;
    private int observerId = 0;
    private ArrayList<String> hashTagList = new ArrayList<>();
    /**
     * Compressed video files written by compressVideo. They are deleted when a post is accepted
     * and again in onDestroy.
     */
    private List<String> trimmedVideoPathsToDel = new ArrayList<>();
    private int  current_page = 0;
    private ArrayList<String> taggedHashTag = new ArrayList<>();
    AllApiCalls allApiCalls;
    BodyParameterClass bodyParameterClass;


    /*permissions to be checked for*/
    private String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    public static String extractYTId(String ytUrl,String type)
    {
        String vId= null;
        Pattern pattern = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|watch\\?v%3D|%2Fvideos%2F|embed%2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*");
        Matcher matcher = pattern.matcher(ytUrl);
        if (matcher.find()){
            vId = matcher.group();
        }
        // type is the contest's attachmentType. When videos are not allowed, even a valid YouTube
        // link yields an empty id and is treated as a plain link.
        if (type.contains("VIDEO"))
            return vId;
        else
            return "";
    }


    /**
     * Reads the file-system path of a content Uri from the media DATA column. It returns null when
     * the resolver gives no cursor, row or DATA column.
     */
    public static String getPathFromURI(Context mContext, Uri uri ) {
        String result = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = mContext.getContentResolver( ).query( uri, proj, null, null, null );
        if(cursor != null){
            int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // The first row's DATA value is returned; no row or column gives null.
            if (idx != -1 && cursor.moveToFirst( ))
                result = cursor.getString( idx );
            // The cursor is closed whether or not a value was read.
            cursor.close( );
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_entry_contest_post);
        // Registers this instance for trimmed-video callbacks before anything else can deliver
        // one. onDestroy clears it again.
        getVideoTrimDataInterface = this;
        activity = this;
        context = getApplicationContext();
        anim = AnimationUtils.loadAnimation(activity, R.anim.scale_text);
        // uploadPrefrence receives the finished entry on post, so it must exist before any click
        // can reach btnPost.
        uploadPrefrence = new UploadContestPrefrence(context);
        generalHelper = new GeneralHelper(getApplicationContext());
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        STATUS_BAR_COLOR = generalHelper.loadPreferences(Utility.STATUS_BAR_COLOR);
        singletonRequestQueue = SingletonRequestQueue.getInstance(context);
        // The queue comes from a shared singleton, so its "head" tag also cancels lookups left
        // over from other screens that used the same tag.
        queue = singletonRequestQueue.getRequestQueue();

        // Each extra is read only when present, so absent values keep their defaults: empty
        // strings, or 0 for the two int flags. An absent isAttachmentMandatory therefore means no
        // attachment is required.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            if (bundle.get("cameFrom") != null)
                cameFrom = bundle.getString("cameFrom");
            if (bundle.get("endMilli") != null)
                endMilli = bundle.getString("endMilli");
            if (bundle.get("contestId") != null)
                contestId = bundle.getString("contestId");
            if (bundle.get("videoDuration") != null)
                videoDuration = bundle.getString("videoDuration");
            if (bundle.get("minChar") != null)
                minChar = bundle.getString("minChar");
            if (bundle.get("maxChar") != null)
                maxChar = bundle.getString("maxChar");
            if (bundle.get("isAttachmentMandatory") != null)
                isAttachmentMandatory = bundle.getInt("isAttachmentMandatory");
            if (bundle.get("attachmentType") != null)
                attachmentType = bundle.getString("attachmentType");
            if (bundle.get("isAttendeeCanComment") != null)
                isAttendeeCanComment = bundle.getInt("isAttendeeCanComment");
        }

        // Lets the layout draw behind the system bars. From Lollipop on, the status bar takes the
        // stored STATUS_BAR_COLOR, which must be a string Color.parseColor accepts, such as
        // "#RRGGBB", or parseColor throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                //clear FLAG_TRANSLUCENT_STATUS flag:
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                window.setStatusBarColor(Color.parseColor(STATUS_BAR_COLOR));

                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }


        toolbar = (Toolbar) findViewById(R.id.toolbar_create_post);
        ((TextView) findViewById(R.id.toolbar_title)).setText("Submit entry");
        btnPost = (Button) toolbar.findViewById(R.id.btnPost);
        // Posting starts disabled. onTextChanged, a loaded attachment or a close button decides
        // when it turns on.
        btnPost.setEnabled(false);
        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Any running video compression is cancelled before leaving, so its listener cannot update
        // views of a finished activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoCompress.cancelTask();
                finish();
            }
        });

        relVideoCompressed = findViewById(R.id.relVideoCompressed);
        progressBarVideoCompress = findViewById(R.id.progressBarVideoCompress);
        txtProgress = findViewById(R.id.txtProgress);


        // Both spinners are tinted with the event colour from preferences, which must also parse
        // as a colour.
        progressBarVideoCompress.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), android.graphics.PorterDuff.Mode.SRC_IN);

        relativeCreatePost = (RelativeLayout) findViewById(R.id.relativeCreatePost);
        linearBottomRow = (LinearLayout) findViewById(R.id.linearBottomRow);
        linearBottomBar = (LinearLayout) findViewById(R.id.linearBottomBar);
        linBottomSelection = (LinearLayout) findViewById(R.id.linBottomSelection);
        linearSelfie = (LinearLayout) findViewById(R.id.linearSelfie);
        linearPhoto = (LinearLayout) findViewById(R.id.linearPhoto);
        linearVideo = (LinearLayout) findViewById(R.id.linearVideo);
        linearSelfie1 = (ImageView) findViewById(R.id.linearSelfie1);
        linearPhoto1 = (ImageView) findViewById(R.id.linearPhoto1);
        linearVideo1 = (ImageView) findViewById(R.id.linearVideo1);
        linearImageBG = (LinearLayout) findViewById(R.id.linearImageBG);
        etCreatePost = (HashTagAutoCompleteTextView) findViewById(R.id.etCreatePost);
        frmMedia = (FrameLayout) findViewById(R.id.frmMedia);
        ivPlay = (ImageView) findViewById(R.id.ivPlay);
        ivClosePhoto = (ImageView) findViewById(R.id.ivClosePhoto);
        ivCreatePhoto = (ImageView) findViewById(R.id.ivCreatePhoto);
        ivLink = (ImageView) findViewById(R.id.ivLink);
        ivCloseLink = (ImageView) findViewById(R.id.ivCloseLink);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtDesc = (TextView) findViewById(R.id.txtDesc);
        txtUrl = (TextView) findViewById(R.id.txtUrl);
        progressLink = (ProgressBar) findViewById(R.id.progressLink);
        progressLink.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), android.graphics.PorterDuff.Mode.SRC_IN);
        frmYoutube = (FrameLayout) findViewById(R.id.frmYoutube);
        videoWebView = (WebView) findViewById(R.id.videoWebView);
        ivCloseYoutube = (ImageView) findViewById(R.id.ivCloseYoutube);
        ivAddSelfie = (ImageView) findViewById(R.id.ivAddSelfie);
        ivAddVideo = (ImageView) findViewById(R.id.ivAddVideo);
        ivAddPhoto = (ImageView) findViewById(R.id.ivAddPhoto);
        linearImageBG.getBackground().setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        ivAddSelfie.setColorFilter(Color.parseColor(EVENT_COLOR));
        ivAddVideo.setColorFilter(Color.parseColor(EVENT_COLOR));
        ivAddPhoto.setColorFilter(Color.parseColor(EVENT_COLOR));

        linearPhoto1.getDrawable().setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        linearVideo1.getDrawable().setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        linearSelfie1.getDrawable().setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);

        // The bar shown while the keyboard is open only hides the keyboard. The layout listener
        // then swaps the two bottom rows back.
        linearBottomBar.setOnClickListener(this);
        linearSelfie.setOnClickListener(this);
        linearSelfie1.setOnClickListener(this);
        linearPhoto.setOnClickListener(this);
        linearVideo.setOnClickListener(this);
        linearVideo1.setOnClickListener(this);
        ivClosePhoto.setOnClickListener(this);
        ivCloseLink.setOnClickListener(this);
        ivCloseYoutube.setOnClickListener(this);
        linearPhoto1.setOnClickListener(this);

        btnPost.setOnClickListener(this);

        // maxChar is read here before the text listener is attached. The listener relies on
        // maxChar and minChar having been set from the extras above.
        maxChar.isEmpty();
        etCreatePost.addTextChangedListener(this);

       // Detects the soft keyboard from the visible display frame. With a root height of 2000 and
       // r.bottom of 1200, the hidden part is 800, which is above 15% (300), so the keyboard
       // counts as open and the compact bar replaces the bottom row.
       relativeCreatePost.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                relativeCreatePost.getWindowVisibleDisplayFrame(r);
                int screenHeight = relativeCreatePost.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                if (keypadHeight > screenHeight * 0.15) {
                    // keyboard is opened
                    linearBottomRow.setVisibility(View.GONE);
                    linearBottomBar.setAlpha(1);
                    linearBottomBar.setVisibility(View.VISIBLE);
                    animate=1;

                }
                else {
                    // keyboard is closed
                    if(animate==1){
                        linearBottomRow.setAlpha(0);
                        linearBottomRow.setVisibility(View.VISIBLE);
                        linearBottomRow.animate().alpha(1).setDuration(300);
                        linearBottomBar.animate().alpha(0).setDuration(300);
                        linearBottomBar.setVisibility(View.GONE);
                    }

                }
            }
        });


        ivProfileImage = (CircularImageView) findViewById(R.id.ivProfileImage);
        txtName = (TextView) findViewById(R.id.txtName);
        // The background of linearImageBG is cast to GradientDrawable, so the layout must give it
        // a shape drawable.
        GradientDrawable shape = (GradientDrawable) linearImageBG.getBackground();
        shape.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        // The display name is the first name, plus a space and the last name when one is stored.
        // Html.fromHtml renders any entities or tags stored in those names.
        String name = "";
        String profileUrl = "";
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).isEmpty())
            name = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME).isEmpty())
            name = name + " " + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME);
        txtName.setText(Html.fromHtml(name));

        // The letter avatar uses the upper-cased first character when checkForFirstLetter accepts
        // it, and the generic image when it does not or when the name is empty.
        String firstLetterUrl;
        if (!name.equals("")) {
            if (GeneralHelper.checkForFirstLetter("" + name.charAt(0))) {
                firstLetterUrl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + name.charAt(0)).toUpperCase(), true);
            } else {
                firstLetterUrl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
            }
        } else {
            firstLetterUrl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
        }

        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB).isEmpty())
            profileUrl = ServerSettings.MEDIA_URL + "profile/thumb/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB);


        // When a profile thumbnail exists, the letter image serves as its loading thumbnail.
        // Without one, the letter image is loaded as both the main image and its thumbnail.
        if (!firstLetterUrl.isEmpty()) {
            if (!profileUrl.isEmpty()) {
                Glide.with(activity)
                        .asBitmap()
                        .load(profileUrl)
                        .thumbnail(
                                Glide.with(activity)
                                        .asBitmap()
                                        .load(firstLetterUrl))
                        .into(ivProfileImage);
            } else {
                Glide.with(activity)
                        .asBitmap()
                        .load(firstLetterUrl)
                        .thumbnail(
                                Glide.with(activity)
                                        .asBitmap()
                                        .load(firstLetterUrl))
                        .into(ivProfileImage);
            }
        } else {
            if (!profileUrl.isEmpty()) {
                Glide.with(activity)
                        .asBitmap()
                        .load(profileUrl).into(ivProfileImage);
            }
        }

        // Each attachment button pair is shown only when its type name occurs in attachmentType.
        // For "PHOTO,VIDEO", the photo and video buttons show and the selfie buttons are hidden.
        if(attachmentType.contains("PHOTO")){
            linearPhoto.setVisibility(View.VISIBLE);
            linearPhoto1.setVisibility(View.VISIBLE);
        }else{
            linearPhoto.setVisibility(View.GONE);
            linearPhoto1.setVisibility(View.GONE);
        }

        if(attachmentType.contains("VIDEO")){
            linearVideo.setVisibility(View.VISIBLE);
            linearVideo1.setVisibility(View.VISIBLE);
        }else{
            linearVideo.setVisibility(View.GONE);
            linearVideo1.setVisibility(View.GONE);
        }

        if(attachmentType.contains("SELFIE")){
            linearSelfie.setVisibility(View.VISIBLE);
            linearSelfie1.setVisibility(View.VISIBLE);
        }else{
            linearSelfie.setVisibility(View.GONE);
            linearSelfie1.setVisibility(View.GONE);
        }

        // If no known type name occurs, every attachment button and the whole selection bar are
        // hidden, leaving a text-only entry.
        if(attachmentType.contains("SELFIE")||attachmentType.contains("VIDEO")||attachmentType.contains("PHOTO") ){
            linBottomSelection.setVisibility(View.VISIBLE);
        }else {
            linearPhoto.setVisibility(View.GONE);
            linearPhoto1.setVisibility(View.GONE);
            linearVideo.setVisibility(View.GONE);
            linearVideo1.setVisibility(View.GONE);
            linearSelfie.setVisibility(View.GONE);
            linearSelfie1.setVisibility(View.GONE);
            linBottomSelection.setVisibility(View.GONE);
        }

        // Sets isVideoPostOn and isPhotoPostOn, which afterTextChanged reads before any post tap.
        // The post handler recomputes the same values from attachmentType.
        if(attachmentType.contains("VIDEO"))
            isVideoPostOn = true;
        else
            isVideoPostOn = false;

        if(attachmentType.contains("SELFIE")||attachmentType.contains("PHOTO") )
            isPhotoPostOn = true;
        else
            isPhotoPostOn = false;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Clearing focus before hiding the keyboard lets the global layout listener bring the
            // full bottom row back.
            case R.id.linearBottomBar:
                try {
                    View view1 = activity.getCurrentFocus();
                    if (view1 != null) {
                        view1.clearFocus();
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // selectedMedia is set before the permission check because onRequestPermissionsResult
            // reads it to decide between camera and video capture. On Marshmallow and above, the
            // camera opens here only if all three permissions are already granted; otherwise it
            // opens from the permission result.
            case R.id.linearSelfie:

                selectedMedia = "picture_selfie";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermissions())
                        openCamera();
                } else {
                    openCamera();
                }
                break;
            case R.id.linearSelfie1:
                try {

                    View view1 = activity.getCurrentFocus();
                    if (view1 != null) {
                        view1.clearFocus();
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                    }

                    selectedMedia = "picture_selfie";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkPermissions())
                            openCamera();
                    } else {
                        openCamera();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // When the screen was opened from SELFIE, the photo button goes straight to the
            // camera. selectedMedia is still "picture", so the result becomes a PHOTO post.
            // Otherwise the user chooses camera or gallery in the bottom sheet.
            case R.id.linearPhoto:
                selectedMedia = "picture";
                if(cameFrom.equalsIgnoreCase("SELFIE")){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkPermissions())
                            openCamera();
                    } else {
                        openCamera();
                    }
                }
                else {
                    showBottomSheetDialog();
                }


                break;
            case R.id.linearPhoto1:
                try {

                    View view1 = activity.getCurrentFocus();
                    if (view1 != null) {
                        view1.clearFocus();
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                    }
                    selectedMedia = "picture";


                    if(cameFrom.equalsIgnoreCase("SELFIE")){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkPermissions())
                                openCamera();
                        } else {
                            openCamera();
                        }
                    }
                    else {
                        showBottomSheetDialog();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            // A static flag in AllApiCalls blocks picking a new video while another video upload
            // is running. The instance created here is not needed to read that flag.
            case R.id.linearVideo:
                if(allApiCalls==null){
                    allApiCalls=AllApiCalls.singleInstance(context);
                }
                if(!AllApiCalls.isAnyFeedVideoUploadInProgress) {
                    selectedMedia = "video";
                    showBottomSheetDialog();
                }
                else {
                    generalHelper.showToastMessage(null,"Previous video upload in progress. Please wait till the process is completed.");
                }
                break;
            // Unlike the other video button, this one also hides the keyboard before checking the
            // upload flag.
            case R.id.linearVideo1:
                try {

                    View view1 = activity.getCurrentFocus();
                    if (view1 != null) {
                        view1.clearFocus();
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                    }

                    if(!AllApiCalls.isAnyFeedVideoUploadInProgress){
                        selectedMedia = "video";
                        showBottomSheetDialog();
                    }
                    else {
                        generalHelper.showToastMessage(null,"Previous video upload in progress. Please wait till the process is completed.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // The steps run in this order: validate limits and attachment, refresh the type
            // switches, check connectivity, check the contest end time, delete compressed temp
            // files, apply the double-tap guard, then build and store the entry.
            case R.id.btnPost:
                if(isPostValid()) {
                    if(attachmentType.contains("VIDEO"))
                        isVideoPostOn = true;
                    else
                        isVideoPostOn = false;

                    if(attachmentType.contains("SELFIE")||attachmentType.contains("PHOTO") )
                        isPhotoPostOn = true;
                    else
                        isPhotoPostOn = false;

                    if (InternetReachability.hasConnection(context)) {
                        String msg="";
                        // endMilli is parsed with Long.valueOf. When the contest has ended, msg is
                        // filled and the post is refused with that message.
                        if(endMilli!=null&&!endMilli.isEmpty()) {
                            if (generalHelper.isContestEnded(Long.valueOf(endMilli)))
                                msg = "Failed to complete action. Response time has ended.";


                        }
                            if (msg.isEmpty()) {
                                // Every path that compressVideo listed is deleted if it exists.
                                // onDestroy repeats the same loop.
                                if (trimmedVideoPathsToDel != null && trimmedVideoPathsToDel.size() > 0) {
                                    for (int j = 0; j < trimmedVideoPathsToDel.size(); j++) {
                                        File file = new File(trimmedVideoPathsToDel.get(j));
                                        if (file.exists()) {
                                            if (file.delete())
                                                System.out.print("Trimmed file is deleted");
                                            else
                                                System.out.print("Trimmed file not found");
                                        }
                                    }
                                }
                                if (!this.btnPostClicked) {
                                    this.btnPostClicked = true;


                                    // The default media path is the attached file: a compressed
                                    // image from a result, or a compressed video from
                                    // compressVideo.
                                    String path = "";
                                    if (imageFile != null && imageFile.getPath() != null && !imageFile.getPath().isEmpty())
                                        path = imageFile.getPath();

                                    String url = "", title = "", desc = "";
                                    // For a link preview, the url, title and description are read
                                    // back from the preview views and the image comes from
                                    // imageUrl. If all four are empty, the post is downgraded to
                                    // DISCUSSION.
                                    if (feedType.equals("LINKS")) {
                                        url = txtUrl.getText().toString().trim();
                                        title = txtTitle.getText().toString().trim();
                                        desc = txtDesc.getText().toString().trim();
                                        path = imageUrl;
                                        if (url.isEmpty() && desc.isEmpty() && title.isEmpty() && path.isEmpty())
                                            feedType = "DISCUSSION";
                                    }
                                    // For a YouTube video, the path becomes the thumbnail image
                                    // URL built from videoId instead of a local file.
                                    if (feedType.equals("VIDEO") && !video_sub_type.equalsIgnoreCase("native")) {
                                        path = "https://img.youtube.com/vi/" + videoId + "/0.jpg";
                                    }

                                    // Non-native posts of a type the contest disables are refused,
                                    // and the guard is reset so the user can change the post and
                                    // try again.
                                    if (!video_sub_type.equalsIgnoreCase("native")) {

                                        if (feedType.equalsIgnoreCase("VIDEO")&&!isVideoPostOn){
                                            this.btnPostClicked = false;
                                            generalHelper.showToastMessage(null, "Unable to post video. Video post is disabled within the app.");
                                        }
                                        else if((feedType.equalsIgnoreCase("PHOTO")||feedType.equalsIgnoreCase("SELFIE")) &&!isPhotoPostOn){
                                            this.btnPostClicked = false;
                                            generalHelper.showToastMessage(null, "Unable to post photo. Photo post is disabled within the app.");
                                        }
                                        else {
                                            // The current time in the configured zone becomes the
                                            // upload id. The saved record and the listener call
                                            // share it, both with status "Posting".
                                            uploadId1 = ""+generalHelper.getCurrentTimeInTimeZone();
                                            String eventId = generalHelper.loadPreferences(Utility.EVENT_ID);
                                            uploadPrefrence.saveMediaUploadPrefrence(uploadId1, generalHelper.sanitizedHTMLtag(etCreatePost.getText().toString().trim()), path, url, title, desc, videoId, video_sub_type, feedType, "Posting", "", "", "", "", "", "",false,-1,-1,eventId,contestId);
                                            // The listener is static and optional. When no feed
                                            // screen has registered it, the entry is only saved to
                                            // preferences.
                                            if (ContestFeedPostActivity.uploadMediaMessage != null)
                                                ContestFeedPostActivity.uploadMediaMessage.uploadMediaData(uploadId1, generalHelper.sanitizedHTMLtag(etCreatePost.getText().toString().trim()), path, url, title, desc, videoId, video_sub_type, feedType, "Posting", "", "", "", "", "", "", null);
                                            finish();
                                        }

                                    } else if (video_sub_type.equalsIgnoreCase("native")) {


                                            path = videoId;
                                            uploadId1 = ""+generalHelper.getCurrentTimeInTimeZone();
                                            String eventId = generalHelper.loadPreferences(Utility.EVENT_ID);

                                            uploadPrefrence.saveMediaUploadPrefrence(uploadId1, generalHelper.sanitizedHTMLtag(etCreatePost.getText().toString().trim()), path, "", "", "", "", video_sub_type, feedType, "Posting", "", "", "", "", "", "",false,-1,-1,eventId,contestId);
                                            if (ContestFeedPostActivity.uploadMediaMessage != null)
                                                ContestFeedPostActivity.uploadMediaMessage.uploadMediaData(uploadId1, generalHelper.sanitizedHTMLtag(etCreatePost.getText().toString().trim()), path, url, title, desc, "", video_sub_type, feedType, "Posting", "", "", "", "", "", "", null);
                                            finish();

                                    }
                                }

                            } else {
                                ViewGroup viewGroup1 = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                generalHelper.showToastMessage(viewGroup1, msg);

                            }


                    } else {
                        ViewGroup viewGroup1 = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                        generalHelper.showToastMessage(null, "No internet connection");
                    }

                }
                break;

            // Removes the link preview and clears isLinkeDataFetched so the next edit scans for
            // URLs again. The post button then depends only on whether sanitized text remains.
            case R.id.ivCloseLink:
                feedType = "DISCUSSION";
                frmMedia.setVisibility(View.GONE);
                isLinkeDataFetched = false;
                finalURL = "";
                flagLinkClose = true;
                this.btnPostClicked = false;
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
                break;
            // Removes the YouTube frame and its video id and sub type, so the post falls back to
            // DISCUSSION. The button state follows the sanitized text.
            case R.id.ivCloseYoutube:
                feedType = "DISCUSSION";
                video_sub_type = "";
                videoId = "";
                frmYoutube.setVisibility(View.GONE);
                isLinkeDataFetched = false;
                finalURL = "";
                flagLink = false;
                flagLinkClose = true;
                this.btnPostClicked = false;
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
                    View view1 = activity.getCurrentFocus();
                    if (view1 != null) {
                        view1.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ivClosePhoto:
                // Removing the media returns the post to DISCUSSION, and the button state then
                // follows the sanitized text alone.
                feedType = "DISCUSSION";
                ivCreatePhoto.setImageResource(0);
                frmMedia.setVisibility(View.GONE);
                ivPlay.setVisibility(View.GONE);
                // Dropping the file reference and the video fields means a later post cannot send
                // the removed photo or video.
                imageFile = null;
                video_sub_type = "";
                videoId = "";
                if (!generalHelper.sanitizedHTMLtag(etCreatePost.getText().toString().trim()).isEmpty()) {
                    btnPost.setEnabled(true);
                    btnPost.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btnPost.setEnabled(false);
                    btnPost.setTextColor(getResources().getColor(R.color.white_translucent));
                }

                try {
                    View view1 = activity.getCurrentFocus();
                    if (view1 != null) {
                        view1.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }

    }


    /**
     * Receives the text as it was before the edit, and warns only when a maximum is set and that
     * text already exceeds it. If minChar is also set, the toast names both limits; otherwise it
     * names only the maximum. maxChar must hold digits here, or Integer.parseInt throws.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if(maxChar!=null&&!maxChar.isEmpty()) {
            if (s.toString().length() > Integer.parseInt(maxChar)) {
                ViewGroup viewGroup1 = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                if(!maxChar.equalsIgnoreCase("")&&!minChar.equalsIgnoreCase("")){
                    if(etCreatePost.getText().toString().length()>Long.valueOf(maxChar)||etCreatePost.getText().toString().length()<Long.valueOf(minChar))
                        generalHelper.showToastMessage(viewGroup1, "Response should be minimum "+minChar+" and maximum "+maxChar+" characters.");
                }
               else if (maxChar.equalsIgnoreCase("")&&!minChar.isEmpty()){
                    if(etCreatePost.getText().toString().length()<Long.valueOf(minChar))
                        generalHelper.showToastMessage(viewGroup1, "Response should be at least "+minChar+" characters long.");
                }
                else if (minChar.equalsIgnoreCase("")&&!maxChar.isEmpty()){
                    if(etCreatePost.getText().toString().length()>Long.valueOf(maxChar))
                        generalHelper.showToastMessage(viewGroup1, "Response cannot be more than  "+maxChar+" characters.");
                }
            }
        }
    }

    /**
     * Trims the text back to the character limit and enables the post button
     * when there is text or an attached media.
     *
     * @param s
     * @param start
     * @param before
     * @param count
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if(maxChar!=null&&!maxChar.isEmpty()) {
            // Over maxChar, the excess is dropped from the end of the characters just inserted.
            // setText calls the text listeners again, which trims any remaining excess. The cursor
            // is then moved after the kept input.
            if (s.toString().length() > Integer.parseInt(maxChar)) {
                if(etCreatePost.getText().length()>0) {
                    int end = start + count;
                    // Worked example with maxChar 10: after "hello", pasting "worldwide!" at start
                    // 5 with count 10 gives a length of 15 and end 15. cut is max(5, 15 - 5) = 10,
                    // so the text becomes "helloworld" and the cursor moves to 10.
                    int cut = Math.max(start, end - (s.toString().length() - Integer.parseInt(maxChar)));
                    etCreatePost.setText(s.toString().substring(0, cut) + s.toString().substring(end));
                    etCreatePost.setSelection(cut);
                }
            }
        }
        // The enable check uses the trimmed, tag-stripped text, so input made only of spaces or
        // markup does not count.
        String postText = s.toString().trim();
        postText = generalHelper.sanitizedHTMLtag(postText);
        // Text enables posting only when a non-zero maxChar is set. Otherwise a visible media
        // frame enables it, and in every other case posting stays disabled.
        if (postText.trim().length() > 0 && maxChar != null && !maxChar.isEmpty()&& !maxChar.equalsIgnoreCase("0")) {
            btnPost.setEnabled(true);
            btnPost.setTextColor(getResources().getColor(R.color.white));
        }else if(frmMedia.getVisibility()==View.VISIBLE){
            btnPost.setEnabled(true);
            btnPost.setTextColor(getResources().getColor(R.color.white));

        } else {
            btnPost.setEnabled(false);
            btnPost.setTextColor(getResources().getColor(R.color.white_translucent));
        }
        // Any edit clears the double-tap guard, so a changed entry can be posted again.
        this.btnPostClicked = false;
        System.out.println("" + postText);

    }


    /**
     * Splits the text into words, checks each word for a link and
     * shows either a YouTube preview or fetches the link's meta data.
     *
     * @param s
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Regex for a URL; each token below is matched against it.
        String sampleString = "(https?:\\/\\/(?:www\\.|(?!www))[^\\s\\.]+\\.[^\\s]{2,}|www\\.[^\\s]+\\.[^\\s]{2,})";

        String str = generalHelper.sanitizedHTMLtag(etCreatePost.getText().toString().trim());
        System.out.println("Something with feed post text - " + str);
        // The lookup flags are reset on each edit, so the error ladder in callThroughVolley starts
        // again from the async fallback.
        flagCallJsoup = true;
        flagLink = false;
        flagLinkClose = false;
        this.btnPostClicked = false;
        try {
            // Empty text clears the preview icon and does no scanning.
            if (str.length() == 0) {
                flagLink = false;
                ivLink.setBackground(null);
            } else if(!isLinkeDataFetched) {
                // A scan replaces any Jsoup task still running. Cancelling it and clearing
                // flagMeta lets a new lookup start in this pass.
                if (async != null && async.getStatus() == AsyncTask.Status.RUNNING) {
                    flagLink = false;
                    ivLink.setBackground(null);
                    async.cancel(true);
                    flagMeta = false;
                }
                String delims;
                delims = " ";
                // Newlines become spaces and the text is split on single spaces, so each word is
                // tested against the URL pattern on its own.
                String[] tokens = str.replace("\n", " ").split(delims);
                mentionStringToSendList.clear();
                for (int i = 0; i < tokens.length; i++) {
                    System.out.println("Something - " + i + " - " + tokens[i]);
                    if (tokens[i].matches(sampleString)) {
                        // While a background fetch is marked as running, URL tokens are skipped
                        // and no new lookup starts.
                        if (!flagMeta) {
                            finalURL = "";
                            String urlText = tokens[i];
                            mentionStringToSend = urlText;
                            completeString = generalHelper.sanitizedHTMLtag(etCreatePost.getText().toString());
                            Log.e("URL", "initial URL -> " + mentionStringToSend);
                            if (urlText.toLowerCase().contains("http://")) {
                                mentionStringToSendList.add(urlText);
                                urlText = urlText.replaceAll("(?i)http://", "");
                                if (urlText.toLowerCase().contains("www."))
                                    finalURL = tokens[i];
                                else
                                    finalURL = "http://www." + urlText;
                            } else if (urlText.toLowerCase().contains("https://")) {
                                mentionStringToSendList.add(urlText);
                                urlText = urlText.replaceAll("(?i)https://", "");
                                if (urlText.toLowerCase().contains("www."))
                                    finalURL = tokens[i];
                                else
                                    finalURL = "https://www." + urlText;
                            } else {
                                mentionStringToSendList.add(urlText);
                                if (urlText.toLowerCase().contains("www."))
                                    finalURL = "http://" + tokens[i];
                                else
                                    finalURL = "http://www." + tokens[i];
                            }
                            if (urlText.toLowerCase().contains("www.")) {
                                urlText = urlText.replace("www.", "");
                            }

                            // The token needs a dot with at least one character after the last
                            // dot. The last-dot suffix of "example.com/page" is ".com/page", which
                            // passes.
                            if (urlText.length() > 0 && urlText.contains(".")) {
                                int indexOfDot = urlText.lastIndexOf(".");
                                String domain = urlText.substring(indexOfDot);
                                if (domain.length() > 1) {
                                    if (finalURL.length() == 0) {
                                        finalURL = tokens[i];
                                    }
                                    Pattern p = Patterns.WEB_URL;

                                    boolean result = p.matcher(finalURL).matches();
                                    if(!isVideoPostOn) {
                                        Log.e("URL", "Final URL -> " + finalURL);
                                        withoutWWWFlag = true;
                                        callThroughVolley(finalURL.toLowerCase().contains("https://www.")
                                                ? finalURL.replace("https://www.", "http://www.") : finalURL);
                                        frmYoutube.setVisibility(View.GONE);
                                        return;
                                    }
                                    else{
                                        // With videos enabled, a YouTube id shows the embedded
                                        // player. Other URLs are fetched only if Patterns.WEB_URL
                                        // matches them, and then the scan stops.
                                        if(extractYTId(finalURL,attachmentType) !=null&&!extractYTId(finalURL,attachmentType).isEmpty()){
                                            generateYoutubeIFrame(extractYTId(finalURL,attachmentType));
                                        }
                                        else{
                                            if (result) {

                                                Log.e("URL", "Final URL -> " + finalURL);
                                                withoutWWWFlag = true;
                                                callThroughVolley(finalURL);
                                                frmYoutube.setVisibility(View.GONE);
                                                return;

                                            }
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


    /**
     * Fetches baseUrl as a GET on the shared queue and shows the link spinner. The success path
     * parses the HTML with Jsoup and passes it to getMetaDataFromDocument. The error path chooses
     * a retry from the error message and the flags flagCallJsoup, count and withoutWWWFlag.
     */
    public void callThroughVolley(String baseUrl) {
        BASE_URL = baseUrl;
        // Формируем запрос
        StringRequest request = new StringRequest(
                Request.Method.GET,
                BASE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String html) {
                        Document document = Jsoup.parse(html);
                        getMetaDataFromDocument(document);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        boolean isErrorDone = false;

                        // With a "server error" message, the first failure starts
                        // MetaDataStreamAsync on the same URL. When flagCallJsoup is already false
                        // and count is 0, the request is reissued over https. Otherwise the
                        // preview falls back to showing the bare URL.
                        if (error != null) {


                            if (error.getMessage() != null) {
                                if (error.getMessage().toLowerCase().contains("server error")) {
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
                                            progressLink.setVisibility(View.GONE);
                                            ivLink.setVisibility(View.GONE);
                                            txtDesc.setVisibility(View.GONE);
                                            txtTitle.setVisibility(View.GONE);
                                            txtUrl.setVisibility(View.VISIBLE);
                                            txtUrl.setText(BASE_URL);
                                        }
                                        count = 0;

                                    }
                                    isErrorDone = true;
                                } else if (error.getMessage().toLowerCase().contains("no address associated with hostname")) {

                                    if (withoutWWWFlag) {
                                        BASE_URL = BASE_URL.replace("www.", "");
                                        callThroughVolley(BASE_URL);
                                        withoutWWWFlag = false;

                                    } else {

                                        progressLink.setVisibility(View.GONE);
                                        ivLink.setVisibility(View.GONE);
                                        txtDesc.setVisibility(View.GONE);
                                        txtTitle.setVisibility(View.GONE);
                                        txtUrl.setVisibility(View.VISIBLE);
                                        txtUrl.setText(BASE_URL);
                                    }
                                    isErrorDone = true;
                                }
                            }
                            error.printStackTrace();
                            // Errors without a recognised message follow the same async, then
                            // https, ladder. The last step clears isLinkeDataFetched so a later
                            // edit can try again.
                            if (!isErrorDone) {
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
                                        isLinkeDataFetched = false;
                                    }
                                    count = 0;

                                }
                            }

                        }
                    }
                }) {


            // Logs the status and headers, then decodes the body as UTF-8 whatever charset the
            // server declares. An unsupported encoding gives an empty page instead of an error.
            @Override
            protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
                super.parseNetworkResponse(response);
                Log.e("Volley", "Status Code -> " + response.statusCode);
                for (Map.Entry<String, String> header : response.headers.entrySet()) {
                    Log.e("Volley", "Header : KEY -> " + header.getKey() + " VALUE -> " + header.getValue());
                }
                String parsed;
                try {
                    parsed = new String(response.data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    parsed = "";
                    e.printStackTrace();
                }
                return com.android.volley.Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }
        };

        // Устанавливаем тег запроса
        request.setTag("head");
        // Выполняем запрос
        queue.cancelAll("head");
        // Only the newest "head" request survives the cancelAll above. The preview views stay
        // hidden behind the spinner until a response or error arrives.
        queue.add(request);
        queue.start();
        progressLink.setVisibility(View.VISIBLE);
        ivLink.setVisibility(View.GONE);
        txtDesc.setVisibility(View.GONE);
        txtTitle.setVisibility(View.GONE);
        txtUrl.setVisibility(View.GONE);

    }

    /**
     * метод который проверяет все возможное и заполняет нужные поля
     *
     * @param document
     */
    public void getMetaDataFromDocument(Document document) {
        if (document != null) {
            // A parsed page turns the post into LINKS. It also sets isLinkeDataFetched, which
            // stops further scanning until a close button resets it.
            this.feedType = "LINKS";
            flagMeta = false;
            isLinkeDataFetched = true;
            progressLink.setVisibility(View.GONE);
            ivLink.setVisibility(View.VISIBLE);
            txtDesc.setVisibility(View.VISIBLE);
            txtTitle.setVisibility(View.VISIBLE);
            txtUrl.setVisibility(View.VISIBLE);
            Elements mAppleTouchIconPrecomposedElements = document.select("link[rel=\"shortcut icon\"]");
            Elements link = document.select("link[rel=\"icon\"]");
            Elements data_src = document.select("link[rel=\"icon\"]");
            Elements apple_case = document.select("link[rel=\"apple-touch-icon-precomposed\"]");
            Elements metaOgTags = document.select("meta");
            Log.e("Async", "OG TAG META SIZE -> " + metaOgTags.size());
            Elements content = document.select("[src]");
            String ogDescription = "";

            Elements mDescription = document.select("meta[name=description]");
            Elements metaDc = document.select("meta[name=dc.description]");
            Elements appleImage = document.select("meta[name=apple-itunes]");
            flagImage = false;

            if (mDescription.size() > 0) {
                mDescription.get(0).attr("content");
            }

            Log.e("Async", "metaDc's size is " + metaDc.size());
            if (metaDc.size() > 0) {
                ogDescription = metaDc.get(0).attr("content");
            }

            if (metaOgTags.size() > 0) {
                // Iterate through meta tag and see if any contains 'image'
                for (Element metaTag : metaOgTags) {
                    String link_img = "";
                    if (metaTag.attr("property").contains("image") || metaTag.attr("name").contains("image")) {
                        link_img = metaTag.attr("content");
                        if (link_img.toLowerCase().contains("http://") || link_img.toLowerCase().contains("https://")) {
                            Glide.with(context).load(link_img).into(ivLink);
                            imageUrl = link_img;
                            flagImage = true;
                            // Exit for loop, image used
                            break;
                        }
                    } else {
                        link_img = mAppleTouchIconPrecomposedElements.attr("href");
                        if (!link_img.toLowerCase().contains("http://") && !link_img.toLowerCase().contains("https://")) {
                            if (!link_img.toLowerCase().contains("www.") && !link_img.toLowerCase().contains(this.BASE_URL.toLowerCase())) {
                                link_img = this.finalURL + link_img;
                            }
                        }
                        System.out.println("Something with new logo - " + link_img);
                        Glide.with(context).load(link_img).into(ivLink);
                        imageUrl = link_img;
                        flagImage = true;
                    }

                    // ogDescription is rewritten for each tag visited. For tags [name=description,
                    // og:image absolute], the first sets the description and the second breaks out
                    // before this check, so the description is kept.
                    if (metaTag.attr("name").contains("description")) {
                        ogDescription = metaTag.attr("content");
                    } else {
                        ogDescription = "";
                    }
                }
            }

            String constantUrl;

            if (BASE_URL.toLowerCase().contains("http://"))
                constantUrl = BASE_URL.replaceFirst("http://", "");
            else if (BASE_URL.toLowerCase().contains("https://"))
                constantUrl = BASE_URL.replaceFirst("https://", "");
            else
                constantUrl = "";

            // Set URL
            txtUrl.setText(constantUrl);

            if (document.title() != null && document.title().length() > 0) {
                txtTitle.setText(document.title());
                txtTitle.setVisibility(View.VISIBLE);
            } else {
                txtTitle.setText("");
                txtTitle.setVisibility(View.GONE);
            }

            // Set description
            if (ogDescription.isEmpty()) {
                txtDesc.setVisibility(View.GONE);
            } else {
                txtDesc.setVisibility(View.VISIBLE);
            }
            txtDesc.setText(ogDescription);


            // Worst case: If no images were found on the webpage
            if (!flagImage) {
                // Looks for apple icon, this case will be used
                if (apple_case.size() > 0) {
                    // Appends base url behind logo location link
                    Log.e("Async", "Got Link Apple Link Size " + apple_case.size() + " URL" + " => " + BASE_URL);
                    String appleImageSRC = apple_case.get(0).attr("href");
                    // Check if link starts with http
                    if (appleImageSRC.toLowerCase().contains("https://") || appleImageSRC.toLowerCase().contains("http://")) {
                        Glide.with(context).load(appleImageSRC).into(ivLink);
                        imageUrl = appleImageSRC;
                        flagImage = true;
                    } else {
                        String constructedURL = "";
                        if (appleImageSRC.startsWith("/")) {
                            if (BASE_URL.charAt(BASE_URL.length() - 1) == '/') {
                                constructedURL = BASE_URL.substring(0, BASE_URL.length() - 1) + appleImageSRC;
                            } else {
                                constructedURL = BASE_URL + appleImageSRC;
                            }
                        } else {
                            if (BASE_URL.charAt(BASE_URL.length() - 1) != '/') {
                                constructedURL = BASE_URL + "/" + appleImageSRC;
                            } else {
                                constructedURL = BASE_URL + appleImageSRC;
                            }
                        }
                        Log.e("Async", "Got new Image link " + constructedURL);
                        Glide.with(context).load(constructedURL).into(ivLink);
                        imageUrl = constructedURL;
                        flagImage = true;
                    }
                } else if (appleImage.size() > 0) {
                    Log.e("Async", "Got Apple Link Size " + appleImage.size() + " URL" + " => " + BASE_URL);
                    String appleImageSRC = appleImage.get(0).attr("data-src");
                    Log.e("Async", "Got Image link " + appleImageSRC);
                    // Check if link starts with http
                    if (appleImageSRC.toLowerCase().contains("http") || appleImageSRC.toLowerCase().contains("https")) {
                        Glide.with(context).load(appleImageSRC).into(ivLink);
                        imageUrl = appleImageSRC;
                        flagImage = true;
                    } else {
                        String constructedURL = "";
                        if (appleImageSRC.startsWith("/")) {
                            if (BASE_URL.charAt(BASE_URL.length() - 1) == '/') {
                                constructedURL = BASE_URL.substring(0, BASE_URL.length() - 1) + appleImageSRC;
                            } else {
                                constructedURL = BASE_URL + appleImageSRC;
                            }
                        } else {
                            if (BASE_URL.charAt(BASE_URL.length() - 1) != '/') {
                                constructedURL = BASE_URL + "/" + appleImageSRC;
                            } else {
                                constructedURL = BASE_URL + appleImageSRC;
                            }
                        }
                        Log.e("Async", "Got new Image link " + constructedURL);
                        Glide.with(context).load(constructedURL).into(ivLink);
                        imageUrl = constructedURL;
                        flagImage = true;
                    }
                } else if (link.size() > 0) {
                    imageUrl = "";
                    ivLink.setImageDrawable(null);
                    ivLink.setBackground(null);
                } else if (mAppleTouchIconPrecomposedElements.size() > 0) {
                    imageUrl = "";
                    ivLink.setImageDrawable(null);
                    ivLink.setBackground(null);
                } else {
                    imageUrl = "";
                    ivLink.setImageDrawable(null);
                    ivLink.setBackground(null);
                }
            }
            progressLink.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the camera or album chooser. Its labels and actions depend on selectedMedia, so
     * selectedMedia must be set before this is called. The capture option checks all three
     * permissions on Marshmallow and above; the album option checks only storage.
     */
    public void showBottomSheetDialog() {
        final View view = getLayoutInflater().inflate(R.layout.bottomsheet_media_selection, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        LinearLayout menuTakeProfilePic = (LinearLayout) view.findViewById(R.id.menuTakeProfilePic);
        LinearLayout menuSelectProfilePic = (LinearLayout) view.findViewById(R.id.menuSelectProfilePic);
        TextView tvTakeProfilePic = (TextView) view.findViewById(R.id.tvTakeProfilePic);
        TextView tvSelectProfilePic = (TextView) view.findViewById(R.id.tvSelectProfilePic);
        if (selectedMedia.equalsIgnoreCase("video")) {
            tvSelectProfilePic.setText(context.getResources().getString(R.string.select_from_album));
            tvTakeProfilePic.setText(context.getResources().getString(R.string.capture));
        } else {
            tvSelectProfilePic.setText(context.getResources().getString(R.string.select_from_album));
            tvTakeProfilePic.setText(context.getResources().getString(R.string.take_a_photo));
        }


        menuTakeProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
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
     * Only WRITE_EXTERNAL_STORAGE is checked. A denied permission is requested under
     * STORAGE_REQUEST_CODE, and the gallery then opens from onRequestPermissionsResult.
     */
    public void checkForStoragePermission() {
        //if storage permission not given , ask for permission
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            // permission has not been granted.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
        } else {
            // storage permission has been granted
            if (selectedMedia.equalsIgnoreCase("video")) {
                openGallery("Video");
            } else {
                openGallery("Picture");
            }
        }
    }


    /**
     * Requests only the permissions still missing and returns false. The caller then acts from the
     * PERMISSION_ALL branch of onRequestPermissionsResult. It returns true only when all three are
     * already granted.
     */
    private boolean checkPermissions() {
        String[] permissions =PERMISSIONS;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            int result = ContextCompat.checkSelfPermission(this, p);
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
     * Creates a MediaStore image row named after the current time and asks the camera to write the
     * full-size photo to it. The CAMERA_REQUEST result reads the file back through
     * capturedImageUriPath.
     */
    public void openCamera() {
        String fileName = "";
        fileName = String.valueOf(generalHelper.getCurrentTimeInTimeZone()) + ".jpg";
        System.out.println("File Name --" + " " + fileName);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, fileName);
        capturedImageUriPath = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File path = new File(generalHelper.getPath(capturedImageUriPath, activity));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUriPath);

        // The lens is requested through plain string extras: front for selfies on devices with a
        // front camera, back otherwise. Only camera apps that read these keys honour the choice.
        if (selectedMedia.equalsIgnoreCase("picture_selfie") && checkCameraFront(context)) {
            // for api ver 26 and above

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
            } else {
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 0);
            } else {
                intent.putExtra("android.intent.extras.CAMERA_FACING", 0);
            }

        }
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    /**
     * The recorded video returns under REQUEST_VIDEO_TRIMMER, where onActivityResult forwards it
     * to the trimmer.
     */
    public void startVideoCapture() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra("from","video");
        startActivityForResult(intent, REQUEST_VIDEO_TRIMMER);
    }

    /**
     * The type is compared case-insensitively, so "video" from the permission callback still picks
     * videos. Any other word, such as "image", opens the image picker.
     */
    public void openGallery(String image) {
        try {
            if (image.equalsIgnoreCase("Video")) {

                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("video/*");
                startActivityForResult(intent, PICK_VIDEO);

            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, PICK_IMAGE);
            }
        } catch (ActivityNotFoundException exp) {
            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            generalHelper.showToastMessage(viewGroup, context.getResources().getString(R.string.activity_not_found_exception));
        }
    }

    public boolean checkCameraFront(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Id of the most recently stored entry, built from the current time when posting.
     */
    String uploadId1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("Something with errorrrrr" + " " + "requestCode --" + " " + requestCode + " -- " + "resultcode --" + " " + resultCode);
        // Any returning activity clears the double-tap guard.
        this.btnPostClicked = false;

        if (resultCode == RESULT_OK && requestCode == PICK_IMAGE) {
            if ((data != null) && (data.getData() != null)) {

                Uri _uri = data.getData();
                // The media DATA column is tried first, and GeneralHelper.getPath is used when
                // that gives null.
                String imgDecodableString = getPath(_uri);
                if (imgDecodableString == null) {
                    //check for google photos
                    imgDecodableString = generalHelper.getPath(_uri, this);
                }
                if (!imgDecodableString.equalsIgnoreCase("") && imgDecodableString != null) {
                    File file = new File(imgDecodableString);

                    boolean isFileSizeZero = false;
                    if (!file.exists() || file.length() == 0) {
                        isFileSizeZero = true;
                    }
                    String path = getImageFolderPath();
                    File storageDir = new File(path);


                    // Non-empty images are compressed into the private image folder. feedType
                    // follows selectedMedia and stays unchanged if it is neither "picture" nor
                    // "picture_selfie".
                    if (!isFileSizeZero) {
                        String compressedFilePath = ImageCompression.with(getApplicationContext()).compress(imgDecodableString, storageDir, false);
                        File compressFile = new File(compressedFilePath);
                        this.imageFile = compressFile;
                        video_sub_type = "";
                        if (selectedMedia.equalsIgnoreCase("picture")) {
                            this.feedType = "PHOTO";
                        } else if (selectedMedia.equalsIgnoreCase("picture_selfie")) {
                            this.feedType = "SELFIE";
                        }
                        btnPost.setEnabled(true);
                        btnPost.setTextColor(getResources().getColor(R.color.white));
                        frmMedia.setVisibility(View.VISIBLE);
                        frmYoutube.setVisibility(View.GONE);
                        ivPlay.setVisibility(View.GONE);
                        Glide.with(context).load(imageFile).into(ivCreatePhoto);

                    } else {
                        // A zero-byte pick keeps any media already shown. Only a screen with no
                        // media falls back to DISCUSSION.
                        if(frmMedia.getVisibility() == View.GONE)
                            this.feedType = "DISCUSSION";
                        ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                        generalHelper.showToastMessage(viewGroup, context.getResources().getString(R.string.zero_byte_image_err_msg));
                    }
                }
            }

        } else if (resultCode == RESULT_OK && requestCode == PICK_VIDEO) {
            if ((data != null) && (data.getData() != null)) {
                //if selected media is video
                Uri _uri = data.getData();
                String imgDecodableString = generalHelper.getPath(_uri, this);

                if (!imgDecodableString.equalsIgnoreCase("")) {
                    File file = new File(imgDecodableString);
                    boolean isFileSizeZero = false;

                    if (!file.exists() || file.length() == 0) {
                        isFileSizeZero = true;
                    }

                    String path = getImageFolderPath();


                    // A non-empty video is sent to the trimmer with its original Uri, after the
                    // image folder exists.
                    if (!isFileSizeZero) {
                        if (data != null) {
                            File dir = new File(path);
                            if (dir.mkdirs() || dir.isDirectory()) {
                                startTrimActivity(data.getData());
                            }

                        } else {
                            Toast.makeText(context, "Could not retrieve uploaded video", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                        generalHelper.showToastMessage(null, context.getResources().getString(R.string.zero_byte_video_err_msg));
                    }
                }
            }
        } else if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            // Reads the photo the camera wrote to the MediaStore row made by openCamera. A missing
            // or empty file shows the zero-byte message and leaves the post unchanged.
            if (capturedImageUriPath != null && capturedImageUriPath.getPath() != null) {
                generalHelper.printLog("seleted", capturedImageUriPath.getPath());
                String path = getImageFolderPath();
                File file1 = new File(path);

                File imageFile1 = new File(generalHelper.getPath(capturedImageUriPath, context));
                long fileSize;
                boolean exists = false;
                // An empty or missing capture shows the zero-byte message and is not compressed.
                if (imageFile1.exists()) {
                    fileSize = imageFile1.length();
                    if (fileSize > 0) {
                        exists = true;
                    }
                }
                if (!exists) {
                    generalHelper.showToastMessage(null, context.getResources().getString(R.string.zero_byte_image_err_msg));
                    return;
                }
                String compressedFilePath1 = ImageCompression.with(getApplicationContext()).compress(generalHelper.getPath(capturedImageUriPath, context), file1, false);
                File compressFile1 = new File(compressedFilePath1);
                imageFile = compressFile1;
                if (selectedMedia.equalsIgnoreCase("picture")) {
                    this.feedType = "PHOTO";
                } else if (selectedMedia.equalsIgnoreCase("picture_selfie")) {
                    this.feedType = "SELFIE";
                }
                video_sub_type = "";
                btnPost.setEnabled(true);
                btnPost.setTextColor(getResources().getColor(R.color.white));
                frmMedia.setVisibility(View.VISIBLE);
                frmYoutube.setVisibility(View.GONE);
                ivPlay.setVisibility(View.GONE);
                Glide.with(context).load(imageFile).into(ivCreatePhoto);


            }
        }
        else if (resultCode == RESULT_OK && requestCode == REQUEST_VIDEO_TRIMMER) {
            // A captured video is sent to the trimmer in the same way as a picked one. A result
            // without a Uri only shows a generic error.
            if (data.getData() != null) {
                Uri _uri = data.getData();
                String file = getPathFromURI(getApplicationContext(), _uri);
                Log.e("activity_result_",""+file);
                String outFile = getImageFolderPath();

                try {
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(getPathFromURI(getApplicationContext(),_uri), MediaStore.Video.Thumbnails.MINI_KIND);
                }
                catch (Throwable throwable)
                {
                    throwable.printStackTrace();
                }


                if (data != null) {
                    startTrimActivity(data.getData());
                } else {
                    Toast.makeText(context, "Could not retrieve uploaded video", Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();

            }

        }

    }

    /**
     * Starts the trimmer with the file path resolved by FileUtils, a "from" tag and the
     * videoDuration extra. No result code is awaited here.
     */
    private void startTrimActivity(@NonNull Uri uri) {
        Intent intent = new Intent(this, TrimmerVideoActivity.class);
        intent.putExtra(EXTRA_VIDEO_PATH, FileUtils.getPath(this, uri));
        intent.putExtra("from","CreateContestPostActivity");
        intent.putExtra("videoDuration",videoDuration);
        this.startActivity(intent);
    }

    /**
     * Instance shortcut for getPathFromURI on this activity.
     */
    public String getPath(Uri uri) {
        return getPathFromURI(this, uri);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

            // Opens camera or video capture once the permission is granted. A denial shows a
            // dialog whose positive button opens this app's system settings page.
            case CAMERA_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (selectedMedia.equalsIgnoreCase("video")) {
                        startVideoCapture();
                    } else {
                        openCamera();
                    }

                } else {
                    generalHelper.openAlertDialog(CreateEntryContestPostActivity.this, CreateEntryContestPostActivity.this, getResources().getString(R.string.permission), getResources().getString(R.string.camera_permission_msg),
                            getResources().getString(R.string.settings), getResources().getString(R.string.cancel), new DailogCallBack() {
                                @Override
                                public void onPositiveClick() {
                                    //go to app settings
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
            // Passes lower-case words to openGallery, which compares them case-insensitively.
            case STORAGE_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (selectedMedia.equalsIgnoreCase("video")) {
                        openGallery("video");
                    } else {
                        openGallery("image");
                    }

                } else {
                    generalHelper.openAlertDialog(CreateEntryContestPostActivity.this, CreateEntryContestPostActivity.this,
                            getResources().getString(R.string.permission), getResources().getString(R.string.storage_permission_for_photo_msg),
                            getResources().getString(R.string.settings), getResources().getString(R.string.cancel),
                            new DailogCallBack() {
                                @Override
                                public void onPositiveClick() {
                                    //go to app settings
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

            case PERMISSION_ALL: {
                // The fast path accepts two granted results. Because checkPermissions requests
                // only the missing permissions, other cases re-check all three directly. If only
                // CAMERA was missing, there is one result, the first test fails and the second
                // succeeds.
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (selectedMedia.equalsIgnoreCase("video")) {
                        startVideoCapture();
                    } else {
                        openCamera();
                    }

                } else if (grantResults.length > 0 && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    if (selectedMedia.equalsIgnoreCase("video")) {
                        startVideoCapture();
                    } else {
                        openCamera();
                    }
                } else {
                    // The denial message depends on whether CAMERA was among the permissions
                    // requested in this round; otherwise the storage message is used.
                    String data = "";
                    for (String s : permissions) {
                        data = data + "\n" + s;
                    }

                    if (data.contains("CAMERA")) {
                        generalHelper.openAlertDialog(CreateEntryContestPostActivity.this, CreateEntryContestPostActivity.this, getResources().getString(R.string.permission), getResources().getString(R.string.camera_permission_msg),
                                getResources().getString(R.string.settings), getResources().getString(R.string.cancel), new DailogCallBack() {
                                    @Override
                                    public void onPositiveClick() {
                                        //go to app settings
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
                        generalHelper.openAlertDialog(CreateEntryContestPostActivity.this, CreateEntryContestPostActivity.this,
                                getResources().getString(R.string.permission), getResources().getString(R.string.storage_permission_for_photo_msg),
                                getResources().getString(R.string.settings), getResources().getString(R.string.cancel),
                                new DailogCallBack() {
                                    @Override
                                    public void onPositiveClick() {
                                        //go to app settings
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
            break;
        }
    }

    /**
     * Returns the "compressed image" folder in app-private storage, creating it if needed. Images
     * are compressed into it, and video picks only check that it exists.
     */
    public String getImageFolderPath() {
        String pathStr = getFilesDir().getAbsolutePath() + File.separator + "compressed image";
        File folderPath = new File(pathStr);
        if (!folderPath.exists())
            folderPath.mkdirs();
        return folderPath.getPath();
    }

    /**
     * Returns a folder under Utility.ROOT_DIR named after the app and Utility.SENT_DIR, creating
     * it if needed.
     */
    public String getVideoFolderPath() {
        String pathStr = Utility.ROOT_DIR + "/" + context.getResources().getString(R.string.app_name) + "/" + Utility.SENT_DIR;
        File folderPath = new File(pathStr);
        if (!folderPath.exists())
            folderPath.mkdirs();
        return folderPath.getPath();
    }

    /**
     * Deletes the compressed temp videos that were not cleaned by a post. It also drops the static
     * callback handle so the destroyed activity is no longer reachable through it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (trimmedVideoPathsToDel != null && trimmedVideoPathsToDel.size() > 0) {
            for (int j = 0; j < trimmedVideoPathsToDel.size(); j++) {
                File file = new File(trimmedVideoPathsToDel.get(j));
                if (file.exists()) {
                    if (file.delete())
                        System.out.print("Trimmed file is deleted");
                    else
                        System.out.print("Trimmed file not found");
                }
            }
        }
        getVideoTrimDataInterface = null;
        imageFile = null;
    }

    /**
     * Marks the post as a YouTube video and stores the id in videoId. It hides the photo frame and
     * sets isLinkeDataFetched so scanning stops. It then loads a small HTML page that embeds the
     * player with the IFrame API and starts playback once the player is ready.
     */
    public void generateYoutubeIFrame(String url) {
        feedType = "VIDEO";
        video_sub_type = "YOUTUBE";
        videoId = url;
        frmYoutube.setVisibility(View.VISIBLE);
        frmMedia.setVisibility(View.GONE);
        isLinkeDataFetched = true;


        final String videoURL = "https://www.youtube.com/embed/" + url;
        System.out.println("Something in videoURL -- " + videoURL);


        String html1 = "<html><head>" +
                "<meta name=viewport content='width=device-width, initial-scale=1.0,text/html,charset=utf-8' ></head><body style='margin:0px;padding:0px;'>" +
                "<script type='text/javascript' src='https://www.youtube.com/iframe_api'></script>" +
                "<script type='text/javascript'>" +
                "function onYouTubeIframeAPIReady()" +
                "{ytplayer=new YT.Player('playerId',{events:{onReady:onPlayerReady}})}" +
                "function onPlayerReady(a)" +
                "{a.target.playVideo();}" +
                "</script>" +
                "<iframe style=background-color:black; id='playerId' type='text/html' width='100%' height='100%' " +
                "src='" + videoURL +
                "?enablejsapi=1&rel=0&showinfo=0&playsinline=1&autoplay=1' " +
                "frameborder='0' allowfullscreen></body></html>";
        String html;

        html = html1;

        // JavaScript must be on for the IFrame API script. Playback without a user gesture is
        // allowed from Jelly Bean MR1 so the ready handler can autoplay.
        myWebViewClient myWebViewClient = new myWebViewClient(null, videoWebView, "");
        videoWebView.getSettings().setLoadWithOverviewMode(true);
        videoWebView.getSettings().setUseWideViewPort(true);
        videoWebView.getSettings().setBuiltInZoomControls(true);
        videoWebView.getSettings().setSupportZoom(false);
        videoWebView.setWebViewClient(myWebViewClient);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            videoWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        videoWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        videoWebView.setWebChromeClient(new ChromeClient());

        videoWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            videoWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            videoWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }


        videoWebView.getSettings().setJavaScriptEnabled(true);

        // The page is loaded from a string with a YouTube base URL, so it runs under that origin
        // instead of a blank one.
        videoWebView.loadDataWithBaseURL("http://youtube.com", html, "text/html", "utf-8", null);

    }

    /**
     * Shows the WebView once its page finishes and hides an optional progress bar. The YouTube
     * preview passes null for that bar.
     */
    class myWebViewClient extends WebViewClient {

        String subType;
        ProgressBar progressBarVideo;
        WebView webViewFeed;

        myWebViewClient(ProgressBar progressBarVideo, WebView webViewFeed, String subType) {
            this.progressBarVideo = progressBarVideo;
            this.webViewFeed = webViewFeed;
            this.subType = subType;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressBarVideo != null) {
                progressBarVideo.setVisibility(View.GONE);
            }
            webViewFeed.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Gives the WebView a poster bitmap for videos that have none. onHideCustomView removes
     * mCustomView from the decor view, restores the saved UI flags and orientation, then notifies
     * and drops the callback.
     */
    public class ChromeClient extends WebChromeClient {

        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;
        private ProgressBar progressBar;
        private ImageView imageView;

        @Override
        public Bitmap getDefaultVideoPoster() {
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.mask);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);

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

    /**
     * An empty feedType is refused. Every other type goes to the length and attachment checks.
     */
    public boolean isPostValid() {
        // Check for feed type & character limit

        if (!feedType.equalsIgnoreCase("")) {
            return checkCharacterLimit();
        }
        return false;
    }

    /**
     * Length is counted on the raw text, including spaces and markup. With min 10 and max 200, an
     * 8-character entry gets the combined message and the method returns false.
     */
    public boolean checkCharacterLimit() {
        ViewGroup viewGroup1 = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        if (!maxChar.equalsIgnoreCase("") && !minChar.equalsIgnoreCase("")) {
            if (etCreatePost.getText().toString().length() > Long.valueOf(maxChar) || etCreatePost.getText().toString().length() < Long.valueOf(minChar)) {
                generalHelper.showToastMessage(viewGroup1, "Response should be minimum " + minChar + " and maximum " + maxChar + " characters.");
                return false;
            }
        } else if (maxChar.equalsIgnoreCase("") && !minChar.isEmpty()) {
            if (etCreatePost.getText().toString().length() < Long.valueOf(minChar)) {
                generalHelper.showToastMessage(viewGroup1, "Response should be at least " + minChar + " characters long.");
                return false;
            }
        } else if (minChar.equalsIgnoreCase("") && !maxChar.isEmpty()) {
            if (etCreatePost.getText().toString().length() > Long.valueOf(maxChar)) {
                generalHelper.showToastMessage(viewGroup1, "Response cannot be more than  " + maxChar + " characters.");
                return false;
            }
        }
        // With an attachment required, the post passes only if feedType occurs in attachmentType.
        // For "PHOTO,VIDEO", PHOTO passes, while DISCUSSION and LINKS are refused.
        if(isAttachmentMandatory==0)
            return true;
        else if (isAttachmentMandatory == 1&&attachmentType.contains(feedType)) {
            return true;

        }
        else {
            generalHelper.showToastMessage(viewGroup1, "Kindly attach a media for posting.");
            return false;
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.i("key pressed", String.valueOf(event.getKeyCode()));
        return super.dispatchKeyEvent(event);
    }

    /**
     * Fallback fetcher that downloads BASE_URL with Jsoup off the main thread. The URL is read
     * when the task runs, not taken from the constructor. onPostExecute fills the same preview
     * views as getMetaDataFromDocument.
     */
    public class MetaDataStreamAsync extends AsyncTask<Void, Void, Document> {

        Context context;

        public MetaDataStreamAsync(Context context, String baseUrl) {
            this.context = context;
        }

        @Override
        protected Document doInBackground(Void... params) {

            // flagMeta is raised before the network call, so afterTextChanged skips URL tokens
            // while the fetch is running.
            flagMeta = true;

            try {
                if (isCancelled()) {
                    async.cancel(false);
                    return null;
                }
                return Jsoup.connect(BASE_URL).get();
            } catch (UnknownHostException e) {
                Log.e("Async", "Some Error Occurred : " + e.getMessage());
                e.printStackTrace();
            } catch (Exception e) {
                String message = e.getMessage();
                Log.e("Async", "Some Error Occurred : " + e.getMessage());
                e.printStackTrace();
            }
            // On any fetch error, the flag is lowered and null is returned. onPostExecute then
            // resets the preview to DISCUSSION.
            flagMeta = false;
            async.cancel(true);
            return null;

        }


        @Override
        protected void onPostExecute(Document document) {
            super.onPostExecute(document);
            if (isCancelAsync) {
                feedType = "DISCUSSION";
                async.cancel(false);
                flagMeta = false;
                txtDesc.setText("");
                txtTitle.setText("");
                txtUrl.setText("");
                imageUrl = "";
                ivLink.setBackground(null);
                isLinkeDataFetched = false;
            } else if (document != null) {
                feedType = "LINKS";
                isCancelAsync = false;
                async.cancel(false);
                flagMeta = false;
                progressLink.setVisibility(View.GONE);
                ivLink.setVisibility(View.VISIBLE);
                txtDesc.setVisibility(View.VISIBLE);
                txtTitle.setVisibility(View.VISIBLE);
                txtUrl.setVisibility(View.VISIBLE);



                //fetching available all the tags
                Elements mAppleTouchIconPrecomposedElements = document.select("link[rel=\"shortcut icon\"]");
                Elements link = document.select("link[rel=\"icon\"]");
                Elements apple_case = document.select("link[rel=\"apple-touch-icon-precomposed\"]");
                Elements metaOgTags = document.select("meta");
                Log.e("Async", "OG TAG META SIZE -> " + metaOgTags.size());
                Elements content = document.select("[src]");
                Elements mDescription = document.select("meta[name=description]");
                Elements metaDc = document.select("meta[name=dc.description]");
                Elements appleImage = document.select("meta[name=apple-itunes]");
                flagImage = false;

                // name=description is read first, but the dc.description check overwrites it
                // either way. A page without dc.description starts with an empty description until
                // the meta loop sets one.
                if (mDescription.size() > 0) {
                    description = mDescription.get(0).attr("content");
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
                    // Iterate through meta tag and see if any contains 'image'
                    for (Element metaTag : metaOgTags) {
                        String link_img = "";
                        if (metaTag.attr("property").contains("image") || metaTag.attr("name").contains("image")) {
                            link_img = metaTag.attr("content");
                            if (link_img.toLowerCase().contains("http://") || link_img.toLowerCase().contains("https://")) {
                                Glide.with(context).load(link_img).into(ivLink);
                                imageUrl = link_img;
                                flagImage = true;
                                // Exit for loop, image used
                                break;
                            }
                        } else {
                            link_img = mAppleTouchIconPrecomposedElements.attr("href");
                            if (link.size() > 0) {
                                link_img = BASE_URL + link.attr("href");
                            } else if (!link_img.toLowerCase().contains("http://") && !link_img.toLowerCase().contains("https://")) {
                                if (!link_img.toLowerCase().contains("www.") && !link_img.toLowerCase().contains(BASE_URL.toLowerCase())) {
                                    link_img = finalURL + link_img;
                                }
                            }
                            System.out.println("Something with new logo - " + link_img);
                            Glide.with(context).load(link_img).into(ivLink);
                            imageUrl = link_img;
                            flagImage = true;
                        }
                        if (metaTag.attr("name").contains("description")) {
                            description = metaTag.attr("content");
                        } else {
                            description = "";
                        }
                    }
                }
                String constantUrl;
                if (BASE_URL.toLowerCase().contains("http://")) {
                    constantUrl = BASE_URL.replaceFirst("http://", "");
                } else if (BASE_URL.toLowerCase().contains("https://"))
                    constantUrl = BASE_URL.replaceFirst("https://", "");
                else
                    constantUrl = "";
                // Set URL
                txtUrl.setText(constantUrl);

                if (document.title() != null && document.title().length() > 0) {
                    txtTitle.setText(document.title());
                    txtTitle.setVisibility(View.VISIBLE);
                } else {
                    txtTitle.setText("");
                    txtTitle.setVisibility(View.GONE);
                }

                // Set description
                if (description.isEmpty())
                    txtDesc.setVisibility(View.GONE);
                else
                    txtDesc.setVisibility(View.VISIBLE);
                txtDesc.setText(description);

                // Worst case: If no images were found on the webpage
                if (!flagImage) {
                    // Looks for apple icon, this case will be used
                    if (apple_case.size() > 0) {
                        // Appends base url behind logo location link
                        Log.e("Async", "Got Link Apple Link Size " + apple_case.size() + " URL" + " => " + BASE_URL);
                        String appleImageSRC = apple_case.get(0).attr("href");
                        // Check if link starts with http
                        if (appleImageSRC.toLowerCase().contains("https://") || appleImageSRC.toLowerCase().contains("http://")) {
                            Glide.with(context).load(appleImageSRC).into(ivLink);
                            imageUrl = appleImageSRC;
                            flagImage = true;
                        } else {
                            String constructedURL = "";
                            if (appleImageSRC.startsWith("/")) {
                                if (BASE_URL.charAt(BASE_URL.length() - 1) == '/') {
                                    constructedURL = BASE_URL.substring(0, BASE_URL.length() - 1) + appleImageSRC;
                                } else {
                                    constructedURL = BASE_URL + appleImageSRC;
                                }
                            } else {
                                if (BASE_URL.charAt(BASE_URL.length() - 1) != '/') {
                                    constructedURL = BASE_URL + "/" + appleImageSRC;
                                } else {
                                    constructedURL = BASE_URL + appleImageSRC;
                                }
                            }
                            Log.e("Async", "Got new Image link " + constructedURL);
                            Glide.with(context).load(constructedURL).into(ivLink);
                            imageUrl = constructedURL;
                            flagImage = true;
                        }
                    } else if (appleImage.size() > 0) {
                        Log.e("Async", "Got Apple Link Size " + appleImage.size() + " URL" + " => " + BASE_URL);
                        String appleImageSRC = appleImage.get(0).attr("data-src");
                        Log.e("Async", "Got Image link " + appleImageSRC);
                        // Check if link starts with http
                        if (appleImageSRC.toLowerCase().contains("http") || appleImageSRC.toLowerCase().contains("https")) {
                            Glide.with(context).load(appleImageSRC).into(ivLink);
                            imageUrl = appleImageSRC;
                            flagImage = true;
                        } else {
                            String constructedURL = "";
                            if (appleImageSRC.startsWith("/")) {
                                if (BASE_URL.charAt(BASE_URL.length() - 1) == '/') {
                                    constructedURL = BASE_URL.substring(0, BASE_URL.length() - 1) + appleImageSRC;
                                } else {
                                    constructedURL = BASE_URL + appleImageSRC;
                                }
                            } else {
                                if (BASE_URL.charAt(BASE_URL.length() - 1) != '/') {
                                    constructedURL = BASE_URL + "/" + appleImageSRC;
                                } else {
                                    constructedURL = BASE_URL + appleImageSRC;
                                }
                            }
                            Log.e("Async", "Got new Image link " + constructedURL);
                            Glide.with(context).load(constructedURL).into(ivLink);
                            imageUrl = constructedURL;
                            flagImage = true;
                        }
                    } else if (link.size() > 0) {
                        imageUrl = "";
                        ivLink.setImageDrawable(null);
                        ivLink.setBackground(null);
                    } else if (mAppleTouchIconPrecomposedElements.size() > 0) {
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
                feedType = "DISCUSSION";
                txtDesc.setText("");
                txtTitle.setText("");
                txtUrl.setText("");
                ivLink.setImageDrawable(null);
                ivLink.setBackground(null);
                flagMeta = false;
                imageUrl = "";
                BASE_URL.replace("https://", "http://");
                isLinkeDataFetched = false;

            }
        }

    }

    /**
     * Parses "dd/MM/yyyy HH:mm" in the stored time zone and returns epoch milliseconds. It returns
     * 0 when the text does not parse.
     */
    public long getMillisFromDate(String compareDate, String compareTime) {
        String dt = compareDate + " " +compareTime;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        sdf.setTimeZone(TimeZone.getTimeZone(generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
        Date d = null;
        long milliSeconds = 0;
        try {
            d = sdf.parse(dt);
            System.out.println(d);

            // Get time from date
            milliSeconds = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return milliSeconds;
    }

    /**
     * Receives a trimmed video. The Uri's string form is used directly as a file path for the
     * thumbnail, the player and the size check. If no thumbnail can be made, it shows the
     * unsupported-format message and changes nothing else.
     */
    @Override
    public void getVideoData(Uri trimmedVideoPath) {
        this.btnPostClicked = false;
        String path = getVideoFolderPath();
        String videoPath=trimmedVideoPath.toString();
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
        if (thumb != null) {
            frmMedia.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.VISIBLE);
            frmYoutube.setVisibility(View.GONE);
            if(thumb!=null) {
                BitmapDrawable thumdDrawable = new BitmapDrawable(thumb);
                ivCreatePhoto.setImageDrawable(thumdDrawable);
            }

            ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, FullScreenVideoPlay.class);
                    //passing the video to the full screen player
                    i.putExtra("videoUrl", videoPath);
                    i.putExtra("camefrom","native");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);

                }
            });
            File videoFile = new File(videoPath);
            // Only a non-empty trimmed file becomes the native video to post; a zero-byte one
            // leaves the post as it was and shows an error instead.
            if (videoFile.length() > 0) {
                this.videoId = videoPath;
                this.feedType = "VIDEO";
                video_sub_type = "native";
                btnPost.setEnabled(true);
                btnPost.setTextColor(getResources().getColor(R.color.white));
            } else {
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(null, context.getResources().getString(R.string.zero_byte_video_err_msg));
            }
        }
        else{
            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            generalHelper.showToastMessage(null, "Unsupported video format. Kindly upload valid video.");
        }

    }

    /**
     * Compresses videoPath into a file named from the current time under path. The listener shows
     * progress, records the output for deletion, and sets imageFile and videoId on success. On
     * failure it deletes both the source and the partial output.
     */
    public void compressVideo(final String videoPath, String path) {

        final String finalVideoPath = videoPath;

        final String destPath = path + File.separator + "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", getLocale()).format(new Date()) + ".mp4";

        HorizontalProgressBarDialog dialog = new HorizontalProgressBarDialog(CreateEntryContestPostActivity.this,false);
        dialog.setCancelable(false);

        // onStart disables posting and shows the progress overlay. Success re-enables posting and
        // failure leaves it disabled.
        VideoCompress.compressVideoMedium(finalVideoPath, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                System.out.print("Video compressing...");
                btnPost.setEnabled(false);
                relVideoCompressed.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess() {
                txtProgress.setText("100%");
                System.out.print("Video compression successfully done!");
                if(trimmedVideoPathsToDel == null)
                    trimmedVideoPathsToDel = new ArrayList<>();

                trimmedVideoPathsToDel.add(destPath);
                imageFile = new File(destPath);
                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(destPath, MediaStore.Video.Thumbnails.MINI_KIND);
                if (thumb != null) {
                    frmMedia.setVisibility(View.VISIBLE);
                    ivPlay.setVisibility(View.VISIBLE);
                    frmYoutube.setVisibility(View.GONE);
                    if(thumb!=null) {
                        BitmapDrawable thumdDrawable = new BitmapDrawable(thumb);
                        ivCreatePhoto.setImageDrawable(thumdDrawable);
                    }

                    ivPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(context, FullScreenVideoPlay.class);
                            //passing the video to the full screen player
                            i.putExtra("videoUrl", videoPath);
                            i.putExtra("camefrom", "native");
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);

                        }
                    });
                    File videoFile = new File(destPath);
                    if (videoFile.length() > 0)
                        videoId = destPath;
                    else {
                        ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                        generalHelper.showToastMessage(null, context.getResources().getString(R.string.zero_byte_video_err_msg));
                    }
                } else {
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(null, "Unsupported video format. Kindly upload valid video.");
                }
                btnPost.setEnabled(true);
                relVideoCompressed.setVisibility(View.GONE);
            }

            @Override
            public void onFail() {
                System.out.print("Video compression Failed");
                if(finalVideoPath != null && !finalVideoPath.isEmpty()){
                    File file = new File(finalVideoPath);
                    if (file.exists()) {
                        if (file.delete())
                            System.out.print("Trimmed file is deleted");
                        else
                            System.out.print("Trimmed file not found");
                    }
                }
                if(destPath != null && !destPath.isEmpty()){
                    File file = new File(destPath);
                    if (file.exists()) {
                        if (file.delete())
                            System.out.print("Compressed file is deleted");
                        else
                            System.out.print("Compressed file not found");
                    }
                }
                btnPost.setEnabled(false);
                relVideoCompressed.setVisibility(View.GONE);
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(null, "Something went wrong");
            }

            @Override
            public void onProgress(float percent) {
                System.out.print("Video compression progress = " + percent);
                // Progress is shown as whole percent, so 42.7 appears as "42%".
                txtProgress.setText(((int) percent) + "%");
            }
        });
    }

    /**
     * Returns the first configured locale on Nougat and above, or the single legacy locale field
     * on older versions. compressVideo uses it to format the output file name.
     */
    private Locale getLocale() {
        Configuration config = getResources().getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getSystemLocale(config) : getSystemLocaleLegacy(config);
    }

    @SuppressWarnings("deprecation")
    public static Locale getSystemLocaleLegacy(Configuration config){
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config){
        return config.getLocales().get(0);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public void onFocusChange(View view, boolean b) {

    }
}
