/*
 * Lets the signed-in user manage their meeting availability. A switch marks them busy, a spinner
 * picks 15- or 30-minute slots, and a full-screen dialog closes a range of slots. At start, the
 * user_meeting call loads the event window and current settings; those start/end millis and
 * selectedDuration then drive the whole dialog. In the dialog the user picks a date, an hour and a
 * minute on the FROM tab, which moves on to the TO tab, and cancelMinSlotsFrom greys times outside
 * the window after each rebuild. SAVE turns both labels into millis, counts the slots and posts
 * close_slot, whose result is appended to the paged closed-slot list.
 */
package com.torritra.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.CloseSlotListAdapter;
import com.torritra.adapter.MeetingSelectDateAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.ScheduleDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Serves as its own callback target for four interfaces: MeetingSelectDateAdapter reports date
 * picks through updateDateInfo, CloseSlotListAdapter reports an empty list through isSlotEmpty,
 * onClick handles the closed-slot row, and the TextWatcher methods watch the four dialog labels to
 * unlock SAVE. Selection state lives in fields shared by every dialog handler. The dialog view
 * fields are re-bound each time openClosedSlotDialog runs, so handlers always act on the newest
 * dialog.
 */
public class SlotSettingsActivity extends AppCompatActivity implements MeetingSelectDateAdapter.UpdateSelectedDate, View.OnClickListener, CloseSlotListAdapter.EmptySlot, TextWatcher {
    private Toolbar toolbar;
    private TextView toolbar_title, toolbar_sub_title;

    private Typeface typefaceMedium, typefaceRegular;
    private GeneralHelper generalHelper;
    private Activity activity;
    private LinearLayout linearSlotContainer, linearContainer;
    private String EVENT_COLOR;
    private String STATUS_BAR_COLOR;

    private Switch switchSlot;
    private TableRow rowSlotDuration, rowClosedSlot;
    private TextView tvSlotDuration, tvSlotDurationMin, tvClosedSlots;
    private TableRow tableSwitch;
    private Spinner spinnerSlotDuration;

    /**
     * The index order matters: the spinner listener sends "15" for position 0 and "30" for any
     * other position, so reordering this array changes what is saved.
     */
    private String[] timeSlots = {"15 minutes","30 minutes"};
    /**
     * Holds "15" or "30" as text, from the server's first slotDuration entry or a spinner pick,
     * and starts as "15", the spinner's first entry, until one of those arrives. The dialog
     * compares it to choose which minute buttons to show, cancelMinSlotsFrom picks its rule set
     * by it, and SAVE parses it as the divisor for the slot count.
     */
    private String selectedDuration = "15";

    // closed slot
    private TextView tvFrom,tvTo, tvHours, tvMinutes, tvFromShow, tvSelectSlots,
            tvFromShowTime, tvToShow, tvToShowTime, tvMinutes0, tvMinutes15, tvMinutes30, tvMinutes45, tvMinutes60, tvClosedSlotsDialog;
    private LinearLayout linearSelectSlot, linearFrom, linearTo;
    private TableRow rowHour, rowSelectSlot;
    private TextView[] textViewsHours;
    private View viewFrom, viewTo;

    /**
     * Hour labels as strings. onCreate fills it with 8..21, and updateDateInfo replaces it with
     * the valid range for the picked date. Every hour-row rebuild reads it, so index i in the row
     * always matches index i here, and each hour TextView gets i as its id.
     */
    private ArrayList<String> hourListArray = new ArrayList<>();

    /**
     * These serve both as the minute shown after the hour and as the selectedPostion key passed to
     * updateMinuteslayout. MIN60 is only meaningful on the TO side, where it is shown as the next
     * hour at :00.
     */
    private final static int MINS0 = 0;
    private final static int MINS15 = 15;
    private final static int MIN30 = 30;
    private final static int MIN45 = 45;
    private final static int MIN60 = 60;

    /**
     * Set to this in onCreate so CloseSlotListAdapter can call isSlotEmpty. Being static, it
     * always points to the most recently created instance of this activity.
     */
    public static CloseSlotListAdapter.EmptySlot emptySlot;

    private RecyclerView recycleSelectDate;
    /**
     * Progress flags for the FROM side: updateToTab switches tabs only when all three are true.
     * dateSelectedFrom is also set by a TO-side date pick in updateDateInfo, and
     * minuteSelectedFrom by any minute pick, so after one full FROM pass they stay true until a
     * reset block clears them.
     */
    private Boolean dateSelectedFrom = false, hourSelectedFrom = false, minuteSelectedFrom = false;
    private Boolean dateSelectedTo = false, hourSelectedTo = false, minuteSelectedTo = false;
    /**
     * True once the TO tab has been opened. updateMinuteslayout jumps to the TO tab automatically
     * only while this is false. Because updateToTab sets it before calling back into
     * updateMinuteslayout, the two methods cannot call each other endlessly.
     */
    private boolean toSelected = false;

    /**
     * Decides which side a minute pick writes to: true on the FROM tab and false after updateToTab
     * switches. updateMinuteslayout reads it to choose between the from and to fields and labels.
     */
    private boolean isFromTime = true;
    /**
     * Positions are indexes into the current hour row, with -1 meaning nothing picked; the
     * matching value fields hold the hour label text. For example, in the default 8..21 row,
     * position 2 has the value "10". The tab rebuilds use the positions to restore highlights and
     * the values to build the time labels.
     */
    private int fromHourSelectedPosition = -1;
    private int toHourSelectedPosition = -1;
    private int fromMinSelectedPosition = -1;
    private int toMinSelectedPostion = -1;
    private String fromHourSelectedValue = "";
    private String toHourSelectedValue = "";
    private String selectedFromDateToShow = "";
    private String selectedToDateToShow = "";

    /**
     * Scratch results for cancelMinSlotsFrom. Each call clears them first and reads them only
     * within that same call, so nothing carries over between calls.
     */
    private boolean cancelSlot00, cancelSlot15, cancelSlot30;
    private boolean cancelStartTime15 = false;
    private boolean cancelAllSlot;

    /**
     * Static handle set to this in onCreate so MeetingSelectDateAdapter can deliver date picks to
     * updateDateInfo.
     */
    public static MeetingSelectDateAdapter.UpdateSelectedDate updateSelectedDateInterface;
    /**
     * fromDateSelected and toDateSelected are positions in arraydate handed to the date adapter so
     * it can mark the chosen day, with -1 for none. totalPages holds the page count from the last
     * closed-slot list response.
     */
    private int fromDateSelected = -1, toDateSelected = -1, totalPages = 0;
    private AllApiCalls allApiCalls;
    private boolean cancelSlot45 = false;
    /**
     * The event window as epoch-millis strings from user_meeting; both stay empty until that call
     * succeeds, and updateDateLayoutPosition shows no dates while either is empty. startDateDay
     * and endDateDay are those instants formatted as days in the stored time zone and compared
     * against dateThatisClick.
     */
    private String startDateMilli = "", endDataMilli = "", startDateDay = "", endDateDay = "";
    /**
     * Entries of the horizontal date strip, cleared and rebuilt by every updateDateLayoutPosition
     * call. It may include padding days beyond the event window.
     */
    private ArrayList<ScheduleDate> arraydate = new ArrayList<>();
    private CloseSlotListAdapter closeSlotListAdapter;
    private RecyclerView rvClosedSlotList;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Backing list of the closed-slot adapter, shared by getCloseSlotList (which appends pages)
     * and closeSingleSlotAPI (which appends the slot just closed). openClosedSlotDialog replaces
     * it and nulls the adapter, so the next page-0 load builds a new adapter over the new list.
     */
    private List<com.torritra.reponsemodels.List> closeSlotsList = new ArrayList<>();
    private boolean loading;
    /**
     * last_page and pagenumber track paging of the closed-slot list. isLastDateSelected is set by
     * updateDateInfo when the picked day is the event's final day of a multi-day window; it
     * switches cancelMinSlotsFrom from start-of-window rules to end-of-window rules.
     */
    private boolean last_page = false, isLastDateSelected = false;
    private int pagenumber = 0;
    private boolean cancelSlotEnd0_15, cancelSlotEnd0_30, cancelSlotEnd0_45, cancelSlotEndAll, cancelSlotEnd30less, cancelSlotEnd45_more, cancelSlotEnd45less;

    /**
     * The picked day as "dd/MM/yyyy". It is compared with startDateDay and endDateDay to choose
     * the hour range, and with the formatted event start or end in cancelMinSlotsFrom.
     */
    private String dateThatisClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slot_settings);

        activity = SlotSettingsActivity.this;

        // Default hour labels 8 through 21 inclusive (14 entries), because the loop stops before
        // 22. These serve until a date pick builds a day-specific list.
        for (int i = 8; i < 22; i++) {
            hourListArray.add(String.valueOf(i));
        }

        // Registers the callback handles before views and API calls are set up, so adapters
        // created later in the dialog can already reach this instance.
        updateSelectedDateInterface = this;
        emptySlot = this;

        allApiCalls = AllApiCalls.singleInstance(getApplicationContext());
        generalHelper = new GeneralHelper(getApplicationContext());
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium  = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        STATUS_BAR_COLOR = generalHelper.loadPreferences(Utility.STATUS_BAR_COLOR);

        // Lets content draw behind the status bar and, on Lollipop and later, paints the bar with
        // the stored status-bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.parseColor(STATUS_BAR_COLOR));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }

        // initView must run before userMeetingAPI, because the API success handler writes to the
        // switch, the slot container and the duration label that initView binds.
        initView();

        userMeetingAPI();
    }

    private void initView() {
        toolbar       = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Slot Settings");
        // The toolbar takes the stored event color. The close icon below finishes the activity
        // instead of navigating up.
        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        setSupportActionBar(toolbar);
        Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.close_icon_white);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvSlotDuration = findViewById(R.id.tvSlotDuration);
        tvSlotDurationMin = findViewById(R.id.tvSlotDurationMin);
        tvClosedSlots = findViewById(R.id.tvClosedSlots);
        spinnerSlotDuration = findViewById(R.id.spinnerSlotDuration);
        rowSlotDuration = findViewById(R.id.rowSlotDuration);
        rowClosedSlot = findViewById(R.id.rowClosedSlot);
        switchSlot = findViewById(R.id.switchSlot);
        linearSlotContainer = findViewById(R.id.linearSlotContainer);
        linearContainer = findViewById(R.id.linearContainer);
        tableSwitch = findViewById(R.id.tableSwitch);

        // styling
        final int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked}, // checked
        };
        // Each color pairs with the state array by index: index 0 is used when unchecked and index
        // 1 when checked. The thumb turns from dark grey to the event color when switched on. The
        // track uses textPrimary in both states, so only the thumb shows the state.
        final int[] thumbColors = new int[]{
                Color.DKGRAY,
                Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)),
        };

        final int[] trackColors = new int[]{
                activity.getResources().getColor(R.color.textPrimary),
                activity.getResources().getColor(R.color.textPrimary),
        };

        // Tints the wrapped thumb and track drawables with the two color lists above, so the
        // switch follows the event color.
        Drawable wrappedDrawable = DrawableCompat.wrap(switchSlot.getThumbDrawable());
        DrawableCompat.setTintList(wrappedDrawable, new ColorStateList(states, thumbColors));

        Drawable wrappedDrawable1 = DrawableCompat.wrap(switchSlot.getTrackDrawable());
        DrawableCompat.setTintList(wrappedDrawable1, new ColorStateList(states, trackColors));

        // The isPressed check means only touches send requests. userMeetingAPI calls setChecked
        // when loading, and that also fires this listener; without the check the loaded value
        // would be posted straight back to the server.
        switchSlot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isChecked is true when the switch is on; only react to user presses
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        // Sends only the busy flag, with an empty duration. On success,
                        // meetingSettingAPI hides the slot settings for YES and shows them for NO.
                        meetingSettingAPI("YES", "");
                    } else {
                        meetingSettingAPI("NO", "");
                    }
                }

            }
        });

        // Setting title typeface
        tvSlotDuration.setTypeface(typefaceRegular);
        tvSlotDurationMin.setTypeface(typefaceRegular);
        tvClosedSlots.setTypeface(typefaceRegular);

        // set the spinner
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(getApplicationContext(), R.layout.layout_custom_spinner, timeSlots);
        spinnerSlotDuration.setAdapter(spinnerArrayAdapter);
        // setAdapter makes the spinner fire onItemSelected for position 0 on its own. This flag
        // stays false until user_meeting answers, so that automatic call does not post a 15-minute
        // setting.
        spinnerClick = false;
        // selecting value for spinner
        spinnerSlotDuration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spinnerClick) {
                    // Position 0 writes "15 minutes" into the chosen row view, posts duration "15"
                    // and stores it in selectedDuration. Any other position does the same with
                    // "30". The next dialog opening uses the new value to choose which minute
                    // buttons to show.
                    if (position == 0) {
                        TextView textViewSpinner = view.findViewById(R.id.textViewSpinner);
                        textViewSpinner.setText("15 minutes");
                        textViewSpinner.setTypeface(typefaceRegular);
                        meetingSettingAPI("", "15");
                        selectedDuration = "15";
                    } else {
                        TextView textViewSpinner = view.findViewById(R.id.textViewSpinner);
                        textViewSpinner.setText("30 minutes");
                        textViewSpinner.setTypeface(typefaceRegular);
                        meetingSettingAPI("", "30");
                        selectedDuration = "30";
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The closed-slot row is the only view routed through this activity's onClick, which opens
        // the close-slots dialog.
        rowClosedSlot.setOnClickListener(this);
    }

    /**
     * Set true at the end of userMeetingAPI's success callback, even when the status is not 200.
     * It stays false when the call fails or there is no connection, and spinner changes then send
     * nothing.
     */
    private boolean spinnerClick = false;

    @Override
    public void onClick(View v) {
        // Only rowClosedSlot is registered with this listener, so this switch has a single case.
        switch (v.getId()) {
            case R.id.rowClosedSlot:
                openClosedSlotDialog();
                break;
        }
    }

    /**
     * Builds a fresh full-screen dialog on every call and re-binds all dialog view fields to it.
     * Order: clear date picks, show the dialog, wire the toolbar, the reset handlers and SAVE,
     * bind the labels and watchers, load page 0 of closed slots, then build an hour row that stays
     * disabled until a date is picked. The picker sheet inside stays hidden until rowSelectSlot is
     * tapped.
     */
    public void openClosedSlotDialog() {
        fromDateSelected = -1;
        toDateSelected = -1;

        // This local helper shadows the field, and the handlers created in this method use it.
        // Both are built from the application context.
        GeneralHelper generalHelper = new GeneralHelper(getApplicationContext());

        Dialog dialog = new Dialog(SlotSettingsActivity.this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_closed_slot);
        // Makes the dialog window fill the screen; the transparent background lets the layout draw
        // its own surface.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                dialog.getWindow().setStatusBarColor(Color.parseColor(STATUS_BAR_COLOR));
            }
        }

        Toolbar toolbar = dialog.findViewById(R.id.toolbar);

        TextView toolbar_title = dialog.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Close slots");

        toolbar_sub_title = dialog.findViewById(R.id.toolbar_sub_title);
        // SAVE starts disabled and greyed. onTextChanged enables it once both date labels hold
        // real dates.
        toolbar_sub_title.setText("SAVE");
        toolbar_sub_title.setVisibility(View.VISIBLE);
        toolbar_sub_title.setEnabled(false);
        toolbar_sub_title.setTextColor(Color.parseColor("#e3e3e3"));

        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        // The home-as-up icon is set through getSupportActionBar, so the dialog's toolbar is first
        // installed as the activity's support action bar. Its navigation click is replaced further
        // down with the reset-and-dismiss handler.
        setSupportActionBar(toolbar);
        Drawable upArrow = ContextCompat.getDrawable(SlotSettingsActivity.this.getApplicationContext(), R.drawable.close_icon_white);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        RelativeLayout relContainer = dialog.findViewById(R.id.relContainer);

        tvMinutes0 = dialog.findViewById(R.id.tvMinutes0);
        tvMinutes15 = dialog.findViewById(R.id.tvMinutes15);
        tvMinutes30 = dialog.findViewById(R.id.tvMinute30);
        tvMinutes45 = dialog.findViewById(R.id.tvMinutes45);
        tvMinutes60 = dialog.findViewById(R.id.tvMinutes60);

        // Tapping the dialog background slides the picker down and clears every pick back to the
        // FROM tab without closing the dialog. The same reset block is repeated in the navigation
        // click, the closed-list click and after a successful close, so all four must change
        // together.
        relContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                linearSelectSlot.setAnimation(animation);
                linearSelectSlot.setVisibility(View.GONE);

                tvMinutes0.setEnabled(false);
                tvMinutes15.setEnabled(false);
                tvMinutes30.setEnabled(false);
                tvMinutes45.setEnabled(false);
                tvMinutes60.setEnabled(false);
                tvMinutes0.setClickable(false);
                tvMinutes15.setClickable(false);
                tvMinutes30.setClickable(false);
                tvMinutes45.setClickable(false);
                tvMinutes60.setClickable(false);
                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                tvMinutes60.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                tvMinutes0.setBackground(null);
                tvMinutes15.setBackground(null);
                tvMinutes30.setBackground(null);
                tvMinutes45.setBackground(null);
                tvMinutes60.setBackground(null);

                // Putting the placeholders back fires onTextChanged, which disables SAVE again.
                // Clearing the time labels hides them until a new minute is picked.
                tvFromShow.setText("FROM"); tvFromShowTime.setText(""); tvFromShowTime.setVisibility(View.GONE);
                tvToShow.setText("TO"); tvToShowTime.setText(""); tvToShowTime.setVisibility(View.GONE);

                // setting default
                toSelected = false;
                isFromTime = true;
                tvFrom.setTextColor(Color.parseColor(EVENT_COLOR));
                viewFrom.setBackgroundColor(Color.parseColor(EVENT_COLOR));
                tvTo.setTextColor(getResources().getColor(R.color.textLight));
                viewTo.setVisibility(View.GONE);
                viewFrom.setVisibility(View.VISIBLE);

                // reset
                fromDateSelected = -1;
                fromHourSelectedPosition = -1;
                fromMinSelectedPosition = -1;

                toDateSelected = -1;
                toHourSelectedPosition = -1;
                toMinSelectedPostion = -1;
                // reset end

                fromHourSelectedValue = "";
                toHourSelectedValue = "";
                selectedFromDateToShow = "";
                selectedToDateToShow = "";

                dateSelectedFrom = false;
                hourSelectedFrom = false;
                minuteSelectedFrom = false;
            }
        });

        // Runs the same reset before dismissing. The picks live in fields that outlive the dialog,
        // so without this reset the next dialog would open with the old positions.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvMinutes0.setEnabled(false);
                tvMinutes15.setEnabled(false);
                tvMinutes30.setEnabled(false);
                tvMinutes45.setEnabled(false);
                tvMinutes60.setEnabled(false);
                tvMinutes0.setClickable(false);
                tvMinutes15.setClickable(false);
                tvMinutes30.setClickable(false);
                tvMinutes45.setClickable(false);
                tvMinutes60.setClickable(false);
                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                tvMinutes60.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                tvMinutes0.setBackground(null);
                tvMinutes15.setBackground(null);
                tvMinutes30.setBackground(null);
                tvMinutes45.setBackground(null);
                tvMinutes60.setBackground(null);

                tvFromShow.setText("FROM"); tvFromShowTime.setText(""); tvFromShowTime.setVisibility(View.GONE);
                tvToShow.setText("TO"); tvToShowTime.setText(""); tvToShowTime.setVisibility(View.GONE);

                // setting default
                toSelected = false;
                isFromTime = true;
                tvFrom.setTextColor(Color.parseColor(EVENT_COLOR));
                viewFrom.setBackgroundColor(Color.parseColor(EVENT_COLOR));
                tvTo.setTextColor(getResources().getColor(R.color.textLight));
                viewTo.setVisibility(View.GONE);
                viewFrom.setVisibility(View.VISIBLE);

                // reset
                fromDateSelected = -1;
                fromHourSelectedPosition = -1;
                fromMinSelectedPosition = -1;

                toDateSelected = -1;
                toHourSelectedPosition = -1;
                toMinSelectedPostion = -1;
                // reset end

                fromHourSelectedValue = "";
                toHourSelectedValue = "";
                selectedFromDateToShow = "";
                selectedToDateToShow = "";

                dateSelectedFrom = false;
                hourSelectedFrom = false;
                minuteSelectedFrom = false;

                dialog.dismiss();
            }
        });

        toolbar_sub_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SAVE checks that both date labels and both time labels hold text. The time
                // labels are the real gate, since the date labels are never empty.
                if ((!tvFromShow.getText().toString().trim().isEmpty()) && (!tvToShow.getText().toString().trim().isEmpty())) {
                    if ((!tvFromShowTime.getText().toString().trim().isEmpty() && (!tvToShowTime.getText().toString().trim().isEmpty()))) {
                        // Joins each date label and time label into one string, for example a "dd
                        // MMM yyyy" date followed by "10:15". The FROM and TO instants are built
                        // the same way.
                        String fromDate = tvFromShow.getText().toString().trim() + " " + tvFromShowTime.getText().toString().trim();
                        String toDate = tvToShow.getText().toString().trim() + " " + tvToShowTime.getText().toString().trim();

                        // The pattern matches the label formats written by updateDateInfo and
                        // updateMinuteslayout. kk is the 1–24 hour field. Parsing in the stored
                        // event time zone makes the millis match the event's clock rather than the
                        // device's.
                        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy kk:mm");
                        format.setTimeZone(TimeZone.getTimeZone(generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
                        long miliFrom = 0, miliTo = 0;

                        try {
                            miliFrom = format.parse(fromDate).getTime();
                            miliTo = format.parse(toDate).getTime();

                            System.out.println("Something with milli from  - " + miliFrom);
                            System.out.println("Something with milli to - " + miliTo);

                            long different = miliTo - miliFrom;

                            // Minutes between the two instants, truncated. For example, 10:15 to
                            // 11:00 gives 45 minutes; with selectedDuration "15" that is 3 slots,
                            // and with "30" it is 1, because integer division drops the remainder.
                            int numberInMin = (int) TimeUnit.MINUTES.convert(different, TimeUnit.MILLISECONDS);

                            System.out.println("Something with number slot minutes - " + numberInMin);
                            System.out.println("Something with number slot - " + numberInMin/Integer.parseInt(selectedDuration));

                            // A start after the end only shows the error message and sends
                            // nothing. Equal times pass through with a slot count of "0".
                            if (miliFrom > miliTo) {
                                ViewGroup view = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                generalHelper.showToastMessage(null, getResources().getString(R.string.close_slot_error_msg));
                            } else {
                                // Passes the FROM millis, the TO millis and the slot count as
                                // strings; the close_slot request uses the FROM millis as both the
                                // meeting date and the start time.
                                closeSingleSlotAPI(String.valueOf(miliFrom), String.valueOf(miliTo), String.valueOf(numberInMin/Integer.parseInt(selectedDuration)));
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        rowHour = dialog.findViewById(R.id.rowHour);
        rowSelectSlot = dialog.findViewById(R.id.rowSelectSlot);
        linearSelectSlot = dialog.findViewById(R.id.linearSelectSlot);
        linearFrom = dialog.findViewById(R.id.linearFrom);
        linearTo = dialog.findViewById(R.id.linearTo);
        viewFrom = dialog.findViewById(R.id.viewFrom);
        viewTo = dialog.findViewById(R.id.viewTo);
        final TextView tvClosedSlots = (TextView) dialog.findViewById(R.id.tvClosedSlots);

        recycleSelectDate = dialog.findViewById(R.id.recycleSelectDate);
        rvClosedSlotList = (RecyclerView) dialog.findViewById(R.id.rvClosedSlotList);

        // The closed-slot list uses the wrap-content layout manager. With nested scrolling off,
        // the list scrolls together with the dialog content instead of on its own.
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        rvClosedSlotList.setLayoutManager(linearLayoutManager);
        rvClosedSlotList.setNestedScrollingEnabled(false);
        // Tapping the closed-slot list runs the same full reset as tapping the background.
        rvClosedSlotList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                linearSelectSlot.setAnimation(animation);
                linearSelectSlot.setVisibility(View.GONE);

                tvMinutes0.setEnabled(false);
                tvMinutes15.setEnabled(false);
                tvMinutes30.setEnabled(false);
                tvMinutes45.setEnabled(false);
                tvMinutes60.setEnabled(false);
                tvMinutes0.setClickable(false);
                tvMinutes15.setClickable(false);
                tvMinutes30.setClickable(false);
                tvMinutes45.setClickable(false);
                tvMinutes60.setClickable(false);
                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                tvMinutes60.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                tvMinutes0.setBackground(null);
                tvMinutes15.setBackground(null);
                tvMinutes30.setBackground(null);
                tvMinutes45.setBackground(null);
                tvMinutes60.setBackground(null);

                tvFromShow.setText("FROM"); tvFromShowTime.setText(""); tvFromShowTime.setVisibility(View.GONE);
                tvToShow.setText("TO"); tvToShowTime.setText(""); tvToShowTime.setVisibility(View.GONE);

                // setting default
                toSelected = false;
                isFromTime = true;
                tvFrom.setTextColor(Color.parseColor(EVENT_COLOR));
                viewFrom.setBackgroundColor(Color.parseColor(EVENT_COLOR));
                tvTo.setTextColor(getResources().getColor(R.color.textLight));
                viewTo.setVisibility(View.GONE);
                viewFrom.setVisibility(View.VISIBLE);

                // reset
                fromDateSelected = -1;
                fromHourSelectedPosition = -1;
                fromMinSelectedPosition = -1;

                toDateSelected = -1;
                toHourSelectedPosition = -1;
                toMinSelectedPostion = -1;
                // reset end

                fromHourSelectedValue = "";
                toHourSelectedValue = "";
                selectedFromDateToShow = "";
                selectedToDateToShow = "";

                dateSelectedFrom = false;
                hourSelectedFrom = false;
                minuteSelectedFrom = false;
            }
        });

        // With 15-minute slots all five minute buttons are shown. With 30-minute slots :15 and :45
        // are hidden, so picks land on half hours. The tab methods later toggle :00 and :60 on top
        // of this.
        if (selectedDuration.equalsIgnoreCase("15")) {
            tvMinutes0.setVisibility(View.VISIBLE);
            tvMinutes15.setVisibility(View.VISIBLE);
            tvMinutes30.setVisibility(View.VISIBLE);
            tvMinutes45.setVisibility(View.VISIBLE);
            tvMinutes60.setVisibility(View.VISIBLE);
        } else {
            tvMinutes0.setVisibility(View.VISIBLE);
            tvMinutes15.setVisibility(View.GONE);
            tvMinutes30.setVisibility(View.VISIBLE);
            tvMinutes45.setVisibility(View.GONE);
            tvMinutes60.setVisibility(View.VISIBLE);
        }

        tvSelectSlots = dialog.findViewById(R.id.tvSelectSlots);
        tvFromShow = dialog.findViewById(R.id.tvFromShow);
        tvToShow = dialog.findViewById(R.id.tvToShow);
        tvFrom = dialog.findViewById(R.id.tvFrom);
        tvTo = dialog.findViewById(R.id.tvTo);
        tvHours = dialog.findViewById(R.id.tvHours);
        tvMinutes = dialog.findViewById(R.id.tvMinutes);
        tvClosedSlotsDialog = dialog.findViewById(R.id.tvClosedSlots);
        tvToShowTime = dialog.findViewById(R.id.tvToShowTime);
        // The progress spinner is tinted with the event color; getCloseSlotList shows it while a
        // page loads and hides it in both callbacks.
        final ProgressBar pBar = dialog.findViewById(R.id.progressBar);
        pBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
        tvFromShowTime = dialog.findViewById(R.id.tvFromShowTime);

        tvSelectSlots.setTypeface(typefaceRegular);
        tvFromShow.setTypeface(typefaceRegular);
        tvToShow.setTypeface(typefaceRegular);
        tvFrom.setTypeface(typefaceRegular);
        tvTo.setTypeface(typefaceRegular);
        tvHours.setTypeface(typefaceRegular);
        tvMinutes.setTypeface(typefaceRegular);
        tvFromShowTime.setTypeface(typefaceRegular);
        tvMinutes0.setTypeface(typefaceRegular);
        tvMinutes15.setTypeface(typefaceRegular);
        tvMinutes30.setTypeface(typefaceRegular);
        tvMinutes45.setTypeface(typefaceRegular);
        tvMinutes60.setTypeface(typefaceRegular);
        // Minute buttons start disabled and greyed. Only an hour click (or a tab rebuild) enables
        // them, so a minute cannot be picked before an hour.
        tvMinutes0.setEnabled(false);
        tvMinutes15.setEnabled(false);
        tvMinutes30.setEnabled(false);
        tvMinutes45.setEnabled(false);
        tvMinutes60.setEnabled(false);
        tvMinutes0.setClickable(false);
        tvMinutes15.setClickable(false);
        tvMinutes30.setClickable(false);
        tvMinutes45.setClickable(false);
        tvMinutes60.setClickable(false);
        tvMinutes0.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLight));
        tvMinutes15.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLight));
        tvMinutes30.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLight));
        tvMinutes45.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLight));
        tvMinutes60.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLight));
        tvClosedSlotsDialog.setTypeface(typefaceRegular);
        tvToShowTime.setTypeface(typefaceRegular);

        // One watcher serves all four labels. onTextChanged re-reads both date labels on every
        // change, so it does not matter which label fired.
        tvFromShow.addTextChangedListener(this);
        tvToShow.addTextChangedListener(this);
        tvFromShowTime.addTextChangedListener(this);
        tvToShowTime.addTextChangedListener(this);

        tvFrom.setTextColor(Color.parseColor(EVENT_COLOR));
        viewFrom.setBackgroundColor(Color.parseColor(EVENT_COLOR));

        // Dates set up
        LinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycleSelectDate.setLayoutManager(mLayoutManager);

        // Timing set up
        closeSlotsList = new ArrayList<>();
        last_page = false;
        loading = false;
        pagenumber = 0;
        closeSlotListAdapter = null;

        // Fills the date strip in FROM mode. It stays empty if user_meeting has not yet supplied
        // the event window.
        updateDateLayoutPosition("FROM");
        getCloseSlotList(pagenumber, rvClosedSlotList, tvClosedSlots, pBar);

        // Scrolling to the last closed slot asks for the next page until the last page has come;
        // loading stops a second request while one is on its way.
        rvClosedSlotList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!last_page && !loading && linearLayoutManager.getItemCount() <= (linearLayoutManager.findLastVisibleItemPosition() + 1)) {
                    getCloseSlotList(pagenumber, rvClosedSlotList, tvClosedSlots, pBar);
                }
            }
        });

        // Builds the first hour row from hourListArray. Each TextView's id equals its index, and
        // the click listeners find the clicked view by comparing ids, so ids must stay equal to
        // positions.
        textViewsHours = new TextView[hourListArray.size()];

        rowHour.removeAllViews();
        for (int i = 0; i < hourListArray.size(); i++) {
            textViewsHours[i] = new TextView(getApplicationContext());
            textViewsHours[i].setGravity(Gravity.CENTER);
            // 36dp square cells with a 20dp right margin, converted to pixels with
            // convertDipToPixels.
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(convertDipToPixels(getApplicationContext(), 36), convertDipToPixels(getApplicationContext(), 36));
            layoutParams.setMargins(convertDipToPixels(getApplicationContext(), 0), 0, convertDipToPixels(getApplicationContext(), 20), 0);
            textViewsHours[i].setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimary));
            textViewsHours[i].setTextSize(16);
            textViewsHours[i].setId(i);
            textViewsHours[i].setText(hourListArray.get(i));
            textViewsHours[i].setLayoutParams(layoutParams);

            // Hours start disabled and grey. updateDateInfo rebuilds the row with enabled hours
            // once a date is picked.
            textViewsHours[i].setEnabled(false);
            textViewsHours[i].setClickable(false);
            textViewsHours[i].setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLight));
            textViewsHours[i].setBackground(null);

            // A FROM hour click stores the position and the label value, sets hourSelectedFrom and
            // enables the minute buttons. It clears both time labels because they depend on the
            // hour, draws the clicked hour as a filled event-color circle and clears the highlight
            // from every other hour.
            textViewsHours[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int index = 0; index < hourListArray.size(); index++) {
                        if (textViewsHours[index].getId() == v.getId()) {
                            // add to from
                            fromHourSelectedPosition = index;
                            fromHourSelectedValue = textViewsHours[index].getText().toString();

                            // access minutes
                            tvMinutes0.setEnabled(true);
                            tvMinutes15.setEnabled(true);
                            tvMinutes30.setEnabled(true);
                            tvMinutes45.setEnabled(true);
                            tvMinutes60.setEnabled(true);
                            tvMinutes0.setClickable(true);
                            tvMinutes15.setClickable(true);
                            tvMinutes30.setClickable(true);
                            tvMinutes45.setClickable(true);
                            tvMinutes60.setClickable(true);

                            hourSelectedFrom = true;
                            tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            tvMinutes60.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            // enamble minutes end

                            // reset data if changes
                            tvFromShowTime.setText("");
                            tvToShowTime.setText("");

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                textViewsHours[index].setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                                textViewsHours[index].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                                textViewsHours[index].getBackground().setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                textViewsHours[index].setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                                textViewsHours[index].setBackground(null);
                            }
                        }
                    }
                }
            });

            // A freshly created view has no parent. The check only matters if a view were
            // re-added, and it avoids the crash from adding a view that already has a parent.
            if (textViewsHours[i].getParent() != null) {
                ((ViewGroup) textViewsHours[i].getParent()).removeView(textViewsHours[i]);
            }

            rowHour.addView(textViewsHours[i]);
        }

        // The FROM tab clears the row and rebuilds it in FROM mode with any stored FROM hour and
        // minute restored.
        linearFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rowHour.removeAllViews();
                updateFromTab();
            }
        });

        // The TO tab starts locked. updateMinuteslayout unlocks it after the first minute pick,
        // and animateBottomSheet locks it again.
        linearTo.setEnabled(false);
        linearTo.setClickable(false);
        linearTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSelected = true;
                updateToTab();
            }
        });

        // Each minute button passes its constant plus the current from and to hour positions as
        // text. updateMinuteslayout decides from isFromTime which side the pick belongs to.
        tvMinutes0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMinuteslayout(MINS0, String.valueOf(fromHourSelectedPosition), String.valueOf(toHourSelectedPosition));
            }
        });

        tvMinutes15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMinuteslayout(MINS15, String.valueOf(fromHourSelectedPosition), String.valueOf(toHourSelectedPosition));
            }
        });

        tvMinutes30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMinuteslayout(MIN30, String.valueOf(fromHourSelectedPosition), String.valueOf(toHourSelectedPosition));
            }
        });

        tvMinutes45.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMinuteslayout(MIN45, String.valueOf(fromHourSelectedPosition), String.valueOf(toHourSelectedPosition));
            }
        });

        tvMinutes60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMinuteslayout(MIN60, String.valueOf(fromHourSelectedPosition), String.valueOf(toHourSelectedPosition));
            }
        });

        // The select-slot row opens the picker sheet.
        rowSelectSlot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateBottomSheet();
            }
        });
    }

    /**
     * Slides the picker up, locks the TO tab, disables and greys every minute button, then
     * rebuilds the FROM row. updateFromTab restores highlights from the stored positions, so a
     * reopened sheet shows earlier FROM picks unless a reset block has cleared them.
     */
    public void animateBottomSheet() {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        linearSelectSlot.setAnimation(animation);
        linearSelectSlot.setVisibility(View.VISIBLE);

        linearTo.setEnabled(false);
        linearTo.setClickable(false);

        tvMinutes0.setEnabled(false);
        tvMinutes15.setEnabled(false);
        tvMinutes30.setEnabled(false);
        tvMinutes45.setEnabled(false);
        tvMinutes60.setEnabled(false);
        tvMinutes0.setClickable(false);
        tvMinutes15.setClickable(false);
        tvMinutes30.setClickable(false);
        tvMinutes45.setClickable(false);
        tvMinutes60.setClickable(false);
        tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
        tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
        tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
        tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
        tvMinutes60.setTextColor(getResources().getColor(R.color.textLight));
        tvMinutes0.setBackground(null);
        tvMinutes15.setBackground(null);
        tvMinutes30.setBackground(null);
        tvMinutes45.setBackground(null);
        tvMinutes60.setBackground(null);

        rowHour.removeAllViews();
        updateFromTab();
    }

    /**
     * First repaints the five minute buttons so only the picked one is a filled circle. Then it
     * writes the time to the active side, re-applies the window greying for that hour, unlocks the
     * TO tab and, on the first pass, switches to TO. For example, FROM hour "10" with MIN45 shows
     * "10:45", and TO hour "13" with MIN60 shows "14:00".
     */
    public void updateMinuteslayout(int selectedPostion, String fromHour, String toHour) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (selectedPostion == MINS0) {
                tvMinutes0.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                tvMinutes0.getBackground().setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);

                tvMinutes15.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                tvMinutes15.setBackground(null);

                tvMinutes30.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                tvMinutes30.setBackground(null);

                tvMinutes45.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                tvMinutes45.setBackground(null);

                tvMinutes60.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                tvMinutes60.setBackground(null);
            } else if (selectedPostion == MINS15) {
                tvMinutes0.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                tvMinutes0.setBackground(null);

                tvMinutes15.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                tvMinutes15.getBackground().setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);

                tvMinutes30.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                tvMinutes30.setBackground(null);

                tvMinutes45.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                tvMinutes45.setBackground(null);

                tvMinutes60.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                tvMinutes60.setBackground(null);
            } else if (selectedPostion == MIN30) {
                tvMinutes0.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                tvMinutes0.setBackground(null);

                tvMinutes15.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                tvMinutes15.setBackground(null);

                tvMinutes30.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                tvMinutes30.getBackground().setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);

                tvMinutes45.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                tvMinutes45.setBackground(null);

                tvMinutes60.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                tvMinutes60.setBackground(null);
            } else if (selectedPostion == MIN45) {
                tvMinutes0.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                tvMinutes0.setBackground(null);

                tvMinutes15.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                tvMinutes15.setBackground(null);

                tvMinutes30.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                tvMinutes30.setBackground(null);

                tvMinutes45.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                tvMinutes45.getBackground().setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);

                tvMinutes60.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                tvMinutes60.setBackground(null);
            } else if (selectedPostion == MIN60) {
                tvMinutes0.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                tvMinutes0.setBackground(null);

                tvMinutes15.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                tvMinutes15.setBackground(null);

                tvMinutes30.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                tvMinutes30.setBackground(null);

                tvMinutes45.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                tvMinutes45.setBackground(null);

                tvMinutes60.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                tvMinutes60.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                tvMinutes60.getBackground().setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
            }
        }

        // Set for picks on either side; updateToTab's gate reads it.
        minuteSelectedFrom = true;

        // Shows the chosen FROM date only if one was picked. Otherwise the label keeps its
        // placeholder and SAVE's parse fails.
        if (isFromTime) {
            fromMinSelectedPosition = selectedPostion;
            if (!selectedFromDateToShow.isEmpty()) {
                tvFromShow.setText(selectedFromDateToShow);
            }

            // :00 is spelled out because appending the value 0 would produce "10:0".
            if (fromMinSelectedPosition == MINS0) {
                tvFromShowTime.setText(fromHourSelectedValue + ":00");
            } else {
                tvFromShowTime.setText(fromHourSelectedValue + ":" + fromMinSelectedPosition);
            }

            tvFromShowTime.setVisibility(View.VISIBLE);
            // Re-greys minutes that fall outside the event window for the chosen FROM hour. A null
            // hour view means only the minute buttons are touched.
            cancelMinSlotsFrom(String.valueOf(fromHourSelectedValue), "FROM", null);
        } else {
            toMinSelectedPostion = selectedPostion;

            if (!selectedToDateToShow.isEmpty()) {
                tvToShow.setText(selectedToDateToShow);
            }

            if (toMinSelectedPostion == MINS0) {
                tvToShowTime.setText(toHourSelectedValue + ":00");
            } else if (toMinSelectedPostion == MIN60) {
                if (!toHourSelectedValue.equalsIgnoreCase("")) {
                    int hour = Integer.parseInt(toHourSelectedValue)+1;
                    tvToShowTime.setText(hour + ":00");
                }
            } else {
                tvToShowTime.setText(toHourSelectedValue + ":" + toMinSelectedPostion);
            }

            tvToShowTime.setVisibility(View.VISIBLE);
            cancelMinSlotsFrom(String.valueOf(toHourSelectedValue), "TO", null);
        }

        // Any minute pick unlocks the TO tab.
        linearTo.setEnabled(true);
        linearTo.setClickable(true);

        // The first FROM minute pick jumps straight to the TO tab. updateToTab sets toSelected
        // before it replays a TO minute through this method, so the guard stops the two methods
        // from calling each other again.
        if (!toSelected) {
            updateToTab();
        }
    }

    /**
     * Switches to the TO tab only when a FROM date, hour and minute are all picked; otherwise the
     * FROM tab stays. On TO, :60 is shown and :00 hidden, because an end on the hour is shown as
     * the previous hour plus :60. The row is rebuilt with the stored TO hour highlighted.
     */
    public void updateToTab() {
        if (dateSelectedFrom && hourSelectedFrom && minuteSelectedFrom) {
            toSelected = true;
            isFromTime = false;
            tvTo.setTextColor(Color.parseColor(EVENT_COLOR));
            viewTo.setBackgroundColor(Color.parseColor(EVENT_COLOR));
            tvFrom.setTextColor(getResources().getColor(R.color.textLight));
            viewFrom.setVisibility(View.GONE);
            viewTo.setVisibility(View.VISIBLE);
            tvMinutes60.setVisibility(View.VISIBLE);
            tvMinutes0.setVisibility(View.GONE);

            // Each pass resets the minute buttons and re-runs cancelMinSlotsFrom with the stored
            // TO hour, passing this row's view so it can be greyed. The highlight branch after it
            // then repaints that view's text on JELLY_BEAN and later.
            textViewsHours = new TextView[hourListArray.size()];

            rowHour.removeAllViews();
            for (int i = 0; i < hourListArray.size(); i++) {
                textViewsHours[i] = new TextView(getApplicationContext());
                textViewsHours[i].setGravity(Gravity.CENTER);
                TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(convertDipToPixels(getApplicationContext(), 36), convertDipToPixels(getApplicationContext(), 36));
                layoutParams.setMargins(convertDipToPixels(getApplicationContext(), 0), 0, convertDipToPixels(getApplicationContext(), 20), 0);
                textViewsHours[i].setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLight1));
                textViewsHours[i].setTextSize(16);
                textViewsHours[i].setId(i);
                textViewsHours[i].setText(hourListArray.get(i));
                textViewsHours[i].setLayoutParams(layoutParams);

                textViewsHours[i].setEnabled(false);
                textViewsHours[i].setClickable(false);

                // reset
                tvMinutes0.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLight));
                tvMinutes15.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLight));
                tvMinutes30.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLight));
                tvMinutes45.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLight));
                tvMinutes60.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLight));

                tvMinutes0.setEnabled(false);
                tvMinutes15.setEnabled(false);
                tvMinutes30.setEnabled(false);
                tvMinutes45.setEnabled(false);
                tvMinutes60.setEnabled(false);

                tvMinutes0.setClickable(false);
                tvMinutes15.setClickable(false);
                tvMinutes30.setClickable(false);
                tvMinutes45.setClickable(false);
                tvMinutes60.setClickable(false);

                tvMinutes0.setBackground(null);
                tvMinutes15.setBackground(null);
                tvMinutes30.setBackground(null);
                tvMinutes45.setBackground(null);
                tvMinutes60.setBackground(null);

                cancelMinSlotsFrom(toHourSelectedValue, "TO", textViewsHours[i]);

                // Restores the filled circle on the previously chosen TO hour and refreshes its
                // stored value from the row text.
                if (toHourSelectedPosition == i) {
                    // store selected "to" hour
                    toHourSelectedValue = textViewsHours[i].getText().toString();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        textViewsHours[i].setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                        textViewsHours[i].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                        textViewsHours[i].getBackground().setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        textViewsHours[i].setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                        textViewsHours[i].setBackground(null);
                    }
                }

                // Replays the stored TO minute so its highlight and label come back. toSelected is
                // already true, so this does not call updateToTab again.
                if (toMinSelectedPostion != -1) {
                    updateMinuteslayout(toMinSelectedPostion, String.valueOf(fromHourSelectedPosition), String.valueOf(toHourSelectedPosition));
                }

                // finalI captures the loop index for the listener. The clicked view's id equals
                // its index, so finalI and the matching index refer to the same hour.
                int finalI = i;
                textViewsHours[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int index = 0; index < hourListArray.size(); index++) {
                            if (textViewsHours[index].getId() == v.getId()) {
                                // store selected "to" hour
                                toHourSelectedPosition = index;
                                toHourSelectedValue = textViewsHours[index].getText().toString();

                                // reset data if changes
                                tvToShowTime.setText("");

                                // access minutes
                                tvMinutes0.setEnabled(true);
                                tvMinutes15.setEnabled(true);
                                tvMinutes30.setEnabled(true);
                                tvMinutes45.setEnabled(true);
                                tvMinutes60.setEnabled(true);
                                tvMinutes0.setClickable(true);
                                tvMinutes15.setClickable(true);
                                tvMinutes30.setClickable(true);
                                tvMinutes45.setClickable(true);
                                tvMinutes60.setClickable(true);
                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes60.setTextColor(getResources().getColor(R.color.textPrimaryDark));

                                tvMinutes0.setBackground(null);
                                tvMinutes15.setBackground(null);
                                tvMinutes30.setBackground(null);
                                tvMinutes45.setBackground(null);
                                tvMinutes60.setBackground(null);
                                // enamble minutes end

                                cancelMinSlotsFrom(textViewsHours[finalI].getText().toString().trim(), "TO", textViewsHours[finalI]);

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    textViewsHours[index].setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                                    textViewsHours[index].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                                    textViewsHours[index].getBackground().setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
                                }
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    if (textViewsHours[index].getCurrentTextColor() != getResources().getColor(R.color.textLight1)) { // leave greyed-out hours unchanged
                                        textViewsHours[index].setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                                        textViewsHours[index].setBackground(null);
                                    }
                                }
                            }
                        }
                    }
                });

                if (textViewsHours[i].getParent() != null) {
                    ((ViewGroup) textViewsHours[i].getParent()).removeView(textViewsHours[i]);
                }

                rowHour.addView(textViewsHours[i]);
            }
        }

        // Always reloads the date strip in TO mode, even when the gate above did not switch tabs.
        updateDateLayoutPosition("TO");
    }

    /**
     * Mirror of updateToTab for the FROM side: :00 shown and :60 hidden, the date strip reloaded
     * as FROM, and the row rebuilt with the stored FROM hour highlighted. Unlike the TO side, it
     * needs no gate and enables the minute buttons right away.
     */
    public void updateFromTab() {
        isFromTime = true;
        tvFrom.setTextColor(Color.parseColor(EVENT_COLOR));
        viewFrom.setBackgroundColor(Color.parseColor(EVENT_COLOR));

        tvTo.setTextColor(getResources().getColor(R.color.textLight));
        viewTo.setVisibility(View.GONE);
        viewFrom.setVisibility(View.VISIBLE);

        tvMinutes60.setVisibility(View.GONE);
        tvMinutes0.setVisibility(View.VISIBLE);

        updateDateLayoutPosition("FROM");

        textViewsHours = new TextView[hourListArray.size()];

        rowHour.removeAllViews();
        for (int i = 0; i < hourListArray.size(); i++) {
            textViewsHours[i] = new TextView(getApplicationContext());
            textViewsHours[i].setGravity(Gravity.CENTER);
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(convertDipToPixels(getApplicationContext(), 36), convertDipToPixels(getApplicationContext(), 36));
            layoutParams.setMargins(convertDipToPixels(getApplicationContext(), 0), 0, convertDipToPixels(getApplicationContext(), 20), 0);
            textViewsHours[i].setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLight1));
            textViewsHours[i].setTextSize(16);
            textViewsHours[i].setId(i);
            textViewsHours[i].setText(hourListArray.get(i));
            textViewsHours[i].setLayoutParams(layoutParams);

            textViewsHours[i].setEnabled(false);
            textViewsHours[i].setClickable(false);

            if (fromHourSelectedPosition == i) {
                // add to from
                fromHourSelectedValue = textViewsHours[i].getText().toString();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    textViewsHours[i].setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    textViewsHours[i].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                    textViewsHours[i].getBackground().setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    textViewsHours[i].setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                    textViewsHours[i].setBackground(null);
                }
            }

            tvMinutes0.setEnabled(true);
            tvMinutes15.setEnabled(true);
            tvMinutes30.setEnabled(true);
            tvMinutes45.setEnabled(true);
            tvMinutes60.setEnabled(true);
            tvMinutes0.setClickable(true);
            tvMinutes15.setClickable(true);
            tvMinutes30.setClickable(true);
            tvMinutes45.setClickable(true);
            tvMinutes60.setClickable(true);

            // Re-applies window greying for the stored FROM hour on each row view.
            cancelMinSlotsFrom(fromHourSelectedValue, "FROM", textViewsHours[i]);

            // Replays a stored FROM minute. If toSelected is false, updateMinuteslayout then calls
            // updateToTab, so a restored FROM pick can move straight on to the TO tab. With no
            // FROM minute, toSelected is cleared so the next pick jumps to TO.
            if (fromMinSelectedPosition != -1) {
                updateMinuteslayout(fromMinSelectedPosition, String.valueOf(fromHourSelectedPosition), String.valueOf(toHourSelectedPosition));
            } else {
                toSelected = false;
            }

            int finalI = i;
            textViewsHours[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int index = 0; index < hourListArray.size(); index++) {
                        if (textViewsHours[index].getId() == v.getId()) {
                            // add to from
                            fromHourSelectedPosition = index;
                            fromHourSelectedValue = textViewsHours[index].getText().toString();

                            // Unlike the TO listener, this one marks hourSelectedFrom, which
                            // updateToTab's gate needs.
                            hourSelectedFrom = true;

                            // reset data if changes
                            tvFromShowTime.setText("");

                            // access minutes
                            tvMinutes0.setEnabled(true);
                            tvMinutes15.setEnabled(true);
                            tvMinutes30.setEnabled(true);
                            tvMinutes45.setEnabled(true);
                            tvMinutes60.setEnabled(true);
                            tvMinutes0.setClickable(true);
                            tvMinutes15.setClickable(true);
                            tvMinutes30.setClickable(true);
                            tvMinutes45.setClickable(true);
                            tvMinutes60.setClickable(true);
                            tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            tvMinutes60.setTextColor(getResources().getColor(R.color.textPrimaryDark));

                            tvMinutes0.setBackground(null);
                            tvMinutes15.setBackground(null);
                            tvMinutes30.setBackground(null);
                            tvMinutes45.setBackground(null);
                            tvMinutes60.setBackground(null);
                            // enamble minutes end

                            cancelMinSlotsFrom(textViewsHours[finalI].getText().toString().trim(), "FROM", textViewsHours[finalI]);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                textViewsHours[index].setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                                textViewsHours[index].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                                textViewsHours[index].getBackground().setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                if (textViewsHours[index].getCurrentTextColor() != getResources().getColor(R.color.textLight1)) { // leave greyed-out hours unchanged
                                    textViewsHours[index].setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                                    textViewsHours[index].setBackground(null);
                                }
                            }
                        }
                    }
                }
            });

            if (textViewsHours[i].getParent() != null) {
                ((ViewGroup) textViewsHours[i].getParent()).removeView(textViewsHours[i]);
            }

            rowHour.addView(textViewsHours[i]);
        }
    }

    /**
     * Rebuilds the date strip from the event window and hands the mode ("FROM" or "TO") plus both
     * selected positions to a new adapter. It does nothing until both window millis are known.
     */
    public void updateDateLayoutPosition(String cameFrom) {
        arraydate.clear();
        if ((!startDateMilli.isEmpty()) && (!endDataMilli.isEmpty())) {
            List<java.util.Date> dateList = new ArrayList<>();

            // A null result from getBetweenDates leaves the empty list, so no dates are shown.
            if (generalHelper.getBetweenDates(startDateMilli, endDataMilli) != null) {
                dateList = generalHelper.getBetweenDates(startDateMilli, endDataMilli);
            }

            List<Date> arrayList = new ArrayList<>();
            for (int i = 0; i < dateList.size(); i++) {
                // Keeps only dates later than the current time in the event time zone, or on the
                // same formatted day as today, so past days never appear.
                if (dateList.get(i).getTime() > generalHelper.getCurrentTimeInTimeZone() || (generalHelper.getSimpleDateFormat(dateList.get(i)).equalsIgnoreCase(generalHelper.getSimpleDateFormat(new Date())))) {
                    ScheduleDate scheduleDate = new ScheduleDate();

                    // Cut-offs matching the 8..21 hour range: 21:00 on the first day and 08:00 on
                    // the last. For example, an event starting at 21:30 loses its first day
                    // because no pickable hour is left, and one ending at 07:45 loses its last
                    // day.
                    String startDateAfter9 = generalHelper.getDateFormatFromMillis(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)) + " " + "21:00:00";
                    String startDateOrignal = generalHelper.getDateFormatFromMillisWithTime(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));

                    System.out.println("Something with startDateAfter9 - " + startDateAfter9 + " startDateOrignal - " + startDateOrignal);

                    // Both sides of each comparison use this same formatter, so the comparison
                    // holds whatever zone it parses in. A parse failure leaves both values 0, and
                    // the strict less-than then drops that first or last day.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy kk:mm:ss");
                    long startDateAfter9Long = 0;
                    long startDateOrignalLong = 0;

                    try {
                        startDateAfter9Long = simpleDateFormat.parse((startDateAfter9)).getTime();
                        startDateOrignalLong = simpleDateFormat.parse((startDateOrignal)).getTime();

                        System.out.println("Something with startDateAfter9Long - " + startDateAfter9Long + " startDateOrignalLong - " + startDateOrignalLong);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    String endDateAfter9 = generalHelper.getDateFormatFromMillis(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)) + " " + "08:00:00";
                    String endDateOrignal = generalHelper.getDateFormatFromMillisWithTime(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));

                    System.out.println("Something with endDateAfter9 - " + endDateAfter9 + " endDateOrignal  - " + endDateOrignal);

                    long endDateAfter9Long = 0;
                    long endDateOrignalLong = 0;

                    try {
                        endDateAfter9Long = simpleDateFormat.parse((endDateAfter9)).getTime();
                        endDateOrignalLong = simpleDateFormat.parse((endDateOrignal)).getTime();

                        System.out.println("Something with endDateAfter9Long - " + endDateAfter9Long + " endDateOrignalLong - " + endDateOrignalLong);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The event's first and last days are added only when their cut-off check
                    // passes; every day in between is always added. Each entry starts with
                    // dateSelected "NO".
                    if (dateList.get(i).equals(new Date(generalHelper.getSimpleDateFormat(new Date(Long.parseLong(startDateMilli)))))) {
                        if (startDateOrignalLong < startDateAfter9Long) {
                            scheduleDate = new ScheduleDate();
                            arrayList.add(dateList.get(i));
                            scheduleDate.setDateMeeting(dateList.get(i));
                            scheduleDate.setDateSelected("NO");
                            arraydate.add(scheduleDate);
                        }
                    } else if (dateList.get(i).equals(new Date(generalHelper.getSimpleDateFormat(new Date(Long.parseLong(endDataMilli)))))) {
                        if (endDateAfter9Long < endDateOrignalLong) {
                            scheduleDate = new ScheduleDate();
                            arrayList.add(dateList.get(i));
                            scheduleDate.setDateMeeting(dateList.get(i));
                            scheduleDate.setDateSelected("NO");
                            arraydate.add(scheduleDate);
                        }
                    } else {
                        scheduleDate = new ScheduleDate();
                        arrayList.add(dateList.get(i));
                        scheduleDate.setDateMeeting(dateList.get(i));
                        scheduleDate.setDateSelected("NO");
                        arraydate.add(scheduleDate);
                    }
                }
            }

            // pad the list with following days up to 7 dates
            if ((arraydate.size() > 0) && (arraydate.size() < 7)) {
                // For example, 3 real dates give 4 more, each one day after the previous.
                // arrayList keeps only the real event dates, so the adapter receives both the
                // padded strip and the real dates.
                int remainingDate = 7 - arraydate.size();
                long startDateLong = arraydate.get(arraydate.size()-1).getDateMeeting().getTime();
                for (int i = 0; i < remainingDate; i++) {
                    // 86,400,000 ms per day fits in an int and is added to the long.
                    startDateLong += 1000 * 60 * 60 * 24;
                    ScheduleDate scheduleDate = new ScheduleDate();
                    scheduleDate.setDateMeeting(new Date(startDateLong));
                    scheduleDate.setDateSelected("NO");
                    arraydate.add(scheduleDate);
                }
            }

            // With no dates at all, the previous adapter stays on the strip.
            if (arraydate.size() > 0) {
                MeetingSelectDateAdapter meetingSelectDateAdapter = new MeetingSelectDateAdapter(getApplicationContext(), arraydate, fromDateSelected, toDateSelected, cameFrom, arrayList);
                recycleSelectDate.setAdapter(meetingSelectDateAdapter);
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * s is whichever label just changed. Empty text, such as a time cleared by an hour click,
     * disables SAVE. Otherwise SAVE unlocks only when neither date label still shows its
     * placeholder; the times are not checked here, which is why the SAVE handler checks them
     * again.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().length() == 0) {
            toolbar_sub_title.setEnabled(false);
            toolbar_sub_title.setTextColor(Color.parseColor("#F9F9F9"));
        } else {
            if (tvFromShow.getText().toString().equalsIgnoreCase("FROM") || tvToShow.getText().toString().equalsIgnoreCase("To")) {
                toolbar_sub_title.setEnabled(false);
                toolbar_sub_title.setTextColor(Color.parseColor("#F9F9F9"));
            } else {
                toolbar_sub_title.setEnabled(true);
                toolbar_sub_title.setTextColor(Color.parseColor("#ffffff"));
            }

        }
    }

    /**
     * convert dp to pixels
     *
     * @param context context
     * @param dp      dp
     * @return int Pixels
     */
    private int convertDipToPixels(Context context, float dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating. For example, 20dp at
        // density 1.33 gives 26.6 + 0.5 = 27.1, so 27 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }


    /**
     * Loads the user's meeting settings and the event window. It does nothing without a
     * connection, in which case spinnerClick stays false.
     */
    private void userMeetingAPI() {
        if(InternetReachability.hasConnection(SlotSettingsActivity.this)) {

            LoaderDialog loaderDialog = new LoaderDialog(SlotSettingsActivity.this, false);
            loaderDialog.setCancelable(false);

            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            // The request targets the logged-in user's stored id.
            bodyParameterClass.target = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID);

            allApiCalls.mainResonseApiCall(SlotSettingsActivity.this, "user_meeting", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    if (response != null) {
                        if (response.getStatus() == 200) {
                            if (response.getData() != null) {
                                // Millis and day strings are stored only when present. The day
                                // strings use the stored time zone, matching what updateDateInfo
                                // compares them with.
                                if (response.getData().getStart_time_milli() != null) {
                                    startDateMilli = response.getData().getStart_time_milli();
                                    startDateDay = generalHelper.getDateFormatFromMillisForDay(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                                }

                                if (response.getData().getEnd_time_milli() != null) {
                                    endDataMilli = response.getData().getEnd_time_milli();
                                    endDateDay = generalHelper.getDateFormatFromMillisForDay(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                                }

                                // YES turns the switch on and hides the slot settings. A missing
                                // busy value turns the switch off without changing the container.
                                if (response.getData().getBusy() != null) {
                                    if (response.getData().getBusy().equalsIgnoreCase("YES")) {
                                        switchSlot.setChecked(true);
                                        linearSlotContainer.setVisibility(View.GONE);
                                    } else {
                                        linearSlotContainer.setVisibility(View.VISIBLE);
                                        switchSlot.setChecked(false);
                                    }
                                } else {
                                    switchSlot.setChecked(false);
                                }

                                if (response.getData().getMeetingSettings() != null) {
                                    // Only the first entry of the slotDuration list is used. It
                                    // becomes both the label and selectedDuration, so the dialog
                                    // follows the server value.
                                    if (response.getData().getMeetingSettings().getSlotDuration() != null) {
                                        if (!response.getData().getMeetingSettings().getSlotDuration().isEmpty()) {
                                            tvSlotDurationMin.setText(response.getData().getMeetingSettings().getSlotDuration().get(0) + " minutes");
                                            selectedDuration = String.valueOf(response.getData().getMeetingSettings().getSlotDuration().get(0));
                                        }
                                    }
                                }
                            }
                        } else {
                            ViewGroup view = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(null, response.getMessage());
                        }
                    }

                    if (loaderDialog.isShowing()) {
                        loaderDialog.dismiss();
                    }

                    // Runs for any response, including a non-200 status, so the spinner starts
                    // reacting once the server has answered.
                    spinnerClick = true;
                }

                @Override
                public void onError(String error) {
                    if (loaderDialog.isShowing()) {
                        loaderDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Posts either busy or slotDuration, with the other sent as an empty string.
     */
    private void meetingSettingAPI(String busy, String duration) {
        if(InternetReachability.hasConnection(SlotSettingsActivity.this)) {

            LoaderDialog loaderDialog = new LoaderDialog(SlotSettingsActivity.this, false);
            loaderDialog.setCancelable(false);

            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.busy = busy;
            bodyParameterClass.slotDuration = duration;

            allApiCalls.mainResonseApiCall(SlotSettingsActivity.this, "meeting_settings", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    if (response != null) {
                        if (response.getStatus() == 200) {
                            ViewGroup view = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(view, response.getMessage());

                            // Any successful call whose busy is not YES shows the container,
                            // including duration-only calls where busy is "".
                            if (busy.equalsIgnoreCase("YES")) {
                                linearSlotContainer.setVisibility(View.GONE);
                            } else {
                                linearSlotContainer.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ViewGroup view = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(view, response.getMessage());
                        }
                    }

                    if (loaderDialog.isShowing()) {
                        loaderDialog.dismiss();
                    }
                }

                @Override
                public void onError(String error) {
                    if (loaderDialog.isShowing()) {
                        loaderDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Loads one page of closed slots into closeSlotsList and keeps the header and list visibility
     * in step with the result. loading holds while the request is on its way; it and the progress
     * bar are cleared in both callbacks.
     */
    private void getCloseSlotList(int page, RecyclerView rvClosedSlotList, final TextView tvClosedSlots, final ProgressBar progressBar) {
        if (InternetReachability.hasConnection(SlotSettingsActivity.this)) {
            progressBar.setVisibility(View.VISIBLE);
            loading = true;

            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.current_page = String.valueOf(page);
            bodyParameterClass.isPaginate = "1";

            allApiCalls.mainResonseApiCall(SlotSettingsActivity.this, "close_slot_list", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    rvClosedSlotList.setVisibility(View.VISIBLE);

                    // Page 0 starts a fresh list; later pages append.
                    if (page == 0) {
                        if (closeSlotsList != null) {
                            closeSlotsList.clear();
                        }
                    }

                    // Drops the adapter's loading footer before new rows are added.
                    if (closeSlotListAdapter != null) {
                        if (closeSlotListAdapter.isLoadingAdded) {
                            closeSlotListAdapter.removeLoadingFooter();
                        }
                    }

                    if (response != null) {
                        if (response.getStatus() == 200) {
                            if (response.getData() != null) {
                                Data data = response.getData();
                                if (data != null) {
                                    if (data.getList() != null) {
                                        if (data.getList().size() > 0) {
                                            closeSlotsList.addAll(data.getList());
                                            // Creates the adapter on first data and only notifies
                                            // it after that. A response with no rows leaves the
                                            // adapter as it was.
                                            if (closeSlotListAdapter == null) {
                                                closeSlotListAdapter = new CloseSlotListAdapter(SlotSettingsActivity.this, SlotSettingsActivity.this, closeSlotsList, "");
                                                rvClosedSlotList.setAdapter(closeSlotListAdapter);
                                                loading = false;
                                            } else {
                                                closeSlotListAdapter.notifyDataSetChanged();
                                                loading = false;
                                            }
                                        }
                                    }

                                    // totalPages restarts at page 0 and is replaced when the
                                    // server sends a count. With totalPages 3 and pagenumber 0,
                                    // pagenumber becomes 1 and last_page stays false; when
                                    // pagenumber reaches 2 (= 3 − 1), last_page becomes true. A
                                    // count of 0 marks the last page at once.
                                    if (page == 0) {
                                        totalPages = 0;
                                    }
                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else if ((totalPages - 1) == pagenumber) {
                                        last_page = true;
                                    } else {
                                        pagenumber++;
                                        last_page = false;
                                    }
                                }
                            }
                        } else {
                            // Non-200 statuses go to the helper's shared status handler instead of
                            // a toast.
                            generalHelper.statusCodeResponse(activity, SlotSettingsActivity.this, "" + response.getStatus(), "" + response.getMessage());
                        }

                        // The list and its header are shown only when at least one closed slot is
                        // held.
                        if (closeSlotsList != null && closeSlotsList.size() != 0) {
                            rvClosedSlotList.setVisibility(View.VISIBLE);
                            tvClosedSlots.setVisibility(View.VISIBLE);
                        } else {
                            rvClosedSlotList.setVisibility(View.GONE);
                            tvClosedSlots.setVisibility(View.GONE);
                        }
                    }

                    progressBar.setVisibility(View.GONE);
                    loading = false;
                }

                @Override
                public void onError(String error) {
                    progressBar.setVisibility(View.GONE);
                    loading = false;
                }
            });

        }
    }

    /**
     * Posts one closed range. The FROM millis serve as both meetingDate and meetingStartTime, next
     * to the end millis, the current slot length and the slot count.
     */
    private void closeSingleSlotAPI(String selectedDateMilli, String meetingEndTimeMilli, String numberOfSlots) {
        if(InternetReachability.hasConnection(SlotSettingsActivity.this)) {

            LoaderDialog loaderDialog = new LoaderDialog(SlotSettingsActivity.this, false);
            loaderDialog.setCancelable(false);

            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.meetingDate = selectedDateMilli;
            bodyParameterClass.meetingStartTime = selectedDateMilli;
            bodyParameterClass.meetingEndTime = meetingEndTimeMilli;
            bodyParameterClass.slotDuration = selectedDuration;
            bodyParameterClass.numberOfSlots = numberOfSlots;

            allApiCalls.mainResonseApiCall(SlotSettingsActivity.this, "close_slot", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    if (response != null) {
                        if (response.getStatus() == 200) {

                            if (response.getData() != null) {
                                // Rebuilds the closed slot from the response so the list shows it
                                // without refetching. Missing fields become "" so the adapter gets
                                // strings, except eventId, which is left unset when absent.
                                com.torritra.reponsemodels.List list = new com.torritra.reponsemodels.List();
                                if (response.getData().getUser() != null) {
                                    list.setUser(response.getData().getUser());
                                } else {
                                    list.setUser("");
                                }

                                if (response.getData().getEventId() != null) {
                                    list.setEventId(response.getData().getEventId());
                                }

                                if (response.getData().getMeetingStartTime() != null) {
                                    list.setMeetingStartTime(response.getData().getMeetingStartTime());
                                } else {
                                    list.setMeetingStartTime("");
                                }

                                if (response.getData().getMeetingStartTimeMilli() != null) {
                                    list.setMeetingStartTimeMilli(response.getData().getMeetingStartTimeMilli());
                                } else {
                                    list.setMeetingStartTimeMilli("");
                                }

                                if (response.getData().getMeetingEndTime() != null) {
                                    list.setMeetingEndTime(response.getData().getMeetingEndTime());
                                } else {
                                    list.setMeetingEndTime("");
                                }

                                if (response.getData().getMeetingEndTimeMilli() != null) {
                                    list.setMeetingEndTimeMilli(response.getData().getMeetingEndTimeMilli());
                                } else {
                                    list.setMeetingEndTimeMilli("");
                                }

                                if (response.getData().getMeetingDate() != null) {
                                    list.setMeetingDate(response.getData().getMeetingDate());
                                } else {
                                    list.setMeetingDate("");
                                }

                                if (response.getData().getMeetingDay() != null) {
                                    list.setMeetingDay(response.getData().getMeetingDay());
                                } else {
                                    list.setMeetingDay("");
                                }

                                if (response.getData().getSlotid() != null) {
                                    list.set_id(response.getData().getSlotid());
                                } else {
                                    list.set_id("");
                                }

                                if (response.getData().getCreatedAt() != null) {
                                    list.setCreatedAt(response.getData().getCreatedAt());
                                } else {
                                    list.setCreatedAt("");
                                }

                                if (response.getData().getMessage() != null) {
                                    list.setMessage(response.getData().getMessage());
                                } else {
                                    list.setMessage("");
                                }

                                if (response.getData().getNumberOfSlots() != null) {
                                    list.setNumberOfSlots(response.getData().getNumberOfSlots().toString());
                                } else {
                                    list.setNumberOfSlots("");
                                }

                                if (response.getData().getSlotDuration() != null) {
                                    list.setSlotDuration(response.getData().getSlotDuration());
                                } else {
                                    list.setSlotDuration("");
                                }

                                // Appended at the end of the shared list; the adapter is created
                                // here if the list was still empty.
                                closeSlotsList.add(list);
                                if (closeSlotListAdapter == null) {
                                    closeSlotListAdapter = new CloseSlotListAdapter(SlotSettingsActivity.this, SlotSettingsActivity.this, closeSlotsList, "");
                                    rvClosedSlotList.setAdapter(closeSlotListAdapter);
                                    loading = false;
                                } else {
                                    closeSlotListAdapter.notifyDataSetChanged();
                                    loading = false;
                                }

                                closeSlotListAdapter.notifyDataSetChanged();

                                if (closeSlotsList != null && closeSlotsList.size() != 0) {
                                    rvClosedSlotList.setVisibility(View.VISIBLE);
                                    tvClosedSlots.setVisibility(View.VISIBLE);
                                } else {
                                    rvClosedSlotList.setVisibility(View.GONE);
                                    tvClosedSlots.setVisibility(View.GONE);
                                }

                                // After a successful close the picker slides down and runs the
                                // same full reset as the other reset blocks, ready for the next
                                // range.
                                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                                linearSelectSlot.setAnimation(animation);
                                linearSelectSlot.setVisibility(View.GONE);

                                tvMinutes0.setEnabled(false);
                                tvMinutes15.setEnabled(false);
                                tvMinutes30.setEnabled(false);
                                tvMinutes45.setEnabled(false);
                                tvMinutes60.setEnabled(false);
                                tvMinutes0.setClickable(false);
                                tvMinutes15.setClickable(false);
                                tvMinutes30.setClickable(false);
                                tvMinutes45.setClickable(false);
                                tvMinutes60.setClickable(false);
                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes60.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes0.setBackground(null);
                                tvMinutes15.setBackground(null);
                                tvMinutes30.setBackground(null);
                                tvMinutes45.setBackground(null);
                                tvMinutes60.setBackground(null);

                                tvFromShow.setText("FROM"); tvFromShowTime.setText(""); tvFromShowTime.setVisibility(View.GONE);
                                tvToShow.setText("TO"); tvToShowTime.setText(""); tvToShowTime.setVisibility(View.GONE);

                                // setting default
                                toSelected = false;
                                isFromTime = true;
                                tvFrom.setTextColor(Color.parseColor(EVENT_COLOR));
                                viewFrom.setBackgroundColor(Color.parseColor(EVENT_COLOR));
                                tvTo.setTextColor(getResources().getColor(R.color.textLight));
                                viewTo.setVisibility(View.GONE);
                                viewFrom.setVisibility(View.VISIBLE);

                                // reset
                                fromDateSelected = -1;
                                fromHourSelectedPosition = -1;
                                fromMinSelectedPosition = -1;

                                toDateSelected = -1;
                                toHourSelectedPosition = -1;
                                toMinSelectedPostion = -1;
                                // reset end

                                fromHourSelectedValue = "";
                                toHourSelectedValue = "";
                                selectedFromDateToShow = "";
                                selectedToDateToShow = "";

                                dateSelectedFrom = false;
                                hourSelectedFrom = false;
                                minuteSelectedFrom = false;
                            }

                            // Success shows the server message anchored to the activity content;
                            // other statuses show it without an anchor.
                            ViewGroup view = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(view, response.getMessage());
                        } else {
                            ViewGroup view = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(null, response.getMessage());
                        }
                    }

                    if (loaderDialog.isShowing()) {
                        loaderDialog.dismiss();
                    }
                }

                @Override
                public void onError(String error) {
                    if (loaderDialog.isShowing()) {
                        loaderDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Called by the date adapter with the tapped date and the side it belongs to. It records the
     * pick, computes the valid hours for that day and rebuilds the hour row, enabling hours but
     * locking minutes until an hour is clicked. Deselect events or a null date change nothing.
     */
    @Override
    public void updateDateInfo(boolean isSelected, Date dateMeeting, int position, String cameFrom) {
        if ((isSelected) && (dateMeeting != null)) {
            isLastDateSelected = false;

            // Set on either side, so a TO date pick also satisfies this part of updateToTab's
            // gate.
            dateSelectedFrom = true;
            if (cameFrom.equalsIgnoreCase("FROM")) {
                fromDateSelected = position;
                // "dd MMM yyyy" matches the date half of the pattern SAVE parses. The time on that
                // side is cleared because it belonged to the previous date.
                selectedFromDateToShow = (String) DateFormat.format("dd MMM yyyy", dateMeeting);
                tvFromShowTime.setText("");
            } else {
                tvToShowTime.setText("");
                toDateSelected = position;
                selectedToDateToShow = (String) DateFormat.format("dd MMM yyyy", dateMeeting);
            }

            dateThatisClick = (String) DateFormat.format("dd/MM/yyyy", dateMeeting);

            // determine the selectable hours for the clicked date
            hourListArray = new ArrayList<>();
            // For a one-day event the hours run from the start hour to the end hour inclusive,
            // after lowering an end exactly on the hour by one, as on a multi-day event's last day.
            // For example, 10:00–14:00 gives 10 through 13, while 10:00–14:30 gives 10 through 14.
            if (startDateDay.equalsIgnoreCase(endDateDay)) {
                String startTime = generalHelper.getHourTimeFromMilli(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                String endTime = generalHelper.getHourTimeFromMilli(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));

                String minute = generalHelper.getDateFormatForMeetingCheckMM(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                if ((minute.equalsIgnoreCase("0")) || (minute.equalsIgnoreCase("00"))) {
                    endTime = String.valueOf(Integer.parseInt(endTime)-1);
                }

                for (int i = Integer.parseInt(startTime); i <= Integer.parseInt(endTime); i++) {
                    hourListArray.add(String.valueOf(i));
                }
            } else {
                // On the first day of a multi-day event the hours run from the start hour to 21.
                if (dateThatisClick.equalsIgnoreCase(startDateDay)) {
                    String startTime = generalHelper.getHourTimeFromMilli(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    System.out.println("Something with start hour -- " + startTime);
                    for (int i = Integer.parseInt(startTime); i < 22; i++) {
                        hourListArray.add(String.valueOf(i));
                    }

                    isLastDateSelected = false;
                } else if (dateThatisClick.equalsIgnoreCase(endDateDay)) {
                    isLastDateSelected = true;
                    String endTime = generalHelper.getHourTimeFromMilli(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    System.out.println("Something with end hour -- " + endTime);

                    String minute = generalHelper.getDateFormatForMeetingCheckMM(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    if ((minute.equalsIgnoreCase("0")) || (minute.equalsIgnoreCase("00"))) {
                        endTime = String.valueOf(Integer.parseInt(endTime)-1);
                    }

                    // On the last day the hours run from 8 to the end hour inclusive, after
                    // lowering an on-the-hour end. For example, an end at 17:00 gives 8 through
                    // 16, and an end at 17:20 gives 8 through 17.
                    for (int i = 8; i <= Integer.parseInt(endTime); i++) {
                        hourListArray.add(String.valueOf(i));
                    }
                } else {
                    isLastDateSelected = false;
                    for (int i = 8; i < 22; i++) {
                        hourListArray.add(String.valueOf(i));
                    }
                }
            }

            // Rebuilds the row disabled and grey. The loop after it enables every hour and greys
            // the ones outside the window.
            rowHour.removeAllViews();
            textViewsHours = new TextView[hourListArray.size()];
            for (int i = 0; i < hourListArray.size(); i++) {
                textViewsHours[i] = new TextView(getApplicationContext());
                textViewsHours[i].setGravity(Gravity.CENTER);
                TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(generalHelper.convertDipToPixels(getApplicationContext(), 36), generalHelper.convertDipToPixels(getApplicationContext(), 36));
                layoutParams.setMargins(generalHelper.convertDipToPixels(getApplicationContext(), 0), 0, generalHelper.convertDipToPixels(getApplicationContext(), 20), 0);
                textViewsHours[i].setTextSize(16);
                textViewsHours[i].setId(i);
                textViewsHours[i].setText(hourListArray.get(i));
                textViewsHours[i].setLayoutParams(layoutParams);

                textViewsHours[i].setEnabled(false);
                textViewsHours[i].setClickable(false);
                textViewsHours[i].setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLight));
                textViewsHours[i].setBackground(null);

                int finalI = i;
                textViewsHours[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int index = 0; index < hourListArray.size(); index++) {
                            // cameFrom is captured when the row is built, so this row keeps
                            // writing to the side that was active at the date pick until a later
                            // rebuild replaces it.
                            if (cameFrom.equalsIgnoreCase("FROM")) {
                                if (textViewsHours[index].getId() == v.getId()) {
                                    // add to from
                                    fromHourSelectedPosition = index;
                                    fromHourSelectedValue = textViewsHours[index].getText().toString();

                                    // access minutes
                                    hourSelectedFrom = true;
                                    tvFromShowTime.setText("");
                                    tvMinutes0.setEnabled(true);
                                    tvMinutes15.setEnabled(true);
                                    tvMinutes30.setEnabled(true);
                                    tvMinutes45.setEnabled(true);
                                    tvMinutes60.setEnabled(true);
                                    tvMinutes0.setClickable(true);
                                    tvMinutes15.setClickable(true);
                                    tvMinutes30.setClickable(true);
                                    tvMinutes45.setClickable(true);
                                    tvMinutes60.setClickable(true);
                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes60.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes0.setBackground(null);
                                    tvMinutes15.setBackground(null);
                                    tvMinutes30.setBackground(null);
                                    tvMinutes45.setBackground(null);
                                    tvMinutes60.setBackground(null);
                                    // enamble minutes end

                                    cancelMinSlotsFrom(textViewsHours[finalI].getText().toString().trim(), cameFrom, textViewsHours[finalI]);

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        textViewsHours[index].setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                                        textViewsHours[index].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                                        textViewsHours[index].getBackground().setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
                                    }
                                } else {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        if (textViewsHours[index].getCurrentTextColor() != getResources().getColor(R.color.textLight1)) { // leave greyed-out hours unchanged
                                            textViewsHours[index].setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                                            textViewsHours[index].setBackground(null);
                                        }
                                    }
                                }
                            } else {
                                if (textViewsHours[index].getId() == v.getId()) {
                                    // store selected "to" hour
                                    toHourSelectedPosition = index;
                                    toHourSelectedValue = textViewsHours[index].getText().toString();

                                    // reset data if changes
                                    tvToShowTime.setText("");

                                    // access minutes
                                    tvMinutes0.setEnabled(true);
                                    tvMinutes15.setEnabled(true);
                                    tvMinutes30.setEnabled(true);
                                    tvMinutes45.setEnabled(true);
                                    tvMinutes60.setEnabled(true);

                                    tvMinutes0.setClickable(true);
                                    tvMinutes15.setClickable(true);
                                    tvMinutes30.setClickable(true);
                                    tvMinutes45.setClickable(true);
                                    tvMinutes60.setClickable(true);

                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes60.setTextColor(getResources().getColor(R.color.textPrimaryDark));

                                    tvMinutes0.setBackground(null);
                                    tvMinutes15.setBackground(null);
                                    tvMinutes30.setBackground(null);
                                    tvMinutes45.setBackground(null);
                                    tvMinutes60.setBackground(null);
                                    // enamble minutes end

                                    cancelMinSlotsFrom(textViewsHours[finalI].getText().toString().trim(), cameFrom, textViewsHours[finalI]);

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        textViewsHours[index].setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                                        textViewsHours[index].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                                        textViewsHours[index].getBackground().setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
                                    }
                                } else {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        if (textViewsHours[index].getCurrentTextColor() != getResources().getColor(R.color.textLight1)) { // leave greyed-out hours unchanged
                                            textViewsHours[index].setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                                            textViewsHours[index].setBackground(null);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });

                if (textViewsHours[i].getParent() != null) {
                    ((ViewGroup) textViewsHours[i].getParent()).removeView(textViewsHours[i]);
                }

                rowHour.addView(textViewsHours[i]);
            }

            // Enables every hour and keeps the minutes locked until an hour is clicked.
            // cancelMinSlotsFrom gets each row's own hour text and view, so hours with no usable
            // minute are greyed and disabled.
            if (textViewsHours != null) {
                for (int i = 0; i < textViewsHours.length; i++) {
                    textViewsHours[i].setClickable(true);
                    textViewsHours[i].setEnabled(true);

                    textViewsHours[i].setTextColor(getResources().getColor(R.color.textPrimaryDark));

                    tvMinutes0.setEnabled(false);
                    tvMinutes15.setEnabled(false);
                    tvMinutes30.setEnabled(false);
                    tvMinutes45.setEnabled(false);
                    tvMinutes60.setEnabled(false);
                    tvMinutes0.setClickable(false);
                    tvMinutes15.setClickable(false);
                    tvMinutes30.setClickable(false);
                    tvMinutes45.setClickable(false);
                    tvMinutes60.setClickable(false);

                    textViewsHours[i].setBackground(null);
                    tvMinutes0.setBackground(null);
                    tvMinutes15.setBackground(null);
                    tvMinutes30.setBackground(null);
                    tvMinutes45.setBackground(null);
                    tvMinutes60.setBackground(null);

                    tvMinutes0.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLight));
                    tvMinutes15.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLight));
                    tvMinutes30.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLight));
                    tvMinutes45.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLight));
                    tvMinutes60.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLight));
                    cancelMinSlotsFrom(textViewsHours[i].getText().toString().trim(), cameFrom, textViewsHours[i]);
                }
            }
        }
    }

    /**
     * The closed-slot adapter reports whether its list is empty; the dialog header is hidden when
     * it is and shown when it is not.
     */
    @Override
    public void isSlotEmpty(boolean isEmpty) {
        if (isEmpty) {
            tvClosedSlotsDialog.setVisibility(View.GONE);
        } else {
            tvClosedSlotsDialog.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Greys minute buttons, and optionally the given hour view, that fall outside the event
     * window. When isLastDateSelected is set, the end instant's minute is checked against the
     * picked day and hour; otherwise the start instant's minute is. The hour is zero-padded before
     * comparing, so "9" matches "09". Calls with a non-matching day or hour grey nothing.
     */
    private void cancelMinSlotsFrom(String hourSelectedString, String selectedCame, TextView tvHours) {
        cancelSlot00 = false; cancelSlot15 = false; cancelSlot30 = false; cancelSlot45 = false;
        cancelStartTime15 = false; cancelAllSlot = false;
        cancelSlotEnd0_30 = false; cancelSlotEnd0_45 = false; cancelSlotEnd45_more = false; cancelSlotEndAll = false; cancelSlotEnd45less = false;
        cancelSlotEnd0_15 = false; cancelSlotEnd30less = false;

        if (isLastDateSelected) {
            String endDateDateChecking = generalHelper.getDateFormatForMeetingCheck(endDataMilli, new GeneralHelper(SlotSettingsActivity.this).loadPreferences(Utility.TIMEZONE_NAME));
            String endDateHourChecking = generalHelper.getDateFormatForMeetingCheckkk(endDataMilli, new GeneralHelper(SlotSettingsActivity.this).loadPreferences(Utility.TIMEZONE_NAME));
            String endDateMinuteChecking = generalHelper.getDateFormatForMeetingCheckMM(endDataMilli, new GeneralHelper(SlotSettingsActivity.this).loadPreferences(Utility.TIMEZONE_NAME));

            if (endDateDateChecking.equalsIgnoreCase(dateThatisClick)) {
                if (endDateHourChecking.equalsIgnoreCase((hourSelectedString.length() == 1) ? "0" + hourSelectedString : "" + hourSelectedString)) {
                    // Sorts the end minute into buckets: 0–14 blocks the whole hour, and 15, under
                    // 30, 30, under 45, 45 and over 45 each block a different tail of the hour.
                    int minute = Integer.parseInt(endDateMinuteChecking);
                    if (minute == 0) {
                        cancelSlotEndAll = true;
                    } else if (minute < 15) {
                        cancelSlotEndAll = true;
                    } else if (minute == 15) {
                        cancelSlotEnd0_15 = true;
                    } else if (minute < 30) {
                        cancelSlotEnd30less = true;
                    } else if (minute == 30) {
                        cancelSlotEnd0_30 = true;
                    } else if (minute < 45) {
                        cancelSlotEnd45less = true;
                    } else if (minute == 45) {
                        cancelSlotEnd0_45 = true;
                    } else if (minute > 45) {
                        cancelSlotEnd45_more = true;
                    }
                }
            }

            // 15-minute rules. For an end at 17:20 on hour 17, FROM greys :15, :30 and :45,
            // leaving :00, and TO greys :30, :45 and :60, leaving up to :15. For an end at 17:30,
            // FROM keeps :00 and :15 and TO keeps up to :30. For an end at 17:50, FROM loses :45
            // and TO loses :60.
            if (selectedDuration.equalsIgnoreCase("15")) {
                if (selectedCame.equalsIgnoreCase("FROM")) {
                    if (cancelSlotEndAll) {
                        tvMinutes0.setEnabled(false); tvMinutes0.setClickable(true); tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes15.setEnabled(false); tvMinutes15.setClickable(true); tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes30.setEnabled(false); tvMinutes30.setClickable(true); tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes45.setEnabled(false); tvMinutes45.setClickable(false); tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                    }

                    if (cancelSlotEnd30less) {
                        tvMinutes15.setEnabled(false); tvMinutes15.setClickable(true); tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes30.setEnabled(false); tvMinutes30.setClickable(true); tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes45.setEnabled(false); tvMinutes45.setClickable(false); tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                    }

                    if (cancelSlotEnd0_30) {
                        tvMinutes30.setEnabled(false); tvMinutes30.setClickable(true); tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes45.setEnabled(false); tvMinutes45.setClickable(false); tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                    }

                    if (cancelSlotEnd45less) {
                        tvMinutes30.setEnabled(false); tvMinutes30.setClickable(true); tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes45.setEnabled(false); tvMinutes45.setClickable(false); tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                    }

                    if (cancelSlotEnd0_45) {
                        tvMinutes45.setEnabled(false); tvMinutes45.setClickable(false); tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                    }

                    if (cancelSlotEnd45_more) {
                        tvMinutes45.setEnabled(false); tvMinutes45.setClickable(false); tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                    }
                } else { // for to logic
                    if (cancelSlotEndAll) {
                        tvMinutes0.setEnabled(false); tvMinutes0.setClickable(true); tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes15.setEnabled(false); tvMinutes15.setClickable(true); tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes30.setEnabled(false); tvMinutes30.setClickable(true); tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes45.setEnabled(false); tvMinutes45.setClickable(false); tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes60.setEnabled(false); tvMinutes60.setClickable(false); tvMinutes60.setTextColor(getResources().getColor(R.color.textLight));
                    }

                    if (cancelSlotEnd0_30) {
                        tvMinutes45.setEnabled(false); tvMinutes45.setClickable(false); tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes60.setEnabled(false); tvMinutes60.setClickable(false); tvMinutes60.setTextColor(getResources().getColor(R.color.textLight));
                    }

                    if (cancelSlotEnd30less) {
                        tvMinutes30.setEnabled(false); tvMinutes30.setClickable(true); tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes45.setEnabled(false); tvMinutes45.setClickable(false); tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes60.setEnabled(false); tvMinutes60.setClickable(false); tvMinutes60.setTextColor(getResources().getColor(R.color.textLight));
                    }

                    if (cancelSlotEnd0_45) {
                        tvMinutes60.setEnabled(false); tvMinutes60.setClickable(false); tvMinutes60.setTextColor(getResources().getColor(R.color.textLight));
                    }

                    if (cancelSlotEnd45less) {
                        tvMinutes45.setEnabled(false); tvMinutes45.setClickable(false); tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes60.setEnabled(false); tvMinutes60.setClickable(false); tvMinutes60.setTextColor(getResources().getColor(R.color.textLight));
                    }

                    if (cancelSlotEnd45_more) {
                        tvMinutes60.setEnabled(false); tvMinutes60.setClickable(false); tvMinutes60.setTextColor(getResources().getColor(R.color.textLight));
                    }
                }

                // When the whole end hour is blocked, the hour view itself is greyed and disabled
                // as well.
                if (cancelSlotEndAll && tvHours != null) {
                    tvHours.setClickable(false);
                    tvHours.setEnabled(false);

                    tvHours.setTextColor(getResources().getColor(R.color.textLight));
                    tvHours.setBackground(null);
                }
            } else { // for 30 minutes
                if (selectedCame.equalsIgnoreCase("FROM")) {
                    if (cancelSlotEndAll) {
                        tvMinutes0.setEnabled(false); tvMinutes0.setClickable(true); tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes15.setEnabled(false); tvMinutes15.setClickable(true); tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes30.setEnabled(false); tvMinutes30.setClickable(true); tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes45.setEnabled(false); tvMinutes45.setClickable(false); tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                    }

                    if (cancelSlotEnd0_30) {
                        tvMinutes15.setEnabled(false); tvMinutes15.setClickable(true); tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes30.setEnabled(false); tvMinutes30.setClickable(true); tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes45.setEnabled(false); tvMinutes45.setClickable(false); tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                    }

                    if (cancelSlotEnd45less) {
                        tvMinutes30.setEnabled(false); tvMinutes30.setClickable(true); tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes45.setEnabled(false); tvMinutes45.setClickable(false); tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                    }

                    // An end under :30 leaves no room for a 30-minute slot in that hour, so the
                    // case is upgraded to blocking the whole hour. For example, at 17:20 the hour
                    // view is greyed too.
                    if (cancelSlotEnd30less) {
                        cancelSlotEndAll = true;
                        tvMinutes0.setEnabled(false); tvMinutes0.setClickable(true); tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes15.setEnabled(false); tvMinutes15.setClickable(true); tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes30.setEnabled(false); tvMinutes30.setClickable(true); tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes45.setEnabled(false); tvMinutes45.setClickable(false); tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                    }

                    if (cancelSlotEnd0_45 || cancelSlotEnd45_more) {
                        tvMinutes30.setEnabled(false); tvMinutes30.setClickable(true); tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes45.setEnabled(false); tvMinutes45.setClickable(false); tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                    }
                } else { // for to logic
                    if (cancelSlotEndAll) {
                        tvMinutes0.setEnabled(false); tvMinutes0.setClickable(true); tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes15.setEnabled(false); tvMinutes15.setClickable(true); tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes30.setEnabled(false); tvMinutes30.setClickable(true); tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes45.setEnabled(false); tvMinutes45.setClickable(false); tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes60.setEnabled(false); tvMinutes60.setClickable(false); tvMinutes60.setTextColor(getResources().getColor(R.color.textLight));
                    }

                    if (cancelSlotEnd0_30) {
                        tvMinutes45.setEnabled(false); tvMinutes45.setClickable(false); tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes60.setEnabled(false); tvMinutes60.setClickable(false); tvMinutes60.setTextColor(getResources().getColor(R.color.textLight));
                    }

                    // On the TO side an end under :30 is likewise upgraded, so the hour view below
                    // is greyed as well.
                    if (cancelSlotEnd30less) {
                        cancelSlotEndAll = true;
                        tvMinutes0.setEnabled(false); tvMinutes0.setClickable(true); tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes30.setEnabled(false); tvMinutes30.setClickable(true); tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes45.setEnabled(false); tvMinutes45.setClickable(false); tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes60.setEnabled(false); tvMinutes60.setClickable(false); tvMinutes60.setTextColor(getResources().getColor(R.color.textLight));
                    }

                    if (cancelSlotEnd0_45 || cancelSlotEnd45less) {
                        tvMinutes45.setEnabled(false); tvMinutes45.setClickable(false); tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                        tvMinutes60.setEnabled(false); tvMinutes60.setClickable(false); tvMinutes60.setTextColor(getResources().getColor(R.color.textLight));
                    }

                    if (cancelSlotEnd45_more) {
                        tvMinutes60.setEnabled(false); tvMinutes60.setClickable(false); tvMinutes60.setTextColor(getResources().getColor(R.color.textLight));
                    }
                }

                if (cancelSlotEndAll && tvHours != null) {
                    tvHours.setClickable(false);
                    tvHours.setEnabled(false);

                    tvHours.setTextColor(getResources().getColor(R.color.textLight));
                    tvHours.setBackground(null);
                }
            }
        } else {
            // Start-of-window rules apply to every day except a multi-day event's last day,
            // including both days of a one-day event, since updateDateInfo leaves
            // isLastDateSelected false there.
            String startDateDateChecking = generalHelper.getDateFormatForMeetingCheck(startDateMilli, new GeneralHelper(SlotSettingsActivity.this).loadPreferences(Utility.TIMEZONE_NAME));
            String startDateHourChecking = generalHelper.getDateFormatForMeetingCheckkk(startDateMilli, new GeneralHelper(SlotSettingsActivity.this).loadPreferences(Utility.TIMEZONE_NAME));
            String startDateMinuteChecking = generalHelper.getDateFormatForMeetingCheckMM(startDateMilli, new GeneralHelper(SlotSettingsActivity.this).loadPreferences(Utility.TIMEZONE_NAME));

            if (startDateDateChecking.equalsIgnoreCase(dateThatisClick)) {
                if (startDateHourChecking.equalsIgnoreCase((hourSelectedString.length() == 1) ? "0" + hourSelectedString : "" + hourSelectedString)) {
                    int minute = Integer.parseInt(startDateMinuteChecking);
                    if (minute != 0) { // a start on the full hour cancels nothing
                        // Start-minute buckets: 1–15 greys :00 (for example 10:10); 16–30 greys
                        // :00 and :15 (for example 10:20); 31–45 greys :00, :15 and :30 (for
                        // example 10:40, leaving :45 on 15-minute slots); over 45 greys the whole
                        // hour.
                        if (minute <= 15) {
                            cancelSlot00 = true; cancelSlot15 = true;
                            cancelAllSlot = false; cancelStartTime15 = false;
                        } else if (minute <= 30) {
                            cancelStartTime15 = true;
                            cancelAllSlot = false;
                        } else if (minute <= 45) {
                            cancelSlot00 = true; cancelSlot15 = true; cancelSlot30 = true;
                            cancelAllSlot = false; cancelStartTime15 = false;
                        } else if (minute > 45) {
                            cancelAllSlot = true; cancelStartTime15 = false;
                        }
                    }
                }
            }

            if (cancelSlot00 && cancelSlot15) {
                tvMinutes0.setEnabled(false); tvMinutes0.setClickable(true); tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
            }

            if (cancelSlot15 && cancelSlot30) {
                tvMinutes15.setEnabled(false); tvMinutes15.setClickable(true); tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
            }

            if (cancelStartTime15) {
                tvMinutes0.setEnabled(false); tvMinutes0.setClickable(true); tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                tvMinutes15.setEnabled(false); tvMinutes15.setClickable(true); tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
            }

            // With 30-minute slots, a start between :31 and :45 leaves no full slot in that hour,
            // so the whole hour is blocked.
            if (cancelSlot00 && cancelSlot15 && cancelSlot30) {
                if (selectedDuration.equalsIgnoreCase("30")) {
                    cancelAllSlot = true;
                }
                tvMinutes30.setEnabled(false); tvMinutes30.setClickable(true); tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
            }

            if (cancelSlot30 && cancelSlot45) {
                tvMinutes30.setEnabled(false); tvMinutes30.setClickable(true); tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
            }

            // Greys the four start minutes and, when an hour view was passed, disables and greys
            // that hour.
            if (cancelAllSlot) {
                tvMinutes0.setEnabled(false); tvMinutes0.setClickable(true); tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                tvMinutes15.setEnabled(false); tvMinutes15.setClickable(true); tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                tvMinutes30.setEnabled(false); tvMinutes30.setClickable(true); tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                tvMinutes45.setEnabled(false); tvMinutes45.setClickable(false); tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));

                if (tvHours != null) {
                    tvHours.setClickable(false);
                    tvHours.setEnabled(false);

                    tvHours.setTextColor(getResources().getColor(R.color.textLight));
                    tvHours.setBackground(null);
                }
            }
        }
    }
}
