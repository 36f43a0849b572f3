/*
 * Walks the side-menu content sections after sign-in and checks what each one shows from the
 * server. It covers album galleries, sponsor logos, listed rows, HTML in web views, the photo wall
 * and the user's own document. It then checks which intent each kind of link starts, partner
 * search and tag filters, sharing and saving a photo-wall picture, and paging of thumbnail strips.
 * The shared helpers open, html and started are used by every test. open depends on MainScreenTest
 * to settle the screen and to return the current section fragment. The last test builds the
 * gallery adapters on a bare activity and checks their insert notifications with no server at all.
 */
package com.torritra;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import com.torritra.activity.GalleryGridActivity;
import com.torritra.activity.GalleryImageDetailActivity;
import com.torritra.activity.LiveStreamYoutubeVideoActiviy;
import com.torritra.activity.WebActivity;
import com.torritra.adapter.GalleryGridAdapter;
import com.torritra.adapter.GalleryImageDetailLinearAdapter;
import com.torritra.fragment.CustomSectionImageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContentSectionsTest extends AppTest {
    /** Opens a side menu section and waits for its first answers; returns the section's view. */
    static View open(Activity main, String title) {
        openSection(main, title);
        // Settling comes before section() is asked for, so the fragment returned is the one this
        // title just put on screen.
        MainScreenTest.settle();
        // The fragment's root view is what later find and tap calls search in.
        return MainScreenTest.section(main).getView();
    }

    /** The HTML a web view of the screen was given. */
    static String html(View root, int webView) {
        ShadowWebView web = shadowOf((WebView) root.findViewById(webView));
        // Content loaded with a base URL is read when present; otherwise the data of the plain
        // loadData call is used. Either way a web view was given is covered, but html fails if
        // neither was called.
        return web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data : web.getLastLoadData().data;
    }

    @Test
    public void contentSections() {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        MainScreenTest.settle();

        // gallery: image albums; an album opens its grid, a picture the full-screen pager on it
        View gallery = open(main, "Gallery");
        // The full gallery shows its tabs. The videos-only section later checks that the same tabs
        // are gone.
        idleUntil(() -> find(gallery, "Opening day") != null);
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.tabs).getVisibility());
        assertTrue(tap(gallery, "Opening day"));
        Activity grid = next();
        assertTrue(grid instanceof GalleryGridActivity);
        RecyclerView pictures = grid.findViewById(R.id.recycleSpeakers);
        // The album holds three pictures. The first must show the image file seeded in the media
        // store for it.
        idleUntil(() -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 3);
        shows(pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivImage), seeded("gallery/136111/opening-hall.jpg"));
        // Tapping the picture at position 1 must open the full-screen pager on item 1. The grid
        // therefore has to pass the tapped index on.
        pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivImage).performClick();
        Activity detail = next();
        assertTrue(detail instanceof GalleryImageDetailActivity);
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.viewPager)).getCurrentItem());

        // a sponsor shows its logo
        View sponsors = open(main, "Sponsors");
        idleUntil(() -> find(sponsors, "Northwind Labs") != null);
        // The logo view is looked up inside the row holding the sponsor's name (the name's
        // parent), not across the whole list, so it is that sponsor's logo.
        shows(((View) find(sponsors, "Northwind Labs").getParent()).findViewById(R.id.ivExhibitorImage), seeded("sponsor/136111/northwind.png"));

        // every other section shows the server's rows
        String[][] shows = {{"Sponsors", "Gold"}, {"Exhibitors", "Contoso Robotics"}, {"Mentors", "Priya Raman"},
                {"Partners", "Academic partners"}, {"Facilities", "Wi-Fi"},
                {"Campus Tour", "Main building"}, {"About the Institute", "Our history"}, {"FAQ", "Where do I collect my badge?"},
                {"Contact Us", "Event desk"}, {"Testimonials", "Anika Shah"}, {"Blogs", "Five things to see at Industry Day"},
                {"Highlights", "Speakers"}, {"Participants", "Students"}, {"Live Stream", "Hall A main stage"}};
        for (String[] s : shows) {
            View v = open(main, s[0]);
            // s and v are new for each pass, so the lambda waits on the section just opened.
            idleUntil(() -> find(v, s[1]) != null);
        }
        // Travel Tips and Social Wall render HTML in a web view, so their text is checked in the
        // data given to the web view rather than found among views.
        assertTrue(html(open(main, "Travel Tips"), R.id.wvCustomText).contains("Getting here"));
        RecyclerView wall = open(main, "Photo Wall").findViewById(R.id.recyclerViewImageGallery);
        // The photo wall holds two pictures; the first must show its seeded file.
        idleUntil(() -> wall.getAdapter() != null && wall.getAdapter().getItemCount() == 2);
        shows(wall.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivImage), seeded("custom_image/136111/wall-coffee.jpg"));
        assertTrue(html(open(main, "Social Wall"), R.id.wvSocialWall).contains("twitter"));

        // user documents: the Resources tab loads the signed-in user's own document
        View resources = open(main, "Resources");
        // tap returns whether it found the text. The tab is looked for only inside the header tab
        // list, and tapping it must start a WebActivity.
        assertTrue(tap(resources.findViewById(R.id.rvHeaderTab), "My Documents"));
        Activity doc = next();
        assertTrue(doc instanceof WebActivity);
        MainScreenTest.settle();
        // The web view's last loaded URL must end with the signed-in user's document, which ties
        // the document to the account.
        idleUntil(() -> String.valueOf(shadowOf((WebView) doc.findViewById(R.id.webView)).getLastLoadedUrl()).endsWith("/asha-itinerary.html"));
    }

    /** The intent the app started last (an outside app's or one of its own screens). */
    static Intent started() {
        Intent[] i = {null};
        // The assignment inside the condition keeps the first non-null intent. Robolectric's
        // getNextStartedActivity removes each intent it returns, so successive calls hand back
        // intents in the order they were started and none is seen twice.
        idleUntil(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return i[0];
    }

    @Test
    public void eachKindOfLinkOpensWhereItBelongs() {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        MainScreenTest.settle();
        // a browser is installed: the app opens web links only when something can show them
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, web);

        // contact us: the phone is called after a confirmation, the address gets a mail
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        View contact = open(main, "Contact Us");
        idleUntil(() -> find(contact, "+1 555 0100") != null);
        find(contact, "+1 555 0100").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The number keeps its spaces in the tel: URI the app starts.
        assertEquals("tel:+1 555 0100", started().getDataString());
        find(contact, "info@example.org").performClick();
        assertEquals("mailto:info@example.org", started().getDataString());

        // a blog post opens its link
        View blogs = open(main, "Blogs");
        idleUntil(() -> tap(blogs, "Five things to see at Industry Day"));
        assertEquals("https://example.org/blog/picks", started().getDataString());

        // live stream: a YouTube stream plays in the app, another stream opens in the browser
        View live = open(main, "Live Stream");
        idleUntil(() -> tap(live, "Hall A main stage"));
        Intent player = started();
        // The in-app player is matched by its class name and gets the link in its videoUrl extra.
        // The other stream's link leaves the app as a plain VIEW intent.
        assertEquals(LiveStreamYoutubeVideoActiviy.class.getName(), player.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ", player.getStringExtra("videoUrl"));
        assertTrue(tap(live, "Closing panel"));
        assertEquals("https://example.org/live/closing", started().getDataString());

        // the videos-only gallery: one page of video albums, no tabs; a link without a scheme opens as http
        View videos = open(main, "Videos");
        idleUntil(() -> find(videos, "Keynotes") != null);
        // The videos-only section hides the tabs and lists none of the image albums, such as the
        // one the full gallery showed.
        assertEquals(View.GONE, videos.findViewById(R.id.tabs).getVisibility());
        assertNull(find(videos, "Opening day"));
        assertTrue(tap(videos, "Keynotes"));
        Activity album = next();
        RecyclerView clips = album.findViewById(R.id.recycleSpeakers);
        idleUntil(() -> clips.getAdapter() != null && clips.getAdapter().getItemCount() == 2);
        // The second of the album's two clips, at position 1, is tapped.
        clips.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivImage).performClick();
        assertEquals("http://youtu.be/9bZkp7q19f0", started().getDataString());
    }

    @Test
    public void partnersNarrowBySearchAndByTag() {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        MainScreenTest.settle();
        View partners = open(main, "Partners");
        RecyclerView list = partners.findViewById(R.id.recycleSponsor);
        idleUntil(() -> find(list, "Litware Makers") != null && find(list, "City Polytechnic") != null);

        // search: the server's matches only; none is said so; closing the search brings all back
        Menu menu = ((Toolbar) partners.findViewById(R.id.toolbar)).getMenu();
        MenuItem search = menu.findItem(R.id.action_search);
        // The search view exists only once the action is expanded, so expandActionView must come
        // first. setQuery is called with submit false, so the narrowing follows text changes
        // alone.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("poly", false);
        idleUntil(() -> find(list, "Litware Makers") == null && find(list, "City Polytechnic") != null);
        ((SearchView) search.getActionView()).setQuery("no such partner", false);
        // A query that matches nothing shows the no-result panel rather than just an empty list.
        idleUntil(() -> partners.findViewById(R.id.lin_no_search_result_found).getVisibility() == View.VISIBLE);
        // Collapsing the search brings both partners back, so closing it drops the server's
        // narrowed answer.
        search.collapseActionView();
        idleUntil(() -> find(list, "Litware Makers") != null && find(list, "City Polytechnic") != null);

        // filter by a tag (the filter screen, then its tag list); the clear bar drops the filter
        menu.performIdentifierAction(R.id.filter_speaker, 0);
        Activity filter = next();
        filter.findViewById(R.id.linearCustomTag).performClick();
        Activity tags = next();
        RecyclerView tagList = tags.findViewById(R.id.recyclerSpeakerCategories);
        idleUntil(() -> find(tagList, "makers") != null);
        // The checkbox is found in the tag name's row, through the label's parent.
        View box = ((View) find(tagList, "makers").getParent()).findViewById(R.id.cbFilterName);
        // The box reports isPressed() true during the click, as it would under a real touch.
        box.setPressed(true);
        box.performClick();
        // Done on the tag list and then Apply on the filter screen are pressed in that order.
        // Together they carry the tag back and filter the list.
        tags.findViewById(R.id.btnDone).performClick();
        filter.findViewById(R.id.btnApply).performClick();
        idleUntil(() -> find(list, "City Polytechnic") == null && find(list, "Litware Makers") != null);
        partners.findViewById(R.id.linearClearFilter).performClick();
        idleUntil(() -> find(list, "City Polytechnic") != null && find(list, "Litware Makers") != null);
    }

    @Test
    public void aPhotoWallPictureIsSharedOnceStorageIsAllowedAndSavedOnce() {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        MainScreenTest.settle();
        RecyclerView wall = open(main, "Photo Wall").findViewById(R.id.recyclerViewImageGallery);
        idleUntil(() -> wall.getAdapter() != null && wall.getAdapter().getItemCount() == 2);
        wall.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivImage).performClick();
        // Tapping a picture opens a dialog. Its more button opens a popup, whose Share entry is
        // reached through the application's latest popup window.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View more = ShadowDialog.getLatestDialog().findViewById(R.id.imgMore);
        more.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menuImageShare).performClick();

        // the first share asks for storage; once it is allowed, the picture goes to the share sheet
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent[] chooser = {null};
        // Started intents are taken one at a time until a chooser turns up. Its EXTRA_INTENT must
        // be a SEND with a stream attached.
        idleUntil(() -> (chooser[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && Intent.ACTION_CHOOSER.equals(chooser[0].getAction()));
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) != null);

        // saving it adds the picture to the device's images once
        int rows = shadowOf(main.getContentResolver()).getInsertStatements().size();
        // The picture's dialog is still open, so the same more button leads to the Download entry.
        more.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menuImageDownload).performClick();
        idleUntil(() -> main.getString(R.string.image_saved_msg).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(rows + 1, shadowOf(main.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void aWallsThumbnailStripLoadsItsNextPage() {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        MainScreenTest.settle();
        // The fragment is built directly and committed with commitNow into container_body, so its
        // view exists as soon as the call returns.
        CustomSectionImageFragment wall = CustomSectionImageFragment.newInstance("Stands", 8, 88);   // eleven pictures: ten on the first page
        ((AppCompatActivity) main).getSupportFragmentManager().beginTransaction().replace(R.id.container_body, wall).commitNow();
        RecyclerView grid = wall.getView().findViewById(R.id.recyclerViewImageGallery);
        // Ten items make the first page. The first row must also be bound before it can be tapped.
        idleUntil(() -> grid.getAdapter().getItemCount() == 10 && grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivImage).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView strip = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewImages);
        ViewPager pager = ShadowDialog.getLatestDialog().findViewById(R.id.viewPager);
        List<String> inserted = new ArrayList<>();
        // The observer records each insert as start+count. A single append of the eleventh picture
        // after ten rows is therefore recorded as 10+1.
        strip.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start + "+" + count);
            }
        });
        // Each pass scrolls the strip to its last row again, which is how the next page is reached
        // here. The wait stops once the count reaches eleven.
        idleUntil(() -> {
            strip.smoothScrollToPosition(strip.getAdapter().getItemCount() - 1);
            return strip.getAdapter().getItemCount() == 11;
        });
        // The looper is drained so the work that follows the load has run before the footer flag
        // and the insert record are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((GalleryImageDetailLinearAdapter) strip.getAdapter()).isLoadingAdded);   // the strip's footer goes
        assertEquals("[10+1]", inserted.toString());                                             // and it is told of the new row
        // Moving the strip to row 10 and the pager to item 10 shows the added picture is reachable
        // in both.
        strip.scrollToPosition(10);
        pager.setCurrentItem(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(strip.findViewHolderForAdapterPosition(10) != null);
        assertEquals(10, pager.getCurrentItem());
    }

    static List<com.torritra.reponsemodels.List> pictures(int n) {
        // Returns n empty List models, a page of that size whose fields are left unset.
        List<com.torritra.reponsemodels.List> page = new ArrayList<>();
        for (int i = 0; i < n; i++) page.add(new com.torritra.reponsemodels.List());
        return page;
    }

    @Test
    public void galleryThumbnailsFrameOnlyTheTappedOneAndAFurtherPageIsInserted() {
        // A bare activity hosts a horizontal RecyclerView, so the adapters are checked without any
        // server or section screen.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView strip = new RecyclerView(screen);
        strip.setLayoutManager(new LinearLayoutManager(screen, RecyclerView.HORIZONTAL, false));
        GalleryGridAdapter thumbs = new GalleryGridAdapter(screen, screen, "image_list", pictures(3));
        screen.setContentView(strip);
        strip.setAdapter(thumbs);
        // All three rows must be laid out before their thumbnails can be tapped.
        idleUntil(() -> strip.getChildCount() == 3);

        // tapping a second thumbnail takes the frame off the first
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivSquare).performClick();
        idleUntil(() -> strip.findViewHolderForAdapterPosition(0).itemView.isActivated());
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivSquare).performClick();
        idleUntil(() -> strip.findViewHolderForAdapterPosition(1).itemView.isActivated());
        // The check reads the frame as the image's padding. A left padding of 0 on the first
        // thumbnail means it is no longer framed once the second is tapped.
        assertEquals(0, strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivSquare).getPaddingLeft());

        // a further page of two is reported as two rows inserted after the three shown
        List<String> inserted = new ArrayList<>();
        RecyclerView.AdapterDataObserver rows = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start + "+" + count);
            }
        };
        // One observer is shared by both adapters. Each starts with three pictures and gets two
        // more, so the record is 3+2 from the grid adapter, then 3+2 from the detail strip.
        thumbs.registerAdapterDataObserver(rows);
        thumbs.addList(pictures(2));
        GalleryImageDetailLinearAdapter detailStrip = new GalleryImageDetailLinearAdapter(screen, screen, "gallery", "image_list", pictures(3));
        detailStrip.registerAdapterDataObserver(rows);
        detailStrip.addList(pictures(2));
        assertEquals("[3+2, 3+2]", inserted.toString());
    }
}
