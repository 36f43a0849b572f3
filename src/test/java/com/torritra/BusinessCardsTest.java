/*
 * Tests business cards and QR codes for a signed-in attendee. One test requests a card from a
 * profile and accepts an incoming request on the card list, then opens a ticket and the personal
 * QR code. Those codes are decoded from the drawn bitmaps and compared with the backend's JSON.
 * The other test checks that a reject asks for confirmation and leaves the row untouched when
 * cancelled. decode reads an ImageView's pixels through ZXing, so the assertions cover what the
 * app actually drew.
 */
package com.torritra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torritra.activity.BusinessCardListActivity;
import com.torritra.activity.QrCodeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.torritra.PeopleSteps.ASHA;
import static com.torritra.PeopleSteps.as;
import static com.torritra.PeopleSteps.profile;
import static com.torritra.PeopleSteps.row;
import static com.torritra.PeopleSteps.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BusinessCardsTest extends AppTest {
    @Test
    public void requestAcceptCardsAndTicketCodes() throws Exception {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        profile(main, "Chen Wei").findViewById(R.id.linearAttendeeBusinessCard).performClick();
        // No toast reset here, so the check on Chen Wei's name keeps an older toast from ending
        // the wait.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("Chen Wei"));

        main.findViewById(R.id.linearImageView).performClick();
        Activity me = next();
        me.findViewById(R.id.linearMyBusinessCard).performClick();
        Activity cards = next();
        assertTrue(cards instanceof BusinessCardListActivity);
        View screen = cards.getWindow().getDecorView();
        View dana = row(screen, "Dana Lopez");
        dana.findViewById(R.id.btnAccept).performClick();
        // Accepting swaps the accept/reject buttons for the save-card area, once the server has
        // answered.
        idleUntil(() -> dana.findViewById(R.id.linSaveBusinessCard).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dana.findViewById(R.id.relAcceptReject).getVisibility());
        // Chen Wei's request, sent from the profile above, is still waiting for an answer.
        assertEquals("PENDING", ((TextView) row(screen, "Chen Wei").findViewById(R.id.txtStatus)).getText().toString());

        openSection(main, "My Tickets");
        // The section replaces the main screen's content, so the list view exists only once it has
        // loaded.
        idleUntil(() -> main.findViewById(R.id.rvQrCodeList) != null);
        View workshop = row(main.findViewById(R.id.rvQrCodeList), "Robotics workshop");
        workshop.findViewById(R.id.linMainQrCodeItem).performClick();
        // peek leaves the intent queued, so next() below still finds and launches the same
        // activity.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertTrue(open.getStringExtra("qrcode").contains("673000000000000000000002"));
        Activity code = next();
        assertTrue(code instanceof QrCodeActivity);
        // the codes name what the backend holds for Asha: the event and her user id, and on a ticket its id too
        JsonObject ticket = null, held = as(token("asha@example.com", "asha-pass-1"), "my_qr_code").getAsJsonObject("data");
        // ticket stays null if no entry has that name; the get calls below would then throw and
        // fail the test.
        for (JsonElement t : held.getAsJsonArray("qr_code")) if ("Robotics workshop".equals(t.getAsJsonObject().get("ticket_form_name").getAsString())) ticket = t.getAsJsonObject();
        JsonObject user = new JsonObject();
        user.add("e", ticket.get("e"));
        user.add("u", ticket.get("u"));
        // deepCopy keeps user free of t, since user is compared with the personal code at the end.
        JsonObject expected = user.deepCopy();
        expected.add("t", ticket.get("t"));
        // JsonObject equality compares members by name, so key order in the code's text does not
        // matter.
        assertEquals(expected, decode(code.findViewById(R.id.ivQRCode)));

        openSection(main, "My QR Code");
        // The image is drawn after the section loads, so the wait covers the view and its
        // drawable.
        idleUntil(() -> main.findViewById(R.id.ivQRCode) != null && ((ImageView) main.findViewById(R.id.ivQRCode)).getDrawable() != null);
        assertEquals(user, decode(main.findViewById(R.id.ivQRCode)));
    }

    /** The JSON text of the QR code an image view shows. */
    private static JsonObject decode(ImageView view) throws Exception {
        // The cast expects the code drawn as a BitmapDrawable; any other drawable throws
        // ClassCastException.
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        // Pixels are copied row by row with a stride equal to the width, the layout
        // RGBLuminanceSource reads.
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // HybridBinarizer turns luminance into black and white for the reader; if no code is
        // found, decode throws and the test fails.
        return JsonParser.parseString(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText()).getAsJsonObject();
    }

    @Test
    public void rejectingACardAsksFirst() {
        as(token("ben@example.com", "ben-pass-2"), "request_business_card", "target", ASHA);
        Activity main = signIn("asha@example.com", "asha-pass-1");
        main.findViewById(R.id.linearImageView).performClick();
        next().findViewById(R.id.linearMyBusinessCard).performClick();
        View ben = row(next().getWindow().getDecorView(), "Ben Carter");
        TextView status = ben.findViewById(R.id.txtStatus);
        ben.findViewById(R.id.btnReject).performClick();
        // The negative button cancels, so the accept and reject buttons must still show.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(View.VISIBLE, ben.findViewById(R.id.relAcceptReject).getVisibility());
        ben.findViewById(R.id.btnReject).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The status text changes only after the server answers the rejection.
        idleUntil(() -> "REJECTED".equals(status.getText().toString()));
        assertEquals(View.GONE, ben.findViewById(R.id.relAcceptReject).getVisibility());
        // Unlike an acceptance, a rejection hides both the buttons and the save-card area.
        assertEquals(View.GONE, ben.findViewById(R.id.linSaveBusinessCard).getVisibility());
    }
}
