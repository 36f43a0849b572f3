/*
 * Displays a QR code that encodes a small JSON object, with the stored event id under "e" and the
 * logged-in user id under "u". onCreateView reads the title, finds the views through
 * intialization, and styles the host's toolbar, drawer button and status bar with the event color.
 * It then calls loadQRCode, which sizes a bitmap from the screen dimensions and places it in
 * ivQRCode.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidmads.library.qrgenearator.QRGEncoder;

import com.google.zxing.WriterException;
import com.torritra.R;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeFragment extends Fragment {

    private Activity activity;
    private Context context;
    private Toolbar toolbar;
    private ImageView ivQRCode;
    private GeneralHelper generalHelper;
    private TextView toolbar_title;
    /**
     * Shown when the arguments carry no title value.
     */
    private String title = "QR Code";
    private int section_type_id = -1, section_id = -1;

    public QRCodeFragment() {
    }

    /**
     * Stores the title in the argument bundle, and onCreateView reads it back under the "title"
     * key.
     */
    public static QRCodeFragment newInstance(String title, String header_bkg_image, int which_screen, int section_id) {
        QRCodeFragment fragment = new QRCodeFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_qrcode, container, false);

        context = getContext();
        activity = getActivity();

        Bundle extras = this.getArguments();
        if (extras != null) {

            if (extras.get("title") != null)
                title = extras.getString("title", "");
        }
        // Must come before the toolbar setup, because it creates generalHelper.
        intialization(view);
        Typeface typeface = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        // The casts require the host to be MainActivityWithSidePanel. The stored event color must
        // parse with Color.parseColor, or the call throws IllegalArgumentException.
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
        ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable
                (Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setTitle(title);
        toolbar_title.setText(title);
        toolbar_title.setTypeface(typeface);

        toolbar.setNavigationIcon(R.drawable.ic_hamburger);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((MainActivityWithSidePanel) activity).drawer.isDrawerOpen(Gravity.LEFT)) {
                    ((MainActivityWithSidePanel) activity).drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ((MainActivityWithSidePanel) activity).drawer.openDrawer(Gravity.LEFT);
                }
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Runs after intialization, which sets the generalHelper and ivQRCode that loadQRCode
        // uses.
        loadQRCode();
        return view;
    }

    public void intialization(View view) {
        generalHelper = new GeneralHelper(activity);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        ivQRCode = (ImageView) view.findViewById(R.id.ivQRCode);

    }

    /**
     * Builds the bitmap synchronously on the calling thread.
     */
    public void loadQRCode() {

        WindowManager manager = (WindowManager) context.getSystemService(Activity.WINDOW_SERVICE);

        Display display = manager.getDefaultDisplay();

        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        // The code is square and sized to three quarters of the shorter screen side, so it fits in
        // either orientation. A 1080 x 1920 display gives 1080 * 3 / 4 = 810 pixels; multiplying
        // before dividing avoids losing precision to integer division.
        int smallerDimension = width < height ? width : height;
        smallerDimension = smallerDimension * 3 / 4;

        JSONObject jsonobj = new JSONObject();

        // If a put fails, the error is only printed, and the object is encoded with whatever keys
        // were already added.
        try {
            jsonobj.put("e", generalHelper.loadPreferences(Utility.EVENT_ID));
            jsonobj.put("u", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_ID));

        } catch (JSONException e) {
            e.printStackTrace();

        }
        generalHelper.printLog("qrcode", "" + jsonobj.toString());

        // The JSON text is encoded as plain text at the computed pixel size.
        QRGEncoder qrgEncoder = new QRGEncoder(jsonobj.toString(), null, "TEXT_TYPE", smallerDimension);
        try {
            // On a WriterException the failure is logged, and the image view keeps its previous
            // content.
            Bitmap bitmap = qrgEncoder.encodeAsBitmap();
            ivQRCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            Log.v("Qrcode_err", e.toString());
        }

    }
}
