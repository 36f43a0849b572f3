package com.torritra.activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.MeetingSelectDateAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.fragment.MyMeetingsFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.interfaces.MeetingRescheduleInterface;
import com.torritra.reponsemodels.BusySlot;
import com.torritra.reponsemodels.ScheduleDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SetMeetingActivity extends AppCompatActivity implements View.OnClickListener, MeetingSelectDateAdapter.UpdateSelectedDate {
    public static MeetingSelectDateAdapter.UpdateSelectedDate updateSelectedDateInterface;
    /**
     * Minute offsets handed to updateMinuteslayout, one per minute option.
     */
    private final static int MINS0 = 0;
    private final static int MINS15 = 15;
    private final static int MIN30 = 30;
    private final static int MIN45 = 45;
    private GeneralHelper generalHelper;
    private String EventColor;
    private FrameLayout frameLayoutMain;
    private TextView tvMinutes0, tvMinutes15, tvMinutes30, tvMinutes45, tvMeetingError, tvSendMeeting;
    private Toolbar toolbar;
    private TextView toolbar_title, tvMonthInfo;
    private ImageView ivMeetingRules, ivMeetingIcon;
    private Button btnApply;
    private CardView cardMeetinSeetting;
    private EditText etMeetingTitle;
    private TextInputLayout inputMeetingTitle;
    private View viewMeetingInactive, viewMeetingActive;
    private ScrollView scrollSetMeet;
    private LinearLayout linearEmpty;
    private RecyclerView recycleSelectDate;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private Date dateToMatchOnClick;
    private AllApiCalls allApiCalls;
    private MeetingRescheduleInterface meetingRescheduleInterface;
    private TableRow rowHour, rowSelectSlot;
    int counter = 0;
    /**
     * Two weeks of fixed day initials, paired index by index with dateListArray.
     */
    private String[] dayListArray = new String[]{"M", "T", "W", "T", "F", "S", "S", "M", "T", "W", "T", "F", "S", "S"};
    private String[] dateListArray = new String[]{"21", "22", "23", "24", "24", "26", "27", "28", "1", "2", "3", "4", "5", "6"};
    /**
     * The four quarter-hour values, in the same order as the minute options.
     */
    private String[] minuteListArray = new String[]{"00", "15", "30", "45"};
    private ArrayList<String> hourListArray = new ArrayList<>();
    private Boolean dateSelected = false, hourSelected = false, minuteSelected = false, hasTitle = false;
    private String finalStartTime, finalEndTime, cameFrom = "", targetId = "", attendeName = "", placeholder = "", profileImg = "", profileImgOriginal = "",
            designation = "", organisation = "", chat_id_intent = "", firstname = "", lastname = "";
    private int position = -1;
    private String startDateMilli = "", endDataMilli = "";
    private ArrayList<ScheduleDate> arraydate = new ArrayList<>();
    private boolean toSelected = false;
    private boolean isFromTime = true;
    private int fromDateSelected = -1, toDateSelected = -1;
    private String selectedDateToShow = "", selectedTimeToShowStart = "", selectedTimeToShowEnd = "", selectedMinuteToShow = "";
    private int slotDuration = -1;
    private List<BusySlot> busySlots = new ArrayList<>();
    private TableRow[] tableRowsHours;
    private TextView[] textViewsHours;
    private boolean cancelSlot = false, cancelSlot45 = false, cancelStartTime15 = false, cancelSlotAllow = false, cancelSlot45Allow = false, cancelStartTime15Allow = false;
    private List<Date> datesList = new ArrayList<>();
    private List<HashMap<Date, String>> hashMaps = new ArrayList<>();
    private List<HashMap<Integer, String>> hashMapsIntString = new ArrayList<>();
    private boolean isLastDateSelected = false;
    private boolean isTheLastHourMinis45 = false;
    private boolean cancelAllSlot = false;
    private boolean cancelAllSlotAllow = false;
    private boolean cancelSlot00 = false, cancelSlot15 = false, cancelSlot30 = false;
    private boolean cancelSlotEnd0_15 = false, cancelSlotEnd0_30 = false, cancelSlotEnd0_45 = false, cancelSlotEndAll = false;
    private boolean cancelSlotEnd30less = false, cancelSlotEnd45less = false, cancelSlotEnd45_more = false;
    private boolean cancelSlot00Allow = false, cancelSlot15Allow = false, cancelSlot30Allow = false;
    private boolean cancelSlotEnd0_15Allow = false, cancelSlotEnd0_30Allow = false, cancelSlotEnd0_45Allow = false, cancelSlotEndAllAllow = false;
    private boolean cancelSlotEnd30lessAllow = false, cancelSlotEnd45lessAllow = false, cancelSlotEnd45_moreAllow = false;
    private String startDateDay = "", endDateDay = "", reschedule = "", meeting_id = "", meetingTab = "", allowOverBooking = "", autoRoomAllocation = "";
    private String meetingStartTimeMilliForOtherDate = "0", meetingEndTimeMilliForOtherDate = "0";
    private boolean hidden = true;

    /**
     * Returns d1 minus d2 in milliseconds, so the result is positive when d1 is later, zero when
     * equal and negative when earlier. A long is used because epoch millisecond differences
     * overflow an int.
     */
    public static long compareTo(Date d1, Date d2) {
        long diff = d1.getTime() - d2.getTime();
        return diff;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting);
        // Fills the hour choices 8 through 21, fourteen entries. They are stored without a leading
        // zero, e.g. "8", not "08".
        for (int i = 8; i < 22; i++) {
            hourListArray.add(String.valueOf(i));
        }
        // This activity is published through a static field so the date adapter can report the
        // picked date back to it. The field keeps pointing at this instance after it finishes,
        // until another instance replaces it.
        updateSelectedDateInterface = this;
        // Taken from the fragment's static field at creation time, so it is whatever that fragment
        // last stored there.
        meetingRescheduleInterface = MyMeetingsFragment.meetingRescheduleInterface;
        allApiCalls = AllApiCalls.singleInstance(SetMeetingActivity.this);
        generalHelper = new GeneralHelper(getApplicationContext());
        EventColor = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        // The layout flags let content draw under the system bars from Jelly Bean on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Setting the status bar colour needs API 21. Color.parseColor throws
            // IllegalArgumentException if the stored event colour cannot be parsed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.parseColor(EventColor));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        Bundle bundle = getIntent().getExtras();
        // Every extra is optional. A missing key leaves the field at its default: "" for strings
        // and -1 for position.
        if (bundle != null) {
            if (bundle.containsKey("cameFrom")) {
                cameFrom = bundle.getString("cameFrom");
            }
            if (bundle.containsKey("reschedule")) {
                reschedule = bundle.getString("reschedule");
            }
            if (bundle.containsKey("meeting_id")) {
                meeting_id = bundle.getString("meeting_id");
            }
            if (bundle.containsKey("meetingTab")) {
                meetingTab = bundle.getString("meetingTab");
            }
            if (bundle.containsKey("targetId")) {
                targetId = bundle.getString("targetId");
            }
            if (bundle.containsKey("name")) {
                attendeName = bundle.getString("name");
            }
            if (bundle.containsKey("firstname")) {
                firstname = bundle.getString("firstname");
            }
            if (bundle.containsKey("lastname")) {
                lastname = bundle.getString("lastname");
            }
            if (bundle.containsKey("designation")) {
                designation = bundle.getString("designation");
            }
            if (bundle.containsKey("organisation")) {
                organisation = bundle.getString("organisation");
            }
            if (bundle.containsKey("profileImg")) {
                profileImg = bundle.getString("profileImg");
            }
            if (bundle.containsKey("profileImgOriginal")) {
                profileImgOriginal = bundle.getString("profileImgOriginal");
            }
            if (bundle.containsKey("position")) {
                position = bundle.getInt("position");
            }
            if (bundle.containsKey("chat_id")) {
                chat_id_intent = bundle.getString("chat_id");
            }
        }
        // Must run after the extras are read, because initView uses firstname in the toolbar title
        // and the send text.
        initView();
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_meeting);
        tvMonthInfo = (TextView) findViewById(R.id.tvMonthInfo);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tvSendMeeting = (TextView) findViewById(R.id.tvSendMeeting);
        ivMeetingRules = (ImageView) toolbar.findViewById(R.id.ivMeetingRules);
        ivMeetingRules.setVisibility(View.VISIBLE);
        frameLayoutMain = (FrameLayout) findViewById(R.id.frameLayoutMain);
        cardMeetinSeetting = (CardView) findViewById(R.id.cardMeetinSeetting);
        //onclick listener to display and hide meeting rules section
        ivMeetingRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the rules panel on each tap of the rules icon.
                if (frameLayoutMain.getVisibility() == View.GONE) {
                    frameLayoutMain.setVisibility(View.VISIBLE);
                } else {
                    frameLayoutMain.setVisibility(View.GONE);
                }
            }
        });
        btnApply = (Button) findViewById(R.id.btnApply);
        btnApply.setOnClickListener(this);
        etMeetingTitle = (EditText) findViewById(R.id.etMeetingTitle);
        //setting color to month textview
        tvMonthInfo.setTextColor(Color.parseColor(EventColor));
        viewMeetingActive = (View) findViewById(R.id.viewMeetingActive);
        viewMeetingInactive = (View) findViewById(R.id.viewMeetingInactive);
        inputMeetingTitle = (TextInputLayout) findViewById(R.id.inputMeetingTitle);
        ivMeetingIcon = (ImageView) findViewById(R.id.ivMeetingIcon);
        tvMeetingError = (TextView) findViewById(R.id.tvMeetingError);
        linearEmpty = (LinearLayout) findViewById(R.id.linearEmpty);
        scrollSetMeet = (ScrollView) findViewById(R.id.scrollSetMeet);
        //setting color to active underline, text cursor and input layout
        viewMeetingActive.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etMeetingTitle, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputMeetingTitle);
        //animation
        final Animation anim = AnimationUtils.loadAnimation(SetMeetingActivity.this, R.anim.scale_text);
        //for input tray view UI show/hide
        etMeetingTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewMeetingInactive.setVisibility(View.GONE);
                    viewMeetingActive.setVisibility(View.VISIBLE);
                    // The same scale animation is reused for whichever underline becomes visible.
                    viewMeetingActive.startAnimation(anim);
                } else {
                    viewMeetingInactive.setVisibility(View.VISIBLE);
                    viewMeetingActive.setVisibility(View.GONE);
                    viewMeetingInactive.startAnimation(anim);
                }
            }
        });
        //for text listener
        etMeetingTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = etMeetingTitle.getText().toString();
                // Any non-empty title counts, including one made only of spaces.
                if (value.equalsIgnoreCase("") || value == null || value.isEmpty()) {
                    hasTitle = false;
                } else {
                    hasTitle = true;
                }
                // The send summary and button are only activated when a date, an hour, a minute
                // and a title are all set. Typing is what recomputes the times, so the title is
                // the last gate.
                if (dateSelected && hourSelected && minuteSelected && hasTitle) {
                    btnApply.setTextColor(Color.WHITE);
                    btnApply.setBackgroundColor(Color.parseColor(EventColor));
                    tvSendMeeting.setVisibility(View.VISIBLE);
                    // Joins the chosen hour and minute as text, e.g. hour "10" and minute "15"
                    // give "10:15".
                    finalStartTime = selectedTimeToShowStart + ":" + selectedMinuteToShow;
                    // The end hour starts equal to the start hour and is bumped only when the slot
                    // crosses into the next hour.
                    selectedTimeToShowEnd = selectedTimeToShowStart;
                    // For 15-minute slots, only a start at :45 rolls over to the next hour, e.g.
                    // "10" and "45" end at "11:00". Other starts add 15 to the minute, e.g. "10"
                    // and "30" end at "10:45".
                    if (slotDuration == 15) {
                        if (selectedMinuteToShow.equalsIgnoreCase("45")) {
                            if (selectedTimeToShowEnd.equalsIgnoreCase("08")) {
                                selectedTimeToShowEnd = "09";
                            } else if (selectedTimeToShowEnd.equalsIgnoreCase("09")) {
                                selectedTimeToShowEnd = "10";
                            } else if (selectedTimeToShowEnd.equalsIgnoreCase("10")) {
                                selectedTimeToShowEnd = "11";
                            } else if (selectedTimeToShowEnd.equalsIgnoreCase("11")) {
                                selectedTimeToShowEnd = "12";
                            } else if (selectedTimeToShowEnd.equalsIgnoreCase("12")) {
                                selectedTimeToShowEnd = "13";
                            } else {
                                // Hours not listed above are parsed and incremented, so the result
                                // has no leading zero, e.g. "14" becomes "15".
                                selectedTimeToShowEnd = String.valueOf(Integer.parseInt(selectedTimeToShowEnd) + 1);
                            }
                            // parseInt drops any leading zero, so the end reads "9:00", not
                            // "09:00".
                            finalEndTime = Integer.parseInt(selectedTimeToShowEnd) + ":" + "00";
                        } else {
                            // The hour also loses its leading zero here, e.g. "09" and "00" give
                            // "9:15".
                            finalEndTime = Integer.parseInt(selectedTimeToShowEnd) + ":" + (Integer.parseInt(selectedMinuteToShow) + 15);
                        }
                    } else {
                        // Any other duration takes the 30-minute path. A start at :30 rolls to the
                        // next full hour, e.g. "11" and "30" end at "12:00". Other starts add 30
                        // to the minute, e.g. "10" and "00" end at "10:30".
                        if (selectedMinuteToShow.equalsIgnoreCase("30")) {
                            if (selectedTimeToShowEnd.equalsIgnoreCase("08")) {
                                selectedTimeToShowEnd = "09";
                            } else if (selectedTimeToShowEnd.equalsIgnoreCase("09")) {
                                selectedTimeToShowEnd = "10";
                            } else if (selectedTimeToShowEnd.equalsIgnoreCase("10")) {
                                selectedTimeToShowEnd = "11";
                            } else if (selectedTimeToShowEnd.equalsIgnoreCase("11")) {
                                selectedTimeToShowEnd = "12";
                            } else if (selectedTimeToShowEnd.equalsIgnoreCase("12")) {
                                selectedTimeToShowEnd = "13";
                            } else {
                                selectedTimeToShowEnd = String.valueOf(Integer.parseInt(selectedTimeToShowEnd) + 1);
                            }
                            // Unlike the 15-minute branch, the hour text is used as is, without
                            // parsing.
                            finalEndTime = selectedTimeToShowEnd + ":" + "00";
                        } else {
                            finalEndTime = Integer.parseInt(selectedTimeToShowEnd) + ":" + (Integer.parseInt(selectedMinuteToShow) + 30);
                        }
                    }
                    // Prints to standard output, which shows up in logcat on Android.
                    System.out.println("Something with meeting date and time - " + selectedDateToShow + " " + finalStartTime + " End - " + finalEndTime);
                    String sendMeetingInfo = "Send meeting to " + firstname + " at " + finalStartTime + ", " + selectedDateToShow;
                    tvSendMeeting.setText(sendMeetingInfo);
                    // Enabling the button here is what lets onClick act on the computed start and
                    // end times.
                    btnApply.setEnabled(true);
                } else {
                    tvSendMeeting.setVisibility(View.INVISIBLE);
                    // Only the colours are reset to the inactive look; the enabled state is left
                    // as it was.
                    btnApply.setTextColor(getResources().getColor(R.color.textLight1));
                    btnApply.setBackgroundColor(Color.parseColor("#33999999"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        toolbar_title.setText("Set up meeting with " + firstname);
        toolbar.setBackgroundColor(Color.parseColor(EventColor));
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // overridePendingTransition must come directly after finish for the close
                // animation to apply.
                SetMeetingActivity.this.finish();
                SetMeetingActivity.this.overridePendingTransition(0, R.anim.slide_close);
            }
        });
        recycleSelectDate = (RecyclerView) findViewById(R.id.recycleSelectDate);
        tvMinutes0 = (TextView) findViewById(R.id.tvMinutes0);
        tvMinutes15 = (TextView) findViewById(R.id.tvMinutes15);
        tvMinutes30 = (TextView) findViewById(R.id.tvMinute30);
        tvMinutes45 = (TextView) findViewById(R.id.tvMinutes45);
        rowHour = (TableRow) findViewById(R.id.rowHour);
        // All four minute options start disabled, greyed out and without a highlight background. A
        // disabled view still consumes taps without calling its click listener.
        tvMinutes0.setEnabled(false);
        tvMinutes0.setClickable(true);
        tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
        tvMinutes15.setEnabled(false);
        tvMinutes15.setClickable(true);
        tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
        tvMinutes30.setEnabled(false);
        tvMinutes30.setClickable(true);
        tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
        tvMinutes45.setEnabled(false);
        tvMinutes45.setClickable(true);
        tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
        tvMinutes0.setBackground(null);
        tvMinutes15.setBackground(null);
        tvMinutes30.setBackground(null);
        tvMinutes45.setBackground(null);
        // The dates scroll horizontally in a single row, left to right.
        linearLayoutManager = new WrapContentLinearLayoutManager(SetMeetingActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recycleSelectDate.setLayoutManager(linearLayoutManager);
        //for full hour click listener
        tvMinutes0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each minute option passes its own offset constant (0, 15, 30 or 45) to the
                // shared handler.
                updateMinuteslayout(MINS0);
            }
        });
        //for 15 minutes click listener
        tvMinutes15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMinuteslayout(MINS15);
            }
        });
        //for 30 minutes click listener
        tvMinutes30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMinuteslayout(MIN30);
            }
        });
        //for 45 minutes click listener
        tvMinutes45.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMinuteslayout(MIN45);
            }
        });
        // Called last, so every view the response may touch has already been looked up.
        userMeetingAPI();
    }

}
