/*
 * Drives the login screen through the AuthSteps helpers against the live backend. One test signs a
 * seeded user in with a password and waits for that user's name on the main screen. The other
 * walks through the refusals for an empty email, a malformed email and a wrong password.
 */
package com.torritra;

import android.app.Activity;

import com.torritra.activity.MainActivityWithSidePanel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 3: log in with email and password. */
public class PasswordLoginTest extends AuthSteps {
    @Test
    public void logInWithEmailAndPassword() {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        assertTrue(main instanceof MainActivityWithSidePanel);
        idleUntil(() -> find(main.getWindow().getDecorView(), "Asha Rao") != null);
    }

    @Test
    public void blankOrMalformedEmailAndWrongPasswordAreRefused() {
        Activity login = toLogin();
        email(login, "");
        // Blank and malformed emails are asserted straight after the call, with no wait, so these
        // refusals come before any backend answer; the wrong password further down is waited for.
        assertEquals(login.getString(R.string.email_login_blank_msg), toast());
        email(login, "asha@example");
        assertEquals(login.getString(R.string.email_invalid_format_login_msg), toast());
        stays();
        email(login, "asha@example.com");
        // A well-formed, registered email reveals the password field and the forgot-password link.
        idleUntil(() -> shown(login, R.id.linear_Password));
        assertTrue(shown(login, R.id.tvForgotPassword));
        type(login, R.id.etPasswordLogin, "not-her-password");
        login.findViewById(R.id.btnLogin).performClick();
        idleUntil(() -> "Invalid email or password".equals(toast()));
        stays();
    }
}
