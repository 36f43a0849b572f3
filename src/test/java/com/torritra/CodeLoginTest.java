/*
 * Covers logging in with a one-time code. An account without a password goes from its email to
 * code entry, then to the optional set-password screen, then to onboarding. A code login that
 * cannot reach the server must still deliver an error message to its callback. A short or wrong
 * code is refused before the right code lets a password account into the main screen. Navigation
 * steps such as email, keypad, mailCode and stays come from AuthSteps.
 */
package com.torritra;

import android.app.Activity;

import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.OTPActivity;
import com.torritra.activity.OnBoardingActivity;
import com.torritra.activity.SetPasswordActivity;
import com.torritra.api.ApiClient;
import com.torritra.api.OTPLoginAPI;
import com.torritra.api.OTPOpenLoginAPI;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 4: log in with a one-time code. */
public class CodeLoginTest extends AuthSteps {
    @Test
    public void passwordlessAccountLogsInWithAMailedCode() throws Exception {
        // The account has no password, so entering its email leads straight to code entry.
        email(toLogin(), "chen@example.com");
        Activity otp = next();
        assertTrue(otp instanceof OTPActivity);
        keypad(otp, mailCode("chen@example.com"));
        otp.findViewById(R.id.btnDone).performClick();
        Activity setPassword = next();
        assertTrue(setPassword instanceof SetPasswordActivity);
        setPassword.findViewById(R.id.tvSkip).performClick();
        assertTrue(next() instanceof OnBoardingActivity);
    }

    @Test
    public void aCodeLoginThatCannotReachTheServerIsReportedToTheScreen() throws Exception {
        email(toLogin(), "chen@example.com");
        Activity otp = next();
        // ApiClient's static retrofit field is read and set with a null receiver because it is
        // static. It is swapped for an unreachable client and restored in finally, so later tests
        // talk to the server again.
        Field client = ApiClient.class.getDeclaredField("retrofit");
        client.setAccessible(true);
        Object kept = client.get(null);
        client.set(null, unreachable());
        String[] error = {null};
        try {
            // Both code-login API classes are built directly, and each callback stores the message
            // it gets. error[0] is reset between them so the second wait cannot pass on the first
            // call's message.
            new OTPOpenLoginAPI(otp, otp, "chen@example.com", "1234", (status, message, body) -> error[0] = message);
            idleUntil(() -> error[0] != null);
            error[0] = null;
            new OTPLoginAPI(otp, otp, "chen@example.com", "1234", (status, message) -> error[0] = message);
            idleUntil(() -> error[0] != null);
        } finally {
            client.set(null, kept);
        }
    }

    @Test
    public void shortOrWrongCodeIsRefusedAndAPasswordAccountMayAskForACode() throws Exception {
        Activity login = toLogin();
        email(login, "asha@example.com");
        idleUntil(() -> shown(login, R.id.tvLoginViaOtp));
        login.findViewById(R.id.tvLoginViaOtp).performClick();
        Activity otp = next();
        String code = mailCode("asha@example.com");
        // Three digits of the four-digit code give the blank-code toast before any request is
        // made. Next a wrong fourth digit is typed: 9, or 0 when the right digit is 9. The server
        // then refuses the code.
        keypad(otp, code.substring(0, 3));
        otp.findViewById(R.id.btnDone).performClick();
        assertEquals(otp.getString(R.string.otp_blank_msg), toast());
        keypad(otp, code.charAt(3) == '9' ? "0" : "9");
        otp.findViewById(R.id.btnDone).performClick();
        idleUntil(() -> "Invalid one-time code".equals(toast()));
        stays();
        // One delete removes the wrong fourth digit, and the right digit is typed in its place.
        otp.findViewById(R.id.ivDeleteButton).performClick();
        keypad(otp, code.substring(3));
        otp.findViewById(R.id.btnDone).performClick();
        next().findViewById(R.id.tvSkip).performClick();
        assertTrue(next() instanceof MainActivityWithSidePanel);
    }
}
