/*
 * Shows one tab of a quiz contest's questions, either the answered ones or the unanswered ones
 * depending on openTab, in a paged RecyclerView with pull-to-refresh. onCreateView reads the
 * arguments from newInstance, wires the views, requests page 0 and attaches the scroll and refresh
 * listeners. apiCallForQuiz posts the contest_by_id request. On success it appends rows to
 * contestQuizList, which the tab's adapter shares, advances pagenumber, recomputes the contest
 * status, and pushes subtitle, documentation and menu details to the hosting QuizContestsActivity.
 * The loading and last_page flags gate further requests, and refresh and filterBy reset the same
 * paging fields before asking again.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.QuizContestsActivity;
import com.torritra.adapter.QuizAnsweredAdapter;
import com.torritra.adapter.QuizUnAnsweredAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.AnalyticsDB;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.interfaces.FilterQuizContestBy;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;

/**
 * Holds all paging state in instance fields, so one instance serves one tab. Several casts to
 * QuizContestsActivity make that the required host; under any other activity those casts throw
 * ClassCastException.
 */
public class QuizContestTabFragment extends Fragment {

    private SwipeRefreshLayout swipeToRefresh;
    private RecyclerView recycleContests;
    /**
     * Container for the empty or offline message, shown whenever contestQuizList is empty after a
     * request, a refresh or a removal.
     */
    private LinearLayout lin_no_search_result_found;
    private ProgressBar progressBar;
    private KonfettiView konfettiView;
    private TextView txtEmpty;
    private ImageView imgEmpty;

    private MenuItem docitem;
    private FilterQuizContestBy filterQuizContestBy;

    /**
     * title, status, contestId and openTab are copied from the fragment arguments in onCreateView,
     * and each one keeps its empty default when its argument is absent.
     */
    private String title = "";
    /**
     * Sent as the request's status and passed to each new adapter. onSuccess may overwrite it with
     * UPCOMING, ONGOING or ENDED, worked out from the contest's start and end times.
     */
    private String status = "";
    private String contestId = "";
    /**
     * Only a case-insensitive match of "answered" selects the answered adapter and hasAnswered
     * YES. Any other value, empty included, is treated as the unanswered tab.
     */
    private String openTab = "";

    /**
     * Zero-based page to request next. onSuccess advances it only while more pages remain, and
     * refresh and filterBy reset it to 0.
     */
    private int pagenumber = 0;
    /**
     * Page count reported by the server. A value of 0 makes the current page the last one, and -1
     * never matches the last-page test, so paging keeps going.
     */
    private int totalPages = 0;
    /**
     * True while a request is pending or about to be posted. The scroll listener adds no footer
     * and makes no request while it is set.
     */
    private boolean loading = false;
    /**
     * Once true, scrolling requests no more pages until refresh or filterBy clears it.
     */
    private boolean last_page = false;
    private int totalItemCount;
    private int visibleThreshold = 2;
    private LinearLayoutManager linearLayoutManager;

    private AllApiCalls allApiCalls;
    private GeneralHelper generalHelper;

    private Context context;
    private Activity activity;

    /**
     * A single list that is passed by reference to whichever adapter gets created, so adding or
     * removing rows here changes what that adapter shows once it is notified. Only a successful
     * page-0 response clears it.
     */
    private List<com.torritra.reponsemodels.List> contestQuizList = new ArrayList<>();

    /**
     * Requests create only the open tab's adapter. Setting it to null on refresh or filter makes
     * the next non-empty page build a new adapter and call setAdapter, instead of notifying the
     * old one.
     */
    private QuizAnsweredAdapter quizAnsweredAdapter;
    private QuizUnAnsweredAdapter quizUnAnsweredAdapter;

    private int typeOfDoc = -1;
    private String documentationFile = "";
    private String showWinnerAnimation = "";

    /**
     * Sort key stored by filterBy and reused for every later page and refresh. While it is empty,
     * no sort field is sent.
     */
    private String sortBy = "";
    private boolean isDocAvailable = false;

    public QuizContestTabFragment() {
    }

    /**
     * Puts the five strings into the arguments bundle, so the framework keeps them when it
     * recreates the fragment. onCreateView reads them back under the same keys.
     */
    public static QuizContestTabFragment newInstance(String title, String openTab, String status, String contestId, String showWinnerAnimation) {
        QuizContestTabFragment fragment = new QuizContestTabFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("openTab", openTab);
        args.putString("status", status);
        args.putString("contestId", contestId);
        args.putString("showWinnerAnimation", showWinnerAnimation);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the arguments before initialization and before the first request, because
     * apiCallForQuiz needs openTab, status and contestId already set.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_entry_contest_tab, container, false);
        context = getContext();
        activity = getActivity();
        generalHelper = new GeneralHelper(context);
        Bundle mArgs = getArguments();
        if (mArgs != null) {
            if (mArgs.get("title") != null) {
                title = mArgs.getString("title", "");
            }
            if (mArgs.get("status") != null) {
                status = mArgs.getString("status", "");
            }
            if (mArgs.get("openTab") != null) {
                openTab = mArgs.getString("openTab", "");
            }
            if (mArgs.get("contestId") != null) {
                contestId = mArgs.getString("contestId", "");
            }
            if (mArgs.get("showWinnerAnimation") != null) {
                showWinnerAnimation = mArgs.getString("showWinnerAnimation", "");
            }

        }

        initialization(view);
        // Infinite scroll. When the last visible row is within visibleThreshold (2) of the end,
        // the next page is requested. For example, with 20 items, reaching position 18 triggers
        // the load. Setting loading here, and again by refresh and filterBy, stops a second
        // request until the request ends or cannot be made.
        recycleContests.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!last_page && !loading) {
                    if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        loading = true;
                        if (openTab.equalsIgnoreCase("answered")) {
                            if (quizAnsweredAdapter != null && !quizAnsweredAdapter.isLoadingAdded) {
                                quizAnsweredAdapter.addLoadingFooter();
                            }
                        } else {
                            if (quizUnAnsweredAdapter != null && !quizUnAnsweredAdapter.isLoadingAdded) {
                                quizUnAnsweredAdapter.addLoadingFooter();
                            }
                        }

                        // Posts the request 500 ms later on the current thread's looper. loading
                        // is already true, so scroll events in the meantime add no second footer
                        // and no second request.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                apiCallForQuiz(pagenumber, sortBy);
                            }
                        }, 500);

                    }
                }

            }
        });
        // load data
        loading = true;
        // The first load uses page 0. Because no refresh is in progress yet, it shows the centre
        // progress bar rather than the swipe spinner.
        apiCallForQuiz(pagenumber, sortBy);

        // Pull-to-refresh starts over from page 0. It resets the paging state, cancels the pending
        // call and drops the open tab's adapter, so the page-0 success clears contestQuizList and
        // installs a fresh adapter.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                lin_no_search_result_found.setVisibility(View.GONE);
                pagenumber = 0;
                totalPages = 0;
                last_page = false;
                loading = true;
                allApiCalls.cancelMainResponseCall();

                if (openTab.equalsIgnoreCase("answered")) {
                    quizAnsweredAdapter = null;
                } else {
                    quizUnAnsweredAdapter = null;
                }

                // First child of the activity's content frame, used as the parent view for the
                // syncing message.
                ViewGroup viewGroup = ((ViewGroup) ((ViewGroup) activity
                        .findViewById(android.R.id.content)).getChildAt(0));
                generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));
                apiCallForQuiz(pagenumber, sortBy);
            }
        });

        return view;
    }

    /**
     * Must run after context and generalHelper are set, since it builds AllApiCalls and reads
     * resources and preferences through them. The saved EVENT_COLOR preference has to be a colour
     * string that Color.parseColor accepts, or parsing throws IllegalArgumentException.
     */
    public void initialization(View view) {

        allApiCalls = new AllApiCalls(context);
        swipeToRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
        recycleContests = (RecyclerView) view.findViewById(R.id.recycleContests);
        lin_no_search_result_found = (LinearLayout) view.findViewById(R.id.lin_no_search_result_found);
        konfettiView = (KonfettiView) view.findViewById(R.id.viewKonfetti);
        imgEmpty = (ImageView) view.findViewById(R.id.imgEmpty);
        txtEmpty = (TextView) view.findViewById(R.id.txtEmpty);
        txtEmpty.setTextColor(context.getResources().getColor(R.color.textPrimaryDark));
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        String iColor = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        swipeToRefresh.setColorSchemeColors(Color.parseColor(iColor));

        // Kept in a field because the scroll listener reads the item count and the last visible
        // position from it.
        linearLayoutManager = new LinearLayoutManager(context);
        recycleContests.setLayoutManager(linearLayoutManager);
    }

    /**
     * getting quiz list from server
     */
    public void apiCallForQuiz(final int page, String sort) {
        if (InternetReachability.hasConnection(context)) {
            imgEmpty.setImageDrawable(context.getResources().getDrawable(R.drawable.empty_contest_icon));
            if (openTab.equalsIgnoreCase("answered")) {
                txtEmpty.setText("You have not answered any questions yet.");
            } else {
                txtEmpty.setText("There are no questions left to be answered.");
            }
            // Only the first page shows the full-screen progress bar, and only when the swipe
            // spinner isn't already showing, so the two indicators never appear together.
            if (page == 0 && !swipeToRefresh.isRefreshing()) {
                progressBar.setVisibility(View.VISIBLE);
            }

            BodyParameterClass editBodyParameterClass = new BodyParameterClass(generalHelper);
            editBodyParameterClass.status = status;
            editBodyParameterClass.contestId = contestId;
            // The page goes out as a string, counted from 0, which matches pagenumber.
            editBodyParameterClass.current_page = "" + page;
            if (!sort.isEmpty()) {
                editBodyParameterClass.sort = sort;
            }
            // YES asks the server for answered questions and NO for unanswered ones, following the
            // open tab.
            if (openTab.equalsIgnoreCase("answered")) {
                editBodyParameterClass.hasAnswered = "YES";
            } else {
                editBodyParameterClass.hasAnswered = "NO";
            }


            allApiCalls.mainResonseApiCall(activity, "contest_by_id", editBodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {

                    progressBar.setVisibility(View.GONE);
                    recycleContests.setVisibility(View.VISIBLE);

                    // On page 0 the old rows are cleared before new ones are appended, so a
                    // refresh or a new sort replaces the list while later pages add to it.
                    if (page == 0) {
                        if (contestQuizList != null) {
                            contestQuizList.clear();
                        }
                    }
                    // Called on success, on error and when offline, so the paging footer never
                    // outlives the request that added it.
                    removeOpenTabLoadingFooter();

                    swipeToRefresh.setRefreshing(false);
                    loading = false;

                    if (mainResponse != null) {

                        // Only status 200 is parsed. Any other code goes to statusCodeResponse and
                        // then reaches the empty-state check below.
                        if (mainResponse.getStatus() == 200) {
                            if (mainResponse.getData() != null) {
                                System.out.println("Something with forgot pwd response - " + mainResponse.getStatus());
                                Data data = mainResponse.getData();
                                if (data != null) {
                                    if (data.getContestInfo() != null) {
                                        String startInMillis = "";
                                        // The status is recomputed from the server's millisecond
                                        // strings in the order UPCOMING, ONGOING, ENDED, and a
                                        // later match overwrites an earlier one. Each match also
                                        // sets the host's subtitle when changeTitle is registered.
                                        // For example, with the start in the past and the end in
                                        // the future, only the ongoing test holds and the subtitle
                                        // shows the time left. With no match, the status keeps its
                                        // previous value.
                                        if (data.getContestInfo().getStartMili() != null && !data.getContestInfo().getStartMili().isEmpty()) {
                                            startInMillis = data.getContestInfo().getStartMili();
                                            if (generalHelper.isContestUpcoming(Long.parseLong(startInMillis))) {
                                                status = "UPCOMING";
                                                String startText = "Starts at " + generalHelper.getDateFormatFromMillisForContestEnded(startInMillis, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                                                if (QuizContestsActivity.changeTitle != null) {
                                                    QuizContestsActivity.changeTitle.changeSubTitle(startText);
                                                }
                                            }
                                        }
                                        if (data.getContestInfo().getEndMili() != null && !data.getContestInfo().getEndMili().isEmpty()) {
                                            String endInMillis = data.getContestInfo().getEndMili();
                                            // The ongoing test needs both bounds, so it is skipped
                                            // when no start time was sent. The ended test below
                                            // needs only the end time.
                                            if (!startInMillis.isEmpty() && !endInMillis.isEmpty() && generalHelper.isContestOnGoing(Long.parseLong(startInMillis), Long.parseLong(endInMillis))) {
                                                status = "ONGOING";
                                                String endText = generalHelper.getTimeLeftForContest(Long.valueOf(endInMillis.trim()), true);
                                                if (QuizContestsActivity.changeTitle != null) {
                                                    QuizContestsActivity.changeTitle.changeSubTitle(endText);
                                                }
                                            }
                                            if (!endInMillis.isEmpty() && generalHelper.isContestEnded(Long.parseLong(endInMillis))) {
                                                status = "ENDED";
                                                String endText = "Ended on " + generalHelper.getDateFormatFromMillisForContestEnded(endInMillis, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                                                if (QuizContestsActivity.changeTitle != null) {
                                                    QuizContestsActivity.changeTitle.changeSubTitle(endText);
                                                }
                                            }
                                        }

                                        // Documentation details are written onto the host
                                        // activity. A non-empty file sets isDocAvailable and the
                                        // path, and a non-empty custom_web_link is parsed as
                                        // typeOfDoc, so it must hold a decimal integer or parseInt
                                        // throws NumberFormatException. With no file, all three
                                        // are reset to their defaults.
                                        if (data.getContestInfo().getDocumentationFile() != null && !data.getContestInfo().getDocumentationFile().isEmpty()) {
                                            ((QuizContestsActivity) activity).isDocAvailable = true;
                                            ((QuizContestsActivity) activity).documentationFile = data.getContestInfo().getDocumentationFile();
                                            if (data.getContestInfo().getCustom_web_link() != null && !data.getContestInfo().getCustom_web_link().equals("")) {
                                                ((QuizContestsActivity) activity).typeOfDoc = Integer.parseInt(data.getContestInfo().getCustom_web_link());
                                            }
                                        } else {
                                            ((QuizContestsActivity) activity).isDocAvailable = false;
                                            ((QuizContestsActivity) activity).documentationFile = "";
                                            ((QuizContestsActivity) activity).typeOfDoc = -1;
                                        }

                                    }
                                    // A missing or empty list adds nothing and leaves the adapter
                                    // untouched, but the paging update below still runs.
                                    if (data.getList() != null && data.getList().size() > 0) {
                                        contestQuizList.addAll(data.getList());

                                        if (openTab.equalsIgnoreCase("answered")) {
                                            // The first non-empty page creates the adapter over
                                            // the shared list and attaches it. Later pages only
                                            // notify it.
                                            if (quizAnsweredAdapter == null) {
                                                quizAnsweredAdapter = new QuizAnsweredAdapter(activity, context,
                                                        status, "answered", contestQuizList);
                                                recycleContests.setAdapter(quizAnsweredAdapter);
                                                loading = false;
                                            } else {
                                                // New rows are already in contestQuizList, which the
                                                // adapter shares; they are notified as inserted.
                                                quizAnsweredAdapter.notifyItemRangeInserted(quizAnsweredAdapter.getItemCount() - data.getList().size(), data.getList().size());
                                                loading = false;
                                            }

                                        } else {
                                            if (quizUnAnsweredAdapter == null) {
                                                quizUnAnsweredAdapter = new QuizUnAnsweredAdapter(activity, context, QuizContestTabFragment.this,
                                                        status, "unanswered", contestQuizList);
                                                recycleContests.setAdapter(quizUnAnsweredAdapter);
                                                loading = false;
                                            } else {
                                                // The insert range starts at the adapter's count
                                                // after the append minus the new rows. For example,
                                                // if the adapter reports 30 rows after 10 are
                                                // appended, the inserted range is 20 to 29.
                                                quizUnAnsweredAdapter.notifyItemRangeInserted(quizUnAnsweredAdapter.getItemCount() - data.getList().size(), data.getList().size());
                                                loading = false;
                                            }

                                        }
                                    }

                                    // totalPages is reset on page 0 and replaced whenever the
                                    // server sends a value. With totalPages 3, pages 0 and 1 each
                                    // advance pagenumber. When pagenumber is 2, the test (3 - 1)
                                    // == 2 sets last_page, so scrolling makes no further request.
                                    if (page == 0) {
                                        totalPages = 0;
                                    }
                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else if (totalPages != -1 && (totalPages - 1) == pagenumber) {
                                        last_page = true;
                                    } else {
                                        pagenumber++;
                                        last_page = false;
                                    }
                                    // The menu count is refreshed only after the first page, using
                                    // the rows loaded so far rather than any server total.
                                    if (page == 0 && QuizContestsActivity.contestOptionMenuUpdateInterface != null) {
                                        QuizContestsActivity.contestOptionMenuUpdateInterface.contestOptionMenu(title, contestQuizList.size());
                                    }

                                    AnalyticsDB.newInstance(context).isAlreadyAnimated("WINNER_ANIMATION", contestId, "CONTEST_QUIZ");
                                }
                            }
                        } else {
                            generalHelper.statusCodeResponse(activity, context, mainResponse.getStatus() + "", mainResponse.getMessage() + "");
                        }
                        // Runs after every response that has a body, successful or not, so an
                        // error code with no loaded rows still shows the empty message.
                        if (contestQuizList == null || contestQuizList.size() == 0) {
                            recycleContests.setVisibility(View.GONE);
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                            txtEmpty.setVisibility(View.VISIBLE);
                        } else {
                            recycleContests.setVisibility(View.VISIBLE);
                            lin_no_search_result_found.setVisibility(View.GONE);
                            txtEmpty.setVisibility(View.GONE);
                        }
                    }
                }

                // Ends the request the same way as a success with no rows: indicators off, footer
                // removed, loading cleared. pagenumber isn't advanced, so the next scroll asks for
                // the same page again.
                @Override
                public void onError(String error) {
                    progressBar.setVisibility(View.GONE);
                    swipeToRefresh.setRefreshing(false);
                    loading = false;
                    removeOpenTabLoadingFooter();
                    if (contestQuizList == null || contestQuizList.size() == 0) {
                        recycleContests.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                        txtEmpty.setVisibility(View.VISIBLE);
                    } else {
                        recycleContests.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                        txtEmpty.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Offline shows the connection image and hides the text. Rows already loaded stay
            // visible, and only an empty list shows the message container.
            imgEmpty.setImageDrawable(context.getResources().getDrawable(R.drawable.internet));
            txtEmpty.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            swipeToRefresh.setRefreshing(false);
            loading = false;
            removeOpenTabLoadingFooter();
            if (contestQuizList == null || contestQuizList.size() == 0) {
                recycleContests.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            } else {
                recycleContests.setVisibility(View.VISIBLE);
                lin_no_search_result_found.setVisibility(View.GONE);
            }
        }
    }

    /**
     * remove item from unanswered list once answered
     */
    public void removePosition(int position) {
        if (!openTab.equalsIgnoreCase("answered")) {

            if (contestQuizList != null && quizUnAnsweredAdapter != null) {
                contestQuizList.remove(position);
                quizUnAnsweredAdapter.notifyItemRemoved(position);

                imgEmpty.setImageDrawable(context.getResources().getDrawable(R.drawable.empty_contest_icon));
                if (contestQuizList == null || contestQuizList.size() == 0) {
                    ((QuizContestsActivity) activity).isAnsweredDataAvailable = false;
                    recycleContests.setVisibility(View.GONE);
                    lin_no_search_result_found.setVisibility(View.VISIBLE);
                    txtEmpty.setVisibility(View.VISIBLE);
                } else {
                    ((QuizContestsActivity) activity).isAnsweredDataAvailable = true;
                    recycleContests.setVisibility(View.VISIBLE);
                    lin_no_search_result_found.setVisibility(View.GONE);
                    txtEmpty.setVisibility(View.GONE);
                }
                activity.invalidateOptionsMenu();
            }
        }
    }

    /**
     * Inserts the row at index 0 and notifies the answered adapter, or creates and attaches one if
     * none exists yet, so an empty tab gets its first row without a request.
     */
    public void updateList(int position, final com.torritra.reponsemodels.List list) {
        if (contestQuizList != null) {
            contestQuizList.add(0, list);
        }
        if (quizAnsweredAdapter != null) {
            quizAnsweredAdapter.notifyItemInserted(0);
        } else {
            quizAnsweredAdapter = new QuizAnsweredAdapter(activity, context,
                    status, "answered", contestQuizList);
            recycleContests.setAdapter(quizAnsweredAdapter);
        }

        if (contestQuizList == null || contestQuizList.size() == 0) {
            recycleContests.setVisibility(View.GONE);
            lin_no_search_result_found.setVisibility(View.VISIBLE);
        } else {
            recycleContests.setVisibility(View.VISIBLE);
            lin_no_search_result_found.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a sort on the unanswered tab only. The key is stored in sortBy for later pages,
     * paging is reset as on refresh, and page 0 is requested again in the new order. The menu
     * count sent afterwards is the list size at call time, because the request hasn't returned
     * yet.
     */
    public void filterBy(String sort) {
        if (!openTab.equalsIgnoreCase("answered")) {
            sortBy = sort;
            lin_no_search_result_found.setVisibility(View.GONE);
            pagenumber = 0;
            totalPages = 0;
            last_page = false;
            loading = true;
            allApiCalls.cancelMainResponseCall();
            quizUnAnsweredAdapter = null;

            ViewGroup viewGroup = ((ViewGroup) ((ViewGroup) activity
                    .findViewById(android.R.id.content)).getChildAt(0));
            generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));
            apiCallForQuiz(pagenumber, sort);

            if (QuizContestsActivity.contestOptionMenuUpdateInterface != null) {
                QuizContestsActivity.contestOptionMenuUpdateInterface.contestOptionMenu(title, contestQuizList.size());
            }
        }
    }


    /** Removes the paging footer from the open tab's adapter, if it shows one. */
    private void removeOpenTabLoadingFooter() {
        if (openTab.equalsIgnoreCase("answered")) {
            if (quizAnsweredAdapter != null && quizAnsweredAdapter.isLoadingAdded) {
                quizAnsweredAdapter.removeLoadingFooter();
            }
        } else {
            if (quizUnAnsweredAdapter != null && quizUnAnsweredAdapter.isLoadingAdded) {
                quizUnAnsweredAdapter.removeLoadingFooter();
            }
        }
    }

    /**
     * The host exposes this as QuizContestsActivity.changeTitle. onSuccess passes it the start,
     * time-left or ended text, and makes no call while it is null.
     */
    public interface ChangeTitle {
        void changeSubTitle(String sub);
    }
}
