package com.torritra.application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.torritra.R;
import com.torritra.adapter.AllEventFeedAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.fragment.feed.AllEventFeedFragment;
import com.torritra.fragment.feed.VideosEventFeedFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.UploadPrefrence;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.receivers.NotificationActions;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.ProfilePictures;
import com.torritra.reponsemodels.UserId;

import java.io.File;
import java.util.ArrayList;
import net.gotev.uploadservice.UploadNotificationAction;
import net.gotev.uploadservice.UploadNotificationConfig;

public class ChatApplication extends MultiDexApplication {

    private TransferUtility transferUtility;
    private AllApiCalls allApiCalls;
    private BodyParameterClass bodyParameterClass;
    private GeneralHelper generalHelper;

    public void feedPostApiCall(final Context context, final int width, final int height, final String uploadId,
                                final UploadPrefrence uploadPrefrence, final AllEventFeedAdapter allEventFeedAdapter,
                                final String cameFrom,
                                final AllEventFeedAdapter.MyViewHolder holder,
                                final Feed feedObject, final int position, String videoName, String thumbImageName) {

        bodyParameterClass = new BodyParameterClass(generalHelper);
        bodyParameterClass.width = "" + width;
        bodyParameterClass.height = "" + height;
        // Feed type and video sub type are sent upper-cased. Both getters must return non-null
        // values, or this throws before any request is made.
        bodyParameterClass.feedType = feedObject.getFeedType().toUpperCase();
        bodyParameterClass.video_sub_type = feedObject.getVideoSubType().toUpperCase();
        bodyParameterClass.imageUrl = thumbImageName;
        bodyParameterClass.video = videoName;
        ArrayList<String> finalSelectedStringsList = new ArrayList<String>();
        /** grabbing hash tags from info */
        if (feedObject.getInfo() != null && !feedObject.getInfo().trim().isEmpty()) {
            // Hash tags are taken only from non-blank info text. Blank or null info leaves
            // custom_tag at its default.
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


        // The API client is created once, on first use, with the context of that first call, and
        // reused after that.
        if (allApiCalls == null) {
            allApiCalls = new AllApiCalls(context);
        }

        // Connectivity is checked before the request. When offline, the row goes straight to the
        // failed state with no request sent.
        if (InternetReachability.hasConnection(context)) {
            allApiCalls.mainResonseApiCall(null, "create_feed", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(final MainResponse noteResponse) {
                    if (noteResponse != null) {
                        // Only status 200 counts as success. Any other status, or a null status,
                        // takes the failure branch.
                        if (noteResponse.getStatus() != null && noteResponse.getStatus() == 200) {

                            //if feed is in manual moderation then cancel this
                            if (noteResponse.getIs_moderated() != null && noteResponse.getIs_moderated().equals("YES")) {
                                holder.uploadProgress.setVisibility(View.GONE);
                                holder.relRetry.setVisibility(View.GONE);
                                holder.imgDone.setVisibility(View.GONE);
                                holder.txtStatus.setText("Cancelled");

                                feedObject.setUploading(false);
                                // The list entry is removed here before removeUploadingItem is
                                // told about the position, so the adapter sees the list already
                                // shortened when it handles the removal.
                                allEventFeedAdapter.feedList.remove(position);
                                allEventFeedAdapter.removeUploadingItem(position, noteResponse.getStatus().toString(), noteResponse.getMessage());
                                uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadId, false);
                                uploadPrefrence.changeMediaUploadPrefrence("" + uploadId, feedObject.getFeedType(), "Posted");
                                // The saved upload record is deleted in both success branches, so
                                // a moderated or posted item is not offered again for retry.
                                uploadPrefrence.deleteMediaUploadPreference(uploadId, bodyParameterClass.feedType, "Posted");
                                AllApiCalls.isAnyFeedVideoUploadInProgress = false;
                            } else {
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

                                // Each server field replaces the local value only when present.
                                // Comment and like counts fall back to "0".
                                if (noteResponse.getData() != null) {
                                    Data data = noteResponse.getData();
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


                                    // The author shown on the new post is built from the saved
                                    // logged-in user preferences rather than from the response.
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

                                uploadPrefrence.deleteMediaUploadPreference(uploadId, bodyParameterClass.feedType, "Posted");
                                feedObject.setUploadStatus("Posted");
                                feedObject.setUploading(false);
                                // The local media file is deleted only after a successful,
                                // unmoderated post. Every failure path keeps it so a retry can
                                // upload it again.
                                File f = new File(video_file_path);
                                if (f.exists()) {
                                    Log.e("Deleted file path", " filePath+.." + video_file_path);
                                    f.delete();
                                }
                                // The 700 ms delay lets the row show "Posted Successfully" before
                                // the adapter replaces it with the posted item, and before the
                                // other feed screens are told about the new post.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        allEventFeedAdapter.addUploadedItemLogic(true, position, feedObject, noteResponse.getStatus().toString(), noteResponse.getMessage());
                                        // A post made from a screen other than the all-feed one is
                                        // also pushed to the all-feed screen, and only if that
                                        // screen has registered its listener. A null listener
                                        // means that screen is not there to be told.
                                        if (!cameFrom.equals("AllFeed") && AllEventFeedFragment.notifyFragmentWithPost != null) {
                                            AllEventFeedFragment.notifyFragmentWithPost.notifyWithPost(feedObject);
                                        }

                                        // A video post is also pushed to the videos screen unless
                                        // it came from there. This compares against the
                                        // upper-cased feedType sent in the request, not the value
                                        // the server may have returned.
                                        if (!cameFrom.equals("VIDEO") && bodyParameterClass.feedType.equals("VIDEO") && VideosEventFeedFragment.notifyFragmentWithPost != null) {
                                            VideosEventFeedFragment.notifyFragmentWithPost.notifyWithPost(feedObject);
                                        }
                                    }
                                }, 700);
                            }

                        } else {
                            holder.uploadProgress.setVisibility(View.GONE);
                            holder.relRetry.setVisibility(View.VISIBLE);
                            holder.txtStatus.setText("Failed");
                            holder.imgDone.setVisibility(View.GONE);
                            if (feedObject.getFeedType().equalsIgnoreCase("VIDEO")) {
                                // A failed video post keeps the global in-progress flag raised,
                                // which stops a new feed video from starting until this one is
                                // retried or cancelled.
                                AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                            }
                            uploadPrefrence.changeMediaUploadPrefrence(uploadId, bodyParameterClass.feedType, "Failed");
                            // Failure keeps uploading set to true on purpose, so the row stays in
                            // the list with its retry control instead of being dropped.
                            feedObject.setUploading(true);
                            feedObject.setUploadStatus("Failed");
                            allEventFeedAdapter.itemUploadedOrCancelled();

                            if (noteResponse.getStatus() != null) {
                                // The status is compared as text. 400, 410 and any other code show
                                // a toast, while 401 opens the logout dialog. Nothing is shown
                                // when the message is null.
                                String responseStatus = "" + noteResponse.getStatus();
                                if (noteResponse.getMessage() != null) {
                                    String responseMessage = "" + noteResponse.getMessage();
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

        UploadNotificationConfig config = new UploadNotificationConfig();

        // This click intent is empty, so tapping the notification only clears it. The
        // notificationID is used as the request code, which keeps intents for different uploads
        // apart.
        PendingIntent goBackIntent = PendingIntent.getActivity(ChatApplication.this,
                notificationID, new Intent(),
                PendingIntent.FLAG_UPDATE_CURRENT);

        config.setTitleForAllStatuses(messageText)
                .setRingToneEnabled(true)
                .setClickIntentForAllStatuses(goBackIntent)
                .setClearOnActionForAllStatuses(true);

        // A null channel id leaves the channel choice to the upload library.
        config.setNotificationChannelId(null);

        config.getProgress().message = getResources().getString(R.string.uploading);
        config.getProgress().iconResourceID = R.drawable.ic_upload;
        // Color constants are placed in the fields named for colour resources, so these hold ARGB
        // values, not resource ids.
        config.getProgress().iconColorResourceID = Color.BLUE;


        // The cancel action carries both the notification id and the upload id, so the receiver
        // can tell which upload to stop.
        config.getProgress().actions.add(new UploadNotificationAction(
                R.drawable.ic_cancelled,
                getResources().getString(R.string.cancel_upload),
                NotificationActions.getCancelUploadAction(this, notificationID, uploadId)
        ));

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


    public void obserserveForImage(final int notificationId, final AllEventFeedAdapter allEventFeedAdapter, final String cameFrom, final AllEventFeedAdapter.MyViewHolder holder,
                                   final Feed feedObject, final int position) {
        // The upload id, media path and type are read once here and captured by the listener, so
        // later changes to the feed object do not affect this upload's records.
        final String uploadId = feedObject.getUploadId();
        String videoFilePath = feedObject.getMediaPath();
        final String feedType = feedObject.getFeedType();

        final UploadPrefrence uploadPrefrence = new UploadPrefrence(this);


        // A thumbnail is only used for its size. If it cannot be made from the file, width and
        // height are sent as 0.
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoFilePath, MediaStore.Video.Thumbnails.MINI_KIND);

        int m_selectedHeight = 0;
        int m_selectedWidth = 0;

        if (thumb != null) {
            m_selectedHeight = thumb.getHeight();
            m_selectedWidth = thumb.getWidth();
        }


        // Only the file name is sent as the video reference, so it must match the object key used
        // for the upload to storage.
        final String videofileName = new File(videoFilePath).getName();
        // The thumbnail name is "thumb" plus the current time in the time zone, with ".jpg" added
        // when the post is made. It has to match the key used for the thumbnail uploaded
        // elsewhere.
        final String thumbImageName = "thumb"+generalHelper.getCurrentTimeInTimeZone();

        // The notificationId doubles as the transfer id. If no transfer has that id, nothing
        // happens and the row keeps whatever state it already had.
        final TransferObserver transferObserver = transferUtility.getTransferById(notificationId);

        if (transferObserver != null) {
            uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadId, true);

            holder.uploadProgress.setVisibility(View.VISIBLE);
            holder.relRetry.setVisibility(View.GONE);
            holder.txtStatus.setText("Posting");

            // Both video flags are raised only for video feeds. An image upload leaves them
            // untouched.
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
                    // Only completed, cancelled and failed states are handled. All other transfer
                    // states are ignored.
                    if (TransferState.COMPLETED == state) {
                        System.out.println("Something with uploaded with image upload Done");


                        holder.uploadProgress.setVisibility(View.GONE);
                        holder.relRetry.setVisibility(View.GONE);
                        holder.imgDone.setVisibility(View.GONE);
                        holder.txtStatus.setText("Uploading...");

                        if (InternetReachability.hasConnection(context)) {
                            // The post API runs only after the file transfer has completed. The
                            // width and height come from the thumbnail taken before the listener
                            // was attached.
                            feedPostApiCall(context, finalM_selectedWidth, finalM_selectedHeight, "" + uploadId, uploadPrefrence, allEventFeedAdapter, cameFrom, holder, feedObject, position, videofileName, thumbImageName + ".jpg");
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
                            // The uploading-status flag is cleared while the upload record is
                            // marked "Failed", which keeps the entry saved for a retry.
                            uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadId, false);
                            uploadPrefrence.changeMediaUploadPrefrence("" + uploadId, feedType, "Failed");

                            generalHelper.showToastMessage(null, "No internet connection");
                        }

                    } else if (TransferState.CANCELED == state) {
                        //Upload Cancelled for manual cancellation
                        System.out.println("Something with uploaded exception -- Cancelled");

                        holder.uploadProgress.setVisibility(View.GONE);
                        holder.relRetry.setVisibility(View.GONE);
                        holder.imgDone.setVisibility(View.GONE);
                        holder.txtStatus.setText("Cancelled");
                        // Cancelling a video clears both flags so that another video upload can
                        // begin.
                        if (feedObject.getFeedType().equalsIgnoreCase("VIDEO")) {
                            AllApiCalls.isAnyFeedVideoUploadInProgress = false;
                            Utility.isVideoUploading = false;
                        }
                        // On cancel the row is dropped from the list and its saved record is
                        // deleted, so a cancelled upload is never offered for retry.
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
                        // Failed videos keep both flags raised, just as a failed post does, until
                        // the item is retried or cancelled.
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
                    // For bytesTotal of 0 the float division gives NaN or Infinity, and Math.round
                    // of NaN yields 0, so no exception is thrown. As an example, 512 of 2048 bytes
                    // gives 25.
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

}
