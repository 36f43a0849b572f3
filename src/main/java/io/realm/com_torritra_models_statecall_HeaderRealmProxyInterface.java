/*
 * Declares matching realmGet$ and realmSet$ accessors for each stored field of a menu or widget
 * entry: ids tying it to an event, parent and widget type, display text and icons, placement
 * flags, and a linked theme settings object. A Realm proxy implementing it routes every get and
 * set to the stored data, so each getter and setter name must stay in step with the model's
 * fields.
 */
package io.realm;

import com.torritra.models.statecall.AppThemeSettings;

public interface com_torritra_models_statecall_HeaderRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$eventId();
    public void realmSet$eventId(String value);
    public String realmGet$parentId();
    public void realmSet$parentId(String value);
    public String realmGet$appMainTypeId();
    public void realmSet$appMainTypeId(String value);
    public String realmGet$appWidgetId();
    public void realmSet$appWidgetId(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    /**
     * Yes/no flags such as isShow, isLogin, isProfile and isBottom are Strings, so the values they
     * accept are set by the code that writes them, not by this type.
     */
    public String realmGet$isShow();
    public void realmSet$isShow(String value);
    /**
     * position and bottomPosition are typed String, so numeric ordering needs parsing first;
     * compared as text, "10" comes before "9".
     */
    public String realmGet$position();
    public void realmSet$position(String value);
    public String realmGet$widgetType();
    public void realmSet$widgetType(String value);
    public String realmGet$isInAppBrowser();
    public void realmSet$isInAppBrowser(String value);
    /**
     * settings is one String, unlike appThemeSettings below, which links to a separate stored
     * object.
     */
    public String realmGet$settings();
    public void realmSet$settings(String value);
    public String realmGet$isLogin();
    public void realmSet$isLogin(String value);
    public String realmGet$isProfile();
    public void realmSet$isProfile(String value);
    public String realmGet$widgetName();
    public void realmSet$widgetName(String value);
    public String realmGet$widgetIconName();
    public void realmSet$widgetIconName(String value);
    public String realmGet$widgetIconId();
    public void realmSet$widgetIconId(String value);
    public String realmGet$is_torritra_link();
    public void realmSet$is_torritra_link(String value);
    public String realmGet$widgetDesc();
    public void realmSet$widgetDesc(String value);
    public String realmGet$iconName();
    public void realmSet$iconName(String value);
    public String realmGet$iconId();
    public void realmSet$iconId(String value);
    public String realmGet$isBottom();
    public void realmSet$isBottom(String value);
    public String realmGet$bottomPosition();
    public void realmSet$bottomPosition(String value);
    public AppThemeSettings realmGet$appThemeSettings();
    public void realmSet$appThemeSettings(AppThemeSettings value);
    public String realmGet$customSectionTypeId();
    public void realmSet$customSectionTypeId(String value);
    public String realmGet$customSectionTypeName();
    public void realmSet$customSectionTypeName(String value);
    public String realmGet$customSectionId();
    public void realmSet$customSectionId(String value);
    public String realmGet$customWeblinkTypeId();
    public void realmSet$customWeblinkTypeId(String value);
    public String realmGet$appDefaultSectionId();
    public void realmSet$appDefaultSectionId(String value);
    public String realmGet$appDefaultSectionName();
    public void realmSet$appDefaultSectionName(String value);
}
