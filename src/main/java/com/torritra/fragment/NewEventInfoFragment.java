/*
 * Shows one event's details: it fetches event info for the section type id given in the arguments,
 * then fills the name, date range, countdown, address and directions, an HTML description and a
 * banner carousel. onCreateView reads the arguments and stored theme values, initialization binds
 * and tints the views, and eventInfoApiCall then either fills them or shows an empty or offline
 * state. Scrolling fades the toolbar in through onScrollChanged. Two timers run while the view
 * lives: a java.util.Timer whose RemindTask advances the banners, and MyCount, which ticks the
 * countdown; onDestroyView cancels both. currentPage and lists are shared between the pager's page
 * listener and RemindTask.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torritra.R;
import com.torritra.activity.LoginActivity;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.adapter.EventInfoImagePagerAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.EventInfoApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.helper.indicator_instagram.ScrollingPagerIndicator;
import com.torritra.helper.scrolling.ObservableScrollView;
import com.torritra.helper.scrolling.ScrollState;
import com.torritra.helper.scrolling.ScrollUtils;
import com.torritra.helper.scrolling.interfaces.ObservableScrollViewCallbacks;
import com.torritra.models.BodyParameterClass;
import com.torritra.models.statecall.Data;
import com.torritra.models.statecall.EventBanner;
import com.torritra.models.statecall.StateCallResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Implements ObservableScrollViewCallbacks so the scroll view set up in initialization reports its
 * offset to onScrollChanged, which drives the toolbar fade.
 */
public class NewEventInfoFragment extends Fragment implements ObservableScrollViewCallbacks {
    private Context context;
    private Activity activity;
    private GeneralHelper generalHelper;
    /**
     * Parsed once in onCreateView from the stored event color preference and reused for the
     * toolbar fade and the error-state toolbar.
     */
    private int event_color;
    /**
     * toolbar is the overlay whose background fades in with scrolling; toolbar_create_post stays
     * hidden while loading and on success, and is shown in the error and offline states.
     */
    private Toolbar toolbar, toolbar_create_post;
    private TextView toolbar_title;
    /**
     * Scroll distance in pixels over which the toolbar goes from fully transparent to fully
     * opaque; it equals the banner dimension read in initialization.
     */
    private int mParallaxImageHeight;
    private ObservableScrollView scrollView;
    private LinearLayout linAbout, linMainContent,linInfoDirection, linInfo,llPagerDots,linIndicator;
    private RelativeLayout linBlank;
    private ProgressBar progressBar;
    private ImageView imgEmpty, imgInfoDirection,imgInfoAddress,imgInfoDate,ivToolBarNavigation;
    /**
     * Stay null until a response supplies both values, so the directions click does nothing before
     * that.
     */
    private Double latitude, longitude;
    private LinearLayout linInfoAddress,linInfoData;
    private TextView tvInfoName,tvInfoDate,tvInfoAddress,tvInfoDirection;
    private TextView tvCounterDays,tvCounterDaysHead,tvCounterHours,tvCounterHoursHead,tvCounterMins,tvCounterMinsHead,tvCounterSecs,tvCounterSecsHead;
    private TableRow tableTimeCounter;
    private Button btnJoinNow;
    private LinearLayout linJoinNow;
    private AllApiCalls allApiCalls;
    private WebView webviewInfoAboutDescription;
    private Typeface typefaceRegular,typefaceRobotoCondensationBold,typefaceRobotoCondensationRegular;
    private Window window;
    private ScrollingPagerIndicator pagerIndicator;
    private ViewPager viewPagerInfo;
    private ImageView placeholderImg;
    private Timer timer;
    private final long DELAY_MS = 4000;
    private String title = "";
    /**
     * The -1 defaults are what onCreateView falls back to when the argument bundle lacks the key.
     */
    private int section_type_id = -1;
    private int section_id = -1;
    /**
     * Index of the banner on screen, written both by the page listener on manual swipes and by
     * RemindTask, so auto-advance carries on from wherever the user swiped to.
     */
    private int currentPage = 0;
    /**
     * Starts empty so RemindTask does nothing until banners arrive; it is replaced with the
     * response's banner list on success.
     */
    private List<EventBanner> lists =  new ArrayList<>();
    private Handler handler;
    private Runnable timeCounter;
    private FrameLayout relViewPager;
    /**
     * One dot ImageView per banner, created only when there is more than one banner.
     */
    private ImageView ivArrayDotsPager[];
    /**
     * Held so a reload or onDestroyView can cancel the running countdown before it touches views
     * again.
     */
    private MyCount myCount;

    public NewEventInfoFragment() {
    }

    /**
     * Puts the three values in the arguments bundle so they survive fragment recreation;
     * onCreateView reads them back under the same keys.
     */
    public static NewEventInfoFragment newInstance(String title,int section_type_id,int section_id) {
        Log.e("call_from","Fragment_created");
        NewEventInfoFragment fragment = new NewEventInfoFragment();
        Bundle args = new Bundle();
        args.putString("title",title);
        args.putInt("section_type_id",section_type_id);
        args.putInt("section_id",section_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.new_event_info_layout, container, false);
        context = getContext();
        activity = getActivity();
        Bundle bundle = this.getArguments();
        // Missing keys fall back to an empty title and -1 ids.
        title = bundle.getString("title", "");
        section_type_id = bundle.getInt("section_type_id", -1);
        section_id = bundle.getInt("section_id", -1);
        generalHelper = new GeneralHelper(context);
        // The stored preference must be a string that Color.parseColor accepts, or this throws
        // IllegalArgumentException and the view is not created.
        event_color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        window = activity.getWindow();
        typefaceRegular =  generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceRobotoCondensationBold =  generalHelper.fontTypeFace(Utility.ROBOTO_CONDENSED_BOLD);
        typefaceRobotoCondensationRegular =  generalHelper.fontTypeFace(Utility.ROBOTO_CONDENSED_REGULAR);
        // initialization must run before the API call, because eventInfoApiCall immediately
        // changes progressBar, imgEmpty and toolbar_create_post, which are only bound there.
        initialization(view);
        eventInfoApiCall("initialize");
        // From Lollipop on, the status bar is made transparent and the layout extends under it, so
        // the banner area draws behind the status bar while the toolbar starts transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        return view;
    }

    /**
     * Binds every view, applies fonts and the event color, and wires the click handlers; it
     * expects context, activity, generalHelper, event_color and the typefaces to be set already,
     * as onCreateView does.
     */
    public void initialization(View view) {
        allApiCalls = AllApiCalls.singleInstance(context);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar_create_post = view.findViewById(R.id.toolbar_create_post);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        ivToolBarNavigation = view.findViewById(R.id.ivToolBarNavigation);
        pagerIndicator = view.findViewById(R.id.indicator);
        linIndicator =  view.findViewById(R.id.linIndicator);
        // The paging indicator shows at most five dots at once, however many banners there are.
        pagerIndicator.setVisibleDotCount(5);
        ((MainActivityWithSidePanel)activity).getSupportActionBar().hide();
        // The navigation button toggles the host's left drawer: it closes it when open and opens
        // it otherwise.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(((MainActivityWithSidePanel)activity).drawer.isDrawerOpen(Gravity.LEFT)) {
                    ((MainActivityWithSidePanel)activity).drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ((MainActivityWithSidePanel)activity).drawer.openDrawer(Gravity.LEFT);
                }
            }
        });
        // Uses the banner height as the fade distance, so the toolbar becomes fully opaque once
        // the banner has scrolled out of view.
        mParallaxImageHeight = context.getResources()
                .getDimensionPixelSize(R.dimen._230sdp);
        // Starts at alpha 0 with the title hidden, matching what onScrollChanged computes for
        // scrollY 0.
        toolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, event_color));
        toolbar_title.setAlpha(0f);
        scrollView = (ObservableScrollView) view.findViewById(R.id.scrollView);
        scrollView.setScrollViewCallbacks(this);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // SRC_IN tints the spinner's indeterminate drawable with the event color while keeping its
        // shape.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
        linAbout = (LinearLayout) view.findViewById(R.id.linAbout);
        linMainContent = (LinearLayout) view.findViewById(R.id.linMainContent);
        linBlank = view.findViewById(R.id.linBlank);
        imgEmpty = view.findViewById(R.id.imgEmpty);
        linInfoDirection = view.findViewById(R.id.linInfoDirection);
        relViewPager = view.findViewById(R.id.relViewPager);
        linInfo = view.findViewById(R.id.linInfo);
        llPagerDots = view.findViewById(R.id.pager_dots);
        viewPagerInfo = (ViewPager) view.findViewById(R.id.viewPagerInfo);
        placeholderImg = view.findViewById(R.id.placeholderImg);
        placeholderImg.setImageResource(R.drawable.placeholder_event_info_banner);
        linInfoData = view.findViewById(R.id.linInfoData);
        btnJoinNow = view.findViewById(R.id.btnJoinNow);
        linJoinNow = view.findViewById(R.id.linJoinNow);
        linInfoAddress = view.findViewById(R.id.linInfoAddress);
        linInfoData = view.findViewById(R.id.linInfoData);
        imgInfoDirection = view.findViewById(R.id.imgInfoDirection);
        imgInfoAddress = view.findViewById(R.id.imgInfoAddress);
        imgInfoDate = view.findViewById(R.id.imgInfoDate);
        webviewInfoAboutDescription = view.findViewById(R.id.webviewInfoAboutDescription);
        tvInfoName = view.findViewById(R.id.tvInfoName);
        tvInfoDate = view.findViewById(R.id.tvInfoDate);
        tvInfoAddress = view.findViewById(R.id.tvInfoAddress);
        tvInfoDirection = view.findViewById(R.id.tvInfoDirection);
        tvCounterDays = view.findViewById(R.id.tvCounterDays);
        tvCounterDaysHead = view.findViewById(R.id.tvCounterDaysHead);
        tvCounterHours = view.findViewById(R.id.tvCounterHours);
        tvCounterHoursHead = view.findViewById(R.id.tvCounterHoursHead);
        tvCounterMins = view.findViewById(R.id.tvCounterMin);
        tvCounterMinsHead = view.findViewById(R.id.tvCounterMinHead);
        tvCounterSecs = view.findViewById(R.id.tvCounterSec);
        tvCounterSecsHead = view.findViewById(R.id.tvCounterSecHeads);
        tableTimeCounter = view.findViewById(R.id.tableTimeCounter);
        tvInfoAddress.setTypeface(typefaceRegular);
        tvInfoDate.setTypeface(typefaceRegular);
        tvInfoName.setTypeface(typefaceRegular);
        btnJoinNow.setTypeface(typefaceRegular);
        tvCounterDays.setTypeface(typefaceRobotoCondensationRegular);
        tvCounterDaysHead.setTypeface(typefaceRobotoCondensationBold);
        tvCounterMins.setTypeface(typefaceRobotoCondensationRegular);
        tvCounterMinsHead.setTypeface(typefaceRobotoCondensationBold);
        tvCounterHours.setTypeface(typefaceRobotoCondensationRegular);
        tvCounterHoursHead.setTypeface(typefaceRobotoCondensationBold);
        tvCounterSecs.setTypeface(typefaceRobotoCondensationRegular);
        tvCounterSecsHead.setTypeface(typefaceRobotoCondensationBold);
        // The address, date and direction icons and the counter digits are all tinted with the
        // stored event color, each parsing the preference again.
        imgInfoAddress.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        imgInfoDate.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        imgInfoDirection.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        tvInfoDirection.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        tvCounterDays.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        tvCounterHours.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        tvCounterMins.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        tvCounterSecs.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        toolbar_create_post.setBackgroundColor(event_color);
        toolbar_create_post.setNavigationIcon(R.drawable.ic_hamburger);
        // The cast requires the background to be a GradientDrawable (a shape drawable); setColor
        // changes its fill while keeping its corners and shape.
        GradientDrawable drawable = (GradientDrawable) ivToolBarNavigation.getBackground();
        drawable.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        GradientDrawable gradientDrawable = (GradientDrawable) btnJoinNow.getBackground();
        gradientDrawable.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        // Join Now opens the login screen and passes a camefrom extra so LoginActivity can tell
        // where it was opened from.
        btnJoinNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("camefrom", "HeaderTabSingleFragment");
                startActivity(intent);
            }
        });
        // The round navigation icon toggles the drawer the same way as the toolbar's navigation
        // button.
        ivToolBarNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(((MainActivityWithSidePanel)activity).drawer.isDrawerOpen(Gravity.LEFT)) {
                    ((MainActivityWithSidePanel)activity).drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ((MainActivityWithSidePanel)activity).drawer.openDrawer(Gravity.LEFT);
                }
            }
        });
        // The error-state toolbar toggles the drawer too, so the menu stays reachable when the
        // content is hidden.
        toolbar_create_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(((MainActivityWithSidePanel)activity).drawer.isDrawerOpen(Gravity.LEFT)) {
                    ((MainActivityWithSidePanel)activity).drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ((MainActivityWithSidePanel)activity).drawer.openDrawer(Gravity.LEFT);
                }
            }
        });
        // Opens the map navigation dialog only once the response has set both coordinates; before
        // that the tap is ignored.
        linInfoDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(latitude!=null && longitude!=null){
                    generalHelper.openDialogAndRedirect(activity, "map_navigate", "", latitude, longitude);
                }
            }
        });
        // The placeholder banner is loaded through Glide with the same drawable as both
        // placeholder and error image, so the slot never shows blank.
        final RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.placeholder_event_info_banner);
        requestOptions.error(R.drawable.placeholder_event_info_banner);
        Glide.with(context).load(R.drawable.placeholder_event_info_banner).apply(requestOptions).into(placeholderImg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only logs; the content is not refetched on resume.
        generalHelper.printLog("onResumeEventFragment", "onResume");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (myCount != null) {
            myCount.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        float alpha = Math.min(1, (float) scrollY / mParallaxImageHeight);
        toolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, event_color));
        if(alpha/2>=.25) {
            toolbar_title.setAlpha((float) (alpha+.2));
        } else {
            toolbar_title.setAlpha(0f);
        }
    }

    /**
     * Left empty; the callbacks interface requires it, but touch-down events need no handling
     * here.
     */
    @Override
    public void onDownMotionEvent() {

    }

    /**
     * Left empty; only the scroll offset matters for the toolbar fade.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * Shows the loading state, then either requests event info or shows the offline state. On
     * success it fills each section independently, hiding any section whose data is missing. A
     * non-200 status, a null response or an error each replace the content with the empty image
     * and the drawer toolbar. call_from is only logged.
     */
    private void eventInfoApiCall(String call_from) {
        progressBar.setVisibility(View.VISIBLE);
        imgEmpty.setVisibility(View.GONE);
        toolbar_create_post.setVisibility(View.GONE);
        generalHelper.printLog("call_from", call_from);
        // Without a connection no request is made, and the empty image switches to the internet
        // drawable.
        if (InternetReachability.hasConnection(context)) {
            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            // Only the section type id is sent, converted to a string; section_id goes into no
            // request.
            bpc.custom_section_type_id = ""+section_type_id;
            allApiCalls.eventInfoApiCall(activity, "event_info", bpc, new EventInfoApiCallResponse() {
                @Override
                public void onSuccess(StateCallResponse stateCallResponse) {
                    // Once any response arrives, the spinner is hidden and the content shown
                    // before the response is checked, and the failure branches hide the content
                    // again.
                    progressBar.setVisibility(View.GONE);
                    linMainContent.setVisibility(View.VISIBLE);
                    if (stateCallResponse != null) {
                        // Status is a string compared case-insensitively with "200", so getStatus
                        // must not return null here.
                        if (stateCallResponse.getStatus().equalsIgnoreCase("200")) {
                            if (stateCallResponse.getData() != null) {
                                linBlank.setVisibility(View.GONE);
                                System.out.println("Something with forgot pwd response - " + stateCallResponse.getStatus());
                                Data data = stateCallResponse.getData();
                                if(data!=null){
                                    // Without an event name, the name line is blank and the
                                    // toolbar shows the fixed "Event info" title.
                                    if(data.getEventSetting()!=null && data.getEventSetting().getName()!=null) {
                                        // Html.fromHtml renders entities and simple tags in the
                                        // name instead of showing them raw.
                                        tvInfoName.setText(Html.fromHtml(data.getEventSetting().getName().trim()));
                                        toolbar_title.setText(Html.fromHtml(data.getEventSetting().getName().trim()));
                                    } else  {
                                        tvInfoName.setText("");
                                        toolbar_title.setText("Event info");
                                    }
                                    if(data.getEventSetting()!=null) {
                                        // An absent timezone name is passed to the date helpers as
                                        // an empty string.
                                        String timezone = "";
                                        if (data.getEventSetting().getTimezoneName() != null) {
                                            timezone = data.getEventSetting().getTimezoneName();
                                        }
                                        String startDateStr = "";
                                        String endDateStr = "";
                                        if(data.getEventSetting().getStartTimeMilli()!=null && !data.getEventSetting().getStartTimeMilli().isEmpty()) {
                                            startDateStr = generalHelper.getDateFormatFromMillisEventInfo(data.getEventSetting().getStartTimeMilli(),timezone);
                                        }
                                        if(data.getEventSetting().getEndTimeMilli()!=null && !data.getEventSetting().getEndTimeMilli().isEmpty()) {
                                            endDateStr = generalHelper.getDateFormatFromMillisEventInfo(data.getEventSetting().getEndTimeMilli(),timezone);
                                        }
                                        // Each date string must split on "-" into at least three
                                        // parts, and the range is shortened from part 2 downward.
                                        // For start "A-B-C" and end "D-B-C" only part 0 differs,
                                        // giving "A - D B, C"; "A-B-C" to "D-E-C" gives "A B - D
                                        // E, C"; identical dates give "A B, C"; differing part 2
                                        // prints both dates in full.
                                        if(!startDateStr.isEmpty() && !endDateStr.isEmpty()) {
                                            String[] startDateStrSplit = startDateStr.split("-");
                                            String[] endDateStrSplit = endDateStr.split("-");
                                            if(startDateStrSplit[2].equalsIgnoreCase(endDateStrSplit[2])) {
                                                if(startDateStrSplit[1].equalsIgnoreCase(endDateStrSplit[1])) {
                                                    if(startDateStrSplit[0].equalsIgnoreCase(endDateStrSplit[0])) {
                                                        tvInfoDate.setText(endDateStrSplit[0]+" "+endDateStrSplit[1]+", "+endDateStrSplit[2]);
                                                    } else {
                                                        tvInfoDate.setText(startDateStrSplit[0]+" - "+endDateStrSplit[0]+" "+endDateStrSplit[1]+", "+endDateStrSplit[2]);
                                                    }
                                                } else {
                                                    tvInfoDate.setText(startDateStrSplit[0]+" "+startDateStrSplit[1]+" - "+endDateStrSplit[0]+" "+endDateStrSplit[1]+", "+endDateStrSplit[2]);
                                                }
                                            } else {
                                                tvInfoDate.setText(startDateStrSplit[0]+" "+startDateStrSplit[1]+", "+startDateStrSplit[2]+" - "+endDateStrSplit[0]+" "+endDateStrSplit[1]+", "+endDateStrSplit[2]);
                                            }
                                        } else if(!startDateStr.isEmpty()) {
                                            String[] startDateStrSplit = startDateStr.split("-");
                                            tvInfoDate.setText(startDateStrSplit[0]+" "+startDateStrSplit[1]+", "+startDateStrSplit[2]);
                                        } else if(!endDateStr.isEmpty()) {
                                            String[] endDateStrSplit = endDateStr.split("-");
                                            tvInfoDate.setText(endDateStrSplit[0]+" "+endDateStrSplit[1]+", "+endDateStrSplit[2]);
                                        } else {
                                            // Visibility set here is overridden by the preference
                                            // check right below.
                                            linInfoData.setVisibility(View.GONE);
                                        }
                                        // Final visibility of the date row: shown only when the
                                        // show-date preference is "YES" and at least one date was
                                        // formatted.
                                        if(generalHelper.loadPreferences(Utility.SHOW_EVENTINFO_DATE).equalsIgnoreCase("YES") && (!startDateStr.isEmpty() || !endDateStr.isEmpty())) {
                                            linInfoData.setVisibility(View.VISIBLE);
                                        } else {
                                            linInfoData.setVisibility(View.GONE);
                                        }
                                        // The countdown runs only when the timer preference is
                                        // "YES", a start time exists and it is still in the
                                        // future; otherwise the counter row is hidden.
                                        // Long.parseLong throws NumberFormatException if the start
                                        // time is not numeric.
                                        if(generalHelper.loadPreferences(Utility.SHOW_EVENTINFO_TIMER).equalsIgnoreCase("YES")) {
                                            if(data.getEventSetting().getStartTimeMilli()!=null && !data.getEventSetting().getStartTimeMilli().isEmpty()) {
                                                long startMilli = Long.parseLong(data.getEventSetting().getStartTimeMilli());
                                                long milli = System.currentTimeMillis();
                                                System.out.println("Calendar millis local timezone = " + milli);
                                                // Both the start time and the current time go
                                                // through the same timezone conversion, so their
                                                // difference is measured in one frame of reference.
                                                startMilli = generalHelper.getMillisFormatFromMillisEventInfo(startMilli,timezone);
                                                milli = generalHelper.getMillisFormatFromMillisEventInfo(milli,timezone);
                                                System.out.println("Calendar millis according to timezone = " + milli);
                                                if (milli<startMilli){
                                                    // Cancels any countdown left from an earlier
                                                    // response so two timers never write the same views.
                                                    if (myCount != null) {
                                                        myCount.cancel();
                                                    }
                                                    // Ticks once per second for the remaining time; for
                                                    // example, a start 90,061,000 ms away counts down
                                                    // from 1 day, 1 hour, 1 minute, 1 second.
                                                    myCount = new MyCount(startMilli-milli,1000);
                                                    myCount.start();
                                                    tableTimeCounter.setVisibility(View.VISIBLE);
                                                } else {
                                                    tableTimeCounter.setVisibility(View.GONE);
                                                }
                                            } else {
                                                tableTimeCounter.setVisibility(View.GONE);
                                            }
                                        } else {
                                            tableTimeCounter.setVisibility(View.GONE);
                                        }
                                        // With no address, both the address row and the directions
                                        // row are hidden, even if coordinates exist.
                                        if(data.getEventSetting().getAddress()!=null && !data.getEventSetting().getAddress().isEmpty()) {
                                            tvInfoAddress.setText(Html.fromHtml(data.getEventSetting().getAddress().trim()));
                                        } else {
                                            linInfoAddress.setVisibility(View.GONE);
                                            linInfoDirection.setVisibility(View.GONE);
                                        }
                                        // Both coordinates must be present to store them; if
                                        // either is missing, only the directions row is hidden.
                                        if(data.getEventSetting().getLat()!=null && data.getEventSetting().getLng()!=null) {
                                            latitude = data.getEventSetting().getLat();
                                            longitude = data.getEventSetting().getLng();
                                        } else {
                                            linInfoDirection.setVisibility(View.GONE);
                                        }
                                        // When the user is logged out, the Join Now bar is shown
                                        // and the about section gets a bottom margin of the bar's
                                        // height so the bar does not cover its end; logged-in
                                        // users get no margin and no bar.
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        if(generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                                            params.setMargins(0, 0, 0, 0);
                                            linJoinNow.setVisibility(View.GONE);
                                        } else {
                                            params.setMargins(0, 0, 0, (int)context.getResources().getDimension(R.dimen._50dp));
                                            linJoinNow.setVisibility(View.VISIBLE);
                                        }
                                        linAbout.setLayoutParams(params);
                                        // An empty or absent description hides the WebView;
                                        // otherwise the description is styled and loaded as inline
                                        // HTML.
                                        if(data.getEventSetting().getDescription()!=null && !data.getEventSetting().getDescription().isEmpty()) {
                                            WebSettings settings = webviewInfoAboutDescription.getSettings();
                                            // Clearing the cache and history first keeps a reload
                                            // from showing or navigating back to earlier content.
                                            webviewInfoAboutDescription.clearCache(true);
                                            webviewInfoAboutDescription.clearHistory();
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                // Turning off nested scrolling leaves scrolling to
                                                // the outer scroll view, so the toolbar fade keeps
                                                // tracking the page.
                                                webviewInfoAboutDescription.setNestedScrollingEnabled(false);
                                            }
                                            // File and content access and JavaScript are turned
                                            // off, so the description loads as static markup only.
                                            settings.setAllowFileAccess(false);
                                            settings.setAllowContentAccess(false);
                                            settings.setPluginState(WebSettings.PluginState.ON);
                                            settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
                                            settings.setJavaScriptEnabled(false);
                                            settings.setJavaScriptCanOpenWindowsAutomatically(false);
                                            // getDimension returns pixels, so the WebView's
                                            // default font size comes from the scaled dimension
                                            // cast to an int.
                                            settings.setDefaultFontSize((int) context.getResources().getDimension(R.dimen._14sp));
                                            settings.setBuiltInZoomControls(false);
                                            settings.setSupportZoom(false);
                                            // Overview mode together with a wide viewport fits the
                                            // content to the screen width, with zoom turned off.
                                            settings.setLoadWithOverviewMode(true);
                                            settings.setUseWideViewPort(true);
                                            // HelpClient sends http and https link taps to an
                                            // outside app instead of loading them in this WebView.
                                            webviewInfoAboutDescription.setWebViewClient(new HelpClient());
                                            webviewInfoAboutDescription.setOnLongClickListener(new View.OnLongClickListener() {
                                                @Override
                                                public boolean onLongClick(View v) {
                                                    // consume long clicks so no selection menu appears
                                                    return true;
                                                }
                                            });
                                            webviewInfoAboutDescription.setLongClickable(false);
                                            webviewInfoAboutDescription.setHapticFeedbackEnabled(false);
                                            // The CSS marks every common text element !important
                                            // so the description's inline styles cannot change the
                                            // uniform grey 14px text; the background's '#' is
                                            // already written as %23.
                                            String html = "<html><head>" +
                                                    "<meta name=\"viewport\" content='width=device-width, initial-scale=1.0,text/html,charset=utf-8' >" +
                                                    "<style type=\"text/css\">" +
                                                    "body{color: rgba(0,0,0,0.54) !important;background-color: %23fff !important; " +
                                                    "font-size:14px !important; font-family:Roboto, Regular !important; font-style:normal !important; font-weight: normal !important;}" +
                                                    " span{color: rgba(0,0,0,0.54) !important; " +
                                                    "font-family:Roboto, Regular !important; font-size:14px !important; font-style:normal !important; font-weight: normal !important;}" +
                                                    "tr td{color: rgba(0,0,0,0.54) !important; " +
                                                    "font-family:Roboto, Regular !important; font-size:14px !important; font-style:normal !important; font-weight: normal !important;}" +
                                                    " div{color: rgba(0,0,0,0.54) !important; " +
                                                    "font-family:Roboto, Regular !important; font-size:14px !important; font-style:normal !important; font-weight: normal !important;}" +
                                                    " ul li{color: rgba(0,0,0,0.54) !important; " +
                                                    "font-family:Roboto, Regular !important; font-size:14px !important; font-style:normal !important; font-weight: normal !important;}" +
                                                    " ol li a{color: rgba(0,0,0,0.54) !important; " +
                                                    "font-family:Roboto, Regular !important; font-size:14px !important; font-style:normal !important; font-weight: normal !important;}" +
                                                    " up{color: rgba(0,0,0,0.54) !important; " +
                                                    "font-family:Roboto, Regular !important;  font-size:14px !important; font-style:normal !important; font-weight: normal !important;}" +
                                                    "h1{color: rgba(0,0,0,0.54) !important; font-family:Roboto, Regular !important; font-size:14px !important; font-style:normal !important; font-weight: normal !important;}" +
                                                    "h2{color: rgba(0,0,0,0.54) !important; font-family:Roboto, Regular !important; font-size:14px !important; font-style:normal !important; font-weight: normal !important;}" +
                                                    "h3{color: rgba(0,0,0,0.54) !important; font-family:Roboto, Regular !important; font-size:14px !important; font-style:normal !important; font-weight: normal !important;}" +
                                                    "h4{color: rgba(0,0,0,0.54) !important; font-family:Roboto, Regular !important; font-size:14px !important; font-style:normal !important; font-weight: normal !important;}" +
                                                    "h5{color: rgba(0,0,0,0.54) !important; font-family:Roboto, Regular !important; font-size:14px !important; font-style:normal !important; font-weight: normal !important;}" +
                                                    "h6{color: rgba(0,0,0,0.54) !important; font-family:Roboto, Regular !important; font-size:14px !important; font-style:normal !important; font-weight: normal !important;}" +
                                                    "</style></head><body>";

                                            // Inline "color:#" values become "color:%23" because
                                            // loadData treats its input as a data URL, where an
                                            // unencoded '#' starts a fragment and cuts off the
                                            // rest of the markup.
                                            html = html.concat(data.getEventSetting().getDescription()
                                                    .replaceAll("color:#", "color:%23"));
                                            html =html.concat("</body></html>");
                                            webviewInfoAboutDescription.loadData(html.replaceAll("color:#", "color:%23"), "text/html", "utf-8");
                                        } else {
                                            webviewInfoAboutDescription.setVisibility(View.GONE);
                                        }
                                    }
                                    // With at least one banner, the placeholder gives way to the
                                    // pager and indicator; with none, the placeholder stays and
                                    // every paging control is hidden.
                                    if(data.getEventBanner()!=null && data.getEventBanner().size()>0) {
                                        placeholderImg.setVisibility(View.GONE);
                                        viewPagerInfo.setVisibility(View.VISIBLE);
                                        linIndicator.setVisibility(View.VISIBLE);
                                        // Stored in the field so RemindTask can read the banner
                                        // count when wrapping around.
                                        lists = data.getEventBanner();
                                        setupViewPager(data.getEventBanner());
                                    } else {
                                        placeholderImg.setVisibility(View.VISIBLE);
                                        viewPagerInfo.setVisibility(View.GONE);
                                        llPagerDots.setVisibility(View.GONE);
                                        linIndicator.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            // A non-200 status shows the empty state and passes status and message
                            // to the helper; concatenating "" turns a null message into the text
                            // "null" rather than failing.
                            imgEmpty.setVisibility(View.VISIBLE);
                            linMainContent.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            toolbar_create_post.setVisibility(View.VISIBLE);
                            generalHelper.statusCodeResponse(activity, context, stateCallResponse.getStatus() + "", stateCallResponse.getMessage() + "");
                        }
                    } else {
                        // A null response shows the same empty state, without calling the status
                        // helper.
                        imgEmpty.setVisibility(View.VISIBLE);
                        linMainContent.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        toolbar_create_post.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(String message) {
                    // A request error hides the content and shows the empty image and the drawer
                    // toolbar; the message is not used.
                    imgEmpty.setVisibility(View.VISIBLE);
                    linMainContent.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    toolbar_create_post.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // Offline state: the internet image replaces the empty image, and the drawer toolbar
            // keeps the menu reachable.
            imgEmpty.setImageResource(R.drawable.internet);
            imgEmpty.setVisibility(View.VISIBLE);
            toolbar_create_post.setVisibility(View.VISIBLE);
            linMainContent.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Binds the banner adapter, attaches the scrolling indicator, builds the extra dot row when
     * there are several banners, starts auto-advance and keeps currentPage and the dots in step
     * with swipes.
     */
    private void setupViewPager(List<EventBanner> lists) {
        EventInfoImagePagerAdapter adapter = new EventInfoImagePagerAdapter(context, lists);
        viewPagerInfo.setAdapter(adapter);
        pagerIndicator.attachToPager(viewPagerInfo);
        pagerIndicator.setDotColor(Color.parseColor("#D8D8D8"));
        pagerIndicator.setSelectedDotColor(context.getResources().getColor(R.color.white));
        // Only more than one banner gets the extra dot row, with the first dot marked as selected;
        // a single banner hides both dot rows.
        if(lists.size()>1) {
            setupPagerIndidcatorDots(lists.size());
            ivArrayDotsPager[0].setImageResource(R.drawable.selected_indicator_dot);
        } else {
            llPagerDots.setVisibility(View.GONE);
            linIndicator.setVisibility(View.GONE);
        }
        // Advances every 6 seconds. The timer's first run fires at once, so with three banners the
        // pager moves to 1 straight away, then to 2 after 6 s, and back to 0 after 12 s.
        pageSwitcher(6);
        viewPagerInfo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int index = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Syncs currentPage with a manual swipe, then clears every dot before highlighting
                // the dot for the new position.
                index=position;
                currentPage = position;
                for (int i = 0; i < ivArrayDotsPager.length; i++) {
                    ivArrayDotsPager[i].setImageResource(R.drawable.unselected_indicator_dot);
                }
                ivArrayDotsPager[position].setImageResource(R.drawable.selected_indicator_dot);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Runs on the Timer's background thread and posts the page change to the UI thread, since the
     * ViewPager may only be changed there.
     */
    class RemindTask extends TimerTask {
        public void run() {
            // As the TimerTask run on a separate thread from UI thread we have
            // to call runOnUiThread to do work on UI thread.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (lists != null && lists.size() > 0) {
                        // Wraps around at the end: with three banners, currentPage 2 becomes 0,
                        // and 0 or 1 just increments.
                        if (currentPage+1 >= lists.size()) {
                            currentPage = 0;
                        } else {
                            currentPage++;
                        }
                        viewPagerInfo.setCurrentItem(currentPage);
                    }
                }
            });
        }
    }

    /**
     * Cancels any earlier timer first, so calling this again restarts auto-advance instead of
     * stacking a second Timer; seconds is converted to a period in milliseconds.
     */
    public void pageSwitcher(int seconds) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer(); // At this line a new Thread will be created
        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000); // period in milliseconds
    }

    /**
     * Decides where link taps in the description go and resets the scroll position after loading.
     */
    private class HelpClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Returning false for null or non-http(s) URLs lets the WebView handle them itself;
            // web links are handed to an ACTION_VIEW activity and true stops the WebView from
            // loading them.
            if (url==null || !url.startsWith("http://") && !url.startsWith("https://"))
                return false;
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url){
            // Scrolls back to the top after each load so a reloaded description does not keep an
            // old scroll offset.
            view.scrollTo(0, 0);
        }
    }

    /**
     * Countdown to the event start that shows the remaining days, hours, minutes and seconds in
     * the counter row.
     */
    private class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            // At zero, the counter row is hidden and its values are cleared.
            tableTimeCounter.setVisibility(View.GONE);
            tvCounterDaysHead.setText("");
            tvCounterHoursHead.setText("");
            tvCounterMinsHead.setText("");
            tvCounterSecsHead.setText("");
        }
        @Override
        public void onTick(long milliseconds) {
            // Each tick makes the row visible again, in case an earlier finish hid it.
            tableTimeCounter.setVisibility(View.VISIBLE);
            // Days are capped for display: a count of more than three digits, such as 1000, shows
            // as "999+".
            String d = ""+TimeUnit.MILLISECONDS.toDays(milliseconds);
            if(d.length()>3) {
                tvCounterDaysHead.setText("999+");
            } else {
                tvCounterDaysHead.setText(d);
            }
            // Each unit is the remainder after the larger ones. For 90,061,000 ms: toHours is 25,
            // minus 24 for one day, giving 1; toMinutes 1501 minus 1500 gives 1; toSeconds 90061
            // minus 90060 gives 1.
            tvCounterHoursHead.setText(String.valueOf(TimeUnit.MILLISECONDS.toHours(milliseconds) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(milliseconds))));
            tvCounterMinsHead.setText(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds))));
            tvCounterSecsHead.setText(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds))));
        }
    }


    /**
     * Creates one unselected dot per banner and appends it to llPagerDots, which is brought to the
     * front each time so the row draws above the banner pager.
     */
    private void setupPagerIndidcatorDots(int number_of_indicator) {
        ivArrayDotsPager = new ImageView[number_of_indicator];
        for (int i = 0; i < ivArrayDotsPager.length; i++) {
            ivArrayDotsPager[i] = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 5 px side margins are raw pixels, not density-scaled.
            params.setMargins(5, 0, 5, 0);
            ivArrayDotsPager[i].setLayoutParams(params);
            ivArrayDotsPager[i].setImageResource(R.drawable.unselected_indicator_dot);
            ivArrayDotsPager[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a dot only sets its alpha to 1; it does not change the page.
                    v.setAlpha(1);
                }
            });
            llPagerDots.addView(ivArrayDotsPager[i]);
            llPagerDots.bringToFront();
        }
    }

}
