/*
 * Screen where a user enters an event ID and an event code to open an event in preview mode.
 * onCreate resets several stored flags and logs out any signed-in user. It then binds the views
 * through initialization and wires the submit button, the close view and a layout listener that
 * restyles the screen while the soft keyboard is open. Submitting calls previewAppCall, which
 * sends the pair to the preview_app endpoint, stores the returned event, API key and organiser
 * IDs, and runs constantData to start a state call. That call's callback, stateCallInterface,
 * reads stored flags to pick the next activity and finishes this one.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.torritra.R;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.api.StateCallAPI;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.models.statecall.StateCallResponse;
import com.torritra.reponsemodels.MainResponse;

import io.realm.Realm;

/**
 * Implements OnFocusChangeListener itself so both input fields share onFocusChange, which swaps
 * their underline views.
 */
public class PreviewAppActivity extends AppCompatActivity implements View.OnFocusChangeListener {

    /**
     * Shared client obtained through AllApiCalls.singleInstance in initialization; here it sends
     * only the preview_app request.
     */
    private AllApiCalls allApiCalls;
    private ScrollView scrollView;
    private Button btnSubmit;
    private EditText etEventId;
    private EditText etEventCode;
    private LinearLayout linearBackground;
    private RelativeLayout linearTorritra;
    private RelativeLayout relSemiCircle;
    private RelativeLayout relativePreviewApp;
    private Context context;
    private Activity activity;
    private GeneralHelper generalHelper;
    /**
     * Tapping this view calls System.exit(0), which ends the whole process rather than only this
     * activity.
     */
    private View closeView;
    private Typeface typefaceRegular;
    /**
     * Hex colour string parsed with Color.parseColor in initialization to tint the active
     * underlines, both input layouts, the button and the spinner. It must stay in a format
     * parseColor accepts, or initialization throws IllegalArgumentException. It is public, static
     * and not final, so a change affects only views tinted after the change.
     */
    public static String PREVIEW_APP_COLOR = "#717fb6";
    /**
     * The four underline views form an active/inactive pair for each field, and onFocusChange
     * keeps exactly one view of each pair visible.
     */
    private View eventIdInactive;
    private View eventCodeInactive;
    private View eventCodeActive;
    private View eventIdActive;
    private TextInputLayout input_layout_event_id;
    private TextInputLayout input_layout_event_code;
    /**
     * Assigned only on API 16 and up. The keyboard listener touches it only on API 21 and up,
     * which lies inside that range, so it is never null there.
     */
    private Window window;
    private Realm realm;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_app);
        activity = this;
        context = getApplicationContext();
        generalHelper = new GeneralHelper(context);
        // Must run before initialization, which applies this typeface to both fields.
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        // From API 16 the layout extends under the status bar with stable insets, so content does
        // not resize when system bars change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            window = this.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // setStatusBarColor takes effect only when the window draws system bar backgrounds and
            // is not translucent, so both flags are changed before the colour is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                // finally change the color
                window.setStatusBarColor(Color.WHITE);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                //for version M
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // this will request for make status bar icons to dark
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(Color.WHITE);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        }

        // commit writes synchronously, so the flag is stored before any state call can read it.
        // stateCallData reads this key, and with it true it takes the first-time branch.
        SharedPreferences sharedPreferences = getSharedPreferences("ShaPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("firstTimeIntroScreen", true);
        editor.commit();
        // With acceptance reset to false, stateCallData passes through the consent check before
        // login or the main screen, unless something sets the flag again in between.
        generalHelper.saveBoolPreferences(Utility.TERMS_AND_CONDITION_ACCEPTED, false);
        generalHelper.clearPrefernce(context, "preview_activity");
        // The device token preference is written on a short-lived separate thread instead of the
        // UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                generalHelper.savePreferences(Utility.DEVICE_TOKEN, "" + "");
            }
        }).start();
        try {
            FirebaseInstanceId.getInstance().getToken();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // A user still signed in is logged out through logoutAPI with a null callback, so nothing
        // here waits for that call to finish.
        if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
            generalHelper.logoutAPI(context, null);
        }

        // Views are bound here, so the listeners set below must come after this call or they would
        // dereference null fields.
        initialization();

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are trimmed before the check, so input made only of spaces counts as
                // empty. The event ID is checked first, so with both fields blank only the event
                // ID message appears.
                if (etEventId.getText().toString().trim().isEmpty()) {
                    // The first child of the android.R.id.content frame is the root of this
                    // activity's own layout, and it is passed to showToastMessage as the view to
                    // show the message in.
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, getResources().getString(R.string.please_enter_event_id));
                } else if (etEventCode.getText().toString().trim().isEmpty()) {
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, getResources().getString(R.string.please_enter_event_code));
                } else {
                    // The spinner shown here is hidden later, by the callbacks of previewAppCall
                    // or by the state call's callback.
                    progressBar.setVisibility(View.VISIBLE);
                    generalHelper.hideSoftKeyboard(activity);
                    previewAppCall(etEventId.getText().toString().trim(), etEventCode.getText().toString().trim());
                }
            }
        });

        // Runs on every layout pass of the root, so the keyboard state is checked again each time
        // the visible frame changes.
        relativePreviewApp.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        relativePreviewApp.getWindowVisibleDisplayFrame(r);
                        int screenHeight = relativePreviewApp.getRootView().getHeight();

                        // r.bottom is the position above soft keypad or device button.
                        // if keypad is shown, the r.bottom is smaller than that before.
                        int keypadHeight = screenHeight - r.bottom;
                        LinearLayout.LayoutParams textParams;
                        if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                            // keyboard is opened
                            textParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    0, 2
                            );
                            // only a change of weight re-lays out: every new layout would call this listener again
                            if (((LinearLayout.LayoutParams) relSemiCircle.getLayoutParams()).weight != textParams.weight) relSemiCircle.setLayoutParams(textParams);
                            scrollView.setBackgroundColor(getResources().getColor(R.color.background));
                            linearTorritra.setVisibility(View.GONE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                window.setStatusBarColor(Color.TRANSPARENT);
                            }
                        } else {
                            // keyboard is closed
                            textParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    0, 1.1f
                            );
                            if (((LinearLayout.LayoutParams) relSemiCircle.getLayoutParams()).weight != textParams.weight) relSemiCircle.setLayoutParams(textParams);
                            scrollView.setBackgroundColor(getResources().getColor(R.color.white));
                            linearTorritra.setVisibility(View.VISIBLE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                window.setStatusBarColor(Color.WHITE);
                            }
                        }
                    }
                });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.exit(0);
            }
        });

    }

    /**
     * Must run after setContentView, because every findViewById here reads the inflated
     * activity_preview_app layout. It also makes this activity the focus listener for both fields
     * and tints the themed views with PREVIEW_APP_COLOR.
     */
    public void initialization() {
        allApiCalls = AllApiCalls.singleInstance(context);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        etEventId = (EditText) findViewById(R.id.etEventId);
        etEventCode = (EditText) findViewById(R.id.etEventCode);
        relativePreviewApp = (RelativeLayout) findViewById(R.id.relativePreviewApp);
        linearBackground = (LinearLayout) findViewById(R.id.linearBackground);
        linearTorritra = (RelativeLayout) findViewById(R.id.linearTorritra);
        relSemiCircle = (RelativeLayout) findViewById(R.id.relSemiCircle);
        closeView = findViewById(R.id.closeView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        eventCodeInactive = findViewById(R.id.eventCodeInactive);
        eventCodeActive = findViewById(R.id.eventCodeActive);
        eventIdActive = findViewById(R.id.eventIdActive);
        eventIdInactive = findViewById(R.id.eventIdInactive);
        input_layout_event_id = (TextInputLayout) findViewById(R.id.input_layout_event_id);
        input_layout_event_code = (TextInputLayout) findViewById(R.id.input_layout_event_code);
        etEventId.setTypeface(typefaceRegular);
        etEventCode.setTypeface(typefaceRegular);
        etEventId.setOnFocusChangeListener(this);
        etEventCode.setOnFocusChangeListener(this);
        // Only the active underlines get the accent colour; the inactive ones keep whatever the
        // layout gives them.
        eventCodeActive.setBackgroundColor(Color.parseColor(PREVIEW_APP_COLOR));
        eventIdActive.setBackgroundColor(Color.parseColor(PREVIEW_APP_COLOR));
        generalHelper.setInputTextLayoutColor(Color.parseColor(PREVIEW_APP_COLOR), input_layout_event_id);
        generalHelper.setInputTextLayoutColor(Color.parseColor(PREVIEW_APP_COLOR), input_layout_event_code);
        btnSubmit.setBackgroundColor(Color.parseColor(PREVIEW_APP_COLOR));
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(PREVIEW_APP_COLOR), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        Animation slide = AnimationUtils.loadAnimation(context,
                R.anim.scale_text);
        switch (view.getId()) {
            case R.id.etEventId:
                if (b) {
                    eventIdInactive.setVisibility(View.GONE);
                    eventIdActive.setVisibility(View.VISIBLE);
                    eventIdActive.startAnimation(slide);
                } else {
                    eventIdInactive.setVisibility(View.VISIBLE);
                    eventIdActive.setVisibility(View.GONE);
                    eventIdInactive.startAnimation(slide);
                }
                break;
            case R.id.etEventCode:
                if (b) {
                    eventCodeInactive.setVisibility(View.GONE);
                    eventCodeActive.setVisibility(View.VISIBLE);
                    eventCodeActive.startAnimation(slide);
                } else {
                    eventCodeInactive.setVisibility(View.VISIBLE);
                    eventCodeActive.setVisibility(View.GONE);
                    eventCodeInactive.startAnimation(slide);
                }
                break;
        }
    }

    /**
     * Without a connection it shows a message and sends nothing. Otherwise the button is disabled
     * before the request so repeated taps cannot send it twice, and both callbacks enable it
     * again.
     */
    public void previewAppCall(String event_id, String code) {
        if (InternetReachability.hasConnection(context)) {
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.event_id = event_id;
            bodyParameterClass.code = code;
            btnSubmit.setEnabled(false);
            allApiCalls.mainResonseApiCall(activity, "preview_app", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    // Only status 200 with a data object goes on to constantData. In that case the
                    // spinner stays up, because the state call follows.
                    if (mainResponse != null) {
                        if (mainResponse.getStatus() == 200) {
                            if (mainResponse.getData() != null) {

                                // Each value is saved under a preview-specific key and under the
                                // general key read elsewhere; for example, stateCallData reads
                                // EVENT_ID. A null or empty value is skipped, which leaves any
                                // value stored earlier under those keys in place.
                                if (mainResponse.getData().getEventId() != null) {
                                    generalHelper.savePreferences(Utility.PREVIEW_APP_EVENT_ID, "" + mainResponse.getData().getEventId());
                                    generalHelper.savePreferences(Utility.EVENT_ID, "" + mainResponse.getData().getEventId());
                                }
                                if (mainResponse.getData().getApiKey() != null && !mainResponse.getData().getApiKey().isEmpty()) {
                                    generalHelper.savePreferences(Utility.PREVIEW_APP_API_KEY, "" + mainResponse.getData().getApiKey());
                                    generalHelper.savePreferences(Utility.API_KEY, "" + mainResponse.getData().getApiKey());
                                }
                                if (mainResponse.getData().getOrganiserId() != null) {
                                    generalHelper.savePreferences(Utility.PREVIEW_APP_ORGANISER_ID, "" + mainResponse.getData().getOrganiserId());
                                    generalHelper.savePreferences(Utility.ORGANIZER_ID, "" + mainResponse.getData().getOrganiserId());
                                }
                                // Set whenever data is present, even when some of the IDs above
                                // were null and not saved.
                                generalHelper.saveBoolPreferences(Utility.IS_PREVIEW_APP_EVENT_LOGGEDIN, true);
                                // No navigation happens here. constantData starts the state call,
                                // and routing happens later in stateCallData.
                                constantData();
                            } else {
                                try {
                                    progressBar.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // For a status other than 200, the spinner is hidden and the server's
                            // message is shown only if it is non-null and non-empty.
                            try {
                                progressBar.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (mainResponse.getMessage() != null && !mainResponse.getMessage().isEmpty()) {
                                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                generalHelper.showToastMessage(viewGroup, mainResponse.getMessage());
                            }
                        }
                    } else {
                        try {
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs after every onSuccess branch, including the one that moved on to
                    // constantData, so the button is enabled again while the state call runs.
                    btnSubmit.setEnabled(true);
                }

                @Override
                public void onError(String message) {
                    // Any request failure resets the button and the spinner, so the user can
                    // submit again.
                    btnSubmit.setEnabled(true);
                    try {
                        progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            generalHelper.showToastMessage(viewGroup, "No internet connection");
        }
    }

    /**
     * Starts the state call by constructing StateCallAPI with stateCallInterface as its callback;
     * the result arrives later in stateCallData. An exception thrown while starting is caught and
     * printed to standard output, and the spinner is left as it was.
     */
    public void constantData() {
        try {
            if (InternetReachability.hasConnection(this)) {
                new StateCallAPI(activity, "SplashActivity", false, stateCallInterface);
            } else {
                try {
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(viewGroup, "No internet connection");
            }
        } catch (Exception e) {
            System.out.println("Something with splash screen exception -- " + e.getMessage());
        }
    }

    private StateCallResponse stateCallResponse;
    /**
     * Callback for the state call started in constantData. Only code "200", compared ignoring
     * case, leads to navigation; afterwards the spinner is hidden and finish() removes this
     * screen. Any other code only hides the spinner and keeps the user on the form.
     */
    private StateCallAPI.StateCallInterface stateCallInterface = new StateCallAPI.StateCallInterface() {
        @Override
        public void stateCallData(String code, String message, StateCallResponse stateCallResponse) {
            if (code.equalsIgnoreCase("200")) {

                SharedPreferences sharedPreferences = getSharedPreferences("ShaPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                // getBoolean defaults to true, and onCreate stores true, so this branch is taken
                // unless the flag was cleared in between. In it, the flag is cleared and
                // IntroductionActivity opens unless EVENT_ID equals one of the two IDs compared
                // here. For those two IDs, routing follows the same tree as the else branch.
                if (sharedPreferences.getBoolean("firstTimeIntroScreen", true)) {
                    if (!generalHelper.loadPreferences(Utility.EVENT_ID).equalsIgnoreCase("481") && !generalHelper.loadPreferences(Utility.EVENT_ID).equalsIgnoreCase("475")) {
                        editor.putBoolean("firstTimeIntroScreen", false);
                        editor.commit();
                        Intent intent = new Intent(activity, IntroductionActivity.class);
                        intent.putExtra("stateCallModel", stateCallResponse);
                        startActivity(intent);
                    } else {
                        // This routing tree appears in both branches. With terms accepted, a
                        // logged-in user goes to OnBoardingActivity when IS_ONBOARDING is "1" and
                        // ONBOARDINGDONE is not "YES", and otherwise to MainActivityWithSidePanel.
                        // A logged-out user goes to LoginActivity when IS_LOGIN_COMPULSORY is
                        // "YES", and otherwise to the main screen.
                        if (generalHelper.loadBoolPreferences(Utility.TERMS_AND_CONDITION_ACCEPTED)) {
                            if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                                // Example: IS_ONBOARDING "1" with ONBOARDINGDONE "no" opens
                                // onboarding. ONBOARDINGDONE "yes" matches "YES" ignoring case, so
                                // it opens the main screen.
                                if (generalHelper.loadPreferences(Utility.IS_ONBOARDING).equalsIgnoreCase("1") && !(generalHelper.loadPreferences(Utility.ONBOARDINGDONE).equalsIgnoreCase("YES"))) {
                                    String firstName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
                                    String lastName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME);
                                    // OnBoardingActivity receives the stored designation, the
                                    // first and last name joined by one space, the original
                                    // profile image and the target ID, with cameFrom set to
                                    // "LoginActivity".
                                    Intent intent = new Intent(getApplicationContext(), OnBoardingActivity.class);
                                    intent.putExtra("cameFrom", "LoginActivity");
                                    intent.putExtra("designation", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_DESIGNATION));
                                    intent.putExtra("name", firstName + " " + lastName);
                                    intent.putExtra("profileImg", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));
                                    intent.putExtra("targetId", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(activity, MainActivityWithSidePanel.class);
                                    startActivity(intent);
                                }
                            } else {
                                if (generalHelper.loadPreferences(Utility.IS_LOGIN_COMPULSORY).equalsIgnoreCase("YES")) {
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(activity, MainActivityWithSidePanel.class);
                                    startActivity(intent);
                                }
                            }
                        } else {
                            // When terms are not accepted and IS_SHOW_CONSENT_SETTING is exactly
                            // "1", the user is sent to TermsAndConditionsActivity. Otherwise
                            // acceptance is stored as true and the same login and onboarding
                            // routing runs at once.
                            if (generalHelper.loadPreferences(Utility.IS_SHOW_CONSENT_SETTING).equals("1")) {
                                Intent intent = new Intent(activity, TermsAndConditionsActivity.class);
                                startActivity(intent);
                            } else {
                                generalHelper.saveBoolPreferences(Utility.TERMS_AND_CONDITION_ACCEPTED, true);
                                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                                    if (generalHelper.loadPreferences(Utility.IS_ONBOARDING).equalsIgnoreCase("1") && !(generalHelper.loadPreferences(Utility.ONBOARDINGDONE).equalsIgnoreCase("YES"))) {
                                        String firstName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
                                        String lastName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME);
                                        Intent intent = new Intent(getApplicationContext(), OnBoardingActivity.class);
                                        intent.putExtra("cameFrom", "LoginActivity");
                                        intent.putExtra("designation", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_DESIGNATION));
                                        intent.putExtra("name", firstName + " " + lastName);
                                        intent.putExtra("profileImg", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));
                                        intent.putExtra("targetId", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getApplicationContext(), MainActivityWithSidePanel.class);
                                        startActivity(intent);
                                    }
                                } else {
                                    if (generalHelper.loadPreferences(Utility.IS_LOGIN_COMPULSORY).equalsIgnoreCase("YES")) {
                                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getApplicationContext(), MainActivityWithSidePanel.class);
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Reached when the first-time flag is already false: the same routing as
                    // above, without the introduction screen.
                    if (generalHelper.loadBoolPreferences(Utility.TERMS_AND_CONDITION_ACCEPTED)) {
                        if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                            if (generalHelper.loadPreferences(Utility.IS_ONBOARDING).equalsIgnoreCase("1") && !(generalHelper.loadPreferences(Utility.ONBOARDINGDONE).equalsIgnoreCase("YES"))) {
                                String firstName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
                                String lastName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME);
                                Intent intent = new Intent(getApplicationContext(), OnBoardingActivity.class);
                                intent.putExtra("cameFrom", "LoginActivity");
                                intent.putExtra("designation", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_DESIGNATION));
                                intent.putExtra("name", firstName + " " + lastName);
                                intent.putExtra("profileImg", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));
                                intent.putExtra("targetId", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(activity, MainActivityWithSidePanel.class);
                                startActivity(intent);
                            }
                        } else {
                            if (generalHelper.loadPreferences(Utility.IS_LOGIN_COMPULSORY).equalsIgnoreCase("YES")) {
                                Intent intent = new Intent(activity, LoginActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(activity, MainActivityWithSidePanel.class);
                                startActivity(intent);
                            }
                        }
                    } else {
                        if (generalHelper.loadPreferences(Utility.IS_SHOW_CONSENT_SETTING).equals("1")) {
                            Intent intent = new Intent(activity, TermsAndConditionsActivity.class);
                            startActivity(intent);
                        } else {
                            generalHelper.saveBoolPreferences(Utility.TERMS_AND_CONDITION_ACCEPTED, true);
                            if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                                if (generalHelper.loadPreferences(Utility.IS_ONBOARDING).equalsIgnoreCase("1") && !(generalHelper.loadPreferences(Utility.ONBOARDINGDONE).equalsIgnoreCase("YES"))) {
                                    String firstName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
                                    String lastName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME);
                                    Intent intent = new Intent(getApplicationContext(), OnBoardingActivity.class);
                                    intent.putExtra("cameFrom", "LoginActivity");
                                    intent.putExtra("designation", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_DESIGNATION));
                                    intent.putExtra("name", firstName + " " + lastName);
                                    intent.putExtra("profileImg", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));
                                    intent.putExtra("targetId", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getApplicationContext(), MainActivityWithSidePanel.class);
                                    startActivity(intent);
                                }
                            } else {
                                if (generalHelper.loadPreferences(Utility.IS_LOGIN_COMPULSORY).equalsIgnoreCase("YES")) {
                                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getApplicationContext(), MainActivityWithSidePanel.class);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }
                // Runs once an activity has been started. finish() means Back does not return to
                // the preview form.
                try {
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            } else {
                // For a non-200 state call the user stays on the form with the spinner hidden; the
                // submit button was already enabled again after the preview call.
                try {
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
