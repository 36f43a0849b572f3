package com.torritra.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.CountryStateSelectionActivity;
import com.torritra.activity.DropDownItemSelectionActivity;
import com.torritra.activity.PhoneCodeSelectionActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.TransparencyColorAlpha;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.GroupOption;
import com.torritra.reponsemodels.UserProfileField;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Both lists are indexed by the same adapter position. userProfileFields drives what each row
 * shows and how many rows there are, while customFieldsToSends receives the input, so
 * customFieldsToSends must hold at least as many entries as userProfileFields, or a write from a
 * row past its end throws IndexOutOfBoundsException.
 */
public class CustomFieldsAdapter extends RecyclerView.Adapter<CustomFieldsAdapter.MyViewHolder> {

    private Context context;
    private List<UserProfileField> userProfileFields;
    private ArrayList<UserProfileField> customFieldsToSends;
    /**
     * Every bind branch compares this case-insensitively with EditProfile. That value makes a
     * row's visibility follow the field's isShow flag, and any other value makes it follow
     * isUseInOnoarding.
     */
    private String camefrom;
    /**
     * View type constants returned by getItemViewType and read by onCreateViewHolder and
     * MyViewHolder to pick a layout and the views to look up. The first eight match field type ids
     * 1 to 8, and PHONE_TEXT_VIEW is split off from type 1 for phone fields.
     */
    private final int TEXT_VIEW = 1;
    private final int EDIT_TEXT = 2;
    private final int DATE_PICKER = 3;
    private final int DROP_DOWN = 4;
    private final int CHECK_BOX = 5;
    private final int RADIO_BOX = 6;
    private final int LINK = 7;
    private final int TEAM_VIEW = 8;
    private final int PHONE_TEXT_VIEW = 9;
    /**
     * Returned for rows whose field is null, whose type id is null, or whose id matches none of
     * the handled ones. These rows get the unknown_item layout and no branch in onBindViewHolder
     * sets them up.
     */
    private final int UNKNOWN_TYPE = 100010;
    /**
     * Shared location state. selectedCountry is written when a country row (default field id 9)
     * binds, selectedState when a state row (id 10) binds, and selectedCity when a city text row
     * (id 11) binds. State and city rows read what the others left, so the outcome depends on
     * which related rows were bound most recently.
     */
    private String selectedCountry = "";
    private String selectedState = "";
    private String selectedCity = "";
    private Activity activity;
    /**
     * Every view id generateRandomId has handed out and not yet taken back. Ids leave the list
     * through releaseIds, through the checkbox-row cleanup in onBindViewHolder, or when a checkbox
     * row's freshly drawn id ends up unused.
     */
    private List<Integer> ids = new ArrayList<>();
    /**
     * The watcher addTextWatcher attached to each view, remembered so removeTextWatchers can
     * detach exactly that watcher before the holder is bound to another row.
     */
    private HashMap<TextView, TextWatcher> textWatchers = new HashMap<>();
    private GeneralHelper generalHelper;
    private Typeface robotoRegulatTypeFace;
    /**
     * Tint shared by all generated checkboxes and radio buttons. It is built once in the
     * constructor: a fixed color for the unchecked state and the saved event color for the checked
     * state.
     */
    private ColorStateList colorStateList;

    /**
     * Per team field key, the number of member blocks currently shown. It is reset to 0 on each
     * bind of the team row, raised for every block built or added, and lowered when a block's
     * remove link is tapped. The add button compares it with the team maximum.
     */
    public HashMap<String, Integer> tempTeamSize = new HashMap<>();

    /**
     * Per team field key, the minimum member count as a string. It is 0 when the field has no
     * length rule or no minimum.
     */
    public HashMap<String, String> minimumRequiredTeamMember = new HashMap<>();
    /**
     * Per team field key, how many group option inputs one member block holds. It is written
     * whenever blocks are built from saved members or from the template.
     */
    public HashMap<String, String> totalFieldForOneTeamMember = new HashMap<>();
    public HashMap<String, HashMap<String, List<String>>> compulsoryFieldForOneTeamMember = new HashMap<>();
    /**
     * Per team field key, the highest member number handed out so far; a new member is numbered
     * one above it. It is lowered only when the highest-numbered block is removed, and reset to 0
     * when the live block count reaches zero.
     */
    public HashMap<String, Integer> teamCountMap = new HashMap<>();
    /**
     * Member block layouts keyed by the same string they carry as a tag,
     * position_key_number_min_max. For example, 3_17_2_1_5 is member 2 of team field 17 on row 3,
     * with minimum 1 and maximum 5. Removing a block drops its entry.
     */
    public HashMap<String, LinearLayout> numberOfPersonTeam = new HashMap<>();
    public HashMap<String, HashMap<String, LinearLayout>> groupMap = new HashMap<>();

    /**
     * Keeps references to both lists rather than copies, so values the adapter writes are visible
     * through the caller's lists. The regular font and the checkbox tint are prepared once here
     * because every bind reuses them.
     */
    public CustomFieldsAdapter(Activity activity, Context context, String camefrom, List<UserProfileField> userProfileFields, ArrayList<UserProfileField> customFieldsToSends) {
        this.context = context;
        this.activity = activity;
        this.camefrom = camefrom;
        this.userProfileFields = userProfileFields;
        this.customFieldsToSends = customFieldsToSends;
        generalHelper = new GeneralHelper(context);
        robotoRegulatTypeFace = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        // The saved event color is parsed here. A preference that is not a valid color string
        // therefore makes construction fail with IllegalArgumentException from Color.parseColor,
        // and every later bind parses the same preference again.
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

    /**
     * Inflates the layout for the requested view type without attaching it, since RecyclerView
     * adds the item view itself. The type is handed to MyViewHolder so it looks up only that
     * layout's views.
     */
    @NonNull
    @Override
    public CustomFieldsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CustomFieldsAdapter.MyViewHolder myViewHolder = null;
        View view = null;
        // The cases differ only in layout resource. When adding a type, keep this switch,
        // getItemViewType and the MyViewHolder constructor in step, or the holder's fields for the
        // new layout stay null and the bind branch fails on them.
        switch (viewType) {
            case TEXT_VIEW:
                view = LayoutInflater.from(context).inflate(R.layout.layout_text_view, parent, false);
                myViewHolder = new CustomFieldsAdapter.MyViewHolder(view, TEXT_VIEW);
                break;
            case EDIT_TEXT:
                view = LayoutInflater.from(context).inflate(R.layout.layout_edit_text, parent, false);
                myViewHolder = new CustomFieldsAdapter.MyViewHolder(view, EDIT_TEXT);
                break;
            case DATE_PICKER:
                view = LayoutInflater.from(context).inflate(R.layout.layout_date_picker, parent, false);
                myViewHolder = new CustomFieldsAdapter.MyViewHolder(view, DATE_PICKER);
                break;
            case DROP_DOWN:
                view = LayoutInflater.from(context).inflate(R.layout.layout_dropdown, parent, false);
                myViewHolder = new CustomFieldsAdapter.MyViewHolder(view, DROP_DOWN);
                break;
            case CHECK_BOX:
                view = LayoutInflater.from(context).inflate(R.layout.layout_checkbox, parent, false);
                myViewHolder = new CustomFieldsAdapter.MyViewHolder(view, CHECK_BOX);
                break;
            case RADIO_BOX:
                view = LayoutInflater.from(context).inflate(R.layout.layout_radio_group, parent, false);
                myViewHolder = new CustomFieldsAdapter.MyViewHolder(view, RADIO_BOX);
                break;
            case LINK:
                view = LayoutInflater.from(context).inflate(R.layout.layout_link_field, parent, false);
                myViewHolder = new CustomFieldsAdapter.MyViewHolder(view, LINK);
                break;
            case TEAM_VIEW:
                view = LayoutInflater.from(context).inflate(R.layout.layout_team_field, parent, false);
                myViewHolder = new CustomFieldsAdapter.MyViewHolder(view, TEAM_VIEW);
                break;
            case PHONE_TEXT_VIEW:
                view = LayoutInflater.from(context).inflate(R.layout.layout_phone_field, parent, false);
                myViewHolder = new CustomFieldsAdapter.MyViewHolder(view, PHONE_TEXT_VIEW);
                break;
            // Unknown rows get a placeholder layout only; onBindViewHolder has no branch for this
            // type, so apart from the watcher cleanup nothing is set on them.
            case UNKNOWN_TYPE:
                view = LayoutInflater.from(context).inflate(R.layout.unknown_item, parent, false);
                myViewHolder = new CustomFieldsAdapter.MyViewHolder(view, UNKNOWN_TYPE);
                break;
            default:
                myViewHolder = null;
                break;
        }
        return myViewHolder;
    }

    /**
     * Binds the row at position according to its view type. Each branch follows the same order:
     * apply the event color, choose visibility and margins, set label and saved value, then attach
     * listeners that copy edits into customFieldsToSends. Several branches also rewrite
     * userProfileFields (options, values, temporary ids) as a side effect, so binding is not
     * read-only.
     */
    @Override
    public void onBindViewHolder(@NonNull CustomFieldsAdapter.MyViewHolder myViewHolder, final int position) {
        System.out.println("Onbind-position = " + position);
        int viewType = getItemViewType(position);
        // Removes the watchers the previous bind attached to this holder's views. Without this,
        // each rebind would stack one more watcher per view, and the setText calls below would
        // also fire stale watchers holding the previous row's limits. Views absent from this
        // holder's layout are null and are skipped.
        removeTextWatchers(myViewHolder.textView, myViewHolder.etPhoneCode, myViewHolder.etPhoneField, myViewHolder.editText, myViewHolder.edtDatePicker, myViewHolder.edtDropDown, myViewHolder.edtDropDownOther, myViewHolder.edtTextOther, myViewHolder.edtLink);
        // Text row for field type 1, except phone numbers. Besides the label and saved value, it
        // carries the city rules for default field id 11 and a length check whose limits come from
        // the field's properties.
        if (viewType == TEXT_VIEW) {
            System.out.println("Onbind-text = " + position);
            final MyViewHolder finalMyViewHolder = myViewHolder;
            myViewHolder.textView.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            myViewHolder.textView.setFloatingLabelTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            // The focus fraction is set to 1.0, and every focus change sets it back, so the value
            // never moves with focus. The same pattern is repeated for each MaterialEditText in
            // this adapter.
            myViewHolder.textView.setFocusFraction(1.0f);
            myViewHolder.textView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    finalMyViewHolder.textView.setFocusFraction(1.0f);
                }
            });
            // Shown rows get 12dp side margins and a 16dp top margin. Hidden rows keep the side
            // margins but no top margin, so a gone row adds no vertical gap between its
            // neighbours.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (camefrom.equalsIgnoreCase("EditProfile")) {
                // A null flag counts as not shown; only YES in any letter case makes the row
                // visible.
                if (userProfileFields.get(position).getIsShow() != null && userProfileFields.get(position).getIsShow().equalsIgnoreCase("YES")) {
                    myViewHolder.relText.setVisibility(View.VISIBLE);
                    myViewHolder.textView.setVisibility(View.VISIBLE);
                    // A recycled holder may arrive from a city row that made the field
                    // non-focusable, so these calls give a normal editable field before the city
                    // check below decides again.
                    myViewHolder.textView.setClickable(true);
                    myViewHolder.textView.setEnabled(true);
                    myViewHolder.textView.setFocusable(true);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.relText.setVisibility(View.GONE);
                    myViewHolder.textView.setVisibility(View.GONE);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            } else {
                if (userProfileFields.get(position).getIsUseInOnoarding() != null && userProfileFields.get(position).getIsUseInOnoarding().equalsIgnoreCase("YES")) {
                    myViewHolder.relText.setVisibility(View.VISIBLE);
                    myViewHolder.textView.setVisibility(View.VISIBLE);
                    myViewHolder.textView.setClickable(true);
                    myViewHolder.textView.setEnabled(true);
                    myViewHolder.textView.setFocusable(true);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.relText.setVisibility(View.GONE);
                    myViewHolder.textView.setVisibility(View.GONE);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            }
            // City handling for default field id 11. The stored city is cleared when no country or
            // no state is selected. Once a city has been seen, it is also cleared when the country
            // or state stamped on this field differs from the current selection. Example: the
            // field was stamped with state A and selectedState is now B, so its value becomes
            // empty.
            if (userProfileFields.get(position).getDefaultFieldId() != null && userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("11")) {
                if (selectedCountry.isEmpty() || selectedState.isEmpty()) {
                    userProfileFields.get(position).setFieldValue("");
                }
                // The stamp comparison runs only after a city row has left a value in
                // selectedCity, which starts empty. An empty or null stamp is treated as matching,
                // so a freshly loaded field keeps its city.
                if (!selectedCity.isEmpty()) {
                    if (!selectedCountry.isEmpty() &&
                            userProfileFields.get(position).getCountryRelatedToState() != null &&
                            !userProfileFields.get(position).getCountryRelatedToState().isEmpty() &&
                            !selectedCountry.equalsIgnoreCase(userProfileFields.get(position).getCountryRelatedToState())) {
                        userProfileFields.get(position).setFieldValue("");
                    }
                    if (!selectedState.isEmpty() &&
                            userProfileFields.get(position).getStateRelatedToCity() != null &&
                            !userProfileFields.get(position).getStateRelatedToCity().isEmpty() &&
                            !selectedState.equalsIgnoreCase(userProfileFields.get(position).getStateRelatedToCity())) {
                        userProfileFields.get(position).setFieldValue("");
                    }
                }
                // Stamps the current selection on the field so the next bind can tell whether
                // country or state changed since. It then records the field's value, possibly just
                // cleared, in selectedCity.
                userProfileFields.get(position).setCountryRelatedToState(selectedCountry);
                userProfileFields.get(position).setStateRelatedToCity(selectedState);
                selectedCity = userProfileFields.get(position).getFieldValue();
            }
            // When the selected country is India, the city becomes a picker: the drop-down icon is
            // shown and typing and long press are blocked. A tap opens
            // CountryStateSelectionActivity with the city filter once a state is selected;
            // otherwise a toast asks for a state first. Other countries keep a free-text city.
            if (userProfileFields.get(position).getDefaultFieldId() != null && userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("11")
                    && selectedCountry.equalsIgnoreCase("India")) {
                myViewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.drop_down_icon, 0);
                myViewHolder.textView.setLongClickable(false);
                myViewHolder.textView.setFocusable(false);
                myViewHolder.textView.setFocusableInTouchMode(false);
                myViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!selectedState.isEmpty()) {
                            Intent intent = new Intent(context, CountryStateSelectionActivity.class);
                            intent.putExtra("selectedFilter", "city");
                            intent.putExtra("selectedState", selectedState);
                            intent.putExtra("selectedCity", myViewHolder.textView.getText().toString());
                            intent.putExtra("position", myViewHolder.getAdapterPosition());
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity run from context even when
                            // that context is not an Activity. The selection screens launched
                            // elsewhere in this adapter use the same flag.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            // Toasts are attached to the first child of the activity's content
                            // frame, the root of the activity's own layout.
                            ViewGroup vgView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(vgView, context.getResources().getString(R.string.select_state_msg));
                        }
                    }
                });
            } else {
                // Undoes the picker setup a recycled holder may carry from a city row. It restores
                // a focusable, long-clickable text field with no icon.
                myViewHolder.textView.setClickable(true);
                myViewHolder.textView.setFocusable(true);
                myViewHolder.textView.setFocusableInTouchMode(true);
                myViewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                myViewHolder.textView.setLongClickable(true);
            }
            myViewHolder.relText.setLayoutParams(params);

            String field_type = "";
            // isNumber 1 switches to the numeric keyboard and makes the length message say digits.
            // Any other value, including null, gives capitalised text input and the word
            // characters. getProperties is read without a null check here, so text rows need a
            // properties object.
            if (userProfileFields.get(position).getProperties().getIsNumber() != null && userProfileFields.get(position).getProperties().getIsNumber() == 1) {
                myViewHolder.textView.setInputType(InputType.TYPE_CLASS_NUMBER);
                field_type = "digits";
            } else {
                myViewHolder.textView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                field_type = "characters";
            }
            // Label and hint are the upper-cased field name, with * appended when isRequired is
            // YES. For example, a required field named email shows EMAIL*. A null or empty name
            // leaves both blank.
            if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                String hint = userProfileFields.get(position).getFieldName().toUpperCase();
                if (userProfileFields.get(position).getIsRequired() != null && userProfileFields.get(position).getIsRequired().equalsIgnoreCase("YES")) {
                    hint = hint + "*";
                }
                myViewHolder.textView.setFloatingLabelText(hint);
                myViewHolder.textView.setHint(hint);
            } else {
                myViewHolder.textView.setFloatingLabelText("");
                myViewHolder.textView.setHint("");
            }
            // The saved value is shown before the watcher is attached, so filling the field here
            // does not write back into customFieldsToSends.
            if (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                myViewHolder.textView.setText(userProfileFields.get(position).getFieldValue());
            } else {
                myViewHolder.textView.setText("");
            }
            String finalMaxChar = "";
            String finalMinChar = "";
            // Length limits are kept as strings, and an empty string means no limit. Unlike the
            // edit text row, this row does not fill in a minimum of 0 when only a maximum is
            // given.
            if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getLength() != null) {
                if (userProfileFields.get(position).getProperties().getLength().getMin() != null) {
                    finalMinChar = userProfileFields.get(position).getProperties().getLength().getMin();
                }
                if (userProfileFields.get(position).getProperties().getLength().getMax() != null) {
                    finalMaxChar = userProfileFields.get(position).getProperties().getLength().getMax();
                }
            }
            // The limits and unit word are copied into effectively final locals so the anonymous
            // watcher can capture them.
            String finalField_type = field_type;
            String finalMaxChar1 = finalMaxChar;
            String finalMinChar1 = finalMinChar;
            // Watcher for the text row: it warns about the length rule, cuts input that goes above
            // max, and stores the trimmed text in customFieldsToSends.
            addTextWatcher(myViewHolder.textView, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Fires only when the text before the change is already longer than max, and
                    // max must parse as an integer or parseInt throws. The message names the field
                    // from its hint, lower-cased with * removed, so EMAIL* becomes email, and
                    // states both limits and the unit word.
                    if (finalMaxChar1 != null && !finalMaxChar1.isEmpty() && s.toString().length() > Integer.parseInt(finalMaxChar1)) {
                        ViewGroup vgView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                        // With both limits present, the message appears whenever the current
                        // length lies outside min to max.
                        if (!finalMaxChar1.equalsIgnoreCase("") && !finalMinChar1.equalsIgnoreCase("") && (myViewHolder.textView.getText().toString().length() > Long.valueOf(finalMaxChar1) || myViewHolder.textView.getText().toString().length() < Long.valueOf(finalMinChar1))) {
                            generalHelper.showToastMessage(vgView, "Value for " + myViewHolder.textView.getHint().toString().toLowerCase().replace("*", "") + " must be between min " + finalMinChar1 + " and max " + finalMaxChar1 + " " + finalField_type);
                        } else if (finalMaxChar1.equalsIgnoreCase("") && !finalMinChar1.isEmpty()) {
                            if (myViewHolder.textView.getText().toString().length() < Long.valueOf(finalMinChar1)) {
                                generalHelper.showToastMessage(vgView, "Value for " + myViewHolder.textView.getHint().toString().toLowerCase().replace("*", "") + " must be between min " + finalMinChar1 + " and max " + finalMaxChar1 + " " + finalField_type);
                            }
                        }
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Input longer than max loses the last character of the whole string; for
                    // example, max 5 and text abcdef becomes abcde. That setText re-enters this
                    // watcher with the shorter text, which passes the check and is stored, and the
                    // cursor is moved to the end.
                    if (finalMaxChar1 != null && !finalMaxChar1.isEmpty() && s.toString().length() > Integer.parseInt(finalMaxChar1)) {
                        int length = s.length();
                        if (length > 0) {
                            myViewHolder.textView.setText(s.toString().substring(0, length - 1));
                            myViewHolder.textView.setSelection(myViewHolder.textView.getText().length());
                        }
                    }
                    UserProfileField userProfileField;
                    // The entry is found by getAdapterPosition at event time, not the bound
                    // position, so a holder that has moved still writes into the entry for the row
                    // it now shows. Surrounding spaces are trimmed before storing.
                    userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                    userProfileField.setFieldValue(myViewHolder.textView.getText().toString().trim());
                    customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else if (viewType == PHONE_TEXT_VIEW) {
            System.out.println("Onbind-text - phn = " + position);
            // Phone row: field type 1 with default field id 4. It combines a code box, which opens
            // a picker, with a number box that carries the same length rule as the text row.
            final MyViewHolder finalMyViewHolder = myViewHolder;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            myViewHolder.etPhoneCode.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            myViewHolder.etPhoneField.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            myViewHolder.etPhoneField.setFocusFraction(1.0f);
            myViewHolder.etPhoneField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    finalMyViewHolder.etPhoneField.setFocusFraction(1.0f);
                }
            });
            myViewHolder.etPhoneCode.setFocusFraction(1.0f);
            myViewHolder.etPhoneCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    finalMyViewHolder.etPhoneCode.setFocusFraction(1.0f);
                }
            });

            // Same visibility rule as the text row, applied to the container and to both boxes
            // together.
            if (camefrom.equalsIgnoreCase("EditProfile")) {
                if (userProfileFields.get(position).getIsShow() != null && userProfileFields.get(position).getIsShow().equalsIgnoreCase("YES")) {
                    myViewHolder.relPhone.setVisibility(View.VISIBLE);
                    myViewHolder.etPhoneField.setVisibility(View.VISIBLE);
                    myViewHolder.etPhoneCode.setVisibility(View.VISIBLE);
                    myViewHolder.etPhoneField.setClickable(true);
                    myViewHolder.etPhoneField.setEnabled(true);
                    myViewHolder.etPhoneField.setFocusable(true);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.relPhone.setVisibility(View.GONE);
                    myViewHolder.etPhoneField.setVisibility(View.GONE);
                    myViewHolder.etPhoneCode.setVisibility(View.GONE);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            } else {
                if (userProfileFields.get(position).getIsUseInOnoarding() != null && userProfileFields.get(position).getIsUseInOnoarding().equalsIgnoreCase("YES")) {
                    myViewHolder.relPhone.setVisibility(View.VISIBLE);
                    myViewHolder.etPhoneField.setVisibility(View.VISIBLE);
                    myViewHolder.etPhoneCode.setVisibility(View.VISIBLE);
                    myViewHolder.etPhoneField.setClickable(true);
                    myViewHolder.etPhoneField.setEnabled(true);
                    myViewHolder.etPhoneField.setFocusable(true);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.relPhone.setVisibility(View.GONE);
                    myViewHolder.etPhoneField.setVisibility(View.GONE);
                    myViewHolder.etPhoneCode.setVisibility(View.GONE);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            }
            myViewHolder.relPhone.setLayoutParams(params);

            // Only the number box gets the field label; the code box keeps whatever hint its
            // layout defines.
            if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                String hint = userProfileFields.get(position).getFieldName().toUpperCase();
                if (userProfileFields.get(position).getIsRequired() != null && userProfileFields.get(position).getIsRequired().equalsIgnoreCase("YES")) {
                    hint = hint + "*";
                }
                myViewHolder.etPhoneField.setFloatingLabelText(hint);
                myViewHolder.etPhoneField.setHint(hint);
            } else {
                myViewHolder.etPhoneField.setFloatingLabelText("");
                myViewHolder.etPhoneField.setHint("");
            }
            // The saved number is set before the number watcher exists, so it is not written back
            // here.
            if (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                myViewHolder.etPhoneField.setText(userProfileFields.get(position).getFieldValue());
            } else {
                myViewHolder.etPhoneField.setText("");
            }
            String finalMaxChar = "";
            String finalMinChar = "";
            if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getLength() != null) {
                if (userProfileFields.get(position).getProperties().getLength().getMin() != null) {
                    finalMinChar = userProfileFields.get(position).getProperties().getLength().getMin();
                }
                if (userProfileFields.get(position).getProperties().getLength().getMax() != null) {
                    finalMaxChar = userProfileFields.get(position).getProperties().getLength().getMax();
                }
            }
            // The limit is applied only when a max is present, because Integer.parseInt of an
            // empty string throws NumberFormatException.
            if (!finalMaxChar.isEmpty())
                generalHelper.setMaxLength(myViewHolder.etPhoneField, Integer.parseInt(finalMaxChar));
            // The code watcher is attached before the code text is set below, so the initial code
            // is written through to customFieldsToSends as well. The placeholder CODE is stored as
            // an empty phone code.
            addTextWatcher(myViewHolder.etPhoneCode, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    UserProfileField userProfileField;
                    userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                    if (s.toString().equalsIgnoreCase("CODE"))
                        userProfileField.setPhoneCode("");
                    else
                        userProfileField.setPhoneCode(s.toString().trim());
                    customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // The starting code is the field's own phone code, else the saved default code
            // preference, else the placeholder CODE. Each setText here fires the code watcher just
            // attached.
            if (userProfileFields.get(position).getPhoneCode() != null && !userProfileFields.get(position).getPhoneCode().isEmpty()) {
                myViewHolder.etPhoneCode.setText(userProfileFields.get(position).getPhoneCode());
            } else if (generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY) != null && !generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY).isEmpty()) {
                myViewHolder.etPhoneCode.setText(generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY));
            } else {
                myViewHolder.etPhoneCode.setText("CODE");
            }
            String finalField_number = "digits";
            String finalMaxChar1 = finalMaxChar;
            String finalMinChar1 = finalMinChar;
            // The number box uses the same length watcher as the text row and always says digits.
            // Its value goes into fieldValue, while the code goes into phoneCode of the same
            // entry.
            addTextWatcher(myViewHolder.etPhoneField, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (finalMaxChar1 != null && !finalMaxChar1.isEmpty() && s.toString().length() > Integer.parseInt(finalMaxChar1)) {
                        ViewGroup vgView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                        if (!finalMaxChar1.equalsIgnoreCase("") && !finalMinChar1.equalsIgnoreCase("") && (myViewHolder.etPhoneField.getText().toString().length() > Long.valueOf(finalMaxChar1) || myViewHolder.etPhoneField.getText().toString().length() < Long.valueOf(finalMinChar1))) {
                            generalHelper.showToastMessage(vgView, "Value for " + myViewHolder.etPhoneField.getHint().toString().toLowerCase().replace("*", "") + " must be between min " + finalMinChar1 + " and max " + finalMaxChar1 + " " + finalField_number);
                        } else if (finalMaxChar1.equalsIgnoreCase("") && !finalMinChar1.isEmpty()) {
                            if (myViewHolder.etPhoneField.getText().toString().length() < Long.valueOf(finalMinChar1)) {
                                generalHelper.showToastMessage(vgView, "Value for " + myViewHolder.etPhoneField.getHint().toString().toLowerCase().replace("*", "") + " must be between min " + finalMinChar1 + " and max " + finalMaxChar1 + " " + finalField_number);
                            }
                        }
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Same one-character cut as the text row, applied to the number box; the
                    // nested setText stores the shortened number.
                    if (finalMaxChar1 != null && !finalMaxChar1.isEmpty() && s.toString().length() > Integer.parseInt(finalMaxChar1)) {
                        int length = s.length();
                        if (length > 0) {
                            myViewHolder.etPhoneField.setText(s.toString().substring(0, length - 1));
                            myViewHolder.etPhoneField.setSelection(myViewHolder.etPhoneField.getText().length());
                        }
                    }
                    UserProfileField userProfileField;
                    userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                    userProfileField.setFieldValue(myViewHolder.etPhoneField.getText().toString().trim());
                    customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Tapping the code opens PhoneCodeSelectionActivity with the position captured at bind
            // time and the current code, trimmed. The placeholder CODE is sent unchanged as the
            // selected code.
            myViewHolder.etPhoneCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PhoneCodeSelectionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("position", position);
                    intent.putExtra("selectedPhoneCode", myViewHolder.etPhoneCode.getText().toString().trim());
                    context.startActivity(intent);
                }
            });
        } else if (viewType == EDIT_TEXT) {
            // Edit text row for field type 2. It follows the text row's pattern but never changes
            // input type, has no city handling, and fills in a default minimum.
            System.out.println("Onbind-edit = " + position);
            myViewHolder.editText.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            final MyViewHolder finalMyViewHolder = myViewHolder;
            myViewHolder.editText.setFocusFraction(1.0f);
            myViewHolder.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    finalMyViewHolder.editText.setFocusFraction(1.0f);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Visibility follows isShow on EditProfile and isUseInOnoarding elsewhere. Hidden rows
            // drop the top margin so they leave no gap.
            if (camefrom.equalsIgnoreCase("EditProfile")) {
                if (userProfileFields.get(position).getIsShow() != null && userProfileFields.get(position).getIsShow().equalsIgnoreCase("YES")) {
                    myViewHolder.relEdittext.setVisibility(View.VISIBLE);
                    myViewHolder.editText.setVisibility(View.VISIBLE);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.relEdittext.setVisibility(View.GONE);
                    myViewHolder.editText.setVisibility(View.GONE);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            } else {
                if (userProfileFields.get(position).getIsUseInOnoarding() != null && userProfileFields.get(position).getIsUseInOnoarding().equalsIgnoreCase("YES")) {
                    myViewHolder.relEdittext.setVisibility(View.VISIBLE);
                    myViewHolder.editText.setVisibility(View.VISIBLE);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.relEdittext.setVisibility(View.GONE);
                    myViewHolder.editText.setVisibility(View.GONE);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            }
            myViewHolder.relEdittext.setLayoutParams(params);

            if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                String hint = userProfileFields.get(position).getFieldName().toUpperCase();
                if (userProfileFields.get(position).getIsRequired() != null && userProfileFields.get(position).getIsRequired().equalsIgnoreCase("YES")) {
                    hint = hint + "*";
                }
                myViewHolder.editText.setFloatingLabelText(hint);
                myViewHolder.editText.setHint(hint);
            } else {
                myViewHolder.editText.setFloatingLabelText("");
                myViewHolder.editText.setHint("");
            }
            // The saved value goes in before the watcher is attached, so binding does not write it
            // back.
            if (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                myViewHolder.editText.setText(userProfileFields.get(position).getFieldValue());
            } else {
                myViewHolder.editText.setText("");
            }

            // When a length object exists but has no min, the min becomes 0, so a max-only rule
            // still produces the two-limit message. Without a length object both limits stay empty
            // and no check runs.
            String finalMaxChar = "";
            String finalMinChar = "";
            if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getLength() != null) {
                if (userProfileFields.get(position).getProperties().getLength().getMin() != null) {
                    finalMinChar = userProfileFields.get(position).getProperties().getLength().getMin();
                } else {
                    finalMinChar = "0";
                }
                if (userProfileFields.get(position).getProperties().getLength().getMax() != null) {
                    finalMaxChar = userProfileFields.get(position).getProperties().getLength().getMax();
                }
            }
            String finalMaxChar1 = finalMaxChar;
            String finalMinChar1 = finalMinChar;
            addTextWatcher(myViewHolder.editText, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // The warning shows once the text before a change is longer than max. Because
                    // min defaults to 0 here, the min-only branch below is never reached through
                    // this condition.
                    if (finalMaxChar1 != null && !finalMaxChar1.isEmpty() && s.toString().length() > Integer.parseInt(finalMaxChar1)) {
                        ViewGroup vgView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                        if (!finalMaxChar1.equalsIgnoreCase("") && !finalMinChar1.equalsIgnoreCase("") && (myViewHolder.editText.getText().toString().length() > Long.valueOf(finalMaxChar1) || myViewHolder.editText.getText().toString().length() < Long.valueOf(finalMinChar1))) {
                            generalHelper.showToastMessage(vgView, "Value for " + myViewHolder.editText.getHint().toString().toLowerCase().replace("*", "") + " must be between min " + finalMinChar1 + " and max " + finalMaxChar1 + "  characters");
                        } else if (finalMaxChar1.equalsIgnoreCase("") && !finalMinChar1.isEmpty()) {
                            if (myViewHolder.editText.getText().toString().length() < Long.valueOf(finalMinChar1)) {
                                generalHelper.showToastMessage(vgView, "Value for " + myViewHolder.editText.getHint().toString() + " must be between min " + finalMinChar1 + " and max" + finalMaxChar1 + " characters");
                            }
                        }
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (finalMaxChar1 != null && !finalMaxChar1.isEmpty() && s.toString().length() > Integer.parseInt(finalMaxChar1)) {
                        int length = s.length();
                        if (length > 0) {
                            // Over-long input loses its last character, and the nested watcher
                            // call stores the shortened text.
                            myViewHolder.editText.setText(s.toString().substring(0, length - 1));
                            myViewHolder.editText.setSelection(myViewHolder.editText.getText().length());
                        }
                    }
                    UserProfileField userProfileField;
                    // Stores the trimmed text at the holder's current adapter position.
                    userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                    userProfileField.setFieldValue(myViewHolder.editText.getText().toString().trim());
                    customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } else if (viewType == DATE_PICKER) {
            // Date row for field type 3. The box shows day/month/year text, and the dialog below
            // both reads and writes that format.
            System.out.println("Onbind-date-picker = " + position);
            myViewHolder.edtDatePicker.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            final MyViewHolder finalMyViewHolder = myViewHolder;
            myViewHolder.edtDatePicker.setFocusFraction(1.0f);
            myViewHolder.edtDatePicker.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    finalMyViewHolder.edtDatePicker.setFocusFraction(1.0f);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (camefrom.equalsIgnoreCase("EditProfile")) {
                if (userProfileFields.get(position).getIsShow() != null && userProfileFields.get(position).getIsShow().equalsIgnoreCase("YES")) {
                    myViewHolder.relDatePicker.setVisibility(View.VISIBLE);
                    myViewHolder.edtDatePicker.setVisibility(View.VISIBLE);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.relDatePicker.setVisibility(View.GONE);
                    myViewHolder.edtDatePicker.setVisibility(View.GONE);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            } else {
                if (userProfileFields.get(position).getIsUseInOnoarding() != null && userProfileFields.get(position).getIsUseInOnoarding().equalsIgnoreCase("YES")) {
                    myViewHolder.relDatePicker.setVisibility(View.VISIBLE);
                    myViewHolder.edtDatePicker.setVisibility(View.VISIBLE);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.relDatePicker.setVisibility(View.GONE);
                    myViewHolder.edtDatePicker.setVisibility(View.GONE);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            }
            myViewHolder.relDatePicker.setLayoutParams(params);

            if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                String hint = userProfileFields.get(position).getFieldName().toUpperCase();
                if (userProfileFields.get(position).getIsRequired() != null && userProfileFields.get(position).getIsRequired().equalsIgnoreCase("YES")) {
                    hint = hint + "*";
                }
                myViewHolder.edtDatePicker.setHint(hint);
                myViewHolder.edtDatePicker.setFloatingLabelText(hint);
            } else {
                myViewHolder.edtDatePicker.setHint("");
                myViewHolder.edtDatePicker.setFloatingLabelText("");
            }
            // The saved date is shown before the watcher is attached, so it is not written back
            // during binding.
            if (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                myViewHolder.edtDatePicker.setText(userProfileFields.get(position).getFieldValue());
            } else {
                myViewHolder.edtDatePicker.setText("");
            }


            // A tap opens an untitled dialog that fills the window and has a transparent
            // background. It holds a DatePicker and OK and Cancel buttons, both given the event
            // text color.
            myViewHolder.edtDatePicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Dialog box for date picker
                    final Dialog dialogDate = new Dialog(activity);
                    dialogDate.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogDate.setContentView(R.layout.dialog_date_picker);
                    dialogDate.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    dialogDate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogDate.show();
                    Button btnOk = dialogDate.findViewById(R.id.btnOk);
                    Button btnCancel = dialogDate.findViewById(R.id.btnCancel);
                    btnOk.setBackground(null);
                    btnCancel.setBackground(null);
                    final DatePicker datePicker = (DatePicker) dialogDate.findViewById(R.id.datePicker);
                    // Existing text in day/month/year form presets the picker. DatePicker months
                    // count from zero, so 1 is subtracted; text 7/3/year opens at month index 2.
                    // Text that does not split into exactly three parts leaves the picker at its
                    // default.
                    if (myViewHolder.edtDatePicker.getText() != null && !myViewHolder.edtDatePicker.getText().toString().isEmpty()) {
                        String date[] = myViewHolder.edtDatePicker.getText().toString().split("/");
                        if (date.length == 3)
                            datePicker.updateDate(Integer.parseInt(date[2]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[0]));
                    }
                    if (btnOk != null)
                        btnOk.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    if (btnCancel != null)
                        btnCancel.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // OK writes day/month/year with the month moved back to counting from
                            // one, so month index 2 is written as 3. The setText fires the date
                            // watcher, which stores the new text.
                            DecimalFormat df = new DecimalFormat("00");
                            int month = Integer.parseInt(df.format(datePicker.getMonth() + 1));
                            myViewHolder.edtDatePicker.setText(datePicker.getDayOfMonth() + "/" + month + "/" + datePicker.getYear());
                            dialogDate.dismiss();
                        }
                    });
                    // Cancel only closes the dialog; the box text and the stored value stay as
                    // they were.
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogDate.dismiss();
                        }
                    });

                }
            });
            // Stores the date text, trimmed, on every change, including the change made by the OK
            // button.
            addTextWatcher(myViewHolder.edtDatePicker, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    UserProfileField userProfileField;
                    userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                    userProfileField.setFieldValue(charSequence.toString().trim());
                    customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        } else if (viewType == DROP_DOWN) {
            // Drop-down row for field type 4. It also serves the country (default field id 9) and
            // state (id 10) pickers, and with includeOtherOption it offers a free-text Other box.
            System.out.println("Onbind-drop = " + position);
            myViewHolder.edtDropDown.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            final MyViewHolder finalMyViewHolder = myViewHolder;
            myViewHolder.edtDropDown.setFocusFraction(1.0f);
            myViewHolder.edtDropDown.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    finalMyViewHolder.edtDropDown.setFocusFraction(1.0f);
                }
            });

            // The Other box shares the event color and the fixed focus fraction. It is shown only
            // when Other is the chosen value.
            myViewHolder.edtDropDownOther.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            myViewHolder.edtDropDownOther.setFocusFraction(1.0f);
            myViewHolder.edtDropDownOther.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    finalMyViewHolder.edtDropDownOther.setFocusFraction(1.0f);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (camefrom.equalsIgnoreCase("EditProfile")) {
                if (userProfileFields.get(position).getIsShow() != null && userProfileFields.get(position).getIsShow().equalsIgnoreCase("YES")) {
                    myViewHolder.reDropDown.setVisibility(View.VISIBLE);
                    myViewHolder.edtDropDown.setVisibility(View.VISIBLE);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.reDropDown.setVisibility(View.GONE);
                    myViewHolder.edtDropDown.setVisibility(View.GONE);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            } else {
                if (userProfileFields.get(position).getIsUseInOnoarding() != null && userProfileFields.get(position).getIsUseInOnoarding().equalsIgnoreCase("YES")) {
                    myViewHolder.reDropDown.setVisibility(View.VISIBLE);
                    myViewHolder.edtDropDown.setVisibility(View.VISIBLE);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.reDropDown.setVisibility(View.GONE);
                    myViewHolder.edtDropDown.setVisibility(View.GONE);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            }
            myViewHolder.reDropDown.setLayoutParams(params);

            if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                String hint = userProfileFields.get(position).getFieldName().toUpperCase();
                if (userProfileFields.get(position).getIsRequired() != null && userProfileFields.get(position).getIsRequired().equalsIgnoreCase("YES")) {
                    hint = hint + "*";
                }
                myViewHolder.edtDropDown.setFloatingLabelText(hint);
                myViewHolder.edtDropDown.setHint(hint);
            } else {
                myViewHolder.edtDropDown.setFloatingLabelText("");
                myViewHolder.edtDropDown.setHint("");
            }
            // Option lists are edited in place on every bind. With includeBlank 1, an existing
            // None is removed and one is put first; with includeOtherOption 1, an existing Other
            // is removed and one is appended. Removing before adding keeps a rebind from adding a
            // second copy, and a null or empty list is left alone.
            if (userProfileFields.get(position).getProperties() != null) {
                if (userProfileFields.get(position).getProperties().getIncludeBlank() != null && userProfileFields.get(position).getProperties().getIncludeBlank().equalsIgnoreCase("1")) {
                    if (userProfileFields.get(position).getOptions() != null && userProfileFields.get(position).getOptions().size() > 0) {
                        for (int i = 0; i < userProfileFields.get(position).getOptions().size(); i++) {
                            if (userProfileFields.get(position).getOptions().get(i).equalsIgnoreCase("None")) {
                                userProfileFields.get(position).getOptions().remove(i);
                            }
                        }
                        userProfileFields.get(position).getOptions().add(0, "None");
                    }
                }
                if (userProfileFields.get(position).getProperties().getIncludeOtherOption() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption().equalsIgnoreCase("1")) {
                    if (userProfileFields.get(position).getOptions() != null && userProfileFields.get(position).getOptions().size() > 0) {
                        for (int i = 0; i < userProfileFields.get(position).getOptions().size(); i++) {
                            if (userProfileFields.get(position).getOptions().get(i).equalsIgnoreCase("Other")) {
                                userProfileFields.get(position).getOptions().remove(i);
                            }
                        }
                        userProfileFields.get(position).getOptions().add(userProfileFields.get(position).getOptions().size(), "Other");
                    }
                }
            }
            // The drop-down watcher is attached before the saved value is written into the box
            // further down, so that write also reaches customFieldsToSends. onTextChanged and
            // afterTextChanged apply the same mapping.
            addTextWatcher(myViewHolder.edtDropDown, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Mapping of shown text to stored value. None stores an empty value. Other
                    // shows and clears the Other box, and that box's own watcher then stores
                    // empty. A country row stores selectedCountry and a state row stores
                    // selectedState instead of the text. Anything else stores the trimmed text.
                    if (charSequence.toString().equalsIgnoreCase("None")) {
                        UserProfileField userProfileField;
                        userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                        userProfileField.setFieldValue("");
                        customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);

                    } else if (charSequence.toString().equalsIgnoreCase("Other")) {
                        myViewHolder.edtDropDownOther.setVisibility(View.VISIBLE);
                        myViewHolder.edtDropDownOther.setText("");

                    } else if ("9".equalsIgnoreCase(userProfileFields.get(myViewHolder.getAdapterPosition()).getDefaultFieldId())) {
                        UserProfileField userProfileField;
                        userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                        userProfileField.setFieldValue(selectedCountry);
                        customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);

                    } else if ("10".equalsIgnoreCase(userProfileFields.get(myViewHolder.getAdapterPosition()).getDefaultFieldId())) {
                        UserProfileField userProfileField;
                        userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                        userProfileField.setFieldValue(selectedState);
                        customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);

                    } else {
                        UserProfileField userProfileField;
                        userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                        userProfileField.setFieldValue(charSequence.toString().trim());
                        customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // afterTextChanged repeats the mapping, so every edit stores the same value
                    // twice. For Other it only makes the box visible and does not clear it again.
                    if (editable.toString().equalsIgnoreCase("None")) {
                        UserProfileField userProfileField;
                        userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                        userProfileField.setFieldValue("");
                        customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);

                    } else if (editable.toString().equalsIgnoreCase("Other")) {
                        myViewHolder.edtDropDownOther.setVisibility(View.VISIBLE);
                        myViewHolder.edtDropDownOther.setVisibility(View.VISIBLE);

                    } else if ("9".equalsIgnoreCase(userProfileFields.get(myViewHolder.getAdapterPosition()).getDefaultFieldId())) {
                        UserProfileField userProfileField;
                        userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                        userProfileField.setFieldValue(selectedCountry);
                        customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);

                    } else if ("10".equalsIgnoreCase(userProfileFields.get(myViewHolder.getAdapterPosition()).getDefaultFieldId())) {
                        UserProfileField userProfileField;
                        userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                        userProfileField.setFieldValue(selectedState);
                        customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);

                    } else {
                        UserProfileField userProfileField;
                        userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                        userProfileField.setFieldValue(editable.toString().trim());
                        customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                    }
                }
            });

            // Works out what the box should show. fieldResultString is the text to display,
            // wasIsOthers says it belongs in the Other box, and selectedFieldFind says a usable
            // value was found. When selectedFieldFind stays false, the saved value is cleared in
            // both lists at the end.
            String fieldResultString = "";
            boolean wasIsOthers = false;
            boolean selectedFieldFind = false;//check for selected item found in dropdown
            // A saved value is compared with each option ignoring spaces and case, so newyork
            // matches New York. With Other enabled, a value that matches no option is kept as
            // Other text; without Other, it is dropped. Example: options Red, Blue, Other and
            // saved value Teal give Other, with Teal in the Other box.
            if (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                for (String listFieldValue : userProfileFields.get(position).getOptions()) {
                    if (listFieldValue.replace(" ", "").toLowerCase().equalsIgnoreCase(userProfileFields.get(position).getFieldValue().replace(" ", "").toLowerCase())) {
                        if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption().equalsIgnoreCase("1")) {
                            if (listFieldValue.equalsIgnoreCase("Other")) {
                                // The saved value matched the Other option itself, so Other is
                                // shown with an empty box; any other text that matched this Other
                                // entry is kept for the box.
                                wasIsOthers = true;
                                if (userProfileFields.get(position).getFieldValue().equalsIgnoreCase("Other")) {
                                    fieldResultString = "";
                                } else {
                                    fieldResultString = "" + userProfileFields.get(position).getFieldValue();
                                }
                            } else {
                                wasIsOthers = false;
                                fieldResultString = "" + userProfileFields.get(position).getFieldValue();
                            }
                        } else {
                            wasIsOthers = false;
                            fieldResultString = "" + userProfileFields.get(position).getFieldValue();
                        }
                        selectedFieldFind = true;
                        break;
                    } else {
                        // A mismatch with the current option already marks the value as Other text
                        // when Other is enabled. A later match still overrides this and breaks
                        // with wasIsOthers false.
                        if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption().equalsIgnoreCase("1")) {
                            wasIsOthers = true;
                            selectedFieldFind = true;
                            if (userProfileFields.get(position).getFieldValue().equalsIgnoreCase("Other")) {
                                fieldResultString = "";
                            } else {
                                fieldResultString = "" + userProfileFields.get(position).getFieldValue();
                            }
                        } else {
                            wasIsOthers = false;
                            fieldResultString = "";
                        }
                    }
                }
            } else if (!userProfileFields.get(position).getIsEditedByUser().isEmpty() && userProfileFields.get(position).getIsEditedByUser().equalsIgnoreCase("YES")) {
                //Do Nothing
            } else if (userProfileFields.get(position).getSelectedOptions() != null && userProfileFields.get(position).getSelectedOptions().size() > 0) {
                // Used only when there is no saved value and the user has not edited the field.
                // The first option, in option order, that matches any preselected option ignoring
                // case is shown, and the labelled break leaves both loops. With Other enabled, a
                // preselected value matching no option falls back to Other, holding the last
                // preselected value compared.
                optionLoop:
                for (int i = 0; i < userProfileFields.get(position).getOptions().size(); i++) {
                    for (int j = 0; j < userProfileFields.get(position).getSelectedOptions().size(); j++) {
                        if (userProfileFields.get(position).getOptions().get(i).toLowerCase().equalsIgnoreCase(userProfileFields.get(position).getSelectedOptions().get(j).toLowerCase())) {
                            fieldResultString = "" + userProfileFields.get(position).getOptions().get(i);
                            wasIsOthers = false;
                            selectedFieldFind = true;
                            break optionLoop;
                        } else {
                            if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption().equalsIgnoreCase("1")) {
                                wasIsOthers = true;
                                selectedFieldFind = true;
                                if (userProfileFields.get(position).getFieldValue().equalsIgnoreCase("Other")) {
                                    fieldResultString = "";
                                } else {
                                    fieldResultString = "" + userProfileFields.get(position).getSelectedOptions().get(j);
                                }
                            } else {
                                wasIsOthers = false;
                                fieldResultString = "";
                            }
                        }
                    }
                }
            }
            // Country and state rows override the result above with the saved value as is, since
            // their values need not appear in the option list. A state row is accepted only when
            // its stamped country is null, empty, or equal to selectedCountry. A stamp for another
            // country empties both the stamp and the text to show.
            if (userProfileFields.get(position).getDefaultFieldId() != null && (userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("9") || userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("10"))
                    && userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                if (userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("10") && userProfileFields.get(position).getCountryRelatedToState() != null) {
                    if (userProfileFields.get(position).getCountryRelatedToState().isEmpty()) {
                        selectedFieldFind = true;
                        fieldResultString = userProfileFields.get(position).getFieldValue();
                    } else if (!selectedCountry.equalsIgnoreCase(userProfileFields.get(position).getCountryRelatedToState())) {
                        userProfileFields.get(position).setCountryRelatedToState("");
                        fieldResultString = "";
                    } else {
                        selectedFieldFind = true;
                        fieldResultString = userProfileFields.get(position).getFieldValue();
                    }
                } else {
                    selectedFieldFind = true;
                    fieldResultString = userProfileFields.get(position).getFieldValue();
                }
                wasIsOthers = false;
            }
            myViewHolder.edtDropDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The keyboard is hidden first so it does not stay open over the selection
                    // screen.
                    generalHelper.hideSoftKeyboard(activity);
                    // Country rows open CountryStateSelectionActivity with the country filter and
                    // the current country. Every other row falls through to the state check and
                    // then to the generic list picker.
                    if (userProfileFields.get(position).getDefaultFieldId() != null && userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("9")) {
                        Intent intent = new Intent(context, CountryStateSelectionActivity.class);
                        intent.putExtra("selectedFilter", "country");
                        intent.putExtra("selectedCountry", selectedCountry);
                        intent.putExtra("position", myViewHolder.getAdapterPosition());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else if (userProfileFields.get(position).getDefaultFieldId() != null && userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("10")) {
                        // A state list needs a chosen country, so without one the tap only shows a
                        // toast asking for a country.
                        if (selectedCountry != null && !selectedCountry.isEmpty()) {
                            Intent intent = new Intent(context, CountryStateSelectionActivity.class);
                            intent.putExtra("selectedFilter", "state");
                            intent.putExtra("selectedCountry", selectedCountry);
                            intent.putExtra("selectedState", selectedState);
                            intent.putExtra("position", myViewHolder.getAdapterPosition());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            ViewGroup vgView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(vgView, context.getResources().getString(R.string.select_country_msg));
                        }
                    } else {
                        // Other rows open DropDownItemSelectionActivity with the field name, the
                        // current text, the option list and the row position.
                        Intent intent = new Intent(context, DropDownItemSelectionActivity.class);
                        intent.putExtra("screen", userProfileFields.get(position).getFieldName() + "");
                        intent.putExtra("selectedItem", myViewHolder.edtDropDown.getText().toString().trim());
                        // The option list is cast to ArrayList for putExtra, so getOptions must
                        // return an ArrayList at run time or the cast throws ClassCastException.
                        intent.putExtra("items", (ArrayList) userProfileFields.get(position).getOptions());
                        intent.putExtra("position", myViewHolder.getAdapterPosition());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });
            // The Other box's watcher stores its trimmed text as the field value, replacing
            // whatever the drop-down watcher stored for Other.
            addTextWatcher(myViewHolder.edtDropDownOther, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    UserProfileField userProfileField;
                    userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                    userProfileField.setFieldValue(charSequence.toString().trim());
                    customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            // In the Other case the box shows Other, which fires the drop-down watcher and clears
            // the Other box. Setting the Other text afterwards then stores the custom value.
            if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption().equalsIgnoreCase("1") && wasIsOthers) {
                myViewHolder.edtDropDown.setText("Other");
                myViewHolder.edtDropDownOther.setFloatingLabelText("ENTER OTHER VALUE");
                myViewHolder.edtDropDownOther.setText(fieldResultString);
                myViewHolder.edtDropDownOther.setHint("ENTER OTHER VALUE");
                myViewHolder.edtDropDownOther.setVisibility(View.VISIBLE);
            } else {
                if (userProfileFields.get(position).getDefaultFieldId() != null && userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("9")) {
                    // Country and state rows publish their result to the shared fields, so a
                    // country row with no usable value clears selectedCountry for the state and
                    // city rows. A state row is also stamped with the current country.
                    selectedCountry = fieldResultString;
                } else if (userProfileFields.get(position).getDefaultFieldId() != null && userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("10")) {
                    selectedState = fieldResultString;
                    userProfileFields.get(position).setCountryRelatedToState(selectedCountry);
                }
                // The Other box is cleared before the drop-down text is set. Clearing it fires its
                // watcher, which stores an empty value, and the drop-down setText that follows
                // stores the real one; swapping the two would leave the stored value empty.
                myViewHolder.edtDropDownOther.setText("");
                // A value carrying the tempCheckBoxId~~ prefix is shown without it, so 123~~Teal
                // shows Teal. The box is written only when text follows the prefix.
                if (fieldResultString.contains(userProfileFields.get(position).getTempCheckBoxId() + "~~")) {
                    if(fieldResultString.split(userProfileFields.get(position).getTempCheckBoxId() + "~~").length>1 && fieldResultString.split(userProfileFields.get(position).getTempCheckBoxId() + "~~")[1] != null){
                        myViewHolder.edtDropDown.setText(fieldResultString.split(userProfileFields.get(position).getTempCheckBoxId() + "~~")[1]);
                    }

                } else {
                    myViewHolder.edtDropDown.setText(fieldResultString);
                }
                myViewHolder.edtDropDownOther.setVisibility(View.GONE);
            }
            // With nothing usable found, the saved value is cleared in both lists, so a value no
            // longer among the options is not kept.
            if (!selectedFieldFind) {
                userProfileFields.get(position).setFieldValue("");
                customFieldsToSends.get(position).setFieldValue("");
            }
        } else if (viewType == CHECK_BOX) {
            // A fresh id is drawn on every bind. It becomes the row's tempCheckBoxId in a list
            // only if that list's entry has none yet. If neither list took it, it is released
            // again, so the stored tempCheckBoxId stays reserved in ids across rebinds while spare
            // draws do not pile up.
            int random_checkBox_id = generateRandomId();
            if (myViewHolder.txtHeading != null)
                myViewHolder.txtHeading.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            if (userProfileFields.get(position).getTempCheckBoxId().isEmpty())
                userProfileFields.get(position).setTempCheckBoxId(String.valueOf(random_checkBox_id));
            if (customFieldsToSends.get(position).getTempCheckBoxId().isEmpty())
                customFieldsToSends.get(position).setTempCheckBoxId(String.valueOf(random_checkBox_id));
            if (!String.valueOf(random_checkBox_id).equals(userProfileFields.get(position).getTempCheckBoxId())
                    && !String.valueOf(random_checkBox_id).equals(customFieldsToSends.get(position).getTempCheckBoxId()))
                ids.remove(Integer.valueOf(random_checkBox_id));
            // Frees the ids of the previous bind's checkboxes before the container is emptied. The
            // Other text box is not a CheckBox, so its id, which is the tempCheckBoxId, stays
            // reserved.
            for (int i = 0; i < myViewHolder.linMain.getChildCount(); i++) {
                if (myViewHolder.linMain.getChildAt(i) instanceof CheckBox)
                    ids.remove(Integer.valueOf(myViewHolder.linMain.getChildAt(i).getId()));
            }
            myViewHolder.linMain.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            System.out.println("Onbind-chbx = " + position);
            // Visibility follows isShow on EditProfile and isUseInOnoarding elsewhere. Heading,
            // container and checkbox list are shown or hidden together.
            if (camefrom.equalsIgnoreCase("EditProfile")) {
                if (userProfileFields.get(position).getIsShow() != null && userProfileFields.get(position).getIsShow().equalsIgnoreCase("YES")) {
                    myViewHolder.relMain.setVisibility(View.VISIBLE);
                    myViewHolder.txtHeading.setVisibility(View.VISIBLE);
                    myViewHolder.linMain.setVisibility(View.VISIBLE);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.relMain.setVisibility(View.GONE);
                    myViewHolder.txtHeading.setVisibility(View.GONE);
                    myViewHolder.linMain.setVisibility(View.GONE);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            } else {
                if (userProfileFields.get(position).getIsUseInOnoarding() != null && userProfileFields.get(position).getIsUseInOnoarding().equalsIgnoreCase("YES")) {
                    myViewHolder.relMain.setVisibility(View.VISIBLE);
                    myViewHolder.txtHeading.setVisibility(View.VISIBLE);
                    myViewHolder.linMain.setVisibility(View.VISIBLE);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.relMain.setVisibility(View.GONE);
                    myViewHolder.txtHeading.setVisibility(View.GONE);
                    myViewHolder.linMain.setVisibility(View.GONE);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            }
            myViewHolder.relMain.setLayoutParams(params);
            // The heading carries the upper-cased field name, with * when required, since a
            // checkbox list has no floating label of its own.
            if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                String hint = userProfileFields.get(position).getFieldName().toUpperCase();
                if (userProfileFields.get(position).getIsRequired() != null && userProfileFields.get(position).getIsRequired().equalsIgnoreCase("YES")) {
                    hint = hint + "*";
                }
                myViewHolder.txtHeading.setText(hint);
            } else {
                myViewHolder.txtHeading.setText("");
            }

            // On the first show of an unedited field with no fieldValueArray, the preselected
            // options are copied into fieldValueArray as a new list. The checkbox states below
            // then read that copy, and later changes to it leave selectedOptions untouched.
            if ((userProfileFields.get(position).getIsEditedByUser().isEmpty() || !userProfileFields.get(position).getIsEditedByUser().equalsIgnoreCase("YES"))
                    && (userProfileFields.get(position).getFieldValueArray() == null || userProfileFields.get(position).getFieldValueArray().size() == 0)
                    && userProfileFields.get(position).getSelectedOptions() != null
                    && userProfileFields.get(position).getSelectedOptions().size() > 0) {
                List<String> tempSelectedOptions = new ArrayList<>();
                tempSelectedOptions.addAll(userProfileFields.get(position).getSelectedOptions());
                userProfileFields.get(position).setFieldValueArray(tempSelectedOptions);
            }
            // One CheckBox per option, each with a fresh unique id, the shared tint, the regular
            // font and start padding. Every box also goes into checkBoxes so the row can later
            // tell whether any is checked.
            if (userProfileFields.get(position).getOptions() != null) {
                List<CheckBox> checkBoxes = new ArrayList<>();
                for (int i = 0; i < userProfileFields.get(position).getOptions().size(); i++) {
                    CheckBox checkBox = new CheckBox(activity);
                    CompoundButtonCompat.setButtonTintList(checkBox, colorStateList);
                    checkBox.setTextSize(16);
                    checkBox.setTextColor(activity.getResources().getColor(R.color.textPrimaryDark1));
                    checkBox.setTypeface(robotoRegulatTypeFace);
                    checkBox.setPadding((int) context.getResources().getDimension(R.dimen._11sdp), 0, 0, 0);
                    checkBox.setId(generateRandomId());
                    checkBox.setText(userProfileFields.get(position).getOptions().get(i));
                    checkBoxes.add(checkBox);
                    // Only presses by the user change the stored list: isPressed is false for the
                    // setChecked calls made while binding, so restoring the saved state writes
                    // nothing. Checking adds the label once, compared ignoring case, and creates
                    // the list if it is null. Unchecking removes every entry equal to the label
                    // ignoring case.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            UserProfileField userProfileField;
                            // This listener uses the position captured at bind time rather than
                            // getAdapterPosition.
                            userProfileField = customFieldsToSends.get(position);
                            if (compoundButton.isPressed()) {
                                if (b) {
                                    if (userProfileField.getFieldValueArray() == null) {
                                        ArrayList<String> mixList = new ArrayList<>();
                                        mixList.add(checkBox.getText().toString());
                                        userProfileField.setFieldValueArray(mixList);
                                    } else if (userProfileField.getFieldValueArray().size() > 0) {
                                        boolean itemFind = false;
                                        for (String k : userProfileField.getFieldValueArray()) {
                                            if (k.equalsIgnoreCase(checkBox.getText().toString())) {
                                                itemFind = true;
                                            }
                                        }
                                        if (!itemFind)
                                            userProfileField.getFieldValueArray().add(checkBox.getText().toString());
                                    } else {
                                        userProfileField.getFieldValueArray().add(checkBox.getText().toString());
                                    }
                                } else {
                                    if (userProfileField.getFieldValueArray() != null && userProfileField.getFieldValueArray().size() > 0) {
                                        boolean itemFind = false;
                                        for (String k : userProfileField.getFieldValueArray()) {
                                            if (k.equalsIgnoreCase(checkBox.getText().toString())) {
                                                itemFind = true;
                                            }
                                        }
                                        if (itemFind)
                                            for (int r = userProfileField.getFieldValueArray().size() - 1; r >= 0; r--) {
                                                if (userProfileField.getFieldValueArray().get(r).equalsIgnoreCase(checkBox.getText().toString()))
                                                    userProfileField.getFieldValueArray().remove(r);
                                            }
                                    }
                                }
                            }
                        }
                    });
                    // A box starts checked when its label matches any entry of fieldValueArray
                    // ignoring case. With a null or empty array, every box keeps its default
                    // unchecked state.
                    if (userProfileFields.get(position).getFieldValueArray() != null && userProfileFields.get(position).getFieldValueArray().size() > 0) {
                        for (int k = 0; k < userProfileFields.get(position).getFieldValueArray().size(); k++) {
                            if (userProfileFields.get(position).getFieldValueArray().get(k).toLowerCase().equalsIgnoreCase(checkBox.getText().toString().toLowerCase())) {
                                checkBox.setChecked(true);
                                break;
                            } else {
                                checkBox.setChecked(false);
                            }
                        }
                    }
                    myViewHolder.linMain.addView(checkBox);
                }
                // With includeOtherOption 1, an extra Other checkbox is appended, followed by a
                // hidden text box for the custom value. That text box takes the row's
                // tempCheckBoxId as its view id, so the id must be a decimal integer string or
                // parseInt throws.
                if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption().equalsIgnoreCase("1")) {
                    CheckBox checkbox_other = new CheckBox(activity);
                    CompoundButtonCompat.setButtonTintList(checkbox_other, colorStateList);
                    checkbox_other.setId(generateRandomId());
                    checkbox_other.setText("Other");
                    checkbox_other.setTextSize(16);
                    checkbox_other.setTextColor(activity.getResources().getColor(R.color.textPrimaryDark1));
                    checkbox_other.setTypeface(robotoRegulatTypeFace);
                    checkbox_other.setPadding((int) context.getResources().getDimension(R.dimen._11sdp), 0, 0, 0);
                    FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    MaterialEditText editTextOther = new MaterialEditText(activity);
                    editTextOther.setFloatingLabelText("ENTER OTHER VALUE");
                    editTextOther.setHint("ENTER OTHER VALUE");
                    editTextOther.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
                    if (GeneralHelper.isTablet(context))
                        editTextOther.setFloatingLabelTextSize(18);
                    else
                        editTextOther.setFloatingLabelTextSize(26);
                    editTextOther.setFocusFraction(1.0f);
                    editTextOther.setBottomTextSize(0);
                    editTextOther.setId(Integer.parseInt(userProfileFields.get(position).getTempCheckBoxId()));
                    editTextOther.setMetHintTextColor(activity.getResources().getColor(R.color.textPrimary));
                    editTextOther.setHintTextColor(activity.getResources().getColor(R.color.textPrimary));
                    editTextOther.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    // The custom text box sits 6 pixels below the Other checkbox and starts
                    // hidden.
                    params1.setMargins(0, 6, 0, 0);
                    editTextOther.setLayoutParams(params1);
                    editTextOther.setTextSize(13);
                    editTextOther.setVisibility(View.GONE);
                    editTextOther.setTextColor(activity.getResources().getColor(R.color.textPrimaryDark));
                    editTextOther.setFloatingLabelTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    editTextOther.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            editTextOther.setFocusFraction(1.0f);
                        }
                    });

                    // The Other checkbox joins checkBoxes, so a checked Other also counts as a
                    // checked box in the final check.
                    checkBoxes.add(checkbox_other);
                    myViewHolder.linMain.addView(checkbox_other);
                    myViewHolder.linMain.addView(editTextOther);
                    // Checking Other shows the text box and clears it. Unchecking hides and clears
                    // it, then removes the first stored entry carrying the tempCheckBoxId~~
                    // prefix. Unlike the option boxes, this listener also reacts to programmatic
                    // setChecked calls.
                    checkbox_other.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked) {
                                editTextOther.setVisibility(View.VISIBLE);
                                editTextOther.setText("");
                            } else {
                                editTextOther.setVisibility(View.GONE);
                                editTextOther.setText("");
                                UserProfileField userProfileField;
                                userProfileField = customFieldsToSends.get(position);
                                if (userProfileField.getFieldValueArray() != null && userProfileField.getFieldValueArray().size() > 0) {
                                    for (int i = 0; i < userProfileField.getFieldValueArray().size(); i++) {
                                        if (userProfileField.getFieldValueArray().get(i).contains(userProfileField.getTempCheckBoxId() + "~~")) {
                                            userProfileField.getFieldValueArray().remove(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    });
                    // The entry for this row is captured once. Its fieldValueArray is created if
                    // null so the text watcher below can always add to it.
                    UserProfileField customFieldsToSend;
                    customFieldsToSend = customFieldsToSends.get(position);
                    if (customFieldsToSend.getFieldValueArray() == null)
                        customFieldsToSend.setFieldValueArray(new ArrayList<>());
                    // Custom text is stored as tempCheckBoxId~~text. Before each change, every
                    // entry with that prefix is removed, and after it the new text is added, so
                    // typing Bl then Blu with id 123 leaves 123~~Blu in place of 123~~Bl. Clearing
                    // the box leaves no prefixed entry.
                    editTextOther.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            for (int k = 0; k < customFieldsToSend.getFieldValueArray().size(); k++) {
                                if (customFieldsToSend.getFieldValueArray().get(k).contains(customFieldsToSend.getTempCheckBoxId() + "~~")) {
                                    customFieldsToSend.getFieldValueArray().remove(k);
                                }
                            }
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            if (!charSequence.toString().isEmpty())
                                customFieldsToSend.getFieldValueArray().add(customFieldsToSend.getTempCheckBoxId() + "~~" + editTextOther.getText().toString().trim());
                            else {
                                UserProfileField userProfileField;
                                userProfileField = customFieldsToSends.get(position);
                                if (userProfileField.getFieldValueArray() != null && userProfileField.getFieldValueArray().size() > 0) {
                                    for (int k = 0; k < userProfileField.getFieldValueArray().size(); k++) {
                                        if (userProfileField.getFieldValueArray().get(k).contains(userProfileField.getTempCheckBoxId() + "~~")) {
                                            userProfileField.getFieldValueArray().remove(k);
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    });

                    // Restores the Other state from saved values. An entry that is empty or not
                    // exactly in the option list counts as the custom text and gets the
                    // tempCheckBoxId~~ prefix if it lacks one. Scanning stops at the first listed
                    // option that follows a custom entry. Example: Red, Teal with options Red,
                    // Blue gives custom text Teal, stored as 123~~Teal.
                    String otherValue = "";
                    boolean isValueInserted = false;
                    if (userProfileFields.get(position).getOptions() != null && userProfileFields.get(position).getOptions().size() > 0) {
                        if (userProfileFields.get(position).getFieldValueArray() != null && userProfileFields.get(position).getFieldValueArray().size() > 0) {
                            for (int k = 0; k < userProfileFields.get(position).getFieldValueArray().size(); k++) {
                                if (userProfileFields.get(position).getFieldValueArray().get(k).isEmpty() || !userProfileFields.get(position).getOptions().contains(userProfileFields.get(position).getFieldValueArray().get(k))) {
                                    isValueInserted = true;
                                    otherValue = userProfileFields.get(position).getFieldValueArray().get(k);
                                    if (!otherValue.startsWith(userProfileFields.get(position).getTempCheckBoxId() + "~~"))
                                        userProfileFields.get(position).getFieldValueArray().set(k, userProfileFields.get(position).getTempCheckBoxId() + "~~" + otherValue);
                                } else {
                                    if (isValueInserted)
                                        break;
                                    else
                                        otherValue = "";
                                    isValueInserted = false;
                                }
                            }
                        } else if (userProfileFields.get(position).getSelectedOptions() != null && userProfileFields.get(position).getSelectedOptions().size() > 0) {
                            for (int k = 0; k < userProfileFields.get(position).getSelectedOptions().size(); k++) {
                                if (userProfileFields.get(position).getSelectedOptions().get(k).isEmpty() || !userProfileFields.get(position).getOptions().contains(userProfileFields.get(position).getSelectedOptions().get(k))) {
                                    isValueInserted = true;
                                    otherValue = userProfileFields.get(position).getSelectedOptions().get(k);
                                    userProfileFields.get(position).getSelectedOptions().set(k, userProfileFields.get(position).getTempCheckBoxId() + "~~" + otherValue);
                                } else {
                                    if (isValueInserted)
                                        break;
                                    else
                                        otherValue = "";
                                    isValueInserted = false;
                                }
                            }
                        }
                        // A custom value checks the Other box, whose listener shows and clears the
                        // text box. The custom text, with any prefix stripped, is set afterwards,
                        // and the text watcher stores it back in tempCheckBoxId~~text form.
                        if (isValueInserted) {
                            checkbox_other.setChecked(true);
                            if (otherValue.contains(userProfileFields.get(position).getTempCheckBoxId() + "~~")) {
                                if(otherValue.split(userProfileFields.get(position).getTempCheckBoxId() + "~~").length>1 && otherValue.split(userProfileFields.get(position).getTempCheckBoxId() + "~~")[1] != null){
                                    editTextOther.setText(otherValue.split(userProfileFields.get(position).getTempCheckBoxId() + "~~")[1]);
                                }
                            } else {
                                editTextOther.setText(otherValue);
                            }
                        } else {
                            checkbox_other.setChecked(false);
                        }
                    }
                }
                // When no box ended up checked, both lists get an empty fieldValueArray; saved
                // entries that match no option are dropped this way when Other is off.
                boolean hasCheckedBox = false;
                for (int k = 0; k < checkBoxes.size(); k++) {
                    if (checkBoxes.get(k).isChecked()) {
                        hasCheckedBox = true;
                        break;
                    }
                }
                if (!hasCheckedBox) {
                    customFieldsToSends.get(position).setFieldValueArray(new ArrayList<>());
                    userProfileFields.get(position).setFieldValueArray(new ArrayList<>());
                }
            }
        } else if (viewType == RADIO_BOX) {
            // Frees the ids of the previous bind's buttons so they can be drawn again for the
            // buttons built below.
            releaseIds(myViewHolder.radioGrp);
            // Released ids can come back on the new buttons, so the group forgets its checked id.
            myViewHolder.radioGrp.setOnCheckedChangeListener(null);
            // The listener was detached just before, so clearing the check here does not write an
            // empty value into customFieldsToSends.
            myViewHolder.radioGrp.clearCheck();
            myViewHolder.radioGrp.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (userProfileFields.get(position).getId() != null) {
                userProfileFields.get(position).getId();
            }

            // Same visibility rule as the other rows, and the Other text box starts hidden on
            // every bind. Checking the Other button later shows it again.
            if (camefrom.equalsIgnoreCase("EditProfile")) {
                if (userProfileFields.get(position).getIsShow() != null && userProfileFields.get(position).getIsShow().equalsIgnoreCase("YES")) {
                    myViewHolder.relMain.setVisibility(View.VISIBLE);
                    myViewHolder.txtHeading.setVisibility(View.VISIBLE);
                    myViewHolder.linRadioGrp.setVisibility(View.VISIBLE);
                    myViewHolder.radioGrp.setVisibility(View.VISIBLE);
                    myViewHolder.edtTextOther.setVisibility(View.GONE);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.relMain.setVisibility(View.GONE);
                    myViewHolder.txtHeading.setVisibility(View.GONE);
                    myViewHolder.linRadioGrp.setVisibility(View.GONE);
                    myViewHolder.radioGrp.setVisibility(View.GONE);
                    myViewHolder.edtTextOther.setVisibility(View.GONE);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            } else {
                if (userProfileFields.get(position).getIsUseInOnoarding() != null && userProfileFields.get(position).getIsUseInOnoarding().equalsIgnoreCase("YES")) {
                    myViewHolder.relMain.setVisibility(View.VISIBLE);
                    myViewHolder.txtHeading.setVisibility(View.VISIBLE);
                    myViewHolder.linRadioGrp.setVisibility(View.VISIBLE);
                    myViewHolder.radioGrp.setVisibility(View.VISIBLE);
                    myViewHolder.edtTextOther.setVisibility(View.GONE);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.relMain.setVisibility(View.GONE);
                    myViewHolder.txtHeading.setVisibility(View.GONE);
                    myViewHolder.linRadioGrp.setVisibility(View.GONE);
                    myViewHolder.radioGrp.setVisibility(View.GONE);
                    myViewHolder.edtTextOther.setVisibility(View.GONE);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            }
            myViewHolder.relMain.setLayoutParams(params);

            // The heading takes the event color and the upper-cased label, with * when required.
            if (myViewHolder.txtHeading != null)
                myViewHolder.txtHeading.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                String hint = userProfileFields.get(position).getFieldName().toUpperCase();
                if (userProfileFields.get(position).getIsRequired() != null && userProfileFields.get(position).getIsRequired().equalsIgnoreCase("YES")) {
                    hint = hint + "*";
                }
                myViewHolder.txtHeading.setText(hint);
            } else {
                myViewHolder.txtHeading.setText("");
            }
            // Other is moved to the end of the option list, as in the drop-down, so with Other
            // enabled its button is the last one.
            if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption().equalsIgnoreCase("1")) {
                if (userProfileFields.get(position).getOptions() != null && userProfileFields.get(position).getOptions().size() > 0) {
                    for (int i = 0; i < userProfileFields.get(position).getOptions().size(); i++) {
                        if (userProfileFields.get(position).getOptions().get(i).equalsIgnoreCase("Other")) {
                            userProfileFields.get(position).getOptions().remove(i);
                        }
                    }
                    userProfileFields.get(position).getOptions().add(userProfileFields.get(position).getOptions().size(), "Other");
                }
            }

            // One RadioButton per option with a fresh unique id, added with a 12dp bottom margin.
            // The button tint is set only on Lollipop and later, where setButtonTintList exists on
            // the widget.
            if (userProfileFields.get(position).getOptions() != null && userProfileFields.get(position).getOptions().size() > 0) {
                for (int i = 0; i < userProfileFields.get(position).getOptions().size(); i++) {
                    RadioButton radioButton = new RadioButton(context);
                    radioButton.setButtonDrawable(R.drawable.custom_radio_add_participant);
                    radioButton.setTextSize(16);

                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params1.setMargins(0, 0, 0, generalHelper.convertDipToPixels(context, 12));

                    radioButton.setTextColor(context.getResources().getColor(R.color.textPrimaryDark1));
                    radioButton.setTypeface(generalHelper.fontTypeFace(Utility.REGULAR_FONT));
                    radioButton.setPadding((int) context.getResources().getDimension(R.dimen._16sdp), 0, 0, 0);


                    int id = generateRandomId();
                    System.out.println("Id generated = " + id);

                    radioButton.setId(id);
                    if (userProfileFields.get(position).getOptions().get(i) != null) {
                        radioButton.setText(userProfileFields.get(position).getOptions().get(i));
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        radioButton.setButtonTintList(colorStateList);
                    }
                    myViewHolder.radioGrp.addView(radioButton, params1);
                }
                // Attached before the saved choice is checked below, so restoring it also stores
                // the value. Picking Other with includeOtherOption 1 stores an empty value and
                // shows the empty Other box, except for default field id 5, where the box stays
                // hidden. Any other pick stores the button text and hides the box.
                myViewHolder.radioGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // The checked button is found by id inside the group, which is why each
                        // generated button needs an id no other view here holds.
                        RadioButton radioButton = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
                        if (radioButton.getText().toString().equalsIgnoreCase("Other") && userProfileFields.get(myViewHolder.getAdapterPosition()).getProperties() != null && userProfileFields.get(myViewHolder.getAdapterPosition()).getProperties().getIncludeOtherOption() != null && userProfileFields.get(myViewHolder.getAdapterPosition()).getProperties().getIncludeOtherOption().equalsIgnoreCase("1")) {
                            if ("5".equalsIgnoreCase(userProfileFields.get(position).getDefaultFieldId())) {
                                myViewHolder.edtTextOther.setVisibility(View.GONE);
                            } else {
                                myViewHolder.edtTextOther.setVisibility(View.VISIBLE);
                            }
                            myViewHolder.edtTextOther.setText("");
                            UserProfileField userProfileField;
                            userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                            userProfileField.setFieldValue("");
                            customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                        } else {
                            myViewHolder.edtTextOther.setVisibility(View.GONE);
                            myViewHolder.edtTextOther.setText("");
                            UserProfileField userProfileField;
                            userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                            userProfileField.setFieldValue(radioButton.getText().toString());
                            customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                        }
                    }
                });
                myViewHolder.edtTextOther.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                final MyViewHolder finalMyViewHolder = myViewHolder;
                myViewHolder.edtTextOther.setFocusFraction(1.0f);
                myViewHolder.edtTextOther.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        finalMyViewHolder.edtTextOther.setFocusFraction(1.0f);
                    }
                });
                myViewHolder.edtTextOther.setFloatingLabelTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                // The Other box's watcher stores its trimmed text as the field value, overriding
                // the empty value that picking Other stored.
                addTextWatcher(myViewHolder.edtTextOther, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        UserProfileField userProfileField;
                        userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                        userProfileField.setFieldValue(charSequence.toString().trim());
                        customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });

                // Finds which button to check. A saved value equal to an option, ignoring case,
                // selects that option; with Other enabled, a value matching none becomes Other
                // text. Without a saved value and without a user edit, the first option matching
                // any preselected option is used, with the same Other fallback.
                String fieldValue = "";
                boolean selectedFieldFind = false;//check for selected item found in radio group
                boolean wasIsOthers = false;
                if (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                    for (String listFieldValue : userProfileFields.get(position).getOptions()) {
                        if (listFieldValue.equalsIgnoreCase(userProfileFields.get(position).getFieldValue())) {
                            fieldValue = "" + userProfileFields.get(position).getFieldValue();
                            wasIsOthers = false;
                            break;
                        } else {
                            if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption().equalsIgnoreCase("1")) {
                                fieldValue = "" + userProfileFields.get(position).getFieldValue();
                                wasIsOthers = true;
                            } else {
                                fieldValue = "";
                                wasIsOthers = false;
                            }
                        }
                    }
                } else if (!userProfileFields.get(position).getIsEditedByUser().isEmpty() && userProfileFields.get(position).getIsEditedByUser().equalsIgnoreCase("YES")) {
                    //Do Nothing
                } else if (userProfileFields.get(position).getSelectedOptions() != null && userProfileFields.get(position).getSelectedOptions().size() > 0) {
                    optionLoop:
                    for (int i = 0; i < userProfileFields.get(position).getOptions().size(); i++) {
                        for (int j = 0; j < userProfileFields.get(position).getSelectedOptions().size(); j++) {
                            if (userProfileFields.get(position).getOptions().get(i).equalsIgnoreCase(userProfileFields.get(position).getSelectedOptions().get(j))) {
                                fieldValue = "" + userProfileFields.get(position).getOptions().get(i);
                                wasIsOthers = false;
                                break optionLoop;
                            } else {
                                if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption().equalsIgnoreCase("1")) {
                                    fieldValue = "" + userProfileFields.get(position).getSelectedOptions().get(j);
                                    wasIsOthers = true;
                                } else {
                                    fieldValue = "";
                                    wasIsOthers = false;
                                }
                            }
                        }
                    }
                }

                // Checks the first button whose text equals the value, ignoring case. Failing
                // that, when the value is Other text, the Other button is checked, and the text,
                // stripped of any tempCheckBoxId~~ prefix, goes into the Other box after the
                // listener has cleared it. Every button passed over is set unchecked.
                for (int i = 0; i < myViewHolder.radioGrp.getChildCount(); i++) {
                    RadioButton btn = (RadioButton) myViewHolder.radioGrp.getChildAt(i);
                    if (btn.getText().toString().equalsIgnoreCase(fieldValue)) {
                        btn.setChecked(true);
                        selectedFieldFind = true;
                        break;
                    } else {
                        if (wasIsOthers && btn.getText().toString().equalsIgnoreCase("Other")) {
                            btn.setChecked(true);
                            if (fieldValue.contains(userProfileFields.get(position).getTempCheckBoxId() + "~~")) {
                                if(fieldValue.split(userProfileFields.get(position).getTempCheckBoxId() + "~~").length>1 && fieldValue.split(userProfileFields.get(position).getTempCheckBoxId() + "~~")[1] != null){
                                    myViewHolder.edtTextOther.setText(fieldValue.split(userProfileFields.get(position).getTempCheckBoxId() + "~~")[1]);
                                }
                            } else {
                                myViewHolder.edtTextOther.setText(fieldValue);
                            }
                            selectedFieldFind = true;
                            break;
                        } else {
                            btn.setChecked(false);
                        }
                    }
                }
                // With no button matched, the saved value is cleared in both lists.
                if (!selectedFieldFind) {
                    userProfileFields.get(position).setFieldValue("");
                    customFieldsToSends.get(position).setFieldValue("");
                }
            }
        } else if (viewType == LINK) {
            // Link row for field type 7: a plain text field with the shared visibility rule. The
            // label and saved value are set before the watcher, so only user edits are stored,
            // trimmed.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            myViewHolder.edtLink.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            final MyViewHolder finalMyViewHolder = myViewHolder;
            myViewHolder.edtLink.setFocusFraction(1.0f);
            myViewHolder.edtLink.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    finalMyViewHolder.edtLink.setFocusFraction(1.0f);
                }
            });
            if (camefrom.equalsIgnoreCase("EditProfile")) {
                if (userProfileFields.get(position).getIsShow() != null && userProfileFields.get(position).getIsShow().equalsIgnoreCase("YES")) {
                    myViewHolder.relLink.setVisibility(View.VISIBLE);
                    myViewHolder.edtLink.setVisibility(View.VISIBLE);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.relLink.setVisibility(View.GONE);
                    myViewHolder.edtLink.setVisibility(View.GONE);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            } else {
                if (userProfileFields.get(position).getIsUseInOnoarding() != null && userProfileFields.get(position).getIsUseInOnoarding().equalsIgnoreCase("YES")) {
                    myViewHolder.relLink.setVisibility(View.VISIBLE);
                    myViewHolder.edtLink.setVisibility(View.VISIBLE);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.relLink.setVisibility(View.GONE);
                    myViewHolder.edtLink.setVisibility(View.GONE);
                    params.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            }
            myViewHolder.relLink.setLayoutParams(params);

            if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                String hint = userProfileFields.get(position).getFieldName().toUpperCase();
                if (userProfileFields.get(position).getIsRequired() != null && userProfileFields.get(position).getIsRequired().equalsIgnoreCase("YES")) {
                    hint = hint + "*";
                }
                myViewHolder.edtLink.setFloatingLabelText(hint);
                myViewHolder.edtLink.setHint(hint);
            } else {
                myViewHolder.edtLink.setFloatingLabelText("");
                myViewHolder.edtLink.setHint("");
            }
            if (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                myViewHolder.edtLink.setText(userProfileFields.get(position).getFieldValue());
            } else {
                myViewHolder.edtLink.setText("");
            }

            // Stores the trimmed link text at the holder's current adapter position on every
            // change.
            addTextWatcher(myViewHolder.edtLink, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    UserProfileField userProfileField;
                    userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                    userProfileField.setFieldValue(charSequence.toString().trim());
                    customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        } else if (viewType == TEAM_VIEW) {
            // Frees the ids of every generated input in the old member blocks, searching nested
            // layouts, then drops the blocks. Everything is rebuilt from data below.
            releaseIds(myViewHolder.linCustomTeamFields);
            myViewHolder.linCustomTeamFields.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Team rows use no side margins. Heading, member blocks, add button and team container
            // are hidden together with the row.
            if (camefrom.equalsIgnoreCase("EditProfile")) {
                if (userProfileFields.get(position).getIsShow() != null && userProfileFields.get(position).getIsShow().equalsIgnoreCase("YES")) {
                    myViewHolder.relMain.setVisibility(View.VISIBLE);
                    myViewHolder.txtTeamHeading.setVisibility(View.VISIBLE);
                    myViewHolder.linCustomTeamFields.setVisibility(View.VISIBLE);
                    myViewHolder.btnAddTeam.setVisibility(View.VISIBLE);
                    myViewHolder.linearTeam.setVisibility(View.VISIBLE);
                    params.setMargins(0, generalHelper.convertDipToPixels(context, 16), 0, 0);
                } else {
                    myViewHolder.relMain.setVisibility(View.GONE);
                    myViewHolder.txtTeamHeading.setVisibility(View.GONE);
                    myViewHolder.linCustomTeamFields.setVisibility(View.GONE);
                    myViewHolder.btnAddTeam.setVisibility(View.GONE);
                    myViewHolder.linearTeam.setVisibility(View.GONE);
                    params.setMargins(0, 0, 0, 0);
                }
            } else {
                if (userProfileFields.get(position).getIsUseInOnoarding() != null && userProfileFields.get(position).getIsUseInOnoarding().equalsIgnoreCase("YES")) {
                    myViewHolder.relMain.setVisibility(View.VISIBLE);
                    myViewHolder.txtTeamHeading.setVisibility(View.VISIBLE);
                    myViewHolder.linCustomTeamFields.setVisibility(View.VISIBLE);
                    myViewHolder.btnAddTeam.setVisibility(View.VISIBLE);
                    myViewHolder.linearTeam.setVisibility(View.VISIBLE);
                    params.setMargins(0, generalHelper.convertDipToPixels(context, 16), 0, 0);
                } else {
                    myViewHolder.txtTeamHeading.setVisibility(View.GONE);
                    myViewHolder.linCustomTeamFields.setVisibility(View.GONE);
                    myViewHolder.btnAddTeam.setVisibility(View.GONE);
                    myViewHolder.linearTeam.setVisibility(View.GONE);
                    myViewHolder.relMain.setVisibility(View.GONE);
                    params.setMargins(0, 0, 0, 0);
                }
            }
            myViewHolder.relMain.setLayoutParams(params);

            // Team configuration (labels, limits, add button) is read from customFieldsToSends,
            // while saved members and the input template come from userProfileFields.
            if (customFieldsToSends.get(position) != null) {
                String show_add_button = "YES";
                // The add button stays on unless isShowAddButton is present and is not YES; a
                // missing property counts as YES.
                if (customFieldsToSends.get(position).getProperties() != null && customFieldsToSends.get(position).getProperties().getIsShowAddButton() != null && !customFieldsToSends.get(position).getProperties().getIsShowAddButton().equalsIgnoreCase("YES")) {
                    show_add_button = "NO";
                }
                if (show_add_button.equalsIgnoreCase("NO")) {
                    myViewHolder.btnAddTeam.setVisibility(View.GONE);
                }

                myViewHolder.txtTeamHeading.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                // The alpha string is placed in front of the six color digits to form #AARRGGBB.
                // This parses only when the saved color is #RRGGBB and the alpha is two hex
                // digits.
                myViewHolder.txtTeamHeading.setBackgroundColor(Color.parseColor("#" + TransparencyColorAlpha.getAlphaOfPercent(10) + generalHelper.loadPreferences(Utility.EVENT_COLOR).replace("#", "")));
                if (customFieldsToSends.get(position).getFieldName() != null && !customFieldsToSends.get(position).getFieldName().equals("")) {
                    myViewHolder.txtTeamHeading.setText(customFieldsToSends.get(position).getFieldName().trim());
                } else {
                    myViewHolder.txtTeamHeading.setText("");
                }

                // The team field's id is the key for every team map. A null id gives the key null,
                // because string concatenation turns null into that text.
                String key = customFieldsToSends.get(position).getId() + "";
                // Reset to zero because each bind rebuilds all blocks and counts them again.
                tempTeamSize.put(key, 0);
                // Defaults when there is no length rule are minimum 0 and maximum 1. A present min
                // or max must be an integer string, or parseInt throws NumberFormatException.
                int min_team_member = 0;
                int max_team_member = 1;
                String field_type_name = "";
                if (customFieldsToSends.get(position).getProperties() != null) {
                    if (customFieldsToSends.get(position).getProperties().getButtonLabel() != null) {
                        myViewHolder.btnAddTeam.setText(customFieldsToSends.get(position).getProperties().getButtonLabel());
                    }
                    if (customFieldsToSends.get(position).getProperties().getFieldTypeName() != null) {
                        field_type_name = customFieldsToSends.get(position).getProperties().getFieldTypeName();
                    }
                    if (customFieldsToSends.get(position).getProperties().getLength() != null) {
                        if (customFieldsToSends.get(position).getProperties().getLength().getMin() != null && !customFieldsToSends.get(position).getProperties().getLength().getMin().isEmpty()) {
                            min_team_member = Integer.parseInt(customFieldsToSends.get(position).getProperties().getLength().getMin());
                            minimumRequiredTeamMember.put(key, min_team_member + "");// minimum number of members for this team
                        } else {
                            minimumRequiredTeamMember.put(key, "0");
                        }
                        if (customFieldsToSends.get(position).getProperties().getLength().getMax() != null && !customFieldsToSends.get(position).getProperties().getLength().getMax().isEmpty()) {
                            max_team_member = Integer.parseInt(customFieldsToSends.get(position).getProperties().getLength().getMax());
                        }
                    } else {
                        minimumRequiredTeamMember.put(key, "0");
                    }
                } else {
                    minimumRequiredTeamMember.put(key, "0");
                }
                myViewHolder.btnAddTeam.setTypeface(robotoRegulatTypeFace);

                int finalMin_team_member = min_team_member;
                int finalMax_team_member = max_team_member;
                String finalShow_add_button1 = show_add_button;
                String finalField_type_name = field_type_name;
                // Saved members, keyed by member number strings, are rebuilt first;
                // createTeamFieldFunction then pads up to the minimum.
                if (userProfileFields.get(position).getMapGroupOptions() != null && userProfileFields.get(position).getMapGroupOptions().size() > 0) {
                    // Orders the keys numerically with a simple exchange sort, so 1, 2, 10 stay in
                    // that order rather than the string order 1, 10, 2. Every key must parse as an
                    // integer.
                    String[] keys = new String[userProfileFields.get(position).getMapGroupOptions().size()];
                    keys = userProfileFields.get(position).getMapGroupOptions().keySet().toArray(keys);
                    // Sort the array
                    for (int i = 0; i < keys.length; i++) {
                        for (int j = i + 1; j < keys.length; j++) {
                            if (Integer.parseInt(keys[i]) > Integer.parseInt(keys[j])) {
                                String temp = keys[i];
                                keys[i] = keys[j];
                                keys[j] = temp;
                            }
                        }
                    }
                    int team_count = 0;
                    // team_count numbers the blocks 1, 2, 3 in key order whatever the key values
                    // are. It also advances for a key whose member list is null, which then gets
                    // no block.
                    for (String k : keys) {
                        team_count++;
                        if (userProfileFields.get(position).getMapGroupOptions().get(k) != null) {
                            LinearLayout linFields = new LinearLayout(activity);
                            LinearLayout linHorizontal = new LinearLayout(activity);
                            linHorizontal.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_team_bg));
                            // Both layouts are tagged position_key_number_min_max. The remove link
                            // splits this tag on underscores to find the key and the member
                            // number.
                            linFields.setTag(position + "_" + key + "_" + team_count + "_" + finalMin_team_member + "_" + finalMax_team_member);
                            linHorizontal.setTag(position + "_" + key + "_" + team_count + "_" + finalMin_team_member + "_" + finalMax_team_member);
                            linFields.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            linFields.setOrientation(LinearLayout.VERTICAL);
                            linHorizontal.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            linHorizontal.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            linHorizontal.setLayoutParams(params2);
                            // During the rebuild the counter follows the block being built, so
                            // count below equals team_count.
                            teamCountMap.put(key, team_count);

                            if (tempTeamSize.get(key) != null && tempTeamSize.size() > 0) {
                                tempTeamSize.put(key, tempTeamSize.get(key) + 1);
                            }
                            int count = teamCountMap.get(key);
                            // The add button hides once the member number reaches the maximum;
                            // otherwise it follows show_add_button.
                            if (count >= max_team_member) {
                                myViewHolder.btnAddTeam.setVisibility(View.GONE);
                            } else {
                                if (finalShow_add_button1.equalsIgnoreCase("YES")) {
                                    myViewHolder.btnAddTeam.setVisibility(View.VISIBLE);
                                } else {
                                    myViewHolder.btnAddTeam.setVisibility(View.GONE);
                                }
                            }

                            String teamName = finalField_type_name + " " + team_count;
                            LinearLayout finalLinFields = linFields;
                            String finalKey1 = key;
                            String finalShow_add_button = finalShow_add_button1;
                            SpannableString content = null;
                            // Members up to the minimum get a plain heading, and later ones end
                            // with a clickable (remove). Numbers below 10 get a leading zero: type
                            // name Member and number 3 give Member 03, or Member 03 (remove) above
                            // the minimum.
                            if (team_count <= finalMin_team_member) {
                                teamName = finalField_type_name + " " + team_count;
                                if (count < 10) {
                                    teamName = finalField_type_name + " " + "0" + team_count;
                                }
                            } else {
                                teamName = finalField_type_name + " " + team_count + " " + "(remove)";
                                if (count < 10) {
                                    teamName = finalField_type_name + " " + "0" + team_count + " " + "(remove)";
                                }
                                content = new SpannableString(teamName);
                                // Removing a member. The tag gives the key and number, and the
                                // block's map entry is dropped. The counter goes down only if this
                                // was the highest number, and the live count goes down, resetting
                                // the counter to 0 when no block remains. The block's children are
                                // cleared while its empty container stays in the list.
                                ClickableSpan clickableSpan = new ClickableSpan() {
                                    @Override
                                    public void onClick(View textView) {
                                        // is onClick is called then linFields view is gone
                                        String value = String.valueOf(finalLinFields.getTag());
                                        String[] keyValue = value.split("_");
                                        String trimtag = keyValue[1];
                                        LinearLayout linearLayout = numberOfPersonTeam.get(value);
                                        numberOfPersonTeam.remove(value);
                                        Integer highestNumber = teamCountMap.get(trimtag);
                                        // With members 1 to 3, removing 3 sets the counter to 2,
                                        // so the next add is numbered 3 again. Removing 2 instead
                                        // leaves the counter at 3, and the next add becomes 4.
                                        if (value.split("_")[2].equalsIgnoreCase(highestNumber + "")) {
                                            teamCountMap.put(trimtag, highestNumber - 1);
                                        }
                                        if (tempTeamSize.get(trimtag) != null && tempTeamSize.size() > 0) {
                                            tempTeamSize.put(trimtag, tempTeamSize.get(trimtag) - 1);
                                            if (tempTeamSize.get(trimtag) == 0) {
                                                teamCountMap.put(trimtag, 0);
                                            }
                                        }
                                        finalLinFields.removeAllViews();
                                        int temp = 0;
                                        if (tempTeamSize.get(finalKey1) != null && tempTeamSize.size() > 0) {
                                            temp = tempTeamSize.get(finalKey1);
                                        }
                                        // After a removal, the add button returns when the live
                                        // count is below the maximum and the button is enabled for
                                        // this team.
                                        if (temp >= finalMax_team_member) {
                                            myViewHolder.btnAddTeam.setVisibility(View.GONE);
                                        } else if (finalShow_add_button.equalsIgnoreCase("YES")) {
                                            myViewHolder.btnAddTeam.setVisibility(View.VISIBLE);
                                        } else {
                                            myViewHolder.btnAddTeam.setVisibility(View.GONE);
                                        }
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                        ds.setUnderlineText(false);
                                    }
                                };
                                // The span covers the last 8 characters, which are exactly
                                // (remove), so only that word reacts to taps.
                                content.setSpan(clickableSpan, content.length() - 8, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            TextView textView1 = new TextView(activity);
                            textView1.setTextSize(13);
                            textView1.setAllCaps(true);
                            textView1.setPadding(20, 16, 20, 16);
                            // The heading background uses the event color with the 5 percent alpha
                            // prefix, and the same #AARRGGBB rule applies.
                            textView1.setBackgroundColor(Color.parseColor("#" + TransparencyColorAlpha.getAlphaOfPercent(5) + generalHelper.loadPreferences(Utility.EVENT_COLOR).replace("#", "")));
                            textView1.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                            if (team_count <= finalMin_team_member) {
                                textView1.setText(teamName);
                            } else {
                                textView1.setText(content);
                                // LinkMovementMethod lets the ClickableSpan receive taps on the
                                // heading.
                                textView1.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                            textView1.setHighlightColor(activity.getResources().getColor(R.color.textPrimaryDark));

                            // A spacer view at least 16 pixels high, with a fixed background,
                            // separates member blocks.
                            View view1 = new View(context);
                            view1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            view1.setMinimumHeight(16);

                            params2.setMargins(0, 0, 0, 0);
                            textView1.setLayoutParams(params2);

                            // Block order inside a member is spacer, heading, then the rounded
                            // container that holds the inputs.
                            linFields.addView(view1);
                            linFields.addView(textView1);
                            linFields.addView(linHorizontal);

                            // Inputs are built from the field's full template, groupOptions, not
                            // just the saved entries. Each template copy takes the saved value
                            // with the same id, or empty when the member has none, so every
                            // template field appears even when a saved member lacks it.
                            List<GroupOption> list = userProfileFields.get(position).getMapGroupOptions().get(k);
                            totalFieldForOneTeamMember.put(key, list.size() + "");
                            for (int i = 0; i < userProfileFields.get(position).getGroupOptions().size(); i++) {
                                GroupOption groupOption = new GroupOption();
                                groupOption.setId(userProfileFields.get(position).getGroupOptions().get(i).getId());
                                groupOption.setFieldName(userProfileFields.get(position).getGroupOptions().get(i).getFieldName());
                                groupOption.setFieldValue("");
                                groupOption.setFieldType(userProfileFields.get(position).getGroupOptions().get(i).getFieldType());
                                groupOption.setIsRequired(userProfileFields.get(position).getGroupOptions().get(i).getIsRequired());
                                groupOption.setIsDisabledField(userProfileFields.get(position).getGroupOptions().get(i).getIsDisabledField());
                                for (int j = 0; j < list.size(); j++) {
                                    if (groupOption.getId().equals(list.get(j).getId())) {
                                        groupOption.setFieldValue(list.get(j).getFieldValue());
                                        break;
                                    } else {
                                        groupOption.setFieldValue("");
                                    }
                                }
                                String hint = groupOption.getFieldName();
                                String id = groupOption.getId() + "";
                                boolean isDisabled = groupOption.getIsDisabledField() != null && groupOption.getIsDisabledField().equalsIgnoreCase("YES");
                                boolean isRequired = groupOption.getIsRequired() != null && groupOption.getIsRequired().equalsIgnoreCase("YES");
                                // Each input is created by generateEditText inside the member's
                                // rounded container, and required and disabled come from the
                                // template entry.
                                generateEditText(customFieldsToSends.get(position).getId(), groupOption, linHorizontal, hint, key + "", groupOption.getFieldType() + "", id, isRequired, isDisabled, myViewHolder.getAdapterPosition());
                            }
                            // The map key uses the tag format, so the remove link finds this block
                            // by its tag.
                            numberOfPersonTeam.put(position + "_" + key + "_" + team_count + "_" + min_team_member + "_" + max_team_member, linFields);
                            myViewHolder.linCustomTeamFields.addView(linFields);// add individual team members (add - remove + fields)
                        }
                    }
                    // Pads with blank members from the saved count up to the minimum; one saved
                    // member and a minimum of 3 add members 2 and 3.
                    createTeamFieldFunction(key, finalMin_team_member, max_team_member, position, team_count, myViewHolder, show_add_button, field_type_name, keys.length, finalMin_team_member);
                } else {
                    // With no saved members, all minimum members are built blank, numbered from 1.
                    createTeamFieldFunction(key, finalMin_team_member, max_team_member, position, 0, myViewHolder, show_add_button, field_type_name, 0, finalMin_team_member);
                }

                String finalShow_add_button = show_add_button;
                String finalKey = key;
                // Adding a member numbers it one above the counter, updates the counter and the
                // live count, and rechecks the button against the maximum. It then registers the
                // block, builds blank inputs from the template and focuses the new block. Every
                // added member carries a (remove) link.
                myViewHolder.btnAddTeam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Adds a new team member block

                        LinearLayout linFields = new LinearLayout(activity);
                        LinearLayout linHorizontal = new LinearLayout(activity);
                        linHorizontal.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_team_bg));
                        linFields.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        linFields.setOrientation(LinearLayout.VERTICAL);
                        linHorizontal.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        linHorizontal.setOrientation(LinearLayout.VERTICAL);
                        // The counter always exists here, because createTeamFieldFunction sets it
                        // during bind before this listener can run.
                        Integer count = teamCountMap.get(finalKey);
                        linFields.setTag(position + "_" + finalKey + "_" + (count + 1) + "_" + finalMin_team_member + "_" + finalMax_team_member);
                        linHorizontal.setTag(position + "_" + finalKey + "_" + (count + 1) + "_" + finalMin_team_member + "_" + finalMax_team_member);

                        // Increase the team count and hide the add button once the maximum is reached
                        teamCountMap.put(finalKey, count + 1);
                        if (tempTeamSize.get(finalKey) != null && tempTeamSize.size() > 0) {
                            tempTeamSize.put(finalKey, tempTeamSize.get(finalKey) + 1);
                        }
                        int size = 0;
                        if (tempTeamSize.get(finalKey) != null && tempTeamSize.size() > 0) {
                            size = tempTeamSize.get(finalKey);
                        }
                        if (size >= finalMax_team_member) {
                            myViewHolder.btnAddTeam.setVisibility(View.GONE);
                        } else {
                            if (finalShow_add_button.equalsIgnoreCase("YES")) {
                                myViewHolder.btnAddTeam.setVisibility(View.VISIBLE);
                            } else {
                                myViewHolder.btnAddTeam.setVisibility(View.GONE);
                            }
                        }
                        numberOfPersonTeam.put(position + "_" + finalKey + "_" + (count + 1) + "_" + finalMin_team_member + "_" + finalMax_team_member, linFields);

                        String teamName = "";
                        // The label pads with a zero while the new number is below 10: count 8
                        // gives 09, and count 9 gives 10.
                        if (count < 9) {
                            teamName = finalField_type_name + " " + "0" + (count + 1) + " " + "(remove)";
                        } else {
                            teamName = finalField_type_name + " " + (count + 1) + " " + "(remove)";
                        }
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        linHorizontal.setLayoutParams(params2);
                        SpannableString content = new SpannableString(teamName);
                        // Same removal logic as the span built for rebuilt members, reading this
                        // block's own tag.
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View textView) {

                                // is onClick is called then linFields view is gone
                                String value = String.valueOf(linFields.getTag());
                                String[] keyValue = value.split("_");
                                String trimtag = keyValue[1];
                                LinearLayout linearLayout = numberOfPersonTeam.get(value);
                                numberOfPersonTeam.remove(value);
                                Integer highestNumber = teamCountMap.get(trimtag);
                                if (value.split("_")[2].equalsIgnoreCase(highestNumber + "")) {
                                    teamCountMap.put(trimtag, highestNumber - 1);
                                }
                                if (tempTeamSize.get(finalKey) != null && tempTeamSize.size() > 0) {
                                    tempTeamSize.put(finalKey, tempTeamSize.get(finalKey) - 1);
                                    if (tempTeamSize.get(trimtag) == 0) {
                                        teamCountMap.put(trimtag, 0);
                                    }
                                }
                                linFields.removeAllViews();
                                int temp = 0;
                                if (tempTeamSize.get(finalKey) != null && tempTeamSize.size() > 0) {
                                    temp = tempTeamSize.get(finalKey);
                                }
                                if (temp >= finalMax_team_member) {
                                    myViewHolder.btnAddTeam.setVisibility(View.GONE);
                                } else if (finalShow_add_button.equalsIgnoreCase("YES")) {
                                    myViewHolder.btnAddTeam.setVisibility(View.VISIBLE);
                                } else {
                                    myViewHolder.btnAddTeam.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                ds.setUnderlineText(false);
                            }
                        };
                        content.setSpan(clickableSpan, content.length() - 8, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        TextView textView1 = new TextView(activity);
                        // Added members use text size 14, while rebuilt and padded members use 13.
                        textView1.setTextSize(14);
                        textView1.setText(content);
                        textView1.setAllCaps(true);
                        textView1.setPadding(20, 16, 20, 16);
                        textView1.setBackgroundColor(Color.parseColor("#" + TransparencyColorAlpha.getAlphaOfPercent(5) + generalHelper.loadPreferences(Utility.EVENT_COLOR).replace("#", "")));

                        params2.setMargins(0, 0, 0, 0);
                        textView1.setLayoutParams(params2);
                        textView1.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        textView1.setMovementMethod(LinkMovementMethod.getInstance());

                        View view1 = new View(context);
                        view1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        view1.setMinimumHeight(16);

                        linFields.addView(view1);
                        linFields.addView(textView1);
                        linFields.addView(linHorizontal);

                        // New members start from the bare template, so every input is blank except
                        // for values the template entries themselves carry.
                        List<GroupOption> list = userProfileFields.get(position).getGroupOptions();
                        for (int i = 0; i < list.size(); i++) {
                            String hint = list.get(i).getFieldName();
                            String id = list.get(i).getId() + "";
                            boolean isRequired = list.get(i).getIsRequired() != null && list.get(i).getIsRequired().equalsIgnoreCase("YES");
                            boolean isDisabled = list.get(i).getIsDisabledField() != null && list.get(i).getIsDisabledField().equalsIgnoreCase("YES");
                            generateEditText(customFieldsToSends.get(position).getId(), list.get(i), linHorizontal, hint, finalKey + "", list.get(i).getFieldType() + "", id, isRequired, isDisabled, myViewHolder.getAdapterPosition());
                        }
                        myViewHolder.linCustomTeamFields.addView(linFields);
                        linFields.requestFocus();
                    }
                });
                // A team with maximum 0 and no saved members is hidden entirely. So is one with
                // minimum 0, no saved members and the add button turned off, since it would have
                // no blocks and no way to add one.
                if (finalMax_team_member == 0 && (userProfileFields.get(position).getMapGroupOptions() == null || userProfileFields.get(position).getMapGroupOptions().size() == 0)) {
                    myViewHolder.relMain.setVisibility(View.GONE);
                    myViewHolder.txtTeamHeading.setVisibility(View.GONE);
                    myViewHolder.linCustomTeamFields.setVisibility(View.GONE);
                    myViewHolder.btnAddTeam.setVisibility(View.GONE);
                    myViewHolder.linearTeam.setVisibility(View.GONE);
                    params.setMargins(0, 0, 0, 0);
                }
                if (finalMin_team_member == 0 && (userProfileFields.get(position).getMapGroupOptions() == null || userProfileFields.get(position).getMapGroupOptions().size() == 0)) {
                    if (!finalShow_add_button.equalsIgnoreCase("YES")) {
                        myViewHolder.relMain.setVisibility(View.GONE);
                        myViewHolder.txtTeamHeading.setVisibility(View.GONE);
                        myViewHolder.linCustomTeamFields.setVisibility(View.GONE);
                        myViewHolder.btnAddTeam.setVisibility(View.GONE);
                        myViewHolder.linearTeam.setVisibility(View.GONE);
                        params.setMargins(0, 0, 0, 0);
                    }
                }
            }
        }
    }

    /**
     * Builds blank member blocks numbered size+1 up to the minimum. Each is tagged and registered
     * like a rebuilt member but has a plain heading and no remove link, so members within the
     * minimum cannot be removed.
     */
    private void createTeamFieldFunction(String key, int finalMin_team_member, int max_team_member, int position, int team_count, MyViewHolder myViewHolder, String show_add_button, String field_type_name, int size, int finalMin_team_member1) {
        // The counter starts at the larger of the saved team count and the minimum team size.
        // Blocks built below are numbered by i, but the padding and the button check read this
        // value.
        teamCountMap.put(key, Math.max(size, finalMin_team_member));
        // i is raised at the top of the loop, so with size 1 and minimum 3 the blocks are numbered
        // 2 and 3.
        for (int i = size; i < finalMin_team_member1; ) {
            i = i + 1;
            LinearLayout linFields = new LinearLayout(activity);
            LinearLayout linHorizontal = new LinearLayout(activity);
            linHorizontal.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_team_bg));
            linFields.setTag(position + "_" + key + "_" + i + "_" + finalMin_team_member + "_" + max_team_member);
            linHorizontal.setTag(position + "_" + key + "_" + i + "_" + finalMin_team_member + "_" + max_team_member);
            linFields.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linFields.setOrientation(LinearLayout.VERTICAL);
            linHorizontal.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linHorizontal.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linHorizontal.setLayoutParams(params);

            // Each padded block raises the live count used by the add button and by removal.
            if (tempTeamSize.get(key) != null && tempTeamSize.size() > 0) {
                tempTeamSize.put(key, tempTeamSize.get(key) + 1);
            }
            // With size 0, minimum 3 and maximum 3, count is 3 for every block, so the add button
            // hides.
            int count = teamCountMap.get(key);
            if (count >= max_team_member) {
                myViewHolder.btnAddTeam.setVisibility(View.GONE);
            } else {
                if (show_add_button.equalsIgnoreCase("YES")) {
                    myViewHolder.btnAddTeam.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.btnAddTeam.setVisibility(View.GONE);
                }
            }

            String teamName = field_type_name + " " + i;
            // Padding depends on the total: below 10 the headings read Member 01, Member 02, while
            // a total of 12 gives Member 1, Member 2.
            if (count < 10) {
                teamName = field_type_name + " " + "0" + i;
            }
            TextView textView1 = new TextView(activity);
            textView1.setTextSize(13);
            textView1.setText(teamName);
            textView1.setAllCaps(true);
            textView1.setPadding(20, 16, 20, 16);
            textView1.setBackgroundColor(Color.parseColor("#" + TransparencyColorAlpha.getAlphaOfPercent(5) + generalHelper.loadPreferences(Utility.EVENT_COLOR).replace("#", "")));
            textView1.setHighlightColor(activity.getResources().getColor(R.color.textPrimaryDark));
            params.setMargins(0, 0, 0, 0);
            textView1.setLayoutParams(params);
            textView1.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

            View view1 = new View(context);
            view1.setBackgroundColor(Color.parseColor("#FFFFFF"));
            view1.setMinimumHeight(16);

            linFields.addView(view1);
            linFields.addView(textView1);
            linFields.addView(linHorizontal);

            // Inputs come from the group option template, and totalFieldForOneTeamMember records
            // the template size for this team key.
            List<GroupOption> list = userProfileFields.get(position).getGroupOptions();
            totalFieldForOneTeamMember.put(key, list.size() + "");
            for (int j = 0; j < list.size(); j++) {
                String hint = list.get(j).getFieldName();
                String id = list.get(j).getId() + "";
                boolean isDisabled = list.get(j).getIsDisabledField() != null && list.get(j).getIsDisabledField().equalsIgnoreCase("YES");
                boolean isRequired = list.get(j).getIsRequired() != null && list.get(j).getIsRequired().equalsIgnoreCase("YES");
                generateEditText(customFieldsToSends.get(position).getId(), list.get(j), linHorizontal, hint, key + "", list.get(j).getFieldType() + "", id, isRequired, isDisabled, myViewHolder.getAdapterPosition());
            }
            // Registered under the tag format, like the other member blocks.
            numberOfPersonTeam.put(position + "_" + key + "_" + i + "_" + finalMin_team_member + "_" + max_team_member, linFields);
            myViewHolder.linCustomTeamFields.addView(linFields);
        }
    }

    /**
     * The row count follows userProfileFields only; customFieldsToSends is assumed to be at least
     * as long.
     */
    @Override
    public int getItemCount() {
        return userProfileFields.size();
    }

    /**
     * Maps field type ids 1 to 8 to the view types, comparing ignoring case, and turns type 1 into
     * the phone row when the default field id is 4. A null field, a null type id, or any other id
     * gives UNKNOWN_TYPE.
     */
    @Override
    public int getItemViewType(int position) {
        if (userProfileFields.get(position) != null && userProfileFields.get(position).getFieldTypeId() != null) {
            if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("1")) {
                if (userProfileFields.get(position).getDefaultFieldId() != null &&
                        userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("4")) {
                    return PHONE_TEXT_VIEW;
                }
                return TEXT_VIEW;
            } else if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("2")) {
                return EDIT_TEXT;
            } else if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("3")) {
                return DATE_PICKER;
            } else if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("4")) {
                return DROP_DOWN;
            } else if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("5")) {
                return CHECK_BOX;
            } else if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("6")) {
                return RADIO_BOX;
            } else if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("7")) {
                return LINK;
            } else if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("8")) {
                return TEAM_VIEW;
            }
        }
        return UNKNOWN_TYPE;
    }

    /**
     * Holds the views of one row layout. The constructor looks up only the views of its own view
     * type, so fields for other types stay null; removeTextWatchers skips those nulls, and each
     * bind branch reads only its own type's fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linMain;
        /**
         * Outer container of the checkbox, radio and team layouts, each of which finds it under
         * the id relMain.
         */
        private LinearLayout relMain;

        private MaterialEditText textView;
        private LinearLayout relText;
        private MaterialEditText editText;
        private LinearLayout relEdittext;
        private MaterialEditText edtDatePicker;
        private LinearLayout relDatePicker;
        private MaterialEditText edtDropDown;
        private MaterialEditText edtDropDownOther;
        private LinearLayout reDropDown;
        private TextView txtHeading;
        private LinearLayout linRadioGrp;
        private RadioGroup radioGrp;
        private MaterialEditText edtTextOther;
        private LinearLayout relLink;
        private MaterialEditText edtLink;
        private LinearLayout relPhone;
        private MaterialEditText etPhoneCode;
        private MaterialEditText etPhoneField;

        private TextView txtTeamHeading;
        private LinearLayout linCustomTeamFields;
        private LinearLayout linearTeam;
        private Button btnAddTeam;

        public MyViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            if (viewType == TEXT_VIEW) {
                textView = itemView.findViewById(R.id.textView);
                relText = itemView.findViewById(R.id.relText);
            } else if (viewType == EDIT_TEXT) {
                relEdittext = itemView.findViewById(R.id.relEdittext);
                editText = itemView.findViewById(R.id.edittext);
            } else if (viewType == DATE_PICKER) {
                edtDatePicker = itemView.findViewById(R.id.edtDatePicker);
                relDatePicker = itemView.findViewById(R.id.relDatePicker);
            } else if (viewType == DROP_DOWN) {
                reDropDown = itemView.findViewById(R.id.reDropDown);
                edtDropDown = itemView.findViewById(R.id.edtDropDown);
                edtDropDownOther = itemView.findViewById(R.id.edtDropDownOther);
            } else if (viewType == CHECK_BOX) {
                txtHeading = itemView.findViewById(R.id.txtHeading);
                linMain = itemView.findViewById(R.id.linMain);
                relMain = itemView.findViewById(R.id.relMain);
            } else if (viewType == RADIO_BOX) {
                relMain = itemView.findViewById(R.id.relMain);
                txtHeading = itemView.findViewById(R.id.txtHeading);
                linRadioGrp = itemView.findViewById(R.id.linRadioGrp);
                radioGrp = itemView.findViewById(R.id.radioGrp);
                edtTextOther = itemView.findViewById(R.id.edtTextOther);
            } else if (viewType == LINK) {
                relLink = itemView.findViewById(R.id.relLink);
                edtLink = itemView.findViewById(R.id.edtLink);
            } else if (viewType == PHONE_TEXT_VIEW) {
                relPhone = itemView.findViewById(R.id.relPhone);
                etPhoneCode = itemView.findViewById(R.id.etPhoneCode);
                etPhoneField = itemView.findViewById(R.id.etPhoneField);
            } else if (viewType == TEAM_VIEW) {
                relMain = itemView.findViewById(R.id.relMain);
                txtTeamHeading = itemView.findViewById(R.id.txtTeamHeading);
                linCustomTeamFields = itemView.findViewById(R.id.linCustomTeamFields);
                linearTeam = itemView.findViewById(R.id.linearTeam);
                btnAddTeam = itemView.findViewById(R.id.btnAddTeam);
            }
        }
    }

    /**
     * Attaches the watcher and remembers it for this view, so the next bind's removeTextWatchers
     * can detach it.
     */
    private void addTextWatcher(TextView view, TextWatcher watcher) {
        textWatchers.put(view, watcher);
        view.addTextChangedListener(watcher);
    }

    /**
     * Detaches and forgets the remembered watcher of each given view. Null views and views with no
     * remembered watcher are skipped.
     */
    private void removeTextWatchers(TextView... views) {
        for (TextView view : views) {
            if (view != null && textWatchers.get(view) != null)
                view.removeTextChangedListener(textWatchers.remove(view));
        }
    }

    /**
     * Walks the view tree depth first and returns each leaf view's id to the pool; containers are
     * recursed into but not released themselves. A view without an id has id -1, which is never in
     * the list, so removing it changes nothing.
     */
    private void releaseIds(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup)
                releaseIds((ViewGroup) child);
            else
                ids.remove(Integer.valueOf(child.getId()));
        }
    }

    /**
     * Returns an id from 1 to 800 that no view of this adapter currently holds. Ids are added to
     * the ids list and taken out when their checkbox, radio button or team input is removed on
     * rebind, so every id in use stays unique: across checkboxes, radio buttons, team inputs and
     * rebinds. The code relies on that
     * uniqueness twice. RadioGroup finds the checked button by its id. The "Other" text box of a
     * checkbox row reuses a stored id as its own view id.
     */
    public int generateRandomId() {
        Random rand = new Random();
        int random_id;
        // Draws until a value is not in use. With n ids taken, a draw succeeds with chance (800 -
        // n) / 800; for example, 3 in 4 when 200 are taken.
        do {
            random_id = rand.nextInt(800) + 1;
        } while (ids.contains(random_id));

        ids.add(random_id);
        return random_id;
    }

    /**
     * Creates one team member input and appends it to the given container. It gets a fresh unique
     * id, the upper-cased label with * when required, the saved value if any, and a tag such as
     * 17_10_42_r_NO. The tag parts are team key, field type, option id, r or nr for required, and
     * YES or NO for disabled.
     */
    public void generateEditText(String user_custom_fields_id, GroupOption groupOption, LinearLayout linearLayout, String hint, String team_id, String field_type_id, String id, boolean is_required, boolean is_disabled_field, int pos) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
        MaterialEditText editText = new MaterialEditText(activity);// generating edittext for add member option in team_view
        // Drawing the id here registers it in ids; releaseIds frees it when the team row is
        // rebound.
        editText.setId(generateRandomId());
        editText.setClickable(true);
        editText.setEnabled(true);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
        editText.setTextSize(13);
        editText.setFocusFraction(1.0f);
        editText.setLayoutParams(params);

        if (GeneralHelper.isTablet(context))
            editText.setFloatingLabelTextSize(18);
        else
            editText.setFloatingLabelTextSize(26);

        editText.setBottomTextSize(0);
        // Field type id 10 opens the numeric keyboard; every other type gets capitalised text
        // input.
        if (field_type_id.equalsIgnoreCase("10")) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        }
        if (is_required) {
            editText.setFloatingLabelText(hint.toUpperCase() + "*");
            editText.setHint(hint.toUpperCase() + "*");
            if (is_disabled_field) {
                editText.setTag(team_id + "_" + field_type_id + "_" + id + "_r_YES");
            } else {
                editText.setTag(team_id + "_" + field_type_id + "_" + id + "_r_NO");
            }
        } else {
            editText.setFloatingLabelText(hint.toUpperCase());
            editText.setHint(hint.toUpperCase());
            if (is_disabled_field) {
                editText.setTag(team_id + "_" + field_type_id + "_" + id + "_nr_YES");
            } else {
                editText.setTag(team_id + "_" + field_type_id + "_" + id + "_nr_NO");
            }
        }
        // Only a non-empty saved value is written; otherwise the input starts empty.
        if (groupOption != null && groupOption.getFieldValue() != null && !groupOption.getFieldValue().isEmpty()) {
            editText.setText(groupOption.getFieldValue() + "");
        }
        // Type 3 inputs show a drop-down icon and cannot be typed into, focused or long-pressed. A
        // tap opens the same date dialog as the date row, which presets from day/month/year text
        // and writes the picked date back in that form.
        if (groupOption != null && groupOption.getFieldType() != null && groupOption.getFieldType().equalsIgnoreCase("3")) {// field type 3 is a date picker
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.drop_down_icon, 0);
            editText.setLongClickable(false);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dialog box for date picker
                    final Dialog dialogDate = new Dialog(activity);
                    dialogDate.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogDate.setContentView(R.layout.dialog_date_picker);
                    dialogDate.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    dialogDate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogDate.show();
                    Button btnOk = dialogDate.findViewById(R.id.btnOk);
                    Button btnCancel = dialogDate.findViewById(R.id.btnCancel);
                    btnOk.setBackground(null);
                    btnCancel.setBackground(null);
                    final DatePicker datePicker = (DatePicker) dialogDate.findViewById(R.id.datePicker);
                    if (editText.getText() != null && !editText.getText().toString().isEmpty()) {
                        String date[] = editText.getText().toString().split("/");
                        if (date.length == 3)
                            datePicker.updateDate(Integer.parseInt(date[2]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[0]));
                    }
                    btnOk.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    btnCancel.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DecimalFormat df = new DecimalFormat("00");
                            int month = Integer.parseInt(df.format(datePicker.getMonth() + 1));
                            editText.setText(datePicker.getDayOfMonth() + "/" + month + "/" + datePicker.getYear());
                            dialogDate.dismiss();
                        }
                    });
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogDate.dismiss();
                        }
                    });
                }
            });
        } else {
            // Other inputs lose any icon and are long-clickable only while enabled.
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (!is_disabled_field) {
                editText.setLongClickable(true);
            } else {
                editText.setLongClickable(false);
            }
        }
        // Disabled inputs are switched off, drawn in the btn_register_disable color and kept at a
        // focus fraction of 0.04. Enabled ones use the event color and 1.0. Each focus listener
        // sets its fraction back on every focus change.
        if (is_disabled_field) {
            editText.setFocusFraction(0.04f);
            editText.setEnabled(false);
            editText.setMetHintTextColor(activity.getResources().getColor(R.color.btn_register_disable));
            editText.setHintTextColor(activity.getResources().getColor(R.color.btn_register_disable));
            editText.setPrimaryColor(activity.getResources().getColor(R.color.btn_register_disable));
            editText.setTextColor(activity.getResources().getColor(R.color.btn_register_disable));
            editText.setFloatingLabelTextColor(activity.getResources().getColor(R.color.btn_register_disable));
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    editText.setFocusFraction(0.04f);
                }
            });
        } else {
            editText.setEnabled(true);
            editText.setFocusFraction(1.0f);
            editText.setMetHintTextColor(activity.getResources().getColor(R.color.textPrimary));
            editText.setHintTextColor(activity.getResources().getColor(R.color.textPrimary));
            editText.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            editText.setTextColor(activity.getResources().getColor(R.color.textPrimaryDark));
            editText.setFloatingLabelTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    editText.setFocusFraction(1.0f);
                }
            });
        }
        // The input is appended last, after every property is set, so it enters the layout fully
        // configured.
        linearLayout.addView(editText);
    }

}
