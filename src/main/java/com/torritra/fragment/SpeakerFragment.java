/*
 * A paged, searchable list of speakers, exhibitors or custom-section people, chosen by
 * section_type_id. onCreateView reads the arguments, points the static callback fields at this
 * instance, resets the saved filter preferences, styles the toolbar and calls reload.
 * Pull-to-refresh, scrolling near the end, search text changes and filter callbacks all lead to
 * listApiCall. That method picks the endpoint and filter preferences, posts through AllApiCalls,
 * and on success replaces or extends the rows and the empty view. pagenumber, last_page, loading
 * and searchtext are the state these paths share.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.SpeakerFilterActivity;
import com.torritra.adapter.CustomSectionListFragmentAdapter;
import com.torritra.adapter.ExhibitorsListFragmentAdapter;
import com.torritra.adapter.SpeakersListFragmentAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.interfaces.UpdateBookmarkMessage;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.Exhibitor;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.Speaker;

import java.util.ArrayList;
import java.util.List;

/**
 * The speaker and exhibitor sections and the custom people sections (section_type_id
 * Utility.DEFAULT_DATA_TYPE_ID_SPEAKER, DEFAULT_DATA_TYPE_ID_EXHIBITORS or CUSTOM_SECTION_PEOPLE_ID): a list
 * loaded page by page, searchable from the toolbar and filtered through SpeakerFilterActivity, whose rows
 * open SpeakerProfileActivity. Bookmark changes made on a profile come back through
 * updateBookmarkMessage.
 */
public class SpeakerFragment extends Fragment implements UpdateBookmarkMessage, SearchView.OnQueryTextListener,
        SpeakerFilterActivity.ApplySpeakerFilterInterface, SpeakerFilterActivity.ApplyExhibitorFilterInterface,
        SpeakerFilterActivity.ApplyCustomPeopleFilterInterface {
    /**
     * Other screens call back through these static hooks. onCreateView assigns them, so only the
     * most recently created fragment receives filter and bookmark updates.
     */
    public static UpdateBookmarkMessage updateBookmarkMessage;
    public static SpeakerFilterActivity.ApplySpeakerFilterInterface applySpeakerFilterInterface;
    public static SpeakerFilterActivity.ApplyExhibitorFilterInterface applyExhibitorFilterInterface;
    public static SpeakerFilterActivity.ApplyCustomPeopleFilterInterface applyCustomPeopleFilterInterface;
    /**
     * All three lists are cleared on page 0 and filled from whatever the response carries. Only
     * the list matching section_type_id is handed to an adapter.
     */
    private final List<Speaker> speakerList = new ArrayList<>();
    private final List<Exhibitor> exhibitorList = new ArrayList<>();
    private final List<com.torritra.reponsemodels.List> peopleList = new ArrayList<>();
    private Activity activity;
    private Context context;
    private GeneralHelper generalHelper;
    private AllApiCalls allApiCalls;
    private RecyclerView recycleSpeakers;
    private SwipeRefreshLayout swipeToRefresh;
    private ProgressBar progressBar;
    private LinearLayout lin_no_search_result_found;
    private ImageView imgEmpty;
    private View relSpeakerFragment;
    private String title = "", searchtext = "";
    /**
     * pagenumber is the next page to request. It advances only after a page arrives and more
     * remain. loading blocks a second scroll-triggered request while one is out, and last_page
     * stops requests after the final page.
     */
    private int section_type_id = -1, section_id = -1, pagenumber = 0;
    private boolean loading = false, last_page = false;

    /**
     * Values go into the arguments bundle so they survive the fragment being recreated.
     * onCreateView reads them back, with "" and -1 as defaults.
     */
    public static SpeakerFragment newInstance(String title, int section_type_id, int section_id) {
        SpeakerFragment fragment = new SpeakerFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("section_type_id", section_type_id);
        args.putInt("section_id", section_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speakers, container, false);
        activity = getActivity();
        context = getContext();
        generalHelper = new GeneralHelper(context);
        allApiCalls = AllApiCalls.singleInstance(context);
        Bundle bundle = getArguments();
        title = bundle.getString("title", "");
        section_type_id = bundle.getInt("section_type_id", -1);
        section_id = bundle.getInt("section_id", -1);
        updateBookmarkMessage = this;
        applySpeakerFilterInterface = this;
        applyExhibitorFilterInterface = this;
        applyCustomPeopleFilterInterface = this;
        setHasOptionsMenu(true);

        // Each visit starts unfiltered; sort "3" is the list's own order, the step the filter screen cycles from.
        generalHelper.clearFilters();
        generalHelper.savePreferences("selected_speaker_sort", "3");
        generalHelper.savePreferences("selected_exhibitor_sort", "3");
        generalHelper.savePreferences("selected_speaker_categories", "");
        generalHelper.savePreferences("selected_speaker_custom_tag", "");

        // The saved event colour tints the toolbar, the spinner and the refresh indicator. It must
        // be a string Color.parseColor accepts, such as "#RRGGBB".
        int eventColor = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        TextView toolbar_title = view.findViewById(R.id.toolbar_title);
        toolbar.setBackgroundColor(eventColor);
        toolbar_title.setText(title);
        toolbar_title.setTypeface(generalHelper.fontTypeFace(Utility.REGULAR_FONT));
        ((AppCompatActivity) activity).getSupportActionBar().hide();
        ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_hamburger);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivityWithSidePanel.drawer.isDrawerOpen(Gravity.LEFT))
                    MainActivityWithSidePanel.drawer.closeDrawer(Gravity.LEFT);
                else
                    MainActivityWithSidePanel.drawer.openDrawer(Gravity.LEFT);
            }
        });

        relSpeakerFragment = view.findViewById(R.id.relSpeakerFragment);
        lin_no_search_result_found = view.findViewById(R.id.lin_no_search_result_found);
        imgEmpty = view.findViewById(R.id.imgEmpty);
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(eventColor, PorterDuff.Mode.SRC_IN);
        swipeToRefresh = view.findViewById(R.id.swipeToRefresh);
        swipeToRefresh.setColorSchemeColors(eventColor);
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        recycleSpeakers = view.findViewById(R.id.recycleSpeakers);
        final WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context);
        recycleSpeakers.setLayoutManager(layoutManager);
        recycleSpeakers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fetches when scrolling settles within five rows of the end. With 20 rows and
                // last visible position 15, 20 <= 20, so the next page loads. At position 14, 20
                // <= 19 is false, so nothing loads.
                if (!last_page && !loading && layoutManager.getItemCount() <= layoutManager.findLastVisibleItemPosition() + 5)
                    listApiCall(pagenumber);
            }
        });
        reload();
        return view;
    }

    /** Starts again from the first page, dropping a request still under way. */
    private void reload() {
        allApiCalls.cancelMainResponseCall();
        // Resetting to page 0 makes listApiCall's success path clear the lists and set a new
        // adapter instead of appending.
        pagenumber = 0;
        last_page = false;
        listApiCall(pagenumber);
    }

    private void listApiCall(final int page) {
        lin_no_search_result_found.setVisibility(View.GONE);
        // When offline, only a first-page load swaps in the offline image. A later page keeps the
        // rows already shown. loading is not set, so a later scroll can try again.
        if (!InternetReachability.hasConnection(context)) {
            swipeToRefresh.setRefreshing(false);
            if (page == 0) {
                recycleSpeakers.setVisibility(View.GONE);
                imgEmpty.setImageResource(R.drawable.internet);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Set before the request so the scroll listener cannot queue a duplicate page. Both
        // callbacks clear it.
        loading = true;
        // A pull-to-refresh already shows its own indicator, so the centre spinner appears only
        // for other first-page loads.
        if (page == 0 && !swipeToRefresh.isRefreshing())
            progressBar.setVisibility(View.VISIBLE);
        BodyParameterClass bpc = new BodyParameterClass(generalHelper);
        bpc.current_page = "" + page;
        bpc.isPaginate = "1";
        // searchtext is the trimmed query saved by onQueryTextChange.
        bpc.input = searchtext;
        String path;
        // Any section_type_id other than exhibitors or custom people takes the speaker branch,
        // including -1 when the argument is missing.
        if (section_type_id == Utility.DEFAULT_DATA_TYPE_ID_EXHIBITORS) {
            path = "exhibitor_list";
            bpc.sort = generalHelper.loadPreferences("selected_exhibitor_sort");
            bpc.custom_tag = generalHelper.loadPreferences("selected_exhibitor_custom_tag");
        } else if (section_type_id == Utility.CUSTOM_SECTION_PEOPLE_ID) {
            path = "custom_section";
            // The custom-section request carries both the type and the section id from the
            // arguments, and uses its own custom-tag preference.
            bpc.custom_section_type_id = "" + section_type_id;
            bpc.custom_section_id = "" + section_id;
            bpc.custom_tag = generalHelper.loadPreferences("selected_custom_people_custom_tag");
        } else {
            path = "speaker_list";
            bpc.sort = generalHelper.loadPreferences("selected_speaker_sort");
            bpc.category_id = generalHelper.loadPreferences("selected_speaker_categories");
            bpc.custom_tag = generalHelper.loadPreferences("selected_speaker_custom_tag");
        }
        allApiCalls.mainResonseApiCall(activity, path, bpc, new ApiCallResponse() {
            @Override
            public void onSuccess(MainResponse mainResponse) {
                progressBar.setVisibility(View.GONE);
                swipeToRefresh.setRefreshing(false);
                // Only status 200 with a data block counts as a page. Anything else leaves the
                // rows and pagenumber as they were.
                if (mainResponse != null && mainResponse.getStatus() == 200 && mainResponse.getData() != null) {
                    Data data = mainResponse.getData();
                    if (page == 0) {
                        speakerList.clear();
                        exhibitorList.clear();
                        peopleList.clear();
                    }
                    if (data.getSpeakers() != null) speakerList.addAll(data.getSpeakers());
                    if (data.getExhibitors() != null) exhibitorList.addAll(data.getExhibitors());
                    if (data.getList() != null) peopleList.addAll(data.getList());
                    // Which list is shown depends on the section type, so page 0 creates the
                    // matching adapter. Later pages only notify the existing one about the rows
                    // added to its list.
                    if (page == 0) {
                        if (section_type_id == Utility.DEFAULT_DATA_TYPE_ID_EXHIBITORS)
                            recycleSpeakers.setAdapter(new ExhibitorsListFragmentAdapter(activity, relSpeakerFragment, context, exhibitorList));
                        else if (section_type_id == Utility.CUSTOM_SECTION_PEOPLE_ID)
                            recycleSpeakers.setAdapter(new CustomSectionListFragmentAdapter(activity, relSpeakerFragment, context, peopleList));
                        else
                            recycleSpeakers.setAdapter(new SpeakersListFragmentAdapter(activity, relSpeakerFragment, context, speakerList));
                    } else {
                        recycleSpeakers.getAdapter().notifyDataSetChanged();
                    }
                    int totalPages = data.getTotalPages() != null ? data.getTotalPages() : 0;
                    // With totalPages 3, page 0 gives 3 <= 1, which is false, so pagenumber
                    // becomes 1. Page 1 then moves it to 2. On page 2, 3 <= 3 is true and requests
                    // stop. A missing total counts as 0 and ends paging at once.
                    last_page = totalPages <= pagenumber + 1;
                    if (!last_page) pagenumber++;
                } else if (mainResponse != null) {
                    // A non-200 reply passes its status and message, as strings, to
                    // statusCodeResponse. A null reply skips this step.
                    generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                }
                loading = false;
                // The empty state is worked out again after every reply from the adapter's count.
                // The image is reset because an earlier offline load may have left the internet
                // picture.
                boolean empty = recycleSpeakers.getAdapter() == null || recycleSpeakers.getAdapter().getItemCount() == 0;
                imgEmpty.setImageResource(R.drawable.no_search_result);
                recycleSpeakers.setVisibility(empty ? View.GONE : View.VISIBLE);
                lin_no_search_result_found.setVisibility(empty ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String error) {
                // On error, the rows and pagenumber stay unchanged, so the next scroll near the
                // end asks for the same page again.
                progressBar.setVisibility(View.GONE);
                swipeToRefresh.setRefreshing(false);
                loading = false;
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves only menu_search's items, so earlier inflations do not add
        // duplicate icons.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(((SearchManager) activity.getSystemService(Context.SEARCH_SERVICE)).getSearchableInfo(activity.getComponentName()));
        searchView.setQueryHint("Search " + title + "...");
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.filter_speaker) {
            if (InternetReachability.hasConnection(context)) {
                boolean exhibitor = section_type_id == Utility.DEFAULT_DATA_TYPE_ID_EXHIBITORS, people = section_type_id == Utility.CUSTOM_SECTION_PEOPLE_ID;
                Intent intent = new Intent(context, SpeakerFilterActivity.class);
                // Tells the filter screen which section it is filtering. Exhibitors get
                // "exhibitor_filter" and "EXHIBITOR", custom people get "custom_people_filter" and
                // "CUSTOM PEOPLE", and everything else gets the speaker values.
                intent.putExtra("camefrom", exhibitor ? "exhibitor_filter" : people ? "custom_people_filter" : "speaker_filter");
                intent.putExtra("title", title);
                intent.putExtra("type", exhibitor ? "EXHIBITOR" : people ? "CUSTOM PEOPLE" : "SPEAKER");
                startActivity(intent);
            } else {
                // Without a connection, the toast is attached to the first child of the activity's
                // content view.
                generalHelper.showToastMessage((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), "No internet connection");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Comparing the trimmed text means added spaces do not trigger a refetch. Any other change
        // reloads from page 0. Returning false leaves the SearchView's own handling in place.
        if (newText.trim().equals(searchtext)) return false;
        searchtext = newText.trim();
        reload();
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Every change already searches, so submitting adds nothing.
        return false;
    }

    @Override
    public void appFilterSpeakerData(String isFilterApplied) {
        // The filter screen's choices are read back from preferences in listApiCall, so reloading
        // is enough. The flag argument is not read.
        reload();
    }

    @Override
    public void appFilterExhibitorData(String isFilterApplied) {
        reload();
    }

    @Override
    public void appFilterCustomPeopleData(String isFilterApplied) {
        reload();
    }

    /** A profile's bookmark change: marks the row with that id, whatever position the profile was opened from. */
    @Override
    public void onUpdateMessageReceived(String section, String name, int position, String id, String isFav) {
        // Ids are compared as strings, and every matching row in the named section is updated. Any
        // section other than SPEAKER or EXHIBITOR changes nothing.
        if (section.equalsIgnoreCase("SPEAKER")) {
            for (Speaker speaker : speakerList)
                if (speaker.getId() != null && ("" + speaker.getId()).equals(id)) speaker.setIsFav(isFav);
        } else if (section.equalsIgnoreCase("EXHIBITOR")) {
            for (Exhibitor exhibitor : exhibitorList)
                if (exhibitor.getId() != null && ("" + exhibitor.getId()).equals(id)) exhibitor.setIsFav(isFav);
        }
        // Row positions are not tracked, so the whole list is redrawn.
        if (recycleSpeakers.getAdapter() != null) recycleSpeakers.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The hook is cleared only if it still points at this fragment, so a newer fragment's
        // registration is left alone.
        if (updateBookmarkMessage == this) {
            updateBookmarkMessage = null;
        }
    }
}
