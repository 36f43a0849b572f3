/*
 * Shows a list of Notification objects as RecyclerView rows, choosing one of seven row kinds per
 * item and opening a matching screen when a row or its title is tapped. getItemViewType maps each
 * item's type to a view type code, onCreateViewHolder inflates that code's layout, MyViewHolder
 * looks up only the views that layout is used for, and onBindViewHolder fills them, passing the
 * title, picture and time to userData. The list is held by reference; addLoadingFooter and
 * removeLoadingFooter append or drop a trailing empty Notification as the loading row and flip
 * isLoadingAdded. feedType, feedSubType and profileImg are shared by all rows and rewritten on
 * each bind.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torritra.R;
import com.torritra.activity.AttendeeProfileActivity;
import com.torritra.activity.ContestFeedPostActivity;
import com.torritra.activity.ContestListActivity;
import com.torritra.activity.ContestResponseActivity;
import com.torritra.activity.FeedPostInfoActivity;
import com.torritra.activity.LeaderBoardActivity;
import com.torritra.activity.MeetingListActivity;
import com.torritra.activity.QuizContestsActivity;
import com.torritra.activity.ScheduleInfoActivity;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.fragment.NotficationFragment;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Meeting;
import com.torritra.reponsemodels.Notification;

import java.util.ArrayList;
import java.util.List;

/**
 * Row kinds are told apart by the int codes below. FEED and NO_SCREEN rows share one layout, as do
 * MEETING and BUISNESS_CARD. RecyclerView pools holders by view type code, so visibility set on a
 * holder for one kind never reaches a row of the other kind that shares its layout.
 */
public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.MyViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder,
     * onBindViewHolder and the MyViewHolder constructor. RecyclerView only needs them to be
     * distinct.
     */
    private static final int FEED = 0;
    private static final int VIEW = 1;
    private static final int MEETING = 2;
    private static final int NO_SCREEN = 4;
    private static final int BUISNESS_CARD = 7;
    private static final int UNKNOWN = 6;
    private static final int LOADING = 5;
    /**
     * True while the list ends in the empty footer item added by addLoadingFooter. getItemViewType
     * reads it to treat the last position as the loading row.
     */
    public boolean isLoadingAdded = false;
    /**
     * Built from the context in the constructor. It supplies the stored preferences (event colour,
     * event id, timezone name), tag parsing and time formatting used while binding.
     */
    public GeneralHelper generalHelper;
    String profileImg = "";
    private Context context;
    private Activity activity;
    /**
     * The caller's list itself. The footer methods add to it and remove from it directly, and
     * items may be null, which several bind branches check before use.
     */
    private List<Notification> notificationList;
    private AllApiCalls allApiCalls;
    private Typeface typefaceRegular;
    private BodyParameterClass bodyParameterClass;
    private String from;
    /**
     * Event colour parsed once in the constructor and used to tint the row icons. The other uses
     * of the event colour parse the preference again at bind time.
     */
    private int event_color = 0;
    /**
     * Kind and subtype of the most recently bound feed row. They are reset to empty at the start
     * of each FEED bind and set inside the PHOTO, VIDEO, INTRO and POLLS branches.
     */
    private String feedType = "";
    private String feedSubType = "";

    /**
     * Takes both an Activity and a Context. Feed, profile, session and contest screens are started
     * from context, and meeting screens are started from activity.
     */
    public NotificationListAdapter(Activity activity, String from, Context context, List<Notification> notificationList) {
        this.activity = activity;
        this.context = context;
        this.from = from;
        this.notificationList = notificationList;
        generalHelper = new GeneralHelper(context);
        allApiCalls = AllApiCalls.singleInstance(context);
        bodyParameterClass = new BodyParameterClass(generalHelper);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        // Color.parseColor throws on a missing or malformed colour string, so the event colour
        // preference must be set before the adapter is built.
        event_color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
    }

    /**
     * Inflates the layout for viewType and wraps it in a MyViewHolder that looks up the views for
     * that same code. UNKNOWN gets a placeholder layout and LOADING a bottom spinner. A code
     * outside the seven reaches the default branch and null is returned, so getItemViewType must
     * only return these codes, which every one of its branches does.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyViewHolder vh = null;
        View view;
        switch (viewType) {
            // Feed rows are likes, comments, poll votes and organizer posts about a post.
            case FEED: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_notification_like, parent, false);
                vh = new MyViewHolder(view, FEED);
                break;
            }
            case VIEW: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_notification_view, parent, false);
                vh = new MyViewHolder(view, VIEW);
                break;
            }
            case MEETING: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_notification_meeting, parent, false);
                vh = new MyViewHolder(view, MEETING);
                break;
            }
            // NO_SCREEN rows reuse the like layout. Their icon and tap target come from the action
            // code instead of from a post.
            case NO_SCREEN: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_notification_like, parent, false);
                vh = new MyViewHolder(view, NO_SCREEN);
                break;
            }
            case BUISNESS_CARD: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_notification_meeting, parent, false);
                vh = new MyViewHolder(view, BUISNESS_CARD);
                break;
            }
            case UNKNOWN: {
                View viewItem = LayoutInflater.from(context).inflate(R.layout.unknown_item, parent, false);
                vh = new MyViewHolder(viewItem, UNKNOWN);
                break;
            }
            case LOADING: {
                View view1 = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                vh = new MyViewHolder(view1, LOADING);
                break;
            }
            default:
                break;
        }
        return vh;
    }

    /**
     * Fills the recycled holder for position according to getItemViewType. Holders are reused, so
     * each branch sets visibility and text afresh instead of relying on layout defaults. Click
     * listeners capture position as it was when bound and read notificationList at that index when
     * tapped, so the list must not change order without the adapter being notified.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The whole bind, including userData, runs inside this try. An exception from any step,
        // such as a bad number or a null field, is printed and stops this row's bind where it
        // happened. The rest of the holder stays as its previous use left it.
        try {
            switch (getItemViewType(position)) {
                // Only the spinner exists in this holder, and the footer item's data is not read.
                case LOADING: {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    // Tints the indeterminate spinner with the event colour. SRC_IN keeps the
                    // drawable's shape and replaces its colour.
                    holder.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                    break;
                }
                case FEED: {

                    // Reset so the shared fields never carry a previous row's kind into this one.
                    feedType = "";
                    feedSubType = "";

                    if (notificationList.get(position) != null) {
                        // getItemViewType returns FEED only for COMMENTS, LIKES, POLLS or
                        // ADMIN_POST, so one of these four icons is always chosen here.
                        if (notificationList.get(position).getType().equalsIgnoreCase("COMMENTS")) {
                            holder.ivNotificationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.notification_commented));
                        } else if (notificationList.get(position).getType().equalsIgnoreCase("LIKES")) {
                            holder.ivNotificationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.notification_like));
                        } else if (notificationList.get(position).getType().equalsIgnoreCase("POLLS")) {
                            holder.ivNotificationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.notification_voted));
                        } else if (notificationList.get(position).getType().equalsIgnoreCase("ADMIN_POST")) {
                            holder.ivNotificationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.organizer_notification));
                        }
                        // The icon is tinted with the event colour whichever drawable was picked.
                        holder.ivNotificationIcon.setColorFilter(event_color);
                        // Detail row, image and description start hidden. The feed-kind branches
                        // below show only the pieces they fill, so a holder reused from a PHOTO
                        // row does not keep its picture visible for a text row.
                        holder.rowDetails.setVisibility(View.GONE);
                        holder.ivNotificationImage.setVisibility(View.GONE);
                        holder.tvNotificationDescription.setVisibility(View.GONE);


                        // Branches on the feed kind, ignoring case. PHOTO and VIDEO show a
                        // thumbnail, and INTRO, POLLS, DISCUSSION and LINKS show text. Any other
                        // non-empty kind shows nothing extra, and a null or empty kind falls back
                        // to the info text.
                        if (notificationList.get(position).getFeed() != null) {
                            if (notificationList.get(position).getFeed().getFeedType() != null && notificationList.get(position).getFeed().getFeedType().equalsIgnoreCase("PHOTO")) {

                                feedType = "PHOTO";
                                feedSubType = "";

                                holder.rowDetails.setVisibility(View.VISIBLE);
                                holder.ivNotificationImage.setVisibility(View.VISIBLE);

                                RequestOptions requestOptions = new RequestOptions();
                                int thumb_width = 100, thumb_hight = 100;

                                if (notificationList.get(position).getFeed().getImage() != null) {

                                    if (notificationList.get(position).getFeed().getImage().getWidth() != null
                                            && !notificationList.get(position).getFeed().getImage().getWidth().isEmpty()) {
                                        // Integer.valueOf throws NumberFormatException for
                                        // non-numeric text such as "100px". The outer catch then
                                        // ends this row's bind before the image is loaded.
                                        thumb_width = Integer.valueOf(notificationList.get(position).getFeed().getImage().getWidth());
                                    }

                                    if (notificationList.get(position).getFeed().getImage().getHeight() != null
                                            && !notificationList.get(position).getFeed().getImage().getHeight().isEmpty()) {
                                        thumb_hight = Integer.valueOf(notificationList.get(position).getFeed().getImage().getHeight());
                                    }

                                    if (notificationList.get(position).getFeed().getImage().getOrignal() != null &&
                                            !notificationList.get(position).getFeed().getImage().getOrignal().isEmpty()) {

                                        // The photo URL is MEDIA_URL, then "feed/", the stored
                                        // event id, a slash and the image's getOrignal file name.
                                        // For example, event id 12 and file a.jpg give MEDIA_URL +
                                        // "feed/12/a.jpg".
                                        String imgOrignalUrl = ServerSettings.MEDIA_URL + "feed/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/"
                                                + notificationList.get(position).getFeed().getImage().getOrignal();

                                        // asBitmap decodes a still image. Loading into the
                                        // holder's ImageView replaces any Glide request still
                                        // pending for that view from an earlier row.
                                        Glide.with(context).asBitmap().load(imgOrignalUrl)
                                                .apply(requestOptions)
                                                .into(holder.ivNotificationImage);
                                    }
                                }
                            } else if (notificationList.get(position).getFeed().getFeedType() != null && notificationList.get(position).getFeed().getFeedType().equalsIgnoreCase("VIDEO")) {

                                // Videos show a thumbnail. Only NATIVE videos build a server path;
                                // any other subtype uses imageUrl as a full address.
                                holder.rowDetails.setVisibility(View.VISIBLE);
                                holder.ivNotificationImage.setVisibility(View.VISIBLE);
                                feedType = "VIDEO";
                                feedSubType = "";

                                RequestOptions requestOptions = new RequestOptions();
                                int thumb_width = 100, thumb_hight = 100;

                                if (notificationList.get(position).getFeed().getImage() != null) {

                                    if (notificationList.get(position).getFeed().getImage().getWidth() != null
                                            && !notificationList.get(position).getFeed().getImage().getWidth().isEmpty()) {
                                        thumb_width = Integer.valueOf(notificationList.get(position).getFeed().getImage().getWidth());
                                    }

                                    if (notificationList.get(position).getFeed().getImage().getHeight() != null
                                            && !notificationList.get(position).getFeed().getImage().getHeight().isEmpty()) {
                                        thumb_hight = Integer.valueOf(notificationList.get(position).getFeed().getImage().getHeight());
                                    }
                                }

                                // No thumbnail request is made when imageUrl is null or empty.
                                if (notificationList.get(position).getFeed().getImageUrl() != null && !notificationList.get(position).getFeed().getImageUrl().isEmpty()) {

                                    // NATIVE thumbnails sit under MEDIA_URL + "feed/" + event id +
                                    // "/videos/thumb/". For example, event id 12 and imageUrl
                                    // v.jpg give MEDIA_URL + "feed/12/videos/thumb/v.jpg".
                                    if (notificationList.get(position).getFeed().getVideoSubType() != null && notificationList.get(position).getFeed().getVideoSubType().equalsIgnoreCase("NATIVE")) {
                                        feedSubType = "NATIVE";
                                        String imgUrl = ServerSettings.MEDIA_URL + "feed/" + generalHelper.loadPreferences(Utility.EVENT_ID)
                                                + "/videos/thumb/" + notificationList.get(position).getFeed().getImageUrl();

                                        Glide.with(context).asBitmap().load(imgUrl).apply(requestOptions).into(holder.ivNotificationImage);
                                    } else {

                                        // Non-native subtypes, including a null subtype, load
                                        // imageUrl exactly as given.
                                        String imgUrlYT = notificationList.get(position).getFeed().getImageUrl();

                                        Glide.with(context).asBitmap().load(imgUrlYT).apply(requestOptions).into(holder.ivNotificationImage);
                                    }
                                }

                            } else if (notificationList.get(position).getFeed().getFeedType() != null && notificationList.get(position).getFeed().getFeedType().equalsIgnoreCase("INTRO")) {

                                // Intro posts show coloured text only, and the image is explicitly
                                // hidden.
                                holder.rowDetails.setVisibility(View.VISIBLE);
                                holder.tvNotificationDescription.setVisibility(View.VISIBLE);
                                holder.ivNotificationImage.setVisibility(View.GONE);

                                SpannableStringBuilder description_builder = new SpannableStringBuilder();
                                feedType = "INTRO";
                                feedSubType = "";

                                // The prefix is added only when introType is non-empty. LOOK, in
                                // any case, gives "Looking for: "; every other value gives
                                // "Offering: ".
                                if (notificationList.get(position).getFeed().getIntroType() != null && !
                                        notificationList.get(position).getFeed().getIntroType().equalsIgnoreCase("")) {

                                    // introType is also kept in the shared feedSubType field.
                                    feedSubType = notificationList.get(position).getFeed().getIntroType();

                                    if (feedSubType.equalsIgnoreCase("LOOK")) {
                                        SpannableString commsg = new SpannableString("Looking for: ");
                                        commsg.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimaryDark)), 0, commsg.length(), 0);
                                        description_builder.append(commsg);

                                    } else {
                                        SpannableString commsg = new SpannableString("Offering: ");
                                        commsg.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimaryDark)), 0, commsg.length(), 0);
                                        description_builder.append(commsg);
                                    }
                                }

                                // info follows the prefix in a second colour. For example,
                                // introType LOOK and info "a mentor" build "Looking for: a
                                // mentor".
                                if (notificationList.get(position).getFeed().getInfo() != null && !notificationList.get(position).getFeed().getInfo().isEmpty()) {
                                    SpannableString commsg = new SpannableString(notificationList.get(position).getFeed().getInfo());
                                    commsg.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.event_feed_textPrimary)), 0, commsg.length(), 0);
                                    description_builder.append(commsg);
                                }

                                // With neither a prefix nor info the builder is empty, and the
                                // detail area is hidden again.
                                if (!description_builder.toString().isEmpty()) {

                                    // The SPANNABLE buffer type keeps the two colour spans set
                                    // above.
                                    holder.tvNotificationDescription.setText(description_builder, TextView.BufferType.SPANNABLE);

                                    // Replace tagged user markup "@{name:id:...}" with the plain user name
                                    ArrayList<String> mList2 = generalHelper.getUserTagList(description_builder.toString());
                                    for (int k = 0; k < mList2.size(); k++) {
                                        // Each entry from getUserTagList is split on "~~~" into a
                                        // user name and an id. An entry without "~~~" throws
                                        // ArrayIndexOutOfBoundsException at index 1, which the
                                        // outer try catches.
                                        String originalUserName = mList2.get(k).split("~~~")[0];
                                        // Rebuilds the tag markup so it can be found in the text.
                                        // For example, the entry "user~~~42" gives
                                        // "@{user:id:42}", which the next line replaces with
                                        // "user".
                                        String userdata = ("@" + "{" + originalUserName + ":id:" + mList2.get(k).split("~~~")[1] + "" + "}");
                                        // Each pass reads the text back from the view, so
                                        // replacements accumulate across the loop.
                                        holder.tvNotificationDescription.setText(holder.tvNotificationDescription.getText().toString().replace(userdata, originalUserName));
                                    }

                                    // Hashtags are parsed from the builder text, before the tag
                                    // markup was removed, and appended to the same list.
                                    ArrayList<String> mList1 = generalHelper.getHashTagsFromString(description_builder.toString().trim());
                                    mList2.addAll(mList1);
                                    // makeUserTagDataClickable receives the cleaned text and the
                                    // combined list of user tags and hashtags.
                                    generalHelper.makeUserTagDataClickable(holder.tvNotificationDescription.getText().toString(), mList2, holder.tvNotificationDescription);
                                    // LinkMovementMethod lets clickable spans in a TextView react
                                    // to taps; without it they render but ignore touches.
                                    holder.tvNotificationDescription.setMovementMethod(LinkMovementMethod.getInstance());

                                } else {
                                    // When there is no content, the whole detail area is hidden
                                    // and the text is cleared.
                                    holder.tvNotificationDescription.setText("");
                                    holder.rowDetails.setVisibility(View.GONE);
                                    holder.ivNotificationImage.setVisibility(View.GONE);
                                    holder.tvNotificationDescription.setVisibility(View.GONE);
                                }
                            } else if (notificationList.get(position).getFeed().getFeedType() != null && notificationList.get(position).getFeed().getFeedType().equalsIgnoreCase("POLLS")) {

                                // Polls show the question text, and the image stays hidden.
                                holder.rowDetails.setVisibility(View.VISIBLE);
                                holder.tvNotificationDescription.setVisibility(View.VISIBLE);
                                holder.ivNotificationImage.setVisibility(View.GONE);
                                feedType = "POLLS";
                                feedSubType = "";

                                if (notificationList.get(position).getFeed().getPollQuestion() != null && !notificationList.get(position).getFeed().getPollQuestion().isEmpty()) {

                                    // Newlines become <br> before Html.fromHtml because HTML
                                    // parsing treats raw newlines as spaces. toString then drops
                                    // the markup spans, leaving plain text for the tag handling
                                    // below.
                                    Spanned descriptionSpanned = Html.fromHtml(notificationList.get(position).getFeed().getPollQuestion().replace("\n", "<br>").trim());
                                    holder.tvNotificationDescription.setText(descriptionSpanned.toString());

                                    // Same user tag cleanup and linking as the intro text, but
                                    // driven by the parsed question text.
                                    ArrayList<String> mList2 = generalHelper.getUserTagList(descriptionSpanned.toString());
                                    for (int k = 0; k < mList2.size(); k++) {
                                        String originalUserName = mList2.get(k).split("~~~")[0];
                                        String userdata = ("@" + "{" + originalUserName + ":id:" + mList2.get(k).split("~~~")[1] + "" + "}");

                                        holder.tvNotificationDescription.setText(holder.tvNotificationDescription.getText().toString().replace(userdata, originalUserName));
                                    }

                                    ArrayList<String> mList1 = generalHelper.getHashTagsFromString(descriptionSpanned.toString().trim());
                                    mList2.addAll(mList1);
                                    generalHelper.makeUserTagDataClickable(holder.tvNotificationDescription.getText().toString(), mList2, holder.tvNotificationDescription);
                                    holder.tvNotificationDescription.setMovementMethod(LinkMovementMethod.getInstance());
                                } else {
                                    holder.tvNotificationDescription.setText("");
                                    holder.rowDetails.setVisibility(View.GONE);
                                    holder.ivNotificationImage.setVisibility(View.GONE);
                                    holder.tvNotificationDescription.setVisibility(View.GONE);
                                }
                            } else if (notificationList.get(position).getFeed().getFeedType() != null && notificationList.get(position).getFeed().getFeedType().equalsIgnoreCase("DISCUSSION")) {

                                // Discussions show their info text, handled the same way as a poll
                                // question.
                                holder.rowDetails.setVisibility(View.VISIBLE);
                                holder.tvNotificationDescription.setVisibility(View.VISIBLE);
                                holder.ivNotificationImage.setVisibility(View.GONE);

                                if (notificationList.get(position).getFeed().getInfo() != null && !notificationList.get(position).getFeed().getInfo().isEmpty()) {

                                    // Same newline conversion and HTML parsing as the poll
                                    // question.
                                    Spanned descriptionSpanned = Html.fromHtml(notificationList.get(position).getFeed().getInfo().replace("\n", "<br>").trim());
                                    holder.tvNotificationDescription.setText(descriptionSpanned.toString());

                                    ArrayList<String> mList2 = generalHelper.getUserTagList(descriptionSpanned.toString());
                                    for (int k = 0; k < mList2.size(); k++) {
                                        String originalUserName = mList2.get(k).split("~~~")[0];
                                        String userdata = ("@" + "{" + originalUserName + ":id:" + mList2.get(k).split("~~~")[1] + "" + "}");

                                        holder.tvNotificationDescription.setText(holder.tvNotificationDescription.getText().toString().replace(userdata, originalUserName));
                                    }

                                    ArrayList<String> mList1 = generalHelper.getHashTagsFromString(descriptionSpanned.toString().trim());
                                    mList2.addAll(mList1);
                                    generalHelper.makeUserTagDataClickable(holder.tvNotificationDescription.getText().toString(), mList2, holder.tvNotificationDescription);
                                    holder.tvNotificationDescription.setMovementMethod(LinkMovementMethod.getInstance());

                                } else {
                                    holder.tvNotificationDescription.setText("");
                                    holder.rowDetails.setVisibility(View.GONE);
                                    holder.ivNotificationImage.setVisibility(View.GONE);
                                    holder.tvNotificationDescription.setVisibility(View.GONE);
                                }
                            } else if (notificationList.get(position).getFeed().getFeedType() != null && notificationList.get(position).getFeed().getFeedType().equalsIgnoreCase("LINKS")) {

                                // Links show the url field as text. It is parsed as HTML without
                                // newline conversion and then goes through the same tag handling.
                                holder.rowDetails.setVisibility(View.VISIBLE);
                                holder.tvNotificationDescription.setVisibility(View.VISIBLE);
                                holder.ivNotificationImage.setVisibility(View.GONE);

                                if (notificationList.get(position).getFeed().getUrl() != null && !notificationList.get(position).getFeed().getUrl().isEmpty()) {

                                    Spanned descriptionSpanned = Html.fromHtml(notificationList.get(position).getFeed().getUrl().trim());
                                    holder.tvNotificationDescription.setText(descriptionSpanned.toString());

                                    ArrayList<String> mList2 = generalHelper.getUserTagList(descriptionSpanned.toString());
                                    for (int k = 0; k < mList2.size(); k++) {
                                        String originalUserName = mList2.get(k).split("~~~")[0];
                                        String userdata = ("@" + "{" + originalUserName + ":id:" + mList2.get(k).split("~~~")[1] + "" + "}");

                                        holder.tvNotificationDescription.setText(holder.tvNotificationDescription.getText().toString().replace(userdata, originalUserName));
                                    }

                                    ArrayList<String> mList1 = generalHelper.getHashTagsFromString(descriptionSpanned.toString().trim());
                                    mList2.addAll(mList1);

                                    generalHelper.makeUserTagDataClickable(holder.tvNotificationDescription.getText().toString(), mList2, holder.tvNotificationDescription);
                                    holder.tvNotificationDescription.setMovementMethod(LinkMovementMethod.getInstance());
                                } else {
                                    holder.tvNotificationDescription.setText("");
                                    holder.rowDetails.setVisibility(View.GONE);
                                    holder.ivNotificationImage.setVisibility(View.GONE);
                                    holder.tvNotificationDescription.setVisibility(View.GONE);
                                }
                            } else if (notificationList.get(position).getFeed().getFeedType() != null && !notificationList.get(position).getFeed().getFeedType().equalsIgnoreCase("")) {
                                // A kind not matched above shows only the title, picture and time
                                // from userData.
                                holder.rowDetails.setVisibility(View.GONE);
                                holder.ivNotificationImage.setVisibility(View.GONE);
                                holder.tvNotificationDescription.setVisibility(View.GONE);
                            } else {
                                // With no kind, the post's info text is shown the same way as a
                                // discussion. If info is empty, the detail area is hidden.
                                if (notificationList.get(position).getFeed().getInfo() != null && !notificationList.get(position).getFeed().getInfo().isEmpty()) {

                                    holder.rowDetails.setVisibility(View.VISIBLE);
                                    holder.tvNotificationDescription.setVisibility(View.VISIBLE);
                                    holder.ivNotificationImage.setVisibility(View.GONE);

                                    Spanned descriptionSpanned = Html.fromHtml(notificationList.get(position).getFeed().getInfo().replace("\n", "<br>").trim());
                                    holder.tvNotificationDescription.setText(descriptionSpanned.toString());

                                    ArrayList<String> mList2 = generalHelper.getUserTagList(descriptionSpanned.toString());
                                    for (int k = 0; k < mList2.size(); k++) {
                                        String originalUserName = mList2.get(k).split("~~~")[0];
                                        String userdata = ("@" + "{" + originalUserName + ":id:" + mList2.get(k).split("~~~")[1] + "" + "}");

                                        holder.tvNotificationDescription.setText(holder.tvNotificationDescription.getText().toString().replace(userdata, originalUserName));
                                    }

                                    ArrayList<String> mList1 = generalHelper.getHashTagsFromString(descriptionSpanned.toString().trim());
                                    mList2.addAll(mList1);
                                    generalHelper.makeUserTagDataClickable(holder.tvNotificationDescription.getText().toString(), mList2, holder.tvNotificationDescription);
                                    holder.tvNotificationDescription.setMovementMethod(LinkMovementMethod.getInstance());
                                } else {
                                    holder.tvNotificationDescription.setText("");
                                    holder.rowDetails.setVisibility(View.GONE);
                                    holder.ivNotificationImage.setVisibility(View.GONE);
                                    holder.tvNotificationDescription.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // Without a feed object, only the title, picture and time filled by
                            // userData remain.
                            holder.rowDetails.setVisibility(View.GONE);
                            holder.ivNotificationImage.setVisibility(View.GONE);
                            holder.tvNotificationDescription.setVisibility(View.GONE);
                        }

                        // The row and title taps open the post only after three checks: a
                        // non-empty notification id, a feed, and a non-empty feed kind. If any
                        // check fails, the tap does nothing.
                        holder.relFeedMain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Read from the list at tap time, so the tap acts on whatever item
                                // is at position then.
                                if (notificationList.get(position).getId() != null && !notificationList.get(position).getId().isEmpty()) {
                                    if (notificationList.get(position).getFeed() != null) {
                                        if (notificationList.get(position).getFeed().getFeedType() != null && !notificationList.get(position).getFeed().getFeedType().isEmpty()) {

                                            // The notification id is passed as feedId, together
                                            // with the feed kind as posttype.
                                            Intent intent = new Intent(context, FeedPostInfoActivity.class);
                                            // Android requires FLAG_ACTIVITY_NEW_TASK when an
                                            // activity is started from a context that is not an
                                            // Activity, and this adapter starts feed screens from
                                            // context.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("posttype", notificationList.get(position).getFeed().getFeedType());
                                            intent.putExtra("screen_from", "notification_list");
                                            intent.putExtra("feedId", notificationList.get(position).getId());
                                            context.startActivity(intent);
                                        }
                                    }
                                }

                            }
                        });

                        // Title taps open the same post as row taps, under the same checks.
                        holder.tvNotificationTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (notificationList.get(position).getId() != null && !notificationList.get(position).getId().isEmpty()) {
                                    if (notificationList.get(position).getFeed() != null) {
                                        if (notificationList.get(position).getFeed().getFeedType() != null && !notificationList.get(position).getFeed().getFeedType().isEmpty()) {

                                            Intent intent = new Intent(context, FeedPostInfoActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("posttype", notificationList.get(position).getFeed().getFeedType());
                                            intent.putExtra("screen_from", "notification_list");
                                            intent.putExtra("feedId", notificationList.get(position).getId());
                                            context.startActivity(intent);
                                        }
                                    }
                                }
                            }
                        });

                        holder.ivProfilePicture.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (notificationList.get(position).getId() != null && !notificationList.get(position).getId().isEmpty()) {
                                    if (notificationList.get(position).getFeed() != null) {
                                        if (notificationList.get(position).getFeed().getFeedType() != null && !notificationList.get(position).getFeed().getFeedType().isEmpty()) {

                                            Intent intent = new Intent(context, FeedPostInfoActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("posttype", notificationList.get(position).getFeed().getFeedType());
                                            intent.putExtra("screen_from", "notification_list");
                                            intent.putExtra("feedId", notificationList.get(position).getId());
                                            context.startActivity(intent);
                                        }
                                    }
                                }
                            }
                        });
                    }

                    // userData runs after the feed-specific binding for every FEED row with check
                    // false. It does nothing for a null item.
                    userData(position, notificationList.get(position), holder, false);
                    break;
                }
                // VIEW rows come from the PROFILE_VIEW and MUTUAL types. PROFILE_VIEW gets the
                // viewed-profile icon; MUTUAL, or a null item, gets the joined-community icon.
                case VIEW: {
                    if (notificationList.get(position) != null && notificationList.get(position).getType().equalsIgnoreCase("PROFILE_VIEW")) {
                        holder.ivNotificationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.notification_viewed_profile));
                    } else {
                        holder.ivNotificationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.notification_joined_community));
                    }
                    holder.ivNotificationIcon.setColorFilter(event_color);
                    // check is true, so the profile picture also opens the attendee profile.
                    userData(position, notificationList.get(position), holder, true);

                    // The row and title open AttendeeProfileActivity with the notification id as
                    // targetId and an empty name and picture. The picture tap instead passes
                    // profileImg as userData left it.
                    holder.relViewMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, AttendeeProfileActivity.class);
                            intent.putExtra("cameFrom", "NotificationListAdapter");
                            intent.putExtra("name", "");
                            intent.putExtra("profileImg", "");
                            intent.putExtra("targetId", notificationList.get(position).getId());
                            context.startActivity(intent);
                        }
                    });
                    holder.tvNotificationTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, AttendeeProfileActivity.class);
                            intent.putExtra("cameFrom", "NotificationListAdapter");
                            intent.putExtra("name", "");
                            intent.putExtra("profileImg", "");
                            intent.putExtra("targetId", notificationList.get(position).getId());
                            context.startActivity(intent);
                        }
                    });
                    break;
                }
                // Meeting rows show the detail area and the meeting panel, tinted with the event
                // colour.
                case MEETING: {
                    // These are shown on every meeting bind. A reused holder can only come from
                    // another meeting row, because holders are pooled by view type.
                    holder.rowDetails.setVisibility(View.VISIBLE);
                    holder.linearNotificatonMeeting.setVisibility(View.VISIBLE);
                    holder.ivNotificationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.notification_meeting));
                    holder.ivNotificationIcon.setColorFilter(event_color);
                    // The time text and the accept button text use the event colour, parsed again
                    // from the preference.
                    holder.tvMeetingTime.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    holder.btnAccept.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                    userData(position, notificationList.get(position), holder, false);
                    // changeViewBGColor recolours the button's existing background drawable rather
                    // than setting a new one.
                    changeViewBGColor(context, holder.btnAccept, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    Meeting newMetting = notificationList.get(position).getMeeting();
                    // The message, time and both click handlers are set only when the notification
                    // carries a Meeting.
                    if (notificationList.get(position) != null && newMetting != null) {
                        if (newMetting.getMessage() != null && !newMetting.getMessage().isEmpty()) {
                            // The message is parsed as HTML and kept as a Spanned, so its links
                            // stay tappable through LinkMovementMethod.
                            holder.tvMeetingTitle.setText(Html.fromHtml(newMetting.getMessage().trim()));
                            holder.tvMeetingTitle.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            holder.tvMeetingTitle.setText("");
                        }

                        String Mdate = "", iTime = "", eTime = "";
                        // The date and the start time both come from the start milliseconds, and
                        // the date uses the stored timezone name. A null or empty value leaves
                        // that part empty.
                        Mdate = (newMetting.getMeetingStartTimeMilli() != null && !newMetting.getMeetingStartTimeMilli().isEmpty()) ?
                                generalHelper.getDateFormatFromMillisMeeting(newMetting.getMeetingStartTimeMilli(), generalHelper.loadPreferences(Utility.TIMEZONE_NAME)) : "";
                        iTime = (newMetting.getMeetingStartTimeMilli() != null && !newMetting.getMeetingStartTimeMilli().isEmpty()) ? generalHelper.getTimeFromMillisNotification(newMetting.getMeetingStartTimeMilli()) : "";
                        eTime = (newMetting.getMeetingEndTimeMilli() != null && !newMetting.getMeetingEndTimeMilli().isEmpty()) ? generalHelper.getDateFormatFromMillisMeeting(newMetting.getMeetingEndTimeMilli(), generalHelper.loadPreferences(Utility.TIMEZONE_NAME)) : "";

                        eTime = (newMetting.getMeetingEndTimeMilli() != null && !newMetting.getMeetingEndTimeMilli().isEmpty()) ? generalHelper.getTimeFromMillisNotification(newMetting.getMeetingEndTimeMilli()) : "";

                        String Mtime = "";
                        // Joined as date, comma, start, dash, end. The separators are always
                        // present, so a missing end time leaves the string ending in " - ".
                        Mtime = Mdate + ", " + iTime + " - " + eTime;
                        if (!Mtime.isEmpty()) {
                            holder.tvMeetingTime.setText(Mtime);
                        } else {
                            holder.tvMeetingTime.setText("");
                        }

                        // The row and the title both open the meeting list with the same tab.
                        holder.relMainMeetings.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                String activeTab = "";
                                // The notification's tab picks the meeting list tab: TIMELINE
                                // opens ACCEPT, REQUEST stays REQUEST, and SENT_MEETING maps to
                                // the decline value written below. Any other value is passed on
                                // unchanged, and a null tab becomes an empty string.
                                activeTab = notificationList.get(position).getTab() != null ? notificationList.get(position).getTab() : "";
                                if (activeTab.equalsIgnoreCase("TIMELINE")) {
                                    activeTab = "ACCEPT";
                                } else if (activeTab.equalsIgnoreCase("REQUEST")) {
                                    activeTab = "REQUEST";
                                } else if (activeTab.equalsIgnoreCase("SENT_MEETING")) {
                                    activeTab = "DECLINE ";
                                }

                                // Started from the activity field, so no NEW_TASK flag is set
                                // here.
                                Intent intent = new Intent(activity, MeetingListActivity.class);
                                intent.putExtra("camefrom", "NotificationList");
                                intent.putExtra("tab", activeTab);
                                activity.startActivity(intent);
                            }
                        });
                        holder.tvNotificationTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String activeTab = "";
                                activeTab = notificationList.get(position).getTab() != null ? notificationList.get(position).getTab() : "";
                                if (activeTab.equalsIgnoreCase("TIMELINE")) {
                                    activeTab = "ACCEPT";
                                } else if (activeTab.equalsIgnoreCase("REQUEST")) {
                                    activeTab = "REQUEST";
                                } else if (activeTab.equalsIgnoreCase("SENT_MEETING")) {
                                    activeTab = "DECLINE ";
                                }

                                Intent intent = new Intent(activity, MeetingListActivity.class);
                                intent.putExtra("camefrom", "NotificationList");
                                intent.putExtra("tab", activeTab);
                                activity.startActivity(intent);
                            }
                        });
                    }
                    break;
                }
                // NO_SCREEN rows cover the NO_SCREEN and ORGANISER types and are told apart by
                // their action code string.
                case NO_SCREEN: {
                    if (notificationList.get(position) != null) {
                        // Actions 8 to 12 get the contest icon, 7 the session icon, and any other
                        // action the organizer icon. getAction must be non-null, or the
                        // NullPointerException ends the bind in the outer catch.
                        if (!notificationList.get(position).getAction().equalsIgnoreCase("8")
                                && !notificationList.get(position).getAction().equalsIgnoreCase("9")
                                && !notificationList.get(position).getAction().equalsIgnoreCase("10")
                                && !notificationList.get(position).getAction().equalsIgnoreCase("11")
                                && !notificationList.get(position).getAction().equalsIgnoreCase("12")) {
                            // Only action 7 gets the session icon, and the tint is the same in
                            // either case.
                            if (notificationList.get(position).getAction().equalsIgnoreCase("7")) {
                                holder.ivNotificationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.session_icon_notification));
                                holder.ivNotificationIcon.setColorFilter(event_color);
                            } else {
                                holder.ivNotificationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.organizer_notification));
                                holder.ivNotificationIcon.setColorFilter(event_color);
                            }
                        } else {
                            holder.ivNotificationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.contest_notification));
                            holder.ivNotificationIcon.setColorFilter(event_color);
                        }
                    }
                    // Maps the action to a screen: 7 with an agenda id opens the session, 8 the
                    // contest feed, 12 the quiz, 9 the contest responses, 10 the leaderboard and
                    // 11 the contest list. Other actions, or 7 without an agenda id, do nothing.
                    // The listener runs at tap time, outside the bind's try.
                    holder.relFeedMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Action 7 needs a non-empty agenda id. Without one the tap falls
                            // through all the remaining tests and does nothing.
                            if (notificationList.get(position).getAction().equalsIgnoreCase("7") && notificationList.get(position).getAgenda_id() != null
                                    && !notificationList.get(position).getAgenda_id().isEmpty()) {
                                String agendaId = notificationList.get(position).getAgenda_id();
                                Intent intent1 = new Intent(context, ScheduleInfoActivity.class);
                                // The adapter position is passed as positionSession along with the
                                // agenda id.
                                intent1.putExtra("positionSession", position);
                                intent1.putExtra("agendaId", agendaId);
                                intent1.putExtra("cameFrom", "MySessionListAdapter");
                                context.startActivity(intent1);
                            } else if (notificationList.get(position).getAction().equalsIgnoreCase("8")) {
                                Intent intent = new Intent(context, ContestFeedPostActivity.class);
                                intent.putExtra("cameFrom", "NotificationScreenPush");
                                intent.putExtra("id", notificationList.get(position).getContest_id());
                                intent.putExtra("type", "8");
                                intent.putExtra("contest_name", notificationList.get(position).getContest_name());
                                intent.putExtra("end_milli", notificationList.get(position).getEnd_milli());
                                intent.putExtra("start_milli", notificationList.get(position).getStart_milli());
                                intent.putExtra("show_winner_animation", "");
                                context.startActivity(intent);
                            } else if (notificationList.get(position).getAction().equalsIgnoreCase("12")) {
                                Intent intent = new Intent(context, QuizContestsActivity.class);
                                intent.putExtra("cameFrom", "NotificationScreenPush");
                                intent.putExtra("id", notificationList.get(position).getContest_id());
                                intent.putExtra("contest_name", notificationList.get(position).getContest_name());
                                intent.putExtra("type", "12");
                                intent.putExtra("end_milli", notificationList.get(position).getEnd_milli());
                                intent.putExtra("start_milli", notificationList.get(position).getStart_milli());
                                // The quiz tab extra is added only when the notification has one.
                                if (notificationList.get(position).getTab() != null) {
                                    intent.putExtra("tab", notificationList.get(position).getTab());
                                }
                                intent.putExtra("show_winner_animation", "");
                                context.startActivity(intent);
                            } else if (notificationList.get(position).getAction().equalsIgnoreCase("9")) {
                                Intent intent = new Intent(context, ContestResponseActivity.class);
                                intent.putExtra("cameFrom", "NotificationScreenPush");
                                intent.putExtra("id", notificationList.get(position).getContest_id());
                                intent.putExtra("type", "9");
                                intent.putExtra("contest_name", notificationList.get(position).getContest_name());
                                intent.putExtra("end_milli", notificationList.get(position).getEnd_milli());
                                intent.putExtra("start_milli", notificationList.get(position).getStart_milli());
                                intent.putExtra("show_winner_animation", "");
                                context.startActivity(intent);
                            } else if (notificationList.get(position).getAction().equalsIgnoreCase("10")) {
                                Intent intent = new Intent(context, LeaderBoardActivity.class);
                                intent.putExtra("cameFrom", "NotificationScreenPush");
                                intent.putExtra("id", notificationList.get(position).getContest_id());
                                intent.putExtra("type", "10");
                                intent.putExtra("contest_type", notificationList.get(position).getContest_type());
                                intent.putExtra("show_winner_animation", "");
                                context.startActivity(intent);
                            } else if (notificationList.get(position).getAction().equalsIgnoreCase("11")) {
                                Intent intent = new Intent(context, ContestListActivity.class);
                                intent.putExtra("cameFrom", "NotificationScreenPush");
                                intent.putExtra("title", "Contest");
                                context.startActivity(intent);
                            }

                        }
                    });
                    // Same action-to-screen mapping as the row tap above.
                    holder.tvNotificationTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (notificationList.get(position).getAction().equalsIgnoreCase("7") && notificationList.get(position).getAgenda_id() != null
                                    && !notificationList.get(position).getAgenda_id().isEmpty()) {
                                String agendaId = notificationList.get(position).getAgenda_id();
                                Intent intent1 = new Intent(context, ScheduleInfoActivity.class);
                                intent1.putExtra("positionSession", position);
                                intent1.putExtra("agendaId", agendaId);
                                intent1.putExtra("cameFrom", "MySessionListAdapter");
                                context.startActivity(intent1);
                            } else if (notificationList.get(position).getAction().equalsIgnoreCase("8")) {
                                Intent intent = new Intent(context, ContestFeedPostActivity.class);
                                intent.putExtra("cameFrom", "NotificationScreenPush");
                                intent.putExtra("id", notificationList.get(position).getContest_id());
                                intent.putExtra("type", "8");
                                intent.putExtra("contest_name", notificationList.get(position).getContest_name());
                                intent.putExtra("end_milli", notificationList.get(position).getEnd_milli());
                                intent.putExtra("start_milli", notificationList.get(position).getStart_milli());
                                intent.putExtra("show_winner_animation", "");
                                context.startActivity(intent);
                            } else if (notificationList.get(position).getAction().equalsIgnoreCase("12")) {
                                Intent intent = new Intent(context, QuizContestsActivity.class);
                                intent.putExtra("cameFrom", "NotificationScreenPush");
                                intent.putExtra("id", notificationList.get(position).getContest_id());
                                intent.putExtra("contest_name", notificationList.get(position).getContest_name());
                                intent.putExtra("type", "12");
                                intent.putExtra("end_milli", notificationList.get(position).getEnd_milli());
                                intent.putExtra("start_milli", notificationList.get(position).getStart_milli());
                                if (notificationList.get(position).getTab() != null) {
                                    intent.putExtra("tab", notificationList.get(position).getTab());
                                }
                                intent.putExtra("show_winner_animation", "");
                                context.startActivity(intent);
                            } else if (notificationList.get(position).getAction().equalsIgnoreCase("9")) {
                                Intent intent = new Intent(context, ContestResponseActivity.class);
                                intent.putExtra("cameFrom", "NotificationScreenPush");
                                intent.putExtra("id", notificationList.get(position).getContest_id());
                                intent.putExtra("type", "9");
                                intent.putExtra("contest_name", notificationList.get(position).getContest_name());
                                intent.putExtra("end_milli", notificationList.get(position).getEnd_milli());
                                intent.putExtra("start_milli", notificationList.get(position).getStart_milli());
                                intent.putExtra("show_winner_animation", "");
                                context.startActivity(intent);
                            } else if (notificationList.get(position).getAction().equalsIgnoreCase("10")) {
                                Intent intent = new Intent(context, LeaderBoardActivity.class);
                                intent.putExtra("cameFrom", "NotificationScreenPush");
                                intent.putExtra("id", notificationList.get(position).getContest_id());
                                intent.putExtra("type", "10");
                                intent.putExtra("contest_type", notificationList.get(position).getContest_type());
                                intent.putExtra("show_winner_animation", "");
                                context.startActivity(intent);
                            } else if (notificationList.get(position).getAction().equalsIgnoreCase("11")) {
                                Intent intent = new Intent(context, ContestListActivity.class);
                                intent.putExtra("cameFrom", "NotificationScreenPush");
                                context.startActivity(intent);
                            }
                        }
                    });
                    // Called after both listeners with check false, so tapping the picture on
                    // these rows does nothing.
                    userData(position, notificationList.get(position), holder, false);
                    break;
                }
                // Business card rows reuse the meeting layout but hide the meeting title, time and
                // detail row.
                case BUISNESS_CARD: {
                    holder.rowDetails.setVisibility(View.VISIBLE);
                    holder.linearNotificatonMeeting.setVisibility(View.VISIBLE);
                    holder.ivNotificationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.business_card_icon_notification));
                    holder.ivNotificationIcon.setColorFilter(event_color);
                    holder.tvMeetingTime.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    holder.btnAccept.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                    userData(position, notificationList.get(position), holder, false);
                    changeViewBGColor(context, holder.btnAccept, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    // These are hidden on every business card bind. Meeting rows never receive
                    // these holders, so they need no matching reset.
                    holder.tvMeetingTitle.setVisibility(View.GONE);
                    holder.tvMeetingTime.setVisibility(View.GONE);
                    holder.rowDetails.setVisibility(View.GONE);
                    notificationList.get(position).getBusiness();

                    // The row and the title run the same callback.
                    holder.relMainMeetings.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The fragment's static openBusinessCard must be assigned before a
                            // tap, since the call happens outside the bind's try.
                            NotficationFragment.openBusinessCard.openBusinesCardScreen();
                        }
                    });
                    holder.tvNotificationTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NotficationFragment.openBusinessCard.openBusinesCardScreen();
                        }
                    });
                    break;
                }
                // Unknown types get a placeholder view, and nothing is bound.
                case UNKNOWN: {

                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            // Failures are only printed to standard output. The row stays as far as it was bound.
            System.out.println("Something with exception:");
            e.printStackTrace();
        }
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        generalHelper.printLog("Liast", notificationList.size() + " ");
        return notificationList == null ? 0 : notificationList.size();
    }

    /**
     * Picks a row kind for position. The loading row is checked first. Types are then tested in
     * order, ignoring case, and the first matching group wins, so a type listed in two groups
     * takes the earlier group.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = VIEW;
        // The last position is the loading row only while isLoadingAdded is set and it is not
        // position 0. For example, 11 items with the flag on make position 10 LOADING. A list
        // holding only the footer has it typed by its content.
        if (position != 0 && position == (notificationList.size() - 1) && isLoadingAdded) {
            viewType = LOADING;
        } else if (notificationList.get(position) != null && notificationList.get(position).getType() != null &&
                (notificationList.get(position).getType().equalsIgnoreCase("POLLS")
                        || notificationList.get(position).getType().equalsIgnoreCase("COMMENTS")
                        || notificationList.get(position).getType().equalsIgnoreCase("LIKES")
                        || notificationList.get(position).getType().equalsIgnoreCase("ADMIN_POST"))) {
            viewType = FEED;
        } else if (notificationList.get(position) != null && notificationList.get(position).getType() != null &&
                ((notificationList.get(position).getType().equalsIgnoreCase("PROFILE_VIEW")
                        || notificationList.get(position).getType().equalsIgnoreCase("MUTUAL")))) {
            viewType = VIEW;
        } else if (notificationList.get(position) != null && notificationList.get(position).getType() != null &&
                (notificationList.get(position).getType().equalsIgnoreCase("MEETING_REMINDER")
                        || notificationList.get(position).getType().equalsIgnoreCase("MEETING"))) {
            viewType = MEETING;
        } else if (notificationList.get(position) != null && notificationList.get(position).getType() != null &&
                (notificationList.get(position).getType().equalsIgnoreCase("MEETING_REMINDER")
                        || notificationList.get(position).getType().equalsIgnoreCase("BUISNESS_CARD"))) {
            viewType = BUISNESS_CARD;
        } else if (notificationList.get(position) != null && notificationList.get(position).getType() != null &&
                (notificationList.get(position).getType().equalsIgnoreCase("NO_SCREEN")
                        || notificationList.get(position).getType().equalsIgnoreCase("ORGANISER"))) {
            viewType = NO_SCREEN;
        } else {
            // Anything else, including a null item or a null type, becomes UNKNOWN.
            viewType = UNKNOWN;
        }
        return viewType;
    }

    /**
     * Appends an empty Notification as the footer and tells RecyclerView that one position was
     * inserted. The new last index then binds as LOADING.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The footer is a real list element, so getItemCount includes it.
        notificationList.add(new Notification());
        // Index of the appended footer, which equals the old size.
        notifyItemInserted(notificationList.size() - 1);
    }

    /**
     * Clears the flag first, so a rebind of the last position is no longer typed as LOADING. It
     * removes whatever item is last, so it must run while the footer is still last, before the
     * next page is appended.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        if (notificationList != null && (notificationList.size() > 0)) {
            int position = notificationList.size() - 1;

            Notification item = notificationList.get(position);
            // A null last item is left in place, and nothing is reported to RecyclerView.
            if (item != null) {
                notificationList.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * Holds the views of one row kind. Fields not looked up for its kind stay null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivNotificationIcon;
        CircularImageView ivProfilePicture;
        TextView tvNotificationTitle, tvNotificationDate, tvNotificationDescription;
        LinearLayout notification_like, notification_comment, notification_vote, notification_community, notification_view, notification_meetings;
        TableRow rowDetails;
        RelativeLayout relFeedMain, relViewMain, relMainMeetings;
        ImageView ivNotificationImage;
        ProgressBar progressBar;
        LinearLayout linearNotificatonMeeting;
        TextView tvMeetingTime, tvMeetingTitle;
        Button btnAccept;
        /**
         * Looks up only the ids that the layout for viewtype is used for. UNKNOWN looks up nothing
         * and LOADING only the progress bar, so bind code must not touch views that belong to
         * another kind.
         */
        public MyViewHolder(View view, int viewtype) {
            super(view);
            if (viewtype == VIEW) {
                relViewMain = (RelativeLayout) view.findViewById(R.id.relViewMain);
                ivProfilePicture = (CircularImageView) view.findViewById(R.id.ivProfilePicture);
                notification_view = (LinearLayout) view.findViewById(R.id.notification_view);
                ivNotificationIcon = (ImageView) view.findViewById(R.id.ivNotificationIcon);
                ivProfilePicture = (CircularImageView) view.findViewById(R.id.ivProfilePicture);
                tvNotificationTitle = (TextView) view.findViewById(R.id.tvNotificationTitle);
                tvNotificationDate = (TextView) view.findViewById(R.id.tvNotificationDate);
            } else if (viewtype == FEED) {
                relFeedMain = (RelativeLayout) view.findViewById(R.id.relFeedMain);
                notification_like = (LinearLayout) view.findViewById(R.id.notification_like);
                ivNotificationIcon = (ImageView) view.findViewById(R.id.ivNotificationIcon);
                rowDetails = (TableRow) view.findViewById(R.id.rowDetails);
                tvNotificationDescription = (TextView) view.findViewById(R.id.tvNotificationDescription);
                ivProfilePicture = (CircularImageView) view.findViewById(R.id.ivProfilePicture);
                tvNotificationTitle = (TextView) view.findViewById(R.id.tvNotificationTitle);
                tvNotificationDate = (TextView) view.findViewById(R.id.tvNotificationDate);
                ivNotificationImage = (ImageView) view.findViewById(R.id.ivNotificationImage);
            } else if (viewtype == NO_SCREEN) {
                relFeedMain = (RelativeLayout) view.findViewById(R.id.relFeedMain);
                notification_like = (LinearLayout) view.findViewById(R.id.notification_like);
                ivNotificationIcon = (ImageView) view.findViewById(R.id.ivNotificationIcon);
                rowDetails = (TableRow) view.findViewById(R.id.rowDetails);
                tvNotificationDescription = (TextView) view.findViewById(R.id.tvNotificationDescription);
                ivProfilePicture = (CircularImageView) view.findViewById(R.id.ivProfilePicture);
                tvNotificationTitle = (TextView) view.findViewById(R.id.tvNotificationTitle);
                tvNotificationDate = (TextView) view.findViewById(R.id.tvNotificationDate);
                ivNotificationImage = (ImageView) view.findViewById(R.id.ivNotificationImage);
            } else if (viewtype == MEETING) {
                relMainMeetings = (RelativeLayout) view.findViewById(R.id.relMainMeetings);
                notification_meetings = (LinearLayout) view.findViewById(R.id.notification_meetings);
                ivNotificationIcon = (ImageView) view.findViewById(R.id.ivNotificationIcon);
                rowDetails = (TableRow) view.findViewById(R.id.rowDetails);
                linearNotificatonMeeting = (LinearLayout) view.findViewById(R.id.linearNotificatonMeeting);
                ivProfilePicture = (CircularImageView) view.findViewById(R.id.ivProfilePicture);
                tvNotificationTitle = (TextView) view.findViewById(R.id.tvNotificationTitle);
                tvNotificationDate = (TextView) view.findViewById(R.id.tvNotificationDate);
                tvMeetingTime = (TextView) view.findViewById(R.id.tvMeetingTime);
                tvMeetingTitle = (TextView) view.findViewById(R.id.tvMeetingTitle);
                btnAccept = (Button) view.findViewById(R.id.btnAccept);
            } else if (viewtype == BUISNESS_CARD) {
                relMainMeetings = (RelativeLayout) view.findViewById(R.id.relMainMeetings);
                notification_meetings = (LinearLayout) view.findViewById(R.id.notification_meetings);
                ivNotificationIcon = (ImageView) view.findViewById(R.id.ivNotificationIcon);
                rowDetails = (TableRow) view.findViewById(R.id.rowDetails);
                linearNotificatonMeeting = (LinearLayout) view.findViewById(R.id.linearNotificatonMeeting);
                ivProfilePicture = (CircularImageView) view.findViewById(R.id.ivProfilePicture);
                tvNotificationTitle = (TextView) view.findViewById(R.id.tvNotificationTitle);
                tvNotificationDate = (TextView) view.findViewById(R.id.tvNotificationDate);
                tvMeetingTime = (TextView) view.findViewById(R.id.tvMeetingTime);
                tvMeetingTitle = (TextView) view.findViewById(R.id.tvMeetingTitle);
                btnAccept = (Button) view.findViewById(R.id.btnAccept);
            } else if (viewtype == LOADING) {
                progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
            }
        }
    }

    public interface OpenMetting {
        void openMettingScreen();
    }

    /**
     * Declares openBusinesCardScreen, the method that business card taps call on
     * NotficationFragment.openBusinessCard.
     */
    public interface OpenBusinessCard {
        void openBusinesCardScreen();
    }
    /**
     * Recolours the view's current background in place: a ShapeDrawable through its paint, and a
     * GradientDrawable or ColorDrawable through setColor. Any other background, or none, is left
     * unchanged.
     */
    public void changeViewBGColor(Context context, View view, int color) {
        Drawable drawable = view.getBackground();

        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable)drawable).getPaint().setColor(color);
        } else if (drawable instanceof GradientDrawable) {
            ((GradientDrawable)drawable).setColor(color);
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable)drawable).setColor(color);
        }
    }

    /**
     * Fills the parts that the feed, view, meeting, no-screen and business card rows share: the
     * title from mobileText, the picture, the relative time, and a listener for picture taps.
     * check decides whether that tap opens the attendee profile. A null notification leaves the
     * holder untouched.
     */
    public void userData(final int position, final Notification newnotification, final MyViewHolder holder, boolean check) {
        if (newnotification != null) {
             // profileImg is an adapter field; the picture listener keeps a copy of this row's
             // value taken below.
             profileImg = "";
            String name = "";
            // mobileText is trimmed and parsed as HTML with newlines turned into <br>. The spans
            // are kept, so links in the title are tappable.
            if (newnotification.getMobileText() != null && !newnotification.getMobileText().isEmpty()) {
                name = newnotification.getMobileText().trim();
                holder.tvNotificationTitle.setText(Html.fromHtml(name.replace("\n", "<br>")));
                holder.tvNotificationTitle.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                name = "";
                holder.tvNotificationTitle.setText("");
            }
            // The border colour and width are applied again on every bind.
            holder.ivProfilePicture.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));
            holder.ivProfilePicture.setBorderWidth((int) context.getResources().getDimension(R.dimen._1dp));
            // With a display picture, the server thumbnail under MEDIA_URL + "profile/thumb/" is
            // loaded. Without one, the letter image is loaded directly as the picture.
            if (newnotification.getDisplayPic() != null && !newnotification.getDisplayPic().isEmpty()) {
                // Letter placeholder is shown as thumbnail while the real picture loads
                if (!name.equals("")) {
                    // checkForFirstLetter decides whether the first character gets its own
                    // uppercase letter image (flag true) or the generic image (empty letter, flag
                    // false). For example, the name "alpha" passes "A".
                    if (GeneralHelper.checkForFirstLetter("" + name.charAt(0))) {
                        profileImg = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + name.charAt(0)).toUpperCase(), true);
                    } else {
                        profileImg = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                    }
                } else {
                    profileImg = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                }
                Glide.with(context).asBitmap()
                        .load(ServerSettings.MEDIA_URL + "profile/thumb/" + newnotification.getDisplayPic())
                        .thumbnail(Glide.with(context).asBitmap().load(profileImg))
                        .into(holder.ivProfilePicture);
            } else {
                // Same choice between a letter image and the generic image as above, here used as
                // the picture itself.
                if (!name.equals("")) {
                    if (GeneralHelper.checkForFirstLetter("" + name.charAt(0))) {
                        String url = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + name.charAt(0)).toUpperCase(), true);
                        Glide.with(context).asBitmap().load(url).into(holder.ivProfilePicture);
                    } else {
                        String url = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                        Glide.with(context).asBitmap().load(url).into(holder.ivProfilePicture);
                    }
                } else {
                    String url = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                    Glide.with(context).asBitmap().load(url).into(holder.ivProfilePicture);
                }
            }

            // getLocalCreatedAt is a numeric string parsed with Long.parseLong. Non-numeric text
            // throws NumberFormatException, which ends the bind in the caller's catch.
            if (newnotification.getLocalCreatedAt() != null && !newnotification.getLocalCreatedAt().isEmpty()) {
                String timeAgo = generalHelper.getTimeAgoNotification(Long.parseLong(newnotification.getLocalCreatedAt()));
                holder.tvNotificationDate.setText(timeAgo);
                // Logs the same text, computing it a second time.
                Log.e("notification_time", generalHelper.getTimeAgoNotification(Long.parseLong(newnotification.getLocalCreatedAt())));
            } else {
                holder.tvNotificationDate.setText("");
            }
            final String rowProfileImg = profileImg;

            // The listener captures newnotification and check rather than the position, so it
            // keeps acting on this bound item even if the list changes later.
            holder.ivProfilePicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With check false, the tap is taken by the picture and does nothing.
                    if (check) {
                        if (newnotification.getId() != null && !newnotification.getId().isEmpty()) {
                            Intent intent = new Intent(context, AttendeeProfileActivity.class);
                            intent.putExtra("cameFrom", "NotificationListAdapter");
                            intent.putExtra("name", "");
                            intent.putExtra("profileImg", rowProfileImg);
                            intent.putExtra("targetId", newnotification.getId());
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }
    }

}
