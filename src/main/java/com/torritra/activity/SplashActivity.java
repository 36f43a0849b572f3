/*
 * Decides where the app goes at launch, after a short splash. onCreate sets the sidebar icon base
 * URL from the screen density, connects the shared socket for a logged-in user and requests a push
 * token when none is stored. It then either opens the preview screen after a delay or calls
 * constantData. constantData uses state-call data cached in Realm when there is any, and otherwise
 * fetches it over the network. Both paths choose the next screen the same way: the terms consent
 * screen, then the login screen, then onboarding, then the main screen, each checked against
 * stored preferences, and then they finish this activity.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.torritra.R;
import com.torritra.api.StateCallAPI;
import com.torritra.api.ServerSettings;
import com.torritra.application.ChatApplication;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.models.statecall.StateCallResponse;

import io.realm.Realm;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    private ImageView img1, img2, img3;
    private GeneralHelper generalHelper;
    private Realm realm;
    /**
     * Detached copy of the cached state-call row; it stays null when Realm holds none, which sends
     * constantData down the network path.
     */
    private StateCallResponse stateCallResponse;
    /**
     * Becomes true in onCreate only when the stored preview flag equals "YES", ignoring case.
     */
    private boolean is_preview_app = false;
    /**
     * Shared socket taken from the application object; listeners are attached to it only for a
     * logged-in user.
     */
    private Socket socket;
    /**
     * Registered for "connect_timeout" and only prints a message.
     */
    public Emitter.Listener onTimeConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            System.out.println("Something with socket connected Chat Application time connect error - " + args.toString());
        }
    };
    private Activity activity;
    /**
     * Registered for "connect_error" with an empty body, so connection errors are ignored here.
     */
    public Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

        }
    };
    /**
     * Delay in milliseconds (3000 ms is 3 seconds), used both by the preview Handler and by the
     * sleep in StartAnimation's timer thread.
     */
    private int SPLASH_TIME_OUT = 3000;
    /**
     * Runs on the socket's own thread after each connect, builds the payload from stored
     * preferences and emits it as "community"; it reads generalHelper, which onCreate assigns
     * before socket.connect() is called.
     */
    public Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            System.out.println("Something with socket connected Chat Application");
            JSONObject data = new JSONObject();
            try {
                data.put("event_id", generalHelper.loadPreferences(Utility.EVENT_ID));
                data.put("organiser_id", generalHelper.loadPreferences(Utility.ORGANIZER_ID));
                data.put("api_key", generalHelper.loadPreferences(Utility.API_KEY));
                data.put("access_token", generalHelper.loadPreferences(Utility.ACCESS_TOKEN));
                data.put("device_token", generalHelper.loadPreferences(Utility.DEVICE_TOKEN));
                // Unlike the other fields, device_type is a constant from Utility, not a stored
                // preference.
                data.put("device_type", Utility.DEVICE_TYPE);
                data.put("device_name ", generalHelper.loadPreferences(Utility.DEVICE_NAME));
                data.put("app_version ", generalHelper.loadPreferences(Utility.APP_VERSION));
                data.put("ip", generalHelper.loadPreferences(Utility.DEVICE_IP));
                data.put("lat", generalHelper.loadPreferences(Utility.LAT));
                data.put("lng", generalHelper.loadPreferences(Utility.LONG));
                data.put("current_time_stamp ", String.valueOf(generalHelper.getCurrentTimeInTimeZone()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("Something with socket emit yolo chat app");
            socket.emit("community", data);
        }
    };
    /**
     * Builds the same payload as onConnect but emits it as "disconnect_user".
     */
    public Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            JSONObject data = new JSONObject();
            try {
                data.put("event_id", generalHelper.loadPreferences(Utility.EVENT_ID));
                data.put("organiser_id", generalHelper.loadPreferences(Utility.ORGANIZER_ID));
                data.put("api_key", generalHelper.loadPreferences(Utility.API_KEY));
                data.put("access_token", generalHelper.loadPreferences(Utility.ACCESS_TOKEN));
                data.put("device_token", generalHelper.loadPreferences(Utility.DEVICE_TOKEN));
                data.put("device_type", Utility.DEVICE_TYPE);
                data.put("device_name ", generalHelper.loadPreferences(Utility.DEVICE_NAME));
                data.put("app_version ", generalHelper.loadPreferences(Utility.APP_VERSION));
                data.put("ip", generalHelper.loadPreferences(Utility.DEVICE_IP));
                data.put("lat", generalHelper.loadPreferences(Utility.LAT));
                data.put("lng", generalHelper.loadPreferences(Utility.LONG));
                data.put("current_time_stamp ", String.valueOf(generalHelper.getCurrentTimeInTimeZone()));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            System.out.println("Something with socket emit");
            socket.emit("disconnect_user", data);
            System.out.println("Something with socket disconnected Chat Application");
        }
    };
    /**
     * Sends exactly the same payload and "community" event as onConnect.
     */
    public Emitter.Listener onReconnecting = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            System.out.println("Something with socket connected Chat Application");
            JSONObject data = new JSONObject();
            try {
                data.put("event_id", generalHelper.loadPreferences(Utility.EVENT_ID));
                data.put("organiser_id", generalHelper.loadPreferences(Utility.ORGANIZER_ID));
                data.put("api_key", generalHelper.loadPreferences(Utility.API_KEY));
                data.put("access_token", generalHelper.loadPreferences(Utility.ACCESS_TOKEN));
                data.put("device_token", generalHelper.loadPreferences(Utility.DEVICE_TOKEN));
                data.put("device_type", Utility.DEVICE_TYPE);
                data.put("device_name ", generalHelper.loadPreferences(Utility.DEVICE_NAME));
                data.put("app_version ", generalHelper.loadPreferences(Utility.APP_VERSION));
                data.put("ip", generalHelper.loadPreferences(Utility.DEVICE_IP));
                data.put("lat", generalHelper.loadPreferences(Utility.LAT));
                data.put("lng", generalHelper.loadPreferences(Utility.LONG));
                data.put("current_time_stamp ", String.valueOf(generalHelper.getCurrentTimeInTimeZone()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("Something with socket emit yolo chat app");
            socket.emit("community", data);
        }
    };
    /**
     * Callback given to StateCallAPI only on the no-cache path of constantData; it routes and
     * finishes only when status is "200", so on any other status the splash stays on screen.
     */
    private StateCallAPI.StateCallInterface stateCallInterface = new StateCallAPI.StateCallInterface() {
        @Override
        public void stateCallData(String status, String msg, StateCallResponse response) {
            if (status.equalsIgnoreCase("200")) {

                // A separate preference file from the one generalHelper uses; firstTimeIntroScreen
                // defaults to true, so the very first run sees the introduction.
                SharedPreferences sharedPreferences = getSharedPreferences("ShaPreferences", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The introduction is shown only while the flag is still true and the stored event
                // id is neither of the two listed values; commit writes the false flag
                // synchronously before the launch, so later runs skip this branch.
                if (((sharedPreferences.getBoolean("firstTimeIntroScreen", true))) && !generalHelper.loadPreferences(Utility.EVENT_ID).equalsIgnoreCase("481") && !generalHelper.loadPreferences(Utility.EVENT_ID).equalsIgnoreCase("475")) {

                    editor.putBoolean("firstTimeIntroScreen", false);
                    editor.commit();
                    Intent intent = new Intent(activity, IntroductionActivity.class);
                    // The freshly fetched response goes to the introduction screen as an extra,
                    // because no cached copy existed on this path.
                    intent.putExtra("stateCallModel", response);
                    startActivity(intent);

                } else {
                    // Same decision tree as StartAnimation: terms accepted, then logged in, then
                    // onboarding state.
                    if (generalHelper.loadBoolPreferences(Utility.TERMS_AND_CONDITION_ACCEPTED)) {
                        if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                            // Onboarding opens only when IS_ONBOARDING is "1" and ONBOARDINGDONE
                            // is not "YES" in any case; for example "1" with "" goes to
                            // onboarding, and "1" with "yes" goes to the main screen.
                            if (generalHelper.loadPreferences(Utility.IS_ONBOARDING).equalsIgnoreCase("1") && !generalHelper.loadPreferences(Utility.ONBOARDINGDONE).equalsIgnoreCase("YES")) {

                                String firstname = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
                                String lastname = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME);
                                Intent i = new Intent(getApplicationContext(), OnBoardingActivity.class);
                                // cameFrom is fixed at "LoginActivity" here, not at this screen's
                                // own name.
                                i.putExtra("cameFrom", "LoginActivity");
                                i.putExtra("designation", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_DESIGNATION));
                                // First and last names are joined with one space, so two empty
                                // stored names give a single space.
                                i.putExtra("name", firstname + " " + lastname);
                                i.putExtra("profileImg", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));
                                i.putExtra("targetId", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                                startActivity(i);

                            } else {
                                Intent intent = new Intent(activity, MainActivityWithSidePanel.class);
                                startActivity(intent);
                            }
                        } else {
                            // A user who is not logged in sees the login screen only when
                            // IS_LOGIN_COMPULSORY equals "YES" ignoring case; any other value goes
                            // straight to the main screen.
                            if (generalHelper.loadPreferences(Utility.IS_LOGIN_COMPULSORY).equalsIgnoreCase("YES")) {
                                Intent intent = new Intent(activity, LoginActivity.class);
                                startActivity(intent);

                            } else {

                                Intent intent = new Intent(activity, MainActivityWithSidePanel.class);
                                startActivity(intent);
                            }
                        }
                    } else {
                        // Compared with exact equals, so only the string "1" turns the consent
                        // screen on.
                        if (generalHelper.loadPreferences(Utility.IS_SHOW_CONSENT_SETTING).equals("1")) {
                            Intent intent = new Intent(activity, TermsAndConditionsActivity.class);
                            startActivity(intent);
                        } else {

                            // With the consent screen turned off, acceptance is recorded here, so
                            // the next launch takes the terms-accepted branch directly.
                            generalHelper.saveBoolPreferences(Utility.TERMS_AND_CONDITION_ACCEPTED, true);

                            if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                                if (generalHelper.loadPreferences(Utility.IS_ONBOARDING).equalsIgnoreCase("1") && !generalHelper.loadPreferences(Utility.ONBOARDINGDONE).equalsIgnoreCase("YES")) {

                                    String firstname = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
                                    String lastname = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME);
                                    Intent i = new Intent(getApplicationContext(), OnBoardingActivity.class);
                                    i.putExtra("cameFrom", "LoginActivity");
                                    i.putExtra("designation", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_DESIGNATION));
                                    i.putExtra("name", firstname + " " + lastname);
                                    i.putExtra("profileImg", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));
                                    i.putExtra("targetId", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                                    startActivity(i);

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
                // Called once after whichever screen was started, which takes the splash out of
                // the back stack; it is reached only on status "200".
                finish();

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Kept so that the anonymous listeners, the callback and the timer thread can build
        // intents and reach the application.
        activity = this;

        //*============================= this part of code is to have the image path for network connection according to the device screen density ==========================*//
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Only the six exact bucket values match; any other density, such as 420 or 560 dpi, falls
        // to default and uses the XXHIGH path.
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                // Writes a static field in Utility, so the chosen path is visible to the whole app
                // after the splash runs.
                Utility.IMAGE_PATH_SIDEBAR_ICON = ServerSettings.MEDIA_URL + Utility.IMAGE_PATH_LOW_DPI;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                Utility.IMAGE_PATH_SIDEBAR_ICON = ServerSettings.MEDIA_URL + Utility.IMAGE_PATH_MEDIUM_DPI;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                Utility.IMAGE_PATH_SIDEBAR_ICON = ServerSettings.MEDIA_URL + Utility.IMAGE_PATH_HIGH_DPI;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                Utility.IMAGE_PATH_SIDEBAR_ICON = ServerSettings.MEDIA_URL + Utility.IMAGE_PATH_XHIGH_DPI;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                Utility.IMAGE_PATH_SIDEBAR_ICON = ServerSettings.MEDIA_URL + Utility.IMAGE_PATH_XXHIGH_DPI;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                Utility.IMAGE_PATH_SIDEBAR_ICON = ServerSettings.MEDIA_URL + Utility.IMAGE_PATH_XXXHIGH_DPI;
                break;
            default:
                Utility.IMAGE_PATH_SIDEBAR_ICON = ServerSettings.MEDIA_URL + Utility.IMAGE_PATH_XXHIGH_DPI;
                break;
        }
        // A fresh random UUID on every launch; it is printed and not stored.
        System.out.println("Something with UDID - " + UUID.randomUUID().toString());
        // Must come before the socket setup and every preference read below, since the socket
        // listeners and the routing all go through generalHelper.
        generalHelper = new GeneralHelper(getApplicationContext());


        // The cast requires the application object to be a ChatApplication.
        socket = ((ChatApplication) activity.getApplication()).getSocket();
        // The connect payload is built from stored credentials, so the socket is connected only
        // for a logged-in user.
        if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
            socket.on("connect", onConnect);
            socket.on("connect_timeout", onTimeConnectError);
            socket.on("connect_error", onConnectError);
            socket.connect();
        }
        String temp_token = generalHelper.loadPreferences(Utility.DEVICE_TOKEN);
        // FirebaseInstanceId throws IllegalStateException where no Firebase app is configured:
        // the device then has no push token.
        if (temp_token.isEmpty()) try {
            // Requested only when no token is stored; the completion listener runs later on the
            // main thread, so the print below still shows the value stored before this request.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                            // On failure nothing is saved, the token stays empty, and the next
                            // launch asks again.
                            if (!task.isSuccessful()) {

                                return;
                            }
                            String newToken = task.getResult().getToken();
                            generalHelper.savePreferences(Utility.DEVICE_TOKEN, newToken);
                        }
                    });
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        System.out.println("Something with new token - " + generalHelper.loadPreferences(Utility.DEVICE_TOKEN));

        // The null check guards the equalsIgnoreCase call; only "YES" in any case marks a preview
        // app.
        if (generalHelper.loadPreferences(Utility.IS_PREVIEW_APP) != null && generalHelper.loadPreferences(Utility.IS_PREVIEW_APP).equalsIgnoreCase("YES")) is_preview_app = true;
        // A preview app that has not yet logged into a preview event goes to the preview screen
        // after SPLASH_TIME_OUT and skips constantData, so no state call is made on this path.
        if (is_preview_app && !generalHelper.loadBoolPreferences(Utility.IS_PREVIEW_APP_EVENT_LOGGEDIN)) {
            // Created on the main thread inside onCreate, so the Runnable also runs on the main
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getApplicationContext(), PreviewAppActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, SPLASH_TIME_OUT);

        } else {
            constantData();
        }
        getWindow().getDecorView().setSystemUiVisibility(3846);

        // Prints the default time zone id and the calendar time for it; the values are only
        // logged.
        String timeZone = TimeZone.getDefault().getID();
        System.out.println("hahahahahahah Time zone id - " + timeZone);

        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        System.out.println("hahahahahahah calender time - " + instance);
        System.out.println("hahahahahahah calender mili - " + instance.getTimeInMillis());
        getPackageHash();
    }

    /**
     * For each signing certificate, takes the SHA digest of its bytes and prints it Base64-encoded
     * on one line next to the package name.
     */
    private void getPackageHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getApplicationContext().getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());

                System.out.println("Something with linkedin package and hash -- " + getApplicationContext().getPackageName() + " -- " + Base64.encodeToString(md.digest(), Base64.NO_WRAP));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Both failures are only logged with an empty tag; the launch flow continues either
            // way.
            Log.d("", e.getMessage(), e);
        } catch (NoSuchAlgorithmException e) {
            Log.d("", e.getMessage(), e);
        }
    }

    /**
     * Reads the first StateCallResponse row from the default Realm and picks between the cached
     * path and the network path.
     */
    public void constantData() {

        try {
            realm = Realm.getDefaultInstance();

            StateCallResponse response = realm.where(StateCallResponse.class).findFirst();
            if (response != null) {
                // copyFromRealm gives a detached object, which stays readable after realm.close()
                // below.
                stateCallResponse = realm.copyFromRealm(response);
            }
            realm.close();
            if (stateCallResponse != null) {
                // With cached data, a compulsory-login setting, no logged-in user and a live
                // connection, a refresh call is started with a null callback, so its result never
                // affects routing; StartAnimation runs either way.
                if (generalHelper.loadPreferences(Utility.IS_LOGIN_COMPULSORY).equalsIgnoreCase("YES") && !generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                    if (InternetReachability.hasConnection(this)) {
                        new StateCallAPI(this, "MainActivityWithSidePanel", false, null);
                    }
                }
                StartAnimation();
            } else {
                if (InternetReachability.hasConnection(this)) {
                    // With no cache, routing waits for stateCallInterface; when offline, only an
                    // error message is shown, and the splash neither routes nor finishes.
                    new StateCallAPI(activity, "SplashActivity", false, stateCallInterface);

                } else {
                    InternetReachability.showConnectionErrorMessage(this);
                }
            }
        } catch (Exception e) {
            // Any exception, including one thrown from a Realm call, is only printed, and the
            // splash stays on screen.
            System.out.println("Something with splash screen exception -- " + e.getMessage());
        }
    }

    /**
     * Loads and resets the bounce animation, then leaves routing to a background thread that waits
     * SPLASH_TIME_OUT first.
     */
    private void StartAnimation() {
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        myAnim.reset();
        Thread timerThread = new Thread() {
            public void run() {
                try {
                    // The thread blocks for 3000 ms before reading preferences, so values saved
                    // during the wait, such as the device token, are seen by the routing below.
                    sleep(SPLASH_TIME_OUT);

                    if (generalHelper.loadBoolPreferences(Utility.TERMS_AND_CONDITION_ACCEPTED)) {
                        if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                            if (generalHelper.loadPreferences(Utility.IS_ONBOARDING).equalsIgnoreCase("1") && !generalHelper.loadPreferences(Utility.ONBOARDINGDONE).equalsIgnoreCase("YES")) {

                                String firstname = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
                                String lastname = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME);
                                Intent i = new Intent(getApplicationContext(), OnBoardingActivity.class);
                                i.putExtra("cameFrom", "LoginActivity");
                                i.putExtra("designation", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_DESIGNATION));
                                i.putExtra("name", firstname + " " + lastname);
                                i.putExtra("profileImg", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));
                                i.putExtra("targetId", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                                startActivity(i);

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
                            // Same acceptance step as in stateCallInterface: with the consent
                            // screen off, terms are marked accepted before routing.
                            generalHelper.saveBoolPreferences(Utility.TERMS_AND_CONDITION_ACCEPTED, true);

                            if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                                if (generalHelper.loadPreferences(Utility.IS_ONBOARDING).equalsIgnoreCase("1") && !generalHelper.loadPreferences(Utility.ONBOARDINGDONE).equalsIgnoreCase("YES")) {

                                    String firstname = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
                                    String lastname = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME);
                                    Intent i = new Intent(getApplicationContext(), OnBoardingActivity.class);
                                    i.putExtra("cameFrom", "LoginActivity");
                                    i.putExtra("designation", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_DESIGNATION));
                                    i.putExtra("name", firstname + " " + lastname);
                                    i.putExtra("profileImg", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));
                                    i.putExtra("targetId", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                                    startActivity(i);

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
                    // Finishes the splash after the chosen screen starts, so the user cannot go
                    // back to it.
                    finish();

                } catch (Exception e) {

                }
            }
        };
        timerThread.start();


    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Asks the runtime for a garbage collection after the framework's own low-memory handling.
        Runtime.getRuntime().gc();
    }

}
