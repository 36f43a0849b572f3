package com.torritra;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torritra.activity.SplashActivity;
import com.torritra.api.ServerSettings;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The steps before the login that the auth job tests share: from the launcher to the login screen, forms, lists, the code keypad. */
public abstract class AuthSteps extends AppTest {
    /** Launcher, introduction (skip), consents (accept) and the login screen. */
    static Activity toLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        skipIntroduction();
        next().findViewById(R.id.btnAccept).performClick();
        return next();
    }

    /** The app is started again from the launcher, with the data the last run kept. */
    static Activity relaunch() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class).setup();
        return next();
    }

    /** Types the email on the login screen and presses Next: the server says what comes next. */
    static void email(Activity login, String email) {
        type(login, R.id.etEmailLogin, email);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /** An unregistered email leads from the login screen to the sign-up form, which is filled in (not sent). */
    static Activity signUpForm(String email) {
        email(toLogin(), email);
        Activity form = next();
        type(form, R.id.etFirstName, "Rosa");
        type(form, R.id.etLastName, "Tester");
        type(form, R.id.etPassword, "new-pass-7");
        type(form, R.id.etConfirmPassword, "new-pass-7");
        type(form, R.id.etPhone, "9840099999");
        return form;
    }

    /** A new user signs up (password new-pass-7) and lands on onboarding's first step, the profile form. */
    static Activity onboarding(String email) {
        signUpForm(email).findViewById(R.id.btnSignUp).performClick();
        Activity onboarding = next();
        RecyclerView fields = onboarding.findViewById(R.id.recyclerViewDefault);
        idleUntil(() -> fields.getAdapter() != null && fields.getAdapter().getItemCount() == 7);
        return onboarding;
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Presses the digits on the one-time code keypad. */
    static void keypad(Activity otp, String code) {
        int[] keys = {R.id.tv0, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9};
        for (char c : code.toCharArray()) otp.findViewById(keys[c - '0']).performClick();
    }

    /** Taps the row of a list that shows text, scrolling down to it. */
    static void tapRow(RecyclerView list, String text) {
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (tap(row(list, i), text)) return;
        throw new AssertionError("no row " + text);
    }

    /** A finger's tap: the view is pressed while it is clicked (check boxes heed only pressed clicks). */
    static void press(View v) {
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
    }

    /** Row i of a list, scrolled into view. */
    static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The first text field under root. */
    static EditText field(View root) {
        if (root instanceof EditText) return (EditText) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = field(((ViewGroup) root).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The signed-in user's profile as the backend keeps it (my_profile_v2). */
    static JsonObject savedProfile() throws Exception {
        GeneralHelper prefs = new GeneralHelper(RuntimeEnvironment.getApplication());
        JsonObject body = new JsonObject();
        body.addProperty("event_id", prefs.loadPreferences(Utility.EVENT_ID));
        body.addProperty("access_token", prefs.loadPreferences(Utility.ACCESS_TOKEN));
        HttpURLConnection c = (HttpURLConnection) new URL(ServerSettings.BASE_URL + "app/my_profile_v2").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        try (InputStreamReader r = new InputStreamReader(c.getInputStream(), "UTF-8")) {
            return JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("data");
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Fails when the app has started another screen. */
    static void stays() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertNull(started == null ? null : started.getComponent().getClassName(), started);
    }

    static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
