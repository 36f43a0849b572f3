/*
 * Shows one quiz contest as two swipeable tabs, unanswered and answered, each a
 * QuizContestTabFragment in a ViewPager. onCreate reads the intent extras, works out the contest
 * status and toolbar subtitle from the start and end times, then builds the tabs. The fragments
 * reach this activity through static fields and call back to move an answered quiz between tabs,
 * change the subtitle, or report whether a tab has data. Those reports, plus the selected tab and
 * status, decide which toolbar actions onPrepareOptionsMenu shows. The filter action opens a
 * bottom sheet that sorts only the unanswered tab.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.ActivityStreamViewPagerAdapter;
import com.torritra.fragment.QuizContestTabFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.interfaces.ContestOptionMenuUpdateInterface;
import com.torritra.interfaces.UpdateAnsweres;
import com.torritra.reponsemodels.List;

import java.util.ArrayList;

/**
 * Implements the three callback interfaces itself, so the static fields below can hand this
 * instance to code that has no direct reference to it.
 */
public class QuizContestsActivity extends AppCompatActivity implements UpdateAnsweres, QuizContestTabFragment.ChangeTitle, ContestOptionMenuUpdateInterface {

    private Typeface typefaceRegular;

    private Toolbar toolbar;
    private TextView toolbar_title, toolbar_sub_title;
    private TabLayout tabs;
    private ViewPager viewPager;

    /**
     * Every string starts empty rather than null, so the equals, isEmpty and equalsIgnoreCase
     * calls below never meet null when an extra is missing.
     */
    private String title = "", cameFrom = "", sub_title = "", status = "", contestId = "", startMilli = "", endMilli = "", showWinnerAnimation = "";
    private String tab = "";
    /**
     * Tab order is fixed in onCreate: index 0 holds the unanswered fragment and index 1 the
     * answered one, and sendAnswer and removeAnswer depend on that order.
     */
    private QuizContestTabFragment unAnsweredQuizContestTabFragment, answeredQuizContestTabFragment;
    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private ActivityStreamViewPagerAdapter activityStreamViewPagerAdapter;
    private GeneralHelper generalHelper;
    private Context context;
    private AppBarLayout appBar;
    /**
     * Set in onCreate to the newest instance; onDestroy clears these and
     * contestOptionMenuUpdateInterface only while they still point at the destroyed activity.
     */
    public static UpdateAnsweres sendContestToAnswered;
    public static QuizContestTabFragment.ChangeTitle changeTitle;
    private Activity activity;

    /**
     * Public flags read only when the menu is built or prepared; they take effect after
     * invalidateOptionsMenu, as contestOptionMenu does.
     */
    public boolean isDocAvailable = false,isAnsweredDataAvailable = false,isUnAnsweredDataAvailable = false;
    /**
     * -1 means no document: the document action stays hidden and a tap on it does nothing.
     */
    public int typeOfDoc = -1;
    public String documentationFile = "";
    /**
     * Empty means no sort is chosen, and the bottom sheet then opens with both boxes unchecked.
     */
    private String sortby="";
    private MenuItem filteritem;
    /**
     * Holds the title of the visible tab, "UNANSWERED" or "ANSWERED". It stays empty until a page
     * is selected or contestOptionMenu runs, and while empty the filter item keeps the visibility
     * the menu resource gives it.
     */
    private String tab_selected_to_update = "";

    private ImageView imgEmpty;

    public static ContestOptionMenuUpdateInterface contestOptionMenuUpdateInterface;

    /**
     * Order matters here: extras are read and status derived first, because initializeView shows
     * sub_title and the fragments receive status when they are created.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_tabs);
        context = getApplicationContext();
        activity = QuizContestsActivity.this;
        sendContestToAnswered = this;
        changeTitle = this;
        generalHelper = new GeneralHelper(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        contestOptionMenuUpdateInterface = this;

        Bundle extra = getIntent().getExtras();

        if (extra != null) {

            if (extra.get("title") != null) {
                title = extra.getString("title", "");
            }
            if (extra.get("sub_title") != null) {
                sub_title = extra.getString("sub_title", "");
            }
            if (extra.get("status") != null) {
                status = extra.getString("status", "");
            }
            if (extra.get("contestId") != null) {
                contestId = extra.getString("contestId", "");
            }
            // "id" is read after "contestId", so when both extras exist "id" wins; "contest_name"
            // likewise overrides "title" below.
            if (extra.get("id") != null) {
                contestId = extra.getString("id", "");
            }
            if (extra.get("contest_name") != null) {
                title = extra.getString("contest_name", "");
            }
            if (extra.get("tab") != null) {
                tab = extra.getString("tab", "");
            }
            // The millisecond extras are parsed with Long.parseLong, so a non-numeric value throws
            // here. A status passed in the "status" extra is replaced whenever these checks match.
            if (extra.get("start_milli") != null) {
                startMilli = extra.getString("start_milli", "");

                if (generalHelper.isContestUpcoming(Long.parseLong(startMilli))) {
                    this.status = "UPCOMING";
                    sub_title = "Starts at " + generalHelper.getDateFormatFromMillisForContestEnded(this.startMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                }
            }
            if (extra.get("end_milli") != null) {
                endMilli = extra.getString("end_milli", "");

                // The checks run in the order UPCOMING, ONGOING, ENDED, and the last match sets
                // status and sub_title. For example, if both isContestOnGoing and isContestEnded
                // returned true, ENDED would remain. The ongoing check needs both times, so
                // end_milli alone can only give ENDED.
                if (!startMilli.isEmpty() && !endMilli.isEmpty() && generalHelper.isContestOnGoing(Long.parseLong(startMilli), Long.parseLong(endMilli))) {
                    this.status = "ONGOING";
                    sub_title = generalHelper.getTimeLeftForContest(Long.valueOf(this.endMilli.trim()), true);
                }

                if (!endMilli.isEmpty() && generalHelper.isContestEnded(Long.parseLong(endMilli))) {
                    this.status = "ENDED";
                    sub_title = "Ended on " + generalHelper.getDateFormatFromMillisForContestEnded(this.endMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                }
            }
            if (extra.get("show_winner_animation") != null) {
                showWinnerAnimation = extra.getString("show_winner_animation", "");
            }
        }

        // Lets the layout draw behind the status bar. From Lollipop on, the status bar is painted
        // with the event colour stored in preferences.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }

        // Must come after generalHelper and typefaceRegular are set, because it reads the event
        // colour and applies the font.
        initializeView();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbar_title.setText(title);
        toolbar_title.setTypeface(typefaceRegular);

        titles.add("UNANSWERED");
        titles.add("ANSWERED");

        // Both fragments get the status derived above, so a later change to status is not passed
        // on to fragments that already exist.
        unAnsweredQuizContestTabFragment = QuizContestTabFragment.newInstance("UNANSWERED", "UNANSWERED", status, contestId, showWinnerAnimation);
        answeredQuizContestTabFragment = QuizContestTabFragment.newInstance("ANSWERED", "ANSWERED", status, contestId, showWinnerAnimation);

        tabFragments.add(unAnsweredQuizContestTabFragment);
        tabFragments.add(answeredQuizContestTabFragment);

        activityStreamViewPagerAdapter = new ActivityStreamViewPagerAdapter(getSupportFragmentManager(), tabFragments, titles);
        viewPager.setAdapter(activityStreamViewPagerAdapter);

        tabs.setupWithViewPager(viewPager);

        // "tab" is a page index, so "1" opens the answered tab. The page listener is added only
        // afterwards, so this jump does not set tab_selected_to_update.
        if (!tab.isEmpty()) {
            viewPager.setCurrentItem(Integer.parseInt(tab));
        }

        // Only onPageSelected is used: it records which tab is showing and invalidates the menu so
        // onPrepareOptionsMenu can re-evaluate the filter item for that tab.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // titles has exactly two entries, matching the two pages, so position always
                // indexes a real title.
                if(titles.get(position)!=null){
                    tab_selected_to_update = titles.get(position);
                }

                if(activity!=null){
                    activity.invalidateOptionsMenu();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Finds the views and colours the app bar and toolbar with the event colour. The toolbar
     * becomes the support action bar, so the menu methods below fill it.
     */
    public void initializeView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_sub_title = (TextView) findViewById(R.id.toolbar_sub_title);
        viewPager = (ViewPager) findViewById(R.id.container);
        tabs = (TabLayout) findViewById(R.id.tabs);
        appBar = (AppBarLayout) findViewById(R.id.appBar);
        appBar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

        toolbar_title.setTypeface(typefaceRegular);

        toolbar_sub_title.setTypeface(typefaceRegular);
        toolbar_title.setText(title);
        toolbar_sub_title.setText(sub_title);
    }

    /**
     * Sets the first visibility of the leaderboard, document and filter items.
     * onPrepareOptionsMenu runs after this and after every invalidateOptionsMenu, so its decisions
     * are the ones the user finally sees.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_contest, menu);

        MenuItem leaderboard = menu.findItem(R.id.leaderboard);
        MenuItem document = menu.findItem(R.id.document);
        filteritem = menu.findItem(R.id.filter);

        // The leaderboard is offered only when status is exactly "ENDED" (case-sensitive here,
        // unlike the tab checks).
        if (status.equals("ENDED")) {
            leaderboard.setVisible(true);
        }else {
            leaderboard.setVisible(false);
        }

        if (isDocAvailable && typeOfDoc!=-1) {
            document.setVisible(true);
        }else{
            document.setVisible(false);
        }

        if(tab_selected_to_update.equalsIgnoreCase("ANSWERED")) {

            if (!isAnsweredDataAvailable) {
                filteritem.setVisible(false);
            } else{
                filteritem.setVisible(true);
            }

        }else if(tab_selected_to_update.equalsIgnoreCase("UNANSWERED")){

            if (status.equalsIgnoreCase("ENDED")) {

                if (!isUnAnsweredDataAvailable) {
                    filteritem.setVisible(false);
                } else{
                    filteritem.setVisible(true);
                }
            }else {

                filteritem.setVisible(false);
            }
        }


        return true;
    }

    /**
     * Applies the same rules each time the menu is shown, keeping filteritem pointing at the
     * current menu's item. On the unanswered tab, an ENDED contest hides the filter, and otherwise
     * the filter appears only when that tab has data.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem leaderboard = menu.findItem(R.id.leaderboard);
        MenuItem document = menu.findItem(R.id.document);
        filteritem = menu.findItem(R.id.filter);

        if(status.equals("ENDED")){
            leaderboard.setVisible(true);
        } else {
            leaderboard.setVisible(false);
        }

        if (isDocAvailable && typeOfDoc!=-1) {

            document.setVisible(true);
        }else{

            document.setVisible(false);
        }


        // When tab_selected_to_update is empty, neither branch runs and the filter item keeps its
        // earlier visibility.
        if(tab_selected_to_update.equalsIgnoreCase("ANSWERED")) {

            if (!isAnsweredDataAvailable) {
                filteritem.setVisible(false);
            } else{
                filteritem.setVisible(true);
            }

        }else if(tab_selected_to_update.equalsIgnoreCase("UNANSWERED")){

            if (status.equalsIgnoreCase("ENDED")) {

                filteritem.setVisible(false);
            }else {

                if (!isUnAnsweredDataAvailable) {
                    filteritem.setVisible(false);
                } else{
                    filteritem.setVisible(true);
                }
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each action opens a separate screen that receives contestId. The document screen also
        // gets typeOfDoc and documentationFile as "url".
        if (id == R.id.leaderboard) {
            Intent intent = new Intent(context, LeaderBoardActivity.class);
            intent.putExtra("title", "Quiz Leaderboard");
            intent.putExtra("camefrom", "quiz");
            intent.putExtra("contestId", contestId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }else if (id == R.id.document) {

            // Checked again even though the item is hidden when typeOfDoc is -1, since the menu
            // can be stale between invalidations.
            if (typeOfDoc!=-1) {
                Intent intent = new Intent(context, ContestDocumentActivity.class);
                intent.putExtra("title", "Quiz Document");
                intent.putExtra("camefrom", "quiz");
                intent.putExtra("contestId", contestId);
                intent.putExtra("typeOfDoc", typeOfDoc);
                intent.putExtra("url", documentationFile);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        }else if(id == R.id.filter){
            showBottomSheetDialog();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Clearing the static references stops callbacks from being routed to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sendContestToAnswered == this) {
            sendContestToAnswered = null;
        }
        if (changeTitle == this) {
            changeTitle = null;
        }
        if (contestOptionMenuUpdateInterface == this) {
            contestOptionMenuUpdateInterface = null;
        }
    }

    /**
     * Called when a quiz is answered: the count check makes sure index 1 exists, then the item is
     * passed to the answered fragment at the given position.
     */
    @Override
    public void sendAnswer(int position, List list) {
        if (activityStreamViewPagerAdapter != null && activityStreamViewPagerAdapter.getCount() > 1) {
            QuizContestTabFragment sendQuizToAnsweredFragment = (QuizContestTabFragment) activityStreamViewPagerAdapter.getItem(1);
            sendQuizToAnsweredFragment.updateList(position, list);
        }
    }

    /**
     * Mirrors sendAnswer: the same two-page check guards a removal from the unanswered fragment at
     * index 0.
     */
    @Override
    public void removeAnswer(int position) {
        if (activityStreamViewPagerAdapter != null && activityStreamViewPagerAdapter.getCount() > 1) {
            QuizContestTabFragment fragment = (QuizContestTabFragment) activityStreamViewPagerAdapter.getItem(0);
            fragment.removePosition(position);
        }
    }

    /**
     * Replaces the subtitle worked out in onCreate, for example so a fragment can show updated
     * remaining time.
     */
    @Override
    public void changeSubTitle(String s) {
        toolbar_sub_title.setText(s);
    }

    /**
     * Builds a fresh sorting sheet on each call. rdMostLiked is labelled "Ending First" and
     * rdRecentFirst "Recent". The two boxes behave as a one-or-none choice stored in sortby, and
     * the choice is applied only to the unanswered fragment.
     */
    public void showBottomSheetDialog() {

        View view = getLayoutInflater().inflate(R.layout.bottomsheet_agenda_sort, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        TextView tvHeader = (TextView)view.findViewById(R.id.tvHeader);

        final CheckBox rdMostLiked = (CheckBox)view.findViewById(R.id.rdMostLiked);
        final CheckBox rdRecentFirst = (CheckBox)view.findViewById(R.id.rdRecentFirst);
        tvHeader.setText("Sort questions by");
        rdMostLiked.setText("Ending First");
        rdRecentFirst.setText("Recent");

        // Grey when unchecked, event colour when checked.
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

        // "1" sorts by recent, "2" by ending first
        if(sortby.equalsIgnoreCase("1")){
            rdRecentFirst.setChecked(true);
            rdMostLiked.setChecked(false);
        }else{
            rdRecentFirst.setChecked(false);
        }

        // Together with the block above, the boxes show sortby on opening: "1" checks only Recent,
        // "2" checks only Ending First, and anything else leaves both unchecked.
        if(sortby.equalsIgnoreCase("2")){
            rdMostLiked.setChecked(true);
            rdRecentFirst.setChecked(false);
        }else{
            rdMostLiked.setChecked(false);
        }

        // isPressed is true only for the box the user taps. When this listener calls
        // rdMostLiked.setChecked(false), that box is not pressed, so its own listener ignores the
        // change and filterBy is not called twice.
        rdRecentFirst.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The sheet closes on the first user tap. An exception from dismiss is only
                // printed so that the sort still applies.
                if(compoundButton.isPressed()){
                    try {
                        dialog.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Checking sets sortby to "1" and unchecks the other box. Unchecking clears
                    // sortby, and filterBy is still called with the empty value.
                    if(b) {
                        sortby = "1";
                        rdMostLiked.setChecked(false);

                    }else {
                        sortby = "";
                    }
                    unAnsweredQuizContestTabFragment.filterBy(sortby);
                }
            }
        });

        rdMostLiked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(compoundButton.isPressed()) {
                    try {
                        dialog.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Same rule as Recent, but with "2": a user tap on an already checked box
                    // unchecks it and sends "" to filterBy.
                    if(b){
                        sortby = "2";
                        rdRecentFirst.setChecked(false);

                    }else {
                        sortby = "";
                    }
                    unAnsweredQuizContestTabFragment.filterBy(sortby);
                }
            }
        });

        dialog.show();

    }

    /**
     * Fragments report their tab and item count. The argument also overwrites the stored selected
     * tab, and the menu is then invalidated.
     */
    @Override
    public void contestOptionMenu(String tab_selected_to_update, int size) {
        this.tab_selected_to_update = tab_selected_to_update;

        // For ANSWERED the size is ignored and isAnsweredDataAvailable is always cleared, so this
        // call hides the answered tab's filter.
        if(tab_selected_to_update.equalsIgnoreCase("ANSWERED")){
            isAnsweredDataAvailable = false;

        }else if(tab_selected_to_update.equalsIgnoreCase("UNANSWERED")){

            // A count of 0 marks the unanswered tab empty. For example, a size of 3 sets the flag,
            // and onPrepareOptionsMenu then shows the filter if status is not ENDED.
            if(size ==0){
                isUnAnsweredDataAvailable = false;
            }else {
                isUnAnsweredDataAvailable = true;
            }
        }

        if(activity!=null){
            activity.invalidateOptionsMenu();
        }
    }
}
