package com.torritra;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torritra.activity.SetMeetingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;

public class MeetingsTest extends AppTest {
    @Test
    public void requestAMeeting() {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        openSection(main, "Attendees");
        idleUntil(() -> main.findViewById(R.id.rvAttendeeList) != null && find(main.findViewById(R.id.rvAttendeeList), "Ben Carter") != null);
        tap(main.findViewById(R.id.rvAttendeeList), "Ben Carter");
        Activity ben = next();
        idleUntil(() -> find(ben.getWindow().getDecorView(), "Ben Carter") != null);
        ben.findViewById(R.id.btnMeet).performClick();
        Activity meet = next();
        assertTrue(meet instanceof SetMeetingActivity);
        RecyclerView dates = meet.findViewById(R.id.recycleSelectDate);
        idleUntil(() -> dates.getAdapter() != null && dates.getChildCount() > 0);
        System.out.println("TPX dates " + dates.getAdapter().getItemCount() + " " + ((TextView) meet.findViewById(R.id.tvMeetingError)).getText());
        for (int i = 0; i < dates.getChildCount(); i++) System.out.println("TPX d " + dump(dates.getChildAt(i)));
        System.out.println("TPX child " + dates.getChildAt(1).getClass() + " " + dates.getChildAt(1).getId() + " " + R.id.linearSelectDateMeeting);
        dates.getChildAt(1).performClick();
        idleUntil(() -> true);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewGroup hours = meet.findViewById(R.id.rowHour);
        for (int i = 0; i < hours.getChildCount(); i++) System.out.println("TPX h " + dump(hours.getChildAt(i)) + hours.getChildAt(i).isEnabled());
    }
    static String dump(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(dump(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}
