package io.realm;

import com.torritra.models.statecall.AppThemeSettings;
import com.torritra.models.statecall.Header;

public interface com_torritra_models_statecall_BottomRealmProxyInterface {
    public String realmGet$appDefaultSectionId();
    public void realmSet$appDefaultSectionId(String value);
    public String realmGet$appDefaultSectionName();
    public void realmSet$appDefaultSectionName(String value);
    public String realmGet$appMainTypeId();
    public void realmSet$appMainTypeId(String value);
    /**
     * The theme is a single object link: on a managed object the getter returns null when nothing
     * is linked, and setting null clears the link.
     */
    public AppThemeSettings realmGet$appThemeSettings();
    public void realmSet$appThemeSettings(AppThemeSettings value);
    public String realmGet$appWidgetId();
    public void realmSet$appWidgetId(String value);
    public String realmGet$bottomPosition();
    public void realmSet$bottomPosition(String value);
    public String realmGet$customSectionId();
    public void realmSet$customSectionId(String value);
    public String realmGet$customSectionTypeId();
    public void realmSet$customSectionTypeId(String value);
    public String realmGet$customSectionTypeName();
    public void realmSet$customSectionTypeName(String value);
    public String realmGet$customWeblinkTypeId();
    public void realmSet$customWeblinkTypeId(String value);
    public String realmGet$eventId();
    public void realmSet$eventId(String value);
    /**
     * On a managed object this returns a live RealmList backed by the database, so adding or
     * removing Header elements through it changes stored data and has to happen inside a write
     * transaction.
     */
    public RealmList<Header> realmGet$headers();
    public void realmSet$headers(RealmList<Header> value);
    public String realmGet$iconId();
    public void realmSet$iconId(String value);
    public String realmGet$iconName();
    public void realmSet$iconName(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * Flags such as isBottom, isShow and isLogin are Strings, and Realm String fields are nullable
     * by default, so a caller has to handle null as well as the text values the data uses.
     */
    public String realmGet$isBottom();
    public void realmSet$isBottom(String value);
    public String realmGet$isInAppBrowser();
    public void realmSet$isInAppBrowser(String value);
    public String realmGet$isLogin();
    public void realmSet$isLogin(String value);
    public String realmGet$isProfile();
    public void realmSet$isProfile(String value);
    public String realmGet$isShow();
    public void realmSet$isShow(String value);
    public String realmGet$is_torritra_link();
    public void realmSet$is_torritra_link(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$parentId();
    public void realmSet$parentId(String value);
    /**
     * position and bottomPosition are Strings, so sorting by them compares characters, not
     * numbers: "10" orders before "9" unless the caller parses them first.
     */
    public String realmGet$position();
    public void realmSet$position(String value);
    public String realmGet$settings();
    public void realmSet$settings(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$widgetDesc();
    public void realmSet$widgetDesc(String value);
    public String realmGet$widgetIconId();
    public void realmSet$widgetIconId(String value);
    public String realmGet$widgetIconName();
    public void realmSet$widgetIconName(String value);
    public String realmGet$widgetName();
    public void realmSet$widgetName(String value);
    public String realmGet$widgetType();
    public void realmSet$widgetType(String value);
}
