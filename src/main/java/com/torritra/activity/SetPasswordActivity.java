/*
 * Runs the screen where a user sets a new password, and also offers Facebook, Google and LinkedIn
 * sign-in as other ways to log in. Valid matching passwords go to the "set_password_community"
 * call through AllApiCalls. When the screen was opened with camefrom "otpactivity", a successful
 * call, or Skip, stores the OTP login response through saveUserData. Every social path collects
 * profile fields and feeds the same socialLogin request. On success, socialLogin copies the user
 * record into GeneralHelper preferences, reconnects the shared socket so onConnect emits the
 * "community" payload, and routes to onboarding or the main screen. The view, Facebook callback
 * and Google client are all wired in intView, which onCreate calls last.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.code.linkedinapi.client.oauth.LinkedInRequestToken;
import com.torritra.R;
import com.torritra.api.APIInterfaceClass;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.api.ApiClient;
import com.torritra.application.ChatApplication;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.Utility;
import com.torritra.interfaces.DailogCallBack;
import com.torritra.linkedin.LinkedInAuthDialog;
import com.torritra.linkedin.LinkedInHelperNew;
import com.torritra.linkedin.linkedinmodels.LinkedinPersonData;
import com.torritra.models.BodyParameterClass;
import com.torritra.models.loginAndSignup.LoginAndSignupResponse;
import com.torritra.models.socialLogin.SocialLoginResponse;
import com.torritra.models.statecall.StateCallResponse;
import com.torritra.reponsemodels.MainResponse;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity is itself the focus, click and text listener for its own views, so each handler
 * switches on the view id to tell the sources apart.
 */
public class SetPasswordActivity extends AppCompatActivity implements View.OnFocusChangeListener, View.OnClickListener, TextWatcher {
  /**
   * Created at field initialisation so it exists before intView registers the Facebook callback on
   * it; onActivityResult forwards unmatched request codes here.
   */
  private CallbackManager callbackManager = CallbackManager.Factory.create();
  /**
   * Request code for an account picker result; when that result is not cancelled, onActivityResult
   * starts the Google sign-in intent.
   */
  private static final int ACCOUNT_PICKER_REQUEST_CODE = 1;
  private ArrayList<String> permissions;
  /**
   * Static so that the static logOutFromFaceBookNew can reach the token that the last Facebook
   * login in this class stored.
   */
  public static AccessToken fbAccessToken;
  private String fbEmail, fbId;
  private String fbName;
  private String fbFirstName = "", fbLastName = "";
  private String profileUrl = "";
  private String tokenFB = "";
  /**
   * Request code used to start the Google sign-in intent; onActivityResult matches it to parse the
   * result.
   */
  private static final int RC_SIGN_IN = 9001;
  /**
   * Static and rebuilt on every intView call; loginWithGoogle and onActivityResult use it only
   * while it reports connected.
   */
  public static GoogleApiClient mGoogleApiClient;
  private GeneralHelper generalHelper;
  private RelativeLayout relativeSignUpScreen;

  private LinearLayout linear_Password, linear_ConfirmPassword;
  private LinearLayout linear_Torritra, linear_Social;
  private View passwordInactive, passwordActive, cnfrmPasswordActive, cnfrmPasswordInactive;
  private LinearLayout linear_Main, linearBackground, linearBackButton;

  private Button btnDone;

  private LinearLayout linearFacebook, linearLinkedIn, linearGoogle;

  private ImageView ivViewPassword;
  private ImageView ivBackButton;
  private ImageView ivEventLogo;

  private EditText etPassword;
  private EditText etConfirmPassword;
  private TextView tvSkip;
  private LinkedinPersonData mCurrentPerson;
  private Typeface typefaceRegular;
  private Typeface typefaceMedium;
  private LinkedInHelperNew linkedInHelperNew;
  /**
   * LinkedIn OAuth values read from the "LIKEDIN_OAUTH" preferences in onCreate; the LinkedIn
   * click handler passes them to fetchInfo.
   */
  private String token, tokenSecret;
  private TextInputLayout input_layout_confirm_password, input_layout_password;

  private Window window;
  private LinearLayout linTermsOfService;
  /**
   * Visibility state for the confirm-password field: 1 means masked, 0 means shown as plain text;
   * each press of ivViewPassword flips it.
   */
  int flag = 1;

  private Socket socket;
  private StateCallResponse stateCallResponse;
  /**
   * Login result passed in from the previous screen; Skip and a successful set-password call hand
   * it to saveUserData only when it is non-null.
   */
  private LoginAndSignupResponse otpLoginResponse;
  /**
   * Starts as empty so the set-password call and the LoginActivity extra still get a string when
   * the intent has no "emailId".
   */
  private String emailId = "";
  /**
   * Starts as empty so the equalsIgnoreCase checks in back handling and setPasswordAPI never see
   * null when the extra is absent.
   */
  private String camefrom = "";
  private AllApiCalls allApiCalls;

  @Override
  protected void onResume() {
    super.onResume();
    logOutFromFaceBookNew(SetPasswordActivity.this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_set_password);
    generalHelper = new GeneralHelper(getApplicationContext());
    // Initialises the Facebook SDK before intView touches LoginManager, which needs the SDK ready.
    FacebookSdk.sdkInitialize(this);

    // The socket comes from the application object, so it is shared with other screens;
    // socialLogin and saveUserData disconnect and reconnect it after a login.
    socket = (((ChatApplication) this.getApplication()).getSocket());

    // onVerifyListener and loadPersonInformation are field initialisers, so they already exist
    // when passed here; the helper reports redirect and profile results back through them.
    linkedInHelperNew = new LinkedInHelperNew(SetPasswordActivity.this, onVerifyListener);
    linkedInHelperNew.setOnOnLoadPersonInformationListioner(loadPersonInformation);

    // Either value is null when no LinkedIn login has saved one; the LinkedIn click handler clears
    // these keys before it fetches.
    SharedPreferences tokenpref = getSharedPreferences("LIKEDIN_OAUTH", Context.MODE_PRIVATE);
    token = tokenpref.getString("token", null);
    tokenSecret = tokenpref.getString("tokenSecret", null);

    // Lays content out behind the status bar; the nested checks add a white status bar on Lollipop
    // and dark status icons on Marshmallow and later.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      window = SetPasswordActivity.this.getWindow();
      window.getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

      // setting color of status bar
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.WHITE);
        window.getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR makes the status bar icons dark so they stay visible
        // against the white bar set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
          window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
          window.setStatusBarColor(Color.WHITE);
          window.getDecorView().setSystemUiVisibility(
              View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
      }

    }

    typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
    typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);

    // Each extra is read only when its key is present, so the fields keep their defaults of null
    // or "" when the caller leaves it out.
    if (getIntent() != null && getIntent().getExtras() != null) {
      if (getIntent().getExtras().containsKey("stateCallModel")) {
        stateCallResponse = (StateCallResponse) getIntent().getSerializableExtra("stateCallModel");
      }

      if (getIntent().getExtras().containsKey("otpLoginResponse")) {
        otpLoginResponse = (LoginAndSignupResponse) getIntent().getSerializableExtra("otpLoginResponse");
      }

      if (getIntent().getExtras().containsKey("emailId")) {
        emailId = getIntent().getExtras().getString("emailId");
      }

      if (getIntent().getExtras().containsKey("camefrom")) {
        camefrom = getIntent().getExtras().getString("camefrom");
      }

    }
    // Must run after the typefaces above are loaded, because intView applies them to the text
    // fields and buttons.
    intView();
  }

  /**
   * Finds every view, applies the stored event colour and fonts, attaches listeners, installs the
   * keyboard watcher, and sets up Facebook and Google sign-in; onCreate calls it once.
   */
  public void intView() {
    allApiCalls = new AllApiCalls(getApplicationContext());

    relativeSignUpScreen = (RelativeLayout) findViewById(R.id.relativeSignUpScreen);
    linTermsOfService = (LinearLayout) findViewById(R.id.linTermsOfService);

    etPassword = (EditText) findViewById(R.id.etPassword);
    etConfirmPassword = (EditText) findViewById(R.id.etConfirmPassword);

    input_layout_password = (TextInputLayout) findViewById(R.id.input_layout_password);
    input_layout_confirm_password = (TextInputLayout) findViewById(R.id.input_layout_confirm_password);

    cnfrmPasswordInactive = (View) findViewById(R.id.cnfrmPasswordInactive);
    cnfrmPasswordActive = (View) findViewById(R.id.cnfrmPasswordActive);
    passwordInactive = (View) findViewById(R.id.passwordInactive);
    passwordActive = (View) findViewById(R.id.passwordActive);

    // Color.parseColor throws IllegalArgumentException if the stored EVENT_COLOR is not a colour
    // string it can parse, so this screen relies on that preference being set before it opens.
    cnfrmPasswordActive.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
    passwordActive.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));


    generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), input_layout_confirm_password);
    generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), input_layout_password);

    generalHelper.setCursorDrawableColor(etConfirmPassword, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
    generalHelper.setCursorDrawableColor(etPassword, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

    linearFacebook = (LinearLayout) findViewById(R.id.linearFacebook);
    linearLinkedIn = (LinearLayout) findViewById(R.id.linearLinkedIn);
    linearGoogle = (LinearLayout) findViewById(R.id.linearGoogle);

    tvSkip = (TextView) findViewById(R.id.tvSkip);
    tvSkip.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

    ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
    ivViewPassword = (ImageView) findViewById(R.id.ivViewPassword);
    ivEventLogo = (ImageView) findViewById(R.id.ivEventLogo);

    // The logo URL joins the stored image base path, organiser id, the fixed size segment 300 and
    // the stored logo name with "/" separators, and Glide loads it asynchronously into
    // ivEventLogo.
    String eventLogo = Utility.IMAGE_PATH_LOGO + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/" + 300 + "/" + generalHelper.loadPreferences(Utility.EVENT_LOGO_FOR_LOGIN);
    Glide.with(SetPasswordActivity.this).load(eventLogo).into(ivEventLogo);


    btnDone = (Button) findViewById(R.id.btnDone);

    linear_Torritra = (LinearLayout) findViewById(R.id.linear_Torritra);
    linear_Social = (LinearLayout) findViewById(R.id.linear_Social);
    linear_Password = (LinearLayout) findViewById(R.id.linear_Password);
    linear_ConfirmPassword = (LinearLayout) findViewById(R.id.linear_ConfirmPassword);
    linear_Main = (LinearLayout) findViewById(R.id.linear_Main);
    linearBackground = (LinearLayout) findViewById(R.id.linearBackground);
    linearBackButton = (LinearLayout) findViewById(R.id.linearBackButton);

    etPassword.setTypeface(typefaceRegular);
    etConfirmPassword.setTypeface(typefaceRegular);
    tvSkip.setTypeface(typefaceRegular);
    btnDone.setTypeface(typefaceMedium);

    // Both password fields share onFocusChange, which swaps the active and inactive underline
    // views by field id.
    etPassword.setOnFocusChangeListener(this);
    etConfirmPassword.setOnFocusChangeListener(this);

    // The text watcher methods below are empty, so these registrations have no effect on the
    // fields yet.
    etPassword.addTextChangedListener(this);
    etConfirmPassword.addTextChangedListener(this);

    etPassword.setHintTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
    etConfirmPassword.setHintTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

    // Every clickable view routes to onClick, which decides by id; a view not listed here never
    // reaches its case there.
    tvSkip.setOnClickListener(this);
    btnDone.setOnClickListener(this);
    ivBackButton.setOnClickListener(this);
    ivViewPassword.setOnClickListener(this);
    linearFacebook.setOnClickListener(this);
    linearGoogle.setOnClickListener(this);
    linearLinkedIn.setOnClickListener(this);

    btnDone.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

    //Get Data Listener : Soft Keayboard
    relativeSignUpScreen.getViewTreeObserver().addOnGlobalLayoutListener
        (new ViewTreeObserver.OnGlobalLayoutListener() {
          // Runs on every layout pass of the root, so it also fires when the soft keyboard opens
          // or closes and resizes the visible frame.
          @Override
          public void onGlobalLayout() {
            // getWindowVisibleDisplayFrame fills r with the part of the window not covered by
            // system UI or the keyboard.
            Rect r = new Rect();
            relativeSignUpScreen.getWindowVisibleDisplayFrame(r);
            int screenHeight = relativeSignUpScreen.getRootView().getHeight();

            // r.bottom is the position above soft keypad or device button.
            // if keypad is shown, the r.bottom is smaller than that before.
            int keypadHeight = screenHeight - r.bottom;

            // Treats the keyboard as open when the hidden height exceeds 15% of the root height:
            // with a 2000 px root and r.bottom at 1400, 600 > 300, so the header is hidden; at
            // r.bottom 1900, 100 < 300, so it is shown.
            if (keypadHeight > screenHeight * 0.15) {

              linearBackground.setBackgroundColor(getResources().getColor(R.color.background));
              linearBackButton.setBackgroundColor(getResources().getColor(R.color.background));
              linear_Torritra.setVisibility(View.GONE);
              // setting color of status bar
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
              }
            } else {
              // Keyboard closed: restores the white status bar, the semicircle background and the
              // header that the open branch changed.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.WHITE);
              }

              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                linearBackground.setBackground(getResources().getDrawable(R.drawable.semicircle));
              }
              linearBackButton.setBackgroundColor(getResources().getColor(R.color.white));
              linear_Torritra.setVisibility(View.VISIBLE);

            }
          }
        });

    // For Facebook
    permissions = new ArrayList<String>();
    // Read permissions requested by the Facebook button; the Graph request in facebookCallback
    // asks for email, so login fails with a message if the user denies it.
    permissions.add("email");
    permissions.add("public_profile");

    // Links the Facebook login result to facebookCallback; results only arrive if onActivityResult
    // forwards them to callbackManager.
    LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);

    // For Google Login
    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestScopes(new Scope(Scopes.PLUS_LOGIN)).requestScopes(new Scope(Scopes.PLUS_ME)).requestId().requestIdToken(ChatApplication.googleLoginRequestTokenPrject2).requestEmail().build();
    // enableAutoManage ties the client's connection to this activity's lifecycle; the
    // connection-failure handler only prints, so a failed connection leaves loginWithGoogle doing
    // nothing because isConnected stays false.
    mGoogleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
      @Override
      public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        System.out.println("Failed");
      }
    }).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
  }

  /**
   * For each password field, shows the active underline on focus and the inactive one on blur, and
   * plays the scale animation on the view just made visible.
   */
  @Override
  public void onFocusChange(View v, boolean hasFocus) {

    // Loaded fresh on each focus change so a new animation object is started each time.
    Animation animation = AnimationUtils.loadAnimation(SetPasswordActivity.this, R.anim.scale_text);

    switch (v.getId()) {

      case R.id.etPassword: {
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
      }

      case R.id.etConfirmPassword: {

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
      }
    }
  }

  /**
   * The three TextWatcher methods are empty; the activity registers as watcher on both password
   * fields but reacts to no text edits.
   */
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  /**
   * Dispatches every click by view id; the branches for Done, back and the social buttons start
   * network work or navigation, the rest change local UI.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Skip only logs the user in with the OTP response when one was passed in; otherwise the tap
      // has no effect.
      case R.id.tvSkip: {
        if (otpLoginResponse != null) {
          saveUserData(otpLoginResponse);
        }
      }
      break;

      // Validation runs before the connection check, so empty or mismatched fields show their
      // message even when offline.
      case R.id.btnDone: {
        if (isValidate()) {
          if (InternetReachability.hasConnection(SetPasswordActivity.this)) {
            setPasswordAPI(emailId, etPassword.getText().toString(), etConfirmPassword.getText().toString());
          } else {
            InternetReachability.showConnectionErrorMessage(SetPasswordActivity.this);
          }
        }
      }
      break;
      // Coming from the OTP screen, leaving needs a confirm dialog whose Discard goes to
      // LoginActivity with the email; any other caller just finishes.
      case R.id.ivBackButton: {
        if (camefrom.equalsIgnoreCase("otpactivity")) {

          generalHelper.openAlertDialog(SetPasswordActivity.this, SetPasswordActivity.this, "Discard Changes",
              "Your password has not been reset yet, cancel password change?",
              "DISCARD", "CANCEL", new DailogCallBack() {
                @Override
                public void onPositiveClick() {

                  Intent intent = new Intent(SetPasswordActivity.this, LoginActivity.class);
                  intent.putExtra("camefrom", "SimpleFinishLogin");
                  intent.putExtra("emailId", emailId);
                  startActivity(intent);
                  finish();
                }

                @Override
                public void onNegativeClick() {

                }
              });

        } else {
          finish();
        }
      }
      break;

      // Only the confirm-password field changes input type; setSelection puts the cursor back at
      // the end, since changing the input type moves it.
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

      // Starts the Facebook login UI; the outcome arrives in facebookCallback through
      // onActivityResult and callbackManager.
      case R.id.linearFacebook:
        LoginManager.getInstance().logInWithReadPermissions(this, permissions);
        break;

      case R.id.linearGoogle:
        loginWithGoogle();
        break;

      // Clears the stored LinkedIn token, secret and request-token secret before fetching, then
      // calls fetchInfo with the token and tokenSecret fields read in onCreate.
      case R.id.linearLinkedIn:
        SharedPreferences tokenpref = getSharedPreferences("LIKEDIN_OAUTH", Context.MODE_PRIVATE);
        tokenpref.edit().remove("token").remove("tokenSecret").remove("requestTokenSecret").commit();
        if (InternetReachability.hasConnection(SetPasswordActivity.this)) {
          v.setVisibility(View.INVISIBLE);
          linkedInHelperNew.fetchInfo(token, tokenSecret, new LinkedInAuthDialog.OnLoadCancelDialogLinkedInListioner() {
            @Override
            public void onCancel() {
            }
          });
          linearLinkedIn.setVisibility(View.VISIBLE);
        } else {
          InternetReachability.showConnectionErrorMessage(SetPasswordActivity.this);
        }
        break;

      // Opens the in-app browser only when a terms URL is stored; an empty preference means the
      // tap does nothing.
      case R.id.tvTerms:
        if (!generalHelper.loadPreferences(Utility.TERMS_URL).isEmpty()) {
          Intent intent = new Intent(SetPasswordActivity.this.getApplicationContext(), TermAndConditionsInAppBrowserActivity.class);
          intent.putExtra("title", "Terms of Service");
          intent.putExtra("link", generalHelper.loadPreferences(Utility.TERMS_URL));
          SetPasswordActivity.this.startActivity(intent);
        }
        break;
      default:
        break;
    }

  }

  /**
   * Mirrors the back-button branch in onClick: the OTP flow asks before discarding, and other
   * callers finish straight away.
   */
  @Override
  public void onBackPressed() {
    if (camefrom.equalsIgnoreCase("otpactivity")) {

      generalHelper.openAlertDialog(SetPasswordActivity.this, SetPasswordActivity.this, "Discard Changes",
          "Your password has not been reset yet, cancel password change?",
          "DISCARD", "CANCEL", new DailogCallBack() {
            @Override
            public void onPositiveClick() {

              Intent intent = new Intent(SetPasswordActivity.this, LoginActivity.class);
              intent.putExtra("camefrom", "SimpleFinishLogin");
              intent.putExtra("emailId", emailId);
              startActivity(intent);
              finish();
            }

            @Override
            public void onNegativeClick() {

            }
          });

    } else {
      finish();
    }
  }

  /**
   * Handles the Facebook login result: on success it fetches the profile with a Graph "me" request
   * and forwards it to socialLogin; cancel does nothing and errors only print.
   */
  private FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
    @Override
    public void onSuccess(LoginResult loginResult) {
      Log.e("LoginSocial", "Facebook Login successful");
      Log.e("LoginSocial", "AccessToken " + loginResult.getAccessToken());
      Log.e("LoginSocial", "Recently Denied Permission " + loginResult.getRecentlyDeniedPermissions());
      Log.e("LoginSocial", "Recently Granted Permission " + loginResult.getRecentlyGrantedPermissions());

      // Stored in the static field so logOutFromFaceBookNew can revoke permissions for this token
      // on the next resume.
      fbAccessToken = loginResult.getAccessToken();

      // The Graph callback runs later, after executeAsync below; everything inside it works on the
      // returned JSON object.
      GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
        @Override
        public void onCompleted(JSONObject object, GraphResponse response) {

          Log.e("LoginSocial", response.toString());

          try {

            // Missing email or id become "", which the check further down uses to block a login
            // without an email.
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

            // First and last names keep their previous values ("" at start) when the response
            // leaves them out.
            if (object.has("first_name")) {
              fbFirstName = object.getString("first_name");
            }

            if (object.has("last_name")) {
              fbLastName = object.getString("last_name");
            }

            // The picture URL is nested as picture.data.url; profileUrl becomes "" only when data
            // exists without url, and keeps its old value if picture or data is missing.
            if (object.has("picture")) {
              JSONObject profile_pic_data = object.getJSONObject("picture");
              if (profile_pic_data.has("data")) {
                JSONObject pictureData = profile_pic_data.getJSONObject("data");
                if (pictureData.has("url")) {
                  profileUrl = pictureData.getString("url");
                } else {
                  profileUrl = "";
                }
              }
            }
            // The raw token string is sent to the server as the FACEBOOK social token alongside
            // the Facebook user id.
            tokenFB = fbAccessToken.getToken();
            System.out.println("Name: " + fbFirstName + "\n Last Name: " + fbLastName + "\n Email ID : " + fbEmail + "\n ID : " + fbId + "\n PIC : " + profileUrl);

            // Only a non-empty email leads to socialLogin; without one the user sees the
            // email-required message and stays on this screen.
            if (fbEmail != null && !fbEmail.equalsIgnoreCase("")) {
              socialLogin(fbFirstName, fbLastName, fbEmail, profileUrl, "", "", "", "FACEBOOK", tokenFB, fbId);
            } else {
              ViewGroup viewGroup = (ViewGroup) ((ViewGroup) SetPasswordActivity.this.findViewById(android.R.id.content)).getChildAt(0);
              generalHelper.showToastMessage(viewGroup, SetPasswordActivity.this.getResources().getString(R.string.login_failed_email_required));
            }

          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
      // Names the profile fields for the Graph "me" request, including a large picture; the
      // parameters must be set before executeAsync sends it.
      Bundle parameters = new Bundle();
      parameters.putString("fields", "id,name,email,picture.type(large),about,first_name,last_name");
      request.setParameters(parameters);
      request.executeAsync();
    }

    @Override
    public void onCancel() {
    }

    // Facebook errors are printed only; the screen stays as it was.
    @Override
    public void onError(FacebookException error) {
      System.out.println("Error");
      error.printStackTrace();
    }
  };

  /**
   * Revokes the app's Facebook permissions with a DELETE on /me/permissions using the stored
   * static token, and logs out locally once the server call completes; without a connection it
   * does nothing.
   */
  public static void logOutFromFaceBookNew(final Context context) {
    if (InternetReachability.hasConnection(context)) {
      try {
        GraphRequest deletePermissions =
                new GraphRequest(fbAccessToken, "/me/permissions/", null, HttpMethod.DELETE, new
                        GraphRequest.Callback() {
                          @Override
                          public void onCompleted(GraphResponse response) {
                            // The local logout waits for the DELETE response, so the session stays
                            // open until the server has answered.
                            LoginManager.getInstance().logOut();
                            Log.e("LoginSocial", "Logout from facebook !");
                          }
                        });
        deletePermissions.executeAsync();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Checks, in order, that the password is non-empty, the confirmation is non-empty, and both
   * match exactly; it shows the first failing message and returns false, otherwise true.
   */
  private boolean isValidate() {
    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
    String signUpMsg = getResources().getString(R.string.signup_error);

    // Only an empty string counts as blank, so a password of spaces passes this step.
    if (etPassword.getText().toString().equalsIgnoreCase("")) {
      String blankPass = getResources().getString(R.string.password_blank_setpass_msg);
      generalHelper.showToastMessage(viewGroup, blankPass);
      return false;
    } else if (etConfirmPassword.getText().toString().equalsIgnoreCase("")) {
      String wrongCnfrmPass = getResources().getString(R.string.confirm_pass_blank_setpass_msg);
      generalHelper.showToastMessage(viewGroup, wrongCnfrmPass);
      return false;
    } else if (!etPassword.getText().toString().equals(etConfirmPassword.getText().toString())) {
      String cnfrmPassNotMatch = getResources().getString(R.string.confirm_password_not_match_signup_msg);
      generalHelper.showToastMessage(viewGroup, cnfrmPassNotMatch);
      return false;
    }

    return true;
  }

  /**
   * Routes results by request code: Google sign-in (9001) is parsed, the account picker (1) starts
   * Google sign-in unless cancelled, and any other code goes to the Facebook callbackManager.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    System.out.println("Request Code: " + requestCode);
    System.out.println("Result Code: " + resultCode);

    if (requestCode == RC_SIGN_IN) {
      // The sign-in intent carries the Google result, which googleSignInResult turns into a social
      // login.
      GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
      googleSignInResult(result);
    } else if (requestCode == ACCOUNT_PICKER_REQUEST_CODE) {
      // Only a non-cancelled picker result goes on, and only while the Google client is connected.
      boolean isCanceled = (resultCode == RESULT_CANCELED);
      if (!isCanceled) {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
          mGoogleApiClient.clearDefaultAccountAndReconnect();
          Intent signIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
          startActivityForResult(signIntent, RC_SIGN_IN);
        }
      }
    } else {
      // Without this forwarding, Facebook login results would never reach facebookCallback.
      callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    // The superclass is called after the custom routing in every branch.
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Clears the remembered Google account before starting sign-in, so the account choice is offered
   * again instead of reusing the last one; when the client is not connected the tap does nothing.
   */
  private void loginWithGoogle(){
    if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
      mGoogleApiClient.clearDefaultAccountAndReconnect();
      Intent signIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
      startActivityForResult(signIntent, RC_SIGN_IN);
    }
  }

  /**
   * On success, turns each nullable Google account field into a string ("" when null) and sends
   * given name, family name, email, photo URL, ID token and account id to socialLogin as GOOGLE.
   */
  private void googleSignInResult(GoogleSignInResult result) {
    Log.e("LOGINSOCIAL", "googleSignInResult:" + result.isSuccess() + " Message " + result.getStatus().getStatusMessage());
    Log.e("LOGINSOCIAL 2", "googleSignInResult:" + result.getStatus());
    if (result.isSuccess()) {
      // Google Sign In
      GoogleSignInAccount account = result.getSignInAccount();
      String fullName = "";

      if (account.getDisplayName() != null) {
        fullName = account.getDisplayName();
      }

      String family_name = "", given_name = "";
      if (account.getFamilyName() != null) {
        family_name = account.getFamilyName();
      }

      if (account.getGivenName() != null) {
        given_name = account.getGivenName();
      }

      String idToken = "";
      if (account.getIdToken() != null) {
        idToken = account.getIdToken();
      }
      String emailG = "";
      if (account.getEmail() != null) {
        emailG = account.getEmail();
      }
      String idG = "";
      if (account.getId() != null) {
        idG = account.getId();
      }

      String photoUrl = "";
      if (account.getPhotoUrl() != null) {
        photoUrl = account.getPhotoUrl().toString();
      }

      // The connection is checked again here because the sign-in result can arrive after
      // connectivity has changed.
      if (InternetReachability.hasConnection(SetPasswordActivity.this)) {
        socialLogin(given_name, family_name, emailG, photoUrl, "", "", "", "GOOGLE", idToken, idG);
      } else {
        InternetReachability.showConnectionErrorMessage(SetPasswordActivity.this);
      }

    } else {
      // A failed or cancelled Google sign-in is only printed; the user sees nothing.
      System.out.println("Something with google error - " + result.getStatus().getStatusMessage());
    }
  }

  /**
   * Shared by the Facebook, Google and LinkedIn paths: sends the profile to the social-login
   * endpoint, stores the returned user record in preferences on status "200", reconnects the
   * socket, and opens onboarding or the main screen before finishing.
   */
  private void socialLogin(String firstName, String lastName, String email, String imageUrl, String about, String designation, String organisation_name, String socialMode, String token, String id) {

    // The loader cannot be cancelled by the user, so both onResponse and onFailure must dismiss
    // it, which they do at their ends.
    final LoaderDialog loaderDialog = new LoaderDialog(SetPasswordActivity.this, false);
    loaderDialog.setCancelable(false);
    loaderDialog.show();

    // BodyParameterClass is built with generalHelper; the callers pass "" for about, designation
    // and organisation name.
    BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
    bodyParameterClass.firstName = firstName;
    bodyParameterClass.lastName = lastName;
    bodyParameterClass.email = email;
    bodyParameterClass.imageUrl = imageUrl;
    bodyParameterClass.about = about;
    bodyParameterClass.designation = designation;
    bodyParameterClass.organisation_name = organisation_name;
    bodyParameterClass.socialMode = socialMode;
    bodyParameterClass.token = token;
    bodyParameterClass.id = id;

    // Retrofit runs the request in the background and calls onResponse or onFailure back for the
    // result.
    ApiClient.getClient().create(APIInterfaceClass.class).getSocialLoginData(bodyParameterClass).enqueue(new retrofit2.Callback<SocialLoginResponse>() {
      @Override
      public void onResponse(Call<SocialLoginResponse> call, Response<SocialLoginResponse> response) {

        // A null body skips all processing, and only the loader is dismissed at the end.
        if (response != null && response.body() != null) {

          // Each optional response field becomes "" when null so flagResponse always gets strings;
          // it is called before the status check, so it runs for both success and error statuses.
          String flag = (response.body().getFlag() != null) ? "" + response.body().getFlag() : "";
          String title = (response.body().getTitle() != null) ? "" + response.body().getTitle() : "";
          String message = (response.body().getMessage() != null) ? "" + response.body().getMessage() : "";
          String link = (response.body().getLink() != null) ? "" + response.body().getLink() : "";
          String buttonTitle = (response.body().getButtonTitle() != null) ? "" + response.body().getButtonTitle() : "";
          generalHelper.flagResponse(SetPasswordActivity.this, flag, link, title, message, buttonTitle);

          // The status is compared as the string "200"; any other non-null status goes to
          // statusCodeResponse, and a null status does nothing.
          if (response.body().getStatus() != null) {
            System.out.println("Something with status  - " + response.body().getStatus());
            if (response.body().getStatus().equalsIgnoreCase("200")) {
              // A 200 response with no data saves nothing and does not navigate, so the user stays
              // on this screen.
              if (response.body().getData() != null) {


                // Each profile field below follows one rule: store the server value when non-null,
                // otherwise store "", so stale values from an earlier login are overwritten.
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
                  generalHelper.savePreferences(Utility.LOGGED_IN_USER_EMAIL, email);
                }

                // Boolean flags are stored as the strings "true" or "false", and null is treated
                // as false.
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

                // With no profile-picture object, both the thumb and original preferences are
                // cleared to "".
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
                // The role is first reset to "", then set to the trimmed server role when that is
                // non-empty; for a role "admin " the stored value is "admin".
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

                // Must be saved before the socket check below, which reads this flag to decide
                // whether to connect.
                generalHelper.saveBoolPreferences(Utility.IS_USER_LOGGED_IN, true);
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) SetPasswordActivity.this.findViewById(android.R.id.content)).getChildAt(0);

                generalHelper.showToastMessage(viewGroup, response.body().getMessage());

                // If the shared socket is already connected it is disconnected first, so the
                // connect below starts a new session under the newly saved access token.
                if (socket.connected()) {
                  socket.on(Socket.EVENT_DISCONNECT, onDisconnect);
                  socket.off(Socket.EVENT_DISCONNECT, onDisconnect);
                  socket.disconnect();
                }
                // The flag was just set to true, so this connects with onConnect attached;
                // onConnect emits the "community" payload and then detaches itself.
                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                  socket.on(Socket.EVENT_CONNECT, onConnect);
                  socket.connect();
                }

                // Called after the user data and socket are in place; makeCommunityFuncationalties
                // receives this activity.
                generalHelper.makeCommunityFuncationalties(SetPasswordActivity.this);

                // Onboarding is shown only when the stored IS_ONBOARDING is "1" and the user's
                // ONBOARDINGDONE is not "YES" in any case; otherwise the main screen opens.
                if (generalHelper.loadPreferences(Utility.IS_ONBOARDING).equalsIgnoreCase("1") && !generalHelper.loadPreferences(Utility.ONBOARDINGDONE).equalsIgnoreCase("YES")) {

                  String firstNamePref = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
                  String lastNamePref = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME);

                  Intent profileUpdate = new Intent(getApplicationContext(), OnBoardingActivity.class);
                  profileUpdate.putExtra("cameFrom", "SignUpActivity");
                  profileUpdate.putExtra("designation", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_DESIGNATION));
                  profileUpdate.putExtra("name", firstNamePref + " " + lastNamePref);
                  profileUpdate.putExtra("profileImg", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));
                  profileUpdate.putExtra("targetId", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));

                  startActivity(profileUpdate);

                } else {
                  Intent intent = new Intent(SetPasswordActivity.this, MainActivityWithSidePanel.class);
                  startActivity(intent);
                }

                // This screen finishes in both routes, so back from the next screen does not
                // return here.
                finish();
              }
            } else {
              // Non-200 statuses go to statusCodeResponse with the server message, and the user
              // stays on this screen.
              generalHelper.statusCodeResponse(SetPasswordActivity.this, SetPasswordActivity.this, response.body().getStatus(), response.body().getMessage());
            }
          }
        }

        // Dismissal is wrapped so an exception from a dialog whose window is gone is only printed.
        try {
          if (loaderDialog.isShowing()) {
            loaderDialog.dismiss();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      // A network failure only prints and dismisses the loader; the user gets no message.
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
   * Receives LinkedIn auth dialog events; only onLoadedURI acts, handing the redirect URI to the
   * helper to complete authentication.
   */
  LinkedInAuthDialog.OnVerifyListener onVerifyListener = new LinkedInAuthDialog.OnVerifyListener() {
    @Override
    public void onLoadedURI(Uri uri) {
      linkedInHelperNew.authenticationFinish(uri);
    }

    @Override
    public void onVerify(String url) {

    }

    @Override
    public void onVerify(String verifier, LinkedInRequestToken accessToken) {
    }
  };

  /**
   * Receives the LinkedIn profile once the helper has loaded it, reads the stored token again,
   * logs in through socialLogin as LINKEDIN and records the LinkedIn person id.
   */
  private LinkedInHelperNew.OnLoadPersonInformation loadPersonInformation = new LinkedInHelperNew.OnLoadPersonInformation() {
    @Override
    public void OnLoadPersonInfo(LinkedinPersonData person) {
      try {
        // The person data is only logged; an exception thrown while building the log text is
        // printed and processing goes on.
        Log.d("TAG", "person = " + "\n" + person);
      } catch (Exception e) {
        e.printStackTrace();
        Log.d("TAG", "ERROR WHILE DISPLAYING DATA FROM LINKEDIN");
      }

      mCurrentPerson = person;
      // The token is read again here instead of using the onCreate field, so a token written
      // during authentication is the one sent.
      SharedPreferences tokenpref = getSharedPreferences("LIKEDIN_OAUTH", Context.MODE_PRIVATE);
      String token = tokenpref.getString("token", null);
      String tokenSecret = tokenpref.getString("tokenSecret", null);

      String givenName = "", familyName = "", email = "", imageUrl = "";
      // Each null profile field becomes "", so socialLogin always receives strings.
      givenName = (person.getFirstName() != null) ? person.getFirstName() : "";
      familyName = (person.getLastName() != null) ? person.getLastName() : "";
      email = (person.getEmailAddress() != null) ? person.getEmailAddress() : "";
      imageUrl = (person.getPictureUrl() != null) ? person.getPictureUrl() : "";

      if (InternetReachability.hasConnection(SetPasswordActivity.this)) {
        // LinkedIn sends an empty id; the LinkedIn OAuth token travels in the token parameter.
        socialLogin(givenName, familyName, email, imageUrl, "", "", "", "LINKEDIN", token, "");
      } else {
        InternetReachability.showConnectionErrorMessage(SetPasswordActivity.this);
      }

      // The LinkedIn id is saved after the login request is started, whether or not a connection
      // was available.
      SharedPreferences linkedInPreferences = getSharedPreferences("LIKEDIN_OAUTH", Context.MODE_PRIVATE);
      linkedInPreferences.edit().putString("pref_user_linked_in_id", person.getId()).commit();
    }
  };

  // Socket
  public Emitter.Listener onConnect = new Emitter.Listener() {

    // Called when the socket connects: builds a payload from stored event, organiser, key, access
    // token, device and location preferences and emits it as "community".
    @Override
    public void call(Object... args) {
      System.out.println("Something with socket connected Chat Application");

      // Values come from preferences at connect time, so the access token saved by the login just
      // before is the one sent.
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
      // Removes this listener after the first emit, so later reconnects of the shared socket do
      // not send "community" again unless a login re-registers it.
      socket.off(Socket.EVENT_CONNECT, this);
    }
  };

  /**
   * Builds the same payload as onConnect from stored preferences and emits it as
   * "disconnect_user"; it stays registered only while attached to EVENT_DISCONNECT.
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
   * Only calls the superclass; the shared socket and its listeners are left as they are.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Sends the email, password and confirmation to "set_password_community" behind an uncancellable
   * loader; on status 200 it logs in with the OTP response for the OTP flow, or finishes for any
   * other caller.
   */
  public void setPasswordAPI(String getEmailId, String getPassword, String getConfirmPassword) {
    final LoaderDialog loaderDialog = new LoaderDialog(SetPasswordActivity.this, false);
    loaderDialog.setCancelable(false);
    loaderDialog.show();

    BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
    bodyParameterClass.email = getEmailId;
    bodyParameterClass.password = getPassword;
    bodyParameterClass.confirmPassword = getConfirmPassword;

    // AllApiCalls makes the request and reports back through ApiCallResponse; the loader is
    // dismissed in both onSuccess and onError.
    allApiCalls.mainResonseApiCall(SetPasswordActivity.this, "set_password_community", bodyParameterClass, new ApiCallResponse() {
      @Override
      public void onSuccess(MainResponse mainResponse) {
        if (mainResponse != null) {
          // Any non-empty server message is shown, whatever the status, so failures also reach the
          // user this way.
          if (mainResponse.getMessage() != null && !mainResponse.getMessage().equalsIgnoreCase("")) {
            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) SetPasswordActivity.this.findViewById(android.R.id.content)).getChildAt(0);
            generalHelper.showToastMessage(viewGroup, mainResponse.getMessage());
          }

          if (mainResponse.getStatus() != null) {
            // The status here is compared as a number; a null or non-200 status leaves the user on
            // this screen with only the message above.
            if (mainResponse.getStatus() == 200) {

              // In the OTP flow a null otpLoginResponse means nothing happens after a successful
              // reset.
              if (camefrom.equalsIgnoreCase("otpactivity")) {
                if (otpLoginResponse != null) {
                  saveUserData(otpLoginResponse);
                }
              } else {
                finish();
              }
            }
          }
        }

        try {
          loaderDialog.dismiss();
        } catch (Exception e) {
          e.printStackTrace();
        }

      }

      // Errors only dismiss the loader; no message is shown for this path.
      @Override
      public void onError(String errorMessage) {
        try {
          loaderDialog.dismiss();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Copies the OTP login response into preferences, marks the user logged in, then opens
   * onboarding or reconnects the socket and opens the main screen; getData() must be non-null
   * because every step reads it without a check.
   */
  public void saveUserData(LoginAndSignupResponse loginAndSignupResponse) {
    // Save data

    if (loginAndSignupResponse.getData().getId() != null) {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_MONGO_ID, loginAndSignupResponse.getData().getId());
    } else {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_MONGO_ID, "");
    }

    if (loginAndSignupResponse.getData().getOnBoardingDone() != null) {
      generalHelper.savePreferences(Utility.ONBOARDINGDONE, loginAndSignupResponse.getData().getOnBoardingDone());
    } else {
      generalHelper.savePreferences(Utility.ONBOARDINGDONE, "");
    }

    if (loginAndSignupResponse.getData().getFirstName() != null) {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_FIRSTNAME, loginAndSignupResponse.getData().getFirstName());
    } else {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_FIRSTNAME, "");
    }

    if (loginAndSignupResponse.getData().getLastName() != null) {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_LASTNAME, loginAndSignupResponse.getData().getLastName());
    } else {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_LASTNAME, "");
    }

    // Unlike socialLogin, a null email is stored as "" here, with no fallback to the entered
    // address.
    if (loginAndSignupResponse.getData().getEmail() != null) {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_EMAIL, loginAndSignupResponse.getData().getEmail());
    } else {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_EMAIL, "");
    }

    // Booleans are stored as the strings "true" or "false", and a null value counts as false.
    if (loginAndSignupResponse.getData().getIsBlocked() != null) {
      if (loginAndSignupResponse.getData().getIsBlocked()) {
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_BLOCK, "true");
      } else {
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_BLOCK, "false");
      }
    } else {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_BLOCK, "false");
    }

    if (loginAndSignupResponse.getData().getOrganisationName() != null) {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_ORGANISATION_NAME, loginAndSignupResponse.getData().getOrganisationName());
    } else {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_ORGANISATION_NAME, "");
    }

    if (loginAndSignupResponse.getData().getIsEmailVerified() != null) {
      if (loginAndSignupResponse.getData().getIsEmailVerified()) {
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_EMAIL_VERIFIED, "true");
      } else {
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_EMAIL_VERIFIED, "false");
      }
    } else {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_EMAIL_VERIFIED, "false");
    }

    if (loginAndSignupResponse.getData().getIsPhoneVerified() != null) {
      if (loginAndSignupResponse.getData().getIsPhoneVerified()) {
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_PHONE_VERIFIED, "true");
      } else {
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_PHONE_VERIFIED, "false");
      }
    } else {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_PHONE_VERIFIED, "false");
    }

    if (loginAndSignupResponse.getData().getCountry() != null) {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_COUNTRY, loginAndSignupResponse.getData().getCountry());
    } else {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_COUNTRY, "");
    }

    if (loginAndSignupResponse.getData().getState() != null) {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_STATE, loginAndSignupResponse.getData().getState());
    } else {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_STATE, "");
    }

    if (loginAndSignupResponse.getData().getCity() != null) {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_CITY, loginAndSignupResponse.getData().getCity());
    } else {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_CITY, "");
    }

    if (loginAndSignupResponse.getData().getPhoneCode() != null) {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_PHONE_CODE, loginAndSignupResponse.getData().getPhoneCode());
    } else {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_PHONE_CODE, "");
    }

    if (loginAndSignupResponse.getData().getPhone() != null) {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_PHONE, loginAndSignupResponse.getData().getPhone());
    } else {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_PHONE, "");
    }

    if (loginAndSignupResponse.getData().getDesignation() != null) {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_DESIGNATION, loginAndSignupResponse.getData().getDesignation());
    } else {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_DESIGNATION, "");
    }

    if (loginAndSignupResponse.getData().getGender() != null) {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_GENDER, loginAndSignupResponse.getData().getGender());
    } else {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_GENDER, "");
    }

    if (loginAndSignupResponse.getData().getProfilePictures() != null) {

      if (loginAndSignupResponse.getData().getProfilePictures().getThumb() != null) {
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB, loginAndSignupResponse.getData().getProfilePictures().getThumb());
      } else {
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB, "");
      }

      if (loginAndSignupResponse.getData().getProfilePictures().getOrignal() != null) {
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL, loginAndSignupResponse.getData().getProfilePictures().getOrignal());
      } else {
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL, "");
      }
    } else {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL, "");
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB, "");
    }

    if (loginAndSignupResponse.getData().getUserId() != null) {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_ID, loginAndSignupResponse.getData().getUserId());
    } else {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_ID, "");
    }

    // These fields (about, looking-for, industry, activity level) are saved only on this path;
    // socialLogin does not write them.
    if (loginAndSignupResponse.getData().getAbout() != null) {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_ABOUT, loginAndSignupResponse.getData().getAbout());
    } else {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_ABOUT, "");
    }

    if (loginAndSignupResponse.getData().getLookingfor() != null) {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_LOOKING_FOR, loginAndSignupResponse.getData().getLookingfor());
    } else {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_LOOKING_FOR, "");
    }

    if (loginAndSignupResponse.getData().getOffering() != null) {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_OFFERING, loginAndSignupResponse.getData().getOffering());
    } else {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_OFFERING, "");
    }

    if (loginAndSignupResponse.getData().getIndustry() != null) {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_INDUSTRY, loginAndSignupResponse.getData().getIndustry());
    } else {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_INDUSTRY, "");
    }

    if (loginAndSignupResponse.getData().getActivityLevel() != null) {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_ACTIVITY_LEVEL, loginAndSignupResponse.getData().getActivityLevel());
    } else {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_ACTIVITY_LEVEL, "");
    }
    if (loginAndSignupResponse.getData().getAccessToken() != null) {
      generalHelper.savePreferences(Utility.ACCESS_TOKEN, loginAndSignupResponse.getData().getAccessToken());
    } else {
      generalHelper.savePreferences(Utility.ACCESS_TOKEN, "");
    }
    // Reset to "" first, then replaced by the trimmed role when the response has a non-empty one.
    generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, "");
    if (loginAndSignupResponse.getData().getUserRole() != null && !loginAndSignupResponse.getData().getUserRole().equalsIgnoreCase("")) {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, loginAndSignupResponse.getData().getUserRole().trim());
    } else {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, "");
    }

    if (loginAndSignupResponse.getData().getNext() != null) {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_NEXT, loginAndSignupResponse.getData().getNext());
    } else {
      generalHelper.savePreferences(Utility.LOGGED_IN_USER_NEXT, "");
    }

    // Saved before the onboarding and socket checks below, which depend on it.
    generalHelper.saveBoolPreferences(Utility.IS_USER_LOGGED_IN, true);

    // Same onboarding rule as in socialLogin: IS_ONBOARDING must be "1" and ONBOARDINGDONE not
    // "YES"; here the socket is reconnected only in the main-screen branch.
    if (generalHelper.loadPreferences(Utility.IS_ONBOARDING).equalsIgnoreCase("1") && !generalHelper.loadPreferences(Utility.ONBOARDINGDONE).equalsIgnoreCase("YES")) {

      String firstName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
      String lastName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME);

      Intent profileUpdate = new Intent(SetPasswordActivity.this.getApplicationContext(), OnBoardingActivity.class);
      // Marks the onboarding launch as coming from the OTP flow, where socialLogin sends
      // "SignUpActivity".
      profileUpdate.putExtra("cameFrom", "OTPActivity");
      profileUpdate.putExtra("designation", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_DESIGNATION));
      profileUpdate.putExtra("name", firstName + " " + lastName);
      profileUpdate.putExtra("profileImg", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));
      profileUpdate.putExtra("targetId", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));

      startActivity(profileUpdate);

    } else {
      // A connected socket is disconnected first so the connect below opens a session with the
      // access token saved above; onConnect then emits "community" once.
      if (socket.connected()) {
        socket.on(Socket.EVENT_DISCONNECT, onDisconnect);
        socket.off(Socket.EVENT_DISCONNECT, onDisconnect);
        socket.disconnect();
      }
      if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
        socket.on(Socket.EVENT_CONNECT, onConnect);
        socket.connect();
      }

      // The main screen opens without this method calling finish.
      Intent intent = new Intent(SetPasswordActivity.this, MainActivityWithSidePanel.class);
      startActivity(intent);
    }
  }
}
