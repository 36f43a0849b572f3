/*
 * Shows the attendee and feed filter screen: it restores the last committed choices from
 * GeneralHelper preferences, lets the user change the sort mode, four checkbox filters, the
 * advance-filter rows and the field list, and on Apply commits them and tells the listening
 * fragment whether any filter is active. When the view is built, committed keys such as
 * industry_ids are copied into _tmp working keys. Icon tints read the _tmp keys, and only the
 * Apply branch writes them back, so leaving by back or the toolbar leaves the committed keys
 * unchanged. Other screens reach this instance through the two static interface fields set in
 * onCreate and cleared in onDestroy, with sendAdvanceFilterData and filterDataToBeApplied as their
 * entry points. The cameFrom extra "feed_advance_filter" switches the screen to a tags-only mode
 * for the feed.
 */
package com.torritra.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.ShowFiltersListAdapter;
import com.torritra.fragment.AttendeeFragment;
import com.torritra.fragment.EventFeedFragment;
import com.torritra.helper.FilterDB;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.interfaces.FilterDataToApply;
import com.torritra.reponsemodels.FilterData;
import com.torritra.reponsemodels.FilterField;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Handles its own row clicks through onClick, and receives callbacks through the two implemented
 * interfaces, which are published via the static fields below.
 */
public class AttendeeFilterActivity extends AppCompatActivity implements View.OnClickListener, AttendeeFilterDetail.SendAdvanceFilterDataToFilterScreenInterface, FilterDataToApply {

    /**
     * Static handle to the live screen, assigned in onCreate and cleared in onDestroy only while
     * it still points at that instance.
     */
    public static AttendeeFilterDetail.SendAdvanceFilterDataToFilterScreenInterface sendAdvanceFilterDataToFilterScreenInterface;
    private AppCompatCheckBox cbPeopleWhoViewedMe, cbMyConnections, cbMyFavourites, cbActiveUsers;
    private CardView cardRecentFilter, cardSortFilter;
    private LinearLayout linearRecentFilter, linearSortFilter, linearIndustries, linearOrganizations, linearDesignations, linearInterests, linearTags, linearSortByMain, linearFilterByMain;
    private ImageView ivRecentFilter, ivSortFilter, ivIndustries, ivOrganizations, ivDesignations, ivInterests, ivTags;
    boolean isRecentEnabled, isSortEnabled;
    boolean isFirstTime = true;
    int sort = -1;
    private TextView tvRecentFilter, tvSortFilter, txtInterestHeading, txtTagHeading, tvFilterByHead, tvSortByHead, tvAdvanceFilterHead, tvIndustry;
    private GeneralHelper generalHelper;
    private String EVENT_COLOR, STATUS_BAR_COLOR;
    /**
     * Copied in onCreate from the static fields of AttendeeFragment and EventFeedFragment. Either
     * may stay null, and Apply only runs the branch whose listener is non-null.
     */
    private ApplyFilterInterface applyFilterInterface, applyFilterInterfaceFeed;
    private Button btnApply;
    private RecyclerView filtersRecycler;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private ColorStateList colorStateList;
    private Typeface typefaceRegular;
    private ShowFiltersListAdapter showFiltersListAdapter;
    /**
     * Static handle used to call filterDataToBeApplied on the live screen; its lifetime matches
     * the field above.
     */
    public static FilterDataToApply filterDataToApply;
    private View viewTags, underIndustries, underOrganisers, underDesignation;
    private LinearLayout linFilters;
    private NestedScrollView nestedScroll;

    //local
    private int flag = 1;
    /**
     * Sort choice written to "selected_sort" on Apply: "" means none, "1" recent, "2" ascending
     * sort and "3" descending sort.
     */
    private String selectedSort = "";
    /**
     * Mirrors the checkbox states through their change listeners, so Apply can save each one as
     * "1" or "0" without reading the views.
     */
    private boolean peopleSelected = false;
    private boolean myConnectionSelected = false;
    private boolean myFavouriteSelected = false;
    private boolean activeUsersSelected = false;
    /**
     * The four id fields are filled only by sendAdvanceFilterData, and only from non-empty
     * arguments. The other three come from intent extras and default to "".
     */
    private String industryIds, interestIds, designations, organisationIds, cameFrom = "", type = "", attendee_member_grp_id = "";
    /**
     * Field list bound to the recycler. It is replaced by the "filters" extra when that extra is
     * present; otherwise it stays an empty list.
     */
    private List<FilterField> filters = new ArrayList<>();//fields and the contained filter data


    /**
     * Registers the statics, picks up the fragment listeners, colours the status bar, resets the
     * local selections and reads the extras before building the view. initView relies on cameFrom
     * and filters already being set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        //instances
        sendAdvanceFilterDataToFilterScreenInterface=this;
        // Both statics must be set before initView builds the adapter, so any callback that
        // arrives during setup already finds this instance.
        filterDataToApply = this;

        //checking
        if (AttendeeFragment.applyFilterInterface != null) {
            // The listener is taken once, at creation; a listener published by the fragment later
            // is not seen by this screen.
            applyFilterInterface = AttendeeFragment.applyFilterInterface;
        }

        if (EventFeedFragment.applyFilterInterfaceFeed != null) {
            applyFilterInterfaceFeed = EventFeedFragment.applyFilterInterfaceFeed;
        }

        generalHelper = new GeneralHelper(getApplicationContext());
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        // Both colours are later passed to Color.parseColor, so they must hold a parsable colour
        // string such as "#RRGGBB".
        STATUS_BAR_COLOR = generalHelper.loadPreferences(Utility.STATUS_BAR_COLOR);

        //status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                w.setStatusBarColor(Color.parseColor(STATUS_BAR_COLOR));
                w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        // The selections start cleared. The checkbox restore in initView sets them again through
        // the listeners.
        selectedSort = "";
        peopleSelected = false;
        myConnectionSelected = false;
        myFavouriteSelected = false;
        activeUsersSelected = false;

        //getting data
        Bundle bundle = getIntent().getExtras();
        // Each extra is read only when its key is present, so a missing key keeps the "" default
        // rather than replacing it with null.
        if (bundle != null) {
            if (bundle.get("attendee_member_grp_id") != null) {
                attendee_member_grp_id = bundle.getString("attendee_member_grp_id", "");
            }
            if (bundle.get("cameFrom") != null) {
                cameFrom = bundle.getString("cameFrom", "");
            }
            if (bundle.get("type") != null) {
                type = bundle.getString("type", "");
            }
            if (bundle.get("filters") != null) {
                // The extra must be an ArrayList of FilterField, because getSerializable returns
                // it unchecked and the cast fails on any other type.
                filters = (ArrayList<FilterField>) bundle.getSerializable("filters");
            }
        }

        initView();
    }

    /**
     * Binds every view, prepares the filter store and adapter, applies the cameFrom mode, copies
     * the committed keys into the _tmp keys, and restores the checkbox, icon and sort states from
     * preferences.
     */
    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_filter);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Filters");
        toolbar_title.setTypeface(typefaceRegular);

        tvIndustry = (TextView) findViewById(R.id.tvIndustry);
        ivIndustries = (ImageView) findViewById(R.id.ivIndustries);
        ivDesignations = (ImageView) findViewById(R.id.ivDesignations);
        ivOrganizations = (ImageView) findViewById(R.id.ivOrganizations);
        ivInterests = (ImageView) findViewById(R.id.ivInterests);
        ivRecentFilter = (ImageView) findViewById(R.id.ivRecentFilter);
        ivSortFilter = (ImageView) findViewById(R.id.ivSortFilter);
        linFilters = (LinearLayout) findViewById(R.id.linFilters);
        nestedScroll = (NestedScrollView) findViewById(R.id.nestedScroll);

        filtersRecycler = (RecyclerView) findViewById(R.id.filters);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        filtersRecycler.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so the list scrolls together with the NestedScrollView
        // around it instead of on its own.
        filtersRecycler.setNestedScrollingEnabled(false);

        //save temporary data to DB
        FilterDB filterDB = FilterDB.newInstance(getApplicationContext());
        // Runs on every open, before the list is bound. Apply later calls saveFilterDataToDb on
        // the same store and reads getFilters("ATTENDEE") from it.
        filterDB.saveFilterTmpDataToDb();//to show filter data to recycler

        if (filters != null || filters.size() > 0) {

            // The adapter receives this activity as well as the application context, along with
            // the field list taken from the intent.
            showFiltersListAdapter = new ShowFiltersListAdapter(AttendeeFilterActivity.this, getApplicationContext(), filters);
            filtersRecycler.setAdapter(showFiltersListAdapter);
        }


        btnApply = (Button) findViewById(R.id.btnApply);
        setSupportActionBar(toolbar);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
        // SRC_IN keeps the arrow's shape and replaces its colour with white, so it shows against
        // the event-coloured toolbar.
        upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        // Leaving through the toolbar behaves like back: nothing is committed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The exit animation has to be set right after finish to replace the default
                // transition.
                overridePendingTransition(0, R.anim.slide_close);
            }
        });

        cardRecentFilter = (CardView) findViewById(R.id.cardRecentFilter);
        cardSortFilter = (CardView) findViewById(R.id.cardSortFilter);
        linearRecentFilter = (LinearLayout) findViewById(R.id.linearRecentFilter);
        linearSortFilter = (LinearLayout) findViewById(R.id.linearSortFilter);
        tvRecentFilter = (TextView) findViewById(R.id.tvRecentFilter);
        tvSortFilter = (TextView) findViewById(R.id.tvSortFilter);
        tvFilterByHead = (TextView) findViewById(R.id.tvFilterByHead);
        tvSortByHead = (TextView) findViewById(R.id.tvSortByHead);
        tvAdvanceFilterHead = (TextView) findViewById(R.id.tvAdvanceFilterHead);
        cardRecentFilter = (CardView) findViewById(R.id.cardRecentFilter);
        cardSortFilter = (CardView) findViewById(R.id.cardSortFilter);
        linearIndustries = (LinearLayout) findViewById(R.id.linearIndustries);
        linearOrganizations = (LinearLayout) findViewById(R.id.linearOrganizations);
        linearDesignations = (LinearLayout) findViewById(R.id.linearDesignations);
        linearInterests = (LinearLayout) findViewById(R.id.linearInterests);
        txtInterestHeading = (TextView) findViewById(R.id.txtInterestHeading);
        linearTags = (LinearLayout) findViewById(R.id.linearTags);
        ivTags = (ImageView) findViewById(R.id.ivTags);
        txtInterestHeading = (TextView) findViewById(R.id.txtInterestHeading);
        cbPeopleWhoViewedMe = (AppCompatCheckBox) findViewById(R.id.cbPeopleWhoViewedMe);
        cbMyConnections = (AppCompatCheckBox) findViewById(R.id.cbMyConnections);
        cbMyFavourites = (AppCompatCheckBox) findViewById(R.id.cbMyFavourites);
        cbActiveUsers = (AppCompatCheckBox) findViewById(R.id.cbActiveUsers);
        linearSortByMain = (LinearLayout) findViewById(R.id.linearSortByMain);
        linearFilterByMain = (LinearLayout) findViewById(R.id.linearFilterByMain);
        viewTags = (View) findViewById(R.id.viewTags);
        underIndustries = (View) findViewById(R.id.underIndustries);
        underOrganisers = (View) findViewById(R.id.underOrganisers);
        underDesignation = (View) findViewById(R.id.underDesignation);


        //check for the filter types and make visibility gone or visible
        if (cameFrom.equalsIgnoreCase("feed_advance_filter")) {
            linearSortByMain.setVisibility(View.GONE);
            linearFilterByMain.setVisibility(View.GONE);

            tvFilterByHead.setVisibility(View.GONE);
            tvSortByHead.setVisibility(View.GONE);
            tvAdvanceFilterHead.setVisibility(View.GONE);

            linearIndustries.setVisibility(View.GONE);
            linearOrganizations.setVisibility(View.GONE);
            linearDesignations.setVisibility(View.GONE);
            linearInterests.setVisibility(View.GONE);
            viewTags.setVisibility(View.GONE);

            underIndustries.setVisibility(View.GONE);
            underOrganisers.setVisibility(View.GONE);
            underDesignation.setVisibility(View.GONE);

            linearTags.setVisibility(View.VISIBLE);
            nestedScroll.setVisibility(View.GONE);

        }


        //on click on custom tag filters
        linearTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AttendeeFilterActivity.this, CustomTagFilterActivity.class);
                intent.putExtra("cameFrom", cameFrom);
                intent.putExtra("title", "Tags");
                intent.putExtra("type", "FEED");
                if (cameFrom.equalsIgnoreCase("feed_advance_filter")) {
                    intent.putExtra("selectedCategoryIds", generalHelper.loadPreferences("selected_feed_custom_tag_tmp"));
                }
                startActivity(intent);
            }
        });

        btnApply.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        if (cameFrom.equalsIgnoreCase("feed_advance_filter")) {
            // The tag working copy is refreshed only in feed mode; in other modes the _tmp key
            // keeps whatever value it already held.
            generalHelper.savePreferences("selected_feed_custom_tag_tmp", generalHelper.loadPreferences("selected_feed_custom_tag"));//save the selected filter temporary to apply only
        }
        // Each _tmp key starts as a copy of its committed key. From here on the tints read the
        // copy, and only Apply writes the copy back.
        generalHelper.savePreferences("industry_ids_tmp", generalHelper.loadPreferences("industry_ids"));//save the selected filter temporary to apply only
        generalHelper.savePreferences("interests_ids_tmp", generalHelper.loadPreferences("interests_ids"));
        generalHelper.savePreferences("designation_ids_tmp", generalHelper.loadPreferences("designation_ids"));
        generalHelper.savePreferences("attendee_industry_ids_tmp", generalHelper.loadPreferences("attendee_industry_ids"));
        generalHelper.savePreferences("organisation_ids_tmp", generalHelper.loadPreferences("organisation_ids"));

        //if interest is not yet active then make it gone
        if (!generalHelper.loadPreferences("interest_is_active").equalsIgnoreCase("NO") && !cameFrom.equalsIgnoreCase("feed_advance_filter")) {
            linearInterests.setVisibility(View.VISIBLE);
        } else {
            linearInterests.setVisibility(View.GONE);
        }
        txtInterestHeading.setText(generalHelper.loadPreferences("interest_name"));

        linearIndustries.setOnClickListener(this);
        linearOrganizations.setOnClickListener(this);
        linearDesignations.setOnClickListener(this);
        linearInterests.setOnClickListener(this);
        cardRecentFilter.setOnClickListener(this);
        cardSortFilter.setOnClickListener(this);
        btnApply.setOnClickListener(this);


        // The unchecked state comes first so an unchecked box matches the grey entry. A box that
        // is checked matches only the second entry and takes the event colour.
        colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked}  // checked
                },
                new int[]{
                        Color.parseColor("#BDBDBD"),
                        Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)),
                }
        );
        //for button colors
        CompoundButtonCompat.setButtonTintList(cbPeopleWhoViewedMe, colorStateList);
        CompoundButtonCompat.setButtonTintList(cbMyConnections, colorStateList);
        CompoundButtonCompat.setButtonTintList(cbMyFavourites, colorStateList);
        CompoundButtonCompat.setButtonTintList(cbActiveUsers, colorStateList);


        // The listeners are attached before the saved states are restored below, so each
        // setChecked call also sets the matching selection field.
        cbPeopleWhoViewedMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked)
                    peopleSelected = true;
                else peopleSelected = false;
            }
        });

        cbMyConnections.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked)
                    myConnectionSelected = true;
                else myConnectionSelected = false;
            }
        });
        cbMyFavourites.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked)
                    myFavouriteSelected = true;
                else myFavouriteSelected = false;
            }
        });
        cbActiveUsers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked)
                    activeUsersSelected = true;
                else activeUsersSelected = false;
            }
        });

        //if industry is not yet active then make it gone
        if (!generalHelper.loadPreferences("industry_is_active").equalsIgnoreCase("NO") && !cameFrom.equalsIgnoreCase("feed_advance_filter")) {
            linearIndustries.setVisibility(View.VISIBLE);
        } else {
            linearIndustries.setVisibility(View.GONE);
        }
        tvIndustry.setText(generalHelper.loadPreferences("industry_name"));

        //made check on the basis of earlier settings
        if (generalHelper.loadPreferences("filter_people_viewed").equalsIgnoreCase("1")) {
            cbPeopleWhoViewedMe.setChecked(true);
        } else {
            cbPeopleWhoViewedMe.setChecked(false);
        }

        if (generalHelper.loadPreferences("filter_my_connection").equalsIgnoreCase("1")) {
            cbMyConnections.setChecked(true);
        } else {
            cbMyConnections.setChecked(false);
        }
        if (generalHelper.loadPreferences("filter_my_favourites").equalsIgnoreCase("1")) {
            cbMyFavourites.setChecked(true);
        } else {
            cbMyFavourites.setChecked(false);
        }
        if (generalHelper.loadPreferences("filter_active_users").equalsIgnoreCase("1")) {
            cbActiveUsers.setChecked(true);
        } else {
            cbActiveUsers.setChecked(false);
        }


        //check the icons colour whether to make colored or not as per the selected filter
        if ((generalHelper.loadPreferences("industry_ids_tmp").isEmpty() || generalHelper.loadPreferences("industry_ids_tmp").equals("[]"))) {

            ivIndustries.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
        } else {
            ivIndustries.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        }

        // The interests icon follows "attendee_industry_ids_tmp", not "interests_ids_tmp".
        if ((generalHelper.loadPreferences("attendee_industry_ids_tmp").isEmpty() || generalHelper.loadPreferences("attendee_industry_ids_tmp").equals("[]"))) {

            ivInterests.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
        } else {
            ivInterests.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        }

        if ((generalHelper.loadPreferences("designation_ids_tmp").isEmpty() || generalHelper.loadPreferences("designation_ids_tmp").equals("[]"))) {

            ivDesignations.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
        } else {
            ivDesignations.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        }

        if ((generalHelper.loadPreferences("organisation_ids_tmp").isEmpty() || generalHelper.loadPreferences("organisation_ids_tmp").equals("[]"))) {

            ivOrganizations.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
        } else {
            ivOrganizations.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        }


        if ((generalHelper.loadPreferences("selected_feed_custom_tag_tmp").isEmpty() || generalHelper.loadPreferences("selected_feed_custom_tag_tmp").equals("[]"))) {

            ivTags.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
        } else {
            ivTags.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        }


        //check the selected sort option
        if (generalHelper.loadPreferences("selected_sort").equalsIgnoreCase("1")) {
            //code for recent filter
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // setBackground exists only from API 16, so the border is drawn only there. The
                // click handlers use this same background to tell whether a card is selected.
                linearRecentFilter.setBackground(getResources().getDrawable(R.drawable.card_border));
                linearSortFilter.setBackground(null);
            }
            ivRecentFilter.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
            ivSortFilter.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
            tvRecentFilter.setTextColor(Color.parseColor(EVENT_COLOR));
            tvSortFilter.setTextColor(getResources().getColor(R.color.event_feed_recently_joined));

            selectedSort = "1";
        } else if (generalHelper.loadPreferences("selected_sort").equalsIgnoreCase("2")) {
            isSortEnabled = true;
            //code for sort filter
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                linearSortFilter.setBackground(getResources().getDrawable(R.drawable.card_border));
                linearRecentFilter.setBackground(null);
            }
            ivSortFilter.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
            ivRecentFilter.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
            tvSortFilter.setTextColor(Color.parseColor(EVENT_COLOR));
            tvRecentFilter.setTextColor(getResources().getColor(R.color.textPrimary));
            ivSortFilter.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_sort_asc));
            isFirstTime = false;
            selectedSort = "2";
        } else if (generalHelper.loadPreferences("selected_sort").equalsIgnoreCase("3")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                linearSortFilter.setBackground(getResources().getDrawable(R.drawable.card_border));
                linearRecentFilter.setBackground(null);
            }
            ivSortFilter.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
            ivRecentFilter.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
            tvSortFilter.setTextColor(Color.parseColor(EVENT_COLOR));
            tvRecentFilter.setTextColor(getResources().getColor(R.color.textPrimary));
            flag = 0;
            ivSortFilter.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_sort_desc));
            isSortEnabled = true;
            selectedSort = "3";
        }


        // The advance section and the field list container hide only when the tags, industries and
        // interests rows are all gone and the field list is empty. The organisations and
        // designations rows are not part of this test.
        if (linearTags.getVisibility() == View.GONE && linearIndustries.getVisibility() == View.GONE && linearInterests.getVisibility() == View.GONE && filters.size() == 0) {
            tvAdvanceFilterHead.setVisibility(View.GONE);
            linFilters.setVisibility(View.GONE);
        } else {

            // In feed mode the container stays visible for the tags row, but the advance heading
            // stays hidden.
            if (cameFrom.equalsIgnoreCase("feed_advance_filter")) {
                tvAdvanceFilterHead.setVisibility(View.GONE);
            } else {
                tvAdvanceFilterHead.setVisibility(View.VISIBLE);
            }
            linFilters.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ivTags != null) {
            // An empty value or an empty JSON array clears the tint, as in initView.
            if (generalHelper.loadPreferences("selected_feed_custom_tag_tmp").equalsIgnoreCase("") || generalHelper.loadPreferences("selected_feed_custom_tag_tmp").equals("[]")) {
                // The filter is removed here rather than tinted with textPrimary as in initView.
                // The coloured branch uses the default mode of setColorFilter(int).
                ivTags.setColorFilter(null);
            } else {
                ivTags.setColorFilter(Color.parseColor(new GeneralHelper(AttendeeFilterActivity.this).loadPreferences(Utility.EVENT_COLOR)));
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced the static. Clearing only our own reference
        // keeps that newer instance reachable.
        if (sendAdvanceFilterDataToFilterScreenInterface == this) {
            sendAdvanceFilterDataToFilterScreenInterface = null;
        }
        if (filterDataToApply == this) {
            filterDataToApply = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()/*to get view id*/) {
            case R.id.btnApply:

                // The attendee branch writes the sort and checkbox keys first, then the id keys.
                // The "NO"/"YES" test further down reads those just-written values back.
                if (applyFilterInterface != null) {
                    generalHelper.savePreferences("selected_sort", selectedSort);
                    if (peopleSelected) {
                        generalHelper.savePreferences("filter_people_viewed", "1");
                    } else {
                        generalHelper.savePreferences("filter_people_viewed", "0");
                    }
                    if (myConnectionSelected) {
                        generalHelper.savePreferences("filter_my_connection", "1");
                    } else {
                        generalHelper.savePreferences("filter_my_connection", "0");
                    }
                    if (myFavouriteSelected) {
                        generalHelper.savePreferences("filter_my_favourites", "1");
                    } else {
                        generalHelper.savePreferences("filter_my_favourites", "0");
                    }
                    if (activeUsersSelected) {
                        generalHelper.savePreferences("filter_active_users", "1");
                    } else {
                        generalHelper.savePreferences("filter_active_users", "0");
                    }

                    // An id key is committed only when its _tmp key is non-empty. An empty array
                    // such as "[]" commits "", while "[4,7]" is copied unchanged. An empty _tmp
                    // key leaves the committed value as it was.
                    if (generalHelper.loadPreferences("industry_ids_tmp") != null && !generalHelper.loadPreferences("industry_ids_tmp").isEmpty()) {
                        JSONArray array = null;
                        try {
                            array = new JSONArray(generalHelper.loadPreferences("industry_ids_tmp"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (array.length() <= 0) {//when nothing is selected then reset values of the stored ones
                            generalHelper.savePreferences("industry_ids", "");
                        } else {
                            //else save the selected one then
                            generalHelper.savePreferences("industry_ids", generalHelper.loadPreferences("industry_ids_tmp"));
                        }
                    }


                    //interest ids
                    if (generalHelper.loadPreferences("interests_ids_tmp") != null && !generalHelper.loadPreferences("interests_ids_tmp").isEmpty()) {
                        JSONArray array = null;
                        try {
                            array = new JSONArray(generalHelper.loadPreferences("interests_ids_tmp"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (array.length() <= 0) {//when nothing is selected then reset values of the stored ones
                            generalHelper.savePreferences("interests_ids", "");
                        } else {
                            //else save the selected one then
                            generalHelper.savePreferences("interests_ids", generalHelper.loadPreferences("interests_ids_tmp"));
                        }
                    }

                    //designation_ids
                    if (generalHelper.loadPreferences("designation_ids_tmp") != null && !generalHelper.loadPreferences("designation_ids_tmp").isEmpty()) {
                        JSONArray array = null;
                        try {
                            array = new JSONArray(generalHelper.loadPreferences("designation_ids_tmp"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (array.length() <= 0) {//when nothing is selected then reset values of the stored ones
                            generalHelper.savePreferences("designation_ids", "");
                        } else {
                            //else save the selected one then
                            generalHelper.savePreferences("designation_ids", generalHelper.loadPreferences("designation_ids_tmp"));
                        }
                    }

                    //attendee_industry_ids
                    if (generalHelper.loadPreferences("attendee_industry_ids_tmp") != null && !generalHelper.loadPreferences("attendee_industry_ids_tmp").isEmpty()) {
                        JSONArray array = null;
                        try {
                            array = new JSONArray(generalHelper.loadPreferences("attendee_industry_ids_tmp"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (array.length() <= 0) {//when nothing is selected then reset values of the stored ones
                            generalHelper.savePreferences("attendee_industry_ids", "");
                        } else {
                            //else save the selected one then
                            generalHelper.savePreferences("attendee_industry_ids", generalHelper.loadPreferences("attendee_industry_ids_tmp"));
                        }
                    }

                    //organisation_ids
                    if (generalHelper.loadPreferences("organisation_ids_tmp") != null && !generalHelper.loadPreferences("organisation_ids_tmp").isEmpty()) {
                        JSONArray array = null;
                        try {
                            array = new JSONArray(generalHelper.loadPreferences("organisation_ids_tmp"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (array.length() <= 0) {//when nothing is selected then reset values of the stored ones
                            generalHelper.savePreferences("organisation_ids", "");
                        } else {
                            //else save the selected one then
                            generalHelper.savePreferences("organisation_ids", generalHelper.loadPreferences("organisation_ids_tmp"));
                        }
                    }

                    //save filter data
                    FilterDB filterDB = FilterDB.newInstance(getApplicationContext());
                    filterDB.saveFilterDataToDb();

                    //get filters
                    List<FilterData> filterDataList = filterDB.getFilters("ATTENDEE");


                    // The listener hears "NO" only when there is no sort, all four flags are "0",
                    // the four id keys here are "", and the store holds no attendee filters. For
                    // example, checking My Favourites alone saves "1" and the listener hears
                    // "YES".
                    if (generalHelper.loadPreferences("selected_sort").equalsIgnoreCase("") &&
                            generalHelper.loadPreferences("filter_people_viewed").equalsIgnoreCase("0") &&
                            generalHelper.loadPreferences("filter_my_favourites").equalsIgnoreCase("0") &&
                            generalHelper.loadPreferences("filter_active_users").equalsIgnoreCase("0") &&
                            generalHelper.loadPreferences("filter_my_connection").equalsIgnoreCase("0") &&
                            generalHelper.loadPreferences("industry_ids").equalsIgnoreCase("") &&
                            generalHelper.loadPreferences("attendee_industry_ids").equalsIgnoreCase("") &&
                            generalHelper.loadPreferences("designation_ids").equalsIgnoreCase("") &&
                            generalHelper.loadPreferences("organisation_ids").equalsIgnoreCase("") && (filterDataList == null || filterDataList.size() <= 0)

                            ) {
                        applyFilterInterface.appFilterData("NO");
                    } else {
                        applyFilterInterface.appFilterData("YES");
                    }

                }
                //for feed
                if (applyFilterInterfaceFeed != null) {
                    // The tag working copy is committed as it stands; only an empty copy resets
                    // the committed tags to "".
                    if (generalHelper.loadPreferences("selected_feed_custom_tag_tmp") != null && !generalHelper.loadPreferences("selected_feed_custom_tag_tmp").equalsIgnoreCase("")) {
                        generalHelper.savePreferences("selected_feed_custom_tag", generalHelper.loadPreferences("selected_feed_custom_tag_tmp"));
                    } else {
                        generalHelper.savePreferences("selected_feed_custom_tag", "");
                    }

                    // The feed listener hears "NO" only when the four id keys and the committed
                    // tags are all "".
                    if (generalHelper.loadPreferences("industry_ids").equalsIgnoreCase("") &&
                            generalHelper.loadPreferences("attendee_industry_ids").equalsIgnoreCase("") &&
                            generalHelper.loadPreferences("designation_ids").equalsIgnoreCase("") &&
                            generalHelper.loadPreferences("organisation_ids").equalsIgnoreCase("") &&
                            generalHelper.loadPreferences("selected_feed_custom_tag").equalsIgnoreCase("")) {
                        applyFilterInterfaceFeed.appFilterData("NO");
                    } else {
                        applyFilterInterfaceFeed.appFilterData("YES");
                    }
                }
                finish();
                break;
            case R.id.cardRecentFilter:
                // A null background means the recent card is unselected. A tap selects it and
                // clears the sort card, or a second tap deselects it and sets selectedSort to "".
                if (linearRecentFilter.getBackground() == null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        linearRecentFilter.setBackground(getResources().getDrawable(R.drawable.card_border));
                        ((GradientDrawable) linearRecentFilter.getBackground()).setStroke((int) getResources().getDimension(R.dimen._1dp), Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        linearSortFilter.setBackground(null);
                    }
                    ivRecentFilter.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
                    ivSortFilter.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
                    tvRecentFilter.setTextColor(Color.parseColor(EVENT_COLOR));
                    tvSortFilter.setTextColor(getResources().getColor(R.color.event_feed_recently_joined));

                    selectedSort = "1";
                } else {
                    ivRecentFilter.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        linearRecentFilter.setBackground(null);
                    }
                    tvRecentFilter.setTextColor(getResources().getColor(R.color.textPrimary));

                    selectedSort = "";
                }
                //code for recent filter
                isFirstTime = true;
                break;
            case R.id.cardSortFilter:

                // The sort card cycles "" → "2" → "3" → "". The first tap draws the border with
                // the ascending icon and sets flag to 1. The second sees flag 1 and switches to
                // the descending icon with "3". The third sees flag 0, removes the border and
                // clears the choice.
                if (linearSortFilter.getBackground() == null) {
                    //code for sort filter
                    isSortEnabled = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        linearSortFilter.setBackground(getResources().getDrawable(R.drawable.card_border));
                        ((GradientDrawable) linearSortFilter.getBackground()).setStroke((int) getResources().getDimension(R.dimen._1dp), Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        linearRecentFilter.setBackground(null);
                    }
                    ivSortFilter.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
                    ivRecentFilter.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
                    tvSortFilter.setTextColor(Color.parseColor(EVENT_COLOR));
                    tvRecentFilter.setTextColor(getResources().getColor(R.color.textPrimary));
                    ivSortFilter.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_sort_asc));
                    isFirstTime = false;
                    flag = 1;
                    selectedSort = "2";
                } else {
                    //for sort change
                    if (isSortEnabled) {
                        if (flag == 1) {
                            // The move to descending needs isFirstTime to be false. It is false
                            // after the first branch above, or after "2" was restored in initView.
                            if (!isFirstTime) {
                                flag = 0;
                                ivSortFilter.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_sort_desc));
                                isSortEnabled = true;
                                selectedSort = "3";
                            }
                        } else {
                            flag = 1;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                linearSortFilter.setBackground(null);
                                ivSortFilter.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);

                                tvSortFilter.setTextColor(getResources().getColor(R.color.textPrimary));
                            }
                            ivSortFilter.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_sort_asc));
                            // Clearing isSortEnabled makes any further tap with a border do
                            // nothing. The removed background sends the next tap back into the
                            // selecting branch.
                            isSortEnabled = false;
                            isFirstTime = false;
                            selectedSort = "";
                        }
                    }
                }
                break;
            case R.id.linearDesignations:
                Intent intentD = new Intent(AttendeeFilterActivity.this, AttendeeFilterDetail.class);
                intentD.putExtra("selectedFilter", "designation");
                intentD.putExtra("attendee_member_grp_id", attendee_member_grp_id);
                startActivity(intentD);
                break;
            case R.id.linearIndustries:
                // Unlike the other three rows, the industries row passes no
                // attendee_member_grp_id.
                Intent intent = new Intent(AttendeeFilterActivity.this, AttendeeFilterDetail.class);
                intent.putExtra("selectedFilter", "industry");
                startActivity(intent);
                break;
            case R.id.linearInterests:
                Intent intentInterest = new Intent(AttendeeFilterActivity.this, AttendeeFilterDetail.class);
                intentInterest.putExtra("selectedFilter", "interest");
                intentInterest.putExtra("attendee_member_grp_id", attendee_member_grp_id);
                startActivity(intentInterest);
                break;
            case R.id.linearOrganizations:
                Intent intentOrg = new Intent(AttendeeFilterActivity.this, AttendeeFilterDetail.class);
                intentOrg.putExtra("selectedFilter", "organisation");
                intentOrg.putExtra("attendee_member_grp_id", attendee_member_grp_id);
                startActivity(intentOrg);
                break;

        }
    }

    @Override
    public void sendAdvanceFilterData(String industryIds, String interestIds, String designations, String organisationIds) {

        // An empty argument leaves the matching field at its previous value instead of clearing
        // it.
        if (!industryIds.isEmpty()) {
            this.industryIds = industryIds;
            ivIndustries.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        } else {
            ivIndustries.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
        }
        if (!interestIds.isEmpty()) {
            this.interestIds = interestIds;
            ivInterests.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        } else {
            ivInterests.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
        }
        if (!designations.isEmpty()) {
            this.designations = designations;
            ivDesignations.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        } else {
            ivDesignations.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
        }
        if (!organisationIds.isEmpty()) {
            this.organisationIds = organisationIds;
            ivOrganizations.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        } else {
            ivOrganizations.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
        }

        //check the icons colour whether to make colored or not
        if ((generalHelper.loadPreferences("industry_ids_tmp").isEmpty() || generalHelper.loadPreferences("industry_ids_tmp").equals("[]"))) {

            ivIndustries.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
        } else {
            ivIndustries.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        }

        if ((generalHelper.loadPreferences("attendee_industry_ids_tmp").isEmpty() || generalHelper.loadPreferences("attendee_industry_ids_tmp").equals("[]"))) {

            ivInterests.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
        } else {
            ivInterests.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        }

        if ((generalHelper.loadPreferences("designation_ids_tmp").isEmpty() || generalHelper.loadPreferences("designation_ids_tmp").equals("[]"))) {

            ivDesignations.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
        } else {
            ivDesignations.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        }

        if ((generalHelper.loadPreferences("organisation_ids_tmp").isEmpty() || generalHelper.loadPreferences("organisation_ids_tmp").equals("[]"))) {

            ivOrganizations.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
        } else {
            ivOrganizations.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        }


        // The tags icon is refreshed too, even though no argument is passed for it.
        if ((generalHelper.loadPreferences("selected_feed_custom_tag_tmp").isEmpty() || generalHelper.loadPreferences("selected_feed_custom_tag_tmp").equals("[]"))) {

            ivTags.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
        } else {
            ivTags.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        }

        System.out.println("Something with industry - " + this.industryIds + "interest - " + this.interestIds + " --  desgination -- " + this.designations + " -- organisation -- " + this.organisationIds);
    }

    @Override
    public void filterDataToBeApplied(String type, String fieldId, String filterId) {
        FilterDB filterDB = FilterDB.newInstance(getApplicationContext());
        filterDB.saveFilterDataToDbTmp("ATTENDEE", fieldId, type, filterId, !type.equalsIgnoreCase("") ? true : false);

        if (showFiltersListAdapter != null)
            showFiltersListAdapter.notifyDataSetChanged();
    }

    /**
     * Implemented by the listening fragments. appFilterData receives "YES" or "NO" from Apply,
     * telling the fragment whether any filter is active.
     */
    public interface ApplyFilterInterface {
        void appFilterData(String filtered);
    }

}
