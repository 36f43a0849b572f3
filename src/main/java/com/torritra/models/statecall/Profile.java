/*
 * Holds one record decoded from JSON and stored in Realm. Gson fills the annotated fields by their
 * JSON keys, and Realm persists the same fields as a model class. Apart from the nested theme
 * settings, every value is kept as the text the JSON carried, including ids, flags and positions,
 * so the class does no parsing or checking of its own. Values come in through Gson or one of the
 * two constructors and go out through getter and setter pairs, each reading or writing one field.
 */
package com.torritra.models.statecall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance go through Java object serialization. Extending
 * RealmObject makes the class a Realm model, so Realm's rules for model classes apply to it.
 */
public class Profile extends RealmObject implements Serializable {
    @Expose
    @SerializedName("is_in_app_browser")
    private String isInAppBrowser;

    /**
     * The id is text, so lookups must compare it with equals, and "7" and "07" count as different
     * ids.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("event_id")
    private String eventId;

    @Expose
    @SerializedName("app_main_type_id")
    private String appMainTypeId;

    @Expose
    @SerializedName("custom_section_type_id")
    private String customSectionTypeId;

    @Expose
    @SerializedName("custom_section_id")
    private String customSectionId;

    @Expose
    @SerializedName("app_default_section_id")
    private String appDefaultSectionId;

    @Expose
    @SerializedName("app_widget_id")
    private String appWidgetId;

    @Expose
    @SerializedName("custom_weblink_type_id")
    private String customWeblinkTypeId;

    @Expose
    @SerializedName("icon_id")
    private String iconId;

    @Expose
    @SerializedName("icon_name")
    private String iconName;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * None of the "is" flags is converted to a boolean here. A caller testing one has to compare
     * against the exact text the JSON supplied, and must also handle null when the key was absent.
     */
    @Expose
    @SerializedName("is_show")
    private String isShow;

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("is_login")
    private String isLogin;

    /**
     * The position is numeric text. Sorting entries by it as strings puts "10" before "2", so it
     * has to be parsed as a number before ordering.
     */
    @Expose
    @SerializedName("position")
    private String position;

    @Expose
    @SerializedName("parent_id")
    private String parentId;

    @Expose
    @SerializedName("is_bottom")
    private String isBottom;

    /**
     * bottomPosition is a second, separate ordering value with the same text form as position.
     * Because they are separate fields, setting one never changes the other.
     */
    @Expose
    @SerializedName("bottom_position")
    private String bottomPosition;

    @Expose
    @SerializedName("is_profile")
    private String isProfile;

    /**
     * The settings arrive as a single string. Any structure inside that string is not parsed or
     * validated by this class.
     */
    @Expose
    @SerializedName("settings")
    private String settings;

    @Expose
    @SerializedName("custom_section_type_name")
    private String customSectionTypeName;

    @Expose
    @SerializedName("app_default_section_name")
    private String appDefaultSectionName;

    @Expose
    @SerializedName("widget_type")
    private String widgetType;

    @Expose
    @SerializedName("widget_name")
    private String widgetName;

    @Expose
    @SerializedName("widget_desc")
    private String widgetDesc;

    @Expose
    @SerializedName("widget_icon_id")
    private String widgetIconId;

    @Expose
    @SerializedName("widget_icon_name")
    private String widgetIconName;

    /**
     * This field keeps the snake_case Java name, so its accessors are getIs_torritra_link and
     * setIs_torritra_link. Renaming the field changes those accessor names for every caller.
     */
    @Expose
    @SerializedName("is_torritra_link")
    private String is_torritra_link;

    /**
     * This is the only field that is not a String; Gson decodes it from a nested JSON object.
     * Realm can persist it only if AppThemeSettings is itself a Realm model class, in which case
     * it is stored as a link to that object.
     */
    @Expose
    @SerializedName("app_theme_settings")
    private AppThemeSettings appThemeSettings;

    /**
     * On a Realm-managed instance, Realm routes these accessors through its generated subclass to
     * the database. Fields should therefore be read and written only through the getters and
     * setters, and a setter call needs an open write transaction.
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

    public String getIs_torritra_link() {
        return is_torritra_link;
    }

    /**
     * Like every other setter here, this one accepts any text or null without checks.
     */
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
     * Realm model classes need a public no-argument constructor. Gson also uses this one when it
     * decodes JSON, so every field starts null until Gson or a setter fills it.
     */
    public Profile() {
    }

    /**
     * The full constructor takes 28 values in the field order above and leaves isTorritraLink and
     * appThemeSettings null. Callers must set those two through their setters. Because every
     * argument is a String, swapping two neighbouring arguments still compiles, so any change here
     * has to keep the order in step with every caller.
     */
    public Profile(String isInAppBrowser, String id, String eventId, String appMainTypeId, String customSectionTypeId, String customSectionId, String appDefaultSectionId, String appWidgetId, String customWeblinkTypeId, String iconId, String iconName, String name, String isShow, String url, String isLogin, String position, String parentId, String isBottom, String bottomPosition, String isProfile, String settings, String customSectionTypeName, String appDefaultSectionName, String widgetType, String widgetName, String widgetDesc, String widgetIconId, String widgetIconName) {
        // Each argument is copied into the field of the same name with no checks, so a null
        // argument leaves that field null.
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
     * The result is null when the JSON had no app_theme_settings key, or when the object came from
     * the full constructor and this value was never set.
     */
    public AppThemeSettings getAppThemeSettings() {
        return appThemeSettings;
    }

    /**
     * Passing null clears the nested settings. On a managed instance this needs a write
     * transaction, like the other setters.
     */
    public void setAppThemeSettings(AppThemeSettings appThemeSettings) {
        this.appThemeSettings = appThemeSettings;
    }
}
