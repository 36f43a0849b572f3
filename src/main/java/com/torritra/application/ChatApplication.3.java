package com.torritra.application;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtilityOptions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.google.gson.GsonBuilder;
import com.torritra.R;
import com.torritra.adapter.EntryContestAdapter;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.UploadContestPrefrence;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.ProfilePictures;
import com.torritra.reponsemodels.UserId;

import java.io.File;
import java.util.ArrayList;
import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadStatusDelegate;

public class ChatApplication extends MultiDexApplication {

    MultipartUploadRequest request;


    /**
     * Binds one pending contest entry to its row and, when the status is "Posting" and the device
     * is online, starts a multipart upload for it. The status string decides the flow: "Failed"
     * shows retry, "Posting" uploads, "Posted" and "Cancelled" only update the row. Any other
     * value, or a null status, leaves the row unchanged or throws. The delegate keeps the holder
     * and position it was given, so if the row is recycled or the list shifts before a callback
     * runs, the callback updates whatever now sits there.
     */
    public void uploadContestPhoto(Activity activity, final EntryContestAdapter allEventFeedAdapter, String data, final EntryContestAdapter.MyViewHolder holder, final Feed feed, final int position) {
        final UploadContestPrefrence uploadPrefrence = new UploadContestPrefrence(ChatApplication.this);
        final GeneralHelper generalHelper = new GeneralHelper(ChatApplication.this);
        String contestId;
        final String uploadId, feedType, filePath, info;

        contestId = feed.getContestId();
        uploadId = feed.getUploadId();
        filePath = feed.getMediaPath();
        info = feed.getInfo();
        feedType = feed.getFeedType();

        // Hashtags in the caption are sent as a comma list without the '#'; for example "fun
        // #beach #sun" gives "beach,sun". With no tags the custom_tag parameter is not sent.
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
        // EVENT_COLOR must hold a colour string that Color.parseColor accepts, such as "#RRGGBB";
        // a missing or malformed value throws here, before any upload starts.
        holder.txtRetry.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        holder.imgCancel.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        holder.imgDone.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        // setProgressTintList only exists from API 21, so older devices keep the default bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            holder.uploadProgress.setProgressTintList(colorStateList);
        }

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
            // A cancelled entry is removed by object, not by index, and the method carries on to
            // attach listeners to a row that is no longer in the list.
            allEventFeedAdapter.feedList.remove(feed);
        }

        // Connectivity is checked before the upload starts; offline "Posting" entries are marked
        // "Failed" right away and saved that way, so they come back as retry rows.
        if (InternetReachability.hasConnection(ChatApplication.this)) {
            if (feed.getUploadStatus().equals("Posting")) {
                try {
                    BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);

                    // The upload id doubles as the notification id and as the key for the stored
                    // upload entry, so one id must map to exactly one feed; the library retries a
                    // failed transfer at most 3 times before onError runs.
                    request = new MultipartUploadRequest(ChatApplication.this, uploadId, "https://api.eventapp.example/api/v1/app/" + "create_contest_feed").setMethod("POST").setUtf8Charset().setNotificationConfig(getNotificationConfig(uploadId, 1, "Posting")).setMaxRetries(3);
                    // Fixed-length streaming makes the library send a known Content-Length instead
                    // of chunking the body.
                    request.setUsesFixedLengthStreamingMode(true);

                    request.setDelegate(new UploadStatusDelegate() {
                        @Override
                        public void onProgress(Context context, UploadInfo uploadInfo) {
                            holder.uploadProgress.setProgress(uploadInfo.getProgressPercent());
                            generalHelper.printLog("upload_onProgress--1", uploadInfo.getProgressPercent() + "  --");
                            // At 100 percent the bytes are sent but the server has not replied
                            // yet; the stored upload entry is removed here, so a later failure in
                            // onError or onCompleted has no "Posting" entry left to fall back on,
                            // only the one it writes itself.
                            if (uploadInfo.getProgressPercent() == 100) {
                                feed.setUploading(false);
                                uploadPrefrence.deleteMediaUploadPreference(uploadId, contestId, feedType, "Posted");
                            }
                        }

                        @Override
                        public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                            uploadPrefrence.changeMediaUploadPrefrence(uploadId, contestId, feedType, "Failed");
                            holder.uploadProgress.setVisibility(View.GONE);
                            holder.relRetry.setVisibility(View.VISIBLE);
                            holder.txtStatus.setText("Failed");
                            holder.imgDone.setVisibility(View.GONE);
                            feed.setUploadStatus("Failed");
                            // Failed entries keep the uploading flag set to true so they stay in
                            // the list as retry rows, unlike Posted and Pending entries, which
                            // clear it.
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
                            // When the body is not JSON, Gson throws instead of returning null; a
                            // null result only comes from an empty body, which is the only case
                            // that reaches the "Failed" branch below.
                            MainResponse responses = new GsonBuilder().create().fromJson(serverResponse.getBodyAsString(), MainResponse.class);
                            if (responses != null) {
                                // Status 200 is success; any other status counts as a rejected
                                // post, so the entry is dropped instead of being kept for a retry.
                                if (responses.getStatus() == 200) {
                                    if (responses.getIs_moderated() != null && responses.getIs_moderated().equals("YES")) {
                                        holder.uploadProgress.setVisibility(View.GONE);
                                        holder.relRetry.setVisibility(View.GONE);
                                        holder.imgDone.setVisibility(View.GONE);
                                        holder.txtStatus.setText("Pending");
                                        feed.setUploading(false);
                                        // Under moderation the entry is taken out of the list by
                                        // index before the adapter is told, so removeUploadingItem
                                        // sees the list without this entry; keep this order,
                                        // because swapping it changes which entry the adapter
                                        // handles at that index.
                                        allEventFeedAdapter.feedList.remove(position);
                                        uploadPrefrence.deleteMediaUploadPreference(uploadId, contestId, feedType, "Cancelled");
                                        allEventFeedAdapter.removeUploadingItem(position, responses.getStatus().toString(), responses.getMessage());
                                        allEventFeedAdapter.restrictAnotherPost();
                                    } else {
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
                                            // The author shown on the new post comes from the
                                            // logged-in user's saved preferences, not from the
                                            // server response; only the numeric user id comes from
                                            // the response data.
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
                                            // The comment and like counts fall back to "0" so the
                                            // new post shows zeros instead of empty values.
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
                                        // The file is deleted only after the server accepts the
                                        // post; failed and pending-retry entries keep it so a
                                        // retry can send it again.
                                        uploadPrefrence.deleteMediaUploadPreference(uploadId, contestId, feedType, "Posted");
                                        feed.setUploadStatus("Posted");
                                        feed.setUploading(false);
                                        File file = new File(filePath);
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                        // The adapter is updated 700 ms later, so the "Posted
                                        // Successfully" row stays on screen briefly before
                                        // addUploadedItemLogic rebuilds the list around it.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                allEventFeedAdapter.addUploadedItemLogic(true, position, feed, responses.getStatus().toString(), responses.getMessage());
                                            }
                                        }, 700);
                                    }

                                } else {
                                    // Clearing all notifications also removes those of any other
                                    // upload still running, not just this one.
                                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                    if (notificationManager != null) {
                                        notificationManager.cancelAll();
                                    }
                                    holder.uploadProgress.setVisibility(View.GONE);
                                    holder.relRetry.setVisibility(View.GONE);
                                    holder.imgDone.setVisibility(View.GONE);
                                    holder.txtStatus.setText("Cancelled");
                                    allEventFeedAdapter.feedList.remove(position);
                                    uploadPrefrence.deleteMediaUploadPreference(uploadId, contestId, feedType, "Cancelled");
                                    allEventFeedAdapter.removeUploadingItem(position, "", "");
                                    // The status code and message go to the shared handler, which
                                    // shows the server's reason for the rejection.
                                    generalHelper.statusCodeResponse(activity, context, responses.getStatus() + "", responses.getMessage());
                                }
                            } else {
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
                                allEventFeedAdapter.itemUploadedOrCancelled();
                                // The responses object is always null in this branch, so none of
                                // these status messages are shown from here.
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
                            // This line reads the body again after all branches, so serverResponse
                            // must be non-null here just as at the top of the method.
                            generalHelper.printLog("upload_onComplete--1", serverResponse.getBodyAsString());
                        }

                        @Override
                        public void onCancelled(Context context, UploadInfo uploadInfo) {
                            holder.uploadProgress.setVisibility(View.GONE);
                            holder.relRetry.setVisibility(View.GONE);
                            holder.imgDone.setVisibility(View.GONE);
                            holder.txtStatus.setText("Cancelled");
                            allEventFeedAdapter.feedList.remove(position);
                            uploadPrefrence.deleteMediaUploadPreference(uploadId, contestId, feedType, "Cancelled");
                            allEventFeedAdapter.removeUploadingItem(position, "", "");
                            generalHelper.printLog("upload_onCancel--1", uploadInfo.getUploadId());
                        }
                    });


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
                    // Only PHOTO and SELFIE attach the local file as the "image" part; VIDEO sends
                    // only parameters, with the YouTube link and thumbnail URL passed as text.
                    if (filePath != null && !filePath.isEmpty()) {
                        if (feedType.equals("PHOTO") || feedType.equals("SELFIE")) {
                            request.addFileToUpload(filePath, "image");
                        }
                    }
                    if (feedType.equals("VIDEO")) {
                        // video_sub_type is sent even when it is null; the YouTube link is added
                        // only for the "YOUTUBE" sub type and only when it is not empty.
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
                    request.startUpload();
                } catch (Exception exc) {
                    Toast.makeText(ChatApplication.this, exc.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        } else {
            holder.uploadProgress.setVisibility(View.GONE);
            holder.relRetry.setVisibility(View.VISIBLE);
            holder.txtStatus.setText("Failed");
            holder.imgDone.setVisibility(View.GONE);
            feed.setUploading(true);
            feed.setUploadStatus("Failed");
            uploadPrefrence.changeMediaUploadPrefrence(uploadId, contestId, feedType, "Failed");
            generalHelper.showToastMessage(null, "No internet connection");
        }
        // Retry does not upload directly; it sets "Posting" and asks the adapter to rebind the
        // row, which calls this method again and starts a new request.
        holder.txtRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feed.setUploadStatus("Posting");
                feed.setUploading(true);
                allEventFeedAdapter.notifyItemChanged(position);
            }
        });
        holder.imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel deletes the local media file first, so the entry cannot be retried from
                // this device afterwards.
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
                holder.uploadProgress.setVisibility(View.GONE);
                holder.relRetry.setVisibility(View.GONE);
                holder.imgDone.setVisibility(View.GONE);
                holder.txtStatus.setText("Cancelled");
                allEventFeedAdapter.feedList.remove(position);
                uploadPrefrence.deleteMediaUploadPreference(uploadId, contestId, feedType, "Cancelled");
                allEventFeedAdapter.removeUploadingItem(position, "", "");
            }
        });
    }



    // amazon config
    private TransferUtility transferUtility, transferUtilityThumb;
    private AmazonS3Client amazonS3Client;
    private BasicAWSCredentials basicAWSCredentials;
    private String bucketNameS3 = "", accessKeyIDS3 = "", secretKeyS3 = "";
    private GeneralHelper generalHelper;
    private File filesDir;

    /**
     * Rebuilds the S3 client on every call from the bucket and keys saved in preferences, but each
     * TransferUtility is built only once. Later calls therefore leave both utilities bound to the
     * first client and bucket.
     */
    public void configureAmazon() {
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        // The SDK's own error retry is off and both timeouts are one hour (3600000 ms), so a slow
        // large transfer is not cut off, and any retry is left to the transfer layer.
        clientConfiguration.setMaxErrorRetry(0);
        clientConfiguration.setConnectionTimeout(3600000);
        clientConfiguration.setSocketTimeout(3600000);

        if (generalHelper == null) {
            generalHelper = new GeneralHelper(getApplicationContext());
        }
        bucketNameS3 = generalHelper.loadPreferences(Utility.AWS_BUCKET);
        accessKeyIDS3 = generalHelper.loadPreferences(Utility.AWS_ACCESS_KEY);
        secretKeyS3 = generalHelper.loadPreferences(Utility.AWS_SECRET_KEY);
        basicAWSCredentials = new BasicAWSCredentials(accessKeyIDS3, secretKeyS3);
        amazonS3Client = new AmazonS3Client(basicAWSCredentials, clientConfiguration);
        amazonS3Client.setEndpoint(com.torritra.api.ServerSettings.S3_ENDPOINT);


        if (transferUtility == null) {
            TransferUtilityOptions transferUtilityOptions = new TransferUtilityOptions();
            // The main utility uses a single transfer thread, so its uploads run one after
            // another; the service check runs every 30 s (30 * 1000 ms).
            transferUtilityOptions.setTransferThreadPoolSize(1);
            transferUtilityOptions.setTransferServiceCheckTimeInterval(30 * 1000);
            transferUtility = TransferUtility.builder()
                    .context(getApplicationContext())
                    .s3Client(amazonS3Client)
                    .transferUtilityOptions(transferUtilityOptions)
                    .defaultBucket(bucketNameS3)
                    .build();
        }
        // The thumbnail utility uses the default options, so its transfers are not limited to one
        // thread like the main one.
        if (transferUtilityThumb == null) {
            transferUtilityThumb = TransferUtility.builder()
                    .context(getApplicationContext())
                    .s3Client(amazonS3Client)
                    .defaultBucket(bucketNameS3)
                    .build();
        }
        filesDir = getApplicationContext().getFilesDir();
    }
}
