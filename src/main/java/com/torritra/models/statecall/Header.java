/*
 * Maps one JSON object into a record that Realm can persist and Java can serialize. Gson fills
 * each field from the JSON key named in its @SerializedName, Realm stores the same instance as a
 * row, and the getters and setters are the only way in or out. Almost every value is kept as a
 * String exactly as received, flags and positions included; only appThemeSettings is a nested
 * object, parsed by its own type. There are two ways to build one: the empty constructor that Gson
 * and Realm use, and a positional constructor for code that fills the record by hand.
 */
package com.torritra.models.statecall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

public class Header extends RealmObject implements Serializable
{

    @SerializedName("is_in_app_browser")
    @Expose
    private String isInAppBrowser;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("event_id")
    @Expose
    private String eventId;
    @SerializedName("app_main_type_id")
    @Expose
    private String appMainTypeId;
    @SerializedName("custom_section_type_id")
    @Expose
    private String customSectionTypeId;
    @SerializedName("custom_section_id")
    @Expose
    private String customSectionId;
    @SerializedName("app_default_section_id")
    @Expose
    private String appDefaultSectionId;
    @SerializedName("app_widget_id")
    @Expose
    private String appWidgetId;
    @SerializedName("custom_weblink_type_id")
    @Expose
    private String customWeblinkTypeId;
    @SerializedName("icon_id")
    @Expose
    private String iconId;
    @SerializedName("icon_name")
    @Expose
    private String iconName;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Flags like this one are Strings, and Gson's String reading also accepts JSON booleans and
     * numbers as text, so true arrives as "true" and 1 as "1"; callers must compare the exact
     * text, and a missing key leaves null.
     */
    @SerializedName("is_show")
    @Expose
    private String isShow;
    /**
     * Parsing depends only on the annotation's key, so renaming this field in Java would not
     * change which JSON key fills it.
     */
    @SerializedName("is_torritra_link")
    @Expose
    private String is_torritra_link;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("is_login")
    @Expose
    private String isLogin;
    /**
     * Positions are text, so ordering by them as Strings puts "10" before "9"; parse them to
     * numbers before sorting.
     */
    @SerializedName("position")
    @Expose
    private String position;
    @SerializedName("parent_id")
    @Expose
    private String parentId;
    @SerializedName("is_bottom")
    @Expose
    private String isBottom;
    @SerializedName("bottom_position")
    @Expose
    private String bottomPosition;
    @SerializedName("is_profile")
    @Expose
    private String isProfile;
    /**
     * Gson reads settings only as a String: a JSON string, number or boolean fits, but a JSON
     * object or array under this key makes parsing throw, so structured settings must arrive
     * already encoded as a string.
     */
    @SerializedName("settings")
    @Expose
    private String settings;
    @SerializedName("custom_section_type_name")
    @Expose
    private String customSectionTypeName;
    @SerializedName("app_default_section_name")
    @Expose
    private String appDefaultSectionName;
    /**
     * This is the only non-String field: Gson builds an AppThemeSettings from the JSON object
     * under app_theme_settings, so a plain string under that key makes parsing throw.
     */
    @SerializedName("app_theme_settings")
    @Expose
    private AppThemeSettings appThemeSettings;
    @SerializedName("widget_type")
    @Expose
    private String widgetType;
    @SerializedName("widget_name")
    @Expose
    private String widgetName;
    @SerializedName("widget_desc")
    @Expose
    private String widgetDesc;
    @SerializedName("widget_icon_id")
    @Expose
    private String widgetIconId;
    @SerializedName("widget_icon_name")
    @Expose
    private String widgetIconName;


    /**
     * On a Realm-managed instance these accessors go through Realm's generated proxy, so they must
     * be called on the thread that owns the Realm, and setters only inside a write transaction.
     */
    public String getIsInAppBrowser() {
        return isInAppBrowser;
    }

    public void setIsInAppBrowser(String isInAppBrowser) {
        this.isInAppBrowser = isInAppBrowser;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getAppMainTypeId() {
        return appMainTypeId;
    }

    public void setAppMainTypeId(String appMainTypeId) {
        this.appMainTypeId = appMainTypeId;
    }

    public String getCustomSectionTypeId() {
        return customSectionTypeId;
    }

    public void setCustomSectionTypeId(String customSectionTypeId) {
        this.customSectionTypeId = customSectionTypeId;
    }

    public String getCustomSectionId() {
        return customSectionId;
    }

    public void setCustomSectionId(String customSectionId) {
        this.customSectionId = customSectionId;
    }

    public String getAppDefaultSectionId() {
        return appDefaultSectionId;
    }

    public void setAppDefaultSectionId(String appDefaultSectionId) {
        this.appDefaultSectionId = appDefaultSectionId;
    }

    public String getAppWidgetId() {
        return appWidgetId;
    }

    public void setAppWidgetId(String appWidgetId) {
        this.appWidgetId = appWidgetId;
    }

    public String getCustomWeblinkTypeId() {
        return customWeblinkTypeId;
    }

    public void setCustomWeblinkTypeId(String customWeblinkTypeId) {
        this.customWeblinkTypeId = customWeblinkTypeId;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    /**
     * The accessor names follow the field name as written rather than camelCase, so anything that
     * looks the property up as getIsTorritraLink will not find it.
     */
    public String getIs_torritra_link() {
        return is_torritra_link;
    }

    public void setIs_torritra_link(String is_torritra_link) {
        this.is_torritra_link = is_torritra_link;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getIsBottom() {
        return isBottom;
    }

    public void setIsBottom(String isBottom) {
        this.isBottom = isBottom;
    }

    public String getBottomPosition() {
        return bottomPosition;
    }

    public void setBottomPosition(String bottomPosition) {
        this.bottomPosition = bottomPosition;
    }

    public String getIsProfile() {
        return isProfile;
    }

    public void setIsProfile(String isProfile) {
        this.isProfile = isProfile;
    }

    public String getSettings() {
        return settings;
    }

    public void setSettings(String settings) {
        this.settings = settings;
    }

    public String getCustomSectionTypeName() {
        return customSectionTypeName;
    }

    public void setCustomSectionTypeName(String customSectionTypeName) {
        this.customSectionTypeName = customSectionTypeName;
    }

    public String getAppDefaultSectionName() {
        return appDefaultSectionName;
    }

    public void setAppDefaultSectionName(String appDefaultSectionName) {
        this.appDefaultSectionName = appDefaultSectionName;
    }

    public String getWidgetType() {
        return widgetType;
    }

    public void setWidgetType(String widgetType) {
        this.widgetType = widgetType;
    }

    public String getWidgetName() {
        return widgetName;
    }

    public void setWidgetName(String widgetName) {
        this.widgetName = widgetName;
    }

    public String getWidgetDesc() {
        return widgetDesc;
    }

    public void setWidgetDesc(String widgetDesc) {
        this.widgetDesc = widgetDesc;
    }

    public String getWidgetIconId() {
        return widgetIconId;
    }

    public void setWidgetIconId(String widgetIconId) {
        this.widgetIconId = widgetIconId;
    }

    public String getWidgetIconName() {
        return widgetIconName;
    }

    public void setWidgetIconName(String widgetIconName) {
        this.widgetIconName = widgetIconName;
    }

    /**
     * This constructor does not take is_torritra_link or appThemeSettings. Both stay null until
     * their setters are called, so code built through this constructor must set them separately.
     */
    public Header(String isInAppBrowser, String id, String eventId, String appMainTypeId, String customSectionTypeId, String customSectionId, String appDefaultSectionId, String appWidgetId, String customWeblinkTypeId, String iconId, String iconName, String name, String isShow, String url, String isLogin, String position, String parentId, String isBottom, String bottomPosition, String isProfile, String settings, String customSectionTypeName, String appDefaultSectionName, String widgetType, String widgetName, String widgetDesc, String widgetIconId, String widgetIconName) {
        // Values are stored exactly as passed, with no null or format checks. Because all 28
        // parameters are Strings, the compiler cannot catch two swapped arguments. The order
        // follows the fields, except that is_torritra_link, which sits between isShow and url
        // among the fields, has no parameter.
        this.isInAppBrowser = isInAppBrowser;
        this.id = id;
        this.eventId = eventId;
        this.appMainTypeId = appMainTypeId;
        this.customSectionTypeId = customSectionTypeId;
        this.customSectionId = customSectionId;
        this.appDefaultSectionId = appDefaultSectionId;
        this.appWidgetId = appWidgetId;
        this.customWeblinkTypeId = customWeblinkTypeId;
        this.iconId = iconId;
        this.iconName = iconName;
        this.name = name;
        this.isShow = isShow;
        this.url = url;
        this.isLogin = isLogin;
        this.position = position;
        this.parentId = parentId;
        this.isBottom = isBottom;
        this.bottomPosition = bottomPosition;
        this.isProfile = isProfile;
        this.settings = settings;
        this.customSectionTypeName = customSectionTypeName;
        this.appDefaultSectionName = appDefaultSectionName;
        this.widgetType = widgetType;
        this.widgetName = widgetName;
        this.widgetDesc = widgetDesc;
        this.widgetIconId = widgetIconId;
        this.widgetIconName = widgetIconName;
    }

    /**
     * Realm requires a public no-argument constructor on every RealmObject subclass, and Gson uses
     * it too; every field stays null until parsing or the setters fill it.
     */
    public Header() {
    }

    /**
     * Returns the object Gson built, or null if the JSON had no app_theme_settings key; callers
     * reading theme values must check for null first.
     */
    public AppThemeSettings getAppThemeSettings() {
        return appThemeSettings;
    }

    /**
     * On an unmanaged Header the object is only held here; it reaches Realm when the Header is
     * saved, for example through copyToRealm, which copies the objects it references along with
     * it.
     */
    public void setAppThemeSettings(AppThemeSettings appThemeSettings) {
        this.appThemeSettings = appThemeSettings;
    }
}
