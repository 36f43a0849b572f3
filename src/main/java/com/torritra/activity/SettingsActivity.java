/*
 * Runs the settings screen, which switches in place between a main panel and a notification
 * sub-panel, and starts logout. onCreate reads colors, flags and a cached state record from
 * preferences and Realm, then decides which rows are visible and wires each row to a screen or
 * action. Back and the toolbar up arrow share one rule: an open notification panel closes first,
 * unless the screen was opened for notification settings. Logout starts from the logout row or
 * from logoutInterfaceData through the static interface field. Either way it clears the device
 * token, calls the logout API and, on status 200, clears the session and returns to login.
 */
package com.torritra.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.torritra.R;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.application.ChatApplication;
import com.torritra.helper.CustomGridLayoutManager;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.Utility;
import com.torritra.interfaces.LogoutInterfacePrivacyScreen;
import com.torritra.models.BodyParameterClass;
import com.torritra.models.statecall.Gdpr;
import com.torritra.models.statecall.StateCallResponse;
import com.torritra.reponsemodels.MainResponse;

import io.realm.Realm;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsActivity extends AppCompatActivity implements LogoutInterfacePrivacyScreen {

    /**
     * Holds a CustomGridLayoutManager with a span count of 1, typed as its LinearLayoutManager
     * base.
     */
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView rvSettings;

    private GeneralHelper generalHelper;

    /**
     * Read from preferences in onCreate. It must be a string Color.parseColor accepts, such as
     * #RRGGBB, or the status bar call throws on Lollipop and later.
     */
    private String STATUS_BAR_COLOR = "";
    private Typeface typefaceRegular;
    private TextView toolbar_title;

    /**
     * Event theme color from preferences. It is parsed for the toolbar background and for the
     * notification icon tints, so an unparseable value makes onCreate throw.
     */
    private String EVENT_COLOR = "";

    /**
     * linSettingsMain and linNotificationMain are two panels inside one activity; only one is
     * meant to be visible at a time, and back navigation reads linNotificationMain's visibility to
     * decide what to do.
     */
    private LinearLayout linNotificationMain, linSettingsMain, linPrivacy;
    private LinearLayout linDeactivateAccount, linResetPassword, linNotification, linPushNotification, linLogout, linSmsNotification, linEmailNotification;
    private TextView tvEmailNotification, tvSmsNotification, tvPushNotification, tvLogout, tvPrivacy;

    /**
     * Defaults to "" so the equalsIgnoreCase checks work when no extra was passed. A value of
     * "NotificationSettings" makes the screen open straight on the notification panel and close on
     * back.
     */
    private String camefrom = "";
    private AllApiCalls allApiCalls;
    /**
     * Stays null until the first logout attempt with a network connection, which is why each
     * dismiss first checks for null.
     */
    private LoaderDialog loaderDialog = null;
    private Toolbar toolbar;

    /**
     * Static hook that lets another screen ask the current settings instance to log out. It is set
     * in onCreate and cleared in onDestroy.
     */
    public static LogoutInterfacePrivacyScreen logoutInterfacePrivacyScreen;
    private View viewResetPassword, viewPrivacyPolicy;

    /**
     * Obtained from the application object, not created here. The logout success path disconnects
     * it.
     */
    private Socket socket;

    /**
     * Builds the whole screen. The click listeners are set before the optional performClick near
     * the end, so opening straight on the notification panel runs the same code as a tap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        allApiCalls = AllApiCalls.singleInstance(this);
        generalHelper = new GeneralHelper(SettingsActivity.this);
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        STATUS_BAR_COLOR = generalHelper.loadPreferences(Utility.STATUS_BAR_COLOR);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        logoutInterfacePrivacyScreen = SettingsActivity.this;
        socket = ((ChatApplication) getApplication()).getSocket();

        // From Jelly Bean the layout is drawn behind the system bars. From Lollipop the
        // translucent status flag is cleared so that the explicit status bar color takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                w.setStatusBarColor(Color.parseColor(STATUS_BAR_COLOR));
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }

        // The extra is read only when the key exists, so camefrom keeps its "" default otherwise.
        // Bundle keys are case-sensitive, so "camefrom" here differs from the "cameFrom" key this
        // screen sends.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.get("camefrom") != null) {
                camefrom = bundle.getString("camefrom");
            }
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar_filter);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Settings");
        toolbar_title.setTypeface(typefaceRegular);

        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));

        // The up arrow follows the same rules as onBackPressed, plus a slide-close exit animation
        // when it finishes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (camefrom.equalsIgnoreCase("NotificationSettings")) {
                    finish();
                    overridePendingTransition(0, R.anim.slide_close);
                } else {
                    if (linNotificationMain.getVisibility() == View.VISIBLE) {
                        linNotificationMain.setVisibility(View.GONE);
                        linSettingsMain.setVisibility(View.VISIBLE);
                        toolbar_title.setText("Settings");
                    } else {
                        finish();
                        overridePendingTransition(0, R.anim.slide_close);
                    }
                }

            }
        });

        rvSettings = findViewById(R.id.rvSettings);
        linearLayoutManager = new CustomGridLayoutManager(getApplicationContext(), 1);
        rvSettings.setLayoutManager(linearLayoutManager);

        linNotificationMain = findViewById(R.id.linNotificationMain);
        linSettingsMain = findViewById(R.id.linSettingsMain);

        linDeactivateAccount = findViewById(R.id.linDeactivateAccount);
        linResetPassword = findViewById(R.id.linResetPassword);
        linNotification = findViewById(R.id.linNotification);
        linPushNotification = findViewById(R.id.linPushNotification);
        linLogout = findViewById(R.id.linLogout);
        tvSmsNotification = findViewById(R.id.tvSmsNotification);
        tvPushNotification = findViewById(R.id.tvPushNotification);
        linSmsNotification = findViewById(R.id.linSmsNotification);
        linEmailNotification = findViewById(R.id.linEmailNotification);
        tvEmailNotification = findViewById(R.id.tvEmailNotification);
        tvLogout = findViewById(R.id.tvLogout);
        linPrivacy = findViewById(R.id.linPrivacy);
        tvPrivacy = findViewById(R.id.tvPrivacy);
        viewResetPassword = findViewById(R.id.viewResetPassword);
        viewPrivacyPolicy = findViewById(R.id.viewPrivacyPolicy);

        // copyFromRealm detaches the record so that it can still be read after realm.close().
        Realm realm = Realm.getDefaultInstance();
        StateCallResponse stateCallResponse = realm.where(StateCallResponse.class).findFirst();
        if (stateCallResponse != null) {
            stateCallResponse = realm.copyFromRealm(stateCallResponse);
        }
        realm.close();

        // A missing record becomes an empty object, so the privacy checks below have a non-null
        // object to call getData() on.
        if (stateCallResponse == null)
            stateCallResponse = new StateCallResponse();

        // The privacy row is shown only when IS_SHOW_CONSENT_SETTING is exactly "1", a gdpr block
        // exists, and at least one of the six flags is not "0". If all six are "0", the row is
        // hidden. If one is "1" or null, the all-zero test fails and the row is shown.
        if (generalHelper.loadPreferences(Utility.IS_SHOW_CONSENT_SETTING).equals("1")) {
            if (stateCallResponse.getData() != null && stateCallResponse.getData().getGdpr() != null) {
                Gdpr gdpr = stateCallResponse.getData().getGdpr();
                if (gdpr != null) {
                    if (gdpr.getIs_opt_out_attendee() != null && gdpr.getIs_opt_out_attendee().equalsIgnoreCase("0") &&
                            gdpr.getIsOptOutChat() != null && gdpr.getIsOptOutChat().equalsIgnoreCase("0") &&
                            gdpr.getIsOptOutMeeting() != null && gdpr.getIsOptOutMeeting().equalsIgnoreCase("0") &&
                            gdpr.getIsShowLegal() != null && gdpr.getIsShowLegal().equalsIgnoreCase("0") &&
                            gdpr.getIsAttendeeCanRequestDeleteData() != null && gdpr.getIsAttendeeCanRequestDeleteData().equalsIgnoreCase("0") &&
                            gdpr.getIsShowContactInfo() != null && gdpr.getIsShowContactInfo().equalsIgnoreCase("0")) {
                        linPrivacy.setVisibility(View.GONE);
                        viewPrivacyPolicy.setVisibility(View.GONE);
                    } else {
                        linPrivacy.setVisibility(View.VISIBLE);
                        viewPrivacyPolicy.setVisibility(View.VISIBLE);
                    }
                } else {
                    linPrivacy.setVisibility(View.GONE);
                    viewPrivacyPolicy.setVisibility(View.GONE);
                }
            } else {
                linPrivacy.setVisibility(View.GONE);
                viewPrivacyPolicy.setVisibility(View.GONE);
            }
        } else {
            linPrivacy.setVisibility(View.GONE);
            viewPrivacyPolicy.setVisibility(View.GONE);
        }


        // The main panel is made visible up front. When camefrom asks for notification settings,
        // the performClick below swaps it out again.
        linSettingsMain.setVisibility(View.VISIBLE);


        // The token is blanked on a separate thread while the logout request is built and sent.
        // The getToken result is discarded, and an IllegalStateException from an uninitialised
        // Firebase app is only printed, so logout still proceeds.
        linLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        generalHelper.savePreferences(Utility.DEVICE_TOKEN, "");
                    }
                });
                thread.start();

                try {
                    FirebaseInstanceId.getInstance().getToken();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                logoutAPI();
            }
        });

        linDeactivateAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), DeactivateAccountActivity.class);
                startActivity(intent);
            }
        });

        linResetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ResetPasswordActivity.class);
                startActivity(intent);
            }
        });

        // Opens the notification sub-panel inside this activity instead of starting a new screen,
        // and retitles the toolbar so that back can restore the main panel.
        linNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linNotificationMain.setVisibility(View.VISIBLE);
                linSettingsMain.setVisibility(View.GONE);
                toolbar_title.setText("Notifications");
            }
        });

        // The push, SMS and email rows all open PushNotificationsActivity. Only the "cameFrom"
        // extra tells that screen which kind of notification to show.
        linPushNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), PushNotificationsActivity.class);
                intent.putExtra("cameFrom", "pushnotification");
                startActivity(intent);
            }
        });

        linSmsNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), PushNotificationsActivity.class);
                intent.putExtra("cameFrom", "smsnotification");
                startActivity(intent);

            }
        });

        linEmailNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), PushNotificationsActivity.class);
                intent.putExtra("cameFrom", "emailnotification");
                startActivity(intent);
            }
        });

        linPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), PrivacyAcivity.class);
                startActivity(intent);
            }
        });

        // Reset password and deactivate are shown only when IS_OTP_LOGIN equals "NO" ignoring
        // case. Any other value, including an empty one, hides both rows and their divider.
        if (generalHelper.loadPreferences(Utility.IS_OTP_LOGIN).equalsIgnoreCase("NO")) {
            linResetPassword.setVisibility(View.VISIBLE);
            linDeactivateAccount.setVisibility(View.VISIBLE);
            viewResetPassword.setVisibility(View.VISIBLE);
        } else {
            linDeactivateAccount.setVisibility(View.GONE);
            linResetPassword.setVisibility(View.GONE);
            viewResetPassword.setVisibility(View.GONE);
        }

        // Runs after all listeners are set, so the notification panel opens with its title. From
        // then on, back and up close the activity instead of returning to the main panel.
        if (camefrom.equalsIgnoreCase("NotificationSettings")) {
            linNotification.performClick();
        }

        // Runs last because it needs the notification text views that were looked up above.
        setTint();
    }

    /**
     * Checks for a connection, shows a non-cancelable loader unless the activity is finishing, and
     * posts "logout_user" with a BodyParameterClass built from generalHelper. Without a connection
     * only a message is shown and nothing is cleared.
     */
    private void logoutAPI() {
        if (InternetReachability.hasConnection(SettingsActivity.this)) {

            if (!SettingsActivity.this.isFinishing()) {
                loaderDialog = new LoaderDialog(SettingsActivity.this, false);
                loaderDialog.setCancelable(false);
                loaderDialog.show();
            }
            final BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            allApiCalls.mainResonseApiCall(SettingsActivity.this, "logout_user", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    // Only status 200 ends the session. Any other status shows the server message
                    // and leaves the user logged in.
                    if (response.getStatus() == 200) {
                        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        if (notificationManager != null) {
                            // Cancel All Placed Notification
                            notificationManager.cancelAll();
                        }

                        // The first child of the content frame is the root of this activity's
                        // layout. It serves as the anchor for the message view.
                        ViewGroup viewGroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                        generalHelper.showToastMessage(viewGroup, response.getMessage());
                        // clearPrefernce finishes the activity stack and starts login before the
                        // socket lines below run, so they execute while this activity is already
                        // finishing.
                        LoginActivity.logOutFromFaceBookNew(getApplicationContext());
                        clearPrefernce();

                        socket.on(Socket.EVENT_DISCONNECT, onDisconnect);
                        socket.off(Socket.EVENT_DISCONNECT, onDisconnect);
                        socket.disconnect();

                    } else {
                        ViewGroup viewGroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                        generalHelper.showToastMessage(viewGroup, response.getMessage());
                    }
                    // The dismiss is wrapped in a try block because the dialog may be dismissed
                    // after the activity started finishing in clearPrefernce. An exception there
                    // is printed instead of crashing the callback.
                    try {
                        if (loaderDialog != null && loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // On a network or API error the loader is dismissed and a message is shown. The
                // user stays logged in.
                @Override
                public void onError(String error) {
                    try {
                        if (loaderDialog != null && loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, getResources().getString(R.string.something_went_wrong_plz_try_again));
                }
            });
        } else {
            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            generalHelper.showToastMessage(viewGroup, "No internet connection");
        }
    }

    /**
     * Resets every stored user field to "" or "false" and sets IS_USER_LOGGED_IN to false. It then
     * revokes Facebook permissions if a Facebook token exists and replaces the task with
     * LoginActivity.
     */
    private void clearPrefernce() {
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_MONGO_ID, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_FIRSTNAME, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_LASTNAME, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_EMAIL, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_BLOCK, "false");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ORGANISATION_NAME, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_EMAIL_VERIFIED, "false");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_PHONE_VERIFIED, "false");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_COUNTRY, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_STATE, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_CITY, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PHONE_CODE, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PHONE, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_DESIGNATION, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_GENDER, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ID, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ABOUT, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_LOOKING_FOR, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_OFFERING, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_INDUSTRY, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ACTIVITY_LEVEL, "");
        generalHelper.savePreferences(Utility.ACCESS_TOKEN, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_NEXT, "");
        generalHelper.saveBoolPreferences(Utility.IS_USER_LOGGED_IN, false);
        generalHelper.savePreferences("offering_ids", "");
        generalHelper.savePreferences("looking_for_ids", "");
        generalHelper.savePreferences("industry_editprofile_ids", "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, "");

        // The SDK is initialised before AccessToken is read. The DELETE on /me/permissions runs
        // asynchronously, and its callback calls LoginManager.logOut only after the request
        // completes, possibly after this activity is gone.
        FacebookSdk.sdkInitialize(getApplicationContext());
        if (AccessToken.getCurrentAccessToken() != null && InternetReachability.hasConnection(getApplicationContext())) {
            try {
                new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE,
                        new GraphRequest.Callback() {
                            @Override
                            public void onCompleted(GraphResponse graphResponse) {
                                LoginManager.getInstance().logOut();
                                Log.e("LoginSocial", "Logout from facebook !");
                            }
                        }).executeAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // finishAffinity closes this activity and those below it with the same affinity. Starting
        // LoginActivity afterwards leaves back unable to return to logged-in screens, and the
        // launch still works because finishing is deferred.
        finishAffinity();
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
    }

    /**
     * The static hook is cleared only if it still points at this instance. A newer
     * SettingsActivity that registered itself in the meantime keeps its reference, and a destroyed
     * one is not kept reachable.
     */
    @Override
    protected void onDestroy() {
        if (logoutInterfacePrivacyScreen == SettingsActivity.this) {
            logoutInterfacePrivacyScreen = null;
        }
        super.onDestroy();
    }

    /**
     * Same rules as the toolbar up arrow: opened for notification settings closes at once;
     * otherwise an open notification panel returns to the main panel, and only the main panel
     * closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (camefrom.equalsIgnoreCase("NotificationSettings")) {
            super.onBackPressed();
        } else {
            if (linNotificationMain.getVisibility() == View.VISIBLE) {
                linNotificationMain.setVisibility(View.GONE);
                linSettingsMain.setVisibility(View.VISIBLE);
                toolbar_title.setText("Settings");
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Builds the disconnect payload from preferences each time it is called, not when the listener
     * is created, and emits "disconnect_user" on the shared socket. Three keys end with a space
     * and are sent exactly as written. A JSONException leaves the fields added so far, and the
     * object is still emitted.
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
            // The payload carries the api key and access token, so it is not printed
            System.out.println("Something with socket emit -- disconnect_user");
            socket.emit("disconnect_user", jsonObject);
            System.out.println("Something with socket disconnected Chat Application");
        }
    };

    /**
     * getCompoundDrawables returns four slots (left, top, right, bottom) for each view, so one
     * index walks all three arrays. Each non-null icon gets an SRC_IN filter, which recolors its
     * opaque pixels to EVENT_COLOR while keeping its shape.
     */
    public void setTint() {
        Drawable[] drawablesArray = tvPushNotification.getCompoundDrawables();
        Drawable[] drawablesArray1 = tvSmsNotification.getCompoundDrawables();
        Drawable[] drawablesArray2 = tvEmailNotification.getCompoundDrawables();
        for (int i = 0; i < drawablesArray.length; i++) {
            if (drawablesArray[i] != null) {
                drawablesArray[i].setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
            }
            if (drawablesArray1[i] != null) {
                drawablesArray1[i].setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
            }
            if (drawablesArray2[i] != null) {
                drawablesArray2[i].setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Called through the static hook. Only "YES", ignoring case, triggers logout; any other value
     * does nothing, and a null value would throw. It runs the same token clearing and logoutAPI
     * sequence as the logout row.
     */
    @Override
    public void logoutInterfaceData(String data) {
        if (data.equalsIgnoreCase("YES")) {

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    generalHelper.savePreferences(Utility.DEVICE_TOKEN, "");
                }
            });
            thread.start();

            try {
                FirebaseInstanceId.getInstance().getToken();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            logoutAPI();
        }
    }
}
