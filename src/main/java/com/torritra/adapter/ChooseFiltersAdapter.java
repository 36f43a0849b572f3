/*
 * Shows a list of interest names as checkbox rows, with an optional trailing spinner row for
 * loading more, and limits how many interests the user can tick. The caller's selected list
 * decides which boxes are drawn checked. User taps are reported through the SelectedInterests
 * callback, and a running count enforces the limit. The footer is a placeholder empty string
 * appended to the interests list and flagged by isLoadingAdded, so getItemViewType and
 * getItemCount treat it as one more row.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.interfaces.SelectedInterests;

import java.util.ArrayList;
import java.util.List;

public class ChooseFiltersAdapter extends RecyclerView.Adapter<ChooseFiltersAdapter.MyViewHolder> {

    /**
     * Replaced in the constructor by the caller's list, so footer adds and removes change that
     * same list.
     */
    List<String> interests = new ArrayList<>();
    List<String> selectedInterest = new ArrayList<>();
    Activity activity;
    public boolean isLoadingAdded = false;
    GeneralHelper generalHelper;
    int event_color;
    Context context;
    private SelectedInterests selectedInterestsInterface;
    private ColorStateList colorStateList;
    /**
     * Re-seeded from selectedInterest on each bind when that list is non-empty, then moved by one
     * per user tap.
     */
    private int checkBoxSelectedCount = 0;
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    Typeface typefaceRegular, typefaceMedium;


    public ChooseFiltersAdapter(Activity activity, Context context, SelectedInterests selectedInterestsInterface, List<String> selectedInterest, List<String> interests) {
        this.activity = activity;
        this.context = context;
        this.interests = interests;
        this.selectedInterest = selectedInterest;
        this.selectedInterestsInterface = selectedInterestsInterface;

        generalHelper = new GeneralHelper(context);
        // The preference must hold a string Color.parseColor accepts, otherwise construction
        // throws.
        event_color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        // Tints unchecked boxes grey and checked boxes in the event colour.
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
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than ITEM or LOADING.
        MyViewHolder holder = null;
        switch (viewType) {
            case ITEM:
                // A row of this layout gives the holder its checkbox and label.
                View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_filter_list, parent, false);
                holder = new MyViewHolder(viewItem, ITEM);
                break;
            case LOADING:
                // A row of this layout gives the holder its progress bar.
                View viewLoading = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                holder = new MyViewHolder(viewLoading, LOADING);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case ITEM:
                holder.tvFilterName.setText(interests.get(position).trim());
                holder.cbFilterName.setTag(interests.get(position).trim());

                CompoundButtonCompat.setButtonTintList(holder.cbFilterName, colorStateList);

                // A new listener is set on every bind, so a recycled checkbox reports the row it
                // is showing now, not the row it showed before.
                holder.cbFilterName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only user taps count: the setChecked calls further down also fire this
                        // listener, but the box is not pressed then, so they are ignored.
                        if (buttonView.isPressed()) {
                            // With 8 already ticked, a ninth tap shows a message and rebinds every
                            // row. The tapped interest is not in selectedInterest, so the rebind
                            // draws it unchecked again.
                            if (checkBoxSelectedCount >= 8 && isChecked) {
                                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                generalHelper.showToastMessage(viewGroup, context.getResources().getString(R.string.max_interest_selection_msg));
                                notifyDataSetChanged();
                            } else {
                                if (isChecked) {
                                    checkBoxSelectedCount++;
                                    // The caller is expected to update selectedInterest, since the
                                    // next bind reads the count and checked states back from that
                                    // list.
                                    selectedInterestsInterface.removeOrAddInterests(interests.get(position), isChecked);
                                } else if (!isChecked) {
                                    checkBoxSelectedCount--;
                                    selectedInterestsInterface.removeOrAddInterests(interests.get(position), isChecked);
                                }
                            }
                        }

                    }
                });

                // An empty list leaves the running count as it was instead of zeroing it.
                if (selectedInterest.size() > 0) {
                    checkBoxSelectedCount = selectedInterest.size();
                }

                // The row is checked when any selected interest matches it, ignoring case. The box
                // is cleared first, so a recycled checkbox never keeps its old state.
                holder.cbFilterName.setChecked(false);
                for (int i = 0; i < selectedInterest.size(); i++) {
                    if (selectedInterest.get(i).equalsIgnoreCase(interests.get(position).trim())) {
                        holder.cbFilterName.setChecked(true);
                        break;
                    } else {
                        holder.cbFilterName.setChecked(false);
                    }
                }
                break;
            case LOADING:
                (holder.progressBarFilter).setVisibility(View.VISIBLE);
                (holder.progressBarFilter).getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                break;
        }
    }


    @Override
    public int getItemCount() {
        // Includes the placeholder footer entry while one is added.
        return interests.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only while isLoadingAdded is set; with 5
        // entries and a footer, position 4 is LOADING.
        return (position == interests.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // An empty string holds the footer's position in the list.
        interests.add("");
        notifyItemInserted(interests.size() - 1);
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Assumes the last entry is the footer; on an empty list the get below throws
        // IndexOutOfBoundsException.
        int position = interests.size() - 1;

        String item = this.interests.get(position);

        // The empty placeholder is not null, so the last entry is removed.
        if (item != null) {
            this.interests.remove(position);
            notifyItemRemoved(position);
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        CheckBox cbFilterName;
        TextView tvFilterName;
        private ProgressBar progressBarFilter;

        /**
         * Builds the view references for the given view type only; the fields for the other type
         * stay null.
         */
        public MyViewHolder(View view, int viewType) {
            super(view);

            switch (viewType) {
                case ITEM:
                    // Writes the typefaces into the adapter's shared fields each time an ITEM
                    // holder is created.
                    typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
                    typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);

                    cbFilterName = view.findViewById(R.id.cbFilterName);
                    tvFilterName = view.findViewById(R.id.tvFilterName);

                    tvFilterName.setTypeface(typefaceRegular);
                    break;
                case LOADING:
                    progressBarFilter = view.findViewById(R.id.progressBar);
                    break;
            }


        }
    }


}
