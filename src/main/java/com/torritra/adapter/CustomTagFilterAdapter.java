/*
 * Lists tag names as tinted checkboxes for choosing filter values, reports each checkbox the user
 * taps through a listener, and narrows the rows with a text search. The rows shown come from
 * customTagList, while tagList keeps the list the search runs over. Both start as the same list,
 * and publishResults swaps customTagList for a filtered copy or back to tagList. At bind time a
 * row is checked when its name appears in selectedFilterLisAll, which the caller owns. The search
 * result also toggles the caller's no-match view and done button, and a loading footer can be
 * appended for paging.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.CustomTagFilterActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

import java.util.ArrayList;
import java.util.List;

public class CustomTagFilterAdapter extends RecyclerView.Adapter<CustomTagFilterAdapter.MyViewHolder> implements Filterable {

    private Context context;
    /**
     * The list currently displayed. getFilter replaces it, so it may be tagList itself or a
     * separate filtered list.
     */
    private List<com.torritra.reponsemodels.List> customTagList = new ArrayList<>();
    private ColorStateList colorStateList;

    private SendSelectedCategoryFilter sendSelectedCategoryFilter;

    /**
     * The unfiltered list that getFilter searches. The constructor points it at the same object as
     * customTagList, so changes made before any search reach both.
     */
    private List<com.torritra.reponsemodels.List> tagList = new ArrayList<>();
    private Typeface typefaceRegular, typefaceMedium;

    private List<String> selectedFilterLisAll;

    private Button btnDone;
    private LinearLayout noSearchFound;

    private GeneralHelper generalHelper;
    private Activity activity;

    public boolean isLoadingAdded = false;
    /**
     * The exact footer object that was added, kept so type checks and removal match it by identity
     * rather than by position.
     */
    private com.torritra.reponsemodels.List loadingFooter;
    /**
     * Changed by each reported tap and reset to the selection list's size on each bind while that
     * list is non-empty.
     */
    private int checkBoxSelectedCount = 0;

    private static final int ITEM = 0;
    private static final int ITEM_RADIO = 1;
    private static final int LOADING = 2;

    public CustomTagFilterAdapter(Activity activity, Context context, List<com.torritra.reponsemodels.List> customTagList, List<String> selectedFilterLisAll, LinearLayout noSearchFound, Button btnDone) {
        this.context = context;
        this.activity = activity;
        this.customTagList = customTagList;
        this.btnDone = btnDone;
        this.tagList = customTagList;
        this.noSearchFound = noSearchFound;
        generalHelper = new GeneralHelper(context);
        // The listener is read once from the activity's static field, so the activity must set
        // that field before creating the adapter. If it is null, taps are not reported.
        sendSelectedCategoryFilter = CustomTagFilterActivity.sendSelectedCategoryFilter;
        this.selectedFilterLisAll = selectedFilterLisAll;

        // Unchecked boxes are tinted grey and checked ones take the event colour from preferences.
        // parseColor throws on a missing or malformed colour, which makes construction fail.
        colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked}  // checked
                },
                new int[]{
                        Color.parseColor("#BDBDBD"),
                        Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))
                }
        );
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        MyViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM:
                View v1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_layout_filter_list, viewGroup, false);
                // The view type is passed to the holder so it looks up only the views in the
                // inflated layout.
                viewHolder = new MyViewHolder(v1, ITEM);
                break;
            case ITEM_RADIO:
                View v3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_layout_radio_btn, viewGroup, false);
                viewHolder = new MyViewHolder(v3, ITEM_RADIO);
                break;
            case LOADING:
                View v2 = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, viewGroup, false);
                viewHolder = new MyViewHolder(v2, LOADING);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        try {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case ITEM:

                    if (customTagList.get(position) == null) {
                        holder.linearContainer.setVisibility(View.GONE);
                    } else {
                        holder.linearContainer.setVisibility(View.VISIBLE);
                    }

                    // The tag carries the row's name and is set only when the row has a non-empty
                    // id. The listener sends this tag, so a row without an id reports "" even
                    // though its text shows the name.
                    if (customTagList.get(position).getId() != null && !customTagList.get(position).getId().toString().equalsIgnoreCase("")) {
                        holder.cbFilterName.setTag(customTagList.get(position).getName() + "");
                    } else {
                        holder.cbFilterName.setTag("");
                    }

                    if (customTagList.get(position).getName() != null && !customTagList.get(position).getName().equalsIgnoreCase("")) {
                        holder.tvFilterName.setText(customTagList.get(position).getName());
                    } else {
                        holder.tvFilterName.setText("");
                    }

                    CompoundButtonCompat.setButtonTintList(holder.cbFilterName, colorStateList); //set the color tint list

                    // report user-made check changes to the listener
                    holder.cbFilterName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // isPressed separates taps from the setChecked calls further down.
                            // Those calls also fire this listener, because it is attached before
                            // them, and without the check every bind would report selections.
                            // Setting a new listener on each bind replaces the one from the
                            // holder's previous row.
                            if (buttonView.isPressed()) {
                                if (isChecked) {
                                    if (sendSelectedCategoryFilter != null) {
                                        sendSelectedCategoryFilter.sendSelectedCategoryFilterData(buttonView.getTag().toString().trim(), isChecked);
                                        // The count changes only when a listener is present, in
                                        // step with each report.
                                        checkBoxSelectedCount = checkBoxSelectedCount + 1;
                                    }
                                } else if (!isChecked) {
                                    if (sendSelectedCategoryFilter != null) {
                                        sendSelectedCategoryFilter.sendSelectedCategoryFilterData(buttonView.getTag().toString().trim(), isChecked);
                                        checkBoxSelectedCount = checkBoxSelectedCount - 1;
                                    }

                                }

                            }
                        }
                    });


                    if (selectedFilterLisAll.size() > 0) {
                        // Overwrites the tap count with the size of the caller's selection list,
                        // so the count follows that list whenever it is non-empty.
                        checkBoxSelectedCount = selectedFilterLisAll.size();

                    }

                    // A row is checked when its name matches any selected name, ignoring case. The
                    // box is cleared first, so a recycled checkbox never keeps its previous state.
                    holder.cbFilterName.setChecked(false);
                    for (int i = 0; i < selectedFilterLisAll.size(); i++) {

                        // With selections ["Red", "blue"], a row named "BLUE" fails at i = 0,
                        // matches at i = 1, stays checked and ends the loop.
                        if (selectedFilterLisAll.get(i).equalsIgnoreCase(customTagList.get(position).getName() + "")) {
                            holder.cbFilterName.setChecked(true);
                            break;
                        } else {
                            holder.cbFilterName.setChecked(false);

                        }

                    }

                    break;

                case LOADING:
                    holder.progressBarFilter.setVisibility(View.VISIBLE);
                    // The footer spinner takes the event colour, in the same way as the checkbox
                    // tint.
                    holder.progressBarFilter.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                    break;
            }
        } catch (Exception e) {
            // Exceptions are logged by message only and swallowed, which leaves the row partly
            // bound.
            generalHelper.printLog("Error_", "" + e.getMessage());
        }
    }


    /**
     * Unlike the other adapter, this one never returns ITEM_RADIO. Only the footer row itself is
     * bound as the loader.
     */
    @Override
    public int getItemViewType(int position) {
        // Identity with loadingFooter matters after a search. With isLoadingAdded true and a
        // filtered list of three tags, position 2 holds a real tag rather than the footer, so it
        // binds as ITEM.
        return (position == customTagList.size() - 1 && isLoadingAdded && customTagList.get(position) == loadingFooter) ? LOADING : ITEM;
    }

    @Override
    public int getItemCount() {

        // Logged on every call. The count is of the displayed list, so it shrinks while a search
        // is active.
        generalHelper.printLog("filter_size", customTagList.size() + "  ");

        return customTagList.size();
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // A fresh blank element is made on each call. When no search has run, customTagList and
        // tagList are the same object, so the footer lands in both.
        loadingFooter = new com.torritra.reponsemodels.List();
        customTagList.add(loadingFooter);
        notifyItemInserted(customTagList.size() - 1);
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
        if (customTagList != null && customTagList.size() > 0) {
            int position = customTagList.size() - 1;
            com.torritra.reponsemodels.List item = customTagList.get(position);

            // Removes the last displayed element only when it is the footer object, so a filtered
            // list that ends in a real tag keeps that tag.
            if (item != null && item == loadingFooter) {
                customTagList.remove(position);
                notifyItemRemoved(position);
            }
        }
        // After a search has replaced customTagList, the footer may still sit at the end of
        // tagList. It is removed there without a notify call, because tagList is not the displayed
        // list at that moment.
        if (tagList != null && tagList != customTagList && tagList.size() > 0 && tagList.get(tagList.size() - 1) == loadingFooter) {
            tagList.remove(tagList.size() - 1);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cbFilterName;
        private TextView tvFilterName;

        private ProgressBar progressBarFilter;
        private LinearLayout linearContainer;

        //radio button
        private RadioButton rbFilterName;

        public MyViewHolder(View itemView, int viewType) {
            super(itemView);
            // Every holder created reassigns the adapter's generalHelper and both typefaces from
            // the item view's context, so these fields are shared by all rows.
            generalHelper = new GeneralHelper(itemView.getContext());
            typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
            typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);

            // Only the views of the layout for this type are looked up and the other fields stay
            // null, so binding must use the fields that match the row's type.
            if (viewType == ITEM) {
                cbFilterName = (CheckBox) itemView.findViewById(R.id.cbFilterName);
                tvFilterName = (TextView) itemView.findViewById(R.id.tvFilterName);
                linearContainer = (LinearLayout) itemView.findViewById(R.id.linearContainer);

                if (cbFilterName != null)
                    cbFilterName.setTypeface(typefaceRegular);

                if (tvFilterName != null)
                    tvFilterName.setTypeface(typefaceRegular);

            } else if (viewType == ITEM_RADIO) {
                rbFilterName = (RadioButton) itemView.findViewById(R.id.rbFilterName);
                tvFilterName = (TextView) itemView.findViewById(R.id.tvFilterName);
                linearContainer = (LinearLayout) itemView.findViewById(R.id.linearContainer);

                if (cbFilterName != null)
                    cbFilterName.setTypeface(typefaceRegular);

                if (tvFilterName != null)
                    tvFilterName.setTypeface(typefaceRegular);

            } else if (viewType == LOADING) {
                progressBarFilter = (ProgressBar) itemView.findViewById(R.id.progressBar);
            }
        }
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call, and its two methods read and write the adapter's
        // lists directly.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Matching trims the name and the query and ignores case. An empty query restores
                // the full tagList; a row without a name, such as the loading footer, never matches.
                String query = charSequence.toString();
                List<com.torritra.reponsemodels.List> result;
                if (query.isEmpty()) {
                    // runs on the filter's worker thread, so customTagList is assigned only in
                    // publishResults
                    result = tagList;
                } else {
                    ArrayList<com.torritra.reponsemodels.List> filteredList = new ArrayList<>();
                    for (com.torritra.reponsemodels.List row : tagList) {
                        // The query " Foo" becomes "foo" and the name "Seafood " becomes
                        // "seafood", which contains it, so that row is kept.
                        if (row.getName() != null && row.getName().trim().toLowerCase().trim().contains(query.toLowerCase().trim())) {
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
                // Runs on the main thread after performFiltering. The result list becomes the
                // displayed list itself, so an empty query makes customTagList the same object as
                // tagList again.
                customTagList = (ArrayList<com.torritra.reponsemodels.List>) filterResults.values;

                // An empty result shows the no-match view and hides the done button; any match
                // reverses both.
                if (customTagList.size() > 0) {
                    noSearchFound.setVisibility(View.GONE);
                    btnDone.setVisibility(View.VISIBLE);
                } else {
                    noSearchFound.setVisibility(View.VISIBLE);
                    btnDone.setVisibility(View.GONE);
                }

                // The whole list was replaced, so every row is refreshed rather than single
                // positions.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * ListCategoryFilter selected
     */
    public interface SendSelectedCategoryFilter {
        /**
         * Receives the trimmed checkbox tag and the new checked state. It is called once per user
         * tap, and only if a listener was set at construction.
         */
        void sendSelectedCategoryFilterData(String listFilterName, boolean isSelected);
    }

}
