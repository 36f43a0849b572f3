/*
 * Pairs a label with a link, both Strings that Gson fills from the label and link keys and Realm
 * stores; only the empty constructor exists, so instances come from parsing or from calling the
 * two setters.
 */
package com.torritra.models.statecall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

public class PrivacyPolicy extends RealmObject implements Serializable {
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("link")
    @Expose
    private String link;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public PrivacyPolicy() {
    }
}
