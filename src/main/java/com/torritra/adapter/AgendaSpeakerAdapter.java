/*
 * Binds a list of Agenda objects into RecyclerView rows, each showing a name, a location, a merged
 * date range with times, and a horizontal strip of circular speaker avatars. The static
 * isLoadingAdded flag, set by addLoadingFooter and cleared by removeLoadingFooter, makes
 * getItemViewType turn the last list position into a loader row, and onCreateViewHolder and
 * onBindViewHolder follow that type. Event color, time zone and organizer id are read from
 * GeneralHelper preferences on every bind. Tapping a row opens ScheduleInfoActivity with that
 * agenda and the whole list, and tapping an avatar opens SpeakerProfileActivity for that speaker.
 */
package com.torritra.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.activity.ScheduleInfoActivity;
import com.torritra.activity.SpeakerProfileActivity;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Agenda;

import java.io.Serializable;
import java.util.List;
import java.util.TimeZone;

public class AgendaSpeakerAdapter extends RecyclerView.Adapter<AgendaSpeakerAdapter.MyViewHolder> {
    public View relSpeaker;
    public GeneralHelper generalHelper;
    private List<Agenda> agendaList;
    private Context context;
    private Activity activity;
    private BodyParameterClass bodyParameterClass;
    private AllApiCalls allApiCalls;

    private String cameFromScreen = "";

    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * Static, so one flag is shared by every instance of this adapter, not just the one whose
     * addLoadingFooter was called.
     */
    public static boolean isLoadingAdded = false;

    /**
     * The list is kept by reference, so the caller changes rows by editing this same list and then
     * notifying the adapter.
     */
    public AgendaSpeakerAdapter(Activity activity, View view, Context context, List<Agenda> agendaList) {
        this.activity = activity;
        this.context = context;
        this.agendaList = agendaList;
        this.relSpeaker = view;

        generalHelper = new GeneralHelper(context);
        allApiCalls = AllApiCalls.singleInstance(context);
        bodyParameterClass= new BodyParameterClass(generalHelper);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // getItemViewType only returns ITEM or LOADING, so one of the two cases always assigns
        // viewHolder before it is returned.
        MyViewHolder viewHolder = null;

        View view;

        switch (viewType) {
            case ITEM:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_layout_profile_agenda, viewGroup, false);
                viewHolder = new MyViewHolder(view);
                break;

            // The loader row reuses MyViewHolder, so layout_bottom_loader must contain every view
            // id the holder constructor looks up, including both ImageViews it hides.
            case LOADING:
                view =
                        LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, viewGroup, false);
                viewHolder = new MyViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AgendaSpeakerAdapter.MyViewHolder holder, @SuppressLint("RecyclerView") int position) {


        // Any exception during binding is caught at the end, which stops binding for this row only
        // and leaves the rest of its views as they were.
        try {
            switch (getItemViewType(position)) {
                case ITEM:

                    // A null entry is skipped, and no view in the holder is changed for it.
                    if (agendaList.get(position) != null) {

                        Agenda finalAgenda = agendaList.get(position);

                        if (agendaList.get(position).getName() != null && !agendaList.get(position).getName().isEmpty()) {
                            holder.tvAgendaName.setText(agendaList.get(position).getName());
                            holder.tvAgendaName.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvAgendaName.setVisibility(View.GONE);
                        }

                        // getCompoundDrawables returns the left, top, right and bottom drawables
                        // in that order, so index 0 is the icon left of the location text, tinted
                        // with the event color.
                        Drawable[] drawableArray = holder.tvAgendaLocation.getCompoundDrawables();
                        if (drawableArray[0] != null) {
                            // Color.parseColor throws on a stored value it cannot parse, and the
                            // outer catch then ends binding for this row.
                            drawableArray[0].setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                        }

                        if (agendaList.get(position).getLocation() != null && !agendaList.get(position).getLocation().isEmpty()) {
                            holder.tvAgendaLocation.setText(agendaList.get(position).getLocation());
                            holder.tvAgendaLocation.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvAgendaLocation.setVisibility(View.GONE);
                        }

                        // TimeZone.getTimeZone falls back to GMT for an ID it does not recognize,
                        // so timeZoneId is never null.
                        String timeZoneId = TimeZone.getTimeZone(generalHelper.loadPreferences(Utility.TIMEZONE_NAME)).getID();

                        String eventDateStartTime = "";

                        if (finalAgenda.getStartTimeMilli() != null && !finalAgenda.getStartTimeMilli().isEmpty()) {
                            eventDateStartTime = generalHelper.getDateFormatFromMillisEventInfo(finalAgenda.getStartTimeMilli(), timeZoneId);
                        }

                        String eventDateEndTime = "";

                        if (finalAgenda.getEndTimeMilli() != null && !finalAgenda.getEndTimeMilli().isEmpty()) {
                            eventDateEndTime = generalHelper.getDateFormatFromMillisEventInfo(finalAgenda.getEndTimeMilli(), timeZoneId);
                        }

                        String dateOfAgenda = "";
                        // Merges the two dates so that shared parts appear once. With start parts
                        // 5, Jun, 2021 and end parts 7, Jun, 2021 the result is "5 - 7 Jun, 2021".
                        // With 30, May and 2, Jun in the same year it is "30 May - 2 Jun, 2021". A
                        // different year prints both dates in full.
                        if (!eventDateStartTime.isEmpty() && !eventDateEndTime.isEmpty()) {

                            // If either formatted string has fewer than three dash-separated
                            // parts, the index access below throws and the outer catch ends this
                            // row's binding.
                            String[] startDate = eventDateStartTime.split("-");
                            String[] endDate = eventDateEndTime.split("-");

                            // Parts are day, month, year; shared trailing parts are written only once
                            if (startDate[2].equalsIgnoreCase(endDate[2])) {
                                if (startDate[1].equalsIgnoreCase(endDate[1])) {
                                    if (startDate[0].equalsIgnoreCase(endDate[0])) {
                                        dateOfAgenda = endDate[0] + " " + endDate[1] + ", " + endDate[2];
                                    } else {
                                        dateOfAgenda = startDate[0] + " - " + endDate[0] + " " + endDate[1] + ", " + endDate[2];
                                    }
                                } else {
                                    dateOfAgenda = startDate[0] + " " + startDate[1] + " - " + endDate[0] + " " + endDate[1] + ", " + endDate[2];
                                }
                            } else {
                                dateOfAgenda = startDate[0] + " " + startDate[1] + ", " + startDate[2] + " - " + endDate[0] + " " + endDate[1] + ", " + endDate[2];
                            }
                        } else if (!eventDateStartTime.isEmpty()) {
                            String[] startDate = eventDateStartTime.split("-");
                            dateOfAgenda = startDate[0] + " " + startDate[1] + ", " + startDate[2];
                        } else if (!eventDateEndTime.isEmpty()) {
                            String[] endDate = eventDateEndTime.split("-");
                            dateOfAgenda = endDate[0] + " " + endDate[1] + ", " + endDate[2];
                        }

                        String startTime = "";
                        if (agendaList.get(position).getStartTimeMilli() != null && !agendaList.get(position).getStartTimeMilli().isEmpty()) {
                            startTime = generalHelper.getTimeFromMillis(agendaList.get(position).getStartTimeMilli());
                        }

                        String endTime = "";
                        if (agendaList.get(position).getEndTimeMilli() != null && !agendaList.get(position).getEndTimeMilli().isEmpty()) {
                            endTime = generalHelper.getTimeFromMillis(agendaList.get(position).getEndTimeMilli());
                        }

                        holder.tvAgendaTime.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));


                        generalHelper.printLog("Time", startTime + " - " + endTime);
                        // With a date D and times S and E, the text reads "D | S - E". If only one
                        // time exists it reads "D | S" or "D | E", and with no times the line is
                        // hidden even when a date was built.
                        if (!startTime.isEmpty() && !endTime.isEmpty()) {
                            holder.tvAgendaTime.setVisibility(View.VISIBLE);
                            holder.tvAgendaTime.setText(dateOfAgenda + " | " + startTime + " - " + endTime);
                        } else if (!startTime.isEmpty()) {
                            holder.tvAgendaTime.setVisibility(View.VISIBLE);
                            holder.tvAgendaTime.setText(dateOfAgenda + " | " + startTime);
                        } else if (!endTime.isEmpty()) {
                            holder.tvAgendaTime.setVisibility(View.VISIBLE);
                            holder.tvAgendaTime.setText(dateOfAgenda + " | " + endTime);
                        } else {
                            holder.tvAgendaTime.setVisibility(View.GONE);
                        }

                        generalHelper.printLog("speakers_length", (agendaList.get(position).getSpeakers() != null ? agendaList.get(position).getSpeakers().size() : 0) + "    ==");
                        // Recycled holders may still carry speaker views from an earlier item
                        holder.linearAgendaSpeaker.removeAllViews();
                        // The strip is hidden when there are no speakers. Null speaker entries
                        // inside the list are skipped and get no avatar.
                        if (agendaList.get(position).getSpeakers() != null && agendaList.get(position).getSpeakers().size() > 0) {
                            holder.horizontalScroll.setVisibility(View.VISIBLE);

                            for (int i = 0; i < agendaList.get(position).getSpeakers().size(); i++) {
                                generalHelper.printLog("speakers_length_position", i + "    ==");

                                if (agendaList.get(position).getSpeakers().get(i) != null) {
                                    generalHelper.printLog("speakers_length_addView", i + "    ==");

                                    // Each avatar is a fixed 40dp square with 4dp left and right
                                    // margins. getDimension returns pixels as a float, which is
                                    // truncated to int.
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) context.getResources().
                                            getDimension(R.dimen._40dp), (int) context.getResources().getDimension(R.dimen._40dp));
                                    params.setMargins((int) context.getResources().getDimension(R.dimen._4dp), 0,
                                            (int) context.getResources().getDimension(R.dimen._4dp), 0);
                                    CircularImageView circleImageView = new CircularImageView(context);

                                    circleImageView.setLayoutParams(params);
                                    circleImageView.setBorderWidth((int) context.getResources().getDimension(R.dimen._1dp));
                                    circleImageView.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));

                                    String profileImage = "";

                                    if (agendaList.get(position).getSpeakers().get(i).getProfileImg() != null && !agendaList.get(position).getSpeakers().get(i).getProfileImg().equals("")) {
                                        // The image URL is MEDIA_URL, then "speaker/", the stored
                                        // organizer id, "/150/", and the speaker's image file
                                        // name. It stays empty when the speaker has no image.
                                        profileImage = ServerSettings.MEDIA_URL + "speaker/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/150/" + agendaList.get(position).getSpeakers().get(i).getProfileImg();
                                    }

                                    String speakerName = "";

                                    if (agendaList.get(position).getSpeakers().get(i).getName() != null && !agendaList.get(position).getSpeakers().get(i).getName().equals("")) {
                                        speakerName = agendaList.get(position).getSpeakers().get(i).getName();
                                    }
                                    // firstLetter ends up holding a placeholder image URL, not a
                                    // letter. It is a per-letter image only when
                                    // checkForFirstLetter accepts the name's first character, and
                                    // a generic one otherwise or when the name is empty.
                                    String firstLetter = "";
                                    if (!speakerName.equals("")) {
                                        if (GeneralHelper.checkForFirstLetter("" + speakerName.charAt(0))) {
                                            firstLetter = firstLetter + speakerName.charAt(0);
                                            firstLetter = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, firstLetter.toUpperCase(), true);
                                        } else {
                                            firstLetter = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                                        }
                                    } else {
                                        firstLetter = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                                    }

                                    // When a placeholder URL exists, Glide shows it as the
                                    // thumbnail while the profile image loads. With no profile
                                    // image, the placeholder itself is loaded.
                                    if (!firstLetter.isEmpty()) {
                                        circleImageView.setVisibility(View.VISIBLE);
                                        if (!profileImage.isEmpty()) {
                                            Glide.with(context).asBitmap()
                                                    .load(profileImage).thumbnail(Glide.with(context).asBitmap().load(firstLetter))
                                                    .into(circleImageView);
                                        } else {
                                            Glide.with(context).asBitmap()
                                                    .load(firstLetter).thumbnail(Glide.with(context).asBitmap().load(firstLetter))
                                                    .into(circleImageView);
                                        }
                                    } else {
                                        if (!profileImage.isEmpty()) {
                                            circleImageView.setVisibility(View.VISIBLE);
                                            Glide.with(context).asBitmap().load(profileImage).into(circleImageView);
                                        } else if (firstLetter.isEmpty() && profileImage.isEmpty()) {
                                            // INVISIBLE, unlike GONE, keeps the avatar's 40dp slot
                                            // in the strip, so the other avatars keep their
                                            // spacing.
                                            circleImageView.setVisibility(View.INVISIBLE);
                                        }
                                    }

                                    generalHelper.printLog("profileImage111", profileImage + " ===");

                                    // The anonymous listener can only capture effectively final
                                    // locals, so the loop index is copied here.
                                    final int finalI = i;
                                    circleImageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(context, SpeakerProfileActivity.class);
                                            // NEW_TASK lets startActivity work even when the
                                            // stored context is not an Activity.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("cameFrom", "SpeakerListFragmentAdapter");
                                            // The speaker is read from agendaList when tapped,
                                            // using the captured row position and index, so it
                                            // reflects the list's contents at that moment.
                                            intent.putExtra("speaker", agendaList.get(position).getSpeakers().get(finalI));
                                            intent.putExtra("type", "speaker");
                                            intent.putExtra("position", position);
                                            context.startActivity(intent);
                                        }
                                    });

                                    holder.linearAgendaSpeaker.addView(circleImageView);
                                }
                            }
                        } else {
                            holder.horizontalScroll.setVisibility(View.GONE);
                        }

                        holder.linAgenda.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, ScheduleInfoActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("agendaData", finalAgenda);
                                // The cast works only when the list implementation is
                                // Serializable, such as ArrayList. Otherwise it throws when
                                // tapped, outside the bind-time catch.
                                intent.putExtra("agendaListData", (Serializable) agendaList);
                                intent.putExtra("position", position);
                                intent.putExtra("cameFrom", "scheduleList");
                                intent.putExtra("show_toolbar_icon", false);
                                context.startActivity(intent);
                            }
                        });
                    }
                    break;

                case LOADING:
                    break;
            }
        } catch (Exception e) {
            System.out.println("Something with exception:");
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the last position, which getItemViewType turns into the loader row
        // while isLoadingAdded is set.
        return agendaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last index becomes a loader, so with the flag set that list entry is not bound
        // as an agenda. An empty list never matches, since size minus one is -1.
        return (position == agendaList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void addLoadingFooter() {
        // Only the flag changes. Rows pick up the new view type once the adapter is notified and
        // rebinds them.
        isLoadingAdded = true;
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
    }

    public void cameFrom(String screenName) {
        this.cameFromScreen = screenName;
    }

    /**
     * Looks up the row's views once per holder. The bell and bookmark icons are hidden for every
     * row this adapter creates.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvAgendaName, tvAgendaTime, tvAgendaLocation;
        ImageView ivAgendaBookmark, ivAgendaBell;
        LinearLayout linearAgendaSpeaker, linAgenda;
        HorizontalScrollView horizontalScroll;

        public MyViewHolder(View view) {
            super(view);
            tvAgendaTime = view.findViewById(R.id.tvAgendaTime);
            tvAgendaName = view.findViewById(R.id.tvAgendaName);
            tvAgendaLocation = view.findViewById(R.id.tvAgendaLocation);
            horizontalScroll = view.findViewById(R.id.horizontalScroll);
            linAgenda = view.findViewById(R.id.linAgenda);
            linearAgendaSpeaker = view.findViewById(R.id.linearAgendaSpeaker);
            ivAgendaBell = view.findViewById(R.id.ivAgendaBell);
            ivAgendaBookmark = view.findViewById(R.id.ivAgendaBookmark);

            ivAgendaBell.setVisibility(View.GONE);
            ivAgendaBookmark.setVisibility(View.GONE);

        }
    }
}
