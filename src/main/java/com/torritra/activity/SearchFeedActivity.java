/*
 * Searches an event's feed and shows the results as a paged, refreshable list. Typed text (from
 * the EditText watcher or the SearchView listener) resets the paging fields and calls
 * allFeedApiCall, which builds a request from the query, saved filter preferences and stored feed
 * settings. Its callback appends results to the shared feedList, creates the adapter on the first
 * data and advances pagenumber and last_page. The scroll listener and swipe refresh reuse the same
 * call. The "cameFrom" extra picks either a plain search mode or one of two filter modes, and it
 * must be read before initialization runs.
 */
package com.torritra.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torritra.R;
import com.torritra.adapter.AllEventFeedAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.interfaces.PollVoteDataPassInterface;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.AllowedType;
import com.torritra.reponsemodels.CommunityFunctionality;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.FeedSettings;
import com.torritra.reponsemodels.MainResponse;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the text watcher for edtSeach, the query listener for the SearchView built in filter
 * modes, and the receiver of updated poll items. All paging state below is shared by those
 * callbacks, the scroll listener and the refresh listener.
 */
public class SearchFeedActivity extends AppCompatActivity implements TextWatcher, PollVoteDataPassInterface, SearchView.OnQueryTextListener {
    /**
     * activity is used for view lookups, the API call and dialogs, and context is the application
     * context used for resources, preferences and connectivity checks.
     */
    private Activity activity;
    private Context context;
    private Toolbar toolbar, toolbar_filter;
    private EditText edtSeach;
    private ImageView ivClearSearch, imgEmpty;
    private ProgressBar progressBar;
    private LinearLayout lin_no_search_result_found, linNoDataFound;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView recycleFeed;
    private AllEventFeedAdapter allEventFeedAdapter;
    /**
     * Backing list handed to the adapter. On page 0 it is cleared and refilled with a placeholder
     * "UNKNOWN" feed at index 0, so a size of 1 means no real results.
     */
    private List<Feed> feedList = new ArrayList<>();
    private GeneralHelper generalHelper;
    /**
     * Last query used for requests. The scroll and refresh listeners reuse it, so it must match
     * what was last sent.
     */
    private String searchText = "";
    private int event_color;
    /**
     * Page count reported by the server. A value of 0 marks the first page as the last.
     */
    private int totalPages = 0;
    /**
     * Distance from the end that triggers a new page. With 20 items and item 15 last visible, 20
     * <= 15 + 5, so the next page is requested.
     */
    private int visibleThreshold = 5;
    /**
     * Once true, the scroll listener stops asking for pages until a refresh sets it back to false.
     */
    private boolean last_page = false;
    /**
     * Guards against overlapping page requests. The refresh and scroll paths set it, and the
     * success callback clears it when feeds arrive or the first page comes back empty.
     */
    private boolean loading = false;
    /**
     * Zero-based number of the next page to request. The success callback increments it only while
     * pages remain.
     */
    private int pagenumber = 0;
    /**
     * Item count taken from the layout manager, so it includes the placeholder at index 0 and any
     * loading footer.
     */
    private int totalItemCount = 0;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private AllApiCalls allApiCalls;
    private TextView txtEmpty, toolbar_title;
    /**
     * Mode selector from the intent. "feed_advance_filter" and "feed_advance_filter_hashtag_click"
     * use the coloured filter toolbar, and any other value uses plain search.
     */
    private String cameFrom = "";
    private MenuItem searchItem;
    /**
     * Set to the newest instance in onCreate, so pollVoteData calls made through it reach the
     * activity that was created last.
     */
    public static PollVoteDataPassInterface pollVoteDataPassInterface;
    /**
     * Hashtag text from the intent. In hashtag mode it becomes the query whenever the typed text
     * is empty.
     */
    private String search_value = "";

    /**
     * Sets up shared helpers and reads the intent before initialization, because initialization
     * uses event_color and branches on cameFrom. The stored event color must be a string
     * Color.parseColor accepts, or setup stops here.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_feed);
        activity = SearchFeedActivity.this;
        pollVoteDataPassInterface = this;
        context = getApplicationContext();
        generalHelper = new GeneralHelper(context);
        allApiCalls = AllApiCalls.singleInstance(context);
        event_color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));

        // The extras are checked for presence before reading, and missing keys keep their
        // empty-string defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.get("cameFrom") != null) {
                cameFrom = bundle.getString("cameFrom", "");
            }

            if (bundle.get("search_value") != null) {
                search_value = bundle.getString("search_value", "");
            }
        }

        // Lets content lay out behind the status bar. On Lollipop and later the bar is transparent
        // in both filter modes and white in plain mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                if (cameFrom.equalsIgnoreCase("feed_advance_filter") || cameFrom.equalsIgnoreCase("feed_advance_filter_hashtag_click")) {
                    window.setStatusBarColor(getApplicationContext().getResources().getColor(android.R.color.transparent));
                } else {
                    window.setStatusBarColor(Color.WHITE);
                }
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        // Must run before the listeners below, since it assigns every view they reference.
        initialization();

        // Empties the list and shows the empty state first. setText("") then fires
        // afterTextChanged, which cancels any pending request and resets pagenumber.
        ivClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSwipeRefreshLayout.setRefreshing(false);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
                recycleFeed.setVisibility(View.GONE);
                if (allEventFeedAdapter != null) {
                    feedList.clear();
                    allEventFeedAdapter.notifyDataSetChanged();
                }

                edtSeach.setText("");
            }
        });

        // Clears the five saved filter preferences before closing, since allFeedApiCall sends any
        // non-empty ones with every request.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                generalHelper.savePreferences("industry_ids", "");
                generalHelper.savePreferences("attendee_industry_ids", "");
                generalHelper.savePreferences("designation_ids", "");
                generalHelper.savePreferences("organisation_ids", "");
                generalHelper.savePreferences("selected_feed_custom_tag", "");
                finish();
            }

        });

        // Same reset as the plain toolbar. Only one of the two toolbars is visible in a given
        // mode, so both need the handler.
        toolbar_filter.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                generalHelper.savePreferences("industry_ids", "");
                generalHelper.savePreferences("attendee_industry_ids", "");
                generalHelper.savePreferences("designation_ids", "");
                generalHelper.savePreferences("organisation_ids", "");
                generalHelper.savePreferences("selected_feed_custom_tag", "");
                finish();
            }

        });

        // Restarts paging from page 0. loading is set to true to block the scroll listener, the
        // in-flight request is cancelled, and the adapter is dropped so the success callback
        // builds a new one over the cleared list.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                pagenumber = 0;
                totalPages = 0;
                last_page = false;
                loading = true;
                allApiCalls.cancelMainResponseCall();
                allEventFeedAdapter = null;

                // In the filter mode a refresh always reloads, even with an empty query, because
                // the saved filters alone define the results. The request is posted 200 ms after
                // the syncing toast.
                if (cameFrom.equalsIgnoreCase("feed_advance_filter")) {
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            allFeedApiCall(pagenumber, searchText, "swipe-refresh");
                        }
                    }, 200);
                } else {

                    // In hashtag mode an empty query falls back to the hashtag before reloading,
                    // so the original hashtag results come back.
                    if (cameFrom.equalsIgnoreCase("feed_advance_filter_hashtag_click")) {
                        ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                        generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));
                        if (searchText.isEmpty()) {
                            searchText = search_value;
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                allFeedApiCall(pagenumber, searchText, "swipe-refresh");
                            }
                        }, 200);
                    } else {

                        // In plain mode a refresh with no query sends nothing. It stops the
                        // spinner and shows the empty state instead.
                        if (!searchText.isEmpty()) {
                            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    allFeedApiCall(pagenumber, searchText, "swipe-refresh");
                                }
                            }, 200);
                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                            recycleFeed.setVisibility(View.GONE);
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                            if (allEventFeedAdapter != null) {
                                feedList.clear();
                                allEventFeedAdapter.notifyDataSetChanged();
                            }
                        }

                    }

                }

            }
        });

        // Checks the position whenever the scroll state changes. A page is requested only while
        // more pages exist, no request is pending, and the last visible item is within
        // visibleThreshold of the end.
        recycleFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!last_page) {
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        loading = true;
                        if (allEventFeedAdapter != null) {
                            // The loading footer is added only once per request. The success,
                            // error and offline paths remove it again.
                            if (!allEventFeedAdapter.isLoadingAdded) {
                                allEventFeedAdapter.addLoadingFooter();
                            }
                        }

                        // Reads pagenumber and searchText when the delayed runnable fires, not
                        // when the scroll happens.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                allFeedApiCall(pagenumber, searchText, "load more");
                            }
                        }, 200);
                    }
                }
            }
        });
    }

    /**
     * Binds the views and picks the layout for the current mode. Both filter modes show the filter
     * toolbar and load page 0 at once with the keyboard hidden. Plain mode shows the empty state
     * and the keyboard and sends nothing until text is typed.
     */
    public void initialization() {
        toolbar = findViewById(R.id.toolbar);
        toolbar_filter = findViewById(R.id.toolbar_filter);
        toolbar_title = toolbar_filter.findViewById(R.id.toolbar_title);
        toolbar_filter.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        toolbar_title.setText("Filtered Result");


        ivClearSearch = findViewById(R.id.ivClearSearch);
        edtSeach = findViewById(R.id.edtSeach);
        // The plain toolbar is made the action bar first. The filter branches below replace it
        // with toolbar_filter.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        edtSeach.setHint("Search Feed");
        edtSeach.setHintTextColor(context.getResources().getColor(R.color.search_hint_color));
        progressBar = findViewById(R.id.progressBar);
        lin_no_search_result_found = findViewById(R.id.lin_no_search_result_found);
        linNoDataFound = findViewById(R.id.linNoDataFound);
        txtEmpty = findViewById(R.id.txtEmpty);
        imgEmpty = findViewById(R.id.imgEmpty);
        imgEmpty.setImageResource(R.drawable.event_feed_empty_icon);

        mSwipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeColors(event_color);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);

        recycleFeed = (RecyclerView) findViewById(R.id.recycleFeeds);
        linearLayoutManager = new WrapContentLinearLayoutManager(context);
        recycleFeed.setLayoutManager(linearLayoutManager);
        recycleFeed.setHasFixedSize(false);
        edtSeach.setTextColor(getResources().getColor(R.color.textPrimary));
        ivClearSearch.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
        // From here on, every change to edtSeach, including the setText("") from the clear button,
        // runs afterTextChanged and may start a request.
        edtSeach.addTextChangedListener(this);

        lin_no_search_result_found.setBackgroundColor(context.getResources().getColor(R.color.event_feed_background));

        if (cameFrom.equalsIgnoreCase("feed_advance_filter")) {
            toolbar_filter.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.GONE);
            setSupportActionBar(toolbar_filter);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
            upArrow.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
            toolbar_filter.setNavigationIcon(upArrow);
            allEventFeedAdapter = null;
            // searchText is still empty at this point, so the first filtered request carries only
            // the saved filter preferences.
            allFeedApiCall(pagenumber, searchText, "");
            recycleFeed.setVisibility(View.VISIBLE);
            // Turning off touch focus keeps the user from typing into edtSeach in filter modes,
            // where the SearchView menu item takes queries instead.
            edtSeach.setFocusableInTouchMode(false);
            edtSeach.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else if (cameFrom.equalsIgnoreCase("feed_advance_filter_hashtag_click")) {
            toolbar_filter.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.GONE);
            setSupportActionBar(toolbar_filter);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
            upArrow.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
            toolbar_filter.setNavigationIcon(upArrow);
            allEventFeedAdapter = null;
            // The hashtag becomes searchText so that later scroll and refresh requests keep
            // searching for it.
            searchText = search_value;
            allFeedApiCall(pagenumber, searchText, "");
            recycleFeed.setVisibility(View.VISIBLE);
            edtSeach.setFocusableInTouchMode(false);
            edtSeach.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            toolbar_filter.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
            upArrow.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
            lin_no_search_result_found.setVisibility(View.VISIBLE);
            edtSeach.requestFocus();
            // Plain mode opens with the keyboard up, because nothing is shown until the user
            // types.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Shows the clear button only while the field holds text.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().length() == 0) {
            ivClearSearch.setVisibility(View.GONE);
        } else {
            ivClearSearch.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Every edit restarts the search. The text is trimmed, the pending request is cancelled, and
     * the list is emptied with pagenumber back at 0. A non-empty query drops the adapter and
     * requests page 0, while an empty one, such as "   " after trimming, shows the empty state.
     */
    @Override
    public void afterTextChanged(Editable s) {

        searchText = s.toString().trim();
        progressBar.setVisibility(View.GONE);
        allApiCalls.cancelMainResponseCall();
        if (allEventFeedAdapter != null) {
            feedList.clear();
            allEventFeedAdapter.notifyDataSetChanged();
        }

        pagenumber = 0;
        System.out.print("text = " + searchText.length() + " text = " + searchText + " text is empty = " + searchText.isEmpty());

        if (searchText.length() > 0) {
            allEventFeedAdapter = null;
            allFeedApiCall(pagenumber, searchText, "search");
            recycleFeed.setVisibility(View.VISIBLE);
        } else {
            lin_no_search_result_found.setVisibility(View.VISIBLE);
            recycleFeed.setVisibility(View.GONE);
            if (allEventFeedAdapter != null) {
                feedList.clear();
                allEventFeedAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Sends one page request. page decides between the first-page behaviour (spinner, list reset,
     * header placeholder, refreshed functionality flags) and appending. input is the query text,
     * and from is not read in this method.
     */
    private void allFeedApiCall(final int page, final String input, String from) {
        // The empty state is hidden up front, and each branch of the callback or the offline path
        // decides the final visibility.
        lin_no_search_result_found.setVisibility(View.GONE);
        if (InternetReachability.hasConnection(context)) {
            // The centre spinner appears only on the first page and only when the pull-to-refresh
            // spinner is not already showing.
            if (page == 0) {
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            // The page number is sent as a string. For example, page 2 is sent as "2".
            bodyParameterClass.current_page = page + "";
            bodyParameterClass.input = input;

            // Each saved filter is sent only when it is non-empty. The back-arrow handlers blank
            // all five, which turns the filters off.
            if (generalHelper.loadPreferences("designation_ids") != null && !generalHelper.loadPreferences("designation_ids").equals("")) {
                bodyParameterClass.designations = generalHelper.loadPreferences("designation_ids");
            }

            if (generalHelper.loadPreferences("organisation_ids") != null && !generalHelper.loadPreferences("organisation_ids").equals("")) {
                bodyParameterClass.organisationIds = generalHelper.loadPreferences("organisation_ids");
            }

            if (generalHelper.loadPreferences("industry_ids") != null && !generalHelper.loadPreferences("industry_ids").equals("")) {
                bodyParameterClass.industryIds = generalHelper.loadPreferences("industry_ids");
            }

            if (generalHelper.loadPreferences("attendee_industry_ids") != null && !generalHelper.loadPreferences("attendee_industry_ids").equals("")) {
                bodyParameterClass.intrestIds = generalHelper.loadPreferences("attendee_industry_ids");
            }

            if (generalHelper.loadPreferences("selected_feed_custom_tag") != null && !generalHelper.loadPreferences("selected_feed_custom_tag").equals("")) {
                // Spaces are removed from the saved custom tag, so "a, b" is sent as "a,b".
                bodyParameterClass.custom_tag = generalHelper.loadPreferences("selected_feed_custom_tag").replaceAll(" ", "");
            }

            // Feed settings are stored as JSON and read with Gson on every request. Missing
            // settings or an empty allowed-types list leave selected_feed as "".
            String feedSettings = generalHelper.loadPreferences(Utility.FEED_SETTINGS);
            Gson gson = new Gson();

            FeedSettings feedSettings1 = gson.fromJson(feedSettings, new TypeToken<FeedSettings>() {
            }.getType());

            List<AllowedType> allowedTypes = feedSettings1 != null ? feedSettings1.getAllowedTypes() : null;

            String selected_feed = "";

            // Build a comma separated list of the allowed feed types, "ALL" is sent as "DISCUSSION"
            if (feedSettings1 != null && allowedTypes != null && allowedTypes.size() > 0) {
                for (int i = 0; i < allowedTypes.size(); i++) {
                    if (i == (allowedTypes.size() - 1)) {
                        if (allowedTypes.get(i).getType().equalsIgnoreCase("ALL")) {
                            selected_feed += "DISCUSSION";
                        } else {
                            selected_feed += allowedTypes.get(i).getType();
                        }
                    } else {
                        if (allowedTypes.get(i).getType().equalsIgnoreCase("ALL")) {
                            selected_feed += "DISCUSSION,";
                        } else {
                            selected_feed += allowedTypes.get(i).getType() + ",";
                        }
                    }
                }
            }

            System.out.println("Something with selected feed - " + selected_feed);

            bodyParameterClass.selected_feed = selected_feed;

            // The callbacks touch views and feedList directly, so they rely on ApiCallResponse
            // being delivered on the UI thread.
            allApiCalls.FeedSearchResonseApiCall(activity, "paginate_feed", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    progressBar.setVisibility(View.GONE);
                    recycleFeed.setVisibility(View.VISIBLE);

                    // The first page starts with a placeholder header item
                    if (page == 0 && feedList != null) {
                        feedList.clear();
                        Feed feed = new Feed();
                        feed.setFeedType("UNKNOWN");
                        feedList.add(feed);
                    }

                    // The loading footer is removed before new feeds are appended, so it never
                    // ends up in the middle of the list.
                    if (allEventFeedAdapter != null && allEventFeedAdapter.isLoadingAdded) {
                        allEventFeedAdapter.removeLoadingFooter();
                    }
                    mSwipeRefreshLayout.setRefreshing(false);

                    if (mainResponse != null) {
                        if (mainResponse.getStatus() == 200) {
                            if (mainResponse.getData() != null) {
                                System.out.println("Something with forgot pwd response - " + mainResponse.getStatus());
                                Data data = mainResponse.getData();
                                if (data != null) {
                                    // The user role is saved only when the response carries a
                                    // non-empty value.
                                    if (data.getUserRole() != null && !data.getUserRole().equalsIgnoreCase("")) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, data.getUserRole());
                                    }
                                    // On the first page every functionality flag is reset to
                                    // "YES", and then each one the server reports as "NO" (in any
                                    // case) is overwritten. For example, POLL "no" stores "no",
                                    // and an absent or other POLL value leaves "YES".
                                    if (page == 0) {
                                        generalHelper.savePreferences("agenda_functionality", "YES");
                                        generalHelper.savePreferences("poll_functionality", "YES");
                                        generalHelper.savePreferences("post_functionality", "YES");
                                        generalHelper.savePreferences("vote_functionality", "YES");
                                        generalHelper.savePreferences("comment_functionality", "YES");
                                        generalHelper.savePreferences("photo_functionality", "YES");
                                        generalHelper.savePreferences("video_functionality", "YES");
                                        generalHelper.savePreferences("intro_functionality", "YES");
                                        if (data.getCommunityFunctionality() != null) {
                                            CommunityFunctionality communityFunctionality = data.getCommunityFunctionality();
                                            if (communityFunctionality.getAGENDA() != null) {
                                                if (communityFunctionality.getAGENDA().equalsIgnoreCase("NO")) {
                                                    generalHelper.savePreferences("agenda_functionality", communityFunctionality.getAGENDA());
                                                }
                                            }

                                            if (communityFunctionality.getPOLL() != null) {
                                                if (communityFunctionality.getPOLL().equalsIgnoreCase("NO")) {
                                                    generalHelper.savePreferences("poll_functionality", communityFunctionality.getPOLL());
                                                }
                                            }

                                            if (communityFunctionality.getPOST() != null) {
                                                if (communityFunctionality.getPOST().equalsIgnoreCase("NO")) {
                                                    generalHelper.savePreferences("post_functionality", communityFunctionality.getPOST());
                                                }
                                            }

                                            if (communityFunctionality.getVOTE() != null) {
                                                if (communityFunctionality.getVOTE().equalsIgnoreCase("NO")) {
                                                    generalHelper.savePreferences("vote_functionality", communityFunctionality.getVOTE());
                                                }
                                            }

                                            if (communityFunctionality.getCOMMENT() != null) {
                                                if (communityFunctionality.getCOMMENT().equalsIgnoreCase("NO")) {
                                                    generalHelper.savePreferences("comment_functionality", communityFunctionality.getCOMMENT());
                                                }
                                            }

                                            if (communityFunctionality.getPHOTO() != null) {
                                                if (communityFunctionality.getPHOTO().equalsIgnoreCase("NO")) {
                                                    generalHelper.savePreferences("photo_functionality", communityFunctionality.getPHOTO());
                                                }
                                            }

                                            if (communityFunctionality.getVIDEO() != null) {
                                                if (communityFunctionality.getVIDEO().equalsIgnoreCase("NO")) {
                                                    generalHelper.savePreferences("video_functionality", communityFunctionality.getVIDEO());
                                                }
                                            }

                                            if (communityFunctionality.getINTRO() != null) {
                                                if (communityFunctionality.getINTRO().equalsIgnoreCase("NO")) {
                                                    generalHelper.savePreferences("intro_functionality", communityFunctionality.getINTRO());
                                                }
                                            }
                                        }
                                    }

                                    // New feeds are appended to the shared list. The first
                                    // non-empty page creates the adapter over feedList, and later
                                    // pages only notify it of the inserted range.
                                    if (data.getFeeds() != null && data.getFeeds().size() > 0) {
                                        feedList.addAll(data.getFeeds());
                                        if (allEventFeedAdapter == null) {
                                            allEventFeedAdapter = new AllEventFeedAdapter(feedList, activity, context, "AllFeed");
                                            recycleFeed.setAdapter(allEventFeedAdapter);
                                            loading = false;
                                        } else {
                                            allEventFeedAdapter.notifyItemRangeInserted(feedList.size() - data.getFeeds().size(), data.getFeeds().size());
                                            loading = false;
                                        }
                                    } else if (page == 0) {
                                        if (allEventFeedAdapter == null) {
                                            if (feedList.size() == 1) {
                                                lin_no_search_result_found.setVisibility(View.VISIBLE);
                                                recycleFeed.setVisibility(View.GONE);
                                                if (allEventFeedAdapter != null) {
                                                    feedList.clear();
                                                    allEventFeedAdapter.notifyDataSetChanged();
                                                }
                                            }
                                            loading = false;
                                        } else {
                                            allEventFeedAdapter.notifyDataSetChanged();
                                            loading = false;
                                        }
                                    }

                                    // totalPages is reset on the first page and then taken from
                                    // the response whenever the response provides it.
                                    if (page == 0) {
                                        totalPages = 0;
                                    }

                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }

                                    // The check uses the field pagenumber, not the requested page.
                                    // For example, with totalPages 3, pages 0 and 1 advance
                                    // pagenumber to 1 and then 2, and page 2 matches 3 - 1 and
                                    // sets last_page.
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
                            // Any status other than 200 is handed to GeneralHelper with the status
                            // and message as strings, and the list is left as it was.
                            generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                            loading = false;
                        }
                    }

                    // The list is visible only when it holds something beyond the placeholder, so
                    // size > 1 is the real "has results" test.
                    if (feedList != null) {
                        if (feedList.size() > 1) {
                            recycleFeed.setVisibility(View.VISIBLE);
                            lin_no_search_result_found.setVisibility(View.GONE);
                        } else {
                            recycleFeed.setVisibility(View.GONE);
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                        }
                    } else {
                        recycleFeed.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    loading = false;
                    progressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (allEventFeedAdapter != null && allEventFeedAdapter.isLoadingAdded) {
                        allEventFeedAdapter.removeLoadingFooter();
                    }
                    if ((feedList != null && feedList.size() != 0) || page != 0) {
                        recycleFeed.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                    } else {
                        recycleFeed.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            loading = false;
            progressBar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            if (allEventFeedAdapter != null) {
                if (allEventFeedAdapter.isLoadingAdded) {
                    allEventFeedAdapter.removeLoadingFooter();
                }
            }

            if (page == 0) {

                if (!input.isEmpty()) {
                    imgEmpty.setImageResource(R.drawable.internet);
                } else {
                    imgEmpty.setImageResource(R.drawable.no_search_result);
                }

                recycleFeed.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            } else {
                imgEmpty.setImageResource(R.drawable.event_feed_empty_icon);
                recycleFeed.setVisibility(View.VISIBLE);
                lin_no_search_result_found.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the feed whose id matches the updated one, comparing ids without case and skipping
     * the placeholder at index 0. Only the first match changes. The adapter is notified on the UI
     * thread, so the method can be called from other threads. Any exception is printed and
     * ignored.
     */
    @Override
    public void pollVoteData(int position, final Feed feed) {
        try {
            for (int i = 0; i < feedList.size(); i++) {
                if (i != 0) {
                    if (feedList.get(i) != null && feedList.get(i).getId() != null && feedList.get(i).getId().equalsIgnoreCase(feed.getId())) {
                        if (feedList.get(i) != null) {
                            feedList.set(i, feed);
                        }

                        final int finalA = i;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (allEventFeedAdapter != null) {
                                    allEventFeedAdapter.notifyItemChanged(finalA);
                                }
                            }
                        });
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the two filter modes get a menu: a SearchView item plus a filter item, which hashtag
     * mode hides. Plain mode clears the menu, because its own EditText handles searching.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (cameFrom.equalsIgnoreCase("feed_advance_filter")) {
            menu.clear();
            getMenuInflater().inflate(R.menu.menu_search, menu);

            final SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
            searchItem = menu.findItem(R.id.action_search);

            // The SearchView is the search item's action view. Its icon is tinted to stand out
            // against the coloured filter toolbar.
            final SearchView searchView = (SearchView) searchItem.getActionView();
            searchItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);


            if (null != searchManager) {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
            }

            final ImageView imgCloseIcon = searchView.findViewById(R.id.search_close_btn);
            imgCloseIcon.setImageResource(R.drawable.cancel_cross_icon);
            imgCloseIcon.setColorFilter(activity.getResources().getColor(R.color.search_hint_color));

            searchView.setQueryHint("Search ...");

            // Looks up the SearchView's inner text field by its support-library id so its colours
            // and size can be set.
            final SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);

            searchAutoComplete.setTextColor(context.getResources().getColor(R.color.alpha_87_black));
            searchAutoComplete.setHintTextColor(context.getResources().getColor(R.color.search_hint_color));
            searchAutoComplete.setTextSize(17);

            int cursorDrawable = R.drawable.cursor;

            // Custom cursor drawable through the hidden TextView field
            try {
                // Sets the cursor drawable through a private TextView field using reflection. If
                // the field is missing or inaccessible, the exception is swallowed and the default
                // cursor remains.
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(searchAutoComplete, cursorDrawable);
            } catch (Exception e) {
            }

            // The close button only empties the text, which reaches onQueryTextChange and restarts
            // the search.
            imgCloseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchAutoComplete.setText("");
                }
            });

            searchView.setOnQueryTextListener(this);

            // Both callbacks return true, so the item always expands and collapses. Expanding
            // animates in a white toolbar, and collapsing animates it out and restores the event
            // color.
            MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    animateSearchToolbar(1, true, true);
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // The animation runs only when the item is still marked as expanded as
                    // collapse begins.
                    if (searchItem.isActionViewExpanded()) {
                        animateSearchToolbar(1, false, false);
                    }
                    return true;
                }
            });

        } else if (cameFrom.equalsIgnoreCase("feed_advance_filter_hashtag_click")) {
            menu.clear();
            getMenuInflater().inflate(R.menu.menu_search, menu);
            // The filter item is hidden in hashtag mode, so only the search action remains.
            menu.findItem(R.id.filter_speaker).setVisible(false);

            final SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
            searchItem = menu.findItem(R.id.action_search);

            final SearchView searchView = (SearchView) searchItem.getActionView();
            searchItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);


            if (null != searchManager) {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
            }

            final ImageView imgCloseIcon = searchView.findViewById(R.id.search_close_btn);
            imgCloseIcon.setImageResource(R.drawable.cancel_cross_icon);
            imgCloseIcon.setColorFilter(activity.getResources().getColor(R.color.search_hint_color));

            searchView.setQueryHint("Search ...");

            final SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);

            searchAutoComplete.setTextColor(context.getResources().getColor(R.color.alpha_87_black));
            searchAutoComplete.setHintTextColor(context.getResources().getColor(R.color.search_hint_color));
            searchAutoComplete.setTextSize(17);

            int cursorDrawable = R.drawable.cursor;

            // Custom cursor drawable through the hidden TextView field
            try {
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(searchAutoComplete, cursorDrawable);
            } catch (Exception e) {
            }

            imgCloseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchAutoComplete.setText("");
                }
            });

            searchView.setOnQueryTextListener(this);

            MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    animateSearchToolbar(1, true, true);
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    if (searchItem.isActionViewExpanded()) {
                        animateSearchToolbar(1, false, false);
                    }
                    return true;
                }
            });

        } else {
            // Plain mode has no toolbar actions.
            menu.clear();
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The filter item opens AttendeeFilterActivity in feed mode when a connection exists, and
     * otherwise shows a toast. The event is always passed on to the superclass as well.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.filter_speaker) {
            if (InternetReachability.hasConnection(context)) {
                Intent intent = new Intent(context, AttendeeFilterActivity.class);
                intent.putExtra("cameFrom", "feed_advance_filter");
                intent.putExtra("type", "FEED");
                startActivity(intent);
            } else {
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(viewGroup, "No internet connection");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Turns toolbar_filter white, then shows or hides it. On Lollipop and later it uses a circular
     * reveal centred near the search icon. Earlier versions slide it down to show, and fade and
     * slide it up to hide. Hiding restores the saved event color once the animation ends.
     */
    public void animateSearchToolbar(int numberOfMenuIcon, boolean containsOverflow, boolean show) {

        toolbar_filter.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));

        if (show) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The reveal centre is the toolbar width minus the overflow width and half the
                // icon widths. For example, a 1000 px toolbar with a 100 px overflow and one 120
                // px button gives 1000 - 100 - 60 = 840. With RTL the centre mirrors to 1000 - 840
                // = 160.
                int width = toolbar_filter.getWidth() -
                        (containsOverflow ? context.getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material) : 0) -
                        ((context.getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * numberOfMenuIcon) / 2);
                Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(toolbar_filter, isRtl(context.getResources()) ? toolbar_filter.getWidth() - width : width, toolbar_filter.getHeight() / 2, 0.0f, (float) width);
                createCircularReveal.setDuration(250);
                createCircularReveal.start();
            } else {
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, (float) (-toolbar_filter.getHeight()), 0.0f);
                translateAnimation.setDuration(220);
                toolbar_filter.clearAnimation();
                toolbar_filter.startAnimation(translateAnimation);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int width = toolbar_filter.getWidth() -
                    (containsOverflow ? context.getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material) : 0) -
                    ((context.getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * numberOfMenuIcon) / 2);
            // The radius shrinks from width to 0, the reverse of the show animation.
            Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(toolbar_filter, isRtl(context.getResources()) ? toolbar_filter.getWidth() - width : width, toolbar_filter.getHeight() / 2, (float) width, 0.0f);
            createCircularReveal.setDuration(250);
            createCircularReveal.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // The event color is restored only after the reveal finishes, so the white
                    // background stays visible while it collapses.
                    toolbar_filter.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                }
            });
            createCircularReveal.start();
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            // The toolbar slides up by its own height while fading out. The AnimationSet applies
            // its 220 ms duration to both parts.
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) (-toolbar_filter.getHeight()));
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(translateAnimation);
            animationSet.setDuration(220);
            animationSet.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    toolbar_filter.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            toolbar_filter.startAnimation(animationSet);
        }
    }

    /**
     * Layout direction exists only from API 17, so earlier devices are always treated as
     * left-to-right.
     */
    private boolean isRtl(Resources resources) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }
        return false;
    }


    /**
     * Returning false lets the SearchView perform its default submit action. The results are
     * already fetched as the text changes.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Every change restarts the search, including an empty query. The raw text is stored in
     * searchText without trimming (the hashtag when empty in hashtag mode), the pending request is
     * cancelled, the list is emptied, and page
     * 0 is requested with a new adapter.
     */
    @Override
    public boolean onQueryTextChange(String newText) {

        searchText = newText;

        allApiCalls.cancelMainResponseCall();
        progressBar.setVisibility(View.GONE);

        allApiCalls.cancelMainResponseCall();
        if (allEventFeedAdapter != null) {
            feedList.clear();
            allEventFeedAdapter.notifyDataSetChanged();
        }

        pagenumber = 0;
        allEventFeedAdapter = null;

        String text = newText;

        // An empty query on a hashtag search falls back to the hashtag itself
        if (cameFrom.equalsIgnoreCase("feed_advance_filter_hashtag_click")) {
            if (newText.isEmpty()) {
                text = search_value;
            }
        }

        searchText = text;
        allFeedApiCall(pagenumber, text, "search");
        recycleFeed.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * In both filter modes the tinted back arrow is set again on the filter toolbar every time the
     * activity resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (cameFrom.equalsIgnoreCase("feed_advance_filter") || cameFrom.equalsIgnoreCase("feed_advance_filter_hashtag_click")) {
            if (toolbar_filter != null) {
                Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
                upArrow.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
                toolbar_filter.setNavigationIcon(upArrow);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (pollVoteDataPassInterface == this) {
            pollVoteDataPassInterface = null;
        }
        super.onDestroy();
    }
}
