/*
 * Robolectric tests for the signed-in user's own profile: editing personal details, the feed,
 * notes, favourites, a bookmark change that fails, checkbox answers and the profile picture. Data
 * is set up through the backend with `as`, and checks are made on screen or by reading
 * `my_profile_v2` back. `form` opens the edit screen and waits for the rows the tests use, and
 * `cell` reads a view from a bound row. `pick` answers the gallery step of a picture change.
 */
package com.torritra;

import android.app.Activity;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torritra.activity.EditProfilePersonalInfo;
import com.torritra.api.APIInterfaceClass;
import com.torritra.api.AllApiCalls;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import static com.torritra.AuthSteps.field;
import static com.torritra.AuthSteps.press;
import static com.torritra.PeopleSteps.BEN;
import static com.torritra.PeopleSteps.as;
import static com.torritra.PeopleSteps.newUser;
import static com.torritra.PeopleSteps.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyProfileTest extends AppTest {
    /**
     * Waits until row 7 is bound, because callers read rows 0 to 8 and
     * `findViewHolderForAdapterPosition` returns null for rows not laid out.
     */
    private static RecyclerView form(Activity profile) {
        profile.findViewById(R.id.tvEditProfile).performClick();
        Activity edit = next();
        assertTrue(edit instanceof EditProfilePersonalInfo);
        RecyclerView form = edit.findViewById(R.id.recycleForm);
        idleUntil(() -> form.findViewHolderForAdapterPosition(7) != null);
        return form;
    }

    /**
     * The row must already be bound; an unbound row yields a null holder, and this call then
     * throws.
     */
    private static TextView cell(RecyclerView form, int row, int id) {
        return form.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    @Test
    public void viewEditNotesFavouritesAndMyFeed() {
        // A feed post and a bookmark are made through the backend before sign-in, so My activities
        // and My favourites have something to show.
        String email = newUser("Zoe"), me = token(email, "pass-1234"), post = "First day at the fair " + System.nanoTime();
        as(me, "create_feed", "feedType", "DISCUSSION", "info", post);
        as(me, "user_bookmark", "user_id", BEN, "user_type", "ATTENDEE", "bookmark", "YES");
        Activity main = signIn(email, "pass-1234");
        main.findViewById(R.id.linearImageView).performClick();
        Activity profile = next();
        idleUntil(() -> find(profile.findViewById(R.id.tvAttendeeName), "Zoe Tester") != null);

        RecyclerView form = form(profile);
        // Row 3 holds the designation, as the profile check further down confirms.
        cell(form, 3, R.id.textView).setText("Chief Tester");
        // Row 7 is a drop-down that opens a separate list screen, where "M" is chosen.
        cell(form, 7, R.id.edtDropDown).performClick();
        Activity sizes = next();
        tap(sizes.findViewById(R.id.rvFilterList), "M");
        sizes.findViewById(R.id.btnDoneAdvanceFilter).performClick();
        Activity edit = (Activity) form.getContext();
        // Clearing the first name (row 0) must block the save with a toast and keep the edit
        // screen open.
        cell(form, 0, R.id.textView).setText("");
        edit.findViewById(R.id.btnSaveChanges).performClick();
        assertEquals("First name is required", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        cell(form, 0, R.id.textView).setText("Zoe");
        edit.findViewById(R.id.btnSaveChanges).performClick();
        idleUntil(() -> find(profile.findViewById(R.id.tvDesignation), "Chief Tester") != null);
        // A freshly opened form shows "M", so the size was saved and not just kept on screen.
        assertEquals("M", cell(form(profile), 7, R.id.edtDropDown).getText().toString());

        profile.findViewById(R.id.linearMyActivities).performClick();
        Activity feed = next();
        idleUntil(() -> find(feed.getWindow().getDecorView(), post) != null);

        profile.findViewById(R.id.linearMyNotes).performClick();
        Activity notes = next();
        notes.findViewById(R.id.linNewNote).performClick();
        // Runs the looper so the note dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        field(dialog.getWindow().getDecorView()).setText("Ask Ben about the robot arm");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> find(notes.findViewById(R.id.rvNotes), "Ask Ben about the robot arm") != null);

        profile.findViewById(R.id.linearMyFavourites).performClick();
        Activity favourites = next();
        idleUntil(() -> find(favourites.getWindow().getDecorView(), "Ben Carter") != null);
    }

    /** Taking a favourite off while the backend can't be reached: it stays a favourite. */
    @Test
    public void aFavouriteStaysWhenItsRemovalFails() throws Exception {
        String email = newUser("Uma");
        as(token(email, "pass-1234"), "user_bookmark", "user_id", BEN, "user_type", "ATTENDEE", "bookmark", "YES");
        Activity main = signIn(email, "pass-1234");
        main.findViewById(R.id.linearImageView).performClick();
        next().findViewById(R.id.linearMyFavourites).performClick();
        View bookmark = PeopleSteps.row(next().getWindow().getDecorView(), "Ben Carter").findViewById(R.id.ivBookmark);
        assertTrue(bookmark.isSelected());
        // The private API field of the shared `AllApiCalls` instance is swapped for one that
        // cannot reach the backend. This happens after the favourites were loaded, so only the
        // removal fails.
        Field api = AllApiCalls.class.getDeclaredField("apiInterfaceClass");
        api.setAccessible(true);
        api.set(AllApiCalls.singleInstance(main), unreachable().create(APIInterfaceClass.class));
        bookmark.performClick();
        // The error log tag shows that the failed answer has been handled; only then is the
        // bookmark checked to be still selected.
        idleUntil(() -> !ShadowLog.getLogsForTag("Bookmark_response_err").isEmpty());
        assertTrue(bookmark.isSelected());
    }

    /** Dietary needs boxes: drawn again on each of many rebinds (as scrolling does), and a box unticked is no longer sent. */
    @Test
    public void checkboxRowRebindsAndAnUntickedBoxIsDropped() {
        String email = newUser("Ivy"), me = token(email, "pass-1234");
        // answers saved elsewhere, one in other letter case than its box
        JsonObject answers = new JsonObject();
        // "vegan" differs in case from its box; the saved result shows it still ticks the "Vegan"
        // box.
        answers.add("pf9", JsonParser.parseString("[\"vegan\", \"Gluten free\"]"));
        JsonObject body = new JsonObject();
        body.add("userProfileFields", answers);
        as(me, "edit_profile_v2", body);
        Activity main = signIn(email, "pass-1234");
        main.findViewById(R.id.linearImageView).performClick();
        RecyclerView form = form(next());
        // Row 8 is rebound 250 times, each followed by 500 ms of looper time, as repeated
        // scrolling would do.
        form.scrollToPosition(8);
        for (int i = 0; i < 250; i++) {
            form.getAdapter().notifyItemChanged(8);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // Tapping the ticked "Vegan" box unticks it, so only "Gluten free" should be saved.
        press(find(form.findViewHolderForAdapterPosition(8).itemView, "Vegan"));
        ((Activity) form.getContext()).findViewById(R.id.btnSaveChanges).performClick();
        // Field 8 of the saved fields must read just `["Gluten free"]`, so the unticked answer was
        // dropped.
        idleUntil(() -> as(me, "my_profile_v2").getAsJsonObject("data").getAsJsonArray("user_profile_fields").get(8)
                .getAsJsonObject().get("field_value_array").toString().equals("[\"Gluten free\"]"));
    }

    /** Profile picture: chosen in the gallery, then cropped (the system picker and the cropper answer as they would). */
    private static void pick(Activity edit, File file) {
        // Opens the picture menu, chooses select picture, checks that a gallery pick was started
        // and returns the file to the edit screen as its result.
        edit.findViewById(R.id.frmProfile).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menuSelectProfilePic).performClick();
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void pictureIsPickedCroppedAndUploaded() throws Exception {
        String email = newUser("Yan");
        Activity main = signIn(email, "pass-1234");
        // The storage permission is granted up front, so the picture flow does not stop to ask for
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.linearImageView).performClick();
        next().findViewById(R.id.tvEditProfile).performClick();
        Activity edit = next();

        // An empty file gets the zero-byte message and starts no crop.
        pick(edit, File.createTempFile("empty", ".jpg"));
        assertEquals(edit.getString(R.string.zero_byte_image_err_msg), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        File photo = File.createTempFile("photo", ".jpg");
        int teal = Color.rgb(0, 150, 136);
        // `picture` fills the file with the teal colour, which `shows` looks for at the end.
        picture(photo, teal);
        pick(edit, photo);
        Intent crop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The photo is copied to the cropper's output path, as the cropper would write it, before
        // the result is delivered.
        Files.copy(photo.toPath(), new File(cropped.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        String token = token(email, "pass-1234");
        // Polls until the backend holds a non-empty original picture, under its key `orignal`.
        idleUntil(() -> !as(token, "my_profile_v2").getAsJsonObject("data").getAsJsonObject("profilePictures").get("orignal").getAsString().isEmpty());

        // the profile page shows the uploaded picture, read back from the stand-in
        main.findViewById(R.id.linearImageView).performClick();
        // The profile screen, opened again, must show the teal picture.
        shows(next().findViewById(R.id.ivAttendeeProfile), teal);
    }
}
