/*
 * Shows a paginated, pull-to-refresh list of recommended people loaded from the
 * "user_recomendation" API call, optionally scoped by a "targetId" intent extra. onCreate colours
 * the window and toolbar with a colour string stored in preferences, then initView wires up the
 * toolbar, the RecyclerView and adapter over the shared attendeesMain list, and a scroll listener,
 * and requests page 0. attendeeListAPI is the single loader: refresh, search-text changes and
 * scrolling near the end each set pagenumber and searchtext and call it. Its callbacks replace or
 * append list items, advance pagenumber or set last_page, clear loading, and switch between the
 * list and the two empty-state views. The loading and last_page flags gate the scroll listener so
 * a new page is only requested after the previous one has been handled and more pages remain.
 */
package com.torritra.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.PeopleYouShouldKnowAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.interfaces.UpdateBookmarkMessage;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

public class PeopleYouShouldKnowActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener, UpdateBookmarkMessage {

    private Toolbar toolbar;
    private Activity activity;
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * True while a page request is outstanding; the scroll listener won't start another load until
     * it is false again. It is cleared by the error and offline paths, and by a successful
     * response that either adds items or carries a non-200 status.
     */
    private boolean loading;
    private ProgressBar progressBar;
    private int totalItemCount;
    /**
     * Backing data for the adapter. The same list instance is passed to every adapter built here;
     * a page-0 response clears it and later pages append to it.
     */
    private List<com.torritra.reponsemodels.List> attendeesMain = new ArrayList<>();
    private GeneralHelper generalHelper;
    private SwipeRefreshLayout swipeAttendeeList;
    private static int firstVisibleInListview;
    private PeopleYouShouldKnowAdapter attendeeListAdapter;
    private MenuItem searchItem;
    private SearchView searchView;
    private Menu searchMenu;
    private Animation slideUpAnimation, slideDownAnimation;
    private boolean isSearch = false, isFilterApplied = false;
    /**
     * Both strings are passed to Color.parseColor, which throws IllegalArgumentException unless
     * they hold a colour it accepts (for example "#RRGGBB"). targetId stays "" when the intent has
     * no "targetId" extra.
     */
    private String EVENT_COLOR, targetId = "";
    private RecyclerView rvAttendeeList;
    private LinearLayout linearClearFilter, linearNoAttendee, linearNoSearchResult;
    private Button btnClearFilter;
    private ImageView ivSideBar;
    private TextView toolbar_title;
    private String title="People You May Know";
    /**
     * Page size and search filter, sent as strings in the request body. searchtext is reused by
     * scroll-triggered loads, so later pages stay filtered by the same query.
     */
    private String limit = "10", searchtext = "";
    /**
     * Page count reported by the last response; it is reset to 0 whenever page 0 is loaded.
     */
    private int totalPages = 0;
    private AllApiCalls allApiCalls;
    public static UpdateBookmarkMessage updateBookmarkMessage;
    private boolean emptySearch = false;

    /**
     * Resolves a single theme attribute to a colour. It returns 0 (fully transparent) when the
     * attribute has no colour value. The TypedArray is recycled right after the read, so it must
     * not be used afterwards.
     */
    private static int getThemeColor(Context context, int id) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{id});
        int result = a.getColor(0, 0);
        a.recycle();
        return result;
    }

    /**
     * pagenumber is the zero-based page that the next load will request. visibleThreshold is how
     * many items before the end of the list a scroll may reach before the next page is fetched.
     */
    private int pagenumber = 0, visibleThreshold = 5;
    /**
     * Set once the response shows that no further pages exist. While it is true, the scroll
     * listener issues no more loads.
     */
    private boolean last_page = false;

    /**
     * Order matters here: EVENT_COLOR must be loaded before the window and toolbar are coloured,
     * and targetId must be read before initView, because initView sends the first request with
     * targetId in its body.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_attendee);
        activity = this;
        generalHelper = new GeneralHelper(activity);
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            // setStatusBarColor only exists from API 21 on. FLAG_TRANSLUCENT_STATUS is cleared so
            // that the solid event colour is drawn instead of a translucent bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.parseColor(EVENT_COLOR));
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }


        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("targetId")) {
                targetId = getIntent().getExtras().getString("targetId");
            }
        }

        initView();
    }

    private void initView() {


        // The static reference exposes this activity to other classes through the bookmark
        // interface until the activity is destroyed.
        updateBookmarkMessage = this;
        allApiCalls = AllApiCalls.singleInstance(this);

        toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(title);
        ivSideBar = findViewById(R.id.ivSideBar);
        ivSideBar.setVisibility(View.GONE);
        // setSupportActionBar must come before the getSupportActionBar calls below; without it
        // they return null.
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
        // Tints the back-arrow drawable white with SRC_IN, so its shape is kept but every opaque
        // pixel becomes white.
        upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.still, R.anim.slide_close);
            }
        });

        rvAttendeeList = findViewById(R.id.rvAttendeeList);

        btnClearFilter = findViewById(R.id.btnClearFilter);
        linearClearFilter = findViewById(R.id.linearClearFilter);
        linearClearFilter.setVisibility(View.GONE);

        linearNoAttendee = findViewById(R.id.linearNoAttendee);
        linearNoSearchResult = findViewById(R.id.lin_no_search_result_found);

        swipeAttendeeList = findViewById(R.id.swipeAttendeeList);
        swipeAttendeeList.setOnRefreshListener(this);
        int color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        swipeAttendeeList.setColorSchemeColors(color);
        progressBar = findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);

        // The layout manager and adapter are attached before the first request, so the response
        // can just fill attendeesMain and notify the adapter.
        layoutManager = new WrapContentLinearLayoutManager(activity);
        rvAttendeeList.setLayoutManager(layoutManager);
        firstVisibleInListview = layoutManager.findFirstVisibleItemPosition();

        attendeeListAdapter = new PeopleYouShouldKnowAdapter(activity, attendeesMain);
        rvAttendeeList.setAdapter(attendeeListAdapter);


        // Initial load. Because the swipe layout isn't refreshing, attendeeListAPI shows the
        // full-screen progress bar for this page-0 request.
        attendeeListAPI(pagenumber, searchtext, "");


        // Loads are triggered only when the scroll state changes, not on every onScrolled pixel.
        // For example, with 10 items and a threshold of 5, reaching last visible position 5 gives
        // 10 <= 10 and starts a load, while position 4 gives 10 <= 9 and does not.
        rvAttendeeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                totalItemCount = layoutManager.getItemCount();

                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (!last_page && !loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // Near the end of the list: load the next page
                    loading = true;
                    generalHelper.printLog("loadmore_cat", pagenumber + "");
                    // The loading footer is only added when rows already exist, so an empty list
                    // never shows a lone spinner row.
                    if (attendeeListAdapter != null && attendeeListAdapter.getItemCount() > 0) {
                        attendeeListAdapter.addLoadingFooter();
                    }
                    // pagenumber was already advanced by the previous successful response. from is
                    // "", so an empty result shows the no-attendee view rather than the
                    // no-search-result view.
                    attendeeListAPI(pagenumber, searchtext, "");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Acts only while the swipe gesture has actually put the layout into the refreshing state.
     */
    @Override
    public void onRefresh() {

        if (swipeAttendeeList.isRefreshing()) {
            // Restarts paging from page 0 and clears the search. loading is set to true so the
            // scroll listener can't fire while the refresh runs. The outstanding API call is
            // cancelled before the new request goes out. With the adapter set to null, a non-empty
            // response builds and attaches a fresh adapter.
            pagenumber = 0;
            last_page = false;
            loading = true;
            allApiCalls.cancelMainResponseCall();
            attendeeListAdapter = null;
            searchtext = "";
            // The "syncing" toast is anchored on the first child of the activity's content view.
            ViewGroup viewGroup = findViewById(android.R.id.content);
            ViewGroup viewGroup1 = (ViewGroup) viewGroup.getChildAt(0);
            generalHelper.showToastMessage(viewGroup1, "" + getResources().getString(R.string.syncing));
            attendeeListAPI(pagenumber, searchtext, "");
        }
    }


    @Override
    public void onUpdateMessageReceived(String type, String messagetype, int position, String targetId, String message) {

    }

    /**
     * Clears any items, so this activity contributes no options-menu entries to the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Animates the toolbar when a search bar opens or closes. On API 21+ it uses a circular reveal
     * centred on the search icon, and on older versions a slide (plus a fade when hiding). Hiding
     * restores the theme's colorPrimary background once the animation ends.
     */
    public void animateSearchToolbar(int numberOfMenuIcon, boolean containsOverflow, boolean show) {

        // The background is set to white first in both directions, so the reveal and the slide
        // show a white bar.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));

        if (show) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // The reveal centre lies left of the overflow button and half the menu icons. For
                // example, with a 1000 px toolbar, a 36 px overflow and two 48 px icons, width =
                // 1000 - 36 - 96/2 = 916. That value is also used as the full radius.
                int width = toolbar.getWidth() -
                        (containsOverflow ? getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material) : 0) -
                        ((getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * numberOfMenuIcon) / 2);
                // In RTL layouts the icons sit on the left, so the centre x is mirrored to
                // toolbar.getWidth() - width.
                Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(toolbar,
                        isRtl(getResources()) ? toolbar.getWidth() - width : width, toolbar.getHeight() / 2, 0.0f, (float) width);
                createCircularReveal.setDuration(250);
                createCircularReveal.start();
            } else {
                // Before API 21, the toolbar slides down from one toolbar-height above its place
                // over 220 ms.
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, (float) (-toolbar.getHeight()), 0.0f);
                translateAnimation.setDuration(220);
                toolbar.clearAnimation();
                toolbar.startAnimation(translateAnimation);
            }

        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                int width = toolbar.getWidth() - (containsOverflow ? getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material) : 0) - ((getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * numberOfMenuIcon) / 2);
                // This is the reverse reveal, shrinking the radius from width to 0 around the same
                // centre.
                Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(toolbar, isRtl(getResources()) ? toolbar.getWidth() - width : width, toolbar.getHeight() / 2, (float) width, 0.0f);
                createCircularReveal.setDuration(250);

                createCircularReveal.addListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);

                        toolbar.setBackgroundColor(
                                getThemeColor(activity, R.attr.colorPrimary)
                        );
                    }
                });
                createCircularReveal.start();
            } else {
                // The pre-API 21 hide fades out while sliding up by the toolbar's height. The
                // AnimationSet shares its interpolator and applies the 220 ms duration to both
                // parts.
                AlphaAnimation animation1 = new AlphaAnimation(1.0f, 0.0f);
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) (-toolbar.getHeight()));
                AnimationSet set = new AnimationSet(true);
                set.addAnimation(animation1);
                set.addAnimation(translateAnimation);
                set.setDuration(220);
                set.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        toolbar.setBackgroundColor(
                                getThemeColor(activity, R.attr.colorPrimary)
                        );
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                toolbar.startAnimation(set);
            }
        }
    }

    /**
     * Returns true only on API 17+ when the configuration's layout direction is RTL.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean isRtl(Resources resources) {
        boolean rtl = true;
        // Layout direction is only available from API 17, so older devices are treated as
        // left-to-right.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        }
        if (resources.getConfiguration().getLayoutDirection() != View.LAYOUT_DIRECTION_RTL) {
            rtl = false;
        }
        return rtl;
    }


    /**
     * Requests one page and applies it to the list. page is the zero-based page to fetch. from is
     * "search_query" for search-driven loads, and an empty result then shows the no-search-result
     * view instead of the no-attendee view.
     */
    private void attendeeListAPI(final int page, String search, final String from) {


        generalHelper.printLog("call_from", "" + from + " Page = " + page);

        // Both empty-state views are hidden up front; the callbacks below decide which one, if
        // any, to show.
        linearNoAttendee.setVisibility(View.GONE);
        linearNoSearchResult.setVisibility(View.GONE);

        if (InternetReachability.hasConnection(activity)) {

            // The full-screen spinner is only for first-page loads. Pull-to-refresh already shows
            // its own indicator, and later pages use the list footer.
            if (page == 0 && !swipeAttendeeList.isRefreshing())
                progressBar.setVisibility(View.VISIBLE);

            final BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            // current_page is sent zero-based as a string, and isPaginate "1" asks for a paged
            // result of limit items.
            bodyParameterClass.current_page = "" + page;
            bodyParameterClass.isPaginate = "1";
            bodyParameterClass.limit = limit;
            bodyParameterClass.input = search;
            bodyParameterClass.target = targetId;


            allApiCalls.mainResonseApiCall(activity, "user_recomendation", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {

                    progressBar.setVisibility(View.GONE);
                    rvAttendeeList.setVisibility(View.VISIBLE);

                    // Page 0 replaces the list only once its response arrives, so the old rows
                    // stay visible while a refresh or search is in flight.
                    if (page == 0 && attendeesMain != null) {
                        attendeesMain.clear();
                    }


                    // The loading footer is removed before new rows are added or notified, so it
                    // doesn't stay in the middle of the list.
                    if (attendeeListAdapter != null)
                        if (attendeeListAdapter.isLoadingAdded)
                            attendeeListAdapter.removeLoadingFooter();

                    swipeAttendeeList.setRefreshing(false);


                    if (mainResponse != null) {
                        if (mainResponse.getStatus() == 200) {


                            if (mainResponse.getData() != null) {


                                Data data = mainResponse.getData();

                                if (data != null) {

                                    if (data.getList() != null && data.getList().size() > 0) {
                                        attendeesMain.addAll(data.getList());
                                        // After a refresh or a search the adapter is null, so a
                                        // new one is built over attendeesMain and attached.
                                        // Otherwise the existing adapter is told that the data
                                        // changed.
                                        if (attendeeListAdapter == null) {
                                            attendeeListAdapter = new PeopleYouShouldKnowAdapter(activity, attendeesMain);
                                            rvAttendeeList.setAdapter(attendeeListAdapter);
                                            loading = false;
                                        } else {
                                            attendeeListAdapter.notifyDataSetChanged();
                                            loading = false;
                                        }
                                    }

                                    // Resetting on page 0 means a first page without a total page
                                    // count stops paging instead of reusing the count from an
                                    // earlier query.
                                    if (page == 0)
                                        totalPages = 0;

                                    if (data.getTotalPages() != null)
                                        totalPages = data.getTotalPages();

                                    //pagination
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else {
                                        if (totalPages - 1 == pagenumber) {
                                            last_page = true;
                                        } else {
                                            pagenumber++;
                                            last_page = false;
                                        }
                                    }
                                    //pagination
                                }

                            }
                        } else {
                            // Non-200 statuses are handed to GeneralHelper.statusCodeResponse
                            // together with the server message; paging state is left unchanged.
                            loading = false;
                            generalHelper.statusCodeResponse(activity, PeopleYouShouldKnowActivity.this, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                        }


                        // The list and the empty views are chosen from the accumulated list, not
                        // from this page alone, so an empty later page keeps the earlier rows
                        // visible.
                        if (attendeesMain == null || attendeesMain.size() == 0) {
                            rvAttendeeList.setVisibility(View.GONE);
                            if (from.equalsIgnoreCase("search_query")) {
                                linearNoSearchResult.setVisibility(View.VISIBLE);
                            } else {
                                linearNoAttendee.setVisibility(View.VISIBLE);
                            }
                        } else {
                            rvAttendeeList.setVisibility(View.VISIBLE);
                            linearNoAttendee.setVisibility(View.GONE);
                            linearNoSearchResult.setVisibility(View.GONE);
                        }

                    }

                    // The clear-filter bar is shown only when isFilterApplied is set.
                    if (isFilterApplied)
                        linearClearFilter.setVisibility(View.VISIBLE);
                    else
                        linearClearFilter.setVisibility(View.GONE);
                }

                // On failure, rows that are already loaded are kept. Only the spinners and the
                // footer are cleared, and the empty view is shown if nothing has been loaded yet.
                @Override
                public void onError(String error) {

                    loading = false;
                    progressBar.setVisibility(View.GONE);
                    swipeAttendeeList.setRefreshing(false);

                    if (attendeeListAdapter != null)
                        if (attendeeListAdapter.isLoadingAdded)
                            attendeeListAdapter.removeLoadingFooter();


                    if (attendeesMain == null || attendeesMain.size() == 0) {
                        rvAttendeeList.setVisibility(View.GONE);
                        if (from.equalsIgnoreCase("search_query")) {
                            linearNoSearchResult.setVisibility(View.VISIBLE);
                        } else {
                            linearNoAttendee.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rvAttendeeList.setVisibility(View.VISIBLE);
                        linearNoAttendee.setVisibility(View.GONE);
                        linearNoSearchResult.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Without a connection no request is made, and the same cleanup as the error path
            // runs, so loading is false and the user can retry by scrolling or refreshing.
            loading = false;
            progressBar.setVisibility(View.GONE);
            swipeAttendeeList.setRefreshing(false);

            if (attendeeListAdapter != null)
                if (attendeeListAdapter.isLoadingAdded)
                    attendeeListAdapter.removeLoadingFooter();


            if (attendeesMain == null || attendeesMain.size() == 0) {
                rvAttendeeList.setVisibility(View.GONE);
                if (from.equalsIgnoreCase("search_query")) {
                    linearNoSearchResult.setVisibility(View.VISIBLE);
                } else {
                    linearNoAttendee.setVisibility(View.VISIBLE);
                }
            } else {
                rvAttendeeList.setVisibility(View.VISIBLE);
                linearNoAttendee.setVisibility(View.GONE);
                linearNoSearchResult.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // The static reference is cleared only if it still points to this instance, so a newer
        // instance that has registered itself keeps its registration.
        if (updateBookmarkMessage == this) {
            updateBookmarkMessage = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the SearchView's default behaviour; results
        // are already loaded as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String searchString) {

        // Each keystroke cancels the outstanding API call, restarts at page 0 with the trimmed
        // text and drops the adapter, so the response rebuilds the list. When emptySearch is true,
        // a single change is ignored and the flag is reset.
        allApiCalls.cancelMainResponseCall();
        generalHelper.printLog("search_char", searchString.trim());

        if (!emptySearch) {
            pagenumber = 0;
            attendeeListAdapter = null;
            searchtext=searchString.trim();
            attendeeListAPI(pagenumber, searchString.trim(), "search_query");
        } else {
            emptySearch = false;
        }

        return false;
    }

}
