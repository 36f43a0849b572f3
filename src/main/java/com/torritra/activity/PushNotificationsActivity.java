/*
 * Shows one notification-preference screen, and cameFrom picks whether it covers push, SMS or
 * email settings. At start it reveals only the rows that apply to that channel and fills the
 * shared request body with YES defaults. It then loads the user's saved flags from the
 * "get_settings" call into the checkboxes and into that body. A user tap on a checkbox rewrites
 * the matching YES/NO field, updates the master switch and slides in a save bar. The save button,
 * or a tap on the master switch, sends the whole body through "update_settings".
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;

/**
 * The activity is its own checked-change listener for the master switch and all eight checkboxes,
 * and one switch on view id routes each event. Every toggle goes through bodyParameterMainClass,
 * so that object is the single record of what will be saved.
 */
public class PushNotificationsActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    private Activity activity;
    private Context context;
    private GeneralHelper generalHelper;
    private AllApiCalls allApiCalls;
    private LoaderDialog loaderDialog;
    /**
     * Expected to be "pushnotification", "smsnotification" or "emailnotification", compared
     * without case. Any other value leaves the title unset, every row hidden and notificationType
     * unassigned.
     */
    private String cameFrom = "";
    /**
     * Parsed once from the stored event colour and reused for the status bar, toolbar and save
     * button.
     */
    private int event_color;

    private Toolbar toolbar;
    private TextView toolbar_title;
    private LinearLayout lin_no_search_result_found;
    private ScrollView scrollView;
    private ImageView imgEmpty;
    private ProgressBar progressBar;
    private Button btnSave;
    private LinearLayout linSave;

    // various switches on this page
    public Switch swtchNotification;
    /**
     * Shared request body for "update_settings", filled with "YES"/"NO" strings that mirror the
     * shown checkboxes. It is created in initialization before showHideCheckList writes its
     * defaults into it.
     */
    BodyParameterClass bodyParameterMainClass;

    // text view to show title for notification setting page
    private TextView tvMessageNoticationTitle, tvMeetingNoticationTitle;

    // checkbox to check which switches are on off
    public CheckBox checkAdminPollConducted, checkAdminPostConducted, checkBusinessCard, checkNewActivity, checkOrganizerNotification, checkMeetingRequest, checkChatNotification, checkProfileView;

    // various relative layouts for push notification setting
    private RelativeLayout relAdminPollConducted, relAdminPostConducted, relNewActivityOnMyPost, relOrganizerNotificaion, relMeetingsNotificaion, relMessagesNotificaion;
    private RelativeLayout relMeetingReminder, relScheduleReminder, relEventReminder, relProfileViews, relBusinesCards;

    // checkbox color state list
    private ColorStateList colorStateList;
    /**
     * Regular is used for the toolbar title and medium for the save button.
     */
    private Typeface typefaceRegular, typefaceMedium;
    /**
     * getNotificationSetting sets this to true when any loaded flag is explicitly false, and only
     * then calls checkForSwitchSelection after loading.
     */
    private boolean notAllDisabled = false; // this variable will keep track if checkboxes present is off on screen, if entire list is off, then it go to off state and On switch on the top gets ON

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be inflated before initialization looks up views by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_notification);
        activity = this;
        // The application context is used for helpers and connection checks, while activity is
        // passed where an Activity is needed for the API call and for looking up the root view.
        context = getApplicationContext();
        allApiCalls = AllApiCalls.singleInstance(context);
        generalHelper = new GeneralHelper(context);
        // Color.parseColor throws IllegalArgumentException if the stored preference is not a
        // parsable colour string, so this line relies on EVENT_COLOR having been saved earlier.
        event_color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // cameFrom stays "" when the extra is missing, so the later equalsIgnoreCase checks
            // never see null.
            if (bundle.get("cameFrom") != null) {
                cameFrom = bundle.getString("cameFrom", "");
            }
        }
        // Unchecked boxes are tinted grey (#BDBDBD) and checked boxes take the event colour. The
        // negative attribute in the first row matches the state where state_checked is absent.
        colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked} // checked
                },
                new int[]{
                        Color.parseColor("#BDBDBD"),
                        Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))
                }
        );
        // On API 16 and above, content is laid out full screen behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // On API 21 and above, translucency is cleared so that setStatusBarColor takes effect
            // and paints the bar in the event colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(event_color);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        // Runs last because the titles, row visibility and request type all depend on cameFrom,
        // which is read above.
        initialization();
    }

    /**
     * Looks up and styles the views, hides every row, wires listeners, then shows the rows for
     * this channel before loading saved settings. That order matters: the loaded values must
     * overwrite the YES defaults that showHideCheckList writes.
     */
    public void initialization() {
        /*------------- find widget by id--------------*/
        loaderDialog = new LoaderDialog(context, false);
        // The loader cannot be dismissed by the user. It closes only through the dismiss calls in
        // the API callbacks and the offline branch.
        loaderDialog.setCancelable(false);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        lin_no_search_result_found = (LinearLayout) findViewById(R.id.lin_no_search_result_found);
        imgEmpty = (ImageView) findViewById(R.id.imgEmpty);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // SRC_IN recolours the spinner's indeterminate drawable to the event colour while keeping
        // its shape.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        btnSave = (Button) findViewById(R.id.btnSave);
        linSave = (LinearLayout) findViewById(R.id.linSave);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Chooses the toolbar title from the same three cameFrom values used throughout the class.
        if (cameFrom.equalsIgnoreCase("pushnotification")) {
            toolbar_title.setText("Push Notifications");
        } else if (cameFrom.equalsIgnoreCase("smsnotification")) {
            toolbar_title.setText("SMS Notifications");
        } else if (cameFrom.equalsIgnoreCase("emailnotification")) {
            toolbar_title.setText("Email Notifications");
        }
        toolbar_title.setTypeface(typefaceRegular);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(event_color);
        btnSave.setBackgroundColor(event_color);
        btnSave.setTypeface(typefaceMedium);
        // The back arrow is tinted white so it stays visible on the event-coloured toolbar.
        final Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_back);
        drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // back press/ finish activity
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen and plays the slide-close animation in place of the default
                // transition.
                PushNotificationsActivity.this.finish();
                PushNotificationsActivity.this.overridePendingTransition(R.anim.still, R.anim.slide_close);
            }
        });
        // The save bar stays hidden until the user changes a checkbox, and expand then reveals it.
        linSave.setVisibility(View.GONE);
        bodyParameterMainClass = new BodyParameterClass(generalHelper);
        swtchNotification = (Switch) findViewById(R.id.swtchNotification);

        tvMessageNoticationTitle = (TextView) findViewById(R.id.tvMessageNoticationTitle);
        tvMeetingNoticationTitle = (TextView) findViewById(R.id.tvMeetingNoticationTitle);

        checkAdminPollConducted = (CheckBox) findViewById(R.id.checkAdminPollConducted);
        checkAdminPostConducted = (CheckBox) findViewById(R.id.checkAdminPostConducted);
        checkNewActivity = (CheckBox) findViewById(R.id.checkNewActivity);
        checkOrganizerNotification = (CheckBox) findViewById(R.id.checkOrganizerNotification);
        checkMeetingRequest = (CheckBox) findViewById(R.id.checkMeetingRequest);
        checkChatNotification = (CheckBox) findViewById(R.id.checkChatNotification);
        checkProfileView = (CheckBox) findViewById(R.id.checkProfileView);
        checkBusinessCard = (CheckBox) findViewById(R.id.checkBusinessCard);

        relAdminPollConducted = (RelativeLayout) findViewById(R.id.relAdminPollConducted);
        relAdminPostConducted = (RelativeLayout) findViewById(R.id.relAdminPostConducted);
        relNewActivityOnMyPost = (RelativeLayout) findViewById(R.id.relNewActivityOnMyPost);
        relOrganizerNotificaion = (RelativeLayout) findViewById(R.id.relOrganizerNotificaion);
        relMeetingsNotificaion = (RelativeLayout) findViewById(R.id.relMeetingsNotificaion);
        relMessagesNotificaion = (RelativeLayout) findViewById(R.id.relMessagesNotificaion);
        relMeetingReminder = (RelativeLayout) findViewById(R.id.relMeetingReminder);
        relScheduleReminder = (RelativeLayout) findViewById(R.id.relScheduleReminder);
        relEventReminder = (RelativeLayout) findViewById(R.id.relEventReminder);
        relProfileViews = (RelativeLayout) findViewById(R.id.relProfileViews);
        relBusinesCards = (RelativeLayout) findViewById(R.id.relBusinesCards);

        // Every row starts hidden, and showHideCheckList makes visible only the subset that
        // matches cameFrom. The meeting, schedule and event reminder rows are never shown by this
        // class.
        relAdminPollConducted.setVisibility(View.GONE);
        relAdminPostConducted.setVisibility(View.GONE);
        relNewActivityOnMyPost.setVisibility(View.GONE);
        relOrganizerNotificaion.setVisibility(View.GONE);
        relMeetingsNotificaion.setVisibility(View.GONE);
        relMessagesNotificaion.setVisibility(View.GONE);
        relMeetingReminder.setVisibility(View.GONE);
        relScheduleReminder.setVisibility(View.GONE);
        relEventReminder.setVisibility(View.GONE);
        relProfileViews.setVisibility(View.GONE);
        relBusinesCards.setVisibility(View.GONE);

        // Set before the listener is attached, so this initial state change reaches no handler.
        swtchNotification.setChecked(false);

//        *********************** check for onChange listeners *******************************************************************************************************************************
        swtchNotification.setOnCheckedChangeListener(this);
        // All checkboxes share the one handler below, which branches on view id.
        checkAdminPollConducted.setOnCheckedChangeListener(this);
        checkAdminPostConducted.setOnCheckedChangeListener(this);
        checkBusinessCard.setOnCheckedChangeListener(this);
        checkNewActivity.setOnCheckedChangeListener(this);
        checkOrganizerNotification.setOnCheckedChangeListener(this);
        checkMeetingRequest.setOnCheckedChangeListener(this);
        checkChatNotification.setOnCheckedChangeListener(this);
        checkProfileView.setOnCheckedChangeListener(this);

        // Applies the grey/event-colour tint through the compat helper so it also works on API
        // levels below 21.
        CompoundButtonCompat.setButtonTintList(checkAdminPollConducted, colorStateList);
        CompoundButtonCompat.setButtonTintList(checkBusinessCard, colorStateList);
        CompoundButtonCompat.setButtonTintList(checkAdminPostConducted, colorStateList);
        CompoundButtonCompat.setButtonTintList(checkNewActivity, colorStateList);
        CompoundButtonCompat.setButtonTintList(checkOrganizerNotification, colorStateList);
        CompoundButtonCompat.setButtonTintList(checkMeetingRequest, colorStateList);
        CompoundButtonCompat.setButtonTintList(checkChatNotification, colorStateList);
        CompoundButtonCompat.setButtonTintList(checkProfileView, colorStateList);

        // according to the cameFrom show hide various checkboxes.
        showHideCheckList();
        // The fetch runs after the defaults are written, so a successful response replaces them
        // field by field.
        getNotificationSetting();

//        *************** on save button click save profile settings to settings
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // update profile settings and hide save button
                linSave.setVisibility(View.GONE);
                // Hides the bar right away and sends the current body. The bar returns when the
                // next user toggle calls expand, or when the save cannot be sent or fails.
                updateProfileSetting();
            }
        });
    }

    // get current user's existing settings
    public void getNotificationSetting() {
        // When offline, the else branch below shows the no-internet view rather than making the
        // call.
        if (InternetReachability.hasConnection(context)) {
            lin_no_search_result_found.setVisibility(View.GONE);
            // call api
            try {
                // show and dismiss are wrapped because the dialog can throw if the window is no
                // longer valid, and a failure there should not stop the request.
                loaderDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressBar.setVisibility(View.VISIBLE);
            // A separate body that carries only the notification type for the read.
            // bodyParameterMainClass is kept for the save.
            final BodyParameterClass requestBody = new BodyParameterClass(generalHelper);
            if (cameFrom.equalsIgnoreCase("pushnotification")) {
                requestBody.notificationType = "DESKTOP";
            } else if (cameFrom.equalsIgnoreCase("smsnotification")) {
                requestBody.notificationType = "SMS";
            } else if (cameFrom.equalsIgnoreCase("emailnotification")) {
                requestBody.notificationType = "EMAIL";
            }
            // The result arrives asynchronously, and both callbacks end by hiding the spinner and
            // showing the scroll view.
            allApiCalls.mainResonseApiCall(activity, "get_settings", requestBody, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    try {
                        // The dialog is closed before the response is inspected, so it closes on
                        // every path through onSuccess.
                        loaderDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (response != null) {
                        // Only status 200 fills the form. Any other status goes to
                        // generalHelper.statusCodeResponse with the status and message as strings.
                        if (response.getStatus() == 200) {
                            // if data is not null
                            if (response.getData() != null) {
                                System.out.println("Something with forgot pwd response - " + response.getStatus());
                                final Data data = response.getData();
                                // Only the first settings entry is read. A null or empty list
                                // leaves the checkboxes and body at their YES defaults.
                                if (data.getSettings() != null && data.getSettings().size() > 0 && data.getSettings().get(0) != null) {
//            ******************* if newPoll is false, set off the checkbox  ***********************************************************************
                                    if (data.getSettings().get(0).getNewPoll() != null && !data.getSettings().get(0).getNewPoll()) {
                                        notAllDisabled = true;
                                        // This programmatic setChecked does fire onCheckedChanged,
                                        // but isPressed() is false there, so no save bar or save
                                        // call follows from loading.
                                        checkAdminPollConducted.setChecked(false);
                                        bodyParameterMainClass.newPoll = "NO";
                                    } else {
                                        checkAdminPollConducted.setChecked(true);
                                        bodyParameterMainClass.newPoll = "YES";
                                    }
//            ******************* if newPost is false, set off the checkbox  ***********************************************************************
                                    if (data.getSettings().get(0).getNewPost() != null && !data.getSettings().get(0).getNewPost()) {
                                        notAllDisabled = true;
                                        checkAdminPostConducted.setChecked(false);
                                        bodyParameterMainClass.newPost = "NO";
                                    } else {
                                        checkAdminPostConducted.setChecked(true);
                                        bodyParameterMainClass.newPost = "YES";
                                    }
//            ******************* if businessCard is false, set off the checkbox  ***********************************************************************
                                    if (data.getSettings().get(0).getBusinessCard() != null && !data.getSettings().get(0).getBusinessCard()) {
                                        notAllDisabled = true;
                                        checkBusinessCard.setChecked(false);
                                        bodyParameterMainClass.businessCard = "NO";
                                    } else {
                                        checkBusinessCard.setChecked(true);
                                        bodyParameterMainClass.businessCard = "YES";
                                    }
//            ******************* if newPostActivity is false, set off the checkbox  ***********************************************************************
                                    if (data.getSettings().get(0).getNewPostActivity() != null && !data.getSettings().get(0).getNewPostActivity()) {
                                        notAllDisabled = true;
                                        checkNewActivity.setChecked(false);
                                        bodyParameterMainClass.newPostActivity = "NO";
                                    } else {
                                        checkNewActivity.setChecked(true);
                                        bodyParameterMainClass.newPostActivity = "YES";
                                    }
//            ******************* if pushFromOrganiser is false, set off the checkbox  ***********************************************************************
                                    if (data.getSettings().get(0).getPushFromOrganiser() != null && !data.getSettings().get(0).getPushFromOrganiser()) {
                                        notAllDisabled = true;
                                        checkOrganizerNotification.setChecked(false);
                                        bodyParameterMainClass.pushFromOrganiser = "NO";
                                    } else {
                                        checkOrganizerNotification.setChecked(true);
                                        bodyParameterMainClass.pushFromOrganiser = "YES";
                                    }
//            ******************* if newMeeting is false, set off the checkbox  ***********************************************************************
                                    if (data.getSettings().get(0).getNewMeeting() != null && !data.getSettings().get(0).getNewMeeting()) {
                                        notAllDisabled = true;
                                        checkMeetingRequest.setChecked(false);
                                        bodyParameterMainClass.newMeeting = "NO";
                                    } else {
                                        checkMeetingRequest.setChecked(true);
                                        bodyParameterMainClass.newMeeting = "YES";
                                    }
//            ******************* if newChat is false, set off the checkbox  ***********************************************************************
                                    if (data.getSettings().get(0).getNewChat() != null && !data.getSettings().get(0).getNewChat()) {
                                        notAllDisabled = true;
                                        checkChatNotification.setChecked(false);
                                        bodyParameterMainClass.newChat = "NO";
                                    } else {
                                        checkChatNotification.setChecked(true);
                                        bodyParameterMainClass.newChat = "YES";
                                    }
//            ******************* if newProfileView is false, set off the checkbox  ***********************************************************************
                                    if (data.getSettings().get(0).getNewProfileView() != null && !data.getSettings().get(0).getNewProfileView()) {
                                        notAllDisabled = true;
                                        checkProfileView.setChecked(false);
                                        bodyParameterMainClass.newProfileView = "NO";
                                    } else {
                                        checkProfileView.setChecked(true);
                                        bodyParameterMainClass.newProfileView = "YES";
                                    }
                                    // When at least one flag was off, this syncs the master
                                    // switch. For example, on the SMS screen with newMeeting
                                    // false, checkMeetingRequest is unchecked, so the switch is
                                    // turned on.
                                    if (notAllDisabled) {
                                        checkForSwitchSelection();
                                    }
                                }
                            }
                        } else {
                            // Lets the shared helper handle non-200 statuses. The string
                            // concatenation turns a null message into "null" rather than passing
                            // null.
                            generalHelper.statusCodeResponse(activity, context, response.getStatus() + "", response.getMessage() + "");
                        }
                    }

                    // Runs even when response is null or the status is not 200, so the form always
                    // becomes visible after the call.
                    progressBar.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(String msg) {
                    try {
                        loaderDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    progressBar.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // Offline path: the loader was never shown here, so dismiss is only a precaution. The
            // form is hidden and the empty-state image shows the internet icon.
            try {
                loaderDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            imgEmpty.setImageResource(R.drawable.internet);
            lin_no_search_result_found.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            // The first child of the content frame is the root of this layout, and the toast
            // helper uses it as its anchor view.
            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            generalHelper.showToastMessage(viewGroup, "No internet connection");
        }
    }

    // logic to check and uncheck the checkbox
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isPressed() is true only for touch-driven changes. This keeps the setChecked calls made
        // during loading, in setAllCheckBoxUnChecked and in checkForSwitchSelection from
        // re-entering this handler and looping or saving twice.
        if (compoundButton.isPressed()) {
            switch (compoundButton.getId()) {
                // The master switch saves immediately through setAllCheckBoxUnChecked, so the save
                // bar is hidden and not needed.
                case R.id.swtchNotification:
                    setAllCheckBoxUnChecked(isChecked);
                    linSave.setVisibility(View.GONE);
                    break;
                case R.id.checkAdminPollConducted:
                    if (isChecked) {
                        // Checkbox cases map checked to "YES" and unchecked to "NO" in the shared
                        // body. Nothing is sent until the user taps save.
                        bodyParameterMainClass.newPoll = "YES";
                    } else {
                        bodyParameterMainClass.newPoll = "NO";
                    }
                    // Keeps the master switch consistent with the new checkbox state. Turning off
                    // the last visible checkbox turns the switch on.
                    checkForSwitchSelection();
                    // expand is started only from GONE, so a second toggle does not restart the
                    // slide-in animation.
                    if (linSave.getVisibility() == View.GONE) {
                        expand(linSave);
                    }
                    break;
                case R.id.checkAdminPostConducted:
                    if (isChecked) {
                        bodyParameterMainClass.newPost = "YES";
                    } else {
                        bodyParameterMainClass.newPost = "NO";
                    }
                    checkForSwitchSelection();
                    if (linSave.getVisibility() == View.GONE) {
                        expand(linSave);
                    }
                    break;
                // Same pattern as the other cases, for the business card field.
                case R.id.checkBusinessCard:
                    if (isChecked) {
                        bodyParameterMainClass.businessCard = "YES";
                    } else {
                        bodyParameterMainClass.businessCard = "NO";
                    }
                    checkForSwitchSelection();
                    if (linSave.getVisibility() == View.GONE) {
                        expand(linSave);
                    }
                    break;
                case R.id.checkNewActivity:
                    if (isChecked) {
                        bodyParameterMainClass.newPostActivity = "YES";
                    } else {
                        bodyParameterMainClass.newPostActivity = "NO";
                    }
                    checkForSwitchSelection();
                    if (linSave.getVisibility() == View.GONE) {
                        expand(linSave);
                    }
                    break;
                case R.id.checkOrganizerNotification:
                    if (isChecked) {
                        bodyParameterMainClass.pushFromOrganiser = "YES";
                    } else {
                        bodyParameterMainClass.pushFromOrganiser = "NO";
                    }
                    checkForSwitchSelection();
                    if (linSave.getVisibility() == View.GONE) {
                        expand(linSave);
                    }
                    break;
                case R.id.checkMeetingRequest:
                    if (isChecked) {
                        bodyParameterMainClass.newMeeting = "YES";
                    } else {
                        bodyParameterMainClass.newMeeting = "NO";
                    }
                    checkForSwitchSelection();
                    if (linSave.getVisibility() == View.GONE) {
                        expand(linSave);
                    }
                    break;
                case R.id.checkChatNotification:
                    if (isChecked) {
                        bodyParameterMainClass.newChat = "YES";
                    } else {
                        bodyParameterMainClass.newChat = "NO";
                    }
                    checkForSwitchSelection();
                    if (linSave.getVisibility() == View.GONE) {
                        expand(linSave);
                    }
                    break;
                // The last checkbox case. A view id not listed here is ignored.
                case R.id.checkProfileView:
                    if (isChecked) {
                        bodyParameterMainClass.newProfileView = "YES";
                    } else {
                        bodyParameterMainClass.newProfileView = "NO";
                    }
                    checkForSwitchSelection();
                    if (linSave.getVisibility() == View.GONE) {
                        expand(linSave);
                    }
                    break;
            }
        }
    }

    // uncheck all shown checkboxes when state is true, check them otherwise, then save
    public void setAllCheckBoxUnChecked(boolean state) {
        // A checked master switch means every visible option is turned off, and an unchecked
        // switch turns them all back on. Only the fields for rows shown on this channel are
        // changed. For example, SMS touches newMeeting alone.
        if (state) {
            if (cameFrom.equalsIgnoreCase("pushnotification")) {
                // These calls do not reach onCheckedChanged's logic because the boxes are not
                // pressed, so the body fields are set explicitly below.
                checkAdminPollConducted.setChecked(false);
                checkAdminPostConducted.setChecked(false);
                checkBusinessCard.setChecked(false);
                checkNewActivity.setChecked(false);
                checkOrganizerNotification.setChecked(false);
                checkMeetingRequest.setChecked(false);
                checkChatNotification.setChecked(false);
                checkProfileView.setChecked(false);
                bodyParameterMainClass.newPoll = "NO";
                bodyParameterMainClass.newPost = "NO";
                bodyParameterMainClass.newPostActivity = "NO";
                bodyParameterMainClass.pushFromOrganiser = "NO";
                bodyParameterMainClass.newMeeting = "NO";
                bodyParameterMainClass.newChat = "NO";
                bodyParameterMainClass.newProfileView = "NO";
                bodyParameterMainClass.businessCard = "NO";
            } else if (cameFrom.equalsIgnoreCase("smsnotification")) {
                checkMeetingRequest.setChecked(false);
                bodyParameterMainClass.newMeeting = "NO";
            } else if (cameFrom.equalsIgnoreCase("emailnotification")) {
                checkMeetingRequest.setChecked(false);
                checkChatNotification.setChecked(false);
                checkProfileView.setChecked(false);
                bodyParameterMainClass.newMeeting = "NO";
                bodyParameterMainClass.newChat = "NO";
                bodyParameterMainClass.newProfileView = "NO";
            }
        } else {
            if (cameFrom.equalsIgnoreCase("pushnotification")) {
                checkAdminPollConducted.setChecked(true);
                checkAdminPostConducted.setChecked(true);
                checkBusinessCard.setChecked(true);
                checkNewActivity.setChecked(true);
                checkOrganizerNotification.setChecked(true);
                checkMeetingRequest.setChecked(true);
                checkChatNotification.setChecked(true);
                checkProfileView.setChecked(true);
                bodyParameterMainClass.newPoll = "YES";
                bodyParameterMainClass.newPost = "YES";
                bodyParameterMainClass.newPostActivity = "YES";
                bodyParameterMainClass.pushFromOrganiser = "YES";
                bodyParameterMainClass.newMeeting = "YES";
                bodyParameterMainClass.newChat = "YES";
                bodyParameterMainClass.newProfileView = "YES";
                bodyParameterMainClass.businessCard = "YES";
            } else if (cameFrom.equalsIgnoreCase("smsnotification")) {
                checkMeetingRequest.setChecked(true);
                bodyParameterMainClass.newMeeting = "YES";
            } else if (cameFrom.equalsIgnoreCase("emailnotification")) {
                checkMeetingRequest.setChecked(true);
                checkChatNotification.setChecked(true);
                checkProfileView.setChecked(true);
                bodyParameterMainClass.newMeeting = "YES";
                bodyParameterMainClass.newChat = "YES";
                bodyParameterMainClass.newProfileView = "YES";
            }
        }
        // Saves straight away with the new body, unlike checkbox toggles, which wait for the save
        // button.
        updateProfileSetting();
    }

    // check for switch selection
    public void checkForSwitchSelection() {
        // Computes the master switch from the visible checkboxes for this channel: on when all of
        // them are unchecked, off otherwise. On the email screen with only chat checked, the
        // condition fails, so the switch goes off.
        if (cameFrom.equalsIgnoreCase("pushnotification")) {
            // if every checkbox is off, turn the switch on, otherwise turn it off
            if (!checkAdminPollConducted.isChecked() && !checkAdminPostConducted.isChecked() && !checkBusinessCard.isChecked() && !checkNewActivity.isChecked()
                    && !checkOrganizerNotification.isChecked() && !checkMeetingRequest.isChecked() && !checkChatNotification.isChecked() && !checkProfileView.isChecked()) {
                // Checking state first avoids a redundant setChecked. Either way the change is not
                // pressed, so onCheckedChanged ignores it.
                if (!swtchNotification.isChecked()){
                    swtchNotification.setChecked(true);
                }
            } else {
                if (swtchNotification.isChecked()){
                    swtchNotification.setChecked(false);
                }
            }
        } else if (cameFrom.equalsIgnoreCase("smsnotification")) {
            // The SMS screen has only the meeting row, so that row alone decides the switch.
            if (!checkMeetingRequest.isChecked()) {
                if (!swtchNotification.isChecked()){
                    swtchNotification.setChecked(true);
                }
            } else {
                if (swtchNotification.isChecked()){
                    swtchNotification.setChecked(false);
                }
            }
        } else if (cameFrom.equalsIgnoreCase("emailnotification")) {
            // The email screen considers only the meeting, message and profile-view rows.
            if (!checkMeetingRequest.isChecked() && !checkChatNotification.isChecked() && !checkProfileView.isChecked()) {
                if (!swtchNotification.isChecked()){
                    swtchNotification.setChecked(true);
                }
            } else {
                if (swtchNotification.isChecked()){
                    swtchNotification.setChecked(false);
                }
            }
        }
    }

    // show and hide checkbox list according to the cameFrom value
    public void showHideCheckList() {
        // Writes YES defaults only for the fields this channel shows, and leaves other fields
        // untouched. These defaults stand until getNotificationSetting overwrites them.
        if (cameFrom.equalsIgnoreCase("pushnotification")) {
            // push notification page is coming, show all checkboxes except meeting, schedule and event reminders
            bodyParameterMainClass.newPoll = "YES";
            bodyParameterMainClass.newPost = "YES";
            bodyParameterMainClass.newPostActivity = "YES";
            bodyParameterMainClass.pushFromOrganiser = "YES";
            bodyParameterMainClass.newMeeting = "YES";
            bodyParameterMainClass.newChat = "YES";
            bodyParameterMainClass.newProfileView = "YES";
            bodyParameterMainClass.businessCard = "YES";
            relAdminPollConducted.setVisibility(View.VISIBLE);
            relAdminPostConducted.setVisibility(View.VISIBLE);
            relNewActivityOnMyPost.setVisibility(View.VISIBLE);
            relOrganizerNotificaion.setVisibility(View.VISIBLE);
            relMeetingsNotificaion.setVisibility(View.VISIBLE);
            relMessagesNotificaion.setVisibility(View.VISIBLE);
            relProfileViews.setVisibility(View.VISIBLE);
            relBusinesCards.setVisibility(View.VISIBLE);
        } else if (cameFrom.equalsIgnoreCase("smsnotification")) {
            // sms notification page is coming, show only meeting setting
            bodyParameterMainClass.newMeeting = "YES";
            // The SMS screen reveals only the meeting row.
            relMeetingsNotificaion.setVisibility(View.VISIBLE);
        } else if (cameFrom.equalsIgnoreCase("emailnotification")) {
            // email notification page is coming, show meeting, message and profile view settings
            bodyParameterMainClass.newMeeting = "YES";
            bodyParameterMainClass.newChat = "YES";
            bodyParameterMainClass.newProfileView = "YES";
            // The email screen reveals the meeting, messages and profile-view rows.
            relMeetingsNotificaion.setVisibility(View.VISIBLE);
            relMessagesNotificaion.setVisibility(View.VISIBLE);
            relProfileViews.setVisibility(View.VISIBLE);
        }
    }

    // expand layout
    public static void expand(final View v) {
        // Measures the view first, so its natural height is known before the height is forced to
        // 0.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targtetHeight = v.getMeasuredHeight();
        // Height 0 plus VISIBLE makes the view take part in layout while it starts collapsed.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        // Each frame sets the height to a fraction of the measured target and requests layout,
        // which grows the view from 0 to its full height.
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame (interpolatedTime 1), the height switches to WRAP_CONTENT, so
                // later content changes are not clipped to the measured height. For example, with
                // a target of 120 px at time 0.5, the height is 60.
                v.getLayoutParams().height = interpolatedTime == 1 ? LinearLayout.LayoutParams.WRAP_CONTENT : (int) (targtetHeight * interpolatedTime);
                v.requestLayout();
            }

            // Returning true tells the animation framework that this animation changes the view's
            // bounds.
            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // The duration is the target height in dp, used as milliseconds. A 96 px bar at density
        // 2.0 animates for 48 ms.
        a.setDuration((int) (targtetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    //   update profile setting when user tap on save button
    public void updateProfileSetting() {
        // The save request is sent only when a connection is available.
        if (InternetReachability.hasConnection(context)) {
            // call api
            try {
                loaderDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressBar.setVisibility(View.VISIBLE);
            // Sets the channel type on the shared body just before sending, with the same mapping
            // used for the read.
            if (cameFrom.equalsIgnoreCase("pushnotification")) {
                bodyParameterMainClass.notificationType = "DESKTOP";
            } else if (cameFrom.equalsIgnoreCase("smsnotification")) {
                bodyParameterMainClass.notificationType = "SMS";
            } else if (cameFrom.equalsIgnoreCase("emailnotification")) {
                bodyParameterMainClass.notificationType = "EMAIL";
            }
            // Sends the whole shared body, so every field written by showHideCheckList, the loader
            // and the toggles is included.
            allApiCalls.mainResonseApiCall(activity, "update_settings", bodyParameterMainClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    try {
                        loaderDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (response != null) {
                        if (response.getStatus() == 200) {
                            // A toast appears only when the server returns a non-empty message on
                            // success.
                            if (response.getMessage() != null && !response.getMessage().equalsIgnoreCase("")) {
                                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                generalHelper.showToastMessage(viewGroup, response.getMessage());
                            }
                        } else {
                            // Non-200 statuses are handed to the helper, this time with the
                            // activity as the context argument.
                            generalHelper.statusCodeResponse(activity, PushNotificationsActivity.this, response.getStatus() + "", response.getMessage() + "");
                        }
                    }
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError(String msg) {
                    // On failure the spinner and loader are cleared without restoring the
                    // checkboxes, so the screen keeps the user's unsaved choices, and the save bar
                    // is shown again, as offline, so they can be sent later.
                    linSave.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    try {
                        loaderDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Offline: the save bar is shown again so the unsaved choices can be sent later.
            linSave.setVisibility(View.VISIBLE);
            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            generalHelper.showToastMessage(viewGroup, "No internet connection");
        }
    }
}
