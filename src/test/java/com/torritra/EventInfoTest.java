/*
 * Drives the event information section of the main screen under Robolectric, signing in with a
 * seeded account and checking what the section shows once the backend has answered. The info and
 * text helpers read views from whatever fragment MainScreenTest.section returns at the moment of
 * the call, so a check made after a section switch sees the new fragment. One test covers the
 * loaded event: its date range, venue, banners and the directions flow that ends in a map intent.
 * The other points the saved event id at an event the backend does not know, then drops the
 * network, and checks each empty state.
 */
package com.torritra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torritra.fragment.NewEventInfoFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventInfoTest extends AppTest {
    /**
     * Looks the section up again on every call instead of holding a view, so after openSection
     * replaces the fragment the checks read the new one.
     */
    private static View info(Activity main) {
        return MainScreenTest.section(main).getView();
    }

    private static String text(Activity main, int id) {
        return ((TextView) info(main).findViewById(id)).getText().toString();
    }

    @Test
    public void eventInfoOnTheHomeTab() {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        assertTrue(MainScreenTest.section(main) instanceof NewEventInfoFragment);
        // The event arrives asynchronously, so the test waits for its name; without this the later
        // checks would read empty views.
        idleUntil(() -> text(main, R.id.tvInfoName).equals("Industry Day 2025"));

        // the stand-in moves the two-day event to start on the day it was started, in the event's time zone
        LocalDate start = LocalDate.now(ZoneId.of("Asia/Kolkata")), end = start.plusDays(1);
        // The text before the dash drops what it shares with the end day: a different year keeps
        // "dd MMM, yyyy", a different month in the same year keeps "dd MMM", and the same month
        // keeps only "dd", giving text such as "dd - dd MMM, yyyy".
        String from = start.format(DateTimeFormatter.ofPattern(start.getYear() != end.getYear() ? "dd MMM, yyyy"
                : start.getMonth() != end.getMonth() ? "dd MMM" : "dd", Locale.ENGLISH));
        assertEquals(from + " - " + end.format(DateTimeFormatter.ofPattern("dd MMM, yyyy", Locale.ENGLISH)), text(main, R.id.tvInfoDate));
        assertEquals("Main Campus Convention Centre", text(main, R.id.tvInfoAddress));
        assertEquals(View.GONE, info(main).findViewById(R.id.linJoinNow).getVisibility());
        assertEquals(View.VISIBLE, info(main).findViewById(R.id.webviewInfoAboutDescription).getVisibility());
        ViewPager banners = info(main).findViewById(R.id.viewPagerInfo);
        // A hidden placeholder together with a non-empty pager adapter shows that banner images
        // came with the event.
        assertEquals(View.GONE, info(main).findViewById(R.id.placeholderImg).getVisibility());
        assertTrue(banners.getAdapter().getCount() > 0);

        // directions: asked first, then the map opens at the venue
        info(main).findViewById(R.id.linInfoDirection).performClick();
        // The click only asks; no activity starts until the dialog's positive button is pressed.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The one-element array lets the polling lambda keep the intent it saw, since
        // getNextStartedActivity hands each started intent out once and a second call would not
        // return it again.
        Intent[] map = {null};
        idleUntil(() -> (map[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, map[0].getAction());
        // The data string doubles as the failure message, so a mismatch prints the URI the app
        // actually built.
        assertTrue(map[0].getDataString(), map[0].getDataString().startsWith("geo:12.9916,80.2336"));
    }

    @Test
    public void withoutAnAnswerTheEmptyScreenShows() {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        MainScreenTest.settle();

        // an event the backend no longer knows: its message shows over the empty screen
        new GeneralHelper(main).savePreferences(Utility.EVENT_ID, "9999");
        // The section reads the saved event id when it opens, so the id is written first; the
        // backend's error for that id comes back as the toast awaited next.
        openSection(main, "Event Info");
        idleUntil(() -> "Unknown event".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, info(main).findViewById(R.id.imgEmpty).getVisibility());
        assertEquals(View.GONE, info(main).findViewById(R.id.linMainContent).getVisibility());
        assertEquals(View.GONE, info(main).findViewById(R.id.progressBar).getVisibility());
        // In the empty state the toolbar's navigation button still works and opens the drawer.
        info(main).findViewById(R.id.ivToolBarNavigation).performClick();
        idleUntil(() -> MainScreenTest.drawerOpen(main));

        // offline: the no-connection picture shows
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network the section shows a picture, identified by the drawable resource
        // it was created from.
        openSection(main, "Event Info");
        MainScreenTest.settle();
        assertEquals(View.VISIBLE, info(main).findViewById(R.id.imgEmpty).getVisibility());
        assertEquals(R.drawable.internet, shadowOf(((ImageView) info(main).findViewById(R.id.imgEmpty)).getDrawable()).getCreatedFromResId());
        // The create-post button in the toolbar stays visible even when the section has nothing to
        // show.
        assertEquals(View.VISIBLE, info(main).findViewById(R.id.toolbar_create_post).getVisibility());
    }
}
