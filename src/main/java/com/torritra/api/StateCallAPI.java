/*
 * Fetches the event's configuration from the server as soon as an instance is constructed, then
 * spreads the result over local storage. The constructor builds the request body, with the
 * device's ANDROID_ID as download_token, and enqueues it through Retrofit; all further work
 * happens in the anonymous callback. On a reply with a body, the whole StateCallResponse is
 * written into the default Realm, and many single settings are saved through GeneralHelper
 * preferences, most with a fallback value when the server leaves a field out: colors, section
 * visibility flags, login and OTP options, terms links, feature labels and AWS settings. The login
 * flags gathered in instance fields are saved afterwards, and then StateCallInterface receives the
 * status, the message and the body. A failed request only makes sure the event and status bar
 * colors have a value.
 */
package com.torritra.api;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.google.gson.Gson;
import com.torritra.R;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.models.statecall.StateCallResponse;

import io.realm.Realm;

import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance makes one request: the request is enqueued in the constructor and no other method
 * sends it again, and the string fields below are filled from that single reply.
 */
public class StateCallAPI {

    /**
     * Context given by the caller, used for settings, preferences and dialogs; it is cast to
     * Activity when a non-200 status is reported, so on that path it must be an Activity.
     */
    private Context activity;
    private GeneralHelper generalHelper;
    /**
     * Login options found in the reply's login community settings. Each starts empty and becomes
     * YES only when a matching entry is seen. All are later saved as YES or NO preferences, so a
     * value that stays empty is saved as NO.
     */
    private String isFacebook = "", isLinkedin = "", isGooglePlus = "", isSignup = "", isForgotPwd = "";

    /**
     * Top-level status and message of the reply body; both stay empty when the body is null, and
     * these are the values the callback receives.
     */
    private String status = "", message = "";
    /**
     * Holds the body that is written to Realm; for a moment it holds a detached copy of the stored
     * record, which the fresh body then replaces inside the transaction.
     */
    private StateCallResponse stateCallResponse;
    /**
     * Request body sent to getStateCallData; it is built from GeneralHelper, and its
     * download_token is overwritten with the device ID before the call.
     */
    private BodyParameterClass bodyParameterClass;
    private StateCallInterface stateCallInterface;
    private boolean isBackgroundCall;
    /**
     * Fallback for EVENT_COLOR and STATUS_BAR_COLOR. It is written only when the stored value is
     * empty or already equal to it, so a color saved from an earlier reply is kept.
     */
    private String defaultColor = "#7e3f98";

    /**
     * camefrom only affects the update dialog: the value SplashActivity, in any letter case, stops
     * it from opening. The constructor returns before the reply arrives, so results reach the
     * caller only through stateCallInterface or through the saved preferences.
     */
    public StateCallAPI(Context activity, String camefrom, boolean isBackgroundCall, StateCallInterface stateCallInterface) {
        this.activity = activity;
        this.isBackgroundCall = isBackgroundCall;
        this.stateCallInterface = stateCallInterface;
        generalHelper = new GeneralHelper(activity);
        bodyParameterClass = new BodyParameterClass(generalHelper);

        // Any exception while reading ANDROID_ID is only printed. The request is then sent with
        // whatever download_token BodyParameterClass already had.
        try {
            // ANDROID_ID is read through the application context's content resolver, so the lookup
            // does not depend on the lifetime of the given context.
            String uuid = Settings.Secure.getString(activity.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            System.out.println("NEW UUID = "+uuid);
            bodyParameterClass.download_token = uuid;
        } catch (Exception e) { e.printStackTrace(); }

        // ApiClient supplies the Retrofit instance, and create turns APIInterfaceClass into a
        // working client. enqueue runs the call asynchronously and later invokes onResponse or
        // onFailure once.
        APIInterfaceClass apiInterface = ApiClient.getClient().create(APIInterfaceClass.class);
        Call<StateCallResponse> call = apiInterface.getStateCallData(bodyParameterClass);
        call.enqueue(new Callback<StateCallResponse>() {
            // Retrofit calls this for every reply that arrives, error statuses included, and for
            // those it gives a null body. A missing body skips the whole storage block but still
            // saves every login flag as NO and calls back with an empty status and message. An
            // exception thrown anywhere inside is logged by the catch at the end, after which
            // nothing more is saved and no callback is made.
            @Override
            public void onResponse(Call<StateCallResponse> call, final Response<StateCallResponse> response) {
                try {
                    System.out.println("Something with state call response - "+response);
                    // Cleared first so that, if the work below stops early, the stored timestamp
                    // is empty rather than left over from an earlier reply; it is set again once
                    // the body has been stored.
                    generalHelper.savePreferences("event_last_updated_at", "");
                    // The body is read before the null check; a null body only leaves the field
                    // null, and the block below is skipped.
                    stateCallResponse = response.body();
                    if (response != null && response.body() != null) {
                        // getDefaultInstance opens a reference-counted instance that realm.close
                        // releases below. A transaction still open on this thread is cancelled
                        // first, because Realm does not allow executeTransaction to begin while
                        // another transaction is active.
                        final Realm realm = Realm.getDefaultInstance();
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }

                        // Looks up the record stored earlier; copyFromRealm detaches it, so the
                        // field does not hold a live Realm object once the instance is closed.
                        StateCallResponse result = realm.where(StateCallResponse.class).findFirst();
                        if (result != null) {
                            stateCallResponse = realm.copyFromRealm(result);
                        }
                        // executeTransaction commits when execute returns and rolls back if it
                        // throws, so the write either fully happens or does not happen at all.
                        // Both branches replace the field with the fresh body before writing it.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                if (stateCallResponse == null) {
                                    stateCallResponse = response.body();
                                    realm.copyToRealm(stateCallResponse);
                                    System.out.println("Motherfucker came here inside");
                                } else {
                                    stateCallResponse = response.body();
                                    // copyToRealmOrUpdate inserts the object or overwrites the
                                    // stored one that has the same primary key, so repeated
                                    // replies with the same key update one record instead of
                                    // adding rows.
                                    realm.copyToRealmOrUpdate(stateCallResponse);
                                    System.out.println("Motherfucker came here outside");
                                }
                            }
                        });

                        // Pairs with getDefaultInstance above; none of the preference work that
                        // follows touches Realm.
                        realm.close();


                        // Kept in fields because the callback after this block reads them. The
                        // local message declared further down hides this field only inside this
                        // block.
                        status = response.body().getStatus();
                        message = response.body().getMessage();

                        // The timestamp is stored only when both data and its state time stamp are
                        // present; otherwise the key is written empty again.
                        if (response.body().getData() != null && response.body().getData().getStateTimeStamp() != null) {
                            generalHelper.savePreferences("event_last_updated_at", response.body().getData().getStateTimeStamp());
                        } else {
                            generalHelper.savePreferences("event_last_updated_at", "");
                        }


                        // All five section flags are reset to false before the profile scan. A
                        // section missing from the current reply therefore ends up hidden, even if
                        // an earlier reply turned it on.
                        generalHelper.saveBoolPreferences("show_meeting", false);
                        generalHelper.saveBoolPreferences("show_card", false);
                        generalHelper.saveBoolPreferences("show_favourites", false);
                        generalHelper.saveBoolPreferences("show_notes", false);
                        generalHelper.saveBoolPreferences("show_sessions", false);

                        // Status is compared as text, ignoring case. A 200 body is turned into
                        // settings, and any other status is passed to statusCodeResponse. A null
                        // status throws here and ends the handler in the catch block.
                        if (response.body().getStatus().equalsIgnoreCase("200")) {
                            if (response.body().getData() != null) {

                                //City Json
                                if (response.body().getData().getCity_json() != null && !response.body().getData().getCity_json().isEmpty()) {
                                    // An empty city_json is stored as empty, just like a missing
                                    // one.
                                    generalHelper.savePreferences("city_json", response.body().getData().getCity_json());
                                } else {
                                    generalHelper.savePreferences("city_json", "");
                                }

                                // Colors are accepted only when they are at least seven characters
                                // long, the length of defaultColor. For example, #fff has four
                                // characters and is stored as empty. The same test guards the
                                // three theme colors below.
                                if (response.body().getData().getTorritraLogoColor() != null && response.body().getData().getTorritraLogoColor().length() >= 7) {
                                    generalHelper.savePreferences("powered_by_logo_color", response.body().getData().getTorritraLogoColor());
                                } else {
                                    generalHelper.savePreferences("powered_by_logo_color", "");
                                }

                                // Without theme settings, all three panel and icon colors are
                                // cleared. Each one gets the same result when its own value is
                                // missing or too short.
                                if (response.body().getData().getAppThemeGeneralSettings() != null) {

                                    if (response.body().getData().getAppThemeGeneralSettings().getSpbgc() != null && response.body().getData().getAppThemeGeneralSettings().getSpbgc().length() >= 7) {
                                        generalHelper.savePreferences("side_pannel_bg_color", response.body().getData().getAppThemeGeneralSettings().getSpbgc());
                                    } else {
                                        generalHelper.savePreferences("side_pannel_bg_color", "");
                                    }

                                    if (response.body().getData().getAppThemeGeneralSettings().getLpbgc() != null && response.body().getData().getAppThemeGeneralSettings().getLpbgc().length() >= 7) {
                                        generalHelper.savePreferences("logo_pannel_bg_color", response.body().getData().getAppThemeGeneralSettings().getLpbgc());
                                    } else {
                                        generalHelper.savePreferences("logo_pannel_bg_color", "");
                                    }

                                    if (response.body().getData().getAppThemeGeneralSettings().getNac() != null && response.body().getData().getAppThemeGeneralSettings().getNac().length() >= 7) {
                                        generalHelper.savePreferences("navigation_icon_color", response.body().getData().getAppThemeGeneralSettings().getNac());
                                    } else {
                                        generalHelper.savePreferences("navigation_icon_color", "");
                                    }
                                } else {
                                    // The empty values written here match the per-color fallbacks
                                    // above, so a screen reading these keys sees the same result
                                    // whether the whole settings object or a single color was
                                    // missing.
                                    generalHelper.savePreferences("logo_pannel_bg_color", "");
                                    generalHelper.savePreferences("side_pannel_bg_color", "");
                                    generalHelper.savePreferences("navigation_icon_color", "");
                                }

                                // show / hide the configurable module
                                if (response.body().getData().getProfile() != null && response.body().getData().getProfile().size() > 0) {
                                    // Each profile entry is checked, but only entries whose main
                                    // type id is 2 or 7 can switch a section on, chosen by the
                                    // default section id: 17 meeting, 23 card, 19 notes, 21
                                    // favourites, 22 sessions. For example, an entry with main
                                    // type 7 and section 21 sets show_favourites to true, while
                                    // main type 3 with section 17 changes nothing. A match only
                                    // ever sets true, so the order of entries and repeated entries
                                    // make no difference.
                                    for (int i = 0; i < response.body().getData().getProfile().size(); i++) {
                                        if (response.body().getData().getProfile().get(i).getAppMainTypeId().equalsIgnoreCase("2") || response.body().getData().getProfile().get(i).getAppMainTypeId().equalsIgnoreCase("7")) {
                                            // The section ids are tested one after another with
                                            // else-if, so one entry can turn on at most one
                                            // section; several sections need several entries.
                                            if (response.body().getData().getProfile().get(i).getAppDefaultSectionId().equalsIgnoreCase("17")) {
                                                generalHelper.saveBoolPreferences("show_meeting", true);
                                            }
                                            else if (response.body().getData().getProfile().get(i).getAppDefaultSectionId().equalsIgnoreCase("23")) {
                                                generalHelper.saveBoolPreferences("show_card", true);
                                            }
                                            else if (response.body().getData().getProfile().get(i).getAppDefaultSectionId().equalsIgnoreCase("19")) {
                                                generalHelper.saveBoolPreferences("show_notes", true);
                                            }
                                            else if (response.body().getData().getProfile().get(i).getAppDefaultSectionId().equalsIgnoreCase("21")) {
                                                generalHelper.saveBoolPreferences("show_favourites", true);
                                            }
                                            else if (response.body().getData().getProfile().get(i).getAppDefaultSectionId().equalsIgnoreCase("22")) {
                                                generalHelper.saveBoolPreferences("show_sessions", true);
                                            }
                                        }
                                    }
                                }

                                // The consent setting is stored as the server sends it, or as
                                // empty when gdpr or its value is missing.
                                if (response.body().getData().getGdpr() != null && response.body().getData().getGdpr().getIs_show_consent_setting() != null) {
                                    generalHelper.savePreferences(Utility.IS_SHOW_CONSENT_SETTING, response.body().getData().getGdpr().getIs_show_consent_setting());
                                } else {
                                    generalHelper.savePreferences(Utility.IS_SHOW_CONSENT_SETTING, "");
                                }

                                // Reset then overwrite: the key is emptied first, so an id from an
                                // earlier reply never survives a reply without one. FEED_SETTINGS,
                                // VIDEO_LENGTH, POWERED_BY_IMG and the terms and policy keys below
                                // use the same pattern, each with its own default.
                                generalHelper.savePreferences(Utility.ANONYMOUS_ID, "");
                                if (response.body().getData().getAnonymousId() != null) {
                                    generalHelper.savePreferences(Utility.ANONYMOUS_ID, response.body().getData().getAnonymousId());
                                }

                                // A missing show_timer or show_date falls back to YES, so the
                                // timer and date stay on unless the server sends a value.
                                if (response.body().getData().getShow_timer() != null) {
                                    generalHelper.savePreferences(Utility.SHOW_EVENTINFO_TIMER, response.body().getData().getShow_timer());
                                } else {
                                    generalHelper.savePreferences(Utility.SHOW_EVENTINFO_TIMER, "YES");
                                }

                                if (response.body().getData().getShow_date() != null) {
                                    generalHelper.savePreferences(Utility.SHOW_EVENTINFO_DATE, response.body().getData().getShow_date());
                                } else {
                                    generalHelper.savePreferences(Utility.SHOW_EVENTINFO_DATE, "YES");
                                }

                                generalHelper.savePreferences(Utility.FEED_SETTINGS, "");
                                if (response.body().getData().getFeedSettings() != null) {
                                    // The whole feed settings object is turned back into a JSON
                                    // string with Gson, so it fits in a string preference and can
                                    // be read back later.
                                    Gson gson = new Gson();
                                    String json = gson.toJson(response.body().getData().getFeedSettings());
                                    generalHelper.savePreferences(Utility.FEED_SETTINGS, json);
                                }

                                // The default is 15, and any non-empty videoLength replaces it.
                                // For example, 30 is stored as 30, while an empty string or a
                                // missing feed settings object leaves 15.
                                generalHelper.savePreferences(Utility.VIDEO_LENGTH, "15");
                                if (response.body().getData().getFeedSettings() != null
                                        && response.body().getData().getFeedSettings().getVideoLength() != null
                                        && !response.body().getData().getFeedSettings().getVideoLength().equalsIgnoreCase("")) {
                                    generalHelper.savePreferences(Utility.VIDEO_LENGTH, response.body().getData().getFeedSettings().getVideoLength());
                                }


                                // The powered-by image is kept only when non-empty, so an empty
                                // string from the server leaves the key empty, just like a missing
                                // value.
                                generalHelper.savePreferences(Utility.POWERED_BY_IMG, "");
                                if (response.body().getData().getPowered_by_image() != null && !response.body().getData().getPowered_by_image().isEmpty()) {
                                    generalHelper.savePreferences(Utility.POWERED_BY_IMG, response.body().getData().getPowered_by_image());
                                }


                                // The terms and policy flags default to 0 and their URLs to empty;
                                // a value is taken only when it is non-null and non-empty.
                                generalHelper.savePreferences(Utility.IS_TERMS_APP, "0");
                                if (response.body().getData().getIs_terms_app() != null && !response.body().getData().getIs_terms_app().isEmpty()) {
                                    generalHelper.savePreferences(Utility.IS_TERMS_APP, response.body().getData().getIs_terms_app());
                                }

                                generalHelper.savePreferences(Utility.TERMS_URL, "");
                                if (response.body().getData().getTerms_url() != null && !response.body().getData().getTerms_url().isEmpty()) {
                                    generalHelper.savePreferences(Utility.TERMS_URL, response.body().getData().getTerms_url());
                                }


                                generalHelper.savePreferences(Utility.IS_POLICY_APP, "0");
                                if (response.body().getData().getIs_policy_app() != null && !response.body().getData().getIs_policy_app().isEmpty()) {
                                    generalHelper.savePreferences(Utility.IS_POLICY_APP, response.body().getData().getIs_policy_app());
                                }

                                generalHelper.savePreferences(Utility.POLICY_URl, "");
                                if (response.body().getData().getPolicy_url() != null && !response.body().getData().getPolicy_url().isEmpty()) {
                                    generalHelper.savePreferences(Utility.POLICY_URl, response.body().getData().getPolicy_url());
                                }

                                // attendee profile
                                if (response.body().getData().getAttendeeProfile() != null) {
                                    // Each attendee option is stored as received, or as 0 when
                                    // missing; with no attendee profile at all, every option is 0.
                                    if (response.body().getData().getAttendeeProfile().getIsMeeting() != null) {
                                        generalHelper.savePreferences("attendee_is_meeting_show", response.body().getData().getAttendeeProfile().getIsMeeting());
                                    } else {
                                        generalHelper.savePreferences("attendee_is_meeting_show", "0");
                                    }
                                    if (response.body().getData().getAttendeeProfile().getIsChat() != null) {
                                        generalHelper.savePreferences("attendee_is_chat_show", response.body().getData().getAttendeeProfile().getIsChat());
                                    } else {
                                        generalHelper.savePreferences("attendee_is_chat_show", "0");
                                    }
                                    if (response.body().getData().getAttendeeProfile().getIsBookmark() != null) {
                                        generalHelper.savePreferences("attendee_is_bookmark_show", response.body().getData().getAttendeeProfile().getIsBookmark());
                                    } else {
                                        generalHelper.savePreferences("attendee_is_bookmark_show", "0");
                                    }
                                    if (response.body().getData().getAttendeeProfile().getIsNoteList() != null) {
                                        generalHelper.savePreferences("attendee_is_note_list_show", response.body().getData().getAttendeeProfile().getIsNoteList());
                                    } else {
                                        generalHelper.savePreferences("attendee_is_note_list_show", "0");
                                    }
                                    if (response.body().getData().getAttendeeProfile().getIsBuisnessCard() != null) {
                                        generalHelper.savePreferences("attendee_is_business_card_show", response.body().getData().getAttendeeProfile().getIsBuisnessCard());
                                    } else {
                                        generalHelper.savePreferences("attendee_is_business_card_show", "0");
                                    }
                                    if (response.body().getData().getAttendeeProfile().getIsSession() != null) {
                                        generalHelper.savePreferences("attendee_is_session_show", response.body().getData().getAttendeeProfile().getIsSession());
                                    } else {
                                        generalHelper.savePreferences("attendee_is_session_show", "0");
                                    }
                                } else {
                                    generalHelper.savePreferences("attendee_is_meeting_show", "0");
                                    generalHelper.savePreferences("attendee_is_bookmark_show", "0");
                                    generalHelper.savePreferences("attendee_is_chat_show", "0");
                                    generalHelper.savePreferences("attendee_is_note_list_show", "0");
                                    generalHelper.savePreferences("attendee_is_business_card_show", "0");
                                    generalHelper.savePreferences("attendee_is_session_show", "0");
                                }

                                // Only the first logo's file name is kept; an empty or missing
                                // list clears the key.
                                if (response.body().getData().getEventLogo() != null) {
                                    if (response.body().getData().getEventLogo().size() >= 1) {
                                        generalHelper.savePreferences(Utility.EVENT_LOGO_FOR_LOGIN, response.body().getData().getEventLogo().get(0).getImgFileName());
                                    } else {
                                        generalHelper.savePreferences(Utility.EVENT_LOGO_FOR_LOGIN, "");
                                    }
                                } else {
                                    generalHelper.savePreferences(Utility.EVENT_LOGO_FOR_LOGIN, "");
                                }

                                // The phone code, country, timezone, powered-by, onboarding, end
                                // time and TWITTER_URL keys are written only when eventSetting
                                // exists. When it is missing, only TIMEZONE_NAME is set, and the
                                // other keys keep their values from an earlier reply.
                                if (response.body().getData().getEventSetting() != null) {
                                    if (response.body().getData().getEventSetting().getCommonPhoneCode() != null) {
                                        generalHelper.savePreferences(Utility.DEFAULT_PHONE_CODE, response.body().getData().getEventSetting().getCommonPhoneCode());
                                    } else {
                                        generalHelper.savePreferences(Utility.DEFAULT_PHONE_CODE, "");
                                    }
                                    // The country is written inline and uses the same
                                    // null-to-empty rule as the phone code above.
                                    generalHelper.savePreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY, response.body().getData().getEventSetting().getCommonPhoneCodeCountry() != null ? response.body().getData().getEventSetting().getCommonPhoneCodeCountry() : "");

                                    // A missing timezone name falls back to the device's default
                                    // zone ID, for example Europe/Berlin, so TIMEZONE_NAME is set
                                    // on both branches of a 200 reply with data.
                                    if (response.body().getData().getEventSetting().getTimezoneName() != null) {
                                        generalHelper.savePreferences(Utility.TIMEZONE_NAME, response.body().getData().getEventSetting().getTimezoneName());
                                    } else {
                                        TimeZone timeZone = TimeZone.getDefault();
                                        generalHelper.savePreferences(Utility.TIMEZONE_NAME, timeZone.getID());
                                    }

                                    if (response.body().getData().getEventSetting().getIsPoweredBy() != null) {
                                        generalHelper.savePreferences(Utility.IS_POWERED_BY_TORRITRA, response.body().getData().getEventSetting().getIsPoweredBy());
                                    } else {
                                        generalHelper.savePreferences(Utility.IS_POWERED_BY_TORRITRA, "0");
                                    }

                                    if (response.body().getData().getEventSetting().getIsOnboarding() != null) {
                                        generalHelper.savePreferences(Utility.IS_ONBOARDING, response.body().getData().getEventSetting().getIsOnboarding());
                                    } else {
                                        generalHelper.savePreferences(Utility.IS_ONBOARDING, "");
                                    }

                                    // The end time is stored as the text the server sends; nothing
                                    // here parses or checks it.
                                    if (response.body().getData().getEventSetting().getEndTimeMilli() != null) {
                                        generalHelper.savePreferences(Utility.EVENT_END_TIME_MILLIS, response.body().getData().getEventSetting().getEndTimeMilli());
                                    } else {
                                        generalHelper.savePreferences(Utility.EVENT_END_TIME_MILLIS, "");
                                    }

                                    // Emptied first, then set from the setting or emptied again,
                                    // so a missing URL leaves the key empty.
                                    generalHelper.savePreferences(Utility.TWITTER_URL, "");
                                    if (response.body().getData().getEventSetting().getTwitterUrl() != null) {
                                        generalHelper.savePreferences(Utility.TWITTER_URL, response.body().getData().getEventSetting().getTwitterUrl());
                                    } else {
                                        generalHelper.savePreferences(Utility.TWITTER_URL, "");
                                    }

                                } else {
                                    // Without eventSetting, the timezone still falls back to the
                                    // device default, so this key never keeps a value from an
                                    // earlier reply.
                                    TimeZone timeZone = TimeZone.getDefault();
                                    generalHelper.savePreferences(Utility.TIMEZONE_NAME, timeZone.getID());
                                }

                                // for otp login
                                if (response.body().getData().getIsAppLogin() != null) {
                                    // Login options default to NO when the server leaves them out;
                                    // the OTP id name, id type and OTP type below default to
                                    // empty.
                                    generalHelper.savePreferences(Utility.IS_LOGIN_COMPULSORY, response.body().getData().getIsAppLogin());
                                } else {
                                    generalHelper.savePreferences(Utility.IS_LOGIN_COMPULSORY, "NO");
                                }

                                if (response.body().getData().getIsOtpLogin() != null) {
                                    generalHelper.savePreferences(Utility.IS_OTP_LOGIN, response.body().getData().getIsOtpLogin());
                                } else {
                                    generalHelper.savePreferences(Utility.IS_OTP_LOGIN, "NO");
                                }

                                if (response.body().getData().getOtpIdName() != null) {
                                    generalHelper.savePreferences(Utility.OTP_ID_NAME, response.body().getData().getOtpIdName());
                                } else {
                                    generalHelper.savePreferences(Utility.OTP_ID_NAME, "");
                                }

                                if (response.body().getData().getOtpIdType() != null) {
                                    generalHelper.savePreferences(Utility.OTP_ID_TYPE, response.body().getData().getOtpIdType());
                                } else {
                                    generalHelper.savePreferences(Utility.OTP_ID_TYPE, "");
                                }

                                if (response.body().getData().getOtpType() != null) {
                                    generalHelper.savePreferences(Utility.OTP_TYPE, response.body().getData().getOtpType());
                                } else {
                                    generalHelper.savePreferences(Utility.OTP_TYPE, "");
                                }


                                if (response.body().getData().getEventSetting() != null) {
                                    // A usable app color, meaning non-null and at least seven
                                    // characters, is written to both EVENT_COLOR and
                                    // STATUS_BAR_COLOR, so the two match after any reply that
                                    // carries one.
                                    if (response.body().getData().getEventSetting().getAppColor() != null && !response.body().getData().getEventSetting().getAppColor().isEmpty() && response.body().getData().getEventSetting().getAppColor().length() >= 7) {
                                        generalHelper.savePreferences(Utility.EVENT_COLOR, response.body().getData().getEventSetting().getAppColor());
                                        generalHelper.savePreferences(Utility.STATUS_BAR_COLOR, response.body().getData().getEventSetting().getAppColor());

                                    } else {
                                        // Without a usable color, the default is applied only when
                                        // the stored value is empty or already the default. For
                                        // example, a stored #123456 from an earlier reply is left
                                        // alone, while an empty key becomes defaultColor.
                                        System.out.println("Something default color 1");
                                        if(generalHelper.loadPreferences(Utility.EVENT_COLOR).equalsIgnoreCase("")
                                                || generalHelper.loadPreferences(Utility.EVENT_COLOR).equalsIgnoreCase(defaultColor)) {
                                            generalHelper.savePreferences(Utility.EVENT_COLOR, defaultColor);
                                        }
                                        if(generalHelper.loadPreferences(Utility.STATUS_BAR_COLOR).equalsIgnoreCase("")
                                                || generalHelper.loadPreferences(Utility.STATUS_BAR_COLOR).equalsIgnoreCase(defaultColor)) {
                                            generalHelper.savePreferences(Utility.STATUS_BAR_COLOR, defaultColor);

                                        }
                                    }
                                } else {
                                    // Same keep-or-default rule when eventSetting itself is
                                    // missing.
                                    System.out.println("Something default color 2");
                                    if(generalHelper.loadPreferences(Utility.EVENT_COLOR).equalsIgnoreCase("")
                                            || generalHelper.loadPreferences(Utility.EVENT_COLOR).equalsIgnoreCase(defaultColor)) {
                                        generalHelper.savePreferences(Utility.EVENT_COLOR, defaultColor);
                                    }
                                    if(generalHelper.loadPreferences(Utility.STATUS_BAR_COLOR).equalsIgnoreCase("")
                                            || generalHelper.loadPreferences(Utility.STATUS_BAR_COLOR).equalsIgnoreCase(defaultColor)) {
                                        generalHelper.savePreferences(Utility.STATUS_BAR_COLOR, defaultColor);
                                    }
                                }

                                if (response.body().getData().getCommunitySetting() != null) {
                                    // Only login-type community settings are read, and each
                                    // matching functionality id sets its instance field to YES.
                                    // Nothing here sets NO, so one matching entry is enough,
                                    // however many other entries there are.
                                    for (int i = 0; i < response.body().getData().getCommunitySetting().size(); i++) {
                                        // Both ids are compared ignoring case against Utility
                                        // constants; an entry with an unknown functionality id is
                                        // ignored.
                                        if (response.body().getData().getCommunitySetting().get(i).getCommunitySettingTypeId().equalsIgnoreCase(Utility.COMMUNITY_SETTINGS_LOGIN)) {
                                            if (response.body().getData().getCommunitySetting().get(i).getCommunityFunctionalityTypeId().equalsIgnoreCase(Utility.COMMUNITY_FUNCTIONALITY_FACEBOOK)) {
                                                isFacebook = "YES";
                                            } else if (response.body().getData().getCommunitySetting().get(i).getCommunityFunctionalityTypeId().equalsIgnoreCase(Utility.COMMUNITY_FUNCTIONALITY_LINKEDIN)) {
                                                isLinkedin = "YES";
                                            } else if (response.body().getData().getCommunitySetting().get(i).getCommunityFunctionalityTypeId().equalsIgnoreCase(Utility.COMMUNITY_FUNCTIONALITY_GOOGLE_PLUS)) {
                                                isGooglePlus = "YES";
                                            } else if (response.body().getData().getCommunitySetting().get(i).getCommunityFunctionalityTypeId().equalsIgnoreCase(Utility.COMMUNITY_FUNCTIONALITY_CUSTOM_SIGNUP)) {
                                                isSignup = "YES";
                                            } else if (response.body().getData().getCommunitySetting().get(i).getCommunityFunctionalityTypeId().equalsIgnoreCase(Utility.COMMUNITY_FUNCTIONALITY_FORGOT_PWD)) {
                                                isForgotPwd = "YES";
                                            }
                                        }
                                    }
                                }

                                // AWS values are written only when present, and nothing is cleared
                                // first, so a key missing from this reply keeps the value saved
                                // from an earlier one.
                                if (response.body().getData() != null && response.body().getData().getAwsSettings() != null) {
                                    if (response.body().getData().getAwsSettings().getAwsBucket() != null) {
                                        generalHelper.savePreferences(Utility.AWS_BUCKET, response.body().getData().getAwsSettings().getAwsBucket());
                                    }
                                    if (response.body().getData().getAwsSettings().getAwsSecretKey() != null) {
                                        generalHelper.savePreferences(Utility.AWS_SECRET_KEY, response.body().getData().getAwsSettings().getAwsSecretKey());
                                    }
                                    if (response.body().getData().getAwsSettings().getAwsAccessKey() != null) {
                                        generalHelper.savePreferences(Utility.AWS_ACCESS_KEY, response.body().getData().getAwsSettings().getAwsAccessKey());
                                    }

                                    if (response.body().getData().getAwsSettings().getOptions() != null) {
                                        if (response.body().getData().getAwsSettings().getOptions().getStorageType() != null) {
                                            generalHelper.savePreferences(Utility.AWS_STORAGE_TYPE, response.body().getData().getAwsSettings().getOptions().getStorageType());
                                        }
                                        if (response.body().getData().getAwsSettings().getOptions().getAcl() != null) {
                                            generalHelper.savePreferences(Utility.AWS_ACL, response.body().getData().getAwsSettings().getOptions().getAcl());
                                        }
                                        if (response.body().getData().getAwsSettings().getOptions().getCheckMD5() != null) {
                                            // String concatenation turns checkMD5 into its text
                                            // form before it is stored.
                                            generalHelper.savePreferences(Utility.AWS_CHECKEDMD5, "" + response.body().getData().getAwsSettings().getOptions().getCheckMD5());
                                        }
                                    }

                                }

                                // for industry, interest, offering and looking for
                                generalHelper.savePreferences("industry_is_active", "YES");
                                // Defaults for the four feature groups are written before the
                                // features loop. A type missing from the reply therefore ends with
                                // active YES, its default name and an empty onboarding title.
                                generalHelper.savePreferences("industry_name", "Industry");
                                generalHelper.savePreferences("industry_onboarding_title", "");

                                generalHelper.savePreferences("interest_is_active", "YES");
                                generalHelper.savePreferences("interest_name", "Interest");
                                generalHelper.savePreferences("interest_onboarding_title", "");

                                generalHelper.savePreferences("looking_for_is_active", "YES");
                                generalHelper.savePreferences("looking_for_name", "Looking for");
                                generalHelper.savePreferences("looking_for_onboarding_title", "");

                                generalHelper.savePreferences("offering_is_active", "YES");
                                generalHelper.savePreferences("offering_name", "Offering");
                                generalHelper.savePreferences("offering_onboarding_title", "");

                                // Each feature entry is matched by type, ignoring case. A later
                                // entry of the same type overwrites what an earlier one saved.
                                if (response.body().getData().getFeatures() != null && response.body().getData().getFeatures().size() > 0) {
                                    for (int k = 0; k < response.body().getData().getFeatures().size(); k++) {
                                        // Null entries and entries with a null type are skipped
                                        // without error, and unknown types are ignored.
                                        if (response.body().getData().getFeatures().get(k) != null) {
                                            if (response.body().getData().getFeatures().get(k).getType() != null && response.body().getData().getFeatures().get(k).getType().equalsIgnoreCase("industry")) {
                                                // Only NO, in any letter case, is stored as given;
                                                // for example, no is saved as no. A null or any
                                                // other value is saved as YES. The other three types
                                                // follow the same rules.
                                                if (response.body().getData().getFeatures().get(k).getIsActive() != null && response.body().getData().getFeatures().get(k).getIsActive().equalsIgnoreCase("NO")) {
                                                    generalHelper.savePreferences("industry_is_active", response.body().getData().getFeatures().get(k).getIsActive());
                                                } else {
                                                    generalHelper.savePreferences("industry_is_active", "YES");
                                                }

                                                // Names are trimmed before saving, and an empty or
                                                // missing name brings back the default label.
                                                if (response.body().getData().getFeatures().get(k).getName() != null && !response.body().getData().getFeatures().get(k).getName().equals("")) {
                                                    generalHelper.savePreferences("industry_name", response.body().getData().getFeatures().get(k).getName().trim());
                                                } else {
                                                    generalHelper.savePreferences("industry_name", "Industry");
                                                }

                                                // The onboarding title is written only when
                                                // non-empty; otherwise the empty default written
                                                // before the loop stays.
                                                if (response.body().getData().getFeatures().get(k).getOnboardingTitle() != null && !response.body().getData().getFeatures().get(k).getOnboardingTitle().equals("")) {
                                                    generalHelper.savePreferences("industry_onboarding_title", response.body().getData().getFeatures().get(k).getOnboardingTitle().trim());
                                                }
                                            } else if (response.body().getData().getFeatures().get(k).getType() != null && response.body().getData().getFeatures().get(k).getType().equalsIgnoreCase("interest")) {
                                                if (response.body().getData().getFeatures().get(k).getIsActive() != null && response.body().getData().getFeatures().get(k).getIsActive().equalsIgnoreCase("NO")) {
                                                    generalHelper.savePreferences("interest_is_active", response.body().getData().getFeatures().get(k).getIsActive());
                                                } else {
                                                    generalHelper.savePreferences("interest_is_active", "YES");
                                                }

                                                if (response.body().getData().getFeatures().get(k).getName() != null && !response.body().getData().getFeatures().get(k).getName().equals("")) {
                                                    generalHelper.savePreferences("interest_name", response.body().getData().getFeatures().get(k).getName().trim());
                                                } else {
                                                    // The fallback here is Interests, while the default
                                                    // written before the loop is Interest. Which one is
                                                    // stored depends on whether an interest entry was
                                                    // present with an empty or missing name.
                                                    generalHelper.savePreferences("interest_name", "Interests");
                                                }

                                                if (response.body().getData().getFeatures().get(k).getOnboardingTitle() != null && !response.body().getData().getFeatures().get(k).getOnboardingTitle().equals("")) {
                                                    generalHelper.savePreferences("interest_onboarding_title", response.body().getData().getFeatures().get(k).getOnboardingTitle().trim());
                                                }
                                            } else if (response.body().getData().getFeatures().get(k).getType() != null && response.body().getData().getFeatures().get(k).getType().equalsIgnoreCase("looking_for")) {
                                                if (response.body().getData().getFeatures().get(k).getIsActive() != null && response.body().getData().getFeatures().get(k).getIsActive().equalsIgnoreCase("NO")) {
                                                    generalHelper.savePreferences("looking_for_is_active", response.body().getData().getFeatures().get(k).getIsActive());
                                                } else {
                                                    generalHelper.savePreferences("looking_for_is_active", "YES");
                                                }

                                                if (response.body().getData().getFeatures().get(k).getName() != null && !response.body().getData().getFeatures().get(k).getName().equals("")) {
                                                    generalHelper.savePreferences("looking_for_name", response.body().getData().getFeatures().get(k).getName().trim());
                                                } else {
                                                    generalHelper.savePreferences("looking_for_name", "Looking for");
                                                }

                                                if (response.body().getData().getFeatures().get(k).getOnboardingTitle() != null && !response.body().getData().getFeatures().get(k).getOnboardingTitle().equals("")) {
                                                    generalHelper.savePreferences("looking_for_onboarding_title", response.body().getData().getFeatures().get(k).getOnboardingTitle().trim());
                                                }
                                            } else if (response.body().getData().getFeatures().get(k).getType() != null && response.body().getData().getFeatures().get(k).getType().equalsIgnoreCase("offering")) {
                                                if (response.body().getData().getFeatures().get(k).getIsActive() != null && response.body().getData().getFeatures().get(k).getIsActive().equalsIgnoreCase("NO")) {
                                                    generalHelper.savePreferences("offering_is_active", response.body().getData().getFeatures().get(k).getIsActive());
                                                } else {
                                                    generalHelper.savePreferences("offering_is_active", "YES");
                                                }

                                                if (response.body().getData().getFeatures().get(k).getName() != null && !response.body().getData().getFeatures().get(k).getName().equals("")) {
                                                    generalHelper.savePreferences("offering_name", response.body().getData().getFeatures().get(k).getName().trim());
                                                } else {
                                                    generalHelper.savePreferences("offering_name", "Offering");
                                                }

                                                if (response.body().getData().getFeatures().get(k).getOnboardingTitle() != null && !response.body().getData().getFeatures().get(k).getOnboardingTitle().equals("")) {
                                                    generalHelper.savePreferences("offering_onboarding_title", response.body().getData().getFeatures().get(k).getOnboardingTitle().trim());
                                                }
                                            }
                                        }
                                    }
                                }

                            } else {
                                // A 200 status without data hides all attendee options; every
                                // other key keeps its earlier value.
                                generalHelper.savePreferences("attendee_is_meeting_show", "0");
                                generalHelper.savePreferences("attendee_is_bookmark_show", "0");
                                generalHelper.savePreferences("attendee_is_chat_show", "0");
                                generalHelper.savePreferences("attendee_is_note_list_show", "0");
                                generalHelper.savePreferences("attendee_is_business_card_show", "0");
                                generalHelper.savePreferences("attendee_is_session_show", "0");
                            }
                        } else {
                            // Non-200 statuses go to statusCodeResponse with the status and
                            // message. Because of the cast, the context given to the constructor
                            // must be an Activity here; otherwise the ClassCastException is caught
                            // below and no callback is made.
                            generalHelper.statusCodeResponse((Activity) activity, activity, response.body().getStatus(), response.body().getMessage());
                        }

                        // Locals for the optional update dialog. Each stays empty unless the body
                        // carries the value, and this message hides the field of the same name.
                        String flag = "", title = "", message = "", link = "", buttonTitle = "";

                        if (response.body().getFlag() != null) {
                            flag = "" + response.body().getFlag();
                        }
                        if (response.body().getTitle() != null) {
                            title = "" + response.body().getTitle();
                        }
                        if (response.body().getMessage() != null) {
                            message = "" + response.body().getMessage();
                        }
                        if (response.body().getLink() != null) {
                            link = "" + response.body().getLink();
                        }
                        if (response.body().getButtonTitle() != null) {
                            buttonTitle = "" + response.body().getButtonTitle();
                        }

                        // Flags 1 and 2 both open the update dialog with the same arguments except
                        // the last boolean: true for 1 and false for 2. Any other flag, or a call
                        // made from SplashActivity, shows nothing.
                        if (!camefrom.equalsIgnoreCase("SplashActivity") && flag.equalsIgnoreCase("1")) {
                            generalHelper.openUpdateAppOrLogoutDialog(activity, link, "update", R.drawable.app_update_icon, title, message, buttonTitle, true);
                        } else if (!camefrom.equalsIgnoreCase("SplashActivity") && flag.equalsIgnoreCase("2")) {
                            generalHelper.openUpdateAppOrLogoutDialog(activity, link, "update", R.drawable.app_update_icon, title, message, buttonTitle, false);
                        }
                    }


                    // These run even when the body was null; in that case all fields are still
                    // empty, so every login flag is saved as NO.
                    if (isFacebook.equals("YES")) {
                        generalHelper.savePreferences(Utility.IS_FACEBOOK, "YES");
                    } else {
                        generalHelper.savePreferences(Utility.IS_FACEBOOK, "NO");
                    }

                    if (isLinkedin.equals("YES")) {
                        generalHelper.savePreferences(Utility.IS_LINKEDIN, "YES");
                    } else {
                        generalHelper.savePreferences(Utility.IS_LINKEDIN, "NO");
                    }

                    if (isGooglePlus.equals("YES")) {
                        generalHelper.savePreferences(Utility.IS_GOOGLE_PLUS, "YES");
                    } else {
                        generalHelper.savePreferences(Utility.IS_GOOGLE_PLUS, "NO");
                    }

                    if (isGooglePlus.equals("YES")) {
                        generalHelper.savePreferences(Utility.IS_GOOGLE_PLUS, "YES");
                    } else {
                        generalHelper.savePreferences(Utility.IS_GOOGLE_PLUS, "NO");
                    }

                    if (isForgotPwd.equals("YES")) {
                        generalHelper.savePreferences(Utility.IS_FORGOT_PWD, "YES");
                    } else {
                        generalHelper.savePreferences(Utility.IS_FORGOT_PWD, "NO");
                    }

                    if (isSignup.equals("YES")) {
                        generalHelper.savePreferences(Utility.IS_CUSTOM_SIGNUP, "YES");
                    } else {
                        generalHelper.savePreferences(Utility.IS_CUSTOM_SIGNUP, "NO");
                    }


                    // The callback receives the field status and message, both empty when the body
                    // was null, and the raw body, which may be null. Neither onFailure nor the
                    // catch block notifies the caller.
                    if (stateCallInterface != null) {
                        stateCallInterface.stateCallData(status, message, response.body());
                    }

                    System.out.println("Something with sate call - Done");

                } catch (Exception e) {
                    // Any exception from parsing, Realm or preferences ends up here, and the
                    // values saved before it stay stored.
                    generalHelper.printLog("State Call err", "" + e.toString());
                    System.out.println("Something default color 3");
                }


            }

            // Called when no usable reply arrives, such as a network error or a body that cannot
            // be converted. Nothing is cleared; the handler only makes sure the two color keys
            // have a value.
            @Override
            public void onFailure(Call<StateCallResponse> call, final Throwable t) {
                System.out.println("Something with state call error - "+t.toString());

                System.out.println("Something default color 4");
                // Same keep-or-default rule as for a reply without a usable color: an existing
                // custom color stays, and an empty key gets defaultColor.
                if(generalHelper.loadPreferences(Utility.EVENT_COLOR).equalsIgnoreCase("")
                        || generalHelper.loadPreferences(Utility.EVENT_COLOR).equalsIgnoreCase(defaultColor)) {
                    generalHelper.savePreferences(Utility.EVENT_COLOR, defaultColor);
                }
                if(generalHelper.loadPreferences(Utility.STATUS_BAR_COLOR).equalsIgnoreCase("")
                        || generalHelper.loadPreferences(Utility.STATUS_BAR_COLOR).equalsIgnoreCase(defaultColor)) {
                    generalHelper.savePreferences(Utility.STATUS_BAR_COLOR, defaultColor);
                }
            }
        });
    }

    /**
     * Callback that callers implement to receive the outcome of a reply that reached onResponse.
     */
    public interface StateCallInterface {
        /**
         * status and message come from the body, or are empty when it was null; stateCallResponse
         * is the body itself, not the Realm-managed record.
         */
        public void stateCallData(String status, String message, StateCallResponse stateCallResponse);
    }
}
