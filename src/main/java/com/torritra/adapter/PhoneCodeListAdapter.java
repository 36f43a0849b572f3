/*
 * Shows a searchable, single-choice list of phone dial codes in a RecyclerView. Each row is drawn
 * from countryListFiltered, and its radio button is tagged with the row's dial code. A row is
 * checked when that tag matches the activity's selectedPhoneCode, so the current choice lives in
 * the activity rather than in this adapter. Tapping a row writes its tag there and redraws every
 * row. getFilter narrows phoneCodeList into countryListFiltered by substring and shows
 * noSearchFound when nothing matches. While isLoadingAdded is set, the last position is drawn as a
 * progress loader instead of a code.
 */
package com.torritra.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.PhoneCodeSelectionActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.PhoneCode;

import java.util.ArrayList;
import java.util.List;

public class PhoneCodeListAdapter extends RecyclerView.Adapter<PhoneCodeListAdapter.MyViewHolder> implements Filterable {

    /**
     * View-type ids returned by getItemViewType; LOADING is used for at most one position, the
     * last one.
     */
    private static final int ITEM_RADIO = 1;
    private static final int LOADING = 2;
    private Context context;
    private ColorStateList colorStateList;
    /**
     * Unfiltered source that the filter searches, while countryListFiltered is what rows and the
     * item count come from.
     */
    private List<PhoneCode> phoneCodeList = new ArrayList<>();
    private List<PhoneCode> countryListFiltered = new ArrayList<>();
    private String selectedFilterLisAll;
    private LinearLayout noSearchFound;
    private PhoneCodeSelectionActivity phoneCodeSelectionActivity;
    private GeneralHelper generalHelper;
    /**
     * Read by getItemViewType on every call, so changing it only takes effect once the list is
     * redrawn.
     */
    public boolean isLoadingAdded = false;
    private Typeface typefaceMedium, typefaceRegular;
    private int checkBoxSelectedCount = 0;


    public PhoneCodeListAdapter(PhoneCodeSelectionActivity phoneCodeSelectionActivity, Context context, LinearLayout noSearchFound, List<PhoneCode> phoneCodeList, String selectedFilterLisAll) {
        this.context = context;
        this.noSearchFound = noSearchFound;
        this.phoneCodeList = phoneCodeList;
        // Both fields point at the same list until publishResults assigns a filtered one.
        this.countryListFiltered = phoneCodeList;
        generalHelper = new GeneralHelper(context);
        this.selectedFilterLisAll = selectedFilterLisAll;
        this.phoneCodeSelectionActivity = phoneCodeSelectionActivity;
        // States are matched in order, so the first entry (negated state_checked) covers every
        // unchecked button. The checked colour comes from the stored event colour, and
        // Color.parseColor throws IllegalArgumentException if that string cannot be parsed.
        colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-(android.R.attr.state_checked)}, // unchecked
                        new int[]{(android.R.attr.state_checked)} // checked
                },
                new int[]{
                        Color.parseColor("#BDBDBD"), // unchecked
                        Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)) // checked
                }
        );
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        MyViewHolder viewHolder = null;
        // Only the two ids that getItemViewType returns are handled here.
        switch (viewType) {
            case ITEM_RADIO:
                View v4 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_layout_radio_btn, viewGroup, false);
                viewHolder = new MyViewHolder(v4, ITEM_RADIO);
                break;
            case LOADING:
                View v3 = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, viewGroup, false);
                viewHolder = new MyViewHolder(v3, LOADING);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        switch (getItemViewType(position)) {

            case ITEM_RADIO:

                // Indexes the same list that getItemCount sizes, so the position is always within
                // range of it.
                final PhoneCode phoneCode = countryListFiltered.get(position);
                // Builds the same "dial name" text that the filter searches, e.g. dial "+44 " and
                // name "United Kingdom" give "+44 United Kingdom".
                holder.tvFilterName.setText("" + phoneCode.getDialCode().trim() + " " + phoneCode.getName().trim());

                CompoundButtonCompat.setButtonTintList(holder.rbFilterName, colorStateList);

                // A blank dial code is tagged "Code", so the tag is never empty, and selection is
                // compared against the tag rather than the raw dial code.
                if (phoneCode.getDialCode().trim().equalsIgnoreCase(""))
                    holder.rbFilterName.setTag("Code");
                else
                    holder.rbFilterName.setTag(phoneCode.getDialCode().trim());

                String selectedPhoneCode = phoneCodeSelectionActivity.selectedPhoneCode;
                // The match is case-insensitive; if selectedPhoneCode is null, equalsIgnoreCase
                // returns false and no row is checked.
                if (holder.rbFilterName.getTag().toString().equalsIgnoreCase(selectedPhoneCode)) {
                    // A recycled holder still carries the listener from its previous bind at this
                    // point, so that listener can run here; it only retints the button.
                    holder.rbFilterName.setChecked(true);
                } else {
                    holder.rbFilterName.setChecked(false);
                }

                // When a button becomes checked, it is retinted with the plain event colour. Below
                // Lollipop the compat helper is used because RadioButton.setButtonTintList is API
                // 21.
                holder.rbFilterName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                CompoundButtonCompat.setButtonTintList(buttonView, ColorStateList.valueOf(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
                            } else {
                                buttonView.setButtonTintList(ColorStateList.valueOf(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
                            }
                        }
                    }
                });
                // Taps are handled on the row container. An already checked row does nothing.
                // Otherwise the new tag is stored in the activity and every row is rebound, so the
                // row that was checked before unchecks through the comparison above.
                holder.linRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        generalHelper.printLog("clicking", "click works");
                        if (!holder.rbFilterName.isChecked()) {
                            phoneCodeSelectionActivity.selectedPhoneCode = holder.rbFilterName.getTag().toString();
                            notifyDataSetChanged();
                        }
                    }
                });
                break;


            case LOADING:
                holder.progressBarFilter.setVisibility(View.VISIBLE);
                // SRC_IN recolours the spinner's drawable to the event colour while keeping its
                // shape.
                holder.progressBarFilter.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 rows and isLoadingAdded true, position 9 is LOADING and 0 to 8 are
        // ITEM_RADIO.
        return (position == countryListFiltered.size() - 1 && isLoadingAdded) ? LOADING : ITEM_RADIO;
    }

    @Override
    public int getItemCount() {
        return countryListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Runs on a worker thread, so it only reads phoneCodeList and hands the result to
                // publishResults.
                String charString = charSequence.toString();
                List<PhoneCode> result;
                if (charString.isEmpty()) {
                    // An empty query restores the full source list itself, not a copy. This runs
                    // on a worker thread, so countryListFiltered is assigned only in publishResults.
                    result = phoneCodeList;
                } else {
                    List<PhoneCode> filteredList = new ArrayList<>();
                    for (PhoneCode row : phoneCodeList) {

                        // Case-insensitive substring match on the displayed text, e.g. query "44"
                        // matches "+44 United Kingdom" and "+1 c" matches "+1 Canada".
                        if ((row.getDialCode().trim() + " " + row.getName().trim()).toLowerCase().contains(charString.toLowerCase())) {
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
                // Runs on the UI thread, where it is safe to swap the row list, toggle
                // noSearchFound and redraw.
                countryListFiltered = (ArrayList<PhoneCode>) filterResults.values;
                if (countryListFiltered.size() > 0) {
                    noSearchFound.setVisibility(View.GONE);
                } else {
                    noSearchFound.setVisibility(View.VISIBLE);
                }
                notifyDataSetChanged();
            }
        };
    }

    /**
     * View Holder Class to handle Recycler View.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBarFilter;
        private RadioButton rbFilterName;
        private TextView tvFilterName;
        private LinearLayout linRadio;


        /**
         * Each construction replaces the adapter's shared generalHelper and typeface fields. Only
         * the views for the given viewType are looked up, and the rest stay null.
         */
        public MyViewHolder(View view, int viewType) {
            super(view);

            generalHelper = new GeneralHelper(view.getContext());
            typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
            typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);

            if (viewType == ITEM_RADIO) {
                linRadio = (LinearLayout) view.findViewById(R.id.linearContainer);
                rbFilterName = (RadioButton) view.findViewById(R.id.rbFilterName);
                tvFilterName = (TextView) view.findViewById(R.id.tvFilterName);

                // The lookups can return null if the inflated layout lacks these ids, so fonts are
                // set only on views that were found.
                if (rbFilterName != null) {
                    rbFilterName.setTypeface(typefaceRegular);
                }

                if (tvFilterName != null) {
                    tvFilterName.setTypeface(typefaceRegular);
                }
            }

            if (viewType == LOADING) {
                progressBarFilter = (ProgressBar) view.findViewById(R.id.progressBar);
            }
        }
    }

}
