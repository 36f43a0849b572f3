package com.torritra.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.MeetingSelectDateAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.Utility;
import com.torritra.interfaces.MeetingRescheduleInterface;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.MainResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class SetMeetingActivity extends AppCompatActivity implements View.OnClickListener, MeetingSelectDateAdapter.UpdateSelectedDate {

    private String reschedule;
    private GeneralHelper generalHelper;
    private int position;
    private String meeting_id;
    private AllApiCalls allApiCalls;
    private MeetingRescheduleInterface meetingRescheduleInterface;

    private Boolean dateSelected, hourSelected, minuteSelected,hasTitle;
    private String selectedDateToShow;
    private EditText etMeetingTitle;

    private TextView tvMinutes0, tvMinutes15, tvMinutes30, tvMinutes45;

    private String EventColor;
    private int slotDuration;
    private String meetingTab;
    private String finalStartTime;
    private String finalEndTime;
    private String targetId;

    private void setMeetingAPI(String meetingDate, String meetingStartTime, String meetingEndTime,
                               String message, String slotDuration, String target, String numberOfSlots) {

        // Without a connection this returns silently: no loader and no message are shown.
        if (InternetReachability.hasConnection(SetMeetingActivity.this)) {

            // The loader is non-cancelable so the user cannot send a second request while one is
            // pending. Both callbacks dismiss it.
            final LoaderDialog loaderDialog = new LoaderDialog(SetMeetingActivity.this, false);
            loaderDialog.show();
            loaderDialog.setCancelable(false);

            BodyParameterClass parameterClass = new BodyParameterClass(generalHelper);
            parameterClass.meetingDate = meetingDate;
            parameterClass.meetingStartTime = meetingStartTime;
            parameterClass.meetingEndTime = meetingEndTime;
            parameterClass.message = message;
            parameterClass.slotDuration = slotDuration;
            parameterClass.target = target;
            parameterClass.numberOfSlots = numberOfSlots;

            // Only a reschedule carries a meeting id and the "RESCHEDULE" status. Any other value
            // of reschedule sends a new meeting request, and a null reschedule throws here.
            if (reschedule.equalsIgnoreCase("YES")) {
                parameterClass.status = "RESCHEDULE";
                parameterClass.meetingId = meeting_id;
            }

            allApiCalls.mainResonseApiCall(SetMeetingActivity.this, "send_meeting", parameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    if (mainResponse != null) {
                        if (mainResponse.getStatus() == 200) {
                            ViewGroup vg1 = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(null, mainResponse.getMessage());

                            // The listener is told about a reschedule only on status 200, so the
                            // caller's list changes only after the server accepts it.
                            if (reschedule.equalsIgnoreCase("YES") && meetingRescheduleInterface != null) {
                                meetingRescheduleInterface.meetingRescheule(position, meeting_id, meetingTab);
                            }
                            // The activity closes only on success. For any other status the
                            // message is shown and the user can retry.
                            finish();

                        } else {
                            ViewGroup vg1 = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(null, mainResponse.getMessage());
                        }
                    }
                    // The loader is dismissed even for a null response. The try block guards
                    // against dismissing after the window has gone.
                    try {
                        if (loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    // On error the loader is dismissed and no message is shown.
                    try {
                        if (loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnApply:
                SimpleDateFormat simpleDateFormatt = new SimpleDateFormat("dd MMMM, yyyy kk:mm");
                simpleDateFormatt.setTimeZone(TimeZone.getTimeZone(generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));

                try {
                    // Both instants are parsed in the zone saved under Utility.TIMEZONE_NAME, so
                    // the epoch millis sent are the wall-clock time in that zone, not in the
                    // device zone. The "kk" pattern is hour 1-24, so "24:00" parses as the
                    // following midnight.
                    long meetingStartTime = simpleDateFormatt.parse(selectedDateToShow + " " + finalStartTime).getTime();
                    long meetingEndTime = simpleDateFormatt.parse(selectedDateToShow + " " + finalEndTime).getTime();

                    // The times are parsed before the selection flags are checked, so with nothing
                    // selected the parse can fail first and the ParseException path is taken. No
                    // request is sent and the user sees nothing.
                    if (dateSelected && hourSelected && minuteSelected && hasTitle) {
                        // The same start value is sent both as the meeting date and as the start
                        // time. The slot count is always "1".
                        setMeetingAPI(String.valueOf(meetingStartTime),
                                String.valueOf(meetingStartTime),
                                String.valueOf(meetingEndTime),
                                etMeetingTitle.getText().toString().trim(),
                                String.valueOf(slotDuration),
                                targetId,
                                "1");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The output is formatted in the device default zone, not the saved event zone used in
     * onClick.
     */
    private String getDate(long milliSeconds, String dateFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    //Asks whether to book an already booked slot anyway.
    private void openBookAnywayPopup(final TextView textView, final String cameFrom) {
        final Dialog dialog = new Dialog(SetMeetingActivity.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_meeting_overbooking_dialog);

        // This sizes the activity window to match parent, not the dialog window.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        Button btnOkay = dialog.findViewById(R.id.btnOkay);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);

        // Color.parseColor throws if the saved event colour is missing or not a valid colour
        // string.
        btnOkay.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        btnCancel.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        dialog.show();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                // Minute views are disabled only when the popup came from an hour choice. Other
                // origins only reset the tapped view.
                if (cameFrom.equalsIgnoreCase("hourSelection")) {
                    // Only minute views tagged "clickable" are changed. Views without that tag
                    // keep their current state in both buttons.
                    if (tvMinutes0.getTag() != null && tvMinutes0.getTag().toString().equalsIgnoreCase("clickable")) {
                        tvMinutes0.setClickable(false);
                        tvMinutes0.setEnabled(false);
                    }

                    if (tvMinutes15.getTag() != null && tvMinutes15.getTag().toString().equalsIgnoreCase("clickable")) {
                        tvMinutes15.setClickable(false);
                        tvMinutes15.setEnabled(false);
                    }

                    if (tvMinutes30.getTag() != null && tvMinutes30.getTag().toString().equalsIgnoreCase("clickable")) {
                        tvMinutes30.setClickable(false);
                        tvMinutes30.setEnabled(false);
                    }

                    if (tvMinutes45.getTag() != null && tvMinutes45.getTag().toString().equalsIgnoreCase("clickable")) {
                        tvMinutes45.setClickable(false);
                        tvMinutes45.setEnabled(false);
                    }
                }
                dialog.dismiss();
            }
        });

        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first. The tapped view then gets the white-on-circle look
                // tinted with EventColor; a null or invalid EventColor throws here.
                dialog.dismiss();
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                textView.getBackground().setColorFilter(Color.parseColor(EventColor), PorterDuff.Mode.SRC_IN);

                if (tvMinutes0.getTag() != null && tvMinutes0.getTag().toString().equalsIgnoreCase("clickable")) {
                    tvMinutes0.setClickable(true);
                    tvMinutes0.setEnabled(true);
                }

                if (tvMinutes15.getTag() != null && tvMinutes15.getTag().toString().equalsIgnoreCase("clickable")) {
                    tvMinutes15.setClickable(true);
                    tvMinutes15.setEnabled(true);
                }

                if (tvMinutes30.getTag() != null && tvMinutes30.getTag().toString().equalsIgnoreCase("clickable")) {
                    tvMinutes30.setClickable(true);
                    tvMinutes30.setEnabled(true);
                }

                if (tvMinutes45.getTag() != null && tvMinutes45.getTag().toString().equalsIgnoreCase("clickable")) {
                    tvMinutes45.setClickable(true);
                    tvMinutes45.setEnabled(true);
                }
            }
        });
    }

    //Zoom in or out view
    public void scaleView(View v, float startScale, float endScale) {
        // Only Y is scaled, about the bottom edge (pivot Y = 1 relative to self). For example, 0
        // to 1 grows the view upward from its base.
        Animation anim = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                startScale, endScale, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 1f);// Pivot point of Y scaling

        anim.setFillAfter(true); // Needed to keep the result of the animation
        // The animation lasts one second.
        anim.setDuration(1000);
        v.startAnimation(anim);
    }
}
