/*
 * Describes one profile form field as Gson reads it: name, type id, flags, options, group options
 * and current value. It also keeps a few fields the app uses while the form is edited. Those
 * fields have neither @SerializedName nor @Expose, so a Gson instance that handles only exposed
 * fields leaves them out of both parsing and output. Values entered by the user go in through
 * setFieldValue or setFieldValueArray, and mapGroupOptions can index group options by a string
 * key.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserProfileField implements Serializable {

    /**
     * Filled only through its setter and starts as null, unlike the two local fields that start as
     * "".
     */
    private String countryRelatedToState;
    @SerializedName("default_field_id")
    @Expose
    private String defaultFieldId;
    @SerializedName("field_name")
    @Expose
    private String fieldName;
    @SerializedName("field_type_id")
    @Expose
    private String fieldTypeId;
    @SerializedName("fieldValue")
    @Expose
    private String fieldValue;
    @SerializedName("field_value_array")
    @Expose
    private List<String> fieldValueArray;
    @SerializedName("group_options")
    @Expose
    private List<GroupOption> groupOptions;
    @SerializedName("group_value_array")
    @Expose
    private List<GroupOption> groupValueArray;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("is_default")
    @Expose
    private String isDefault;
    /**
     * Starts as "" rather than null. The class has an implicit no-argument constructor, which Gson
     * calls, so this initializer also runs for parsed objects and callers can compare it without a
     * null check.
     */
    private String isEditedByUser = "";
    @SerializedName("is_required")
    @Expose
    private String isRequired;
    @SerializedName("is_show")
    @Expose
    private String isShow;
    @SerializedName("is_show_to_others")
    @Expose
    private String isShowToOthers;
    /**
     * The annotation string must match the server's key exactly as written. Changing it would
     * leave the field null without any error.
     */
    @SerializedName("is_use_in_onoarding")
    @Expose
    private String isUseInOnoarding;
    /**
     * Declared as the Map interface and never filled by Gson. Java serialization of this object
     * succeeds only if the map stored here, its lists and their GroupOption elements are
     * Serializable.
     */
    private java.util.Map<String, List<GroupOption>> mapGroupOptions;
    @SerializedName("options")
    @Expose
    private List<String> options;
    @SerializedName("phone_code")
    @Expose
    private String phoneCode;
    /**
     * Boxed, so a field sent without a position gives null, and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("position")
    @Expose
    private Integer position;
    @SerializedName("properties")
    @Expose
    private Properties properties;
    @SerializedName("selected_options")
    @Expose
    private List<String> selectedOptions;
    private String stateRelatedToCity;
    /**
     * Starts as "" for the same reason as isEditedByUser and changes only through its setter.
     */
    private String tempCheckBoxId = "";

    public String getCountryRelatedToState() {
        return countryRelatedToState;
    }

    public void setCountryRelatedToState(String countryRelatedToState) {
        this.countryRelatedToState = countryRelatedToState;
    }

    public String getDefaultFieldId() {
        return defaultFieldId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getFieldTypeId() {
        return fieldTypeId;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this object's value too.
     */
    public List<String> getFieldValueArray() {
        return fieldValueArray;
    }

    public void setFieldValueArray(List<String> fieldValueArray) {
        this.fieldValueArray = fieldValueArray;
    }

    public List<GroupOption> getGroupOptions() {
        return groupOptions;
    }

    public List<GroupOption> getGroupValueArray() {
        return groupValueArray;
    }

    public String getId() {
        return id;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getIsEditedByUser() {
        return isEditedByUser;
    }

    public void setIsEditedByUser(String isEditedByUser) {
        this.isEditedByUser = isEditedByUser;
    }

    public String getIsRequired() {
        return isRequired;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getIsShowToOthers() {
        return isShowToOthers;
    }

    public String getIsUseInOnoarding() {
        return isUseInOnoarding;
    }

    public java.util.Map<String, List<GroupOption>> getMapGroupOptions() {
        return mapGroupOptions;
    }

    public void setMapGroupOptions(java.util.Map<String, List<GroupOption>> mapGroupOptions) {
        this.mapGroupOptions = mapGroupOptions;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public Integer getPosition() {
        return position;
    }

    public Properties getProperties() {
        return properties;
    }

    public List<String> getSelectedOptions() {
        return selectedOptions;
    }

    public String getStateRelatedToCity() {
        return stateRelatedToCity;
    }

    public void setStateRelatedToCity(String stateRelatedToCity) {
        this.stateRelatedToCity = stateRelatedToCity;
    }

    public String getTempCheckBoxId() {
        return tempCheckBoxId;
    }

    public void setTempCheckBoxId(String tempCheckBoxId) {
        this.tempCheckBoxId = tempCheckBoxId;
    }
}
