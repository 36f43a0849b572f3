/*
 * Runs the Settings screen inside the side-panel main activity. On view creation it reads its
 * arguments, styles the toolbar and status bar in the event color and decides which rows to show.
 * The privacy row depends on a stored consent preference and GDPR flags cached in Realm; reset
 * password and deactivate account depend on the login type. Each row opens another activity.
 * Logout can start from the logout row or from another screen through the static
 * logoutInterfacePrivacyScreen field; both paths clear the device token, call the logout_user API
 * and, on status 200, wipe the stored user data, finish the task and open LoginActivity.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.torritra.activity.DeactivateAccountActivity;
import com.torritra.activity.LoginActivity;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.PrivacyAcivity;
import com.torritra.activity.PushNotificationsActivity;
import com.torritra.activity.ResetPasswordActivity;
import com.torritra.activity.SettingsActivity;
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

/**
 * Implements LogoutInterfacePrivacyScreen so a screen holding the static reference can ask this
 * fragment to run the same logout flow as its own logout row.
 */
public class SettingsFragment extends Fragment implements LogoutInterfacePrivacyScreen {
    /**
     * These three defaults are overwritten in onCreateView from the arguments bundle, which uses
     * the same fallback values.
     */
    private String title = "";
    private int section_type_id = -1;
    private int section_id = -1;

    private View rooView;
    private Context context;
    private Activity activity;
    private AllApiCalls allApiCalls;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView rvSettings;
    /**
     * EVENT_COLOR is a color string from preferences and is passed straight to Color.parseColor,
     * which throws IllegalArgumentException for a string it cannot parse, so the stored value must
     * be in a form that method accepts.
     */
    private String EVENT_COLOR, STATUS_BAR_COLOR;
    private Typeface typefaceRegular;
    private GeneralHelper generalHelper;

    /**
     * Clickable rows of the settings layout; each gets its click listener in onCreateView, and
     * some are hidden there depending on preferences.
     */
    private LinearLayout linNotificationMain, linSettingsMain, linDeactivateAccount, linResetPassword,
            linNotification, linPushNotification, linLogout, linEmailNotification, linSmsNotification, linPrivacy;
    private View viewResetPassword, viewPrivacyPolicy;
    private TextView tvSmsNotification, tvLogout, tvPushNotification, tvEmailNotification;

    /**
     * Shared across all instances: whichever view was created last owns it, and onDestroy clears
     * it only if it still points at that instance.
     */
    public static LogoutInterfacePrivacyScreen logoutInterfacePrivacyScreen;

    /**
     * Socket held by ChatApplication, so every screen uses the same connection; logout disconnects
     * it for the whole app.
     */
    private Socket socket;

    // newInstance constructor for creating fragment with arguments
    public static SettingsFragment newInstance(String title, int section_type_id, int section_id) {
        // The bundle keys set here must match the keys read back in onCreateView, or the fields
        // keep their defaults.
        SettingsFragment settingsFragment = new SettingsFragment();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("section_type_id", section_type_id);
        bundle.putInt("section_id", section_id);

        settingsFragment.setArguments(bundle);

        return settingsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rooView = inflater.inflate(R.layout.activity_settings, container, false);
        context = getContext();
        activity = getActivity();
        // This static field lets other screens call logoutInterfaceData on the fragment. It points
        // at the most recently created view of this fragment until the fragment is destroyed.
        logoutInterfacePrivacyScreen = this;
        allApiCalls = AllApiCalls.singleInstance(context);
        generalHelper = new GeneralHelper(context);

        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        STATUS_BAR_COLOR = generalHelper.loadPreferences(Utility.STATUS_BAR_COLOR);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        // Arguments are read without a null check, so the fragment has to be created through
        // newInstance.
        Bundle bundle = getArguments();
        title = bundle.getString("title", "");
        section_type_id = bundle.getInt("section_type_id", -1);
        section_id = bundle.getInt("section_id", -1);

        // The cast requires the application class to be ChatApplication.
        socket = ((ChatApplication) this.activity.getApplication()).getSocket();

        toolbar = rooView.findViewById(R.id.toolbar_filter);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);

        toolbar_title.setText("Settings");
        toolbar_title.setTypeface(typefaceRegular);
        toolbar.setNavigationIcon(R.drawable.ic_hamburger);

        ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
        ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar);

        ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setTitle("Settings");

        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));

        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            // These flags let the layout extend under the status bar while its insets stay stable.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        // The navigation icon is a hamburger, so it opens or closes the activity's static drawer
        // instead of going back.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainActivityWithSidePanel.drawer.isDrawerOpen(Gravity.LEFT)) {
                    MainActivityWithSidePanel.drawer.closeDrawer(Gravity.LEFT);
                } else {
                    MainActivityWithSidePanel.drawer.openDrawer(Gravity.LEFT);
                }
            }
        });

        rvSettings = rooView.findViewById(R.id.rvSettings);

        // A span count of 1 makes the grid manager behave as a single-column list; it can be
        // stored in a LinearLayoutManager field because it is a subclass of that type.
        linearLayoutManager = new CustomGridLayoutManager(context, 1);
        rvSettings.setLayoutManager(linearLayoutManager);

        linNotificationMain = rooView.findViewById(R.id.linNotificationMain);
        linSettingsMain = rooView.findViewById(R.id.linSettingsMain);
        linDeactivateAccount = rooView.findViewById(R.id.linDeactivateAccount);
        linResetPassword = rooView.findViewById(R.id.linResetPassword);
        linNotification = rooView.findViewById(R.id.linNotification);
        linPushNotification = rooView.findViewById(R.id.linPushNotification);
        linLogout = rooView.findViewById(R.id.linLogout);
        tvSmsNotification = rooView.findViewById(R.id.tvSmsNotification);
        tvPushNotification = rooView.findViewById(R.id.tvPushNotification);
        linSmsNotification = rooView.findViewById(R.id.linSmsNotification);
        linEmailNotification = rooView.findViewById(R.id.linEmailNotification);
        tvEmailNotification = rooView.findViewById(R.id.tvEmailNotification);
        tvLogout = rooView.findViewById(R.id.tvLogout);
        linPrivacy = rooView.findViewById(R.id.linPrivacy);

        viewResetPassword = rooView.findViewById(R.id.viewResetPassword);
        viewPrivacyPolicy = rooView.findViewById(R.id.viewPrivacyPolicy);

        ///////////////////////////////////////////////////////////////////////////////////////
                /////////Check for gdpr visibility///////
        ///////////////////////////////////////////////////////////////////////////////////////
        Realm realm = Realm.getDefaultInstance();
        // Only the first cached StateCallResponse is used. copyFromRealm makes an unmanaged copy,
        // which is needed because the Realm is closed on the next step and managed objects cannot
        // be read after that.
        StateCallResponse stateCallResponseTmp = realm.where(StateCallResponse.class).findFirst();
        StateCallResponse stateCallResponse = null;
        if (stateCallResponseTmp != null)
            stateCallResponse = realm.copyFromRealm(stateCallResponseTmp);
        realm.close();
        // An empty response stands in when nothing is cached, so the getData check below returns
        // null and hides the privacy row rather than throwing.
        if (stateCallResponse == null)
            stateCallResponse = new StateCallResponse();

        // The privacy row shows only when the consent setting preference is exactly "1", GDPR data
        // is cached, and the six-flag test fails. Example: all six flags "0" hides the row;
        // is_show_legal "1" with the rest "0" shows it. A null flag also makes the test fail, so
        // it shows the row.
        if (generalHelper.loadPreferences(Utility.IS_SHOW_CONSENT_SETTING).equals("1")) {
            if (stateCallResponse.getData() != null && stateCallResponse.getData().getGdpr() != null) {
                Gdpr gdpr = stateCallResponse.getData().getGdpr();
                if (gdpr != null) {
                    if (gdpr.getIs_opt_out_attendee() != null && gdpr.getIs_opt_out_attendee().equalsIgnoreCase("0") && gdpr.getIsOptOutChat() != null && gdpr.getIsOptOutChat().equalsIgnoreCase("0") && gdpr.getIsOptOutMeeting() != null && gdpr.getIsOptOutMeeting().equalsIgnoreCase("0") && gdpr.getIsShowLegal() != null && gdpr.getIsShowLegal().equalsIgnoreCase("0") && gdpr.getIsAttendeeCanRequestDeleteData() != null && gdpr.getIsAttendeeCanRequestDeleteData().equalsIgnoreCase("0") && gdpr.getIsShowContactInfo() != null && gdpr.getIsShowContactInfo().equalsIgnoreCase("0")) {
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
        ///////////////////////////////////////////////////////////////////////////////////////
        linSettingsMain.setVisibility(View.VISIBLE);
        // Clears the stored device token, asks Firebase for a token, then calls the logout API.
        // logoutInterfaceData repeats the same steps.
        linLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference write runs on its own thread and logoutAPI is called without
                // waiting for it to finish.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        generalHelper.savePreferences(Utility.DEVICE_TOKEN, "");

                    }
                });
                thread.start();

                // An IllegalStateException from Firebase is only logged, so logout still goes
                // ahead; the returned token is not used.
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
                Intent intent = new Intent(context, DeactivateAccountActivity.class);
                startActivity(intent);
            }
        });

        linResetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ResetPasswordActivity.class);
                startActivity(intent);
            }
        });

        linNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This row uses the extra key "camefrom" while the PushNotificationsActivity rows
                // use "cameFrom"; each key has to match exactly what its target activity reads.
                Intent intent = new Intent(context, SettingsActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is set only on this intent; the other rows start their
                // activities normally.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("camefrom", "NotificationSettings");
                startActivity(intent);
            }
        });

        linPushNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Push, SMS and email rows all open PushNotificationsActivity; only the cameFrom
                // extra tells it which channel to configure.
                Intent intent = new Intent(context, PushNotificationsActivity.class);
                intent.putExtra("cameFrom", "pushnotification");
                startActivity(intent);
            }
        });

        linPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PrivacyAcivity.class);
                startActivity(intent);
            }
        });

        linSmsNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PushNotificationsActivity.class);
                intent.putExtra("cameFrom", "smsnotification");
                startActivity(intent);
            }
        });

        linEmailNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PushNotificationsActivity.class);
                intent.putExtra("cameFrom", "emailnotification");
                startActivity(intent);
            }
        });

        // Only the value "NO", in any letter case, counts as a password login and shows reset
        // password, its divider and deactivate account; any other stored value, including empty,
        // hides all three.
        if (generalHelper.loadPreferences(Utility.IS_OTP_LOGIN).equalsIgnoreCase("NO")) {
            linResetPassword.setVisibility(View.VISIBLE);
            linDeactivateAccount.setVisibility(View.VISIBLE);
            viewResetPassword.setVisibility(View.VISIBLE);
        } else {
            linDeactivateAccount.setVisibility(View.GONE);
            linResetPassword.setVisibility(View.GONE);
            viewResetPassword.setVisibility(View.GONE);
        }

        // Needs the TextViews found above and EVENT_COLOR loaded, so it runs last.
        setTint();
        return rooView;
    }

    /**
     * Sends logout_user to the server and handles the result. Only a status of 200 logs the user
     * out locally; offline, error and non-200 cases show a message and keep the session.
     */
    private void logoutAPI() {

        // Without a connection no request is sent and only the offline message is shown.
        if (InternetReachability.hasConnection(context)) {
            // The loader cannot be cancelled, which blocks input until a callback dismisses it;
            // both onSuccess and onError dismiss it.
            final LoaderDialog loaderDialog = new LoaderDialog(context, false);

            loaderDialog.setCancelable(false);
            loaderDialog.show();

            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            allApiCalls.mainResonseApiCall(activity, "logout_user", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {

                    // Any status other than 200 shows the server's message and leaves the stored
                    // login untouched.
                    if (response.getStatus() == 200) {

                        // Cancels every notification this app has posted so none stay visible
                        // after logout.
                        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (manager != null)
                            manager.cancelAll();

                        // The toast is anchored to the first child of the activity's content view.
                        ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                        generalHelper.showToastMessage(viewGroup, response.getMessage());

                        //////////FACEBOOK LOGOUT//////////
                        LoginActivity.logOutFromFaceBookNew(context);
                        //////////FACEBOOK LOGOUT//////////

                        //////////CLEAR DATA WHEN LOGOUT//////////
                        clearPrefernce();
                        //////////CLEAR DATA WHEN LOGOUT//////////

                        //////////SOCKET CALL//////////
                        socket.on("disconnect", onDisconnect);
                        socket.off("disconnect", onDisconnect);
                        // Closes the app-wide socket. This step runs after clearPrefernce has
                        // already finished the activities and started LoginActivity.
                        socket.disconnect();
                        //////////SOCKET CALL//////////
                    } else {
                        ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                        generalHelper.showToastMessage(viewGroup, response.getMessage());
                    }

                    // The loader is dismissed after both branches, and only if it is still
                    // showing.
                    if (loaderDialog.isShowing())
                        loaderDialog.dismiss();
                }

                @Override
                public void onError(String errorMessage) {

                    // A network or parse error closes the loader and shows a message. The user
                    // stays logged in.
                    if (loaderDialog.isShowing())
                        loaderDialog.dismiss();
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, context.getResources().getString(R.string.something_went_wrong_plz_try_again));
                }
            });

        } else {
            // This offline message is a fixed string, unlike the error path, which uses a string
            // resource.
            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            generalHelper.showToastMessage(viewGroup, "No internet connection");
        }
    }

    /**
     * Resets every stored user field to "" or "false" and sets the logged-in flag to false. It
     * then revokes Facebook permissions if a Facebook session exists, and finally closes the task
     * and opens the login screen. Keys not listed here, such as the event and API keys, are kept.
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
        // This flag is stored as a boolean, unlike the other fields, which are strings.
        generalHelper.saveBoolPreferences(Utility.IS_USER_LOGGED_IN, false);
        generalHelper.savePreferences("offering_ids", "");
        generalHelper.savePreferences("looking_for_ids", "");
        generalHelper.savePreferences("industry_editprofile_ids", "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, "");

        // The Facebook SDK is initialised before AccessToken.getCurrentAccessToken is read.
        FacebookSdk.sdkInitialize(context);
        if (AccessToken.getCurrentAccessToken() != null) {
            // The Graph request runs only while the fragment is attached and online; otherwise the
            // Facebook session is left as it is and the local logout still completes.
            if (isAdded()) {

                boolean connected = InternetReachability.hasConnection(context);
                if (connected) {

                    try {

                        // A DELETE on /me/permissions revokes the app's Facebook permissions. Only
                        // after that request completes does LoginManager clear the local Facebook
                        // session.
                        GraphRequest delPermRequest =
                                new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest.Callback() {
                                    @Override
                                    public void onCompleted(GraphResponse graphResponse) {
                                        LoginManager.getInstance().logOut();
                                        Log.e("LoginSocial", "Logout from facebook !");
                                    }
                                });
                        // Runs asynchronously, so the code below continues before Facebook
                        // answers; any exception while building or sending the request is only
                        // logged.
                        delPermRequest.executeAsync();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // finishAffinity closes this activity and the ones below it in the task with the same
        // affinity. startActivity then opens the login screen, so the user cannot go back into
        // logged-in screens.
        activity.finishAffinity();
        startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Builds a JSON payload from the current preferences and emits it as disconnect_user on the
     * shared socket. Values are read when the listener runs, so if it runs after clearPrefernce
     * the access_token field is already empty.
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
     * Tints the compound drawables of the push, SMS and email labels with the event color so the
     * icons match the toolbar.
     */
    public void setTint() {

        Drawable[] tvDrawable;
        tvDrawable = tvPushNotification.getCompoundDrawables();

        Drawable[] tvDrawableSms;
        tvDrawableSms = tvSmsNotification.getCompoundDrawables();

        Drawable[] tvDrawableEmail;
        tvDrawableEmail = tvEmailNotification.getCompoundDrawables();

        // getCompoundDrawables always returns four entries (start/left, top, end/right, bottom),
        // so the push array's length also indexes the SMS and email arrays. Sides with no drawable
        // are null and are skipped.
        for (int i = 0; i < tvDrawable.length; i++) {

            if (tvDrawable[i] != null)
                tvDrawable[i].setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);

            if (tvDrawableSms[i] != null)
                tvDrawableSms[i].setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);

            if (tvDrawableEmail[i] != null)
                tvDrawableEmail[i].setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void onDestroy() {
        // The static reference is cleared only if it still points at this instance, so a newer
        // instance that registered itself afterwards is not cut off.
        if (logoutInterfacePrivacyScreen == this) {
            logoutInterfacePrivacyScreen = null;
        }
        super.onDestroy();
    }


    @Override
    public void logoutInterfaceData(String logout) {
        if (logout.equalsIgnoreCase("YES")) {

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
