/*
 * Exercises contests end to end: entering an entry contest with text, a photo, a trimmed video or
 * a video link; responding to a response contest within its length limit; answering quizzes; and
 * checking that an upcoming contest does not open. The static helpers sign in and open a contest
 * by name, scroll a list row by row to find text, reach the entry screen, take a clip through the
 * gallery and the trimmer, and fetch a quiz tab's list. Media is fed to Robolectric's shadows as
 * files in the cache directory with registered tracks, metadata and frames. Posted files are read
 * back from the server's media URL.
 */
package com.torritra;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.torritra.activity.ContestFeedPostActivity;
import com.torritra.activity.ContestResponseActivity;
import com.torritra.activity.CreateEntryContestPostActivity;
import com.torritra.activity.CreateResponseActivity;
import com.torritra.activity.EntryFeedPostInfoActivity;
import com.torritra.activity.QuizContestsActivity;
import com.torritra.adapter.EntryContestAdapter;
import com.torritra.api.ServerSettings;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.UploadContestPrefrence;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.Feed;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContestsTest extends AppTest {
    /** Signs in and opens an ongoing contest from the Contests section. */
    static Activity contest(String email, String password, String name) {
        Activity main = signIn(email, password);
        openSection(main, "Contests");
        // tap returns false until the name is on screen, so the tap is retried inside the wait
        // until the section has loaded.
        idleUntil(() -> tap(main.getWindow().getDecorView(), name));
        return next();
    }

    /** Whether a row of the list shows text (the rows scrolled into view in turn: entries with photos are tall); it stays in view. */
    static boolean shown(RecyclerView list, String text) {
        // getItemCount is read again on each pass, and no adapter counts as no match. Each row is
        // scrolled to and the looper drained before findViewHolderForAdapterPosition, which finds
        // only bound rows. A row still not bound is skipped.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && find(row.itemView, text) != null) return true;
        }
        return false;
    }

    /** Waits for the contest's entries, taps Participate and returns the entry screen. */
    static Activity entryScreen(Activity contest) {
        // Participate is tapped only once the feed has an adapter, that is, once the contest has
        // loaded.
        idleUntil(() -> ((RecyclerView) contest.findViewById(R.id.recycleContestFeed)).getAdapter() != null);
        contest.findViewById(R.id.linParticipate).performClick();
        return next();
    }

    static RecyclerView quizTab(Activity quiz, int tab) {
        ViewPager pager = quiz.findViewById(R.id.container);
        // The tab's fragment is asked for its view, so the fragment must already be created. Tab 0
        // holds unanswered questions and tab 1 answered ones, as the quiz tests read them.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recycleContests);
    }

    @Test
    public void enterAContest() throws Exception {
        Activity contest = contest("asha@example.com", "asha-pass-1", "Selfie with a robot");
        assertTrue(contest instanceof ContestFeedPostActivity);
        RecyclerView entries = contest.findViewById(R.id.recycleContestFeed);
        // The feed mixes tall photo rows with text, so the scrolling shown() is used instead of a
        // plain find.
        idleUntil(() -> shown(entries, "Me and the welding arm in hall B #robots"));
        shadowOf(contest).clickMenuItem(R.id.document);   // the contest's document, as the stand-in serves it
        String document = shadowOf((WebView) next().findViewById(R.id.webView)).getLastLoadedUrl();
        // The document URL from the web view is opened directly. ISO-8859-1 maps each byte to one
        // char, so the first bytes of the binary file can be compared as text with the PDF
        // signature.
        try (InputStream in = new URL(document).openStream()) {
            assertTrue(new String(in.readAllBytes(), "ISO-8859-1").startsWith("%PDF"));
        }
        contest.findViewById(R.id.linParticipate).performClick();
        Activity create = next();
        assertTrue(create instanceof CreateEntryContestPostActivity);
        String text = "My robot selfie " + System.nanoTime();
        ((EditText) create.findViewById(R.id.etCreatePost)).setText(text);
        create.findViewById(R.id.btnPost).performClick();
        // The create screen closes on Post; the entry must turn up in the contest feed afterwards.
        assertTrue(create.isFinishing());
        idleUntil(() -> shown(entries, text));
        idleUntil(() -> contest.findViewById(R.id.linParticipate).getVisibility() == View.GONE);   // one entry each
        // Tapping the new entry opens its detail screen, where the comment posted must appear in
        // commentList.
        tap(entries, text);
        Activity entry = next();
        assertTrue(entry instanceof EntryFeedPostInfoActivity);
        String comment = "Nice robot " + System.nanoTime();
        ((EditText) entry.findViewById(R.id.etComment)).setText(comment);
        entry.findViewById(R.id.btnPost).performClick();
        idleUntil(() -> find(entry.findViewById(R.id.commentList), comment) != null);
    }

    @Test
    public void respondToAContest() {
        Activity contest = contest("asha@example.com", "asha-pass-1", "Ideas for next year");
        assertTrue(contest instanceof ContestResponseActivity);
        RecyclerView responses = contest.findViewById(R.id.commentList);
        idleUntil(() -> find(responses, "A hall for student robotics teams.") != null);
        contest.findViewById(R.id.linResponse).performClick();
        Activity respond = next();
        EditText text = respond.findViewById(R.id.etCreatePost);
        text.setText("Too short");                                  // the contest takes 10 to 280 characters
        respond.findViewById(R.id.btnPost).performClick();
        // "Too short" is nine characters, so the contest's limit refuses it and the response
        // screen stays open.
        assertEquals("Response should be minimum 10 and maximum 280 characters.", ShadowToast.getTextOfLatestToast());
        assertFalse(respond.isFinishing());
        String idea = "A robot petting zoo " + System.nanoTime();
        text.setText(idea);
        respond.findViewById(R.id.btnPost).performClick();
        assertTrue(respond.isFinishing());
        idleUntil(() -> find(responses, idea) != null);
        assertEquals(View.GONE, contest.findViewById(R.id.linResponse).getVisibility());   // one response each
    }

    @Test
    public void aCharacterTypedIntoAFullResponseIsTheOneDropped() {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        // maxChar is passed as a string extra: a limit of ten characters.
        Activity respond = launch(new Intent(main, CreateResponseActivity.class).putExtra("maxChar", "10"));
        EditText text = respond.findViewById(R.id.etCreatePost);
        text.setText("0123456789");
        // X is inserted at index 3 into a full ten-character text, which would make "012X3456789".
        // The test expects the text to stay "0123456789", so the newly typed character is dropped
        // rather than the last one.
        text.getText().insert(3, "X");
        assertEquals("0123456789", text.getText().toString());
    }

    @Test
    public void enterWithAPhoto() throws Exception {
        Activity contest = contest("dana@example.com", "dana-pass-4", "Selfie with a robot");
        RecyclerView entries = contest.findViewById(R.id.recycleContestFeed);
        Activity create = entryScreen(contest);
        File photo = new File(create.getCacheDir(), "robot.jpg");
        // The same colour is later expected in the posted card, which ties the image shown there
        // to this file.
        int orange = Color.rgb(255, 152, 0);
        picture(photo, orange);
        shadowOf(create.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        create.findViewById(R.id.linearPhoto).performClick();
        // Choosing the album starts an ACTION_PICK for a result. The test answers it with the
        // file's URI, as a gallery would.
        ShadowDialog.getLatestDialog().findViewById(R.id.menuSelectProfilePic).performClick();   // from the album
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        String caption = "Robot photo " + System.nanoTime();
        ((EditText) create.findViewById(R.id.etCreatePost)).setText(caption);
        create.findViewById(R.id.btnPost).performClick();
        assertTrue(create.isFinishing());
        idleUntil(() -> find(entries, caption) != null);
        // The newest entry sits at index 0 of the adapter's feedList.
        Feed posted = ((EntryContestAdapter) entries.getAdapter()).feedList.get(0);
        assertEquals("PHOTO", posted.getFeedType());
        shows(entries.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivPhotoCard), orange);   // read back from the store
    }

    /**
     * A clip on the device, picked from the gallery on a create screen and kept whole in the trimmer, as a person does; returns its bytes.
     * Robolectric's media classes parse no file, so its track and frame are handed to them as a decoder would find them.
     */
    static byte[] pickClip(Activity create, Bitmap frame) throws Exception {
        File file = new File(create.getCacheDir(), "clip.mp4");
        byte[] sample = new byte[2048];                                   // over 1 KiB, as a real clip: the trimmer divides by its KiB
        Arrays.fill(sample, (byte) 7);
        Files.write(file.toPath(), sample);
        // The track lasts 2,000,000 microseconds, matching the "2000" milliseconds of metadata
        // registered for both files below.
        MediaFormat video = MediaFormat.createVideoFormat("video/avc", frame.getWidth(), frame.getHeight());
        video.setLong(MediaFormat.KEY_DURATION, 2000000);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()), video, sample);
        File trimmed = new File(file.getParentFile(), "trimmed_" + file.getName());    // what the trimmer keeps
        // Duration, size and a frame at 1,000,000 microseconds are registered for the picked file
        // and the trimmed one alike. Whichever of the two is read gives the same answers.
        for (File f : new File[]{file, trimmed}) {
            ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
            ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + frame.getWidth());
            ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + frame.getHeight());
            ShadowMediaMetadataRetriever.addFrame(f.getPath(), 1000000, frame);
        }
        shadowOf(create.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        create.findViewById(R.id.linearVideo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.menuSelectProfilePic).performClick();   // from the gallery
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals("video/*", pick.getType());
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Activity trimmer = next();
        // Saving without moving the trimmer's range keeps the whole clip. The trimmer finishing is
        // the sign the clip was handed back.
        assertTrue(tap(trimmer.getWindow().getDecorView(), "Save"));
        idleUntil(trimmer::isFinishing);
        return sample;
    }

    @Test
    public void enterWithAVideo() throws Exception {
        // newUser gives a fresh account, because a user may enter a contest only once.
        Activity contest = contest(PeopleSteps.newUser("Vic"), "pass-1234", "Selfie with a robot");
        RecyclerView entries = contest.findViewById(R.id.recycleContestFeed);
        Activity create = entryScreen(contest);
        Bitmap teal = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        teal.eraseColor(Color.rgb(0, 150, 136));
        byte[] sample = pickClip(create, teal);
        // The play icon shows once the clip is attached to the entry.
        assertEquals(View.VISIBLE, create.findViewById(R.id.ivPlay).getVisibility());
        String caption = "Robot video " + System.nanoTime();
        ((EditText) create.findViewById(R.id.etCreatePost)).setText(caption);
        create.findViewById(R.id.btnPost).performClick();
        assertTrue(create.isFinishing());
        // The wait also covers the first entry's uploading flag clearing, because the file is in
        // the store only after the upload.
        idleUntil(() -> find(entries, caption) != null && !((EntryContestAdapter) entries.getAdapter()).feedList.get(0).getUploading());
        Feed posted = ((EntryContestAdapter) entries.getAdapter()).feedList.get(0);
        assertEquals("VIDEO", posted.getFeedType());
        assertEquals("NATIVE", posted.getVideoSubType().toUpperCase());
        // The posted video name is appended to the contest's media path under the server's media
        // URL. The bytes served back must equal the sample written.
        try (InputStream in = new URL(ServerSettings.MEDIA_URL + "contest/1044/videos/" + posted.getVideo()).openStream()) {
            assertArrayEquals(sample, in.readAllBytes());                  // the clip, in the store
        }
        shows(entries.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivPhotoCard), teal.getPixel(0, 0));   // its thumbnail, read back from the store
    }

    @Test
    public void aRemovedVideoIsNotQueuedWithTheText() throws Exception {
        Activity contest = contest(PeopleSteps.newUser("Rae"), "pass-1234", "Selfie with a robot");
        Activity create = entryScreen(contest);
        pickClip(create, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        create.findViewById(R.id.ivClosePhoto).performClick();             // the clip taken off again
        ((EditText) create.findViewById(R.id.etCreatePost)).setText("Robot, words only " + System.nanoTime());
        create.findViewById(R.id.btnPost).performClick();
        // The queued post is read back from the upload preferences, keyed by the event id and the
        // contest id from the screen's intent. The first item is the one just queued.
        UploadContestPrefrence.Post queued = new UploadContestPrefrence(create).getMediaUploadPreference(
                new GeneralHelper(create).loadPreferences(Utility.EVENT_ID), create.getIntent().getStringExtra("contestId")).get(0);
        assertEquals("DISCUSSION", queued.getFeedType());
        assertEquals("", queued.getMediaPath());                          // no file of the removed clip
        assertEquals("", queued.getVideoSubType());
    }

    @Test
    public void anUndecodableTrimmedClipIsNotPosted() throws Exception {
        Activity contest = contest(PeopleSteps.newUser("Uma"), "pass-1234", "Selfie with a robot");
        Activity create = entryScreen(contest);
        File clip = new File(create.getCacheDir(), "trimmed_broken.mp4");   // bytes no decoder reads
        Files.write(clip.toPath(), new byte[2048]);
        // The static trim callback is called directly with the URI of a file holding only zero
        // bytes, skipping the trimmer screen. The create screen must refuse it with a toast.
        CreateEntryContestPostActivity.getVideoTrimDataInterface.getVideoData(Uri.parse(clip.getPath()));   // as the trimmer hands it back
        assertEquals("Unsupported video format. Kindly upload valid video.", ShadowToast.getTextOfLatestToast());
        // Post stays disabled, so nothing can be queued from the undecodable clip.
        assertFalse(create.findViewById(R.id.btnPost).isEnabled());
    }

    @Test
    public void enterWithAVideoLink() {
        Activity contest = contest("ben@example.com", "ben-pass-2", "Selfie with a robot");
        RecyclerView entries = contest.findViewById(R.id.recycleContestFeed);
        Activity create = entryScreen(contest);
        String caption = "Our robot dancing https://www.youtube.com/watch?v=dQw4w9WgXcQ";
        ((EditText) create.findViewById(R.id.etCreatePost)).setText(caption);
        // Typing a link is enough for the frame to appear; no picker is involved.
        assertEquals(View.VISIBLE, create.findViewById(R.id.frmYoutube).getVisibility());        // the link became a video
        create.findViewById(R.id.btnPost).performClick();
        idleUntil(() -> find(entries, caption) != null);
        Feed posted = ((EntryContestAdapter) entries.getAdapter()).feedList.get(0);
        assertEquals("VIDEO", posted.getFeedType());
        // The stored video value is the id the link carries, not the whole URL.
        assertEquals("dQw4w9WgXcQ", posted.getVideo());
        assertEquals(View.VISIBLE, entries.findContainingItemView(find(entries, caption)).findViewById(R.id.ivPlay).getVisibility());
    }

    @Test
    public void answerAQuiz() {
        Activity quiz = contest("asha@example.com", "asha-pass-1", "Keynote quiz");
        assertTrue(quiz instanceof QuizContestsActivity);
        RecyclerView unanswered = quizTab(quiz, 0);
        String question = "Which robot opened the keynote?";
        idleUntil(() -> find(unanswered, question) != null);
        View row = unanswered.findContainingItemView(find(unanswered, question));
        // The option is chosen by its label inside the question's own row, and the same row's
        // submit button sends it.
        find(row, "Atlas").performClick();
        row.findViewById(R.id.btnSubmit).performClick();
        idleUntil(() -> "Your answer has been submitted".equals(ShadowToast.getTextOfLatestToast()));
        // The answered question leaves the unanswered tab and appears in the answered tab.
        idleUntil(() -> find(quizTab(quiz, 1), question) != null && find(unanswered, question) == null);
        shadowOf(quiz).clickMenuItem(R.id.leaderboard);                  // the right answer scores on the quiz's board
        RecyclerView board = next().findViewById(R.id.recylerLeaderBoard);
        idleUntil(() -> find(board, "Asha Rao") != null);
        // The board's activity score for the user is 10 after one right answer.
        assertEquals("10", ((TextView) board.findContainingItemView(find(board, "Asha Rao")).findViewById(R.id.txtActivityScore)).getText().toString());
    }

    @Test
    public void quizAnswerRules() {
        Activity main = signIn("dana@example.com", "dana-pass-4");
        openSection(main, "Contests");
        idleUntil(() -> tap(main.getWindow().getDecorView(), "Keynote quiz"));
        Activity quiz = next();
        RecyclerView unanswered = quizTab(quiz, 0);
        String question = "Which of these were keynote topics?";
        idleUntil(() -> find(unanswered, question) != null);
        View row = unanswered.findContainingItemView(find(unanswered, question));
        // Submitting with no option ticked gives a toast and keeps the question among the
        // unanswered.
        row.findViewById(R.id.btnSubmit).performClick();                  // nothing ticked: refused
        idleUntil(() -> "Please select an option".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(find(unanswered, question) != null);
        find(row, "Automation").performClick();                           // one of the two right answers
        row.findViewById(R.id.btnSubmit).performClick();
        idleUntil(() -> find(unanswered, question) == null);
        // The quiz screen is closed and opened again from the contests list, so the answered tab
        // is loaded afresh from the server.
        quiz.finish();
        tap(main.getWindow().getDecorView(), "Keynote quiz");
        RecyclerView answered = quizTab(next(), 1);
        idleUntil(() -> find(answered, question) != null);
        assertTrue(((CheckBox) find(answered, "Automation")).isChecked());   // the answer given
        assertFalse(((CheckBox) find(answered, "Safety")).isChecked());      // right answers stay hidden until the quiz ends
        assertFalse(((CheckBox) find(answered, "Farming")).isChecked());
    }

    @Test
    public void answerTwoQuestionsAtOnce() {
        Activity quiz = contest(PeopleSteps.newUser("Quinn"), "pass-1234", "Keynote quiz");
        RecyclerView unanswered = quizTab(quiz, 0);
        String first = "Which robot opened the keynote?", second = "Which of these were keynote topics?";
        idleUntil(() -> find(unanswered, first) != null && find(unanswered, second) != null);
        View row1 = unanswered.findContainingItemView(find(unanswered, first));
        View row2 = unanswered.findContainingItemView(find(unanswered, second));
        find(row1, "Atlas").performClick();
        row1.findViewById(R.id.btnSubmit).performClick();
        find(row2, "Automation").performClick();
        row2.findViewById(R.id.btnSubmit).performClick();                // both answers on their way before either reply
        RecyclerView answered = quizTab(quiz, 1);
        // Both questions must leave the unanswered tab and both must appear in the answered tab.
        // Neither reply may undo the other.
        idleUntil(() -> find(unanswered, first) == null && find(unanswered, second) == null);
        idleUntil(() -> find(answered, first) != null && find(answered, second) != null);
    }

    @Test
    public void anUpcomingContestDoesNotOpen() {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        openSection(main, "Contests");
        // The tabs exist only once the Contests section is on screen. Tab 1 holds the upcoming
        // contests.
        idleUntil(() -> main.findViewById(R.id.tabs) != null);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        idleUntil(() -> tap(main.getWindow().getDecorView(), "Demo video contest"));
        // Tapping an upcoming contest gives its toast and starts no activity at all.
        assertEquals(main.getString(R.string.upcoming_contest_click), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
    }
}
