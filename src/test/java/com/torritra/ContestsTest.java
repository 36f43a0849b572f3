package com.torritra;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.torritra.activity.ContestFeedPostActivity;
import com.torritra.activity.CreateEntryContestPostActivity;
import com.torritra.activity.EntryFeedPostInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContestsTest extends AppTest {
    /** Starts the services the app asked for (the upload service), as a device would. */
    static int runServices() {
        int n = 0;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; n++) {
            System.out.println("SERVICE " + i);
            if (i.getComponent() == null) continue;
            try {
                Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i).create().startCommand(0, n);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        return n;
    }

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
        shadowOf(android.os.Looper.getMainLooper()).idle();
        StartApp.png(contest, new java.io.File("/tmp/tc/posting.png"));
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        idleUntil(() -> runServices() > 0);
        idleUntil(() -> find(entries, text) != null);
        StartApp.png(contest, new java.io.File("/tmp/tc/entries.png"));
        tap(entries, text);
        Activity entry = next();
        assertTrue(entry instanceof EntryFeedPostInfoActivity);
        StartApp.png(entry, new java.io.File("/tmp/tc/entry.png"));
    }
}
