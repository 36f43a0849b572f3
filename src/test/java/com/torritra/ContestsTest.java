package com.torritra;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.torritra.activity.ContestFeedPostActivity;
import com.torritra.activity.ContestResponseActivity;
import com.torritra.activity.CreateEntryContestPostActivity;
import com.torritra.activity.EntryFeedPostInfoActivity;
import com.torritra.activity.QuizContestsActivity;
import com.torritra.adapter.EntryContestAdapter;
import com.torritra.api.ServerSettings;
import com.torritra.reponsemodels.Feed;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContestsTest extends AppTest {
    @Test
    public void enterAContest() throws Exception {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        openSection(main, "Contests");
        idleUntil(() -> tap(main.getWindow().getDecorView(), "Selfie with a robot"));
        Activity contest = next();
        assertTrue(contest instanceof ContestFeedPostActivity);
        RecyclerView entries = contest.findViewById(R.id.recycleContestFeed);
        idleUntil(() -> find(entries, "Me and the welding arm in hall B #robots") != null);
        contest.findViewById(R.id.linParticipate).performClick();
        Activity create = next();
        assertTrue(create instanceof CreateEntryContestPostActivity);
        String text = "My robot selfie " + System.nanoTime();
        ((EditText) create.findViewById(R.id.etCreatePost)).setText(text);
        create.findViewById(R.id.btnPost).performClick();
        assertTrue(create.isFinishing());
        idleUntil(() -> find(entries, text) != null);
        idleUntil(() -> contest.findViewById(R.id.linParticipate).getVisibility() == View.GONE);   // one entry each
        tap(entries, text);
        Activity entry = next();
        assertTrue(entry instanceof EntryFeedPostInfoActivity);
        String comment = "Nice robot " + System.nanoTime();
        ((EditText) entry.findViewById(R.id.etComment)).setText(comment);
        entry.findViewById(R.id.btnPost).performClick();
        idleUntil(() -> find(entry.findViewById(R.id.commentList), comment) != null);
        StartApp.png(entry, new java.io.File("/tmp/tc/entry.png"));
    }

    @Test
    public void respondToAContest() {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        openSection(main, "Contests");
        idleUntil(() -> tap(main.getWindow().getDecorView(), "Ideas for next year"));
        Activity contest = next();
        assertTrue(contest instanceof ContestResponseActivity);
        RecyclerView responses = contest.findViewById(R.id.commentList);
        idleUntil(() -> find(responses, "A hall for student robotics teams.") != null);
        contest.findViewById(R.id.linResponse).performClick();
        Activity respond = next();
        EditText text = respond.findViewById(R.id.etCreatePost);
        text.setText("Too short");                                  // the contest takes 10 to 280 characters
        respond.findViewById(R.id.btnPost).performClick();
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
    public void enterWithAPhoto() throws Exception {
        Activity main = signIn("dana@example.com", "dana-pass-4");
        openSection(main, "Contests");
        idleUntil(() -> tap(main.getWindow().getDecorView(), "Selfie with a robot"));
        Activity contest = next();
        RecyclerView entries = contest.findViewById(R.id.recycleContestFeed);
        idleUntil(() -> entries.getAdapter() != null);
        contest.findViewById(R.id.linParticipate).performClick();
        Activity create = next();
        File photo = new File(create.getCacheDir(), "robot.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(create.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        create.findViewById(R.id.linearPhoto).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.menuSelectProfilePic).performClick();   // from the album
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        String caption = "Robot photo " + System.nanoTime();
        ((EditText) create.findViewById(R.id.etCreatePost)).setText(caption);
        create.findViewById(R.id.btnPost).performClick();
        assertTrue(create.isFinishing());
        idleUntil(() -> find(entries, caption) != null);
        Feed posted = ((EntryContestAdapter) entries.getAdapter()).feedList.get(0);
        assertEquals("PHOTO", posted.getFeedType());
        URL stored = new URL(ServerSettings.HOST + "/contest/1044/" + posted.getImage().getOrignal());   // the photo reached the store
        try (InputStream in = stored.openStream()) {
            assertEquals(64, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void answerAQuiz() {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        openSection(main, "Contests");
        idleUntil(() -> tap(main.getWindow().getDecorView(), "Keynote quiz"));
        Activity quiz = next();
        assertTrue(quiz instanceof QuizContestsActivity);
        ViewPager tabs = quiz.findViewById(R.id.container);
        RecyclerView unanswered = ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(0).getView().findViewById(R.id.recycleContests);
        String question = "Which robot opened the keynote?";
        idleUntil(() -> find(unanswered, question) != null);
        View row = unanswered.findContainingItemView(find(unanswered, question));
        find(row, "Atlas").performClick();
        row.findViewById(R.id.btnSubmit).performClick();
        idleUntil(() -> "Your answer has been submitted".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView answered = ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(1).getView().findViewById(R.id.recycleContests);
        idleUntil(() -> find(answered, question) != null && find(unanswered, question) == null);
    }

    @Test
    public void quizAnswerRules() {
        Activity main = signIn("dana@example.com", "dana-pass-4");
        openSection(main, "Contests");
        idleUntil(() -> tap(main.getWindow().getDecorView(), "Keynote quiz"));
        Activity quiz = next();
        ViewPager tabs = quiz.findViewById(R.id.container);
        RecyclerView unanswered = ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(0).getView().findViewById(R.id.recycleContests);
        String question = "Which of these were keynote topics?";
        idleUntil(() -> find(unanswered, question) != null);
        View row = unanswered.findContainingItemView(find(unanswered, question));
        row.findViewById(R.id.btnSubmit).performClick();                  // nothing ticked: refused
        idleUntil(() -> "Please select an option".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(find(unanswered, question) != null);
        find(row, "Automation").performClick();                           // one of the two right answers
        row.findViewById(R.id.btnSubmit).performClick();
        idleUntil(() -> find(unanswered, question) == null);
        quiz.finish();
        tap(main.getWindow().getDecorView(), "Keynote quiz");
        ViewPager again = next().findViewById(R.id.container);
        RecyclerView answered = ((FragmentStatePagerAdapter) again.getAdapter()).getItem(1).getView().findViewById(R.id.recycleContests);
        idleUntil(() -> find(answered, question) != null);
        assertTrue(((CheckBox) find(answered, "Automation")).isChecked());   // the answer given
        assertFalse(((CheckBox) find(answered, "Safety")).isChecked());      // right answers stay hidden until the quiz ends
        assertFalse(((CheckBox) find(answered, "Farming")).isChecked());
    }
}
