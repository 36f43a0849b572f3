package com.torritra;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.torritra.activity.EditProfilePersonalInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.torritra.AuthSteps.field;
import static com.torritra.PeopleSteps.BEN;
import static com.torritra.PeopleSteps.as;
import static com.torritra.PeopleSteps.newUser;
import static com.torritra.PeopleSteps.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyProfileTest extends AppTest {
    private static RecyclerView form(Activity profile) {
        profile.findViewById(R.id.tvEditProfile).performClick();
        Activity edit = next();
        assertTrue(edit instanceof EditProfilePersonalInfo);
        RecyclerView form = edit.findViewById(R.id.recycleForm);
        idleUntil(() -> form.findViewHolderForAdapterPosition(7) != null);
        return form;
    }

    private static TextView cell(RecyclerView form, int row, int id) {
        return form.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    @Test
    public void viewEditNotesFavouritesAndMyFeed() {
        String email = newUser("Zoe"), me = token(email, "pass-1234"), post = "First day at the fair " + System.nanoTime();
        as(me, "create_feed", "feedType", "DISCUSSION", "info", post);
        as(me, "user_bookmark", "user_id", BEN, "user_type", "ATTENDEE", "bookmark", "YES");
        Activity main = signIn(email, "pass-1234");
        main.findViewById(R.id.linearImageView).performClick();
        Activity profile = next();
        idleUntil(() -> find(profile.findViewById(R.id.tvAttendeeName), "Zoe Tester") != null);

        RecyclerView form = form(profile);
        cell(form, 3, R.id.textView).setText("Chief Tester");
        cell(form, 7, R.id.edtDropDown).performClick();
        Activity sizes = next();
        tap(sizes.findViewById(R.id.rvFilterList), "M");
        sizes.findViewById(R.id.btnDoneAdvanceFilter).performClick();
        ((Activity) form.getContext()).findViewById(R.id.btnSaveChanges).performClick();
        idleUntil(() -> find(profile.findViewById(R.id.tvDesignation), "Chief Tester") != null);
        assertEquals("M", cell(form(profile), 7, R.id.edtDropDown).getText().toString());

        profile.findViewById(R.id.linearMyActivities).performClick();
        Activity feed = next();
        idleUntil(() -> find(feed.getWindow().getDecorView(), post) != null);

        profile.findViewById(R.id.linearMyNotes).performClick();
        Activity notes = next();
        notes.findViewById(R.id.linNewNote).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        field(dialog.getWindow().getDecorView()).setText("Ask Ben about the robot arm");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> find(notes.findViewById(R.id.rvNotes), "Ask Ben about the robot arm") != null);

        profile.findViewById(R.id.linearMyFavourites).performClick();
        Activity favourites = next();
        idleUntil(() -> find(favourites.getWindow().getDecorView(), "Ben Carter") != null);
    }
}
