/*
 * Pairs a type string with a name string that Gson fills from JSON keys of the same names, and
 * extending RealmObject lets Realm store it.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

public class AllowedType extends RealmObject implements Serializable {

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Realm needs a public no-argument constructor to build its objects, so this must stay.
     */
    public AllowedType() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
