/*
 * Binds one of five lists of event entries (attendees, speakers, exhibitors, sponsors or agenda
 * items) to a RecyclerView of location rows. The key given at construction decides which list is
 * counted, bound and opened. getItemCount and onBindViewHolder both switch on that same key, so
 * the row count and the bound rows come from the same list. Each bound row gets a click listener
 * that starts the matching profile or schedule screen, passing the entry and its position as
 * extras. makeBookMarkApiCall is separate from binding: it sends an add-or-cancel bookmark request
 * and reports the outcome through the caller's ApiCallBack.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torritra.R;
import com.torritra.activity.AttendeeProfileActivity;
import com.torritra.activity.ScheduleInfoActivity;
import com.torritra.activity.SpeakerProfileActivity;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.interfaces.ApiCallBack;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Agenda;
import com.torritra.reponsemodels.Attendee;
import com.torritra.reponsemodels.Exhibitor;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.Speaker;
import com.torritra.reponsemodels.Sponsor;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One row layout serves every key. The branches in onBindViewHolder show or hide parts of that
 * layout (time line, agenda badge, exhibitor card, round image) instead of using separate view
 * types per entry kind.
 */
public class InteractiveMapLocationAdatepterInner extends RecyclerView.Adapter<InteractiveMapLocationAdatepterInner.MyViewHolder> {
    /**
     * The only view type. getItemViewType returns it for every position, so onCreateViewHolder
     * always takes its inflating branch and onBindViewHolder always enters its single case.
     */
    private static final int ITEM = 1;
    public boolean isLoadingAdded = false;
    /**
     * Selects the active list and is matched case-insensitively against attendee, speaker,
     * exhibitor, sponsor and agenda. Any other value, or null, makes getItemCount return 0, so no
     * rows are created.
     */
    private String key = "";
    /**
     * The constructor replaces these empty lists with the caller's lists, which may be null. A
     * null list is counted as zero rows, so onBindViewHolder is never asked to read from it.
     */
    private List<Attendee> attendeeList = new ArrayList<>();
    private List<Speaker> speakerList = new ArrayList<>();
    private List<Exhibitor> exhibitorList = new ArrayList<>();
    private List<Sponsor> sponsorList = new ArrayList<>();
    private List<Agenda> agendaList = new ArrayList<>();
    /**
     * Supplies the fonts, stored preferences (organizer id, event colour), logging, first-letter
     * images, toasts and status-code handling used below.
     */
    private GeneralHelper generalHelper;
    private Context context;
    private Activity activity;
    private Typeface typefaceRegular, typefaceMedium;
    private AllApiCalls allApiCalls;
    private ColorStateList colorStateList;
    private int checkBoxSelectedCount = 0;

    /**
     * Keeps the given list references rather than copies, so whatever the caller later does to
     * those lists is what the next count or bind reads. The key is logged with a trailing space,
     * so a null key logs as the text null.
     */
    public InteractiveMapLocationAdatepterInner(Activity activity, Context context, String key,
                                                List<Attendee> attendeeList, List<Speaker> speakerList,
                                                List<Exhibitor> exhibitorList, List<Sponsor> sponsorList,
                                                List<Agenda> agendaList) {
        this.activity = activity;
        this.context = context;
        generalHelper = new GeneralHelper(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
        // Obtained through the singleInstance factory and used only by makeBookMarkApiCall.
        allApiCalls = AllApiCalls.singleInstance(context);
        this.attendeeList = attendeeList;
        this.speakerList = speakerList;
        this.exhibitorList = exhibitorList;
        this.sponsorList = sponsorList;
        this.agendaList = agendaList;
        this.key = key;
        generalHelper.printLog("Key", key + " ");
    }

    /**
     * Inflates the shared row layout without attaching it to the parent, because RecyclerView
     * attaches rows itself. The holder looks up its child views once here, so later binds reuse
     * them. Any view type other than ITEM would return null, but getItemViewType never produces
     * one.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = null;
        if (viewType == ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_map_location_item, parent, false);
            viewHolder = new MyViewHolder(v, viewType);
        }
        return viewHolder;
    }

    /**
     * Each key fills in its own views: the section heading above the first row, then the entry's
     * name, its second line and its image; the click handler opens the entry.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The whole body runs only under a non-null key. With a null key, getItemCount is 0 and
        // this method is not reached.
        switch (getItemViewType(position)) {
            case ITEM:
                if (this.key != null) {
                    // Exhibitor rows show the rectangular card image and the speaker area, and
                    // hide the time line and the agenda day badge.
                    if (key.equalsIgnoreCase("exhibitor")) {
                        holder.tvTime.setVisibility(View.GONE);
                        holder.linAgendaImage.setVisibility(View.GONE);
                        holder.cardExhibitorImage.setVisibility(View.VISIBLE);
                        holder.linSpeakerImage.setVisibility(View.VISIBLE);
                        // The heading text is set on every row, but only position 0 makes it
                        // visible. The heading therefore appears once, above the first entry. Each
                        // key's branch repeats this pattern.
                        holder.tvHeading.setText("EXHIBITOR");
                        if (exhibitorList != null) {
                            if (position == 0) {
                                holder.tvHeading.setVisibility(View.VISIBLE);
                            } else {
                                holder.tvHeading.setVisibility(View.GONE);
                            }
                            // position is always in range here, because getItemCount returned this
                            // same list's size for the same key.
                            Exhibitor exhibitor = exhibitorList.get(position);
                            if (exhibitor != null) {
                                String name = "", imgUrl = "";
                                if (exhibitor.getName() != null) {
                                    name += exhibitor.getName();
                                }
                                if (!name.equalsIgnoreCase("")) {
                                    holder.tvName.setVisibility(View.VISIBLE);
                                    holder.tvName.setText(name);
                                } else {
                                    holder.tvName.setVisibility(View.GONE);
                                }
                                // The path is built from the media base, the entry kind, the
                                // organizer id from preferences, the segment 150 and the file
                                // name. For example, file a.png with organizer id 7 gives
                                // MEDIA_URL + exhibitor/7/150/a.png.
                                if (exhibitor.getProfileImg() != null && !exhibitor.getProfileImg().equals("")) {
                                    imgUrl = ServerSettings.MEDIA_URL + "exhibitor/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID)
                                            + "/150/" + exhibitor.getProfileImg();
                                }

                                // Exhibitors reuse the designation line for their stall. For
                                // example, stall A12 shows as Stall No: A12. With no stall, the
                                // line is hidden.
                                if (exhibitor.getStallNo() != null && !exhibitor.getStallNo().isEmpty()) {
                                    holder.tvDesignation.setVisibility(View.VISIBLE);
                                    holder.tvDesignation.setText("Stall No: " + exhibitor.getStallNo());
                                } else {
                                    holder.tvDesignation.setVisibility(View.GONE);
                                }

                                // The same placeholder drawable is shown while the image loads and
                                // again if the load fails.
                                if (!imgUrl.isEmpty()) {
                                    RequestOptions requestOptions = new RequestOptions();
                                    requestOptions.placeholder(R.drawable.exhibitor_placeholder);
                                    requestOptions.error(R.drawable.exhibitor_placeholder);

                                    Glide.with(context).asBitmap()
                                            .load(imgUrl)
                                            .apply(requestOptions)
                                            .into(holder.ivExhibitorImage);
                                } else {
                                    // Clearing first cancels any Glide request still pending for
                                    // this recycled ImageView. Without it, an image requested for
                                    // an earlier row could arrive later and replace the
                                    // placeholder set on the next line.
                                    Glide.with(context).clear(holder.ivExhibitorImage);
                                    holder.ivExhibitorImage.setImageResource(R.drawable.exhibitor_placeholder);
                                }
                            } else {
                                holder.relFavourite.setVisibility(View.GONE);
                            }
                        } else {
                            holder.tvHeading.setVisibility(View.GONE);
                            holder.relFavourite.setVisibility(View.GONE);
                        }
                    } else if (this.key.equalsIgnoreCase("agenda")) {
                        holder.tvTime.setVisibility(View.VISIBLE);
                        holder.linAgendaImage.setVisibility(View.VISIBLE);
                        holder.cardExhibitorImage.setVisibility(View.GONE);
                        holder.linSpeakerImage.setVisibility(View.VISIBLE);
                        holder.tvHeading.setText("AGENDA");

                        if (agendaList != null) {
                            if (position == 0) {
                                holder.tvHeading.setVisibility(View.VISIBLE);
                                holder.relFavourite.setVisibility(View.VISIBLE);
                            } else {
                                holder.tvHeading.setVisibility(View.GONE);
                                holder.relFavourite.setVisibility(View.VISIBLE);
                            }
                            Agenda agenda = agendaList.get(position);
                            if (agenda != null) {
                                String name = "", dayOfMonth = "";
                                if (agenda.getName() != null) {
                                    name += agenda.getName();
                                }
                                if (!name.equalsIgnoreCase("")) {
                                    holder.tvName.setVisibility(View.VISIBLE);
                                    holder.tvName.setText(name);
                                } else {
                                    holder.tvName.setVisibility(View.GONE);
                                }
                                // The pattern treats T and Z as literal text, so the parse uses
                                // the formatter's default time zone. The string must match the
                                // pattern, including milliseconds, or parse throws.
                                if (agenda.getAgendaDate() != null && !agenda.getAgendaDate().equalsIgnoreCase("")) {
                                    try {
                                        // day of month shown in the agenda badge
                                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                                        Date date = formatter.parse(agenda.getAgendaDate());
                                        // DateFormat.format returns a CharSequence. With the dd
                                        // pattern it is the two-digit day, for example 07 for the
                                        // seventh of a month.
                                        dayOfMonth = (String) android.text.format.DateFormat.format("dd", date);
                                        holder.tvAgendaChar.setText(dayOfMonth);
                                        holder.tvAgendaChar.setVisibility(View.VISIBLE);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                        holder.tvAgendaChar.setText("");
                                    }
                                } else {
                                    holder.tvAgendaChar.setVisibility(View.GONE);
                                }

                                // Each bound is converted by getTimeFromMillis only when its
                                // millisecond string is present. An empty result below therefore
                                // means that bound was missing.
                                String startTime = "", endTime = "";
                                if (agendaList.get(position).getStartTimeMilli() != null && !agendaList.get(position).getStartTimeMilli().isEmpty()) {
                                    startTime = generalHelper.getTimeFromMillis(agendaList.get(position).getStartTimeMilli());
                                }
                                if (agendaList.get(position).getEndTimeMilli() != null && !agendaList.get(position).getEndTimeMilli().isEmpty()) {
                                    endTime = generalHelper.getTimeFromMillis(agendaList.get(position).getEndTimeMilli());
                                }
                                generalHelper.printLog("Time", startTime + " - " + endTime);

                                // With both bounds the line reads start - end. With only one, it
                                // shows that time alone with no dash. With neither, the line is
                                // hidden. For example, a start time with no end shows just the
                                // start.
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

                                // The badge background takes the event colour stored in
                                // preferences. Color.parseColor throws IllegalArgumentException
                                // for a string it cannot read as a colour, such as one not
                                // starting with # or naming a known colour.
                                changeViewBGColor(context, holder.tvAgendaChar,
                                        Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                            } else {
                                holder.relFavourite.setVisibility(View.GONE);
                            }
                        } else {
                            holder.tvHeading.setVisibility(View.GONE);
                            holder.relFavourite.setVisibility(View.GONE);
                        }
                    } else if (this.key.equalsIgnoreCase("attendee")) {
                        holder.tvTime.setVisibility(View.GONE);
                        holder.linAgendaImage.setVisibility(View.GONE);
                        holder.cardExhibitorImage.setVisibility(View.GONE);
                        holder.ivImage.setVisibility(View.VISIBLE);
                        holder.linSpeakerImage.setVisibility(View.VISIBLE);
                        holder.tvHeading.setText("ATTENDEE");
                        if (attendeeList != null) {
                            if (position == 0) {
                                holder.tvHeading.setVisibility(View.VISIBLE);
                            } else {
                                holder.tvHeading.setVisibility(View.GONE);
                            }
                            Attendee attendee = attendeeList.get(position);
                            if (attendee != null) {
                                String name = "", imgUrl = "";
                                // The name is the first name, then a space and the last name. For
                                // example, Ann and Lee give Ann Lee, and the image fallback below
                                // uses the letter A.
                                if (attendee.getFirstName() != null) {
                                    name += attendee.getFirstName();
                                }
                                if (attendee.getLastName() != null) {
                                    name += " " + attendee.getLastName();
                                }
                                if (!name.equalsIgnoreCase("")) {
                                    holder.tvName.setVisibility(View.VISIBLE);
                                    holder.tvName.setText(name);
                                } else {
                                    holder.tvName.setVisibility(View.GONE);
                                }
                                if (attendee.getDesignation() != null && !attendee.getDesignation().isEmpty()) {
                                    holder.tvDesignation.setVisibility(View.VISIBLE);
                                    holder.tvDesignation.setText(attendee.getDesignation());
                                } else {
                                    holder.tvDesignation.setVisibility(View.GONE);
                                }
                                if (attendee.getOrganisationName() != null && !attendee.getOrganisationName().isEmpty()) {
                                    holder.tvCompany.setVisibility(View.VISIBLE);
                                    holder.tvCompany.setText(attendee.getOrganisationName());
                                } else {
                                    holder.tvCompany.setVisibility(View.GONE);
                                }
                                // Without a photo the row shows the image of the name's first
                                // letter, or the default one.
                                if (attendee.getProfilePictures() != null && attendee.getProfilePictures().getThumb() != null && !attendee.getProfilePictures().getThumb().isEmpty()) {
                                    // Uploaded attendee photos use the thumb file under the
                                    // profile/thumb/ path. The click handler later passes the
                                    // full-size file from profile/ instead.
                                    imgUrl = ServerSettings.MEDIA_URL + "profile/thumb/" + attendee.getProfilePictures().getThumb();
                                } else {
                                    // The helper receives the upper-cased first character, or an
                                    // empty string when the name is empty, plus the result of
                                    // checkForFirstLetter on that character. An empty name passes
                                    // false without calling checkForFirstLetter, because && stops
                                    // at the first false operand.
                                    imgUrl = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, name.isEmpty() ? "" : ("" + name.charAt(0)).toUpperCase(),
                                            !name.isEmpty() && generalHelper.checkForFirstLetter("" + name.charAt(0)));
                                }
                                Glide.with(context).asBitmap().load(imgUrl).into(holder.ivImage);
                            } else {
                                holder.relFavourite.setVisibility(View.GONE);
                            }
                        } else {
                            holder.tvHeading.setVisibility(View.GONE);
                            holder.relFavourite.setVisibility(View.GONE);
                        }
                    } else if (this.key.equalsIgnoreCase("speaker")) {
                        holder.tvTime.setVisibility(View.GONE);
                        holder.linAgendaImage.setVisibility(View.GONE);
                        holder.cardExhibitorImage.setVisibility(View.GONE);
                        holder.ivImage.setVisibility(View.VISIBLE);
                        holder.linSpeakerImage.setVisibility(View.VISIBLE);
                        holder.tvHeading.setText("SPEAKER");
                        if (speakerList != null) {
                            if (position == 0) {
                                holder.tvHeading.setVisibility(View.VISIBLE);
                            } else {
                                holder.tvHeading.setVisibility(View.GONE);
                            }
                            Speaker speaker = speakerList.get(position);
                            if (speaker != null) {
                                String name = "", imgUrl = "";
                                if (speaker.getName() != null) {
                                    name += speaker.getName();
                                }
                                if (!name.equalsIgnoreCase("")) {
                                    holder.tvName.setVisibility(View.VISIBLE);
                                    holder.tvName.setText(name);
                                } else {
                                    holder.tvName.setVisibility(View.GONE);
                                }
                                if (speaker.getShortDescription() != null && !speaker.getShortDescription().isEmpty()) {
                                    holder.tvDesignation.setVisibility(View.VISIBLE);
                                    holder.tvDesignation.setText(speaker.getShortDescription());
                                } else {
                                    holder.tvDesignation.setVisibility(View.GONE);
                                }
                                if (speaker.getProfileImg() != null && !speaker.getProfileImg().isEmpty()) {
                                    imgUrl = ServerSettings.MEDIA_URL + "speaker/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID)
                                            + "/150/" + speaker.getProfileImg();
                                } else {
                                    imgUrl = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, name.isEmpty() ? "" : ("" + name.charAt(0)).toUpperCase(),
                                            !name.isEmpty() && generalHelper.checkForFirstLetter("" + name.charAt(0)));
                                }
                                Glide.with(context).asBitmap().load(imgUrl).into(holder.ivImage);
                            } else {
                                holder.relFavourite.setVisibility(View.GONE);
                            }
                        } else {
                            holder.tvHeading.setVisibility(View.GONE);
                            holder.relFavourite.setVisibility(View.GONE);
                        }
                    } else if (this.key.equalsIgnoreCase("sponsor")) {
                        holder.tvTime.setVisibility(View.GONE);
                        holder.linAgendaImage.setVisibility(View.GONE);
                        holder.cardExhibitorImage.setVisibility(View.VISIBLE);
                        holder.linSpeakerImage.setVisibility(View.VISIBLE);
                        holder.tvHeading.setText("SPONSOR");
                        if (sponsorList != null) {
                            if (position == 0) {
                                holder.tvHeading.setVisibility(View.VISIBLE);
                            } else {
                                holder.tvHeading.setVisibility(View.GONE);
                            }
                            Sponsor sponsor = sponsorList.get(position);
                            if (sponsor != null) {
                                String name = "";
                                if (sponsor.getName() != null) {
                                    name += sponsor.getName();
                                }
                                if (!name.equalsIgnoreCase("")) {
                                    holder.tvName.setVisibility(View.VISIBLE);
                                    holder.tvName.setText(name);
                                } else {
                                    holder.tvName.setVisibility(View.GONE);
                                }
                                if (sponsor.getImgFileName() != null && !sponsor.getImgFileName().isEmpty()) {
                                    RequestOptions requestOptions = new RequestOptions();
                                    requestOptions.placeholder(R.drawable.exhibitor_placeholder);
                                    requestOptions.error(R.drawable.exhibitor_placeholder);

                                    Glide.with(context).asBitmap()
                                            .load(ServerSettings.MEDIA_URL + "sponsor/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID)
                                                    + "/300/" + sponsor.getImgFileName())
                                            .apply(requestOptions)
                                            .into(holder.ivExhibitorImage);
                                } else {
                                    // This is the same clear-then-placeholder step as for
                                    // exhibitors, applied to sponsors without a logo.
                                    Glide.with(context).clear(holder.ivExhibitorImage);
                                    holder.ivExhibitorImage.setImageResource(R.drawable.exhibitor_placeholder);
                                }
                            } else {
                                holder.relFavourite.setVisibility(View.GONE);
                            }
                        } else {
                            holder.tvHeading.setVisibility(View.GONE);
                            holder.relFavourite.setVisibility(View.GONE);
                        }
                    }

                    // Each bind sets a new listener, replacing the old one, and it captures this
                    // bind's position. A tap fetches the entry at that position from the list
                    // selected by key at tap time.
                    holder.relFavourite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (key.equalsIgnoreCase("attendee")) {
                                Intent intent = new Intent(context, AttendeeProfileActivity.class);
                                intent.putExtra("cameFrom", "InteractiveMapLocationAdatepterInner");
                                // With no profile pictures the image extra is empty. The
                                // name is built as "first last", so missing parts appear as
                                // "null".
                                intent.putExtra("name", attendeeList.get(position).getFirstName()
                                        + " " + attendeeList.get(position).getLastName());
                                intent.putExtra("designation", "" + attendeeList.get(position).getDesignation());
                                intent.putExtra("organisation", "" + attendeeList.get(position).getOrganisationName());
                                // getOrignal gives the full-size picture name, placed under
                                // profile/ rather than the profile/thumb/ path used for the row
                                // image.
                                intent.putExtra("profileImg", attendeeList.get(position).getProfilePictures() == null ? "" :
                                        ServerSettings.MEDIA_URL + "profile/" + attendeeList.get(position).getProfilePictures().getOrignal());
                                intent.putExtra("targetId", attendeeList.get(position).getId());
                                // The whole Attendee travels with its position. putExtra accepts
                                // it only through its Serializable or Parcelable overload, so
                                // Attendee must implement one of them.
                                intent.putExtra("attendee", attendeeList.get(position));
                                intent.putExtra("position", position);
                                context.startActivity(intent);
                            } else if (key.equalsIgnoreCase("speaker")) {
                                // Speaker, exhibitor and sponsor taps all open
                                // SpeakerProfileActivity. The three intents differ only in
                                // cameFrom, the type extra and the name of the extra carrying the
                                // entry. FLAG_ACTIVITY_NEW_TASK lets startActivity work even when
                                // context is not an Activity.
                                Intent intent = new Intent(context, SpeakerProfileActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("cameFrom", "SpeakerListFragmentAdapter");
                                intent.putExtra("speaker", speakerList.get(position));
                                intent.putExtra("position", position);
                                intent.putExtra("type", "speaker");
                                context.startActivity(intent);
                            } else if (key.equalsIgnoreCase("exhibitor")) {
                                Intent intent = new Intent(context, SpeakerProfileActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("cameFrom", "ExhibitorsListFragmentAdapter");
                                intent.putExtra("exhibitor", exhibitorList.get(position));
                                intent.putExtra("position", position);
                                intent.putExtra("type", "exhibitor");
                                context.startActivity(intent);
                            } else if (key.equalsIgnoreCase("sponsor")) {
                                Intent intent = new Intent(context, SpeakerProfileActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("cameFrom", "SponsorListFragmentAdapter");
                                intent.putExtra("sponsor", sponsorList.get(position));
                                intent.putExtra("position", position);
                                intent.putExtra("type", "sponsor");
                                context.startActivity(intent);
                            } else if (key.equalsIgnoreCase("agenda")) {
                                // The agenda screen receives the tapped item, the whole list and
                                // its position. The Serializable cast succeeds for list types such
                                // as ArrayList and throws ClassCastException for one that is not
                                // Serializable.
                                Intent intent = new Intent(context, ScheduleInfoActivity.class);
                                intent.putExtra("agendaData", agendaList.get(position));
                                intent.putExtra("agendaListData", (Serializable) agendaList);
                                intent.putExtra("position", position);
                                intent.putExtra("cameFrom", "InteractiveMapLocationAdatepterInner");
                                context.startActivity(intent);
                            }
                        }
                    });
                }

                break;
        }
    }

    /**
     * Counts only the list named by key and treats a null list as empty. It returns 0 for a null
     * or unrecognised key, and then onBindViewHolder is never called.
     */
    @Override
    public int getItemCount() {
        if (this.key != null) {
            if (this.key.equalsIgnoreCase("attendee")) {
                return (attendeeList != null) ? attendeeList.size() : 0;
            } else if (this.key.equalsIgnoreCase("speaker")) {
                return (speakerList != null) ? speakerList.size() : 0;
            } else if (this.key.equalsIgnoreCase("exhibitor")) {
                return (exhibitorList != null) ? exhibitorList.size() : 0;
            } else if (this.key.equalsIgnoreCase("sponsor")) {
                return (sponsorList != null) ? sponsorList.size() : 0;
            } else if (this.key.equalsIgnoreCase("agenda")) {
                return (agendaList != null) ? agendaList.size() : 0;
            }
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM;
    }

    /**
     * Recolours the view's existing background drawable in place, keeping its shape and corners,
     * by handling three drawable types. A background of any other type, or no background, is left
     * unchanged.
     */
    public void changeViewBGColor(Context context, View view, int color) {
        Drawable background = view.getBackground();
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(color);
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(color);
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(color);
        }
    }

    /**
     * Sends an add-or-cancel bookmark request and passes the outcome to apiCallBack. With no
     * connection, nothing is sent and the callback is never called.
     */
    public void makeBookMarkApiCall(int position, String why, BodyParameterClass parameterClass,
                                    ApiCallBack apiCallBack) {
        if (InternetReachability.hasConnection(context)) {
            // A user_type of AGENDA, in any letter case, goes to the agenda endpoint and every
            // other type goes to the general one. Both paths reset the bookmark map before the
            // call and handle the response the same way.
            if (!parameterClass.user_type.equalsIgnoreCase("AGENDA")) {
                allApiCalls.initializeBookmarkHashMap();
                allApiCalls.addOrCancelBookMarkCall(activity, parameterClass, new ApiCallResponse() {
                    @Override
                    public void onSuccess(MainResponse response) {
                        // On status 200, a non-empty server message is shown as a toast anchored
                        // on the first child of the activity's content view. The callback gets
                        // true with the server's isFav only when the response carries it. Other
                        // statuses go to statusCodeResponse without calling the callback, and a
                        // null response does nothing.
                        if (response != null) {
                            if (response.getStatus() == 200) {
                                if (response.getMessage() != null && !response.getMessage().equals("")) {
                                    ViewGroup view = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                    generalHelper.showToastMessage(view, response.getMessage());
                                }
                                if (response.getData() != null && response.getData().getIsFav() != null) {
                                    apiCallBack.successOrFailureOnBookMark(true, response.getData().getIsFav());
                                }
                                generalHelper.printLog("Bookmark_response", response.getMessage());
                            } else {
                                generalHelper.statusCodeResponse(activity, context, response.getStatus() + "",
                                        response.getMessage() + "");
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                        generalHelper.printLog("Bookmark_response_err", message + "");
                        // When the call fails, the callback gets false together with the bookmark
                        // value that was sent in parameterClass.
                        apiCallBack.successOrFailureOnBookMark(false, parameterClass.bookmark);
                    }
                });
            } else {
                allApiCalls.initializeBookmarkHashMap();
                // This is the agenda counterpart of the call above: same toast, status handling
                // and callback rules, with only the endpoint differing.
                allApiCalls.addOrCancelBookMarkCallAgenda(activity, parameterClass, new ApiCallResponse() {
                    @Override
                    public void onSuccess(MainResponse response) {
                        if (response != null) {
                            if (response.getStatus() == 200) {
                                if (response.getMessage() != null && !response.getMessage().equals("")) {
                                    ViewGroup view = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                    generalHelper.showToastMessage(view, response.getMessage());
                                }
                                if (response.getData() != null && response.getData().getIsFav() != null) {
                                    apiCallBack.successOrFailureOnBookMark(true, response.getData().getIsFav());
                                }
                                generalHelper.printLog("Bookmark_response", response.getMessage());
                            } else {
                                generalHelper.statusCodeResponse(activity, context, response.getStatus() + "",
                                        response.getMessage() + "");
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                        generalHelper.printLog("Bookmark_response_err", message + "");
                        // This is the same failure report as on the general path: false plus the
                        // bookmark value that was sent.
                        apiCallBack.successOrFailureOnBookMark(false, parameterClass.bookmark);
                    }
                });
            }
        }
    }

    /**
     * Holds the row's child views, found once when the holder is created. onBindViewHolder only
     * shows, hides or refills them, so whatever one bind changes remains until the next bind sets
     * it again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linSpeakerImage, linAgendaImage;
        private TextView tvTime, tvDesignation, tvCompany, tvName, tvHeading, tvAgendaChar;
        private ImageView ivExhibitorImage;
        private CardView cardExhibitorImage;
        private CircularImageView ivImage;
        private RelativeLayout relFavourite;

        /**
         * Finds every child view, whatever the key, because each key's branch in onBindViewHolder
         * uses a different subset of them.
         */
        public MyViewHolder(View view, int viewType) {
            super(view);
            linSpeakerImage = view.findViewById(R.id.linSpeakerImage);
            linAgendaImage = view.findViewById(R.id.linAgendaImage);
            cardExhibitorImage = view.findViewById(R.id.cardExhibitorImage);
            tvHeading = view.findViewById(R.id.tvHeading);
            tvTime = view.findViewById(R.id.tvTime);
            tvDesignation = view.findViewById(R.id.tvDesignation);
            tvCompany = view.findViewById(R.id.tvCompany);
            tvName = view.findViewById(R.id.tvName);
            relFavourite = view.findViewById(R.id.relFavourite);
            ivImage = view.findViewById(R.id.ivImage);
            ivExhibitorImage = view.findViewById(R.id.ivExhibitorImage);
            tvAgendaChar = view.findViewById(R.id.tvAgendaChar);
        }
    }
}
