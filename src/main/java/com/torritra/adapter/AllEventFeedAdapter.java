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
    public List<Feed> feedList;
    public GeneralHelper generalHelper;
    public JSONObject jsonObjectAll = new JSONObject();
    public JSONObject jsonObjectPoll = new JSONObject();
    AppCompatCheckBox cbImmediately, cbMultiple, cbOther;
    EditText etCreatePost;
    Animation anim;
    View option1Active, option1Inactive, option2Active, option2Inactive, option3Active, option3Inactive, option4Active,
            option4Inactive, option5Active, option5Inactive, option6Active, option6Inactive, option7Active, option7Inactive,
            option8Active, option8Inactive, option9Active, option9Inactive, option10Active, option10Inactive, questionActive, questionInactive;
    LinearLayout linearImmediately, linearImageBGPoll;
    RelativeLayout relOption2, relOption3, relOption4, relOption5, relOption6, relOption7, relOption8, relOption9, relOption10;
    DatePicker datePicker;
    TimePicker timePicker;
    ImageView ivUserProfilePoll;
    TextView tvUserNamePoll, toolbar_title1;
    TextView tvStartDatePoll, tvStartTimePoll, tvCloseDatePoll, tvCloseTimePoll;
    EditText etPollOption1, etPollOption2, etPollOption3, etPollOption4, etPollOption5, etPollOption6, etPollOption7, etPollOption8, etPollOption9,
            etPollOption10;
    Button btnCancel, btnOk;
    TextInputLayout inputPollOption1, inputPollOption2, inputPollOption3, inputPollOption4, inputPollOption5, inputPollOption6,
            inputPollOption7, inputPollOption8, inputPollOption9, inputPollOption10;
    String selectedStartDate = "", selectedStartTime = "", selectedEndDate = "", selectedEndTime = "";
    boolean questionAdded = false;
    boolean firstOption = false, secondOption = false;
    boolean selectImmedtialy = false, startData = false, startTime = false, endDate = false, endTime = false;
    private Activity activity;
    private AllApiCalls allApiCalls;
    public boolean isLoadingAdded = false;
    private Context context;
    private UploadPrefrence uploadPrefrence;
    private BodyParameterClass bodyParameterClass;
    private VideoView videoView;
    private WebView feedVideoWebView;
    private MediaController mediacontroller;
    private Typeface typefaceRegular;
    private String from;
    private int height = 0, width = 0;
    private String cameFrom = "";
    private List<Integer> selectedPos = new ArrayList<>();
    private Dialog dialog;
    private int event_color = 0;
    private int uploadingItemsCount = 0;
    private TransferUtility transferUtility = null;
    private TransferObserver transferObserver = null;
    private int observerIdVideo = -1;
    private int observerIdImage = -1;
    private String bucketNameS3 = "";
    private String accessKeyIDS3 = "";
    private String secretKeyS3 = "";
    private int videoProgess = -1;
    private FeedSettings feedSettings;
    private boolean dialogIsOpening;
    private File filesDir;
    private ProgressBar image_progress;
    private Button btnplay;
    private Button btnstop;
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
                // Inflating with a null parent drops the layout params set on the XML root, so
                // these rows fall back to default sizing, unlike LOADING and UNKNOWN_ITEM, which
                // pass parent with false and keep them.
                View headerItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.single_layout_event_feed_heading, null);
                holder = new MyViewHolder(headerItem, HEADER_ITEM);
                break;
            case POLL_ITEM:
                View pollItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.single_layout_event_feed_poll, null);
                holder = new MyViewHolder(pollItem, POLL_ITEM);
                break;

            case TEXT_IMAGE_ITEM:
                View textImageItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.single_layout_even_feed_text_image_video, null);
                holder = new MyViewHolder(textImageItem, TEXT_IMAGE_ITEM);
                break;

            case INTEREST_LOOKINGFOR_ITEM:
                View interestItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.single_layout_event_feed_interest_lookingfor, null);
                holder = new MyViewHolder(interestItem, INTEREST_LOOKINGFOR_ITEM);
                break;
            case LINK_ITEM:
                View linkItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.single_layout_event_feed_link, null);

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
                        .inflate(R.layout.single_layout_even_feed_text_video, null);
                holder = new MyViewHolder(videoItem, VIDEO_ITEM);

        }
        return holder;
    }
}
