/*
 * Holds one entry of a navigation drawer as a mutable bean, with nearly every attribute kept as a
 * String, including flag-like ones, and an optional list of child entries of the same type that
 * forms a tree. Entries are moved between Android components as a Parcelable: writeToParcel
 * flattens the fields in a fixed order, and the Parcel constructor, called through CREATOR, reads
 * them back in that same order. Children are flattened and rebuilt recursively through the same
 * pair of methods. The theme settings object is not part of the parcel format.
 */
package com.torritra.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.torritra.models.statecall.AppThemeSettings;

import java.io.Serializable;
import java.util.ArrayList;

public class NavDrawerItem implements Serializable, Parcelable {
    private String icons;
    private String title;
    /**
     * The only boolean field; it travels through the parcel as a single byte rather than as a
     * String.
     */
    private boolean showNotify;
    private String id;
    private String data_main_type_id;
    private String app_default_section_id;
    private String custom_section_id;
    private String custom_section_type_id;
    private String icon_id;
    private String url;
    private String is_torritra_link;
    private String is_show;
    private String is_login;
    private String is_internal;
    private String submenuOther;
    private String parentid;
    private String app_widget_id;
    private String custom_weblink_type_id;
    private String isHeaderTab;
    private String widget_type;
    private String widget_name;
    private String widget_desc;
    private String widget_icon_id;
    private String widget_icon_name;
    private String is_in_app_browser;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Carried through the parcel after is_in_app_browser and before settings; that slot must stay
     * the same in both parcel methods.
     */
    private String position;

    /**
     * Never written by writeToParcel or read by the Parcel constructor, so an entry rebuilt from a
     * parcel has this field set to null.
     */
    private AppThemeSettings appThemeSettings;

    public String getSettings() {
        return settings;
    }

    public void setSettings(String settings) {
        this.settings = settings;
    }

    private  String settings;

    /**
     * Child entries nested under this one. A null list survives the parcel round trip as null,
     * because writeTypedList and createTypedArrayList handle null, so callers must check for null
     * rather than expect an empty list.
     */
    private ArrayList<NavDrawerItem> navDrawerItems;

    /**
     * Leaves every String and the child list null and showNotify false; values are set afterwards
     * through the setters.
     */
    public NavDrawerItem() {

    }

    /**
     * Sets only the notification flag and the title; every other field stays null.
     */
    public NavDrawerItem(boolean showNotify, String title) {
        this.showNotify = showNotify;
        this.title = title;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, not in field declaration order.
     * For example, custom_section_type_id comes before custom_section_id here, although the fields
     * are declared the other way round. Adding, removing or reordering a value in one method
     * without the other shifts every later read onto the wrong field.
     */
    protected NavDrawerItem(Parcel in) {
        // Any nonzero byte counts as true; writeToParcel writes only 1 or 0.
        showNotify = in.readByte() != 0;
        id = in.readString();
        data_main_type_id = in.readString();
        custom_section_type_id = in.readString();
        custom_section_id = in.readString();
        app_default_section_id = in.readString();
        app_widget_id = in.readString();
        custom_weblink_type_id = in.readString();
        title = in.readString();
        icons = in.readString();
        icon_id = in.readString();
        url = in.readString();
        is_torritra_link = in.readString();
        is_show = in.readString();
        is_login = in.readString();
        is_internal = in.readString();
        submenuOther = in.readString();
        parentid = in.readString();
        isHeaderTab = in.readString();
        widget_type = in.readString();
        widget_name = in.readString();
        widget_desc = in.readString();
        widget_icon_id = in.readString();
        widget_icon_name = in.readString();
        is_in_app_browser = in.readString();
        position = in.readString();
        settings = in.readString();
        // Rebuilds each child by calling back into CREATOR and so into this constructor, which
        // mirrors the recursive write of the child list.
        navDrawerItems = in.createTypedArrayList(NavDrawerItem.CREATOR);
    }

    public boolean isShowNotify() {
        return showNotify;
    }

    public void setShowNotify(boolean showNotify) {
        this.showNotify = showNotify;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcons() {
        return icons;
    }

    public void setIcons(String icons) {
        this.icons = icons;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getData_main_type_id() {
        return data_main_type_id;
    }

    public void setData_main_type_id(String data_main_type_id) {
        this.data_main_type_id = data_main_type_id;
    }

    public String getApp_default_section_id() {
        return app_default_section_id;
    }

    public void setApp_default_section_id(String app_default_section_id) {
        this.app_default_section_id = app_default_section_id;
    }

    public String getCustom_section_id() {
        return custom_section_id;
    }

    public void setCustom_section_id(String custom_section_id) {
        this.custom_section_id = custom_section_id;
    }

    public String getCustom_section_type_id() {
        return custom_section_type_id;
    }

    public void setCustom_section_type_id(String custom_section_type_id) {
        this.custom_section_type_id = custom_section_type_id;
    }

    public String getIcon_id() {
        return icon_id;
    }

    public void setIcon_id(String icon_id) {
        this.icon_id = icon_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIs_torritra_link() {
        return is_torritra_link;
    }

    public void setIs_torritra_link(String is_torritra_link) {
        this.is_torritra_link = is_torritra_link;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getIs_login() {
        return is_login;
    }

    public void setIs_login(String is_login) {
        this.is_login = is_login;
    }

    public String getIs_internal() {
        return is_internal;
    }

    public void setIs_internal(String is_internal) {
        this.is_internal = is_internal;
    }

    public String getSubmenuOther() {
        return submenuOther;
    }

    public void setSubmenuOther(String submenuOther) {
        this.submenuOther = submenuOther;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getApp_widget_id() {
        return app_widget_id;
    }

    public void setApp_widget_id(String app_widget_id) {
        this.app_widget_id = app_widget_id;
    }

    public String getCustom_weblink_type_id() {
        return custom_weblink_type_id;
    }

    public void setCustom_weblink_type_id(String custom_weblink_type_id) {
        this.custom_weblink_type_id = custom_weblink_type_id;
    }

    /**
     * Returns the stored list itself, so changes made through the returned reference also change
     * this entry's children.
     */
    public ArrayList<NavDrawerItem> getNavDrawerItems() {
        return navDrawerItems;
    }

    public void setNavDrawerItems(ArrayList<NavDrawerItem> navDrawerItems) {
        this.navDrawerItems = navDrawerItems;
    }

    public String getIsHeaderTab() {
        return isHeaderTab;
    }

    public void setIsHeaderTab(String isHeaderTab) {
        this.isHeaderTab = isHeaderTab;
    }

    /**
     * The Android parcel machinery finds this static field by name to rebuild entries and arrays
     * of entries. The Parcel constructor also passes it to read nested children.
     */
    public static final Creator<NavDrawerItem> CREATOR = new Creator<NavDrawerItem>() {
        @Override
        public NavDrawerItem createFromParcel(Parcel in) {
            return new NavDrawerItem(in);
        }

        @Override
        public NavDrawerItem[] newArray(int size) {
            return new NavDrawerItem[size];
        }
    };

    public String getWidget_type() {
        return widget_type;
    }

    public void setWidget_type(String widget_type) {
        this.widget_type = widget_type;
    }

    public String getWidget_name() {
        return widget_name;
    }

    public void setWidget_name(String widget_name) {
        this.widget_name = widget_name;
    }

    public String getWidget_desc() {
        return widget_desc;
    }

    public void setWidget_desc(String widget_desc) {
        this.widget_desc = widget_desc;
    }

    public String getWidget_icon_id() {
        return widget_icon_id;
    }

    public void setWidget_icon_id(String widget_icon_id) {
        this.widget_icon_id = widget_icon_id;
    }

    public String getWidget_icon_name() {
        return widget_icon_name;
    }

    public void setWidget_icon_name(String widget_icon_name) {
        this.widget_icon_name = widget_icon_name;
    }

    public String getIs_in_app_browser() {
        return is_in_app_browser;
    }

    public void setIs_in_app_browser(String is_in_app_browser) {
        this.is_in_app_browser = is_in_app_browser;
    }

    public AppThemeSettings getAppThemeSettings() {
        return appThemeSettings;
    }

    public void setAppThemeSettings(AppThemeSettings appThemeSettings) {
        this.appThemeSettings = appThemeSettings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the boolean as 1 or 0, because the Parcel constructor reads a byte and compares
        // it against zero.
        dest.writeByte((byte) (showNotify ? 1 : 0));
        dest.writeString(id);
        dest.writeString(data_main_type_id);
        // The order from here on is the wire format; it must match the read sequence in the Parcel
        // constructor line for line.
        dest.writeString(custom_section_type_id);
        dest.writeString(custom_section_id);
        dest.writeString(app_default_section_id);
        dest.writeString(app_widget_id);
        dest.writeString(custom_weblink_type_id);
        dest.writeString(title);
        dest.writeString(icons);
        dest.writeString(icon_id);
        dest.writeString(url);
        dest.writeString(is_torritra_link);
        dest.writeString(is_show);
        dest.writeString(is_login);
        dest.writeString(is_internal);
        dest.writeString(submenuOther);
        dest.writeString(parentid);
        dest.writeString(isHeaderTab);
        dest.writeString(widget_type);
        dest.writeString(widget_name);
        dest.writeString(widget_desc);
        dest.writeString(widget_icon_id);
        dest.writeString(widget_icon_name);
        dest.writeString(is_in_app_browser);
        dest.writeString(position);
        dest.writeString(settings);
        // Writes the child count, or -1 for a null list, and then calls writeToParcel on each
        // child, so a deep tree is flattened depth-first in a single parcel.
        dest.writeTypedList(navDrawerItems);
    }
}
