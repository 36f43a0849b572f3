/*
 * Sets up the app process at start and then runs the feed and contest upload flows for the
 * screens. Start-up configures crash reporting, stored preferences, a density-based icon URL, the
 * multipart upload service, socket.io event routing and the Realm database. Socket events are
 * forwarded as JSON to static callbacks on chat, poll, feed and agenda screens, when those
 * callbacks are set. Photos and text posts go to the server as multipart requests. Videos go to S3
 * first, then a JPEG thumbnail, then a JSON post that names both files. Each path keeps three
 * things in step: the adapter row's views, the Feed's status and uploading flag, and a stored
 * upload entry.
 */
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
import com.torritra.api.ServerSettings;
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
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.torritra.R;
import com.torritra.adapter.AllEventFeedAdapter;
import com.torritra.fragment.feed.DiscussionsEventFeedFragment;
import com.torritra.fragment.feed.IntroEventFeedFragment;
import com.torritra.fragment.feed.LinksEventFeedFragment;
import com.torritra.fragment.feed.PhotosEventFeedFragment;
import com.torritra.fragment.feed.SelfiesEventFeedFragment;
import com.torritra.fragment.feed.VideosEventFeedFragment;
import com.torritra.helper.UploadPrefrence;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.ProfilePictures;
import com.torritra.reponsemodels.UserId;
import java.util.ArrayList;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadStatusDelegate;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtilityOptions;
import com.torritra.adapter.EntryContestAdapter;
import com.torritra.helper.UploadContestPrefrence;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import java.io.FileOutputStream;
import java.io.OutputStream;
import android.app.PendingIntent;
import android.content.Intent;
import com.torritra.api.ApiCallResponse;
import com.torritra.receivers.NotificationActions;
import net.gotev.uploadservice.UploadNotificationAction;
import net.gotev.uploadservice.UploadNotificationConfig;

/**
 * Holds one socket.io client and all upload state as fields of the Application object, so screens
 * reach them through the application context. The observe methods read transferUtility and
 * filesDir. Only configureAmazon and configureAmazonForAdapter set those, so one of them must have
 * run first. uploadVideo and uploadContestVideo call configureAmazon themselves, so any flow that
 * starts with them is covered.
 */
public class ChatApplication extends MultiDexApplication {


    public static String googleLoginRequestTokenPrject1 = "YOUR_GOOGLE_CLIENT_ID_1.apps.googleusercontent.com";
    public static String googleLoginRequestTokenPrject2 = "YOUR_GOOGLE_CLIENT_ID_2.apps.googleusercontent.com";
    public Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
        }
    };
    UploadMediaApiCall uploadMediaApiCall;
    /**
     * Shared by uploadPhoto and uploadContestPhoto. Each call replaces it with a new request, so
     * after several calls it refers only to the latest one. Each request keeps its own delegate,
     * so callbacks still reach the row they were built for.
     */
    MultipartUploadRequest request;
    /**
     * Observers of the latest S3 video and thumbnail transfers. uploadVideo and uploadContestVideo
     * overwrite both. The branch that reattaches to a saved thumbnail transfer reads
     * transferObserverThumb as left by an earlier call, which may be null in a fresh process.
     */
    TransferObserver transferObserver = null, transferObserverThumb = null;
    /**
     * Runs each time the socket reports a connection and announces this device under "community".
     * Event, organiser, credential, device and location values are read from preferences at call
     * time, not at start-up. Whatever was saved last is what gets sent. A JSONException is only
     * printed, and the keys added before it are still emitted.
     */
    public Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            System.out.println("Something with socket connected Chat Application");

            // With org.json, put with a null value removes the key. A preference that loads as
            // null is therefore left out of the payload instead of being sent as null.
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
                // The timestamp comes from getCurrentTimeInTimeZone at the moment of connecting
                // and is sent as its decimal string. The same value goes to disconnect_user in
                // onDisconnect when that runs.
                jsonObject.put("current_time_stamp ", String.valueOf(generalHelper.getCurrentTimeInTimeZone()));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("Something with socket emit yolo chat app -- " + jsonObject);

            // socket.io calls this listener on its own event thread. The handler only builds and
            // emits JSON, so it touches no views.
            socket.emit("community", jsonObject);
        }
    };
    /**
     * Builds the same device payload as onConnect, from the same preference keys, and emits it as
     * "disconnect_user" when a disconnect is reported. The only differences from onConnect are the
     * event name and the log lines.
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
     * Forwards every "sendNewMessageSocketResponse" payload to the chat screens that have set a
     * callback. The group chat fragment and the one-to-one chat activity can both get the same
     * message. Each null check skips a screen that is not listening. The first argument must be a
     * JSONObject, or the cast throws on the socket thread.
     */
    public Emitter.Listener messageReceiveResponse = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            JSONObject jsonObject = (JSONObject) args[0];
            System.out.println("Something with socket message response Chat Application -- " + jsonObject);

            if (ChatFragment.sendChatDataOverSocketInterface != null) {

                // Receivers get the raw JSONObject with the tag "applicationClass". No parsing
                // happens in this class, so any change to the payload's shape is handled only in
                // the receivers.
                ChatFragment.sendChatDataOverSocketInterface.sendChatData("applicationClass", jsonObject);

            }
            if (SingleUserChatActivity.sendChatDataOverSocketInterface != null) {

                SingleUserChatActivity.sendChatDataOverSocketInterface.sendChatData("applicationClass", jsonObject);

            }

        }
    };


    /**
     * Relays "isOnline" presence payloads only to the one-to-one chat activity. With no registered
     * callback the payload is logged and dropped, because nothing here keeps it for a screen that
     * opens later.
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
     * Relays "is_typing" payloads only to the one-to-one chat activity, tagged
     * "applicationClassTyping". As with presence, nothing is kept when no screen is listening.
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
     * Sends each "pollresponse" vote update to up to three poll views: the all-events feed, the
     * polls feed and the single-post screen. All three get the same JSONObject instance and the
     * vote tag. A receiver that changes the object changes what the others see.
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
     * Sends a newly created poll, tagged as an addition, to the polls feed and the all-events
     * feed. Only those two callbacks are checked for this event.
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
     * Tells the polls feed and the all-events feed, with the delete tag, that a poll was removed.
     * The single-post screen also gets the payload through its own callback.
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
     * Passes "get_agenda_changes" payloads to the schedule detail screen when it has set a
     * callback. Otherwise the change is only logged.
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
    /**
     * Created in onCreate. configureAmazon and configureAmazonForAdapter create one themselves if
     * it is still null, so they do not depend on onCreate having run.
     */
    private GeneralHelper generalHelper;
    /**
     * Assigned only here and never changed, so it is always "NO". onCreate therefore overwrites
     * any stored preview flag with "NO" and calls saveEventData on every start that has a
     * connection.
     */
    private String is_preview_app = "NO";
    /**
     * The single socket.io client, built in the constructor so it exists before onCreate attaches
     * the event handlers. This class never calls connect; getSocket hands the client out.
     */
    private Socket socket;
    /**
     * Created on first use by feedPostApiCall or contestPostApiCall, from the context passed to
     * that call, and reused after that.
     */
    private AllApiCalls allApiCalls;
    /**
     * Request body of the latest feed or contest post. It is an instance field, not a local, so an
     * earlier post's callbacks read feedType from whichever post was built last.
     */
    private BodyParameterClass bodyParameterClass;
    /**
     * Video transfer utility, built once by whichever configure method runs first. Later configure
     * calls leave it as it is, together with the S3 client it was built on.
     */
    private TransferUtility transferUtility;
    /**
     * Thumbnail transfer utility with default options. It shares the S3 client that was current
     * when it was first built.
     */
    private TransferUtility transferUtilityThumb;

    /**
     * Builds the socket before onCreate runs, which is needed because onCreate registers handlers
     * on it at once. A malformed SOCKET_URL is rethrown as a RuntimeException and stops the app
     * from starting. A TLS set-up failure is only printed, and the socket is then built without a
     * custom SSL context.
     */
    public ChatApplication() {

        try {
            IO.Options options = new IO.Options();
            try {
                // Asks for a TLS 1.2 context by name. If the platform lacks it, options.sslContext
                // stays unset and IO.socket uses its defaults.
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                // default trust managers, so the server certificate is verified
                sc.init(null, null, null);
                options.sslContext = sc;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
            // The socket is only built here, not connected. Handlers added later in onCreate are
            // attached before any event can be delivered through them.
            socket = IO.socket(ServerSettings.SOCKET_URL, options);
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
    /**
     * Rebuilt on every configure call from the access and secret key preferences, so a key change
     * takes effect for the new S3 client.
     */
    private BasicAWSCredentials basicAWSCredentials;

    /**
     * App-private directory where video thumbnails are written as JPEG files before their upload.
     * It is null until a configure method has run.
     */
    private File filesDir;

    /**
     * Returns the same socket for the life of the process. The handlers registered in onCreate
     * stay attached whichever caller connects it.
     */
    public Socket getSocket() {
        return socket;
    }


    /// upload file to s3 related variables

    private AmazonS3Client amazonS3Client;

    /**
     * Empty until a configure method copies it from preferences. Thumbnail uploads name this
     * bucket explicitly; video uploads rely on the utility's default bucket, which is set from the
     * same value.
     */
    private String bucketNameS3 = "";

    private String accessKeyIDS3 = "";

    private String secretKeyS3 = "";

    /**
     * Transfer IDs of the current video and thumbnail uploads. -1 is the value the thumbnail
     * branches compare against to mean no saved transfer. Both IDs are written back to the stored
     * upload entry after a transfer starts.
     */
    private int observerIdVideo = -1, observerIdImage = -1;

    /**
     * Runs start-up in a fixed order: crash reporting, preference resets, sidebar icon URL, push
     * token, upload service, socket handlers and Realm. Only when a connection exists does it then
     * refresh device details and event data. Preferences must be readable before anything that
     * builds payloads, so generalHelper is created right after crash reporting.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("Entered Application");

        // Crash reporting is initialised first, so uncaught exceptions from the later start-up
        // steps are reported too.
        Fabric.with(this, new Crashlytics());

        generalHelper = new GeneralHelper(this);

        // A stored preview flag is always replaced with "NO". For "YES" the second test is true,
        // and for any other value the first is true, so the save runs whenever a value exists. A
        // missing (null) value is left unset.
        if (generalHelper.loadPreferences(Utility.IS_PREVIEW_APP) != null) {
            if (!generalHelper.loadPreferences(Utility.IS_PREVIEW_APP).equalsIgnoreCase("YES")
                    || !generalHelper.loadPreferences(Utility.IS_PREVIEW_APP).equalsIgnoreCase(is_preview_app)) {
                generalHelper.savePreferences(Utility.IS_PREVIEW_APP, is_preview_app);
            }
        }

        // Both popup flags are reset to false on every process start, whatever an earlier run left
        // in them.
        generalHelper.saveBoolPreferences(Utility.SHOULD_OPEN_UPDATE_POPUP, false);
        generalHelper.saveBoolPreferences(Utility.SHOULD_OPEN_LOGOUT_POPUP, false);

        // Picks the sidebar icon folder by screen density. For example, a 480 dpi screen
        // (DENSITY_XXHIGH) gets MEDIA_URL + IMAGE_PATH_XXHIGH_DPI. Densities without their own
        // case, such as 420 or 560 dpi, fall to default and also get the XXHIGH path.
        switch (getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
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
        }

        // Asks for a push token only when none is stored. pushToken returns null when the token
        // call throws, and that null is what gets saved in that case.
        if (generalHelper.loadPreferences(Utility.DEVICE_TOKEN).isEmpty()) {
            generalHelper.savePreferences(Utility.DEVICE_TOKEN, pushToken());
        }

        // The upload service's static settings must be in place before any MultipartUploadRequest
        // starts, so they are set here before any screen can call uploadPhoto.
        setUpUploadService();

        // Each handler is registered exactly once per process. socket.io's Emitter keeps every
        // listener added, so registering again elsewhere would run a handler twice for each event.
        socket.on("sendNewMessageSocketResponse", messageReceiveResponse);


        socket.on("isOnline", isOnline);


        socket.on("is_typing", isTyping);

        socket.on("pollresponse", pollVoteResponse);

        socket.on("get_new_poll", getNewPollResponse);

        socket.on("remove_poll", getRemovePollResponse);

        socket.on("get_agenda_changes", get_agenda_changes);


        /// database related changes
        Realm.init(getApplicationContext());

        // Realm.init must come before this call. From here on, Realm.getDefaultInstance() opens
        // the database under this name and schema version.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(Utility.REALM_DATABASE_NAME) // specifies the name of your database
                .schemaVersion(Utility.REALM_SCHEMA_VERSION)                               // specifies the version of your database, increment this by one whenever you make a change, to perform database migration
                .deleteRealmIfMigrationNeeded()                         //deletes your database when a migration is needed
                .build());



        // Device details are refreshed only when a connection is available. Offline starts keep
        // the values from the previous run.
        if (InternetReachability.hasConnection(this)) {

            // The four keys are cleared first and then rewritten below. Until each write happens,
            // a reader sees an empty string rather than the previous run's value.
            generalHelper.savePreferences(Utility.CURRENT_TIME_MILLI, "");
            generalHelper.savePreferences(Utility.APP_VERSION, "");
            generalHelper.savePreferences(Utility.DEVICE_NAME, "");
            generalHelper.savePreferences(Utility.DEVICE_IP, "");

            // is_preview_app is always "NO", so this writes the fixed event, organiser and key
            // values on every connected start. They then override anything stored earlier.
            if (!is_preview_app.equals("YES")) {
                saveEventData();
            }


            // The app version, device name and IP stored here go into the onConnect and
            // onDisconnect socket payloads the next time those listeners run.
            generalHelper.savePreferences(Utility.APP_VERSION, String.valueOf(generalHelper.getAppVersion()));

            // Manufacturer and model are joined with one space. For example, manufacturer "M" and
            // model "N" are stored as "M N".
            generalHelper.savePreferences(Utility.DEVICE_NAME, Build.MANUFACTURER
                    + " " + Build.MODEL);

            generalHelper.savePreferences(Utility.DEVICE_IP, IPAddress.getIPAddress(true));

            // Replaces the cleared CURRENT_TIME_MILLI with the current time from
            // getCurrentTimeInTimeZone, stored as a decimal string.
            generalHelper.savePreferences(Utility.CURRENT_TIME_MILLI, String.valueOf(generalHelper.getCurrentTimeInTimeZone()));

            System.out.println("Something with APP VERSION - " + generalHelper.loadPreferences(Utility.APP_VERSION));
            System.out.println("Something with device name - " + generalHelper.loadPreferences(Utility.DEVICE_NAME));
            System.out.println("Something with device current time - " + generalHelper.loadPreferences(Utility.CURRENT_TIME_MILLI));


            // A second attempt, for when the stored token is still empty. A token is saved only if
            // pushToken gives a non-null, non-empty value. pushToken is then called again, and
            // that second result is what gets stored.
            if (generalHelper.loadPreferences(Utility.DEVICE_TOKEN).equalsIgnoreCase("")) {
                String icici_old_token = pushToken();

                if (icici_old_token != null) {
                    if (!icici_old_token.equalsIgnoreCase("")) {
                        icici_old_token = pushToken();
                        generalHelper.savePreferences(Utility.DEVICE_TOKEN, icici_old_token);
                    }
                }
            }

            System.out.println("Came in application class to call statecall");

        }
    }

    /**
     * Without a Firebase set-up or a reachable push service there is no token: it stays empty.
     */
    private String pushToken() {
        // FirebaseInstanceId.getInstance throws IllegalStateException when no Firebase app has
        // been initialised. Catching RuntimeException turns that, and similar failures, into null,
        // which callers must check for.
        try {
            return FirebaseInstanceId.getInstance().getToken();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Gson returns null for an empty body, and JsonParseException covers malformed JSON. Callers
     * get null in both cases and take their failure branch, instead of an exception escaping the
     * upload callback.
     */
    private MainResponse parseMainResponse(Gson gson, String body) {
        try {
            return gson.fromJson(body, MainResponse.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Sets process-wide static fields of the upload library. They hold for every later upload from
     * any screen, so changing them here changes all multipart posts.
     */
    public void setUpUploadService() {
        // Namespace string for the upload service's broadcasts, which carry upload progress and
        // results between the service and the delegates set in the upload methods.
        UploadService.NAMESPACE = "com.torritra.iitindustryday";
        Logger.setLogLevel(Logger.LogLevel.DEBUG);
        // Every multipart upload goes through the OkHttp client built below instead of the
        // library's default HTTP stack, so those timeouts and that logging apply to uploads.
        UploadService.HTTP_STACK = new OkHttpStack(getOkHttpClient());
        // Retry delays grow by a factor of 2 on each attempt. With setMaxRetries(3) in the upload
        // methods, a failing request waits once, then twice as long, then four times as long.
        UploadService.BACKOFF_MULTIPLIER = 2;
    }

    private OkHttpClient getOkHttpClient() {
        // Connect timeout is 15 s and read and write timeouts are 30 s each. Redirects and
        // connection retries are allowed. cache(null) turns off OkHttp's response cache for upload
        // traffic.
        return new OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true)
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {

                        // Rebuilding the request with newBuilder().build() without changes passes
                        // it through unchanged. This network interceptor adds no headers or
                        // rewrites.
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
    }


    /**
     * Draws one upload row in the all-events feed and, when the Feed is in Posting, sends it as a
     * multipart request. The photo, selfie, poll, link, intro and text types use this path. Upload
     * delegate callbacks later update the same holder, Feed object, stored upload entry and
     * adapter list. Retry and cancel clicks only change state and rebind the row; a new request
     * starts only when this method runs again with status Posting.
     */
    public void uploadPhoto(final Activity activity, final AllEventFeedAdapter allEventFeedAdapter, final String cameFrom, final AllEventFeedAdapter.MyViewHolder holder, Feed feed, final int position) {
        // UploadPrefrence keeps one stored entry per upload ID and feed type. The calls below move
        // it to Failed, or delete it as Posted or Cancelled.
        final UploadPrefrence prefrence = new UploadPrefrence(ChatApplication.this);
        // This local GeneralHelper hides the field for the whole method, including its callbacks.
        final GeneralHelper generalHelper = new GeneralHelper(ChatApplication.this);

        // Read once here. The callbacks and click listeners use these copies, so the server
        // reply's later changes to the Feed's type or info do not change which file or stored
        // entry is affected.
        final String uploadId = feed.getUploadId();
        final String imagePath = feed.getMediaPath();
        final String info = feed.getInfo();
        final String feedType = feed.getFeedType();

        ArrayList<String> list = new ArrayList<>();



        // Hashtags come from the info text. If getHashTagsFromString returns ["#day", "#expo"],
        // joining gives "#day,#expo" and removing "#" gives "day,expo", which is sent as
        // custom_tag. Blank or null info gives an empty string, and no tag is sent.
        if (info != null && !info.trim().isEmpty()) {
            list.addAll(generalHelper.getHashTagsFromString(info));
        }


        String hashtagsString = "";
        try {
            if (list.size() > 0) {
                hashtagsString = TextUtils.join(",", list);
                hashtagsString = hashtagsString.replace("#", "");
            } else {
                hashtagsString = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Color.parseColor throws IllegalArgumentException for a missing or malformed EVENT_COLOR.
        // These calls sit outside any try, so such a value stops the whole bind before any request
        // is made.
        holder.txtRetry.setTypeface(generalHelper.fontTypeFace(Utility.MEDIUM_FONT));
        holder.txtStatus.setTypeface(generalHelper.fontTypeFace(Utility.MEDIUM_FONT));
        holder.txtRetry.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        holder.imgCancel.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        holder.imgDone.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        // Progress tint lists need API 21 (LOLLIPOP). Older devices keep the bar's default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.uploadProgress.setProgressTintList(ColorStateList.valueOf(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
        }

        // Sets the row's views from the stored status. Each status has one layout of progress bar,
        // retry area, done icon and text. A status that matches none of the four leaves the views
        // as the recycled holder had them.
        if (feed.getUploadStatus().equals("Failed")) {
            holder.uploadProgress.setVisibility(View.GONE);
            holder.relRetry.setVisibility(View.VISIBLE);
            holder.txtStatus.setText("Failed");
            holder.imgDone.setVisibility(View.GONE);
        } else if (feed.getUploadStatus().equals("Posting")) {
            holder.uploadProgress.setVisibility(View.VISIBLE);
            holder.relRetry.setVisibility(View.GONE);
            holder.txtStatus.setText("Posting");
            holder.imgDone.setVisibility(View.GONE);
        } else if (feed.getUploadStatus().equals("Posted")) {
            holder.uploadProgress.setVisibility(View.GONE);
            holder.relRetry.setVisibility(View.GONE);
            holder.imgDone.setVisibility(View.GONE);
            holder.txtStatus.setText("Posted Successfully");
        } else if (feed.getUploadStatus().equals("Cancelled")) {
            holder.uploadProgress.setVisibility(View.GONE);
            holder.relRetry.setVisibility(View.GONE);
            holder.imgDone.setVisibility(View.GONE);
            holder.txtStatus.setText("Cancelled");

            // remove(feed) removes by object here. The callbacks below remove by index with
            // remove(position), so those depend on position still pointing at this item.
            allEventFeedAdapter.feedList.remove(feed);

        }


        // Only a Feed in Posting starts a request. Failed, Posted and Cancelled rows are drawn and
        // get their click handlers, and nothing is sent.
        if (InternetReachability.hasConnection(ChatApplication.this)) {
            if (feed.getUploadStatus().equals("Posting")) {
                try {
                    BodyParameterClass bpc = new BodyParameterClass(generalHelper);


                    // The endpoint depends on feedType, ignoring case. For example, "POLLS" or
                    // "polls" goes to app/create_poll_new, and "PHOTO" stays on app/create_feed.
                    String URL = ServerSettings.BASE_URL + "app/create_feed";

                    if (feedType.equalsIgnoreCase("POLLS")){
                        URL = ServerSettings.BASE_URL + "app/create_poll_new";
                    }


                    // uploadId is also the upload service's ID, and the notification's cancel
                    // action uses it. setMaxRetries(3) allows three retries after the first failed
                    // attempt, spaced by the backoff set in setUpUploadService.
                    request = new MultipartUploadRequest(ChatApplication.this, uploadId, URL)
                            .setMethod("POST")
                            .setUtf8Charset()
                            .setNotificationConfig(getNotificationConfig(uploadId, 1,"Posting"))
                            .setMaxRetries(3)
                            .setUsesFixedLengthStreamingMode(true)
                            .setDelegate(new UploadStatusDelegate() {
                                @Override
                                public void onProgress(Context context, UploadInfo uploadInfo) {
                                    //This is to update the progress bar in my items.
                                    holder.uploadProgress.setProgress(uploadInfo.getProgressPercent());
                                    generalHelper.printLog("upload_onProgress--1", uploadInfo.getProgressPercent() + "  --");

                                    // At 100% the body has been sent but no reply has been read
                                    // yet. The stored entry is deleted as Posted here, before
                                    // onCompleted sees the server's status.
                                    if (uploadInfo.getProgressPercent() == 100) {
                                        feed.setUploading(false);

                                        prefrence.deleteMediaUploadPreference(uploadId, feedType, "Posted");
                                    }
                                }

                                @Override
                                public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                                    prefrence.changeMediaUploadPrefrence(uploadId, feedType, "Failed");
                                    holder.uploadProgress.setVisibility(View.GONE);
                                    holder.relRetry.setVisibility(View.VISIBLE);
                                    holder.txtStatus.setText("Failed");
                                    holder.imgDone.setVisibility(View.GONE);
                                    feed.setUploadStatus("Failed");
                                    feed.setUploading(true);
                                    allEventFeedAdapter.itemUploadedOrCancelled();

                                    if (serverResponse != null) {
                                        if (serverResponse.getBodyAsString() != null) {
                                            generalHelper.printLog("upload_onErr--1", serverResponse.getBodyAsString() + " ");
                                        }
                                    }


                                }

                                @Override
                                public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                                    Gson gson = new GsonBuilder().create();
                                    MainResponse response = parseMainResponse(gson, serverResponse.getBodyAsString());
                                    if (response != null) {
                                        if (response.getStatus() == 200) {

                                            // is user posts moderated
                                            if (response.getIs_moderated() != null && response.getIs_moderated().equals("YES")) {
                                                // A moderated post is removed from the local list at
                                                // once and its stored entry deleted as Cancelled.
                                                // The adapter gets the server's status and message
                                                // through removeUploadingItem to show to the user.
                                                holder.uploadProgress.setVisibility(View.GONE);
                                                holder.relRetry.setVisibility(View.GONE);
                                                holder.imgDone.setVisibility(View.GONE);
                                                holder.txtStatus.setText("Pending");

                                                feed.setUploading(false);

                                                allEventFeedAdapter.feedList.remove(position);
                                                prefrence.deleteMediaUploadPreference(uploadId, feedType, "Cancelled");
                                                allEventFeedAdapter.removeUploadingItem(position, response.getStatus().toString(), response.getMessage());
                                            } else {

                                                // Published: the row shows the done icon. The local
                                                // Feed is then filled from the reply so the posted
                                                // item can replace the uploading one.
                                                holder.uploadProgress.setVisibility(View.GONE);
                                                holder.relRetry.setVisibility(View.GONE);
                                                holder.imgDone.setVisibility(View.VISIBLE);
                                                holder.txtStatus.setText("Posted Successfully");

                                                // A server field replaces the local value only when
                                                // it is present. Comment and like counts fall back
                                                // to "0", so the row has a count even when the reply
                                                // omits one.
                                                if (response.getData() != null) {
                                                    Data data = response.getData();
                                                    if (data.getImage() != null) {
                                                        feed.setImage(data.getImage());
                                                    }
                                                    if (data.getSlotid() != null) {
                                                        feed.setId(data.getSlotid());
                                                    }

                                                    if (data.getFeedType() != null) {
                                                        feed.setFeedType(data.getFeedType());
                                                    }

                                                    if (data.getUserId() != null) {
                                                        feed.setUser_id(data.getUserId());
                                                    }

                                                    if (data.getVideoSubType() != null) {
                                                        feed.setVideoSubType(data.getVideoSubType());
                                                    }

                                                    // The author block comes from the logged-in user's
                                                    // stored profile. Its user id is the one from the
                                                    // reply, or the Feed's own if the reply had none.
                                                    UserId userId = new UserId();
                                                    userId.setFirstName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME));
                                                    userId.setLastName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME));
                                                    userId.setId(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                                                    userId.setUserId(feed.getUser_id());

                                                    ProfilePictures profilePictures = new ProfilePictures();
                                                    profilePictures.setOrignal(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));
                                                    profilePictures.setThumb(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB));

                                                    userId.setProfilePictures(profilePictures);

                                                    userId.setOrganisationName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_ORGANISATION_NAME));
                                                    feed.setUserId(userId);

                                                    if (data.getInfo() != null) {
                                                        feed.setInfo(data.getInfo());
                                                    }

                                                    if (data.getLocalCreatedAt() != null) {
                                                        feed.setLocalCreatedAt(data.getLocalCreatedAt());
                                                    }

                                                    if (data.getIntroType() != null) {
                                                        feed.setIntroType(data.getIntroType());
                                                    }

                                                    if (data.getCommentCount() != null) {
                                                        feed.setCommentCount(data.getCommentCount());
                                                    } else {
                                                        feed.setCommentCount("0");
                                                    }

                                                    if (data.getLikes() != null) {
                                                        feed.setLikes(data.getLikes());
                                                    } else {
                                                        feed.setLikes("0");
                                                    }

                                                    if (data.getOption() != null) {
                                                        feed.setOption(data.getOption());
                                                    }

                                                    if (data.getSelectedOptions() != null) {
                                                        feed.setSelectedOptions(data.getSelectedOptions());
                                                    }

                                                    if (data.getPollStartMilli() != null) {
                                                        feed.setPollStartMilli(data.getPollStartMilli());
                                                    }

                                                    if (data.getEnd_time_milli() != null) {
                                                        feed.setPollEndMilli(data.getEnd_time_milli());
                                                    }

                                                    if (data.getFeedType() != null) {
                                                        feed.setFeedType(data.getFeedType());
                                                    }

                                                    if (data.getPollType() != null) {
                                                        feed.setPollType(data.getPollType());
                                                    }


                                                    if (data.getLocalCreatedAt() != null) {
                                                        feed.setLocalCreatedAt(data.getLocalCreatedAt());
                                                    }

                                                    if (data.getPollResult() != null) {
                                                        feed.setPollResult(data.getPollResult());
                                                    }

                                                }
                                                // The stored entry is removed once the server has
                                                // accepted the post, so the entry no longer lists it
                                                // as pending.
                                                prefrence.deleteMediaUploadPreference(uploadId, feedType, "Posted");

                                                feed.setUploadStatus("Posted");
                                                feed.setUploading(false);

                                                // The local media file is deleted after a successful
                                                // post. Nothing later in this flow reads imagePath
                                                // again except the cancel click, which checks that
                                                // the file exists.
                                                File file = new File(imagePath);
                                                if (file.exists()) {
                                                    file.delete();
                                                }


                                                // Waits 700 ms on the Handler of the thread running
                                                // this callback. The adapter then swaps in the
                                                // posted item, and the other feed tabs are told
                                                // about it.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        allEventFeedAdapter.addUploadedItemLogic(true, position, feed, response.getStatus().toString(), response.getMessage());

                                                        //General Fragment
                                                        if (!cameFrom.equals("AllFeed") && !feed.getFeedType().equalsIgnoreCase("POLLS") && AllEventFeedFragment.notifyFragmentWithPost!=null){
                                                            AllEventFeedFragment.notifyFragmentWithPost.notifyWithPost(feed);
                                                        }

                                                        // Photo Fragment
                                                        if (!cameFrom.equals("PHOTO") && feedType.equals("PHOTO") && PhotosEventFeedFragment.notifyFragmentWithPost!=null){
                                                            PhotosEventFeedFragment.notifyFragmentWithPost.notifyWithPost(feed);
                                                        }

                                                        //Selfie Fragment
                                                        if (!cameFrom.equals("SELFIE") && feedType.equals("SELFIE") && SelfiesEventFeedFragment.notifyFragmentWithPost!=null){
                                                            SelfiesEventFeedFragment.notifyFragmentWithPost.notifyWithPost(feed);
                                                        }

                                                        //Discussion Fragment
                                                        if (!cameFrom.equals("DISCUSSION") && feedType.equals("DISCUSSION") && DiscussionsEventFeedFragment.notifyFragmentWithPost!=null){
                                                            DiscussionsEventFeedFragment.notifyFragmentWithPost.notifyWithPost(feed);
                                                        }

                                                        //Links Fragment
                                                        if (!cameFrom.equals("LINKS") && feedType.equals("LINKS") && LinksEventFeedFragment.notifyFragmentWithPost!=null){
                                                            LinksEventFeedFragment.notifyFragmentWithPost.notifyWithPost(feed);
                                                        }

                                                        //Video Fragment
                                                        if (!cameFrom.equals("VIDEO") && feedType.equals("VIDEO") && VideosEventFeedFragment.notifyFragmentWithPost!=null){
                                                            VideosEventFeedFragment.notifyFragmentWithPost.notifyWithPost(feed);
                                                        }

                                                        //Intro Fragment
                                                        if (!cameFrom.equals("INTRO") && feedType.equals("INTRO") && IntroEventFeedFragment.notifyFragmentWithPost!=null){
                                                            IntroEventFeedFragment.notifyFragmentWithPost.notifyWithPost(feed);
                                                        }


                                                    }
                                                }, 700);

                                            }

                                        } else {
                                            // cancelAll clears every notification this app has
                                            // posted, not only the one for this upload.
                                            NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                            if (mNotifyManager != null) {
                                                mNotifyManager.cancelAll();
                                            }
                                            if (response.getStatus() != null) {
                                                int status_code = response.getStatus();
                                                // For 401, the row is removed as Cancelled and
                                                // statusCodeResponse gets the code and message. Any
                                                // other non-200 status leaves a Failed row with
                                                // retry and a Failed stored entry.
                                                if (status_code == 401) {
                                                    holder.uploadProgress.setVisibility(View.GONE);
                                                    holder.relRetry.setVisibility(View.GONE);
                                                    holder.imgDone.setVisibility(View.GONE);
                                                    holder.txtStatus.setText("Cancelled");

                                                    allEventFeedAdapter.feedList.remove(position);
                                                    prefrence.deleteMediaUploadPreference(uploadId, feedType, "Cancelled");
                                                    allEventFeedAdapter.removeUploadingItem(position, "", "");

                                                    generalHelper.statusCodeResponse(activity, context, status_code + "", response.getMessage());
                                                } else {
                                                    holder.uploadProgress.setVisibility(View.GONE);
                                                    holder.relRetry.setVisibility(View.VISIBLE);
                                                    holder.txtStatus.setText("Failed");
                                                    holder.imgDone.setVisibility(View.GONE);
                                                    prefrence.changeMediaUploadPrefrence(uploadId, feedType, "Failed");
                                                    feed.setUploadStatus("Failed");
                                                    feed.setUploading(true);
                                                    allEventFeedAdapter.itemUploadedOrCancelled();
                                                }
                                            }
                                        }
                                    } else {

                                        // An empty or non-JSON body lands here. Notifications are
                                        // cleared and the item becomes Failed with retry, as after
                                        // a transport error.
                                        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                        if (mNotifyManager != null) {
                                            mNotifyManager.cancelAll();
                                        }
                                        holder.uploadProgress.setVisibility(View.GONE);
                                        holder.relRetry.setVisibility(View.VISIBLE);
                                        holder.txtStatus.setText("Failed");
                                        holder.imgDone.setVisibility(View.GONE);
                                        prefrence.changeMediaUploadPrefrence(uploadId, feedType, "Failed");

                                        feed.setUploading(true);
                                        feed.setUploadStatus("Failed");

                                        allEventFeedAdapter.itemUploadedOrCancelled();

                                        if (response != null && response.getStatus() != null) {
                                            String status_code = "" + response.getStatus();
                                            if (response.getMessage() != null) {
                                                String statusMessage = "" + response.getMessage();
                                                if (status_code.equalsIgnoreCase("400")) {
                                                    generalHelper.showToastMessage(null, statusMessage);
                                                } else if (status_code.equalsIgnoreCase("401")) {
                                                    generalHelper.openUpdateAppOrLogoutDialog(context, "", "logout", R.drawable.logout_icon
                                                            , context.getResources().getString(R.string.logout_title),
                                                            statusMessage, context.getResources().getString(R.string.login), false);
                                                } else if (status_code.equalsIgnoreCase("410")) {
                                                    generalHelper.showToastMessage(null, statusMessage);
                                                } else {
                                                    generalHelper.showToastMessage(null, statusMessage);
                                                }
                                            }
                                        }
                                    }
                                    // Runs for every outcome above. Only the raw body is logged,
                                    // whatever branch was taken.
                                    generalHelper.printLog("upload_onComplete--1", serverResponse.getBodyAsString());
                                }

                                @Override
                                public void onCancelled(Context context, UploadInfo uploadInfo) {
                                    holder.uploadProgress.setVisibility(View.GONE);
                                    holder.relRetry.setVisibility(View.GONE);
                                    holder.imgDone.setVisibility(View.GONE);
                                    holder.txtStatus.setText("Cancelled");

                                    allEventFeedAdapter.feedList.remove(position);
                                    prefrence.deleteMediaUploadPreference(uploadId, feedType, "Cancelled");
                                    allEventFeedAdapter.removeUploadingItem(position, "", "");
                                    generalHelper.printLog("upload_onCancel--1", uploadInfo.getUploadId());
                                }
                            });

                            // custom_tag is sent only when at least one hashtag was found in the
                            // info text.
                            if (!hashtagsString.isEmpty()) {
                                request.addParameter("custom_tag", hashtagsString);
                            }

                            // Every post carries these session and device fields from the
                            // BodyParameterClass created just before the request. Any change to
                            // those stored values reaches the next request.
                            request.addParameter("access_token", bpc.access_token);
                            request.addParameter("api_key", bpc.api_key);
                            request.addParameter("event_id", bpc.event_id);
                            request.addParameter("organiser_id", bpc.organiser_id);
                            request.addParameter("device_token", bpc.device_token);
                            request.addParameter("device_type", bpc.device_type);
                            request.addParameter("device_name", bpc.device_name);
                            request.addParameter("ip", bpc.ip);
                            request.addParameter("app_version", bpc.app_version);
                            request.addParameter("feedType", feedType);

                            // Tagged user IDs are joined with commas. For example, ["u1", "u2"] is
                            // sent as "u1,u2". The field is left out when the list is null or
                            // empty.
                            if (feed.getTagged() != null && !feed.getTagged().isEmpty()) {
                                String taggedIds = "";
                                try {

                                    if (feed.getTagged().size() > 0) {
                                        taggedIds = TextUtils.join(",", feed.getTagged());
                                    } else {
                                        taggedIds = "";
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                System.out.println("Something with tagged user id - " + taggedIds);

                                request.addParameter("tagged", taggedIds);

                            }

                            if (info != null && !info.isEmpty()) {

                                request.addParameter("info", info);
                            }


                            // Only photo and selfie posts attach a file, under the part name
                            // "image". Other types send text fields only, even when imagePath is
                            // set.
                            if (imagePath != null && !imagePath.isEmpty() && (feedType.equals("PHOTO") || feedType.equals("SELFIE"))) {
                                request.addFileToUpload(imagePath, "image");
                            }

                            // Video posts from this path always send video_sub_type. The video
                            // field goes only for YOUTUBE with a non-empty value, and imageUrl
                            // only when present.
                            if (feedType.equals("VIDEO")) {
                                request.addParameter("video_sub_type", feed.getVideoSubType());
                                if (feed.getVideoSubType() != null && feed.getVideoSubType().equals("YOUTUBE")) {
                                    if (feed.getVideo() != null && !feed.getVideo().isEmpty()) {
                                        request.addParameter("video", feed.getVideo());
                                    }
                                }

                                if (feed.getImageUrl() != null && !feed.getImageUrl().isEmpty()) {
                                    request.addParameter("imageUrl", feed.getImageUrl());
                                }
                            }

                            // Link posts send the preview image URL, title, description and URL,
                            // each one only when non-null and non-empty.
                            if (feedType.equals("LINKS")) {
                                if (feed.getImageUrl() != null && !feed.getImageUrl().isEmpty()) {
                                    request.addParameter("imageUrl", feed.getImageUrl());
                                }
                                if (feed.getTitle() != null && !feed.getTitle().isEmpty() && !feed.getTitle().equals(null)) {
                                    request.addParameter("title", feed.getTitle());
                                }
                                if (feed.getDescription() != null && !feed.getDescription().isEmpty() && !feed.getDescription().equals(null)) {
                                    request.addParameter("description", feed.getDescription());
                                }
                                if (feed.getUrl() != null && !feed.getUrl().isEmpty() && !feed.getUrl().equals(null)) {
                                    request.addParameter("url", feed.getUrl());
                                }
                            }

                            // Poll fields are sent only when present. Options go as the
                            // comma-separated string kept on the Feed. pollType is upper-cased, so
                            // "single" is sent as "SINGLE".
                            if (feedType.equals("POLLS")) {
                                if (feed.getPollQuestion() != null) {
                                    request.addParameter("pollQuestion", feed.getPollQuestion());
                                }

                                if (feed.getPollStartMilli() != null) {
                                    request.addParameter("pollStartMilli", feed.getPollStartMilli());
                                }

                                if (feed.getPollEndMilli() != null) {
                                    request.addParameter("pollEndMilli", feed.getPollEndMilli());
                                }
                                if (feed.getPollCommaSperatedOption() != null) {
                                    request.addParameter("options", feed.getPollCommaSperatedOption());
                                }
                                if (feed.getPollIsOther() != null) {
                                    request.addParameter("isOther", feed.getPollIsOther());
                                }
                                if (feed.getPollType() != null){
                                    request.addParameter("pollType",feed.getPollType().toUpperCase());
                                }
                            }

                            // Intro posts add intro_type when it is set. No other type reads this
                            // field.
                            if (feedType.equals("INTRO")) {
                                if (feed.getIntroType() != null ) {
                                    request.addParameter("intro_type", feed.getIntroType());
                                }
                            }


                            // Hands the request to the upload service, and the delegate starts
                            // receiving callbacks from here. All parameters must be added before
                            // this call.
                            request.startUpload();
                        } catch(Exception exc){
                            // Any exception while building or starting the request is shown to the
                            // user as a toast with its message; the item is marked Failed so retry
                            // is offered.
                            Toast.makeText(ChatApplication.this, exc.getMessage(), Toast.LENGTH_LONG).show();
                            holder.uploadProgress.setVisibility(View.GONE);
                            holder.relRetry.setVisibility(View.VISIBLE);
                            holder.txtStatus.setText("Failed");
                            holder.imgDone.setVisibility(View.GONE);
                            feed.setUploading(true);
                            feed.setUploadStatus("Failed");
                            prefrence.changeMediaUploadPrefrence(uploadId, feedType, "Failed");
                        }
            }
        } else{

                // With no connection, nothing is sent. The item becomes Failed with retry, and the
                // stored entry is marked Failed too.
                holder.uploadProgress.setVisibility(View.GONE);
                holder.relRetry.setVisibility(View.VISIBLE);
                holder.txtStatus.setText("Failed");
                holder.imgDone.setVisibility(View.GONE);
                feed.setUploading(true);
                feed.setUploadStatus("Failed");
                prefrence.changeMediaUploadPrefrence(uploadId, feedType, "Failed");
                generalHelper.showToastMessage(null, "No internet connection");


            }

            // Retry only sets Posting and uploading on the Feed and rebinds the row. The rebind is
            // expected to run this method again, and that run starts the request.
            holder.txtRetry.
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(
                                View view) {
                            feed.setUploadStatus("Posting");
                            feed.setUploading(true);
                            allEventFeedAdapter.notifyItemChanged(position);
                        }
                    });

            // Cancelling removes the local file, the row and the stored entry. This listener does
            // not stop a request already handed to the upload service.
            holder.imgCancel.
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(
                                View view) {
                            File file = new File(imagePath);
                            if (file.exists()) {
                                file.delete();
                            }

                            holder.uploadProgress.setVisibility(View.GONE);
                            holder.relRetry.setVisibility(View.GONE);
                            holder.imgDone.setVisibility(View.GONE);
                            holder.txtStatus.setText("Cancelled");

                            allEventFeedAdapter.feedList.remove(position);
                            prefrence.deleteMediaUploadPreference(uploadId, feedType, "Cancelled");
                            allEventFeedAdapter.removeUploadingItem(position, "", "");
                        }
                    });

        }

    /**
     * Contest version of uploadPhoto, for one row of the contest entry list. It posts to
     * app/create_contest_feed with a contestId, and stored entries are keyed by both upload ID and
     * contest ID. Only photo, selfie and video fields are sent. A moderated result also calls
     * restrictAnotherPost on the adapter. Any non-200 status removes the row instead of offering a
     * retry.
     */
    public void uploadContestPhoto(Activity activity, final EntryContestAdapter entryContestAdapter, String data, final EntryContestAdapter.MyViewHolder holder, final Feed feed, final int position) {
        final UploadContestPrefrence uploadPrefrence = new UploadContestPrefrence(ChatApplication.this);
        final GeneralHelper generalHelper = new GeneralHelper(ChatApplication.this);
        String contestId;
        final String uploadId, feedType, filePath, info;

        // Read once so the callbacks work on fixed values. contestId is not declared final but is
        // never reassigned, so the inner classes can use it.
        contestId = feed.getContestId();
        uploadId = feed.getUploadId();
        filePath = feed.getMediaPath();
        info = feed.getInfo();
        feedType = feed.getFeedType();

        // Same hashtag handling as uploadPhoto. For example, ["#a", "#b"] becomes "a,b", and no
        // hashtags leaves tags empty so no custom_tag is sent.
        String tags = "";
        ArrayList<String> al_tags = new ArrayList<>();
        if (info != null && !info.trim().isEmpty()) {
            al_tags.addAll(generalHelper.getHashTagsFromString(info));
        }

        try {
            if (al_tags != null && al_tags.size() > 0) {
                tags = TextUtils.join(",", al_tags);
                tags = tags.replace("#", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.txtRetry.setTypeface(generalHelper.fontTypeFace(Utility.MEDIUM_FONT));
        holder.txtStatus.setTypeface(generalHelper.fontTypeFace(Utility.MEDIUM_FONT));
        // Color.parseColor throws for a missing or malformed EVENT_COLOR. As in uploadPhoto, that
        // happens before any request.
        holder.txtRetry.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        holder.imgCancel.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        holder.imgDone.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            holder.uploadProgress.setProgressTintList(colorStateList);
        }

        // Status-to-view mapping matches uploadPhoto. Cancelled removes the Feed object from the
        // contest list.
        if (feed.getUploadStatus().equals("Failed")) {
            holder.uploadProgress.setVisibility(View.GONE);
            holder.relRetry.setVisibility(View.VISIBLE);
            holder.txtStatus.setText("Failed");
            holder.imgDone.setVisibility(View.GONE);
        } else if (feed.getUploadStatus().equals("Posting")) {
            holder.uploadProgress.setVisibility(View.VISIBLE);
            holder.relRetry.setVisibility(View.GONE);
            holder.txtStatus.setText("Posting");
            holder.imgDone.setVisibility(View.GONE);
        } else if (feed.getUploadStatus().equals("Posted")) {
            holder.uploadProgress.setVisibility(View.GONE);
            holder.relRetry.setVisibility(View.GONE);
            holder.imgDone.setVisibility(View.GONE);
            holder.txtStatus.setText("Posted Successfully");
        } else if (feed.getUploadStatus().equals("Cancelled")) {
            holder.uploadProgress.setVisibility(View.GONE);
            holder.relRetry.setVisibility(View.GONE);
            holder.imgDone.setVisibility(View.GONE);
            holder.txtStatus.setText("Cancelled");
            entryContestAdapter.feedList.remove(feed);
        }

        // Only a Posting item on a connected device starts a request. Other statuses are drawn and
        // get their click handlers.
        if (InternetReachability.hasConnection(ChatApplication.this)) {
            if (feed.getUploadStatus().equals("Posting")) {
                try {
                    BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);

                    // Fixed contest endpoint with POST, UTF-8 and three retries. The notification
                    // uses uploadId, so its cancel action targets this request.
                    request = new MultipartUploadRequest(ChatApplication.this, uploadId, ServerSettings.BASE_URL + "app/" + "create_contest_feed").setMethod("POST").setUtf8Charset().setNotificationConfig(getNotificationConfig(uploadId, 1, "Posting")).setMaxRetries(3);
                    request.setUsesFixedLengthStreamingMode(true);

                    request.setDelegate(new UploadStatusDelegate() {
                        @Override
                        public void onProgress(Context context, UploadInfo uploadInfo) {
                            holder.uploadProgress.setProgress(uploadInfo.getProgressPercent());
                            generalHelper.printLog("upload_onProgress--1", uploadInfo.getProgressPercent() + "  --");
                            // At 100% the body is fully sent. The stored entry is deleted as
                            // Posted before the reply is read, as in uploadPhoto.
                            if (uploadInfo.getProgressPercent() == 100) {
                                feed.setUploading(false);
                                uploadPrefrence.deleteMediaUploadPreference(uploadId, contestId, feedType, "Posted");
                            }
                        }

                        @Override
                        public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                            // Transport failure after retries: the stored entry and the Feed
                            // become Failed, the row offers retry, and the adapter is told through
                            // itemUploadedOrCancelled.
                            uploadPrefrence.changeMediaUploadPrefrence(uploadId, contestId, feedType, "Failed");
                            holder.uploadProgress.setVisibility(View.GONE);
                            holder.relRetry.setVisibility(View.VISIBLE);
                            holder.txtStatus.setText("Failed");
                            holder.imgDone.setVisibility(View.GONE);
                            feed.setUploadStatus("Failed");
                            feed.setUploading(true);
                            entryContestAdapter.itemUploadedOrCancelled();
                            if (serverResponse != null) {
                                if (serverResponse.getBodyAsString() != null) {
                                    generalHelper.printLog("upload_onErr--1", serverResponse.getBodyAsString() + " ");
                                }
                            }
                        }

                        @Override
                        public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                            // An empty or non-JSON body gives null, which reaches the "Failed"
                            // branch below.
                            MainResponse responses = parseMainResponse(new GsonBuilder().create(), serverResponse.getBodyAsString());
                            if (responses != null) {
                                // Status 200 splits into moderated and published. Any other status
                                // goes to the branch that removes the row.
                                if (responses.getStatus() == 200) {
                                    if (responses.getIs_moderated() != null && responses.getIs_moderated().equals("YES")) {
                                        // A moderated entry is removed at once. The adapter gets
                                        // the server's status and message, and is then told
                                        // through restrictAnotherPost.
                                        holder.uploadProgress.setVisibility(View.GONE);
                                        holder.relRetry.setVisibility(View.GONE);
                                        holder.imgDone.setVisibility(View.GONE);
                                        holder.txtStatus.setText("Pending");
                                        feed.setUploading(false);
                                        entryContestAdapter.feedList.remove(position);
                                        uploadPrefrence.deleteMediaUploadPreference(uploadId, contestId, feedType, "Cancelled");
                                        entryContestAdapter.removeUploadingItem(position, responses.getStatus().toString(), responses.getMessage());
                                        entryContestAdapter.restrictAnotherPost();
                                    } else {
                                        // Published: the row shows the done icon and the Feed
                                        // takes the server's fields, with comment and like counts
                                        // falling back to "0".
                                        holder.uploadProgress.setVisibility(View.GONE);
                                        holder.relRetry.setVisibility(View.GONE);
                                        holder.imgDone.setVisibility(View.VISIBLE);
                                        holder.txtStatus.setText("Posted Successfully");
                                        if (responses.getData() != null) {
                                            Data data = responses.getData();
                                            if (data.getImage() != null) {
                                                feed.setImage(data.getImage());
                                            }
                                            if (data.getSlotid() != null) {
                                                feed.setId(data.getSlotid());
                                            }
                                            if (data.getFeedType() != null) {
                                                feed.setFeedType(data.getFeedType());
                                            }
                                            if (data.getUserId() != null) {
                                                feed.setUser_id(data.getUserId());
                                            }
                                            if (data.getVideoSubType() != null) {
                                                feed.setVideoSubType(data.getVideoSubType());
                                            }
                                            // The author block uses the logged-in user's stored
                                            // names, pictures and organisation. Its user id is the
                                            // one from the reply when present.
                                            UserId userId = new UserId();
                                            userId.setFirstName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME));
                                            userId.setLastName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME));
                                            userId.setId(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                                            userId.setUserId(feed.getUser_id());
                                            ProfilePictures pictures = new ProfilePictures();
                                            pictures.setOrignal(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));
                                            pictures.setThumb(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB));
                                            userId.setProfilePictures(pictures);
                                            userId.setOrganisationName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_ORGANISATION_NAME));
                                            feed.setUserId(userId);

                                            if (data.getInfo() != null) {
                                                feed.setInfo(data.getInfo());
                                            }
                                            if (data.getLocalCreatedAt() != null) {
                                                feed.setLocalCreatedAt(data.getLocalCreatedAt());
                                            }
                                            if (data.getIntroType() != null) {
                                                feed.setIntroType(data.getIntroType());
                                            }
                                            if (data.getCommentCount() != null) {
                                                feed.setCommentCount(data.getCommentCount());
                                            } else {
                                                feed.setCommentCount("0");
                                            }
                                            if (data.getLikes() != null) {
                                                feed.setLikes(data.getLikes());
                                            } else {
                                                feed.setLikes("0");
                                            }
                                            if (data.getOption() != null) {

                                                feed.setOption(data.getOption());
                                            }
                                            if (data.getSelectedOptions() != null) {

                                                feed.setSelectedOptions(data.getSelectedOptions());
                                            }

                                            if (data.getPollStartMilli() != null) {

                                                feed.setPollStartMilli(data.getPollStartMilli());
                                            }

                                            if (data.getEnd_time_milli() != null) {

                                                feed.setPollEndMilli(data.getEnd_time_milli());
                                            }

                                            if (data.getFeedType() != null) {

                                                feed.setFeedType(data.getFeedType());
                                            }

                                            if (data.getPollType() != null) {

                                                feed.setPollType(data.getPollType());
                                            }

                                            if (data.getLocalCreatedAt() != null) {

                                                feed.setLocalCreatedAt(data.getLocalCreatedAt());
                                            }

                                            if (data.getPollResult() != null) {

                                                feed.setPollResult(data.getPollResult());
                                            }
                                        }
                                        // The stored entry is deleted as Posted and the local file
                                        // removed once the server accepts the entry.
                                        uploadPrefrence.deleteMediaUploadPreference(uploadId, contestId, feedType, "Posted");
                                        feed.setUploadStatus("Posted");
                                        feed.setUploading(false);
                                        File file = new File(filePath);
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                        // After 700 ms the adapter swaps in the posted item.
                                        // Contest posts notify no feed tabs.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                entryContestAdapter.addUploadedItemLogic(true, position, feed, responses.getStatus().toString(), responses.getMessage());
                                            }
                                        }, 700);
                                    }

                                } else {
                                    // Any non-200 status clears all app notifications and removes
                                    // the row as Cancelled. statusCodeResponse gets the code and
                                    // message. No retry is offered here.
                                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                    if (notificationManager != null) {
                                        notificationManager.cancelAll();
                                    }
                                    holder.uploadProgress.setVisibility(View.GONE);
                                    holder.relRetry.setVisibility(View.GONE);
                                    holder.imgDone.setVisibility(View.GONE);
                                    holder.txtStatus.setText("Cancelled");
                                    entryContestAdapter.feedList.remove(position);
                                    uploadPrefrence.deleteMediaUploadPreference(uploadId, contestId, feedType, "Cancelled");
                                    entryContestAdapter.removeUploadingItem(position, "", "");
                                    generalHelper.statusCodeResponse(activity, context, responses.getStatus() + "", responses.getMessage());
                                }
                            } else {
                                // An empty or unparsable body: notifications are cleared and the
                                // item becomes Failed with retry.
                                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                if (notificationManager != null) {
                                    notificationManager.cancelAll();
                                }
                                holder.uploadProgress.setVisibility(View.GONE);
                                holder.relRetry.setVisibility(View.VISIBLE);
                                holder.txtStatus.setText("Failed");
                                holder.imgDone.setVisibility(View.GONE);
                                uploadPrefrence.changeMediaUploadPrefrence(uploadId, contestId, feedType, "Failed");
                                feed.setUploading(true);
                                feed.setUploadStatus("Failed");
                                entryContestAdapter.itemUploadedOrCancelled();
                                if (responses != null && responses.getStatus() != null) {
                                    String status = responses.getStatus() + "";
                                    if (responses.getMessage() != null) {
                                        String msg = responses.getMessage() + "";
                                        if (status.equalsIgnoreCase("400")) {
                                            generalHelper.showToastMessage(null, msg);
                                        } else if (status.equalsIgnoreCase("401")) {
                                            generalHelper.openUpdateAppOrLogoutDialog(context, "", "logout", R.drawable.logout_icon, context.getResources().getString(R.string.logout_title), msg, context.getResources().getString(R.string.login), false);
                                        } else if (status.equalsIgnoreCase("410")) {
                                            generalHelper.showToastMessage(null, msg);
                                        } else {
                                            generalHelper.showToastMessage(null, msg);
                                        }
                                    }
                                }
                            }
                            generalHelper.printLog("upload_onComplete--1", serverResponse.getBodyAsString());
                        }

                        @Override
                        public void onCancelled(Context context, UploadInfo uploadInfo) {
                            holder.uploadProgress.setVisibility(View.GONE);
                            holder.relRetry.setVisibility(View.GONE);
                            holder.imgDone.setVisibility(View.GONE);
                            holder.txtStatus.setText("Cancelled");
                            entryContestAdapter.feedList.remove(position);
                            uploadPrefrence.deleteMediaUploadPreference(uploadId, contestId, feedType, "Cancelled");
                            entryContestAdapter.removeUploadingItem(position, "", "");
                            generalHelper.printLog("upload_onCancel--1", uploadInfo.getUploadId());
                        }
                    });


                    // The same session and device fields as uploadPhoto, plus contestId and
                    // feedType. custom_tag and info are added only when non-empty.
                    if (tags != null && !tags.isEmpty()) {
                        request.addParameter("custom_tag", tags);
                    }
                    request.addParameter("access_token", bodyParameterClass.access_token);
                    request.addParameter("api_key", bodyParameterClass.api_key);
                    request.addParameter("event_id", bodyParameterClass.event_id);
                    request.addParameter("organiser_id", bodyParameterClass.organiser_id);
                    request.addParameter("device_token", bodyParameterClass.device_token);
                    request.addParameter("device_type", bodyParameterClass.device_type);
                    request.addParameter("device_name", bodyParameterClass.device_name);
                    request.addParameter("ip", bodyParameterClass.ip);
                    request.addParameter("app_version", bodyParameterClass.app_version);
                    request.addParameter("feedType", feedType);
                    request.addParameter("contestId", contestId);
                    if (info != null && !info.isEmpty()) {
                        request.addParameter("info", info);
                    }
                    // A file is attached only for photo and selfie entries with a non-empty path,
                    // under the part name "image".
                    if (filePath != null && !filePath.isEmpty()) {
                        if (feedType.equals("PHOTO") || feedType.equals("SELFIE")) {
                            request.addFileToUpload(filePath, "image");
                        }
                    }
                    // Video entries always send video_sub_type. The video field goes only for
                    // YOUTUBE with a value, and imageUrl only when present.
                    if (feedType.equals("VIDEO")) {
                        request.addParameter("video_sub_type", feed.getVideoSubType());
                        if (feed.getVideoSubType() != null && feed.getVideoSubType().equals("YOUTUBE")) {
                            if (feed.getVideo() != null && !feed.getVideo().isEmpty()) {
                                request.addParameter("video", feed.getVideo());
                            }
                        }
                        if (feed.getImageUrl() != null && !feed.getImageUrl().isEmpty()) {
                            request.addParameter("imageUrl", feed.getImageUrl());
                        }
                    }
                    // All parameters must be added before this call hands the request to the
                    // upload service.
                    request.startUpload();
                } catch (Exception exc) {
                    // Any exception while building or starting the request is shown as a toast,
                    // and the item becomes Failed with retry.
                    Toast.makeText(ChatApplication.this, exc.getMessage(), Toast.LENGTH_LONG).show();
                    holder.uploadProgress.setVisibility(View.GONE);
                    holder.relRetry.setVisibility(View.VISIBLE);
                    holder.txtStatus.setText("Failed");
                    holder.imgDone.setVisibility(View.GONE);
                    feed.setUploading(true);
                    feed.setUploadStatus("Failed");
                    uploadPrefrence.changeMediaUploadPrefrence(uploadId, contestId, feedType, "Failed");
                }
            }
        } else {
            // With no connection, the item becomes Failed with retry and a toast tells the user.
            holder.uploadProgress.setVisibility(View.GONE);
            holder.relRetry.setVisibility(View.VISIBLE);
            holder.txtStatus.setText("Failed");
            holder.imgDone.setVisibility(View.GONE);
            feed.setUploading(true);
            feed.setUploadStatus("Failed");
            uploadPrefrence.changeMediaUploadPrefrence(uploadId, contestId, feedType, "Failed");
            generalHelper.showToastMessage(null, "No internet connection");
        }
        // Retry sets Posting on the Feed and rebinds. The request is sent when this method runs
        // again for the row.
        holder.txtRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feed.setUploadStatus("Posting");
                feed.setUploading(true);
                entryContestAdapter.notifyItemChanged(position);
            }
        });
        // Cancel deletes the local file, the row and the stored entry. It does not stop a request
        // already queued.
        holder.imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
                holder.uploadProgress.setVisibility(View.GONE);
                holder.relRetry.setVisibility(View.GONE);
                holder.imgDone.setVisibility(View.GONE);
                holder.txtStatus.setText("Cancelled");
                entryContestAdapter.feedList.remove(position);
                uploadPrefrence.deleteMediaUploadPreference(uploadId, contestId, feedType, "Cancelled");
                entryContestAdapter.removeUploadingItem(position, "", "");
            }
        });
    }


    /**
     * Builds an S3 client from the stored bucket and keys and, the first time only, the two
     * TransferUtility objects. It also records filesDir. The video upload methods call it before
     * each upload, so credentials are reread each time.
     */
    public void configureAmazon() {
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        // No retries inside the S3 client. A failed request ends that attempt, and the listeners'
        // FAILED or onError paths take over.
        clientConfiguration.setMaxErrorRetry(0);
        // 3,600,000 ms is one hour, for both the connect and the socket timeout, so long video
        // uploads on slow links are not cut off by the client.
        clientConfiguration.setConnectionTimeout(3600000);
        clientConfiguration.setSocketTimeout(3600000);

        if (generalHelper == null) {
            generalHelper = new GeneralHelper(getApplicationContext());
        }
        // Bucket and keys are reread on every call, so a value stored since the last call is used
        // for the new client.
        bucketNameS3 = generalHelper.loadPreferences(Utility.AWS_BUCKET);
        accessKeyIDS3 = generalHelper.loadPreferences(Utility.AWS_ACCESS_KEY);
        secretKeyS3 = generalHelper.loadPreferences(Utility.AWS_SECRET_KEY);
        basicAWSCredentials = new BasicAWSCredentials(accessKeyIDS3, secretKeyS3);
        amazonS3Client = new AmazonS3Client(basicAWSCredentials, clientConfiguration);
        // The endpoint comes from ServerSettings instead of the SDK's region default.
        amazonS3Client.setEndpoint(ServerSettings.S3_ENDPOINT);


        // Built only the first time. Later calls replace amazonS3Client above but leave this
        // utility on the client it was built with.
        if (transferUtility == null) {
            TransferUtilityOptions transferUtilityOptions = new TransferUtilityOptions();
            // One transfer thread, so video transfers started through this utility run one at a
            // time. The service check interval is 30 × 1000 = 30,000 ms.
            transferUtilityOptions.setTransferThreadPoolSize(1);
            transferUtilityOptions.setTransferServiceCheckTimeInterval(30 * 1000);
            transferUtility = TransferUtility.builder()
                    .context(getApplicationContext())
                    .s3Client(amazonS3Client)
                    .transferUtilityOptions(transferUtilityOptions)
                    .defaultBucket(bucketNameS3)
                    .build();
        }
        // The thumbnail utility uses default options, so its transfers are not queued behind the
        // single video thread.
        if (transferUtilityThumb == null) {
            transferUtilityThumb = TransferUtility.builder()
                    .context(getApplicationContext())
                    .s3Client(amazonS3Client)
                    .defaultBucket(bucketNameS3)
                    .build();
        }
        // Thumbnails are written here before their upload. Without a configure call, filesDir
        // stays null.
        filesDir = getApplicationContext().getFilesDir();
    }

    /**
     * Same set-up as configureAmazon, but it returns the video utility. Whichever method runs
     * first decides that utility's options: this one leaves the thread pool at the SDK default,
     * while configureAmazon sets it to one thread.
     */
    public TransferUtility configureAmazonForAdapter() {
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setMaxErrorRetry(0);
        // 60 × 60 × 1000 = 3,600,000 ms, the same one-hour timeouts as configureAmazon.
        configuration.setConnectionTimeout(60 * 60 * 1000); // one hour
        configuration.setSocketTimeout(60 * 60 * 1000); // one hour

        if (generalHelper == null)
            generalHelper = new GeneralHelper(getApplicationContext());
        bucketNameS3 = generalHelper.loadPreferences(Utility.AWS_BUCKET);
        accessKeyIDS3 = generalHelper.loadPreferences(Utility.AWS_ACCESS_KEY);
        secretKeyS3 = generalHelper.loadPreferences(Utility.AWS_SECRET_KEY);

        basicAWSCredentials = new BasicAWSCredentials(accessKeyIDS3, secretKeyS3);
        amazonS3Client = new AmazonS3Client(basicAWSCredentials, configuration);
        amazonS3Client.setEndpoint(ServerSettings.S3_ENDPOINT);

        if (transferUtility == null) {
            TransferUtilityOptions options = new TransferUtilityOptions();
            options.setTransferServiceCheckTimeInterval(30000);
            transferUtility = TransferUtility.builder().context(getApplicationContext()).s3Client(amazonS3Client).transferUtilityOptions(options).defaultBucket(bucketNameS3).build();
        }
        if (transferUtilityThumb == null) {
            transferUtilityThumb = TransferUtility.builder().context(getApplicationContext()).s3Client(amazonS3Client).defaultBucket(bucketNameS3).build();

        }
        filesDir = getApplicationContext().getFilesDir();
        return transferUtility;
    }

    /**
     * Draws a feed video row and, for a Posting item, runs a three-stage chain: the video goes to
     * S3, then a JPEG thumbnail goes to S3, then feedPostApiCall posts both file names. Any
     * stage's failure leaves a Failed row with retry and sets the video-in-progress flags.
     * Transfer IDs are stored after each start so the observe methods can reattach to those
     * transfers.
     */
    public void uploadVideo(AllEventFeedAdapter adapter, String cameFrom, AllEventFeedAdapter.MyViewHolder holder, Feed feed, int position) {
        // Sets up transferUtility, transferUtilityThumb, filesDir and the bucket, all used below.
        // The credentials are reread from preferences on each upload.
        configureAmazon();

        String uploadedMediaId = feed.getUploadId();
        String uploadedPath = feed.getMediaPath();
        String uploadedFeedType = feed.getFeedType();
        UploadPrefrence uploadPrefrence = new UploadPrefrence(ChatApplication.this);
        // A MINI_KIND frame from the video gives the width and height sent with the post, and is
        // later written as the thumbnail. If no frame can be made, both sizes are 0.
        Bitmap surfaceBmp = ThumbnailUtils.createVideoThumbnail(uploadedPath, MediaStore.Video.Thumbnails.MINI_KIND);

        int finalHeight, finalWidth;
        if (surfaceBmp != null) {
            finalHeight = surfaceBmp.getHeight();
            finalWidth = surfaceBmp.getWidth();
        } else {
            finalHeight = 0;
            finalWidth = 0;
        }

        holder.txtRetry.setTypeface(generalHelper.fontTypeFace(Utility.MEDIUM_FONT));
        holder.txtStatus.setTypeface(generalHelper.fontTypeFace(Utility.MEDIUM_FONT));
        // Color.parseColor throws for a missing or malformed EVENT_COLOR, before any transfer
        // starts.
        holder.txtRetry.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        holder.imgCancel.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        holder.imgDone.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            holder.uploadProgress.setProgressTintList(ColorStateList.valueOf(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));

        // isAnyFeedVideoUploadInProgress is accessed as AllApiCalls.isAnyFeedVideoUploadInProgress
        // elsewhere in this class, so it is static. Writing it through this instance sets the same
        // shared flag.
        final AllApiCalls apicalls= AllApiCalls.singleInstance(ChatApplication.this);
        // Failed and Posting keep both video-in-progress flags true; Posted and Cancelled clear
        // them. Only feeds whose type is VIDEO, ignoring case, touch the flags.
        if (feed.getUploadStatus().equals("Failed")) {
            holder.uploadProgress.setVisibility(View.GONE);
            holder.relRetry.setVisibility(View.VISIBLE);
            holder.txtStatus.setText("Failed");
            if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                apicalls.isAnyFeedVideoUploadInProgress = true;
                Utility.isVideoUploading = true;
            }
            holder.imgDone.setVisibility(View.GONE);
        } else if (feed.getUploadStatus().equals("Posting")) {
            holder.uploadProgress.setVisibility(View.GONE);
            holder.relRetry.setVisibility(View.GONE);
            holder.txtStatus.setText("Uploading...");
            if (feed.getFeedType().equalsIgnoreCase("VIDEO")){
                apicalls.isAnyFeedVideoUploadInProgress = true;
                Utility.isVideoUploading = true;
            }
            holder.imgDone.setVisibility(View.GONE);
        } else if (feed.getUploadStatus().equals("Posted")) {
            holder.uploadProgress.setVisibility(View.GONE);
            holder.relRetry.setVisibility(View.GONE);
            holder.imgDone.setVisibility(View.GONE);
            holder.txtStatus.setText("Posted Successfully");
            if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                apicalls.isAnyFeedVideoUploadInProgress = false;
                Utility.isVideoUploading = false;
            }
        } else if (feed.getUploadStatus().equals("Cancelled")) {
            holder.uploadProgress.setVisibility(View.GONE);
            holder.relRetry.setVisibility(View.GONE);
            holder.imgDone.setVisibility(View.GONE);
            holder.txtStatus.setText("Cancelled");
            if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                apicalls.isAnyFeedVideoUploadInProgress = false;
                Utility.isVideoUploading = false;
            }
            adapter.feedList.remove(feed);

        }
        // Only the last path segment is used. For example, "/sdcard/x/clip.mp4" gives "clip.mp4",
        // which becomes the S3 key suffix and later the video name posted to the server.
        File myFile = new File(uploadedPath);
        String videofileName = myFile.getName();

        String EVENTID = generalHelper.loadPreferences(Utility.EVENT_ID);

        if (InternetReachability.hasConnection(ChatApplication.this)) {
            // Only a Posting item starts transfers. Other statuses only draw the row and get click
            // handlers.
            if (feed.getUploadStatus().equals("Posting"))
            {
                try {
                    // Saved IDs are loaded first. If no thumbnail transfer is created in this run,
                    // the stored entry keeps the earlier thumbnail ID next to the new video ID.
                    observerIdVideo = uploadPrefrence.getVideoObserverIdPreference(uploadedMediaId);
                    observerIdImage = uploadPrefrence.getVideoImageObserverIdPreference(uploadedMediaId);

                    // The listener goes in with the upload, so a transfer that ends at once is still heard.
                    TransferListener videoListener = new TransferListener() {
                        @Override
                        public void onStateChanged(int id, TransferState state) {
                            if (TransferState.COMPLETED == state) {
                                try {
                                    System.out.println("Something with uploaded with video upload Done");
                                    // Video is up; write the thumbnail to a file and upload it next
                                    String thumbImageName = "thumb" + generalHelper.getCurrentTimeInTimeZone();
                                    File file = new File(filesDir, thumbImageName + ".jpg");

                                    // Writes at JPEG quality 100. With a null frame, compress
                                    // throws inside this try and the error is only logged. The
                                    // stream has already created the file, so it stays empty and
                                    // is still uploaded.
                                    try (OutputStream fOut = new FileOutputStream(file)) {
                                        surfaceBmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                                        fOut.flush();
                                    } catch (Exception e) {
                                        Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
                                    }
                                    System.out.println("Something with uploaded with uploaded thumb file name -- " + thumbImageName);
                                    // The listener goes in with the upload, so a transfer that ends at once is still heard.
                                    TransferListener thumbListener = new TransferListener() {
                                        @Override
                                        public void onStateChanged(int id, TransferState state) {
                                            // Thumbnail done: if the device is still online, the
                                            // post goes out with the frame size, the video file
                                            // name and the thumbnail file name. The server then
                                            // resolves both names under its own prefixes.
                                            if (TransferState.COMPLETED == state) {
                                                System.out.println("Something with uploaded with image upload Done");
                                                holder.uploadProgress.setVisibility(View.GONE);
                                                holder.relRetry.setVisibility(View.GONE);
                                                holder.imgDone.setVisibility(View.GONE);
                                                holder.txtStatus.setText("Uploading...");

                                                // Connectivity is checked again here, because the
                                                // video and thumbnail transfers can take long enough
                                                // for the network to drop.
                                                if (InternetReachability.hasConnection(ChatApplication.this)) {
                                                    feedPostApiCall(ChatApplication.this, finalWidth, finalHeight, "" + uploadedMediaId, uploadPrefrence, adapter, cameFrom, holder, feed, position, videofileName, thumbImageName + ".jpg");
                                                } else {
                                                    System.out.println("Something with uploaded exception -- Cancelled123");

                                                    holder.uploadProgress.setVisibility(View.GONE);
                                                    holder.relRetry.setVisibility(View.VISIBLE);
                                                    holder.txtStatus.setText("Failed");
                                                    holder.imgDone.setVisibility(View.GONE);
                                                    feed.setUploading(true);
                                                    feed.setUploadStatus("Failed");
                                                    if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                                                        apicalls.isAnyFeedVideoUploadInProgress = true;
                                                        Utility.isVideoUploading = true;
                                                    }
                                                    uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadedMediaId, false);
                                                    uploadPrefrence.changeMediaUploadPrefrence("" + uploadedMediaId, uploadedFeedType, "Failed");
                                                    generalHelper.showToastMessage(null, "No internet connection");
                                                }

                                            } else if (TransferState.CANCELED == state) {
                                                System.out.println("Something with uploaded exception -- Cancelled");
                                                generalHelper.printLog("upload_onCancel--1-- " + uploadedMediaId, "" + uploadedMediaId);


                                            } else if (TransferState.FAILED == state) {
                                                System.out.println("Something with uploaded exception -- FAiled");
                                                uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadedMediaId, false);
                                                uploadPrefrence.changeMediaUploadPrefrence("" + uploadedMediaId, uploadedFeedType, "Failed");
                                                holder.uploadProgress.setVisibility(View.GONE);
                                                holder.relRetry.setVisibility(View.VISIBLE);
                                                holder.txtStatus.setText("Failed");
                                                holder.imgDone.setVisibility(View.GONE);
                                                feed.setUploadStatus("Failed");
                                                feed.setUploading(true);
                                                if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                                                    apicalls.isAnyFeedVideoUploadInProgress = true;
                                                    Utility.isVideoUploading = true;
                                                }
                                                adapter.itemUploadedOrCancelled();
                                            }
                                        }

                                        @Override
                                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                                            // The first thumbnail progress event on a row still
                                            // showing Posting or Failed switches it to
                                            // Uploading..., with no bar and no retry.
                                            if (holder.txtStatus.getText().toString().equalsIgnoreCase("Posting") || holder.txtStatus.getText().toString().equalsIgnoreCase("Failed")) {
                                                holder.uploadProgress.setVisibility(View.GONE);
                                                holder.relRetry.setVisibility(View.GONE);
                                                holder.imgDone.setVisibility(View.GONE);
                                                holder.txtStatus.setText("Uploading...");
                                            }
                                            // Float percentage, rounded. For example, 512,000 of
                                            // 1,024,000 bytes gives 50. If the total is 0, 0/0 is
                                            // NaN and Math.round returns 0.
                                            float percentDonef = (((float) bytesCurrent / (float) bytesTotal) * 100);
                                            int percentDone = Math.round(percentDonef);
                                            System.out.println("Something with uploaded Image upload progress -- " + percentDone);
                                        }

                                        @Override
                                        public void onError(int id, Exception ex) {
                                            System.out.println("Something with uploaded with video upload exception -- image" + ex.toString());
                                            uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadedMediaId, false);
                                            uploadPrefrence.changeMediaUploadPrefrence("" + uploadedMediaId, uploadedFeedType, "Failed");
                                            holder.uploadProgress.setVisibility(View.GONE);
                                            holder.relRetry.setVisibility(View.VISIBLE);
                                            holder.txtStatus.setText("Failed");
                                            holder.imgDone.setVisibility(View.GONE);
                                            feed.setUploadStatus("Failed");
                                            feed.setUploading(true);
                                            if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                                                apicalls.isAnyFeedVideoUploadInProgress = true;
                                                Utility.isVideoUploading = true;
                                            }
                                            adapter.itemUploadedOrCancelled();
                                        }
                                    };

                                    // A saved image ID means a thumbnail transfer already
                                    // exists, so it is observed again instead of being
                                    // uploaded a second time. In that branch
                                    // transferObserverThumb is not set here, so the listener goes
                                    // only on a thumbnail transfer left from an earlier call.
                                    observerIdImage = uploadPrefrence.getVideoImageObserverIdPreference(uploadedMediaId);
                                    if (observerIdImage != -1) {
                                        obserserveForImage(observerIdImage, adapter, cameFrom, holder, feed, position);
                                        if (transferObserverThumb != null) {
                                            transferObserverThumb.setTransferListener(thumbListener);
                                        }
                                    } else {

                                        observerIdImage = uploadPrefrence.getVideoImageObserverIdPreference(uploadedMediaId);
                                        // The bucket is named explicitly. The listener is passed
                                        // with the upload, and its ID becomes the stored thumbnail
                                        // ID.
                                        transferObserverThumb = transferUtilityThumb.upload(bucketNameS3, "feed/" + EVENTID + "/videos/thumb/" + thumbImageName + ".jpg", file, new ObjectMetadata(), CannedAccessControlList.PublicRead, thumbListener);
                                        observerIdImage = transferObserverThumb.getId();
                                    }
                                    // Both current transfer IDs are written back with status
                                    // Posting, so the stored entry names the video and thumbnail
                                    // transfers of this run.
                                    uploadPrefrence.changeMediaUploadNativeVideoPrefrence(uploadedMediaId, uploadedFeedType, "Posting", observerIdVideo, observerIdImage);


                                } catch (Exception e) {
                                    // Any exception in the thumbnail stage, such as a null frame
                                    // at an earlier call, is sent to the FAILED branch below.
                                    System.out.println("Something with uploaded exception -- " + e.toString());
                                    // Handled as a failed transfer, so the row offers a retry.
                                    onStateChanged(id, TransferState.FAILED);
                                }
                            } else if (TransferState.CANCELED == state) {


                                // A cancelled video transfer is only logged. The row, flags and
                                // stored entry keep their current state.
                                System.out.println("Something with uploaded exception -- VIdeo Cancelled");
                                generalHelper.printLog("Something with uploaded upload_onCancel--1-- " + uploadedMediaId, "" + uploadedMediaId);
                            } else if (TransferState.FAILED == state) {

                                // Video transfer failed: the stored entry and the Feed become
                                // Failed, the uploading mark in preferences is cleared, and the
                                // adapter is told.
                                System.out.println("Something with uploaded exception -- VIdeo Failed");
                                uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadedMediaId, false);
                                uploadPrefrence.changeMediaUploadPrefrence("" + uploadedMediaId, uploadedFeedType, "Failed");
                                holder.uploadProgress.setVisibility(View.GONE);
                                holder.relRetry.setVisibility(View.VISIBLE);
                                holder.txtStatus.setText("Failed");
                                holder.imgDone.setVisibility(View.GONE);
                                feed.setUploadStatus("Failed");
                                feed.setUploading(true);
                                if (feed.getFeedType().equalsIgnoreCase("VIDEO")){
                                    apicalls.isAnyFeedVideoUploadInProgress = true;
                                    Utility.isVideoUploading = true;
                                }
                                adapter.itemUploadedOrCancelled();
                            }

                        }

                        @Override
                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {


                            // The percentage is only logged. This video listener does not move the
                            // row's progress bar, unlike obserserveForVideo.
                            float percentDonef = (((float) bytesCurrent / (float) bytesTotal) * 100);
                            int percentDone = Math.round(percentDonef);
                            generalHelper.printLog("Something with uploaded upload_onProgress--1-- " + uploadedMediaId, percentDone + "  --");


                        }

                        @Override
                        public void onError(int id, Exception ex) {
                            System.out.println("Something with uploaded video upload exception -- " + ex.toString());
                            uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadedMediaId, false);
                            uploadPrefrence.changeMediaUploadPrefrence("" + uploadedMediaId, uploadedFeedType, "Failed");
                            holder.uploadProgress.setVisibility(View.GONE);
                            holder.relRetry.setVisibility(View.VISIBLE);
                            holder.txtStatus.setText("Failed");
                            holder.imgDone.setVisibility(View.GONE);
                            feed.setUploadStatus("Failed");
                            feed.setUploading(true);
                            if (feed.getFeedType().equalsIgnoreCase("VIDEO")){
                                apicalls.isAnyFeedVideoUploadInProgress = true;
                                Utility.isVideoUploading = true;
                            }
                            adapter.itemUploadedOrCancelled();

                        }
                    };

                    // The key has no explicit bucket, so the utility's default bucket is used. For
                    // example, event E and clip.mp4 give feed/E/videos/clip.mp4, uploaded
                    // public-read.
                    transferObserver = transferUtility.upload("feed/" + EVENTID + "/videos/" + videofileName, new File(uploadedPath), new ObjectMetadata(), CannedAccessControlList.PublicRead, videoListener);
                    observerIdVideo = transferObserver.getId();
                    System.out.println("TRansfer Observer id not available = "+observerIdVideo);
                    // The new video ID and the current thumbnail ID (the saved one, or -1) are
                    // stored at once, so a later observe call can find the running video transfer.
                    uploadPrefrence.changeMediaUploadNativeVideoPrefrence(uploadedMediaId, uploadedFeedType, "Posting", observerIdVideo, observerIdImage);
                    // A non-null observer marks the stored entry as uploading. A null observer is
                    // handled like a failed start, with retry offered.
                    if (transferObserver != null) {
                        uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadedMediaId, true);
                    } else {
                        uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadedMediaId, false);
                        uploadPrefrence.changeMediaUploadPrefrence("" + uploadedMediaId, uploadedFeedType, "Failed");
                        holder.uploadProgress.setVisibility(View.GONE);
                        holder.relRetry.setVisibility(View.VISIBLE);
                        holder.txtStatus.setText("Failed");
                        holder.imgDone.setVisibility(View.GONE);
                        feed.setUploadStatus("Failed");
                        feed.setUploading(true);
                        if (feed.getFeedType().equalsIgnoreCase("VIDEO")){
                            apicalls.isAnyFeedVideoUploadInProgress = true;
                            Utility.isVideoUploading = true;
                        }

                    }
                } catch (Exception e) {
                    // An exception while starting abandons the upload: the row is removed, the
                    // stored entry deleted as Cancelled, and the flags cleared. A transfer
                    // failure, by contrast, keeps a Failed row.
                    e.printStackTrace();
                    holder.uploadProgress.setVisibility(View.GONE);
                    holder.relRetry.setVisibility(View.GONE);
                    holder.imgDone.setVisibility(View.GONE);
                    holder.txtStatus.setText("Cancelled");
                    adapter.feedList.remove(position);
                    if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                        apicalls.isAnyFeedVideoUploadInProgress = false;
                        Utility.isVideoUploading = false;
                    }
                    uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadedMediaId, false);
                    uploadPrefrence.deleteMediaUploadPreference("" + uploadedMediaId, uploadedFeedType, "Cancelled");
                    adapter.removeUploadingItem(position, "", "");
                    System.out.println("Something with video upload exception -- " + e.getMessage());
                }
            }
        } else {
            // Offline: the item becomes Failed with retry, the flags stay true for VIDEO, and the
            // stored entry is marked Failed.
            System.out.println("Internet connection not available");
            holder.uploadProgress.setVisibility(View.GONE);
            holder.relRetry.setVisibility(View.VISIBLE);
            holder.txtStatus.setText("Failed");
            holder.imgDone.setVisibility(View.GONE);
            feed.setUploading(true);
            feed.setUploadStatus("Failed");
            if (feed.getFeedType().equalsIgnoreCase("VIDEO")){
                apicalls.isAnyFeedVideoUploadInProgress = true;
                Utility.isVideoUploading = true;
            }
            uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadedMediaId, false);
            uploadPrefrence.changeMediaUploadPrefrence("" + uploadedMediaId, uploadedFeedType, "Failed");
            generalHelper.showToastMessage(null, "No internet connection");

        }
        // Unlike the photo retry, this also writes Posting and the uploading mark to the stored
        // entry before rebinding. The stored entry then matches the Feed before the row is
        // redrawn.
        holder.txtRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feed.setUploadStatus("Posting");
                if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                    apicalls.isAnyFeedVideoUploadInProgress = true;
                    Utility.isVideoUploading = true;
                }
                feed.setUploading(true);
                uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadedMediaId, true);
                uploadPrefrence.changeMediaUploadPrefrence("" + uploadedMediaId, uploadedFeedType, "Posting");
                adapter.notifyItemChanged(position);
            }
        });
        // Deletes the local video and removes the row and the stored entry. A running S3 transfer
        // is not cancelled by this listener.
        holder.imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(uploadedPath);
                if (file.exists())
                    file.delete();
                holder.uploadProgress.setVisibility(View.GONE);
                holder.relRetry.setVisibility(View.GONE);
                holder.imgDone.setVisibility(View.GONE);
                holder.txtStatus.setText("Cancelled");
                if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                    apicalls.isAnyFeedVideoUploadInProgress = false;
                    Utility.isVideoUploading = false;
                }

                adapter.feedList.remove(position);
                uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadedMediaId, false);
                uploadPrefrence.deleteMediaUploadPreference("" + uploadedMediaId, uploadedFeedType, "Cancelled");
                adapter.removeUploadingItem(position, "", "");

            }
        });


    }

    /**
     * Final stage of a feed video: posts the video and thumbnail file names, with the frame size,
     * info and hashtags, to create_feed. The reply then settles the row. It writes the shared
     * bodyParameterClass field, which its callbacks read again when they run.
     */
    public void feedPostApiCall(final Context context, final int width, final int height, final String uploadId,
                                final UploadPrefrence uploadPrefrence, final AllEventFeedAdapter allEventFeedAdapter,
                                final String cameFrom,
                                final AllEventFeedAdapter.MyViewHolder holder,
                                final Feed feedObject, final int position, String videoName, String thumbImageName) {

        // Replaces the shared field, so any earlier post still waiting for a reply now reads this
        // post's feedType in its callbacks.
        bodyParameterClass = new BodyParameterClass(generalHelper);
        // Width and height are sent as decimal strings. For a 512 × 384 frame, width is "512" and
        // height is "384". A missing frame sends "0" and "0".
        bodyParameterClass.width = "" + width;
        bodyParameterClass.height = "" + height;
        bodyParameterClass.feedType = feedObject.getFeedType().toUpperCase();
        // Both type fields are upper-cased, so "video" and "youtube" are sent as "VIDEO" and
        // "YOUTUBE".
        bodyParameterClass.video_sub_type = feedObject.getVideoSubType().toUpperCase();
        // Only file names are sent, such as "thumb12345.jpg" and "clip.mp4". The S3 key prefixes
        // used for the transfers are not part of the body.
        bodyParameterClass.imageUrl = thumbImageName;
        bodyParameterClass.video = videoName;
        ArrayList<String> finalSelectedStringsList = new ArrayList<String>();
        /** grabbing hash tags from info */
        if (feedObject.getInfo() != null && !feedObject.getInfo().trim().isEmpty()) {
            finalSelectedStringsList.addAll(generalHelper.getHashTagsFromString(feedObject.getInfo()));
        }

        String commaSeperatedSortedCustomTagList = "";
        try {
            /** get custom tags from feed body */
            if (finalSelectedStringsList.size() > 0) {
                /** generate comma seperated list */
                commaSeperatedSortedCustomTagList = TextUtils.join(",", finalSelectedStringsList);
                /** remove "#" symbol from list */
                commaSeperatedSortedCustomTagList = commaSeperatedSortedCustomTagList.replace("#", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        /** if not empty update custom_tag field of body param class*/
        if (!commaSeperatedSortedCustomTagList.isEmpty()) {
            bodyParameterClass.custom_tag = commaSeperatedSortedCustomTagList;
        }

        bodyParameterClass.info = feedObject.getInfo();

        final String video_file_path = feedObject.getMediaPath();


        // Created once with the context of the first caller and reused for every later post.
        if (allApiCalls == null) {
            allApiCalls = new AllApiCalls(context);
        }

        if (InternetReachability.hasConnection(context)) {
            // Posts the body to create_feed. onSuccess gets the parsed reply, and onError gets
            // only a string.
            allApiCalls.mainResonseApiCall(null, "create_feed", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(final MainResponse response) {
                    if (response != null) {
                        if (response.getStatus() != null && response.getStatus() == 200) {

                            //if feed is in manual moderation then cancel this
                            if (response.getIs_moderated() != null && response.getIs_moderated().equals("YES")) {
                                // A moderated video is removed from the list at once. Its stored
                                // entry is first set to Posted and then deleted, and the shared
                                // in-progress flag is cleared.
                                holder.uploadProgress.setVisibility(View.GONE);
                                holder.relRetry.setVisibility(View.GONE);
                                holder.imgDone.setVisibility(View.GONE);
                                holder.txtStatus.setText("Cancelled");

                                feedObject.setUploading(false);
                                allEventFeedAdapter.feedList.remove(position);
                                allEventFeedAdapter.removeUploadingItem(position, response.getStatus().toString(), response.getMessage());
                                uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadId, false);
                                uploadPrefrence.changeMediaUploadPrefrence("" + uploadId, feedObject.getFeedType(), "Posted");
                                uploadPrefrence.deleteMediaUploadPreference(uploadId, bodyParameterClass.feedType, "Posted");
                                AllApiCalls.isAnyFeedVideoUploadInProgress = false;
                            } else {
                                // Published: the done icon shows, both VIDEO flags are cleared,
                                // and the stored entry is marked Posted and no longer uploading.
                                holder.uploadProgress.setVisibility(View.GONE);
                                holder.relRetry.setVisibility(View.GONE);
                                holder.imgDone.setVisibility(View.VISIBLE);
                                holder.txtStatus.setText("Posted Successfully");
                                if (feedObject.getFeedType().equalsIgnoreCase("VIDEO")) {
                                    Utility.isVideoUploading = false;
                                    AllApiCalls.isAnyFeedVideoUploadInProgress = false;
                                }
                                uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadId, false);
                                uploadPrefrence.changeMediaUploadPrefrence("" + uploadId, feedObject.getFeedType(), "Posted");

                                // Server fields replace local ones only when present. This flow
                                // also takes the server's video and imageUrl, and counts default
                                // to "0".
                                if (response.getData() != null) {
                                    Data data = response.getData();
                                    if (data.getImage() != null) {
                                        feedObject.setImage(data.getImage());
                                    }

                                    if (data.getSlotid() != null) {
                                        feedObject.setId(data.getSlotid());
                                    }

                                    if (data.getFeedType() != null) {
                                        feedObject.setFeedType(data.getFeedType());
                                    }

                                    if (data.getUserId() != null) {
                                        feedObject.setUser_id(data.getUserId());
                                    }

                                    if (data.getVideoSubType() != null) {
                                        feedObject.setVideoSubType(data.getVideoSubType());
                                    }

                                    if (data.getVideo() != null) {
                                        feedObject.setVideo(data.getVideo());
                                    }

                                    if (data.getImageUrl() != null) {
                                        feedObject.setImageUrl(data.getImageUrl());
                                    }


                                    // The author block is built from the logged-in user's stored
                                    // profile, as in the photo flow.
                                    UserId userId = new UserId();
                                    userId.setFirstName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME));
                                    userId.setLastName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME));
                                    userId.setId(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                                    userId.setUserId(feedObject.getUser_id());
                                    ProfilePictures profilePictures = new ProfilePictures();
                                    profilePictures.setOrignal(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));
                                    profilePictures.setThumb(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB));
                                    userId.setProfilePictures(profilePictures);
                                    userId.setOrganisationName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_ORGANISATION_NAME));
                                    feedObject.setUserId(userId);

                                    if (data.getInfo() != null) {
                                        feedObject.setInfo(data.getInfo());
                                    }

                                    if (data.getLocalCreatedAt() != null) {
                                        feedObject.setLocalCreatedAt(data.getLocalCreatedAt());
                                    }

                                    if (data.getCommentCount() != null) {
                                        feedObject.setCommentCount(data.getCommentCount());
                                    } else {
                                        feedObject.setCommentCount("0");
                                    }

                                    if (data.getLikes() != null) {
                                        feedObject.setLikes(data.getLikes());
                                    } else {
                                        feedObject.setLikes("0");
                                    }

                                    if (data.getFeedType() != null) {
                                        feedObject.setFeedType(data.getFeedType());
                                    }
                                }

                                // Deleted using the upper-cased type from bodyParameterClass,
                                // which the earlier Posted change did not use.
                                uploadPrefrence.deleteMediaUploadPreference(uploadId, bodyParameterClass.feedType, "Posted");
                                feedObject.setUploadStatus("Posted");
                                feedObject.setUploading(false);
                                // The local video is deleted only after the server accepted the
                                // post. Until then a retry still has the file to send.
                                File f = new File(video_file_path);
                                if (f.exists()) {
                                    Log.e("Deleted file path", " filePath+.." + video_file_path);
                                    f.delete();
                                }
                                // After 700 ms the adapter swaps in the posted item.
                                // AllEventFeedFragment is told unless the post came from AllFeed,
                                // and VideosEventFeedFragment unless it came from VIDEO. For
                                // example, cameFrom "AllFeed" notifies only the video tab.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        allEventFeedAdapter.addUploadedItemLogic(true, position, feedObject, response.getStatus().toString(), response.getMessage());
                                        if (!cameFrom.equals("AllFeed") && AllEventFeedFragment.notifyFragmentWithPost != null) {
                                            AllEventFeedFragment.notifyFragmentWithPost.notifyWithPost(feedObject);
                                        }

                                        if (!cameFrom.equals("VIDEO") && bodyParameterClass.feedType.equals("VIDEO") && VideosEventFeedFragment.notifyFragmentWithPost != null) {
                                            VideosEventFeedFragment.notifyFragmentWithPost.notifyWithPost(feedObject);
                                        }
                                    }
                                }, 700);
                            }

                        } else {
                            // A reply with a non-200 status leaves a Failed row with retry. For
                            // VIDEO, the shared in-progress flag is set.
                            holder.uploadProgress.setVisibility(View.GONE);
                            holder.relRetry.setVisibility(View.VISIBLE);
                            holder.txtStatus.setText("Failed");
                            holder.imgDone.setVisibility(View.GONE);
                            if (feedObject.getFeedType().equalsIgnoreCase("VIDEO")) {
                                AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                            }
                            uploadPrefrence.changeMediaUploadPrefrence(uploadId, bodyParameterClass.feedType, "Failed");
                            feedObject.setUploading(true);
                            feedObject.setUploadStatus("Failed");
                            allEventFeedAdapter.itemUploadedOrCancelled();

                            // Only 401 differs: it opens the logout dialog with the server
                            // message. 400, 410 and every other code show the message as a toast.
                            // With no message, nothing is shown.
                            if (response.getStatus() != null) {
                                String responseStatus = "" + response.getStatus();
                                if (response.getMessage() != null) {
                                    String responseMessage = "" + response.getMessage();
                                    if (responseStatus.equalsIgnoreCase("400")) {
                                        generalHelper.showToastMessage(null, responseMessage);
                                    } else if (responseStatus.equalsIgnoreCase("401")) {
                                        generalHelper.openUpdateAppOrLogoutDialog(context, "", "logout", R.drawable.logout_icon,
                                                context.getResources().getString(R.string.logout_title), responseMessage, context.getResources().getString(R.string.login), false);
                                    } else if (responseStatus.equalsIgnoreCase("410")) {
                                        generalHelper.showToastMessage(null, responseMessage);
                                    } else {
                                        generalHelper.showToastMessage(null, responseMessage);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    holder.uploadProgress.setVisibility(View.GONE);
                    holder.relRetry.setVisibility(View.VISIBLE);
                    holder.txtStatus.setText("Failed");
                    holder.imgDone.setVisibility(View.GONE);
                    if (feedObject.getFeedType().equalsIgnoreCase("VIDEO")) {
                        AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                    }
                    feedObject.setUploading(true);
                    feedObject.setUploadStatus("Failed");
                    uploadPrefrence.changeMediaUploadPrefrence("" + uploadId, bodyParameterClass.feedType, "Failed");
                }
            });
        } else {
            // Offline at post time: the same Failed state as onError, plus a toast.
            holder.uploadProgress.setVisibility(View.GONE);
            holder.relRetry.setVisibility(View.VISIBLE);
            holder.txtStatus.setText("Failed");
            holder.imgDone.setVisibility(View.GONE);
            if (feedObject.getFeedType().equalsIgnoreCase("VIDEO")) {
                AllApiCalls.isAnyFeedVideoUploadInProgress = true;
            }
            feedObject.setUploading(true);
            feedObject.setUploadStatus("Failed");
            uploadPrefrence.changeMediaUploadPrefrence("" + uploadId, bodyParameterClass.feedType, "Failed");

            generalHelper.showToastMessage(null, "No internet connection.");
        }
    }

    /**
     * Gets the upload notification config.
     *
     * @param uploadId       the upload ID
     * @param notificationID the request code for the notification intents
     * @param messageText    the text for notification
     * @return upload notification configuration
     */
    protected UploadNotificationConfig getNotificationConfig(String uploadId,
                                                             int notificationID,
                                                             String messageText) {

        // One config is used for all statuses. The title is messageText, for example "Posting".
        // Each status has its own message, icon and colour. Tapping clears the notification.
        UploadNotificationConfig config = new UploadNotificationConfig();

        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later. notificationID is
        // used as the request code, so calls with the same ID share one PendingIntent, updated by
        // FLAG_UPDATE_CURRENT.
        PendingIntent goBackIntent = PendingIntent.getActivity(ChatApplication.this,
                notificationID, new Intent(),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        config.setTitleForAllStatuses(messageText)
                .setRingToneEnabled(true)
                .setClickIntentForAllStatuses(goBackIntent)
                .setClearOnActionForAllStatuses(true);


        config.getProgress().message = getResources().getString(R.string.uploading);
        config.getProgress().iconResourceID = R.drawable.ic_upload;
        config.getProgress().iconColorResourceID = Color.BLUE;


        // The progress notification gets a cancel button. Its PendingIntent comes from
        // NotificationActions, built from notificationID and uploadId.
        config.getProgress().actions.add(new UploadNotificationAction(
                R.drawable.ic_cancelled,
                getResources().getString(R.string.cancel_upload),
                NotificationActions.getCancelUploadAction(this, notificationID, uploadId)
        ));

        // Completed, error and cancelled states each take their text from string resources and a
        // fixed colour.
        config.getCompleted().message = getResources().getString(R.string.upload_success);
        config.getCompleted().iconResourceID = R.drawable.ic_upload_success;
        config.getCompleted().iconColorResourceID = Color.GREEN;

        config.getError().message = getResources().getString(R.string.upload_error);
        config.getError().iconResourceID = R.drawable.ic_upload_error;
        config.getError().iconColorResourceID = Color.RED;

        config.getCancelled().message = getResources().getString(R.string.upload_cancelled);
        config.getCancelled().iconResourceID = R.drawable.ic_cancelled;
        config.getCancelled().iconColorResourceID = Color.YELLOW;

        return config;
    }


    /**
     * Reattaches to a thumbnail transfer from an earlier run and, when it completes, posts the
     * feed with the S3 key's file name. If the ID matches no transfer, nothing changes and the row
     * stays as drawn. The lookup uses transferUtility.
     */
    public void obserserveForImage(final int notificationId, final AllEventFeedAdapter allEventFeedAdapter, final String cameFrom, final AllEventFeedAdapter.MyViewHolder holder,
                                   final Feed feedObject, final int position) {
        final String uploadId = feedObject.getUploadId();
        String videoFilePath = feedObject.getMediaPath();
        final String feedType = feedObject.getFeedType();

        final UploadPrefrence uploadPrefrence = new UploadPrefrence(this);


        // A MINI_KIND frame gives the width and height for the post. If no frame can be made, both
        // are 0.
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoFilePath, MediaStore.Video.Thumbnails.MINI_KIND);

        int m_selectedHeight = 0;
        int m_selectedWidth = 0;

        if (thumb != null) {
            m_selectedHeight = thumb.getHeight();
            m_selectedWidth = thumb.getWidth();
        }


        final String videofileName = new File(videoFilePath).getName();

        // The stored ID is looked up in the transfer database. Null means the transfer is unknown,
        // and nothing else in this method runs.
        final TransferObserver transferObserver = transferUtility.getTransferById(notificationId);

        if (transferObserver != null) {
            // A found transfer marks the stored entry as uploading and shows the row as Posting,
            // with the progress bar visible.
            uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadId, true);

            holder.uploadProgress.setVisibility(View.VISIBLE);
            holder.relRetry.setVisibility(View.GONE);
            holder.txtStatus.setText("Posting");

            if (feedObject.getFeedType().equalsIgnoreCase("VIDEO")) {
                AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                Utility.isVideoUploading = true;
            }

            final int finalM_selectedWidth = m_selectedWidth;
            final int finalM_selectedHeight = m_selectedHeight;

            final Context context = this;

            transferObserver.setTransferListener(new TransferListener() {

                @Override
                public void onStateChanged(int id, TransferState state) {
                    if (TransferState.COMPLETED == state) {
                        System.out.println("Something with uploaded with image upload Done");


                        holder.uploadProgress.setVisibility(View.GONE);
                        holder.relRetry.setVisibility(View.GONE);
                        holder.imgDone.setVisibility(View.GONE);
                        holder.txtStatus.setText("Uploading...");

                        if (InternetReachability.hasConnection(context)) {
                            // The thumbnail name is taken from the transfer's key. For example,
                            // feed/E/videos/thumb/thumb12345.jpg gives thumb12345.jpg.
                            feedPostApiCall(context, finalM_selectedWidth, finalM_selectedHeight, "" + uploadId, uploadPrefrence, allEventFeedAdapter, cameFrom, holder, feedObject, position, videofileName, new File(transferObserver.getKey()).getName());
                        } else {
                            System.out.println("Something with uploaded exception -- Cancelled123");

                            holder.uploadProgress.setVisibility(View.GONE);
                            holder.relRetry.setVisibility(View.VISIBLE);
                            holder.txtStatus.setText("Failed");
                            holder.imgDone.setVisibility(View.GONE);
                            feedObject.setUploading(true);
                            feedObject.setUploadStatus("Failed");
                            if (feedObject.getFeedType().equalsIgnoreCase("VIDEO")) {
                                AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                                Utility.isVideoUploading = true;
                            }
                            uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadId, false);
                            uploadPrefrence.changeMediaUploadPrefrence("" + uploadId, feedType, "Failed");

                            generalHelper.showToastMessage(null, "No internet connection");
                        }

                    } else if (TransferState.CANCELED == state) {
                        //Upload Cancelled for manual cancellation
                        System.out.println("Something with uploaded exception -- Cancelled");

                        // Unlike the thumbnail listener in uploadVideo, a cancel here removes the
                        // row, clears the flags and deletes the stored entry.
                        holder.uploadProgress.setVisibility(View.GONE);
                        holder.relRetry.setVisibility(View.GONE);
                        holder.imgDone.setVisibility(View.GONE);
                        holder.txtStatus.setText("Cancelled");
                        if (feedObject.getFeedType().equalsIgnoreCase("VIDEO")) {
                            AllApiCalls.isAnyFeedVideoUploadInProgress = false;
                            Utility.isVideoUploading = false;
                        }
                        allEventFeedAdapter.feedList.remove(position);
                        uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadId, false);
                        uploadPrefrence.deleteMediaUploadPreference("" + uploadId, feedType, "Cancelled");
                        allEventFeedAdapter.removeUploadingItem(position, "", "");

                        generalHelper.printLog("upload_onCancel--1-- " + uploadId, "" + uploadId);

                    } else if (TransferState.FAILED == state) {
                        System.out.println("Something with uploaded exception -- FAiled");
                        uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadId, false);
                        uploadPrefrence.changeMediaUploadPrefrence("" + uploadId, feedType, "Failed");
                        holder.uploadProgress.setVisibility(View.GONE);
                        holder.relRetry.setVisibility(View.VISIBLE);
                        holder.txtStatus.setText("Failed");
                        holder.imgDone.setVisibility(View.GONE);
                        if (feedObject.getFeedType().equalsIgnoreCase("VIDEO")) {
                            AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                            Utility.isVideoUploading = true;
                        }
                        feedObject.setUploadStatus("Failed");
                        feedObject.setUploading(true);
                        allEventFeedAdapter.itemUploadedOrCancelled();
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    // Percentage of bytes sent, rounded, and only logged. A total of 0 gives NaN,
                    // which rounds to 0.
                    int percentTransferred = Math.round(((float) bytesCurrent / (float) bytesTotal) * 100);
                    System.out.println("Something with uploaded Image upload progress -- " + percentTransferred);
                }

                @Override
                public void onError(int id, Exception ex) {
                    System.out.println("Something with uploaded with video upload exception -- image" + ex.toString());
                    uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadId, false);
                    uploadPrefrence.changeMediaUploadPrefrence("" + uploadId, feedType, "Failed");
                    holder.uploadProgress.setVisibility(View.GONE);
                    holder.relRetry.setVisibility(View.VISIBLE);
                    holder.txtStatus.setText("Failed");
                    holder.imgDone.setVisibility(View.GONE);
                    if (feedObject.getFeedType().equalsIgnoreCase("VIDEO")) {
                        AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                        Utility.isVideoUploading = true;
                    }
                    feedObject.setUploadStatus("Failed");
                    feedObject.setUploading(true);
                    allEventFeedAdapter.itemUploadedOrCancelled();
                }
            });
        }
    }

    /**
     * Resumes a stored video transfer by ID and continues the chain: when it completes, a new
     * thumbnail is written and uploaded, then feedPostApiCall runs. Its progress drives the row's
     * bar. The listener is set after resume, so a state reached before that line is not delivered
     * to it.
     */
    public void obserserveForVideo(int observerId_all, AllEventFeedAdapter allEventFeedAdapter, String cameFrom, final AllEventFeedAdapter.MyViewHolder holder, final Feed feed, final int adapterPosition) {
        String uploadId = feed.getUploadId();
        String feedPath = feed.getMediaPath();
        final String type = feed.getFeedType();
        final UploadPrefrence uploadPrefrence = new UploadPrefrence(ChatApplication.this);
        // The frame gives the width and height for the post and is written as the thumbnail. Both
        // sizes stay 0 if no frame can be made.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(feedPath, MediaStore.Images.Thumbnails.MINI_KIND);

        int videoImagebitmapheight = 0, videoImagebitwidth = 0;

        if (bitmap != null) {
            int videoImagebitmapwidth = bitmap.getWidth();
            videoImagebitmapheight = bitmap.getHeight();
            videoImagebitwidth = videoImagebitmapwidth;
        }

        final int videoImagebitmapheight1 = videoImagebitmapheight;
        final int videoImagebitwidth1 = videoImagebitwidth;
        final String videofileName = new File(feedPath).getName();
        final String EVENTID = generalHelper.loadPreferences(Utility.EVENT_ID);
        // resume restarts the paused or failed transfer with this ID in transferUtility. The
        // returned observer is used right away.
        TransferObserver transferObserver = transferUtility.resume(observerId_all);
        // The stored entry is marked uploading and the VIDEO flags set before any callback. The
        // row shows Posting with the bar.
        uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadId, true);
        holder.uploadProgress.setVisibility(View.VISIBLE);
        holder.relRetry.setVisibility(View.GONE);
        holder.txtStatus.setText("Posting");
        if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
            AllApiCalls.isAnyFeedVideoUploadInProgress = true;
            Utility.isVideoUploading = true;
        }
        transferObserver.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                if (TransferState.COMPLETED == state) {
                    try {
                        System.out.println("Something with uploaded with video upload Done");
                        // A new timestamped thumbnail name is made on every completion. For
                        // example, a time value of 12345 gives thumb12345.jpg in filesDir.
                        String thumbId = "thumb" + generalHelper.getCurrentTimeInTimeZone();
                        File outFile = new File(filesDir, thumbId + ".jpg");
                        try (OutputStream outStream = new FileOutputStream(outFile)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                            outStream.flush();
                            outStream.close();
                        } catch (Exception o) {
                            Log.e(this.getClass().getSimpleName(), "Error writing bitmap", o);
                        }
                        System.out.println("Something with uploaded with uploaded thumb file name -- " + thumbId);
                        // The saved thumbnail ID is read, but the new transfer's ID replaces it
                        // below before anything is stored.
                        observerIdImage = uploadPrefrence.getVideoImageObserverIdPreference(uploadId);
                        final String thumbId1 = thumbId;
                        // The listener goes in with the upload, so a transfer that ends at once is still heard.
                        TransferListener thumbListener = new TransferListener() {
                            @Override
                            public void onStateChanged(int id, TransferState state) {
                                if (TransferState.COMPLETED == state) {
                                    System.out.println("Something with uploaded with image upload Done");
                                    holder.uploadProgress.setVisibility(View.GONE);
                                    holder.relRetry.setVisibility(View.GONE);
                                    holder.imgDone.setVisibility(View.GONE);
                                    holder.txtStatus.setText("Uploading...");
                                    // Online after the thumbnail finished: post with the frame
                                    // size, video file name and thumbnail file name.
                                    if (InternetReachability.hasConnection(ChatApplication.this)) {
                                        feedPostApiCall(ChatApplication.this, videoImagebitwidth1, videoImagebitmapheight1,
                                                "" + uploadId, uploadPrefrence, allEventFeedAdapter, cameFrom, holder, feed, adapterPosition,
                                                videofileName, thumbId1 + ".jpg");
                                    } else {
                                        System.out.println("Something with uploaded exception -- Cancelled123");
                                        holder.uploadProgress.setVisibility(View.GONE);
                                        holder.relRetry.setVisibility(View.VISIBLE);
                                        holder.txtStatus.setText("Failed");
                                        holder.imgDone.setVisibility(View.GONE);
                                        feed.setUploading(true);
                                        feed.setUploadStatus("Failed");
                                        if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                                            AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                                            Utility.isVideoUploading = true;
                                        }
                                        uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadId, false);
                                        uploadPrefrence.changeMediaUploadPrefrence("" + uploadId, type, "Failed");
                                        generalHelper.showToastMessage(null, "No internet connection");
                                    }
                                } else if (TransferState.CANCELED == state) {
                                    // A cancelled thumbnail transfer removes the row, clears the
                                    // flags and deletes the stored entry as Cancelled.
                                    System.out.println("Something with uploaded exception -- Cancelled");
                                    holder.uploadProgress.setVisibility(View.GONE);
                                    holder.relRetry.setVisibility(View.GONE);
                                    holder.imgDone.setVisibility(View.GONE);
                                    holder.txtStatus.setText("Cancelled");
                                    if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                                        AllApiCalls.isAnyFeedVideoUploadInProgress = false;
                                        Utility.isVideoUploading = false;
                                    }
                                    allEventFeedAdapter.feedList.remove(adapterPosition);
                                    uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadId, false);
                                    uploadPrefrence.deleteMediaUploadPreference("" + uploadId, type, "Cancelled");
                                    allEventFeedAdapter.removeUploadingItem(adapterPosition, "", "");
                                    generalHelper.printLog("upload_onCancel--1-- " + uploadId, uploadId + "");
                                } else if (TransferState.FAILED == state) {
                                    System.out.println("Something with uploaded exception -- FAiled");
                                    uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadId, false);
                                    uploadPrefrence.changeMediaUploadPrefrence("" + uploadId, type, "Failed");
                                    holder.uploadProgress.setVisibility(View.GONE);
                                    holder.relRetry.setVisibility(View.VISIBLE);
                                    holder.txtStatus.setText("Failed");
                                    holder.imgDone.setVisibility(View.GONE);
                                    if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                                        AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                                        Utility.isVideoUploading = true;
                                    }
                                    feed.setUploadStatus("Failed");
                                    feed.setUploading(true);
                                    allEventFeedAdapter.itemUploadedOrCancelled();
                                }
                            }

                            @Override
                            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                                // Percentage for the thumbnail, only logged. Integer-by-long
                                // division is done in float, so 1 of 3 bytes gives 33.
                                int percentage = Math.round(((float) bytesCurrent / bytesTotal) * 100);
                                System.out.println("Something with uploaded Image upload progress -- " + percentage);
                            }

                            @Override
                            public void onError(int id, Exception ex) {
                                System.out.println("Something with uploaded with video upload exception -- image" + ex.toString());
                                uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadId, false);
                                uploadPrefrence.changeMediaUploadPrefrence("" + uploadId, type, "Failed");
                                holder.uploadProgress.setVisibility(View.GONE);
                                holder.relRetry.setVisibility(View.VISIBLE);
                                holder.txtStatus.setText("Failed");
                                holder.imgDone.setVisibility(View.GONE);
                                if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                                    AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                                    Utility.isVideoUploading = true;
                                }
                                feed.setUploadStatus("Failed");
                                feed.setUploading(true);
                                allEventFeedAdapter.itemUploadedOrCancelled();
                            }
                        };
                        // The thumbnail goes to a separate TransferUtility under
                        // feed/<eventId>/videos/thumb/ with public-read access. Its listener above
                        // runs the feed post only after this second upload completes.
                        TransferObserver transferObserver = transferUtilityThumb.upload(bucketNameS3,
                                "feed/" + EVENTID + "/videos/thumb/"
                                        + thumbId + ".jpg", outFile, new ObjectMetadata(), CannedAccessControlList.PublicRead, thumbListener);
                        // The new thumbnail ID is stored next to observerId_all, the resumed video
                        // ID, with status Posting.
                        observerIdImage = transferObserver.getId();
                        uploadPrefrence.changeMediaUploadNativeVideoPrefrence(uploadId, type, "Posting", observerId_all, observerIdImage);
                    } catch (Exception o) {
                        // An exception in this stage is only logged. The row keeps showing
                        // Uploading... or Posting, and nothing is retried.
                        System.out.println("Something with uploaded exception -- " + o.toString());
                    }
                } else if (TransferState.CANCELED == state) {
                    // A cancelled video transfer removes the row and deletes the stored entry, and
                    // the VIDEO flags are cleared.
                    System.out.println("Something with uploaded exception -- VIdeo Cancelled");
                    holder.uploadProgress.setVisibility(View.GONE);
                    holder.relRetry.setVisibility(View.GONE);
                    holder.imgDone.setVisibility(View.GONE);
                    holder.txtStatus.setText("Cancelled");
                    if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                        AllApiCalls.isAnyFeedVideoUploadInProgress = false;
                        Utility.isVideoUploading = false;
                    }
                    allEventFeedAdapter.feedList.remove(adapterPosition);
                    uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadId, false);
                    uploadPrefrence.deleteMediaUploadPreference("" + uploadId, type, "Cancelled");
                    allEventFeedAdapter.removeUploadingItem(adapterPosition, "", "");
                    generalHelper.printLog("Something with uploaded upload_onCancel--1-- " + uploadId, uploadId + "");
                } else if (TransferState.FAILED == state) {
                    System.out.println("Something with uploaded exception -- VIdeo Failed");
                    uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadId, false);
                    uploadPrefrence.changeMediaUploadPrefrence("" + uploadId, type, "Failed");
                    holder.uploadProgress.setVisibility(View.GONE);
                    holder.relRetry.setVisibility(View.VISIBLE);
                    holder.txtStatus.setText("Failed");
                    holder.imgDone.setVisibility(View.GONE);
                    if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                        AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                        Utility.isVideoUploading = true;
                    }
                    feed.setUploadStatus("Failed");
                    feed.setUploading(true);
                    allEventFeedAdapter.itemUploadedOrCancelled();
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // The bar follows the video's progress. For example, 3 of 4 MB gives 75. At 100
                // the bar hides and the text reads Uploading... while the thumbnail stage runs.
                int percentage = Math.round(((float) bytesCurrent / bytesTotal) * 100);
                Log.d("Something uploadpercent", "" + percentage);
                holder.uploadProgress.setProgress((percentage));
                generalHelper.printLog("Something with uploaded upload_onProgress--1-- " + uploadId, percentage + "  --");
                if (percentage == 100) {
                    holder.uploadProgress.setVisibility(View.GONE);
                    holder.relRetry.setVisibility(View.GONE);
                    holder.imgDone.setVisibility(View.GONE);
                    holder.txtStatus.setText("Uploading...");
                }
            }

            @Override
            public void onError(int id, Exception ex) {
                System.out.println("Something with uploaded video upload exception -- " + ex.toString());
                uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadId, false);
                uploadPrefrence.changeMediaUploadPrefrence("" + uploadId, type, "Failed");
                holder.uploadProgress.setVisibility(View.GONE);
                holder.relRetry.setVisibility(View.VISIBLE);
                holder.txtStatus.setText("Failed");
                holder.imgDone.setVisibility(View.GONE);
                if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                    AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                    Utility.isVideoUploading = true;
                }
                feed.setUploadStatus("Failed");
                feed.setUploading(true);
                allEventFeedAdapter.itemUploadedOrCancelled();
            }
        });
    }

    /**
     * Stores the fixed event ID, organiser ID and API key used by the socket payloads and request
     * bodies. Any earlier values in those three keys are replaced.
     */
    private void saveEventData() {
        generalHelper.savePreferences(Utility.EVENT_ID,"1044");
        generalHelper.savePreferences(Utility.ORGANIZER_ID,"136111");
        generalHelper.savePreferences(Utility.API_KEY,"YOUR_API_KEY");
    }

    // Uploads a contest video, then its thumbnail, then posts the entry; keeps the feed row in step.
    public void uploadContestVideo(final EntryContestAdapter entryContestAdapter, final String cameFrom,
                          final EntryContestAdapter.MyViewHolder holder, final Feed feed, final int position) {

        // Sets up the transfer utilities, filesDir and the bucket. The contest chain below uses
        // the same utilities as feed videos.
        configureAmazon();

        String uploadId = feed.getUploadId();
        String mediaUrl = feed.getMediaPath();
        final String feedType = feed.getFeedType();
        final String contestId = feed.getContestId();

        final UploadContestPrefrence uploadContestPrefrence = new UploadContestPrefrence(this);

        // The frame is final so the thumbnail stage can write it later. Its size gives width and
        // height, which are 0 when no frame can be made.
        final Bitmap thmbBitmap = ThumbnailUtils.createVideoThumbnail(mediaUrl, MediaStore.Video.Thumbnails.MINI_KIND);
        final int finalWidth;
        final int finalHeight;
        if (thmbBitmap != null) {
            finalWidth = thmbBitmap.getWidth();
            finalHeight = thmbBitmap.getHeight();
        } else {
            finalWidth = 0;
            finalHeight = 0;
        }

        holder.txtRetry.setTypeface(generalHelper.fontTypeFace(Utility.MEDIUM_FONT));
        holder.txtStatus.setTypeface(generalHelper.fontTypeFace(Utility.MEDIUM_FONT));

        // Color.parseColor throws for a missing or malformed EVENT_COLOR, before any transfer
        // starts.
        holder.txtRetry.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        holder.imgCancel.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        holder.imgDone.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.uploadProgress.setProgressTintList(ColorStateList.valueOf(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
        }

        // Its return value is discarded. The flags below are set through static access.
        AllApiCalls.singleInstance(ChatApplication.this);

        //check uploading status
        if (feed.getUploadStatus().equals("Failed")) {
            // Failed and Posting keep both VIDEO flags true, and Posted and Cancelled clear them,
            // as in uploadVideo.
            holder.uploadProgress.setVisibility(View.GONE);
            holder.relRetry.setVisibility(View.VISIBLE);
            holder.txtStatus.setText("Failed");
            if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                Utility.isVideoUploading = true;
            }
            holder.imgDone.setVisibility(View.GONE);

        } else if (feed.getUploadStatus().equals("Posting")) {
            holder.uploadProgress.setVisibility(View.GONE);
            holder.relRetry.setVisibility(View.GONE);
            holder.txtStatus.setText("Uploading...");
            if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                Utility.isVideoUploading = true;
            }
            holder.imgDone.setVisibility(View.GONE);
        } else if (feed.getUploadStatus().equals("Posted")) {
            holder.uploadProgress.setVisibility(View.GONE);
            holder.relRetry.setVisibility(View.GONE);
            holder.imgDone.setVisibility(View.GONE);
            holder.txtStatus.setText("Posted Successfully");
            if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                AllApiCalls.isAnyFeedVideoUploadInProgress = false;
                Utility.isVideoUploading = false;
            }
        } else if (feed.getUploadStatus().equals("Cancelled")) {
            holder.uploadProgress.setVisibility(View.GONE);
            holder.relRetry.setVisibility(View.GONE);
            holder.imgDone.setVisibility(View.GONE);
            holder.txtStatus.setText("Cancelled");
            if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                AllApiCalls.isAnyFeedVideoUploadInProgress = false;
                Utility.isVideoUploading = false;
            }
            entryContestAdapter.feedList.remove(feed);
        }

        // For example, "/sdcard/x/clip.mp4" gives "clip.mp4", used both as the S3 key suffix and
        // as the video name posted to the server.
        File videoFile = new File(mediaUrl);
        final String videofileName = videoFile.getName();
        final String EVENTID = generalHelper.loadPreferences(Utility.EVENT_ID);

        // Offline goes straight to Failed below. Online starts transfers only for a Posting item.
        if (InternetReachability.hasConnection(ChatApplication.this)) {

            if (feed.getUploadStatus().equals("Posting")) {

                try {
                    // Contest entries are stored per upload ID and contest ID, so the same upload
                    // ID in two contests has two separate entries.
                    observerIdVideo = uploadContestPrefrence.getVideoObserverIdPreference(uploadId, contestId);
                    observerIdImage = uploadContestPrefrence.getVideoImageObserverIdPreference(uploadId, contestId);

                    // Final copies for the listeners. uploadId is not declared final in this
                    // method, so the inner classes use these instead.
                    final String finalUploadId = uploadId;
                    final String finalContestId = contestId;
                    final String finalFeedType = feedType;
                    final Context finalChatContext = ChatApplication.this;
                    // The listener goes in with the upload, so a transfer that ends at once is still heard.
                    TransferListener videoListener = new TransferListener() {

                        @Override
                        public void onStateChanged(int id, TransferState state) {
                            if (TransferState.COMPLETED == state) {
                                try {
                                    System.out.println("Something with uploaded with video upload Done");
                                    String timeStampName = String.valueOf(generalHelper.getCurrentTimeInTimeZone());
                                    // For example, a time value of 12345 gives thumb12345.jpg in
                                    // filesDir and the S3 key
                                    // contest/<EVENTID>/videos/thumb/thumb12345.jpg.
                                    File file = new File(filesDir, "thumb" + timeStampName + ".jpg");

                                    // Writes the frame as JPEG at quality 100. With a null frame
                                    // the error is only logged, and the empty file is still
                                    // uploaded.
                                    try (OutputStream fOutputStream = new FileOutputStream(file)) {
                                        thmbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);

                                        fOutputStream.flush();
                                        fOutputStream.close();
                                    } catch (Exception e) {
                                        Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
                                    }

                                    System.out.println("Something with uploaded with uploaded thumb file name -- " + "thumb" + timeStampName);

                                    // The listener goes in with the upload, so a transfer that ends at once is still heard.
                                    TransferListener thumbListener = new TransferListener() {
                                        @Override
                                        public void onStateChanged(int id, TransferState state) {
                                            if (TransferState.COMPLETED == state) {
                                                System.out.println("Something with uploaded with image upload Done");

                                                holder.uploadProgress.setVisibility(View.GONE);
                                                holder.relRetry.setVisibility(View.GONE);
                                                holder.imgDone.setVisibility(View.GONE);
                                                holder.txtStatus.setText("Uploading...");

                                                // Online after the thumbnail: contestPostApiCall
                                                // gets the frame size, contest ID, video name and
                                                // thumbnail name.
                                                if (InternetReachability.hasConnection(finalChatContext)) {
                                                    contestPostApiCall(finalChatContext, finalWidth, finalHeight, "" + finalUploadId, uploadContestPrefrence, entryContestAdapter,
                                                            cameFrom, holder, feed, position, finalContestId, videofileName, "thumb" + timeStampName + ".jpg");

                                                } else {
                                                    System.out.println("Something with uploaded exception -- Cancelled123");
                                                    holder.uploadProgress.setVisibility(View.GONE);
                                                    holder.relRetry.setVisibility(View.VISIBLE);
                                                    holder.txtStatus.setText("Failed");
                                                    holder.imgDone.setVisibility(View.GONE);
                                                    feed.setUploading(true);
                                                    feed.setUploadStatus("Failed");
                                                    if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                                                        AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                                                        Utility.isVideoUploading = true;
                                                    }
                                                    uploadContestPrefrence.changeMediaUploadingStatusPrefrence(finalUploadId, finalContestId, false);
                                                    uploadContestPrefrence.changeMediaUploadPrefrence("" + finalUploadId, finalContestId, finalFeedType, "Failed");

                                                    generalHelper.showToastMessage(null, "No internet connection");
                                                }

                                            } else if (TransferState.CANCELED == state) {
                                                // A cancelled contest thumbnail transfer is only
                                                // logged. The row and stored entry keep their state.
                                                System.out.println("Something with uploaded exception -- Cancelled");
                                                generalHelper.printLog("upload_onCancel--1-- " + finalUploadId, "" + finalUploadId);

                                            } else if (TransferState.FAILED == state) {
                                                System.out.println("Something with uploaded exception -- FAiled");
                                                uploadContestPrefrence.changeMediaUploadingStatusPrefrence(finalUploadId, finalContestId, false);
                                                uploadContestPrefrence.changeMediaUploadPrefrence("" + finalUploadId, finalContestId, finalFeedType, "Failed");

                                                holder.uploadProgress.setVisibility(View.GONE);
                                                holder.relRetry.setVisibility(View.VISIBLE);
                                                holder.txtStatus.setText("Failed");
                                                holder.imgDone.setVisibility(View.GONE);
                                                feed.setUploadStatus("Failed");
                                                feed.setUploading(true);
                                                if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                                                    AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                                                    Utility.isVideoUploading = true;
                                                }
                                                entryContestAdapter.itemUploadedOrCancelled();
                                            }
                                        }

                                        @Override
                                        public void onProgressChanged(int id, long current, long total) {
                                            // The first thumbnail progress event on a row showing
                                            // Posting or Failed switches it to Uploading....
                                            if (holder.txtStatus.getText().toString().equalsIgnoreCase("Posting") || holder.txtStatus.getText().toString().equalsIgnoreCase("Failed")) {
                                                holder.uploadProgress.setVisibility(View.GONE);
                                                holder.relRetry.setVisibility(View.GONE);
                                                holder.imgDone.setVisibility(View.GONE);
                                                holder.txtStatus.setText("Uploading...");
                                            }
                                            // Float percentage, rounded. For example, 250 of 1,000
                                            // bytes gives 25.
                                            final int done = Math.round((float) current / total * 100.0f);
                                            System.out.println("Something with uploaded Image upload progress -- " + done);
                                        }

                                        @Override
                                        public void onError(int id, Exception ex) {
                                            System.out.println("Something with uploaded with video upload exception -- image" + ex.toString());

                                            uploadContestPrefrence.changeMediaUploadingStatusPrefrence(finalUploadId, finalContestId, false);
                                            uploadContestPrefrence.changeMediaUploadPrefrence("" + finalUploadId, finalContestId, finalFeedType, "Failed");

                                            holder.uploadProgress.setVisibility(View.GONE);
                                            holder.relRetry.setVisibility(View.VISIBLE);
                                            holder.txtStatus.setText("Failed");
                                            holder.imgDone.setVisibility(View.GONE);
                                            feed.setUploadStatus("Failed");
                                            feed.setUploading(true);
                                            if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                                                AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                                                Utility.isVideoUploading = true;
                                            }
                                            entryContestAdapter.itemUploadedOrCancelled();
                                        }
                                    };

                                    // A saved thumbnail ID sends the flow to
                                    // obserserveForContestImage instead of uploading the thumbnail
                                    // again. In that branch transferObserverThumb is not set here,
                                    // so it still holds whatever an earlier call left.
                                    observerIdImage = uploadContestPrefrence.getVideoImageObserverIdPreference(finalUploadId, finalContestId);
                                    if (observerIdImage != -1) {
                                        obserserveForContestImage(observerIdImage, entryContestAdapter, cameFrom, holder, feed, position, finalContestId);
                                        if (transferObserverThumb != null) {
                                            transferObserverThumb.setTransferListener(thumbListener);
                                        }
                                    } else {

                                        observerIdImage = uploadContestPrefrence.getVideoImageObserverIdPreference(finalUploadId, finalContestId);

                                        // Thumbnails for contest videos go under contest/ instead
                                        // of feed/, public-read, in the configured bucket.
                                        transferObserverThumb = transferUtilityThumb.upload(
                                                bucketNameS3,
                                                "contest/" + EVENTID + "/videos/thumb/" + "thumb" + timeStampName + ".jpg",
                                                file, new ObjectMetadata(), CannedAccessControlList.PublicRead, thumbListener);

                                        observerIdImage = transferObserverThumb.getId();
                                    }

                                    // Both transfer IDs for this run are stored with status
                                    // Posting under the upload and contest IDs.
                                    uploadContestPrefrence.changeMediaUploadNativeVideoPrefrence(finalUploadId, finalContestId, finalFeedType, "Posting", observerIdVideo, observerIdImage);

                                } catch (Exception e) {
                                    System.out.println("Something with uploaded exception -- " + e.toString());
                                    // Handled as a failed transfer, so the row offers a retry.
                                    onStateChanged(id, TransferState.FAILED);
                                }
                            } else if (TransferState.CANCELED == state) {
                                // A cancelled contest video transfer is only logged. The row and
                                // flags keep their state.
                                System.out.println("Something with uploaded exception -- VIdeo Cancelled");
                                generalHelper.printLog("Something with uploaded upload_onCancel--1-- " + finalUploadId, "" + finalUploadId);

                            } else if (TransferState.FAILED == state) {
                                // Video failure: the stored entry and the Feed become Failed, the
                                // uploading mark is cleared, and the adapter is told.
                                System.out.println("Something with uploaded exception -- VIdeo Failed");
                                uploadContestPrefrence.changeMediaUploadingStatusPrefrence(finalUploadId, finalContestId, false);
                                uploadContestPrefrence.changeMediaUploadPrefrence("" + finalUploadId, finalContestId, finalFeedType, "Failed");

                                holder.uploadProgress.setVisibility(View.GONE);
                                holder.relRetry.setVisibility(View.VISIBLE);
                                holder.txtStatus.setText("Failed");
                                holder.imgDone.setVisibility(View.GONE);
                                feed.setUploadStatus("Failed");
                                feed.setUploading(true);
                                if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                                    AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                                    Utility.isVideoUploading = true;
                                }
                                entryContestAdapter.itemUploadedOrCancelled();
                            }
                        }

                        @Override
                        public void onProgressChanged(int id, long current, long total) {
                            // The percentage is only logged. The row's bar is not moved by this
                            // listener.
                            final int done = Math.round((float) current / total * 100.0f);
                            generalHelper.printLog("Something with uploaded upload_onProgress--1-- " + finalUploadId, done + "  --");
                        }

                        @Override
                        public void onError(int id, Exception ex) {
                            System.out.println("Something with uploaded video upload exception -- " + ex.toString());

                            uploadContestPrefrence.changeMediaUploadingStatusPrefrence(finalUploadId, finalContestId, false);
                            uploadContestPrefrence.changeMediaUploadPrefrence("" + finalUploadId, finalContestId, finalFeedType, "Failed");

                            holder.uploadProgress.setVisibility(View.GONE);
                            holder.relRetry.setVisibility(View.VISIBLE);
                            holder.txtStatus.setText("Failed");
                            holder.imgDone.setVisibility(View.GONE);
                            feed.setUploadStatus("Failed");
                            feed.setUploading(true);
                            if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                                AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                                Utility.isVideoUploading = true;
                            }
                            entryContestAdapter.itemUploadedOrCancelled();
                        }
                    };

                    // For example, event E and clip.mp4 give contest/E/videos/clip.mp4 in the
                    // default bucket, public-read, with the listener passed in.
                    transferObserver = transferUtility.upload(
                            "contest/" + EVENTID + "/videos/" + videofileName,
                            new File(mediaUrl), new ObjectMetadata(), CannedAccessControlList.PublicRead, videoListener);
                    observerIdVideo = transferObserver.getId();
                    System.out.println("TRansfer Observer id not available = " + observerIdVideo);

                    // The new video ID and the current thumbnail ID are stored at once, so a later
                    // observe call can reattach to this transfer.
                    uploadContestPrefrence.changeMediaUploadNativeVideoPrefrence(uploadId, contestId, feedType, "Posting", observerIdVideo, observerIdImage);

                    // The observer is checked for null. The else branch covers a null observer by
                    // marking the upload failed.
                    if (transferObserver != null) {
                        // The upload is marked as in progress here. Its listener is called on the
                        // main thread after this, so a callback arriving right away finds the flag
                        // already set.
                        uploadContestPrefrence.changeMediaUploadingStatusPrefrence(uploadId, contestId, true);
                    } else {
                        uploadContestPrefrence.changeMediaUploadingStatusPrefrence(uploadId, contestId, false);
                        uploadContestPrefrence.changeMediaUploadPrefrence("" + uploadId, contestId, feedType, "Failed");

                        holder.uploadProgress.setVisibility(View.GONE);
                        holder.relRetry.setVisibility(View.VISIBLE);
                        holder.txtStatus.setText("Failed");
                        holder.imgDone.setVisibility(View.GONE);
                        feed.setUploadStatus("Failed");
                        feed.setUploading(true);
                        if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                            AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                            Utility.isVideoUploading = true;
                        }
                    }
                } catch (Exception e) {
                    // An exception while starting abandons the entry: the row is removed, the
                    // flags cleared, and the stored entry deleted as Cancelled.
                    e.printStackTrace();
                    holder.uploadProgress.setVisibility(View.GONE);
                    holder.relRetry.setVisibility(View.GONE);
                    holder.imgDone.setVisibility(View.GONE);
                    holder.txtStatus.setText("Cancelled");
                    entryContestAdapter.feedList.remove(position);
                    if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                        AllApiCalls.isAnyFeedVideoUploadInProgress = false;
                        Utility.isVideoUploading = false;
                    }
                    uploadContestPrefrence.changeMediaUploadingStatusPrefrence(uploadId, contestId, false);
                    uploadContestPrefrence.deleteMediaUploadPreference("" + uploadId, contestId, feedType, "Cancelled");

                    entryContestAdapter.removeUploadingItem(position, "", "");
                    System.out.println("Something with video upload exception -- " + e.getMessage());
                }
            }
        } else {
            // Offline: the item becomes Failed with retry, and the stored entry is marked Failed
            // and not uploading.
            System.out.println("Internet connection not available");

            holder.uploadProgress.setVisibility(View.GONE);
            holder.relRetry.setVisibility(View.VISIBLE);
            holder.txtStatus.setText("Failed");
            holder.imgDone.setVisibility(View.GONE);
            feed.setUploading(true);
            feed.setUploadStatus("Failed");
            if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                Utility.isVideoUploading = true;
            }
            uploadContestPrefrence.changeMediaUploadingStatusPrefrence(uploadId, contestId, false);
            uploadContestPrefrence.changeMediaUploadPrefrence("" + uploadId, contestId, feedType, "Failed");
            generalHelper.showToastMessage(null, "No internet connection");
        }


        // Retry writes Posting and the uploading mark to the stored entry and the Feed, then
        // rebinds the row so this method can run again.
        holder.txtRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feed.setUploadStatus("Posting");
                if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                    AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                    Utility.isVideoUploading = true;
                }
                feed.setUploading(true);
                uploadContestPrefrence.changeMediaUploadingStatusPrefrence(uploadId, contestId, true);
                uploadContestPrefrence.changeMediaUploadPrefrence("" + uploadId, contestId, feedType, "Posting");
                entryContestAdapter.notifyItemChanged(position);
            }
        });
        final String videoPath = mediaUrl;
        // Deletes the local video and removes the row and the stored entry. A running S3 transfer
        // is left as it is.
        holder.imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(videoPath);
                if (file.exists()) {
                    file.delete();
                }

                holder.uploadProgress.setVisibility(View.GONE);
                holder.relRetry.setVisibility(View.GONE);
                holder.imgDone.setVisibility(View.GONE);
                holder.txtStatus.setText("Cancelled");
                if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                    AllApiCalls.isAnyFeedVideoUploadInProgress = false;
                    Utility.isVideoUploading = false;
                }
                entryContestAdapter.feedList.remove(position);

                uploadContestPrefrence.changeMediaUploadingStatusPrefrence(uploadId, contestId, false);
                uploadContestPrefrence.deleteMediaUploadPreference("" + uploadId, contestId, feedType, "Cancelled");

                entryContestAdapter.removeUploadingItem(position, "", "");
            }
        });

    }

    /*
     * Watches the S3 transfer of a contest entry and posts the entry once the upload completes
     * */

    public void obserserveForContestImage(final int uploadID, final EntryContestAdapter entryContestAdapter, String cameFrom,
                                               final EntryContestAdapter.MyViewHolder holder, final Feed feed, final int position, final String contestId) {
        // The Feed's own upload ID keys the stored entry. The uploadID parameter is only the
        // transfer ID to look up.
        final String uploadId = feed.getUploadId();
        final String mediaPath = feed.getMediaPath();
        final String feedType = feed.getFeedType();
        final UploadContestPrefrence uploadContestPrefrence = new UploadContestPrefrence(this);
        // A MINI_KIND frame gives the post's width and height, which are 0 if no frame can be
        // made.
        Bitmap bMap = ThumbnailUtils.createVideoThumbnail(mediaPath, MediaStore.Video.Thumbnails.MINI_KIND);
        int height = 0;
        int width = 0;
        if (bMap != null) {
            height = bMap.getHeight();
            width = bMap.getWidth();
        }
        File file = new File(mediaPath);
        final String videofileName = file.getName();
        // Null means the transfer ID is unknown. Then nothing happens and the row stays as drawn.
        TransferObserver observer = transferUtility.getTransferById(uploadID);
        if (observer != null) {
            // A found transfer marks the stored entry as uploading and shows the row as Posting.
            uploadContestPrefrence.changeMediaUploadingStatusPrefrence(uploadId,contestId, true);
            holder.uploadProgress.setVisibility(View.VISIBLE);
            holder.relRetry.setVisibility(View.GONE);
            holder.txtStatus.setText("Posting");
            if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                Utility.isVideoUploading = true;
            }
            final ChatApplication appContext = this;

            final int finalWidth = width;
            final int finalHeight = height;
            observer.setTransferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    if (TransferState.COMPLETED == state) {
                        System.out.println("Something with uploaded with image upload Done");
                        holder.uploadProgress.setVisibility(View.GONE);
                        holder.relRetry.setVisibility(View.GONE);
                        holder.imgDone.setVisibility(View.GONE);
                        holder.txtStatus.setText("Uploading...");
                        if (InternetReachability.hasConnection(appContext)) {
                            // The thumbnail name comes from the transfer's key. For example,
                            // contest/E/videos/thumb/thumb12345.jpg gives thumb12345.jpg.
                            contestPostApiCall(appContext,finalWidth,finalHeight,uploadId+"",uploadContestPrefrence,entryContestAdapter,cameFrom,holder,feed,position,contestId,videofileName,new File(observer.getKey()).getName());

                        }else{
                            System.out.println("Something with uploaded exception -- Cancelled123");
                            holder.uploadProgress.setVisibility(View.GONE);
                            holder.relRetry.setVisibility(View.VISIBLE);
                            holder.txtStatus.setText("Failed");
                            holder.imgDone.setVisibility(View.GONE);
                            feed.setUploading(true);
                            feed.setUploadStatus("Failed");
                            if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                                Utility.isVideoUploading = true;
                                AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                            }

                            uploadContestPrefrence.changeMediaUploadingStatusPrefrence(uploadId,contestId, false);
                            uploadContestPrefrence.changeMediaUploadPrefrence(uploadId + "",contestId, feedType, "Failed");

                            generalHelper.showToastMessage(null,"No internet connection");
                        }




                    } else if (TransferState.CANCELED == state) {
                        // A cancel removes the row, clears the flags and deletes the stored entry
                        // as Cancelled.
                        System.out.println("Something with uploaded exception -- Cancelled");
                        holder.uploadProgress.setVisibility(View.GONE);
                        holder.relRetry.setVisibility(View.GONE);
                        holder.imgDone.setVisibility(View.GONE);
                        holder.txtStatus.setText("Cancelled");
                        if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                            Utility.isVideoUploading = false;
                            AllApiCalls.isAnyFeedVideoUploadInProgress = false;
                        }
                        entryContestAdapter.feedList.remove(position);

                        uploadContestPrefrence.changeMediaUploadingStatusPrefrence(uploadId,contestId, false);
                        uploadContestPrefrence.deleteMediaUploadPreference(uploadId + "",contestId, feedType, "Cancelled");
                        entryContestAdapter.removeUploadingItem(position, "", "");
                        generalHelper.printLog("upload_onCancel--1-- " + uploadId, "" + uploadId);
                    } else if (TransferState.FAILED == state) {
                        System.out.println("Something with uploaded exception -- FAiled");
                        uploadContestPrefrence.changeMediaUploadingStatusPrefrence(uploadId,contestId, false);
                        uploadContestPrefrence.changeMediaUploadPrefrence(uploadId + "",contestId, feedType, "Failed");
                        holder.uploadProgress.setVisibility(View.GONE);
                        holder.relRetry.setVisibility(View.VISIBLE);
                        holder.txtStatus.setText("Failed");
                        holder.imgDone.setVisibility(View.GONE);
                        if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                            Utility.isVideoUploading = true;
                            AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                        }
                        feed.setUploadStatus("Failed");
                        feed.setUploading(true);
                        entryContestAdapter.itemUploadedOrCancelled();
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    // Percentage of bytes sent, only logged. 0/0 gives NaN, which rounds to 0.
                    int progress = Math.round(((float) bytesCurrent / bytesTotal) * 100);
                    System.out.println("Something with uploaded Image upload progress -- " + progress);

                }

                @Override
                public void onError(int id, Exception ex) {
                    System.out.println("Something with uploaded with video upload exception -- image" + ex.toString());
                    uploadContestPrefrence.changeMediaUploadingStatusPrefrence(uploadId,contestId, false);
                    uploadContestPrefrence.changeMediaUploadPrefrence(uploadId + "",contestId, feedType, "Failed");
                    holder.uploadProgress.setVisibility(View.GONE);
                    holder.relRetry.setVisibility(View.VISIBLE);
                    holder.txtStatus.setText("Failed");
                    holder.imgDone.setVisibility(View.GONE);
                    if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                        Utility.isVideoUploading = true;
                        AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                    }

                    feed.setUploadStatus("Failed");
                    feed.setUploading(true);
                    entryContestAdapter.itemUploadedOrCancelled();
                }
            });
        }
    }

    /**
     * Final stage of a contest video: posts the file names, frame size, info, hashtags and
     * contestId to create_contest_feed, then settles the row from the reply. Unlike
     * feedPostApiCall, it notifies no feed tabs. It also writes the shared bodyParameterClass
     * field.
     */
    public void contestPostApiCall(final Context appContext,int width, int height,String videoUploadId,final UploadContestPrefrence uploadContestPrefrence,
                                   EntryContestAdapter entryContestAdapter,String cameFrom,EntryContestAdapter.MyViewHolder holder,
                                   final Feed feed,final int position,String contestId,String videofileName,String thumbImageName){
        final int finalWidth = width;
        final int finalHeight = height;
        final String uploadId = videoUploadId;
        final EntryContestAdapter finalEntryContestAdapter = entryContestAdapter;
        final EntryContestAdapter.MyViewHolder finalHolder = holder;
        final String videofileNames = videofileName;
        final String thumbImageNames = thumbImageName;
        // videoUploadId is kept twice. Both copies hold the same string, used for the status
        // changes and for the final delete.
        final String VideouploadId = videoUploadId;

        // Replaces the shared field. Callbacks of an earlier post still waiting for a reply now
        // read this post's feedType.
        bodyParameterClass = new BodyParameterClass(generalHelper);
        bodyParameterClass.width = finalWidth + "";
        bodyParameterClass.height = finalHeight + "";
        // Types are upper-cased, so "video" is sent as "VIDEO".
        bodyParameterClass.feedType = feed.getFeedType().toUpperCase();
        bodyParameterClass.video_sub_type = feed.getVideoSubType().toUpperCase();
        bodyParameterClass.imageUrl = thumbImageNames;
        bodyParameterClass.video = videofileNames;
        // contestId ties the entry to its contest on the server, and also keys the stored entry in
        // every call below.
        bodyParameterClass.contestId = contestId;
        ArrayList<String> hashTagList = new ArrayList<>();
        // Same hashtag rule: for example, ["#x"] gives custom_tag "x".
        if (feed.getInfo() != null && !feed.getInfo().trim().isEmpty()) {
            hashTagList.addAll(generalHelper.getHashTagsFromString(feed.getInfo()));
        }

        String customTag = "";
        try {
            if (hashTagList.size() > 0) {
                customTag = TextUtils.join(",", hashTagList);
                customTag = customTag.replace("#", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!customTag.isEmpty()) {
            bodyParameterClass.custom_tag = customTag;
        }
        bodyParameterClass.info = feed.getInfo();



        final String filePath = feed.getMediaPath();
        // Created once with the first caller's context and reused.
        if (allApiCalls == null) {
            allApiCalls = new AllApiCalls(appContext);
        }
        if (InternetReachability.hasConnection(appContext)) {
            // Posts the body to create_contest_feed. onSuccess gets the parsed reply, and onError
            // only a string.
            allApiCalls.mainResonseApiCall(null, "create_contest_feed", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    if (response != null) {
                        if (response.getStatus() != null && response.getStatus().intValue() == 200) {
                            // A moderated entry is removed from the list. Its stored entry is set
                            // to Posted and then deleted, and both flags are cleared whatever the
                            // type.
                            if (response.getIs_moderated() != null && response.getIs_moderated().equals("YES")) {
                                finalHolder.uploadProgress.setVisibility(View.GONE);
                                finalHolder.relRetry.setVisibility(View.GONE);
                                finalHolder.imgDone.setVisibility(View.GONE);
                                finalHolder.txtStatus.setText("Cancelled");
                                feed.setUploading(false);
                                finalEntryContestAdapter.feedList.remove(position);
                                finalEntryContestAdapter.removeUploadingItem(position,
                                        response.getStatus() + "", response.getMessage());
                                uploadContestPrefrence.changeMediaUploadingStatusPrefrence(uploadId,contestId, false);
                                uploadContestPrefrence.changeMediaUploadPrefrence(uploadId + "",contestId, feed.getFeedType(), "Posted");
                                uploadContestPrefrence.deleteMediaUploadPreference(VideouploadId,contestId, bodyParameterClass.feedType, "Posted");

                                AllApiCalls.isAnyFeedVideoUploadInProgress = false;
                                Utility.isVideoUploading = false;
                            } else {
                                // Published: the done icon shows, the VIDEO flags are cleared, and
                                // the stored entry is marked Posted.
                                finalHolder.uploadProgress.setVisibility(View.GONE);
                                finalHolder.relRetry.setVisibility(View.GONE);
                                finalHolder.imgDone.setVisibility(View.VISIBLE);
                                finalHolder.txtStatus.setText("Posted Successfully");
                                if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                                    Utility.isVideoUploading = false;
                                    AllApiCalls.isAnyFeedVideoUploadInProgress = false;
                                }
                                uploadContestPrefrence.changeMediaUploadingStatusPrefrence(uploadId,contestId, false);
                                uploadContestPrefrence.changeMediaUploadPrefrence(uploadId + "",contestId, feed.getFeedType(), "Posted");

                                // Server fields replace local ones when present, including video
                                // and imageUrl. Counts default to "0".
                                if (response.getData() != null) {
                                    Data data = response.getData();
                                    if (data.getImage() != null) {
                                        feed.setImage(data.getImage());
                                    }
                                    if (data.getSlotid() != null) {
                                        feed.setId(data.getSlotid());
                                    }
                                    if (data.getFeedType() != null) {
                                        feed.setFeedType(data.getFeedType());
                                    }
                                    if (data.getUserId() != null) {
                                        feed.setUser_id(data.getUserId());
                                    }
                                    if (data.getVideoSubType() != null) {
                                        feed.setVideoSubType(data.getVideoSubType());
                                    }
                                    if (data.getVideo() != null) {
                                        feed.setVideo(data.getVideo());
                                    }
                                    if (data.getImageUrl() != null) {
                                        feed.setImageUrl(data.getImageUrl());
                                    }

                                    UserId userId = new UserId();
                                    userId.setFirstName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME));
                                    userId.setLastName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME));
                                    userId.setId(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                                    userId.setUserId(feed.getUser_id());

                                    ProfilePictures profilePictures = new ProfilePictures();
                                    profilePictures.setOrignal(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));
                                    profilePictures.setThumb(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB));
                                    userId.setProfilePictures(profilePictures);
                                    userId.setOrganisationName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_ORGANISATION_NAME));
                                    feed.setUserId(userId);


                                    if (data.getInfo() != null) {
                                        feed.setInfo(data.getInfo());
                                    }
                                    if (data.getLocalCreatedAt() != null) {
                                        feed.setLocalCreatedAt(data.getLocalCreatedAt());
                                    }
                                    if (data.getCommentCount() != null) {
                                        feed.setCommentCount(data.getCommentCount());
                                    } else {
                                        feed.setCommentCount("0");
                                    }

                                    if (data.getLikes() != null) {
                                        feed.setLikes(data.getLikes());
                                    } else {
                                        feed.setLikes("0");
                                    }

                                    if (data.getFeedType() != null) {
                                        feed.setFeedType(data.getFeedType());
                                    }
                                }
                                // Deleted using the upper-cased type held in bodyParameterClass.
                                uploadContestPrefrence.deleteMediaUploadPreference(VideouploadId,contestId, bodyParameterClass.feedType, "Posted");

                                feed.setUploadStatus("Posted");
                                feed.setUploading(false);

                                // The local video is deleted only after the server accepted the
                                // entry.
                                File file = new File(filePath);

                                if (file.exists()) {
                                    Log.e("Deleted file path", " filePath+.." + filePath);
                                    file.delete();
                                }
                                final int finalPosition1 = position;
                                // After 700 ms the adapter swaps in the posted item. No feed tab
                                // is notified for contest entries.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finalEntryContestAdapter.addUploadedItemLogic(true, finalPosition1, feed,
                                                response.getStatus() + "", response.getMessage());
                                    }
                                }, 700);
                            }

                        } else {
                            // A non-200 status leaves a Failed row with retry. For VIDEO, the
                            // shared in-progress flag is set.
                            finalHolder.uploadProgress.setVisibility(View.GONE);
                            finalHolder.relRetry.setVisibility(View.VISIBLE);
                            finalHolder.txtStatus.setText("Failed");
                            finalHolder.imgDone.setVisibility(View.GONE);
                            if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                                AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                            }
                            uploadContestPrefrence.changeMediaUploadPrefrence(uploadId,contestId, bodyParameterClass.feedType, "Failed");
                            feed.setUploading(true);
                            feed.setUploadStatus("Failed");
                            finalEntryContestAdapter.itemUploadedOrCancelled();

                            // 401 opens the logout dialog. 400, 410 and every other code show the
                            // server message as a toast. No message means nothing is shown.
                            if (response.getStatus() != null) {
                                String stausCode = response.getStatus() + "";
                                if (response.getMessage() != null) {
                                    String message = response.getMessage() + "";
                                    if (stausCode.equalsIgnoreCase("400")) {
                                        generalHelper.showToastMessage(null,message);
                                    } else if (stausCode.equalsIgnoreCase("401")) {
                                        generalHelper.openUpdateAppOrLogoutDialog(appContext, "", "logout",
                                                R.drawable.logout_icon, appContext.getResources().getString(R.string.logout_title), message,
                                                appContext.getResources().getString(R.string.login), false);
                                    } else if (stausCode.equalsIgnoreCase("410")) {
                                        generalHelper.showToastMessage(null,message);
                                    } else {
                                        generalHelper.showToastMessage(null,message);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(String errorCode) {
                    // Request failure: the row and the Feed become Failed and the stored entry is
                    // marked Failed. No toast is shown and the adapter is not told.
                    finalHolder.uploadProgress.setVisibility(View.GONE);
                    finalHolder.relRetry.setVisibility(View.VISIBLE);
                    finalHolder.txtStatus.setText("Failed");
                    finalHolder.imgDone.setVisibility(View.GONE);
                    if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                        AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                    }
                    feed.setUploading(true);
                    feed.setUploadStatus("Failed");
                    uploadContestPrefrence.changeMediaUploadPrefrence(uploadId + "",contestId, bodyParameterClass.feedType, "Failed");
                }
            });
        } else {
            // Offline at post time: the same Failed state as onError, plus a toast.
            finalHolder.uploadProgress.setVisibility(View.GONE);
            finalHolder.relRetry.setVisibility(View.VISIBLE);
            finalHolder.txtStatus.setText("Failed");
            finalHolder.imgDone.setVisibility(View.GONE);
            if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                AllApiCalls.isAnyFeedVideoUploadInProgress = true;
            }
            feed.setUploading(true);
            feed.setUploadStatus("Failed");
            uploadContestPrefrence.changeMediaUploadPrefrence(uploadId + "",contestId, bodyParameterClass.feedType, "Failed");
            generalHelper.showToastMessage(null,"No internet connection.");
        }

    }
}
