/*
 * The test hands the splash to land, which replays each intent the app starts, then passes the
 * final screen to visibleText and png. The assertion message is the screen's class name, so a
 * wrong landing names itself in the failure.
 */
package com.torritra;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torritra.activity.IntroductionActivity;
import com.torritra.activity.LoginActivity;
import com.torritra.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: SplashActivity inside ChatApplication runs to the screen it lands on, which is printed and drawn to start.png. */
public class StartApp extends AppTest {
    @Test
    public void newUserLandsOnIntroductionOrLogin() throws Exception {
        Activity screen = land(Robolectric.buildActivity(SplashActivity.class).setup().get());
        File png = new File(System.getProperty("build.dir", "target"), "start.png");
        png(screen, png);
        StringBuilder text = new StringBuilder();
        visibleText(screen.getWindow().getDecorView(), text);
        System.out.println("Landed on " + screen.getClass().getName() + ":" + text);
        System.out.println("Screen written to " + png.getAbsolutePath());
        assertTrue(screen.getClass().getName(), screen instanceof IntroductionActivity || screen instanceof LoginActivity);
    }

    /** Follows the activities the app starts until none starts for 3 seconds (15 on the splash, which waits for the backend). */
    private static Activity land(Activity screen) {
        Application app = RuntimeEnvironment.getApplication();
        while (true) {
            // The deadline is reset for each new screen, so a chain of quick starts never uses up
            // a single shared time budget.
            long end = System.currentTimeMillis() + (screen instanceof SplashActivity ? 15000 : 3000);
            // peek leaves the intent queued; the wait ends as soon as one is waiting or the
            // deadline passes.
            idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null || System.currentTimeMillis() > end);
            Intent started = shadowOf(app).getNextStartedActivity();
            // No intent means the deadline passed with nothing started, so the current screen is
            // where the app landed.
            if (started == null) return screen;
            screen = launch(started);
        }
    }

    static void visibleText(View v, StringBuilder out) {
        // A view that is hidden or wholly off screen is skipped together with all of its children.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        // Each non-empty text goes on its own indented line in depth-first order; buttons are
        // TextViews, so their labels count too.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append("\n  ").append(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) visibleText(((ViewGroup) v).getChildAt(i), out);
    }

    static void png(Activity screen, File file) throws Exception {
        View v = screen.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly 720 by 1280 px, so the drawing
        // matches the bitmap's size.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored; try-with-resources closes the
            // stream even if compress fails.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
