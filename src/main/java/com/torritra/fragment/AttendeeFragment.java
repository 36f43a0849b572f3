/*
 * Shows a paged, searchable and filterable list of attendees that it fetches from a remote API,
 * inside a host activity that owns a side drawer. onCreateView reads the arguments and resets the
 * stored filter preferences and the "ATTENDEE" filter table. initView then wires the toolbar, the
 * list and a scroll listener, and requests page 0. Every fetch goes through attendeeListAPI, whose
 * callback appends results to the shared attendeesMain list, advances pagenumber and sets
 * last_page. Search, pull-to-refresh, applying a filter and clearing a filter all reset pagenumber
 * to 0 and null the adapter first, so the next page-0 response clears the list and, when it brings
 * rows, builds a fresh adapter. The filter screen and bookmark changes reach this fragment through
 * the static applyFilterInterface and updateBookmarkMessage fields, which onDestroy clears.
 */
package com.torritra.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torritra.R;
import com.torritra.activity.AttendeeFilterActivity;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.adapter.AttendeeListAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.FilterDB;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.interfaces.UpdateBookmarkMessage;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Attendee;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.FilterData;
import com.torritra.reponsemodels.FilterField;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A simple {@link Fragment} subclass.
 */
public class AttendeeFragment extends Fragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener, AttendeeFilterActivity.ApplyFilterInterface, UpdateBookmarkMessage {

    private Context context;
    private Activity activity;
    private View rootView;
    private Typeface typefaceRegular;
    private GeneralHelper generalHelper;
    private AllApiCalls allApiCalls;
    private WrapContentLinearLayoutManager layoutManager;

    /**
     * Static hook pointed at the live instance in onCreateView so the filter screen can call
     * appFilterData; onDestroy sets it back to null.
     */
    public static AttendeeFilterActivity.ApplyFilterInterface applyFilterInterface;
    /**
     * Static hook pointed at this instance in initView so bookmark changes made elsewhere reach
     * onUpdateMessageReceived.
     */
    public static UpdateBookmarkMessage updateBookmarkMessage;

    /**
     * Holds custom filter rows stored under the "ATTENDEE" module key; attendeeListAPI reads them
     * on every filtered request.
     */
    private FilterDB filterDB;
    private AttendeeListAdapter attendeeListAdapter;

    private SwipeRefreshLayout swipeAttendeeList;
    private RecyclerView rvAttendeeList;
    private Button btnClearFilter;
    private LinearLayout linearClearFilter;
    private LinearLayout linearNoAttendee, linearNoSearchResult;
    private ImageView ivSideBar, imgEmpty;

    private Toolbar toolbar;
    private TextView toolbar_title;
    /**
     * searchItem, searchView and searchMenu are reassigned each time the options menu is rebuilt,
     * so the drawer listener and collapse logic always act on the current menu.
     */
    private MenuItem searchItem;
    private SearchView searchView;
    private Menu searchMenu;
    /**
     * Used only to animate the clear-filter bar in and out while the list scrolls.
     */
    private Animation slideDownAnimation, slideUpAnimation;

    private ProgressBar progressBar;
    private boolean isSearch = false;
    /**
     * loading blocks scroll-triggered page requests while one is in flight; the success, error and
     * offline paths all set it back to false. isFilterApplied decides which body fields are sent
     * and whether the clear-filter bar is shown.
     */
    private boolean loading, isFilterApplied = false;
    /**
     * Refreshed from the layout manager on each scroll-state change and compared with the last
     * visible position to decide when to load more.
     */
    private int totalItemCount;
    /**
     * limit is the page size, sent as a string. searchtext is the trimmed current query, reused by
     * refresh and load-more. EVENT_COLOR is passed to Color.parseColor, so it must hold a colour
     * string that method accepts.
     */
    private String EVENT_COLOR, title = "", limit = "10", searchtext = "";

    /**
     * When true, the next onQueryTextChange skips its fetch once and resets the flag to false.
     */
    private boolean emptySearch = false;

    /**
     * The one backing list handed to every adapter instance; page-0 responses clear it and later
     * pages append to it.
     */
    private List<Attendee> attendeesMain = new ArrayList<>();

    /**
     * Zero-based number of the next page to request; only the success callback advances it, and
     * every reset sets it to 0.
     */
    private int pagenumber = 0;
    /**
     * Number of rows from the end at which the next page is requested.
     */
    private int visibleThreshold = 5;
    /**
     * Once true, scrolling stops requesting pages until a reset sets it back to false.
     */
    private boolean last_page = false;
    private static int firstVisibleInListview;

    /**
     * sort and filter are built by appFilterData from preferences; designations and
     * organisationIds are reset to "" there.
     */
    private String sort = "", filter = "", designations = "", industryIds = "",
            interestIds = "", organisationIds = "";

    /**
     * Page count reported by the latest response; 0 is treated as "no more pages".
     */
    private int totalPages = 0;

    /**
     * cameFrom equal to "PEOPLE_WIDGET" switches the endpoint and sends the member group id as
     * sidebar_id.
     */
    private String cameFrom = "", people_widget_member_grp_id = "";

    /**
     * Latest filter field definitions from the API, passed to the filter screen when it opens.
     */
    private List<FilterField> filterFields = new ArrayList<>();


    public AttendeeFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the general list variant: only "title" is set, so cameFrom stays "" and the default
     * endpoint is used.
     */
    public static AttendeeFragment newInstance(String title) {
        AttendeeFragment fragment = new AttendeeFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the group variant; attendeeListAPI uses the group endpoint only when cameFrom is
     * exactly "PEOPLE_WIDGET", and then sends member_group_id as sidebar_id.
     */
    public static AttendeeFragment newInstance(String title, String cameFrom, String people_widget_member_grp_id) {
        AttendeeFragment fragment = new AttendeeFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("camefrom", cameFrom);
        args.putString("member_group_id", people_widget_member_grp_id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Setup runs in a fixed order: hooks, filter reset, colours and fonts, status bar, arguments,
     * then initView. Arguments must be read before initView because it puts title on the toolbar
     * and starts the first fetch, which depends on cameFrom.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        context = getContext();
        activity = getActivity();
        applyFilterInterface = this;
        filterDB = new FilterDB(context);
        // Wipes stored custom filters so each new view starts unfiltered, matching isFilterApplied
        // starting as false.
        filterDB.deleteAllFilterDataFromDb("ATTENDEE");

        generalHelper = new GeneralHelper(context);
        // Loaded before initView, which parses it for the toolbar background.
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the layout is drawn behind a transparent status bar;
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(context.getResources().getColor(android.R.color.transparent));

            // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content extend under the status bar
            // without re-laying out when system bars change.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // With no arguments, title, cameFrom and the group id all stay "". Null or empty camefrom
        // and member_group_id values are ignored, so the "" defaults remain.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            title = bundle.getString("title", "");

            if (bundle.getString("camefrom") != null && !bundle.getString("camefrom").isEmpty()) {
                cameFrom = bundle.getString("camefrom", "");
            }
            if (bundle.getString("member_group_id") != null && !bundle.getString("member_group_id").isEmpty()) {
                people_widget_member_grp_id = bundle.getString("member_group_id");
            }
        }

        // Inflate the layout for this fragment

        setHasOptionsMenu(true);

        rootView = inflater.inflate(R.layout.fragment_attendee, container, false);

        // Must come after inflation and argument parsing, since initView reads title and triggers
        // the first request.
        initView(rootView);

        // Sets the listener on the activity's static drawer; setDrawerListener replaces whatever
        // listener was set before.
        MainActivityWithSidePanel.drawer.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // When the drawer opens, the fragment clears the menu, collapses the search UI
                // with the hide animation and iconifies the SearchView. It then asks for the menu
                // to be rebuilt and repaints the action bar in the event colour, so the toolbar
                // comes back in its default state.
                if (searchMenu != null) {
                    searchMenu.clear();
                }
                if (searchItem != null && searchItem.isActionViewExpanded()) {
                    // With zero icons and no overflow, the computed width equals the full toolbar
                    // width, so the hide animation shrinks from the toolbar's far edge.
                    animateSearchToolbar(0, false, false);
                }
                if (searchView != null && !searchView.isIconified())
                    searchView.setIconified(true);

                setHasOptionsMenu(true);
                ((MainActivityWithSidePanel) activity).invalidateOptionsMenu();
                ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new
                        ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        return rootView;
    }

    /**
     * initialize context view for the fragment and set all listeners here
     *
     * @param view - rootview of fragment
     */

    private void initView(View view) {

        // Registered here rather than in onCreateView; onDestroy clears it only while it still
        // points at this instance.
        updateBookmarkMessage = this;

        //Sort save
        generalHelper.savePreferences("selected_sort", "");

        //Save Filter Values
        generalHelper.savePreferences("filter_people_viewed", "0");
        // The four flags are reset to "0" because appFilterData joins them, in this order, into
        // the comma-separated filter string, e.g. "0,1,0,0".
        generalHelper.savePreferences("filter_my_connection", "0");
        generalHelper.savePreferences("filter_my_favourites", "0");
        generalHelper.savePreferences("filter_active_users", "0");
        // An empty string here makes appFilterData send no industry or interest ids.
        generalHelper.savePreferences("industry_ids", "");
        generalHelper.savePreferences("attendee_industry_ids", "");
        generalHelper.savePreferences("designation_ids", "");
        generalHelper.savePreferences("organisation_ids", "");

        //Temp Filter Save
        generalHelper.savePreferences("industry_ids_tmp", "");
        // The _tmp copies are reset together with the committed keys, so neither set carries a
        // selection into this visit.
        generalHelper.savePreferences("attendee_industry_ids_tmp", "");
        generalHelper.savePreferences("designation_ids_tmp", "");
        generalHelper.savePreferences("organisation_ids_tmp", "");

        //Customfield filter save
        generalHelper.savePreferences("selected_sponsors_custom_tag", "");
        // Tag selections stored under several module keys are cleared here, not only those for
        // attendees.
        generalHelper.savePreferences("selected_custom_logo_custom_tag", "");
        generalHelper.savePreferences("selected_speaker_custom_tag", "");
        generalHelper.savePreferences("selected_exhibitor_custom_tag", "");
        generalHelper.savePreferences("selected_custom_people_custom_tag", "");
        generalHelper.savePreferences("selected_sponsors_custom_tag", "");
        generalHelper.savePreferences("selected_custom_logo_custom_tag", "");
        generalHelper.savePreferences("selected_schedule_custom_tag", "");
        generalHelper.savePreferences("selected_feed_custom_tag", "");

        //Customfield filter save temp
        generalHelper.savePreferences("selected_sponsors_custom_tag_tmp", "");
        generalHelper.savePreferences("selected_custom_logo_custom_tag_tmp", "");
        generalHelper.savePreferences("selected_speaker_custom_tag_tmp", "");
        generalHelper.savePreferences("selected_exhibitor_custom_tag_tmp", "");
        generalHelper.savePreferences("selected_custom_people_custom_tag_tmp", "");
        generalHelper.savePreferences("selected_sponsors_custom_tag_tmp", "");
        generalHelper.savePreferences("selected_custom_logo_custom_tag_tmp", "");
        generalHelper.savePreferences("selected_schedule_custom_tag_tmp", "");
        generalHelper.savePreferences("selected_feed_custom_tag_tmp", "");

        // Shared API client; its cancelMainResponseCall is called before every reset fetch to drop
        // the pending request.
        allApiCalls = AllApiCalls.singleInstance(context);

        //--------------------------- Initialize views --------------------------------

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        // Empty when the fragment was created without a title argument.
        toolbar_title.setText(title);
        toolbar_title.setTypeface(typefaceRegular);

        ivSideBar = (ImageView) view.findViewById(R.id.ivSideBar);
        imgEmpty = (ImageView) view.findViewById(R.id.imgEmpty);

        // Color.parseColor throws for a string it cannot parse, so the stored EVENT_COLOR must be
        // a valid colour.
        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // The hamburger icon toggles the left drawer rather than navigating up.
        toolbar.setNavigationIcon(R.drawable.ic_hamburger);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the left drawer if it is open, otherwise opens it.
                if (((MainActivityWithSidePanel) activity).drawer.isDrawerOpen(Gravity.LEFT)) {
                    ((MainActivityWithSidePanel) activity).drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ((MainActivityWithSidePanel) activity).drawer.openDrawer(Gravity.LEFT);
                }
            }
        });

        ivSideBar.setOnClickListener(this);

        rvAttendeeList = (RecyclerView) view.findViewById(R.id.rvAttendeeList);
        btnClearFilter = (Button) view.findViewById(R.id.btnClearFilter);
        linearClearFilter = (LinearLayout) view.findViewById(R.id.linearClearFilter);
        // Hidden until a filter is applied; the success callback and the scroll listener then
        // manage its visibility.
        linearClearFilter.setVisibility(View.GONE);
        linearNoAttendee = (LinearLayout) view.findViewById(R.id.linearNoAttendee);
        linearNoSearchResult = (LinearLayout) view.findViewById(R.id.lin_no_search_result_found);

        swipeAttendeeList = (SwipeRefreshLayout) view.findViewById(R.id.swipeAttendeeList);
        swipeAttendeeList.setOnRefreshListener(this);
        // Tints the pull-to-refresh spinner with the event colour.
        int pullColorVale = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        swipeAttendeeList.setColorSchemeColors(pullColorVale);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // SRC_IN replaces the progress bar's drawable colour with the event colour while keeping
        // its shape.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);

        layoutManager = new WrapContentLinearLayoutManager(context);
        rvAttendeeList.setLayoutManager(layoutManager);
        firstVisibleInListview = layoutManager.findFirstVisibleItemPosition();


        slideUpAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_up_fast);
        slideDownAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down_fast);

        // An empty adapter is attached before the first fetch; every later adapter instance wraps
        // the same attendeesMain list.
        attendeeListAdapter = new AttendeeListAdapter(activity, context, attendeesMain);
        rvAttendeeList.setAdapter(attendeeListAdapter);

        // First request: page 0, empty search text, no sort or filter.
        attendeeListAPI(pagenumber, searchtext, "", sort, filter, industryIds, interestIds, designations, organisationIds);

        rvAttendeeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //Show hide the "clear all" button with animation if move up and down respectively
                if (isFilterApplied) {
                    // A positive dy means the list content moved up (the user scrolled toward the
                    // end), so the bar hides. Zero or negative dy shows it again.
                    if (dy > 0) { // Recycle View scrolling downwards...
                        // Update on scrolling down...
                        if (linearClearFilter.getVisibility() == View.VISIBLE) {
                            // Visibility is changed before the slide-down runs, so the bar is
                            // already GONE for layout while it animates out.
                            linearClearFilter.setVisibility(View.GONE);
                            linearClearFilter.startAnimation(slideDownAnimation);

                        }
                    } else { // Recycle View scrolling upwards...
                        // Update on scrolling up...
                        if (linearClearFilter.getVisibility() == View.GONE) {
                            linearClearFilter.startAnimation(slideUpAnimation);
                            linearClearFilter.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Without an applied filter the bar stays hidden whatever the scroll
                    // direction.
                    linearClearFilter.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Checked only on scroll-state changes (a gesture starting or settling), not on
                // every scrolled pixel.
                totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // The next page loads once the last visible row is within visibleThreshold (5) of
                // the end. For example, with 20 items loaded, it triggers when row 15 becomes the
                // last visible one. The loading flag blocks a second request until the response
                // clears it.
                if (!last_page && !loading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
                    // End has been reached
                    loading = true;
                    // Logs the page about to be requested.
                    generalHelper.printLog("loadmore_cat", "" + pagenumber);
                    // isLoadingAdded keeps a second footer from being added while one is already
                    // shown.
                    if (attendeeListAdapter != null && !attendeeListAdapter.isLoadingAdded) {
                        attendeeListAdapter.addLoadingFooter();
                    }
                    // pagenumber was already advanced by the previous success callback, so this
                    // asks for the next unseen page with the current search, sort and filter.
                    attendeeListAPI(pagenumber, searchtext, "", sort, filter, industryIds,
                            interestIds, designations, organisationIds);

                }
            }
        });

        // Both the bar and its button run the same clear-filter branch in onClick.
        linearClearFilter.setOnClickListener(this);
        btnClearFilter.setOnClickListener(this);
    }

    /**
     * Shows or hides every item except exception, which is compared by reference, so the search
     * item itself is never toggled.
     */
    private void setItemsVisibility(Menu menu, MenuItem exception, boolean visible) {
        for (int i = 0; i < menu.size(); ++i) {
            MenuItem item = menu.getItem(i);
            if (item != exception) item.setVisible(visible);
        }
    }

    /**
     * Runs on every menu rebuild, including the one the drawer listener requests, so the listeners
     * below are attached to the newly inflated items each time.
     */
    @Override
    public void onCreateOptionsMenu(Menu menuBuilder, MenuInflater inflater) {

        super.onCreateOptionsMenu(menuBuilder, inflater);
        searchMenu = menuBuilder;


        inflater.inflate(R.menu.menu_attendee, menuBuilder);

        searchItem = menuBuilder.findItem(R.id.search_attendee);
        searchView = (SearchView) searchItem.getActionView();

        // Tints the search icon white so it shows on the coloured toolbar.
        searchItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        searchView.setOnQueryTextListener(this);

        // The hint follows the fragment title, e.g. a title of "People" gives "Search People...".
        searchView.setQueryHint("Search " + title + "...");

        // search_src_text is the appcompat id of the SearchView's text field; casting it to
        // SearchAutoComplete lets its colours and size be set.
        SearchView.SearchAutoComplete searchTextView = (SearchView.SearchAutoComplete)
                searchView.findViewById(R.id.search_src_text);
        searchTextView.setTextColor(context.getResources().getColor(R.color.textPrimaryDark));
        searchTextView.setHintTextColor(context.getResources().getColor(R.color.textLight1));
        // setTextSize(float) takes scaled pixels, so this is 17sp.
        searchTextView.setTextSize(17);

        // Expanding hides the other menu items and plays the reveal; collapsing restores them and
        // plays the hide animation. Both return true so the expand or collapse goes ahead.
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // The hide animation runs only if the item still reports itself expanded when the
                // collapse callback fires.
                if (searchItem.isActionViewExpanded()) {
                    setItemsVisibility(menuBuilder, searchItem, true);
                    try {
                        // Exceptions from the animation are caught so a failed animation still
                        // lets the item collapse.
                        animateSearchToolbar(1, false, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                setItemsVisibility(menuBuilder, searchItem, false);
                try {
                    // Expanding passes one icon and containsOverflow true, which moves the reveal
                    // centre further from the edge than the collapse call does.
                    animateSearchToolbar(1, true, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    /**
     * Only the filter item is handled here; every item, handled or not, is also passed to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.filter_attendee) {
            if (InternetReachability.hasConnection(context)) {
                Intent intent = new Intent(context, AttendeeFilterActivity.class);
                // filterFields goes in as a Serializable extra, so at runtime it must be an
                // ArrayList for this cast to pass.
                intent.putExtra("filters", (ArrayList) filterFields);
                // The group id is added only for the group variant, where it is non-empty.
                if (people_widget_member_grp_id != null && !people_widget_member_grp_id.equals("")) {
                    intent.putExtra("attendee_member_grp_id", people_widget_member_grp_id);
                }
                startActivity(intent);
            } else {
                // The message is shown through the helper, anchored to the first child of the
                // activity's content frame.
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(viewGroup, "No internet connection");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called on every keystroke. It cancels the pending request, then restarts the list from page
     * 0 with the trimmed query. Typing "an" issues one search for "a" and another for "an", each
     * replacing the list. Clearing the box reloads page 0 with empty input, and the current sort
     * and filter stay in effect.
     */
    @Override
    public boolean onQueryTextChange(final String query) {

        allApiCalls.cancelMainResponseCall();
        generalHelper.printLog("search_char", query.trim());
        if (!emptySearch) {
            pagenumber = 0;
            // Nulling the adapter makes the page-0 success callback build and attach a new one on
            // attendeesMain.
            attendeeListAdapter = null;
            searchtext = query.trim();
            attendeeListAPI(pagenumber, query.trim(), "search_query", sort,
                    filter, industryIds, interestIds, designations, organisationIds);
        } else {
            emptySearch = false;
        }

        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit is ignored because the search already ran as the text changed.
        return false;
    }

    /**
     * Acts only while the swipe spinner is showing. It resets paging and sets loading to true so
     * the scroll listener cannot start a load-more during the refresh.
     */
    @Override
    public void onRefresh() {
        if (swipeAttendeeList.isRefreshing()) {
            pagenumber = 0;
            totalPages = 0;
            last_page = false;
            loading = true;
            allApiCalls.cancelMainResponseCall();
            // The footer is removed while the old adapter is still referenced, because the adapter
            // is nulled right after.
            if (attendeeListAdapter != null && attendeeListAdapter.isLoadingAdded)
                attendeeListAdapter.removeLoadingFooter();
            attendeeListAdapter = null;

            ViewGroup viewGroupRefresh = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            // The syncing message is shown only when the search field is collapsed.
            if (searchItem != null && !searchItem.isActionViewExpanded()) {
                generalHelper.showToastMessage(viewGroupRefresh, context.getResources().getString(R.string.syncing) + "");
            }

            // The refresh keeps the current search text, sort and filter, and reloads from page 0.
            attendeeListAPI(pagenumber, searchtext, "", sort, filter,
                    industryIds, interestIds, designations, organisationIds);
        }
    }

    /**
     * Paints the toolbar white, then reveals it (show) or hides it. The centre x is the toolbar
     * width minus the overflow width (if any) minus half the button width times numberOfMenuIcon.
     * For example, a 1000px toolbar with a 100px overflow and one 96px button gives 1000 - 100 -
     * 48 = 852.
     */
    public void animateSearchToolbar(int numberOfMenuIcon, boolean containsOverflow, boolean show) {
        try {
            toolbar.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));

            if (show) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    int width = toolbar.getWidth() -
                            (containsOverflow ? context.getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material) : 0) -
                            ((context.getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * numberOfMenuIcon) / 2);
                    // The centre is mirrored for right-to-left layouts; y is the vertical middle,
                    // and the radius grows from 0 to width over 250ms.
                    Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(toolbar, isRtl(context.getResources()) ? toolbar.getWidth() - width : width, toolbar.getHeight() / 2, 0.0f, width);
                    createCircularReveal.setDuration(250);
                    createCircularReveal.start();
                } else {
                    // Below Lollipop the toolbar instead slides down from one toolbar height above
                    // over 220ms.
                    TranslateAnimation animate = new TranslateAnimation(0, 0, -toolbar.getHeight(), 0);
                    animate.setDuration(220);
                    toolbar.clearAnimation();
                    toolbar.startAnimation(animate);
                }

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    int width = toolbar.getWidth() -
                            (containsOverflow ? context.getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material) : 0) -
                            ((context.getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * numberOfMenuIcon) / 2);
                    // Hiding shrinks the radius from width to 0; the event colour comes back only
                    // when the animation ends, so the white background lasts for the whole
                    // animation.
                    Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(toolbar, isRtl(context.getResources()) ? toolbar.getWidth() - width : width, toolbar.getHeight() / 2, width, 0.0f);
                    createCircularReveal.setDuration(250);
                    createCircularReveal.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
                        }
                    });
                    createCircularReveal.start();
                } else {
                    // Below Lollipop the toolbar fades out while sliding up by its own height, and
                    // the event colour is restored when the set ends.
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -toolbar.getHeight());
                    AnimationSet animation = new AnimationSet(true);
                    animation.addAnimation(alphaAnimation);
                    animation.addAnimation(translateAnimation);
                    animation.setDuration(220);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    toolbar.startAnimation(animation);
                }
            }
        } catch (Resources.NotFoundException e) {
            // Catches NotFoundException from the dimension lookups; the toolbar is then left
            // white.
            e.printStackTrace();
        }
    }

    /**
     * Returns false below API 17, where Configuration.getLayoutDirection does not exist.
     */
    private boolean isRtl(Resources resources) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                (resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
    }

    @Override
    public void onClick(View v) {
        // The side-bar icon opens the drawer; the clear-filter bar and button both reset every
        // filter and reload.
        switch (v.getId()) {

            case R.id.ivSideBar:
                MainActivityWithSidePanel.drawer.openDrawer(Gravity.LEFT);
                break;

            case R.id.btnClearFilter:
            case R.id.linearClearFilter:
                //Sort save
                generalHelper.savePreferences("selected_sort", "");

                //Save Filter Values
                generalHelper.savePreferences("filter_people_viewed", "0");
                generalHelper.savePreferences("filter_my_connection", "0");
                generalHelper.savePreferences("filter_my_favourites", "0");
                generalHelper.savePreferences("filter_active_users", "0");
                generalHelper.savePreferences("industry_ids", "");
                generalHelper.savePreferences("attendee_industry_ids", "");
                generalHelper.savePreferences("designation_ids", "");
                generalHelper.savePreferences("organisation_ids", "");

                //Temp Filter Save
                generalHelper.savePreferences("industry_ids_tmp", "");
                generalHelper.savePreferences("attendee_industry_ids_tmp", "");
                generalHelper.savePreferences("designation_ids_tmp", "");
                generalHelper.savePreferences("organisation_ids_tmp", "");

                //Customfield filter save
                generalHelper.savePreferences("selected_sponsors_custom_tag", "");
                generalHelper.savePreferences("selected_custom_logo_custom_tag", "");
                generalHelper.savePreferences("selected_speaker_custom_tag", "");
                generalHelper.savePreferences("selected_exhibitor_custom_tag", "");
                generalHelper.savePreferences("selected_custom_people_custom_tag", "");
                generalHelper.savePreferences("selected_sponsors_custom_tag", "");
                generalHelper.savePreferences("selected_custom_logo_custom_tag", "");
                generalHelper.savePreferences("selected_schedule_custom_tag", "");
                generalHelper.savePreferences("selected_feed_custom_tag", "");

                //Customfield filter save temp
                generalHelper.savePreferences("selected_sponsors_custom_tag_tmp", "");
                generalHelper.savePreferences("selected_custom_logo_custom_tag_tmp", "");
                generalHelper.savePreferences("selected_speaker_custom_tag_tmp", "");
                generalHelper.savePreferences("selected_exhibitor_custom_tag_tmp", "");
                generalHelper.savePreferences("selected_custom_people_custom_tag_tmp", "");
                generalHelper.savePreferences("selected_sponsors_custom_tag_tmp", "");
                generalHelper.savePreferences("selected_custom_logo_custom_tag_tmp", "");
                generalHelper.savePreferences("selected_schedule_custom_tag_tmp", "");
                generalHelper.savePreferences("selected_feed_custom_tag_tmp", "");

                // After the preferences and filter table are wiped, the fields are reset and page
                // 0 is fetched as "list". industryIds and interestIds keep their values, but
                // isFilterApplied is false, so the request does not send them.
                filterDB.deleteAllFilterDataFromDb("ATTENDEE");
                isFilterApplied = false;
                pagenumber = 0;
                last_page = false;
                // The pending request is cancelled before resetting, so its later callback cannot
                // be mixed with the reset list.
                allApiCalls.cancelMainResponseCall();
                attendeeListAdapter = null;
                searchtext = "";
                filter = "";
                sort = "";
                linearClearFilter.setVisibility(View.GONE);
                attendeeListAPI(pagenumber, searchtext, "list", sort, filter,
                        industryIds, interestIds, designations, organisationIds);
                break;

        }
    }

    /**
     * call attendee list API here with param
     *
     * @param page        - current page number
     * @param searchInput - input provided by user in search view
     */
    private void attendeeListAPI(final int page, final String searchInput, final String from, final String sort,
                                 final String filter, final String industryIds, final String intrestIds,
                                 final String designationIds, final String organisationIds) {
        // from is a caller label: "search_query" selects the no-search-result empty state, and
        // other values are only logged.
        generalHelper.printLog("call_from", from + " Page = " + page);
        // Both empty-state views are hidden before every request; the callbacks decide which one
        // to show again.
        linearNoAttendee.setVisibility(View.GONE);
        linearNoSearchResult.setVisibility(View.GONE);
        if (InternetReachability.hasConnection(context)) {
            // The centre spinner appears only for page 0 and not during pull-to-refresh, which has
            // its own indicator.
            if (page == 0 && !swipeAttendeeList.isRefreshing()) {
                progressBar.setVisibility(View.VISIBLE);
            }
            final BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            // With a filter applied, the body carries paging, search, sort, filter and the stored
            // filter rows. Without one, only paging and search are sent.
            if (isFilterApplied) {
                // The zero-based page is sent as a string, e.g. "0" for the first page.
                bpc.current_page = page + "";
                bpc.isPaginate = "1";
                bpc.limit = limit;
                bpc.input = searchInput;
                bpc.sort = sort;
                bpc.filter = filter;
                List<FilterData> filterData = filterDB.getFilters("ATTENDEE");
                if (filterData != null && filterData.size() > 0) {
                    // userProfileFields is created only when at least one stored row exists.
                    bpc.userProfileFields = new JsonObject();
                    for (int i = 0; i < filterData.size(); i++) {
                        List<String> customTagsList = new ArrayList<>();
                        // Rows with a name fill a fixed field (designation, organisation_name,
                        // country, state or city), and a later row with the same name overwrites
                        // an earlier one. Rows with no name are custom fields keyed by their
                        // filter id.
                        if ((filterData.get(i).getFilterName() != null
                                && !filterData.get(i).getFilterName().isEmpty())) {
                            String name = filterData.get(i).getFilterName();
                            if (name.equalsIgnoreCase("designation")) {
                                bpc.designation = filterData.get(i).getFilterValue();
                            } else if (name.equalsIgnoreCase("organisation_name")) {
                                bpc.organisation_name = filterData.get(i).getFilterValue();
                            } else if (name.equalsIgnoreCase("country")) {
                                bpc.country = filterData.get(i).getFilterValue();
                            } else if (name.equalsIgnoreCase("state")) {
                                bpc.state = filterData.get(i).getFilterValue();
                            } else if (name.equalsIgnoreCase("city")) {
                                bpc.city = filterData.get(i).getFilterValue();
                            }
                        } else {
                            if (customTagsList.size() > 0) {
                                System.out.println("Customdata to send = " + TextUtils.join(",", customTagsList));
                            }
                            try {
                                // For example, a row with id "12" and value ["a","b"] becomes
                                // "12": ["a","b"] in userProfileFields.
                                String containedkey = filterData.get(i).getFilterId();
                                // throws JSONException when the stored value is not a JSON array
                                new JSONArray(filterData.get(i).getFilterValue());
                                // Parsed again with Gson because the body object is a Gson
                                // JsonObject; the org.json parse above only checks the format.
                                JsonArray jsonArraycustomfields = new JsonParser().parse(filterData.get(i).getFilterValue()).getAsJsonArray();
                                bpc.userProfileFields.add(containedkey, jsonArraycustomfields);
                            } catch (JSONException e) {
                                // A row whose value is not a JSON array is logged and left out of
                                // the body.
                                e.printStackTrace();
                            }
                        }
                    }

                }

                // Industry and interest ids are sent only when non-empty.
                if (industryIds != null && !industryIds.equals("")) {
                    bpc.industryIds = industryIds;
                }
                if (intrestIds != null && !intrestIds.equals("")) {
                    bpc.intrestIds = intrestIds;
                }
            } else {
                bpc.current_page = page + "";
                bpc.isPaginate = "1";
                bpc.limit = limit;
                bpc.input = searchInput;
            }
            // The group endpoint is chosen only for the "PEOPLE_WIDGET" variant, which also sends
            // the group id.
            String apiName = "";
            if (cameFrom.equals("PEOPLE_WIDGET")) {
                apiName = "paginate_attendee_group_list_v2";
                bpc.sidebar_id = people_widget_member_grp_id;
            } else {
                apiName = "paginate_attendee_list_v2";
            }
            // The callback runs after the request completes and reads fields such as pagenumber
            // and attendeeListAdapter as they are then, while page and from are the values
            // captured at call time.
            allApiCalls.mainResonseApiCall1(activity, apiName, bpc, "",
                    new ApiCallResponse() {
                        @Override
                        public void onSuccess(MainResponse response) {

                            progressBar.setVisibility(View.GONE);
                            rvAttendeeList.setVisibility(View.VISIBLE);

                            // A page-0 response clears the list before appending, so every reset
                            // caller gets a fresh list.
                            if (page == 0 && attendeesMain != null) {
                                attendeesMain.clear();
                            }

                            // The footer is removed before new rows are appended, so it never ends
                            // up among them.
                            if (attendeeListAdapter != null && attendeeListAdapter.isLoadingAdded)
                                attendeeListAdapter.removeLoadingFooter();
                            swipeAttendeeList.setRefreshing(false);
                            loading = false;

                            if (response != null) {
                                if (response.getStatus() == 200) {
                                    if (response.getData() != null) {

                                        // filterFields is replaced only when the response includes
                                        // filter fields.
                                        if (response.getData() != null && response.getData().getFilterFields() != null) {
                                            filterFields = response.getData().getFilterFields();
                                        }

                                        Data data = response.getData();

                                        if (data != null) {

                                            List<Attendee> attendees = data.getAttendees();
                                            // An empty page leaves the list and adapter untouched.
                                            if (attendees != null && attendees.size() > 0) {
                                                attendeesMain.addAll(attendees);

                                                // After a reset the adapter is null, so a new one is
                                                // built and attached; otherwise the existing one is
                                                // told the data changed.
                                                if (attendeeListAdapter == null) {
                                                    attendeeListAdapter = new AttendeeListAdapter(activity, context,
                                                            attendeesMain);
                                                    rvAttendeeList.setAdapter(attendeeListAdapter);
                                                    loading = false;
                                                } else {
                                                    attendeeListAdapter.notifyDataSetChanged();
                                                    loading = false;
                                                }

                                            }
                                            // A page-0 response starts from 0, so if it carries no
                                            // total the list is treated as finished.
                                            if (page == 0) {
                                                totalPages = 0;
                                            }
                                            if (data.getTotalPages() != null) {
                                                totalPages = data.getTotalPages();
                                            }

                                            // With totalPages 3: page 0 advances pagenumber to 1,
                                            // page 1 advances it to 2, and page 2 matches
                                            // totalPages - 1, so last_page becomes true and
                                            // pagenumber stays at 2. The comparison uses the
                                            // pagenumber field, not the captured page.
                                            if (totalPages == 0) {
                                                last_page = true;
                                            } else {
                                                if ((totalPages - 1) == pagenumber) {
                                                    last_page = true;
                                                } else {
                                                    ++pagenumber;
                                                    last_page = false;

                                                }
                                            }


                                        }
                                    }
                                } else {
                                    // A non-200 status is passed as strings to the helper, and no
                                    // rows are added.
                                    generalHelper.statusCodeResponse(activity, context,
                                            response.getStatus() + "",
                                            response.getMessage() + "");
                                }


                                // When the list is empty, a search shows the no-search-result
                                // view, a collapsed search item shows the no-attendee view, and
                                // any other case, including a null searchItem, shows the
                                // no-search-result view.
                                if (attendeesMain == null ||
                                        attendeesMain.size() == 0) {
                                    rvAttendeeList.setVisibility(View.GONE);
                                    if (from.equalsIgnoreCase("search_query"))
                                        linearNoSearchResult.setVisibility(View.VISIBLE);
                                    else if (searchItem != null && !searchItem.isActionViewExpanded())
                                        linearNoAttendee.setVisibility(View.VISIBLE);
                                    else
                                        linearNoSearchResult.setVisibility(View.VISIBLE);
                                } else {
                                    rvAttendeeList.setVisibility(View.VISIBLE);
                                    linearNoAttendee.setVisibility(View.GONE);
                                    linearNoSearchResult.setVisibility(View.GONE);
                                }

                            }
                            // After each successful response the clear-filter bar follows
                            // isFilterApplied.
                            if (isFilterApplied)
                                linearClearFilter.setVisibility(View.VISIBLE);
                            else
                                linearClearFilter.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(String message) {

                            // On error the spinners, loading flag and footer are reset, and rows
                            // already loaded stay visible.
                            progressBar.setVisibility(View.GONE);
                            swipeAttendeeList.setRefreshing(false);
                            loading = false;

                            if (attendeeListAdapter != null && attendeeListAdapter.isLoadingAdded)
                                attendeeListAdapter.removeLoadingFooter();
                            if (attendeesMain == null ||
                                    attendeesMain.size() == 0) {
                                rvAttendeeList.setVisibility(View.GONE);
                                if (from.equalsIgnoreCase("search_query"))
                                    linearNoSearchResult.setVisibility(View.VISIBLE);
                                else if (searchItem != null && !searchItem.isActionViewExpanded())
                                    linearNoAttendee.setVisibility(View.VISIBLE);
                                else
                                    linearNoSearchResult.setVisibility(View.VISIBLE);
                            } else {
                                rvAttendeeList.setVisibility(View.VISIBLE);
                                linearNoAttendee.setVisibility(View.GONE);
                                linearNoSearchResult.setVisibility(View.GONE);
                            }

                        }
                    });
        } else {
            // Offline, no request is made: page 0 shows the internet image in the no-search-result
            // view, while later pages keep the current list.
            progressBar.setVisibility(View.GONE);
            swipeAttendeeList.setRefreshing(false);
            loading = false;
            if (attendeeListAdapter != null && attendeeListAdapter.isLoadingAdded)
                attendeeListAdapter.removeLoadingFooter();
            if (page == 0) {
                // imgEmpty is changed here and not restored in this code, so it keeps showing this
                // image afterwards.
                imgEmpty.setImageResource(R.drawable.internet);
                rvAttendeeList.setVisibility(View.GONE);
                linearNoSearchResult.setVisibility(View.VISIBLE);
                linearNoAttendee.setVisibility(View.GONE);
            } else {
                rvAttendeeList.setVisibility(View.VISIBLE);
                linearNoAttendee.setVisibility(View.GONE);
                linearNoSearchResult.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void appFilterData(String apply) {

        // "YES" (any case) applies the committed preferences; any other value clears them and
        // reloads unfiltered. With flags "0", "1", "0", "0", filter becomes "0,1,0,0".
        if (apply.equalsIgnoreCase("YES")) {
            System.out.println("Something with sort - " + generalHelper.loadPreferences("selected_sort"));
            System.out.println("Something with filter People - " + generalHelper.loadPreferences("filter_people_viewed"));
            System.out.println("Something with filter connection - " + generalHelper.loadPreferences("filter_my_connection"));
            System.out.println("Something with filter Favourite - " + generalHelper.loadPreferences("filter_my_favourites"));
            System.out.println("Something with filter Active user - " + generalHelper.loadPreferences("filter_active_users"));
            sort = generalHelper.loadPreferences("selected_sort");
            List<String> filterValues = new ArrayList<>();
            filterValues.add(generalHelper.loadPreferences("filter_people_viewed"));
            filterValues.add(generalHelper.loadPreferences("filter_my_connection"));
            filterValues.add(generalHelper.loadPreferences("filter_my_favourites"));
            filterValues.add(generalHelper.loadPreferences("filter_active_users"));
            filter = TextUtils.join(",", filterValues);
            // An empty preference maps to an empty string, which attendeeListAPI then does not
            // send.
            if (generalHelper.loadPreferences("industry_ids").equalsIgnoreCase("")) {
                industryIds = "";
            } else {
                industryIds = generalHelper.loadPreferences("industry_ids");
            }
            if (generalHelper.loadPreferences("attendee_industry_ids").equalsIgnoreCase("")) {
                interestIds = "";
            } else {
                interestIds = generalHelper.loadPreferences("attendee_industry_ids");
            }
            // Designations and organisation ids are always cleared here; only industry and
            // interest ids come from preferences.
            designations = "";
            organisationIds = "";
            // Setting isFilterApplied before the fetch makes attendeeListAPI send the sort, filter
            // and stored filter rows.
            isFilterApplied = true;
            pagenumber = 0;
            last_page = false;
            // Cancels the pending request, clears the search text and drops the adapter so page 0
            // rebuilds the list under the new filter.
            allApiCalls.cancelMainResponseCall();
            attendeeListAdapter = null;
            searchtext = "";
            attendeeListAPI(pagenumber, searchtext, "filter", sort,
                    filter, industryIds, interestIds, designations, organisationIds);
            System.out.println("Something with final sort - " + sort + " and filter - " + filter);
        } else {
            //Sort save
            generalHelper.savePreferences("selected_sort", "");

            //Save Filter Values
            generalHelper.savePreferences("filter_people_viewed", "0");
            generalHelper.savePreferences("filter_my_connection", "0");
            generalHelper.savePreferences("filter_my_favourites", "0");
            generalHelper.savePreferences("filter_active_users", "0");
            generalHelper.savePreferences("industry_ids", "");
            generalHelper.savePreferences("attendee_industry_ids", "");
            generalHelper.savePreferences("designation_ids", "");
            generalHelper.savePreferences("organisation_ids", "");

            // Unlike the clear-filter button, this branch leaves the _tmp keys, the custom tag
            // keys and the filter table as they are.
            isFilterApplied = false;
            pagenumber = 0;
            last_page = false;
            allApiCalls.cancelMainResponseCall();
            attendeeListAdapter = null;
            searchtext = "";
            filter = "";
            sort = "";
            linearClearFilter.setVisibility(View.GONE);
            // The list is reloaded from page 0 with empty sort and filter, labelled "list".
            attendeeListAPI(pagenumber, searchtext, "list", sort,
                    filter, industryIds, interestIds, designations, organisationIds);
        }
    }

    /**
     * Acts only for the "ATTENDEE" module. The row is found by the first attendee whose id matches
     * itemId, ignoring case; only its favourite value changes and only that row is redrawn.
     */
    @Override
    public void onUpdateMessageReceived(final String module, String messageType, final int position, final String itemId, final String bookmarkValue) {
        if (module.equalsIgnoreCase("ATTENDEE")) {
            for (int i = 0; i < attendeesMain.size(); i++) {
                if (attendeesMain.get(i).getId().equalsIgnoreCase(itemId)) {
                    attendeesMain.get(i).setIsFav(bookmarkValue);
                    if (attendeeListAdapter != null) {
                        attendeeListAdapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Clears the static hooks so they no longer point at a destroyed fragment.
     * updateBookmarkMessage is cleared only while it still points at this instance, so a newer
     * instance's registration survives.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        applyFilterInterface = null;
        if (updateBookmarkMessage == this) {
            updateBookmarkMessage = null;
        }
    }
}
