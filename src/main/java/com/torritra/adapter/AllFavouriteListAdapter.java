/*
 * Shows a list of favourite entries in a RecyclerView and lets the user change each entry's
 * bookmark or open its detail screen; the string `from` picks the entry kind (attendee, speaker,
 * agenda, exhibitor or sponsor), and so the row layout, the bookmark type and the screen opened.
 * onBindViewHolder fills a row from the shared `lists` entry, loads images with Glide and attaches
 * two click listeners. The bookmark icon goes through makeBookMarkApiCall, which confirms removals
 * in a dialog, calls the server and reports back through an ApiCallBack; that callback writes
 * isFav into the list entry and sets the icon. A tap on the row copies the entry into a
 * kind-specific model and starts an activity. addLoadingFooter and removeLoadingFooter append or
 * drop a blank trailing entry, which getItemViewType shows as a progress row while isLoadingAdded
 * is true.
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
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torritra.R;
import com.torritra.activity.AttendeeProfileActivity;
import com.torritra.activity.FavouriteListingActivity;
import com.torritra.activity.LoginActivity;
import com.torritra.activity.ScheduleInfoActivity;
import com.torritra.activity.SpeakerProfileActivity;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.api.ApiCallResponse;
import com.torritra.fragment.FavouriteListFragment;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.interfaces.ApiCallBack;
import com.torritra.interfaces.DailogCallBack;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Agenda;
import com.torritra.reponsemodels.Attendee;
import com.torritra.reponsemodels.Exhibitor;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.Speaker;
import com.torritra.reponsemodels.Sponsor;
import org.apache.commons.lang3.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * One MyViewHolder class serves both view types, so the same holder fields are looked up in the
 * item layout and in the loader layout. The bind code decides by view type which fields it
 * touches.
 */
public class AllFavouriteListAdapter extends RecyclerView.Adapter<AllFavouriteListAdapter.MyViewHolder> {

    // View Types
    private static final int ITEM = 0;
    /**
     * View type for the progress row. getItemViewType returns it only for the last position, and
     * only while isLoadingAdded is set.
     */
    private static final int LOADING = 1;
    /**
     * Public flag set by addLoadingFooter and cleared by removeLoadingFooter. getItemViewType
     * reads it to decide whether the last entry is the footer.
     */
    public boolean isLoadingAdded = false;
    /**
     * The caller's list, kept by reference and not copied. The adapter appends and removes footer
     * entries in it and writes isFav into its elements, so the owner sees these changes. The
     * element type is the response model called List, written with its full name to keep it apart
     * from java.util.List.
     */
    private List<com.torritra.reponsemodels.List> lists;
    /**
     * The Activity is used where the code needs a window: the confirmation dialog, the content
     * view that toasts attach to, the keyboard helper and the Intent to LoginActivity.
     */
    private Activity activity;
    private Context context;
    /**
     * Every branch in bind, the bookmark click and the row click compares this value
     * case-insensitively. A value that matches none of the five kinds therefore gets only the
     * shared styling and image block, bookmark clicks that do nothing, and row taps that open
     * nothing.
     */
    private String from;
    /**
     * Shared helper for preferences, logging, toasts, dialogs, fonts and placeholder image URLs.
     * It is built once per adapter from the given context.
     */
    public GeneralHelper generalHelper;
    private AllApiCalls allApiCalls;
    /**
     * Built once here. Each bookmark click creates its own BodyParameterClass, so request fields
     * set for one row never reach another row's request.
     */
    private BodyParameterClass bodyParameterClass;
    /**
     * Loaded once in the constructor and applied to the name, designation and company views of
     * every item row, so the font is not fetched again on each bind.
     */
    private Typeface typefaceRegular;

    /**
     * activity and context are passed separately. Resources, Glide requests and startActivity go
     * through context, while dialogs and view lookups go through activity.
     */
    public AllFavouriteListAdapter(Activity activity, String from, Context context, List<com.torritra.reponsemodels.List> lists) {
        super();
        this.activity = activity;
        this.context = context;
        this.from = from;
        this.lists = lists;
        generalHelper = new GeneralHelper(context);
        // The API helper is fetched through singleInstance with this adapter's context. Every
        // bookmark request in this adapter goes through it.
        allApiCalls = AllApiCalls.singleInstance(context);
        bodyParameterClass = new BodyParameterClass(generalHelper);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
    }

    /**
     * i is the view type from getItemViewType. That method only returns ITEM or LOADING, so the
     * switch always assigns a holder and null is never returned in practice.
     */
    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        MyViewHolder viewHolder = null;
        switch (i) {
            case ITEM:
                // attachToRoot is false because RecyclerView adds the row view itself. The parent
                // is still passed so that the layout parameters of the root element apply.
                View v2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_layout_favourite_item, viewGroup, false);
                viewHolder = new MyViewHolder(v2);
                break;
            case LOADING:
                // The loader row is inflated with the adapter's context instead of the parent's.
                // It carries the progress bar that the LOADING case in onBindViewHolder tints.
                View v3 = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, viewGroup, false);
                viewHolder = new MyViewHolder(v3);
                break;
        }
        return viewHolder;
    }

    /**
     * The whole bind is wrapped in one catch-all. If any step throws, such as a null field or a
     * bad colour string, the stack trace is printed and the rest of that row is skipped, including
     * its click listeners, instead of the exception escaping from the RecyclerView.
     */
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Declared outside the switch so the shared image block after the kind branches can read
        // it. Attendee and speaker branches set it to a letter-placeholder URL; agenda and
        // exhibitor branches reset it to empty; the sponsor branch leaves it empty.
        String profileImg = "";
        try {
            switch (getItemViewType(position)) {
                case ITEM:
                    // Hidden before the branches because holders are recycled. Only the attendee
                    // branch turns it back on, so a company line from an earlier attendee row
                    // cannot show on another kind of row.
                    holder.tvCompany.setVisibility(View.GONE);
                    // Border colour and 1dp width for the circular image are set before any branch
                    // runs, and set again after the branches with the same values.
                    holder.ivImage.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));
                    holder.ivImage.setBorderWidth((int) context.getResources().getDimension(R.dimen._1dp));

                    // A null element gets no text, images or click listeners. The row keeps
                    // whatever its recycled views last showed.
                    if (lists.get(position) != null) {
                        holder.tvCompany.setTypeface(typefaceRegular);
                        holder.tvName.setTypeface(typefaceRegular);
                        holder.tvDesignation.setTypeface(typefaceRegular);

                        // The last position has no divider. When the loading footer is present,
                        // the footer is last, so the final real entry does show its divider.
                        if (position == lists.size() - 1) {
                            holder.dividerLine.setVisibility(View.GONE);
                        } else {
                            holder.dividerLine.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams layoutParams;

                            // The divider is rebuilt as a full-width, 1dp-high line. Only its left
                            // margin changes with the kind.
                            layoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    (int) context.getResources().getDimension(R.dimen._1dp));
                            // Exhibitor and sponsor rows show cardExhibitorImage, and their
                            // divider is inset 99dp. Every other kind is inset 64dp.
                            if (from.equalsIgnoreCase("exhibitor") || from.equalsIgnoreCase("sponsor")) {
                                layoutParams.setMargins((int) context.getResources().getDimension(R.dimen._99dp), 0, 0, 0);
                                holder.dividerLine.setLayoutParams(layoutParams);
                            } else {
                                layoutParams.setMargins((int) context.getResources().getDimension(R.dimen._64dp), 0, 0, 0);
                                holder.dividerLine.setLayoutParams(layoutParams);
                            }
                        }

                        String profilePlacholder;
                        String fullName = "";
                        String imageUrl = "";
                        // Trimmed name from getName(), or "" when the name is null or empty. The
                        // speaker and agenda branches use it as their starting value.
                        String name = "";
                        if (lists.get(position).getName() != null && !lists.get(position).getName().equals("")) {
                            name = lists.get(position).getName().trim();
                        }
                        // Attendee rows show only the circular-image container and hide the
                        // exhibitor card and the agenda date badge.
                        if (from.equalsIgnoreCase("Attendee")) {
                            holder.cardExhibitorImage.setVisibility(View.GONE);
                            holder.linAgendaImage.setVisibility(View.GONE);
                            holder.linSpeakerImage.setVisibility(View.VISIBLE);

                            // The display name joins the trimmed first and last names. For
                            // example, " Ana " and "Lee" give "Ana Lee"; first name only gives
                            // "Ana"; neither hides tvName and leaves fullName "". A first name of
                            // "" with last name "Lee" gives " Lee", so the leading space becomes
                            // the first character used for the placeholder.
                            if (lists.get(position).getFirstName() != null && lists.get(position).getLastName() != null) {
                                holder.tvName.setVisibility(View.VISIBLE);
                                holder.tvName.setText(lists.get(position).getFirstName().trim() + " " + lists.get(position).getLastName().trim());
                                fullName = lists.get(position).getFirstName().trim() + " " + lists.get(position).getLastName().trim();
                            } else if (lists.get(position).getFirstName() != null) {
                                holder.tvName.setVisibility(View.VISIBLE);
                                holder.tvName.setText(lists.get(position).getFirstName().trim());
                                fullName = lists.get(position).getFirstName().trim();
                            } else if (lists.get(position).getLastName() != null) {
                                holder.tvName.setVisibility(View.VISIBLE);
                                holder.tvName.setText(lists.get(position).getLastName().trim());
                                fullName = lists.get(position).getLastName().trim();
                            } else {
                                holder.tvName.setVisibility(View.GONE);
                                holder.tvName.setText("");
                            }
                            // The designation shows only when non-null and non-empty. Otherwise
                            // the view is GONE, so the row closes up around it.
                            if (lists.get(position).getDesignation() != null && !lists.get(position).getDesignation().equalsIgnoreCase("")) {
                                holder.tvDesignation.setVisibility(View.VISIBLE);
                                holder.tvDesignation.setText(lists.get(position).getDesignation().trim());
                                profilePlacholder = lists.get(position).getDesignation().trim();
                            } else {
                                holder.tvDesignation.setVisibility(View.GONE);
                            }

                            // Company appears only for attendees. Here it is made visible again
                            // after the reset done at the top of the bind.
                            if (lists.get(position).getOrganisationName() != null && !lists.get(position).getOrganisationName().equalsIgnoreCase("")) {
                                holder.tvCompany.setText(lists.get(position).getOrganisationName().trim());
                                holder.tvCompany.setVisibility(View.VISIBLE);
                                profilePlacholder = lists.get(position).getOrganisationName().trim();
                            } else {
                                holder.tvCompany.setVisibility(View.GONE);
                            }


                            // Placeholder choice: the first character of fullName goes to
                            // checkForFirstLetter. If that check accepts it, the upper-cased
                            // letter is passed to getFirstLetterImage with true; for "ana lee" the
                            // letter is "A". Otherwise, and also for an empty name, an empty
                            // letter is passed with false.
                            if (!fullName.equals("")) {

                                if (generalHelper.checkForFirstLetter("" + fullName.charAt(0))) {
                                    profileImg = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + fullName.charAt(0)).toUpperCase(), true);
                                } else {
                                    profileImg = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                                }

                            } else {
                                profileImg = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                            }


                            // The thumbnail URL is MEDIA_URL + "profile/thumb/" + the thumb file
                            // name. It is built only when the picture object and its thumb are
                            // present and non-empty; otherwise imageUrl stays "".
                            if ((lists.get(position).getProfilePictures() != null) && (lists.get(position).getProfilePictures().getThumb() != null)) {
                                if (!lists.get(position).getProfilePictures().getThumb().equals("")) {
                                    imageUrl = ServerSettings.MEDIA_URL + "profile/thumb/" + lists.get(position).getProfilePictures().getThumb();
                                }
                            }
                            String imageUrl2 = "";
                            if ((lists.get(position).getProfilePictures() != null) && (lists.get(position).getProfilePictures().getOrignal() != null)) {
                                if (!lists.get(position).getProfilePictures().getOrignal().equals("")) {
                                    imageUrl2 = ServerSettings.MEDIA_URL + "profile/" + lists.get(position).getProfilePictures().getOrignal();
                                }
                            }
                            // When a placeholder exists, the real thumb (if any) is the main Glide
                            // request and the placeholder is loaded as its thumbnail, so the
                            // letter image shows until the photo arrives. Without a thumb, the
                            // placeholder is loaded as both the main request and the thumbnail.
                            if (!profileImg.isEmpty()) {
                                holder.ivImage.setVisibility(View.VISIBLE);
                                if (!imageUrl.isEmpty()) {
                                    Glide.with(context).asBitmap().load(imageUrl).thumbnail(Glide.with(context).asBitmap().load(profileImg)).into(holder.ivImage);
                                } else {
                                    Glide.with(context).asBitmap().load(profileImg).thumbnail(Glide.with(context).asBitmap().load(profileImg)).into(holder.ivImage);
                                }
                            } else {
                                // With no placeholder, a thumb still loads on its own. With
                                // neither, the view becomes INVISIBLE, which keeps its space in
                                // the layout.
                                if (!imageUrl.isEmpty()) {
                                    holder.ivImage.setVisibility(View.VISIBLE);
                                    Glide.with(context).asBitmap().load(imageUrl).into(holder.ivImage);
                                } else {
                                    if (profileImg.isEmpty()) {
                                        holder.ivImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }

                            // isFav "YES", in any letter case, marks the entry as bookmarked: the
                            // icon is selected and shows the close drawable. Null or any other
                            // value shows the hollow bookmark. The selected flag set here is what
                            // makeBookMarkApiCall later reads to choose between adding and
                            // removing.
                            if (lists.get(position).getIsFav() != null && lists.get(position).getIsFav().equalsIgnoreCase("YES")) {
                                holder.ivBookmark.setSelected(true);
                                holder.ivBookmark.setImageResource(R.drawable.close_grey_circle);
                            } else {
                                holder.ivBookmark.setSelected(false);
                                holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                            }


                        } else if (from.equalsIgnoreCase("Speaker")) {
                            holder.cardExhibitorImage.setVisibility(View.GONE);
                            holder.linSpeakerImage.setVisibility(View.VISIBLE);
                            holder.linAgendaImage.setVisibility(View.GONE);

                            String speakerName = name;
                            if (lists.get(position).getName() != null && !lists.get(position).getName().equals("")) {
                                speakerName = lists.get(position).getName().trim();
                            }

                            // The short description takes the designation slot for speakers. Empty
                            // or null hides it with GONE.
                            if (lists.get(position).getShortDescription() != null && !lists.get(position).getShortDescription().equals("")) {
                                holder.tvDesignation.setVisibility(View.VISIBLE);
                                holder.tvDesignation.setText(lists.get(position).getShortDescription().trim());
                            } else {
                                holder.tvDesignation.setVisibility(View.GONE);
                            }


                            // Same letter rule as for attendees, applied to the speaker's trimmed
                            // name. For "bo" the letter is "B", as long as checkForFirstLetter
                            // accepts "b".
                            if (!speakerName.equals("")) {

                                if (generalHelper.checkForFirstLetter("" + speakerName.charAt(0))) {
                                    profileImg = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + speakerName.charAt(0)).toUpperCase(), true);
                                } else {
                                    profileImg = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                                }

                            } else {
                                profileImg = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                            }


                            if (!speakerName.equals("")) {

                                if (generalHelper.checkForFirstLetter("" + speakerName.charAt(0))) {
                                    profileImg = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + speakerName.charAt(0)).toUpperCase(), true);
                                } else {
                                    profileImg = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                                }

                            } else {
                                profileImg = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                            }

                            // Speakers load only the placeholder, with itself as the thumbnail.
                            // imageUrl is still "" here, so the shared block after the branches
                            // makes the same request.
                            if (!profileImg.isEmpty()) {
                                holder.ivImage.setVisibility(View.VISIBLE);
                                Glide.with(context).asBitmap().load(profileImg).thumbnail(Glide.with(context).asBitmap().load(profileImg)).into(holder.ivImage);
                            } else if (profileImg.isEmpty()) {
                                holder.ivImage.setVisibility(View.INVISIBLE);
                            }

                            // An empty name makes tvName INVISIBLE rather than GONE, so the row
                            // keeps its height.
                            if (!speakerName.equals("")) {
                                holder.tvName.setVisibility(View.VISIBLE);
                                holder.tvName.setText(speakerName);
                            } else {
                                holder.tvName.setVisibility(View.INVISIBLE);
                            }


                            if (lists.get(position).getIsFav() != null && lists.get(position).getIsFav().equalsIgnoreCase("YES")) {
                                holder.ivBookmark.setSelected(true);
                                holder.ivBookmark.setImageResource(R.drawable.close_grey_circle);
                            } else {
                                holder.ivBookmark.setSelected(false);
                                holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                            }


                        } else if (from.equalsIgnoreCase("Agenda")) {
                            holder.cardExhibitorImage.setVisibility(View.GONE);
                            holder.linSpeakerImage.setVisibility(View.GONE);
                            holder.linAgendaImage.setVisibility(View.VISIBLE);

                            String agendaName = name;
                            if (lists.get(position).getName() != null && !lists.get(position).getName().equals("")) {
                                agendaName = lists.get(position).getName().trim();
                            }

                            // Bookmark icon and selected flag follow isFav exactly as in the other
                            // branches. The same assignment runs again near the end of this branch
                            // with the same result.
                            if (lists.get(position).getIsFav() != null && lists.get(position).getIsFav().equalsIgnoreCase("YES")) {
                                holder.ivBookmark.setSelected(true);
                                holder.ivBookmark.setImageResource(R.drawable.close_grey_circle);
                            } else {
                                holder.ivBookmark.setSelected(false);
                                holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                            }

                            if (!agendaName.equals("")) {
                                holder.tvName.setVisibility(View.VISIBLE);
                                holder.tvName.setText(agendaName);
                            } else {
                                holder.tvName.setVisibility(View.INVISIBLE);
                            }

                            // In the pattern, 'T' and 'Z' are quoted literals, so the text is read
                            // in the device's default time zone, and DateFormat.format prints "dd"
                            // in that same zone. The badge therefore shows the string's own day
                            // field; a day field of 7 shows "07". A ParseException clears the text
                            // but leaves the visibility the recycled view already had.
                            if (lists.get(position).getAgendaDate() != null && !lists.get(position).getAgendaDate().equalsIgnoreCase("")) {
                                try {
                                    SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                                    Date date1 = date.parse(lists.get(position).getAgendaDate());
                                    String agendaChar = (String) DateFormat.format("dd", date1);
                                    holder.tvAgendaChar.setText(agendaChar);
                                    holder.tvAgendaChar.setVisibility(View.VISIBLE);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    holder.tvAgendaChar.setText("");
                                }
                            } else {
                                holder.tvAgendaChar.setVisibility(View.GONE);
                            }

                            String startTime = "";
                            // Start and end times arrive as millisecond strings. Each one is
                            // turned into display text by getTimeFromMillis only when it is
                            // non-null and non-empty.
                            if (lists.get(position).getStartTimeMilli() != null && !lists.get(position).getStartTimeMilli().isEmpty()) {
                                startTime = generalHelper.getTimeFromMillis(lists.get(position).getStartTimeMilli());
                            }
                            String endTime = "";
                            if (lists.get(position).getEndTimeMilli() != null && !lists.get(position).getEndTimeMilli().isEmpty()) {
                                endTime = generalHelper.getTimeFromMillis(lists.get(position).getEndTimeMilli());
                            }

                            generalHelper.printLog("Time", startTime + " - " + endTime);
                            // Time label: "start - end" when both exist, one value alone when only
                            // one exists, and GONE when neither exists.
                            if (!startTime.isEmpty() && !endTime.isEmpty()) {
                                holder.tvTime.setVisibility(View.VISIBLE);
                                holder.tvTime.setText(startTime + " - " + endTime);
                            } else if (!startTime.isEmpty()) {
                                holder.tvTime.setVisibility(View.VISIBLE);
                                holder.tvTime.setText(startTime);
                            } else if (!endTime.isEmpty()) {
                                holder.tvTime.setVisibility(View.VISIBLE);
                                holder.tvTime.setText(endTime);
                            } else {
                                holder.tvTime.setVisibility(View.GONE);
                            }
                            // The badge background is recoloured in place with the event colour
                            // stored in preferences. Color.parseColor throws on a value it cannot
                            // parse; the outer catch then ends this bind before the click
                            // listeners are attached.
                            changeViewBGColor(context, holder.tvAgendaChar,
                                    Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                            // Both profileImg and imageUrl are empty for agenda rows, so the
                            // shared image block after the branches makes ivImage INVISIBLE.
                            profileImg = "";

                            if (lists.get(position).getIsFav() != null && lists.get(position).getIsFav().equalsIgnoreCase("YES")) {
                                holder.ivBookmark.setImageResource(R.drawable.close_grey_circle);
                                holder.ivBookmark.setSelected(true);
                            } else {
                                holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                holder.ivBookmark.setSelected(false);
                            }

                        } else if (from.equalsIgnoreCase("Exhibitor")) {
                            holder.cardExhibitorImage.setVisibility(View.VISIBLE);
                            holder.linSpeakerImage.setVisibility(View.GONE);
                            holder.linAgendaImage.setVisibility(View.GONE);

                            if (lists.get(position).getProfileImg() != null && !lists.get(position).getProfileImg().equals("")) {
                                // The exhibitor image URL is MEDIA_URL + "exhibitor/" + the stored
                                // organizer id + "/150/" + the file name. It is built only when a
                                // file name is present.
                                imageUrl = ServerSettings.MEDIA_URL + "exhibitor/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/150/" + lists.get(position).getProfileImg();
                            }
                            // With a URL, the exhibitor placeholder drawable shows while loading
                            // and also on error. Without one, Glide.clear cancels any request
                            // still pending for this recycled view, so an image from an earlier
                            // row cannot arrive late, and then the placeholder is set directly.
                            if (!imageUrl.isEmpty()) {
                                RequestOptions requestOptions = new RequestOptions();
                                requestOptions.placeholder(R.drawable.exhibitor_placeholder);
                                requestOptions.error(R.drawable.exhibitor_placeholder);
                                Glide.with(context).asBitmap().load(imageUrl).apply(requestOptions).into(holder.ivExhibitorImage);
                            } else {
                                Glide.with(context).clear(holder.ivExhibitorImage);
                                holder.ivExhibitorImage.setImageResource(R.drawable.exhibitor_placeholder);
                            }


                            String exhibitorName = "";
                            if (lists.get(position).getName() != null && !lists.get(position).getName().equals("")) {
                                exhibitorName = lists.get(position).getName().trim();
                            }
                            if (lists.get(position).getIsFav() != null && lists.get(position).getIsFav().equalsIgnoreCase("YES")) {
                                holder.ivBookmark.setSelected(true);
                                holder.ivBookmark.setImageResource(R.drawable.close_grey_circle);
                            } else {
                                holder.ivBookmark.setSelected(false);
                                holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                            }

                            if (!exhibitorName.equals("")) {
                                holder.tvName.setVisibility(View.VISIBLE);
                                holder.tvName.setText(exhibitorName);
                            } else {
                                holder.tvName.setVisibility(View.INVISIBLE);
                            }
                            // profileImg is cleared, but imageUrl still holds the exhibitor URL.
                            // The shared block after the branches therefore also makes ivImage
                            // visible and loads that URL into it.
                            profileImg = "";

                        } else if (from.equalsIgnoreCase("Sponsor")) {

                            holder.cardExhibitorImage.setVisibility(View.VISIBLE);
                            holder.linSpeakerImage.setVisibility(View.GONE);
                            holder.linAgendaImage.setVisibility(View.GONE);
                            String sponsorName = "";

                            // The name is trimmed before the emptiness test, so a name made only
                            // of spaces counts as empty and tvName becomes INVISIBLE.
                            if (lists.get(position).getName() != null && !lists.get(position).getName().trim().equals("")) {
                                sponsorName = lists.get(position).getName().trim();
                                generalHelper.printLog("Name", "Name = " + sponsorName);
                            }

                            if (lists.get(position).getImgFileName() != null && !lists.get(position).getImgFileName().equals("")) {

                                RequestOptions requestOptions = new RequestOptions();
                                requestOptions.placeholder(R.drawable.exhibitor_placeholder);
                                requestOptions.error(R.drawable.exhibitor_placeholder);

                                Glide.with(context).asBitmap().load(ServerSettings.MEDIA_URL + "sponsor/"
                                        + generalHelper.loadPreferences(Utility.ORGANIZER_ID)
                                        + "/300/" + lists.get(position).getImgFileName())
                                        .apply(requestOptions).into(holder.ivExhibitorImage);

                            } else {
                                Glide.with(context).clear(holder.ivExhibitorImage);
                                holder.ivExhibitorImage.setImageResource(R.drawable.exhibitor_placeholder);
                            }

                            if (lists.get(position).getIsFav() != null && lists.get(position).getIsFav().equalsIgnoreCase("YES")) {
                                holder.ivBookmark.setSelected(true);
                                holder.ivBookmark.setImageResource(R.drawable.close_grey_circle);
                            } else {
                                holder.ivBookmark.setSelected(false);
                                holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                            }


                            if (!sponsorName.equals("")) {
                                holder.tvName.setVisibility(View.VISIBLE);
                                holder.tvName.setText(sponsorName);
                            } else {
                                holder.tvName.setVisibility(View.INVISIBLE);
                            }
                        }

                        // Name and designation are kept to one line whatever the kind.
                        holder.tvDesignation.setSingleLine();
                        holder.tvName.setSingleLine();

                        holder.ivImage.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));
                        holder.ivImage.setBorderWidth((int) context.getResources().getDimension(R.dimen._1dp));

                        // Shared image step for every kind, driven by what the branch left behind.
                        // Attendee with a thumb: thumb over placeholder. Speaker: placeholder
                        // only. Exhibitor: profileImg "" and imageUrl set, so ivImage is shown and
                        // loaded with the exhibitor URL. Agenda and sponsor: both empty, so
                        // ivImage is INVISIBLE.
                        if (!profileImg.isEmpty()) {
                            holder.ivImage.setVisibility(View.VISIBLE);
                            if (!imageUrl.isEmpty()) {
                                Glide.with(context).asBitmap().load(imageUrl).thumbnail(Glide.with(context).asBitmap().load(profileImg)).into(holder.ivImage);
                            } else {
                                Glide.with(context).asBitmap().load(profileImg).thumbnail(Glide.with(context).asBitmap().load(profileImg)).into(holder.ivImage);
                            }
                        } else {
                            if (!imageUrl.isEmpty()) {
                                holder.ivImage.setVisibility(View.VISIBLE);
                                Glide.with(context).asBitmap().load(imageUrl).into(holder.ivImage);
                            } else {
                                if (profileImg.isEmpty() && imageUrl.isEmpty()) {
                                    holder.ivImage.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                        generalHelper.printLog("ProfileImage", "Profile image = " + imageUrl + " Place holder = " + profileImg);

                        // Bookmark tap. It does something only when the login flag is set and the
                        // device has a connection; the kind then picks the id field and request
                        // type. Offline gives a toast. When logged out, LoginActivity opens only
                        // if login is marked compulsory; otherwise the tap is ignored.
                        holder.ivBookmark.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // A fresh request body for each tap. The later steps fill
                                // user_type and user_id (or agenda_id), and makeBookMarkApiCall
                                // fills bookmark.
                                final BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
                                boolean loginStatus = generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN);
                                if (loginStatus) {
                                    if (InternetReachability.hasConnection(context)) {
                                        // Attendees are identified by get_id(); the other kinds
                                        // use getId(). An entry without a non-empty id sends no
                                        // request.
                                        if (from.equalsIgnoreCase("attendee")) {
                                            if (lists.get(position).get_id() != null && !lists.get(position).get_id().equals("")) {
                                                bodyParameterClass.user_type = "ATTENDEE";
                                                bodyParameterClass.user_id = "" + lists.get(position).get_id();
                                                // The callbacks below write into
                                                // lists.get(position), using the index captured when
                                                // this row was bound. The call itself receives
                                                // holder.getAdapterPosition(), which is only passed
                                                // on to the update listeners.
                                                makeBookMarkApiCall(holder.ivBookmark, holder.getAdapterPosition(), "" + lists.get(position).get_id(), bodyParameterClass, new ApiCallBack() {
                                                    @Override
                                                    public void successOrFailureOnBookMark(boolean isSucess, String isFav) {
                                                        if (isSucess) {
                                                            lists.get(position).setIsFav(isFav);
                                                            if (isFav.equalsIgnoreCase("YES")) {
                                                                holder.ivBookmark.setSelected(true);
                                                                holder.ivBookmark.setImageResource(R.drawable.close_grey_circle);
                                                            } else {
                                                                holder.ivBookmark.setSelected(false);
                                                                holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                                            }
                                                            lists.get(position).setIsFav(isFav);
                                                        }
                                                    }
                                                });
                                            }
                                        } else if (from.equalsIgnoreCase("speaker")) {
                                            if (lists.get(position).getId() != null && !lists.get(position).getId().equals("")) {
                                                bodyParameterClass.user_type = "SPEAKER";
                                                bodyParameterClass.user_id = "" + lists.get(position).getId();
                                                // Before the call, the entry's isFav is set to the
                                                // body's bookmark field, which makeBookMarkApiCall
                                                // has not filled yet. The callback then overwrites
                                                // it: with the server value on success, or with the
                                                // reverted value on failure.
                                                lists.get(position).setIsFav(bodyParameterClass.bookmark);
                                                makeBookMarkApiCall(holder.ivBookmark, holder.getAdapterPosition(), "" + lists.get(position).getId(), bodyParameterClass, new ApiCallBack() {
                                                    @Override
                                                    public void successOrFailureOnBookMark(boolean isSucess, String isFav) {
                                                        if (isSucess) {
                                                            lists.get(position).setIsFav(isFav);
                                                            if (isFav.equalsIgnoreCase("YES")) {
                                                                holder.ivBookmark.setSelected(true);
                                                                holder.ivBookmark.setImageResource(R.drawable.close_grey_circle);
                                                            } else {
                                                                holder.ivBookmark.setSelected(false);
                                                                holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                                            }
                                                            lists.get(position).setIsFav(isFav);
                                                        } else {
                                                            lists.get(position).setIsFav(isFav);
                                                        }
                                                    }
                                                });
                                            }
                                        } else if (from.equalsIgnoreCase("exhibitor")) {
                                            if (lists.get(position).getId() != null && !lists.get(position).getId().equals("")) {
                                                // Exhibitors are sent with user type "EXHIBITOR" and
                                                // their getId() value as user_id.
                                                bodyParameterClass.user_type = "EXHIBITOR";
                                                bodyParameterClass.user_id = "" + lists.get(position).getId();
                                                lists.get(position).setIsFav(bodyParameterClass.bookmark);
                                                makeBookMarkApiCall(holder.ivBookmark, holder.getAdapterPosition(), "" + lists.get(position).getId(), bodyParameterClass, new ApiCallBack() {
                                                    @Override
                                                    public void successOrFailureOnBookMark(boolean isSucess, String isFav) {
                                                        if (isSucess) {
                                                            lists.get(position).setIsFav(isFav);
                                                            if (isFav.equalsIgnoreCase("YES")) {
                                                                holder.ivBookmark.setSelected(true);
                                                                holder.ivBookmark.setImageResource(R.drawable.close_grey_circle);
                                                            } else {
                                                                holder.ivBookmark.setSelected(false);
                                                                holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                                            }
                                                            lists.get(position).setIsFav(isFav);

                                                        } else {
                                                            lists.get(position).setIsFav(isFav);
                                                        }
                                                    }
                                                });
                                            }
                                        } else if (from.equalsIgnoreCase("sponsor")) {
                                            if (lists.get(position).getId() != null && !lists.get(position).getId().equals("")) {
                                                // Sponsor requests are sent with exactly this user
                                                // type string.
                                                bodyParameterClass.user_type = "SPONSER";
                                                bodyParameterClass.user_id = "" + lists.get(position).getId();
                                                lists.get(position).setIsFav(bodyParameterClass.bookmark);
                                                makeBookMarkApiCall(holder.ivBookmark, holder.getAdapterPosition(), "" + lists.get(position).getId(), bodyParameterClass, new ApiCallBack() {
                                                    @Override
                                                    public void successOrFailureOnBookMark(boolean isSucess, String isFav) {
                                                        if (isSucess) {
                                                            lists.get(position).setIsFav(isFav);
                                                            if (isFav.equalsIgnoreCase("YES")) {
                                                                holder.ivBookmark.setSelected(true);
                                                                holder.ivBookmark.setImageResource(R.drawable.close_grey_circle);
                                                            } else {
                                                                holder.ivBookmark.setSelected(false);
                                                                holder.ivBookmark.setSelected(false);
                                                                holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                                            }
                                                            lists.get(position).setIsFav(isFav);

                                                        } else {
                                                            lists.get(position).setIsFav(isFav);
                                                        }
                                                    }
                                                });
                                            }
                                        } else if (from.equalsIgnoreCase("agenda")) {
                                            // Agenda rows put their id in agenda_id instead of
                                            // user_id. The "AGENDA" type makes makeBookMarkApiCall
                                            // use the agenda endpoint.
                                            if (lists.get(position).getId() != null && !lists.get(position).getId().equals("")) {
                                                bodyParameterClass.user_type = "AGENDA";
                                                bodyParameterClass.agenda_id = "" + lists.get(position).getId();
                                                lists.get(position).setIsFav(bodyParameterClass.bookmark);
                                                makeBookMarkApiCall(holder.ivBookmark, holder.getAdapterPosition(), "" + lists.get(position).getId(), bodyParameterClass, new ApiCallBack() {
                                                    @Override
                                                    public void successOrFailureOnBookMark(boolean isSucess, String isFav) {
                                                        if (isSucess) {
                                                            lists.get(position).setIsFav(isFav);
                                                            if (isFav.equalsIgnoreCase("YES")) {
                                                                holder.ivBookmark.setSelected(true);
                                                                holder.ivBookmark.setImageResource(R.drawable.close_grey_circle);
                                                            } else {
                                                                holder.ivBookmark.setSelected(false);
                                                                holder.ivBookmark.setSelected(false);
                                                                holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                                            }
                                                            lists.get(position).setIsFav(isFav);

                                                        } else {
                                                            lists.get(position).setIsFav(isFav);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    } else {
                                        // The toast is attached to the first child of the
                                        // activity's android.R.id.content container.
                                        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                                        generalHelper.showToastMessage(((ViewGroup) viewGroup.getChildAt(0)), "No internet connection");
                                    }
                                } else {
                                    // FLAG_ACTIVITY_NEW_TASK is required because startActivity is
                                    // called on the adapter's context, which may not be an
                                    // Activity. The "camefrom" extra tells LoginActivity which
                                    // screen sent the user.
                                    if (generalHelper.loadPreferences(Utility.IS_LOGIN_COMPULSORY).equalsIgnoreCase("YES")) {
                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("camefrom", "SpeakersListFragmentAdapter");
                                        context.startActivity(intent);
                                    }

                                }
                            }
                        });

                        // Row tap: hides the soft keyboard, copies the entry into the kind's model
                        // class, and starts the matching screen. Attendees open
                        // AttendeeProfileActivity, speakers, exhibitors and sponsors open
                        // SpeakerProfileActivity with a "type" extra, and agenda items open
                        // ScheduleInfoActivity. Every kind also sends the bind-time position.
                        holder.relFavourite.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                generalHelper.hideSoftKeyboard(activity);
                                if (from.equalsIgnoreCase("Attendee")) {
                                    Attendee attendee = new Attendee();
                                    // Prefixing "" turns the id into a String; a null _id becomes
                                    // the text "null".
                                    attendee.setId("" + lists.get(position).get_id());
                                    attendee.setDesignation(lists.get(position).getDesignation());
                                    attendee.setFirstName(lists.get(position).getFirstName());
                                    attendee.setLastName(lists.get(position).getLastName());
                                    attendee.setIsFav(lists.get(position).getIsFav());
                                    attendee.setOrganisationName(lists.get(position).getOrganisationName());
                                    attendee.setProfilePictures(lists.get(position).getProfilePictures());
                                    attendee.setUserName(lists.get(position).getUserName());
                                    Intent intent = new Intent(context, AttendeeProfileActivity.class);
                                    intent.putExtra("cameFrom", "FavouritesAdapter");
                                    // defaultString turns null into "" before joining, and trim
                                    // removes the leftover space. For example, "Ana" with a null
                                    // last name gives "Ana", and two nulls give "".
                                    intent.putExtra("name", (StringUtils.defaultString(lists.get(position).getFirstName()) + " " + StringUtils.defaultString(lists.get(position).getLastName())).trim());
                                    intent.putExtra("designation", StringUtils.defaultString(lists.get(position).getDesignation()));
                                    intent.putExtra("organisation", StringUtils.defaultString(lists.get(position).getOrganisationName()));
                                    // A missing profile picture object sends an empty image path.
                                    intent.putExtra("profileImg", lists.get(position).getProfilePictures() != null ? ServerSettings.MEDIA_URL + "profile/" + lists.get(position).getProfilePictures().getOrignal() : "");
                                    // targetId carries the raw _id, not the converted string used
                                    // for the model's id.
                                    intent.putExtra("targetId", lists.get(position).get_id());
                                    intent.putExtra("attendee", attendee);
                                    intent.putExtra("position", position);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                } else if (from.equalsIgnoreCase("Speaker")) {
                                    Speaker speakersItem = new Speaker();
                                    // The speaker model takes getId() for both id and speakerId.
                                    speakersItem.setId(lists.get(position).getId());
                                    speakersItem.setSpeakerId(lists.get(position).getId());
                                    speakersItem.setIsFav(lists.get(position).getIsFav());
                                    speakersItem.setName(lists.get(position).getName());
                                    speakersItem.setEmail(lists.get(position).getEmail());
                                    speakersItem.setFbUrl(lists.get(position).getFbUrl());
                                    speakersItem.setTwitterUrl(lists.get(position).getTwitterUrl());
                                    speakersItem.setLinkedinUrl(lists.get(position).getLinkedinUrl());
                                    speakersItem.setCreatedAt(lists.get(position).getCreatedAt());
                                    speakersItem.setCreateTimeMilli(lists.get(position).getCreateTimeMilli());
                                    speakersItem.setEventCount(lists.get(position).getEventCount());
                                    speakersItem.setLongDescription(lists.get(position).getLongDescription());
                                    speakersItem.setShortDescription(lists.get(position).getShortDescription());
                                    speakersItem.setNumBookmark(lists.get(position).getNumBookmark());
                                    // Speaker profiles open SpeakerProfileActivity with type
                                    // "speaker"; the receiving screen tells kinds apart by that
                                    // extra and by the model key.
                                    Intent intent = new Intent(context, SpeakerProfileActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("cameFrom", "SpeakerListFragmentAdapter");
                                    intent.putExtra("speaker", speakersItem);
                                    intent.putExtra("type", "speaker");
                                    intent.putExtra("position", position);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                } else if (from.equalsIgnoreCase("Exhibitor")) {
                                    Exhibitor exhibitor = new Exhibitor();
                                    exhibitor.setBrochure(lists.get(position).getBrochure());
                                    exhibitor.setBrochureFileName(lists.get(position).getBrochureFileName());
                                    exhibitor.setCreatedAt(lists.get(position).getCreatedAt());
                                    exhibitor.setId(lists.get(position).getId());
                                    exhibitor.setCreateTimeMilli(lists.get(position).getCreateTimeMilli());
                                    exhibitor.setDescription(lists.get(position).getDescription());
                                    exhibitor.setEventCount(lists.get(position).getEventCount());
                                    exhibitor.setEmail(lists.get(position).getEmail());
                                    exhibitor.setIsFav(lists.get(position).getIsFav());
                                    exhibitor.setFbUrl(lists.get(position).getFbUrl());
                                    exhibitor.setTwitterUrl(lists.get(position).getTwitterUrl());
                                    // Exhibitors carry their link through
                                    // getLinkedUrl/setLinkedUrl, while sponsors and speakers use
                                    // the LinkedinUrl accessors.
                                    exhibitor.setLinkedUrl(lists.get(position).getLinkedUrl());
                                    exhibitor.setLocation(lists.get(position).getLocation());
                                    exhibitor.setPhone(lists.get(position).getPhone());
                                    exhibitor.setName(lists.get(position).getName());
                                    exhibitor.setProfileImg(lists.get(position).getProfileImg());
                                    exhibitor.setStallNo(lists.get(position).getStallNo());
                                    exhibitor.setUpdatedAt(lists.get(position).getUpdatedAt());
                                    exhibitor.setUpdateTimeMilli(lists.get(position).getUpdateTimeMilli());
                                    exhibitor.setWebsiteUrl(lists.get(position).getWebsiteUrl());
                                    // Exhibitors open the same profile screen as speakers, told
                                    // apart by type "exhibitor" and the "exhibitor" model extra.
                                    Intent intent = new Intent(context, SpeakerProfileActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("cameFrom", "ExhibitorsListFragmentAdapter");
                                    intent.putExtra("exhibitor", exhibitor);
                                    intent.putExtra("type", "exhibitor");
                                    intent.putExtra("position", position);
                                    context.startActivity(intent);
                                } else if (from.equalsIgnoreCase("Sponsor")) {
                                    Sponsor sponsor = new Sponsor();
                                    sponsor.setBrochure(lists.get(position).getBrochure());
                                    sponsor.setName(lists.get(position).getName());
                                    sponsor.setIsFav(lists.get(position).getIsFav());
                                    sponsor.setId(lists.get(position).getId());
                                    sponsor.setLinkedinUrl(lists.get(position).getLinkedinUrl());
                                    sponsor.setFbUrl(lists.get(position).getFbUrl());
                                    sponsor.setTwitterUrl(lists.get(position).getTwitterUrl());
                                    sponsor.setBrochureFileName(lists.get(position).getBrochureFileName());
                                    sponsor.setCreatedAt(lists.get(position).getCreatedAt());
                                    sponsor.setDescription(lists.get(position).getDescription());
                                    sponsor.setEmail(lists.get(position).getEmail());
                                    sponsor.setImgFileName(lists.get(position).getImgFileName());
                                    sponsor.setSponsorTitle(lists.get(position).getSponsorTitle());
                                    sponsor.setWebsiteUrl(lists.get(position).getWebsiteUrl());
                                    sponsor.setUpdatedAt(lists.get(position).getUpdatedAt());
                                    sponsor.setOrganiserId(lists.get(position).getOrganiserId());
                                    sponsor.setUpdateTimeMilli(lists.get(position).getUpdateTimeMilli());
                                    // Sponsors also use SpeakerProfileActivity, with type
                                    // "sponsor" and the model under "sponsor".
                                    Intent intent = new Intent(context, SpeakerProfileActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("cameFrom", "SponsorListFragmentAdapter");
                                    intent.putExtra("sponsor", sponsor);
                                    intent.putExtra("type", "sponsor");
                                    intent.putExtra("position", position);
                                    context.startActivity(intent);

                                } else if (from.equalsIgnoreCase("Agenda")) {
                                    // Every agenda field is copied into an Agenda model. Fields
                                    // prefixed with "" are turned into Strings, so a null in one
                                    // of them becomes the text "null".
                                    Agenda agendaModel = new Agenda();
                                    agendaModel.setAgendaDate(lists.get(position).getAgendaDate());
                                    agendaModel.setAgendaTrackDate(lists.get(position).getAgendaTrackDate());
                                    agendaModel.setAgendaTrackId(lists.get(position).getAgendaTrackId());
                                    agendaModel.setCreatedAt(lists.get(position).getCreatedAt());
                                    agendaModel.setCreateTimeMilli(lists.get(position).getCreateTimeMilli());
                                    agendaModel.setDriveLink(lists.get(position).getDriveLink());
                                    agendaModel.setDuration(lists.get(position).getDuration());
                                    agendaModel.setDescription(lists.get(position).getDescription());
                                    agendaModel.setEndTime(lists.get(position).getEndTime());
                                    agendaModel.setEndTimeMilli(lists.get(position).getEndTimeMilli());
                                    agendaModel.setEventId("" + lists.get(position).getEventId());
                                    agendaModel.setFileName(lists.get(position).getFileName());
                                    agendaModel.setIconId(lists.get(position).getIconId());
                                    agendaModel.set_id("" + lists.get(position).get_id());
                                    agendaModel.setId("" + lists.get(position).getId());
                                    agendaModel.setIsDeactive("" + lists.get(position).getIsDeactive());
                                    agendaModel.setIsFav(lists.get(position).getIsFav());
                                    agendaModel.setIsFeatured(lists.get(position).getIsFeatured());
                                    agendaModel.setIsOnward(lists.get(position).getIsOnward());
                                    agendaModel.setIsShowQuestion(lists.get(position).getIsShowQuestion());
                                    agendaModel.setLikeCount(lists.get(position).getLikeCount());
                                    agendaModel.setLocation(lists.get(position).getLocation());
                                    agendaModel.setName(lists.get(position).getName());
                                    agendaModel.setOrganiserId("" + lists.get(position).getOrganiserId());
                                    agendaModel.setRealFileName(lists.get(position).getRealFileName());
                                    agendaModel.setReminder(lists.get(position).getReminder());
                                    agendaModel.setReplicatedFrom(lists.get(position).getReplicatedFrom());
                                    agendaModel.setSpeakers(lists.get(position).getSpeakers());
                                    agendaModel.setStartTime(lists.get(position).getStartTime());
                                    agendaModel.setStartTimeMilli(lists.get(position).getStartTimeMilli());
                                    agendaModel.setTrackName(lists.get(position).getTrackName());
                                    agendaModel.setUpdatedAt(lists.get(position).getUpdatedAt());
                                    agendaModel.setUpdateTimeMilli(lists.get(position).getUpdateTimeMilli());

                                    // The schedule screen receives the model as "agendaData", plus
                                    // the bind-time position and the "FavouritesAdapter" source
                                    // tag.
                                    Intent intent = new Intent(context, ScheduleInfoActivity.class);
                                    intent.putExtra("agendaData", agendaModel);
                                    intent.putExtra("position", position);
                                    intent.putExtra("cameFrom", "FavouritesAdapter");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            }
                        });
                    }
                    break;
                case LOADING:
                    // The footer row only shows its progress bar. SRC_IN keeps the spinner's shape
                    // and replaces its colour with the event colour read from preferences.
                    holder.progressBarSpearkerList.setVisibility(View.VISIBLE);
                    holder.progressBarSpearkerList.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                    break;
            }
        } catch (Exception e) {
            // Any exception from the bind ends up here, so a row that failed part-way stays partly
            // bound and the list keeps scrolling.
            System.out.println("Something with exception:");
            e.printStackTrace();
        }

    }

    /**
     * The count includes the loading footer entry while it is present.
     */
    @Override
    public int getItemCount() {
        generalHelper.printLog("Liast", lists.size() + " ");
        // A null list counts as zero rows.
        return (lists == null) ? 0 : lists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always ITEM, and the last position is LOADING only while isLoadingAdded is
        // set. With five entries and a footer, positions 0–3 are items and 4 is the loader. With a
        // footer alone (one entry), position 0 still wins, so the blank entry is bound as an item
        // row.
        return (position == 0) ? ITEM : ((position == lists.size() - 1) && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * The flag is set before the insert is announced, so when RecyclerView asks for the new last
     * position's type it gets LOADING. The blank entry is a real element of lists, so its size
     * grows by one.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        lists.add(new com.torritra.reponsemodels.List());
        notifyItemInserted(lists.size() - 1);
    }

    /**
     * Clears the flag, then removes the last element if it is non-null. It does not check that
     * this element is the footer, so each call drops one trailing entry. On an empty or null list
     * only the flag changes.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        if (lists != null && lists.size() > 0) {
            int position = lists.size() - 1;
            com.torritra.reponsemodels.List item = lists.get(position);
            if (item != null) {
                lists.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * One holder type for both layouts. Each field is looked up by id, and any id missing from the
     * inflated layout leaves that field null; the LOADING bind touches only
     * progressBarSpearkerList.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvHeading, tvTime, tvDesignation, tvCompany, tvName, tvAgendaChar;
        private LinearLayout linViewAll, linSpeakerImage, linAgendaImage;
        private CircularImageView ivImage;
        private ProgressBar progressBarSpearkerList;
        private ImageView ivBookmark,ivExhibitorImage;
        private RelativeLayout relFavourite;
        private CardView cardExhibitorImage;
        private View dividerLine;

        public MyViewHolder(View view) {
            super(view);
            linSpeakerImage = (LinearLayout) view.findViewById(R.id.linSpeakerImage);
            linAgendaImage = (LinearLayout) view.findViewById(R.id.linAgendaImage);
            linViewAll = (LinearLayout) view.findViewById(R.id.linViewAll);
            cardExhibitorImage = (CardView) view.findViewById(R.id.cardExhibitorImage);
            tvHeading = (TextView) view.findViewById(R.id.tvHeading);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvDesignation = (TextView) view.findViewById(R.id.tvDesignation);
            tvCompany = (TextView) view.findViewById(R.id.tvCompany);
            tvName = (TextView) view.findViewById(R.id.tvName);
            relFavourite = (RelativeLayout) view.findViewById(R.id.relFavourite);
            ivImage = (CircularImageView) view.findViewById(R.id.ivImage);
            ivBookmark = (ImageView) view.findViewById(R.id.ivBookmark);
            ivExhibitorImage = (ImageView) view.findViewById(R.id.ivExhibitorImage);
            tvAgendaChar = (TextView) view.findViewById(R.id.tvAgendaChar);
            // The progress bar field is bound from the R.id.progressBar id.
            progressBarSpearkerList = (ProgressBar) view.findViewById(R.id.progressBar);
            dividerLine= (View) view.findViewById(R.id.dividerLine);
        }

    }

    /**
     * Recolours the view's existing background object in place instead of replacing it, so the
     * background's shape and corners stay. Only shape, gradient and plain colour drawables are
     * handled; any other background, including none, is left unchanged.
     */
    public void changeViewBGColor(Context c, View view, int color) {
        Drawable background = view.getBackground();
        if (background instanceof ShapeDrawable) {
            // cast to 'ShapeDrawable'
            ShapeDrawable shapeDrawable = (ShapeDrawable) background;
            shapeDrawable.getPaint().setColor(color);
        } else if (background instanceof GradientDrawable) {
            // cast to 'GradientDrawable'
            GradientDrawable gradientDrawable = (GradientDrawable) background;
            gradientDrawable.setColor(color);
        } else if (background instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) background;
            colorDrawable.setColor(color);
        }
    }

    /**
     * Puts the icon back to match the selected flag, which no path in this file changes before the
     * callback runs. It then reports failure with the opposite of the requested value: a request
     * for "YES" reports "NO", and a request for "NO" reports "YES".
     */
    private void restoreBookmarkOnFailure(ImageView ivBookmark, BodyParameterClass bodyParameterClass, ApiCallBack apiCallBack) {
        ivBookmark.setImageResource(ivBookmark.isSelected() ? R.drawable.close_grey_circle : R.drawable.bookmark_hollow);
        apiCallBack.successOrFailureOnBookMark(false, bodyParameterClass.bookmark.equalsIgnoreCase("YES") ? "NO" : "YES");
    }

    /**
     * Turns the icon's selected flag into the request: selected means remove ("NO"), unselected
     * means add ("YES"). A removal waits for the dialog's confirm button; an add runs at once. The
     * icon image is switched before the request returns, but the selected flag and list entry
     * change only through apiCallBack. position and itemID are only passed on to the update
     * listeners. With no connection, nothing happens.
     */
    public void makeBookMarkApiCall(final ImageView ivBookmark, final int position, final String itemID,
                                    final BodyParameterClass bodyParameterClass, final ApiCallBack apiCallBack) {
        if (InternetReachability.hasConnection(context)) {
            if (ivBookmark.isSelected()) {
                bodyParameterClass.bookmark = "NO";
            } else {
                bodyParameterClass.bookmark = "YES";
            }
            // Only removals ask for confirmation. The dialog title, message and button labels come
            // from string resources.
            if (bodyParameterClass.bookmark.equalsIgnoreCase("NO")) {
                generalHelper.openAlertDialog(activity, context, context.getResources().getString(R.string.remove_bookmark_title),
                        context.getResources().getString(R.string.remove_bookmark_msg),
                        context.getResources().getString(R.string.remove),
                        context.getResources().getString(R.string.cancel), new DailogCallBack() {
                            @Override
                            public void onPositiveClick() {
                                // The request value is worked out again from the selected flag
                                // when the user confirms, and the icon switches to the new state
                                // before the network call.
                                if (ivBookmark.isSelected()) {
                                    bodyParameterClass.bookmark = "NO";
                                    ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                } else {
                                    bodyParameterClass.bookmark = "YES";
                                    ivBookmark.setImageResource(R.drawable.close_grey_circle);
                                }
                                // Agenda bookmarks go to addOrCancelBookMarkCallAgenda; every
                                // other user type goes to addOrCancelBookMarkCall. Both receive
                                // the same body and the same response handling.
                                if (!bodyParameterClass.user_type.equalsIgnoreCase("AGENDA")) {
                                    // initializeBookmarkHashMap runs before every bookmark
                                    // request, on both endpoints.
                                    allApiCalls.initializeBookmarkHashMap();
                                    allApiCalls.addOrCancelBookMarkCall(activity, bodyParameterClass, new ApiCallResponse() {
                                        @Override
                                        public void onSuccess(MainResponse response) {
                                            // Only status 200 counts as success. A non-empty
                                            // message is shown as a toast, the server's isFav is
                                            // passed to the callback, and any registered listeners
                                            // are told. If the body lacks data or isFav, the
                                            // callback is not called, so the entry and selected
                                            // flag keep their old values while the icon already
                                            // shows the new state.
                                            if (response != null) {
                                                if (response.getStatus() == 200) {
                                                    if (response.getMessage() != null && !response.getMessage().equals("")) {
                                                        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                                                        ViewGroup parentViewGroup = ((ViewGroup) viewGroup.getChildAt(0));
                                                        generalHelper.showToastMessage(parentViewGroup, response.getMessage());
                                                    }
                                                    if (response.getData() != null && response.getData().getIsFav() != null) {
                                                        apiCallBack.successOrFailureOnBookMark(true, response.getData().getIsFav());
                                                    }
                                                    if (FavouriteListFragment.updateBookmarkMessage != null) {
                                                        // The listeners receive the user type, the constant
                                                        // Utility.BOOKMARK_SPEAKER for every kind, the
                                                        // adapter position, the item id and the value that
                                                        // was requested, not the one the server returned.
                                                        FavouriteListFragment.updateBookmarkMessage.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, position, "" + itemID, bodyParameterClass.bookmark);
                                                    }
                                                    // The listing activity's static listener is notified
                                                    // the same way when it is set. Each listener is
                                                    // checked for null on its own, so either can be
                                                    // absent.
                                                    if (FavouriteListingActivity.updateBookmarkMessage != null) {
                                                        FavouriteListingActivity.updateBookmarkMessage.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, position, "" + itemID, bodyParameterClass.bookmark);
                                                    }
                                                    generalHelper.printLog("Bookmark_response", response.getMessage());
                                                } else {
                                                    // A non-200 status goes to statusCodeResponse, then
                                                    // the icon is restored and the caller is told of the
                                                    // failure.
                                                    generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                                                    restoreBookmarkOnFailure(ivBookmark, bodyParameterClass, apiCallBack);
                                                }

                                            } else {
                                                // A null response is treated like a failed status:
                                                // the icon is restored and the caller gets the
                                                // pre-tap state.
                                                restoreBookmarkOnFailure(ivBookmark, bodyParameterClass, apiCallBack);
                                            }
                                        }

                                        @Override
                                        public void onError(String errorMsg) {
                                            generalHelper.printLog("Bookmark_response_err", "" + errorMsg);
                                            ivBookmark.setImageResource(ivBookmark.isSelected() ? R.drawable.close_grey_circle : R.drawable.bookmark_hollow);
                                            if (bodyParameterClass.bookmark.equalsIgnoreCase("YES")) {
                                                apiCallBack.successOrFailureOnBookMark(false, "NO");
                                            } else {
                                                apiCallBack.successOrFailureOnBookMark(false, "YES");
                                            }

                                        }
                                    });
                                } else {
                                    allApiCalls.initializeBookmarkHashMap();
                                    // Agenda removals after confirmation. The handling matches the
                                    // general endpoint above, including the same listener constant
                                    // and reverted values.
                                    allApiCalls.addOrCancelBookMarkCallAgenda(activity, bodyParameterClass, new ApiCallResponse() {
                                        @Override
                                        public void onSuccess(MainResponse response) {
                                            if (response != null) {
                                                // 200 with data reports the server's isFav; any
                                                // other status goes to statusCodeResponse first and
                                                // then restores the pre-tap state.
                                                if (response.getStatus() == 200) {
                                                    if (response.getMessage() != null && !response.getMessage().equals("")) {
                                                        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                                                        ViewGroup parentViewGroup = ((ViewGroup) viewGroup.getChildAt(0));
                                                        generalHelper.showToastMessage(parentViewGroup, response.getMessage());
                                                    }
                                                    if (response.getData() != null && response.getData().getIsFav() != null) {
                                                        apiCallBack.successOrFailureOnBookMark(true, response.getData().getIsFav());
                                                    }
                                                    if (FavouriteListFragment.updateBookmarkMessage != null) {
                                                        FavouriteListFragment.updateBookmarkMessage.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, position, "" + itemID, bodyParameterClass.bookmark);
                                                    }
                                                    if (FavouriteListingActivity.updateBookmarkMessage != null) {
                                                        FavouriteListingActivity.updateBookmarkMessage.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, position, "" + itemID, bodyParameterClass.bookmark);
                                                    }
                                                    generalHelper.printLog("Bookmark_response", response.getMessage());
                                                } else {
                                                    generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                                                    restoreBookmarkOnFailure(ivBookmark, bodyParameterClass, apiCallBack);
                                                }

                                            } else {
                                                // With no response body, the icon is reverted and
                                                // the callback reports the pre-tap state.
                                                restoreBookmarkOnFailure(ivBookmark, bodyParameterClass, apiCallBack);
                                            }
                                        }

                                        @Override
                                        public void onError(String errorMsg) {
                                            // Network error on the agenda endpoint: the icon
                                            // follows the selected flag again, and the callback
                                            // gets the reverted value.
                                            generalHelper.printLog("Bookmark_response_err", "" + errorMsg);
                                            ivBookmark.setImageResource(ivBookmark.isSelected() ? R.drawable.close_grey_circle : R.drawable.bookmark_hollow);
                                            if (bodyParameterClass.bookmark.equalsIgnoreCase("YES")) {
                                                apiCallBack.successOrFailureOnBookMark(false, "NO");
                                            } else {
                                                apiCallBack.successOrFailureOnBookMark(false, "YES");
                                            }
                                        }
                                    });
                                }
                            }

                            // Cancelling sends no request and leaves the icon alone, because it
                            // was never switched. Since this dialog only opens for a "NO" request,
                            // the callback always receives false with "YES", and the caller's
                            // failure branch puts isFav back to "YES".
                            @Override
                            public void onNegativeClick() {
                                if (bodyParameterClass.bookmark.equalsIgnoreCase("YES")) {
                                    apiCallBack.successOrFailureOnBookMark(false, "NO");
                                } else {
                                    apiCallBack.successOrFailureOnBookMark(false, "YES");
                                }
                            }
                        });
            } else {
                // Add path, reached only when the icon was not selected. The value worked out here
                // is "YES", and the close icon shows at once, before the server answers.
                if (ivBookmark.isSelected()) {
                    bodyParameterClass.bookmark = "NO";
                    ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                } else {
                    bodyParameterClass.bookmark = "YES";
                    ivBookmark.setImageResource(R.drawable.close_grey_circle);

                }
                // The same endpoint choice as in the confirmation branch: "AGENDA" uses the agenda
                // call, and every other type uses the general one.
                if (!bodyParameterClass.user_type.equalsIgnoreCase("AGENDA")) {
                    allApiCalls.initializeBookmarkHashMap();
                    allApiCalls.addOrCancelBookMarkCall(activity, bodyParameterClass, new ApiCallResponse() {
                        @Override
                        public void onSuccess(MainResponse response) {
                            // Success handling for an add: toast, callback with the server's isFav
                            // when present, then both optional listeners with the requested "YES".
                            if (response != null) {
                                if (response.getStatus() == 200) {
                                    if (response.getMessage() != null && !response.getMessage().equals("")) {
                                        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                                        ViewGroup parentViewGroup = ((ViewGroup) viewGroup.getChildAt(0));
                                        generalHelper.showToastMessage(parentViewGroup, response.getMessage());
                                    }
                                    if (response.getData() != null && response.getData().getIsFav() != null) {
                                        apiCallBack.successOrFailureOnBookMark(true, response.getData().getIsFav());
                                    }
                                    // The fragment's static listener is told about the change when
                                    // one is registered, so a list shown elsewhere can update the
                                    // same item.
                                    if (FavouriteListFragment.updateBookmarkMessage != null) {
                                        FavouriteListFragment.updateBookmarkMessage.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, position, "" + itemID, bodyParameterClass.bookmark);
                                    }
                                    if (FavouriteListingActivity.updateBookmarkMessage != null) {
                                        FavouriteListingActivity.updateBookmarkMessage.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, position, "" + itemID, bodyParameterClass.bookmark);
                                    }
                                    generalHelper.printLog("Bookmark_response", response.getMessage());
                                } else {
                                    // A non-200 status is passed to statusCodeResponse, and then
                                    // the icon and the caller's state are rolled back.
                                    generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                                    restoreBookmarkOnFailure(ivBookmark, bodyParameterClass, apiCallBack);
                                }

                            } else {
                                restoreBookmarkOnFailure(ivBookmark, bodyParameterClass, apiCallBack);
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            // Failure on the general add endpoint: the icon returns to the hollow
                            // drawable, since the selected flag is still false, and the callback
                            // gets "NO".
                            generalHelper.printLog("Bookmark_response_err", "" + errorMsg);
                            ivBookmark.setImageResource(ivBookmark.isSelected() ? R.drawable.close_grey_circle : R.drawable.bookmark_hollow);
                            if (bodyParameterClass.bookmark.equalsIgnoreCase("YES")) {
                                apiCallBack.successOrFailureOnBookMark(false, "NO");
                            } else {
                                apiCallBack.successOrFailureOnBookMark(false, "YES");
                            }

                        }
                    });
                } else {
                    allApiCalls.initializeBookmarkHashMap();
                    // Agenda adds follow the same flow as other adds, but through the agenda
                    // endpoint with agenda_id set in the body.
                    allApiCalls.addOrCancelBookMarkCallAgenda(activity, bodyParameterClass, new ApiCallResponse() {
                        @Override
                        public void onSuccess(MainResponse response) {
                            if (response != null) {
                                if (response.getStatus() == 200) {
                                    if (response.getMessage() != null && !response.getMessage().equals("")) {
                                        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                                        ViewGroup parentViewGroup = ((ViewGroup) viewGroup.getChildAt(0));
                                        generalHelper.showToastMessage(parentViewGroup, response.getMessage());
                                    }
                                    // On success the callback gets the server's isFav, which sets
                                    // the selected flag and the list entry for the agenda row.
                                    if (response.getData() != null && response.getData().getIsFav() != null) {
                                        apiCallBack.successOrFailureOnBookMark(true, response.getData().getIsFav());
                                    }
                                    // Both listeners get user type "AGENDA" with the same
                                    // BOOKMARK_SPEAKER constant used for every other kind.
                                    if (FavouriteListFragment.updateBookmarkMessage != null) {
                                        FavouriteListFragment.updateBookmarkMessage.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, position, "" + itemID, bodyParameterClass.bookmark);
                                    }
                                    if (FavouriteListingActivity.updateBookmarkMessage != null) {
                                        FavouriteListingActivity.updateBookmarkMessage.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, position, "" + itemID, bodyParameterClass.bookmark);
                                    }
                                    generalHelper.printLog("Bookmark_response", response.getMessage());
                                } else {
                                    generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                                    restoreBookmarkOnFailure(ivBookmark, bodyParameterClass, apiCallBack);
                                }

                            } else {
                                // A null agenda response is handled like a failed status: the icon
                                // is restored and the pre-tap state is reported.
                                restoreBookmarkOnFailure(ivBookmark, bodyParameterClass, apiCallBack);
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            // A network error on the agenda add reverts the icon to hollow and
                            // reports "NO", the state from before the tap.
                            generalHelper.printLog("Bookmark_response_err", "" + errorMsg);
                            ivBookmark.setImageResource(ivBookmark.isSelected() ? R.drawable.close_grey_circle : R.drawable.bookmark_hollow);
                            if (bodyParameterClass.bookmark.equalsIgnoreCase("YES")) {
                                apiCallBack.successOrFailureOnBookMark(false, "NO");
                            } else {
                                apiCallBack.successOrFailureOnBookMark(false, "YES");
                            }
                        }
                    });
                }
            }
        }
    }

}
