/*
 * Backs a RecyclerView feed in which each row kind uses its own layout, and MyViewHolder finds
 * that layout's child views once, when the row is built. The int viewType passed to the holder
 * picks which branch of lookups runs: 0 create-post, 1 poll, 2 photo, 7 video, 3 interest, 4 link
 * and 5 progress. Many fields are shared between kinds, such as txtName or ivLike, and every field
 * that the chosen branch does not assign stays null. Code that fills a row must therefore touch
 * only the fields its viewType filled in.
 */
package com.torritra.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torritra.R;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.TwoLevelCircularProgressBar;
import com.torritra.interfaces.SendProgressUpdateOfVideo;

/**
 * The adapter also acts as a SendProgressUpdateOfVideo and as a View.OnFocusChangeListener for
 * views, so the same instance can be handed to code that reports upload progress or focus changes.
 */
public class AllEventFeedAdapter extends RecyclerView.Adapter<AllEventFeedAdapter.MyViewHolder> implements SendProgressUpdateOfVideo, View.OnFocusChangeListener {

    /**
     * A non-static inner class, so every holder keeps a reference to the adapter that created it
     * and can only be built through an adapter instance. The enclosing adapter can read the
     * holder's private fields directly, because Java gives an outer class access to a nested
     * class's private members.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        // create post
        private CardView cardCreatePost;
        /**
         * Only the create-post branch (viewType 0) assigns this, which keeps it separate from
         * ivProfileImage used by the post rows.
         */
        private CircularImageView profileImage;
        private ImageView ivCreatePoll, ivIntroduce, ivVideoUpload, ivImageUpload;
        private TextView txtTellUs;
        private LinearLayout linearImageBG, linearCreatePost;

        // poll
        private CircularImageView ivProfileImage;
        private TextView txtName, txtOrganization, txtTime;
        private LinearLayout linProfileInfo;
        private RelativeLayout relPollMain;
        private TextView tvPollQuestion, txtVoteCountWithTime;
        private RadioGroup radioGroupPoll;
        private LinearLayout linearCheckBox, linearLike;
        private ImageView ivLike;
        private TextView txtLikeCounts, txtCommentCounts;
        /**
         * These upload-status views are public, unlike most fields, so code outside this adapter
         * can show progress, retry or done states on a row it holds. Every post branch (1, 2, 7,
         * 3, 4) assigns them, but the create-post and progress rows leave them null.
         */
        public RelativeLayout relUploadProgressMain, relRetry;
        public TextView txtStatus, txtRetry;
        public ProgressBar uploadProgress;
        public ImageView imgCancel, imgDone;

        private LinearLayout linComment;
        private LinearLayout linearBottomRow;
        //photo card
        private LinearLayout linearPhotoCard;
        private TextView txtCaption;
        private ImageView ivPhotoCard, ivPlay;

        //text image card
        private RelativeLayout relTextImageMain;
        private TextView txtExpandText;

        // video card
        private TwoLevelCircularProgressBar circularProgressBar;
        /**
         * Assigned only for video rows (viewType 7) and kept apart from the circular bar that
         * photo, video and link rows also carry.
         */
        private ProgressBar webviewProgress;
        private WebView wvVideo;
        private RelativeLayout relVideoMain;

        //interest card
        private TextView txtOfferingLookingFor;
        private ImageView ivOfferingLookingFor;
        private Button btnOfferingLookingFor;
        private RelativeLayout relOfferingLookingFor;
        private TextView txtPeopleLiked;
        private LinearLayout linInterestOfferingMain;

        //link
        private CardView cardLink;
        private ImageView ivLink;
        private TextView txtDesc, txtTitle, txtUrl;
        private LinearLayout linLinkMain;

        /**
         * Assigned only for the progress row (viewType 5). Its layout id is R.id.progressBar, the
         * same id that the photo, video and link branches cast to TwoLevelCircularProgressBar, so
         * each layout decides which widget that id names.
         */
        private ProgressBar progressBar;

        /**
         * viewType must be the same code used to inflate view. Each findViewById result is cast to
         * a fixed widget type, so a layout whose view under that id has another class throws
         * ClassCastException here, and an id missing from the layout just leaves a null field.
         */
        public MyViewHolder(View view, int viewType) {
            super(view);
            // The branches exclude each other, so their order does not matter. A viewType outside
            // 0–5 and 7, such as 6, matches none of them and yields a holder whose fields are all
            // null.
            if (viewType == 0) {
                // create post row

                cardCreatePost = (CardView) view.findViewById(R.id.cardCreatePost);
                profileImage = (CircularImageView) view.findViewById(R.id.profileImage);
                ivCreatePoll = (ImageView) view.findViewById(R.id.ivCreatePoll);
                ivIntroduce = (ImageView) view.findViewById(R.id.ivIntroduce);
                ivVideoUpload = (ImageView) view.findViewById(R.id.ivVideoUpload);
                ivImageUpload = (ImageView) view.findViewById(R.id.ivImageUpload);
                txtTellUs = (TextView) view.findViewById(R.id.txtTellUs);
                linearImageBG = (LinearLayout) view.findViewById(R.id.linearImageBG);
                linearCreatePost = (LinearLayout) view.findViewById(R.id.linearCreatePost);

            } else if (viewType == 1) {
                // poll row

                ivProfileImage = (CircularImageView) view.findViewById(R.id.ivProfileImage);
                // Header views for the poster. The photo, video, interest and link branches look
                // up the same set under the same ids.
                txtName = (TextView) view.findViewById(R.id.txtName);
                txtOrganization = (TextView) view.findViewById(R.id.txtOrganization);
                txtTime = (TextView) view.findViewById(R.id.txtTime);
                linProfileInfo = (LinearLayout) view.findViewById(R.id.linProfileInfo);

                // Poll-only views: the question, the vote summary and the RadioGroup of options,
                // plus linearCheckBox, which sits alongside it in the layout.
                relPollMain = (RelativeLayout) view.findViewById(R.id.relPollMain);
                tvPollQuestion = (TextView) view.findViewById(R.id.tvPollQuestion);
                txtVoteCountWithTime = (TextView) view.findViewById(R.id.txtVoteCountWithTime);
                radioGroupPoll = (RadioGroup) view.findViewById(R.id.radioGroupPoll);
                linearCheckBox = (LinearLayout) view.findViewById(R.id.linearCheckBox);

                // Like and comment controls. Poll rows fetch the like row but not linearBottomRow,
                // so linearBottomRow stays null for viewType 1.
                ivLike = (ImageView) view.findViewById(R.id.ivLike);
                linearLike = (LinearLayout) view.findViewById(R.id.linearLike);
                txtLikeCounts = (TextView) view.findViewById(R.id.txtLikeCounts);
                txtCommentCounts = (TextView) view.findViewById(R.id.txtCommentCounts);

                // Same seven upload-status lookups as the other post branches, so code that
                // updates progress can treat any post row alike.
                relUploadProgressMain = (RelativeLayout) view.findViewById(R.id.relUploadProgressMain);
                relRetry = (RelativeLayout) view.findViewById(R.id.relRetry);
                txtStatus = (TextView) view.findViewById(R.id.txtStatus);
                txtRetry = (TextView) view.findViewById(R.id.txtRetry);
                uploadProgress = (ProgressBar) view.findViewById(R.id.uploadProgress);
                imgCancel = (ImageView) view.findViewById(R.id.imgCancel);
                imgDone = (ImageView) view.findViewById(R.id.imgDone);

                // linComment is assigned here and in every other post branch, but never for
                // create-post or progress rows.
                linComment = (LinearLayout) view.findViewById(R.id.linComment);

            } else if (viewType == 2) {
                // photo row

                linearBottomRow = (LinearLayout) view.findViewById(R.id.linearBottomRow);
                // Photo rows also fetch relTextImageMain and txtExpandText, so one layout serves
                // both the plain photo card and the text card that can be expanded.
                linearPhotoCard = (LinearLayout) view.findViewById(R.id.linearPhotoCard);
                ivProfileImage = (CircularImageView) view.findViewById(R.id.ivProfileImage);
                txtName = (TextView) view.findViewById(R.id.txtName);
                txtOrganization = (TextView) view.findViewById(R.id.txtOrganization);
                txtTime = (TextView) view.findViewById(R.id.txtTime);
                linProfileInfo = (LinearLayout) view.findViewById(R.id.linProfileInfo);
                txtCaption = (TextView) view.findViewById(R.id.txtCaption);
                ivPhotoCard = (ImageView) view.findViewById(R.id.ivPhotoCard);
                ivPlay = (ImageView) view.findViewById(R.id.ivPlay);
                relTextImageMain = (RelativeLayout) view.findViewById(R.id.relTextImageMain);
                txtExpandText = (TextView) view.findViewById(R.id.txtExpandText);

                // R.id.progressBar is cast to the two-level circular bar here. The progress row
                // reads the same id as a plain ProgressBar.
                circularProgressBar = (TwoLevelCircularProgressBar) view.findViewById(R.id.progressBar);

                ivLike = (ImageView) view.findViewById(R.id.ivLike);
                linearLike = (LinearLayout) view.findViewById(R.id.linearLike);
                txtLikeCounts = (TextView) view.findViewById(R.id.txtLikeCounts);
                txtCommentCounts = (TextView) view.findViewById(R.id.txtCommentCounts);
                linComment = (LinearLayout) view.findViewById(R.id.linComment);

                relUploadProgressMain = (RelativeLayout) view.findViewById(R.id.relUploadProgressMain);
                relRetry = (RelativeLayout) view.findViewById(R.id.relRetry);
                txtStatus = (TextView) view.findViewById(R.id.txtStatus);
                txtRetry = (TextView) view.findViewById(R.id.txtRetry);
                uploadProgress = (ProgressBar) view.findViewById(R.id.uploadProgress);
                imgCancel = (ImageView) view.findViewById(R.id.imgCancel);
                imgDone = (ImageView) view.findViewById(R.id.imgDone);

            } else if (viewType == 7) {
                // video row

                linearBottomRow = (LinearLayout) view.findViewById(R.id.linearBottomRow);
                // Video rows keep ivPhotoCard and ivPlay together with wvVideo, so a row can show
                // a still image with a play icon and a WebView in the same layout.
                webviewProgress = (ProgressBar) view.findViewById(R.id.webviewProgress);
                ivProfileImage = (CircularImageView) view.findViewById(R.id.ivProfileImage);
                txtName = (TextView) view.findViewById(R.id.txtName);
                txtOrganization = (TextView) view.findViewById(R.id.txtOrganization);
                txtTime = (TextView) view.findViewById(R.id.txtTime);
                linProfileInfo = (LinearLayout) view.findViewById(R.id.linProfileInfo);
                txtExpandText = (TextView) view.findViewById(R.id.txtExpandText);
                txtCaption = (TextView) view.findViewById(R.id.txtCaption);
                ivPhotoCard = (ImageView) view.findViewById(R.id.ivPhotoCard);
                ivPlay = (ImageView) view.findViewById(R.id.ivPlay);
                // The WebView and its container are assigned only in this branch, so any WebView
                // setup must check viewType 7 first or it will hit null.
                wvVideo = (WebView) view.findViewById(R.id.wvVideo);
                relVideoMain = (RelativeLayout) view.findViewById(R.id.relVideoMain);

                // Same id and cast as the photo branch, which lets progress code drive this bar
                // the same way for photo and video rows.
                circularProgressBar = (TwoLevelCircularProgressBar) view.findViewById(R.id.progressBar);

                ivLike = (ImageView) view.findViewById(R.id.ivLike);
                linearLike = (LinearLayout) view.findViewById(R.id.linearLike);
                txtLikeCounts = (TextView) view.findViewById(R.id.txtLikeCounts);
                txtCommentCounts = (TextView) view.findViewById(R.id.txtCommentCounts);
                linComment = (LinearLayout) view.findViewById(R.id.linComment);

                relUploadProgressMain = (RelativeLayout) view.findViewById(R.id.relUploadProgressMain);
                relRetry = (RelativeLayout) view.findViewById(R.id.relRetry);
                txtStatus = (TextView) view.findViewById(R.id.txtStatus);
                txtRetry = (TextView) view.findViewById(R.id.txtRetry);
                uploadProgress = (ProgressBar) view.findViewById(R.id.uploadProgress);
                imgCancel = (ImageView) view.findViewById(R.id.imgCancel);
                imgDone = (ImageView) view.findViewById(R.id.imgDone);

            } else if (viewType == 3) {
                // interest row

                linearBottomRow = (LinearLayout) view.findViewById(R.id.linearBottomRow);
                // Interest rows take the same header and caption views as the other post kinds,
                // but their content area has its own views, listed below.
                ivProfileImage = (CircularImageView) view.findViewById(R.id.ivProfileImage);
                txtName = (TextView) view.findViewById(R.id.txtName);
                txtOrganization = (TextView) view.findViewById(R.id.txtOrganization);
                txtTime = (TextView) view.findViewById(R.id.txtTime);
                linProfileInfo = (LinearLayout) view.findViewById(R.id.linProfileInfo);
                txtExpandText = (TextView) view.findViewById(R.id.txtExpandText);
                txtCaption = (TextView) view.findViewById(R.id.txtCaption);

                // The offering/looking-for text, icon, button and container, along with
                // txtPeopleLiked, are assigned only for viewType 3.
                txtOfferingLookingFor = (TextView) view.findViewById(R.id.txtOfferingLookingFor);
                ivOfferingLookingFor = (ImageView) view.findViewById(R.id.ivOfferingLookingFor);
                btnOfferingLookingFor = (Button) view.findViewById(R.id.btnOfferingLookingFor);
                relOfferingLookingFor = (RelativeLayout) view.findViewById(R.id.relOfferingLookingFor);
                txtPeopleLiked = (TextView) view.findViewById(R.id.txtPeopleLiked);
                linInterestOfferingMain = (LinearLayout) view.findViewById(R.id.linInterestOfferingMain);

                // This branch assigns ivLike, txtLikeCounts and txtCommentCounts but not
                // linearLike, so linearLike remains null for interest rows, and any click handling
                // on it must skip them.
                ivLike = (ImageView) view.findViewById(R.id.ivLike);
                txtLikeCounts = (TextView) view.findViewById(R.id.txtLikeCounts);
                txtCommentCounts = (TextView) view.findViewById(R.id.txtCommentCounts);
                linComment = (LinearLayout) view.findViewById(R.id.linComment);

                relUploadProgressMain = (RelativeLayout) view.findViewById(R.id.relUploadProgressMain);
                relRetry = (RelativeLayout) view.findViewById(R.id.relRetry);
                txtStatus = (TextView) view.findViewById(R.id.txtStatus);
                txtRetry = (TextView) view.findViewById(R.id.txtRetry);
                uploadProgress = (ProgressBar) view.findViewById(R.id.uploadProgress);
                imgCancel = (ImageView) view.findViewById(R.id.imgCancel);
                imgDone = (ImageView) view.findViewById(R.id.imgDone);

            } else if (viewType == 4) {
                // link row

                linearBottomRow = (LinearLayout) view.findViewById(R.id.linearBottomRow);
                // Link rows use the same header lookups as photo, video and interest rows.
                ivProfileImage = (CircularImageView) view.findViewById(R.id.ivProfileImage);
                txtName = (TextView) view.findViewById(R.id.txtName);
                txtOrganization = (TextView) view.findViewById(R.id.txtOrganization);
                txtTime = (TextView) view.findViewById(R.id.txtTime);
                linProfileInfo = (LinearLayout) view.findViewById(R.id.linProfileInfo);
                txtExpandText = (TextView) view.findViewById(R.id.txtExpandText);
                txtCaption = (TextView) view.findViewById(R.id.txtCaption);

                // Link preview views, all filled only for viewType 4: cardLink holds ivLink and
                // the title, description and URL texts.
                cardLink = (CardView) view.findViewById(R.id.cardLink);
                ivLink = (ImageView) view.findViewById(R.id.ivLink);
                txtDesc = (TextView) view.findViewById(R.id.txtDesc);
                txtTitle = (TextView) view.findViewById(R.id.txtTitle);
                txtUrl = (TextView) view.findViewById(R.id.txtUrl);
                // Link rows also carry the circular bar under R.id.progressBar, giving photo (2),
                // video (7) and link (4) rows the same field for it.
                circularProgressBar = (TwoLevelCircularProgressBar) view.findViewById(R.id.progressBar);

                ivLike = (ImageView) view.findViewById(R.id.ivLike);
                linearLike = (LinearLayout) view.findViewById(R.id.linearLike);
                txtLikeCounts = (TextView) view.findViewById(R.id.txtLikeCounts);
                txtCommentCounts = (TextView) view.findViewById(R.id.txtCommentCounts);
                linComment = (LinearLayout) view.findViewById(R.id.linComment);

                // linLinkMain is looked up after the like and comment controls, but since each
                // lookup stands on its own, the order of these assignments has no effect.
                linLinkMain = (LinearLayout) view.findViewById(R.id.linLinkMain);

                // After this set, the only branch left is the progress row, which assigns nothing
                // but progressBar and so leaves every post field, these upload-status views
                // included, null.
                relUploadProgressMain = (RelativeLayout) view.findViewById(R.id.relUploadProgressMain);
                relRetry = (RelativeLayout) view.findViewById(R.id.relRetry);
                txtStatus = (TextView) view.findViewById(R.id.txtStatus);
                txtRetry = (TextView) view.findViewById(R.id.txtRetry);
                uploadProgress = (ProgressBar) view.findViewById(R.id.uploadProgress);
                imgCancel = (ImageView) view.findViewById(R.id.imgCancel);
                imgDone = (ImageView) view.findViewById(R.id.imgDone);

            } else if (viewType == 5) {
                // progress row
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            }
        }
    }

}
