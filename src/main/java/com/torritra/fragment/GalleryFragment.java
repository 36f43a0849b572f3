/*
 * Builds a gallery screen with an image page, a video page or both, chosen from a JSON settings
 * string passed in the arguments. newInstance packs the title, settings and two section ids into a
 * Bundle, and onCreateView reads them back and binds the views through initialization. It then
 * colors the status bar, toolbar and tabs with the stored event color and makes the hamburger and
 * side-bar icons toggle the activity's left drawer. Next it fills the shared titles and fragment
 * lists together and sets which of the pager, title bar, tabs and empty view are visible. Last,
 * setUpViewpager gives both lists to the nested adapter.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryFragment extends Fragment {

    private Activity activity;
    private Context context;
    private GeneralHelper generalHelper;
    private LinearLayout lin_no_search_result_found,lin_title;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private String title = "";
    /**
     * Kept in step with galleryImageVideoFragments: entry i is the tab label for page i. The
     * adapter holds these same list objects, so both must have the same size.
     */
    private  List<String> titles = new ArrayList<>();
    private  List<GalleryImageVideoFragment> galleryImageVideoFragments = new ArrayList<>();
    private Toolbar toolbar;
    private String settings = "";
    private int section_type_id = -1, section_id = -1;
    /**
     * After parsing, each holds either "1" or "", because any other value is reset to "". The
     * visibility branches compare only against those two values.
     */
    private String isImage = "",isVideo = "";
    private TextView toolbar_title;
    private Typeface typefaceRegular;
    private ImageView ivSideBar;

    public GalleryFragment() {
    }

    /**
     * The values go into the arguments Bundle, which the framework keeps when it recreates the
     * fragment, so onCreateView can always read them from there.
     */
    public static GalleryFragment newInstance(String title,String settings,int section_type_id,int section_id) {

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("settings", settings);
        args.putInt("section_type_id", section_type_id);
        args.putInt("section_id", section_id);
        GalleryFragment fragment = new GalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        context = getContext();
        activity = getActivity();

        // Must exist before initialization runs, because initialization calls
        // generalHelper.fontTypeFace.
        generalHelper = new GeneralHelper(context);
        Bundle bundle = getArguments();
        if (bundle != null) {

            if (bundle.get("title") != null) {
                title = bundle.getString("title", "");
            }

            if (bundle.get("settings") != null) {
                settings = bundle.getString("settings", "");
            }

            if (bundle.get("section_type_id") != null) {
                section_type_id = bundle.getInt("section_type_id", -1);
            }

            if (bundle.get("section_id") != null) {
                section_id = bundle.getInt("section_id", -1);
            }
        }

        // Binds toolbar, tabLayout and the other views. The styling and listeners below use these
        // fields and would hit null if this ran later.
        initialization(view);
        // The status bar color calls need API 21 or higher; older devices keep their default bar.
        // The stored event color must be a string that Color.parseColor accepts, such as
        // "#RRGGBB", or the call throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        tabLayout.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
        ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_hamburger);
        // The activity is cast to MainActivityWithSidePanel above, so this fragment only works
        // inside that activity. Its static drawer field is toggled here.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle: an open drawer is closed and a closed drawer is opened, from the left
                // edge.
                if (MainActivityWithSidePanel.drawer.isDrawerOpen(Gravity.LEFT)) {
                    MainActivityWithSidePanel.drawer.closeDrawer(Gravity.LEFT);
                } else MainActivityWithSidePanel.drawer.openDrawer(Gravity.LEFT);
            }
        });

        // The side-bar icon does the same drawer toggle as the toolbar's navigation icon.
        ivSideBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivityWithSidePanel.drawer.isDrawerOpen(Gravity.LEFT)) {
                    MainActivityWithSidePanel.drawer.closeDrawer(Gravity.LEFT);
                } else MainActivityWithSidePanel.drawer.openDrawer(Gravity.LEFT);
            }
        });

        // Empty or null settings skip all page building. The pager is then set up with zero pages,
        // and only the no-result view is shown.
        titles.clear();
        // The fields outlive the view, so without clearing, a second onCreateView on the same
        // instance would add duplicate pages.
        galleryImageVideoFragments.clear();
        if(settings != null && !settings.equalsIgnoreCase("")){
            try {
                JSONObject jsonObject = new JSONObject(settings);
                // getString throws JSONException if the key is missing. If "is_image" is absent,
                // no page is added. If only "is_video" is absent, the image page is already added.
                // In both cases the visibility branches below are skipped.
                if(jsonObject.getString("is_image") != null){
                    isImage = jsonObject.getString("is_image");
                }

                if(jsonObject.getString("is_video") != null){
                    isVideo = jsonObject.getString("is_video");
                }

                // Images are added before videos, so when both are on, tab 0 is Images and tab 1
                // is Videos.
                if(isImage != null && isImage.equalsIgnoreCase("1")){
                    galleryImageVideoFragments.add(GalleryImageVideoFragment.newInstance("image"));
                    titles.add("Images");
                    toolbar_title.setText(title);
                }else {
                    isImage = "";
                }

                if(isVideo != null && isVideo.equalsIgnoreCase("1")){
                    galleryImageVideoFragments.add(GalleryImageVideoFragment.newInstance("video"));
                    titles.add("Videos");
                    toolbar_title.setText(title);
                }else {
                    isVideo = "";
                }

                // With two pages, the tabs replace the title bar for switching between them.
                if(isImage.equalsIgnoreCase("1") && isVideo.equalsIgnoreCase("1")){
                    viewPager.setVisibility(View.VISIBLE);
                    lin_title.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.VISIBLE);
                }

                // For example, {"is_image":"0","is_video":"0"} leaves both flags "", so no page is
                // added and only the empty view is shown.
                if(isImage.equalsIgnoreCase("") && isVideo.equalsIgnoreCase("")){
                    viewPager.setVisibility(View.GONE);
                    lin_title.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.GONE);
                    lin_no_search_result_found.setVisibility(View.VISIBLE);
                }else if(isImage.equalsIgnoreCase("1") && isVideo.equalsIgnoreCase("")){
                    toolbar.setTitle(title);
                    lin_title.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.GONE);
                }else if(isVideo.equalsIgnoreCase("1") && isImage.equalsIgnoreCase("")){
                    toolbar.setTitle(title);
                    lin_title.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                // A parse error is only logged; the pager is still set up below with whatever
                // pages were added.
                e.printStackTrace();
                }
        }else {
            viewPager.setVisibility(View.GONE);
            lin_title.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            lin_no_search_result_found.setVisibility(View.VISIBLE);
        }
        // Runs on every path, including with zero pages, so the pager always has an adapter.
        setUpViewpager();

        return view;
    }

    public void initialization(View view){
        toolbar = view.findViewById(R.id.toolbar);
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewPager);
        lin_no_search_result_found = view.findViewById(R.id.lin_no_search_result_found);
        lin_title = view.findViewById(R.id.lin_title);
        ivSideBar = view.findViewById(R.id.ivSideBar);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        typefaceRegular  = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        toolbar_title.setTypeface(typefaceRegular);
    }

    public void setUpViewpager(){
        // Uses the child fragment manager because the pages are fragments nested in this one. The
        // adapter takes the lists by reference, not as copies.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(),galleryImageVideoFragments,titles);
        viewPager.setAdapter(viewPagerAdapter);
        // Tabs are linked only when there are two or more pages; with a single page the tab row is
        // hidden anyway.
        if (galleryImageVideoFragments.size() > 1) {
            tabLayout.setupWithViewPager(viewPager);
        }

    }

    /**
     * Serves the already-built page fragments by position. As a FragmentPagerAdapter, it asks
     * getItem only for pages the manager does not already hold.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        List<GalleryImageVideoFragment> galleryImageVideoFragments;
        List<String> titles;

        public ViewPagerAdapter(FragmentManager fm , List<GalleryImageVideoFragment> galleryImageVideoFragments,List<String> titles) {
            super(fm);
            this.galleryImageVideoFragments = galleryImageVideoFragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return this.galleryImageVideoFragments.get(position);
        }

        @Override
        public int getCount() {
            return this.galleryImageVideoFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Relies on titles having an entry for every page index.
            return this.titles.get(position);
        }
    }
}
