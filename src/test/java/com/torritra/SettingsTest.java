/*
 * Tests the settings screens of a freshly made user against the live backend: push notification
 * choices, hiding the profile, deleting data, deactivating and logging out. Each test creates its
 * user with newUser, signs in through the app, then checks the effect straight on the backend
 * through PeopleSteps.as. chatAlerts reads one channel's stored setting. listed searches the
 * attendee list with the seeded user's session, so a hidden or deactivated user drops out of it.
 */
package com.torritra;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.torritra.activity.LoginActivity;
import com.torritra.activity.PushNotificationsActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.torritra.PeopleSteps.as;
import static com.torritra.PeopleSteps.newUser;
import static com.torritra.PeopleSteps.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppTest {
    /**
     * Takes the first entry of the settings array returned for the channel and reads its newChat
     * flag.
     */
    private static boolean chatAlerts(String token, String channel) {
        JsonObject settings = as(token, "get_settings", "notificationType", channel).getAsJsonObject("data").getAsJsonArray("settings").get(0).getAsJsonObject();
        return settings.get("newChat").getAsBoolean();
    }

    private static boolean listed(String name) {
        // Matches on the whole response text, so any field containing the name counts; the numeric
        // suffix keeps names apart between runs.
        return as(token("asha@example.com", "asha-pass-1"), "paginate_attendee_list_v2", "input", name).toString().contains(name);
    }

    private static void press(CheckBox box) {
        // The click happens while the box is pressed, as under a finger, for any listener that
        // checks isPressed.
        box.setPressed(true);
        box.performClick();
        box.setPressed(false);
    }

    /** Opens the push notification settings from the settings screen. */
    private static Activity pushSettings(Activity settings) {
        // Both taps are made on the settings screen itself, the push entry under the notifications
        // one, and next() then yields the push screen.
        settings.findViewById(R.id.linNotification).performClick();
        settings.findViewById(R.id.linPushNotification).performClick();
        return next();
    }

    @Test
    public void preferencesPrivacyAndDeleteMyData() {
        // The suffix is nanoTime modulo a million, e.g. 123456789 gives Kai456789; me is a
        // separate backend session of the same user, used only for checks.
        String name = "Kai" + System.nanoTime() % 1000000, email = newUser(name), me = token(email, "pass-1234");
        Activity main = signIn(email, "pass-1234");
        main.findViewById(R.id.ivSettings).performClick();
        Activity settings = next();
        Activity push = pushSettings(settings);
        assertTrue(push instanceof PushNotificationsActivity);
        CheckBox chat = push.findViewById(R.id.checkChatNotification);
        // The chat box is pressed only after it shows the stored, checked state, so the press
        // turns alerts off.
        idleUntil(chat::isChecked);
        press(chat);
        // Clearing old toasts makes the wait below end on the toast of this save rather than an
        // earlier one.
        ShadowToast.reset();
        push.findViewById(R.id.btnSave).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // Only the DESKTOP channel's chat alerts go off; the SMS channel keeps its setting.
        assertFalse(chatAlerts(me, "DESKTOP"));
        assertTrue(chatAlerts(me, "SMS"));

        assertTrue(listed(name));
        settings.findViewById(R.id.linPrivacy).performClick();
        Activity privacy = next();
        CheckBox hide = privacy.findViewById(R.id.cbHideProfile);
        idleUntil(() -> privacy.findViewById(R.id.linearPrivacyMain).isShown());
        press(hide);
        ShadowToast.reset();
        privacy.findViewById(R.id.btnSaveChanges).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(listed(name));

        // The first confirmation is dismissed with the negative button and the user stays on the
        // privacy screen; the second is accepted and must end on the login screen.
        privacy.findViewById(R.id.tvDeleteDataTitle).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        privacy.findViewById(R.id.tvDeleteDataTitle).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(next() instanceof LoginActivity);
    }

    @Test
    public void savedPostAndBusinessCardAlertsShowApartFromPolls() {
        String email = newUser("Noa" + System.nanoTime() % 1000000);
        // Both alerts are switched off on the backend before the app loads the settings, so the
        // screen must show them from the stored values.
        as(token(email, "pass-1234"), "update_settings", "notificationType", "DESKTOP", "newPost", "NO", "businessCard", "NO");
        Activity main = signIn(email, "pass-1234");
        main.findViewById(R.id.ivSettings).performClick();
        Activity settings = next();
        Activity push = pushSettings(settings);
        CheckBox polls = push.findViewById(R.id.checkAdminPollConducted);
        // Polls showing checked means the settings have loaded; only then are the other two boxes
        // read.
        idleUntil(polls::isChecked);
        assertFalse(((CheckBox) push.findViewById(R.id.checkAdminPostConducted)).isChecked());
        assertFalse(((CheckBox) push.findViewById(R.id.checkBusinessCard)).isChecked());
    }

    @Test
    public void deactivatingNeedsTheRightPassword() {
        String name = "Lia" + System.nanoTime() % 1000000;
        Activity main = signIn(newUser(name), "pass-1234");
        main.findViewById(R.id.ivSettings).performClick();
        next().findViewById(R.id.linDeactivateAccount).performClick();
        Activity deactivate = next();
        EditText password = deactivate.findViewById(R.id.etPassword);
        deactivate.findViewById(R.id.btnSave).performClick();
        // An empty password is refused at once, with no wait.
        assertEquals(deactivate.getString(R.string.password_confirm_pass_blank_reset_pass_msg), ShadowToast.getTextOfLatestToast());
        password.setText("wrong-pass");
        deactivate.findViewById(R.id.btnSave).performClick();
        idleUntil(() -> "The password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong password the user is still listed, so nothing was deactivated.
        assertTrue(listed(name));
        password.setText("pass-1234");
        deactivate.findViewById(R.id.btnSave).performClick();
        assertTrue(next() instanceof LoginActivity);
        assertFalse(listed(name));
    }

    @Test
    public void logOut() {
        Activity main = signIn(newUser("Mo" + System.nanoTime() % 1000000), "pass-1234");
        GeneralHelper stored = new GeneralHelper(main);
        // The session is read before logging out, because logout empties it, and is then tried on
        // the backend.
        String session = stored.loadPreferences(Utility.ACCESS_TOKEN);
        main.findViewById(R.id.ivSettings).performClick();
        next().findViewById(R.id.linLogout).performClick();
        assertTrue(next() instanceof LoginActivity);
        assertFalse(stored.loadBoolPreferences(Utility.IS_USER_LOGGED_IN));
        assertEquals("", stored.loadPreferences(Utility.ACCESS_TOKEN));
        assertEquals(401, as(session, "get_settings", "notificationType", "SMS").get("status").getAsInt());   // the session ended on the backend
    }
}
