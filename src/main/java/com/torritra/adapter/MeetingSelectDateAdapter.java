/*
 * Renders schedule dates as cells showing the weekday and day of month, lets the user pick one,
 * and reports the pick to one of two activities through a static callback. Each ScheduleDate
 * carries a "YES"/"NO" selected flag that the adapter reads when drawing and rewrites on click.
 * fromDateSelected and toDateSelected give a first highlight by position until the first click
 * clears them. The view holder constructor fills the adapter's shared helper and fonts, so binding
 * relies on a holder having been created first, which RecyclerView does.
 */
package com.torritra.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.SetMeetingActivity;
import com.torritra.activity.SlotSettingsActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.ScheduleDate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MeetingSelectDateAdapter extends RecyclerView.Adapter<MeetingSelectDateAdapter.MyViewHolder> {
    /**
     * Position highlighted at first when cameFrom is "FROM"; set to -1 after any click so that
     * only the YES flag decides the highlight.
     */
    private int fromDateSelected;
    /**
     * Position highlighted at first for any cameFrom other than "FROM", including "setMeeting"; it
     * is also reset to -1 on click.
     */
    private int toDateSelected;
    private int flag = 0;
    private ArrayList<ScheduleDate> dateList;
    /**
     * Only its size is read: it marks how many leading entries of dateList can be tapped.
     */
    private List<Date> selectableDates;
    /**
     * This and the two typefaces are assigned in MyViewHolder's constructor rather than here, so
     * they stay null until the first holder is built.
     */
    private GeneralHelper generalHelper;
    private Typeface typefaceRegular, typefaceBold;
    private String EVENT_COLOR;
    /**
     * Compared case-insensitively with "FROM" to choose which first-highlight index applies, and
     * with "setMeeting" to choose which activity's callback receives clicks.
     */
    private String cameFrom;
    private Context context;

    /**
     * The lists are held by reference, so click handling writes selection flags straight into the
     * caller's ScheduleDate objects.
     */
    public MeetingSelectDateAdapter(Context context, ArrayList<ScheduleDate> dateList, int fromDateSelected, int toDateSelected, String cameFrom, List<Date> selectableDates) {
        this.context = context;
        this.dateList = dateList;
        this.fromDateSelected = fromDateSelected;
        this.toDateSelected = toDateSelected;
        this.cameFrom = cameFrom;
        this.selectableDates = selectableDates;
    }

    @Override
    public MeetingSelectDateAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_date_meeting_list, parent, false);

        return new MeetingSelectDateAdapter.MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final MeetingSelectDateAdapter.MyViewHolder holder, final int position) {
        // Positions below selectableDates.size() are selectable; the rest of dateList still renders
        // but disabled. E.g. dateList of 10 and selectableDates of 7 gives positions 7 to 9 greyed
        // out. This assumes selectableDates is never longer than dateList, or dateList.get would
        // throw.
        if (position < selectableDates.size()) {
            // "dd" gives a two-digit day, so a meeting on the 5th shows "05", and "E" gives the
            // short weekday name.
            String dateMonth = (String) DateFormat.format("dd", dateList.get(position).getDateMeeting());
            String dayOfTheWeek = (String) DateFormat.format("E", dateList.get(position).getDateMeeting());
            holder.tvSelectDateDay.setText(dayOfTheWeek);
            holder.tvSelectDate.setText(dateMonth);
            holder.linearSelectDate.setId(position);
            // setBackground needs API 16, so on older devices a selectable cell gets its text but
            // no highlight or reset styling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // A YES flag wins over the first-highlight indices; getDateSelected must not
                // return null here, or equalsIgnoreCase throws.
                if (dateList.get(position).getDateSelected().equalsIgnoreCase("YES")) {
                    holder.tvSelectDate.setTypeface(typefaceBold, Typeface.BOLD);
                    holder.tvSelectDate.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tvSelectDate.setBackground(context.getResources().getDrawable(R.drawable.circle));
                    GradientDrawable bgShape = (GradientDrawable) holder.tvSelectDate.getBackground();
                    // The circle drawable must be a GradientDrawable for this cast, and the saved
                    // event color must be a string Color.parseColor accepts, such as "#RRGGBB", or
                    // it throws.
                    bgShape.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));


                } else if (cameFrom.equalsIgnoreCase("FROM")) {
                    if (position == fromDateSelected) {
                        holder.tvSelectDate.setTypeface(typefaceBold, Typeface.BOLD);
                        holder.tvSelectDate.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tvSelectDate.setBackground(context.getResources().getDrawable(R.drawable.circle));
                        GradientDrawable bgShape = (GradientDrawable) holder.tvSelectDate.getBackground();
                        bgShape.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));


                    } else {

                        // Styling is reset explicitly because a recycled holder may still carry an
                        // earlier highlight.
                        holder.tvSelectDate.setTypeface(typefaceRegular);

                        holder.tvSelectDate.setTextColor(context.getResources().getColor(R.color.textPrimaryDark));
                        holder.tvSelectDate.setBackground(null);
                    }
                } else {
                    if (position == toDateSelected) {
                        holder.tvSelectDate.setTypeface(typefaceBold, Typeface.BOLD);
                        holder.tvSelectDate.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tvSelectDate.setBackground(context.getResources().getDrawable(R.drawable.circle));
                        GradientDrawable bgShape = (GradientDrawable) holder.tvSelectDate.getBackground();
                        bgShape.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));


                    } else {
                        holder.tvSelectDate.setTypeface(typefaceRegular);

                        holder.tvSelectDate.setTextColor(context.getResources().getColor(R.color.textPrimaryDark));
                        holder.tvSelectDate.setBackground(null);
                    }
                }
            }
            holder.linearSelectDate.setEnabled(true);
            holder.linearSelectDate.setClickable(true);

        } else {
            // Dates past the available range are shown greyed out and disabled
            String dateMonth = (String) DateFormat.format("dd", dateList.get(position).getDateMeeting());
            String dayOfTheWeek = (String) DateFormat.format("E", dateList.get(position).getDateMeeting());
            holder.tvSelectDateDay.setText(dayOfTheWeek);
            holder.tvSelectDate.setText(dateMonth);
            holder.linearSelectDate.setId(position);
            holder.tvSelectDate.setTypeface(typefaceRegular);
            holder.tvSelectDate.setTextColor(context.getResources().getColor(R.color.textLight1));
            holder.tvSelectDate.setBackground(null);
            // Disabling the row is what blocks taps here, since setOnClickListener below marks the
            // view clickable again.
            holder.linearSelectDate.setEnabled(false);
            holder.linearSelectDate.setClickable(false);
        }

        holder.linearSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing every flag before setting this one keeps at most one YES in the list.
                for (int i = 0; i < dateList.size(); i++) {
                    dateList.get(i).setDateSelected("NO");
                }

                dateList.get(position).setDateSelected("YES");
                // Clearing both indices stops the position test in binding from matching, so after
                // a click only the YES flag decides the highlight; with fromDateSelected 3,
                // tapping 5 leaves only 5 highlighted.
                fromDateSelected = -1;
                toDateSelected = -1;
                // Every row is redrawn, so the old highlight is removed as well as the new one
                // drawn.
                notifyDataSetChanged();
                // Any cameFrom other than "setMeeting", including "FROM", reports to
                // SlotSettingsActivity; each static listener is null-checked because it may not be
                // registered.
                if (cameFrom.equalsIgnoreCase("setMeeting")) {
                    if (SetMeetingActivity.updateSelectedDateInterface != null) {
                        SetMeetingActivity.updateSelectedDateInterface.updateDateInfo(true, dateList.get(position).getDateMeeting(), position, cameFrom);
                    }
                } else {
                    if (SlotSettingsActivity.updateSelectedDateInterface != null) {
                        SlotSettingsActivity.updateSelectedDateInterface.updateDateInfo(true, dateList.get(position).getDateMeeting(), position, cameFrom);
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Every date is counted, whether selectable or not.
        return dateList.size();

    }

    public interface UpdateSelectedDate {
        /**
         * This adapter always passes true for isSelected; index is the adapter position of the
         * tapped date.
         */
        void updateDateInfo(boolean isSelected, Date date, int index, String cameFrom);


    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvSelectDateDay, tvSelectDate;
        LinearLayout linearSelectDateMeeting, linearSelectDate;

        public MyViewHolder(View view) {
            super(view);
            // Each new holder rebuilds the helper and fonts and overwrites the adapter's shared
            // fields with them.
            generalHelper = new GeneralHelper(view.getContext());
            typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
            typefaceBold = generalHelper.fontTypeFace(Utility.BOLD_FONT);
            EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);


            // linearSelectDate is bound to the view with id linearSelectDateMeeting, the row whose
            // click listener, id and enabled state the adapter sets.
            linearSelectDate = (LinearLayout) view.findViewById(R.id.linearSelectDateMeeting);

            tvSelectDateDay = (TextView) view.findViewById(R.id.tvSelectDateDay);
            tvSelectDate = (TextView) view.findViewById(R.id.tvSelectDate);

            tvSelectDateDay.setTypeface(typefaceRegular);
            tvSelectDate.setTypeface(typefaceRegular);

        }


    }
}
