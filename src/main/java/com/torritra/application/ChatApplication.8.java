package com.torritra.application;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.torritra.adapter.EntryContestAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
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

public class ChatApplication extends MultiDexApplication {

    private GeneralHelper generalHelper;
    private AllApiCalls allApiCalls;
    private BodyParameterClass bodyParameterClass;
    private TransferUtility transferUtility;

    /*
     * Watches the S3 transfer of a contest entry and posts the entry once the upload completes
     * */

    public void obserserveForContestImage(final int uploadID, final EntryContestAdapter allEventFeedAdapter, String cameFrom,
                                               final EntryContestAdapter.MyViewHolder holder, final Feed feed, final int position, final String contestId) {
        // Preferences are keyed by this string upload id from the feed. The int uploadID parameter
        // is used only to look up the S3 transfer.
        final String uploadId = feed.getUploadId();
        final String mediaPath = feed.getMediaPath();
        final String feedType = feed.getFeedType();
        final UploadContestPrefrence uploadContestPrefrence = new UploadContestPrefrence(this);
        // Returns null when no frame can be read from mediaPath. In that case width and height
        // stay 0 and are posted as "0".
        Bitmap bMap = ThumbnailUtils.createVideoThumbnail(mediaPath, MediaStore.Video.Thumbnails.MINI_KIND);
        int height = 0;
        int width = 0;
        if (bMap != null) {
            height = bMap.getHeight();
            width = bMap.getWidth();
        }
        File file = new File(mediaPath);
        final String videofileName = file.getName();
        // The thumbnail name is stamped when observation starts, not when the upload finishes.
        // ".jpg" is appended only at the post call.
        final String thumbImageName = "thumb" + generalHelper.getCurrentTimeInTimeZone();
        TransferObserver observer = transferUtility.getTransferById(uploadID);
        // When no transfer exists for uploadID, nothing below runs: no listener is attached, and
        // the holder and preferences are left as they were.
        if (observer != null) {
            // Marks this entry as in flight in the preferences before any state callback arrives.
            // Every terminal branch below sets it back to false.
            uploadContestPrefrence.changeMediaUploadingStatusPrefrence(uploadId,contestId, true);
            holder.uploadProgress.setVisibility(View.VISIBLE);
            holder.relRetry.setVisibility(View.GONE);
            holder.txtStatus.setText("Posting");
            // The global upload flags are touched only for VIDEO entries. Image entries leave them
            // unchanged.
            if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                Utility.isVideoUploading = true;
            }
            final ChatApplication appContext = this;

            // Final copies let the anonymous listener capture the thumbnail size.
            final int finalWidth = width;
            final int finalHeight = height;
            observer.setTransferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    // Only COMPLETED, CANCELED and FAILED are handled here. Other states such as
                    // IN_PROGRESS or PAUSED change nothing.
                    if (TransferState.COMPLETED == state) {
                        System.out.println("Something with uploaded with image upload Done");
                        holder.uploadProgress.setVisibility(View.GONE);
                        holder.relRetry.setVisibility(View.GONE);
                        holder.imgDone.setVisibility(View.GONE);
                        // The S3 part is done at this point. This label covers the time while the
                        // entry is posted to the server.
                        holder.txtStatus.setText("Uploading...");
                        // Connectivity is checked again here because the transfer can finish long
                        // after it started.
                        if (InternetReachability.hasConnection(appContext)) {
                            contestPostApiCall(appContext,finalWidth,finalHeight,uploadId+"",uploadContestPrefrence,allEventFeedAdapter,cameFrom,holder,feed,position,contestId,videofileName,thumbImageName+".jpg");

                        }else{
                            System.out.println("Something with uploaded exception -- Cancelled123");
                            holder.uploadProgress.setVisibility(View.GONE);
                            holder.relRetry.setVisibility(View.VISIBLE);
                            holder.txtStatus.setText("Failed");
                            holder.imgDone.setVisibility(View.GONE);
                            // A failed entry stays flagged as uploading with status "Failed". This
                            // keeps its retry row in place instead of treating it as done.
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
                        System.out.println("Something with uploaded exception -- Cancelled");
                        holder.uploadProgress.setVisibility(View.GONE);
                        holder.relRetry.setVisibility(View.GONE);
                        holder.imgDone.setVisibility(View.GONE);
                        holder.txtStatus.setText("Cancelled");
                        if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                            Utility.isVideoUploading = false;
                            AllApiCalls.isAnyFeedVideoUploadInProgress = false;
                        }
                        // The item is removed from feedList first, and removeUploadingItem is then
                        // told about the same position. Both calls rely on position still pointing
                        // at this entry.
                        allEventFeedAdapter.feedList.remove(position);

                        uploadContestPrefrence.changeMediaUploadingStatusPrefrence(uploadId,contestId, false);
                        // A cancelled upload has its stored record deleted rather than marked, so
                        // it is not offered for retry.
                        uploadContestPrefrence.deleteMediaUploadPreference(uploadId + "",contestId, feedType, "Cancelled");
                        allEventFeedAdapter.removeUploadingItem(position, "", "");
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
                        // Unlike CANCELED, the item stays in the list. The adapter is only told
                        // that this upload has ended.
                        allEventFeedAdapter.itemUploadedOrCancelled();
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    // Percent of bytes sent, for example 512 of 2048 bytes gives 25. If bytesTotal
                    // is 0, the float division gives NaN or Infinity. Math.round then returns 0 or
                    // Integer.MAX_VALUE.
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
                    allEventFeedAdapter.itemUploadedOrCancelled();
                }
            });
        }
    }

    /**
     * Posts the contest entry after its media is in S3. The server reply decides whether the row
     * is removed, marked posted, or left for retry.
     */
    public void contestPostApiCall(final Context appContext,int width, int height,String videoUploadId,final UploadContestPrefrence uploadContestPrefrence,
                                   EntryContestAdapter allEventFeedAdapter,String cameFrom,EntryContestAdapter.MyViewHolder holder,
                                   final Feed feed,final int position,String contestId,String videofileName,String thumbImageName){
        final int finalWidth = width;
        final int finalHeight = height;
        final String uploadId = videoUploadId;
        final EntryContestAdapter finalAllEventFeedAdapter = allEventFeedAdapter;
        final EntryContestAdapter.MyViewHolder finalHolder = holder;
        final String videofileNames = videofileName;
        final String thumbImageNames = thumbImageName;
        final String VideouploadId = videoUploadId;

        // A fresh body is built on every call and stored in the field. The callbacks below read
        // feedType back from this field.
        bodyParameterClass = new BodyParameterClass(generalHelper);
        bodyParameterClass.width = finalWidth + "";
        bodyParameterClass.height = finalHeight + "";
        // getFeedType and getVideoSubType must be non-null here, because both are upper-cased
        // without a check.
        bodyParameterClass.feedType = feed.getFeedType().toUpperCase();
        bodyParameterClass.video_sub_type = feed.getVideoSubType().toUpperCase();
        bodyParameterClass.imageUrl = thumbImageNames;
        bodyParameterClass.video = videofileNames;
        bodyParameterClass.contestId = contestId;
        ArrayList<String> taggedFriendsList = new ArrayList<>();
        // Hashtags are taken only from non-blank info text.
        if (feed.getInfo() != null && !feed.getInfo().trim().isEmpty()) {
            taggedFriendsList.addAll(generalHelper.getHashTagsFromString(feed.getInfo()));
        }

        String customTag = "";
        try {
            if (taggedFriendsList.size() > 0) {
                // For example, the tags "#run" and "#fun" become "run,fun". custom_tag is set only
                // when at least one tag was found.
                customTag = TextUtils.join(",", taggedFriendsList);
                customTag = customTag.replace("#", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!customTag.isEmpty()) {
            bodyParameterClass.custom_tag = customTag;
        }
        // The raw info is sent as well, including its hashtags.
        bodyParameterClass.info = feed.getInfo();



        final String filePath = feed.getMediaPath();
        // The API client is created lazily on first use and then reused.
        if (allApiCalls == null) {
            allApiCalls = new AllApiCalls(appContext);
        }
        if (InternetReachability.hasConnection(appContext)) {
            allApiCalls.mainResonseApiCall(null, "create_contest_feed", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse noteResponse) {
                    if (noteResponse != null) {
                        // Only status 200 counts as success. A null status, or any other value,
                        // goes to the failure branch.
                        if (noteResponse.getStatus() != null && noteResponse.getStatus().intValue() == 200) {
                            // A reply flagged is_moderated "YES" removes the row from the list
                            // instead of showing it as posted.
                            if (noteResponse.getIs_moderated() != null && noteResponse.getIs_moderated().equals("YES")) {
                                finalHolder.uploadProgress.setVisibility(View.GONE);
                                finalHolder.relRetry.setVisibility(View.GONE);
                                finalHolder.imgDone.setVisibility(View.GONE);
                                finalHolder.txtStatus.setText("Cancelled");
                                feed.setUploading(false);
                                finalAllEventFeedAdapter.feedList.remove(position);
                                finalAllEventFeedAdapter.removeUploadingItem(position,
                                        noteResponse.getStatus() + "", noteResponse.getMessage());
                                uploadContestPrefrence.changeMediaUploadingStatusPrefrence(uploadId,contestId, false);
                                // The record is marked "Posted" and then deleted, so nothing is
                                // left to restore for this upload.
                                uploadContestPrefrence.changeMediaUploadPrefrence(uploadId + "",contestId, feed.getFeedType(), "Posted");
                                uploadContestPrefrence.deleteMediaUploadPreference(VideouploadId,contestId, bodyParameterClass.feedType, "Posted");

                                // In this branch the flags are cleared whatever the feed type is.
                                AllApiCalls.isAnyFeedVideoUploadInProgress = false;
                                Utility.isVideoUploading = false;
                            } else {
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

                                // Server values overwrite local ones only when present. Comment
                                // and like counts default to "0".
                                if (noteResponse.getData() != null) {
                                    Data data = noteResponse.getData();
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

                                    // The author shown on the entry is built from the logged-in
                                    // user's stored preferences, not from the server reply.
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

                                    // This repeats the feedType copy made above. It has no further
                                    // effect.
                                    if (data.getFeedType() != null) {
                                        feed.setFeedType(data.getFeedType());
                                    }
                                }
                                // The stored record is removed only after the feed has taken the
                                // server values.
                                uploadContestPrefrence.deleteMediaUploadPreference(VideouploadId,contestId, bodyParameterClass.feedType, "Posted");

                                feed.setUploadStatus("Posted");
                                feed.setUploading(false);

                                // The local media file is deleted only after a successful,
                                // unmoderated post. The result of delete() is not checked.
                                File file = new File(filePath);

                                if (file.exists()) {
                                    Log.e("Deleted file path", " filePath+.." + filePath);
                                    file.delete();
                                }
                                final int finalPosition1 = position;
                                // The adapter is updated 700 ms later, so the "Posted
                                // Successfully" state is visible first. Handler() binds to the
                                // calling thread's looper, so this callback must run on a thread
                                // that has one.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finalAllEventFeedAdapter.addUploadedItemLogic(true, finalPosition1, feed,
                                                noteResponse.getStatus() + "", noteResponse.getMessage());
                                    }
                                }, 700);
                            }

                        } else {
                            finalHolder.uploadProgress.setVisibility(View.GONE);
                            finalHolder.relRetry.setVisibility(View.VISIBLE);
                            finalHolder.txtStatus.setText("Failed");
                            finalHolder.imgDone.setVisibility(View.GONE);
                            if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                                AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                            }
                            // Unlike the other failure paths, this one does not reset the
                            // in-flight preference or Utility.isVideoUploading.
                            uploadContestPrefrence.changeMediaUploadPrefrence(uploadId,contestId, bodyParameterClass.feedType, "Failed");
                            feed.setUploading(true);
                            feed.setUploadStatus("Failed");
                            finalAllEventFeedAdapter.itemUploadedOrCancelled();

                            // A message is shown only when both the status and the message are
                            // present. A 401 opens the logout dialog; every other code shows a
                            // toast.
                            if (noteResponse.getStatus() != null) {
                                String stausCode = noteResponse.getStatus() + "";
                                if (noteResponse.getMessage() != null) {
                                    String message = noteResponse.getMessage() + "";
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
            // When offline, the entry is never sent and is left in the same failed state as after
            // a server error.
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
