/*
 * A Gson model for the nested "settings" object of the social-login data. It holds five string
 * flags, each with a getter and setter, mapped from snake_case JSON keys to camelCase fields. The
 * values are strings and not booleans, so callers compare text, and any key missing from the JSON
 * leaves its field null.
 */
package com.torritra.models.socialLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Settings {
    /**
     * The key "is_buyer_transact_once" maps to isBuyerTransactOnce only through this annotation;
     * renaming the field keeps the mapping.
     */
    @SerializedName("is_buyer_transact_once")
    @Expose
    private String isBuyerTransactOnce;
    @SerializedName("community_login")
    @Expose
    private String communityLogin;
    @SerializedName("is_onboarding")
    @Expose
    private String isOnboarding;


    /**
     * Like the other flags, this is null when the JSON has no "is_ticketing" key.
     */
    @SerializedName("is_ticketing")
    @Expose
    private String isTicketing;
    @SerializedName("is_community")
    @Expose
    private String isCommunity;

    /**
     * No args constructor for use in serialization
     *
     */
    public Settings() {
    }

    // The list arguments are accepted but not stored.
    public Settings(List<Object> sections, String isBuyerTransactOnce, String communityLogin, String isOnboarding, List<Object> allowedUserRoles, List<Object> additionalUserField, String isTicketing, String isCommunity) {
        // The five string parameters are assigned by name, whatever their position among the list
        // parameters.
        this.isBuyerTransactOnce = isBuyerTransactOnce;
        this.communityLogin = communityLogin;
        this.isOnboarding = isOnboarding;
        this.isTicketing = isTicketing;
        this.isCommunity = isCommunity;
    }

    /**
     * This returns the raw string or null; no default is supplied.
     */
    public String getIsBuyerTransactOnce() {
        return isBuyerTransactOnce;
    }

    public void setIsBuyerTransactOnce(String isBuyerTransactOnce) {
        this.isBuyerTransactOnce = isBuyerTransactOnce;
    }

    public String getCommunityLogin() {
        return communityLogin;
    }

    public void setCommunityLogin(String communityLogin) {
        this.communityLogin = communityLogin;
    }

    public String getIsOnboarding() {
        return isOnboarding;
    }

    public void setIsOnboarding(String isOnboarding) {
        this.isOnboarding = isOnboarding;
    }



    public String getIsTicketing() {
        return isTicketing;
    }

    public void setIsTicketing(String isTicketing) {
        this.isTicketing = isTicketing;
    }

    public String getIsCommunity() {
        return isCommunity;
    }

    public void setIsCommunity(String isCommunity) {
        this.isCommunity = isCommunity;
    }

}
