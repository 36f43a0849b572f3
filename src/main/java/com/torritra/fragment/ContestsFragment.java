/*
 * Shows contests in three swipeable tabs (ONGOING, UPCOMING, ENDED), each an
 * EntryContestTabFragment held by a ViewPager, under a toolbar styled for whichever activity hosts
 * it. Each tab reports how many items it loaded through contestOptionMenu, which records a per-tab
 * availability flag and invalidates the options menu. The menu callbacks then show the filter item
 * only when the tab in focus has data. Choosing the filter opens a bottom sheet whose choice is
 * stored in sortby and pushed to all three tabs. The flags, tab_selected_to_update, firstTimeCame
 * and sortby are the state shared between these paths.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.ContestListActivity;
import com.torritra.activity.LeaderBoardActivity;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.adapter.ActivityStreamViewPagerAdapter;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.interfaces.ContestOptionMenuUpdateInterface;

import java.util.ArrayList;

public class ContestsFragment extends Fragment implements ContestOptionMenuUpdateInterface{

    private Context context;
    private GeneralHelper generalHelper;
    private Activity activity;
    /**
     * Filled from the arguments in onCreateView; tab holds a page index as text and must parse as
     * an integer, and an empty value keeps the pager on its first page.
     */
    private String title = "", cameFrom = "",tab = "";
    /**
     * Sort choice: "" for none, "1" for Recent, "2" for Ending First; it outlives the dialog, so
     * reopening the sheet shows the last choice.
     */
    private String sortby = "";
    private int section_type_id = -1;
    private int section_id = -1;
    /**
     * Starts at 1 and is raised by onPageScrolled up to 3, so every page ends up retained.
     */
    private int offScreenPageLimit = 1 ;

    // Common views
    public static ContestOptionMenuUpdateInterface contestOptionMenuUpdateInterface;

    private Toolbar toolbar;
    private AppBarLayout appBar;
    private TextView toolbar_title;
    private ViewPager viewPager;
    private TabLayout tabs;
    private ImageView imgEmpty;
    private Typeface typefaceRegular;
    private ActivityStreamViewPagerAdapter activityStreamViewPagerAdapter;

    // fragments for tab
    private EntryContestTabFragment onGoingEntryContest, upComingEntryContest, endedEntryContest;


    // All variables to be used for Tab
    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    /**
     * Parallel to tabFragments: title i labels fragment i and is also the key compared in the menu
     * and report methods.
     */
    private ArrayList<String> titles = new ArrayList<>();

    private MenuItem filteritem;

    /**
     * False until a tab reports a non-zero size through contestOptionMenu; the menu callbacks read
     * these to toggle the filter item.
     */
    public boolean isOnGoingDataAvailable = false;
    public boolean isUpcomingDataAvailable = false;
    public boolean isEndedDataAvailable = false;


    /**
     * Name of the tab whose flag drives the filter item; it is set both by page selection and by
     * every tab report, so the latest report also moves the focus.
     */
    private String tab_selected_to_update = "";
    /**
     * While true, the menu ignores tab_selected_to_update and uses the ONGOING flag, since no page
     * has been selected yet; the first onPageSelected clears it.
     */
    private boolean firstTimeCame = true;

    /**
     * Leaves "tab" unset, so onCreateView keeps the pager on its default first page.
     */
    public static ContestsFragment newInstance(String title, String camefrom, int section_type_id, int section_id) {

        ContestsFragment contestsFragment = new ContestsFragment();
        Bundle bundle = new Bundle();

        bundle.putString("title", title);
        bundle.putString("cameFrom", camefrom);
        bundle.putInt("section_type_id", section_type_id);
        bundle.putInt("section_id", section_id);

        contestsFragment.setArguments(bundle);

        return contestsFragment;
    }

    /**
     * tab is parsed with Integer.parseInt in onCreateView, so it must be a digit string such as
     * "2" (ENDED); anything else throws NumberFormatException.
     */
    public static ContestsFragment newInstance(String title, String camefrom, int section_type_id, int section_id, String tab) {

        ContestsFragment contestsFragment = new ContestsFragment();
        Bundle bundle = new Bundle();

        bundle.putString("title", title);
        bundle.putString("cameFrom", camefrom);
        bundle.putInt("section_type_id", section_type_id);
        bundle.putInt("section_id", section_id);
        bundle.putString("tab", tab);

        contestsFragment.setArguments(bundle);

        return contestsFragment;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_contest, container, false);
        context = getContext();
        activity = getActivity();
        generalHelper = new GeneralHelper(context);
        // The static reference is overwritten on each view creation, so it points at the most
        // recently created instance.
        contestOptionMenuUpdateInterface = this;

        // Each key is read only when present, so a missing key leaves the field's default ("" or
        // -1).
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.get("title") != null) {
                title = bundle.getString("title", "");
            }

            if (bundle.get("cameFrom") != null) {
                cameFrom = bundle.getString("cameFrom", "");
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

        // Must run after generalHelper is built, since it reads the event colour, and before the
        // toolbar setup below, which needs the found views.
        initializeView(view);

        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        // Any cameFrom other than this exact name (ignoring case) takes the else branch, which
        // casts the host to ContestListActivity.
        if (cameFrom.equalsIgnoreCase("MainActivityWithSidePanel")) {

            ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
            ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar);

            ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            // Color.parseColor throws IllegalArgumentException if the stored event colour is not a
            // colour string such as "#RRGGBB".
            toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            toolbar.setNavigationIcon(R.drawable.ic_hamburger);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    MainActivityWithSidePanel mainActivityWithSidePanel = (MainActivityWithSidePanel) activity;
                    // The hamburger toggles the left drawer: it closes it when open and opens it
                    // otherwise.
                    if (mainActivityWithSidePanel.drawer.isDrawerOpen(Gravity.LEFT)) {

                        mainActivityWithSidePanel.drawer.closeDrawer(Gravity.LEFT);

                    } else {
                        mainActivityWithSidePanel.drawer.openDrawer(Gravity.LEFT);

                    }

                }
            });

        } else {

            // Back arrow here, because this host is a standalone activity that the arrow finishes.
            generalHelper.printLog("came_from_screen", cameFrom);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

            ((ContestListActivity) activity).getSupportActionBar().hide();
            ((ContestListActivity) activity).setSupportActionBar(toolbar);
            ((ContestListActivity) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
            ((ContestListActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((ContestListActivity) activity).getSupportActionBar().setDisplayShowHomeEnabled(true);
            ((ContestListActivity) activity).getSupportActionBar().setTitle(title);

            toolbar_title.setText(title);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing the host is the only back action; no fragment transaction is
                    // popped.
                    activity.finish();
                }
            });
        }


        // Applied after both branches so the title and regular font show whichever activity hosts
        // the fragment.
        toolbar_title.setText(title);
        toolbar_title.setTypeface(typefaceRegular);

        // The order here must match the fragment order added below, because the adapter pairs them
        // by index.
        titles.clear();
        titles.add("ONGOING");
        titles.add("UPCOMING");
        titles.add("ENDED");

        // Passing this lets each tab report its data size back through contestOptionMenu.
        onGoingEntryContest = EntryContestTabFragment.newInstance("ONGOING", "", this);
        upComingEntryContest = EntryContestTabFragment.newInstance("UPCOMING", "", this);
        endedEntryContest = EntryContestTabFragment.newInstance("ENDED", "", this);

        tabFragments.clear();
        tabFragments.add(onGoingEntryContest);
        tabFragments.add(upComingEntryContest);
        tabFragments.add(endedEntryContest);

        // The child fragment manager is used because the tab pages are nested inside this
        // fragment.
        activityStreamViewPagerAdapter = new ActivityStreamViewPagerAdapter(getChildFragmentManager(),tabFragments, titles);

        viewPager.setAdapter(activityStreamViewPagerAdapter);
        tabs.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Each scroll callback before the last page raises the limit by one until it is 3;
                // e.g. from 1 the first two callbacks set 2 then 3, after which all three tabs
                // stay loaded.
                if(position < 2 && offScreenPageLimit != 3){
                    offScreenPageLimit = offScreenPageLimit+1;
                    viewPager.setOffscreenPageLimit(offScreenPageLimit);
                }

            }

            @Override
            public void onPageSelected(int position) {
                // After any selection, the menu follows the selected tab instead of defaulting to
                // ONGOING.
                firstTimeCame = false;
                if(titles.get(position)!=null)
                    tab_selected_to_update = titles.get(position);

                // Forces onPrepareOptionsMenu to rerun so the filter item matches the newly
                // selected tab's flag.
                if(activity!=null)
                    activity.invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // For example tab "1" opens UPCOMING; an empty tab leaves the first page showing.
        if (!tab.equalsIgnoreCase("")) {
            viewPager.setCurrentItem(Integer.parseInt(tab));
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (contestOptionMenuUpdateInterface == this) {
            contestOptionMenuUpdateInterface = null;
        }
    }

    public void initializeView(View view) {

        // Without this, the menu callbacks below are never invoked for this fragment.
        setHasOptionsMenu(true);

        toolbar = view.findViewById(R.id.toolbar);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        viewPager = view.findViewById(R.id.container);
        tabs = view.findViewById(R.id.tabs);
        appBar = view.findViewById(R.id.appBar);

        appBar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops any items the host activity added, so only the contest menu shows.
        menu.clear();

        inflater.inflate(R.menu.menu_contest, menu);
        MenuItem menuItem = menu.findItem(R.id.document);
        filteritem = menu.findItem(R.id.filter);


        // The document item from the shared menu resource is always hidden on this screen.
        menuItem.setVisible(false);

        // Same visibility rule as onPrepareOptionsMenu, applied at inflation so the first drawing
        // is already correct.
        if(firstTimeCame){
            if(!isOnGoingDataAvailable){
                filteritem.setVisible(false);
            }else{
                filteritem.setVisible(true);
            }
        }else {
            // A tab name matching none of the three leaves the filter item at its inflated
            // visibility.
            if (tab_selected_to_update.equalsIgnoreCase("ONGOING")) {
                if(!isOnGoingDataAvailable){
                    filteritem.setVisible(false);
                }else{
                    filteritem.setVisible(true);
                }
            } else if (tab_selected_to_update.equalsIgnoreCase("UPCOMING")) {
                if(!isUpcomingDataAvailable){
                    filteritem.setVisible(false);
                }else{
                    filteritem.setVisible(true);
                }
            } else if (tab_selected_to_update.equalsIgnoreCase("ENDED")) {
                if(!isEndedDataAvailable){
                    filteritem.setVisible(false);
                }else{
                    filteritem.setVisible(true);
                }
            }
        }



    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        // Looked up again because the menu passed in may differ from the one seen at creation.
        filteritem = menu.findItem(R.id.filter);


        // Reruns on every invalidateOptionsMenu call, from page changes or tab reports, so
        // visibility tracks the latest flags.
        if(firstTimeCame){
            if(!isOnGoingDataAvailable){
                filteritem.setVisible(false);
            }else{
                filteritem.setVisible(true);
            }
        }else {
            if (tab_selected_to_update.equalsIgnoreCase("ONGOING")) {
                if(!isOnGoingDataAvailable){
                    filteritem.setVisible(false);
                }else{
                    filteritem.setVisible(true);
                }
            } else if (tab_selected_to_update.equalsIgnoreCase("UPCOMING")) {
                if(!isUpcomingDataAvailable){
                    filteritem.setVisible(false);
                }else{
                    filteritem.setVisible(true);
                }
            } else if (tab_selected_to_update.equalsIgnoreCase("ENDED")) {
                if(!isEndedDataAvailable){
                    filteritem.setVisible(false);
                }else{
                    filteritem.setVisible(true);
                }
            }
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Opens the leaderboard with fixed extras telling it the request comes from contests.
        if (item.getItemId() == R.id.leaderboard) {

            Intent intent = new Intent(context, LeaderBoardActivity.class);
            intent.putExtra("title", "Contests Leaderboard");
            intent.putExtra("camefrom", "contest");
            // NEW_TASK is set because the intent is started from the fragment's stored context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }else if (item.getItemId() == R.id.filter) {
            showBottomSheetDialog();
        }

        // The result always comes from the superclass, even after this method handled the
        // leaderboard or filter item.
        return super.onOptionsItemSelected(item);
    }

    public void showBottomSheetDialog() {

        // The sheet layout's two checkboxes are relabelled: rdRecentFirst means Recent ("1") and
        // rdMostLiked means Ending First ("2").
        View view = getLayoutInflater().inflate(R.layout.bottomsheet_agenda_sort, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);

        TextView tvHeader = view.findViewById(R.id.tvHeader);
        CheckBox rdMostLiked = view.findViewById(R.id.rdMostLiked);
        CheckBox rdRecentFirst = view.findViewById(R.id.rdRecentFirst);



        tvHeader.setText("Sort contests by");

        rdRecentFirst.setText("Recent");
        rdMostLiked.setText("Ending First");



        // Unchecked boxes are tinted light grey and checked boxes use the event colour.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{

                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked}  // checked

                },
                new int[]{

                        Color.parseColor("#C8C8C8"),
                        Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))
                }
        );


        tvHeader.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        CompoundButtonCompat.setButtonTintList(rdMostLiked, colorStateList);
        CompoundButtonCompat.setButtonTintList(rdRecentFirst, colorStateList);

        // Restores the last choice: "1" checks only Recent, "2" checks only Ending First, and any
        // other value leaves both unchecked.
        if (sortby.equalsIgnoreCase("1")) {

            rdRecentFirst.setChecked(true);
            rdMostLiked.setChecked(false);

        } else {
            rdRecentFirst.setChecked(false);
        }

        if (sortby.equalsIgnoreCase("2")) {

            rdMostLiked.setChecked(true);
            rdRecentFirst.setChecked(false);

        } else {

            rdMostLiked.setChecked(false);
        }


        rdRecentFirst.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only user taps pass this check; the programmatic setChecked(false) on the other
                // box also fires that box's listener, but it is not pressed and is ignored.
                if (buttonView.isPressed()) {

                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Unchecking the active box clears the sort back to "".
                    if (isChecked) {

                        sortby = "1";

                        rdMostLiked.setChecked(false);

                    } else {

                        sortby = "";
                    }

                    // The same value goes to all three tabs, so every tab uses one sort order.
                    onGoingEntryContest.filterBy(sortby);
                    upComingEntryContest.filterBy(sortby);
                    endedEntryContest.filterBy(sortby);
                }
            }
        });

        rdMostLiked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (buttonView.isPressed()) {

                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Checking Ending First unchecks Recent, keeping the two choices mutually
                    // exclusive.
                    if (isChecked) {

                        sortby = "2";
                        rdRecentFirst.setChecked(false);


                    } else {

                        sortby = "";
                    }

                    // Sent to every tab, as in the Recent listener.
                    onGoingEntryContest.filterBy(sortby);
                    upComingEntryContest.filterBy(sortby);
                    endedEntryContest.filterBy(sortby);
                }
            }
        });


        dialog.show();
    }

    /**
     * Called by a tab with its name and item count: 0 marks that tab empty and any other count,
     * negative included, marks it available; e.g. ("UPCOMING", 5) sets isUpcomingDataAvailable and
     * makes UPCOMING the tab the menu reads.
     */
    @Override
    public void contestOptionMenu(String tab_selected_to_update, int dataSize) {

        this.tab_selected_to_update = tab_selected_to_update;

        if(tab_selected_to_update.equalsIgnoreCase("ONGOING")){
             if(dataSize == 0){
                 isOnGoingDataAvailable = false;
             }else{
                 isOnGoingDataAvailable = true;
             }
        }
        else if(tab_selected_to_update.equalsIgnoreCase("UPCOMING")){
            if(dataSize == 0){
                isUpcomingDataAvailable = false;
            }else{
                isUpcomingDataAvailable = true;
            }
        }
        else if(tab_selected_to_update.equalsIgnoreCase("ENDED")){
            if(dataSize == 0){
                isEndedDataAvailable = false;
            }else{
                isEndedDataAvailable = true;
            }
        }

        // Invalidating the menu makes onPrepareOptionsMenu apply the new flag immediately.
        if(activity!=null)
            activity.invalidateOptionsMenu();
    }
}
