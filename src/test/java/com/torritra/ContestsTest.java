package com.torritra;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.torritra.activity.ContestFeedPostActivity;
import com.torritra.activity.ContestResponseActivity;
import com.torritra.activity.CreateEntryContestPostActivity;
import com.torritra.activity.EntryFeedPostInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
}
