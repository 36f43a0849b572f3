/*
 * Robolectric tests of the main screen: bottom tab marking, the side panel, the fragment each side
 * menu section shows, group expansion, the double back press to exit, and rebuilding the menus
 * when the event changes. The section helper reads whichever fragment sits in the body container.
 * Every check on it runs after settle, which waits until the shared HTTP client has no calls
 * running. drawerOpen forces a frame so the panel's slide advances. selectedTabs encodes the
 * bottom bar as text, so one string comparison checks both the tab order and which tab is marked.
 */
package com.torritra;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.WebActivity;
import com.torritra.api.ApiClient;
import com.torritra.fragment.EventFeedFragment;
import com.torritra.fragment.NewEventInfoFragment;
import com.torritra.fragment.ScheduleFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {
    static Fragment section(Activity main) {
        // Returns the fragment currently placed in container_body. Each test compares this across
        // steps to see whether a section change replaced it.
        return ((AppCompatActivity) main).getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** Whether the side panel is open; a drawn frame moves its slide on (Robolectric draws nothing by itself). */
    static boolean drawerOpen(Activity main) {
        View decor = main.getWindow().getDecorView();
        // Drawing into a bitmap sized to the decor view needs a laid-out view. Bitmap.createBitmap
        // rejects a width or height of zero.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        return MainActivityWithSidePanel.drawer.isDrawerOpen(Gravity.LEFT);
    }

    /** Runs the looper until the backend calls the screen made have all been answered. */
    static void settle() {
        // Reads the API client's call factory as an OkHttpClient, so the dispatcher can report the
        // calls still in flight.
        OkHttpClient client = (OkHttpClient) ApiClient.getClient().callFactory();
        int[] rounds = {0};
        // The counter lives in an array so the lambda can change it. Because of the short-circuit
        // it only grows on passes with no running call, and the condition holds on the eleventh
        // such pass. The count is not reset when a call starts again, so those passes need not be
        // consecutive. The extra passes let main-thread callbacks for finished responses run
        // before the test looks at the screen.
        idleUntil(() -> client.dispatcher().runningCallsCount() == 0 && ++rounds[0] > 10);
    }

    /** The bottom tab titles, each with whether it shows as the selected one (in the event colour). */
    static String selectedTabs(Activity main) {
        ViewGroup bottom = main.findViewById(R.id.linBottom);
        // The selected tab is recognised by its text colour, the event colour saved in
        // preferences. Color.parseColor throws if that stored value is not a colour string.
        int eventColor = Color.parseColor(new GeneralHelper(main).loadPreferences(Utility.EVENT_COLOR));
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < bottom.getChildCount(); i++) {
            TextView tab = bottom.getChildAt(i).findViewById(R.id.tvBottomTab);
            // Each title is followed by "* " when its colour matches and by " " otherwise, and the
            // trailing space is trimmed. Four tabs with only Feed marked give "Home Feed* Schedule
            // Chat".
            tabs.append(tab.getText()).append(tab.getCurrentTextColor() == eventColor ? "* " : " ");
        }
        return tabs.toString().trim();
    }

    @Test
    public void sideMenuAndBottomBar() {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        settle();
        assertTrue(section(main) instanceof NewEventInfoFragment);
        assertEquals("Home* Feed Schedule Chat", selectedTabs(main));

        // The navigation icon belongs to the section fragment's own toolbar, not to the activity.
        section(main).getView().findViewById(R.id.ivToolBarNavigation).performClick();
        idleUntil(() -> drawerOpen(main));
        openSection(main, "Schedule");
        settle();
        idleUntil(() -> !drawerOpen(main));
        assertTrue(section(main) instanceof ScheduleFragment);
        // A section opened from the side menu leaves every tab unmarked, even though Schedule also
        // has a bottom tab.
        assertEquals("Home Feed Schedule Chat", selectedTabs(main));

        assertTrue(tap(main.findViewById(R.id.linBottom), "Feed"));
        settle();
        assertTrue(section(main) instanceof EventFeedFragment);
        assertEquals("Home Feed* Schedule Chat", selectedTabs(main));
    }

    /** The fragment each section of the seed's side menu opens (the main screen maps them by the state call's ids). */
    static final String SECTIONS = "Event Info=NewEventInfoFragment,Event Feed=EventFeedFragment,Schedule=ScheduleFragment,"
            + "Speakers=SpeakerFragment,Exhibitors=SpeakerFragment,Sponsors=SectionWithGroupListFragment,Attendees=AttendeeFragment,"
            + "Investors & Founders=AttendeeFragment,Meetings=MyMeetingsFragment,Chat=ChatFragment,Contests=ContestsFragment,"
            + "Leaderboard=LeaderBoardFragment,Live Q&A=LiveSessionFragment,Live Poll=PollsEventFeedFragment,My Tickets=NewQRCodeFragment,"
            + "My QR Code=QRCodeFragment,Gallery=GalleryFragment,Venue Map=InteractiveMapFragment,Notifications=NotficationFragment,"
            + "Mentors=SpeakerFragment,Partners=SectionWithGroupListFragment,Facilities=CustomSectionFragment,Campus Tour=CustomSectionFragment,"
            + "About the Institute=CustomSectionFragment,Travel Tips=CustomSectionFragment,Photo Wall=CustomSectionImageFragment,"
            + "FAQ=FAQFragment,Contact Us=ContactUsFragmentList,Testimonials=TestimonialFragment,Blogs=BlogsFragment,"
            + "Highlights=EventHighLightFragment,Participants=ParticipantProfileFragment,Live Stream=LiveStreamFragment,"
            + "Social Wall=SocialWallFragment,Videos=GalleryFragment,Resources=HeaderTabFragment,";

    /**
     * Walks the seed's side menu and opens each section, checking it against SECTIONS. Each entry
     * there ends with a comma, so a contains check on "title=ClassName," cannot match a class
     * whose name only begins with the expected one.
     */
    @Test
    public void everySectionOfTheSeedOpensItsScreen() throws Exception {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        settle();
        // The seed is read from a path relative to the working directory, and only the first
        // event's state is used.
        JsonObject state = JsonParser.parseReader(new FileReader("stubs/server/data/seed.json")).getAsJsonObject()
                .getAsJsonArray("events").get(0).getAsJsonObject().getAsJsonObject("state");
        int walked = 0;
        for (JsonElement e : state.getAsJsonArray("side_menu")) {
            JsonObject entry = e.getAsJsonObject();
            // An entry whose app_widget_id is "12" counts as a group. A missing id becomes "", so
            // such an entry is treated as a plain section.
            boolean group = "12".equals(entry.has("app_widget_id") ? entry.get("app_widget_id").getAsString() : "");
            // For a group, each of its headers is opened. Any other entry gets an empty array, so
            // this loop does nothing and the entry itself is opened below.
            for (JsonElement h : group ? entry.getAsJsonArray("headers") : new com.google.gson.JsonArray()) {
                walked += opens(main, h.getAsJsonObject().get("name").getAsString());
            }
            if (!group) walked += opens(main, entry.get("name").getAsString());
        }
        // The walk has to open exactly as many sections as SECTIONS lists. split drops the empty
        // string after the final comma, so the list counts 36 entries.
        assertEquals(SECTIONS.split(",").length, walked);

        // the header tabs of Resources: web links and the user's document open in the in-app browser
        RecyclerView tabs = main.findViewById(R.id.rvHeaderTab);
        for (String tab : new String[]{"Event Website", "My Documents", "Brochure"}) {
            assertTrue(tab, tap(tabs, tab));
            Activity web = next();
            assertTrue(web instanceof WebActivity);
            settle();
            // Nothing else may be queued after the WebActivity that next returned. Each tab tap
            // has to start exactly one activity.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }

        // the bottom bar's tabs
        View bottom = main.findViewById(R.id.linBottom);
        for (String tab : new String[]{"Home=NewEventInfoFragment", "Feed=EventFeedFragment", "Schedule=ScheduleFragment", "Chat=ChatFragment"}) {
            Fragment before = section(main);
            assertTrue(tap(bottom, tab.split("=")[0]));
            settle();
            // Each tap has to put a new fragment instance in the body, and that fragment has to be
            // of the named class.
            assertNotSame(before, section(main));
            assertEquals(tab.split("=")[1], section(main).getClass().getSimpleName());
        }
    }

    /** Opens a side menu section and checks it shows its fragment with nothing else started. */
    private static int opens(Activity main, String title) {
        Fragment before = section(main);
        openSection(main, title);
        settle();
        Fragment now = section(main);
        // A new instance is required even when two sections share a class. Speakers and then
        // Exhibitors must each create their own SpeakerFragment.
        assertNotSame(title, before, now);
        assertTrue(title, now.isResumed() && now.getView() != null);
        // The failure message names the class that actually opened, which shows a wrong mapping
        // directly.
        assertTrue(title + " opened " + now.getClass().getSimpleName(), SECTIONS.contains(title + "=" + now.getClass().getSimpleName() + ","));
        // A section must stay inside the main screen and start no activity.
        assertNull(title, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Always returns 1, so the caller's total counts the sections opened.
        return 1;
    }

    @Test
    public void anOpenedGroupStaysOpenWhenTheMenuIsRedrawn() {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        settle();
        openSection(main, "Explore");   // a group: the tap opens its entries in place
        openSection(main, "Schedule");  // choosing a section redraws the menu
        settle();
        // An expanded group shows its header list and turns its arrow to 180 degrees. The
        // untouched More group stays collapsed, with its arrow at 0.
        assertEquals(View.VISIBLE, menuRow(main, "Explore").findViewById(R.id.linearHeader).getVisibility());
        assertEquals(180f, menuRow(main, "Explore").findViewById(R.id.ivArrowCollapse).getRotation(), 0f);
        assertEquals(View.GONE, menuRow(main, "More").findViewById(R.id.linearHeader).getVisibility());
        assertEquals(0f, menuRow(main, "More").findViewById(R.id.ivArrowCollapse).getRotation(), 0f);
    }

    /** The side menu row whose title is title, scrolled into view. */
    private static View menuRow(Activity main, String title) {
        // Matches on the exact text of the row's tvMenuName, so a title that merely contains the
        // one asked for does not match.
        return menuRowWhere(main, title, row -> title.equals(((TextView) row.findViewById(R.id.tvMenuName)).getText().toString()));
    }

    @Test
    public void backClosesThePanelThenAsksTwice() {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        settle();
        // The drawer is a static field on the activity, so it can be opened directly without
        // tapping the navigation icon.
        MainActivityWithSidePanel.drawer.openDrawer(Gravity.LEFT);
        idleUntil(() -> drawerOpen(main));
        int toasts = ShadowToast.shownToastCount();
        main.onBackPressed();
        idleUntil(() -> !drawerOpen(main));
        // With the panel open, back only closes it and shows no toast.
        assertEquals(toasts, ShadowToast.shownToastCount());

        main.onBackPressed();
        // With the panel closed, the first back only shows the prompt and does not finish the
        // activity.
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        openSection(main, "Speakers");   // choosing a section starts the count again
        settle();
        // Because the count restarted, this back press only prompts again. The one after it
        // finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aChangedEventRebuildsTheMenus() {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        settle();
        RecyclerView menu = main.findViewById(R.id.rvSideMenu);
        // The adapter instance shows whether the side menu was rebuilt.
        RecyclerView.Adapter<?> first = menu.getAdapter();
        GeneralHelper prefs = new GeneralHelper(main);
        String stamp = prefs.loadPreferences("event_last_updated_at");
        openSection(main, "Speakers");
        settle();
        // An ordinary section change keeps the same adapter, so the state was not fetched again.
        assertSame(first, menu.getAdapter());

        // the saved state call is older than the event the backend answers for: it is fetched again
        prefs.savePreferences("event_last_updated_at", String.valueOf(Long.parseLong(stamp) - 1));
        openSection(main, "Sponsors");
        settle();
        assertNotSame(first, menu.getAdapter());
        // After the refetch the stored stamp matches the backend's value again.
        assertEquals(stamp, prefs.loadPreferences("event_last_updated_at"));
        // The rebuilt bottom bar still has exactly four tabs, so a rebuild replaces the tabs
        // rather than adding more.
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.linBottom)).getChildCount());
    }
}
