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
package com.torritra.activity;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.HashTagAutoCompleteTextView;
import com.torritra.helper.UploadPrefrence;
import com.torritra.helper.Utility;
import com.torritra.helper.videocompressor.VideoCompress;
import com.torritra.interfaces.GetVideoTrimDataInterface;
import com.torritra.volleyapi.SingletonRequestQueue;

public class CreateFeedPostActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener, TextWatcher, GetVideoTrimDataInterface {

    /**
     * Static hook that other code can use to reach the live screen as a video-trim receiver; each
     * onCreate replaces it with the newest instance, and it keeps that instance reachable until it
     * is replaced.
     */
    public static GetVideoTrimDataInterface getVideoTrimDataInterface;

    private Toolbar toolbar;
    private RelativeLayout relativeCreatePost;
    private LinearLayout linearImageBG;
    private CircularImageView ivProfileImage;
    private TextView txtName;
    private LinearLayout linearConductPoll, linearIntroduce, linearPhoto, linearVideo, linBottomSelection;
    private HashTagAutoCompleteTextView etCreatePost;
    private String cameFrom;
    private Button btnPost;

    private LinearLayout linearBottomBar, linearBottomRow;


    private FrameLayout frmMedia;
    private ImageView ivPlay, ivClosePhoto, ivCreatePhoto;

    //linkPreview
    private FrameLayout frmLink;
    private ImageView ivLink, ivCloseLink;
    private ProgressBar progressLink;
    private TextView txtTitle, txtDesc, txtUrl;

    private ImageView ivAddIntro, ivAddVideo, ivAddPhoto, ivAddPoll;
    private UploadPrefrence uploadPrefrence;


    private Animation anim;

    //youtube
    private FrameLayout frmYoutube;
    private WebView videoWebView;
    private ImageView ivCloseYoutube;

    private ProgressBar progressBarVideoCompress;
    private TextView txtProgress;
    private RelativeLayout relVideoCompressed;

    /**
     * Zero until the keyboard has been seen open at least once; the layout listener only animates
     * the bottom row back in after this becomes 1, and nothing in onCreate resets it to 0.
     */
    int animate;
    private ImageView linearConductPoll1, linearIntroduce1, linearPhoto1, linearVideo1;

    private Typeface typefaceRegular, typefaceMedium;
    private GeneralHelper generalHelper;

    private Activity activity;
    private Context context;

    private SingletonRequestQueue singletonRequestQueue;
    private RequestQueue queue;

    private String STATUS_BAR_COLOR, EVENT_COLOR;

    /**
     * Never assigned in onCreate, so the tag list call made there always receives the int default
     * of 0.
     */
    private int current_page;


    /**
     * These three flags are true only when the matching preference equals "YES" ignoring case; an
     * empty or other value leaves them false.
     */
    private boolean isVideoPostOn;
    private boolean isNormalPostOn;
    private boolean isPhotoPostOn;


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
        ((ImageView) ivAddIntro).setColorFilter(Color.parseColor(EVENT_COLOR));
        ((ImageView) ivAddVideo).setColorFilter(Color.parseColor(EVENT_COLOR));
        ((ImageView) ivAddPhoto).setColorFilter(Color.parseColor(EVENT_COLOR));
        ((ImageView) ivAddPoll).setColorFilter(Color.parseColor(EVENT_COLOR));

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
                firstLetterImage = GeneralHelper.getFirstLetterImage("https://cdn.app.example/",Accronym,true);
            }
            else{
                firstLetterImage = GeneralHelper.getFirstLetterImage("https://cdn.app.example/", "" ,false);
            }
        }
        else{
            firstLetterImage = GeneralHelper.getFirstLetterImage("https://cdn.app.example/", "" ,false);
        }
        // A profile image URL is built only when a thumbnail name is stored; otherwise authorImage
        // stays empty and the letter avatar is used alone.
        if(!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB).isEmpty()){
            authorImage = "https://cdn.app.example/profile/thumb/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB);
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

}
