package com.torritra.application;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.view.View;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.torritra.adapter.EntryContestAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.UploadContestPrefrence;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.Feed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ChatApplication extends MultiDexApplication {
    private TransferUtility transferUtility;
    private TransferUtility transferUtilityThumb;

    TransferObserver transferObserver = null;
    TransferObserver transferObserverThumb = null;

    private GeneralHelper generalHelper;
    private String bucketNameS3 = "";

    private int observerIdVideo = -1;
    private int observerIdImage = -1;

    private File filesDir;

    // Uploads a contest video, then its thumbnail, then posts the entry; keeps the feed row in step.
    public void uploadContestVideo(final EntryContestAdapter allEventFeedAdapter, final String cameFrom,
                          final EntryContestAdapter.MyViewHolder holder, final Feed feed, final int position) {

        // configureAmazon runs first so the transfer utilities and the bucket name are set before
        // any upload below.
        configureAmazon();

        String uploadId = feed.getUploadId();
        String mediaUrl = feed.getMediaPath();
        final String feedType = feed.getFeedType();
        final String contestId = feed.getContestId();

        // The preferences for this upload are keyed by uploadId and contestId throughout. Every
        // status change below writes through this one helper.
        final UploadContestPrefrence uploadContestPrefrence = new UploadContestPrefrence(this);

        // The thumbnail is made from the local video before any upload starts. When it is null,
        // both dimensions fall back to 0, and that 0x0 size is what reaches the post call.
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

        holder.txtRetry.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        holder.imgCancel.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        holder.imgDone.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        // Progress tint lists are only available from API 21, so older devices keep the default
        // color.
        if (Build.VERSION.SDK_INT >= 21) {
            holder.uploadProgress.setProgressTintList(ColorStateList.valueOf(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
        }

        // This is called before any branch that may read the static AllApiCalls flags or make the
        // post call.
        AllApiCalls.singleInstance(ChatApplication.this);

        //check uploading status
        if (feed.getUploadStatus().equals("Failed")) {
            holder.uploadProgress.setVisibility(View.GONE);
            holder.relRetry.setVisibility(View.VISIBLE);
            holder.txtStatus.setText("Failed");
            if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                // Both video flags stay true for a failed video. A failed upload still counts as
                // in progress, so it can be retried from this row.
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
                // The flags are only cleared once the video has been posted or cancelled.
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
            // This removes the feed by object. The cancel paths further down remove it by position
            // instead.
            allEventFeedAdapter.feedList.remove(feed);
        }

        File videoFile = new File(mediaUrl);
        final String videofileName = videoFile.getName();
        final String EVENTID = generalHelper.loadPreferences(Utility.EVENT_ID);

        if (InternetReachability.hasConnection(ChatApplication.this)) {

            // Only a feed in the "Posting" state starts or resumes an upload. The other states
            // only set up the row above and the retry and cancel handlers below.
            if (feed.getUploadStatus().equals("Posting")) {

                try {
                    // The stored ids are read first so the thumbnail step knows whether a
                    // thumbnail transfer already exists. The video id is replaced at once by the
                    // id of the new transfer, so the video file is always uploaded again from the
                    // start.
                    observerIdVideo = uploadContestPrefrence.getVideoObserverIdPreference(uploadId, contestId);
                    observerIdImage = uploadContestPrefrence.getVideoImageObserverIdPreference(uploadId, contestId);

                    transferObserver = transferUtility.upload(
                            "contest/" + EVENTID + "/videos/" + videofileName,
                            new File(mediaUrl), CannedAccessControlList.PublicRead);
                    observerIdVideo = transferObserver.getId();
                    System.out.println("TRansfer Observer id not available = " + observerIdVideo);

                    // Both observer ids are saved under uploadId and contestId while the state
                    // stays "Posting". A later pass through this method reads them back from here.
                    uploadContestPrefrence.changeMediaUploadNativeVideoPrefrence(uploadId, contestId, feedType, "Posting", observerIdVideo, observerIdImage);

                    // The observer is checked for null before a listener is attached. The else
                    // branch covers a null observer by marking the upload failed.
                    if (transferObserver != null) {
                        // The upload is marked as in progress before the listener is attached, so
                        // a callback arriving right away finds the flag already set.
                        uploadContestPrefrence.changeMediaUploadingStatusPrefrence(uploadId, contestId, true);
                        final String finalUploadId = uploadId;
                        final String finalContestId = contestId;
                        final String finalFeedType = feedType;
                        // The application context is kept for the reachability check and the post
                        // call that run later inside the callbacks.
                        final Context finalChatContext = ChatApplication.this;
                        transferObserver.setTransferListener(new TransferListener() {

                            @Override
                            public void onStateChanged(int id, TransferState state) {
                                if (TransferState.COMPLETED == state) {
                                    try {
                                        System.out.println("Something with uploaded with video upload Done");
                                        String timeStampName = generalHelper.getCurrentTimeInTimeZone();
                                        File file = new File(filesDir, "thumb" + timeStampName + ".jpg");

                                        try {
                                            OutputStream fOutputStream = new FileOutputStream(file);
                                            // JPEG quality 100 keeps the thumbnail at full
                                            // quality. Any error while writing is caught and
                                            // logged here, and the flow still goes on to the
                                            // thumbnail upload.
                                            thmbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);

                                            fOutputStream.flush();
                                            fOutputStream.close();
                                        } catch (Exception e) {
                                            Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
                                        }

                                        System.out.println("Something with uploaded with uploaded thumb file name -- " + "thumb" + timeStampName);

                                        // A stored image id other than -1 means a thumbnail
                                        // transfer was already recorded, so the code observes that
                                        // transfer instead of uploading a second copy.
                                        if (observerIdImage != -1) {
                                            obserserveForContestImage(observerIdImage, allEventFeedAdapter, cameFrom, holder, feed, position, finalContestId);
                                        } else {

                                            // This read happens inside the callback, so it picks
                                            // up whatever id the preferences hold when the video
                                            // finishes. The new transfer's id then overwrites it.
                                            observerIdImage = uploadContestPrefrence.getVideoImageObserverIdPreference(finalUploadId, finalContestId);

                                            // The thumbnail key is
                                            // contest/<EVENTID>/videos/thumb/thumb<timestamp>.jpg.
                                            // The same file name is later passed to
                                            // contestPostApiCall, so the key and that argument
                                            // must stay in step.
                                            transferObserverThumb = transferUtilityThumb.upload(
                                                    bucketNameS3,
                                                    "contest/" + EVENTID + "/videos/thumb/" + "thumb" + timeStampName + ".jpg",
                                                    file, CannedAccessControlList.PublicRead);

                                            observerIdImage = transferObserverThumb.getId();
                                        }

                                        // The ids are saved again so the new thumbnail transfer id
                                        // is on record before its listener fires.
                                        uploadContestPrefrence.changeMediaUploadNativeVideoPrefrence(finalUploadId, finalContestId, finalFeedType, "Posting", observerIdVideo, observerIdImage);

                                        // The listener is attached only when a thumbnail observer
                                        // exists. In the branch that observes an existing
                                        // thumbnail, transferObserverThumb is the field value from
                                        // any earlier call.
                                        if (transferObserverThumb != null) {
                                            transferObserverThumb.setTransferListener(new TransferListener() {
                                                @Override
                                                public void onStateChanged(int id, TransferState state) {
                                                    if (TransferState.COMPLETED == state) {
                                                        System.out.println("Something with uploaded with image upload Done");

                                                        holder.uploadProgress.setVisibility(View.GONE);
                                                        holder.relRetry.setVisibility(View.GONE);
                                                        holder.imgDone.setVisibility(View.GONE);
                                                        holder.txtStatus.setText("Uploading...");

                                                        // The connection is checked again after the
                                                        // thumbnail finishes, because the post call needs
                                                        // the network. Without it, the row is set to
                                                        // "Failed" and the post is not made.
                                                        if (InternetReachability.hasConnection(finalChatContext)) {
                                                            contestPostApiCall(finalChatContext, finalWidth, finalHeight, "" + finalUploadId, uploadContestPrefrence, allEventFeedAdapter,
                                                                    cameFrom, holder, feed, position, finalContestId, videofileName, "thumb" + timeStampName + ".jpg");

                                                        } else {
                                                            System.out.println("Something with uploaded exception -- Cancelled123");
                                                            holder.uploadProgress.setVisibility(View.GONE);
                                                            holder.relRetry.setVisibility(View.VISIBLE);
                                                            holder.txtStatus.setText("Failed");
                                                            holder.imgDone.setVisibility(View.GONE);
                                                            // Setting uploading to true together with "Failed"
                                                            // keeps the row in the uploading list showing retry,
                                                            // rather than dropping it.
                                                            feed.setUploading(true);
                                                            feed.setUploadStatus("Failed");
                                                            if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                                                                AllApiCalls.isAnyFeedVideoUploadInProgress = true;
                                                                Utility.isVideoUploading = true;
                                                            }
                                                            // Marking the upload as not in progress and storing
                                                            // "Failed" lets the retry handler pick the entry up
                                                            // again later.
                                                            uploadContestPrefrence.changeMediaUploadingStatusPrefrence(finalUploadId, finalContestId, false);
                                                            uploadContestPrefrence.changeMediaUploadPrefrence("" + finalUploadId, finalContestId, finalFeedType, "Failed");

                                                            generalHelper.showToastMessage(null, "No internet connection");
                                                        }

                                                    } else if (TransferState.CANCELED == state) {
                                                        System.out.println("Something with uploaded exception -- Cancelled");
                                                        generalHelper.printLog("upload_onCancel--1-- " + finalUploadId, "" + finalUploadId);

                                                    } else if (TransferState.FAILED == state) {
                                                        System.out.println("Something with uploaded exception -- FAiled");
                                                        // The thumbnail failure path matches the video
                                                        // failure path. It updates the preferences, the row
                                                        // and the in-memory feed, then tells the adapter to
                                                        // refresh.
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
                                                        // The adapter is told after the feed and the
                                                        // preferences are updated, so the refresh sees the
                                                        // "Failed" state.
                                                        allEventFeedAdapter.itemUploadedOrCancelled();
                                                    }
                                                }

                                                @Override
                                                public void onProgressChanged(int id, long current, long total) {
                                                    // Any progress event turns a row that shows
                                                    // "Posting" or "Failed" back to "Uploading...". This
                                                    // keeps a retried row from staying in its failed
                                                    // look once bytes start moving.
                                                    if (holder.txtStatus.getText().toString().equalsIgnoreCase("Posting") || holder.txtStatus.getText().toString().equalsIgnoreCase("Failed")) {
                                                        holder.uploadProgress.setVisibility(View.GONE);
                                                        holder.relRetry.setVisibility(View.GONE);
                                                        holder.imgDone.setVisibility(View.GONE);
                                                        holder.txtStatus.setText("Uploading...");
                                                    }
                                                    // This gives the percentage done, for example
                                                    // current 512 and total 2048 gives 25. When total is
                                                    // 0 the float division is not finite, so the result
                                                    // is not a true percentage.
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
                                                    allEventFeedAdapter.itemUploadedOrCancelled();
                                                }
                                            });
                                        }


                                    } catch (Exception e) {
                                        System.out.println("Something with uploaded exception -- " + e.toString());
                                    }
                                } else if (TransferState.CANCELED == state) {
                                    System.out.println("Something with uploaded exception -- VIdeo Cancelled");
                                    generalHelper.printLog("Something with uploaded upload_onCancel--1-- " + finalUploadId, "" + finalUploadId);

                                } else if (TransferState.FAILED == state) {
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
                                    allEventFeedAdapter.itemUploadedOrCancelled();
                                }
                            }

                            @Override
                            public void onProgressChanged(int id, long current, long total) {
                                // This uses the same percentage formula as the thumbnail listener
                                // and is only logged.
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
                                allEventFeedAdapter.itemUploadedOrCancelled();
                            }
                        });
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
                    e.printStackTrace();
                    holder.uploadProgress.setVisibility(View.GONE);
                    holder.relRetry.setVisibility(View.GONE);
                    holder.imgDone.setVisibility(View.GONE);
                    holder.txtStatus.setText("Cancelled");
                    // This removes by position, so the position must still match the feed's index
                    // in feedList.
                    allEventFeedAdapter.feedList.remove(position);
                    if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                        AllApiCalls.isAnyFeedVideoUploadInProgress = false;
                        Utility.isVideoUploading = false;
                    }
                    uploadContestPrefrence.changeMediaUploadingStatusPrefrence(uploadId, contestId, false);
                    uploadContestPrefrence.deleteMediaUploadPreference("" + uploadId, contestId, feedType, "Cancelled");

                    allEventFeedAdapter.removeUploadingItem(position, "", "");
                    System.out.println("Something with video upload exception -- " + e.getMessage());
                }
            }
        } else {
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


        // Retry only resets the state to "Posting", saves it, and asks the adapter to redraw the
        // row. The transfer itself is started only by the "Posting" branch above.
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
                // The row is rebound at the position captured when this handler was set.
                allEventFeedAdapter.notifyItemChanged(position);
            }
        });
        final String videoPath = mediaUrl;
        // Cancel deletes the local video file first. After that, no retry or later pass can upload
        // this entry again.
        holder.imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(videoPath);
                // The file is deleted only if it still exists, so pressing cancel twice does not
                // depend on the file being present.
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
                // The feed is removed from the list before its stored entry is deleted and the
                // adapter's own removal runs.
                allEventFeedAdapter.feedList.remove(position);

                uploadContestPrefrence.changeMediaUploadingStatusPrefrence(uploadId, contestId, false);
                uploadContestPrefrence.deleteMediaUploadPreference("" + uploadId, contestId, feedType, "Cancelled");

                allEventFeedAdapter.removeUploadingItem(position, "", "");
            }
        });

    }

}
