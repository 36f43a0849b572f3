/*
 * Builds the event feed screen: a toolbar in the stored event color with a button that opens or
 * closes the host's left drawer, and a ViewPager whose tabs come from feed settings JSON kept in
 * preferences. Each time the view is created it clears the stored filter selections, reads its
 * arguments, parses FeedSettings with Gson and turns each allowed type into a feed fragment plus a
 * tab title, then gives both parallel lists to the pager adapter. The options menu opens search,
 * or the attendee filter screen when there is a connection. That screen can reach this fragment
 * through the static applyFilterInterfaceFeed, which is set in onCreateView and cleared in
 * onDestroy. The host activity must be a MainActivityWithSidePanel, because it is cast to one
 * throughout.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torritra.R;
import com.torritra.activity.AttendeeFilterActivity;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.SearchFeedActivity;
import com.torritra.adapter.ActivityStreamViewPagerAdapter;
import com.torritra.fragment.feed.AllEventFeedFragment;
import com.torritra.fragment.feed.DiscussionsEventFeedFragment;
import com.torritra.fragment.feed.IntroEventFeedFragment;
import com.torritra.fragment.feed.LinksEventFeedFragment;
import com.torritra.fragment.feed.PhotosEventFeedFragment;
import com.torritra.fragment.feed.PollsEventFeedFragment;
import com.torritra.fragment.feed.SelfiesEventFeedFragment;
import com.torritra.fragment.feed.VideosEventFeedFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.FeedSettings;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class EventFeedFragment extends Fragment implements View.OnClickListener, AttendeeFilterActivity.ApplyFilterInterface {

    /**
     * Holds the instance whose view was created most recently, until onDestroy sets it back to
     * null; being static, it can be reached without a reference to the fragment.
     */
    public static AttendeeFilterActivity.ApplyFilterInterface applyFilterInterfaceFeed;
    private View rootView;
    private Context context;
    private Activity activity;

    private AppBarLayout appbar;
    private Toolbar toolbar;
    private ImageView ivSideBar;
    private TextView toolbar_title;

    private Typeface typefaceMedium;
    private Typeface typefaceRegular;
    private String title = "";
    /**
     * Starting off-screen page limit; onPageSelected only ever raises it, so pages up to the
     * furthest visited tab stay loaded.
     */
    private int offScreenLimit = 2;
    /**
     * -1 means the argument was missing; the same default is used when reading the bundle.
     */
    private int section_type_id = -1;
    private int section_id = -1;
    /**
     * Colour string from preferences, passed to Color.parseColor for both the toolbar and the app
     * bar.
     */
    private String EVENT_COLOR;
    private GeneralHelper generalHelper;
    /**
     * Parallel to titles: the entry at index i of titles is the tab label for the fragment at
     * index i here, so both lists must always be added to together.
     */
    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private ViewPager mViewPager;

    /**
     * The three values go into the argument bundle, so onCreateView reads them from getArguments
     * rather than from fields.
     */
    public static EventFeedFragment newInstance(String title, int section_type_id, int section_id) {
        EventFeedFragment fragment = new EventFeedFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("section_type_id", section_type_id);
        args.putInt("section_id", section_id);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_event_feed, container, false);

        context = getContext();
        activity = getActivity();

        // Makes this instance the target that the filter screen can call back through
        // appFilterData.
        applyFilterInterfaceFeed = this;

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true);

        ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();

        generalHelper = new GeneralHelper(context);

        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);

        // Clears the committed filter keys each time the view is created, so the feed starts
        // unfiltered; the _tmp copies of the same keys are cleared just below.
        generalHelper.savePreferences("industry_ids", "");
        generalHelper.savePreferences("attendee_industry_ids", "");
        generalHelper.savePreferences("designation_ids", "");
        generalHelper.savePreferences("organisation_ids", "");
        generalHelper.savePreferences("selected_feed_custom_tag", "");

        generalHelper.savePreferences("industry_ids_tmp", "");
        generalHelper.savePreferences("attendee_industry_ids_tmp", "");
        generalHelper.savePreferences("designation_ids_tmp", "");
        generalHelper.savePreferences("organisation_ids_tmp", "");
        generalHelper.savePreferences("selected_feed_custom_tag_tmp", "");

        //initialization
        Bundle bundle = getArguments();
        // The bundle is expected to come from newInstance; the defaults only cover a missing key,
        // not a missing bundle.
        title = bundle.getString("title", "");
        section_type_id = bundle.getInt("section_type_id", -1);
        section_id = bundle.getInt("section_id", -1);

        // Finding the views
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_event_feed);
        toolbar_title = (TextView) rootView.findViewById(R.id.toolbar_title);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
        ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // The hamburger and ivSideBar use the same toggle: close the left drawer if it is open,
        // otherwise open it.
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
        // initialize each widget elements
        toolbar_title.setText(title);
        toolbar_title.setTypeface(typefaceRegular);
        // ivSideBar sits inside the toolbar layout; its clicks go to onClick below.
        ivSideBar = (ImageView) toolbar.findViewById(R.id.ivSideBar);
        ivSideBar.setOnClickListener(this);
        appbar = (AppBarLayout) rootView.findViewById(R.id.appBar);
        // The app bar's minimum width is set to the full display width in pixels.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        appbar.setMinimumWidth(width);
        //Set event color
        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        appbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));

        //Find available tabs from sharedpref
        String feedSettingsJson = generalHelper.loadPreferences(Utility.FEED_SETTINGS);
        // Gson returns null for null or empty JSON, so a missing setting yields no tabs through
        // the null check below instead of failing.
        Type feedSettingsType = new TypeToken<FeedSettings>() {
        }.getType();
        Gson gson = new Gson();
        FeedSettings feedSettings = gson.fromJson(feedSettingsJson, feedSettingsType);


        //ArrayList of fragments and titles to be passed to view pagers
        tabFragments.clear();
        titles.clear();
        if (feedSettings != null) {
            if (feedSettings.getAllowedTypes() != null) {
                // The tab order follows the order of allowedTypes, and type strings are matched
                // exactly, so case matters. An unknown type adds nothing, and a repeated type adds
                // a second tab. For example, [ALL with no name, PHOTO named "Gallery"] gives the
                // tabs "All" and "Gallery".
                for (int i = 0; i < feedSettings.getAllowedTypes().size(); i++) {
                    if (feedSettings.getAllowedTypes().get(i) != null) {
                        if (feedSettings.getAllowedTypes().get(i).getType() != null) {
                            if (feedSettings.getAllowedTypes().get(i).getType().equals("ALL")) {
                                tabFragments.add(new AllEventFeedFragment());
                                

                                // A name in the settings overrides the built-in label; the
                                // built-in label is used only when the name is null.
                                String title = feedSettings.getAllowedTypes().get(i).getName() != null ? feedSettings.getAllowedTypes().get(i).getName() : "All";
                                
                                titles.add(title);
                            }
                            if (feedSettings.getAllowedTypes().get(i).getType().equals("PHOTO")) {
                                tabFragments.add(new PhotosEventFeedFragment());

                                String title = feedSettings.getAllowedTypes().get(i).getName() != null ? feedSettings.getAllowedTypes().get(i).getName() : "Photos";
                                
                                titles.add(title);
                            }
                            if (feedSettings.getAllowedTypes().get(i).getType().equals("VIDEO")) {
                                tabFragments.add(new VideosEventFeedFragment());

                                String title = feedSettings.getAllowedTypes().get(i).getName() != null ? feedSettings.getAllowedTypes().get(i).getName() : "Videos";

                                titles.add(title);
                            }
                            if (feedSettings.getAllowedTypes().get(i).getType().equals("POLLS")) {
                                tabFragments.add(new PollsEventFeedFragment());

                                String title = feedSettings.getAllowedTypes().get(i).getName() != null ? feedSettings.getAllowedTypes().get(i).getName() : "Polls";

                                titles.add(title);
                            }
                            if (feedSettings.getAllowedTypes().get(i).getType().equals("INTRO")) {
                                tabFragments.add(new IntroEventFeedFragment());
                                

                                String title = feedSettings.getAllowedTypes().get(i).getName() != null ? feedSettings.getAllowedTypes().get(i).getName() : "Introduce";

                                titles.add(title);
                            }
                            if (feedSettings.getAllowedTypes().get(i).getType().equals("LINKS")) {
                                tabFragments.add(new LinksEventFeedFragment());
                                

                                String title = feedSettings.getAllowedTypes().get(i).getName() != null ? feedSettings.getAllowedTypes().get(i).getName() : "Links";

                                titles.add(title);
                            }
                            if (feedSettings.getAllowedTypes().get(i).getType().equals("DISCUSSION")) {
                                tabFragments.add(new DiscussionsEventFeedFragment());
                                String title = feedSettings.getAllowedTypes().get(i).getName() != null ? feedSettings.getAllowedTypes().get(i).getName() : "Discussion";
                                titles.add(title);
                            }
                            // This is the last type handled; any other type string passes through
                            // every check without adding a tab.
                            if (feedSettings.getAllowedTypes().get(i).getType().equals("SELFIE")) {
                                tabFragments.add(new SelfiesEventFeedFragment());
                                String title = feedSettings.getAllowedTypes().get(i).getName() != null ? feedSettings.getAllowedTypes().get(i).getName() : "Selfie";
                                titles.add(title);
                            }
                        }
                    }
                }
            }
        }

        // Uses the child fragment manager because the tab pages are nested inside this fragment.
        ActivityStreamViewPagerAdapter mSectionsPagerAdapter = new ActivityStreamViewPagerAdapter(
                getChildFragmentManager(), tabFragments, titles);

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) rootView.findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);

        // The tab strip appears only when there are at least two tabs; with one tab the pager
        // shows that single page, and with none it shows nothing.
        if (tabFragments.size() > 1) {
            tabLayout.setupWithViewPager(mViewPager);
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Grow the off-screen limit so visited tabs stay loaded
                if (offScreenLimit < tabFragments.size()) {
                    // Example with 5 tabs and a limit of 2: selecting position 3 raises the limit
                    // to 4, and selecting position 1 afterwards leaves it at 4. Once the limit
                    // reaches the tab count, the outer check stops any further change.
                    if (offScreenLimit < position + 1) {
                        offScreenLimit = position + 1;
                        mViewPager.setOffscreenPageLimit(offScreenLimit);
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Only ivSideBar is registered with this listener.
        switch (view.getId()) {
            case R.id.ivSideBar:

                if (((MainActivityWithSidePanel) activity).drawer.isDrawerOpen(Gravity.LEFT)) {
                    ((MainActivityWithSidePanel) activity).drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ((MainActivityWithSidePanel) activity).drawer.openDrawer(Gravity.LEFT);
                }

                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        // Clears the menu before inflating, so only the search and filter items defined in
        // feed_search_menu are shown, with no earlier items left beside them.
        menu.clear();
        inflater.inflate(R.menu.feed_search_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.feed_search) {

            startActivity(new Intent(context, SearchFeedActivity.class));
        }
        if (item.getItemId() == R.id.feed_filter) {

            // The filter screen opens only when there is a connection; otherwise a message is
            // shown on the first child of the activity's content view.
            if (InternetReachability.hasConnection(context)) {
                Intent intent = new Intent(context, AttendeeFilterActivity.class);
                // These extras tell AttendeeFilterActivity that it was opened as the feed filter,
                // with type FEED.
                intent.putExtra("cameFrom", "feed_advance_filter");
                intent.putExtra("type", "FEED");
                startActivity(intent);
            } else {
                ViewGroup parentLayout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(parentLayout, "No internet connection");
            }
        }
        // Fragment's default implementation returns false, so the selection is also passed to any
        // other handlers.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void appFilterData(String apply) {

        // The match is case-insensitive. Both branches open SearchFeedActivity, but only the
        // non-YES branch also clears the stored selections, so "YES" keeps them stored.
        if (apply.equalsIgnoreCase("YES")) {
            ArrayList<Object> filterList = new ArrayList<>();
            // startActivity on a fragment that is not attached throws IllegalStateException, so
            // the activity is started only while the fragment is added.
            if ((activity != null) && isAdded()) {
                Intent intent = new Intent(activity, SearchFeedActivity.class);
                // With CLEAR_TOP, if SearchFeedActivity is already in the task, the activities
                // above it are finished and that one comes to the front, instead of a new copy
                // being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("cameFrom", "feed_advance_filter");
                startActivity(intent);
            }
        } else {
            if ((activity != null) && isAdded()) {
                Intent intent = new Intent(activity, SearchFeedActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("cameFrom", "feed_advance_filter");
                startActivity(intent);
            }

            // Clears the same committed and _tmp keys that onCreateView clears, after the search
            // screen has been started.
            generalHelper.savePreferences("industry_ids", "");
            generalHelper.savePreferences("attendee_industry_ids", "");
            generalHelper.savePreferences("designation_ids", "");
            generalHelper.savePreferences("organisation_ids", "");
            generalHelper.savePreferences("selected_feed_custom_tag", "");

            generalHelper.savePreferences("industry_ids_tmp", "");
            generalHelper.savePreferences("attendee_industry_ids_tmp", "");
            generalHelper.savePreferences("designation_ids_tmp", "");
            generalHelper.savePreferences("organisation_ids_tmp", "");
            generalHelper.savePreferences("selected_feed_custom_tag_tmp", "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the field to null stops the static reference from keeping the destroyed
        // fragment, and through it the activity and views, reachable.
        applyFilterInterfaceFeed = null;
    }
}
