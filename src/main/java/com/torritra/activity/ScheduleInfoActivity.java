/*
 * Shows the detail page for one agenda session: time, date, location, attachment, description,
 * speakers grouped by category, tags, registration state and a paginated, sortable question list.
 * onCreate reads the launch extras and publishes this instance through static callback fields so
 * other screens and the live socket feed can push changes in. It then either binds the Agenda it
 * was handed or refetches the session through scheduleInfoApiCall, whose response is passed to
 * initViewData. Bell, star and note icons drive reminder, bookmark and note requests, and the
 * results go back to list screens with the caller's list position.
 */
package com.torritra.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.torritra.R;
import com.torritra.adapter.CommentListAdapter;
import com.torritra.adapter.ScheduleSpeakerAdapter;
import com.torritra.adapter.ScheduleSpeakerWithHeadingAdapter;
import com.torritra.adapter.UserInterestGridBaseAdatper;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.api.ApiCallResponse;
import com.torritra.fragment.FavouriteListFragment;
import com.torritra.fragment.MySessionFragment;
import com.torritra.fragment.MySessionTabFragment;
import com.torritra.fragment.ScheduleDataFragment;
import com.torritra.helper.AnalyticsDB;
import com.torritra.helper.ExpandableGridView;
import com.torritra.helper.FlowLayout;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.helper.expandableText.ExpandableTextView;
import com.torritra.interfaces.BoostUpdate;
import com.torritra.interfaces.DailogCallBack;
import com.torritra.interfaces.FeedPostDataUpdateInterface;
import com.torritra.interfaces.NoteListEditCallback;
import com.torritra.interfaces.SendLiveAgendaDataOverSocket;
import com.torritra.interfaces.UpdateBookmarkMessage;
import com.torritra.interfaces.UpdateScheduleDataInterface;
import com.torritra.interfaces.UserScheduleRegistrationCallBack;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Agenda;
import com.torritra.reponsemodels.Comment;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.ProfilePictures;
import com.torritra.reponsemodels.Speaker;
import com.torritra.reponsemodels.SpeakerWithTitle;
import com.torritra.reponsemodels.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleInfoActivity extends AppCompatActivity implements View.OnClickListener, UpdateBookmarkMessage, FeedPostDataUpdateInterface, SendLiveAgendaDataOverSocket, NoteListEditCallback, BoostUpdate {
    private SendSessionRegisterDataToMySession sendSessionRegisterDataToMySession;
    /**
     * Read once from ScheduleDataFragment's static field when this screen is created, and null if
     * that fragment never set it. Every reminder, bookmark and registration update checks it
     * before calling. The agenda's isFav and reminder fields are updated from a response only when
     * it is non-null.
     */
    private UpdateScheduleDataInterface updateScheduleDataInterface;
    /**
     * Static handles to the live instance, assigned in onCreate, through which other components
     * call back into this screen. A newer instance overwrites them, and onDestroy clears only
     * updateBookmarkMessageScheduleDetail.
     */
    public static FeedPostDataUpdateInterface feedPostDataUpdateInterfaceFeedInfo;
    public static BoostUpdate boostUpdate;
    public static NoteListEditCallback noteListEditCallback;
    public static SendLiveAgendaDataOverSocket sendLiveAgendaDataOverSocket;
    public static UpdateBookmarkMessage updateBookmarkMessageScheduleDetail;
    /**
     * Request code passed to requestPermissions in addAgendaToCalender and matched in
     * onRequestPermissionsResult to resume the pending calendar change.
     */
    public static final int CALENDER_PERMISSIONS_REQUEST = 123;
    /**
     * Launch-source tag from the "cameFrom" extra. In onCreate it decides whether the session is
     * refetched, and in initViewData whether the agenda fields are bound at all; a missing key
     * leaves it as "".
     */
    private String cameFrom = "";
    /**
     * Passed unchanged to the My Session tab callback after register and unregister; nothing else
     * in this screen reads it.
     */
    private String status = "";
    /**
     * Value of the "type" extra; "7" is handled exactly like a notification launch in both
     * onCreate and initViewData.
     */
    private String pushType = "";
    /**
     * Download address for the attachment, rebuilt by initViewData from a fixed base, the
     * organizer id preference and the agenda's file name. When it is empty, tapping the attachment
     * only logs analytics and opens nothing.
     */
    private String presentationLink = "";
    private Agenda agenda;
    /**
     * Public session id from getId, used for bookmark, reminder and note requests. It is set only
     * inside initViewData's binding block, so it stays empty when that block is skipped, and those
     * actions then return early or do nothing.
     */
    private String agendaId = "";
    /**
     * Feed id from get_id, used as feedId both when loading the question list and when posting a
     * question. scheduleInfoApiCall sets it before initViewData, so the first page request targets
     * the fetched session.
     */
    private String _id = "";
    /**
     * Map location id, filled only from the scheduleInfoApiCall response; while it is empty, taps
     * on the location text do nothing.
     */
    private String interactive_map_location_id = "";
    /**
     * Index of this session in the launching list, passed back in every bookmark, reminder and
     * registration callback so the caller can refresh that one row. It defaults to 0 when the
     * extra is absent.
     */
    private int position;
    /**
     * Reminder minutes read from the agenda when the bell is tapped ("" when unset).
     * addAgendaToCalender and the permission callback also pass this field to addEventToCalendar2.
     */
    private String duration;
    private ImageView ivToolbarBell, ivToolbarStar, ivToolbarTakeNote;
    private TextView toolbar_title, tvSurvey, tvScheduleDate, tvScheduleTime, tvScheduleName, tvLocation, tvAttachment, tvDeleteComment, tvSpeakers, tvQuestions;
    private ExpandableTextView tvDescription;
    private Button btnPost, btnRegister, btnRegisterDisable;
    private ImageView ivSurvey, ivScheduleInfo, ivRegistrationConfirmed;
    private Typeface typefaceRegular, typefaceMedium;
    private LinearLayout linearPostComment, lin_no_search_result_found, linearRegisterButton, linearDateContainer;
    private Toolbar toolbar;
    private RecyclerView rvAgendaSpeaker;
    private RecyclerView rvAgendaQuestion;
    private ScheduleSpeakerAdapter scheduleSpeakerAdapter;
    private AppCompatCheckBox askAnonymouslyChckBx;
    private EditText etAskQue;
    private ImageView imgEmpty;
    private ProgressBar progressBar;
    private BodyParameterClass bodyParameterClass;
    private AllApiCalls allApiCalls;
    private GeneralHelper generalHelper;
    /**
     * Checkbox and radio tint: a fixed colour when unchecked and the event colour when checked. It
     * is built in onCreate before initViewControls, which applies it to the anonymous checkbox.
     */
    private ColorStateList colorStateList;
    private TextView tvSeatLeftRegister;
    /**
     * Questions shown in rvAgendaQuestion. The adapter is built on this same list, so every add,
     * remove or clear here is followed by an adapter notification or a new adapter.
     */
    private List<Comment> commentList = new ArrayList<>();
    private CommentListAdapter commentListAdapter;
    /**
     * Paging state for the question list. pagenumber is the next page to request and starts at 0.
     * loading blocks further scroll-triggered requests while one is pending, last_page stops them
     * once the final page has arrived, and totalPages holds the count last reported by the server.
     * The sort sheet resets all four.
     */
    private boolean loading = false;
    private boolean last_page = false;
    private int pagenumber = 0;
    private int totalPages = 0;
    private NestedScrollView nestedScrollSchedule;
    private String EVENT_COLOR;
    private LinearLayout linQuestions;
    private TextView expandableText;
    private LinearLayout linearTags;
    private TextView tvTagHeader;
    private ExpandableGridView gridTags;
    public FlowLayout flowLayout;
    private AnalyticsDB analyticsDB;
    /**
     * Whether the bell, star and note icons show. onCreate sets it to true when extras exist but
     * lack the key, so it stays false only when the extra says so or when there are no extras at
     * all.
     */
    private boolean show_toolbar_icon = false;
    /**
     * Mirrors the anonymous checkbox. When true, a logged-out user may post, and postCommentAPI
     * sends is_anonymous "YES".
     */
    private boolean isAnonynousUserPostEnable = false;
    /**
     * Gate for loading questions in initViewData and on scroll. onCreate clears it on every
     * refetch path so questions are not requested for the old agenda, and scheduleInfoApiCall sets
     * it again only when the fetch returned a session.
     */
    private boolean makeCommentListCall = true;
    /**
     * Reused for both the VIEW and PDFDOWNLOAD checks, so it only holds the result of the most
     * recent lookup.
     */
    private boolean alreadyViewed = false;

    /**
     * Question sort key sent with each page request: "" for the server default, "1" for recent
     * first and "2" for most liked, chosen in showBottomSheetDialog.
     */
    private String sortby = "";

    /**
     * Order matters here. Helpers and EVENT_COLOR load first because the window, the colour list
     * and initViewControls all parse that colour, and Color.parseColor throws
     * IllegalArgumentException if the saved preference is not a valid colour string. Views are
     * bound before any data path runs because both initViewData and scheduleInfoApiCall use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_info);

        allApiCalls = AllApiCalls.singleInstance(getApplicationContext());
        generalHelper = new GeneralHelper(getApplicationContext());
        bodyParameterClass = new BodyParameterClass(generalHelper);
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);

        analyticsDB = AnalyticsDB.newInstance(getApplicationContext());

        // Both listeners are read from fragment statics at creation time only; if those fragments
        // assign their fields later, this screen keeps the older value.
        sendSessionRegisterDataToMySession = MySessionFragment.sendSessionRegisterDataToMySession;
        updateScheduleDataInterface = ScheduleDataFragment.updateScheduleDataInterface;
        // Assigned before any data load starts, so callbacks that arrive during a refetch already
        // reach this instance.
        boostUpdate = this;
        noteListEditCallback = this;
        updateBookmarkMessageScheduleDetail = this;
        feedPostDataUpdateInterfaceFeedInfo = this;
        sendLiveAgendaDataOverSocket = this;
        // Lets the layout extend under the status bar on API 16 and above. On Lollipop and later
        // the translucent flag is cleared and the bar itself is painted in the event colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                w.setStatusBarColor(Color.parseColor(EVENT_COLOR));
                w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        // Every extra is optional. Missing string keys fall back to "" so later equalsIgnoreCase
        // calls have a value to compare. A missing "agendaData" leaves agenda null, and a missing
        // "position" leaves it at 0.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("agendaData")) {
                agenda = (Agenda) getIntent().getExtras().getSerializable("agendaData");
            }
            if (getIntent().getExtras().containsKey("cameFrom")) {
                cameFrom = getIntent().getExtras().getString("cameFrom");
            } else {
                cameFrom = "";
            }

            if (getIntent().getExtras().containsKey("status")) {
                status = getIntent().getExtras().getString("status");
            } else {
                status = "";
            }

            if (getIntent().getExtras().containsKey("type")) {
                pushType = getIntent().getExtras().getString("type");
            } else {
                pushType = "";
            }

            // Both "agendaId" and "id" write agendaIdNotification; "id" is read second, so it wins
            // when a launch carries both.
            if (getIntent().getExtras().containsKey("agendaId")) {
                agendaIdNotification = getIntent().getExtras().getString("agendaId");
            }

            if (getIntent().getExtras().containsKey("id")) {
                agendaIdNotification = getIntent().getExtras().getString("id");
            }

            // A missing key turns the icons on, so only launches that explicitly pass false hide
            // them.
            if (getIntent().getExtras().containsKey("show_toolbar_icon")) {
                show_toolbar_icon = getIntent().getExtras().getBoolean("show_toolbar_icon", false);
            } else {
                show_toolbar_icon = true;
            }

            if (getIntent().getExtras().containsKey("position")) {
                position = getIntent().getExtras().getInt("position");
            }
        }

        colorStateList = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}}, new int[]{Color.parseColor("#BDBDBD"),
                Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))});

        // Must come before initViewData and scheduleInfoApiCall, which both use the bound views
        // and the progress bar.
        initViewControls();
        // Logs one VIEW analytics event per session id, with the AnalyticsDB lookup suppressing
        // repeats. The guard requires get_id while the logged key is getId, so an agenda whose
        // get_id is null is never logged here.
        if (agenda != null) {
            if (agenda.get_id() != null) {
                alreadyViewed = analyticsDB.isAlreadyViewed("SCHEDULE", "" + agenda.getId(), "VIEW");
                if (!alreadyViewed) {
                    generalHelper.analyticsCall(this, getApplicationContext(), "SCHEDULE", "" + agenda.getId(), "VIEW");
                }
            }
        }
        // Notification, My Session and type "7" launches refetch by agendaIdNotification. Launches
        // from notes, map locations, favourites or the schedule list refetch by the passed
        // agenda's id when it is non-empty. Every other case goes straight to initViewData.
        // Refetch paths clear makeCommentListCall so questions load only after the response.
        // Example: cameFrom "FavouritesAdapter" with id "42" fetches "42" first.
        if (cameFrom.equalsIgnoreCase("NotificationScreenPush") || cameFrom.equalsIgnoreCase("MySessionListAdapter") || pushType.equalsIgnoreCase("7")) {
            makeCommentListCall = false;
            scheduleInfoApiCall(agendaIdNotification);
        } else {
            if (agenda != null && agenda.getId() != null && !agenda.getId().equalsIgnoreCase("")) {
                if (cameFrom != null && (cameFrom.equalsIgnoreCase("NoteListFragmentAdapter") || cameFrom.equalsIgnoreCase("InteractiveMapLocationAdatepterInner") || cameFrom.equalsIgnoreCase("FavouritesAdapter") || cameFrom.equalsIgnoreCase("scheduleList"))) {
                    makeCommentListCall = false;
                    scheduleInfoApiCall(agenda.getId());
                } else {
                    initViewData();
                }
            } else {
                initViewData();
            }
        }

    }

    /**
     * Binds every view once, applies the event colour and fonts, and sets up the toolbar and the
     * icon visibility rules. It must run before initViewData, which only sets content and
     * listeners on the views found here.
     */
    private void initViewControls() {
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        ivToolbarStar = findViewById(R.id.ivToolbarStar);
        ivToolbarBell = findViewById(R.id.ivToolbarBell);
        ivToolbarTakeNote = findViewById(R.id.ivToolbarTakeNote);
        ivToolbarTakeNote.setColorFilter(getResources().getColor(R.color.white));
        toolbar_title.setText("Details");
        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        nestedScrollSchedule = findViewById(R.id.nestedScrollSchedule);
        progressBar = findViewById(R.id.progressBar);
        // Tints the spinner to the event colour; the bar is hidden at the end of this method and
        // shown only while requests run.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
        linearPostComment = findViewById(R.id.linearPostComment);
        lin_no_search_result_found = findViewById(R.id.lin_no_search_result_found);
        imgEmpty = findViewById(R.id.imgEmpty);
        tvSurvey = findViewById(R.id.tvSurvey);
        tvScheduleDate = findViewById(R.id.tvScheduleDate);
        tvScheduleTime = findViewById(R.id.tvScheduleTime);
        tvScheduleName = findViewById(R.id.tvScheduleName);
        tvLocation = findViewById(R.id.tvLocation);
        tvAttachment = findViewById(R.id.tvAttachment);
        tvDescription = findViewById(R.id.tvDescription);
        // Inner text of the description view: links inside it stay tappable and use the event
        // colour, while the view itself does nothing on tap.
        expandableText = findViewById(R.id.expandable_text);
        expandableText.setClickable(false);
        expandableText.setLinksClickable(true);
        expandableText.setLinkTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        expandableText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        linearRegisterButton = findViewById(R.id.linearRegisterButton);
        linearDateContainer = findViewById(R.id.linearDateContainer);
        tvSeatLeftRegister = findViewById(R.id.tvSeatLeftRegister);
        ivRegistrationConfirmed = findViewById(R.id.ivRegistrationConfirmed);
        btnRegister = findViewById(R.id.btnRegister);
        btnRegisterDisable = findViewById(R.id.btnRegisterDisable);
        tvSpeakers = findViewById(R.id.tvSpeakers);
        tvQuestions = findViewById(R.id.tvQuestions);
        linQuestions = findViewById(R.id.linQuestions);
        tvDeleteComment = findViewById(R.id.tvDeleteComment);
        ivSurvey = findViewById(R.id.ivSurvey);
        ivScheduleInfo = findViewById(R.id.ivScheduleInfo);
        etAskQue = findViewById(R.id.etAskQue);
        // Cursor tint comes from GeneralHelper. The event colour is read from preferences again
        // for each of these colour calls.
        generalHelper.setCursorDrawableColor(etAskQue, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        askAnonymouslyChckBx = findViewById(R.id.askAnonymouslyChckBx);
        // setButtonTintList on a CompoundButton exists only from API 21, so older devices keep the
        // default tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            askAnonymouslyChckBx.setButtonTintList(colorStateList);
        }
        // Bell and star follow show_toolbar_icon. The note icon also needs the
        // "attendee_is_note_list_show" preference to equal "1" (case ignored).
        if (show_toolbar_icon) {
            ivToolbarBell.setVisibility(View.VISIBLE);
            ivToolbarStar.setVisibility(View.VISIBLE);
            if (generalHelper.loadPreferences("attendee_is_note_list_show").equalsIgnoreCase("1")) {
                ivToolbarTakeNote.setVisibility(View.VISIBLE);
            } else {
                ivToolbarTakeNote.setVisibility(View.GONE);
            }
        } else {
            ivToolbarBell.setVisibility(View.GONE);
            ivToolbarStar.setVisibility(View.GONE);
            ivToolbarTakeNote.setVisibility(View.GONE);
        }
        btnPost = findViewById(R.id.btnPost);
        btnPost.setTextColor(Color.parseColor(EVENT_COLOR));
        rvAgendaSpeaker = findViewById(R.id.rvAgendaSpeaker);
        rvAgendaSpeaker.setLayoutManager(new WrapContentLinearLayoutManager(getApplicationContext()));

        rvAgendaQuestion = findViewById(R.id.rvAgendaQuestion);
        // Disabling nested scrolling leaves all scrolling to the outer NestedScrollView, whose
        // listener in initViewData drives question paging.
        rvAgendaQuestion.setNestedScrollingEnabled(false);
        rvAgendaQuestion.setLayoutManager(new WrapContentLinearLayoutManager(getApplicationContext()));
        linearTags = findViewById(R.id.linearTags);
        tvTagHeader = findViewById(R.id.tvTagHeader);
        gridTags = findViewById(R.id.gridTags);
        flowLayout = findViewById(R.id.flow);
        // The grid is configured here, but initViewData keeps it GONE and shows tags as chips in
        // flowLayout instead.
        gridTags.setExpanded(true);
        gridTags.setColumnWidth(GridView.AUTO_FIT);
        gridTags.setNumColumns(3);
        gridTags.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);

        toolbar_title.setTypeface(typefaceRegular);
        tvSurvey.setTypeface(typefaceRegular);
        tvScheduleDate.setTypeface(typefaceRegular);
        tvScheduleTime.setTypeface(typefaceRegular);
        tvScheduleName.setTypeface(typefaceRegular);
        tvLocation.setTypeface(typefaceRegular);
        tvAttachment.setTypeface(typefaceRegular);
        tvSpeakers.setTypeface(typefaceRegular);
        tvQuestions.setTypeface(typefaceRegular);
        etAskQue.setTypeface(typefaceRegular);
        tvTagHeader.setTypeface(typefaceRegular);

        btnPost.setTypeface(typefaceMedium);

        progressBar.setVisibility(View.GONE);
        tvSurvey.setTextColor(Color.parseColor(EVENT_COLOR));
        tvScheduleDate.setTextColor(Color.parseColor(EVENT_COLOR));
        tvScheduleTime.setTextColor(Color.parseColor(EVENT_COLOR));
        ivScheduleInfo.setColorFilter(Color.parseColor(EVENT_COLOR));
        // getCompoundDrawables returns null for empty slots, so only icons that are present get
        // tinted; the same loop repeats for attachment and location.
        for (Drawable drawable : tvSurvey.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
            }
        }

        for (Drawable drawable : tvAttachment.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
            }
        }

        for (Drawable drawable : tvLocation.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
            }
        }
        // The anonymous option appears only when a non-empty ANONYMOUS_ID preference is stored.
        if (generalHelper.loadPreferences(Utility.ANONYMOUS_ID) != null && !generalHelper.loadPreferences(Utility.ANONYMOUS_ID).equalsIgnoreCase("")) {
            askAnonymouslyChckBx.setVisibility(View.VISIBLE);
        } else {
            askAnonymouslyChckBx.setVisibility(View.GONE);
        }
        askAnonymouslyChckBx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isAnonynousUserPostEnable = true;
                } else {
                    isAnonynousUserPostEnable = false;
                }
            }
        });

        // Placeholder; initViewData later replaces it with this activity, whose onClick opens the
        // map.
        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Tapping the questions header opens the sort sheet.
        linQuestions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheetDialog();
            }
        });
    }

    /**
     * Binds session fields, registration state, the question box and all action listeners, then
     * starts the first question page load. With agenda null, the binding block is skipped and the
     * question box is hidden.
     */
    private void initViewData() {
        // Session fields are bound only for these launch sources. Any other cameFrom value leaves
        // the layout's default content and goes straight to the question box, listeners and
        // comment load below.
        if (cameFrom.equalsIgnoreCase("scheduleList") || cameFrom.equalsIgnoreCase("NoteListFragmentAdapter") || cameFrom.equalsIgnoreCase("InteractiveMapLocationAdatepterInner") || cameFrom.equalsIgnoreCase("FavouritesAdapter") || cameFrom.equalsIgnoreCase("NotificationScreenPush") || cameFrom.equalsIgnoreCase("MySessionListAdapter") || pushType.equalsIgnoreCase("7")) {
            if (agenda != null) {
                agendaId = agenda.getId();
                _id = agenda.get_id();
                // If both millis are present and non-blank, the time reads "START - END" in upper
                // case. A start with a null end shows the start alone. A present but blank end
                // clears the text.
                if (agenda.getStartTimeMilli() != null && agenda.getEndTimeMilli() != null && !agenda.getStartTimeMilli().isEmpty() && !agenda.getEndTimeMilli().isEmpty()) {
                    String startTime = generalHelper.getTimeFromMillis(agenda.getStartTimeMilli().trim());
                    String endTime = generalHelper.getTimeFromMillis(agenda.getEndTimeMilli().trim());
                    tvScheduleTime.setText(startTime.toUpperCase() + " - " + endTime.toUpperCase());
                } else if (agenda.getStartTimeMilli() != null && agenda.getEndTimeMilli() == null) {
                    String startTime = generalHelper.getTimeFromMillis(agenda.getStartTimeMilli());
                    tvScheduleTime.setText(startTime.toUpperCase());
                } else {
                    tvScheduleTime.setText("");
                }

                if (agenda.getStartTimeMilli() != null && !agenda.getStartTimeMilli().isEmpty()) {
                    // The date helper is given the TIMEZONE_NAME preference, so the date follows
                    // the stored event zone.
                    String dateFormat = generalHelper.getDateFormatFromMillisForSchedule(agenda.getStartTimeMilli(), generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    tvScheduleDate.setText(dateFormat.toUpperCase());
                } else {
                    tvScheduleDate.setText("");
                }

                if (agenda.getName() != null && !agenda.getName().isEmpty()) {
                    tvScheduleName.setText(agenda.getName().trim());
                    tvScheduleName.setVisibility(View.VISIBLE);
                } else {
                    tvScheduleName.setVisibility(View.GONE);
                }

                if (agenda.getLocation() != null && !agenda.getLocation().isEmpty()) {
                    tvLocation.setText(agenda.getLocation());
                    tvLocation.setVisibility(View.VISIBLE);
                } else {
                    tvLocation.setVisibility(View.GONE);
                }

                if (agenda.getRealFileName() != null && !agenda.getRealFileName().isEmpty()) {
                    tvAttachment.setText(agenda.getRealFileName());
                    tvAttachment.setVisibility(View.VISIBLE);
                } else {
                    tvAttachment.setVisibility(View.GONE);
                }
                // The date row is shown for every bound agenda, even when both texts above were
                // cleared.
                linearDateContainer.setVisibility(View.VISIBLE);

                // Cleared when there is no file name, so the attachment tap then opens nothing.
                if (agenda.getFileName() != null && !agenda.getFileName().isEmpty()) {
                    presentationLink = ServerSettings.MEDIA_URL + "brochure/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/" + agenda.getFileName();
                } else {
                    presentationLink = "";
                }

                if (agenda.getDescription() != null && !agenda.getDescription().isEmpty()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        tvDescription.setText(agenda.getDescription());
                    } else {
                        tvDescription.setText(agenda.getDescription());
                    }
                    tvDescription.setVisibility(View.VISIBLE);
                } else {
                    tvDescription.setVisibility(View.GONE);
                }

                // The header text is chosen by count ("SPEAKER" for one, "SPEAKERS" otherwise),
                // but the header stays hidden; the visible list is the grouped one built below.
                if (agenda.getSpeakers() != null && !agenda.getSpeakers().isEmpty()) {
                    scheduleSpeakerAdapter = new ScheduleSpeakerAdapter(this, agenda.getSpeakers());
                    if (agenda.getSpeakers().size() == 1) {
                        tvSpeakers.setText("SPEAKER");
                    } else {
                        tvSpeakers.setText("SPEAKERS");
                    }
                    tvSpeakers.setVisibility(View.GONE);
                    rvAgendaSpeaker.setVisibility(View.VISIBLE);

                    List<Speaker> items = agenda.getSpeakers();
                    // Sorts the list from getSpeakers in place by trimmed category name, case
                    // ignored. Null or blank categories are rewritten to "zz" on the Speaker
                    // objects themselves, so they sort after most names;
                    // generateSpeakerListWithTitle renames "zz" to "Speakers". Example: "Panel",
                    // null, "keynote" sort to "keynote", "Panel", "zz".
                    Collections.sort(items, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            Speaker p1 = (Speaker) o1;
                            Speaker p2 = (Speaker) o2;
                            if (p1.getCategoryName() == null || p1.getCategoryName().trim().equals("")) {
                                p1.setCategoryName("zz");
                            }
                            if (p2.getCategoryName() == null || p2.getCategoryName().trim().equals("")) {
                                p2.setCategoryName("zz");
                            }
                            return p1.getCategoryName().trim().compareToIgnoreCase(p2.getCategoryName().trim());
                        }
                    });

                    // The grouped adapter is the one displayed. Its input is the sorted list, so
                    // groups appear in category order.
                    ScheduleSpeakerWithHeadingAdapter adapter = new ScheduleSpeakerWithHeadingAdapter(ScheduleInfoActivity.this, generateSpeakerListWithTitle(items));
                    rvAgendaSpeaker.setAdapter(adapter);
                } else {
                    tvSpeakers.setVisibility(View.GONE);
                    rvAgendaSpeaker.setVisibility(View.GONE);
                }


                // The bell's selected flag records whether a reminder is set; setReminder's error
                // path restores these same two states from agenda.getReminder.
                if (agenda.getReminder() != null && agenda.getReminder().equalsIgnoreCase("YES")) {
                    ivToolbarBell.setImageDrawable(getResources().getDrawable(R.drawable.bell_active));
                    ivToolbarBell.setColorFilter(Color.WHITE);
                    ivToolbarBell.setSelected(true);
                } else {
                    ivToolbarBell.setImageDrawable(getResources().getDrawable(R.drawable.bell_white));
                    ivToolbarBell.setColorFilter(Color.WHITE);
                    ivToolbarBell.setSelected(false);
                }

                // bookMarkApiCall reads the star's selected flag to choose the request: it sends
                // "NO" when the star is selected and "YES" otherwise.
                if (agenda.getIsFav() != null && agenda.getIsFav().equalsIgnoreCase("YES")) {
                    ivToolbarStar.setImageDrawable(getResources().getDrawable(R.drawable.bookmark_agenda));
                    ivToolbarStar.setColorFilter(Color.WHITE);
                    ivToolbarStar.setSelected(true);
                } else {
                    ivToolbarStar.setImageDrawable(getResources().getDrawable(R.drawable.bookmark_white));
                    ivToolbarStar.setColorFilter(Color.WHITE);
                    ivToolbarStar.setSelected(false);
                }

                if (agenda.getTags() != null && !agenda.getTags().isEmpty()) {
                    // Splits tags on commas with any surrounding whitespace. Example: "AI ,
                    // Cloud,Data" gives "AI", "Cloud", "Data". A string of only commas such as ","
                    // splits to an empty list, which takes the hide branch.
                    List<String> strings = Arrays.asList(agenda.getTags().split("\\s*,\\s*"));
                    if (strings != null && !strings.isEmpty()) {
                        UserInterestGridBaseAdatper userInterestGridBaseAdatper = new UserInterestGridBaseAdatper(ScheduleInfoActivity.this, strings);
                        gridTags.setAdapter(userInterestGridBaseAdatper);
                        gridTags.setVisibility(View.GONE);
                        linearTags.setVisibility(View.VISIBLE);
                        flowLayout.setVisibility(View.VISIBLE);
                        // Old chips are removed first, so binding again never duplicates tags.
                        flowLayout.removeAllViews();
                        for (int i = 0; i < strings.size(); i++) {
                            flowLayout.addView(buildIntrestItem(strings.get(i)));
                        }
                    } else {
                        flowLayout.setVisibility(View.GONE);
                        gridTags.setVisibility(View.GONE);
                        linearTags.setVisibility(View.GONE);
                    }
                } else {
                    flowLayout.setVisibility(View.GONE);
                    linearTags.setVisibility(View.GONE);
                    gridTags.setVisibility(View.GONE);
                }

                // Baseline visibility of the registration row; the branches below override it for
                // pending, accepted and rejected registrations.
                if (agenda.getIs_attendee_registration() != null && !agenda.getIs_attendee_registration().equalsIgnoreCase("0")) {
                    linearRegisterButton.setVisibility(View.VISIBLE);
                } else {
                    linearRegisterButton.setVisibility(View.GONE);
                }

                // Checks the registration window. The current time comes from
                // getCurrentTimeInTimeZone, and both bounds are parsed from millisecond strings,
                // so a non-numeric value throws NumberFormatException. Example with start 1000 and
                // end 2000: now 1500 is inside the window, 999 is not started and 2500 is closed.
                // A missing or blank bound falls to the final else, which shows "Closed".
                long currentTime = generalHelper.getCurrentTimeInTimeZone();
                if (agenda.getRegistration_start_time_milli() != null && !agenda.getRegistration_start_time_milli().isEmpty() && agenda.getRegistration_end_time_milli() != null && !agenda.getRegistration_end_time_milli().isEmpty()) {
                    long agenda_start_time = Long.parseLong(agenda.getRegistration_start_time_milli());
                    long agenda_end_time = Long.parseLong(agenda.getRegistration_end_time_milli());
                    if (currentTime >= agenda_start_time && currentTime < agenda_end_time) {//In Between
                        // Registered users get the same three outcomes in every window. PENDING
                        // shows CANCEL on btnRegisterDisable tagged "ClickableButCancel". ACCEPTED
                        // shows UNREGISTER on btnRegister tagged "UnRegister", with the confirmed
                        // icon. REJECTED hides the whole row. getRegistration_status must be
                        // non-null here, and any other status leaves the views unchanged.
                        if (agenda.getIs_registered() != null && !agenda.getIs_registered().isEmpty() && agenda.getIs_registered().equalsIgnoreCase("YES")) {//user is already registered.
                            if (agenda.getRegistration_status().equalsIgnoreCase("PENDING")) {
                                tvSeatLeftRegister.setText("Registration Pending");
                                tvSeatLeftRegister.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.textLight));
                                tvSeatLeftRegister.setVisibility(View.VISIBLE);
                                btnRegisterDisable.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                // The click listeners switch on the tag, not the text.
                                btnRegisterDisable.setTag("ClickableButCancel");
                                btnRegisterDisable.setText("CANCEL");
                                // The button background must be a GradientDrawable shape in the
                                // layout, or this cast throws ClassCastException; the same cast
                                // recurs wherever the disabled button is recoloured.
                                GradientDrawable gradientDrawable = (GradientDrawable) btnRegisterDisable.getBackground();
                                gradientDrawable.setColor(Color.WHITE);
                                btnRegister.setVisibility(View.GONE);
                                btnRegisterDisable.setVisibility(View.VISIBLE);
                                linearRegisterButton.setVisibility(View.VISIBLE);
                                ivRegistrationConfirmed.setVisibility(View.GONE);
                            } else if (agenda.getRegistration_status().equalsIgnoreCase("ACCEPTED")) {
                                tvSeatLeftRegister.setText("Confirmed");
                                tvSeatLeftRegister.setVisibility(View.GONE);
                                tvSeatLeftRegister.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.textLight));
                                btnRegister.setVisibility(View.VISIBLE);
                                tvSeatLeftRegister.setVisibility(View.VISIBLE);
                                ivRegistrationConfirmed.setVisibility(View.VISIBLE);
                                btnRegister.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.white));
                                btnRegister.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                linearRegisterButton.setVisibility(View.VISIBLE);
                                btnRegister.setText("UNREGISTER");
                                btnRegister.setTag("UnRegister");
                            } else if (agenda.getRegistration_status().equalsIgnoreCase("REJECTED")) {
                                tvSeatLeftRegister.setText("");
                                tvSeatLeftRegister.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.textLight));
                                tvSeatLeftRegister.setVisibility(View.VISIBLE);
                                ivRegistrationConfirmed.setVisibility(View.GONE);
                                tvSeatLeftRegister.setVisibility(View.GONE);
                                btnRegister.setVisibility(View.GONE);
                                btnRegisterDisable.setVisibility(View.GONE);
                                linearRegisterButton.setVisibility(View.GONE);
                            }
                        } else {//user is not registered to this session.
                            //check waitlist and seat limit
                            if (agenda.getIs_waitlist_registration() != null && agenda.getIs_waitlist_registration().equalsIgnoreCase("1")) {//is_waitlist_registration is true + seat  limit
                                // Waitlist registration allows registering regardless of the seat
                                // limit, so the button is always enabled here.
                                tvSeatLeftRegister.setText("");
                                tvSeatLeftRegister.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.textLight));
                                tvSeatLeftRegister.setVisibility(View.GONE);
                                btnRegister.setText("REGISTER");
                                btnRegister.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.white));
                                btnRegister.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                btnRegister.setTag("Clickable");
                                btnRegisterDisable.setVisibility(View.GONE);
                                btnRegister.setVisibility(View.VISIBLE);
                            } else {//is_waitlist_registration is false + seat limit
                                // A null or blank limit means unlimited seats. Otherwise the
                                // parsed value picks the state: 0 with waitlist-after-limit "1"
                                // still allows registering, and 0 without it disables the button
                                // under "No seats left". 15 or more shows "Hurry!! Limited Seats",
                                // and anything lower shows the count in red. Integer.valueOf
                                // throws NumberFormatException on a non-numeric limit.
                                if (agenda.getRegistration_limit() != null && !agenda.getRegistration_limit().equalsIgnoreCase("")) {
                                    if (Integer.valueOf(agenda.getRegistration_limit()) == 0) {//Agenda capacity is full.
                                        if (agenda.getIs_waitlist_after_limit() != null && agenda.getIs_waitlist_after_limit().equalsIgnoreCase("1")) {//Capacity is full but waitlist is true.
                                            tvSeatLeftRegister.setText("");
                                            tvSeatLeftRegister.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.textLight));
                                            tvSeatLeftRegister.setVisibility(View.VISIBLE);
                                            btnRegister.setText("REGISTER");
                                            btnRegister.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.white));
                                            btnRegister.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                            btnRegister.setTag("Clickable");
                                            btnRegisterDisable.setVisibility(View.GONE);
                                            btnRegister.setVisibility(View.VISIBLE);
                                        } else {
                                            tvSeatLeftRegister.setText("No seats left");
                                            tvSeatLeftRegister.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.textLight));
                                            tvSeatLeftRegister.setVisibility(View.VISIBLE);
                                            btnRegister.setText("REGISTER");
                                            btnRegisterDisable.setText("REGISTER");
                                            btnRegisterDisable.setVisibility(View.VISIBLE);
                                            btnRegister.setVisibility(View.GONE);
                                            GradientDrawable gradientDrawable = (GradientDrawable) btnRegisterDisable.getBackground();
                                            gradientDrawable.setColor(ScheduleInfoActivity.this.getResources().getColor(R.color.btn_register_disable));
                                            btnRegisterDisable.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.textColor38));
                                            btnRegisterDisable.setTag("NonClickable");
                                        }
                                    } else if (Integer.valueOf(agenda.getRegistration_limit()) >= 15) {
                                        tvSeatLeftRegister.setText("Hurry!! Limited Seats");
                                        tvSeatLeftRegister.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.textLight));
                                        tvSeatLeftRegister.setVisibility(View.VISIBLE);
                                        btnRegister.setText("REGISTER");
                                        btnRegister.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.white));
                                        btnRegister.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                        btnRegister.setTag("Clickable");
                                        btnRegisterDisable.setVisibility(View.GONE);
                                        btnRegister.setVisibility(View.VISIBLE);
                                    } else {
                                        // Singular wording for exactly one seat. Example: "1"
                                        // gives "Hurry 1 seat left", "3" gives "Hurry 3 seats
                                        // left".
                                        if (Integer.valueOf(agenda.getRegistration_limit()) == 1) {
                                            tvSeatLeftRegister.setText("Hurry " + agenda.getRegistration_limit() + " seat left");
                                        } else {
                                            tvSeatLeftRegister.setText("Hurry " + agenda.getRegistration_limit() + " seats left");
                                        }
                                        tvSeatLeftRegister.setVisibility(View.VISIBLE);
                                        btnRegister.setText("REGISTER");
                                        btnRegister.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.white));
                                        btnRegister.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                        btnRegister.setTag("Clickable");
                                        btnRegister.setVisibility(View.VISIBLE);
                                        btnRegisterDisable.setVisibility(View.GONE);
                                        tvSeatLeftRegister.setTextColor(Color.RED);
                                    }
                                } else {
                                    //No Limit
                                    tvSeatLeftRegister.setText("");
                                    tvSeatLeftRegister.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.textLight));
                                    tvSeatLeftRegister.setVisibility(View.VISIBLE);
                                    btnRegister.setText("REGISTER");
                                    btnRegister.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.white));
                                    btnRegister.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                    btnRegister.setTag("Clickable");
                                    btnRegisterDisable.setVisibility(View.GONE);
                                    btnRegister.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else if (currentTime < agenda_start_time) {//Register not Started
                        // Before the window opens, registered users still see their own state;
                        // everyone else gets a disabled REGISTER tagged "NonClickable" under
                        // "Starting Soon".
                        if (agenda.getIs_registered() != null && !agenda.getIs_registered().isEmpty() && agenda.getIs_registered().equalsIgnoreCase("YES")) {//user is already register.
                            if (agenda.getRegistration_status().equalsIgnoreCase("PENDING")) {
                                tvSeatLeftRegister.setText("Registration Pending");
                                tvSeatLeftRegister.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.textLight));
                                tvSeatLeftRegister.setVisibility(View.VISIBLE);
                                btnRegisterDisable.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                btnRegisterDisable.setTag("ClickableButCancel");
                                btnRegisterDisable.setText("CANCEL");
                                GradientDrawable gradientDrawable = (GradientDrawable) btnRegisterDisable.getBackground();
                                gradientDrawable.setColor(Color.WHITE);
                                btnRegister.setVisibility(View.GONE);
                                btnRegisterDisable.setVisibility(View.VISIBLE);
                                linearRegisterButton.setVisibility(View.VISIBLE);
                                ivRegistrationConfirmed.setVisibility(View.GONE);
                            } else if (agenda.getRegistration_status().equalsIgnoreCase("ACCEPTED")) {
                                tvSeatLeftRegister.setText("Confirmed");
                                tvSeatLeftRegister.setVisibility(View.GONE);
                                tvSeatLeftRegister.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.textLight));
                                btnRegister.setVisibility(View.VISIBLE);
                                tvSeatLeftRegister.setVisibility(View.VISIBLE);
                                ivRegistrationConfirmed.setVisibility(View.VISIBLE);
                                btnRegister.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.white));
                                btnRegister.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                linearRegisterButton.setVisibility(View.VISIBLE);
                                btnRegister.setText("UNREGISTER");
                                btnRegister.setTag("UnRegister");
                            } else if (agenda.getRegistration_status().equalsIgnoreCase("REJECTED")) {
                                tvSeatLeftRegister.setText("");
                                tvSeatLeftRegister.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.textLight));
                                tvSeatLeftRegister.setVisibility(View.VISIBLE);
                                ivRegistrationConfirmed.setVisibility(View.GONE);
                                tvSeatLeftRegister.setVisibility(View.GONE);
                                btnRegister.setVisibility(View.GONE);
                                btnRegisterDisable.setVisibility(View.GONE);
                                linearRegisterButton.setVisibility(View.GONE);
                            }
                        } else {//user is not registered to this session.
                            tvSeatLeftRegister.setText("Starting Soon");
                            tvSeatLeftRegister.setVisibility(View.VISIBLE);
                            ivRegistrationConfirmed.setVisibility(View.GONE);
                            tvSeatLeftRegister.setVisibility(View.VISIBLE);
                            btnRegister.setVisibility(View.GONE);
                            btnRegisterDisable.setVisibility(View.VISIBLE);
                            GradientDrawable gradientDrawable = (GradientDrawable) btnRegisterDisable.getBackground();
                            gradientDrawable.setColor(ScheduleInfoActivity.this.getResources().getColor(R.color.btn_register_disable));
                            btnRegisterDisable.setText("REGISTER");
                            btnRegisterDisable.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.textColor38));
                            btnRegisterDisable.setTag("NonClickable");
                        }
                    } else if (currentTime > agenda_end_time) {//Register Closed
                        // After the window closes, the same split applies, with "Closed" shown to
                        // users who are not registered.
                        if (agenda.getIs_registered() != null && !agenda.getIs_registered().isEmpty() && agenda.getIs_registered().equalsIgnoreCase("YES")) {//user is already register.
                            if (agenda.getRegistration_status().equalsIgnoreCase("PENDING")) {
                                tvSeatLeftRegister.setText("Registration Pending");
                                tvSeatLeftRegister.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.textLight));
                                tvSeatLeftRegister.setVisibility(View.VISIBLE);
                                btnRegisterDisable.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                btnRegisterDisable.setTag("ClickableButCancel");
                                btnRegisterDisable.setText("CANCEL");
                                GradientDrawable gradientDrawable = (GradientDrawable) btnRegisterDisable.getBackground();
                                gradientDrawable.setColor(Color.WHITE);
                                btnRegister.setVisibility(View.GONE);
                                btnRegisterDisable.setVisibility(View.VISIBLE);
                                linearRegisterButton.setVisibility(View.VISIBLE);
                                ivRegistrationConfirmed.setVisibility(View.GONE);
                            } else if (agenda.getRegistration_status().equalsIgnoreCase("ACCEPTED")) {
                                tvSeatLeftRegister.setText("Confirmed");
                                tvSeatLeftRegister.setVisibility(View.GONE);
                                tvSeatLeftRegister.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.textLight));
                                btnRegister.setVisibility(View.VISIBLE);
                                tvSeatLeftRegister.setVisibility(View.VISIBLE);
                                ivRegistrationConfirmed.setVisibility(View.VISIBLE);
                                btnRegister.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.white));
                                btnRegister.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                linearRegisterButton.setVisibility(View.VISIBLE);
                                btnRegister.setText("UNREGISTER");
                                btnRegister.setTag("UnRegister");
                            } else if (agenda.getRegistration_status().equalsIgnoreCase("REJECTED")) {
                                tvSeatLeftRegister.setText("");
                                tvSeatLeftRegister.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.textLight));
                                tvSeatLeftRegister.setVisibility(View.VISIBLE);
                                ivRegistrationConfirmed.setVisibility(View.GONE);
                                tvSeatLeftRegister.setVisibility(View.GONE);
                                btnRegister.setVisibility(View.GONE);
                                btnRegisterDisable.setVisibility(View.GONE);
                                linearRegisterButton.setVisibility(View.GONE);
                            }
                        } else {//user is not registered to this session.
                            tvSeatLeftRegister.setText("Closed");
                            tvSeatLeftRegister.setVisibility(View.VISIBLE);
                            ivRegistrationConfirmed.setVisibility(View.GONE);
                            tvSeatLeftRegister.setVisibility(View.VISIBLE);
                            btnRegisterDisable.setVisibility(View.VISIBLE);
                            GradientDrawable gradientDrawable = (GradientDrawable) btnRegisterDisable.getBackground();
                            gradientDrawable.setColor(ScheduleInfoActivity.this.getResources().getColor(R.color.btn_register_disable));
                            btnRegister.setVisibility(View.GONE);
                            btnRegisterDisable.setText("REGISTER");
                            btnRegisterDisable.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.textColor38));
                            btnRegisterDisable.setTag("NonClickable");
                        }
                    }
                } else {//Data In Between dates is not available
                    // Without both window bounds, the session is shown as closed even for
                    // registered users.
                    tvSeatLeftRegister.setText("Closed");
                    tvSeatLeftRegister.setVisibility(View.VISIBLE);
                    btnRegisterDisable.setVisibility(View.VISIBLE);
                    GradientDrawable gradientDrawable = (GradientDrawable) btnRegisterDisable.getBackground();
                    gradientDrawable.setColor(ScheduleInfoActivity.this.getResources().getColor(R.color.btn_register_disable));
                    btnRegister.setVisibility(View.GONE);
                    btnRegisterDisable.setText("REGISTER");
                    tvSeatLeftRegister.setVisibility(View.VISIBLE);
                    ivRegistrationConfirmed.setVisibility(View.GONE);
                    btnRegisterDisable.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.textColor38));
                    btnRegisterDisable.setTag("NonClickable");
                }

            }
        }
        // The question box needs the "agenda_functionality" preference not to be "NO" and the
        // agenda's isShowQuestion to be "1"; every other case hides it.
        if (!generalHelper.loadPreferences("agenda_functionality").equalsIgnoreCase("NO")) {
            if (agenda != null) {
                if (agenda.getIsShowQuestion() != null && agenda.getIsShowQuestion().equalsIgnoreCase("1")) {
                    linearPostComment.setVisibility(View.VISIBLE);
                } else {
                    linearPostComment.setVisibility(View.GONE);
                }
            } else {
                linearPostComment.setVisibility(View.GONE);
            }
        } else {
            linearPostComment.setVisibility(View.GONE);
        }

        // Routes these taps to onClick; this replaces the placeholder listener set on tvLocation
        // earlier.
        ivSurvey.setOnClickListener(this);
        tvAttachment.setOnClickListener(this);
        ivToolbarStar.setOnClickListener(this);
        ivToolbarBell.setOnClickListener(this);
        ivToolbarTakeNote.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        // The scroll content is revealed only after binding, so a fetch that ends in a non-200
        // status leaves it as the layout declares it.
        nestedScrollSchedule.setVisibility(View.VISIBLE);

        // Loads the first question page, only for logged-in users and only when
        // makeCommentListCall allows it. On refetch paths this runs from inside
        // scheduleInfoApiCall after _id has been set.
        if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN) && makeCommentListCall) {
            makeApiCallForCommentList(String.valueOf(pagenumber), sortby);
        }

        // Tapping the question field scrolls to the bottom so the input stays in view.
        etAskQue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nestedScrollSchedule.fullScroll(View.FOCUS_DOWN);
                etAskQue.requestFocus();
            }
        });

        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users, and logged-out users who ticked the anonymous box, may post.
                // The text is sanitized and trimmed first, and a blank result is ignored. The
                // button is made unclickable before the request so a second tap cannot send the
                // same question again. Anyone else is sent to login.
                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                    if (!generalHelper.sanitizedHTMLtag(etAskQue.getText().toString()).trim().equalsIgnoreCase("")) {
                        btnPost.setClickable(false);
                        postCommentAPI(_id, generalHelper.sanitizedHTMLtag(etAskQue.getText().toString()).trim());
                    }
                } else {
                    if (isAnonynousUserPostEnable) {
                        if (!generalHelper.sanitizedHTMLtag(etAskQue.getText().toString()).trim().equalsIgnoreCase("")) {
                            btnPost.setClickable(false);
                            postCommentAPI(_id, generalHelper.sanitizedHTMLtag(etAskQue.getText().toString()).trim());
                        }
                    } else {
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("camefrom", "HeaderTabSingleFragment");
                        startActivity(intent);
                    }
                }
            }
        });

        // Endless scroll for questions fires when the position reaches the bottom of the last
        // child while moving down, i.e. scrollY >= childHeight - viewportHeight. Example: child
        // 3000 and viewport 1000 trigger on any downward scroll at 2000 or more. loading is set at
        // once to stop repeats, and the request goes out 500 ms later. makeApiCallForCommentList
        // hides the spinner and clears loading when the request ends or cannot be made.
        nestedScrollSchedule.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) && scrollY > oldScrollY) {

                        //code to fetch more data for endless scrolling
                        if (!last_page) {
                            if (!loading) {
                                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN) && makeCommentListCall) {
                                    loading = true;
                                    progressBar.setVisibility(View.VISIBLE);
                                    final Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            makeApiCallForCommentList(String.valueOf(pagenumber), sortby);
                                        }
                                    }, 500);
                                }
                            }
                        }
                    }
                }
            }
        });

        // For logged-in users only the "ClickableButCancel" tag acts, confirming before
        // unRegisterSession; "NonClickable" taps do nothing. Logged-out users go to login.
        btnRegisterDisable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                    if (btnRegisterDisable.getTag().toString().equalsIgnoreCase("ClickableButCancel")) {
                        generalHelper.openAlertDialog(ScheduleInfoActivity.this, ScheduleInfoActivity.this, getResources().getString(R.string.session_cancel_title), getResources().getString(R.string.session_cancel_message), getResources().getString(R.string.yes), getResources().getString(R.string.no), new DailogCallBack() {
                            @Override
                            public void onPositiveClick() {
                                unRegisterSession(btnRegisterDisable, agenda, tvSeatLeftRegister, linearRegisterButton, position);
                            }

                            @Override
                            public void onNegativeClick() {

                            }
                        });
                    }
                } else {
                    Intent intent = new Intent(ScheduleInfoActivity.this, LoginActivity.class);
                    intent.putExtra("camefrom", "HeaderTabSingleFragment");
                    startActivity(intent);
                }

            }
        });

        // Dispatches on the button's tag: "Clickable" registers, "ClickableButCancel" confirms a
        // cancel and "UnRegister" confirms an unregister. Both confirmations end in
        // unRegisterSession. Logged-out users go to login.
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                    if (btnRegister.getTag().toString().equalsIgnoreCase("Clickable")) {
                        // Registers through GeneralHelper and applies the returned status to both
                        // the agenda and the views, then notifies the My Session tab and the
                        // schedule list so their rows match. Any server message is toasted, even
                        // with a non-200 status.
                        generalHelper.makeRegisterUserForAgendaAPI(ScheduleInfoActivity.this, agenda.getId(), "agenda_register", new UserScheduleRegistrationCallBack() {
                            @Override
                            public void onSuccess(MainResponse mainResponse) {
                                if (mainResponse != null) {
                                    if (mainResponse.getMessage() != null && !mainResponse.getMessage().isEmpty()) {
                                        ViewGroup viewGroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                                        generalHelper.showToastMessage(viewGroup, mainResponse.getMessage());
                                    }

                                    if (mainResponse.getStatus() == 200 && mainResponse.getData() != null) {
                                        if (mainResponse.getData().getStatus() != null) {
                                            if (mainResponse.getData().getStatus().equalsIgnoreCase("PENDING")) {
                                                agenda.setIs_attendee_registration("1");
                                                agenda.setIs_registered("YES");
                                                agenda.setRegistration_status("PENDING");
                                                tvSeatLeftRegister.setText("Registration Pending");
                                                btnRegister.setText("CANCEL");
                                                btnRegisterDisable.setText("CANCEL");
                                                tvSeatLeftRegister.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.textLight));
                                                ivRegistrationConfirmed.setVisibility(View.GONE);
                                                tvSeatLeftRegister.setVisibility(View.VISIBLE);
                                                btnRegister.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                                btnRegister.setBackgroundColor(Color.WHITE);
                                                btnRegister.setTag("ClickableButCancel");
                                                btnRegisterDisable.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                                btnRegisterDisable.setTag("ClickableButCancel");
                                                GradientDrawable gradientDrawable = (GradientDrawable) btnRegisterDisable.getBackground();
                                                gradientDrawable.setColor(Color.WHITE);
                                                btnRegisterDisable.setVisibility(View.VISIBLE);
                                                btnRegister.setVisibility(View.GONE);
                                                linearRegisterButton.setVisibility(View.VISIBLE);
                                            } else if (mainResponse.getData().getStatus().equalsIgnoreCase("ACCEPTED")) {
                                                agenda.setIs_attendee_registration("1");
                                                agenda.setIs_registered("YES");
                                                agenda.setRegistration_status("ACCEPTED");
                                                // The seat count drops by one on acceptance only
                                                // when the session is not waitlist-based and the
                                                // limit is non-blank and not "0": "5" becomes "4".
                                                if (!"1".equalsIgnoreCase(agenda.getIs_waitlist_registration()) && agenda.getRegistration_limit() != null && !agenda.getRegistration_limit().equalsIgnoreCase("0") && !agenda.getRegistration_limit().equalsIgnoreCase("")) {
                                                    agenda.setRegistration_limit(String.valueOf(Integer.valueOf(agenda.getRegistration_limit()) - 1));
                                                }
                                                tvSeatLeftRegister.setText("Confirmed");
                                                tvSeatLeftRegister.setVisibility(View.GONE);
                                                tvSeatLeftRegister.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.textLight));
                                                btnRegister.setVisibility(View.VISIBLE);
                                                tvSeatLeftRegister.setVisibility(View.VISIBLE);
                                                ivRegistrationConfirmed.setVisibility(View.VISIBLE);
                                                btnRegister.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.white));
                                                btnRegister.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                                linearRegisterButton.setVisibility(View.VISIBLE);
                                                btnRegister.setText("UNREGISTER");
                                                btnRegister.setTag("UnRegister");
                                            } else if (mainResponse.getData().getStatus().equalsIgnoreCase("REJECTED")) {
                                                // A rejected registration is stored on the agenda,
                                                // and the registration row is hidden.
                                                agenda.setIs_attendee_registration("1");
                                                agenda.setIs_registered("YES");
                                                agenda.setRegistration_status("REJECTED");
                                                ivRegistrationConfirmed.setVisibility(View.GONE);
                                                linearRegisterButton.setVisibility(View.GONE);
                                            }
                                        }
                                        // Both listeners receive type "register"; the My Session
                                        // tab also gets the launch status extra.
                                        if (MySessionTabFragment.sendSessionRegisterDataToMySession != null) {
                                            MySessionTabFragment.sendSessionRegisterDataToMySession.sendSessionData(status, agenda, "register", position);
                                        }
                                        if (updateScheduleDataInterface != null) {
                                            updateScheduleDataInterface.onUpdateSchdeuleData(agenda.getTrackName(), position, "", "", "register", agenda, null);
                                        }
                                    }
                                }
                            }

                            // On failure nothing changes, so the button keeps its previous tag and
                            // look.
                            @Override
                            public void onFailure(String message) {

                            }
                        });

                    } else if (btnRegister.getTag().toString().equalsIgnoreCase("ClickableButCancel")) {
                        // Unlike the disabled button's dialog, this one uses OK and Cancel labels;
                        // both confirm before unregistering.
                        generalHelper.openAlertDialog(ScheduleInfoActivity.this, ScheduleInfoActivity.this, getResources().getString(R.string.session_cancel_title), getResources().getString(R.string.session_cancel_message), getResources().getString(R.string.ok), getResources().getString(R.string.cancel), new DailogCallBack() {
                            @Override
                            public void onPositiveClick() {
                                unRegisterSession(btnRegister, agenda, tvSeatLeftRegister, linearRegisterButton, position);
                            }

                            @Override
                            public void onNegativeClick() {

                            }
                        });
                    } else if (btnRegister.getTag().toString().equalsIgnoreCase("UnRegister")) {
                        generalHelper.openAlertDialog(ScheduleInfoActivity.this, ScheduleInfoActivity.this, getResources().getString(R.string.session_unregister_title), getResources().getString(R.string.session_unregister_message), getResources().getString(R.string.session_unregister), getResources().getString(R.string.cancel), new DailogCallBack() {
                            @Override
                            public void onPositiveClick() {
                                unRegisterSession(btnRegister, agenda, tvSeatLeftRegister, linearRegisterButton, position);
                            }

                            @Override
                            public void onNegativeClick() {

                            }
                        });
                    }
                } else {
                    Intent intent = new Intent(ScheduleInfoActivity.this, LoginActivity.class);
                    intent.putExtra("camefrom", "HeaderTabSingleFragment");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Requests one page of questions for feed _id through "paginate_comment" and merges it into
     * commentList. current_page must be a decimal integer string because it is parsed later.
     * Without a connection nothing is sent; the spinner is hidden and loading cleared. Paging
     * advances by the pagenumber field rather than the argument, and both callers here pass
     * String.valueOf(pagenumber).
     */
    private void makeApiCallForCommentList(String current_page, String sort) {
        if (InternetReachability.hasConnection(ScheduleInfoActivity.this)) {
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = _id;
            bodyParameterClass.current_page = current_page;
            // The sort field is left unset to get the default order.
            if (!sort.isEmpty()) bodyParameterClass.sort = sort;
            progressBar.setVisibility(View.VISIBLE);

            allApiCalls.mainResonseApiCall(ScheduleInfoActivity.this, "paginate_comment", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    progressBar.setVisibility(View.GONE);
                    loading = false;
                    // Drops any loading footer before new rows are added.
                    if (commentListAdapter != null && commentListAdapter.isLoadingAdded) {
                        commentListAdapter.removeLoadingFooter();
                    }
                    // Page 0 replaces the list instead of appending, which is how a first load or
                    // a sort change starts fresh. The clear happens before the status is checked,
                    // so a failed page-0 response also empties the list.
                    if (current_page.equalsIgnoreCase("0") && commentList != null) {
                        commentList.clear();
                    }
                    if (mainResponse != null) {
                        if (mainResponse.getStatus() == 200) {
                            if (mainResponse.getData() != null) {
                                Data data = mainResponse.getData();
                                if (data != null) {

                                    // The returned user role is cached in preferences under
                                    // LOGGED_IN_USER_ROLE.
                                    if (data.getUserRole() != null && !data.getUserRole().equalsIgnoreCase("")) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, data.getUserRole());
                                    }
                                    if (data.getComments() != null && data.getComments().size() > 0) {
                                        commentList.addAll(data.getComments());
                                        // The first batch creates and attaches the adapter; later
                                        // batches notify an inserted range instead of rebinding.
                                        if (commentListAdapter == null) {
                                            commentListAdapter = new CommentListAdapter(ScheduleInfoActivity.this, ScheduleInfoActivity.this, commentList, "AGENDA_COMMENT");
                                            rvAgendaQuestion.setAdapter(commentListAdapter);
                                            loading = false;
                                        } else {
                                            commentListAdapter.notifyItemRangeInserted(commentList.size() - data.getComments().size(), data.getComments().size());
                                            loading = false;
                                        }
                                    }
                                    // totalPages resets on page 0 and takes the server value when
                                    // one is present. Zero pages marks the end. Otherwise the end
                                    // is reached when pagenumber equals totalPages - 1, and each
                                    // earlier page advances pagenumber. Example with 3 pages: page
                                    // 0 moves pagenumber to 1, page 1 moves it to 2, and page 2
                                    // sets last_page.
                                    if (Integer.parseInt(current_page) == 0) totalPages = 0;
                                    if (data.getTotalPages() != null) totalPages = data.getTotalPages();
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else {
                                        if (totalPages - 1 == pagenumber) {
                                            last_page = true;
                                        } else {
                                            pagenumber++;
                                        }
                                    }
                                }
                            }
                        } else {
                            // Non-200 statuses go to the shared status handler, which receives the
                            // code and message as strings.
                            generalHelper.statusCodeResponse(ScheduleInfoActivity.this, ScheduleInfoActivity.this, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                        }
                    }
                    // The questions section follows the list's emptiness, whatever the status was.
                    if (commentList.isEmpty()) {
                        linQuestions.setVisibility(View.GONE);
                        rvAgendaQuestion.setVisibility(View.GONE);
                    } else {
                        rvAgendaQuestion.setVisibility(View.VISIBLE);
                        linQuestions.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(String error) {
                    progressBar.setVisibility(View.GONE);
                    loading = false;
                    generalHelper.printLog("Error comment list", error + " ");
                    // Errors hide the spinner, sync the header's visibility and drop the footer.
                    if (commentList.isEmpty()) {
                        linQuestions.setVisibility(View.GONE);
                    } else {
                        linQuestions.setVisibility(View.VISIBLE);
                    }
                    if (commentListAdapter != null && commentListAdapter.isLoadingAdded) {
                        commentListAdapter.removeLoadingFooter();
                    }
                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
            loading = false;
        }
    }

    /**
     * Handles the toolbar icons, the attachment and the location. Bell, star and note require a
     * logged-in user; otherwise login opens as a new task with camefrom "HeaderTabSingleFragment".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivToolbarBell:
                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                    // Used to preselect the dialog's radio from the stored reminder minutes; ""
                    // leaves every radio unchecked.
                    if (agenda.getDuration() != null) {
                        duration = agenda.getDuration();
                    } else {
                        duration = "";
                    }
                    setReminder(this, duration, position, agendaId);
                } else {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("camefrom", "HeaderTabSingleFragment");
                    startActivity(intent);
                }
                break;
            case R.id.ivToolbarStar:
                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                    bookMarkApiCall(agendaId);
                } else {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("camefrom", "HeaderTabSingleFragment");
                    startActivity(intent);
                }
                break;

            case R.id.ivToolbarTakeNote:
                // Notes need a connection, a login and a non-empty agendaId; the dialog is opened
                // with note_type "AGENDA" and position -1.
                if (InternetReachability.hasConnection(getApplicationContext())) {
                    if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                        if (agendaId != null && !agendaId.equalsIgnoreCase("")) {
                            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
                            bodyParameterClass.noted_id = "" + agendaId;
                            bodyParameterClass.note_type = "AGENDA";
                            generalHelper.takeANoteDialog(this, getApplicationContext(), bodyParameterClass, -1, "");
                        }
                    } else {
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("camefrom", "HeaderTabSingleFragment");
                        startActivity(intent);
                    }
                } else {
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, "No internet connection");
                }
                break;
            case R.id.tvAttachment:
                try {
                    String agenda_id = "";
                    if (agenda != null) {
                        if (agenda.getId() != null) {
                            agenda_id = "" + agenda.getId();
                        }
                    }
                    // Logs one PDFDOWNLOAD event per session, even when the address turns out to
                    // be empty. It then opens the address with ACTION_VIEW. The catch covers
                    // ActivityNotFoundException when no app can open it.
                    alreadyViewed = analyticsDB.isAlreadyViewed("SCHEDULE", "" + agenda_id, "PDFDOWNLOAD");
                    if (!alreadyViewed) {
                        generalHelper.analyticsCall(this, getApplicationContext(), "SCHEDULE", "" + agenda_id, "PDFDOWNLOAD");
                    }
                    if (presentationLink != null && !presentationLink.equalsIgnoreCase("")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(presentationLink));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.tvLocation:
                // Opens the interactive map only when scheduleInfoApiCall supplied a location id.
                if (interactive_map_location_id != null && !interactive_map_location_id.equalsIgnoreCase("")) {
                    Intent intent = new Intent(ScheduleInfoActivity.this, InteractiveMapActivity.class);
                    intent.putExtra("map_location_id", interactive_map_location_id);
                    intent.putExtra("cameFrom", "schedule_location");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the session bookmark optimistically. The star flips before the request based on its
     * selected flag; for example, a selected star sends "NO" and shows the empty icon. onError
     * restores the star from agenda.getIsFav. The method reuses the shared bodyParameterClass
     * field, so agenda_id, user_type and bookmark stay set after the call and are read again in
     * the callback.
     */
    private void bookMarkApiCall(String agenda_id) {
        if (InternetReachability.hasConnection(ScheduleInfoActivity.this)) {
            // An empty id changes nothing, not even the star.
            if (agenda_id == null || agenda_id.equals("")) {
                return;
            }
            bodyParameterClass.agenda_id = agenda_id;
            bodyParameterClass.user_type = "AGENDA_FAV";
            if (ivToolbarStar.isSelected()) {
                bodyParameterClass.bookmark = "NO";
                ivToolbarStar.setImageDrawable(getResources().getDrawable(R.drawable.bookmark_white));
                ivToolbarStar.setColorFilter(Color.WHITE);
                ivToolbarStar.setSelected(false);
            } else {
                bodyParameterClass.bookmark = "YES";
                ivToolbarStar.setImageDrawable(getResources().getDrawable(R.drawable.bookmark_agenda));
                ivToolbarStar.setColorFilter(Color.WHITE);
                ivToolbarStar.setSelected(true);
            }
            allApiCalls.initializeBookmarkHashMap();
            allApiCalls.addOrCancelBookMarkCallAgenda(ScheduleInfoActivity.this, bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    if (mainResponse != null) {
                        if (mainResponse.getStatus() == 200) {
                            if (mainResponse.getMessage() != null && !mainResponse.getMessage().equals("")) {
                                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                                generalHelper.showToastMessage(viewGroup, mainResponse.getMessage());

                                // Favourite screens receive the bookmark value with the list
                                // position and id so they can update their own entries.
                                if (FavouriteListFragment.updateBookmarkMessage != null) {
                                    FavouriteListFragment.updateBookmarkMessage.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, position, "" + agenda_id, bodyParameterClass.bookmark);
                                }
                                if (FavouriteListingActivity.updateBookmarkMessage != null) {
                                    FavouriteListingActivity.updateBookmarkMessage.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, position, "" + agenda_id, bodyParameterClass.bookmark);
                                }


                            }
                            // agenda.isFav changes only when the schedule list listener exists,
                            // and the list receives the server's value rather than the requested
                            // one.
                            if (mainResponse.getData() != null && mainResponse.getData().getIsFav() != null) {
                                if (updateScheduleDataInterface != null) {
                                    agenda.setIsFav(mainResponse.getData().getIsFav());
                                    updateScheduleDataInterface.onUpdateSchdeuleData(agenda.getTrackName(), position, mainResponse.getData().getIsFav(), "", "bookmark", agenda, null);
                                }
                            }
                            generalHelper.printLog("Bookmark_response", mainResponse.getMessage());
                        } else {
                            generalHelper.statusCodeResponse(ScheduleInfoActivity.this, ScheduleInfoActivity.this, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                            onError("" + mainResponse.getStatus());
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    generalHelper.printLog("Bookmark_response_err", "" + error);
                    if (agenda.getIsFav() != null && agenda.getIsFav().equalsIgnoreCase("YES")) {
                        ivToolbarStar.setImageDrawable(getResources().getDrawable(R.drawable.bookmark_agenda));
                        ivToolbarStar.setColorFilter(Color.WHITE);
                        ivToolbarStar.setSelected(true);
                    } else {
                        ivToolbarStar.setImageDrawable(getResources().getDrawable(R.drawable.bookmark_white));
                        ivToolbarStar.setColorFilter(Color.WHITE);
                        ivToolbarStar.setSelected(false);
                    }
                }
            });
        } else {
            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            generalHelper.showToastMessage(viewGroup, "No internet connection");
        }
    }

    /**
     * Opens the reminder picker only for sessions whose start millis are now or later by device
     * time; past sessions only get an error toast. agenda.getStartTimeMilli must be a numeric
     * string, or parseLong throws. OK maps the radios to "5", "10", "15" or "NO" and updates the
     * bell. It then saves through setReminderSchedule and, on success, syncs the calendar through
     * addEventToCalendar2.
     */
    public void setReminder(final Context context,
                            String duration, int position, String id) {

        if (Long.parseLong(agenda.getStartTimeMilli()) >= System.currentTimeMillis()) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.alert_set_reminder);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            final TextView tvTitle = dialog.findViewById(R.id.tvAlertTitle);
            final Button btnOkay = dialog.findViewById(R.id.btnOkay);
            final Button btnCancel = dialog.findViewById(R.id.btnCancel);
            final RadioButton radio5Min = dialog.findViewById(R.id.radio5Min);
            final RadioButton radio10Min = dialog.findViewById(R.id.radio10Min);
            final RadioButton radio15Min = dialog.findViewById(R.id.radio15Min);
            final RadioButton radioNone = dialog.findViewById(R.id.radioNone);
            radio5Min.setTypeface(typefaceRegular);
            radio10Min.setTypeface(typefaceRegular);
            radio15Min.setTypeface(typefaceRegular);
            radioNone.setTypeface(typefaceRegular);
            btnRegister.setTypeface(typefaceMedium);
            btnRegisterDisable.setTypeface(typefaceMedium);
            CompoundButtonCompat.setButtonTintList(radio5Min, colorStateList);
            CompoundButtonCompat.setButtonTintList(radio10Min, colorStateList);
            CompoundButtonCompat.setButtonTintList(radio15Min, colorStateList);
            CompoundButtonCompat.setButtonTintList(radioNone, colorStateList);
            // Any other duration, including "" and "NO", leaves all four radios unchecked.
            if (duration.equalsIgnoreCase("5")) {
                radio5Min.setChecked(true);
                radio10Min.setChecked(false);
                radio15Min.setChecked(false);
                radioNone.setChecked(false);
            } else if (duration.equalsIgnoreCase("10")) {
                radio5Min.setChecked(false);
                radio10Min.setChecked(true);
                radio15Min.setChecked(false);
                radioNone.setChecked(false);
            } else if (duration.equalsIgnoreCase("15")) {
                radio5Min.setChecked(false);
                radio10Min.setChecked(false);
                radio15Min.setChecked(true);
                radioNone.setChecked(false);
            } else {
                radio5Min.setChecked(false);
                radio10Min.setChecked(false);
                radio15Min.setChecked(false);
                radioNone.setChecked(false);
            }

            tvTitle.setTypeface(typefaceMedium);
            btnOkay.setTypeface(typefaceMedium);
            btnCancel.setTypeface(typefaceMedium);

            btnOkay.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            btnCancel.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

            dialog.show();
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btnOkay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String duration;
                    if (radio5Min.isChecked()) {
                        duration = "5";
                    } else if (radio10Min.isChecked()) {
                        duration = "10";
                    } else if (radio15Min.isChecked()) {
                        duration = "15";
                    } else {
                        duration = "NO";
                    }
                    // Login, connection and id checks fail silently; the dialog still closes
                    // below.
                    if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                        if (InternetReachability.hasConnection(context)) {
                            if (id != null && !id.equals("")) {
                                bodyParameterClass.agenda_id = id;
                                bodyParameterClass.duration = duration;
                                bodyParameterClass.user_type = "AGENDA_REMINDER";
                                //If reminder set to NO, change icon.
                                //If reminder set to 5/10/15, change icon
                                if (duration.equalsIgnoreCase("NO")) {
                                    // The bell changes before the server answers; onError puts it
                                    // back from agenda.getReminder.
                                    ivToolbarBell.setColorFilter(Color.WHITE);
                                    ivToolbarBell.setImageDrawable(getResources().getDrawable(R.drawable.bell_white));
                                    ivToolbarBell.setSelected(true);
                                } else {
                                    ivToolbarBell.setSelected(true);
                                    ivToolbarBell.setColorFilter(Color.WHITE);
                                    ivToolbarBell.setImageDrawable(getResources().getDrawable(R.drawable.bell_active));
                                }
                                allApiCalls.setReminderSchedule(ScheduleInfoActivity.this, bodyParameterClass, new ApiCallResponse() {
                                    @Override
                                    public void onSuccess(MainResponse mainResponse) {
                                        if (mainResponse != null) {
                                            if (mainResponse.getStatus() == 200) {
                                                if (mainResponse.getMessage() != null && !mainResponse.getMessage().equals("")) {
                                                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                                                    generalHelper.showToastMessage(viewGroup, mainResponse.getMessage());
                                                }
                                                // The agenda's reminder and duration are updated
                                                // only when the schedule list listener exists.
                                                if (mainResponse.getData() != null && mainResponse.getData().getReminder() != null) {
                                                    if (updateScheduleDataInterface != null) {
                                                        agenda.setReminder(mainResponse.getData().getReminder());
                                                        agenda.setDuration(duration);
                                                        updateScheduleDataInterface.onUpdateSchdeuleData(agenda.getTrackName(), position, mainResponse.getData().getReminder(), duration, "reminder", agenda, null);
                                                    }
                                                }
                                                // A real duration opens the calendar insert screen.
                                                // "NO" passes "NO", which takes the delete branch
                                                // and removes calendar events with this session's
                                                // title.
                                                String isSet = "NO";
                                                if (!duration.equalsIgnoreCase("NO")) {
                                                    isSet = "YES";
                                                }
                                                addEventToCalendar2(agenda, isSet, duration);
                                                generalHelper.printLog("Bookmark_response", mainResponse.getMessage());
                                            } else {
                                                generalHelper.statusCodeResponse(ScheduleInfoActivity.this, ScheduleInfoActivity.this, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(String error) {
                                        generalHelper.printLog("Bookmark_response_err", "" + error);
                                        if (agenda.getReminder() != null && agenda.getReminder().equalsIgnoreCase("YES")) {
                                            ivToolbarBell.setImageDrawable(getResources().getDrawable(R.drawable.bell_active));
                                            ivToolbarBell.setColorFilter(Color.WHITE);
                                            ivToolbarBell.setSelected(true);
                                        } else {
                                            ivToolbarBell.setImageDrawable(getResources().getDrawable(R.drawable.bell_white));
                                            ivToolbarBell.setColorFilter(null);
                                            ivToolbarBell.setSelected(false);
                                        }
                                    }
                                });
                            }
                        }
                    }
                    dialog.dismiss();

                }
            });
        } else {
            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            generalHelper.showToastMessage(viewGroup, getResources().getString(R.string.session_reminder_error_msg));
        }
    }

    /**
     * fav callback from other screen
     */
    @Override
    public void onUpdateMessageReceived(String user_type, String type, int position, String id, String fav) {
        // Applies a speaker favourite change pushed from another screen. It does nothing without
        // an agenda or a speaker list, skips null speakers and ids, and stops at the first speaker
        // whose id matches id, case ignored.
        if (agenda == null || agenda.getSpeakers() == null) return;
        for (int i = 0; i < agenda.getSpeakers().size(); i++) {
            if (agenda.getSpeakers().get(i) == null || agenda.getSpeakers().get(i).getId() == null)
                continue;
            if (agenda.getSpeakers().get(i).getId().toString().equalsIgnoreCase(id)) {
                agenda.getSpeakers().get(i).setIsFav(fav);
                // The shown list is the grouped adapter that initViewData attaches, whose rows
                // are groups rather than the caller's positions, so all of it is rebound.
                if (rvAgendaSpeaker.getAdapter() != null) {
                    rvAgendaSpeaker.getAdapter().notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    public void feedDataUpdate(int position, String type, String key, Feed updatedFeed) {
        // Only "comment_delete" is handled; it re-syncs the questions section with the current
        // contents of commentList, and other keys are ignored.
        if (key.equalsIgnoreCase("comment_delete")) {
            if (commentList.isEmpty()) {
                linQuestions.setVisibility(View.GONE);
                rvAgendaQuestion.setVisibility(View.GONE);
            } else {
                linQuestions.setVisibility(View.VISIBLE);
                rvAgendaQuestion.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Posts a question through "create_commnent" with the feed id, text and anonymous flag;
     * commentList itself is not changed here. On any response the input is cleared and refocused,
     * and a non-200 status goes to the status handler.
     */
    private void postCommentAPI(String feedID, String comment) {
        if (InternetReachability.hasConnection(ScheduleInfoActivity.this)) {
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = feedID;
            bodyParameterClass.comment = comment;

            if (isAnonynousUserPostEnable) {
                bodyParameterClass.is_anonymous = "YES";
            } else {
                bodyParameterClass.is_anonymous = "NO";
            }

            allApiCalls.mainResonseApiCall(ScheduleInfoActivity.this, "create_commnent", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    // Both callbacks make the post button clickable again after the request.
                    btnPost.setClickable(true);
                    if (mainResponse != null) {
                        if (mainResponse.getStatus() == 200) {
                            if (commentList != null || commentList.size() > 0) {
                                linQuestions.setVisibility(View.VISIBLE);
                                rvAgendaQuestion.setVisibility(View.VISIBLE);
                            }
                            etAskQue.setText("");
                            etAskQue.requestFocus();
                            if (mainResponse.getMessage() != null && !mainResponse.getMessage().equalsIgnoreCase("")) {
                                ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
                                generalHelper.showToastMessage(viewGroup, mainResponse.getMessage().trim());
                            }
                        } else {
                            etAskQue.setText("");
                            etAskQue.requestFocus();
                            generalHelper.statusCodeResponse(ScheduleInfoActivity.this, ScheduleInfoActivity.this, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    btnPost.setClickable(true);
                }
            });
        } else {
            ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
            generalHelper.showToastMessage(viewGroup, "No internet connection");
        }
    }

    @Override
    public void sendLiveAgendaData(final JSONObject jsonObject) {
        // Handles live agenda messages shaped as {"response": {"event_name": ...}}. "new_question"
        // builds a Comment from optional fields and puts it at the top; "delete_agenda_comment"
        // removes the matching question. Other events, and empty or response-less objects, are
        // ignored. A message from the socket's thread is handled again on the main thread, so
        // commentList only changes where the list reads it.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendLiveAgendaData(jsonObject);
                }
            });
            return;
        }
        if (jsonObject == null || jsonObject.length() == 0 || !jsonObject.has("response")) {
            return;
        }
        try {
            JSONObject responseJSON = jsonObject.getJSONObject("response");
            String event_name = "";
            if (responseJSON.has("event_name")) {
                event_name = responseJSON.getString("event_name");
            }
            if (event_name.equalsIgnoreCase("new_question")) {
                Comment comment = new Comment();
                String comment_ = "";
                String feedId = "";
                String _id = "";
                String isLiked = "NO";
                int likes = 0;
                String userId = "";
                String first_name = "";
                String lastName = "";
                String designation = "";
                String organisationName = "";
                String thumbImage = "";
                String image = "";

                // Every field is optional: absent keys keep the defaults above, and getInt throws
                // JSONException if "likes" cannot be read as a number.
                if (responseJSON.has("comment")) {
                    comment_ = responseJSON.getString("comment");
                }
                if (responseJSON.has("feedId")) {
                    feedId = responseJSON.getString("feedId");
                }
                if (responseJSON.has("_id")) {
                    _id = responseJSON.getString("_id");
                }
                if (responseJSON.has("isLiked")) {
                    isLiked = responseJSON.getString("isLiked");
                }
                if (responseJSON.has("likes")) {
                    likes = responseJSON.getInt("likes");
                }
                if (responseJSON.has("user")) {
                    JSONObject userDataObject = responseJSON.getJSONObject("user");

                    if (userDataObject.has("_id")) {
                        userId = userDataObject.getString("_id");
                    }
                    if (userDataObject.has("firstName")) {
                        first_name = userDataObject.getString("firstName");
                    }
                    if (userDataObject.has("lastName")) {
                        lastName = userDataObject.getString("lastName");
                    }
                    if (userDataObject.has("designation")) {
                        designation = userDataObject.getString("designation");
                    }
                    if (userDataObject.has("organisation_name")) {
                        organisationName = userDataObject.getString("organisation_name");
                    }

                    if (userDataObject.has("profilePictures")) {
                        JSONObject imageObject = userDataObject.getJSONObject("profilePictures");
                        if (imageObject.has("thumb")) {
                            thumbImage = imageObject.getString("thumb");
                        }
                        // The key is read as "orignal"; a message spelling it differently leaves
                        // image empty.
                        if (imageObject.has("orignal")) {
                            image = imageObject.getString("orignal");
                        }
                    }
                }
                comment.setComment(comment_);
                comment.setFeedId(feedId);
                // The creation time is stamped locally from getCurrentTimeInTimeZone rather than
                // taken from the message.
                comment.setLocalCreatedAt("" + generalHelper.getCurrentTimeInTimeZone());
                comment.setId(_id);
                comment.setIsLiked(isLiked);
                comment.setLikes(likes);
                User user = new User();
                user.setId(userId);
                user.setFirstName(first_name);
                user.setLastName(lastName);
                user.setDesignation(designation);
                user.setOrganisationName(organisationName);
                ProfilePictures profilePictures = new ProfilePictures();
                profilePictures.setThumb(thumbImage);
                profilePictures.setOrignal(image);
                user.setProfilePictures(profilePictures);
                comment.setUser(user);

                // Skips a question already in the list, matching ids with case ignored. Example:
                // with ids [a, b], an incoming b leaves the list unchanged, while an incoming c
                // makes it [c, a, b].
                if (commentList != null && commentList.size() > 0) {
                    boolean check = false;
                    for (int i = 0; i < commentList.size(); i++) {
                        if (commentList.get(i) == null || commentList.get(i).getId() == null) {
                            continue;
                        }
                        if (_id.equalsIgnoreCase(commentList.get(i).getId())) {
                            check = true;
                            break;
                        }
                    }
                    if (!check) {
                        commentList.add(0, comment);
                    }
                } else {
                    commentList.add(0, comment);
                }

                // View updates go through runOnUiThread so they run on the main thread. A missing
                // adapter is created here, so a live question can show before any page has loaded.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (commentListAdapter != null) {
                            commentListAdapter.notifyDataSetChanged();
                        } else {
                            commentListAdapter = new CommentListAdapter(ScheduleInfoActivity.this, ScheduleInfoActivity.this, commentList, "AGENDA_COMMENT");
                            rvAgendaQuestion.setAdapter(commentListAdapter);
                        }
                        linQuestions.setVisibility(View.VISIBLE);
                        rvAgendaQuestion.setVisibility(View.VISIBLE);
                    }
                });
            } else if (event_name.equalsIgnoreCase("delete_agenda_comment")) {
                // Removes the first question whose id matches commentId and stops. Every listed
                // comment must have a non-null id, because equalsIgnoreCase is called on it.
                if (responseJSON.has("commentId")) {
                    if (commentList.isEmpty()) {
                        return;
                    }
                    for (int i = 0; i < commentList.size(); i++) {
                        // Index captured for the removal notification passed to runOnUiThread.
                        final int finalI = i;
                        if (commentList.get(i).getId().equalsIgnoreCase(responseJSON.getString("commentId"))) {
                            commentList.remove(i);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (commentListAdapter != null) {
                                        commentListAdapter.notifyItemRemoved(finalI);
                                    } else {
                                        commentListAdapter = new CommentListAdapter(ScheduleInfoActivity.this, ScheduleInfoActivity.this, commentList, "AGENDA_COMMENT");
                                        rvAgendaQuestion.setAdapter(commentListAdapter);
                                    }

                                    if (commentList.isEmpty()) {
                                        linQuestions.setVisibility(View.GONE);
                                        rvAgendaQuestion.setVisibility(View.GONE);
                                    } else {
                                        linQuestions.setVisibility(View.VISIBLE);
                                        rvAgendaQuestion.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            break;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed message stops processing; changes already made to commentList remain.
            e.printStackTrace();
        }
    }

    /**
     * With "YES", opens the device calendar's insert screen prefilled for this session. Any other
     * value deletes every calendar event whose title equals the session name when WRITE_CALENDAR
     * is granted, and returns silently otherwise. The insert path needs numeric start, end and
     * duration strings and a non-null name; a session without a description gets an empty one.
     * With no calendar app, a toast is shown.
     */
    private void addEventToCalendar2(Agenda agenda, String addYesOrNo, String durationTime) {
        if (addYesOrNo.equalsIgnoreCase("YES")) {
            try {
                long beginTime = Long.parseLong(agenda.getStartTimeMilli());
                long endTime = Long.parseLong(agenda.getEndTimeMilli());
                // The event begins earlier by the reminder minutes. Example: duration "15" is
                // 900000 ms, so a start of 36000000 gives a begin time of 35100000; the end is
                // unchanged.
                long reminderStartTimemin = TimeUnit.MINUTES.toMillis(Long.parseLong(durationTime));
                long removingMinFromStartTime = beginTime - reminderStartTimemin;
                System.out.println("Something with reminderStartTimemin - " + reminderStartTimemin);
                System.out.println("Something with begin - " + beginTime);
                System.out.println("Something with removingMinFromStartTime - " + removingMinFromStartTime);
                // The description goes through Html.fromHtml so markup becomes plain text in the
                // calendar entry; a missing one is left empty.
                Intent intent = new Intent(Intent.ACTION_INSERT)
                        .setType("vnd.android.cursor.item/event")
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, removingMinFromStartTime)
                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
                        .putExtra(CalendarContract.Events.TITLE, agenda.getName().trim())
                        .putExtra(CalendarContract.Events.DESCRIPTION, agenda.getDescription() == null ? "" : String.valueOf(Html.fromHtml(agenda.getDescription().trim())))
                        .putExtra(CalendarContract.Events._ID, agenda.getId())
                        .putExtra(CalendarContract.Events.CALENDAR_ID, 1)
                        .putExtra(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, getResources().getString(R.string.error_while_adding_event), Toast.LENGTH_SHORT).show();
            }
        } else {
            Uri deleteUri;
            deleteUri = CalendarContract.Events.CONTENT_URI;
            String[] selArgs = new String[]{agenda.getName().trim()};
            // The delete runs only with WRITE_CALENDAR and matches on title alone, so any event
            // with the same title is removed.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            getContentResolver().delete(deleteUri, CalendarContract.Events.TITLE + " = ?",
                    selArgs);
        }
    }

    /**
     * Remembers the requested action so onRequestPermissionsResult can finish it after the user
     * answers.
     */
    private String addYesOrNo;

    public void addAgendaToCalender(Agenda agenda, String addYesOrNo) {
        this.addYesOrNo = addYesOrNo;

        // Requests both calendar permissions only when neither is granted and the device runs
        // Android M or later. In every other case it goes straight to addEventToCalendar2 with the
        // stored duration.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.requestPermissions(
                        new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR},
                        CALENDER_PERMISSIONS_REQUEST);
            } else {
                addEventToCalendar2(agenda, addYesOrNo, duration);
            }
        } else {
            addEventToCalendar2(agenda, addYesOrNo, duration);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CALENDER_PERMISSIONS_REQUEST: {
                // Only the first grant result, the write permission as requested, decides the
                // outcome. Granted resumes the pending calendar change with the saved agenda,
                // action and duration. Denied shows a dialog whose positive button opens this
                // app's settings page.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    addEventToCalendar2(agenda, addYesOrNo, duration);
                } else {
                    GeneralHelper generalHelper = new GeneralHelper(ScheduleInfoActivity.this);
                    generalHelper.openAlertDialog(this, this, getResources().getString(R.string.permission), getResources().getString(R.string.calendar_permission_msg), getResources().getString(R.string.settings), getResources().getString(R.string.cancel), new DailogCallBack() {
                        @Override
                        public void onPositiveClick() {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });
                }
            }
        }
    }

    private void addEventToCalender(Agenda agenda, String addYesOrNo) {
        // Writes the session straight into the calendar provider instead of opening the insert
        // screen. For "YES" it first searches instances between the session start and end for its
        // title and stops if any exist. It then inserts an event in the stored event zone, only
        // with WRITE_CALENDAR. Any other value deletes by title. Name and both millis strings must
        // be non-null; a missing description is stored empty.
        if (addYesOrNo.equalsIgnoreCase("YES")) {
            long startMillis = Long.parseLong(agenda.getStartTimeMilli());
            long endMillis = Long.parseLong(agenda.getEndTimeMilli());
            String[] INSTANCE_PROJECTION = new String[]{
                    CalendarContract.Instances._ID,
                    CalendarContract.Instances.BEGIN,
                    CalendarContract.Instances.END,
                    CalendarContract.Instances.EVENT_ID
            };
            Cursor c;
            c = CalendarContract.Instances.query(getContentResolver(), INSTANCE_PROJECTION, startMillis, endMillis, agenda.getName().trim());
            if (c.getCount() > 0) {
                return;
            }
            TimeZone timezone = TimeZone.getTimeZone(new GeneralHelper(this).loadPreferences(Utility.TIMEZONE_NAME));
            // The offset text is built only for the log line. Example: a raw offset of 19800000 ms
            // with no DST gives 5 hours, and 330 % 60 gives 30 minutes, so "+05:30".
            Integer mOffset = timezone.getRawOffset() + timezone.getDSTSavings();
            String mHour = String.format("%02d:%02d",
                    Math.abs(mOffset / DateUtils.HOUR_IN_MILLIS), Math.abs((mOffset / DateUtils.MINUTE_IN_MILLIS) % 60));
            String timeZoneGMTId = (mOffset >= 0 ? "+" : "-") + mHour;
            System.out.println("Something with time zone gmt id - " + timeZoneGMTId);
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.DTSTART, Long.parseLong(agenda.getStartTimeMilli()));
            event.put(CalendarContract.Events._ID, agenda.getId());
            event.put(CalendarContract.Events.CALENDAR_ID, 1);
            event.put(CalendarContract.Events.DTEND, Long.parseLong(agenda.getEndTimeMilli()));
            event.put(CalendarContract.Events.TITLE, agenda.getName().trim());
            event.put(CalendarContract.Events.DESCRIPTION, agenda.getDescription() == null ? "" : String.valueOf(Html.fromHtml(agenda.getDescription().trim())));
            event.put(CalendarContract.Events.EVENT_TIMEZONE, new GeneralHelper(this).loadPreferences(Utility.TIMEZONE_NAME));
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        } else {
            Uri deleteUri = CalendarContract.Events.CONTENT_URI;
            String[] selArgs = new String[]{agenda.getName().trim()};
            getContentResolver().delete(deleteUri, CalendarContract.Events.TITLE + " = ?",
                    selArgs);
        }
    }

    @Override
    public void editedNoteList(int position, String userType, String notesType, String notes) {
        if (!notesType.equalsIgnoreCase("")) {
            if (notesType.equalsIgnoreCase("AGENDA")) {
            }
        }
    }

    @Override
    public void commentListBoostUpdate(String commentId, String commentType, int position, Comment updatedComment) {
        // Swaps in the updated comment at position only when cameFrom is "AGENDA_COMMENT",
        // position is not -1 and the list is non-empty; position must be inside the list.
        if (cameFrom.equalsIgnoreCase("AGENDA_COMMENT") && position != -1) {
            if (commentList != null && commentList.size() > 0) {
                commentList.remove(position);
                commentList.add(position, updatedComment);
                commentListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Session id from the "agendaId" or "id" extra, or from onNewIntent; onCreate uses it for the
     * refetch.
     */
    private String agendaIdNotification = "";

    /**
     * Fetches one session through "agenda_by_id" and renders it. A returned agenda replaces the
     * field and sets _id and the map location id. Question loading is re-enabled before
     * initViewData runs. Empty data and errors still call initViewData with the agenda already
     * held, but a non-200 status only goes to the status handler. Without a connection, the
     * empty-state panel shows the internet image.
     */
    public void scheduleInfoApiCall(String agenda_Id) {
        if (InternetReachability.hasConnection(this)) {
            progressBar.setVisibility(View.VISIBLE);
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.agenda_id = agenda_Id;
            allApiCalls.mainResonseApiCall(ScheduleInfoActivity.this, "agenda_by_id", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    progressBar.setVisibility(View.GONE);
                    if (mainResponse != null) {
                        if (mainResponse.getStatus() == 200) {
                            if (mainResponse.getData() != null) {
                                if (mainResponse.getData().getAgenda() != null && mainResponse.getData().getAgenda().size() > 0) {
                                    if (mainResponse.getData().getAgenda().get(0) != null) {
                                        agenda = mainResponse.getData().getAgenda().get(0);
                                        _id = agenda.get_id();
                                        if (agenda.getInteractive_map_location_id() != null) {
                                            interactive_map_location_id = agenda.getInteractive_map_location_id();
                                        }
                                        makeCommentListCall = true;
                                        initViewData();
                                    } else {
                                        initViewData();
                                    }
                                } else {
                                    initViewData();
                                }
                            } else {
                                initViewData();
                            }
                        } else {
                            generalHelper.statusCodeResponse(ScheduleInfoActivity.this, ScheduleInfoActivity.this, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                        }
                    } else {
                        initViewData();
                    }
                }

                @Override
                public void onError(String error) {
                    progressBar.setVisibility(View.GONE);
                    initViewData();
                    generalHelper.printLog("Error comment list", error + " ");
                }
            });
        } else {
            imgEmpty.setImageResource(R.drawable.internet);
            lin_no_search_result_found.setVisibility(View.VISIBLE);
            generalHelper.showToastMessage(null, "No internet connection.");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the bookmark callback is cleared on destroy; the other static handles keep their
        // last value.
        if (updateBookmarkMessageScheduleDetail != null) {
            updateBookmarkMessageScheduleDetail = null;
        }
    }

    /**
     * Contract for pushing registration changes to My Session lists: the launch status, the
     * updated agenda, an action type and the list position.
     */
    public interface SendSessionRegisterDataToMySession {
        void sendSessionData(String status, Agenda agenda, String type, int position);
    }

    /**
     * Groups speakers by category name, keeping first-seen order, so a sorted input yields
     * alphabetical groups. Null, empty or "zz" categories are renamed "Speakers" on the Speaker
     * objects themselves. The map only records which names already have a group, and the group is
     * found by scanning the result list. Example: Panel A, zz B, Panel C gives [Panel: A, C] and
     * [Speakers: B]. A real "Speakers" category would merge with the renamed ones.
     */
    public List<SpeakerWithTitle> generateSpeakerListWithTitle(final List<Speaker> speakerList) {
        HashMap<String, List<Speaker>> hashMap = new HashMap<>();
        List<SpeakerWithTitle> speakerWithTitles = new ArrayList<>();
        List<Speaker> speakerItems = new ArrayList<>();

        for (int i = 0; i < speakerList.size(); i++) {

            if (speakerList.get(i).getCategoryName() == null || speakerList.get(i).getCategoryName().isEmpty() || speakerList.get(i).getCategoryName().equals("zz")) {
                speakerList.get(i).setCategoryName("Speakers");
            }

            if (hashMap.containsKey(speakerList.get(i).getCategoryName())) {
                for (int j = 0; j < speakerWithTitles.size(); j++) {
                    if (speakerWithTitles.get(j).getTitle().equals(speakerList.get(i).getCategoryName())) {
                        speakerWithTitles.get(j).getSpeakerList().add(speakerList.get(i));
                        break;
                    }
                }
            } else {
                speakerItems = new ArrayList<>();
                speakerItems.add(speakerList.get(i));
                hashMap.put(speakerList.get(i).getCategoryName(), speakerItems);
                speakerWithTitles.add(new SpeakerWithTitle(speakerList.get(i).getCategoryName(), speakerItems));
            }
        }
        System.out.println("map = " + speakerWithTitles.size());

        return speakerWithTitles;
    }

    /**
     * Builds one tag chip: 12 sp text, padding given in pixels, the card background and the
     * primary feed text colour.
     */
    private TextView buildIntrestItem(String interest) {
        TextView result = new TextView(this);
        result.setTypeface(typefaceRegular);

        result.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        result.setBackground(getResources().getDrawable(R.drawable.attendee_profile_card));
        result.setTextColor(getResources().getColor(R.color.event_feed_textPrimary));
        result.setTextSize(12);
        result.setText(interest);
        result.setPadding(18, 16, 18, 16);
        return result;
    }

    /**
     * Cancels or withdraws a registration for buttons tagged "ClickableButCancel" or "UnRegister";
     * any other tag does nothing. On a 200 response it gives back a seat for non-waitlist sessions
     * with a limit and clears the registration on the agenda. It then redraws the buttons for the
     * current window and notifies the same listeners as registration does. The confirmation
     * dialogs are its only callers.
     */
    private void unRegisterSession(Button btnRegisterDis, Agenda agenda, TextView tvSeatLeftRegister, LinearLayout linearRegisterButton, int position) {
        if (btnRegisterDis.getTag().toString().equalsIgnoreCase("ClickableButCancel") || btnRegisterDis.getTag().toString().equalsIgnoreCase("UnRegister")) {
            generalHelper.makeRegisterUserForAgendaAPI(ScheduleInfoActivity.this, agenda.getId(), "agenda_unregister", new UserScheduleRegistrationCallBack() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    if (mainResponse != null) {
                        if (mainResponse.getMessage() != null && !mainResponse.getMessage().isEmpty()) {
                            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(viewGroup, mainResponse.getMessage());
                        }

                        if (mainResponse.getStatus() != null && mainResponse.getStatus() == 200) {
                            // Example: a limit of "4" becomes "5".
                            if (!"1".equalsIgnoreCase(agenda.getIs_waitlist_registration()) && agenda.getRegistration_limit() != null && !agenda.getRegistration_limit().equalsIgnoreCase("")) {
                                agenda.setRegistration_limit("" + ((Integer.parseInt(agenda.getRegistration_limit()) + 1)));
                            }
                            agenda.setIs_registered("NO");
                            agenda.setRegistration_status("");
                            long currentTime = generalHelper.getCurrentTimeInTimeZone();
                            if (agenda.getRegistration_start_time_milli() != null && !agenda.getRegistration_start_time_milli().isEmpty() && agenda.getRegistration_end_time_milli() != null && !agenda.getRegistration_end_time_milli().isEmpty()) {
                                long agenda_start_time = Long.parseLong(agenda.getRegistration_start_time_milli());
                                long agenda_end_time = Long.parseLong(agenda.getRegistration_end_time_milli());
                                // Inside the window the button returns to an enabled REGISTER. A
                                // limit of 15 or more shows "Hurry!! Limited Seats" and anything
                                // lower shows the count in red, while a null or blank limit hides
                                // the text, as in initViewData.
                                if (currentTime >= agenda_start_time && currentTime < agenda_end_time) {//In Between
                                    btnRegisterDis.setVisibility(View.GONE);
                                    btnRegister.setVisibility(View.VISIBLE);
                                    btnRegister.setText("REGISTER");
                                    btnRegister.setVisibility(View.VISIBLE);
                                    btnRegister.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.white));
                                    btnRegister.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                    btnRegister.setTag("Clickable");
                                    if (agenda.getRegistration_limit() != null && !agenda.getRegistration_limit().equalsIgnoreCase("")) {
                                        if (Integer.valueOf(agenda.getRegistration_limit()) >= 15) {
                                            tvSeatLeftRegister.setText("Hurry!! Limited Seats");
                                            tvSeatLeftRegister.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.textLight));
                                        } else {
                                            if (Integer.valueOf(agenda.getRegistration_limit()) == 1) {
                                                tvSeatLeftRegister.setText("Hurry " + agenda.getRegistration_limit() + " seat left");
                                            } else {
                                                tvSeatLeftRegister.setText("Hurry " + agenda.getRegistration_limit() + " seats left");
                                            }
                                            tvSeatLeftRegister.setTextColor(Color.RED);
                                        }
                                    } else {
                                        tvSeatLeftRegister.setText("");
                                        tvSeatLeftRegister.setVisibility(View.GONE);
                                    }
                                    ivRegistrationConfirmed.setVisibility(View.GONE);
                                } else if (currentTime < agenda_start_time) {//Register not Started
                                    // Outside the window, the disabled button is shown with
                                    // "Starting Soon" or "Closed", matching initViewData.
                                    btnRegisterDis.setVisibility(View.GONE);
                                    btnRegister.setVisibility(View.GONE);
                                    ivRegistrationConfirmed.setVisibility(View.GONE);
                                    tvSeatLeftRegister.setText("Starting Soon");
                                    tvSeatLeftRegister.setVisibility(View.VISIBLE);
                                    ivRegistrationConfirmed.setVisibility(View.GONE);
                                    btnRegister.setVisibility(View.GONE);
                                    btnRegisterDisable.setVisibility(View.VISIBLE);
                                    GradientDrawable gradientDrawable = (GradientDrawable) btnRegisterDisable.getBackground();
                                    gradientDrawable.setColor(ScheduleInfoActivity.this.getResources().getColor(R.color.btn_register_disable));
                                    btnRegisterDisable.setText("REGISTER");
                                    btnRegisterDisable.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.textColor38));
                                    btnRegisterDisable.setTag("NonClickable");
                                } else if (currentTime > agenda_end_time) {//Register Closed
                                    btnRegisterDis.setVisibility(View.GONE);
                                    btnRegister.setVisibility(View.GONE);
                                    ivRegistrationConfirmed.setVisibility(View.GONE);
                                    tvSeatLeftRegister.setText("Closed");
                                    tvSeatLeftRegister.setVisibility(View.VISIBLE);
                                    ivRegistrationConfirmed.setVisibility(View.GONE);
                                    btnRegisterDisable.setVisibility(View.VISIBLE);
                                    GradientDrawable gradientDrawable = (GradientDrawable) btnRegisterDisable.getBackground();
                                    gradientDrawable.setColor(ScheduleInfoActivity.this.getResources().getColor(R.color.btn_register_disable));
                                    btnRegister.setVisibility(View.GONE);
                                    btnRegisterDisable.setText("REGISTER");
                                    btnRegisterDisable.setTextColor(ScheduleInfoActivity.this.getResources().getColor(R.color.textColor38));
                                    btnRegisterDisable.setTag("NonClickable");
                                }
                            } else {//Data In Between dates is not available
                                // Without window dates, the passed button is hidden and
                                // btnRegister is shown with its current text and tag.
                                btnRegisterDis.setVisibility(View.GONE);
                                btnRegister.setVisibility(View.VISIBLE);
                            }
                            if (MySessionTabFragment.sendSessionRegisterDataToMySession != null) {
                                MySessionTabFragment.sendSessionRegisterDataToMySession.sendSessionData(status, agenda, "register", position);
                            }
                            if (updateScheduleDataInterface != null) {
                                updateScheduleDataInterface.onUpdateSchdeuleData(agenda.getTrackName(), position, "", "", "register", agenda, null);
                            }

                        }
                    }
                }

                @Override
                public void onFailure(String message) {

                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores only the new launch source and session id. Nothing here reloads the screen or
        // replaces getIntent, so the shown session stays until scheduleInfoApiCall runs again.
        if (intent != null && intent.getExtras() != null) {
            if (intent.getExtras().containsKey("cameFrom")) {
                cameFrom = intent.getExtras().getString("cameFrom");
            } else {
                cameFrom = "";
            }

            if (intent.getExtras().containsKey("agendaId")) {
                agendaIdNotification = intent.getExtras().getString("agendaId");
            } else {
                agendaIdNotification = "";
            }
        }
        System.out.println("This is on new intent - " + cameFrom + "  " + agendaIdNotification);
    }

    public void showBottomSheetDialog() {

        // Offers two mutually exclusive sort choices as checkboxes, preselected from sortby. Each
        // change the user makes closes the sheet, resets paging, drops the adapter reference and
        // reloads page 0 with the new sort; page 0 clears the list. Unticking the checked box
        // returns to the default order.
        View view = getLayoutInflater().inflate(R.layout.bottomsheet_agenda_sort
                , null);

        BottomSheetDialog dialog = new BottomSheetDialog(ScheduleInfoActivity.this);
        dialog.setContentView(view);
        TextView tvHeader = view.findViewById(R.id.tvHeader);
        CheckBox rdMostLiked = view.findViewById(R.id.rdMostLiked);
        CheckBox rdRecentFirst = view.findViewById(R.id.rdRecentFirst);
        rdRecentFirst.setText("Recent");
        // This local colour list hides the field, so the sheet uses its own unchecked shade.
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}},
                new int[]{Color.parseColor("#C8C8C8"),
                        Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))});

        tvHeader.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        CompoundButtonCompat.setButtonTintList(rdMostLiked, colorStateList);
        CompoundButtonCompat.setButtonTintList(rdRecentFirst, colorStateList);

        if (sortby.equalsIgnoreCase("1")) { // recent
            rdRecentFirst.setChecked(true);
            rdMostLiked.setChecked(false);
        } else rdRecentFirst.setChecked(false);

        if (sortby.equalsIgnoreCase("2")) { // most liked
            rdMostLiked.setChecked(true);
            rdRecentFirst.setChecked(false);
        } else rdMostLiked.setChecked(false);

        rdRecentFirst.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed filters out programmatic changes, so unticking the other box below
                // does not trigger a second reload.
                if (buttonView.isPressed()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Resetting these restarts paging from the first page, and the new page-0
                    // response creates a fresh adapter.
                    pagenumber = 0;
                    loading = false;
                    last_page = false;
                    totalPages = 0;
                    commentListAdapter = null;
                    if (isChecked) {
                        sortby = "1";
                        rdMostLiked.setChecked(false);
                    } else sortby = "";

                    makeApiCallForCommentList(String.valueOf(pagenumber), sortby);
                }


            }
        });

        rdMostLiked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    pagenumber = 0;
                    loading = false;
                    last_page = false;
                    totalPages = 0;
                    commentListAdapter = null;
                    if (isChecked) {
                        sortby = "2";
                        rdRecentFirst.setChecked(false);
                    } else sortby = "";

                    makeApiCallForCommentList(String.valueOf(pagenumber), sortby);
                }

            }
        });


        dialog.show();
    }
}
