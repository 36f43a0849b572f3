/*
 * Shows a single-choice list of countries, states or cities in a RecyclerView, with the kind fixed
 * by the filter type string given at construction; any type other than country or state is handled
 * as city. Each row's radio button is tagged with the trimmed name. A row is checked when that tag
 * matches the selection held in public fields of the owning selection activity, and tapping a row
 * writes its tag back to those fields and rebinds every row. Search goes through getFilter, which
 * swaps the displayed list for a name-matched subset and toggles the no-results view and the done
 * button. While isLoadingAdded is set, the last displayed entry is drawn as a progress footer
 * instead of a radio row.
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
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.CountryStateSelectionActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.City;
import com.torritra.reponsemodels.Country;
import com.torritra.reponsemodels.Region;

import java.util.ArrayList;
import java.util.List;

public class CountryStateListAdapter extends RecyclerView.Adapter<CountryStateListAdapter.MyViewHolder> implements Filterable {

    private CountryStateSelectionActivity contrCountryStateSelectionActivity;
    /**
     * Compared case-insensitively against "country", "state" and "city" throughout; it decides
     * which pair of lists every method reads.
     */
    private String selectedFilterType;

    private GeneralHelper generalHelper;

    private ColorStateList colorStateList;

    /**
     * Full lists as passed in. Filtering always searches these and never the filtered ones, so
     * clearing the query brings every entry back.
     */
    private List<Country> countryList = new ArrayList<>();
    private List<Region> regionList = new ArrayList<>();
    private List<City> cityList = new ArrayList<>();

    /**
     * What the RecyclerView displays. getItemCount, getItemViewType and onBindViewHolder all index
     * into the one matching the filter type, and publishResults replaces it.
     */
    private List<Country> countryListFiltered = new ArrayList<>();
    private List<Region> regionListFiltered = new ArrayList<>();
    private List<City> cityListFiltered = new ArrayList<>();

    private Button btnDone;

    private Context context;

    private LinearLayout noSearchFound;

    private int checkBoxSelectedCount = 0;

    private String selectedFilterLisAll;

    private Typeface typefaceRegular, typefaceMedium;

    /**
     * View types: LOADING is returned only for the last position and only while isLoadingAdded is
     * true.
     */
    private static final int ITEM_RADIO = 1;
    private static final int LOADING = 2;

    /**
     * Setting this changes neither the item count nor any list, only how the final position is
     * drawn, so the last entry shows as a spinner instead of a row.
     */
    public boolean isLoadingAdded = false;

    public CountryStateListAdapter(CountryStateSelectionActivity contrCountryStateSelectionActivity, Context context, LinearLayout noSearchFound,
                                   String selectedFilterType, List<Country> countryList, List<Region> regionList, List<City> cityList, String selectedFilterLisAll, Button btnDone) {
        this.selectedFilterType = selectedFilterType;
        this.context = context;
        this.noSearchFound = noSearchFound;

        this.btnDone = btnDone;

        this.countryList = countryList;
        this.regionList = regionList;
        this.cityList = cityList;

        // Until the first filter result is published, each filtered field refers to the same list
        // object as its full counterpart.
        this.countryListFiltered = countryList;
        this.regionListFiltered = regionList;
        this.cityListFiltered = cityList;

        generalHelper = new GeneralHelper(context);

        this.selectedFilterLisAll = selectedFilterLisAll;
        this.contrCountryStateSelectionActivity = contrCountryStateSelectionActivity;


        // Radio tint is a fixed grey when unchecked and the stored event colour when checked; that
        // colour string is read from preferences once, here, so this tint does not follow later
        // changes to it.
        this.colorStateList = new ColorStateList(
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

        MyViewHolder viewHolder = null;
        // An unknown view type would leave the holder null, but getItemViewType only ever returns
        // the two handled values.
        switch (viewType) {
            case ITEM_RADIO:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_radio_btn, parent, false);
                viewHolder = new MyViewHolder(view, ITEM_RADIO);
                break;
            case LOADING:
                View footerView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                viewHolder = new MyViewHolder(footerView, LOADING);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Any exception while binding, such as a null name or an index past the filtered list, is
        // logged, and the recycled row keeps whatever it showed before.
        try {
            int viewHolderType = getItemViewType(position);
            switch (viewHolderType) {
                case ITEM_RADIO:
                    if (selectedFilterType.equalsIgnoreCase("country")) {
                        final Country country = countryListFiltered.get(position);
                        holder.tvFilterName.setText(countryListFiltered.get(position).getCountryName().trim());

                        CompoundButtonCompat.setButtonTintList(holder.rbFilterName, colorStateList);
                        // A blank name is tagged "none" instead of an empty string, so no tag is
                        // ever empty. With no selection stored, selectedValue stays "" and no row
                        // is checked.
                        if (country.getCountryName().trim().equalsIgnoreCase("")) {
                            holder.rbFilterName.setTag("none");
                        } else {
                            holder.rbFilterName.setTag(country.getCountryName().trim());
                        }
                    } else if (selectedFilterType.equalsIgnoreCase("state")) {
                        final Region region = regionListFiltered.get(position);
                        holder.tvFilterName.setText(region.getName().trim());

                        CompoundButtonCompat.setButtonTintList(holder.rbFilterName, colorStateList);
                        if (region.getName().trim().equalsIgnoreCase("")) {
                            holder.rbFilterName.setTag("none");
                        } else {
                            holder.rbFilterName.setTag(region.getName().trim());
                        }
                    } else if (selectedFilterType.equalsIgnoreCase("city")) {
                        final City city = cityListFiltered.get(position);
                        holder.tvFilterName.setText(city.getName().trim());

                        CompoundButtonCompat.setButtonTintList(holder.rbFilterName, colorStateList);

                        if (city.getName().trim().equalsIgnoreCase("")) {
                            holder.rbFilterName.setTag("none");
                        } else {
                            holder.rbFilterName.setTag(city.getName().trim());
                        }
                    }

                    // Only the stored selection field for the active type is read.
                    String selectedValue = "";
                    if (selectedFilterType.equalsIgnoreCase("country") && !contrCountryStateSelectionActivity.selectedCountry.equals("")) {
                        selectedValue =contrCountryStateSelectionActivity.selectedCountry;
                    } else if (selectedFilterType.equalsIgnoreCase("state") && !contrCountryStateSelectionActivity.selectedState.equals("")) {
                        selectedValue = contrCountryStateSelectionActivity.selectedState;
                    } else if (selectedFilterType.equalsIgnoreCase("city") &&  !contrCountryStateSelectionActivity.selectedCity.equals("")) {
                        selectedValue = contrCountryStateSelectionActivity.selectedCity;
                    }
                    // Case-insensitive match of the tag against the stored selection: with
                    // selectedCountry "india", the row tagged "India" is checked. Every other row
                    // is explicitly unchecked, because recycled holders keep the checked state of
                    // whatever they showed before.
                    if (holder.rbFilterName.getTag().toString().equalsIgnoreCase(selectedValue)) {
                        holder.rbFilterName.setChecked(true);
                    } else {
                        holder.rbFilterName.setChecked(false);
                    }

                    // Re-tints the button with the event colour each time it becomes checked.
                    // Below Lollipop this uses the compat call, because
                    // CompoundButton.setButtonTintList only exists from API 21.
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

                    // Taps are taken on the whole row container, not on the radio button itself.
                    holder.linRadio.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            generalHelper.printLog("clicking", "click works");
                            generalHelper.hideSoftKeyboard(contrCountryStateSelectionActivity);

                            // Tapping the already-checked row does nothing. Otherwise the row's
                            // tag ("none" for a blank name) becomes the activity's selection, and
                            // notifyDataSetChanged rebinds every visible row so only rows matching
                            // the new value stay checked.
                            if (!holder.rbFilterName.isChecked()) {

                                if (selectedFilterType.equalsIgnoreCase("country")) {
                                    contrCountryStateSelectionActivity.selectedCountry = holder.rbFilterName.getTag().toString();
                                } else if (selectedFilterType.equalsIgnoreCase("state")) {
                                    contrCountryStateSelectionActivity.selectedState = holder.rbFilterName.getTag().toString();
                                } else if (selectedFilterType.equalsIgnoreCase("city")) {
                                    contrCountryStateSelectionActivity.selectedCity = holder.rbFilterName.getTag().toString();
                                }
                                notifyDataSetChanged();
                            }
                        }
                    });
                    break;

                case LOADING:
                    holder.progressBarFilter.setVisibility(View.VISIBLE);
                    // The spinner drawable is tinted with the event colour, which is read from
                    // preferences on every bind.
                    holder.progressBarFilter.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), android.graphics.PorterDuff.Mode.SRC_IN);

                    break;
            }
        } catch (Exception e) {
            generalHelper.printLog("Error_", "" + e.getMessage());
        }
    }

    /**
     * Example: with 20 filtered countries and isLoadingAdded true, position 19 is LOADING and
     * positions 0 to 18 are ITEM_RADIO, so the entry at 19 is never shown as a row.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;

        if (selectedFilterType.equalsIgnoreCase("country")) {
            viewType = position == countryListFiltered.size() - 1 && isLoadingAdded ? LOADING : ITEM_RADIO;
        } else if (selectedFilterType.equalsIgnoreCase("state")) {
            viewType = position == regionListFiltered.size() - 1 && isLoadingAdded ? LOADING : ITEM_RADIO;
        } else {
            viewType = position == cityListFiltered.size() - 1 && isLoadingAdded ? LOADING : ITEM_RADIO;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // Counts only the filtered list for the active type; an unrecognised type counts cities.
        if (selectedFilterType.equalsIgnoreCase("country")) {
            return countryListFiltered.size();
        } else if (selectedFilterType.equalsIgnoreCase("state")) {
            return regionListFiltered.size();
        } else {
            return cityListFiltered.size();
        }
    }

    /**
     * A new Filter is made on each call. performFiltering only builds and returns the result, and
     * publishResults stores it in the adapter fields on the main thread.
     */
    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // The lists of the inactive types pass through unchanged; only the active type's
                // result is recomputed below.
                List<Country> countryResult = countryListFiltered;
                List<Region> regionResult = regionListFiltered;
                List<City> cityResult = cityListFiltered;
                // An empty query resets the active type to its full list instead of keeping the
                // previous subset.
                if (charString.isEmpty()) {

                    if (selectedFilterType.equalsIgnoreCase("country")) {
                        countryResult = countryList;
                    } else if (selectedFilterType.equalsIgnoreCase("state")) {
                        regionResult = regionList;
                    } else {
                        cityResult = cityList;
                    }

                } else {

                    // Case-insensitive substring match on the untrimmed name, run over the full
                    // list and keeping its order: the query "an" keeps "Japan" and "Canada" but
                    // not "Peru".
                    if (selectedFilterType.equalsIgnoreCase("country")) {
                        List<Country> filteredList = new ArrayList<>();
                        for (Country row : countryList) {

                            if (row.getCountryName().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(row);
                            }
                        }

                        countryResult = filteredList;
                    } else if (selectedFilterType.equalsIgnoreCase("state")) {
                        List<Region> filteredList = new ArrayList<>();
                        for (Region row : regionList) {

                            if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(row);
                            }
                        }

                        regionResult = filteredList;
                    } else {
                        List<City> filteredList = new ArrayList<>();
                        for (City row : cityList) {

                            if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(row);
                            }
                        }

                        cityResult = filteredList;
                    }
                }

                FilterResults filterResults = new FilterResults();

                // This check order differs from the one above. The state type falls through to the
                // else and returns regionResult, which still matches what was filtered.
                if (selectedFilterType.equalsIgnoreCase("country")) {
                    filterResults.values = countryResult;
                } else if (selectedFilterType.equalsIgnoreCase("city")) {
                    filterResults.values = cityResult;
                } else {
                    filterResults.values = regionResult;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                if (selectedFilterType.equalsIgnoreCase("country")) {
                    // The no-results view and the done button are always set opposite to each
                    // other. An empty result shows the former and hides the latter, so nothing can
                    // be confirmed while the search matches nothing.
                    countryListFiltered = (ArrayList<Country>) filterResults.values;
                    if (countryListFiltered.size() > 0) {
                        noSearchFound.setVisibility(View.GONE);
                        btnDone.setVisibility(View.VISIBLE);
                    } else {
                        noSearchFound.setVisibility(View.VISIBLE);
                        btnDone.setVisibility(View.GONE);
                    }
                } else if (selectedFilterType.equalsIgnoreCase("state")) {
                    // This is part of one chain, so only the active type's list is replaced.
                    regionListFiltered = (ArrayList<Region>) filterResults.values;
                    if (regionListFiltered.size() > 0) {
                        noSearchFound.setVisibility(View.GONE);
                        btnDone.setVisibility(View.VISIBLE);
                    } else {
                        noSearchFound.setVisibility(View.VISIBLE);
                        btnDone.setVisibility(View.GONE);

                    }
                } else {
                    cityListFiltered = (ArrayList<City>) filterResults.values;
                    if (cityListFiltered.size() > 0) {
                        noSearchFound.setVisibility(View.GONE);
                        btnDone.setVisibility(View.VISIBLE);
                    } else {
                        noSearchFound.setVisibility(View.VISIBLE);
                        btnDone.setVisibility(View.GONE);
                    }
                }
                // Rebinds the whole list because the displayed list object itself was replaced.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Declared as an inner, non-static class, so it can read and overwrite the adapter's helper
     * and typeface fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvFilterName;

        private RadioButton rbFilterName;

        private LinearLayout linRadio;

        private ProgressBar progressBarFilter;


        public MyViewHolder(View entryView, int itemView_type) {
            super(entryView);
            // Each new holder replaces the adapter's shared generalHelper and typeface fields with
            // new instances built from its view's context.
            generalHelper = new GeneralHelper(entryView.getContext());

            typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
            typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);

            if (itemView_type == ITEM_RADIO) {

                linRadio = (LinearLayout) entryView.findViewById(R.id.linearContainer);
                rbFilterName = (RadioButton) entryView.findViewById(R.id.rbFilterName);
                tvFilterName = (TextView) entryView.findViewById(R.id.tvFilterName);

                // The radio button and the label both get the regular font when they are found in
                // the inflated layout.
                if (rbFilterName != null) {
                    rbFilterName.setTypeface(typefaceRegular);
                }
                if (tvFilterName != null) {
                    tvFilterName.setTypeface(typefaceRegular);
                }
            } else if (itemView_type == LOADING) {
                // A loading holder finds only the progress bar; its row, radio and label fields
                // stay null, and onBindViewHolder reads only the progress bar for that type.
                progressBarFilter = (ProgressBar) entryView.findViewById(R.id.progressBar);
            }
        }
    }
}
