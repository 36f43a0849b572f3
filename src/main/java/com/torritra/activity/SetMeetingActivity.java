/*
 * Proposes a meeting with another attendee. The user picks a date from a horizontal strip, an hour
 * from a row built at run time, a quarter-hour minute and a title, and the result is posted to
 * "send_meeting". On start, "user_meeting" supplies the availability window, the slot length, the
 * overbooking and room-allocation settings and the busy slots. The date adapter calls back into
 * updateDateInfo, which rebuilds the hour row and pre-marks taken hours. An hour tap decides which
 * minutes are free, blocked or bookable anyway, and a minute tap builds the start and end times.
 * The handlers share mutable fields (the cancelSlot* flags, busySlots, hourListArray and four
 * minute views), so each one resets them before recomputing.
 */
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
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.LoaderDialog;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.MainResponse;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Screen for choosing a meeting slot: a date, an hour, and a minute of 0, 15, 30 or 45, which
 * together build the start and end times and a summary line.
 * Screen for choosing a meeting date and hour slot with another user. It receives date picks back
 * from MeetingSelectDateAdapter through UpdateSelectedDate.
 * Screen for choosing a meeting hour and a quarter-hour slot. Each hour is a view in rowHour, and
 * four fixed views stand for minutes 00, 15, 30 and 45. Busy slots are shown as blocked, or as
 * dotted "book anyway" slots when overbooking is allowed.
 */
public class SetMeetingActivity extends AppCompatActivity implements View.OnClickListener, MeetingSelectDateAdapter.UpdateSelectedDate {
    /**
     * Holds at most one screen at a time. A second instance overwrites it in its own onCreate, and
     * onDestroy clears it only while it still refers to the instance being destroyed. Because the
     * field is static, the activity it points at stays reachable until that clear happens.
     * Anything that calls through it must allow for null once the screen has gone.
     */
    public static MeetingSelectDateAdapter.UpdateSelectedDate updateSelectedDateInterface;
    /**
     * Each constant's value is also the minute it stands for. updateMinuteslayout compares its
     * argument with these constants to choose which view to style, then stores the same int as
     * selectedMinuteToShow, turning 0 into "00". Changing a value here therefore changes the
     * minute that is parsed in onClick and sent to the server, not just which branch runs.
     */
    private final static int MINS0 = 0;
    private final static int MINS15 = 15;
    private final static int MIN30 = 30;
    private final static int MIN45 = 45;
    /**
     * Created from the application context in onCreate. It serves preferences (event color, time
     * zone name), date formatting, dp conversion, toasts and request bodies. Every other method
     * assumes it is already set, so none of them may run before onCreate.
     */
    private GeneralHelper generalHelper;
    /**
     * Accent color string read once from preferences. It is passed to Color.parseColor for the
     * status bar, toolbar, month label, selection circles and the active Apply button, so it has
     * to be text that parseColor accepts; several other places reload the same preference instead
     * of reading this field.
     */
    private String EventColor;
    private FrameLayout frameLayoutMain;
    /**
     * The four shared minute views: they are not per hour, and each hour tap rewrites their
     * enabled state, text color, background and tag. A tag of "clickable" marks a quarter that is
     * taken but may be booked anyway, and tapping it opens the overbooking popup instead of
     * selecting it. White text marks the minute currently selected; light text marks a blocked
     * minute.
     */
    private TextView tvMinutes0, tvMinutes15, tvMinutes30, tvMinutes45, tvMeetingError, tvSendMeeting;
    private Toolbar toolbar;
    private TextView toolbar_title, tvMonthInfo;
    private ImageView ivMeetingRules, ivMeetingIcon;
    private Button btnApply;
    private CardView cardMeetinSeetting;
    private EditText etMeetingTitle;
    private TextInputLayout inputMeetingTitle;
    /**
     * Two underlines under the title field. The focus listener shows one and hides the other, then
     * runs the shared scale animation on whichever became visible.
     */
    private View viewMeetingInactive, viewMeetingActive;
    private ScrollView scrollSetMeet;
    private LinearLayout linearEmpty;
    private RecyclerView recycleSelectDate;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private Date dateToMatchOnClick;
    private AllApiCalls allApiCalls;
    private MeetingRescheduleInterface meetingRescheduleInterface;
    /**
     * rowHour receives one TextView per entry of hourListArray. userMeetingAPI fills it with
     * placeholder hours, and updateDateInfo empties and refills it on every date tap.
     */
    private TableRow rowHour, rowSelectSlot;
    int counter = 0;
    private String[] dayListArray = new String[]{"M", "T", "W", "T", "F", "S", "S", "M", "T", "W", "T", "F", "S", "S"};
    private String[] dateListArray = new String[]{"21", "22", "23", "24", "24", "26", "27", "28", "1", "2", "3", "4", "5", "6"};
    /**
     * The four quarter-hour values, in the same order as the minute options.
     * Indexed positionally. Index 0, 1, 2 and 3 are read as the 00, 15, 30 and 45 slots, so the
     * array must hold the four minute strings in that order.
     */
    private String[] minuteListArray = new String[]{"00", "15", "30", "45"};
    /**
     * Hour labels as unpadded strings such as "8" or "21". onCreate fills 8 through 21 for the
     * placeholder row, and updateDateInfo replaces the list with the hours allowed on the tapped
     * date. Cells are built by position, so textViewsHours[i] always shows hourListArray.get(i),
     * and the tap handler reads labels at :25, :35 and :50 through the same index.
     */
    private ArrayList<String> hourListArray = new ArrayList<>();
    /**
     * Gate for sending. The Apply button is colored active, and onClick calls setMeetingAPI, only
     * when all four are true. dateSelected is set by updateDateInfo, hourSelected by an hour tap,
     * minuteSelected by updateMinuteslayout (a popup Cancel clears it again), and hasTitle by the
     * title watcher. A date tap does not reset hourSelected or minuteSelected.
     */
    private Boolean dateSelected = false, hourSelected = false, minuteSelected = false, hasTitle = false;
    /**
     * finalStartTime and finalEndTime are built as hour ":" minute text such as "9:45" and
     * "10:00", then parsed together with selectedDateToShow in onClick. The other strings are
     * copied from intent extras in onCreate and stay empty when an extra is absent. firstname
     * appears in the toolbar and summary, and targetId is sent as the target of both requests.
     */
    private String finalStartTime, finalEndTime, cameFrom = "", targetId = "", attendeName = "", placeholder = "", profileImg = "", profileImgOriginal = "",
            designation = "", organisation = "", chat_id_intent = "", firstname = "", lastname = "";
    /**
     * List position sent back through meetingRescheduleInterface after a successful reschedule; it
     * stays -1 when the caller supplied none.
     */
    private int position = -1;
    /**
     * Availability window start and end, as epoch-millisecond strings from the user_meeting
     * response. They are empty until that response arrives, and updateDateLayoutPosition builds
     * nothing while either one is empty. updateDateInfo splits both into date, hour and minute
     * text on every date tap.
     */
    private String startDateMilli = "", endDataMilli = "";
    /**
     * Dates shown in the strip. updateDateLayoutPosition rebuilds the list and passes it to a new
     * adapter, and userMeetingAPI reads its size.
     */
    private ArrayList<ScheduleDate> arraydate = new ArrayList<>();
    private boolean toSelected = false;
    private boolean isFromTime = true;
    /**
     * Neither value changes in this class; both are only forwarded, as -1, to the adapter
     * constructor.
     */
    private int fromDateSelected = -1, toDateSelected = -1;
    /**
     * selectedDateToShow is "dd MMMM, yyyy" text written by updateDateInfo. It appears in the
     * summary and is parsed back in onClick, so its pattern must match the one onClick parses
     * with. selectedTimeToShowStart holds the tapped hour label. selectedTimeToShowEnd is
     * overwritten each time an end time is computed, starting again from the start hour.
     */
    private String selectedDateToShow = "", selectedTimeToShowStart = "", selectedTimeToShowEnd = "", selectedMinuteToShow = "";
    /**
     * Minutes per slot, taken from the first entry of the server's slotDuration list, or -1 when
     * none came. Only 15 is tested explicitly; any other value, -1 included, follows the 30-minute
     * rules for visible minutes, end times and blocking.
     */
    private int slotDuration = -1;
    /**
     * Busy periods with start and end as epoch-millisecond strings. userMeetingAPI replaces the
     * list with the server's when one is sent, and updateDateInfo appends synthetic room-window
     * slots to it. Every start and end goes through Long.parseLong, so a non-numeric value throws,
     * and getIsVenueAllocated decides whether the slot may be booked anyway.
     */
    private List<BusySlot> busySlots = new ArrayList<>();
    private TableRow[] tableRowsHours;
    /**
     * Hour cells for the current date. Each cell's view id equals its array index, and the tap
     * handler uses that to match textViewsHours[k] against the tapped view. The array is replaced
     * on every date tap.
     */
    private TextView[] textViewsHours;
    /**
     * Scratch flags shared by the pre-scan in updateDateInfo and the hour tap handler. A plain
     * flag means a quarter of the hour lies in busy time or outside the window. Its Allow partner
     * means a covering busy slot has a venue allocated while overbooking is YES, so the quarter is
     * shown dotted and can be booked after confirmation. Both paths reset the flags per hour, so
     * values left over from another hour must not be relied on.
     */
    private boolean cancelSlot = false, cancelSlot45 = false, cancelStartTime15 = false, cancelSlotAllow = false, cancelSlot45Allow = false, cancelStartTime15Allow = false;
    private List<Date> datesList = new ArrayList<>();
    private List<HashMap<Date, String>> hashMaps = new ArrayList<>();
    private List<HashMap<Integer, String>> hashMapsIntString = new ArrayList<>();
    /**
     * True when the tapped date is the window's end day; set while updateDateInfo works out the
     * hour range. It makes both the pre-scan and the tap handler test each hour against the window
     * end minute rather than the window start minute.
     */
    private boolean isLastDateSelected = false;
    /**
     * Set by the pre-scan when a busy slot covering the hour under test ends at minute 45. It is
     * consulted only for the last hour in the list, where it releases the 45 quarter so that hour
     * can stay selectable.
     */
    private boolean isTheLastHourMinis45 = false;
    /**
     * Marks an hour in which no slot can be used, for example a window start after minute 45 on
     * the first day, or 00, 15 and 30 all taken in 30-minute mode. When set without its Allow
     * partner, the hour cell and every minute view are greyed.
     */
    private boolean cancelAllSlot = false;
    private boolean cancelAllSlotAllow = false;
    /**
     * One flag per quarter: the 00, 15, 30 or 45 minute of the hour under test falls inside a busy
     * slot, or before the window opens on its first day. Pairs of these decide which minute views
     * are blocked, and all four together mark a fully busy hour.
     */
    private boolean cancelSlot00 = false, cancelSlot15 = false, cancelSlot30 = false;
    /**
     * Classifies where a window edge minute falls inside its hour. EndAll covers :00 to :14,
     * End0_15 is exactly :15, End30less is :16 to :29, End0_30 is :30, End45less is :31 to :44,
     * End0_45 is :45, and End45_more is :46 onwards. The tap handler's first-day path also uses
     * the End0_* flags for the window start.
     */
    private boolean cancelSlotEnd0_15 = false, cancelSlotEnd0_30 = false, cancelSlotEnd0_45 = false, cancelSlotEndAll = false;
    private boolean cancelSlotEnd30less = false, cancelSlotEnd45less = false, cancelSlotEnd45_more = false;
    private boolean cancelSlot00Allow = false, cancelSlot15Allow = false, cancelSlot30Allow = false;
    private boolean cancelSlotEnd0_15Allow = false, cancelSlotEnd0_30Allow = false, cancelSlotEnd0_45Allow = false, cancelSlotEndAllAllow = false;
    private boolean cancelSlotEnd30lessAllow = false, cancelSlotEnd45lessAllow = false, cancelSlotEnd45_moreAllow = false;
    /**
     * startDateDay and endDateDay are the window's two ends formatted by
     * getDateFormatFromMillisForDay. updateDateInfo compares them with each other and with the
     * tapped date's dd/MM/yyyy text to pick an hour range. reschedule, meeting_id and meetingTab
     * come from extras. allowOverBooking and autoRoomAllocation hold the server's text and are
     * compared to "YES" ignoring case.
     */
    private String startDateDay = "", endDateDay = "", reschedule = "", meeting_id = "", meetingTab = "", allowOverBooking = "", autoRoomAllocation = "";
    /**
     * Room window bounds, as epoch-millisecond strings. The default "0" switches off every
     * room-window branch in updateDateInfo, and only the start value is checked for it, so a room
     * start sent without a room end reaches those branches with the end still "0".
     */
    private String meetingStartTimeMilliForOtherDate = "0", meetingEndTimeMilliForOtherDate = "0";
    private boolean hidden = true;

    /**
     * Returns d1 minus d2 in milliseconds: positive when d1 is later, zero when both are the same
     * instant, negative otherwise. Both arguments must be non-null.
     */
    public static long compareTo(Date d1, Date d2) {
        return d1.getTime() - d2.getTime();
    }

    /**
     * Builds the placeholder hour list and registers the static hook. It then reads the event
     * color, tints the system bars, copies the extras and hands over to initView. initView ends
     * with the availability request, so everything after that happens in network callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting);
        // Placeholder hours 8 to 21 (k < 22, fourteen entries) for the disabled row drawn before
        // any date is tapped. userMeetingAPI sizes textViewsHours from this list, and
        // updateDateInfo replaces it.
        for (int i = 8; i < 22; i++) {
            hourListArray.add(String.valueOf(i));
        }
        // This activity is published through a static field so the date adapter can report the
        // picked date back to it. The field is cleared again when this instance is destroyed.
        updateSelectedDateInterface = this;
        // Copied once from the fragment's static field and may be null; setMeetingAPI checks for
        // null before reporting a reschedule through it.
        meetingRescheduleInterface = MyMeetingsFragment.meetingRescheduleInterface;
        allApiCalls = AllApiCalls.singleInstance(SetMeetingActivity.this);
        generalHelper = new GeneralHelper(getApplicationContext());
        // Loaded before the status-bar block and before initView, since both parse it with
        // Color.parseColor.
        EventColor = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        // From Jelly Bean on, the layout is laid out stable and fullscreen behind the system bars.
        // From Lollipop on, the translucent status flag is also cleared and the status bar takes
        // the event color, so the tint is visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.parseColor(EventColor));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        // Each extra is read only when its key is present, so missing keys keep the field
        // defaults: empty strings, and -1 for position. A key that is present but mapped to null
        // still yields null through getString.
        Bundle bundle = getIntent().getExtras();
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
        // Must come after the extras are read. initView sets the toolbar title from firstname and
        // ends with the availability request, which sends targetId.
        initView();
    }

    @Override
    protected void onDestroy() {
        // Clears the static hook only while it still refers to this instance, so a newer
        // SetMeetingActivity that registered in its own onCreate is not wiped out by an older one
        // being destroyed.
        if (updateSelectedDateInterface == this) {
            updateSelectedDateInterface = null;
        }
        super.onDestroy();
    }

    /**
     * Binds views, wires listeners and colors, and puts the minute views into their disabled look.
     * The availability request comes last, so every view its callback touches is already bound
     * when the response arrives.
     */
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
                if (frameLayoutMain.getVisibility() == View.GONE) {
                    frameLayoutMain.setVisibility(View.VISIBLE);
                } else {
                    frameLayoutMain.setVisibility(View.GONE);
                }
            }
        });
        btnApply = (Button) findViewById(R.id.btnApply);
        // The activity handles Apply itself through onClick, which switches on the view id.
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

            // Recomputes the whole selection on every title edit, because the title is one of the
            // four conditions for sending. It repeats the end-time logic of updateMinuteslayout,
            // so a change to one copy must be made to the other. The text is read from the field
            // rather than from s, which holds the same content at this point.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = etMeetingTitle.getText().toString();
                // Any non-empty text counts as a title, including one made only of spaces; onClick
                // trims the text before sending it as the message.
                if (value.equalsIgnoreCase("") || value == null || value.isEmpty()) {
                    hasTitle = false;
                } else {
                    hasTitle = true;
                }
                if (dateSelected && hourSelected && minuteSelected && hasTitle) {
                    btnApply.setTextColor(Color.WHITE);
                    btnApply.setBackgroundColor(Color.parseColor(EventColor));
                    tvSendMeeting.setVisibility(View.VISIBLE);
                    // Start time is the hour label plus the chosen minute. For example, hour "9"
                    // and minute "45" give "9:45"; no leading zero is added to the hour.
                    finalStartTime = selectedTimeToShowStart + ":" + selectedMinuteToShow;
                    selectedTimeToShowEnd = selectedTimeToShowStart;
                    // 15-minute slots. Minute 45 rolls over to the next hour, and the other
                    // minutes add 15. Example: hour "9" at "45" gives "10:00", and at "15" gives
                    // "9:30". Hour labels come from String.valueOf, so hours below 10 have no
                    // leading zero and take the numeric +1 branch.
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
                                selectedTimeToShowEnd = String.valueOf(Integer.parseInt(selectedTimeToShowEnd) + 1);
                            }
                            // parseInt removes any leading zero, so the result reads like "10:00".
                            finalEndTime = Integer.parseInt(selectedTimeToShowEnd) + ":" + "00";
                        } else {
                            // Minutes 00, 15 and 30 add 15. parseInt("00") is 0, so hour 9 at "00"
                            // gives "9:15".
                            finalEndTime = Integer.parseInt(selectedTimeToShowEnd) + ":" + (Integer.parseInt(selectedMinuteToShow) + 15);
                        }
                    } else {
                        // Every slot length other than 15 takes this path, and minute 30 rolls
                        // over: hour "9" at "30" gives "10:00", and at "00" gives "9:30".
                        // userMeetingAPI hides the 15 and 45 views in this mode, so only 00 and 30
                        // are expected here.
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
                            finalEndTime = selectedTimeToShowEnd + ":" + "00";
                        } else {
                            finalEndTime = Integer.parseInt(selectedTimeToShowEnd) + ":" + (Integer.parseInt(selectedMinuteToShow) + 30);
                        }
                    }
                    System.out.println("Something with meeting date and time - " + selectedDateToShow + " " + finalStartTime + " End - " + finalEndTime);
                    // Summary line naming the attendee's first name, the start time and the
                    // selected date; it is refreshed whenever the selection changes.
                    String sendMeetingInfo = "Send meeting to " + firstname + " at " + finalStartTime + ", " + selectedDateToShow;
                    tvSendMeeting.setText(sendMeetingInfo);
                    // The button is enabled only here and in updateMinuteslayout. updateDateInfo
                    // and each hour tap disable it again.
                    btnApply.setEnabled(true);
                } else {
                    // The button is greyed but not disabled here. onClick re-checks all four
                    // flags, so an emptied title still prevents sending.
                    tvSendMeeting.setVisibility(View.INVISIBLE);
                    btnApply.setTextColor(getResources().getColor(R.color.textLight1));
                    btnApply.setBackgroundColor(Color.parseColor("#33999999"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // firstname comes from the extras; when it is missing the title ends with the bare prefix.
        toolbar_title.setText("Set up meeting with " + firstname);
        toolbar.setBackgroundColor(Color.parseColor(EventColor));
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The back arrow finishes with the slide_close exit animation instead of the default
        // transition.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // All minute views start disabled but clickable. A disabled view still consumes the touch
        // without calling its listener, so nothing can be picked until an hour tap enables them.
        // Backgrounds are cleared so no view looks selected.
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
        // Horizontal and not reversed, so the earliest date in arraydate sits at the left of the
        // strip.
        linearLayoutManager = new WrapContentLinearLayoutManager(SetMeetingActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recycleSelectDate.setLayoutManager(linearLayoutManager);
        //for full hour click listener
        tvMinutes0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Last step of setup. Without a connection nothing is requested, no loader appears and the
        // screen keeps its initial state.
        userMeetingAPI();
    }

    /**
     * Handles a tap on a minute view, given as 0, 15, 30 or 45. A view tagged "clickable" opens
     * the book-anyway popup instead of being highlighted. Otherwise the view gets the tinted
     * circle, the other three revert to dotted or plain according to their tags, and white text
     * goes back to dark. The minute is recorded even while the popup is still open, because
     * Dialog.show returns at once.
     */
    public void updateMinuteslayout(int i) {
        // Only the styling is skipped on versions before Jelly Bean; the state updates after this
        // block run on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (i == MINS0) {
                if (tvMinutes0.getTag() != null && tvMinutes0.getTag().toString().equalsIgnoreCase("clickable")) {
                    openBookAnywayPopup(tvMinutes0, "minSelection");
                } else {
                    tvMinutes0.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                    tvMinutes0.getBackground().setColorFilter(Color.parseColor(EventColor), PorterDuff.Mode.SRC_IN);
                }

                // Overbookable neighbours keep the dotted look, and every other view loses its
                // background, which also removes a previously selected view's circle.
                if (tvMinutes15.getTag() != null && tvMinutes15.getTag().toString().equalsIgnoreCase("clickable")) {
                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                } else {
                    tvMinutes15.setBackground(null);
                }
                if (tvMinutes30.getTag() != null && tvMinutes30.getTag().toString().equalsIgnoreCase("clickable")) {
                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                } else {
                    tvMinutes30.setBackground(null);
                }
                if (tvMinutes45.getTag() != null && tvMinutes45.getTag().toString().equalsIgnoreCase("clickable")) {
                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                } else {
                    tvMinutes45.setBackground(null);
                }

                // Only white text, the marker of the previous selection, is reset to dark. Blocked
                // views keep their light disabled color, so this pass does not make them look
                // available.
                if (tvMinutes15.getCurrentTextColor() == getResources().getColor(R.color.white)) {
                    tvMinutes15.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                }
                if (tvMinutes30.getCurrentTextColor() == getResources().getColor(R.color.white)) {
                    tvMinutes30.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                }
                if (tvMinutes45.getCurrentTextColor() == getResources().getColor(R.color.white)) {
                    tvMinutes45.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                }
            } else if (i == MINS15) {
                if (tvMinutes15.getTag() != null && tvMinutes15.getTag().toString().equalsIgnoreCase("clickable")) {
                    openBookAnywayPopup(tvMinutes15, "minSelection");
                } else {
                    tvMinutes15.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                    tvMinutes15.getBackground().setColorFilter(Color.parseColor(EventColor), PorterDuff.Mode.SRC_IN);
                }

                if (tvMinutes0.getTag() != null && tvMinutes0.getTag().toString().equalsIgnoreCase("clickable")) {
                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                } else {
                    tvMinutes0.setBackground(null);
                }
                if (tvMinutes30.getTag() != null && tvMinutes30.getTag().toString().equalsIgnoreCase("clickable")) {
                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                } else {
                    tvMinutes30.setBackground(null);
                }
                if (tvMinutes45.getTag() != null && tvMinutes45.getTag().toString().equalsIgnoreCase("clickable")) {
                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                } else {
                    tvMinutes45.setBackground(null);
                }

                if (tvMinutes0.getCurrentTextColor() == getResources().getColor(R.color.white)) {
                    tvMinutes0.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                }
                if (tvMinutes30.getCurrentTextColor() == getResources().getColor(R.color.white)) {
                    tvMinutes30.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                }
                if (tvMinutes45.getCurrentTextColor() == getResources().getColor(R.color.white)) {
                    tvMinutes45.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                }

            } else if (i == MIN30) {
                if (tvMinutes30.getTag() != null && tvMinutes30.getTag().toString().equalsIgnoreCase("clickable")) {
                    openBookAnywayPopup(tvMinutes30, "minSelection");
                } else {
                    tvMinutes30.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                    tvMinutes30.getBackground().setColorFilter(Color.parseColor(EventColor), PorterDuff.Mode.SRC_IN);
                }

                if (tvMinutes0.getTag() != null && tvMinutes0.getTag().toString().equalsIgnoreCase("clickable")) {
                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                } else {
                    tvMinutes0.setBackground(null);
                }
                if (tvMinutes15.getTag() != null && tvMinutes15.getTag().toString().equalsIgnoreCase("clickable")) {
                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                } else {
                    tvMinutes15.setBackground(null);
                }
                if (tvMinutes45.getTag() != null && tvMinutes45.getTag().toString().equalsIgnoreCase("clickable")) {
                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                } else {
                    tvMinutes45.setBackground(null);
                }

                if (tvMinutes0.getCurrentTextColor() == getResources().getColor(R.color.white)) {
                    tvMinutes0.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                }
                if (tvMinutes15.getCurrentTextColor() == getResources().getColor(R.color.white)) {
                    tvMinutes15.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                }
                if (tvMinutes45.getCurrentTextColor() == getResources().getColor(R.color.white)) {
                    tvMinutes45.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                }

            } else if (i == MIN45) {
                if (tvMinutes45.getTag() != null && tvMinutes45.getTag().toString().equalsIgnoreCase("clickable")) {
                    openBookAnywayPopup(tvMinutes45, "minSelection");
                } else {
                    tvMinutes45.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                    tvMinutes45.getBackground().setColorFilter(Color.parseColor(EventColor), PorterDuff.Mode.SRC_IN);
                }

                if (tvMinutes0.getTag() != null && tvMinutes0.getTag().toString().equalsIgnoreCase("clickable")) {
                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                } else {
                    tvMinutes0.setBackground(null);
                }
                if (tvMinutes15.getTag() != null && tvMinutes15.getTag().toString().equalsIgnoreCase("clickable")) {
                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                } else {
                    tvMinutes15.setBackground(null);
                }
                if (tvMinutes30.getTag() != null && tvMinutes30.getTag().toString().equalsIgnoreCase("clickable")) {
                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                } else {
                    tvMinutes30.setBackground(null);
                }

                if (tvMinutes0.getCurrentTextColor() == getResources().getColor(R.color.white)) {
                    tvMinutes0.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                }
                if (tvMinutes15.getCurrentTextColor() == getResources().getColor(R.color.white)) {
                    tvMinutes15.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                }
                if (tvMinutes30.getCurrentTextColor() == getResources().getColor(R.color.white)) {
                    tvMinutes30.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                }
            }
        }

        // Set before the popup is answered. Cancel sets it back to false, while OK leaves it and
        // the stored minute in place.
        minuteSelected = true;
        // MINS0 is stored as "00", so it joins as "9:00" and parses in onClick; the other values
        // become "15", "30" or "45".
        if (i == MINS0) {
            selectedMinuteToShow = "00";
        } else {
            selectedMinuteToShow = String.valueOf(i);
        }
        // Same calculation as in the title watcher, so a change to one must be made in both. It
        // runs only once a date, hour and title are also present; without a title only the minute
        // is stored.
        if (dateSelected && hourSelected && minuteSelected && hasTitle) {
            btnApply.setTextColor(Color.WHITE);
            btnApply.setBackgroundColor(Color.parseColor(EventColor));
            tvSendMeeting.setVisibility(View.VISIBLE);

            finalStartTime = selectedTimeToShowStart + ":" + selectedMinuteToShow;

            selectedTimeToShowEnd = selectedTimeToShowStart;

            // End time is start time plus one slot; the last slot of an hour rolls over to the next hour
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
                        selectedTimeToShowEnd = String.valueOf(Integer.parseInt(selectedTimeToShowEnd) + 1);
                    }
                    // Example: hour 21 at minute 45 gives "22:00", the end of the latest hour the
                    // placeholder range offers.
                    finalEndTime = Integer.parseInt(selectedTimeToShowEnd) + ":" + "00";
                } else {
                    finalEndTime = Integer.parseInt(selectedTimeToShowEnd) + ":" + (Integer.parseInt(selectedMinuteToShow) + 15);
                }
            } else {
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
                    // 30-minute slots: hour 9 at minute 30 gives "10:00".
                    finalEndTime = Integer.parseInt(selectedTimeToShowEnd) + ":" + "00";
                } else {
                    // Minute 00 gives "9:30". Only 00 and 30 are visible when the slot length is
                    // not 15, so 30 was handled just above.
                    finalEndTime = Integer.parseInt(selectedTimeToShowEnd) + ":" + (Integer.parseInt(selectedMinuteToShow)+30) ;
                }
            }

            System.out.println("Something with final end time -- " + finalEndTime);

            // Same summary text as the title watcher produces: first name, start time and selected
            // date.
            String meetingMsg = "Send meeting to " + firstname + " at " + finalStartTime + ", " + selectedDateToShow;
            tvSendMeeting.setText(meetingMsg);
            btnApply.setEnabled(true);
        } else {
            // Greyed but left enabled; onClick's flag check blocks sending until all four are set.
            tvSendMeeting.setVisibility(View.INVISIBLE);

            btnApply.setTextColor(getResources().getColor(R.color.textLight1));
            btnApply.setBackgroundColor(Color.parseColor("#33999999"));
        }
    }


    /**
     * Requests the target's meeting availability and lays out the screen from it; nothing happens
     * offline. A 200 response with data leads to one of three layouts: can_meet not YES shows the
     * disabled state and message, busy YES shows the empty view, and busy with another value
     * stores the settings and builds the date strip and placeholder hours. A non-200 status only
     * toasts its message.
     */
    private void userMeetingAPI() {
        if (InternetReachability.hasConnection(this)) {
            // A new, non-cancellable loader per request, so the user cannot interact until one of
            // the callbacks dismisses it.
            final LoaderDialog loaderDialog = new LoaderDialog(this, false);
            loaderDialog.setCancelable(false);
            loaderDialog.show();
            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            bpc.target = targetId;
            // The body carries the target plus whatever BodyParameterClass fills in from
            // generalHelper; "user_meeting" names the endpoint.
            allApiCalls.mainResonseApiCall(this, "user_meeting", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    // A null response, or a 200 response without data, changes no view but still
                    // reaches the loader dismissal below.
                    if (response != null) {
                        if (response.getStatus() == 200) {
                            if (response.getData() != null) {
                                // Only YES, ignoring case, makes the form usable; any other value
                                // takes the disabled branch further down.
                                if (response.getData().getCan_meet().equalsIgnoreCase("YES")) {
                                    // A null busy value leaves the screen as laid out, with
                                    // neither the empty view nor the form switched on.
                                    if (response.getData().getBusy() != null) {
                                        if (response.getData().getBusy().equalsIgnoreCase("YES")) {
                                            linearEmpty.setVisibility(View.VISIBLE);
                                            scrollSetMeet.setVisibility(View.GONE);
                                            btnApply.setVisibility(View.GONE);
                                            tvSendMeeting.setVisibility(View.GONE);
                                        } else {
                                            linearEmpty.setVisibility(View.GONE);
                                            btnApply.setVisibility(View.VISIBLE);
                                            tvSendMeeting.setVisibility(View.VISIBLE);
                                            scrollSetMeet.setVisibility(View.VISIBLE);
                                            // Both window ends are optional. If either stays
                                            // empty, updateDateLayoutPosition adds no dates and no
                                            // adapter is attached.
                                            if (response.getData().getStart_time_milli() != null) {
                                                startDateMilli = response.getData().getStart_time_milli();
                                                // The day text is later compared with the tapped
                                                // date to decide whether it is the window's first
                                                // day, last day or its only day.
                                                startDateDay = generalHelper.getDateFormatFromMillisForDay(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                                            }

                                            if (response.getData().getEnd_time_milli() != null) {
                                                endDataMilli = response.getData().getEnd_time_milli();
                                                endDateDay = generalHelper.getDateFormatFromMillisForDay(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                                            }

                                            System.out.println("Something with state date day -- " + startDateDay + " and end date day -- " + endDateDay);

                                            if (response.getData() != null && response.getData().getMeetingSettings() != null) {
                                                if (response.getData().getMeetingSettings().getSlotDuration() != null && !response.getData().getMeetingSettings().getSlotDuration().isEmpty()) {
                                                    // Only the first entry is used, and Integer.parseInt
                                                    // throws on non-numeric text. When the list is
                                                    // missing or empty the value stays -1, which follows
                                                    // the 30-minute rules.
                                                    slotDuration = Integer.parseInt(response.getData().getMeetingSettings().getSlotDuration().get(0));
                                                }

                                                if (response.getData().getMeetingSettings().getAllowOverBooking() != null) {
                                                    allowOverBooking = response.getData().getMeetingSettings().getAllowOverBooking();
                                                }

                                                if (response.getData().getMeetingSettings().getAutoRoomAllocation() != null) {
                                                    autoRoomAllocation = response.getData().getMeetingSettings().getAutoRoomAllocation();
                                                }

                                                if (response.getData().getMeetingSettings().getMeetingStartTimeMilli() != null) {
                                                    // Kept as strings. When absent, "0" remains, which
                                                    // switches off every room-window branch in
                                                    // updateDateInfo.
                                                    meetingStartTimeMilliForOtherDate = response.getData().getMeetingSettings().getMeetingStartTimeMilli();
                                                }

                                                if (response.getData().getMeetingSettings().getMeetingEndTimeMilli() != null) {
                                                    meetingEndTimeMilliForOtherDate = response.getData().getMeetingSettings().getMeetingEndTimeMilli();
                                                }

                                            }

                                            // The meeting icon is shown only when overbooking is
                                            // allowed.
                                            if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                ivMeetingIcon.setVisibility(View.VISIBLE);
                                            } else {
                                                ivMeetingIcon.setVisibility(View.GONE);
                                            }

                                            // 15-minute slots offer all four starts, and any other
                                            // length shows only 00 and 30. The end-time code
                                            // relies on that, since it only rolls over at minute
                                            // 30 outside 15-minute mode.
                                            if (slotDuration == 15) {
                                                tvMinutes0.setVisibility(View.VISIBLE);
                                                tvMinutes15.setVisibility(View.VISIBLE);
                                                tvMinutes30.setVisibility(View.VISIBLE);
                                                tvMinutes45.setVisibility(View.VISIBLE);
                                            } else {
                                                tvMinutes0.setVisibility(View.VISIBLE);
                                                tvMinutes15.setVisibility(View.GONE);
                                                tvMinutes30.setVisibility(View.VISIBLE);
                                                tvMinutes45.setVisibility(View.GONE);
                                            }

                                            // A null list keeps the current one, which on first
                                            // load is the empty list from the field initializer.
                                            if (response.getData().getBusySlots() != null) {
                                                busySlots = response.getData().getBusySlots();
                                            }


                                            // Builds the date strip from the window. Date taps
                                            // then arrive through updateDateInfo, which rebuilds
                                            // everything below.
                                            updateDateLayoutPosition("SETMEETING", startDateMilli, endDataMilli);
                                            // The placeholder row uses the onCreate hour list (8
                                            // to 21) and is removed by the first date tap;
                                            // tableRowsHours is sized from the date list.
                                            textViewsHours = new TextView[hourListArray.size()];
                                            tableRowsHours = new TableRow[arraydate.size()];

                                            // header row with one cell per hour
                                            for (int c = 0; c < hourListArray.size(); c++) {
                                                textViewsHours[c] = new TextView(getApplicationContext());
                                                textViewsHours[c].setGravity(Gravity.CENTER);
                                                // Each cell is a 36dp square with a 20dp right gap;
                                                // updateDateInfo builds its cells with the same
                                                // sizes, so the row keeps the same look after a date
                                                // tap.
                                                TableRow.LayoutParams params = new TableRow.LayoutParams(generalHelper.convertDipToPixels(getApplicationContext(), 36), generalHelper.convertDipToPixels(getApplicationContext(), 36));
                                                params.setMargins(generalHelper.convertDipToPixels(getApplicationContext(), 0), 0, generalHelper.convertDipToPixels(getApplicationContext(), 20), 0);
                                                textViewsHours[c].setTextSize(16);
                                                // Id equals index, the same convention the hour tap
                                                // handler in updateDateInfo relies on.
                                                textViewsHours[c].setId(c);
                                                textViewsHours[c].setText(hourListArray.get(c));
                                                textViewsHours[c].setLayoutParams(params);
                                                // Disabled, with an empty listener: these cells only
                                                // show the hour range until a date is chosen.
                                                textViewsHours[c].setEnabled(false);
                                                textViewsHours[c].setClickable(false);
                                                textViewsHours[c].setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLight));
                                                textViewsHours[c].setBackground(null);
                                                textViewsHours[c].setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                    }
                                                });
                                                rowHour.addView(textViewsHours[c]);
                                            }
                                        }
                                    }
                                } else {
                                    // Not allowed to meet: the form is hidden, the icon switches
                                    // to the disabled image, and the server's message is shown, or
                                    // the meeting_disable string when none was sent.
                                    linearEmpty.setVisibility(View.VISIBLE);
                                    scrollSetMeet.setVisibility(View.GONE);
                                    btnApply.setVisibility(View.GONE);
                                    tvSendMeeting.setVisibility(View.GONE);
                                    ivMeetingIcon.setImageDrawable(getResources().getDrawable(R.drawable.meeting_disabled));
                                    if (response.getMessage() != null) {
                                        tvMeetingError.setText(response.getMessage());
                                    } else {
                                        tvMeetingError.setText(getResources().getString(R.string.meeting_disable));
                                    }
                                }
                            }
                        } else {
                            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                            // A non-200 status only toasts the server message; the screen stays in
                            // its initial state.
                            generalHelper.showToastMessage(null, response.getMessage());
                        }
                    }

                    // Reached for every non-null and null response alike. Exceptions from dismiss
                    // are printed and swallowed, so the callback never throws from here.
                    try {
                        if (loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(String error) {
                    // Errors only close the loader. No message is shown, and the form stays hidden
                    // or shown as the layout left it.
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

    /**
     * Turns the availability window into the dates shown in the strip and attaches a new adapter.
     * Dates before today are dropped. The first day is kept only if the window starts before
     * 21:00, and the last only if it ends after 08:00. A list shorter than seven entries is padded
     * with the following days, and screenName is passed through to the adapter unchanged.
     */
    public void updateDateLayoutPosition(String screenName, String startDateSelected, String endDateSelected) {
        // Cleared even when a window end is missing, so arraydate is empty afterwards in that case
        // while the strip keeps its previous adapter.
        arraydate.clear();
        if (!startDateSelected.isEmpty() && !endDateSelected.isEmpty()) {
            List<Date> dateList = new ArrayList<>();
            List<Date> datesFromNowOrOneBefore = new ArrayList<>();
            // A null result from getBetweenDates leaves the empty list, so no dates are added and
            // no adapter is attached.
            if (generalHelper.getBetweenDates(startDateSelected, endDateSelected) != null) {
                dateList = generalHelper.getBetweenDates(startDateSelected, endDateSelected);
            }
            for (int i = 0; i < dateList.size(); i++) {
                // A date stays if it lies after the current time in the configured zone, or if its
                // getSimpleDateFormat text equals today's. Today is therefore kept even when its
                // timestamp is already in the past.
                if (dateList.get(i).getTime() > generalHelper.getCurrentTimeInTimeZone() || generalHelper.getSimpleDateFormat(dateList.get(i)).equalsIgnoreCase(generalHelper.getSimpleDateFormat(new Date()))) {
                    ScheduleDate scheduleDate = new ScheduleDate();
                    // Start day's 21:00 cut-off and the actual start time, both as dd-MM-yyyy
                    // kk:mm:ss text, so one formatter can parse both and the results can be
                    // compared.
                    String startDateAfter9 = generalHelper.getDateFormatFromMillis(startDateSelected, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)) + " 21:00:00";
                    String startDateOrignal = generalHelper.getDateFormatFromMillisWithTime(startDateSelected, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    System.out.println("Something with startDateAfter9 - " + startDateAfter9 + " startDateOrignal - " + startDateOrignal);
                    // Device default zone, but both values of each pair go through this same
                    // parser, so comparing them is consistent.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy kk:mm:ss");
                    long startDateAfter9Long = 0;
                    long startDateOrignalLong = 0;
                    // If parsing fails, both values stay 0; 0 < 0 is false, so the start day is
                    // dropped.
                    try {
                        startDateAfter9Long = sdf.parse(startDateAfter9).getTime();
                        startDateOrignalLong = sdf.parse(startDateOrignal).getTime();
                        System.out.println("Something with startDateAfter9Long - " + startDateAfter9Long + " startDateOrignalLong - " + startDateOrignalLong);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // End day's 08:00 cut-off paired with the actual end time, parsed the same
                    // way; on a parse failure both stay 0 and the end day is dropped.
                    String endDateAfter9 = generalHelper.getDateFormatFromMillis(endDateSelected, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)) + " 08:00:00";
                    String endDateOrignal = generalHelper.getDateFormatFromMillisWithTime(endDateSelected, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    System.out.println("Something with endDateAfter9 - " + endDateAfter9 + " endDateOrignal  - " + endDateOrignal);

                    long endDateAfter9Long = 0;
                    long endDateOrignalLong = 0;

                    try {
                        endDateAfter9Long = sdf.parse(endDateAfter9).getTime();
                        endDateOrignalLong = sdf.parse(endDateOrignal).getTime();
                        System.out.println("Something with endDateAfter9Long - " + endDateAfter9Long + " endDateOrignalLong - " + endDateOrignalLong);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // First day of the window, matched by parsing the start's getSimpleDateFormat
                    // text back into a Date. It is kept only if the window starts before 21:00: a
                    // start at 18:30 keeps it, one at 21:30 drops it.
                    if (dateList.get(i).equals(new Date(generalHelper.getSimpleDateFormat(new Date(Long.parseLong(startDateSelected)))))) {
                        if (startDateOrignalLong < startDateAfter9Long) {
                            datesFromNowOrOneBefore.add(dateList.get(i));
                            scheduleDate.setDateMeeting(dateList.get(i));
                            scheduleDate.setDateSelected("NO");
                            arraydate.add(scheduleDate);
                        }


                    } else if (dateList.get(i).equals(new Date(generalHelper.getSimpleDateFormat(new Date(Long.parseLong(endDateSelected)))))) {
                        // Last day of the window: kept only if the window ends after 08:00. An end
                        // at 07:00 drops the day, while an end at 12:00 keeps it.
                        if (endDateAfter9Long < endDateOrignalLong) {
                            datesFromNowOrOneBefore.add(dateList.get(i));
                            scheduleDate.setDateMeeting(dateList.get(i));
                            scheduleDate.setDateSelected("NO");
                            arraydate.add(scheduleDate);
                        }

                    } else {
                        // Days strictly between the two ends are always kept once they pass the
                        // today check.
                        datesFromNowOrOneBefore.add(dateList.get(i));
                        scheduleDate.setDateMeeting(dateList.get(i));
                        scheduleDate.setDateSelected("NO");
                        arraydate.add(scheduleDate);
                    }
                }
            }


            // pad the list so at least a full week is shown
            if (arraydate.size() > 0 && arraydate.size() < 7) {
                int additionalRow = 7 - arraydate.size();
                // Padding continues from the last kept date in steps of 86,400,000 ms (24 h); for
                // example, three kept dates get four more. The padded dates go into arraydate
                // only, not into datesFromNowOrOneBefore, which the adapter also receives.
                long dateMillis = arraydate.get(arraydate.size() - 1).getDateMeeting().getTime();
                for (int i = 0; i < additionalRow; i++) {
                    dateMillis = dateMillis + (24 * 60 * 60 * 1000);
                    ScheduleDate scheduleDate = new ScheduleDate();
                    scheduleDate.setDateMeeting(new Date(dateMillis));
                    scheduleDate.setDateSelected("NO");
                    arraydate.add(scheduleDate);
                }
            }

            if (arraydate.size() > 0 && !arraydate.isEmpty()) {
                // The header shows the first date's full month name followed by an apostrophe and
                // a two-digit year.
                tvMonthInfo.setText(DateFormat.format("MMMM", arraydate.get(0).getDateMeeting()) + " '" + DateFormat.format("yy", arraydate.get(0).getDateMeeting()));
                // A fresh adapter on every call, built with the application context rather than
                // this activity.
                MeetingSelectDateAdapter meetingSelectDateAdapter = new MeetingSelectDateAdapter(getApplicationContext(), arraydate, fromDateSelected, toDateSelected, screenName, datesFromNowOrOneBefore);
                recycleSelectDate.setAdapter(meetingSelectDateAdapter);
            }
        }
    }

    /**
     * Callback for a date tap. With isReset true and a non-null date, it clears all minute state
     * and works out the date's hours from the availability window, and from the room window when
     * auto allocation is on. It then rebuilds the hour row and pre-marks each hour as free,
     * bookable anyway or blocked. Any other call changes nothing, and selectedItemPosition is not
     * read.
     */
    @Override
    public void updateDateInfo(boolean isReset, Date date, int selectedItemPosition, final String cameFrom) {

        if (isReset && date != null) {

            // Disabled until an hour and a minute are chosen on this date.
            btnApply.setEnabled(false);

            // The window start and end split into date, hour (kk) and minute (MM) text in the
            // configured zone. The loops below compare these strings with the tapped date's text
            // and with zero-padded hour labels, and parse the minute text with Integer.parseInt.
            String startDataToMatch = generalHelper.getDateFormatForMeetingCheck(startDateMilli, new GeneralHelper(SetMeetingActivity.this).loadPreferences(Utility.TIMEZONE_NAME));
            String startDataTimekkToMatch = generalHelper.getDateFormatForMeetingCheckkk(startDateMilli, new GeneralHelper(SetMeetingActivity.this).loadPreferences(Utility.TIMEZONE_NAME));
            String startDataTimeMMToMatch = generalHelper.getDateFormatForMeetingCheckMM(startDateMilli, new GeneralHelper(SetMeetingActivity.this).loadPreferences(Utility.TIMEZONE_NAME));

            String endDataToMatch = generalHelper.getDateFormatForMeetingCheck(endDataMilli, new GeneralHelper(SetMeetingActivity.this).loadPreferences(Utility.TIMEZONE_NAME));
            String endDataTimekkToMatch = generalHelper.getDateFormatForMeetingCheckkk(endDataMilli, new GeneralHelper(SetMeetingActivity.this).loadPreferences(Utility.TIMEZONE_NAME));
            String endDataTimeMMToMatch = generalHelper.getDateFormatForMeetingCheckMM(endDataMilli, new GeneralHelper(SetMeetingActivity.this).loadPreferences(Utility.TIMEZONE_NAME));

            // Back to the disabled-but-clickable look from initView, so no minute can be picked
            // until an hour on this date is tapped.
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

            dateToMatchOnClick = date;
            tvMonthInfo.setText((String) DateFormat.format("MMMM", date) + " '" + (String) DateFormat.format("yy", date));
            dateSelected = true;
            // Must stay in the "dd MMMM, yyyy" pattern: onClick parses it back with that pattern
            // followed by the time.
            selectedDateToShow = (String) DateFormat.format("dd MMMM, yyyy", date);

            System.out.println("Something with boolean value - " + cancelSlot);


            tvSendMeeting.setText("");
            tvSendMeeting.setVisibility(View.INVISIBLE);

            btnApply.setTextColor(getResources().getColor(R.color.textLight1));
            btnApply.setBackgroundColor(Color.parseColor("#33999999"));

            // Every flag and tag is reset so that nothing from the previously tapped date or hour
            // leaks into this one. The same resets are repeated per hour further down.
            cancelSlot = false;
            cancelSlotAllow = false;

            tvMinutes0.setTag("");
            tvMinutes15.setTag("");
            tvMinutes30.setTag("");
            tvMinutes45.setTag("");

            cancelSlot00 = false;
            cancelSlot15 = false;
            cancelSlot30 = false;
            cancelSlot45 = false;

            cancelSlotEnd0_30 = false;
            cancelSlotEnd0_15 = false;
            cancelSlotEnd30less = false;
            cancelSlotEnd45less = false;
            cancelSlotEnd0_45 = false;
            cancelSlotEnd45_more = false;
            cancelSlotEndAll = false;

            cancelAllSlot = false;
            cancelStartTime15 = false;

            cancelSlot00Allow = false;
            cancelSlot15Allow = false;
            cancelSlot30Allow = false;
            cancelSlot45Allow = false;

            cancelSlotEnd0_30Allow = false;
            cancelSlotEnd0_15Allow = false;
            cancelSlotEnd30lessAllow = false;
            cancelSlotEnd45lessAllow = false;
            cancelSlotEnd0_45Allow = false;
            cancelSlotEnd45_moreAllow = false;
            cancelSlotEndAllAllow = false;

            cancelAllSlotAllow = false;
            cancelStartTime15Allow = false;


            // The tapped date as dd/MM/yyyy text, compared with startDateDay, endDateDay and the
            // window's formatted end dates to decide which branch applies.
            String currentDateMatchOnClick = (String) DateFormat.format("dd/MM/yyyy", date);

            // A fresh list: the hour cells are built from whatever the branches below add. If a
            // branch adds nothing, the row ends up empty.
            hourListArray = new ArrayList<>();


            if (startDateDay.equalsIgnoreCase(endDateDay)) {
                // The window starts and ends on the same day. With the room window, the hours run
                // from the later start to the earlier end. Example: window 09:00-17:00 and room
                // 10:00-18:00 give 10 to 17, and because the window ends at minute 00 the end
                // becomes 16, so 10 to 16 are listed.
                if (autoRoomAllocation.equalsIgnoreCase("YES") && !meetingStartTimeMilliForOtherDate.equalsIgnoreCase("0")) {
                    int hourNumOfStartData = Integer.parseInt(generalHelper.getHourTimeFromMilli(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
                    int hourNumOfROStartData = Integer.parseInt(generalHelper.getHourTimeFromMilli(meetingStartTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));

                    int hourNumOfEndData = Integer.parseInt(generalHelper.getHourTimeFromMilli(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
                    int hourNumOfEndROData = Integer.parseInt(generalHelper.getHourTimeFromMilli(meetingEndTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));

                    String hourTimeOfStartData;
                    String hourTimeOfEndData;
                    if (hourNumOfStartData < hourNumOfROStartData) {
                        hourTimeOfStartData = generalHelper.getHourTimeFromMilli(meetingStartTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    } else {
                        hourTimeOfStartData = generalHelper.getHourTimeFromMilli(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    }
                    if (hourNumOfEndData < hourNumOfEndROData) {
                        hourTimeOfEndData = generalHelper.getHourTimeFromMilli(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    } else {
                        hourTimeOfEndData = generalHelper.getHourTimeFromMilli(meetingEndTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    }

                    // An end exactly on the hour leaves no usable minutes in that hour, so the
                    // hour is dropped. The minute tested is always the window end's, even when the
                    // room end hour was the one picked.
                    String mmOfEndData = generalHelper.getDateFormatForMeetingCheckMM(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    if (mmOfEndData.equalsIgnoreCase("0") || mmOfEndData.equalsIgnoreCase("00")) {
                        hourTimeOfEndData = String.valueOf(Integer.parseInt(hourTimeOfEndData) - 1);
                    }

                    // Inclusive range; if the end hour is below the start hour, the list stays
                    // empty and the row has no cells.
                    for (int j = Integer.parseInt(hourTimeOfStartData); j <= Integer.parseInt(hourTimeOfEndData); j++) {
                        hourListArray.add(String.valueOf(j));
                    }
                } else {
                    // Without the room window: from the window start hour to its end hour.
                    // Example: 09:30-17:00 gives 9 to 16, and 09:30-17:15 gives 9 to 17.
                    String hourTimeOfStartData = generalHelper.getHourTimeFromMilli(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    String hourTimeOfEndData = generalHelper.getHourTimeFromMilli(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    String mmOfEndData = generalHelper.getDateFormatForMeetingCheckMM(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    if (mmOfEndData.equalsIgnoreCase("0") || mmOfEndData.equalsIgnoreCase("00")) {
                        hourTimeOfEndData = String.valueOf(Integer.parseInt(hourTimeOfEndData) - 1);
                    }
                    for (int j = Integer.parseInt(hourTimeOfStartData); j <= Integer.parseInt(hourTimeOfEndData); j++) {
                        hourListArray.add(String.valueOf(j));
                    }
                }

            } else if (currentDateMatchOnClick.equalsIgnoreCase(startDateDay)) {

                // First day of a window that spans several days. With the room window, the hours
                // start at the later of window start and room start and run to the room end hour
                // inclusive.
                if (autoRoomAllocation.equalsIgnoreCase("YES") && !meetingStartTimeMilliForOtherDate.equalsIgnoreCase("0")) {
                    isLastDateSelected = false;
                    int hourNumOfStartData = Integer.parseInt(generalHelper.getHourTimeFromMilli(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
                    int hourNumOfROStartData = Integer.parseInt(generalHelper.getHourTimeFromMilli(meetingStartTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));

                    int hourNumOfEndData = Integer.parseInt(generalHelper.getHourTimeFromMilli(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
                    int hourNumOfEndROData = Integer.parseInt(generalHelper.getHourTimeFromMilli(meetingEndTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));

                    String hourTimeOfStartData;
                    String hourTimeOfEndData;
                    if (hourNumOfStartData < hourNumOfROStartData) {
                        hourTimeOfStartData = generalHelper.getHourTimeFromMilli(meetingStartTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    } else {
                        hourTimeOfStartData = generalHelper.getHourTimeFromMilli(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    }
                    if (autoRoomAllocation.equalsIgnoreCase("YES") && !meetingStartTimeMilliForOtherDate.equalsIgnoreCase("0")) {
                        hourTimeOfEndData = generalHelper.getHourTimeFromMilli(meetingEndTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    } else {
                        hourTimeOfEndData = "22";
                    }
                    System.out.println("Something with start hour -- " + hourTimeOfStartData);

                    for (int k = Integer.parseInt(hourTimeOfStartData); k <= Integer.parseInt(hourTimeOfEndData); k++) {
                        hourListArray.add(String.valueOf(k));
                    }
                } else {
                    isLastDateSelected = false;
                    // Without the room window, the first day runs from the window start hour to 21
                    // (k < 22).
                    String hourTimeOfStartData = generalHelper.getHourTimeFromMilli(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    System.out.println("Something with start hour -- " + hourTimeOfStartData);

                    for (int k = Integer.parseInt(hourTimeOfStartData); k < 22; k++) {
                        hourListArray.add(String.valueOf(k));
                    }
                }

            } else if (currentDateMatchOnClick.equalsIgnoreCase(endDateDay)) {
                if (autoRoomAllocation.equalsIgnoreCase("YES") && !meetingStartTimeMilliForOtherDate.equalsIgnoreCase("0")) {
                    // Last day: isLastDateSelected below switches the hour checks to the window
                    // end. With the room window, the hours start at the room start hour and end at
                    // the earlier of window end and room end, less one when the window ends on the
                    // hour.
                    int hourNumOfStartData = Integer.parseInt(generalHelper.getHourTimeFromMilli(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
                    int hourNumOfROStartData = Integer.parseInt(generalHelper.getHourTimeFromMilli(meetingStartTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));

                    int hourNumOfEndData = Integer.parseInt(generalHelper.getHourTimeFromMilli(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
                    int hourNumOfEndROData = Integer.parseInt(generalHelper.getHourTimeFromMilli(meetingEndTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));

                    String hourTimeOfStartData = generalHelper.getHourTimeFromMilli(meetingStartTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    String hourTimeOfEndData;
                    if (hourNumOfEndData < hourNumOfEndROData) {
                        hourTimeOfEndData = generalHelper.getHourTimeFromMilli(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    } else {
                        hourTimeOfEndData = generalHelper.getHourTimeFromMilli(meetingEndTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    }

                    String mmOfEndData = generalHelper.getDateFormatForMeetingCheckMM(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    if (mmOfEndData.equalsIgnoreCase("0") || mmOfEndData.equalsIgnoreCase("00")) {
                        hourTimeOfEndData = String.valueOf(Integer.parseInt(hourTimeOfEndData) - 1);
                    }

                    isLastDateSelected = true;

                    System.out.println("Something with end hour -- " + hourTimeOfEndData);

                    for (int l = Integer.parseInt(hourTimeOfStartData); l <= Integer.parseInt(hourTimeOfEndData); l++) {
                        hourListArray.add(String.valueOf(l));
                    }

                } else {
                    // Without the room window, the last day runs from 8 to the end hour. Example:
                    // an end at 12:00 gives 8 to 11, and an end at 12:30 gives 8 to 12.
                    String hourTimeOfEndData = generalHelper.getHourTimeFromMilli(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    String mmOfEndData = generalHelper.getDateFormatForMeetingCheckMM(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    if (mmOfEndData.equalsIgnoreCase("0") || mmOfEndData.equalsIgnoreCase("00")) {
                        hourTimeOfEndData = String.valueOf(Integer.parseInt(hourTimeOfEndData) - 1);
                    }

                    isLastDateSelected = true;

                    System.out.println("Something with end hour -- " + hourTimeOfEndData);

                    for (int l = 8; l <= Integer.parseInt(hourTimeOfEndData); l++) {
                        hourListArray.add(String.valueOf(l));
                    }
                }


            } else {
                // A day strictly inside the window: the room window's full hour range, or 8 to 21
                // when the room window is off.
                isLastDateSelected = false;
                if (autoRoomAllocation.equalsIgnoreCase("YES") && !meetingStartTimeMilliForOtherDate.equalsIgnoreCase("0")) {
                    String hourTimeOfStartData = generalHelper.getHourTimeFromMilli(meetingStartTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    String hourTimeOfEndData = generalHelper.getHourTimeFromMilli(meetingEndTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));

                    generalHelper.getTimeFromMillisMeeting(meetingStartTimeMilliForOtherDate);
                    generalHelper.getTimeFromMillisMeeting(meetingEndTimeMilliForOtherDate);

                    for (int k = Integer.parseInt(hourTimeOfStartData); k <= Integer.parseInt(hourTimeOfEndData); k++) {
                        hourListArray.add(String.valueOf(k));
                    }
                } else {
                    isLastDateSelected = false;
                    for (int k = 8; k < 22; k++) {
                        hourListArray.add(String.valueOf(k));
                    }
                }
            }
            // With the room window active, its partial first and last hours become busy slots on
            // the tapped date, so minutes before the room opens or after it closes show as taken.
            // Example: a room start of 10:30 adds 10:00-10:30, and an end of 17:15 adds
            // 17:15-18:00.
            if (autoRoomAllocation.equalsIgnoreCase("YES") && !meetingStartTimeMilliForOtherDate.equalsIgnoreCase("0")) {
                String hourTimeOfStartData = generalHelper.getHourTimeFromMilli(meetingStartTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                String hourTimeOfEndData = generalHelper.getHourTimeFromMilli(meetingEndTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));

                String startOfStartDataSH = currentDateMatchOnClick + " " + hourTimeOfStartData + ":00";
                String startOfStartDataEH = currentDateMatchOnClick + " " + generalHelper.getTimeFromMillisMeeting(meetingStartTimeMilliForOtherDate);
                String endOfEndDataSH = currentDateMatchOnClick + " " + generalHelper.getTimeFromMillisMeeting(meetingEndTimeMilliForOtherDate);
                // The closing slot runs to the top of the hour after the room's end hour.
                String endOfEndDataEH = currentDateMatchOnClick + " " + (Integer.parseInt(hourTimeOfEndData) + 1) + ":00";

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                // Parsed in the configured zone, unlike the per-minute parsers below, which use
                // the device zone. getTimeFromMillisMeeting supplies the exact room times.
                sdf.setTimeZone(TimeZone.getTimeZone(generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
                try {
                    Date dateSM = sdf.parse(startOfStartDataSH);
                    Date dateEM = sdf.parse(startOfStartDataEH);
                    long longStartDateSM = dateSM.getTime();
                    long longStartDateEM = dateEM.getTime();

                    Date dateESM = sdf.parse(endOfEndDataSH);
                    Date dateEEM = sdf.parse(endOfEndDataEH);
                    long longEndDateSM = dateESM.getTime();
                    long longEndDateEM = dateEEM.getTime();

                    System.out.println("Something with meeting middle longStartDateSM - " + longStartDateSM);
                    System.out.println("Something with meeting middle longStartDateEM - " + longStartDateEM);
                    System.out.println("Something with meeting middle longEndDateSM - " + longEndDateSM);
                    System.out.println("Something with meeting middle longEndDateEM - " + longEndDateEM);

                    // A room start exactly on the hour gives equal bounds, and no slot is added.
                    if (!String.valueOf(longStartDateSM).equalsIgnoreCase(String.valueOf(longStartDateEM))) {
                        BusySlot busySlot = new BusySlot();
                        busySlot.setMeetingStartTimeMilli(String.valueOf(longStartDateSM));
                        busySlot.setMeetingEndTimeMilli(String.valueOf(longStartDateEM));
                        // Marked with no venue, so these slots are never bookable anyway, whatever
                        // the overbooking setting.
                        busySlot.setIsVenueAllocated("NO");
                        busySlots.add(busySlot);
                    }

                    if (!String.valueOf(longEndDateSM).equalsIgnoreCase(String.valueOf(longEndDateEM))) {
                        BusySlot busySlot = new BusySlot();
                        busySlot.setMeetingStartTimeMilli(String.valueOf(longEndDateSM));
                        busySlot.setMeetingEndTimeMilli(String.valueOf(longEndDateEM));
                        busySlot.setIsVenueAllocated("NO");
                        busySlots.add(busySlot);
                    }


                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            // The placeholder row or the previous date's cells are removed before the new ones are
            // added.
            rowHour.removeAllViews();
            textViewsHours = new TextView[hourListArray.size()];
            // For each hour: reset the flags, build the cell, attach the tap handler, add the
            // cell, then run the pre-scan that decides whether it starts enabled, dotted or
            // greyed.
            for (int i = 0; i < hourListArray.size(); i++) {

                cancelSlotEnd0_30 = false;
                cancelSlotEnd0_15 = false;
                cancelSlotEnd0_45 = false;
                cancelSlotEnd45_more = false;
                cancelSlotEndAll = false;
                cancelSlotEnd30less = false;
                cancelSlotEnd45less = false;
                cancelStartTime15 = false;
                cancelAllSlot = false;

                cancelSlotEnd0_30Allow = false;
                cancelSlotEnd0_15Allow = false;
                cancelSlotEnd0_45Allow = false;
                cancelSlotEnd45_moreAllow = false;
                cancelSlotEndAllAllow = false;
                cancelSlotEnd30lessAllow = false;
                cancelSlotEnd45lessAllow = false;
                cancelStartTime15Allow = false;
                cancelAllSlotAllow = false;

                cancelSlot00Allow = false;
                cancelSlot15Allow = false;
                cancelSlot30Allow = false;
                cancelSlot45Allow = false;
                cancelAllSlotAllow = false;
                cancelStartTime15Allow = false;

                textViewsHours[i] = new TextView(getApplicationContext());
                textViewsHours[i].setGravity(Gravity.CENTER);
                // Same 36dp cell and 20dp right gap as the placeholder row.
                TableRow.LayoutParams rowLayoutPrams = new TableRow.LayoutParams(generalHelper.convertDipToPixels(getApplicationContext(), 36), generalHelper.convertDipToPixels(getApplicationContext(), 36));
                rowLayoutPrams.setMargins(generalHelper.convertDipToPixels(getApplicationContext(), 0), 0, generalHelper.convertDipToPixels(getApplicationContext(), 20), 0);


                textViewsHours[i].setTextSize(16);
                // Id equals index; the tap handler compares textViewsHours[k].getId() with the
                // tapped view's id to find the hour it is styling.
                textViewsHours[i].setId(i);
                textViewsHours[i].setText(hourListArray.get(i));
                textViewsHours[i].setLayoutParams(rowLayoutPrams);

                // Starts disabled and light; the pre-scan below enables the cell unless the hour
                // is fully blocked.
                textViewsHours[i].setEnabled(false);
                textViewsHours[i].setClickable(false);
                textViewsHours[i].setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLight));
                textViewsHours[i].setBackground(null);


                // Captured for the listener, because the loop variable changes and an anonymous
                // class may only read effectively final locals.
                final int finalHourCounter = i;
                // Hour tap. It re-evaluates the tapped hour against busySlots with an inclusive
                // end and against the window edge, sets up the four minute views and highlights
                // the hour. Every other hour that is not greyed is reset to plain, which removes
                // the previous selection's circle. isLastDateSelected decides whether the window
                // end or the window start is checked.
                textViewsHours[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {


                        ArrayList<String> minList = new ArrayList<String>();

                        for (int i = 0; i < minuteListArray.length; i++) {
                            minList.add((String) DateFormat.format("dd/MM/yyyy", date) + " " + textViewsHours[finalHourCounter].getText().toString() + ":" + minuteListArray[i]);
                        }


                        // Apply stays disabled until a minute has been chosen for this hour.
                        btnApply.setEnabled(false);


                        // isLastDateSelected was set when this row was built, so it describes the
                        // date whose cells are on screen.
                        if (isLastDateSelected) {
                            // Walks every hour. Only the tapped hour, matched by label, gets the
                            // busy scan; the others are only reset.
                            for (int k = 0; k < hourListArray.size(); k++) {
                                String finalTime;
                                if (textViewsHours[finalHourCounter].getText().toString().length() == 1) {
                                    finalTime = "0" + textViewsHours[finalHourCounter].getText().toString();
                                } else {
                                    finalTime = textViewsHours[finalHourCounter].getText().toString();
                                }
                                // Flags are reset for each k, so the tapped hour's styling has to
                                // finish inside its own iteration before the next reset wipes its
                                // results.
                                cancelSlotEnd0_30 = false;
                                cancelSlotEnd0_15 = false;
                                cancelSlotEnd0_45 = false;
                                cancelSlotEnd45_more = false;
                                cancelSlotEndAll = false;
                                cancelSlotEnd30less = false;
                                cancelSlotEnd45less = false;
                                cancelStartTime15 = false;
                                cancelAllSlot = false;

                                cancelSlotEnd0_30Allow = false;
                                cancelSlotEnd0_15Allow = false;
                                cancelSlotEnd0_45Allow = false;
                                cancelSlotEnd45_moreAllow = false;
                                cancelSlotEndAllAllow = false;
                                cancelSlotEnd30lessAllow = false;
                                cancelSlotEnd45lessAllow = false;
                                cancelStartTime15Allow = false;
                                cancelAllSlotAllow = false;

                                cancelSlot00 = false;
                                cancelSlot15 = false;
                                cancelSlot30 = false;
                                cancelSlot45 = false;
                                cancelAllSlot = false;
                                cancelStartTime15 = false;

                                cancelSlot00Allow = false;
                                cancelSlot15Allow = false;
                                cancelSlot30Allow = false;
                                cancelSlot45Allow = false;
                                cancelAllSlotAllow = false;
                                cancelStartTime15Allow = false;


                                if (hourListArray.get(k).equalsIgnoreCase(textViewsHours[finalHourCounter].getText().toString())) {
                                    // Tags are cleared so only the rules below can mark a minute
                                    // as overbookable for this hour.
                                    tvMinutes0.setTag("");
                                    tvMinutes15.setTag("");
                                    tvMinutes30.setTag("");
                                    tvMinutes45.setTag("");

                                    if (!busySlots.isEmpty()) {
                                        // For each busy slot and each quarter, the quarter's start
                                        // instant is built from the tapped date, this hour and the
                                        // minute, and then tested against the slot.
                                        for (int j = 0; j < busySlots.size(); j++) {
                                            for (int i = 0; i < minuteListArray.length; i++) {
                                                String startTimeMilli = busySlots.get(j).getMeetingStartTimeMilli();
                                                String endTimeMilli = busySlots.get(j).getMeetingEndTimeMilli();

                                                String currentTimeZone = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                // Busy bounds pass through
                                                // getMillisFormatFromMillisEventInfo with the
                                                // configured zone before they are compared.
                                                long tempStartMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(startTimeMilli), currentTimeZone);
                                                long tempEndMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(endTimeMilli), currentTimeZone);

                                                // textViewsHours[k] has the tapped hour's label
                                                // here, and the inner i walks minuteListArray, so
                                                // the texts are like "…9:00", "…9:15", "…9:30" and
                                                // "…9:45".
                                                String selectedTime = (String) DateFormat.format("dd/MM/yyyy", date) + " " + textViewsHours[k].getText().toString() + ":" + minuteListArray[i];

                                                // Parsed in the device default zone; a failure skips
                                                // only this quarter.
                                                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                                try {
                                                    long millis = sdf.parse(selectedTime).getTime();

                                                    // Only on the window's end day and in its end hour
                                                    // does the end minute block quarters. The check
                                                    // repeats for every slot and quarter, so the outcome
                                                    // does not depend on which slot is being scanned,
                                                    // while Allow comes from that slot.
                                                    if (endDataToMatch.equalsIgnoreCase(currentDateMatchOnClick)) {
                                                        String finalTime1;
                                                        if (textViewsHours[finalHourCounter].getText().toString().length() == 1) {
                                                            finalTime1 = "0" + textViewsHours[finalHourCounter].getText().toString();
                                                        } else {
                                                            finalTime1 = textViewsHours[finalHourCounter].getText().toString();
                                                        }
                                                        // The tapped hour is padded to two digits, so "9" is
                                                        // compared as "09", before it is matched against
                                                        // endDataTimekkToMatch.
                                                        if (endDataTimekkToMatch.equalsIgnoreCase(finalTime1)) {

                                                            int currentMinuteIntegerEnd0 = Integer.parseInt(endDataTimeMMToMatch);

                                                            // Example: an end at 17:20 in hour 17 is above 15
                                                            // and below 30, so End30less is set and later blocks
                                                            // the 15, 30 and 45 starts. An end below :15 sets
                                                            // EndAll, which blocks the whole hour.
                                                            if (currentMinuteIntegerEnd0 == 0) {
                                                                // Each class sets its Allow flag only when
                                                                // overbooking is YES and the slot being scanned has
                                                                // a venue allocated. Because the check repeats per
                                                                // slot, Allow ends up true if any slot qualifies,
                                                                // and a later slot never clears it.
                                                                cancelSlotEndAll = true;
                                                                if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                    if (busySlots.get(j).getIsVenueAllocated() != null
                                                                            && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                        cancelSlotEndAllAllow = true;
                                                                    }
                                                                }
                                                            } else if (currentMinuteIntegerEnd0 < 15) {
                                                                cancelSlotEndAll = true;
                                                                if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                    if (busySlots.get(j).getIsVenueAllocated() != null
                                                                            && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                        cancelSlotEndAllAllow = true;
                                                                    }
                                                                }
                                                            } else if (currentMinuteIntegerEnd0 == 15) {
                                                                cancelSlotEnd0_15 = true;
                                                                if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                    if (busySlots.get(j).getIsVenueAllocated() != null
                                                                            && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                        // An end minute of exactly 15 may also be booked over.
                                                                        cancelSlotEnd0_15Allow = true;
                                                                    }
                                                                }
                                                            } else if (currentMinuteIntegerEnd0 < 30) {
                                                                cancelSlotEnd30less = true;
                                                                if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                    if (busySlots.get(j).getIsVenueAllocated() != null
                                                                            && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                        cancelSlotEnd30lessAllow = true;
                                                                    }
                                                                }
                                                            } else if (currentMinuteIntegerEnd0 == 30) {
                                                                cancelSlotEnd0_30 = true;
                                                                if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                    if (busySlots.get(j).getIsVenueAllocated() != null
                                                                            && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                        cancelSlotEnd0_30Allow = true;
                                                                    }
                                                                }
                                                            } else if (currentMinuteIntegerEnd0 < 45) {
                                                                cancelSlotEnd45less = true;
                                                                if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                    if (busySlots.get(j).getIsVenueAllocated() != null
                                                                            && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                        cancelSlotEnd45lessAllow = true;
                                                                    }
                                                                }
                                                            } else if (currentMinuteIntegerEnd0 == 45) {
                                                                cancelSlotEnd0_45 = true;
                                                                if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                    if (busySlots.get(j).getIsVenueAllocated() != null
                                                                            && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                        cancelSlotEnd0_45Allow = true;
                                                                    }
                                                                }
                                                            } else if (currentMinuteIntegerEnd0 > 45) {
                                                                cancelSlotEnd45_more = true;
                                                                if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                    if (busySlots.get(j).getIsVenueAllocated() != null
                                                                            && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                        cancelSlotEnd45_moreAllow = true;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Inclusive at both ends, so a quarter starting
                                                    // exactly when a slot ends counts as taken. For
                                                    // example, a slot 09:00-09:15 marks both 00 and 15.
                                                    // The pre-scan uses a strict end, and the rechecks
                                                    // at :25, :35 and :50 below correct these edge hits.
                                                    if (tempStartMillisFormat <= millis && millis <= tempEndMillisFormat) {
                                                        // Quarter index i maps to its own flag; the Allow
                                                        // flag follows the same venue rule as above.
                                                        if (i == 0) {
                                                            cancelSlot00 = true;
                                                            if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                    cancelSlot00Allow = true;
                                                                }
                                                            }
                                                        } else if (i == 1) {
                                                            cancelSlot15 = true;
                                                            if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                    cancelSlot15Allow = true;
                                                                }
                                                            }
                                                        } else if (i == 2) {
                                                            cancelSlot30 = true;
                                                            if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                    cancelSlot30Allow = true;
                                                                }
                                                            }
                                                        } else if (i == 3) {
                                                            cancelSlot45 = true;
                                                            if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                    cancelSlot45Allow = true;
                                                                }
                                                            }
                                                        }
                                                    }

                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    } else {
                                        // With no busy slots, only the window-end classification
                                        // runs, and no Allow flag can become true, so blocked
                                        // minutes are greyed rather than dotted.
                                        for (int i = 0; i < minuteListArray.length; i++) {
                                            String selectedTime = (String) DateFormat.format("dd/MM/yyyy", date) + " " + textViewsHours[k].getText().toString() + ":" + minuteListArray[i];
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                            try {
                                                long millis = sdf.parse(selectedTime).getTime();

                                                if (endDataToMatch.equalsIgnoreCase(currentDateMatchOnClick)) {
                                                    String finalTime1;
                                                    if (textViewsHours[finalHourCounter].getText().toString().length() == 1) {
                                                        finalTime1 = "0" + textViewsHours[finalHourCounter].getText().toString();
                                                    } else {
                                                        finalTime1 = textViewsHours[finalHourCounter].getText().toString();
                                                    }
                                                    if (endDataTimekkToMatch.equalsIgnoreCase(finalTime1)) {

                                                        int currentMinuteIntegerEnd0 = Integer.parseInt(endDataTimeMMToMatch);

                                                        if (currentMinuteIntegerEnd0 == 0) {
                                                            cancelSlotEndAll = true;
                                                        } else if (currentMinuteIntegerEnd0 < 15) {
                                                            cancelSlotEndAll = true;
                                                        } else if (currentMinuteIntegerEnd0 == 15) {
                                                            cancelSlotEnd0_15 = true;
                                                        } else if (currentMinuteIntegerEnd0 < 30) {
                                                            cancelSlotEnd30less = true;
                                                        } else if (currentMinuteIntegerEnd0 == 30) {
                                                            cancelSlotEnd0_30 = true;
                                                        } else if (currentMinuteIntegerEnd0 < 45) {
                                                            cancelSlotEnd45less = true;
                                                        } else if (currentMinuteIntegerEnd0 == 45) {
                                                            cancelSlotEnd0_45 = true;
                                                        } else if (currentMinuteIntegerEnd0 > 45) {
                                                            cancelSlotEnd45_more = true;
                                                        }
                                                    }
                                                }
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                }

                                // True for the tapped hour, since ids equal indexes; this is where
                                // the minute views are set up for it.
                                if (textViewsHours[k].getId() == view.getId()) {
                                    // Start with all four minutes enabled and plain; the rules
                                    // below then block or dot individual ones.
                                    tvMinutes0.setEnabled(true);
                                    tvMinutes15.setEnabled(true);
                                    tvMinutes30.setEnabled(true);
                                    tvMinutes45.setEnabled(true);

                                    tvMinutes0.setClickable(true);
                                    tvMinutes15.setClickable(true);
                                    tvMinutes30.setClickable(true);
                                    tvMinutes45.setClickable(true);

                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));

                                    tvMinutes0.setBackground(null);
                                    tvMinutes15.setBackground(null);
                                    tvMinutes30.setBackground(null);
                                    tvMinutes45.setBackground(null);

                                    // The unpadded hour label, for example "9", from which the
                                    // start and end times are built.
                                    selectedTimeToShowStart = textViewsHours[k].getText().toString();
                                    tvSendMeeting.setText("");
                                    tvSendMeeting.setVisibility(View.INVISIBLE);

                                    btnApply.setTextColor(getResources().getColor(R.color.textLight1));
                                    btnApply.setBackgroundColor(Color.parseColor("#33999999"));

                                    // Set even if every minute turns out blocked; minuteSelected
                                    // still keeps Apply inactive until a usable minute is tapped.
                                    hourSelected = true;

                                    // 15-minute rules. A quarter flagged together with its
                                    // neighbour is rechecked at a minute inside its own quarter,
                                    // so that a slot merely touching its edge through the
                                    // inclusive test does not block it.
                                    if (slotDuration == 15) {
                                        // 00 is blocked when 00 and 15 are both in busy time; it
                                        // is dotted only when both quarters' Allow flags are set.
                                        if (cancelSlot00 && cancelSlot15) {
                                            if (cancelSlot00Allow && cancelSlot15Allow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTag("clickable");
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        // 15 and 30 both flagged can come from two slots that only
                                        // touch the 15-30 quarter at its edges, so minute 25
                                        // decides. Example: slots 09:00-09:15 and 09:30-10:00 flag
                                        // 15 and 30, but 09:25 lies in neither, so 15 is freed.
                                        if (cancelSlot15 && cancelSlot30) {
                                            cancelSlot15 = false;
                                            cancelSlot15Allow = false;
                                            for (int j = 0; j < busySlots.size(); j++) {
                                                String startTimeMilli = busySlots.get(j).getMeetingStartTimeMilli();
                                                String endTimeMilli = busySlots.get(j).getMeetingEndTimeMilli();
                                                String currentTimeZone = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                final long tempStartMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(startTimeMilli), currentTimeZone);
                                                final long tempEndMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(endTimeMilli), currentTimeZone);
                                                String selectedTime1 = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(finalHourCounter) + ":" + "25";
                                                SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                                try {
                                                    long millis1 = sdf1.parse(selectedTime1).getTime();

                                                    if (tempStartMillisFormat <= millis1 && millis1 <= tempEndMillisFormat) {
                                                        cancelSlot15 = true;
                                                        if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                            if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                cancelSlot15Allow = true;
                                                            }
                                                        }
                                                    }
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            // Taken at :25: dotted if a covering slot allows
                                            // overbooking, otherwise greyed. Not taken: 15 is
                                            // enabled with dark text.
                                            if (cancelSlot15) {
                                                if (cancelSlot15Allow) {
                                                    tvMinutes15.setEnabled(true);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes15.setTag("clickable");
                                                } else {
                                                    tvMinutes15.setEnabled(false);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            } else {
                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            }
                                        }
                                        // Runs after the :25 recheck, so a 15 freed there counts
                                        // as free here. With 30 and 45 both taken, the 30 quarter
                                        // is covered end to end and is dotted or greyed.
                                        if (!cancelSlot15 && cancelSlot30 && cancelSlot45) {
                                            if (!cancelSlot15Allow && cancelSlot30Allow && cancelSlot45Allow) {
                                                tvMinutes30.setEnabled(true);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes30.setTag("clickable");
                                            } else {
                                                tvMinutes30.setEnabled(false);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        // 15, 30 and 45 all still flagged: minute 35, inside the
                                        // 30 quarter, decides whether 30 really lies in busy time
                                        // or was only touched at its edges.
                                        if (cancelSlot15 && cancelSlot30 && cancelSlot45) {
                                            cancelSlot30 = false;
                                            cancelSlot30Allow = false;
                                            for (int j = 0; j < busySlots.size(); j++) {
                                                String startTimeMilli = busySlots.get(j).getMeetingStartTimeMilli();
                                                String endTimeMilli = busySlots.get(j).getMeetingEndTimeMilli();
                                                String currentTimeZone = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                final long tempStartMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(startTimeMilli), currentTimeZone);
                                                final long tempEndMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(endTimeMilli), currentTimeZone);
                                                String selectedTime1 = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(finalHourCounter) + ":" + "35";
                                                SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                                try {
                                                    long millis1 = sdf1.parse(selectedTime1).getTime();
                                                    if (tempStartMillisFormat <= millis1 && millis1 <= tempEndMillisFormat) {

                                                        cancelSlot30 = true;
                                                        if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                            if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                cancelSlot30Allow = true;
                                                            }
                                                        }
                                                    }
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            if (cancelSlot30) {
                                                if (cancelSlot30Allow) {
                                                    tvMinutes30.setEnabled(true);
                                                    tvMinutes30.setClickable(true);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes30.setTag("clickable");
                                                } else {
                                                    tvMinutes30.setEnabled(false);
                                                    tvMinutes30.setClickable(true);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            } else {
                                                tvMinutes30.setEnabled(true);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            }
                                        }
                                        if (cancelAllSlot) {
                                            if (cancelAllSlotAllow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");
                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");
                                                tvMinutes30.setEnabled(true);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes30.setTag("clickable");
                                                tvMinutes45.setEnabled(true);
                                                tvMinutes45.setClickable(true);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes45.setTag("clickable");
                                            } else {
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
                                                tvMinutes45.setClickable(false);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        } else if (cancelSlot45) {
                                            // Minute 50, inside the 45 quarter, decides 45, so a
                                            // slot that only reaches :45 through the inclusive
                                            // test does not block it.
                                            cancelSlot45 = false;
                                            cancelSlot45Allow = false;
                                            for (int j = 0; j < busySlots.size(); j++) {
                                                String startTimeMilli = busySlots.get(j).getMeetingStartTimeMilli();
                                                String endTimeMilli = busySlots.get(j).getMeetingEndTimeMilli();
                                                String currentTimeZone = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                final long tempStartMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(startTimeMilli), currentTimeZone);
                                                final long tempEndMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(endTimeMilli), currentTimeZone);
                                                String selectedTime1 = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(finalHourCounter) + ":" + "50";
                                                SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                                try {
                                                    long millis1 = sdf1.parse(selectedTime1).getTime();
                                                    if (tempStartMillisFormat <= millis1 && millis1 <= tempEndMillisFormat) {
                                                        cancelSlot45 = true;
                                                        if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                            if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                cancelSlot45Allow = true;
                                                            }
                                                        }
                                                    }
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            if (cancelSlot45) {
                                                if (cancelSlot45Allow) {
                                                    tvMinutes45.setEnabled(true);
                                                    tvMinutes45.setClickable(true);
                                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes45.setTag("clickable");
                                                } else {
                                                    tvMinutes45.setEnabled(false);
                                                    tvMinutes45.setClickable(false);
                                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            } else {
                                                tvMinutes45.setEnabled(true);
                                                tvMinutes45.setClickable(true);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            }
                                        }
                                    } else {
                                        // 30-minute rules. The 00 slot covers the 00 and 15
                                        // quarters, so when both are busy the two views are
                                        // blocked or dotted together. The 30 slot covers 30 and
                                        // 45, which the 45 test below handles.
                                        if (cancelSlot00 && cancelSlot15) {
                                            if (cancelSlot00Allow && cancelSlot15Allow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");

                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));

                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        if (cancelSlot00 && cancelSlot15 && cancelSlot30) {
                                            if (cancelSlot00Allow && cancelSlot15Allow && cancelSlot30Allow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");

                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));

                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        // 15 and 30 both busy also block the 00 slot, which runs
                                        // until :30 in this mode.
                                        if (cancelSlot15 && cancelSlot30) {
                                            if (cancelSlot15Allow && cancelSlot30Allow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");

                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));

                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        // Any busy 45 quarter blocks the 30 slot, which runs to
                                        // the top of the hour. The test acts on the 15 and 30
                                        // views; 15 is hidden in this mode.
                                        if (cancelSlot30 && cancelSlot45 || cancelSlot45) {
                                            if (cancelSlot30Allow && cancelSlot45Allow || cancelSlot45Allow) {
                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");

                                                tvMinutes30.setEnabled(true);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes30.setTag("clickable");
                                            } else {
                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));

                                                tvMinutes30.setEnabled(false);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }


                                        // Window end within the first quarter: no slot in this
                                        // hour fits, so all four views are blocked, or dotted when
                                        // overbooking allows it.
                                        if (cancelSlotEndAll) {
                                            if (cancelSlotEndAllAllow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");
                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");
                                                tvMinutes30.setEnabled(true);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes30.setTag("clickable");
                                                tvMinutes45.setEnabled(true);
                                                tvMinutes45.setClickable(false);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes45.setTag("clickable");
                                            } else {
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
                                                tvMinutes45.setClickable(false);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }

                                    }

                                    // All four quarters taken: minute 50 is rechecked to tell a
                                    // fully busy hour from one whose busy time stops at :45.
                                    if (cancelSlot00 && cancelSlot15 && cancelSlot30 && cancelSlot45) {
                                        cancelSlot45 = false;
                                        cancelSlot45Allow = false;
                                        for (int j = 0; j < busySlots.size(); j++) {
                                            String startTimeMilli = busySlots.get(j).getMeetingStartTimeMilli();
                                            String endTimeMilli = busySlots.get(j).getMeetingEndTimeMilli();
                                            String currentTimeZone = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                            final long tempStartMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(startTimeMilli), currentTimeZone);
                                            final long tempEndMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(endTimeMilli), currentTimeZone);

                                            String selectedTime1 = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(finalHourCounter) + ":" + "50";
                                            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                            try {
                                                long millis1 = sdf1.parse(selectedTime1).getTime();
                                                if (tempStartMillisFormat <= millis1 && millis1 <= tempEndMillisFormat) {


                                                    cancelSlot45 = true;
                                                    if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                        if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                            cancelSlot45Allow = true;
                                                        }
                                                    }
                                                }
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (cancelSlot45) {
                                            // Fully busy but overbookable. The hour stays
                                            // clickable, and minutes tagged clickable are disabled
                                            // until the popup's OK enables them again.
                                            if (cancelSlot45Allow) {
                                                textViewsHours[finalHourCounter].setClickable(true);
                                                textViewsHours[finalHourCounter].setEnabled(true);
                                                textViewsHours[finalHourCounter].setTextColor(getResources().getColor(R.color.textPrimaryDark));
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
                                                // The popup opens only if the cell already had a
                                                // background, which the pre-scan gives to fully busy
                                                // overbookable hours. A cell without one just gets
                                                // the dotted look.
                                                if (textViewsHours[finalHourCounter].getBackground() != null) {
                                                    textViewsHours[finalHourCounter].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    openBookAnywayPopup(textViewsHours[finalHourCounter], "hourSelection");
                                                } else {
                                                    textViewsHours[finalHourCounter].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                }
                                            } else {
                                                // Fully busy and not overbookable: the hour and
                                                // every minute are greyed and lose their
                                                // backgrounds, so nothing in this hour can be
                                                // chosen.
                                                textViewsHours[finalHourCounter].setClickable(false);
                                                textViewsHours[finalHourCounter].setEnabled(false);
                                                textViewsHours[finalHourCounter].setTextColor(getResources().getColor(R.color.textLight));
                                                textViewsHours[finalHourCounter].setBackground(null);
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(false);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(false);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes30.setEnabled(false);
                                                tvMinutes30.setClickable(false);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes45.setEnabled(false);
                                                tvMinutes45.setClickable(false);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));

                                                tvMinutes0.setBackground(null);
                                                tvMinutes15.setBackground(null);
                                                tvMinutes30.setBackground(null);
                                                tvMinutes45.setBackground(null);
                                            }
                                        } else {
                                            // Busy time stops before :50, so the hour is
                                            // re-enabled with no background unless it is already
                                            // greyed.
                                            if (textViewsHours[finalHourCounter].getCurrentTextColor() != getResources().getColor(R.color.textLight)) {
                                                textViewsHours[finalHourCounter].setClickable(true);
                                                textViewsHours[finalHourCounter].setEnabled(true);
                                                textViewsHours[finalHourCounter].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                textViewsHours[finalHourCounter].setBackground(null);
                                            }
                                        }
                                        cancelSlot = false;
                                    } else {
                                        // Not fully busy: the tapped hour gets the circle tinted
                                        // with the event color, the same marker the OK button of
                                        // the popup uses.
                                        textViewsHours[finalHourCounter].setClickable(true);
                                        textViewsHours[finalHourCounter].setEnabled(true);
                                        textViewsHours[finalHourCounter].setTextColor(getResources().getColor(R.color.white));
                                        textViewsHours[finalHourCounter].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                                        textViewsHours[finalHourCounter].getBackground().setColorFilter(Color.parseColor(EventColor), PorterDuff.Mode.SRC_IN);
                                    }


                                    if (cancelSlotEndAll) {
                                        // Book-anyway slots only when overbooking allows them.
                                        if (cancelSlotEndAllAllow) {
                                            tvMinutes0.setEnabled(true);
                                            tvMinutes0.setClickable(true);
                                            tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes0.setTag("clickable");
                                            tvMinutes15.setEnabled(true);
                                            tvMinutes15.setClickable(true);
                                            tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes15.setTag("clickable");
                                            tvMinutes30.setEnabled(true);
                                            tvMinutes30.setClickable(true);
                                            tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes30.setTag("clickable");
                                            tvMinutes45.setEnabled(true);
                                            tvMinutes45.setClickable(true);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes45.setTag("clickable");
                                        } else {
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
                                            tvMinutes45.setClickable(false);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));

                                            tvMinutes0.setBackground(null);
                                            tvMinutes15.setBackground(null);
                                            tvMinutes30.setBackground(null);
                                            tvMinutes45.setBackground(null);
                                        }
                                    }

                                    // Window ends at :15: only the 00 quarter fits, so 15, 30 and
                                    // 45 are blocked, or dotted when overbooking allows it.
                                    if (cancelSlotEnd0_15) {
                                        if (cancelSlotEnd0_15Allow) {
                                            tvMinutes15.setEnabled(true);
                                            tvMinutes15.setClickable(true);
                                            tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes15.setTag("clickable");
                                            tvMinutes30.setEnabled(true);
                                            tvMinutes30.setClickable(true);
                                            tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes30.setTag("clickable");
                                            tvMinutes45.setEnabled(true);
                                            tvMinutes45.setClickable(true);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes45.setTag("clickable");
                                        } else {
                                            tvMinutes15.setEnabled(false);
                                            tvMinutes15.setClickable(true);
                                            tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                            tvMinutes30.setEnabled(false);
                                            tvMinutes30.setClickable(true);
                                            tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                            tvMinutes45.setEnabled(false);
                                            tvMinutes45.setClickable(false);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                        }
                                    }

                                    // Window ends at :30: the 30 and 45 quarters would run past
                                    // it.
                                    if (cancelSlotEnd0_30) {
                                        if (cancelSlotEnd0_30Allow) {
                                            tvMinutes30.setEnabled(true);
                                            tvMinutes30.setClickable(true);
                                            tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes30.setTag("clickable");
                                            tvMinutes45.setEnabled(true);
                                            tvMinutes45.setClickable(true);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes45.setTag("clickable");
                                        } else {
                                            tvMinutes30.setEnabled(false);
                                            tvMinutes30.setClickable(true);
                                            tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                            tvMinutes45.setEnabled(false);
                                            tvMinutes45.setClickable(false);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                        }
                                    }

                                    // Window ends between :16 and :29: the 15 quarter would
                                    // already run past it, so 15, 30 and 45 are affected as for
                                    // :15.
                                    if (cancelSlotEnd30less) {
                                        if (cancelSlotEnd30lessAllow) {
                                            tvMinutes15.setEnabled(true);
                                            tvMinutes15.setClickable(true);
                                            tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes15.setTag("clickable");
                                            tvMinutes30.setEnabled(true);
                                            tvMinutes30.setClickable(true);
                                            tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes30.setTag("clickable");
                                            tvMinutes45.setEnabled(true);
                                            tvMinutes45.setClickable(true);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes45.setTag("clickable");
                                        } else {
                                            tvMinutes15.setEnabled(false);
                                            tvMinutes15.setClickable(true);
                                            tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                            tvMinutes30.setEnabled(false);
                                            tvMinutes30.setClickable(true);
                                            tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                            tvMinutes45.setEnabled(false);
                                            tvMinutes45.setClickable(false);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                        }
                                    }

                                    // Window ends at :45: only the 45 quarter would run past it.
                                    if (cancelSlotEnd0_45) {
                                        if (cancelSlotEnd0_45Allow) {
                                            tvMinutes45.setEnabled(true);
                                            tvMinutes45.setClickable(true);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes45.setTag("clickable");
                                        } else {
                                            tvMinutes45.setEnabled(false);
                                            tvMinutes45.setClickable(false);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                        }
                                    }

                                    if (cancelSlotEnd45less) {
                                        if (cancelSlotEnd45less) {
                                            tvMinutes30.setEnabled(true);
                                            tvMinutes30.setClickable(true);
                                            tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes30.setTag("clickable");
                                            tvMinutes45.setEnabled(true);
                                            tvMinutes45.setClickable(true);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes45.setTag("clickable");
                                        } else {
                                            tvMinutes30.setEnabled(false);
                                            tvMinutes30.setClickable(true);
                                            tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                            tvMinutes45.setEnabled(false);
                                            tvMinutes45.setClickable(false);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                        }
                                    }

                                    // Window ends after :45: the 45 quarter would still run past
                                    // it, so only 45 is affected.
                                    if (cancelSlotEnd45_more) {
                                        if (cancelSlotEnd45_moreAllow) {
                                            tvMinutes45.setEnabled(true);
                                            tvMinutes45.setClickable(true);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            tvMinutes45.setTag("clickable");
                                        } else {
                                            tvMinutes45.setEnabled(false);
                                            tvMinutes45.setClickable(false);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                        }
                                    }

                                } else if (cancelSlot00 && cancelSlot15 && cancelSlot30 && cancelSlot45) {
                                    cancelSlot45 = false;
                                    cancelSlot45Allow = false;
                                    for (int j = 0; j < busySlots.size(); j++) {
                                        String startTimeMilli = busySlots.get(j).getMeetingStartTimeMilli();
                                        String endTimeMilli = busySlots.get(j).getMeetingEndTimeMilli();
                                        String currentTimeZone = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                        final long tempStartMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(startTimeMilli), currentTimeZone);
                                        final long tempEndMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(endTimeMilli), currentTimeZone);

                                        String selectedTime1 = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(k) + ":" + "50";
                                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                        try {
                                            long millis1 = sdf1.parse(selectedTime1).getTime();
                                            if (tempStartMillisFormat <= millis1 && millis1 <= tempEndMillisFormat) {


                                                cancelSlot45 = true;
                                                if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                    if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                        cancelSlot45Allow = true;
                                                    }
                                                }
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (cancelSlot45) {
                                        if (cancelSlot45Allow) {
                                            textViewsHours[k].setClickable(true);
                                            textViewsHours[k].setEnabled(true);
                                            textViewsHours[k].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            textViewsHours[k].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                        } else {
                                            textViewsHours[k].setClickable(false);
                                            textViewsHours[k].setEnabled(false);
                                            textViewsHours[k].setTextColor(getResources().getColor(R.color.textLight));
                                            textViewsHours[k].setBackground(null);
                                            tvMinutes0.setBackground(null);
                                            tvMinutes15.setBackground(null);
                                            tvMinutes30.setBackground(null);
                                            tvMinutes45.setBackground(null);
                                            tvMinutes0.setEnabled(false);
                                            tvMinutes0.setClickable(false);
                                            tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                            tvMinutes15.setEnabled(false);
                                            tvMinutes15.setClickable(false);
                                            tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                            tvMinutes30.setEnabled(false);
                                            tvMinutes30.setClickable(false);
                                            tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                            tvMinutes45.setEnabled(false);
                                            tvMinutes45.setClickable(false);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                        }
                                    } else {
                                        if (textViewsHours[k].getCurrentTextColor() != getResources().getColor(R.color.textLight)) {
                                            textViewsHours[k].setClickable(true);
                                            textViewsHours[k].setEnabled(true);
                                            textViewsHours[k].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            textViewsHours[k].setBackground(null);
                                        }
                                    }
                                    cancelSlot = false;
                                } else {
                                    // Every other hour is re-enabled with no background unless
                                    // greyed. This is what removes the circle from a previously
                                    // tapped hour.
                                    if (textViewsHours[k].getCurrentTextColor() != getResources().getColor(R.color.textLight)) {
                                        textViewsHours[k].setClickable(true);
                                        textViewsHours[k].setEnabled(true);
                                        textViewsHours[k].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                        textViewsHours[k].setBackground(null);
                                    }
                                }
                            }

                        } else {
                            // Not the window's last day: same structure as the branch above, but
                            // the tapped hour is checked against the window start instead of its
                            // end.
                            for (int k = 0; k < hourListArray.size(); k++) {
                                String finalTime;
                                if (textViewsHours[finalHourCounter].getText().toString().length() == 1) {
                                    finalTime = "0" + textViewsHours[finalHourCounter].getText().toString();
                                } else {
                                    finalTime = textViewsHours[finalHourCounter].getText().toString();
                                }
                                cancelSlot00 = false;
                                cancelSlot15 = false;
                                cancelSlot30 = false;
                                cancelSlot45 = false;
                                cancelAllSlot = false;
                                cancelStartTime15 = false;

                                cancelSlot00Allow = false;
                                cancelSlot15Allow = false;
                                cancelSlot30Allow = false;
                                cancelSlot45Allow = false;
                                cancelAllSlotAllow = false;
                                cancelStartTime15Allow = false;

                                cancelSlotEnd0_30 = false;
                                cancelSlotEnd0_15 = false;
                                cancelSlotEnd0_45 = false;
                                cancelSlotEnd45_more = false;
                                cancelSlotEndAll = false;

                                cancelSlotEnd0_30Allow = false;
                                cancelSlotEnd0_15Allow = false;
                                cancelSlotEnd0_45Allow = false;
                                cancelSlotEnd45_moreAllow = false;
                                cancelSlotEndAllAllow = false;

                                // The busy scan runs for the tapped hour only, as in the last-day
                                // branch.
                                if (hourListArray.get(k).equalsIgnoreCase(textViewsHours[finalHourCounter].getText().toString())) {
                                    tvMinutes0.setTag("");
                                    tvMinutes15.setTag("");
                                    tvMinutes30.setTag("");
                                    tvMinutes45.setTag("");

                                    if (!busySlots.isEmpty()) {
                                        for (int j = 0; j < busySlots.size(); j++) {
                                            for (int i = 0; i < minuteListArray.length; i++) {
                                                String startTimeMilli = busySlots.get(j).getMeetingStartTimeMilli();
                                                String endTimeMilli = busySlots.get(j).getMeetingEndTimeMilli();

                                                String currentTimeZone = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                long tempStartMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(startTimeMilli), currentTimeZone);
                                                long tempEndMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(endTimeMilli), currentTimeZone);

                                                String selectedTime = (String) DateFormat.format("dd/MM/yyyy", date) + " " + textViewsHours[k].getText().toString() + ":" + minuteListArray[i];

                                                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                                try {
                                                    long millis = sdf.parse(selectedTime).getTime();

                                                    // On the window's first day, in its start hour, the
                                                    // start minute blocks the quarters before it, using
                                                    // the End0_* flags. Example: a start at 09:20 sets
                                                    // End0_30, so 00 and 15 are blocked.
                                                    if (startDataToMatch.equalsIgnoreCase(currentDateMatchOnClick)) {
                                                        String finalTime1;
                                                        if (textViewsHours[finalHourCounter].getText().toString().length() == 1) {
                                                            finalTime1 = "0" + textViewsHours[finalHourCounter].getText().toString();
                                                        } else {
                                                            finalTime1 = textViewsHours[finalHourCounter].getText().toString();
                                                        }
                                                        if (startDataTimekkToMatch.equalsIgnoreCase(finalTime1)) {
                                                            int currentMinuteIntegerStart0 = Integer.parseInt(startDataTimeMMToMatch);
                                                            // A start exactly on the hour blocks nothing.
                                                            if (currentMinuteIntegerStart0 != 0) {
                                                                if (currentMinuteIntegerStart0 <= 15) {
                                                                    cancelSlotEnd0_15 = true;
                                                                } else if (currentMinuteIntegerStart0 <= 30) {
                                                                    cancelSlotEnd0_30 = true;
                                                                } else if (currentMinuteIntegerStart0 <= 45) {
                                                                    cancelSlotEnd0_45 = true;
                                                                } else if (currentMinuteIntegerStart0 > 45) {
                                                                    cancelSlotEnd45_more = true;
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // Any busy slot covering a minute of the selected hour marks it as taken;
                                                    // the end minute of a slot from an earlier hour stays free
                                                    String busyStartHour = generalHelper.getDateFormatForMeetingCheckkk(startTimeMilli, new GeneralHelper(SetMeetingActivity.this).loadPreferences(Utility.TIMEZONE_NAME));
                                                    if ((busyStartHour.equalsIgnoreCase(finalTime) || millis < tempEndMillisFormat) && tempStartMillisFormat <= millis && millis <= tempEndMillisFormat) {
                                                        if (i == 0) {
                                                            cancelSlot00 = true;
                                                            if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                    cancelSlot00Allow = true;
                                                                }
                                                            }
                                                        } else if (i == 1) {
                                                            cancelSlot15 = true;
                                                            if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                    cancelSlot15Allow = true;
                                                                }
                                                            }
                                                        } else if (i == 2) {
                                                            cancelSlot30 = true;
                                                            if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                    cancelSlot30Allow = true;
                                                                }
                                                            }
                                                        } else if (i == 3) {
                                                            cancelSlot45 = true;
                                                            if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                                if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                    cancelSlot45Allow = true;
                                                                }
                                                            }
                                                        }
                                                    }
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    } else {
                                        // Without busy slots, the start minute still applies. A
                                        // start up to :15 marks 00 and 15 directly instead of
                                        // setting End0_15, which the 00-and-15 rule below turns
                                        // into a blocked 00.
                                        for (int i = 0; i < minuteListArray.length; i++) {
                                            String selectedTime = (String) DateFormat.format("dd/MM/yyyy", date) + " " + textViewsHours[k].getText().toString() + ":" + minuteListArray[i];
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                            try {
                                                // Parsed only so a malformed time is logged; the
                                                // result is not used.
                                                sdf.parse(selectedTime);

                                                if (startDataToMatch.equalsIgnoreCase(currentDateMatchOnClick)) {
                                                    String finalTime1;
                                                    if (textViewsHours[finalHourCounter].getText().toString().length() == 1) {
                                                        finalTime1 = "0" + textViewsHours[finalHourCounter].getText().toString();
                                                    } else {
                                                        finalTime1 = textViewsHours[finalHourCounter].getText().toString();
                                                    }
                                                    if (startDataTimekkToMatch.equalsIgnoreCase(finalTime1)) {
                                                        int currentMinuteIntegerStart0 = Integer.parseInt(startDataTimeMMToMatch);
                                                        if (currentMinuteIntegerStart0 != 0) {
                                                            if (currentMinuteIntegerStart0 <= 15) {
                                                                cancelSlot00 = true;
                                                                cancelSlot15 = true;
                                                            } else if (currentMinuteIntegerStart0 <= 30) {
                                                                cancelSlotEnd0_30 = true;
                                                            } else if (currentMinuteIntegerStart0 <= 45) {
                                                                cancelSlotEnd0_45 = true;
                                                            } else if (currentMinuteIntegerStart0 > 45) {
                                                                cancelSlotEnd45_more = true;
                                                            }
                                                        }
                                                    }
                                                }
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }

                                // The tapped hour gets the same setup as in the last-day branch.
                                if (textViewsHours[k].getId() == view.getId()) {
                                    tvMinutes0.setEnabled(true);
                                    tvMinutes15.setEnabled(true);
                                    tvMinutes30.setEnabled(true);
                                    tvMinutes45.setEnabled(true);

                                    tvMinutes0.setClickable(true);
                                    tvMinutes15.setClickable(true);
                                    tvMinutes30.setClickable(true);
                                    tvMinutes45.setClickable(true);

                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));

                                    tvMinutes0.setBackground(null);
                                    tvMinutes15.setBackground(null);
                                    tvMinutes30.setBackground(null);
                                    tvMinutes45.setBackground(null);

                                    selectedTimeToShowStart = textViewsHours[k].getText().toString();
                                    tvSendMeeting.setText("");
                                    tvSendMeeting.setVisibility(View.INVISIBLE);

                                    btnApply.setTextColor(getResources().getColor(R.color.textLight1));
                                    btnApply.setBackgroundColor(Color.parseColor("#33999999"));

                                    hourSelected = true;

                                    // 15-minute rules as in the last-day branch, followed by the
                                    // start-of-window flags.
                                    if (slotDuration == 15) {
                                        if (cancelSlot00 && cancelSlot15) {
                                            if (cancelSlot00Allow && cancelSlot15Allow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        // Same minute-25 recheck for the 15 quarter as in the
                                        // last-day branch.
                                        if (cancelSlot15 && cancelSlot30) {
                                            cancelSlot15 = false;
                                            cancelSlot15Allow = false;
                                            for (int j = 0; j < busySlots.size(); j++) {
                                                String startTimeMilli = busySlots.get(j).getMeetingStartTimeMilli();
                                                String endTimeMilli = busySlots.get(j).getMeetingEndTimeMilli();
                                                String currentTimeZone = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                final long tempStartMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(startTimeMilli), currentTimeZone);
                                                final long tempEndMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(endTimeMilli), currentTimeZone);
                                                String selectedTime1 = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(k) + ":" + "25";
                                                SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                                try {
                                                    long millis1 = sdf1.parse(selectedTime1).getTime();

                                                    if (tempStartMillisFormat <= millis1 && millis1 <= tempEndMillisFormat) {
                                                        cancelSlot15 = true;
                                                        if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                            if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                cancelSlot15Allow = true;
                                                            }
                                                        }
                                                    }
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            if (cancelSlot15) {
                                                if (cancelSlot15Allow) {
                                                    tvMinutes15.setEnabled(true);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes15.setTag("clickable");
                                                } else {
                                                    tvMinutes15.setEnabled(false);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            } else {
                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            }
                                        }
                                        // Same rule as above: 15 free, with 30 and 45 taken,
                                        // blocks or dots 30.
                                        if (!cancelSlot15 && cancelSlot30 && cancelSlot45) {
                                            if (!cancelSlot15Allow && cancelSlot30Allow && cancelSlot45Allow) {
                                                tvMinutes30.setEnabled(true);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes30.setTag("clickable");
                                            } else {
                                                tvMinutes30.setEnabled(false);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        // Same minute-35 recheck for the 30 quarter.
                                        if (cancelSlot15 && cancelSlot30 && cancelSlot45) {
                                            cancelSlot30 = false;
                                            cancelSlot30Allow = false;
                                            for (int j = 0; j < busySlots.size(); j++) {
                                                String startTimeMilli = busySlots.get(j).getMeetingStartTimeMilli();
                                                String endTimeMilli = busySlots.get(j).getMeetingEndTimeMilli();
                                                String currentTimeZone = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                final long tempStartMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(startTimeMilli), currentTimeZone);
                                                final long tempEndMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(endTimeMilli), currentTimeZone);
                                                String selectedTime1 = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(k) + ":" + "35";
                                                SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                                try {
                                                    long millis1 = sdf1.parse(selectedTime1).getTime();
                                                    if (tempStartMillisFormat <= millis1 && millis1 <= tempEndMillisFormat) {
                                                        cancelSlot30 = true;
                                                        if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                            if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                cancelSlot30Allow = true;
                                                            }
                                                        }
                                                    }
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            if (cancelSlot30) {
                                                if (cancelSlot30Allow) {
                                                    tvMinutes30.setEnabled(true);
                                                    tvMinutes30.setClickable(true);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes30.setTag("clickable");
                                                } else {
                                                    tvMinutes30.setEnabled(false);
                                                    tvMinutes30.setClickable(true);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            } else {
                                                tvMinutes30.setEnabled(true);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            }
                                        }
                                        // Window starts between :01 and :15: the 00 quarter begins
                                        // before it and is blocked.
                                        if (cancelSlotEnd0_15) {
                                            if (cancelSlotEnd0_15Allow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        // Window starts between :16 and :30: the 00 and 15
                                        // quarters begin before it.
                                        if (cancelSlotEnd0_30) {
                                            if (cancelSlotEnd0_30Allow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");
                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        // Window starts between :31 and :45: 00, 15 and 30 all
                                        // begin before it.
                                        if (cancelSlotEnd0_45) {
                                            if (cancelSlotEnd0_45Allow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");
                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");
                                                tvMinutes30.setEnabled(true);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes30.setTag("clickable");
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(false);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes30.setEnabled(false);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        if (cancelSlotEnd45_more) {
                                            // 45 becomes the dotted clickable slot only when
                                            // overbooking allows it.
                                            if (cancelSlotEnd45_moreAllow) {
                                                tvMinutes45.setEnabled(true);
                                                tvMinutes45.setClickable(true);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes45.setTag("clickable");
                                            } else {
                                                tvMinutes45.setEnabled(false);
                                                tvMinutes45.setClickable(false);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        } else {
                                            // Otherwise 45 is enabled; the minute-50 recheck below
                                            // may still block it.
                                            tvMinutes45.setEnabled(true);
                                            tvMinutes45.setClickable(true);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                        }
                                        if (cancelAllSlot) {
                                            if (cancelAllSlotAllow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");
                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");
                                                tvMinutes30.setEnabled(true);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes30.setTag("clickable");
                                                tvMinutes45.setEnabled(true);
                                                tvMinutes45.setClickable(true);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes45.setTag("clickable");
                                            } else {
                                                tvMinutes0.setBackground(null);
                                                tvMinutes15.setBackground(null);
                                                tvMinutes30.setBackground(null);
                                                tvMinutes45.setBackground(null);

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
                                                tvMinutes45.setClickable(false);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        } else if (cancelSlot45) {
                                            // Minute 50 decides 45, as in the last-day branch.
                                            cancelSlot45 = false;
                                            cancelSlot45Allow = false;
                                            for (int j = 0; j < busySlots.size(); j++) {
                                                String startTimeMilli = busySlots.get(j).getMeetingStartTimeMilli();
                                                String endTimeMilli = busySlots.get(j).getMeetingEndTimeMilli();
                                                String currentTimeZone = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                final long tempStartMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(startTimeMilli), currentTimeZone);
                                                final long tempEndMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(endTimeMilli), currentTimeZone);
                                                String selectedTime1 = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(k) + ":" + "50";
                                                SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                                try {
                                                    long millis1 = sdf1.parse(selectedTime1).getTime();
                                                    if (tempStartMillisFormat <= millis1 && millis1 <= tempEndMillisFormat) {
                                                        cancelSlot45 = true;
                                                        if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                            if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                cancelSlot45Allow = true;
                                                            }
                                                        }
                                                    }
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            if (cancelSlot45) {
                                                if (cancelSlot45Allow) {
                                                    tvMinutes45.setEnabled(true);
                                                    tvMinutes45.setClickable(true);
                                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes45.setTag("clickable");
                                                } else {
                                                    tvMinutes45.setEnabled(false);
                                                    tvMinutes45.setClickable(false);
                                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            } else {
                                                tvMinutes45.setEnabled(true);
                                                tvMinutes45.setClickable(true);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            }
                                        }
                                    } else {
                                        // 30-minute rules, followed by the start-of-window flags
                                        // mapped onto the 00 and 30 views.
                                        if (cancelSlot00 && cancelSlot15) {
                                            if (cancelSlot00Allow && cancelSlot15Allow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");

                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));

                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        if (cancelSlot00 && cancelSlot15 && cancelSlot30) {
                                            if (cancelSlot00Allow && cancelSlot15Allow && cancelSlot30Allow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");

                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));

                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        if (cancelSlot15 && cancelSlot30) {
                                            if (cancelSlot15Allow && cancelSlot30Allow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");

                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));

                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        if (cancelSlot30 && cancelSlot45 || cancelSlot45) {
                                            if (cancelSlot30Allow && cancelSlot45Allow || cancelSlot45Allow) {
                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");

                                                tvMinutes30.setEnabled(true);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes30.setTag("clickable");
                                            } else {
                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));

                                                tvMinutes30.setEnabled(false);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        // In this mode, a start up to :15 still blocks the 00
                                        // view.
                                        if (cancelSlotEnd0_15) {
                                            if (cancelSlotEnd0_15Allow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        if (cancelSlotEnd0_30) {
                                            if (cancelSlotEnd0_30Allow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");
                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        if (cancelSlotEnd0_45) {
                                            if (cancelSlotEnd0_45Allow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");
                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");
                                                tvMinutes30.setEnabled(true);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes30.setTag("clickable");
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(false);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes30.setEnabled(false);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                    }

                                    // All four quarters taken: the same minute-50 test and
                                    // full-hour handling as in the last-day branch.
                                    if (cancelSlot00 && cancelSlot15 && cancelSlot30 && cancelSlot45) {
                                        cancelSlot45 = false;
                                        cancelSlot45Allow = false;
                                        for (int j = 0; j < busySlots.size(); j++) {
                                            String startTimeMilli = busySlots.get(j).getMeetingStartTimeMilli();
                                            String endTimeMilli = busySlots.get(j).getMeetingEndTimeMilli();
                                            String currentTimeZone = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                            final long tempStartMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(startTimeMilli), currentTimeZone);
                                            final long tempEndMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(endTimeMilli), currentTimeZone);

                                            String selectedTime1 = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(k) + ":" + "50";
                                            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                            try {
                                                long millis1 = sdf1.parse(selectedTime1).getTime();
                                                if (tempStartMillisFormat <= millis1 && millis1 <= tempEndMillisFormat) {
                                                    cancelSlot45 = true;
                                                    if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                        if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                            cancelSlot45Allow = true;
                                                        }
                                                    }
                                                }
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (cancelSlot45) {
                                            if (cancelSlot45Allow) {
                                                textViewsHours[k].setClickable(true);
                                                textViewsHours[k].setEnabled(true);
                                                textViewsHours[k].setTextColor(getResources().getColor(R.color.textPrimaryDark));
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
                                                if (textViewsHours[k].getBackground() != null) {
                                                    textViewsHours[k].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    openBookAnywayPopup(textViewsHours[k], "hourSelection");
                                                } else {
                                                    textViewsHours[k].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                }
                                            } else {
                                                textViewsHours[k].setClickable(false);
                                                textViewsHours[k].setEnabled(false);
                                                textViewsHours[k].setTextColor(getResources().getColor(R.color.textLight));
                                                textViewsHours[k].setBackground(null);
                                                tvMinutes0.setBackground(null);
                                                tvMinutes15.setBackground(null);
                                                tvMinutes30.setBackground(null);
                                                tvMinutes45.setBackground(null);
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(false);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(false);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes30.setEnabled(false);
                                                tvMinutes30.setClickable(false);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes45.setEnabled(false);
                                                tvMinutes45.setClickable(false);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        } else {
                                            if (textViewsHours[k].getCurrentTextColor() != getResources().getColor(R.color.textLight)) {
                                                textViewsHours[k].setClickable(true);
                                                textViewsHours[k].setEnabled(true);
                                                textViewsHours[k].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                textViewsHours[k].setBackground(null);
                                            }
                                        }
                                        cancelSlot = false;
                                    } else {
                                        // Otherwise the tapped hour gets the tinted circle.
                                        textViewsHours[k].setClickable(true);
                                        textViewsHours[k].setEnabled(true);
                                        textViewsHours[k].setTextColor(getResources().getColor(R.color.white));
                                        textViewsHours[k].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                                        textViewsHours[k].getBackground().setColorFilter(Color.parseColor(EventColor), PorterDuff.Mode.SRC_IN);
                                    }
                                } else if (cancelSlot00 && cancelSlot15 && cancelSlot30 && cancelSlot45) {
                                    cancelSlot45 = false;
                                    cancelSlot45Allow = false;
                                    for (int j = 0; j < busySlots.size(); j++) {
                                        String startTimeMilli = busySlots.get(j).getMeetingStartTimeMilli();
                                        String endTimeMilli = busySlots.get(j).getMeetingEndTimeMilli();
                                        String currentTimeZone = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                        final long tempStartMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(startTimeMilli), currentTimeZone);
                                        final long tempEndMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(endTimeMilli), currentTimeZone);

                                        String selectedTime1 = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(k) + ":" + "50";
                                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                        try {
                                            long millis1 = sdf1.parse(selectedTime1).getTime();
                                            if (tempStartMillisFormat <= millis1 && millis1 <= tempEndMillisFormat) {
                                                cancelSlot45 = true;
                                                if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                    if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                        cancelSlot45Allow = true;
                                                    }
                                                }
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (cancelSlot45) {
                                        if (cancelSlot45Allow) {
                                            textViewsHours[k].setClickable(true);
                                            textViewsHours[k].setEnabled(true);
                                            textViewsHours[k].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            textViewsHours[k].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            if (textViewsHours[k].getBackground() == null) {
                                                textViewsHours[k].setBackground(null);
                                            }
                                        } else {
                                            textViewsHours[k].setClickable(false);
                                            textViewsHours[k].setEnabled(false);
                                            textViewsHours[k].setTextColor(getResources().getColor(R.color.textLight));
                                            textViewsHours[k].setBackground(null);
                                            tvMinutes0.setBackground(null);
                                            tvMinutes15.setBackground(null);
                                            tvMinutes30.setBackground(null);
                                            tvMinutes45.setBackground(null);
                                            tvMinutes0.setEnabled(false);
                                            tvMinutes0.setClickable(false);
                                            tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                            tvMinutes15.setEnabled(false);
                                            tvMinutes15.setClickable(false);
                                            tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                            tvMinutes30.setEnabled(false);
                                            tvMinutes30.setClickable(false);
                                            tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                            tvMinutes45.setEnabled(false);
                                            tvMinutes45.setClickable(false);
                                            tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                        }
                                    } else {
                                        if (textViewsHours[k].getCurrentTextColor() != getResources().getColor(R.color.textLight)) {
                                            textViewsHours[k].setClickable(true);
                                            textViewsHours[k].setEnabled(true);
                                            textViewsHours[k].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            textViewsHours[k].setBackground(null);
                                        }
                                    }
                                    cancelSlot = false;
                                } else {
                                    // Untapped hours that are not greyed are reset to plain,
                                    // clearing the previous selection.
                                    if (textViewsHours[k].getCurrentTextColor() != getResources().getColor(R.color.textLight)) {
                                        textViewsHours[k].setClickable(true);
                                        textViewsHours[k].setEnabled(true);
                                        textViewsHours[k].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                        textViewsHours[k].setBackground(null);
                                    }
                                }
                            }
                        }


                    }
                });
                // Added before the pre-scan, so the scan can style the cell in place.
                rowHour.addView(textViewsHours[i]);

                // Pre-scan for hour i. Tags and flags are reset per hour, but the minute views it
                // styles are shared. Its changes to them are overwritten by the next hour's scan
                // and by any hour tap, so what lasts is the hour cell's own state.
                tvMinutes0.setTag("");
                tvMinutes15.setTag("");
                tvMinutes30.setTag("");
                tvMinutes45.setTag("");
                cancelSlot00 = false;
                cancelSlot15 = false;
                cancelSlot30 = false;
                cancelSlot45 = false;
                cancelAllSlot = false;

                isTheLastHourMinis45 = false;

                cancelSlot00Allow = false;
                cancelSlot15Allow = false;
                cancelSlot30Allow = false;
                cancelSlot45Allow = false;
                cancelAllSlotAllow = false;

                cancelSlotEnd0_30 = false;
                cancelSlotEnd0_15 = false;
                cancelSlotEnd0_45 = false;
                cancelSlotEnd45_more = false;
                cancelSlotEndAll = false;

                cancelSlotEnd0_30Allow = false;
                cancelSlotEnd0_15Allow = false;
                cancelSlotEnd0_45Allow = false;
                cancelSlotEnd45_moreAllow = false;
                cancelSlotEndAllAllow = false;


                // Counts slot-and-quarter comparisons only for the log line below.
                counter = 0;
                for (int j = 0; j < busySlots.size(); j++) {
                    for (int m = 0; m < minuteListArray.length; m++) {
                        counter++;
                        String startTimeMilli = busySlots.get(j).getMeetingStartTimeMilli();
                        String endTimeMilli = busySlots.get(j).getMeetingEndTimeMilli();

                        String currentTimeZone = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                        long tempStartMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(startTimeMilli), currentTimeZone);
                        long tempEndMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(endTimeMilli), currentTimeZone);

                        // Quarter start on the tapped date for hour i, parsed in the device
                        // default zone.
                        String selectedTime = (String) DateFormat.format("dd/MM/yyyy", date) + " " + textViewsHours[i].getText().toString() + ":" + minuteListArray[m];
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                        try {
                            long millis = sdf.parse(selectedTime).getTime();
                            // Unlike the click handler, the end bound is strict. A minute exactly
                            // at a busy slot's end does not count as taken.
                            if (tempStartMillisFormat <= millis && millis < tempEndMillisFormat) {
                                // Records that a covering slot ends at :45; only the last listed
                                // hour reads this.
                                String mmOfEndData = generalHelper.getDateFormatForMeetingCheckMM(String.valueOf(tempEndMillisFormat), generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                                if (mmOfEndData.equalsIgnoreCase("45")) {
                                    isTheLastHourMinis45 = true;
                                }
                                // m indexes minuteListArray, so 0 to 3 are the 00, 15, 30 and 45
                                // quarters. Example: a slot 10:00-11:00 covers all four quarters
                                // of hour 10 (10:45 < 11:00), while a slot 10:00-10:45 covers only
                                // 00, 15 and 30.
                                if (m == 0) {
                                    cancelSlot00 = true;
                                    if (allowOverBooking.equalsIgnoreCase("YES")) {
                                        if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                            cancelSlot00Allow = true;
                                        }
                                    }
                                } else if (m == 1) {
                                    cancelSlot15 = true;
                                    if (allowOverBooking.equalsIgnoreCase("YES")) {
                                        if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                            cancelSlot15Allow = true;
                                        }
                                    }
                                } else if (m == 2) {
                                    cancelSlot30 = true;
                                    if (allowOverBooking.equalsIgnoreCase("YES")) {
                                        if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                            cancelSlot30Allow = true;
                                        }
                                    }
                                } else if (m == 3) {
                                    cancelSlot45 = true;
                                    if (allowOverBooking.equalsIgnoreCase("YES")) {
                                        if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                            cancelSlot45Allow = true;
                                        }
                                    }
                                }
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                }
                System.out.println("Something with loop counter - " + counter);

                // Only an hour with all four quarters taken can start greyed or dotted; any other
                // hour is left selectable.
                if (cancelSlot00 && cancelSlot15 && cancelSlot30 && cancelSlot45) {

                    // Not the last hour: minute 50 decides 45. Example: a slot 10:00-11:00 covers
                    // 10:50, so hour 10 stays fully busy.
                    if (i < hourListArray.size() - 1) {
                        cancelSlot45 = false;
                        cancelSlot45Allow = false;
                        for (int j = 0; j < busySlots.size(); j++) {
                            String startTimeMilli = busySlots.get(j).getMeetingStartTimeMilli();
                            String endTimeMilli = busySlots.get(j).getMeetingEndTimeMilli();
                            String currentTimeZone = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                            final long tempStartMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(startTimeMilli), currentTimeZone);
                            final long tempEndMillisFormat = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(endTimeMilli), currentTimeZone);

                            String selectedTime1 = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(i) + ":" + "50";
                            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                            try {
                                long millis1 = sdf1.parse(selectedTime1).getTime();
                                if (tempStartMillisFormat <= millis1 && millis1 <= tempEndMillisFormat) {


                                    cancelSlot45 = true;
                                    if (allowOverBooking.equalsIgnoreCase("YES")) {
                                        if (busySlots.get(j).getIsVenueAllocated() != null && busySlots.get(j).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                            cancelSlot45Allow = true;
                                        }
                                    }
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Last hour: if a covering slot ended at :45, the 45 quarter is released
                        // and the hour stays selectable.
                        if (isTheLastHourMinis45) {
                            cancelSlot45 = false;
                            cancelSlot45Allow = false;
                        }
                    }


                    if (cancelSlot45) {
                        // Fully busy, but a covering slot allows overbooking: the cell is dotted
                        // and stays selectable, and the tap handler opens the popup for it.
                        if (cancelSlot45Allow) {

                            textViewsHours[i].setClickable(true);
                            textViewsHours[i].setEnabled(true);
                            textViewsHours[i].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            textViewsHours[i].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                        } else {
                            // Fully busy and not overbookable: the cell is greyed and disabled, so
                            // taps on it do nothing.
                            textViewsHours[i].setClickable(false);
                            textViewsHours[i].setEnabled(false);
                            textViewsHours[i].setTextColor(getResources().getColor(R.color.textLight));
                            textViewsHours[i].setBackground(null);
                            tvMinutes0.setBackground(null);
                            tvMinutes15.setBackground(null);
                            tvMinutes30.setBackground(null);
                            tvMinutes45.setBackground(null);
                            tvMinutes0.setEnabled(false);
                            tvMinutes0.setClickable(false);
                            tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                            tvMinutes15.setEnabled(false);
                            tvMinutes15.setClickable(false);
                            tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                            tvMinutes30.setEnabled(false);
                            tvMinutes30.setClickable(false);
                            tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                            tvMinutes45.setEnabled(false);
                            tvMinutes45.setClickable(false);
                            tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                        }

                    } else {
                        // Busy time ended before :50: the hour stays selectable.
                        textViewsHours[i].setClickable(true);
                        textViewsHours[i].setEnabled(true);
                        textViewsHours[i].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                        textViewsHours[i].setBackground(null);
                    }
                } else {
                    // Any free quarter keeps the hour selectable; the tap handler works out which
                    // minutes are free.
                    textViewsHours[i].setClickable(true);
                    textViewsHours[i].setEnabled(true);
                    textViewsHours[i].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                    textViewsHours[i].setBackground(null);
                }

                if (cancelAllSlot) {
                    if (cancelAllSlotAllow) {
                        tvMinutes0.setEnabled(true);
                        tvMinutes0.setClickable(true);
                        tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                        tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                        tvMinutes0.setTag("clickable");
                        tvMinutes15.setEnabled(true);
                        tvMinutes15.setClickable(true);
                        tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                        tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                        tvMinutes15.setTag("clickable");
                        tvMinutes30.setEnabled(true);
                        tvMinutes30.setClickable(true);
                        tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                        tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                        tvMinutes30.setTag("clickable");
                        tvMinutes45.setEnabled(true);
                        tvMinutes45.setClickable(false);
                        tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                        tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                        tvMinutes45.setTag("clickable");
                    } else {
                        tvMinutes0.setBackground(null);
                        tvMinutes15.setBackground(null);
                        tvMinutes30.setBackground(null);
                        tvMinutes45.setBackground(null);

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
                        tvMinutes45.setClickable(false);
                        tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                    }
                }

                // Edge flags are cleared before this hour's window-edge checks.
                cancelSlotEnd0_30 = false;
                cancelSlotEnd0_15 = false;
                cancelSlotEnd0_45 = false;
                cancelSlotEnd45_more = false;
                cancelSlotEndAll = false;
                cancelSlotEnd30less = false;
                cancelSlotEnd45less = false;

                cancelSlotEnd0_30Allow = false;
                cancelSlotEnd0_15Allow = false;
                cancelSlotEnd0_45Allow = false;
                cancelSlotEnd45_moreAllow = false;
                cancelSlotEndAllAllow = false;
                cancelSlotEnd30lessAllow = false;
                cancelSlotEnd45lessAllow = false;


                // Window edges: on the last day the end minute, otherwise the start minute, can
                // block quarters or the whole hour.
                if (isLastDateSelected) {
                    // The hour label is padded to two digits, so "9" becomes "09", before it is
                    // compared with endDataTimekkToMatch.
                    if (endDataToMatch.equalsIgnoreCase(currentDateMatchOnClick) && endDataTimekkToMatch.equalsIgnoreCase(textViewsHours[i].getText().toString().length() == 1 ? "0" + textViewsHours[i].getText().toString() : textViewsHours[i].getText().toString())) {

                        int currentMinuteIntegerEnd0 = Integer.parseInt(endDataTimeMMToMatch);

                        // Same end-minute classes as in the tap handler. No Allow flag is set
                        // here, so each flag that is set takes its blocking branch.
                        if (currentMinuteIntegerEnd0 == 0) {
                            cancelSlotEndAll = true;
                        } else if (currentMinuteIntegerEnd0 < 15) {
                            cancelSlotEndAll = true;
                        } else if (currentMinuteIntegerEnd0 == 15) {
                            cancelSlotEnd0_15 = true;
                        } else if (currentMinuteIntegerEnd0 < 30) {
                            cancelSlotEnd30less = true;
                        } else if (currentMinuteIntegerEnd0 == 30) {
                            cancelSlotEnd0_30 = true;
                        } else if (currentMinuteIntegerEnd0 < 45) {
                            cancelSlotEnd45less = true;
                        } else if (currentMinuteIntegerEnd0 == 45) {
                            cancelSlotEnd0_45 = true;
                        } else if (currentMinuteIntegerEnd0 > 45) {
                            cancelSlotEnd45_more = true;
                        }
                    }

                    System.out.println("Something with camefrom yolo - " + cameFrom);
                    // 15-minute mode. The minute-view changes are redone on the hour tap; what
                    // lasts is the EndAll check at the end. Example: an end at 17:10 sets EndAll,
                    // and hour 17 is greyed.
                    if (slotDuration == 15) {
                        if (cancelSlotEndAll) {
                            if (cancelSlotEndAllAllow) {
                                tvMinutes0.setEnabled(true);
                                tvMinutes0.setClickable(true);
                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes0.setTag("clickable");
                                tvMinutes15.setEnabled(true);
                                tvMinutes15.setClickable(true);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes15.setTag("clickable");
                                tvMinutes30.setEnabled(true);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes30.setTag("clickable");
                                tvMinutes45.setEnabled(true);
                                tvMinutes45.setClickable(true);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes45.setTag("clickable");
                            } else {
                                tvMinutes0.setBackground(null);
                                tvMinutes15.setBackground(null);
                                tvMinutes30.setBackground(null);
                                tvMinutes45.setBackground(null);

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
                                tvMinutes45.setClickable(false);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }

                        if (cancelSlotEnd0_30) {
                            if (cancelSlotEnd0_30Allow) {
                                tvMinutes30.setEnabled(true);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes30.setTag("clickable");
                                tvMinutes45.setEnabled(true);
                                tvMinutes45.setClickable(true);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes45.setTag("clickable");
                            } else {
                                tvMinutes30.setEnabled(false);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes45.setEnabled(false);
                                tvMinutes45.setClickable(false);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }
                        if (cancelSlotEnd0_15) {
                            if (cancelSlotEnd0_15Allow) {
                                tvMinutes15.setEnabled(true);
                                tvMinutes15.setClickable(true);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes15.setTag("clickable");
                            } else {
                                tvMinutes15.setEnabled(false);
                                tvMinutes15.setClickable(true);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }
                        if (cancelSlotEnd0_45) {
                            if (cancelSlotEnd0_45Allow) {
                                tvMinutes45.setEnabled(true);
                                tvMinutes45.setClickable(true);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes45.setTag("clickable");
                            } else {
                                tvMinutes45.setEnabled(false);
                                tvMinutes45.setClickable(false);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }

                        // EndAll also decides the hour cell, which is greyed and disabled when not
                        // overbookable.
                        if (cancelSlotEndAll) {
                            if (cancelSlotEndAllAllow) {
                                if (textViewsHours[i] != null) {
                                    textViewsHours[i].setClickable(true);
                                    textViewsHours[i].setEnabled(true);
                                    textViewsHours[i].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    textViewsHours[i].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                }
                            } else {
                                if (textViewsHours[i] != null) {
                                    textViewsHours[i].setClickable(false);
                                    textViewsHours[i].setEnabled(false);
                                    textViewsHours[i].setTextColor(getResources().getColor(R.color.textLight));
                                    textViewsHours[i].setBackground(null);
                                    tvMinutes0.setBackground(null);
                                    tvMinutes15.setBackground(null);
                                    tvMinutes30.setBackground(null);
                                    tvMinutes45.setBackground(null);
                                    tvMinutes0.setEnabled(false);
                                    tvMinutes0.setClickable(false);
                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes15.setEnabled(false);
                                    tvMinutes15.setClickable(false);
                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes30.setEnabled(false);
                                    tvMinutes30.setClickable(false);
                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes45.setEnabled(false);
                                    tvMinutes45.setClickable(false);
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                }
                            }
                        }

                    } else {
                        // Other slot lengths use the same classes with their own sets of minute
                        // views.
                        if (cancelSlotEndAll) {
                            if (cancelSlotEndAllAllow) {
                                tvMinutes0.setEnabled(true);
                                tvMinutes0.setClickable(true);
                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes0.setTag("clickable");
                                tvMinutes15.setEnabled(true);
                                tvMinutes15.setClickable(true);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes15.setTag("clickable");
                                tvMinutes30.setEnabled(true);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes30.setTag("clickable");
                                tvMinutes45.setEnabled(true);
                                tvMinutes45.setClickable(true);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes45.setTag("clickable");
                            } else {
                                tvMinutes0.setBackground(null);
                                tvMinutes15.setBackground(null);
                                tvMinutes30.setBackground(null);
                                tvMinutes45.setBackground(null);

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
                                tvMinutes45.setClickable(false);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }
                        if (cancelSlotEnd0_30) {
                            if (cancelSlotEnd0_30Allow) {
                                tvMinutes0.setEnabled(true);
                                tvMinutes0.setClickable(true);
                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes0.setTag("clickable");
                                tvMinutes15.setEnabled(true);
                                tvMinutes15.setClickable(true);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes15.setTag("clickable");
                                tvMinutes30.setEnabled(true);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes30.setTag("clickable");
                                tvMinutes45.setEnabled(true);
                                tvMinutes45.setClickable(true);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes45.setTag("clickable");
                            } else {
                                tvMinutes0.setBackground(null);
                                tvMinutes15.setBackground(null);
                                tvMinutes30.setBackground(null);
                                tvMinutes45.setBackground(null);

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
                                tvMinutes45.setClickable(false);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }
                        if (cancelSlotEnd0_15) {
                            if (cancelSlotEnd0_15Allow) {
                                tvMinutes15.setEnabled(true);
                                tvMinutes15.setClickable(true);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes15.setTag("clickable");
                                tvMinutes30.setEnabled(true);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes30.setTag("clickable");
                                tvMinutes45.setEnabled(true);
                                tvMinutes45.setClickable(true);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes45.setTag("clickable");
                            } else {
                                tvMinutes15.setEnabled(false);
                                tvMinutes15.setClickable(true);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes30.setEnabled(false);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes45.setEnabled(false);
                                tvMinutes45.setClickable(false);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }
                        // In this mode an end between :16 and :29 is raised to EndAll, and its
                        // Allow value is copied, so the EndAll check at the end of this block also
                        // greys the hour cell.
                        if (cancelSlotEnd30less) {
                            cancelSlotEndAll = true;
                            if (cancelSlotEnd30lessAllow) {
                                cancelSlotEndAllAllow = true;

                                tvMinutes15.setEnabled(true);
                                tvMinutes15.setClickable(true);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes15.setTag("clickable");
                                tvMinutes30.setEnabled(true);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes30.setTag("clickable");
                                tvMinutes45.setEnabled(true);
                                tvMinutes45.setClickable(true);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes45.setTag("clickable");
                            } else {
                                tvMinutes15.setEnabled(false);
                                tvMinutes15.setClickable(true);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes30.setEnabled(false);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes45.setEnabled(false);
                                tvMinutes45.setClickable(false);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }
                        if (cancelSlotEnd0_30) {
                            if (cancelSlotEnd0_30Allow) {
                                tvMinutes30.setEnabled(true);
                                tvMinutes30.setClickable(true);
                                // Text uses textPrimaryDark as elsewhere, so the 30 label stays
                                // visible while the view is clickable.
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes30.setTag("clickable");
                                tvMinutes45.setEnabled(true);
                                tvMinutes45.setClickable(true);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes45.setTag("clickable");
                            } else {
                                tvMinutes30.setEnabled(false);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes45.setEnabled(false);
                                tvMinutes45.setClickable(false);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }
                        if (cancelSlotEnd0_45) {
                            if (cancelSlotEnd0_45Allow) {
                                tvMinutes45.setEnabled(true);
                                tvMinutes45.setClickable(true);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes45.setTag("clickable");
                            } else {
                                tvMinutes45.setEnabled(false);
                                tvMinutes45.setClickable(false);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }
                        if (cancelSlotEnd45less) {
                            if (cancelSlotEnd45lessAllow) {
                                tvMinutes30.setEnabled(true);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes30.setTag("clickable");
                                tvMinutes45.setEnabled(true);
                                tvMinutes45.setClickable(true);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes45.setTag("clickable");
                            } else {
                                tvMinutes30.setEnabled(false);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes45.setEnabled(false);
                                tvMinutes45.setClickable(false);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }
                        if (cancelSlotEnd45_more) {
                            if (cancelSlotEnd45_moreAllow) {
                                tvMinutes45.setEnabled(true);
                                tvMinutes45.setClickable(true);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes45.setTag("clickable");
                            } else {
                                tvMinutes45.setEnabled(false);
                                tvMinutes45.setClickable(false);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }
                        if (cancelSlotEndAll) {
                            if (cancelSlotEndAllAllow) {
                                if (textViewsHours[i] != null) {
                                    textViewsHours[i].setClickable(true);
                                    textViewsHours[i].setEnabled(true);
                                    textViewsHours[i].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    textViewsHours[i].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                }
                            } else {
                                if (textViewsHours[i] != null) {
                                    textViewsHours[i].setClickable(false);
                                    textViewsHours[i].setEnabled(false);
                                    textViewsHours[i].setTextColor(getResources().getColor(R.color.textLight));
                                    textViewsHours[i].setBackground(null);
                                    tvMinutes0.setBackground(null);
                                    tvMinutes15.setBackground(null);
                                    tvMinutes30.setBackground(null);
                                    tvMinutes45.setBackground(null);
                                    tvMinutes0.setEnabled(false);
                                    tvMinutes0.setClickable(false);
                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes15.setEnabled(false);
                                    tvMinutes15.setClickable(false);
                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes30.setEnabled(false);
                                    tvMinutes30.setClickable(false);
                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes45.setEnabled(false);
                                    tvMinutes45.setClickable(false);
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                }
                            }
                        }
                    }

                } else {
                    // Not the last day: on the window's first day, in its start hour, the start
                    // minute marks the quarters before it. Example: a start at 09:40 marks 00, 15
                    // and 30.
                    if (startDataToMatch.equalsIgnoreCase(currentDateMatchOnClick) && startDataTimekkToMatch.equalsIgnoreCase(textViewsHours[i].getText().toString().length() == 1 ? "0" + textViewsHours[i].getText().toString() : textViewsHours[i].getText().toString())) {
                        int currentMinuteIntegerStart0 = Integer.parseInt(startDataTimeMMToMatch);
                        if (currentMinuteIntegerStart0 != 0) {
                            // Start up to :15: 00 and 15 are marked, leaving 30 and 45.
                            if (currentMinuteIntegerStart0 <= 15) {
                                cancelSlot00 = true;
                                cancelSlot15 = true;

                                cancelAllSlot = false;
                                cancelStartTime15 = false;
                            } else if (currentMinuteIntegerStart0 <= 30) {
                                // Start between :16 and :30: cancelStartTime15 blocks 00 and 15
                                // together.
                                cancelStartTime15 = true;
                                cancelAllSlot = false;
                            } else if (currentMinuteIntegerStart0 <= 45) {
                                cancelSlot00 = true;
                                cancelSlot15 = true;
                                cancelSlot30 = true;

                                cancelAllSlot = false;
                                cancelStartTime15 = false;
                            } else if (currentMinuteIntegerStart0 > 45) {
                                // After :45 every quarter starts too early, so the whole hour is
                                // blocked.
                                cancelAllSlot = true;

                                cancelStartTime15 = false;
                            }
                        }
                    }
                    // As in the tap handler, 00 is blocked when 00 and 15 are both taken. These
                    // changes land on the shared minute views and are redone on the hour tap.
                    if (cancelSlot00 && cancelSlot15) {
                        if (cancelSlot00Allow && cancelSlot15Allow) {
                            tvMinutes0.setEnabled(true);
                            tvMinutes0.setClickable(true);
                            tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                            tvMinutes0.setTag("clickable");
                        } else {
                            tvMinutes0.setEnabled(false);
                            tvMinutes0.setClickable(true);
                            tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                        }
                    }
                    // 15 is blocked when 15 and 30 are both taken.
                    if (cancelSlot15 && cancelSlot30) {
                        if (cancelSlot15Allow && cancelSlot30Allow) {
                            tvMinutes15.setEnabled(true);
                            tvMinutes15.setClickable(true);
                            tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                            tvMinutes15.setTag("clickable");
                        } else {
                            tvMinutes15.setEnabled(false);
                            tvMinutes15.setClickable(true);
                            tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                        }
                    }
                    if (cancelStartTime15) {
                        // Both views get dotted backgrounds with light text only when the Allow
                        // flag is set.
                        if (cancelStartTime15Allow) {
                            tvMinutes0.setEnabled(true);
                            tvMinutes0.setClickable(true);
                            tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                            tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                            tvMinutes0.setTag("clickable");
                            tvMinutes15.setEnabled(true);
                            tvMinutes15.setClickable(true);
                            tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                            tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                            tvMinutes15.setTag("clickable");
                        } else {
                            tvMinutes0.setEnabled(false);
                            tvMinutes0.setClickable(true);
                            tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                            tvMinutes15.setEnabled(false);
                            tvMinutes15.setClickable(true);
                            tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                        }
                    }
                    // In 30-minute mode, with 00, 15 and 30 taken, neither the 00 nor the 30 slot
                    // fits, so the whole hour is blocked below.
                    if (cancelSlot00 && cancelSlot15 && cancelSlot30) {
                        if (slotDuration == 30) {
                            cancelAllSlot = true;
                        }

                        if (cancelSlot00Allow && cancelSlot15Allow && cancelSlot30Allow) {
                            tvMinutes30.setEnabled(true);
                            tvMinutes30.setClickable(true);
                            tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                            tvMinutes30.setTag("clickable");
                        } else {
                            tvMinutes30.setEnabled(false);
                            tvMinutes30.setClickable(true);
                            tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                        }
                    }
                    // 30 is blocked when 30 and 45 are both taken.
                    if (cancelSlot30 && cancelSlot45) {
                        if (cancelSlot30Allow && cancelSlot45Allow) {
                            tvMinutes30.setEnabled(true);
                            tvMinutes30.setClickable(true);
                            tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                            tvMinutes30.setTag("clickable");
                        } else {
                            tvMinutes30.setEnabled(false);
                            tvMinutes30.setClickable(true);
                            tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                        }
                    }
                    // Whole hour blocked: the cell and every minute are greyed when
                    // cancelAllSlotAllow is false, and dotted otherwise.
                    if (cancelAllSlot) {
                        if (cancelAllSlotAllow) {
                            tvMinutes0.setEnabled(true);
                            tvMinutes0.setClickable(true);
                            tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                            tvMinutes0.setTag("clickable");
                            tvMinutes15.setEnabled(true);
                            tvMinutes15.setClickable(true);
                            tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                            tvMinutes15.setTag("clickable");
                            tvMinutes30.setEnabled(true);
                            tvMinutes30.setClickable(true);
                            tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                            tvMinutes30.setTag("clickable");
                            tvMinutes45.setEnabled(true);
                            tvMinutes45.setClickable(true);
                            tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                            tvMinutes45.setTag("clickable");

                            if (textViewsHours[i] != null) {
                                textViewsHours[i].setClickable(true);
                                textViewsHours[i].setEnabled(true);
                                textViewsHours[i].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                textViewsHours[i].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                            }
                        } else {
                            tvMinutes0.setBackground(null);
                            tvMinutes15.setBackground(null);
                            tvMinutes30.setBackground(null);
                            tvMinutes45.setBackground(null);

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
                            tvMinutes45.setClickable(false);
                            tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));

                            if (textViewsHours[i] != null) {
                                textViewsHours[i].setClickable(false);
                                textViewsHours[i].setEnabled(false);
                                textViewsHours[i].setTextColor(getResources().getColor(R.color.textLight));
                                textViewsHours[i].setBackground(null);
                                tvMinutes0.setBackground(null);
                                tvMinutes15.setBackground(null);
                                tvMinutes30.setBackground(null);
                                tvMinutes45.setBackground(null);
                                tvMinutes0.setEnabled(false);
                                tvMinutes0.setClickable(false);
                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes15.setEnabled(false);
                                tvMinutes15.setClickable(false);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes30.setEnabled(false);
                                tvMinutes30.setClickable(false);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes45.setEnabled(false);
                                tvMinutes45.setClickable(false);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }
                    }
                }


            }
        }
    }

    /**
     * Posts the chosen slot to send_meeting. The times are epoch-millisecond strings. With
     * reschedule YES, the request is marked RESCHEDULE and carries meeting_id. On 200, the message
     * is toasted, the reschedule is reported and the screen closes; any other status only toasts.
     * Offline, nothing is sent and no message is shown.
     */
    private void setMeetingAPI(String meetingDate, String meetingStartTime, String meetingEndTime,
                               String message, String slotDuration, String target, String numberOfSlots) {

        if (InternetReachability.hasConnection(SetMeetingActivity.this)) {

            // Blocks the form while the request is in flight; it is dismissed in both callbacks.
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

            // Only "YES", ignoring case, turns the request into a reschedule; otherwise status and
            // meetingId are left unset.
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

                            // Passes position, meeting id and tab from the extras. It is skipped
                            // when the fragment's hook was null.
                            if (reschedule.equalsIgnoreCase("YES") && meetingRescheduleInterface != null) {
                                meetingRescheduleInterface.meetingRescheule(position, meeting_id, meetingTab);
                            }
                            // Finishes only on success; the loader is dismissed afterwards in the
                            // same callback.
                            finish();

                        } else {
                            // A failed status only shows the server message; the selection stays
                            // so the user can retry.
                            ViewGroup vg1 = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(null, mainResponse.getMessage());
                        }
                    }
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


    /**
     * Apply handler. It parses the chosen date and times in the configured zone into epoch millis
     * and sends them with the trimmed title and slot length. If no time has been built yet, the
     * text contains "null", parsing throws, and nothing is sent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnApply:
                // The pattern must match selectedDateToShow ("dd MMMM, yyyy") followed by the H:mm
                // text. kk accepts a one-digit hour, so "9:45" parses. Month names are read in the
                // default locale, which DateFormat.format also used to write them.
                SimpleDateFormat simpleDateFormatt = new SimpleDateFormat("dd MMMM, yyyy kk:mm");
                simpleDateFormatt.setTimeZone(TimeZone.getTimeZone(generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));

                try {
                    // Example: "<date> 9:45" and "<date> 10:00" give instants 900,000 ms (15
                    // minutes) apart.
                    long meetingStartTime = simpleDateFormatt.parse(selectedDateToShow + " " + finalStartTime).getTime();
                    long meetingEndTime = simpleDateFormatt.parse(selectedDateToShow + " " + finalEndTime).getTime();

                    // Re-checks the four flags that the button color reflects, since greying the
                    // button does not disable it.
                    if (dateSelected && hourSelected && minuteSelected && hasTitle) {
                        // meetingDate and meetingStartTime get the same value, and numberOfSlots
                        // is always "1".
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

    private String getDate(long milliSeconds, String dateFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    //Asks whether to book an already booked slot anyway.
    private void openBookAnywayPopup(final TextView textView, final String cameFrom) {
        // A plain dialog with no title, using the overbooking layout. Dialog.show returns at once,
        // so the caller carries on while the dialog is open.
        final Dialog dialog = new Dialog(SetMeetingActivity.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_meeting_overbooking_dialog);

        // Sets the activity's own window to match parent in both directions, not the dialog's
        // window.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        Button btnOkay = dialog.findViewById(R.id.btnOkay);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);

        // Both buttons are tinted with the event color, parsed again from preferences.
        btnOkay.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        btnCancel.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        dialog.show();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel puts back the dotted background that marks the view as overbookable.
                textView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                // For a minute, undo the selection that updateMinuteslayout already recorded, and
                // grey Apply.
                if (cameFrom.equalsIgnoreCase("minSelection")) {
                    minuteSelected = false;
                    btnApply.setEnabled(false);
                    tvSendMeeting.setVisibility(View.INVISIBLE);
                    btnApply.setTextColor(getResources().getColor(R.color.textLight1));
                    btnApply.setBackgroundColor(Color.parseColor("#33999999"));
                }
                // Minute views are disabled only when the popup came from an hour choice. Other
                // origins reset the tapped view and clear the minute choice.
                if (cameFrom.equalsIgnoreCase("hourSelection")) {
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
                // OK selects the view with a tinted circle and white text, the same marker
                // updateMinuteslayout looks for, so a later minute tap resets it.
                dialog.dismiss();
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                textView.getBackground().setColorFilter(Color.parseColor(EventColor), PorterDuff.Mode.SRC_IN);

                // Re-enables every minute tagged clickable, undoing the disabling applied when a
                // fully busy hour was tapped.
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
        // Scales only vertically: X stays at 1 while Y goes from startScale to endScale, pivoting
        // on the bottom edge (pivot Y of 1, relative to the view).
        Animation anim = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                startScale, endScale, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 1f);// Pivot point of Y scaling

        anim.setFillAfter(true); // Needed to keep the result of the animation
        anim.setDuration(1000);
        v.startAnimation(anim);
    }

}
