package com.torritra;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.torritra.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ScratchLoginTest extends AppTest {
    @Test
    public void login() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity intro = next();
        System.out.println("SCRATCH intro " + intro);
        intro.findViewById(R.id.tvSkip).performClick();
        Activity terms = next();
        android.support.v7.widget.RecyclerView rv = terms.findViewById(R.id.rvUserConsent);
        for (int i = 0; i < rv.getChildCount(); i++) { View c = rv.getChildAt(i).findViewById(R.id.cbUserConsent); System.out.println("SCRATCH cb " + c); if (c != null && c.getVisibility()==View.VISIBLE) c.performClick(); }
        terms.findViewById(R.id.btnAccept).performClick();
        Activity login = next();
        System.out.println("SCRATCH login " + login);
        ((EditText) login.findViewById(R.id.etEmailLogin)).setText("asha@example.com");
        login.findViewById(R.id.btnLogin).performClick();
        idleUntil(() -> login.findViewById(R.id.linear_Password).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.etPasswordLogin)).setText("asha-pass-1");
        login.findViewById(R.id.btnLogin).performClick();
        Activity main = next();
        System.out.println("SCRATCH main " + main);
        for (int i = 0; i < 30; i++) { idleUntil(() -> true); Thread.sleep(100); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); }
        StartApp.png(main, new java.io.File("/tmp/integ-scratch/main.png"));
        StringBuilder t = new StringBuilder(); StartApp.visibleText(main.getWindow().getDecorView(), t); System.out.println("SCRATCH text " + t);
        dump(main.getWindow().getDecorView(), "");
        System.out.println("SCRATCH next " + org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    static void dump(View v, String ind) {
        System.out.println("SCRATCH V " + ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " a=" + v.getAlpha() + " " + v.getLeft()+","+v.getTop()+"-"+v.getWidth()+"x"+v.getHeight() + " shown=" + v.isShown() + " gvr=" + v.getGlobalVisibleRect(new android.graphics.Rect()) + (v instanceof android.widget.TextView ? " text=" + ((android.widget.TextView) v).getText() + " col=" + Integer.toHexString(((android.widget.TextView) v).getCurrentTextColor()) : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + " ");
    }
}
