/*
 * Displays an agenda one day at a time, with a horizontal strip of days, a month label, and a
 * tabbed pager holding one page per track. Every load goes through scheduleAPICall, which posts
 * the day and any saved custom tag to the agenda_list endpoint. The response always rebuilds the
 * track pager; when isOpen is true it also rebuilds the day strip and month label. The first view,
 * pull-to-refresh, clearing the filter and applying a filter all load today in the stored time
 * zone with isOpen true, while the date-selection callback updateDateInfo reloads with isOpen
 * false. While its view exists, the fragment publishes itself through static callback fields, and
 * onDestroyView clears them.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.SpeakerFilterActivity;
import com.torritra.adapter.ScheduleDateAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.interfaces.UpdateBookmarkMessage;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Agenda;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.ScheduleDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Acts as its own listener for date selection, page changes, bookmark messages and schedule
 * filters, so other screens reach it through the static fields below rather than holding a
 * reference.
 */
public class ScheduleFragment extends Fragment implements View.OnClickListener, ScheduleDateAdapter.UpdateSelectedDateInterface, ViewPager.OnPageChangeListener, UpdateBookmarkMessage, SpeakerFilterActivity.ApplyScheduleFilterInterface {

    private View rootView;
    private Activity activity;
    private Context context;
    private AllApiCalls allApiCalls;
    private Typeface typefaceRegular, typefaceMedium;
    private Toolbar toolbar;
    private GeneralHelper generalHelper;
    private TextView toolbar_title;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private RecyclerView recycleSelectDate;
    private ScheduleDateAdapter scheduleDateAdapter;
    private TabLayout tabLayoutScheduleTrack;
    private ViewPager viewPagerSchedule;
    /**
     * Static so code outside this instance can reach the current track pager adapter;
     * setupViewPager replaces it on every successful load.
     */
    public static ViewPagerAdapter adapter;
    private boolean dateSelected = false, isFilterApplied = false;
    /**
     * currentDateString holds today as yyyy-MM-dd in the stored time zone, and the day strip
     * compares against it to decide which entry starts selected. EVENT_COLOR is a color string
     * from preferences that is parsed with Color.parseColor.
     */
    private String title = "", EVENT_COLOR, currentDateString;
    /**
     * Each inner list is one track's agenda items, and setupViewPager reads the track name from
     * its first element.
     */
    private List<List<Agenda>> agendaSchedule = new ArrayList<>();
    private SwipeRefreshLayout swipeSchedule;
    /**
     * Zone read from preferences in onCreateView, used to parse and format day strings so a day
     * maps to midnight in that zone rather than in the device zone.
     */
    private TimeZone timeZone;
    private TextView tvMonthInfo;
    /**
     * Set to this instance in onCreateView and cleared in onDestroyView only while it still points
     * here, so a newer instance's registration is left in place.
     */
    public static ScheduleDateAdapter.UpdateSelectedDateInterface updateSelectedDateInterface;
    public static UpdateBookmarkMessage updateBookmarkMessageScheduleDetail;
    public static SpeakerFilterActivity.ApplyScheduleFilterInterface applyScheduleFilterInterface;
    private LinearLayout lin_no_search_result_found,linearClearFilter;
    private ImageView imgEmpty, ivSideBar;

    /**
     * Builds a separate fragment with the title in its arguments, and onCreateView reads it back
     * with an empty-string default; the instance this method is called on is not changed.
     */
    public ScheduleFragment newInstance(String title) {
        ScheduleFragment fragment = new ScheduleFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order matters: context, the static callbacks and the helper must be set before
        // intiView, because intiView starts the first request immediately.
        context = getContext();
        activity = getActivity();
        updateSelectedDateInterface = this;
        updateBookmarkMessageScheduleDetail = this;
        applyScheduleFilterInterface = this;
        generalHelper = new GeneralHelper(context);
        // The zone name comes from the same preference key that each per-call SimpleDateFormat
        // below uses, so both derive the same day.
        timeZone = TimeZone.getTimeZone(generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
        // Each new view starts unfiltered, so the first request carries no custom tag and the
        // clear-filter link starts hidden.
        generalHelper.clearFilters();
        title = getArguments().getString("title", "");

        allApiCalls = AllApiCalls.singleInstance(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        // Needed for onCreateOptionsMenu to be called, which adds the filter entry.
        setHasOptionsMenu(true);

        rootView = inflater.inflate(R.layout.fragment_schedule, container, false);
        intiView(rootView);

        return rootView;
    }

    /**
     * Wires the toolbar, drawer buttons, colors, the day strip and the refresh and clear-filter
     * handlers, then issues the first request for today. It assumes the host activity is a
     * MainActivityWithSidePanel, because of the casts below.
     */
    private void intiView(View rootView) {

        toolbar = rootView.findViewById(R.id.toolbar);
        toolbar_title = rootView.findViewById(R.id.toolbar_title);
        lin_no_search_result_found = rootView.findViewById(R.id.lin_no_search_result_found);
        imgEmpty = rootView.findViewById(R.id.imgEmpty);

        ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
        ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toolbar_title.setText(title);
        toolbar_title.setTypeface(typefaceRegular);
        toolbar.setNavigationIcon(R.drawable.ic_hamburger);
        ivSideBar = rootView.findViewById(R.id.ivSideBar);
        linearClearFilter = rootView.findViewById(R.id.linearClearFilter);
        ivSideBar.setOnClickListener(this);
        generalHelper.clearFilters();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon toggles the left drawer, while ivSideBar in onClick only
                // opens it.
                if (MainActivityWithSidePanel.drawer.isDrawerOpen(Gravity.LEFT)) {
                    MainActivityWithSidePanel.drawer.closeDrawer(Gravity.LEFT);
                } else {
                    MainActivityWithSidePanel.drawer.openDrawer(Gravity.LEFT);
                }
            }
        });

        recycleSelectDate = rootView.findViewById(R.id.recycleSelectDate);
        tvMonthInfo = rootView.findViewById(R.id.tvMonthInfo);
        swipeSchedule = rootView.findViewById(R.id.swipeSchedule);

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // stored event color must be a valid color string such as the #RRGGBB form.
        int colorInt = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        swipeSchedule.setColorSchemeColors(colorInt);

        tabLayoutScheduleTrack = rootView.findViewById(R.id.tabLayoutScheduleTrack);
        viewPagerSchedule = rootView.findViewById(R.id.viewPagerSchedule);
        tabLayoutScheduleTrack.setSelectedTabIndicatorColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        tabLayoutScheduleTrack.setTabTextColors(context.getResources().getColor(R.color.textLight1), Color.parseColor(EVENT_COLOR));
        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));


        //set all fonts
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);

        recycleSelectDate.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });


        // The strip scrolls horizontally; the adapter is attached later, once selectable dates
        // arrive with an isOpen response.
        linearLayoutManager = new WrapContentLinearLayoutManager
                (context, LinearLayoutManager.HORIZONTAL, false);
        recycleSelectDate.setLayoutManager(linearLayoutManager);


        // Today is taken from the helper's zone-adjusted clock and formatted in the stored zone,
        // giving the yyyy-MM-dd key that the day strip matches against the server's dates.
        long currentTime  =generalHelper.getCurrentTimeInTimeZone();
        Date currentDate = new Date(currentTime);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setTimeZone(TimeZone.getTimeZone(generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
        currentDateString = dateFormat.format(currentDate);


        // isOpen is true so the response also builds the day strip and sets the month label.
        scheduleAPICall(currentDateString, true);

        swipeSchedule.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                long currentTime  =generalHelper.getCurrentTimeInTimeZone();
                Date currentDate = new Date(currentTime);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                dateFormat.setTimeZone(TimeZone.getTimeZone(generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
                // currentDateString is recomputed on refresh so that, if the day has rolled over
                // while the screen was open, the strip selects the new day.
                currentDateString = dateFormat.format(currentDate);

                ViewGroup parentForSnackBar = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content))
                        .getChildAt(0);
                generalHelper.showToastMessage(parentForSnackBar, ""+context.getResources().getString(R.string.syncing));
                // A refresh always returns to today with a full rebuild, rather than staying on
                // the day currently picked in the strip.
                scheduleAPICall(currentDateString, true);
            }
        });
        linearClearFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing the stored filters removes the custom tag that scheduleAPICall reads,
                // so the reload is unfiltered and scheduleAPICall hides this link again.
                generalHelper.clearFilters();
                isFilterApplied=false;
                // allApiCalls is asked to cancel its main-response call before the unfiltered
                // reload is started.
                allApiCalls.cancelMainResponseCall();

                long currentTime  =generalHelper.getCurrentTimeInTimeZone();
                Date currentDate = new Date(currentTime);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                dateFormat.setTimeZone(TimeZone.getTimeZone(generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
                currentDateString = dateFormat.format(currentDate);
                scheduleAPICall(currentDateString, true);

            }
        });
    }

    @Override
    public void updateDateInfo(boolean isDateSelected, String selectDate) {

        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setTimeZone(timeZone);
            Date date = format.parse(selectDate);
            long mills = date.getTime();


            SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM yyyy");
            dateFormat.setTimeZone(timeZone);
            // Round-tripping through Calendar leaves the instant unchanged; the result depends
            // only on the formatter's zone.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(mills);
            String monthInfo = dateFormat.format(calendar.getTime());

            tvMonthInfo.setText(monthInfo);
            // isOpen is false, so the strip keeps its current selection and only the track pages
            // change.
            scheduleAPICall(selectDate, false);

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // No action is taken for cardSchedule clicks.
            case R.id.cardSchedule:
                break;
            case R.id.ivSideBar:
                MainActivityWithSidePanel.drawer.openDrawer(Gravity.LEFT);
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items left by the host activity, so only the schedule menu shows.
        menu.clear();
        inflater.inflate(R.menu.menu_schedule, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The filter screen opens only when online, and it is told through the extras that it
        // serves the schedule; otherwise a message is shown instead. The call to super happens in
        // both branches.
        if (i == R.id.schedule_filter) {
            if (InternetReachability.hasConnection(context)) {
                Intent intent1 = new Intent(context, SpeakerFilterActivity.class);
                intent1.putExtra("camefrom", "schedule_filter");
                intent1.putExtra("title", title);
                intent1.putExtra("type", "SCHEDULE");
                startActivity(intent1);
            } else {
                ViewGroup parentForSnackBar = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content))
                        .getChildAt(0);
                generalHelper.showToastMessage(parentForSnackBar, "No internet connection");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends one agenda_list request for selectDate and redraws from the response. isOpen chooses
     * whether the day strip and month label are rebuilt as well as the pager. Offline, it shows
     * the empty-state view with the internet image and sends nothing.
     */
    private void scheduleAPICall(String selectDate, boolean isOpen) {
        // The pull-to-refresh spinner is stopped at once because the modal loader below takes over
        // as the progress indicator.
        swipeSchedule.setRefreshing(false);
        if (InternetReachability.hasConnection(context)) {
            lin_no_search_result_found.setVisibility(View.GONE);
            // The loader is final so both callbacks can dismiss it, and it cannot be cancelled,
            // which blocks input until a response or an error arrives.
            final LoaderDialog loaderDialog = new LoaderDialog(context, false);
            loaderDialog.show();
            loaderDialog.setCancelable(false);
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.track_date = selectDate;

            // Any non-empty saved tag is sent as custom_tag, and the clear-filter link is shown
            // only in that case.
            if (!generalHelper.loadPreferences("selected_schedule_custom_tag").equalsIgnoreCase("")) {
                bodyParameterClass.custom_tag = generalHelper.loadPreferences("selected_schedule_custom_tag");
                linearClearFilter.setVisibility(View.VISIBLE);
            }
            else {
                linearClearFilter.setVisibility(View.GONE);
            }

            allApiCalls.mainResonseApiCall(activity, "agenda_list", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse data) {

                    // Each level of the response is checked for null, and when one is missing the
                    // screen is left as it was; the loader is still dismissed below.
                    if (data != null) {

                        if (null != data.getData()) {

                            if (null != data.getData().getAgendeSchedule()) {
                                agendaSchedule = data.getData().getAgendeSchedule();
                                setupViewPager(viewPagerSchedule, agendaSchedule);
                                // ViewPager raises any limit below 1 up to 1, so the neighbouring
                                // track pages are still kept alive.
                                viewPagerSchedule.setOffscreenPageLimit(0);
                                // Rebuilds the tabs from the adapter's page titles, which are the
                                // track names.
                                tabLayoutScheduleTrack.setupWithViewPager(viewPagerSchedule);

                            }
                             // Only opening loads rebuild the strip, so picking a day does not
                             // reset which day is highlighted.
                             if (isOpen) {
                                // The month label follows the server's selected date here, while
                                // updateDateInfo uses the day that was picked.
                                if (data.getData().getSelectedDate() != null )   {
                                    try {
                                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                        format.setTimeZone(timeZone);
                                        Date date = format.parse(data.getData().getSelectedDate());
                                        long mills = date.getTime();
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM yyyy");
                                        dateFormat.setTimeZone(timeZone);
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTimeInMillis(mills);
                                        String monthInfo = dateFormat.format(calendar.getTime());
                                        tvMonthInfo.setText(monthInfo);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (data.getData().getSelectableDates() != null) {
                                    List<String> datesList = data.getData().getSelectableDates();
                                    List<ScheduleDate> scheduleDates = new ArrayList<>();
                                    // Exactly one entry starts with "YES": the one equal to today,
                                    // or the first entry when today is absent. For example, with
                                    // the dates A, B, C and today equal to B, B is YES; if today
                                    // matches none of them, A is YES and the rest are NO.
                                    for (int k = 0; k < datesList.size(); k++) {
                                        ScheduleDate scheduleDate = new ScheduleDate();
                                        scheduleDate.setDate(datesList.get(k));
                                        // This value is the same on every pass; it is used only
                                        // when k is 0, to decide whether the first entry takes the
                                        // selection.
                                        boolean contains = datesList.contains(currentDateString);
                                        if (currentDateString.equalsIgnoreCase(datesList.get(k))) {
                                            scheduleDate.setDateSelected("YES");
                                        } else {

                                            if (k == 0) {
                                                if (!contains) {
                                                    scheduleDate.setDateSelected("YES");
                                                } else {
                                                    scheduleDate.setDateSelected("NO");
                                                }
                                            } else {
                                                scheduleDate.setDateSelected("NO");
                                            }
                                        }

                                        scheduleDates.add(scheduleDate);
                                    }

                                    // pad the date strip to at least seven entries
                                    if (datesList.size() < 7 && !datesList.isEmpty()) {
                                        int maxbalanceDays = 7 - data.getData().getSelectableDates().size();
                                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                        format.setTimeZone(timeZone);
                                        Date date = null;
                                        try {
                                            // The last selectable date, parsed at midnight in the
                                            // stored zone, is the base for the extra days.
                                            date = format.parse(data.getData().getSelectableDates().get(data.getData().getSelectableDates().size() - 1));
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        long mills = date.getTime();
                                        for (int k = 0; k < maxbalanceDays; k++) {
                                            mills = mills + 86400000;
                                            ScheduleDate scheduleDate = new ScheduleDate();
                                            scheduleDate.setDate(String.valueOf(mills));
                                            scheduleDate.setDateSelected("NO");
                                            scheduleDates.add(scheduleDate);
                                        }
                                    }
                                    // The adapter receives both the server's dates and the padded
                                    // display list; only the padded list has seven or more
                                    // entries.
                                    scheduleDateAdapter = new ScheduleDateAdapter(context, datesList, scheduleDates);
                                    recycleSelectDate.setAdapter(scheduleDateAdapter);
                                }
                            }
                        }
                    }
                    // Dismissing is wrapped so that an exception from a dialog whose window is
                    // already gone does not escape the callback.
                    try {
                        if (loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(String message) {
                    try {
                        if (loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            imgEmpty.setImageResource(R.drawable.internet);
            lin_no_search_result_found.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the track pager from scratch. It returns early when the fragment is not attached,
     * since getChildFragmentManager needs an attached fragment. Every track list must be
     * non-empty, because its first item supplies the track name.
     */
    private void setupViewPager(ViewPager viewPager, List<List<Agenda>> agendaTrackList) {
        if (!isAdded())
            return;
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        HashMap<String, List<Agenda>> each = new HashMap<>();
        // Three or fewer tracks share the width equally, and more than three scroll.
        if (agendaTrackList.size() <= 3) {
            tabLayoutScheduleTrack.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayoutScheduleTrack.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // Maps each track name to its list, with null names filed under "No Track". When two
        // tracks share a name, the later one replaces the earlier in the map, but both still get
        // pages below.
        for (int i = 0; i < agendaTrackList.size(); i++) {
            if (agendaTrackList.get(i).get(0).getTrackName() != null) {
                each.put(agendaTrackList.get(i).get(0).getTrackName(), agendaTrackList.get(i));
            } else {
                each.put("No Track", agendaTrackList.get(i));
            }
        }
        // A list of nulls with one slot per track; the same list object is passed to every page.
        ArrayList<RecyclerView> otherIndexes = new ArrayList<>(Arrays.asList(new RecyclerView[agendaTrackList.size()]));
        for (int i = 0; i < agendaTrackList.size(); i++) {
            if (agendaTrackList.get(i).get(0).getTrackName() != null) {
                // Visibility is set on every pass, so the last track decides it: the tabs are
                // hidden when its name is null and shown otherwise.
                tabLayoutScheduleTrack.setVisibility(View.VISIBLE);
                String new_title = agendaTrackList.get(i).get(0).getTrackName();
                adapter.addFrag(new ScheduleDataFragment().newInstance(agendaTrackList.get(i).get(0).getTrackName(), agendaTrackList.get(i), each, otherIndexes), new_title);
            } else {
                tabLayoutScheduleTrack.setVisibility(View.GONE);
                adapter.addFrag(new ScheduleDataFragment().newInstance("No Track", agendaTrackList.get(i), each, otherIndexes), "No Track");
            }
        }
        viewPager.setAdapter(adapter);

    }

    /**
     * A pager adapter backed by two parallel lists filled by addFrag, with fragments and titles at
     * matching positions.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        private FragmentManager mFragmentManager;
        private Map<Integer, String> mFragmentTags;

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
            mFragmentManager = manager;
            mFragmentTags = new HashMap<>();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Pages must be added before the adapter is set on the pager, because getCount reads the
         * list size.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if (obj instanceof Fragment) {
                Fragment f = (Fragment) obj;
                String tag = f.getTag();
                mFragmentTags.put(position, tag);
            }
            return obj;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged drop and recreate all
            // attached pages.
            return POSITION_NONE;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this must remain.
     */
    public ScheduleFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (updateSelectedDateInterface == this) {
            updateSelectedDateInterface = null;
        }
        if (updateBookmarkMessageScheduleDetail == this) {
            updateBookmarkMessageScheduleDetail = null;
        }
        if (applyScheduleFilterInterface == this) {
            applyScheduleFilterInterface = null;
        }
        // the track pages go with this view
        ScheduleDataFragment.updateScheduleDataInterface = null;
    }

    @Override
    public void onUpdateMessageReceived(String from, String messageType, int pos, String itemId, String get_bookmark) {

    }

    @Override
    public void appFilterScheduleData(String filterData) {

        isFilterApplied=true;

        allApiCalls.cancelMainResponseCall();

        long currentTime  =generalHelper.getCurrentTimeInTimeZone();
        Date currentDate = new Date(currentTime);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setTimeZone(TimeZone.getTimeZone(generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
        currentDateString = dateFormat.format(currentDate);

        ViewGroup parentForSnackBar = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content))
                .getChildAt(0);
        generalHelper.showToastMessage(parentForSnackBar, ""+context.getResources().getString(R.string.syncing));
        // isOpen is true, so the day strip returns to today under the new filter.
        scheduleAPICall(currentDateString, true);
    }
}
