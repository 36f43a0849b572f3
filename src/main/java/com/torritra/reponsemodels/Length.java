/*
 * Holds max and min bounds as Strings filled by Gson; callers parse both before comparing, and
 * nothing here checks their order.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Length implements Serializable {

    @SerializedName("max")
    @Expose
    private String max;
    @SerializedName("min")
    @Expose
    private String min;

    public String getMax() {
        return max;
    }

    public String getMin() {
        return min;
    }
}
