/*
 * Drives the agenda screens under Robolectric. It signs in, opens the Schedule or Live Q&A
 * section, taps rows by their text, and checks toasts, dialogs, lists and started intents. Each
 * step is wrapped in idleUntil with a condition the next step relies on, and next() supplies the
 * activity a click started. Another user's actions are made through PeopleSteps.as with a token
 * from PeopleSteps.token, then checked in the app. Question texts carry System.nanoTime(), so a
 * run finds its own entry among those left by earlier runs.
 */
package com.torritra;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torritra.activity.MySessionTabFragmentActivity;
import com.torritra.activity.ScheduleInfoActivity;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.MainResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.torritra.PeopleSteps.as;
import static com.torritra.PeopleSteps.newUser;
import static com.torritra.PeopleSteps.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AgendaTest extends AppTest {
    /**
     * Checks only the most recent toast for this exact text. An earlier toast is not searched, so
     * another toast shown after the expected one makes the condition false.
     */
    static void toast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bookmarkRemindAndRegister() {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        openSection(main, "Schedule");
        idleUntil(() -> main.findViewById(R.id.recycleSelectDate) != null);
        // The day-of-month label for tomorrow in Asia/Kolkata. If today there is the 31st of a
        // 31-day month, the label is "1". The date strip is matched by this text alone.
        String tomorrow = String.valueOf(LocalDate.now(ZoneId.of("Asia/Kolkata")).plusDays(1).getDayOfMonth());
        idleUntil(() -> tap(main.findViewById(R.id.recycleSelectDate), tomorrow));          // the second day
        // The Workshops track tab appearing shows tomorrow's sessions have loaded before the list
        // is read.
        idleUntil(() -> find(main.findViewById(R.id.tabLayoutScheduleTrack), "Workshops") != null);
        RecyclerView sessions = main.findViewById(R.id.rvScheduleData);
        // RecyclerView binds only rows near the screen, so scrolling to the last position makes
        // the lab tour row exist before it is tapped.
        sessions.scrollToPosition(sessions.getAdapter().getItemCount() - 1);
        idleUntil(() -> tap(sessions, "Lab tour (two seats)"));
        // next() yields the activity the tap started, here the session's detail page.
        Activity info = next();
        assertTrue(info instanceof ScheduleInfoActivity);
        // The Register label shows the detail has loaded, so the toolbar buttons below act on a
        // filled page.
        idleUntil(() -> find(info.findViewById(R.id.linearRegisterButton), "Register") != null);
        info.findViewById(R.id.ivToolbarStar).performClick();
        toast("Bookmarked");
        info.findViewById(R.id.ivToolbarBell).performClick();
        // The bell opens a dialog, and the 10-minute radio is chosen before OK so the toast names
        // that lead time.
        ShadowDialog.getLatestDialog().findViewById(R.id.radio10Min).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        toast("You will be reminded 10 minutes before the session");
        info.findViewById(R.id.btnRegister).performClick();
        toast("Your seat is confirmed");
        // Finishing the detail page returns to the main screen, whose side panel opens the
        // profile.
        info.finish();
        main.findViewById(R.id.linearImageView).performClick();                              // my profile, from the side panel
        next().findViewById(R.id.linearMySessions).performClick();
        Activity mine = next();
        assertTrue(mine instanceof MySessionTabFragmentActivity);
        ViewPager tabs = mine.findViewById(R.id.container);
        // Pager item 0 is the tab whose view must list the newly registered lab tour.
        idleUntil(() -> find(((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(0).getView(), "Lab tour (two seats)") != null);   // confirmed
    }

    @Test
    public void askInLiveQAndA() {
        Activity main = signIn("dana@example.com", "dana-pass-4");
        openSection(main, "Live Q&A");
        idleUntil(() -> find(main.getWindow().getDecorView(), "Ask the organisers (open all day)") != null);   // the session running now
        // The nanoTime suffix makes this run's question unique, so find can't match one posted
        // earlier.
        String question = "Where is hall B? " + System.nanoTime();
        EditText text = main.findViewById(R.id.etQuestion);
        text.setText(question);
        main.findViewById(R.id.btnSubmit).performClick();
        // An emptied input box is the sign the submit finished.
        idleUntil(() -> text.getText().length() == 0);
        // linLiveSession opens the running session's detail page, whose list must already hold the
        // question sent from the main screen.
        main.findViewById(R.id.linLiveSession).performClick();
        Activity info = next();
        RecyclerView questions = info.findViewById(R.id.rvAgendaQuestion);
        idleUntil(() -> find(questions, question) != null);
        String another = "Is there parking? " + System.nanoTime();
        ((EditText) info.findViewById(R.id.etAskQue)).setText(another);
        // A second question, posted from the detail page itself, must show in the same list.
        info.findViewById(R.id.btnPost).performClick();
        idleUntil(() -> find(questions, another) != null);
    }

    @Test
    public void aLiveQuestionChangesTheQuestionListOnTheMainThread() throws Exception {
        // A token for a second user lets the test post questions while the signed-in user watches
        // the app.
        String asha = token("asha@example.com", "asha-pass-1");
        // One question is posted first, so the list is non-empty before its size is recorded.
        as(asha, "create_commnent", "feedId", "4", "comment", "Where is the cloakroom? " + System.nanoTime());
        Activity main = signIn("dana@example.com", "dana-pass-4");
        openSection(main, "Live Q&A");
        idleUntil(() -> find(main.getWindow().getDecorView(), "Ask the organisers (open all day)") != null);
        main.findViewById(R.id.linLiveSession).performClick();
        ScheduleInfoActivity info = (ScheduleInfoActivity) next();
        RecyclerView questions = info.findViewById(R.id.rvAgendaQuestion);
        idleUntil(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() > 0);
        int listed = questions.getAdapter().getItemCount();
        CountDownLatch delivered = new CountDownLatch(1);
        // The static hook is replaced so each socket message still reaches sendLiveAgendaData and
        // then counts the latch down, telling the test when delivery happened.
        ScheduleInfoActivity.sendLiveAgendaDataOverSocket = message -> { info.sendLiveAgendaData(message); delivered.countDown(); };
        String question = "Is lunch served? " + System.nanoTime();
        as(asha, "create_commnent", "feedId", "4", "comment", question);
        // Fails if no message is delivered within 10 seconds.
        assertTrue(delivered.await(10, TimeUnit.SECONDS));
        assertEquals(listed, questions.getAdapter().getItemCount());                       // the socket's thread leaves the list alone
        // The new question appears only once the main looper has run the posted update.
        idleUntil(() -> find(questions, question) != null);
    }

    @Test
    public void bookmarkingASpeakerOfASessionRebindsItsSpeakerList() {
        Activity main = signIn(newUser("Ravi"), "pass-1234");
        openSection(main, "Schedule");
        idleUntil(() -> tap(main.findViewById(R.id.rvScheduleData), "Panel: Sensors everywhere"));
        RecyclerView speakers = next().findViewById(R.id.rvAgendaSpeaker);
        idleUntil(() -> tap(speakers, "Ben Carter"));
        Activity profile = next();
        // A one-element array, because the anonymous observer can't assign to a local variable.
        boolean[] rebound = {false};
        // The observer is attached to the session page's speaker adapter after the profile opens,
        // so only changes made from the profile are seen.
        speakers.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rebound[0] = true;
            }
        });
        profile.findViewById(R.id.linearBookmark).performClick();
        toast("Bookmarked");
        assertTrue(rebound[0]);                                                             // the list shown, told of the change
    }

    @Test
    public void scrollingForMoreQuestionsOfflineHidesTheSpinner() {
        String asha = token("asha@example.com", "asha-pass-1");
        for (int i = 0; i < 11; i++) as(asha, "create_commnent", "feedId", "2", "comment", "Question " + i + " " + System.nanoTime());   // more than a page
        Activity main = signIn("dana@example.com", "dana-pass-4");
        openSection(main, "Schedule");
        idleUntil(() -> tap(main.findViewById(R.id.rvScheduleData), "Panel: Sensors everywhere"));
        Activity info = next();
        RecyclerView questions = info.findViewById(R.id.rvAgendaQuestion);
        // The first page holds 10 questions, so with at least 11 posted there is one more page to
        // ask for.
        idleUntil(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 10);
        // Clearing the active network makes the app see no connection when it asks for the next
        // page.
        shadowOf((ConnectivityManager) info.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NestedScrollView page = info.findViewById(R.id.nestedScrollSchedule);
        ViewGroup content = (ViewGroup) page.getChildAt(0);
        View spinner = content.getChildAt(content.getChildCount() - 1);                     // the page's own, below the questions (their rows have one too)
        page.scrollTo(0, content.getHeight());                                              // to the end, for the next page
        // The spinner shows at once on reaching the end, before the delayed request runs.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));                    // the request was due after 500 ms
        // Offline, the request must hide the spinner instead of leaving it showing.
        assertEquals(View.GONE, spinner.getVisibility());
    }

    @Test
    public void reminderAndRegistrationRules() {
        Activity main = signIn("dana@example.com", "dana-pass-4");
        openSection(main, "Schedule");
        // Waiting for the all-day session shows today's list is loaded.
        idleUntil(() -> find(main.getWindow().getDecorView(), "Ask the organisers (open all day)") != null);
        RecyclerView sessions = main.findViewById(R.id.rvScheduleData);
        // findContainingItemView climbs from the matched text to its row, so that row's own bell
        // is clicked.
        View running = sessions.findContainingItemView(find(sessions, "Ask the organisers (open all day)"));
        running.findViewById(R.id.ivScheduleBell).performClick();                          // it has started: no reminder
        // Read directly, not through toast(), because the click must show this message at once.
        assertEquals("The reminder time has already passed.", ShadowToast.getTextOfLatestToast());
        String tomorrow = String.valueOf(LocalDate.now(ZoneId.of("Asia/Kolkata")).plusDays(1).getDayOfMonth());
        // Not retried, unlike other taps, since the date strip is already shown from the wait
        // above.
        tap(main.findViewById(R.id.recycleSelectDate), tomorrow);
        idleUntil(() -> tap(main.findViewById(R.id.rvScheduleData), "Investor office hours"));
        Activity info = next();
        TextView seats = info.findViewById(R.id.tvSeatLeftRegister);
        idleUntil(() -> info.findViewById(R.id.btnRegister).getVisibility() == View.VISIBLE);
        info.findViewById(R.id.btnRegister).performClick();                                 // a waiting-list session
        toast("Your registration is pending approval");
        // Once the request is pending, the seat label must read this status text.
        assertEquals("Registration Pending", seats.getText().toString());
        info.findViewById(R.id.btnRegisterDisable).performClick();                          // cancel, and confirm
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("Your registration has been cancelled");
        // After the cancel, the register button is shown again.
        assertEquals(View.VISIBLE, info.findViewById(R.id.btnRegister).getVisibility());
    }

    @Test
    public void aReminderSetInTheListAddsAOneOffCalendarEvent() {
        // Calendar permissions are granted up front, so the reminder path is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        RecyclerView sessions = openLabHourInTheList(signIn(newUser("Uma"), "pass-1234"));
        // The bell in the list row itself is tested here, not the detail page's toolbar bell.
        Intent insert = remindTenMinutesBefore(sessions.findContainingItemView(find(sessions, "Open lab hour")).findViewById(R.id.ivScheduleBell));
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertNull(insert.getStringExtra(CalendarContract.Events.RRULE));                  // a one-off event, not one each year
        // A session without a description must give an empty string, not a null extra.
        assertEquals("", insert.getStringExtra(CalendarContract.Events.DESCRIPTION));
    }

    @Test
    public void aReminderOnASessionWithoutADescriptionOpensTheCalendar() {
        // Opens the same session's detail page, this time to set the reminder from its toolbar
        // bell.
        tap(openLabHourInTheList(signIn(newUser("Noor"), "pass-1234")), "Open lab hour");
        Activity info = next();
        // Waiting for the name makes sure the page shows its session before the bell is used.
        idleUntil(() -> find(info.findViewById(R.id.tvScheduleName), "Open lab hour") != null);
        Intent insert = remindTenMinutesBefore(info.findViewById(R.id.ivToolbarBell));
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("", insert.getStringExtra(CalendarContract.Events.DESCRIPTION));
    }

    /** Opens tomorrow's schedule and scrolls to its last row, "Open lab hour", a session without a description. */
    private RecyclerView openLabHourInTheList(Activity main) {
        openSection(main, "Schedule");
        String tomorrow = String.valueOf(LocalDate.now(ZoneId.of("Asia/Kolkata")).plusDays(1).getDayOfMonth());
        idleUntil(() -> tap(main.findViewById(R.id.recycleSelectDate), tomorrow));
        // Waiting for this row shows tomorrow's list has arrived before its length is read.
        idleUntil(() -> find(main.findViewById(R.id.rvScheduleData), "Investor office hours") != null);
        RecyclerView sessions = main.findViewById(R.id.rvScheduleData);
        // Scrolling to the last position binds the final row so find can reach it.
        sessions.scrollToPosition(sessions.getAdapter().getItemCount() - 1);
        idleUntil(() -> find(sessions, "Open lab hour") != null);
        return sessions;
    }

    /** Taps a reminder bell, picks 10 minutes before, and returns the calendar intent that follows. */
    private Intent remindTenMinutesBefore(View bell) {
        bell.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.radio10Min).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        Intent[] insert = {null};
        // getNextStartedActivity removes and returns the next recorded intent, so the wait ends at
        // the first one started. The array lets the lambda hand that intent back.
        idleUntil(() -> (insert[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return insert[0];
    }

    /** Opens My sessions with session 3 registered, pulls to refresh while offline, and goes back online. */
    private View mySessionsRefreshedOffline(Activity main) throws Exception {
        main.findViewById(R.id.linearImageView).performClick();
        next().findViewById(R.id.linearMySessions).performClick();
        ViewPager tabs = next().findViewById(R.id.container);
        // Pager item 0 is the confirmed tab, whose list must show the session registered
        // beforehand.
        View confirmed = ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(0).getView();
        RecyclerView rows = confirmed.findViewById(R.id.recycleSpeakers);
        idleUntil(() -> find(rows, "Workshop: Prototyping with the lab") != null);
        // pull to refresh while offline: the spinner stops
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored after the offline refresh.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SwipeRefreshLayout swipe = confirmed.findViewById(R.id.swipeToRefresh);
        // setRefreshing(true) only shows the spinner and does not call the refresh listener.
        swipe.setRefreshing(true);                                                          // a pull shows the spinner, then tells the screen
        // The listener sits in the private field mListener, so reflection reaches it and calls
        // onRefresh as a real pull would. If the support library renames that field,
        // getDeclaredField throws NoSuchFieldException.
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(swipe)).onRefresh();
        // The syncing toast confirms the refresh handler ran.
        toast(main.getString(R.string.syncing));
        // Offline, the handler must stop the spinner itself.
        idleUntil(() -> !swipe.isRefreshing());
        // Restoring the network lets the caller's next steps reach the server again.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        return confirmed;
    }

    @Test
    public void unregisterInMySessionsAfterAnOfflineRefresh() throws Exception {
        String email = newUser("Ines");
        // Registers session 3 for the new account through the API, so it is already listed when My
        // sessions opens.
        as(token(email, "pass-1234"), "agenda_register", "agenda_id", "3");
        RecyclerView rows = mySessionsRefreshedOffline(signIn(email, "pass-1234")).findViewById(R.id.recycleSpeakers);
        // back online, the session is unregistered and leaves the list
        rows.findContainingItemView(find(rows, "Workshop: Prototyping with the lab")).findViewById(R.id.btnRegister).performClick();
        // Confirming the dialog sends the cancellation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("Your registration has been cancelled");
        // The row must leave the list, not just change its button.
        idleUntil(() -> find(rows, "Workshop: Prototyping with the lab") == null);
    }

    @Test
    public void scrollingMySessionsAfterAnOfflineRefreshLoadsThemAgain() throws Exception {
        String email = newUser("Olu");
        String token = token(email, "pass-1234");
        as(token, "agenda_register", "agenda_id", "3");
        View confirmed = mySessionsRefreshedOffline(signIn(email, "pass-1234"));
        RecyclerView rows = confirmed.findViewById(R.id.recycleSpeakers);
        // The session is unregistered outside the app, so the next load returns an empty list.
        as(token, "agenda_unregister", "agenda_id", "3");
        // back online, a fling at the end of the list asks for it again, and it is now empty
        idleUntil(() -> {
            // The fling is repeated on every check, since one may run before the list is able to
            // load again.
            rows.fling(0, 10000);
            return confirmed.findViewById(R.id.lin_no_search_result_found).getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void aReminderGoesOutBesideAKeptBookmarkCall() {
        Activity main = signIn(newUser("Ravi"), "pass-1234");
        // Calls the API layer directly, with no screen involved.
        AllApiCalls calls = AllApiCalls.singleInstance(main);
        // Slot 0 takes the bookmark reply and slot 1 the reminder reply; each stays null until its
        // callback fires.
        String[] said = {null, null};
        BodyParameterClass star = new BodyParameterClass(new GeneralHelper(main));
        star.agenda_id = "5";
        star.user_type = "AGENDA_FAV";
        star.bookmark = "YES";
        // The bookmark map is initialized before the bookmark call is made.
        calls.initializeBookmarkHashMap();
        calls.addOrCancelBookMarkCallAgenda(main, star, new ApiCallResponse() {
            public void onSuccess(MainResponse response) { said[0] = response.getMessage(); }
            public void onError(String msg) { said[0] = msg; }
        });
        BodyParameterClass bell = new BodyParameterClass(new GeneralHelper(main));
        bell.agenda_id = "5";
        bell.duration = "10";
        bell.user_type = "AGENDA_REMINDER";
        // The reminder call is issued right after, while the bookmark call may still be pending.
        calls.addOrRemoveReminderSchedule(main, bell, new ApiCallResponse() {
            public void onSuccess(MainResponse response) { said[1] = response.getMessage(); }
            public void onError(String msg) { said[1] = msg; }
        });
        // Both callbacks must fire. A reminder call dropped or held back because of the bookmark
        // call leaves said[1] null.
        idleUntil(() -> said[0] != null && said[1] != null);
        assertEquals("Bookmarked", said[0]);
        assertEquals("You will be reminded 10 minutes before the session", said[1]);
    }
}
