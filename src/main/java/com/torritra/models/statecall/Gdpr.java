/*
 * Groups privacy and consent settings from JSON: opt-out and display flags as Strings, a contact
 * email, a list of consent entries, and nested terms-and-conditions and privacy-policy objects.
 * Gson fills each part from its @SerializedName key. Because the class extends RealmObject, the
 * nested objects and the RealmList are saved with it as linked Realm data. Readers get each part
 * through its getter and check the string flags themselves.
 */
package com.torritra.models.statecall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;

public class Gdpr extends RealmObject implements Serializable {

    @SerializedName("is_opt_out_chat")
    @Expose
    private String isOptOutChat;

    @SerializedName("is_opt_out_meeting")
    @Expose
    private String isOptOutMeeting;

    /**
     * This field and is_show_consent_setting keep snake_case Java names, which become their Realm
     * column names and give getters such as getIs_opt_out_attendee. Renaming them to camelCase
     * changes both the stored schema and every caller.
     */
    @SerializedName("is_opt_out_attendee")
    @Expose
    private String is_opt_out_attendee;

    @SerializedName("is_show_consent_setting")
    @Expose
    private String is_show_consent_setting;

    @SerializedName("is_show_legal")
    @Expose
    private String isShowLegal;

    @SerializedName("is_attendee_can_request_delete_data")
    @Expose
    private String isAttendeeCanRequestDeleteData;

    @SerializedName("is_show_contact_info")
    @Expose
    private String isShowContactInfo;

    @SerializedName("contact_info_email")
    @Expose
    private String contactInfoEmail;

    /**
     * Starts as null and stays null when the user_consent key is absent from the JSON, so callers
     * must check for null before iterating.
     */
    @SerializedName("user_consent")
    @Expose
    private RealmList<UserConsent> userConsent = null;

    /**
     * Like privacyPolicy below, this nested object is null whenever its key is missing from the
     * JSON, so callers must check for null before reading it.
     */
    @SerializedName("terms_and_conditions")
    @Expose
    private TermsAndConditions termsAndConditions;

    @SerializedName("privacy_policy")
    @Expose
    private PrivacyPolicy privacyPolicy;

    /**
     * Realm and Gson rely on this no-argument constructor to create instances.
     */
    public Gdpr() {
    }

    public String getIsOptOutChat() {
        return isOptOutChat;
    }

    public void setIsOptOutChat(String isOptOutChat) {
        this.isOptOutChat = isOptOutChat;
    }

    public String getIsOptOutMeeting() {
        return isOptOutMeeting;
    }

    public void setIsOptOutMeeting(String isOptOutMeeting) {
        this.isOptOutMeeting = isOptOutMeeting;
    }

    public String getIs_show_consent_setting() {
        return is_show_consent_setting;
    }

    public void setIs_show_consent_setting(String is_show_consent_setting) {
        this.is_show_consent_setting = is_show_consent_setting;
    }

    public String getIs_opt_out_attendee() {
        return  is_opt_out_attendee;
    }

    public void setIs_opt_out_attendee(String is_opt_out_attendee) {
        this.is_opt_out_attendee = is_opt_out_attendee;
    }

    public String getIsShowLegal() {
        return isShowLegal;
    }

    public void setIsShowLegal(String isShowLegal) {
        this.isShowLegal = isShowLegal;
    }

    public String getIsAttendeeCanRequestDeleteData() {
        return isAttendeeCanRequestDeleteData;
    }

    public void setIsAttendeeCanRequestDeleteData(String isAttendeeCanRequestDeleteData) {
        this.isAttendeeCanRequestDeleteData = isAttendeeCanRequestDeleteData;
    }

    public String getIsShowContactInfo() {
        return isShowContactInfo;
    }

    public void setIsShowContactInfo(String isShowContactInfo) {
        this.isShowContactInfo = isShowContactInfo;
    }

    public String getContactInfoEmail() {
        return contactInfoEmail;
    }

    public void setContactInfoEmail(String contactInfoEmail) {
        this.contactInfoEmail = contactInfoEmail;
    }

    public RealmList<UserConsent> getUserConsent() {
        return userConsent;
    }

    public void setUserConsent(RealmList<UserConsent> userConsent) {
        this.userConsent = userConsent;
    }

    public TermsAndConditions getTermsAndConditions() {
        return termsAndConditions;
    }

    public void setTermsAndConditions(TermsAndConditions termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public PrivacyPolicy getPrivacyPolicy() {
        return privacyPolicy;
    }

    public void setPrivacyPolicy(PrivacyPolicy privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }
}
