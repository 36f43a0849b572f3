/*
 * Shows a list of filter values as rows. Most filter types get checkboxes, and the types
 * looking_for, offering and industry_edit_profile get single-choice radio buttons. While more
 * values load, an optional loader row sits at the end. getItemViewType picks the row kind from
 * selectedFilterType and isLoadingAdded, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it. Checkbox rows start ticked when their value is in
 * selectedFilterLisAll, and user taps go out through the SendSelectedAdvanceFilter callback read
 * from FiltersDetailListActivity. Radio rows read and write the chosen value in static fields of
 * AttendeeFilterDetail, then rebind the whole list. The loader row is an empty string that
 * addLoadingFooter appends to filterList and removeLoadingFooter takes off the end.
 */
package com.torritra.adapter;

import android.app.Activity;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.AttendeeFilterDetail;
import com.torritra.activity.FiltersDetailListActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

import java.util.ArrayList;
import java.util.List;

public class DynamicFilterListAdapter extends RecyclerView.Adapter<DynamicFilterListAdapter.MyViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder,
     * onBindViewHolder and the holder constructor; they only need to be distinct from each other.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 2;
    private static final int ITEM_RADIO = 1;
    /**
     * Set by addLoadingFooter and cleared by removeLoadingFooter; while true, the last position of
     * filterList is drawn as the loader instead of a filter value.
     */
    public boolean isLoadingAdded = false;
    private GeneralHelper generalHelper;
    private Context context;
    private android.app.Activity activity;
    /**
     * The constructor replaces this with the caller's list reference, so the footer methods also
     * add to and remove from the caller's list.
     */
    private List<String> filterList = new ArrayList<>();
    private Typeface typefaceRegular;
    private Typeface typefaceMedium;
    /**
     * Decides the row kind and is passed back through the checkbox callback; it is compared,
     * ignoring case, against looking_for, offering and industry_edit_profile.
     */
    private String selectedFilterType;
    private SendSelectedAdvanceFilter sendSelectedAdvanceFilter;
    /**
     * Values that should appear ticked when a checkbox row is bound, matched against each row's
     * text ignoring case.
     */
    private List<String> selectedFilterLisAll;
    /**
     * Raised and lowered by user checkbox taps, and reset to the size of selectedFilterLisAll on
     * each checkbox bind when that list is not empty.
     */
    private int checkBoxSelectedCount = 0;
    /**
     * Tint shared by checkboxes and radio buttons: grey when unchecked, the event colour when
     * checked. It is built once in the constructor.
     */
    private ColorStateList colorStateList;


    public DynamicFilterListAdapter(Activity activity, Context context, String selectedFilterType, List<String> filterList, List<String> selectedFilterLisAll) {
        this.selectedFilterType = selectedFilterType;
        this.context = context;
        this.activity = activity;
        this.filterList = filterList;
        generalHelper = new GeneralHelper(context);
        // The callback is read from the static field only once, here; if it is null at this
        // moment, checkbox taps are never reported, even if the field is set later.
        this.sendSelectedAdvanceFilter = FiltersDetailListActivity.sendSelectedAdvanceFilter;
        this.selectedFilterLisAll = selectedFilterLisAll;


        // The event colour string from preferences is parsed here; Color.parseColor throws
        // IllegalArgumentException for a value it cannot read, and this constructor does not catch
        // it.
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
    public DynamicFilterListAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        MyViewHolder viewHolder = null;

        // getItemViewType only returns these three codes, so each call reaches one of the cases.
        switch (viewType) {
            case ITEM:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_layout_filter_list, viewGroup, false);
                viewHolder = new MyViewHolder(view, viewType);
                break;

            case ITEM_RADIO:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_layout_radio_btn, viewGroup, false);
                viewHolder = new MyViewHolder(view, viewType);
                break;

            // Inflated with the parent and attachToRoot false, so the row keeps its layout params.
            case LOADING:
                //inflate your layout and pass it to view holder
                view  = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, viewGroup, false);
                viewHolder = new MyViewHolder(view, viewType);
                break;
        }


        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Any exception while binding is logged under Error_, and the row keeps whatever it showed
        // from its previous bind.
        try {
            int viewType = getItemViewType(position);

            switch (viewType) {
                case ITEM:
                    // A row whose value is null, or the text null in any letter case, is hidden by
                    // collapsing its container; it stays in the list and keeps its position.
                    if (filterList.get(position) != null && !filterList.get(position).equalsIgnoreCase("null")) {
                        holder.linearContainer.setVisibility(View.VISIBLE);
                    } else {
                        holder.linearContainer.setVisibility(View.GONE);
                    }

                    holder.tvFilterName.setText(filterList.get(position));
                    // The tag carries the filter value into the listener, so the callback reports
                    // the value of the row currently bound to this holder.
                    holder.cbFilterName.setTag(filterList.get(position));
                    CompoundButtonCompat.setButtonTintList(holder.cbFilterName, colorStateList);


                    holder.cbFilterName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Only presses by the user count. The setChecked calls below run after
                            // this listener is attached, and without this check each bind would
                            // report preselected values again and shift the counter.
                            if (buttonView.isPressed()) {
                                if (isChecked) {
                                    if (sendSelectedAdvanceFilter != null) {
                                        sendSelectedAdvanceFilter.sendSelectedAdvanceFilterData(selectedFilterType, buttonView.getTag().toString(), isChecked);
                                        checkBoxSelectedCount++;
                                    }

                                } else if (!isChecked) {
                                    if (sendSelectedAdvanceFilter != null) {
                                        sendSelectedAdvanceFilter.sendSelectedAdvanceFilterData(selectedFilterType, buttonView.getTag().toString(), isChecked);
                                        checkBoxSelectedCount--;
                                    }

                                }
                            }
                        }
                    });

                    if (selectedFilterLisAll.size() > 0) {
                        checkBoxSelectedCount = selectedFilterLisAll.size();
                    }
                    // The box is cleared first, so a recycled holder never shows another row's tick.
                    holder.cbFilterName.setChecked(false);
                    // Example: with selectedFilterLisAll holding Finance and a row showing
                    // finance, the first pass matches ignoring case, ticks the box and stops; with
                    // no match the box stays clear.
                    for (int i = 0; i < selectedFilterLisAll.size(); i++) {
                        if (selectedFilterLisAll.get(i).equalsIgnoreCase(filterList.get(position))) {
                            holder.cbFilterName.setChecked(true);
                            break;
                        } else {
                            holder.cbFilterName.setChecked(false);
                        }
                    }
                    break;

                case ITEM_RADIO:
                    if (filterList.get(position) != null && !filterList.get(position).equalsIgnoreCase("null")) {
                        holder.linearContainer.setVisibility(View.VISIBLE);
                    } else {
                        holder.linearContainer.setVisibility(View.GONE);
                    }
                    holder.tvFilterName.setText(filterList.get(position));

                    CompoundButtonCompat.setButtonTintList(holder.rbFilterName, colorStateList);


                    // An empty value gets the tag none, so no tag is ever the empty string, and
                    // the empty selectedItem used when nothing is chosen cannot match a row.
                    if (filterList.get(position).equalsIgnoreCase("")) {
                        holder.rbFilterName.setTag("none");

                    } else {
                        holder.rbFilterName.setTag(filterList.get(position));

                    }

                    // selectedItem stays empty when the type matches none of the three names or
                    // the matching static field is empty; then no radio row is checked.
                    String selectedItem = "";
                    if (selectedFilterType.equalsIgnoreCase("looking_for") && (!AttendeeFilterDetail.selectedLookingFor.equals(""))) {
                        selectedItem = AttendeeFilterDetail.selectedLookingFor;
                    } else if (selectedFilterType.equalsIgnoreCase("offering") && (!AttendeeFilterDetail.selectedOffering.equals(""))) {
                        selectedItem = AttendeeFilterDetail.selectedOffering;
                    } else if (selectedFilterType.equalsIgnoreCase("industry_edit_profile") && (!AttendeeFilterDetail.selectedIndustryEditProfile.equals(""))) {
                        selectedItem = AttendeeFilterDetail.selectedIndustryEditProfile;
                    }

                    // The comparison ignores case, so a stored Finance checks a row tagged
                    // finance.
                    if (holder.rbFilterName.getTag().toString().equalsIgnoreCase(selectedItem)) {
                        holder.rbFilterName.setChecked(true);
                    } else {
                        holder.rbFilterName.setChecked(false);

                    }

                    // When checked, the radio button is retinted with one flat event colour:
                    // through the compat helper below Lollipop, and through the framework call
                    // from Lollipop on.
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

                    // Selection happens by tapping the whole row. An unchecked row stores its tag
                    // in the static field for the current type, and notifyDataSetChanged rebinds
                    // every row so that only the matching tag shows checked. Tapping a checked row
                    // changes nothing, so a choice cannot be cleared here.
                    holder.linearContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            generalHelper.printLog("clicking", "click works");

                            if (!holder.rbFilterName.isChecked()) {
                                if (selectedFilterType.equalsIgnoreCase("looking_for")) {
                                    AttendeeFilterDetail.selectedLookingFor = holder.rbFilterName.getTag().toString();
                                } else if (selectedFilterType.equalsIgnoreCase("offering")) {
                                    AttendeeFilterDetail.selectedOffering = holder.rbFilterName.getTag().toString();
                                } else if (selectedFilterType.equalsIgnoreCase("industry_edit_profile")) {
                                    AttendeeFilterDetail.selectedIndustryEditProfile = holder.rbFilterName.getTag().toString();
                                }
                                notifyDataSetChanged();
                            }
                        }
                    });
                    break;

                case LOADING:
                    // The loader spinner is tinted with the event colour, which is parsed again
                    // from preferences on each bind.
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
        // The three single-choice types get radio rows and every other type gets checkbox rows; in
        // both, the last position becomes the loader while isLoadingAdded is true. Example: with
        // five entries and the footer added, position 4 is LOADING and positions 0 to 3 are
        // ordinary rows.
        return (selectedFilterType.equalsIgnoreCase("looking_for") || selectedFilterType.equalsIgnoreCase("offering") || selectedFilterType.equalsIgnoreCase("industry_edit_profile")) ? (position == filterList.size() - 1 && isLoadingAdded ? LOADING : ITEM_RADIO) : (position == filterList.size() - 1 && isLoadingAdded ? LOADING : ITEM);

    }

    @Override
    public int getItemCount() {
        generalHelper.printLog("filter_size", filterList.size() + "  ");
        // The count includes the empty footer entry while the loader is shown.
        return filterList.size();
    }

    //inner class
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvFilterName;
        private CheckBox cbFilterName;
        private RadioButton rbFilterName;
        private ProgressBar progressBarFilter;
        private LinearLayout linearContainer;

        /**
         * Each holder creation also replaces the adapter's shared generalHelper and typefaces with
         * ones built from this view's context. Only the views of the given type are looked up and
         * the rest stay null, so onBindViewHolder touches only the views of its own case.
         */
        public MyViewHolder(View view, int type) {
            super(view);
            generalHelper = new GeneralHelper(view.getContext());
            typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
            typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
            if (type == ITEM) {
                cbFilterName = view.findViewById(R.id.cbFilterName);
                tvFilterName = view.findViewById(R.id.tvFilterName);
                linearContainer = view.findViewById(R.id.linearContainer);

                if (cbFilterName != null) {
                    cbFilterName.setTypeface(typefaceRegular);
                }

                if (tvFilterName != null) {
                    tvFilterName.setTypeface(typefaceRegular);
                }
            } else if (type == ITEM_RADIO) {
                rbFilterName = view.findViewById(R.id.rbFilterName);
                tvFilterName = view.findViewById(R.id.tvFilterName);
                linearContainer = view.findViewById(R.id.linearContainer);

                if (rbFilterName != null) {
                    rbFilterName.setTypeface(typefaceRegular);
                }

                if (tvFilterName != null) {
                    tvFilterName.setTypeface(typefaceRegular);
                }
            } else if (type == LOADING) {
                progressBarFilter = view.findViewById(R.id.progressBar);

            }
        }
    }

    /**
     * Appends an empty string as the loader's entry and notifies only that inserted position, so
     * existing rows are not rebound.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        filterList.add("");
        notifyItemInserted(filterList.size() - 1);
    }

    /**
     * The flag is cleared first; the last entry is then removed if the list is non-empty and that
     * entry is not null, and an empty list only resets the flag. That last entry is the footer
     * only while nothing has been appended after addLoadingFooter.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        if (filterList != null && filterList.size() > 0) {
            int position = filterList.size() - 1;
            String item = filterList.get(position);
            if (item != null) {
                filterList.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    //callback for checkbox filter selection changes
    public interface SendSelectedAdvanceFilter {
        /**
         * Receives the adapter's filter type, the tapped row's value taken from the checkbox tag,
         * and whether the box is now checked.
         */
        public void sendSelectedAdvanceFilterData(String type, String filterValue, boolean isChecked);
    }


}
