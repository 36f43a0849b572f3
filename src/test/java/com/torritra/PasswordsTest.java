/*
 * Covers two password flows, each on a user freshly signed up through onboarding(email). A
 * forgotten password is replaced through the mailed code and then used to log in. The settings
 * screen's change-password form is tried with a wrong current password, a mismatched repeat and
 * then valid input. The change helper fills the three fields and saves, and each caller asserts
 * the toast that follows.
 */
package com.torritra;

import android.app.Activity;

import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.OnBoardingActivity;
import com.torritra.activity.ResetPasswordActivity;
import com.torritra.activity.SetPasswordActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 7: forgot and set a password, change it. Each test signs up its own user, so no one else's password changes. */
public class PasswordsTest extends AuthSteps {
    @Test
    public void forgottenPasswordIsSetAgainWithAMailedCode() throws Exception {
        // nanoTime makes the address new on every run, so sign-up is never refused as already
        // registered and no other test's user is touched.
        String email = "rosa" + System.nanoTime() + "@example.com";
        Activity onboarding = onboarding(email);
        onboarding.findViewById(R.id.tvSkip).performClick();
        Activity login = next();
        email(login, email);
        idleUntil(() -> shown(login, R.id.tvForgotPassword));
        login.findViewById(R.id.tvForgotPassword).performClick();
        Activity forgot = next();
        type(forgot, R.id.etEmail, email);
        forgot.findViewById(R.id.btnRequestOTP).performClick();
        Activity otp = next();
        // The code comes from mailCode for this address, so the OTP screen gets the one the
        // backend sent.
        keypad(otp, mailCode(email));
        otp.findViewById(R.id.btnDone).performClick();
        Activity set = next();
        assertTrue(set instanceof SetPasswordActivity);
        type(set, R.id.etPassword, "fresh-pass-9");
        type(set, R.id.etConfirmPassword, "fresh-pass-9");
        set.findViewById(R.id.btnDone).performClick();
        // The set-password screen must finish first; the login screen opened earlier stayed
        // underneath and is typed into next.
        idleUntil(set::isFinishing);
        type(login, R.id.etPasswordLogin, "fresh-pass-9");
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(next() instanceof OnBoardingActivity);
    }

    @Test
    public void changingThePasswordChecksTheCurrentOneAndTheRepeat() {
        Activity onboarding = onboarding("yan" + System.nanoTime() + "@example.com");
        // Two Next taps pass the default fields and then the custom fields; Skip is tapped only
        // once its label reads SKIP.
        onboarding.findViewById(R.id.tvNext).performClick();
        idleUntil(() -> shown(onboarding, R.id.relCustomFieldScreen));
        onboarding.findViewById(R.id.tvNext).performClick();
        idleUntil(() -> "SKIP".equals(text(onboarding.findViewById(R.id.tvSkip))));
        onboarding.findViewById(R.id.tvSkip).performClick();
        Activity main = next();
        assertTrue(main instanceof MainActivityWithSidePanel);
        main.findViewById(R.id.ivSettings).performClick();
        next().findViewById(R.id.linResetPassword).performClick();
        Activity change = next();
        assertTrue(change instanceof ResetPasswordActivity);
        change("wrong-pass", "next-pass-3", "next-pass-3", change);
        // The wrong current password is refused by the backend, hence the wait, while the
        // mismatched repeat below is refused at once.
        idleUntil(() -> "The current password is wrong".equals(toast()));
        change("new-pass-7", "next-pass-3", "next-pass-4", change);
        assertEquals(change.getString(R.string.password_confirm_pass_not_match_reset_pass_msg), toast());
        // new-pass-7 is accepted as the current password here, so it is the password this user
        // signed up with.
        change("new-pass-7", "next-pass-3", "next-pass-3", change);
        idleUntil(change::isFinishing);
        assertEquals("Your password has been changed", toast());
    }

    /**
     * Fills the current, new and repeated password in that order on the given screen, then presses
     * Save; it asserts nothing itself.
     */
    static void change(String current, String next, String repeat, Activity screen) {
        type(screen, R.id.etCurrentPassword, current);
        type(screen, R.id.etNewPassword, next);
        type(screen, R.id.etConfirmPassword, repeat);
        screen.findViewById(R.id.btnSave).performClick();
    }
}
