/*
 * A RecyclerView adapter that shows one filter's options either as checkbox rows or as
 * single-choice radio rows, with an optional loading footer as the last row. getItemViewType picks
 * the row kind from selectedFilterType. User checkbox toggles are passed to a listener taken from
 * AttendeeFilterDetail. Radio choices are written into static fields of AttendeeFilterDetail, and
 * then every row is rebound so that only the matching row shows as checked. The footer is an empty
 * string appended to filterList while isLoadingAdded is true, so addLoadingFooter and
 * removeLoadingFooter must be called in pairs.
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
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

import java.util.ArrayList;
import java.util.List;

public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.MyViewHolder> {
    /**
     * The constructor replaces this initial list with the caller's list.
     */
    private List<String> filterList = new ArrayList<>();
    /**
     * Goes up or down by one on each user toggle that reaches a non-null listener. It is reset to
     * the size of selectedFilterLisAll whenever a checkbox row binds and that list is non-empty.
     */
    private int checkBoxSelectedCount = 0;
    private String selectedFilterType;
    private Context context;
    private Activity activity;

    private GeneralHelper generalHelper;
    private Typeface typefaceRegular;
    private Typeface typefaceMedium;
    /**
     * Names that are already selected. Checkbox rows are checked by a case-insensitive match
     * against this list, and its size enforces the interests cap. The adapter only reads it.
     */
    private List<String> selectedFilterLisAll;
    /**
     * The listener is read once, at construction. If AttendeeFilterDetail sets or replaces its
     * static listener later, this adapter keeps the value it saw here.
     */
    private SendSelectedAdvanceFilter sendSelectedAdvanceFilter;
    private ColorStateList colorStateList;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int ITEM_RADIO = 1;
    private static final int LOADING = 2;
    /**
     * True while the last element of filterList is the empty placeholder for the loading row.
     */
    public boolean isLoadingAdded = false;

    //Class Constructor
    public FilterListAdapter(Activity activity, Context context, String selectedFilterType, List<String> filterList, List<String> selectedFilterLisAll) {
        this.selectedFilterType = selectedFilterType;
        this.context = context;
        this.activity = activity;
        // The list is held by reference, not copied, so adding or removing the footer also changes
        // the caller's list.
        this.filterList = filterList;
        generalHelper = new GeneralHelper(context);

        //listener registered by AttendeeFilterDetail
        this.sendSelectedAdvanceFilter = AttendeeFilterDetail.sendSelectedAdvanceFilter;

        this.selectedFilterLisAll = selectedFilterLisAll;
        // Rows tint grey when unchecked and use the event colour from preferences when checked.
        // The list is built once, so a later change to that preference does not reach it.
        // Color.parseColor throws IllegalArgumentException if the stored value is not a colour
        // string.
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


    //Define View Holder
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvFilterName;
        private CheckBox cbFilterName;
        private RadioButton rbFilterName;
        private LinearLayout linearContainer;
        private ProgressBar progressBarFilter;

        /**
         * Only the views for the given type are looked up, so the fields for other row kinds stay
         * null in this holder.
         */
        public MyViewHolder(View itemView, int type) {
            super(itemView);
            // Each new holder replaces the adapter-wide generalHelper and both typefaces, because
            // these are fields of the outer class.
            generalHelper = new GeneralHelper(itemView.getContext());
            typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
            typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);

            // ITEM is a checkbox row, ITEM_RADIO a radio row, and LOADING holds only the progress
            // bar.
            if (type == ITEM) {
                cbFilterName = itemView.findViewById(R.id.cbFilterName);
                tvFilterName = itemView.findViewById(R.id.tvFilterName);
                linearContainer = itemView.findViewById(R.id.linearContainer);

                // The null checks allow layouts that leave out one of these views.
                if (cbFilterName != null) {
                    cbFilterName.setTypeface(typefaceRegular);
                }
                if (tvFilterName != null) {
                    tvFilterName.setTypeface(typefaceRegular);
                }
            } else if (type == ITEM_RADIO) {
                rbFilterName = itemView.findViewById(R.id.rbFilterName);
                tvFilterName = itemView.findViewById(R.id.tvFilterName);
                linearContainer = itemView.findViewById(R.id.linearContainer);

                if (rbFilterName != null) {
                    rbFilterName.setTypeface(typefaceRegular);
                }
                if (tvFilterName != null) {
                    tvFilterName.setTypeface(typefaceRegular);
                }
            } else if (type == LOADING) {
                progressBarFilter = itemView.findViewById(R.id.progressBar);
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only these three codes, so one case always assigns the holder.
        MyViewHolder myViewHolder = null;
        switch (viewType) {
            case ITEM:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_filter_list, parent, false);
                myViewHolder = new MyViewHolder(v1, ITEM);
                break;

            case ITEM_RADIO:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_radio_btn, parent, false);
                myViewHolder = new MyViewHolder(v2, ITEM_RADIO);
                break;

            case LOADING:
                // The footer is inflated with the adapter's context, while the other two rows use
                // the parent's context.
                View v3 = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                myViewHolder = new MyViewHolder(v3, LOADING);
                break;
        }

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Any exception while binding is logged, and the row keeps whatever had been bound up to
        // that point.
        try {
            int type = getItemViewType(position);

            if (type == ITEM) {
                //set data to checkbox
                if (filterList.get(position) != null && !filterList.get(position).equalsIgnoreCase("null")) {
                    // Rows whose text is null or the literal "null" are hidden but still take up a
                    // position.
                    holder.linearContainer.setVisibility(View.VISIBLE);
                } else {
                    holder.linearContainer.setVisibility(View.GONE);
                }
                holder.tvFilterName.setText(filterList.get(position));
                // The tag holds the row text, which is what the listener receives.
                holder.cbFilterName.setTag(filterList.get(position));
                CompoundButtonCompat.setButtonTintList(holder.cbFilterName, colorStateList);

                // This listener is attached before the setChecked calls below, so those calls also
                // fire it. The isPressed test ignores them because they do not come from a touch.
                holder.cbFilterName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        //check explicitly checked by user
                        if (buttonView.isPressed()) {
                            // For interests, once 8 or more are selected a new check is refused.
                            // For example, with 8 selected, tapping a ninth shows the toast, and
                            // the rebind unchecks it because its text is not in
                            // selectedFilterLisAll.
                            if (selectedFilterType.equalsIgnoreCase("interests_edit_profile") && selectedFilterLisAll.size() >= 8 && isChecked) {
                                // The toast is anchored to the first child of the activity's
                                // content view.
                                ViewGroup viewParent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                generalHelper.showToastMessage(viewParent, context.getResources().getString(R.string.max_interest_selection_msg));

                                notifyDataSetChanged();
                            } else {
                                //it's checked then this event runs
                                if (isChecked) {
                                    if (sendSelectedAdvanceFilter != null) {
                                        //send selected value to interface
                                        sendSelectedAdvanceFilter.sendSelectedAdvanceFilterData(selectedFilterType, buttonView.getTag().toString(), isChecked);
                                        // The count changes only when a listener exists to receive
                                        // the change.
                                        checkBoxSelectedCount += 1;
                                    }

                                    if (selectedFilterType.equalsIgnoreCase("interests_edit_profile")) {
                                        // Interests rows are rebound so that they show the current
                                        // contents of selectedFilterLisAll.
                                        notifyDataSetChanged();
                                    }
                                } else if (!isChecked) {
                                    if (sendSelectedAdvanceFilter != null) {
                                        //send selected value to interface
                                        sendSelectedAdvanceFilter.sendSelectedAdvanceFilterData(selectedFilterType, buttonView.getTag().toString(), isChecked);

                                        checkBoxSelectedCount -= 1;
                                    }

                                    if (selectedFilterType.equalsIgnoreCase("interests_edit_profile")) {
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                });


                //check those checkbox whom already selected
                if (selectedFilterLisAll.size() > 0) {
                    // If the selected list is empty, the count keeps its previous value instead of
                    // resetting to zero.
                    checkBoxSelectedCount = selectedFilterLisAll.size();
                }

                // Holders are recycled, so the check state is cleared before searching, so a
                // reused holder doesn't keep its previous row's state.
                holder.cbFilterName.setChecked(false);
                // A linear, case-insensitive search that stops at the first match.
                for (int i = 0; i < selectedFilterLisAll.size(); i++) {
                    if (selectedFilterLisAll.get(i).equalsIgnoreCase(filterList.get(position))) {
                        holder.cbFilterName.setChecked(true);
                        break;
                    } else {
                        holder.cbFilterName.setChecked(false);
                    }
                }
            } else if (type == ITEM_RADIO) {
                //set data to radio button
                if (filterList.get(position) != null && !filterList.get(position).equalsIgnoreCase("null")) {
                    // Radio rows follow the same null and "null" hiding rule as checkbox rows.
                    holder.linearContainer.setVisibility(View.VISIBLE);
                } else {
                    holder.linearContainer.setVisibility(View.GONE);
                }
                holder.tvFilterName.setText(filterList.get(position));
                CompoundButtonCompat.setButtonTintList(holder.rbFilterName, colorStateList);

                // Empty text is tagged "none". With no stored selection, the value compared is "",
                // which matches no tag, so an empty option does not show as checked by default.
                // Clicking it stores "none".
                if (filterList.get(position).equalsIgnoreCase("")) {
                    holder.rbFilterName.setTag("none");
                } else {
                    holder.rbFilterName.setTag(filterList.get(position));
                }

                // The stored value for this filter type is used only when it is not empty. Any
                // other type keeps "", so no radio row is checked.
                String selected_radio_value = "";
                if (selectedFilterType.equalsIgnoreCase("looking_for")) {
                    if (!AttendeeFilterDetail.selectedLookingFor.equals("")) {
                        selected_radio_value = AttendeeFilterDetail.selectedLookingFor;
                    }
                } else if (selectedFilterType.equalsIgnoreCase("offering")) {
                    if (!AttendeeFilterDetail.selectedOffering.equals("")) {
                        selected_radio_value = AttendeeFilterDetail.selectedOffering;
                    }
                } else if (selectedFilterType.equalsIgnoreCase("industry_edit_profile")) {
                    if (!AttendeeFilterDetail.selectedIndustryEditProfile.equals("")) {
                        selected_radio_value = AttendeeFilterDetail.selectedIndustryEditProfile;
                    }
                }

                // Exactly the rows whose tag equals the stored value, ignoring case, come out
                // checked.
                if (holder.rbFilterName.getTag().toString().equalsIgnoreCase(selected_radio_value)) {
                    holder.rbFilterName.setChecked(true);
                } else {
                    holder.rbFilterName.setChecked(false);
                }

                // This listener only retints the button when it becomes checked. It never changes
                // the stored selection.
                holder.rbFilterName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                        if (b) {
                            // setButtonTintList exists on CompoundButton only from API 21, so the
                            // compat helper is used below that level.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                CompoundButtonCompat.setButtonTintList(compoundButton, ColorStateList.valueOf(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
                            } else {
                                compoundButton.setButtonTintList(ColorStateList.valueOf(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
                            }
                        }
                    }
                });

                //set onclick listener on rb container
                holder.linearContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        generalHelper.printLog("clicking", "click works");
                        // Clicking a row that is already checked does nothing, so a radio choice
                        // cannot be cleared by clicking.
                        if (!holder.rbFilterName.isChecked()) {
                            //store selected value for the current filter type
                            if (selectedFilterType.equalsIgnoreCase("looking_for")) {
                                // The tag is stored, not the text, so the empty option is saved as
                                // "none".
                                AttendeeFilterDetail.selectedLookingFor = holder.rbFilterName.getTag().toString();
                            } else if (selectedFilterType.equalsIgnoreCase("offering")) {
                                AttendeeFilterDetail.selectedOffering = holder.rbFilterName.getTag().toString();
                            } else if (selectedFilterType.equalsIgnoreCase("industry_edit_profile")) {
                                AttendeeFilterDetail.selectedIndustryEditProfile = holder.rbFilterName.getTag().toString();
                            }
                            // Every row is rebound so that the previously checked row is
                            // re-evaluated and unchecked by the tag comparison.
                            notifyDataSetChanged();
                        }
                    }
                });


            } else if (type == LOADING) {
                holder.progressBarFilter.setVisibility(View.VISIBLE);
                // The spinner is drawn in the event colour using SRC_IN.
                holder.progressBarFilter.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
            }

        } catch (Exception e) {
            generalHelper.printLog("Error_", e.getMessage() + "");
        }
    }


    @Override
    public int getItemViewType(int position) {
        // These three types use radio rows, and all others use checkboxes. When isLoadingAdded is
        // true, the last position is the footer. For example, with 5 elements including the
        // footer, positions 0 to 3 are options and 4 is LOADING.
        if (selectedFilterType.equalsIgnoreCase("looking_for") || selectedFilterType.equalsIgnoreCase("offering") || selectedFilterType.equalsIgnoreCase("industry_edit_profile")) {
            return (position == filterList.size() - 1 && isLoadingAdded) ? LOADING : ITEM_RADIO;
        } else {
            return (position == filterList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
        }
    }

    //number of filter items
    @Override
    public int getItemCount() {
        // Logs the size on every call the RecyclerView makes.
        generalHelper.printLog("filter_size", filterList.size() + "  ");
        return filterList.size();
    }


    /**
     * Appends an empty placeholder and marks it as the footer. Items appended while the footer is
     * present push the placeholder off the last position, so it then binds as an option row.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        filterList.add("");
        notifyItemInserted(filterList.size() - 1);
    }


    /**
     * Clears the flag and removes the last element, whatever it is, as long as it is not null.
     * Call it only after addLoadingFooter, or a real option is removed.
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


    //filter/search selected value send listener
    public interface SendSelectedAdvanceFilter {
        /**
         * Called with the current filter type, the row's tag text and the new checked state.
         */
        void sendSelectedAdvanceFilterData(String selectedFilterType, String selectedFilterName, boolean isSelected);
    }

}
