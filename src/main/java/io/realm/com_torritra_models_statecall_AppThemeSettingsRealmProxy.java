/*
 * Maps the AppThemeSettings model onto a Realm table of ten nullable string columns and gives
 * managed instances their field access. AppThemeSettingsColumnInfo resolves each property name to
 * a column index once per schema. Every realmGet$/realmSet$ accessor reads or writes the bound Row
 * through that index after checking that the Realm is still usable. The static helpers move data
 * into a Realm by three routes: JSON through the accessors, copy/copyOrUpdate through a new
 * managed object filled field by field, and insert/insertOrUpdate by writing straight into the
 * native table. createDetachedCopy goes the other way and builds unmanaged copies. equals and
 * hashCode identify a proxy by Realm path, table name and row index, never by field values.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.torritra.models.statecall.AppThemeSettings;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is bound to one row: proxyState holds the Realm, the Row and the construction
 * flags, and columnInfo supplies the column index that every accessor uses.
 */
@SuppressWarnings("all")
public class com_torritra_models_statecall_AppThemeSettingsRealmProxy extends AppThemeSettings
    implements RealmObjectProxy, com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface {

    /**
     * Holds one column index per property, found by name in the live schema, so the accessors
     * never depend on the order of the columns.
     */
    static final class AppThemeSettingsColumnInfo extends ColumnInfo {
        /**
         * Each index comes from addColumnDetails and is only meaningful for the schema it was read
         * from, which is why copies carry the indexes over instead of looking them up again.
         */
        long acIndex;
        long icIndex;
        long tcIndex;
        long ibgcIndex;
        long sbgcIndex;
        long scIndex;
        long smbgcIndex;
        long smtcIndex;
        long cacIndex;
        long clcIndex;

        AppThemeSettingsColumnInfo(OsSchemaInfo schemaInfo) {
            // Tells the base class how many column entries to expect, one per addColumnDetails
            // call below; adding a property means raising this count.
            super(10);
            // The lookup uses the internal class name, which must match the name registered in
            // createExpectedObjectSchemaInfo.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AppThemeSettings");
            // addColumnDetails takes the Java field name and the stored property name, which are
            // identical here, and records and returns that column's index.
            this.acIndex = addColumnDetails("ac", "ac", objectSchemaInfo);
            this.icIndex = addColumnDetails("ic", "ic", objectSchemaInfo);
            this.tcIndex = addColumnDetails("tc", "tc", objectSchemaInfo);
            this.ibgcIndex = addColumnDetails("ibgc", "ibgc", objectSchemaInfo);
            this.sbgcIndex = addColumnDetails("sbgc", "sbgc", objectSchemaInfo);
            this.scIndex = addColumnDetails("sc", "sc", objectSchemaInfo);
            this.smbgcIndex = addColumnDetails("smbgc", "smbgc", objectSchemaInfo);
            this.smtcIndex = addColumnDetails("smtc", "smtc", objectSchemaInfo);
            this.cacIndex = addColumnDetails("cac", "cac", objectSchemaInfo);
            this.clcIndex = addColumnDetails("clc", "clc", objectSchemaInfo);
        }

        /**
         * Copy constructor: the base class copies its own state and the mutability flag, then
         * copy(src, this) fills in the ten indexes.
         */
        AppThemeSettingsColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new AppThemeSettingsColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final AppThemeSettingsColumnInfo src = (AppThemeSettingsColumnInfo) rawSrc;
            final AppThemeSettingsColumnInfo dst = (AppThemeSettingsColumnInfo) rawDst;
            dst.acIndex = src.acIndex;
            dst.icIndex = src.icIndex;
            dst.tcIndex = src.tcIndex;
            dst.ibgcIndex = src.ibgcIndex;
            dst.sbgcIndex = src.sbgcIndex;
            dst.scIndex = src.scIndex;
            dst.smbgcIndex = src.smbgcIndex;
            dst.smtcIndex = src.smtcIndex;
            dst.cacIndex = src.cacIndex;
            dst.clcIndex = src.clcIndex;
        }
    }

    /**
     * Built once when the class loads and then shared by every caller of
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs; the accessors, equals and
     * hashCode dereference them without checking.
     */
    private AppThemeSettingsColumnInfo columnInfo;
    private ProxyState<AppThemeSettings> proxyState;

    /**
     * proxyState is only assigned in realm$injectObjectContext, so that method must already have
     * run by the time this body executes. After this call the setters switch from the
     * construction-time path to normal row writes.
     */
    com_torritra_models_statecall_AppThemeSettingsRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // objectContext is per thread, so the values read here are whatever this thread set up for
        // the object now being created.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (AppThemeSettingsColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<AppThemeSettings>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether setters keep values assigned during construction; the
        // exclude list is stored on the state along with it.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$ac() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.acIndex);
    }

    /**
     * While the proxy is still being constructed, an assigned value is either dropped
     * (acceptDefaultValue false, as in copy) or written through the table as a default
     * (acceptDefaultValue true, as in createOrUpdateUsingJsonObject). After construction the Realm
     * is validated and the value goes straight to the row; a null takes the setNull branch because
     * the column accepts nulls.
     */
    public void realmSet$ac(String value) {
        // isUnderConstruction stays true until the constructor calls setConstructionFinished.
        if (proxyState.isUnderConstruction()) {
            // When defaults are not accepted the value is ignored and the row keeps what it
            // already held.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true marks this write as a default value rather than an explicit
                // assignment.
                row.getTable().setNull(columnInfo.acIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.acIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Outside construction, every write validates the Realm first, just as the getters do.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.acIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.acIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$ic() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.icIndex);
    }

    /**
     * Same construction-time rule as realmSet$ac: the value is dropped or written as a default
     * during construction, and written to icIndex normally afterwards.
     */
    public void realmSet$ic(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.icIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.icIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.icIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.icIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$tc() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.tcIndex);
    }

    /**
     * Follows the realmSet$ac pattern for the tcIndex column, including the default flag during
     * construction.
     */
    public void realmSet$tc(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tcIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.tcIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tcIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.tcIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$ibgc() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ibgcIndex);
    }

    /**
     * Same two-phase write as the other setters, targeting ibgcIndex; null is stored through
     * setNull.
     */
    public void realmSet$ibgc(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ibgcIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.ibgcIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ibgcIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.ibgcIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$sbgc() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sbgcIndex);
    }

    /**
     * Two-phase write into sbgcIndex: default or dropped during construction, a direct row write
     * afterwards.
     */
    public void realmSet$sbgc(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sbgcIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.sbgcIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sbgcIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.sbgcIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$sc() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.scIndex);
    }

    /**
     * Writes scIndex with the same construction-time rule as realmSet$ac.
     */
    public void realmSet$sc(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.scIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.scIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.scIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.scIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$smbgc() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.smbgcIndex);
    }

    /**
     * Writes smbgcIndex; during construction the value depends on acceptDefaultValue exactly as in
     * the other setters.
     */
    public void realmSet$smbgc(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.smbgcIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.smbgcIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.smbgcIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.smbgcIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$smtc() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.smtcIndex);
    }

    /**
     * Writes smtcIndex with the same two-phase rule; null always goes through setNull rather than
     * setString.
     */
    public void realmSet$smtc(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.smtcIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.smtcIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.smtcIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.smtcIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$cac() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.cacIndex);
    }

    /**
     * Writes cacIndex following the realmSet$ac pattern.
     */
    public void realmSet$cac(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cacIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.cacIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cacIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.cacIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$clc() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.clcIndex);
    }

    /**
     * Writes clcIndex following the realmSet$ac pattern; this is the last of the ten columns.
     */
    public void realmSet$clc(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.clcIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.clcIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.clcIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.clcIndex, value);
        }
    }

    /**
     * Declares the table the model expects: its name, ten persisted properties and zero computed
     * ones. The three false flags on each property mean not a primary key, not indexed and not
     * required, so every column is a nullable string, which the setters' setNull branches rely on.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("AppThemeSettings", 10, 0);
        builder.addPersistedProperty("ac", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("ic", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("tc", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("ibgc", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sbgc", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sc", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("smbgc", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("smtc", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("cac", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("clc", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load, so every call yields the same object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Column indexes are resolved against the schema passed in, so each schema needs its own
     * instance.
     */
    public static AppThemeSettingsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AppThemeSettingsColumnInfo(schemaInfo);
    }

    /**
     * Creates a managed object first, so a write transaction must be open. The object is created
     * with acceptDefaultValue true, which keeps construction-time values as defaults, and then
     * each key present in the JSON overwrites its column. For example, {"ac":"x","ic":null} sets
     * ac to x, sets ic to null and leaves the other eight columns as construction left them; keys
     * not listed here are ignored.
     */
    public static AppThemeSettings createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded, so construction may set every column.
        final List<String> excludeFields = Collections.<String> emptyList();
        AppThemeSettings obj = realm.createObjectInternal(AppThemeSettings.class, true, excludeFields);
        final com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface objProxy = (com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) obj;
        // Calling has before isNull separates an absent key from an explicit null; only an
        // explicit null clears the column.
        if (json.has("ac")) {
            if (json.isNull("ac")) {
                objProxy.realmSet$ac(null);
            } else {
                objProxy.realmSet$ac((String) json.getString("ac"));
            }
        }
        if (json.has("ic")) {
            if (json.isNull("ic")) {
                objProxy.realmSet$ic(null);
            } else {
                objProxy.realmSet$ic((String) json.getString("ic"));
            }
        }
        if (json.has("tc")) {
            if (json.isNull("tc")) {
                objProxy.realmSet$tc(null);
            } else {
                objProxy.realmSet$tc((String) json.getString("tc"));
            }
        }
        if (json.has("ibgc")) {
            if (json.isNull("ibgc")) {
                objProxy.realmSet$ibgc(null);
            } else {
                objProxy.realmSet$ibgc((String) json.getString("ibgc"));
            }
        }
        if (json.has("sbgc")) {
            if (json.isNull("sbgc")) {
                objProxy.realmSet$sbgc(null);
            } else {
                objProxy.realmSet$sbgc((String) json.getString("sbgc"));
            }
        }
        if (json.has("sc")) {
            if (json.isNull("sc")) {
                objProxy.realmSet$sc(null);
            } else {
                objProxy.realmSet$sc((String) json.getString("sc"));
            }
        }
        if (json.has("smbgc")) {
            if (json.isNull("smbgc")) {
                objProxy.realmSet$smbgc(null);
            } else {
                objProxy.realmSet$smbgc((String) json.getString("smbgc"));
            }
        }
        if (json.has("smtc")) {
            if (json.isNull("smtc")) {
                objProxy.realmSet$smtc(null);
            } else {
                objProxy.realmSet$smtc((String) json.getString("smtc"));
            }
        }
        if (json.has("cac")) {
            if (json.isNull("cac")) {
                objProxy.realmSet$cac(null);
            } else {
                objProxy.realmSet$cac((String) json.getString("cac"));
            }
        }
        if (json.has("clc")) {
            if (json.isNull("clc")) {
                objProxy.realmSet$clc(null);
            } else {
                objProxy.realmSet$clc((String) json.getString("clc"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an instance that is not yet in the Realm, then
     * copies it in, so the returned object is the managed copy and not obj. The reader must be
     * positioned at the start of an object, or beginObject throws. A repeated name is applied in
     * order, so the last occurrence wins.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static AppThemeSettings createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Not bound to a row, so the values set below are held on the object until copyToRealm at
        // the end.
        AppThemeSettings obj = new AppThemeSettings();
        final com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface objProxy = (com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("ac")) {
                // A JSON null must still be consumed with skipValue so the reader moves past it
                // before null is stored.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$ac(null);
                } else {
                    objProxy.realmSet$ac((String) reader.nextString());
                }
            } else if (name.equals("ic")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$ic(null);
                } else {
                    objProxy.realmSet$ic((String) reader.nextString());
                }
            } else if (name.equals("tc")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$tc(null);
                } else {
                    objProxy.realmSet$tc((String) reader.nextString());
                }
            } else if (name.equals("ibgc")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$ibgc(null);
                } else {
                    objProxy.realmSet$ibgc((String) reader.nextString());
                }
            } else if (name.equals("sbgc")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sbgc(null);
                } else {
                    objProxy.realmSet$sbgc((String) reader.nextString());
                }
            } else if (name.equals("sc")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sc(null);
                } else {
                    objProxy.realmSet$sc((String) reader.nextString());
                }
            } else if (name.equals("smbgc")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$smbgc(null);
                } else {
                    objProxy.realmSet$smbgc((String) reader.nextString());
                }
            } else if (name.equals("smtc")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$smtc(null);
                } else {
                    objProxy.realmSet$smtc((String) reader.nextString());
                }
            } else if (name.equals("cac")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$cac(null);
                } else {
                    objProxy.realmSet$cac((String) reader.nextString());
                }
            } else if (name.equals("clc")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$clc(null);
                } else {
                    objProxy.realmSet$clc((String) reader.nextString());
                }
            } else {
                // The values of names outside the ten properties are skipped whole, nested objects
                // and arrays included.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, so the reader is left just after this object for the caller.
        reader.endObject();
        // copyToRealm needs a write transaction and returns an object bound to a newly created
        // row.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns the object itself when it is already managed by a Realm at the same path, throws
     * when it belongs to a Realm on another thread, and otherwise copies it, reusing any copy
     * already recorded in cache.
     */
    public static AppThemeSettings copyOrUpdate(Realm realm, AppThemeSettings object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // The thread is checked before the path, so a cross-thread object is rejected even
                // when it refers to the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A matching path means the object already lives in this Realm, so it is returned
                // as is and no duplicate row is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to managed copies made earlier in the same operation, so
        // one source yields only one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AppThemeSettings) cachedRealmObject;
        }

        return copy(realm, object, update, cache);
    }

    /**
     * Creates a managed object with acceptDefaultValue false, which drops construction-time
     * values, then sets every column from the source, nulls included. The source is read through
     * its accessors, so it may be unmanaged or a proxy from another Realm file.
     */
    public static AppThemeSettings copy(Realm realm, AppThemeSettings newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AppThemeSettings) cachedRealmObject;
        }

        AppThemeSettings realmObject = realm.createObjectInternal(AppThemeSettings.class, false, Collections.<String>emptyList());
        // Registered before the fields are copied, so a repeat lookup of newObject during this
        // operation finds this row instead of creating another one.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface realmObjectSource = (com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) newObject;
        com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface realmObjectCopy = (com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$ac(realmObjectSource.realmGet$ac());
        realmObjectCopy.realmSet$ic(realmObjectSource.realmGet$ic());
        realmObjectCopy.realmSet$tc(realmObjectSource.realmGet$tc());
        realmObjectCopy.realmSet$ibgc(realmObjectSource.realmGet$ibgc());
        realmObjectCopy.realmSet$sbgc(realmObjectSource.realmGet$sbgc());
        realmObjectCopy.realmSet$sc(realmObjectSource.realmGet$sc());
        realmObjectCopy.realmSet$smbgc(realmObjectSource.realmGet$smbgc());
        realmObjectCopy.realmSet$smtc(realmObjectSource.realmGet$smtc());
        realmObjectCopy.realmSet$cac(realmObjectSource.realmGet$cac());
        realmObjectCopy.realmSet$clc(realmObjectSource.realmGet$clc());
        return realmObject;
    }

    /**
     * Writes one object straight into the native table without building a proxy and returns its
     * row index. An object already managed by a Realm at the same path is not copied; its own row
     * index is returned instead. Only non-null fields are written, so null fields keep whatever
     * the new row starts with. The cache records each object with its row index.
     */
    public static long insert(Realm realm, AppThemeSettings object, Map<RealmModel,Long> cache) {
        // The managed check compares Realm paths only; an object from another file falls through
        // and gets a new row.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(AppThemeSettings.class);
        // The native pointer and column info are fetched once and reused for all ten writes.
        long tableNativePtr = table.getNativePtr();
        AppThemeSettingsColumnInfo columnInfo = (AppThemeSettingsColumnInfo) realm.getSchema().getColumnInfo(AppThemeSettings.class);
        // createRow always adds a new row; nothing here looks for a matching existing row.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$ac = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$ac();
        if (realmGet$ac != null) {
            // The trailing false marks these as explicit values, not defaults.
            Table.nativeSetString(tableNativePtr, columnInfo.acIndex, rowIndex, realmGet$ac, false);
        }
        String realmGet$ic = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$ic();
        if (realmGet$ic != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.icIndex, rowIndex, realmGet$ic, false);
        }
        String realmGet$tc = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$tc();
        if (realmGet$tc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tcIndex, rowIndex, realmGet$tc, false);
        }
        String realmGet$ibgc = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$ibgc();
        if (realmGet$ibgc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ibgcIndex, rowIndex, realmGet$ibgc, false);
        }
        String realmGet$sbgc = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$sbgc();
        if (realmGet$sbgc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sbgcIndex, rowIndex, realmGet$sbgc, false);
        }
        String realmGet$sc = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$sc();
        if (realmGet$sc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.scIndex, rowIndex, realmGet$sc, false);
        }
        String realmGet$smbgc = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$smbgc();
        if (realmGet$smbgc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.smbgcIndex, rowIndex, realmGet$smbgc, false);
        }
        String realmGet$smtc = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$smtc();
        if (realmGet$smtc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.smtcIndex, rowIndex, realmGet$smtc, false);
        }
        String realmGet$cac = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$cac();
        if (realmGet$cac != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cacIndex, rowIndex, realmGet$cac, false);
        }
        String realmGet$clc = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$clc();
        if (realmGet$clc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.clcIndex, rowIndex, realmGet$clc, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, pointer and column info are looked up once for all objects.
     * An object already in cache is skipped, so an instance that appears twice in the iterator
     * gets only one row. Managed objects from the same Realm path are recorded with their existing
     * row index instead of being copied.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(AppThemeSettings.class);
        long tableNativePtr = table.getNativePtr();
        AppThemeSettingsColumnInfo columnInfo = (AppThemeSettingsColumnInfo) realm.getSchema().getColumnInfo(AppThemeSettings.class);
        AppThemeSettings object = null;
        while (objects.hasNext()) {
            object = (AppThemeSettings) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                } else {
                    // Same write pattern as the single insert: a new row, cached at once, then
                    // only the non-null fields.
                    long rowIndex = OsObject.createRow(table);
                    cache.put(object, rowIndex);
                    String realmGet$ac = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$ac();
                    if (realmGet$ac != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.acIndex, rowIndex, realmGet$ac, false);
                    }
                    String realmGet$ic = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$ic();
                    if (realmGet$ic != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.icIndex, rowIndex, realmGet$ic, false);
                    }
                    String realmGet$tc = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$tc();
                    if (realmGet$tc != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.tcIndex, rowIndex, realmGet$tc, false);
                    }
                    String realmGet$ibgc = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$ibgc();
                    if (realmGet$ibgc != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.ibgcIndex, rowIndex, realmGet$ibgc, false);
                    }
                    String realmGet$sbgc = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$sbgc();
                    if (realmGet$sbgc != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.sbgcIndex, rowIndex, realmGet$sbgc, false);
                    }
                    String realmGet$sc = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$sc();
                    if (realmGet$sc != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.scIndex, rowIndex, realmGet$sc, false);
                    }
                    String realmGet$smbgc = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$smbgc();
                    if (realmGet$smbgc != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.smbgcIndex, rowIndex, realmGet$smbgc, false);
                    }
                    String realmGet$smtc = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$smtc();
                    if (realmGet$smtc != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.smtcIndex, rowIndex, realmGet$smtc, false);
                    }
                    String realmGet$cac = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$cac();
                    if (realmGet$cac != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.cacIndex, rowIndex, realmGet$cac, false);
                    }
                    String realmGet$clc = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$clc();
                    if (realmGet$clc != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.clcIndex, rowIndex, realmGet$clc, false);
                    }
                }
            }
        }
    }

    /**
     * Like insert, but a null field is written as an explicit null instead of being skipped, so
     * all ten columns of the new row are set. A new row is still created for every object that is
     * not already managed at this path, since nothing here looks up an existing row to update.
     */
    public static long insertOrUpdate(Realm realm, AppThemeSettings object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(AppThemeSettings.class);
        long tableNativePtr = table.getNativePtr();
        AppThemeSettingsColumnInfo columnInfo = (AppThemeSettingsColumnInfo) realm.getSchema().getColumnInfo(AppThemeSettings.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$ac = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$ac();
        if (realmGet$ac != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.acIndex, rowIndex, realmGet$ac, false);
        } else {
            // Writing null explicitly means the row's final state does not depend on what the
            // column held when the row was created.
            Table.nativeSetNull(tableNativePtr, columnInfo.acIndex, rowIndex, false);
        }
        String realmGet$ic = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$ic();
        if (realmGet$ic != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.icIndex, rowIndex, realmGet$ic, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.icIndex, rowIndex, false);
        }
        String realmGet$tc = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$tc();
        if (realmGet$tc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tcIndex, rowIndex, realmGet$tc, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tcIndex, rowIndex, false);
        }
        String realmGet$ibgc = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$ibgc();
        if (realmGet$ibgc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ibgcIndex, rowIndex, realmGet$ibgc, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ibgcIndex, rowIndex, false);
        }
        String realmGet$sbgc = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$sbgc();
        if (realmGet$sbgc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sbgcIndex, rowIndex, realmGet$sbgc, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sbgcIndex, rowIndex, false);
        }
        String realmGet$sc = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$sc();
        if (realmGet$sc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.scIndex, rowIndex, realmGet$sc, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.scIndex, rowIndex, false);
        }
        String realmGet$smbgc = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$smbgc();
        if (realmGet$smbgc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.smbgcIndex, rowIndex, realmGet$smbgc, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.smbgcIndex, rowIndex, false);
        }
        String realmGet$smtc = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$smtc();
        if (realmGet$smtc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.smtcIndex, rowIndex, realmGet$smtc, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.smtcIndex, rowIndex, false);
        }
        String realmGet$cac = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$cac();
        if (realmGet$cac != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cacIndex, rowIndex, realmGet$cac, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cacIndex, rowIndex, false);
        }
        String realmGet$clc = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$clc();
        if (realmGet$clc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.clcIndex, rowIndex, realmGet$clc, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.clcIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same skip rules as the batch insert: objects already
     * in cache are passed over, and managed objects from the same path keep their existing row
     * index.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(AppThemeSettings.class);
        long tableNativePtr = table.getNativePtr();
        AppThemeSettingsColumnInfo columnInfo = (AppThemeSettingsColumnInfo) realm.getSchema().getColumnInfo(AppThemeSettings.class);
        AppThemeSettings object = null;
        while (objects.hasNext()) {
            object = (AppThemeSettings) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                } else {
                    // Each new object gets its own row, and all ten columns are written, nulls
                    // included.
                    long rowIndex = OsObject.createRow(table);
                    cache.put(object, rowIndex);
                    String realmGet$ac = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$ac();
                    if (realmGet$ac != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.acIndex, rowIndex, realmGet$ac, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.acIndex, rowIndex, false);
                    }
                    String realmGet$ic = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$ic();
                    if (realmGet$ic != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.icIndex, rowIndex, realmGet$ic, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.icIndex, rowIndex, false);
                    }
                    String realmGet$tc = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$tc();
                    if (realmGet$tc != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.tcIndex, rowIndex, realmGet$tc, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.tcIndex, rowIndex, false);
                    }
                    String realmGet$ibgc = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$ibgc();
                    if (realmGet$ibgc != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.ibgcIndex, rowIndex, realmGet$ibgc, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.ibgcIndex, rowIndex, false);
                    }
                    String realmGet$sbgc = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$sbgc();
                    if (realmGet$sbgc != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.sbgcIndex, rowIndex, realmGet$sbgc, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.sbgcIndex, rowIndex, false);
                    }
                    String realmGet$sc = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$sc();
                    if (realmGet$sc != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.scIndex, rowIndex, realmGet$sc, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.scIndex, rowIndex, false);
                    }
                    String realmGet$smbgc = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$smbgc();
                    if (realmGet$smbgc != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.smbgcIndex, rowIndex, realmGet$smbgc, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.smbgcIndex, rowIndex, false);
                    }
                    String realmGet$smtc = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$smtc();
                    if (realmGet$smtc != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.smtcIndex, rowIndex, realmGet$smtc, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.smtcIndex, rowIndex, false);
                    }
                    String realmGet$cac = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$cac();
                    if (realmGet$cac != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.cacIndex, rowIndex, realmGet$cac, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.cacIndex, rowIndex, false);
                    }
                    String realmGet$clc = ((com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) object).realmGet$clc();
                    if (realmGet$clc != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.clcIndex, rowIndex, realmGet$clc, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.clcIndex, rowIndex, false);
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, returning null for a null input or when
     * currentDepth is greater than maxDepth. The cache keeps one copy per source together with the
     * smallest depth it was reached at. With maxDepth 2: depth 3 returns null; a source cached at
     * depth 1 and met again at depth 2 returns the cached copy untouched; one cached at depth 2
     * and met at depth 1 is refilled and its minDepth lowered to 1.
     */
    public static AppThemeSettings createDetachedCopy(AppThemeSettings realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AppThemeSettings unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new AppThemeSettings();
            // Cached before the fields are filled, so later lookups of the same source reuse this
            // copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (AppThemeSettings)cachedObject.object;
            }
            unmanagedObject = (AppThemeSettings)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // Reads go through the managed getters, so the source's Realm must still pass checkIfValid
        // while this runs.
        com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface unmanagedCopy = (com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) unmanagedObject;
        com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface realmSource = (com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$ac(realmSource.realmGet$ac());
        unmanagedCopy.realmSet$ic(realmSource.realmGet$ic());
        unmanagedCopy.realmSet$tc(realmSource.realmGet$tc());
        unmanagedCopy.realmSet$ibgc(realmSource.realmGet$ibgc());
        unmanagedCopy.realmSet$sbgc(realmSource.realmGet$sbgc());
        unmanagedCopy.realmSet$sc(realmSource.realmGet$sc());
        unmanagedCopy.realmSet$smbgc(realmSource.realmGet$smbgc());
        unmanagedCopy.realmSet$smtc(realmSource.realmGet$smtc());
        unmanagedCopy.realmSet$cac(realmSource.realmGet$cac());
        unmanagedCopy.realmSet$clc(realmSource.realmGet$clc());

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first because the getters below would fail on an invalid object; an invalid
        // proxy prints a fixed string instead.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output has the form AppThemeSettings = proxy[{ac:x},{ic:null},...], with a stored null
        // shown as the text null.
        StringBuilder stringBuilder = new StringBuilder("AppThemeSettings = proxy[");
        stringBuilder.append("{ac:");
        // Each getter is called twice, once for the null test and once for the value, and both
        // calls run the validity check.
        stringBuilder.append(realmGet$ac() != null ? realmGet$ac() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ic:");
        stringBuilder.append(realmGet$ic() != null ? realmGet$ic() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tc:");
        stringBuilder.append(realmGet$tc() != null ? realmGet$tc() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ibgc:");
        stringBuilder.append(realmGet$ibgc() != null ? realmGet$ibgc() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sbgc:");
        stringBuilder.append(realmGet$sbgc() != null ? realmGet$sbgc() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sc:");
        stringBuilder.append(realmGet$sc() != null ? realmGet$sc() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{smbgc:");
        stringBuilder.append(realmGet$smbgc() != null ? realmGet$smbgc() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{smtc:");
        stringBuilder.append(realmGet$smtc() != null ? realmGet$smtc() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cac:");
        stringBuilder.append(realmGet$cac() != null ? realmGet$cac() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{clc:");
        stringBuilder.append(realmGet$clc() != null ? realmGet$clc() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Starts at 17 and multiplies by 31 before adding each part; a null part adds 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_torritra_models_statecall_AppThemeSettingsRealmProxy aAppThemeSettings = (com_torritra_models_statecall_AppThemeSettingsRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aAppThemeSettings.proxyState.getRealm$realm().getPath();
        // The comparison tolerates nulls: two null paths count as equal, while one null and one
        // non-null count as different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aAppThemeSettings.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indexes are compared last, once the path and the table already match.
        if (proxyState.getRow$realm().getIndex() != aAppThemeSettings.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Returns the internal class name, the same string the schema builder and the column lookup
     * use.
     */
    public static String getSimpleClassName() {
        return "AppThemeSettings";
    }

    /**
     * Keeps the internal class name as a compile-time constant; it must stay equal to the name
     * used in the schema builder and the column lookup.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "AppThemeSettings";
    }
}
