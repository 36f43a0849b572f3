/*
 * Binds a list of schedule dates to rows that each show a weekday initial above a day-of-month
 * number, and lets the user pick one. Rows whose index is below dateList's size parse their date
 * as yyyy-MM-dd text and can be clicked. The remaining rows, up to scheduleDates' size, parse it
 * as epoch milliseconds and are greyed out and disabled. Selection is kept in each model's
 * dateSelected string: a click marks only the tapped entry "YES", reports its date through the
 * listener read from ScheduleFragment at construction, and redraws all rows. The helper and
 * typefaces that binding uses are set by each view holder's constructor, so binding relies on a
 * holder having been created first.
 */
package com.torritra.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.fragment.ScheduleFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.ScheduleDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ScheduleDateAdapter extends RecyclerView.Adapter<ScheduleDateAdapter.MyViewHolder> {
    private GeneralHelper generalHelper;
    private int flag = 0;
    private Typeface typefaceRegular;
    private Typeface typefaceBold;
    private String EVENT_COLOR;

    private Context context;
    private List<String> dateList;
    private boolean clickPerformed = false;
    private UpdateSelectedDateInterface updateSelectedDateInterface;
    private List<ScheduleDate> scheduleDates;

    public ScheduleDateAdapter(Context context, List<String> dateList, List<ScheduleDate> scheduleDates) {
        this.context = context;
        this.dateList = dateList;
        this.scheduleDates = scheduleDates;
        // The listener is read once, here, from ScheduleFragment's static field; if it is null at
        // this moment, clicks still change the selection but report nothing.
        updateSelectedDateInterface = ScheduleFragment.updateSelectedDateInterface;
    }

    @Override
    public ScheduleDateAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_date_meeting_list, parent, false);
        return new ScheduleDateAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ScheduleDateAdapter.MyViewHolder holder, final int position) {
        // Every date is parsed and formatted in the time zone named by the stored TIMEZONE_NAME
        // preference, so a row shows the calendar day in that zone and not in the device's zone.
        TimeZone timeZone = TimeZone.getTimeZone(generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
        // Only dateList's size is read, never its contents, while getItemCount uses scheduleDates;
        // e.g. 5 dateList entries and 7 schedule dates give 5 selectable rows and 2 greyed rows.
        if (position < dateList.size()) {
            String formatDay = "dd";
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setTimeZone(timeZone);
            try {
                // A string not in yyyy-MM-dd form throws ParseException, which skips all text and
                // styling below, so a recycled holder keeps its earlier content.
                Date mDate = format.parse(scheduleDates.get(position).getDate());
                long timeInMilliseconds = mDate.getTime();

                System.out.println("Something with time long -- " + timeInMilliseconds);
                format = new SimpleDateFormat("E");
                format.setTimeZone(timeZone);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timeInMilliseconds);
                String date = format.format(calendar.getTime());
                System.out.println("Something with day -- " + date.trim());
                // split("") breaks the weekday abbreviation into one-character pieces; where the
                // leading empty match is dropped, piece 0 is the initial, e.g. "Mon" gives "M".
                if (date.split("")[0] != null) {
                    holder.tvSelectDateDay.setText(date.split("")[0]);
                } else {
                    holder.tvSelectDateDay.setText(date);
                }
                format = new SimpleDateFormat(formatDay);
                format.setTimeZone(timeZone);
                calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timeInMilliseconds);
                String day = format.format(calendar.getTime());
                holder.tvSelectDate.setText(day);
                System.out.println("Something with date -- " + day);

                // Colours are reset on every bind because holders are recycled and may still carry
                // a disabled row's grey or a selected row's white.
                holder.tvSelectDate.setTextColor(context.getResources().getColor(R.color.textPrimaryDark));

                holder.tvSelectDateDay.setTextColor(context.getResources().getColor(R.color.textLight));

                //  if Selected
                if (scheduleDates.get(position).getDateSelected().equalsIgnoreCase("YES")) {
                    holder.tvSelectDate.setTypeface(typefaceBold, Typeface.BOLD);
                    //  change the color accordingly
                    holder.tvSelectDate.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tvSelectDate.setBackground(context.getResources().getDrawable(R.drawable.circle));
                    GradientDrawable gradientDrawable = (GradientDrawable) holder.tvSelectDate.getBackground();
                    gradientDrawable.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                } else {
                    // Clearing the bold face and the circle here keeps a recycled, previously
                    // selected holder from showing them on an unselected date.
                    holder.tvSelectDate.setTypeface(typefaceRegular);
                    holder.tvSelectDate.setTextColor(context.getResources().getColor(R.color.textPrimaryDark));
                    holder.tvSelectDate.setBackground(null);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.linearSelectDate.setClickable(true);
            holder.linearSelectDate.setEnabled(true);
            holder.linearSelectDate.setFocusable(true);
        } else {
            String formatDay = "dd";
            SimpleDateFormat format = new SimpleDateFormat("E");
            format.setTimeZone(timeZone);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(scheduleDates.get(position).getDate()));
            String date = format.format(calendar.getTime());
            System.out.println("Something with day -- " + date.trim());
            if (date.split("")[0] != null) {
                holder.tvSelectDateDay.setText(date.split("")[0]);
            } else {
                holder.tvSelectDateDay.setText(date);
            }

            holder.tvSelectDate.setTextColor(context.getResources().getColor(R.color.textLight1));
            holder.tvSelectDateDay.setTextColor(context.getResources().getColor(R.color.textLight1));
            holder.tvSelectDate.setTypeface(typefaceRegular);
            holder.tvSelectDate.setBackground(null);

            format = new SimpleDateFormat(formatDay);
            format.setTimeZone(timeZone);
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(scheduleDates.get(position).getDate()));
            String day = format.format(calendar.getTime());
            holder.tvSelectDate.setText(day);
            System.out.println("Something with date -- " + day);

            holder.linearSelectDate.setClickable(false);
            holder.linearSelectDate.setEnabled(false);
            holder.linearSelectDate.setFocusable(false);
        }
        holder.linearSelectDate.setId(position);

        holder.linearSelectDate.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing every entry before marking the tapped one leaves exactly one
                        // "YES" in the list, and notifyDataSetChanged then rebinds all rows so the
                        // old circle is removed.
                        for (int i = 0; i < scheduleDates.size(); i++) {
                            scheduleDates.get(i).setDateSelected("NO");
                        }

                        scheduleDates.get(position).setDateSelected("YES");
                        if (updateSelectedDateInterface != null) {
                            updateSelectedDateInterface.updateDateInfo(true, scheduleDates.get(position).getDate());
                        }
                        notifyDataSetChanged();
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        return scheduleDates.size();
    }

    /**
     * The adapter calls this with updateOther set to true and the tapped entry's raw date string.
     */
    public interface UpdateSelectedDateInterface {
        void updateDateInfo(boolean updateOther, String date);
    }

    /**
     * Each new holder overwrites the adapter's shared generalHelper, typeface and EVENT_COLOR
     * fields, which onBindViewHolder then reads.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvSelectDateDay, tvSelectDate;
        LinearLayout linearSelectDate;

        public MyViewHolder(View itemView) {
            super(itemView);
            generalHelper = new GeneralHelper(itemView.getContext());
            typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
            typefaceBold = generalHelper.fontTypeFace(Utility.BOLD_FONT);
            EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
            linearSelectDate = (LinearLayout) itemView.findViewById(R.id.linearSelectDateMeeting);
            tvSelectDateDay = (TextView) itemView.findViewById(R.id.tvSelectDateDay);
            tvSelectDate = (TextView) itemView.findViewById(R.id.tvSelectDate);

            tvSelectDateDay.setTypeface(typefaceRegular);
            tvSelectDate.setTypeface(typefaceRegular);

            linearSelectDate.setBackgroundColor(ContextCompat.getColor(context, R.color.background));
        }
    }
}
