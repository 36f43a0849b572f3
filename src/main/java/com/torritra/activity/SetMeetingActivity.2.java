package com.torritra.activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.MeetingSelectDateAdapter;

/**
 * Screen for choosing a meeting slot: a date, an hour, and a minute of 0, 15, 30 or 45, which
 * together build the start and end times and a summary line.
 */
public class SetMeetingActivity extends AppCompatActivity implements View.OnClickListener, MeetingSelectDateAdapter.UpdateSelectedDate {
    private TextView tvMinutes0, tvMinutes15, tvMinutes30, tvMinutes45;
    private Boolean dateSelected, hourSelected, minuteSelected, hasTitle;
    private int slotDuration;
    private String selectedDateToShow, selectedTimeToShowStart, selectedTimeToShowEnd, selectedMinuteToShow, finalStartTime, finalEndTime;
    private String firstname, EventColor;
    private TextView tvSendMeeting;
    private Button btnApply;

    /**
     * Selects the minute cell i, which must be 0, 15, 30 or 45. Any other value skips the styling
     * but still records the minute and recomputes the times. The cell styling runs only on API 16
     * and later, because setBackground is not available below that.
     */
    public void updateMinuteslayout(int i) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (i == 0) {
                // A cell tagged "clickable" (compared ignoring case) opens the book-anyway popup
                // and is not highlighted; any other cell is filled with the event colour.
                if (tvMinutes0.getTag() != null && tvMinutes0.getTag().toString().equalsIgnoreCase("clickable")) {
                    openBookAnywayPopup(tvMinutes0, "minSelection");
                } else {
                    tvMinutes0.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                    // Color.parseColor throws IllegalArgumentException if EventColor is not a
                    // valid colour string, so EventColor must be set before any minute is picked.
                    tvMinutes0.getBackground().setColorFilter(Color.parseColor(EventColor), PorterDuff.Mode.SRC_IN);
                }

                // The cells not selected keep the dotted background while they are tagged
                // "clickable"; otherwise their background is cleared, which removes a highlight
                // left from an earlier pick.
                if (tvMinutes15.getTag() != null && tvMinutes15.getTag().toString().equalsIgnoreCase("clickable")) {
                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                } else {
                    tvMinutes15.setBackground(null);
                }
                if (tvMinutes30.getTag() != null && tvMinutes30.getTag().toString().equalsIgnoreCase("clickable")) {
                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                } else {
                    tvMinutes30.setBackground(null);
                }
                if (tvMinutes45.getTag() != null && tvMinutes45.getTag().toString().equalsIgnoreCase("clickable")) {
                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                } else {
                    tvMinutes45.setBackground(null);
                }

                // Only a cell whose text is exactly white is reset to the dark text colour, so an
                // unselected cell's colour is left alone. The check compares against
                // getResources().getColor, while the set uses ContextCompat; both resolve the same
                // resource.
                if (tvMinutes15.getCurrentTextColor() == getResources().getColor(R.color.white)) {
                    tvMinutes15.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                }
                if (tvMinutes30.getCurrentTextColor() == getResources().getColor(R.color.white)) {
                    tvMinutes30.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                }
                if (tvMinutes45.getCurrentTextColor() == getResources().getColor(R.color.white)) {
                    tvMinutes45.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                }
            } else if (i == 15) {
                if (tvMinutes15.getTag() != null && tvMinutes15.getTag().toString().equalsIgnoreCase("clickable")) {
                    openBookAnywayPopup(tvMinutes15, "minSelection");
                } else {
                    tvMinutes15.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                    tvMinutes15.getBackground().setColorFilter(Color.parseColor(EventColor), PorterDuff.Mode.SRC_IN);
                }

                if (tvMinutes0.getTag() != null && tvMinutes0.getTag().toString().equalsIgnoreCase("clickable")) {
                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                } else {
                    tvMinutes0.setBackground(null);
                }
                if (tvMinutes30.getTag() != null && tvMinutes30.getTag().toString().equalsIgnoreCase("clickable")) {
                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                } else {
                    tvMinutes30.setBackground(null);
                }
                if (tvMinutes45.getTag() != null && tvMinutes45.getTag().toString().equalsIgnoreCase("clickable")) {
                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                } else {
                    tvMinutes45.setBackground(null);
                }

                if (tvMinutes0.getCurrentTextColor() == getResources().getColor(R.color.white)) {
                    tvMinutes0.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                }
                if (tvMinutes30.getCurrentTextColor() == getResources().getColor(R.color.white)) {
                    tvMinutes30.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                }
                if (tvMinutes45.getCurrentTextColor() == getResources().getColor(R.color.white)) {
                    tvMinutes45.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                }

            } else if (i == 30) {
                if (tvMinutes30.getTag() != null && tvMinutes30.getTag().toString().equalsIgnoreCase("clickable")) {
                    openBookAnywayPopup(tvMinutes30, "minSelection");
                } else {
                    tvMinutes30.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                    tvMinutes30.getBackground().setColorFilter(Color.parseColor(EventColor), PorterDuff.Mode.SRC_IN);
                }

                if (tvMinutes0.getTag() != null && tvMinutes0.getTag().toString().equalsIgnoreCase("clickable")) {
                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                } else {
                    tvMinutes0.setBackground(null);
                }
                if (tvMinutes15.getTag() != null && tvMinutes15.getTag().toString().equalsIgnoreCase("clickable")) {
                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                } else {
                    tvMinutes15.setBackground(null);
                }
                if (tvMinutes45.getTag() != null && tvMinutes45.getTag().toString().equalsIgnoreCase("clickable")) {
                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                } else {
                    tvMinutes45.setBackground(null);
                }

                if (tvMinutes0.getCurrentTextColor() == getResources().getColor(R.color.white)) {
                    tvMinutes0.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                }
                if (tvMinutes15.getCurrentTextColor() == getResources().getColor(R.color.white)) {
                    tvMinutes15.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                }
                if (tvMinutes45.getCurrentTextColor() == getResources().getColor(R.color.white)) {
                    tvMinutes45.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                }

            } else if (i == 45) {
                if (tvMinutes45.getTag() != null && tvMinutes45.getTag().toString().equalsIgnoreCase("clickable")) {
                    openBookAnywayPopup(tvMinutes45, "minSelection");
                } else {
                    tvMinutes45.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                    tvMinutes45.getBackground().setColorFilter(Color.parseColor(EventColor), PorterDuff.Mode.SRC_IN);
                }

                if (tvMinutes0.getTag() != null && tvMinutes0.getTag().toString().equalsIgnoreCase("clickable")) {
                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                } else {
                    tvMinutes0.setBackground(null);
                }
                if (tvMinutes15.getTag() != null && tvMinutes15.getTag().toString().equalsIgnoreCase("clickable")) {
                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                } else {
                    tvMinutes15.setBackground(null);
                }
                if (tvMinutes30.getTag() != null && tvMinutes30.getTag().toString().equalsIgnoreCase("clickable")) {
                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                } else {
                    tvMinutes30.setBackground(null);
                }

                if (tvMinutes0.getCurrentTextColor() == getResources().getColor(R.color.white)) {
                    tvMinutes0.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                }
                if (tvMinutes15.getCurrentTextColor() == getResources().getColor(R.color.white)) {
                    tvMinutes15.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                }
                if (tvMinutes30.getCurrentTextColor() == getResources().getColor(R.color.white)) {
                    tvMinutes30.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                }
            }
        }

        // This is set even when i is not one of the four cells, so the flags below can pass with a
        // minute that no cell shows.
        minuteSelected = true;
        // Zero is padded to "00" so the start time reads like 9:00. The other minutes are already
        // two digits.
        if (i == 0) {
            selectedMinuteToShow = "00";
        } else {
            selectedMinuteToShow = String.valueOf(i);
        }
        // These flags are Boolean objects and are unboxed here, so each one must be assigned
        // before the first call, or this line throws NullPointerException. All four must be true
        // to enable Apply.
        if (dateSelected && hourSelected && minuteSelected && hasTitle) {
            btnApply.setTextColor(Color.WHITE);
            btnApply.setBackgroundColor(Color.parseColor(EventColor));
            tvSendMeeting.setVisibility(View.VISIBLE);

            // The start time keeps the hour string exactly as stored, for example "09" + ":" +
            // "15" gives "09:15".
            finalStartTime = selectedTimeToShowStart + ":" + selectedMinuteToShow;

            // The end time starts from the start hour and is moved forward only when the slot
            // crosses the hour.
            selectedTimeToShowEnd = selectedTimeToShowStart;

            // End time is start time plus one slot; the last slot of an hour rolls over to the next hour
            if (slotDuration == 15) {
                // With 15-minute slots, only :45 crosses into the next hour. The hours 08 to 12
                // are mapped by string so that their two-digit form stays as written; any other
                // hour goes through parseInt + 1, so "13" becomes "14". The hour must be a number,
                // or parseInt throws NumberFormatException.
                if (selectedMinuteToShow.equalsIgnoreCase("45")) {
                    if (selectedTimeToShowEnd.equalsIgnoreCase("08")) {
                        selectedTimeToShowEnd = "09";
                    } else if (selectedTimeToShowEnd.equalsIgnoreCase("09")) {
                        selectedTimeToShowEnd = "10";
                    } else if (selectedTimeToShowEnd.equalsIgnoreCase("10")) {
                        selectedTimeToShowEnd = "11";
                    } else if (selectedTimeToShowEnd.equalsIgnoreCase("11")) {
                        selectedTimeToShowEnd = "12";
                    } else if (selectedTimeToShowEnd.equalsIgnoreCase("12")) {
                        selectedTimeToShowEnd = "13";
                    } else {
                        selectedTimeToShowEnd = String.valueOf(Integer.parseInt(selectedTimeToShowEnd) + 1);
                    }
                    // parseInt drops the leading zero, so an end at "09" is shown as "9:00". The
                    // start time keeps its zero, so the two times can differ in format.
                    finalEndTime = Integer.parseInt(selectedTimeToShowEnd) + ":" + "00";
                } else {
                    // For example, 10 and 15 gives "10:30", and 10 and 0 gives "10:15". In the :00
                    // case the minute part is the int 15, so it needs no padding.
                    finalEndTime = Integer.parseInt(selectedTimeToShowEnd) + ":" + (Integer.parseInt(selectedMinuteToShow) + 15);
                }
            } else {
                // With 30-minute slots, only :30 rolls over, for example 11:30 ends at 12:00. A
                // minute of 15 or 45 falls through to the other branch and gives 45 or 75, for
                // example "10:75", with no rollover.
                if (selectedMinuteToShow.equalsIgnoreCase("30")) {
                    if (selectedTimeToShowEnd.equalsIgnoreCase("08")) {
                        selectedTimeToShowEnd = "09";
                    } else if (selectedTimeToShowEnd.equalsIgnoreCase("09")) {
                        selectedTimeToShowEnd = "10";
                    } else if (selectedTimeToShowEnd.equalsIgnoreCase("10")) {
                        selectedTimeToShowEnd = "11";
                    } else if (selectedTimeToShowEnd.equalsIgnoreCase("11")) {
                        selectedTimeToShowEnd = "12";
                    } else if (selectedTimeToShowEnd.equalsIgnoreCase("12")) {
                        selectedTimeToShowEnd = "13";
                    } else {
                        selectedTimeToShowEnd = String.valueOf(Integer.parseInt(selectedTimeToShowEnd) + 1);
                    }
                    // As in the 15-minute branch, a leading zero in the hour is lost here, so "08"
                    // becomes "8:00". The hour number is not wrapped at 24, so 23 rolls over to
                    // "24:00".
                    finalEndTime = Integer.parseInt(selectedTimeToShowEnd) + ":" + "00";
                } else {
                    finalEndTime = Integer.parseInt(selectedTimeToShowEnd) + ":" + (Integer.parseInt(selectedMinuteToShow)+30) ;
                }
            }

            System.out.println("Something with final end time -- " + finalEndTime);

            // Only the start time goes into the summary text; finalEndTime is computed but not
            // shown here.
            String meetingMsg = "Send meeting to " + firstname + " at " + finalStartTime + ", " + selectedDateToShow;
            tvSendMeeting.setText(meetingMsg);
            // The else branch below greys out Apply and hides the summary, but it does not call
            // setEnabled(false). Whatever disabled Apply before must stay in place for it to
            // remain disabled.
            btnApply.setEnabled(true);
        } else {
            tvSendMeeting.setVisibility(View.INVISIBLE);

            btnApply.setTextColor(getResources().getColor(R.color.textLight1));
            // A grey colour with partial alpha marks Apply as unavailable until all four flags are
            // true.
            btnApply.setBackgroundColor(Color.parseColor("#33999999"));
        }
    }

}
