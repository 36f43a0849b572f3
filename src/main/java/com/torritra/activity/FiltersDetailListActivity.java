/*
 * Shows a paged, searchable checklist of filter options (industries, interests, or one attendee
 * filter chosen by filter_id) and returns the ticked ids to the caller. onCreate reads the intent
 * extras into selectedFilter and screen. initView loads the previously saved selection, copies it
 * into selectedFilterListData, hands that list and filterList to DynamicFilterListAdapter, and
 * requests page 0. The scroll listener and swipe-to-refresh call filterListAPI, whose callbacks
 * fill filterList and advance pagenumber, while the loading flag blocks overlapping page requests.
 * Checkbox changes come back through sendSelectedAdvanceFilterData, and the Done button writes the
 * selection to preferences or passes it to AttendeeFilterActivity.filterDataToApply.
 */
package com.torritra.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.DynamicFilterListAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.CustomGridLayoutManager;
import com.torritra.helper.FilterDB;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.FilterDataTmp;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as its own Done-button click listener, its adapter's selection callback and its search
 * view's query listener, so all three kinds of event change the fields below.
 */
public class FiltersDetailListActivity extends AppCompatActivity implements View.OnClickListener, DynamicFilterListAdapter.SendSelectedAdvanceFilter, SearchView.OnQueryTextListener {

    private String STATUS_BAR_COLOR, EVENT_COLOR;
    private RecyclerView rvFilterList;
    private Typeface typefaceRegular;
    private SwipeRefreshLayout swipeFilter;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private Window window;
    /*menu search*/
    private MenuItem searchItem;
    /**
     * Page count from the last response. A page-0 response resets it to 0 before reading the new
     * value.
     */
    private int totalPages = 0;
    private GeneralHelper generalHelper;
    /**
     * Mode key, compared ignoring case against "industry", "interest" and "filtersList". It
     * chooses the screen title, the preference key or FilterDB row restored, the API name, and
     * where Done sends the result. If it is left as "", no API name is set and initView falls
     * through to the FilterDB branch.
     */
    private String selectedFilter = "";

    /**
     * Static handle to the live instance. onCreate sets it, and onDestroy clears it only when it
     * still points at this instance, so destroying an older instance does not clear a newer one's
     * registration.
     */
    public static DynamicFilterListAdapter.SendSelectedAdvanceFilter sendSelectedAdvanceFilter;
    private RelativeLayout relFilterDetail;
    /**
     * When true, the next onQueryTextChange skips its search and resets this flag to false.
     */
    private boolean emptySearch = false;
    private String searchtext = "";
    private String attendee_member_grp_id = "";
    private Button btnDoneAdvanceFilter;
    /**
     * The list given to the adapter. A page-0 response clears it, each later page appends to it,
     * and the adapter is then notified.
     */
    private List<String> filterList = new ArrayList<>();
    private ProgressBar progressBar;
    private LinearLayout linearNoSearchResult;
    /**
     * True from the moment a page request is made by scrolling until any success, error or offline
     * outcome, so one scroll burst cannot start several requests.
     */
    private boolean loading;
    private boolean stopAPIcall;
    /**
     * Zero-based index of the next page to request. Only a success response that shows more pages
     * remain increments it, and refresh or a new search sets it back to 0.
     */
    private int pagenumber = 0;
    /**
     * A new page is requested when the item count is at most the last visible position plus this
     * value. For example, with 20 items and position 15 visible, 20 <= 15 + 5, so the request
     * fires.
     */
    private int totalItemCount, visibleThreshold = 5;

    private LinearLayoutManager layoutManager;
    private AllApiCalls allApiCalls;
    /**
     * Set once a response shows no further pages. The scroll listener will not paginate while this
     * is set.
     */
    private boolean last_page = false;
    private DynamicFilterListAdapter filterListAdapter;
    /**
     * Label derived from selectedFilter in onCreate. It decides the toolbar title and the search
     * hint.
     */
    private String screen = "";
    private String industryDataToSend = "";
    private String interestDataToSend = "";
    private String filter_id = "";
    private String filter_name = "";
    private String filter_default_name = "";
    /**
     * Ids restored from preferences or FilterDB when the screen opens. They serve only as the
     * starting selection.
     */
    private List<String> selectedFilterListDataBase = new ArrayList<>();
    /**
     * Working selection shared with the adapter. Checkbox callbacks add and remove ids here, and
     * Done serialises it.
     */
    private List<String> selectedFilterListData = new ArrayList<>();

    /**
     * Resolves a theme colour attribute to a colour int, returning 0 when the attribute has no
     * colour. The TypedArray is recycled before returning.
     */
    static private int getThemeColor(Context context, int id) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{id});
        int result = a.getColor(0, 0);
        a.recycle();
        return result;
    }


    /*initialized and calling of the view requested objects*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.activity_filter_detail);

        // Published before initView so the adapter created there can already reach this instance
        // through the static field.
        sendSelectedAdvanceFilter = this;
        generalHelper = new GeneralHelper(getApplicationContext());
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        // Both colours are stored strings that are later passed to Color.parseColor, which throws
        // IllegalArgumentException on a malformed value, so the stored value must be a valid
        // colour string.
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        STATUS_BAR_COLOR = generalHelper.loadPreferences(Utility.STATUS_BAR_COLOR);

        System.out.println("Activity Created");

        // On Jelly Bean and later the content is laid out full screen behind the status bar. On
        // Lollipop and later the translucent flag is cleared and the bar is painted transparent,
        // so the toolbar colour shows through it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getApplicationContext().getResources().getColor(android.R.color.transparent));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            }
        }

        // Each missing extra leaves its field at "". The first two extras are tested with
        // containsKey, while the last three also skip a key that is present but holds null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("selectedFilter")) {
                selectedFilter = getIntent().getExtras().getString("selectedFilter");
                System.out.println("Something with selected filter - " + selectedFilter);
            }
            if (getIntent().getExtras().containsKey("attendee_member_grp_id")) {
                attendee_member_grp_id = getIntent().getExtras().getString("attendee_member_grp_id");
                System.out.println("Something with selected filter - " + attendee_member_grp_id);
            }

            if (getIntent().getExtras().get("filter_id") != null) {
                filter_id = getIntent().getExtras().getString("filter_id");
                System.out.println("Something with selected filter id- " + filter_id);
            }

            if (getIntent().getExtras().get("filter_name") != null) {
                filter_name = getIntent().getExtras().getString("filter_name");
                System.out.println("Something with selected filter id- " + filter_name);
            }

            if (getIntent().getExtras().get("filter_default_name") != null) {
                filter_default_name = getIntent().getExtras().getString("filter_default_name");
                System.out.println("Something with selected filter default name- " + filter_default_name);
            }
        }

        // Maps the mode to a label: "industry" gives "Industry", "interest" gives "Select
        // Interests", and "filtersList" gives the passed filter_name. Any other mode leaves screen
        // as "".
        if (selectedFilter.equalsIgnoreCase("industry")) {
            screen = "Industry";
        } else if (selectedFilter.equalsIgnoreCase("interest")) {
            screen = "Select Interests";
        } else if (selectedFilter.equalsIgnoreCase("filtersList")) {
            screen = filter_name;
        }

        // relFilterDetail is assigned inside initView, so initView must run before the margin
        // adjustment below reads it.
        initView();

        /*To adjust view just below the status bar*/
        FrameLayout.LayoutParams relativeParams = (FrameLayout.LayoutParams)
                relFilterDetail.getLayoutParams();
        // The top margin is set to minus the status bar height. For a 24-pixel bar, the margin
        // becomes -24.
        relativeParams.setMargins(0, -generalHelper.getStatusBarHeight(getApplicationContext()), 0, 0);


    }


    /*initializing the viewa and calling API*/

    private void initView() {

        // Uses the shared AllApiCalls instance; every list and search request in this screen goes
        // through it.
        allApiCalls = AllApiCalls.singleInstance(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar_filter);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);

        // onCreate only ever sets screen to "Industry", "Select Interests", filter_name or "", so
        // of these branches only "Industry" and "Select Interests" can match. Those two use the
        // stored display names, and a filtersList screen shows filter_name through the else
        // branch.
        if (screen.equalsIgnoreCase("Select an Industry")) {
            toolbar_title.setText("Select your " + generalHelper.loadPreferences("industry_name"));
        } else if (screen.equalsIgnoreCase("Industry")) {
            toolbar_title.setText(generalHelper.loadPreferences("industry_name"));
        } else if (screen.equalsIgnoreCase("Select Looking for")) {
            toolbar_title.setText("Select " + generalHelper.loadPreferences("looking_for_name"));
        } else if (screen.equalsIgnoreCase("Select Offering")) {
            toolbar_title.setText("Select " + generalHelper.loadPreferences("offering_name"));
        } else if (screen.equalsIgnoreCase("Select Interests")) {
            toolbar_title.setText(generalHelper.loadPreferences("interest_name"));
        } else {
            toolbar_title.setText(screen);
        }

        toolbar_title.setTypeface(typefaceRegular);

        swipeFilter = (SwipeRefreshLayout) findViewById(R.id.swipeFilter);
        rvFilterList = (RecyclerView) findViewById(R.id.rvFilterList);
        relFilterDetail = (RelativeLayout) findViewById(R.id.relFilterDetail);

        btnDoneAdvanceFilter = (Button) findViewById(R.id.btnDoneAdvanceFilter);
        btnDoneAdvanceFilter.setOnClickListener(this);
        // Hidden until a response yields a non-empty list, so the user cannot confirm an empty
        // screen.
        btnDoneAdvanceFilter.setVisibility(View.GONE);
        btnDoneAdvanceFilter.setBackgroundColor(Color.parseColor(EVENT_COLOR));


        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        Drawable arrow = getResources().getDrawable(R.drawable.ic_arrow_back);
        arrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        getSupportActionBar().setHomeAsUpIndicator(arrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar back arrow closes the screen with the same slide-out animation as Done,
        // without saving anything.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.still, R.anim.slide_close);
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        linearNoSearchResult = (LinearLayout) findViewById(R.id.lin_no_search_result_found);

        swipeFilter.setColorSchemeColors(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);

        // The manager is held as a LinearLayoutManager, so the scroll listener can read the item
        // count and the last visible position from it.
        rvFilterList.setHasFixedSize(true);
        layoutManager = new CustomGridLayoutManager(getApplicationContext(), 1);
        rvFilterList.setLayoutManager(layoutManager);

        // Restores the earlier selection: industry from the "industry_ids" preference, interest
        // from "attendee_industry_ids", and any other mode from the FilterDB row for "ATTENDEE"
        // and filter_id. Each source is a JSON array string, and blank entries are skipped, so
        // '["3","","7"]' gives [3, 7]. On malformed JSON the stack trace is printed and whatever
        // was parsed before the error is kept.
        if (selectedFilter.equalsIgnoreCase("industry")) {
            if (!generalHelper.loadPreferences("industry_ids").equalsIgnoreCase("")) {
                selectedFilterListDataBase = new ArrayList<>();
                if (!(generalHelper.loadPreferences("industry_ids").equals(""))) {
                    try {
                        JSONArray industryJsonArray = new JSONArray(generalHelper.loadPreferences("industry_ids"));
                        for (int i = 0; i < industryJsonArray.length(); i++) {
                            if (!(industryJsonArray.getString(i).equals(""))) {
                                selectedFilterListDataBase.add(industryJsonArray.getString(i));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                System.out.println("Something with selected industry -- " + selectedFilterListDataBase);
            }
        } else if (selectedFilter.equalsIgnoreCase("interest")) {
            if (!generalHelper.loadPreferences("attendee_industry_ids").equalsIgnoreCase("")) {
                selectedFilterListDataBase = new ArrayList<>();
                if (!(generalHelper.loadPreferences("attendee_industry_ids").equals(""))) {
                    try {
                        JSONArray industryJsonArray = new JSONArray(generalHelper.loadPreferences("attendee_industry_ids"));
                        for (int i = 0; i < industryJsonArray.length(); i++) {
                            if (!(industryJsonArray.getString(i).equals(""))) {
                                selectedFilterListDataBase.add(industryJsonArray.getString(i));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                System.out.println("Something with selected interest -- " + selectedFilterListDataBase);
            }
        } else {
            // A null row means nothing was saved for this filter id, so the selection starts
            // empty.
            FilterDataTmp filterDataTmp = FilterDB.newInstance(getApplicationContext()).getFilterDataTmp("ATTENDEE", filter_id);

            if (filterDataTmp != null) {
                try {
                    JSONArray industryJsonArray = new JSONArray(filterDataTmp.getFilterValue());
                    for (int i = 0; i < industryJsonArray.length(); i++) {
                        if (!(industryJsonArray.getString(i).equals(""))) {
                            selectedFilterListDataBase.add(industryJsonArray.getString(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Copies into a separate list, so checkbox changes alter only the working selection and
        // leave the restored list unchanged.
        selectedFilterListData.addAll(selectedFilterListDataBase);
        filterListAdapter = new DynamicFilterListAdapter(this, this, selectedFilter, filterList, selectedFilterListData);
        rvFilterList.setAdapter(filterListAdapter);

        // First load always starts from page 0 with an empty search text.
        filterListAPI(pagenumber, searchtext, "list");

        /*SwipeRefreshLayout refresh listener*/

        swipeFilter.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A refresh starts from page 0. The page-0 success path then clears filterList
                // before adding the fresh results.
                pagenumber = 0;
                totalPages = 0;
                ViewGroup group = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

                // The "syncing" toast appears only when the search view is collapsed.
                if (searchItem != null && !searchItem.isActionViewExpanded()) {
                    generalHelper.showToastMessage(group, "" + getResources().getString(R.string.syncing));
                }
                filterListAPI(pagenumber, searchtext, "list");

            }
        });

        /*recycler view scroll listener*/

        rvFilterList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The check runs when the scroll state changes, not on every scrolled pixel, so it
                // fires at most once per scroll gesture state.
                totalItemCount = layoutManager.getItemCount();

                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (!last_page && !loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // Blocks further page requests until a response arrives. Every response
                    // clears this flag.
                    loading = true;
                    generalHelper.printLog("loadmore_cat", "" + pagenumber);
                    // The loading footer is added only when there are rows below which it can sit.
                    // The response callbacks remove it again.
                    if (null != filterListAdapter && filterListAdapter.getItemCount() > 0) {
                        filterListAdapter.addLoadingFooter();
                    }
                    // pagenumber already holds the next page, because the previous success
                    // response advanced it.
                    filterListAPI(pagenumber, searchtext, "list pagination");

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnDoneAdvanceFilter:
                // Closes the screen first. The finish only takes effect after this handler
                // returns, so the selection is still saved below.
                super.onBackPressed();
                overridePendingTransition(R.anim.still, R.anim.slide_close);
                System.out.println("selected screen -- " + screen);
                // Each mode stores the working selection as a JSON array string in the same place
                // initView restores it from.
                if (selectedFilter.equalsIgnoreCase("industry")) {
                    // Comma-joined ids; for example, [3, 7] becomes "3,7".
                    industryDataToSend = TextUtils.join(",", selectedFilterListData);
                    System.out.println("Something with industry data -- " + industryDataToSend);

                    /*save the selected data temperory in the preferences*/
                    JSONArray industryJsonArray = new JSONArray();
                    if (selectedFilterListData != null && selectedFilterListData.size() > 0) {
                        for (int i = 0; i < selectedFilterListData.size(); i++) {
                            industryJsonArray.put(selectedFilterListData.get(i));
                        }
                    }
                    generalHelper.savePreferences("industry_ids", industryJsonArray.toString());

                } else if (selectedFilter.equalsIgnoreCase("interest")) {
                    interestDataToSend = TextUtils.join(",", selectedFilterListData);
                    System.out.println("Something with interest data -- " + interestDataToSend);

                    JSONArray interestIdsJsonArray = new JSONArray();
                    if (selectedFilterListData != null && selectedFilterListData.size() > 0) {
                        for (int i = 0; i < selectedFilterListData.size(); i++) {
                            interestIdsJsonArray.put(selectedFilterListData.get(i));
                        }
                    }
                    generalHelper.savePreferences("attendee_industry_ids", interestIdsJsonArray.toString());
                } else if (selectedFilter.equalsIgnoreCase("filtersList")) {
                    JSONArray interestIdsJsonArray = new JSONArray();
                    if (selectedFilterListData != null && selectedFilterListData.size() > 0) {
                        for (int i = 0; i < selectedFilterListData.size(); i++) {
                            interestIdsJsonArray.put(selectedFilterListData.get(i));
                        }
                    }
                    // In filtersList mode nothing is saved here. The default name, filter id and
                    // JSON array are handed to the filter screen's static callback, and they are
                    // dropped if that callback is not set.
                    if (AttendeeFilterActivity.filterDataToApply != null) {
                        AttendeeFilterActivity.filterDataToApply.filterDataToBeApplied(filter_default_name, filter_id, interestIdsJsonArray.toString());
                    }

                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. The transition override gives no
        // enter animation and slides this screen out.
        super.onBackPressed();
        finish();
        overridePendingTransition(0, R.anim.slide_close);
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only when it still points at this instance, so no destroyed
        // activity stays reachable through it.
        if (sendSelectedAdvanceFilter == this) {
            sendSelectedAdvanceFilter = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        getMenuInflater().inflate(R.menu.menu_filter_detail, menu);
        // The search item's action view is the SearchView. Its text changes drive
        // onQueryTextChange, and its icon is tinted white to match the toolbar.
        searchItem = menu.findItem(R.id.filter_attendee_search);
        SearchView mSearchView = (SearchView) searchItem.getActionView();
        searchItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        mSearchView.setOnQueryTextListener(this);

        // The search hint follows the same screen-to-name mapping as the toolbar title. A
        // filtersList screen gets "Search <filter_name>...".
        if (screen.equalsIgnoreCase("Select Interests")) {
            mSearchView.setQueryHint("Search " + generalHelper.loadPreferences("interest_name") + "...");
        } else if (screen.equalsIgnoreCase("Industry") || screen.equalsIgnoreCase("Select an Industry")) {
            mSearchView.setQueryHint("Search " + generalHelper.loadPreferences("industry_name") + "...");
        } else if (screen.equalsIgnoreCase("Select Looking for")) {
            mSearchView.setQueryHint("Search " + generalHelper.loadPreferences("looking_for_name") + "...");
        } else if (screen.equalsIgnoreCase("Select Offering")) {
            mSearchView.setQueryHint("Search " + generalHelper.loadPreferences("offering_name") + "...");
        } else {
            mSearchView.setQueryHint("Search " + screen + "...");
        }

        // search_src_text is the appcompat id of the SearchView's own text field. It is restyled
        // to dark text with a light hint on the white search toolbar.
        SearchView.SearchAutoComplete editTextSearch = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        editTextSearch.setTextColor(getResources().getColor(R.color.textPrimaryDark));
        editTextSearch.setHintTextColor(getResources().getColor(R.color.textLight1));
        editTextSearch.setTextSize(17);

        // Expanding the search hides the other menu items and plays the reveal. Collapsing plays
        // the hide animation only while the view still reports itself expanded.
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {

                setItemsVisibility(menu, searchItem, false);
                // Passes one action icon plus an overflow button, which sets where the reveal
                // circle is centred.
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

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows or hides every item of the menu except the given one.
     *
     * @param menu      menu whose items are changed
     * @param exception item left untouched
     * @param visible   visibility to apply
     */

    private void setItemsVisibility(Menu menu, MenuItem exception, boolean visible) {
        // Items are compared by identity, so only the exact MenuItem passed in keeps its
        // visibility.
        for (int i = 0; i < menu.size(); ++i) {
            MenuItem item = menu.getItem(i);
            if (item != exception) item.setVisible(visible);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Defers to the default handling; the toolbar's navigation listener handles the back
        // arrow.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Animates the toolbar to show or hide the search view via a reveal
     * animation on Lollipop+ and a fallback translate animation on older versions.
     *
     * @param numberOfMenuIcon number of the items on the right side of the Toolbar which
     *                         will be accounted for when calculating reveal radius
     * @param containsOverflow denotes if the Toolbar also has a menu button
     *                         visible which will also be accounted for when
     *                         calculating the reveal radius
     * @param show             true to reveal, false to hide
     */

    public void animateSearchToolbar(int numberOfMenuIcon, boolean containsOverflow, boolean show) {
        // The toolbar is painted white before either animation runs. When hiding, the end
        // listeners paint it back to the event colour.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));

        if (show) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The circle centre is placed left of the trailing buttons: the toolbar width
                // minus the overflow button's width minus half of the action buttons' total width.
                // For example, 1080 - 108 - (144 * 1) / 2 = 900, so the circle is centred at x =
                // 900, or at 180 in right-to-left layouts, and grows from radius 0 to 900.
                int width = toolbar.getWidth() -
                        (containsOverflow ? getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material) : 0) -
                        ((getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * numberOfMenuIcon) / 2);
                Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(toolbar,
                        isRtl(getResources()) ? toolbar.getWidth() - width : width, toolbar.getHeight() / 2, 0.0f, (float) width);
                createCircularReveal.setDuration(250);
                createCircularReveal.start();
            } else {
                // Before Lollipop the toolbar instead slides down from one toolbar height above
                // its place.
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -toolbar.getHeight(), 0);
                translateAnimation.setDuration(220);
                toolbar.clearAnimation();
                toolbar.startAnimation(translateAnimation);
            }
        } else {
            // Same centre and radius as the reveal, but the circle shrinks from the width down to
            // 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int width = toolbar.getWidth() -
                        (containsOverflow ? getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material) : 0) -
                        ((getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * numberOfMenuIcon) / 2);
                Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(toolbar,
                        isRtl(getResources()) ? toolbar.getWidth() - width : width, toolbar.getHeight() / 2, (float) width, 0.0f);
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
                // Before Lollipop the toolbar fades out while sliding up by its own height, both
                // over 220 ms, because the set shares one duration.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -toolbar.getHeight());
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
     * Check whether a resources is LTR or RTL depending on platform version
     * LayoutDirection is only Android 4.2+
     *
     * @param resources
     * @return true if resources is RTL, false if ltr
     */
    private boolean isRtl(Resources resources) {
        // Layout direction is only available from API 17, so older versions always count as
        // left-to-right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            return resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        else
            return false;
    }

    /*calling the listing api here*/

    private void filterListAPI(final int page, String search_text, final String from) {
        generalHelper.printLog("call_from", from + " Page = " + page);
        // The no-results panel is hidden at the start of each request and shown again only by the
        // outcome below.
        linearNoSearchResult.setVisibility(View.GONE);

        if (InternetReachability.hasConnection(this)) {
            // The centre spinner appears only for a first page that was not started by a
            // pull-to-refresh, so two loading indicators never show together.
            if (page == 0 && !swipeFilter.isRefreshing())
                progressBar.setVisibility(View.VISIBLE);
            stopAPIcall = false;
            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            String api_name = "";
            bpc.current_page = "" + page;
            bpc.isPaginate = "1";
            bpc.input = search_text;

            // The member group id is sent as sidebar_id only when the caller passed a non-empty
            // one.
            if (attendee_member_grp_id != null && !attendee_member_grp_id.isEmpty()) {
                bpc.sidebar_id = attendee_member_grp_id;
            }

            // The endpoint follows the mode, and only filtersList also sends filter_id. An unknown
            // mode leaves api_name as "".
            if (selectedFilter.equalsIgnoreCase("industry")) {
                api_name = "industry_list";
            } else if (selectedFilter.equalsIgnoreCase("interest")) {
                api_name = "intrest_list";
            } else if (selectedFilter.equalsIgnoreCase("filtersList")) {
                bpc.filter_id = filter_id;
                api_name = "attendee_filter_data_list";
            }

            allApiCalls.mainResonseApiCall(FiltersDetailListActivity.this, api_name, bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    // Clears the pagination gate on every success, whatever the response holds.
                    loading = false;
                    swipeFilter.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    rvFilterList.setVisibility(View.VISIBLE);

                    // A page-0 response replaces the list instead of appending, which covers the
                    // first load, a refresh and a new search.
                    if (page == 0 && filterList != null) {
                        filterList.clear();
                    }

                    if (filterListAdapter != null && filterListAdapter.isLoadingAdded && filterList.size() > 0) {
                        filterListAdapter.removeLoadingFooter();
                    }

                    if (null != mainResponse) {
                        // A non-200 status adds no rows. The status and message go to the shared
                        // status handler.
                        if (mainResponse.getStatus() == 200) {

                            if (mainResponse.getData() != null) {
                                Data data = mainResponse.getData();
                                if (data != null) {
                                    // An empty page adds nothing and skips the notify. The adapter
                                    // is rebuilt here when a new search set it to null.
                                    if (null != data.getFilterList() && data.getFilterList().size() > 0) {
                                        filterList.addAll(data.getFilterList());
                                        if (filterListAdapter == null) {
                                            filterListAdapter = new DynamicFilterListAdapter(FiltersDetailListActivity.this, FiltersDetailListActivity.this, selectedFilter, filterList, selectedFilterListData);
                                            rvFilterList.setAdapter(filterListAdapter);
                                            loading = false;
                                        } else {
                                            filterListAdapter.notifyDataSetChanged();
                                            loading = false;
                                        }
                                    }

                                    if (page == 0) {
                                        totalPages = 0;
                                    }

                                    if (null != data.getTotalPages()) {
                                        totalPages = data.getTotalPages();
                                    }

                                    // The code uses the pagenumber field, not the page argument.
                                    // With 3 total pages, requests for pages 0 and 1 advance the
                                    // field to 1 and then 2. At pagenumber 2, 3 - 1 == 2, so
                                    // last_page is set. A total of 0 also ends pagination.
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
                            generalHelper.statusCodeResponse(FiltersDetailListActivity.this, FiltersDetailListActivity.this, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                        }
                    }

                    // An empty list hides the list and the Done button and shows the no-results
                    // panel, whether the request came from a search or from the list. Otherwise
                    // the list and Done are shown.
                    if ((page == 0 && (filterList == null)) || filterList.size() == 0) {
                        rvFilterList.setVisibility(View.GONE);
                        if (from.equalsIgnoreCase("search_query")) {
                            linearNoSearchResult.setVisibility(View.VISIBLE);
                            btnDoneAdvanceFilter.setVisibility(View.GONE);
                        } else {
                            btnDoneAdvanceFilter.setVisibility(View.GONE);
                            linearNoSearchResult.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rvFilterList.setVisibility(View.VISIBLE);
                        linearNoSearchResult.setVisibility(View.GONE);
                        btnDoneAdvanceFilter.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(String message) {
                    // Errors leave filterList as it was, so rows loaded earlier stay visible. The
                    // gate, the spinners and the footer are still reset.
                    loading = false;
                    swipeFilter.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);

                    if (filterListAdapter != null && filterListAdapter.isLoadingAdded) {
                        filterListAdapter.removeLoadingFooter();
                    }

                    if ((page == 0 && (filterList == null)) || filterList.size() == 0) {
                        rvFilterList.setVisibility(View.GONE);
                        if (from.equalsIgnoreCase("search_query")) {
                            linearNoSearchResult.setVisibility(View.VISIBLE);
                            btnDoneAdvanceFilter.setVisibility(View.GONE);
                        } else {
                            linearNoSearchResult.setVisibility(View.VISIBLE);
                            btnDoneAdvanceFilter.setVisibility(View.GONE);
                        }
                    } else {
                        rvFilterList.setVisibility(View.VISIBLE);
                        linearNoSearchResult.setVisibility(View.GONE);
                        btnDoneAdvanceFilter.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // Offline, no request is made. The loading state is reset the same way as after a
            // response, so a later scroll can try again.
            loading = false;
            swipeFilter.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
            if (filterListAdapter != null && filterListAdapter.isLoadingAdded) {
                filterListAdapter.removeLoadingFooter();
            }
            if (filterList != null && filterList.size() != 0) {
                rvFilterList.setVisibility(View.VISIBLE);
                linearNoSearchResult.setVisibility(View.GONE);
                btnDoneAdvanceFilter.setVisibility(View.VISIBLE);
            } else {
                rvFilterList.setVisibility(View.GONE);
                if (from.equalsIgnoreCase("search_query")) {
                    linearNoSearchResult.setVisibility(View.VISIBLE);
                    btnDoneAdvanceFilter.setVisibility(View.GONE);
                } else {
                    linearNoSearchResult.setVisibility(View.VISIBLE);
                    btnDoneAdvanceFilter.setVisibility(View.GONE);
                }
            }
        }
    }

    /*get the selected advance Filter Data */

    @Override
    public void sendSelectedAdvanceFilterData(String selectedFilter, String id, boolean isChecked) {
        System.out.println("selectedFilterListData before - " + selectedFilterListData);
        // add appends without checking for an existing copy of the id, and remove(Object) drops
        // only its first occurrence.
        if (isChecked) {
            selectedFilterListData.add(id);
        } else {
            selectedFilterListData.remove(id);

        }
        System.out.println("selectedFilterListData after - " + selectedFilterListData);
    }

    /*data to be send to filter screen*/

    public interface SendFilterDataListToFilterScreenInterface {
        /**
         * Callback shape that carries a filter mode key and one id.
         */
        void sendAdvanceFilterData(String selectedFilter, String id);
    }

    /*on text change search*/
    @Override
    public boolean onQueryTextChange(String newText) {
        // Cancels the pending main-response call before starting a new search, so the previous
        // query's request does not keep running alongside it.
        allApiCalls.cancelMainResponseCall();
        generalHelper.printLog("search_char", newText.trim());

        if (!emptySearch) {
            pagenumber = 0;
            // Nulling the adapter makes the next success response build a new one over filterList.
            // Until then, the scroll listener's null check skips adding the footer.
            filterListAdapter = null;
            searchtext = newText.trim();
            // The trimmed text is stored in searchtext, so refresh and pagination keep using the
            // current query.
            filterListAPI(pagenumber, newText.trim(), "search_query");
        } else {
            emptySearch = false;
        }
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing extra, because the search already runs on each text change.
        return false;
    }
}
