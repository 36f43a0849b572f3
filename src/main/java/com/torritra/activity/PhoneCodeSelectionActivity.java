/*
 * Shows a searchable list of country phone codes and passes the chosen code back to whichever
 * screens have registered a static callback. onCreate reads the starting code and row position
 * from the intent, then initView builds the toolbar and starts an AsyncTask. That task parses the
 * bundled JSON asset into phoneCodeList and then attaches the adapter. Typing in the toolbar
 * search box filters through that adapter. The Done button closes the screen and hands
 * selectedPhoneCode to each registered receiver. The search toolbar swaps between the event color
 * and white with a circular reveal, or with a slide on older platforms.
 */
package com.torritra.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torritra.R;
import com.torritra.fragment.EditProfilPersonalInfoFragment;
import com.torritra.adapter.PhoneCodeListAdapter;
import com.torritra.helper.CustomGridLayoutManager;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.PhoneCode;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class PhoneCodeSelectionActivity extends AppCompatActivity implements View.OnClickListener, SearchView.OnQueryTextListener {

    private Toolbar toolbar;
    private TextView toolbar_title;
    private RelativeLayout relFilterDetail;
    private RecyclerView rvFilterList;
    private SwipeRefreshLayout swipeFilter;
    private Button btnDoneAdvanceFilter;
    private ProgressBar progressBar;
    private LinearLayout linearNoSearchResult;
    private GeneralHelper generalHelper;
    private Typeface typefaceRegular;
    /**
     * Color string from preferences. It is fed to Color.parseColor for the toolbar, the Done
     * button and the progress bar, so it must be a parseable color or those calls throw.
     */
    private String EVENT_COLOR;
    private String STATUS_BAR_COLOR;
    private LinearLayoutManager layoutManager;
    private MenuItem searchItem;
    private PhoneCodeListAdapter phoneCodeListAdapter;
    /**
     * Starts as an empty list so the adapter still gets a list if parsing fails. loadGsonFromJson
     * replaces the reference on the background thread before onPostExecute reads it.
     */
    private List<PhoneCode> phoneCodeList = new ArrayList<>();
    /**
     * Row index of the calling form, echoed back through the dropDownCallBack receivers. It stays
     * -1 when the intent has no "position" extra.
     */
    private int position = -1;

    private String screen = "";
    private String selectedFilter;
    /**
     * The value delivered when Done is pressed. It starts as the intent's "selectedPhoneCode"
     * extra, or empty. It is public, so code outside this class can change it.
     */
    public String selectedPhoneCode = "";
    /**
     * Passed unchanged to the adapter constructor. Nothing in this class assigns it, so it is
     * whatever other code has set before loading ends.
     */
    public String selectedValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_detail);
        selectedPhoneCode = "";
        generalHelper = new GeneralHelper(getApplicationContext());
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        STATUS_BAR_COLOR = generalHelper.loadPreferences(Utility.STATUS_BAR_COLOR);
        System.out.println("Activity Created");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // for enabling transparent status bar
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Layout-fullscreen lets content draw under the status bar. The negative top margin
            // applied at the end of onCreate depends on this.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                w.setStatusBarColor(getApplicationContext().getResources().getColor(android.R.color.transparent));
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        selectedPhoneCode = "";

        // Each extra is read only if present. "position" is tested with get() != null because
        // getInt would otherwise silently return 0, which is a valid row.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("selectedFilter")) {
                selectedFilter = getIntent().getExtras().getString("selectedFilter");
                // selectedFilter is only logged here and is not used elsewhere in this class.
                System.out.println("Something with selected filter - " + selectedFilter);
            }

            if (getIntent().getExtras().containsKey("selectedPhoneCode")) {
                selectedPhoneCode = getIntent().getExtras().getString("selectedPhoneCode");
            }

            if (getIntent().getExtras().get("position") != null) {
                position = getIntent().getExtras().getInt("position");
            }

        }
        screen = "Select Country Code";

        // initView must run before the margin below, because it is what assigns relFilterDetail.
        initView();

        FrameLayout.LayoutParams relParams = (FrameLayout.LayoutParams) relFilterDetail.getLayoutParams();
        // Pulls the content up by the status bar height so the colored toolbar fills the
        // transparent status bar area. For example, a 72px status bar gives a top margin of -72.
        relParams.setMargins(0, -generalHelper.getStatusBarHeight(getApplicationContext()), 0, 0);
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_filter);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(screen);
        toolbar_title.setTypeface(typefaceRegular);
        relFilterDetail = (RelativeLayout) findViewById(R.id.relFilterDetail);
        rvFilterList = (RecyclerView) findViewById(R.id.rvFilterList);
        swipeFilter = (SwipeRefreshLayout) findViewById(R.id.swipeFilter);
        btnDoneAdvanceFilter = (Button) findViewById(R.id.btnDoneAdvanceFilter);
        btnDoneAdvanceFilter.setOnClickListener(this);
        btnDoneAdvanceFilter.setBackgroundColor(Color.parseColor(EVENT_COLOR));

        setSupportActionBar(toolbar);
        // The swipe layout comes from the shared filter layout. Pull-to-refresh is disabled
        // because the list is read once from a local asset.
        swipeFilter.setEnabled(false);
        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
        upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toolbar handles the up arrow directly, so onOptionsItemSelected never needs to
        // handle home.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.still, R.anim.slide_close);
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        linearNoSearchResult = (LinearLayout) findViewById(R.id.lin_no_search_result_found);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
        rvFilterList.setHasFixedSize(true);
        layoutManager = new CustomGridLayoutManager(getApplicationContext(), 1);
        rvFilterList.setLayoutManager(layoutManager);

        // Country codes are parsed off the main thread, then shown in the list
        AsyncTask asyncTask = new AsyncTask() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Object doInBackground(Object[] params) {
                loadGsonFromJson();
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // Runs on the main thread after parsing. The adapter gets this activity and the
                // empty-result view, and it is created only here. Until then phoneCodeListAdapter
                // is null, which is why the query callbacks check for it.
                phoneCodeListAdapter = new PhoneCodeListAdapter(PhoneCodeSelectionActivity.this, PhoneCodeSelectionActivity.this, linearNoSearchResult, phoneCodeList, selectedValue);
                rvFilterList.setAdapter(phoneCodeListAdapter);

                progressBar.setVisibility(View.GONE);
            }
        };
        asyncTask.execute();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnDoneAdvanceFilter) {
            // The activity begins closing first, but the callbacks below still run in this call
            // with the current selectedPhoneCode.
            super.onBackPressed();
            overridePendingTransition(R.anim.still, R.anim.slide_close);
            System.out.println("selected screen -- " + screen);
            System.out.println("Something with interest data -- " + selectedPhoneCode);

            // Every non-null static receiver gets the code, not only the screen that opened this
            // one. Any stale registration left on another screen would also receive it.
            if (SignUpActivity.selectedPhoneCode != null) {
                SignUpActivity.selectedPhoneCode.phoneCode(selectedPhoneCode);
            }

            if (LoginActivity.selectedPhoneCode != null) {
                LoginActivity.selectedPhoneCode.phoneCode(selectedPhoneCode);
            }

            if (TempraryActivity.dropDownCallBack != null) {
                // Row-based receivers get position too. With no "position" extra they receive -1.
                TempraryActivity.dropDownCallBack.selectedValueCallBack(position, selectedPhoneCode);
            }
            // Profile forms (CustomFieldsAdapter's phone row) take the code back at their row position.
            if (OnBoardingActivity.dropDownCallBack != null)
                OnBoardingActivity.dropDownCallBack.selectedValueCallBack(position, selectedPhoneCode);
            if (EditProfilePersonalInfo.dropDownCallBack != null)
                EditProfilePersonalInfo.dropDownCallBack.selectedValueCallBack(position, selectedPhoneCode);
            if (EditProfilPersonalInfoFragment.dropDownCallBack != null)
                EditProfilPersonalInfoFragment.dropDownCallBack.selectedValueCallBack(position, selectedPhoneCode);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity, and the extra finish() has no further
        // effect. Passing 0 as the enter animation leaves the screen underneath unanimated while
        // this one slides away.
        super.onBackPressed();
        finish();
        overridePendingTransition(0, R.anim.slide_close);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter_detail, menu);
        searchItem = menu.findItem(R.id.filter_attendee_search);

        final SearchView searchView = (SearchView) searchItem.getActionView();

        searchItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        // While the search box is open the up indicator becomes a forward arrow, and onClose
        // restores the white back arrow. Returning false from onClose lets SearchView run its own
        // close handling.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_forward);
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
            }
        });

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
        searchView.setQueryHint("Search Country Code");

        // search_src_text is the text field inside the support SearchView. It is restyled so typed
        // text stays readable on the white search toolbar.
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setTextColor(getResources().getColor(R.color.textPrimaryDark));
        searchAutoComplete.setHintTextColor(getResources().getColor(R.color.textLight1));
        searchAutoComplete.setTextSize(17.0f);

        MenuItemCompat.OnActionExpandListener onActionExpandListener = new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Expanding search hides every other menu item, then reveals the white search bar.
                // The arguments mean one action icon, with an overflow allowance, in the showing
                // direction.
                setItemsVisibility(menu, searchItem, false);
                animateSearchToolbar(1, true, true);
                return true; // Return true to expand action view
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Hides the bar only if the view still reports itself expanded, so a collapse that
                // arrives otherwise changes neither the arrow nor the color. The hide call passes
                // containsOverflow=false, so its reveal centre differs from the show call's.
                if (searchItem.isActionViewExpanded()) {
                    Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
                    upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                    getSupportActionBar().setHomeAsUpIndicator(upArrow);
                    animateSearchToolbar(1, false, false);
                }
                return true; // Return true to collapse action view
            }
        };
        MenuItemCompat.setOnActionExpandListener(searchItem, onActionExpandListener);
        return super.onCreateOptionsMenu(menu);
    }

    private void setItemsVisibility(Menu menu, MenuItem exception, boolean visible) {
        // Compares by reference, so only the exact search item instance is skipped. The others get
        // the requested visibility.
        for (int i = 0; i < menu.size(); ++i) {
            MenuItem item = menu.getItem(i);
            if (item != exception)
                item.setVisible(visible);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The id is read and discarded, and every item goes to the default handling.
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }


    public void animateSearchToolbar(int numberOfMenuIcon, boolean containsOverflow, boolean show) {
        // Sets the white background first in both directions. Hiding turns it back to the event
        // color only when its animation ends, so the white stays visible during the shrink.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
        if (show) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Centre and radius are the same value: toolbar width, minus an overflow button if
                // flagged, minus half the width of the action icons. For example, a 1080px
                // toolbar, a 108px overflow and one 144px icon give 1080 - 108 - 72 = 900.
                int width = toolbar.getWidth() -
                        (containsOverflow ? getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material) : 0) -
                        ((getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * numberOfMenuIcon) / 2);

                // In right-to-left layouts the centre is mirrored from the left edge. With the
                // numbers above, LTR uses x=900 and RTL uses 1080 - 900 = 180, with y at half the
                // toolbar height.
                int revealX = isRtl(getResources()) ? toolbar.getWidth() - width : width;
                int revealY = toolbar.getHeight() / 2;

                // Grows from radius 0 to width, so the white bar spreads out from near the search
                // icon.
                Animator anim = ViewAnimationUtils.createCircularReveal(toolbar,
                        revealX,
                        revealY,
                        0, (float) width);
                anim.setDuration(250);

                anim.start();
            } else {
                // Platforms without circular reveal slide the toolbar down from one toolbar height
                // above its resting place.
                TranslateAnimation anim = new TranslateAnimation(0, 0, -toolbar.getHeight(), 0);
                anim.setDuration(220);
                toolbar.clearAnimation();
                toolbar.startAnimation(anim);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int width = toolbar.getWidth() -
                        (containsOverflow ? getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material) : 0) -
                        ((getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * numberOfMenuIcon) / 2);

                int revealX = isRtl(getResources()) ? toolbar.getWidth() - width : width;
                int revealY = toolbar.getHeight() / 2;

                // Shrinks from radius width to 0. On the show example above, a hide without
                // overflow gives width 1080 - 72 = 1008.
                Animator anim = ViewAnimationUtils.createCircularReveal(toolbar, revealX, revealY, (float) width, 0);
                anim.setDuration(250);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Restoring the color here rather than before start keeps the white bar on
                        // screen until the shrink is done.
                        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    }
                });
                anim.start();
            } else {
                // The fallback combines a fade-out with an upward slide of one toolbar height. The
                // AnimationSet shares its 220ms duration with both animations.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -toolbar.getHeight());

                AnimationSet set = new AnimationSet(true);
                set.addAnimation(alphaAnimation);
                set.addAnimation(anim);
                set.setDuration(220);
                set.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                toolbar.startAnimation(set);
            }
        }
    }

    private boolean isRtl(Resources resources) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // getLayoutDirection only exists from API 17, so older platforms are treated as
            // left-to-right.
            return resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        } else {
            return false;
        }
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // The filter runs only once the adapter exists. Queries typed while the list is still
        // loading are not applied later. Returning false leaves SearchView's default submit
        // behavior in place.
        if (phoneCodeListAdapter != null)
            phoneCodeListAdapter.getFilter().filter(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (phoneCodeListAdapter != null)
            phoneCodeListAdapter.getFilter().filter(newText);
        return false;
    }

    public void loadGsonFromJson() {
        // Runs on the AsyncTask's background thread. The try-with-resources closes the asset
        // stream even if parsing throws. The JSON is expected to be an array that maps onto
        // PhoneCode objects.
        try (InputStream inputStream = getAssets().open("country_code.json")) {
            Reader reader = new InputStreamReader(inputStream);
            Gson gson = new Gson();
            // An anonymous TypeToken subclass keeps the generic List<PhoneCode> type, so Gson
            // builds PhoneCode elements rather than untyped maps.
            java.lang.reflect.Type userListType = new TypeToken<List<PhoneCode>>() {
            }.getType();
            // Replaces the field reference outright rather than filling the existing list.
            phoneCodeList = gson.fromJson(reader, userListType);
            generalHelper.printLog("json_parsing_", "" + phoneCodeList.size());

            generalHelper.printLog("json_parsing_region_", "" + phoneCodeList.size());

        } catch (IOException e) {
            // Only IOException is caught. On such a failure phoneCodeList keeps its earlier value,
            // the initial empty list, and the adapter shows no rows.
            e.printStackTrace();

            generalHelper.printLog("json_parsing_err", "" + e.getMessage());
        }
    }
}
