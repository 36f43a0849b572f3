/*
 * Shows categorised results as a vertical list of rows, one per entry in a map whose keys name
 * categories (agenda, exhibitor, attendee, speaker, sponsor) and whose values are lists of the
 * matching models. getItemViewType turns a position into a category by walking the present keys in
 * a fixed order. onCreateViewHolder inflates the same layout holding a nested RecyclerView for
 * every type. onBindViewHolder casts that category's list out of the map and hands it to a new
 * InteractiveMapLocationAdatepterInner. While rows bind, the adapter calls the caller's
 * FavouritesListFilledCallBack so the caller can stop its loading indicator.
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

public class InteractiveMapLocationAdapter extends RecyclerView.Adapter<InteractiveMapLocationAdapter.MyViewHolder> {

    /**
     * View type ids. The five category types match the map keys, and ITEM covers keys outside
     * those categories.
     */
    private static final int ITEM = 0;
    private static final int ATTENDEE = 1;
    private static final int SPEAKER = 2;
    private static final int EXHIBITOR = 3;
    private static final int SPONSOR = 4;
    private static final int AGENDA = 5;

    public boolean isLoadingAdded = false;
    private int checkBoxSelectedCount = 0;
    private GeneralHelper generalHelper;
    private Typeface typefaceRegular, typefaceMedium;
    private FavouritesListFilledCallBack favouritesListFilledCallBack;
    private Context context;
    private Activity activity;
    private ColorStateList colorStateList;
    private List<Attendee> attendeeList = new ArrayList<>();
    private List<Speaker> speakerList = new ArrayList<>();
    private List<Exhibitor> exhibitorList = new ArrayList<>();
    private List<Sponsor> sponsorList = new ArrayList<>();
    private List<Agenda> agendaList = new ArrayList<>();
    /**
     * Values are cast to List of the matching model without a check, so a value of another type
     * fails with ClassCastException only when its row is bound.
     */
    Map<String, Object> map = new HashMap<>();

    /**
     * This constructor stores the lists in fields but leaves the map empty, so getItemCount
     * returns 0 and no row binds. It also sets no callback.
     */
    public InteractiveMapLocationAdapter(Activity activity, Context context, List<Attendee> attendeeList, List<Speaker> speakerList, List<Exhibitor> exhibitorList, List<Sponsor> sponsorList, List<Agenda> agendaList) {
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

        // ColorStateList uses the first state set that matches, so the unchecked set (the negated
        // attribute) maps to grey and the checked set maps to the event colour.
        colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{

                        Color.parseColor("#BDBDBD"),
                        Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))
                }
        );
    }

    /**
     * The map constructor drives the rows. The callback must be non-null because binding calls it,
     * and no typefaces are loaded here.
     */
    public InteractiveMapLocationAdapter(Activity activity, Context context, Map<String, Object> mapAll, FavouritesListFilledCallBack callback) {
        this.context = context;
        this.activity = activity;
        generalHelper = new GeneralHelper(context);
        this.map = mapAll;
        this.favouritesListFilledCallBack = callback;
        colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{

                        Color.parseColor("#BDBDBD"),
                        Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))
                }
        );
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The same layout is inflated for every type; the type only travels into the holder, which
        // does not use it.
        MyViewHolder viewHolder = null;


        switch (viewType) {

            case ITEM:

                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_favourites_list, parent, false);
                viewHolder = new MyViewHolder(item, ITEM);
                break;

            case ATTENDEE:
                View itemAttendee = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_favourites_list, parent, false);
                viewHolder = new MyViewHolder(itemAttendee, ATTENDEE);
                break;

            case SPEAKER:
                View itemSpeaker = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_favourites_list, parent, false);
                viewHolder = new MyViewHolder(itemSpeaker, SPEAKER);
                break;

            case EXHIBITOR:
                View itemExhibitor = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_favourites_list, parent, false);
                viewHolder = new MyViewHolder(itemExhibitor, EXHIBITOR);
                break;

            case SPONSOR:
                View itemSponsor = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_favourites_list, parent, false);
                viewHolder = new MyViewHolder(itemSponsor, SPONSOR);
                break;

            case AGENDA:
                View itemAgenda = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_favourites_list, parent, false);
                viewHolder = new MyViewHolder(itemAgenda, AGENDA);
                break;

        }
        // Returns null for an unknown viewType, which RecyclerView does not accept.
        // getItemViewType only produces the types handled above.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        int viewType = getItemViewType(position);

        // When the map has no agenda key, the first row stops the loader. For example, with only
        // exhibitor and speaker keys, position 0 is EXHIBITOR and the loader stops here. Binding
        // runs again whenever a row rebinds, so the caller may receive this call several times.
        if (position == 0 && !map.containsKey("agenda")) {
            favouritesListFilledCallBack.stopLoaderCallBack();
        }

        switch (viewType) {
            // ITEM is returned only for map keys outside the known categories, placed after them.
            // These rows get a layout manager and at most the exhibitor or agenda list.
            case ITEM:

                WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(context);
                holder.recyclerFavorite.setLayoutManager(linearLayoutManager);

                if ((map.get("exhibitor") != null) && position == 0) {
                    exhibitorList = (List<Exhibitor>) map.get("exhibitor");
                    generalHelper.printLog("exhibitor", "" + exhibitorList.size());
                    InteractiveMapLocationAdatepterInner adapterInner = new InteractiveMapLocationAdatepterInner(activity, context, "exhibitor", null, null, exhibitorList, null, null);
                    holder.recyclerFavorite.setAdapter(adapterInner);
                    holder.recyclerFavorite.setVisibility(View.VISIBLE);
                }

                if ((map.get("agenda") != null) && position == 1) {
                    agendaList = (List<Agenda>) map.get("agenda");
                    generalHelper.printLog("agenda", "" + agendaList.size());
                    InteractiveMapLocationAdatepterInner adapterInner = new InteractiveMapLocationAdatepterInner(activity, context, "agenda", null, null, null, null, agendaList);
                    holder.recyclerFavorite.setAdapter(adapterInner);
                    holder.recyclerFavorite.setVisibility(View.VISIBLE);
                }

                // A row of type ITEM at position 4 also stops the loader.
                if(position == 4){
                    favouritesListFilledCallBack.stopLoaderCallBack();
                }

                break;

            case ATTENDEE:
                // Each bind installs a fresh layout manager and a new inner adapter, so a recycled
                // holder shows the category of its new position. Turning off nested scrolling lets
                // the outer list handle scrolling instead of the inner one.
                holder.recyclerFavorite.setLayoutManager(new WrapContentLinearLayoutManager(context));
                if ((map.get("attendee") != null)) {
                    attendeeList = (List<Attendee>) map.get("attendee");
                    generalHelper.printLog("attendee", "" + attendeeList.size());
                    InteractiveMapLocationAdatepterInner adapterInner = new InteractiveMapLocationAdatepterInner(activity, context, "attendee", attendeeList, null, null, null, null);
                    holder.recyclerFavorite.setAdapter(adapterInner);
                    holder.recyclerFavorite.setNestedScrollingEnabled(false);
                }
                break;
            case SPEAKER:
                // Same pattern as the attendee row, fed from the "speaker" entry.
                holder.recyclerFavorite.setLayoutManager(new WrapContentLinearLayoutManager(context));
                if ((map.get("speaker") != null)) {
                    speakerList = (List<Speaker>) map.get("speaker");
                    generalHelper.printLog("speaker", "" + speakerList.size());
                    InteractiveMapLocationAdatepterInner adapterInner = new InteractiveMapLocationAdatepterInner(activity, context, "speaker", null, speakerList, null, null, null);
                    holder.recyclerFavorite.setAdapter(adapterInner);
                    holder.recyclerFavorite.setNestedScrollingEnabled(false);
                }
                break;
            case EXHIBITOR:
                // Same pattern, fed from the "exhibitor" entry.
                holder.recyclerFavorite.setLayoutManager(new WrapContentLinearLayoutManager(context));
                if ((map.get("exhibitor") != null)) {
                    exhibitorList = (List<Exhibitor>) map.get("exhibitor");
                    generalHelper.printLog("exhibitor", "" + exhibitorList.size());
                    InteractiveMapLocationAdatepterInner adapterInner = new InteractiveMapLocationAdatepterInner(activity, context, "exhibitor", null, null, exhibitorList, null, null);
                    holder.recyclerFavorite.setAdapter(adapterInner);
                    holder.recyclerFavorite.setNestedScrollingEnabled(false);
                }
                break;
            case SPONSOR:
                // Same pattern, fed from the "sponsor" entry.
                holder.recyclerFavorite.setLayoutManager(new WrapContentLinearLayoutManager(context));
                if ((map.get("sponsor") != null)) {
                    sponsorList = (List<Sponsor>) map.get("sponsor");
                    generalHelper.printLog("sponsor", "" + sponsorList.size());
                    InteractiveMapLocationAdatepterInner adapterInner = new InteractiveMapLocationAdatepterInner(activity, context, "sponsor", null, null, null, sponsorList, null);
                    holder.recyclerFavorite.setAdapter(adapterInner);
                    holder.recyclerFavorite.setNestedScrollingEnabled(false);
                }
                break;
            case AGENDA:
                // Same pattern, fed from the "agenda" entry.
                holder.recyclerFavorite.setLayoutManager(new WrapContentLinearLayoutManager(context));
                if ((map.get("agenda") != null)) {
                    agendaList = (List<Agenda>) map.get("agenda");
                    generalHelper.printLog("agenda", "" + agendaList.size());
                    InteractiveMapLocationAdatepterInner adapterInner = new InteractiveMapLocationAdatepterInner(activity, context, "agenda", null, null, null, null, agendaList);
                    holder.recyclerFavorite.setAdapter(adapterInner);
                    holder.recyclerFavorite.setNestedScrollingEnabled(false);
                }
                // The loader stop runs whether or not the "agenda" entry holds a value. An agenda
                // key is always placed at position 0, so the first bind stops the loader.
                favouritesListFilledCallBack.stopLoaderCallBack();
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Logs the row count each time RecyclerView asks, which can be often during layout.
        generalHelper.printLog("print", map.size() + "  ");
        // One row per map entry. For example, a map with agenda, exhibitor and speaker gives 3
        // rows: AGENDA, EXHIBITOR and SPEAKER.
        return map.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Types follow the map keys present, in a fixed order: agenda, exhibitor, attendee,
        // speaker, sponsor. Any other key gives an ITEM row after these.
        String[] keys = {"agenda", "exhibitor", "attendee", "speaker", "sponsor"};
        // Parallel to keys: types[i] is the view type for keys[i].
        int[] types = {AGENDA, EXHIBITOR, ATTENDEE, SPEAKER, SPONSOR};
        int index = 0;
        for (int i = 0; i < keys.length; i++) {
            // index only advances for keys present in the map, because && skips the increment when
            // a key is missing. Example with exhibitor and speaker present: position 1 skips
            // agenda, matches exhibitor at index 0 (then index becomes 1), skips attendee, and
            // matches speaker at index 1, returning SPEAKER.
            if (map.containsKey(keys[i]) && index++ == position) {
                return types[i];
            }
        }
        // Reached for positions beyond the number of category keys present.
        return ITEM;
    }

    /**
     * Holds only the nested list; the view type passed in is ignored.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerFavorite;

        public MyViewHolder(View view, int viewType) {
            super(view);
            recyclerFavorite = (RecyclerView) view.findViewById(R.id.recyclerFavorite);
        }
    }
}
