/*
 * Robolectric tests for the Notifications section. They check that tapping an item opens the
 * matching screen, that clearing all shows the empty state, and that a declined-request notice
 * opens the meetings list. Each event is caused through the backend with `as` before sign-in, so
 * its notification is already waiting. `notifications` opens the section and waits for a given
 * line.
 */
package com.torritra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.torritra.activity.MeetingListActivity;
import com.torritra.activity.ScheduleInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.torritra.PeopleSteps.ASHA;
import static com.torritra.PeopleSteps.BEN;
import static com.torritra.PeopleSteps.as;
import static com.torritra.PeopleSteps.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationsTest extends AppTest {
    /**
     * Waits until the list exists and shows the given text, so callers can tap it at once. The
     * list is found under the id `recycleSpeakers`.
     */
    private static RecyclerView notifications(Activity main, String waitFor) {
        openSection(main, "Notifications");
        idleUntil(() -> main.findViewById(R.id.recycleSpeakers) != null && find(main.findViewById(R.id.recycleSpeakers), waitFor) != null);
        return main.findViewById(R.id.recycleSpeakers);
    }

    @Test
    public void listActionsAndClear() {
        // Another user viewing the signed-in user's profile creates the first notification.
        as(token("ben@example.com", "ben-pass-2"), "view_profile_v2", "target", ASHA);
        Activity main = signIn("asha@example.com", "asha-pass-1");
        RecyclerView list = notifications(main, "Ben Carter viewed your profile");
        tap(list, "Ben Carter viewed your profile");
        Activity ben = next();
        idleUntil(() -> "Ben Carter".equals(((TextView) ben.findViewById(R.id.tvAttendeeName)).getText().toString()));

        String push = "The opening keynote starts in 15 minutes";
        // Scrolls one position at a time until the push text is bound, stopping after the last
        // position.
        for (int i = 0; find(list, push) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        tap(list, push);
        // Peeking leaves the intent in place, so `next()` below can still take the started
        // activity.
        Intent session = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("1", session.getStringExtra("agendaId"));
        assertTrue(next() instanceof ScheduleInfoActivity);

        // The toolbar belongs to the fragment in `container_body`, so the clear action is reached
        // through that fragment's view.
        Toolbar bar = ((AppCompatActivity) main).getSupportFragmentManager().findFragmentById(R.id.container_body).getView().findViewById(R.id.toolbar);
        bar.getMenu().performIdentifierAction(R.id.notification_clear, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the clear is confirmed, the empty-result view appears and the clear item is
        // hidden.
        idleUntil(() -> main.findViewById(R.id.lin_no_search_result_found).getVisibility() == View.VISIBLE);
        assertFalse(bar.getMenu().findItem(R.id.notification_clear).isVisible());
    }

    @Test
    public void aDeclinedMeetingOpensTheSentTab() {
        String asha = token("asha@example.com", "asha-pass-1"), ben = token("ben@example.com", "ben-pass-2");
        long end = as(asha, "user_meeting", "target", BEN).getAsJsonObject("data").get("end_time_milli").getAsLong();
        // The request is sent through the backend, and its `_id` is kept so the target can decline
        // it.
        String id = as(asha, "send_meeting", "target", BEN, "message", "Lab visit", "meetingStartTime", String.valueOf(end - 3600000),
                "meetingEndTime", String.valueOf(end - 1800000)).getAsJsonObject("data").get("_id").getAsString();
        // Status "NO" with a reason declines the request and makes the notification tapped below.
        as(ben, "accept_meeting", "meetingId", id, "status", "NO", "reason", "Fully booked");
        Activity main = signIn("asha@example.com", "asha-pass-1");
        tap(notifications(main, "Ben Carter declined your meeting request"), "Ben Carter declined your meeting request");
        Activity meetings = next();
        assertTrue(meetings instanceof MeetingListActivity);
        // Tab index 2 is the one the declined notice is expected to select.
        assertEquals(2, ((ViewPager) meetings.findViewById(R.id.container)).getCurrentItem());
    }
}
