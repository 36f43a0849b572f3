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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torritra.R;
import com.torritra.adapter.AllEventFeedAdapter;
import com.torritra.fragment.feed.AllEventFeedFragment;
import com.torritra.fragment.feed.DiscussionsEventFeedFragment;
import com.torritra.fragment.feed.IntroEventFeedFragment;
import com.torritra.fragment.feed.LinksEventFeedFragment;
import com.torritra.fragment.feed.PhotosEventFeedFragment;
import com.torritra.fragment.feed.SelfiesEventFeedFragment;
import com.torritra.fragment.feed.VideosEventFeedFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.UploadPrefrence;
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

public class ChatApplication extends MultiDexApplication  {

    /**
     * Holds only the most recent request; starting another upload replaces this reference.
     */
    MultipartUploadRequest request;
    /**
     * Binds one pending feed upload to its row and, when the feed is in Posting state and a
     * connection exists, sends it as a multipart POST. The callbacks keep the row, the adapter
     * list and the stored upload entry in step. Removals use the position captured at bind time,
     * so they assume the list has not shifted since then.
     */
    public void uploadPhoto(final Activity activity, final AllEventFeedAdapter allEventFeedAdapter, final String cameFrom, final AllEventFeedAdapter.MyViewHolder holder, Feed feed, final int position) {
        final UploadPrefrence prefrence = new UploadPrefrence(ChatApplication.this);
        final GeneralHelper generalHelper = new GeneralHelper(ChatApplication.this);

        final String uploadId = feed.getUploadId();
        final String imagePath = feed.getMediaPath();
        final String info = feed.getInfo();
        final String feedType = feed.getFeedType();

        ArrayList<String> list = new ArrayList<>();



        // Blank or whitespace-only text contributes no hashtags, so custom_tag is never sent for
        // it.
        if (info != null && !info.trim().isEmpty()) {
            list.addAll(generalHelper.getHashTagsFromString(info));
        }


        String hashtagsString = "";
        try {
            // Tags are joined with commas and every '#' is removed, for example "#fun" and "#team"
            // become "fun,team".
            if (list.size() > 0) {
                hashtagsString = TextUtils.join(",", list);
                hashtagsString = hashtagsString.replace("#", "");
            } else {
                hashtagsString = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        holder.txtRetry.setTypeface(generalHelper.fontTypeFace(Utility.MEDIUM_FONT));
        holder.txtStatus.setTypeface(generalHelper.fontTypeFace(Utility.MEDIUM_FONT));
        // The event colour is read from preferences and given to Color.parseColor, which throws on
        // a missing or badly formed value, so binding depends on that colour having been saved.
        holder.txtRetry.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        holder.imgCancel.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        holder.imgDone.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        // Progress tint lists exist only from Lollipop on; older devices keep the default progress
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.uploadProgress.setProgressTintList(ColorStateList.valueOf(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
        }

        // The row is drawn from the stored status each time this is bound, so a recycled holder
        // always shows the current upload state rather than a previous item's.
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

            // This branch removes by object, while the callbacks and cancel button remove by
            // position; either way the cancelled feed leaves the adapter's list.
            allEventFeedAdapter.feedList.remove(feed);

        }


        // Without a connection the upload is not started at all; the item is marked Failed both in
        // memory and in storage, so retry is offered instead of a request that could not be sent.
        if (InternetReachability.hasConnection(ChatApplication.this)) {
            // Only items in the Posting state start a request. Failed, Posted and Cancelled rows
            // are just redrawn, so binding the same row again does not resend a finished upload.
            if (feed.getUploadStatus().equals("Posting")) {
                try {
                    BodyParameterClass bpc = new BodyParameterClass(generalHelper);


                    String URL = "https://api.eventplatform.example/api/v1/app/create_feed";

                    // Polls go to a separate endpoint; every other feed type, compared without
                    // case, uses create_feed.
                    if (feedType.equalsIgnoreCase("POLLS")){
                        URL = "https://api.eventplatform.example/api/v1/app/create_poll_new";
                    }


                    // The uploadId from the feed is the request id, so the notification and
                    // callbacks for this upload are tied to that stored entry. The library retries
                    // up to three times before onError is called.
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

                                    // At 100 percent the bytes have been sent but the server has
                                    // not answered yet, so the stored upload entry is dropped here
                                    // with "Posted" before onCompleted runs; a later server
                                    // failure in onCompleted then writes "Failed" back through
                                    // changeMediaUploadPrefrence.
                                    if (uploadInfo.getProgressPercent() == 100) {
                                        feed.setUploading(false);

                                        prefrence.deleteMediaUploadPreference(uploadId, feedType, "Posted");
                                    }
                                }

                                @Override
                                public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                                    // A transport error keeps the item in the list marked Failed
                                    // with the retry row shown. setUploading(true) is kept on
                                    // failure so the adapter still treats the row as an upload
                                    // placeholder.
                                    prefrence.changeMediaUploadPrefrence(uploadId, feedType, "Failed");
                                    holder.uploadProgress.setVisibility(View.GONE);
                                    holder.relRetry.setVisibility(View.VISIBLE);
                                    holder.txtStatus.setText("Failed");
                                    holder.imgDone.setVisibility(View.GONE);
                                    feed.setUploadStatus("Failed");
                                    feed.setUploading(true);
                                    // The adapter is told the upload ended so it can refresh its
                                    // upload-related state.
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
                                    // Gson returns null for an empty body, which routes to the
                                    // generic failure branch below rather than throwing.
                                    MainResponse response = gson.fromJson(serverResponse.getBodyAsString(), MainResponse.class);
                                    if (response != null) {
                                        // Status 200 is read from the JSON body, not the HTTP
                                        // code; a 200 HTTP reply carrying another status still
                                        // goes to the failure branches.
                                        if (response.getStatus() == 200) {

                                            // is user posts moderated
                                            if (response.getIs_moderated() != null && response.getIs_moderated().equals("YES")) {
                                                holder.uploadProgress.setVisibility(View.GONE);
                                                holder.relRetry.setVisibility(View.GONE);
                                                holder.imgDone.setVisibility(View.GONE);
                                                holder.txtStatus.setText("Pending");

                                                feed.setUploading(false);

                                                // A moderated post is not shown in the feed yet, so
                                                // the placeholder row at this position is taken out.
                                                // The stored entry is deleted with the "Cancelled"
                                                // status because the local copy will not be posted
                                                // as a visible item.
                                                allEventFeedAdapter.feedList.remove(position);
                                                prefrence.deleteMediaUploadPreference(uploadId, feedType, "Cancelled");
                                                // The server status and message are passed on so the
                                                // adapter can tell the user why the item left the
                                                // list.
                                                allEventFeedAdapter.removeUploadingItem(position, response.getStatus().toString(), response.getMessage());
                                            } else {

                                                holder.uploadProgress.setVisibility(View.GONE);
                                                holder.relRetry.setVisibility(View.GONE);
                                                holder.imgDone.setVisibility(View.VISIBLE);
                                                holder.txtStatus.setText("Posted Successfully");

                                                // Only fields the server actually returned overwrite
                                                // the local feed, so values entered before upload
                                                // stay when the reply omits them. Comment and like
                                                // counts default to "0" so the row never shows an
                                                // empty counter.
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

                                                    // The author block is rebuilt from the logged-in
                                                    // user's stored profile, because the reply gives
                                                    // only a user id; the new row then shows the current
                                                    // user's name, picture and organisation.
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
                                                prefrence.deleteMediaUploadPreference(uploadId, feedType, "Posted");

                                                feed.setUploadStatus("Posted");
                                                feed.setUploading(false);

                                                // The local media file is deleted only after a
                                                // confirmed post, so a failed upload keeps the file
                                                // for retry. The cancel button below deletes it as
                                                // well.
                                                File file = new File(imagePath);
                                                if (file.exists()) {
                                                    file.delete();
                                                }


                                                // The cross-tab notifications are held back 700 ms
                                                // so that addUploadedItemLogic and the "Posted
                                                // Successfully" row state apply first; the posted
                                                // feed is then pushed into every other open feed tab
                                                // that matches its type.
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
                                            // Any non-200 reply clears every notification this app
                                            // has posted, not only the one for this uploadId, so
                                            // other uploads still running also lose their progress
                                            // notification.
                                            NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                            if (mNotifyManager != null) {
                                                mNotifyManager.cancelAll();
                                            }
                                            if (response.getStatus() != null) {
                                                int status_code = response.getStatus();
                                                if (status_code == 401) {
                                                    holder.uploadProgress.setVisibility(View.GONE);
                                                    holder.relRetry.setVisibility(View.GONE);
                                                    holder.imgDone.setVisibility(View.GONE);
                                                    holder.txtStatus.setText("Cancelled");

                                                    // A 401 drops the pending item instead of offering
                                                    // retry, since a retry would hit the same
                                                    // authorisation error. statusCodeResponse then
                                                    // handles the session using the activity passed in.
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

                                        // This branch runs when the body could not be parsed into
                                        // a MainResponse. Because response is null here, the
                                        // status checks below never see a non-null value and no
                                        // toast or logout dialog appears; only the Failed row and
                                        // stored state remain.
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

                                        if (response.getStatus() != null) {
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
                                    // getBodyAsString is read again after all handling, so
                                    // whatever the branches above did, the raw reply is always
                                    // logged.
                                    generalHelper.printLog("upload_onComplete--1", serverResponse.getBodyAsString());
                                }

                                // A cancel reported by the upload library mirrors the cancel
                                // button: the row is shown as Cancelled, removed by position and
                                // dropped from storage.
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

                            // The tag parameter is sent only when at least one hashtag was found,
                            // so an empty custom_tag never reaches the server.
                            if (!hashtagsString.isEmpty()) {
                                request.addParameter("custom_tag", hashtagsString);
                            }

                            // These shared fields from BodyParameterClass go with every request
                            // regardless of feed type.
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

                            // Tagged user ids are sent as one comma-separated value, for example
                            // ids 12 and 34 become "12,34"; the parameter is left out when nobody
                            // is tagged.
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

                            // The raw info text is sent unchanged, hashtags included; custom_tag
                            // carries only the stripped copy.
                            if (info != null && !info.isEmpty()) {

                                request.addParameter("info", info);
                            }


                            // A file part is attached only for photo and selfie posts. Video and
                            // link posts send their media as URL parameters instead.
                            if (imagePath != null && !imagePath.isEmpty() && (feedType.equals("PHOTO") || feedType.equals("SELFIE"))) {
                                request.addFileToUpload(imagePath, "image");
                            }

                            // For videos the sub type is always sent; a video link is added only
                            // when the sub type is "YOUTUBE", and a thumbnail URL only when one is
                            // set.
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

                            if (feedType.equals("LINKS")) {
                                if (feed.getImageUrl() != null && !feed.getImageUrl().isEmpty()) {
                                    request.addParameter("imageUrl", feed.getImageUrl());
                                }
                                // Title, description and URL are each sent only when present and
                                // non-empty, so the server gets just the link fields that were
                                // filled in.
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

                            // Poll fields are sent only when set; the poll type is upper-cased
                            // before sending, whatever case it was stored in.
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
                                    // toUpperCase uses the device default locale.
                                    request.addParameter("pollType",feed.getPollType().toUpperCase());
                                }
                            }

                            if (feedType.equals("INTRO")) {
                                if (feed.getIntroType() != null ) {
                                    request.addParameter("intro_type", feed.getIntroType());
                                }
                            }


                            // Everything added above becomes part of the request before
                            // startUpload; a parameter added after this call would not be sent.
                            request.startUpload();
                        } catch(Exception exc){
                            // Any exception while building or starting the request is shown to the
                            // user as a toast with its message; the item keeps its Posting state.
                            Toast.makeText(ChatApplication.this, exc.getMessage(), Toast.LENGTH_LONG).show();
                        }
            }
        } else{

                holder.uploadProgress.setVisibility(View.GONE);
                holder.relRetry.setVisibility(View.VISIBLE);
                holder.txtStatus.setText("Failed");
                holder.imgDone.setVisibility(View.GONE);
                feed.setUploading(true);
                feed.setUploadStatus("Failed");
                prefrence.changeMediaUploadPrefrence(uploadId, feedType, "Failed");
                generalHelper.showToastMessage(null, "No internet connection");


            }

            // Retry does not call the server directly. It switches the feed back to Posting and
            // rebinds the row, and that rebind comes back through this method and starts a new
            // upload.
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

            // Cancel from the row removes the local file, the list entry and the stored upload
            // entry together. It does not stop a request that is already running, so callbacks
            // from that request may still arrive.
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

}
