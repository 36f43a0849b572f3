/*
 * Shows a paginated, refreshable grid of section entries fetched from the "static_section"
 * endpoint, inside a host activity that has a side drawer. onCreateView reads the arguments,
 * builds the views through initialization, styles the toolbar and status bar with the stored event
 * color, and requests page 0. The scroll listener requests later pages, and a swipe refresh resets
 * paging and asks for page 0 again. pagenumber, totalPages, last_page and loading are shared by
 * these listeners and the response callbacks; both callbacks and the offline branch clear loading.
 * Loaded items accumulate in eventHighLightsMain, which the adapter displays.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.torritra.adapter.ParticipantProfileFragmentAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.CustomGridLayoutManager;
import com.torritra.helper.EqualSpacingItemDecoration;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

public class ParticipantProfileFragment extends Fragment {

    private Activity activity;
    private Context context;
    private RecyclerView recycleSpeakers;
    private GeneralHelper generalHelper;
    private AllApiCalls allApiCalls;
    private SwipeRefreshLayout swipeToRefresh;
    /**
     * Created on the first successful response that carries items. While it is null, the next
     * non-empty result builds a fresh adapter instead of appending, which is how a refresh
     * replaces the grid.
     */
    private ParticipantProfileFragmentAdapter addParticipantFragmentAdapter;
    private RelativeLayout relBottomloader, relSpeakerFragment;
    /**
     * last_page and loading together gate the scroll listener. loading is cleared when a request
     * ends or cannot be made.
     */
    private boolean last_page = false;
    private boolean loading = false;
    private ProgressBar progressBar, progressBarBottom;
    /**
     * section_type_id is sent as default_section_id in every request and passed to the adapter.
     * Both ids stay -1 when the arguments omit them.
     */
    private int eventcolor, section_type_id = -1, section_id = -1;
    private LinearLayoutManager linearLayoutManager;
    private Toolbar toolbar;

    /**
     * pagenumber is the next page to request and advances only after a response that reports more
     * pages. totalPages holds the count from the latest response, or 0 when none was given.
     */
    private int totalItemCount, totalPages = 0, pagenumber = 0;
    /**
     * How many items from the end the last visible position may be before the next page is
     * requested.
     */
    private int visibleThreshold = 2;

    /**
     * Holds every loaded item in page order. It is cleared only when a page-0 response succeeds,
     * so a refresh keeps the old items on screen until new data arrives.
     */
    private List<com.torritra.reponsemodels.List> eventHighLightsMain = new ArrayList<>();

    private LinearLayout lin_no_search_result_found;
    private ImageView imgEmpty;

    private Typeface typefaceRegular;
    private TextView toolbar_title;

    /**
     * Column count for each orientation, computed on first need; -1 means not yet computed.
     */
    private int portraitColumns = -1, landscapeColumns = -1;


    public ParticipantProfileFragment() {
    }

    private String title = "";

    /**
     * Puts the values in the argument bundle so they survive fragment recreation. onCreateView
     * reads them back under the same keys.
     */
    public static ParticipantProfileFragment newInstance(String title, int section_type_id, int section_id) {
        ParticipantProfileFragment fragment = new ParticipantProfileFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("section_type_id", section_type_id);
        args.putInt("section_id", section_id);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_eventhighlights, container, false);

        context = getContext();
        activity = getActivity();

        // Missing keys keep the field defaults, an empty title and -1 ids.
        Bundle extras = this.getArguments();
        if (extras != null) {

            if (extras.get("title") != null)
                title = extras.getString("title", "");

            if (extras.get("section_type_id") != null)
                section_type_id = extras.getInt("section_type_id", -1);

            if (extras.get("section_id") != null)
                section_id = extras.getInt("section_id", -1);
        }
        // Must run before the lines below, because it creates the generalHelper they use for the
        // font and color lookups.
        initialization(view);

        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        // The stored event color must be a string that Color.parseColor accepts, or this and the
        // later color calls throw IllegalArgumentException. The casts require the host to be
        // MainActivityWithSidePanel. The old action bar is hidden and this fragment's toolbar
        // takes its place.
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
        ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable
                (Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setTitle(title);
        toolbar_title.setText(title);
        toolbar_title.setTypeface(typefaceRegular);

        toolbar.setNavigationIcon(R.drawable.ic_hamburger);
        // The hamburger icon toggles the host's left drawer.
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
        // Status bar coloring needs API 21. The layout flags let content draw behind the status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        // The first load is page 0, which shows the centered progress bar.
        makeEventHighlightsApiCall(pagenumber);
        return view;
    }

    public void initialization(View view) {

        allApiCalls = AllApiCalls.singleInstance(context);
        generalHelper = new GeneralHelper(activity);

        relSpeakerFragment = (RelativeLayout) view.findViewById(R.id.relSpeakerFragment);
        relBottomloader = (RelativeLayout) view.findViewById(R.id.relBottomloader);

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);

        recycleSpeakers = (RecyclerView) view.findViewById(R.id.recycleSpeakers);

        swipeToRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);

        lin_no_search_result_found = (LinearLayout) view.findViewById(R.id.lin_no_search_result_found);
        imgEmpty = (ImageView) view.findViewById(R.id.imgEmpty);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBarBottom = (ProgressBar) view.findViewById(R.id.progressBarBottom);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), android.graphics.PorterDuff.Mode.SRC_IN);
        progressBarBottom.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);

        eventcolor = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        swipeToRefresh.setColorSchemeColors(eventcolor);

        relSpeakerFragment.setBackgroundColor(context.getResources().getColor(R.color.sidebar_collapse_bkg));
        relBottomloader.setBackgroundColor(context.getResources().getColor(R.color.sidebar_collapse_bkg));

        // Computed once here for the starting layout and reused later by onConfigurationChanged.
        portraitColumns = GeneralHelper.calculateNoOfColumns(context);

        EqualSpacingItemDecoration itemDecoration = new EqualSpacingItemDecoration(8, 2);

        // Kept in a field because the scroll listener reads linearLayoutManager on each event, and
        // onConfigurationChanged swaps a new manager in through the same field.
        linearLayoutManager =  new CustomGridLayoutManager(context, portraitColumns);
        recycleSpeakers.setLayoutManager(linearLayoutManager);
        recycleSpeakers.addItemDecoration(itemDecoration);

        recycleSpeakers.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // load the next page once the end of the list comes near
                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Runs only when the scroll state changes. Example: with 20 items and position 18
                // last visible, 20 <= 18 + 2, so page pagenumber is requested. loading then stays
                // true until a callback clears it, which blocks duplicate requests.
                if (!last_page && !loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                    loading = true;

                    // The bottom loader appears only once items exist; a first load uses the
                    // centered progress bar instead.
                    if (addParticipantFragmentAdapter != null)
                        relBottomloader.setVisibility(View.VISIBLE);

                    makeEventHighlightsApiCall(pagenumber);


                }
            }
        });

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resets paging so the next success clears eventHighLightsMain and builds a new
                // adapter. Setting loading stops the scroll listener from starting a second
                // request, and the pending call is cancelled before the new page-0 request goes
                // out.
                pagenumber = 0;  //reset pagenumber to zero
                loading = true;
                totalPages = 0;
                last_page = false;
                relBottomloader.setVisibility(View.GONE);
                addParticipantFragmentAdapter = null;
                allApiCalls.cancelMainResponseCall();
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));
                makeEventHighlightsApiCall(pagenumber);
            }
        });
    }

    /**
     * Requests one page and merges it into the grid. The callbacks capture page to tell a first
     * load from a later one. With no connection, no request is made and the loading state is reset
     * at once.
     */
    public void makeEventHighlightsApiCall(final int page) {
        lin_no_search_result_found.setVisibility(View.GONE);
        boolean connected = InternetReachability.hasConnection(context);
        if (connected) {

            // During a swipe refresh the refresh spinner is already showing, so the centered bar
            // is used only for an ordinary first load.
            if (page == 0 && !swipeToRefresh.isRefreshing()) {
                progressBar.setVisibility(View.VISIBLE);
            }
            BodyParameterClass request = new BodyParameterClass(generalHelper);
            // The body fields are strings, so the page index and section id are converted by
            // concatenation. Page indexes start at 0.
            request.current_page = "" + page;
            request.isPaginate = "1";
            request.default_section_id = "" + section_type_id;

            allApiCalls.mainResonseApiCall(activity, "static_section", request, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    swipeToRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    loading = false;
                    recycleSpeakers.setVisibility(View.VISIBLE);

                    // Clearing waits until data arrives, so an error callback or a lost connection
                    // leaves the old items in place.
                    if (page == 0) {
                        if (eventHighLightsMain != null)
                            eventHighLightsMain.clear();
                    }

                    if (addParticipantFragmentAdapter != null)
                        relBottomloader.setVisibility(View.GONE);

                    if (mainResponse != null) {

                        if (mainResponse.getStatus() == 200) {

                            if (mainResponse.getData() != null) {

                                System.out.println("Something with forgot pwd response - " + mainResponse.getStatus());
                                Data data = mainResponse.getData();

                                if (data != null) {

                                    // A missing or empty list adds nothing, but the page counters
                                    // below are still updated.
                                    if (data.getList() != null && data.getList().size() > 0) {
                                        eventHighLightsMain.addAll(data.getList());
                                        if (addParticipantFragmentAdapter == null) {

                                            addParticipantFragmentAdapter = new ParticipantProfileFragmentAdapter(activity, relSpeakerFragment, context, section_type_id, eventHighLightsMain);
                                            recycleSpeakers.setAdapter(addParticipantFragmentAdapter);
                                            loading = false;
                                        } else {
                                            // New items were appended at the end, so the inserted
                                            // range starts at the old size. For example, 10
                                            // existing plus 10 new gives size 20, start 10 and
                                            // count 10.
                                            addParticipantFragmentAdapter.notifyItemRangeInserted(eventHighLightsMain.size() - data.getList().size(), data.getList().size());
                                            loading = false;
                                        }
                                    }

                                    // If a first page arrives without a total, totalPages stays 0,
                                    // which marks it as the last page.
                                    if (page == 0)
                                        totalPages = 0;

                                    if (data.getTotalPages() != null)
                                        totalPages = data.getTotalPages();

                                    // Example with totalPages 3: after page 0, pagenumber becomes
                                    // 1; after page 1 it becomes 2; after page 2, pagenumber
                                    // equals totalPages - 1, so last_page stops further loads.
                                    if (totalPages == 0)
                                        last_page = true;
                                    else {
                                        if ((totalPages - 1) == pagenumber)
                                            last_page = true;
                                        else {
                                            pagenumber = pagenumber + 1;
                                            last_page = false;
                                        }
                                    }
                                }

                            }
                        } else
                            generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                        // Runs for any non-null response, including non-200 statuses. It shows
                        // either the grid or the empty-state view, depending on whether any items
                        // are held.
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
                public void onError(String error) {
                    swipeToRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    loading = false;

                    if (addParticipantFragmentAdapter != null)
                        relBottomloader.setVisibility(View.GONE);

                    // Items that are already loaded stay visible; the empty-state view appears
                    // only when nothing is held.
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
            // Resets state the same way the callbacks do, so a later scroll or refresh can try
            // again.
            swipeToRefresh.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
            loading = false;

            if (addParticipantFragmentAdapter != null)
                relBottomloader.setVisibility(View.GONE);

            // Only a first load replaces the grid with the no-connection image; when a later page
            // fails, the loaded items stay on screen.
            if (page == 0) {
                recycleSpeakers.setVisibility(View.GONE);
                imgEmpty.setImageResource(R.drawable.internet);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Installs a new grid manager that uses the current orientation's column count. Each
     * orientation's count is computed once and then cached.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if(landscapeColumns == -1)
                landscapeColumns = GeneralHelper.calculateNoOfColumns(context);

            // Setting the field as well as the view keeps the scroll listener's position checks on
            // the active manager.
            linearLayoutManager = new CustomGridLayoutManager(context, landscapeColumns);
            recycleSpeakers.setLayoutManager(linearLayoutManager);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {

            if(portraitColumns == -1)
                portraitColumns = GeneralHelper.calculateNoOfColumns(context);

            linearLayoutManager =   new CustomGridLayoutManager(context, portraitColumns);
            recycleSpeakers.setLayoutManager(linearLayoutManager);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the visible items when the fragment resumes; nothing happens before the first
        // adapter exists.
        if (addParticipantFragmentAdapter != null)
            addParticipantFragmentAdapter.notifyDataSetChanged();

    }
}
