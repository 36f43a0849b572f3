/*
 * Shows a searchable single-choice list of maps as radio rows, with an optional progress row at
 * the end. The chosen map lives in the static ChangeMapActivity.selectedMap. Tapping an unchecked
 * row writes its name there and rebinds every row; each bind checks the row whose name matches and
 * reports it through SendSelectedMap. getFilter narrows the shown list by a case-insensitive name
 * match against the full list and toggles the no-results view. The footer methods add and remove a
 * placeholder at the end of the shown list while isLoadingAdded is set.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.ChangeMapActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.interfaces.SendSelectedMap;
import com.torritra.reponsemodels.Map;

import java.util.ArrayList;
import java.util.List;

public class ChangeMapAdapter extends RecyclerView.Adapter<ChangeMapAdapter.MyViewHolder> implements Filterable {

    /**
     * Full list that filtering reads from, while mapListFiltered is what is displayed; right after
     * construction both refer to the same list.
     */
    private List<Map> mapList;
    private List<Map> mapListFiltered = new ArrayList<>();
    private LinearLayout noSearchFound;
    private Context context;
    private static final int ITEM_RADIO = 1;
    private static final int LOADING = 2;
    public boolean isLoadingAdded = false;
    private GeneralHelper generalHelper;
    private Activity activity;
    private ColorStateList colorStateList;
    private int checkBoxSelectedCount = 0;
    private SendSelectedMap sendSelectedMap;
    private Typeface typefaceRegular;
    private Typeface typefaceMedium;


    /**
     * Each holder construction replaces the adapter's generalHelper and typeface fields with new
     * ones built from the view's context; only the views for the given type are looked up, and the
     * rest stay null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvFilterName;
        private LinearLayout linearContainer;
        private ProgressBar progressBarFilter;
        private RadioButton rbFilterName;

        public MyViewHolder(View view, int type) {
            super(view);
            generalHelper = new GeneralHelper(view.getContext());
            typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
            typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
            if (type == ITEM_RADIO) {
                rbFilterName = (RadioButton) view.findViewById(R.id.rbFilterName);
                tvFilterName = (TextView) view.findViewById(R.id.tvFilterName);
                linearContainer = (LinearLayout) view.findViewById(R.id.linearContainer);
                if (tvFilterName != null) {
                    tvFilterName.setTypeface(typefaceRegular);
                }

            } else if (type == LOADING) {
                progressBarFilter = (ProgressBar) view.findViewById(R.id.progressBar);
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        View view = null;

        switch (viewType) {
            case ITEM_RADIO:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_radio_btn, parent, false);
                holder = new MyViewHolder(view, ITEM_RADIO);
                break;
            case LOADING:
                view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                holder = new MyViewHolder(view, LOADING);
                break;
        }
        return holder;
    }


    public ChangeMapAdapter(Activity activity, Context context, List<Map> mapList, SendSelectedMap sendSelectedMap, LinearLayout noSearchFound) {
        this.context = context;
        this.activity = activity;
        this.mapList = mapList;
        this.noSearchFound = noSearchFound;
        // No copy is made, so the footer methods also change the caller's mapList until a
        // non-empty query's result replaces mapListFiltered.
        this.mapListFiltered = mapList;
        this.sendSelectedMap = sendSelectedMap;
        generalHelper = new GeneralHelper(context);
        // Radio tint is grey when unchecked and the stored event colour when checked; a state list
        // uses the first entry that matches, and a negated attribute means that state is absent.
        colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked} // checked
                },
                new int[]{
                        Color.parseColor("#BDBDBD"),
                        Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))
                }
        );


    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        try {
            switch (getItemViewType(position)) {
                case ITEM_RADIO:
                    // A null entry hides its row; visibility is restored at the end of the
                    // non-null branch, so recycled holders reappear.
                    if (mapListFiltered.get(position) == null) {
                        holder.linearContainer.setVisibility(View.GONE);
                    } else {
                        if (mapListFiltered.get(position).getName() != null && !mapListFiltered.get(position).getName().equals("")) {
                            holder.tvFilterName.setText(mapListFiltered.get(position).getName());
                        }

                        CompoundButtonCompat.setButtonTintList(holder.rbFilterName, colorStateList);

                        // The tag holds the trimmed name, or "none" for an empty name, and
                        // selection is compared against it; a null name throws here and the catch
                        // below leaves the row as it was last bound.
                        if (mapListFiltered.get(position).getName().equalsIgnoreCase("")) {
                            holder.rbFilterName.setTag("none");
                        } else {
                            holder.rbFilterName.setTag(mapListFiltered.get(position).getName().trim());
                        }

                        // Local copy of the static selection; because the comparison uses
                        // equalsIgnoreCase, a selection of "Hall A" also checks a row named "hall
                        // a".
                        String selectedMap = "";
                        if (!ChangeMapActivity.selectedMap.equals("")) {
                            selectedMap = ChangeMapActivity.selectedMap;
                        }

                        if ((holder.rbFilterName.getTag().toString().trim()).equalsIgnoreCase(selectedMap)) {
                            // The callback fires on every bind of the matching row, not only on
                            // taps, so the receiver can be called again whenever that row is
                            // rebound or scrolls back into view.
                            sendSelectedMap.sendSelectedMapData(mapListFiltered.get(position), holder.rbFilterName.getTag().toString().trim(), true);
                            holder.rbFilterName.setChecked(true);
                        } else {
                            holder.rbFilterName.setChecked(false);
                        }
                        holder.linearContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                generalHelper.printLog("clicking", "click works");

                                // Tapping an already-checked row does nothing. Otherwise the
                                // keyboard is hidden, the static selection is replaced, and
                                // notifyDataSetChanged rebinds every row, which unchecks the old
                                // choice and checks and reports the new one.
                                if (!holder.rbFilterName.isChecked()) {
                                    generalHelper.hideSoftKeyboard(activity);
                                    ChangeMapActivity.selectedMap = holder.rbFilterName.getTag().toString().trim();
                                    notifyDataSetChanged();
                                }

                            }
                        });

                        holder.linearContainer.setVisibility(View.VISIBLE);
                    }
                    break;

                case LOADING:
                    holder.progressBarFilter.setVisibility(View.VISIBLE);
                    holder.progressBarFilter.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                    break;
            }
        } catch (Exception e) {
            generalHelper.printLog("Error_", e.getMessage() + "");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is LOADING, and only while isLoadingAdded; position 0 is
        // included, so with the footer as the only row, position 0 is the loader.
        return (position == (mapListFiltered.size() - 1) && isLoadingAdded) ? LOADING : ITEM_RADIO;
    }

    @Override
    public int getItemCount() {
        generalHelper.printLog("maps_size", mapListFiltered.size() + "  ");
        return mapListFiltered.size();
    }


    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The blank Map goes into the shown list, which is also the caller's mapList while the two
        // are aliased; its null name keeps it out of any non-empty filter result.
        mapListFiltered.add(new Map());
        notifyItemInserted(mapListFiltered.size() - 1);
    }

    /**
     * The last element is taken to be the placeholder, so this must run before newly loaded maps
     * are appended after it.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        if (mapListFiltered != null && mapListFiltered.size() > 0) {
            int position = mapListFiltered.size() - 1;
            Map item = mapListFiltered.get(position);
            if (item != null) {
                mapListFiltered.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<Map> result;
                if (charString.isEmpty()) {
                    // The empty query restores the full list. performFiltering runs on a worker
                    // thread, so the field is assigned only in publishResults.
                    result = mapList;
                } else {
                    // Case-insensitive substring match: the query "ma" keeps "Main Hall" and
                    // "Summary"; null rows and rows with null names are skipped.
                    List<Map> filteredList = new ArrayList<>();
                    for (Map row : mapList) {
                        // filter by name
                        if (row != null && row.getName() != null && row.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;

            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread. Because the result is cast to ArrayList, mapList must be
                // an ArrayList for the empty query to publish. An empty result shows
                // noSearchFound, and notifyDataSetChanged redraws the rows from the new list.
                mapListFiltered = (ArrayList<Map>) filterResults.values;
                if (mapListFiltered.size() > 0) {
                    noSearchFound.setVisibility(View.GONE);
                } else {
                    noSearchFound.setVisibility(View.VISIBLE);
                }
                notifyDataSetChanged();
            }
        };
    }
}
