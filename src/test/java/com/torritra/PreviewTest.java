/*
 * Exercises the preview build's launcher. previewScreen stores the preview flag, starts the splash
 * and expects the event id and code form, which both tests then fill. A valid pair opens the
 * event's introduction and leaves its id in the stored preferences. Missing fields are refused at
 * once, while a wrong code is refused only after the backend answers.
 */
package com.torritra;

import android.app.Activity;

import com.torritra.activity.IntroductionActivity;
import com.torritra.activity.PreviewAppActivity;
import com.torritra.activity.SplashActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 2: the preview build's launcher asks for an event id and code, then opens that event. */
public class PreviewTest extends AuthSteps {
    @Test
    public void previewAnEventByIdAndCode() {
        Activity preview = previewScreen();
        type(preview, R.id.etEventId, "1044");
        type(preview, R.id.etEventCode, "IDAY25");
        preview.findViewById(R.id.btnSubmit).performClick();
        assertTrue(next() instanceof IntroductionActivity);
        // The submitted id is kept in preferences, where a new GeneralHelper reads it back.
        assertEquals("1044", new GeneralHelper(preview).loadPreferences(Utility.EVENT_ID));
    }

    @Test
    public void missingIdOrCodeAndAWrongCodeAreRefused() {
        Activity preview = previewScreen();
        preview.findViewById(R.id.btnSubmit).performClick();
        assertEquals(preview.getString(R.string.please_enter_event_id), toast());
        type(preview, R.id.etEventId, "1044");
        preview.findViewById(R.id.btnSubmit).performClick();
        assertEquals(preview.getString(R.string.please_enter_event_code), toast());
        type(preview, R.id.etEventCode, "WRONG1");
        preview.findViewById(R.id.btnSubmit).performClick();
        idleUntil(() -> "Invalid event id or code".equals(toast()));
        stays();
    }

    /** A preview build (ChatApplication's is_preview_app "YES") stores the flag the splash reads. */
    static Activity previewScreen() {
        // The flag is saved before the splash is built, because the splash picks its next screen
        // from it during setup.
        new GeneralHelper(RuntimeEnvironment.getApplication()).savePreferences(Utility.IS_PREVIEW_APP, "YES");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity preview = next();
        assertTrue(preview instanceof PreviewAppActivity);
        return preview;
    }
}
