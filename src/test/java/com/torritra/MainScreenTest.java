package com.torritra;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.WebActivity;
import com.torritra.api.ApiClient;
import com.torritra.fragment.EventFeedFragment;
import com.torritra.fragment.HeaderTabFragment;
import com.torritra.fragment.NewEventInfoFragment;
import com.torritra.fragment.ScheduleFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {
    static Fragment section(Activity main) {
        return ((AppCompatActivity) main).getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** Whether the side panel is open; a drawn frame moves its slide on (Robolectric draws nothing by itself). */
    static boolean drawerOpen(Activity main) {
        View decor = main.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        return MainActivityWithSidePanel.drawer.isDrawerOpen(Gravity.LEFT);
    }

    /** Runs the looper until the backend calls the screen made have all been answered. */
    static void settle() {
        OkHttpClient client = (OkHttpClient) ApiClient.getClient().callFactory();
        int[] rounds = {0};
        idleUntil(() -> client.dispatcher().runningCallsCount() == 0 && ++rounds[0] > 10);
    }

    @Test
    public void bottomBarSideMenuAndHeaderTabs() {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        settle();
        assertTrue(section(main) instanceof NewEventInfoFragment);
        View bottom = main.findViewById(R.id.linBottom);
        for (String tab : new String[]{"Home", "Feed", "Schedule", "Chat"}) assertNotNull(tab, find(bottom, tab));

        assertTrue(tap(bottom, "Feed"));
        settle();
        assertTrue(section(main) instanceof EventFeedFragment);

        openSection(main, "Schedule");
        settle();
        assertTrue(section(main) instanceof ScheduleFragment);

        openSection(main, "Resources");
        settle();
        assertTrue(section(main) instanceof HeaderTabFragment);
        RecyclerView tabs = main.findViewById(R.id.rvHeaderTab);
        idleUntil(() -> tabs.getAdapter() != null && tabs.getChildCount() == 3);
        assertTrue(tap(tabs, "Event Website"));
        Activity web = next();
        assertTrue(web instanceof WebActivity);
        assertEquals("https://example.org/event", web.getIntent().getStringExtra("link"));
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

    @Test
    public void everySectionOfTheSeedOpensItsScreen() throws Exception {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        settle();
        JsonObject state = JsonParser.parseReader(new FileReader("stubs/server/data/seed.json")).getAsJsonObject()
                .getAsJsonArray("events").get(0).getAsJsonObject().getAsJsonObject("state");
        int walked = 0;
        for (JsonElement e : state.getAsJsonArray("side_menu")) {
            JsonObject entry = e.getAsJsonObject();
            boolean group = "12".equals(entry.has("app_widget_id") ? entry.get("app_widget_id").getAsString() : "");
            for (JsonElement h : group ? entry.getAsJsonArray("headers") : new com.google.gson.JsonArray()) {
                walked += opens(main, h.getAsJsonObject().get("name").getAsString());
            }
            if (!group) walked += opens(main, entry.get("name").getAsString());
        }
        assertEquals(SECTIONS.split(",").length, walked);

        // the header tabs of Resources: web links and the user's document open in the in-app browser
        RecyclerView tabs = main.findViewById(R.id.rvHeaderTab);
        for (String tab : new String[]{"Event Website", "My Documents", "Brochure"}) {
            assertTrue(tab, tap(tabs, tab));
            Activity web = next();
            assertTrue(web instanceof WebActivity);
            settle();
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }

        // the bottom bar's tabs
        View bottom = main.findViewById(R.id.linBottom);
        for (String tab : new String[]{"Home=NewEventInfoFragment", "Feed=EventFeedFragment", "Schedule=ScheduleFragment", "Chat=ChatFragment"}) {
            Fragment before = section(main);
            assertTrue(tap(bottom, tab.split("=")[0]));
            settle();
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
        assertNotSame(title, before, now);
        assertTrue(title, now.isResumed() && now.getView() != null);
        assertTrue(title + " opened " + now.getClass().getSimpleName(), SECTIONS.contains(title + "=" + now.getClass().getSimpleName() + ","));
        assertNull(title, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return 1;
    }
}
