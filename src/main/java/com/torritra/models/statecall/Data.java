/*
 * Holds one parsed state-call payload as a single Realm model that Gson can also fill from JSON,
 * grouping event identity, login and OTP options, menus, banners, theme, legal links, feature
 * lists and nested settings objects. Each field is bound to a JSON key by its annotations, and
 * each public getter and setter goes through a matching realmGet$ or realmSet$ accessor rather
 * than touching the field. In this class those accessors simply read or assign the field, so an
 * unmanaged instance behaves like a plain bean, while a RealmObjectProxy subclass can replace
 * them. Both constructors first prepare a proxy's context and then clear the list fields, so every
 * list starts as null until a setter or the full constructor stores one.
 */
package com.torritra.models.statecall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torritra.reponsemodels.FeedSettings;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_torritra_models_statecall_DataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * Extending RealmObject makes the class a Realm model, Serializable lets an unmanaged instance be
 * passed as a serialized extra, and the proxy interface fixes the names of the realmGet$ and
 * realmSet$ accessors that both this class and a proxy subclass must provide.
 */
public class Data extends RealmObject implements Serializable, com_torritra_models_statecall_DataRealmProxyInterface {
    @SerializedName("event_logo")
    @Expose
    private RealmList<EventLogo> eventLogo;
    @SerializedName("profile")
    @Expose
    private RealmList<Profile> profile;
    @SerializedName("bottom")
    @Expose
    private RealmList<Bottom> bottom;
    @SerializedName("side_menu")
    @Expose
    private RealmList<SideMenu> sideMenu;
    @SerializedName("event_id")
    @Expose
    private String eventId;
    @SerializedName("event_name")
    @Expose
    private String eventName;
    @SerializedName("event_banner")
    @Expose
    private RealmList<EventBanner> eventBanner;
    @SerializedName("community_setting")
    @Expose
    private RealmList<CommunitySetting> communitySetting;
    @SerializedName("event_setting")
    @Expose
    private EventSetting eventSetting;
    /**
     * The login and OTP options are kept as Strings exactly as received; this class never turns
     * them into booleans or enums, so callers compare the raw text themselves.
     */
    @SerializedName("is_otp_login")
    @Expose
    private String isOtpLogin;
    @SerializedName("otp_id_name")
    @Expose
    private String otpIdName;
    @SerializedName("otp_id_type")
    @Expose
    private String otpIdType;
    @SerializedName("otp_type")
    @Expose
    private String otpType;
    @SerializedName("is_app_login")
    @Expose
    private String isAppLogin;
    /**
     * The timestamp is also stored as plain text, with no parsing or time-zone handling in this
     * class.
     */
    @SerializedName("state_time_stamp")
    @Expose
    private String stateTimeStamp;
    /**
     * AwsSettings, EventSetting, AttendeeProfile, FeedSettings, AppThemeGeneralSettings and Gdpr
     * are single nested objects rather than lists, so each is null when its key is absent from the
     * JSON.
     */
    @SerializedName("aws_settings")
    @Expose
    private AwsSettings awsSettings;

    @SerializedName("attendee_profile")
    @Expose
    private AttendeeProfile attendeeProfile;

    @SerializedName("powered_by_image")
    @Expose
    private String powered_by_image;

    @SerializedName("is_terms_app")
    @Expose
    private String is_terms_app;

    @SerializedName("is_policy_app")
    @Expose
    private String is_policy_app;

    @SerializedName("terms_url")
    @Expose
    private String terms_url;

    @SerializedName("policy_url")
    @Expose
    private String policy_url;

    /**
     * FeedSettings comes from the com.torritra.reponsemodels package, unlike the other nested
     * types, which share this class's package.
     */
    @SerializedName("feed_settings")
    @Expose
    private FeedSettings feedSettings;

    @SerializedName("show_timer")
    @Expose
    private String show_timer;

    @SerializedName("show_date")
    @Expose
    private String show_date;

    @SerializedName("anonymous_id")
    @Expose
    private String anonymousId;

    /**
     * Like the other RealmList fields, features is null after either constructor runs, so callers
     * must check for null before iterating.
     */
    @SerializedName("features")
    @Expose
    private RealmList<Feature> features;


    @SerializedName("app_theme_general_settings")
    @Expose
    private AppThemeGeneralSettings appThemeGeneralSettings;

    @SerializedName("torritra_logo_color")
    @Expose
    private String torritraLogoColor;

    @SerializedName("gdpr")
    @Expose
    private Gdpr gdpr;

    /**
     * city_json is kept as a single String; nothing in this class parses its contents.
     */
    @SerializedName("city_json")
    @Expose
    private String city_json;






    /**
     * The public getter calls realmGet$eventLogo instead of reading the field, so on a proxy
     * instance the overriding accessor is used; reading the field directly would bypass it. The
     * same pattern holds for every getter and setter below.
     */
    public RealmList<EventLogo> getEventLogo() {
        return realmGet$eventLogo();
    }

    /**
     * Passing null clears the list; in this class the list reference is stored as given, with no
     * copy or check.
     */
    public void setEventLogo(RealmList<EventLogo> eventLogo) {
        realmSet$eventLogo(eventLogo);
    }

    public RealmList<Profile> getProfile() {
        return realmGet$profile();
    }

    public void setProfile(RealmList<Profile> profile) {
        realmSet$profile(profile);
    }

    public RealmList<Bottom> getBottom() {
        return realmGet$bottom();
    }

    public void setBottom(RealmList<Bottom> bottom) {
        realmSet$bottom(bottom);
    }

    public RealmList<SideMenu> getSideMenu() {
        return realmGet$sideMenu();
    }

    public void setSideMenu(RealmList<SideMenu> sideMenu) {
        realmSet$sideMenu(sideMenu);
    }

    /**
     * The getter may return null when the payload lacks event_id, since neither constructor sets a
     * default.
     */
    public String getEventId() {
        return realmGet$eventId();
    }

    public void setEventId(String eventId) {
        realmSet$eventId(eventId);
    }

    public String getEventName() {
        return realmGet$eventName();
    }

    public void setEventName(String eventName) {
        realmSet$eventName(eventName);
    }

    public RealmList<EventBanner> getEventBanner() {
        return realmGet$eventBanner();
    }

    public void setEventBanner(RealmList<EventBanner> eventBanner) {
        realmSet$eventBanner(eventBanner);
    }

    public RealmList<CommunitySetting> getCommunitySetting() {
        return realmGet$communitySetting();
    }

    public void setCommunitySetting(RealmList<CommunitySetting> communitySetting) {
        realmSet$communitySetting(communitySetting);
    }

    public EventSetting getEventSetting() {
        return realmGet$eventSetting();
    }

    public void setEventSetting(EventSetting eventSetting) {
        realmSet$eventSetting(eventSetting);
    }

    public String getIsOtpLogin() {
        return realmGet$isOtpLogin();
    }

    public void setIsOtpLogin(String isOtpLogin) {
        realmSet$isOtpLogin(isOtpLogin);
    }

    public String getOtpIdName() {
        return realmGet$otpIdName();
    }

    public void setOtpIdName(String otpIdName) {
        realmSet$otpIdName(otpIdName);
    }

    public String getOtpIdType() {
        return realmGet$otpIdType();
    }

    public void setOtpIdType(String otpIdType) {
        realmSet$otpIdType(otpIdType);
    }

    public String getOtpType() {
        return realmGet$otpType();
    }

    public void setOtpType(String otpType) {
        realmSet$otpType(otpType);
    }

    public String getIsAppLogin() {
        return realmGet$isAppLogin();
    }

    public void setIsAppLogin(String isAppLogin) {
        realmSet$isAppLogin(isAppLogin);
    }

    public String getStateTimeStamp() {
        return realmGet$stateTimeStamp();
    }

    public void setStateTimeStamp(String stateTimeStamp) {
        realmSet$stateTimeStamp(stateTimeStamp);
    }

    /**
     * Full constructor for unmanaged instances built from parsed parts. Fields not in the
     * parameter list are left null. These include features, attendeeProfile, feedSettings, gdpr,
     * appThemeGeneralSettings, the terms and policy values, the timer and date flags, anonymousId,
     * torritraLogoColor, powered_by_image and city_json.
     */
    public Data(RealmList<EventLogo> eventLogo, RealmList<Profile> profile, RealmList<Bottom> bottom, RealmList<SideMenu> sideMenu, String eventId, String eventName, RealmList<EventBanner> eventBanner, RealmList<CommunitySetting> communitySetting, EventSetting eventSetting, String isOtpLogin, String otpIdName, String otpIdType, String otpType, String isAppLogin, String stateTimeStamp, AwsSettings awsSettings) {
        // When the instance is a RealmObjectProxy, its object context is injected before any
        // setter runs, because the realmSet$ calls below may be the proxy's overrides rather than
        // the plain field assignments.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // All seven list fields are first set to null; the six passed in as arguments are then
        // overwritten below, but features has no parameter and stays null.
        realmSet$eventLogo(null);
        realmSet$profile(null);
        realmSet$bottom(null);
        realmSet$sideMenu(null);
        realmSet$eventBanner(null);
        realmSet$communitySetting(null);
        realmSet$features(null);
        // Arguments are stored in declaration order, one accessor call each; a null argument
        // simply leaves that field null, so no argument is required.
        realmSet$eventLogo(eventLogo);
        realmSet$profile(profile);
        realmSet$bottom(bottom);
        realmSet$sideMenu(sideMenu);
        realmSet$eventId(eventId);
        realmSet$eventName(eventName);
        realmSet$eventBanner(eventBanner);
        realmSet$communitySetting(communitySetting);
        realmSet$eventSetting(eventSetting);
        realmSet$isOtpLogin(isOtpLogin);
        realmSet$otpIdName(otpIdName);
        realmSet$otpIdType(otpIdType);
        realmSet$otpType(otpType);
        realmSet$isAppLogin(isAppLogin);
        realmSet$stateTimeStamp(stateTimeStamp);
        // awsSettings is the last argument to be stored; every field not named in the parameter
        // list keeps its Java default of null.
        realmSet$awsSettings(awsSettings);
    }

    /**
     * The public no-argument constructor is what Realm requires of its model classes, and Gson
     * uses it when present, so removing it breaks both object creation and JSON parsing.
     */
    public Data() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The same context injection and list clearing run here as in the full constructor, so a
        // default instance starts with every field null.
        realmSet$eventLogo(null);
        realmSet$profile(null);
        realmSet$bottom(null);
        realmSet$sideMenu(null);
        realmSet$eventBanner(null);
        realmSet$communitySetting(null);
        realmSet$features(null);
    }

    /**
     * awsSettings can only be given through the full constructor or this setter; the getter
     * returns null on an instance built with the no-argument constructor until it is set.
     */
    public AwsSettings getAwsSettings() {
        return realmGet$awsSettings();
    }

    public void setAwsSettings(AwsSettings awsSettings) {
        realmSet$awsSettings(awsSettings);
    }

    public AttendeeProfile getAttendeeProfile() {
        return realmGet$attendeeProfile();
    }

    public void setAttendeeProfile(AttendeeProfile attendeeProfile) {
        realmSet$attendeeProfile(attendeeProfile);
    }

    /**
     * The underscore getter and setter names follow the snake_case field names, so they keep the
     * field names rather than the camelCase used elsewhere.
     */
    public String getPowered_by_image() {
        return realmGet$powered_by_image();
    }

    public void setPowered_by_image(String powered_by_image) {
        realmSet$powered_by_image(powered_by_image);
    }

    public String getIs_terms_app() {
        return realmGet$is_terms_app();
    }

    public void setIs_terms_app(String is_terms_app) {
        realmSet$is_terms_app(is_terms_app);
    }

    public String getIs_policy_app() {
        return realmGet$is_policy_app();
    }

    public void setIs_policy_app(String is_policy_app) {
        realmSet$is_policy_app(is_policy_app);
    }

    public String getTerms_url() {
        return realmGet$terms_url();
    }

    public void setTerms_url(String terms_url) {
        realmSet$terms_url(terms_url);
    }

    public String getPolicy_url() {
        return realmGet$policy_url();
    }

    public void setPolicy_url(String policy_url) {
        realmSet$policy_url(policy_url);
    }

    public FeedSettings getFeedSettings() {
        return realmGet$feedSettings();
    }

    public void setFeedSettings(FeedSettings feedSettings) {
        realmSet$feedSettings(feedSettings);
    }

    public String getShow_timer() {
        return realmGet$show_timer();
    }

    public void setShow_timer(String show_timer) {
        realmSet$show_timer(show_timer);
    }

    public String getShow_date() {
        return realmGet$show_date();
    }

    public void setShow_date(String show_date) {
        realmSet$show_date(show_date);
    }

    public String getAnonymousId() {
        return realmGet$anonymousId();
    }

    public void setAnonymousId(String anonymousId) {
        realmSet$anonymousId(anonymousId);
    }

    /**
     * May return null even after parsing if the JSON had no features key, because both
     * constructors leave this list null.
     */
    public RealmList<Feature> getFeatures() {
        return realmGet$features();
    }

    public void setFeatures(RealmList<Feature> features) {
        realmSet$features(features);
    }

    public AppThemeGeneralSettings getAppThemeGeneralSettings() {
        return realmGet$appThemeGeneralSettings();
    }

    public void setAppThemeGeneralSettings(AppThemeGeneralSettings appThemeGeneralSettings) {
        realmSet$appThemeGeneralSettings(appThemeGeneralSettings);
    }

    public String getTorritraLogoColor() {
        return realmGet$torritraLogoColor();
    }

    public void setTorritraLogoColor(String torritraLogoColor) {
        realmSet$torritraLogoColor(torritraLogoColor);
    }

    public Gdpr getGdpr() {
        return realmGet$gdpr();
    }

    public void setGdpr(Gdpr gdpr) {
        realmSet$gdpr(gdpr);
    }

    /**
     * Returns whatever text was stored, or null; callers that need structured data must parse it
     * themselves.
     */
    public String getCity_json() {
        return realmGet$city_json();
    }

    public void setCity_json(String city_json) {
        realmSet$city_json(city_json);
    }



    /**
     * The realmGet$ and realmSet$ methods from here on are the plain field-backed accessors the
     * public methods delegate to; none of them validates, copies or converts its value, and null
     * is accepted everywhere.
     */
    @Override
    public void realmSet$eventName(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public RealmList realmGet$eventLogo() {
        return eventLogo;
    }

    @Override
    public void realmSet$eventLogo(RealmList eventLogo) {
        this.eventLogo = eventLogo;
    }

    @Override
    public RealmList realmGet$profile() {
        return profile;
    }

    @Override
    public void realmSet$profile(RealmList profile) {
        this.profile = profile;
    }

    @Override
    public RealmList realmGet$bottom() {
        return bottom;
    }

    @Override
    public void realmSet$bottom(RealmList bottom) {
        this.bottom = bottom;
    }

    @Override
    public RealmList realmGet$sideMenu() {
        return sideMenu;
    }

    @Override
    public void realmSet$sideMenu(RealmList sideMenu) {
        this.sideMenu = sideMenu;
    }

    /**
     * city_json, like every String field here, is assigned as given, so an empty string and null
     * stay distinct.
     */
    @Override
    public String realmGet$city_json() {
        return city_json;
    }

    @Override
    public void realmSet$city_json(String city_json) {
        this.city_json = city_json;
    }

    @Override
    public String realmGet$anonymousId() {
        return anonymousId;
    }

    @Override
    public void realmSet$anonymousId(String anonymousId) {
        this.anonymousId = anonymousId;
    }

    @Override
    public RealmList realmGet$communitySetting() {
        return communitySetting;
    }

    @Override
    public void realmSet$communitySetting(RealmList communitySetting) {
        this.communitySetting = communitySetting;
    }

    @Override
    public RealmList realmGet$eventBanner() {
        return eventBanner;
    }

    @Override
    public void realmSet$eventBanner(RealmList eventBanner) {
        this.eventBanner = eventBanner;
    }

    /**
     * features has no counterpart parameter in the full constructor, so this accessor and its
     * setter below are the only ways the field gets a value after construction.
     */
    @Override
    public RealmList realmGet$features() {
        return features;
    }

    @Override
    public void realmSet$features(RealmList features) {
        this.features = features;
    }

    @Override
    public AppThemeGeneralSettings realmGet$appThemeGeneralSettings() {
        return appThemeGeneralSettings;
    }

    @Override
    public void realmSet$appThemeGeneralSettings(AppThemeGeneralSettings appThemeGeneralSettings) {
        this.appThemeGeneralSettings = appThemeGeneralSettings;
    }

    @Override
    public String realmGet$torritraLogoColor() {
        return torritraLogoColor;
    }

    @Override
    public Gdpr realmGet$gdpr() {
        return gdpr;
    }

    @Override
    public void realmSet$gdpr(Gdpr gdpr) {
        this.gdpr = gdpr;
    }

    @Override
    public AttendeeProfile realmGet$attendeeProfile() {
        return attendeeProfile;
    }

    @Override
    public void realmSet$attendeeProfile(AttendeeProfile attendeeProfile) {
        this.attendeeProfile = attendeeProfile;
    }

    /**
     * awsSettings is read here and written by realmSet$awsSettings further down; the getter and
     * setter of a pair need not sit next to each other in this class.
     */
    @Override
    public AwsSettings realmGet$awsSettings() {
        return awsSettings;
    }

    @Override
    public String realmGet$stateTimeStamp() {
        return stateTimeStamp;
    }

    @Override
    public String realmGet$isAppLogin() {
        return isAppLogin;
    }

    @Override
    public String realmGet$otpType() {
        return otpType;
    }

    @Override
    public String realmGet$otpIdType() {
        return otpIdType;
    }

    @Override
    public String realmGet$otpIdName() {
        return otpIdName;
    }

    @Override
    public String realmGet$isOtpLogin() {
        return isOtpLogin;
    }

    @Override
    public EventSetting realmGet$eventSetting() {
        return eventSetting;
    }

    @Override
    public void realmSet$eventSetting(EventSetting eventSetting) {
        this.eventSetting = eventSetting;
    }

    @Override
    public String realmGet$eventName() {
        return eventName;
    }

    @Override
    public String realmGet$eventId() {
        return eventId;
    }

    /**
     * torritraLogoColor is stored as raw text; this class applies no format check to it.
     */
    @Override
    public void realmSet$torritraLogoColor(String torritraLogoColor) {
        this.torritraLogoColor = torritraLogoColor;
    }

    @Override
    public void realmSet$eventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * The FeedSettings accessors serve the type from the other package, keeping the same plain
     * field read and write as the rest.
     */
    @Override
    public FeedSettings realmGet$feedSettings() {
        return feedSettings;
    }

    @Override
    public void realmSet$feedSettings(FeedSettings feedSettings) {
        this.feedSettings = feedSettings;
    }

    @Override
    public String realmGet$powered_by_image() {
        return powered_by_image;
    }

    @Override
    public void realmSet$powered_by_image(String powered_by_image) {
        this.powered_by_image = powered_by_image;
    }

    @Override
    public String realmGet$terms_url() {
        return terms_url;
    }

    @Override
    public void realmSet$terms_url(String terms_url) {
        this.terms_url = terms_url;
    }

    @Override
    public String realmGet$is_policy_app() {
        return is_policy_app;
    }

    @Override
    public void realmSet$is_policy_app(String is_policy_app) {
        this.is_policy_app = is_policy_app;
    }

    @Override
    public String realmGet$is_terms_app() {
        return is_terms_app;
    }

    @Override
    public void realmSet$is_terms_app(String is_terms_app) {
        this.is_terms_app = is_terms_app;
    }

    @Override
    public String realmGet$policy_url() {
        return policy_url;
    }

    @Override
    public void realmSet$policy_url(String policy_url) {
        this.policy_url = policy_url;
    }

    @Override
    public String realmGet$show_date() {
        return show_date;
    }

    @Override
    public void realmSet$show_date(String show_date) {
        this.show_date = show_date;
    }

    @Override
    public String realmGet$show_timer() {
        return show_timer;
    }

    @Override
    public void realmSet$show_timer(String show_timer) {
        this.show_timer = show_timer;
    }

    /**
     * awsSettings, stateTimeStamp, isAppLogin and the OTP fields get their setters in this final
     * group; the full constructor calls each of them once in its assignment sequence.
     */
    @Override
    public void realmSet$awsSettings(AwsSettings awsSettings) {
        this.awsSettings = awsSettings;
    }

    @Override
    public void realmSet$stateTimeStamp(String stateTimeStamp) {
        this.stateTimeStamp = stateTimeStamp;
    }

    @Override
    public void realmSet$isAppLogin(String isAppLogin) {
        this.isAppLogin = isAppLogin;
    }

    @Override
    public void realmSet$otpType(String otpType) {
        this.otpType = otpType;
    }

    @Override
    public void realmSet$otpIdType(String otpIdType) {
        this.otpIdType = otpIdType;
    }

    @Override
    public void realmSet$otpIdName(String otpIdName) {
        this.otpIdName = otpIdName;
    }

    /**
     * isOtpLogin is the last accessor; like the others it overwrites the field unconditionally, so
     * a later call with null erases any earlier value.
     */
    @Override
    public void realmSet$isOtpLogin(String isOtpLogin) {
        this.isOtpLogin = isOtpLogin;
    }

}
