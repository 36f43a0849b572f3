/*
 * Runs the login screen. Depending on stored preferences it shows either a two-step
 * email-then-password form or an OTP request form, and it also offers Facebook, Google and
 * LinkedIn sign-in. The button path goes from onClick through isValidate to checkForEmail, whose
 * answer either reveals the password row (so the next press reaches loginAPI), opens sign-up, or
 * opens the OTP screen; OTP mode calls requestOTPCheck instead. The social paths gather a profile
 * in facebookCallback, googleSignInResult or loadPersonInformation, and all of them end in
 * socialLogin. A successful login writes the user profile into preferences through generalHelper,
 * reconnects the application's shared socket so onConnect sends the new access token, and moves on
 * to onboarding or the main screen, while the loaderDialog field and the isEmailChecked flag carry
 * state between these requests.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.torritra.notificationToast.GFMinimalNotification;

import io.realm.Realm;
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
import retrofit2.Response;

/**
 * Implements the focus, click and text-watcher interfaces itself so initView can register this one
 * object on many views, with onClick dispatching on the view id. It also implements
 * SelectedPhoneCode, so a phone code can be delivered through the static selectedPhoneCode
 * reference into etPhoneCode.
 */
public class LoginActivity extends AppCompatActivity implements View.OnFocusChangeListener, View.OnClickListener,
        TextWatcher, SelectedPhoneCode {

    /**
     * Request code for the Google sign-in intent; onActivityResult matches it to hand the result
     * to googleSignInResult. Any request code matching neither this nor
     * ACCOUNT_PICKER_REQUEST_CODE is forwarded to the Facebook callbackManager, so a new request
     * code started from this activity must not collide with these two values.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Request code for an account picker result. When that result is not RESULT_CANCELED,
     * onActivityResult restarts Google sign-in on the connected client, the same way
     * loginWithGoogle does.
     */
    private static final int ACCOUNT_PICKER_REQUEST_CODE = 1;
    /**
     * Static so that onActivityResult and loginWithGoogle reach the client through the class.
     * initView assigns it together with googleApiClient, and onDestroy clears it only while it
     * still equals this instance's googleApiClient, so destroying an older LoginActivity does not
     * wipe a newer instance's client.
     */
    public static GoogleApiClient mGoogleApiClient;
    private GoogleApiClient googleApiClient;
    /**
     * Set by facebookCallback after a successful Facebook login and read by the static
     * logOutFromFaceBookNew, which onCreate and onResume call; before any Facebook login in this
     * process it still holds null.
     */
    public static AccessToken fbAccessToken;
    /**
     * Points to the live LoginActivity from onCreate until onDestroy sets it back to null, giving
     * code outside this activity a reference through which phoneCode can fill etPhoneCode.
     */
    public static SelectedPhoneCode selectedPhoneCode;
    private RelativeLayout relativeLoginScreen;
    private ScrollView scroll;
    private LinearLayout linTermsOfService;
    private View emailActive, emailInactive, passwordActive, passwordInactive;
    private Activity activity;
    private ImageView ivViewPassword, ivEventLogo, ivCloseLogin;
    private Button btnLogin;
    private TextView tvNewUser, tvSignUp, tvForgotpassword, tvInfo, tvTerms;
    private TextView tvLoginViaOtp;
    private LinearLayout linearFacebook, linearGoogle, linearSignUp, linearLinkedIn,
            linearTorritra, linearSocial, linearBackground, linearCloseLogin;
    private LoaderDialog loaderDialog;
    private TextInputLayout input_layout_email, input_layout_password;
    private EditText etEmailLogin, etPasswordLogin;
    private EditText etPhone, etPhoneCode;
    private GeneralHelper generalHelper;
    private Spinner spinnerPhoneCode;
    private RelativeLayout linear_Password;
    private RelativeLayout linear_Email;
    private LinearLayout linear_PhoneCode;
    private LinearLayout linear_Phone;
    private Socket socket;
    private List<String> phoneCodeData;
    private LinkedInHelperNew linkedInHelperNew;
    /**
     * LinkedIn OAuth token pair, read in onCreate right after the same keys were removed from the
     * LIKEDIN_OAUTH preferences with a synchronous commit, so both are null when fetchInfo
     * receives them; no other assignment to these fields exists here, and the LinkedIn callback
     * reads its token fresh from preferences instead.
     */
    private String token, tokenSecret;
    /**
     * Copied out of Realm in onCreate, or a new empty StateCallResponse when nothing is stored, so
     * the forgot-password intent always receives a non-null "stateCallModel" extra.
     */
    private StateCallResponse stateCallResponse;
    private LinkedinPersonData mCurrentPerson;
    /**
     * Toggle state for ivViewPassword: 1 means the next tap switches the password field to plain
     * text, 0 means the next tap masks it again.
     */
    private int flag = 1;
    /**
     * Receives Facebook login activity results. onActivityResult forwards every request code other
     * than the two Google ones here, and after initView registers it with LoginManager the outcome
     * reaches facebookCallback.
     */
    private CallbackManager callbackManager = CallbackManager.Factory.create();
    private ArrayList<String> permissions;
    /**
     * True only after checkForEmail finds an account that uses a password; the email field's
     * watcher resets it on every edit. onClick sends the real login only when this is true and the
     * password row is visible, and otherwise runs the email check first.
     */
    private boolean isEmailChecked = false;
    private TextInputLayout input_layout_phone_code, input_layout_phone;
    private Typeface typefaceRegular, typefaceMedium;
    /**
     * Receives LinkedIn authorization events. Only onLoadedURI acts, passing the loaded URI to
     * linkedInHelperNew to complete authentication, and it does so only once the helper exists;
     * both onVerify overloads are empty.
     */
    LinkedInAuthDialog.OnVerifyListener onVerifyListener = new LinkedInAuthDialog.OnVerifyListener() {
        @Override
        public void onLoadedURI(Uri URI) {
            if (linkedInHelperNew != null)
                linkedInHelperNew.authenticationFinish(URI);
        }

        @Override
        public void onVerify(String verifier, LinkedInRequestToken accessToken) {

        }

        @Override
        public void onVerify(String verifier) {

        }
    };
    /**
     * Registered just before socket.connect() in the login paths, so it fires when that connection
     * opens. It sends the event, organiser, keys, access token and device details as a "community"
     * event, then removes itself, so a later reconnect does not send the event again unless a
     * login path registers it anew.
     */
    public Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            System.out.println("Something with socket connected Login");
            // Every value except the device type and the timestamp comes from generalHelper
            // preferences at call time, so the access token saved by the login response just
            // before connecting is the one sent. A JSONException is printed, and the partly filled
            // object is still emitted.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("event_id", generalHelper.loadPreferences(Utility.EVENT_ID));
                jsonObject.put("organiser_id", generalHelper.loadPreferences(Utility.ORGANIZER_ID));
                jsonObject.put("api_key", generalHelper.loadPreferences(Utility.API_KEY));
                jsonObject.put("access_token", generalHelper.loadPreferences(Utility.ACCESS_TOKEN));
                jsonObject.put("device_token", generalHelper.loadPreferences(Utility.DEVICE_TOKEN));
                jsonObject.put("device_type", Utility.DEVICE_TYPE);
                jsonObject.put("device_name ", generalHelper.loadPreferences(Utility.DEVICE_NAME));
                jsonObject.put("app_version ", generalHelper.loadPreferences(Utility.APP_VERSION));
                jsonObject.put("ip", generalHelper.loadPreferences(Utility.DEVICE_IP));
                jsonObject.put("lat", generalHelper.loadPreferences(Utility.LAT));
                jsonObject.put("lng", generalHelper.loadPreferences(Utility.LONG));
                // The timestamp comes from generalHelper in its own time zone handling and is sent
                // as text.
                jsonObject.put("current_time_stamp ", String.valueOf(generalHelper.getCurrentTimeInTimeZone()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("Something with socket emit event connect");
            socket.emit("community", jsonObject);
            socket.off("connect", this);
        }
    };
    /**
     * Builds the same payload as onConnect from the current preferences and emits it as
     * "disconnect_user" whenever it is invoked.
     */
    public Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("event_id", generalHelper.loadPreferences(Utility.EVENT_ID));
                jsonObject.put("organiser_id", generalHelper.loadPreferences(Utility.ORGANIZER_ID));
                jsonObject.put("api_key", generalHelper.loadPreferences(Utility.API_KEY));
                jsonObject.put("access_token", generalHelper.loadPreferences(Utility.ACCESS_TOKEN));
                jsonObject.put("device_token", generalHelper.loadPreferences(Utility.DEVICE_TOKEN));
                jsonObject.put("device_type", Utility.DEVICE_TYPE);
                jsonObject.put("device_name ", generalHelper.loadPreferences(Utility.DEVICE_NAME));
                jsonObject.put("app_version ", generalHelper.loadPreferences(Utility.APP_VERSION));
                jsonObject.put("ip", generalHelper.loadPreferences(Utility.DEVICE_IP));
                jsonObject.put("lat", generalHelper.loadPreferences(Utility.LAT));
                jsonObject.put("lng", generalHelper.loadPreferences(Utility.LONG));
                jsonObject.put("current_time_stamp ", String.valueOf(generalHelper.getCurrentTimeInTimeZone()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("Something with socket emit login");
            socket.emit("disconnect_user", jsonObject);
        }
    };
    /**
     * countryCode holds the dial-code token of the current spinner entry, set by the spinner's
     * selection listener. tabPosition keeps the "tabPosition" extra as a non-null string.
     */
    private String tabPosition = "", countryCode = "";
    /**
     * Index of the spinner entry to select by default, or -1 for none. populateSpinner resets it,
     * and then getCountryCode's name match or populateSpinner's dial-code match may set it.
     */
    private int posSpinnerDefault = -1;
    private Window window;
    private GFMinimalNotification mCurrentNotification;
    private int mDirection = 1;
    private int mType = 1;
    private int mHelperResId = -1;
    private int mActionResId = -1;
    private boolean mUseActionText;
    /**
     * Facebook profile fields filled by the Graph request callback in facebookCallback. They start
     * as empty strings, so a field the reply lacks is sent to socialLogin as "" on the first
     * login.
     */
    private String fbFirstName = "", fbLastName = "", profileUrl = "", tokenFB = "";
    /**
     * Value of the "camefrom" extra. The close button compares it with "HeaderTabSingleFragment"
     * and "SimpleFinishLogin" to choose between a plain finish and clearing the task.
     */
    private String cameFromScreen = "";
    /**
     * Value of the "emailId" extra, which initView copies into the email field; this is why
     * onCreate reads the extras before calling initView.
     */
    private String emailId = "";
    /**
     * Called with the LinkedIn profile once fetchInfo has loaded it. It replaces each null field
     * with an empty string and sends the profile to socialLogin with mode "LINKEDIN", unless there
     * is no connection.
     */
    private LinkedInHelperNew.OnLoadPersonInformation loadPersonInformation = new LinkedInHelperNew.OnLoadPersonInformation() {
        @Override
        public void OnLoadPersonInfo(final LinkedinPersonData person) {

            // Logging the profile is wrapped so that an error while building its text cannot stop
            // the login that follows.
            try {
                Log.d("TAG", "person = \n" + person);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("TAG", "ERROR WHILE DISPLAYING DATA FROM LINKEDIN");
            }

            mCurrentPerson = person;

            // Reads the token from the preferences at this moment instead of using the token
            // field, which onCreate captured just after clearing these keys.
            SharedPreferences prefs = getSharedPreferences("LIKEDIN_OAUTH", Context.MODE_PRIVATE);
            String token = prefs.getString("token", null);
            String fname = "", lname = "", email = "", imageURL = "", id = "";
            if (person.getFirstName() != null) {
                fname = person.getFirstName();
            }

            if (person.getLastName() != null) {
                lname = person.getLastName();
            }

            if (person.getEmailAddress() != null) {
                email = person.getEmailAddress();
            }

            if (person.getPictureUrl() != null) {
                imageURL = person.getPictureUrl();
            }

            if (person.getId() != null) {
                id = person.getId();
            }

            // Without a connection only the connection error appears and no request is made; the
            // LinkedIn id below is stored in both cases.
            if (InternetReachability.hasConnection(activity)) {
                socialLogin(fname, lname, email, imageURL, "", "", "",
                        "LINKEDIN", token, id);
            } else {
                InternetReachability.showConnectionErrorMessage(LoginActivity.this);
            }

            // Stores the LinkedIn id under pref_user_linked_in_id; socialLogin only enqueued its
            // request above, so this write does not wait for the server's answer.
            getSharedPreferences("LIKEDIN_OAUTH", Context.MODE_PRIVATE)
                    .edit().putString("pref_user_linked_in_id", person.getId())
                    .commit();

        }
    };
    private String fbEmail, fbName, fbId;
    /**
     * On a successful Facebook login, stores the access token in fbAccessToken and asks the Graph
     * API for the user's profile; the profile callback then decides whether socialLogin runs.
     * Cancelling does nothing, and errors only print a stack trace.
     */
    private FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            Log.e("LoginSocial", "Facebook Login successful");
            Log.e("LoginSocial", "AccessToken " + loginResult.getAccessToken());
            Log.e("LoginSocial", "Recently Denied Permission " + loginResult.getRecentlyDeniedPermissions());
            Log.e("LoginSocial", "Recently Granted Permission " + loginResult.getRecentlyGrantedPermissions());
            fbAccessToken = loginResult.getAccessToken();
            // The callback parses the returned JSON object and does not check the response status
            // on its own; a field the object lacks keeps a default. Any exception during parsing
            // is caught and printed, and no login follows.
            final GraphRequest request = GraphRequest.newMeRequest(
                    loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            Log.e("LoginSocial", response.toString());
                            try {
                                // email and id fall back to empty strings when absent, while name,
                                // first_name and last_name keep whatever they held before, so a
                                // second login in the same screen can reuse the earlier names.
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
                                // The picture URL sits two levels down at picture.data.url, which
                                // the picture.type(large) field below requests. profileUrl is
                                // reset to "" only when data exists without a url; a reply with no
                                // picture keeps the previous value.
                                if (object.has("picture")) {
                                    JSONObject picture = object.getJSONObject("picture");

                                    if (picture.has("data")) {
                                        JSONObject pictureData = picture.getJSONObject("data");
                                        if (pictureData.has("url")) {
                                            profileUrl = pictureData.getString("url");
                                        } else {
                                            profileUrl = "";
                                        }
                                    }
                                }

                                // Takes the token string from the stored fbAccessToken;
                                // socialLogin receives it as the social token, with fbId as the
                                // provider id.
                                tokenFB = fbAccessToken.getToken();

                                System.out.println("Name: " + fbFirstName + "\n Last Name: " + fbLastName + "\n Email ID : " + fbEmail + "\n ID : " +
                                        fbId + "\n PIC : " + profileUrl);

                                // An email is required. With a null or empty fbEmail the user only
                                // sees login_failed_email_required and socialLogin is not called;
                                // for example, a Graph reply without an "email" key sets fbEmail
                                // to "" and ends here.
                                if (fbEmail != null && !fbEmail.equalsIgnoreCase("")) {
                                    socialLogin(fbFirstName, fbLastName, fbEmail, profileUrl, "", "", "",
                                            "FACEBOOK", tokenFB, fbId);
                                } else {
                                    // Messages are shown on the first child of the window's
                                    // content view, which is the root of activity_login; the same
                                    // lookup recurs for the other messages in this class.
                                    ViewGroup vg = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                    generalHelper.showToastMessage(vg, getResources().getString(R.string.login_failed_email_required));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            // Limits the Graph reply to these fields; picture.type(large) asks for the larger
            // picture URL read above.
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,name,email,picture.type(large),about,first_name,last_name");
            request.setParameters(parameters);
            // Sends the request asynchronously; onCompleted above receives the result later.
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
     * Revokes the app's Facebook permissions with a DELETE on /me/permissions and, when that
     * request completes, logs LoginManager out. Nothing happens without a connection, and any
     * exception while building or sending the request is printed and ignored. It uses the static
     * fbAccessToken, which can still be null when this runs.
     */
    public static void logOutFromFaceBookNew(final Context context) {
        if (InternetReachability.hasConnection(context)) {
            try {
                new GraphRequest(fbAccessToken, "/me/permissions/", null, HttpMethod.DELETE,
                        new GraphRequest.Callback() {
                            @Override
                            public void onCompleted(GraphResponse response) {
                                // The logout runs once the server answers, whether the DELETE
                                // succeeded or not, because the callback does not inspect the
                                // response.
                                LoginManager.getInstance().logOut();
                                Log.e("LoginSocial", "Logout from facebook !");
                            }
                        }).executeAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The setup order matters: generalHelper must exist before any preference read, the extras and
     * typefaces must be loaded before initView uses them, and the email watcher is added only
     * after initView has found etEmailLogin.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        generalHelper = new GeneralHelper(getApplicationContext());

        // Only prints the pending consent data. loginAPI and socialLogin attach it to their
        // requests and clear it once a response body arrives.
        if (!generalHelper.loadPreferences(Utility.TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND).isEmpty()) {
            System.out.println("Consent Data to send -- "
                    + new JsonParser().parse(generalHelper.loadPreferences(Utility.TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND)).getAsJsonArray());
        }

        // The socket comes from the application object and is shared, so disconnecting and
        // reconnecting it in the login callbacks affects everything else that uses it.
        socket = ((ChatApplication) getApplication()).getSocket();

        // Publishes this instance for phoneCode deliveries; onDestroy sets the reference back to
        // null.
        selectedPhoneCode = LoginActivity.this;
        activity = LoginActivity.this;
        // Initialises the Facebook SDK before initView registers facebookCallback with
        // LoginManager.
        FacebookSdk.sdkInitialize(this);

        // Removes any stored LinkedIn OAuth token, token secret and request token secret with a
        // synchronous commit, so every opening of this screen starts LinkedIn authorization
        // without a saved token.
        getSharedPreferences("LIKEDIN_OAUTH", Context.MODE_PRIVATE)
                .edit().remove("token")
                .remove("tokenSecret")
                .remove("requestTokenSecret").commit();

        // The helper is given onVerifyListener for the authorization URI and loadPersonInformation
        // as its profile listener, and the latter starts the LinkedIn socialLogin.
        linkedInHelperNew = new LinkedInHelperNew(LoginActivity.this, onVerifyListener);
        linkedInHelperNew.setOnOnLoadPersonInformationListioner(loadPersonInformation);

        // Because the keys were just removed and committed, both reads return their default of
        // null.
        SharedPreferences prefs = getSharedPreferences("LIKEDIN_OAUTH", Context.MODE_PRIVATE);
        token = prefs.getString("token", null);
        tokenSecret = prefs.getString("tokenSecret", null);

        // Lets the layout draw behind the status bar. From Lollipop the bar is painted white, and
        // from Marshmallow SYSTEM_UI_FLAG_LIGHT_STATUS_BAR switches its icons to dark so they stay
        // visible on white. window is assigned only here, so it stays null below Jelly Bean.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            window = getWindow();
            // This makes the status bar background transparent and draws on it.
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

        // Typefaces are loaded before initView, which applies them to the labels, fields and login
        // button.
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);

        // Clears any Facebook session when the screen is created; onResume repeats the same call.
        logOutFromFaceBookNew(LoginActivity.this);
        // Appending "" turns each extra into a non-null String, so later equalsIgnoreCase calls on
        // tabPosition and cameFromScreen cannot throw. emailId is taken only when its stored value
        // is non-null.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("tabPosition")) {
                    tabPosition = getIntent().getExtras().getString("tabPosition") + "";
                }

                if (getIntent().getExtras().containsKey("camefrom")) {
                    cameFromScreen = getIntent().getExtras().getString("camefrom") + "";
                }
                if (getIntent().getExtras().get("emailId") != null) {
                    emailId = getIntent().getExtras().getString("emailId") + "";
                }
            }
        }
        // copyFromRealm detaches the first stored StateCallResponse, so it stays usable, and can
        // be put into the forgot-password intent, after the Realm instance is closed just below.
        Realm realm = Realm.getDefaultInstance();
        Object dbStateCallObject = realm.where(StateCallResponse.class).findFirst();
        if (dbStateCallObject != null) {
            stateCallResponse = realm.copyFromRealm((StateCallResponse) dbStateCallObject);
        }
        realm.close();

        if (stateCallResponse == null) {
            stateCallResponse = new StateCallResponse();
        }

        // initView builds the whole form and chooses OTP or password mode; it depends on
        // generalHelper, emailId and the typefaces set above.
        initView();

        // Any edit of the email undoes the second step: the password row and the login-via-OTP
        // link are hidden, the keyboard action returns to Done, and isEmailChecked is cleared, so
        // the next press of btnLogin runs checkForEmail again instead of loginAPI.
        etEmailLogin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (linear_Password.getVisibility() == View.VISIBLE) {
                    linear_Password.setVisibility(View.GONE);
                    etEmailLogin.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }

                if (tvLoginViaOtp.getVisibility() == View.VISIBLE) {
                    tvLoginViaOtp.setVisibility(View.GONE);
                }

                isEmailChecked = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Repeats the Facebook sign-out each time the activity comes to the foreground.
        logOutFromFaceBookNew(LoginActivity.this);
    }

    /**
     * Finds the views, applies the event colour and fonts, wires the keyboard watcher and the
     * Facebook and Google clients, then picks the OTP or password layout from stored flags. Each
     * Color.parseColor here requires EVENT_COLOR to hold a colour string that parseColor accepts,
     * such as the #RRGGBB form; any other value throws IllegalArgumentException while the screen
     * is being built.
     */
    private void initView() {
        scroll = (ScrollView) findViewById(R.id.scroll);
        relativeLoginScreen = (RelativeLayout) findViewById(R.id.relativeLoginScreen);
        linearTorritra = (LinearLayout) findViewById(R.id.linearTorritra);
        linTermsOfService = (LinearLayout) findViewById(R.id.linTermsOfService);
        linearSocial = (LinearLayout) findViewById(R.id.linearSocial);
        linearBackground = (LinearLayout) findViewById(R.id.linearBackground);
        linearCloseLogin = (LinearLayout) findViewById(R.id.linearCloseLogin);
        linearFacebook = (LinearLayout) findViewById(R.id.linearFacebook);
        linearLinkedIn = (LinearLayout) findViewById(R.id.linearLinkedIn);
        linearGoogle = (LinearLayout) findViewById(R.id.linearGoogle);
        linear_Password = (RelativeLayout) findViewById(R.id.linear_Password);
        linear_Email = (RelativeLayout) findViewById(R.id.linear_Email);
        linearSignUp = (LinearLayout) findViewById(R.id.linearSignUp);
        linear_Phone = (LinearLayout) findViewById(R.id.linear_Phone);
        linear_PhoneCode = (LinearLayout) findViewById(R.id.linear_PhoneCode);
        tvNewUser = (TextView) findViewById(R.id.tvNewUser);
        tvSignUp = (TextView) findViewById(R.id.tvSignUp);
        tvForgotpassword = (TextView) findViewById(R.id.tvForgotPassword);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        tvTerms = (TextView) findViewById(R.id.tvTerms);
        tvLoginViaOtp = (TextView) findViewById(R.id.tvLoginViaOtp);
        tvLoginViaOtp.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        etEmailLogin = (EditText) findViewById(R.id.etEmailLogin);
        etPasswordLogin = (EditText) findViewById(R.id.etPasswordLogin);
        // Prefills the email passed in by the caller; both email watchers are attached after this,
        // so prefilling does not trigger them or reset isEmailChecked.
        etEmailLogin.setText(emailId);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etPhoneCode = (EditText) findViewById(R.id.etPhoneCode);
        spinnerPhoneCode = (Spinner) findViewById(R.id.spinnerPhoneCode);

        // Tapping the code row opens PhoneCodeSelectionActivity with the current code as the
        // "selectedPhoneCode" extra; a chosen code comes back into etPhoneCode only through
        // phoneCode. The same intent is built for the code field and for its input layout below.
        linear_PhoneCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), PhoneCodeSelectionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("selectedPhoneCode", etPhoneCode.getText().toString().trim());
                startActivity(intent);
            }
        });
        // Same picker launch as the row above, so tapping directly on the code field opens it too.
        etPhoneCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), PhoneCodeSelectionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("selectedPhoneCode", etPhoneCode.getText().toString().trim());
                startActivity(intent);
            }
        });

        // Fills the spinner from the bundled country list with an empty region, so no country is
        // preferred by name.
        populateSpinner("");

        // Each entry has the form "<dial code> <name>", so the first space-separated token is the
        // dial code: for an entry "+1 Canada" countryCode becomes "+1", and for the "Code"
        // placeholder at position 0 it becomes "Code". Positions line up with phoneCodeData
        // because that list backs the adapter. Any exception, such as tvCountryCodeItem not being
        // found, is swallowed and leaves the label unchanged.
        spinnerPhoneCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    TextView tvCountryCodeItem = (TextView) findViewById(R.id.tvCountryCodeItem);
                    String country[] = phoneCodeData.get(position).split(" ");
                    countryCode = country[0];
                    tvCountryCodeItem.setText(String.valueOf(countryCode));
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Each field has an active and an inactive underline view; onFocusChange swaps them, and
        // the active ones take the event colour.
        emailActive = findViewById(R.id.emailActive);
        emailInactive = findViewById(R.id.emailInactive);
        passwordActive = findViewById(R.id.passwordActive);
        passwordInactive = findViewById(R.id.passwordInactive);
        emailActive.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        passwordActive.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        ivViewPassword = (ImageView) findViewById(R.id.ivViewPassword);
        ivEventLogo = (ImageView) findViewById(R.id.ivEventLogo);
        ivCloseLogin = (ImageView) findViewById(R.id.ivCloseLogin);
        // The logo URL is IMAGE_PATH_LOGO, then the organiser id, then "/300/", then the logo file
        // name from preferences; Glide loads it asynchronously into ivEventLogo.
        String logo = Utility.IMAGE_PATH_LOGO + generalHelper.loadPreferences(Utility.ORGANIZER_ID)
                + "/" + "300" + "/" + generalHelper.loadPreferences(Utility.EVENT_LOGO_FOR_LOGIN);

        Glide.with(this).load(logo).into(ivEventLogo);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        input_layout_email = (TextInputLayout) findViewById(R.id.input_layout_email);
        input_layout_password = (TextInputLayout) findViewById(R.id.input_layout_password);
        input_layout_phone_code = (TextInputLayout) findViewById(R.id.input_layout_phone_code);
        input_layout_phone = (TextInputLayout) findViewById(R.id.input_layout_phone);


        tvLoginViaOtp.setTypeface(typefaceRegular);
        tvNewUser.setTypeface(typefaceRegular);
        tvSignUp.setTypeface(typefaceMedium);
        tvForgotpassword.setTypeface(typefaceRegular);
        tvInfo.setTypeface(typefaceRegular);
        tvTerms.setTypeface(typefaceRegular);
        etEmailLogin.setTypeface(typefaceRegular);
        etPasswordLogin.setTypeface(typefaceRegular);
        etPhone.setTypeface(typefaceRegular);
        etPhoneCode.setTypeface(typefaceRegular);

        // The terms row is hidden when IS_TERMS_APP is empty or "0"; any other value leaves it as
        // the layout defines it.
        if (generalHelper.loadPreferences(Utility.IS_TERMS_APP).equals("")
                || generalHelper.loadPreferences(Utility.IS_TERMS_APP).equals("0")) {
            linTermsOfService.setVisibility(View.GONE);
        }

        input_layout_phone_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), PhoneCodeSelectionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("selectedPhoneCode", etPhoneCode.getText().toString().trim());
                startActivity(intent);
            }
        });

        btnLogin.setTypeface(typefaceMedium);
        input_layout_email.setTypeface(typefaceRegular);
        input_layout_password.setTypeface(typefaceRegular);

        // The button, sign-up and terms links, hints, cursors and input-layout accents all take
        // the event colour from preferences.
        btnLogin.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        tvSignUp.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        tvTerms.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        etEmailLogin.setHintTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        etPasswordLogin.setHintTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        etPhone.setHintTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        etPhoneCode.setHintTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        generalHelper.setCursorDrawableColor(etEmailLogin, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPasswordLogin, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPhone, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPhoneCode, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), input_layout_email);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), input_layout_password);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), input_layout_phone);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), input_layout_phone_code);

        // Decides whether the soft keyboard is open from how much of the root view the visible
        // frame leaves uncovered. With a 2000-pixel root and r.bottom at 1200 the gap is 800,
        // above the 15 percent threshold of 300, so the info, terms, brand and social sections are
        // hidden; with r.bottom at 1900 the gap of 100 counts as closed and they return. It runs
        // on every global layout pass, so the screen follows the keyboard as it opens and closes.
        relativeLoginScreen.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                relativeLoginScreen.getWindowVisibleDisplayFrame(r);
                int screenHeight = relativeLoginScreen.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                    // keyboard is opened
                    linearBackground.setBackgroundColor(getResources().getColor(R.color.background));
                    linearCloseLogin.setBackgroundColor(getResources().getColor(R.color.background));
                    tvInfo.setVisibility(View.GONE);
                    tvTerms.setVisibility(View.GONE);
                    linearTorritra.setVisibility(View.GONE);
                    linearSocial.setVisibility(View.GONE);
                    // window is non-null here because onCreate assigns it on every version from
                    // Jelly Bean up, which includes Lollipop.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        window.setStatusBarColor(Color.TRANSPARENT);
                    }
                } else {
                    // keyboard is closed
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        linearBackground.setBackground(getResources().getDrawable(R.drawable.semicircle));
                    }
                    linearCloseLogin.setBackgroundColor(getResources().getColor(R.color.white));
                    tvInfo.setVisibility(View.VISIBLE);
                    tvTerms.setVisibility(View.VISIBLE);
                    linearTorritra.setVisibility(View.VISIBLE);
                    linearSocial.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        window.setStatusBarColor(Color.WHITE);
                    }
                }
            }
        });


        // Read permissions requested when the Facebook button is pressed; the email permission
        // matters because facebookCallback refuses to log in without an email.
        permissions = new ArrayList<String>();
        permissions.add("email");
        permissions.add("public_profile");

        // From here on, LoginManager results fed in through callbackManager in onActivityResult
        // reach facebookCallback.
        LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);


        // Asks Google for the user id, the email and an ID token for the server client id held in
        // ChatApplication; googleSignInResult sends that ID token to the server as the social
        // token.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.login"))
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.me"))
                .requestId()
                .requestIdToken(ChatApplication.googleLoginRequestTokenPrject2)
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connection to this activity's lifecycle, which is why
        // loginWithGoogle checks isConnected before use. The client is stored in both the static
        // and the instance field so onDestroy can tell whether the static one still belongs to
        // this instance. Connection failures are only printed.
        mGoogleApiClient = googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        System.out.println("Failed");
                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // IS_OTP_LOGIN "YES" switches the screen to OTP mode. The social buttons, sign-up,
        // forgot-password link and password row become INVISIBLE, keeping their space, and the
        // button text asks for an OTP. OTP_ID_TYPE "phone" shows the code and number row in place
        // of the identifier field.
        if (generalHelper.loadPreferences(Utility.IS_OTP_LOGIN).equalsIgnoreCase("YES")) {

            // OTP login with phone
            if (generalHelper.loadPreferences(Utility.OTP_ID_TYPE).equalsIgnoreCase("phone")) {
                linearFacebook.setVisibility(View.INVISIBLE);
                linearGoogle.setVisibility(View.INVISIBLE);
                linearLinkedIn.setVisibility(View.INVISIBLE);
                linearSignUp.setVisibility(View.INVISIBLE);
                tvForgotpassword.setVisibility(View.INVISIBLE);
                linear_Password.setVisibility(View.INVISIBLE);
                linear_Email.setVisibility(View.GONE);
                linear_Phone.setVisibility(View.VISIBLE);
                btnLogin.setText(getResources().getString(R.string.login_request_otp));

            } else {
                // Any other OTP identifier type keeps the single text field. It gets an email
                // keyboard only for "email", and its hint is the identifier name from OTP_ID_NAME.
                linearFacebook.setVisibility(View.INVISIBLE);
                linearGoogle.setVisibility(View.INVISIBLE);
                linearLinkedIn.setVisibility(View.INVISIBLE);
                linearSignUp.setVisibility(View.INVISIBLE);
                tvForgotpassword.setVisibility(View.INVISIBLE);
                linear_Password.setVisibility(View.INVISIBLE);
                linear_Email.setVisibility(View.VISIBLE);
                linear_Phone.setVisibility(View.GONE);

                if (generalHelper.loadPreferences(Utility.OTP_ID_TYPE).equalsIgnoreCase("email")) {
                    etEmailLogin.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }
                btnLogin.setText(getResources().getString(R.string.login_request_otp));
                input_layout_email.setHint(generalHelper.loadPreferences(Utility.OTP_ID_NAME));
            }

        } else {
            // Password mode starts at step one: only the email field shows, the password row and
            // forgot link stay GONE until checkForEmail reveals them, and each social button
            // appears only when its flag is "YES".
            input_layout_email.setHint(getResources().getString(R.string.login_email).toUpperCase());
            btnLogin.setText(getResources().getString(R.string.login_login).toUpperCase());
            etEmailLogin.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            linear_Password.setVisibility(View.GONE);
            tvForgotpassword.setVisibility(View.GONE);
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
            if (generalHelper.loadPreferences(Utility.IS_CUSTOM_SIGNUP).equalsIgnoreCase("YES")) {
                linearSignUp.setVisibility(View.GONE);
            } else {
                linearSignUp.setVisibility(View.GONE);
            }
        }


        // All these views share onClick, which dispatches on the view id.
        ivViewPassword.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvSignUp.setOnClickListener(this);
        tvForgotpassword.setOnClickListener(this);
        linearFacebook.setOnClickListener(this);
        linearGoogle.setOnClickListener(this);
        linearLinkedIn.setOnClickListener(this);
        ivCloseLogin.setOnClickListener(this);
        tvTerms.setOnClickListener(this);
        tvLoginViaOtp.setOnClickListener(this);


        // When login is compulsory, the close button is hidden but keeps its layout space.
        if (generalHelper.loadPreferences(Utility.IS_LOGIN_COMPULSORY).equalsIgnoreCase("YES")) {
            ivCloseLogin.setVisibility(View.INVISIBLE);
        } else {
            ivCloseLogin.setVisibility(View.VISIBLE);

        }


        // Focus changes drive the underline swap in onFocusChange.
        etEmailLogin.setOnFocusChangeListener(this);
        etPasswordLogin.setOnFocusChangeListener(this);
        etEmailLogin.addTextChangedListener(this);
        etPasswordLogin.addTextChangedListener(this);

        // A stored, non-empty DEFAULT_PHONE_CODE, trimmed, prefills the code field; otherwise the
        // field keeps what the layout set.
        if (generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE) != null &&
                !generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE).isEmpty()) {
            etPhoneCode.setText(generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE).trim());
        }

    }

    /**
     * Swaps the active and inactive underline of whichever login field changed focus and plays the
     * scale_text animation on the one now shown; any other view falls through the switch
     * untouched.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_text);
        switch (v.getId()) {
            case R.id.etEmailLogin:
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
            case R.id.etPasswordLogin:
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

    }

    /**
     * Handles each registered view by id; the cases are independent, and the btnLogin case holds
     * the main login flow.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivViewPassword:
                // The first tap shows the password as plain text with the hide icon, and the next
                // restores the password variation with the show icon. After each change of input
                // type, setSelection puts the cursor back at the end of the text.
                if (flag == 1) {
                    etPasswordLogin.setInputType(InputType.TYPE_CLASS_TEXT);
                    flag = 0;
                    ivViewPassword.setImageDrawable(getResources().getDrawable(R.drawable.passwordhide_icon));
                    etPasswordLogin.setSelection(etPasswordLogin.getText().length());

                } else {
                    etPasswordLogin.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    flag = 1;
                    etPasswordLogin.setSelection(etPasswordLogin.getText().length());
                    ivViewPassword.setImageDrawable(getResources().getDrawable(R.drawable.passwordshow_icon));

                }
                break;
            case R.id.btnLogin:

                // OTP mode validates the identifier according to OTP_ID_TYPE and then calls
                // requestOTPCheck; password mode runs the two-step check further down. Each failed
                // check shows a message and sends nothing.
                if (generalHelper.loadPreferences(Utility.IS_OTP_LOGIN).equalsIgnoreCase("YES")) {

                    //OTP login Here----
                    if (generalHelper.loadPreferences(Utility.OTP_ID_TYPE).equalsIgnoreCase("email")) {

                        // Email identifiers must be non-blank and pass generalHelper.isValidEmail,
                        // and only then is the connection checked.
                        if (!etEmailLogin.getText().toString().trim().equalsIgnoreCase("")) {

                            if (generalHelper.isValidEmail(etEmailLogin.getText().toString().trim())) {
                                if (InternetReachability.hasConnection(getApplicationContext())) {
                                    requestOTPCheck(etEmailLogin.getText().toString().trim());
                                } else {
                                    ViewGroup vg = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                    generalHelper.showToastMessage(vg, "No internet connection");
                                }

                            } else {
                                ViewGroup vg = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                generalHelper.showToastMessage(vg, getResources().getString(R.string.email_invalid_format_login_otp_msg));
                            }

                        } else {
                            ViewGroup vg = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(vg, getResources().getString(R.string.email_login_otp_blank_msg));
                        }
                    } else if (generalHelper.loadPreferences(Utility.OTP_ID_TYPE).equalsIgnoreCase("phone")) {

                        // Phone identifiers need a code that is neither blank nor the literal
                        // "Code", plus a non-blank number. requestOTPCheck reads the code again
                        // from etPhoneCode and strips its "+".
                        if (!etPhoneCode.getText().toString().trim().equals("") && !etPhoneCode.getText().toString().trim().equalsIgnoreCase("Code")) {
                            if (!etPhone.getText().toString().trim().equalsIgnoreCase("")) {

                                if (InternetReachability.hasConnection(getApplicationContext())) {
                                    requestOTPCheck(etPhone.getText().toString().trim());
                                } else {
                                    ViewGroup vg = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                    generalHelper.showToastMessage(vg, "No internet connection");
                                }

                            } else {
                                ViewGroup vg = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                generalHelper.showToastMessage(vg, getResources().getString(R.string.phone_login_otp_blank_msg));
                            }
                        } else {
                            ViewGroup vg = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(vg, getResources().getString(R.string.country_code_blank_signup_msg));
                        }
                    } else {
                        // Any other identifier type only has to be non-blank; the message names
                        // the identifier using OTP_ID_NAME.
                        if (!etEmailLogin.getText().toString().trim().equalsIgnoreCase("")) {

                            if (InternetReachability.hasConnection(getApplicationContext())) {

                                requestOTPCheck(etEmailLogin.getText().toString().trim());

                            } else {
                                ViewGroup vg = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                generalHelper.showToastMessage(vg, "No internet connection");
                            }

                        } else {

                            ViewGroup vg = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(vg, "Entered registered " + generalHelper.loadPreferences(Utility.OTP_ID_NAME));
                        }
                    }

                } else {

                    // Second step: once checkForEmail has found a password account and shown the
                    // password row, both fields are validated and sent to loginAPI, the email
                    // trimmed and the password exactly as typed. Before that, the first step
                    // validates only the email and calls checkForEmail, which chooses between the
                    // password step, sign-up and OTP.
                    if (isEmailChecked && linear_Password.getVisibility() == View.VISIBLE) {
                        if (InternetReachability.hasConnection(LoginActivity.this)) {
                            if (isValidate(true))
                                loginAPI(etEmailLogin.getText().toString().trim(), etPasswordLogin.getText().toString());
                        } else {
                            InternetReachability.showConnectionErrorMessage(LoginActivity.this);
                        }
                    } else {
                        if (InternetReachability.hasConnection(LoginActivity.this)) {
                            if (isValidate(false)) {
                                checkForEmail(etEmailLogin.getText().toString().trim());
                            }
                        } else {
                            InternetReachability.showConnectionErrorMessage(LoginActivity.this);
                        }
                    }

                }

                break;
            case R.id.tvSignUp:
                // Sign-up replaces this screen, so finishing sign-up does not return here.
                startActivity(new Intent(LoginActivity.this, SignUpActivity.class));
                finish();
                break;
            case R.id.tvForgotPassword:
                // Passes stateCallResponse, which onCreate guarantees is non-null, as the
                // "stateCallModel" extra.
                Intent intentForgot = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                intentForgot.putExtra("stateCallModel", stateCallResponse);
                startActivity(intentForgot);
                break;
            case R.id.linearFacebook:

                // Starts Facebook login with the email and public_profile permissions; the outcome
                // arrives through onActivityResult and callbackManager in facebookCallback.
                LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, permissions);

                break;
            case R.id.linearGoogle:
                loginWithGoogle();
                break;
            case R.id.linearLinkedIn:
                // LinkedIn login calls fetchInfo with the token pair read in onCreate; the profile
                // comes back through loadPersonInformation, and cancelling the dialog does nothing
                // here.
                if (InternetReachability.hasConnection(LoginActivity.this)) {
                    v.setVisibility(View.INVISIBLE);
                    linkedInHelperNew.fetchInfo(token, tokenSecret, new LinkedInAuthDialog.OnLoadCancelDialogLinkedInListioner() {
                        @Override
                        public void onCancel() {

                        }
                    });

                    linearLinkedIn.setVisibility(View.VISIBLE);
                } else {
                    InternetReachability.showConnectionErrorMessage(LoginActivity.this);
                }

                break;
            // Closing depends on where the screen was opened from and on stored flags. From
            // "HeaderTabSingleFragment" it simply finishes. Otherwise, when login is "NO"
            // compulsory, TAB_POSITION is "0" or "1" and TAB_POSITION_CLOSE_APP is "1",
            // finishAffinity closes the task; "SimpleFinishLogin" just finishes, and any other
            // case clears the task and opens MainActivityWithSidePanel. Below Jelly Bean, where
            // finishAffinity does not exist, it opens the main screen and finishes.
            case R.id.ivCloseLogin:
                if (cameFromScreen.equalsIgnoreCase("HeaderTabSingleFragment")) {
                    finish();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                    if (generalHelper.loadPreferences(Utility.IS_LOGIN_COMPULSORY).equalsIgnoreCase("NO")
                            && generalHelper.loadPreferences(Utility.TAB_POSITION).equalsIgnoreCase("0")
                            && generalHelper.loadPreferences(Utility.TAB_POSITION_CLOSE_APP).equalsIgnoreCase("1")) {
                        finishAffinity();
                    } else if (generalHelper.loadPreferences(Utility.IS_LOGIN_COMPULSORY).equalsIgnoreCase("NO")
                            && generalHelper.loadPreferences(Utility.TAB_POSITION).equalsIgnoreCase("1")
                            && generalHelper.loadPreferences(Utility.TAB_POSITION_CLOSE_APP).equalsIgnoreCase("1")) {
                        finishAffinity();
                    } else {
                        if (cameFromScreen.equalsIgnoreCase("SimpleFinishLogin")) {
                            finish();
                        } else {
                            finishAffinity();
                            Intent intent = new Intent(LoginActivity.this, MainActivityWithSidePanel.class);
                            startActivity(intent);
                        }
                    }


                } else {
                    Intent intent = new Intent(LoginActivity.this, MainActivityWithSidePanel.class);

                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.tvLoginViaOtp:
                // The OTP link, shown after a password check, needs only a valid email;
                // resendOpenOTPApi then requests a code for it even though the screen is in
                // password mode.
                if (isValidate(false)) {
                    if (InternetReachability.hasConnection(getApplicationContext())) {

                        resendOpenOTPApi();

                    } else {
                        ViewGroup vg = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                        generalHelper.showToastMessage(vg, "No internet connection");
                    }
                }
                break;
            case R.id.etEmailLogin:
                etEmailLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                break;
            case R.id.etPasswordLogin:
                etPasswordLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                break;
            case R.id.tvTerms:
                // Opens the terms in the in-app browser only when TERMS_URL is non-empty;
                // otherwise the link does nothing.
                if (!generalHelper.loadPreferences(Utility.TERMS_URL).isEmpty()) {
                    Intent intentInAPPBrowser = new Intent(getApplicationContext(), TermAndConditionsInAppBrowserActivity.class);
                    intentInAPPBrowser.putExtra("title", "Terms of Service");
                    intentInAPPBrowser.putExtra("link", generalHelper.loadPreferences(Utility.TERMS_URL));
                    startActivity(intentInAPPBrowser);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and the calls after it decide what else
        // happens. Compulsory login closes the whole task. Otherwise the same flag table as the
        // close button applies, except that there is no camefrom check and the fallback always
        // clears the task and opens the main screen.
        super.onBackPressed();

        if (generalHelper.loadPreferences(Utility.IS_LOGIN_COMPULSORY).equalsIgnoreCase("YES")) {
            finishAffinity();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            if (generalHelper.loadPreferences(Utility.IS_LOGIN_COMPULSORY).equalsIgnoreCase("NO")
                    && generalHelper.loadPreferences(Utility.TAB_POSITION).equalsIgnoreCase("0")
                    && generalHelper.loadPreferences(Utility.TAB_POSITION_CLOSE_APP).equalsIgnoreCase("1")) {
                finishAffinity();
            } else if (generalHelper.loadPreferences(Utility.IS_LOGIN_COMPULSORY).equalsIgnoreCase("NO")
                    && generalHelper.loadPreferences(Utility.TAB_POSITION).equalsIgnoreCase("1")
                    && generalHelper.loadPreferences(Utility.TAB_POSITION_CLOSE_APP).equalsIgnoreCase("1")) {
                finishAffinity();
            } else {
                finishAffinity();
                Intent intent = new Intent(LoginActivity.this, MainActivityWithSidePanel.class);
                startActivity(intent);
            }


        } else {
            Intent intent = new Intent(LoginActivity.this, MainActivityWithSidePanel.class);
            startActivity(intent);
            finish();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Routes activity results. Google sign-in results go to googleSignInResult, a
        // non-cancelled account picker result restarts Google sign-in, and every other request
        // code goes to the Facebook callbackManager.
        System.out.println("This is Request Code :- " + requestCode);
        System.out.println("This is Result Code :- " + resultCode);

        // Check which request we're responding to
        if (requestCode == RC_SIGN_IN) {
            // getSignInResultFromIntent turns the returned intent into a result whose isSuccess
            // tells googleSignInResult whether an account came back.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            googleSignInResult(result);
        } else if (requestCode == ACCOUNT_PICKER_REQUEST_CODE) {
            boolean isCanceled = resultCode == Activity.RESULT_CANCELED;
            // A cancelled picker does nothing; otherwise the same restart as loginWithGoogle runs,
            // and only if the client is connected.
            if (!isCanceled) {
                if (LoginActivity.mGoogleApiClient != null
                        && LoginActivity.mGoogleApiClient.isConnected()) {

                    LoginActivity.mGoogleApiClient.clearDefaultAccountAndReconnect();

                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(LoginActivity.mGoogleApiClient);
                    startActivityForResult(signInIntent, RC_SIGN_IN);
                }
            }
        } else {
            // Facebook's own request code reaches LoginManager here; without this call
            // facebookCallback would receive nothing.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clears the default account before building the sign-in intent, so the account chooser is
     * offered again instead of reusing the last choice. If the auto-managed client is null or not
     * yet connected, the button press does nothing.
     */
    private void loginWithGoogle() {
        if (LoginActivity.mGoogleApiClient != null
                && LoginActivity.mGoogleApiClient.isConnected()) {

            LoginActivity.mGoogleApiClient.clearDefaultAccountAndReconnect();

            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(LoginActivity.mGoogleApiClient);
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }

    /**
     * On success, turns each null account field into "" and sends the profile to socialLogin with
     * mode "GOOGLE", the ID token as the token and the account id as the id; on failure only the
     * status message is printed.
     */
    private void googleSignInResult(GoogleSignInResult result) {
        Log.e("LOGINSOCIAL", "googleSignInResult:" + result.isSuccess() + " Message " + result.getStatus().getStatusMessage());
        Log.e("LOGINSOCIAL 2", "googleSignInResult:" + result.getStatus());

        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();

            String fname = "", lname = "", token = "", email = "", id = "", imageURL = "";

            if (acct.getGivenName() != null) {
                fname = acct.getGivenName();
            }

            if (acct.getFamilyName() != null) {
                lname = acct.getFamilyName();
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
                imageURL = acct.getPhotoUrl().toString();
            }

            if (InternetReachability.hasConnection(this)) {

                socialLogin(fname, lname, email, imageURL, "", "", "",
                        "GOOGLE", token, id);
            } else {
                InternetReachability.showConnectionErrorMessage(this);
            }

        } else {
            System.out.println("Something with google error - " + result.getStatus().getStatusMessage());
        }
    }

    /**
     * Shows the first rule that fails as a message and returns false. With isLogin the order is
     * both blank, email blank, password blank, then email format; for example a valid email with
     * an empty password returns false with password_blank_login_msg. The password's own check is
     * untrimmed, so once the email is filled a password of spaces passes. Without isLogin only the
     * email's blankness and format are checked.
     */
    private boolean isValidate(boolean isLogin) {
        ViewGroup vg = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (isLogin) {
            if (etEmailLogin.getText().toString().trim().equalsIgnoreCase("") &&
                    etPasswordLogin.getText().toString().trim().equalsIgnoreCase("")) {
                String msg = getResources().getString(R.string.email_password_login_blank_msg);
                generalHelper.showToastMessage(vg, msg);
                return false;
            } else if (etEmailLogin.getText().toString().trim().equalsIgnoreCase("")) {
                String msg = getResources().getString(R.string.email_login_blank_msg);
                generalHelper.showToastMessage(vg, msg);
                return false;

            } else if (etPasswordLogin.getText().toString().equalsIgnoreCase("")) {
                String msg = getResources().getString(R.string.password_blank_login_msg);
                generalHelper.showToastMessage(vg, msg);
                return false;
            } else if (!generalHelper.isValidEmail(etEmailLogin.getText().toString().trim())) {
                String msg = getResources().getString(R.string.email_invalid_format_login_msg);
                generalHelper.showToastMessage(vg, msg);
                return false;
            }
        } else {
            if (etEmailLogin.getText().toString().trim().equalsIgnoreCase("")) {
                String msg = getResources().getString(R.string.email_login_blank_msg);
                generalHelper.showToastMessage(vg, msg);
                return false;
            } else if (!generalHelper.isValidEmail(etEmailLogin.getText().toString().trim())) {
                String msg = getResources().getString(R.string.email_invalid_format_login_msg);
                generalHelper.showToastMessage(vg, msg);
                return false;
            }
        }

        return true;
    }

    /**
     * Sends the email and password to the login endpoint behind a non-cancelable loader. Pending
     * consent data, stored in preferences as a JSON array string, is parsed with Gson and
     * attached. Retrofit delivers the callbacks on the main thread, so they update views directly.
     */
    private void loginAPI(String email, String password) {
        loaderDialog = new LoaderDialog(LoginActivity.this, false);
        loaderDialog.setCancelable(false);
        loaderDialog.show();
        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
        bodyParameterClass.email = email;
        bodyParameterClass.password = password;
        if (!generalHelper.loadPreferences(Utility.TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND).isEmpty())
            bodyParameterClass.user_consent_data = new JsonParser().parse(generalHelper.loadPreferences(Utility.TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND)).getAsJsonArray();

        final APIInterfaceClass apiInterfaceClass = ApiClient.getClient().create(APIInterfaceClass.class);
        Call<LoginAndSignupResponse> loginResponseCall = apiInterfaceClass.getLoginResponse(bodyParameterClass);
        loginResponseCall.enqueue(new retrofit2.Callback<LoginAndSignupResponse>() {
            @Override
            public void onResponse(Call<LoginAndSignupResponse> call, final Response<LoginAndSignupResponse> response) {
                if (response != null) {
                    if (response.body() != null) {
                        // Consent data is cleared as soon as any body arrives, whatever its
                        // status, so it is not attached to a later request.
                        generalHelper.savePreferences(Utility.TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND, "");
                        // Missing flag fields become empty strings before flagResponse, which runs
                        // for every body before the status is examined.
                        String flag = "", title = "", message = "", link = "", button_title = "";
                        if (response.body().getFlag() != null) {
                            flag += response.body().getFlag();
                        }
                        if (response.body().getTitle() != null) {
                            title += response.body().getTitle();
                        }
                        if (response.body().getMessage() != null) {
                            message += response.body().getMessage();
                        }
                        if (response.body().getLink() != null) {
                            link += response.body().getLink();
                        }
                        if (response.body().getButtonTitle() != null) {
                            button_title += response.body().getButtonTitle();
                        }
                        generalHelper.flagResponse(LoginActivity.this, flag, link, title, message, button_title);

                        if (response.body().getStatus() != null) {
                            // Status "200" means logged in. Every profile field from data is saved
                            // to preferences, with null becoming "" and the Boolean flags stored
                            // as the strings "true" or "false", a null flag counting as "false".
                            if (response.body().getStatus().equalsIgnoreCase("200")) {

                                if (response.body().getData().getOnBoardingDone() != null) {
                                    generalHelper.savePreferences(Utility.ONBOARDINGDONE, response.body().getData().getOnBoardingDone());
                                } else {
                                    generalHelper.savePreferences(Utility.ONBOARDINGDONE, "");
                                }
                                if (response.body().getData().getId() != null) {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_MONGO_ID, response.body().getData().getId());
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_MONGO_ID, "");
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
                                if (response.body().getData().getEmail() != null) {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_EMAIL, response.body().getData().getEmail());
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_EMAIL, "");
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

                                if (response.body().getData().getAccessToken() != null) {
                                    generalHelper.savePreferences(Utility.ACCESS_TOKEN, response.body().getData().getAccessToken());
                                } else {
                                    generalHelper.savePreferences(Utility.ACCESS_TOKEN, "");
                                }
                                // The role is reset first, then a non-empty role is saved trimmed
                                // and any other value as "".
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
                                // The logged-in flag is set only after every profile field,
                                // including the new access token, has been saved, because the
                                // socket step below checks this flag and onConnect reads the saved
                                // values.
                                generalHelper.saveBoolPreferences(Utility.IS_USER_LOGGED_IN, true);

                                ViewGroup vg = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                generalHelper.showToastMessage(vg, response.body().getMessage());
                                //This is to refresh socket token
                                if (socket.connected()) {
                                    socket.on("disconnect", onDisconnect);
                                    socket.off("disconnect", onDisconnect);
                                    socket.disconnect();
                                }

                                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                                    socket.on("connect", onConnect);
                                    socket.connect();
                                }

                                // Only logs whether anything is listening for "isOnline" on the
                                // socket.
                                System.out.println("is_listner_conneccted " + socket.hasListeners("isOnline") + " ");


                                // Onboarding opens when IS_ONBOARDING is "1" and the server did
                                // not report ONBOARDINGDONE as "YES"; the intent carries the name,
                                // designation, picture and user id just saved. Otherwise the main
                                // screen opens, and in both cases this screen finishes.
                                if (generalHelper.loadPreferences(Utility.IS_ONBOARDING).equalsIgnoreCase("1") &&
                                        !generalHelper.loadPreferences(Utility.ONBOARDINGDONE).equalsIgnoreCase("YES")) {

                                    String fName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
                                    String LName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME);

                                    Intent intent = new Intent(getApplicationContext(), OnBoardingActivity.class);
                                    intent.putExtra("cameFrom", "LoginActivity");
                                    intent.putExtra("designation", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_DESIGNATION));
                                    intent.putExtra("name", fName + " " + LName);
                                    intent.putExtra("profileImg", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));
                                    intent.putExtra("targetId", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                                    startActivity(intent);
                                } else {
                                    Intent signInIntent = new Intent(LoginActivity.this, MainActivityWithSidePanel.class);
                                    startActivity(signInIntent);
                                }

                                finish();
                            } else {
                                // Any other status goes to statusCodeResponse together with the
                                // server's message.
                                generalHelper.statusCodeResponse(LoginActivity.this, LoginActivity.this, response.body().getStatus(), response.body().getMessage());
                            }
                            System.out.println("Something with sign in status - " + response.body().getStatus());
                        }


                        // Runs for every response with a body, successful or not.
                        generalHelper.makeCommunityFuncationalties(activity);
                    }
                }

                // The loader is dismissed after the body has been handled; the try keeps an
                // exception during dismissal from escaping the callback.
                try {
                    if (loaderDialog.isShowing())
                        loaderDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(Call<LoginAndSignupResponse> call, Throwable throwable) {
                try {
                    if (loaderDialog.isShowing())
                        loaderDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shared by the Facebook, Google and LinkedIn paths: sends the profile, the social mode and
     * the provider's token and user id to the social-login endpoint. Every caller in this class
     * passes "" for about, designation and organisation_name.
     */
    private void socialLogin(final String firstName, final String lastName, final String email,
                             final String imageUrl, final String about, final String designation,
                             final String organisation_name, final String socialMode, final String token
            , final String id) {
        // The loader is created through runOnUiThread, so callers may invoke this method from a
        // callback thread other than the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loaderDialog = new LoaderDialog(LoginActivity.this, false);
                loaderDialog.setCancelable(false);
                loaderDialog.show();
            }
        });
        // The body starts from a BodyParameterClass built with generalHelper, and then each social
        // field is set; consent data is attached exactly as in loginAPI.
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
        if (!generalHelper.loadPreferences(Utility.TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND).isEmpty())
            bodyParameterClass.user_consent_data = new JsonParser().parse(generalHelper.loadPreferences(Utility.TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND)).getAsJsonArray();


        final APIInterfaceClass apiInterfaceClass = ApiClient.getClient().create(APIInterfaceClass.class);
        Call<SocialLoginResponse> loginResponseCall = apiInterfaceClass.getSocialLoginData(bodyParameterClass);
        loginResponseCall.enqueue(new retrofit2.Callback<SocialLoginResponse>() {
            @Override
            public void onResponse(Call<SocialLoginResponse> call, final Response<SocialLoginResponse> response) {
                if (response != null) {
                    if (response.body() != null) {
                        // Handled like loginAPI's response, with these differences: data is
                        // null-checked, a blank email from the server falls back to the email that
                        // was sent, the profile score is stored, and about, looking-for, industry
                        // and activity level are not written.
                        generalHelper.savePreferences(Utility.TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND, "");

                        String flag = "", title = "", message = "", link = "", button_title = "";
                        if (response.body().getFlag() != null) {
                            flag += response.body().getFlag();
                        }
                        if (response.body().getTitle() != null) {
                            title += response.body().getTitle();
                        }
                        if (response.body().getMessage() != null) {
                            message += response.body().getMessage();
                        }
                        if (response.body().getLink() != null) {
                            link += response.body().getLink();
                        }
                        if (response.body().getButtonTitle() != null) {
                            button_title += response.body().getButtonTitle();
                        }
                        generalHelper.flagResponse(LoginActivity.this, flag, link, title, message, button_title);

                        if (response.body().getStatus() != null) {
                            System.out.println("Something with status  - " + response.body().getStatus());
                            if (response.body().getStatus().equalsIgnoreCase("200")) {
                                // Without data the profile is left untouched, but the message, the
                                // socket step and the navigation below still run.
                                if (response.body().getData() != null) {
                                    if (response.body().getData().getOnBoardingDone() != null) {
                                        generalHelper.savePreferences(Utility.ONBOARDINGDONE, response.body().getData().getOnBoardingDone());
                                    } else {
                                        generalHelper.savePreferences(Utility.ONBOARDINGDONE, "");
                                    }
                                    if (response.body().getData().getId() != null) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_MONGO_ID, response.body().getData().getId());
                                    } else {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_MONGO_ID, "");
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
                                    // For example, a Facebook login where the server returns an
                                    // empty email stores fbEmail instead.
                                    if (response.body().getData().getEmail() != null && !response.body().getData().getEmail().isEmpty()) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_EMAIL, response.body().getData().getEmail());
                                    } else {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_EMAIL, email);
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
                                }
                                ViewGroup vg = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                generalHelper.showToastMessage(vg, response.body().getMessage());
                                // Same socket refresh as loginAPI; the reconnect happens only when
                                // IS_USER_LOGGED_IN is true, which in this method only a 200 reply
                                // with data sets.
                                if (socket.connected()) {
                                    socket.on("disconnect", onDisconnect);
                                    socket.off("disconnect", onDisconnect);
                                    socket.disconnect();
                                }
                                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                                    //This is to refresh socket token
                                    socket.on("connect", onConnect);
                                    socket.connect();
                                }

                                // finishAffinity clears this task before the next screen starts,
                                // so backing out of onboarding or the main screen does not return
                                // to login.
                                finishAffinity();

                                if (generalHelper.loadPreferences(Utility.IS_ONBOARDING).equalsIgnoreCase("1") &&
                                        !generalHelper.loadPreferences(Utility.ONBOARDINGDONE).equalsIgnoreCase("YES")) {

                                    String fName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
                                    String LName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME);

                                    Intent intent = new Intent(getApplicationContext(), OnBoardingActivity.class);
                                    intent.putExtra("cameFrom", "LoginActivity");
                                    intent.putExtra("designation", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_DESIGNATION));
                                    intent.putExtra("name", fName + " " + LName);
                                    intent.putExtra("profileImg", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));
                                    intent.putExtra("targetId", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));

                                    startActivity(intent);
                                } else {
                                    Intent signInIntent = new Intent(LoginActivity.this, MainActivityWithSidePanel.class);
                                    startActivity(signInIntent);
                                }
                            } else {
                                // Non-200 statuses go to statusCodeResponse with the server's
                                // message.
                                generalHelper.statusCodeResponse(LoginActivity.this, LoginActivity.this, response.body().getStatus(), response.body().getMessage());
                            }
                        }
                        // Runs for every response with a body, as in loginAPI.
                        generalHelper.makeCommunityFuncationalties(activity);

                    }
                }

                try {
                    if (loaderDialog.isShowing())
                        loaderDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<SocialLoginResponse> call, Throwable throwable) {
                System.out.println("Something with " + throwable.getMessage());
                try {
                    if (loaderDialog.isShowing())
                        loaderDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks the server to send an OTP for the given identifier, which may be an email, a phone
     * number or another id, using the OTP settings from preferences. For example a code field of
     * "+44" becomes phonecode "44"; it is sent as phone_code only for phone identifiers but is
     * always passed on to OTPActivity.
     */
    private void requestOTPCheck(final String emailTxt) {
        loaderDialog = new LoaderDialog(LoginActivity.this, false);
        loaderDialog.setCancelable(false);
        loaderDialog.show();

        final String phonecode = etPhoneCode.getText().toString().trim().replace("+", "");
        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
        bodyParameterClass.otp_id = emailTxt;
        bodyParameterClass.otp_id_type = generalHelper.loadPreferences(Utility.OTP_ID_TYPE);
        bodyParameterClass.otp_type = generalHelper.loadPreferences(Utility.OTP_TYPE);
        bodyParameterClass.is_otp_login = generalHelper.loadPreferences(Utility.IS_OTP_LOGIN);

        // phone_code is added only for phone identifiers; other types send the identifier alone.
        if (generalHelper.loadPreferences(Utility.OTP_ID_TYPE).equalsIgnoreCase("phone")) {
            bodyParameterClass.phone_code = phonecode;
        }

        APIInterfaceClass apiInterface = ApiClient.getClient().create(APIInterfaceClass.class);
        Call<LoginAndSignupResponse> call = apiInterface.getCheckOTPResposnse(bodyParameterClass);
        call.enqueue(new retrofit2.Callback<LoginAndSignupResponse>() {
            @Override
            public void onResponse(Call<LoginAndSignupResponse> call, Response<LoginAndSignupResponse> response) {

                if (response != null) {
                    if (response.body() != null) {
                        // On "200" any server message is shown, and the loader stays up for 1500
                        // ms before OTPActivity opens with the identifier, the code and cameFrom
                        // "login", which leaves time to read the message.
                        if (response.body().getStatus().equalsIgnoreCase("200")) {

                            if (response.body().getMessage() != null && !response.body().getMessage().isEmpty()) {
                                ViewGroup vg = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                generalHelper.showToastMessage(vg, response.body().getMessage());
                            }

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (loaderDialog.isShowing())
                                            loaderDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Intent intent = new Intent(activity, OTPActivity.class);
                                    intent.putExtra("emailId", emailTxt);
                                    intent.putExtra("phone_code", phonecode);
                                    intent.putExtra("cameFrom", "login");
                                    startActivity(intent);
                                }
                            }, 1500);

                        } else {
                            // Each non-200, empty-body and null-response path dismisses the loader
                            // itself, because the success path defers dismissal into the delayed
                            // runnable.
                            try {
                                if (loaderDialog.isShowing())
                                    loaderDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            generalHelper.statusCodeResponse(LoginActivity.this, LoginActivity.this, response.body().getStatus(), response.body().getMessage());
                        }

                    } else {
                        try {
                            if (loaderDialog.isShowing())
                                loaderDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        if (loaderDialog.isShowing())
                            loaderDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onFailure(Call<LoginAndSignupResponse> call, Throwable t) {
                // A transport failure shows the connection error message rather than a server
                // message.
                System.out.println("Something with otp request error - " + t.getMessage());
                InternetReachability.showConnectionErrorMessage(LoginActivity.this);
                try {
                    if (loaderDialog.isShowing())
                        loaderDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Works like requestOTPCheck but sends the identifier as email to the getCheckForOTPResposnse
     * endpoint, and on "200" opens OTPActivity at once, without showing a message or waiting.
     */
    private void requestForOTPCheck(final String emailTxt) {
        loaderDialog = new LoaderDialog(LoginActivity.this, false);
        loaderDialog.setCancelable(false);
        loaderDialog.show();

        final String phonecode = etPhoneCode.getText().toString().trim().replace("+", "");
        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
        bodyParameterClass.email = emailTxt;
        bodyParameterClass.otp_id_type = generalHelper.loadPreferences(Utility.OTP_ID_TYPE);
        bodyParameterClass.otp_type = generalHelper.loadPreferences(Utility.OTP_TYPE);
        bodyParameterClass.is_otp_login = generalHelper.loadPreferences(Utility.IS_OTP_LOGIN);

        if (generalHelper.loadPreferences(Utility.OTP_ID_TYPE).equalsIgnoreCase("phone")) {
            bodyParameterClass.phone_code = phonecode;
        }

        APIInterfaceClass apiInterface = ApiClient.getClient().create(APIInterfaceClass.class);
        Call<LoginAndSignupResponse> call = apiInterface.getCheckForOTPResposnse(bodyParameterClass);
        call.enqueue(new retrofit2.Callback<LoginAndSignupResponse>() {
            @Override
            public void onResponse(Call<LoginAndSignupResponse> call, Response<LoginAndSignupResponse> response) {

                if (response != null) {
                    if (response.body() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("200")) {

                            Intent intent = new Intent(activity, OTPActivity.class);
                            intent.putExtra("emailId", emailTxt);
                            intent.putExtra("phone_code", phonecode);
                            intent.putExtra("cameFrom", "login");
                            startActivity(intent);
                        } else {
                            generalHelper.statusCodeResponse(LoginActivity.this, LoginActivity.this, response.body().getStatus(), response.body().getMessage());
                        }
                    }
                }

                // Here the loader is dismissed once at the end for every outcome of the response.
                try {
                    if (loaderDialog.isShowing())
                        loaderDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<LoginAndSignupResponse> call, Throwable t) {
                System.out.println("Something with otp request error - " + t.getMessage());
                InternetReachability.showConnectionErrorMessage(LoginActivity.this);
                try {
                    if (loaderDialog.isShowing())
                        loaderDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds the spinner from getCountryCode's "<dial code> <name>" entries with the "Code"
     * placeholder inserted at position 0, and selects the placeholder. If posSpinnerDefault ends
     * up at 0 or more, that index is selected instead. The loop records the first entry whose dial
     * code equals region, ignoring case, and stops there.
     */
    public void populateSpinner(String region) {
        posSpinnerDefault = -1;
        ArrayList<String> phoneCodeArrayList = getCountryCode(region);
        phoneCodeData = new ArrayList<String>();
        phoneCodeData.addAll(phoneCodeArrayList);
        for (int i = 0; i < phoneCodeData.size(); i++) {

            if (phoneCodeData.get(i).split(" ")[0].equalsIgnoreCase(region)) {
                posSpinnerDefault = i;
                break;
            }
        }

        phoneCodeData.add(0, "Code");
        ArrayAdapter<String> spinnerPhoneCodeAdapter =
                new ArrayAdapter<>(getApplicationContext(),
                        R.layout.spinner_layout, phoneCodeData);
        spinnerPhoneCode.setAdapter(spinnerPhoneCodeAdapter);
        int position = spinnerPhoneCodeAdapter.getPosition("Code");
        spinnerPhoneCode.setSelection(position);

        if (posSpinnerDefault > -1) {
            spinnerPhoneCode.setSelection(posSpinnerDefault);
        }

    }

    /**
     * Builds one "<dial_code> <name>" string per object in the country asset, a missing key
     * contributing an empty string; for {"dial_code":"+1","name":"Canada"} the entry is "+1
     * Canada". It also sets posSpinnerDefault to the JSON index of an object whose name equals
     * region, ignoring case. A null asset gives an empty list, and a parse error keeps the entries
     * built before it.
     */
    public ArrayList<String> getCountryCode(String region) {
        ArrayList<String> listStateDb = new ArrayList<>();

        String json = loadJSONFromAsset();
        if (json != null) {
            try {
                JSONArray jsonArrayMain = new JSONArray(json);
                for (int i = 0; i < jsonArrayMain.length(); i++) {
                    JSONObject jsonObjectData = jsonArrayMain.getJSONObject(i);
                    String dialCode = "";
                    String isoCode = "";

                    if (jsonObjectData.has("dial_code")) {
                        dialCode = jsonObjectData.getString("dial_code");
                    }

                    if (jsonObjectData.has("name")) {
                        isoCode = jsonObjectData.getString("name");
                    }

                    if (isoCode.equalsIgnoreCase(region.toLowerCase())) {
                        posSpinnerDefault = i;
                    }


                    String dialCodeString = dialCode + " " + isoCode;

                    if (!dialCodeString.isEmpty()) {
                        listStateDb.add(dialCodeString);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.e("SignUpSocial", "Country Code Array size : " + listStateDb.size());
        return listStateDb;
    }

    /**
     * Reads the whole country_code.json asset into a buffer sized by available() and decodes it as
     * UTF-8. Any IOException is printed and turns into null, which getCountryCode treats as no
     * data.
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
     * Called through SelectedPhoneCode to put a chosen code, trimmed, into the phone code field.
     */
    @Override
    public void phoneCode(String code) {
        etPhoneCode.setText(code.trim());
    }

    /**
     * Drops the static references to this instance so they do not outlive it. mGoogleApiClient is
     * cleared only if it is still this instance's client, which leaves a newer instance's client
     * in place.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        selectedPhoneCode = null;
        if (mGoogleApiClient == googleApiClient) {
            mGoogleApiClient = null;
        }
    }

    /**
     * The TextWatcher methods that initView registers on both fields do nothing; email edits are
     * handled by the anonymous watcher added in onCreate.
     */
    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * First step of password login: asks the server whether the email is known and how it signs
     * in. A "200" reply shows its message and routes on data: isRegister "NO" opens sign-up with
     * the email, isPassword "YES" reveals the password row and sets isEmailChecked, and any other
     * answer goes straight to OTPActivity.
     */
    public void checkForEmail(final String emailTxt) {
        loaderDialog = new LoaderDialog(LoginActivity.this, false);
        loaderDialog.setCancelable(false);
        loaderDialog.show();
        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
        bodyParameterClass.email = emailTxt;

        APIInterfaceClass apiInterface = ApiClient.getClient().create(APIInterfaceClass.class);
        Call<LoginAndSignupResponse> signInResponseCall = apiInterface.getEmailCheckResponse(bodyParameterClass);
        signInResponseCall.enqueue(new retrofit2.Callback<LoginAndSignupResponse>() {
            @Override
            public void onResponse(Call<LoginAndSignupResponse> call, Response<LoginAndSignupResponse> response) {

                if (response != null) {
                    if (response.body() != null) {
                        String flag = "", title = "", message = "", link = "", button_title = "";

                        if (response.body().getFlag() != null) {
                            flag += response.body().getFlag();
                        }

                        if (response.body().getTitle() != null) {
                            title += response.body().getTitle();
                        }

                        if (response.body().getMessage() != null) {
                            message += response.body().getMessage();
                        }

                        if (response.body().getLink() != null) {
                            link += response.body().getLink();
                        }

                        if (response.body().getButtonTitle() != null) {
                            button_title += response.body().getButtonTitle();
                        }

                        generalHelper.flagResponse(LoginActivity.this, flag, link, title, message, button_title);

                        if (response.body().getStatus() != null) {
                            if (response.body().getStatus().equalsIgnoreCase("200")) {
                                if (response.body().getMessage() != null && !response.body().getMessage().isEmpty()) {
                                    ViewGroup vg = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                    generalHelper.showToastMessage(vg, response.body().getMessage());
                                }

                                // Same socket refresh as the login paths, but it reconnects only
                                // if a user was already marked as logged in, since this check
                                // saves no token.
                                if (socket.connected()) {
                                    //This is to refresh socket token
                                    socket.on("disconnect", onDisconnect);
                                    socket.off("disconnect", onDisconnect);
                                    socket.disconnect();
                                }
                                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                                    socket.on("connect", onConnect);
                                    socket.connect();
                                }

                                System.out.println("is_listner_conneccted " + socket.hasListeners("isOnline") + " ");

                                if (response.body().getData().getIsRegister() != null
                                        && response.body().getData().getIsRegister().equalsIgnoreCase("NO")) {
                                    Intent intent = new Intent(LoginActivity.this, SignUpActivity.class);
                                    intent.putExtra("emailId", emailTxt);
                                    startActivity(intent);
                                } else if (response.body().getData().getIsPassword() != null
                                        && response.body().getData().getIsPassword().equalsIgnoreCase("YES")) {
                                    // Reveals step two: the password row, the login-via-OTP link
                                    // and, when IS_FORGOT_PWD is "YES", the forgot link. The
                                    // keyboard action becomes Next, and isEmailChecked lets the
                                    // next btnLogin press call loginAPI.
                                    linear_Password.setVisibility(View.VISIBLE);
                                    tvLoginViaOtp.setVisibility(View.VISIBLE);
                                    tvForgotpassword.setVisibility(generalHelper.loadPreferences(Utility.IS_FORGOT_PWD).equalsIgnoreCase("YES") ? View.VISIBLE : View.GONE);
                                    etEmailLogin.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                    isEmailChecked = true;
                                } else {
                                    // Accounts that are registered but have no password go to
                                    // OTPActivity with the email; no phone code is passed here.
                                    Intent intent = new Intent(LoginActivity.this, OTPActivity.class);
                                    intent.putExtra("emailId", emailTxt);
                                    intent.putExtra("cameFrom", "login");
                                    startActivity(intent);
                                }

                            } else {
                                generalHelper.statusCodeResponse(LoginActivity.this, LoginActivity.this, response.body().getStatus(), response.body().getMessage());
                            }

                            System.out.println("Something with sign in status - " + response.body().getStatus());
                        }


                        // Runs for every response with a body, as in the login methods.
                        generalHelper.makeCommunityFuncationalties(activity);
                    }
                }

                try {
                    if (loaderDialog.isShowing())
                        loaderDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<LoginAndSignupResponse> call, Throwable t) {
                try {
                    if (loaderDialog.isShowing())
                        loaderDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests an OTP for the email in the field, with is_otp_login forced to "YES", from the
     * password step. It uses its own local loader instead of the shared field, so no other
     * request's dialog is dismissed by this one. On "200" it shows the message, waits 1500 ms,
     * then opens OTPActivity with the field's text as it is at that moment.
     */
    public void resendOpenOTPApi() {

        final LoaderDialog loaderDialog = new LoaderDialog(LoginActivity.this, false);
        loaderDialog.setCancelable(false);
        // A failure to show the loader is printed, and the request is still sent.
        try {
            loaderDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
        bodyParameterClass.email = etEmailLogin.getText().toString().trim();
        bodyParameterClass.otp_id_type = generalHelper.loadPreferences(Utility.OTP_ID_TYPE);
        bodyParameterClass.otp_type = generalHelper.loadPreferences(Utility.OTP_TYPE);
        bodyParameterClass.is_otp_login = "YES";

        APIInterfaceClass apiInterface = ApiClient.getClient().create(APIInterfaceClass.class);
        Call<LoginAndSignupResponse> call = apiInterface.getCheckForOTPResposnse(bodyParameterClass);
        call.enqueue(new retrofit2.Callback<LoginAndSignupResponse>() {
            @Override
            public void onResponse(Call<LoginAndSignupResponse> call, Response<LoginAndSignupResponse> response) {

                if (response != null) {
                    if (response.body() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("200")) {

                            if (response.body().getMessage() != null && !response.body().getMessage().equalsIgnoreCase("")) {
                                ViewGroup vg = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                                generalHelper.showToastMessage(vg, response.body().getMessage());
                            }

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    try {
                                        loaderDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    Intent intent = new Intent(activity, OTPActivity.class);
                                    intent.putExtra("emailId", etEmailLogin.getText().toString().trim());
                                    intent.putExtra("cameFrom", "login");
                                    startActivity(intent);
                                }
                            }, 1500);

                        } else {

                            // Non-200 replies dismiss the local loader and go to
                            // statusCodeResponse; empty bodies and null responses only dismiss it.
                            try {
                                loaderDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            generalHelper.statusCodeResponse(LoginActivity.this, LoginActivity.this, response.body().getStatus(), response.body().getMessage());
                        }
                    } else {
                        try {
                            loaderDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        loaderDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginAndSignupResponse> call, Throwable t) {
                // A transport failure shows the connection error and dismisses the local loader.
                System.out.println("Something with otp request error - " + t.getMessage());
                InternetReachability.showConnectionErrorMessage(LoginActivity.this);
                try {
                    loaderDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
