/*
 * Shows a paged, searchable list of custom tags fetched from the "custom_tag_list" API and lets
 * the user pick several of them as a filter for whichever screen opened it. The caller passes a
 * title, a "cameFrom" key, a tag type and the current selection as a comma-separated string.
 * onCreate writes that selection into a per-screen "_tmp" preference, initialization reads it back
 * into selectedCategoryListData, and the first page is then requested. Scrolling near the end
 * loads further pages through customTagListApiCall, and adapter callbacks add or remove ids. Done
 * joins the ids back into the same preference and closes.
 */
package com.torritra.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.CustomTagFilterAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.CustomGridLayoutManager;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Both SearchView query changes and adapter selection callbacks are delivered to this activity.
 */
public class CustomTagFilterActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, CustomTagFilterAdapter.SendSelectedCategoryFilter {

    private Activity activity;
    private Context context;

    private GeneralHelper generalHelper;
    private AllApiCalls allApiCalls;

    private Toolbar toolbar;
    private TextView toolbar_title;

    private RecyclerView recyclerSpeakerCategories;
    private RelativeLayout relMain;
    private LinearLayout lin_no_search_result_found;
    private ImageView imgEmpty;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshCategories;
    private Button btnDone;
    private MenuItem searchItem;

    private LinearLayoutManager layoutManager;
    private CustomTagFilterAdapter customTagFilterAdapter;

    private Typeface typefaceRegular;
    /**
     * searchtext holds the latest query so refresh and pagination requests repeat it; cameFrom
     * picks which "_tmp" preference key is read and written; type is sent unchanged with every
     * request.
     */
    private String EVENT_COLOR = "", STATUS_BAR_COLOR = "", title = "", searchtext = "", cameFrom = "", type = "";
    /**
     * pagenumber is the next page to request, zero-based, and is only advanced after a successful
     * response; totalPages is the server's page count for the current query.
     */
    private int page = 0, totalPages = 0, pagenumber = 0, totalItemCount = 0;
    /**
     * last_page stops further scroll loads once the final page has arrived; loading blocks
     * overlapping requests while one is in flight.
     */
    private boolean last_page = false, loading = false, emptySearch = false;
    /**
     * Number of rows left below the last visible one at which the next page is requested.
     */
    private int visibleThreshold = 5;
    /**
     * Accumulates every page received so far; it is cleared only when page 0 comes back
     * successfully.
     */
    private List<com.torritra.reponsemodels.List> customTagList = new ArrayList<>();

    /**
     * Selection parsed from preferences in initialization; it only seeds selectedCategoryListData.
     */
    private List<String> selectedSpeakerCustomTagData = new ArrayList<>();
    /**
     * Live set of selected tag ids, passed to the adapter and edited through
     * sendSelectedCategoryFilterData; the Done button saves it.
     */
    private List<String> selectedCategoryListData = new ArrayList<>();
    private String selectedCategoryIds = "";

    /**
     * Static handle to the current instance, reassigned in every onCreate, so selection callbacks
     * can reach the activity that is showing.
     */
    public static CustomTagFilterAdapter.SendSelectedCategoryFilter sendSelectedCategoryFilter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_speaker_categories);

        activity = CustomTagFilterActivity.this;
        context = CustomTagFilterActivity.this.getApplicationContext();
        sendSelectedCategoryFilter = this;

        // Each extra is read only when present, so missing keys keep their "" defaults rather than
        // becoming null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.get("title") != null) {
                title = bundle.getString("title", "");
            }
            if (bundle.get("cameFrom") != null) {
                cameFrom = bundle.getString("cameFrom", "");
            }
            if (bundle.get("type") != null) {
                type = bundle.getString("type", "");
            }
            if (bundle.get("selectedCategoryIds") != null) {
                selectedCategoryIds = bundle.getString("selectedCategoryIds", "");
            }
        }

        generalHelper = new GeneralHelper(context);

        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        STATUS_BAR_COLOR = generalHelper.loadPreferences(Utility.STATUS_BAR_COLOR);

        // Stores the incoming selection under the caller's key before initialization runs, so that
        // initialization finds it there. An unknown cameFrom writes nothing.
        if (cameFrom.equalsIgnoreCase("speaker_filter")) {
            generalHelper.savePreferences("selected_speaker_custom_tag_tmp", selectedCategoryIds);
        } else if (cameFrom.equalsIgnoreCase("exhibitor_filter")) {
            generalHelper.savePreferences("selected_exhibitor_custom_tag_tmp", selectedCategoryIds);
        } else if (cameFrom.equalsIgnoreCase("sponsor_filter")) {
            generalHelper.savePreferences("selected_sponsors_custom_tag_tmp", selectedCategoryIds);
        } else if (cameFrom.equalsIgnoreCase("custom_people_filter")) {
            generalHelper.savePreferences("selected_custom_people_custom_tag_tmp", selectedCategoryIds);
        } else if (cameFrom.equalsIgnoreCase("custom_logo_filter")) {
            generalHelper.savePreferences("selected_custom_logo_custom_tag_tmp", selectedCategoryIds);
        } else if (cameFrom.equalsIgnoreCase("schedule_filter")) {
            generalHelper.savePreferences("selected_schedule_custom_tag_tmp", selectedCategoryIds);
        } else if (cameFrom.equalsIgnoreCase("feed_advance_filter")) {
            generalHelper.savePreferences("selected_feed_custom_tag_tmp", selectedCategoryIds);
        }

        // The status bar is made transparent and the layout is extended under it. The inner
        // LOLLIPOP block also clears translucency and sets the transparent color, which needs API
        // 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                w.setStatusBarColor(getApplicationContext().getResources().getColor(android.R.color.transparent));
                w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }

        // initialization must run before the lines below, because they use relMain,
        // swipeRefreshCategories, btnDone and layoutManager, which it assigns.
        initialization();
        // Pull the content up under the transparent status bar
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) relMain.getLayoutParams();
        layoutParams1.setMargins(0, -generalHelper.getStatusBarHeight(getApplicationContext()), 0, 0);
        // A refresh restarts paging from page 0 with the current searchtext, but only while the
        // search view is collapsed. Before the menu exists, searchItem is null, so that case also
        // takes the else branch.
        swipeRefreshCategories.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Resets paging and cancels any in-flight call so an older page cannot append
                // after the restart. Nulling the adapter makes the next success build a new one.
                if (searchItem != null && !searchItem.isActionViewExpanded()) {
                    pagenumber = 0;
                    totalPages = 0;
                    last_page = false;
                    loading = true;
                    allApiCalls.cancelMainResponseCall();
                    customTagFilterAdapter = null;

                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));

                    customTagListApiCall(pagenumber, searchtext, "swipe-refresh");
                } else {
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshCategories.setRefreshing(false);
                        }
                    }, 200);
                }
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For example, the ids ["4","9"] become "4,9", the same format initialization
                // splits. An empty selection saves "".
                String selectedList = TextUtils.join(",", selectedCategoryListData);
                System.out.println("Something with industry data -- " + selectedList);
                // Writes to the same cameFrom-specific key that onCreate seeded; an unrecognised
                // cameFrom saves nothing but still finishes.
                if (cameFrom.equalsIgnoreCase("speaker_filter")) {
                    generalHelper.savePreferences("selected_speaker_custom_tag_tmp", selectedList);
                } else if (cameFrom.equalsIgnoreCase("exhibitor_filter")) {
                    generalHelper.savePreferences("selected_exhibitor_custom_tag_tmp", selectedList);
                } else if (cameFrom.equalsIgnoreCase("sponsor_filter")) {
                    generalHelper.savePreferences("selected_sponsors_custom_tag_tmp", selectedList);
                } else if (cameFrom.equalsIgnoreCase("custom_people_filter")) {
                    generalHelper.savePreferences("selected_custom_people_custom_tag_tmp", selectedList);
                } else if (cameFrom.equalsIgnoreCase("custom_logo_filter")) {
                    generalHelper.savePreferences("selected_custom_logo_custom_tag_tmp", selectedList);
                } else if (cameFrom.equalsIgnoreCase("schedule_filter")) {
                    generalHelper.savePreferences("selected_schedule_custom_tag_tmp", selectedList);
                } else if (cameFrom.equalsIgnoreCase("feed_advance_filter")) {
                    generalHelper.savePreferences("selected_feed_custom_tag_tmp", selectedList);
                }

                finish();

            }
        });

        // Checks for more data when the scroll state changes, not on every scrolled pixel.
        recyclerSpeakerCategories.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                totalItemCount = layoutManager.getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                // For example, with 20 items and row 15 the last visible, 20 <= 15 + 5 holds, so
                // page pagenumber is requested. loading is set first so further scroll events do
                // not start a second request.
                if (!last_page && !loading && totalItemCount <= ((lastVisibleItemPosition) + visibleThreshold)) {
                    loading = true;
                    generalHelper.printLog("loadmore_cat", "" + pagenumber);

                    // The footer is only added to a list that already has rows.
                    if (customTagFilterAdapter != null && customTagFilterAdapter.getItemCount() > 0)
                        customTagFilterAdapter.addLoadingFooter();

                    customTagListApiCall(pagenumber, searchtext, "list pagination");
                }
            }
        });

        // First load: page 0 with an empty query.
        customTagListApiCall(pagenumber, searchtext, "onCreate");

    }

    /**
     * Binds the views, applies the event color, sets up the single-column list and loads the saved
     * selection. It relies on typefaceRegular, title and EVENT_COLOR already being set by
     * onCreate.
     */
    public void initialization() {

        allApiCalls = new AllApiCalls(context);
        progressBar = findViewById(R.id.progressBar);
        toolbar = findViewById(R.id.toolbar_filter);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        recyclerSpeakerCategories = findViewById(R.id.recyclerSpeakerCategories);
        swipeRefreshCategories = findViewById(R.id.swipeRefreshCategories);
        relMain = findViewById(R.id.relMain);
        lin_no_search_result_found = findViewById(R.id.lin_no_search_result_found);
        imgEmpty = findViewById(R.id.imgEmpty);
        btnDone = findViewById(R.id.btnDone);
        btnDone.setVisibility(View.GONE);

        toolbar_title.setTypeface(typefaceRegular);
        toolbar_title.setText(title);
        setSupportActionBar(toolbar);
        // Color.parseColor throws IllegalArgumentException if the stored EVENT_COLOR is not a
        // parsable color string.
        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        btnDone.setBackgroundColor(Color.parseColor(EVENT_COLOR));

        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
        upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Back closes the screen without saving, so preferences keep whatever onCreate wrote.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.slide_close);
            }
        });

        int colorProgress = android.graphics.Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        swipeRefreshCategories.setColorSchemeColors(colorProgress);

        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);

        recyclerSpeakerCategories.setHasFixedSize(true);
        // Span count 1 makes the grid a single column.
        layoutManager = new CustomGridLayoutManager(getApplicationContext(), 1);
        recyclerSpeakerCategories.setLayoutManager(layoutManager);

        // Only the key that matches cameFrom is read, and only when it is non-empty. Each value is
        // split on commas, pieces are trimmed, and blanks are dropped,
        // so " 4, ,9" yields ["4","9"].
        if (cameFrom.equalsIgnoreCase("speaker_filter") && !generalHelper.loadPreferences("selected_speaker_custom_tag_tmp").equalsIgnoreCase("")) {
            selectedSpeakerCustomTagData = new ArrayList<>();
            String[] split = generalHelper.loadPreferences("selected_speaker_custom_tag_tmp").split(",");
            for (int i = 0; i < split.length; i++) {
                if (!split[i].trim().equals("")) {
                    selectedSpeakerCustomTagData.add(split[i].trim());
                }
            }

        } else if (cameFrom.equalsIgnoreCase("exhibitor_filter") && !generalHelper.loadPreferences("selected_exhibitor_custom_tag_tmp").equalsIgnoreCase("")) {
            selectedSpeakerCustomTagData = new ArrayList<>();
            String[] split = generalHelper.loadPreferences("selected_exhibitor_custom_tag_tmp").split(",");
            for (int i = 0; i < split.length; i++) {
                if (!split[i].trim().equals("")) {
                    selectedSpeakerCustomTagData.add(split[i].trim());
                }
            }

        } else if (cameFrom.equalsIgnoreCase("sponsor_filter") && !generalHelper.loadPreferences("selected_sponsors_custom_tag_tmp").equalsIgnoreCase("")) {
            selectedSpeakerCustomTagData = new ArrayList<>();
            String[] split = generalHelper.loadPreferences("selected_sponsors_custom_tag_tmp").split(",");
            for (int i = 0; i < split.length; i++) {
                if (!split[i].trim().equals("")) {
                    selectedSpeakerCustomTagData.add(split[i].trim());
                }
            }

        } else if (cameFrom.equalsIgnoreCase("custom_people_filter") && !generalHelper.loadPreferences("selected_custom_people_custom_tag_tmp").equalsIgnoreCase("")) {
            selectedSpeakerCustomTagData = new ArrayList<>();
            String[] split = generalHelper.loadPreferences("selected_custom_people_custom_tag_tmp").split(",");
            for (int i = 0; i < split.length; i++) {
                if (!split[i].trim().equals("")) {
                    selectedSpeakerCustomTagData.add(split[i].trim());
                }
            }

        } else if (cameFrom.equalsIgnoreCase("custom_logo_filter") && !generalHelper.loadPreferences("selected_custom_logo_custom_tag_tmp").equalsIgnoreCase("")) {
            selectedSpeakerCustomTagData = new ArrayList<>();
            String[] split = generalHelper.loadPreferences("selected_custom_logo_custom_tag_tmp").split(",");
            for (int i = 0; i < split.length; i++) {
                if (!split[i].trim().equals("")) {
                    selectedSpeakerCustomTagData.add(split[i].trim());
                }
            }

        } else if (cameFrom.equalsIgnoreCase("schedule_filter") && !generalHelper.loadPreferences("selected_schedule_custom_tag_tmp").equalsIgnoreCase("")) {
            selectedSpeakerCustomTagData = new ArrayList<>();
            String[] split = generalHelper.loadPreferences("selected_schedule_custom_tag_tmp").split(",");
            for (int i = 0; i < split.length; i++) {
                if (!split[i].trim().equals("")) {
                    selectedSpeakerCustomTagData.add(split[i].trim());
                }
            }

        } else if (cameFrom.equalsIgnoreCase("feed_advance_filter") && !generalHelper.loadPreferences("selected_feed_custom_tag_tmp").equalsIgnoreCase("")) {
            selectedSpeakerCustomTagData = new ArrayList<>();
            String[] split = generalHelper.loadPreferences("selected_feed_custom_tag_tmp").split(",");
            for (int i = 0; i < split.length; i++) {
                if (!split[i].trim().equals("")) {
                    selectedSpeakerCustomTagData.add(split[i].trim());
                }
            }

        } else {
            selectedSpeakerCustomTagData = new ArrayList<>();
        }

        // The live selection starts as a copy of the saved one; later edits touch only
        // selectedCategoryListData.
        selectedCategoryListData.addAll(selectedSpeakerCustomTagData);

    }

    /**
     * Requests one page of tags for the given query and type. On success it appends the page,
     * updates the paging state and switches between the list and the empty view. page 0 replaces
     * the list; later pages append.
     */
    public void customTagListApiCall(final int page, final String input, String from) {

        // The empty view is hidden up front and shown again only when the result or the connection
        // leaves nothing to display.
        lin_no_search_result_found.setVisibility(View.GONE);
        if (InternetReachability.hasConnection(context)) {

            // Only the first page shows the full-screen progress bar; it is skipped when the swipe
            // spinner is already showing.
            if (page == 0) {
                imgEmpty.setImageResource(R.drawable.no_search_result);
                if (!swipeRefreshCategories.isRefreshing())
                    progressBar.setVisibility(View.VISIBLE);
            }

            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.current_page = "" + page;
            // isPaginate is always "1", so the server is asked for page current_page rather than
            // the full list.
            bodyParameterClass.isPaginate = "1";
            bodyParameterClass.input = input;
            bodyParameterClass.type = type;

            allApiCalls.mainResonseApiCall(activity, "custom_tag_list", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {

                    progressBar.setVisibility(View.GONE);
                    recyclerSpeakerCategories.setVisibility(View.VISIBLE);
                    swipeRefreshCategories.setRefreshing(false);

                    // Clearing happens only once page 0 has arrived, so the old rows stay visible
                    // during a refresh.
                    if (page == 0) {
                        if (customTagList != null)
                            customTagList.clear();
                    }
                    // The footer added by the scroll listener is removed before new rows are
                    // appended.
                    if (customTagFilterAdapter != null && customTagFilterAdapter.isLoadingAdded)
                        customTagFilterAdapter.removeLoadingFooter();

                    swipeRefreshCategories.setRefreshing(false);

                    if (response != null) {

                        if (response.getStatus() == 200) {

                            if (response.getData() != null) {

                                System.out.println("Something with forgot pwd response - " + response.getStatus());
                                Data data = response.getData();
                                if (data != null) {
                                    // An empty or missing list appends nothing and leaves loading
                                    // unchanged; loading is reset to false only in this branch.
                                    if (data.getList() != null && data.getList().size() > 0) {

                                        customTagList.addAll(data.getList());

                                        // The adapter is created on the first non-empty page, or
                                        // after a refresh nulled it. It receives the shared
                                        // selection list plus the empty view and Done button.
                                        if (customTagFilterAdapter == null) {
                                            customTagFilterAdapter = new CustomTagFilterAdapter(CustomTagFilterActivity.this, context, customTagList, selectedCategoryListData, lin_no_search_result_found, btnDone);
                                            recyclerSpeakerCategories.setAdapter(customTagFilterAdapter);
                                            loading = false;

                                        } else {

                                            // On later pages the adapter is kept and told rows
                                            // were inserted, so the list does not jump back to the
                                            // top.
                                            customTagFilterAdapter.notifyItemRangeInserted(
                                                    customTagList.size() - data.getList().size(),
                                                    data.getList().size()
                                            );
                                            loading = false;

                                        }

                                    }

                                    // Paging decision, for example totalPages = 3: page 0 moves
                                    // pagenumber to 1, page 1 moves it to 2, then on page 2
                                    // totalPages - 1 == pagenumber marks last_page. A missing or
                                    // zero count makes the current page the last.
                                    if (page == 0) {
                                        totalPages = 0;
                                    }
                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else if (totalPages - 1 == pagenumber) {
                                        last_page = true;
                                    } else {
                                        pagenumber++;
                                        last_page = false;
                                    }

                                }

                            }

                        } else {
                            // Non-200 statuses are passed to the shared helper with the server's
                            // message; the list is not changed.
                            generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                        }

                        // The list and Done button are shown only when at least one tag is held;
                        // otherwise the empty view replaces them.
                        if (customTagList != null && customTagList.size() != 0) {
                            recyclerSpeakerCategories.setVisibility(View.VISIBLE);
                            lin_no_search_result_found.setVisibility(View.GONE);
                            btnDone.setVisibility(View.VISIBLE);
                        } else {
                            recyclerSpeakerCategories.setVisibility(View.GONE);
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                            btnDone.setVisibility(View.GONE);
                        }

                    }

                }

                @Override
                public void onError(String message) {

                    loading = false;
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshCategories.setRefreshing(false);
                    if (customTagFilterAdapter != null && customTagFilterAdapter.isLoadingAdded)
                        customTagFilterAdapter.removeLoadingFooter();

                    if (customTagList != null && customTagList.size() != 0) {
                        recyclerSpeakerCategories.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                        btnDone.setVisibility(View.VISIBLE);
                    } else {
                        recyclerSpeakerCategories.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                        btnDone.setVisibility(View.GONE);
                    }

                }
            });

        } else {
            // Offline: a failed later page keeps the existing rows; only a failed first page shows
            // the internet image in the empty view.
            loading = false;
            progressBar.setVisibility(View.GONE);
            swipeRefreshCategories.setRefreshing(false);
            if (customTagFilterAdapter != null && customTagFilterAdapter.isLoadingAdded)
                customTagFilterAdapter.removeLoadingFooter();
            if (page == 0) {
                recyclerSpeakerCategories.setVisibility(View.GONE);
                imgEmpty.setImageResource(R.drawable.internet);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
                btnDone.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first prevents duplicate items when the menu is rebuilt.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_search, menu);

        SearchManager searchManager =
                (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        // The filter item from the shared search menu is hidden on this screen.
        menu.findItem(R.id.filter_speaker).setVisible(false);
        searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        if (searchManager != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
        }
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.cancel_cross_icon);
        closeButton.setColorFilter(activity.getResources().getColor(R.color.search_hint_color));
        searchView.setQueryHint("Search " + title + "...");

        final SearchView.SearchAutoComplete searchAutoComplete = searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setTextColor(context.getResources().getColor(R.color.alpha_87_black));
        searchAutoComplete.setHintTextColor(context.getResources().getColor(R.color.search_hint_color));
        searchAutoComplete.setTextSize(17);

        // Set the search cursor drawable through the private TextView field
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(searchAutoComplete, R.drawable.cursor);
        } catch (Exception e) {

        }

        // The close button empties the text and resets the adapter filter to show every loaded
        // row.
        closeButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                searchAutoComplete.setText("");
                if (customTagFilterAdapter != null) {
                    customTagFilterAdapter.getFilter().filter("");
                }
            }
        });

        // Query changes reach onQueryTextSubmit and onQueryTextChange on this activity.
        searchView.setOnQueryTextListener(this);

        // Expanding or collapsing the search item runs the toolbar reveal with one menu icon and
        // the overflow offset. Returning true lets the expand or collapse go ahead.
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                emptySearch = true;
                animateSearchToolbar(1, true, true);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // The collapse animation runs only if the item still reports expanded when the
                // callback fires.
                if (searchItem.isActionViewExpanded()) {
                    emptySearch = false;
                    animateSearchToolbar(1, false, false);
                }
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Turns the toolbar white, then either reveals it from the search icon (show) or shrinks it
     * back and restores the event color when the animation ends. Before API 21 a slide, plus a
     * fade on close, is used instead of the circular reveal.
     */
    public void animateSearchToolbar(int numberOfMenuIcon, boolean containsOverflow, boolean show) {

        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));

        if (show) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The centre is set near the search icon. For example, a 1080 px toolbar with a
                // 108 px overflow width and a 144 px action width for one icon gives 1080 - 108 -
                // 72 = 900. The reveal starts at x = 900, or 180 in RTL, at half height, and grows
                // from radius 0 to 900.
                int width = toolbar.getWidth() -
                        (containsOverflow ? context.getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material) : 0) -
                        ((context.getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * numberOfMenuIcon) / 2);
                Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(toolbar,
                        isRtl(context.getResources()) ? toolbar.getWidth() - width : width, toolbar.getHeight() / 2, 0.0f, (float) width);
                createCircularReveal.setDuration(250);
                createCircularReveal.start();
            } else {
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -toolbar.getHeight(), 0);
                translateAnimation.setDuration(220);
                toolbar.clearAnimation();
                toolbar.startAnimation(translateAnimation);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int width = toolbar.getWidth() -
                        (containsOverflow ? context.getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material) : 0) -
                        ((context.getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * numberOfMenuIcon) / 2);
                // Same centre as the open path, with the radius shrinking from width to 0; the
                // white background stays until onAnimationEnd restores the color.
                Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(toolbar,
                        isRtl(context.getResources()) ? toolbar.getWidth() - width : width, toolbar.getHeight() / 2, (float) width, 0.0f);
                createCircularReveal.setDuration(250);
                createCircularReveal.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    }
                });
                createCircularReveal.start();
            } else {
                // Fades out while sliding up by the toolbar height; the event color is restored
                // when the set ends.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -toolbar.getHeight());
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(alphaAnimation);
                animationSet.addAnimation(translateAnimation);
                animationSet.setDuration(220);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation animation) {
                        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }
                });
                toolbar.startAnimation(animationSet);
            }
        }

    }

    /**
     * A layout direction of 1 is RTL. Before API 17 there is no layout direction, so LTR is
     * assumed.
     */
    private boolean isRtl(Resources resources) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }
        return false;
    }

    /**
     * Filters only the rows already loaded. Returning false lets the SearchView perform its
     * default submit action.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        if (customTagFilterAdapter != null) {
            customTagFilterAdapter.getFilter().filter(query);
        }
        return false;
    }

    /**
     * Cancels any in-flight page request and records the text, so a later refresh or scroll load
     * sends it as input. The visible rows are then filtered locally. A changed text restarts paging
     * as a refresh does: page 0 of the new query replaces the rows, and later pages follow it.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        allApiCalls.cancelMainResponseCall();
        boolean newQuery = !newText.equals(searchtext);
        searchtext = newText;
        if (customTagFilterAdapter != null) {
            customTagFilterAdapter.getFilter().filter(newText);
        }
        if (newQuery) {
            pagenumber = 0;
            totalPages = 0;
            last_page = false;
            loading = true;
            customTagFilterAdapter = null;
            customTagListApiCall(pagenumber, searchtext, "search");
        }
        return false;
    }

    @Override
    public void sendSelectedCategoryFilterData(String categoryId, boolean isSelected) {

        System.out.println("selectedFilterListData before - " + selectedCategoryListData);
        if (isSelected) {
            selectedCategoryListData.add(categoryId);
        } else {
            selectedCategoryListData.remove(categoryId);
        }
        System.out.println("selectedFilterListData after - " + selectedCategoryListData);

    }

    @Override
    protected void onDestroy() {
        if (sendSelectedCategoryFilter == this) {
            sendSelectedCategoryFilter = null;
        }
        super.onDestroy();
    }

}
