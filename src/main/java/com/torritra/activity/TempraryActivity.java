/*
 * Shows a profile form whose fields sit in a RecyclerView, and on Save checks each field and
 * copies its value into a BodyParameterClass. Fields are read from customFieldsToSends in order,
 * and the first failing check shows a toast and stops the loop. Fields with a known default ID
 * fill named bpc properties. Other single values go to keyValueMap and multi-value fields go to
 * keyArrayValueMap, and both are then copied into bpc.userProfileFields. Team fields are checked
 * by teamValidations against rows kept by the adapter. Dropdown picks come back through
 * selectedValueCallBack, which updates userProfileFields and refreshes the affected rows.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torritra.R;
import com.torritra.adapter.CustomFieldsAdapter;
import com.torritra.api.APIInterfaceClass;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiClient;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.Utility;
import com.torritra.interfaces.DropDownCallBack;
import com.torritra.interfaces.PositionComparator;
import com.torritra.models.BodyParameterClass;
import com.torritra.models.loginAndSignup.LoginAndSignupResponse;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.UserProfileField;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own DropDownCallBack, so the adapter's dropdown rows can report a picked value back
 * to this screen by row position.
 */
public class TempraryActivity extends AppCompatActivity implements DropDownCallBack {
    /**
     * Backing list for selectedValueCallBack; the position passed to the callback indexes into
     * this list, so it must stay in the same order as the adapter's rows.
     */
    private List<UserProfileField> userProfileFields = new ArrayList<>();
    private Button btnSave;
    private MainResponse mainResponse;
    private Activity activity;
    private Context context;
    private RecyclerView recycleForm;
    private CustomFieldsAdapter customFieldsAdapter;
    /**
     * Fields the Save handler walks and validates, in list order; an empty list skips validation
     * and building entirely.
     */
    private ArrayList<UserProfileField> customFieldsToSends = new ArrayList<>();
    /**
     * Custom single-value fields collected on Save, keyed by field id, each value stored as "value
     * = fieldName".
     */
    private HashMap<String, String> keyValueMap = new HashMap<>();
    /**
     * Multi-value fields collected on Save, keyed by field id, each list entry stored as "value =
     * fieldName".
     */
    private HashMap<String, List<String>> keyArrayValueMap = new HashMap<>();
    private GeneralHelper generalHelper;
    private LoaderDialog loaderDialog;

    /**
     * Static handle to the live activity's callback, set in init and cleared in onDestroy so it no
     * longer refers to this activity once the activity is destroyed.
     */
    public static DropDownCallBack dropDownCallBack;
    public AllApiCalls allApiCalls;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temprary);
        init();
    }

    /**
     * Wires views and helpers, registers the static callback and installs the Save handler;
     * onCreate calls it only after setContentView, because findViewById needs the inflated layout.
     */
    private void init() {
        activity = this;
        // The application context is used for toasts and helpers, while the activity itself is
        // used where a window is needed, as for LoaderDialog.
        context = getApplicationContext();
        dropDownCallBack = this;
        allApiCalls = new AllApiCalls(context);
        generalHelper = new GeneralHelper(context);
        btnSave = findViewById(R.id.btnSave);
        recycleForm = findViewById(R.id.recycleForm);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recycleForm.setLayoutManager(linearLayoutManager);
        // Writes "#FF0000" under Utility.EVENT_COLOR every time the screen is created, overwriting
        // any earlier value.
        new GeneralHelper(activity).savePreferences(Utility.EVENT_COLOR,"#FF0000");

        loadGsonFromJson();
        customFieldsAdapter = new CustomFieldsAdapter(activity, context, "onboarding", userProfileFields, customFieldsToSends);
        recycleForm.setAdapter(customFieldsAdapter);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both maps are recreated on every click, so values from an earlier Save attempt
                // never carry over into this one.
                keyValueMap = new HashMap<>();
                keyArrayValueMap = new HashMap<>();
                // Shared across every teamValidations call in this click, so team arrays written
                // for one field stay visible to later team fields.
                JSONObject json = new JSONObject();
                String fieldString = "";
                String arrayFieldString = "";
                // Keys of this adapter map are underscore-separated, and the code below reads part
                // 1 as the owning field id and part 3 as an integer.
                HashMap<String, LinearLayout> numberOfPersonTeam = customFieldsAdapter.numberOfPersonTeam;
                // The TreeMap orders keys with PositionComparator; keys it treats as equal
                // collapse into one entry.
                TreeMap<String, LinearLayout> treeMap = new TreeMap<>(new PositionComparator());
                treeMap.putAll(numberOfPersonTeam);
                // A TreeSet built from a plain collection uses natural String order, so iteration
                // over set follows string order rather than the comparator's order.
                SortedSet<String> set = new TreeSet<>(treeMap.keySet());
                // One parameter object per click; the checks below fill its named properties as
                // each field passes.
                BodyParameterClass bpc = new BodyParameterClass(generalHelper);
                if (customFieldsToSends.size() > 0) {
                    for (int i = 0; i < customFieldsToSends.size(); i++) {

                        // A field goes through the strict checks only when its required flag is
                        // non-null and both it and the onboarding flag equal "YES", ignoring case;
                        // every other field takes the lenient else branch.
                        if(customFieldsToSends.get(i) != null && customFieldsToSends.get(i).getIsRequired() != null &&
                        customFieldsToSends.get(i).getIsUseInOnoarding() != null && customFieldsToSends.get(i).getIsUseInOnoarding().equalsIgnoreCase("YES") &&
                        customFieldsToSends.get(i).getIsRequired().equalsIgnoreCase("YES")){

                            // Type "5" fields keep their picks in getFieldValueArray rather than
                            // getFieldValue, so emptiness is judged by the list size.
                            if(customFieldsToSends.get(i).getFieldTypeId().equalsIgnoreCase("5")){
                                if(customFieldsToSends.get(i).getFieldValueArray() == null || customFieldsToSends.get(i).getFieldValueArray().size() <= 0){
                                    Toast.makeText(context,customFieldsToSends.get(i).getFieldName() + " is required",Toast.LENGTH_LONG).show();
                                    // break leaves only the for loop: later fields are skipped,
                                    // but bpc.userProfileFields below is still built from whatever
                                    // was collected so far.
                                    break;
                                }else if(customFieldsToSends.get(i).getFieldValueArray() != null && customFieldsToSends.get(i).getFieldValueArray().size() > 0) {
                                    List<String> tempList = new ArrayList<>();
                                    for (int z = 0; z < customFieldsToSends.get(i).getFieldValueArray().size(); z++) {
                                        // Each pick is stored with its field name, e.g. picks
                                        // ["Red","Blue"] for field "Colour" give ["Red = Colour",
                                        // "Blue = Colour"].
                                        tempList.add(customFieldsToSends.get(i).getFieldValueArray().get(z) + " = " + customFieldsToSends.get(i).getFieldName());
                                        // Builds a bracketed preview for the toast: ["a"] gives
                                        // "[a]", and ["a","b","c"] gives "[a", then "[ab,", then
                                        // "[ab,c]".
                                        if (z == 0 && z == customFieldsToSends.get(i).getFieldValueArray().size() - 1) {
                                            arrayFieldString = "[" + customFieldsToSends.get(i).getFieldValueArray().get(z) + "]";
                                        } else if (z == 0) {
                                            arrayFieldString = "[" + customFieldsToSends.get(i).getFieldValueArray().get(z);
                                        } else if (z == customFieldsToSends.get(i).getFieldValueArray().size() - 1) {
                                            arrayFieldString = arrayFieldString + customFieldsToSends.get(i).getFieldValueArray().get(z) + "]";
                                        } else {
                                            arrayFieldString = arrayFieldString + customFieldsToSends.get(i).getFieldValueArray().get(z) + ",";
                                        }
                                    }
                                    Toast.makeText(context, fieldString + arrayFieldString, Toast.LENGTH_SHORT).show();
                                    // Stored under the field id; a later field with the same id
                                    // would replace this list.
                                    keyArrayValueMap.put(customFieldsToSends.get(i).getId(), tempList);
                                }
                            }else if(customFieldsToSends.get(i).getFieldTypeId() != null && customFieldsToSends.get(i).getFieldTypeId().equalsIgnoreCase("8")) {


                                String labelName = "";
                                // A null or empty id leaves labelName empty, so only adapter keys
                                // whose second part is empty would match.
                                if (customFieldsToSends.get(i).getId() != null && !customFieldsToSends.get(i).getId().isEmpty()) {
                                    labelName = customFieldsToSends.get(i).getId();
                                }

                                List<String> keySet = new ArrayList<>();
                                for (String key : set) {
                                    // Every key must contain at least two underscore-separated
                                    // parts here, otherwise arr[1] throws
                                    // ArrayIndexOutOfBoundsException.
                                    String[] arr = key.split("_");
                                    if (arr[1].equalsIgnoreCase(labelName)) {
                                        keySet.add(key);

                                    }

                                }
                                // Only the adapter rows belonging to this field are checked; on
                                // success their values are merged into json under the field id.
                                boolean isValid = teamValidations(json, keySet,numberOfPersonTeam,bpc);

                                if(!isValid) {
                                    // teamValidations has already toasted its own message before
                                    // returning false, so two toasts appear in a row.
                                    Toast.makeText(context, "Please enter required team data", Toast.LENGTH_LONG).show();
                                    break;
                                }
                            }else if((customFieldsToSends.get(i).getFieldValue() == null || customFieldsToSends.get(i).getFieldValue().isEmpty())
                            && customFieldsToSends.get(i).getIsUseInOnoarding().equalsIgnoreCase("YES")){
                                // Reached for required fields of any other type whose single value
                                // is null or empty.
                                Toast.makeText(context,customFieldsToSends.get(i).getFieldName() + " is required",Toast.LENGTH_LONG).show();
                                break;
                            }else if(customFieldsToSends.get(i).getFieldTypeId().equalsIgnoreCase("7") &&
                            customFieldsToSends.get(i).getDefaultFieldId() != null &&
                            customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("12") &&
                            customFieldsToSends.get(i).getFieldValue() != null && !customFieldsToSends.get(i).getFieldValue().trim().isEmpty() &&
                            !Patterns.WEB_URL.matcher(customFieldsToSends.get(i).getFieldValue().trim()).matches()){
                                // The link check applies only when the field type is "7" and the
                                // default ID is "12", and it uses Android's Patterns.WEB_URL on
                                // the trimmed value.
                                Toast.makeText(context,"Please enter proper link.",Toast.LENGTH_LONG).show();
                                break;
                            }else if (customFieldsToSends.get(i).getDefaultFieldId() != null && customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("3")
                                    && customFieldsToSends.get(i).getFieldValue() != null && !customFieldsToSends.get(i).getFieldValue().trim().isEmpty()
                                    && !generalHelper.isValidEmail(customFieldsToSends.get(i).getFieldValue().trim())) {
                                // Email format is judged by GeneralHelper.isValidEmail on the
                                // trimmed value, and only when the value is non-empty.
                                Toast.makeText(context,"Please enter proper email address.",Toast.LENGTH_LONG).show();
                                break;
                            }else if(customFieldsToSends.get(i).getDefaultFieldId() != null && customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("4")
                                    && (customFieldsToSends.get(i).getPhoneCode() == null || customFieldsToSends.get(i).getPhoneCode().trim().isEmpty())){
                                // For default ID "4" the dialling code is checked before the
                                // number, so a field missing both reports the code first.
                                Toast.makeText(context,"Please enter phone code.",Toast.LENGTH_LONG).show();
                                break;
                            }else if(customFieldsToSends.get(i).getDefaultFieldId() != null && customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("4")
                                    && (customFieldsToSends.get(i).getFieldValue() == null || customFieldsToSends.get(i).getFieldValue().trim().isEmpty())){
                                Toast.makeText(context,"Please enter phone number.",Toast.LENGTH_LONG).show();
                                break;
                            }else{
                                // Only a field that passed every check above gets here; default
                                // IDs "1" to "12" each fill one named bpc property, and anything
                                // else goes to keyValueMap.
                                if(customFieldsToSends.get(i).getDefaultFieldId() != null && customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("1")){
                                    bpc.firstName = customFieldsToSends.get(i).getFieldValue().trim();
                                }else if(customFieldsToSends.get(i).getDefaultFieldId() != null && customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("2")){
                                    bpc.lastName = customFieldsToSends.get(i).getFieldValue().trim();
                                }else if(customFieldsToSends.get(i).getDefaultFieldId() != null && customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("3")){
                                    bpc.email = customFieldsToSends.get(i).getFieldValue().trim();
                                }else if(customFieldsToSends.get(i).getDefaultFieldId() != null && customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("4")){
                                    // The earlier phone-code check guarantees a non-blank code
                                    // here, so trim is called without a null guard.
                                    bpc.phone_code = customFieldsToSends.get(i).getPhoneCode().trim();
                                    bpc.phone = customFieldsToSends.get(i).getFieldValue().trim();
                                }else if(customFieldsToSends.get(i).getDefaultFieldId() != null && customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("5")){
                                    bpc.gender = customFieldsToSends.get(i).getFieldValue().trim();
                                }else if(customFieldsToSends.get(i).getDefaultFieldId() != null && customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("6")){
                                    bpc.about = customFieldsToSends.get(i).getFieldValue().trim();
                                }else if(customFieldsToSends.get(i).getDefaultFieldId() != null && customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("7")){
                                    bpc.designation = customFieldsToSends.get(i).getFieldValue().trim();
                                }else if(customFieldsToSends.get(i).getDefaultFieldId() != null && customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("8")){
                                    bpc.organisation_name = customFieldsToSends.get(i).getFieldValue().trim();
                                }else if(customFieldsToSends.get(i).getDefaultFieldId() != null && customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("9")){
                                    bpc.country = customFieldsToSends.get(i).getFieldValue().trim();
                                }else if(customFieldsToSends.get(i).getDefaultFieldId() != null && customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("10")){
                                    bpc.state = customFieldsToSends.get(i).getFieldValue().trim();
                                }else if(customFieldsToSends.get(i).getDefaultFieldId() != null && customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("11")){
                                    bpc.city = customFieldsToSends.get(i).getFieldValue().trim();
                                }else if(customFieldsToSends.get(i).getDefaultFieldId() != null && customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("12")){
                                    bpc.website = customFieldsToSends.get(i).getFieldValue().trim();
                                }else {
                                    // Custom fields without a recognised default ID are sent
                                    // inside userProfileFields keyed by their id, e.g. "Blue =
                                    // Colour".
                                    keyValueMap.put(customFieldsToSends.get(i).getId(), customFieldsToSends.get(i).getFieldValue().trim()
                                            + " = " + customFieldsToSends.get(i).getFieldName());
                                }
                            }
                        }else {
                           // In the lenient branch an empty pick list is simply skipped, while a
                           // non-empty one is stored exactly as in the required branch.
                           if(customFieldsToSends.get(i).getFieldTypeId().equalsIgnoreCase("5")
                                   && customFieldsToSends.get(i).getFieldValueArray() != null && customFieldsToSends.get(i).getFieldValueArray().size() > 0){
                                List<String> tempList = new ArrayList<>();
                                for (int z = 0; z < customFieldsToSends.get(i).getFieldValueArray().size(); z++) {
                                    tempList.add(customFieldsToSends.get(i).getFieldValueArray().get(z) + " = " + customFieldsToSends.get(i).getFieldName());
                                    if (z == 0 && z == customFieldsToSends.get(i).getFieldValueArray().size() - 1) {
                                        arrayFieldString = "[" + customFieldsToSends.get(i).getFieldValueArray().get(z) + "]";
                                    } else if (z == 0) {
                                        arrayFieldString = "[" + customFieldsToSends.get(i).getFieldValueArray().get(z);
                                    } else if (z == customFieldsToSends.get(i).getFieldValueArray().size() - 1) {
                                        arrayFieldString = arrayFieldString + customFieldsToSends.get(i).getFieldValueArray().get(z) + "]";
                                    } else {
                                        arrayFieldString = arrayFieldString + customFieldsToSends.get(i).getFieldValueArray().get(z) + ",";
                                    }
                                }
                                Toast.makeText(context, fieldString + arrayFieldString, Toast.LENGTH_SHORT).show();
                                keyArrayValueMap.put(customFieldsToSends.get(i).getId(), tempList);
                            }else if(customFieldsToSends.get(i).getFieldTypeId() != null
                                    && customFieldsToSends.get(i).getFieldTypeId().equalsIgnoreCase("8")){

                                // Same key matching as the required branch, so optional team
                                // fields still have to pass teamValidations.
                                String labelName = "";
                                if(customFieldsToSends.get(i).getId() != null && !customFieldsToSends.get(i).getId().isEmpty()) {
                                    labelName = customFieldsToSends.get(i).getId();
                                }

                                List<String> keySet = new ArrayList<>();
                                for (String key : set) {
                                    String[] arr = key.split("_");
                                    if (arr[1].equalsIgnoreCase(labelName)) {
                                        keySet.add(key);

                                    }

                                }
                                boolean isValid = teamValidations(json, keySet,numberOfPersonTeam,bpc);

                                if(!isValid){
                                    Toast.makeText(context,"Please enter required team data",Toast.LENGTH_LONG).show();
                                    // A failing optional team field stops the loop as well, even
                                    // though the field itself is not required.
                                    break;
                                }

                            }else {
                               // Unlike the required branch, the link check here applies to any
                               // type "7" field, whatever its default ID, and only when a value is
                               // present.
                               if(customFieldsToSends.get(i).getFieldTypeId() != null && customFieldsToSends.get(i).getFieldTypeId().equalsIgnoreCase("7") &&
                                       customFieldsToSends.get(i).getFieldValue() != null && !customFieldsToSends.get(i).getFieldValue().trim().isEmpty() &&
                                       !Patterns.WEB_URL.matcher(customFieldsToSends.get(i).getFieldValue().trim()).matches()){
                                   Toast.makeText(context,"Please enter proper link.",Toast.LENGTH_LONG).show();
                                   break;
                               }else if (customFieldsToSends.get(i).getDefaultFieldId() != null && customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("3")
                                       && customFieldsToSends.get(i).getFieldValue() != null && !customFieldsToSends.get(i).getFieldValue().trim().isEmpty()
                                       && !generalHelper.isValidEmail(customFieldsToSends.get(i).getFieldValue().trim())) {
                                   // Blank emails pass here, and only a non-empty value in the
                                   // wrong format is rejected.
                                   Toast.makeText(context,"Please enter proper email address.",Toast.LENGTH_LONG).show();
                                   break;
                               } else if((customFieldsToSends.get(i).getDefaultFieldId() != null && customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("4"))
                                       && (customFieldsToSends.get(i).getPhoneCode() == null || customFieldsToSends.get(i).getPhoneCode().trim().isEmpty())
                                       && (customFieldsToSends.get(i).getFieldValue() != null && !customFieldsToSends.get(i).getFieldValue().trim().isEmpty())){
                                   // A dialling code is demanded only when a phone number was
                                   // typed, so leaving both empty is accepted.
                                   Toast.makeText(context,"Please enter phone code.",Toast.LENGTH_LONG).show();
                                   break;
                               } else if(customFieldsToSends.get(i).getFieldValue() == null){
                                   // A field left without a value has nothing to send.
                               } else if(customFieldsToSends.get(i).getDefaultFieldId() != null && customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("1")){
                                   bpc.firstName = customFieldsToSends.get(i).getFieldValue().trim();
                               }else if(customFieldsToSends.get(i).getDefaultFieldId() != null && customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("2")){
                                   bpc.lastName = customFieldsToSends.get(i).getFieldValue().trim();
                               }else if(customFieldsToSends.get(i).getDefaultFieldId() != null && customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("3")){
                                   bpc.email = customFieldsToSends.get(i).getFieldValue().trim();
                               }else if(customFieldsToSends.get(i).getDefaultFieldId() != null && customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("4")){
                                   // A missing dialling code becomes "" instead of throwing,
                                   // because an empty number can reach this assignment.
                                   bpc.phone_code = customFieldsToSends.get(i).getPhoneCode() != null ? customFieldsToSends.get(i).getPhoneCode().trim() : "";
                                   bpc.phone = customFieldsToSends.get(i).getFieldValue().trim();
                               }else if(customFieldsToSends.get(i).getDefaultFieldId() != null && customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("5")){
                                   bpc.gender = customFieldsToSends.get(i).getFieldValue().trim();
                               }else if(customFieldsToSends.get(i).getDefaultFieldId() != null && customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("6")){
                                   bpc.about = customFieldsToSends.get(i).getFieldValue().trim();
                               }else if(customFieldsToSends.get(i).getDefaultFieldId() != null && customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("7")){
                                   bpc.designation = customFieldsToSends.get(i).getFieldValue().trim();
                               }else if(customFieldsToSends.get(i).getDefaultFieldId() != null && customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("8")){
                                   bpc.organisation_name = customFieldsToSends.get(i).getFieldValue().trim();
                               }else if(customFieldsToSends.get(i).getDefaultFieldId() != null && customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("9")){
                                   bpc.country = customFieldsToSends.get(i).getFieldValue().trim();
                               }else if(customFieldsToSends.get(i).getDefaultFieldId() != null && customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("10")){
                                   bpc.state = customFieldsToSends.get(i).getFieldValue().trim();
                               }else if(customFieldsToSends.get(i).getDefaultFieldId() != null && customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("11")){
                                   bpc.city = customFieldsToSends.get(i).getFieldValue().trim();
                               }else if(customFieldsToSends.get(i).getDefaultFieldId() != null && customFieldsToSends.get(i).getDefaultFieldId().equalsIgnoreCase("12")){
                                   bpc.website = customFieldsToSends.get(i).getFieldValue().trim();
                               }else {
                                   keyValueMap.put(customFieldsToSends.get(i).getId(), customFieldsToSends.get(i).getFieldValue().trim()
                                           + " = " + customFieldsToSends.get(i).getFieldName());
                               }
                           }
                        }

                        // Appends every field's raw value, including "null" for a null value, e.g.
                        // values "A" and "B" give ", A, B".
                        fieldString = fieldString + ", " + customFieldsToSends.get(i).getFieldValue();
                        // arrayFieldString is not reset per field, so each toast repeats the last
                        // array preview that was built.
                        Toast.makeText(context, fieldString + arrayFieldString, Toast.LENGTH_SHORT).show();


                    }
                    // Replaced on every Save, so only the entries collected in this click are
                    // kept.
                    bpc.userProfileFields = new JsonObject();
                    // Copies every collected pair, and an empty map leaves userProfileFields as an
                    // empty object.
                    if (keyValueMap != null && keyValueMap.size() >= 0) {
                        for (Map.Entry<String, String> entry : keyValueMap.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            bpc.userProfileFields.addProperty(key, value);

                        }
                    }

                    if (keyArrayValueMap != null && keyArrayValueMap.size() > 0) {
                        for (Map.Entry<String, List<String>> entry : keyArrayValueMap.entrySet()) {
                            String key = entry.getKey();
                            List<String> arrayList = entry.getValue();
                            // Each list is first put into an org.json array and then reparsed with
                            // Gson's JsonParser, because userProfileFields is a Gson JsonObject
                            // and needs a Gson JsonArray.
                            JSONArray jsonArray = new JSONArray();
                            if (arrayList != null && arrayList.size() > 0) {
                                for (int j = 0; j < arrayList.size(); j++) {
                                    jsonArray.put(arrayList.get(j));
                                }
                            }
                            JsonParser parser = new JsonParser();
                            JsonArray gsonArray = parser.parse(jsonArray.toString()).getAsJsonArray();
                            bpc.userProfileFields.add(key, gsonArray);
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts bpc through getLoginResponse with a non-cancellable loader on screen; both callbacks
     * only close the loader, and the response body is not read.
     */
    private void dummyAPI(BodyParameterClass bpc) {
        loaderDialog = new LoaderDialog(this, false);
        loaderDialog.setCancelable(false);
        loaderDialog.show();
        // A new Retrofit service is created from ApiClient's client on each call.
        APIInterfaceClass apiInterface = ApiClient.getClient().create(APIInterfaceClass.class);
        Call<LoginAndSignupResponse> call = apiInterface.getLoginResponse(bpc);
        call.enqueue(new Callback<LoginAndSignupResponse>() {
            @Override
            public void onResponse(Call<LoginAndSignupResponse> call, Response<LoginAndSignupResponse> response) {
                try {
                    // Guarded by isShowing and try/catch so a dialog that is already gone or
                    // detached does not crash the callback.
                    if (loaderDialog.isShowing()) {
                        loaderDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<LoginAndSignupResponse> call, Throwable t) {
                try {
                    if (loaderDialog.isShowing()) {
                        loaderDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadGsonFromJson() {
    }

    /**
     * Plain holder for a field id, a value and its options, all defaulting to empty; as a
     * non-static inner class it can only be created through an instance of this activity.
     */
    public class CustomFieldsToSend {
        public String fieldId = "";
        public String fieldValue = "";
        public ArrayList<String> options = new ArrayList<>();

        public String getFieldId() {
            return fieldId;
        }

        public void setFieldId(String fieldId) {
            this.fieldId = fieldId;
        }

        public String getFieldValue() {
            return fieldValue;
        }

        public void setFieldValue(String fieldValue) {
            this.fieldValue = fieldValue;
        }

        public ArrayList<String> getOptions() {
            return options;
        }

        public void setOptions(ArrayList<String> options) {
            this.options = options;
        }
    }


    @Override
    public void selectedValueCallBack(int position, String selectedValue) {
        // Ignores -1, a missing adapter and positions past the end of userProfileFields, so a
        // stale position cannot index out of range.
        if(position != -1 && customFieldsAdapter != null && userProfileFields != null && userProfileFields.size() > position) {
            // For default ID "4" the picked value is the dialling code, not the field value, so
            // the number the user typed is kept.
            if (userProfileFields.get(position).getDefaultFieldId() != null && userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("4")) {
                userProfileFields.get(position).setPhoneCode(selectedValue);
            } else {
                userProfileFields.get(position).setFieldValue(selectedValue);
            }
            // Redraws only the changed row so it shows the stored value.
            customFieldsAdapter.notifyItemChanged(position);
            // After 500 ms, a change to the field with default ID "9" also redraws every row with
            // default ID "10" or "11", the rows the Save handler maps to bpc.state and bpc.city.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads userProfileFields again when the delay ends, so the list must still
                    // hold this position by then.
                    if (userProfileFields.get(position).getDefaultFieldId() != null && userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("9")) {
                        for (int j = 0; j < userProfileFields.size(); j++) {
                            if (userProfileFields.get(j).getDefaultFieldId() != null && (userProfileFields.get(j).getDefaultFieldId().equalsIgnoreCase("10") || userProfileFields.get(j).getDefaultFieldId().equalsIgnoreCase("11"))) {
                                customFieldsAdapter.notifyItemChanged(j);
                            }
                        }
                    }
                }
            }, 500);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference when the activity is destroyed, so code that reads
        // dropDownCallBack afterwards gets null.
        dropDownCallBack = null;
    }

    /**
     * Checks the team input rows for one field and writes their values into json; returns true
     * only if every row passed and at least one key was processed, otherwise it toasts and returns
     * false.
     */
    public boolean teamValidations(JSONObject json, List<String> keySet, HashMap<String, LinearLayout> numberOfPersonTeam, BodyParameterClass bpc) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        // Set to false by the first failing check, which also fills validationErrorMessage and
        // leaves the loop.
        boolean validationSuccess = true;
        // becomes true once at least one team entry has been fully checked
        boolean teamChecked = false;
        // Stays empty on success; the final toast shows it as it stands, which is an empty message
        // when keySet was empty.
        String validationErrorMessage = "";

        if(numberOfPersonTeam != null) {
            JSONArray jsonArray2 = new JSONArray();
            // Team number written with each value; it starts at 1 and rises once per key, so the
            // first key's rows are team 1 and the next key's are team 2.
            int number = 1;
            int requiredRowCount = -1;
            String fieldId = "";
            teamLoop:
            for (int i = 0; i < keySet.size(); i++){
                // Each key must have at least four underscore parts: part 1 is the field id and
                // part 3 must parse as an int, or parseInt throws NumberFormatException.
                fieldId = keySet.get(i).split("_")[1];

                if(keySet.get(i).split("_")[3] != null){
                    // Minimum length that jsonArray2 must reach for this key, checked after its
                    // rows are read.
                    requiredRowCount = Integer.parseInt(keySet.get(i).split("_")[3]);
                }
                LinearLayout linearLayout = numberOfPersonTeam.get(keySet.get(i));
                // Child 0 is skipped by the loop below, so only children from index 1 on are
                // treated as inputs.
                int childCount = linearLayout.getChildCount();
                List<String> validStringList = new ArrayList<>();
                for (int q = 1; q < childCount; q++) {
                    // A fresh object for each child; when the child is not a MaterialEditText it
                    // stays empty and is not added anywhere.
                    jsonObject = new JSONObject();
                    View v = linearLayout.getChildAt(q);
                    MaterialEditText materialEditText;
                    String tag[];
                    if (v instanceof MaterialEditText) {
                        materialEditText = (MaterialEditText) v;
                        // The view tag is split on "_" into four parts, the parent field id, the
                        // default ID, the field id to send and a required marker, so a tag with
                        // fewer parts throws here.
                        tag = String.valueOf(materialEditText.getTag()).split("_");
                        String onBoardingId = tag[0];
                        String fieldDefaultId = tag[1];
                        String onBoardingFieldId = tag[2];
                        String isRequired = tag[3];
                        String StringData = String.valueOf(materialEditText.getText());
                        // Only the marker "r", in any case, makes a row required; an empty
                        // required row ends every loop and names the row by its hint in lower
                        // case.
                        if (isRequired.equalsIgnoreCase("r") && StringData.isEmpty()) {
                            validationErrorMessage = "Please enter a value for " + materialEditText.getHint().toString().toLowerCase();
                            validationSuccess =  false;
                            break teamLoop;
                        } else if (!StringData.isEmpty()) {
                            boolean isValidate;
                            isValidate = true;
                            // Rows with default ID "9" are checked with isValidEmail, and only
                            // when they are non-empty.
                            if (fieldDefaultId.equalsIgnoreCase("9") && !generalHelper.isValidEmail(StringData)) {
                                isValidate = false;
                                validationErrorMessage = "Please enter valid format for " + materialEditText.getHint().toString().toLowerCase();
                                validationSuccess =  false;
                                break teamLoop;
                            } else if (fieldDefaultId.equalsIgnoreCase("7")) {
                                isValidate = Pattern.matches("^(https?://)?(www\\.)?([-a-z0-9]{1,63}\\.)*?[a-z0-9][-a-z0-9]{0,61}[a-z0-9]\\.[a-z]{2,6}(/[-\\w@\\+\\.~#\\?&/=%]*)?$", StringData.trim());
                                if (!isValidate) {
                                    validationErrorMessage = "Please enter valid format for " + materialEditText.getHint().toString().toLowerCase();
                                    validationSuccess =  false;
                                    break teamLoop;
                                }
                            }

                        }
                        // Non-empty values are also kept in validStringList.
                        if(!StringData.equals("")){
                            validStringList.add(StringData);
                        }

                        try {
                            // A row is recorded only when its tag's first part equals the key's
                            // field id, e.g. a tag starting "17_" under a key "a_17_b_2" gives
                            // {"id": part 2, "fieldValue": text, "team": number}.
                            if (onBoardingId.equals(keySet.get(i).split("_")[1])) {
                                jsonObject.put("id", onBoardingFieldId);
                                jsonObject.put("fieldValue", StringData);
                                jsonObject.put("team", number);
                                jsonArray.put(jsonObject);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                         // If json already holds an array for this field, getJSONArray returns
                         // that same array, so putting into it changes json directly. Otherwise
                         // a new array is started at the first child, and after the loop
                         // jsonArray2 holds every child's object for this key.
                         if(json != null && json.has(keySet.get(i).split("_")[1])) {
                             jsonArray2 = json.getJSONArray(keySet.get(i).split("_")[1]);
                        }else if(q == 1){
                             jsonArray2 = new JSONArray();
                         }

                        // Objects from non-input children are empty and are left out.
                        if(jsonObject.length() > 0) {
                            jsonArray2.put(jsonObject);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                number = number+1;
                // Compares the row count to part 3 of the key, e.g. "a_17_b_2" needs jsonArray2 to
                // hold at least 2 entries. If it holds fewer, the method stops with the "fill all
                // required" message.
                if(jsonArray2.length() < requiredRowCount){
                    validationErrorMessage = "Please fill all required team member details";
                    validationSuccess =  false;
                    break;
                }

                try {
                    // json gets its entry only after the last key passes, so a failure on any key
                    // leaves json without this field's array.
                    if (i == keySet.size() - 1) {
                        // Stores jsonArray, which holds every matching row from all keys, under
                        // the last key's field id; this replaces any earlier array for that id.
                        json.put(keySet.get(i).split("_")[1], jsonArray);
                        System.out.println("Json data = " + json.toString());

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Set only after a key has passed every check, so a keySet that is empty, or fails
                // on its first key, returns false.
                teamChecked = true;
            }
        }
        System.out.println("Json data final = " + json.toString());
        if(validationSuccess && teamChecked && validationErrorMessage.isEmpty()) {
            return true;
        }else {
            // Shows validationErrorMessage, which is an empty string when the only problem was an
            // empty keySet.
            Toast.makeText(context,validationErrorMessage,Toast.LENGTH_LONG).show();
            return false;
        }
    }
}
