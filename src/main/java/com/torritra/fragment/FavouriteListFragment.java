/*
 * Shows the user's bookmarked attendees, speakers, exhibitors, sponsors and agenda items in one
 * RecyclerView, loaded through the "bookmark_list" API call. onCreateView reads the arguments,
 * binds views through intialization, styles the toolbar and status bar in the event colour, and
 * picks drawer or back navigation depending on the host activity. It then calls
 * favouriteListApicall, which also runs on swipe-to-refresh. Each successful response refills five
 * per-type lists held as fields, which sit in a shared map under fixed keys; the adapter is built
 * once over that map and afterwards only notified, so the lists must be changed in place and never
 * replaced. Bookmark changes made on other screens arrive through the static updateBookmarkMessage
 * reference and onUpdateMessageReceived, which sets the matching item's favourite flag and
 * refreshes one adapter row for that type.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.FavouriteActivity;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.adapter.FavouritesListAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.interfaces.FavouritesListFilledCallBack;
import com.torritra.interfaces.UpdateBookmarkMessage;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Agenda;
import com.torritra.reponsemodels.Attendee;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.Exhibitor;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.Speaker;
import com.torritra.reponsemodels.Sponsor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own FavouritesListFilledCallBack, which is handed to the adapter, and as the
 * UpdateBookmarkMessage receiver published through the static field.
 */
public class FavouriteListFragment extends Fragment implements FavouritesListFilledCallBack, UpdateBookmarkMessage {

    /**
     * Points at whichever instance last ran onCreateView, until that view is destroyed, so bookmark
     * updates sent through it reach only the most recently created view of this fragment.
     */
    public static UpdateBookmarkMessage updateBookmarkMessage;
    private Typeface typefaceRegular;
    private Context context;
    private Activity activity;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private RecyclerView recycleSpeakers;
    private int event_color;
    private LinearLayout lin_no_search_result_found;
    private TextView txtEmpty;
    private ImageView imgEmpty;
    /**
     * These five lists keep their identity for the fragment's lifetime because the map and the
     * adapter hold references to them; they are cleared and refilled, never reassigned.
     */
    private List<Attendee> attendeeList = new ArrayList<>();
    private List<Speaker> speakerList = new ArrayList<>();
    private List<Exhibitor> exhibitorList = new ArrayList<>();
    private List<Sponsor> sponsorList = new ArrayList<>();
    private List<Agenda> agendaList = new ArrayList<>();
    private String title = "";
    private GeneralHelper generalHelper;
    private FavouritesListFilledCallBack favouritesListFilledCallBack;
    /**
     * Both stay -1 when the arguments carry no value for them.
     */
    private int section_type_id = -1;
    private int section_id = -1;
    private boolean loading;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private AllApiCalls allApiCalls;
    /**
     * Starts each response as true and becomes false as soon as any of the five types comes back
     * non-empty; it alone decides between the list and the empty-state layout.
     */
    private boolean isBlank = true;
    private ProgressBar progressBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FavouritesListAdapter favouritesListAdapter;

    private RelativeLayout relSpeakerFragment;

    /**
     * Holds the keys "attendee", "speaker", "exhibitor", "sponsor" and "agenda", each mapped to
     * the matching list field, and is the adapter's data source.
     */
    Map<String, Object> map = new HashMap<>();

    /**
     * Arguments go into a Bundle so they survive fragment recreation; onCreateView reads them back
     * with defaults of "" and -1.
     */
    public static FavouriteListFragment newInstance(String title, int section_type_id, int section_id) {
        FavouriteListFragment fragment = new FavouriteListFragment();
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

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_favourites, container, false);
        context = getContext();
        activity = getActivity();
        favouritesListFilledCallBack = this;

        // Registers this instance for bookmark updates; a later instance overwrites it, and
        // onDestroyView clears it only while it still points here.
        updateBookmarkMessage = this;
        Bundle bundle = getArguments();

        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        title = bundle.getString("title", "");
        section_type_id = bundle.getInt("section_type_id", -1);
        section_id = bundle.getInt("section_id", -1);
        // Must run before the following lines, since generalHelper, toolbar and the other views
        // are only assigned inside intialization.
        intialization(v);

        // Color.parseColor throws IllegalArgumentException if the stored preference is not a valid
        // colour string, so the event colour must already be saved.
        event_color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        toolbar.setBackgroundColor(event_color);
        // Any host that is not MainActivityWithSidePanel is cast to FavouriteActivity, so no other
        // activity may host this fragment.
        if (activity instanceof MainActivityWithSidePanel) {
            ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
            ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar);
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(event_color));
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayShowHomeEnabled(true);
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setTitle(title);

            toolbar_title.setText(title);
            toolbar_title.setTypeface(typefaceRegular);

            // In the side-panel host the navigation icon toggles the activity's static left drawer
            // instead of going back.
            toolbar.setNavigationIcon(R.drawable.ic_hamburger);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MainActivityWithSidePanel.drawer.isDrawerOpen(Gravity.LEFT)) {
                        MainActivityWithSidePanel.drawer.closeDrawer(Gravity.LEFT);
                    } else {
                        MainActivityWithSidePanel.drawer.openDrawer(Gravity.LEFT);
                    }
                }
            });
        } else {
            ((FavouriteActivity) activity).getSupportActionBar().hide();
            ((FavouriteActivity) activity).setSupportActionBar(toolbar);
            ((FavouriteActivity) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(event_color));
            ((FavouriteActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((FavouriteActivity) activity).getSupportActionBar().setDisplayShowHomeEnabled(true);
            ((FavouriteActivity) activity).getSupportActionBar().setTitle(title);

            toolbar_title.setText(title);
            toolbar_title.setTypeface(typefaceRegular);

            // In the standalone host the navigation icon closes the whole activity.
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }

        // Window.setStatusBarColor only exists from API 21. It takes effect only when the window
        // draws system bar backgrounds and translucent status is cleared, which is why both flag
        // changes come first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(event_color);
            // The layout-fullscreen flag lets the content extend under the status bar, which now
            // shows the event colour.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // The first load runs as the view is created; later loads come only from pull-to-refresh.
        favouriteListApicall();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The first child of the activity's content view is used as the parent view for
                // the syncing message.
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));
                favouriteListApicall();
            }
        });


        return v;
    }

    /**
     * Gets the shared API client and a helper bound to the activity, finds every view, and tints
     * the progress bar and refresh spinner with the stored event colour.
     */
    public void intialization(View v) {
        allApiCalls = AllApiCalls.singleInstance(context);
        generalHelper = new GeneralHelper(activity);
        toolbar = v.findViewById(R.id.toolbar);
        toolbar_title = v.findViewById(R.id.toolbar_title);
        lin_no_search_result_found = v.findViewById(R.id.lin_no_search_result_found);
        txtEmpty = v.findViewById(R.id.txtEmpty);
        imgEmpty = v.findViewById(R.id.imgEmpty);
        // Sets the empty-state defaults; favouriteListApicall swaps this image for the
        // no-connection one when offline.
        imgEmpty.setImageResource(R.drawable.no_favorites);
        txtEmpty.setText("");
        mSwipeRefreshLayout = v.findViewById(R.id.swipeToRefresh);
        relSpeakerFragment = v.findViewById(R.id.relSpeakerFragment);
        progressBar = v.findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
        recycleSpeakers = v.findViewById(R.id.recycleSpeakers);
        linearLayoutManager = new WrapContentLinearLayoutManager(context);
        recycleSpeakers.setLayoutManager(linearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
    }

    /**
     * When online, this shows a loader and posts "bookmark_list"; when offline, it goes straight
     * to the empty state with the no-connection image. Every path ends with the progress bar
     * hidden and the refresh spinner stopped.
     */
    public void favouriteListApicall() {
        if (InternetReachability.hasConnection(context)) {
            // Restores the favourites image in case an earlier offline attempt replaced it.
            imgEmpty.setImageResource(R.drawable.no_favorites);
            // During pull-to-refresh the swipe spinner is already visible, so the centre progress
            // bar is not shown as well.
            if (!mSwipeRefreshLayout.isRefreshing()) {
                progressBar.setVisibility(View.VISIBLE);
            }

            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            allApiCalls.mainResonseApiCall(activity, "bookmark_list", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {

                    // Reset on every response so a previous non-empty result cannot keep the list
                    // visible.
                    isBlank = true;
                    lin_no_search_result_found.setVisibility(View.GONE);
                    recycleSpeakers.setVisibility(View.VISIBLE);
                    mSwipeRefreshLayout.setRefreshing(false);

                    if (mainResponse != null) {

                        if (mainResponse.getStatus() == 200) {
                            if (mainResponse.getData() != null) {
                                System.out.println("Something with forgot pwd response - " + mainResponse.getStatus());
                                Data data = mainResponse.getData();

                                // Cleared and then refilled with all five keys, so the adapter
                                // always finds every key even when a type has no items.
                                map.clear();

                                // A non-empty list replaces the held contents and marks the result
                                // as not blank; a null or empty list clears the held one, so
                                // bookmarks removed elsewhere disappear. For example, a response
                                // with two speakers and a null attendee list leaves attendeeList
                                // empty, speakerList with two items, and isBlank false.
                                if (data.getAttendees() != null && data.getAttendees().size() > 0) {
                                    attendeeList.clear();
                                    isBlank = false;
                                    attendeeList.addAll(data.getAttendees());
                                    map.put("attendee", attendeeList);
                                } else if (data.getAttendees() != null && data.getAttendees().size() != 0) {
                                    map.put("attendee", attendeeList);
                                } else {
                                    attendeeList.clear();
                                    map.put("attendee", attendeeList);
                                }


                                if (data.getSpeakers() != null && data.getSpeakers().size() > 0) {
                                    speakerList.clear();
                                    isBlank = false;
                                    speakerList.addAll(data.getSpeakers());
                                    map.put("speaker", speakerList);

                                } else if (data.getSpeakers() != null && data.getSpeakers().size() != 0) {
                                    map.put("speaker", speakerList);
                                } else {
                                    speakerList.clear();
                                    map.put("speaker", speakerList);
                                }

                                if (data.getExhibitors() != null && data.getExhibitors().size() > 0) {
                                    exhibitorList.clear();
                                    isBlank = false;
                                    exhibitorList.addAll(data.getExhibitors());
                                    map.put("exhibitor", exhibitorList);
                                } else if (data.getExhibitors() != null && data.getExhibitors().size() != 0) {
                                    map.put("exhibitor", exhibitorList);
                                } else {
                                    exhibitorList.clear();
                                    map.put("exhibitor", exhibitorList);
                                }

                                if (data.getSponsors() != null && data.getSponsors().size() > 0) {
                                    sponsorList.clear();
                                    isBlank = false;
                                    sponsorList.addAll(data.getSponsors());
                                    map.put("sponsor", sponsorList);
                                } else if (data.getSponsors() != null && data.getSponsors().size() != 0) {
                                    map.put("sponsor", sponsorList);
                                } else {
                                    sponsorList.clear();
                                    map.put("sponsor", sponsorList);
                                }

                                if (data.getAgendas() != null && data.getAgendas().size() > 0) {
                                    agendaList.clear();
                                    isBlank = false;
                                    agendaList.addAll(data.getAgendas());
                                    map.put("agenda", agendaList);
                                } else if (data.getAgendas() != null && data.getAgendas().size() != 0) {
                                    map.put("agenda", agendaList);
                                } else {
                                    agendaList.clear();
                                    map.put("agenda", agendaList);
                                }

                                // The adapter is created on the first successful response only;
                                // later responses reuse it and call notifyDataSetChanged, because
                                // the map and lists it holds are the same objects.
                                if (favouritesListAdapter == null) {
                                    favouritesListAdapter = new FavouritesListAdapter(activity, context, map, favouritesListFilledCallBack);
                                    recycleSpeakers.setAdapter(favouritesListAdapter);
                                    loading = false;
                                } else {
                                    favouritesListAdapter.notifyDataSetChanged();
                                    loading = false;
                                }

                                progressBar.setVisibility(View.GONE);


                                // Stays true only when all five types came back null or empty, and
                                // in that case the empty-state layout replaces the list.
                                if (isBlank) {
                                    lin_no_search_result_found.setVisibility(View.VISIBLE);
                                    recycleSpeakers.setVisibility(View.GONE);
                                } else {
                                    lin_no_search_result_found.setVisibility(View.GONE);
                                    recycleSpeakers.setVisibility(View.VISIBLE);
                                }

                            } else {
                                // A 200 status with no data is treated like an empty result.
                                recycleSpeakers.setVisibility(View.GONE);
                                lin_no_search_result_found.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        } else {
                            // Non-200 statuses go to the helper as strings; string concatenation
                            // turns a null message into "null" rather than failing.
                            generalHelper.statusCodeResponse(activity, context, mainResponse.getStatus() + "", mainResponse.getMessage() + "");
                            recycleSpeakers.setVisibility(View.GONE);
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    } else {
                        recycleSpeakers.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    // On a failed call, only the visibility changes; the lists and adapter keep
                    // their previous contents.
                    recycleSpeakers.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    lin_no_search_result_found.setVisibility(View.VISIBLE);
                }
            });
        } else {
            imgEmpty.setImageResource(R.drawable.internet);
            recycleSpeakers.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            lin_no_search_result_found.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void stopLoaderCallBack() {
        // Hides the progress bar if it is still showing and does nothing otherwise.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The identity check keeps a newer instance's registration in place when an older view is
        // destroyed after it.
        if (updateBookmarkMessage == this) {
            updateBookmarkMessage = null;
        }
    }

    @Override
    public void onUpdateMessageReceived(String user_type, String screenToUpdate, int postiton, String id, String sta) {
        // user_type picks the list to update. The first item whose id matches gets sta as its
        // favourite value, then one fixed adapter position is notified: attendee 0, speaker 1,
        // exhibitor 2, sponsor 3, agenda 4. Unknown types and empty lists leave everything
        // unchanged.
        generalHelper.printLog("bookmark_update", "User type = " + user_type + " screen to update = " + screenToUpdate + " Position = " + postiton + " id = " + id + " sta = " + sta);
        if (user_type.equalsIgnoreCase("SPEAKER")) {

            // Speaker items with a null id are skipped rather than compared.
            if(speakerList!=null)
            {
                if (speakerList.size() > 0) {

                    for (int i = 0; i < speakerList.size(); i++) {
                        if (speakerList.get(i).getId() != null) {
                            // Speakers are matched numerically, so an id of " 42 " parses to 42
                            // and matches the speaker with id 42. An id that is not a number
                            // throws NumberFormatException here.
                            if (speakerList.get(i).getId() == Integer.parseInt(id.trim())) {
                                speakerList.get(i).setIsFav(sta);
                                break;
                            }
                        }
                    }
                    if (favouritesListAdapter != null) {
                        // Only row 1, which holds the speaker section, is rebound instead of the
                        // whole list.
                        favouritesListAdapter.notifyItemChanged(1);
                    }
                }
            }


        } else if (user_type.equalsIgnoreCase("ATTENDEE")) {

            if (attendeeList.size() > 0) {

                for (int i = 0; i < attendeeList.size(); i++) {
                    // Attendees are matched by comparing trimmed strings, so "42" matches id 42
                    // but "042" does not.
                    if (attendeeList.get(i).getId().toString().trim().equals(id.trim())) {
                        attendeeList.get(i).setIsFav(sta);
                        break;
                    }
                }
                if (favouritesListAdapter != null) {
                    favouritesListAdapter.notifyItemChanged(0);
                }
            }
        } else if (user_type.equalsIgnoreCase("EXHIBITOR")) {

            if (exhibitorList.size() > 0) {

                for (int i = 0; i < exhibitorList.size(); i++) {
                    // Exhibitor ids are compared as trimmed strings, like the attendee ids.
                    if (exhibitorList.get(i).getId().toString().trim().equals(id.trim())) {
                        exhibitorList.get(i).setIsFav(sta);
                        break;
                    }
                }

                if (favouritesListAdapter != null) {
                    favouritesListAdapter.notifyItemChanged(2);
                }
            }

        } else if (user_type.equalsIgnoreCase("SPONSER")) {

            if (sponsorList.size() > 0) {

                for (int i = 0; i < sponsorList.size(); i++) {
                    // Sponsor ids are compared as trimmed strings; the loop stops at the first
                    // hit, so a duplicate id updates only the earlier item.
                    if (sponsorList.get(i).getId().toString().trim().equals(id.trim())) {
                        sponsorList.get(i).setIsFav(sta);
                        break;
                    }
                }

                if (favouritesListAdapter != null) {
                    favouritesListAdapter.notifyItemChanged(3);
                }
            }

        } else if (user_type.equalsIgnoreCase("AGENDA_FAV")) {

            if (agendaList.size() > 0) {

                for (int i = 0; i < agendaList.size(); i++) {
                    if (agendaList.get(i).getId().toString().trim().equals(id.trim())) {
                        agendaList.get(i).setIsFav(sta);
                        break;
                    }
                }

                if (favouritesListAdapter != null) {
                    // Row 4 holds the agenda section and is the last row this method refreshes.
                    favouritesListAdapter.notifyItemChanged(4);
                }
            }

        }
    }

}
