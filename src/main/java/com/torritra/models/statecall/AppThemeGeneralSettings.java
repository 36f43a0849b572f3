/*
 * Holds three string values that Gson reads from JSON under the keys spbgc, lpbgc and nac, and
 * that Realm persists as a model object. The accessors only read and write the fields, with no
 * checks or conversion.
 */
package com.torritra.models.statecall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

public class AppThemeGeneralSettings extends RealmObject implements Serializable {
    @Expose
    @SerializedName("spbgc")
    private String spbgc;

    @Expose
    @SerializedName("lpbgc")
    private String lpbgc;

    @Expose
    @SerializedName("nac")
    private String nac;

    public String getSpbgc() {
        return spbgc;
    }

    public void setSpbgc(String spbgc) {
        this.spbgc = spbgc;
    }

    public String getLpbgc() {
        return lpbgc;
    }

    public void setLpbgc(String lpbgc) {
        this.lpbgc = lpbgc;
    }

    public String getNac() {
        return nac;
    }

    public void setNac(String nac) {
        this.nac = nac;
    }
}
