/*
 * Keeps a feed list in which index 0 is left alone, posts still uploading sit at indices 1 through
 * uploadingItemsCount, and all other feeds follow. The add and remove methods change that block
 * and the counter, then tell the RecyclerView what changed. They also hand the new count and list
 * to the all-feed fragment's static listener, and to the listener of the one type fragment that
 * matches cameFrom. getFeedObjectForUploading turns a queued upload into a placeholder Feed marked
 * "Posting". sendProgress shows video progress on a holder.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.torritra.activity.FeedLikeListActivity;
import com.torritra.fragment.feed.AllEventFeedFragment;
import com.torritra.fragment.feed.DiscussionsEventFeedFragment;
import com.torritra.fragment.feed.IntroEventFeedFragment;
import com.torritra.fragment.feed.LinksEventFeedFragment;
import com.torritra.fragment.feed.PhotosEventFeedFragment;
import com.torritra.fragment.feed.PollsEventFeedFragment;
import com.torritra.fragment.feed.SelfiesEventFeedFragment;
import com.torritra.fragment.feed.VideosEventFeedFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.UploadPrefrence;
import com.torritra.interfaces.SendProgressUpdateOfVideo;
import com.torritra.reponsemodels.Feed;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that drives the event feed list.
 * Handles adding and removing uploading placeholders, pushing upload state
 * to the feed fragments, opening the like list, pinning a feed, building a feed
 * from queued uploads, and reporting video upload progress.
 */
public class AllEventFeedAdapter extends RecyclerView.Adapter<AllEventFeedAdapter.MyViewHolder> implements SendProgressUpdateOfVideo, View.OnFocusChangeListener {

    /**
     * Shared with the fragments: the same list object is passed to updateOrNewObject, so their
     * changes and this adapter's changes act on one list.
     */
    public List<Feed> feedList;
    private Context context;
    private Activity activity;

    /**
     * Picks which type fragment, besides the all-feed one, gets updates. The values checked are
     * "PHOTO", "VIDEO", "POLLS", "INTRO", "LINKS", "DISCUSSION" and "SELFIE"; any other value
     * reaches only the all-feed fragment.
     */
    private String cameFrom = "";

    /**
     * Number of uploading placeholders, which are also the last index of that block. Pinned feeds
     * are placed at uploadingItemsCount + 1.
     */
    private int uploadingItemsCount = 0;
    /**
     * Holds the last progress value given to sendProgress; -1 means none has arrived yet.
     */
    private int videoProgess = -1;

    private UploadPrefrence uploadPrefrence;

    public GeneralHelper generalHelper;

    /**
     * Shows the status message through generalHelper, then shrinks the uploading block. The
     * listener calls below run before the posted Runnable, so they get the count as it was on
     * entry, not the lowered one.
     */
    public void removeUploadingItem(int statusCodeResponse, String status, String msg) {

        generalHelper.statusCodeResponse(activity, context, status, msg);
        // The Runnable runs on a later pass of the thread's message loop, after this method
        // returns. The count is lowered there, not right away.
        new Handler().post(new Runnable() {
            public void run() {

                // With more than one placeholder, rows 1 through count are refreshed and the count
                // drops by one. With exactly one or zero, the whole list is redrawn and the count
                // is left as it is.
                if (uploadingItemsCount > 1) {
                    notifyItemRangeChanged(1, uploadingItemsCount);
                    uploadingItemsCount--;
                } else {
                    notifyDataSetChanged();
                }
            }
        });


        // The all-feed fragment is always told when its listener is set; the type checks that
        // follow add at most one more fragment.
        if (AllEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
            AllEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                    .updateOrNewObject(uploadingItemsCount, "YES", feedList);

        if (cameFrom.equals("PHOTO"))
            if (PhotosEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
                PhotosEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                        .updateOrNewObject(uploadingItemsCount, "YES", feedList);

        if (cameFrom.equals("VIDEO"))
            if (VideosEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
                VideosEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                        .updateOrNewObject(uploadingItemsCount, "YES", feedList);

        if (cameFrom.equals("POLLS"))
            if (PollsEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
                PollsEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                        .updateOrNewObject(uploadingItemsCount, "YES", feedList);

        if (cameFrom.equals("INTRO"))
            if (IntroEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
                IntroEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                        .updateOrNewObject(uploadingItemsCount, "YES", feedList);

        if (cameFrom.equals("LINKS"))
            if (LinksEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
                LinksEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                        .updateOrNewObject(uploadingItemsCount, "YES", feedList);

        if (cameFrom.equals("DISCUSSION"))
            if (DiscussionsEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
                DiscussionsEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                        .updateOrNewObject(uploadingItemsCount, "YES", feedList);

        if (cameFrom.equals("SELFIE"))
            if (SelfiesEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
                SelfiesEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                        .updateOrNewObject(uploadingItemsCount, "YES", feedList);
    }

    /**
     * Each new placeholder goes at the end of the uploading block. With count 0, the count becomes
     * 1 and the feed goes in at index 1; a second call puts it at index 2, after the first.
     */
    public void addUploadingView(Feed feed) {


        uploadingItemsCount++;

        if (feedList == null)
            feedList = new ArrayList<>();

        // List.add shifts every later item down by one, so the first normal feed moves from index
        // count to count + 1.
        feedList.add(uploadingItemsCount, feed);

        if (AllEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
            AllEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                    .updateOrNewObject(uploadingItemsCount, "YES", feedList);


        // A fragment for one type is told only when both the feed's type (any case) and cameFrom
        // (exact case) match. A null feed or a null type reaches only the all-feed fragment.
        if (feed != null && feed.getFeedType() != null) {
            if (feed.getFeedType().equalsIgnoreCase("PHOTO") && cameFrom.equals("PHOTO"))
                if (PhotosEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
                    PhotosEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                            .updateOrNewObject(uploadingItemsCount, "YES", feedList);

            if (feed.getFeedType().equalsIgnoreCase("VIDEO") && cameFrom.equals("VIDEO"))
                if (VideosEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
                    VideosEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                            .updateOrNewObject(uploadingItemsCount, "YES", feedList);

            if (feed.getFeedType().equalsIgnoreCase("POLLS") && cameFrom.equals("POLLS"))
                if (PollsEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
                    PollsEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                            .updateOrNewObject(uploadingItemsCount, "YES", feedList);

            if (feed.getFeedType().equalsIgnoreCase("INTRO") && cameFrom.equals("INTRO"))
                if (IntroEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
                    IntroEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                            .updateOrNewObject(uploadingItemsCount, "YES", feedList);

            if (feed.getFeedType().equalsIgnoreCase("LINKS") && cameFrom.equals("LINKS"))
                if (LinksEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
                    LinksEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                            .updateOrNewObject(uploadingItemsCount, "YES", feedList);

            if (feed.getFeedType().equalsIgnoreCase("DISCUSSION") && cameFrom.equals("DISCUSSION"))
                if (DiscussionsEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
                    DiscussionsEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                            .updateOrNewObject(uploadingItemsCount, "YES", feedList);

            if (feed.getFeedType().equalsIgnoreCase("SELFIE") && cameFrom.equals("SELFIE"))
                if (SelfiesEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
                    SelfiesEventFeedFragment.feedInterfaceToUpdatePostingDataFromAdatperToFragment
                            .updateOrNewObject(uploadingItemsCount, "YES", feedList);

        }


        // Only the new row is announced, so the RecyclerView can animate it in instead of
        // redrawing the whole list.
        notifyItemInserted(uploadingItemsCount);
    }

    /**
     * Inserts at the same place as addUploadingView, but tells no fragment and redraws the whole
     * list.
     */
    public void addUploadingView1(Feed feed) {
        uploadingItemsCount++;

        if (feedList == null)
            feedList = new ArrayList<>();

        feedList.add(uploadingItemsCount, feed);

        notifyDataSetChanged();
    }

    /**
     * Lowers the count only when it is at least 1, so it never goes below 0. Rows 1 through count
     * are refreshed before it drops.
     */
    public void itemUploadedOrCancelled() {
        if (uploadingItemsCount >= 1) {
            notifyItemRangeChanged(1, uploadingItemsCount);
            uploadingItemsCount--;
        }
    }


    /**
     * Always inserts at index 1 and changes neither the count nor the view. The caller must keep
     * uploadingItemsCount in line and call notify itself.
     */
    public void addUploadingViewWithoutNotify(Feed feed) {

        if (feedList == null)
            feedList = new ArrayList<>();

        feedList.add(1, feed);

    }

    /**
     * Does nothing unless the feed and its id are both non-null.
     */
    public void openLikeList(Feed data) {

        if (data != null && data.getId() != null) {

            Intent likeListIntent = new Intent(activity, FeedLikeListActivity.class);
            likeListIntent.putExtra("cameFrom", "feedLikeList");
            likeListIntent.putExtra("feedId", data.getId());
            likeListIntent.putExtra("title", "Interests");
            // FLAG_ACTIVITY_NEW_TASK starts the like list in a new task, outside the current
            // activity's stack.
            likeListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(likeListIntent);
        }
    }

    /**
     * The position is an index before removal. Example: with count 2, pinning the item at 5
     * removes it and puts it back at 3. Any items that were at 3 and 4 move down to 4 and 5.
     */
    public void updateFeedPositionWhenPin(int position) {

        Feed item = feedList.get(position);
        item.setIsPinned("1");
        feedList.remove(position);

        // Pinned feeds go right after the uploading placeholders
        feedList.add(uploadingItemsCount + 1, item);
        notifyDataSetChanged();

    }

    /**
     * Only the first queued post is read; any others in the list are ignored. An empty list, a
     * null list or a null first element returns null, and the upload preference is left unchanged.
     */
    public Feed getFeedObjectForUploading(List<UploadPrefrence.Post> feed) {

        if (feed != null && feed.size() > 0 && feed.get(0) != null) {
            Feed feedObj = new Feed();
            feedObj.setUploadId(feed.get(0).getUploadId());
            feedObj.setFeedType(feed.get(0).getFeedType());
            feedObj.setInfo(feed.get(0).getInfo());

            if (feed.get(0).getFeedType() != null) {
                if (feed.get(0).getFeedType().equals("VIDEO")) {
                    feedObj.setVideoSubType(feed.get(0).getVideoSubType());

                    // For VIDEO, the sub-type decides the fields: "YOUTUBE" stores the video id
                    // and uses the media path as the image URL; "NATIVE" (any case) keeps the
                    // media path as the media path.
                    if (feed.get(0).getVideoSubType().equals("YOUTUBE")) {
                        feedObj.setVideo(feed.get(0).getVideoId());
                        feedObj.setImageUrl(feed.get(0).getMediaPath());

                    } else {
                        if (feed.get(0).getVideoSubType().equalsIgnoreCase("NATIVE")) {
                            feedObj.setMediaPath(feed.get(0).getMediaPath());
                        }
                    }
                }

                if (feed.get(0).getFeedType().equals("LINKS")) {
                    feedObj.setImageUrl(feed.get(0).getMediaPath());
                }

                if (feed.get(0).getFeedType().equals("PHOTO")) {
                    feedObj.setMediaPath(feed.get(0).getMediaPath());
                }

                // For INTRO, the intro type comes from the post's video sub-type.
                if (feed.get(0).getFeedType().equals("INTRO")) {
                    feedObj.setIntroType(feed.get(0).getVideoSubType());
                }

                if (feed.get(0).getFeedType().equalsIgnoreCase("POLLS")) {
                    feedObj.setPollQuestion(feed.get(0).getPollQuestion());
                    feedObj.setPollStartMilli(feed.get(0).getPollStartMilli());
                    feedObj.setPollEndMilli(feed.get(0).getPollEndMilli());
                    feedObj.setPollCommaSperatedOption(feed.get(0).getOptions());
                    feedObj.setPollIsOther(feed.get(0).getIsOther());
                    feedObj.setPollType(feed.get(0).getPollType());
                }
            }

            feedObj.setUrl(feed.get(0).getUrl());
            feedObj.setTitle(feed.get(0).getTitle());
            feedObj.setDescription(feed.get(0).getDesc());
            feedObj.setUploading(true);
            feedObj.setUploadStatus("Posting");

            // Saves the "Posting" status against the upload id and type, so the stored upload
            // state matches the placeholder that is returned.
            uploadPrefrence.changeMediaUploadPrefrence(feed.get(0).getUploadId(), feed.get(0).getFeedType(), "Posting");

            return feedObj;
        }

        return null;
    }

    /**
     * Shows the progress bar and status text on the given holder and marks the feed at position as
     * "Posting". Position must be a valid index in feedList.
     */
    @Override
    public void sendProgress(int progress, MyViewHolder holder, int position) {
        System.out.println("Something with uploaded in adapter - " + progress);

        videoProgess = progress;
        // Update the progress.
        holder.uploadProgress.setVisibility(View.VISIBLE);
        holder.uploadProgress.setProgress(progress);
        holder.txtStatus.setText("Posting + " + progress);
        feedList.get(position).setUploadStatus("Posting");

        // The whole list is redrawn on every progress update, not only the row being updated.
        notifyDataSetChanged();
    }
}
