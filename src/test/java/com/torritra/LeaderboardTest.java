package com.torritra;

import android.app.Activity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torritra.activity.LeaderBoardRulesActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LeaderboardTest extends AppTest {
    @Test
    public void leaderboardAndRules() {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        openSection(main, "Leaderboard");
        idleUntil(() -> find(main.getWindow().getDecorView(), "You") != null);
        main.findViewById(R.id.linRules).performClick();
        Activity rules = next();
        assertTrue(rules instanceof LeaderBoardRulesActivity);
        RecyclerView list = rules.findViewById(R.id.recycleLeaderBoardRules);
        idleUntil(() -> find(list, "Submitting an entry to a contest") != null);
        assertEquals("10", ((TextView) list.findContainingItemView(find(list, "Each right answer in a quiz")).findViewById(R.id.tvPointsCount)).getText().toString());
    }

    @Test
    public void aRightQuizAnswerScores() {
        Activity main = signIn("ben@example.com", "ben-pass-2");
        openSection(main, "Contests");
        idleUntil(() -> tap(main.getWindow().getDecorView(), "Keynote quiz"));
        Activity quiz = next();
        ViewPager tabs = quiz.findViewById(R.id.container);
        RecyclerView unanswered = ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(0).getView().findViewById(R.id.recycleContests);
        idleUntil(() -> find(unanswered, "Atlas") != null);
        View row = unanswered.findContainingItemView(find(unanswered, "Atlas"));
        find(row, "Atlas").performClick();
        row.findViewById(R.id.btnSubmit).performClick();
        idleUntil(() -> find(unanswered, "Atlas") == null);
        shadowOf(quiz).clickMenuItem(R.id.leaderboard);
        Activity board = next();
        RecyclerView list = board.findViewById(R.id.recylerLeaderBoard);
        idleUntil(() -> find(list, "Ben Carter") != null);
        assertEquals("10", ((TextView) list.findContainingItemView(find(list, "Ben Carter")).findViewById(R.id.txtActivityScore)).getText().toString());
        assertEquals("Quiz Leaderboard", ((TextView) board.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
