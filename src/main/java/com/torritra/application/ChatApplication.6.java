package com.torritra.application;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.view.View;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.torritra.adapter.AllEventFeedAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.UploadPrefrence;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.Feed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ChatApplication extends MultiDexApplication {

    private GeneralHelper generalHelper;
    private TransferUtility transferUtility, transferUtilityThumb;
    private String bucketNameS3 = "";
    private int observerIdVideo = -1, observerIdImage = -1;
    private File filesDir;

    /**
     * Watches a resumed video upload. When it completes, this method saves and uploads a
     * thumbnail, and after that posts the feed. All UI changes go through the given view holder.
     * Cancelling removes the item at adapterPosition; a failure keeps it for retry.
     */
    public void obserserveForVideo(int observerId_all, AllEventFeedAdapter allEventFeedAdapter, String cameFrom, final AllEventFeedAdapter.MyViewHolder holder, final Feed feed, final int adapterPosition) {
        String uploadId = feed.getUploadId();
        String feedPath = feed.getMediaPath();
        final String type = feed.getFeedType();
        final UploadPrefrence uploadPrefrence = new UploadPrefrence(ChatApplication.this);
        // The thumbnail is taken from the local video before the upload, and its size is passed to
        // the feed post. The size stays 0x0 when no thumbnail can be made.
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
        // Resumes an existing transfer by its id rather than starting a new upload, so the
        // listener below attaches to a transfer that may already be part way through.
        TransferObserver transferObserver = transferUtility.resume(observerId_all);
        // Marks this uploadId as uploading before the listener is attached. Every terminal branch
        // below sets it back to false.
        uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadId, true);
        holder.uploadProgress.setVisibility(View.VISIBLE);
        holder.relRetry.setVisibility(View.GONE);
        holder.txtStatus.setText("Posting");
        // The global video-upload flags are raised only for VIDEO feeds. Other feed types pass
        // through the same listeners but leave these flags untouched.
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
                        // The thumbnail file name comes from the current time in the event's time
                        // zone. The same name is used for the local file, the S3 key and the feed
                        // post call.
                        String thumbId = "thumb" + generalHelper.getCurrentTimeInTimeZone();
                        File outFile = new File(filesDir, thumbId + ".jpg");
                        try {
                            OutputStream outStream = new FileOutputStream(outFile);
                            // Writes the thumbnail made before the upload started at JPEG quality
                            // 100. If writing fails, the error is only logged and the thumbnail
                            // upload still goes ahead with the same file.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                            outStream.flush();
                            outStream.close();
                        } catch (Exception o) {
                            Log.e(this.getClass().getSimpleName(), "Error writing bitmap", o);
                        }
                        System.out.println("Something with uploaded with uploaded thumb file name -- " + thumbId);
                        // Reads any image observer id stored for this upload, then replaces it
                        // with the id of the thumbnail transfer started just below.
                        observerIdImage = uploadPrefrence.getVideoImageObserverIdPreference(uploadId);
                        // The thumbnail goes to a separate TransferUtility under
                        // feed/<eventId>/videos/thumb/ with public-read access. Its listener below
                        // runs the feed post only after this second upload completes.
                        TransferObserver transferObserver = transferUtilityThumb.upload(bucketNameS3,
                                "feed/" + EVENTID + "/videos/thumb/"
                                        + thumbId + ".jpg", outFile, CannedAccessControlList.PublicRead);
                        observerIdImage = transferObserver.getId();
                        // Stores both the video and thumbnail observer ids under this uploadId
                        // with status "Posting", so either transfer can be resumed by id later.
                        uploadPrefrence.changeMediaUploadNativeVideoPrefrence(uploadId, type, "Posting", observerIdVideo, observerIdImage);

                        final String thumbId1 = thumbId;
                        if (transferObserver != null) {
                            transferObserver.setTransferListener(new TransferListener() {
                                @Override
                                public void onStateChanged(int id, TransferState state) {
                                    if (TransferState.COMPLETED == state) {
                                        System.out.println("Something with uploaded with image upload Done");
                                        holder.uploadProgress.setVisibility(View.GONE);
                                        holder.relRetry.setVisibility(View.GONE);
                                        holder.imgDone.setVisibility(View.GONE);
                                        holder.txtStatus.setText("Uploading...");
                                        // The feed post needs network access. Without a
                                        // connection, the item shows the same Failed state as a
                                        // transfer failure, with retry visible and the stored
                                        // status set to "Failed".
                                        if (InternetReachability.hasConnection((Context) ChatApplication.this)) {
                                            // Passes the thumbnail's width and height, or 0 and 0
                                            // when no thumbnail could be made, along with the
                                            // video and thumbnail file names.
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
                                        System.out.println("Something with uploaded exception -- Cancelled");
                                        holder.uploadProgress.setVisibility(View.GONE);
                                        holder.relRetry.setVisibility(View.GONE);
                                        holder.imgDone.setVisibility(View.GONE);
                                        holder.txtStatus.setText("Cancelled");
                                        if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                                            AllApiCalls.isAnyFeedVideoUploadInProgress = false;
                                            Utility.isVideoUploading = false;
                                        }
                                        // On cancel, the item leaves both the adapter list and
                                        // stored preferences, and the global video flags are
                                        // cleared. A cancelled upload is not retried.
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
                                        // After a failure on a VIDEO feed, the global upload flags
                                        // are set true again rather than cleared.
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
                                    // The percentage is rounded from the float ratio. For example,
                                    // 512 of 2048 bytes gives 25.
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
                            });
                        }
                    } catch (Exception o) {
                        System.out.println("Something with uploaded exception -- " + o.toString());
                    }
                } else if (TransferState.CANCELED == state) {
                    System.out.println("Something with uploaded exception -- VIdeo Cancelled");
                    holder.uploadProgress.setVisibility(View.GONE);
                    holder.relRetry.setVisibility(View.GONE);
                    holder.imgDone.setVisibility(View.GONE);
                    holder.txtStatus.setText("Cancelled");
                    if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                        AllApiCalls.isAnyFeedVideoUploadInProgress = false;
                        Utility.isVideoUploading = false;
                    }
                    // The same cancel handling as the thumbnail transfer, applied when the video
                    // transfer itself is cancelled.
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
                // The progress bar gets the rounded percentage. For example, 3 of 4 MB gives 75.
                int percentage = Math.round(((float) bytesCurrent / bytesTotal) * 100);
                Log.d("Something uploadpercent", "" + percentage);
                holder.uploadProgress.setProgress((percentage));
                generalHelper.printLog("Something with uploaded upload_onProgress--1-- " + uploadId, percentage + "  --");
                // At 100% the bytes are sent, but the item shows "Uploading..." until the
                // thumbnail upload and the feed post finish.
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
     * Writes fixed event, organizer and API key values into preferences under the Utility keys.
     */
    private void saveEventData() {
        generalHelper.savePreferences(Utility.EVENT_ID,"1044");
        generalHelper.savePreferences(Utility.ORGANIZER_ID,"136111");
        generalHelper.savePreferences(Utility.API_KEY,"YOUR_API_KEY");
    }
}
