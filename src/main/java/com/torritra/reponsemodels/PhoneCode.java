/*
 * Pairs a name with its dial code, both read from JSON as strings.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhoneCode implements Serializable {

    /**
     * The dial code is kept as text, so the value reaches callers exactly as written in the JSON.
     */
    @SerializedName("dial_code")
    @Expose
    private String dialCode;
    @SerializedName("name")
    @Expose
    private String name;

    public String getDialCode() {
        return dialCode;
    }

    public String getName() {
        return name;
    }
}
