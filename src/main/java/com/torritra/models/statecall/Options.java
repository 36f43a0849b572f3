/*
 * Holds three values that Gson reads from JSON and Realm persists as a row. Besides the empty
 * constructor that Realm and Gson need, a three-argument constructor fills all three fields at
 * once.
 */
package com.torritra.models.statecall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

public class Options extends RealmObject implements Serializable {

    @SerializedName("storageType")
    @Expose
    private String storageType;
    @SerializedName("acl")
    @Expose
    private String acl;
    /**
     * This is a boxed Boolean, so a missing key leaves null, and using the getter directly as an
     * if condition would throw NullPointerException on unboxing.
     */
    @SerializedName("checkMD5")
    @Expose
    private Boolean checkMD5;

    public String getStorageType() {
        return storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public String getAcl() {
        return acl;
    }

    public void setAcl(String acl) {
        this.acl = acl;
    }

    public Boolean getCheckMD5() {
        return checkMD5;
    }

    public void setCheckMD5(Boolean checkMD5) {
        this.checkMD5 = checkMD5;
    }

    public Options(String storageType, String acl, Boolean checkMD5) {
        this.storageType = storageType;
        this.acl = acl;
        this.checkMD5 = checkMD5;
    }

    public Options() {
    }
}
