package com.torritra.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.MeetingSelectDateAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.BusySlot;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.ScheduleDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen for choosing a meeting date and hour slot with another user. It receives date picks back
 * from MeetingSelectDateAdapter through UpdateSelectedDate.
 */
public class SetMeetingActivity extends AppCompatActivity implements View.OnClickListener, MeetingSelectDateAdapter.UpdateSelectedDate {
    private RecyclerView recycleSelectDate;
    private GeneralHelper generalHelper;
    private TextView tvMonthInfo;
    private AllApiCalls allApiCalls;
    private LinearLayout linearEmpty;
    private TextView tvSendMeeting;
    private ScrollView scrollSetMeet;
    private TextView tvMeetingError;
    private ImageView ivMeetingIcon;
    private TextView tvMinutes0;
    private TextView tvMinutes15;
    private TextView tvMinutes30;
    private TextView tvMinutes45;
    private Button btnApply;
    private TableRow rowHour;

    private ArrayList<String> hourListArray;

    private String targetId;
    private String startDateMilli;
    private String endDataMilli;
    private ArrayList<ScheduleDate> arraydate;
    private int fromDateSelected;
    private int toDateSelected;
    private int slotDuration;
    private List<BusySlot> busySlots;

    private String startDateDay;
    private String endDateDay;
    private String allowOverBooking;
    private String autoRoomAllocation;
    private String meetingStartTimeMilliForOtherDate;
    private String meetingEndTimeMilliForOtherDate;
    private TextView[] textViewsHours;
    private TableRow[] tableRowsHours;

    /**
     * Loads the meeting settings for targetId and builds the date strip and hour header. Nothing
     * is requested and no loader is shown when there is no connection. The loader is dismissed in
     * both onSuccess and onError, so it cannot stay on screen after either outcome.
     */
    private void userMeetingAPI() {
        if (InternetReachability.hasConnection(this)) {
            final LoaderDialog loaderDialog = new LoaderDialog(this, false);
            loaderDialog.setCancelable(false);
            loaderDialog.show();
            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            bpc.target = targetId;
            allApiCalls.mainResonseApiCall(this, "user_meeting", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    if (response != null) {
                        if (response.getStatus() == 200) {
                            if (response.getData() != null) {
                                // A "YES" check is case-insensitive. Any other value, including
                                // "NO", falls to the disabled branch below. That branch swaps in
                                // the disabled icon and shows the server message, or the default
                                // string when there is none.
                                if (response.getData().getCan_meet().equalsIgnoreCase("YES")) {
                                    if (response.getData().getBusy() != null) {
                                        // A busy target gets the same empty layout as a disabled
                                        // one, but the icon and error text are left as they are.
                                        if (response.getData().getBusy().equalsIgnoreCase("YES")) {
                                            linearEmpty.setVisibility(View.VISIBLE);
                                            scrollSetMeet.setVisibility(View.GONE);
                                            btnApply.setVisibility(View.GONE);
                                            tvSendMeeting.setVisibility(View.GONE);
                                        } else {
                                            linearEmpty.setVisibility(View.GONE);
                                            btnApply.setVisibility(View.VISIBLE);
                                            tvSendMeeting.setVisibility(View.VISIBLE);
                                            scrollSetMeet.setVisibility(View.VISIBLE);
                                            if (response.getData().getStart_time_milli() != null) {
                                                startDateMilli = response.getData().getStart_time_milli();
                                                startDateDay = generalHelper.getDateFormatFromMillisForDay(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                                            }

                                            if (response.getData().getEnd_time_milli() != null) {
                                                endDataMilli = response.getData().getEnd_time_milli();
                                                endDateDay = generalHelper.getDateFormatFromMillisForDay(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                                            }

                                            System.out.println("Something with state date day -- " + startDateDay + " and end date day -- " + endDateDay);

                                            if (response.getData() != null && response.getData().getMeetingSettings() != null) {
                                                if (response.getData().getMeetingSettings().getSlotDuration() != null && !response.getData().getMeetingSettings().getSlotDuration().isEmpty()) {
                                                    // Only the first entry of the slot-duration list is
                                                    // used. If the list is null or empty, slotDuration
                                                    // keeps its previous value.
                                                    slotDuration = Integer.parseInt(response.getData().getMeetingSettings().getSlotDuration().get(0));
                                                }

                                                if (response.getData().getMeetingSettings().getAllowOverBooking() != null) {
                                                    allowOverBooking = response.getData().getMeetingSettings().getAllowOverBooking();
                                                }

                                                if (response.getData().getMeetingSettings().getAutoRoomAllocation() != null) {
                                                    autoRoomAllocation = response.getData().getMeetingSettings().getAutoRoomAllocation();
                                                }

                                                if (response.getData().getMeetingSettings().getMeetingStartTimeMilli() != null) {
                                                    meetingStartTimeMilliForOtherDate = response.getData().getMeetingSettings().getMeetingStartTimeMilli();
                                                }

                                                if (response.getData().getMeetingSettings().getMeetingEndTimeMilli() != null) {
                                                    meetingEndTimeMilliForOtherDate = response.getData().getMeetingSettings().getMeetingEndTimeMilli();
                                                }

                                            }

                                            // allowOverBooking is read here even when the response
                                            // had no meeting settings. In that case it holds
                                            // whatever value it had before this call.
                                            if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                ivMeetingIcon.setVisibility(View.VISIBLE);
                                            } else {
                                                ivMeetingIcon.setVisibility(View.GONE);
                                            }

                                            // A 15-minute slot shows all four quarter-hour labels.
                                            // Any other duration shows only :00 and :30.
                                            if (slotDuration == 15) {
                                                tvMinutes0.setVisibility(View.VISIBLE);
                                                tvMinutes15.setVisibility(View.VISIBLE);
                                                tvMinutes30.setVisibility(View.VISIBLE);
                                                tvMinutes45.setVisibility(View.VISIBLE);
                                            } else {
                                                tvMinutes0.setVisibility(View.VISIBLE);
                                                tvMinutes15.setVisibility(View.GONE);
                                                tvMinutes30.setVisibility(View.VISIBLE);
                                                tvMinutes45.setVisibility(View.GONE);
                                            }

                                            if (response.getData().getBusySlots() != null) {
                                                busySlots = response.getData().getBusySlots();
                                            }


                                            // The date list must be rebuilt before the next line.
                                            // tableRowsHours is sized from arraydate, which
                                            // updateDateLayoutPosition clears and refills.
                                            updateDateLayoutPosition("SETMEETING", startDateMilli, endDataMilli);
                                            textViewsHours = new TextView[hourListArray.size()];
                                            tableRowsHours = new TableRow[arraydate.size()];

                                            // header row with one cell per hour
                                            for (int c = 0; c < hourListArray.size(); c++) {
                                                textViewsHours[c] = new TextView(getApplicationContext());
                                                textViewsHours[c].setGravity(Gravity.CENTER);
                                                // Each hour cell is a fixed 36dp square with a 20dp
                                                // gap on its right. The dp values are converted to
                                                // pixels for the current screen density.
                                                TableRow.LayoutParams params = new TableRow.LayoutParams(generalHelper.convertDipToPixels(getApplicationContext(), 36), generalHelper.convertDipToPixels(getApplicationContext(), 36));
                                                params.setMargins(generalHelper.convertDipToPixels(getApplicationContext(), 0), 0, generalHelper.convertDipToPixels(getApplicationContext(), 20), 0);
                                                textViewsHours[c].setTextSize(16);
                                                // The loop index doubles as the view id. Ids
                                                // therefore run from 0 upward in the same order as
                                                // hourListArray.
                                                textViewsHours[c].setId(c);
                                                textViewsHours[c].setText(hourListArray.get(c));
                                                textViewsHours[c].setLayoutParams(params);
                                                // Header cells are labels only. They are disabled,
                                                // not clickable, and their click listener does
                                                // nothing.
                                                textViewsHours[c].setEnabled(false);
                                                textViewsHours[c].setClickable(false);
                                                textViewsHours[c].setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLight));
                                                textViewsHours[c].setBackground(null);
                                                textViewsHours[c].setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                    }
                                                });
                                                rowHour.addView(textViewsHours[c]);
                                            }
                                        }
                                    }
                                } else {
                                    linearEmpty.setVisibility(View.VISIBLE);
                                    scrollSetMeet.setVisibility(View.GONE);
                                    btnApply.setVisibility(View.GONE);
                                    tvSendMeeting.setVisibility(View.GONE);
                                    ivMeetingIcon.setImageDrawable(getResources().getDrawable(R.drawable.meeting_disabled));
                                    if (response.getMessage() != null) {
                                        tvMeetingError.setText(response.getMessage());
                                    } else {
                                        tvMeetingError.setText(getResources().getString(R.string.meeting_disable));
                                    }
                                }
                            }
                        } else {
                            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(null, response.getMessage());
                        }
                    }

                    // The dismiss is wrapped in a try block because the activity may already be
                    // finishing when the response arrives.
                    try {
                        if (loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(String error) {
                    try {
                        if (loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Rebuilds arraydate from the range between the two millisecond strings and hands it to a new
     * adapter. The list is cleared first, so an empty start or end string leaves it empty and the
     * adapter is not replaced.
     */
    public void updateDateLayoutPosition(String screenName, String startDateSelected, String endDateSelected) {
        arraydate.clear();
        if (!startDateSelected.isEmpty() && !endDateSelected.isEmpty()) {
            List<Date> dateList = new ArrayList<>();
            List<Date> datesFromNowOrOneBefore = new ArrayList<>();
            if (generalHelper.getBetweenDates(startDateSelected, endDateSelected) != null) {
                dateList = generalHelper.getBetweenDates(startDateSelected, endDateSelected);
            }
            for (int i = 0; i < dateList.size(); i++) {
                // A day is kept when it lies after the current time in the stored timezone, or
                // when it falls on today's calendar date. Earlier days are dropped.
                if (dateList.get(i).getTime() > generalHelper.getCurrentTimeInTimeZone() || generalHelper.getSimpleDateFormat(dateList.get(i)).equalsIgnoreCase(generalHelper.getSimpleDateFormat(new Date()))) {
                    ScheduleDate scheduleDate = new ScheduleDate();
                    // The first day of the range is offered only when the range starts before
                    // 21:00 on that day. For example, a start at 22:30 drops the first day,
                    // because no meeting time remains on it.
                    String startDateAfter9 = generalHelper.getDateFormatFromMillis(startDateSelected, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)) + " 21:00:00";
                    String startDateOrignal = generalHelper.getDateFormatFromMillisWithTime(startDateSelected, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    System.out.println("Something with startDateAfter9 - " + startDateAfter9 + " startDateOrignal - " + startDateOrignal);
                    // "kk" reads hours 1–24, matching the "21:00:00" and "08:00:00" suffixes built
                    // here.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy kk:mm:ss");
                    long startDateAfter9Long = 0;
                    long startDateOrignalLong = 0;
                    // If parsing fails, both values stay 0. Then 0 < 0 is false, so the start day
                    // is left out; the end-day check below behaves the same way.
                    try {
                        startDateAfter9Long = sdf.parse(startDateAfter9).getTime();
                        startDateOrignalLong = sdf.parse(startDateOrignal).getTime();
                        System.out.println("Something with startDateAfter9Long - " + startDateAfter9Long + " startDateOrignalLong - " + startDateOrignalLong);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The last day of the range is offered only when the range ends after 08:00 on
                    // that day. For example, an end at 06:00 drops the last day.
                    String endDateAfter9 = generalHelper.getDateFormatFromMillis(endDateSelected, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)) + " 08:00:00";
                    String endDateOrignal = generalHelper.getDateFormatFromMillisWithTime(endDateSelected, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    System.out.println("Something with endDateAfter9 - " + endDateAfter9 + " endDateOrignal  - " + endDateOrignal);

                    long endDateAfter9Long = 0;
                    long endDateOrignalLong = 0;

                    try {
                        endDateAfter9Long = sdf.parse(endDateAfter9).getTime();
                        endDateOrignalLong = sdf.parse(endDateOrignal).getTime();
                        System.out.println("Something with endDateAfter9Long - " + endDateAfter9Long + " endDateOrignalLong - " + endDateOrignalLong);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The date being checked is compared with the start date reduced to its day.
                    // Matching the start day applies the 21:00 rule, matching the end day applies
                    // the 08:00 rule, and every day in between is always kept.
                    if (dateList.get(i).equals(new Date(generalHelper.getSimpleDateFormat(new Date(Long.parseLong(startDateSelected)))))) {
                        if (startDateOrignalLong < startDateAfter9Long) {
                            // datesFromNowOrOneBefore receives only real days in the range. It
                            // never receives the padding days added below, so the adapter can tell
                            // the two apart.
                            datesFromNowOrOneBefore.add(dateList.get(i));
                            scheduleDate.setDateMeeting(dateList.get(i));
                            scheduleDate.setDateSelected("NO");
                            arraydate.add(scheduleDate);
                        }


                    } else if (dateList.get(i).equals(new Date(generalHelper.getSimpleDateFormat(new Date(Long.parseLong(endDateSelected)))))) {
                        if (endDateAfter9Long < endDateOrignalLong) {
                            datesFromNowOrOneBefore.add(dateList.get(i));
                            scheduleDate.setDateMeeting(dateList.get(i));
                            scheduleDate.setDateSelected("NO");
                            arraydate.add(scheduleDate);
                        }

                    } else {
                        datesFromNowOrOneBefore.add(dateList.get(i));
                        scheduleDate.setDateMeeting(dateList.get(i));
                        scheduleDate.setDateSelected("NO");
                        arraydate.add(scheduleDate);
                    }
                }
            }


            // pad the list so at least a full week is shown
            if (arraydate.size() > 0 && arraydate.size() < 7) {
                int additionalRow = 7 - arraydate.size();
                long dateINString = arraydate.get(arraydate.size() - 1).getDateMeeting().getTime();
                for (int i = 0; i < additionalRow; i++) {
                    dateINString = dateINString + (24 * 60 * 60 * 1000);
                    ScheduleDate scheduleDate = new ScheduleDate();
                    scheduleDate.setDateMeeting(new Date(dateINString));
                    scheduleDate.setDateSelected("NO");
                    arraydate.add(scheduleDate);
                }
            }

            if (arraydate.size() > 0 && !arraydate.isEmpty()) {
                // The month header comes from the first listed date and is formatted as the full
                // month name, a space, and an apostrophe before the two-digit year.
                tvMonthInfo.setText(DateFormat.format("MMMM", arraydate.get(0).getDateMeeting()) + " '" + DateFormat.format("yy", arraydate.get(0).getDateMeeting()));
                MeetingSelectDateAdapter meetingSelectDateAdapter = new MeetingSelectDateAdapter(getApplicationContext(), arraydate, fromDateSelected, toDateSelected, screenName, datesFromNowOrOneBefore);
                recycleSelectDate.setAdapter(meetingSelectDateAdapter);
            }
        }
    }
}
