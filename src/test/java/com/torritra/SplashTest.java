package com.torritra;

import com.torritra.activity.LoginActivity;
import com.torritra.activity.MainActivityWithSidePanel;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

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
}
