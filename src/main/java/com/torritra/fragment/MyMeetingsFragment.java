/*
 * Shows the meetings screen: a toolbar, a tab strip over a three-page ViewPager of
 * TimelineFragment pages, and a floating menu for starting a meeting or opening slot settings.
 * onCreateView reads the arguments, registers this instance in the two static callback fields, and
 * calls initView. initView builds the pager adapter before it selects a page, links the tabs and
 * sets the custom tab views, because each of those steps needs the one before it. Other screens
 * then call venuMapLocationData to reveal the venue map icon, and meetingRescheule to pass a
 * reschedule on to the request and sent-meeting pages.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.FullScreenImageActivity;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.SelectAttendeeGenericActivity;
import com.torritra.activity.SlotSettingsActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.helper.floating_button.FloatingActionButton;
import com.torritra.helper.floating_button.FloatingActionMenu;
import com.torritra.interfaces.MeetingRescheduleInterface;
import com.torritra.interfaces.MeetingVenueMapLocationDataInterface;
import com.torritra.api.ServerSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for both floating buttons and the side bar icon itself, and takes venue map and
 * reschedule callbacks through the two interfaces it implements.
 */
public class MyMeetingsFragment extends Fragment implements View.OnClickListener, MeetingVenueMapLocationDataInterface, MeetingRescheduleInterface {

    private Context context;
    private Activity activity;
    private Typeface typefaceMedium, typefaceRegular;
    private GeneralHelper generalHelper;
    private TabLayout tabLayout;
    /**
     * venue_map starts empty, so the location icon does nothing until venuMapLocationData stores a
     * non-empty name; title, tab and cameFrom are filled from the arguments in onCreateView.
     */
    private String STATUS_BAR_COLOR, EVENT_COLOR, title = "", limit = "10", searchtext = "", cameFrom = "", tab = "", venue_map = "";
    private TextView toolbar_title;
    private Toolbar toolbar;
    private ImageView ivVenueLocation, ivSideBar;
    private Menu searchMenu;
    private MenuItem searchItem;
    private SearchView searchView;
    public AppBarLayout appbar;
    private FloatingActionButton floatNewMeeting, floatSlotSettings;
    private FloatingActionMenu float_menu;
    private View rootView;
    private LinearLayoutManager layoutManager;
    private ViewPagerAdapter adapter;
    /**
     * Each new view of this fragment overwrites these, and destroying that view clears them, so
     * callers only reach an instance whose view is alive.
     */
    public static MeetingVenueMapLocationDataInterface meetingVenueMapLocationDataInterface;
    public static MeetingRescheduleInterface meetingRescheduleInterface;

    private RelativeLayout relativeMain;
    private ViewPager mViewPager;

    public MyMeetingsFragment() {
    }

    /**
     * param1 becomes the title, param2 cameFrom and param3 tab; the bundle is read back in
     * onCreateView, so for example a tab of "REQUEST" opens the pager on page 1.
     */
    public static MyMeetingsFragment newInstance(String param1, String param2, String param3) {
        MyMeetingsFragment fragment = new MyMeetingsFragment();
        Bundle args = new Bundle();
        args.putString("title", param1);
        args.putString("cameFrom", param2);
        args.putString("tab", param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        activity = getActivity();
        // Registered on every new view, so callers holding the static fields reach the instance
        // whose view is current.
        meetingVenueMapLocationDataInterface = this;
        meetingRescheduleInterface = this;

        generalHelper = new GeneralHelper(context);
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);

        // Assumes the fragment was built through newInstance; with no arguments bundle the
        // getString calls below would throw a NullPointerException.
        Bundle bundle = this.getArguments();
        this.title = bundle.getString("title", "");
        this.tab = bundle.getString("tab", "");
        this.cameFrom = bundle.getString("cameFrom", "");
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.fragment_my_meetings, container, false);

        // Must run before the toolbar setup below, because toolbar and toolbar_title are only
        // assigned inside initView.
        initView(rootView);
        // These two sources cast the host to MainActivityWithSidePanel and give a hamburger that
        // toggles its drawer; any other source only needs an AppCompatActivity host and gets a
        // back arrow that finishes it.
        if (cameFrom.equalsIgnoreCase("MainActivityWithSlidePanel") || cameFrom.equalsIgnoreCase("NotificationListAdapter")) {
            generalHelper.printLog("came_from_screen", cameFrom);
            toolbar.setNavigationIcon(R.drawable.ic_hamburger);
            ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
            ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar);
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayShowHomeEnabled(true);
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setTitle(title);


            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the drawer: a tap closes it when it is open and opens it otherwise.
                    if(MainActivityWithSidePanel.drawer.isDrawerOpen(Gravity.LEFT))
                        MainActivityWithSidePanel.drawer.closeDrawer(Gravity.LEFT);

                    else
                        MainActivityWithSidePanel.drawer.openDrawer(Gravity.LEFT);

                }
            });
        } else {
            generalHelper.printLog("came_from_screen", cameFrom);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            ((AppCompatActivity) activity).getSupportActionBar().hide();
            ((AppCompatActivity) activity).setSupportActionBar(toolbar);
            ((AppCompatActivity) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
            ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowHomeEnabled(true);
            ((AppCompatActivity) activity).getSupportActionBar().setTitle("Meetings");


            // In this branch the fixed text "Meetings" replaces the title that initView placed in
            // toolbar_title.
            toolbar_title.setText("Meetings");
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }

        return rootView;
    }

    private void initView(View rootView) {
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        mViewPager = rootView.findViewById(R.id.container);
        relativeMain = rootView.findViewById(R.id.relativeMain);
        floatNewMeeting = (FloatingActionButton) rootView.findViewById(R.id.floatNewMeeting);
        floatSlotSettings = (FloatingActionButton) rootView.findViewById(R.id.floatSlotSettings);
        float_menu = (FloatingActionMenu) rootView.findViewById(R.id.float_menu);
        // Initial visibility depends on connectivity; the tab choice below can then override it.
        if (InternetReachability.hasConnection(context))
            float_menu.setVisibility(View.VISIBLE);
        else
            float_menu.setVisibility(View.GONE);
        // The adapter has to exist before setCurrentItem and setupWithViewPager, since both work
        // on the pages it supplies.
        setupViewPager(mViewPager);

        // Matched without regard to case, so "decline" also selects page 2; any other value leaves
        // page 0 with the visibility set above. Visibility is set here directly because the
        // page-change listener is only attached further down and does not see this selection.
        if (tab.equalsIgnoreCase("ACCEPT")) {
            mViewPager.setCurrentItem(0);
            float_menu.setVisibility(View.VISIBLE);
        } else if (tab.equalsIgnoreCase("REQUEST")) {
            mViewPager.setCurrentItem(1);
            float_menu.setVisibility(View.GONE);
        } else if (tab.equalsIgnoreCase("DECLINE")) {
            mViewPager.setCurrentItem(2);
            float_menu.setVisibility(View.GONE);
        }

        appbar = (AppBarLayout) rootView.findViewById(R.id.appBar);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
        // With exactly three pages, a limit of 3 keeps all of them alive, so the instances that
        // meetingRescheule reaches through the adapter stay attached.
        mViewPager.setOffscreenPageLimit(3);

        tabLayout.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(title);
        toolbar_title.setTypeface(generalHelper.fontTypeFace(Utility.REGULAR_FONT));
        // Has to follow setupWithViewPager, because getTabAt only returns tabs once they have been
        // created from the adapter's pages.
        setupTabIcons();

        ivVenueLocation = (ImageView) toolbar.findViewById(R.id.ivVenueLocation);

        ivVenueLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the image address from MEDIA_URL, the folder "meeting_venue/", the stored
                // event id and the map name; for example, event id "12" and map "hall.png" give
                // MEDIA_URL + "meeting_venue/12/hall.png".
                if (!venue_map.isEmpty()) {
                    String imageUrl = ServerSettings.MEDIA_URL + "meeting_venue/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/"
                            + venue_map;
                    Intent intent = new Intent(activity, FullScreenImageActivity.class);
                    intent.putExtra("image_url", imageUrl);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |

                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            }
        });
        ivSideBar = (ImageView) toolbar.findViewById(R.id.ivSideBar);
        ivSideBar.setOnClickListener(this);
        // Hidden, yet still wired to onClick, where its case opens the drawer.
        ivSideBar.setVisibility(View.GONE);

        float_menu.setMenuButtonColorNormal(Color.parseColor(EVENT_COLOR));

        float_menu.setMenuButtonColorPressed(Color.parseColor(EVENT_COLOR));
        floatNewMeeting.setColorNormal(Color.WHITE);
        floatSlotSettings.setColorNormal(Color.WHITE);
        floatNewMeeting.setColorPressed(activity.getResources().getColor(R.color.ripple_color));
        floatSlotSettings.setColorPressed(activity.getResources().getColor(R.color.ripple_color));
        floatNewMeeting.setLabelText("NEW \nMEETING");
        floatSlotSettings.setLabelText("SLOT \nSETTINGS");

        floatNewMeeting.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.new_meeting_fab));
        floatSlotSettings.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.settings_grey));

        floatNewMeeting.setOnClickListener(this);
        floatSlotSettings.setOnClickListener(this);

        // Expanding the menu dims its background and, on Lollipop and later, the status bar;
        // collapsing restores a transparent background and the event colour.
        float_menu.setOnFloatingActionsMenuUpdateListener(new FloatingActionMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                float_menu.setBackgroundColor(ContextCompat.getColor(activity, R.color.black_transparent));
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                    activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.black_transparent));
            }

            @Override
            public void onMenuCollapsed() {
                float_menu.setBackgroundColor(Color.TRANSPARENT);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                    activity.getWindow().setStatusBarColor(Color.parseColor(EVENT_COLOR));
                float_menu.close(true);
            }
        });

        // Any touch on the pager closes an open menu and restores the colours. Returning false
        // leaves the event unconsumed, so swiping still reaches the pager.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (float_menu.isOpened()) {
                    float_menu.setBackgroundColor(Color.TRANSPARENT);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                        activity.getWindow().setStatusBarColor(Color.parseColor(EVENT_COLOR));
                    float_menu.close(true);
                }
                return false;
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page 0 can show the menu, and only while a connection exists; every other
                // position hides it.
                switch (position) {
                    case 0:
                        if (InternetReachability.hasConnection(context))
                            float_menu.setVisibility(View.VISIBLE);
                        else
                            float_menu.setVisibility(View.GONE);
                        break;
                    case 1:
                        float_menu.setVisibility(View.GONE);
                        break;
                    case 2:
                        float_menu.setVisibility(View.GONE);
                        break;
                    default:
                        float_menu.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The labels repeat those in setupViewPager and must stay in the same order, because the
     * custom views replace the default tab text by position.
     */
    private void setupTabIcons() {
        int TAB_COUNT = 3;
        String[] tabArray = new String[TAB_COUNT];
        String event_id = generalHelper.loadPreferences(Utility.EVENT_ID);

        if (event_id.equalsIgnoreCase("624")) {
            tabArray[0] = "MY MEETINGS";
            tabArray[1] = "RECEIVED";
            tabArray[2] = "REQUESTED";
        } else {
            tabArray[0] = "TIMELINE";
            tabArray[1] = "REQUESTS";
            tabArray[2] = "SENT MEETINGS";

        }


        // Each tab inflates its own copy of custom_tab with no parent, since one view cannot be
        // attached to two tabs.
        View group = LayoutInflater.from(activity).inflate(R.layout.custom_tab, null);
        TextView name = (TextView) group.findViewById(R.id.tabText);
        name.setText(tabArray[0]);
        tabLayout.getTabAt(0).setCustomView(group);

        View group2 = LayoutInflater.from(activity).inflate(R.layout.custom_tab, null);
        TextView name2 = (TextView) group2.findViewById(R.id.tabText);
        name2.setText(tabArray[1]);
        // The count view on the second tab is hidden here but is already given the event colour.
        TextView tabNumber2 = (TextView) group2.findViewById(R.id.tabNumber);
        tabNumber2.setVisibility(View.GONE);
        tabNumber2.setTextColor(Color.parseColor(EVENT_COLOR));
        tabLayout.getTabAt(1).setCustomView(group2);

        View group3 = LayoutInflater.from(activity).inflate(R.layout.custom_tab, null);
        TextView name3 = (TextView) group3.findViewById(R.id.tabText);
        name3.setText(tabArray[2]);

        tabLayout.getTabAt(2).setCustomView(group3);

    } //end of tab icons

    /**
     * Pairs key i with label i, so page 0 is "timeline", page 1 "requests" and page 2
     * "sent_meetings"; only the labels change with the event id. The child fragment manager makes
     * the pages belong to this fragment.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        List<String> mFragmentTitleList = new ArrayList<>();
        String event_id = generalHelper.loadPreferences(Utility.EVENT_ID);

        if (event_id.equalsIgnoreCase("624")) {
            mFragmentTitleList.add("MY MEETINGS");
            mFragmentTitleList.add("RECEIVED");
            mFragmentTitleList.add("REQUESTED");
        } else {
            mFragmentTitleList.add("TIMELINE");
            mFragmentTitleList.add("REQUESTS");
            mFragmentTitleList.add("SENT MEETINGS");

        }
        List<String> titleList = new ArrayList<>();
        titleList.add("timeline");
        titleList.add("requests");
        titleList.add("sent_meetings");
        for (int i = 0; i < 3; i++) {
            adapter.addFrag(new TimelineFragment().newInstance(titleList.get(i)), mFragmentTitleList.get(i));
        }
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.floatNewMeeting:
                // Both floating buttons close the menu and restore the background and status bar
                // before launching, so the dimmed colours are not left behind on return.
                float_menu.close(true);
                float_menu.setBackgroundColor(Color.TRANSPARENT);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                    activity.getWindow().setStatusBarColor(Color.parseColor(EVENT_COLOR));
                intent = new Intent(activity, SelectAttendeeGenericActivity.class);
                // The attendee picker receives "meeting" as its source and the heading shown to
                // the user.
                intent.putExtra("cameFrom", "meeting");
                intent.putExtra("title", "Set up meeting with");
                startActivity(intent);
                break;

            case R.id.floatSlotSettings:
                float_menu.close(true);
                float_menu.setBackgroundColor(Color.TRANSPARENT);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                    activity.getWindow().setStatusBarColor(Color.parseColor(EVENT_COLOR));
                startActivity(new Intent(activity, SlotSettingsActivity.class));
                break;

            case R.id.ivSideBar:
                MainActivityWithSidePanel.drawer.openDrawer(Gravity.LEFT);
                break;
        }
    }

    /**
     * An empty name is ignored, which keeps any earlier map and the visible icon; a non-empty name
     * replaces the stored one. A null argument throws a NullPointerException at the comparison.
     */
    @Override
    public void venuMapLocationData(String venue_map) {
        if (!venue_map.equalsIgnoreCase("")) {
            this.venue_map = venue_map;
            ivVenueLocation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fields are cleared only while they still point at this instance, so a newer view
        // that has already registered keeps its registration.
        if (meetingVenueMapLocationDataInterface == this)
            meetingVenueMapLocationDataInterface = null;
        if (meetingRescheduleInterface == this)
            meetingRescheduleInterface = null;
    }

    /**
     * Keeps two parallel lists that addFrag always appends to together, so index i gives both the
     * page and its label.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragmentList.set(position, fragment);
            return fragment;
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        /**
         * Inflates a separate tab layout whose title is full white when showNotification is true
         * and translucent white otherwise.
         */
        public View getTabView(int position, boolean showNotification) {
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.layout_tabview_custom, null);
            TextView tvTabTitle = (TextView) v.findViewById(R.id.tvTabTitle);

            if (showNotification)
                tvTabTitle.setTextColor(context.getResources().getColor(R.color.white));
            else
                tvTabTitle.setTextColor(context.getResources().getColor(R.color.white_translucent));

            tvTabTitle.setText(mFragmentTitleList.get(position));
            return v;
        }

        /**
         * POSITION_NONE makes the ViewPager treat every page as removed on notifyDataSetChanged
         * and build it again.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Acts only once all three pages exist. Page 1 receives the position and both strings to
     * update its request, and page 2 is told to refresh its sent meetings. Both casts rely on
     * setupViewPager adding only TimelineFragment pages.
     */
    @Override
    public void meetingRescheule(int position, String str, String str1) {

        //requests
        if (adapter != null && adapter.getCount() > 2) {
            ((TimelineFragment) adapter.getItem(1)).updateRequestTabReschedule(position, str, str1);
        }
        //sent_meetings
        if (adapter != null && adapter.getCount() > 2) {
            ((TimelineFragment) adapter.getItem(2)).updateSentMeetingAfterReschedule();

        }
        // Logs cameFrom joined to str1 at error level under the tag "Meet".
        Log.e("Meet", cameFrom + str1);

    }


}
