/*
 * Covers sign-up from the login screen. An unregistered email leads to the sign-up form, whose
 * phone code comes from a picker, and the filled form leads to onboarding with seven default
 * profile rows. Country and state are chosen through pick, and the app is relaunched to check both
 * were kept. The second test walks the form's refusals: local ones are asserted at once, and the
 * registered-email one after the backend answers.
 */
package com.torritra;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.torritra.activity.OnBoardingActivity;
import com.torritra.activity.SignUpActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 5: sign up, with the phone code picker, then the country and state pickers of the profile. */
public class SignUpTest extends AuthSteps {
    @Test
    public void signUpWithPickedPhoneCodeCountryAndState() {
        String email = "new" + System.nanoTime() + "@example.com";
        // The email is new, so the login screen sends it to the sign-up form, which must arrive
        // prefilled with it.
        email(toLogin(), email);
        Activity form = next();
        assertTrue(form instanceof SignUpActivity);
        assertEquals(email, text(form.findViewById(R.id.etEmail)));
        form.findViewById(R.id.etPhoneCode).performClick();
        Activity codes = next();
        tapRow(codes.findViewById(R.id.rvFilterList), "+44 United Kingdom");
        codes.findViewById(R.id.btnDoneAdvanceFilter).performClick();
        // The form shows the code with its plus sign, while the onboarding phone row below shows
        // it without.
        assertEquals("+44", text(form.findViewById(R.id.etPhoneCode)));
        type(form, R.id.etFirstName, "Noor");
        type(form, R.id.etLastName, "Haddad");
        type(form, R.id.etPassword, "new-pass-7");
        type(form, R.id.etConfirmPassword, "new-pass-7");
        type(form, R.id.etPhone, "7700900123");
        form.findViewById(R.id.btnSignUp).performClick();
        Activity onboarding = next();
        assertTrue(onboarding instanceof OnBoardingActivity);
        RecyclerView fields = onboarding.findViewById(R.id.recyclerViewDefault);
        // Seven rows are expected; rows 2, 5 and 6 are the phone, country and state rows used
        // below.
        idleUntil(() -> fields.getAdapter() != null && fields.getAdapter().getItemCount() == 7);
        assertEquals("44", text(row(fields, 2).findViewById(R.id.etPhoneCode)));
        // The country is set before the state.
        pick(fields, 5, "United Kingdom");
        pick(fields, 6, "Scotland");
        onboarding.findViewById(R.id.tvNext).performClick();
        idleUntil(() -> shown(onboarding, R.id.relCustomFieldScreen));
        // After Next has saved the default fields, a relaunch must bring them back from storage
        // rather than from the open screen.
        Activity again = relaunch();
        assertTrue(again instanceof OnBoardingActivity);
        RecyclerView saved = again.findViewById(R.id.recyclerViewDefault);
        idleUntil(() -> saved.getAdapter() != null && saved.getAdapter().getItemCount() == 7);
        assertEquals("United Kingdom", text(row(saved, 5).findViewById(R.id.edtDropDown)));
        assertEquals("Scotland", text(row(saved, 6).findViewById(R.id.edtDropDown)));
    }

    @Test
    public void mismatchedOrMissingFieldsAndARegisteredEmailAreRefused() {
        Activity form = signUpForm("omar" + System.nanoTime() + "@example.com");
        type(form, R.id.etConfirmPassword, "other-pass");
        form.findViewById(R.id.btnSignUp).performClick();
        // A repeat that differs is refused before any request.
        assertEquals(form.getString(R.string.confirm_password_not_match_signup_msg), toast());
        type(form, R.id.etConfirmPassword, "new-pass-7");
        // The phone is cleared only after the passwords match again, so the next refusal can only
        // be the blank phone.
        type(form, R.id.etPhone, "");
        form.findViewById(R.id.btnSignUp).performClick();
        assertEquals(form.getString(R.string.phone_no_blank_signup_msg), toast());
        type(form, R.id.etPhone, "9840099999");
        type(form, R.id.etEmail, "asha@example.com");
        form.findViewById(R.id.btnSignUp).performClick();
        // The registered email is refused only by the backend, hence the wait.
        idleUntil(() -> "This email is already registered".equals(toast()));
        stays();
    }

    /** Opens the country or state picker of a profile row, picks a value and comes back. */
    static void pick(RecyclerView fields, int row, String value) {
        // The row is looked up afresh, here and in the wait below, because the list may show it in
        // a different view after the picker returns.
        row(fields, row).findViewById(R.id.edtDropDown).performClick();
        Activity picker = next();
        tapRow(picker.findViewById(R.id.rvFilterList), value);
        picker.findViewById(R.id.btnDoneAdvanceFilter).performClick();
        // The wait ends when the row shows the picked value.
        idleUntil(() -> value.equals(text(row(fields, row).findViewById(R.id.edtDropDown))));
    }
}
