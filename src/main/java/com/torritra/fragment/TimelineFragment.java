/*
 * Shows one tab of meeting data, picked by the cameFrom argument ("timeline", "requests" or
 * "sent_meetings"), as a paged, pull-to-refresh RecyclerView. onCreateView reads the argument and
 * calls initView, which wires the swipe and scroll listeners and requests page 0 through
 * getMeetingListAPI. Each successful response appends to meetingList, creates or notifies the
 * TimeLineListAdapter and advances pagenumber until last_page is set. The fields pagenumber,
 * totalPages, loading and last_page form one paging state that refresh, scroll and the
 * sent-meetings reload all reset or read. Public methods let other code add a meeting to the
 * device calendar, mark a row as rescheduled or reload the sent list.
 */
package com.torritra.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.torritra.R;
import com.torritra.adapter.TimeLineListAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.interfaces.DailogCallBack;
import com.torritra.interfaces.MeetingRescheduleInterface;
import com.torritra.interfaces.MeetingVenueMapLocationDataInterface;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.List;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.TimeZone;

/**
 * Implements MeetingRescheduleInterface and publishes itself through the static
 * meetingRescheduleInterface field in onCreateView, so that field points at the most
 * recently created view of this fragment until that view is destroyed.
 */
public class TimelineFragment extends Fragment implements MeetingRescheduleInterface {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * recognise the reply to the calendar permission prompt.
     */
    public static final int CALENDER_PERMISSIONS_REQUEST = 123;
    private RecyclerView rvMeetingTime;
    private LinearLayout linearEmpty;
    private SwipeRefreshLayout swipeMeetingTimeLine;
    private ImageView imgEmpty;
    private ProgressBar progressBar;
    private String EVENT_COLOR;
    private AllApiCalls allApiCalls;
    private Activity activity;
    private Context context;
    private GeneralHelper generalHelper;
    /**
     * Meeting kept across the permission prompt so onRequestPermissionsResult can add the same
     * meeting once access is granted.
     */
    private List meetingData;
    private View rootView;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Set true when a page request starts from scrolling or refreshing, and cleared once the
     * request is answered, fails or cannot be sent; while true, the scroll listener starts no
     * further request.
     */
    private boolean loading;
    private int totalItemCount;
    /**
     * How close the last visible row may come to the end of the list before the next page is
     * requested.
     */
    private int visibleThreshold;
    /**
     * True once the response says no further page exists; it blocks scroll-triggered loads until a
     * refresh resets it.
     */
    private boolean last_page;
    private int totalPages;
    /**
     * Zero-based page index sent as current_page; it advances only after a successful response
     * that still has pages left.
     */
    private int pagenumber = 0;
    private String cameFrom;
    /**
     * Rows shown by the adapter; it is cleared and appended in place, followed by
     * notifyDataSetChanged or notifyItemChanged.
     */
    private java.util.List<List> meetingList = new ArrayList<>();
    private TimeLineListAdapter timeLineListAdapter;
    private MeetingVenueMapLocationDataInterface meetingVenueMapLocationDataInterface;
    /**
     * Last non-empty venue map value from a response, forwarded to the listener taken from
     * MyMeetingsFragment.
     */
    private String venue_map = "";
    public static MeetingRescheduleInterface meetingRescheduleInterface;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; the
     * paging defaults are set here.
     */
    public TimelineFragment() {
        visibleThreshold = 5;
        last_page = false;
        totalPages = 0;
        pagenumber = 0;
    }

    /**
     * New instance for this fragment
     *
     * @param cameFrom cameFrom is used to decide whether to show timeLine Tab data
     *                 or requests Tab data
     * @return TimelineFragment class instance
     */
    public TimelineFragment newInstance(String cameFrom) {
        // cameFrom goes into the arguments Bundle, which onCreateView reads back; unlike plain
        // fields, arguments survive fragment recreation.
        TimelineFragment timelineFragment = new TimelineFragment();
        Bundle args = new Bundle();
        args.putString("cameFrom", cameFrom);
        timelineFragment.setArguments(args);
        return timelineFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_timeline, container, false);
        activity = getActivity();
        context = getContext();
        allApiCalls = AllApiCalls.singleInstance(getContext());
        generalHelper = new GeneralHelper(getContext());

        // Read once from MyMeetingsFragment's static field when the view is created; if it is null
        // at that moment, venue map data from responses is not forwarded.
        meetingVenueMapLocationDataInterface = MyMeetingsFragment.meetingVenueMapLocationDataInterface;
        meetingRescheduleInterface = this;

        // getArguments must be non-null, so the fragment has to be built through newInstance; a
        // missing key gives an empty string, which matches no tab name, so no meeting_type or
        // filter is set in the request.
        Bundle args = getArguments();
        cameFrom = args.getString("cameFrom", "");
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (meetingRescheduleInterface == this) {
            meetingRescheduleInterface = null;
        }
    }

    /**
     * Used to bind view components to this 'root view'
     *
     * @param view View (root view)
     */
    private void initView(View view) {
        swipeMeetingTimeLine = (SwipeRefreshLayout) view.findViewById(R.id.swipeMeetingTimeLine);
        rvMeetingTime = (RecyclerView) view.findViewById(R.id.rvMeetingTime);
        linearEmpty = (LinearLayout) view.findViewById(R.id.linearEmpty);
        imgEmpty = (ImageView) view.findViewById(R.id.imgEmpty);
        imgEmpty.setImageResource(R.drawable.empty_request);
        linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        rvMeetingTime.setLayoutManager(linearLayoutManager);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Tints the spinner with the event colour from preferences; Color.parseColor throws if the
        // stored value is not a valid colour string.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);

        // Resets the paging state so a recreated view starts from page 0 with a fresh list; the
        // adapter is rebuilt by the first successful response.
        pagenumber = 0;
        last_page = false;
        timeLineListAdapter = null;
        meetingList = new ArrayList<>();
        // Every branch requests page 0, whatever cameFrom holds.
        if (cameFrom.equalsIgnoreCase("requests")) {
            getMeetingListAPI(pagenumber);
        } else {
            if (cameFrom.equalsIgnoreCase("requests")) {
                getMeetingListAPI(pagenumber);
            } else {
                getMeetingListAPI(pagenumber);
            }
        }
        int color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        swipeMeetingTimeLine.setColorSchemeColors(color);
        swipeMeetingTimeLine.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets all paging state and empties the list before requesting
                // page 0. loading is set so the scroll listener cannot start a parallel fetch, and
                // dropping the adapter makes the response create and attach a new one.
                pagenumber = 0;
                totalPages = 0;
                loading = true;
                last_page = false;
                meetingList.clear();
                if (cameFrom.equalsIgnoreCase("requests")) {
                    timeLineListAdapter = null;
                } else {
                    timeLineListAdapter = null;
                }
                linearEmpty.setVisibility(View.GONE);
                // The first child of the activity's content view is the parent view for the
                // syncing message.
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));
                getMeetingListAPI(pagenumber);
            }
        });

        rvMeetingTime.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Example: with 20 items and last visible position 15, 20 <= 15 + 5 holds and the
                // next page is requested; at position 14 it does not.
                if (!last_page && !loading && totalItemCount <= lastVisibleItem + visibleThreshold) {
                    loading = true;
                    generalHelper.printLog("loadmore_cat", "" + pagenumber);
                    // One footer row is shown while the page loads; isLoadingAdded prevents a
                    // second one, and both response callbacks remove it.
                    if (timeLineListAdapter != null) {
                        if (!timeLineListAdapter.isLoadingAdded) {
                            timeLineListAdapter.addLoadingFooter();
                        }
                    }
                    getMeetingListAPI(pagenumber);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * API call that fetches the list of all the meeting requests
     *
     * @param page Current page count which is sent to server to fetch data in mentioned page (pagination)
     */
    private void getMeetingListAPI(final int page) {
        // The request is built and sent only when a connection is available; otherwise the else
        // branch clears the loading indicators.
        if (InternetReachability.hasConnection(getContext())) {
            imgEmpty.setImageResource(R.drawable.empty_request);
            final LoaderDialog loaderDialog;
            loaderDialog = new LoaderDialog(getContext(), false);
            loaderDialog.setCancelable(false);
            final BodyParameterClass bodyParameterClass;
            bodyParameterClass = new BodyParameterClass(generalHelper);
            // current_page carries the zero-based page number.
            bodyParameterClass.current_page = String.valueOf(page);
            bodyParameterClass.isPaginate = "1";
            // Each tab sends its own meeting_type/filter pair: timeline 3/3, requests 2/1,
            // sent_meetings 1/1. For page 0 outside a pull-to-refresh, the progress bar visibility
            // is toggled; during a refresh the swipe spinner shows progress instead.
            if (cameFrom.equalsIgnoreCase("timeline")) {
                bodyParameterClass.meeting_type = "3";
                bodyParameterClass.filter = "3";
                if (page == 0 && !swipeMeetingTimeLine.isRefreshing()) {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            } else if (cameFrom.equalsIgnoreCase("requests")) {
                bodyParameterClass.meeting_type = "2";
                bodyParameterClass.filter = "1";
                if (page == 0 && !swipeMeetingTimeLine.isRefreshing()) {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            } else if (cameFrom.equalsIgnoreCase("sent_meetings")) {
                bodyParameterClass.meeting_type = "1";
                bodyParameterClass.filter = "1";
                if (page == 0 && !swipeMeetingTimeLine.isRefreshing()) {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            // Calls the my_meetings endpoint. Both callbacks stop the refresh spinner and remove
            // the loading footer.
            allApiCalls.mainResonseApiCall(getActivity(), "my_meetings", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    linearEmpty.setVisibility(View.GONE);
                    rvMeetingTime.setVisibility(View.VISIBLE);
                    swipeMeetingTimeLine.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    // For page 0 the old rows are dropped before new ones are added, so a first
                    // page replaces the list instead of appending to it.
                    if (page == 0) {
                        if (meetingList != null) {
                            meetingList.clear();
                            if (cameFrom.equalsIgnoreCase("requests")) {
                            }
                        }
                    }
                    if (timeLineListAdapter != null) {
                        if (timeLineListAdapter.isLoadingAdded) {
                            timeLineListAdapter.removeLoadingFooter();
                        }
                    }
                    swipeMeetingTimeLine.setRefreshing(false);
                    loading = false;
                    if (mainResponse != null) {
                        if (mainResponse.getStatus() == 200) {
                            if (mainResponse.getData() != null) {
                                Data data = mainResponse.getData();
                                if (data != null) {
                                    // An empty or missing list appends nothing.
                                    if (data.getList() != null && data.getList().size() > 0) {
                                        meetingList.addAll(data.getList());
                                        if (cameFrom.equalsIgnoreCase("requests")) {
                                        } else {
                                        }

                                        System.out.println("Something with body parameter - " + cameFrom + " " + bodyParameterClass.meeting_type + " " + meetingList.size());

                                        // The first non-empty page creates and attaches the
                                        // adapter with meetingList; later pages only notify it.
                                        if (timeLineListAdapter == null) {
                                            timeLineListAdapter = new TimeLineListAdapter(getActivity(), getContext(), meetingList, cameFrom, TimelineFragment.this);
                                            rvMeetingTime.setAdapter(timeLineListAdapter);
                                            loading = false;
                                        } else {
                                            timeLineListAdapter.notifyDataSetChanged();
                                            loading = false;
                                        }
                                    }
                                    //VENUE_MAP
                                    if (data.getVenueMap() != null && !data.getVenueMap().equalsIgnoreCase("")) {
                                        venue_map = data.getVenueMap();
                                        if (meetingVenueMapLocationDataInterface != null) {
                                            meetingVenueMapLocationDataInterface.venuMapLocationData(venue_map);
                                        }
                                    }

                                    // totalPages is taken from the response when present. A value
                                    // of 0 marks the last page, -1 leaves paging untouched, and
                                    // otherwise the page numbered totalPages - 1 is the last. The
                                    // check compares against the pagenumber field, not against
                                    // page. Example: totalPages 3 and pagenumber 2 sets last_page;
                                    // pagenumber 1 moves on to 2.
                                    if (page == 0) {
                                        totalPages = 0;
                                    }
                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else if (totalPages == -1) {
                                    } else if (totalPages - 1 == pagenumber) {
                                        last_page = true;
                                    } else {
                                        pagenumber = pagenumber + 1;
                                        last_page = false;
                                    }
                                }
                            }
                        } else {
                            // Non-200 statuses go to the shared status handler together with the
                            // server message.
                            generalHelper.statusCodeResponse(activity, context, mainResponse.getStatus() + "", mainResponse.getMessage() + "");
                        }
                        // The empty view replaces the list only when the first page left it empty;
                        // later pages keep the existing rows visible.
                        if (page == 0 && (meetingList == null || meetingList.size() == 0)) {
                            rvMeetingTime.setVisibility(View.GONE);
                            linearEmpty.setVisibility(View.VISIBLE);
                        } else {
                            rvMeetingTime.setVisibility(View.VISIBLE);
                            linearEmpty.setVisibility(View.GONE);
                        }
                    }
                    // The stored event end time and the current time are both converted with the
                    // stored timezone name before they are compared, and the adapter is told
                    // whether the event is over. Long.parseLong throws if the stored end time is
                    // not numeric.
                    long eventEndTime = Long.parseLong(generalHelper.loadPreferences(Utility.EVENT_END_TIME_MILLIS));
                    long currentTime = System.currentTimeMillis();
                    long epoh = generalHelper.getMillisFormatFromMillisEventInfo(eventEndTime, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    long epohCurrentTime = generalHelper.getMillisFormatFromMillisEventInfo(currentTime, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    if (epohCurrentTime > epoh) {
                        if (timeLineListAdapter != null) {
                            timeLineListAdapter.isEventEnded(true);
                        }
                    } else {
                        if (timeLineListAdapter != null) {
                            timeLineListAdapter.isEventEnded(false);
                        }
                    }
                    // Dismissal is guarded by isShowing, and any exception is only logged.
                    try {
                        if (loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    // On failure the loaders are hidden and loading is cleared. Only an empty first
                    // page hides the list behind the empty view; a pull can still retry.
                    progressBar.setVisibility(View.GONE);
                    try {
                        if (loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    swipeMeetingTimeLine.setRefreshing(false);
                    loading = false;
                    if (timeLineListAdapter != null) {
                        if (timeLineListAdapter.isLoadingAdded) {
                            timeLineListAdapter.removeLoadingFooter();
                        }
                    }
                    if (page == 0 && (meetingList == null || meetingList.size() == 0)) {
                        rvMeetingTime.setVisibility(View.GONE);
                        linearEmpty.setVisibility(View.VISIBLE);
                    } else {
                        rvMeetingTime.setVisibility(View.VISIBLE);
                        linearEmpty.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // With no connection nothing is requested. For page 0 the empty view shows the
            // internet image, and later pages keep their rows.
            swipeMeetingTimeLine.setRefreshing(false);
            loading = false;
            if (timeLineListAdapter != null) {
                if (timeLineListAdapter.isLoadingAdded) {
                    timeLineListAdapter.removeLoadingFooter();
                }
            }
            if (page == 0) {
                rvMeetingTime.setVisibility(View.GONE);
                linearEmpty.setVisibility(View.VISIBLE);
                imgEmpty.setImageResource(R.drawable.internet);
            }
        }
    }

    /**
     * used to set the event data into mobile calender
     *
     * @param meetingData
     */
    public void addMeetingToCalender(List meetingData) {
        // Stored first so the permission callback can reach the same meeting after the prompt
        // returns.
        this.meetingData = meetingData;
        // The prompt is shown only when neither calendar permission is held; otherwise the event
        // is added at once.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, CALENDER_PERMISSIONS_REQUEST);
        } else {
            addEventToCalender(meetingData);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CALENDER_PERMISSIONS_REQUEST:
                // Only the first result, for WRITE_CALENDAR, decides whether the event is added.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    addEventToCalender(meetingData);
                } else {
                    // On denial a dialog offers to open this app's system settings page, where the
                    // permission can be granted by hand; cancelling does nothing.
                    GeneralHelper generalHelper = new GeneralHelper(context);
                    generalHelper.openAlertDialog(activity, context, getResources().getString(R.string.permission),
                            getResources().getString(R.string.calendar_permission_msg),
                            getResources().getString(R.string.settings),
                            getResources().getString(R.string.cancel),
                            new DailogCallBack() {
                                @Override
                                public void onPositiveClick() {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }

                                @Override
                                public void onNegativeClick() {

                                }
                            });
                }
        }
    }

    /**
     * used to set the event data into mobile calender
     *
     * @param list
     */
    private void addEventToCalender(List list) {
        // Start and end times arrive as millisecond strings, and parseLong throws on non-numeric
        // values.
        Long startMilliseconds = Long.parseLong(list.getMeetingStartTimeMilli());
        Long endMilliseconds = Long.parseLong(list.getMeetingEndTimeMilli());
        String firstNametemp = "", lastNametemp = "";
        // The title names the other party. When the user sent the request, or there is no
        // requester, the target's name is used unless the target is the user; otherwise the
        // requester's name is used. A last name is used only together with a first name, and names
        // that are not found stay empty strings.
        if (list.getRequestedBy() != null) {
            if (list.getRequestedBy().getId().equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                //requested by me
                if (list.getTarget() != null) {
                    if (!list.getTarget().getId().equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                        //set target person name
                        if (list.getTarget().getFirstName() != null && list.getTarget().getLastName() != null) {
                            firstNametemp = list.getTarget().getFirstName();
                            lastNametemp = list.getTarget().getLastName();
                        } else if (list.getTarget().getFirstName() != null) {
                            firstNametemp = list.getTarget().getFirstName();
                        }

                    }
                }
            } else {
                //requested to me
                if (list.getRequestedBy().getFirstName() != null && list.getRequestedBy().getLastName() != null) {
                    firstNametemp = list.getRequestedBy().getFirstName();
                    lastNametemp = list.getRequestedBy().getLastName();
                } else if (list.getRequestedBy().getFirstName() != null) {
                    firstNametemp = list.getRequestedBy().getFirstName();
                }
            }
        } else {
            //Requested from admin
            if (list.getTarget() != null) {
                if (!list.getTarget().getId().equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                    //set target person name
                    if (list.getTarget().getFirstName() != null && list.getTarget().getLastName() != null) {
                        firstNametemp = list.getTarget().getFirstName();
                        lastNametemp = list.getTarget().getLastName();
                    } else if (list.getTarget().getFirstName() != null) {
                        firstNametemp = list.getTarget().getFirstName();
                    }
                }
            }
        }

        // With no name found, the blanks remain, giving "Meeting with   from ...".
        String title = "Meeting with " + firstNametemp + " " + lastNametemp + " from " +
                generalHelper.getTimeFromMillis(list.getMeetingStartTimeMilli()) + " to " +
                generalHelper.getTimeFromMillis(list.getMeetingEndTimeMilli());
        // ACTION_INSERT opens the calendar app's insert screen, prefilled with times, title,
        // message and the device timezone, where the user confirms the one-off
        // event. getMessage must be non-null because it is trimmed.
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setType("vnd.android.cursor.item/event")
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, Long.parseLong(list.getMeetingStartTimeMilli()))
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, Long.parseLong(list.getMeetingEndTimeMilli()))
                .putExtra(CalendarContract.Events.TITLE, "" + title)
                .putExtra(CalendarContract.Events.DESCRIPTION, "" + list.getMessage().trim())
                .putExtra(CalendarContract.Events._ID, list.getId())
                .putExtra(CalendarContract.Events.CALENDAR_ID, 1)
                .putExtra(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        // startActivity throws ActivityNotFoundException when no app handles the insert intent.
        startActivity(intent);
    }

    /**
     * Marks the meeting with the given id as RESCHEDULED and refreshes its row.
     * The row at the given position is checked first, otherwise the whole list is searched.
     *
     * @param position   position in list
     * @param id         id (unique) of the particular row
     * @param isUserInfo unused
     */
    public void updateRequestTabReschedule(int position, String id, String isUserInfo) {
        // The given position is tried first. If it is out of range or holds another id, the whole
        // list is scanned and the first match is marked; for example, position 4 in a list of 3
        // goes straight to the scan. No match changes nothing, and a match needs
        // timeLineListAdapter to be set.
        if (meetingList != null && meetingList.size() > position) {
            if (meetingList.get(position).get_id().equalsIgnoreCase(id)) {
                meetingList.get(position).setMeetingStatus("RESCHEDULED");
                timeLineListAdapter.notifyItemChanged(position);
            } else {
                for (int i = 0; i < meetingList.size(); i++) {
                    if (meetingList.get(i).get_id().equalsIgnoreCase(id)) {
                        meetingList.get(i).setMeetingStatus("RESCHEDULED");
                        timeLineListAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        } else {
            for (int i = 0; i < meetingList.size(); i++) {
                if (meetingList.get(i).get_id().equalsIgnoreCase(id)) {
                    meetingList.get(i).setMeetingStatus("RESCHEDULED");
                    timeLineListAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * This method is defined in the interface implemented. It does nothing in this fragment.
     */
    @Override
    public void meetingRescheule(int position, String id, String isUserInfo) {
    }

    /**
     * Reloads the displayed list from the first page.
     * Note: If condition is used only to update SENT Meeting requests list.
     */
    public void updateSentMeetingAfterReschedule() {
        // Runs the same reset as pull-to-refresh, without the syncing message; other tabs ignore
        // the call.
        if (cameFrom.equalsIgnoreCase("sent_meetings")) {
            pagenumber = 0;
            totalPages = 0;
            loading = true;
            last_page = false;
            meetingList.clear();
            timeLineListAdapter = null;
            linearEmpty.setVisibility(View.GONE);
            getMeetingListAPI(pagenumber);
        }
    }
}
