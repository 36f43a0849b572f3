/*
 * Robolectric tests of SplashActivity built on AuthSteps. Two of them relaunch after a sign-in or
 * after reaching login and check which screen comes up. One toggles the second consent around a
 * forced rebind and reads the consent list stored in preferences. One checks the first intent the
 * splash starts. The private box and press helpers act on the consent row at adapter position 1.
 */
package com.torritra;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.torritra.activity.LoginActivity;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.SplashActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: later launches of the splash decide from what the first ones stored (StartApp covers a fresh install). */
public class SplashTest extends AuthSteps {
    @Test
    public void signedInUserLandsOnTheMainScreen() {
        signIn("dana@example.com", "dana-pass-4");
        assertTrue(relaunch() instanceof MainActivityWithSidePanel);
    }

    @Test
    public void introductionAndConsentsShowOnceThenLogin() {
        toLogin();
        assertTrue(relaunch() instanceof LoginActivity);
    }

    @Test
    public void aConsentChangedAfterItsRowIsBoundAgainIsSentOnce() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        skipIntroduction();
        Activity terms = next();
        RecyclerView consents = terms.findViewById(R.id.rvUserConsent);
        press(consents);
        // the rows are bound again, as when they scroll back into view
        consents.getAdapter().notifyDataSetChanged();
        // Running the main looper's queue lets the rebind finish before the next presses, so they
        // hit the freshly bound checkbox.
        shadowOf(Looper.getMainLooper()).idle();
        press(consents);
        press(consents);
        // The checkbox is pressed three times in all, yet the stored list must hold exactly one
        // entry per consent key, with the second at YES.
        assertEquals("[{\"1\":\"NO\"},{\"2\":\"YES\"}]",
                new GeneralHelper(terms).loadPreferences(Utility.TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND));
    }

    @Test
    public void aFirstLaunchHandsTheFetchedStateToTheIntroduction() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] intro = new Intent[1];
        // The one-element array lets the lambda keep the intent; getNextStartedActivity also
        // removes it from the queue.
        idleUntil(() -> (intro[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(intro[0].getSerializableExtra("stateCallModel"));
    }

    private static CheckBox box(RecyclerView consents) {
        // Adapter position 1 is the second row; findViewHolderForAdapterPosition gives null when
        // that row is not laid out, and the lookup then fails here.
        return consents.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cbUserConsent);
    }

    /** A finger's tap on the second consent's checkbox. */
    private static void press(RecyclerView consents) {
        CheckBox box = box(consents);
        box.setPressed(true);
        box.performClick();
        box.setPressed(false);
    }
}
