package com.torritra;

import android.app.Activity;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

public class AgendaTest extends AppTest {
    @Test
    public void schedule() throws Exception {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        openSection(main, "Schedule");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        StartApp.png(main, new java.io.File("/tmp/tc/schedule.png"));
        openSection(main, "Speakers");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        StartApp.png(main, new java.io.File("/tmp/tc/speakers.png"));
        openSection(main, "Live Q&A");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        StartApp.png(main, new java.io.File("/tmp/tc/qa.png"));
    }
}
