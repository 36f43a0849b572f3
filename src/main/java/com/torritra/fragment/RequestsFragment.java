/*
 * Shows a single request card. It inflates the layout, applies the regular and medium fonts and
 * the event colour loaded from preferences, and sends taps on both buttons to onClick. A
 * description longer than two lines is collapsed once layout has measured it. Tapping Reject greys
 * out the card's texts, reveals the status label and removes the button row; onClick has no branch
 * for Accept.
 */
package com.torritra.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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

public class RequestsFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView and used by onClick to resolve colour resources, so it is null until the
     * view has been created.
     */
    private Context context;
    private View rootView;
    private GeneralHelper generalHelper;
    private Typeface typefaceRegular, typefaceMedium;
    private TextView tvDate, tvStatus, tvName, tvDesignation, tvDescription;
    private CircularImageView ivProfilePhoto;
    private Button btnReject, btnAccept;
    private TableRow rowRequests;
    /**
     * Colour strings read from preferences. EVENT_COLOR must be a form Color.parseColor accepts,
     * otherwise view creation throws IllegalArgumentException.
     */
    private String EVENT_COLOR, STATUS_BAR_COLOR;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        rootView = inflater.inflate(R.layout.fragment_requests, container, false);
        generalHelper = new GeneralHelper(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        STATUS_BAR_COLOR = generalHelper.loadPreferences(Utility.STATUS_BAR_COLOR);

        tvDate = (TextView) rootView.findViewById(R.id.tvDate);
        tvStatus = (TextView) rootView.findViewById(R.id.tvStatus);
        tvName = (TextView) rootView.findViewById(R.id.tvName);
        tvDesignation = (TextView) rootView.findViewById(R.id.tvDesignation);
        tvDescription = (TextView) rootView.findViewById(R.id.tvDescription);
        ivProfilePhoto = (CircularImageView) rootView.findViewById(R.id.ivProfilePhoto);
        btnReject = (Button) rootView.findViewById(R.id.btnReject);
        btnAccept = (Button) rootView.findViewById(R.id.btnAccept);
        rowRequests = (TableRow) rootView.findViewById(R.id.rowRequests);
        tvDate.setTypeface(typefaceRegular);
        tvStatus.setTypeface(typefaceRegular);
        tvName.setTypeface(typefaceRegular);
        tvDesignation.setTypeface(typefaceRegular);
        tvDescription.setTypeface(typefaceRegular);
        btnReject.setTypeface(typefaceMedium);
        btnAccept.setTypeface(typefaceMedium);
        btnReject.setOnClickListener(this);
        btnAccept.setOnClickListener(this);
        // getLineCount is only meaningful after the TextView has been laid out, so the check is
        // posted to run after layout instead of running inline.
        tvDescription.post(new Runnable() {
            @Override
            public void run() {
                // When the text wraps past two lines, the helper cuts it to two lines followed by
                // a "... More" marker.
                if (tvDescription.getLineCount() > 2)
                    GeneralHelper.makeTextViewResizable(tvDescription, 2, "... More", true);
            }
        });
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        // The date and the Reject text take the event colour, while Accept is filled with it as a
        // background.
        tvDate.setTextColor(Color.parseColor(EVENT_COLOR));
        btnReject.setTextColor(Color.parseColor(EVENT_COLOR));
        btnAccept.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Only Reject is handled. The card stays on screen but is dimmed to textLight, the status
        // label is shown, and the row holding both buttons is set to GONE so it no longer takes
        // space.
        if (view.getId() == R.id.btnReject) {
            tvDate.setTextColor(ContextCompat.getColor(context, R.color.textLight));
            tvName.setTextColor(ContextCompat.getColor(context, R.color.textLight));
            tvDesignation.setTextColor(ContextCompat.getColor(context, R.color.textLight));
            tvDescription.setTextColor(ContextCompat.getColor(context, R.color.textLight));
            tvStatus.setVisibility(View.VISIBLE);
            rowRequests.setVisibility(View.GONE);
        }
    }

}
