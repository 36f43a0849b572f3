/*
 * Feeds an outer RecyclerView whose rows each hold a nested RecyclerView showing one category of
 * favourites, filled by a FavouritesAdapter. With the map constructor, getItemCount returns the
 * map size and getItemViewType maps row positions 0 to 4 to the attendee, speaker, exhibitor,
 * sponsor and agenda types. onBindViewHolder then looks up the matching key in the map, casts the
 * value to a typed list and hands it to a new FavouritesAdapter. The typed list fields are
 * overwritten on each bind, so they hold whatever the last bound row read from the map. The
 * callback's stopLoaderCallBack fires when the agenda row is bound.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torritra.R;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.interfaces.FavouritesListFilledCallBack;
import com.torritra.reponsemodels.Agenda;
import com.torritra.reponsemodels.Attendee;
import com.torritra.reponsemodels.Exhibitor;
import com.torritra.reponsemodels.Speaker;
import com.torritra.reponsemodels.Sponsor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are chosen by position, not by which keys the map holds. A map with only the keys sponsor
 * and agenda gives a count of 2, so positions 0 and 1 bind the attendee and speaker rows. Those
 * rows find no entry and keep their nested lists with a layout manager but no adapter set.
 */
public class FavouritesListAdapter extends RecyclerView.Adapter<FavouritesListAdapter.MyViewHolder> {

    public boolean isLoadingAdded = false;
    private GeneralHelper generalHelper;
    private Typeface typefaceRegular;
    private Typeface typefaceMedium;
    private Activity activity;
    private Context context;
    private ColorStateList colorStateList;
    private int checkBoxSelectedCount = 0;
    private List<Attendee> attendeeList = new ArrayList<>();
    private List<Speaker> speakerList = new ArrayList<>();
    private List<Exhibitor> exhibitorList = new ArrayList<>();
    private List<Sponsor> sponsorList = new ArrayList<>();
    private List<Agenda> agendaList = new ArrayList<>();
    private FavouritesListFilledCallBack favouritesListFilledCallBack;
    /**
     * Keyed by the strings attendee, speaker, exhibitor, sponsor and agenda, each value read as a
     * List of the matching model; its size alone sets the row count. It is package-private, and
     * the list constructor leaves it as this empty HashMap.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * ITEM covers any position past 4; the other five types follow the order in which
     * getItemViewType assigns them to positions 0 to 4.
     */
    private static final int ITEM = 0;
    private static final int ATTENDEE = 1;
    private static final int SPEAKER = 2;
    private static final int EXHIBITOR = 3;
    private static final int SPONSOR = 4;
    private static final int AGENDA = 5;


    /**
     * Takes the five lists directly and sets up typefaces and the checkbox tint, but leaves map
     * empty and the callback null, so getItemCount returns 0 as long as map is not assigned.
     */
    public FavouritesListAdapter(Activity activity, Context context, List<Attendee> attendeeList, List<Speaker> speakerList, List<Exhibitor> exhibitorList,
                                 List<Sponsor> sponsorList, List<Agenda> agendaList) {
        this.context = context;
        this.activity = activity;
        generalHelper = new GeneralHelper(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
        this.attendeeList = attendeeList;
        this.speakerList = speakerList;
        this.exhibitorList = exhibitorList;
        this.sponsorList = sponsorList;
        this.agendaList = agendaList;
        // ColorStateList uses the first spec that matches, so the negated state_checked entry
        // pairs grey with an unchecked view and the second pairs the event colour with a checked
        // one.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked}  // checked
        };
        // Color.parseColor throws IllegalArgumentException if the stored event colour preference
        // is not a parseable colour string, so construction fails in that case.
        int[] colors = new int[]{
                Color.parseColor("#BDBDBD"),
                Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)),
        };
        colorStateList = new ColorStateList(states, colors);
    }

    /**
     * Constructor for map-driven binding; it stores the callback that onBindViewHolder calls and,
     * unlike the list constructor, loads no typefaces.
     */
    public FavouritesListAdapter(Activity activity, Context context, Map<String, Object> map, FavouritesListFilledCallBack favouritesListFilledCallBack) {
        this.context = context;
        this.activity = activity;
        generalHelper = new GeneralHelper(context);
        this.map = map;
        this.favouritesListFilledCallBack = favouritesListFilledCallBack;
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked}  // checked
        };
        int[] colors = new int[]{
                Color.parseColor("#BDBDBD"),
                Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)),
        };
        colorStateList = new ColorStateList(states, colors);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout; the types differ only in what
        // onBindViewHolder later puts into the nested list. A type outside 0 to 5 matches no case
        // and returns null, though getItemViewType produces only these six.
        MyViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_favourites_list, parent, false);
                viewHolder = new MyViewHolder(view, ITEM);
                break;

            case ATTENDEE:
                View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_favourites_list, parent, false);
                viewHolder = new MyViewHolder(view0, ATTENDEE);
                break;

            case SPEAKER:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_favourites_list, parent, false);
                viewHolder = new MyViewHolder(view1, SPEAKER);
                break;


            case EXHIBITOR:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_favourites_list, parent, false);
                viewHolder = new MyViewHolder(view2, EXHIBITOR);
                break;


            case SPONSOR:
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_favourites_list, parent, false);
                viewHolder = new MyViewHolder(view3, SPONSOR);
                break;

            case AGENDA:
                View view4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_favourites_list, parent, false);
                viewHolder = new MyViewHolder(view4, AGENDA);
                break;


        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The branch follows position through getItemViewType, so position 0 always takes
        // ATTENDEE, 1 SPEAKER, 2 EXHIBITOR, 3 SPONSOR and 4 AGENDA.
        switch (getItemViewType(position)) {
            case ITEM:

                // Does the same lookups as the per-category branches below, each guarded by its
                // own position check; unlike them it also makes the nested list visible and leaves
                // nested scrolling on.
                WrapContentLinearLayoutManager favouritesLayoutManager = new WrapContentLinearLayoutManager(context);
                holder.recyclerFavorite.setLayoutManager(favouritesLayoutManager);
                if(map.get("attendee")!=null && position ==0) {
                    attendeeList = (List<Attendee>) map.get("attendee");
                    generalHelper.printLog("attendee","" + attendeeList.size());
                    FavouritesAdapter adapter = new FavouritesAdapter(activity, context, "attendee", attendeeList, null, null, null, null);
                    holder.recyclerFavorite.setAdapter(adapter);
                    holder.recyclerFavorite.setVisibility(View.VISIBLE);
                }
                if(map.get("speaker")!=null && position ==1) {
                    speakerList = (List<Speaker>) map.get("speaker");
                    generalHelper.printLog("speaker","" + speakerList.size());
                    FavouritesAdapter adapter = new FavouritesAdapter(activity, context, "speaker", null, speakerList, null, null, null);
                    holder.recyclerFavorite.setAdapter(adapter);
                    holder.recyclerFavorite.setVisibility(View.VISIBLE);
                }
                if(map.get("exhibitor")!=null && position ==2) {
                    exhibitorList = (List<Exhibitor>) map.get("exhibitor");
                    generalHelper.printLog("exhibitor","" + exhibitorList.size());
                    FavouritesAdapter adapter = new FavouritesAdapter(activity, context, "exhibitor", null, null, exhibitorList, null, null);
                    holder.recyclerFavorite.setAdapter(adapter);
                    holder.recyclerFavorite.setVisibility(View.VISIBLE);
                }
                if(map.get("sponsor")!=null && position ==3) {
                    sponsorList = (List<Sponsor>) map.get("sponsor");
                    generalHelper.printLog("sponsor","" + sponsorList.size());
                    FavouritesAdapter adapter = new FavouritesAdapter(activity, context, "sponsor", null, null, null, sponsorList, null);
                    holder.recyclerFavorite.setAdapter(adapter);
                    holder.recyclerFavorite.setVisibility(View.VISIBLE);
                }
                if(map.get("agenda")!=null && position ==4) {
                    agendaList = (List<Agenda>) map.get("agenda");
                    generalHelper.printLog("agenda","" + agendaList.size());
                    FavouritesAdapter adapter = new FavouritesAdapter(activity, context, "agenda", null, null, null, null, agendaList);
                    holder.recyclerFavorite.setAdapter(adapter);
                    holder.recyclerFavorite.setVisibility(View.VISIBLE);
                }
                if(position==4){
                    favouritesListFilledCallBack.stopLoaderCallBack();
                }


                break;

            case ATTENDEE:
                // A fresh layout manager is set on every bind, replacing whatever a recycled
                // holder carried before.
                WrapContentLinearLayoutManager layoutManager1 = new WrapContentLinearLayoutManager(context);
                holder.recyclerFavorite.setLayoutManager(layoutManager1);
                // When the key is absent, no adapter is set here and no log line is written.
                if(map.get("attendee")!=null) {
                    // The cast is unchecked: the value is only checked against List, not its
                    // element type. The field is replaced and now refers to the map's own list.
                    attendeeList = (List<Attendee>) map.get("attendee");
                    generalHelper.printLog("attendee","" + attendeeList.size());
                    // FavouritesAdapter receives the category name and then five list slots in the
                    // order attendee, speaker, exhibitor, sponsor, agenda, with null in every slot
                    // except this row's.
                    FavouritesAdapter adapter = new FavouritesAdapter(activity, context, "attendee", attendeeList, null, null, null, null);
                    holder.recyclerFavorite.setAdapter(adapter);
                    // With nested scrolling off, scroll handling is left to the outer list, so the
                    // inner list does not scroll on its own.
                    holder.recyclerFavorite.setNestedScrollingEnabled(false);
                }
                break;

            case SPEAKER:
                WrapContentLinearLayoutManager layoutManager2 = new WrapContentLinearLayoutManager(context);
                holder.recyclerFavorite.setLayoutManager(layoutManager2);
                // Same steps as the attendee row, using the speaker key and the speaker slot of
                // FavouritesAdapter.
                if(map.get("speaker")!=null) {
                    speakerList = (List<Speaker>) map.get("speaker");
                    generalHelper.printLog("speaker","" + speakerList.size());
                    FavouritesAdapter adapter = new FavouritesAdapter(activity, context, "speaker", null, speakerList, null, null, null);
                    holder.recyclerFavorite.setAdapter(adapter);
                    holder.recyclerFavorite.setNestedScrollingEnabled(false);
                }
                break;

            case EXHIBITOR:
                WrapContentLinearLayoutManager layoutManager3 = new WrapContentLinearLayoutManager(context);
                holder.recyclerFavorite.setLayoutManager(layoutManager3);
                // Same steps again with the exhibitor key, passed in the third list slot.
                if(map.get("exhibitor")!=null) {
                    exhibitorList = (List<Exhibitor>) map.get("exhibitor");
                    generalHelper.printLog("exhibitor","" + exhibitorList.size());
                    FavouritesAdapter adapter = new FavouritesAdapter(activity, context, "exhibitor", null, null, exhibitorList, null, null);
                    holder.recyclerFavorite.setAdapter(adapter);
                    holder.recyclerFavorite.setNestedScrollingEnabled(false);
                }
                break;

            case SPONSOR:
                WrapContentLinearLayoutManager layoutManager4 = new WrapContentLinearLayoutManager(context);
                holder.recyclerFavorite.setLayoutManager(layoutManager4);
                // Same steps with the sponsor key, passed in the fourth list slot.
                if(map.get("sponsor")!=null) {
                    sponsorList = (List<Sponsor>) map.get("sponsor");
                    generalHelper.printLog("sponsor","" + sponsorList.size());
                    FavouritesAdapter adapter = new FavouritesAdapter(activity,context, "sponsor", null, null, null, sponsorList, null);
                    holder.recyclerFavorite.setAdapter(adapter);
                    holder.recyclerFavorite.setNestedScrollingEnabled(false);
                }
                break;

            case AGENDA:
                WrapContentLinearLayoutManager layoutManager5 = new WrapContentLinearLayoutManager(context);
                holder.recyclerFavorite.setLayoutManager(layoutManager5);
                if(map.get("agenda")!=null) {
                    agendaList = (List<Agenda>) map.get("agenda");
                    generalHelper.printLog("agenda","" + agendaList.size());
                    FavouritesAdapter adapter = new FavouritesAdapter(activity,context, "agenda", null, null, null, null, agendaList);
                    holder.recyclerFavorite.setAdapter(adapter);
                    holder.recyclerFavorite.setNestedScrollingEnabled(false);
                }
                // Runs whether or not the agenda entry exists, and only when position 4 is bound,
                // which needs at least five map entries. With fewer entries this row is never
                // bound and this call is not reached.
                favouritesListFilledCallBack.stopLoaderCallBack();
                break;


        }

    }

    @Override
    public int getItemCount() {
        // The count is the number of map entries, whatever their keys. For example, three entries
        // show the attendee, speaker and exhibitor rows. The size is logged on every call.
        generalHelper.printLog("print",map.size()+"  ");
        return map.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past 4 return ITEM, so with six or more map entries those extra rows go to the
        // ITEM branch of onBindViewHolder.
        if (position == 0) {
            return ATTENDEE;
        } else if (position == 1) {
            return SPEAKER;
        } else if (position == 2) {
            return EXHIBITOR;
        } else if (position == 3) {
            return SPONSOR;
        } else if (position == 4) {
            return AGENDA;
        } else {
            return ITEM;
        }

    }

    /**
     * Holds only the nested list; the viewType argument is accepted but not stored.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerFavorite;

        public MyViewHolder(View view, int viewType) {
            super(view);
            // The cast needs the layout's recyclerFavorite view to be a RecyclerView, or a
            // ClassCastException is thrown when the holder is created.
            recyclerFavorite = (RecyclerView) view.findViewById(R.id.recyclerFavorite);
        }
    }
}
