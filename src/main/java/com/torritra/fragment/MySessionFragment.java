/*
 * Shows one status group of the user's sessions (confirmed, pending or rejected) as a paged list
 * with pull-to-refresh. newInstance stores the group name and a shared status map in the
 * arguments. onCreateView reads them, maps the group to an API status, wires the scroll and
 * refresh listeners and requests page 0. mySessionListApiCall posts the "my_session" request, and
 * its callback merges the results into mySessionList, advances pagenumber, sets last_page and
 * writes the list back into the shared map. The scroll listener, the refresh listener and the
 * callback share the loading, pagenumber, last_page and totalPages fields, while the adapter, the
 * map entry and refreshData all work on the same mySessionList object.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.ScheduleInfoActivity;
import com.torritra.adapter.MySessionListAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.EqualSpacingItemDecoration;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.interfaces.MySessionStackInterface;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * mySessionList is never reassigned after its declaration; every loader and callback changes it in
 * place, which is what keeps the adapter and the shared map entry pointing at current data.
 */
public class MySessionFragment extends Fragment {

    private Context context;
    private Activity activity;
    private AllApiCalls allApiCalls;
    private Typeface typefaceRegular;
    private GeneralHelper generalHelper;
    private ImageView imgEmpty;

    private RelativeLayout relSpeakerFragment;
    private AppBarLayout appBar;
    private LinearLayout lin_no_search_result_found;
    private RecyclerView recycleSpeakers;
    private SwipeRefreshLayout swipeToRefresh;
    // Pagination
    private int pagenumber = 0;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private MySessionListAdapter mySessionListAdapter;
    private List<com.torritra.reponsemodels.List> mySessionList = new ArrayList<>();
    /**
     * True while a page request is in flight. The scroll and refresh listeners set it, and every
     * callback path and the offline branch clear it, so scrolling cannot start a second request
     * for the same page.
     */
    private boolean loading;
    private int totalItemCount;
    private int visibleThreshold = 1;
    /**
     * Set once a response shows that the final page was loaded; the scroll listener stops
     * requesting while it is true, and only a swipe refresh resets it.
     */
    private boolean last_page = false;
    private int total_pages = 0;
    private ProgressBar progressBar;
    private TextView toolbar_title;
    /**
     * The group name from the arguments, or "-1" when absent; it is matched case-insensitively
     * against CONFIRMED, PENDING and REJECTED.
     */
    private String request_type = "-1";
    public static MySessionStackInterface mySessionStackInterface;
    public static ScheduleInfoActivity.SendSessionRegisterDataToMySession sendSessionRegisterDataToMySession;
    /**
     * Map from group name to session list, received in the arguments; after each successful load,
     * the entry for this fragment's group is pointed at mySessionList.
     */
    private HashMap<String, List<com.torritra.reponsemodels.List>> mapStatusList;
    /**
     * When request_type matches none of the three groups, request_for stays empty and status stays
     * null, and that null status is then sent with every request.
     */
    private String request_for = "";
    private String status;

    public MySessionFragment() {

    }

    /**
     * Builds the fragment with its group name and status map in the argument bundle, which
     * onCreateView reads back; putSerializable accepts the map because HashMap is Serializable.
     */
    public static MySessionFragment newInstance(String rv_whichList, HashMap<String, List<com.torritra.reponsemodels.List>> mapStatusList) {
        MySessionFragment fragment = new MySessionFragment();
        Bundle args = new Bundle();
        args.putString("request_type", rv_whichList);
        args.putSerializable("mapStatusList", mapStatusList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speakers, container, false);
        context = getContext();
        activity = getActivity();
        // getArguments() returns null unless the fragment was built through newInstance, so that
        // is the required way to create it; a bundle without the key falls back to "-1", which
        // matches no group.
        request_type = getArguments().getString("request_type", "-1");
        mapStatusList = (HashMap<String, List<com.torritra.reponsemodels.List>>) getArguments().getSerializable("mapStatusList");
        // Must run before the typeface line, because it creates generalHelper, and before the
        // listeners, because it looks up recycleSpeakers and swipeToRefresh.
        initialization(view);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);


        recycleSpeakers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Worked case: with 10 items loaded and item 9 the last one visible, 10 <= 9 + 1
                // holds, so the page held in pagenumber is requested.
                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!last_page) {
                    // With a threshold of 1, the next page is requested once the last visible
                    // item is at or next to the final item, and only while more pages remain.
                    if (!loading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
                        loading = true;
                        // Requests pagenumber, which the success callback has already advanced
                        // past the last loaded page.
                        mySessionListApiCall(pagenumber, status);
                    }
                }
            }
        });
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Resets paging so the next response is treated as a fresh first page: page 0
                // clears mySessionList in the callback, and a null adapter makes the callback
                // build and attach a new one.
                pagenumber = 0;
                totalPages = 0;
                loading = true;
                last_page = false;
                mySessionListAdapter = null;
                // Asks allApiCalls to cancel its current main response call before the page-0
                // request is made.
                allApiCalls.cancelMainResponseCall();
                // The syncing toast is anchored to the first child of the activity's content view.
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

                generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));
                mySessionListApiCall(pagenumber, status);
            }
        });

        // Maps the group to the status sent to the API: CONFIRMED is requested as ACCEPTED, and
        // the other two groups as themselves.
        if (request_type.equalsIgnoreCase("CONFIRMED")) {
            request_for = "CONFIRMED";
            status = "ACCEPTED";  // request ke case me request_type is : PENDING , CONFIRMED , REJECTED
        } else if (request_type.equalsIgnoreCase("PENDING")) {
            request_for = "PENDING";
            status = "PENDING";
        } else if (request_type.equalsIgnoreCase("REJECTED")) {
            request_for = "REJECTED";
            status = "REJECTED";
        }
        // Set again here because initialization tagged the list before request_for was chosen.
        recycleSpeakers.setTag(request_for);


        // Initial load of page 0; on this path the progress bar shows, since no refresh is running
        // yet.
        mySessionListApiCall(pagenumber, status);

        return view;
    }

    /**
     * Looks up the views and tints the progress bar and refresh spinner with the event colour from
     * preferences; Color.parseColor throws IllegalArgumentException if the stored string is not a
     * colour it recognises.
     */
    public void initialization(View view) {
        allApiCalls = AllApiCalls.singleInstance(context);
        generalHelper = new GeneralHelper(activity);
        appBar = (AppBarLayout) view.findViewById(R.id.appBar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        appBar.setVisibility(View.GONE);
        lin_no_search_result_found = (LinearLayout) view.findViewById(R.id.lin_no_search_result_found);
        swipeToRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
        relSpeakerFragment = (RelativeLayout) view.findViewById(R.id.relSpeakerFragment);
        relSpeakerFragment.setBackgroundColor(context.getResources().getColor(R.color.toastNotificationBkg));
        int event_color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        swipeToRefresh.setColorSchemeColors(event_color);
        imgEmpty = (ImageView) view.findViewById(R.id.imgEmpty);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);

        recycleSpeakers = (RecyclerView) view.findViewById(R.id.recycleSpeakers);
        linearLayoutManager = new WrapContentLinearLayoutManager(context);
        // Left null so that the first successful response with items creates and attaches the
        // adapter.
        mySessionListAdapter = null;
        recycleSpeakers.setLayoutManager(linearLayoutManager);

        recycleSpeakers.addItemDecoration(new EqualSpacingItemDecoration(16, 1));
        recycleSpeakers.setTag(request_for);


    }

    /**
     * Requests one page of sessions for the given status: a page-0 response replaces the list, and
     * any later page appends to it. When offline, no request is made and only the empty view is
     * updated.
     */
    public void mySessionListApiCall(final int page, String status) {
        lin_no_search_result_found.setVisibility(View.GONE);
        if (InternetReachability.hasConnection(context)) {
            imgEmpty.setImageResource(R.drawable.session_empty_icon);
            // The full-screen progress bar is shown only for a first page, and only when the swipe
            // spinner is not already showing.
            if (page == 0) {
                if (!swipeToRefresh.isRefreshing()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.status = status;
            bodyParameterClass.current_page = "" + page;

            allApiCalls.mainResonseApiCall(activity, "my_session", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse body) {
                    progressBar.setVisibility(View.GONE);
                    swipeToRefresh.setVisibility(View.VISIBLE);
                    // A page-0 response clears the list before anything else, so a first page that
                    // is non-200 or empty leaves the placeholder showing.
                    if (page == 0) {
                        if (mySessionList != null) {
                            mySessionList.clear();
                        }
                    }
                    // The adapter's loading footer is dropped on every completed response so that
                    // it does not remain after the request ends.
                    if (mySessionListAdapter != null) {
                        if (mySessionListAdapter.isLoadingAdded) {
                            mySessionListAdapter.removeLoadingFooter();
                        }
                    }
                    swipeToRefresh.setRefreshing(false);
                    loading = false;
                    if (body != null) {
                        if (body.getStatus() == 200) {
                            if (body.getData() != null) {

                                Data data = body.getData();
                                if (data != null) {
                                    if (data.getList() != null && data.getList().size() > 0) {
                                        mySessionList.addAll(data.getList());
                                        // The adapter is given mySessionList itself, so later
                                        // pages only need notifyDataSetChanged.
                                        if (mySessionListAdapter == null) {
                                            mySessionListAdapter = new MySessionListAdapter(activity, context, "agenda", mySessionList, sendSessionListSize, request_for);
                                            recycleSpeakers.setAdapter(mySessionListAdapter);
                                            loading = false;
                                        } else {
                                            mySessionListAdapter.notifyDataSetChanged();
                                            loading = false;
                                        }
                                    }
                                    // Only a key already in the map is replaced, and it is pointed
                                    // at mySessionList itself, so later changes to the list, such
                                    // as removals from sessionData, are also seen through the map.
                                    if (mapStatusList != null) {
                                        if (request_for.equalsIgnoreCase("CONFIRMED") && mapStatusList.containsKey("CONFIRMED")) {
                                            mapStatusList.remove("CONFIRMED");
                                            mapStatusList.put("CONFIRMED", mySessionList);
                                        }
                                        if (request_for.equalsIgnoreCase("PENDING") && mapStatusList.containsKey("PENDING")) {
                                            mapStatusList.remove("PENDING");
                                            mapStatusList.put("PENDING", mySessionList);
                                        }
                                        if (request_for.equalsIgnoreCase("REJECTED") && mapStatusList.containsKey("REJECTED")) {
                                            mapStatusList.remove("REJECTED");
                                            mapStatusList.put("REJECTED", mySessionList);
                                        }
                                    }

                                    System.out.println("Something with the value of hashmap list - "+mapStatusList);
                                    // Reset before reading, so a first page without a total page
                                    // count counts as a single page: totalPages stays 0 and
                                    // last_page becomes true.
                                    if (page == 0) {
                                        totalPages = 0;
                                    }
                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }
                                    // Worked case with totalPages 3: responses arriving with
                                    // pagenumber 0 and then 1 advance it to 1 and then 2. The
                                    // response with pagenumber 2 matches 3 - 1 and sets last_page,
                                    // which ends scroll loading. The check uses the field
                                    // pagenumber, not the page argument.
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else {
                                        if ((totalPages - 1) == pagenumber) {
                                            last_page = true;
                                        } else {
                                            pagenumber++;
                                            last_page = false;
                                        }
                                    }
                                }
                            }
                        } else {
                            // Non-200 statuses are handed to generalHelper with the status and
                            // message as strings; the list keeps what was already loaded, apart
                            // from the clear done for page 0.
                            generalHelper.statusCodeResponse(activity, context, body.getStatus() + "", body.getMessage() + "");
                        }
                    }

                    // Visibility follows the list, not the response, so any items already loaded
                    // keep the list shown even when this page brought nothing.
                    if (mySessionList != null && mySessionList.size() != 0) {
                        recycleSpeakers.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);

                    } else {
                        recycleSpeakers.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(String message) {
                    generalHelper.printLog("Error_note_list", "" + message);
                    progressBar.setVisibility(View.GONE);
                    swipeToRefresh.setRefreshing(false);
                    loading = false;
                    if (mySessionListAdapter != null) {
                        if (mySessionListAdapter.isLoadingAdded) {
                            mySessionListAdapter.removeLoadingFooter();
                        }
                    }

                    if (mySessionList != null && mySessionList.size() != 0) {
                        recycleSpeakers.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);

                    } else {
                        recycleSpeakers.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // When offline, the placeholder image switches to the no-connection icon, and the
            // placeholder is shown only for a first page with nothing loaded; a later page keeps
            // the current list on screen.
            imgEmpty.setImageResource(R.drawable.internet);
            swipeToRefresh.setRefreshing(false);
            loading = false;
            if (page == 0) {
                if (mySessionList == null || mySessionList.size() == 0) {
                    recycleSpeakers.setVisibility(View.GONE);
                    lin_no_search_result_found.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private final int REQUEST_WRITE_CONTACT = 134;
    private int totalPages = 0;
    // Removes a session from the list when the adapter reports it at the given position
    private MySessionListAdapter.SendSessionListSize sendSessionListSize = new MySessionListAdapter.SendSessionListSize() {
        @Override
        public void sessionData(int position) {
            // position must be a valid index into mySessionList, because List.get throws
            // IndexOutOfBoundsException otherwise; notifyItemRemoved goes to whichever adapter the
            // RecyclerView currently holds.
            if (mySessionList != null) {
                if (mySessionList.get(position) != null) {
                    mySessionList.remove(position);
                    recycleSpeakers.getAdapter().notifyItemRemoved(position);
                }
            }
            if (mySessionList != null && mySessionList.size() == 0) {
                recycleSpeakers.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            } else {
                recycleSpeakers.setVisibility(View.VISIBLE);
                lin_no_search_result_found.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Replaces the contents of mySessionList with a copy of myList, or empties it when myList is
     * null, then redraws. The copy into tempList is taken before the clear. This matters when
     * myList is mySessionList itself, as the map entry written by the load callback can be,
     * because clearing first would empty the source before it is copied.
     */
    public void refreshData(List<com.torritra.reponsemodels.List> myList) {
        List<com.torritra.reponsemodels.List> tempList = new ArrayList<>();
        if (myList != null) {
            tempList.addAll(myList);
        }

        if (myList != null) {
            mySessionList.clear();
            mySessionList.addAll(tempList);
        } else {
            mySessionList.clear();
            mySessionList.addAll(tempList);
        }

        // With no adapter yet, only the visibility below changes.
        if (mySessionListAdapter != null) {
            mySessionListAdapter.notifyDataSetChanged();
        }

        if (mySessionList != null && mySessionList.size() == 0) {
            recycleSpeakers.setVisibility(View.GONE);
            lin_no_search_result_found.setVisibility(View.VISIBLE);
        } else {
            recycleSpeakers.setVisibility(View.VISIBLE);
            lin_no_search_result_found.setVisibility(View.GONE);
        }


    }
}
