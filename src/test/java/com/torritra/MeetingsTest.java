/*
 * Robolectric tests for meeting requests, for replies to them, and for a user's slot settings and
 * closed slots. Each test drives the app's screens by clicks and reads the outcome from widgets,
 * toasts and backend answers fetched through `as`. Requests and closed slots are placed through
 * the backend first, with times counted back from the `end_time_milli` that `user_meeting`
 * reports. `meetingWith` and `slotSettings` share the navigation into the meeting form and the
 * slot settings screen. Each wait goes through `idleUntil`, which polls a condition.
 */
package com.torritra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torritra.activity.MeetingListActivity;
import com.torritra.activity.SetMeetingActivity;
import com.torritra.activity.SlotSettingsActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import static com.torritra.PeopleSteps.ASHA;
import static com.torritra.PeopleSteps.as;
import static com.torritra.PeopleSteps.profile;
import static com.torritra.PeopleSteps.row;
import static com.torritra.PeopleSteps.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeetingsTest extends AppTest {
    /**
     * Opens the named person's profile from the main screen, taps Meet and selects the second
     * date. It waits until the first hour cell is enabled, so callers get a form with a date
     * chosen but no hour, minute or title yet.
     */
    static Activity meetingWith(Activity main, String name) {
        profile(main, name).findViewById(R.id.btnMeet).performClick();
        Activity meet = next();
        assertTrue(meet instanceof SetMeetingActivity);
        RecyclerView dates = meet.findViewById(R.id.recycleSelectDate);
        // The second date (index 1) is tapped next, so at least two date cells must be laid out
        // first.
        idleUntil(() -> dates.getChildCount() > 1);
        dates.getChildAt(1).performClick();
        ViewGroup hours = meet.findViewById(R.id.rowHour);
        // The wait is for enabled, not just present, so a caller's tap on the first hour lands on
        // a usable cell.
        idleUntil(() -> hours.getChildCount() > 0 && hours.getChildAt(0).isEnabled());
        return meet;
    }

    /** Slot settings of a person who signs in with email (password "pass-1234"), reached from My meetings. */
    static Activity slotSettings(String email) {
        // Each `next()` returns the activity started by the click before it, so the three clicks
        // have to run in this order.
        Activity main = signIn(email, "pass-1234");
        main.findViewById(R.id.linearImageView).performClick();
        next().findViewById(R.id.linearMyMeetings).performClick();
        next().findViewById(R.id.floatSlotSettings).performClick();
        return next();
    }

    @Test
    public void requestAcceptAndSlotSettings() {
        // One sign-in covers three flows: sending a request, accepting a request already held by
        // the backend, then toggling busy and changing the slot duration.
        Activity main = signIn("asha@example.com", "asha-pass-1");
        Activity meet = meetingWith(main, "Ben Carter");
        ((ViewGroup) meet.findViewById(R.id.rowHour)).getChildAt(0).performClick();
        meet.findViewById(R.id.tvMinutes0).performClick();
        // `nanoTime` makes the title unique, so the lookup of this title further down matches this
        // run's request and not one left by an earlier run.
        String title = "Roadmap " + System.nanoTime();
        ((EditText) meet.findViewById(R.id.etMeetingTitle)).setText(title);
        meet.findViewById(R.id.btnApply).performClick();
        // The form closing after Apply is the sign that the request went out; the toast is checked
        // only after that.
        idleUntil(meet::isFinishing);
        assertEquals("Your meeting request has been sent", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.linearImageView).performClick();
        next().findViewById(R.id.linearMyMeetings).performClick();
        Activity meetings = next();
        assertTrue(meetings instanceof MeetingListActivity);
        View screen = meetings.getWindow().getDecorView();
        // This request is not created in the test; it must already be waiting for the signed-in
        // user on the backend.
        View pilot = row(screen, "Talk about a pilot");
        pilot.findViewById(R.id.btnAccept).performClick();
        idleUntil(() -> "APPROVED".equals(((TextView) row(screen, "Talk about a pilot").findViewById(R.id.tvStatus)).getText().toString()));
        // Looked up only to check that the request just sent is listed among My meetings.
        row(screen, title);

        meetings.findViewById(R.id.floatSlotSettings).performClick();
        Activity slots = next();
        assertTrue(slots instanceof SlotSettingsActivity);
        CompoundButton busy = slots.findViewById(R.id.switchSlot);
        View settings = slots.findViewById(R.id.linearSlotContainer);
        // The settings screen must finish loading, with the switch off and the settings shown,
        // before it is toggled.
        idleUntil(() -> !busy.isChecked() && settings.getVisibility() == View.VISIBLE);
        // A second user's token reads the signed-in user's meeting window from the backend as
        // others see it.
        String dana = token("dana@example.com", "dana-pass-4");
        // The switch is marked pressed before the click, as a touch would leave it.
        busy.setPressed(true);
        busy.performClick();
        idleUntil(() -> settings.getVisibility() == View.GONE);
        // With busy on, the settings panel hides and the backend reports `busy` as "YES".
        assertEquals("YES", as(dana, "user_meeting", "target", ASHA).getAsJsonObject("data").get("busy").getAsString());
        busy.performClick();
        idleUntil(() -> settings.getVisibility() == View.VISIBLE);
        ((Spinner) slots.findViewById(R.id.spinnerSlotDuration)).setSelection(0, false);
        // After the first duration entry is picked, the saved durations read `["15"]`; polling is
        // needed because the save is asynchronous.
        idleUntil(() -> as(dana, "user_meeting", "target", ASHA).toString().contains("[\"15\"]"));
    }

    @Test
    public void noTitleSendsNothingAndRejectingTakesAReason() {
        // The request to the signed-in user is sent straight through the backend, so it is waiting
        // in My meetings when the UI starts.
        String dana = token("dana@example.com", "dana-pass-4");
        JsonObject window = as(dana, "user_meeting", "target", ASHA).getAsJsonObject("data");
        // The request runs from 2 h before the window end to 1.5 h before it (end − 7 200 000 ms
        // to end − 5 400 000 ms), a 30-minute slot inside the window.
        long end = window.get("end_time_milli").getAsLong();
        String topic = "Seed round " + System.nanoTime();
        as(dana, "send_meeting", "target", ASHA, "message", topic,
                "meetingStartTime", String.valueOf(end - 7200000), "meetingEndTime", String.valueOf(end - 5400000));
        Activity main = signIn("asha@example.com", "asha-pass-1");
        Activity meet = meetingWith(main, "Chen Wei");
        ((ViewGroup) meet.findViewById(R.id.rowHour)).getChildAt(0).performClick();
        meet.findViewById(R.id.tvMinutes0).performClick();
        // Cleared so that an earlier toast cannot defeat the `assertNull` below.
        ShadowToast.reset();
        meet.findViewById(R.id.btnApply).performClick();
        // Two seconds of looper time give any asynchronous send the chance to finish. The form
        // then staying open with no toast shows that nothing was sent without a title.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(meet.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.linearImageView).performClick();
        next().findViewById(R.id.linearMyMeetings).performClick();
        View screen = next().getWindow().getDecorView();
        row(screen, topic).findViewById(R.id.btnReject).performClick();
        // Reject opens a dialog for a reason, which is the latest dialog shown.
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.edtTakeANote)).setText("Travelling that day");
        reason.findViewById(R.id.btnSave).performClick();
        // After Save, the row's status turns to DECLINED and the typed reason appears on that row.
        idleUntil(() -> "DECLINED".equals(((TextView) row(screen, topic).findViewById(R.id.tvStatus)).getText().toString()));
        assertEquals("Travelling that day", ((TextView) row(screen, topic).findViewById(R.id.tvDeclineReason)).getText().toString());
    }

    @Test
    public void reopenTwoClosedSlotsAtOnce() throws InterruptedException {
        // A fresh user keeps the closed-slot list to exactly what this test creates.
        String email = PeopleSteps.newUser("Sam"), me = token(email, "pass-1234");
        long end = as(me, "user_meeting", "target", ASHA).getAsJsonObject("data").get("end_time_milli").getAsLong();
        // Three back-to-back 30-minute slots are closed. k=0 runs from 4 h to 3.5 h before the end
        // (end − 14 400 000 to end − 12 600 000), k=1 from 3.5 h to 3 h, and k=2 from 3 h to 2.5
        // h.
        for (long k = 0; k < 3; k++)
            as(me, "close_slot", "meetingStartTime", String.valueOf(end - 14400000 + k * 1800000), "meetingEndTime", String.valueOf(end - 12600000 + k * 1800000));
        slotSettings(email).findViewById(R.id.rowClosedSlot).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rvClosedSlotList);
        idleUntil(() -> list.getChildCount() == 3);
        // The third slot's start is kept so the one row left after two deletions can be matched
        // against it.
        String third = ((TextView) list.getChildAt(2).findViewById(R.id.tvFromTime)).getText().toString();
        // the second tap comes once the backend has reopened the first slot, before the app has
        // its answer: the two slots tapped go, the third stays
        list.getChildAt(0).findViewById(R.id.ivDeleteSlot).performClick();
        // This is a real-time sleep, not a looper idle, so the app has not yet handled the first
        // reply. It polls the backend every 10 ms, up to 300 times (about 3 s), until at most two
        // slots remain.
        for (int i = 0; i < 300 && as(me, "close_slot_list").getAsJsonObject("data").getAsJsonArray("list").size() > 2; i++) Thread.sleep(10);
        list.getChildAt(1).findViewById(R.id.ivDeleteSlot).performClick();
        // Both the adapter count and the laid-out rows must drop to one, so the data and the
        // screen agree.
        idleUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals(third, ((TextView) list.getChildAt(0).findViewById(R.id.tvFromTime)).getText().toString());
    }

    @Test
    public void scrollingTheClosedSlotsBringsTheNextPage() {
        // A fresh user's closed-slot list holds only the eleven slots made here.
        String email = PeopleSteps.newUser("Kai"), me = token(email, "pass-1234");
        long end = as(me, "user_meeting", "target", ASHA).getAsJsonObject("data").get("end_time_milli").getAsLong();
        // Eleven back-to-back half-hour slots end at the window end. k=1 runs from end − 1 800 000
        // to end, and k=11 from end − 19 800 000 to end − 18 000 000.
        for (long k = 1; k <= 11; k++)
            as(me, "close_slot", "meetingStartTime", String.valueOf(end - k * 1800000), "meetingEndTime", String.valueOf(end - k * 1800000 + 1800000));
        slotSettings(email).findViewById(R.id.rowClosedSlot).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rvClosedSlotList);
        // the backend sends ten a page: the eleventh comes once the list is scrolled to its end
        idleUntil(() -> {
            // The fling is repeated on every poll, because one made before the first page is bound
            // would not reach the end.
            list.fling(0, 10000);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == 11;
        });
    }

    @Test
    public void aOneDayWindowOffersItsLastHour() throws Exception {
        // A fresh user opens slot settings, whose window fields are overwritten below.
        Activity slots = slotSettings(PeopleSteps.newUser("Ida"));
        // A filled-in duration text is the sign that the screen has loaded its window, so the
        // fields changed below are not overwritten later.
        idleUntil(() -> ((TextView) slots.findViewById(R.id.tvSlotDurationMin)).length() > 0);
        // the window as user_meeting would give a one-day event: the first day, 10:00 to 14:00 in the event's zone
        Field start = SlotSettingsActivity.class.getDeclaredField("startDateMilli"), end = SlotSettingsActivity.class.getDeclaredField("endDataMilli");
        // The private window fields are reached by reflection; the values held are millis and day
        // values as strings.
        Field startDay = SlotSettingsActivity.class.getDeclaredField("startDateDay"), endDay = SlotSettingsActivity.class.getDeclaredField("endDateDay");
        for (Field f : new Field[]{start, end, startDay, endDay}) f.setAccessible(true);
        // The start instant is turned into a date-time in the zone saved under `TIMEZONE_NAME`, so
        // the hours set below are the event's local hours.
        ZonedDateTime first = Instant.ofEpochMilli(Long.parseLong((String) start.get(slots))).atZone(ZoneId.of(new GeneralHelper(slots).loadPreferences(Utility.TIMEZONE_NAME)));
        // The same day at 10:00 and 14:00 local time becomes the new start and end.
        start.set(slots, String.valueOf(first.withHour(10).withMinute(0).toInstant().toEpochMilli()));
        end.set(slots, String.valueOf(first.withHour(14).withMinute(0).toInstant().toEpochMilli()));
        // Copying the start day into the end day makes the window a single day.
        endDay.set(slots, startDay.get(slots));
        slots.findViewById(R.id.rowClosedSlot).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The slot picker opens from the closed-slot dialog and offers the window's dates and
        // hours.
        dialog.findViewById(R.id.rowSelectSlot).performClick();
        RecyclerView dates = dialog.findViewById(R.id.recycleSelectDate);
        idleUntil(() -> dates.getChildCount() > 0);
        dates.getChildAt(0).performClick();
        ViewGroup hours = dialog.findViewById(R.id.rowHour);
        idleUntil(() -> hours.getChildCount() > 0 && hours.getChildAt(0).isEnabled());
        // 13 is the last hour offered, so 13:00 to 14:00 can be closed
        assertEquals("13", ((TextView) hours.getChildAt(hours.getChildCount() - 1)).getText().toString());
    }

    @Test
    public void aClashOnAcceptReschedulesWithThatRowsRequester() {
        // A fresh user receives both requests, so no other meetings share the slot.
        String tiaMail = PeopleSteps.newUser("Tia");
        // A login with no token returns this user's `_id`, which the other two users need as their
        // target.
        String tia = as(null, "login_with_password", "email", tiaMail, "password", "pass-1234").getAsJsonObject("data").get("_id").getAsString();
        String ari = token(PeopleSteps.newUser("Ari"), "pass-1234"), bo = token(PeopleSteps.newUser("Bo"), "pass-1234");
        long end = as(ari, "user_meeting", "target", tia).getAsJsonObject("data").get("end_time_milli").getAsLong();
        // both ask for the same half hour: once Tia accepts Ari, accepting Bo clashes and a new time is offered
        as(ari, "send_meeting", "target", tia, "message", "Ari's plan", "meetingStartTime", String.valueOf(end - 3600000), "meetingEndTime", String.valueOf(end - 1800000));
        // The second request asks for the same half hour as the first, from end − 3 600 000 to end
        // − 1 800 000 ms.
        as(bo, "send_meeting", "target", tia, "message", "Bo's plan", "meetingStartTime", String.valueOf(end - 3600000), "meetingEndTime", String.valueOf(end - 1800000));
        Activity main = signIn(tiaMail, "pass-1234");
        main.findViewById(R.id.linearImageView).performClick();
        next().findViewById(R.id.linearMyMeetings).performClick();
        View screen = next().getWindow().getDecorView();
        row(screen, "Ari's plan").findViewById(R.id.btnAccept).performClick();
        idleUntil(() -> "APPROVED".equals(((TextView) row(screen, "Ari's plan").findViewById(R.id.tvStatus)).getText().toString()));
        // The dialog shown before is kept so that a new one can be told apart from it.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        row(screen, "Bo's plan").findViewById(R.id.btnAccept).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        // The positive button takes up the offer of a new time.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda keep the intent it found.
        Intent[] meet = {null};
        // Polls the started intents until one is aimed at the meeting form.
        idleUntil(() -> (meet[0] = ContentSectionsTest.started()).getComponent() != null
                && SetMeetingActivity.class.getName().equals(meet[0].getComponent().getClassName()));
        // The form is prefilled with the clashing row's requester, not the user accepted first.
        assertEquals("Bo", meet[0].getStringExtra("firstname"));
    }
}
