/*
 * Shows filter fields in a RecyclerView, with an optional loading row at the end. Each field row
 * shows its name. Its icon is tinted with the saved event color when FilterDB reports values for
 * that field's id under "ATTENDEE", and grey otherwise. Tapping a row opens
 * FiltersDetailListActivity. The loading row is a placeholder FilterField appended by
 * addLoadingFooter. getItemViewType treats the last position as LOADING only while isLoadingAdded
 * is true, so the flag and the placeholder must be added and removed together.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.FiltersDetailListActivity;
import com.torritra.helper.FilterDB;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.FilterField;

import java.util.List;

public class ShowFiltersListAdapter extends RecyclerView.Adapter<ShowFiltersListAdapter.MyViewHolder> {
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * Set by addLoadingFooter and cleared by removeLoadingFooter; getItemViewType reads it to
     * decide whether the last entry is the loader.
     */
    public boolean isLoadingAdded = false;
    Activity activity;
    Context context;
    List<FilterField> filterFields;
    GeneralHelper generalHelper;
    Typeface typefaceRegular;
    int event_color;
    FilterDB filterDB;

    public ShowFiltersListAdapter(Activity activity, Context context, List<FilterField> filterFields) {
        this.activity = activity;
        this.context = context;
        this.filterFields = filterFields;

        generalHelper = new GeneralHelper(context);
        // Color.parseColor throws IllegalArgumentException if the stored preference is not a valid
        // color string.
        event_color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        filterDB = FilterDB.newInstance(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = null;

        switch (viewType) {
            case ITEM:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_filter_item, parent, false);
                // The second argument chooses which views the holder looks up.
                viewHolder = new MyViewHolder(view, ITEM);
                break;

            case LOADING:
                View view1 = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                viewHolder = new MyViewHolder(view1, LOADING);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case ITEM:
                // A null or empty name is shown as blank text, so a recycled holder never keeps
                // the previous row's name.
                if (filterFields.get(position).getFieldName() != null && !filterFields.get(position).getFieldName().isEmpty())
                    holder.tvFilter.setText(filterFields.get(position).getFieldName());
                else
                    holder.tvFilter.setText("");

                if (filterDB.isFilterValueAvailable("ATTENDEE", filterFields.get(position).getId()))
                    holder.ivFilter.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                else
                    holder.ivFilter.setColorFilter(Color.parseColor("#757575"));

                holder.linearFilter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, FiltersDetailListActivity.class);
                        // Starting an activity from a context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("selectedFilter", "filtersList");
                        // The name comes from the displayed text, so a null field name is sent as
                        // an empty string.
                        intent.putExtra("filter_name", "" + holder.tvFilter.getText().toString());
                        // Uses the position captured at bind time, so the list must be rebound
                        // after items are inserted or removed ahead of this row.
                        intent.putExtra("filter_id", "" + filterFields.get(position).getId());
                        intent.putExtra("filter_default_name", filterFields.get(position).getDefaultFieldName());
                        context.startActivity(intent);
                    }
                });
                break;

            case LOADING:
                holder.progressBarFilter.setVisibility(View.VISIBLE);
                // Tints the spinner with the event color; SRC_IN keeps the drawable's shape and
                // replaces its color.
                holder.progressBarFilter.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                break;
        }
    }

    /*
       Helpers
       _________________________________________________________________________________________________
       */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The empty FilterField only holds a slot. With 10 fields, it lands at index 10, the size
        // becomes 11, and that position is then reported as LOADING.
        filterFields.add(new FilterField());
        notifyItemInserted(filterFields.size() - 1);
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // The list must not be empty: with size 0 this index is -1 and get throws.
        int position = filterFields.size() - 1;
        FilterField item = filterFields.get(position);

        // The flag is already cleared even if the last entry is null and nothing is removed.
        if (item != null) {
            filterFields.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return filterFields.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 entries and the footer added, position 4 is LOADING and positions 0–3 are ITEM;
        // without the flag, position 4 is an ITEM.
        return (position == filterFields.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
    View Holder Class to handle Recycler View.
    _________________________________________________________________________________________________
    */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only the views for the holder's type are looked up; the others stay null, so item views
         * must not be touched on a loader holder.
         */
        private TextView tvFilter;
        private ImageView ivFilter;
        private LinearLayout linearFilter;
        private ProgressBar progressBarFilter;

        public MyViewHolder(View view, int viewType) {
            super(view);

            switch (viewType) {
                case ITEM:
                    linearFilter = (LinearLayout) view.findViewById(R.id.linearFilter);
                    ivFilter = (ImageView) view.findViewById(R.id.ivFilter);
                    tvFilter = (TextView) view.findViewById(R.id.tvFilter);
                    // The typeface is set once when the holder is created, because the same view
                    // is reused across bindings.
                    tvFilter.setTypeface(typefaceRegular);
                    break;

                case LOADING:
                    progressBarFilter = (ProgressBar) view.findViewById(R.id.progressBar);
                    break;
            }
        }
    }
}
