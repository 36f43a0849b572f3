/*
 * Holds one field description read by Gson: its name, type, value, id, team and two flags, all as
 * Strings. Every field except team has a setter, so a parsed entry can be edited in place, while
 * team stays as the payload sent it.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupOption implements Serializable {

    @SerializedName("field_name")
    @Expose
    private String fieldName;
    @SerializedName("field_type")
    @Expose
    private String fieldType;
    @SerializedName("fieldValue")
    @Expose
    private String fieldValue;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * is_disabled_field and is_required are flags kept as text, so checks compare strings rather
     * than booleans, and a JSON true arrives as "true".
     */
    @SerializedName("is_disabled_field")
    @Expose
    private String isDisabledField;
    @SerializedName("is_required")
    @Expose
    private String isRequired;
    @SerializedName("team")
    @Expose
    private String team;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsDisabledField() {
        return isDisabledField;
    }

    public void setIsDisabledField(String isDisabledField) {
        this.isDisabledField = isDisabledField;
    }

    public String getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(String isRequired) {
        this.isRequired = isRequired;
    }

    public String getTeam() {
        return team;
    }
}
