package com.torritra;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torritra.api.ServerSettings;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.torritra.AppTest.find;
import static com.torritra.AppTest.idleUntil;

/** What the people tests share: the row of a list showing a text, and what other people do meanwhile, straight on the backend. */
final class PeopleSteps {
    static final String ASHA = "65f0a1c2e4b0a1b2c3d4e501", BEN = "65f0a1c2e4b0a1b2c3d4e502";

    /** The Attendees section of the main screen, once it lists name. */
    static RecyclerView attendees(Activity main, String name) {
        AppTest.openSection(main, "Attendees");
        idleUntil(() -> main.findViewById(R.id.rvAttendeeList) != null && find(main.findViewById(R.id.rvAttendeeList), name) != null);
        return main.findViewById(R.id.rvAttendeeList);
    }

    /** From the main screen to an attendee's profile, as a person goes: the Attendees section, their row. */
    static Activity profile(Activity main, String name) {
        AppTest.tap(attendees(main, name), name);
        Activity profile = AppTest.next();
        idleUntil(() -> find(profile.findViewById(R.id.tvAttendeeName), name) != null);
        return profile;
    }

    /** The list row (under root) showing name, once it shows. */
    static View row(View root, String name) {
        idleUntil(() -> find(root, name) != null);
        View v = find(root, name);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** A session of another person, straight on the backend. */
    static String token(String email, String password) {
        return as(null, "login_with_password", "email", email, "password", password).getAsJsonObject("data").get("accessToken").getAsString();
    }

    /** What another person does meanwhile: POST /app/<path> with their session token (null: none). */
    static JsonObject as(String token, String path, String... keyValues) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) body.addProperty(keyValues[i], keyValues[i + 1]);
        return as(token, path, body);
    }

    /** The same with a body of any JSON values. */
    static JsonObject as(String token, String path, JsonObject body) {
        body.addProperty("event_id", "1044");
        if (token != null) body.addProperty("access_token", token);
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

    /** A new attendee who went through onboarding, to be signed in with password "pass-1234". */
    static String newUser(String firstName) {
        String email = firstName.toLowerCase() + System.nanoTime() + "@example.com";
        String token = as(null, "register_user_v2", "firstName", firstName, "lastName", "Tester", "email", email, "password", "pass-1234")
                .getAsJsonObject("data").get("accessToken").getAsString();
        as(token, "on_board_v2", "step_number", "custom");
        return email;
    }
}
