/*
 * Signs in with Google, Facebook and LinkedIn without reaching those services. The Google and
 * Facebook answers are built in the test and handed to the login screen's onActivityResult.
 * Facebook's Graph call and LinkedIn's OAuth and profile calls are answered by the URL handler
 * that wire installs once per JVM. Each test fills ANSWERS with host-and-path patterns before
 * acting, and unplug clears them afterwards, so unmatched URLs, the app's own backend included, go
 * out over the network. New accounts are expected to land on onboarding, and known emails on the
 * main screen.
 */
package com.torritra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.OnBoardingActivity;
import com.torritra.linkedin.APIContants;
import com.torritra.linkedin.LinkedInAuthDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6: social sign-in. Google's, Facebook's and LinkedIn's services are unreachable here: their answers come back to the
 * login screen as the host hands them over, and their HTTP answers (Facebook's graph, LinkedIn's token endpoints and profile)
 * come from the test's own wire below.
 */
public class SocialSignInTest extends AuthSteps {
    /** Host and path (a pattern) to the body the service answers there; any other URL goes out as usual. */
    static final Map<String, String> ANSWERS = new ConcurrentHashMap<>();

    /**
     * Installs, once for the JVM, a handler for http and https that serves canned bodies for
     * matching URLs and passes every other URL on.
     */
    @BeforeClass
    public static void wire() throws Exception {
        // These base URLs are made before the factory is set, so they carry the JVM's built-in
        // handlers; URLs built against them reuse those handlers instead of calling back into this
        // factory.
        URL http = new URL("http://localhost/"), https = new URL("https://localhost/");
        try {
            // Protocols other than http and https get null, which leaves them to the defaults.
            URL.setURLStreamHandlerFactory(protocol -> protocol.equals("http") || protocol.equals("https") ? new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws java.io.IOException {
                    // A key must match the whole host plus path, without the query:
                    // api.linkedin.com/v1/people/~ matches api\.linkedin\.com/v1/people/~.* . The
                    // first match found wins, and a ConcurrentHashMap keeps no set order, so
                    // overlapping keys give no fixed choice.
                    String body = ANSWERS.entrySet().stream().filter(a -> (u.getHost() + u.getPath()).matches(a.getKey())).map(Map.Entry::getValue).findFirst().orElse(null);
                    // An unmatched URL is rebuilt against the base URL of its protocol and opened
                    // through that URL's built-in handler.
                    if (body == null) return new URL(protocol.equals("http") ? http : https, u.toExternalForm()).openConnection();
                    // The canned connection always reports 200, serves the body as bytes in the
                    // platform charset, drops whatever is written to it and makes no network call.
                    return new HttpURLConnection(u) {
                        public void connect() {}
                        public void disconnect() {}
                        public boolean usingProxy() { return false; }
                        public int getResponseCode() { return 200; }
                        public InputStream getInputStream() { return new ByteArrayInputStream(body.getBytes()); }
                        public OutputStream getOutputStream() { return new ByteArrayOutputStream(); }
                    };
                }
            } : null);
        } catch (Error alreadySet) {
            // a JVM takes one factory: set by this class in an earlier sandbox
        }
    }

    /**
     * Clearing the answers after each test keeps one test's patterns from answering the next
     * test's URLs.
     */
    @After
    public void unplug() {
        ANSWERS.clear();
    }

    @Test
    public void facebookSignInWithAKnownEmailOpensThatAccount() throws Exception {
        // The version part is a pattern, so whichever Graph version the SDK calls is answered; the
        // id matches the token's user id below.
        ANSWERS.put("graph\\.facebook\\.com/v[0-9.]+/me", "{\"id\":\"fb77\",\"name\":\"Dana Lopez\",\"email\":\"dana@example.com\",\"first_name\":\"Dana\",\"last_name\":\"Lopez\"}");
        Activity login = toLogin();
        assertTrue(shown(login, R.id.linearFacebook));
        login.findViewById(R.id.linearFacebook).performClick();
        // The Facebook login screen started for a result is taken from the login screen's queue,
        // and the application's next started activity is taken off as well.
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login.getApplication()).getNextStartedActivity();
        // The login request that the SDK put in the intent is needed to build the matching result.
        Parcelable request = asked.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("fb-token", "0000000000000", "fb77", Arrays.asList("email", "public_profile"), null, null,
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, new Date(4102444800000L), new Date(), null);
        // createTokenResult is not public, so it is reached through reflection; it turns the
        // request and token into the result Parcelable that the login screen reads.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        // The result goes back with the same request code, as if the Facebook screen had finished
        // with RESULT_OK.
        shadowOf(login).callOnActivityResult(asked.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token)));
        Activity main = next();
        assertTrue(main instanceof MainActivityWithSidePanel);
        idleUntil(() -> find(main.getWindow().getDecorView(), "Dana Lopez") != null);
    }

    @Test
    public void newLinkedInMemberSignsUpAndStartsOnboarding() throws Exception {
        // These are form-encoded answers to the two OAuth token steps; the request token rt1 is
        // checked against the auth page below.
        ANSWERS.put("api\\.linkedin\\.com/uas/oauth/requestToken", "oauth_token=rt1&oauth_token_secret=rs1&oauth_callback_confirmed=true");
        ANSWERS.put("api\\.linkedin\\.com/uas/oauth/accessToken", "oauth_token=at1&oauth_token_secret=as1");
        // A fresh profile id on each run keeps this member unknown to the backend, so sign-up
        // follows.
        String id = "li" + System.nanoTime();
        ANSWERS.put("api\\.linkedin\\.com/v1/people/~.*", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><person><id>" + id
                + "</id><first-name>Lin</first-name><last-name>Tester</last-name><picture-url>https://media.example/lin.jpg</picture-url></person>");
        Activity login = toLogin();
        assertTrue(shown(login, R.id.linearLinkedIn));
        login.findViewById(R.id.linearLinkedIn).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LinkedInAuthDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // The dialog's page must have loaded with the request token; the URL doubles as the
        // failure message.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("oauth_token=rt1"));
        // The browser's redirect to the callback URL with a verifier is played by calling the
        // page's client directly.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, APIContants.CALLBACK_URL + "?oauth_token=rt1&oauth_verifier=v1");
        onboardingShows("Lin");
    }

    @Test
    public void linkedInProfileThatFailsLeavesNoTokensStored() throws Exception {
        ANSWERS.put("api\\.linkedin\\.com/uas/oauth/requestToken", "oauth_token=rt2&oauth_token_secret=rs2&oauth_callback_confirmed=true");
        ANSWERS.put("api\\.linkedin\\.com/uas/oauth/accessToken", "oauth_token=at2&oauth_token_secret=as2");
        // An empty profile body makes the profile step fail after both token steps have succeeded.
        ANSWERS.put("api\\.linkedin\\.com/v1/people/~.*", "");
        Activity login = toLogin();
        login.findViewById(R.id.linearLinkedIn).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LinkedInAuthDialog);
        WebView page = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, APIContants.CALLBACK_URL + "?oauth_token=rt2&oauth_verifier=v2");
        // The failure is recognised by the log line it writes under the LinkedIn tag.
        idleUntil(() -> ShadowLog.getLogsForTag("LinkedIn").stream().anyMatch(log -> "profile failed".equals(log.msg)));
        SharedPreferences tokens = login.getSharedPreferences("LIKEDIN_OAUTH", 0);
        // Both token keys must be gone from the LIKEDIN_OAUTH preferences once the failure is
        // handled.
        idleUntil(() -> !tokens.contains("token") && !tokens.contains("tokenSecret"));
    }

    @Test
    public void newGoogleAccountSignsUpAndStartsOnboarding() throws Exception {
        Activity login = toLogin();
        assertTrue(shown(login, R.id.linearGoogle));
        login.findViewById(R.id.linearGoogle).performClick();
        // A fresh address makes the Google account new to the backend.
        google(login, "lena" + System.nanoTime() + "@example.com", "Lena");
        onboardingShows("Lena");
    }

    /** The new account lands on onboarding, its profile form filled with the service's first name. */
    static void onboardingShows(String firstName) {
        Activity onboarding = next();
        assertTrue(onboarding instanceof OnBoardingActivity);
        RecyclerView fields = onboarding.findViewById(R.id.recyclerViewDefault);
        // The rows fill in later, so the wait needs both an adapter and at least one row before
        // row 0 is read.
        idleUntil(() -> fields.getAdapter() != null && fields.getAdapter().getItemCount() > 0);
        assertNotNull(find(row(fields, 0), firstName));
    }

    @Test
    public void cancelledSignInStaysAndAKnownEmailOpensThatAccount() throws Exception {
        Activity login = toLogin();
        // A cancelled Google result for request 9001 must leave the login screen in place.
        shadowOf(login).callOnActivityResult(9001, Activity.RESULT_CANCELED, new Intent().putExtra("googleSignInStatus", Status.RESULT_CANCELED));
        stays();
        // The same login screen then takes a successful result for a registered email.
        google(login, "dana@example.com", "Dana");
        Activity main = next();
        assertTrue(main instanceof MainActivityWithSidePanel);
        idleUntil(() -> find(main.getWindow().getDecorView(), "Dana Lopez") != null);
    }

    /** Google Play services' answer to the sign-in request (9001): the signed-in account. */
    static void google(Activity screen, String email, String givenName) throws Exception {
        // The account is built from JSON through zaa; its id is g followed by the email's hash
        // code, so the same email always gives the same id.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g" + email.hashCode() + "\",\"tokenId\":\"id-token\",\"email\":\"" + email
                + "\",\"givenName\":\"" + givenName + "\",\"familyName\":\"Tester\",\"expirationTime\":\"4102444800\",\"obfuscatedIdentifier\":\"o1\",\"grantedScopes\":[]}");
        // The success status travels with the account, in the extras that the login screen reads
        // for request 9001.
        shadowOf(screen).callOnActivityResult(9001, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
    }
}
