package com.torritra;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.OnBoardingActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: onboarding after sign-up: profile, custom fields, industry, interests, looking for / offering. */
public class OnboardingTest extends AuthSteps {
    @Test
    public void newUserGoesThroughEveryStepToTheMainScreen() throws Exception {
        Activity form = signUpForm("Ivo", "ivo" + System.nanoTime() + "@example.com");
        form.findViewById(R.id.btnSignUp).performClick();
        Activity onboarding = next();
        assertTrue(onboarding instanceof OnBoardingActivity);
        RecyclerView fields = onboarding.findViewById(R.id.recyclerViewDefault);
        idleUntil(() -> fields.getAdapter() != null && fields.getAdapter().getItemCount() == 7);
        field(row(fields, 3)).setText("Engineer");
        onboarding.findViewById(R.id.tvNext).performClick();
        idleUntil(() -> shown(onboarding, R.id.relCustomFieldScreen));
        RecyclerView custom = onboarding.findViewById(R.id.recyclerViewCustom);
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
        System.out.println("PROFILE " + savedProfile());
    }

    /** Opens an option list of onboarding, picks a value and comes back. */
    static void choose(Activity onboarding, int spinner, String value) {
        onboarding.findViewById(spinner).performClick();
        Activity list = next();
        tapRow(list.findViewById(R.id.rvFilterList), value);
        list.findViewById(R.id.btnDoneAdvanceFilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
