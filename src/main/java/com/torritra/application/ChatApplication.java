package com.torritra.application;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;
import android.util.Log;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.torritra.activity.FeedPostInfoActivity;
import com.torritra.activity.ScheduleInfoActivity;
import com.torritra.activity.SingleUserChatActivity;
import com.torritra.api.AllApiCalls;
import com.torritra.api.UploadMediaApiCall;
import com.torritra.fragment.ChatFragment;
import com.torritra.fragment.feed.AllEventFeedFragment;
import com.torritra.fragment.feed.PollsEventFeedFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.IPAddress;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import net.gotev.uploadservice.Logger;
import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.UploadService;
import net.gotev.uploadservice.okhttp.OkHttpStack;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatApplication extends MultiDexApplication {


    public static String googleLoginRequestTokenPrject1 = "YOUR_GOOGLE_CLIENT_ID_1.apps.googleusercontent.com";
    public static String googleLoginRequestTokenPrject2 = "YOUR_GOOGLE_CLIENT_ID_2.apps.googleusercontent.com";
    public Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
        }
    };
    UploadMediaApiCall uploadMediaApiCall;
    MultipartUploadRequest request;
    TransferObserver transferObserver = null, transferObserverThumb = null;
    /**
     * On each connect, identifies this device and user to the server by emitting a "community"
     * payload built from stored preferences; keys whose preferences are empty are sent with
     * whatever loadPreferences returns.
     */
    public Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            System.out.println("Something with socket connected Chat Application");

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
                // The timestamp comes from getCurrentTimeInTimeZone at emit time, so every
                // reconnect sends a fresh value rather than the one stored in CURRENT_TIME_MILLI.
                jsonObject.put("current_time_stamp ", String.valueOf(generalHelper.getCurrentTimeInTimeZone()));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("Something with socket emit yolo chat app -- " + jsonObject);

            // A JSONException above leaves a partly filled object, which is still emitted.
            socket.emit("community", jsonObject);
        }
    };
    /**
     * Sends the same identity payload as onConnect under "disconnect_user", so the server can
     * match the leaving device to the one that joined.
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
            System.out.println("Something with socket emit -- " + jsonObject);

            socket.emit("disconnect_user", jsonObject);
            System.out.println("Something with socket disconnected Chat Application");

        }
    };


    /**
     * Incoming chat messages are passed to every screen whose static callback is set; when neither
     * chat screen is open the message is dropped here.
     */
    public Emitter.Listener messageReceiveResponse = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            // Assumes the server always sends a JSONObject as the first argument; any other
            // payload throws ClassCastException on the socket thread.
            JSONObject jsonObject = (JSONObject) args[0];
            System.out.println("Something with socket message response Chat Application -- " + jsonObject);

            if (ChatFragment.sendChatDataOverSocketInterface != null) {

                ChatFragment.sendChatDataOverSocketInterface.sendChatData("applicationClass", jsonObject);

            }
            if (SingleUserChatActivity.sendChatDataOverSocketInterface != null) {

                SingleUserChatActivity.sendChatDataOverSocketInterface.sendChatData("applicationClass", jsonObject);

            }

        }
    };


    /**
     * Online status is only forwarded to the single-user chat screen; it is ignored while that
     * screen has no callback.
     */
    public Emitter.Listener isOnline = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            JSONObject jsonObject = (JSONObject) args[0];
            System.out.println("Something with socket online response Chat Application -- " + jsonObject);

            if (SingleUserChatActivity.sendOnlineStatusOverSocket != null) {

                SingleUserChatActivity.sendOnlineStatusOverSocket.sendChatOnlineData("applicationClassOnline", jsonObject);

            }

        }
    };

    /**
     * Typing notices follow the same rule: delivered only while the single-user chat screen has
     * registered its callback.
     */
    private Emitter.Listener isTyping = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            JSONObject jsonObject = (JSONObject) args[0];

            System.out.println("Something with socket istyping response Chat Application -- " + jsonObject);

            if (SingleUserChatActivity.sendTypingDataOverSocketInterface != null) {

                SingleUserChatActivity.sendTypingDataOverSocketInterface.sendTypingData("applicationClassTyping", jsonObject);

            }

        }
    };

    /**
     * A vote update is fanned out to all three poll views, each tagged POLL_CAME_FROM_VOTE_SOCKET
     * so the receiver knows to refresh counts rather than add or remove a poll.
     */
    private Emitter.Listener pollVoteResponse = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            JSONObject jsonObject = (JSONObject) args[0];
            System.out.println("Something with socket pollresponse response Chat Application -- " + jsonObject);

            if (AllEventFeedFragment.sendPollDataOverSocketInterface != null) {
                AllEventFeedFragment.sendPollDataOverSocketInterface.sendPollData(Utility.POLL_CAME_FROM_VOTE_SOCKET, jsonObject);

            }
            if (PollsEventFeedFragment.sendPollDataOverSocketInterface != null) {

                PollsEventFeedFragment.sendPollDataOverSocketInterface.sendPollData(Utility.POLL_CAME_FROM_VOTE_SOCKET, jsonObject);
            }
            if (FeedPostInfoActivity.sendPollDataOverSocketInterface != null) {

                FeedPostInfoActivity.sendPollDataOverSocketInterface.sendPollData(Utility.POLL_CAME_FROM_VOTE_SOCKET, jsonObject);
            }

        }
    };

    /**
     * A newly added poll goes to the two feed lists only, tagged POLL_CAME_FROM_ADD_SOCKET.
     */
    private Emitter.Listener getNewPollResponse = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            JSONObject jsonObject = (JSONObject) args[0];
            System.out.println("Something with socket new poll response Chat Application -- " + jsonObject);


            if (PollsEventFeedFragment.sendPollDataOverSocketInterface != null) {
                PollsEventFeedFragment.sendPollDataOverSocketInterface.sendPollData(Utility.POLL_CAME_FROM_ADD_SOCKET, jsonObject);
            }
            if (AllEventFeedFragment.sendPollDataOverSocketInterface != null) {
                AllEventFeedFragment.sendPollDataOverSocketInterface.sendPollData(Utility.POLL_CAME_FROM_ADD_SOCKET, jsonObject);
            }

        }
    };

    /**
     * A removed poll is tagged POLL_CAME_FROM_DELETE_SOCKET for the two feed lists; the post
     * detail screen receives it with the vote tag.
     */
    private Emitter.Listener getRemovePollResponse = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            JSONObject jsonObject = (JSONObject) args[0];
            System.out.println("Something with socket remove poll response Chat Application -- " + jsonObject);


            if (PollsEventFeedFragment.sendPollDataOverSocketInterface != null) {
                PollsEventFeedFragment.sendPollDataOverSocketInterface.sendPollData(Utility.POLL_CAME_FROM_DELETE_SOCKET, jsonObject);
            }

            if (AllEventFeedFragment.sendPollDataOverSocketInterface != null) {

                AllEventFeedFragment.sendPollDataOverSocketInterface.sendPollData(Utility.POLL_CAME_FROM_DELETE_SOCKET, jsonObject);

            }
            if (FeedPostInfoActivity.sendPollDataOverSocketInterface != null) {
                FeedPostInfoActivity.sendPollDataOverSocketInterface.sendPollData(Utility.POLL_CAME_FROM_VOTE_SOCKET, jsonObject);

            }
        }
    };


    /**
     * Live agenda changes reach only the schedule detail screen, and only while it has set its
     * callback.
     */
    private Emitter.Listener get_agenda_changes = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            JSONObject jsonObject = (JSONObject) args[0];
            System.out.println("Something with socket agenda response Chat Application -- " + jsonObject);
            if (ScheduleInfoActivity.sendLiveAgendaDataOverSocket != null) {
                ScheduleInfoActivity.sendLiveAgendaDataOverSocket.sendLiveAgendaData(jsonObject);
            }
        }
    };
    private GeneralHelper generalHelper;
    /**
     * Stays "NO" in this class, so the preview checks in onCreate always take the non-preview
     * path.
     */
    private String is_preview_app = "NO";
    private Socket socket;
    private AllApiCalls allApiCalls;
    private BodyParameterClass bodyParameterClass;
    private TransferUtility transferUtility;
    private TransferUtility transferUtilityThumb;

    /**
     * Builds the socket in the constructor rather than in onCreate so that the field is never null
     * by the time onCreate registers listeners and any caller reaches getSocket(); a malformed URI
     * is rethrown unchecked and stops the app from starting.
     */
    public ChatApplication() {

        try {
            // If the TLSv1.2 context cannot be created, the exception is printed and the options
            // go on without an explicit sslContext, so the socket still gets built.
            IO.Options options = new IO.Options();
            try {
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                // default trust managers, so the server certificate is verified
                sc.init(null, null, null);
                options.sslContext = sc;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
            // The socket is only created here; nothing in this class calls connect(), so the
            // onConnect and onDisconnect listeners take effect only once other code connects and
            // registers them.
            socket = IO.socket(com.torritra.api.ServerSettings.SOCKET_URL, options);
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }

    }

    private final TrustManager[] trustAllCerts = new TrustManager[]{
            new X509TrustManager() {
                @Override
                public void checkClientTrusted(java.security.cert.X509Certificate[] chain,
                                               String authType) throws CertificateException {
                }

                @Override
                public void checkServerTrusted(java.security.cert.X509Certificate[] chain,
                                               String authType) throws CertificateException {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }
    };
    private BasicAWSCredentials basicAWSCredentials;

    private File filesDir;

    public Socket getSocket() {
        return socket;
    }


    /// upload file to s3 related variables

    private AmazonS3Client amazonS3Client;

    private String bucketNameS3 = "";

    private String accessKeyIDS3 = "";

    private String secretKeyS3 = "";

    /**
     * -1 means no transfer is being tracked for that media type.
     */
    private int observerIdVideo = -1, observerIdImage = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("Entered Application");

        Fabric.with(this, new Crashlytics());

        generalHelper = new GeneralHelper(this);

        // Only rewrites the stored preview flag when one already exists; a first launch with no
        // stored value leaves it unset.
        if (generalHelper.loadPreferences(Utility.IS_PREVIEW_APP) != null) {
            if (!generalHelper.loadPreferences(Utility.IS_PREVIEW_APP).equalsIgnoreCase("YES")
                    || !generalHelper.loadPreferences(Utility.IS_PREVIEW_APP).equalsIgnoreCase(is_preview_app)) {
                generalHelper.savePreferences(Utility.IS_PREVIEW_APP, is_preview_app);
            }
        }

        // Both popup flags are cleared on every process start so a popup requested in an earlier
        // run is not shown again.
        generalHelper.saveBoolPreferences(Utility.SHOULD_OPEN_UPDATE_POPUP, false);
        generalHelper.saveBoolPreferences(Utility.SHOULD_OPEN_LOGOUT_POPUP, false);

        // Picks the sidebar icon folder matching the screen density; any density without its own
        // case, such as tvdpi or intermediate values, falls back to the XXHIGH images.
        switch (getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                Utility.IMAGE_PATH_SIDEBAR_ICON = "https://cdn.eventapp.example/" + Utility.IMAGE_PATH_LOW_DPI;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                Utility.IMAGE_PATH_SIDEBAR_ICON = "https://cdn.eventapp.example/" + Utility.IMAGE_PATH_MEDIUM_DPI;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                Utility.IMAGE_PATH_SIDEBAR_ICON = "https://cdn.eventapp.example/" + Utility.IMAGE_PATH_HIGH_DPI;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                Utility.IMAGE_PATH_SIDEBAR_ICON = "https://cdn.eventapp.example/" + Utility.IMAGE_PATH_XHIGH_DPI;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                Utility.IMAGE_PATH_SIDEBAR_ICON = "https://cdn.eventapp.example/" + Utility.IMAGE_PATH_XXHIGH_DPI;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                Utility.IMAGE_PATH_SIDEBAR_ICON = "https://cdn.eventapp.example/" + Utility.IMAGE_PATH_XXXHIGH_DPI;
                break;
            default:
                Utility.IMAGE_PATH_SIDEBAR_ICON = "https://cdn.eventapp.example/" + Utility.IMAGE_PATH_XXHIGH_DPI;
        }

        // Fills the push token on first run; getToken() can still return null here if Firebase has
        // not yet issued one, and that is stored as is.
        if (generalHelper.loadPreferences(Utility.DEVICE_TOKEN).isEmpty()) {
            String icici_old_token = FirebaseInstanceId.getInstance().getToken();
            generalHelper.savePreferences(Utility.DEVICE_TOKEN, icici_old_token);
        }

        // The upload service must be configured before any upload request is queued, so it runs
        // early in onCreate.
        setUpUploadService();

        // Registering listeners here, once per process, keeps a single handler per event;
        // registering again elsewhere would deliver each event twice.
        socket.on("sendNewMessageSocketResponse", messageReceiveResponse);


        socket.on("isOnline", isOnline);


        socket.on("is_typing", isTyping);

        socket.on("pollresponse", pollVoteResponse);

        socket.on("get_new_poll", getNewPollResponse);

        socket.on("remove_poll", getRemovePollResponse);

        socket.on("get_agenda_changes", get_agenda_changes);


        /// database related changes
        Realm.init(getApplicationContext());

        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(Utility.REALM_DATABASE_NAME) // specifies the name of your database
                .schemaVersion(Utility.REALM_SCHEMA_VERSION)                               // specifies the version of your database, increment this by one whenever you make a change, to perform database migration
                .deleteRealmIfMigrationNeeded()                         //deletes your database when a migration is needed
                .build());



        // Device details are refreshed only when online; offline starts keep the values from the
        // previous run.
        if (InternetReachability.hasConnection(this)) {

            // These values are blanked first so that anything read during saveEventData does not
            // see stale details from an earlier run.
            generalHelper.savePreferences(Utility.CURRENT_TIME_MILLI, "");
            generalHelper.savePreferences(Utility.APP_VERSION, "");
            generalHelper.savePreferences(Utility.DEVICE_NAME, "");
            generalHelper.savePreferences(Utility.DEVICE_IP, "");

            if (!is_preview_app.equals("YES")) {
                saveEventData();
            }


            generalHelper.savePreferences(Utility.APP_VERSION, String.valueOf(generalHelper.getAppVersion()));

            generalHelper.savePreferences(Utility.DEVICE_NAME, Build.MANUFACTURER
                    + " " + Build.MODEL);

            // Passing true asks IPAddress for an IPv4 address.
            generalHelper.savePreferences(Utility.DEVICE_IP, IPAddress.getIPAddress(true));

            generalHelper.savePreferences(Utility.CURRENT_TIME_MILLI, String.valueOf(generalHelper.getCurrentTimeInTimeZone()));

            System.out.println("Something with APP VERSION - " + generalHelper.loadPreferences(Utility.APP_VERSION));
            System.out.println("Something with device name - " + generalHelper.loadPreferences(Utility.DEVICE_NAME));
            System.out.println("Something with device current time - " + generalHelper.loadPreferences(Utility.CURRENT_TIME_MILLI));


            // Retries the push token lookup only while the stored token is still empty; a
            // non-empty token is never replaced here.
            if (generalHelper.loadPreferences(Utility.DEVICE_TOKEN).equalsIgnoreCase("")) {
                String icici_old_token = FirebaseInstanceId.getInstance().getToken();

                if (icici_old_token != null) {
                    if (icici_old_token.equalsIgnoreCase("")) {
                        icici_old_token = FirebaseInstanceId.getInstance().getToken();
                        generalHelper.savePreferences(Utility.DEVICE_TOKEN, icici_old_token);
                    }
                }
            }

            System.out.println("Came in application class to call statecall");

        }
    }

    public void setUpUploadService() {
        // The namespace must match the application id used by the upload service, or its
        // broadcasts will not reach this app's receivers.
        UploadService.NAMESPACE = "com.torritra.iitindustryday";
        Logger.setLogLevel(Logger.LogLevel.DEBUG);
        UploadService.HTTP_STACK = new OkHttpStack(getOkHttpClient());
        // Each failed upload retry waits twice as long as the previous one.
        UploadService.BACKOFF_MULTIPLIER = 2;
    }

    /**
     * Client used by the upload service only: redirects and connection retries are followed
     * automatically, a connect must finish within 15 s and each read or write within 30 s.
     */
    private OkHttpClient getOkHttpClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true)
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {

                        // Rebuilds the request unchanged; this is the place to add headers to
                        // every upload at the network level.
                        Request requestNetworkIntercept = chain.request().newBuilder()
                                .build();

                        return chain.proceed(requestNetworkIntercept);
                    }
                })
                .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        Log.d("OkHttp", message);
                    }
                }).setLevel(HttpLoggingInterceptor.Level.HEADERS))
                .cache(null)
                .build();
        return client;
    }

}
