/*
 * Shows a list of interest names as checkbox rows, where the last row becomes a progress loader
 * while a page is loading. The constructor builds one grey-or-event-colour tint that every row
 * shares. Each user tap on a box is passed to the SelectedInterests callback, and
 * checkBoxSelectedCount caps the selection at 8. A row's checked state is always rebuilt from
 * selectedInterest when it is bound. Callers call addLoadingFooter before fetching more items and
 * removeLoadingFooter once the fetch is done, and both change the interests list in place.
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

public class ChooseInterestsAdapter extends RecyclerView.Adapter<ChooseInterestsAdapter.MyViewHolder> {
    Context context;
    GeneralHelper generalHelper;
    Typeface typefaceRegular, typefaceMedium;
    Activity activity;
    /**
     * Names of the interests already chosen; binding compares against it to decide which boxes are
     * checked.
     */
    List<String> selectedInterest = new ArrayList<>();

    private static final int ITEM = 0;
    private static final int LOADING = 1;
    public boolean isLoadingAdded = false;
    int event_color;
    private ColorStateList colorStateList;
    /**
     * Count of checked boxes, used to enforce the limit of 8. Taps change it by one, and binding
     * resets it to the size of selectedInterest whenever that list is not empty.
     */
    private int checkBoxSelectedCount = 0;

    private SelectedInterests selectedInterestsInterface;
    List<String> interests = new ArrayList<>();

    public ChooseInterestsAdapter(Activity activity, Context context, SelectedInterests selectedInterestsInterface, List<String> selectedInterest, List<String> interests) {
        this.activity = activity;
        this.context = context;
        this.interests = interests;
        this.selectedInterest = selectedInterest;
        this.selectedInterestsInterface = selectedInterestsInterface;

        generalHelper = new GeneralHelper(context);
        // Color.parseColor throws IllegalArgumentException if the stored event colour is not a
        // valid colour string, so the adapter cannot be built without one.
        event_color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));

        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked}, //unchecked
                new int[]{android.R.attr.state_checked} // checked

        };

        int[] colors = new int[]{
                Color.parseColor("#BDBDBD"),
                Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))
        };
        // The first state that matches wins, so an unchecked box is tinted grey and a checked box
        // gets the event colour.
        colorStateList = new ColorStateList(states, colors);
    }

    @Override
    public ChooseInterestsAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ChooseInterestsAdapter.MyViewHolder viewHolder = null;
        // The type comes from getItemViewType, so only the last row can get the loader layout.
        switch (viewType) {
            case ITEM:
                View filterView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_layout_filter_list, viewGroup, false);
                viewHolder = new ChooseInterestsAdapter.MyViewHolder(filterView, ITEM);
                break;

            case LOADING:
                View view1 = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, viewGroup, false);
                viewHolder = new ChooseInterestsAdapter.MyViewHolder(view1, LOADING);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ChooseInterestsAdapter.MyViewHolder holder, final int position) {
        // The type is worked out again here because a footer row has no checkbox or text views to
        // fill.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case ITEM:

                holder.tvFilterName.setText(interests.get(position).trim());
                holder.cbFilterName.setTag(interests.get(position).trim());

                CompoundButtonCompat.setButtonTintList(holder.cbFilterName, colorStateList);

                // The listener is attached before the setChecked calls below, so those calls run
                // it too, and the isPressed guard is what keeps them out of the count and the
                // callback.
                holder.cbFilterName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (buttonView.isPressed()) {
                            // Example: with 8 boxes already counted, checking a ninth shows the
                            // toast and rebinds every row, so the box is redrawn from
                            // selectedInterest and the callback never hears of it.
                            if (checkBoxSelectedCount >= 8 && isChecked) {
                                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) (activity.findViewById(android.R.id.content))).getChildAt(0);
                                generalHelper.showToastMessage(viewGroup, context.getResources().getString(R.string.max_interest_selection_msg));
                                ChooseInterestsAdapter.this.notifyDataSetChanged();
                            } else if (isChecked) {
                                checkBoxSelectedCount++;
                                selectedInterestsInterface.removeOrAddInterests(interests.get(position), isChecked);
                            } else if (isChecked == false) {
                                checkBoxSelectedCount--;
                                selectedInterestsInterface.removeOrAddInterests(interests.get(position), isChecked);
                            }
                        }
                    }
                });

                // An empty selectedInterest leaves the count as the taps have made it, rather than
                // resetting it to zero.
                if (selectedInterest.size() > 0) {
                    checkBoxSelectedCount = selectedInterest.size();
                }
                // The box is cleared first and then checked inside this loop when it matches, so
                // a recycled view never keeps its old checked state. The match ignores case, and
                // only the adapter's entry is trimmed.
                holder.cbFilterName.setChecked(false);
                for (int i = 0; i < selectedInterest.size(); i++) {
                    if (selectedInterest.get(i).equalsIgnoreCase(interests.get(position).trim())) {
                        holder.cbFilterName.setChecked(true);
                        break;
                    } else
                        holder.cbFilterName.setChecked(false);
                }
                break;

            case LOADING:

                holder.progressBarFilter.setVisibility(View.VISIBLE);
                holder.progressBarFilter.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);

                break;
        }
    }

    @Override
    public int getItemCount() {
        return interests.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 interests plus the "" footer, the size is 6 and only position 5 is a
        // LOADING row, and only while isLoadingAdded is true.
        return (position == interests.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Fields are filled only for the view type that was inflated, so an ITEM holder has no
     * progress bar and a LOADING holder has no checkbox or text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvFilterName;
        CheckBox cbFilterName;
        private ProgressBar progressBarFilter;

        /**
         * ITEM wires up the checkbox row and LOADING wires up the loader.
         */
        public MyViewHolder(View view, int viewType) {

            super(view);

            if (viewType == ITEM) {
                // The typefaces are stored in the adapter's fields, so each new ITEM holder loads
                // them again and overwrites them.
                typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
                typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);

                cbFilterName = view.findViewById(R.id.cbFilterName);
                tvFilterName = view.findViewById(R.id.tvFilterName);

                tvFilterName.setTypeface(typefaceRegular);

            } else if (viewType == LOADING) {
                progressBarFilter = view.findViewById(R.id.progressBar);
            }
        }
    }

    /*
     *   Helpers - Pagination
     *
     * */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        // An empty string serves as the footer entry, so getItemCount includes the loader row.
        interests.add("");
        notifyItemInserted(interests.size() - 1);

    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Removes the last entry on the assumption that it is the "" added by addLoadingFooter, so
        // the two calls must come in pairs.
        int position = interests.size() - 1;
        String result = interests.get(position);

        if (result != null) {
            interests.remove(position);
            notifyItemRemoved(position);
        }
    }


}
