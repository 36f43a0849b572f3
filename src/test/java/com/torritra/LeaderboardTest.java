/*
 * Robolectric tests that sign in, open leaderboard screens and check the points shown on them. The
 * score helper reads a points value from one row of a leaderboard list.
 */
package com.torritra;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torritra.activity.LeaderBoardRulesActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LeaderboardTest extends AppTest {
    /**
     * Finds the view in the list whose text is row, climbs to the list item that holds it and
     * reads that item's TextView with id scoreId. Row text and score therefore have to sit in the
     * same item view.
     */
    static String score(RecyclerView list, int scoreId, String row) {
        return ((TextView) list.findContainingItemView(find(list, row)).findViewById(scoreId)).getText().toString();
    }

    @Test
    public void leaderboardAndRules() {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        openSection(main, "Leaderboard");
        idleUntil(() -> find(main.getWindow().getDecorView(), "You") != null);        // my own place and points
        main.findViewById(R.id.linRules).performClick();
        // The rules row opens a separate activity rather than a fragment, so it is taken from the
        // started activities.
        Activity rules = next();
        assertTrue(rules instanceof LeaderBoardRulesActivity);
        RecyclerView list = rules.findViewById(R.id.recycleLeaderBoardRules);
        idleUntil(() -> find(list, "Each right answer in a quiz") != null);
        assertEquals("10", score(list, R.id.tvPointsCount, "Each right answer in a quiz"));
    }

    @Test
    public void contestPointsCountEntriesAndLikes() {
        Activity main = signIn("ben@example.com", "ben-pass-2");
        openSection(main, "Contests");
        idleUntil(() -> find(main.getWindow().getDecorView(), "Selfie with a robot") != null);
        // On the contests screen the leaderboard is a toolbar menu item that starts its own
        // activity, titled for contests.
        shadowOf(main).clickMenuItem(R.id.leaderboard);
        Activity board = next();
        assertEquals("Contests Leaderboard", ((TextView) board.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = board.findViewById(R.id.recylerLeaderBoard);
        idleUntil(() -> find(list, "Chen Wei") != null);
        assertEquals("12", score(list, R.id.txtActivityScore, "Chen Wei"));          // one entry (10) with one like (2)
    }
}
