/*
 * Builds and sends a multipart feed-creation request with an optional image, and reports upload
 * progress and the outcome through an UploadCallResponse. One shared instance comes from
 * singleInstance. initializeUploadMediaHashMap must run before addUploadMediaCallToMap or any
 * callback that removes an entry, because the map starts null. addUploadMediaCallToMap starts the
 * request through uploadMediaApiCall and stores the returned Call under its uploadId. The network
 * callbacks and the progress body's error and finish callbacks remove that entry again.
 */
package com.torritra.api;

import android.app.Activity;
import android.content.Context;

import com.torritra.helper.ProgressRequestBody;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.MainResponse;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadMediaApiCall {

    /**
     * Set on the first singleInstance call and reused afterwards, so later calls ignore their
     * context argument.
     */
    public static UploadMediaApiCall uploadMediaApiCall = null;
    private APIInterfaceClass apiInterfaceClass;
    private Call<MainResponse> mainResponseCall;
    /**
     * Calls in progress keyed by upload id; null until initializeUploadMediaHashMap runs.
     */
    private HashMap<String, Call<MainResponse>> uploadMediaCallHashMap;
    private Context context;

    public UploadMediaApiCall(Context context) {
        this.context = context;
    }

    /**
     * Returns the same instance on every call after the first, keeping the context from that first
     * call.
     */
    public static UploadMediaApiCall singleInstance(Context context) {
        if (uploadMediaApiCall == null) {
            uploadMediaApiCall = new UploadMediaApiCall(context);
        }
        return uploadMediaApiCall;
    }

    public Call<MainResponse> uploadMediaApiCall(Activity activity, final String uploadId, BodyParameterClass bodyParameterClass, String imagePath, final UploadCallResponse uploadCallResponse) {

        // The Retrofit service is created on the first upload and reused by this instance
        // afterwards.
        if (apiInterfaceClass == null) {
            apiInterfaceClass = ApiClient.getClient().create(APIInterfaceClass.class);
        }

        Call<MainResponse> mainResponseCall = null;


        // Each field of bodyParameterClass becomes its own text/plain part; they go to createFeed
        // in that call's argument order, not the order they are built in here.
        RequestBody access_token = RequestBody.create(MediaType.parse("text/plain"), bodyParameterClass.access_token);
        RequestBody event_id = RequestBody.create(MediaType.parse("text/plain"), bodyParameterClass.event_id);
        RequestBody organiser_id = RequestBody.create(MediaType.parse("text/plain"), bodyParameterClass.organiser_id);
        RequestBody device_type = RequestBody.create(MediaType.parse("text/plain"), bodyParameterClass.device_type);
        RequestBody api_key = RequestBody.create(MediaType.parse("text/plain"), bodyParameterClass.api_key);
        RequestBody appVersion = RequestBody.create(MediaType.parse("text/plain"), bodyParameterClass.app_version);
        RequestBody deviceToken = RequestBody.create(MediaType.parse("text/plain"), bodyParameterClass.device_token);
        RequestBody deviceName = RequestBody.create(MediaType.parse("text/plain"), bodyParameterClass.device_name);
        RequestBody ip = RequestBody.create(MediaType.parse("text/plain"), bodyParameterClass.ip);
        RequestBody feedType = RequestBody.create(MediaType.parse("text/plain"), bodyParameterClass.feedType);
        RequestBody feedDescription = RequestBody.create(MediaType.parse("text/plain"), bodyParameterClass.info);

        MultipartBody.Part partImage = null;
        // imagePath must be non-null. An empty string skips the image, so partImage stays null and
        // only the text parts are sent.
        if (!imagePath.isEmpty()) {

            final File file = new File(imagePath);
            // Progress is forwarded to the caller while the file is written. Error and finish only
            // drop the map entry, so the caller's final result comes from the Retrofit callback
            // below.
            ProgressRequestBody filePart = new ProgressRequestBody(file, new ProgressRequestBody.UploadCallbacks() {
                @Override
                public void onProgressUpdate(int progress) {
                    uploadCallResponse.progressPercent(progress);
                }

                @Override
                public void onError() {
                    removeUploadMediaCallFromMap(uploadId);
                }

                @Override
                public void onFinish() {
                    removeUploadMediaCallFromMap(uploadId);
                }
            });
            // The file is sent under the form field name image, with its own file name.
            partImage = MultipartBody.Part.createFormData("image", file.getName(), filePart);
        }
        // enqueue runs asynchronously, so the Call is returned, and stored by
        // addUploadMediaCallToMap, while the upload is still in flight.
        mainResponseCall = apiInterfaceClass.createFeed("feed_create", access_token, event_id, organiser_id, device_type, deviceToken, deviceName, api_key, appVersion, ip, feedType, feedDescription, partImage);
        mainResponseCall.enqueue(new Callback<MainResponse>() {
            @Override
            public void onResponse(Call<MainResponse> call, Response<MainResponse> response) {
                // The entry is removed before the caller is notified, whether or not the response
                // succeeded.
                removeUploadMediaCallFromMap(uploadId);
                if (null != response && response.isSuccessful()) {
                    // The body is handed over as is.
                    uploadCallResponse.onSuccess(response.body());
                } else {
                    // An unsuccessful response carries no message to the caller, only an empty
                    // string.
                    uploadCallResponse.onError("");
                }
            }

            @Override
            public void onFailure(Call<MainResponse> call, Throwable t) {
                // t.getMessage() can be null, and in that case onError receives null.
                System.out.println("Upload error - " + t.getMessage());
                removeUploadMediaCallFromMap(uploadId);
                uploadCallResponse.onError(t.getMessage());

            }
        });
        return mainResponseCall;
    }


    /**
     * Replaces the map with an empty one, dropping any stored Calls without cancelling them.
     */
    public void initializeUploadMediaHashMap() {
        uploadMediaCallHashMap = new HashMap<>();
    }

    /**
     * The upload is already enqueued by the time the Call is put into the map.
     */
    public void addUploadMediaCallToMap(Activity activity, String uploadId, String imagePath, BodyParameterClass bodyParameterClass, UploadCallResponse callResponse) {
        uploadMediaCallHashMap.put(uploadId, uploadMediaApiCall(activity, uploadId, bodyParameterClass, imagePath, callResponse));
    }

    /**
     * Unknown ids are ignored, so the several removal paths for one upload (progress finish, then
     * the response) can each run without harm.
     */
    public void removeUploadMediaCallFromMap(String uploadId) {
        if (uploadMediaCallHashMap.containsKey(uploadId)) {
            uploadMediaCallHashMap.remove(uploadId);
        }
    }
}
