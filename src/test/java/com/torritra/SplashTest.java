package com.torritra;

import android.app.Activity;

import com.torritra.activity.LoginActivity;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    /** The app is started again from the launcher, with the data the last run kept. */
    static Activity relaunch() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class).setup();
        return next();
    }
}
