/*
 * Runs the sign-up screen. It collects name, email, password, confirmation and phone details,
 * validates them and posts them to the register endpoint, or signs the user up through Facebook,
 * Google or LinkedIn and posts the provider profile and token to the social-login endpoint. Both
 * paths end in near-identical response handlers. These copy the returned profile into preferences
 * through GeneralHelper, mark the user logged in, and reconnect the shared socket so its connect
 * handler sends the new access token. They then open onboarding or the main screen. Theme colour,
 * visible social buttons, the terms row and the default phone code all come from preferences read
 * in intView, which onCreate calls after reading the intent extras.
 */
package com.torritra.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.code.linkedinapi.client.oauth.LinkedInRequestToken;
import com.google.gson.JsonParser;
import com.torritra.R;
import com.torritra.api.APIInterfaceClass;
import com.torritra.api.ApiClient;
import com.torritra.application.ChatApplication;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.Utility;
import com.torritra.interfaces.SelectedPhoneCode;
import com.torritra.linkedin.LinkedInAuthDialog;
import com.torritra.linkedin.LinkedInHelperNew;
import com.torritra.linkedin.linkedinmodels.LinkedinPersonData;
import com.torritra.models.BodyParameterClass;
import com.torritra.models.loginAndSignup.LoginAndSignupResponse;
import com.torritra.models.socialLogin.SocialLoginResponse;
import com.torritra.models.statecall.StateCallResponse;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity registers itself as focus, click and text listener for its own views and as the
 * SelectedPhoneCode target. onCreate must run intView only after generalHelper, the typefaces and
 * emailId are set, because intView reads all three.
 */
public class SignUpActivity extends AppCompatActivity implements View.OnFocusChangeListener, View.OnClickListener, TextWatcher, SelectedPhoneCode {
    /**
     * Request code checked in onActivityResult; a non-cancelled result under it restarts Google
     * sign-in with the same steps as loginWithGoogle.
     */
    private static final int ACCOUNT_PICKER_REQUEST_CODE = 1;
    /**
     * Static handle assigned in onCreate and set to null in onDestroy, so a holder of the field
     * reaches this instance's phoneCode only while the activity exists.
     */
    public static SelectedPhoneCode selectedPhoneCode;
    /**
     * Mask state for etConfirmPassword, toggled by ivViewPassword: 1 means the text is masked and
     * the next tap shows it; 0 means it is shown and the next tap masks it.
     */
    int flag = 1;
    private ImageView ivBackButton, ivViewPassword, ivEventLogo;
    private EditText etFirstName, etLastName, etEmail, etPassword, etConfirmPassword, etPhone, etPhoneCode;
    private TextInputLayout input_layout_firstName, input_layout_lastName, input_layout_email, input_layout_password,
            input_layout_confirm_password, input_layout_phone, input_layout_phone_code;
    private TextView tvHaveAccount, tvDiffrentUser, tvInfo, tvTerms, tvLogin;
    /**
     * Each input has an inactive and an active underline view. onFocusChange shows one view of
     * each pair, and intView paints the active ones with the EVENT_COLOR preference.
     */
    private View phnInactive, phnActive, phnCodeInactive, phnCodeActive, cnfrmPasswordInactive, cnfrmPasswordActive, emailInactive, emailActive, passwordInactive, passwordActive, lnameInactive, lnameActive, fnameInactive, fnameActive;
    private Button btnSignUp;
    private Typeface typefaceRegular, typefaceMedium;
    private GeneralHelper generalHelper;
    private Spinner spinnerPhoneCode;
    /**
     * Spinner entries in the form "dial_code name", with the placeholder "Code" at index 0 once
     * populateSpinner finishes.
     */
    private List<String> phoneCodeData;
    /**
     * Index chosen by populateSpinner or getCountryCode when an entry matches the given country;
     * -1 means no match, so the spinner stays on "Code".
     */
    private int posSpinnerDefault = -1;
    /**
     * Dial code from the last spinner selection, taken as the text before the first space;
     * signUpAPI reads etPhoneCode, not this field.
     */
    private String countryCode = "";
    private LinearLayout linearBackButton, linearBackground, linear_Main, linear_PhoneCode, linear_Phone, linear_ConfirmPassword, linear_Password, linear_Email, linear_LastName, linear_FirstName, linear_Torritra, linear_Social, linTermsOfService, linearFacebook, linearGoogle, linearLinkedIn;
    private RelativeLayout relativeSignUpScreen;
    private Window window;
    private RelativeLayout relPhoneCode;
    /**
     * Prefilled email from the "emailId" extra; stays "" when the extra is absent or empty, and
     * intView writes it into the disabled email field.
     */
    private String emailId = "";

    /**
     * Profile values parsed from the Facebook Graph reply in facebookCallback and passed to
     * socialLogin; tokenFB holds the access token string.
     */
    private String fbEmail, fbName, fbId, fbFirstName = "", fbLastName = "", profileUrl = "", tokenFB = "";
    /**
     * Read permissions requested when the Facebook button is clicked, filled in intView with email
     * and public profile.
     */
    private ArrayList<String> permissions;
    /**
     * Static so the static logOutFromFaceBookNew can revoke permissions for the last Facebook
     * login; it stays null until facebookCallback succeeds.
     */
    public static AccessToken fbAccessToken;
    /**
     * Built in intView with enableAutoManage, so the client connects and disconnects with this
     * activity's lifecycle. loginWithGoogle and onActivityResult only proceed while it reports
     * connected.
     */
    public static GoogleApiClient mGoogleApiClient;
    /**
     * Request code for the Google sign-in intent; onActivityResult routes results with this code
     * to googleSignInResult instead of the Facebook callback manager.
     */
    private final static int RC_SIGN_IN = 9001;

    /**
     * Created at field initialisation so registerCallback in intView and onActivityResult use the
     * same manager. Facebook results only reach facebookCallback when onActivityResult forwards
     * them here.
     */
    private CallbackManager callbackManager = CallbackManager.Factory.create();

    // Linked In
    private LinkedInHelperNew linkedInHelperNew;
    private LinkedinPersonData mCurrentPerson;
    /**
     * OAuth values read from the "LIKEDIN_OAUTH" preferences in onCreate. getString with a null
     * default leaves null here when nothing was saved, and the LinkedIn click passes both values
     * to fetchInfo.
     */
    private String token = "", tokenSecret = "";
    /**
     * Only onLoadedURI acts: it hands the loaded URI to linkedInHelperNew.authenticationFinish.
     * Both onVerify overloads are empty.
     */
    LinkedInAuthDialog.OnVerifyListener onVerifyListener = new LinkedInAuthDialog.OnVerifyListener() {
        @Override
        public void onVerify(String verifier) {
        }

        @Override
        public void onVerify(String request_token_secret, LinkedInRequestToken accessToken) {
        }

        @Override
        public void onLoadedURI(Uri uri) {
            linkedInHelperNew.authenticationFinish(uri);
        }
    };

    /**
     * Model received under "stateCallModel" and handed back to LoginActivity by tvLogin and
     * onBackPressed; it stays null when the extra was not sent.
     */
    private StateCallResponse stateCallResponse;

    /**
     * Shared socket obtained from ChatApplication in onCreate; both response handlers disconnect
     * and reconnect it after saving a new access token.
     */
    private Socket socket;
    /**
     * Runs on connect. It gathers the event, organiser, key, token, device and location values
     * from preferences plus the current zone time, and emits them as the "community" event.
     * Because it reads ACCESS_TOKEN at call time, a reconnect after login sends the freshly saved
     * token.
     */
    public Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            System.out.println("Something with socket connected Chat Application");
            JSONObject obj = new JSONObject();
            try {
                obj.put("event_id", generalHelper.loadPreferences(Utility.EVENT_ID));
                obj.put("organiser_id", generalHelper.loadPreferences(Utility.ORGANIZER_ID));
                obj.put("api_key", generalHelper.loadPreferences(Utility.API_KEY));
                obj.put("access_token", generalHelper.loadPreferences(Utility.ACCESS_TOKEN));
                obj.put("device_token", generalHelper.loadPreferences(Utility.DEVICE_TOKEN));
                obj.put("device_type", Utility.DEVICE_TYPE);
                obj.put("device_name ", generalHelper.loadPreferences(Utility.DEVICE_NAME));
                obj.put("app_version ", generalHelper.loadPreferences(Utility.APP_VERSION));
                obj.put("ip", generalHelper.loadPreferences(Utility.DEVICE_IP));
                obj.put("lat", generalHelper.loadPreferences(Utility.LAT));
                obj.put("lng", generalHelper.loadPreferences(Utility.LONG));
                obj.put("current_time_stamp ", String.valueOf(generalHelper.getCurrentTimeInTimeZone()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("Something with socket emit yolo chat app");
            socket.emit("community", obj);
        }
    };

    /**
     * Builds the same payload as onConnect from preferences at call time and emits it as
     * "disconnect_user".
     */
    public Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("event_id", generalHelper.loadPreferences(Utility.EVENT_ID));
                obj.put("organiser_id", generalHelper.loadPreferences(Utility.ORGANIZER_ID));
                obj.put("api_key", generalHelper.loadPreferences(Utility.API_KEY));
                obj.put("access_token", generalHelper.loadPreferences(Utility.ACCESS_TOKEN));
                obj.put("device_token", generalHelper.loadPreferences(Utility.DEVICE_TOKEN));
                obj.put("device_type", Utility.DEVICE_TYPE);
                obj.put("device_name ", generalHelper.loadPreferences(Utility.DEVICE_NAME));
                obj.put("app_version ", generalHelper.loadPreferences(Utility.APP_VERSION));
                obj.put("ip", generalHelper.loadPreferences(Utility.DEVICE_IP));
                obj.put("lat", generalHelper.loadPreferences(Utility.LAT));
                obj.put("lng", generalHelper.loadPreferences(Utility.LONG));
                obj.put("current_time_stamp ", String.valueOf(generalHelper.getCurrentTimeInTimeZone()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("Something with socket emit");
            socket.emit("disconnect_user", obj);
            System.out.println("Something with socket disconnected Chat Application");
        }
    };

    /**
     * Runs on every resume, including the first one right after onCreate, when fbAccessToken may
     * still be null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        logOutFromFaceBookNew(this);
    }

    /**
     * Without a connection it does nothing. Otherwise it sends an async DELETE to
     * "/me/permissions/" with the stored static token and logs out of LoginManager when the
     * request completes. Exceptions while building or sending the request are printed and dropped.
     */
    public static void logOutFromFaceBookNew(final Context mContext) {
        boolean isNetworkPresent = InternetReachability.hasConnection(mContext);
        if (isNetworkPresent) {
            try {
                new GraphRequest(
                        fbAccessToken,
                        "/me/permissions/",
                        null,
                        HttpMethod.DELETE,
                        new GraphRequest.Callback() {
                            @Override
                            public void onCompleted(GraphResponse graphResponse) {
                                // Runs on completion whatever the Graph response holds, success or
                                // error.
                                LoginManager.getInstance().logOut();
                                Log.e("LoginSocial", "Logout from facebook !");
                            }
                        }).executeAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private LoaderDialog loaderDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Published before intView wires the phone code listeners, so the static handle already
        // points at this instance when the selection screen can first be opened.
        selectedPhoneCode = this;
        generalHelper = new GeneralHelper(getApplicationContext());
        // The Facebook SDK is initialised before intView registers the Facebook callback with
        // LoginManager.
        FacebookSdk.sdkInitialize(this);
        // The cast requires the application object to be a ChatApplication; any other class throws
        // ClassCastException here.
        socket = ((ChatApplication) getApplication()).getSocket();
        // Linked In..
        linkedInHelperNew = new LinkedInHelperNew(this, onVerifyListener);
        // Registers loadPersonInformation, which turns a LinkedIn profile into a socialLogin call.
        linkedInHelperNew
                .setOnOnLoadPersonInformationListioner(loadPersonInformation);
        // The preference file name is used exactly as written; the LinkedIn click removes keys
        // from the same file and loadPersonInformation reads them again.
        SharedPreferences pref = getSharedPreferences("LIKEDIN_OAUTH", MODE_PRIVATE);
        token = pref.getString("token", null);
        tokenSecret = pref.getString("tokenSecret", null);

        // Lets content draw behind the status bar on API 16 and above. From API 21 the status bar
        // is painted white, and from API 23 the light-status-bar flag darkens its icons so they
        // stay visible on white. window is assigned only here, on API 16 and above, and the
        // keyboard listener touches it only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            window = this.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.WHITE);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(Color.WHITE);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }


        // The fonts must be loaded before intView applies them to the fields and buttons.
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);

        // Both extras are optional; without them stateCallResponse stays null and emailId stays
        // "".
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("stateCallModel")) {
                stateCallResponse = (StateCallResponse) getIntent().getSerializableExtra("stateCallModel");
            }
            if (getIntent().getExtras().containsKey("emailId")) {
                if (!getIntent().getExtras().getString("emailId").isEmpty()) {
                    emailId = getIntent().getExtras().getString("emailId");
                }
            }
        }
        intView();
    }

    /**
     * Binds every view, applies colours and fonts from preferences, wires listeners, fills the
     * phone code spinner and configures Facebook and Google sign-in. It relies on generalHelper,
     * the typefaces and emailId already being set by onCreate.
     */
    public void intView() {

        relativeSignUpScreen = findViewById(R.id.relativeSignUpScreen);
        linTermsOfService = findViewById(R.id.linTermsOfService);
        etFirstName = findViewById(R.id.etFirstName);
        etLastName = findViewById(R.id.etLastName);
        etEmail = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);
        etConfirmPassword = findViewById(R.id.etConfirmPassword);
        etPhone = findViewById(R.id.etPhone);
        etPhoneCode = findViewById(R.id.etPhoneCode);
        input_layout_firstName = findViewById(R.id.input_layout_firstName);
        input_layout_lastName = findViewById(R.id.input_layout_lastName);
        input_layout_email = findViewById(R.id.input_layout_email);
        input_layout_password = findViewById(R.id.input_layout_password);
        input_layout_confirm_password = findViewById(R.id.input_layout_confirm_password);
        input_layout_phone = findViewById(R.id.input_layout_phone);
        input_layout_phone_code = findViewById(R.id.input_layout_phone_code);

        phnInactive = findViewById(R.id.phnInactive);
        phnActive = findViewById(R.id.phnActive);
        cnfrmPasswordInactive = findViewById(R.id.cnfrmPasswordInactive);
        cnfrmPasswordActive = findViewById(R.id.cnfrmPasswordActive);
        passwordInactive = findViewById(R.id.passwordInactive);
        passwordActive = findViewById(R.id.passwordActive);
        emailActive = findViewById(R.id.emailActive);
        emailInactive = findViewById(R.id.emailInactive);
        lnameInactive = findViewById(R.id.lnameInactive);
        lnameActive = findViewById(R.id.lnameActive);
        fnameInactive = findViewById(R.id.fnameInactive);
        fnameActive = findViewById(R.id.fnameActive);
        phnCodeInactive = findViewById(R.id.phnCodeInactive);
        phnCodeActive = findViewById(R.id.phnCodeActive);

        // The email comes only from the intent extra. The field is disabled so the user cannot
        // change it, and isValidate rejects it if it arrived empty.
        etEmail.setText(emailId);
        etEmail.setEnabled(false);

        // The terms row is hidden when IS_TERMS_APP is "" or "0" and is left as laid out for any
        // other value.
        if (generalHelper.loadPreferences(Utility.IS_TERMS_APP).equals("")
                || generalHelper.loadPreferences(Utility.IS_TERMS_APP).equals("0")) {
            linTermsOfService.setVisibility(View.GONE);

        }

        // Color.parseColor throws IllegalArgumentException for an empty or unparsable string, so
        // this screen needs EVENT_COLOR stored as a valid colour before it opens.
        phnActive.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        cnfrmPasswordActive.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        passwordActive.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        emailActive.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        lnameActive.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        fnameActive.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        phnCodeActive.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), input_layout_firstName);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), input_layout_phone);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), input_layout_phone_code);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), input_layout_confirm_password);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), input_layout_password);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), input_layout_email);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), input_layout_lastName);


        generalHelper.setCursorDrawableColor(etFirstName, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etLastName, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etConfirmPassword, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPassword, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPhone, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etEmail, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPhoneCode, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        linearFacebook = findViewById(R.id.linearFacebook);
        linearLinkedIn = findViewById(R.id.linearLinkedIn);
        linearGoogle = findViewById(R.id.linearGoogle);

        // Each social button shows only when its preference equals "YES" ignoring case; any other
        // value, including "", hides it.
        if (generalHelper.loadPreferences(Utility.IS_FACEBOOK).equalsIgnoreCase("YES")) {
            linearFacebook.setVisibility(View.VISIBLE);
        } else {
            linearFacebook.setVisibility(View.GONE);
        }

        if (generalHelper.loadPreferences(Utility.IS_LINKEDIN).equalsIgnoreCase("YES")) {
            linearLinkedIn.setVisibility(View.VISIBLE);
        } else {
            linearLinkedIn.setVisibility(View.GONE);
        }
        if (generalHelper.loadPreferences(Utility.IS_GOOGLE_PLUS).equalsIgnoreCase("YES")) {
            linearGoogle.setVisibility(View.VISIBLE);
        } else {
            linearGoogle.setVisibility(View.GONE);
        }

        tvHaveAccount = findViewById(R.id.tvHaveAccount);
        tvDiffrentUser = findViewById(R.id.tvDiffrentUser);
        tvLogin = findViewById(R.id.tvLogin);
        tvInfo = findViewById(R.id.tvInfo);
        tvTerms = findViewById(R.id.tvTerms);
        ivBackButton = findViewById(R.id.ivBackButton);
        ivViewPassword = findViewById(R.id.ivViewPassword);
        ivEventLogo = findViewById(R.id.ivEventLogo);
        // The logo URL is the IMAGE_PATH_LOGO prefix, then the organiser id, the fixed "/300/"
        // segment and the stored login logo name; Glide loads it into ivEventLogo.
        String logoUrl = Utility.IMAGE_PATH_LOGO + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/300/"
                + generalHelper.loadPreferences(Utility.EVENT_LOGO_FOR_LOGIN);
        Glide.with(SignUpActivity.this).load(logoUrl).into(ivEventLogo);

        btnSignUp = findViewById(R.id.btnSignUp);
        spinnerPhoneCode = findViewById(R.id.spinnerPhoneCode);
        linear_Main = findViewById(R.id.linear_Main);
        linear_Torritra = findViewById(R.id.linear_Torritra);
        linear_Social = findViewById(R.id.linear_Social);
        linear_FirstName = findViewById(R.id.linear_FirstName);
        linear_LastName = findViewById(R.id.linear_LastName);
        linear_Email = findViewById(R.id.linear_Email);
        linear_Password = findViewById(R.id.linear_Password);
        linear_ConfirmPassword = findViewById(R.id.linear_ConfirmPassword);
        linear_PhoneCode = findViewById(R.id.linear_PhoneCode);
        relPhoneCode = findViewById(R.id.relPhoneCode);
        linear_Phone = findViewById(R.id.linear_Phone);
        linearBackground = findViewById(R.id.linearBackground);
        linearBackButton = findViewById(R.id.linearBackButton);

        etFirstName.setTypeface(typefaceRegular);
        etLastName.setTypeface(typefaceRegular);
        etEmail.setTypeface(typefaceRegular);
        etPassword.setTypeface(typefaceRegular);
        etConfirmPassword.setTypeface(typefaceRegular);
        etPhone.setTypeface(typefaceRegular);
        etPhoneCode.setTypeface(typefaceRegular);
        tvHaveAccount.setTypeface(typefaceRegular);
        tvLogin.setTypeface(typefaceMedium);
        tvDiffrentUser.setTypeface(typefaceMedium);
        tvInfo.setTypeface(typefaceRegular);
        tvTerms.setTypeface(typefaceRegular);
        btnSignUp.setTypeface(typefaceMedium);

        etFirstName.setOnFocusChangeListener(this);
        etLastName.setOnFocusChangeListener(this);
        etEmail.setOnFocusChangeListener(this);
        etPassword.setOnFocusChangeListener(this);
        etConfirmPassword.setOnFocusChangeListener(this);
        etPhone.setOnFocusChangeListener(this);
        etPhoneCode.setOnFocusChangeListener(this);
        // etPhoneCode is not in the text watcher list; its value changes through phoneCode.
        etFirstName.addTextChangedListener(this);
        etLastName.addTextChangedListener(this);
        etEmail.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        etConfirmPassword.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);

        etFirstName.setHintTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        etLastName.setHintTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        etEmail.setHintTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        etPassword.setHintTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        etConfirmPassword.setHintTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        etPhone.setHintTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        etPhoneCode.setHintTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        tvLogin.setOnClickListener(this);
        tvDiffrentUser.setOnClickListener(this);
        btnSignUp.setOnClickListener(this);
        ivBackButton.setOnClickListener(this);
        ivViewPassword.setOnClickListener(this);
        linearFacebook.setOnClickListener(this);
        linearGoogle.setOnClickListener(this);
        linearLinkedIn.setOnClickListener(this);
        tvTerms.setOnClickListener(this);

        btnSignUp.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        tvLogin.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        tvTerms.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        // A stored default phone code prefills the field, trimmed; otherwise the field keeps its
        // layout text.
        if (generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE) != null && !generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE).isEmpty()) {
            etPhoneCode.setText(generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE).trim());
        }

        // Three views open the same selection screen, each passing the current code.
        // FLAG_ACTIVITY_NEW_TASK is needed because the start uses the application context rather
        // than the activity. startActivity returns no result here, so phoneCode is the only method
        // in this class that writes the chosen code.
        linear_PhoneCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), PhoneCodeSelectionActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("selectedPhoneCode", etPhoneCode.getText().toString().trim());
                startActivity(i);
            }
        });

        etPhoneCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), PhoneCodeSelectionActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("selectedPhoneCode", etPhoneCode.getText().toString().trim());
                startActivity(i);
            }
        });

        input_layout_phone_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), PhoneCodeSelectionActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("selectedPhoneCode", etPhoneCode.getText().toString().trim());
                startActivity(i);
            }
        });

        // Detects the soft keyboard from the visible frame, where keypadHeight is the root height
        // minus the visible bottom. With a 1920 px root and a visible bottom of 1100, the gap of
        // 820 exceeds the 288 px threshold (15%), so the branding and social rows hide. With a
        // bottom of 1776 the gap is 144 and they show again.
        relativeSignUpScreen.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                relativeSignUpScreen.getWindowVisibleDisplayFrame(r);
                int screenHeight = relativeSignUpScreen.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                if (keypadHeight > screenHeight * 0.15) {
                    linearBackground.setBackgroundColor(getResources().getColor(R.color.background));
                    linearBackButton.setBackgroundColor(getResources().getColor(R.color.background));
                    linear_Torritra.setVisibility(View.GONE);
                    linear_Social.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        window.setStatusBarColor(Color.TRANSPARENT);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        window.setStatusBarColor(Color.WHITE);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        linearBackground.setBackground(getResources().getDrawable(R.drawable.semicircle));
                    }
                    linearBackButton.setBackgroundColor(getResources().getColor(R.color.white));
                    linear_Torritra.setVisibility(View.VISIBLE);
                    linear_Social.setVisibility(View.VISIBLE);
                }
            }
        });

        // Filled once with an empty country name, so the spinner starts on the "Code" placeholder
        // unless some entry has an empty dial code or name.
        populateSpinner("");

        // Keeps countryCode in step with the spinner. For an entry "dial_code name" it takes the
        // text before the first space and writes it to the tvCountryCodeItem view; the placeholder
        // yields "Code". Exceptions are swallowed, and one thrown by setText on a missing view
        // comes after countryCode is already updated.
        spinnerPhoneCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg, View arg1, int pos, long posi) {
                try {
                    TextView tvCountryCode = findViewById(R.id.tvCountryCodeItem);
                    String[] parts = phoneCodeData.get(pos).split(" ");
                    countryCode = parts[0];
                    tvCountryCode.setText(countryCode);
                    generalHelper.printLog("Countrycode", countryCode);
                } catch (Exception e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // FaceBook
        permissions = new ArrayList<String>();
        // The callback registered below fires only when onActivityResult forwards Facebook results
        // to callbackManager.
        permissions.add("email");
        permissions.add("public_profile");

        LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);
        //Google
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.login"))
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.me"))
                .requestId()
                .requestIdToken(ChatApplication.googleLoginRequestTokenPrject2)
                .requestEmail()
                .build();

        // The id token requested with the client id from ChatApplication becomes the token that
        // googleSignInResult sends to socialLogin. enableAutoManage ties connect and disconnect to
        // this activity. A failed connection is only printed and leaves isConnected false, so the
        // Google button then does nothing.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        System.out.println("Failed");
                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    /**
     * Swaps each field's underline pair on focus. Gaining focus hides the inactive view and
     * animates the active one in; losing focus does the reverse. A fresh scale_text animation is
     * loaded on every call, and ids without a case are ignored.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_text);

        switch (v.getId()) {
            case R.id.etFirstName:
                if (hasFocus) {
                    fnameInactive.setVisibility(View.GONE);
                    fnameActive.setVisibility(View.VISIBLE);
                    fnameActive.startAnimation(animation);
                } else {
                    fnameInactive.setVisibility(View.VISIBLE);
                    fnameActive.setVisibility(View.GONE);
                    fnameInactive.startAnimation(animation);
                }
                break;

            case R.id.etLastName:
                if (hasFocus) {
                    lnameInactive.setVisibility(View.GONE);
                    lnameActive.setVisibility(View.VISIBLE);
                    lnameActive.startAnimation(animation);
                } else {
                    lnameInactive.setVisibility(View.VISIBLE);
                    lnameActive.setVisibility(View.GONE);
                    lnameInactive.startAnimation(animation);
                }
                break;

            case R.id.etEmail:
                if (hasFocus) {
                    emailInactive.setVisibility(View.GONE);
                    emailActive.setVisibility(View.VISIBLE);
                    emailActive.startAnimation(animation);
                } else {
                    emailInactive.setVisibility(View.VISIBLE);
                    emailActive.setVisibility(View.GONE);
                    emailInactive.startAnimation(animation);
                }
                break;

            case R.id.etPassword:
                if (hasFocus) {
                    passwordInactive.setVisibility(View.GONE);
                    passwordActive.setVisibility(View.VISIBLE);
                    passwordActive.startAnimation(animation);
                } else {
                    passwordInactive.setVisibility(View.VISIBLE);
                    passwordActive.setVisibility(View.GONE);
                    passwordInactive.startAnimation(animation);
                }
                break;

            case R.id.etConfirmPassword:
                if (hasFocus) {
                    cnfrmPasswordInactive.setVisibility(View.GONE);
                    cnfrmPasswordActive.setVisibility(View.VISIBLE);
                    cnfrmPasswordActive.startAnimation(animation);
                } else {
                    cnfrmPasswordInactive.setVisibility(View.VISIBLE);
                    cnfrmPasswordActive.setVisibility(View.GONE);
                    cnfrmPasswordInactive.startAnimation(animation);
                }
                break;

            case R.id.etPhone:
                if (hasFocus) {
                    phnInactive.setVisibility(View.GONE);
                    phnActive.setVisibility(View.VISIBLE);
                    phnActive.startAnimation(animation);
                } else {
                    phnInactive.setVisibility(View.VISIBLE);
                    phnActive.setVisibility(View.GONE);
                    phnInactive.startAnimation(animation);
                }
                break;

            case R.id.etPhoneCode:
                if (hasFocus) {
                    phnCodeInactive.setVisibility(View.GONE);
                    phnCodeActive.setVisibility(View.VISIBLE);
                    phnCodeActive.startAnimation(animation);
                } else {
                    phnCodeInactive.setVisibility(View.VISIBLE);
                    phnCodeActive.setVisibility(View.GONE);
                    phnCodeInactive.startAnimation(animation);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Validation runs first. Only then is every "+" stripped from the trimmed phone code,
            // so "+44" becomes "44". The request is sent only with a network connection; otherwise
            // the helper shows its error.
            case R.id.btnSignUp:
                if (isValidate()) {
                    String phone_code = "";
                    if (!etPhoneCode.getText().toString().trim().isEmpty()) {
                        phone_code = etPhoneCode.getText().toString().trim().replace("+", "");
                    }
                    if (InternetReachability.hasConnection(SignUpActivity.this)) {
                        signUpAPI(phone_code);
                    } else {
                        InternetReachability.showConnectionErrorMessage(SignUpActivity.this);
                    }
                }

                break;

            // tvDiffrentUser and ivBackButton just finish, returning to the screen below; tvLogin
            // and the back key instead start LoginActivity explicitly.
            case R.id.tvDiffrentUser:
                finish();
                break;

            // LoginActivity receives "SimpleFinishLogin" and the received state model, and this
            // activity finishes so it is not left under the login screen.
            case R.id.tvLogin:
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("camefrom", "SimpleFinishLogin");
                intent.putExtra("stateCallModel", stateCallResponse);
                startActivity(intent);
                finish();
                break;

            case R.id.ivBackButton:
                finish();
                break;

            // Nothing happens when TERMS_URL is empty.
            case R.id.tvTerms:
                if (!generalHelper.loadPreferences(Utility.TERMS_URL).isEmpty()) {
                    Intent i = new Intent(getApplicationContext(), TermAndConditionsInAppBrowserActivity.class);
                    i.putExtra("title", "Terms of Service");
                    i.putExtra("link", generalHelper.loadPreferences(Utility.TERMS_URL));
                    startActivity(i);
                }
                break;

            // Toggles only etConfirmPassword between plain text and password input; setSelection
            // puts the cursor back at the end after each type change.
            case R.id.ivViewPassword:
                if (flag == 1) {
                    etConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    flag = 0;
                    ivViewPassword.setImageDrawable(getResources().getDrawable(R.drawable.passwordhide_icon));
                    etConfirmPassword.setSelection(etConfirmPassword.getText().length());

                } else {
                    etConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    flag = 1;
                    etConfirmPassword.setSelection(etConfirmPassword.getText().length());
                    ivViewPassword.setImageDrawable(getResources().getDrawable(R.drawable.passwordshow_icon));
                }
                break;

            case R.id.linearFacebook:
                // Starts the Facebook login. Its result arrives in onActivityResult and reaches
                // facebookCallback through callbackManager.
                LoginManager.getInstance().logInWithReadPermissions(this, permissions);
                break;

            case R.id.linearGoogle:
                loginWithGoogle();
                break;

            // Removes the stored LinkedIn OAuth entries. Then, with a network connection, it calls
            // fetchInfo with the token and tokenSecret fields read in onCreate. The button is
            // hidden while fetchInfo is called and shown again right after it returns, and the
            // cancel listener is empty.
            case R.id.linearLinkedIn:

                getSharedPreferences("LIKEDIN_OAUTH", MODE_PRIVATE)
                        .edit()
                        .remove("token")
                        .remove("tokenSecret")
                        .remove("requestTokenSecret")
                        .commit();
                if (InternetReachability.hasConnection(SignUpActivity.this)) {
                    v.setVisibility(View.INVISIBLE);
                    linkedInHelperNew.fetchInfo(token, tokenSecret, new LinkedInAuthDialog.OnLoadCancelDialogLinkedInListioner() {
                        @Override
                        public void onCancel() {

                        }
                    });
                    linearLinkedIn.setVisibility(View.VISIBLE);
                } else {
                    InternetReachability.showConnectionErrorMessage(SignUpActivity.this);
                }
                break;

            default:
                break;
        }
    }

    /**
     * super.onBackPressed finishes this activity; LoginActivity is then started with the same
     * extras as the tvLogin click.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("stateCallModel", stateCallResponse);
        intent.putExtra("camefrom", "SimpleFinishLogin");
        startActivity(intent);
        finish();
    }

    /**
     * Rebuilds the spinner list from the country asset and picks a default. posSpinnerDefault is
     * reset, may be set by getCountryCode on a name match, and is then overwritten by the first
     * entry whose dial code (the text before the first space) equals countryName ignoring case.
     * This search runs before "Code" is inserted at index 0. The spinner is first set to the
     * placeholder, then to posSpinnerDefault if one was found.
     */
    public void populateSpinner(String countryName) {
        posSpinnerDefault = -1;
        ArrayList<String> countryCode = getCountryCode(countryName);

        phoneCodeData = new ArrayList<>();
        phoneCodeData.addAll(countryCode);

        for (int i = 0; i < phoneCodeData.size(); i++) {
            String value = phoneCodeData.get(i).split(" ")[0];
            if (value.equalsIgnoreCase(countryName)) {
                posSpinnerDefault = i;
                break;
            }
        }

        // isValidate treats spinner position 0, this placeholder, as no code in its all-blank
        // check.
        phoneCodeData.add(0, "Code");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_layout, phoneCodeData);
        spinnerPhoneCode.setAdapter(adapter);
        int spinnerPosition = adapter.getPosition("Code");
        spinnerPhoneCode.setSelection(spinnerPosition);

        if (posSpinnerDefault > -1) {
            spinnerPhoneCode.setSelection(posSpinnerDefault);
        }
    }

    /**
     * Parses the asset into "dial_code name" strings in array order, using "" for any missing key.
     * A null asset or a parse error returns the entries gathered so far, possibly none.
     */
    public ArrayList<String> getCountryCode(String countryName) {

        ArrayList<String> countryCodeArrayList = new ArrayList<>();
        try {
            String jsonStr = loadJSONFromAsset();
            if (jsonStr != null) {
                try {
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String dial_code = "";
                        String name = "";
                        String finalCountryCode = "";

                        if (jsonObject.has("dial_code")) {
                            dial_code = jsonObject.getString("dial_code");
                        }
                        if (jsonObject.has("name")) {
                            name = jsonObject.getString("name");
                        }
                        // Index i counts asset entries, which match their positions in the
                        // returned list; a later name match overwrites an earlier one.
                        if (name.equalsIgnoreCase(countryName.toLowerCase())) {
                            posSpinnerDefault = i;
                        }
                        finalCountryCode = dial_code + " " + name;

                        if (!finalCountryCode.isEmpty()) {
                            countryCodeArrayList.add(finalCountryCode);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("SignUpSocial", "Country Code Array size : " + countryCodeArrayList.size());
        return countryCodeArrayList;
    }

    /**
     * Reads country_code.json from assets as UTF-8, using the byte count available() reports and a
     * single read call. It returns null on IOException, which getCountryCode treats as no entries.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("country_code.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Returns false after showing the first failing rule, checked in this order: all fields blank
     * with the spinner on its placeholder; then first name, last name, email, password,
     * confirmation and phone blank; then the passwords differing; then email format; then the
     * phone code blank or "Code". Names, email and phone are trimmed before the blank test but
     * passwords are not, so a password of spaces counts as filled.
     */
    private boolean isValidate() {
        // Messages attach to the first child of the content view, which is the root of
        // activity_sign_up.
        ViewGroup viewGroup = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        String message = "";
        message = getResources().getString(R.string.signup_error);

        // With every field empty and the spinner on "Code", only the combined message shows. If
        // the spinner has moved off index 0, the same empty form reports the first-name message
        // instead.
        if (etFirstName.getText().toString().trim().equalsIgnoreCase("") && etLastName.getText().toString().trim().equalsIgnoreCase("") && etEmail.getText().toString().trim().equalsIgnoreCase("") && etPassword.getText().toString().equalsIgnoreCase("") && etConfirmPassword.getText().toString().equalsIgnoreCase("") && etPhone.getText().toString().equalsIgnoreCase("") && spinnerPhoneCode.getSelectedItemPosition() == 0) {
            message = getResources().getString(R.string.all_fields_required_signup_msg);
            generalHelper.showToastMessage(viewGroup, message);
            return false;
        } else if (etFirstName.getText().toString().trim().equalsIgnoreCase("")) {
            message = getResources().getString(R.string.first_name_blank_signup_msg);
            generalHelper.showToastMessage(viewGroup, message);
            return false;
        } else if (etLastName.getText().toString().trim().equalsIgnoreCase("")) {
            message = getResources().getString(R.string.last_name_blank_signup_msg);
            generalHelper.showToastMessage(viewGroup, message);
            return false;
        } else if (etEmail.getText().toString().trim().equalsIgnoreCase("")) {
            message = getResources().getString(R.string.email_blank_signup_msg);
            generalHelper.showToastMessage(viewGroup, message);
            return false;
        } else if (etPassword.getText().toString().equalsIgnoreCase("")) {
            message = getResources().getString(R.string.password_blank_signup_msg);
            generalHelper.showToastMessage(viewGroup, message);
            return false;
        } else if (etConfirmPassword.getText().toString().equalsIgnoreCase("")) {
            message = getResources().getString(R.string.confirm_pass_blank_signup_msg);
            generalHelper.showToastMessage(viewGroup, message);
            return false;
        } else if (etPhone.getText().toString().trim().equalsIgnoreCase("")) {
            message = getResources().getString(R.string.phone_no_blank_signup_msg);
            generalHelper.showToastMessage(viewGroup, message);
            return false;
        } else if (!etPassword.getText().toString().equals(etConfirmPassword.getText().toString())) {
            message = getResources().getString(R.string.confirm_password_not_match_signup_msg);
            generalHelper.showToastMessage(viewGroup, message);
            return false;
        } else if (!generalHelper.isValidEmail(etEmail.getText().toString().trim())) {
            message = getResources().getString(R.string.email_invalid_format_signup_msg);
            generalHelper.showToastMessage(viewGroup, message);
            return false;
        } else if (etPhoneCode.getText().toString().trim().equalsIgnoreCase("") || etPhoneCode.getText().toString().trim().equalsIgnoreCase("Code")) {
            message = getResources().getString(R.string.country_code_blank_signup_msg);
            generalHelper.showToastMessage(viewGroup, message);
            return false;
        }
        return true;
    }

    /**
     * Shows a non-cancelable loader, builds the request body from the form and posts it
     * asynchronously through Retrofit, whose callbacks run on the main thread on Android. Both
     * callbacks dismiss the loader. Profile handling happens only when the body is present and its
     * status is "200".
     */
    private void signUpAPI(final String phone_code) {
        // runOnUiThread runs the block at once when already on the main thread, as it is when
        // called from onClick, so the loader is showing before the request is queued.
        runOnUiThread(new Runnable() {
            public void run() {
                loaderDialog = new LoaderDialog(SignUpActivity.this, false);
                loaderDialog.setCancelable(false);
                loaderDialog.show();
            }
        });

        // The password is sent untrimmed, as validation also left it untrimmed; phone_code arrives
        // without "+".
        BodyParameterClass bpc = new BodyParameterClass(generalHelper);
        bpc.firstName = etFirstName.getText().toString().trim();
        bpc.lastName = etLastName.getText().toString().trim();
        bpc.email = etEmail.getText().toString().trim();
        bpc.password = etPassword.getText().toString();
        bpc.phone = etPhone.getText().toString().trim();
        bpc.phone_code = phone_code;

        // Stored consent JSON is parsed into an array and attached only when non-empty. It is kept
        // after a failure or an empty body, so a retry sends it again.
        if (!generalHelper.loadPreferences(Utility.TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND).isEmpty()) {
            bpc.user_consent_data = new JsonParser().parse(generalHelper.loadPreferences(Utility.TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND)).getAsJsonArray();
        }

        Call<LoginAndSignupResponse> call2 = ApiClient.getClient().create(APIInterfaceClass.class).getRegisterUserData(bpc);
        call2.enqueue(new Callback<LoginAndSignupResponse>() {
            @Override
            public void onResponse(Call<LoginAndSignupResponse> call, Response<LoginAndSignupResponse> response) {

                if (response != null) {
                    if (response.body() != null) {

                        // Cleared before the status check, so even a rejected sign-up consumes the
                        // consent data.
                        generalHelper.savePreferences(Utility.TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND, "");

                        String flag = "";
                        String title = "";
                        String message = "";
                        String link = "";
                        String actionButtonText = "";
                        // Each optional text starts as "" and stays "" when null, so flagResponse
                        // receives non-null strings for every body, whatever the status.
                        if (response.body().getFlag() != null) {
                            flag = flag + response.body().getFlag();
                        }
                        if (response.body().getTitle() != null) {
                            title = title + response.body().getTitle();
                        }
                        if (response.body().getMessage() != null) {
                            message = message + response.body().getMessage();
                        }
                        if (response.body().getLink() != null) {
                            link = link + response.body().getLink();
                        }
                        if (response.body().getButtonTitle() != null) {
                            actionButtonText = actionButtonText + response.body().getButtonTitle();
                        }
                        generalHelper.flagResponse(SignUpActivity.this, flag, link, title, message, actionButtonText);

                        // A null status skips both the success path and statusCodeResponse; only
                        // the loader is dismissed.
                        if (response.body().getStatus() != null) {

                            if (response.body().getStatus().equalsIgnoreCase("200")) {

                                // Each key below is overwritten, with "" or "false" in place of
                                // null, so no value from a previous user remains in these keys.
                                if (response.body().getData().getId() != null) {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_MONGO_ID, response.body().getData().getId());
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_MONGO_ID, "");
                                }

                                if (response.body().getData().getOnBoardingDone() != null) {
                                    generalHelper.savePreferences(Utility.ONBOARDINGDONE, response.body().getData().getOnBoardingDone());
                                } else {
                                    generalHelper.savePreferences(Utility.ONBOARDINGDONE, "");
                                }

                                if (response.body().getData().getFirstName() != null) {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_FIRSTNAME, response.body().getData().getFirstName());
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_FIRSTNAME, "");
                                }

                                if (response.body().getData().getLastName() != null) {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_LASTNAME, response.body().getData().getLastName());
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_LASTNAME, "");
                                }

                                // A null or empty server email falls back to the text of etEmail,
                                // which is the email that was sent.
                                if (response.body().getData().getEmail() != null && !response.body().getData().getEmail().isEmpty()) {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_EMAIL, response.body().getData().getEmail());
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_EMAIL, etEmail.getText().toString());
                                }

                                // Boolean flags are stored as the strings "true" or "false"; null
                                // is stored as "false".
                                if (response.body().getData().getIsBlocked() != null) {
                                    if (response.body().getData().getIsBlocked()) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_BLOCK, "true");
                                    } else {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_BLOCK, "false");
                                    }
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_BLOCK, "false");
                                }

                                if (response.body().getData().getOrganisationName() != null) {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_ORGANISATION_NAME, response.body().getData().getOrganisationName());
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_ORGANISATION_NAME, "");
                                }

                                if (response.body().getData().getIsEmailVerified() != null) {
                                    if (response.body().getData().getIsEmailVerified()) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_EMAIL_VERIFIED, "true");
                                    } else {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_EMAIL_VERIFIED, "false");
                                    }
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_EMAIL_VERIFIED, "false");
                                }

                                if (response.body().getData().getIsPhoneVerified() != null) {
                                    if (response.body().getData().getIsPhoneVerified()) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_PHONE_VERIFIED, "true");
                                    } else {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_PHONE_VERIFIED, "false");
                                    }
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_PHONE_VERIFIED, "false");
                                }

                                if (response.body().getData().getCountry() != null) {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_COUNTRY, response.body().getData().getCountry());
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_COUNTRY, "");
                                }
                                if (response.body().getData().getState() != null) {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_STATE, response.body().getData().getState());
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_STATE, "");
                                }
                                if (response.body().getData().getCity() != null) {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_CITY, response.body().getData().getCity());
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_CITY, "");
                                }
                                if (response.body().getData().getPhoneCode() != null) {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_PHONE_CODE, response.body().getData().getPhoneCode());
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_PHONE_CODE, "");
                                }
                                if (response.body().getData().getPhone() != null) {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_PHONE, response.body().getData().getPhone());
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_PHONE, "");
                                }
                                if (response.body().getData().getDesignation() != null) {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_DESIGNATION, response.body().getData().getDesignation());
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_DESIGNATION, "");
                                }
                                if (response.body().getData().getGender() != null) {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_GENDER, response.body().getData().getGender());
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_GENDER, "");
                                }

                                // Without a profile-pictures object, both picture keys are
                                // cleared.
                                if (response.body().getData().getProfilePictures() != null) {
                                    if (response.body().getData().getProfilePictures().getThumb() != null) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB, response.body().getData().getProfilePictures().getThumb());
                                    } else {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB, "");
                                    }
                                    if (response.body().getData().getProfilePictures().getOrignal() != null) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL, response.body().getData().getProfilePictures().getOrignal());
                                    } else {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL, "");
                                    }
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL, "");
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB, "");
                                }

                                if (response.body().getData().getUserId() != null) {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_ID, response.body().getData().getUserId());
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_ID, "");
                                }

                                if (response.body().getData().getAbout() != null) {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_ABOUT, response.body().getData().getAbout());
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_ABOUT, "");
                                }

                                if (response.body().getData().getLookingfor() != null) {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_LOOKING_FOR, response.body().getData().getLookingfor());
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_LOOKING_FOR, "");
                                }

                                if (response.body().getData().getOffering() != null) {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_OFFERING, response.body().getData().getOffering());
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_OFFERING, "");
                                }

                                if (response.body().getData().getIndustry() != null) {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_INDUSTRY, response.body().getData().getIndustry());
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_INDUSTRY, "");
                                }

                                if (response.body().getData().getActivityLevel() != null) {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_ACTIVITY_LEVEL, response.body().getData().getActivityLevel());
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_ACTIVITY_LEVEL, "");
                                }

                                // The new ACCESS_TOKEN must be saved before the socket reconnects
                                // below, because onConnect reads it from preferences when it
                                // fires.
                                if (response.body().getData().getAccessToken() != null) {
                                    generalHelper.savePreferences(Utility.ACCESS_TOKEN, response.body().getData().getAccessToken());
                                } else {
                                    generalHelper.savePreferences(Utility.ACCESS_TOKEN, "");
                                }

                                // The role is trimmed; null or empty is stored as "".
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, "");
                                if (response.body().getData().getUserRole() != null && !response.body().getData().getUserRole().equalsIgnoreCase("")) {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, response.body().getData().getUserRole().trim());
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, "");
                                }

                                if (response.body().getData().getNext() != null) {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_NEXT, response.body().getData().getNext());
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_NEXT, "");
                                }
                                // Marks the session logged in; the socket block below reads this
                                // flag back before reconnecting.
                                generalHelper.saveBoolPreferences(Utility.IS_USER_LOGGED_IN, true);

                                // A connected socket is disconnected first so that the next
                                // connect triggers onConnect with the new token.
                                if (socket.connected()) {
                                    socket.on("disconnect", onDisconnect);
                                    socket.off("disconnect", onDisconnect);
                                    socket.disconnect();
                                }
                                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                                    // onConnect is registered for the next connect only, and the
                                    // socket drops it after that connect.
                                    socket.once("connect", onConnect);
                                    socket.connect();
                                }

                                // Onboarding opens only when IS_ONBOARDING is "1" and
                                // ONBOARDINGDONE is not "YES" in any case. For example, "1" with
                                // "no" opens OnBoardingActivity, while "1" with "Yes", or "0" with
                                // anything, opens the main screen.
                                if (generalHelper.loadPreferences(Utility.IS_ONBOARDING).equalsIgnoreCase("1") && !generalHelper.loadPreferences(Utility.ONBOARDINGDONE).equalsIgnoreCase("YES")) {
                                    String firstName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
                                    String lastName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME);
                                    // Onboarding receives the caller tag, the saved designation, a
                                    // "first last" display name, the original picture and the
                                    // MONGO id as target.
                                    Intent intent = new Intent(getApplicationContext(), OnBoardingActivity.class);
                                    intent.putExtra("cameFrom", "SignUpActivity");
                                    intent.putExtra("designation", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_DESIGNATION));
                                    intent.putExtra("name", firstName + " " + lastName);
                                    intent.putExtra("profileImg", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));
                                    intent.putExtra("targetId", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(SignUpActivity.this, MainActivityWithSidePanel.class);
                                    startActivity(intent);
                                }

                                // Runs after the next screen is started and before finishing;
                                // socialLogin calls it before navigating.
                                generalHelper.makeCommunityFuncationalties(SignUpActivity.this);
                                finish();
                            } else {
                                // Any other status goes to statusCodeResponse with the server
                                // message, and the loader is still dismissed below.
                                generalHelper.statusCodeResponse(SignUpActivity.this, SignUpActivity.this, response.body().getStatus(), response.body().getMessage());
                            }
                            System.out.println("Something with sign up status - " + response.body().getStatus());
                        }
                    }
                }
                // Dismissal runs for every response, including a null body; the try keeps an
                // exception from dismiss inside this callback.
                try {
                    if (loaderDialog.isShowing()) {
                        loaderDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network or conversion failures only log and dismiss the loader. The form stays
            // filled, so the user can press sign up again.
            @Override
            public void onFailure(Call<LoginAndSignupResponse> call, Throwable t) {
                System.out.println("Something with sign up error - " + t.toString());
                try {
                    if (loaderDialog.isShowing()) {
                        loaderDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Routes results by request code. RC_SIGN_IN goes to googleSignInResult;
     * ACCOUNT_PICKER_REQUEST_CODE starts a fresh Google sign-in unless cancelled; any other code
     * goes to callbackManager, which is how Facebook login results reach facebookCallback. super
     * is called last for every code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("Request Code: " + requestCode);
        System.out.println("Result Code: " + resultCode);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            googleSignInResult(result);
        } else if (requestCode == ACCOUNT_PICKER_REQUEST_CODE) {
            // Restarting sign-in needs a connected client; otherwise the result is dropped.
            if (resultCode != RESULT_CANCELED) {
                if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                    mGoogleApiClient.clearDefaultAccountAndReconnect();
                    startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient), RC_SIGN_IN);
                }
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing unless the auto-managed client is connected. Clearing the default account makes
     * Google ask for an account again instead of reusing the last one, and the result comes back
     * under RC_SIGN_IN.
     */
    private void loginWithGoogle() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.clearDefaultAccountAndReconnect();
            startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient), RC_SIGN_IN);
        }
    }

    /**
     * On a successful Facebook login it stores the token in the static field and asks the Graph
     * API for the user's profile. socialLogin runs only when the reply has a non-empty email;
     * otherwise a toast asks for one. Cancel is ignored, and errors are only printed.
     */
    private FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            Log.e("LoginSocial", "Facebook Login successful");
            Log.e("LoginSocial", "AccessToken " + loginResult.getAccessToken());
            Log.e("LoginSocial", "Recently Denied Permission " + loginResult.getRecentlyDeniedPermissions());
            Log.e("LoginSocial", "Recently Granted Permission " + loginResult.getRecentlyGrantedPermissions());
            fbAccessToken = loginResult.getAccessToken();

            GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    Log.e("LoginSocial", response.toString());
                    try {
                        // A missing email or id becomes "", and so does a missing picture url.
                        // Name, first name and last name keep their earlier values when absent.
                        if (object.has("email")) {
                            fbEmail = object.getString("email");
                        } else {
                            fbEmail = "";
                        }

                        if (object.has("id")) {
                            fbId = object.getString("id");
                        } else {
                            fbId = "";
                        }

                        if (object.has("name")) {
                            try {
                                fbName = object.getString("name");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (object.has("first_name")) {
                            fbFirstName = object.getString("first_name");
                        }

                        if (object.has("last_name")) {
                            fbLastName = object.getString("last_name");
                        }

                        // The picture url sits at picture.data.url in the reply because the
                        // request asks for picture.type(large).
                        if (object.has("picture")) {
                            JSONObject jsonObject = object.getJSONObject("picture");
                            if (jsonObject.has("data")) {
                                JSONObject dataJSONObject = jsonObject.getJSONObject("data");
                                if (dataJSONObject.has("url")) {
                                    profileUrl = dataJSONObject.getString("url");
                                } else {
                                    profileUrl = "";
                                }
                            }
                        }

                        // The token string sent as the social credential is read from the static
                        // field set at the start of onSuccess.
                        tokenFB = fbAccessToken.getToken();

                        System.out.println("Name: " + fbFirstName + "\n Last Name: " + fbLastName + "\n Email ID : " + fbEmail + "\n ID : " + fbId + "\n PIC : " + profileUrl);

                        // Example: a reply without "email" leaves fbEmail as "" and shows the
                        // login_failed_email_required toast, and no request is sent.
                        if (fbEmail != null && !fbEmail.equalsIgnoreCase("")) {
                            socialLogin(fbFirstName, fbLastName, fbEmail, profileUrl, "", "", "", "FACEBOOK", tokenFB, fbId);

                        } else {
                            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) SignUpActivity.this.findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(viewGroup, getResources().getString(R.string.login_failed_email_required));
                        }

                    } catch (Exception e) {
                        // Any JSON or null error while parsing is printed, and no social login
                        // happens for this reply.
                        e.printStackTrace();
                    }
                }
            });
            // Fields asked of /me; the parsing above reads only id, name, email, picture,
            // first_name and last_name.
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,name,email,picture.type(large),about,first_name,last_name");
            request.setParameters(parameters);
            request.executeAsync();
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(FacebookException error) {
            System.out.println("Error");
            error.printStackTrace();
        }
    };

    /**
     * Copies the Google account's names, id token, email, id and photo URL, using "" for any null,
     * and sends them to socialLogin as "GOOGLE" when online. This path does not check for an empty
     * email. A failed result only logs its status message.
     */
    private void googleSignInResult(final GoogleSignInResult result) {
        Log.e("LOGINSOCIAL", "googleSignInResult:" + result.isSuccess() + " Message " + result.getStatus().getStatusMessage());
        Log.e("LOGINSOCIAL 2", "googleSignInResult:" + result.getStatus());
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            String fullName = "", firstName = "", lastName = "", token = "", email = "", id = "", imageUrl = "";
            if (acct.getDisplayName() != null) {
                fullName = acct.getDisplayName();
            }
            if (acct.getGivenName() != null) {
                firstName = acct.getGivenName();
            }
            if (acct.getFamilyName() != null) {
                lastName = acct.getFamilyName();
            }
            if (acct.getIdToken() != null) {
                token = acct.getIdToken();
            }
            if (acct.getEmail() != null) {
                email = acct.getEmail();
            }
            if (acct.getId() != null) {
                id = acct.getId();
            }
            if (acct.getPhotoUrl() != null) {
                imageUrl = acct.getPhotoUrl().toString();
            }
            if (InternetReachability.hasConnection(SignUpActivity.this)) {
                socialLogin(firstName, lastName, email, imageUrl, "", "", "", "GOOGLE", token, id);
            } else {
                InternetReachability.showConnectionErrorMessage(SignUpActivity.this);
            }
        } else {
            System.out.println("Something with google error - " + result.getStatus().getStatusMessage());
        }
    }

    /**
     * Receives the LinkedIn profile and stores it in mCurrentPerson. It rereads the OAuth token
     * from preferences into locals that shadow the fields, and sends "LINKEDIN" with that token to
     * socialLogin when online. It then saves the person id under "pref_user_linked_in_id", even
     * when offline.
     */
    private LinkedInHelperNew.OnLoadPersonInformation loadPersonInformation = new LinkedInHelperNew.OnLoadPersonInformation() {
        @Override
        public void OnLoadPersonInfo(LinkedinPersonData person) {
            String token = "", tokenSecret = "";
            try {
                Log.d("TAG", "person = \n" + person);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("TAG", "ERROR WHILE DISPLAYING DATA FROM LINKEDIN");
            }
            mCurrentPerson = person;
            SharedPreferences pref = getSharedPreferences("LIKEDIN_OAUTH", MODE_PRIVATE);
            // The token can be null here when the preference is missing; it is passed on as it is.
            token = pref.getString("token", null);
            tokenSecret = pref.getString("tokenSecret", null);

            String firstName = "", lastName = "", email = "", imageUrl = "", id = "";

            if (person.getFirstName() != null) {
                firstName = person.getFirstName();
            }

            if (person.getLastName() != null) {
                lastName = person.getLastName();
            }

            if (person.getEmailAddress() != null) {
                email = person.getEmailAddress();
            }

            if (person.getPictureUrl() != null) {
                imageUrl = person.getPictureUrl();
            }
            if (person.getId() != null) {
                id = person.getId();
            }

            if (InternetReachability.hasConnection(SignUpActivity.this)) {
                socialLogin(firstName, lastName, email, imageUrl, "", "", "", "LINKEDIN", token, id);
            } else {
                InternetReachability.showConnectionErrorMessage(SignUpActivity.this);
            }

            // Runs after socialLogin has only queued its request, so the id is saved before any
            // response arrives.
            SharedPreferences.Editor editor = getSharedPreferences("LIKEDIN_OAUTH", MODE_PRIVATE).edit();
            editor.putString("pref_user_linked_in_id", person.getId()).commit();
        }
    };

    /**
     * Shared by all three providers, which pass "" for about, designation and organisation name.
     * The flow follows signUpAPI: loader, body with consent data, async post, profile saved on
     * status "200", socket reconnect, then onboarding or the main screen. It differs in these
     * ways: a null data object skips everything but the loader dismissal, the server message shows
     * as a toast, the profile score is saved, and about, looking for, industry and activity level
     * are not.
     */
    private void socialLogin(final String firstName, final String lastName, String email,
                             final String imageUrl, String about, String designation, String organisation_name, String socialMode,
                             String token, String id) {

        runOnUiThread(new Runnable() {
            public void run() {
                loaderDialog = new LoaderDialog(SignUpActivity.this, false);
                loaderDialog.setCancelable(false);
                loaderDialog.show();
            }
        });

        BodyParameterClass bpc = new BodyParameterClass(generalHelper);

        bpc.firstName = firstName;
        bpc.lastName = lastName;
        bpc.email = email;
        bpc.imageUrl = imageUrl;
        bpc.about = about;
        bpc.designation = designation;
        bpc.organisation_name = organisation_name;
        bpc.socialMode = socialMode;
        // token is the provider credential, which is the Facebook access token, the Google id
        // token or the LinkedIn OAuth token; id is the provider's user id.
        bpc.token = token;
        bpc.id = id;

        if (!generalHelper.loadPreferences(Utility.TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND).isEmpty()) {
            bpc.user_consent_data = new JsonParser().parse(generalHelper.loadPreferences(Utility.TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND)).getAsJsonArray();
        }

        Call<SocialLoginResponse> call2 = ApiClient.getClient().create(APIInterfaceClass.class).getSocialLoginData(bpc);
        call2.enqueue(new Callback<SocialLoginResponse>() {
            @Override
            public void onResponse(Call<SocialLoginResponse> call, Response<SocialLoginResponse> response) {

                if (response != null) {
                    if (response.body() != null) {
                        generalHelper.savePreferences(Utility.TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND, "");

                        String flag = "";
                        String title = "";
                        String message = "";
                        String link = "";
                        String actionButtonText = "";
                        if (response.body().getFlag() != null) {
                            flag = flag + response.body().getFlag();
                        }
                        if (response.body().getTitle() != null) {
                            title = title + response.body().getTitle();
                        }
                        if (response.body().getMessage() != null) {
                            message = message + response.body().getMessage();
                        }
                        if (response.body().getLink() != null) {
                            link = link + response.body().getLink();
                        }
                        if (response.body().getButtonTitle() != null) {
                            actionButtonText = actionButtonText + response.body().getButtonTitle();
                        }
                        generalHelper.flagResponse(SignUpActivity.this, flag, link, title, message, actionButtonText);

                        if (response.body().getStatus() != null) {
                            System.out.println("Something with status  - " + response.body().getStatus());
                            if (response.body().getStatus().equalsIgnoreCase("200")) {
                                // With status "200" but no data, the user stays on this screen
                                // with no message beyond what flagResponse shows.
                                if (response.body().getData() != null) {
                                    if (response.body().getData().getId() != null) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_MONGO_ID, response.body().getData().getId());
                                    } else {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_MONGO_ID, "");
                                    }

                                    if (response.body().getData().getOnBoardingDone() != null) {
                                        generalHelper.savePreferences(Utility.ONBOARDINGDONE, response.body().getData().getOnBoardingDone());
                                    } else {
                                        generalHelper.savePreferences(Utility.ONBOARDINGDONE, "");
                                    }

                                    if (response.body().getData().getFirstName() != null) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_FIRSTNAME, response.body().getData().getFirstName());
                                    } else {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_FIRSTNAME, "");
                                    }

                                    if (response.body().getData().getLastName() != null) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_LASTNAME, response.body().getData().getLastName());
                                    } else {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_LASTNAME, "");
                                    }

                                    if (response.body().getData().getEmail() != null && !response.body().getData().getEmail().isEmpty()) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_EMAIL, response.body().getData().getEmail());
                                    } else {
                                        // For social logins etEmail holds the intent extra, not
                                        // the provider email, so that text is the fallback stored
                                        // when the server returns none.
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_EMAIL, etEmail.getText().toString());
                                    }

                                    if (response.body().getData().getIsBlocked() != null) {
                                        if (response.body().getData().getIsBlocked()) {
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_BLOCK, "true");
                                        } else {
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_BLOCK, "false");
                                        }
                                    } else {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_BLOCK, "false");
                                    }

                                    if (response.body().getData().getOrganisationName() != null) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ORGANISATION_NAME, response.body().getData().getOrganisationName());
                                    } else {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ORGANISATION_NAME, "");
                                    }

                                    if (response.body().getData().getIsEmailVerified() != null) {
                                        if (response.body().getData().getIsEmailVerified()) {
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_EMAIL_VERIFIED, "true");
                                        } else {
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_EMAIL_VERIFIED, "false");
                                        }
                                    } else {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_EMAIL_VERIFIED, "false");
                                    }

                                    if (response.body().getData().getIsPhoneVerified() != null) {
                                        if (response.body().getData().getIsPhoneVerified()) {
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_PHONE_VERIFIED, "true");
                                        } else {
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_PHONE_VERIFIED, "false");
                                        }
                                    } else {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_PHONE_VERIFIED, "false");
                                    }

                                    if (response.body().getData().getCountry() != null) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_COUNTRY, response.body().getData().getCountry());
                                    } else {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_COUNTRY, "");
                                    }
                                    if (response.body().getData().getState() != null) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_STATE, response.body().getData().getState());
                                    } else {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_STATE, "");
                                    }
                                    if (response.body().getData().getCity() != null) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_CITY, response.body().getData().getCity());
                                    } else {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_CITY, "");
                                    }
                                    if (response.body().getData().getPhoneCode() != null) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PHONE_CODE, response.body().getData().getPhoneCode());
                                    } else {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PHONE_CODE, "");
                                    }
                                    if (response.body().getData().getPhone() != null) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PHONE, response.body().getData().getPhone());
                                    } else {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PHONE, "");
                                    }
                                    if (response.body().getData().getDesignation() != null) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_DESIGNATION, response.body().getData().getDesignation());
                                    } else {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_DESIGNATION, "");
                                    }
                                    if (response.body().getData().getGender() != null) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_GENDER, response.body().getData().getGender());
                                    } else {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_GENDER, "");
                                    }

                                    if (response.body().getData().getProfilePictures() != null) {
                                        if (response.body().getData().getProfilePictures().getThumb() != null) {
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB, response.body().getData().getProfilePictures().getThumb());
                                        } else {
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB, "");
                                        }
                                        if (response.body().getData().getProfilePictures().getOrignal() != null) {
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL, response.body().getData().getProfilePictures().getOrignal());
                                        } else {
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL, "");
                                        }
                                    } else {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL, "");
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB, "");
                                    }

                                    if (response.body().getData().getUserId() != null) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ID, response.body().getData().getUserId());
                                    } else {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ID, "");
                                    }

                                    if (response.body().getData().getOffering() != null) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_OFFERING, response.body().getData().getOffering());
                                    } else {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_OFFERING, "");
                                    }
                                    if (response.body().getData().getProfileScore() != null) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_SCORE, response.body().getData().getProfileScore());
                                    } else {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_SCORE, "");
                                    }

                                    if (response.body().getData().getAccessToken() != null) {
                                        generalHelper.savePreferences(Utility.ACCESS_TOKEN, response.body().getData().getAccessToken());
                                    } else {
                                        generalHelper.savePreferences(Utility.ACCESS_TOKEN, "");
                                    }

                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, "");
                                    if (response.body().getData().getUserRole() != null && !response.body().getData().getUserRole().equalsIgnoreCase("")) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, response.body().getData().getUserRole().trim());
                                    } else {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, "");
                                    }
                                    if (response.body().getData().getNext() != null) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_NEXT, response.body().getData().getNext());
                                    } else {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_NEXT, "");
                                    }

                                    generalHelper.saveBoolPreferences(Utility.IS_USER_LOGGED_IN, true);

                                    // Shows the server message before navigating, attached to this
                                    // activity's root view.
                                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) SignUpActivity.this.findViewById(android.R.id.content)).getChildAt(0);
                                    generalHelper.showToastMessage(viewGroup, response.body().getMessage());

                                    if (socket.connected()) {
                                        socket.on("disconnect", onDisconnect);
                                        socket.off("disconnect", onDisconnect);
                                        socket.disconnect();
                                    }
                                    if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                                        socket.once("connect", onConnect);
                                        socket.connect();
                                    }

                                    // Called before the next screen is started; signUpAPI calls it
                                    // after.
                                    generalHelper.makeCommunityFuncationalties(SignUpActivity.this);

                                    if (generalHelper.loadPreferences(Utility.IS_ONBOARDING).equalsIgnoreCase("1") && !generalHelper.loadPreferences(Utility.ONBOARDINGDONE).equalsIgnoreCase("YES")) {
                                        String firstName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
                                        String lastName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME);
                                        Intent intent = new Intent(getApplicationContext(), OnBoardingActivity.class);
                                        intent.putExtra("cameFrom", "SignUpActivity");
                                        intent.putExtra("designation", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_DESIGNATION));
                                        intent.putExtra("name", firstName + " " + lastName);
                                        intent.putExtra("profileImg", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));
                                        intent.putExtra("targetId", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(SignUpActivity.this, MainActivityWithSidePanel.class);
                                        startActivity(intent);
                                    }
                                    // Finishes only on the data path; any other outcome leaves the
                                    // screen open.
                                    finish();
                                }
                            } else {
                                generalHelper.statusCodeResponse(SignUpActivity.this, SignUpActivity.this, response.body().getStatus(), response.body().getMessage());
                            }
                        }
                    }
                }

                try {
                    if (loaderDialog.isShowing()) {
                        loaderDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SocialLoginResponse> call, Throwable t) {
                System.out.println("Something with ");
                try {
                    if (loaderDialog.isShowing()) {
                        loaderDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * All three TextWatcher methods are empty, so the watchers added in intView have no effect on
     * edits.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Writes the chosen code, trimmed, into etPhoneCode; the sign-up click later strips its "+".
     */
    @Override
    public void phoneCode(String code) {
        etPhoneCode.setText(code.trim());
    }

    /**
     * The static handle is cleared after super, so this instance is no longer reachable through it
     * once destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        selectedPhoneCode = null;
    }
}
