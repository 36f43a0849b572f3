/*
 * Shows a paged list of event highlights from the "static_section" API in a RecyclerView, with
 * pull-to-refresh and loading of further pages as the user scrolls. onCreateView reads the
 * arguments, calls initialization to bind views and listeners, styles the toolbar and status bar
 * with the stored event color, and then requests page 0. makeEventHighlightsApiCall serves the
 * first load, scroll loads and refreshes. Its callbacks append rows to eventHighLightsMain, which
 * is passed to the adapter when the adapter is created, and they advance pagenumber and last_page.
 * The loading flag stops the scroll listener from starting a second request while one is pending.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.torritra.R;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.adapter.EventHighLightsFragmentAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.EqualSpacingItemDecoration;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

public class EventHighLightFragment extends Fragment {

    private RecyclerView recycleSpeakers;
    private ImageView imgEmpty;
    private EqualSpacingItemDecoration equalSpacingItemDecoration;
    private SwipeRefreshLayout swipeToRefresh;
    private ProgressBar progressBar;
    private LinearLayout lin_no_search_result_found;
    private RelativeLayout relSpeakerFragment;
    private EventHighLightsFragmentAdapter eventHighLightsFragmentAdapter;
    private Context context;
    private Activity activity;
    private GeneralHelper generalHelper;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private Typeface typefaceRegular;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private AllApiCalls allApiCalls;
    private String title = "";
    /**
     * Set once a response shows there is no further page; scroll loading stays off until a refresh
     * clears it again.
     */
    private boolean last_page = false;
    /**
     * True while a request is pending; set by the scroll and refresh listeners and cleared on
     * every success, error and offline path.
     */
    private boolean loading = false;
    /**
     * Both stay at -1 when the matching argument is absent.
     */
    private int section_type_id = -1, section_id = -1;
    /**
     * pagenumber is the zero-based page to request next and only advances after a successful
     * response that is not the last page. visibleThreshold is how close to the end the last
     * visible row must be before the next page is requested.
     */
    private int totalPages = 0, pagenumber = 0, totalItemCount = 0, visibleThreshold = 2;
    private int eventcolor;
    /**
     * Backing rows for the adapter: cleared when page 0 succeeds and appended to for later pages,
     * so the same list instance is kept throughout.
     */
    private List<com.torritra.reponsemodels.List> eventHighLightsMain = new ArrayList<>();

    /**
     * Stores the arguments in a Bundle, which Android keeps when it re-creates the fragment;
     * onCreateView reads them back under the same keys.
     */
    public static EventHighLightFragment newInstance(String title, int section_type_id, int section_id) {
        EventHighLightFragment f = new EventHighLightFragment();
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putInt("section_type_id", section_type_id);
        b.putInt("section_id", section_id);
        f.setArguments(b);

        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_eventhighlights, container, false);
        // Captured first because initialization and the API callbacks use these references.
        context = getContext();
        activity = getActivity();
        // Each key is checked before it is read, so a missing key keeps the field defaults of ""
        // and -1.
        if (getArguments() != null) {
            if (getArguments().get("title") != null) {
                title = getArguments().getString("title", "");
            }
            if (getArguments().get("section_type_id") != null) {
                section_type_id = getArguments().getInt("section_type_id", -1);
            }
            if (getArguments().get("section_id") != null) {
                section_id = getArguments().getInt("section_id", -1);
            }
        }
        // Must run before the next lines because it creates generalHelper and binds toolbar and
        // toolbar_title.
        initialization(view);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        // The stored event color must be a string that Color.parseColor accepts, or it throws. The
        // activity's current action bar is hidden, and this fragment's toolbar is then installed
        // as the support action bar and given the same color and title.
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
        ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setTitle(title);
        toolbar_title.setText(title);
        toolbar_title.setTypeface(typefaceRegular);
        toolbar.setNavigationIcon(R.drawable.ic_hamburger);

        // The hamburger icon toggles the host's left drawer; the cast requires the fragment to be
        // hosted in MainActivityWithSidePanel.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (((MainActivityWithSidePanel) activity).drawer.isDrawerOpen(Gravity.LEFT)) {
                    ((MainActivityWithSidePanel) activity).drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ((MainActivityWithSidePanel) activity).drawer.openDrawer(Gravity.LEFT);
                }


            }
        });

        // setStatusBarColor needs API 21, and it only takes effect with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and translucent status cleared; the layout flags
        // let content extend behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // On a fresh instance pagenumber is 0 here, so this is the first-page load.
        makeEventHighlightsApiCall(pagenumber);
        return view;
    }

    //view initialization
    public void initialization(View view) {
        allApiCalls = AllApiCalls.singleInstance(context);
        generalHelper = new GeneralHelper(activity);
        relSpeakerFragment = view.findViewById(R.id.relSpeakerFragment);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        recycleSpeakers = view.findViewById(R.id.recycleSpeakers);
        swipeToRefresh = view.findViewById(R.id.swipeToRefresh);
        lin_no_search_result_found = view.findViewById(R.id.lin_no_search_result_found);
        imgEmpty = view.findViewById(R.id.imgEmpty);
        progressBar = view.findViewById(R.id.progressBar);
        // Parsed once and reused for the refresh spinner colors.
        eventcolor = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        swipeToRefresh.setColorSchemeColors(eventcolor);
        equalSpacingItemDecoration = new EqualSpacingItemDecoration(8, 1);
        relSpeakerFragment.setBackgroundColor(context.getResources().getColor(R.color.sidebar_collapse_bkg));
        linearLayoutManager = new WrapContentLinearLayoutManager(context);
        recycleSpeakers.setLayoutManager(linearLayoutManager);
        recycleSpeakers.addItemDecoration(equalSpacingItemDecoration);
        // This runs on scroll state changes rather than on every scroll offset, so the end-of-list
        // check happens when scrolling starts, settles or is flung.
        recycleSpeakers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Example: with 10 rows and row 8 as the last visible one, 10 <= 8 + 2 holds, so
                // the next page is requested. The last_page and loading checks prevent requests
                // past the end and overlapping requests.
                if (!last_page && !loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    loading = true;
                    // The adapter is null until a first page has rows, and isLoadingAdded keeps
                    // the footer from being added twice.
                    if (eventHighLightsFragmentAdapter != null && !eventHighLightsFragmentAdapter.isLoadingAdded) {
                        eventHighLightsFragmentAdapter.addLoadingFooter();
                    }
                    makeEventHighlightsApiCall(pagenumber);
                }
            }
        });

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging to page 0. Setting loading to true blocks the scroll listener
                // during the refresh, and clearing the adapter makes the next success build a new
                // one and attach it with setAdapter. The pending API call is cancelled before the
                // new request starts.
                pagenumber = 0;
                loading = true;
                totalPages = 0;
                last_page = false;
                eventHighLightsFragmentAdapter = null;
                allApiCalls.cancelMainResponseCall();
                // The syncing message is shown on the first child of the activity's content view.
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));
                makeEventHighlightsApiCall(pagenumber);
            }
        });
    }

    /**
     * Requests one page, where page is 0 for the first load or a refresh and pagenumber for a
     * scroll load. It updates the list, the paging state and the empty-state layout from the
     * callback or from the offline branch.
     */
    public void makeEventHighlightsApiCall(final int page) {
        lin_no_search_result_found.setVisibility(View.GONE);
        if (InternetReachability.hasConnection(context)) {
            // The centered spinner is only for a first-page load that is not already showing the
            // pull-to-refresh indicator.
            if (page == 0 && !swipeToRefresh.isRefreshing()) {
                progressBar.setVisibility(View.VISIBLE);
            }
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            // The request body carries the page, the pagination flag and the section as strings;
            // section_type_id is sent as default_section_id.
            bodyParameterClass.current_page = "" + page;
            bodyParameterClass.isPaginate = "1";
            bodyParameterClass.default_section_id = "" + section_type_id;
            allApiCalls.mainResonseApiCall(activity, "static_section", bodyParameterClass, new ApiCallResponse() {

                @Override
                public void onSuccess(MainResponse response) {
                    // Every success first clears the indicators and the loading flag, whatever the
                    // status turns out to be.
                    swipeToRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    loading = false;
                    recycleSpeakers.setVisibility(View.VISIBLE);
                    // Clearing on page 0 makes a refresh replace the rows instead of appending to
                    // them.
                    if (page == 0 && eventHighLightsMain != null) {
                        eventHighLightsMain.clear();
                    }
                    // The footer is removed before new rows are inserted so it does not sit among
                    // them.
                    if (eventHighLightsFragmentAdapter != null && eventHighLightsFragmentAdapter.isLoadingAdded) {
                        eventHighLightsFragmentAdapter.removeLoadingFooter();
                    }
                    if (response != null) {
                        if (response.getStatus() == 200) {
                            if (response.getData() != null) {
                                System.out.println("Something with forgot pwd response - "
                                        + response.getStatus());
                                final Data data = response.getData();

                                if (data != null) {

                                    if (data.getList() != null && data.getList().size() > 0) {
                                        eventHighLightsMain.addAll(data.getList());
                                        if (eventHighLightsFragmentAdapter == null) {
                                            eventHighLightsFragmentAdapter = new EventHighLightsFragmentAdapter(activity, relSpeakerFragment, context, section_type_id, eventHighLightsMain);
                                            recycleSpeakers.setAdapter(eventHighLightsFragmentAdapter);
                                            loading = false;
                                        } else {
                                            // The inserted range starts at the old size. For
                                            // example, with 10 existing rows and 5 new ones the
                                            // size is now 15, so the range is start 10, count 5.
                                            eventHighLightsFragmentAdapter.notifyItemRangeInserted(eventHighLightsMain.size() - data.getList().size(), data.getList().size());
                                            loading = false;
                                        }
                                    }
                                    // check weather is last page or not
                                    if (page == 0) {
                                        // A fresh first page starts from 0, so a missing total
                                        // page count marks this as the last page.
                                        totalPages = 0;
                                    }

                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }

                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else {
                                        // This compares against the pagenumber field, not the page
                                        // argument. With totalPages 3, successes advance
                                        // pagenumber from 0 to 1 and then 2, and the third success
                                        // finds 3 - 1 == 2 and sets last_page.
                                        if ((totalPages - 1) == pagenumber) {
                                            last_page = true;
                                        } else {
                                            pagenumber += 1;
                                            last_page = false;
                                        }
                                    }
                                }
                            }
                        } else {
                            // Non-200 statuses go to the shared handler, and pagenumber and
                            // last_page are left as they were.
                            generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                        }

                        // The list is shown while it has rows; otherwise the empty layout is
                        // shown, even after a failed refresh.
                        if (eventHighLightsMain != null && eventHighLightsMain.size() != 0) {
                            recycleSpeakers.setVisibility(View.VISIBLE);
                            lin_no_search_result_found.setVisibility(View.GONE);
                        } else {
                            recycleSpeakers.setVisibility(View.GONE);
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    // Failures clear the same state as a success but leave pagenumber alone, so
                    // the next scroll retries the same page.
                    swipeToRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    loading = false;
                    if (eventHighLightsFragmentAdapter != null && eventHighLightsFragmentAdapter.isLoadingAdded) {
                        eventHighLightsFragmentAdapter.removeLoadingFooter();
                    }
                    if (eventHighLightsMain != null && eventHighLightsMain.size() != 0) {
                        recycleSpeakers.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                    } else {
                        recycleSpeakers.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // With no connection no request is made. Only a first-page load swaps in the internet
            // image and shows the empty layout, so rows already loaded stay visible when a later
            // page fails.
            swipeToRefresh.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
            loading = false;
            if (eventHighLightsFragmentAdapter != null && eventHighLightsFragmentAdapter.isLoadingAdded) {
                eventHighLightsFragmentAdapter.removeLoadingFooter();
            }
            if (page == 0) {
                recycleSpeakers.setVisibility(View.GONE);
                imgEmpty.setImageResource(R.drawable.internet);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            }
        }
    }
}
