package com.torritra;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.OnBoardingActivity;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: social sign-in. Google's service is unreachable here: its answer comes back to the login screen as the host hands it over. */
public class SocialSignInTest extends AuthSteps {
    @Test
    public void newGoogleAccountSignsUpAndStartsOnboarding() throws Exception {
        Activity login = toLogin();
        assertTrue(shown(login, R.id.linearGoogle));
        login.findViewById(R.id.linearGoogle).performClick();
        google(login, "lena" + System.nanoTime() + "@example.com", "Lena");
        Activity onboarding = next();
        assertTrue(onboarding instanceof OnBoardingActivity);
        RecyclerView fields = onboarding.findViewById(R.id.recyclerViewDefault);
        idleUntil(() -> fields.getAdapter() != null && fields.getAdapter().getItemCount() > 0);
        assertNotNull(find(row(fields, 0), "Lena"));
    }

    @Test
    public void cancelledSignInStaysAndAKnownEmailOpensThatAccount() throws Exception {
        Activity login = toLogin();
        shadowOf(login).callOnActivityResult(9001, Activity.RESULT_CANCELED, new Intent().putExtra("googleSignInStatus", Status.RESULT_CANCELED));
        stays();
        google(login, "dana@example.com", "Dana");
        Activity main = next();
        assertTrue(main instanceof MainActivityWithSidePanel);
        idleUntil(() -> find(main.getWindow().getDecorView(), "Dana Lopez") != null);
    }

    /** Google Play services' answer to the sign-in request (9001): the signed-in account. */
    static void google(Activity screen, String email, String givenName) throws Exception {
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g" + email.hashCode() + "\",\"tokenId\":\"id-token\",\"email\":\"" + email
                + "\",\"givenName\":\"" + givenName + "\",\"familyName\":\"Tester\",\"expirationTime\":\"4102444800\",\"obfuscatedIdentifier\":\"o1\",\"grantedScopes\":[]}");
        shadowOf(screen).callOnActivityResult(9001, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
    }
}
