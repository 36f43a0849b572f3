/*
 * Hosts two BusinessCardFragment tabs in a ViewPager linked to a TabLayout: RECEIVED (request_type
 * "2") at index 0 and REQUESTED (request_type "1") at index 1. The toolbar and tabs are tinted
 * with the stored event color. onCreateView reads the factory arguments and calls initialization
 * to build the pager and find the toolbar. It then sets up the toolbar according to cameFrom and
 * finally picks the starting tab from the "tab" argument. toolbar and mViewPager stay null until
 * initialization runs, so that call must come before either is used.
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
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.adapter.ActivityStreamViewPagerAdapter;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

import java.util.ArrayList;

public class BusinessCardTabFragment extends Fragment {
    private AppBarLayout appbar;
    private Typeface typefaceRegular;
    /**
     * These keep their empty defaults when the arguments are missing. tab chooses the starting
     * page and cameFrom chooses the toolbar behaviour.
     */
    private String title = "", cameFrom = "", tab = "";
    private TextView toolbar_title;
    private Toolbar toolbar;
    private Context context;
    private Activity activity;
    private ViewPager mViewPager;
    private GeneralHelper generalHelper;
    /**
     * Parallel lists: the fragment at each index is shown under the title at the same index.
     */
    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private String EVENT_COLOR;
    private int section_type_id = -1;
    private int section_id = -1;

    public BusinessCardTabFragment() {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment BusinessCardTabFragment.
     */

    public static BusinessCardTabFragment newInstance(String ComeFrom, String Title, String tab, int section_type_id, int section_id) {
        // Puts every argument into the bundle under the keys that onCreateView reads back.
        BusinessCardTabFragment fragment = new BusinessCardTabFragment();
        Bundle args = new Bundle();
        args.putString("title", Title);
        args.putString("cameFrom", ComeFrom);
        args.putInt("section_type_id", section_type_id);
        args.putInt("section_id", section_id);
        args.putString("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_businesscard_list, container, false);
        activity = getActivity();
        context= getContext();
        generalHelper = new GeneralHelper(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);

        // Each key is read only if it is present, so missing keys keep the field defaults.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            if (bundle.get("cameFrom") != null) {
                cameFrom = bundle.getString("cameFrom", "");
            }
            if (bundle.get("title") != null) {
                title = bundle.getString("title", "");
            }
            if (bundle.get("section_type_id") != null) {
                section_type_id = bundle.getInt("section_type_id", -1);
            }
            if (bundle.get("section_id") != null) {
                section_id = bundle.getInt("section_id", -1);
            }
            if (bundle.get("tab") != null) {
                tab = bundle.getString("tab", "");
            }
        }
        // Runs after the arguments and typefaceRegular are loaded, because initialization applies
        // both to the title view.
        initialization(view);
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        toolbar_title.setText(title);
        toolbar_title.setTypeface(typefaceRegular);

        toolbar.setNavigationIcon(null);
        // For this cameFrom value the host is cast to MainActivityWithSidePanel, its own action
        // bar is hidden, and the navigation icon opens or closes the left drawer. This toolbar is
        // not installed as the action bar in this branch.
        if (cameFrom.equalsIgnoreCase("MainActivityWithSlidePanel")) {
            generalHelper.printLog("came_from_screen", cameFrom);
            toolbar.setNavigationIcon(R.drawable.ic_hamburger);
            ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayShowHomeEnabled(true);
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setTitle(title);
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
        } else{
            // Otherwise the host must be an AppCompatActivity. This toolbar replaces its action
            // bar, the title is set to "Business Cards" whatever title was passed, and back
            // finishes the whole activity.
            generalHelper.printLog("came_from_screen", cameFrom);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

            ((AppCompatActivity) activity).getSupportActionBar().hide();
            ((AppCompatActivity) activity).setSupportActionBar(toolbar);
            ((AppCompatActivity) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
            ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowHomeEnabled(true);
            ((AppCompatActivity) activity).getSupportActionBar().setTitle("Business Cards");
            toolbar_title.setText("Business Cards");
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }

        appbar = (AppBarLayout) view.findViewById(R.id.appBar);

        // The app bar gets the full screen width in pixels as its minimum width.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int width = displayMetrics.widthPixels;
        appbar.setMinimumWidth(width);

        // Only "REQUESTED", in any letter case, opens the second tab. Anything else, including an
        // empty tab value, opens RECEIVED.
        if (tab.equalsIgnoreCase("REQUESTED")) {
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(0);
        }

        return view;
    }
    public void initialization(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar_event_feed);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        toolbar_title.setText(title);
        toolbar_title.setTypeface(typefaceRegular);



        // Clearing first keeps the lists at two entries when the view is created again for the
        // same instance, because these fields outlive the view.
        tabFragments.clear();
        titles.clear();
        tabFragments.add(BusinessCardFragment.newInstance("2"));
        titles.add("RECEIVED");

        tabFragments.add(BusinessCardFragment.newInstance("1"));
        titles.add("REQUESTED");


        // The child fragment manager makes the tab fragments children of this fragment instead of
        // the activity.
        ActivityStreamViewPagerAdapter viewPagerAdapter = new ActivityStreamViewPagerAdapter(getChildFragmentManager(), tabFragments, titles);
        mViewPager = (ViewPager) view.findViewById(R.id.container);
        mViewPager.setAdapter(viewPagerAdapter);

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        // setupWithViewPager links the tabs and the pager both ways, so selecting a tab pages and
        // swiping selects a tab.
        tabLayout.setupWithViewPager(mViewPager);
    }
}
