/*
 * Shows a list of comments in a RecyclerView, either as comment rows or, when the paging footer is
 * active, a final loading row with a progress bar. Binding fills each row from its Comment, then
 * wires taps for liking, opening the like list or the author's profile, expanding long text, and
 * deleting or reporting. Likes change the row and the Comment at once, then call the boost API and
 * undo the change if the call fails. Deletes and reports go through confirmation dialogs, then API
 * calls. The list passed in is changed in place by the footer methods, like toggles and deletes,
 * and cameFrom picks which controls each row shows. A static helper truncates a TextView with a
 * clickable Read More / Read Less label.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.activity.AttendeeProfileActivity;
import com.torritra.activity.FeedLikeListActivity;
import com.torritra.activity.FeedPostInfoActivity;
import com.torritra.activity.LoginActivity;
import com.torritra.activity.ScheduleInfoActivity;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Comment;
import com.torritra.reponsemodels.MainResponse;

import java.text.DecimalFormat;
import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.MyViewHolder> {

    private Context context;
    /**
     * Kept by reference, not copied, so the caller's list and this adapter see the same footer
     * inserts, removals and like-count changes.
     */
    private List<Comment> commentList;
    private GeneralHelper generalHelper;
    private BodyParameterClass bodyParameterClass;
    private Activity activity;
    private AllApiCalls allApiCalls;
    private Typeface typefaceRegular, typefaceMedium;
    /**
     * Read by getItemViewType: while true, the last list position is drawn as the loading row
     * instead of a comment.
     */
    public boolean isLoadingAdded = false;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * Compared case-insensitively with "AGENDA_COMMENT" (shows the like row) and "FEED_COMMENT"
     * (Delete/Report always visible and feed-side delete callback); any other value gets the
     * defaults of those checks.
     */
    private String cameFrom = "";
    private int flag = 0;

    /**
     * activity hosts the dialogs, API calls and like-list screen; context supplies resources,
     * preferences and Glide. The helper, API singleton and regular typeface are fetched once here
     * and shared by every row and dialog.
     */
    public CommentListAdapter(Activity activity, Context context, List<Comment> commentList, String cameFrom) {
        this.activity = activity;
        this.context = context;
        this.commentList = commentList;
        this.cameFrom = cameFrom;
        generalHelper = new GeneralHelper(context);
        bodyParameterClass = new BodyParameterClass(generalHelper);
        allApiCalls = AllApiCalls.singleInstance(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
    }


    /**
     * One holder class serves both layouts, so fields whose view is absent from the inflated
     * layout stay null; LOADING rows only use progressBar, ITEM rows use the rest.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvCommentTime, tvCommentBoostCount, tvCommentDescription, tvDeleteCommentAdmin, tvDeleteComment, txtExpandText;
        CircularImageView ivProfileImage;
        View dividerDeleteAdmin;
        ImageView ivCommentBoost;
        LinearLayout linearDeleteCommentAdmin, linCommentLike;
        ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            ivCommentBoost = (ImageView) view.findViewById(R.id.ivCommentBoost);
            ivProfileImage = (CircularImageView) view.findViewById(R.id.ivProfileImage);
            progressBar = view.findViewById(R.id.progressBar);
            tvCommentTime = (TextView) view.findViewById(R.id.tvCommentTime);
            tvCommentDescription = (TextView) view.findViewById(R.id.tvCommentDescription);
            txtExpandText = (TextView) view.findViewById(R.id.txtExpandText);
            tvDeleteComment = (TextView) view.findViewById(R.id.tvDeleteComment);
            tvName = (TextView) view.findViewById(R.id.tvName);
            linearDeleteCommentAdmin = (LinearLayout) view.findViewById(R.id.linearDeleteCommentAdmin);
            linCommentLike = (LinearLayout) view.findViewById(R.id.linCommentLike);
            tvDeleteCommentAdmin = (TextView) view.findViewById(R.id.tvDeleteCommentAdmin);
            tvCommentBoostCount = (TextView) view.findViewById(R.id.tvCommentBoostCount);
            dividerDeleteAdmin = (View) view.findViewById(R.id.dividerDeleteAdmin);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than ITEM or LOADING would return null, but getItemViewType only
        // produces those two.
        MyViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_comment, parent, false);
                viewHolder = new MyViewHolder(view);
                break;
            case LOADING:
                View views = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                viewHolder = new MyViewHolder(views);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // The type is recomputed from the position rather than from the holder, so a footer
            // row is recognised by isLoadingAdded and being last.
            int viewType = getItemViewType(position);
            switch (viewType) {
                case ITEM:
                    // position indexes commentList directly, so the list must match what the
                    // adapter was last notified about.
                    final Comment comment = commentList.get(position);
                    // Header fields are filled first; setUserData also resets or replaces every
                    // click listener it owns so a recycled row keeps none from its previous
                    // comment.
                    setUserData(comment, holder, position);

                    if (comment.getComment() != null && !comment.getComment().isEmpty()) {
                        // Html.fromHtml treats raw newlines as plain whitespace, so each is turned
                        // into <br> to keep the comment's line breaks; the text is trimmed first
                        // so leading or trailing blank lines do not show.
                        holder.tvCommentDescription.setText(Html.fromHtml(comment.getComment().trim().replace("\n", "<br>")));
                    } else {
                        holder.tvCommentDescription.setText("");
                    }

                    // Only agenda comments show the like control; in every other context the whole
                    // like row is hidden.
                    if (cameFrom.equalsIgnoreCase("AGENDA_COMMENT")) {
                        holder.linCommentLike.setVisibility(View.VISIBLE);
                    } else {
                        holder.linCommentLike.setVisibility(View.GONE);
                    }
                    // Liked state uses a filled event-colour circle with a white icon and
                    // event-coloured count; unliked uses the unboosted colour with a translucent
                    // black icon and count. The same two styles are reapplied by the click handler
                    // and the API callbacks.
                    if (comment.getIsLiked() != null && comment.getIsLiked().equalsIgnoreCase("YES")) {
                        ((GradientDrawable) holder.ivCommentBoost.getBackground()).setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        holder.ivCommentBoost.setColorFilter(context.getResources().getColor(R.color.white));
                        holder.tvCommentBoostCount.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    } else {
                        ((GradientDrawable) holder.ivCommentBoost.getBackground()).setColor(context.getResources().getColor(R.color.unboosted_like));
                        holder.ivCommentBoost.setColorFilter(Color.parseColor("#8A000000"));
                        holder.tvCommentBoostCount.setTextColor(Color.parseColor("#8A000000"));
                    }
                    // Counts are zero-padded by showLikeCountInFormat: 7 shows "07", 150 shows
                    // "150", 1200 shows "999+".
                    if (comment.getLikes() != null && comment.getLikes() > 0) {
                        holder.tvCommentBoostCount.setText(showLikeCountInFormat(comment.getLikes()));
                    } else {
                        if (comment.getLikes() == null) {
                            // Normalising a missing count to zero here means the like handler and
                            // the revert code can unbox getLikes() without meeting null.
                            comment.setLikes(0);
                        }
                        holder.tvCommentBoostCount.setText("00");
                    }

                    holder.linCommentLike.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The like list only opens when the count text is not "00", that is,
                            // when at least one like is shown, and both the feed id and comment id
                            // are present.
                            if (!holder.tvCommentBoostCount.getText().equals("00") && comment.getFeedId() != null && !comment.getFeedId().isEmpty() && comment.getId() != null && !comment.getId().isEmpty()) {
                                Intent feedLikeListIntent = new Intent(activity, FeedLikeListActivity.class);
                                feedLikeListIntent.putExtra("cameFrom", "commentListAdapter");
                                feedLikeListIntent.putExtra("feedId", comment.getFeedId());
                                feedLikeListIntent.putExtra("commentId", comment.getId());
                                activity.startActivity(feedLikeListIntent);
                            }
                        }
                    });

                    holder.ivCommentBoost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Guests are sent to the login screen instead; FLAG_ACTIVITY_NEW_TASK
                            // is set because the start goes through context, which is not required
                            // to be an Activity.
                            if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                                if (InternetReachability.hasConnection(context)) {
                                    if (comment.getId() != null && !comment.getId().isEmpty() && comment.getFeedId() != null && !comment.getFeedId().isEmpty()) {
                                        // The request asks for the opposite of the current state:
                                        // a comment liked as "YES" sends "NO", anything else,
                                        // including null, sends "YES".
                                        String isLike = "";
                                        if (comment.getIsLiked() != null && comment.getIsLiked().equalsIgnoreCase("YES")) {
                                            isLike = "NO";
                                        } else {
                                            isLike = "YES";
                                        }
                                        // Update the UI optimistically; the API callback reverts it on failure
                                        if (isLike.equalsIgnoreCase("YES")) {
                                            ((GradientDrawable) holder.ivCommentBoost.getBackground()).setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                            holder.ivCommentBoost.setColorFilter(context.getResources().getColor(R.color.white));
                                            holder.tvCommentBoostCount.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                            if (comment.getLikes() != null) {
                                                comment.setLikes(comment.getLikes() + 1);
                                            } else {
                                                comment.setLikes(1);
                                            }
                                            comment.setIsLiked(isLike);
                                            holder.tvCommentBoostCount.setText(showLikeCountInFormat(comment.getLikes()));
                                        } else {
                                            ((GradientDrawable) holder.ivCommentBoost.getBackground()).setColor(context.getResources().getColor(R.color.unboosted_like));
                                            holder.ivCommentBoost.setColorFilter(Color.parseColor("#8A000000"));
                                            holder.tvCommentBoostCount.setTextColor(Color.parseColor("#8A000000"));
                                            comment.setIsLiked(isLike);
                                            // getLikes() is non-null here because binding replaced
                                            // null with 0; the floor keeps a count of 0 from going
                                            // to -1.
                                            if (comment.getLikes() > 0) {
                                                comment.setLikes(comment.getLikes() - 1);
                                            } else {
                                                comment.setLikes(0);
                                            }
                                            holder.tvCommentBoostCount.setText(showLikeCountInFormat(comment.getLikes()));
                                        }
                                        // The position is captured at tap time and the callbacks
                                        // use it to index commentList when reverting, so it should
                                        // still point at this comment when the response arrives.
                                        commentBoostApiCall(holder, holder.getAdapterPosition(), comment.getFeedId(), comment.getId(), isLike);
                                    }
                                } else {
                                    generalHelper.showToastMessage(null, "No internet connection");
                                }
                            } else {
                                Intent loginIntent = new Intent(context, LoginActivity.class);
                                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                loginIntent.putExtra("camefrom", "HeaderTabSingleFragment");
                                context.startActivity(loginIntent);
                            }
                        }
                    });

                    // Line count is only known after layout, so this check is posted to run after
                    // the text is measured; it then clamps a collapsed comment to five lines and shows the toggle.
                    holder.tvCommentDescription.post(new Runnable() {
                        @Override
                        public void run() {
                            // More than five measured lines shows the toggle; a description
                            // already marked selected stays at unlimited lines instead of being
                            // clamped.
                            if (holder.tvCommentDescription.getLineCount() > 5) {
                                holder.tvCommentDescription.setMaxLines(holder.tvCommentDescription.isSelected() ? Integer.MAX_VALUE : 5);
                                holder.txtExpandText.setVisibility(View.VISIBLE);
                            } else {
                                holder.txtExpandText.setVisibility(View.GONE);
                            }
                        }
                    });

                    // The selected state of the description marks it as expanded
                    int maxLines;
                    // Recycled holders keep their selected state, so it is reset here and every
                    // newly bound comment starts collapsed.
                    holder.tvCommentDescription.setSelected(false);
                    if (holder.tvCommentDescription.isSelected()) {
                        maxLines = Integer.MAX_VALUE;
                    } else {
                        maxLines = 5;
                    }

                    // Applies the collapsed five-line limit straight away so the row is not drawn
                    // at full height before the posted check runs.
                    holder.tvCommentDescription.setMaxLines(maxLines);
                    if (holder.tvCommentDescription.isSelected()) {
                        holder.txtExpandText.setText("less");
                    } else {
                        holder.txtExpandText.setText("...more");
                    }

                    holder.txtExpandText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Selected is the expanded flag: tapping while expanded clamps to five
                            // lines and shows "...more", otherwise it lifts the limit and shows
                            // "less".
                            if (holder.tvCommentDescription.isSelected()) {
                                holder.tvCommentDescription.setMaxLines(5);
                                holder.tvCommentDescription.setSelected(false);
                                holder.txtExpandText.setText("...more");
                            } else {
                                holder.tvCommentDescription.setSelected(true);
                                holder.tvCommentDescription.setMaxLines(Integer.MAX_VALUE);
                                holder.txtExpandText.setText("less");

                            }
                        }
                    });
                    break;

                case LOADING:
                    // The loader's spinner takes the event colour from preferences with SRC_IN, so
                    // only its drawn pixels are recoloured.
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                    break;

            }
        } catch (Exception e) {
            // Any exception during binding, such as Color.parseColor rejecting the stored event
            // colour or a non-numeric timestamp, is printed and the row is left as far as it got.
            System.out.println("error comment_list" + e.getMessage());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with ten entries and the footer added, position 9 is LOADING and positions 0 to
        // 8 are ITEM; without the footer all ten are ITEM.
        return (position == commentList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    @Override
    public int getItemCount() {
        // The footer placeholder is part of commentList, so it is counted like any other entry.
        return commentList.size();
    }


    /**
     * Appends an empty Comment as the footer's slot. Because only the last position is treated as
     * the loader, removeLoadingFooter should run before the next page of comments is appended.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        commentList.add(new Comment());
        notifyItemInserted(commentList.size() - 1);
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
        // Whatever entry is last is taken as the footer, so this must only be called while the
        // footer is present; on an empty list get(-1) would throw.
        int position = commentList.size() - 1;
        Comment result = commentList.get(position);
        if (result != null) {
            commentList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Fills name, avatar, time and the delete/report/admin controls; when the comment has no
     * user these are cleared, so a recycled row keeps none of its old values.
     */
    public void setUserData(final Comment comment, final MyViewHolder holder, final int position) {
        if (comment.getUser() != null) {
            String name = "";
            // The name is first name, then a space and last name when each is non-empty; with only
            // a last name it starts with that space.
            if (comment.getUser().getFirstName() != null && !comment.getUser().getFirstName().isEmpty()) {
                name = name + comment.getUser().getFirstName();
            }
            if (comment.getUser().getLastName() != null && !comment.getUser().getLastName().isEmpty()) {
                name = name + " " + comment.getUser().getLastName();
            }
            if (!name.isEmpty()) {
                holder.tvName.setVisibility(View.VISIBLE);
                // The name goes through Html.fromHtml, so entities and tags in it are rendered
                // rather than shown literally.
                holder.tvName.setText(Html.fromHtml(name));
            } else {
                holder.tvName.setVisibility(View.INVISIBLE);

            }
            // This block sets the default text and visibility: in the feed, own comments read
            // "Delete" and others "Report"; elsewhere only own comments show a "Delete". The text
            // matters even when hidden, because the click handler below chooses delete or report
            // from it.
            if (cameFrom.equalsIgnoreCase("FEED_COMMENT")) {
                holder.tvDeleteComment.setVisibility(View.VISIBLE);
                // Ownership compares the commenter's id with the logged-in user's stored id;
                // getId() is called without a null check here.
                if (comment.getUser().getId().equals(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                    holder.tvDeleteComment.setText("Delete");
                } else {
                    holder.tvDeleteComment.setText("Report");
                }
            } else {
                if (comment.getUser().getId().equals(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                    holder.tvDeleteComment.setText("Delete");
                    holder.tvDeleteComment.setVisibility(View.VISIBLE);
                } else {
                    holder.tvDeleteComment.setVisibility(View.GONE);
                    holder.tvDeleteComment.setText("Report");
                }
            }
            // Admins override the visibility set above: on their own comment only the admin delete
            // row shows; on others' feed comments both the admin row and Report show with a
            // divider; on others' non-feed comments only the admin row shows.
            if (generalHelper.loadPreferences(Utility.LOGGED_IN_USER_ROLE).equalsIgnoreCase("ADMIN")) {
                if (comment.getUser().getId().equals(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                    holder.linearDeleteCommentAdmin.setVisibility(View.VISIBLE);
                    holder.tvDeleteComment.setVisibility(View.GONE);
                    holder.dividerDeleteAdmin.setVisibility(View.GONE);
                } else {
                    if (cameFrom.equalsIgnoreCase("FEED_COMMENT")) {
                        holder.linearDeleteCommentAdmin.setVisibility(View.VISIBLE);
                        holder.tvDeleteComment.setVisibility(View.VISIBLE);
                        holder.dividerDeleteAdmin.setVisibility(View.VISIBLE);
                    } else {
                        holder.linearDeleteCommentAdmin.setVisibility(View.VISIBLE);
                        holder.tvDeleteComment.setVisibility(View.GONE);
                        holder.dividerDeleteAdmin.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                // Non-admins never see the admin delete row or its divider; the default
                // Delete/Report rules from above are applied again.
                holder.linearDeleteCommentAdmin.setVisibility(View.GONE);
                holder.dividerDeleteAdmin.setVisibility(View.GONE);

                if (cameFrom.equalsIgnoreCase("FEED_COMMENT")) {
                    holder.tvDeleteComment.setVisibility(View.VISIBLE);
                    if (comment.getUser().getId().equals(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                        holder.tvDeleteComment.setText("Delete");
                    } else {
                        holder.tvDeleteComment.setText("Report");
                    }
                } else {
                    if (comment.getUser().getId().equals(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                        holder.tvDeleteComment.setText("Delete");
                        holder.tvDeleteComment.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvDeleteComment.setVisibility(View.GONE);
                        holder.tvDeleteComment.setText("Report");
                    }
                }
            }

            // A copy of the final name for the profile click listener, which is an inner class.
            String fName = name;
            String firstLetterImage;
            // Border colour and width are set on every bind so a recycled avatar view always has
            // the same frame.
            holder.ivProfileImage.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));
            holder.ivProfileImage.setBorderWidth((int) context.getResources().getDimension(R.dimen._1dp));
            // With a thumbnail, Glide loads it from the media server and shows the first-letter
            // image as its thumbnail request until it arrives; without one, only the first-letter
            // image is loaded.
            if (comment.getUser().getProfilePictures() != null && comment.getUser().getProfilePictures().getThumb() != null && !comment.getUser().getProfilePictures().getThumb().isEmpty()) {
                // A first-letter placeholder is shown while the thumbnail loads
                if (!name.equals("")) {
                    // checkForFirstLetter decides whether the name's first character gets a letter
                    // image (upper-cased) or the generic one chosen by the false flag.
                    if (GeneralHelper.checkForFirstLetter("" + name.charAt(0))) {
                        firstLetterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + name.charAt(0)).toUpperCase(), true);
                    } else {
                        firstLetterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                    }
                } else {
                    firstLetterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                }

                // Thumbnail URL is MEDIA_URL + "profile/thumb/" + the thumb file name.
                Glide.with(context).asBitmap().load(ServerSettings.MEDIA_URL + "profile/thumb/" + comment.getUser().getProfilePictures().getThumb())
                        .thumbnail(Glide.with(context).asBitmap().load(firstLetterImage))
                        .into(holder.ivProfileImage);
            } else {
                if (!name.equals("")) {
                    if (GeneralHelper.checkForFirstLetter("" + name.charAt(0))) {
                        firstLetterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + name.charAt(0)).toUpperCase(), true);
                        Glide.with(context).asBitmap().load(firstLetterImage).into(holder.ivProfileImage);
                    } else {
                        firstLetterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                        Glide.with(context).asBitmap().load(firstLetterImage).into(holder.ivProfileImage);
                    }
                } else {
                    firstLetterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                    Glide.with(context).asBitmap().load(firstLetterImage).into(holder.ivProfileImage);
                }
            }

            // localCreatedAt is parsed as a long and shown as relative time; when missing or empty
            // the time view is hidden so a recycled row does not show an old value.
            if(comment.getLocalCreatedAt()!=null && !comment.getLocalCreatedAt().isEmpty()){
                holder.tvCommentTime.setVisibility(View.VISIBLE);
                holder.tvCommentTime.setText(generalHelper.getTimeAgoForFeed(Long.parseLong(comment.getLocalCreatedAt())));
            }else{
                holder.tvCommentTime.setVisibility(View.GONE);
            }


            holder.ivProfileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The profile opens when the commenter has an id and either no anonymous id is
                    // stored or the commenter is not that anonymous id.
                    if (comment.getUser().getId() != null && (generalHelper.loadPreferences(Utility.ANONYMOUS_ID).equalsIgnoreCase("") || !generalHelper.loadPreferences(Utility.ANONYMOUS_ID).equalsIgnoreCase(comment.getUser().getId()))) {
                        Intent profileIntent = new Intent(context, AttendeeProfileActivity.class);
                        profileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        profileIntent.putExtra("cameFrom", "FavouritesAdapter");
                        profileIntent.putExtra("name", fName);
                        profileIntent.putExtra("organisation", comment.getUser().getOrganisationName() + "");
                        // The original image is passed only when the user has profile pictures.
                        if (comment.getUser().getProfilePictures() != null) {
                            // The original-size image URL is built from MEDIA_URL +
                            // "profile/orignal/" and the stored file name.
                            profileIntent.putExtra("profileImg", ServerSettings.MEDIA_URL + "profile/orignal/" + comment.getUser().getProfilePictures().getOrignal());
                        }
                        // targetId carries the commenter's id to the profile screen.
                        profileIntent.putExtra("targetId", comment.getUser().getId());
                        context.startActivity(profileIntent);
                    }
                }
            });

            holder.tvDeleteComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Text "Delete" (own comment) opens the delete confirmation; any other text,
                    // in practice "Report", opens the report-reason dialog.
                    if (holder.tvDeleteComment.getText().toString().equalsIgnoreCase("Delete")) {
                        Dialog dialogBlock = new Dialog(activity);
                        dialogBlock.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogBlock.setContentView(R.layout.alert_delete_post);
                        // The dialog fills the screen with a transparent window background, so
                        // only the layout's own card is visible.
                        dialogBlock.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        dialogBlock.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogBlock.show();
                        TextView tvAlertTitle = (TextView) dialogBlock.findViewById(R.id.tvAlertTitle);
                        TextView tvAlertInfo = (TextView) dialogBlock.findViewById(R.id.tvAlertInfo);
                        tvAlertInfo.setText("Are you sure, you want to delete this comment?");
                        Button btnCancelDelete = (Button) dialogBlock.findViewById(R.id.btnCancelDelete);
                        Button btnDeletePost = (Button) dialogBlock.findViewById(R.id.btnDeletePost);
                        // Both buttons take the event colour from preferences.
                        btnDeletePost.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        btnCancelDelete.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                        btnDeletePost.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is read when Delete is confirmed, not when the row
                                // was bound, so earlier inserts or removals are accounted for;
                                // "delete_comment" names the user's own delete request.
                                deleteCommentAPI(comment.getFeedId(), comment.getId(), holder.getAdapterPosition(), "delete_comment");
                                dialogBlock.dismiss();
                            }
                        });

                        btnCancelDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBlock.dismiss();
                            }
                        });
                    } else {
                        // Report passes the comment id first and the feed id second, matching
                        // reportPopupDialog's parameter order.
                        reportPopupDialog(comment.getId(), comment.getFeedId());
                    }
                }
            });

            holder.tvDeleteCommentAdmin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same confirmation as the user delete, but confirming sends the
                    // "admin_comment_delete" request.
                    Dialog dialogBlock = new Dialog(activity);
                    dialogBlock.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogBlock.setContentView(R.layout.alert_delete_post);
                    dialogBlock.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    dialogBlock.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogBlock.show();
                    TextView tvAlertTitle = (TextView) dialogBlock.findViewById(R.id.tvAlertTitle);
                    TextView tvAlertInfo = (TextView) dialogBlock.findViewById(R.id.tvAlertInfo);
                    tvAlertInfo.setText("Are you sure, you want to delete this comment?");
                    Button btnCancelDelete = (Button) dialogBlock.findViewById(R.id.btnCancelDelete);
                    Button btnDeletePost = (Button) dialogBlock.findViewById(R.id.btnDeletePost);
                    btnDeletePost.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    btnCancelDelete.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    btnDeletePost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteCommentAPI(comment.getFeedId(), comment.getId(), holder.getAdapterPosition(), "admin_comment_delete");
                            dialogBlock.dismiss();
                        }
                    });

                    btnCancelDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogBlock.dismiss();
                        }
                    });
                }
            });

        } else {
            // No user on the comment: the header views are hidden or emptied, the delete, admin
            // and avatar listeners are removed, and any pending avatar load is cancelled.
            holder.tvName.setText("");
            holder.tvName.setVisibility(View.INVISIBLE);
            holder.tvCommentTime.setVisibility(View.GONE);
            holder.tvDeleteComment.setVisibility(View.GONE);
            holder.tvDeleteComment.setOnClickListener(null);
            holder.linearDeleteCommentAdmin.setVisibility(View.GONE);
            holder.dividerDeleteAdmin.setVisibility(View.GONE);
            holder.tvDeleteCommentAdmin.setOnClickListener(null);
            holder.ivProfileImage.setOnClickListener(null);
            // Clearing through Glide stops a request from the row's previous comment from landing
            // in this avatar later.
            Glide.with(context).clear(holder.ivProfileImage);
        }
    }


    /**
     * Does nothing when offline. On status 200 the feed context is told about the removal
     * through the static FeedPostInfoActivity callback, and other contexts remove the comment
     * from this adapter's list; a network error shows a toast.
     */
    private void deleteCommentAPI(String feedId, String comment_id, int position, String api_ref_name) {
        // Offline, the delete is skipped without any message.
        if (InternetReachability.hasConnection(activity)) {
            // A fresh body per call keeps each request's feed and comment ids separate from the
            // shared field and from other in-flight requests.
            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            bpc.feedId = feedId;
            bpc.commentId = comment_id;
            allApiCalls.mainResonseApiCall(activity, api_ref_name, bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    if (mainResponse != null) {
                        if (mainResponse.getStatus() == 200) {
                            // The status and message are handed to the helper's status handler for
                            // both success and failure responses.
                            generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                            // In the feed context the list is not changed here; the feed screen's
                            // static callback is told the position and comment id, and it is
                            // skipped if that callback is null.
                            if (cameFrom.equalsIgnoreCase("FEED_COMMENT")) {
                                if (FeedPostInfoActivity.feedPostDataUpdateInterfaceFeedInfo != null) {
                                    FeedPostInfoActivity.feedPostDataUpdateInterfaceFeedInfo.feedDataUpdate(position, comment_id, "comment_delete", null);
                                }
                            } else if (position >= 0 && position < commentList.size() && comment_id != null && comment_id.equals(commentList.get(position).getId())) {
                                commentList.remove(position);
                                notifyItemRemoved(position);
                                // After removing locally, the schedule screen's static callback is
                                // notified with the same position and id when it is set.
                                if (ScheduleInfoActivity.feedPostDataUpdateInterfaceFeedInfo != null) {
                                    ScheduleInfoActivity.feedPostDataUpdateInterfaceFeedInfo.feedDataUpdate(position, comment_id, "comment_delete", null);
                                }
                            }
                        } else {
                            generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                        }
                    }
                }

                @Override
                public void onError(String err) {
                    // A failed call only shows a toast; the list is left unchanged.
                    generalHelper.showToastMessage(null, "Unable to delete comment");
                }

            });
        }
    }


    private void reportPopupDialog(String commentId, String feedId) {
        // The dialog is shown before its views are configured; the texts, typefaces and tints are
        // applied to it while it is on screen.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_set_reminder);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        TextView tvAlertTitle = (TextView) dialog.findViewById(R.id.tvAlertTitle);
        Button btnOkay = (Button) dialog.findViewById(R.id.btnOkay);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        tvAlertTitle.setText(activity.getString(R.string.report_title_comment));
        // The reminder dialog layout is reused; its radio buttons become report reasons
        final RadioButton radio5Min = (RadioButton) dialog.findViewById(R.id.radio5Min);
        final RadioButton radio10Min = (RadioButton) dialog.findViewById(R.id.radio10Min);
        final RadioButton radio15Min = (RadioButton) dialog.findViewById(R.id.radio15Min);
        final RadioButton radioNone = (RadioButton) dialog.findViewById(R.id.radioNone);
        radio5Min.setTypeface(typefaceRegular);
        radio10Min.setTypeface(typefaceRegular);
        radio15Min.setTypeface(typefaceRegular);
        radioNone.setTypeface(typefaceRegular);
        // Only three reasons are offered; the fourth radio is hidden but still tinted below.
        radioNone.setVisibility(View.GONE);
        radio5Min.setText("Inappropriate Comment");
        radio10Min.setText("Irrelevant Comment");
        radio15Min.setText("It's a Spam");


        // A one-entry ColorStateList for the enabled state, coloured from the stored event colour,
        // used to tint each radio button's circle.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{

                        new int[]{android.R.attr.state_enabled} // enabled
                },
                new int[]{

                        Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)) // enabled
                }
        );

        // CompoundButtonCompat applies the tint through the support library, so it also works on
        // platform versions without a native button tint.
        CompoundButtonCompat.setButtonTintList(radio5Min, colorStateList);
        CompoundButtonCompat.setButtonTintList(radio10Min, colorStateList);
        CompoundButtonCompat.setButtonTintList(radio15Min, colorStateList);
        CompoundButtonCompat.setButtonTintList(radioNone, colorStateList);

        tvAlertTitle.setTypeface(typefaceRegular);
        btnOkay.setTypeface(typefaceRegular);
        btnCancel.setTypeface(typefaceRegular);

        btnOkay.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        btnCancel.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each reason maps to a report code: Inappropriate → "INA", Irrelevant → "IR",
                // Spam → "SPAM". With no reason checked no request is sent.
                if (radio5Min.isChecked()) {
                    reportPostAPI(commentId, feedId, "INA");
                } else if (radio10Min.isChecked()) {
                    reportPostAPI(commentId, feedId, "IR");
                } else if (radio15Min.isChecked()) {
                    reportPostAPI(commentId, feedId, "SPAM");
                }
                // The dialog closes on Okay whether or not a report was sent.
                dialog.dismiss();
            }
        });
    }


    private void reportPostAPI(String comment_id, String feed_id, String reportType) {
        // As with delete, nothing is sent and nothing is shown when offline.
        if (InternetReachability.hasConnection(activity)) {
            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            bpc.commentId = comment_id;
            bpc.feedId = feed_id;
            bpc.reportType = reportType;
            // "report_comment" selects the request; the body carries comment id, feed id and the
            // reason code.
            allApiCalls.mainResonseApiCall(activity, "report_comment", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    if (mainResponse != null) {
                        // Every non-null response, whatever its status, is passed to the status
                        // handler, which decides what the user sees.
                        generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                    }
                }

                @Override
                public void onError(String err) {
                    // A network error shows a toast; a null response in onSuccess shows nothing.
                    generalHelper.showToastMessage(null, "Unable to report comment");
                }
            });
        }
    }


    /**
     * Builds a new request body for each call, so a second tap before the first response cannot
     * overwrite isLike, and the revert below reads the value sent by this call.
     */
    public void commentBoostApiCall(final MyViewHolder holder, final int position, String feed_id, String comment_id, String isLike) {
        // The "+ \"\"" turns a null id into the text "null" instead of null.
        final BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
        bodyParameterClass.commentId = comment_id + "";
        bodyParameterClass.feedId = feed_id + "";
        bodyParameterClass.isLike = isLike;
        // The API helper's boost map is initialised before every boost request is made.
        allApiCalls.initializeBoostHashMap();
        allApiCalls.boostOrUnBoostCall(activity, bodyParameterClass, new ApiCallResponse() {
            @Override
            public void onSuccess(MainResponse boostResponse) {
                // A null response changes nothing, so the optimistic state stays as it was.
                if (boostResponse != null) {
                    // On 200 the optimistic state is kept; the schedule screen's static listener
                    // gets the comment only when the response also has a non-empty message and the
                    // listener is set.
                    if (boostResponse.getStatus() == 200) {
                        if (boostResponse.getMessage() != null && !boostResponse.getMessage().equals("")) {
                            ViewGroup container = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                            if (ScheduleInfoActivity.boostUpdate != null) {
                                // The entry at position is read when the response arrives, so
                                // position must still index this comment.
                                ScheduleInfoActivity.boostUpdate.commentListBoostUpdate(comment_id, "AGENDA_COMMENT", position, commentList.get(position));
                            }
                        }
                        generalHelper.printLog("Boost_response", boostResponse.getMessage());
                    } else {
                        // Revert the optimistic like state
                        if (bodyParameterClass.isLike.equalsIgnoreCase("YES")) {
                            ((GradientDrawable) holder.ivCommentBoost.getBackground()).setColor(context.getResources().getColor(R.color.unboosted_like));
                            holder.ivCommentBoost.setColorFilter(Color.parseColor("#8A000000"));
                            holder.tvCommentBoostCount.setTextColor(Color.parseColor("#8A000000"));
                            commentList.get(position).setIsLiked("NO");
                            // Undoing a like: the count drops by one with a floor of zero.
                            // Example: 4 likes, tap shows 5, a non-200 reply restores 4 and the
                            // unliked style.
                            if (commentList.get(position).getLikes() > 0) {
                                commentList.get(position).setLikes(commentList.get(position).getLikes() - 1);
                            } else {
                                commentList.get(position).setLikes(0);
                            }
                            holder.tvCommentBoostCount.setText(showLikeCountInFormat(commentList.get(position).getLikes()));
                        } else {
                            ((GradientDrawable) holder.ivCommentBoost.getBackground()).setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                            holder.ivCommentBoost.setColorFilter(context.getResources().getColor(R.color.white));
                            holder.tvCommentBoostCount.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                            commentList.get(position).setIsLiked("YES");
                            // Undoing an unlike adds the removed like back: 5 likes, tap shows 4,
                            // a failed reply restores 5 and the liked style.
                            commentList.get(position).setLikes(commentList.get(position).getLikes() + 1);
                            holder.tvCommentBoostCount.setText(showLikeCountInFormat(commentList.get(position).getLikes()));
                        }
                        // After reverting, the non-200 status and message go to the status
                        // handler.
                        generalHelper.statusCodeResponse(activity, context, "" + boostResponse.getStatus(), "" + boostResponse.getMessage());
                    }
                }
            }

            @Override
            public void onError(String error) {
                // A transport error reverts the row the same way as a non-200 reply, but without
                // calling the status handler.
                generalHelper.printLog("Bookmark_response_err", "" + error);
                if (bodyParameterClass.isLike.equalsIgnoreCase("YES")) {
                    ((GradientDrawable) holder.ivCommentBoost.getBackground()).setColor(context.getResources().getColor(R.color.unboosted_like));
                    holder.ivCommentBoost.setColorFilter(Color.parseColor("#8A000000"));
                    holder.tvCommentBoostCount.setTextColor(Color.parseColor("#8A000000"));
                    commentList.get(position).setIsLiked("NO");

                    if (commentList.get(position).getLikes() > 0) {
                        commentList.get(position).setLikes(commentList.get(position).getLikes() - 1);
                    } else {
                        commentList.get(position).setLikes(0);
                    }
                    holder.tvCommentBoostCount.setText(showLikeCountInFormat(commentList.get(position).getLikes()));
                } else {
                    ((GradientDrawable) holder.ivCommentBoost.getBackground()).setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    holder.ivCommentBoost.setColorFilter(context.getResources().getColor(R.color.white));
                    holder.tvCommentBoostCount.setTextColor(Color.parseColor( generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    commentList.get(position).setIsLiked("YES");
                    commentList.get(position).setLikes(commentList.get(position).getLikes() + 1);
                    holder.tvCommentBoostCount.setText(showLikeCountInFormat(commentList.get(position).getLikes()));
                }
            }
        });
    }


    /**
     * Counts above 999 show "999+", 100 to 999 show three digits, smaller counts are padded to two
     * digits: 0 → "00", 42 → "42".
     */
    public String showLikeCountInFormat(int size) {
        String likeCount = "";
        if (size > 999) {
            likeCount = "999+";
        } else if (size > 99) {
            DecimalFormat df = new DecimalFormat("000");
            likeCount = df.format(size);
        } else {
            DecimalFormat df = new DecimalFormat("00");
            likeCount = df.format(size);
        }
        return likeCount;
    }


    /**
     * Truncates tv to maxLine lines and appends expandText, turned into a link that toggles
     * between collapsed and expanded text. maxLine 0 cuts after the first line; a positive maxLine
     * cuts only when the text reaches that many lines; any other value keeps all the text.
     */
    public static void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {

        // The full text is kept in the tag so it can be restored when toggling
        if (tv.getTag() == null) {
            // Only the first call stores the text, so later toggles always restore the original
            // text and not a truncated version with a label.
            tv.setTag(tv.getText());
        }
        // getLayout() is null until the view has been laid out, so the cut is computed in a global
        // layout listener.
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                String text;
                int lineEndIndex;
                ViewTreeObserver obs = tv.getViewTreeObserver();
                // The listener removes itself first so it runs once, even though the setText calls
                // below trigger new layouts.
                obs.removeGlobalOnLayoutListener(this);
                // Example for maxLine 0: first line ends at 40, label "...Read More" has 12
                // characters, so characters 0 to 28 are kept, then a space and the label.
                if (maxLine == 0) {
                    lineEndIndex = tv.getLayout().getLineEnd(0);
                    // Leaves room for the label in the cut; a line shorter than the label keeps no
                    // text before it.
                    text = tv.getText().subSequence(0, Math.max(0, lineEndIndex - expandText.length() + 1)) + " " + expandText;
                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                    // Cuts at the end of line maxLine, backed off by the label length minus one so
                    // the label fits: with maxLine 5, line five ending at 200 and a 12-character
                    // label, 189 characters are kept.
                    lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    text = tv.getText().subSequence(0, Math.max(0, lineEndIndex - expandText.length() + 1)) + " " + expandText;
                } else {
                    // Fewer lines than maxLine, or a non-positive maxLine such as -5, keeps the
                    // whole text and appends the label after it.
                    lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                    text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                }
                tv.setText(text);
                // LinkMovementMethod is needed for the ClickableSpan set next to receive taps.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                // The text is re-read as a plain String, since concatenation dropped any spans,
                // and the label inside it is made clickable.
                tv.setText(
                        CommentListAdapter.addClickablePartTextViewResizable(tv.getText().toString(), tv, maxLine, expandText,
                                viewMore), TextView.BufferType.SPANNABLE);
            }
        });

    }

    /**
     * Wraps the first occurrence of spanableText in strSpanned in a ClickableSpan; when the label
     * is not found the text comes back with no span.
     */
    private static SpannableStringBuilder addClickablePartTextViewResizable(final String strSpanned, final TextView tv,
                                                                            final int maxLine, final String spanableText, final boolean viewMore) {

        String str = strSpanned;
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if (str.contains(spanableText)) {

            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {

                    // viewMore true means the label was "Read More": the full tagged text is
                    // restored and re-truncated with maxLine -5, which keeps every line and
                    // appends "...Read Less".
                    if (viewMore) {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        // Each toggle registers a fresh one-shot layout listener through
                        // makeTextViewResizable, so the label is rebuilt after the restored text
                        // is laid out.
                        makeTextViewResizable(tv, -5, "...Read Less", false);
                        tv.setTextColor(Color.BLACK);
                    } else {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        // Collapsing restores the tagged text and cuts it back to five lines with
                        // a "...Read More" label; the text colour is reset to black on both paths.
                        makeTextViewResizable(tv, 5, "...Read More", true);
                        tv.setTextColor(Color.BLACK);
                    }

                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;

    }
}
