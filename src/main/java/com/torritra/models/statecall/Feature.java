/*
 * Describes one feature entry read from JSON and stored through Realm: its name, type, onboarding
 * title and an active flag, all kept as Strings.
 */
package com.torritra.models.statecall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

public class Feature extends RealmObject implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Unlike the other keys this one is camelCase, so the JSON must send exactly isActive; a key
     * spelled is_active would leave the field null.
     */
    @SerializedName("isActive")
    @Expose
    private String isActive;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("onboarding_title")
    @Expose
    private String onboardingTitle;

    /**
     * This is the only constructor, so instances come from Gson, Realm or the setters.
     */
    public Feature() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOnboardingTitle() {
        return onboardingTitle;
    }

    public void setOnboardingTitle(String onboardingTitle) {
        this.onboardingTitle = onboardingTitle;
    }
}
