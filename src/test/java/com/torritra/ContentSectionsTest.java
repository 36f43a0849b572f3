package com.torritra;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.torritra.activity.GalleryGridActivity;
import com.torritra.activity.GalleryImageDetailActivity;
import com.torritra.activity.WebActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContentSectionsTest extends AppTest {
    /** Opens a side menu section and waits for its first answers; returns the section's view. */
    static View open(Activity main, String title) {
        openSection(main, title);
        MainScreenTest.settle();
        return MainScreenTest.section(main).getView();
    }

    static String html(View root, int webView) {
        return shadowOf((WebView) root.findViewById(webView)).getLastLoadDataWithBaseURL() != null
                ? shadowOf((WebView) root.findViewById(webView)).getLastLoadDataWithBaseURL().data
                : shadowOf((WebView) root.findViewById(webView)).getLastLoadData().data;
    }

    @Test
    public void contentSections() {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        MainScreenTest.settle();

        // gallery: image albums; an album opens its grid, a picture the full-screen pager on it
        View gallery = open(main, "Gallery");
        idleUntil(() -> find(gallery, "Opening day") != null);
        assertTrue(tap(gallery, "Opening day"));
        Activity grid = next();
        assertTrue(grid instanceof GalleryGridActivity);
        RecyclerView pictures = grid.findViewById(R.id.recycleSpeakers);
        idleUntil(() -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 3);
        pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivImage).performClick();
        Activity detail = next();
        assertTrue(detail instanceof GalleryImageDetailActivity);
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.viewPager)).getCurrentItem());

        // every other section shows the server's rows
        String[][] shows = {{"Sponsors", "Gold"}, {"Partners", "Academic partners"}, {"Facilities", "Wi-Fi"},
                {"Campus Tour", "Main building"}, {"About the Institute", "Our history"}, {"FAQ", "Where do I collect my badge?"},
                {"Contact Us", "Event desk"}, {"Testimonials", "Anika Shah"}, {"Blogs", "Five things to see at Industry Day"},
                {"Highlights", "Speakers"}, {"Participants", "Students"}, {"Live Stream", "Hall A main stage"}};
        for (String[] s : shows) {
            View v = open(main, s[0]);
            idleUntil(() -> find(v, s[1]) != null);
        }
        assertTrue(html(open(main, "Travel Tips"), R.id.wvCustomText).contains("Getting here"));
        RecyclerView wall = open(main, "Photo Wall").findViewById(R.id.recyclerViewImageGallery);
        idleUntil(() -> wall.getAdapter() != null && wall.getAdapter().getItemCount() == 2);
        assertTrue(html(open(main, "Social Wall"), R.id.wvSocialWall).contains("twitter"));

        // user documents: the Resources tab loads the signed-in user's own document
        View resources = open(main, "Resources");
        assertTrue(tap(resources.findViewById(R.id.rvHeaderTab), "My Documents"));
        Activity doc = next();
        assertTrue(doc instanceof WebActivity);
        MainScreenTest.settle();
        idleUntil(() -> String.valueOf(shadowOf((WebView) doc.findViewById(R.id.webView)).getLastLoadedUrl()).endsWith("/asha-itinerary.html"));
    }
}
