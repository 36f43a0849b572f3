/*
 * Shows a searchable list of countries, states or cities, chosen by the "selectedFilter" intent
 * extra, and hands the picked value back to whichever screens have registered static callbacks.
 * Intent extras set the filter, the current country or state and a row position; an AsyncTask then
 * loads the lists in the background and builds the adapter. Countries and their regions come from
 * a bundled JSON asset. Cities come from a bundled asset too, unless a "city_json" preference
 * holds a URL, in which case they are fetched over HTTP and the adapter is built again. Toolbar
 * search filters the adapter as the user types, and the Done button closes the screen and
 * dispatches the current selection.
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
import com.torritra.adapter.CountryStateListAdapter;
import com.torritra.fragment.EditProfilPersonalInfoFragment;
import com.torritra.helper.CustomGridLayoutManager;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.City;
import com.torritra.reponsemodels.Country;
import com.torritra.reponsemodels.Region;
import com.torritra.reponsemodels.States;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One screen serves three pickers; selectedFilter ("country", "state" or "city", compared ignoring
 * case) decides the title, which lists are loaded and which callbacks receive the result.
 */
public class CountryStateSelectionActivity extends AppCompatActivity implements View.OnClickListener, SearchView.OnQueryTextListener {

    /**
     * Used only by getCityResponse, which runs on a background thread, for the remote city list.
     */
    private OkHttpClient okHttpClient;

    private String STATUS_BAR_COLOR, EVENT_COLOR;
    private String selectedFilter;
    private GeneralHelper generalHelper;
    private Typeface typefaceRegular;
    private RelativeLayout relFilterDetail;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private MenuItem searchItem;
    private Button btnDoneAdvanceFilter;
    private LinearLayoutManager layoutManager;
    private RecyclerView rvFilterList;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeFilter;
    private LinearLayout linearNoSearchResult;

    /**
     * Start as empty lists so the adapter always gets non-null lists when no name matches or an
     * asset fails to load; the load methods below replace them.
     */
    private List<Country> countryList = new ArrayList<>();
    private List<Region> regionList = new ArrayList<>();
    private List<States> stateList = new ArrayList<>();
    private List<City> cityList = new ArrayList<>();
    private CountryStateListAdapter countryStateListAdapter;

    /**
     * Toolbar title taken from selectedFilter in onCreate; it stays empty if the filter matches
     * none of the three values.
     */
    private String screen = "";
    private String countryDataToSend = "";
    private String stateDataToSend = "";

    /**
     * Public and read by onClick when Done is pressed; the activity passes itself to the adapter,
     * so other classes can reach these fields.
     */
    public String selectedCountry = "";
    public String selectedState = "";
    public String selectedCity = "";
    public String selectedValue = "";
    /**
     * Row index passed back untouched through selectedValueCallBack so the caller knows which
     * field to fill; -1 when the intent carries no "position".
     */
    private int position = -1;

    /**
     * Reads theme colours and intent extras, then builds the views; initView must run after screen
     * is set because it copies screen into the toolbar title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_detail);

        selectedState = "";
        selectedCountry = "";

        generalHelper = new GeneralHelper(getApplicationContext());
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        STATUS_BAR_COLOR = generalHelper.loadPreferences(Utility.STATUS_BAR_COLOR);
        System.out.println("Activity Created");
        // Lets content lay out behind the system bars; from Lollipop on the status bar is also
        // made transparent so the toolbar colour shows through it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getApplicationContext().getResources().getColor(android.R.color.transparent));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        selectedState = "";
        selectedCountry = "";

        okHttpClient = new OkHttpClient();
        okHttpClient = okHttpClient.newBuilder().connectTimeout(30, TimeUnit.SECONDS).build();

        // Each extra is optional; any missing value keeps its default, so for example a city
        // picker opened without "selectedState" will match no state.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("selectedFilter")) {
                selectedFilter = getIntent().getExtras().getString("selectedFilter");
                System.out.println("Something with selected filter - " + selectedFilter);
            }
            if (getIntent().getExtras().containsKey("selectedCountry")) {
                selectedCountry = getIntent().getExtras().getString("selectedCountry");

            }
            if (getIntent().getExtras().containsKey("selectedState")) {
                selectedState = getIntent().getExtras().getString("selectedState");

            }
            if (getIntent().getExtras().containsKey("selectedCity")) {
                selectedCity = getIntent().getExtras().getString("selectedCity");

            }
            if (getIntent().getExtras().containsKey("position")) {
                position = getIntent().getExtras().getInt("position");

            }

        }

        if (selectedFilter.equalsIgnoreCase("country")) {
            screen = "Select Country";
        } else if (selectedFilter.equalsIgnoreCase("state")) {
            screen = "Select State";
        } else if (selectedFilter.equalsIgnoreCase("city")) {
            screen = "Select City";
        }

        // Must come before the margin change below, because relFilterDetail is only looked up
        // inside initView.
        initView();

        // Pulls the root layout up by the status bar height so the coloured toolbar reaches the
        // top edge under the transparent status bar.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) relFilterDetail.getLayoutParams();
        params.setMargins(0, -generalHelper.getStatusBarHeight(getApplicationContext()), 0, 0);
    }

    /**
     * Binds views, styles the toolbar and button with the event colour from preferences, then
     * starts the background load that creates the adapter.
     */
    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_filter);

        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(screen);
        toolbar_title.setTypeface(typefaceRegular);

        swipeFilter = (SwipeRefreshLayout) findViewById(R.id.swipeFilter);

        relFilterDetail = (RelativeLayout) findViewById(R.id.relFilterDetail);
        rvFilterList = (RecyclerView) findViewById(R.id.rvFilterList);
        btnDoneAdvanceFilter = (Button) findViewById(R.id.btnDoneAdvanceFilter);
        btnDoneAdvanceFilter.setOnClickListener(this);
        btnDoneAdvanceFilter.setBackgroundColor(Color.parseColor(EVENT_COLOR));

        setSupportActionBar(toolbar);
        // Pull-to-refresh is switched off; the layout is only used as a container.
        swipeFilter.setEnabled(false);

        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
        upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Toolbar back arrow closes without sending any selection, unlike the Done button.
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
        // One column, so the grid manager lays rows out as a plain vertical list.
        layoutManager = new CustomGridLayoutManager(getApplicationContext(),1);
        rvFilterList.setLayoutManager(layoutManager);

        // Parses the JSON assets off the main thread; the progress bar shows from onPreExecute
        // until the adapter is set in onPostExecute.
        new AsyncTask(){

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Object doInBackground(Object[] objects) {
                // Country and state pickers both use the country asset: "country" needs
                // countryList and "state" needs the regions of selectedCountry.
                if (selectedFilter.equalsIgnoreCase("city")){
                    loadCityGsonFromJson();
                }else {
                    loadStateGsonFromJson();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // All three lists go to the adapter with selectedFilter, which decides which one
                // it shows. For a city picker whose cities are fetched remotely, cityList is still
                // empty here, and the adapter is built again when the fetch finishes.
                countryStateListAdapter = new CountryStateListAdapter(CountryStateSelectionActivity.this, CountryStateSelectionActivity.this, linearNoSearchResult, selectedFilter, countryList, regionList, cityList, selectedValue, btnDoneAdvanceFilter);
                rvFilterList.setAdapter(countryStateListAdapter);
                progressBar.setVisibility(View.GONE);
            }
        }.execute();
    }

    /**
     * Handles only the Done button: closes the screen first, then pushes the current selection to
     * every registered listener.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnDoneAdvanceFilter) {
            // Finishes the activity before the callbacks run; the selected fields stay readable
            // because the object is still alive until this method returns.
            super.onBackPressed();
            overridePendingTransition(R.anim.still, R.anim.slide_close);

            System.out.println("selected screen -- "+screen);
            // Country and state go both to selectedCountryOrState, tagged with the type, and to
            // selectedValueCallBack with the row position; each static listener is null-checked,
            // so only the ones currently set receive the value.
            if (selectedFilter.equalsIgnoreCase("country")) {
                System.out.println("Something with interest data -- "+selectedCountry);
                if (OnBoardingActivity.selectedPlace != null)
                    OnBoardingActivity.selectedPlace.selectedCountryOrState("country", selectedCountry);
                if (EditProfilePersonalInfo.selectedPlace != null)
                    EditProfilePersonalInfo.selectedPlace.selectedCountryOrState("country", selectedCountry);
                if (EditProfilPersonalInfoFragment.selectedPlace != null)
                    EditProfilPersonalInfoFragment.selectedPlace.selectedCountryOrState("country", selectedCountry);
                if (TempraryActivity.dropDownCallBack != null)
                    TempraryActivity.dropDownCallBack.selectedValueCallBack(position,selectedCountry);
                if (EditProfilePersonalInfo.dropDownCallBack != null)
                    EditProfilePersonalInfo.dropDownCallBack.selectedValueCallBack(position,selectedCountry);
                if (EditProfilPersonalInfoFragment.dropDownCallBack != null)
                    EditProfilPersonalInfoFragment.dropDownCallBack.selectedValueCallBack(position,selectedCountry);
                if (OnBoardingActivity.dropDownCallBack != null)
                    OnBoardingActivity.dropDownCallBack.selectedValueCallBack(position,selectedCountry);
            } else if (selectedFilter.equalsIgnoreCase("state")) {
                System.out.println("Something with interest data -- "+selectedState);
                if (OnBoardingActivity.selectedPlace != null)
                    OnBoardingActivity.selectedPlace.selectedCountryOrState("state", selectedState);
                if (EditProfilePersonalInfo.selectedPlace != null)
                    EditProfilePersonalInfo.selectedPlace.selectedCountryOrState("state", selectedState);
                if (EditProfilPersonalInfoFragment.selectedPlace != null)
                    EditProfilPersonalInfoFragment.selectedPlace.selectedCountryOrState("state", selectedState);
                if (TempraryActivity.dropDownCallBack != null)
                    TempraryActivity.dropDownCallBack.selectedValueCallBack(position,selectedState);
                if (EditProfilePersonalInfo.dropDownCallBack != null)
                    EditProfilePersonalInfo.dropDownCallBack.selectedValueCallBack(position,selectedState);
                if (EditProfilPersonalInfoFragment.dropDownCallBack != null)
                    EditProfilPersonalInfoFragment.dropDownCallBack.selectedValueCallBack(position,selectedState);
                if (OnBoardingActivity.dropDownCallBack != null)
                    OnBoardingActivity.dropDownCallBack.selectedValueCallBack(position,selectedState);
            }else if (selectedFilter.equalsIgnoreCase("city")) {
                System.out.println("Something with interest data -- "+selectedCity);
                if (TempraryActivity.dropDownCallBack != null)
                    TempraryActivity.dropDownCallBack.selectedValueCallBack(position,selectedCity);
                if (EditProfilePersonalInfo.dropDownCallBack != null)
                    EditProfilePersonalInfo.dropDownCallBack.selectedValueCallBack(position,selectedCity);
                if (EditProfilPersonalInfoFragment.dropDownCallBack != null)
                    EditProfilPersonalInfoFragment.dropDownCallBack.selectedValueCallBack(position,selectedCity);
                if (OnBoardingActivity.dropDownCallBack != null)
                    OnBoardingActivity.dropDownCallBack.selectedValueCallBack(position,selectedCity);
            }
        }
    }

    /**
     * Hardware back closes without dispatching any selection, using the no-enter and slide-close
     * transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(0, R.anim.slide_close);
    }

    /**
     * Sets up the search action: swaps the up icon while search is open, forwards typed text to
     * the adapter filter, and runs the reveal animation when the action view expands or collapses.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter_detail, menu);
        searchItem = menu.findItem(R.id.filter_attendee_search);
        SearchView mSearchView = (SearchView) searchItem.getActionView();

        Drawable iconDrawable = searchItem.getIcon();
        iconDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        // The forward arrow is set without the white tint that the back arrow gets elsewhere.
        mSearchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_forward);
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
            }
        });

        // Restores the tinted back arrow; returning false lets SearchView carry out its normal
        // close.
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
                upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
                return false;
            }
        });

        mSearchView.setOnQueryTextListener(this);
        mSearchView.setQueryHint("Search...");
        SearchView.SearchAutoComplete theTextArea = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        theTextArea.setTextColor(getResources().getColor(R.color.textPrimaryDark));
        theTextArea.setHintTextColor(getResources().getColor(R.color.textLight1));
        theTextArea.setTextSize(17);

        // Returning true from both handlers allows the expand and collapse to go ahead; the
        // animation assumes one action icon plus an overflow button when it opens.
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // The arrow reset and hide animation run only while the item still reports its
                // action view as expanded.
                if (searchItem.isActionViewExpanded()) {
                    Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
                    upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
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


    /**
     * Shows or hides every menu item except the one passed in, compared by reference.
     */
    private void setItemsVisibility(Menu menu, MenuItem exception, boolean visible) {
        for (int i = 0; i < menu.size(); ++i) {
            MenuItem item = menu.getItem(i);
            if (item != exception) item.setVisible(visible);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Animates the toolbar into and out of search mode. The background goes white first; on hide,
     * the event colour comes back only when the animation ends. API 21+ uses a circular reveal
     * centred on the search icon, and older versions use slide and fade animations.
     */
    public void animateSearchToolbar(int numberOfMenuIcon, boolean containsOverflow, boolean show) {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
        if (show) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Reveal centre x is the toolbar width minus the overflow button width and half
                // the action buttons' width. For example, with a 1080 px toolbar, a 108 px
                // overflow, one 96 px button and overflow counted: 1080 - 108 - 48 = 924.
                int width = toolbar.getWidth() -
                        (containsOverflow ? getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material) : 0) -
                        ((getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * numberOfMenuIcon) / 2);
                // In right-to-left layouts the centre is mirrored, for example 1080 - 924 = 156;
                // the radius grows from 0 to that width, so the circle covers the toolbar.
                Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(toolbar, isRtl(getResources()) ? toolbar.getWidth() - width : width, toolbar.getHeight() / 2, 0.0f, (float) width);
                createCircularReveal.setDuration(250);
                createCircularReveal.start();
            } else {
                // Before API 21 the toolbar slides down from one toolbar height above its place.
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, (float) (-toolbar.getHeight()), 0.0f);
                translateAnimation.setDuration(220);
                toolbar.clearAnimation();
                toolbar.startAnimation(translateAnimation);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int width = toolbar.getWidth() -
                    (containsOverflow ? getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material) : 0) -
                    ((getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * numberOfMenuIcon) / 2);
            // Hiding reverses the reveal, shrinking the radius from width to 0 around the same
            // centre.
            Animator v = ViewAnimationUtils.createCircularReveal(toolbar, isRtl(getResources()) ? toolbar.getWidth() - width : width, toolbar.getHeight() / 2, (float) width, 0.0f);
            v.setDuration(250);
            v.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                }
            });
            v.start();

        } else {
            // Fallback hide fades out while sliding up one toolbar height; both parts share the
            // 220 ms duration through the AnimationSet.
            AlphaAnimation animation1 = new AlphaAnimation(1.0f, 0f);
            TranslateAnimation animation2 = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) (-toolbar.getHeight()));
            AnimationSet animation = new AnimationSet(true);
            animation.addAnimation(animation1);
            animation.addAnimation(animation2);
            animation.setDuration(220);
            animation.setAnimationListener(new Animation.AnimationListener() {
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
            toolbar.startAnimation(animation);
        }
    }

    /**
     * Layout direction 1 is View.LAYOUT_DIRECTION_RTL; the check needs API 17, so older devices
     * always count as left-to-right.
     */
    private boolean isRtl(Resources resources) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Both submit and every keystroke filter the adapter; the null check covers typing before the
     * background load has created it. Returning false leaves the SearchView's own handling in
     * place.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        if (countryStateListAdapter != null)
            countryStateListAdapter.getFilter().filter(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (countryStateListAdapter != null)
            countryStateListAdapter.getFilter().filter(newText);
        return false;
    }

    /**
     * Runs on the background thread. It parses the bundled country asset into countryList, then
     * takes the regions of the first country whose name matches selectedCountry ignoring case. If
     * no name matches, regionList keeps its previous value.
     */
    public void loadStateGsonFromJson() {
        try (InputStream is = getAssets().open("country_state_name.json")) {

            Gson gson = new Gson();
            Type collectionType = new TypeToken<List<Country>>() {
            }.getType();
            InputStreamReader reader = new InputStreamReader(is);
            countryList = gson.fromJson(reader, collectionType);
            for (int i = 0;i<countryList.size();i++){
                if (selectedCountry.equalsIgnoreCase(countryList.get(i).getCountryName())){
                    regionList = countryList.get(i).getRegions();
                    break;
                }
            }
            generalHelper.printLog("json_parsing_", countryList.size() + "");
            generalHelper.printLog("json_parsing_region_", regionList.size() + "");
        } catch (IOException e) {
            e.printStackTrace();
            generalHelper.printLog("json_parsing_err", e.getMessage() + "");
        }
    }

    /**
     * Runs on the background thread. An empty "city_json" preference means the bundled city asset
     * is used. Otherwise the preference value is used as a URL and fetched by a separate task,
     * while the outer task goes on to build an adapter with the current cityList.
     */
    public void loadCityGsonFromJson() {
        if (generalHelper.loadPreferences("city_json").isEmpty()) {
            try (InputStream is = getAssets().open("city.json")) {

                Gson gson = new Gson();
                Type collectionType = new TypeToken<List<States>>() {
                }.getType();
                InputStreamReader reader = new InputStreamReader(is);
                stateList = gson.fromJson(reader, collectionType);
                // Takes the cities of the first state whose name matches selectedState ignoring
                // case; with no match cityList stays as it was.
                for (int i = 0; i < stateList.size(); i++) {
                    if (selectedState.equalsIgnoreCase(stateList.get(i).getStateName())) {
                        cityList = stateList.get(i).getCities();
                        break;
                    }
                }
                generalHelper.printLog("json_parsing_", countryList.size() + "");
                generalHelper.printLog("json_parsing_region_", regionList.size() + "");
            } catch (IOException e) {
                e.printStackTrace();
                generalHelper.printLog("json_parsing_err", e.getMessage() + "");
            }
        } else {
            new GetCityDataFromServerAsync(generalHelper.loadPreferences("city_json")).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Fetches the remote city list and, back on the main thread, replaces the adapter with one
     * built on the fetched cities for selectedState.
     */
    class GetCityDataFromServerAsync extends AsyncTask<String, String, String> {

        private String url = "";

        /**
         * Shows the progress bar as soon as the task is constructed, before any fetch starts.
         */
        public GetCityDataFromServerAsync(String url) {
            this.url = url;
            progressBar.setVisibility(View.VISIBLE);
        }


        @Override
        protected String doInBackground(String... strings) {
            return getCityResponse(url);
        }

        /**
         * The body is expected to be a JSON array of objects with "stateName" and "cities". An
         * empty or non-array body makes the JSONArray constructor throw, so the adapter rebuild
         * below is skipped and the progress bar gives way to the no-result view.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    // Entries without "stateName" are skipped; the first case-insensitive match
                    // wins and its "cities" array is converted to City objects through Gson.
                    if (object.has("stateName")) {
                        if (selectedState.equalsIgnoreCase(object.getString("stateName"))) {
                            JSONArray jsonArrayCities = object.getJSONArray("cities");
                            cityList = new Gson().fromJson(jsonArrayCities.toString(), new TypeToken<List<City>>(){}.getType());
                            break;
                        }
                    }
                }
                // A new adapter is needed because the previous one was built before cityList was
                // replaced; the progress bar is hidden here or in the catch below.
                countryStateListAdapter = null;
                countryStateListAdapter = new CountryStateListAdapter(CountryStateSelectionActivity.this, CountryStateSelectionActivity.this, linearNoSearchResult, selectedFilter, countryList, regionList, cityList, selectedValue, btnDoneAdvanceFilter);
                rvFilterList.setAdapter(countryStateListAdapter);
                progressBar.setVisibility(View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
                linearNoSearchResult.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Synchronous GET through okHttpClient, so it must run off the main thread. Any failure leaves
     * the initial value as the result.
     */
    private String getCityResponse(String url) {
        String responses = "";
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .build();

            Response response = null;
            try {
                // execute() blocks until the response arrives; string() reads the whole body into
                // memory.
                response = okHttpClient.newCall(request).execute();
                responses = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return responses;
    }
}
