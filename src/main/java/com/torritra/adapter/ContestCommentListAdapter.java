/*
 * Binds a list of contest comments to RecyclerView rows and handles the like, delete, report and
 * expand actions on each row. The list is held by reference: a placeholder Comment can be appended
 * as a loading footer, new comments can be inserted at the top, and like counts are changed in
 * place on the model objects. When a row is bound, the author data is filled first, then the
 * winner rank, the like state and the description, and then click listeners are attached that
 * capture that row's holder and Comment. A like tap changes the UI and model at once and then
 * sends the request; commentBoostApiCall reverses the change if the request fails. A delete goes
 * through the API and reports success through static callbacks on whichever screen cameFrom names,
 * while status and endMilli decide whether any action is allowed at all.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.activity.AttendeeProfileActivity;
import com.torritra.activity.ContestResponseActivity;
import com.torritra.activity.EntryFeedPostInfoActivity;
import com.torritra.activity.FeedLikeListActivity;
import com.torritra.activity.LoginActivity;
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

/**
 * Rows are of two view types chosen by getItemViewType: a comment row, or a progress footer when
 * isLoadingAdded is set and the position is the last one.
 */
public class ContestCommentListAdapter extends RecyclerView.Adapter<ContestCommentListAdapter.MyViewHolder> {

    /**
     * Must stay in step with whether the placeholder footer Comment is in commentList, because
     * getItemViewType reads it to decide whether the last position is a LOADING row.
     */
    public boolean isLoadingAdded = false;
    /**
     * The activity is used for dialogs, for API calls and as the parent lookup for toast messages;
     * the context is used for resources, Glide and activities started with FLAG_ACTIVITY_NEW_TASK.
     */
    private Activity activity;
    private Context context;
    /**
     * The same list object the caller passed in, so footer changes, addComment inserts and like
     * counts written here are seen by the caller too.
     */
    private List<Comment> commentList;
    private GeneralHelper generalHelper;
    private Typeface typefaceRegular, typefaceMedium;
    private int flag = 0;
    /**
     * Reused by commentBoostApiCall for every like request; the delete and report calls build
     * their own instance instead.
     */
    private BodyParameterClass bodyParameterClass;
    private AllApiCalls allApiCalls;
    /**
     * The value "ENTRY_CONTEST" (any case) hides the like row and sends delete results to
     * EntryFeedPostInfoActivity; any other value keeps the rank and winner logic and sends delete
     * results to ContestResponseActivity.
     */
    private String cameFrom;
    /**
     * Only "ONGOING" (any case) enables the heart and shows the Delete control on the user's own
     * comments.
     */
    private String status = "";
    /**
     * Holds the contest end time as a string that is parsed with Long.valueOf on each action
     * click; a null or empty value skips the end-time check, and a non-numeric value throws
     * NumberFormatException.
     */
    private String endMilli = "";
    /**
     * Both page values start at 1 and are written by showSpaceInBottom.
     */
    private int currentPage = 1;
    private int totalPage = 1;

    /**
     * Both typefaces are loaded once here and reused by every holder and dialog, and AllApiCalls
     * is taken from its singleInstance accessor.
     */
    public ContestCommentListAdapter(Activity activity, Context context, List<Comment> commentList, String cameFrom, String status, String endMilli) {
        this.activity = activity;
        this.context = context;
        this.commentList = commentList;
        this.cameFrom = cameFrom;
        this.status = status;
        this.endMilli = endMilli;
        generalHelper = new GeneralHelper(context);
        bodyParameterClass = new BodyParameterClass(generalHelper);
        allApiCalls = AllApiCalls.singleInstance(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
    }

    /**
     * Trims a TextView to a number of lines and adds a clickable expand or collapse text at the
     * end. The full text is kept in the view's tag. Trimming waits for a one-shot global layout
     * listener, because getLayout() only gives line positions after layout. A maxLine of 0 trims
     * to the first line. A positive maxLine trims only when the text has at least that many lines.
     * Any other case, including the negative value used for the expanded state, keeps the whole
     * text.
     */
    public static void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {

        // The tag is written only when it is empty, so later calls made from the link's own click
        // keep the original full text and not the trimmed one.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                String text;
                int lineEndIndex;
                ViewTreeObserver obs = tv.getViewTreeObserver();
                // The listener removes itself first so it runs once per call; left in place, it
                // would append the expand text again on every later layout pass.
                obs.removeGlobalOnLayoutListener(this);
                if (maxLine == 0) {
                    lineEndIndex = tv.getLayout().getLineEnd(0);
                    // Room is made for the link text by cutting the line end back by its length.
                    // For example, a first line ending at 40 with "...Read More" (12 chars) keeps
                    // 40 - 12 + 1 = 29 chars, then adds a space and the link text. Math.max stops
                    // the end from going below 0 on very short lines.
                    text = tv.getText().subSequence(0, Math.max(0, lineEndIndex - expandText.length() + 1)) + " " + expandText;
                    tv.setText(text);
                    // LinkMovementMethod is needed for taps on the ClickableSpan set below to
                    // reach its onClick.
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    // The plain text just set is replaced by a spannable copy in which the link
                    // text is clickable.
                    tv.setText(
                            addClickablePartTextViewResizable(tv.getText().toString(), tv, maxLine, expandText, viewMore), TextView.BufferType.SPANNABLE);
                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                    // getLineEnd(maxLine - 1) is the character offset where the last allowed line
                    // ends; with maxLine 5 that is the end of the fifth line.
                    lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    text = tv.getText().subSequence(0, Math.max(0, lineEndIndex - expandText.length() + 1)) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(
                            addClickablePartTextViewResizable(tv.getText().toString(), tv, maxLine, expandText, viewMore), TextView.BufferType.SPANNABLE);
                } else {
                    // Here the text already fits, so the cut falls at the end of the last line and
                    // the whole text is kept before the link text is appended.
                    lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                    text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(
                            addClickablePartTextViewResizable(tv.getText().toString(), tv, lineEndIndex, expandText, viewMore), TextView.BufferType.SPANNABLE);
                }
            }
        });

    }

    /**
     * Makes the first occurrence of spanableText clickable and returns the builder; if the text
     * does not contain it, the builder is returned with no span. A click restores the full text
     * from the tag and calls makeTextViewResizable again in the opposite mode: an expand link
     * leads to the whole text with "...Read Less" (maxLine -5), and a collapse link leads to 5
     * lines with "...Read More".
     */
    private static SpannableStringBuilder addClickablePartTextViewResizable(final String strSpanned, final TextView tv,
                                                                            final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned;
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if (strSpanned.contains(spanableText)) {


            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {

                    if (viewMore) {


                        // Setting the same layout params again requests a new layout, so the
                        // listener added by the next makeTextViewResizable call gets a layout pass
                        // to run on.
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, -5, "...Read Less", false);

                        // The text color is set to black after each toggle.
                        tv.setTextColor(Color.BLACK);

                    } else {


                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, 5, "...Read More", true);
                        tv.setTextColor(Color.BLACK);

                    }


                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);
        }
        return ssb;
    }

    /**
     * Each type gets its own layout; for a viewType that matches neither case, null is returned.
     */
    @Override
    public ContestCommentListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        ContestCommentListAdapter.MyViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM:

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_contest_comment, parent, false);
                viewHolder = new ContestCommentListAdapter.MyViewHolder(view, ITEM);
                break;

            case LOADING:
                // The footer is inflated with the adapter's stored context, whereas comment rows
                // use the parent's context.
                view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                viewHolder = new ContestCommentListAdapter.MyViewHolder(view, LOADING);
                break;
            default:
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ContestCommentListAdapter.MyViewHolder holder, final int position) {
        // The switch uses getItemViewType, so the footer placeholder at the last position goes to
        // LOADING and is never read as a comment.
        switch (getItemViewType(position)) {
            case ITEM:
                // A Comment with no text hides the whole row. This also covers the empty footer
                // placeholder when it sits at position 0, which getItemViewType always treats as
                // ITEM: with a footer-only list of size 1, the row is simply hidden.
                final Comment comment = commentList.get(position);
                if (comment.getComment() != null && !comment.getComment().isEmpty()) {
                    holder.relComment.setVisibility(View.VISIBLE);
                    // setUserData runs first because it resets the avatar border to the default
                    // 1dp; the winner branch below must come after it to apply the thicker border.
                    setUserData(comment, holder, position);
                    int winnerBoolean = 0;


                    // Color.parseColor throws IllegalArgumentException when the stored event color
                    // is empty or not a valid color string, so this preference must hold one
                    // before rows are bound.
                    holder.topDivider.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    holder.bottomDivider.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    holder.imgFlag.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                    // For entry contests the like row is hidden, and the rank and winner handling
                    // below is skipped.
                    if (cameFrom.equalsIgnoreCase("ENTRY_CONTEST")) {
                        holder.linCommentLike.setVisibility(View.GONE);
                    } else {

                        // A rank is shown only when shortlistPosition is present and is not "",
                        // "0" or "999999". For example, "3" is shown as "#3". Integer.parseInt
                        // throws on any other non-numeric value.
                        if (comment.getShortlistPosition() != null && !comment.getShortlistPosition().equalsIgnoreCase("") && !comment.getShortlistPosition().equalsIgnoreCase("0") && !comment.getShortlistPosition().equalsIgnoreCase("999999")) {

                            holder.txtWinnerRank.setVisibility(View.VISIBLE);
                            holder.txtWinnerRank.setText("#" + showWinnerCountInFormat(Integer.parseInt(comment.getShortlistPosition())));
                            winnerBoolean = 1;
                        } else {
                            holder.txtWinnerRank.setVisibility(View.GONE);
                            winnerBoolean = 0;
                        }

                        // A winner with a shown rank gets the winner frame, a 3dp border in the
                        // event color and no like row. A winner without a rank keeps the like row
                        // and the default border, but still shows the dividers.
                        if (comment.getIsWinner() != null && comment.getIsWinner() == 1) {
                            holder.topDivider.setVisibility(View.VISIBLE);
                            holder.bottomDivider.setVisibility(View.VISIBLE);

                            if (winnerBoolean == 1) {

                                // if the winner boolean is true..
                                holder.frmWinner.setVisibility(View.VISIBLE);
                                holder.linCommentLike.setVisibility(View.GONE);
                                // These values replace the 1dp default border that setUserData
                                // applied just before.
                                holder.ivProfileImage.setBorderColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                holder.ivProfileImage.setBorderWidth((int) context.getResources().getDimension(R.dimen._3dp));
                            } else {
                                holder.frmWinner.setVisibility(View.GONE);
                                holder.linCommentLike.setVisibility(View.VISIBLE);
                                holder.ivProfileImage.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));
                                holder.ivProfileImage.setBorderWidth((int) context.getResources().getDimension(R.dimen._1dp));
                            }

                        } else {
                            // The dividers are hidden here and set back to VISIBLE in the winner
                            // branch above.
                            holder.topDivider.setVisibility(View.GONE);
                            holder.bottomDivider.setVisibility(View.GONE);
                            holder.frmWinner.setVisibility(View.GONE);
                            holder.linCommentLike.setVisibility(View.VISIBLE);
                            holder.ivProfileImage.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));
                            holder.ivProfileImage.setBorderWidth((int) context.getResources().getDimension(R.dimen._1dp));
                        }

                    }

                    if (comment.getComment() != null && !comment.getComment().isEmpty()) {
                        // Newlines are turned into <br> before Html.fromHtml, because HTML parsing
                        // treats raw newlines as plain spaces; trim removes leading and trailing
                        // whitespace first.
                        holder.tvCommentDescription.setText(Html.fromHtml(comment.getComment().trim().replace("\n", "<br>")));
                    } else {
                        holder.tvCommentDescription.setText("");
                    }

                    // isLiked is a string flag, and only "YES" (any case) counts as liked.
                    if (comment.getIsLiked() != null && comment.getIsLiked().equalsIgnoreCase("YES")) {
                        holder.ivCommentBoost.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_red));

                    } else {
                        holder.ivCommentBoost.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_grey));

                    }
                    // A count of 0 or null is shown as "00", the same text showLikeCountInFormat
                    // gives for 0. A null count is also stored as 0, because the unlike and revert
                    // paths unbox getLikes() and would throw on null.
                    if (comment.getLikes() != null && comment.getLikes() > 0) {

                        holder.tvCommentBoostCount.setText(showLikeCountInFormat(comment.getLikes()));

                    } else {
                        if (comment.getLikes() == null)
                            comment.setLikes(0);
                        holder.tvCommentBoostCount.setText("00");

                    }

                    // Both branches are needed because holders are recycled: a disabled heart gets
                    // no clicks, so liking is possible only while the contest is ONGOING.
                    if (status.equalsIgnoreCase("ONGOING")) {
                        holder.ivCommentBoost.setEnabled(true);
                    } else {
                        holder.ivCommentBoost.setEnabled(false);
                    }

                    holder.linCommentLike.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The like list opens only when the count text is not "00", that is
                            // when at least one like is shown, and only if both feedId and the
                            // comment id are present.
                            if (!holder.tvCommentBoostCount.getText().equals("00")) {
                                if (comment.getFeedId() != null && !comment.getFeedId().isEmpty() && comment.getId() != null && !comment.getId().isEmpty()) {

                                    Intent intent = new Intent(activity, FeedLikeListActivity.class);
                                    intent.putExtra("cameFrom", "contestCommentListAdapter");
                                    intent.putExtra("feedId", comment.getFeedId());
                                    intent.putExtra("commentId", comment.getId());
                                    activity.startActivity(intent);


                                }
                            }
                        }
                    });
                    // Checks run in a fixed order: contest end time, then login, then
                    // connectivity, then that both ids are present; only when all pass does the
                    // like state change.
                    holder.ivCommentBoost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // checking for contest is ended or not
                            boolean isContestEnd = false;

                            if (endMilli != null && !endMilli.isEmpty()) {
                                isContestEnd = generalHelper.isContestEnded(Long.valueOf(endMilli));
                            }


                            if (isContestEnd) {


                                // The first child of android.R.id.content is used as the parent
                                // view for the toast message.
                                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                generalHelper.showToastMessage(viewGroup, "Failed to complete action. Response time has ended.");
                            } else {

                                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {

                                    if (InternetReachability.hasConnection(context)) {
                                        String isLike = "YES";
                                        if (comment.getId() != null && !comment.getId().isEmpty() && comment.getFeedId() != null && !comment.getFeedId().isEmpty()) {

                                            // isLike is the new state to send: "YES" to like, or
                                            // "NO" when the comment is already liked.
                                            if (comment.getIsLiked() != null && comment.getIsLiked().equalsIgnoreCase("YES"))
                                                isLike = "NO";

                                            // The UI and model are updated before the request is
                                            // sent. For example, unliking a comment with 4 likes
                                            // shows "03" at once, and commentBoostApiCall restores
                                            // "04" if the request fails.
                                            if (isLike.equalsIgnoreCase("YES")) {
                                                holder.ivCommentBoost.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_red));
                                                if (comment.getLikes() != null) {
                                                    comment.setLikes(comment.getLikes() + 1);
                                                } else {
                                                    comment.setLikes(1);
                                                }

                                                comment.setIsLiked(isLike);
                                                holder.tvCommentBoostCount.setText(showLikeCountInFormat(comment.getLikes()));
                                            } else {
                                                holder.ivCommentBoost.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_grey));
                                                comment.setIsLiked(isLike);
                                                if (comment.getLikes() > 0) {
                                                    comment.setLikes(comment.getLikes() - 1);
                                                } else {
                                                    comment.setLikes(0);
                                                }
                                                holder.tvCommentBoostCount.setText(showLikeCountInFormat(comment.getLikes()));
                                            }


                                            // getAdapterPosition gives the row's position at tap
                                            // time, which can differ from the bound position after
                                            // addComment inserts rows above it.
                                            commentBoostApiCall(holder, holder.getAdapterPosition(), comment.getFeedId(), comment.getId(), isLike);
                                        }
                                    } else {
                                        generalHelper.showToastMessage(null, "No internet connection");
                                    }
                                } else {
                                    // FLAG_ACTIVITY_NEW_TASK lets the login screen start from the
                                    // plain context field, which may not be an activity.
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("camefrom", "HeaderTabSingleFragment");
                                    context.startActivity(intent);
                                }
                            }
                        }
                    });

                    // The line count is read in a posted runnable, because it is only known after
                    // the TextView has been laid out. Text longer than 5 lines is capped at 5, and
                    // the expand control is shown.
                    holder.tvCommentDescription.post(new Runnable() {
                        @Override
                        public void run() {
                            if (holder.tvCommentDescription.getLineCount() > 5) {
                                holder.tvCommentDescription.setMaxLines(5);
                                holder.txtExpandText.setVisibility(View.VISIBLE);
                            } else {
                                holder.txtExpandText.setVisibility(View.GONE);

                            }
                        }
                    });

                    // The selected state of the description view stores expanded or collapsed.
                    // Because it lives on the view, it is reset to collapsed on every bind.
                    holder.tvCommentDescription.setSelected(false);
                    int currentLineNumber = holder.tvCommentDescription.isSelected()? Integer.MAX_VALUE : 5;
                    holder.tvCommentDescription.setMaxLines(currentLineNumber);

                    if(holder.tvCommentDescription.isSelected()) {
                        holder.txtExpandText.setText("less");
                    } else {
                        holder.txtExpandText.setText("...more");

                    }
                    // The toggle reads the description's selected state. When expanded, it goes
                    // back to 5 lines with "...more"; when collapsed, it removes the line limit
                    // with Integer.MAX_VALUE and shows "less".
                    holder.txtExpandText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (holder.tvCommentDescription.isSelected()){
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
                }else {
                    holder.relComment.setVisibility(View.GONE);
                }
                break;
            case LOADING:
                // The footer spinner is tinted with the event color; SRC_IN keeps the drawable's
                // shape but replaces its color.
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)),
                        PorterDuff.Mode.SRC_IN);

                break;
        }

    }

    /**
     * These values are the view types returned by getItemViewType and read by onCreateViewHolder
     * and the MyViewHolder constructor.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always a comment row. With the footer added to a list of 11 entries, only
        // position 10 is LOADING; without isLoadingAdded, every position is ITEM.
        if (position == 0) return ITEM;
        return (position == commentList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    @Override
    public int getItemCount() {
        // The count includes the footer placeholder while it is in the list.
        return commentList.size();
    }

    /**
     * Appends an empty Comment as the footer placeholder. The flag is set before the insert
     * notification so the new last position binds as LOADING. Calling this twice leaves two
     * placeholders, and only the last one is treated as LOADING.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        commentList.add(new Comment());
        notifyItemInserted(commentList.size() - 1);
    }

    /**
     * Removes whatever entry is last, so it expects the footer to be present. On an empty list,
     * get(-1) throws IndexOutOfBoundsException.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        int position = commentList.size() - 1;
        Comment result = commentList.get(position);
        if (result != null) {
            commentList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Only the views for the holder's own type are looked up; the others stay null, so
     * onBindViewHolder must reach each holder through the case that matches its type.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvCommentTime, tvCommentDescription;
        ImageView ivCommentBoost, imgFlag;
        CircularImageView ivProfileImage;
        LinearLayout linCommentLike, linearDeleteCommentAdmin;
        TextView tvCommentBoostCount, tvDeleteComment, dividerDelete, txtWinnerRank ,txtExpandText;
        FrameLayout frmWinner;
        ProgressBar progressBar;
        RelativeLayout relComment;

        View topDivider, bottomDivider;

        public MyViewHolder(View itemView, int viewType) {
            super(itemView);

            switch (viewType) {

                case ITEM:
                    ivCommentBoost = itemView.findViewById(R.id.ivCommentBoost);
                    ivProfileImage = itemView.findViewById(R.id.ivProfileImage);
                    imgFlag = itemView.findViewById(R.id.imgFlag);
                    tvCommentTime = itemView.findViewById(R.id.tvCommentTime);
                    tvCommentDescription = itemView.findViewById(R.id.tvCommentDescription);
                    txtExpandText = itemView.findViewById(R.id.txtExpandText);
                    txtWinnerRank = itemView.findViewById(R.id.txtWinnerRank);
                    dividerDelete = itemView.findViewById(R.id.dividerDelete);
                    tvDeleteComment = itemView.findViewById(R.id.tvDeleteComment);
                    tvName = itemView.findViewById(R.id.tvName);
                    linearDeleteCommentAdmin = itemView.findViewById(R.id.linearDeleteCommentAdmin);
                    frmWinner = itemView.findViewById(R.id.frmWinner);
                    linCommentLike = itemView.findViewById(R.id.linCommentLike);
                    tvCommentBoostCount = itemView.findViewById(R.id.tvCommentBoostCount);
                    topDivider = itemView.findViewById(R.id.topDivider);
                    bottomDivider = itemView.findViewById(R.id.bottomDivider);
                    relComment = itemView.findViewById(R.id.relComment);
                    // The rank typeface does not depend on the row, so it is set once when the
                    // holder is created and not on every bind.
                    txtWinnerRank.setTypeface(typefaceMedium);

                    break;
                case LOADING:
                    // A footer holder has only the progress bar; all of the comment views stay
                    // null.
                    progressBar = itemView.findViewById(R.id.progressBar);
                    break;
            }

        }

    }

    /**
     * Fills the name, avatar, time and delete/report action from comment.getUser(). When the
     * user is null they are cleared, so a recycled row keeps none of the previous row's values.
     */
    public void setUserData(final Comment comment, final MyViewHolder holder, final int position) {

        if (comment.getUser() != null) {

            // The name is built from whichever parts are present. First "Jo" with no last name
            // gives "Jo"; no first name with last "Lee" gives " Lee", with a leading space.
            String name = "";
            if (comment.getUser().getFirstName() != null && !comment.getUser().getFirstName().isEmpty()) {
                name = comment.getUser().getFirstName();
            }
            if (comment.getUser().getLastName() != null && !comment.getUser().getLastName().isEmpty()) {
                name = name + " " + comment.getUser().getLastName();
            }
            // Html.fromHtml decodes entities in the name. An empty name uses INVISIBLE rather than
            // GONE, so the row keeps its layout space.
            if (!name.isEmpty()) {
                holder.tvName.setVisibility(View.VISIBLE);
                holder.tvName.setText(Html.fromHtml(name));

            } else {
                holder.tvName.setVisibility(View.INVISIBLE);
            }
            // While ONGOING, the author of the comment sees "Delete" and other users get the label
            // "Report" with the control hidden; once the contest is over, the control is hidden.
            // The label text matters because the delete click handler chooses its action from it.
            if (status.equalsIgnoreCase("ONGOING")) {
                // The author is matched by comparing the user id with the stored
                // LOGGED_IN_USER_MONGO_ID preference.
                if (comment.getUser().getId().equals(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                    holder.tvDeleteComment.setText("Delete");
                    holder.dividerDelete.setVisibility(View.VISIBLE);
                    holder.tvDeleteComment.setVisibility(View.VISIBLE);
                } else {
                    holder.dividerDelete.setVisibility(View.GONE);
                    holder.tvDeleteComment.setVisibility(View.GONE);
                    holder.tvDeleteComment.setText("Report");
                }
            } else {
                holder.tvDeleteComment.setText("Delete");
                holder.dividerDelete.setVisibility(View.GONE);
                holder.tvDeleteComment.setVisibility(View.GONE);
            }
            generalHelper.loadPreferences(Utility.LOGGED_IN_USER_ROLE);

            if (status.equalsIgnoreCase("ONGOING")) {
                if (comment.getUser().getId().equals(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                    holder.tvDeleteComment.setText("Delete");
                    holder.dividerDelete.setVisibility(View.VISIBLE);
                    holder.tvDeleteComment.setVisibility(View.VISIBLE);

                } else {
                    holder.tvDeleteComment.setVisibility(View.GONE);
                    holder.dividerDelete.setVisibility(View.GONE);
                    holder.tvDeleteComment.setText("Report");
                }
            } else {
                holder.tvDeleteComment.setText("Delete");
                holder.dividerDelete.setVisibility(View.GONE);
                holder.tvDeleteComment.setVisibility(View.GONE);
            }
            // The border is reset to the default on every bind, so a recycled winner row does not
            // keep the thick colored border.
            holder.ivProfileImage.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));
            holder.ivProfileImage.setBorderWidth((int) context.getResources().getDimension(R.dimen._1dp));
            // With a thumbnail, the server thumb is loaded and a first-letter image is passed to
            // Glide as its thumbnail request, which can show while the full image loads.
            if (comment.getUser().getProfilePictures() != null && comment.getUser().getProfilePictures().getThumb() != null && !comment.getUser().getProfilePictures().getThumb().isEmpty()) {
                String firstLetterImage = "";
                if (name.equals("")) {
                    firstLetterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);

                } else {
                    // The initial image is used only when checkForFirstLetter accepts the first
                    // character; for a name built from the last name alone, that character is the
                    // leading space.
                    if (GeneralHelper.checkForFirstLetter(name.charAt(0) + "")) {

                        firstLetterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, (name.charAt(0) + "").toUpperCase(), true);
                    } else {
                        firstLetterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);

                    }
                }

                Glide.with(context)
                        .asBitmap()
                        .load(ServerSettings.MEDIA_URL + "profile/thumb/" + comment.getUser().getProfilePictures().getThumb())
                        .thumbnail(Glide.with(context)
                                .asBitmap()
                                .load(firstLetterImage))
                        .into(holder.ivProfileImage);

            } else {
                // Without a thumbnail, the first-letter image, or the generic one, is the only
                // image loaded.
                String firstLetterImage = "";

                if (name.equals("")) {
                    firstLetterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);

                    Glide.with(context).asBitmap()
                            .load(firstLetterImage)
                            .into(holder.ivProfileImage);
                } else {
                    if (GeneralHelper.checkForFirstLetter(name.charAt(0) + "")) {

                        firstLetterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, (name.charAt(0) + "").toUpperCase(), true);
                        Glide.with(context).asBitmap()
                                .load(firstLetterImage)
                                .into(holder.ivProfileImage);
                    } else {
                        firstLetterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                        Glide.with(context).asBitmap()
                                .load(firstLetterImage)
                                .into(holder.ivProfileImage);
                    }
                }

            }
            // localCreatedAt is parsed as a long for the relative time; a non-numeric value throws
            // NumberFormatException.
            if (comment.getLocalCreatedAt() != null && !comment.getLocalCreatedAt().isEmpty()) {
                holder.tvCommentTime.setVisibility(View.VISIBLE);
                holder.tvCommentTime.setText(generalHelper.getTimeAgoForFeed(Long.valueOf(comment.getLocalCreatedAt())));

            } else {
                holder.tvCommentTime.setVisibility(View.GONE);
            }

            // An effectively final copy is needed so the click listener below can use the name.
            final String finalName = name;
            holder.ivProfileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The profile opens unless the user id equals the stored ANONYMOUS_ID; when
                    // that preference is empty, any non-null id passes.
                    if (comment.getUser().getId() != null && (generalHelper.loadPreferences(Utility.ANONYMOUS_ID).equalsIgnoreCase("") || !generalHelper.loadPreferences(Utility.ANONYMOUS_ID).equalsIgnoreCase(comment.getUser().getId()))) {
                        Intent intent = new Intent(context, AttendeeProfileActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("cameFrom", "FavouritesAdapter");
                        intent.putExtra("name", finalName);
                        // Appending "" turns a null organisation name into the text "null".
                        intent.putExtra("organisation", comment.getUser().getOrganisationName() + "");
                        // Users without pictures also reach this listener.
                        intent.putExtra("profileImg", ServerSettings.MEDIA_URL + "profile/orignal/" + (comment.getUser().getProfilePictures() != null ? comment.getUser().getProfilePictures().getOrignal() : null));
                        intent.putExtra("targetId", comment.getUser().getId());
                        context.startActivity(intent);
                    }
                }
            });

            // The handler checks the contest end time first, then uses the label set during
            // binding to choose between the delete confirmation and the report dialog.
            holder.tvDeleteComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // checking for contest is ended or not
                    boolean isContestEnd = false;

                    if (endMilli != null && !endMilli.isEmpty()) {
                        isContestEnd = generalHelper.isContestEnded(Long.valueOf(endMilli));
                    }


                    if (isContestEnd) {


                        ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                        generalHelper.showToastMessage(viewGroup, "Failed to complete action. Response time has ended.");

                    } else {

                        if (holder.tvDeleteComment.getText().toString().equalsIgnoreCase("Delete")) {
                            // The dialog fills the screen with a transparent window background, so
                            // only the alert_delete_post layout's own content is visible.
                            final Dialog dialogBlock = new Dialog(activity);
                            dialogBlock.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialogBlock.setContentView(R.layout.alert_delete_post);
                            dialogBlock.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            dialogBlock.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            dialogBlock.show();


                            TextView tvAlertTitle = dialogBlock.findViewById(R.id.tvAlertTitle);
                            TextView tvAlertInfo = dialogBlock.findViewById(R.id.tvAlertInfo);
                            tvAlertInfo.setText("Are you sure, you want to delete this comment?");

                            Button btnCancelDelete = dialogBlock.findViewById(R.id.btnCancelDelete);
                            Button btnDeletePost = dialogBlock.findViewById(R.id.btnDeletePost);
                            btnDeletePost.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                            btnCancelDelete.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                            btnDeletePost.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The adapter position is read when the user confirms, not
                                    // when the dialog opened, so it reflects any rows added in
                                    // between.
                                    deleteCommentAPI(comment.getFeedId(), comment.getId(), holder.getAdapterPosition(), "delete_contest_feed_comment");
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


                            // Any label other than "Delete" leads to the report dialog.
                            reportPopupDialog(comment.getId(), comment.getFeedId());
                        }
                    }
                }
            });
        } else {
            holder.tvName.setVisibility(View.INVISIBLE);
            holder.tvCommentTime.setVisibility(View.GONE);
            holder.tvDeleteComment.setVisibility(View.GONE);
            holder.dividerDelete.setVisibility(View.GONE);
            holder.tvDeleteComment.setOnClickListener(null);
            holder.ivProfileImage.setOnClickListener(null);
            Glide.with(context).clear(holder.ivProfileImage);
        }
    }


    /**
     * Deletes a comment through the named API. On status 200 it notifies whichever screen owns the
     * list, chosen by cameFrom, through its static callback; the list here is not changed
     * directly. Nothing happens when offline, and request errors show a message.
     */
    private void deleteCommentAPI(final String feedId, final String commentId, final int position, String apiName) {

        // When there is no connection, nothing is sent and no message is shown.
        if (InternetReachability.hasConnection(activity)) {

            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = feedId;
            bodyParameterClass.commentId = commentId;
            allApiCalls.mainResonseApiCall(activity, apiName, bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    // A null response is ignored, with no message and no callback.
                    if (mainResponse != null) {
                        if (mainResponse.getStatus() == 200) {
                            // For the callback screen, cameFrom is matched the same way as in
                            // onBindViewHolder.
                            generalHelper.statusCodeResponse(activity, context, mainResponse.getStatus() + "", mainResponse.getMessage() + "");

                            if (cameFrom.equalsIgnoreCase("ENTRY_CONTEST")) {
                                if (EntryFeedPostInfoActivity.feedPostDataUpdateInterfaceFeedInfo != null) {
                                    EntryFeedPostInfoActivity.feedPostDataUpdateInterfaceFeedInfo.feedDataUpdate(position, commentId, "comment_delete", null);
                                }
                            } else {
                                if (ContestResponseActivity.feedPostDataUpdateInterfaceFeedInfo != null) {
                                    ContestResponseActivity.feedPostDataUpdateInterfaceFeedInfo.feedDataUpdate(position, commentId, "comment_delete", null);
                                }
                            }

                            // showing respond button after delete comment...
                            if (ContestResponseActivity.createContestComment != null)
                                ContestResponseActivity.createContestComment.showRespondBtn(true);

                        } else {
                            generalHelper.statusCodeResponse(activity, context, mainResponse.getStatus() + "", mainResponse.getMessage() + "");
                        }
                        // The server message is shown as a toast for any status, including 200,
                        // after statusCodeResponse has run.
                        if (mainResponse.getMessage() != null && !mainResponse.getMessage().isEmpty()) {
                            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(viewGroup, mainResponse.getMessage());
                        }
                    }
                }

                @Override
                public void onError(String err) {
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, "Failed to delete comment. Please try again.");
                }
            });
        }
    }


    /**
     * Shows a full-screen report dialog. Three radio buttons of the alert_set_reminder layout are
     * relabelled as report reasons, and the fourth is hidden.
     */
    private void reportPopupDialog(final String commentId, final String feedId) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_set_reminder);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();

        TextView tvAlertTitle = dialog.findViewById(R.id.tvAlertTitle);
        Button btnOkay = dialog.findViewById(R.id.btnOkay);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);

        tvAlertTitle.setText(activity.getString(R.string.report_title_comment));

        RadioButton radio5Min = dialog.findViewById(R.id.radio5Min);
        RadioButton radio10Min = dialog.findViewById(R.id.radio10Min);
        RadioButton radio15Min = dialog.findViewById(R.id.radio15Min);
        RadioButton radioNone = dialog.findViewById(R.id.radioNone);

        radio5Min.setTypeface(typefaceRegular);
        radio10Min.setTypeface(typefaceRegular);
        radio15Min.setTypeface(typefaceRegular);
        radioNone.setTypeface(typefaceRegular);

        radioNone.setVisibility(View.GONE);
        radio5Min.setText("Inappropriate Comment");
        radio10Min.setText("Irrelevant Comment");
        radio15Min.setText("It's a Spam");
        // The tint list has a single state: enabled radio buttons are drawn in the event color.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_enabled}, //enabled
                },
                new int[]{
                        Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)),
                }
        );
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

                // Each checked reason maps to a report code sent to reportPostAPI. When no reason
                // is checked, the dialog just closes and nothing is sent.
                if (radio5Min.isChecked()) {
                    // inappropriate comment
                    reportPostAPI(commentId, feedId, "INA");
                } else if (radio10Min.isChecked()) {
                    // irrelevant comment
                    reportPostAPI(commentId, feedId, "IR");
                } else if (radio15Min.isChecked()) {
                    // spam
                    reportPostAPI(commentId, feedId, "SPAM");
                }

                dialog.dismiss();
            }
        });

    }

    /**
     * Sends the report. The response goes through statusCodeResponse, and request errors show a
     * message.
     */
    private void reportPostAPI(final String commentId, final String feedId, String reportType) {
        // When there is no connection, nothing is sent and no message is shown.
        if (InternetReachability.hasConnection(activity)) {

            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.commentId = commentId;
            bodyParameterClass.feedId = feedId;
            bodyParameterClass.reportType = reportType;

            allApiCalls.mainResonseApiCall(activity, "report_comment", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    // A null response is ignored; any other response, whatever its status, goes to
                    // statusCodeResponse.
                    if (mainResponse != null) {
                        generalHelper.statusCodeResponse(activity, context, mainResponse.getStatus() + "", mainResponse.getMessage() + "");

                    }
                }

                @Override
                public void onError(String err) {
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, "Failed to report comment. Please try again.");
                }
            });
        }
    }


    /**
     * Sends a like or unlike for the optimistic change made in the click handler. Any non-200
     * status or error reverses that change on the same holder and position. The shared
     * bodyParameterClass field is reused, and the callbacks read this call's isLike argument.
     */
    public void commentBoostApiCall(final ContestCommentListAdapter.MyViewHolder holder, final int position, String feedId, String commentId, final String isLike) {

        // The shared field is recreated only if it is null. Prefixing with "" turns a null id into
        // the text "null".
        if (bodyParameterClass == null) {
            bodyParameterClass = new BodyParameterClass(generalHelper);
        }
        bodyParameterClass.commentId = "" + commentId;
        bodyParameterClass.feedId = "" + feedId;
        bodyParameterClass.isLike = isLike;

        allApiCalls.initializeBoostHashMap();
        allApiCalls.contestComentLikeUnlikeCall(activity, bodyParameterClass, new ApiCallResponse() {
            @Override
            public void onSuccess(MainResponse mainResponse) {
                if (mainResponse != null) {

                    // On status 200 the optimistic change stays, and only the message is shown and
                    // logged.
                    if (mainResponse.getStatus() == 200) {
                        if (mainResponse.getMessage() != null && !mainResponse.getMessage().equals("")) {
                            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(viewGroup, mainResponse.getMessage());
                        }
                        generalHelper.printLog("Boost_response", mainResponse.getMessage());
                    } else {

                        // isLike "YES" means the tap liked the comment, so the revert un-likes it.
                        // For example, 5 likes raised to 6 at the tap go back to 5, and the count
                        // never goes below 0.
                        if (isLike.equalsIgnoreCase("YES")) {

                            holder.ivCommentBoost.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_grey));
                            // The position captured at tap time is used to find the model to
                            // revert in commentList.
                            commentList.get(position).setIsLiked("NO");
                            if (commentList.get(position).getLikes() > 0) {
                                commentList.get(position).setLikes(commentList.get(position).getLikes() - 1);
                            } else {
                                commentList.get(position).setLikes(0);
                            }
                            holder.tvCommentBoostCount.setText(showLikeCountInFormat(commentList.get(position).getLikes()));

                        } else {
                            holder.ivCommentBoost.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_red));
                            commentList.get(position).setIsLiked("YES");
                            // Reverting an unlike adds one back, for example restoring 3 to 4
                            // after a failed unlike.
                            commentList.get(position).setLikes(commentList.get(position).getLikes() + 1);
                            holder.tvCommentBoostCount.setText(showLikeCountInFormat(commentList.get(position).getLikes()));
                        }

                        // statusCodeResponse runs only after the revert, so the row already shows
                        // the earlier state.
                        generalHelper.statusCodeResponse(activity, context, mainResponse.getStatus() + "", mainResponse.getMessage() + "");


                    }
                }
            }

            @Override
            public void onError(String err) {
                generalHelper.printLog("Bookmark_response_err", "" + err);
                // The revert on a request error is the same as the revert on a non-200 status
                // above.
                if (isLike.equalsIgnoreCase("YES")) {

                    holder.ivCommentBoost.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_grey));

                    commentList.get(position).setIsLiked("NO");
                    if (commentList.get(position).getLikes() > 0) {
                        commentList.get(position).setLikes(commentList.get(position).getLikes() - 1);
                    } else {
                        commentList.get(position).setLikes(0);
                    }
                    holder.tvCommentBoostCount.setText(showLikeCountInFormat(commentList.get(position).getLikes()));

                } else {
                    holder.ivCommentBoost.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_red));
                    commentList.get(position).setIsLiked("YES");
                    commentList.get(position).setLikes(commentList.get(position).getLikes() + 1);
                    holder.tvCommentBoostCount.setText(showLikeCountInFormat(commentList.get(position).getLikes()));
                }
            }
        });


    }


    /**
     * Formats a like count as at least two digits. For example, 7 gives "07", 42 gives "42", 150
     * gives "150", and any value above 999, such as 1000, gives "999+".
     */
    public String showLikeCountInFormat(int likes) {
        String likeCount = "";
        if (likes > 999) {
            likeCount = "999+";
        } else if (likes > 99) {
            likeCount = "" + new DecimalFormat("000").format(likes);
        } else {
            likeCount = "" + new DecimalFormat("00").format(likes);
        }
        return likeCount;
    }

    /**
     * Formats a winner rank without padding. For example, 3 gives "3", 250 gives "250", and 1500
     * gives "999+"; with the "00" pattern, values from 100 to 999 print as their plain digits.
     */
    public String showWinnerCountInFormat(int rank) {

        String rankText = "";

        if (rank > 999) {
            rankText = "999+";
        } else if (rank < 100) {
            rankText = "" + new DecimalFormat("0").format(rank);
        } else {
            rankText = "" + new DecimalFormat("00").format(rank);
        }

        return rankText;
    }

    /**
     * A new comment goes in at index 0, so a footer at the end stays last. A null list or a null
     * item is ignored.
     */
    public void addComment(Comment item) {
        if (commentList != null && item != null) {
            commentList.add(0, item);
            notifyItemInserted(0);
        }
    }

    /**
     * Stores the page values and rebinds the last row, but only when the list is not empty.
     */
    public void showSpaceInBottom(int currentPage, int totalPage) {
        this.currentPage = currentPage;
        this.totalPage = totalPage;
        if (commentList != null && commentList.size() > 0) {
            notifyItemChanged(commentList.size() - 1);
        }
    }

}
