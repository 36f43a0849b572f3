/*
 * Shows a paginated, searchable list of speaker categories that the user can tick, and hands the
 * ticked ids back through the "selected_speaker_categories_tmp" preference when Done is pressed.
 * onCreate reads the extras and styles the window. initialization then binds the views and seeds
 * the working selection from that preference. The first page is then requested. Swipe-refresh,
 * scrolling near the end and typing in the search box all call speakerCategoryListApiCall, and
 * they share the pagenumber, last_page, loading and searchtext fields that decide which page comes
 * next. The adapter reports each tick through sendSelectedCategoryFilterData, which edits the same
 * selection list the adapter was built with.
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
import com.torritra.adapter.SpeakerCategoriesListAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.CustomGridLayoutManager;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.SpeakerCategory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the SearchView's text listener and as the adapter's selection callback, so both search
 * input and checkbox changes arrive at this one activity.
 */
public class SpeakerCategories extends AppCompatActivity implements SearchView.OnQueryTextListener, SpeakerCategoriesListAdapter.SendSelectedCategoryFilter {
    //-----------------------------General--------------------------------------
    private Context context;
    private GeneralHelper generalHelper;
    private Typeface typefaceRegular;
    /**
     * Read from preferences and passed to Color.parseColor in several places, so it must hold a
     * colour string that method accepts or those calls throw.
     */
    private String EVENT_COLOR = "";
    private String STATUS_BAR_COLOR = "";
    private Activity activity;
    //---------------------------Search Toolbar----------------------------------
    private TextView toolbar_title;
    private MenuItem searchItem;
    /**
     * Taken from the "title" extra; shown in the toolbar and built into the search hint as "Search
     * <title>...".
     */
    private String title = "";
    /**
     * Last trimmed query, reused by swipe-refresh and by scroll pagination so that later pages
     * stay filtered by the same text.
     */
    private String searchtext = "";
    //-------------------------Pagination----------------------------------------
    private int page = 0;
    /**
     * Page count reported by the server; zero is treated as "no more pages".
     */
    private int totalPages = 0;
    /**
     * Zero-based number of the next page to request; advanced only in onSuccess after a page
     * arrives and more remain.
     */
    private int pagenumber = 0;
    private int totalItemCount = 0;
    /**
     * Once true, the scroll listener stops asking for more pages until a refresh or new search
     * resets the state.
     */
    private boolean last_page = false;
    /**
     * Guards against overlapping requests: set before a call starts and cleared when a non-empty
     * page has been added, or when the request fails or cannot be made.
     */
    private boolean loading = false;
    /**
     * Set when the search view expands so that the first onQueryTextChange after expanding is
     * swallowed instead of reloading the list.
     */
    private boolean emptySearch = false;
    /**
     * A new page is requested once the last visible row is within this many rows of the end of the
     * list.
     */
    private int visibleThreshold = 5;

    /**
     * Used by the scroll listener to read the item count and the last visible position.
     */
    private LinearLayoutManager layoutManager;
    //--------------------------HomeList-----------------------------------------
    private RecyclerView recyclerSpeakerCategories;
    private Toolbar toolbar;

    private SwipeRefreshLayout swipeRefreshCategories;
    private ProgressBar progressBar;
    private RelativeLayout relMain;
    private LinearLayout lin_no_search_result_found;
    private ImageView imgEmpty;
    /**
     * Backing list shared with the adapter; page 0 clears it and later pages append to it, so the
     * adapter always reads this same instance.
     */
    private List<SpeakerCategory> speakerCategoriesList = new ArrayList<>();
    private SpeakerCategoriesListAdapter speakerCategoriesListAdapter;
    /**
     * Ids parsed from the saved preference at startup; copied into the working selection and not
     * changed afterwards.
     */
    private List<String> selectedCategoryListDataBase = new ArrayList<>();
    /**
     * Working selection, passed by reference to every adapter built here, so ticks recorded by
     * sendSelectedCategoryFilterData are what the adapter sees when rows are rebound.
     */
    private List<String> selectedCategoryListData = new ArrayList<>();
    /**
     * Static handle to the current activity as a selection callback, assigned in onCreate.
     */
    public static SpeakerCategoriesListAdapter.SendSelectedCategoryFilter sendSelectedCategoryFilter;
    private Button btnDone;
    private AllApiCalls allApiCalls;
    private String selectedCategoryIds = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_categories);

        activity = SpeakerCategories.this;
        context = getApplicationContext();
        sendSelectedCategoryFilter = this;

        // Each key is read only when present, so a missing key leaves the field at its
        // empty-string default.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.get("title") != null)
                title = extras.getString("title", "");
            if (extras.get("selectedCategoryIds") != null)
                selectedCategoryIds = extras.getString("selectedCategoryIds", "");
        }

        generalHelper = new GeneralHelper(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        STATUS_BAR_COLOR = generalHelper.loadPreferences(Utility.STATUS_BAR_COLOR);

        // Lets content draw behind the status bar; from Lollipop on, the status bar is also made
        // transparent so the coloured toolbar shows through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getApplicationContext().getResources().getColor(android.R.color.transparent));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        // Must run before the code below, because it assigns relMain, btnDone, the RecyclerView
        // and allApiCalls that the next steps use.
        initialization();

        // Pulls relMain up by the status bar height by giving it a negative top margin.
        FrameLayout.LayoutParams newParams = (FrameLayout.LayoutParams) relMain.getLayoutParams();
        newParams.setMargins(0, -(generalHelper.getStatusBarHeight(getApplicationContext())), 0, 0);

        swipeRefreshCategories.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 0. loading is set to true so that the scroll listener
                // cannot start a parallel request while this one is in flight.
                pagenumber = 0;

                totalPages = 0;
                last_page = false;
                loading = true;

                // The in-flight request is dropped so an old page cannot be appended after the
                // refresh. Nulling the adapter makes onSuccess build a fresh one over the cleared
                // list.
                allApiCalls.cancelMainResponseCall();
                speakerCategoriesListAdapter = null;


                // The toast is anchored to the first child of the content frame, which is the
                // inflated layout root.
                ViewGroup view = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(view, "" + context.getResources().getString(R.string.syncing));

                speakerCategoryListApiCall(pagenumber, searchtext, "swipe-refresh");
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Ids are joined with commas, for example ["3","7"] becomes "3,7". An empty
                // selection saves "", so the next open starts with nothing ticked.
                String stringSelectedCategories = TextUtils.join(",", selectedCategoryListData);
                System.out.println("Something with industry data -- " + stringSelectedCategories);
                generalHelper.savePreferences("selected_speaker_categories_tmp", stringSelectedCategories);
                finish();
            }
        });

        // Runs on scroll-state changes rather than on every scroll offset. For example, with 20
        // items and the last visible position at 15, 20 <= 15 + 5 holds, so the next page is
        // requested.
        recyclerSpeakerCategories.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (!(last_page) && !(loading)) {
                    if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // Set before the call so that the next state change cannot fire a second
                        // request for the same page.
                        loading = true;
                        generalHelper.printLog("loadmore_cat", "" + pagenumber);

                        // The loading footer is only added when rows already exist, so an empty
                        // list never shows a footer.
                        if (speakerCategoriesListAdapter != null) {
                            if (speakerCategoriesListAdapter.getItemCount() > 0)
                                speakerCategoriesListAdapter.addLoadingFooter();
                        }
                        speakerCategoryListApiCall(pagenumber, searchtext, "list pagination");
                    }
                }
            }
        });

        // First load, for page 0 with an empty search string.
        speakerCategoryListApiCall(pagenumber, searchtext, "onCreate");
    }

    public void initialization() {
        allApiCalls = new AllApiCalls(context);
        relMain = (RelativeLayout) findViewById(R.id.relMain);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        toolbar = (Toolbar) findViewById(R.id.toolbar_filter);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);

        recyclerSpeakerCategories = (RecyclerView) findViewById(R.id.recyclerSpeakerCategories);
        swipeRefreshCategories = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshCategories);
        lin_no_search_result_found = (LinearLayout) findViewById(R.id.lin_no_search_result_found);
        imgEmpty = (ImageView) findViewById(R.id.imgEmpty);
        btnDone = (Button) findViewById(R.id.btnDone);

        toolbar_title.setTypeface(typefaceRegular);
        toolbar_title.setText(title);

        setSupportActionBar(toolbar);
        // Toolbar and Done button both take the event colour; the toolbar gets it back after each
        // search animation closes.
        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        btnDone.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        Drawable backArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
        backArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        getSupportActionBar().setHomeAsUpIndicator(backArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(0, R.anim.slide_close);
            }
        });

        int colorInt = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        swipeRefreshCategories.setColorSchemeColors(colorInt);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);

        recyclerSpeakerCategories.setHasFixedSize(true);

        // A single span gives one column, so the list behaves like a plain vertical list.
        layoutManager = new CustomGridLayoutManager(getApplicationContext(), 1);
        recyclerSpeakerCategories.setLayoutManager(layoutManager);

        // Rebuilds the saved selection: the stored string is split on commas, each piece is
        // trimmed and blanks are dropped. For example, "3, 7,,9" becomes ["3","7","9"].
        if (!generalHelper.loadPreferences("selected_speaker_categories_tmp").equalsIgnoreCase("")) {
            selectedCategoryListDataBase = new ArrayList<>();
            String categoryIdsDataBase[];
            categoryIdsDataBase = generalHelper.loadPreferences("selected_speaker_categories_tmp").split(",");
            if (categoryIdsDataBase != null) {
                for (int i = 0; i < categoryIdsDataBase.length; i++) {
                    if (!categoryIdsDataBase[i].trim().equals("")) {
                        selectedCategoryListDataBase.add(categoryIdsDataBase[i].trim());
                    }
                }
            }
        } else {
            selectedCategoryListDataBase = new ArrayList<>();
        }
        // The working list starts as a copy of the saved ids, so unticking later does not touch
        // selectedCategoryListDataBase.
        selectedCategoryListData.addAll(selectedCategoryListDataBase);

        // An adapter over the still-empty list is attached up front so the RecyclerView has one
        // before the first response arrives.
        speakerCategoriesListAdapter = new SpeakerCategoriesListAdapter(this, context, speakerCategoriesList, selectedCategoryListData);
        recyclerSpeakerCategories.setAdapter(speakerCategoriesListAdapter);
    }


    /**
     * Requests one page of categories filtered by input. Offline, it only tidies the UI. Online,
     * it posts current_page, isPaginate "1" and input; on success it replaces the list on page 0
     * or appends for later pages, then updates the paging state. The from argument is not read in
     * the shown body.
     */
    public void speakerCategoryListApiCall(final int page, String input, String from) {
        lin_no_search_result_found.setVisibility(View.GONE);

        if (InternetReachability.hasConnection(context)) {
            // Only the first page shows the centre progress bar, and not while the swipe spinner
            // is already showing.
            if (page == 0) {
                imgEmpty.setImageResource(R.drawable.no_search_result);
                if (!swipeRefreshCategories.isRefreshing())
                    progressBar.setVisibility(View.VISIBLE);
            }
            //-----------------------------ApiCall-----------------------------------
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.current_page = "" + page;
            bodyParameterClass.isPaginate = "1";
            bodyParameterClass.input = input;

            allApiCalls.mainResonseApiCall(activity, "speaker_category_list", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    progressBar.setVisibility(View.GONE);
                    recyclerSpeakerCategories.setVisibility(View.VISIBLE);
                    swipeRefreshCategories.setRefreshing(false);

                    // Page 0 comes from a first load, refresh or new search, so old rows are
                    // cleared and replaced instead of appended to.
                    if (page == 0) {
                        if (speakerCategoriesList != null) {
                            speakerCategoriesList.clear();
                        }
                    }

                    // The footer is removed before new rows are added so it does not end up
                    // between old and new rows.
                    if (speakerCategoriesListAdapter != null) {
                        if (speakerCategoriesListAdapter.isLoadingAdded) {
                            speakerCategoriesListAdapter.removeLoadingFooter();
                        }
                    }
                    swipeRefreshCategories.setRefreshing(false);
                    if (mainResponse != null) {
                        if (mainResponse.getStatus() == 200) {
                            if (mainResponse.getData() != null) {
                                System.out.println("Something with forgot pwd response - " + mainResponse.getStatus());
                                Data data = mainResponse.getData();
                                if (data != null) {
                                    if (data.getSpeakerCategories() != null) {
                                        if (data.getSpeakerCategories().size() > 0) {
                                            speakerCategoriesList.addAll(data.getSpeakerCategories());
                                            // A null adapter here means a refresh or search
                                            // dropped it, so a new one is bound over the refilled
                                            // list. Otherwise only the inserted range is
                                            // announced.
                                            if (speakerCategoriesListAdapter == null) {
                                                speakerCategoriesListAdapter = new SpeakerCategoriesListAdapter(SpeakerCategories.this, context, speakerCategoriesList, selectedCategoryListData);
                                                recyclerSpeakerCategories.setAdapter(speakerCategoriesListAdapter);
                                                loading = false;
                                            } else {
                                                speakerCategoriesListAdapter.notifyItemRangeInserted(speakerCategoriesList.size() - data.getSpeakerCategories().size(), data.getSpeakerCategories().size());
                                                loading = false;
                                            }
                                        }
                                    }
                                    // Paging: totalPages is reset on page 0 and then taken from
                                    // the response. With totalPages 3, page 0 moves pagenumber to
                                    // 1 and page 1 moves it to 2. After page 2, totalPages - 1
                                    // equals pagenumber, so last_page becomes true.
                                    if (page == 0) {
                                        totalPages = 0;
                                    }
                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }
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
                            // Any status other than 200 is passed to generalHelper together with
                            // the server message.
                            generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                        }
                        // Either the list or the empty view is shown. Done is hidden when there is
                        // nothing to choose from.
                        if (speakerCategoriesList != null && speakerCategoriesList.size() != 0) {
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
                public void onError(String error) {
                    // Same cleanup as success, but existing rows stay, so a failed later page
                    // still leaves earlier pages visible.
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshCategories.setRefreshing(false);
                    loading = false;

                    if (speakerCategoriesListAdapter != null) {
                        if (speakerCategoriesListAdapter.isLoadingAdded) {
                            speakerCategoriesListAdapter.removeLoadingFooter();
                        }
                    }
                    if (speakerCategoriesList != null && speakerCategoriesList.size() != 0) {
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
            // Without a connection no request is made. Only a first-page attempt swaps in the
            // internet image and hides the list; later pages keep what is already shown.
            progressBar.setVisibility(View.GONE);
            swipeRefreshCategories.setRefreshing(false);
            loading = false;
            if (speakerCategoriesListAdapter != null) {
                if (speakerCategoriesListAdapter.isLoadingAdded) {
                    speakerCategoriesListAdapter.removeLoadingFooter();
                }
            }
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
        // Clearing first keeps repeated menu creation from duplicating items.
        menu.clear();
        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);

//		Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        // The shared search menu also has a speaker filter item, which this screen hides.
        menu.findItem(R.id.filter_speaker).setVisible(false);
        searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        if (searchManager != null) {
            // Searchable info is only attached when the search service was obtained.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
        }
        //Close
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.cancel_cross_icon);
        closeButton.setColorFilter(activity.getResources().getColor(R.color.search_hint_color));

        searchView.setQueryHint("Search " + title + "...");
        final SearchView.SearchAutoComplete searchAutocompleteTextView = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);


        searchAutocompleteTextView.setTextColor(context.getResources().getColor(R.color.alpha_87_black));
        searchAutocompleteTextView.setHintTextColor(context.getResources().getColor(R.color.search_hint_color));
        searchAutocompleteTextView.setTextSize(17);
        // Sets TextView's private cursor drawable field by reflection. Any failure is ignored, so
        // the default cursor stays.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchAutocompleteTextView, R.drawable.cursor); // sets the custom cursor drawable through reflection
        } catch (Exception ignored) {
        }

        // Clearing the text fires onQueryTextChange with "", which reloads the unfiltered first
        // page.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchAutocompleteTextView.setText("");
            }
        });
        searchView.setOnQueryTextListener(this);

        // Expanding marks the next text change to be skipped and plays the reveal. Collapsing
        // resets that flag and plays the hide animation, but only while the item is still
        // expanded.
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                emptySearch = true;
                animateSearchToolbar(1, true, true);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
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
     * The toolbar turns white before either animation; the hide path restores the event colour
     * when its animation ends. For Lollipop and above, the centre x is toolbar width minus the
     * overflow width minus half of one action button per icon. For example, 1080 - 100 - 96*1/2
     * gives 932, mirrored to 1080 - 932 = 148 in RTL. The radius grows from 0 to 932 when showing
     * and shrinks from 932 to 0 when hiding.
     */
    public void animateSearchToolbar(int numberOfMenuIcon, boolean containsOverflow, boolean show) {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
        if (show) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int width = toolbar.getWidth() -
                        (containsOverflow ? context.getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material) : 0) -
                        ((context.getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * numberOfMenuIcon) / 2);

                Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(toolbar, isRtl(context.getResources()) ? toolbar.getWidth() - width : width, toolbar.getHeight() / 2, 0.0f, (float) width);
                createCircularReveal.setDuration(250);
                createCircularReveal.start();
            } else {
                // Before Lollipop, showing slides the toolbar down from one toolbar height above
                // over 220 ms.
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
                Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(toolbar, isRtl(context.getResources()) ? toolbar.getWidth() - width : width, toolbar.getHeight() / 2, (float) width, 0.0f);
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

                // Before Lollipop, hiding fades out while sliding up by one toolbar height, then
                // restores the event colour.
                AlphaAnimation animation1 = new AlphaAnimation(1f, 0f);
                TranslateAnimation animate = new TranslateAnimation(0, 0, 0, -toolbar.getHeight());

                AnimationSet animation = new AnimationSet(true);
                animation.addAnimation(animation1);
                animation.addAnimation(animate);
                animation.setDuration(220);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation arg0) {
                    }

                    public void onAnimationRepeat(Animation arg0) {
                    }

                    public void onAnimationEnd(Animation arg0) {
                        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    }
                });
                toolbar.startAnimation(animation);
            }

        }
    }

    /**
     * Below API 17 there is no layout-direction query, so left-to-right is assumed.
     */
    private boolean isRtl(Resources resources) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            return resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        else
            return false;

    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every keystroke cancels the pending request so results for an older query cannot land
        // after newer ones.
        allApiCalls.cancelMainResponseCall();
        generalHelper.printLog("search_char", newText.trim());
        // Unless this change is the one swallowed after expanding, the search restarts at page 0.
        // The adapter is dropped so onSuccess rebuilds it, and the trimmed text is stored for
        // paging and refresh.
        if (!emptySearch) {
            pagenumber = 0;
            speakerCategoriesListAdapter = null;
            searchtext = newText.trim();
            progressBar.setVisibility(View.VISIBLE);
            speakerCategoryListApiCall(pagenumber, newText.trim(), "search_query");
        } else {
            emptySearch = false;
        }

        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public void sendSelectedCategoryFilterData(String categoryId, boolean isChecked) {
        System.out.println("selectedFilterListData before - " + selectedCategoryListData);
        if (isChecked) {
            selectedCategoryListData.add(categoryId);
        } else {
            selectedCategoryListData.remove(categoryId);
        }
        System.out.println("selectedFilterListData after - " + selectedCategoryListData);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting adds nothing, because searching already happens on every text change.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sendSelectedCategoryFilter == this)
            sendSelectedCategoryFilter = null;
    }

}
