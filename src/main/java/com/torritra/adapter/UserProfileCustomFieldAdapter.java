/*
 * Binds a list of UserProfileField records into a RecyclerView, one row per field. Each row shows
 * a title with a text value, a wrapping set of chips for multi-value entries, or a stack of
 * numbered groups of name/value pairs, or it is collapsed entirely. onCreateViewHolder inflates
 * either the field row or a bottom loader, as chosen by getItemViewType. onBindViewHolder then
 * walks a chain of checks on the default field id, the show-to-others flag and the field type id
 * to pick one of these layouts. Each MyViewHolder constructor also fills the adapter-wide helper
 * and typefaces, so a holder must exist before binding or chip building reads them.
 */
package com.torritra.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.helper.FlowLayout;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.GroupOption;
import com.torritra.reponsemodels.UserProfileField;

import java.util.List;

public class UserProfileCustomFieldAdapter extends RecyclerView.Adapter<UserProfileCustomFieldAdapter.MyViewHolder> {
    /**
     * Used to inflate the loader row and to build chips, group titles, option rows and dividers in
     * code.
     */
    private Context context;
    /**
     * Holds the caller's list itself, since the constructor assigns the reference. Every position
     * in it is counted by getItemCount, including a trailing entry that stands for the loader row.
     */
    private List<UserProfileField> userProfileFields;


    /**
     * View type constants returned by getItemViewType and switched on in both create and bind.
     * getItemViewType returns only these two values.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * Read only by getItemViewType. While it is true, the last list position is treated as the
     * loader row instead of a field row.
     */
    public boolean isLoadingAdded = false;
    private int flag = 0;
    /**
     * Shared by all holders and reassigned in every MyViewHolder constructor. The regular face is
     * used for titles and chips, the medium face for values.
     */
    private Typeface typefaceRegular, typefaceMedium;
    /**
     * Created anew in each MyViewHolder constructor and read later during binding for the link
     * colour preference, so it is non-null only once some holder has been built.
     */
    private GeneralHelper generalHelper;

    public UserProfileCustomFieldAdapter(Context context, List<UserProfileField> userProfileFields) {
        this.context = context;
        this.userProfileFields = userProfileFields;
    }

    /**
     * Field rows inflate from the parent's context and the loader from the adapter's context. Both
     * go through MyViewHolder, so a single holder type serves both view types.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = null;
        View itemView;
        switch (viewType) {
            case ITEM:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_user_profile_custom_fields_single_row, parent, false);
                viewHolder = new MyViewHolder(itemView);
                break;
            case LOADING:
                itemView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                viewHolder = new MyViewHolder(itemView);
                break;
        }
        return viewHolder;
    }

    /**
     * Every field branch sets linearMainContainer's visibility itself, because a recycled row may
     * still carry the state of the field it showed last. The record is re-read through
     * userProfileFields.get(position) at each check.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            switch (getItemViewType(position)) {
                case ITEM:
                    if (userProfileFields.get(position) != null) {
                        // Resets the per-type containers before branching: value text on, chip and
                        // group containers off. Types 5 and 8 then switch on only what they need.
                        holder.tvFieldValue.setVisibility(View.VISIBLE);
                        holder.linearContainerCheckbox.setVisibility(View.GONE);
                        holder.linearContainerTeam.setVisibility(View.GONE);
                        // A default field id of "1", "2", "6", "7" or "8", compared ignoring case,
                        // always hides the row, whatever its value or visibility flag.
                        if (userProfileFields.get(position).getDefaultFieldId() != null && (userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("1") ||
                                userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("2") || userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("6") ||
                                userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("7") || userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("8"))) {
                            holder.linearMainContainer.setVisibility(View.GONE);
                        } else if (userProfileFields.get(position).getDefaultFieldId() != null && !userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("")) {
                            if (userProfileFields.get(position).getIsShowToOthers() != null && userProfileFields.get(position).getIsShowToOthers().equalsIgnoreCase("YES")) {
                                if (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                                    holder.linearMainContainer.setVisibility(View.VISIBLE);
                                    holder.tvFieldValue.setText(userProfileFields.get(position).getFieldValue());
                                    // A missing or empty name hides only the title view; the value
                                    // stays visible.
                                    if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                                        holder.tvFieldTitle.setText(userProfileFields.get(position).getFieldName());
                                        holder.tvFieldTitle.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.tvFieldTitle.setVisibility(View.GONE);
                                    }
                                } else {
                                    holder.linearMainContainer.setVisibility(View.GONE);
                                }
                            } else {
                                holder.linearMainContainer.setVisibility(View.GONE);
                            }
                        } else if (userProfileFields.get(position).getFieldTypeId() != null) {
                            if (userProfileFields.get(position).getIsShowToOthers() != null && userProfileFields.get(position).getIsShowToOthers().equalsIgnoreCase("YES")) {
                                // Type 5 shows its entries from getFieldValueArray as chips in
                                // flowLayout rather than as a single text value.
                                if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("5")) {
                                    holder.tvFieldValue.setVisibility(View.GONE);
                                    if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                                        holder.tvFieldTitle.setText(userProfileFields.get(position).getFieldName());
                                    }
                                    if (userProfileFields.get(position).getFieldValueArray() != null && !userProfileFields.get(position).getFieldValueArray().isEmpty()) {
                                        holder.linearMainContainer.setVisibility(View.VISIBLE);
                                        holder.linearContainerCheckbox.setVisibility(View.VISIBLE);
                                        // Cleared first so that a recycled row does not keep the
                                        // chips of its previous field next to the new ones.
                                        holder.flowLayout.removeAllViews();
                                        // values may be prefixed with "<tempCheckBoxId>~~"; only the part after it is shown
                                        for (int i = 0; i < userProfileFields.get(position).getFieldValueArray().size(); i++) {
                                            // With tempCheckBoxId "4", the entry "4~~Blue" splits
                                            // around "4~~" into "" and "Blue", and only "Blue"
                                            // becomes a chip. An entry of just "4~~" splits into
                                            // fewer than two parts and adds no chip. split treats
                                            // the prefix as a regular expression.
                                            if (userProfileFields.get(position).getFieldValueArray().get(i).contains(userProfileFields.get(position).getTempCheckBoxId() + "~~")) {
                                                if (userProfileFields.get(position).getFieldValueArray().get(i).split(userProfileFields.get(position).getTempCheckBoxId() + "~~").length > 1 && userProfileFields.get(position).getFieldValueArray().get(i).split(userProfileFields.get(position).getTempCheckBoxId() + "~~")[1] != null) {
                                                    holder.flowLayout.addView(buildCheckBoxItem(userProfileFields.get(position).getFieldValueArray().get(i).split(userProfileFields.get(position).getTempCheckBoxId() + "~~")[1]));
                                                }
                                            } else {
                                                // Entries that lack the prefix become chips with
                                                // their text unchanged.
                                                holder.flowLayout.addView(buildCheckBoxItem(userProfileFields.get(position).getFieldValueArray().get(i)));
                                            }
                                        }

                                    } else {
                                        holder.linearMainContainer.setVisibility(View.GONE);
                                    }
                                } else if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("6")) {
                                    if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                                        holder.tvFieldTitle.setText(userProfileFields.get(position).getFieldName());
                                    }
                                    if (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                                        holder.tvFieldValue.setText(userProfileFields.get(position).getFieldValue());
                                        holder.linearMainContainer.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.linearMainContainer.setVisibility(View.GONE);
                                    }
                                } else if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("4")) {
                                    if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                                        holder.tvFieldTitle.setText(userProfileFields.get(position).getFieldName());
                                    }
                                    if (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                                        holder.tvFieldValue.setText(userProfileFields.get(position).getFieldValue());
                                        holder.linearMainContainer.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.linearMainContainer.setVisibility(View.GONE);
                                    }
                                } else if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("8")) {
                                    // Type 8 hides the single value and builds linearContainerTeam
                                    // in code from getMapGroupOptions, one numbered block per key.
                                    // The container is emptied first because a recycled row keeps
                                    // any children added to it earlier.
                                    holder.tvFieldValue.setVisibility(View.GONE);
                                    holder.linearContainerCheckbox.setVisibility(View.GONE);
                                    holder.linearContainerTeam.setVisibility(View.VISIBLE);
                                    holder.linearMainContainer.setVisibility(View.VISIBLE);
                                    holder.linearContainerTeam.removeAllViews();
                                    if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                                        holder.tvFieldTitle.setText(userProfileFields.get(position).getFieldName());
                                    }

                                    // A null or empty group map hides the whole row.
                                    if (userProfileFields.get(position).getMapGroupOptions() != null && userProfileFields.get(position).getMapGroupOptions().size() > 0) {
                                        String[] groupKeys = userProfileFields.get(position).getMapGroupOptions()
                                                .keySet().toArray(new String[userProfileFields.get(position).getMapGroupOptions().size()]);

                                        // sort the group keys numerically
                                        for (int i = 0; i < groupKeys.length; i++) {
                                            // Exchange sort on integer value: any later key
                                            // smaller than the one at i is swapped into place. For
                                            // example, {"10","2","1"} ends as "1","2","10", where
                                            // string order would give "1","10","2". A key that is
                                            // not a whole number makes parseInt throw
                                            // NumberFormatException; the surrounding try catches
                                            // it, and the row keeps whatever was bound before the
                                            // throw.
                                            for (int j = i + 1; j < groupKeys.length; j++) {
                                                int a = Integer.parseInt(groupKeys[i]);
                                                int b = Integer.parseInt(groupKeys[j]);
                                                if (a > b) {
                                                    String temp = groupKeys[i];
                                                    groupKeys[i] = groupKeys[j];
                                                    groupKeys[j] = String.valueOf(temp);
                                                }
                                            }
                                        }
                                        // j counts keys in sorted order, including keys whose
                                        // option list is null. It drives both the two-digit label
                                        // and the test for the last divider.
                                        int j = 0;
                                        for (String groupKey : groupKeys) {
                                            j++;
                                            if (userProfileFields.get(position).getMapGroupOptions().get(groupKey) != null) {
                                                TextView groupTitle = new TextView(context);
                                                groupTitle.setTextColor(context.getResources().getColor(R.color.color_black_87));
                                                groupTitle.setTextSize(14f);
                                                String number;
                                                // Pads the number to two digits: j = 3 gives " 03"
                                                // and j = 12 gives " 12". The number is appended to
                                                // the upper-cased field type name from
                                                // getProperties, so a type name "member" would read
                                                // "MEMBER 03".
                                                if (j < 10) {
                                                    number = " 0" + j;
                                                } else {
                                                    number = " " + j;
                                                }
                                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                groupTitle.setText(userProfileFields.get(position).getProperties().getFieldTypeName().toUpperCase() + number);
                                                // setMargins and setPadding take raw pixels, so
                                                // these spacings are not scaled by screen density.
                                                params.setMargins(16, 8, 16, 4);
                                                groupTitle.setLayoutParams(params);
                                                holder.linearContainerTeam.addView(groupTitle);
                                                holder.linearContainerTeam.setPadding(0, 0, 0, 8);
                                                // Options are added in list order. Each one becomes
                                                // a horizontal label/value row beneath the group
                                                // title.
                                                List<GroupOption> groupOptionList = userProfileFields.get(position).getMapGroupOptions().get(groupKey);
                                                for (int z = 0; z < groupOptionList.size(); z++) {
                                                    GroupOption groupOption = groupOptionList.get(z);
                                                    // Options with a null or empty name or value are
                                                    // skipped, so a group whose options are all
                                                    // incomplete shows only its title and divider.
                                                    if (groupOption != null && groupOption.getFieldName() != null && !groupOption.getFieldName().isEmpty() &&
                                                            groupOption.getFieldValue() != null && !groupOption.getFieldValue().isEmpty()) {
                                                        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                                                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                        LinearLayout.LayoutParams textViewTitleParams = new LinearLayout.LayoutParams(
                                                                0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f);
                                                        LinearLayout.LayoutParams textViewValueParams = new LinearLayout.LayoutParams(
                                                                0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.7f);
                                                        textViewValueParams.setMargins(16, 0, 0, 0);
                                                        LinearLayout linearLayout = new LinearLayout(context);
                                                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                                        linearLayoutParams.setMargins(16, 0, 16, 8);
                                                        linearLayout.setLayoutParams(linearLayoutParams);
                                                        TextView textViewTitle = new TextView(context);
                                                        textViewTitle.setTextSize(14f);
                                                        textViewTitle.setTextColor(context.getResources().getColor(R.color.event_feed_textPrimary));
                                                        textViewTitle.setText(groupOption.getFieldName() + " : ");
                                                        textViewTitle.setLayoutParams(textViewTitleParams);
                                                        linearLayout.addView(textViewTitle);
                                                        TextView textViewValue = new TextView(context);
                                                        // Linkify.ALL turns web addresses, email addresses,
                                                        // phone numbers and map addresses in the value into
                                                        // links. The link colour comes from the EVENT_COLOR
                                                        // preference, and Color.parseColor throws
                                                        // IllegalArgumentException on a string it cannot
                                                        // parse.
                                                        textViewValue.setAutoLinkMask(Linkify.ALL);
                                                        textViewValue.setLinkTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                                        textViewValue.setTextSize(14f);
                                                        textViewValue.setTextColor(context.getResources().getColor(R.color.event_feed_textPrimary));
                                                        textViewValue.setText(groupOption.getFieldValue());
                                                        textViewValue.setLayoutParams(textViewValueParams);
                                                        linearLayout.addView(textViewValue);

                                                        holder.linearContainerTeam.addView(linearLayout);
                                                    }
                                                }
                                                // A one-pixel divider is built for every non-null
                                                // group but added only when j differs from the total
                                                // key count, so the last key gets none. Because j
                                                // also counts keys with null lists, a null last key
                                                // leaves a divider under the group before it.
                                                View view = new View(context);
                                                view.setMinimumHeight(1);
                                                view.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
                                                LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                viewLayoutParams.setMargins(16, 8, 16, 8);
                                                view.setLayoutParams(viewLayoutParams);
                                                if (j != userProfileFields.get(position).getMapGroupOptions().keySet().size()) {
                                                    holder.linearContainerTeam.addView(view);
                                                }
                                            }
                                        }
                                    } else {
                                        holder.linearMainContainer.setVisibility(View.GONE);
                                    }
                                } else {
                                    // Any other type id follows the plain text path: the row is
                                    // shown only for a non-empty value, and the title is hidden
                                    // when the name is missing.
                                    if (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                                        holder.linearMainContainer.setVisibility(View.VISIBLE);
                                        holder.tvFieldValue.setText(userProfileFields.get(position).getFieldValue());
                                        if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                                            holder.tvFieldTitle.setText(userProfileFields.get(position).getFieldName());
                                            holder.tvFieldTitle.setVisibility(View.VISIBLE);
                                        } else {
                                            holder.tvFieldTitle.setVisibility(View.GONE);
                                        }
                                    } else {
                                        holder.linearMainContainer.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // The field is not marked "YES" for showing to others, so the row
                                // collapses.
                                holder.linearMainContainer.setVisibility(View.GONE);
                            }
                        } else {
                            // Reached when the default id is null or empty and the field type id
                            // is also null.
                            holder.linearMainContainer.setVisibility(View.GONE);
                        }
                    } else {
                        // A null entry in the list collapses its row.
                        holder.linearMainContainer.setVisibility(View.GONE);
                    }
                    break;

                // The loader row binds no data; its layout is shown as inflated.
                case LOADING:

                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only the last position can be the loader, and only while isLoadingAdded is true. For
     * example, with 5 entries and the flag on, position 4 returns LOADING and positions 0 to 3
     * return ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        return (position == userProfileFields.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    /**
     * Counts every list entry, including the last one when it is shown as the loader.
     */
    @Override
    public int getItemCount() {
        return userProfileFields.size();
    }

    /**
     * Caches the row views for both view types. The same constructor runs for the loader layout
     * too.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvFieldTitle,tvFieldValue;
        private LinearLayout linearMainContainer, linearContainerCheckbox,linearContainerTeam;
        private FlowLayout flowLayout;

        public MyViewHolder(View view) {
            super(view);
            // Also replaces the adapter-wide generalHelper and typefaces each time a holder is
            // created. Binding and buildCheckBoxItem depend on these being set.
            generalHelper = new GeneralHelper(view.getContext());
            typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
            typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
            tvFieldTitle = (TextView) view.findViewById(R.id.tvFieldTitle);
            tvFieldValue = (TextView) view.findViewById(R.id.tvFieldValue);
            linearMainContainer = (LinearLayout) view.findViewById(R.id.linearMainContainer);
            linearContainerCheckbox = (LinearLayout) view.findViewById(R.id.linearContainerCheckbox);
            linearContainerTeam=(LinearLayout) view.findViewById(R.id.linearContainerTeam);
            flowLayout = (FlowLayout) view.findViewById(R.id.flowLayout);
            // findViewById returns null when the inflated layout lacks an id, so styling is
            // applied only to the views that were found.
            if (tvFieldTitle != null) {
                tvFieldTitle.setTypeface(typefaceRegular);
                // Both the title text colour and the value link colour come from the EVENT_COLOR
                // preference string, parsed once per holder.
                tvFieldTitle.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            }
            if (tvFieldValue != null) {
                tvFieldValue.setTypeface(typefaceMedium);
                tvFieldValue.setLinkTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            }

        }

    }

    /**
     * Builds one chip for a type 5 entry: wrap-content size, card background, 12sp text and pixel
     * padding. It uses typefaceRegular, which is set in MyViewHolder's constructor, so a holder
     * must have been created before this is called.
     */
    private TextView buildCheckBoxItem(String str) {
        TextView txtview = new TextView(context);
        txtview.setTypeface(typefaceRegular);
        AbsListView.LayoutParams lparam2 = new AbsListView.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtview.setLayoutParams(lparam2);
        txtview.setBackground(context.getResources().getDrawable(R.drawable.attendee_profile_card));
        txtview.setTextColor(context.getResources().getColor(R.color.event_feed_textPrimary));
        txtview.setTextSize(12f);
        txtview.setText(str);
        txtview.setPadding(18, 16, 18, 16);
        return txtview;
    }

}
