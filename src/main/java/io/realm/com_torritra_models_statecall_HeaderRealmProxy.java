/*
 * Maps the Header model onto a Realm table of 30 columns, 29 nullable strings plus one link to an
 * AppThemeSettings row, and moves Header data between unmanaged objects, JSON, managed rows and
 * detached copies. HeaderColumnInfo resolves each property name to its column index once per
 * schema, and every proxy instance reads and writes its own row through those indices, while
 * ProxyState holds the Realm, the row and the construction options. The static methods build
 * objects from a JSONObject or a streaming JsonReader, copy an unmanaged graph into the Realm
 * through an identity cache, insert rows directly with native table calls, or turn a managed
 * object back into plain Header instances up to a depth limit. A proxy must receive its context
 * through realm$injectObjectContext before any accessor runs, because every getter and setter
 * dereferences proxyState and columnInfo.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.torritra.models.statecall.AppThemeSettings;
import com.torritra.models.statecall.Header;

import io.realm.internal.ColumnInfo;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance stands for one stored row: every realmGet$ and realmSet$ accessor here goes
 * straight to that row through columnInfo, so the values live in the database and not in Java
 * fields of the object. equals and hashCode likewise work on the row's identity rather than on the
 * values.
 */
public class com_torritra_models_statecall_HeaderRealmProxy extends Header
    implements RealmObjectProxy, com_torritra_models_statecall_HeaderRealmProxyInterface {

    /**
     * Holds one column index per persisted property. The mutable flag for copies is handed to the
     * ColumnInfo base, and copy(ColumnInfo, ColumnInfo) must assign every index field; an index it
     * missed would keep the Java default of 0 in the copy and point that property at the first
     * column.
     */
    static final class HeaderColumnInfo extends ColumnInfo {
        long isInAppBrowserIndex;
        long idIndex;
        long eventIdIndex;
        long appMainTypeIdIndex;
        long customSectionTypeIdIndex;
        long customSectionIdIndex;
        long appDefaultSectionIdIndex;
        long appWidgetIdIndex;
        long customWeblinkTypeIdIndex;
        long iconIdIndex;
        long iconNameIndex;
        long nameIndex;
        long isShowIndex;
        long urlIndex;
        long is_torritra_linkIndex;
        long isLoginIndex;
        long positionIndex;
        long parentIdIndex;
        long isBottomIndex;
        long bottomPositionIndex;
        long isProfileIndex;
        long settingsIndex;
        long customSectionTypeNameIndex;
        long appDefaultSectionNameIndex;
        long widgetTypeIndex;
        long widgetNameIndex;
        long widgetDescIndex;
        long widgetIconIdIndex;
        long widgetIconNameIndex;
        /**
         * Index of the only link column; unlike the 29 string indices above, it is read with
         * isNullLink and getLink and written with setLink or nullifyLink rather than with string
         * calls.
         */
        long appThemeSettingsIndex;

        HeaderColumnInfo(OsSchemaInfo schemaInfo) {
            // The count 30 equals the number of addColumnDetails calls below and the property
            // count given to OsObjectSchemaInfo.Builder in createExpectedObjectSchemaInfo; adding
            // a property means raising both numbers and adding a line in each place.
            super(30);
            // Looks the class up by its internal name "Header", the same text as
            // INTERNAL_CLASS_NAME and getSimpleClassName return, so all three strings have to
            // agree.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Header");
            // addColumnDetails takes the Java field name and the name stored in the schema,
            // identical for every property here, and returns the column index that the accessors
            // later pass to the row.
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
            this.appThemeSettingsIndex = addColumnDetails("appThemeSettings", "appThemeSettings", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean): the base constructor receives the mutable flag,
         * then copy(src, this) fills the 30 index fields, which the ColumnInfo base does not know
         * about.
         */
        HeaderColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a HeaderColumnInfo rather than a bare ColumnInfo, so copies still pass the casts
         * to HeaderColumnInfo done in realm$injectObjectContext and in the insert methods.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new HeaderColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final HeaderColumnInfo src = (HeaderColumnInfo) rawSrc;
            final HeaderColumnInfo dst = (HeaderColumnInfo) rawDst;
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
            dst.appThemeSettingsIndex = src.appThemeSettingsIndex;
        }
    }

    /**
     * Built once when the class is loaded and returned by getExpectedObjectSchemaInfo, so every
     * caller receives the same schema description instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned only in realm$injectObjectContext; every accessor reads its column index from here,
     * so a proxy used before that call fails with NullPointerException on its first access.
     */
    private HeaderColumnInfo columnInfo;
    /**
     * Bundles the owning Realm, the backing Row, the accept-default flag and the excluded field
     * names; its isUnderConstruction flag picks which branch each setter takes.
     */
    private ProxyState<Header> proxyState;

    /**
     * Marks construction finished, so setter calls after this point take the normal write branch
     * instead of the default-value branch. The body dereferences proxyState, so
     * realm$injectObjectContext must already have run for this instance, or the constructor throws
     * NullPointerException.
     */
    com_torritra_models_statecall_HeaderRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes the call idempotent: once proxyState exists, a second call leaves the existing
        // Realm, row and column binding untouched.
        if (proxyState != null) {
            return;
        }

        // Reads the context prepared for the object being created, which carries the Realm, the
        // row, the column info and the two construction options; all of them are copied out here,
        // so this must run while that context still describes this object.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast requires the context's column info to be the HeaderColumnInfo for this schema;
        // its indices are the ones every accessor below uses.
        columnInfo = (HeaderColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<Header>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether writes made during construction are stored (true when
        // created from createOrUpdateUsingJsonObject) or dropped (false when created from copy);
        // excludeFields names properties whose defaults are skipped even when defaults are
        // accepted.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the string cell at isInAppBrowserIndex from the backing row. checkIfValid runs first,
     * so a closed Realm or a call from another thread throws instead of touching the row; a null
     * cell comes back as null.
     */
    @SuppressWarnings("cast")
    public String realmGet$isInAppBrowser() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.isInAppBrowserIndex);
    }

    /**
     * Two write branches. While the object is still being constructed the value goes through the
     * Table with the default flag set, and is dropped entirely when defaults are not accepted;
     * afterwards it goes through the Row after a validity check. In both branches a null argument
     * writes a null cell.
     */
    public void realmSet$isInAppBrowser(String value) {
        if (proxyState.isUnderConstruction()) {
            // This early return is what the comment in copy means by rejecting defaults: anything
            // assigned while the object is being built is ignored, and the cell keeps whatever the
            // new row holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true marks the write as a default value; row.getIndex() addresses
                // the same row the Row wrapper would, but the Table call is the one that takes
                // this extra flag.
                row.getTable().setNull(columnInfo.isInAppBrowserIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.isInAppBrowserIndex, row.getIndex(), value, true);
            }
        } else {
            // Validity is checked only on this branch, not in the construction branch above.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.isInAppBrowserIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.isInAppBrowserIndex, value);
            }
        }
    }

    /**
     * The schema declares id with isPrimaryKey false, so it is an ordinary nullable string:
     * several rows may hold the same id, and no method in this class looks rows up by it.
     */
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    /**
     * Both JSON readers call this with the raw value. createOrUpdateUsingJsonObject makes its
     * explicit writes after createObjectInternal has returned, so those land in the second branch;
     * only values assigned while the object is built reach the first.
     */
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.idIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.idIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.idIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.idIndex, value);
            }
        }
    }

    /**
     * Plain string cell; a numeric eventId in a stream read by createUsingJsonStream arrives here
     * as its text, e.g. 42 becomes "42", because JsonReader.nextString returns numbers in string
     * form.
     */
    @SuppressWarnings("cast")
    public String realmGet$eventId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.eventIdIndex);
    }

    public void realmSet$eventId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.eventIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.eventIdIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.eventIdIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.eventIdIndex, value);
            }
        }
    }

    /**
     * toString, copy, createDetachedCopy and the insert methods all read this property through the
     * accessor rather than the column index, so on a managed source each read repeats the validity
     * check.
     */
    @SuppressWarnings("cast")
    public String realmGet$appMainTypeId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.appMainTypeIdIndex);
    }

    /**
     * A copy whose source value is null still writes null here, because copy runs after
     * construction and takes the second branch; insert, in contrast, skips the column entirely
     * when the value is null.
     */
    public void realmSet$appMainTypeId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.appMainTypeIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.appMainTypeIdIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.appMainTypeIdIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.appMainTypeIdIndex, value);
            }
        }
    }

    /**
     * Stored independently of customSectionTypeName further down; nothing in this class keeps the
     * id and the name consistent with each other.
     */
    @SuppressWarnings("cast")
    public String realmGet$customSectionTypeId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.customSectionTypeIdIndex);
    }

    public void realmSet$customSectionTypeId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.customSectionTypeIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.customSectionTypeIdIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.customSectionTypeIdIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.customSectionTypeIdIndex, value);
            }
        }
    }

    /**
     * Nullable STRING column; getString returns null for a null cell, and the cast to String
     * passes that null through unchanged.
     */
    @SuppressWarnings("cast")
    public String realmGet$customSectionId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.customSectionIdIndex);
    }

    public void realmSet$customSectionId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.customSectionIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.customSectionIdIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.customSectionIdIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.customSectionIdIndex, value);
            }
        }
    }

    /**
     * Paired by name with appDefaultSectionName, but each is held in its own column and written
     * through its own setter, so updating one leaves the other as it was.
     */
    @SuppressWarnings("cast")
    public String realmGet$appDefaultSectionId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.appDefaultSectionIdIndex);
    }

    public void realmSet$appDefaultSectionId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.appDefaultSectionIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.appDefaultSectionIdIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.appDefaultSectionIdIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.appDefaultSectionIdIndex, value);
            }
        }
    }

    /**
     * The column index comes from columnInfo, resolved once per schema by HeaderColumnInfo, so
     * this getter does no lookup by property name.
     */
    @SuppressWarnings("cast")
    public String realmGet$appWidgetId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.appWidgetIdIndex);
    }

    public void realmSet$appWidgetId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.appWidgetIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.appWidgetIdIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.appWidgetIdIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.appWidgetIdIndex, value);
            }
        }
    }

    /**
     * checkIfValid throws once the owning Realm is closed, so calling this on a proxy kept after
     * the Realm was closed fails instead of returning old text.
     */
    @SuppressWarnings("cast")
    public String realmGet$customWeblinkTypeId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.customWeblinkTypeIdIndex);
    }

    public void realmSet$customWeblinkTypeId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.customWeblinkTypeIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.customWeblinkTypeIdIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.customWeblinkTypeIdIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.customWeblinkTypeIdIndex, value);
            }
        }
    }

    /**
     * Icon data sits in two string columns, iconId and iconName, kept apart from the widgetIconId
     * and widgetIconName pair further down.
     */
    @SuppressWarnings("cast")
    public String realmGet$iconId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.iconIdIndex);
    }

    public void realmSet$iconId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.iconIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.iconIdIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.iconIdIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.iconIdIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$iconName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.iconNameIndex);
    }

    /**
     * With defaults accepted, a value assigned while the object is being built is written via
     * Table.setString with the default flag; with defaults rejected, as in copy, that same
     * assignment is discarded here.
     */
    public void realmSet$iconName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.iconNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.iconNameIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.iconNameIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.iconNameIndex, value);
            }
        }
    }

    /**
     * toString prints this as {name:...}, and a null cell prints as the word null, so a stored
     * string "null" and a null cell look the same in that output.
     */
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.nameIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
            }
        }
    }

    /**
     * Typed STRING in the schema, so any text can be stored; no conversion to boolean happens in
     * this class, and a JSON true read through createUsingJsonStream throws, because
     * JsonReader.nextString rejects boolean tokens.
     */
    @SuppressWarnings("cast")
    public String realmGet$isShow() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.isShowIndex);
    }

    public void realmSet$isShow(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isShowIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.isShowIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.isShowIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.isShowIndex, value);
            }
        }
    }

    /**
     * Stored verbatim; nothing in this class parses or checks the text before it is written.
     */
    @SuppressWarnings("cast")
    public String realmGet$url() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.urlIndex);
    }

    public void realmSet$url(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.urlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.urlIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.urlIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.urlIndex, value);
            }
        }
    }

    /**
     * Another flag-like value held as a nullable string; every import path in this class writes it
     * through the setter below.
     */
    @SuppressWarnings("cast")
    public String realmGet$is_torritra_link() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.is_torritra_linkIndex);
    }

    public void realmSet$is_torritra_link(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.is_torritra_linkIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.is_torritra_linkIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.is_torritra_linkIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.is_torritra_linkIndex, value);
            }
        }
    }

    /**
     * Returns the stored text, not a boolean, like isShow; comparisons by callers are string
     * comparisons.
     */
    @SuppressWarnings("cast")
    public String realmGet$isLogin() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.isLoginIndex);
    }

    public void realmSet$isLogin(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isLoginIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.isLoginIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.isLoginIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.isLoginIndex, value);
            }
        }
    }

    /**
     * Held as text, so any ordering by this column compares strings character by character: "10"
     * orders before "9".
     */
    @SuppressWarnings("cast")
    public String realmGet$position() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.positionIndex);
    }

    public void realmSet$position(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.positionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.positionIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.positionIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.positionIndex, value);
            }
        }
    }

    /**
     * Refers to another entry only by value; it is a string column, not a link, so no row is
     * checked or followed when it is set or read.
     */
    @SuppressWarnings("cast")
    public String realmGet$parentId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.parentIdIndex);
    }

    public void realmSet$parentId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.parentIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.parentIdIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.parentIdIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.parentIdIndex, value);
            }
        }
    }

    /**
     * Text-typed like the other is-prefixed columns; insertOrUpdate writes an explicit null for it
     * when the source holds null, while insert leaves the cell untouched.
     */
    @SuppressWarnings("cast")
    public String realmGet$isBottom() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.isBottomIndex);
    }

    public void realmSet$isBottom(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isBottomIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.isBottomIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.isBottomIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.isBottomIndex, value);
            }
        }
    }

    /**
     * Kept apart from position and stored as text as well, so the same string ordering applies.
     */
    @SuppressWarnings("cast")
    public String realmGet$bottomPosition() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bottomPositionIndex);
    }

    public void realmSet$bottomPosition(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bottomPositionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.bottomPositionIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.bottomPositionIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.bottomPositionIndex, value);
            }
        }
    }

    /**
     * Nothing is cached in the proxy: each call reads the row again through the column index.
     */
    @SuppressWarnings("cast")
    public String realmGet$isProfile() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.isProfileIndex);
    }

    public void realmSet$isProfile(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isProfileIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.isProfileIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.isProfileIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.isProfileIndex, value);
            }
        }
    }

    /**
     * A string column that is unrelated at the storage level to the appThemeSettings link near the
     * end of this class; the two are read, written and exported separately.
     */
    @SuppressWarnings("cast")
    public String realmGet$settings() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.settingsIndex);
    }

    public void realmSet$settings(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.settingsIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.settingsIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.settingsIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.settingsIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$customSectionTypeName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.customSectionTypeNameIndex);
    }

    /**
     * In the construction branch setNull and setString go through row.getTable() with
     * row.getIndex(), since the Table calls take the extra default flag that the two-argument Row
     * calls in the second branch do not.
     */
    public void realmSet$customSectionTypeName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.customSectionTypeNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.customSectionTypeNameIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.customSectionTypeNameIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.customSectionTypeNameIndex, value);
            }
        }
    }

    /**
     * Written by both JSON readers only when the key is present; a missing key leaves this column
     * as it was after construction.
     */
    @SuppressWarnings("cast")
    public String realmGet$appDefaultSectionName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.appDefaultSectionNameIndex);
    }

    public void realmSet$appDefaultSectionName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.appDefaultSectionNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.appDefaultSectionNameIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.appDefaultSectionNameIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.appDefaultSectionNameIndex, value);
            }
        }
    }

    /**
     * Widget details occupy five string columns from here to widgetIconName; copy, the insert
     * methods and createDetachedCopy handle each of them on its own, with no grouping.
     */
    @SuppressWarnings("cast")
    public String realmGet$widgetType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.widgetTypeIndex);
    }

    public void realmSet$widgetType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.widgetTypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.widgetTypeIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.widgetTypeIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.widgetTypeIndex, value);
            }
        }
    }

    /**
     * Appears in toString as {widgetName:...} between widgetType and widgetDesc, following the
     * column order of the schema.
     */
    @SuppressWarnings("cast")
    public String realmGet$widgetName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.widgetNameIndex);
    }

    public void realmSet$widgetName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.widgetNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.widgetNameIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.widgetNameIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.widgetNameIndex, value);
            }
        }
    }

    /**
     * Stored whole in one STRING cell; toString prints the full text inside {widgetDesc:...}
     * without shortening it.
     */
    @SuppressWarnings("cast")
    public String realmGet$widgetDesc() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.widgetDescIndex);
    }

    public void realmSet$widgetDesc(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.widgetDescIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.widgetDescIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.widgetDescIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.widgetDescIndex, value);
            }
        }
    }

    /**
     * Like every string column here it is declared nullable in the schema, so a null passed to the
     * setter below is stored rather than rejected by the schema.
     */
    @SuppressWarnings("cast")
    public String realmGet$widgetIconId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.widgetIconIdIndex);
    }

    public void realmSet$widgetIconId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.widgetIconIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.widgetIconIdIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.widgetIconIdIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.widgetIconIdIndex, value);
            }
        }
    }

    /**
     * Last of the 29 string columns; the accessor pair after it is the only one that deals with a
     * link to another row.
     */
    @SuppressWarnings("cast")
    public String realmGet$widgetIconName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.widgetIconNameIndex);
    }

    public void realmSet$widgetIconName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.widgetIconNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.widgetIconNameIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.widgetIconNameIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.widgetIconNameIndex, value);
            }
        }
    }

    /**
     * Returns null when the link cell is empty; otherwise obtains an AppThemeSettings for the
     * linked row from the Realm, with defaults not accepted and no excluded fields, so the result
     * refers to the stored row rather than holding copied values.
     */
    @SuppressWarnings("cast")
    public AppThemeSettings realmGet$appThemeSettings() {
        proxyState.getRealm$realm().checkIfValid();
        // The null check comes first so getLink is only asked for a row index when the link is
        // actually set.
        if (proxyState.getRow$realm().isNullLink(columnInfo.appThemeSettingsIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(AppThemeSettings.class, proxyState.getRow$realm().getLink(columnInfo.appThemeSettingsIndex), false, Collections.<String>emptyList());
    }

    /**
     * Links this row to an AppThemeSettings row. During construction it honours the accept-default
     * flag and excludeFields and first copies an unmanaged value into the Realm; afterwards it
     * passes the value through checkValidObject and stores its row index.
     */
    public void realmSet$appThemeSettings(AppThemeSettings value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject lists appThemeSettings here when the JSON carries that
            // key, so a value assigned while the object is built is skipped and only the JSON
            // value written later is stored.
            if (proxyState.getExcludeFields$realm().contains("appThemeSettings")) {
                return;
            }
            // An unmanaged value has no row to point at, so it is copied into the Realm with
            // copyToRealm and the returned managed copy is linked instead; the cast throws
            // ClassCastException when the proxy belongs to another BaseRealm subclass such as a
            // DynamicRealm.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.appThemeSettingsIndex);
            } else {
                proxyState.checkValidObject(value);
                // The linked object's row index is read through its own ProxyState; the trailing
                // true marks this as a default-value write, matching the construction branch of
                // the string setters.
                row.getTable().setLink(columnInfo.appThemeSettingsIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.appThemeSettingsIndex);
            } else {
                // Unlike the construction branch, no copyToRealm happens here; checkValidObject
                // vets the value before it is cast to RealmObjectProxy to read its row index.
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.appThemeSettingsIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Describes the table this class expects: 29 STRING properties and one OBJECT link whose
     * target is named AppThemeSettings. The names must match those HeaderColumnInfo passes to
     * addColumnDetails, since the column indices are looked up by these names.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The arguments are the internal class name, the number of persisted properties (30) and
        // the number of computed properties (0).
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Header", 30, 0);
        // The three booleans after the type are isPrimaryKey, isIndexed and isRequired; all false
        // means no key, no index and null allowed, which is why every setter above accepts null.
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
        // A link property takes no key, index or required flags; its target is named by the
        // internal class name rather than by a Java type.
        builder.addPersistedLinkProperty("appThemeSettings", RealmFieldType.OBJECT, "AppThemeSettings");
        return builder.build();
    }

    /**
     * Returns the same instance on every call, built once when the class was loaded.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves fresh column indices from the given schema on each call; realm$injectObjectContext
     * casts the column info it receives to this type, so the accessors rely on receiving a
     * HeaderColumnInfo.
     */
    public static HeaderColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new HeaderColumnInfo(schemaInfo);
    }

    /**
     * Has to agree with the "Header" name used by the schema builder and by HeaderColumnInfo.
     */
    public static String getSimpleClassName() {
        return "Header";
    }

    /**
     * Exposes the same internal name as a constant so it can be referenced without calling a
     * method.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Header";
    }

    /**
     * Creates a new managed Header with defaults accepted, then overwrites only the properties
     * whose keys appear in json. Example: {"name":"Home","url":null} stores name "Home" and url
     * null, while the other 27 string columns keep what construction wrote. The update flag is
     * handed only to the nested AppThemeSettings call.
     */
    @SuppressWarnings("cast")
    public static Header createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
        boolean update) throws JSONException {
        // Capacity 1 fits the only property that can be excluded here, the appThemeSettings link.
        final List<String> excludeFields = new ArrayList<String>(1);
        // Excluding the link when the JSON has it keeps a value assigned during construction from
        // being copied into the Realm and linked, only to be replaced by the JSON value further
        // down.
        if (json.has("appThemeSettings")) {
            excludeFields.add("appThemeSettings");
        }
        // true lets values assigned during construction be stored as defaults; by the time this
        // returns, construction is finished, so every setter call below takes the normal write
        // branch.
        Header obj = realm.createObjectInternal(Header.class, true, excludeFields);

        final com_torritra_models_statecall_HeaderRealmProxyInterface objProxy = (com_torritra_models_statecall_HeaderRealmProxyInterface) obj;
        // has() and then isNull() split each key into three cases: absent (nothing written), JSON
        // null (null stored) and a value (read with getString and stored).
        if (json.has("isInAppBrowser")) {
            if (json.isNull("isInAppBrowser")) {
                objProxy.realmSet$isInAppBrowser(null);
            } else {
                objProxy.realmSet$isInAppBrowser((String) json.getString("isInAppBrowser"));
            }
        }
        if (json.has("id")) {
            if (json.isNull("id")) {
                objProxy.realmSet$id(null);
            } else {
                objProxy.realmSet$id((String) json.getString("id"));
            }
        }
        if (json.has("eventId")) {
            if (json.isNull("eventId")) {
                objProxy.realmSet$eventId(null);
            } else {
                objProxy.realmSet$eventId((String) json.getString("eventId"));
            }
        }
        if (json.has("appMainTypeId")) {
            if (json.isNull("appMainTypeId")) {
                objProxy.realmSet$appMainTypeId(null);
            } else {
                objProxy.realmSet$appMainTypeId((String) json.getString("appMainTypeId"));
            }
        }
        if (json.has("customSectionTypeId")) {
            if (json.isNull("customSectionTypeId")) {
                objProxy.realmSet$customSectionTypeId(null);
            } else {
                objProxy.realmSet$customSectionTypeId((String) json.getString("customSectionTypeId"));
            }
        }
        if (json.has("customSectionId")) {
            if (json.isNull("customSectionId")) {
                objProxy.realmSet$customSectionId(null);
            } else {
                objProxy.realmSet$customSectionId((String) json.getString("customSectionId"));
            }
        }
        if (json.has("appDefaultSectionId")) {
            if (json.isNull("appDefaultSectionId")) {
                objProxy.realmSet$appDefaultSectionId(null);
            } else {
                objProxy.realmSet$appDefaultSectionId((String) json.getString("appDefaultSectionId"));
            }
        }
        if (json.has("appWidgetId")) {
            if (json.isNull("appWidgetId")) {
                objProxy.realmSet$appWidgetId(null);
            } else {
                objProxy.realmSet$appWidgetId((String) json.getString("appWidgetId"));
            }
        }
        if (json.has("customWeblinkTypeId")) {
            if (json.isNull("customWeblinkTypeId")) {
                objProxy.realmSet$customWeblinkTypeId(null);
            } else {
                objProxy.realmSet$customWeblinkTypeId((String) json.getString("customWeblinkTypeId"));
            }
        }
        if (json.has("iconId")) {
            if (json.isNull("iconId")) {
                objProxy.realmSet$iconId(null);
            } else {
                objProxy.realmSet$iconId((String) json.getString("iconId"));
            }
        }
        if (json.has("iconName")) {
            if (json.isNull("iconName")) {
                objProxy.realmSet$iconName(null);
            } else {
                objProxy.realmSet$iconName((String) json.getString("iconName"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("isShow")) {
            if (json.isNull("isShow")) {
                objProxy.realmSet$isShow(null);
            } else {
                objProxy.realmSet$isShow((String) json.getString("isShow"));
            }
        }
        if (json.has("url")) {
            if (json.isNull("url")) {
                objProxy.realmSet$url(null);
            } else {
                objProxy.realmSet$url((String) json.getString("url"));
            }
        }
        if (json.has("is_torritra_link")) {
            if (json.isNull("is_torritra_link")) {
                objProxy.realmSet$is_torritra_link(null);
            } else {
                objProxy.realmSet$is_torritra_link((String) json.getString("is_torritra_link"));
            }
        }
        if (json.has("isLogin")) {
            if (json.isNull("isLogin")) {
                objProxy.realmSet$isLogin(null);
            } else {
                objProxy.realmSet$isLogin((String) json.getString("isLogin"));
            }
        }
        if (json.has("position")) {
            if (json.isNull("position")) {
                objProxy.realmSet$position(null);
            } else {
                objProxy.realmSet$position((String) json.getString("position"));
            }
        }
        if (json.has("parentId")) {
            if (json.isNull("parentId")) {
                objProxy.realmSet$parentId(null);
            } else {
                objProxy.realmSet$parentId((String) json.getString("parentId"));
            }
        }
        if (json.has("isBottom")) {
            if (json.isNull("isBottom")) {
                objProxy.realmSet$isBottom(null);
            } else {
                objProxy.realmSet$isBottom((String) json.getString("isBottom"));
            }
        }
        if (json.has("bottomPosition")) {
            if (json.isNull("bottomPosition")) {
                objProxy.realmSet$bottomPosition(null);
            } else {
                objProxy.realmSet$bottomPosition((String) json.getString("bottomPosition"));
            }
        }
        if (json.has("isProfile")) {
            if (json.isNull("isProfile")) {
                objProxy.realmSet$isProfile(null);
            } else {
                objProxy.realmSet$isProfile((String) json.getString("isProfile"));
            }
        }
        if (json.has("settings")) {
            if (json.isNull("settings")) {
                objProxy.realmSet$settings(null);
            } else {
                objProxy.realmSet$settings((String) json.getString("settings"));
            }
        }
        if (json.has("customSectionTypeName")) {
            if (json.isNull("customSectionTypeName")) {
                objProxy.realmSet$customSectionTypeName(null);
            } else {
                objProxy.realmSet$customSectionTypeName((String) json.getString("customSectionTypeName"));
            }
        }
        if (json.has("appDefaultSectionName")) {
            if (json.isNull("appDefaultSectionName")) {
                objProxy.realmSet$appDefaultSectionName(null);
            } else {
                objProxy.realmSet$appDefaultSectionName((String) json.getString("appDefaultSectionName"));
            }
        }
        if (json.has("widgetType")) {
            if (json.isNull("widgetType")) {
                objProxy.realmSet$widgetType(null);
            } else {
                objProxy.realmSet$widgetType((String) json.getString("widgetType"));
            }
        }
        if (json.has("widgetName")) {
            if (json.isNull("widgetName")) {
                objProxy.realmSet$widgetName(null);
            } else {
                objProxy.realmSet$widgetName((String) json.getString("widgetName"));
            }
        }
        if (json.has("widgetDesc")) {
            if (json.isNull("widgetDesc")) {
                objProxy.realmSet$widgetDesc(null);
            } else {
                objProxy.realmSet$widgetDesc((String) json.getString("widgetDesc"));
            }
        }
        if (json.has("widgetIconId")) {
            if (json.isNull("widgetIconId")) {
                objProxy.realmSet$widgetIconId(null);
            } else {
                objProxy.realmSet$widgetIconId((String) json.getString("widgetIconId"));
            }
        }
        if (json.has("widgetIconName")) {
            if (json.isNull("widgetIconName")) {
                objProxy.realmSet$widgetIconName(null);
            } else {
                objProxy.realmSet$widgetIconName((String) json.getString("widgetIconName"));
            }
        }
        if (json.has("appThemeSettings")) {
            if (json.isNull("appThemeSettings")) {
                objProxy.realmSet$appThemeSettings(null);
            } else {
                // The nested object is created or updated by its own proxy from the sub-object,
                // with the same update flag, and the managed result is linked; getJSONObject
                // throws JSONException when the value is not a JSON object, for example a plain
                // string.
                AppThemeSettings appThemeSettingsObj = com_torritra_models_statecall_AppThemeSettingsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("appThemeSettings"), update);
                objProxy.realmSet$appThemeSettings(appThemeSettingsObj);
            }
        }
        // Returns the managed proxy created above, not an unmanaged Header.
        return obj;
    }

    /**
     * Reads one JSON object token by token into an unmanaged Header, then copies it into the Realm
     * in one step and returns the managed copy. Properties missing from the stream keep whatever a
     * new Header starts with. android.util.JsonReader is available from API level 11, which the
     * annotation records.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static Header createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Header obj = new Header();
        final com_torritra_models_statecall_HeaderRealmProxyInterface objProxy = (com_torritra_models_statecall_HeaderRealmProxyInterface) obj;
        // beginObject and the matching endObject require the reader to be at a JSON object; an
        // array or bare value makes them throw, and afterwards the reader sits past this object's
        // closing brace.
        reader.beginObject();
        while (reader.hasNext()) {
            // Keys are matched by exact, case-sensitive name; each nextName must be followed by
            // consuming exactly one value, which every branch below does, so the next nextName
            // finds a key.
            String name = reader.nextName();
            if (name.equals("isInAppBrowser")) {
                // peek tells null apart from a value without consuming it; nextString also accepts
                // numbers and returns their text, so {"id":42} stores "42", while a boolean, array
                // or nested object throws IllegalStateException.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isInAppBrowser((String) reader.nextString());
                } else {
                    // skipValue consumes the null token before null is stored, keeping the reader
                    // aligned with the next key.
                    reader.skipValue();
                    objProxy.realmSet$isInAppBrowser(null);
                }
            } else if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
            } else if (name.equals("eventId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$eventId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$eventId(null);
                }
            } else if (name.equals("appMainTypeId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$appMainTypeId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$appMainTypeId(null);
                }
            } else if (name.equals("customSectionTypeId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$customSectionTypeId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$customSectionTypeId(null);
                }
            } else if (name.equals("customSectionId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$customSectionId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$customSectionId(null);
                }
            } else if (name.equals("appDefaultSectionId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$appDefaultSectionId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$appDefaultSectionId(null);
                }
            } else if (name.equals("appWidgetId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$appWidgetId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$appWidgetId(null);
                }
            } else if (name.equals("customWeblinkTypeId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$customWeblinkTypeId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$customWeblinkTypeId(null);
                }
            } else if (name.equals("iconId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$iconId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$iconId(null);
                }
            } else if (name.equals("iconName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$iconName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$iconName(null);
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                }
            } else if (name.equals("isShow")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isShow((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isShow(null);
                }
            } else if (name.equals("url")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$url((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$url(null);
                }
            } else if (name.equals("is_torritra_link")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$is_torritra_link((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$is_torritra_link(null);
                }
            } else if (name.equals("isLogin")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isLogin((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isLogin(null);
                }
            } else if (name.equals("position")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$position((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$position(null);
                }
            } else if (name.equals("parentId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$parentId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$parentId(null);
                }
            } else if (name.equals("isBottom")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isBottom((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isBottom(null);
                }
            } else if (name.equals("bottomPosition")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$bottomPosition((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$bottomPosition(null);
                }
            } else if (name.equals("isProfile")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isProfile((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isProfile(null);
                }
            } else if (name.equals("settings")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$settings((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$settings(null);
                }
            } else if (name.equals("customSectionTypeName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$customSectionTypeName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$customSectionTypeName(null);
                }
            } else if (name.equals("appDefaultSectionName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$appDefaultSectionName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$appDefaultSectionName(null);
                }
            } else if (name.equals("widgetType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$widgetType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$widgetType(null);
                }
            } else if (name.equals("widgetName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$widgetName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$widgetName(null);
                }
            } else if (name.equals("widgetDesc")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$widgetDesc((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$widgetDesc(null);
                }
            } else if (name.equals("widgetIconId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$widgetIconId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$widgetIconId(null);
                }
            } else if (name.equals("widgetIconName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$widgetIconName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$widgetIconName(null);
                }
            } else if (name.equals("appThemeSettings")) {
                // The null test is written the other way round from the string branches, but the
                // effect is the same: a null token is consumed and the link set to null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$appThemeSettings(null);
                } else {
                    // The nested proxy reads the sub-object from the same reader and the object it
                    // returns is stored on the unmanaged Header; the loop then continues from
                    // wherever that call left the reader.
                    AppThemeSettings appThemeSettingsObj = com_torritra_models_statecall_AppThemeSettingsRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$appThemeSettings(appThemeSettingsObj);
                }
            } else {
                // Unknown keys are skipped together with their whole value, whatever its shape, so
                // extra fields in the input are tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm copies the unmanaged Header, including the AppThemeSettings set above, and
        // returns the managed instance that this method hands back.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed Header for object: the same instance when it already belongs to a Realm at
     * this path on this thread, a copy made earlier in the same operation when cache has one,
     * otherwise a fresh copy from copy. An object owned by another thread is rejected with
     * IllegalArgumentException before anything is written.
     */
    public static Header copyOrUpdate(Realm realm, Header object, boolean update,
        Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A proxy whose ProxyState has no Realm falls through to the cache and copy path just
            // like an unmanaged object.
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Thread ids are compared before paths, so an object from another thread is
                // rejected even when it lives in the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // Same file path means the object is already managed here, so no copy is made and
                // the same instance comes back; a managed object from a different file on this
                // thread is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps each source object to its managed copy for the whole operation, so the same
        // Header reached twice is copied only once and both references get the same managed
        // object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        return (Header) (cachedRealmObject != null ? cachedRealmObject : copy(realm, object, update, cache));
    }

    /**
     * Creates one new row with defaults rejected, registers it in cache, then copies the 29
     * strings through the setters and resolves the link. Since construction has finished when
     * createObjectInternal returns, every copied value, nulls included, is written to the new row.
     */
    public static Header copy(Realm realm, Header newObject, boolean update,
        Map<RealmModel, RealmObjectProxy> cache) {
        // Checked again here because copy is public and can be called without going through
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Header) cachedRealmObject;
        }

        // Default values are rejected when creating the managed object.
        Header realmObject = realm.createObjectInternal(Header.class, false, Collections.<String>emptyList());
        // Registered before any property is copied, so a chain of links that leads back to
        // newObject finds this copy in cache instead of creating a second row and recursing again.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The source is read and the copy written through the proxy interface, so each call
        // dispatches to whichever implementation the respective object has.
        com_torritra_models_statecall_HeaderRealmProxyInterface realmObjectSource = (com_torritra_models_statecall_HeaderRealmProxyInterface) newObject;
        com_torritra_models_statecall_HeaderRealmProxyInterface realmObjectCopy = (com_torritra_models_statecall_HeaderRealmProxyInterface) realmObject;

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

        // A linked object already in cache is reused directly; otherwise
        // AppThemeSettingsRealmProxy.copyOrUpdate chooses between reuse and copy, sharing the same
        // cache and update flag.
        AppThemeSettings appThemeSettingsObj = realmObjectSource.realmGet$appThemeSettings();
        if (appThemeSettingsObj == null) {
            realmObjectCopy.realmSet$appThemeSettings(null);
        } else {
            AppThemeSettings cachedappThemeSettings = (AppThemeSettings) cache.get(appThemeSettingsObj);
            if (cachedappThemeSettings != null) {
                realmObjectCopy.realmSet$appThemeSettings(cachedappThemeSettings);
            } else {
                realmObjectCopy.realmSet$appThemeSettings(com_torritra_models_statecall_AppThemeSettingsRealmProxy.copyOrUpdate(realm, appThemeSettingsObj, update, cache));
            }
        }
        return realmObject;
    }

    /**
     * Writes object into a new row straight through native Table calls, without building a managed
     * proxy, and returns the new row index. Null strings are not written at all and a null link is
     * left unset, so those cells keep what the new row holds.
     */
    public static long insert(Realm realm, Header object, Map<RealmModel, Long> cache) {
        // An object already managed by a Realm at the same path is not inserted again; its
        // existing row index is returned and cache is left as it was.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Header.class);
        long tableNativePtr = table.getNativePtr();
        // Column indices come from the Realm's schema rather than from a proxy, because object may
        // be unmanaged and have no column info of its own.
        HeaderColumnInfo columnInfo = (HeaderColumnInfo) realm.getSchema().getColumnInfo(Header.class);
        // The new row's index is cached right after creation, so later lookups in the same
        // operation see this row for object.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        com_torritra_models_statecall_HeaderRealmProxyInterface objectProxy = (com_torritra_models_statecall_HeaderRealmProxyInterface) object;
        String realmGet$isInAppBrowser = objectProxy.realmGet$isInAppBrowser();
        if (realmGet$isInAppBrowser != null) {
            // The final false marks an ordinary write rather than a default value.
            Table.nativeSetString(tableNativePtr, columnInfo.isInAppBrowserIndex, rowIndex, realmGet$isInAppBrowser, false);
        }
        String realmGet$id = objectProxy.realmGet$id();
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
        }
        String realmGet$eventId = objectProxy.realmGet$eventId();
        if (realmGet$eventId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventIdIndex, rowIndex, realmGet$eventId, false);
        }
        String realmGet$appMainTypeId = objectProxy.realmGet$appMainTypeId();
        if (realmGet$appMainTypeId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appMainTypeIdIndex, rowIndex, realmGet$appMainTypeId, false);
        }
        String realmGet$customSectionTypeId = objectProxy.realmGet$customSectionTypeId();
        if (realmGet$customSectionTypeId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customSectionTypeIdIndex, rowIndex, realmGet$customSectionTypeId, false);
        }
        String realmGet$customSectionId = objectProxy.realmGet$customSectionId();
        if (realmGet$customSectionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customSectionIdIndex, rowIndex, realmGet$customSectionId, false);
        }
        String realmGet$appDefaultSectionId = objectProxy.realmGet$appDefaultSectionId();
        if (realmGet$appDefaultSectionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appDefaultSectionIdIndex, rowIndex, realmGet$appDefaultSectionId, false);
        }
        String realmGet$appWidgetId = objectProxy.realmGet$appWidgetId();
        if (realmGet$appWidgetId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appWidgetIdIndex, rowIndex, realmGet$appWidgetId, false);
        }
        String realmGet$customWeblinkTypeId = objectProxy.realmGet$customWeblinkTypeId();
        if (realmGet$customWeblinkTypeId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customWeblinkTypeIdIndex, rowIndex, realmGet$customWeblinkTypeId, false);
        }
        String realmGet$iconId = objectProxy.realmGet$iconId();
        if (realmGet$iconId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconIdIndex, rowIndex, realmGet$iconId, false);
        }
        String realmGet$iconName = objectProxy.realmGet$iconName();
        if (realmGet$iconName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconNameIndex, rowIndex, realmGet$iconName, false);
        }
        String realmGet$name = objectProxy.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$isShow = objectProxy.realmGet$isShow();
        if (realmGet$isShow != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isShowIndex, rowIndex, realmGet$isShow, false);
        }
        String realmGet$url = objectProxy.realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
        }
        String realmGet$is_torritra_link = objectProxy.realmGet$is_torritra_link();
        if (realmGet$is_torritra_link != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.is_torritra_linkIndex, rowIndex, realmGet$is_torritra_link, false);
        }
        String realmGet$isLogin = objectProxy.realmGet$isLogin();
        if (realmGet$isLogin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isLoginIndex, rowIndex, realmGet$isLogin, false);
        }
        String realmGet$position = objectProxy.realmGet$position();
        if (realmGet$position != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.positionIndex, rowIndex, realmGet$position, false);
        }
        String realmGet$parentId = objectProxy.realmGet$parentId();
        if (realmGet$parentId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.parentIdIndex, rowIndex, realmGet$parentId, false);
        }
        String realmGet$isBottom = objectProxy.realmGet$isBottom();
        if (realmGet$isBottom != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isBottomIndex, rowIndex, realmGet$isBottom, false);
        }
        String realmGet$bottomPosition = objectProxy.realmGet$bottomPosition();
        if (realmGet$bottomPosition != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bottomPositionIndex, rowIndex, realmGet$bottomPosition, false);
        }
        String realmGet$isProfile = objectProxy.realmGet$isProfile();
        if (realmGet$isProfile != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isProfileIndex, rowIndex, realmGet$isProfile, false);
        }
        String realmGet$settings = objectProxy.realmGet$settings();
        if (realmGet$settings != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.settingsIndex, rowIndex, realmGet$settings, false);
        }
        String realmGet$customSectionTypeName = objectProxy.realmGet$customSectionTypeName();
        if (realmGet$customSectionTypeName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customSectionTypeNameIndex, rowIndex, realmGet$customSectionTypeName, false);
        }
        String realmGet$appDefaultSectionName = objectProxy.realmGet$appDefaultSectionName();
        if (realmGet$appDefaultSectionName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appDefaultSectionNameIndex, rowIndex, realmGet$appDefaultSectionName, false);
        }
        String realmGet$widgetType = objectProxy.realmGet$widgetType();
        if (realmGet$widgetType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.widgetTypeIndex, rowIndex, realmGet$widgetType, false);
        }
        String realmGet$widgetName = objectProxy.realmGet$widgetName();
        if (realmGet$widgetName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.widgetNameIndex, rowIndex, realmGet$widgetName, false);
        }
        String realmGet$widgetDesc = objectProxy.realmGet$widgetDesc();
        if (realmGet$widgetDesc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.widgetDescIndex, rowIndex, realmGet$widgetDesc, false);
        }
        String realmGet$widgetIconId = objectProxy.realmGet$widgetIconId();
        if (realmGet$widgetIconId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.widgetIconIdIndex, rowIndex, realmGet$widgetIconId, false);
        }
        String realmGet$widgetIconName = objectProxy.realmGet$widgetIconName();
        if (realmGet$widgetIconName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.widgetIconNameIndex, rowIndex, realmGet$widgetIconName, false);
        }

        AppThemeSettings appThemeSettingsObj = objectProxy.realmGet$appThemeSettings();
        if (appThemeSettingsObj != null) {
            // Reuses the row index when cache already maps this AppThemeSettings object; otherwise
            // its own proxy inserts it and the returned index is linked with nativeSetLink.
            Long cacheappThemeSettings = cache.get(appThemeSettingsObj);
            if (cacheappThemeSettings == null) {
                cacheappThemeSettings = com_torritra_models_statecall_AppThemeSettingsRealmProxy.insert(realm, appThemeSettingsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.appThemeSettingsIndex, rowIndex, cacheappThemeSettings, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: resolves the table and column indices once, then inserts each object
     * not yet in cache. Same-file managed objects are cached with their existing index and
     * skipped, and duplicates are skipped too, so an iterator yielding a, a, b creates two rows.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
        Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Header.class);
        long tableNativePtr = table.getNativePtr();
        HeaderColumnInfo columnInfo = (HeaderColumnInfo) realm.getSchema().getColumnInfo(Header.class);
        Header object;
        while (objects.hasNext()) {
            // The cast expects every element to be a Header; any other model type in the iterator
            // throws ClassCastException.
            object = (Header) objects.next();
            // Objects seen earlier in this call, or in any earlier call that shared this cache,
            // are skipped without writing anything.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Recording the existing index makes a later occurrence of the same object hit
                    // the cache check above instead of being examined again.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                com_torritra_models_statecall_HeaderRealmProxyInterface objectProxy = (com_torritra_models_statecall_HeaderRealmProxyInterface) object;
                String realmGet$isInAppBrowser = objectProxy.realmGet$isInAppBrowser();
                if (realmGet$isInAppBrowser != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.isInAppBrowserIndex, rowIndex, realmGet$isInAppBrowser, false);
                }
                String realmGet$id = objectProxy.realmGet$id();
                if (realmGet$id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
                }
                String realmGet$eventId = objectProxy.realmGet$eventId();
                if (realmGet$eventId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eventIdIndex, rowIndex, realmGet$eventId, false);
                }
                String realmGet$appMainTypeId = objectProxy.realmGet$appMainTypeId();
                if (realmGet$appMainTypeId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.appMainTypeIdIndex, rowIndex, realmGet$appMainTypeId, false);
                }
                String realmGet$customSectionTypeId = objectProxy.realmGet$customSectionTypeId();
                if (realmGet$customSectionTypeId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.customSectionTypeIdIndex, rowIndex, realmGet$customSectionTypeId, false);
                }
                String realmGet$customSectionId = objectProxy.realmGet$customSectionId();
                if (realmGet$customSectionId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.customSectionIdIndex, rowIndex, realmGet$customSectionId, false);
                }
                String realmGet$appDefaultSectionId = objectProxy.realmGet$appDefaultSectionId();
                if (realmGet$appDefaultSectionId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.appDefaultSectionIdIndex, rowIndex, realmGet$appDefaultSectionId, false);
                }
                String realmGet$appWidgetId = objectProxy.realmGet$appWidgetId();
                if (realmGet$appWidgetId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.appWidgetIdIndex, rowIndex, realmGet$appWidgetId, false);
                }
                String realmGet$customWeblinkTypeId = objectProxy.realmGet$customWeblinkTypeId();
                if (realmGet$customWeblinkTypeId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.customWeblinkTypeIdIndex, rowIndex, realmGet$customWeblinkTypeId, false);
                }
                String realmGet$iconId = objectProxy.realmGet$iconId();
                if (realmGet$iconId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconIdIndex, rowIndex, realmGet$iconId, false);
                }
                String realmGet$iconName = objectProxy.realmGet$iconName();
                if (realmGet$iconName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconNameIndex, rowIndex, realmGet$iconName, false);
                }
                String realmGet$name = objectProxy.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                }
                String realmGet$isShow = objectProxy.realmGet$isShow();
                if (realmGet$isShow != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.isShowIndex, rowIndex, realmGet$isShow, false);
                }
                String realmGet$url = objectProxy.realmGet$url();
                if (realmGet$url != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
                }
                String realmGet$is_torritra_link = objectProxy.realmGet$is_torritra_link();
                if (realmGet$is_torritra_link != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.is_torritra_linkIndex, rowIndex, realmGet$is_torritra_link, false);
                }
                String realmGet$isLogin = objectProxy.realmGet$isLogin();
                if (realmGet$isLogin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.isLoginIndex, rowIndex, realmGet$isLogin, false);
                }
                String realmGet$position = objectProxy.realmGet$position();
                if (realmGet$position != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.positionIndex, rowIndex, realmGet$position, false);
                }
                String realmGet$parentId = objectProxy.realmGet$parentId();
                if (realmGet$parentId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.parentIdIndex, rowIndex, realmGet$parentId, false);
                }
                String realmGet$isBottom = objectProxy.realmGet$isBottom();
                if (realmGet$isBottom != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.isBottomIndex, rowIndex, realmGet$isBottom, false);
                }
                String realmGet$bottomPosition = objectProxy.realmGet$bottomPosition();
                if (realmGet$bottomPosition != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bottomPositionIndex, rowIndex, realmGet$bottomPosition, false);
                }
                String realmGet$isProfile = objectProxy.realmGet$isProfile();
                if (realmGet$isProfile != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.isProfileIndex, rowIndex, realmGet$isProfile, false);
                }
                String realmGet$settings = objectProxy.realmGet$settings();
                if (realmGet$settings != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.settingsIndex, rowIndex, realmGet$settings, false);
                }
                String realmGet$customSectionTypeName = objectProxy.realmGet$customSectionTypeName();
                if (realmGet$customSectionTypeName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.customSectionTypeNameIndex, rowIndex, realmGet$customSectionTypeName, false);
                }
                String realmGet$appDefaultSectionName = objectProxy.realmGet$appDefaultSectionName();
                if (realmGet$appDefaultSectionName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.appDefaultSectionNameIndex, rowIndex, realmGet$appDefaultSectionName, false);
                }
                String realmGet$widgetType = objectProxy.realmGet$widgetType();
                if (realmGet$widgetType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.widgetTypeIndex, rowIndex, realmGet$widgetType, false);
                }
                String realmGet$widgetName = objectProxy.realmGet$widgetName();
                if (realmGet$widgetName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.widgetNameIndex, rowIndex, realmGet$widgetName, false);
                }
                String realmGet$widgetDesc = objectProxy.realmGet$widgetDesc();
                if (realmGet$widgetDesc != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.widgetDescIndex, rowIndex, realmGet$widgetDesc, false);
                }
                String realmGet$widgetIconId = objectProxy.realmGet$widgetIconId();
                if (realmGet$widgetIconId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.widgetIconIdIndex, rowIndex, realmGet$widgetIconId, false);
                }
                String realmGet$widgetIconName = objectProxy.realmGet$widgetIconName();
                if (realmGet$widgetIconName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.widgetIconNameIndex, rowIndex, realmGet$widgetIconName, false);
                }

                AppThemeSettings appThemeSettingsObj = objectProxy.realmGet$appThemeSettings();
                if (appThemeSettingsObj != null) {
                    Long cacheappThemeSettings = cache.get(appThemeSettingsObj);
                    if (cacheappThemeSettings == null) {
                        cacheappThemeSettings = com_torritra_models_statecall_AppThemeSettingsRealmProxy.insert(realm, appThemeSettingsObj, cache);
                    }
                    // Here the link is set through the Table instance with the default flag false,
                    // where the single insert uses the static native call.
                    table.setLink(columnInfo.appThemeSettingsIndex, rowIndex, cacheappThemeSettings, false);
                }
            }
        }
    }

    /**
     * Same shape as insert, but each null string is written as an explicit null and a null link is
     * cleared, so all 30 cells are set from object. No lookup by any key happens: a new row is
     * created each time, and only an object already managed in the same file returns its existing
     * index instead.
     */
    public static long insertOrUpdate(Realm realm, Header object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Header.class);
        long tableNativePtr = table.getNativePtr();
        HeaderColumnInfo columnInfo = (HeaderColumnInfo) realm.getSchema().getColumnInfo(Header.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        com_torritra_models_statecall_HeaderRealmProxyInterface objectProxy = (com_torritra_models_statecall_HeaderRealmProxyInterface) object;
        String realmGet$isInAppBrowser = objectProxy.realmGet$isInAppBrowser();
        if (realmGet$isInAppBrowser != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isInAppBrowserIndex, rowIndex, realmGet$isInAppBrowser, false);
        } else {
            // Writing null explicitly means the cell always reflects the source value, whatever
            // the new row held before.
            Table.nativeSetNull(tableNativePtr, columnInfo.isInAppBrowserIndex, rowIndex, false);
        }
        String realmGet$id = objectProxy.realmGet$id();
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
        }
        String realmGet$eventId = objectProxy.realmGet$eventId();
        if (realmGet$eventId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventIdIndex, rowIndex, realmGet$eventId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.eventIdIndex, rowIndex, false);
        }
        String realmGet$appMainTypeId = objectProxy.realmGet$appMainTypeId();
        if (realmGet$appMainTypeId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appMainTypeIdIndex, rowIndex, realmGet$appMainTypeId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.appMainTypeIdIndex, rowIndex, false);
        }
        String realmGet$customSectionTypeId = objectProxy.realmGet$customSectionTypeId();
        if (realmGet$customSectionTypeId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customSectionTypeIdIndex, rowIndex, realmGet$customSectionTypeId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.customSectionTypeIdIndex, rowIndex, false);
        }
        String realmGet$customSectionId = objectProxy.realmGet$customSectionId();
        if (realmGet$customSectionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customSectionIdIndex, rowIndex, realmGet$customSectionId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.customSectionIdIndex, rowIndex, false);
        }
        String realmGet$appDefaultSectionId = objectProxy.realmGet$appDefaultSectionId();
        if (realmGet$appDefaultSectionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appDefaultSectionIdIndex, rowIndex, realmGet$appDefaultSectionId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.appDefaultSectionIdIndex, rowIndex, false);
        }
        String realmGet$appWidgetId = objectProxy.realmGet$appWidgetId();
        if (realmGet$appWidgetId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appWidgetIdIndex, rowIndex, realmGet$appWidgetId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.appWidgetIdIndex, rowIndex, false);
        }
        String realmGet$customWeblinkTypeId = objectProxy.realmGet$customWeblinkTypeId();
        if (realmGet$customWeblinkTypeId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customWeblinkTypeIdIndex, rowIndex, realmGet$customWeblinkTypeId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.customWeblinkTypeIdIndex, rowIndex, false);
        }
        String realmGet$iconId = objectProxy.realmGet$iconId();
        if (realmGet$iconId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconIdIndex, rowIndex, realmGet$iconId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconIdIndex, rowIndex, false);
        }
        String realmGet$iconName = objectProxy.realmGet$iconName();
        if (realmGet$iconName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconNameIndex, rowIndex, realmGet$iconName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconNameIndex, rowIndex, false);
        }
        String realmGet$name = objectProxy.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$isShow = objectProxy.realmGet$isShow();
        if (realmGet$isShow != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isShowIndex, rowIndex, realmGet$isShow, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isShowIndex, rowIndex, false);
        }
        String realmGet$url = objectProxy.realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.urlIndex, rowIndex, false);
        }
        String realmGet$is_torritra_link = objectProxy.realmGet$is_torritra_link();
        if (realmGet$is_torritra_link != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.is_torritra_linkIndex, rowIndex, realmGet$is_torritra_link, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.is_torritra_linkIndex, rowIndex, false);
        }
        String realmGet$isLogin = objectProxy.realmGet$isLogin();
        if (realmGet$isLogin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isLoginIndex, rowIndex, realmGet$isLogin, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isLoginIndex, rowIndex, false);
        }
        String realmGet$position = objectProxy.realmGet$position();
        if (realmGet$position != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.positionIndex, rowIndex, realmGet$position, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.positionIndex, rowIndex, false);
        }
        String realmGet$parentId = objectProxy.realmGet$parentId();
        if (realmGet$parentId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.parentIdIndex, rowIndex, realmGet$parentId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.parentIdIndex, rowIndex, false);
        }
        String realmGet$isBottom = objectProxy.realmGet$isBottom();
        if (realmGet$isBottom != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isBottomIndex, rowIndex, realmGet$isBottom, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isBottomIndex, rowIndex, false);
        }
        String realmGet$bottomPosition = objectProxy.realmGet$bottomPosition();
        if (realmGet$bottomPosition != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bottomPositionIndex, rowIndex, realmGet$bottomPosition, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bottomPositionIndex, rowIndex, false);
        }
        String realmGet$isProfile = objectProxy.realmGet$isProfile();
        if (realmGet$isProfile != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isProfileIndex, rowIndex, realmGet$isProfile, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isProfileIndex, rowIndex, false);
        }
        String realmGet$settings = objectProxy.realmGet$settings();
        if (realmGet$settings != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.settingsIndex, rowIndex, realmGet$settings, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.settingsIndex, rowIndex, false);
        }
        String realmGet$customSectionTypeName = objectProxy.realmGet$customSectionTypeName();
        if (realmGet$customSectionTypeName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customSectionTypeNameIndex, rowIndex, realmGet$customSectionTypeName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.customSectionTypeNameIndex, rowIndex, false);
        }
        String realmGet$appDefaultSectionName = objectProxy.realmGet$appDefaultSectionName();
        if (realmGet$appDefaultSectionName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appDefaultSectionNameIndex, rowIndex, realmGet$appDefaultSectionName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.appDefaultSectionNameIndex, rowIndex, false);
        }
        String realmGet$widgetType = objectProxy.realmGet$widgetType();
        if (realmGet$widgetType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.widgetTypeIndex, rowIndex, realmGet$widgetType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.widgetTypeIndex, rowIndex, false);
        }
        String realmGet$widgetName = objectProxy.realmGet$widgetName();
        if (realmGet$widgetName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.widgetNameIndex, rowIndex, realmGet$widgetName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.widgetNameIndex, rowIndex, false);
        }
        String realmGet$widgetDesc = objectProxy.realmGet$widgetDesc();
        if (realmGet$widgetDesc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.widgetDescIndex, rowIndex, realmGet$widgetDesc, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.widgetDescIndex, rowIndex, false);
        }
        String realmGet$widgetIconId = objectProxy.realmGet$widgetIconId();
        if (realmGet$widgetIconId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.widgetIconIdIndex, rowIndex, realmGet$widgetIconId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.widgetIconIdIndex, rowIndex, false);
        }
        String realmGet$widgetIconName = objectProxy.realmGet$widgetIconName();
        if (realmGet$widgetIconName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.widgetIconNameIndex, rowIndex, realmGet$widgetIconName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.widgetIconNameIndex, rowIndex, false);
        }

        AppThemeSettings appThemeSettingsObj = objectProxy.realmGet$appThemeSettings();
        if (appThemeSettingsObj != null) {
            Long cacheappThemeSettings = cache.get(appThemeSettingsObj);
            if (cacheappThemeSettings == null) {
                // The nested object goes through insertOrUpdate as well, so the explicit-null
                // handling carries down the link.
                cacheappThemeSettings = com_torritra_models_statecall_AppThemeSettingsRealmProxy.insertOrUpdate(realm, appThemeSettingsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.appThemeSettingsIndex, rowIndex, cacheappThemeSettings, false);
        } else {
            // Clearing the link covers the null case that insert leaves untouched.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.appThemeSettingsIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the same skipping rules as the bulk insert: table and
     * column indices are resolved once, objects already in cache or managed in the same file are
     * skipped, and each new row gets every string cell and the link set or cleared.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
        Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Header.class);
        long tableNativePtr = table.getNativePtr();
        HeaderColumnInfo columnInfo = (HeaderColumnInfo) realm.getSchema().getColumnInfo(Header.class);
        Header object;
        while (objects.hasNext()) {
            // The cast expects every element to be a Header, as in the bulk insert.
            object = (Header) objects.next();
            // Skipping cached objects means an iterator yielding a, a, b writes two rows, and the
            // second a is not written over the first.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                com_torritra_models_statecall_HeaderRealmProxyInterface objectProxy = (com_torritra_models_statecall_HeaderRealmProxyInterface) object;
                String realmGet$isInAppBrowser = objectProxy.realmGet$isInAppBrowser();
                if (realmGet$isInAppBrowser != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.isInAppBrowserIndex, rowIndex, realmGet$isInAppBrowser, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isInAppBrowserIndex, rowIndex, false);
                }
                String realmGet$id = objectProxy.realmGet$id();
                if (realmGet$id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
                }
                String realmGet$eventId = objectProxy.realmGet$eventId();
                if (realmGet$eventId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eventIdIndex, rowIndex, realmGet$eventId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.eventIdIndex, rowIndex, false);
                }
                String realmGet$appMainTypeId = objectProxy.realmGet$appMainTypeId();
                if (realmGet$appMainTypeId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.appMainTypeIdIndex, rowIndex, realmGet$appMainTypeId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.appMainTypeIdIndex, rowIndex, false);
                }
                String realmGet$customSectionTypeId = objectProxy.realmGet$customSectionTypeId();
                if (realmGet$customSectionTypeId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.customSectionTypeIdIndex, rowIndex, realmGet$customSectionTypeId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.customSectionTypeIdIndex, rowIndex, false);
                }
                String realmGet$customSectionId = objectProxy.realmGet$customSectionId();
                if (realmGet$customSectionId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.customSectionIdIndex, rowIndex, realmGet$customSectionId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.customSectionIdIndex, rowIndex, false);
                }
                String realmGet$appDefaultSectionId = objectProxy.realmGet$appDefaultSectionId();
                if (realmGet$appDefaultSectionId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.appDefaultSectionIdIndex, rowIndex, realmGet$appDefaultSectionId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.appDefaultSectionIdIndex, rowIndex, false);
                }
                String realmGet$appWidgetId = objectProxy.realmGet$appWidgetId();
                if (realmGet$appWidgetId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.appWidgetIdIndex, rowIndex, realmGet$appWidgetId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.appWidgetIdIndex, rowIndex, false);
                }
                String realmGet$customWeblinkTypeId = objectProxy.realmGet$customWeblinkTypeId();
                if (realmGet$customWeblinkTypeId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.customWeblinkTypeIdIndex, rowIndex, realmGet$customWeblinkTypeId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.customWeblinkTypeIdIndex, rowIndex, false);
                }
                String realmGet$iconId = objectProxy.realmGet$iconId();
                if (realmGet$iconId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconIdIndex, rowIndex, realmGet$iconId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.iconIdIndex, rowIndex, false);
                }
                String realmGet$iconName = objectProxy.realmGet$iconName();
                if (realmGet$iconName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconNameIndex, rowIndex, realmGet$iconName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.iconNameIndex, rowIndex, false);
                }
                String realmGet$name = objectProxy.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }
                String realmGet$isShow = objectProxy.realmGet$isShow();
                if (realmGet$isShow != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.isShowIndex, rowIndex, realmGet$isShow, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isShowIndex, rowIndex, false);
                }
                String realmGet$url = objectProxy.realmGet$url();
                if (realmGet$url != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.urlIndex, rowIndex, false);
                }
                String realmGet$is_torritra_link = objectProxy.realmGet$is_torritra_link();
                if (realmGet$is_torritra_link != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.is_torritra_linkIndex, rowIndex, realmGet$is_torritra_link, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.is_torritra_linkIndex, rowIndex, false);
                }
                String realmGet$isLogin = objectProxy.realmGet$isLogin();
                if (realmGet$isLogin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.isLoginIndex, rowIndex, realmGet$isLogin, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isLoginIndex, rowIndex, false);
                }
                String realmGet$position = objectProxy.realmGet$position();
                if (realmGet$position != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.positionIndex, rowIndex, realmGet$position, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.positionIndex, rowIndex, false);
                }
                String realmGet$parentId = objectProxy.realmGet$parentId();
                if (realmGet$parentId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.parentIdIndex, rowIndex, realmGet$parentId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.parentIdIndex, rowIndex, false);
                }
                String realmGet$isBottom = objectProxy.realmGet$isBottom();
                if (realmGet$isBottom != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.isBottomIndex, rowIndex, realmGet$isBottom, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isBottomIndex, rowIndex, false);
                }
                String realmGet$bottomPosition = objectProxy.realmGet$bottomPosition();
                if (realmGet$bottomPosition != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bottomPositionIndex, rowIndex, realmGet$bottomPosition, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bottomPositionIndex, rowIndex, false);
                }
                String realmGet$isProfile = objectProxy.realmGet$isProfile();
                if (realmGet$isProfile != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.isProfileIndex, rowIndex, realmGet$isProfile, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isProfileIndex, rowIndex, false);
                }
                String realmGet$settings = objectProxy.realmGet$settings();
                if (realmGet$settings != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.settingsIndex, rowIndex, realmGet$settings, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.settingsIndex, rowIndex, false);
                }
                String realmGet$customSectionTypeName = objectProxy.realmGet$customSectionTypeName();
                if (realmGet$customSectionTypeName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.customSectionTypeNameIndex, rowIndex, realmGet$customSectionTypeName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.customSectionTypeNameIndex, rowIndex, false);
                }
                String realmGet$appDefaultSectionName = objectProxy.realmGet$appDefaultSectionName();
                if (realmGet$appDefaultSectionName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.appDefaultSectionNameIndex, rowIndex, realmGet$appDefaultSectionName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.appDefaultSectionNameIndex, rowIndex, false);
                }
                String realmGet$widgetType = objectProxy.realmGet$widgetType();
                if (realmGet$widgetType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.widgetTypeIndex, rowIndex, realmGet$widgetType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.widgetTypeIndex, rowIndex, false);
                }
                String realmGet$widgetName = objectProxy.realmGet$widgetName();
                if (realmGet$widgetName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.widgetNameIndex, rowIndex, realmGet$widgetName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.widgetNameIndex, rowIndex, false);
                }
                String realmGet$widgetDesc = objectProxy.realmGet$widgetDesc();
                if (realmGet$widgetDesc != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.widgetDescIndex, rowIndex, realmGet$widgetDesc, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.widgetDescIndex, rowIndex, false);
                }
                String realmGet$widgetIconId = objectProxy.realmGet$widgetIconId();
                if (realmGet$widgetIconId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.widgetIconIdIndex, rowIndex, realmGet$widgetIconId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.widgetIconIdIndex, rowIndex, false);
                }
                String realmGet$widgetIconName = objectProxy.realmGet$widgetIconName();
                if (realmGet$widgetIconName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.widgetIconNameIndex, rowIndex, realmGet$widgetIconName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.widgetIconNameIndex, rowIndex, false);
                }

                AppThemeSettings appThemeSettingsObj = objectProxy.realmGet$appThemeSettings();
                if (appThemeSettingsObj != null) {
                    Long cacheappThemeSettings = cache.get(appThemeSettingsObj);
                    if (cacheappThemeSettings == null) {
                        cacheappThemeSettings = com_torritra_models_statecall_AppThemeSettingsRealmProxy.insertOrUpdate(realm, appThemeSettingsObj, cache);
                    }
                    // Unlike the bulk insert, this form sets the link through the static native
                    // call, the same way the single insertOrUpdate does.
                    Table.nativeSetLink(tableNativePtr, columnInfo.appThemeSettingsIndex, rowIndex, cacheappThemeSettings, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.appThemeSettingsIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged Header holding the current values of a managed one, copying the link
     * chain down to maxDepth. Returns null when realmObject is null or currentDepth already
     * exceeds maxDepth. cache maps each source to its copy and the shallowest depth at which it
     * was filled, so shared objects keep a single copy.
     */
    public static Header createDetachedCopy(Header realmObject, int currentDepth, int maxDepth,
        Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example: with maxDepth 1, a Header at depth 0 is copied and its link requested at depth
        // 1, while a Header reached at depth 2 returns null here.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Header unmanagedObject;
        if (cachedObject == null) {
            // The copy is cached before its fields are filled, so a link chain that comes back to
            // realmObject at a deeper level finds this instance instead of recursing again.
            unmanagedObject = new Header();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, (RealmModel) unmanagedObject));
        } else {
            // A copy filled at the same or a shallower depth is reused as it is. If this visit is
            // shallower, e.g. cached at depth 2 and now reached at depth 1, the same instance is
            // filled again and minDepth lowered to 1, giving its link one more level of budget.
            if (currentDepth >= cachedObject.minDepth) {
                return (Header) cachedObject.object;
            }
            unmanagedObject = (Header) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_torritra_models_statecall_HeaderRealmProxyInterface unmanagedCopy = (com_torritra_models_statecall_HeaderRealmProxyInterface) unmanagedObject;
        com_torritra_models_statecall_HeaderRealmProxyInterface realmSource = (com_torritra_models_statecall_HeaderRealmProxyInterface) realmObject;
        // unmanagedCopy is a plain Header rather than this proxy, so these calls use Header's own
        // accessors, while each read from realmSource goes through the row.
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

        // Deep copy of appThemeSettings
        unmanagedCopy.realmSet$appThemeSettings(com_torritra_models_statecall_AppThemeSettingsRealmProxy.createDetachedCopy(realmSource.realmGet$appThemeSettings(), currentDepth + 1, maxDepth, cache));

        // Returns the instance recorded in cache, which may already be referenced from elsewhere
        // in the detached graph.
        return unmanagedObject;
    }

    /**
     * Builds a one-line dump such as Header =
     * proxy[{isInAppBrowser:null},{id:7},...,{appThemeSettings:AppThemeSettings}]; an object that
     * is no longer valid, for example deleted or with its Realm closed, yields "Invalid object"
     * instead of throwing.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Header = proxy[");
        stringBuilder.append("{isInAppBrowser:");
        // Each non-null getter runs twice, once for the test and once for the value, and every
        // call repeats the validity check and the row read.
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
        stringBuilder.append("{appThemeSettings:");
        // The link is shown only as the literal AppThemeSettings or null, never its contents, so
        // printing does not read the linked object's fields.
        stringBuilder.append(realmGet$appThemeSettings() != null ? "AppThemeSettings" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes proxyState so code holding a RealmObjectProxy can reach this object's Realm and row,
     * as copyOrUpdate and the insert methods do for their source objects.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes identity, not contents: the Realm file path, the table name and the row index, the
     * same three values equals compares, so proxies that are equal also hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Example: with a null path and a null table name the first two steps give 31 * 17 = 527
        // and then 31 * 527 = 16337; row index 5 then yields 31 * 16337 + 5 = 506452.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR-ing its high half into its low half: index 5
        // gives 5, and index 4294967299 (2^32 + 3) gives 3 XOR 1 = 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two objects are equal only when both are this exact proxy class and point at the same row of
     * the same table in the same Realm file; stored values are never compared, so two rows with
     * identical strings are unequal, while two proxy instances of one row are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an unmanaged Header never equals a proxy, even one for a
        // row that was copied from it.
        if (o == null || getClass() != o.getClass()) return false;

        com_torritra_models_statecall_HeaderRealmProxy aHeader = (com_torritra_models_statecall_HeaderRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aHeader.proxyState.getRealm$realm().getPath();
        // Null-aware comparison: two null paths count as equal, while one null and one non-null
        // path count as different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aHeader.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indices are compared last, once path and table name already agree.
        if (proxyState.getRow$realm().getIndex() != aHeader.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
