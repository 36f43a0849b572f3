/*
 * Carries ten string values that Gson maps from the JSON keys of the same names and that Realm
 * stores as one object. It can also be written with Java serialization. Each getter and setter
 * passes its field straight through, so null or any text is kept as given.
 */
package com.torritra.models.statecall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

public class AppThemeSettings extends RealmObject implements Serializable {

    @Expose
    @SerializedName("ac")
    private String ac;

    @Expose
    @SerializedName("ic")
    private String ic;

    @Expose
    @SerializedName("tc")
    private String tc;

    @Expose
    @SerializedName("ibgc")
    private String ibgc;

    @Expose
    @SerializedName("sbgc")
    private String sbgc;

    @Expose
    @SerializedName("sc")
    private String sc;

    @Expose
    @SerializedName("smbgc")
    private String smbgc;

    @Expose
    @SerializedName("smtc")
    private String smtc;

    @Expose
    @SerializedName("cac")
    private String cac;

    @Expose
    @SerializedName("clc")
    private String clc;


    /**
     * On a Realm-managed instance, setters must run inside a write transaction or Realm throws.
     */
    public String getAc() {
        return ac;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public String getIc() {
        return ic;
    }

    public void setIc(String ic) {
        this.ic = ic;
    }

    public String getTc() {
        return tc;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    public String getIbgc() {
        return ibgc;
    }

    public void setIbgc(String ibgc) {
        this.ibgc = ibgc;
    }

    public String getSbgc() {
        return sbgc;
    }

    public void setSbgc(String sbgc) {
        this.sbgc = sbgc;
    }

    public String getSc() {
        return sc;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public String getSmbgc() {
        return smbgc;
    }

    public void setSmbgc(String smbgc) {
        this.smbgc = smbgc;
    }

    public String getSmtc() {
        return smtc;
    }

    public void setSmtc(String smtc) {
        this.smtc = smtc;
    }

    public String getCac() {
        return cac;
    }

    public void setCac(String cac) {
        this.cac = cac;
    }

    public String getClc() {
        return clc;
    }

    public void setClc(String clc) {
        this.clc = clc;
    }
}
