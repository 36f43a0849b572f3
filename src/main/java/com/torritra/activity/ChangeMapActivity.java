/*
 * Shows a list of maps passed in through the launching intent, lets the user narrow it with a
 * toolbar search, and hands the chosen map to InteractiveMapFragment when Done is pressed.
 * onCreate reads the "maps" and "selected_map" extras and loads theme colours from preferences,
 * then initailization builds the toolbar and a RecyclerView backed by ChangeMapAdapter. The
 * adapter receives this activity as its SendSelectedMap callback, and sendSelectedMapData records
 * whatever it reports in the static selectedMap and in selectedMapObj. Nothing is forwarded until
 * the Done button, which closes the screen and passes the stored pick to the fragment's static
 * listener. Opening and closing the search recolours and animates the toolbar, and each query
 * string is pushed through the adapter's Filter.
 */
package com.torritra.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.ChangeMapAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.fragment.InteractiveMapFragment;
import com.torritra.helper.CustomGridLayoutManager;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.interfaces.SendSelectedMap;
import com.torritra.reponsemodels.Map;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the Done button, as the SendSelectedMap sink for picks made
 * in the list, and as the query listener that filters that list.
 */
public class ChangeMapActivity extends AppCompatActivity implements View.OnClickListener, SendSelectedMap, SearchView.OnQueryTextListener {
    private GeneralHelper generalHelper;
    private AllApiCalls allApiCalls;
    private Typeface typefaceRegular;
    private SwipeRefreshLayout swipeFilter;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private int totalPages = 0;

    private ProgressBar progressBar;
    private LinearLayoutManager layoutManager;
    private RecyclerView rvFilterList;
    private Activity activity;
    private Context context;
    private int totalItemCount;

    private Button btnDoneAdvanceFilter;
    private LinearLayout linearNoSearchResult;
    private RelativeLayout relMapMain;
    private String selectedFilter = "";

    private String searchtext = "";
    /*Color Code of Event*/
    private String EVENT_COLOR, STATUS_BAR_COLOR;

    /**
     * The order of steps matters: sendSelectedMap, EVENT_COLOR and mapList must all be set before
     * initailization, because it parses the colour and passes the callback and list to the
     * adapter.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_map);
        activity = this;
        context = this.getApplicationContext();
        // Assigned before initailization so the adapter is built with this activity as its
        // callback rather than null.
        sendSelectedMap = this;
        generalHelper = new GeneralHelper(getApplicationContext());
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        // This preference string is later fed to Color.parseColor, which throws
        // IllegalArgumentException if it is not a recognised colour.
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        STATUS_BAR_COLOR = generalHelper.loadPreferences(Utility.STATUS_BAR_COLOR);
        System.out.println("Activity Created");
        // The layout-fullscreen flags let the content draw under the status bar. On Lollipop and
        // newer the bar itself is made transparent so the coloured toolbar shows through it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getApplicationContext().getResources().getColor(android.R.color.transparent));

                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        // "maps" must hold a serializable List of Map; if it is absent, mapList keeps its empty
        // ArrayList. If "selected_map" is absent, the static selectedMap keeps whatever value it
        // last held in this process.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.get("maps") != null) {
                mapList = (List<Map>) bundle.getSerializable("maps");
            }
            if (bundle.get("selected_map") != null) {
                selectedMap = bundle.getString("selected_map", "");
            }
        }
        // Must run after the extras are read, since the adapter takes mapList by reference here.
        initailization();
        // The cast requires relMapMain's parent to be a FrameLayout. A negative top margin equal
        // to the status bar height shifts the whole screen up by that amount.
        FrameLayout.LayoutParams paramsRelMapMain = (FrameLayout.LayoutParams) relMapMain.getLayoutParams();
        paramsRelMapMain.setMargins(0, -generalHelper.getStatusBarHeight(context), 0, 0);

    }


    /**
     * Looks up the views and tints the toolbar, Done button, refresh spinner and progress bar with
     * EVENT_COLOR. It then attaches the adapter to the list, so it needs EVENT_COLOR, mapList and
     * sendSelectedMap already set.
     */
    private void initailization() {
        allApiCalls = AllApiCalls.singleInstance(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar_filter);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setTypeface(typefaceRegular);


        relMapMain = (RelativeLayout) findViewById(R.id.relMapMain);
        swipeFilter = (SwipeRefreshLayout) findViewById(R.id.swipeFilter);
        rvFilterList = (RecyclerView) findViewById(R.id.rvFilterList);
        btnDoneAdvanceFilter = (Button) findViewById(R.id.btnDoneAdvanceFilter);
        btnDoneAdvanceFilter.setOnClickListener(this);
        btnDoneAdvanceFilter.setBackgroundColor(Color.parseColor(EVENT_COLOR));


        setSupportActionBar(toolbar);
        // screen is a field initialiser, so it already holds the title text when onCreate calls
        // this method.
        toolbar_title.setText(screen);
        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
        upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Back navigation from the toolbar finishes without calling the fragment's listener, so a
        // pick made in the list is dropped; only Done forwards it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeMapActivity.this.finish();
                ChangeMapActivity.this.overridePendingTransition(R.anim.still, R.anim.slide_close);
            }
        });


        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        linearNoSearchResult = (LinearLayout) findViewById(R.id.lin_no_search_result_found);
        int color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        swipeFilter.setColorSchemeColors(color);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
        // A span count of 1 gives a single-column list. The manager is held as a
        // LinearLayoutManager, so CustomGridLayoutManager has to be a subtype of it.
        layoutManager = new CustomGridLayoutManager(getApplicationContext(), 1);
        rvFilterList.setLayoutManager(layoutManager);
        // The no-result layout is handed to the adapter rather than shown or hidden here.
        changeMapAdapter = new ChangeMapAdapter(activity, context, mapList, sendSelectedMap, linearNoSearchResult);

        rvFilterList.setAdapter(changeMapAdapter);

        // A pull-to-refresh stops its spinner at once and reloads nothing; the list only changes
        // through the search filter.
        swipeFilter.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeFilter.setRefreshing(false);
            }
        });
    }


    private ChangeMapAdapter changeMapAdapter;
    private int pagenumber = 0;
    private int visibleThreshold = 5;
    private boolean last_page = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDoneAdvanceFilter:
                super.onBackPressed();
                overridePendingTransition(R.anim.still, R.anim.slide_close);
                // The fragment's listener is static and may be unset, so the pick is only sent
                // when it is non-null.
                if (InteractiveMapFragment.sendSelectedMapToInteractiveMap != null) {
                    InteractiveMapFragment.sendSelectedMapToInteractiveMap.sendSelectedMapData(selectedMapObj, selectedMap, true);
                }
                break;

        }
    }

    /**
     * Being static, this is shared by every instance and readable from other classes. It starts
     * from the "selected_map" extra and is overwritten by each pick.
     */
    public static String selectedMap = "";
    private SendSelectedMap sendSelectedMap;
    private Map selectedMapObj = null;

    @Override
    public void sendSelectedMapData(Map selectedMapObj, String selectedMap, boolean isClicked) {
        ChangeMapActivity.selectedMap = selectedMap;
        this.selectedMapObj = selectedMapObj;
    }

    private MenuItem searchItem;
    private List<Map> mapList = new ArrayList<>();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter_detail, menu);

        searchItem = menu.findItem(R.id.filter_attendee_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        // While searching, the home indicator becomes a forward arrow. Unlike the back arrow it is
        // left untinted, which suits the white search background.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_forward);
                getSupportActionBar().setHomeAsUpIndicator(upArrow);

            }
        });
        // Returning false keeps SearchView's default close behaviour, clearing the query and
        // collapsing, after the back arrow is restored.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
                upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
                return false;
            }
        });

        searchView.setOnQueryTextListener(this);

        searchView.setQueryHint("Search ...");

        // The inner text field is found through the support library's search_src_text id so its
        // text colour, hint colour and size can be set directly.
        SearchView.SearchAutoComplete searchAutoCompleteTextView = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchAutoCompleteTextView.setTextColor(getResources().getColor(R.color.textPrimaryDark));
        searchAutoCompleteTextView.setHintTextColor(getResources().getColor(R.color.textLight1));
        searchAutoCompleteTextView.setTextSize(17);

        // Both callbacks return true so the menu item is allowed to expand and collapse. The hide
        // animation runs only when the item reports it is still expanded.
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                if (searchItem.isActionViewExpanded()) {
                    Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
                    upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                    if (getSupportActionBar() != null)
                        getSupportActionBar().setHomeAsUpIndicator(upArrow);
                    animateSearchToolbar(1, false, false);
                }
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                animateSearchToolbar(1, true, true);

                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem itemSignIn = menu.findItem(R.id.filter_attendee_search);
        if (mapList != null && mapList.size() != 0) {
            itemSignIn.setVisible(true);
        } else {
            itemSignIn.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Reveals the toolbar when the search opens and hides it again when
     * the search closes, restoring the event colour afterwards.
     *
     * @param numberOfMenuIcon number of menu icons used to find the reveal centre
     * @param containsOverflow whether the toolbar has an overflow button
     * @param show             true to reveal, false to hide
     */
    public void animateSearchToolbar(int numberOfMenuIcon, boolean containsOverflow, boolean show) {
        // The toolbar turns white at the start of both the reveal and the hide. The hide path puts
        // EVENT_COLOR back only when its animation ends.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));

        if (show) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The circle centres on the search icon: the toolbar width, minus the overflow
                // button, minus half the action buttons. For example, with a width of 1080, an
                // overflow of 72, an action width of 96 and one icon, this gives 1080 - 72 - 48 =
                // 960. The centre x is then 960 in left-to-right layouts and 1080 - 960 = 120 in
                // right-to-left ones, and the radius grows from 0 to 960.
                int width = toolbar.getWidth() -
                        (containsOverflow ? getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material) : 0) -
                        ((getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * numberOfMenuIcon) / 2);
                Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(toolbar,
                        isRtl(getResources()) ? toolbar.getWidth() - width : width,
                        toolbar.getHeight() / 2,
                        0.0f,
                        (float) width);
                createCircularReveal.setDuration(250);
                createCircularReveal.start();
            } else {
                // Before Lollipop there is no circular reveal, so the toolbar instead slides down
                // from one toolbar-height above.
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -toolbar.getHeight(), 0);
                translateAnimation.setDuration(220);
                toolbar.clearAnimation();
                toolbar.startAnimation(translateAnimation);
            }
        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Same centre as the reveal, but the radius shrinks from width to 0. The listener
                // restores the event colour once the circle has closed.
                int width = toolbar.getWidth() -
                        (containsOverflow ? getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material) : 0) -
                        ((getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * numberOfMenuIcon) / 2);
                Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(toolbar,
                        isRtl(getResources()) ? toolbar.getWidth() - width : width,
                        toolbar.getHeight() / 2,
                        (float) width,
                        0.0f);
                createCircularReveal.setDuration(250);
                createCircularReveal.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    }
                });
                createCircularReveal.start();
            } else {
                // The pre-Lollipop hide fades out while sliding up by the toolbar height.
                // AnimationSet(true) gives both parts one shared interpolator, and setDuration
                // applies 220 ms to the whole set.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -toolbar.getHeight());

                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(alphaAnimation);
                animationSet.addAnimation(translateAnimation);
                animationSet.setDuration(220);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The event colour is read again from preferences rather than from the
                        // EVENT_COLOR field loaded in onCreate.
                        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                toolbar.startAnimation(animationSet);
            }
        }
    }

    /**
     * Find out whether the current layout direction is RTL or LTR (Right to Left or Left to Right)
     * Actually this only uses on API 17+. For less APIs this always return false
     * because RTL layout forward ports only for Android 4.2 +
     *
     * @param resources the resources to get the configurations APIs
     * @return true if RTL, otherwise false.
     */
    private boolean isRtl(Resources resources) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        } else {
            return false;
        }
    }

    /**
     * Title shown in the toolbar, applied in initailization.
     */
    private String screen = "Select Map";

    @Override
    public boolean onQueryTextSubmit(String query) {
        changeMapAdapter.getFilter().filter(query); /// apply filter on list data
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (changeMapAdapter != null)
            changeMapAdapter.getFilter().filter(newText); /// apply filter on list data
        return false;
    }

    /**
     * A nested callback contract with the same shape as SendSelectedMap: the map object, its name,
     * and whether the pick came from a click.
     */
    public interface SendSelectedMapToInteractiveMap {
        public void sendSelectedMapData(Map selectedMap, String selectedMapName, boolean isClicked);
    }
}
