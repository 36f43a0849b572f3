/*
 * Shows a paginated, pull-to-refresh list for one static section, fetched a page at a time through
 * AllApiCalls and rendered by LiveStreamingFragmentAdapter. onCreateView reads the title and
 * section ids from the arguments, and initialization then binds the views, installs the refresh
 * and scroll listeners and requests page 0. After that, onCreateView colors the host's toolbar and
 * status bar with the saved event color. makeApiCallForLiveStreaming handles every load: listMain
 * collects rows across pages, while pagenumber, totalPages, last_page and loading decide whether
 * scrolling near the end may request another page. The host must be a MainActivityWithSidePanel.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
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
import com.torritra.adapter.LiveStreamingFragmentAdapter;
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

public class LiveStreamFragment extends Fragment {

    private Typeface typefaceRegular;
    private Activity activity;
    private Context context;
    private GeneralHelper generalHelper;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RelativeLayout relSponsorFragment;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private LiveStreamingFragmentAdapter liveStreamingFragmentAdapter;
    private LinearLayout lin_no_search_result_found;
    private ImageView imgEmpty;
    private ProgressBar progressBar;
    private RecyclerView recycleSponsor;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private String title = "";
    /**
     * Kept at -1 when the argument is absent; section_type_id is the value sent to the server as
     * default_section_id.
     */
    private int section_type_id = -1;
    private int section_id = -1;
    /**
     * Holds the rows of every page loaded so far, and the adapter is built over this same list, so
     * changing it and calling notifyDataSetChanged updates the screen.
     */
    private List<com.torritra.reponsemodels.List> listMain = new ArrayList<>();
    private AllApiCalls allApiCalls;
    /**
     * Set once the server's page count shows no more pages; the scroll listener then stops
     * requesting.
     */
    private boolean last_page = false;
    /**
     * True while a request is in flight, which keeps the scroll listener from starting a second
     * request for the same page.
     */
    private boolean loading = false;
    private int totalPages = 0;
    private int totalItemCount = 0;
    /**
     * Load-more starts when the last visible position is within two of the item count; with 10
     * items and position 8 visible, 10 <= 8 + 2, so a request is made.
     */
    private int visibleThreshold = 2;
    /**
     * Zero-based index of the next page to request, advanced only after a successful page that is
     * not the last.
     */
    private int pagenumber = 0;

    public static LiveStreamFragment newInstance(String title, int section_type_id, int section_id) {
        LiveStreamFragment fragment = new LiveStreamFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("section_type_id", section_type_id);
        bundle.putInt("section_id", section_id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated first because initialization binds views from it and immediately starts the
        // first request.
        View view = inflater.inflate(R.layout.fragment_sponsors, container, false);
        context = getContext();
        activity = getActivity();
        generalHelper = new GeneralHelper(context);
        allApiCalls = AllApiCalls.singleInstance(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Each key is read only when present, so missing arguments keep the field defaults of
            // "" and -1.
            if (bundle.get("title") != null) {
                this.title = bundle.getString("title", "");
            }
            if (bundle.get("section_type_id") != null) {
                this.section_type_id = bundle.getInt("section_type_id", -1);
            }
            if (bundle.get("section_id") != null) {
                this.section_id = bundle.getInt("section_id", -1);
            }
        }

        initialization(view);

        // The toolbar is colored and then installed as the support action bar in place of the
        // hidden default bar; parseColor throws if the saved color string is invalid.
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
        ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));

        ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setTitle(title);
        toolbar_title.setText(title);
        toolbar_title.setTypeface(typefaceRegular);

        toolbar.setNavigationIcon(R.drawable.ic_hamburger);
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

        // Status bar coloring needs API 21; the translucent flag is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added, as setStatusBarColor requires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            // These flags let the content lay out behind the status bar while keeping the layout
            // stable when system bars change.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        return view;
    }

    public void initialization(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        lin_no_search_result_found = (LinearLayout) view.findViewById(R.id.lin_no_search_result_found);
        imgEmpty = (ImageView) view.findViewById(R.id.imgEmpty);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
        relSponsorFragment = (RelativeLayout) view.findViewById(R.id.relSponsorFragment);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Tints the spinner's indeterminate drawable with the event color.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
        recycleSponsor = (RecyclerView) view.findViewById(R.id.recycleSponsor);
        linearLayoutManager = new WrapContentLinearLayoutManager(context);

        recycleSponsor.setLayoutManager(linearLayoutManager);

        int colorEvent = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        relSponsorFragment.setBackgroundColor(context.getResources().getColor(R.color.sidebar_collapse_bkg));

        mSwipeRefreshLayout.setColorSchemeColors(colorEvent);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets all paging state to page 0; loading is set to true so the scroll listener
                // cannot fire a second request while the refresh is in flight.
                pagenumber = 0;
                totalPages = 0;
                last_page = false;
                loading = true;
                // Cancels the pending main response call before restarting at page 0.
                allApiCalls.cancelMainResponseCall();

                // With the adapter dropped, the next successful response builds a new one over
                // listMain and sets it on the RecyclerView.
                liveStreamingFragmentAdapter = null;
                // The toast is anchored to the first child of the activity's content view.
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));
                makeApiCallForLiveStreaming(pagenumber);
            }
        });

        recycleSponsor.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked on scroll state changes rather than on every scrolled pixel, using the
                // layout manager's count, which includes the loading footer row when it is
                // present.
                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

                if (!last_page) {
                    if (!loading && totalItemCount <= (lastVisibleItemPosition + visibleThreshold)) {
                        loading = true;
                        generalHelper.printLog("loadmore_cat", "" + pagenumber);
                        if ((liveStreamingFragmentAdapter != null)) {
                            // isLoadingAdded keeps more than one footer row from being added.
                            if (!liveStreamingFragmentAdapter.isLoadingAdded) {
                                liveStreamingFragmentAdapter.addLoadingFooter();
                            }
                        }
                        // Requests pagenumber, which the last successful response has already
                        // advanced to the next unloaded page.
                        makeApiCallForLiveStreaming(pagenumber);
                    }
                }
            }
        });
        // First load, made while the view is being built; page 0 shows the progress bar unless a
        // swipe refresh is running.
        makeApiCallForLiveStreaming(pagenumber);
    }

    public void makeApiCallForLiveStreaming(final int page) {
        // The empty panel is hidden for every request, and the callbacks decide again whether to
        // show it.
        lin_no_search_result_found.setVisibility(View.GONE);
        if (InternetReachability.hasConnection(context)) {
            // The centre spinner is shown only for page 0 loads that are not pull refreshes, since
            // the swipe layout draws its own indicator.
            if (page == 0) {
                imgEmpty.setImageResource(R.drawable.no_search_result);
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            // Page and section are sent as strings, and isPaginate "1" requests paged results.
            bodyParameterClass.current_page = "" + page;
            bodyParameterClass.isPaginate = "1";
            bodyParameterClass.default_section_id = "" + section_type_id;
            allApiCalls.mainResonseApiCall(activity, "static_section", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse responseModel) {
                    progressBar.setVisibility(View.GONE);
                    recycleSponsor.setVisibility(View.VISIBLE);

                    // Page 0 replaces the rows instead of appending; the clear happens only on
                    // success, so a failed refresh keeps the old rows on screen.
                    if (page == 0 && listMain != null) {
                        listMain.clear();
                    }

                    // The footer is removed before new rows are added, so it does not stay in the
                    // middle of the list.
                    if (liveStreamingFragmentAdapter != null) {
                        if (liveStreamingFragmentAdapter.isLoadingAdded) {
                            liveStreamingFragmentAdapter.removeLoadingFooter();
                        }
                    }

                    mSwipeRefreshLayout.setRefreshing(false);
                    loading = false;

                    if (responseModel != null) {
                        // Only status 200 is read as data; any other status goes to
                        // statusCodeResponse with its code and message.
                        if (responseModel.getStatus() == 200) {
                            if (responseModel.getData() != null) {
                                System.out.println("Something with forgot pwd response - " + responseModel.getStatus());
                                Data data = responseModel.getData();
                                if (data != null) {
                                    if (data.getList() != null && data.getList().size() > 0) {
                                        listMain.addAll(data.getList());

                                        // The first non-empty page creates and sets the adapter,
                                        // and later pages only notify it.
                                        if (liveStreamingFragmentAdapter == null) {
                                            liveStreamingFragmentAdapter = new LiveStreamingFragmentAdapter(activity, relSponsorFragment, context, listMain);
                                            recycleSponsor.setAdapter(liveStreamingFragmentAdapter);
                                            loading = false;
                                        } else {
                                            liveStreamingFragmentAdapter.notifyDataSetChanged();
                                            loading = false;
                                        }
                                    }
                                    // On page 0 the count is reset, so a response without
                                    // totalPages ends paging on the next check.
                                    if (page == 0) {
                                        totalPages = 0;
                                    }
                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }
                                    // With totalPages 3: page 0 moves pagenumber to 1, page 1
                                    // moves it to 2, and page 2 matches totalPages - 1 and sets
                                    // last_page; totalPages 0 means nothing more to load.
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else if (totalPages == -1) {
                                        // unknown page count: leave paging state unchanged
                                    } else if (totalPages - 1 == pagenumber) {
                                        last_page = true;
                                    } else {
                                        pagenumber++;
                                        last_page = false;
                                    }
                                }
                            }
                        } else {
                            // The helper receives the status and message as strings and handles
                            // the user-facing reaction.
                            generalHelper.statusCodeResponse(activity, context, "" + responseModel.getStatus(), "" + responseModel.getMessage());
                        }

                        // Runs after any non-null response, so a non-200 reply with no earlier
                        // rows still shows the empty panel.
                        if (listMain == null || listMain.size() == 0) {
                            recycleSponsor.setVisibility(View.GONE);
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                        } else {
                            recycleSponsor.setVisibility(View.VISIBLE);
                            lin_no_search_result_found.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    // Clears both indicators and the footer; pagenumber is unchanged, so the next
                    // load asks for the same page again.
                    progressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    loading = false;
                    if (liveStreamingFragmentAdapter != null) {
                        if (liveStreamingFragmentAdapter.isLoadingAdded) {
                            liveStreamingFragmentAdapter.removeLoadingFooter();
                        }
                    }

                    // Earlier pages stay visible after a failure, and the empty panel appears only
                    // when nothing was ever loaded.
                    if (listMain == null || listMain.size() == 0) {
                        recycleSponsor.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    } else {
                        recycleSponsor.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                    }

                }
            });
        } else {
            // Offline, no request is made; both spinners and the footer are cleared.
            progressBar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            loading = false;
            if (liveStreamingFragmentAdapter != null) {
                if (liveStreamingFragmentAdapter.isLoadingAdded) {
                    liveStreamingFragmentAdapter.removeLoadingFooter();
                }
            }
            // Only a page 0 load swaps to the offline image, while a failed load-more leaves the
            // existing rows in place.
            if (page == 0) {
                recycleSponsor.setVisibility(View.GONE);
                imgEmpty.setImageResource(R.drawable.internet);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            }
        }
    }
}
