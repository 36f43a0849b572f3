/*
 * Tests the attendee screens under Robolectric against the local backend. The first two tests sign
 * in through the UI as a person would, then drive a profile, the favourite toggle, the filter
 * screen and the search box. Each step waits with idleUntil for the network answer before it
 * asserts. The last test skips sign-in and the server: it binds the list adapter directly inside a
 * bare Activity.
 */
package com.torritra;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.torritra.activity.AttendeeProfileActivity;
import com.torritra.activity.PeopleYouShouldKnowActivity;
import com.torritra.adapter.AttendeeListGenericAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.torritra.PeopleSteps.BEN;
import static com.torritra.PeopleSteps.as;
import static com.torritra.PeopleSteps.attendees;
import static com.torritra.PeopleSteps.profile;
import static com.torritra.PeopleSteps.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AttendeesTest extends AppTest {
    @Test
    public void profileMutualFavouriteAndPeopleYouShouldKnow() {
        String asha = token("asha@example.com", "asha-pass-1");
        as(asha, "user_bookmark", "user_id", BEN, "user_type", "ATTENDEE", "bookmark", "NO");   // Ben is no favourite yet
        Activity main = signIn("asha@example.com", "asha-pass-1");
        Activity profile = profile(main, "Ben Carter");
        assertTrue(profile instanceof AttendeeProfileActivity);
        RecyclerView mutual = profile.findViewById(R.id.rvMutualConnection);
        // Mutual connections arrive after a network answer, so the test waits for Dana Lopez's row
        // to be laid out instead of asserting at once.
        idleUntil(() -> mutual.getAdapter() != null && find(mutual, "Dana Lopez") != null);
        View favourite = profile.findViewById(R.id.linearAttendeeBookmark);
        // The favourite state is read from the view's selected flag, so it must start unselected
        // for the click below to show a change.
        assertFalse(favourite.isSelected());
        // Clears toasts left from sign-in, so the wait below ends only on the toast this click
        // raises.
        ShadowToast.reset();
        favourite.performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // Asserted only after the toast, so the backend has answered before the selection is
        // checked.
        assertTrue(favourite.isSelected());
        // Checks the server's copy too: BEN must appear in the serialized list as a whole quoted
        // JSON string, not as part of a longer value.
        assertTrue(as(asha, "fav_attendees").getAsJsonObject("data").getAsJsonArray("list").toString().contains("\"" + BEN + "\""));
        profile.findViewById(R.id.btnViewAll).performClick();
        Activity people = next();
        assertTrue(people instanceof PeopleYouShouldKnowActivity);
        RecyclerView list = people.findViewById(R.id.rvAttendeeList);
        // At least five is a lower bound, so extra people in the data don't break the wait.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 5);
        // find walks only the views that are laid out, so this covers the rows shown, not every
        // item in the adapter.
        assertNull(find(list, "Asha Rao"));
    }

    @Test
    public void favouritesFilterClearAndEmptySearch() {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        RecyclerView list = attendees(main, "Elena Petrova");
        // findContainingItemView climbs from the name's text view to its row, so the icon taken is
        // the one on Elena's row.
        View elena = list.findContainingItemView(find(list, "Elena Petrova")).findViewById(R.id.ivAttendeeBookmark);
        // Clicking only when unselected means Elena is a favourite whichever state the backend
        // starts in.
        if (!elena.isSelected()) {
            ShadowToast.reset();
            elena.performClick();
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        }
        // The toolbar lives in the fragment hosted in container_body, so it is reached through the
        // fragment manager and not the activity layout.
        Toolbar bar = ((AppCompatActivity) main).getSupportFragmentManager().findFragmentById(R.id.container_body).getView().findViewById(R.id.toolbar);
        // performIdentifierAction runs the item as a tap would, without opening the menu.
        bar.getMenu().performIdentifierAction(R.id.filter_attendee, 0);
        Activity filter = next();
        filter.findViewById(R.id.cbMyFavourites).performClick();
        filter.findViewById(R.id.btnApply).performClick();
        // Farid Haddad's absence shows the list was narrowed, not merely reloaded.
        idleUntil(() -> find(list, "Elena Petrova") != null && find(list, "Farid Haddad") == null);
        main.findViewById(R.id.btnClearFilter).performClick();
        idleUntil(() -> find(list, "Farid Haddad") != null);
        MenuItem search = bar.getMenu().findItem(R.id.search_attendee);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("zz" + System.nanoTime(), false);
        idleUntil(() -> main.findViewById(R.id.lin_no_search_result_found).getVisibility() == View.VISIBLE);
        // With no results, the list is hidden as well as the empty message shown.
        assertEquals(View.GONE, list.getVisibility());
    }

    /** A person listed for a meeting without an id is bound in full: a tap on the row opens the meeting screen for them. */
    @Test
    public void aPickerRowWithoutAnIdIsBoundInFull() {
        // A plain Activity is enough as the adapter's context, so no sign-in or server is
        // involved.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Gson fills only firstName; every other field, the id included, keeps its default.
        com.torritra.reponsemodels.List dana = new Gson().fromJson("{\"firstName\": \"Dana\"}", com.torritra.reponsemodels.List.class);
        AttendeeListGenericAdapter adapter = new AttendeeListGenericAdapter(screen, Collections.singletonList(dana), "meeting");
        AttendeeListGenericAdapter.MyViewHolder row = adapter.createViewHolder(new FrameLayout(screen), 0);
        adapter.bindViewHolder(row, 0);
        // performClick returns true only when a listener is attached, so this proves the bind
        // reached the click wiring despite the missing id.
        assertTrue(row.itemView.findViewById(R.id.rvAttendeeeBlock).performClick());
        // Robolectric records the start instead of performing it, so the intent's name extra can
        // be read straight away.
        assertEquals("Dana", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("name"));
    }
}
