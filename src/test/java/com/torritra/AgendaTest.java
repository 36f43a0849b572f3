package com.torritra;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import java.time.LocalDate;
import java.time.ZoneId;

import static org.robolectric.Shadows.shadowOf;

public class AgendaTest extends AppTest {
    @Test
    public void sessionOnTheSecondDay() throws Exception {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        openSection(main, "Schedule");
        idleUntil(() -> main.findViewById(R.id.recycleSelectDate) != null);
        RecyclerView dates = main.findViewById(R.id.recycleSelectDate);
        String tomorrow = String.valueOf(LocalDate.now(ZoneId.of("Asia/Kolkata")).plusDays(1).getDayOfMonth());
        idleUntil(() -> tap(dates, tomorrow));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        StartApp.png(main, new java.io.File("/tmp/tc/day2.png"));
        idleUntil(() -> find(main.getWindow().getDecorView(), "Lab tour (two seats)") != null);
        StartApp.png(main, new java.io.File("/tmp/tc/day2.png"));
        tap(main.getWindow().getDecorView(), "Lab tour (two seats)");
        Activity info = next();
        StartApp.png(info, new java.io.File("/tmp/tc/info.png"));
    }
}
