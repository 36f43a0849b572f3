/*
 * Maps the FeedSettings model onto a Realm table row: each getter and setter reads or writes one
 * column of the row held in proxyState, using column indexes resolved once in
 * FeedSettingsColumnInfo. realm$injectObjectContext has to run before any accessor, because it
 * fills columnInfo and proxyState from the thread's object context. Static helpers declare the
 * expected schema and fill objects from JSON objects or streams. They also copy unmanaged graphs
 * into a Realm, bulk-write rows through native table calls, and copy managed objects back out to a
 * bounded depth. In each path the allowedTypes link list hands every element to the AllowedType
 * proxy, passing along a shared cache so that each source object maps to one row.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.torritra.reponsemodels.AllowedType;
import com.torritra.reponsemodels.FeedSettings;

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
 * Subclass of FeedSettings used for managed objects. Its realmGet$ and realmSet$ methods replace
 * plain field access with reads and writes on the backing row.
 */
public class com_torritra_reponsemodels_FeedSettingsRealmProxy extends FeedSettings
    implements RealmObjectProxy, com_torritra_reponsemodels_FeedSettingsRealmProxyInterface {

    /**
     * Holds the column index of each of the six persisted fields, looked up by name in the Realm
     * schema, so that accessors reach row cells by number rather than by name. The constructor and
     * copy(ColumnInfo, ColumnInfo) both have to list every index field; a field added to one but
     * not the other would keep a stale or zero index in copies.
     */
    static final class FeedSettingsColumnInfo extends ColumnInfo {
        long videoLengthIndex;
        long askPollIndex;
        long postPhotoIndex;
        long postVideoIndex;
        long postIntroIndex;
        long allowedTypesIndex;

        FeedSettingsColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 6 matches the six columns registered below.
            super(6);
            // The class name must match the name used by createExpectedObjectSchemaInfo, or the
            // lookup finds no schema for these columns.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FeedSettings");
            // Each call registers the column under its Java field name and its internal name,
            // which are identical here, and returns the index kept in the matching field.
            this.videoLengthIndex = addColumnDetails("videoLength", "videoLength", objectSchemaInfo);
            this.askPollIndex = addColumnDetails("askPoll", "askPoll", objectSchemaInfo);
            this.postPhotoIndex = addColumnDetails("postPhoto", "postPhoto", objectSchemaInfo);
            this.postVideoIndex = addColumnDetails("postVideo", "postVideo", objectSchemaInfo);
            this.postIntroIndex = addColumnDetails("postIntro", "postIntro", objectSchemaInfo);
            this.allowedTypesIndex = addColumnDetails("allowedTypes", "allowedTypes", objectSchemaInfo);
        }

        /**
         * Builds a copy whose mutability is set by the flag, then copies all six indexes from src
         * with the method below.
         */
        FeedSettingsColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new FeedSettingsColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts assume the arguments are FeedSettingsColumnInfo; any other ColumnInfo
            // subtype throws ClassCastException.
            final FeedSettingsColumnInfo src = (FeedSettingsColumnInfo) rawSrc;
            final FeedSettingsColumnInfo dst = (FeedSettingsColumnInfo) rawDst;
            dst.videoLengthIndex = src.videoLengthIndex;
            dst.askPollIndex = src.askPollIndex;
            dst.postPhotoIndex = src.postPhotoIndex;
            dst.postVideoIndex = src.postVideoIndex;
            dst.postIntroIndex = src.postIntroIndex;
            dst.allowedTypesIndex = src.allowedTypesIndex;
        }
    }

    /**
     * Set by realm$injectObjectContext and null until then, so no accessor may run before
     * injection.
     */
    private FeedSettingsColumnInfo columnInfo;
    /**
     * Links this proxy to its Realm, its row, the default-value flag and the excluded field names.
     * It is null until realm$injectObjectContext fills it.
     */
    private ProxyState<FeedSettings> proxyState;
    /**
     * Lazily built wrapper over the row's link list, returned again by later calls to
     * realmGet$allowedTypes.
     */
    private RealmList<AllowedType> allowedTypesRealmList;
    /**
     * Built once when the class loads, so getExpectedObjectSchemaInfo hands out the same instance
     * every time.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    com_torritra_reponsemodels_FeedSettingsRealmProxy() {
        // proxyState must already be set when this body runs; if it is still null, the call throws
        // NullPointerException. Once construction is marked finished, setters write straight to
        // the row instead of taking the default-value path.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The early return keeps the state from the first call, so the context is read at most
        // once per proxy.
        if (this.proxyState != null) {
            return;
        }

        // The object context is thread-local, so this has to run on the thread that prepared it,
        // with the Realm, row and column info already placed there.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (FeedSettingsColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<FeedSettings>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Setters check the default-value flag and the excluded fields only while the object is
        // under construction, to decide whether to write initial values.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$videoLength() {
        // Checks that the Realm is still valid on this thread before reading the native row; a
        // closed Realm makes this throw instead of returning stale data.
        proxyState.getRealm$realm().checkIfValid();
        // A null cell comes back as null; the cast is a no-op on the returned String.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.videoLengthIndex);
    }

    @Override
    public void realmSet$videoLength(String value) {
        // While the object is under construction, the setter writes a default value straight into
        // the table, or does nothing when the creator rejects defaults, as copy() does through
        // createObjectInternal.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true marks the write as a default value rather than a normal
                // change.
                row.getTable().setNull(columnInfo.videoLengthIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.videoLengthIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Outside construction the write goes through the row itself, after the same validity
        // check that the getters use.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.videoLengthIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.videoLengthIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$askPoll() {
        // Same validity check and nullable read as realmGet$videoLength, against the askPoll
        // column.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.askPollIndex);
    }

    @Override
    public void realmSet$askPoll(String value) {
        // Same two paths as realmSet$videoLength: a default-value write during construction, or a
        // direct row write afterwards. Only the column index differs.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.askPollIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.askPollIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.askPollIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.askPollIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$postPhoto() {
        // Reads postPhoto from the row; null is allowed because the schema marks the column as not
        // required.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.postPhotoIndex);
    }

    @Override
    public void realmSet$postPhoto(String value) {
        // Mirrors the other string setters; the acceptDefaultValue check is what lets copy() skip
        // writes that it will overwrite anyway.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.postPhotoIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.postPhotoIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.postPhotoIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.postPhotoIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$postVideo() {
        // Reads postVideo after the Realm validity check.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.postVideoIndex);
    }

    @Override
    public void realmSet$postVideo(String value) {
        // Same construction and write-through logic as the other string setters, against the
        // postVideo column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.postVideoIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.postVideoIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.postVideoIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.postVideoIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$postIntro() {
        // Reads postIntro after the Realm validity check.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.postIntroIndex);
    }

    @Override
    public void realmSet$postIntro(String value) {
        // Same construction and write-through logic as the other string setters, against the
        // postIntro column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.postIntroIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.postIntroIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.postIntroIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.postIntroIndex, value);
        }
    }

    /**
     * Unlike the string getters, this returns one cached RealmList per proxy instead of reading
     * the row on every call.
     */
    @Override
    public RealmList<AllowedType> realmGet$allowedTypes() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (allowedTypesRealmList != null) {
            return allowedTypesRealmList;
        } else {
            // The wrapper is built once over the row's native link list. The managed RealmList
            // reads through that list, so caching the wrapper does not freeze its contents.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.allowedTypesIndex);
            allowedTypesRealmList = new RealmList<AllowedType>(AllowedType.class, osList, proxyState.getRealm$realm());
            return allowedTypesRealmList;
        }
    }

    @Override
    public void realmSet$allowedTypes(RealmList<AllowedType> value) {
        // During construction the list is written only if defaults are accepted and the field is
        // not excluded. createOrUpdateUsingJsonObject excludes it when the JSON has the key, so
        // that path fills the list itself.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("allowedTypes")) {
                return;
            }
            // An unmanaged list is rebuilt so that every element is managed. Null and
            // already-managed items are kept as they are, and the rest are copied into the Realm
            // with copyToRealm; for example, [a, b] where only b is managed becomes [copy of a,
            // b]. The cast assumes the proxy's Realm is a Realm.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<AllowedType> original = value;
                value = new RealmList<AllowedType>();
                for (AllowedType item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Both the construction path and the normal path reach this point, so a rebuilt list is
        // written by the same code as any other.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.allowedTypesIndex);
        // A null value counts as zero elements.
        int objects = (value == null) ? 0 : value.size();
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                // checkValidObject rejects an element that cannot be linked from this proxy's
                // Realm before its row index is read through the RealmObjectProxy cast.
                proxyState.checkValidObject(linkedObject);
                // setRow overwrites slot i in place. With 3 stored links and a 3-element value,
                // slots 0 to 2 each get the new row index and the length stays 3.
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // When the lengths differ, or value is null, every existing link is removed first; a
            // null value leaves the list empty and ends the method.
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // Links are appended in value order, so the stored order matches the input order.
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares FeedSettings with 6 persisted properties and 0 computed ones. The three false
        // flags leave each string column without primary key, index or required constraint, so
        // each accepts null. allowedTypes is a list of links to AllowedType. The names here must
        // match those that FeedSettingsColumnInfo looks up.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("FeedSettings", 6, 0);
        builder.addPersistedProperty("videoLength", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("askPoll", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("postPhoto", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("postVideo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("postIntro", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("allowedTypes", RealmFieldType.LIST, "AllowedType");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the instance built when the class loaded; callers share it.
        return expectedObjectSchemaInfo;
    }

    public static FeedSettingsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Resolves the column indexes against a concrete schema, which may differ from the
        // expected one in column order.
        return new FeedSettingsColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        // Plain model name, without the proxy prefix.
        return "FeedSettings";
    }

    public static final class ClassNameHelper {
        /**
         * Internal table class name; it matches the name given to the schema builder and to
         * getObjectSchemaInfo.
         */
        public static final String INTERNAL_CLASS_NAME = "FeedSettings";
    }

    /**
     * Creates a new managed FeedSettings and copies onto it each key present in the JSON. Absent
     * keys keep whatever creation set, and an explicit JSON null becomes null. The update flag is
     * only passed down to the AllowedType elements, and a JSON value that cannot be read as the
     * expected type makes the JSONException propagate.
     */
    @SuppressWarnings("cast")
    public static FeedSettings createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // allowedTypes is excluded from default values when the JSON provides it, so the list
        // comes only from the JSON below.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("allowedTypes")) {
            excludeFields.add("allowedTypes");
        }
        // The true argument makes the new object accept default values while it is under
        // construction.
        FeedSettings obj = realm.createObjectInternal(FeedSettings.class, true, excludeFields);

        // Setting fields through the proxy interface writes them straight to the new row, because
        // construction is finished by the time createObjectInternal returns.
        final com_torritra_reponsemodels_FeedSettingsRealmProxyInterface objProxy = (com_torritra_reponsemodels_FeedSettingsRealmProxyInterface) obj;
        if (json.has("videoLength")) {
            if (json.isNull("videoLength")) {
                objProxy.realmSet$videoLength(null);
            } else {
                objProxy.realmSet$videoLength((String) json.getString("videoLength"));
            }
        }
        if (json.has("askPoll")) {
            if (json.isNull("askPoll")) {
                objProxy.realmSet$askPoll(null);
            } else {
                objProxy.realmSet$askPoll((String) json.getString("askPoll"));
            }
        }
        if (json.has("postPhoto")) {
            if (json.isNull("postPhoto")) {
                objProxy.realmSet$postPhoto(null);
            } else {
                objProxy.realmSet$postPhoto((String) json.getString("postPhoto"));
            }
        }
        if (json.has("postVideo")) {
            if (json.isNull("postVideo")) {
                objProxy.realmSet$postVideo(null);
            } else {
                objProxy.realmSet$postVideo((String) json.getString("postVideo"));
            }
        }
        if (json.has("postIntro")) {
            if (json.isNull("postIntro")) {
                objProxy.realmSet$postIntro(null);
            } else {
                objProxy.realmSet$postIntro((String) json.getString("postIntro"));
            }
        }
        if (json.has("allowedTypes")) {
            if (json.isNull("allowedTypes")) {
                objProxy.realmSet$allowedTypes(null);
            } else {
                // The list is cleared before elements are added, so the result holds exactly the
                // JSON array's elements in order; an array of two objects yields a two-element
                // list.
                objProxy.realmGet$allowedTypes().clear();
                JSONArray array = json.getJSONArray("allowedTypes");
                for (int i = 0; i < array.length(); i++) {
                    // Each array element must be a JSON object. It becomes a new or updated
                    // AllowedType through that type's proxy, with the same realm and update flag.
                    AllowedType item = com_torritra_reponsemodels_AllowedTypeRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$allowedTypes().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged FeedSettings, then copies the whole
     * graph into the Realm with a single copyToRealm at the end. Unknown keys are skipped, and
     * keys may arrive in any order; if a key repeats, the last value wins.
     */
    @TargetApi(11)
    public static FeedSettings createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final FeedSettings obj = new FeedSettings();
        final com_torritra_reponsemodels_FeedSettingsRealmProxyInterface objProxy = (com_torritra_reponsemodels_FeedSettingsRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("videoLength")) {
                // A JSON null has to be consumed with skipValue before the field is set to null,
                // or the reader would still be positioned on it.
                if (reader.peek() != JsonToken.NULL) {
                    // Android's nextString also accepts a number token and returns its text, so a
                    // numeric videoLength is stored as a string.
                    objProxy.realmSet$videoLength((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$videoLength(null);
                }
            } else if (name.equals("askPoll")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$askPoll((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$askPoll(null);
                }
            } else if (name.equals("postPhoto")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$postPhoto((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$postPhoto(null);
                }
            } else if (name.equals("postVideo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$postVideo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$postVideo(null);
                }
            } else if (name.equals("postIntro")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$postIntro((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$postIntro(null);
                }
            } else if (name.equals("allowedTypes")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$allowedTypes(null);
                } else {
                    // A fresh list is set before the array is read, so an empty array [] yields an
                    // empty, non-null list.
                    objProxy.realmSet$allowedTypes(new RealmList<AllowedType>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // The element reader consumes one whole object, leaving the stream at the
                        // next element or at the end of the array.
                        AllowedType item = com_torritra_reponsemodels_AllowedTypeRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$allowedTypes().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped along with any nested value, so extra fields in the
                // input do no harm.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The returned object, not obj, is the managed copy; obj and its AllowedType elements stay
        // unmanaged.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed FeedSettings for object. That is the object itself if it already belongs
     * to a Realm at the same path, an earlier copy from cache, or otherwise a fresh copy.
     */
    public static FeedSettings copyOrUpdate(Realm realm, FeedSettings object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // The thread check runs before the path check, so an object managed on another thread
            // is rejected with IllegalArgumentException even if its path matches.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                    " threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed copies, so a source reached twice in one
        // graph is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (FeedSettings) cachedRealmObject;
        }

        return copy(realm, object, update, cache);
    }

    /**
     * Always creates a new row unless cache already has newObject, copies the five strings, then
     * rebuilds the allowedTypes links from the source list.
     */
    public static FeedSettings copy(Realm realm, FeedSettings newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (FeedSettings) cachedRealmObject;
        }

        // rejectDefaultValues is true because we will do setXXX next anyway. It's meaningless to
        // create default value for all fields.
        FeedSettings realmObject = realm.createObjectInternal(FeedSettings.class, false, Collections.<String>emptyList());
        // The copy goes into the cache before its fields are filled, so a link cycle that reaches
        // newObject again resolves to this copy instead of recursing without end.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        final com_torritra_reponsemodels_FeedSettingsRealmProxyInterface realmObjectSource = (com_torritra_reponsemodels_FeedSettingsRealmProxyInterface) newObject;
        final com_torritra_reponsemodels_FeedSettingsRealmProxyInterface realmObjectCopy = (com_torritra_reponsemodels_FeedSettingsRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$videoLength(realmObjectSource.realmGet$videoLength());
        realmObjectCopy.realmSet$askPoll(realmObjectSource.realmGet$askPoll());
        realmObjectCopy.realmSet$postPhoto(realmObjectSource.realmGet$postPhoto());
        realmObjectCopy.realmSet$postVideo(realmObjectSource.realmGet$postVideo());
        realmObjectCopy.realmSet$postIntro(realmObjectSource.realmGet$postIntro());

        // A null source list leaves the copy's list as created; otherwise the copy's list is
        // cleared and refilled in source order.
        RealmList<AllowedType> allowedTypesList = realmObjectSource.realmGet$allowedTypes();
        if (allowedTypesList != null) {
            RealmList<AllowedType> allowedTypesRealmList = realmObjectCopy.realmGet$allowedTypes();
            allowedTypesRealmList.clear();
            for (int i = 0; i < allowedTypesList.size(); i++) {
                AllowedType item = allowedTypesList.get(i);
                // Elements already copied during this operation are reused from the cache, and the
                // rest go through AllowedType's copyOrUpdate with the same update flag.
                AllowedType cacheitem = (AllowedType) cache.get(item);
                if (cacheitem != null) {
                    allowedTypesRealmList.add(cacheitem);
                } else {
                    allowedTypesRealmList.add(com_torritra_reponsemodels_AllowedTypeRealmProxy.copyOrUpdate(realm, item, update, cache));
                }
            }
        }

        return realmObject;
    }

    /**
     * Writes object as a new row through native table calls without building a managed proxy, and
     * returns the row index. An object already managed by a Realm at the same path is not written
     * again; its existing row index is returned instead.
     */
    public static long insert(Realm realm, FeedSettings object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(FeedSettings.class);
        // The native table pointer is fetched once and reused for every column write below.
        long tableNativePtr = table.getNativePtr();
        FeedSettingsColumnInfo columnInfo = (FeedSettingsColumnInfo) realm.getSchema().getColumnInfo(FeedSettings.class);
        long rowIndex = OsObject.createRow(table);
        // The row index is cached before the links are written, so any later lookup of this object
        // in the same cache finds the row instead of inserting it again.
        cache.put(object, rowIndex);
        com_torritra_reponsemodels_FeedSettingsRealmProxyInterface objProxy = (com_torritra_reponsemodels_FeedSettingsRealmProxyInterface) object;
        String realmGet$videoLength = objProxy.realmGet$videoLength();
        // A null string is skipped, so the new row keeps that column's initial value.
        if (realmGet$videoLength != null) {
            // The final false writes a regular value, not a default.
            Table.nativeSetString(tableNativePtr, columnInfo.videoLengthIndex, rowIndex, realmGet$videoLength, false);
        }
        String realmGet$askPoll = objProxy.realmGet$askPoll();
        if (realmGet$askPoll != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.askPollIndex, rowIndex, realmGet$askPoll, false);
        }
        String realmGet$postPhoto = objProxy.realmGet$postPhoto();
        if (realmGet$postPhoto != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.postPhotoIndex, rowIndex, realmGet$postPhoto, false);
        }
        String realmGet$postVideo = objProxy.realmGet$postVideo();
        if (realmGet$postVideo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.postVideoIndex, rowIndex, realmGet$postVideo, false);
        }
        String realmGet$postIntro = objProxy.realmGet$postIntro();
        if (realmGet$postIntro != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.postIntroIndex, rowIndex, realmGet$postIntro, false);
        }

        RealmList<AllowedType> allowedTypesList = objProxy.realmGet$allowedTypes();
        if (allowedTypesList != null) {
            // The link list belongs to the row just created and starts empty, so elements are only
            // appended.
            OsList allowedTypesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.allowedTypesIndex);
            for (AllowedType allowedTypesItem : allowedTypesList) {
                // An element already written in this operation is linked by its cached row index;
                // otherwise it is inserted now. A list [x, x] inserts x once and adds its index
                // twice.
                Long cacheItemIndexallowedTypes = cache.get(allowedTypesItem);
                if (cacheItemIndexallowedTypes == null) {
                    cacheItemIndexallowedTypes = com_torritra_reponsemodels_AllowedTypeRealmProxy.insert(realm, allowedTypesItem, cache);
                }
                allowedTypesOsList.addRow(cacheItemIndexallowedTypes);
            }
        }

        return rowIndex;
    }

    /**
     * Applies the single insert rules to each FeedSettings from the iterator, sharing the table
     * pointer, column info and cache. Objects already in the cache are skipped, and objects
     * managed by a Realm at the same path are only recorded with their row index. Any element that
     * is not a FeedSettings makes the cast throw ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(FeedSettings.class);
        long tableNativePtr = table.getNativePtr();
        FeedSettingsColumnInfo columnInfo = (FeedSettingsColumnInfo) realm.getSchema().getColumnInfo(FeedSettings.class);
        FeedSettings object = null;
        while (objects.hasNext()) {
            object = (FeedSettings) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String realmGet$videoLength = ((com_torritra_reponsemodels_FeedSettingsRealmProxyInterface) object).realmGet$videoLength();
            if (realmGet$videoLength != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.videoLengthIndex, rowIndex, realmGet$videoLength, false);
            }
            String realmGet$askPoll = ((com_torritra_reponsemodels_FeedSettingsRealmProxyInterface) object).realmGet$askPoll();
            if (realmGet$askPoll != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.askPollIndex, rowIndex, realmGet$askPoll, false);
            }
            String realmGet$postPhoto = ((com_torritra_reponsemodels_FeedSettingsRealmProxyInterface) object).realmGet$postPhoto();
            if (realmGet$postPhoto != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.postPhotoIndex, rowIndex, realmGet$postPhoto, false);
            }
            String realmGet$postVideo = ((com_torritra_reponsemodels_FeedSettingsRealmProxyInterface) object).realmGet$postVideo();
            if (realmGet$postVideo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.postVideoIndex, rowIndex, realmGet$postVideo, false);
            }
            String realmGet$postIntro = ((com_torritra_reponsemodels_FeedSettingsRealmProxyInterface) object).realmGet$postIntro();
            if (realmGet$postIntro != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.postIntroIndex, rowIndex, realmGet$postIntro, false);
            }

            RealmList<AllowedType> allowedTypesList = ((com_torritra_reponsemodels_FeedSettingsRealmProxyInterface) object).realmGet$allowedTypes();
            if (allowedTypesList != null) {
                // Each new row's link list starts empty, so the same append-only logic as in the
                // single insert applies.
                OsList allowedTypesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.allowedTypesIndex);
                for (AllowedType allowedTypesItem : allowedTypesList) {
                    Long cacheItemIndexallowedTypes = cache.get(allowedTypesItem);
                    if (cacheItemIndexallowedTypes == null) {
                        cacheItemIndexallowedTypes = com_torritra_reponsemodels_AllowedTypeRealmProxy.insert(realm, allowedTypesItem, cache);
                    }
                    allowedTypesOsList.addRow(cacheItemIndexallowedTypes);
                }
            }

        }
    }

    /**
     * Like insert, this creates a new row for any object not managed by a Realm at the same path,
     * but it writes every column. Null strings are stored as explicit nulls, and the links follow
     * the equal-length rule of realmSet$allowedTypes, with elements written through AllowedType's
     * insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, FeedSettings object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(FeedSettings.class);
        long tableNativePtr = table.getNativePtr();
        FeedSettingsColumnInfo columnInfo = (FeedSettingsColumnInfo) realm.getSchema().getColumnInfo(FeedSettings.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        com_torritra_reponsemodels_FeedSettingsRealmProxyInterface objProxy = (com_torritra_reponsemodels_FeedSettingsRealmProxyInterface) object;
        String realmGet$videoLength = objProxy.realmGet$videoLength();
        if (realmGet$videoLength != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.videoLengthIndex, rowIndex, realmGet$videoLength, false);
        } else {
            // The false flag marks the null as a regular write, matching the string writes above.
            Table.nativeSetNull(tableNativePtr, columnInfo.videoLengthIndex, rowIndex, false);
        }
        String realmGet$askPoll = objProxy.realmGet$askPoll();
        if (realmGet$askPoll != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.askPollIndex, rowIndex, realmGet$askPoll, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.askPollIndex, rowIndex, false);
        }
        String realmGet$postPhoto = objProxy.realmGet$postPhoto();
        if (realmGet$postPhoto != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.postPhotoIndex, rowIndex, realmGet$postPhoto, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.postPhotoIndex, rowIndex, false);
        }
        String realmGet$postVideo = objProxy.realmGet$postVideo();
        if (realmGet$postVideo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.postVideoIndex, rowIndex, realmGet$postVideo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.postVideoIndex, rowIndex, false);
        }
        String realmGet$postIntro = objProxy.realmGet$postIntro();
        if (realmGet$postIntro != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.postIntroIndex, rowIndex, realmGet$postIntro, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.postIntroIndex, rowIndex, false);
        }

        // This list belongs to the row just created and is empty, so the equal-length branch runs
        // only when the source list is empty too, and then its loop does nothing.
        OsList allowedTypesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.allowedTypesIndex);
        RealmList<AllowedType> allowedTypesList = objProxy.realmGet$allowedTypes();
        if (allowedTypesList != null && allowedTypesList.size() == allowedTypesOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = allowedTypesList.size();
            for (int i = 0; i < objects; i++) {
                AllowedType allowedTypesItem = allowedTypesList.get(i);
                Long cacheItemIndexallowedTypes = cache.get(allowedTypesItem);
                if (cacheItemIndexallowedTypes == null) {
                    cacheItemIndexallowedTypes = com_torritra_reponsemodels_AllowedTypeRealmProxy.insertOrUpdate(realm, allowedTypesItem, cache);
                }
                allowedTypesOsList.setRow(i, cacheItemIndexallowedTypes);
            }
        } else {
            // For a new row removeAll has nothing to remove; a null source list leaves the list
            // empty.
            allowedTypesOsList.removeAll();
            if (allowedTypesList != null) {
                for (AllowedType allowedTypesItem : allowedTypesList) {
                    Long cacheItemIndexallowedTypes = cache.get(allowedTypesItem);
                    if (cacheItemIndexallowedTypes == null) {
                        cacheItemIndexallowedTypes = com_torritra_reponsemodels_AllowedTypeRealmProxy.insertOrUpdate(realm, allowedTypesItem, cache);
                    }
                    allowedTypesOsList.addRow(cacheItemIndexallowedTypes);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, sharing the table pointer, column info and cache. Cached
     * objects are skipped, and objects managed by a Realm at the same path are recorded by their
     * existing row index instead of being written.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(FeedSettings.class);
        long tableNativePtr = table.getNativePtr();
        FeedSettingsColumnInfo columnInfo = (FeedSettingsColumnInfo) realm.getSchema().getColumnInfo(FeedSettings.class);
        FeedSettings object = null;
        while (objects.hasNext()) {
            object = (FeedSettings) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String realmGet$videoLength = ((com_torritra_reponsemodels_FeedSettingsRealmProxyInterface) object).realmGet$videoLength();
            if (realmGet$videoLength != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.videoLengthIndex, rowIndex, realmGet$videoLength, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.videoLengthIndex, rowIndex, false);
            }
            String realmGet$askPoll = ((com_torritra_reponsemodels_FeedSettingsRealmProxyInterface) object).realmGet$askPoll();
            if (realmGet$askPoll != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.askPollIndex, rowIndex, realmGet$askPoll, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.askPollIndex, rowIndex, false);
            }
            String realmGet$postPhoto = ((com_torritra_reponsemodels_FeedSettingsRealmProxyInterface) object).realmGet$postPhoto();
            if (realmGet$postPhoto != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.postPhotoIndex, rowIndex, realmGet$postPhoto, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.postPhotoIndex, rowIndex, false);
            }
            String realmGet$postVideo = ((com_torritra_reponsemodels_FeedSettingsRealmProxyInterface) object).realmGet$postVideo();
            if (realmGet$postVideo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.postVideoIndex, rowIndex, realmGet$postVideo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.postVideoIndex, rowIndex, false);
            }
            String realmGet$postIntro = ((com_torritra_reponsemodels_FeedSettingsRealmProxyInterface) object).realmGet$postIntro();
            if (realmGet$postIntro != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.postIntroIndex, rowIndex, realmGet$postIntro, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.postIntroIndex, rowIndex, false);
            }

            // Same link-list logic as the single insertOrUpdate; each row here is new, so its list
            // starts empty.
            OsList allowedTypesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.allowedTypesIndex);
            RealmList<AllowedType> allowedTypesList = ((com_torritra_reponsemodels_FeedSettingsRealmProxyInterface) object).realmGet$allowedTypes();
            if (allowedTypesList != null && allowedTypesList.size() == allowedTypesOsList.size()) {
                // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                int objectCount = allowedTypesList.size();
                for (int i = 0; i < objectCount; i++) {
                    AllowedType allowedTypesItem = allowedTypesList.get(i);
                    Long cacheItemIndexallowedTypes = cache.get(allowedTypesItem);
                    if (cacheItemIndexallowedTypes == null) {
                        cacheItemIndexallowedTypes = com_torritra_reponsemodels_AllowedTypeRealmProxy.insertOrUpdate(realm, allowedTypesItem, cache);
                    }
                    allowedTypesOsList.setRow(i, cacheItemIndexallowedTypes);
                }
            } else {
                allowedTypesOsList.removeAll();
                if (allowedTypesList != null) {
                    for (AllowedType allowedTypesItem : allowedTypesList) {
                        Long cacheItemIndexallowedTypes = cache.get(allowedTypesItem);
                        if (cacheItemIndexallowedTypes == null) {
                            cacheItemIndexallowedTypes = com_torritra_reponsemodels_AllowedTypeRealmProxy.insertOrUpdate(realm, allowedTypesItem, cache);
                        }
                        allowedTypesOsList.addRow(cacheItemIndexallowedTypes);
                    }
                }
            }

        }
    }

    /**
     * Builds an unmanaged copy of a managed FeedSettings, following links down to at most
     * maxDepth. Returns null when realmObject is null or currentDepth is past maxDepth. For each
     * source, the cache holds the copy and the smallest depth at which that source was reached.
     */
    public static FeedSettings createDetachedCopy(FeedSettings realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        FeedSettings unmanagedObject;
        // On the first visit a new unmanaged object is cached with the current depth before its
        // fields are copied, so a cycle back to this source reuses it.
        if (cachedObject == null) {
            unmanagedObject = new FeedSettings();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Reached before at this depth or shallower, so the links of the cached copy
                // already go at least this deep.
                return (FeedSettings)cachedObject.object;
            }
            // Reached now at a shallower depth: the same copy is refilled so its links can go
            // deeper. An object first met at depth 2 with maxDepth 2 has a null list; met again at
            // depth 1, it is refilled and its list is copied at depth 2.
            unmanagedObject = (FeedSettings)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_torritra_reponsemodels_FeedSettingsRealmProxyInterface unmanagedCopy = (com_torritra_reponsemodels_FeedSettingsRealmProxyInterface) unmanagedObject;
        com_torritra_reponsemodels_FeedSettingsRealmProxyInterface realmSource = (com_torritra_reponsemodels_FeedSettingsRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$videoLength(realmSource.realmGet$videoLength());
        unmanagedCopy.realmSet$askPoll(realmSource.realmGet$askPoll());
        unmanagedCopy.realmSet$postPhoto(realmSource.realmGet$postPhoto());
        unmanagedCopy.realmSet$postVideo(realmSource.realmGet$postVideo());
        unmanagedCopy.realmSet$postIntro(realmSource.realmGet$postIntro());

        // Deep copy of allowedTypes
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null instead of being copied; with maxDepth 0
            // the top-level copy has the five strings and a null list.
            unmanagedCopy.realmSet$allowedTypes(null);
        } else {
            RealmList<AllowedType> managedallowedTypesList = realmSource.realmGet$allowedTypes();
            RealmList<AllowedType> unmanagedallowedTypesList = new RealmList<AllowedType>();
            // The empty list is attached before it is filled, and each element is copied at depth
            // currentDepth + 1, which never passes maxDepth because this branch runs only below
            // the limit.
            unmanagedCopy.realmSet$allowedTypes(unmanagedallowedTypesList);
            int nextDepth = currentDepth + 1;
            int size = managedallowedTypesList.size();
            for (int i = 0; i < size; i++) {
                AllowedType item = com_torritra_reponsemodels_AllowedTypeRealmProxy.createDetachedCopy(managedallowedTypesList.get(i), nextDepth, maxDepth, cache);
                unmanagedallowedTypesList.add(item);
            }
        }

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted object, or one whose Realm is closed, prints as Invalid object rather than
        // throwing from the getters below.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output looks like FeedSettings =
        // proxy[{videoLength:30},...,{allowedTypes:RealmList<AllowedType>[2]}]; null strings print
        // as the word null.
        StringBuilder stringBuilder = new StringBuilder("FeedSettings = proxy[");
        stringBuilder.append("{videoLength:");
        // Each getter is called twice, so a non-null field costs two row reads.
        stringBuilder.append(realmGet$videoLength() != null ? realmGet$videoLength() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{askPoll:");
        stringBuilder.append(realmGet$askPoll() != null ? realmGet$askPoll() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{postPhoto:");
        stringBuilder.append(realmGet$postPhoto() != null ? realmGet$postPhoto() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{postVideo:");
        stringBuilder.append(realmGet$postVideo() != null ? realmGet$postVideo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{postIntro:");
        stringBuilder.append(realmGet$postIntro() != null ? realmGet$postIntro() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{allowedTypes:");
        // Only the size of allowedTypes is printed, not its elements.
        stringBuilder.append("RealmList<AllowedType>[").append(realmGet$allowedTypes().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Returns the state set by realm$injectObjectContext; it is null if that call never ran.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash depends on which row this is, not on its contents: Realm path, table name and
        // row index.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row index is folded to an int by XORing its high and low halves; index 5
        // contributes 5. Any two proxies for the same row hash alike, which agrees with equals.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only instances of exactly this proxy class can be equal, so an unmanaged FeedSettings
        // never equals a managed one.
        if (o == null || getClass() != o.getClass()) return false;

        com_torritra_reponsemodels_FeedSettingsRealmProxy aFeedSettings = (com_torritra_reponsemodels_FeedSettingsRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aFeedSettings.proxyState.getRealm$realm().getPath();
        // The comparison handles null: two null paths count as equal, and one null path against a
        // non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aFeedSettings.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Field values are never compared, so two different rows with identical contents are not
        // equal.
        if (proxyState.getRow$realm().getIndex() != aFeedSettings.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
