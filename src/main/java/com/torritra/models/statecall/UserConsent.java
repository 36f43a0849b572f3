/*
 * Holds one consent entry as a Realm-stored object whose exposed fields map to JSON keys through
 * Gson annotations, with two more fields set locally; every value is a string, read and written
 * through plain getters and setters.
 */
package com.torritra.models.statecall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

public class UserConsent extends RealmObject implements Serializable {
    @Expose
    @SerializedName("content")
    private String content;
    @Expose
    @SerializedName("is_default")
    private String isDefault;
    @Expose
    @SerializedName("user_consent_single_type_id")
    private String userConsentSingleTypeId;
    @Expose
    @SerializedName("is_compulsory")
    private String is_compulsory;
    /**
     * Not marked Expose, so a Gson instance set to skip unexposed fields neither reads nor writes
     * this field or the next one.
     */
    private String is_user_consent_selected;
    private String is_checkbox_available;
    @Expose
    @SerializedName("id")
    private String id;

    /**
     * Realm needs a public no-argument constructor; each new consent starts unselected with the
     * string NO.
     */
    public UserConsent(){
        this.is_user_consent_selected = "NO";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserConsentSingleTypeId() {
        return userConsentSingleTypeId;
    }

    public void setUserConsentSingleTypeId(String userConsentSingleTypeId) {
        this.userConsentSingleTypeId = userConsentSingleTypeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getIs_compulsory() {
        return is_compulsory;
    }

    public void setIs_compulsory(String is_compulsory) {
        this.is_compulsory = is_compulsory;
    }

    public String getIs_user_consent_selected() {
        return is_user_consent_selected;
    }

    /**
     * Stores whatever string is given; nothing here checks it against NO or any other value.
     */
    public void setIs_user_consent_selected(String is_user_consent_selected) {
        this.is_user_consent_selected = is_user_consent_selected;
    }

    public String getIs_checkbox_available() {
        return is_checkbox_available;
    }

    public void setIs_checkbox_available(String is_checkbox_available) {
        this.is_checkbox_available = is_checkbox_available;
    }
}
