/*
 * Shows one status tab of contests in a paged RecyclerView, loading pages of 10 rows from the
 * "contest_list" call with the tab title, upper-cased, sent as the status. onCreateView reads the
 * arguments and calls initialization, which binds the views and requests page 0. A scroll listener
 * asks for the next page near the end of the list, while pull-to-refresh and filterBy reset
 * paging, cancel the pending call, drop the adapter and request page 0 again. The fields
 * pagenumber, totalPages, last_page and loading gate these requests: loading is set before each
 * request and cleared on success, on error and when offline. A first page with rows also sets a
 * flag on the parent ContestsFragment and reports the row count through its static interface, so
 * its options menu can be rebuilt.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.torritra.R;
import com.torritra.adapter.ContestTabAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

public class EntryContestTabFragment extends Fragment {
    private ContestTabAdapter contestTabAdapter;

    /**
     * Holds every row loaded so far. It is cleared when a page-0 response arrives and extended by
     * each later page.
     */
    private List<com.torritra.reponsemodels.List> contestList = new ArrayList<>();
    private AllApiCalls allApiCalls;
    /**
     * title becomes the status filter and the adapter's type; an empty sortBy means no sort field
     * is sent.
     */
    private String title = "", openTab = "", sortBy = "";
    /**
     * pagenumber is the next page to request and advances only after a successful response;
     * totalPages comes from the server, where 0 ends paging and -1 keeps it going.
     */
    private int totalItemCount, pagenumber = 0, totalPages = 0;

    /**
     * loading blocks a second request while one is pending; last_page stops the scroll listener
     * from requesting more.
     */
    private boolean loading = false, last_page = false;
    /**
     * With a threshold of 1 and 10 rows, the next page is requested only once row index 9, the
     * last row, is visible (10 <= 9 + 1).
     */
    private int  visibleThreshold = 1;

    private LinearLayoutManager linearLayoutManager;

    private Context context;
    private Activity activity;
    private GeneralHelper generalHelper;
    private RecyclerView recycleContests;
    private ProgressBar progressBar;
    private ImageView imgEmpty;

    private LinearLayout lin_no_search_result_found;

    private SwipeRefreshLayout swipeToRefresh;

    /**
     * Set directly by newInstance rather than through the arguments, so every use below checks it
     * for null.
     */
    private ContestsFragment contestsFragment;

    public EntryContestTabFragment() {}

    public static EntryContestTabFragment newInstance(String title, String openTab, ContestsFragment contestsFragment) {
        EntryContestTabFragment mTorritraContestTabFragment = new EntryContestTabFragment();
        // Only the title and openTab strings go into the arguments bundle; the parent fragment
        // reference is kept as a plain field.
        mTorritraContestTabFragment.contestsFragment = contestsFragment;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("openTab", openTab);
        mTorritraContestTabFragment.setArguments(args);
        return mTorritraContestTabFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_entry_contest_tab, container, false);

        context = getContext();
        activity = getActivity();

        generalHelper = new GeneralHelper(context);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Fields keep their empty defaults when an argument is missing, so later trim and
            // toUpperCase calls never see null.
            if (bundle.get("title") != null) {
                title = bundle.getString("title", "");
            }
            if (bundle.get("openTab") != null) {
                openTab = bundle.getString("openTab", "");
            }
        }

        // Must run after the arguments are read, because it makes the first request and that
        // request uses title as the status.
        initialization(v);

        //Pagination
        recycleContests.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only when the scroll state changes, not on every scrolled pixel, so the
                // condition is evaluated when scrolling starts, settles or is flung.
                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                if (!last_page && !loading && (totalItemCount <= ((lastVisibleItem) + visibleThreshold))) {
                    loading = true;
                    // On the first page the adapter is still null, so no footer is added then; the
                    // flag keeps a second footer from being added.
                    if(contestTabAdapter != null && !contestTabAdapter.isLoadingAdded) {
                        contestTabAdapter.addLoadingFooter();
                    }

                    // Passes the field pagenumber, which onSuccess has already advanced past the
                    // last loaded page.
                    contestListApi(pagenumber, sortBy);
                }
            }
        });

        //PULL DOWN TO REFRESH//
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging so the response is treated as a fresh first page, with the list
                // cleared and totals recomputed.
                pagenumber = 0;
                totalPages = 0;
                last_page = false;
                loading = true;

                allApiCalls.cancelMainResponseCall();
                // Dropping the adapter makes the page-0 response build and attach a new adapter
                // instead of notifying an insertion on the old one.
                contestTabAdapter = null;

                // The message is attached to the first child of the activity's content view.
                ViewGroup contentViewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(contentViewGroup, "" + context.getResources().getString(R.string.syncing));
                contestListApi(pagenumber, sortBy);
            }
        });

        return v;

    }


    public void initialization(View v) {
        allApiCalls = new AllApiCalls(context);

        swipeToRefresh = v.findViewById(R.id.swipeToRefresh);
        recycleContests = v.findViewById(R.id.recycleContests);
        lin_no_search_result_found = v.findViewById(R.id.lin_no_search_result_found);
        imgEmpty = v.findViewById(R.id.imgEmpty);
        progressBar = v.findViewById(R.id.progressBar);

        // Color.parseColor throws IllegalArgumentException if the stored preference is not a
        // parsable color string.
        int colorInt = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
        swipeToRefresh.setColorSchemeColors(colorInt);

        linearLayoutManager = new LinearLayoutManager(context);
        recycleContests.setLayoutManager(linearLayoutManager);

        //Call contestlist api
        loading = true;
        contestListApi(pagenumber, sortBy);
    }

    public void contestListApi(final int page, String sortBy) {
        // The empty panel stays hidden while a request is pending and is shown again by whichever
        // branch finds the list empty.
        lin_no_search_result_found.setVisibility(View.GONE);

        if (InternetReachability.hasConnection(context)) {
            // The contest icon is the empty-state picture when online; the offline branch swaps in
            // the internet icon.
            imgEmpty.setImageDrawable(context.getResources().getDrawable(R.drawable.empty_contest_icon));
            // The centre spinner is only for a first page that swipe-to-refresh is not already
            // showing; later pages rely on the list footer.
            if (page == 0 && !swipeToRefresh.isRefreshing()) {
                progressBar.setVisibility(View.VISIBLE);
            }
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.status = title.trim().toUpperCase();

            // Page and limit are sent as strings, so page 2 requests rows 20 to 29 when the server
            // counts pages from 0 with 10 rows each.
            bodyParameterClass.current_page = "" + page;
            bodyParameterClass.limit = "10";
            if(!sortBy.isEmpty()) {
                bodyParameterClass.sort = sortBy;
            }

            allApiCalls.mainResonseApiCall(activity, "contest_list", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    progressBar.setVisibility(View.GONE);
                    recycleContests.setVisibility(View.VISIBLE);

                    // The list is cleared on any page-0 response before the status is checked, so
                    // a page-0 reply that is not 200 leaves the tab empty.
                    if (page == 0 && contestList != null) {
                        contestList.clear();
                    }

                    // Availability flags are only ever set to true here, and only from a first
                    // page that has rows.
                    if(page == 0 && mainResponse.getData() != null && mainResponse.getData().getList() != null && mainResponse.getData().getList().size() > 0) {
                        if (bodyParameterClass.status.equalsIgnoreCase("ONGOING")) {
                            if(contestsFragment != null) {
                                contestsFragment.isOnGoingDataAvailable = true;
                            }
                        } else if (bodyParameterClass.status.equalsIgnoreCase("UPCOMING")) {
                            if(contestsFragment != null) {
                                contestsFragment.isUpcomingDataAvailable = true;
                            }
                        } else if (bodyParameterClass.status.equalsIgnoreCase("ENDED")) {
                            if(contestsFragment != null) {
                                contestsFragment.isEndedDataAvailable = true;
                            }
                        }
                    }

                    // The parent's menu is rebuilt after every response so it can reflect the
                    // availability flags just set.
                    if(contestsFragment != null && contestsFragment.getActivity() != null) {
                        contestsFragment.getActivity().invalidateOptionsMenu();
                    }

                    // The footer is removed before new rows are appended, so the inserted range
                    // counted from getItemCount starts right after the old rows.
                    if (contestTabAdapter != null && contestTabAdapter.isLoadingAdded) {
                        contestTabAdapter.removeLoadingFooter();
                    }
                    swipeToRefresh.setRefreshing(false);
                    loading = false;

                    if (mainResponse != null) {
                        if (mainResponse.getStatus() == 200) {
                            if (mainResponse.getData() != null) {
                                System.out.println("Something with forgot pwd response - " + mainResponse.getStatus());
                                Data data = mainResponse.getData();
                                if (data != null) {
                                    if (data.getList() != null && data.getList().size() > 0) {
                                        contestList.addAll(data.getList());
                                        // The adapter is null on the first load and after a
                                        // refresh or filter, so those responses build and attach a
                                        // new one.
                                        if(contestTabAdapter == null) {
                                            contestTabAdapter = new ContestTabAdapter(activity, context, title.trim().toUpperCase(), contestList);
                                            recycleContests.setAdapter(contestTabAdapter);
                                            loading = false;
                                        } else {
                                            // New rows are reported as inserted.
                                            contestTabAdapter.notifyItemRangeInserted(contestTabAdapter.getItemCount() - data.getList().size(), data.getList().size());
                                            loading = false;
                                        }
                                    }

                                    // totalPages is reset on a first page so a value left from an
                                    // earlier load cannot carry over when the response has no
                                    // total.
                                    if (page == 0) {
                                        totalPages = 0;
                                    }
                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }

                                    // Example with totalPages 3: responses for pages 0 and 1
                                    // advance pagenumber to 1 and then 2; with pagenumber 2 the
                                    // next response matches totalPages - 1 and sets last_page.
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else {
                                        if ((totalPages == -1) || ((totalPages - 1) != pagenumber)) {
                                            pagenumber += 1;
                                            last_page = false;

                                        } else if ((totalPages - 1) == pagenumber) {
                                            last_page = true;
                                        }
                                    }

                                    // The count is reported only for the first page, so it is the
                                    // size of that page rather than of all the rows loaded.
                                    if(page == 0) {
                                        if (ContestsFragment.contestOptionMenuUpdateInterface != null) {
                                            ContestsFragment.contestOptionMenuUpdateInterface.contestOptionMenu(title, contestList.size());
                                        }
                                    }
                                }
                            }
                        } else {
                            // Any status other than 200 is handed to the helper with the status
                            // and message turned into strings, and no rows are added.
                            generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                        }

                        // Rows loaded earlier stay visible when a later page adds none; the empty
                        // panel shows only when nothing is loaded.
                        if(contestList != null && contestList.size() != 0) {
                            recycleContests.setVisibility(View.VISIBLE);
                            lin_no_search_result_found.setVisibility(View.GONE);
                        } else {
                            recycleContests.setVisibility(View.GONE);
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    // Clears every loading indicator and the loading flag so another scroll or
                    // refresh can start a new request.
                    progressBar.setVisibility(View.GONE);
                    swipeToRefresh.setRefreshing(false);
                    loading = false;

                    if (contestTabAdapter != null && contestTabAdapter.isLoadingAdded) {
                        contestTabAdapter.removeLoadingFooter();
                    }

                    // On failure, rows already loaded are kept and the next scroll can retry
                    // because last_page is unchanged and loading is cleared.
                    if(contestList != null && contestList.size() != 0) {
                        recycleContests.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                    } else {
                        recycleContests.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // Offline, no request is made, and pagenumber and last_page stay as they were, so a
            // later scroll or refresh tries the same page again.
            progressBar.setVisibility(View.GONE);
            swipeToRefresh.setRefreshing(false);
            loading = false;
            imgEmpty.setImageResource(R.drawable.internet);

            if (contestTabAdapter != null && contestTabAdapter.isLoadingAdded) {
                contestTabAdapter.removeLoadingFooter();
            }

            if(contestList != null && contestList.size() != 0) {
                recycleContests.setVisibility(View.VISIBLE);
                lin_no_search_result_found.setVisibility(View.GONE);
            } else {
                recycleContests.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Works like pull-to-refresh but also stores the new sort key, which every later page request
     * reuses until the next filterBy call.
     */
    public void filterBy(String sortBy) {
        this.sortBy = sortBy;
        pagenumber = 0;
        totalPages = 0;
        last_page = false;
        loading = true;

        // The pending call is cancelled first so that a reply sorted the old way is not appended
        // to the list under the new sort.
        allApiCalls.cancelMainResponseCall();
        contestTabAdapter = null;

        ViewGroup contentViewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        generalHelper.showToastMessage(contentViewGroup, "" + context.getResources().getString(R.string.syncing));
        contestListApi(pagenumber, this.sortBy);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
