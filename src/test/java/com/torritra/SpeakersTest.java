/*
 * Robolectric tests of the speaker, exhibitor and sponsor screens and of row binding in
 * AgendaSpeakerAdapter. The first three tests each sign in, open a section, tap a name, take the
 * activity that next() hands back and act on it, waiting with idleUntil wherever the content has
 * to arrive from the backend. Two of them share rate() as a finger on a profile's RatingBar. The
 * last test needs no sign-in: it builds a bare Activity and binds one adapter row twice.
 */
package com.torritra;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import com.torritra.activity.SpeakerProfileActivity;
import com.torritra.adapter.AgendaSpeakerAdapter;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.Agenda;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SpeakersTest extends AppTest {
    /** A tap on the profile's stars at that fraction of their width. */
    static void rate(Activity profile, float at) {
        RatingBar stars = profile.findViewById(R.id.ratingBar1);
        long t = SystemClock.uptimeMillis();
        // Only an ACTION_UP is sent, with down time and event time both t, at y 5 px and x the
        // given fraction of the bar's width; on a 500 px bar, 0.7 gives x 350. The callers pair
        // 0.7 with four stars and 0.3 with two.
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, stars.getWidth() * at, 5, 0));
    }

    @Test
    public void rateAndBookmarkASpeaker() {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        openSection(main, "Speakers");
        // tap reports whether it found and tapped the name, so idleUntil keeps idling until the
        // list has been filled and the tap lands.
        idleUntil(() -> tap(main.getWindow().getDecorView(), "Ben Carter"));
        Activity profile = next();
        assertTrue(profile instanceof SpeakerProfileActivity);
        // The steps below act only once the speaker's session shows in the profile's session list,
        // which marks the profile as loaded.
        idleUntil(() -> find(profile.findViewById(R.id.rvAgendaSpeaker), "Opening keynote: Robots on the shop floor") != null);   // his sessions
        rate(profile, 0.7f);                                                                      // the fourth star
        AgendaTest.toast("Thank you for rating");
        assertEquals(4f, ((RatingBar) profile.findViewById(R.id.ratingBar1)).getRating(), 0f);
        profile.findViewById(R.id.linearBookmark).performClick();
        AgendaTest.toast("Bookmarked");
    }

    @Test
    public void exhibitorAndSponsorProfilesKeepTheirRating() {
        Activity main = signIn("dana@example.com", "dana-pass-4");
        openSection(main, "Exhibitors");
        idleUntil(() -> tap(main.getWindow().getDecorView(), "Contoso Robotics"));
        Activity exhibitor = next();
        // The stall number showing marks the exhibitor profile as loaded; this test only checks
        // that it opens, then closes it.
        idleUntil(() -> find(exhibitor.getWindow().getDecorView(), "A-12") != null);              // its stall
        exhibitor.finish();
        openSection(main, "Sponsors");
        idleUntil(() -> tap(main.getWindow().getDecorView(), "Northwind Labs"));
        Activity sponsor = next();
        idleUntil(() -> find(sponsor.getWindow().getDecorView(), "Industrial software.") != null);
        rate(sponsor, 0.3f);                                                                      // two stars
        AgendaTest.toast("Thank you for rating");
        sponsor.finish();
        tap(main.getWindow().getDecorView(), "Northwind Labs");
        Activity again = next();
        RatingBar stars = again.findViewById(R.id.ratingBar1);
        // The rating is polled until it reads 2, since the reopened profile shows it only after it
        // has loaded again.
        idleUntil(() -> stars.getRating() == 2f);                                                 // the server kept it
    }

    @Test
    public void filterSpeakersByCategory() {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        openSection(main, "Speakers");
        idleUntil(() -> find(main.getWindow().getDecorView(), "Ben Carter") != null);
        // Robolectric's shadow clicks the filter entry of the options menu, which starts the
        // filter activity that next() returns.
        shadowOf(main).clickMenuItem(R.id.filter_speaker);
        Activity filter = next();
        filter.findViewById(R.id.linearCategories).performClick();
        Activity categories = next();
        RecyclerView list = categories.findViewById(R.id.recyclerSpeakerCategories);
        idleUntil(() -> find(list, "Panelists") != null);
        // find gives the label, findContainingItemView climbs to its row, and the checkbox is
        // looked up inside that row.
        CheckBox panelists = list.findContainingItemView(find(list, "Panelists")).findViewById(R.id.cbFilterName);
        panelists.setPressed(true);
        panelists.performClick();
        categories.findViewById(R.id.btnDone).performClick();
        filter.findViewById(R.id.btnApply).performClick();
        View speakers = main.findViewById(R.id.recycleSpeakers);
        // The list must both show the panelist and drop the other speaker, so a filter that
        // changes nothing fails.
        idleUntil(() -> find(speakers, "Maya Iyer") != null && find(speakers, "Ben Carter") == null);
    }

    /** A session row drawn for a session with no name or place, then reused for one with both, shows both. */
    @Test
    public void aReusedSessionRowShowsNameAndPlace() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        new GeneralHelper(screen).savePreferences(Utility.EVENT_COLOR, "#1E88E5");   // as the event's settings leave it
        Agenda bare = new Agenda(), keynote = new Agenda();
        keynote.setName("Opening keynote");
        keynote.setLocation("Hall A");
        AgendaSpeakerAdapter adapter = new AgendaSpeakerAdapter(screen, null, screen, Arrays.asList(bare, keynote));
        AgendaSpeakerAdapter.MyViewHolder row = adapter.createViewHolder(new FrameLayout(screen), 0);
        adapter.bindViewHolder(row, 0);
        // Binding the same holder again for the keynote mirrors how a RecyclerView recycles rows;
        // whatever the bare item's binding hid must become visible again.
        adapter.bindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tvAgendaName).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tvAgendaLocation).getVisibility());
    }
}
