/*
 * Rows of one entry contest's feed (ContestFeedPostActivity): each entry with its author, caption,
 * photo or video thumbnail, winner rank, likes and comments; a tap opens EntryFeedPostInfoActivity.
 * Entries still being posted sit at the top (uploadingItemsCount of them) and are handed to
 * ChatApplication, which reports back through feedList and the upload methods below. An empty Feed
 * at the end is the loading footer.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.activity.ContestFeedPostActivity;
import com.torritra.activity.EntryFeedPostInfoActivity;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.api.ApiCallResponse;
import com.torritra.application.ChatApplication;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.MainResponse;

import java.util.List;

public class EntryContestAdapter extends RecyclerView.Adapter<EntryContestAdapter.MyViewHolder> {

    /**
     * The two row kinds: a normal entry row, and the bottom loader row shown while the next page
     * is fetched.
     */
    private static final int ENTRY = 0, LOADING = 1;
    private static final String CDN = ServerSettings.MEDIA_URL;
    /**
     * Kept in this order: entries still uploading at indices 0 to uploadingItemsCount - 1, then
     * posted entries, then, when isLoadingAdded is true, one empty Feed as the loader footer.
     */
    public List<Feed> feedList;
    /**
     * True while the footer Feed is the list's last element. getItemViewType relies on this flag
     * to tell the footer apart from a real entry.
     */
    public boolean isLoadingAdded = false;
    /**
     * Counts the uploading entries at the head of the list. New uploads, finished uploads and
     * pinned entries are placed at this index.
     */
    private int uploadingItemsCount = 0;
    private Activity activity;
    private Context context;
    private GeneralHelper generalHelper;
    private int isAttendeeCanComment;
    private RecyclerView recyclerView;
    private String cameFrom, status, endMilli, contestId;

    /**
     * status is compared with "ONGOING" to enable liking. cameFrom goes to the upload calls and
     * the detail screen, while status, endMilli and contestId are passed to the detail screen
     * unchanged.
     */
    public EntryContestAdapter(List<Feed> feedList, Activity activity, Context context, int isAttendeeCanComment, RecyclerView recyclerView,
                               LinearLayoutManager linearLayoutManager, String cameFrom, String status, String endMilli, String contestId) {
        this.feedList = feedList;
        this.activity = activity;
        this.context = context;
        this.isAttendeeCanComment = isAttendeeCanComment;
        this.recyclerView = recyclerView;
        this.cameFrom = cameFrom;
        this.status = status;
        this.endMilli = endMilli;
        this.contestId = contestId;
        generalHelper = new GeneralHelper(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types share one ViewHolder class, and its constructor looks up only the
        // progress bar for the loader layout.
        int layout = viewType == LOADING ? R.layout.layout_bottom_loader : R.layout.single_layout_contest_entry;
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false), viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the loader, and only while isLoadingAdded is set. For
        // example, with 11 items and a footer, position 10 is LOADING and positions 0 to 9 are
        // entries.
        return position == feedList.size() - 1 && isLoadingAdded ? LOADING : ENTRY;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return feedList == null ? 0 : feedList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The event colour is read on every bind, and it tints the loader, the rank label and the
        // liked heart.
        int eventColor = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        if (getItemViewType(position) == LOADING) {
            holder.progressBar.getIndeterminateDrawable().setColorFilter(eventColor, android.graphics.PorterDuff.Mode.SRC_IN);
            return;
        }
        final Feed feed = feedList.get(position);
        // An uploading entry shows only its progress layout and starts its upload from this bind.
        // Comparing with Boolean.TRUE makes a null flag count as not uploading.
        if (Boolean.TRUE.equals(feed.getUploading())) {
            holder.linEntry.setVisibility(View.GONE);
            holder.relUploadProgressMain.setVisibility(View.VISIBLE);
            ChatApplication application = (ChatApplication) activity.getApplication();
            if ("VIDEO".equalsIgnoreCase(feed.getFeedType()) && "NATIVE".equalsIgnoreCase(feed.getVideoSubType())) {
                // Native videos start only while Utility.isVideoUploading is false. A native video
                // bound while that flag is set does not start from this bind.
                if (!Utility.isVideoUploading) {
                    application.uploadContestVideo(this, cameFrom, holder, feed, position);
                }
            } else {
                // Photos and non-native videos both go through the photo upload call, which also
                // receives the activity.
                application.uploadContestPhoto(activity, this, cameFrom, holder, feed, position);
            }
            return;
        }
        holder.linEntry.setVisibility(View.VISIBLE);
        holder.relUploadProgressMain.setVisibility(View.GONE);

        String name = "", thumb = "";
        if (feed.getUserId() != null) {
            // Null first or last names become empty strings and the result is trimmed. For
            // example, first name "Ana" with no last name gives "Ana", not "Ana ".
            name = ((feed.getUserId().getFirstName() == null ? "" : feed.getUserId().getFirstName()) + " "
                    + (feed.getUserId().getLastName() == null ? "" : feed.getUserId().getLastName())).trim();
            holder.txtOrganization.setText(feed.getUserId().getOrganisationName() == null ? "" : feed.getUserId().getOrganisationName());
            if (feed.getUserId().getProfilePictures() != null && feed.getUserId().getProfilePictures().getThumb() != null)
                thumb = feed.getUserId().getProfilePictures().getThumb();
        }
        holder.txtName.setText(name);
        // The first character is used, uppercased, as the placeholder letter only when
        // checkForFirstLetter accepts it. Otherwise the letter stays empty and getFirstLetterImage
        // is told there is no letter.
        String letter = !name.isEmpty() && GeneralHelper.checkForFirstLetter("" + name.charAt(0)) ? ("" + name.charAt(0)).toUpperCase() : "";
        String placeholder = GeneralHelper.getFirstLetterImage(CDN, letter, !letter.isEmpty());
        // The placeholder is loaded as the thumbnail request, so it shows until the profile thumb
        // arrives, and it is the only image when the user has no thumb.
        Glide.with(activity).asBitmap().load(thumb.isEmpty() ? placeholder : CDN + "profile/thumb/" + thumb)
                .thumbnail(Glide.with(activity).asBitmap().load(placeholder)).into(holder.ivProfileImage);
        // LocalCreatedAt is a numeric string that is turned into a relative time. A missing or
        // empty value leaves the time blank.
        holder.txtTime.setText(feed.getLocalCreatedAt() != null && !feed.getLocalCreatedAt().isEmpty()
                ? generalHelper.getTimeAgoForFeed(Long.valueOf(feed.getLocalCreatedAt())) : "");
        String rank = feed.getShortlistPosition();
        // Ranks "0" and "999999" count as not ranked. For example, "2" shows "#2" in the event
        // colour, while "0" hides the label.
        boolean ranked = rank != null && !rank.isEmpty() && !rank.equals("0") && !rank.equals("999999");
        holder.txtWinnerRank.setVisibility(ranked ? View.VISIBLE : View.GONE);
        holder.txtWinnerRank.setTextColor(eventColor);
        holder.txtWinnerRank.setText(ranked ? "#" + rank : "");
        String caption = feed.getInfo() == null ? "" : feed.getInfo().trim();
        holder.txtCaption.setVisibility(caption.isEmpty() ? View.GONE : View.VISIBLE);
        // The caption is always set, even when it is hidden, so a recycled row never keeps the
        // previous entry's text.
        holder.txtCaption.setText(GeneralHelper.makeHastTagColor(caption));

        String image = "", videoUrl = "", videoType = "";
        int width = 0, height = 0;
        if (feed.getImage() != null) {
            // Width and height arrive as strings. Missing or empty values stay 0 and are passed to
            // the aspect-ratio helper as 0.
            if (feed.getImage().getWidth() != null && !feed.getImage().getWidth().isEmpty())
                width = Integer.parseInt(feed.getImage().getWidth());
            if (feed.getImage().getHeight() != null && !feed.getImage().getHeight().isEmpty())
                height = Integer.parseInt(feed.getImage().getHeight());
        }
        String eventId = generalHelper.loadPreferences(Utility.EVENT_ID);
        // A video takes its picture from imageUrl. For a native video that is a file under the
        // contest's videos/thumb path on the CDN; for any other video it is used as a full URL. A
        // photo uses its original image under the contest's folder.
        if ("VIDEO".equalsIgnoreCase(feed.getFeedType())) {
            videoType = feed.getVideoSubType() == null ? "" : feed.getVideoSubType();
            videoUrl = feed.getVideo() == null ? "" : feed.getVideo();
            if (feed.getImageUrl() != null && !feed.getImageUrl().isEmpty())
                image = videoType.equalsIgnoreCase("NATIVE") ? CDN + "contest/" + eventId + "/videos/thumb/" + feed.getImageUrl() : feed.getImageUrl();
        } else if (feed.getImage() != null && feed.getImage().getOrignal() != null && !feed.getImage().getOrignal().isEmpty()) {
            image = CDN + "contest/" + eventId + "/" + feed.getImage().getOrignal();
        }
        boolean video = "VIDEO".equalsIgnoreCase(feed.getFeedType());
        // The media frame is hidden only for a non-video entry with no image. A video without a
        // thumbnail still shows the frame, the play icon and the no_video picture.
        holder.frmMedia.setVisibility(image.isEmpty() && !video ? View.GONE : View.VISIBLE);
        holder.ivPlay.setVisibility(video ? View.VISIBLE : View.GONE);
        if (!image.isEmpty()) {
            // The image view's height is set from the stored width and height before loading, so
            // the row keeps the image's aspect ratio while it loads.
            holder.ivPhotoCard.getLayoutParams().height = generalHelper.getImageHeightAspectRatio(activity, height, width);
            Glide.with(activity).load(image).into(holder.ivPhotoCard);
        } else {
            // Clearing the Glide request stops a recycled row from showing the previous entry's
            // image. Resource 0 leaves a photo row with no picture.
            Glide.with(activity).clear(holder.ivPhotoCard);
            holder.ivPhotoCard.setImageResource(video ? R.drawable.no_video : 0);
        }

        final boolean liked = "YES".equalsIgnoreCase(feed.getIsLiked());
        holder.ivLike.setImageResource(liked ? R.drawable.heart_red : R.drawable.heart_grey);
        holder.ivLike.setColorFilter(liked ? eventColor : context.getResources().getColor(R.color.event_feed_unlike_color));
        // Liking is enabled only while the contest status is ONGOING.
        holder.ivLike.setEnabled(status.equalsIgnoreCase("ONGOING"));
        holder.txtLikeCounts.setText(feed.getLikes() == null ? "0" : feed.getLikes());
        holder.txtCommentCounts.setText(feed.getCommentCount() == null ? "0" : feed.getCommentCount());
        holder.linComment.setVisibility(isAttendeeCanComment == 1 ? View.VISIBLE : View.GONE);
        // The listener captures liked as it was at this bind, so a tap sends the opposite of what
        // the row shows. The row is redrawn only after the server confirms.
        holder.ivLike.setOnClickListener(v -> likeEntry(feed, liked ? "NO" : "YES"));

        // These final copies are needed because the click lambda can only capture effectively
        // final locals.
        final String finalName = name, finalThumb = thumb, finalImage = image, finalVideoUrl = videoUrl, finalVideoType = videoType;
        final int finalWidth = width, finalHeight = height;
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time because the row may have moved since it was
            // bound, for example when uploads are inserted above it.
            int pos = holder.getAdapterPosition();
            Intent intent = new Intent(context, EntryFeedPostInfoActivity.class);
            intent.putExtra("postedby", finalName);
            intent.putExtra("feedId", feed.getId());
            intent.putExtra("name", finalName);
            intent.putExtra("profileimg", finalThumb);
            intent.putExtra("organization", holder.txtOrganization.getText().toString());
            intent.putExtra("posttime", holder.txtTime.getText().toString());
            intent.putExtra("posttype", feed.getFeedType());
            intent.putExtra("caption", caption);
            intent.putExtra("image", finalImage);
            intent.putExtra("is_like", feed.getIsLiked() == null ? "NO" : feed.getIsLiked());
            intent.putExtra("comment_count", holder.txtCommentCounts.getText().toString());
            intent.putExtra("like_count", holder.txtLikeCounts.getText().toString());
            intent.putExtra("width", finalWidth);
            intent.putExtra("height", finalHeight);
            intent.putExtra("position", pos);
            intent.putExtra("videotype", finalVideoType);
            intent.putExtra("videourl", finalVideoUrl);
            intent.putExtra("feedData", feed);
            intent.putExtra("target_id", feed.getUserId() == null ? "" : feed.getUserId().getId());
            // isPinned accepts both "1" and "YES" and is passed on normalised to "YES" or "NO".
            intent.putExtra("isPinned", "1".equals(feed.getIsPinned()) || "YES".equalsIgnoreCase(feed.getIsPinned()) ? "YES" : "NO");
            intent.putExtra("isWinner", feed.getIsWinner() == null ? 0 : feed.getIsWinner());
            intent.putExtra("cameFromScreen", cameFrom);
            intent.putExtra("screen_from", cameFrom);
            intent.putExtra("contestId", contestId);
            intent.putExtra("status", status);
            intent.putExtra("endMilli", endMilli);
            intent.putExtra("isAttendeeCanComment", isAttendeeCanComment);
            // NEW_TASK is needed because the start goes through the stored context, which need not
            // be an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    // like_contest_feed; the count and flag shown come from the server's answer
    private void likeEntry(final Feed feed, final String isLike) {
        BodyParameterClass bpc = new BodyParameterClass(generalHelper);
        bpc.feedId = feed.getId();
        bpc.isLike = isLike;
        AllApiCalls.singleInstance(context).mainResonseApiCall(activity, "like_contest_feed", bpc, new ApiCallResponse() {
            @Override
            public void onSuccess(MainResponse response) {
                // Only a 200 reply changes the entry. Other statuses go to statusCodeResponse, and
                // onError does nothing, so the heart stays as it was.
                if (response != null && response.getStatus() != null && response.getStatus() == 200) {
                    feed.setIsLiked(isLike);
                    if (response.getData() != null && response.getData().getLikes() != null)
                        feed.setLikes(response.getData().getLikes());
                    // The row is looked up again because its index may have changed while the
                    // request ran. If the entry is no longer in the list, nothing is redrawn.
                    int pos = feedList.indexOf(feed);
                    if (pos >= 0) notifyItemChanged(pos);
                } else if (response != null) {
                    generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Must be paired with removeLoadingFooter before the next page's items are appended, so that
     * the footer stays the last element.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        feedList.add(new Feed());
        notifyItemInserted(feedList.size() - 1);
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
        // Removes whatever element is last. After the removal, size() equals the removed index;
        // for example, 11 items become 10 and position 10 is reported as removed.
        if (feedList != null && feedList.size() > 0) {
            feedList.remove(feedList.size() - 1);
            notifyItemRemoved(feedList.size());
        }
    }

    // room under the last row for the participate bar, once the last page is shown
    public void showSpaceInBottom(int page, int totalPages) {
        // Pages are zero-based: with totalPages 3 the padding appears on page 2, and with
        // totalPages 0 only page 0 counts as the last page. Turning off clipToPadding lets rows
        // scroll through the padded area.
        boolean lastPage = totalPages == 0 ? page == 0 : page == totalPages - 1;
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(0, 0, 0, lastPage ? (int) generalHelper.dipToPixels(context, 70) : 0);
    }

    // a new entry being posted goes below the ones already uploading
    public void addUploadingView(Feed feed) {
        // Example: with two uploads already at indices 0 and 1, the new one goes to index 2 and
        // the count becomes 3.
        feedList.add(uploadingItemsCount, feed);
        notifyItemInserted(uploadingItemsCount);
        uploadingItemsCount++;
        // The host is told the new count and list so its own posting state matches this adapter.
        notifyHost();
    }

    public void itemUploadedOrCancelled() {
        if (uploadingItemsCount >= 1) {
            // The uploading rows are redrawn before the count drops. The list itself is not
            // changed here.
            notifyItemRangeChanged(0, uploadingItemsCount);
            uploadingItemsCount--;
        }
    }

    // the caller has already taken the entry out of feedList
    public void removeUploadingItem(int position, String status, String msg) {
        generalHelper.statusCodeResponse(activity, context, status, msg);
        // The guard keeps the count from going below zero. A full redraw is used because the
        // caller has already removed the row.
        if (uploadingItemsCount >= 1) uploadingItemsCount--;
        notifyDataSetChanged();
        notifyHost();
    }

    // a posted entry takes its place after the entries still uploading
    public void addUploadedItemLogic(boolean isSuccess, int position, Feed feedModel, String statusCode, String message) {
        generalHelper.statusCodeResponse(activity, context, statusCode, message);
        // Nothing moves unless the upload succeeded and the position is valid. For example, with 2
        // uploading entries and the finished one at index 1, it is removed, the count drops to 1,
        // and feedModel is inserted at index 1, the top of the posted entries. On failure only the
        // status message is shown.
        if (isSuccess && uploadingItemsCount >= 1 && position < feedList.size()) {
            feedList.remove(position);
            uploadingItemsCount--;
            feedList.add(uploadingItemsCount, feedModel);
            notifyDataSetChanged();
            restrictAnotherPost();
        }
    }

    // a contest that takes one entry a person hides its participate bar once one is in
    public void restrictAnotherPost() {
        // Only a ContestFeedPostActivity host has the participate bar; with any other host the
        // call does nothing.
        if (activity instanceof ContestFeedPostActivity) {
            ((ContestFeedPostActivity) activity).hideParticipateButton();
        }
    }

    /**
     * A pinned entry moves to the first index after the uploading entries. For example, with 1
     * upload running, an entry at index 5 moves to index 1 and the entries between shift down one
     * place.
     */
    public void updateFeedPositionWhenPin(int position) {
        Feed item = feedList.remove(position);
        item.setIsPinned("1");
        feedList.add(uploadingItemsCount, item);
        notifyDataSetChanged();
    }

    private void notifyHost() {
        // The static listener on ContestFeedPostActivity may be null, in which case nothing is
        // reported.
        if (ContestFeedPostActivity.feedInterfaceToUpdatePostingDataFromAdatperToFragment != null)
            ContestFeedPostActivity.feedInterfaceToUpdatePostingDataFromAdatperToFragment.updateOrNewObject(uploadingItemsCount, "YES", feedList);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtStatus, txtRetry, txtName, txtOrganization, txtTime, txtWinnerRank, txtCaption, txtLikeCounts, txtCommentCounts;
        public ImageView imgCancel, imgDone, ivPhotoCard, ivPlay, ivLike;
        public ProgressBar uploadProgress, progressBar;
        public RelativeLayout relRetry;
        public LinearLayout relUploadProgressMain, linEntry, linComment;
        public View frmMedia;
        public CircularImageView ivProfileImage;

        /**
         * For a LOADING row only the progress bar is looked up and the entry fields stay null.
         * onBindViewHolder therefore returns early for that type before it touches them.
         */
        public MyViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == LOADING) {
                progressBar = itemView.findViewById(R.id.progressBar);
                return;
            }
            relUploadProgressMain = itemView.findViewById(R.id.relUploadProgressMain);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            uploadProgress = itemView.findViewById(R.id.uploadProgress);
            imgDone = itemView.findViewById(R.id.imgDone);
            relRetry = itemView.findViewById(R.id.relRetry);
            txtRetry = itemView.findViewById(R.id.txtRetry);
            imgCancel = itemView.findViewById(R.id.imgCancel);
            linEntry = itemView.findViewById(R.id.linEntry);
            ivProfileImage = itemView.findViewById(R.id.ivProfileImage);
            txtName = itemView.findViewById(R.id.txtName);
            txtOrganization = itemView.findViewById(R.id.txtOrganization);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtWinnerRank = itemView.findViewById(R.id.txtWinnerRank);
            txtCaption = itemView.findViewById(R.id.txtCaption);
            frmMedia = itemView.findViewById(R.id.frmMedia);
            ivPhotoCard = itemView.findViewById(R.id.ivPhotoCard);
            ivPlay = itemView.findViewById(R.id.ivPlay);
            ivLike = itemView.findViewById(R.id.ivLike);
            txtLikeCounts = itemView.findViewById(R.id.txtLikeCounts);
            linComment = itemView.findViewById(R.id.linComment);
            txtCommentCounts = itemView.findViewById(R.id.txtCommentCounts);
        }
    }
}
