/*
 * Shows a paged, searchable list of attendees, or of the people who liked a feed post when opened
 * with cameFrom "feedLikeList", fetched through AllApiCalls and shown by
 * AttendeeListGenericAdapter. onCreate reads the intent extras, picks the endpoint path and calls
 * initView. initView styles the toolbar, sets up the RecyclerView, requests the first page and
 * registers the scroll and pull-to-refresh listeners. Every load goes through attendeeListAPI,
 * which appends each page to the shared attendeesMain list, advances pagenumber and chooses
 * between the list, the no-attendee panel and the no-search-result panel. Searching, refreshing
 * and scroll paging share pagenumber, loading, last_page and attendeeListAdapter; refresh and
 * search reset them and drop the adapter, so the next page-0 response builds a new one.
 */
package com.torritra.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.AttendeeListGenericAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own SearchView query listener, so each edit in the toolbar search box
 * reaches onQueryTextChange and starts a new page-0 request.
 */
public class SelectAttendeeGenericActivity extends AppCompatActivity implements
        SearchView.OnQueryTextListener {
    private Toolbar toolbar;
    private RecyclerView rvAttendeeList;
    private WrapContentLinearLayoutManager layoutManager;
    private LinearLayout linearNoAttendee,linearNoSearchResult;
    private ImageView imgEmpty;

    private MenuItem searchItem;

    private TextView toolbar_title;

    private SwipeRefreshLayout swipeAttendeeList;
    private ProgressBar progressBar;

    private GeneralHelper generalHelper;
    private AllApiCalls allApiCalls;

    private AttendeeListGenericAdapter attendeeListAdapter;

    /**
     * When true, the next onQueryTextChange makes no request and clears the flag, so exactly one
     * text change is skipped.
     */
    private boolean emptySearch = false;

    /**
     * Backing list handed to the adapter. It is cleared on a page-0 success and appended to on
     * every page, never reassigned, so an adapter built from it keeps seeing the current rows.
     */
    private List<com.torritra.reponsemodels.List> attendeesMain = new ArrayList<>();

    /**
     * pagenumber is the next page to request and starts at 0; it only advances in the success
     * handler while more pages remain. totalItemCount is refreshed from the layout manager on each
     * scroll-state change.
     */
    private int totalItemCount, pagenumber = 0;
    /**
     * How many rows from the end of the list the next page is fetched; see the scroll listener in
     * initView.
     */
    private int visibleThreshold = 5;
    /**
     * Set while a request is outstanding so scrolling cannot start a second one; cleared in every
     * response branch and in the offline branch of attendeeListAPI.
     */
    private boolean loading;
    /**
     * Once true, scrolling stops requesting pages until a refresh resets it or a later page-0
     * response recomputes it.
     */
    private boolean last_page = false;

    /**
     * Page count the server reported for the current query; 0 ends paging.
     */
    private int totalPages = 0;
    /**
     * Page size, sent as the request's limit.
     */
    private String limit = "10";
    /**
     * Current trimmed search text, reused by scroll paging and refresh so later pages stay
     * filtered.
     */
    private String searchtext = "";
    private String apiPath = "";

    private String title = "";
    private String cameFrom = "";
    private String feedId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_attendee_chat);

        generalHelper = new GeneralHelper(getApplicationContext());

        // Lays content out behind the status bar; from Lollipop on the translucent flag is also
        // cleared and the bar is made transparent.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getApplicationContext().getResources().getColor(android.R.color.transparent));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }


        // Each extra is read only when its key is present, so missing keys leave the empty-string
        // defaults.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("cameFrom")) {
                cameFrom = getIntent().getExtras().getString("cameFrom");
            }
            if (getIntent().getExtras().containsKey("title")) {
                title = getIntent().getExtras().getString("title");
            }
            if (getIntent().getExtras().containsKey("feedId")) {
                feedId = getIntent().getExtras().getString("feedId");
            }
        }

        // The like list has its own paginated endpoint; every other caller gets the generic
        // attendee endpoint.
        if(cameFrom.equalsIgnoreCase("feedLikeList")){
            apiPath="paginate_like";
        }
        else {
            apiPath="paginate_attendee_generic";
        }

        // initView runs after the extras are parsed because it reads title, and its first request
        // uses apiPath and cameFrom.
        initView();
    }

    private void initView() {

        allApiCalls = AllApiCalls.singleInstance(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar_select_attendee);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);


        // A non-empty title extra wins. Otherwise the title depends on the stored event id:
        // "Creator" for one specific id, "Select Attendee" for the rest.
        if (title != null && !title.isEmpty()) {
            toolbar_title.setText(title);
        } else {
            if (generalHelper.loadPreferences(Utility.EVENT_ID).equalsIgnoreCase("833")){
                toolbar_title.setText("Creator");
            }else {
                toolbar_title.setText("Select Attendee");
            }
        }

        setSupportActionBar(toolbar);
        String eventColor = generalHelper.loadPreferences(Utility.EVENT_COLOR);

        // Color.parseColor throws IllegalArgumentException on a malformed string, so the stored
        // event colour must be a valid colour string such as "#RRGGBB"; the swipe spinner and
        // progress bar below rely on it too.
        toolbar.setBackgroundColor(Color.parseColor(eventColor));

        // The back arrow is tinted white; the same tint is reapplied wherever the search box puts
        // the back arrow back.
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
        upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Navigation clicks close the screen with the slide_close exit animation instead of the
        // default transition.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(0, R.anim.slide_close);
            }
        });

        rvAttendeeList = (RecyclerView) findViewById(R.id.rvAttendeeList);
        linearNoAttendee = (LinearLayout) findViewById(R.id.linearNoAttendee);
        linearNoSearchResult = (LinearLayout) findViewById(R.id.lin_no_search_result_found);
        imgEmpty = (ImageView) findViewById(R.id.imgEmpty);

        swipeAttendeeList = (SwipeRefreshLayout) findViewById(R.id.swipeAttendeeList);
        int swipeColor = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        swipeAttendeeList.setColorSchemeColors(swipeColor);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);

        layoutManager = new WrapContentLinearLayoutManager(this);
        rvAttendeeList.setLayoutManager(layoutManager);

        // First request: page 0, empty search text and an empty origin tag, so an empty result
        // shows the no-attendee panel.
        attendeeListAPI(pagenumber, searchtext, "",apiPath);

        rvAttendeeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Checked when the scroll state changes, not on every onScrolled call. Example:
                // with 10 rows loaded and last visible position 5, 10 <= 5 + 5 holds and page
                // pagenumber is requested; loading then blocks repeats until a response or the
                // offline branch clears it.
                totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                if (!last_page && !loading &&
                        totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    loading = true;
                    generalHelper.printLog("loadmore_cat", "" + pagenumber);

                    // The adapter is null before the first data arrives, and isLoadingAdded stops
                    // a second footer from being added while one is already showing.
                    if (attendeeListAdapter != null && !attendeeListAdapter.isLoadingAdded) {
                        attendeeListAdapter.addLoadingFooter();
                    }
                    // Passes the current searchtext so later pages stay filtered by an active
                    // search.
                    attendeeListAPI(pagenumber, searchtext, "",apiPath);
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
            }
        });

        swipeAttendeeList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 0. The counters are reset, loading is set so
                // scrolling cannot fire meanwhile, any call in flight is cancelled, and the
                // adapter is dropped so the success handler attaches a new one over the cleared
                // list.
                pagenumber = 0;
                totalPages = 0;
                last_page = false;
                loading = true;
                allApiCalls.cancelMainResponseCall();
                attendeeListAdapter = null;
                // The toast is anchored on the first child of the activity's content view.
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) SelectAttendeeGenericActivity.this.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(viewGroup, "" + getResources().getString(R.string.syncing));
                attendeeListAPI(pagenumber, searchtext, "",apiPath);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter_detail, menu);

        searchItem = menu.findItem(R.id.filter_attendee_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        searchItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        // Opening the search box switches the navigation icon to the forward arrow; this icon is
        // not tinted.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_forward);
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
            }
        });


        // Closing the search box restores the white back arrow; returning false keeps the
        // SearchView's default close behaviour.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
                upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
                return false;
            }
        });

        searchView.setOnQueryTextListener(SelectAttendeeGenericActivity.this);
        searchView.setQueryHint("Search...");

        // Styles the SearchView's inner text field, found through the support library's
        // search_src_text id.
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setTextColor(getResources().getColor(R.color.textPrimaryDark));
        searchAutoComplete.setHintTextColor(getResources().getColor(R.color.textLight1));
        searchAutoComplete.setTextSize(17);

        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapse only acts while the action view is still expanded. It shows the other
                // menu items again, restores the back arrow and plays the hide animation, which
                // restores the event colour when it ends; returning true lets the collapse go
                // ahead.
                if (searchItem.isActionViewExpanded()) {
                    setItemsVisibility(menu, searchItem, true);
                    Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
                    upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                    getSupportActionBar().setHomeAsUpIndicator(upArrow);
                    animateSearchToolbar(1, false, false);
                }
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Expanding hides every other menu item and reveals a white toolbar; returning
                // true lets the expansion go ahead.
                setItemsVisibility(menu, searchItem, false);
                animateSearchToolbar(1, true, true);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Items are compared by reference, so only the given item keeps its visibility.
     */
    private void setItemsVisibility(Menu menu, MenuItem exception, boolean visible) {
        for (int i = 0; i < menu.size(); ++i) {
            MenuItem item = menu.getItem(i);
            if (item != exception) item.setVisible(visible);
        }
    }

    /**
     * Delegates to the default handling; the up arrow is handled by the toolbar's navigation
     * listener set in initView.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Search-box toolbar transition. The toolbar turns white at once. show grows a circle over it,
     * and hide shrinks the circle and then puts back the stored event colour. numberOfMenuIcon and
     * containsOverflow only shape the circle's centre and radius.
     */
    public void animateSearchToolbar(int numberOfMenuIcon, boolean containsOverflow, boolean show) {

        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));

        if (show) {

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // width is the toolbar width, minus the overflow button width when
                // containsOverflow is set, minus half the width of numberOfMenuIcon action
                // buttons. Example: a 1080 px toolbar, a 36 px overflow width and one 48 px button
                // give 1080 - 36 - 24 = 1020, which is both the centre's x and the final radius.
                int width = toolbar.getWidth() -
                        (containsOverflow ? getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material) : 0) -
                        ((getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * numberOfMenuIcon) / 2);
                // In right-to-left layouts the centre is measured from the right edge instead:
                // 1080 - 1020 = 60 in the example.
                int cx = isRtl(getResources()) ? toolbar.getWidth() - width : width;
                int cy = toolbar.getHeight() / 2;

                // The radius grows from 0 to width, so the white toolbar spreads out from that
                // point over 250 ms.
                Animator anim = ViewAnimationUtils.createCircularReveal(toolbar, cx, cy, 0.0f, (float) width);
                anim.setDuration(250);
                anim.start();
            } else {
                // Before Lollipop there is no circular reveal, so the toolbar slides down from one
                // toolbar height above over 220 ms; clearAnimation first stops any animation still
                // running.
                final TranslateAnimation slide = new TranslateAnimation(0, 0, -toolbar.getHeight(), 0);
                slide.setDuration(220);
                toolbar.clearAnimation();
                toolbar.startAnimation(slide);
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                int width = toolbar.getWidth() -
                        (containsOverflow ? getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material) : 0) -
                        ((getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * numberOfMenuIcon) / 2);
                int cx = isRtl(getResources()) ? toolbar.getWidth() - width : width;
                int cy = toolbar.getHeight() / 2;
                // Reverse reveal from width to 0. The listener restores the event colour only
                // after the shrink ends, so the toolbar stays white while the circle closes.
                Animator anim = ViewAnimationUtils.createCircularReveal(toolbar, cx, cy, (float) width, 0.0f);
                anim.setDuration(250);

                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    }
                });
                anim.start();
            } else {
                // Before Lollipop the hide fades out and slides up together over 220 ms with one
                // shared interpolator, then restores the event colour when the set ends.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                TranslateAnimation translate = new TranslateAnimation(0, 0, 0, -toolbar.getHeight());
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(alphaAnimation);
                animationSet.addAnimation(translate);
                animationSet.setDuration(220);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                toolbar.startAnimation(animationSet);
            }
        }
    }

    /**
     * True only on API 17 and later when the layout direction is right-to-left; earlier versions
     * are treated as left-to-right.
     */
    private boolean isRtl(Resources resources) {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return resources.getConfiguration().getLayoutDirection() ==
                    View.LAYOUT_DIRECTION_RTL;
        } else {
            return false;
        }
    }

    /**
     * Returning false leaves submission to the SearchView; the list is already requested as the
     * text changes.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String newText) {
        // Each text change first cancels the outstanding main-response call through AllApiCalls.
        // Unless emptySearch is set, it then restarts at page 0 with the trimmed text and drops
        // the adapter, so the next success builds a new one over the cleared list.
        allApiCalls.cancelMainResponseCall();
        generalHelper.printLog("search_char", newText.trim());

        if (!emptySearch) {
            pagenumber = 0;
            attendeeListAdapter = null;
            searchtext = newText.trim();
            attendeeListAPI(pagenumber, newText.trim(), "search_query",apiPath);
        } else {
            emptySearch = false;
        }
        return false;
    }


    /**
     * Requests one page from path and updates the screen. page is the page to fetch and input the
     * search text. from tags the caller, and only "search_query" selects the no-search-result
     * panel for an empty result. Both empty-state panels are hidden first, and every branch clears
     * loading, the spinners and any loading footer.
     */
    private void attendeeListAPI(final int page, final String input, final String from,String path) {
        generalHelper.printLog("call_from", from + " Page = " + page);

        linearNoAttendee.setVisibility(View.GONE);
        linearNoSearchResult.setVisibility(View.GONE);

        // Without a connection no request is made; the else branch at the end handles that case.
        if (InternetReachability.hasConnection(SelectAttendeeGenericActivity.this)) {

            imgEmpty.setImageResource(R.drawable.no_search_result);

            // The centre progress bar only shows for a first page that pull-to-refresh is not
            // already showing; later pages rely on the adapter's loading footer.
            if (page == 0 && !swipeAttendeeList.isRefreshing()) {
                progressBar.setVisibility(View.VISIBLE);
            }

            // isPaginate is always "1", and current_page and limit are sent as strings.
            final BodyParameterClass bodyPara = new BodyParameterClass(generalHelper);
            bodyPara.current_page = "" + page;
            bodyPara.isPaginate = "1";
            bodyPara.limit = limit;
            bodyPara.input = input;


            if (cameFrom.equalsIgnoreCase("feedLikeList")) {
                bodyPara.feedId=feedId;
            }

            allApiCalls.mainResonseApiCall(SelectAttendeeGenericActivity.this, path, bodyPara, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse success) {

                    progressBar.setVisibility(View.GONE);
                    rvAttendeeList.setVisibility(View.VISIBLE);

                    // A page-0 response replaces earlier rows, which is how refresh and a new
                    // search discard the old list; later pages append.
                    if (page == 0 && attendeesMain != null) {
                        attendeesMain.clear();
                    }

                    if (attendeeListAdapter != null && attendeeListAdapter.isLoadingAdded) {
                        attendeeListAdapter.removeLoadingFooter();
                    }

                    swipeAttendeeList.setRefreshing(false);
                    loading = false;

                    if (success != null) {
                        if (success.getStatus() == 200) {

                            if (success.getData() != null) {
                                Data data = success.getData();
                                if (data != null) {
                                    if (data.getList() != null && data.getList().size() > 0) {
                                        attendeesMain.addAll(data.getList());

                                        // A null adapter means this is the first data since start,
                                        // refresh or a search, so a new adapter is attached;
                                        // otherwise the existing one is told the shared list
                                        // changed.
                                        if (attendeeListAdapter == null) {
                                            attendeeListAdapter = new AttendeeListGenericAdapter(SelectAttendeeGenericActivity.this, attendeesMain,cameFrom);
                                            rvAttendeeList.setAdapter(attendeeListAdapter);
                                            loading = false;
                                        } else {
                                            attendeeListAdapter.notifyDataSetChanged();
                                            loading = false;
                                        }
                                    }

                                    // totalPages is reset on page 0 and then taken from the
                                    // response when it carries a value; a later page without one
                                    // keeps the previous total.
                                    if (page == 0) {
                                        totalPages = 0;
                                    }

                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }

                                    // Compares against the field pagenumber, which still holds the
                                    // requested page. Example: with totalPages 3, page 0 moves
                                    // pagenumber to 1, page 1 moves it to 2, and page 2 equals 3 -
                                    // 1, so last_page is set and scrolling stops. A total of 0
                                    // ends paging at once.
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
                            // Non-200 statuses go with their message to
                            // GeneralHelper.statusCodeResponse; the paging counters are not
                            // changed.
                            generalHelper.statusCodeResponse(SelectAttendeeGenericActivity.this, SelectAttendeeGenericActivity.this, "" + success.getStatus(), "" + success.getMessage());
                        }
                    }

                    // If the only row is the logged-in user, matched against the stored user id
                    // ignoring case, the list is hidden and the no-search-result panel is shown,
                    // so a list holding only oneself counts as empty. Any other non-empty list is
                    // shown.
                    if (attendeesMain != null && attendeesMain.size() != 0) {
                        if (attendeesMain.size() == 1) {
                            if (attendeesMain.get(0) != null) {
                                if (attendeesMain.get(0).get_id() != null) {
                                    if (attendeesMain.get(0).get_id().equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                                        rvAttendeeList.setVisibility(View.GONE);
                                        linearNoAttendee.setVisibility(View.GONE);
                                        linearNoSearchResult.setVisibility(View.VISIBLE);
                                    } else {
                                        rvAttendeeList.setVisibility(View.VISIBLE);
                                        linearNoAttendee.setVisibility(View.GONE);
                                        linearNoSearchResult.setVisibility(View.GONE);
                                    }
                                } else {
                                    rvAttendeeList.setVisibility(View.VISIBLE);
                                    linearNoAttendee.setVisibility(View.GONE);
                                    linearNoSearchResult.setVisibility(View.GONE);
                                }
                            } else {
                                rvAttendeeList.setVisibility(View.VISIBLE);
                                linearNoAttendee.setVisibility(View.GONE);
                                linearNoSearchResult.setVisibility(View.GONE);
                            }
                        } else {
                            rvAttendeeList.setVisibility(View.VISIBLE);
                            linearNoAttendee.setVisibility(View.GONE);
                            linearNoSearchResult.setVisibility(View.GONE);
                        }
                    } else {
                        // Empty list: a search shows the no-search-result panel, any other caller
                        // the no-attendee panel.
                        rvAttendeeList.setVisibility(View.GONE);

                        if (from.equalsIgnoreCase("search_query")) {
                            linearNoSearchResult.setVisibility(View.VISIBLE);
                        } else {
                            linearNoAttendee.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(String errorResponse) {
                    // On failure, rows already loaded stay on screen, and pagenumber does not
                    // advance, so the next scroll asks for the same page again.
                    progressBar.setVisibility(View.GONE);
                    swipeAttendeeList.setRefreshing(false);
                    loading = false;

                    if (attendeeListAdapter != null && attendeeListAdapter.isLoadingAdded) {
                        attendeeListAdapter.removeLoadingFooter();
                    }

                    if (attendeesMain != null && attendeesMain.size() != 0) {
                        rvAttendeeList.setVisibility(View.VISIBLE);
                        linearNoAttendee.setVisibility(View.GONE);
                        linearNoSearchResult.setVisibility(View.GONE);
                    } else {
                        rvAttendeeList.setVisibility(View.GONE);
                        if (from.equalsIgnoreCase("search_query")) {
                            linearNoSearchResult.setVisibility(View.VISIBLE);
                        } else {
                            linearNoAttendee.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        } else {
            // Offline, the empty-state image switches to the connectivity drawable and the busy
            // state is reset so scrolling can try again. Rows already loaded stay visible, and
            // only an empty list brings up the no-search-result panel.
            imgEmpty.setImageResource(R.drawable.internet);
            loading = false;
            progressBar.setVisibility(View.GONE);
            swipeAttendeeList.setRefreshing(false);

            if (attendeeListAdapter != null && attendeeListAdapter.isLoadingAdded) {
                attendeeListAdapter.removeLoadingFooter();
            }
            if (attendeesMain == null || attendeesMain.size() == 0) {
                linearNoSearchResult.setVisibility(View.VISIBLE);
                linearNoAttendee.setVisibility(View.GONE);
                rvAttendeeList.setVisibility(View.GONE);
            }
        }
    }
}
