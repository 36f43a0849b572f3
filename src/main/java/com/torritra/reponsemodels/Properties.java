/*
 * Gson model for the properties of one field: its type name, a button label, a length setting held
 * in a Length object, and flags for numeric input, a blank entry, an other option and an add
 * button. Serializable lets it be written with Java serialization, which also needs Length to be
 * serializable.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Properties implements Serializable {

    /**
     * Nested JSON object under "length", which Gson builds as a Length instance.
     */
    @SerializedName("length")
    @Expose
    private Length length;
    /**
     * Integer rather than a boolean, so it stays null when "is_number" is absent and a caller must
     * decide what null means.
     */
    @SerializedName("is_number")
    @Expose
    private Integer isNumber;
    @SerializedName("field_type_name")
    @Expose
    private String fieldTypeName;
    @SerializedName("button_label")
    @Expose
    private String buttonLabel;
    /**
     * These flags arrive as strings, as does isShowAddButton, so callers compare the text rather
     * than read a boolean.
     */
    @SerializedName("include_blank")
    @Expose
    private String includeBlank;
    @SerializedName("include_other_option")
    @Expose
    private String includeOtherOption;
    @SerializedName("isShowAddButton")
    @Expose
    private String isShowAddButton;

    public String getIncludeBlank() {
        return includeBlank;
    }

    public void setIncludeBlank(String includeBlank) {
        this.includeBlank = includeBlank;
    }

    public String getIncludeOtherOption() {
        return includeOtherOption;
    }

    public void setIncludeOtherOption(String includeOtherOption) {
        this.includeOtherOption = includeOtherOption;
    }

    public Length getLength() {
        return length;
    }

    public void setLength(Length length) {
        this.length = length;
    }

    public Integer getIsNumber() {
        return isNumber;
    }

    public void setIsNumber(Integer isNumber) {
        this.isNumber = isNumber;
    }

    public String getFieldTypeName() {
        return fieldTypeName;
    }

    public void setFieldTypeName(String fieldTypeName) {
        this.fieldTypeName = fieldTypeName;
    }

    public String getButtonLabel() {
        return buttonLabel;
    }

    public void setButtonLabel(String buttonLabel) {
        this.buttonLabel = buttonLabel;
    }

    public String getIsShowAddButton() {
        return isShowAddButton;
    }

    public void setIsShowAddButton(String isShowAddButton) {
        this.isShowAddButton = isShowAddButton;
    }

}
