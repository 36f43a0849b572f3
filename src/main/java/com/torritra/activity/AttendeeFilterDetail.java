/*
 * Shows a paged, searchable list of options for the list type named by the selectedFilter extra,
 * and saves the ticked items when Done is pressed. onCreate maps that type to a screen label.
 * initView then restores earlier picks from preferences, gives the adapter the shared filterList
 * and selectedFilterListData lists, and loads page 0 through filterListAPI. The adapter reports
 * ticks through sendSelectedAdvanceFilterData, while scrolling, refresh and search text call
 * filterListAPI again with the page counter and query kept in fields. On Done, multi-select ids go
 * to temporary preferences and the filter screen callback, and profile fields go out in a save
 * request whose callback updates preferences and notifies other screens.
 */
package com.torritra.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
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
import com.torritra.adapter.FilterListAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.fragment.EditProfileFragment;
import com.torritra.helper.CustomGridLayoutManager;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.interfaces.EditProfileCallBack;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as its own click listener for the Done button, as the adapter's selection callback and as
 * the toolbar SearchView's text listener, so all three call straight back into this activity's
 * fields.
 */
public class AttendeeFilterDetail extends AppCompatActivity implements View.OnClickListener, FilterListAdapter.SendSelectedAdvanceFilter, SearchView.OnQueryTextListener {

    private SwipeRefreshLayout swipeFilter;
    private RecyclerView rvFilterList;
    /**
     * Set to the running instance in onCreate so code outside this class can reach the current
     * screen's selection callback through the class.
     */
    public static FilterListAdapter.SendSelectedAdvanceFilter sendSelectedAdvanceFilter;
    /**
     * Copied from AttendeeFilterActivity's static field in onCreate and left null when that field
     * is null, in which case Done passes nothing to the filter screen.
     */
    private SendAdvanceFilterDataToFilterScreenInterface sendAdvanceFilterDataToFilterScreenInterface;
    private FilterListAdapter filterListAdapter;
    private ProgressBar progressBar;
    /**
     * Page count last reported by the server; reset to 0 on refresh and on every page-0 response,
     * and a value of 0 marks the list as complete.
     */
    private int totalPages = 0;
    /**
     * selectedFilter picks the list type and the preference keys used; searchtext is the trimmed
     * query reused by refresh and pagination; attendee_member_grp_id is sent as sidebar_id when
     * non-empty; camefrom equal to onboarding switches profile saves to the onboarding request.
     */
    private String selectedFilter = "", searchtext = "",attendee_member_grp_id = "", camefrom = "";
    /**
     * Color strings read from preferences and passed to Color.parseColor, which throws
     * IllegalArgumentException for a value that is not a valid color string, so these keys must be
     * filled before this screen opens.
     */
    private String EVENT_COLOR, STATUS_BAR_COLOR;
    private MenuItem searchItem;
    private LinearLayout linearNoSearchResult;
    /**
     * When true, the next text change only resets this flag and sends no request.
     */
    private boolean emptySearch = false;
    private List<String> filterList = new ArrayList<>();
    private Typeface typefaceRegular;
    private RelativeLayout relFilterDetail;
    private Button btnDoneAdvanceFilter;
    private GeneralHelper generalHelper;
    private AllApiCalls allApiCalls;
    private TextView toolbar_title;
    /**
     * Index of the next page to request; starts at 0, is advanced by filterListAPI's success
     * handler and is reset to 0 on refresh and on each new query.
     */
    private int pagenumber = 0;
    private Window window;
    private boolean stopAPIcall;
    private LinearLayoutManager layoutManager;
    /**
     * True while a pagination request is pending so the scroll listener does not start another;
     * cleared when a response adds rows, on error and when offline.
     */
    private boolean loading;
    private int totalItemCount;
    /**
     * Number of rows from the end of the list at which the next page is requested.
     */
    private int visibleThreshold = 5;
    /**
     * Set once the server's last page has loaded; it blocks scroll-triggered requests until a
     * later response reports more pages.
     */
    private boolean last_page = false;
    /**
     * Display label derived from selectedFilter in onCreate; it drives the toolbar title and the
     * search hint.
     */
    private String screen = "";
    private Toolbar toolbar;
    /**
     * Comma-joined id lists filled only on Done, one per multi-select type; those not matching
     * selectedFilter stay empty when passed to the filter screen callback.
     */
    private String industryDataToSend = "";
    private String designationDataToSend = "";
    private String organisationDataToSend = "";
    private String interestDataToSend = "";
    /**
     * For the single-select looking_for and offering lists, these hold the stored value read when
     * the screen opened, used to roll back preferences and the static choice if the save request
     * fails.
     */
    private String lookingForDataToSend = "", OfferingDataToSend = "";
    /**
     * Current single choice for the looking_for list, shared as a public static; reset in
     * onCreate, seeded from preferences in initView and sent as lookingfor on Done.
     */
    public static String selectedLookingFor = "";
    /**
     * Current single choice for the offering list; reset in onCreate, seeded from offering_ids in
     * initView and sent as offering on Done.
     */
    public static String selectedOffering = "";
    /**
     * Industry value stored when the screen opened, restored if the save request fails.
     */
    private String industryDataToSendEditProfile = "";
    /**
     * Current choice for the industry_edit_profile list; reset in onCreate, seeded from
     * industry_editprofile_ids and sent as industry on Done.
     */
    public static String selectedIndustryEditProfile = "";


    /**
     * Resolves a color attribute from the activity theme, returning 0 when the theme does not set
     * it; the TypedArray is recycled because it comes from a shared pool.
     */
    private static int getThemeColor(Context context, int id) {
        final TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{id});
        int color = ta.getColor(0, 0);
        ta.recycle();
        return color;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds content, which is why
        // this call comes first; Android throws if a feature is requested afterwards.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.activity_filter_detail);
        // Registers this instance for callers that reach the selection callback through the static
        // field.
        sendSelectedAdvanceFilter = this;
        // The static choices are cleared on each launch so a value left by an earlier screen does
        // not carry over before initView reloads it from preferences.
        selectedLookingFor = "";
        selectedOffering = "";
        selectedIndustryEditProfile = "";
        if (AttendeeFilterActivity.sendAdvanceFilterDataToFilterScreenInterface != null) {
            sendAdvanceFilterDataToFilterScreenInterface = AttendeeFilterActivity.sendAdvanceFilterDataToFilterScreenInterface;
        }
        // Built from the application context; it supplies fonts, preference access, logging,
        // toasts and the profile save helper used throughout this class.
        generalHelper = new GeneralHelper(getApplicationContext());
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        STATUS_BAR_COLOR = generalHelper.loadPreferences(Utility.STATUS_BAR_COLOR);
        System.out.println("Activity Created");

        /******** MAKING STATUS BAR COLOR TRANSPARENT ********/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // From API 16 the layout extends under the status bar; from API 21 the translucent
            // flag is cleared and the status bar itself made transparent, so the colored toolbar
            // shows through behind it.
            window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getApplicationContext().getResources().getColor(android.R.color.transparent));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }

        // Each extra is optional and a missing one keeps its empty default, so an absent
        // selectedFilter matches no branch below and the screen label stays empty.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("selectedFilter")) {
                selectedFilter = getIntent().getExtras().getString("selectedFilter");
                System.out.println("Something with selected filter - " + selectedFilter);
            }
            if (getIntent().getExtras().containsKey("attendee_member_grp_id")) {
                attendee_member_grp_id = getIntent().getExtras().getString("attendee_member_grp_id");
                System.out.println("Something with selected filter - " + attendee_member_grp_id);
            }
            // Checks the stored value rather than the key, so a camefrom key holding null is
            // skipped as well.
            if (getIntent().getExtras().get("camefrom") != null) {
                camefrom = getIntent().getExtras().getString("camefrom", "");
                System.out.println("Something with came from - " + camefrom);
            }
        }
        // Maps the list type to a label; interest and interests_edit_profile both become Select
        // Interests, so the later title and hint checks treat them alike.
        if (selectedFilter.equalsIgnoreCase("industry")) {
            screen = "Industry";
        } else if (selectedFilter.equalsIgnoreCase("designation")) {
            screen = "Designation";
        } else if (selectedFilter.equalsIgnoreCase("organisation")) {
            screen = "Organisation";
        } else if (selectedFilter.equalsIgnoreCase("looking_for")) {
            screen = "Select Looking for";
        } else if (selectedFilter.equalsIgnoreCase("offering")) {
            screen = "Select Offering";
        } else if (selectedFilter.equalsIgnoreCase("interest")) {
            screen = "Select Interests";
        } else if (selectedFilter.equalsIgnoreCase("industry_edit_profile")) {
            screen = "Select an Industry";
        } else if (selectedFilter.equalsIgnoreCase("interests_edit_profile")) {
            screen = "Select Interests";
        }
        // initView must run before the margin change because it is what assigns relFilterDetail.
        initView();
        // Pulls the root view up by the status bar height; the cast requires relFilterDetail to
        // sit inside a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) relFilterDetail.getLayoutParams();
        params.setMargins(0, -generalHelper.getStatusBarHeight(getApplicationContext()), 0, 0);
    }

    private void initView() {
        // Uses the shared API instance, whose current list call onQueryTextChange later cancels.
        allApiCalls = AllApiCalls.singleInstance(this);
        toolbar = findViewById(R.id.toolbar_filter);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        // Titles come from stored field names; for example with industry_name holding Sector, the
        // industry_edit_profile screen reads Select your Sector, while labels such as Designation
        // are shown as they are.
        if (screen.equalsIgnoreCase("Select an Industry")) {
            toolbar_title.setText("Select your " + generalHelper.loadPreferences("industry_name"));
        } else if (screen.equalsIgnoreCase("Industry")) {
            toolbar_title.setText(generalHelper.loadPreferences("industry_name"));
        } else if (screen.equalsIgnoreCase("Select Looking for")) {
            toolbar_title.setText("Select " + generalHelper.loadPreferences("looking_for_name"));
        } else if (screen.equalsIgnoreCase("Select Offering")) {
            toolbar_title.setText("Select " + generalHelper.loadPreferences("offering_name"));
        } else if (screen.equalsIgnoreCase("Select Interests")) {
            toolbar_title.setText(generalHelper.loadPreferences("interest_name"));
        } else {
            toolbar_title.setText(screen);
        }
        toolbar_title.setTypeface(typefaceRegular);
        swipeFilter = findViewById(R.id.swipeFilter);
        rvFilterList = findViewById(R.id.rvFilterList);
        relFilterDetail = findViewById(R.id.relFilterDetail);
        btnDoneAdvanceFilter = findViewById(R.id.btnDoneAdvanceFilter);
        btnDoneAdvanceFilter.setOnClickListener(this);
        // Done stays hidden until a load ends with at least one row in the list.
        btnDoneAdvanceFilter.setVisibility(View.GONE);

        btnDoneAdvanceFilter.setBackgroundColor(Color.parseColor(EVENT_COLOR));

        // The toolbar becomes the action bar first, so the tinted back arrow and up settings on
        // the next lines apply to it.
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
        upArrow.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The back arrow closes the screen without saving; only Done stores the selection.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.still, R.anim.slide_close);
            }
        });

        progressBar = findViewById(R.id.progressBar);
        linearNoSearchResult = findViewById(R.id.lin_no_search_result_found);

        swipeFilter.setColorSchemeColors(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
        // Row changes do not resize the RecyclerView itself, so it can skip measuring its own
        // bounds on each update.
        rvFilterList.setHasFixedSize(true);
        // A one-column grid manager, held as a LinearLayoutManager so the scroll listener can ask
        // for the last visible position.
        layoutManager = new CustomGridLayoutManager(getApplicationContext(), 1);
        rvFilterList.setLayoutManager(layoutManager);

        // Multi-select types restore ids from a JSON array string under a *_tmp key, skipping
        // empty entries; for example ["4","","9"] yields [4, 9]. A string that does not parse is
        // logged and leaves the list empty.
        if (selectedFilter.equalsIgnoreCase("industry")) {
            String selectedIndustries = generalHelper.loadPreferences("industry_ids_tmp");
            if (!selectedIndustries.equalsIgnoreCase("")) {
                selectedFilterListDataBase = new ArrayList<>();
                if (!generalHelper.loadPreferences("industry_ids_tmp").equals("")) {
                    try {
                        JSONArray jsonArray = new JSONArray(generalHelper.loadPreferences("industry_ids_tmp"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            if (!jsonArray.getString(i).equals("")) {
                                selectedFilterListDataBase.add(jsonArray.getString(i));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                System.out.println("Something with selected industry -- " + selectedFilterListDataBase);
            }
        } else if (selectedFilter.equalsIgnoreCase("interest")) {
            // The interest list keeps its picks under attendee_industry_ids_tmp, the same key Done
            // writes for this type.
            String selectedInterests = generalHelper.loadPreferences("attendee_industry_ids_tmp");
            if (!selectedInterests.equalsIgnoreCase("")) {
                selectedFilterListDataBase = new ArrayList<>();
                if (!generalHelper.loadPreferences("attendee_industry_ids_tmp").equals("")) {
                    try {
                        JSONArray jsonArray = new JSONArray(generalHelper.loadPreferences("attendee_industry_ids_tmp"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            if (!jsonArray.getString(i).equals("")) {
                                selectedFilterListDataBase.add(jsonArray.getString(i));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                System.out.println("Something with selected interest -- " + selectedFilterListDataBase);
            }
        } else if (selectedFilter.equalsIgnoreCase("designation")) {
            String selectedDesignations = generalHelper.loadPreferences("designation_ids_tmp");
            if (!selectedDesignations.equalsIgnoreCase("")) {
                selectedFilterListDataBase = new ArrayList<>();
                if (!generalHelper.loadPreferences("designation_ids_tmp").equals("")) {
                    try {
                        JSONArray jsonArray = new JSONArray(generalHelper.loadPreferences("designation_ids_tmp"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            if (!jsonArray.getString(i).equals("")) {
                                selectedFilterListDataBase.add(jsonArray.getString(i));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                System.out.println("Something with selected designation -- " + selectedFilterListDataBase);
            }
        } else if (selectedFilter.equalsIgnoreCase("organisation")) {
            String selectedOrganisations = generalHelper.loadPreferences("organisation_ids_tmp");
            if (!selectedOrganisations.equalsIgnoreCase("")) {
                selectedFilterListDataBase = new ArrayList<>();
                if (!generalHelper.loadPreferences("organisation_ids_tmp").equals("")) {
                    try {
                        JSONArray jsonArray = new JSONArray(generalHelper.loadPreferences("organisation_ids_tmp"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            if (!jsonArray.getString(i).equals("")) {
                                selectedFilterListDataBase.add(jsonArray.getString(i));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                System.out.println("Something with selected organisation -- " + selectedFilterListDataBase);
            }
        } else if (selectedFilter.equalsIgnoreCase("interests_edit_profile")) {
            // For profile interests the saved profile value is first copied into
            // interests_ids_tmp, so each visit starts from what the profile holds rather than an
            // earlier unsaved pick.
            generalHelper.savePreferences("interests_ids_tmp", generalHelper.loadPreferences("interests_ids"));
            String selectedInterests = generalHelper.loadPreferences("interests_ids_tmp");
            if (!selectedInterests.equalsIgnoreCase("")) {
                selectedFilterListDataBase = new ArrayList<>();
                if (!generalHelper.loadPreferences("interests_ids_tmp").equals("")) {
                    try {
                        JSONArray jsonArray = new JSONArray(generalHelper.loadPreferences("interests_ids_tmp"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            if (!jsonArray.getString(i).equals("")) {
                                selectedFilterListDataBase.add(jsonArray.getString(i));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                System.out.println("Something with selected interest -- " + selectedFilterListDataBase);
            }
        } else if (selectedFilter.equalsIgnoreCase("looking_for")) {
            // Single-select types keep a plain string instead of a JSON list; it is stored twice,
            // as the rollback value and as the live static choice.
            String selectedLooking = generalHelper.loadPreferences("looking_for_ids");
            if (!selectedLooking.equalsIgnoreCase("")) {
                lookingForDataToSend = generalHelper.loadPreferences("looking_for_ids");
                selectedLookingFor = generalHelper.loadPreferences("looking_for_ids");
                System.out.println("Something with selected looking for -- " + lookingForDataToSend);
            }
        } else if (selectedFilter.equalsIgnoreCase("offering")) {
            String selectedoffering = generalHelper.loadPreferences("offering_ids");
            if (!selectedoffering.equalsIgnoreCase("")) {
                OfferingDataToSend = generalHelper.loadPreferences("offering_ids");
                selectedOffering = generalHelper.loadPreferences("offering_ids");
                System.out.println("Something with selected offering -- " + OfferingDataToSend);
            }
        } else if (selectedFilter.equalsIgnoreCase("industry_edit_profile")) {
            String selectedindustry = generalHelper.loadPreferences("industry_editprofile_ids");
            if (!selectedindustry.equalsIgnoreCase("")) {
                industryDataToSendEditProfile = generalHelper.loadPreferences("industry_editprofile_ids");
                selectedIndustryEditProfile = generalHelper.loadPreferences("industry_editprofile_ids");
                System.out.println("Something with selected industry -- " + industryDataToSendEditProfile);
            }
        }
        // The live selection starts as a copy of the restored ids; for single-select types the
        // base list stays empty and nothing is added. Both lists are initialised with the instance
        // before onCreate runs, so neither is null here.
        selectedFilterListData.addAll(selectedFilterListDataBase);
        // The adapter receives the same list objects this activity changes, so clearing or
        // appending filterList and ticks recorded in selectedFilterListData reach it without
        // handing over new lists.
        filterListAdapter = new FilterListAdapter(AttendeeFilterDetail.this, AttendeeFilterDetail.this, selectedFilter, filterList, selectedFilterListData);
        rvFilterList.setAdapter(filterListAdapter);

        // The first load always asks for page 0 with the starting empty search text.
        filterListAPI(pagenumber, searchtext, "list");
        swipeFilter.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging from page 0 but keeps searchtext, so an active query is
                // reloaded rather than cleared.
                pagenumber = 0;
                totalPages = 0;
                // The syncing toast is anchored to the first child of the content view and shown
                // only while the search field is closed.
                ViewGroup contentViewGroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                if (searchItem != null) {
                    if (!searchItem.isActionViewExpanded()) {
                        generalHelper.showToastMessage(contentViewGroup, "" + getResources().getString(R.string.syncing));
                    }
                }
                filterListAPI(pagenumber, searchtext, "list");
            }
        });

        rvFilterList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging is checked when the scroll state changes, not on every scrolled event.
                // With 20 items and the last visible at position 15, 20 <= 15 + 5 holds and the
                // next page is requested.
                totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (!last_page && !loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // loading is set before the request so further state changes do not fire a
                    // duplicate call.
                    loading = true;
                    generalHelper.printLog("loadmore_cat", "" + pagenumber);
                    if (filterListAdapter != null) {
                        // The footer row is added only when rows exist, so an empty list gets no
                        // spinner row.
                        if (filterListAdapter.getItemCount() > 0) {
                            filterListAdapter.addLoadingFooter();
                        }
                    }
                    // pagenumber already points at the next page here, having been advanced by the
                    // previous successful response.
                    filterListAPI(pagenumber, searchtext, "list pagination");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the Done button is handled.
        switch (view.getId()) {
            case R.id.btnDoneAdvanceFilter:
                // super.onBackPressed finishes the activity, but the rest of this method still
                // runs; the profile save callbacks below therefore arrive after the screen has
                // closed.
                super.onBackPressed();
                overridePendingTransition(R.anim.still, R.anim.slide_close);

                System.out.println("selected screen -- " + screen);

                // Multi-select types save ids twice: as a comma-joined string for the filter
                // screen and as a JSON array under the *_tmp key initView reads next time. Ticks 4
                // and 9 give "4,9" and ["4","9"]; no ticks give "" and [].
                if (selectedFilter.equalsIgnoreCase("industry")) {
                    industryDataToSend = TextUtils.join(",", selectedFilterListData);
                    System.out.println("Something with industry data -- " + industryDataToSend);
                    JSONArray jsonArray = new JSONArray();
                    if (selectedFilterListData != null && selectedFilterListData.size() > 0) {
                        for (int i = 0; i < selectedFilterListData.size(); i++) {
                            jsonArray.put(selectedFilterListData.get(i));
                        }
                    }
                    generalHelper.savePreferences("industry_ids_tmp", jsonArray.toString());
                } else if (selectedFilter.equalsIgnoreCase("interest")) {
                    interestDataToSend = TextUtils.join(",", selectedFilterListData);
                    System.out.println("Something with interest data -- " + interestDataToSend);
                    JSONArray jsonArray = new JSONArray();
                    if (selectedFilterListData != null && selectedFilterListData.size() > 0) {
                        for (int i = 0; i < selectedFilterListData.size(); i++) {
                            jsonArray.put(selectedFilterListData.get(i));
                        }
                    }
                    generalHelper.savePreferences("attendee_industry_ids_tmp", jsonArray.toString());
                } else if (selectedFilter.equalsIgnoreCase("designation")) {
                    designationDataToSend = TextUtils.join(",", selectedFilterListData);
                    System.out.println("Something with designation data -- " + designationDataToSend);
                    JSONArray jsonArray = new JSONArray();
                    if (selectedFilterListData != null && selectedFilterListData.size() > 0) {
                        for (int i = 0; i < selectedFilterListData.size(); i++) {
                            jsonArray.put(selectedFilterListData.get(i));
                        }
                    }
                    generalHelper.savePreferences("designation_ids_tmp", jsonArray.toString());
                } else if (selectedFilter.equalsIgnoreCase("organisation")) {
                    organisationDataToSend = TextUtils.join(",", selectedFilterListData);
                    System.out.println("Something with organisation data -- " + organisationDataToSend);
                    JSONArray jsonArray = new JSONArray();
                    if (selectedFilterListData != null && selectedFilterListData.size() > 0) {
                        for (int i = 0; i < selectedFilterListData.size(); i++) {
                            jsonArray.put(selectedFilterListData.get(i));
                        }
                    }
                    generalHelper.savePreferences("organisation_ids_tmp", jsonArray.toString());
                } else if (selectedFilter.equalsIgnoreCase("interests_edit_profile")) {
                    // Profile interests are sent as a JSON array string in intrests, [] when
                    // nothing is ticked; interests_ids is updated only if the request succeeds.
                    interestDataToSend = TextUtils.join(",", selectedFilterListData);
                    System.out.println("Something with interest data -- " + interestDataToSend);
                    final BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
                    if (selectedFilterListData != null && selectedFilterListData.size() > 0) {
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < selectedFilterListData.size(); i++) {
                            jsonArray.put(selectedFilterListData.get(i));
                        }
                        bodyParameterClass.intrests = jsonArray.toString();
                    } else {
                        bodyParameterClass.intrests = new JSONArray().toString();
                    }
                    // The callback tells the edit-profile activity and fragment to refresh with
                    // true even after a failed request, since isSuccess only guards the preference
                    // write.
                    generalHelper.editProfileApiCall(AttendeeFilterDetail.this, getApplicationContext(), "edit_profile_v2", bodyParameterClass, new EditProfileCallBack() {
                        @Override
                        public void editProfileCallBack(boolean isSuccess) {
                            if (isSuccess) {
                                // Rebuilds the array from selectedFilterListData as it stands when
                                // the response arrives, not when Done was pressed.
                                JSONArray jsonArray = new JSONArray();
                                if (selectedFilterListData != null &&
                                        selectedFilterListData.size() > 0) {
                                    for (int i = 0; i < selectedFilterListData.size(); i++) {
                                        jsonArray.put(selectedFilterListData.get(i));
                                    }
                                }
                                generalHelper.savePreferences("interests_ids", jsonArray.toString());
                            }
                            if (EditProfileActivity.editProfileCallBack != null) {
                                EditProfileActivity.editProfileCallBack.editProfileCallBack(true);
                            }

                            if (EditProfileFragment.editProfileCallBack != null) {
                                EditProfileFragment.editProfileCallBack.editProfileCallBack(true);
                            }

                        }
                    });
                } else if (selectedFilter.equalsIgnoreCase("looking_for")) {
                    // Sends the static choice; from onboarding it goes to on_board_v2 with
                    // step_number looking_for, otherwise to edit_profile_v2.
                    final BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
                    bodyParameterClass.lookingfor = selectedLookingFor;
                    String ApiName = "";
                    if (camefrom.equals("onboarding")) {
                        bodyParameterClass.step_number = "looking_for";
                        ApiName = "on_board_v2";
                    } else {
                        ApiName = "edit_profile_v2";
                    }
                    generalHelper.editProfileApiCall(AttendeeFilterDetail.this, getApplicationContext(), ApiName, bodyParameterClass, new EditProfileCallBack() {
                        @Override
                        public void editProfileCallBack(boolean isSuccess) {
                            // On success the value that was sent is stored; on failure both the
                            // static choice and the preference revert to the value read when the
                            // screen opened.
                            if (isSuccess) {
                                generalHelper.savePreferences("looking_for_ids", bodyParameterClass.lookingfor);
                            } else {
                                selectedLookingFor = lookingForDataToSend;
                                generalHelper.savePreferences("looking_for_ids", lookingForDataToSend);
                            }

                            // Every registered screen callback is told true whatever the outcome;
                            // the null checks skip screens that have not registered one.
                            if (OnBoardingActivity.editProfileCallBack != null) {
                                OnBoardingActivity.editProfileCallBack.editProfileCallBack(true);
                            }

                            if (LookingForOfferingActivity.editProfileCallBack != null) {
                                LookingForOfferingActivity.editProfileCallBack.editProfileCallBack(true);
                            }

                            if (EditProfileActivity.editProfileCallBack != null) {
                                EditProfileActivity.editProfileCallBack.editProfileCallBack(true);
                            }

                            if (EditProfileFragment.editProfileCallBack != null) {
                                EditProfileFragment.editProfileCallBack.editProfileCallBack(true);
                            }

                        }
                    });
                } else if (selectedFilter.equalsIgnoreCase("offering")) {
                    // Offering follows the same request choice as looking-for, with step_number
                    // offering.
                    final BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
                    bodyParameterClass.offering = selectedOffering;
                    String ApiName = "";
                    if (camefrom.equals("onboarding")) {
                        bodyParameterClass.step_number = "offering";
                        ApiName = "on_board_v2";
                    } else {
                        ApiName = "edit_profile_v2";
                    }
                    generalHelper.editProfileApiCall(AttendeeFilterDetail.this, getApplicationContext(), ApiName, bodyParameterClass, new EditProfileCallBack() {
                        @Override
                        public void editProfileCallBack(boolean isSuccess) {
                            if (isSuccess) {
                                // Stores the static selectedOffering as it is when the response
                                // arrives, not a copy taken when the request was built.
                                generalHelper.savePreferences("offering_ids", selectedOffering);
                            } else {
                                selectedOffering = OfferingDataToSend;
                                generalHelper.savePreferences("offering_ids", OfferingDataToSend);
                            }

                            if (OnBoardingActivity.editProfileCallBack != null) {
                                OnBoardingActivity.editProfileCallBack.editProfileCallBack(true);
                            }

                            if (LookingForOfferingActivity.editProfileCallBack != null) {
                                LookingForOfferingActivity.editProfileCallBack.editProfileCallBack(true);
                            }

                            if (EditProfileActivity.editProfileCallBack != null) {
                                EditProfileActivity.editProfileCallBack.editProfileCallBack(true);
                            }

                            if (EditProfileFragment.editProfileCallBack != null) {
                                EditProfileFragment.editProfileCallBack.editProfileCallBack(true);
                            }

                        }
                    });
                } else if (selectedFilter.equalsIgnoreCase("industry_edit_profile")) {
                    // Industry follows the same pattern with step_number industry; unlike the two
                    // lists above, the LookingForOfferingActivity callback is not notified.
                    final BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
                    bodyParameterClass.industry = selectedIndustryEditProfile;
                    String ApiName = "";
                    if (camefrom.equals("onboarding")) {
                        bodyParameterClass.step_number = "industry";
                        ApiName = "on_board_v2";
                    } else {
                        ApiName = "edit_profile_v2";
                    }
                    generalHelper.editProfileApiCall(AttendeeFilterDetail.this, getApplicationContext(), ApiName, bodyParameterClass, new EditProfileCallBack() {
                        @Override
                        public void editProfileCallBack(boolean isSuccess) {
                            if (isSuccess) {
                                generalHelper.savePreferences("industry_editprofile_ids", selectedIndustryEditProfile);
                            } else {
                                selectedIndustryEditProfile = industryDataToSendEditProfile;
                                generalHelper.savePreferences("industry_editprofile_ids", selectedIndustryEditProfile);
                            }

                            if (OnBoardingActivity.editProfileCallBack != null) {
                                OnBoardingActivity.editProfileCallBack.editProfileCallBack(true);
                            }

                            if (EditProfileActivity.editProfileCallBack != null) {
                                EditProfileActivity.editProfileCallBack.editProfileCallBack(true);
                            }

                            if (EditProfileFragment.editProfileCallBack != null) {
                                EditProfileFragment.editProfileCallBack.editProfileCallBack(true);
                            }

                        }
                    });
                }
                // Runs for every list type right after any request is started; types that set none
                // of the four strings pass empty ones, and interests_edit_profile passes its ids
                // as interestData too.
                if (sendAdvanceFilterDataToFilterScreenInterface != null) {
                    sendAdvanceFilterDataToFilterScreenInterface.sendAdvanceFilterData(industryDataToSend, interestDataToSend, designationDataToSend, organisationDataToSend);
                }
                break;
        }
    }

    /**
     * Finishes with no enter animation and the slide-close exit; no selection is saved on this
     * path.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(0, R.anim.slide_close);
    }

    /**
     * Builds the search action; its hint follows the toolbar title rules, using stored field names
     * where the screen label matches one of them.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter_detail, menu);

        searchItem = menu.findItem(R.id.filter_attendee_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        // Tints the search icon white so it shows on the event-colored toolbar.
        searchItem.getIcon().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
        // Text changes are routed to onQueryTextChange in this class.
        searchView.setOnQueryTextListener(this);

        if (screen.equalsIgnoreCase("Select Interests")) {
            searchView.setQueryHint("Search " + generalHelper.loadPreferences("interest_name") + "...");
        } else if (screen.equalsIgnoreCase("Industry") || screen.equalsIgnoreCase("Select an Industry")) {
            searchView.setQueryHint("Search " + generalHelper.loadPreferences("industry_name") + "...");
        } else if (screen.equalsIgnoreCase("Select Looking for")) {
            searchView.setQueryHint("Search " + generalHelper.loadPreferences("looking_for_name") + "...");
        } else if (screen.equalsIgnoreCase("Select Offering")) {
            searchView.setQueryHint("Search " + generalHelper.loadPreferences("offering_name") + "...");
        } else {
            searchView.setQueryHint("Search " + screen + "...");
        }

        // Styles the SearchView's inner text field, found through its appcompat view id.
        SearchView.SearchAutoComplete searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.textPrimaryDark));
        searchEditText.setHintTextColor(getResources().getColor(R.color.textLight1));
        searchEditText.setTextSize(17);

        // Expanding hides the other menu items and plays the reveal; collapsing plays the reverse
        // only while the item still reports expanded. Both return true so the expand or collapse
        // goes ahead.
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapse animation
                if (searchItem.isActionViewExpanded()) {
                    animateSearchToolbar(1, false, false);
                }
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Expand animation
                setItemsVisibility(menu, searchItem, false);
                animateSearchToolbar(1, true, true);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows or hides every item except the one passed, compared by reference; with visible false
     * only the search item stays.
     */
    private void setItemsVisibility(Menu menu, MenuItem exception, boolean visible) {
        for (int i = 0; i < menu.size(); ++i) {
            MenuItem item = menu.getItem(i);
            if (item != exception) item.setVisible(visible);
        }
    }

    /**
     * Defers to the default handling; the back arrow is served by the navigation listener set in
     * initView.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Animates the toolbar into or out of search mode. It turns the toolbar white first, and only
     * the hide path restores the event color once its animation ends, so the white background
     * lasts for the whole search session.
     */
    public void animateSearchToolbar(int numberOfMenuIcon, boolean containsOverflow, boolean show) {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));

        if (show) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The reveal centre is the toolbar width less the overflow width and half the
                // button widths; a 1000 px toolbar, 40 px overflow width and one 48 px button give
                // 1000 - 40 - 24 = 936, mirrored to 64 for right-to-left. The radius grows from 0
                // to that width over 250 ms.
                int width = toolbar.getWidth() -
                        (containsOverflow ? getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material) : 0) -
                        ((getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * numberOfMenuIcon) / 2);
                Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(toolbar, isRtl(getResources()) ? toolbar.getWidth() - width : width, toolbar.getHeight() / 2, 0.0f, (float) width);
                createCircularReveal.setDuration(250);
                createCircularReveal.start();

            } else {
                // Before API 21 the toolbar slides down from one toolbar height above over 220 ms
                // instead.
                TranslateAnimation animate = new TranslateAnimation(0, 0, -toolbar.getHeight(), 0);
                animate.setDuration(220);
                toolbar.clearAnimation();
                toolbar.startAnimation(animate);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Uses the same centre as the show path, with the radius shrinking from that width
                // to 0.
                int width = toolbar.getWidth() -
                        (containsOverflow ? getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material) : 0) -
                        ((getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * numberOfMenuIcon) / 2);
                Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(toolbar, isRtl(getResources()) ? toolbar.getWidth() - width : width, toolbar.getHeight() / 2, (float) width, 0.0f);
                createCircularReveal.setDuration(250);
                createCircularReveal.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    }
                });
                createCircularReveal.start();
            } else {
                // Before API 21 the toolbar fades out while sliding up by its own height, and its
                // color is restored when the set ends.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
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
     * Layout direction exists only from API 17, so older devices always count as left-to-right.
     */
    private boolean isRtl(Resources resources) {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && (resources.getConfiguration()
                .getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
    }

    /**
     * The live set of ticked ids, edited by sendSelectedAdvanceFilterData and read on Done; the
     * adapter holds this same list.
     */
    private List<String> selectedFilterListData = new ArrayList<>();
    /**
     * Ids restored from preferences in initView, used only to seed the live list.
     */
    private List<String> selectedFilterListDataBase = new ArrayList<>();

    /**
     * Loads one page for the current list type. Every outcome ends the same way: an empty
     * filterList hides the list and Done and shows the no-result view, otherwise the list and Done
     * are shown, whatever the page or from values.
     */
    private void filterListAPI(final int page, String searchtext, final String from) {
        generalHelper.printLog("call_from", "" + from + " Page = " + page);
        linearNoSearchResult.setVisibility(View.GONE);
        if (InternetReachability.hasConnection(this)) {
            // The centre progress bar shows only for a first page not started by pull-to-refresh,
            // which has its own spinner.
            if (page == 0 && !swipeFilter.isRefreshing()) {
                progressBar.setVisibility(View.VISIBLE);
            }
            stopAPIcall = false;
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            // current_page and input come from the parameters rather than the fields, and paging
            // is always requested.
            bodyParameterClass.current_page = "" + page;
            bodyParameterClass.isPaginate = "1";
            bodyParameterClass.input = searchtext;
            String action = "";
            // sidebar_id is added only for a non-empty group id.
            if (attendee_member_grp_id != null && !attendee_member_grp_id.isEmpty()) {
                bodyParameterClass.sidebar_id = attendee_member_grp_id;
            }
            // Chooses the endpoint by list type; looking_for and offering share one, as do the two
            // interest types, and an unknown type leaves the action empty.
            if (selectedFilter.equalsIgnoreCase("industry")) {
                action = "industry_list";
            } else if (selectedFilter.equalsIgnoreCase("designation")) {
                action = "designation_list";
            } else if (selectedFilter.equalsIgnoreCase("organisation")) {
                action = "organisation_list";
            } else if (selectedFilter.equalsIgnoreCase("interest") || selectedFilter.equalsIgnoreCase("interests_edit_profile")) {
                action = "intrest_list";
            } else if (selectedFilter.equalsIgnoreCase("looking_for") || selectedFilter.equalsIgnoreCase("offering")) {
                action = "lookingfor";
            } else if (selectedFilter.equalsIgnoreCase("industry_edit_profile")) {
                action = "event_industry";
            }
            allApiCalls.mainResonseApiCall(AttendeeFilterDetail.this, action, bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    // page is the index this call was made with; the handler checks it for
                    // clearing but advances the pagenumber field, which is what the next scroll
                    // request uses.
                    swipeFilter.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    rvFilterList.setVisibility(View.VISIBLE);
                    // A page-0 response replaces the list, so old rows are dropped before new ones
                    // are appended.
                    if (page == 0) {
                        if (filterList != null) {
                            filterList.clear();
                        }
                    }

                    if (filterListAdapter != null) {
                        // The loading footer is removed only when filterList still holds rows.
                        if (filterListAdapter.isLoadingAdded) {
                            if (filterList.size() > 0) {
                                filterListAdapter.removeLoadingFooter();
                            }
                        }
                    }

                    if (mainResponse != null) {
                        if (mainResponse.getStatus() == 200) {
                            if (mainResponse.getData() != null) {
                                Data data = mainResponse.getData();
                                if (data != null) {
                                    if (data.getFilterList() != null) {
                                        if (data.getFilterList().size() > 0) {
                                            filterList.addAll(data.getFilterList());
                                            // filterListAdapter is null after a new search query,
                                            // so the first result of a search builds and attaches
                                            // a new adapter; otherwise the shared list is redrawn.
                                            // loading is cleared only in these two branches, that
                                            // is when the page brought rows.
                                            if (filterListAdapter == null) {
                                                filterListAdapter = new FilterListAdapter(AttendeeFilterDetail.this, AttendeeFilterDetail.this, selectedFilter, filterList, selectedFilterListData);
                                                rvFilterList.setAdapter(filterListAdapter);
                                                loading = false;
                                            } else {
                                                filterListAdapter.notifyDataSetChanged();
                                                loading = false;
                                            }
                                        }
                                    }
                                    // With totalPages 3, the page-0 response moves pagenumber to
                                    // 1, page 1 moves it to 2, and at page 2 totalPages - 1 equals
                                    // pagenumber so last_page is set. A total of 0, or no total on
                                    // a page-0 response, also ends paging.
                                    if (page == 0) {
                                        totalPages = 0;
                                    }
                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else {
                                        if ((totalPages - 1) == pagenumber) {
                                            last_page = true;
                                        } else {
                                            pagenumber = pagenumber + 1;
                                            last_page = false;
                                        }
                                    }
                                }
                            }
                        } else {
                            // Non-200 statuses go to the shared status handler with their code and
                            // message; the list keeps whatever it held.
                            generalHelper.statusCodeResponse(AttendeeFilterDetail.this, AttendeeFilterDetail.this, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                        }
                    }
                    if (page == 0) {
                        if (filterList == null || filterList.size() == 0) {
                            rvFilterList.setVisibility(View.GONE);
                            if (from.equalsIgnoreCase("search_query")) {
                                linearNoSearchResult.setVisibility(View.VISIBLE);
                                btnDoneAdvanceFilter.setVisibility(View.GONE);
                            } else {
                                btnDoneAdvanceFilter.setVisibility(View.GONE);
                                linearNoSearchResult.setVisibility(View.VISIBLE);
                            }
                        } else {
                            rvFilterList.setVisibility(View.VISIBLE);
                            linearNoSearchResult.setVisibility(View.GONE);
                            btnDoneAdvanceFilter.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (filterList == null || filterList.size() == 0) {
                            rvFilterList.setVisibility(View.GONE);
                            if (from.equalsIgnoreCase("search_query")) {
                                linearNoSearchResult.setVisibility(View.VISIBLE);
                                btnDoneAdvanceFilter.setVisibility(View.GONE);
                            } else {
                                linearNoSearchResult.setVisibility(View.VISIBLE);
                                btnDoneAdvanceFilter.setVisibility(View.GONE);
                            }
                        } else {
                            rvFilterList.setVisibility(View.VISIBLE);
                            linearNoSearchResult.setVisibility(View.GONE);
                            btnDoneAdvanceFilter.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    // The refresh spinner and loading flag are cleared so the user can scroll or
                    // pull again, and the footer is removed without checking the list size.
                    swipeFilter.setRefreshing(false);
                    loading = false;
                    progressBar.setVisibility(View.GONE);
                    if (filterListAdapter != null) {
                        if (filterListAdapter.isLoadingAdded) {
                            filterListAdapter.removeLoadingFooter();
                        }
                    }
                    if (page == 0) {
                        if (filterList == null || filterList.size() == 0) {
                            rvFilterList.setVisibility(View.GONE);
                            if (from.equalsIgnoreCase("search_query")) {
                                linearNoSearchResult.setVisibility(View.VISIBLE);
                                btnDoneAdvanceFilter.setVisibility(View.GONE);
                            } else {
                                linearNoSearchResult.setVisibility(View.VISIBLE);
                                btnDoneAdvanceFilter.setVisibility(View.GONE);
                            }
                        } else {
                            rvFilterList.setVisibility(View.VISIBLE);
                            linearNoSearchResult.setVisibility(View.GONE);
                            btnDoneAdvanceFilter.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (filterList == null || filterList.size() == 0) {
                            rvFilterList.setVisibility(View.GONE);
                            if (from.equalsIgnoreCase("search_query")) {
                                linearNoSearchResult.setVisibility(View.VISIBLE);
                                btnDoneAdvanceFilter.setVisibility(View.GONE);
                            } else {
                                linearNoSearchResult.setVisibility(View.VISIBLE);
                                btnDoneAdvanceFilter.setVisibility(View.GONE);
                            }
                        } else {
                            rvFilterList.setVisibility(View.VISIBLE);
                            linearNoSearchResult.setVisibility(View.GONE);
                            btnDoneAdvanceFilter.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        } else {
            // Without a connection no request is made; the same resets and visibility rules as the
            // error path apply, with no page check.
            swipeFilter.setRefreshing(false);
            loading = false;
            progressBar.setVisibility(View.GONE);
            if (filterListAdapter != null) {
                if (filterListAdapter.isLoadingAdded) {
                    filterListAdapter.removeLoadingFooter();
                }
            }
            if (filterList == null || filterList.size() == 0) {
                rvFilterList.setVisibility(View.GONE);
                if (from.equalsIgnoreCase("search_query")) {
                    linearNoSearchResult.setVisibility(View.VISIBLE);
                    btnDoneAdvanceFilter.setVisibility(View.GONE);
                } else {
                    linearNoSearchResult.setVisibility(View.VISIBLE);
                    btnDoneAdvanceFilter.setVisibility(View.GONE);
                }
            } else {
                rvFilterList.setVisibility(View.VISIBLE);
                linearNoSearchResult.setVisibility(View.GONE);
                btnDoneAdvanceFilter.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called by the adapter on each tick; adding does not check for duplicates, and remove drops
     * only the first matching id, so a repeated tick leaves one copy after unticking.
     */
    @Override
    public void sendSelectedAdvanceFilterData(String filteRSubFilterName, String itemID, boolean isChecked) {
        System.out.println("selectedFilterListData before - " + selectedFilterListData);
        if (isChecked) {
            selectedFilterListData.add(itemID);
        } else {
            selectedFilterListData.remove(itemID);
        }
        System.out.println("selectedFilterListData after - " + selectedFilterListData);
    }

    /**
     * Receives comma-joined id strings, one per multi-select type, when Done is pressed; any of
     * them may be empty.
     */
    public interface SendAdvanceFilterDataToFilterScreenInterface {
        public void sendAdvanceFilterData(String industryData, String interestData,
                                          String designationData, String organisationData);
    }

    /**
     * Returning false leaves submit handling to the SearchView, since results already follow each
     * text change.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Asks the shared API helper to cancel its current list call before one is started for the
        // new text.
        allApiCalls.cancelMainResponseCall();
        generalHelper.printLog("search_char", "" + newText.trim());
        // A new query resets paging to page 0 and drops the adapter so filterListAPI builds a new
        // one on success; the trimmed text is kept in searchtext for refresh and paging.
        if (!emptySearch) {
            pagenumber = 0;
            filterListAdapter = null;
            searchtext = newText.trim();
            filterListAPI(pagenumber, newText.trim(), "search_query");
        } else {
            emptySearch = false;
        }
        // Returning false lets the SearchView carry on with its default handling of the change.
        return false;
    }
}
