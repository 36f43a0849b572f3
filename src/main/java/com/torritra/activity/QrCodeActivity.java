/*
 * Reads the user name, ticket and order number from the intent extras into three labels, hiding
 * any that ends up empty, and renders the "qrcode" extra as a QR bitmap. Four display keys are
 * removed from the JSON payload before encoding, so the code carries only the fields that remain.
 * The bitmap's side is three quarters of the screen's shorter dimension. A malformed payload or an
 * encoder failure is logged and leaves the image view empty.
 */
package com.torritra.activity;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidmads.library.qrgenearator.QRGEncoder;

import com.google.zxing.WriterException;
import com.torritra.R;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ticket of the user's QR code list (QrCodeListAdapter): its code, built like the single code
 * in NewQRCodeFragment from the entry without its display fields, with name, ticket and order number.
 */
public class QrCodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        GeneralHelper generalHelper = new GeneralHelper(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("QR Code");
        toolbar_title.setTypeface(generalHelper.fontTypeFace(Utility.REGULAR_FONT));

        // An empty Bundle is used when there are no extras, so the getString calls below return
        // null or their default instead of failing on a null Bundle.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        showText(R.id.tvName, extras.getString("userName"));
        showText(R.id.tvTicket, extras.getString("ticket"));
        showText(R.id.tvOrderNumber, extras.getString("orderNumber"));
        try {
            // A missing "qrcode" extra becomes "{}", which parses and still encodes, as a code
            // holding an empty object.
            JSONObject payload = new JSONObject(extras.getString("qrcode", "{}"));
            for (String key : new String[]{"firstName", "lastName", "order_no", "ticket_form_name"}) {
                payload.remove(key);
            }
            Point size = new Point();
            // Example: on a 1080x1920 display the shorter side is 1080, so the square code is 1080
            // * 3 / 4 = 810 pixels wide.
            getWindowManager().getDefaultDisplay().getSize(size);
            generalHelper.printLog("qrcode", payload.toString());
            ((ImageView) findViewById(R.id.ivQRCode)).setImageBitmap(
                    new QRGEncoder(payload.toString(), null, "TEXT_TYPE", Math.min(size.x, size.y) * 3 / 4).encodeAsBitmap());
        } catch (JSONException | WriterException e) {
            Log.v("Qrcode_err", e.toString());
        }
    }

    /**
     * Null is shown as an empty string and other text is trimmed. When nothing remains the view is
     * set to GONE, so it takes no layout space instead of leaving a blank row.
     */
    private void showText(int id, String text) {
        TextView textView = (TextView) findViewById(id);
        textView.setText(text == null ? "" : text.trim());
        textView.setVisibility(textView.getText().length() == 0 ? View.GONE : View.VISIBLE);
    }
}
