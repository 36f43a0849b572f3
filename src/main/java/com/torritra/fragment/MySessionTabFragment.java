/*
 * Builds a three-tab screen of session lists and keeps it in step with registration changes.
 * onCreateView reads the "cameFrom" and "title" arguments. initialization then creates the
 * CONFIRMED, PENDING and REJECTED MySessionFragment tabs once, hands each the same mapStatusList
 * map, and binds them to a ViewPager and TabLayout. The toolbar is set up either as a drawer
 * toggle or as a back button, depending on "cameFrom". sendSessionData later removes an entry by
 * position from the CONFIRMED or PENDING list in that map and asks the matching tab to refresh.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.ScheduleInfoActivity;
import com.torritra.adapter.ActivityStreamViewPagerAdapter;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.Agenda;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hosts the CONFIRMED, PENDING and REJECTED session tabs. It also receives registration changes
 * from ScheduleInfoActivity through the static sendSessionRegisterDataToMySession reference, which
 * points to the most recently created view of this fragment while that view exists.
 */
public class MySessionTabFragment extends Fragment implements ScheduleInfoActivity.SendSessionRegisterDataToMySession {
    private Context context;
    private Activity activity;

    private GeneralHelper generalHelper;

    private TextView toolbar_title;
    private Toolbar toolbar;
    private AppBarLayout appbar;
    /**
     * Set to this fragment in onCreateView and cleared in onDestroyView, so any caller going
     * through it must expect null once no view of this fragment exists.
     */
    public static ScheduleInfoActivity.SendSessionRegisterDataToMySession sendSessionRegisterDataToMySession;

    /**
     * These are the references sendSessionData refreshes; they are assigned only on the first
     * initialization and kept when the view is recreated.
     */
    private MySessionFragment confirmedSessions;
    private MySessionFragment pendingSessions;
    private MySessionFragment rejectedSessions;

    private ViewPager mViewPager;
    private String title = "", cameFrom = "";
    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private String EVENT_COLOR;
    private Typeface typefaceRegular;
    /**
     * Maps a status key to that tab's session list. The same map object is passed to every tab.
     * Its lists start as null here, so sendSessionData does nothing for a key until a list has
     * been stored under it.
     */
    private HashMap<String, List<com.torritra.reponsemodels.List>> mapStatusList = new HashMap<>();
    /**
     * Receives the three status keys, each mapped to null, on the first initialization.
     */
    private HashMap<String, RecyclerView> mapRecyclerList=new HashMap<>();

    public MySessionTabFragment() {
    }

    /**
     * Stores both strings in the arguments under "cameFrom" and "title", where onCreateView reads
     * them back.
     */
    public static MySessionTabFragment newInstance(String cameFrom, String title) {
        MySessionTabFragment fragment = new MySessionTabFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("cameFrom", cameFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_businesscard_list, container, false);
        activity = getActivity();
        context = getContext();
        sendSessionRegisterDataToMySession=this;

        generalHelper = new GeneralHelper(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The null check on each key keeps the "" default when the argument is missing or was
            // stored as null.
            if (bundle.get("cameFrom") != null) {
                cameFrom = bundle.getString("cameFrom", "");
            }

            if (bundle.get("title") != null) {
                title = bundle.getString("title", "");
            }
        }

        // initialization must run after title is read, since it writes title into the toolbar
        // title view. It must also run before the toolbar lines below, which use the toolbar it
        // looks up.
        initialization(view);

        // Color.parseColor throws IllegalArgumentException if the stored EVENT_COLOR preference is
        // not a colour string it accepts, such as "#1E88E5"; this holds for every parseColor call
        // in this file.
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        toolbar_title.setText(title);
        toolbar_title.setTypeface(typefaceRegular);
        toolbar.setNavigationIcon(null);

        // The comparison ignores case. In this branch the host must be a
        // MainActivityWithSidePanel, or the casts below throw ClassCastException. The activity's
        // own action bar is hidden and configured, and the fragment's toolbar is not made the
        // support action bar.
        if (cameFrom.equalsIgnoreCase("MainActivityWithSidePanel")) {
            generalHelper.printLog("came_from_screen", cameFrom);
            toolbar.setNavigationIcon(R.drawable.ic_hamburger);
            ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayShowHomeEnabled(true);
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setTitle(title);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the static drawer of MainActivityWithSidePanel: a tap closes it when
                    // it is open on the left and opens it otherwise.
                    if (MainActivityWithSidePanel.drawer.isDrawerOpen(Gravity.LEFT)) {
                        MainActivityWithSidePanel.drawer.closeDrawer(Gravity.LEFT);
                    } else {
                        MainActivityWithSidePanel.drawer.openDrawer(Gravity.LEFT);
                    }
                }
            });
        } else {
            // Any other cameFrom, including "", lands here, and the host must be an
            // AppCompatActivity. The fragment's toolbar becomes the support action bar, its title
            // is fixed to "My Sessions" in place of the title argument, and the back arrow
            // finishes the activity.
            generalHelper.printLog("came_from_screen", cameFrom);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            ((AppCompatActivity) activity).getSupportActionBar().hide();
            ((AppCompatActivity) activity).setSupportActionBar(toolbar);
            ((AppCompatActivity) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
            ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowHomeEnabled(true);
            ((AppCompatActivity) activity).getSupportActionBar().setTitle("My Sessions");

            toolbar_title.setText("My Sessions");

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.finish();
                }
            });
        }

        appbar = (AppBarLayout) view.findViewById(R.id.appBar);

        // Sets the app bar's minimum width to the full display width in pixels, for example 1080
        // on a 1080-pixel-wide screen.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        appbar.setMinimumWidth(displayMetrics.widthPixels);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static reference only while it still points to this fragment, so destroying
        // an older view does not wipe the registration of a newer one.
        if (sendSessionRegisterDataToMySession == this) {
            sendSessionRegisterDataToMySession = null;
        }
    }

    public void initialization(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar_event_feed);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);

        toolbar_title.setText(title);
        toolbar_title.setTypeface(typefaceRegular);

        // The fragment instance, and so these lists, can outlive its view. The guard reuses the
        // existing tabs rather than appending three more on each onCreateView, and it resets the
        // map entries to null only on that first pass.
        if (tabFragments.isEmpty()) {
        mapStatusList.put("CONFIRMED", null);
        mapStatusList.put("PENDING", null);
        mapStatusList.put("REJECTED", null);

        mapRecyclerList.put("CONFIRMED", null);
        mapRecyclerList.put("PENDING", null);
        mapRecyclerList.put("REJECTED", null);

        confirmedSessions = MySessionFragment.newInstance("CONFIRMED", mapStatusList);
        tabFragments.add(confirmedSessions);
        titles.add("CONFIRMED");

        pendingSessions = MySessionFragment.newInstance("PENDING", mapStatusList);
        tabFragments.add(pendingSessions);
        titles.add("PENDING");

        rejectedSessions = MySessionFragment.newInstance("REJECTED", mapStatusList);
        tabFragments.add(rejectedSessions);
        titles.add("REJECTED");
        }

        // A new adapter is built on each call because the ViewPager is a new view each time; page
        // order follows titles: CONFIRMED, PENDING, REJECTED.
        ActivityStreamViewPagerAdapter activityStreamViewPagerAdapter = new ActivityStreamViewPagerAdapter(
                getChildFragmentManager(), tabFragments, titles);

        mViewPager = (ViewPager) view.findViewById(R.id.container);
        mViewPager.setAdapter(activityStreamViewPagerAdapter);
        mViewPager.setOffscreenPageLimit(0);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab
        // selection and swiping in step.
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void sendSessionData(String key, Agenda sessionAgenda, String id, int position) {
        // Only CONFIRMED and PENDING act; REJECTED or any other key leaves the map alone. With
        // three confirmed sessions and position 1, the second is removed, leaving two, and
        // confirmedSessions.refreshData receives the shortened list. Nothing happens if the list
        // is null, the entry is null, or the position equals or exceeds the size.
        if (key.equalsIgnoreCase("CONFIRMED")) {
            if (mapStatusList.containsKey("CONFIRMED") && mapStatusList.get("CONFIRMED") != null) {
                if (mapStatusList.get("CONFIRMED") != null && mapStatusList.get("CONFIRMED").size()>position && mapStatusList.get("CONFIRMED").get(position)!=null) {
                    mapStatusList.get("CONFIRMED").remove(position);
                    if(confirmedSessions!=null) {
                        confirmedSessions.refreshData(mapStatusList.get("CONFIRMED"));
                    }
                }
            }
        } else if (key.equalsIgnoreCase("PENDING")) {
            if (mapStatusList.containsKey("PENDING") && mapStatusList.get("PENDING") != null) {
                if (mapStatusList.get("PENDING") != null && mapStatusList.get("PENDING").size()>position && mapStatusList.get("PENDING").get(position)!=null) {
                    mapStatusList.get("PENDING").remove(position);

                    if(pendingSessions!=null) {
                        pendingSessions.refreshData(mapStatusList.get("PENDING"));
                    }
                }
            }
        }
    }
}
