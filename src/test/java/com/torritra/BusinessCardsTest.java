package com.torritra;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torritra.api.ServerSettings;

import com.torritra.activity.BusinessCardListActivity;
import com.torritra.activity.QrCodeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BusinessCardsTest extends AppTest {
    static View row(View root, String name) {
        idleUntil(() -> find(root, name) != null);
        View v = find(root, name);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void requestAcceptCardsAndTicketCodes() {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        openSection(main, "Attendees");
        idleUntil(() -> main.findViewById(R.id.rvAttendeeList) != null && find(main.findViewById(R.id.rvAttendeeList), "Chen Wei") != null);
        tap(main.findViewById(R.id.rvAttendeeList), "Chen Wei");
        Activity chen = next();
        idleUntil(() -> find(chen.getWindow().getDecorView(), "Chen Wei") != null);
        chen.findViewById(R.id.linearAttendeeBusinessCard).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("Chen Wei"));

        main.findViewById(R.id.linearImageView).performClick();
        Activity me = next();
        me.findViewById(R.id.linearMyBusinessCard).performClick();
        Activity cards = next();
        assertTrue(cards instanceof BusinessCardListActivity);
        View screen = cards.getWindow().getDecorView();
        View dana = row(screen, "Dana Lopez");
        dana.findViewById(R.id.btnAccept).performClick();
        idleUntil(() -> dana.findViewById(R.id.linSaveBusinessCard).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dana.findViewById(R.id.relAcceptReject).getVisibility());
        assertEquals("PENDING", ((TextView) row(screen, "Chen Wei").findViewById(R.id.txtStatus)).getText().toString());

        openSection(main, "My Tickets");
        idleUntil(() -> main.findViewById(R.id.rvQrCodeList) != null);
        View workshop = row(main.findViewById(R.id.rvQrCodeList), "Robotics workshop");
        workshop.findViewById(R.id.linMainQrCodeItem).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertTrue(open.getStringExtra("qrcode").contains("673000000000000000000002"));
        Activity code = next();
        assertTrue(code instanceof QrCodeActivity);
        assertNotNull(((ImageView) code.findViewById(R.id.ivQRCode)).getDrawable());
    }

    /** A session of another person, straight on the backend. */
    static String token(String email, String password) {
        return as(null, "login_with_password", "email", email, "password", password).getAsJsonObject("data").get("accessToken").getAsString();
    }

    /** What another person does meanwhile: POST /app/<path> with their session token (null: none). */
    static JsonObject as(String token, String path, String... keyValues) {
        JsonObject body = new JsonObject();
        body.addProperty("event_id", "1044");
        if (token != null) body.addProperty("access_token", token);
        for (int i = 0; i < keyValues.length; i += 2) body.addProperty(keyValues[i], keyValues[i + 1]);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(ServerSettings.HOST + "/app/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void rejectingACardAsksFirst() {
        as(token("ben@example.com", "ben-pass-2"), "request_business_card", "target", "65f0a1c2e4b0a1b2c3d4e501");
        Activity main = signIn("asha@example.com", "asha-pass-1");
        main.findViewById(R.id.linearImageView).performClick();
        next().findViewById(R.id.linearMyBusinessCard).performClick();
        View ben = row(next().getWindow().getDecorView(), "Ben Carter");
        TextView status = ben.findViewById(R.id.txtStatus);
        ben.findViewById(R.id.btnReject).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(View.VISIBLE, ben.findViewById(R.id.relAcceptReject).getVisibility());
        ben.findViewById(R.id.btnReject).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "REJECTED".equals(status.getText().toString()));
        assertEquals(View.GONE, ben.findViewById(R.id.relAcceptReject).getVisibility());
        assertEquals(View.GONE, ben.findViewById(R.id.linSaveBusinessCard).getVisibility());
    }
}
