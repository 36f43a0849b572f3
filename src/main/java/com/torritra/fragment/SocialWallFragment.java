/*
 * Shows the event's social walls as pages of a ViewPager inside the side-panel activity.
 * onCreateView reads the title and section ids from the arguments and the event color from
 * preferences, and tints the status bar on Lollipop and later. initializeViews then replaces the
 * activity's action bar with this fragment's toolbar. It wires both the navigation icon and
 * ivSideBar to open or close the left drawer, and fills the pager. The host activity must be a
 * MainActivityWithSidePanel, because every toolbar and drawer call casts to it.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.adapter.ActivityStreamViewPagerAdapter;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

import java.util.ArrayList;

public class SocialWallFragment extends Fragment implements View.OnClickListener {
    private Toolbar toolbar;
    private View rootView;
    private GeneralHelper generalHelper;
    private Activity activity;
    private Context context;
    private Typeface typefaceRegular;
    private String EVENT_COLOR;
    private TextView toolbar_title;
    private ImageView ivSideBar;

    /**
     * These defaults stay in place when newInstance was not used or a key is missing from the
     * arguments.
     */
    private String title = "";
    private int section_type_id = -1;
    private int section_id = -1;

    /**
     * The two lists run in parallel: the entry at index i of titles labels the tab for the
     * fragment at index i of tabFragments.
     */
    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private ViewPager mViewPager;

    /**
     * The values go into the arguments Bundle rather than fields, so the framework hands them back
     * when it recreates the fragment.
     */
    public static SocialWallFragment newInstance(String title, int section_type_id, int section_id) {
        SocialWallFragment fragmentAgenda = new SocialWallFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("section_type_id", section_type_id);
        args.putInt("section_id", section_id);
        fragmentAgenda.setArguments(args);
        return fragmentAgenda;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_social_wall, container, false);
        context = getContext();
        activity = getActivity();
        generalHelper = new GeneralHelper(getContext());

        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        Bundle bundle = getArguments();
        // Bundle.get returns null for an absent key, so each missing key leaves its field at the
        // default declared above.
        if (bundle != null) {
            if (bundle.get("title") != null) {
                title = bundle.getString("title", "");
            }
            if (bundle.get("section_type_id") != null) {
                section_type_id = bundle.getInt("section_type_id", -1);
            }
            if (bundle.get("section_id") != null) {
                section_id = bundle.getInt("section_id", -1);
            }
        }

        // setStatusBarColor exists only from API 21. The system paints the bar color only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent flag cleared. The stored event
        // color must be a string Color.parseColor accepts, such as "#RRGGBB", or it throws
        // IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

            View decor = window.getDecorView();
            // These layout flags let the content extend under the status bar while keeping insets
            // stable.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        initializeViews(rootView);
        return rootView;
    }

    /**
     * The views are looked up through rootView, so this must run after onCreateView has inflated
     * the layout.
     */
    public void initializeViews(View view) {
        // The toolbar is colored again below from the cached EVENT_COLOR, which holds the same
        // preference value.
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_event_feed);
        toolbar_title = (TextView) rootView.findViewById(R.id.toolbar_title);

        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
        ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setTitle(title);
        // The title is also written into the toolbar's own TextView, so it is visible even where
        // the action bar title is not drawn.
        toolbar_title.setText(title);

        toolbar.setNavigationIcon(R.drawable.ic_hamburger);
        // Tapping the navigation icon toggles the left drawer: it closes the drawer if it is open
        // and opens it otherwise. onClick does the same for ivSideBar.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((MainActivityWithSidePanel) activity).drawer.isDrawerOpen(Gravity.LEFT)) {
                    ((MainActivityWithSidePanel) activity).drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ((MainActivityWithSidePanel) activity).drawer.openDrawer(Gravity.LEFT);
                }
            }
        });

        ivSideBar = (ImageView) toolbar.findViewById(R.id.ivSideBar);
        ivSideBar.setOnClickListener(this);

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int widthPixels = metrics.widthPixels;

        //toolbar
        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        // Both lists are cleared before they are refilled, so a recreated view does not add a
        // second Twitter page.
        tabFragments.clear();
        titles.clear();
        tabFragments.add(SocialWallFragmentWebView.newInstance("Twitter"));
        titles.add("Twitter");


        // The child fragment manager is used because the pages are nested inside this fragment and
        // should follow its lifecycle.
        ActivityStreamViewPagerAdapter mSectionsPagerAdapter = new ActivityStreamViewPagerAdapter(this.getChildFragmentManager(), tabFragments, titles);
        mViewPager = (ViewPager) rootView.findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        // Tabs are only shown when there is more than one wall
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        // There is one entry at present, so the else branch runs and the tab strip is hidden.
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
                // The limit of 3 takes effect only once a page has been selected. Until then the
                // pager keeps its default of one page on each side.
                mViewPager.setOffscreenPageLimit(3);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only ivSideBar has this fragment as its click listener, so other ids fall through with
        // no action.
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
}
