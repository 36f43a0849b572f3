/*
 * Builds the view for one sent meeting card. It inflates the layout, looks up its text views,
 * buttons, profile image and request row, and styles them. The text fields get the regular font
 * and both buttons the medium font. The request row and status label start hidden. Once the
 * description has been laid out it is cut to two lines. Finally, a color string read from
 * preferences tints the date text, the reject button's text and the accept button's background.
 */
package com.torritra.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

public class SentMeetingsFragment extends Fragment {
    /**
     * Holds the inflated layout, which onCreateView returns to the framework as the fragment's
     * view.
     */
    private View rootView;

    private TextView tvDate, tvStatus, tvName, tvDesignation, tvDescription;
    private Button btnReject, btnAccept;
    private CircularImageView ivProfilePhoto;
    private TableRow rowRequests;

    private Typeface typefaceMedium, typefaceRegular;
    private GeneralHelper generalHelper;

    private String EVENT_COLOR;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false for attachToRoot lets the framework attach the view to container later.
        rootView = inflater.inflate(R.layout.fragment_sent_meetings, container, false);

        tvDate = (TextView) rootView.findViewById(R.id.tvDate);
        tvStatus = (TextView) rootView.findViewById(R.id.tvStatus);
        tvName = (TextView) rootView.findViewById(R.id.tvName);
        tvDesignation = (TextView) rootView.findViewById(R.id.tvDesignation);
        tvDescription = (TextView) rootView.findViewById(R.id.tvDescription);
        ivProfilePhoto = (CircularImageView) rootView.findViewById(R.id.ivProfilePhoto);

        btnReject = (Button) rootView.findViewById(R.id.btnReject);
        btnAccept = (Button) rootView.findViewById(R.id.btnAccept);

        rowRequests = (TableRow) rootView.findViewById(R.id.rowRequests);

        // getContext() is available here because onCreateView runs while the fragment is attached.
        generalHelper = new GeneralHelper(getContext());
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);

        tvDate.setTypeface(typefaceRegular);
        tvStatus.setTypeface(typefaceRegular);
        tvName.setTypeface(typefaceRegular);
        tvDesignation.setTypeface(typefaceRegular);
        tvDescription.setTypeface(typefaceRegular);
        btnReject.setTypeface(typefaceMedium);
        btnAccept.setTypeface(typefaceMedium);

        // Both views are hidden every time the view is created, and nothing in this class makes
        // them visible again.
        rowRequests.setVisibility(View.GONE);
        tvStatus.setVisibility(View.GONE);

        // Collapse long descriptions to two lines once the text has been laid out
        tvDescription.post(new Runnable() {
            @Override
            public void run() {
                // The limit matches the two lines passed to the helper, so a description of
                // exactly two lines is left as it is.
                if (tvDescription.getLineCount() > 2) {
                    GeneralHelper.makeTextViewResizable(tvDescription, 2, "... More", true);
                }
            }
        });

        // The stored string must be a form Color.parseColor accepts, such as "#RRGGBB", or the
        // calls below throw IllegalArgumentException.
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        tvDate.setTextColor(Color.parseColor(EVENT_COLOR));
        btnReject.setTextColor(Color.parseColor(EVENT_COLOR));
        btnAccept.setBackgroundColor(Color.parseColor(EVENT_COLOR));

        return rootView;
    }

}
