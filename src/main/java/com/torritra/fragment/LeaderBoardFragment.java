/*
 * Shows a paged leaderboard of attendees fetched from the server. It also shows the top three in a
 * header, a rank card for the logged-in user, pull-to-refresh, load-more on scroll and a confetti
 * animation on contest boards. onCreateView reads the arguments, then initializeView binds the
 * views, installs the listeners and requests page 0. leaderBoardListAPICall picks an endpoint and
 * asks for 20 rows per page; its callbacks append to attendeesMain, create or notify the adapter
 * and advance pagenumber. The swipe and scroll listeners call that method again and coordinate
 * through the loading, last_page and pagenumber fields, and every request path clears loading when
 * it ends.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.activity.AttendeeProfileActivity;
import com.torritra.activity.LeaderBoardActivity;
import com.torritra.activity.LeaderBoardRulesActivity;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.adapter.LeaderBoardListFragmentAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.AnalyticsDB;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Attendee;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

/**
 * The host activity is cast directly, so it must be MainActivityWithSidePanel when camefrom names
 * it, and LeaderBoardActivity for any other camefrom value.
 */
public class LeaderBoardFragment extends Fragment {

    private Context context;
    private Activity activity;
    private AllApiCalls allApiCalls;
    private GeneralHelper generalHelper;
    private Typeface typefaceRegular;

    /**
     * The single list instance handed to the adapter when the adapter is built. It is cleared in
     * place on page 0 and appended to on later pages, so the adapter sees new rows without being
     * rebuilt. The header reads indices 0 to 2 of it.
     */
    private List<Attendee> attendeesMain = new ArrayList<>();
    private String title = "";
    /**
     * Compared case-insensitively with "MainActivityWithSidePanel" and "LeaderBoardActivity". It
     * decides which host is cast, whether the rules button shows, and which endpoint is called.
     */
    private String camefrom = "";
    /**
     * Stays "" unless a non-empty argument arrives. A non-empty value is sent in the request body,
     * selects the quiz endpoint, and keys the record of whether the confetti has already played.
     */
    private String contestId = "";
    /**
     * When the argument is "YES", the confetti plays on the first page that returns rows. It is
     * then set to "NO", so a later refresh does not replay it from the argument.
     */
    private String showWinnerAnimation = "";
    /**
     * Set by each request before it is sent and read again in the success callback, so the
     * animation check sees the endpoint of the most recent request.
     */
    private String path = "";

    private Toolbar toolbar;
    private TextView toolbar_title, txtCurrentAttendeePosition, txtCurrentAttendeeName, txtCurrentAttendeeActivityScore,
            txtAttendeePosition1, txtAttendeePosition2, txtAttendeePosition3, txtActivityScore1, txtActivityScore2, txtActivityScore3,
            txtAttendeeName1, txtAttendeeName2, txtAttendeeName3, txtDesignation1, txtDesignation2, txtDesignation3;

    private LinearLayout lin_no_search_result_found, linHeaderMain, linAttendee1, linAttendee2, linAttendee3, linRules;
    private RelativeLayout relLeaderBoardFragment, relCurrentProfile;
    private NestedScrollView nested_scroll_view;
    private ImageView imgEmpty;
    private CircularImageView imgProfile1, imgProfile2, imgProfile3;
    private KonfettiView konfettiView;

    private ProgressBar progressBar;
    private RecyclerView recylerLeaderBoard;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LeaderBoardListFragmentAdapter leaderBoardListFragmentAdapter;
    private WrapContentLinearLayoutManager linearLayoutManager;

    /**
     * totalItemCount is refreshed from the layout manager on every bottom-reached scroll event.
     * The two section ids stay -1 unless arguments carry them.
     */
    private int visibleItemCount = 0, pastVisiblesItems = 0, totalItemCount, totalPage = 0, section_type_id = -1, section_id = -1;
    /**
     * Set to true when a refresh or load-more starts and cleared by the success, error and offline
     * paths. While it is true, the scroll listener cannot queue a second request.
     */
    private boolean loading = false;
    /**
     * pagenumber is the zero-based page to request next and only moves forward after a successful
     * page when more pages remain. totalPages holds the server's page count and is reset to 0 on
     * each first-page response.
     */
    private int pagenumber = 0, totalPages = 0;
    /**
     * Load-more fires once the last visible row is within this many rows of the end. For example,
     * with 20 rows loaded, any last visible position of 15 or more qualifies, because 20 <= 15 +
     * 5.
     */
    private int visibleThreshold = 5;
    /**
     * Set once the page just loaded is the server's last page, or when the server reports zero
     * pages. It stops the scroll listener from requesting more, and only a pull-to-refresh clears
     * it back.
     */
    private boolean last_page = false;
    /**
     * Becomes true after a "YES" argument has triggered the confetti. After that, the stored
     * already-played check can no longer trigger it again for this fragment.
     */
    private boolean cameFromNotification = false;


    /**
     * Builds the fragment without a contest id, so contestId stays "". Requests then go to the
     * general or contest leaderboard, never the quiz one.
     */
    public static LeaderBoardFragment newInstance(String title, String camefrom, int sectionTypeId, int sectionId, String showWinnerAnimation) {
        LeaderBoardFragment fragment = new LeaderBoardFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("camefrom", camefrom);
        args.putInt("section_type_id", sectionTypeId);
        args.putInt("section_id", sectionId);
        args.putString("showWinnerAnimation", showWinnerAnimation);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the overload above, but also carries contestId. A non-empty contestId switches a
     * LeaderBoardActivity host to the quiz endpoint and is sent with each request.
     */
    public static LeaderBoardFragment newInstance(String title, String camefrom, int sectionTypeId, int sectionId, String contestId, String showWinnerAnimation) {
        LeaderBoardFragment fragment = new LeaderBoardFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("camefrom", camefrom);
        args.putString("contestId", contestId);
        args.putInt("section_type_id", sectionTypeId);
        args.putInt("section_id", sectionId);
        args.putString("showWinnerAnimation", showWinnerAnimation);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Arguments must be parsed before initializeView runs, because it fires the first request and
     * reads camefrom and contestId. The toolbar styling must come after it, because generalHelper
     * is only created there.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leaderboard_home, container, false);
        context = getContext();
        activity = getActivity();

        // With no arguments, every field keeps its default: "" for the strings and -1 for the ids.
        // That default camefrom routes the host cast to LeaderBoardActivity.
        Bundle data = getArguments();
        if (data != null) {
            if (data.get("title") != null) {
                title = data.getString("title", "");
            }

            // get() returns null only when the key is absent, so a missing id leaves the field at
            // -1 instead of relying on getInt's default.
            if (data.get("section_type_id") != null) {
                section_type_id = data.getInt("section_type_id", -1);
            }

            if (data.get("section_id") != null) {
                section_id = data.getInt("section_id", -1);
            }

            if (data.get("camefrom") != null) {
                camefrom = data.getString("camefrom", "");
            }

            // A present but empty contestId or showWinnerAnimation is treated as absent, leaving
            // the field at "".
            if (data.get("contestId") != null && !data.getString("contestId").isEmpty()) {
                contestId = data.getString("contestId", "");
            }

            if (data.get("showWinnerAnimation") != null && !data.getString("showWinnerAnimation").isEmpty()) {
                showWinnerAnimation = data.getString("showWinnerAnimation", "");
            }
        }

        // Must run before the next line, which dereferences generalHelper, toolbar and
        // typefaceRegular that initializeView assigns.
        initializeView(view);

        // Color.parseColor throws IllegalArgumentException if the stored event color preference is
        // not a valid color string. The same preference is parsed again for the action bar, the
        // status bar, the progress bar and the header.
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        toolbar_title.setTypeface(typefaceRegular);

        // Used as a top-level screen inside the side-panel activity: the fragment's own toolbar
        // replaces the activity's action bar, and the navigation icon opens the drawer instead of
        // going back.
        if (camefrom.equalsIgnoreCase("MainActivityWithSidePanel")) {
            ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
            ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar);
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setTitle(title);

            toolbar_title.setText(title);
            // The hamburger icon toggles the left drawer: a click closes it when open and opens it
            // otherwise.
            toolbar.setNavigationIcon(R.drawable.ic_hamburger);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //initiate the sliding menu togle on left hamburger click
                    if (((MainActivityWithSidePanel) activity).drawer.isDrawerOpen(Gravity.LEFT)) {
                        ((MainActivityWithSidePanel) activity).drawer.closeDrawer(Gravity.LEFT);
                    } else {
                        ((MainActivityWithSidePanel) activity).drawer.openDrawer(Gravity.LEFT);
                    }
                }
            });
        } else {

            // Any camefrom other than "MainActivityWithSidePanel" lands here, and the cast below
            // then requires the host to be LeaderBoardActivity.
            generalHelper.printLog("came_from_screen", camefrom);

            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            ((LeaderBoardActivity) activity).getSupportActionBar().hide();
            ((LeaderBoardActivity) activity).setSupportActionBar(toolbar);
            ((LeaderBoardActivity) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
            ((LeaderBoardActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((LeaderBoardActivity) activity).getSupportActionBar().setDisplayShowHomeEnabled(true);
            ((LeaderBoardActivity) activity).getSupportActionBar().setTitle(title);

            toolbar_title.setText(title);
            //backbtn functionality with toolbar
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back closes the whole host activity rather than popping a fragment.
                    activity.finish();
                }
            });
        }

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();

            // draw system bar backgrounds and clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            //Status bar color
            window.setStatusBarColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            // These layout flags let content extend under the now-colored status bar while keeping
            // the insets stable.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        return view;
    }

    /**
     * Creates the helpers, binds and styles every view, installs the refresh, scroll and rules
     * listeners, and finally requests page 0. Because of that first request, camefrom and
     * contestId must already be set when this is called.
     */
    public void initializeView(View view) {
        allApiCalls = AllApiCalls.singleInstance(context);
        generalHelper = new GeneralHelper(activity);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        toolbar = view.findViewById(R.id.toolbar);
        konfettiView = view.findViewById(R.id.viewKonfetti);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        txtCurrentAttendeePosition = view.findViewById(R.id.txtCurrentAttendeePosition);
        txtCurrentAttendeeName = view.findViewById(R.id.txtCurrentAttendeeName);
        txtCurrentAttendeeActivityScore = view.findViewById(R.id.txtCurrentAttendeeActivityScore);
        lin_no_search_result_found = view.findViewById(R.id.lin_no_search_result_found);
        // The rules button sits inside the toolbar layout, so it is looked up from the toolbar
        // view.
        linRules = toolbar.findViewById(R.id.linRules);
        nested_scroll_view = view.findViewById(R.id.nested_scroll_view);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        relLeaderBoardFragment = view.findViewById(R.id.relLeaderBoardFragment);
        relCurrentProfile = view.findViewById(R.id.relCurrentProfile);
        imgEmpty = view.findViewById(R.id.imgEmpty);
        linHeaderMain = view.findViewById(R.id.linHeaderMain);

        txtAttendeePosition1 = view.findViewById(R.id.txtAttendeePosition1);
        txtAttendeePosition2 = view.findViewById(R.id.txtAttendeePosition2);
        txtAttendeePosition3 = view.findViewById(R.id.txtAttendeePosition3);

        txtAttendeePosition1.setTypeface(typefaceRegular);
        txtAttendeePosition2.setTypeface(typefaceRegular);
        txtAttendeePosition3.setTypeface(typefaceRegular);

        txtActivityScore1 = view.findViewById(R.id.txtActivityScore1);
        txtActivityScore2 = view.findViewById(R.id.txtActivityScore2);
        txtActivityScore3 = view.findViewById(R.id.txtActivityScore3);

        txtActivityScore1.setTypeface(typefaceRegular);
        txtActivityScore2.setTypeface(typefaceRegular);
        txtActivityScore3.setTypeface(typefaceRegular);

        txtAttendeeName1 = view.findViewById(R.id.txtAttendeeName1);
        txtAttendeeName2 = view.findViewById(R.id.txtAttendeeName2);
        txtAttendeeName3 = view.findViewById(R.id.txtAttendeeName3);

        txtAttendeeName1.setTypeface(typefaceRegular);
        txtAttendeeName2.setTypeface(typefaceRegular);
        txtAttendeeName3.setTypeface(typefaceRegular);

        txtDesignation1 = view.findViewById(R.id.txtDesignation1);
        txtDesignation2 = view.findViewById(R.id.txtDesignation2);
        txtDesignation3 = view.findViewById(R.id.txtDesignation3);

        txtDesignation1.setTypeface(typefaceRegular);
        txtDesignation2.setTypeface(typefaceRegular);
        txtDesignation3.setTypeface(typefaceRegular);

        imgProfile1 = view.findViewById(R.id.imgProfile1);
        imgProfile2 = view.findViewById(R.id.imgProfile2);
        imgProfile3 = view.findViewById(R.id.imgProfile3);

        linAttendee1 = view.findViewById(R.id.linAttendee1);
        linAttendee2 = view.findViewById(R.id.linAttendee2);
        linAttendee3 = view.findViewById(R.id.linAttendee3);

        progressBar = view.findViewById(R.id.progressBar);
        // SRC_IN recolors the spinner's drawable to the event color while keeping its shape.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), android.graphics.PorterDuff.Mode.SRC_IN);

        recylerLeaderBoard = view.findViewById(R.id.recylerLeaderBoard);
        linearLayoutManager = new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recylerLeaderBoard.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the outer NestedScrollView does the scrolling, so its scroll
        // listener below is what drives load-more.
        recylerLeaderBoard.setNestedScrollingEnabled(false);

        int colorEventColor = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));

        //set event color
        linHeaderMain.setBackgroundColor(colorEventColor);
        // The header and the position numbers use the same event color as the toolbar.
        txtCurrentAttendeePosition.setTextColor(colorEventColor);

        txtAttendeePosition1.setTextColor(colorEventColor);
        txtAttendeePosition2.setTextColor(colorEventColor);
        txtAttendeePosition3.setTextColor(colorEventColor);

        mSwipeRefreshLayout.setColorSchemeColors(colorEventColor);

        //pull to refresh the list
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging so the next success is treated as page 0. loading is set to true
                // first so the scroll listener cannot start a load-more while the refresh is in
                // flight.
                pagenumber = 0;
                totalPages = 0;
                loading = true;
                last_page = false;
                // Drops any request still pending, such as a load-more, so its response cannot
                // land after the refreshed first page.
                allApiCalls.cancelMainResponseCall();
                // With the adapter nulled, the success callback builds a fresh adapter over the
                // cleared list instead of notifying an insert range on the old one.
                leaderBoardListFragmentAdapter = null;
                // The toast is attached to the first child of the activity's content view.
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));

                leaderBoardListAPICall(pagenumber, "swipe_refresh");
            }
        });

        //calling api on scrolling bottom listener
        nested_scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // scrolling down and the bottom has been reached
                if (v.getChildAt(v.getChildCount() - 1) != null) {

                    // Bottom means the scroll offset has reached the child's height minus the
                    // viewport height, while scrolling down. For example, with a 3000 px child and
                    // a 1000 px viewport, this fires once scrollY reaches 2000 and is still
                    // increasing.
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) && scrollY > oldScrollY) {

                        totalItemCount = linearLayoutManager.getItemCount();
                        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        // All three guards must pass: more pages remain, no request is in flight,
                        // and the last visible row is within visibleThreshold of the end.
                        if (!last_page && !loading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {

                            // Set before the delayed call so further scroll events during the 300
                            // ms wait are ignored.
                            loading = true;

                            /*add loading progress bar*/
                            if (leaderBoardListFragmentAdapter != null) {
                                // The isLoadingAdded check keeps a second footer from being added
                                // if one is already showing.
                                if (!leaderBoardListFragmentAdapter.isLoadingAdded) {
                                    leaderBoardListFragmentAdapter.addLoadingFooter();
                                }
                            }

                            // this code helps to wait for a while to show the animation of progress bar
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // pagenumber is read when the runnable runs, 300 ms later, and
                                    // by then the success callback has already advanced it to the
                                    // next unrequested page.
                                    leaderBoardListAPICall(pagenumber, "load more");
                                }
                            }, 300);
                        }
                    }
                }
            }
        });

        // Rules are hidden when the host is LeaderBoardActivity and remain available from the
        // side-panel screen.
        if (camefrom.equalsIgnoreCase("LeaderBoardActivity")) {
            linRules.setVisibility(View.GONE);
        }

        linRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LeaderBoardRulesActivity.class);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });

        // The first load uses pagenumber, which is still 0 at this point.
        leaderBoardListAPICall(pagenumber, "onCreate");
    }

    /*leaderboard list of attendee api call*/
    private void leaderBoardListAPICall(final int page, String source) {

        // Sends one page request and routes the result through the success, error or offline
        // branch; each branch clears loading and the spinners. The empty view is hidden first so
        // that a new result decides it afresh.
        lin_no_search_result_found.setVisibility(View.GONE);

        //check internet is available or not
        if (InternetReachability.hasConnection(context)) {

            if (page == 0) {
                // Resets the empty-state icon, which an earlier offline attempt may have switched
                // to the no-internet image.
                imgEmpty.setImageResource(R.drawable.empty_attendee_icon);
                /*show progress bar unless pull to refresh is running*/
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    // Only one spinner is shown: the centre progress bar appears when the swipe
                    // indicator is not already running.
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            // The page is sent as a string with pagination on and 20 rows per page, so page 2 asks
            // for "2" and covers rows 41 to 60 if the server counts pages from zero.
            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            bpc.current_page = "" + page;
            bpc.isPaginate = "1";
            bpc.limit = "20";

            // The contest id is added only when one was passed in, and is otherwise left to
            // BodyParameterClass.
            if (!contestId.isEmpty()) {
                bpc.contestId = contestId;
            }

            // Chooses the endpoint. A LeaderBoardActivity host with a contest id uses the quiz
            // board, the same host without one uses the contest board, and every other host uses
            // the general board.
            if (camefrom.equalsIgnoreCase("LeaderBoardActivity") && !contestId.isEmpty()) {
                path = "contest_quiz_leader_board";
            } else if (camefrom.equalsIgnoreCase("LeaderBoardActivity")) {
                path = "contest_leader_board";
            } else {
                path = "leader_board";
            }

            //leaderboard list api call
            allApiCalls.mainResonseApiCall(activity, path, bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    // Runs for any server reply, including a non-200 status, so the spinner and
                    // loading state are cleared before the status is checked.
                    progressBar.setVisibility(View.GONE);
                    recylerLeaderBoard.setVisibility(View.VISIBLE);

                    // Clearing in place keeps the adapter's reference valid; both a refresh and
                    // the first load start from an empty list here.
                    if (page == 0) {
                        if (attendeesMain != null) {
                            attendeesMain.clear();
                        }
                    }

                    // The load-more footer is removed before rows are appended and the insert
                    // range below is computed.
                    if (leaderBoardListFragmentAdapter != null) {
                        if (leaderBoardListFragmentAdapter.isLoadingAdded) {
                            leaderBoardListFragmentAdapter.removeLoadingFooter();
                        }
                    }

                    mSwipeRefreshLayout.setRefreshing(false);
                    loading = false;

                    if (response != null) {
                        // Any other status is passed to generalHelper.statusCodeResponse with the
                        // server message, and the rows already loaded stay as they were.
                        if (response.getStatus() == 200) {
                            if (response.getData() != null) {

                                System.out.println("Something with forgot pwd response - " + response.getStatus());

                                Data data = response.getData();

                                if (data != null) {
                                    if (data.getAttendees() != null && data.getAttendees().size() > 0) {

                                        // Rows are appended whatever the page, since page 0 was
                                        // cleared above, so the list always holds every page
                                        // loaded so far in order.
                                        attendeesMain.addAll(data.getAttendees());

                                        if (page == 0) {
                                            //set data for header view
                                            if (attendeesMain != null && attendeesMain.size() > 3) {
                                                linHeaderMain.setVisibility(View.VISIBLE);

                                                // The rank card is only shown to a logged-in user.
                                                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                                                    relCurrentProfile.setVisibility(View.VISIBLE);

                                                    if (data.getCurrentUserActivity() != null && !data.getCurrentUserActivity().equalsIgnoreCase("")) {
                                                        // parseFloat throws on a value that is not a number.
                                                        // Formatting keeps at most two decimals, so
                                                        // "3.14159" shows as "3.14".
                                                        Float score = Float.parseFloat(data.getCurrentUserActivity());
                                                        DecimalFormat df = new DecimalFormat();
                                                        df.setMaximumFractionDigits(2);

                                                        txtCurrentAttendeeActivityScore.setText("" + df.format(score));
                                                    } else {
                                                        txtCurrentAttendeeActivityScore.setText("0");
                                                    }

                                                    // The position is shown exactly as the server sent
                                                    // it, with "0" when it is missing or empty.
                                                    if (data.getCurrentUserPosition() != null && !data.getCurrentUserPosition().equalsIgnoreCase("")) {
                                                        txtCurrentAttendeePosition.setText(data.getCurrentUserPosition());
                                                    } else {
                                                        txtCurrentAttendeePosition.setText("0");
                                                    }

                                                    txtCurrentAttendeeName.setText("You");
                                                    // A missing first or last name is left out of the
                                                    // name passed to the profile screen.
                                                    if (data.getCurrentUser() != null) {
                                                        // For example, first "Ana" with a null last name
                                                        // gives "Ana " before trim and "Ana" after.
                                                        String finalName = ((data.getCurrentUser().getFirstName() != null ? data.getCurrentUser().getFirstName() : "") + " " + (data.getCurrentUser().getLastName() != null ? data.getCurrentUser().getLastName() : "")).trim();
                                                        String finalDesignation = data.getCurrentUser().getDesignation();
                                                        String finalOrganisation = data.getCurrentUser().getOrganisationName();
                                                        String targetId = data.getCurrentUser().getId();

                                                        /*open attendee profile screen on btn click*/
                                                        relCurrentProfile.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                generalHelper.hideSoftKeyboard(activity);

                                                                // A missing or empty id makes the tap do nothing.
                                                                // The score is read from the view at tap time, so it
                                                                // matches what the card shows.
                                                                if (targetId != null && !targetId.equalsIgnoreCase("")) {
                                                                    Intent intent = new Intent(context, AttendeeProfileActivity.class);
                                                                    intent.putExtra("cameFrom", "LeaderBoardActivity");
                                                                    intent.putExtra("name", finalName);
                                                                    intent.putExtra("designation", finalDesignation);
                                                                    intent.putExtra("organisation", finalOrganisation);
                                                                    intent.putExtra("targetId", targetId);
                                                                    intent.putExtra("activity_score", "" + txtCurrentAttendeeActivityScore.getText().toString());
                                                                    context.startActivity(intent);
                                                                }
                                                            }
                                                        });
                                                    }
                                                } else {
                                                    relCurrentProfile.setVisibility(View.GONE);
                                                }

                                                // Safe to index here because this branch only runs
                                                // when the list holds more than three rows.
                                                setDataForHeaderAttendee();
                                            } else {
                                                linHeaderMain.setVisibility(View.GONE);
                                            }
                                        }

                                        //set adapter
                                        if (leaderBoardListFragmentAdapter == null) {
                                            // The header flag passed to the adapter is read after
                                            // the header decision above, so the adapter is built
                                            // knowing whether the top three are already shown
                                            // above the list.
                                            leaderBoardListFragmentAdapter = new LeaderBoardListFragmentAdapter(activity, relLeaderBoardFragment, context, attendeesMain, linHeaderMain.getVisibility() == View.VISIBLE);
                                            recylerLeaderBoard.setAdapter(leaderBoardListFragmentAdapter);
                                            loading = false;
                                        } else {
                                            // This branch is only reached on load-more pages. The
                                            // list instance is shared with the adapter, so the
                                            // rows already appended by addAll are notified as
                                            // inserted.
                                            leaderBoardListFragmentAdapter.notifyItemRangeInserted(leaderBoardListFragmentAdapter.getItemCount() - data.getAttendees().size(), data.getAttendees().size());
                                            loading = false;
                                        }
                                    }

                                    // Clears any count from an earlier session, so a first page
                                    // without a page count falls into the last-page case below.
                                    if (page == 0) {
                                        totalPages = 0;
                                    }

                                    // On later pages, a missing count leaves the previous
                                    // totalPages in place.
                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }

                                    // Worked example with 3 pages: page 0 succeeds and pagenumber
                                    // becomes 1, then page 1 succeeds and it becomes 2. After page
                                    // 2, 3 - 1 equals pagenumber, so last_page is set and
                                    // load-more stops.
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else {
                                        if ((totalPages - 1) == pagenumber) {
                                            last_page = true;
                                        } else {
                                            pagenumber = pagenumber + 1;
                                            last_page = false;
                                        }
                                    }
                                }
                            }
                        } else {
                            // The status and message are handed to the shared helper as strings.
                            generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                        }

                        // Runs for every non-null reply, whatever its status, and shows the list
                        // or the empty view depending on whether any rows are held.
                        if (attendeesMain != null && attendeesMain.size() != 0) {
                            recylerLeaderBoard.setVisibility(View.VISIBLE);
                            lin_no_search_result_found.setVisibility(View.GONE);

                            //check you are yet to see the winner animation or not
                            final AnalyticsDB analyticsDB = AnalyticsDB.newInstance(context);
                            // The stored record is keyed by contestId, so each contest plays the
                            // confetti once unless the "YES" argument forces it.
                            boolean isAlreadyDone = analyticsDB.isAlreadyAnimated("WINNER_ANIMATION", contestId, "LEADER_BOARD");

                            // Confetti is limited to the first page of the contest and quiz
                            // boards; the general board never plays it.
                            if (page == 0 && !path.equalsIgnoreCase("leader_board")) {
                                // Trace: a normal open of an unseen contest plays the confetti and
                                // saves the record, and a later refresh finds it already done and
                                // skips. A "YES" open plays regardless and sets
                                // cameFromNotification, which then blocks further plays here.
                                if (showWinnerAnimation.equalsIgnoreCase("YES") || (!cameFromNotification && !isAlreadyDone)) {

                                    if (showWinnerAnimation.equalsIgnoreCase("YES")) {
                                        cameFromNotification = true;
                                        showWinnerAnimation = "NO";
                                    }

                                    // A play forced by the "YES" argument is not saved, so the
                                    // stored once-per-contest record is written only by a normal
                                    // open.
                                    if (!cameFromNotification) {
                                        analyticsDB.saveAnimationDone("WINNER_ANIMATION", contestId, "LEADER_BOARD");
                                    }

                                    /*show winner animation*/
                                    showWinnerAnimation = "NO";

                                    // The 500 ms delay lets the new rows show before the confetti
                                    // starts; the view's width is read when the runnable runs.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Streams particles in every direction from a line
                                            // just above the top edge, extending 50 px past each
                                            // side, at 100 particles per second for 2 seconds.
                                            // Each particle lives 2 seconds and fades out.
                                            konfettiView.build()
                                                    .addColors(Color.parseColor("#ffc65b"), Color.parseColor("#7ac6a3"), Color.parseColor("#4cc1d8"), Color.parseColor("#93638c"))
                                                    .setDirection(0.0, 359.0)
                                                    .setSpeed(1f, 5f)
                                                    .setFadeOutEnabled(true)
                                                    .setTimeToLive(2000L)
                                                    .addShapes(Shape.CIRCLE)
                                                    .addSizes(new Size(12, 5f))
                                                    .setPosition(-50f, konfettiView.getWidth() + 50f, -50f, -50f)
                                                    .streamFor(100, 2000L);

                                            //burst from the center
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // 700 ms after the stream starts, a single burst of
                                                    // 100 particles fires from the view's centre,
                                                    // computed from its position and half its size.
                                                    konfettiView.build()
                                                            .addColors(Color.parseColor("#ffc65b"), Color.parseColor("#7ac6a3"), Color.parseColor("#4cc1d8"), Color.parseColor("#93638c"))
                                                            .setDirection(0.0, 359.0)
                                                            .setSpeed(1f, 5f)
                                                            .setFadeOutEnabled(true)
                                                            .setTimeToLive(2000L)
                                                            .addShapes(Shape.CIRCLE)
                                                            .addSizes(new Size(12, 5f))
                                                            .setPosition(konfettiView.getX() + konfettiView.getWidth() / 2, konfettiView.getY() + konfettiView.getHeight() / 2)
                                                            .burst(100);
                                                }
                                            }, 700);
                                        }
                                    }, 500);
                                }
                            }
                        } else {
                            // An empty result shows the empty view with the attendee icon set
                            // before the request.
                            recylerLeaderBoard.setVisibility(View.GONE);
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    // On failure, the spinners and footer are cleared and loading reset, but
                    // pagenumber is not advanced, so the next scroll to the bottom retries the
                    // same page.
                    progressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    loading = false;

                    if (leaderBoardListFragmentAdapter != null) {
                        if (leaderBoardListFragmentAdapter.isLoadingAdded) {
                            leaderBoardListFragmentAdapter.removeLoadingFooter();
                        }
                    }

                    // Rows from earlier pages stay visible after a failure; the empty view only
                    // appears when nothing has loaded.
                    if (attendeesMain != null && attendeesMain.size() != 0) {
                        recylerLeaderBoard.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                    } else {
                        recylerLeaderBoard.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            /*handle view when there is no internet connection*/
            progressBar.setVisibility(View.GONE);
            // Offline, nothing is sent, but loading and the footer are still cleared so a later
            // scroll can try again.
            mSwipeRefreshLayout.setRefreshing(false);
            loading = false;

            if (leaderBoardListFragmentAdapter != null) {
                if (leaderBoardListFragmentAdapter.isLoadingAdded) {
                    leaderBoardListFragmentAdapter.removeLoadingFooter();
                }
            }

            // Only a first-page attempt swaps in the no-internet empty view; an offline load-more
            // leaves the existing rows on screen.
            if (page == 0) {
                recylerLeaderBoard.setVisibility(View.GONE);
                imgEmpty.setImageResource(R.drawable.internet);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            }
        }
    }

    /*set the data for header profile*/
    public void setDataForHeaderAttendee() {
        // Fills the three header slots from list positions 0 to 2. The caller only invokes this
        // when the list holds more than three rows, and a null entry leaves that slot's views as
        // they were.
        for (int i = 0; i < 3; i++) {
            if (attendeesMain.get(i) != null) {
                if (i == 0) {
                    // The locals are reset for each slot, so a missing field falls back to ""
                    // instead of the previous slot's value.
                    String profileImg = "", name = "", designation = "", organisation = "";

                    // show first name and last name of attendee
                    if (attendeesMain.get(i).getFirstName() != null && attendeesMain.get(i).getLastName() != null) {
                        // Both parts are trimmed and joined by one space. For example, " Ana " and
                        // "Lee" give "Ana Lee".
                        txtAttendeeName1.setVisibility(View.VISIBLE);
                        txtAttendeeName1.setText(attendeesMain.get(i).getFirstName().trim() + " " + attendeesMain.get(i).getLastName().trim());
                        name = attendeesMain.get(i).getFirstName().trim() + " " + attendeesMain.get(i).getLastName().trim();
                        attendeesMain.get(i).getFirstName().trim();
                        attendeesMain.get(i).getLastName().trim();
                    } else if (attendeesMain.get(i).getFirstName() != null) {
                        //show only firstname if lastname is not available
                        txtAttendeeName1.setVisibility(View.VISIBLE);
                        txtAttendeeName1.setText(attendeesMain.get(i).getFirstName().trim());
                        name = attendeesMain.get(i).getFirstName().trim();
                        attendeesMain.get(i).getFirstName().trim();
                    } else if (attendeesMain.get(i).getLastName() != null) {
                        //show lastname if firstname is not available
                        txtAttendeeName1.setVisibility(View.VISIBLE);
                        txtAttendeeName1.setText(attendeesMain.get(i).getLastName().trim());
                        name = attendeesMain.get(i).getLastName().trim();
                        attendeesMain.get(i).getLastName().trim();
                    } else {
                        //hide name view if name and lastname is not available
                        txtAttendeeName1.setVisibility(View.GONE);
                        txtAttendeeName1.setText("");
                    }

                    /*activity score*/
                    if (attendeesMain.get(i).getActivity_level() != null && !attendeesMain.get(i).getActivity_level().equalsIgnoreCase("")) {
                        // A null or empty activity level shows "0"; any other value goes through
                        // the helper's two-decimal formatting.
                        txtActivityScore1.setText(generalHelper.decimalPointsUptoTwodigits(attendeesMain.get(i).getActivity_level()));
                    } else {
                        txtActivityScore1.setText("0");
                    }

                    // The positions are fixed labels, since the header always shows the first
                    // three rows of page 0.
                    txtAttendeePosition1.setText("01");

                    // An empty designation hides the line and leaves designation as "" for the
                    // profile screen.
                    if (attendeesMain.get(i).getDesignation() != null && !attendeesMain.get(i).getDesignation().equalsIgnoreCase("")) {
                        txtDesignation1.setVisibility(View.VISIBLE);
                        txtDesignation1.setText(attendeesMain.get(i).getDesignation().trim());
                        designation = attendeesMain.get(i).getDesignation().trim();
                    } else {
                        txtDesignation1.setVisibility(View.GONE);
                    }

                    // Only the first slot collects an organisation name; slots two and three send
                    // "" to the profile screen.
                    if (attendeesMain.get(i).getOrganisationName() != null && !attendeesMain.get(i).getOrganisationName().equalsIgnoreCase("")) {
                        organisation = attendeesMain.get(i).getOrganisationName().trim();
                    }

                    //get first letter image
                    String firstLatterImage;
                    // The letter image needs a non-empty name; otherwise the generic image is
                    // requested.
                    if (!name.equals("")) {
                        if (GeneralHelper.checkForFirstLetter("" + name.charAt(0))) {
                            // The first character is upper-cased, so a name "ana" requests the
                            // image for "A".
                            firstLatterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "" + String.valueOf(name.charAt(0)).toUpperCase(), true);
                        } else {
                            firstLatterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                        }
                    } else {
                        firstLatterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                    }

                    String thumbUrl = "";
                    // The thumbnail URL is only built when the thumb name is non-null and
                    // non-empty. For example, a thumb of "p.jpg" gives MEDIA_URL +
                    // "profile/thumb/p.jpg".
                    if (attendeesMain.get(i).getProfilePictures() != null && attendeesMain.get(i).getProfilePictures().getThumb() != null) {
                        if (!attendeesMain.get(i).getProfilePictures().getThumb().equals("")) {
                            thumbUrl = ServerSettings.MEDIA_URL + "profile/" + "thumb/" + attendeesMain.get(i).getProfilePictures().getThumb();
                        }
                    }

                    /*url of the original profile image*/
                    if (attendeesMain.get(i).getProfilePictures() != null && attendeesMain.get(i).getProfilePictures().getOrignal() != null) {
                        if (!attendeesMain.get(i).getProfilePictures().getOrignal().equals("")) {
                            // The full-size URL has no "thumb/" segment and is only passed on to
                            // the profile screen.
                            profileImg = ServerSettings.MEDIA_URL + "profile/" + attendeesMain.get(i).getProfilePictures().getOrignal();
                        }
                    }

                    // When both URLs exist, the photo thumbnail loads with the letter image as its
                    // thumbnail request. Without a photo, the letter image is loaded alone, and
                    // the view is hidden only when neither URL is set.
                    if (!firstLatterImage.isEmpty()) {
                        imgProfile1.setVisibility(View.VISIBLE);
                        if (!thumbUrl.isEmpty()) {
                            Glide.with(activity).asBitmap().load(thumbUrl)
                                    .thumbnail(Glide.with(activity).asBitmap().load(firstLatterImage))
                                    .into(imgProfile1);
                        } else {
                            Glide.with(activity).asBitmap().load(firstLatterImage)
                                    .thumbnail(Glide.with(activity).asBitmap().load(firstLatterImage))
                                    .into(imgProfile1);
                        }
                    } else if (!thumbUrl.isEmpty()) {
                        imgProfile1.setVisibility(View.VISIBLE);
                        Glide.with(activity).asBitmap().load(thumbUrl).into(imgProfile1);
                    } else if (firstLatterImage.isEmpty()) {
                        imgProfile1.setVisibility(View.INVISIBLE);
                    }

                    // A hardware layer is set on each of the three circular header images.
                    imgProfile1.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                    String targetId = attendeesMain.get(i).getId();
                    Attendee attendee = attendeesMain.get(i);

                    // The anonymous listener can only capture effectively final locals, and name,
                    // designation, organisation and profileImg are reassigned above, so final
                    // copies are taken.
                    String finalName = name;
                    String finalDesignation = designation;
                    String finalOrganisation = organisation;
                    String finalProfileImg = profileImg;
                    linAttendee1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            generalHelper.hideSoftKeyboard(activity);

                            // A null or empty id makes the tap do nothing.
                            if (targetId != null && !targetId.equalsIgnoreCase("")) {
                                Intent intent = new Intent(context, AttendeeProfileActivity.class);
                                // The header slots identify themselves as "attendeeList", while
                                // the rank card uses "LeaderBoardActivity".
                                intent.putExtra("cameFrom", "attendeeList");
                                intent.putExtra("name", finalName);
                                intent.putExtra("designation", finalDesignation);
                                intent.putExtra("organisation", finalOrganisation);
                                intent.putExtra("profileImg", finalProfileImg);
                                intent.putExtra("targetId", targetId);
                                // The whole Attendee object is put into the intent along with its
                                // separate fields.
                                intent.putExtra("attendee", attendee);
                                intent.putExtra("activity_score", "" + txtActivityScore1.getText().toString().trim());
                                context.startActivity(intent);
                            }
                        }
                    });

                } else if (i == 1) {
                    // Same steps as the first slot, but it writes to the second row of views and
                    // does not collect an organisation.
                    String profileImg = "", name = "", designation = "";

                    // show first name and last name of attendee
                    if (attendeesMain.get(i).getFirstName() != null && attendeesMain.get(i).getLastName() != null) {
                        txtAttendeeName2.setVisibility(View.VISIBLE);
                        txtAttendeeName2.setText(attendeesMain.get(i).getFirstName().trim() + " " + attendeesMain.get(i).getLastName().trim());
                        name = attendeesMain.get(i).getFirstName().trim() + " " + attendeesMain.get(i).getLastName().trim();
                        attendeesMain.get(i).getFirstName().trim();
                        attendeesMain.get(i).getLastName().trim();
                    } else if (attendeesMain.get(i).getFirstName() != null) {
                        //show only firstname if lastname is not available
                        txtAttendeeName2.setVisibility(View.VISIBLE);
                        txtAttendeeName2.setText(attendeesMain.get(i).getFirstName().trim());
                        name = attendeesMain.get(i).getFirstName().trim();
                        attendeesMain.get(i).getFirstName().trim();
                    } else if (attendeesMain.get(i).getLastName() != null) {
                        //show lastname if firstname is not available
                        txtAttendeeName2.setVisibility(View.VISIBLE);
                        txtAttendeeName2.setText(attendeesMain.get(i).getLastName().trim());
                        name = attendeesMain.get(i).getLastName().trim();
                        attendeesMain.get(i).getLastName().trim();
                    } else {
                        //hide name view if name and lastname is not available
                        txtAttendeeName2.setVisibility(View.GONE);
                        txtAttendeeName2.setText("");
                    }

                    /*activity score*/
                    if (attendeesMain.get(i).getActivity_level() != null && !attendeesMain.get(i).getActivity_level().equalsIgnoreCase("")) {
                        txtActivityScore2.setText(generalHelper.decimalPointsUptoTwodigits(attendeesMain.get(i).getActivity_level()));
                    } else {
                        txtActivityScore2.setText("0");
                    }

                    txtAttendeePosition2.setText("02");

                    if (attendeesMain.get(i).getDesignation() != null && !attendeesMain.get(i).getDesignation().equalsIgnoreCase("")) {
                        txtDesignation2.setVisibility(View.VISIBLE);
                        txtDesignation2.setText(attendeesMain.get(i).getDesignation().trim());
                        designation = attendeesMain.get(i).getDesignation().trim();
                    } else {
                        txtDesignation2.setVisibility(View.GONE);
                    }

                    //get first letter image
                    String firstLatterImage;
                    if (!name.equals("")) {
                        if (GeneralHelper.checkForFirstLetter("" + name.charAt(0))) {
                            firstLatterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "" + String.valueOf(name.charAt(0)).toUpperCase(), true);
                        } else {
                            firstLatterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                        }
                    } else {
                        firstLatterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                    }

                    String thumbUrl = "";
                    if (attendeesMain.get(i).getProfilePictures() != null && attendeesMain.get(i).getProfilePictures().getThumb() != null) {
                        if (!attendeesMain.get(i).getProfilePictures().getThumb().equals("")) {
                            thumbUrl = ServerSettings.MEDIA_URL + "profile/" + "thumb/" + attendeesMain.get(i).getProfilePictures().getThumb();
                        }
                    }

                    /*url of the original profile image*/
                    if (attendeesMain.get(i).getProfilePictures() != null && attendeesMain.get(i).getProfilePictures().getOrignal() != null) {
                        if (!attendeesMain.get(i).getProfilePictures().getOrignal().equals("")) {
                            profileImg = ServerSettings.MEDIA_URL + "profile/" + attendeesMain.get(i).getProfilePictures().getOrignal();
                        }
                    }

                    if (!firstLatterImage.isEmpty()) {
                        imgProfile2.setVisibility(View.VISIBLE);
                        if (!thumbUrl.isEmpty()) {
                            Glide.with(activity).asBitmap().load(thumbUrl)
                                    .thumbnail(Glide.with(activity).asBitmap().load(firstLatterImage))
                                    .into(imgProfile2);
                        } else {
                            Glide.with(activity).asBitmap().load(firstLatterImage)
                                    .thumbnail(Glide.with(activity).asBitmap().load(firstLatterImage))
                                    .into(imgProfile2);
                        }
                    } else if (!thumbUrl.isEmpty()) {
                        imgProfile2.setVisibility(View.VISIBLE);
                        Glide.with(activity).asBitmap().load(thumbUrl).into(imgProfile2);
                    } else if (firstLatterImage.isEmpty()) {
                        imgProfile2.setVisibility(View.INVISIBLE);
                    }

                    imgProfile2.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                    String targetId = attendeesMain.get(i).getId();
                    Attendee attendee = attendeesMain.get(i);

                    String finalName = name;
                    String finalDesignation = designation;
                    String finalProfileImg1 = profileImg;
                    linAttendee2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            generalHelper.hideSoftKeyboard(activity);

                            if (targetId != null && !targetId.equalsIgnoreCase("")) {
                                Intent intent = new Intent(context, AttendeeProfileActivity.class);
                                intent.putExtra("cameFrom", "attendeeList");
                                intent.putExtra("name", finalName);
                                intent.putExtra("designation", finalDesignation);
                                // The second slot always sends an empty organisation.
                                intent.putExtra("organisation", "");
                                intent.putExtra("profileImg", finalProfileImg1);
                                intent.putExtra("targetId", targetId);
                                intent.putExtra("attendee", attendee);
                                intent.putExtra("activity_score", "" + txtActivityScore2.getText().toString().trim());
                                context.startActivity(intent);
                            }
                        }
                    });

                } else if (i == 2) {
                    // Same steps as the second slot, writing to the third row of views.
                    String profileImg = "", name = "", designation = "";

                    // show first name and last name of attendee
                    if (attendeesMain.get(i).getFirstName() != null && attendeesMain.get(i).getLastName() != null) {
                        txtAttendeeName3.setVisibility(View.VISIBLE);
                        txtAttendeeName3.setText(attendeesMain.get(i).getFirstName().trim() + " " + attendeesMain.get(i).getLastName().trim());
                        name = attendeesMain.get(i).getFirstName().trim() + " " + attendeesMain.get(i).getLastName().trim();
                        attendeesMain.get(i).getFirstName().trim();
                        attendeesMain.get(i).getLastName().trim();
                    } else if (attendeesMain.get(i).getFirstName() != null) {
                        //show only firstname if lastname is not available
                        txtAttendeeName3.setVisibility(View.VISIBLE);
                        txtAttendeeName3.setText(attendeesMain.get(i).getFirstName().trim());
                        name = attendeesMain.get(i).getFirstName().trim();
                        attendeesMain.get(i).getFirstName().trim();
                    } else if (attendeesMain.get(i).getLastName() != null) {
                        //show lastname if firstname is not available
                        txtAttendeeName3.setVisibility(View.VISIBLE);
                        txtAttendeeName3.setText(attendeesMain.get(i).getLastName().trim());
                        name = attendeesMain.get(i).getLastName().trim();
                        attendeesMain.get(i).getLastName().trim();
                    } else {
                        //hide name view if name and lastname is not available
                        txtAttendeeName3.setVisibility(View.GONE);
                        txtAttendeeName3.setText("");
                    }

                    /*activity score*/
                    if (attendeesMain.get(i).getActivity_level() != null && !attendeesMain.get(i).getActivity_level().equalsIgnoreCase("")) {
                        txtActivityScore3.setText(generalHelper.decimalPointsUptoTwodigits(attendeesMain.get(i).getActivity_level()));
                    } else {
                        txtActivityScore3.setText("0");
                    }

                    txtAttendeePosition3.setText("03");

                    if (attendeesMain.get(i).getDesignation() != null && !attendeesMain.get(i).getDesignation().equalsIgnoreCase("")) {
                        txtDesignation3.setVisibility(View.VISIBLE);
                        txtDesignation3.setText(attendeesMain.get(i).getDesignation().trim());
                        designation = attendeesMain.get(i).getDesignation().trim();
                    } else {
                        txtDesignation3.setVisibility(View.GONE);
                    }

                    //get first letter image
                    String firstLatterImage;
                    if (!name.equals("")) {
                        if (GeneralHelper.checkForFirstLetter("" + name.charAt(0))) {
                            firstLatterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "" + String.valueOf(name.charAt(0)).toUpperCase(), true);
                        } else {
                            firstLatterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                        }
                    } else {
                        firstLatterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                    }

                    String thumbUrl = "";
                    if (attendeesMain.get(i).getProfilePictures() != null && attendeesMain.get(i).getProfilePictures().getThumb() != null) {
                        if (!attendeesMain.get(i).getProfilePictures().getThumb().equals("")) {
                            thumbUrl = ServerSettings.MEDIA_URL + "profile/" + "thumb/" + attendeesMain.get(i).getProfilePictures().getThumb();
                        }
                    }

                    /*url of the original profile image*/
                    if (attendeesMain.get(i).getProfilePictures() != null && attendeesMain.get(i).getProfilePictures().getOrignal() != null) {
                        if (!attendeesMain.get(i).getProfilePictures().getOrignal().equals("")) {
                            profileImg = ServerSettings.MEDIA_URL + "profile/" + attendeesMain.get(i).getProfilePictures().getOrignal();
                        }
                    }

                    if (!firstLatterImage.isEmpty()) {
                        imgProfile3.setVisibility(View.VISIBLE);
                        if (!thumbUrl.isEmpty()) {
                            Glide.with(activity).asBitmap().load(thumbUrl)
                                    .thumbnail(Glide.with(activity).asBitmap().load(firstLatterImage))
                                    .into(imgProfile3);
                        } else {
                            Glide.with(activity).asBitmap().load(firstLatterImage)
                                    .thumbnail(Glide.with(activity).asBitmap().load(firstLatterImage))
                                    .into(imgProfile3);
                        }
                    } else if (!thumbUrl.isEmpty()) {
                        imgProfile3.setVisibility(View.VISIBLE);
                        Glide.with(activity).asBitmap().load(thumbUrl).into(imgProfile3);
                    } else if (firstLatterImage.isEmpty()) {
                        imgProfile3.setVisibility(View.INVISIBLE);
                    }

                    imgProfile3.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                    String targetId = attendeesMain.get(i).getId();
                    Attendee attendee = attendeesMain.get(i);

                    String finalName = name;
                    String finalDesignation = designation;
                    String finalProfileImg2 = profileImg;
                    linAttendee3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            generalHelper.hideSoftKeyboard(activity);

                            if (targetId != null && !targetId.equalsIgnoreCase("")) {
                                Intent intent = new Intent(context, AttendeeProfileActivity.class);
                                intent.putExtra("cameFrom", "attendeeList");
                                intent.putExtra("name", finalName);
                                intent.putExtra("designation", finalDesignation);
                                // The third slot also sends an empty organisation.
                                intent.putExtra("organisation", "");
                                intent.putExtra("profileImg", finalProfileImg2);
                                intent.putExtra("targetId", targetId);
                                intent.putExtra("attendee", attendee);
                                intent.putExtra("activity_score", "" + txtActivityScore3.getText().toString().trim());
                                context.startActivity(intent);
                            }
                        }
                    });
                }
            }
        }
    }
}
