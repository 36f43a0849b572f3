/*
 * Robolectric tests of the onboarding steps after sign-up, built on the `AuthSteps` helpers. Each
 * `tvNext` tap moves to the next step, and the tests wait for that step's container to show before
 * acting on it. The happy path fills every step and checks the saved profile, and the other tests
 * check a blocked step and a repeated return to the interests. `choose` handles the option lists
 * that open as a separate screen.
 */
package com.torritra;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torritra.activity.LoginActivity;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.OnBoardingActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: onboarding after sign-up: profile, custom fields, industry, interests, looking for / offering. */
public class OnboardingTest extends AuthSteps {
    @Test
    public void newUserGoesThroughEveryStepToTheMainScreen() throws Exception {
        // A unique address gives a fresh account on each run.
        Activity onboarding = onboarding("ivo" + System.nanoTime() + "@example.com");
        assertTrue(onboarding instanceof OnBoardingActivity);
        // Row 3 of the default fields holds the designation, as the saved `designation` confirms.
        field(row(onboarding.findViewById(R.id.recyclerViewDefault), 3)).setText("Engineer");
        onboarding.findViewById(R.id.tvNext).performClick();
        idleUntil(() -> shown(onboarding, R.id.relCustomFieldScreen));
        RecyclerView custom = onboarding.findViewById(R.id.recyclerViewCustom);
        // Exactly two custom fields are expected; row 0 takes a size and row 1 takes dietary
        // boxes.
        idleUntil(() -> custom.getAdapter() != null && custom.getAdapter().getItemCount() == 2);
        SignUpTest.pick(custom, 0, "L");
        press(find(row(custom, 1), "Vegan"));
        onboarding.findViewById(R.id.tvNext).performClick();
        idleUntil(() -> shown(onboarding, R.id.linIndustryMain));
        choose(onboarding, R.id.relIndustrySpinner, "Energy");
        onboarding.findViewById(R.id.tvNext).performClick();
        idleUntil(() -> shown(onboarding, R.id.relInterestScreen));
        RecyclerView interests = onboarding.findViewById(R.id.rvInterests);
        idleUntil(() -> interests.findViewWithTag("Robotics") != null);
        press(interests.findViewWithTag("Robotics"));
        press(interests.findViewWithTag("Semiconductors"));
        onboarding.findViewById(R.id.tvNext).performClick();
        idleUntil(() -> shown(onboarding, R.id.linLookingForOfferingMain));
        choose(onboarding, R.id.relLookingForSpinner, "Investors");
        onboarding.findViewById(R.id.tvNext).performClick();
        assertTrue(next() instanceof MainActivityWithSidePanel);
        JsonObject saved = savedProfile();
        // The four saved values are joined into one string, so a single assert covers designation,
        // industry, looking-for and interests.
        assertEquals("Engineer Energy Investors [\"Robotics\",\"Semiconductors\"]", saved.get("designation").getAsString() + " "
                + saved.get("industry").getAsString() + " " + saved.get("lookingfor").getAsString() + " " + saved.get("intrests"));
        JsonArray answers = saved.getAsJsonArray("user_profile_fields");
        // The custom answers sit at indices 7 and 8 of the saved fields.
        assertEquals("L", answers.get(7).getAsJsonObject().get("fieldValue").getAsString());
        assertEquals("[\"Vegan\"]", answers.get(8).getAsJsonObject().get("field_value_array").toString());
        // After a relaunch the app goes straight to the main screen, so onboarding counts as done.
        assertTrue(relaunch() instanceof MainActivityWithSidePanel);
    }

    @Test
    public void aRequiredFieldLeftEmptyStopsTheStepAndLogoutLeaves() {
        Activity onboarding = onboarding("uma" + System.nanoTime() + "@example.com");
        // Clearing the first name (row 0) must stop the first step.
        field(row(onboarding.findViewById(R.id.recyclerViewDefault), 0)).setText("");
        onboarding.findViewById(R.id.tvNext).performClick();
        assertEquals("First name is required", toast());
        // The current activity must not be replaced by another.
        stays();
        assertTrue(shown(onboarding, R.id.relEditProfileScreen));
        // On the first step the skip button reads LOGOUT, and tapping it returns to login.
        assertEquals("LOGOUT", text(onboarding.findViewById(R.id.tvSkip)));
        onboarding.findViewById(R.id.tvSkip).performClick();
        assertTrue(next() instanceof LoginActivity);
    }

    @Test
    public void comingBackToTheInterestsListsEachOnce() {
        Activity onboarding = onboarding("eli" + System.nanoTime() + "@example.com");
        onboarding.findViewById(R.id.tvNext).performClick();
        idleUntil(() -> shown(onboarding, R.id.relCustomFieldScreen));
        onboarding.findViewById(R.id.tvNext).performClick();
        idleUntil(() -> shown(onboarding, R.id.relIndustryScreen));
        onboarding.findViewById(R.id.tvNext).performClick();
        RecyclerView interests = onboarding.findViewById(R.id.rvInterests);
        // The first visit lists 10 interests.
        idleUntil(() -> interests.getAdapter() != null && interests.getAdapter().getItemCount() == 10);
        for (int visit = 0; visit < 2; visit++) {
            onboarding.findViewById(R.id.tvNext).performClick();
            idleUntil(() -> shown(onboarding, R.id.linLookingForOfferingMain));
            onboarding.findViewById(R.id.ivBackButton).performClick();
            // Each return waits up to 2 s, ending early only if the list grows past 12, so extra
            // entries added on a return show up before the final count.
            long until = System.currentTimeMillis() + 2000;
            idleUntil(() -> interests.getAdapter().getItemCount() > 12 || System.currentTimeMillis() > until);
        }
        assertEquals(12, interests.getAdapter().getItemCount());
    }

    /** Opens an option list of onboarding, picks a value and comes back. */
    static void choose(Activity onboarding, int spinner, String value) {
        // Idling at the end lets onboarding take in the picked value before the caller goes on.
        onboarding.findViewById(spinner).performClick();
        Activity list = next();
        tapRow(list.findViewById(R.id.rvFilterList), value);
        list.findViewById(R.id.btnDoneAdvanceFilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
