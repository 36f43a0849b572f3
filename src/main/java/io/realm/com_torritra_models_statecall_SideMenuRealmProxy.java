/*
 * Maps the SideMenu model onto a Realm table. Each proxy instance wraps one table row, and its
 * realmGet$/realmSet$ accessors read and write that row's columns through indices held in
 * SideMenuColumnInfo; those indices follow the schema declared in createExpectedObjectSchemaInfo.
 * Static helpers move data in and out: two JSON factories build rows, copy/copyOrUpdate and
 * insert/insertOrUpdate persist unmanaged objects, and createDetachedCopy builds unmanaged copies.
 * Every path that follows the headers list or the appThemeSettings link hands nested objects to
 * the Header and AppThemeSettings proxies, sharing one cache map so that each source object ends
 * up as a single row.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.torritra.models.statecall.AppThemeSettings;
import com.torritra.models.statecall.Header;
import com.torritra.models.statecall.SideMenu;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the plain model so callers keep working with SideMenu while every field access goes to
 * the backing row. columnInfo and proxyState stay unset until realm$injectObjectContext runs.
 * headersRealmList is filled lazily on the first read of the headers list.
 */
public class com_torritra_models_statecall_SideMenuRealmProxy extends SideMenu implements RealmObjectProxy, com_torritra_models_statecall_SideMenuRealmProxyInterface {
    /**
     * Built once when the class loads. getExpectedObjectSchemaInfo hands out this same instance,
     * so the property list in createExpectedObjectSchemaInfo must stay in step with the index
     * fields of SideMenuColumnInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column indices for the Realm this proxy is bound to. They come from the object context
     * rather than the static schema, so they reflect the layout of the file that was actually
     * opened.
     */
    private SideMenuColumnInfo columnInfo;
    /**
     * Wrapper around the row's headers list. The first realmGet$headers call creates it, and later
     * calls reuse it, so all callers of one proxy share a single RealmList instance.
     */
    private RealmList<Header> headersRealmList;
    /**
     * Holds this proxy's Realm, row, accept-default flag and excluded field names. Every accessor
     * goes through it, and its under-construction flag decides which branch a setter takes.
     */
    private ProxyState<SideMenu> proxyState;

    /**
     * Maps each SideMenu property to its column index in the opened file. Accessors and the static
     * insert paths read these longs instead of looking columns up by name on every call.
     */
    static final class SideMenuColumnInfo extends ColumnInfo {
        /**
         * One index per persisted property, 31 in all: 29 string columns, the headers list column
         * and the appThemeSettings link column. Each is assigned once in the schema constructor
         * and copied field by field in copy(src, dst).
         */
        long appDefaultSectionIdIndex;
        long appDefaultSectionNameIndex;
        long appMainTypeIdIndex;
        /**
         * Column holding a single link to an AppThemeSettings row. The accessors treat an empty
         * link as null.
         */
        long appThemeSettingsIndex;
        long appWidgetIdIndex;
        long bottomPositionIndex;
        long customSectionIdIndex;
        long customSectionTypeIdIndex;
        long customSectionTypeNameIndex;
        long customWeblinkTypeIdIndex;
        long eventIdIndex;
        /**
         * Column holding an ordered list of links to Header rows. It is read as an OsList through
         * Row.getModelList.
         */
        long headersIndex;
        long idIndex;
        long iconIdIndex;
        long iconNameIndex;
        long is_torritra_linkIndex;
        long isBottomIndex;
        long isInAppBrowserIndex;
        long isLoginIndex;
        long isProfileIndex;
        long isShowIndex;
        long nameIndex;
        long parentIdIndex;
        long positionIndex;
        long settingsIndex;
        long urlIndex;
        long widgetDescIndex;
        long widgetIconIdIndex;
        long widgetIconNameIndex;
        long widgetNameIndex;
        long widgetTypeIndex;

        /**
         * Records the column index of every SideMenu property in the order the schema declares
         * them. super(31) is given the number of properties registered below.
         */
        SideMenuColumnInfo(OsSchemaInfo schemaInfo) {
            super(31);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SideMenu");
            // Each call passes the same string as the Java field name and as the stored column
            // name, so no property is renamed in storage. The returned long is the index every
            // accessor uses.
            this.isInAppBrowserIndex = addColumnDetails("isInAppBrowser", "isInAppBrowser", objectSchemaInfo);
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.eventIdIndex = addColumnDetails("eventId", "eventId", objectSchemaInfo);
            this.appMainTypeIdIndex = addColumnDetails("appMainTypeId", "appMainTypeId", objectSchemaInfo);
            this.customSectionTypeIdIndex = addColumnDetails("customSectionTypeId", "customSectionTypeId", objectSchemaInfo);
            this.customSectionIdIndex = addColumnDetails("customSectionId", "customSectionId", objectSchemaInfo);
            this.appDefaultSectionIdIndex = addColumnDetails("appDefaultSectionId", "appDefaultSectionId", objectSchemaInfo);
            this.appWidgetIdIndex = addColumnDetails("appWidgetId", "appWidgetId", objectSchemaInfo);
            this.customWeblinkTypeIdIndex = addColumnDetails("customWeblinkTypeId", "customWeblinkTypeId", objectSchemaInfo);
            this.iconIdIndex = addColumnDetails("iconId", "iconId", objectSchemaInfo);
            this.iconNameIndex = addColumnDetails("iconName", "iconName", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.isShowIndex = addColumnDetails("isShow", "isShow", objectSchemaInfo);
            this.urlIndex = addColumnDetails("url", "url", objectSchemaInfo);
            this.is_torritra_linkIndex = addColumnDetails("is_torritra_link", "is_torritra_link", objectSchemaInfo);
            this.isLoginIndex = addColumnDetails("isLogin", "isLogin", objectSchemaInfo);
            this.positionIndex = addColumnDetails("position", "position", objectSchemaInfo);
            this.parentIdIndex = addColumnDetails("parentId", "parentId", objectSchemaInfo);
            this.isBottomIndex = addColumnDetails("isBottom", "isBottom", objectSchemaInfo);
            this.bottomPositionIndex = addColumnDetails("bottomPosition", "bottomPosition", objectSchemaInfo);
            this.isProfileIndex = addColumnDetails("isProfile", "isProfile", objectSchemaInfo);
            this.settingsIndex = addColumnDetails("settings", "settings", objectSchemaInfo);
            this.customSectionTypeNameIndex = addColumnDetails("customSectionTypeName", "customSectionTypeName", objectSchemaInfo);
            this.appDefaultSectionNameIndex = addColumnDetails("appDefaultSectionName", "appDefaultSectionName", objectSchemaInfo);
            this.widgetTypeIndex = addColumnDetails("widgetType", "widgetType", objectSchemaInfo);
            this.widgetNameIndex = addColumnDetails("widgetName", "widgetName", objectSchemaInfo);
            this.widgetDescIndex = addColumnDetails("widgetDesc", "widgetDesc", objectSchemaInfo);
            this.widgetIconIdIndex = addColumnDetails("widgetIconId", "widgetIconId", objectSchemaInfo);
            this.widgetIconNameIndex = addColumnDetails("widgetIconName", "widgetIconName", objectSchemaInfo);
            this.headersIndex = addColumnDetails("headers", "headers", objectSchemaInfo);
            this.appThemeSettingsIndex = addColumnDetails("appThemeSettings", "appThemeSettings", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The base class takes over its own state from
         * src, and copy(src, this) then fills in the 31 typed index fields.
         */
        SideMenuColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new SideMenuColumnInfo that has the same indices and the given mutable flag.
         */
        @Override // io.realm.internal.ColumnInfo
        protected final ColumnInfo copy(boolean mutable) {
            return new SideMenuColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be SideMenuColumnInfo or the casts throw ClassCastException. A field
         * added to the class must also be copied here, or dst keeps whatever value it already had
         * (0 in a freshly built copy).
         */
        @Override // io.realm.internal.ColumnInfo
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            SideMenuColumnInfo src = (SideMenuColumnInfo) rawSrc;
            SideMenuColumnInfo dst = (SideMenuColumnInfo) rawDst;
            dst.isInAppBrowserIndex = src.isInAppBrowserIndex;
            dst.idIndex = src.idIndex;
            dst.eventIdIndex = src.eventIdIndex;
            dst.appMainTypeIdIndex = src.appMainTypeIdIndex;
            dst.customSectionTypeIdIndex = src.customSectionTypeIdIndex;
            dst.customSectionIdIndex = src.customSectionIdIndex;
            dst.appDefaultSectionIdIndex = src.appDefaultSectionIdIndex;
            dst.appWidgetIdIndex = src.appWidgetIdIndex;
            dst.customWeblinkTypeIdIndex = src.customWeblinkTypeIdIndex;
            dst.iconIdIndex = src.iconIdIndex;
            dst.iconNameIndex = src.iconNameIndex;
            dst.nameIndex = src.nameIndex;
            dst.isShowIndex = src.isShowIndex;
            dst.urlIndex = src.urlIndex;
            dst.is_torritra_linkIndex = src.is_torritra_linkIndex;
            dst.isLoginIndex = src.isLoginIndex;
            dst.positionIndex = src.positionIndex;
            dst.parentIdIndex = src.parentIdIndex;
            dst.isBottomIndex = src.isBottomIndex;
            dst.bottomPositionIndex = src.bottomPositionIndex;
            dst.isProfileIndex = src.isProfileIndex;
            dst.settingsIndex = src.settingsIndex;
            dst.customSectionTypeNameIndex = src.customSectionTypeNameIndex;
            dst.appDefaultSectionNameIndex = src.appDefaultSectionNameIndex;
            dst.widgetTypeIndex = src.widgetTypeIndex;
            dst.widgetNameIndex = src.widgetNameIndex;
            dst.widgetDescIndex = src.widgetDescIndex;
            dst.widgetIconIdIndex = src.widgetIconIdIndex;
            dst.widgetIconNameIndex = src.widgetIconNameIndex;
            dst.headersIndex = src.headersIndex;
            dst.appThemeSettingsIndex = src.appThemeSettingsIndex;
        }
    }

    /**
     * The body expects proxyState to be set already, because it calls setConstructionFinished on
     * it; realm$injectObjectContext is what assigns that field. Once construction is marked
     * finished, setters write to the row directly instead of taking the default-value branch.
     */
    com_torritra_models_statecall_SideMenuRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the Realm, row and column indices prepared for it. Because it returns
     * early once proxyState exists, repeated calls keep the first binding.
     */
    @Override // io.realm.internal.RealmObjectProxy
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // Reads the object context that BaseRealm.objectContext holds for the current thread. The
        // column info, Realm, row, accept-default flag and excluded fields all come from it, so
        // the proxy must be created while that context is populated.
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (SideMenuColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<>(this);
        this.proxyState.setRealm$realm(context.getRealm());
        this.proxyState.setRow$realm(context.getRow());
        this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        this.proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Returns the column's value as a nullable string; the column is text, not a boolean.
     * checkIfValid runs first, so a closed Realm or a call from another thread fails before the
     * row is touched.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public String realmGet$isInAppBrowser() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.isInAppBrowserIndex);
    }

    /**
     * Setters here have three outcomes. After construction, the value goes straight to the row
     * once the Realm is checked as valid. During construction it is applied only when the context
     * accepts default values, and then through the table with a final true argument that marks it
     * as a default. During construction without that flag, the call does nothing.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$isInAppBrowser(String value) {
        // The post-construction write is an ordinary row write, so it needs the caller's write
        // transaction on this Realm to be active.
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                // null is stored as a real null; the schema marks this column as not required.
                this.proxyState.getRow$realm().setNull(this.columnInfo.isInAppBrowserIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.isInAppBrowserIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                // The true argument marks the null as a default value rather than an explicit
                // write.
                row.getTable().setNull(this.columnInfo.isInAppBrowserIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.isInAppBrowserIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * id is an ordinary nullable string column. The schema sets neither the primary-key flag nor
     * the index flag, so nothing here keeps id values unique.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public String realmGet$id() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.idIndex);
    }

    /**
     * Changing id never moves or merges rows, since it is not a primary key. Writes follow the
     * three-way pattern of realmSet$isInAppBrowser, using idIndex.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$id(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.idIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.idIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.idIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.idIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Reads eventId as a nullable string from this proxy's row, after the validity check every
     * getter performs.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public String realmGet$eventId() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.eventIdIndex);
    }

    /**
     * Same handling as realmSet$isInAppBrowser, aimed at eventIdIndex. null becomes a stored null
     * after construction, or a default null during construction when defaults are accepted.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$eventId(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.eventIdIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.eventIdIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.eventIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.eventIdIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Returns the appMainTypeId text or null. The value is kept as a string, and no numeric
     * conversion happens here.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public String realmGet$appMainTypeId() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.appMainTypeIdIndex);
    }

    /**
     * Writes to appMainTypeIdIndex. If construction is still under way and defaults are not
     * accepted, the call is ignored without any error.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$appMainTypeId(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.appMainTypeIdIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.appMainTypeIdIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.appMainTypeIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.appMainTypeIdIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Reads customSectionTypeId through the index resolved for the opened file, so the same code
     * works wherever that column sits in the table.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public String realmGet$customSectionTypeId() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.customSectionTypeIdIndex);
    }

    /**
     * null and non-null values take separate calls because the row API has distinct setNull and
     * setString operations. The true default marker is added only on the construction path.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$customSectionTypeId(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.customSectionTypeIdIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.customSectionTypeIdIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.customSectionTypeIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.customSectionTypeIdIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Returns the customSectionTypeId companion value customSectionId. A JSON null from either
     * JSON factory arrives here as null.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public String realmGet$customSectionId() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.customSectionIdIndex);
    }

    /**
     * Both JSON factories set this from the JSON key customSectionId, and copy and
     * createDetachedCopy carry it over field for field.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$customSectionId(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.customSectionIdIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.customSectionIdIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.customSectionIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.customSectionIdIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Reads the appDefaultSectionId column. Like every getter here it caches nothing, so each call
     * reads the row's current value.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public String realmGet$appDefaultSectionId() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.appDefaultSectionIdIndex);
    }

    /**
     * Writes appDefaultSectionId. After construction, every call first requires a valid Realm, so
     * a setter called on a proxy of a closed Realm throws before anything is written.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$appDefaultSectionId(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.appDefaultSectionIdIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.appDefaultSectionIdIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.appDefaultSectionIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.appDefaultSectionIdIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Returns appWidgetId as stored. An empty string and null stay distinct, because null is
     * written through setNull.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public String realmGet$appWidgetId() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.appWidgetIdIndex);
    }

    /**
     * Follows the three branches of realmSet$isInAppBrowser, writing to appWidgetIdIndex.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$appWidgetId(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.appWidgetIdIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.appWidgetIdIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.appWidgetIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.appWidgetIdIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Reads customWeblinkTypeId as text. A null result means the column holds null.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public String realmGet$customWeblinkTypeId() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.customWeblinkTypeIdIndex);
    }

    /**
     * Writes customWeblinkTypeId. During construction the default marker lets the value count as a
     * default instead of an explicit change.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$customWeblinkTypeId(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.customWeblinkTypeIdIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.customWeblinkTypeIdIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.customWeblinkTypeIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.customWeblinkTypeIdIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Returns the iconId string. toString prints this same value, or the text null when it is
     * absent.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public String realmGet$iconId() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.iconIdIndex);
    }

    /**
     * Writes iconId to iconIdIndex with the usual construction check. A null argument clears the
     * column instead of storing the text null.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$iconId(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.iconIdIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.iconIdIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.iconIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.iconIdIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Reads iconName from the row; the value is not trimmed or checked here.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public String realmGet$iconName() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.iconNameIndex);
    }

    /**
     * Writes iconName. The JSON factories call this for the key iconName, and insert reads it back
     * through the getter.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$iconName(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.iconNameIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.iconNameIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.iconNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.iconNameIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Returns the name string or null, read fresh from the row on each call.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public String realmGet$name() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.nameIndex);
    }

    /**
     * Writes name to nameIndex. Outside construction this needs the Realm to be open and used on
     * its own thread, or checkIfValid throws.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$name(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.nameIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.nameIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.nameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.nameIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Despite the flag-like name this is a string column, so the getter returns the raw text
     * rather than a boolean.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public String realmGet$isShow() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.isShowIndex);
    }

    /**
     * Stores the given text unchanged; any boolean reading of it is left to callers. null clears
     * the column.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$isShow(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.isShowIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.isShowIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.isShowIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.isShowIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Reads url as plain text; nothing here validates its format.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public String realmGet$url() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.urlIndex);
    }

    /**
     * Writes url. Both JSON paths pass the JSON value through as a string.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$url(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.urlIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.urlIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.urlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.urlIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Reads this string column; as with the other flag-like names, the stored value is text.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public String realmGet$is_torritra_link() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.is_torritra_linkIndex);
    }

    /**
     * Writes to is_torritra_linkIndex with the same construction handling as the other string
     * setters.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$is_torritra_link(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.is_torritra_linkIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.is_torritra_linkIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.is_torritra_linkIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.is_torritra_linkIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Returns the isLogin text. Like isShow, it is a string column, not a boolean.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public String realmGet$isLogin() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.isLoginIndex);
    }

    /**
     * Writes isLogin. A null argument stores a null, which toString then prints as null.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$isLogin(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.isLoginIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.isLoginIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.isLoginIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.isLoginIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * position is stored as text, and compared as strings "10" sorts before "9", so numeric
     * ordering needs the value parsed first.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public String realmGet$position() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.positionIndex);
    }

    /**
     * Writes position unchanged. No numeric check is made, so any string is accepted.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$position(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.positionIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.positionIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.positionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.positionIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Returns parentId as text or null; no link to another SideMenu row is resolved here.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public String realmGet$parentId() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.parentIdIndex);
    }

    /**
     * Writes parentId. It is only a string, so setting it creates no link and needs no matching
     * row.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$parentId(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.parentIdIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.parentIdIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.parentIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.parentIdIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Reads isBottom as text. This string column is separate from bottomPosition.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public String realmGet$isBottom() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.isBottomIndex);
    }

    /**
     * Writes isBottom with the usual three-way handling on isBottomIndex.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$isBottom(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.isBottomIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.isBottomIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.isBottomIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.isBottomIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Returns bottomPosition as text. In string order "2" comes after "12", so numeric meaning
     * needs parsing by the reader.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public String realmGet$bottomPosition() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.bottomPositionIndex);
    }

    /**
     * Writes bottomPosition. During construction it is applied only when the context accepts
     * default values.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$bottomPosition(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.bottomPositionIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.bottomPositionIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.bottomPositionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.bottomPositionIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Reads isProfile, another text-valued flag column.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public String realmGet$isProfile() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.isProfileIndex);
    }

    /**
     * Writes isProfile; null clears the column.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$isProfile(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.isProfileIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.isProfileIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.isProfileIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.isProfileIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * settings is a single string column, unrelated to the appThemeSettings link, and nothing here
     * parses its content.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public String realmGet$settings() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.settingsIndex);
    }

    /**
     * Writes settings as an opaque string. Large values are stored as given, with no length check
     * here.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$settings(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.settingsIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.settingsIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.settingsIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.settingsIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Reads customSectionTypeName, a free-text column kept next to customSectionTypeId.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public String realmGet$customSectionTypeName() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.customSectionTypeNameIndex);
    }

    /**
     * Writes customSectionTypeName. Updating it does not touch customSectionTypeId; each column is
     * set on its own.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$customSectionTypeName(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.customSectionTypeNameIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.customSectionTypeNameIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.customSectionTypeNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.customSectionTypeNameIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Returns appDefaultSectionName as stored.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public String realmGet$appDefaultSectionName() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.appDefaultSectionNameIndex);
    }

    /**
     * Writes appDefaultSectionName through appDefaultSectionNameIndex.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$appDefaultSectionName(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.appDefaultSectionNameIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.appDefaultSectionNameIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.appDefaultSectionNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.appDefaultSectionNameIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Reads widgetType as text.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public String realmGet$widgetType() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.widgetTypeIndex);
    }

    /**
     * Writes widgetType. No set of allowed values is enforced here.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$widgetType(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.widgetTypeIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.widgetTypeIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.widgetTypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.widgetTypeIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Returns widgetName or null.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public String realmGet$widgetName() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.widgetNameIndex);
    }

    /**
     * Writes widgetName with the shared construction rules.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$widgetName(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.widgetNameIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.widgetNameIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.widgetNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.widgetNameIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Reads widgetDesc, a nullable text column.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public String realmGet$widgetDesc() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.widgetDescIndex);
    }

    /**
     * Writes widgetDesc; an explicit JSON null from either factory ends up as a null here.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$widgetDesc(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.widgetDescIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.widgetDescIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.widgetDescIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.widgetDescIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Returns widgetIconId as text, separate from iconId.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public String realmGet$widgetIconId() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.widgetIconIdIndex);
    }

    /**
     * Writes widgetIconId to its own column; iconId is left alone.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$widgetIconId(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.widgetIconIdIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.widgetIconIdIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.widgetIconIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.widgetIconIdIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Reads widgetIconName, the last string column in schema order.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public String realmGet$widgetIconName() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.widgetIconNameIndex);
    }

    /**
     * Writes widgetIconName. It is the last string copied by copy, insert and createDetachedCopy
     * before they handle the links.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$widgetIconName(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.widgetIconNameIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.widgetIconNameIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.widgetIconNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.widgetIconNameIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Returns the cached RealmList when there is one. Otherwise it wraps the row's live OsList for
     * the headers column once, so later calls get the same list, and changes made through it are
     * written to storage.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public RealmList<Header> realmGet$headers() {
        this.proxyState.getRealm$realm().checkIfValid();
        RealmList<Header> realmList = this.headersRealmList;
        if (realmList != null) {
            return realmList;
        }
        // Built only after the validity check. The wrapper shares this proxy's Realm, so its
        // Header elements come back as managed proxies.
        this.headersRealmList = new RealmList<>(Header.class, this.proxyState.getRow$realm().getModelList(this.columnInfo.headersIndex), this.proxyState.getRealm$realm());
        return this.headersRealmList;
    }

    /**
     * Replaces the list's contents with value's elements. Example: if the stored list has 3 links
     * and value has 3 managed Headers, each slot is overwritten in place with setRow; if value has
     * 2 elements or is null, the list is emptied and refilled with addRow, ending with 2 links or
     * none.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$headers(RealmList<Header> value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            OsList osList = this.proxyState.getRow$realm().getModelList(this.columnInfo.headersIndex);
            // Equal sizes take the in-place path, which avoids removing and re-adding every link.
            if (value != null && value.size() == osList.size()) {
                int objects = value.size();
                for (int i = 0; i < objects; i++) {
                    RealmModel linkedObject = value.get(i);
                    // Each element must be a valid object managed by this same Realm before its
                    // row index is stored; checkValidObject rejects anything else.
                    this.proxyState.checkValidObject(linkedObject);
                    osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
                }
                return;
            }
            // Sizes differ or value is null: the list is cleared first, so a null argument ends
            // with an empty list, not a null one.
            osList.removeAll();
            if (value != null) {
                int objects2 = value.size();
                for (int i2 = 0; i2 < objects2; i2++) {
                    RealmModel linkedObject2 = value.get(i2);
                    this.proxyState.checkValidObject(linkedObject2);
                    osList.addRow(((RealmObjectProxy) linkedObject2).realmGet$proxyState().getRow$realm().getIndex());
                }
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm() && !this.proxyState.getExcludeFields$realm().contains("headers")) {
            // An unmanaged list is first rebuilt with each unmanaged Header copied into this Realm
            // through copyToRealm, so the row-index lookups below have managed objects to read.
            // Managed items and null items are carried over as they are.
            if (value != null && !value.isManaged()) {
                Realm realm = (Realm) this.proxyState.getRealm$realm();
                RealmList<Header> newList = new RealmList<>();
                Iterator<Header> it = value.iterator();
                while (it.hasNext()) {
                    Header item = it.next();
                    if (item == null || RealmObject.isManaged(item)) {
                        newList.add(item);
                    } else {
                        newList.add(realm.copyToRealm(item));
                    }
                }
                value = newList;
            }
            // From here the logic matches the post-construction path: overwrite in place when the
            // sizes match, otherwise clear and append.
            this.proxyState.getRealm$realm().checkIfValid();
            OsList osList2 = this.proxyState.getRow$realm().getModelList(this.columnInfo.headersIndex);
            if (value != null && value.size() == osList2.size()) {
                int objects3 = value.size();
                for (int i3 = 0; i3 < objects3; i3++) {
                    RealmModel linkedObject3 = value.get(i3);
                    this.proxyState.checkValidObject(linkedObject3);
                    osList2.setRow(i3, ((RealmObjectProxy) linkedObject3).realmGet$proxyState().getRow$realm().getIndex());
                }
                return;
            }
            osList2.removeAll();
            if (value != null) {
                int objects4 = value.size();
                for (int i4 = 0; i4 < objects4; i4++) {
                    RealmModel linkedObject4 = value.get(i4);
                    this.proxyState.checkValidObject(linkedObject4);
                    osList2.addRow(((RealmObjectProxy) linkedObject4).realmGet$proxyState().getRow$realm().getIndex());
                }
            }
        }
    }

    /**
     * Returns null when the link column is empty. Otherwise it looks up the linked row by index
     * and returns it as a managed AppThemeSettings, with defaults not accepted and no excluded
     * fields.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public AppThemeSettings realmGet$appThemeSettings() {
        this.proxyState.getRealm$realm().checkIfValid();
        if (this.proxyState.getRow$realm().isNullLink(this.columnInfo.appThemeSettingsIndex)) {
            return null;
        }
        return (AppThemeSettings) this.proxyState.getRealm$realm().get(AppThemeSettings.class, this.proxyState.getRow$realm().getLink(this.columnInfo.appThemeSettingsIndex), false, Collections.emptyList());
    }

    /**
     * null clears the link. A non-null value must be managed by this Realm, and its row index
     * becomes the link target.
     */
    @Override // com.torritra.models.statecall.SideMenu, io.realm.com_torritra_models_statecall_SideMenuRealmProxyInterface
    public void realmSet$appThemeSettings(AppThemeSettings value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().nullifyLink(this.columnInfo.appThemeSettingsIndex);
            } else {
                this.proxyState.checkValidObject(value);
                this.proxyState.getRow$realm().setLink(this.columnInfo.appThemeSettingsIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm() && !this.proxyState.getExcludeFields$realm().contains("appThemeSettings")) {
            AppThemeSettings appThemeSettings = value;
            // An unmanaged value is copied into this Realm first, so the link always points at a
            // stored row; a managed value is linked directly.
            if (value != null && !RealmObject.isManaged(value)) {
                appThemeSettings = (AppThemeSettings) ((Realm) this.proxyState.getRealm$realm()).copyToRealm(value);
            }
            Row row = this.proxyState.getRow$realm();
            if (appThemeSettings == null) {
                row.nullifyLink(this.columnInfo.appThemeSettingsIndex);
                return;
            }
            this.proxyState.checkValidObject(appThemeSettings);
            // The trailing true marks this link as a default written during construction, as the
            // string setters do.
            row.getTable().setLink(this.columnInfo.appThemeSettingsIndex, row.getIndex(), ((RealmObjectProxy) appThemeSettings).realmGet$proxyState().getRow$realm().getIndex(), true);
        }
    }

    /**
     * Declares the SideMenu class with 31 persisted properties and 0 computed ones, in the same
     * order as SideMenuColumnInfo's constructor. For each string property the three false flags
     * mean not primary key, not indexed and not required, so every string column accepts null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("SideMenu", 31, 0);
        builder.addPersistedProperty("isInAppBrowser", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("id", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("eventId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("appMainTypeId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("customSectionTypeId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("customSectionId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("appDefaultSectionId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("appWidgetId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("customWeblinkTypeId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("iconId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("iconName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("isShow", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("url", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("is_torritra_link", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("isLogin", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("position", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("parentId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("isBottom", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("bottomPosition", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("isProfile", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("settings", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("customSectionTypeName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("appDefaultSectionName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("widgetType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("widgetName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("widgetDesc", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("widgetIconId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("widgetIconName", RealmFieldType.STRING, false, false, false);
        // headers is a list of links to the Header class, and appThemeSettings is a single link to
        // AppThemeSettings. Both are named by internal class name, so those classes must be
        // registered under exactly these names.
        builder.addPersistedLinkProperty("headers", RealmFieldType.LIST, "Header");
        builder.addPersistedLinkProperty("appThemeSettings", RealmFieldType.OBJECT, "AppThemeSettings");
        return builder.build();
    }

    /**
     * Returns the instance built at class load; no new schema object is made per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Called with the opened Realm's schema. The indices it records can differ from file to file,
     * which is why each proxy takes its columnInfo from the object context.
     */
    public static SideMenuColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SideMenuColumnInfo(schemaInfo);
    }

    /**
     * Internal class name used in the schema. It matches ClassNameHelper.INTERNAL_CLASS_NAME and
     * the names passed to the builder and to getObjectSchemaInfo.
     */
    public static String getSimpleClassName() {
        return "SideMenu";
    }

    /**
     * Exposes the internal class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "SideMenu";
    }

    /**
     * Creates one new SideMenu row and fills it from the keys present in json. Keys that are
     * absent leave their column as created, and keys holding JSON null store null. The update flag
     * is only forwarded to the Header and AppThemeSettings factories; this method always creates a
     * new row.
     */
    public static SideMenu createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // Capacity 2 covers the two link properties. A link key present in the JSON goes into
        // excludeFields so that creation skips its default, and the JSON value applied below is
        // used instead.
        List<String> excludeFields = new ArrayList<>(2);
        if (json.has("headers")) {
            excludeFields.add("headers");
        }
        if (json.has("appThemeSettings")) {
            excludeFields.add("appThemeSettings");
        }
        // true asks for defaults to be accepted while the object is built. The result is a
        // finished managed proxy, so each realmSet$ call below writes straight into the row.
        SideMenu obj = realm.createObjectInternal(SideMenu.class, true, excludeFields);
        com_torritra_models_statecall_SideMenuRealmProxyInterface objProxy = (com_torritra_models_statecall_SideMenuRealmProxyInterface) obj;
        // Each string property follows the same three cases: a missing key leaves the column
        // untouched, an explicit null stores null, and any other value is read with getString.
        if (json.has("isInAppBrowser")) {
            if (json.isNull("isInAppBrowser")) {
                objProxy.realmSet$isInAppBrowser(null);
            } else {
                objProxy.realmSet$isInAppBrowser(json.getString("isInAppBrowser"));
            }
        }
        if (json.has("id")) {
            if (json.isNull("id")) {
                objProxy.realmSet$id(null);
            } else {
                objProxy.realmSet$id(json.getString("id"));
            }
        }
        if (json.has("eventId")) {
            if (json.isNull("eventId")) {
                objProxy.realmSet$eventId(null);
            } else {
                objProxy.realmSet$eventId(json.getString("eventId"));
            }
        }
        if (json.has("appMainTypeId")) {
            if (json.isNull("appMainTypeId")) {
                objProxy.realmSet$appMainTypeId(null);
            } else {
                objProxy.realmSet$appMainTypeId(json.getString("appMainTypeId"));
            }
        }
        if (json.has("customSectionTypeId")) {
            if (json.isNull("customSectionTypeId")) {
                objProxy.realmSet$customSectionTypeId(null);
            } else {
                objProxy.realmSet$customSectionTypeId(json.getString("customSectionTypeId"));
            }
        }
        if (json.has("customSectionId")) {
            if (json.isNull("customSectionId")) {
                objProxy.realmSet$customSectionId(null);
            } else {
                objProxy.realmSet$customSectionId(json.getString("customSectionId"));
            }
        }
        if (json.has("appDefaultSectionId")) {
            if (json.isNull("appDefaultSectionId")) {
                objProxy.realmSet$appDefaultSectionId(null);
            } else {
                objProxy.realmSet$appDefaultSectionId(json.getString("appDefaultSectionId"));
            }
        }
        if (json.has("appWidgetId")) {
            if (json.isNull("appWidgetId")) {
                objProxy.realmSet$appWidgetId(null);
            } else {
                objProxy.realmSet$appWidgetId(json.getString("appWidgetId"));
            }
        }
        if (json.has("customWeblinkTypeId")) {
            if (json.isNull("customWeblinkTypeId")) {
                objProxy.realmSet$customWeblinkTypeId(null);
            } else {
                objProxy.realmSet$customWeblinkTypeId(json.getString("customWeblinkTypeId"));
            }
        }
        if (json.has("iconId")) {
            if (json.isNull("iconId")) {
                objProxy.realmSet$iconId(null);
            } else {
                objProxy.realmSet$iconId(json.getString("iconId"));
            }
        }
        if (json.has("iconName")) {
            if (json.isNull("iconName")) {
                objProxy.realmSet$iconName(null);
            } else {
                objProxy.realmSet$iconName(json.getString("iconName"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name(json.getString("name"));
            }
        }
        if (json.has("isShow")) {
            if (json.isNull("isShow")) {
                objProxy.realmSet$isShow(null);
            } else {
                objProxy.realmSet$isShow(json.getString("isShow"));
            }
        }
        if (json.has("url")) {
            if (json.isNull("url")) {
                objProxy.realmSet$url(null);
            } else {
                objProxy.realmSet$url(json.getString("url"));
            }
        }
        if (json.has("is_torritra_link")) {
            if (json.isNull("is_torritra_link")) {
                objProxy.realmSet$is_torritra_link(null);
            } else {
                objProxy.realmSet$is_torritra_link(json.getString("is_torritra_link"));
            }
        }
        if (json.has("isLogin")) {
            if (json.isNull("isLogin")) {
                objProxy.realmSet$isLogin(null);
            } else {
                objProxy.realmSet$isLogin(json.getString("isLogin"));
            }
        }
        if (json.has("position")) {
            if (json.isNull("position")) {
                objProxy.realmSet$position(null);
            } else {
                objProxy.realmSet$position(json.getString("position"));
            }
        }
        if (json.has("parentId")) {
            if (json.isNull("parentId")) {
                objProxy.realmSet$parentId(null);
            } else {
                objProxy.realmSet$parentId(json.getString("parentId"));
            }
        }
        if (json.has("isBottom")) {
            if (json.isNull("isBottom")) {
                objProxy.realmSet$isBottom(null);
            } else {
                objProxy.realmSet$isBottom(json.getString("isBottom"));
            }
        }
        if (json.has("bottomPosition")) {
            if (json.isNull("bottomPosition")) {
                objProxy.realmSet$bottomPosition(null);
            } else {
                objProxy.realmSet$bottomPosition(json.getString("bottomPosition"));
            }
        }
        if (json.has("isProfile")) {
            if (json.isNull("isProfile")) {
                objProxy.realmSet$isProfile(null);
            } else {
                objProxy.realmSet$isProfile(json.getString("isProfile"));
            }
        }
        if (json.has("settings")) {
            if (json.isNull("settings")) {
                objProxy.realmSet$settings(null);
            } else {
                objProxy.realmSet$settings(json.getString("settings"));
            }
        }
        if (json.has("customSectionTypeName")) {
            if (json.isNull("customSectionTypeName")) {
                objProxy.realmSet$customSectionTypeName(null);
            } else {
                objProxy.realmSet$customSectionTypeName(json.getString("customSectionTypeName"));
            }
        }
        if (json.has("appDefaultSectionName")) {
            if (json.isNull("appDefaultSectionName")) {
                objProxy.realmSet$appDefaultSectionName(null);
            } else {
                objProxy.realmSet$appDefaultSectionName(json.getString("appDefaultSectionName"));
            }
        }
        if (json.has("widgetType")) {
            if (json.isNull("widgetType")) {
                objProxy.realmSet$widgetType(null);
            } else {
                objProxy.realmSet$widgetType(json.getString("widgetType"));
            }
        }
        if (json.has("widgetName")) {
            if (json.isNull("widgetName")) {
                objProxy.realmSet$widgetName(null);
            } else {
                objProxy.realmSet$widgetName(json.getString("widgetName"));
            }
        }
        if (json.has("widgetDesc")) {
            if (json.isNull("widgetDesc")) {
                objProxy.realmSet$widgetDesc(null);
            } else {
                objProxy.realmSet$widgetDesc(json.getString("widgetDesc"));
            }
        }
        if (json.has("widgetIconId")) {
            if (json.isNull("widgetIconId")) {
                objProxy.realmSet$widgetIconId(null);
            } else {
                objProxy.realmSet$widgetIconId(json.getString("widgetIconId"));
            }
        }
        if (json.has("widgetIconName")) {
            if (json.isNull("widgetIconName")) {
                objProxy.realmSet$widgetIconName(null);
            } else {
                objProxy.realmSet$widgetIconName(json.getString("widgetIconName"));
            }
        }
        // For a non-null array the existing list is cleared, then each element is built by the
        // Header proxy's JSON factory and appended, so element order follows the array. An empty
        // array leaves an empty list, and a value that is not an array makes getJSONArray throw
        // JSONException.
        if (json.has("headers")) {
            if (json.isNull("headers")) {
                objProxy.realmSet$headers(null);
            } else {
                objProxy.realmGet$headers().clear();
                JSONArray array = json.getJSONArray("headers");
                for (int i = 0; i < array.length(); i++) {
                    Header item = com_torritra_models_statecall_HeaderRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    // realmGet$headers returns the cached list, so every add goes to the same
                    // wrapper.
                    objProxy.realmGet$headers().add(item);
                }
            }
        }
        if (json.has("appThemeSettings")) {
            if (json.isNull("appThemeSettings")) {
                objProxy.realmSet$appThemeSettings(null);
            } else {
                // The nested object is created through the AppThemeSettings proxy and then linked.
                // getJSONObject throws JSONException if the value is not a JSON object.
                AppThemeSettings appThemeSettingsObj = com_torritra_models_statecall_AppThemeSettingsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("appThemeSettings"), update);
                objProxy.realmSet$appThemeSettings(appThemeSettingsObj);
            }
        }
        return obj;
    }

    /**
     * Parses one JSON object into an unmanaged SideMenu, then copies the whole object graph into
     * the Realm in one step at the end. The reader must sit at the start of an object and is left
     * just past its end. TargetApi 11 matches the API level that introduced
     * android.util.JsonReader.
     */
    @TargetApi(11)
    public static SideMenu createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // Unmanaged instance: nothing reaches the Realm until copyToRealm at the end.
        SideMenu obj = new SideMenu();
        com_torritra_models_statecall_SideMenuRealmProxyInterface objProxy = (com_torritra_models_statecall_SideMenuRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("isInAppBrowser")) {
                // A null token still has to be consumed, which skipValue does, before null is
                // stored; otherwise the reader would stay on that token.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isInAppBrowser(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isInAppBrowser(null);
                }
            } else if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
            } else if (name.equals("eventId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$eventId(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$eventId(null);
                }
            } else if (name.equals("appMainTypeId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$appMainTypeId(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$appMainTypeId(null);
                }
            } else if (name.equals("customSectionTypeId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$customSectionTypeId(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$customSectionTypeId(null);
                }
            } else if (name.equals("customSectionId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$customSectionId(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$customSectionId(null);
                }
            } else if (name.equals("appDefaultSectionId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$appDefaultSectionId(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$appDefaultSectionId(null);
                }
            } else if (name.equals("appWidgetId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$appWidgetId(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$appWidgetId(null);
                }
            } else if (name.equals("customWeblinkTypeId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$customWeblinkTypeId(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$customWeblinkTypeId(null);
                }
            } else if (name.equals("iconId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$iconId(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$iconId(null);
                }
            } else if (name.equals("iconName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$iconName(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$iconName(null);
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                }
            } else if (name.equals("isShow")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isShow(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isShow(null);
                }
            } else if (name.equals("url")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$url(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$url(null);
                }
            } else if (name.equals("is_torritra_link")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$is_torritra_link(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$is_torritra_link(null);
                }
            } else if (name.equals("isLogin")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isLogin(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isLogin(null);
                }
            } else if (name.equals("position")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$position(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$position(null);
                }
            } else if (name.equals("parentId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$parentId(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$parentId(null);
                }
            } else if (name.equals("isBottom")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isBottom(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isBottom(null);
                }
            } else if (name.equals("bottomPosition")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$bottomPosition(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$bottomPosition(null);
                }
            } else if (name.equals("isProfile")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isProfile(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isProfile(null);
                }
            } else if (name.equals("settings")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$settings(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$settings(null);
                }
            } else if (name.equals("customSectionTypeName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$customSectionTypeName(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$customSectionTypeName(null);
                }
            } else if (name.equals("appDefaultSectionName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$appDefaultSectionName(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$appDefaultSectionName(null);
                }
            } else if (name.equals("widgetType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$widgetType(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$widgetType(null);
                }
            } else if (name.equals("widgetName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$widgetName(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$widgetName(null);
                }
            } else if (name.equals("widgetDesc")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$widgetDesc(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$widgetDesc(null);
                }
            } else if (name.equals("widgetIconId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$widgetIconId(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$widgetIconId(null);
                }
            } else if (name.equals("widgetIconName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$widgetIconName(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$widgetIconName(null);
                }
            } else if (name.equals("headers")) {
                // null drops the list. Otherwise a new unmanaged list is set and filled from the
                // nested array, with each Header parsed by its own proxy from the same reader.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$headers(null);
                } else {
                    objProxy.realmSet$headers(new RealmList<Header>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Header item = com_torritra_models_statecall_HeaderRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$headers().add(item);
                    }
                    // Closes the array so the reader is back in the enclosing object for the next
                    // name.
                    reader.endArray();
                }
            } else if (name.equals("appThemeSettings")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$appThemeSettings(null);
                } else {
                    // The nested object is parsed in place from the same reader, so the stream is
                    // past it before the next name is read.
                    AppThemeSettings appThemeSettingsObj = com_torritra_models_statecall_AppThemeSettingsRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$appThemeSettings(appThemeSettingsObj);
                }
            } else {
                // Unknown names are skipped together with their whole value, so extra JSON keys
                // are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Copies the object with its headers and appThemeSettings into the Realm and returns the
        // managed result; this requires an open write transaction.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns object unchanged when a Realm at the same path on this thread already manages it,
     * and throws IllegalArgumentException when it belongs to a Realm on another thread. It returns
     * the cached copy when this object was already copied in the current operation, and otherwise
     * delegates to copy.
     */
    public static SideMenu copyOrUpdate(Realm realm, SideMenu object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if ((object instanceof RealmObjectProxy) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same file means the object is already stored here, so no copy is made. A managed
            // object from a different file on this thread falls through and is copied.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their copies for the length of one copy operation, so
        // an object reached twice through links is stored once.
        RealmModel realmModel = (RealmObjectProxy) cache.get(object);
        if (realmModel != null) {
            return (SideMenu) realmModel;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row and copies every property of newObject into it, recursing into headers and
     * appThemeSettings. A cache hit returns the earlier copy without creating another row.
     */
    public static SideMenu copy(Realm realm, SideMenu newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmModel realmModel = (RealmObjectProxy) cache.get(newObject);
        if (realmModel != null) {
            return (SideMenu) realmModel;
        }
        // false with an empty exclude list means no defaults are applied, so every value in the
        // new row comes from the source.
        SideMenu realmObject = (SideMenu) realm.createObjectInternal(SideMenu.class, false, Collections.emptyList());
        // The copy is registered before links are followed, so a cycle back to this object
        // resolves to the same new row instead of recursing forever.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        com_torritra_models_statecall_SideMenuRealmProxyInterface realmObjectSource = (com_torritra_models_statecall_SideMenuRealmProxyInterface) newObject;
        com_torritra_models_statecall_SideMenuRealmProxyInterface realmObjectCopy = (com_torritra_models_statecall_SideMenuRealmProxyInterface) realmObject;
        realmObjectCopy.realmSet$isInAppBrowser(realmObjectSource.realmGet$isInAppBrowser());
        realmObjectCopy.realmSet$id(realmObjectSource.realmGet$id());
        realmObjectCopy.realmSet$eventId(realmObjectSource.realmGet$eventId());
        realmObjectCopy.realmSet$appMainTypeId(realmObjectSource.realmGet$appMainTypeId());
        realmObjectCopy.realmSet$customSectionTypeId(realmObjectSource.realmGet$customSectionTypeId());
        realmObjectCopy.realmSet$customSectionId(realmObjectSource.realmGet$customSectionId());
        realmObjectCopy.realmSet$appDefaultSectionId(realmObjectSource.realmGet$appDefaultSectionId());
        realmObjectCopy.realmSet$appWidgetId(realmObjectSource.realmGet$appWidgetId());
        realmObjectCopy.realmSet$customWeblinkTypeId(realmObjectSource.realmGet$customWeblinkTypeId());
        realmObjectCopy.realmSet$iconId(realmObjectSource.realmGet$iconId());
        realmObjectCopy.realmSet$iconName(realmObjectSource.realmGet$iconName());
        realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectCopy.realmSet$isShow(realmObjectSource.realmGet$isShow());
        realmObjectCopy.realmSet$url(realmObjectSource.realmGet$url());
        realmObjectCopy.realmSet$is_torritra_link(realmObjectSource.realmGet$is_torritra_link());
        realmObjectCopy.realmSet$isLogin(realmObjectSource.realmGet$isLogin());
        realmObjectCopy.realmSet$position(realmObjectSource.realmGet$position());
        realmObjectCopy.realmSet$parentId(realmObjectSource.realmGet$parentId());
        realmObjectCopy.realmSet$isBottom(realmObjectSource.realmGet$isBottom());
        realmObjectCopy.realmSet$bottomPosition(realmObjectSource.realmGet$bottomPosition());
        realmObjectCopy.realmSet$isProfile(realmObjectSource.realmGet$isProfile());
        realmObjectCopy.realmSet$settings(realmObjectSource.realmGet$settings());
        realmObjectCopy.realmSet$customSectionTypeName(realmObjectSource.realmGet$customSectionTypeName());
        realmObjectCopy.realmSet$appDefaultSectionName(realmObjectSource.realmGet$appDefaultSectionName());
        realmObjectCopy.realmSet$widgetType(realmObjectSource.realmGet$widgetType());
        realmObjectCopy.realmSet$widgetName(realmObjectSource.realmGet$widgetName());
        realmObjectCopy.realmSet$widgetDesc(realmObjectSource.realmGet$widgetDesc());
        realmObjectCopy.realmSet$widgetIconId(realmObjectSource.realmGet$widgetIconId());
        realmObjectCopy.realmSet$widgetIconName(realmObjectSource.realmGet$widgetIconName());
        // A null source list leaves the new row's list as created. Otherwise the target is cleared
        // and each Header is added in order, reusing a cached copy or copying it through the
        // Header proxy.
        RealmList<Header> headersList = realmObjectSource.realmGet$headers();
        if (headersList != null) {
            RealmList<Header> headersRealmList = realmObjectCopy.realmGet$headers();
            headersRealmList.clear();
            for (int i = 0; i < headersList.size(); i++) {
                Header headersItem = headersList.get(i);
                Header cacheheaders = (Header) cache.get(headersItem);
                if (cacheheaders != null) {
                    headersRealmList.add(cacheheaders);
                } else {
                    headersRealmList.add(com_torritra_models_statecall_HeaderRealmProxy.copyOrUpdate(realm, headersItem, update, cache));
                }
            }
        }
        // The single link follows the same cache-first rule; a null source stores a null link.
        AppThemeSettings appThemeSettings = realmObjectSource.realmGet$appThemeSettings();
        if (appThemeSettings == null) {
            realmObjectCopy.realmSet$appThemeSettings(null);
        } else {
            AppThemeSettings cacheappThemeSettings = (AppThemeSettings) cache.get(appThemeSettings);
            if (cacheappThemeSettings != null) {
                realmObjectCopy.realmSet$appThemeSettings(cacheappThemeSettings);
            } else {
                realmObjectCopy.realmSet$appThemeSettings(com_torritra_models_statecall_AppThemeSettingsRealmProxy.copyOrUpdate(realm, appThemeSettings, update, cache));
            }
        }
        return realmObject;
    }

    /**
     * Writes object into the table without creating a proxy and returns its row index. An object
     * already managed by a Realm at the same path is not inserted again; its current row index is
     * returned instead. The cache maps each inserted model to its row index, so links that reach
     * it again reuse that row.
     */
    public static long insert(Realm realm, SideMenu object, Map<RealmModel, Long> cache) {
        long rowIndex;
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(SideMenu.class);
        long tableNativePtr = table.getNativePtr();
        SideMenuColumnInfo columnInfo = (SideMenuColumnInfo) realm.getSchema().getColumnInfo(SideMenu.class);
        // The new row is created and cached at once, so a Header or AppThemeSettings that links
        // back here finds this index.
        long rowIndex2 = OsObject.createRow(table);
        cache.put(object, Long.valueOf(rowIndex2));
        com_torritra_models_statecall_SideMenuRealmProxyInterface sideMenuRealmProxyInterface = (com_torritra_models_statecall_SideMenuRealmProxyInterface) object;
        // Only non-null strings are written; a null field is skipped and the column stays as the
        // new row has it.
        String realmGet$isInAppBrowser = sideMenuRealmProxyInterface.realmGet$isInAppBrowser();
        if (realmGet$isInAppBrowser != null) {
            // The last argument false makes this an ordinary write, not a default value.
            Table.nativeSetString(tableNativePtr, columnInfo.isInAppBrowserIndex, rowIndex2, realmGet$isInAppBrowser, false);
        }
        String realmGet$id = sideMenuRealmProxyInterface.realmGet$id();
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex2, realmGet$id, false);
        }
        String realmGet$eventId = sideMenuRealmProxyInterface.realmGet$eventId();
        if (realmGet$eventId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventIdIndex, rowIndex2, realmGet$eventId, false);
        }
        String realmGet$appMainTypeId = sideMenuRealmProxyInterface.realmGet$appMainTypeId();
        if (realmGet$appMainTypeId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appMainTypeIdIndex, rowIndex2, realmGet$appMainTypeId, false);
        }
        String realmGet$customSectionTypeId = sideMenuRealmProxyInterface.realmGet$customSectionTypeId();
        if (realmGet$customSectionTypeId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customSectionTypeIdIndex, rowIndex2, realmGet$customSectionTypeId, false);
        }
        String realmGet$customSectionId = sideMenuRealmProxyInterface.realmGet$customSectionId();
        if (realmGet$customSectionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customSectionIdIndex, rowIndex2, realmGet$customSectionId, false);
        }
        String realmGet$appDefaultSectionId = sideMenuRealmProxyInterface.realmGet$appDefaultSectionId();
        if (realmGet$appDefaultSectionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appDefaultSectionIdIndex, rowIndex2, realmGet$appDefaultSectionId, false);
        }
        String realmGet$appWidgetId = sideMenuRealmProxyInterface.realmGet$appWidgetId();
        if (realmGet$appWidgetId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appWidgetIdIndex, rowIndex2, realmGet$appWidgetId, false);
        }
        String realmGet$customWeblinkTypeId = sideMenuRealmProxyInterface.realmGet$customWeblinkTypeId();
        if (realmGet$customWeblinkTypeId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customWeblinkTypeIdIndex, rowIndex2, realmGet$customWeblinkTypeId, false);
        }
        String realmGet$iconId = sideMenuRealmProxyInterface.realmGet$iconId();
        if (realmGet$iconId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconIdIndex, rowIndex2, realmGet$iconId, false);
        }
        String realmGet$iconName = sideMenuRealmProxyInterface.realmGet$iconName();
        if (realmGet$iconName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconNameIndex, rowIndex2, realmGet$iconName, false);
        }
        String realmGet$name = sideMenuRealmProxyInterface.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex2, realmGet$name, false);
        }
        String realmGet$isShow = sideMenuRealmProxyInterface.realmGet$isShow();
        if (realmGet$isShow != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isShowIndex, rowIndex2, realmGet$isShow, false);
        }
        String realmGet$url = sideMenuRealmProxyInterface.realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex2, realmGet$url, false);
        }
        String realmGet$is_torritra_link = sideMenuRealmProxyInterface.realmGet$is_torritra_link();
        if (realmGet$is_torritra_link != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.is_torritra_linkIndex, rowIndex2, realmGet$is_torritra_link, false);
        }
        String realmGet$isLogin = sideMenuRealmProxyInterface.realmGet$isLogin();
        if (realmGet$isLogin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isLoginIndex, rowIndex2, realmGet$isLogin, false);
        }
        String realmGet$position = sideMenuRealmProxyInterface.realmGet$position();
        if (realmGet$position != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.positionIndex, rowIndex2, realmGet$position, false);
        }
        String realmGet$parentId = sideMenuRealmProxyInterface.realmGet$parentId();
        if (realmGet$parentId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.parentIdIndex, rowIndex2, realmGet$parentId, false);
        }
        String realmGet$isBottom = sideMenuRealmProxyInterface.realmGet$isBottom();
        if (realmGet$isBottom != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isBottomIndex, rowIndex2, realmGet$isBottom, false);
        }
        String realmGet$bottomPosition = sideMenuRealmProxyInterface.realmGet$bottomPosition();
        if (realmGet$bottomPosition != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bottomPositionIndex, rowIndex2, realmGet$bottomPosition, false);
        }
        String realmGet$isProfile = sideMenuRealmProxyInterface.realmGet$isProfile();
        if (realmGet$isProfile != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isProfileIndex, rowIndex2, realmGet$isProfile, false);
        }
        String realmGet$settings = sideMenuRealmProxyInterface.realmGet$settings();
        if (realmGet$settings != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.settingsIndex, rowIndex2, realmGet$settings, false);
        }
        String realmGet$customSectionTypeName = sideMenuRealmProxyInterface.realmGet$customSectionTypeName();
        if (realmGet$customSectionTypeName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customSectionTypeNameIndex, rowIndex2, realmGet$customSectionTypeName, false);
        }
        String realmGet$appDefaultSectionName = sideMenuRealmProxyInterface.realmGet$appDefaultSectionName();
        if (realmGet$appDefaultSectionName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appDefaultSectionNameIndex, rowIndex2, realmGet$appDefaultSectionName, false);
        }
        String realmGet$widgetType = sideMenuRealmProxyInterface.realmGet$widgetType();
        if (realmGet$widgetType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.widgetTypeIndex, rowIndex2, realmGet$widgetType, false);
        }
        String realmGet$widgetName = sideMenuRealmProxyInterface.realmGet$widgetName();
        if (realmGet$widgetName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.widgetNameIndex, rowIndex2, realmGet$widgetName, false);
        }
        String realmGet$widgetDesc = sideMenuRealmProxyInterface.realmGet$widgetDesc();
        if (realmGet$widgetDesc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.widgetDescIndex, rowIndex2, realmGet$widgetDesc, false);
        }
        String realmGet$widgetIconId = sideMenuRealmProxyInterface.realmGet$widgetIconId();
        if (realmGet$widgetIconId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.widgetIconIdIndex, rowIndex2, realmGet$widgetIconId, false);
        }
        String realmGet$widgetIconName = sideMenuRealmProxyInterface.realmGet$widgetIconName();
        if (realmGet$widgetIconName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.widgetIconNameIndex, rowIndex2, realmGet$widgetIconName, false);
        }
        // Each Header is linked by its cached row index when it was already inserted, or else
        // inserted through the Header proxy, which adds it to the cache. Links are appended in
        // list order.
        RealmList<Header> headersList = sideMenuRealmProxyInterface.realmGet$headers();
        if (headersList != null) {
            // OsList over the new row's headers column; each addRow appends one link.
            OsList headersOsList = new OsList(table.getUncheckedRow(rowIndex2), columnInfo.headersIndex);
            Iterator<Header> it = headersList.iterator();
            while (it.hasNext()) {
                Header headersItem = it.next();
                Long cacheItemIndexheaders = cache.get(headersItem);
                if (cacheItemIndexheaders == null) {
                    // rowIndex and rowIndex2 always hold the same value here; the assignments
                    // carry the SideMenu row index out of the loop for the link step below.
                    rowIndex = rowIndex2;
                    cacheItemIndexheaders = Long.valueOf(com_torritra_models_statecall_HeaderRealmProxy.insert(realm, headersItem, cache));
                } else {
                    rowIndex = rowIndex2;
                }
                headersOsList.addRow(cacheItemIndexheaders.longValue());
                rowIndex2 = rowIndex;
            }
            rowIndex = rowIndex2;
        } else {
            rowIndex = rowIndex2;
        }
        // The link is written only when present; a null appThemeSettings leaves the column
        // untouched.
        AppThemeSettings appThemeSettings = sideMenuRealmProxyInterface.realmGet$appThemeSettings();
        if (appThemeSettings != null) {
            Long cacheApp = cache.get(appThemeSettings);
            if (cacheApp == null) {
                cacheApp = Long.valueOf(com_torritra_models_statecall_AppThemeSettingsRealmProxy.insert(realm, appThemeSettings, cache));
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.appThemeSettingsIndex, rowIndex, cacheApp.longValue(), false);
        }
        return rowIndex;
    }

    /**
     * Inserts a sequence of SideMenu objects with the same field handling as the single-object
     * insert, looking up the table, native pointer and column info once for the whole batch.
     * Objects already in the cache are skipped, so a duplicate in the iterator is inserted once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        long rowIndex;
        Table table = realm.getTable(SideMenu.class);
        long tableNativePtr = table.getNativePtr();
        SideMenuColumnInfo columnInfo = (SideMenuColumnInfo) realm.getSchema().getColumnInfo(SideMenu.class);
        while (objects.hasNext()) {
            // The cast throws ClassCastException if the iterator yields any other model type.
            SideMenu object = (SideMenu) objects.next();
            if (!cache.containsKey(object)) {
                // Insert only when the object is unmanaged or managed by a Realm at a different
                // path.
                if (!(object instanceof RealmObjectProxy) || ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() == null || !((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    long rowIndex2 = OsObject.createRow(table);
                    cache.put(object, Long.valueOf(rowIndex2));
                    com_torritra_models_statecall_SideMenuRealmProxyInterface sideMenuRealmProxyInterface = (com_torritra_models_statecall_SideMenuRealmProxyInterface) object;
                    String realmGet$isInAppBrowser = sideMenuRealmProxyInterface.realmGet$isInAppBrowser();
                    if (realmGet$isInAppBrowser != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.isInAppBrowserIndex, rowIndex2, realmGet$isInAppBrowser, false);
                    }
                    String realmGet$id = sideMenuRealmProxyInterface.realmGet$id();
                    if (realmGet$id != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex2, realmGet$id, false);
                    }
                    String realmGet$eventId = sideMenuRealmProxyInterface.realmGet$eventId();
                    if (realmGet$eventId != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.eventIdIndex, rowIndex2, realmGet$eventId, false);
                    }
                    String realmGet$appMainTypeId = sideMenuRealmProxyInterface.realmGet$appMainTypeId();
                    if (realmGet$appMainTypeId != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.appMainTypeIdIndex, rowIndex2, realmGet$appMainTypeId, false);
                    }
                    String realmGet$customSectionTypeId = sideMenuRealmProxyInterface.realmGet$customSectionTypeId();
                    if (realmGet$customSectionTypeId != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.customSectionTypeIdIndex, rowIndex2, realmGet$customSectionTypeId, false);
                    }
                    String realmGet$customSectionId = sideMenuRealmProxyInterface.realmGet$customSectionId();
                    if (realmGet$customSectionId != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.customSectionIdIndex, rowIndex2, realmGet$customSectionId, false);
                    }
                    String realmGet$appDefaultSectionId = sideMenuRealmProxyInterface.realmGet$appDefaultSectionId();
                    if (realmGet$appDefaultSectionId != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.appDefaultSectionIdIndex, rowIndex2, realmGet$appDefaultSectionId, false);
                    }
                    String realmGet$appWidgetId = sideMenuRealmProxyInterface.realmGet$appWidgetId();
                    if (realmGet$appWidgetId != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.appWidgetIdIndex, rowIndex2, realmGet$appWidgetId, false);
                    }
                    String realmGet$customWeblinkTypeId = sideMenuRealmProxyInterface.realmGet$customWeblinkTypeId();
                    if (realmGet$customWeblinkTypeId != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.customWeblinkTypeIdIndex, rowIndex2, realmGet$customWeblinkTypeId, false);
                    }
                    String realmGet$iconId = sideMenuRealmProxyInterface.realmGet$iconId();
                    if (realmGet$iconId != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.iconIdIndex, rowIndex2, realmGet$iconId, false);
                    }
                    String realmGet$iconName = sideMenuRealmProxyInterface.realmGet$iconName();
                    if (realmGet$iconName != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.iconNameIndex, rowIndex2, realmGet$iconName, false);
                    }
                    String realmGet$name = sideMenuRealmProxyInterface.realmGet$name();
                    if (realmGet$name != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex2, realmGet$name, false);
                    }
                    String realmGet$isShow = sideMenuRealmProxyInterface.realmGet$isShow();
                    if (realmGet$isShow != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.isShowIndex, rowIndex2, realmGet$isShow, false);
                    }
                    String realmGet$url = sideMenuRealmProxyInterface.realmGet$url();
                    if (realmGet$url != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex2, realmGet$url, false);
                    }
                    String realmGet$is_torritra_link = sideMenuRealmProxyInterface.realmGet$is_torritra_link();
                    if (realmGet$is_torritra_link != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.is_torritra_linkIndex, rowIndex2, realmGet$is_torritra_link, false);
                    }
                    String realmGet$isLogin = sideMenuRealmProxyInterface.realmGet$isLogin();
                    if (realmGet$isLogin != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.isLoginIndex, rowIndex2, realmGet$isLogin, false);
                    }
                    String realmGet$position = sideMenuRealmProxyInterface.realmGet$position();
                    if (realmGet$position != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.positionIndex, rowIndex2, realmGet$position, false);
                    }
                    String realmGet$parentId = sideMenuRealmProxyInterface.realmGet$parentId();
                    if (realmGet$parentId != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.parentIdIndex, rowIndex2, realmGet$parentId, false);
                    }
                    String realmGet$isBottom = sideMenuRealmProxyInterface.realmGet$isBottom();
                    if (realmGet$isBottom != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.isBottomIndex, rowIndex2, realmGet$isBottom, false);
                    }
                    String realmGet$bottomPosition = sideMenuRealmProxyInterface.realmGet$bottomPosition();
                    if (realmGet$bottomPosition != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.bottomPositionIndex, rowIndex2, realmGet$bottomPosition, false);
                    }
                    String realmGet$isProfile = sideMenuRealmProxyInterface.realmGet$isProfile();
                    if (realmGet$isProfile != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.isProfileIndex, rowIndex2, realmGet$isProfile, false);
                    }
                    String realmGet$settings = sideMenuRealmProxyInterface.realmGet$settings();
                    if (realmGet$settings != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.settingsIndex, rowIndex2, realmGet$settings, false);
                    }
                    String realmGet$customSectionTypeName = sideMenuRealmProxyInterface.realmGet$customSectionTypeName();
                    if (realmGet$customSectionTypeName != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.customSectionTypeNameIndex, rowIndex2, realmGet$customSectionTypeName, false);
                    }
                    String realmGet$appDefaultSectionName = sideMenuRealmProxyInterface.realmGet$appDefaultSectionName();
                    if (realmGet$appDefaultSectionName != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.appDefaultSectionNameIndex, rowIndex2, realmGet$appDefaultSectionName, false);
                    }
                    String realmGet$widgetType = sideMenuRealmProxyInterface.realmGet$widgetType();
                    if (realmGet$widgetType != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.widgetTypeIndex, rowIndex2, realmGet$widgetType, false);
                    }
                    String realmGet$widgetName = sideMenuRealmProxyInterface.realmGet$widgetName();
                    if (realmGet$widgetName != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.widgetNameIndex, rowIndex2, realmGet$widgetName, false);
                    }
                    String realmGet$widgetDesc = sideMenuRealmProxyInterface.realmGet$widgetDesc();
                    if (realmGet$widgetDesc != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.widgetDescIndex, rowIndex2, realmGet$widgetDesc, false);
                    }
                    String realmGet$widgetIconId = sideMenuRealmProxyInterface.realmGet$widgetIconId();
                    if (realmGet$widgetIconId != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.widgetIconIdIndex, rowIndex2, realmGet$widgetIconId, false);
                    }
                    String realmGet$widgetIconName = sideMenuRealmProxyInterface.realmGet$widgetIconName();
                    if (realmGet$widgetIconName != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.widgetIconNameIndex, rowIndex2, realmGet$widgetIconName, false);
                    }
                    RealmList<Header> headersList = sideMenuRealmProxyInterface.realmGet$headers();
                    if (headersList != null) {
                        OsList headersOsList = new OsList(table.getUncheckedRow(rowIndex2), columnInfo.headersIndex);
                        Iterator<Header> it = headersList.iterator();
                        while (it.hasNext()) {
                            Header headersItem = it.next();
                            Long cacheItemIndexheaders = cache.get(headersItem);
                            if (cacheItemIndexheaders == null) {
                                rowIndex = rowIndex2;
                                cacheItemIndexheaders = Long.valueOf(com_torritra_models_statecall_HeaderRealmProxy.insert(realm, headersItem, cache));
                            } else {
                                rowIndex = rowIndex2;
                            }
                            headersOsList.addRow(cacheItemIndexheaders.longValue());
                            rowIndex2 = rowIndex;
                        }
                        rowIndex = rowIndex2;
                    } else {
                        rowIndex = rowIndex2;
                    }
                    AppThemeSettings appThemeSettings = sideMenuRealmProxyInterface.realmGet$appThemeSettings();
                    if (appThemeSettings != null) {
                        Long cacheApp = cache.get(appThemeSettings);
                        if (cacheApp == null) {
                            cacheApp = Long.valueOf(com_torritra_models_statecall_AppThemeSettingsRealmProxy.insert(realm, appThemeSettings, cache));
                        }
                        // Writes the link with the default flag false, using the same SideMenu row
                        // index as the string columns.
                        table.setLink(columnInfo.appThemeSettingsIndex, rowIndex, cacheApp.longValue(), false);
                    }
                } else {
                    // Already stored in this Realm, so nothing is written; the cache entry lets
                    // later links point at the existing row.
                    cache.put(object, Long.valueOf(((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex()));
                }
            }
        }
    }

    /**
     * Like insert, but every column is written explicitly: null strings become stored nulls, the
     * headers list is rewritten, and a missing appThemeSettings clears the link. The schema gives
     * SideMenu no primary key, so each unmanaged object still gets a newly created row. Nested
     * objects go through the insertOrUpdate methods of the Header and AppThemeSettings proxies.
     */
    public static long insertOrUpdate(Realm realm, SideMenu object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(SideMenu.class);
        long tableNativePtr = table.getNativePtr();
        SideMenuColumnInfo columnInfo = (SideMenuColumnInfo) realm.getSchema().getColumnInfo(SideMenu.class);
        long rowIndex2 = OsObject.createRow(table);
        cache.put(object, Long.valueOf(rowIndex2));
        com_torritra_models_statecall_SideMenuRealmProxyInterface sideMenuRealmProxyInterface = (com_torritra_models_statecall_SideMenuRealmProxyInterface) object;
        String realmGet$isInAppBrowser = sideMenuRealmProxyInterface.realmGet$isInAppBrowser();
        if (realmGet$isInAppBrowser != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isInAppBrowserIndex, rowIndex2, realmGet$isInAppBrowser, false);
        } else {
            // An explicit null, unlike insert, so the column is always written for every property.
            Table.nativeSetNull(tableNativePtr, columnInfo.isInAppBrowserIndex, rowIndex2, false);
        }
        String realmGet$id = sideMenuRealmProxyInterface.realmGet$id();
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex2, realmGet$id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex2, false);
        }
        String realmGet$eventId = sideMenuRealmProxyInterface.realmGet$eventId();
        if (realmGet$eventId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventIdIndex, rowIndex2, realmGet$eventId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.eventIdIndex, rowIndex2, false);
        }
        String realmGet$appMainTypeId = sideMenuRealmProxyInterface.realmGet$appMainTypeId();
        if (realmGet$appMainTypeId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appMainTypeIdIndex, rowIndex2, realmGet$appMainTypeId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.appMainTypeIdIndex, rowIndex2, false);
        }
        String realmGet$customSectionTypeId = sideMenuRealmProxyInterface.realmGet$customSectionTypeId();
        if (realmGet$customSectionTypeId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customSectionTypeIdIndex, rowIndex2, realmGet$customSectionTypeId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.customSectionTypeIdIndex, rowIndex2, false);
        }
        String realmGet$customSectionId = sideMenuRealmProxyInterface.realmGet$customSectionId();
        if (realmGet$customSectionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customSectionIdIndex, rowIndex2, realmGet$customSectionId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.customSectionIdIndex, rowIndex2, false);
        }
        String realmGet$appDefaultSectionId = sideMenuRealmProxyInterface.realmGet$appDefaultSectionId();
        if (realmGet$appDefaultSectionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appDefaultSectionIdIndex, rowIndex2, realmGet$appDefaultSectionId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.appDefaultSectionIdIndex, rowIndex2, false);
        }
        String realmGet$appWidgetId = sideMenuRealmProxyInterface.realmGet$appWidgetId();
        if (realmGet$appWidgetId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appWidgetIdIndex, rowIndex2, realmGet$appWidgetId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.appWidgetIdIndex, rowIndex2, false);
        }
        String realmGet$customWeblinkTypeId = sideMenuRealmProxyInterface.realmGet$customWeblinkTypeId();
        if (realmGet$customWeblinkTypeId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customWeblinkTypeIdIndex, rowIndex2, realmGet$customWeblinkTypeId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.customWeblinkTypeIdIndex, rowIndex2, false);
        }
        String realmGet$iconId = sideMenuRealmProxyInterface.realmGet$iconId();
        if (realmGet$iconId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconIdIndex, rowIndex2, realmGet$iconId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconIdIndex, rowIndex2, false);
        }
        String realmGet$iconName = sideMenuRealmProxyInterface.realmGet$iconName();
        if (realmGet$iconName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconNameIndex, rowIndex2, realmGet$iconName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconNameIndex, rowIndex2, false);
        }
        String realmGet$name = sideMenuRealmProxyInterface.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex2, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex2, false);
        }
        String realmGet$isShow = sideMenuRealmProxyInterface.realmGet$isShow();
        if (realmGet$isShow != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isShowIndex, rowIndex2, realmGet$isShow, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isShowIndex, rowIndex2, false);
        }
        String realmGet$url = sideMenuRealmProxyInterface.realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex2, realmGet$url, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.urlIndex, rowIndex2, false);
        }
        String realmGet$is_torritra_link = sideMenuRealmProxyInterface.realmGet$is_torritra_link();
        if (realmGet$is_torritra_link != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.is_torritra_linkIndex, rowIndex2, realmGet$is_torritra_link, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.is_torritra_linkIndex, rowIndex2, false);
        }
        String realmGet$isLogin = sideMenuRealmProxyInterface.realmGet$isLogin();
        if (realmGet$isLogin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isLoginIndex, rowIndex2, realmGet$isLogin, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isLoginIndex, rowIndex2, false);
        }
        String realmGet$position = sideMenuRealmProxyInterface.realmGet$position();
        if (realmGet$position != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.positionIndex, rowIndex2, realmGet$position, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.positionIndex, rowIndex2, false);
        }
        String realmGet$parentId = sideMenuRealmProxyInterface.realmGet$parentId();
        if (realmGet$parentId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.parentIdIndex, rowIndex2, realmGet$parentId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.parentIdIndex, rowIndex2, false);
        }
        String realmGet$isBottom = sideMenuRealmProxyInterface.realmGet$isBottom();
        if (realmGet$isBottom != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isBottomIndex, rowIndex2, realmGet$isBottom, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isBottomIndex, rowIndex2, false);
        }
        String realmGet$bottomPosition = sideMenuRealmProxyInterface.realmGet$bottomPosition();
        if (realmGet$bottomPosition != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bottomPositionIndex, rowIndex2, realmGet$bottomPosition, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bottomPositionIndex, rowIndex2, false);
        }
        String realmGet$isProfile = sideMenuRealmProxyInterface.realmGet$isProfile();
        if (realmGet$isProfile != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isProfileIndex, rowIndex2, realmGet$isProfile, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isProfileIndex, rowIndex2, false);
        }
        String realmGet$settings = sideMenuRealmProxyInterface.realmGet$settings();
        if (realmGet$settings != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.settingsIndex, rowIndex2, realmGet$settings, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.settingsIndex, rowIndex2, false);
        }
        String realmGet$customSectionTypeName = sideMenuRealmProxyInterface.realmGet$customSectionTypeName();
        if (realmGet$customSectionTypeName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customSectionTypeNameIndex, rowIndex2, realmGet$customSectionTypeName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.customSectionTypeNameIndex, rowIndex2, false);
        }
        String realmGet$appDefaultSectionName = sideMenuRealmProxyInterface.realmGet$appDefaultSectionName();
        if (realmGet$appDefaultSectionName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appDefaultSectionNameIndex, rowIndex2, realmGet$appDefaultSectionName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.appDefaultSectionNameIndex, rowIndex2, false);
        }
        String realmGet$widgetType = sideMenuRealmProxyInterface.realmGet$widgetType();
        if (realmGet$widgetType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.widgetTypeIndex, rowIndex2, realmGet$widgetType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.widgetTypeIndex, rowIndex2, false);
        }
        String realmGet$widgetName = sideMenuRealmProxyInterface.realmGet$widgetName();
        if (realmGet$widgetName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.widgetNameIndex, rowIndex2, realmGet$widgetName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.widgetNameIndex, rowIndex2, false);
        }
        String realmGet$widgetDesc = sideMenuRealmProxyInterface.realmGet$widgetDesc();
        if (realmGet$widgetDesc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.widgetDescIndex, rowIndex2, realmGet$widgetDesc, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.widgetDescIndex, rowIndex2, false);
        }
        String realmGet$widgetIconId = sideMenuRealmProxyInterface.realmGet$widgetIconId();
        if (realmGet$widgetIconId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.widgetIconIdIndex, rowIndex2, realmGet$widgetIconId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.widgetIconIdIndex, rowIndex2, false);
        }
        String realmGet$widgetIconName = sideMenuRealmProxyInterface.realmGet$widgetIconName();
        if (realmGet$widgetIconName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.widgetIconNameIndex, rowIndex2, realmGet$widgetIconName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.widgetIconNameIndex, rowIndex2, false);
        }
        // The list is opened before the comparison. When its size already equals the source
        // list's, each slot is overwritten in place; otherwise it is emptied and refilled.
        // Example: a source of 2 Headers against a stored list of 0 takes the clear-and-append
        // branch and ends with 2 links.
        OsList headersOsList = new OsList(table.getUncheckedRow(rowIndex2), columnInfo.headersIndex);
        RealmList<Header> headersList = sideMenuRealmProxyInterface.realmGet$headers();
        if (headersList != null && headersList.size() == headersOsList.size()) {
            int objects = headersList.size();
            for (int i = 0; i < objects; i++) {
                Header headersItem = headersList.get(i);
                Long cacheItemIndexheaders = cache.get(headersItem);
                if (cacheItemIndexheaders == null) {
                    cacheItemIndexheaders = Long.valueOf(com_torritra_models_statecall_HeaderRealmProxy.insertOrUpdate(realm, headersItem, cache));
                }
                headersOsList.setRow(i, cacheItemIndexheaders.longValue());
            }
        } else {
            headersOsList.removeAll();
            if (headersList != null) {
                Iterator<Header> it = headersList.iterator();
                while (it.hasNext()) {
                    Header headersItem = it.next();
                    Long cacheItemIndexheaders = cache.get(headersItem);
                    if (cacheItemIndexheaders == null) {
                        // Uncached Headers go through the Header proxy's insertOrUpdate, which
                        // records them in the shared cache.
                        cacheItemIndexheaders = Long.valueOf(com_torritra_models_statecall_HeaderRealmProxy.insertOrUpdate(realm, headersItem, cache));
                    }
                    headersOsList.addRow(cacheItemIndexheaders.longValue());
                }
            }
        }
        AppThemeSettings appThemeSettings = sideMenuRealmProxyInterface.realmGet$appThemeSettings();
        if (appThemeSettings != null) {
            Long cacheApp = cache.get(appThemeSettings);
            if (cacheApp == null) {
                cacheApp = Long.valueOf(com_torritra_models_statecall_AppThemeSettingsRealmProxy.insertOrUpdate(realm, appThemeSettings, cache));
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.appThemeSettingsIndex, rowIndex2, cacheApp.longValue(), false);
        } else {
            // No settings object, so the link is set to null explicitly.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.appThemeSettingsIndex, rowIndex2);
        }
        return rowIndex2;
    }

    /**
     * Batch form of insertOrUpdate, with the same skip rule as the batch insert: cached objects
     * are passed over, and objects already stored at the same path are only cached with their
     * existing row index.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(SideMenu.class);
        long tableNativePtr = table.getNativePtr();
        SideMenuColumnInfo columnInfo = (SideMenuColumnInfo) realm.getSchema().getColumnInfo(SideMenu.class);
        while (objects.hasNext()) {
            SideMenu object = (SideMenu) objects.next();
            if (!cache.containsKey(object)) {
                // New row only for unmanaged objects or objects from another Realm file.
                if (!(object instanceof RealmObjectProxy) || ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() == null || !((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    long rowIndex2 = OsObject.createRow(table);
                    cache.put(object, Long.valueOf(rowIndex2));
                    com_torritra_models_statecall_SideMenuRealmProxyInterface sideMenuRealmProxyInterface = (com_torritra_models_statecall_SideMenuRealmProxyInterface) object;
                    String realmGet$isInAppBrowser = sideMenuRealmProxyInterface.realmGet$isInAppBrowser();
                    if (realmGet$isInAppBrowser != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.isInAppBrowserIndex, rowIndex2, realmGet$isInAppBrowser, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.isInAppBrowserIndex, rowIndex2, false);
                    }
                    String realmGet$id = sideMenuRealmProxyInterface.realmGet$id();
                    if (realmGet$id != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex2, realmGet$id, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex2, false);
                    }
                    String realmGet$eventId = sideMenuRealmProxyInterface.realmGet$eventId();
                    if (realmGet$eventId != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.eventIdIndex, rowIndex2, realmGet$eventId, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.eventIdIndex, rowIndex2, false);
                    }
                    String realmGet$appMainTypeId = sideMenuRealmProxyInterface.realmGet$appMainTypeId();
                    if (realmGet$appMainTypeId != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.appMainTypeIdIndex, rowIndex2, realmGet$appMainTypeId, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.appMainTypeIdIndex, rowIndex2, false);
                    }
                    String realmGet$customSectionTypeId = sideMenuRealmProxyInterface.realmGet$customSectionTypeId();
                    if (realmGet$customSectionTypeId != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.customSectionTypeIdIndex, rowIndex2, realmGet$customSectionTypeId, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.customSectionTypeIdIndex, rowIndex2, false);
                    }
                    String realmGet$customSectionId = sideMenuRealmProxyInterface.realmGet$customSectionId();
                    if (realmGet$customSectionId != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.customSectionIdIndex, rowIndex2, realmGet$customSectionId, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.customSectionIdIndex, rowIndex2, false);
                    }
                    String realmGet$appDefaultSectionId = sideMenuRealmProxyInterface.realmGet$appDefaultSectionId();
                    if (realmGet$appDefaultSectionId != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.appDefaultSectionIdIndex, rowIndex2, realmGet$appDefaultSectionId, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.appDefaultSectionIdIndex, rowIndex2, false);
                    }
                    String realmGet$appWidgetId = sideMenuRealmProxyInterface.realmGet$appWidgetId();
                    if (realmGet$appWidgetId != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.appWidgetIdIndex, rowIndex2, realmGet$appWidgetId, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.appWidgetIdIndex, rowIndex2, false);
                    }
                    String realmGet$customWeblinkTypeId = sideMenuRealmProxyInterface.realmGet$customWeblinkTypeId();
                    if (realmGet$customWeblinkTypeId != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.customWeblinkTypeIdIndex, rowIndex2, realmGet$customWeblinkTypeId, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.customWeblinkTypeIdIndex, rowIndex2, false);
                    }
                    String realmGet$iconId = sideMenuRealmProxyInterface.realmGet$iconId();
                    if (realmGet$iconId != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.iconIdIndex, rowIndex2, realmGet$iconId, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.iconIdIndex, rowIndex2, false);
                    }
                    String realmGet$iconName = sideMenuRealmProxyInterface.realmGet$iconName();
                    if (realmGet$iconName != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.iconNameIndex, rowIndex2, realmGet$iconName, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.iconNameIndex, rowIndex2, false);
                    }
                    String realmGet$name = sideMenuRealmProxyInterface.realmGet$name();
                    if (realmGet$name != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex2, realmGet$name, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex2, false);
                    }
                    String realmGet$isShow = sideMenuRealmProxyInterface.realmGet$isShow();
                    if (realmGet$isShow != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.isShowIndex, rowIndex2, realmGet$isShow, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.isShowIndex, rowIndex2, false);
                    }
                    String realmGet$url = sideMenuRealmProxyInterface.realmGet$url();
                    if (realmGet$url != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex2, realmGet$url, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.urlIndex, rowIndex2, false);
                    }
                    String realmGet$is_torritra_link = sideMenuRealmProxyInterface.realmGet$is_torritra_link();
                    if (realmGet$is_torritra_link != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.is_torritra_linkIndex, rowIndex2, realmGet$is_torritra_link, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.is_torritra_linkIndex, rowIndex2, false);
                    }
                    String realmGet$isLogin = sideMenuRealmProxyInterface.realmGet$isLogin();
                    if (realmGet$isLogin != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.isLoginIndex, rowIndex2, realmGet$isLogin, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.isLoginIndex, rowIndex2, false);
                    }
                    String realmGet$position = sideMenuRealmProxyInterface.realmGet$position();
                    if (realmGet$position != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.positionIndex, rowIndex2, realmGet$position, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.positionIndex, rowIndex2, false);
                    }
                    String realmGet$parentId = sideMenuRealmProxyInterface.realmGet$parentId();
                    if (realmGet$parentId != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.parentIdIndex, rowIndex2, realmGet$parentId, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.parentIdIndex, rowIndex2, false);
                    }
                    String realmGet$isBottom = sideMenuRealmProxyInterface.realmGet$isBottom();
                    if (realmGet$isBottom != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.isBottomIndex, rowIndex2, realmGet$isBottom, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.isBottomIndex, rowIndex2, false);
                    }
                    String realmGet$bottomPosition = sideMenuRealmProxyInterface.realmGet$bottomPosition();
                    if (realmGet$bottomPosition != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.bottomPositionIndex, rowIndex2, realmGet$bottomPosition, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.bottomPositionIndex, rowIndex2, false);
                    }
                    String realmGet$isProfile = sideMenuRealmProxyInterface.realmGet$isProfile();
                    if (realmGet$isProfile != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.isProfileIndex, rowIndex2, realmGet$isProfile, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.isProfileIndex, rowIndex2, false);
                    }
                    String realmGet$settings = sideMenuRealmProxyInterface.realmGet$settings();
                    if (realmGet$settings != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.settingsIndex, rowIndex2, realmGet$settings, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.settingsIndex, rowIndex2, false);
                    }
                    String realmGet$customSectionTypeName = sideMenuRealmProxyInterface.realmGet$customSectionTypeName();
                    if (realmGet$customSectionTypeName != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.customSectionTypeNameIndex, rowIndex2, realmGet$customSectionTypeName, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.customSectionTypeNameIndex, rowIndex2, false);
                    }
                    String realmGet$appDefaultSectionName = sideMenuRealmProxyInterface.realmGet$appDefaultSectionName();
                    if (realmGet$appDefaultSectionName != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.appDefaultSectionNameIndex, rowIndex2, realmGet$appDefaultSectionName, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.appDefaultSectionNameIndex, rowIndex2, false);
                    }
                    String realmGet$widgetType = sideMenuRealmProxyInterface.realmGet$widgetType();
                    if (realmGet$widgetType != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.widgetTypeIndex, rowIndex2, realmGet$widgetType, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.widgetTypeIndex, rowIndex2, false);
                    }
                    String realmGet$widgetName = sideMenuRealmProxyInterface.realmGet$widgetName();
                    if (realmGet$widgetName != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.widgetNameIndex, rowIndex2, realmGet$widgetName, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.widgetNameIndex, rowIndex2, false);
                    }
                    String realmGet$widgetDesc = sideMenuRealmProxyInterface.realmGet$widgetDesc();
                    if (realmGet$widgetDesc != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.widgetDescIndex, rowIndex2, realmGet$widgetDesc, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.widgetDescIndex, rowIndex2, false);
                    }
                    String realmGet$widgetIconId = sideMenuRealmProxyInterface.realmGet$widgetIconId();
                    if (realmGet$widgetIconId != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.widgetIconIdIndex, rowIndex2, realmGet$widgetIconId, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.widgetIconIdIndex, rowIndex2, false);
                    }
                    String realmGet$widgetIconName = sideMenuRealmProxyInterface.realmGet$widgetIconName();
                    if (realmGet$widgetIconName != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.widgetIconNameIndex, rowIndex2, realmGet$widgetIconName, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.widgetIconNameIndex, rowIndex2, false);
                    }
                    OsList headersOsList = new OsList(table.getUncheckedRow(rowIndex2), columnInfo.headersIndex);
                    RealmList<Header> headersList = sideMenuRealmProxyInterface.realmGet$headers();
                    // Same in-place-or-rebuild choice as the single-object insertOrUpdate, keyed
                    // on equal list sizes.
                    if (headersList != null && headersList.size() == headersOsList.size()) {
                        int objectCount = headersList.size();
                        for (int i = 0; i < objectCount; i++) {
                            Header headersItem = headersList.get(i);
                            Long cacheItemIndexheaders = cache.get(headersItem);
                            if (cacheItemIndexheaders == null) {
                                cacheItemIndexheaders = Long.valueOf(com_torritra_models_statecall_HeaderRealmProxy.insertOrUpdate(realm, headersItem, cache));
                            }
                            headersOsList.setRow(i, cacheItemIndexheaders.longValue());
                        }
                    } else {
                        headersOsList.removeAll();
                        if (headersList != null) {
                            Iterator<Header> it = headersList.iterator();
                            while (it.hasNext()) {
                                Header headersItem = it.next();
                                Long cacheItemIndexheaders = cache.get(headersItem);
                                if (cacheItemIndexheaders == null) {
                                    cacheItemIndexheaders = Long.valueOf(com_torritra_models_statecall_HeaderRealmProxy.insertOrUpdate(realm, headersItem, cache));
                                }
                                headersOsList.addRow(cacheItemIndexheaders.longValue());
                            }
                        }
                    }
                    AppThemeSettings appThemeSettings = sideMenuRealmProxyInterface.realmGet$appThemeSettings();
                    if (appThemeSettings != null) {
                        Long cacheApp = cache.get(appThemeSettings);
                        if (cacheApp == null) {
                            cacheApp = Long.valueOf(com_torritra_models_statecall_AppThemeSettingsRealmProxy.insertOrUpdate(realm, appThemeSettings, cache));
                        }
                        Table.nativeSetLink(tableNativePtr, columnInfo.appThemeSettingsIndex, rowIndex2, cacheApp.longValue(), false);
                    } else {
                        Table.nativeNullifyLink(tableNativePtr, columnInfo.appThemeSettingsIndex, rowIndex2);
                    }
                } else {
                    // Existing row index recorded so later links in the batch can point at it.
                    cache.put(object, Long.valueOf(((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex()));
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed SideMenu, following links down to maxDepth levels, and
     * returns null past maxDepth or for null input. The cache keeps each copy with the smallest
     * depth it was reached at. An object met again at the same or a greater depth returns its
     * earlier copy, and one met at a shallower depth has that same copy refilled so its links can
     * reach further.
     */
    public static SideMenu createDetachedCopy(SideMenu realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        SideMenu unmanagedObject;
        // Example: with maxDepth 0 a call at depth 0 copies the 29 strings, sets headers to null
        // because currentDepth equals maxDepth, and passes depth 1 for appThemeSettings.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new SideMenu();
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
        } else if (currentDepth >= cachedObject.minDepth) {
            return (SideMenu) cachedObject.object;
        } else {
            // Reached at a shallower depth: the same object is reused, the new minimum depth is
            // recorded, and its fields are overwritten below.
            unmanagedObject = (SideMenu) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_torritra_models_statecall_SideMenuRealmProxyInterface unmanagedCopy = (com_torritra_models_statecall_SideMenuRealmProxyInterface) unmanagedObject;
        com_torritra_models_statecall_SideMenuRealmProxyInterface realmSource = (com_torritra_models_statecall_SideMenuRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$isInAppBrowser(realmSource.realmGet$isInAppBrowser());
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$eventId(realmSource.realmGet$eventId());
        unmanagedCopy.realmSet$appMainTypeId(realmSource.realmGet$appMainTypeId());
        unmanagedCopy.realmSet$customSectionTypeId(realmSource.realmGet$customSectionTypeId());
        unmanagedCopy.realmSet$customSectionId(realmSource.realmGet$customSectionId());
        unmanagedCopy.realmSet$appDefaultSectionId(realmSource.realmGet$appDefaultSectionId());
        unmanagedCopy.realmSet$appWidgetId(realmSource.realmGet$appWidgetId());
        unmanagedCopy.realmSet$customWeblinkTypeId(realmSource.realmGet$customWeblinkTypeId());
        unmanagedCopy.realmSet$iconId(realmSource.realmGet$iconId());
        unmanagedCopy.realmSet$iconName(realmSource.realmGet$iconName());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$isShow(realmSource.realmGet$isShow());
        unmanagedCopy.realmSet$url(realmSource.realmGet$url());
        unmanagedCopy.realmSet$is_torritra_link(realmSource.realmGet$is_torritra_link());
        unmanagedCopy.realmSet$isLogin(realmSource.realmGet$isLogin());
        unmanagedCopy.realmSet$position(realmSource.realmGet$position());
        unmanagedCopy.realmSet$parentId(realmSource.realmGet$parentId());
        unmanagedCopy.realmSet$isBottom(realmSource.realmGet$isBottom());
        unmanagedCopy.realmSet$bottomPosition(realmSource.realmGet$bottomPosition());
        unmanagedCopy.realmSet$isProfile(realmSource.realmGet$isProfile());
        unmanagedCopy.realmSet$settings(realmSource.realmGet$settings());
        unmanagedCopy.realmSet$customSectionTypeName(realmSource.realmGet$customSectionTypeName());
        unmanagedCopy.realmSet$appDefaultSectionName(realmSource.realmGet$appDefaultSectionName());
        unmanagedCopy.realmSet$widgetType(realmSource.realmGet$widgetType());
        unmanagedCopy.realmSet$widgetName(realmSource.realmGet$widgetName());
        unmanagedCopy.realmSet$widgetDesc(realmSource.realmGet$widgetDesc());
        unmanagedCopy.realmSet$widgetIconId(realmSource.realmGet$widgetIconId());
        unmanagedCopy.realmSet$widgetIconName(realmSource.realmGet$widgetIconName());
        // At the depth limit the copy gets a null headers list rather than an empty one.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$headers(null);
        } else {
            RealmList<Header> managedheadersList = realmSource.realmGet$headers();
            RealmList<Header> unmanagedheadersList = new RealmList<>();
            // The list is attached before it is filled. Each Header is copied one level deeper
            // using the same cache.
            unmanagedCopy.realmSet$headers(unmanagedheadersList);
            int nextDepth = currentDepth + 1;
            int size = managedheadersList.size();
            for (int i = 0; i < size; i++) {
                unmanagedheadersList.add(com_torritra_models_statecall_HeaderRealmProxy.createDetachedCopy(managedheadersList.get(i), nextDepth, maxDepth, cache));
            }
        }
        // Passed on one level deeper. A null link is handed to the nested call as null, and that
        // call's result is stored as is.
        unmanagedCopy.realmSet$appThemeSettings(com_torritra_models_statecall_AppThemeSettingsRealmProxy.createDetachedCopy(realmSource.realmGet$appThemeSettings(), currentDepth + 1, maxDepth, cache));
        return unmanagedObject;
    }

    /**
     * Builds a readable dump of every property, printing null fields as the text null. headers
     * appears only as its size and appThemeSettings only as its class name or null; example
     * ending: {headers:RealmList<Header>[3]},{appThemeSettings:AppThemeSettings}]. An invalid
     * object prints Invalid object instead.
     */
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SideMenu = proxy[");
        stringBuilder.append("{isInAppBrowser:");
        // Each getter is called twice, once for the null test and once for the value.
        stringBuilder.append(realmGet$isInAppBrowser() != null ? realmGet$isInAppBrowser() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventId:");
        stringBuilder.append(realmGet$eventId() != null ? realmGet$eventId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{appMainTypeId:");
        stringBuilder.append(realmGet$appMainTypeId() != null ? realmGet$appMainTypeId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customSectionTypeId:");
        stringBuilder.append(realmGet$customSectionTypeId() != null ? realmGet$customSectionTypeId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customSectionId:");
        stringBuilder.append(realmGet$customSectionId() != null ? realmGet$customSectionId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{appDefaultSectionId:");
        stringBuilder.append(realmGet$appDefaultSectionId() != null ? realmGet$appDefaultSectionId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{appWidgetId:");
        stringBuilder.append(realmGet$appWidgetId() != null ? realmGet$appWidgetId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customWeblinkTypeId:");
        stringBuilder.append(realmGet$customWeblinkTypeId() != null ? realmGet$customWeblinkTypeId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconId:");
        stringBuilder.append(realmGet$iconId() != null ? realmGet$iconId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconName:");
        stringBuilder.append(realmGet$iconName() != null ? realmGet$iconName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isShow:");
        stringBuilder.append(realmGet$isShow() != null ? realmGet$isShow() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{url:");
        stringBuilder.append(realmGet$url() != null ? realmGet$url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_torritra_link:");
        stringBuilder.append(realmGet$is_torritra_link() != null ? realmGet$is_torritra_link() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isLogin:");
        stringBuilder.append(realmGet$isLogin() != null ? realmGet$isLogin() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{position:");
        stringBuilder.append(realmGet$position() != null ? realmGet$position() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{parentId:");
        stringBuilder.append(realmGet$parentId() != null ? realmGet$parentId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isBottom:");
        stringBuilder.append(realmGet$isBottom() != null ? realmGet$isBottom() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bottomPosition:");
        stringBuilder.append(realmGet$bottomPosition() != null ? realmGet$bottomPosition() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isProfile:");
        stringBuilder.append(realmGet$isProfile() != null ? realmGet$isProfile() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{settings:");
        stringBuilder.append(realmGet$settings() != null ? realmGet$settings() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customSectionTypeName:");
        stringBuilder.append(realmGet$customSectionTypeName() != null ? realmGet$customSectionTypeName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{appDefaultSectionName:");
        stringBuilder.append(realmGet$appDefaultSectionName() != null ? realmGet$appDefaultSectionName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{widgetType:");
        stringBuilder.append(realmGet$widgetType() != null ? realmGet$widgetType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{widgetName:");
        stringBuilder.append(realmGet$widgetName() != null ? realmGet$widgetName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{widgetDesc:");
        stringBuilder.append(realmGet$widgetDesc() != null ? realmGet$widgetDesc() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{widgetIconId:");
        stringBuilder.append(realmGet$widgetIconId() != null ? realmGet$widgetIconId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{widgetIconName:");
        stringBuilder.append(realmGet$widgetIconName() != null ? realmGet$widgetIconName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{headers:");
        stringBuilder.append("RealmList<Header>[");
        // Only the element count is printed, so the nested Headers themselves are never read.
        stringBuilder.append(realmGet$headers().size());
        stringBuilder.append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{appThemeSettings:");
        // The linked object is only tested for null; its own fields are not printed.
        stringBuilder.append(realmGet$appThemeSettings() != null ? "AppThemeSettings" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives the static helpers and other proxies this object's Realm and row, which copyOrUpdate
     * and the insert methods use to check where an object is stored.
     */
    @Override // io.realm.internal.RealmObjectProxy
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    /**
     * Combines the Realm file path, table name and row index, the same three values equals
     * compares, so two proxies of one row hash alike. Example: path hash p, table hash t and row 5
     * give ((527 + p) * 31 + t) * 31 + 5, with int overflow wrapping around.
     */
    public int hashCode() {
        String realmName = this.proxyState.getRealm$realm().getPath();
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        long rowIndex = this.proxyState.getRow$realm().getIndex();
        int i = 0;
        int result = 527 + (realmName != null ? realmName.hashCode() : 0);
        int result2 = (result * 31) + (tableName != null ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its two halves; row index 0 gives 0
        // either way.
        if (rowIndex != 0) {
            i = (int) (rowIndex ^ (rowIndex >>> 32));
        }
        return (result2 * 31) + i;
    }

    /**
     * True only for another proxy of exactly this class bound to the same file path, table and row
     * index. Field values are never compared, so two rows holding identical data are not equal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses a getClass comparison rather than instanceof, so an unmanaged SideMenu never equals
        // a proxy.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        com_torritra_models_statecall_SideMenuRealmProxy aSideMenu = (com_torritra_models_statecall_SideMenuRealmProxy) o;
        String path = this.proxyState.getRealm$realm().getPath();
        String otherPath = aSideMenu.proxyState.getRealm$realm().getPath();
        // Two null paths count as equal; any other mismatch returns false.
        if (path == null ? otherPath != null : !path.equals(otherPath)) {
            return false;
        }
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSideMenu.proxyState.getRow$realm().getTable().getName();
        // The row index is compared only once path and table name both match.
        if (tableName == null ? otherTableName == null : tableName.equals(otherTableName)) {
            return this.proxyState.getRow$realm().getIndex() == aSideMenu.proxyState.getRow$realm().getIndex();
        }
        return false;
    }
}
