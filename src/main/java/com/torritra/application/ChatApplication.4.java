package com.torritra.application;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.view.View;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtilityOptions;
import com.amazonaws.services.s3.AmazonS3Client;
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
    private BasicAWSCredentials basicAWSCredentials;
    private AmazonS3Client amazonS3Client;
    private TransferUtility transferUtilityThumb;
    private GeneralHelper generalHelper;
    TransferObserver transferObserver = null;
    TransferObserver transferObserverThumb = null;
    private File filesDir;
    private String bucketNameS3 = "";
    private String accessKeyIDS3 = "";
    private String secretKeyS3 = "";
    private int observerIdVideo = -1, observerIdImage = -1;


    private TransferUtility transferUtility;

    public TransferUtility configureAmazonForAdapter() {
        ClientConfiguration configuration = new ClientConfiguration();
        // With zero retries the S3 client reports the first network error straight to the transfer
        // listener, which then marks the feed as Failed and shows Retry; the user retries, not the
        // client.
        configuration.setMaxErrorRetry(0);
        // Both timeouts are 60 * 60 * 1000 = 3,600,000 ms, so a stalled connection or socket read
        // is given up only after an hour; a large video on a slow link needs this much.
        configuration.setConnectionTimeout(60 * 60 * 1000); // one hour
        configuration.setSocketTimeout(60 * 60 * 1000); // one hour

        if (generalHelper == null)
            generalHelper = new GeneralHelper(getApplicationContext());
        bucketNameS3 = generalHelper.loadPreferences(Utility.AWS_BUCKET);
        accessKeyIDS3 = generalHelper.loadPreferences(Utility.AWS_ACCESS_KEY);
        secretKeyS3 = generalHelper.loadPreferences(Utility.AWS_SECRET_KEY);

        basicAWSCredentials = new BasicAWSCredentials(accessKeyIDS3, secretKeyS3);
        amazonS3Client = new AmazonS3Client(basicAWSCredentials, configuration);
        amazonS3Client.setEndpoint(com.torritra.api.ServerSettings.S3_ENDPOINT);

        // The transfer utilities are built once and reused, so they keep the S3 client,
        // credentials and bucket from the first call; later calls refresh only the fields above,
        // not these utilities.
        if (transferUtility == null) {
            TransferUtilityOptions options = new TransferUtilityOptions();
            // The transfer service checks every 30000 ms, which is 30 seconds.
            options.setTransferServiceCheckTimeInterval(30000);
            transferUtility = TransferUtility.builder().context(getApplicationContext()).s3Client(amazonS3Client).transferUtilityOptions(options).defaultBucket(bucketNameS3).build();
        }
        // The thumbnail utility is separate and uses the default options, so the 30-second check
        // interval above applies only to the video utility.
        if (transferUtilityThumb == null) {
            transferUtilityThumb = TransferUtility.builder().context(getApplicationContext()).s3Client(amazonS3Client).defaultBucket(bucketNameS3).build();

        }
        // Thumbnail JPEGs are written into the app's private files directory before they are
        // uploaded.
        filesDir = getApplicationContext().getFilesDir();
        // Callers get only the video utility; the thumbnail utility stays inside this class.
        return transferUtility;
    }

    /**
     * Draws the upload row for one feed item and, when the status is Posting and a connection
     * exists, starts a two-stage upload: first the video, then its thumbnail, then the feed post
     * call. The listeners below hold on to this holder, feed and position, so they update whatever
     * row the holder shows when they fire.
     */
    public void uploadVideo(AllEventFeedAdapter adapter, String cameFrom, AllEventFeedAdapter.MyViewHolder holder, Feed feed, int position) {
        configureAmazon();

        String uploadedMediaId = feed.getUploadId();
        String uploadedPath = feed.getMediaPath();
        String uploadedFeedType = feed.getFeedType();
        UploadPrefrence uploadPrefrence = new UploadPrefrence(ChatApplication.this);
        // The thumbnail is read from the local video now, before any upload starts, because the
        // same bitmap is later written out as the JPEG and its size is sent with the post.
        Bitmap surfaceBmp = ThumbnailUtils.createVideoThumbnail(uploadedPath, MediaStore.Video.Thumbnails.MINI_KIND);

        // If no thumbnail can be made, width and height are sent as 0 and 0.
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
        // EVENT_COLOR must hold a string that Color.parseColor accepts, such as "#RRGGBB";
        // otherwise parseColor throws IllegalArgumentException here, before any upload starts.
        holder.txtRetry.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        holder.imgCancel.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        holder.imgDone.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        // setProgressTintList exists only from API 21 (LOLLIPOP) on, so older devices keep the
        // default tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            holder.uploadProgress.setProgressTintList(ColorStateList.valueOf(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));

        final AllApiCalls apicalls= AllApiCalls.singleInstance(ChatApplication.this);
        // Each status sets the row's look and the two "video uploading" flags. Failed and Posting
        // leave the flags true, so the upload still counts as pending. Posted and Cancelled clear
        // them.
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
            // A Cancelled item is taken out of the list by object, while the cancel paths below
            // remove it by position.
            adapter.feedList.remove(feed);

        }
        File myFile = new File(uploadedPath);
        String videofileName = myFile.getName();

        String EVENTID = generalHelper.loadPreferences(Utility.EVENT_ID);

        // Only a Posting item with a connection starts a transfer. The other statuses only redraw
        // the row.
        if (InternetReachability.hasConnection(ChatApplication.this)) {
            if (feed.getUploadStatus().equals("Posting"))
            {
                try {
                    // Both IDs are read from the saved preferences first, so a thumbnail transfer
                    // saved by an earlier run can be picked up again after the video finishes.
                    observerIdVideo = uploadPrefrence.getVideoObserverIdPreference(uploadedMediaId);
                    observerIdImage = uploadPrefrence.getVideoImageObserverIdPreference(uploadedMediaId);

                    transferObserver = transferUtility.upload("feed/" + EVENTID + "/videos/" + videofileName, new File(uploadedPath), CannedAccessControlList.PublicRead);
                    observerIdVideo = transferObserver.getId();
                    System.out.println("TRansfer Observer id not available = "+observerIdVideo);
                    // The new video transfer ID is saved together with the known image ID, so a
                    // later call can find both transfers.
                    uploadPrefrence.changeMediaUploadNativeVideoPrefrence(uploadedMediaId, uploadedFeedType, "Posting", observerIdVideo, observerIdImage);
                    if (transferObserver != null) {
                        uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadedMediaId, true);
                        transferObserver.setTransferListener(new TransferListener() {
                            @Override
                            public void onStateChanged(int id, TransferState state) {
                                if (TransferState.COMPLETED == state) {
                                    try {
                                        System.out.println("Something with uploaded with video upload Done");
                                        // Video is up; write the thumbnail to a file and upload it next
                                        String thumbImageName = "thumb" + generalHelper.getCurrentTimeInTimeZone();
                                        File file = new File(filesDir, thumbImageName + ".jpg");

                                        OutputStream fOut = null;
                                        try {
                                            fOut = new FileOutputStream(file);
                                            // The bitmap is written as JPEG at quality 100. A
                                            // write error is only logged, and the thumbnail upload
                                            // below still goes ahead.
                                            surfaceBmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                                            fOut.flush();
                                            fOut.close();
                                        } catch (Exception e) {
                                            Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
                                        }
                                        System.out.println("Something with uploaded with uploaded thumb file name -- " + thumbImageName);
                                        // A saved image ID means a thumbnail transfer already
                                        // exists, so it is observed again instead of being
                                        // uploaded a second time. In that branch
                                        // transferObserverThumb is not set here, so no listener is
                                        // attached below.
                                        if (observerIdImage != -1) {
                                            obserserveForImage(observerIdImage, adapter, cameFrom, holder, feed, position);
                                        } else {

                                            observerIdImage = uploadPrefrence.getVideoImageObserverIdPreference(uploadedMediaId);
                                            // The thumbnail goes to "feed/<event
                                            // id>/videos/thumb/thumb<time>.jpg" in the same
                                            // bucket, also with public read access.
                                            transferObserverThumb = transferUtilityThumb.upload(bucketNameS3, "feed/" + EVENTID + "/videos/thumb/" + thumbImageName + ".jpg", file, CannedAccessControlList.PublicRead);
                                            observerIdImage = transferObserverThumb.getId();
                                        }
                                        // The IDs are saved again so that the thumbnail transfer
                                        // ID is kept.
                                        uploadPrefrence.changeMediaUploadNativeVideoPrefrence(uploadedMediaId, uploadedFeedType, "Posting", observerIdVideo, observerIdImage);
                                        if (transferObserverThumb != null) {
                                            transferObserverThumb.setTransferListener(new TransferListener() {
                                                @Override
                                                public void onStateChanged(int id, TransferState state) {
                                                    // The feed post is sent only after both video and
                                                    // thumbnail are on S3. It passes the file names, not
                                                    // the full keys, and the thumbnail size found
                                                    // earlier.
                                                    if (TransferState.COMPLETED == state) {
                                                        System.out.println("Something with uploaded with image upload Done");
                                                        holder.uploadProgress.setVisibility(View.GONE);
                                                        holder.relRetry.setVisibility(View.GONE);
                                                        holder.imgDone.setVisibility(View.GONE);
                                                        holder.txtStatus.setText("Uploading...");

                                                        // The connection is checked again at this point,
                                                        // because it may have dropped during the upload.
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
                                                    // A status of Posting or Failed is switched back to
                                                    // "Uploading..." once bytes start to move, so a
                                                    // resumed transfer no longer shows as failed.
                                                    if (holder.txtStatus.getText().toString().equalsIgnoreCase("Posting") || holder.txtStatus.getText().toString().equalsIgnoreCase("Failed")) {
                                                        holder.uploadProgress.setVisibility(View.GONE);
                                                        holder.relRetry.setVisibility(View.GONE);
                                                        holder.imgDone.setVisibility(View.GONE);
                                                        holder.txtStatus.setText("Uploading...");
                                                    }
                                                    // The percentage is computed from the byte counts,
                                                    // for example 512 of 2048 bytes gives 25.0 and
                                                    // rounds to 25. When bytesTotal is 0 the division
                                                    // gives NaN, and Math.round(NaN) is 0. The value is
                                                    // only logged.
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
                                            });
                                        }


                                    } catch (Exception e) {
                                        System.out.println("Something with uploaded exception -- " + e.toString());
                                    }
                                } else if (TransferState.CANCELED == state) {


                                    System.out.println("Something with uploaded exception -- VIdeo Cancelled");
                                    generalHelper.printLog("Something with uploaded upload_onCancel--1-- " + uploadedMediaId, "" + uploadedMediaId);
                                } else if (TransferState.FAILED == state) {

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


                                // Same computation as the thumbnail progress above: 0 total bytes
                                // gives NaN, which rounds to 0.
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
                        });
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
                    e.printStackTrace();
                    holder.uploadProgress.setVisibility(View.GONE);
                    holder.relRetry.setVisibility(View.GONE);
                    holder.imgDone.setVisibility(View.GONE);
                    holder.txtStatus.setText("Cancelled");
                    // The item is removed by position here, which expects position to still match
                    // feed in adapter.feedList.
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
            // Without a connection, a Posting item is not uploaded. Every item that reaches here
            // is marked Failed, with Retry shown and the upload flags set.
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
        // Retry does not upload anything itself. It sets the feed back to Posting and redraws the
        // row, and the redraw calls this method again, which starts the transfer.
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
        // Cancel deletes the local video file before the row is removed, so this feed cannot be
        // retried afterwards. Running transfers are not stopped here.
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

                // The item is removed by position, the same index that removeUploadingItem gets
                // next.
                adapter.feedList.remove(position);
                uploadPrefrence.changeMediaUploadingStatusPrefrence(uploadedMediaId, false);
                uploadPrefrence.deleteMediaUploadPreference("" + uploadedMediaId, uploadedFeedType, "Cancelled");
                adapter.removeUploadingItem(position, "", "");

            }
        });


    }

}
