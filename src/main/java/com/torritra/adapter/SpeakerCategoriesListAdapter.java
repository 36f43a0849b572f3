/*
 * Shows speaker categories in a RecyclerView as checkbox rows, with an optional spinner row at the
 * end while more items load. A row is checked when its category id appears in
 * selectedFilterLisAll. User taps are reported through the SendSelectedCategoryFilter listener,
 * which is read from SpeakerCategories at construction. The loading footer is an empty
 * SpeakerCategory appended to the list, and isLoadingAdded makes getItemViewType treat the last
 * position as LOADING. So addLoadingFooter and removeLoadingFooter must be called as a pair around
 * each page load.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.SpeakerCategories;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.SpeakerCategory;

import java.util.ArrayList;
import java.util.List;

public class SpeakerCategoriesListAdapter extends RecyclerView.Adapter<SpeakerCategoriesListAdapter.MyViewHolder> {
    private GeneralHelper generalHelper;
    private Typeface typefaceRegular;
    private Typeface typefaceMedium;
    private Context context;
    private Activity activity;
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder,
     * onBindViewHolder and MyViewHolder.
     */
    private static final int LOADING = 2;
    private static final int ITEM = 0;
    private static final int ITEM_RADIO = 1;
    /**
     * While true, the last list entry is the placeholder footer rather than a real category.
     */
    public boolean isLoadingAdded = false;
    private List<SpeakerCategory> speakerCategoriesList = new ArrayList<>();

    /**
     * Rises or falls by one on each user tap, and is overwritten with the size of
     * selectedFilterLisAll on each ITEM bind when that list is non-empty.
     */
    private int checkBoxSelectedCount = 0;
    private ColorStateList colorStateList;
    private SendSelectedCategoryFilter sendSelectedCategoryFilter;
    private List<String> selectedFilterLisAll;

    /**
     * The list is kept by reference, so footer insertions and removals also change the caller's
     * list. The listener is read once here, so a later change to
     * SpeakerCategories.sendSelectedCategoryFilter does not reach this adapter.
     */
    public SpeakerCategoriesListAdapter(final Activity activity, Context context, List<SpeakerCategory> speakerCategoriesList, List<String> selectedFilterLisAll) {
        this.context            = context;
        this.activity           = activity;
        this.speakerCategoriesList  = speakerCategoriesList;
        generalHelper = new GeneralHelper(this.context);
        sendSelectedCategoryFilter = SpeakerCategories.sendSelectedCategoryFilter;
        this.selectedFilterLisAll = selectedFilterLisAll;
        // Checkbox tint uses a fixed color when unchecked and, when checked, the event color
        // stored in preferences under Utility.EVENT_COLOR.
        colorStateList =
                new ColorStateList(
                        new int[][]{

                                new int[]{-android.R.attr.state_checked}, // unchecked
                                new int[]{android.R.attr.state_checked}, // checked

                        },
                        new int[]{Color.parseColor("#BDBDBD"), Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))}
                );

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // Stays null for any view type the switch does not handle.
        MyViewHolder myViewHolder           = null;
        switch (viewType) {
            case ITEM:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_layout_filter_list, viewGroup, false);
                myViewHolder = new MyViewHolder(view, ITEM);
                break;
            case ITEM_RADIO:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_layout_radio_btn, viewGroup, false);
                myViewHolder = new MyViewHolder(view, ITEM_RADIO);
                break;
            case LOADING:
                //here we inflate the loading layout
                view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, viewGroup, false);
                myViewHolder = new MyViewHolder(view, LOADING);
                break;
        }

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        try {
            int viewType = getItemViewType(i);
            switch (viewType) {
                case ITEM:
                    if(speakerCategoriesList.get(i) == null) {
                        holder.linearContainer.setVisibility(View.GONE);
                    } else {
                        holder.linearContainer.setVisibility(View.VISIBLE);
                    }

                    // The category id is stored as the checkbox tag because the listener reads it
                    // back from there. A null or empty id is stored as "", so a tap on that row
                    // reports an empty id.
                    if(speakerCategoriesList.get(i).getCategoryId() != null && !speakerCategoriesList.get(i).getCategoryId().equalsIgnoreCase("")) {
                        holder.cbFilterName.setTag(speakerCategoriesList.get(i).getCategoryId());
                    } else {
                        holder.cbFilterName.setTag("");
                    }

                    if(speakerCategoriesList.get(i).getCategoryName() != null && !speakerCategoriesList.get(i).getCategoryName().equalsIgnoreCase("")) {
                        holder.tvFilterName.setText(speakerCategoriesList.get(i).getCategoryName());
                    } else {
                        holder.tvFilterName.setText("");
                    }

                    CompoundButtonCompat.setButtonTintList(holder.cbFilterName, colorStateList);
                    // A fresh listener is set on every bind, replacing the one left from the
                    // holder's previous row. It is set before the setChecked calls below.
                    holder.cbFilterName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
                            // only user taps are reported, not programmatic setChecked calls
                            if(compoundButton.isPressed()){
                                if(b) {
                                    if(sendSelectedCategoryFilter != null) {
                                        sendSelectedCategoryFilter.sendSelectedCategoryFilterData(compoundButton.getTag().toString(), b);
                                        checkBoxSelectedCount++;
                                    }
                                } else if(!b){
                                    if(sendSelectedCategoryFilter != null) {
                                        sendSelectedCategoryFilter.sendSelectedCategoryFilterData(compoundButton.getTag().toString(), b);
                                        checkBoxSelectedCount--;
                                    }
                                }
                            }
                        }
                    });

                    // Example: with two saved ids the count becomes 2 on every ITEM bind. With
                    // none saved, the count keeps its tap-adjusted value.
                    if (selectedFilterLisAll.size() > 0) {
                        checkBoxSelectedCount = selectedFilterLisAll.size();
                    }

                        // The box is cleared first, so a recycled holder never keeps its old checked
                        // state. The break on a match stops a later non-matching entry from
                        // unchecking the box again.
                        holder.cbFilterName.setChecked(false);
                        // Example: with saved ids ["12","7"] and row id "7", j=0 fails and leaves
                        // the box unchecked, then j=1 matches, checks it and stops. Ids are
                        // compared case-insensitively, and a null id becomes the text "null".
                        for (int j = 0; j < selectedFilterLisAll.size(); j++) {
                            if (selectedFilterLisAll.get(j).equalsIgnoreCase("" + speakerCategoriesList.get(i).getCategoryId())) {
                                holder.cbFilterName.setChecked(true);
                                break;
                            } else {
                                holder.cbFilterName.setChecked(false);
                            }
                        }

                    break;
                case LOADING:
                    holder.progressBarFilter.setVisibility(View.VISIBLE);
                    // SRC_IN recolors the spinner's indeterminate drawable with the event color
                    // from preferences.
                    holder.progressBarFilter.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                    break;
            }
        } catch (Exception e) {
            // Any exception while binding is logged under the "Error_" tag and not rethrown, so
            // the row keeps whatever was set before the failure.
            generalHelper.printLog("Error_", "" + e.getMessage());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: five entries with the footer added give LOADING for position 4 and ITEM for
        // positions 0 to 3. Without the flag, all five are ITEM.
        return (position == speakerCategoriesList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    @Override
    public int getItemCount() {
        // Logs the size on every call, and that size includes the footer placeholder while it is
        // present.
        generalHelper.printLog("filter_size", speakerCategoriesList.size()+"  ");
        return speakerCategoriesList.size();
    }

    /**
     * Holds the views for one row. Which fields are looked up depends on the view type passed by
     * onCreateViewHolder, and the other fields stay null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBarFilter;
        private CheckBox cbFilterName;
        private RadioButton rbFilterName;
        private TextView tvFilterName;
        private LinearLayout linearContainer;

        public MyViewHolder(final View itemView,  int viewType) {
            super(itemView);
            // As an inner class, the holder overwrites the adapter's generalHelper and typeface
            // fields each time a holder is created.
            generalHelper = new GeneralHelper(itemView.getContext());
            typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
            typefaceMedium  = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);

            if(viewType == ITEM) {
                cbFilterName     = (CheckBox) itemView.findViewById(R.id.cbFilterName);
                tvFilterName     = (TextView) itemView.findViewById(R.id.tvFilterName);
                linearContainer  = (LinearLayout) itemView.findViewById(R.id.linearContainer);

                if(cbFilterName != null) {
                    cbFilterName.setTypeface(typefaceRegular);
                }

                if(tvFilterName != null) {
                    tvFilterName.setTypeface(typefaceRegular);
                }
            } else if(viewType == ITEM_RADIO) {
                rbFilterName     = (RadioButton) itemView.findViewById(R.id.rbFilterName);
                tvFilterName     = (TextView) itemView.findViewById(R.id.tvFilterName);
                linearContainer  = (LinearLayout) itemView.findViewById(R.id.linearContainer);

                if(cbFilterName != null) {
                    cbFilterName.setTypeface(typefaceRegular);
                }

                if(tvFilterName != null) {
                    tvFilterName.setTypeface(typefaceRegular);
                }
            } else if(viewType == LOADING){
                progressBarFilter = (ProgressBar) itemView.findViewById(R.id.progressBar);
            }

        }
    }

    public void addLoadingFooter() {
        // The flag is set before notifying so that getItemViewType already reports LOADING when
        // the inserted last position is bound.
        isLoadingAdded = true;
        speakerCategoriesList.add(new SpeakerCategory());
        notifyItemInserted(speakerCategoriesList.size() - 1);
    }

    /**
     * Clears the flag and removes the last entry if it is non-null. That entry is the placeholder
     * only when this follows addLoadingFooter, because whatever entry is last gets removed.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        if(speakerCategoriesList != null && speakerCategoriesList.size() > 0) {
            int position = speakerCategoriesList.size() - 1;
            SpeakerCategory speakerCategory = speakerCategoriesList.get(position);
            if(speakerCategory != null) {
                speakerCategoriesList.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * Receives the category id taken from the tapped checkbox's tag, together with the box's new
     * checked state.
     */
    public interface SendSelectedCategoryFilter {
        void sendSelectedCategoryFilterData(String categoryId, boolean isChecked);
    }
}
