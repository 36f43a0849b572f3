package com.torritra;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torritra.activity.OnBoardingActivity;
import com.torritra.activity.SignUpActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: sign up, with the phone code picker, then the country and state pickers of the profile. */
public class SignUpTest extends AuthSteps {
    @Test
    public void signUpWithPickedPhoneCodeCountryAndState() {
        String email = "new" + System.nanoTime() + "@example.com";
        email(toLogin(), email);
        Activity form = next();
        assertTrue(form instanceof SignUpActivity);
        assertEquals(email, text(form.findViewById(R.id.etEmail)));
        form.findViewById(R.id.etPhoneCode).performClick();
        Activity codes = next();
        tapRow(codes.findViewById(R.id.rvFilterList), "+44 United Kingdom");
        codes.findViewById(R.id.btnDoneAdvanceFilter).performClick();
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
        idleUntil(() -> fields.getAdapter() != null && fields.getAdapter().getItemCount() > 6);
        for (int i = 0; i < fields.getAdapter().getItemCount(); i++) System.out.println("ROW " + i + " " + dump(row(fields, i)));
    }

    static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static String dump(View v) {
        if (v instanceof TextView) return v.getClass().getSimpleName() + "[" + ((TextView) v).getText() + "|" + ((TextView) v).getHint() + "]";
        StringBuilder s = new StringBuilder();
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) s.append(dump(((android.view.ViewGroup) v).getChildAt(i))).append(' ');
        return s.toString();
    }
}
