package com.torritra.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.MeetingSelectDateAdapter;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.BusySlot;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Screen for choosing a meeting hour and a quarter-hour slot. Each hour is a view in rowHour, and
 * four fixed views stand for minutes 00, 15, 30 and 45. Busy slots are shown as blocked, or as
 * dotted "book anyway" slots when overbooking is allowed.
 */
public class SetMeetingActivity extends AppCompatActivity implements View.OnClickListener, MeetingSelectDateAdapter.UpdateSelectedDate {

    //Inits
    int counter;
    /**
     * Compared only against 15 and 30. Any other value takes the non-15 branches.
     */
    private int slotDuration;
    private GeneralHelper generalHelper;
    /**
     * These flags are scratch state that updateDateInfo and the hour click listener share. Each
     * pass resets them before it evaluates an hour, so values from one hour never carry into the
     * next. A flag without "Allow" means the slot is taken. The matching "Allow" flag means it is
     * taken but may still be booked over.
     */
    private boolean isLastDateSelected, cancelSlot, cancelSlotAllow, cancelSlot00, cancelSlot15, cancelSlot30, cancelSlot45, cancelAllSlot, isTheLastHourMinis45, cancelSlot00Allow, cancelSlot15Allow, cancelSlot30Allow, cancelSlot45Allow, cancelAllSlotAllow, cancelStartTime15, cancelStartTime15Allow, cancelSlotEnd0_30, cancelSlotEnd0_15, cancelSlotEnd0_45, cancelSlotEnd45_more, cancelSlotEndAll, cancelSlotEnd0_30Allow, cancelSlotEnd0_15Allow, cancelSlotEnd0_45Allow, cancelSlotEnd45_moreAllow, cancelSlotEndAllAllow, cancelSlotEnd30less, cancelSlotEnd45less, cancelSlotEnd30lessAllow, cancelSlotEnd45lessAllow;

    //Views
    private TextView tvMinutes0, tvMinutes15, tvMinutes30, tvMinutes45, tvMonthInfo, tvSendMeeting, textViewsHours[];
    /**
     * Rebuilt from scratch each time updateDateInfo runs. The old hour views are removed first.
     */
    private TableRow rowHour;
    private Button btnApply;

    //Arrays & Lists
    private List<BusySlot> busySlots;
    /**
     * Indexed positionally. Index 0, 1, 2 and 3 are read as the 00, 15, 30 and 45 slots, so the
     * array must hold the four minute strings in that order.
     */
    private String[] minuteListArray;
    /**
     * Hours as plain strings without zero padding, for example "8" rather than "08". Comparisons
     * against two-digit hour strings pad them first.
     */
    private ArrayList<String> hourListArray;

    //String
    private String startDateDay, endDateDay, allowOverBooking, autoRoomAllocation, meetingStartTimeMilliForOtherDate, meetingEndTimeMilliForOtherDate, startDateMilli, endDataMilli, selectedDateToShow, selectedTimeToShowStart, EventColor;

    //Dates
    private Date dateToMatchOnClick;

    //Booleans
    private Boolean dateSelected, hourSelected;


    /**
     * Called by the date adapter when a date is picked. With isReset true and a non-null date, it
     * clears the minute views, works out which hours to offer for that date, and builds one hour
     * view per hour. Any other call does nothing.
     */
    @Override
    public void updateDateInfo(boolean isReset, Date date, int selectedItemPosition, final String cameFrom) {

        if (isReset && date != null) {

            // Apply stays disabled until a time is picked again, so a stale selection from the
            // previous date cannot be sent.
            btnApply.setEnabled(false);

            // The event's start date, hour and minute strings, in the stored time zone. The hour
            // click listener compares them with the selected date and hour to block the minutes
            // before the event starts.
            String startDataToMatch = generalHelper.getDateFormatForMeetingCheck(startDateMilli, new GeneralHelper(SetMeetingActivity.this).loadPreferences(Utility.TIMEZONE_NAME));
            String startDataTimekkToMatch = generalHelper.getDateFormatForMeetingCheckkk(startDateMilli, new GeneralHelper(SetMeetingActivity.this).loadPreferences(Utility.TIMEZONE_NAME));
            String startDataTimeMMToMatch = generalHelper.getDateFormatForMeetingCheckMM(startDateMilli, new GeneralHelper(SetMeetingActivity.this).loadPreferences(Utility.TIMEZONE_NAME));

            // The same three values for the event's end. They block the minutes after the event
            // ends on the last day.
            String endDataToMatch = generalHelper.getDateFormatForMeetingCheck(endDataMilli, new GeneralHelper(SetMeetingActivity.this).loadPreferences(Utility.TIMEZONE_NAME));
            String endDataTimekkToMatch = generalHelper.getDateFormatForMeetingCheckkk(endDataMilli, new GeneralHelper(SetMeetingActivity.this).loadPreferences(Utility.TIMEZONE_NAME));
            String endDataTimeMMToMatch = generalHelper.getDateFormatForMeetingCheckMM(endDataMilli, new GeneralHelper(SetMeetingActivity.this).loadPreferences(Utility.TIMEZONE_NAME));

            // The minute views are disabled but kept clickable. Blocked slots can then still
            // receive clicks that the minute click handler inspects.
            tvMinutes0.setEnabled(false);
            tvMinutes0.setClickable(true);
            tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
            tvMinutes15.setEnabled(false);
            tvMinutes15.setClickable(true);
            tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
            tvMinutes30.setEnabled(false);
            tvMinutes30.setClickable(true);
            tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
            tvMinutes45.setEnabled(false);
            tvMinutes45.setClickable(true);
            tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));

            tvMinutes0.setBackground(null);
            tvMinutes15.setBackground(null);
            tvMinutes30.setBackground(null);
            tvMinutes45.setBackground(null);

            dateToMatchOnClick = date;
            // Builds a header such as "March '24": the month name, then an apostrophe, then the
            // two-digit year.
            tvMonthInfo.setText((String) DateFormat.format("MMMM", date) + " '" + (String) DateFormat.format("yy", date));
            dateSelected = true;
            selectedDateToShow = (String) DateFormat.format("dd MMMM, yyyy", date);

            System.out.println("Something with boolean value - " + cancelSlot);


            tvSendMeeting.setText("");
            tvSendMeeting.setVisibility(View.INVISIBLE);

            btnApply.setTextColor(getResources().getColor(R.color.textLight1));
            btnApply.setBackgroundColor(Color.parseColor("#33999999"));

            // Every availability flag is cleared here so the new date starts with no blocked
            // minutes.
            cancelSlot = false;
            cancelSlotAllow = false;

            // An empty tag means the slot is not a "book anyway" slot. Only the value "clickable"
            // is checked later.
            tvMinutes0.setTag("");
            tvMinutes15.setTag("");
            tvMinutes30.setTag("");
            tvMinutes45.setTag("");

            cancelSlot00 = false;
            cancelSlot15 = false;
            cancelSlot30 = false;
            cancelSlot45 = false;

            cancelSlotEnd0_30 = false;
            cancelSlotEnd0_15 = false;
            cancelSlotEnd30less = false;
            cancelSlotEnd45less = false;
            cancelSlotEnd0_45 = false;
            cancelSlotEnd45_more = false;
            cancelSlotEndAll = false;

            cancelAllSlot = false;
            cancelStartTime15 = false;

            cancelSlot00Allow = false;
            cancelSlot15Allow = false;
            cancelSlot30Allow = false;
            cancelSlot45Allow = false;

            cancelSlotEnd0_30Allow = false;
            cancelSlotEnd0_15Allow = false;
            cancelSlotEnd30lessAllow = false;
            cancelSlotEnd45lessAllow = false;
            cancelSlotEnd0_45Allow = false;
            cancelSlotEnd45_moreAllow = false;
            cancelSlotEndAllAllow = false;

            cancelAllSlotAllow = false;
            cancelStartTime15Allow = false;


            // Same "dd/MM/yyyy" shape as startDateDay and endDateDay. The branches below compare
            // against these strings, not against Date objects.
            String currentDateMatchOnClick = (String) DateFormat.format("dd/MM/yyyy", date);

            hourListArray = new ArrayList<>();


            // The hour range depends on whether the event spans one day, and if it spans several,
            // whether this is its first day, its last day, or a day in between.
            if (startDateDay.equalsIgnoreCase(endDateDay)) {
                // With auto room allocation and a non-"0" room start time, the hours are the
                // overlap of the event's window and the room's window. The later start and the
                // earlier end are used.
                if (autoRoomAllocation.equalsIgnoreCase("YES") && !meetingStartTimeMilliForOtherDate.equalsIgnoreCase("0")) {
                    int hourNumOfStartData = Integer.parseInt(generalHelper.getHourTimeFromMilli(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
                    int hourNumOfROStartData = Integer.parseInt(generalHelper.getHourTimeFromMilli(meetingStartTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));

                    int hourNumOfEndData = Integer.parseInt(generalHelper.getHourTimeFromMilli(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
                    int hourNumOfEndROData = Integer.parseInt(generalHelper.getHourTimeFromMilli(meetingEndTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));

                    String hourTimeOfStartData;
                    String hourTimeOfEndData;
                    if (hourNumOfStartData < hourNumOfROStartData) {
                        hourTimeOfStartData = generalHelper.getHourTimeFromMilli(meetingStartTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    } else {
                        hourTimeOfStartData = generalHelper.getHourTimeFromMilli(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    }
                    if (hourNumOfEndData < hourNumOfEndROData) {
                        hourTimeOfEndData = generalHelper.getHourTimeFromMilli(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    } else {
                        hourTimeOfEndData = generalHelper.getHourTimeFromMilli(meetingEndTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    }

                    String mmOfEndData = generalHelper.getDateFormatForMeetingCheckMM(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    // An end time exactly on the hour leaves no minutes in that hour, so the last
                    // hour is dropped. Example: an end of 17:00 gives a last hour of 16.
                    if (mmOfEndData.equalsIgnoreCase("0") || mmOfEndData.equalsIgnoreCase("00")) {
                        hourTimeOfEndData = String.valueOf(Integer.parseInt(hourTimeOfEndData) - 1);
                    }

                    // Inclusive range. If the start hour is after the end hour, the list stays
                    // empty and no hour views are built.
                    for (int j = Integer.parseInt(hourTimeOfStartData); j <= Integer.parseInt(hourTimeOfEndData); j++) {
                        hourListArray.add(String.valueOf(j));
                    }
                } else {
                    String hourTimeOfStartData = generalHelper.getHourTimeFromMilli(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    String hourTimeOfEndData = generalHelper.getHourTimeFromMilli(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    String mmOfEndData = generalHelper.getDateFormatForMeetingCheckMM(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    if (mmOfEndData.equalsIgnoreCase("0") || mmOfEndData.equalsIgnoreCase("00")) {
                        hourTimeOfEndData = String.valueOf(Integer.parseInt(hourTimeOfEndData) - 1);
                    }
                    for (int j = Integer.parseInt(hourTimeOfStartData); j <= Integer.parseInt(hourTimeOfEndData); j++) {
                        hourListArray.add(String.valueOf(j));
                    }
                }

            } else if (currentDateMatchOnClick.equalsIgnoreCase(startDateDay)) {

                if (autoRoomAllocation.equalsIgnoreCase("YES") && !meetingStartTimeMilliForOtherDate.equalsIgnoreCase("0")) {
                    isLastDateSelected = false;
                    int hourNumOfStartData = Integer.parseInt(generalHelper.getHourTimeFromMilli(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
                    int hourNumOfROStartData = Integer.parseInt(generalHelper.getHourTimeFromMilli(meetingStartTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));

                    int hourNumOfEndData = Integer.parseInt(generalHelper.getHourTimeFromMilli(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
                    int hourNumOfEndROData = Integer.parseInt(generalHelper.getHourTimeFromMilli(meetingEndTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));

                    String hourTimeOfStartData;
                    String hourTimeOfEndData;
                    if (hourNumOfStartData < hourNumOfROStartData) {
                        hourTimeOfStartData = generalHelper.getHourTimeFromMilli(meetingStartTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    } else {
                        hourTimeOfStartData = generalHelper.getHourTimeFromMilli(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    }
                    // This repeats the enclosing condition, so inside this block the room end time
                    // is always used and "22" is never reached.
                    if (autoRoomAllocation.equalsIgnoreCase("YES") && !meetingStartTimeMilliForOtherDate.equalsIgnoreCase("0")) {
                        hourTimeOfEndData = generalHelper.getHourTimeFromMilli(meetingEndTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    } else {
                        hourTimeOfEndData = "22";
                    }
                    System.out.println("Something with start hour -- " + hourTimeOfStartData);

                    // On the first day of a multi-day event the range runs to the room's end hour,
                    // inclusive.
                    for (int k = Integer.parseInt(hourTimeOfStartData); k <= Integer.parseInt(hourTimeOfEndData); k++) {
                        hourListArray.add(String.valueOf(k));
                    }
                } else {
                    isLastDateSelected = false;
                    String hourTimeOfStartData = generalHelper.getHourTimeFromMilli(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    System.out.println("Something with start hour -- " + hourTimeOfStartData);

                    // Without a room window, the first day is offered from the event's start hour
                    // up to 21. The bound 22 is exclusive.
                    for (int k = Integer.parseInt(hourTimeOfStartData); k < 22; k++) {
                        hourListArray.add(String.valueOf(k));
                    }
                }

            } else if (currentDateMatchOnClick.equalsIgnoreCase(endDateDay)) {
                if (autoRoomAllocation.equalsIgnoreCase("YES") && !meetingStartTimeMilliForOtherDate.equalsIgnoreCase("0")) {
                    int hourNumOfStartData = Integer.parseInt(generalHelper.getHourTimeFromMilli(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
                    int hourNumOfROStartData = Integer.parseInt(generalHelper.getHourTimeFromMilli(meetingStartTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));

                    int hourNumOfEndData = Integer.parseInt(generalHelper.getHourTimeFromMilli(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
                    int hourNumOfEndROData = Integer.parseInt(generalHelper.getHourTimeFromMilli(meetingEndTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));

                    // On the last day with a room window, the start hour comes from the room
                    // start, not the event start.
                    String hourTimeOfStartData = generalHelper.getHourTimeFromMilli(meetingStartTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    String hourTimeOfEndData;
                    if (hourNumOfEndData < hourNumOfEndROData) {
                        hourTimeOfEndData = generalHelper.getHourTimeFromMilli(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    } else {
                        hourTimeOfEndData = generalHelper.getHourTimeFromMilli(meetingEndTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    }

                    String mmOfEndData = generalHelper.getDateFormatForMeetingCheckMM(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    if (mmOfEndData.equalsIgnoreCase("0") || mmOfEndData.equalsIgnoreCase("00")) {
                        hourTimeOfEndData = String.valueOf(Integer.parseInt(hourTimeOfEndData) - 1);
                    }

                    // Makes the hour click listener check the end-of-event minutes instead of the
                    // start-of-event minutes.
                    isLastDateSelected = true;

                    System.out.println("Something with end hour -- " + hourTimeOfEndData);

                    for (int l = Integer.parseInt(hourTimeOfStartData); l <= Integer.parseInt(hourTimeOfEndData); l++) {
                        hourListArray.add(String.valueOf(l));
                    }

                } else {
                    String hourTimeOfEndData = generalHelper.getHourTimeFromMilli(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    String mmOfEndData = generalHelper.getDateFormatForMeetingCheckMM(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    if (mmOfEndData.equalsIgnoreCase("0") || mmOfEndData.equalsIgnoreCase("00")) {
                        hourTimeOfEndData = String.valueOf(Integer.parseInt(hourTimeOfEndData) - 1);
                    }

                    isLastDateSelected = true;

                    System.out.println("Something with end hour -- " + hourTimeOfEndData);

                    // Without a room window, the last day starts at a fixed 8.
                    for (int l = 8; l <= Integer.parseInt(hourTimeOfEndData); l++) {
                        hourListArray.add(String.valueOf(l));
                    }
                }


            } else {
                isLastDateSelected = false;
                if (autoRoomAllocation.equalsIgnoreCase("YES") && !meetingStartTimeMilliForOtherDate.equalsIgnoreCase("0")) {
                    // On a middle day with a room window, the hours come from the room window
                    // alone.
                    String hourTimeOfStartData = generalHelper.getHourTimeFromMilli(meetingStartTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    String hourTimeOfEndData = generalHelper.getHourTimeFromMilli(meetingEndTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));

                    // These return values are not used. The calls have no effect here beyond
                    // whatever the helper itself does.
                    generalHelper.getTimeFromMillisMeeting(meetingStartTimeMilliForOtherDate);
                    generalHelper.getTimeFromMillisMeeting(meetingEndTimeMilliForOtherDate);

                    for (int k = Integer.parseInt(hourTimeOfStartData); k <= Integer.parseInt(hourTimeOfEndData); k++) {
                        hourListArray.add(String.valueOf(k));
                    }
                } else {
                    isLastDateSelected = false;
                    // A middle day without a room window offers the hours 8 to 21.
                    for (int k = 8; k < 22; k++) {
                        hourListArray.add(String.valueOf(k));
                    }
                }
            }
            // Adds synthetic busy slots for the parts of the first and last room hours that fall
            // outside the room window. The minutes before the room opens and after it closes then
            // show as taken. Example: a room running 09:20–17:40 adds 09:00–09:20 and 17:40–18:00.
            if (autoRoomAllocation.equalsIgnoreCase("YES") && !meetingStartTimeMilliForOtherDate.equalsIgnoreCase("0")) {
                String hourTimeOfStartData = generalHelper.getHourTimeFromMilli(meetingStartTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                String hourTimeOfEndData = generalHelper.getHourTimeFromMilli(meetingEndTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));

                String startOfStartDataSH = currentDateMatchOnClick + " " + hourTimeOfStartData + ":00";
                String startOfStartDataEH = currentDateMatchOnClick + " " + generalHelper.getTimeFromMillisMeeting(meetingStartTimeMilliForOtherDate);
                String endOfEndDataSH = currentDateMatchOnClick + " " + generalHelper.getTimeFromMillisMeeting(meetingEndTimeMilliForOtherDate);
                // Rounds up to the next whole hour. Example: an end hour of 17 becomes "18:00".
                String endOfEndDataEH = currentDateMatchOnClick + " " + (Integer.parseInt(hourTimeOfEndData) + 1) + ":00";

                // Parsed in the stored event time zone so the millis match the busy slots from the
                // server.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                sdf.setTimeZone(TimeZone.getTimeZone(generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
                try {
                    Date dateSM = sdf.parse(startOfStartDataSH);
                    Date dateEM = sdf.parse(startOfStartDataEH);
                    long longStartDateSM = dateSM.getTime();
                    long longStartDateEM = dateEM.getTime();

                    Date dateESM = sdf.parse(endOfEndDataSH);
                    Date dateEEM = sdf.parse(endOfEndDataEH);
                    long longEndDateSM = dateESM.getTime();
                    long longEndDateEM = dateEEM.getTime();

                    System.out.println("Something with meeting middle longStartDateSM - " + longStartDateSM);
                    System.out.println("Something with meeting middle longStartDateEM - " + longStartDateEM);
                    System.out.println("Something with meeting middle longEndDateSM - " + longEndDateSM);
                    System.out.println("Something with meeting middle longEndDateEM - " + longEndDateEM);

                    // A slot is only added when the room boundary is not already on the whole
                    // hour. This avoids zero-length busy slots.
                    if (!String.valueOf(longStartDateSM).equalsIgnoreCase(String.valueOf(longStartDateEM))) {
                        BusySlot busySlot = new BusySlot();
                        busySlot.setMeetingStartTimeMilli(String.valueOf(longStartDateSM));
                        busySlot.setMeetingEndTimeMilli(String.valueOf(longStartDateEM));
                        // Marked as not venue-allocated, so these slots never become "book anyway"
                        // slots.
                        busySlot.setIsVenueAllocated("NO");
                        // Appends to the shared list, so every call to updateDateInfo adds these
                        // slots again.
                        busySlots.add(busySlot);
                    }

                    if (!String.valueOf(longEndDateSM).equalsIgnoreCase(String.valueOf(longEndDateEM))) {
                        BusySlot busySlot = new BusySlot();
                        busySlot.setMeetingStartTimeMilli(String.valueOf(longEndDateSM));
                        busySlot.setMeetingEndTimeMilli(String.valueOf(longEndDateEM));
                        busySlot.setIsVenueAllocated("NO");
                        busySlots.add(busySlot);
                    }


                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            rowHour.removeAllViews();
            textViewsHours = new TextView[hourListArray.size()];
            for (int i = 0; i < hourListArray.size(); i++) {

                // Per-hour reset, so the availability computed for the previous hour cannot affect
                // this one.
                cancelSlotEnd0_30 = false;
                cancelSlotEnd0_15 = false;
                cancelSlotEnd0_45 = false;
                cancelSlotEnd45_more = false;
                cancelSlotEndAll = false;
                cancelSlotEnd30less = false;
                cancelSlotEnd45less = false;
                cancelStartTime15 = false;
                cancelAllSlot = false;

                cancelSlotEnd0_30Allow = false;
                cancelSlotEnd0_15Allow = false;
                cancelSlotEnd0_45Allow = false;
                cancelSlotEnd45_moreAllow = false;
                cancelSlotEndAllAllow = false;
                cancelSlotEnd30lessAllow = false;
                cancelSlotEnd45lessAllow = false;
                cancelStartTime15Allow = false;
                cancelAllSlotAllow = false;

                cancelSlot00Allow = false;
                cancelSlot15Allow = false;
                cancelSlot30Allow = false;
                cancelSlot45Allow = false;
                cancelAllSlotAllow = false;
                cancelStartTime15Allow = false;

                // Each hour view's id equals its index in hourListArray. The click handler matches
                // views by that id.
                textViewsHours[i] = new TextView(getApplicationContext());
                textViewsHours[i].setGravity(Gravity.CENTER);
                // A fixed 36dp square for each hour with a 20dp right margin. The circle
                // background depends on this square shape.
                TableRow.LayoutParams rowLayoutPrams = new TableRow.LayoutParams(generalHelper.convertDipToPixels(getApplicationContext(), 36), generalHelper.convertDipToPixels(getApplicationContext(), 36));
                rowLayoutPrams.setMargins(generalHelper.convertDipToPixels(getApplicationContext(), 0), 0, generalHelper.convertDipToPixels(getApplicationContext(), 20), 0);


                textViewsHours[i].setTextSize(16);
                textViewsHours[i].setId(i);
                textViewsHours[i].setText(hourListArray.get(i));
                textViewsHours[i].setLayoutParams(rowLayoutPrams);

                // Starts disabled and grey. The busy-slot scan below decides whether it becomes
                // enabled.
                textViewsHours[i].setEnabled(false);
                textViewsHours[i].setClickable(false);
                textViewsHours[i].setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLight));
                textViewsHours[i].setBackground(null);


                // Captured for the listener, since the loop index i cannot be used in the
                // anonymous class.
                final int finalHourCounter = i;
                textViewsHours[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {


                        // Built and never read. The per-minute times are recomputed inside the
                        // loops below.
                        ArrayList<String> minList = new ArrayList<String>();

                        for (int i = 0; i < minuteListArray.length; i++) {
                            minList.add((String) DateFormat.format("dd/MM/yyyy", date) + " " + textViewsHours[finalHourCounter].getText().toString() + ":" + minuteListArray[i]);
                        }


                        // Any hour click clears Apply until a minute is picked.
                        btnApply.setEnabled(false);


                        // The last day of the event checks end-time minutes. All other days check
                        // start-time minutes.
                        if (isLastDateSelected) {
                            // Walks every hour view. The clicked one has its minute views
                            // configured. The others are only restyled according to their own busy
                            // state.
                            for (int k = 0; k < hourListArray.size(); k++) {
                                String finalTime;
                                if (textViewsHours[finalHourCounter].getText().toString().length() == 1) {
                                    finalTime = "0" + textViewsHours[finalHourCounter].getText().toString();
                                } else {
                                    finalTime = textViewsHours[finalHourCounter].getText().toString();
                                }
                                // Per-hour reset, because the flags are fields that the previous
                                // iteration has set.
                                cancelSlotEnd0_30 = false;
                                cancelSlotEnd0_15 = false;
                                cancelSlotEnd0_45 = false;
                                cancelSlotEnd45_more = false;
                                cancelSlotEndAll = false;
                                cancelSlotEnd30less = false;
                                cancelSlotEnd45less = false;
                                cancelStartTime15 = false;
                                cancelAllSlot = false;

                                cancelSlotEnd0_30Allow = false;
                                cancelSlotEnd0_15Allow = false;
                                cancelSlotEnd0_45Allow = false;
                                cancelSlotEnd45_moreAllow = false;
                                cancelSlotEndAllAllow = false;
                                cancelSlotEnd30lessAllow = false;
                                cancelSlotEnd45lessAllow = false;
                                cancelStartTime15Allow = false;
                                cancelAllSlotAllow = false;

                                cancelSlot00 = false;
                                cancelSlot15 = false;
                                cancelSlot30 = false;
                                cancelSlot45 = false;
                                cancelAllSlot = false;
                                cancelStartTime15 = false;

                                cancelSlot00Allow = false;
                                cancelSlot15Allow = false;
                                cancelSlot30Allow = false;
                                cancelSlot45Allow = false;
                                cancelAllSlotAllow = false;
                                cancelStartTime15Allow = false;


                                // Busy-slot minute flags are only computed for the clicked hour.
                                // For the other hours they stay false from the reset above.
                                if (hourListArray.get(k).equalsIgnoreCase(textViewsHours[finalHourCounter].getText().toString())) {
                                    tvMinutes0.setTag("");
                                    tvMinutes15.setTag("");
                                    tvMinutes30.setTag("");
                                    tvMinutes45.setTag("");

                                    if (!busySlots.isEmpty()) {
                                        for (int j = 0; j < busySlots.size(); j++) {
                                            for (int i = 0; i < minuteListArray.length; i++) {
                                                // Compares every busy slot against each of the four
                                                // minutes in this hour. A minute counts as taken
                                                // when it falls within [start, end], both ends
                                                // inclusive.
                                                String startTimeMilli = busySlots.get(j).getMeetingStartTimeMilli();
                                                String endTimeMilli = busySlots.get(j).getMeetingEndTimeMilli();

                                                String currentTimeZone = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                // Busy times are converted by the helper for the
                                                // stored time zone before the comparison.
                                                long tempStartMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(startTimeMilli), currentTimeZone);
                                                long tempEndMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(endTimeMilli), currentTimeZone);

                                                String selectedTime = (String) DateFormat.format("dd/MM/yyyy", date) + " " + textViewsHours[k].getText().toString() + ":" + minuteListArray[i];

                                                // Unlike the build loop above, this parser has no
                                                // time zone set. It uses the device default.
                                                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                                try {
                                                    Date date = sdf.parse(selectedTime);
                                                    long millis = date.getTime();

                                                    // On the end date at the end hour, the position of
                                                    // the end minute decides which quarters lie past the
                                                    // event end. For example, an end of 17:20 sets
                                                    // cancelSlotEnd30less.
                                                    if (endDataToMatch.equalsIgnoreCase(currentDateMatchOnClick)) {
                                                        String finalTime1;
                                                        if (textViewsHours[finalHourCounter].getText().toString().length() == 1) {
                                                            finalTime1 = "0" + textViewsHours[finalHourCounter].getText().toString();
                                                        } else {
                                                            finalTime1 = textViewsHours[finalHourCounter].getText().toString();
                                                        }
                                                        if (endDataTimekkToMatch.equalsIgnoreCase(finalTime1)) {

                                                            int currentMinuteIntegerEnd0 = Integer.parseInt(endDataTimeMMToMatch);

                                                            if (currentMinuteIntegerEnd0 == 0) {
                                                                cancelSlotEndAll = true;
                                                                // The Allow flag is only set when overbooking is
                                                                // enabled and the busy slot has a venue allocated.
                                                                if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                    if (busySlots.get(j).getIsVenueAllocated() != null
                                                                            && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                        cancelSlotEndAllAllow = true;
                                                                    }
                                                                }
                                                            } else if (currentMinuteIntegerEnd0 < 15) {
                                                                cancelSlotEndAll = true;
                                                                if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                    if (busySlots.get(j).getIsVenueAllocated() != null
                                                                            && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                        cancelSlotEndAllAllow = true;
                                                                    }
                                                                }
                                                            } else if (currentMinuteIntegerEnd0 == 15) {
                                                                cancelSlotEnd0_15 = true;
                                                                if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                    if (busySlots.get(j).getIsVenueAllocated() != null
                                                                            && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                        // This sets cancelSlotEnd0_15 again, not its Allow
                                                                        // flag. So when the end minute is exactly 15, the
                                                                        // Allow flag stays false.
                                                                        cancelSlotEnd0_15 = true;
                                                                    }
                                                                }
                                                            } else if (currentMinuteIntegerEnd0 < 30) {
                                                                cancelSlotEnd30less = true;
                                                                if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                    if (busySlots.get(j).getIsVenueAllocated() != null
                                                                            && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                        cancelSlotEnd30lessAllow = true;
                                                                    }
                                                                }
                                                            } else if (currentMinuteIntegerEnd0 == 30) {
                                                                cancelSlotEnd0_30 = true;
                                                                if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                    if (busySlots.get(j).getIsVenueAllocated() != null
                                                                            && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                        cancelSlotEnd0_30Allow = true;
                                                                    }
                                                                }
                                                            } else if (currentMinuteIntegerEnd0 < 45) {
                                                                cancelSlotEnd45less = true;
                                                                if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                    if (busySlots.get(j).getIsVenueAllocated() != null
                                                                            && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                        cancelSlotEnd45lessAllow = true;
                                                                    }
                                                                }
                                                            } else if (currentMinuteIntegerEnd0 == 45) {
                                                                cancelSlotEnd0_45 = true;
                                                                if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                    if (busySlots.get(j).getIsVenueAllocated() != null
                                                                            && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                        cancelSlotEnd0_45Allow = true;
                                                                    }
                                                                }
                                                            } else if (currentMinuteIntegerEnd0 > 45) {
                                                                cancelSlotEnd45_more = true;
                                                                if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                    if (busySlots.get(j).getIsVenueAllocated() != null
                                                                            && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                        cancelSlotEnd45_moreAllow = true;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // The minute index i maps to a flag: 0 to 00, 1 to
                                                    // 15, 2 to 30, 3 to 45.
                                                    if (tempStartMillisFormat <= millis && millis <= tempEndMillisFormat) {
                                                        if (i == 0) {
                                                            cancelSlot00 = true;
                                                            if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                    cancelSlot00Allow = true;
                                                                }
                                                            }
                                                        } else if (i == 1) {
                                                            cancelSlot15 = true;
                                                            if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                    cancelSlot15Allow = true;
                                                                }
                                                            }
                                                        } else if (i == 2) {
                                                            cancelSlot30 = true;
                                                            if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                    cancelSlot30Allow = true;
                                                                }
                                                            }
                                                        } else if (i == 3) {
                                                            cancelSlot45 = true;
                                                            if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                    cancelSlot45Allow = true;
                                                                }
                                                            }
                                                        }
                                                    }

                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    } else {
                                        // With no busy slots, only the end-of-event check can
                                        // block minutes.
                                        for (int i = 0; i < minuteListArray.length; i++) {
                                            String selectedTime = (String) DateFormat.format("dd/MM/yyyy", date) + " " + textViewsHours[k].getText().toString() + ":" + minuteListArray[i];
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                            try {
                                                Date date = sdf.parse(selectedTime);
                                                long millis = date.getTime();

                                                if (endDataToMatch.equalsIgnoreCase(currentDateMatchOnClick)) {
                                                    String finalTime1;
                                                    if (textViewsHours[finalHourCounter].getText().toString().length() == 1) {
                                                        finalTime1 = "0" + textViewsHours[finalHourCounter].getText().toString();
                                                    } else {
                                                        finalTime1 = textViewsHours[finalHourCounter].getText().toString();
                                                    }
                                                    if (endDataTimekkToMatch.equalsIgnoreCase(finalTime1)) {

                                                        int currentMinuteIntegerEnd0 = Integer.parseInt(endDataTimeMMToMatch);

                                                        if (currentMinuteIntegerEnd0 == 0) {
                                                            cancelSlotEndAll = true;
                                                        } else if (currentMinuteIntegerEnd0 < 15) {
                                                            cancelSlotEndAll = true;
                                                        } else if (currentMinuteIntegerEnd0 == 15) {
                                                            cancelSlotEnd0_15 = true;
                                                        } else if (currentMinuteIntegerEnd0 < 30) {
                                                            cancelSlotEnd30less = true;
                                                        } else if (currentMinuteIntegerEnd0 == 30) {
                                                            cancelSlotEnd0_30 = true;
                                                        } else if (currentMinuteIntegerEnd0 < 45) {
                                                            cancelSlotEnd45less = true;
                                                        } else if (currentMinuteIntegerEnd0 == 45) {
                                                            cancelSlotEnd0_45 = true;
                                                        } else if (currentMinuteIntegerEnd0 > 45) {
                                                            cancelSlotEnd45_more = true;
                                                        }
                                                    }
                                                }
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                }

                                // Only the clicked hour reaches this branch. Its minute views are
                                // first re-enabled and then narrowed by the flags.
                                if (textViewsHours[k].getId() == view.getId()) {
                                    tvMinutes0.setEnabled(true);
                                    tvMinutes15.setEnabled(true);
                                    tvMinutes30.setEnabled(true);
                                    tvMinutes45.setEnabled(true);

                                    tvMinutes0.setClickable(true);
                                    tvMinutes15.setClickable(true);
                                    tvMinutes30.setClickable(true);
                                    tvMinutes45.setClickable(true);

                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));

                                    tvMinutes0.setBackground(null);
                                    tvMinutes15.setBackground(null);
                                    tvMinutes30.setBackground(null);
                                    tvMinutes45.setBackground(null);

                                    selectedTimeToShowStart = textViewsHours[k].getText().toString();
                                    tvSendMeeting.setText("");
                                    tvSendMeeting.setVisibility(View.INVISIBLE);

                                    btnApply.setTextColor(getResources().getColor(R.color.textLight1));
                                    btnApply.setBackgroundColor(Color.parseColor("#33999999"));

                                    hourSelected = true;

                                    // Slot duration 15 checks a start minute against the next
                                    // quarter. The 25, 35 and 50 probes below look inside a
                                    // quarter, to catch slots that end partway through.
                                    if (slotDuration == 15) {
                                        if (cancelSlot00 && cancelSlot15) {
                                            if (cancelSlot00Allow && cancelSlot15Allow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTag("clickable");
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        // 15 and 30 both taken. The code checks minute 25 to see
                                        // whether the 15 quarter is really covered to its end, or
                                        // only touched at its start.
                                        if (cancelSlot15 && cancelSlot30) {
                                            cancelSlot15 = false;
                                            cancelSlot15Allow = false;
                                            for (int j = 0; j < busySlots.size(); j++) {
                                                String startTimeMilli = busySlots.get(j).getMeetingStartTimeMilli();
                                                String endTimeMilli = busySlots.get(j).getMeetingEndTimeMilli();
                                                String currentTimeZone = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                final long tempStartMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(startTimeMilli), currentTimeZone);
                                                final long tempEndMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(endTimeMilli), currentTimeZone);
                                                // Probes minute 25 of the clicked hour. Example:
                                                // with hour "9", the probe is "dd/MM/yyyy 9:25".
                                                String selectedTime1 = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(finalHourCounter) + ":" + "25";
                                                SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                                try {
                                                    Date date1 = sdf1.parse(selectedTime1);
                                                    long millis1 = date1.getTime();

                                                    if (tempStartMillisFormat <= millis1 && millis1 <= tempEndMillisFormat) {
                                                        cancelSlot15 = true;
                                                        if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                            if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                cancelSlot15Allow = true;
                                                            }
                                                        }
                                                    }
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            if (cancelSlot15) {
                                                if (cancelSlot15Allow) {
                                                    tvMinutes15.setEnabled(true);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes15.setTag("clickable");
                                                } else {
                                                    tvMinutes15.setEnabled(false);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            } else {
                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            }
                                        }
                                        // 15 free but 30 and 45 taken, so 30 cannot start a
                                        // 15-minute slot cleanly.
                                        if (!cancelSlot15 && cancelSlot30 && cancelSlot45) {
                                            if (!cancelSlot15Allow && cancelSlot30Allow && cancelSlot45Allow) {
                                                tvMinutes30.setEnabled(true);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes30.setTag("clickable");
                                            } else {
                                                tvMinutes30.setEnabled(false);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        // 15, 30 and 45 all taken. Minute 35 is checked to decide
                                        // whether the 30 quarter is fully covered.
                                        if (cancelSlot15 && cancelSlot30 && cancelSlot45) {
                                            cancelSlot30 = false;
                                            cancelSlot30Allow = false;
                                            for (int j = 0; j < busySlots.size(); j++) {
                                                String startTimeMilli = busySlots.get(j).getMeetingStartTimeMilli();
                                                String endTimeMilli = busySlots.get(j).getMeetingEndTimeMilli();
                                                String currentTimeZone = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                final long tempStartMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(startTimeMilli), currentTimeZone);
                                                final long tempEndMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(endTimeMilli), currentTimeZone);
                                                // Minute 35 sits inside the 30 quarter.
                                                String selectedTime1 = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(finalHourCounter) + ":" + "35";
                                                SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                                try {
                                                    Date date1 = sdf1.parse(selectedTime1);
                                                    long millis1 = date1.getTime();
                                                    if (tempStartMillisFormat <= millis1 && millis1 <= tempEndMillisFormat) {

                                                        cancelSlot30 = true;
                                                        if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                            if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                cancelSlot30Allow = true;
                                                            }
                                                        }
                                                    }
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            if (cancelSlot30) {
                                                if (cancelSlot30Allow) {
                                                    tvMinutes30.setEnabled(true);
                                                    tvMinutes30.setClickable(true);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes30.setTag("clickable");
                                                } else {
                                                    tvMinutes30.setEnabled(false);
                                                    tvMinutes30.setClickable(true);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            } else {
                                                tvMinutes30.setEnabled(true);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            }
                                        }
                                        if (cancelAllSlot) {
                                            if (cancelAllSlotAllow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");
                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");
                                                tvMinutes30.setEnabled(true);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes30.setTag("clickable");
                                                tvMinutes45.setEnabled(true);
                                                tvMinutes45.setClickable(true);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes45.setTag("clickable");
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes30.setEnabled(false);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes45.setEnabled(false);
                                                tvMinutes45.setClickable(false);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        } else if (cancelSlot45) {
                                            cancelSlot45 = false;
                                            cancelSlot45Allow = false;
                                            for (int j = 0; j < busySlots.size(); j++) {
                                                String startTimeMilli = busySlots.get(j).getMeetingStartTimeMilli();
                                                String endTimeMilli = busySlots.get(j).getMeetingEndTimeMilli();
                                                String currentTimeZone = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                final long tempStartMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(startTimeMilli), currentTimeZone);
                                                final long tempEndMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(endTimeMilli), currentTimeZone);
                                                String selectedTime1 = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(finalHourCounter) + ":" + "50";
                                                SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                                try {
                                                    Date date1 = sdf1.parse(selectedTime1);
                                                    long millis1 = date1.getTime();
                                                    if (tempStartMillisFormat <= millis1 && millis1 <= tempEndMillisFormat) {
                                                        cancelSlot45 = true;
                                                        if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                            if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                cancelSlot45Allow = true;
                                                            }
                                                        }
                                                    }
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            if (cancelSlot45) {
                                                if (cancelSlot45Allow) {
                                                    tvMinutes45.setEnabled(true);
                                                    tvMinutes45.setClickable(true);
                                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes45.setTag("clickable");
                                                } else {
                                                    tvMinutes45.setEnabled(false);
                                                    tvMinutes45.setClickable(false);
                                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            } else {
                                                tvMinutes45.setEnabled(true);
                                                tvMinutes45.setClickable(true);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            }
                                        }
                                    } else {
                                        // For longer slots, adjacent taken quarters block the slot
                                        // that would start before them.
                                        if (cancelSlot00 && cancelSlot15) {
                                            if (cancelSlot00Allow && cancelSlot15Allow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");

                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));

                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        if (cancelSlot00 && cancelSlot15 && cancelSlot30) {
                                            if (cancelSlot00Allow && cancelSlot15Allow && cancelSlot30Allow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");

                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));

                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        if (cancelSlot15 && cancelSlot30) {
                                            if (cancelSlot15Allow && cancelSlot30Allow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");

                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));

                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        // Parsed as (30 && 45) || 45, so this is true whenever
                                        // cancelSlot45 is set.
                                        if (cancelSlot30 && cancelSlot45 || cancelSlot45) {
                                            if (cancelSlot30Allow && cancelSlot45Allow || cancelSlot45Allow) {
                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");

                                                tvMinutes30.setEnabled(true);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes30.setTag("clickable");
                                            } else {
                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));

                                                tvMinutes30.setEnabled(false);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }


                                        if (cancelSlotEndAll) {
                                            if (cancelSlotEndAllAllow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");
                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");
                                                tvMinutes30.setEnabled(true);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes30.setTag("clickable");
                                                tvMinutes45.setEnabled(true);
                                                tvMinutes45.setClickable(false);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes45.setTag("clickable");
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes30.setEnabled(false);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes45.setEnabled(false);
                                                tvMinutes45.setClickable(false);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }

                                    }

                                    // All four quarters taken. Minute 50 decides whether the whole
                                    // hour is blocked or can be overbooked.
                                    if (cancelSlot00 && cancelSlot15 && cancelSlot30 && cancelSlot45) {
                                        cancelSlot45 = false;
                                        cancelSlot45Allow = false;
                                        for (int j = 0; j < busySlots.size(); j++) {
                                            String startTimeMilli = busySlots.get(j).getMeetingStartTimeMilli();
                                            String endTimeMilli = busySlots.get(j).getMeetingEndTimeMilli();
                                            String currentTimeZone = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                            final long tempStartMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(startTimeMilli), currentTimeZone);
                                            final long tempEndMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(endTimeMilli), currentTimeZone);

                                            String selectedTime1 = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(finalHourCounter) + ":" + "50";
                                            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                            try {
                                                Date date1 = sdf1.parse(selectedTime1);
                                                long millis1 = date1.getTime();
                                                if (tempStartMillisFormat <= millis1 && millis1 <= tempEndMillisFormat) {


                                                    cancelSlot45 = true;
                                                    if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                        if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                            cancelSlot45Allow = true;
                                                        }
                                                    }
                                                }
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (cancelSlot45) {
                                            if (cancelSlot45Allow) {
                                                textViewsHours[finalHourCounter].setClickable(true);
                                                textViewsHours[finalHourCounter].setEnabled(true);
                                                textViewsHours[finalHourCounter].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                // In "book anyway" mode, the minute views tagged
                                                // earlier are disabled so the choice goes through
                                                // the popup.
                                                if (tvMinutes0.getTag() != null && tvMinutes0.getTag().toString().equalsIgnoreCase("clickable")) {
                                                    tvMinutes0.setClickable(false);
                                                    tvMinutes0.setEnabled(false);
                                                }
                                                if (tvMinutes15.getTag() != null && tvMinutes15.getTag().toString().equalsIgnoreCase("clickable")) {
                                                    tvMinutes15.setClickable(false);
                                                    tvMinutes15.setEnabled(false);
                                                }
                                                if (tvMinutes30.getTag() != null && tvMinutes30.getTag().toString().equalsIgnoreCase("clickable")) {
                                                    tvMinutes30.setClickable(false);
                                                    tvMinutes30.setEnabled(false);
                                                }
                                                if (tvMinutes45.getTag() != null && tvMinutes45.getTag().toString().equalsIgnoreCase("clickable")) {
                                                    tvMinutes45.setClickable(false);
                                                    tvMinutes45.setEnabled(false);
                                                }
                                                // A non-null background here means the hour was
                                                // already styled, so the book-anyway popup opens for
                                                // it.
                                                if (textViewsHours[finalHourCounter].getBackground() != null) {
                                                    textViewsHours[finalHourCounter].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    openBookAnywayPopup(textViewsHours[finalHourCounter], "hourSelection");
                                                } else {
                                                    textViewsHours[finalHourCounter].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                }
                                            } else {
                                                textViewsHours[finalHourCounter].setClickable(false);
                                                textViewsHours[finalHourCounter].setEnabled(false);
                                                textViewsHours[finalHourCounter].setTextColor(getResources().getColor(R.color.textLight));
                                                textViewsHours[finalHourCounter].setBackground(null);
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(false);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(false);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes30.setEnabled(false);
                                                tvMinutes30.setClickable(false);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes45.setEnabled(false);
                                                tvMinutes45.setClickable(false);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));

                                                tvMinutes0.setBackground(null);
                                                tvMinutes15.setBackground(null);
                                                tvMinutes30.setBackground(null);
                                                tvMinutes45.setBackground(null);
                                            }
                                        } else {
                                            if (textViewsHours[finalHourCounter].getCurrentTextColor() != getResources().getColor(R.color.textLight)) {
                                                textViewsHours[finalHourCounter].setClickable(true);
                                                textViewsHours[finalHourCounter].setEnabled(true);
                                                textViewsHours[finalHourCounter].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                textViewsHours[finalHourCounter].setBackground(null);
                                            }
                                        }
                                        cancelSlot = false;
                                    } else {
                                        // Not every quarter is busy, so the clicked hour is shown
                                        // as selected, in a circle tinted with the event colour.
                                        textViewsHours[finalHourCounter].setClickable(true);
                                        textViewsHours[finalHourCounter].setEnabled(true);
                                        textViewsHours[finalHourCounter].setTextColor(getResources().getColor(R.color.white));
                                        textViewsHours[finalHourCounter].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                                        // Color.parseColor throws on a null or malformed
                                        // EventColor.
                                        textViewsHours[finalHourCounter].getBackground().setColorFilter(Color.parseColor(EventColor), PorterDuff.Mode.SRC_IN);
                                    }


                                    if (cancelSlotEndAll) {
                                        // Repeats the outer test, so only the first branch can
                                        // run.
                                        if (cancelSlotEndAll) {
                                            tvMinutes0.setEnabled(true);
                                            tvMinutes0.setClickable(true);
                                            tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes0.setTag("clickable");
                                            tvMinutes15.setEnabled(true);
                                            tvMinutes15.setClickable(true);
                                            tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes15.setTag("clickable");
                                            tvMinutes30.setEnabled(true);
                                            tvMinutes30.setClickable(true);
                                            tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes30.setTag("clickable");
                                            tvMinutes45.setEnabled(true);
                                            tvMinutes45.setClickable(true);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes45.setTag("clickable");
                                        } else {
                                            tvMinutes0.setEnabled(false);
                                            tvMinutes0.setClickable(true);
                                            tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                            tvMinutes15.setEnabled(false);
                                            tvMinutes15.setClickable(true);
                                            tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                            tvMinutes30.setEnabled(false);
                                            tvMinutes30.setClickable(true);
                                            tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                            tvMinutes45.setEnabled(false);
                                            tvMinutes45.setClickable(false);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));

                                            tvMinutes0.setBackground(null);
                                            tvMinutes15.setBackground(null);
                                            tvMinutes30.setBackground(null);
                                            tvMinutes45.setBackground(null);
                                        }
                                    }

                                    // On the last day, the quarters at or after the event end are
                                    // greyed out, unless overbooking allows them.
                                    if (cancelSlotEnd0_15) {
                                        if (cancelSlotEnd0_15Allow) {
                                            tvMinutes15.setEnabled(true);
                                            tvMinutes15.setClickable(true);
                                            tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes15.setTag("clickable");
                                            tvMinutes30.setEnabled(true);
                                            tvMinutes30.setClickable(true);
                                            tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes30.setTag("clickable");
                                            tvMinutes45.setEnabled(true);
                                            tvMinutes45.setClickable(true);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes45.setTag("clickable");
                                        } else {
                                            tvMinutes15.setEnabled(false);
                                            tvMinutes15.setClickable(true);
                                            tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                            tvMinutes30.setEnabled(false);
                                            tvMinutes30.setClickable(true);
                                            tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                            tvMinutes45.setEnabled(false);
                                            tvMinutes45.setClickable(false);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                        }
                                    }

                                    if (cancelSlotEnd0_30) {
                                        if (cancelSlotEnd0_30Allow) {
                                            tvMinutes30.setEnabled(true);
                                            tvMinutes30.setClickable(true);
                                            tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes30.setTag("clickable");
                                            tvMinutes45.setEnabled(true);
                                            tvMinutes45.setClickable(true);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes45.setTag("clickable");
                                        } else {
                                            tvMinutes30.setEnabled(false);
                                            tvMinutes30.setClickable(true);
                                            tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                            tvMinutes45.setEnabled(false);
                                            tvMinutes45.setClickable(false);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                        }
                                    }

                                    if (cancelSlotEnd30less) {
                                        if (cancelSlotEnd30lessAllow) {
                                            tvMinutes15.setEnabled(true);
                                            tvMinutes15.setClickable(true);
                                            tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes15.setTag("clickable");
                                            tvMinutes30.setEnabled(true);
                                            tvMinutes30.setClickable(true);
                                            tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes30.setTag("clickable");
                                            tvMinutes45.setEnabled(true);
                                            tvMinutes45.setClickable(true);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes45.setTag("clickable");
                                        } else {
                                            tvMinutes15.setEnabled(false);
                                            tvMinutes15.setClickable(true);
                                            tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                            tvMinutes30.setEnabled(false);
                                            tvMinutes30.setClickable(true);
                                            tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                            tvMinutes45.setEnabled(false);
                                            tvMinutes45.setClickable(false);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                        }
                                    }

                                    if (cancelSlotEnd0_45) {
                                        if (cancelSlotEnd0_45Allow) {
                                            tvMinutes45.setEnabled(true);
                                            tvMinutes45.setClickable(true);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes45.setTag("clickable");
                                        } else {
                                            tvMinutes45.setEnabled(false);
                                            tvMinutes45.setClickable(false);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                        }
                                    }

                                    if (cancelSlotEnd45less) {
                                        // Repeats the outer test, so the else branch never runs.
                                        if (cancelSlotEnd45less) {
                                            tvMinutes30.setEnabled(true);
                                            tvMinutes30.setClickable(true);
                                            tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes30.setTag("clickable");
                                            tvMinutes45.setEnabled(true);
                                            tvMinutes45.setClickable(true);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes45.setTag("clickable");
                                        } else {
                                            tvMinutes30.setEnabled(false);
                                            tvMinutes30.setClickable(true);
                                            tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                            tvMinutes45.setEnabled(false);
                                            tvMinutes45.setClickable(false);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                        }
                                    }

                                    if (cancelSlotEnd45_more) {
                                        if (cancelSlotEnd45_moreAllow) {
                                            tvMinutes45.setEnabled(true);
                                            tvMinutes45.setClickable(true);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes45.setTag("clickable");
                                        } else {
                                            tvMinutes45.setEnabled(false);
                                            tvMinutes45.setClickable(false);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                        }
                                    }

                                } else if (cancelSlot00 && cancelSlot15 && cancelSlot30 && cancelSlot45) {
                                    cancelSlot45 = false;
                                    cancelSlot45Allow = false;
                                    for (int j = 0; j < busySlots.size(); j++) {
                                        String startTimeMilli = busySlots.get(j).getMeetingStartTimeMilli();
                                        String endTimeMilli = busySlots.get(j).getMeetingEndTimeMilli();
                                        String currentTimeZone = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                        final long tempStartMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(startTimeMilli), currentTimeZone);
                                        final long tempEndMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(endTimeMilli), currentTimeZone);

                                        String selectedTime1 = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(k) + ":" + "50";
                                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                        try {
                                            Date date1 = sdf1.parse(selectedTime1);
                                            long millis1 = date1.getTime();
                                            if (tempStartMillisFormat <= millis1 && millis1 <= tempEndMillisFormat) {


                                                cancelSlot45 = true;
                                                if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                    if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                        cancelSlot45Allow = true;
                                                    }
                                                }
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (cancelSlot45) {
                                        if (cancelSlot45Allow) {
                                            textViewsHours[k].setClickable(true);
                                            textViewsHours[k].setEnabled(true);
                                            textViewsHours[k].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            textViewsHours[k].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                        } else {
                                            textViewsHours[k].setClickable(false);
                                            textViewsHours[k].setEnabled(false);
                                            textViewsHours[k].setTextColor(getResources().getColor(R.color.textLight));
                                            textViewsHours[k].setBackground(null);
                                            tvMinutes0.setBackground(null);
                                            tvMinutes15.setBackground(null);
                                            tvMinutes30.setBackground(null);
                                            tvMinutes45.setBackground(null);
                                            tvMinutes0.setEnabled(false);
                                            tvMinutes0.setClickable(false);
                                            tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                            tvMinutes15.setEnabled(false);
                                            tvMinutes15.setClickable(false);
                                            tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                            tvMinutes30.setEnabled(false);
                                            tvMinutes30.setClickable(false);
                                            tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                            tvMinutes45.setEnabled(false);
                                            tvMinutes45.setClickable(false);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                        }
                                    } else {
                                        // A hour that is already grey is left alone. Only enabled
                                        // hours are reset to the plain style.
                                        if (textViewsHours[k].getCurrentTextColor() != getResources().getColor(R.color.textLight)) {
                                            textViewsHours[k].setClickable(true);
                                            textViewsHours[k].setEnabled(true);
                                            textViewsHours[k].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            textViewsHours[k].setBackground(null);
                                        }
                                    }
                                    cancelSlot = false;
                                } else {
                                    // Every other hour goes back to plain text unless it is greyed
                                    // out.
                                    if (textViewsHours[k].getCurrentTextColor() != getResources().getColor(R.color.textLight)) {
                                        textViewsHours[k].setClickable(true);
                                        textViewsHours[k].setEnabled(true);
                                        textViewsHours[k].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                        textViewsHours[k].setBackground(null);
                                    }
                                }
                            }

                        } else {
                            // The same flow for days other than the event's last day. Here the
                            // event start time blocks the minutes before it.
                            for (int k = 0; k < hourListArray.size(); k++) {
                                String finalTime;
                                if (textViewsHours[finalHourCounter].getText().toString().length() == 1) {
                                    finalTime = "0" + textViewsHours[finalHourCounter].getText().toString();
                                } else {
                                    finalTime = textViewsHours[finalHourCounter].getText().toString();
                                }
                                cancelSlot00 = false;
                                cancelSlot15 = false;
                                cancelSlot30 = false;
                                cancelSlot45 = false;
                                cancelAllSlot = false;
                                cancelStartTime15 = false;

                                cancelSlot00Allow = false;
                                cancelSlot15Allow = false;
                                cancelSlot30Allow = false;
                                cancelSlot45Allow = false;
                                cancelAllSlotAllow = false;
                                cancelStartTime15Allow = false;

                                cancelSlotEnd0_30 = false;
                                cancelSlotEnd0_15 = false;
                                cancelSlotEnd0_45 = false;
                                cancelSlotEnd45_more = false;
                                cancelSlotEndAll = false;

                                cancelSlotEnd0_30Allow = false;
                                cancelSlotEnd0_15Allow = false;
                                cancelSlotEnd0_45Allow = false;
                                cancelSlotEnd45_moreAllow = false;
                                cancelSlotEndAllAllow = false;

                                if (hourListArray.get(k).equalsIgnoreCase(textViewsHours[finalHourCounter].getText().toString())) {
                                    tvMinutes0.setTag("");
                                    tvMinutes15.setTag("");
                                    tvMinutes30.setTag("");
                                    tvMinutes45.setTag("");

                                    if (!busySlots.isEmpty()) {
                                        for (int j = 0; j < busySlots.size(); j++) {
                                            for (int i = 0; i < minuteListArray.length; i++) {
                                                String startTimeMilli = busySlots.get(j).getMeetingStartTimeMilli();
                                                String endTimeMilli = busySlots.get(j).getMeetingEndTimeMilli();

                                                String currentTimeZone = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                long tempStartMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(startTimeMilli), currentTimeZone);
                                                long tempEndMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(endTimeMilli), currentTimeZone);

                                                String selectedTime = (String) DateFormat.format("dd/MM/yyyy", date) + " " + textViewsHours[k].getText().toString() + ":" + minuteListArray[i];

                                                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                                try {
                                                    long millis = sdf.parse(selectedTime).getTime();

                                                    // On the start date at the start hour, the quarters
                                                    // before the start minute are marked. For example, a
                                                    // start at 10:20 sets cancelSlotEnd0_30.
                                                    if (startDataToMatch.equalsIgnoreCase(currentDateMatchOnClick)) {
                                                        String finalTime1;
                                                        if (textViewsHours[finalHourCounter].getText().toString().length() == 1) {
                                                            finalTime1 = "0" + textViewsHours[finalHourCounter].getText().toString();
                                                        } else {
                                                            finalTime1 = textViewsHours[finalHourCounter].getText().toString();
                                                        }
                                                        if (startDataTimekkToMatch.equalsIgnoreCase(finalTime1)) {
                                                            int currentMinuteIntegerStart0 = Integer.parseInt(startDataTimeMMToMatch);
                                                            // A start exactly on the hour blocks nothing.
                                                            if (currentMinuteIntegerStart0 != 0) {
                                                                if (currentMinuteIntegerStart0 <= 15) {
                                                                    cancelSlotEnd0_15 = true;
                                                                } else if (currentMinuteIntegerStart0 <= 30) {
                                                                    cancelSlotEnd0_30 = true;
                                                                } else if (currentMinuteIntegerStart0 <= 45) {
                                                                    cancelSlotEnd0_45 = true;
                                                                } else if (currentMinuteIntegerStart0 > 45) {
                                                                    cancelSlotEnd45_more = true;
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // Only busy slots that start in the selected hour mark its minutes as taken
                                                    String busyStartHour = generalHelper.getDateFormatForMeetingCheckkk(startTimeMilli, new GeneralHelper(SetMeetingActivity.this).loadPreferences(Utility.TIMEZONE_NAME));
                                                    if (busyStartHour.equalsIgnoreCase(finalTime) && tempStartMillisFormat <= millis && millis <= tempEndMillisFormat) {
                                                        if (i == 0) {
                                                            cancelSlot00 = true;
                                                            if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                    cancelSlot00Allow = true;
                                                                }
                                                            }
                                                        } else if (i == 1) {
                                                            cancelSlot15 = true;
                                                            if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                    cancelSlot15Allow = true;
                                                                }
                                                            }
                                                        } else if (i == 2) {
                                                            cancelSlot30 = true;
                                                            if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                    cancelSlot30Allow = true;
                                                                }
                                                            }
                                                        } else if (i == 3) {
                                                            cancelSlot45 = true;
                                                            if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                    cancelSlot45Allow = true;
                                                                }
                                                            }
                                                        }
                                                    }
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    } else {
                                        for (int i = 0; i < minuteListArray.length; i++) {
                                            String selectedTime = (String) DateFormat.format("dd/MM/yyyy", date) + " " + textViewsHours[k].getText().toString() + ":" + minuteListArray[i];
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                            try {
                                                // The result is discarded. The call only decides
                                                // whether a ParseException skips the start check.
                                                sdf.parse(selectedTime);

                                                if (startDataToMatch.equalsIgnoreCase(currentDateMatchOnClick)) {
                                                    String finalTime1;
                                                    if (textViewsHours[finalHourCounter].getText().toString().length() == 1) {
                                                        finalTime1 = "0" + textViewsHours[finalHourCounter].getText().toString();
                                                    } else {
                                                        finalTime1 = textViewsHours[finalHourCounter].getText().toString();
                                                    }
                                                    if (startDataTimekkToMatch.equalsIgnoreCase(finalTime1)) {
                                                        int currentMinuteIntegerStart0 = Integer.parseInt(startDataTimeMMToMatch);
                                                        if (currentMinuteIntegerStart0 != 0) {
                                                            if (currentMinuteIntegerStart0 <= 15) {
                                                                // In this no-busy-slot branch, a start of 15 or
                                                                // earlier marks 00 and 15 directly instead of
                                                                // setting cancelSlotEnd0_15.
                                                                cancelSlot00 = true;
                                                                cancelSlot15 = true;
                                                            } else if (currentMinuteIntegerStart0 <= 30) {
                                                                cancelSlotEnd0_30 = true;
                                                            } else if (currentMinuteIntegerStart0 <= 45) {
                                                                cancelSlotEnd0_45 = true;
                                                            } else if (currentMinuteIntegerStart0 > 45) {
                                                                cancelSlotEnd45_more = true;
                                                            }
                                                        }
                                                    }
                                                }
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }

                                if (textViewsHours[k].getId() == view.getId()) {
                                    tvMinutes0.setEnabled(true);
                                    tvMinutes15.setEnabled(true);
                                    tvMinutes30.setEnabled(true);
                                    tvMinutes45.setEnabled(true);

                                    tvMinutes0.setClickable(true);
                                    tvMinutes15.setClickable(true);
                                    tvMinutes30.setClickable(true);
                                    tvMinutes45.setClickable(true);

                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));

                                    tvMinutes0.setBackground(null);
                                    tvMinutes15.setBackground(null);
                                    tvMinutes30.setBackground(null);
                                    tvMinutes45.setBackground(null);

                                    selectedTimeToShowStart = textViewsHours[k].getText().toString();
                                    tvSendMeeting.setText("");
                                    tvSendMeeting.setVisibility(View.INVISIBLE);

                                    btnApply.setTextColor(getResources().getColor(R.color.textLight1));
                                    btnApply.setBackgroundColor(Color.parseColor("#33999999"));

                                    hourSelected = true;

                                    if (slotDuration == 15) {
                                        if (cancelSlot00 && cancelSlot15) {
                                            if (cancelSlot00Allow && cancelSlot15Allow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        if (cancelSlot15 && cancelSlot30) {
                                            cancelSlot15 = false;
                                            cancelSlot15Allow = false;
                                            for (int j = 0; j < busySlots.size(); j++) {
                                                String startTimeMilli = busySlots.get(j).getMeetingStartTimeMilli();
                                                String endTimeMilli = busySlots.get(j).getMeetingEndTimeMilli();
                                                String currentTimeZone = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                final long tempStartMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(startTimeMilli), currentTimeZone);
                                                final long tempEndMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(endTimeMilli), currentTimeZone);
                                                String selectedTime1 = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(k) + ":" + "25";
                                                SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                                try {
                                                    Date date1 = sdf1.parse(selectedTime1);
                                                    long millis1 = date1.getTime();

                                                    if (tempStartMillisFormat <= millis1 && millis1 <= tempEndMillisFormat) {
                                                        cancelSlot15 = true;
                                                        if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                            if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                cancelSlot15Allow = true;
                                                            }
                                                        }
                                                    }
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            if (cancelSlot15) {
                                                if (cancelSlot15Allow) {
                                                    tvMinutes15.setEnabled(true);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes15.setTag("clickable");
                                                } else {
                                                    tvMinutes15.setEnabled(false);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            } else {
                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            }
                                        }
                                        if (!cancelSlot15 && cancelSlot30 && cancelSlot45) {
                                            if (!cancelSlot15Allow && cancelSlot30Allow && cancelSlot45Allow) {
                                                tvMinutes30.setEnabled(true);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes30.setTag("clickable");
                                            } else {
                                                tvMinutes30.setEnabled(false);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        if (cancelSlot15 && cancelSlot30 && cancelSlot45) {
                                            cancelSlot30 = false;
                                            cancelSlot30Allow = false;
                                            for (int j = 0; j < busySlots.size(); j++) {
                                                String startTimeMilli = busySlots.get(j).getMeetingStartTimeMilli();
                                                String endTimeMilli = busySlots.get(j).getMeetingEndTimeMilli();
                                                String currentTimeZone = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                final long tempStartMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(startTimeMilli), currentTimeZone);
                                                final long tempEndMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(endTimeMilli), currentTimeZone);
                                                String selectedTime1 = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(k) + ":" + "35";
                                                SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                                try {
                                                    Date date1 = sdf1.parse(selectedTime1);
                                                    long millis1 = date1.getTime();
                                                    if (tempStartMillisFormat <= millis1 && millis1 <= tempEndMillisFormat) {
                                                        cancelSlot30 = true;
                                                        if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                            if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                cancelSlot30Allow = true;
                                                            }
                                                        }
                                                    }
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            if (cancelSlot30) {
                                                if (cancelSlot30Allow) {
                                                    tvMinutes30.setEnabled(true);
                                                    tvMinutes30.setClickable(true);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes30.setTag("clickable");
                                                } else {
                                                    tvMinutes30.setEnabled(false);
                                                    tvMinutes30.setClickable(true);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            } else {
                                                tvMinutes30.setEnabled(true);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            }
                                        }
                                        if (cancelSlotEnd0_15) {
                                            if (cancelSlotEnd0_15Allow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        if (cancelSlotEnd0_30) {
                                            if (cancelSlotEnd0_30Allow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");
                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        if (cancelSlotEnd0_45) {
                                            if (cancelSlotEnd0_45Allow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");
                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");
                                                tvMinutes30.setEnabled(true);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes30.setTag("clickable");
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(false);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes30.setEnabled(false);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        if (cancelSlotEnd45_more) {
                                            // Repeats the outer test, so 45 always becomes the
                                            // dotted clickable slot here.
                                            if (cancelSlotEnd45_more) {
                                                tvMinutes45.setEnabled(true);
                                                tvMinutes45.setClickable(true);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes45.setTag("clickable");
                                            } else {
                                                tvMinutes45.setEnabled(false);
                                                tvMinutes45.setClickable(false);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        } else {
                                            // Without an end-after-45 mark, 45 is reset to enabled
                                            // and plain.
                                            tvMinutes45.setEnabled(true);
                                            tvMinutes45.setClickable(true);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                        }
                                        if (cancelAllSlot) {
                                            if (cancelAllSlotAllow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");
                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");
                                                tvMinutes30.setEnabled(true);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes30.setTag("clickable");
                                                tvMinutes45.setEnabled(true);
                                                tvMinutes45.setClickable(true);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes45.setTag("clickable");
                                            } else {
                                                tvMinutes0.setBackground(null);
                                                tvMinutes15.setBackground(null);
                                                tvMinutes30.setBackground(null);
                                                tvMinutes45.setBackground(null);

                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes30.setEnabled(false);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes45.setEnabled(false);
                                                tvMinutes45.setClickable(false);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        } else if (cancelSlot45) {
                                            cancelSlot45 = false;
                                            cancelSlot45Allow = false;
                                            for (int j = 0; j < busySlots.size(); j++) {
                                                String startTimeMilli = busySlots.get(j).getMeetingStartTimeMilli();
                                                String endTimeMilli = busySlots.get(j).getMeetingEndTimeMilli();
                                                String currentTimeZone = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                final long tempStartMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(startTimeMilli), currentTimeZone);
                                                final long tempEndMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(endTimeMilli), currentTimeZone);
                                                String selectedTime1 = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(k) + ":" + "50";
                                                SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                                try {
                                                    Date date1 = sdf1.parse(selectedTime1);
                                                    long millis1 = date1.getTime();
                                                    if (tempStartMillisFormat <= millis1 && millis1 <= tempEndMillisFormat) {
                                                        cancelSlot45 = true;
                                                        if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                            if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                cancelSlot45Allow = true;
                                                            }
                                                        }
                                                    }
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            if (cancelSlot45) {
                                                if (cancelSlot45Allow) {
                                                    tvMinutes45.setEnabled(true);
                                                    tvMinutes45.setClickable(true);
                                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes45.setTag("clickable");
                                                } else {
                                                    tvMinutes45.setEnabled(false);
                                                    tvMinutes45.setClickable(false);
                                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            } else {
                                                tvMinutes45.setEnabled(true);
                                                tvMinutes45.setClickable(true);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            }
                                        }
                                    } else {
                                        if (cancelSlot00 && cancelSlot15) {
                                            if (cancelSlot00Allow && cancelSlot15Allow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");

                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));

                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        if (cancelSlot00 && cancelSlot15 && cancelSlot30) {
                                            if (cancelSlot00Allow && cancelSlot15Allow && cancelSlot30Allow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");

                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));

                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        if (cancelSlot15 && cancelSlot30) {
                                            if (cancelSlot15Allow && cancelSlot30Allow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");

                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));

                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        if (cancelSlot30 && cancelSlot45 || cancelSlot45) {
                                            if (cancelSlot30Allow && cancelSlot45Allow || cancelSlot45Allow) {
                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");

                                                tvMinutes30.setEnabled(true);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes30.setTag("clickable");
                                            } else {
                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));

                                                tvMinutes30.setEnabled(false);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        if (cancelSlotEnd0_15) {
                                            if (cancelSlotEnd0_15Allow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        if (cancelSlotEnd0_30) {
                                            if (cancelSlotEnd0_30Allow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");
                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        if (cancelSlotEnd0_45) {
                                            if (cancelSlotEnd0_45Allow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");
                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");
                                                tvMinutes30.setEnabled(true);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes30.setTag("clickable");
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(false);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes30.setEnabled(false);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                    }

                                    if (cancelSlot00 && cancelSlot15 && cancelSlot30 && cancelSlot45) {
                                        cancelSlot45 = false;
                                        cancelSlot45Allow = false;
                                        for (int j = 0; j < busySlots.size(); j++) {
                                            String startTimeMilli = busySlots.get(j).getMeetingStartTimeMilli();
                                            String endTimeMilli = busySlots.get(j).getMeetingEndTimeMilli();
                                            String currentTimeZone = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                            final long tempStartMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(startTimeMilli), currentTimeZone);
                                            final long tempEndMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(endTimeMilli), currentTimeZone);

                                            String selectedTime1 = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(k) + ":" + "50";
                                            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                            try {
                                                Date date1 = sdf1.parse(selectedTime1);
                                                long millis1 = date1.getTime();
                                                if (tempStartMillisFormat <= millis1 && millis1 <= tempEndMillisFormat) {
                                                    cancelSlot45 = true;
                                                    if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                        if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                            cancelSlot45Allow = true;
                                                        }
                                                    }
                                                }
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (cancelSlot45) {
                                            if (cancelSlot45Allow) {
                                                textViewsHours[k].setClickable(true);
                                                textViewsHours[k].setEnabled(true);
                                                textViewsHours[k].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                if (tvMinutes0.getTag() != null && tvMinutes0.getTag().toString().equalsIgnoreCase("clickable")) {
                                                    tvMinutes0.setClickable(false);
                                                    tvMinutes0.setEnabled(false);
                                                }
                                                if (tvMinutes15.getTag() != null && tvMinutes15.getTag().toString().equalsIgnoreCase("clickable")) {
                                                    tvMinutes15.setClickable(false);
                                                    tvMinutes15.setEnabled(false);
                                                }
                                                if (tvMinutes30.getTag() != null && tvMinutes30.getTag().toString().equalsIgnoreCase("clickable")) {
                                                    tvMinutes30.setClickable(false);
                                                    tvMinutes30.setEnabled(false);
                                                }
                                                if (tvMinutes45.getTag() != null && tvMinutes45.getTag().toString().equalsIgnoreCase("clickable")) {
                                                    tvMinutes45.setClickable(false);
                                                    tvMinutes45.setEnabled(false);
                                                }
                                                if (textViewsHours[k].getBackground() != null) {
                                                    textViewsHours[k].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    openBookAnywayPopup(textViewsHours[k], "hourSelection");
                                                } else {
                                                    textViewsHours[k].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                }
                                            } else {
                                                textViewsHours[k].setClickable(false);
                                                textViewsHours[k].setEnabled(false);
                                                textViewsHours[k].setTextColor(getResources().getColor(R.color.textLight));
                                                textViewsHours[k].setBackground(null);
                                                tvMinutes0.setBackground(null);
                                                tvMinutes15.setBackground(null);
                                                tvMinutes30.setBackground(null);
                                                tvMinutes45.setBackground(null);
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(false);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(false);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes30.setEnabled(false);
                                                tvMinutes30.setClickable(false);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes45.setEnabled(false);
                                                tvMinutes45.setClickable(false);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        } else {
                                            if (textViewsHours[k].getCurrentTextColor() != getResources().getColor(R.color.textLight)) {
                                                textViewsHours[k].setClickable(true);
                                                textViewsHours[k].setEnabled(true);
                                                textViewsHours[k].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                textViewsHours[k].setBackground(null);
                                            }
                                        }
                                        cancelSlot = false;
                                    } else {
                                        textViewsHours[k].setClickable(true);
                                        textViewsHours[k].setEnabled(true);
                                        textViewsHours[k].setTextColor(getResources().getColor(R.color.white));
                                        textViewsHours[k].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                                        textViewsHours[k].getBackground().setColorFilter(Color.parseColor(EventColor), PorterDuff.Mode.SRC_IN);
                                    }
                                } else if (cancelSlot00 && cancelSlot15 && cancelSlot30 && cancelSlot45) {
                                    cancelSlot45 = false;
                                    cancelSlot45Allow = false;
                                    for (int j = 0; j < busySlots.size(); j++) {
                                        String startTimeMilli = busySlots.get(j).getMeetingStartTimeMilli();
                                        String endTimeMilli = busySlots.get(j).getMeetingEndTimeMilli();
                                        String currentTimeZone = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                        final long tempStartMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(startTimeMilli), currentTimeZone);
                                        final long tempEndMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(endTimeMilli), currentTimeZone);

                                        String selectedTime1 = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(k) + ":" + "50";
                                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                        try {
                                            Date date1 = sdf1.parse(selectedTime1);
                                            long millis1 = date1.getTime();
                                            if (tempStartMillisFormat <= millis1 && millis1 <= tempEndMillisFormat) {
                                                cancelSlot45 = true;
                                                if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                    if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                        cancelSlot45Allow = true;
                                                    }
                                                }
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (cancelSlot45) {
                                        if (cancelSlot45Allow) {
                                            textViewsHours[k].setClickable(true);
                                            textViewsHours[k].setEnabled(true);
                                            textViewsHours[k].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            textViewsHours[k].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            // Never true, because the background was set just
                                            // above.
                                            if (textViewsHours[k].getBackground() == null) {
                                                textViewsHours[k].setBackground(null);
                                            }
                                        } else {
                                            textViewsHours[k].setClickable(false);
                                            textViewsHours[k].setEnabled(false);
                                            textViewsHours[k].setTextColor(getResources().getColor(R.color.textLight));
                                            textViewsHours[k].setBackground(null);
                                            tvMinutes0.setBackground(null);
                                            tvMinutes15.setBackground(null);
                                            tvMinutes30.setBackground(null);
                                            tvMinutes45.setBackground(null);
                                            tvMinutes0.setEnabled(false);
                                            tvMinutes0.setClickable(false);
                                            tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                            tvMinutes15.setEnabled(false);
                                            tvMinutes15.setClickable(false);
                                            tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                            tvMinutes30.setEnabled(false);
                                            tvMinutes30.setClickable(false);
                                            tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                            tvMinutes45.setEnabled(false);
                                            tvMinutes45.setClickable(false);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                        }
                                    } else {
                                        if (textViewsHours[k].getCurrentTextColor() != getResources().getColor(R.color.textLight)) {
                                            textViewsHours[k].setClickable(true);
                                            textViewsHours[k].setEnabled(true);
                                            textViewsHours[k].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            textViewsHours[k].setBackground(null);
                                        }
                                    }
                                    cancelSlot = false;
                                } else {
                                    if (textViewsHours[k].getCurrentTextColor() != getResources().getColor(R.color.textLight)) {
                                        textViewsHours[k].setClickable(true);
                                        textViewsHours[k].setEnabled(true);
                                        textViewsHours[k].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                        textViewsHours[k].setBackground(null);
                                    }
                                }
                            }
                        }


                    }
                });
                rowHour.addView(textViewsHours[i]);

                // Resets the shared state before this hour's own busy-slot scan.
                tvMinutes0.setTag("");
                tvMinutes15.setTag("");
                tvMinutes30.setTag("");
                tvMinutes45.setTag("");
                cancelSlot00 = false;
                cancelSlot15 = false;
                cancelSlot30 = false;
                cancelSlot45 = false;
                cancelAllSlot = false;

                isTheLastHourMinis45 = false;

                cancelSlot00Allow = false;
                cancelSlot15Allow = false;
                cancelSlot30Allow = false;
                cancelSlot45Allow = false;
                cancelAllSlotAllow = false;

                cancelSlotEnd0_30 = false;
                cancelSlotEnd0_15 = false;
                cancelSlotEnd0_45 = false;
                cancelSlotEnd45_more = false;
                cancelSlotEndAll = false;

                cancelSlotEnd0_30Allow = false;
                cancelSlotEnd0_15Allow = false;
                cancelSlotEnd0_45Allow = false;
                cancelSlotEnd45_moreAllow = false;
                cancelSlotEndAllAllow = false;


                // Only feeds the debug print below. It counts busy slots times four.
                counter = 0;
                for (int j = 0; j < busySlots.size(); j++) {
                    for (int m = 0; m < minuteListArray.length; m++) {
                        counter++;
                        String startTimeMilli = busySlots.get(j).getMeetingStartTimeMilli();
                        String endTimeMilli = busySlots.get(j).getMeetingEndTimeMilli();

                        String currentTimeZone = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                        long tempStartMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(startTimeMilli), currentTimeZone);
                        long tempEndMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(endTimeMilli), currentTimeZone);

                        String selectedTime = (String) DateFormat.format("dd/MM/yyyy", date) + " " + textViewsHours[i].getText().toString() + ":" + minuteListArray[m];
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                        try {
                            long millis = sdf.parse(selectedTime).getTime();
                            // Unlike the click handler, this uses strict bounds. A minute exactly
                            // at a busy slot's start or end does not count as taken.
                            if (tempStartMillisFormat < millis && millis < tempEndMillisFormat) {
                                // Records that the busy slot ends at minute 45. The last hour in
                                // the list then keeps its 45 quarter open.
                                String mmOfEndData = generalHelper.getDateFormatForMeetingCheckMM(String.valueOf(tempEndMillisFormat), generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                                if (mmOfEndData.equalsIgnoreCase("45")) {
                                    isTheLastHourMinis45 = true;
                                }
                                if (m == 0) {
                                    cancelSlot00 = true;
                                    if (allowOverBooking.equalsIgnoreCase("YES")) {
                                        if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                            cancelSlot00Allow = true;
                                        }
                                    }
                                } else if (m == 1) {
                                    cancelSlot15 = true;
                                    if (allowOverBooking.equalsIgnoreCase("YES")) {
                                        if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                            cancelSlot15Allow = true;
                                        }
                                    }
                                } else if (m == 2) {
                                    cancelSlot30 = true;
                                    if (allowOverBooking.equalsIgnoreCase("YES")) {
                                        if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                            cancelSlot30Allow = true;
                                        }
                                    }
                                } else if (m == 3) {
                                    cancelSlot45 = true;
                                    if (allowOverBooking.equalsIgnoreCase("YES")) {
                                        if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                            cancelSlot45Allow = true;
                                        }
                                    }
                                }
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                }
                System.out.println("Something with loop counter - " + counter);

                if (cancelSlot00 && cancelSlot15 && cancelSlot30 && cancelSlot45) {

                    // Minute 50 is only probed for hours before the last one. The last hour relies
                    // on the flag recorded above.
                    if (i < hourListArray.size() - 1) {
                        cancelSlot45 = false;
                        cancelSlot45Allow = false;
                        for (int j = 0; j < busySlots.size(); j++) {
                            String startTimeMilli = busySlots.get(j).getMeetingStartTimeMilli();
                            String endTimeMilli = busySlots.get(j).getMeetingEndTimeMilli();
                            String currentTimeZone = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                            final long tempStartMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(startTimeMilli), currentTimeZone);
                            final long tempEndMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(endTimeMilli), currentTimeZone);

                            String selectedTime1 = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(i) + ":" + "50";
                            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                            try {
                                Date date1 = sdf1.parse(selectedTime1);
                                long millis1 = date1.getTime();
                                if (tempStartMillisFormat <= millis1 && millis1 <= tempEndMillisFormat) {


                                    cancelSlot45 = true;
                                    if (allowOverBooking.equalsIgnoreCase("YES")) {
                                        if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                            cancelSlot45Allow = true;
                                        }
                                    }
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (isTheLastHourMinis45) {
                            cancelSlot45 = false;
                            cancelSlot45Allow = false;
                        }
                    }


                    // The hour is dotted when every quarter is overbookable, and greyed out when
                    // any quarter is hard-blocked.
                    if (cancelSlot45) {
                        if (cancelSlot45Allow) {

                            textViewsHours[i].setClickable(true);
                            textViewsHours[i].setEnabled(true);
                            textViewsHours[i].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            textViewsHours[i].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                        } else {
                            textViewsHours[i].setClickable(false);
                            textViewsHours[i].setEnabled(false);
                            textViewsHours[i].setTextColor(getResources().getColor(R.color.textLight));
                            textViewsHours[i].setBackground(null);
                            tvMinutes0.setBackground(null);
                            tvMinutes15.setBackground(null);
                            tvMinutes30.setBackground(null);
                            tvMinutes45.setBackground(null);
                            tvMinutes0.setEnabled(false);
                            tvMinutes0.setClickable(false);
                            tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                            tvMinutes15.setEnabled(false);
                            tvMinutes15.setClickable(false);
                            tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                            tvMinutes30.setEnabled(false);
                            tvMinutes30.setClickable(false);
                            tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                            tvMinutes45.setEnabled(false);
                            tvMinutes45.setClickable(false);
                            tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                        }

                    } else {
                        // A partly free hour stays selectable and plain.
                        textViewsHours[i].setClickable(true);
                        textViewsHours[i].setEnabled(true);
                        textViewsHours[i].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                        textViewsHours[i].setBackground(null);
                    }
                } else {
                    textViewsHours[i].setClickable(true);
                    textViewsHours[i].setEnabled(true);
                    textViewsHours[i].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                    textViewsHours[i].setBackground(null);
                }

                if (cancelAllSlot) {
                    if (cancelAllSlotAllow) {
                        tvMinutes0.setEnabled(true);
                        tvMinutes0.setClickable(true);
                        tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                        tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                        tvMinutes0.setTag("clickable");
                        tvMinutes15.setEnabled(true);
                        tvMinutes15.setClickable(true);
                        tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                        tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                        tvMinutes15.setTag("clickable");
                        tvMinutes30.setEnabled(true);
                        tvMinutes30.setClickable(true);
                        tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                        tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                        tvMinutes30.setTag("clickable");
                        tvMinutes45.setEnabled(true);
                        // The 45 view is enabled but not clickable here, unlike the other three.
                        tvMinutes45.setClickable(false);
                        tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                        tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                        tvMinutes45.setTag("clickable");
                    } else {
                        tvMinutes0.setBackground(null);
                        tvMinutes15.setBackground(null);
                        tvMinutes30.setBackground(null);
                        tvMinutes45.setBackground(null);

                        tvMinutes0.setEnabled(false);
                        tvMinutes0.setClickable(true);
                        tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes15.setEnabled(false);
                        tvMinutes15.setClickable(true);
                        tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes30.setEnabled(false);
                        tvMinutes30.setClickable(true);
                        tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes45.setEnabled(false);
                        tvMinutes45.setClickable(false);
                        tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                    }
                }

                // The end-of-event flags are reset again after the busy scan, so only the end-time
                // check below sets them.
                cancelSlotEnd0_30 = false;
                cancelSlotEnd0_15 = false;
                cancelSlotEnd0_45 = false;
                cancelSlotEnd45_more = false;
                cancelSlotEndAll = false;
                cancelSlotEnd30less = false;
                cancelSlotEnd45less = false;

                cancelSlotEnd0_30Allow = false;
                cancelSlotEnd0_15Allow = false;
                cancelSlotEnd0_45Allow = false;
                cancelSlotEnd45_moreAllow = false;
                cancelSlotEndAllAllow = false;
                cancelSlotEnd30lessAllow = false;
                cancelSlotEnd45lessAllow = false;


                if (isLastDateSelected) {
                    // Pads one-digit hours so they match the two-digit end hour. Example: "9"
                    // becomes "09".
                    if (endDataToMatch.equalsIgnoreCase(currentDateMatchOnClick) && endDataTimekkToMatch.equalsIgnoreCase(textViewsHours[i].getText().toString().length() == 1 ? "0" + textViewsHours[i].getText().toString() : textViewsHours[i].getText().toString())) {

                        int currentMinuteIntegerEnd0 = Integer.parseInt(endDataTimeMMToMatch);

                        // End minutes of 0 up to 14 mark the whole hour. The hour list has already
                        // dropped the on-the-hour end, so this is the final partial hour.
                        if (currentMinuteIntegerEnd0 == 0) {
                            cancelSlotEndAll = true;
                        } else if (currentMinuteIntegerEnd0 < 15) {
                            cancelSlotEndAll = true;
                        } else if (currentMinuteIntegerEnd0 == 15) {
                            cancelSlotEnd0_15 = true;
                        } else if (currentMinuteIntegerEnd0 < 30) {
                            cancelSlotEnd30less = true;
                        } else if (currentMinuteIntegerEnd0 == 30) {
                            cancelSlotEnd0_30 = true;
                        } else if (currentMinuteIntegerEnd0 < 45) {
                            cancelSlotEnd45less = true;
                        } else if (currentMinuteIntegerEnd0 == 45) {
                            cancelSlotEnd0_45 = true;
                        } else if (currentMinuteIntegerEnd0 > 45) {
                            cancelSlotEnd45_more = true;
                        }
                    }

                    System.out.println("Something with camefrom yolo - " + cameFrom);
                    if (slotDuration == 15) {
                        if (cancelSlotEndAll) {
                            if (cancelSlotEndAllAllow) {
                                tvMinutes0.setEnabled(true);
                                tvMinutes0.setClickable(true);
                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes0.setTag("clickable");
                                tvMinutes15.setEnabled(true);
                                tvMinutes15.setClickable(true);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes15.setTag("clickable");
                                tvMinutes30.setEnabled(true);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes30.setTag("clickable");
                                tvMinutes45.setEnabled(true);
                                tvMinutes45.setClickable(true);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes45.setTag("clickable");
                            } else {
                                tvMinutes0.setBackground(null);
                                tvMinutes15.setBackground(null);
                                tvMinutes30.setBackground(null);
                                tvMinutes45.setBackground(null);

                                tvMinutes0.setEnabled(false);
                                tvMinutes0.setClickable(true);
                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes15.setEnabled(false);
                                tvMinutes15.setClickable(true);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes30.setEnabled(false);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes45.setEnabled(false);
                                tvMinutes45.setClickable(false);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }

                        if (cancelSlotEnd0_30) {
                            if (cancelSlotEnd0_30Allow) {
                                tvMinutes30.setEnabled(true);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes30.setTag("clickable");
                                tvMinutes45.setEnabled(true);
                                tvMinutes45.setClickable(true);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes45.setTag("clickable");
                            } else {
                                tvMinutes30.setEnabled(false);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes45.setEnabled(false);
                                tvMinutes45.setClickable(false);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }
                        if (cancelSlotEnd0_15) {
                            if (cancelSlotEnd0_15Allow) {
                                tvMinutes15.setEnabled(true);
                                tvMinutes15.setClickable(true);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes15.setTag("clickable");
                            } else {
                                tvMinutes15.setEnabled(false);
                                tvMinutes15.setClickable(true);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }
                        if (cancelSlotEnd0_45) {
                            if (cancelSlotEnd0_45Allow) {
                                tvMinutes45.setEnabled(true);
                                tvMinutes45.setClickable(true);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes45.setTag("clickable");
                            } else {
                                tvMinutes45.setEnabled(false);
                                tvMinutes45.setClickable(false);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }

                        if (cancelSlotEndAll) {
                            if (cancelSlotEndAllAllow) {
                                if (textViewsHours[i] != null) {
                                    textViewsHours[i].setClickable(true);
                                    textViewsHours[i].setEnabled(true);
                                    textViewsHours[i].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    textViewsHours[i].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                }
                            } else {
                                if (textViewsHours[i] != null) {
                                    textViewsHours[i].setClickable(false);
                                    textViewsHours[i].setEnabled(false);
                                    textViewsHours[i].setTextColor(getResources().getColor(R.color.textLight));
                                    textViewsHours[i].setBackground(null);
                                    tvMinutes0.setBackground(null);
                                    tvMinutes15.setBackground(null);
                                    tvMinutes30.setBackground(null);
                                    tvMinutes45.setBackground(null);
                                    tvMinutes0.setEnabled(false);
                                    tvMinutes0.setClickable(false);
                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes15.setEnabled(false);
                                    tvMinutes15.setClickable(false);
                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes30.setEnabled(false);
                                    tvMinutes30.setClickable(false);
                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes45.setEnabled(false);
                                    tvMinutes45.setClickable(false);
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                }
                            }
                        }

                    } else {
                        if (cancelSlotEndAll) {
                            if (cancelSlotEndAllAllow) {
                                tvMinutes0.setEnabled(true);
                                tvMinutes0.setClickable(true);
                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes0.setTag("clickable");
                                tvMinutes15.setEnabled(true);
                                tvMinutes15.setClickable(true);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes15.setTag("clickable");
                                tvMinutes30.setEnabled(true);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes30.setTag("clickable");
                                tvMinutes45.setEnabled(true);
                                tvMinutes45.setClickable(true);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes45.setTag("clickable");
                            } else {
                                tvMinutes0.setBackground(null);
                                tvMinutes15.setBackground(null);
                                tvMinutes30.setBackground(null);
                                tvMinutes45.setBackground(null);

                                tvMinutes0.setEnabled(false);
                                tvMinutes0.setClickable(true);
                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes15.setEnabled(false);
                                tvMinutes15.setClickable(true);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes30.setEnabled(false);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes45.setEnabled(false);
                                tvMinutes45.setClickable(false);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }
                        if (cancelSlotEnd0_30) {
                            if (cancelSlotEnd0_30Allow) {
                                tvMinutes0.setEnabled(true);
                                tvMinutes0.setClickable(true);
                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes0.setTag("clickable");
                                tvMinutes15.setEnabled(true);
                                tvMinutes15.setClickable(true);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes15.setTag("clickable");
                                tvMinutes30.setEnabled(true);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes30.setTag("clickable");
                                tvMinutes45.setEnabled(true);
                                tvMinutes45.setClickable(true);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes45.setTag("clickable");
                            } else {
                                tvMinutes0.setBackground(null);
                                tvMinutes15.setBackground(null);
                                tvMinutes30.setBackground(null);
                                tvMinutes45.setBackground(null);

                                tvMinutes0.setEnabled(false);
                                tvMinutes0.setClickable(true);
                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes15.setEnabled(false);
                                tvMinutes15.setClickable(true);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes30.setEnabled(false);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes45.setEnabled(false);
                                tvMinutes45.setClickable(false);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }
                        if (cancelSlotEnd0_15) {
                            if (cancelSlotEnd0_15) {
                                tvMinutes15.setEnabled(true);
                                tvMinutes15.setClickable(true);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes15.setTag("clickable");
                                tvMinutes30.setEnabled(true);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes30.setTag("clickable");
                                tvMinutes45.setEnabled(true);
                                tvMinutes45.setClickable(true);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes45.setTag("clickable");
                            } else {
                                tvMinutes15.setEnabled(false);
                                tvMinutes15.setClickable(true);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes30.setEnabled(false);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes45.setEnabled(false);
                                tvMinutes45.setClickable(false);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }
                        if (cancelSlotEnd30less) {
                            // On non-15 slots an end before :30 also blocks the whole hour. The
                            // Allow flag is copied over so the hour styling below agrees.
                            cancelSlotEndAll = true;
                            if (cancelSlotEnd30lessAllow) {
                                cancelSlotEndAllAllow = true;

                                tvMinutes15.setEnabled(true);
                                tvMinutes15.setClickable(true);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes15.setTag("clickable");
                                tvMinutes30.setEnabled(true);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes30.setTag("clickable");
                                tvMinutes45.setEnabled(true);
                                tvMinutes45.setClickable(true);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes45.setTag("clickable");
                            } else {
                                tvMinutes15.setEnabled(false);
                                tvMinutes15.setClickable(true);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes30.setEnabled(false);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes45.setEnabled(false);
                                tvMinutes45.setClickable(false);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }
                        if (cancelSlotEnd0_30) {
                            if (cancelSlotEnd0_30Allow) {
                                tvMinutes30.setEnabled(true);
                                tvMinutes30.setClickable(true);
                                // Text here is set to the transparent colour, not textPrimaryDark
                                // as elsewhere, so the 30 label is hidden while the view stays
                                // clickable.
                                tvMinutes30.setTextColor(getResources().getColor(R.color.transparent));
                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes30.setTag("clickable");
                                tvMinutes45.setEnabled(true);
                                tvMinutes45.setClickable(true);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes45.setTag("clickable");
                            } else {
                                tvMinutes30.setEnabled(false);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes45.setEnabled(false);
                                tvMinutes45.setClickable(false);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }
                        if (cancelSlotEnd0_45) {
                            if (cancelSlotEnd0_45Allow) {
                                tvMinutes45.setEnabled(true);
                                tvMinutes45.setClickable(true);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes45.setTag("clickable");
                            } else {
                                tvMinutes45.setEnabled(false);
                                tvMinutes45.setClickable(false);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }
                        if (cancelSlotEnd45less) {
                            if (cancelSlotEnd45lessAllow) {
                                tvMinutes30.setEnabled(true);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes30.setTag("clickable");
                                tvMinutes45.setEnabled(true);
                                tvMinutes45.setClickable(true);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes45.setTag("clickable");
                            } else {
                                tvMinutes30.setEnabled(false);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes45.setEnabled(false);
                                tvMinutes45.setClickable(false);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }
                        if (cancelSlotEnd45_more) {
                            if (cancelSlotEnd45_moreAllow) {
                                tvMinutes45.setEnabled(true);
                                tvMinutes45.setClickable(true);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes45.setTag("clickable");
                            } else {
                                tvMinutes45.setEnabled(false);
                                tvMinutes45.setClickable(false);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }
                        if (cancelSlotEndAll) {
                            if (cancelSlotEndAllAllow) {
                                if (textViewsHours[i] != null) {
                                    textViewsHours[i].setClickable(true);
                                    textViewsHours[i].setEnabled(true);
                                    textViewsHours[i].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    textViewsHours[i].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                }
                            } else {
                                if (textViewsHours[i] != null) {
                                    textViewsHours[i].setClickable(false);
                                    textViewsHours[i].setEnabled(false);
                                    textViewsHours[i].setTextColor(getResources().getColor(R.color.textLight));
                                    textViewsHours[i].setBackground(null);
                                    tvMinutes0.setBackground(null);
                                    tvMinutes15.setBackground(null);
                                    tvMinutes30.setBackground(null);
                                    tvMinutes45.setBackground(null);
                                    tvMinutes0.setEnabled(false);
                                    tvMinutes0.setClickable(false);
                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes15.setEnabled(false);
                                    tvMinutes15.setClickable(false);
                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes30.setEnabled(false);
                                    tvMinutes30.setClickable(false);
                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes45.setEnabled(false);
                                    tvMinutes45.setClickable(false);
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                }
                            }
                        }
                    }

                } else {
                    // First day: the event start minute at the start hour blocks the earlier
                    // quarters. Example: a start at 10:40 marks 00, 15 and 30.
                    if (startDataToMatch.equalsIgnoreCase(currentDateMatchOnClick) && startDataTimekkToMatch.equalsIgnoreCase(textViewsHours[i].getText().toString().length() == 1 ? "0" + textViewsHours[i].getText().toString() : textViewsHours[i].getText().toString())) {
                        int currentMinuteIntegerStart0 = Integer.parseInt(startDataTimeMMToMatch);
                        if (currentMinuteIntegerStart0 != 0) {
                            if (currentMinuteIntegerStart0 <= 15) {
                                cancelSlot00 = true;
                                cancelSlot15 = true;

                                cancelAllSlot = false;
                                cancelStartTime15 = false;
                            } else if (currentMinuteIntegerStart0 <= 30) {
                                // A start between 16 and 30 is handled by cancelStartTime15, which
                                // greys out 00 and 15 below.
                                cancelStartTime15 = true;
                                cancelAllSlot = false;
                            } else if (currentMinuteIntegerStart0 <= 45) {
                                cancelSlot00 = true;
                                cancelSlot15 = true;
                                cancelSlot30 = true;

                                cancelAllSlot = false;
                                cancelStartTime15 = false;
                            } else if (currentMinuteIntegerStart0 > 45) {
                                // A start after 45 leaves no slot long enough in this hour, so the
                                // whole hour is blocked.
                                cancelAllSlot = true;

                                cancelStartTime15 = false;
                            }
                        }
                    }
                    if (cancelSlot00 && cancelSlot15) {
                        if (cancelSlot00Allow && cancelSlot15Allow) {
                            tvMinutes0.setEnabled(true);
                            tvMinutes0.setClickable(true);
                            tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                            tvMinutes0.setTag("clickable");
                        } else {
                            tvMinutes0.setEnabled(false);
                            tvMinutes0.setClickable(true);
                            tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                        }
                    }
                    if (cancelSlot15 && cancelSlot30) {
                        if (cancelSlot15Allow && cancelSlot30Allow) {
                            tvMinutes15.setEnabled(true);
                            tvMinutes15.setClickable(true);
                            tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                            tvMinutes15.setTag("clickable");
                        } else {
                            tvMinutes15.setEnabled(false);
                            tvMinutes15.setClickable(true);
                            tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                        }
                    }
                    if (cancelStartTime15) {
                        // Repeats the outer test. Both views get dotted backgrounds with light
                        // text and no Allow check.
                        if (cancelStartTime15) {
                            tvMinutes0.setEnabled(true);
                            tvMinutes0.setClickable(true);
                            tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                            tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                            tvMinutes0.setTag("clickable");
                            tvMinutes15.setEnabled(true);
                            tvMinutes15.setClickable(true);
                            tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                            tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                            tvMinutes15.setTag("clickable");
                        } else {
                            tvMinutes0.setEnabled(false);
                            tvMinutes0.setClickable(true);
                            tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                            tvMinutes15.setEnabled(false);
                            tvMinutes15.setClickable(true);
                            tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                        }
                    }
                    if (cancelSlot00 && cancelSlot15 && cancelSlot30) {
                        // With 30-minute slots, three taken quarters leave no 30-minute gap, so
                        // the whole hour is blocked.
                        if (slotDuration == 30) {
                            cancelAllSlot = true;
                        }

                        if (cancelSlot00Allow && cancelSlot15Allow && cancelSlot30Allow) {
                            tvMinutes30.setEnabled(true);
                            tvMinutes30.setClickable(true);
                            tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                            tvMinutes30.setTag("clickable");
                        } else {
                            tvMinutes30.setEnabled(false);
                            tvMinutes30.setClickable(true);
                            tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                        }
                    }
                    if (cancelSlot30 && cancelSlot45) {
                        if (cancelSlot30Allow && cancelSlot45Allow) {
                            tvMinutes30.setEnabled(true);
                            tvMinutes30.setClickable(true);
                            tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                            tvMinutes30.setTag("clickable");
                        } else {
                            tvMinutes30.setEnabled(false);
                            tvMinutes30.setClickable(true);
                            tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                        }
                    }
                    if (cancelAllSlot) {
                        if (cancelAllSlotAllow) {
                            tvMinutes0.setEnabled(true);
                            tvMinutes0.setClickable(true);
                            tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                            tvMinutes0.setTag("clickable");
                            tvMinutes15.setEnabled(true);
                            tvMinutes15.setClickable(true);
                            tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                            tvMinutes15.setTag("clickable");
                            tvMinutes30.setEnabled(true);
                            tvMinutes30.setClickable(true);
                            tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                            tvMinutes30.setTag("clickable");
                            tvMinutes45.setEnabled(true);
                            tvMinutes45.setClickable(true);
                            tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                            tvMinutes45.setTag("clickable");

                            // Always non-null here, since the view was created at the top of this
                            // iteration.
                            if (textViewsHours[i] != null) {
                                textViewsHours[i].setClickable(true);
                                textViewsHours[i].setEnabled(true);
                                textViewsHours[i].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                textViewsHours[i].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                            }
                        } else {
                            tvMinutes0.setBackground(null);
                            tvMinutes15.setBackground(null);
                            tvMinutes30.setBackground(null);
                            tvMinutes45.setBackground(null);

                            tvMinutes0.setEnabled(false);
                            tvMinutes0.setClickable(true);
                            tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                            tvMinutes15.setEnabled(false);
                            tvMinutes15.setClickable(true);
                            tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                            tvMinutes30.setEnabled(false);
                            tvMinutes30.setClickable(true);
                            tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                            tvMinutes45.setEnabled(false);
                            tvMinutes45.setClickable(false);
                            tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));

                            if (textViewsHours[i] != null) {
                                textViewsHours[i].setClickable(false);
                                textViewsHours[i].setEnabled(false);
                                textViewsHours[i].setTextColor(getResources().getColor(R.color.textLight));
                                textViewsHours[i].setBackground(null);
                                tvMinutes0.setBackground(null);
                                tvMinutes15.setBackground(null);
                                tvMinutes30.setBackground(null);
                                tvMinutes45.setBackground(null);
                                tvMinutes0.setEnabled(false);
                                tvMinutes0.setClickable(false);
                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes15.setEnabled(false);
                                tvMinutes15.setClickable(false);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes30.setEnabled(false);
                                tvMinutes30.setClickable(false);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes45.setEnabled(false);
                                tvMinutes45.setClickable(false);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }
                    }
                }


            }
        }
    }

}
