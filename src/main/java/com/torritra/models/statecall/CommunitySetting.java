/*
 * Holds one community setting read from JSON by Gson and stored by Realm. It has twelve String
 * fields, each mapped by @SerializedName and marked @Expose. The flags, the score and the color
 * all stay in their raw string form. There is no logic beyond the two constructors and plain
 * accessors.
 */
package com.torritra.models.statecall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * As a RealmObject, a managed instance reads from its stored row, and every setter on it must run
 * inside a write transaction.
 */
public class CommunitySetting extends RealmObject implements Serializable {

    @Expose
    @SerializedName("organiser_id")
    private String organiserId;

    @Expose
    @SerializedName("event_id")
    private String eventId;

    @Expose
    @SerializedName("community_setting_type_id")
    private String communitySettingTypeId;

    @Expose
    @SerializedName("community_functionality_type_id")
    private String communityFunctionalityTypeId;

    /**
     * This flag and the is_* flags after it keep the JSON text. A JSON 1 becomes "1" and a JSON
     * true becomes "true". An absent key leaves null, so comparisons must handle all three.
     */
    @Expose
    @SerializedName("is_email")
    private String isEmail;

    @Expose
    @SerializedName("is_desktop")
    private String isDesktop;

    @Expose
    @SerializedName("is_in_app")
    private String isInApp;

    @Expose
    @SerializedName("is_tab")
    private String isTab;

    @Expose
    @SerializedName("is_value")
    private String isValue;

    @Expose
    @SerializedName("is_moderate")
    private String isModerate;

    /**
     * Kept as text, so a JSON 4.5 arrives as "4.5". Arithmetic needs parsing first, and as strings
     * "10" sorts before "9".
     */
    @Expose
    @SerializedName("score")
    private String score;

    /**
     * Stored exactly as received; nothing here checks its format.
     */
    @Expose
    @SerializedName("color")
    private String color;

    /**
     * Parameters follow the field declaration order exactly, from organiserId to color. All twelve
     * are Strings, so a swapped pair still compiles and silently stores values under the wrong
     * keys.
     */
    public CommunitySetting(String organiserId, String eventId, String communitySettingTypeId, String communityFunctionalityTypeId, String isEmail, String isDesktop, String isInApp, String isTab, String isValue, String isModerate, String score, String color) {
        this.organiserId = organiserId;
        this.eventId = eventId;
        this.communitySettingTypeId = communitySettingTypeId;
        this.communityFunctionalityTypeId = communityFunctionalityTypeId;
        this.isEmail = isEmail;
        this.isDesktop = isDesktop;
        this.isInApp = isInApp;
        this.isTab = isTab;
        this.isValue = isValue;
        this.isModerate = isModerate;
        this.score = score;
        this.color = color;
    }

    /**
     * Realm requires this empty public no-argument constructor, and Gson uses it when parsing.
     * Every field starts null until Gson or the setters fill it.
     */
    public CommunitySetting() {

    }


    public String getOrganiserId() {
        return organiserId;
    }

    public void setOrganiserId(String organiserId) {
        this.organiserId = organiserId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getCommunitySettingTypeId() {
        return communitySettingTypeId;
    }

    public void setCommunitySettingTypeId(String communitySettingTypeId) {
        this.communitySettingTypeId = communitySettingTypeId;
    }

    public String getCommunityFunctionalityTypeId() {
        return communityFunctionalityTypeId;
    }

    public void setCommunityFunctionalityTypeId(String communityFunctionalityTypeId) {
        this.communityFunctionalityTypeId = communityFunctionalityTypeId;
    }

    public String getIsEmail() {
        return isEmail;
    }

    public void setIsEmail(String isEmail) {
        this.isEmail = isEmail;
    }

    public String getIsDesktop() {
        return isDesktop;
    }

    public void setIsDesktop(String isDesktop) {
        this.isDesktop = isDesktop;
    }

    public String getIsInApp() {
        return isInApp;
    }

    public void setIsInApp(String isInApp) {
        this.isInApp = isInApp;
    }

    public String getIsTab() {
        return isTab;
    }

    public void setIsTab(String isTab) {
        this.isTab = isTab;
    }

    public String getIsValue() {
        return isValue;
    }

    public void setIsValue(String isValue) {
        this.isValue = isValue;
    }

    public String getIsModerate() {
        return isModerate;
    }

    public void setIsModerate(String isModerate) {
        this.isModerate = isModerate;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
