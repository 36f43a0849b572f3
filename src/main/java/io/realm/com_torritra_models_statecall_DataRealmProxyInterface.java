package io.realm;

import com.torritra.models.statecall.AppThemeGeneralSettings;
import com.torritra.models.statecall.AttendeeProfile;
import com.torritra.models.statecall.AwsSettings;
import com.torritra.models.statecall.Bottom;
import com.torritra.models.statecall.CommunitySetting;
import com.torritra.models.statecall.EventBanner;
import com.torritra.models.statecall.EventLogo;
import com.torritra.models.statecall.EventSetting;
import com.torritra.models.statecall.Feature;
import com.torritra.models.statecall.Gdpr;
import com.torritra.models.statecall.Profile;
import com.torritra.models.statecall.SideMenu;
import com.torritra.reponsemodels.FeedSettings;

public interface com_torritra_models_statecall_DataRealmProxyInterface {
    public String realmGet$anonymousId();
    public void realmSet$anonymousId(String value);
    public AppThemeGeneralSettings realmGet$appThemeGeneralSettings();
    public void realmSet$appThemeGeneralSettings(AppThemeGeneralSettings value);
    public AttendeeProfile realmGet$attendeeProfile();
    public void realmSet$attendeeProfile(AttendeeProfile value);
    public AwsSettings realmGet$awsSettings();
    public void realmSet$awsSettings(AwsSettings value);
    /**
     * Like every list field here, the getter on a managed object returns a live RealmList, and
     * changes made through it are written to the database inside a write transaction.
     */
    public RealmList<Bottom> realmGet$bottom();
    public void realmSet$bottom(RealmList<Bottom> value);
    /**
     * city_json is a single String, so any structure it carries has to be parsed by the caller.
     */
    public String realmGet$city_json();
    public void realmSet$city_json(String value);
    public RealmList<CommunitySetting> realmGet$communitySetting();
    public void realmSet$communitySetting(RealmList<CommunitySetting> value);
    public RealmList<EventBanner> realmGet$eventBanner();
    public void realmSet$eventBanner(RealmList<EventBanner> value);
    public String realmGet$eventId();
    public void realmSet$eventId(String value);
    public RealmList<EventLogo> realmGet$eventLogo();
    public void realmSet$eventLogo(RealmList<EventLogo> value);
    public String realmGet$eventName();
    public void realmSet$eventName(String value);
    public EventSetting realmGet$eventSetting();
    public void realmSet$eventSetting(EventSetting value);
    public RealmList<Feature> realmGet$features();
    public void realmSet$features(RealmList<Feature> value);
    /**
     * FeedSettings comes from the reponsemodels package rather than statecall, yet it is linked as
     * an object field, so Realm must handle it as a model class too.
     */
    public FeedSettings realmGet$feedSettings();
    public void realmSet$feedSettings(FeedSettings value);
    public Gdpr realmGet$gdpr();
    public void realmSet$gdpr(Gdpr value);
    public String realmGet$torritraLogoColor();
    public void realmSet$torritraLogoColor(String value);
    /**
     * isAppLogin, isOtpLogin and the other flag fields are Strings, so their meaning depends on
     * the text the stored data uses.
     */
    public String realmGet$isAppLogin();
    public void realmSet$isAppLogin(String value);
    public String realmGet$isOtpLogin();
    public void realmSet$isOtpLogin(String value);
    public String realmGet$is_policy_app();
    public void realmSet$is_policy_app(String value);
    public String realmGet$is_terms_app();
    public void realmSet$is_terms_app(String value);
    public String realmGet$otpIdName();
    public void realmSet$otpIdName(String value);
    public String realmGet$otpIdType();
    public void realmSet$otpIdType(String value);
    public String realmGet$otpType();
    public void realmSet$otpType(String value);
    public String realmGet$policy_url();
    public void realmSet$policy_url(String value);
    public String realmGet$powered_by_image();
    public void realmSet$powered_by_image(String value);
    public RealmList<Profile> realmGet$profile();
    public void realmSet$profile(RealmList<Profile> value);
    public String realmGet$show_date();
    public void realmSet$show_date(String value);
    public String realmGet$show_timer();
    public void realmSet$show_timer(String value);
    public RealmList<SideMenu> realmGet$sideMenu();
    public void realmSet$sideMenu(RealmList<SideMenu> value);
    /**
     * stateTimeStamp is text, so comparing two stamps orders them by characters; that matches
     * numeric order only when both have the same length, since "999" sorts after "1000".
     */
    public String realmGet$stateTimeStamp();
    public void realmSet$stateTimeStamp(String value);
    public String realmGet$terms_url();
    public void realmSet$terms_url(String value);
}
