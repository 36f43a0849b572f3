/*
 * Shows one contest's entry feed. It loads pages of entries through the contest_by_id call and
 * works out the contest phase (UPCOMING, ONGOING or ENDED) from start and end time values, first
 * from the launch extras and then again from each response. The returned contest info drives the
 * participate bar, the document and sort menu items and a one-time winner confetti effect. Entries
 * are gathered in feedList and shown by EntryContestAdapter; scrolling, pull-to-refresh and the
 * sort sheet all continue or restart the same apiForContestList call. Three static callback fields
 * expose the live instance so other code can push likes, comments, deletes and new uploads into
 * the list, and stored uploads from UploadContestPrefrence are re-queued after each successful
 * load while the contest has not ended.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.EntryContestAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.AnalyticsDB;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.UploadContestPrefrence;
import com.torritra.helper.Utility;
import com.torritra.interfaces.FeedInterfaceToUpdatePostingDataFromAdatperToFragment;
import com.torritra.interfaces.FeedPostDataUpdateInterface;
import com.torritra.interfaces.UploadMediaMessage;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.ContestInfo;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

/**
 * One instance serves all three callback roles: feedDataUpdate edits entries already in the list,
 * uploadMediaData adds a placeholder for a post being sent, and updateOrNewObject scrolls to the
 * top and resets the empty state after a post is created.
 */
public class ContestFeedPostActivity extends AppCompatActivity implements FeedPostDataUpdateInterface, UploadMediaMessage, FeedInterfaceToUpdatePostingDataFromAdatperToFragment {

    /**
     * Static handles to the running instance, assigned in onCreate and set back to null in
     * onDestroy. Callers must check them for null, because they are null before the first onCreate
     * and after the screen is destroyed.
     */
    public static FeedInterfaceToUpdatePostingDataFromAdatperToFragment feedInterfaceToUpdatePostingDataFromAdatperToFragment;
    public static FeedPostDataUpdateInterface feedPostDataUpdateInterface;
    public static UploadMediaMessage uploadMediaMessage;

    private Activity activity;
    private Context context;
    private GeneralHelper generalHelper;

    private Toolbar toolbar;
    private TextView toolbar_title, toolbar_sub_title;

    private AllApiCalls allApiCalls;

    private EntryContestAdapter entryContestAdapter;
    private LinearLayoutManager linearLayoutManager;

    private KonfettiView konfettiView;

    private Typeface typefaceRegular;
    /**
     * Filled from the launch extras, then overwritten by the time checks. status is sent with
     * every request and passed to the adapter when it is built, so it also decides whether the
     * participate bar may show.
     */
    private String title = "", sub_title = "", contestId = "", status = "";

    /**
     * Defaults that are kept when contest info leaves these fields out; both are forwarded
     * unchanged to CreateEntryContestPostActivity.
     */
    private String attachmentType = "";
    private String videoDuration = "15";

    //get from API
    private boolean hideRespondButton = false, canMakeMultipleEntries = false;
    /**
     * Character limits for a new entry. Each response sets them, and they fall back to "0" when
     * the API sends null or an empty string.
     */
    private String maxChar = "";
    private String minChar = "";
    /**
     * Overwritten only when the API sends a non-null value, so an absent field keeps the previous
     * value (0 at start). isAttendeeCanComment is read when the adapter is built, so a later
     * change reaches only a new adapter.
     */
    private int isAttachmentMandatory = 0, isAttendeeCanComment = 0;

    //pagination
    private int totalItemCount;
    /**
     * pagenumber is the next page to request. onSuccess advances it after a page that is not the
     * last. totalPages is the page count from the latest response, and a value of -1 is never
     * treated as the last page.
     */
    private int pagenumber = 0, totalPages = 0;
    /**
     * Blocks the scroll listener from starting a second request while one is pending. Scrolling
     * and refresh set it; every response, failure or offline attempt clears it.
     */
    private boolean loading = false;
    private boolean last_page = false;
    /**
     * With a threshold of 1, the next page loads once the last item is visible. For example, with
     * 10 items the load starts when index 9 is on screen, because 10 <= 9 + 1.
     */
    private int visibleThreshold = 1;

    private ImageView imgEmpty;
    private LinearLayout lin_no_search_result_found;
    /**
     * The one list the adapter is built on. Page 0 clears it, and later pages and callbacks change
     * it in place before notifying the adapter.
     */
    private List<Feed> feedList = new ArrayList<>();

    private SwipeRefreshLayout swipeToRefresh;
    private RecyclerView recycleContestFeed;
    private LinearLayout linParticipate;
    private ProgressBar progressBar;

    /**
     * Time values kept as strings as they arrive from extras or the API, and parsed to long only
     * when a helper check runs; an empty string means not known.
     */
    private String endMilli = "", startMilli = "";
    private Animation slideUpAnimation, slideDownAnimation;
    /**
     * "YES" from the launch extras forces the winner effect on the first page that has entries. It
     * is set to "NO" after one use so later reloads do not repeat it.
     */
    private String showWinnerAnimation = "";

    private UploadContestPrefrence uploadContestPrefrence;
    /**
     * Stored uploads for this event and contest. They are read in onCreate and on every refresh,
     * and replayed by uploadFailedPostings.
     */
    private List<UploadContestPrefrence.Post> failedPostList = new ArrayList<>();
    /**
     * -1 means no document. Otherwise it holds the integer parsed from the contest's custom web
     * link field and is passed to ContestDocumentActivity.
     */
    private int typeOfDoc = -1;
    private String documentationFile = "";
    /**
     * Menu items stay null until onPrepareOptionsMenu first runs, which is why the response
     * handler checks docitem before using it.
     */
    private MenuItem docitem;
    private boolean isDocAvailable = false;
    private MenuItem filteritem;
    /**
     * Becomes true once a notification-forced winner effect has run; from then on the automatic,
     * once-per-contest path is disabled for this screen.
     */
    private boolean cameFromNotification = false;

    /**
     * Sort key for the request: "" sends no sort, "1" comes from the Recent box and "2" from the
     * Most Liked box in the sort sheet.
     */
    private String sortby = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_feed);

        // activity is used where a screen is needed (API calls, the adapter, finding the content
        // view); context is the application context, used for resources, preferences and building
        // intents.
        activity = ContestFeedPostActivity.this;
        context = getApplicationContext();
        generalHelper = new GeneralHelper(context);

        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        // Publishes this instance through the static handles; onDestroy clears them again.
        feedPostDataUpdateInterface = this;
        feedInterfaceToUpdatePostingDataFromAdatperToFragment = this;
        uploadMediaMessage = this;

        // Lets the layout draw under the status bar. From Lollipop on, the translucent status flag
        // is cleared so the bar can be painted in the stored event colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window w = getWindow();
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                w.setStatusBarColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        // Two sets of extra names are read, and a later key overrides an earlier one: "id"
        // overrides "contestId", "contest_name" overrides "title", and "end_milli" overrides
        // "endMilli". For example, extras holding both contestId=A and id=B leave contestId as B.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.get("title") != null) {
                title = extras.getString("title", "");
            }
            if (extras.get("sub_title") != null) {
                sub_title = extras.getString("sub_title", "");
            }
            if (extras.get("contestId") != null) {
                contestId = extras.getString("contestId", "");
            }
            if (extras.get("status") != null) {
                status = extras.getString("status", "");
            }
            // A blank "endMilli" extra is ignored, so endMilli stays empty and no end-time check
            // runs for it.
            if (extras.get("endMilli") != null && !extras.get("endMilli").equals("")) {
                endMilli = extras.getString("endMilli", "");
            }
            if (extras.get("id") != null) {
                contestId = extras.getString("id", "");
            }
            if (extras.get("contest_name") != null) {
                title = extras.getString("contest_name", "");
            }
            // When isContestUpcoming returns true for the start value, the phase becomes UPCOMING
            // and the subtitle shows the start date formatted in the stored timezone.
            if (extras.get("start_milli") != null && !extras.get("start_milli").equals("")) {
                startMilli = extras.getString("start_milli", "0");
                if (generalHelper.isContestUpcoming(Long.parseLong(startMilli))) {
                    status = "UPCOMING";
                    sub_title = "Starts at " + generalHelper.getDateFormatFromMillisForContestEnded(startMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                }
            }

            // The end-time checks run after the start check, so whichever test returns true last
            // wins: ENDED over ONGOING over UPCOMING. ONGOING also needs a non-empty startMilli,
            // so without a start_milli extra this block can set ENDED but never ONGOING.
            if (extras.get("end_milli") != null && !extras.get("end_milli").equals("")) {
                endMilli = extras.getString("end_milli", "");
                if (!startMilli.isEmpty()
                        && !endMilli.isEmpty()
                        && generalHelper.isContestOnGoing(Long.parseLong(startMilli), Long.parseLong(endMilli))) {
                    status = "ONGOING";
                    // For an ongoing contest the subtitle becomes the time left until the trimmed
                    // end value, as worked out by the helper.
                    sub_title = generalHelper.getTimeLeftForContest(Long.valueOf(endMilli.trim()), true);
                }
                if (!endMilli.isEmpty()
                        && generalHelper.isContestEnded(Long.parseLong(endMilli))) {
                    status = "ENDED";
                    sub_title = "Ended on " + generalHelper.getDateFormatFromMillisForContestEnded(endMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                }
            }
            if (extras.get("show_winner_animation") != null) {
                showWinnerAnimation = extras.getString("show_winner_animation", "");
            }
        }

        // Must run after the extras are read, because it writes title and sub_title into the
        // toolbar and reads endMilli. It must also run before the listeners below, because it
        // looks up the views they attach to.
        initialization();

        // Checks for more pages only when the scroll state changes, not on each pixel scrolled.
        // The request goes out only if the last page has not been reached and no load is pending.
        recycleContestFeed.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 20 items and the last visible index at 19, 20 <= 19 + 1 holds, so
                // page pagenumber is requested.
                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!last_page) {
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        loading = true;
                        if (entryContestAdapter != null) {
                            // The footer is added only once, however often the threshold is hit;
                            // every response path removes it again.
                            if (!entryContestAdapter.isLoadingAdded) {
                                entryContestAdapter.addLoadingFooter();
                            }
                        }
                        // Asks for pagenumber, which the previous successful response has already
                        // advanced, using the current sort key.
                        apiForContestList(pagenumber, sortby);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        linParticipate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the entry rules from the latest contest info, or the field defaults if
                // no response has arrived yet, so the create screen can enforce length, attachment
                // and video limits.
                Intent intent = new Intent(context, CreateEntryContestPostActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("maxChar", maxChar);
                intent.putExtra("minChar", minChar);
                intent.putExtra("isAttachmentMandatory", isAttachmentMandatory);
                intent.putExtra("isAttendeeCanComment", isAttendeeCanComment);
                intent.putExtra("attachmentType", attachmentType);
                intent.putExtra("endMilli", endMilli);
                intent.putExtra("contestId", contestId);
                intent.putExtra("videoDuration", videoDuration);
                startActivity(intent);
            }
        });

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts paging from page 0 and drops the adapter, so the next successful load
                // builds a new one over the cleared feedList. loading stays true so scrolling
                // cannot start a second request meanwhile.
                boolean isNodeUploading = false;

                //if any stored upload of this contest is still posting, skip the refresh
                failedPostList = uploadContestPrefrence.getMediaUploadPreference(generalHelper.loadPreferences(Utility.EVENT_ID), contestId);
                if (failedPostList != null && failedPostList.size() > 0) {
                    for (int j = 0; j < failedPostList.size(); j++) {
                        if (failedPostList.get(j).getStatus().equalsIgnoreCase("Posting")) {
                            isNodeUploading = true;
                            break;
                        }
                    }
                }
                // When skipped, only the swipe spinner is stopped and no request is sent.
                if (isNodeUploading) {
                    swipeToRefresh.setRefreshing(false);
                } else {
                    pagenumber = 0;
                    totalPages = 0;
                    loading = true;
                    last_page = false;
                    allApiCalls.cancelMainResponseCall();
                    entryContestAdapter = null;
                    // The toast is anchored to the first child of the activity's content view.
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));
                    apiForContestList(pagenumber, sortby);
                }
            }
        });

        // Created before the first load because onSuccess schedules uploadFailedPostings, which
        // uses both this store and failedPostList. The refresh listener above reads it only when a
        // refresh is triggered later.
        uploadContestPrefrence = new UploadContestPrefrence(context);
        failedPostList = uploadContestPrefrence.getMediaUploadPreference(generalHelper.loadPreferences(Utility.EVENT_ID), contestId);
        loading = true;
        apiForContestList(pagenumber, sortby);
    }

    /**
     * Binds the views and themes them with the stored event colour. It also attaches the layout
     * manager that both the scroll listener and the adapter depend on.
     */
    private void initialization() {
        allApiCalls = new AllApiCalls(context);

        lin_no_search_result_found = findViewById(R.id.lin_no_search_result_found);
        imgEmpty = findViewById(R.id.imgEmpty);

        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_sub_title = toolbar.findViewById(R.id.toolbar_sub_title);

        swipeToRefresh = findViewById(R.id.swipeToRefresh);
        recycleContestFeed = findViewById(R.id.recycleContestFeed);
        linParticipate = findViewById(R.id.linParticipate);
        progressBar = findViewById(R.id.progressBar);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        setSupportActionBar(toolbar);

        linearLayoutManager = new LinearLayoutManager(context);
        recycleContestFeed.setLayoutManager(linearLayoutManager);
        recycleContestFeed.setBackgroundColor(context.getResources().getColor(R.color.event_feed_color));

        // Tints the indeterminate spinner with the event colour using SRC_IN, so only the
        // spinner's own pixels take the colour.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);

        toolbar_title.setTypeface(generalHelper.fontTypeFace(Utility.REGULAR_FONT));
        toolbar_sub_title.setTypeface(generalHelper.fontTypeFace(Utility.REGULAR_FONT));

        toolbar_title.setText(title);
        toolbar_sub_title.setText(sub_title);

        int borderColor = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        swipeToRefresh.setColorSchemeColors(borderColor);
        slideUpAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_up_fast);
        slideDownAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down_fast);

        konfettiView = findViewById(R.id.viewKonfetti);

        if (endMilli != null && !endMilli.equalsIgnoreCase("")) {
            generalHelper.isContestEnded(Long.valueOf(endMilli));
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_contest, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs again after every invalidateOptionsMenu call, and keeps references to the items so
        // response handling can toggle them directly.
        MenuItem leaderboard = menu.findItem(R.id.leaderboard);
        docitem = menu.findItem(R.id.document);
        filteritem = menu.findItem(R.id.filter);
        // Sorting is offered only when the adapter has at least one item and the contest has not
        // ended.
        if (entryContestAdapter != null && entryContestAdapter.getItemCount() > 0 && !status.equalsIgnoreCase("ENDED")) {
            filteritem.setVisible(true);
        } else {
            filteritem.setVisible(false);
        }
        if (leaderboard != null) {
            leaderboard.setVisible(false);
        }
        // isDocAvailable is set by the response handler, which then calls invalidateOptionsMenu so
        // this branch runs again.
        if (isDocAvailable) {
            docitem.setVisible(true);
        } else {
            docitem.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Opens the entry document, passing the URL and typeOfDoc taken from the latest contest
        // info.
        if (item.getItemId() == R.id.document) {
            Intent intent = new Intent(context, ContestDocumentActivity.class);
            intent.putExtra("title", "Entry Document");
            intent.putExtra("camefrom", "quiz");
            intent.putExtra("contestId", contestId);
            intent.putExtra("typeOfDoc", typeOfDoc);
            intent.putExtra("url", documentationFile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (item.getItemId() == R.id.filter) {
            showBottomSheetDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches one page of entries and contest info. Page 0 replaces the list and later pages
     * append to it. With no connection it only tidies the loading UI and shows the no-internet
     * image. Every path stops the spinners and removes the loading footer, so a failed load never
     * leaves them showing.
     */
    public void apiForContestList(int page, String sort) {
        if (InternetReachability.hasConnection(context)) {

            // Resets the empty-state image to the contest icon, because an earlier offline attempt
            // may have set it to the no-internet icon.
            imgEmpty.setImageDrawable(context.getResources().getDrawable(R.drawable.empty_contest_icon));

            // The centre spinner is shown only for a first-page load started without
            // pull-to-refresh, so two spinners never show at once.
            if (page == 0) {
                if (!swipeToRefresh.isRefreshing()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            // The request carries the current phase, contest id and page as a string. The sort
            // field is set only for a non-empty key, so "" asks for the server's default order.
            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            bpc.status = status;
            bpc.contestId = contestId;
            bpc.current_page = "" + page;
            if (!sort.isEmpty()) {
                bpc.sort = sort;
            }

            allApiCalls.mainResonseApiCall(activity, "contest_by_id", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    progressBar.setVisibility(View.GONE);
                    recycleContestFeed.setVisibility(View.VISIBLE);

                    // Clearing on page 0 is how refresh and re-sorting replace the list instead of
                    // adding to it.
                    if (page == 0) {
                        if (feedList != null) {
                            feedList.clear();
                        }
                    }

                    if (entryContestAdapter != null) {
                        if (entryContestAdapter.isLoadingAdded) {
                            entryContestAdapter.removeLoadingFooter();
                        }
                    }
                    swipeToRefresh.setRefreshing(false);
                    loading = false;

                    if (response != null) {
                        if (response.getStatus() == 200) {
                            if (response.getData() != null) {
                                System.out.println("Something with forgot pwd response - " + response.getStatus());
                                Data data = response.getData();
                                if (data != null) {
                                    if (data.getContestInfo() != null) {
                                        ContestInfo contestInfo = data.getContestInfo();

                                        // Works out the phase again from the server's times, in
                                        // the same order as onCreate, and updates the toolbar at
                                        // once. The result is used by the participate rules below
                                        // and by the adapter if one is built in this response.
                                        if (contestInfo.getStartMili() != null && !contestInfo.getStartMili().isEmpty()) {
                                            startMilli = contestInfo.getStartMili();
                                            if (generalHelper.isContestUpcoming(Long.parseLong(startMilli))) {
                                                status = "UPCOMING";
                                                sub_title = "Starts at " + generalHelper.getDateFormatFromMillisForContestEnded(startMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                                                toolbar_sub_title.setText(sub_title);
                                            }
                                        }

                                        if (contestInfo.getEndMili() != null && !contestInfo.getEndMili().isEmpty()) {
                                            endMilli = contestInfo.getEndMili();
                                            if (!startMilli.isEmpty()
                                                    && !endMilli.isEmpty()
                                                    && generalHelper.isContestOnGoing(Long.parseLong(startMilli), Long.parseLong(endMilli))) {
                                                status = "ONGOING";
                                                sub_title = generalHelper.getTimeLeftForContest(Long.valueOf(endMilli.trim()), true);
                                                toolbar_sub_title.setText(sub_title);

                                            }
                                            if (!endMilli.isEmpty()
                                                    && generalHelper.isContestEnded(Long.parseLong(endMilli))) {
                                                status = "ENDED";
                                                sub_title = "Ended on " + generalHelper.getDateFormatFromMillisForContestEnded(endMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                                                toolbar_sub_title.setText(sub_title);
                                            }
                                        }

                                        // A non-empty document file turns the document item on.
                                        // Otherwise typeOfDoc and documentationFile are reset so a
                                        // stale document cannot be opened.
                                        if (contestInfo.getDocumentationFile() != null && !contestInfo.getDocumentationFile().isEmpty()) {
                                            documentationFile = data.getContestInfo().getDocumentationFile();
                                            if (docitem != null) {
                                                docitem.setVisible(true);
                                            }
                                            isDocAvailable = true;
                                            invalidateOptionsMenu();

                                            // typeOfDoc changes only when the custom web link
                                            // field is non-empty; otherwise it keeps its previous
                                            // value (-1 at start).
                                            if (contestInfo.getCustom_web_link() != null && !contestInfo.getCustom_web_link().isEmpty()) {
                                                typeOfDoc = Integer.parseInt(contestInfo.getCustom_web_link());
                                            }
                                        } else {
                                            typeOfDoc = -1;
                                            documentationFile = "";
                                            if (docitem != null) {
                                                docitem.setVisible(false);
                                            }
                                            isDocAvailable = false;
                                            invalidateOptionsMenu();
                                        }

                                        // Participate rules: single-entry contests already posted
                                        // to hide the bar; single-entry contests not yet posted
                                        // to, and every other case, show it only while ONGOING. A
                                        // null multiple-entries flag hides it. For example,
                                        // isMultipleEntries=0 and isPosted="NO" during an ONGOING
                                        // contest shows the bar, with canMakeMultipleEntries
                                        // false.
                                        if (contestInfo.getIsMultipleEntries() != null) {
                                            if (contestInfo.getIsMultipleEntries() == 0
                                                    && contestInfo.getIsPosted() != null
                                                    && contestInfo.getIsPosted().equalsIgnoreCase("YES")) {
                                                hideRespondButton = true;
                                                canMakeMultipleEntries = false;
                                                linParticipate.setVisibility(View.GONE);
                                            } else if (contestInfo.getIsMultipleEntries() == 0
                                                    && contestInfo.getIsPosted() != null
                                                    && contestInfo.getIsPosted().equalsIgnoreCase("NO")) {
                                                canMakeMultipleEntries = false;
                                                if (status.equalsIgnoreCase("ONGOING")) {
                                                    hideRespondButton = false;
                                                    linParticipate.setVisibility(View.VISIBLE);
                                                } else {
                                                    hideRespondButton = true;
                                                    linParticipate.setVisibility(View.GONE);
                                                }
                                            } else {
                                                canMakeMultipleEntries = true;
                                                if (status.equalsIgnoreCase("ONGOING")) {
                                                    hideRespondButton = false;
                                                    linParticipate.setVisibility(View.VISIBLE);
                                                } else {
                                                    hideRespondButton = true;
                                                    linParticipate.setVisibility(View.GONE);
                                                }
                                            }
                                        } else {
                                            hideRespondButton = true;
                                            linParticipate.setVisibility(View.GONE);
                                        }

                                        if (contestInfo.getMaxChar() != null && !contestInfo.getMaxChar().isEmpty()) {
                                            maxChar = contestInfo.getMaxChar();
                                        } else {
                                            maxChar = "0";
                                        }

                                        if (contestInfo.getMinChar() != null && !contestInfo.getMinChar().isEmpty()) {
                                            minChar = contestInfo.getMinChar();
                                        } else {
                                            minChar = "0";
                                        }

                                        if (contestInfo.getIsAttachmentMandatory() != null) {
                                            isAttachmentMandatory = contestInfo.getIsAttachmentMandatory();
                                        }

                                        if (contestInfo.getIsAttendeeCanComment() != null) {
                                            isAttendeeCanComment = contestInfo.getIsAttendeeCanComment();
                                        }

                                        if (contestInfo.getAttachmentType() != null && !contestInfo.getAttachmentType().isEmpty()) {
                                            attachmentType = contestInfo.getAttachmentType();
                                        }

                                        if (contestInfo.getVideoDuration() != null && !contestInfo.getVideoDuration().isEmpty()) {
                                            videoDuration = contestInfo.getVideoDuration();
                                        }
                                    }
                                    // Feeds are appended only when the response has some. The
                                    // first such page builds the adapter with the current phase,
                                    // end time and comment setting; later pages notify the
                                    // existing adapter.
                                    if (data.getFeeds() != null && data.getFeeds().size() > 0) {
                                        feedList.addAll(data.getFeeds());

                                        if (entryContestAdapter == null) {
                                            entryContestAdapter = new EntryContestAdapter(feedList, activity, context, isAttendeeCanComment, recycleContestFeed, linearLayoutManager, "EntryContest", status, endMilli, contestId);
                                            recycleContestFeed.setAdapter(entryContestAdapter);
                                            loading = false;
                                        } else {
                                            entryContestAdapter.notifyItemRangeInserted(feedList.size() - data.getFeeds().size(), data.getFeeds().size());
                                            loading = false;
                                        }
                                    }

                                    // retry failed postings unless the contest is known to be over
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Runs 500 ms after the response is handled, on the
                                            // looper of the thread that ran onSuccess. This
                                            // happens after every successful response, including
                                            // later pages and pages without entries. Stored
                                            // uploads are replayed unless endMilli is known and
                                            // isContestEnded returns true.
                                            boolean isContestEnded = false;
                                            if (endMilli != null && !endMilli.equalsIgnoreCase("")) {
                                                isContestEnded = generalHelper.isContestEnded(Long.valueOf(endMilli));
                                            }
                                            if (!isContestEnded) {
                                                uploadFailedPostings();
                                            }
                                        }
                                    }, 500);

                                    if (page == 0) {
                                        // A first page starts the count again from 0, so a
                                        // response without a page count ends paging right away.
                                        totalPages = 0;
                                    }

                                    invalidateOptionsMenu();

                                    //get the total pages
                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }

                                    // Runs after totalPages is updated. A hidden participate bar
                                    // always passes (1, 0); otherwise the current page and page
                                    // count are passed.
                                    if (entryContestAdapter != null) {
                                        if (linParticipate.getVisibility() == View.GONE) {
                                            entryContestAdapter.showSpaceInBottom(1, 0);
                                        } else {
                                            entryContestAdapter.showSpaceInBottom(page, totalPages);
                                        }
                                    }
                                    //for pagination
                                    if (totalPages == 0) {
                                        // A page count of 0 (no value or an empty result on page
                                        // 0) stops further scroll loads.
                                        last_page = true;
                                    } else {
                                        // Example with totalPages = 3: page 0 moves pagenumber to
                                        // 1, page 1 moves it to 2, and on page 2 the test 3 - 1 ==
                                        // 2 holds, so last_page is set and scrolling stops
                                        // requesting.
                                        if (totalPages != -1 && (totalPages - 1) == pagenumber) {
                                            last_page = true;
                                        } else {
                                            pagenumber += 1;
                                            last_page = false;
                                        }
                                    }
                                }
                            }
                        } else {
                            // Any status other than 200 is passed to the helper with its message;
                            // the list is left as it was, apart from the page-0 clear above.
                            generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                        }

                        // The empty view depends only on whether feedList has entries, so it also
                        // applies after a non-200 response.
                        if (feedList == null || feedList.size() == 0) {
                            recycleContestFeed.setVisibility(View.GONE);
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                        } else {
                            recycleContestFeed.setVisibility(View.VISIBLE);
                            lin_no_search_result_found.setVisibility(View.GONE);

                            AnalyticsDB analyticsDB = AnalyticsDB.newInstance(context);
                            // AnalyticsDB records whether the automatic winner effect has already
                            // played for this contest, so it plays once across visits.
                            boolean isAlreadyAnimated = analyticsDB.isAlreadyAnimated("WINNER_ANIMATION", contestId, "CONTEST_ENTRY");

                            boolean isWinnerDeclared = false;
                            if (response.getData() != null
                                    && response.getData().getContestInfo() != null
                                    && response.getData().getContestInfo().getIsWinnerDeclared() != null
                                    && response.getData().getContestInfo().getIsWinnerDeclared().equalsIgnoreCase("1")) {
                                isWinnerDeclared = true;
                            }
                            // Only the first page can start the effect. It plays when forced by
                            // the launch extra, or when all of these hold: not already forced on
                            // this screen, never recorded as played, the phase is ENDED and the
                            // winner flag equals "1".
                            if (page == 0) {
                                if (showWinnerAnimation.equalsIgnoreCase("YES")
                                        || (!cameFromNotification
                                        && !isAlreadyAnimated
                                        && status.equalsIgnoreCase("ENDED")
                                        && isWinnerDeclared)) {

                                    // A forced play marks the screen as opened from a
                                    // notification. Because of this the record below is skipped,
                                    // and the automatic path stays disabled until the screen is
                                    // recreated.
                                    if (showWinnerAnimation.equalsIgnoreCase("YES")) {
                                        cameFromNotification = true;
                                        showWinnerAnimation = "NO";
                                    }
                                    if (!cameFromNotification) {
                                        analyticsDB.saveAnimationDone("WINNER_ANIMATION", contestId, "CONTEST_ENTRY");
                                    }
                                    showWinnerAnimation = "NO";

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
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

                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The burst position adds the view's own x and y
                                                    // offsets to half its size, so it is the view's
                                                    // centre in its parent's coordinates.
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
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    // On failure, only the spinners, the footer, the loading flag and the empty
                    // state are reset; the page number and existing entries are kept.
                    progressBar.setVisibility(View.GONE);
                    swipeToRefresh.setRefreshing(false);
                    loading = false;
                    if (entryContestAdapter != null) {
                        if (entryContestAdapter.isLoadingAdded) {
                            entryContestAdapter.removeLoadingFooter();
                        }
                    }

                    if (feedList == null || feedList.size() == 0) {
                        recycleContestFeed.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    } else {
                        recycleContestFeed.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                    }
                }
            });

        } else {
            // Offline: shows the no-internet image in the empty view and sends no request. Entries
            // already loaded stay visible.
            imgEmpty.setImageDrawable(context.getResources().getDrawable(R.drawable.internet));

            progressBar.setVisibility(View.GONE);
            swipeToRefresh.setRefreshing(false);
            loading = false;
            if (entryContestAdapter != null) {
                if (entryContestAdapter.isLoadingAdded) {
                    entryContestAdapter.removeLoadingFooter();
                }
            }

            if (feedList == null || feedList.size() == 0) {
                recycleContestFeed.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            } else {
                recycleContestFeed.setVisibility(View.VISIBLE);
                lin_no_search_result_found.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void feedDataUpdate(int position, String flag, String action, Feed feed) {
        if (action.equalsIgnoreCase("delete")) {
            if (entryContestAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i) != null) {
                        if (feedList.get(i).getId() != null) {
                            if (feedList.get(i).getId().equalsIgnoreCase(feed.getId())) {
                                // The row is removed from the shared list first and then the
                                // adapter is told its position. Deleting an entry also shows the
                                // participate bar again if it was hidden.
                                feedList.remove(i);
                                if (entryContestAdapter != null) {
                                    entryContestAdapter.notifyItemRemoved(i);
                                }
                                showParticipateButton();
                                break;
                            }
                        }
                    }
                }
            }
            // This check runs even without an adapter.
            if (feedList == null || feedList.size() == 0) {
                recycleContestFeed.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            } else {
                recycleContestFeed.setVisibility(View.VISIBLE);
                lin_no_search_result_found.setVisibility(View.GONE);
            }
        }
        if (action.equalsIgnoreCase("comment_add")) {
            if (entryContestAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i) != null) {
                        if (feedList.get(i).getId() != null) {
                            if (feedList.get(i).getId().equalsIgnoreCase(feed.getId())) {
                                // Comment counts are stored as strings, so the value is parsed,
                                // changed by one and written back; for example "4" becomes "5"
                                // here and "3" after one delete below.
                                feedList.get(i).setCommentCount(String.valueOf(Integer.parseInt(feedList.get(i).getCommentCount()) + 1));
                                if (entryContestAdapter != null) {
                                    entryContestAdapter.notifyItemChanged(i);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (action.equalsIgnoreCase("comment_delete")) {
            if (entryContestAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i) != null) {
                        if (feedList.get(i).getId() != null) {
                            if (feedList.get(i).getId().equalsIgnoreCase(feed.getId())) {
                                feedList.get(i).setCommentCount(String.valueOf(Integer.parseInt(feedList.get(i).getCommentCount()) - 1));
                                if (entryContestAdapter != null) {
                                    entryContestAdapter.notifyItemChanged(i);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }

        if (action.equals("like_add")) {
            if (entryContestAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i) != null) {
                        if (feedList.get(i).getId() != null) {
                            if (feedList.get(i).getId().equalsIgnoreCase(feed.getId())) {
                                System.out.println("previous likes " + String.valueOf(Integer.parseInt(feedList.get(i).getLikes())));
                                // The new like count is taken from the incoming feed and not
                                // worked out locally; a null count becomes "0".
                                if (feed.getLikes() != null) {
                                    feedList.get(i).setLikes(String.valueOf(feed.getLikes()));
                                } else {
                                    feedList.get(i).setLikes("0");
                                }
                                feedList.get(i).setIsLiked("YES");
                                if (entryContestAdapter != null) {
                                    entryContestAdapter.notifyItemChanged(i);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (action.equals("like_remove")) {
            if (entryContestAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i) != null) {
                        if (feedList.get(i).getId() != null) {
                            if (feedList.get(i).getId().equalsIgnoreCase(feed.getId())) {
                                if (feed.getLikes() != null) {
                                    feedList.get(i).setLikes(String.valueOf(feed.getLikes()));
                                } else {
                                    feedList.get(i).setLikes("0");
                                }
                                feedList.get(i).setIsLiked("NO");
                                if (entryContestAdapter != null) {
                                    entryContestAdapter.notifyItemChanged(i);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }

        if (action.equalsIgnoreCase("updatePosition")) {
            if (entryContestAdapter != null) {
                // A flag of "YES" or "1" lets the adapter move the pinned item. Any other flag
                // unpins the entry at that position and redraws the whole list, so position must
                // be a valid index into feedList.
                if (flag.equalsIgnoreCase("YES") || flag.equalsIgnoreCase("1")) {
                    entryContestAdapter.updateFeedPositionWhenPin(position);
                } else {
                    feedList.get(position).setIsPinned("0");
                    entryContestAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handles so callbacks arriving after destruction find null instead of
        // this instance.
        feedPostDataUpdateInterface = null;
        feedInterfaceToUpdatePostingDataFromAdatperToFragment = null;
        uploadMediaMessage = null;
    }

    //implement methods
    @Override
    public void uploadMediaData(String uploadId, String info, String mediaPath, String url, String title, String desc, String videoId, String videoSubType, String feedType, String status, String pollQuestion, String pollStartMilli
            , String pollEndMilli, String pollOptions, String pollIsOther, String pollType, ArrayList<String> listOfImages) {
        // Builds a placeholder entry for a post that is still uploading and inserts it through the
        // adapter. Media fields are placed by type: PHOTO and SELFIE keep a local media path,
        // YouTube videos keep an image URL plus video id, native videos keep a media path, POLLS
        // keep their poll fields, and INTRO reuses videoSubType as its intro type.
        Feed feed = new Feed();
        feed.setUploadId(uploadId);
        feed.setContestId(contestId);
        if (feedType.equals("PHOTO")
                || feedType.equals("SELFIE")) {
            feed.setMediaPath(mediaPath);
        } else if (feedType.equals("VIDEO")) {
            feed.setVideoSubType(videoSubType);
            if (videoSubType.equalsIgnoreCase("YOUTUBE")) {
                feed.setImageUrl(mediaPath);
                feed.setVideo(videoId);
            } else if (videoSubType.equalsIgnoreCase("NATIVE")) {
                feed.setMediaPath(mediaPath);
            }
        } else if (feedType.equalsIgnoreCase("POLLS")) {
            feed.setPollQuestion(pollQuestion);
            feed.setPollStartMilli(pollStartMilli);
            feed.setPollEndMilli(pollEndMilli);
            feed.setPollCommaSperatedOption(pollOptions);
            feed.setPollIsOther(pollIsOther);
            feed.setPollType(pollType);
        } else if (feedType.equalsIgnoreCase("INTRO")) {
            feed.setIntroType(videoSubType);
        } else {
            // Any other type keeps mediaPath as an image URL.
            feed.setImageUrl(mediaPath);
        }
        feed.setFeedType(feedType);
        feed.setInfo(info);
        feed.setUrl(url);
        feed.setTitle(title);
        feed.setDescription(desc);
        feed.setUploading(true);
        feed.setUploadStatus(status);

        // With no adapter yet (no entries loaded, or one just dropped by refresh or sort), the
        // list is cleared and a new adapter is built first so the placeholder has somewhere to go.
        if (entryContestAdapter != null) {
            entryContestAdapter.addUploadingView(feed);
        } else {
            feedList.clear();
            // this.status is needed because the method's status parameter, the upload status,
            // hides the field holding the contest phase.
            entryContestAdapter = new EntryContestAdapter(feedList, activity, context, isAttendeeCanComment, recycleContestFeed, linearLayoutManager, "EntryContest", this.status, endMilli, contestId);
            recycleContestFeed.setAdapter(entryContestAdapter);

            if (entryContestAdapter != null) {
                entryContestAdapter.addUploadingView(feed);
            }

            // The empty state follows the adapter's item count, so a visible placeholder keeps the
            // list shown even while feedList may still be empty.
            if (feedList == null || entryContestAdapter.getItemCount() == 0) {
                imgEmpty.setImageDrawable(context.getResources().getDrawable(R.drawable.empty_contest_icon));
                recycleContestFeed.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            } else {
                recycleContestFeed.setVisibility(View.VISIBLE);
                lin_no_search_result_found.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateOrNewObject(int position, String flag, List<Feed> meraList) {
        // Jumps to the top, where a new post appears, but only once an adapter exists. A "YES"
        // flag then resets the empty state from feedList; the other arguments are not used.
        if (entryContestAdapter != null) {
            if (recycleContestFeed != null) {
                recycleContestFeed.scrollToPosition(0);
            }
        }
        if (flag.equalsIgnoreCase("YES")) {
            if (feedList != null && feedList.size() > 0) {
                recycleContestFeed.setVisibility(View.VISIBLE);
                lin_no_search_result_found.setVisibility(View.GONE);
            } else {
                recycleContestFeed.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replays every stored upload as a placeholder. Each record is rebuilt into a Feed with its
     * type-specific fields, marked "Posting" in UploadContestPrefrence and added through the
     * adapter. When no adapter exists, the records are still marked but nothing is shown.
     */
    public void uploadFailedPostings() {
        if (failedPostList != null && failedPostList.size() > 0) {
            for (int j = 0; j < failedPostList.size(); j++) {
                if (failedPostList.get(j) != null) {
                    Feed feed = new Feed();
                    feed.setUploadId(failedPostList.get(j).getUploadId());
                    feed.setFeedType(failedPostList.get(j).getFeedType());
                    feed.setContestId(contestId);
                    feed.setInfo(failedPostList.get(j).getInfo());
                    if (failedPostList.get(j).getFeedType() != null) {
                        if ((failedPostList.get(j).getFeedType().equals("VIDEO"))) {
                            feed.setVideoSubType(failedPostList.get(j).getVideoSubType());
                            if (failedPostList.get(j).getVideoSubType().equals("YOUTUBE")) {
                                feed.setVideo(failedPostList.get(j).getVideoId());
                                feed.setImageUrl(failedPostList.get(j).getMediaPath());
                            } else if (failedPostList.get(j).getVideoSubType().equalsIgnoreCase("NATIVE")) {
                                feed.setMediaPath(failedPostList.get(j).getMediaPath());
                            }
                        }

                        if (failedPostList.get(j).getFeedType().equals("LINKS")) {
                            feed.setImageUrl(failedPostList.get(j).getMediaPath());
                        }
                        if (failedPostList.get(j).getFeedType().equals("PHOTO")) {
                            feed.setMediaPath(failedPostList.get(j).getMediaPath());
                        }
                        if (failedPostList.get(j).getFeedType().equals("INTRO")) {
                            feed.setIntroType(failedPostList.get(j).getVideoSubType());
                        }
                        if (failedPostList.get(j).getFeedType().equalsIgnoreCase("POLLS")) {
                            feed.setPollQuestion(failedPostList.get(j).getPollQuestion());
                            feed.setPollStartMilli(failedPostList.get(j).getPollStartMilli());
                            feed.setPollEndMilli(failedPostList.get(j).getPollEndMilli());
                            feed.setPollCommaSperatedOption(failedPostList.get(j).getOptions());
                            feed.setPollIsOther(failedPostList.get(j).getIsOther());
                            feed.setPollType(failedPostList.get(j).getPollType());
                        }
                    }
                    feed.setUrl(failedPostList.get(j).getUrl());
                    feed.setTitle(failedPostList.get(j).getTitle());
                    feed.setDescription(failedPostList.get(j).getDesc());

                    // Native videos are always marked "Posting", but the placeholder is added only
                    // while Utility.isVideoUploading is false. Every other type is added
                    // regardless.
                    if (failedPostList.get(j).getFeedType().equals("VIDEO")) {
                        if (failedPostList.get(j).getVideoSubType().equalsIgnoreCase("NATIVE")) {
                            feed.setUploading(true);
                            feed.setUploadStatus("Posting");
                            uploadContestPrefrence.changeMediaUploadPrefrence(failedPostList.get(j).getUploadId(), contestId, failedPostList.get(j).getFeedType(), "Posting");
                            if (!Utility.isVideoUploading) {
                                if (entryContestAdapter != null) {
                                    entryContestAdapter.addUploadingView(feed);
                                }
                            }
                        } else {
                            feed.setUploading(true);
                            feed.setUploadStatus("Posting");
                            uploadContestPrefrence.changeMediaUploadPrefrence(failedPostList.get(j).getUploadId(), contestId, failedPostList.get(j).getFeedType(), "Posting");
                            if (entryContestAdapter != null) {
                                entryContestAdapter.addUploadingView(feed);
                            }
                        }

                    } else {
                        feed.setUploading(true);
                        feed.setUploadStatus("Posting");
                        uploadContestPrefrence.changeMediaUploadPrefrence(failedPostList.get(j).getUploadId(), contestId, failedPostList.get(j).getFeedType(), "Posting");
                        if (entryContestAdapter != null) {
                            entryContestAdapter.addUploadingView(feed);
                        }
                    }
                    // Each replayed record forces the list visible and hides the empty view, even
                    // if no placeholder was actually added.
                    recycleContestFeed.setVisibility(View.VISIBLE);
                    lin_no_search_result_found.setVisibility(View.GONE);
                }
            }
        }
    }

    public void showParticipateButton() {
        // Shows the participate bar again whenever it is hidden and clears hideRespondButton; the
        // phase and multiple-entry setting are not checked here.
        if (hideRespondButton) {
            hideRespondButton = false;
            linParticipate.setVisibility(View.VISIBLE);
        }
    }

    public void hideParticipateButton() {
        // Hides the bar only for contests that allow a single entry; multi-entry contests keep it
        // visible.
        if (!canMakeMultipleEntries) {
            hideRespondButton = true;
            linParticipate.setVisibility(View.GONE);
        }
    }

    public void showBottomSheetDialog() {
        // Builds the sort sheet. Its two check boxes behave like a choice of one: checking one
        // unchecks the other, and unchecking the chosen one clears the sort. Either change closes
        // the sheet and reloads page 0 with the new key.
        final View sheetView = getLayoutInflater().inflate(R.layout.bottomsheet_agenda_sort, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(ContestFeedPostActivity.this);
        dialog.setContentView(sheetView);

        //initializing bottomsheet views
        TextView tvHeader = sheetView.findViewById(R.id.tvHeader);
        final CheckBox rdMostLiked = sheetView.findViewById(R.id.rdMostLiked);
        final CheckBox rdRecentFirst = sheetView.findViewById(R.id.rdRecentFirst);

        tvHeader.setText("Sort entries by");
        rdRecentFirst.setText("Recent");

        // The two states are matched in order, so a check box shows the fixed first colour when
        // unchecked and the event colour when checked.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked}  // checked
        };

        int[] colors1 = new int[]{
                Color.parseColor("#C8C8C8"),
                Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)),
        };

        tvHeader.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        ColorStateList colorStateList1 = new ColorStateList(states, colors1);
        CompoundButtonCompat.setButtonTintList(rdMostLiked, colorStateList1);
        CompoundButtonCompat.setButtonTintList(rdRecentFirst, colorStateList1);

        // The boxes start checked to match sortby: "1" checks Recent, "2" checks Most Liked, and
        // any other value leaves both unchecked.
        if (sortby.equalsIgnoreCase("1")) {
            rdRecentFirst.setChecked(true);
            rdMostLiked.setChecked(false);
        } else {
            rdRecentFirst.setChecked(false);
        }

        if (sortby.equalsIgnoreCase("2")) {
            rdMostLiked.setChecked(true);
            rdRecentFirst.setChecked(false);
        } else {
            rdMostLiked.setChecked(false);
        }

        rdRecentFirst.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed limits the reaction to taps. The setChecked calls in these listeners
                // would otherwise fire the other box's listener and start a second reload.
                if (buttonView.isPressed()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Resets paging and drops the adapter so the response for page 0 builds a new
                    // adapter over the cleared list in the new order. A call in flight is
                    // cancelled first, and scrolling waits for the new response.
                    pagenumber = 0;
                    loading = true;
                    allApiCalls.cancelMainResponseCall();
                    last_page = false;
                    totalPages = 0;
                    entryContestAdapter = null;
                    if (isChecked) {
                        sortby = "1";
                        rdMostLiked.setChecked(false);
                    } else {
                        sortby = "";
                    }
                    apiForContestList(pagenumber, sortby);
                }
            }
        });

        rdMostLiked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same flow as the Recent box above, with key "2" for Most Liked; unchecking it
                // also falls back to the default order.
                if (buttonView.isPressed()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pagenumber = 0;
                    loading = true;
                    allApiCalls.cancelMainResponseCall();
                    last_page = false;
                    totalPages = 0;
                    entryContestAdapter = null;
                    if (isChecked) {
                        sortby = "2";
                        rdRecentFirst.setChecked(false);
                    } else {
                        sortby = "";
                    }
                    apiForContestList(pagenumber, sortby);
                }
            }
        });
        // The sheet is shown after both listeners are attached, so no tap can arrive before they
        // are in place.
        dialog.show();
    }
}
