/*
 * Maps one JSON object with default_field_name, field_name and _id into String fields that Gson
 * sets by reflection, since the class offers only getters.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FilterField implements Serializable {

    @SerializedName("default_field_name")
    @Expose
    private String defaultFieldName;
    @SerializedName("field_name")
    @Expose
    private String fieldName;
    /**
     * Bound to the key _id, with the underscore, not to id.
     */
    @SerializedName("_id")
    @Expose
    private String id;

    public String getDefaultFieldName() {
        return defaultFieldName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getId() {
        return id;
    }
}
