/*
 * Exercises the event feed end to end under Robolectric against a live backend, signing in and
 * then driving the feed's tabs, the post creation screen, the post detail screen, the poll dialogs
 * and the search and filter screens the way a user would. The helpers build on one another:
 * feedPager waits for the feed fragment, tab waits until a tab's list holds more than its heading
 * row, row scrolls a list until one row shows a given text, and create opens the post screen from
 * that heading row. PeopleSteps calls the backend directly to seed posts and to read back what the
 * app stored, and tests that seed posts remove them again in finally blocks. Most checks poll with
 * idleUntil because the app's answers arrive asynchronously.
 */
package com.torritra;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torritra.activity.CreateFeedPostActivity;
import com.torritra.api.ServerSettings;
import com.torritra.activity.FeedPostInfoActivity;
import com.torritra.activity.SearchFeedActivity;
import com.torritra.adapter.AllEventFeedAdapter;
import com.torritra.fragment.EventFeedFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.Feed;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedTest extends AppTest {
    /**
     * Texts of the two seeded posts the tests look for; the first carries the hashtag the tag
     * filter test selects, the second is the post the Photos tab must show.
     */
    private static final String DISCUSSION = "Who is going to the robotics keynote? #IndustryDay", PHOTO = "Packed hall this morning";

    /** The pager of the feed section. */
    private static ViewPager feedPager(Activity main) {
        // A one-element array lets the polling lambda keep the fragment it found; the wait also
        // needs the fragment's view, because the pager lives inside that view.
        Fragment[] feed = new Fragment[1];
        idleUntil(() -> (feed[0] = ((AppCompatActivity) main).getSupportFragmentManager().findFragmentById(R.id.container_body)) instanceof EventFeedFragment
                && feed[0].getView() != null);
        return feed[0].getView().findViewById(R.id.container);
    }

    /** The list of tab i, once its posts are in (row 0 is the "create a post" heading). */
    private static RecyclerView tab(ViewPager pager, int i) {
        pager.setCurrentItem(i);
        // Selecting a page does not build its fragment at once, so the helper polls until the
        // fragment for page i has a view before looking up its list.
        idleUntil(() -> ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView() != null);
        RecyclerView list = ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView().findViewById(R.id.recycleFeeds);
        // Row 0 is always the heading, so a count of one means the posts have not arrived yet;
        // waiting for more than one means at least one post is bound.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        return list;
    }

    /** The row showing text (scrolled into view). */
    private static RecyclerView.ViewHolder row(RecyclerView list, String text) {
        // Rows off screen have no view holder, so each position is scrolled to and the main looper
        // idled before looking; the first match wins, and when no row shows the text the
        // AssertionError fails the test.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && find(h.itemView, text) != null) return h;
        }
        throw new AssertionError("no row " + text);
    }

    private static Activity openFeed(String email, String password) {
        Activity main = signIn(email, password);
        openSection(main, "Event Feed");
        return main;
    }

    /** Job 12's screen: from the feed's heading row to a post that shows in the feed. */
    private static CreateFeedPostActivity create(RecyclerView all) {
        // The heading row may have scrolled away in earlier steps, so the list is scrolled to the
        // top and the test waits until row 0 is bound again.
        all.scrollToPosition(0);
        idleUntil(() -> all.findViewHolderForAdapterPosition(0) != null);
        all.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearCreatePost).performClick();
        // The click on the heading row's create link starts the post screen, and next returns that
        // started activity.
        return (CreateFeedPostActivity) next();
    }

    /** The poll dialog from the feed's heading row, with its question and two options filled in. */
    private static Dialog pollDialog(RecyclerView all, String question, String first, String second) {
        create(all).findViewById(R.id.linearConductPoll).performClick();
        // The poll option opens a dialog on the post screen; the latest dialog is that one, and
        // its question and first two option fields are filled in.
        Dialog poll = ShadowDialog.getLatestDialog();
        ((EditText) poll.findViewById(R.id.etCreatePost)).setText(question);
        ((EditText) poll.findViewById(R.id.etPollOption1)).setText(first);
        ((EditText) poll.findViewById(R.id.etPollOption2)).setText(second);
        return poll;
    }

    /** Picks the poll's close date, then keeps the time its picker offers. */
    private static void closeOn(Dialog poll, Calendar day) {
        // The date dialog's callback has to run, by idling the main looper, before the time field
        // is clicked, or the time picker would open with the old date; Calendar months start at
        // zero, as DatePicker's do, so they pass through unchanged.
        poll.findViewById(R.id.tvCloseDatePoll).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        poll.findViewById(R.id.tvCloseTimePoll).performClick();
        // Pressing OK without changing the time keeps whatever time the picker opened with.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
    }

    /** The row the app added for a new post, once the upload service has had the backend's answer. */
    private static Feed posted(RecyclerView all, String text) {
        // The new row appears before the upload has finished, so the second wait is on the id the
        // backend assigns; the lookup reads the adapter's feedList directly, and get throws when
        // no post's info equals the text.
        idleUntil(() -> find(all, text) != null);
        Feed feed = ((AllEventFeedAdapter) all.getAdapter()).feedList.stream().filter(f -> text.equals(f.getInfo())).findFirst().get();
        idleUntil(() -> feed.getId() != null && !feed.getId().isEmpty());
        return feed;
    }

    /** The backend's copy of a post. */
    private static JsonObject stored(String token, String feedId) {
        // Asks the backend for one post with the given user's token and returns the feed object
        // nested under data.
        return PeopleSteps.as(token, "get_feed", "feedId", feedId).getAsJsonObject("data").getAsJsonObject("feed");
    }

    @Test
    public void browseLikeReportDelete() {
        Activity main = openFeed("ben@example.com", "ben-pass-2");   // what Ben reports leaves his feed alone
        ViewPager pager = feedPager(main);
        // Titles are read from the pager adapter so the Photos tab is found by name rather than by
        // a fixed position.
        CharSequence[] titles = new CharSequence[pager.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) titles[i] = pager.getAdapter().getPageTitle(i);
        assertEquals("All", titles[0].toString());
        RecyclerView all = tab(pager, 0);
        row(all, DISCUSSION);
        row(all, PHOTO);
        // Only a tab titled Photos is checked further: every row it holds must have a type found
        // within "HEADER PHOTO", that is the heading row or a photo post.
        for (int i = 1; i < titles.length; i++) {
            if (titles[i].toString().equals("Photos")) {
                RecyclerView photos = tab(pager, i);
                row(photos, PHOTO);
                for (Feed f : ((AllEventFeedAdapter) photos.getAdapter()).feedList) assertTrue(f.getFeedType(), "HEADER PHOTO".contains(f.getFeedType()));
            }
        }
        // Later steps work on the All list, so its page is selected again.
        pager.setCurrentItem(0);
        // like Dana's photo: the count goes up by one
        RecyclerView.ViewHolder photo = row(all, PHOTO);
        TextView likes = photo.itemView.findViewById(R.id.txtLikeCounts);
        String before = likes.getText().toString();
        photo.itemView.findViewById(R.id.ivLike).performClick();
        // The test waits for the count text to change at all; the new value itself is not
        // compared.
        idleUntil(() -> !likes.getText().toString().equals(before));
        // delete a post of one's own
        CreateFeedPostActivity create = create(all);
        // nanoTime keeps the text unique, so posts left by earlier runs never match this one.
        String mine = "Delete me " + System.nanoTime();
        ((EditText) create.findViewById(R.id.etCreatePost)).setText(mine);
        create.findViewById(R.id.btnPost).performClick();
        posted(all, mine);
        // Tapping the author area of the row opens the post's detail screen, where the delete
        // option lives.
        row(all, mine).itemView.findViewById(R.id.linProfileInfo).performClick();
        Activity detail = next();
        assertTrue(detail instanceof FeedPostInfoActivity);
        shadowOf(detail).clickMenuItem(R.id.action_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDeletePost).performClick();
        // The detail screen finishes once the delete has gone through, and only then does the row
        // leave the All list.
        idleUntil(detail::isFinishing);
        idleUntil(() -> find(all, mine) == null);
        // report Dana's photo
        row(all, PHOTO).itemView.findViewById(R.id.linProfileInfo).performClick();
        Activity other = next();
        shadowOf(other).clickMenuItem(R.id.action_report);
        // A reason has to be picked before OK; the thank-you toast confirms the report was
        // accepted.
        ShadowDialog.getLatestDialog().findViewById(R.id.radio5Min).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        idleUntil(() -> "Thank you for reporting. We will look into it.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void postWithAPhotoHashtagAndUserTag() throws Exception {
        Activity main = openFeed("asha@example.com", "asha-pass-1");
        RecyclerView all = tab(feedPager(main), 0);
        CreateFeedPostActivity create = create(all);
        // The image is made in one known colour so that the last check can tell it apart when the
        // posted row loads it back.
        File photo = new File(create.getCacheDir(), "hall.jpg");
        int blue = Color.rgb(33, 150, 243);
        picture(photo, blue);
        // Storage permissions are granted up front so the photo option goes straight to the
        // gallery chooser without a permission prompt.
        shadowOf(create.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        create.findViewById(R.id.linearPhoto).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.menuSelectProfilePic).performClick();
        // The app asks for a picked image with ACTION_PICK; receiveResult answers that request
        // with the file's Uri, as the gallery would.
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        String text = "Hall B now " + System.nanoTime() + " #Robots";
        // tag Ben as a person does: type "@Be", then "n" once the app has the names, and tap his row in the suggestions
        AutoCompleteTextView box = create.findViewById(R.id.etCreatePost);
        ((ShadowViewRootImpl) Shadow.extract(create.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);   // the front window has the focus, as on a device
        box.requestFocus();
        box.setText(text + " @Be");
        // The suggestion adapter appears once the app has fetched the names; typing the next
        // letter only then makes the list filter and open its popup.
        idleUntil(() -> box.getAdapter() != null);
        box.append("n");
        idleUntil(box::isPopupShowing);
        ListView names = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        idleUntil(() -> find(names, "Ben Carter") != null);
        View ben = find(names, "Ben Carter");
        // performItemClick needs the row's position in the list, which getPositionForView supplies
        // for the view that shows the name.
        names.performItemClick(ben, names.getPositionForView(ben), 0);
        create.findViewById(R.id.btnPost).performClick();
        // The row shows the plain name, while the post's stored info keeps the tag in the form
        // "@{name:id:id}".
        idleUntil(() -> find(all, text + " Ben Carter") != null);   // the row shows the name
        String tagged = text + " @{Ben Carter:id:" + PeopleSteps.BEN + "}";
        // The adapter holds the tagged form, so the post is looked up by that form rather than by
        // the text the row shows.
        Feed posted = ((AllEventFeedAdapter) all.getAdapter()).feedList.stream().filter(f -> tagged.equals(f.getInfo())).findFirst().get();
        idleUntil(() -> posted.getId() != null && !posted.getId().isEmpty());
        assertEquals("PHOTO", posted.getFeedType());
        assertTrue(posted.getImage().getOrignal().length() > 0);
        JsonObject stored = stored(PeopleSteps.token("asha@example.com", "asha-pass-1"), posted.getId());
        assertEquals(tagged, stored.get("info").getAsString());   // the stored post carries Ben's tag
        shows(all.findContainingItemView(find(all, text + " Ben Carter")).findViewById(R.id.ivPhotoCard), blue);   // read back from the store
    }

    @Test
    public void postADeviceVideo() throws Exception {
        Activity main = openFeed("asha@example.com", "asha-pass-1");
        RecyclerView all = tab(feedPager(main), 0);
        CreateFeedPostActivity create = create(all);
        // A 64 by 48 bitmap in one colour gives the clip a known first pixel, which the thumbnail
        // check compares against; pickClip returns the bytes of the clip the app is handed.
        Bitmap purple = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        purple.eraseColor(Color.rgb(156, 39, 176));
        byte[] sample = ContestsTest.pickClip(create, purple);
        String text = "Hall B on video " + System.nanoTime();
        ((EditText) create.findViewById(R.id.etCreatePost)).setText(text);
        create.findViewById(R.id.btnPost).performClick();
        Feed posted = posted(all, text);
        assertEquals("VIDEO", posted.getFeedType());
        // The backend stores the clip under the media URL by the name the feed row reports, and
        // the file read back there must match the picked bytes exactly.
        try (InputStream in = new URL(ServerSettings.MEDIA_URL + "feed/1044/videos/" + posted.getVideo()).openStream()) {
            assertArrayEquals(sample, in.readAllBytes());                  // the clip, in the store
        }
        // The thumbnail is compared with the bitmap's first pixel, which carries the single colour
        // the whole bitmap was filled with.
        shows(all.findContainingItemView(find(all, text)).findViewById(R.id.ivPhotoCard), purple.getPixel(0, 0));   // its thumbnail, read back from the store
    }

    @Test
    public void anUndecodableTrimmedClipIsNotPosted() throws Exception {
        CreateFeedPostActivity create = create(tab(feedPager(openFeed("asha@example.com", "asha-pass-1")), 0));
        File clip = new File(create.getCacheDir(), "trimmed_broken.mp4");   // bytes no decoder reads
        Files.write(clip.toPath(), new byte[2048]);
        // The trimmer's callback is called directly with the file's path; the app must reject the
        // clip with a toast and keep the Post button disabled.
        CreateFeedPostActivity.getVideoTrimDataInterface.getVideoData(Uri.parse(clip.getPath()));   // as the trimmer hands it back
        assertEquals("Unsupported video format. Kindly upload valid video.", ShadowToast.getTextOfLatestToast());
        assertFalse(create.findViewById(R.id.btnPost).isEnabled());
    }

    @Test
    public void commentOnAPost() {
        Activity main = openFeed("asha@example.com", "asha-pass-1");
        RecyclerView all = tab(feedPager(main), 0);
        // The comment link on a row opens the post's detail screen, which holds the comment list.
        row(all, DISCUSSION).itemView.findViewById(R.id.linComment).performClick();
        Activity post = next();
        assertTrue(post instanceof FeedPostInfoActivity);
        RecyclerView comments = post.findViewById(R.id.commentList);
        idleUntil(() -> find(comments, "I'll be there!") != null);
        String text = "See you there " + System.nanoTime(), newer = "Front row " + System.nanoTime();
        // Each comment is awaited before the next is sent, so the two arrive in a known order with
        // the newer one on top.
        for (String comment : new String[]{text, newer}) {
            ((EditText) post.findViewById(R.id.etComment)).setText(comment);
            post.findViewById(R.id.btnPost).performClick();
            idleUntil(() -> find(comments, comment) != null);
        }
        // the newer comment goes on top and moves the first one down: deleting the first one removes it, not the newer
        int before = comments.getAdapter().getItemCount();
        // The count is taken before the delete so the wait below can tell when exactly one row has
        // gone.
        comments.findContainingItemView(find(comments, text)).findViewById(R.id.tvDeleteComment).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDeletePost).performClick();
        idleUntil(() -> comments.getAdapter().getItemCount() == before - 1);
        // An extra second of idling lets any late list updates land before the check that the
        // right comment went.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull(find(comments, text));
        assertTrue(find(comments, newer) != null && find(comments, "I'll be there!") != null);
    }

    @Test
    public void likeAnOlderCommentAfterPosting() {
        Activity main = openFeed("ben@example.com", "ben-pass-2");
        row(tab(feedPager(main), 0), DISCUSSION).itemView.findViewById(R.id.linComment).performClick();
        Activity post = next();
        RecyclerView comments = post.findViewById(R.id.commentList);
        idleUntil(() -> find(comments, "I'll be there!") != null);
        String older = "Saving seats " + System.nanoTime(), newer = "Bring badges " + System.nanoTime();
        for (String comment : new String[]{older, newer}) {
            ((EditText) post.findViewById(R.id.etComment)).setText(comment);
            post.findViewById(R.id.btnPost).performClick();
            idleUntil(() -> find(comments, comment) != null);
        }
        // the newer comment went on top; the like on the older one stays with it when the rows are drawn again
        comments.findContainingItemView(find(comments, older)).findViewById(R.id.ivCommentBoost).performClick();
        // Rebinding every row makes each holder take its data again, so a like kept by position
        // instead of by comment would show on the wrong row.
        comments.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // Like counts are shown with two digits, so one like reads "01" and none reads "00".
        assertEquals("01", ((TextView) comments.findContainingItemView(find(comments, older)).findViewById(R.id.tvCommentBoostCount)).getText().toString());
        assertEquals("00", ((TextView) comments.findContainingItemView(find(comments, newer)).findViewById(R.id.tvCommentBoostCount)).getText().toString());
    }

    @Test
    public void commentTextAndMenuByOwner() {
        Activity main = openFeed("dana@example.com", "dana-pass-4");
        RecyclerView all = tab(feedPager(main), 0);
        row(all, DISCUSSION).itemView.findViewById(R.id.linComment).performClick();   // Asha's post
        Activity post = next();
        RecyclerView comments = post.findViewById(R.id.commentList);
        idleUntil(() -> find(comments, "I'll be there!") != null);
        int before = comments.getAdapter().getItemCount();
        EditText box = post.findViewById(R.id.etComment);
        box.setText("<b> </b>");                       // markup alone is no comment: nothing is sent
        // The button is disabled, yet it is still clicked and the test waits two seconds to prove
        // that nothing was added to the list.
        assertFalse(post.findViewById(R.id.btnPost).isEnabled());
        post.findViewById(R.id.btnPost).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(before, comments.getAdapter().getItemCount());
        String text = "Count me in " + System.nanoTime();
        box.setText("<i>" + text + "</i>");            // the markup is dropped
        post.findViewById(R.id.btnPost).performClick();
        idleUntil(() -> find(comments, text) != null);
        // Exactly one row is added, and the comment shows without its italic tags.
        assertEquals(before + 1, comments.getAdapter().getItemCount());
        // someone else's post: report only; one's own: delete only (pinning is the organiser's)
        Menu menu = shadowOf(post).getOptionsMenu();
        assertTrue(menu.findItem(R.id.action_report).isVisible());
        assertFalse(menu.findItem(R.id.action_delete).isVisible() || menu.findItem(R.id.action_pin_post).isVisible());
        row(all, PHOTO).itemView.findViewById(R.id.linComment).performClick();   // Dana's own
        Activity own = next();
        // The options menu is built after the screen starts, so the test waits until it exists
        // before reading items.
        idleUntil(() -> shadowOf(own).getOptionsMenu() != null);
        Menu ownMenu = shadowOf(own).getOptionsMenu();
        assertTrue(ownMenu.findItem(R.id.action_delete).isVisible());
        assertFalse(ownMenu.findItem(R.id.action_report).isVisible() || ownMenu.findItem(R.id.action_pin_post).isVisible());
    }

    @Test
    public void postAndVoteOnAPoll() {
        Activity main = openFeed("ben@example.com", "ben-pass-2");
        RecyclerView all = tab(feedPager(main), 0);
        String question = "Lunch break at " + System.nanoTime() + "?";
        Dialog poll = pollDialog(all, question, "Noon", "One");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        closeOn(poll, tomorrow);   // closes tomorrow at this time
        poll.findViewById(R.id.btnPost).performClick();
        idleUntil(() -> find(all, question) != null);
        // Polls keep their text in the question field rather than in info, so the post is found by
        // its question.
        Feed posted = ((AllEventFeedAdapter) all.getAdapter()).feedList.stream().filter(f -> question.equals(f.getPollQuestion())).findFirst().get();
        idleUntil(() -> posted.getId() != null && !posted.getId().isEmpty());
        String token = PeopleSteps.token("ben@example.com", "ben-pass-2");
        JsonObject stored = stored(token, posted.getId());
        assertEquals(question, stored.get("pollQuestion").getAsString());
        // The backend keeps both options the dialog was given.
        assertEquals(2, stored.getAsJsonArray("option").size());
        // vote for Noon in the row: the backend counts it, and the row shows its share
        idleUntil(() -> find(all, "Noon") != null);   // the options show once the row has the backend's poll
        View noon = find(all, "Noon");
        noon.setPressed(true);   // a finger's tap: the row counts pressed changes only
        noon.performClick();
        // The share text is searched for only inside the poll's own row; with this one vote the
        // chosen option holds all of it.
        idleUntil(() -> find(all.findContainingItemView(find(all, question)), "100%") != null);
        stored = stored(token, posted.getId());
        // After the vote the first option is recorded as YES and its result as 100.
        assertEquals("YES", stored.getAsJsonArray("selected_options").get(0).getAsJsonObject().get("value").getAsString());
        assertEquals("100", stored.getAsJsonArray("poll_result").get(0).getAsJsonObject().get("value").getAsString());
    }

    @Test
    public void tickAPollBoxWhileNoChoiceIsOnRecord() {
        String ben = PeopleSteps.token("ben@example.com", "ben-pass-2"), asha = PeopleSteps.token("asha@example.com", "asha-pass-1");
        String question = "Snacks at " + System.nanoTime() + "?", now = String.valueOf(System.currentTimeMillis());
        // The poll is created straight on the backend as a check-box poll with two options, open
        // from now for 86400000 ms, which is 24 hours; slotid in the answer is the new post's id.
        String id = PeopleSteps.as(ben, "create_feed", "feedType", "POLLS", "pollType", "CHECK", "pollQuestion", question, "options", "Tea,Coffee",
                "pollStartMilli", now, "pollEndMilli", String.valueOf(Long.parseLong(now) + 86400000)).getAsJsonObject("data").get("slotid").getAsString();
        try {
            RecyclerView all = tab(feedPager(openFeed("asha@example.com", "asha-pass-1")), 0);
            Feed poll = ((AllEventFeedAdapter) all.getAdapter()).feedList.stream().filter(f -> question.equals(f.getPollQuestion())).findFirst().get();
            // Emptying the selected options makes the app handle a tap with no choice list on
            // record: tapping the second box must produce a full list, NO for the first option and
            // YES for the second.
            poll.setSelectedOptions(new ArrayList<>());   // no choice on record yet
            all.getAdapter().notifyDataSetChanged();
            View coffee = find(row(all, question).itemView, "Coffee");
            coffee.setPressed(true);
            coffee.performClick();
            assertEquals("NO", poll.getSelectedOptions().get(0).getValue());
            assertEquals("YES", poll.getSelectedOptions().get(1).getValue());
            // The backend is polled until it records the same choice for the second option.
            idleUntil(() -> "YES".equals(stored(asha, id).getAsJsonArray("selected_options").get(1).getAsJsonObject().get("value").getAsString()));
            // the same in the post's own screen
            poll.setSelectedOptions(new ArrayList<>());
            row(all, question).itemView.findViewById(R.id.linComment).performClick();
            View tea = find(next().findViewById(R.id.linearCheckBox), "Tea");
            tea.setPressed(true);
            tea.performClick();
            idleUntil(() -> "YES".equals(stored(asha, id).getAsJsonArray("selected_options").get(0).getAsJsonObject().get("value").getAsString()));
        } finally {
            // The seeded poll is deleted even when a check fails, so it does not stay in the feed
            // for later tests.
            PeopleSteps.as(ben, "delete_feed", "feedId", id);
        }
    }

    @Test
    public void scheduleAPollInTheEventTimeZone() throws Exception {
        Activity main = openFeed("ben@example.com", "ben-pass-2");
        RecyclerView all = tab(feedPager(main), 0);
        String question = "Demo slot at " + System.nanoTime() + "?";
        Dialog poll = pollDialog(all, question, "Ten", "Two");
        poll.findViewById(R.id.cbImmediately).performClick();   // opens tomorrow, closes the day after, both at this time
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        poll.findViewById(R.id.tvStartDatePoll).performClick();
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.datePicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        // The start date and time pickers are dialogs with their own OK buttons, unlike the close
        // date picker, which is a DatePickerDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        poll.findViewById(R.id.tvStartTimePoll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // The close day is moved on to two days ahead, one day after the start chosen above.
        day.add(Calendar.DATE, 1);
        closeOn(poll, day);
        // The close time is read back from the dialog's labels, which the assertion parses as
        // "dd/M/yyyy kk:mm".
        String closes = ((TextView) poll.findViewById(R.id.tvCloseDatePoll)).getText() + " " + ((TextView) poll.findViewById(R.id.tvCloseTimePoll)).getText();
        poll.findViewById(R.id.btnPost).performClick();
        idleUntil(() -> ((AllEventFeedAdapter) all.getAdapter()).feedList.stream().anyMatch(f -> question.equals(f.getPollQuestion())));
        Feed posted = ((AllEventFeedAdapter) all.getAdapter()).feedList.stream().filter(f -> question.equals(f.getPollQuestion())).findFirst().get();
        idleUntil(() -> posted.getId() != null && !posted.getId().isEmpty());
        // The labels are read in the event's time zone saved in the preferences, so the stored
        // close time matches only if the app turned the picked wall time into milliseconds in that
        // zone and not in the device's; kk is the hour counted from 1 to 24.
        SimpleDateFormat eventTime = new SimpleDateFormat("dd/M/yyyy kk:mm");
        eventTime.setTimeZone(TimeZone.getTimeZone(new GeneralHelper(main).loadPreferences(Utility.TIMEZONE_NAME)));
        JsonObject stored = stored(PeopleSteps.token("ben@example.com", "ben-pass-2"), posted.getId());
        assertEquals(eventTime.parse(closes).getTime(), stored.get("pollEndMilli").getAsLong());   // the close time picked, read in the event's zone
    }

    @Test
    public void adminPinsAPost() {
        Activity main = openFeed("omar@example.com", "omar-pass-5");   // the organiser
        RecyclerView all = tab(feedPager(main), 0);
        AllEventFeedAdapter feeds = (AllEventFeedAdapter) all.getAdapter();
        // Before pinning, the first post under the heading row is not the one about to be pinned.
        assertFalse(DISCUSSION.equals(feeds.feedList.get(1).getInfo()));   // Asha's post, the oldest
        String id = feeds.feedList.stream().filter(f -> DISCUSSION.equals(f.getInfo())).findFirst().get().getId();
        row(all, DISCUSSION).itemView.findViewById(R.id.linProfileInfo).performClick();
        Activity detail = next();
        idleUntil(() -> shadowOf(detail).getOptionsMenu() != null);
        assertTrue(shadowOf(detail).getOptionsMenu().findItem(R.id.action_pin_post).isVisible());
        shadowOf(detail).clickMenuItem(R.id.action_pin_post);
        // Pinning finishes the detail screen, and the feed list is then expected to have moved the
        // post up.
        idleUntil(detail::isFinishing);
        assertEquals(DISCUSSION, feeds.feedList.get(1).getInfo());   // on top, under the heading row
        JsonObject stored = stored(PeopleSteps.token("omar@example.com", "omar-pass-5"), id);
        // The backend marks the pinned post with isPinned "1".
        assertEquals("1", stored.get("isPinned").getAsString());
    }

    @Test
    public void showAndWithdrawInterestInAnIntro() {
        String intro = "Looking for robotics partners " + System.nanoTime();
        // The intro post is created on the backend under another account so that the signed-in
        // user can show interest in it.
        PeopleSteps.as(PeopleSteps.token("ben@example.com", "ben-pass-2"), "create_feed", "feedType", "INTRO", "intro_type", "LOOK", "info", intro);
        RecyclerView all = tab(feedPager(openFeed("asha@example.com", "asha-pass-1")), 0);
        String id = ((AllEventFeedAdapter) all.getAdapter()).feedList.stream().filter(f -> intro.equals(f.getInfo())).findFirst().get().getId();
        String token = PeopleSteps.token("asha@example.com", "asha-pass-1");
        TextView button = row(all, intro).itemView.findViewById(R.id.btnOfferingLookingFor);
        button.performClick();
        // The first tap records the interest as YES on the backend.
        idleUntil(() -> "YES".equals(stored(token, id).get("isLiked").getAsString()));
        button.performClick();   // the row is not rebound in between
        assertEquals("I'm Interested", button.getText().toString());
        idleUntil(() -> "NO".equals(stored(token, id).get("isLiked").getAsString()));
    }

    @Test
    public void searchTheFeed() {
        Activity main = openFeed("asha@example.com", "asha-pass-1");
        tab(feedPager(main), 0);
        // The search menu item opens the search screen; the lower-case query still finds the photo
        // post's text and leaves the discussion post out.
        shadowOf(main).clickMenuItem(R.id.feed_search);
        Activity search = next();
        assertTrue(search instanceof SearchFeedActivity);
        ((EditText) search.findViewById(R.id.edtSeach)).setText("packed hall");
        RecyclerView found = search.findViewById(R.id.recycleFeeds);
        idleUntil(() -> find(found, PHOTO) != null);
        assertNull(find(found, DISCUSSION));
        // filter by a tag: filter screen, its tag list, apply
        shadowOf(main).clickMenuItem(R.id.feed_filter);
        Activity filter = next();
        filter.findViewById(R.id.linearTags).performClick();
        Activity tags = next();
        RecyclerView tagList = tags.findViewById(R.id.recyclerSpeakerCategories);
        idleUntil(() -> find(tagList, "IndustryDay") != null);
        android.view.View box = row(tagList, "IndustryDay").itemView.findViewById(R.id.cbFilterName);
        box.setPressed(true);   // a finger's tap: the list counts pressed changes only
        box.performClick();
        tags.findViewById(R.id.btnDone).performClick();
        filter.findViewById(R.id.btnApply).performClick();
        Activity filtered = next();
        RecyclerView tagged = filtered.findViewById(R.id.recycleFeeds);
        idleUntil(() -> find(tagged, DISCUSSION) != null);
        assertNull(find(tagged, PHOTO));
    }

    @Test
    public void aTagSearchShowsTheTagsOfItsOwnFirstPage() {
        // The prefix adds part of nanoTime, so each run's tags differ from those left by earlier
        // runs.
        String ben = PeopleSteps.token("ben@example.com", "ben-pass-2"), p = "Tq" + System.nanoTime() % 100000 + "x";
        StringBuilder names = new StringBuilder();
        for (int i = 0; i <= 20; i++) names.append(',').append(p).append(String.format("%02d", i));   // after IndustryDay: 19 on the first page of 20, 2 on the next
        // The tags are sent as one comma-separated string; substring(1) drops the leading comma
        // the loop added.
        String id = PeopleSteps.as(ben, "create_feed", "feedType", "DISCUSSION", "info", "Tagged " + p, "custom_tag", names.substring(1)).getAsJsonObject("data").get("slotid").getAsString();
        try {
            Activity main = openFeed("asha@example.com", "asha-pass-1");
            tab(feedPager(main), 0);
            shadowOf(main).clickMenuItem(R.id.feed_filter);
            next().findViewById(R.id.linearTags).performClick();
            Activity tags = next();
            RecyclerView tagList = tags.findViewById(R.id.recyclerSpeakerCategories);
            idleUntil(() -> find(tagList, "IndustryDay") != null);
            MenuItem search = ((Toolbar) tags.findViewById(R.id.toolbar_filter)).getMenu().findItem(R.id.action_search);
            search.expandActionView();
            ((SearchView) search.getActionView()).setQuery(p + "1", false);                    // its ten matches, p19 among them, and scrolling on
            // Each poll flings the list down, so the list keeps loading further pages until the
            // tag from the second page shows.
            idleUntil(() -> {
                tagList.fling(0, 10000);
                return find(tagList, p + "19") != null;
            });
        } finally {
            PeopleSteps.as(ben, "delete_feed", "feedId", id);
        }
    }

    /** Ben's posts straight on the backend: first older (it goes to the feed's second page), then ten newer; their ids are added to ids. */
    private static String olderThanAPage(String token, List<String> ids) throws InterruptedException {
        // Posts are made oldest first with a short sleep between them so their creation times
        // differ; the first of the eleven is the older post, and every id is collected for
        // deletion afterwards.
        String older = "Earlier notes " + System.nanoTime();
        for (int i = 0; i <= 10; i++) {
            Thread.sleep(2);
            ids.add(PeopleSteps.as(token, "create_feed", "feedType", "DISCUSSION", "info", i == 0 ? older : "Filler " + System.nanoTime()).getAsJsonObject("data").get("slotid").getAsString());
        }
        return older;
    }

    /** A pull on the list: the spinner shows, then the screen is told. */
    private static SwipeRefreshLayout pull(RecyclerView list) throws Exception {
        // The list's parent is the swipe layout; its listener is held in a private field, so
        // reflection fetches it and calls onRefresh directly, as a real pull would.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        swipe.setRefreshing(true);
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(swipe)).onRefresh();
        return swipe;
    }

    /** How many rows of the feed show text, once scrolling to the end (as a person does) has brought a row of older in. */
    private static long scrollUntil(RecyclerView list, String older, String text) {
        // Counting reads the adapter's feedList, so rows not on screen are counted too.
        List<Feed> feeds = ((AllEventFeedAdapter) list.getAdapter()).feedList;
        idleUntil(() -> {
            // Each poll scrolls to the current last row, which is what makes the list load its
            // next page, until the older post is in.
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            return feeds.stream().anyMatch(f -> older.equals(f.getInfo()));
        });
        // A further second lets any duplicate row from a late page land before the count is taken.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return feeds.stream().filter(f -> text.equals(f.getInfo())).count();
    }

    /** Posts text from the feed's heading row, once the feed has put back earlier failed posts (half a second on); the post is on its way up when this returns. */
    private static void postText(RecyclerView all, String text) {
        // One second of idling covers the half second after which the feed puts earlier failed
        // posts back into the list.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        CreateFeedPostActivity create = create(all);
        ((EditText) create.findViewById(R.id.etCreatePost)).setText(text);
        create.findViewById(R.id.btnPost).performClick();
    }

    @Test
    public void aPullWhileAPostIsPostingKeepsTheNextPage() throws Exception {
        String ben = PeopleSteps.token("ben@example.com", "ben-pass-2"), mine = "Still posting " + System.nanoTime();
        List<String> ids = new ArrayList<>();
        try {
            String older = olderThanAPage(ben, ids);
            RecyclerView all = tab(feedPager(openFeed("asha@example.com", "asha-pass-1")), 0);
            // The post is sent from the app and is still uploading when the pull below happens.
            postText(all, mine);
            assertFalse(pull(all).isRefreshing());   // no refresh while the post is on its way
            // The test waits for the backend to give the post an id, then deletes that copy
            // directly on the backend.
            PeopleSteps.as(PeopleSteps.token("asha@example.com", "asha-pass-1"), "delete_feed", "feedId", posted(all, mine).getId());
            scrollUntil(all, older, mine);   // the next page still comes
        } finally {
            for (String id : ids) PeopleSteps.as(ben, "delete_feed", "feedId", id);
        }
    }

    @Test
    public void aFailedPostSentAgainShowsOnceAcrossPages() throws Exception {
        String ben = PeopleSteps.token("ben@example.com", "ben-pass-2"), mine = "Lost signal " + System.nanoTime();
        List<String> ids = new ArrayList<>();
        try {
            String older = olderThanAPage(ben, ids);
            Activity main = openFeed("asha@example.com", "asha-pass-1");
            RecyclerView all = tab(feedPager(main), 0);
            postText(all, mine);
            // the connection drops before the upload starts: the row offers a retry
            ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The current network info is kept so that it can be put back after the connection
            // drops.
            NetworkInfo online = connectivity.getActiveNetworkInfo();
            shadowOf(connectivity).setActiveNetworkInfo(null);
            // With no connection the upload cannot start, and the row shows "Failed" with a way to
            // send the post again.
            idleUntil(() -> find(all, "Failed") != null);
            // back online, a pull sends it again, and the next page does not add it again
            shadowOf(connectivity).setActiveNetworkInfo(online);
            SwipeRefreshLayout swipe = pull(all);
            // The pull that sends the post again has to end before the backend copy can be looked
            // up.
            idleUntil(() -> !swipe.isRefreshing());
            PeopleSteps.as(PeopleSteps.token("asha@example.com", "asha-pass-1"), "delete_feed", "feedId", posted(all, mine).getId());
            // Exactly one row may hold the text once the next page has loaded.
            assertEquals(1, scrollUntil(all, older, mine));
        } finally {
            for (String id : ids) PeopleSteps.as(ben, "delete_feed", "feedId", id);
        }
    }
}
