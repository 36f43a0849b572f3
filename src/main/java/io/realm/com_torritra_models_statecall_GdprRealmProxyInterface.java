/*
 * Declares a realmGet$/realmSet$ accessor pair for each stored field of a consent and privacy
 * settings record. A Realm proxy implementing it can then read and write those values in the
 * database rather than in plain Java fields.
 */
package io.realm;

import com.torritra.models.statecall.PrivacyPolicy;
import com.torritra.models.statecall.TermsAndConditions;
import com.torritra.models.statecall.UserConsent;

public interface com_torritra_models_statecall_GdprRealmProxyInterface {
    /**
     * Each opt-out and show flag here is typed String rather than boolean, so callers must compare
     * its text, and this type fixes no allowed values.
     */
    public String realmGet$isOptOutMeeting();
    public void realmSet$isOptOutMeeting(String value);
    public String realmGet$isOptOutChat();
    public void realmSet$isOptOutChat(String value);
    public String realmGet$contactInfoEmail();
    public void realmSet$contactInfoEmail(String value);
    public String realmGet$isShowContactInfo();
    public void realmSet$isShowContactInfo(String value);
    public String realmGet$isShowLegal();
    public void realmSet$isShowLegal(String value);
    public String realmGet$is_show_consent_setting();
    public void realmSet$is_show_consent_setting(String value);
    public String realmGet$isAttendeeCanRequestDeleteData();
    public void realmSet$isAttendeeCanRequestDeleteData(String value);
    public PrivacyPolicy realmGet$privacyPolicy();
    public void realmSet$privacyPolicy(PrivacyPolicy value);
    public TermsAndConditions realmGet$termsAndConditions();
    public void realmSet$termsAndConditions(TermsAndConditions value);
    /**
     * Unlike the single linked objects above, this is a to-many relation held as a RealmList.
     */
    public RealmList<UserConsent> realmGet$userConsent();
    public void realmSet$userConsent(RealmList<UserConsent> value);
    public String realmGet$is_opt_out_attendee();
    public void realmSet$is_opt_out_attendee(String value);
}
