/*
 * Shows one screen of an event's sections, either the sponsor list or a custom section of logo
 * entries, chosen by the section type id passed to newInstance. Pages are fetched from the server
 * through AllApiCalls and appended to one in-memory list that backs a RecyclerView adapter. A
 * swipe refresh, a search query, the clear-filter bar or a filter result from
 * SpeakerFilterActivity all reset the paging fields and start again from page 0. Scrolling near
 * the end of the list requests the next page. The fragment also owns the toolbar, with a drawer
 * toggle, a search view with a reveal animation, and a filter menu item.
 */
package com.torritra.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.SpeakerFilterActivity;
import com.torritra.adapter.CustomSectionWithLogoListFragmentAdapter;
import com.torritra.adapter.SponsorListFragmentAdapter;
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
import com.torritra.reponsemodels.Sponsor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SectionWithGroupListFragment extends Fragment implements UpdateBookmarkMessage, SearchView.OnQueryTextListener, SpeakerFilterActivity.ApplySponsorsFilterInterface, SpeakerFilterActivity.ApplyCustomLogoFilterInterface {
    /**
     * Static hook that other screens call to push favourite changes into the list; it is set in
     * onCreateView and cleared in onDestroyView only while it still points at this instance.
     */
    public static UpdateBookmarkMessage updateBookmarkMessage;
    /**
     * Static callback through which the filter screen reports a sponsor filter result; registered
     * in onCreateView.
     */
    public static SpeakerFilterActivity.ApplySponsorsFilterInterface applySponsorsFilterInterface;
    /**
     * Static callback through which the filter screen reports a custom-logo filter result;
     * registered in onCreateView.
     */
    public static SpeakerFilterActivity.ApplyCustomLogoFilterInterface applyCustomLogoFilterInterface;
    private LinearLayout lin_no_search_result_found,linearClearFilter;
    /**
     * Backing list for the sponsor adapter; final and reused across pages, emptied only when a
     * page-0 response arrives.
     */
    private final List<Sponsor> sponsorListMain = new ArrayList<>();
    /**
     * Backing list for the custom-section adapter; it follows the same rules as sponsorListMain.
     */
    private final List<com.torritra.reponsemodels.List> customSectionWithLogoListMain = new ArrayList<>();
    private RecyclerView recycleSponsor;
    private ImageView imgEmpty;
    private GeneralHelper generalHelper;
    private Activity activity;
    private Context context;
    private Toolbar toolbar;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private RecyclerView.LayoutManager rLayoutManager;
    private SponsorListFragmentAdapter sponsorsListFragmentAdapter;
    private CustomSectionWithLogoListFragmentAdapter customSectionWithLogoListFragmentAdapter;
    private RelativeLayout relSponsorFragment;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * True while a page request is in flight, so the scroll listener doesn't start a second one;
     * every response, error and offline path sets it back to false.
     */
    private boolean loading;
    /**
     * pagenumber is the next page to request, advanced after each successful page; totalPages
     * comes from the server and marks when paging stops.
     */
    private int pagenumber = 0, totalPages = 0;
    private AllApiCalls allApiCalls;
    private boolean stopAPIcall;
    private ProgressBar progressBar;
    /**
     * Makes the first onQueryTextChange after the search view expands skip the reload; it is reset
     * as soon as that skip happens.
     */
    private boolean emptySearch = false;
    private TextView toolbar_title, tvFilterByHeading;
    /**
     * Set only by the filter callbacks and the clear-filter bar; while true, onScrolled shows or
     * hides the clear-filter bar by scroll direction.
     */
    private boolean isFilterApplied = false;
    private Typeface typefaceRegular;
    private Menu searchMenu;
    private MenuItem searchItem;
    private SearchView searchView;

    //Infinite scrolling variable
    private int visibleThreshold = 5;
    private int totalItemCount;
    /**
     * Set once the last page has been received; while true, the scroll listener never asks for
     * more.
     */
    private boolean last_page = false;

    /**
     * Current search text, trimmed; every page request sends it, so paging, refresh and filtering
     * keep the active search.
     */
    private String searchtext = "";
    private String title = "";
    /**
     * Selects which endpoint and adapter are used; a value that matches neither known type loads
     * nothing. -1 means the argument was missing.
     */
    private int section_type_id = -1;
    private int section_id = -1;

    // Animations
    private Animation slideDownAnimation, slideUpAnimation;

    /**
     * Stores the title and both section ids in the arguments bundle, so they are available again
     * when the fragment is recreated from its arguments.
     */
    public static SectionWithGroupListFragment newInstance(String title, int section_type_id,  int section_id) {
        SectionWithGroupListFragment mainLandingFragment = new SectionWithGroupListFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("section_type_id", section_type_id);
        args.putInt("section_id", section_id);
        mainLandingFragment.setArguments(args);
        return mainLandingFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each static hook is cleared only if it still holds this instance, so a newer instance
        // that registered in the meantime stays registered.
        if (applySponsorsFilterInterface == this)
            applySponsorsFilterInterface = null;
        if (applyCustomLogoFilterInterface == this)
            applyCustomLogoFilterInterface = null;
        if (updateBookmarkMessage == this)
            updateBookmarkMessage = null;
    }

    /**
     * Reads the arguments before initializeView runs, because initializeView builds generalHelper
     * and makes the first request based on section_type_id. The rest of the setup uses
     * generalHelper, so it must come after that call.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sponsors, container, false);
        context = getContext();
        activity = getActivity();

        // getArguments is read without a null check, so the fragment must be created through
        // newInstance or with equivalent arguments.
        Bundle bundle = getArguments();
        title = bundle.getString("title", "");
        section_type_id = bundle.getInt("section_type_id", -1);
        section_id = bundle.getInt("section_id", -1);

        // initializeView creates generalHelper, which the font, colour and toolbar setup below
        // depend on.
        initializeView(view);
        setHasOptionsMenu(true);
        // Registers this instance as the receiver for filter results from SpeakerFilterActivity;
        // the results come back through appFilterSponsorData or appFilterCustomLogoData.
        applySponsorsFilterInterface = this;
        applyCustomLogoFilterInterface = this;

        //Set font type
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        //Set toolbar color
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        //Set title
        ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
        ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setTitle(title);
        // The title is set both on the support action bar and on the toolbar's own TextView, and
        // the TextView gets the regular typeface.
        toolbar_title.setText(title);
        toolbar_title.setTypeface(typefaceRegular);
        toolbar.setNavigationIcon(R.drawable.ic_hamburger);
        // The hamburger icon toggles the activity's left drawer: it closes the drawer if it is
        // open and opens it otherwise.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((MainActivityWithSidePanel) activity).drawer.isDrawerOpen(Gravity.LEFT))
                    ((MainActivityWithSidePanel) activity).drawer.closeDrawer(Gravity.LEFT);
                else
                    ((MainActivityWithSidePanel) activity).drawer.openDrawer(Gravity.LEFT);
            }
        });


        //To change color of system status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the status bar is made transparent and the layout is drawn behind
            // it, so the coloured toolbar shows beneath the status bar.
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(context.getResources().getColor(android.R.color.transparent));  //transparent
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // Registered after the views exist, so a bookmark update can only reach a fragment whose
        // list has been set up.
        updateBookmarkMessage = this;

        //Recycler view scroll listener
        recycleSponsor.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //Load the next page when close to the end of the list
                totalItemCount = linearLayoutManager.getItemCount();
                // Position of the last visible row, compared with the adapter count to decide
                // whether the next page is due.
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Loads when the list end is within visibleThreshold rows of the last visible one.
                // For example, with 20 items and row 15 visible, 20 <= 15 + 5 is true, so the next
                // page is requested. The check runs only when the scroll state changes, not on
                // every pixel scrolled.
                if (!last_page && !loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // loading is cleared when the request ends or cannot be made.
                    loading = true;
                    generalHelper.printLog("loadmore_cat", "" + pagenumber);
                    // The loading footer is added only to a non-empty adapter, so a first page
                    // never shows a footer row by itself.
                    if (section_type_id == Utility.DEFAULT_DATA_TYPE_ID_SPONSORS && sponsorsListFragmentAdapter != null) {
                        if (sponsorsListFragmentAdapter.getItemCount() > 0)
                            sponsorsListFragmentAdapter.addLoadingFooter();
                    }

                    if (section_type_id == Utility.CUSTOM_SECTION_LOGO_ID && customSectionWithLogoListFragmentAdapter != null) {
                        if (customSectionWithLogoListFragmentAdapter.getItemCount() > 0)
                            customSectionWithLogoListFragmentAdapter.addLoadingFooter();
                    }
                    // The page requested is the current pagenumber; pagenumber moves forward only
                    // after a response, inside the API callbacks.
                    if (section_type_id == Utility.DEFAULT_DATA_TYPE_ID_SPONSORS)
                        sponsorsListAPICall(pagenumber, searchtext, "load more");
                    else if (section_type_id == Utility.CUSTOM_SECTION_LOGO_ID) {
                        sectionWithLogoListAPICall(pagenumber, searchtext, "load more");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //Hide the clear filter bar when scrolling down, show it again when scrolling up
                if (isFilterApplied) {
                    // A positive dy means the content scrolled down: the bar is hidden and slides
                    // down. Any other dy shows it again if it was gone.
                    if (dy > 0) {
                        if (linearClearFilter.getVisibility() == View.VISIBLE) {
                            linearClearFilter.setVisibility(View.GONE);
                            linearClearFilter.startAnimation(slideDownAnimation);
                        }
                    } else if (linearClearFilter.getVisibility() == View.GONE) {
                        linearClearFilter.startAnimation(slideUpAnimation);
                        linearClearFilter.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Without an applied filter the bar stays gone however the list scrolls.
                    linearClearFilter.setVisibility(View.GONE);
                }
            }
        });

        //This listener listens when drawer is opened and executes the statements
        ((MainActivityWithSidePanel) activity).drawer.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {

            }

            @Override
            public void onDrawerOpened(View view) {
                // When the drawer opens, the search UI is torn down: the menu is cleared, an
                // expanded search toolbar is animated closed and the search view is iconified.
                if (searchMenu != null)
                    searchMenu.clear();

                // Passing 0 icons and no overflow makes the reveal radius the full toolbar width.
                if (searchItem != null && searchItem.isActionViewExpanded()) {
                    animateSearchToolbar(0, false, false);
                }

                if (searchView != null && !searchView.isIconified()) {
                    searchView.setIconified(true);
                }

                // Asks the activity to rebuild the options menu, which calls onCreateOptionsMenu
                // again and re-inflates the search and filter items.
                setHasOptionsMenu(true);
                activity.invalidateOptionsMenu();
                ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
            }

            @Override
            public void onDrawerClosed(View view) {

            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });
        return view;
    }

    /*In this method we initialize all the views*/
    public void initializeView(View view) {
        // Finds the views, sets up the list, animations, refresh and clear-filter listeners, then
        // makes the first request. The request comes last because the API methods use
        // linearClearFilter, the progress bar and the empty-state views set up above.
        allApiCalls = AllApiCalls.singleInstance(context);
        generalHelper = new GeneralHelper(activity);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        lin_no_search_result_found = view.findViewById(R.id.lin_no_search_result_found);
        imgEmpty = view.findViewById(R.id.imgEmpty);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        relSponsorFragment = view.findViewById(R.id.relSponsorFragment);
        progressBar = view.findViewById(R.id.progressBar);
        tvFilterByHeading = view.findViewById(R.id.tvFilterByHeading);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);

        //Set the layout manager of the list
        recycleSponsor = view.findViewById(R.id.recycleSponsor);
        // WrapContentLinearLayoutManager is the manager the scroll listener reads item counts and
        // visible positions from.
        linearLayoutManager = new WrapContentLinearLayoutManager(context);
        recycleSponsor.setLayoutManager(linearLayoutManager);

        //Clear all filters previously applied
        generalHelper.clearFilters();

        // load slide up and down animations
        slideUpAnimation = AnimationUtils.loadAnimation(context,
                R.anim.slide_up_fast);

        slideDownAnimation = AnimationUtils.loadAnimation(context,
                R.anim.slide_down_fast);

        //Set the swipe refresh listener
        int color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        mSwipeRefreshLayout.setColorSchemeColors(color);
        // Pull-to-refresh resets the paging fields, cancels any pending main-response call and
        // drops both adapters. The next successful page then builds a new adapter and attaches it
        // with setAdapter.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pagenumber = 0;
                totalPages = 0;
                last_page = false;
                // loading stays true until the refresh response returns, so scrolling cannot
                // request a page in the middle of a refresh.
                loading = true;
                allApiCalls.cancelMainResponseCall();
                // Because both adapters are nulled here, onSuccess takes the branch that creates a
                // new adapter rather than notifying the old one.
                sponsorsListFragmentAdapter = null;
                customSectionWithLogoListFragmentAdapter = null;

                // Server call
                if (section_type_id == Utility.DEFAULT_DATA_TYPE_ID_SPONSORS) {
                    ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                    View view = ((ViewGroup) viewGroup.getChildAt(0));

                    // The syncing message is shown only while the search view is collapsed.
                    if (searchItem != null && !searchItem.isActionViewExpanded())
                        generalHelper.showToastMessage(view, "" + context.getResources().getString(R.string.syncing));
                    sponsorsListAPICall(pagenumber, searchtext, "initialize");
                } else if (section_type_id == Utility.CUSTOM_SECTION_LOGO_ID) {
                    ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                    View view = ((ViewGroup) viewGroup.getChildAt(0));

                    if (searchItem != null && !searchItem.isActionViewExpanded())
                        generalHelper.showToastMessage(view, "" + context.getResources().getString(R.string.syncing));
                    sectionWithLogoListAPICall(pagenumber, searchtext, "initialize");
                }
            }
        });

        //Clear filter
        linearClearFilter = (LinearLayout) view.findViewById(R.id.linearClearFilter);
        // Clearing the filter resets the paging state the same way a refresh does. It also sets
        // isFilterApplied to false, then reloads page 0 with the current search text.
        linearClearFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generalHelper.clearFilters();
                // With isFilterApplied false, onScrolled keeps the bar gone from now on.
                isFilterApplied = false;
                pagenumber = 0;
                totalPages = 0;
                last_page = false;
                loading = true;
                allApiCalls.cancelMainResponseCall();
                sponsorsListFragmentAdapter = null;
                customSectionWithLogoListFragmentAdapter = null;
                generalHelper.printLog("page_refresh22", "is last page = " + last_page + " total_page = " + totalPages + " current_page = " + pagenumber);
                if (section_type_id == Utility.DEFAULT_DATA_TYPE_ID_SPONSORS) {
                    sponsorsListAPICall(pagenumber, searchtext, "initialize");
                } else if (section_type_id == Utility.CUSTOM_SECTION_LOGO_ID) {
                    sectionWithLogoListAPICall(pagenumber, searchtext, "initialize");
                }
            }
        });


        // This first request runs only for the two known section types; any other type leaves the
        // list empty.
        if (section_type_id == Utility.DEFAULT_DATA_TYPE_ID_SPONSORS) {
            sponsorsListAPICall(pagenumber, searchtext, "on create");
        } else if (section_type_id == Utility.CUSTOM_SECTION_LOGO_ID){
            sectionWithLogoListAPICall(pagenumber, searchtext, "on create");
        }
    }

    /*Method to get sponsor list from json*/
    private void sponsorsListAPICall(final int page, String ip, final String from) {
        // Requests one sponsor page. With a connection, the request carries the page, the search
        // text and the stored sponsor tag filter, and the result goes to the callbacks below.
        // Without one, it clears the loading state and, for page 0, shows the offline image.
        generalHelper.printLog("call_from", from + " Page = " + page);
        // The empty-state view is hidden up front; each outcome below decides whether to show it
        // again.
        lin_no_search_result_found.setVisibility(View.GONE);
        if (InternetReachability.hasConnection(context)) {
            // Only a first page shows the full-screen progress bar, and not while the swipe
            // spinner is already visible.
            if (page == 0) {
                imgEmpty.setImageResource(R.drawable.no_search_result);
                if (!mSwipeRefreshLayout.isRefreshing())
                    progressBar.setVisibility(View.VISIBLE);
            }
            stopAPIcall = false;
            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            bpc.current_page = "" + page;
            bpc.isPaginate = "1";
            bpc.input = ip;

            //Set filters
            if (!generalHelper.loadPreferences("selected_sponsors_custom_tag").equalsIgnoreCase("")) {
                // A non-empty stored tag is sent as custom_tag, and the clear-filter bar is shown
                // so the user can remove it.
                bpc.custom_tag = generalHelper.loadPreferences("selected_sponsors_custom_tag");
                linearClearFilter.setVisibility(View.VISIBLE);
            } else {
                linearClearFilter.setVisibility(View.GONE);
            }


            // Results arrive asynchronously; the page and from values are captured as final
            // parameters so the callbacks still see the page that was requested.
            allApiCalls.mainResonseApiCall(activity, "sponser_list", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    progressBar.setVisibility(View.GONE);
                    recycleSponsor.setVisibility(View.VISIBLE);

                    // Page 0 clears the old items only once the response has arrived, so they stay
                    // on screen until replacement data comes in.
                    if (page == 0) {
                        if (sponsorListMain != null)
                            sponsorListMain.clear();
                    }

                    // The footer row added by the scroll listener is removed before new rows are
                    // appended, so it never ends up in the middle of the list.
                    if (sponsorsListFragmentAdapter != null && sponsorsListFragmentAdapter.isLoadingAdded)
                        sponsorsListFragmentAdapter.removeLoadingFooter();

                    mSwipeRefreshLayout.setRefreshing(false);
                    // loading is cleared before the body is parsed, so a failure in the code below
                    // still lets scrolling request again.
                    loading = false;

                    if (mainResponse != null) {
                        if (mainResponse.getStatus() == 200) {
                            if (mainResponse.getData() != null) {
                                System.out.println("Something with forgot pwd response - " + mainResponse.getStatus());

                                Data data = mainResponse.getData();
                                if (data != null) {
                                    // An empty or missing page leaves the adapter unchanged.
                                    if (data.getSponsors() != null && data.getSponsors().size() > 0) {
                                        // New items are appended to the shared list; the adapter
                                        // was constructed with this same list reference.
                                        sponsorListMain.addAll(data.getSponsors());
                                        // The first non-empty page creates and attaches the
                                        // adapter; later pages only notify it.
                                        if (sponsorsListFragmentAdapter == null) {
                                            sponsorsListFragmentAdapter = new SponsorListFragmentAdapter(activity, relSponsorFragment, context, sponsorListMain);
                                            recycleSponsor.setAdapter(sponsorsListFragmentAdapter);
                                            loading = false;
                                        } else {
                                            sponsorsListFragmentAdapter.notifyDataSetChanged();
                                            loading = false;
                                        }
                                    }

                                    // A first page clears totalPages first, so a response without
                                    // a total counts as the only page.
                                    if (page == 0) {
                                        //This will set the total pages number
                                        totalPages = 0;
                                    }


                                    if (data.getTotalPages() != null) {
                                        //This will set the total pages number
                                        totalPages = data.getTotalPages();
                                    }

                                    // Example: with totalPages 3, responses to pages 0 and 1 raise
                                    // pagenumber to 1 and then 2. The response to page 2 finds 3 -
                                    // 1 == 2 and sets last_page. A total of 0 stops at once. A
                                    // total of -1 always falls through to the increment, so paging
                                    // carries on.
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else if (totalPages != -1 && totalPages - 1 == pagenumber) {
                                        last_page = true;
                                    } else {
                                        //This will increment the page number
                                        pagenumber++;
                                        last_page = false;
                                    }
                                }
                            }
                        } else {
                            // Non-200 statuses are handed to generalHelper.statusCodeResponse with
                            // the status and message as strings; the list is left as it was.
                            generalHelper.statusCodeResponse(activity, context, mainResponse.getStatus() + "", mainResponse.getMessage() + "");
                        }

                        // After any non-null response, an empty list shows the empty-state view.
                        // If a tag filter is stored, the clear-filter bar is shown as well so the
                        // user can leave an empty filtered result.
                        if (sponsorListMain == null || sponsorListMain.size() == 0) {
                            recycleSponsor.setVisibility(View.GONE);
                            lin_no_search_result_found.setVisibility(View.VISIBLE);

                            if (!generalHelper.loadPreferences("selected_sponsors_custom_tag").equalsIgnoreCase("")) {
                                linearClearFilter.setVisibility(View.VISIBLE);
                            } else {
                                linearClearFilter.setVisibility(View.GONE);
                            }
                        } else {
                            recycleSponsor.setVisibility(View.VISIBLE);
                            lin_no_search_result_found.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(String errorResponse) {
                    // A failed request keeps the items already shown; the empty-state view appears
                    // only if there are none.
                    progressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    loading = false;

                    if (sponsorsListFragmentAdapter != null && sponsorsListFragmentAdapter.isLoadingAdded)
                        sponsorsListFragmentAdapter.removeLoadingFooter();

                    if (sponsorListMain == null || sponsorListMain.size() == 0) {
                        recycleSponsor.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    } else {
                        recycleSponsor.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                    }

                }
            });
        } else {
            // Offline: no request is made. A later page leaves the list as it is, and because
            // last_page and pagenumber are unchanged, the next scroll-state change tries the same
            // page again.
            progressBar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            loading = false;
            if (sponsorsListFragmentAdapter != null && sponsorsListFragmentAdapter.isLoadingAdded)
                sponsorsListFragmentAdapter.removeLoadingFooter();

            // Only a first page switches the empty-state image to the offline picture.
            if (page == 0) {
                recycleSponsor.setVisibility(View.GONE);
                imgEmpty.setImageResource(R.drawable.internet);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            }
        }
    }

    /*Method to get custom section with logo list from json*/
    private void sectionWithLogoListAPICall(final int page, String ip, final String from) {
        // Same flow as sponsorsListAPICall, but for the custom_section endpoint with its own tag
        // preference, list and adapter.
        generalHelper.printLog("call_from", from + " Page = " + page);
        lin_no_search_result_found.setVisibility(View.GONE);
        if (InternetReachability.hasConnection(context)) {
            if (page == 0) {
                imgEmpty.setImageResource(R.drawable.no_search_result);
                if (!mSwipeRefreshLayout.isRefreshing())
                    progressBar.setVisibility(View.VISIBLE);
            }
            stopAPIcall = false;
            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            bpc.current_page = "" + page;
            bpc.isPaginate = "1";
            bpc.input = ip;
            // Both section ids are sent, so the server returns the entries of this one custom
            // section.
            bpc.custom_section_type_id = "" + section_type_id;
            bpc.custom_section_id = "" + section_id;

            //Set filters
            if (!generalHelper.loadPreferences("selected_custom_logo_custom_tag").equalsIgnoreCase("")) {
                // This type uses its own preference key, so sponsor and custom-logo filters are
                // stored separately.
                bpc.custom_tag = generalHelper.loadPreferences("selected_custom_logo_custom_tag");
                linearClearFilter.setVisibility(View.VISIBLE);
            } else {
                linearClearFilter.setVisibility(View.GONE);
            }

            // The callbacks mirror the sponsor ones: page 0 clears the list on success, the footer
            // is removed, and new items are appended or a new adapter is created.
            allApiCalls.mainResonseApiCall(activity, "custom_section", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    progressBar.setVisibility(View.GONE);
                    recycleSponsor.setVisibility(View.VISIBLE);

                    // The old items are replaced only once a page-0 response has arrived.
                    if (page == 0) {
                        if (customSectionWithLogoListMain != null)
                            customSectionWithLogoListMain.clear();
                    }

                    if (customSectionWithLogoListFragmentAdapter != null && customSectionWithLogoListFragmentAdapter.isLoadingAdded)
                        customSectionWithLogoListFragmentAdapter.removeLoadingFooter();

                    mSwipeRefreshLayout.setRefreshing(false);
                    loading = false;

                    if (mainResponse != null) {
                        if (mainResponse.getStatus() == 200) {
                            if (mainResponse.getData() != null) {
                                System.out.println("Something with forgot pwd response - " + mainResponse.getStatus());

                                Data data = mainResponse.getData();
                                if (data != null) {
                                    if (data.getList() != null && data.getList().size() > 0) {
                                        customSectionWithLogoListMain.addAll(data.getList());
                                        if (customSectionWithLogoListFragmentAdapter == null) {
                                            customSectionWithLogoListFragmentAdapter = new CustomSectionWithLogoListFragmentAdapter(activity, relSponsorFragment, context, customSectionWithLogoListMain);
                                            recycleSponsor.setAdapter(customSectionWithLogoListFragmentAdapter);
                                            loading = false;
                                        } else {
                                            customSectionWithLogoListFragmentAdapter.notifyDataSetChanged();
                                            loading = false;
                                        }
                                    }

                                    // totalPages is updated only when the response carries it;
                                    // otherwise the previous value drives the last-page check
                                    // below.
                                    if (data.getTotalPages() != null) {
                                        //This will set the total pages number
                                        totalPages = data.getTotalPages();
                                    }

                                    // Same stopping rule as the sponsor list: a total of 0 stops,
                                    // and paging also stops when pagenumber reaches totalPages -
                                    // 1.
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else if (totalPages != -1 && totalPages - 1 == pagenumber) {
                                        last_page = true;
                                    } else {
                                        //This will increment the page number
                                        pagenumber++;
                                        last_page = false;
                                    }
                                }
                            }
                        } else {
                            generalHelper.statusCodeResponse(activity, context, mainResponse.getStatus() + "", mainResponse.getMessage() + "");
                        }

                        // The empty state and the clear-filter bar depend on the custom-logo tag
                        // preference here.
                        if (customSectionWithLogoListMain == null || customSectionWithLogoListMain.size() == 0) {
                            recycleSponsor.setVisibility(View.GONE);
                            lin_no_search_result_found.setVisibility(View.VISIBLE);

                            if (!generalHelper.loadPreferences("selected_custom_logo_custom_tag").equalsIgnoreCase("")) {
                                linearClearFilter.setVisibility(View.VISIBLE);
                            } else {
                                linearClearFilter.setVisibility(View.GONE);
                            }
                        } else {
                            recycleSponsor.setVisibility(View.VISIBLE);
                            lin_no_search_result_found.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(String errorResponse) {
                    // On error the current items stay; the empty state appears only when nothing
                    // has been loaded.
                    progressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    loading = false;

                    if (customSectionWithLogoListFragmentAdapter != null && customSectionWithLogoListFragmentAdapter.isLoadingAdded)
                        customSectionWithLogoListFragmentAdapter.removeLoadingFooter();

                    if (customSectionWithLogoListMain == null || customSectionWithLogoListMain.size() == 0) {
                        recycleSponsor.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    } else {
                        recycleSponsor.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                    }

                }
            });
        } else {
            // Offline handling matches the sponsor list: no request is made, and for page 0 the
            // empty-state view shows the offline image.
            progressBar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            loading = false;
            if (customSectionWithLogoListFragmentAdapter != null && customSectionWithLogoListFragmentAdapter.isLoadingAdded)
                customSectionWithLogoListFragmentAdapter.removeLoadingFooter();

            if (page == 0) {
                recycleSponsor.setVisibility(View.GONE);
                imgEmpty.setImageResource(R.drawable.internet);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onUpdateMessageReceived(String section, String name, int position, String value, String isFav) {
        // Only messages whose section equals "SPONSER", ignoring case, are handled; anything else
        // is ignored by this screen.
        if (section.equalsIgnoreCase("SPONSER")) {
            for (int i = 0; i < sponsorListMain.size(); i++) {
                if (sponsorListMain.get(i).getId().toString().equalsIgnoreCase(value)) {
                    sponsorListMain.get(position).setIsFav(isFav);
                    if (sponsorsListFragmentAdapter != null)
                        sponsorsListFragmentAdapter.notifyItemChanged(position);
                    // The loop stops at the first matching id, so one message updates at most one
                    // row.
                    break;
                }
            }
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu searchMenu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(searchMenu, inflater);
        // The menu is cleared before inflating, because onCreateOptionsMenu runs again after each
        // invalidateOptionsMenu and would otherwise add the items twice.
        searchMenu.clear();
        this.searchMenu = searchMenu;
        inflater.inflate(R.menu.menu_search, searchMenu);
        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);

        // get the filter menu item
        if(section_type_id == Utility.DEFAULT_DATA_TYPE_ID_SPONSORS || section_type_id == Utility.CUSTOM_SECTION_LOGO_ID)
            searchMenu.findItem(R.id.filter_speaker).setVisible(true);
        else
            searchMenu.findItem(R.id.filter_speaker).setVisible(false);

        // search menu item reference
        searchItem = searchMenu.findItem(R.id.action_search);

        //Set search option here
        searchView = (SearchView) searchItem.getActionView();
        // Tints the search icon white so it stays visible on the coloured toolbar.
        searchItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));

        //Customization
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.cancel_cross_icon);
        int searchCloseIconColor = activity.getResources().getColor(R.color.search_hint_color);
        closeButton.setColorFilter(searchCloseIconColor);

        // The hint includes the screen title, for example "Search Sponsors..." for that title.
        searchView.setQueryHint("Search " + title + "...");

        //Search customization
        final SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setTextColor(context.getResources().getColor(R.color.alpha_87_black));
        searchAutoComplete.setHintTextColor(context.getResources().getColor(R.color.search_hint_color));
        searchAutoComplete.setTextSize(17);

        //Here changing cursor color
        try {
            // Swaps the cursor drawable by setting TextView's private mCursorDrawableRes field
            // through reflection. Any exception is swallowed, which leaves the default cursor.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchAutoComplete, R.drawable.cursor);
        } catch (Exception e) {
            //Nothing to handle
        }


        // The close button only empties the text; the resulting onQueryTextChange reloads with an
        // empty search, unless emptySearch is set.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchAutoComplete.setText("");
            }
        });

        //Set search text change listner
        searchView.setOnQueryTextListener(this);

        //This will handle when search toolbar is opened or closed
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                // Arms the one-time skip in onQueryTextChange, so expanding the search view does
                // not reload the list by itself.
                emptySearch = true;
                // The reveal is centred as if one action icon plus the overflow button sit to the
                // right of the search field.
                int index = 1;
                boolean overflow = true;
                animateSearchToolbar(index, overflow, true);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                // Only animate while the search view is still expanded
                if (searchItem.isActionViewExpanded()) {
                    // Collapsing disarms the skip, so a text change that follows reloads the list
                    // with the new text.
                    emptySearch = false;
                    int index = 1;
                    boolean overflow = false;
                    animateSearchToolbar(index, overflow, false);
                }

                return true;
            }
        });
    }


    @Override
    public boolean onQueryTextChange(String newText) {
        // Any pending main-response request is cancelled on every keystroke, even one that the
        // emptySearch check then skips.
        allApiCalls.cancelMainResponseCall();

        generalHelper.printLog("search_char", newText.trim());

        //This is used for search text change
        if (!emptySearch) {
            // Each query restarts paging at page 0, and both adapters are dropped so the results
            // build a new adapter.
            pagenumber = 0;
            sponsorsListFragmentAdapter = null;
            customSectionWithLogoListFragmentAdapter = null;

            // The trimmed text is kept, so later pages, refreshes and filter reloads send the same
            // query.
            searchtext = newText.trim();

            if (section_type_id == Utility.DEFAULT_DATA_TYPE_ID_SPONSORS)
                sponsorsListAPICall(pagenumber, newText.trim(), "search_query");
            else if (section_type_id == Utility.CUSTOM_SECTION_LOGO_ID)
                sectionWithLogoListAPICall(pagenumber, newText.trim(), "search_query");
        } else {
            emptySearch = false;
        }

        // Returning false tells SearchView the listener did not consume the change.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submitting does nothing extra, because the list already reloads on each text change.
        return false;
    }


    public void animateSearchToolbar(int numberOfMenuIcon, boolean containsOverflow, boolean show) {
        // The toolbar turns white right away, both for the reveal and for the hide animation; the
        // event colour comes back only when the hide animation ends.
        toolbar.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.white));

        if (show) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Reveal radius: toolbar width minus the overflow button width when
                // containsOverflow is set, minus half of one action-button width per icon.
                // Example: a 1080 px toolbar, a 96 px overflow button, a 96 px action button and
                // one icon give 1080 - 96 - 48 = 936.
                int width = toolbar.getWidth() -
                        (containsOverflow ? context.getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material) : 0) -
                        ((context.getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * numberOfMenuIcon) / 2);

                if (isRtl(context.getResources())) {
                    // In right-to-left layouts the centre is mirrored to toolbar width minus
                    // width; the circle grows from radius 0 to width in 250 ms.
                    Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(toolbar, toolbar.getWidth() - width, toolbar.getHeight() / 2, 0.0f, (float) width);
                    createCircularReveal.setDuration(250);
                    createCircularReveal.start();
                } else {
                    Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(toolbar, width, toolbar.getHeight() / 2, 0.0f, (float) width);
                    createCircularReveal.setDuration(250);
                    createCircularReveal.start();
                }
            } else {
                // Before Lollipop there is no circular reveal, so the toolbar slides down from one
                // toolbar height above over 220 ms instead.
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, (float) (-toolbar.getHeight()), 0.0f);
                translateAnimation.setDuration(220);
                toolbar.clearAnimation();
                toolbar.startAnimation(translateAnimation);
            }

        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int width = toolbar.getWidth() -
                        (containsOverflow ? context.getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material) : 0) -
                        ((context.getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * numberOfMenuIcon) / 2);

                if (isRtl(context.getResources())) {
                    // Hiding shrinks the circle from width to 0. The listener restores the event
                    // colour on the action bar and the toolbar only after the shrink has finished.
                    Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(toolbar, toolbar.getWidth() - width, toolbar.getHeight() / 2, (float) width, 0.0f);
                    createCircularReveal.setDuration(250);
                    createCircularReveal.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
                            toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        }
                    });

                    createCircularReveal.start();
                } else {
                    Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(toolbar, width, toolbar.getHeight() / 2, (float) width, 0.0f);
                    createCircularReveal.setDuration(250);
                    createCircularReveal.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
                            toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        }
                    });
                    createCircularReveal.start();
                }

            } else {
                // Before Lollipop, hiding fades the toolbar out while it slides up by its own
                // height; the colour is restored in onAnimationEnd.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);

                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) (-toolbar.getHeight()));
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
                        ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent;
        // The filter item opens SpeakerFilterActivity only when a connection is present; offline,
        // a toast is shown instead.
        if (id == R.id.filter_speaker) {
            if (InternetReachability.hasConnection(context)) {
                // The camefrom and type extras tell SpeakerFilterActivity which kind of list it is
                // filtering. For any other section type they stay empty, but the item is only made
                // visible for the two known types.
                String camefrom = "", screenFrom = "";
                if (section_type_id == Utility.DEFAULT_DATA_TYPE_ID_SPONSORS) {
                    camefrom = "sponsor_filter";
                    screenFrom ="SPONSOR";
                } else if(section_type_id == Utility.CUSTOM_SECTION_LOGO_ID){
                    camefrom = "custom_logo_filter";
                    screenFrom ="CUSTOM SECTION WITH LOGO";
                }
                // The result comes back through the static filter interfaces registered in
                // onCreateView, not through an activity result.
                intent = new Intent(context, SpeakerFilterActivity.class);
                intent.putExtra("camefrom", camefrom);
                intent.putExtra("title", title);
                intent.putExtra("type", screenFrom);
                startActivity(intent);
            } else {
                ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                View view = ((ViewGroup) viewGroup.getChildAt(0));
                generalHelper.showToastMessage(view, "No internet connection");
            }
        }
        // super is always called, so items this fragment does not handle keep their default
        // handling.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Check if the Resources configuration specifies that the current locale is right to left
     *
     * @param res the resources to check
     * @return true if the current locale is right to left
     */
    private boolean isRtl(Resources res) {
        // getLayoutDirection exists only from API 17 on, so older devices are always treated as
        // left-to-right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (res.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
                return true;
        }

        return false;
    }


    @Override
    public void appFilterSponsorData(String isFilterApplied) {
        // Only "YES", ignoring case, counts as an applied filter; any other value is treated as
        // cleared. Both branches reset paging and reload page 0.
        if (isFilterApplied.equalsIgnoreCase("YES")) {
            System.out.println("Something with sort - " + generalHelper.loadPreferences("selected_speaker_sort"));
            pagenumber = 0;
            totalPages = 0;
            last_page = false;
            loading = true;
            // This flag is what makes onScrolled show and hide the clear-filter bar.
            this.isFilterApplied = true;
            allApiCalls.cancelMainResponseCall();
            sponsorsListFragmentAdapter = null;
            customSectionWithLogoListFragmentAdapter = null;
            generalHelper.printLog("page_refresh22", "is last page = " + last_page + " total_page = " + totalPages + " current_page = " + pagenumber);
            if (section_type_id == Utility.DEFAULT_DATA_TYPE_ID_SPONSORS) {
                sponsorsListAPICall(pagenumber, searchtext, "initialize");
            } else if (section_type_id == Utility.CUSTOM_SECTION_LOGO_ID) {
                sectionWithLogoListAPICall(pagenumber, searchtext, "initialize");
            }

        } else {
            System.out.println("Something with sort - " + generalHelper.loadPreferences("selected_speaker_sort"));
            pagenumber = 0;
            totalPages = 0;
            last_page = false;
            loading = true;
            // With the flag false, onScrolled keeps the clear-filter bar gone.
            this.isFilterApplied = false;
            allApiCalls.cancelMainResponseCall();
            sponsorsListFragmentAdapter = null;
            customSectionWithLogoListFragmentAdapter = null;

            generalHelper.printLog("page_refresh22", "is last page = " + last_page + " total_page = " + totalPages + " current_page = " + pagenumber);

            if (section_type_id == Utility.DEFAULT_DATA_TYPE_ID_SPONSORS) {
                sponsorsListAPICall(pagenumber, searchtext, "initialize");
            } else if (section_type_id == Utility.CUSTOM_SECTION_LOGO_ID) {
                sectionWithLogoListAPICall(pagenumber, searchtext, "initialize");
            }
        }
    }

    @Override
    public void appFilterCustomLogoData(String isFilterApplied) {
        // Same as appFilterSponsorData. Both methods reload based on section_type_id, so either
        // callback refreshes whichever list this fragment is showing.
        if (isFilterApplied.equalsIgnoreCase("YES")) {
            System.out.println("Something with sort - " + generalHelper.loadPreferences("selected_speaker_sort"));
            pagenumber = 0;
            totalPages = 0;
            last_page = false;
            loading = true;
            this.isFilterApplied = true;
            allApiCalls.cancelMainResponseCall();
            sponsorsListFragmentAdapter = null;
            customSectionWithLogoListFragmentAdapter = null;
            generalHelper.printLog("page_refresh22", "is last page = " + last_page + " total_page = " + totalPages + " current_page = " + pagenumber);

            if (section_type_id == Utility.DEFAULT_DATA_TYPE_ID_SPONSORS) {
                sponsorsListAPICall(pagenumber, searchtext, "initialize");
            } else if (section_type_id == Utility.CUSTOM_SECTION_LOGO_ID) {
                sectionWithLogoListAPICall(pagenumber, searchtext, "initialize");
            }
        } else {
            System.out.println("Something with sort - " + generalHelper.loadPreferences("selected_speaker_sort"));
            pagenumber = 0;
            totalPages = 0;
            last_page = false;
            loading = true;
            // A cleared filter stops the scroll-driven bar toggling, and the request then sets the
            // bar from the stored tag preference.
            this.isFilterApplied = false;
            allApiCalls.cancelMainResponseCall();
            sponsorsListFragmentAdapter = null;
            customSectionWithLogoListFragmentAdapter = null;

            generalHelper.printLog("page_refresh22", "is last page = " + last_page + " total_page = " + totalPages + " current_page = " + pagenumber);
            if (section_type_id == Utility.DEFAULT_DATA_TYPE_ID_SPONSORS) {
                sponsorsListAPICall(pagenumber, searchtext, "initialize");
            } else if (section_type_id == Utility.CUSTOM_SECTION_LOGO_ID) {
                sectionWithLogoListAPICall(pagenumber, searchtext, "initialize");
            }
        }
    }
}
