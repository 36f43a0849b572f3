/*
 * Maps a Gdpr object onto one row of the "Gdpr" Realm table: getters and setters read and write
 * that row through ProxyState, using column keys held in GdprColumnInfo. Static helpers declare
 * the expected schema, build managed objects from a JSONObject or a JsonReader, copy unmanaged
 * object graphs into a Realm, write rows directly through Table, and make unmanaged detached
 * copies. realm$injectObjectContext must fill columnInfo and proxyState before any accessor runs.
 * Nested UserConsent, TermsAndConditions and PrivacyPolicy values go to their own proxy classes,
 * which share an identity cache so an object met twice maps to one row or copy.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.torritra.models.statecall.Gdpr;
import com.torritra.models.statecall.PrivacyPolicy;
import com.torritra.models.statecall.TermsAndConditions;
import com.torritra.models.statecall.UserConsent;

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
 * Each managed instance stands for exactly one table row. The accessors below go only to the row
 * held by proxyState, not to fields inherited from Gdpr, so two instances for the same row always
 * see the same data.
 */
public class com_torritra_models_statecall_GdprRealmProxy extends Gdpr
    implements RealmObjectProxy, com_torritra_models_statecall_GdprRealmProxyInterface {

    /**
     * Holds one column key for each of the eleven Gdpr properties, looked up by name in the
     * schema. Every accessor and insert helper addresses the row with these longs. A property
     * added to createExpectedObjectSchemaInfo therefore also needs a field here, a lookup in the
     * schema constructor and a line in copy(ColumnInfo, ColumnInfo).
     */
    static final class GdprColumnInfo extends ColumnInfo {
        /**
         * Keys for the eight string columns, in schema order; the three fields after
         * contactInfoEmailIndex point at link columns instead.
         */
        long isOptOutChatIndex;
        long isOptOutMeetingIndex;
        long is_show_consent_settingIndex;
        long is_opt_out_attendeeIndex;
        long isShowLegalIndex;
        long isAttendeeCanRequestDeleteDataIndex;
        long isShowContactInfoIndex;
        long contactInfoEmailIndex;
        /**
         * Key of the list column that links to UserConsent rows; it is read with getModelList
         * rather than getString.
         */
        long userConsentIndex;
        /**
         * Keys of the two single-object link columns; they are read with isNullLink and getLink
         * and cleared with nullifyLink.
         */
        long termsAndConditionsIndex;
        long privacyPolicyIndex;

        /**
         * Resolves each key against the "Gdpr" object schema of the given OsSchemaInfo. super(11)
         * passes the column count, which matches the eleven properties declared in
         * createExpectedObjectSchemaInfo. Each addColumnDetails call passes the Java field name
         * and the stored column name, which are the same text for every property here.
         */
        GdprColumnInfo(OsSchemaInfo schemaInfo) {
            super(11);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Gdpr");
            this.isOptOutChatIndex = addColumnDetails("isOptOutChat", "isOptOutChat", objectSchemaInfo);
            this.isOptOutMeetingIndex = addColumnDetails("isOptOutMeeting", "isOptOutMeeting", objectSchemaInfo);
            this.is_show_consent_settingIndex = addColumnDetails("is_show_consent_setting", "is_show_consent_setting", objectSchemaInfo);
            this.is_opt_out_attendeeIndex = addColumnDetails("is_opt_out_attendee", "is_opt_out_attendee", objectSchemaInfo);
            this.isShowLegalIndex = addColumnDetails("isShowLegal", "isShowLegal", objectSchemaInfo);
            this.isAttendeeCanRequestDeleteDataIndex = addColumnDetails("isAttendeeCanRequestDeleteData", "isAttendeeCanRequestDeleteData", objectSchemaInfo);
            this.isShowContactInfoIndex = addColumnDetails("isShowContactInfo", "isShowContactInfo", objectSchemaInfo);
            this.contactInfoEmailIndex = addColumnDetails("contactInfoEmail", "contactInfoEmail", objectSchemaInfo);
            this.userConsentIndex = addColumnDetails("userConsent", "userConsent", objectSchemaInfo);
            this.termsAndConditionsIndex = addColumnDetails("termsAndConditions", "termsAndConditions", objectSchemaInfo);
            this.privacyPolicyIndex = addColumnDetails("privacyPolicy", "privacyPolicy", objectSchemaInfo);
        }

        /**
         * Copy constructor: super(src, mutable) handles the base part with the requested
         * mutability, then copy(src, this) carries over all eleven keys, so the copy addresses the
         * same columns as its source.
         */
        GdprColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // The mutable flag is passed straight through to the copy constructor.
            return new GdprColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final GdprColumnInfo src = (GdprColumnInfo) rawSrc;
            final GdprColumnInfo dst = (GdprColumnInfo) rawDst;
            dst.isOptOutChatIndex = src.isOptOutChatIndex;
            dst.isOptOutMeetingIndex = src.isOptOutMeetingIndex;
            dst.is_show_consent_settingIndex = src.is_show_consent_settingIndex;
            dst.is_opt_out_attendeeIndex = src.is_opt_out_attendeeIndex;
            dst.isShowLegalIndex = src.isShowLegalIndex;
            dst.isAttendeeCanRequestDeleteDataIndex = src.isAttendeeCanRequestDeleteDataIndex;
            dst.isShowContactInfoIndex = src.isShowContactInfoIndex;
            dst.contactInfoEmailIndex = src.contactInfoEmailIndex;
            dst.userConsentIndex = src.userConsentIndex;
            dst.termsAndConditionsIndex = src.termsAndConditionsIndex;
            dst.privacyPolicyIndex = src.privacyPolicyIndex;
        }
    }

    /**
     * Built once when the class is loaded and handed out unchanged by getExpectedObjectSchemaInfo,
     * so every caller shares one schema description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys of the Realm this object belongs to; assigned only in realm$injectObjectContext.
     */
    private GdprColumnInfo columnInfo;
    /**
     * Ties this proxy to its Realm and row. It stays null until realm$injectObjectContext runs,
     * and every accessor as well as hashCode and equals dereference it.
     */
    private ProxyState<Gdpr> proxyState;
    /**
     * Lazily created wrapper over the userConsent link list; kept so repeated realmGet$userConsent
     * calls return the same RealmList instead of wrapping the OsList again.
     */
    private RealmList<UserConsent> userConsentRealmList;

    com_torritra_models_statecall_GdprRealmProxy() {
        // The body dereferences proxyState, so realm$injectObjectContext must already have set it
        // when this line runs; otherwise a NullPointerException is thrown. The setters consult
        // isUnderConstruction to choose between their default-value path and their normal write
        // path, and this call marks construction as finished.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The null check makes repeated calls harmless: only the first call reads the context, and
        // later calls keep the Realm and row captured then.
        if (this.proxyState != null) {
            return;
        }

        // Everything the proxy needs comes from the thread-local BaseRealm.objectContext as it
        // stands on the current thread at this moment: Realm, row, column info, the default-value
        // flag and the excluded field names.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast expects the context to carry GdprColumnInfo; any other ColumnInfo type fails
        // here with ClassCastException.
        this.columnInfo = (GdprColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Gdpr>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Each string getter validates the owning Realm first and only then reads the cell by its
     * column key. The column is declared not required, so a null cell comes back as null rather
     * than as an empty string.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$isOptOutChat() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.isOptOutChatIndex);
    }

    /**
     * Setters have two paths. While the object is under construction, a value is written only when
     * default values are accepted, through Table with a final argument of true; after construction
     * the Realm is validated and the row is written directly. A null value clears the cell with
     * setNull instead of storing text.
     */
    @Override
    public void realmSet$isOptOutChat(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // When default values are refused, the incoming value is dropped and the cell
                // keeps what the row already holds.
                return;
            }
            // During construction the write goes through the row's table and row index instead of
            // the Row setters, so it can carry the extra flag.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isOptOutChatIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.isOptOutChatIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Outside construction the Realm is validated before the row is touched, in the same order
        // as in the getter.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isOptOutChatIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.isOptOutChatIndex, value);
        }
    }

    /**
     * Reads the isOptOutMeeting cell. The value is returned exactly as stored, so any text, an
     * empty string or null can come back; nothing here converts it to a boolean.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$isOptOutMeeting() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.isOptOutMeetingIndex);
    }

    /**
     * Same two-path write as realmSet$isOptOutChat, aimed at isOptOutMeetingIndex. For example,
     * calling it with null on a finished object runs checkIfValid and then setNull on that column.
     */
    @Override
    public void realmSet$isOptOutMeeting(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isOptOutMeetingIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.isOptOutMeetingIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isOptOutMeetingIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.isOptOutMeetingIndex, value);
        }
    }

    /**
     * Reads is_show_consent_setting by its column key after validating the Realm; the cast to
     * String only restates the type returned by getString.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$is_show_consent_setting() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.is_show_consent_settingIndex);
    }

    /**
     * Write path for is_show_consent_setting. Under construction with default values refused, the
     * call returns before the row is fetched, so even a null value leaves the cell untouched.
     */
    @Override
    public void realmSet$is_show_consent_setting(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.is_show_consent_settingIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.is_show_consent_settingIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.is_show_consent_settingIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.is_show_consent_settingIndex, value);
        }
    }

    /**
     * Reads is_opt_out_attendee through the row held by proxyState; calling it before
     * realm$injectObjectContext would fail on the null proxyState.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$is_opt_out_attendee() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.is_opt_out_attendeeIndex);
    }

    /**
     * Write path for is_opt_out_attendee; the null and non-null branches differ only in whether
     * the cell is cleared or given the string.
     */
    @Override
    public void realmSet$is_opt_out_attendee(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.is_opt_out_attendeeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.is_opt_out_attendeeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.is_opt_out_attendeeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.is_opt_out_attendeeIndex, value);
        }
    }

    /**
     * Reads isShowLegal after validating the Realm; the stored string is returned as is.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$isShowLegal() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.isShowLegalIndex);
    }

    /**
     * Write path for isShowLegal. Unlike the link setters, string setters do not check the
     * excluded field list, because only link fields are ever added to it.
     */
    @Override
    public void realmSet$isShowLegal(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isShowLegalIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.isShowLegalIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isShowLegalIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.isShowLegalIndex, value);
        }
    }

    /**
     * Reads isAttendeeCanRequestDeleteData by column key; the result is whatever string the row
     * holds, or null.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$isAttendeeCanRequestDeleteData() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.isAttendeeCanRequestDeleteDataIndex);
    }

    /**
     * Write path for isAttendeeCanRequestDeleteData, following the same construction check,
     * default-value check and null handling as the other string setters.
     */
    @Override
    public void realmSet$isAttendeeCanRequestDeleteData(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isAttendeeCanRequestDeleteDataIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.isAttendeeCanRequestDeleteDataIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isAttendeeCanRequestDeleteDataIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.isAttendeeCanRequestDeleteDataIndex, value);
        }
    }

    /**
     * Reads isShowContactInfo by column key after validating the Realm.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$isShowContactInfo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.isShowContactInfoIndex);
    }

    /**
     * Write path for isShowContactInfo; after construction, the Realm check comes first, so
     * nothing is written if it throws.
     */
    @Override
    public void realmSet$isShowContactInfo(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isShowContactInfoIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.isShowContactInfoIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isShowContactInfoIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.isShowContactInfoIndex, value);
        }
    }

    /**
     * Reads contactInfoEmail; no format check is applied on read, so any stored string is
     * returned.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$contactInfoEmail() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contactInfoEmailIndex);
    }

    /**
     * Write path for contactInfoEmail; the value is stored as given, with no format check, and
     * null clears the cell.
     */
    @Override
    public void realmSet$contactInfoEmail(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.contactInfoEmailIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.contactInfoEmailIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contactInfoEmailIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.contactInfoEmailIndex, value);
        }
    }

    /**
     * Returns the managed list of linked UserConsent rows. The first call wraps the row's OsList
     * in a RealmList bound to this Realm and caches it in userConsentRealmList; later calls return
     * the same instance, so changes made through it show up in every reference obtained here.
     */
    @SuppressWarnings("cast")
    @Override
    public RealmList<UserConsent> realmGet$userConsent() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (userConsentRealmList != null) {
            return userConsentRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.userConsentIndex);
            userConsentRealmList = new RealmList<UserConsent>(UserConsent.class, osList, proxyState.getRealm$realm());
            return userConsentRealmList;
        }
    }

    /**
     * Replaces the links in the userConsent column with the objects in value. During construction
     * the call returns early when default values are refused or when "userConsent" is an excluded
     * field, which createOrUpdateUsingJsonObject uses so that it can fill the list itself
     * afterwards.
     */
    @Override
    public void realmSet$userConsent(RealmList<UserConsent> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("userConsent")) {
                return;
            }
            // Only an unmanaged list is rebuilt: managed or null items are kept as they are and
            // each unmanaged item is copied into the Realm with copyToRealm, so every element can
            // be linked by row index. This copying happens only during construction; outside it,
            // each element must pass checkValidObject as given.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<UserConsent> original = value;
                value = new RealmList<UserConsent>();
                for (UserConsent item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        // Same length: each position is overwritten with setRow. Otherwise the list is emptied and
        // rebuilt with addRow. For example, with three links stored, a three-item value rewrites
        // positions 0 to 2; a two-item value clears and adds two rows; null clears the list and
        // returns, leaving it empty.
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.userConsentIndex);
        int objects = (value == null) ? 0 : value.size();
        if (value != null && value.size() == links.size()) {
            // Same length: replace the rows in place instead of clearing the list.
            for (int i = 0; i < objects; i++) {
                UserConsent linkedObject = value.get(i);
                // checkValidObject runs before each link is written, so the objects before an
                // invalid element have already been linked when it throws.
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            links.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                UserConsent linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Returns null when the link cell is empty; otherwise asks the Realm for a TermsAndConditions
     * object bound to the linked row index, with default values off and no excluded fields.
     */
    @SuppressWarnings("cast")
    @Override
    public TermsAndConditions realmGet$termsAndConditions() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.termsAndConditionsIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(TermsAndConditions.class, proxyState.getRow$realm().getLink(columnInfo.termsAndConditionsIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets or clears the single link to a TermsAndConditions row. During construction it returns
     * early when default values are refused or the field is excluded, copies an unmanaged value
     * into the Realm first, and writes the link through Table with a final argument of true. Null
     * clears the link in both paths.
     */
    @Override
    public void realmSet$termsAndConditions(TermsAndConditions value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("termsAndConditions")) {
                return;
            }
            // Copying first gives an unmanaged value a row of its own, since a link can only point
            // at a row index.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.termsAndConditionsIndex);
                return;
            }
            // Outside construction no copy is made, so value must already be a valid managed
            // object of this Realm when checkValidObject runs; its row index is what gets stored.
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.termsAndConditionsIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.termsAndConditionsIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.termsAndConditionsIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same lookup as for termsAndConditions: an empty link gives null, otherwise the Realm builds
     * a PrivacyPolicy bound to the linked row.
     */
    @SuppressWarnings("cast")
    @Override
    public PrivacyPolicy realmGet$privacyPolicy() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.privacyPolicyIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(PrivacyPolicy.class, proxyState.getRow$realm().getLink(columnInfo.privacyPolicyIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets or clears the PrivacyPolicy link with the same rules as realmSet$termsAndConditions:
     * early exits during construction, copyToRealm for unmanaged values while constructing, and
     * nullifyLink for null.
     */
    @Override
    public void realmSet$privacyPolicy(PrivacyPolicy value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("privacyPolicy")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.privacyPolicyIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.privacyPolicyIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.privacyPolicyIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.privacyPolicyIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Declares the table shape expected for Gdpr: eleven persisted properties and zero computed
     * ones. The eight strings are declared with the three flags false, which the builder takes as
     * not primary key, not indexed and not required, so each string column accepts null. Then come
     * one LIST link to UserConsent and two OBJECT links. The order here is the schema order seen
     * by GdprColumnInfo.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Gdpr", 11, 0);
        builder.addPersistedProperty("isOptOutChat", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("isOptOutMeeting", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("is_show_consent_setting", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("is_opt_out_attendee", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("isShowLegal", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("isAttendeeCanRequestDeleteData", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("isShowContactInfo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("contactInfoEmail", RealmFieldType.STRING, false, false, false);
        // Link properties name their target class; the "UserConsent", "TermsAndConditions" and
        // "PrivacyPolicy" tables must exist in the same schema.
        builder.addPersistedLinkProperty("userConsent", RealmFieldType.LIST, "UserConsent");
        builder.addPersistedLinkProperty("termsAndConditions", RealmFieldType.OBJECT, "TermsAndConditions");
        builder.addPersistedLinkProperty("privacyPolicy", RealmFieldType.OBJECT, "PrivacyPolicy");
        return builder.build();
    }

    /**
     * Returns the shared schema built when the class was loaded.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves fresh column keys against the given schema; this is needed whenever a schema
     * instance is opened, since keys come from the schema and are not fixed numbers.
     */
    public static GdprColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new GdprColumnInfo(schemaInfo);
    }

    /**
     * The same "Gdpr" name is used for the schema, the column lookup and ClassNameHelper; these
     * must agree.
     */
    public static String getSimpleClassName() {
        return "Gdpr";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Gdpr";
    }

    /**
     * Creates a new managed Gdpr from a JSONObject and sets only the keys present in it; absent
     * keys keep the values the new row starts with, and JSON null stores null. Link keys present
     * in the JSON are excluded from default filling first, so the nested values written below are
     * not preceded by defaults. The update flag is only passed on to the nested proxies.
     */
    @SuppressWarnings("cast")
    public static Gdpr createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 3 matches the three link fields that can be excluded. For
        // {"isShowLegal":"x","privacyPolicy":null} the list ends up as ["privacyPolicy"], and the
        // link is later cleared explicitly.
        final List<String> excludeFields = new ArrayList<String>(3);
        if (json.has("userConsent")) {
            excludeFields.add("userConsent");
        }
        if (json.has("termsAndConditions")) {
            excludeFields.add("termsAndConditions");
        }
        if (json.has("privacyPolicy")) {
            excludeFields.add("privacyPolicy");
        }
        // Always creates a new row; the second argument asks for default values, and there is no
        // primary key here to match an existing row.
        Gdpr obj = realm.createObjectInternal(Gdpr.class, true, excludeFields);

        final com_torritra_models_statecall_GdprRealmProxyInterface objProxy = (com_torritra_models_statecall_GdprRealmProxyInterface) obj;
        // Each string key follows one pattern: skip when absent, store null for JSON null,
        // otherwise store json.getString, which throws JSONException if the value cannot be read
        // as a string.
        if (json.has("isOptOutChat")) {
            if (json.isNull("isOptOutChat")) {
                objProxy.realmSet$isOptOutChat(null);
            } else {
                objProxy.realmSet$isOptOutChat((String) json.getString("isOptOutChat"));
            }
        }
        if (json.has("isOptOutMeeting")) {
            if (json.isNull("isOptOutMeeting")) {
                objProxy.realmSet$isOptOutMeeting(null);
            } else {
                objProxy.realmSet$isOptOutMeeting((String) json.getString("isOptOutMeeting"));
            }
        }
        if (json.has("is_show_consent_setting")) {
            if (json.isNull("is_show_consent_setting")) {
                objProxy.realmSet$is_show_consent_setting(null);
            } else {
                objProxy.realmSet$is_show_consent_setting((String) json.getString("is_show_consent_setting"));
            }
        }
        if (json.has("is_opt_out_attendee")) {
            if (json.isNull("is_opt_out_attendee")) {
                objProxy.realmSet$is_opt_out_attendee(null);
            } else {
                objProxy.realmSet$is_opt_out_attendee((String) json.getString("is_opt_out_attendee"));
            }
        }
        if (json.has("isShowLegal")) {
            if (json.isNull("isShowLegal")) {
                objProxy.realmSet$isShowLegal(null);
            } else {
                objProxy.realmSet$isShowLegal((String) json.getString("isShowLegal"));
            }
        }
        if (json.has("isAttendeeCanRequestDeleteData")) {
            if (json.isNull("isAttendeeCanRequestDeleteData")) {
                objProxy.realmSet$isAttendeeCanRequestDeleteData(null);
            } else {
                objProxy.realmSet$isAttendeeCanRequestDeleteData((String) json.getString("isAttendeeCanRequestDeleteData"));
            }
        }
        if (json.has("isShowContactInfo")) {
            if (json.isNull("isShowContactInfo")) {
                objProxy.realmSet$isShowContactInfo(null);
            } else {
                objProxy.realmSet$isShowContactInfo((String) json.getString("isShowContactInfo"));
            }
        }
        if (json.has("contactInfoEmail")) {
            if (json.isNull("contactInfoEmail")) {
                objProxy.realmSet$contactInfoEmail(null);
            } else {
                objProxy.realmSet$contactInfoEmail((String) json.getString("contactInfoEmail"));
            }
        }
        // For a userConsent array, the existing list is cleared and each element is built by the
        // UserConsent proxy from its JSON object, then appended in array order; an element that is
        // not a JSON object makes getJSONObject throw.
        if (json.has("userConsent")) {
            if (json.isNull("userConsent")) {
                objProxy.realmSet$userConsent(null);
            } else {
                objProxy.realmGet$userConsent().clear();
                JSONArray array = json.getJSONArray("userConsent");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    UserConsent userConsentItem = com_torritra_models_statecall_UserConsentRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    objProxy.realmGet$userConsent().add(userConsentItem);
                }
            }
        }
        // A nested object is built first by its own proxy and then linked; a JSON null clears the
        // link instead.
        if (json.has("termsAndConditions")) {
            if (json.isNull("termsAndConditions")) {
                objProxy.realmSet$termsAndConditions(null);
            } else {
                TermsAndConditions termsAndConditionsObj = com_torritra_models_statecall_TermsAndConditionsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("termsAndConditions"), update);
                objProxy.realmSet$termsAndConditions(termsAndConditionsObj);
            }
        }
        if (json.has("privacyPolicy")) {
            if (json.isNull("privacyPolicy")) {
                objProxy.realmSet$privacyPolicy(null);
            } else {
                PrivacyPolicy privacyPolicyObj = com_torritra_models_statecall_PrivacyPolicyRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("privacyPolicy"), update);
                objProxy.realmSet$privacyPolicy(privacyPolicyObj);
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new unmanaged Gdpr and copies the result into
     * the Realm only after the closing brace, so a parse error before that point leaves nothing
     * stored for this object. Names are matched exactly; unknown names have their values skipped,
     * and a name that repeats overwrites the earlier value.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Gdpr createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        Gdpr obj = new Gdpr();
        final com_torritra_models_statecall_GdprRealmProxyInterface objProxy = (com_torritra_models_statecall_GdprRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("isOptOutChat")) {
                // A JSON null must still be consumed with skipValue before the field is set to
                // null; otherwise the reader would stay on the null token and the next nextName
                // call would fail.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isOptOutChat((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isOptOutChat(null);
                }
            } else if (name.equals("isOptOutMeeting")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isOptOutMeeting((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isOptOutMeeting(null);
                }
            } else if (name.equals("is_show_consent_setting")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$is_show_consent_setting((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$is_show_consent_setting(null);
                }
            } else if (name.equals("is_opt_out_attendee")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$is_opt_out_attendee((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$is_opt_out_attendee(null);
                }
            } else if (name.equals("isShowLegal")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isShowLegal((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isShowLegal(null);
                }
            } else if (name.equals("isAttendeeCanRequestDeleteData")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isAttendeeCanRequestDeleteData((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isAttendeeCanRequestDeleteData(null);
                }
            } else if (name.equals("isShowContactInfo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isShowContactInfo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isShowContactInfo(null);
                }
            } else if (name.equals("contactInfoEmail")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$contactInfoEmail((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$contactInfoEmail(null);
                }
            } else if (name.equals("userConsent")) {
                // A non-null userConsent starts a fresh list and reads array elements until the
                // array ends; each element is parsed by the UserConsent proxy's stream reader,
                // which must consume exactly one object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$userConsent(null);
                } else {
                    objProxy.realmSet$userConsent(new RealmList<UserConsent>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        UserConsent item = com_torritra_models_statecall_UserConsentRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$userConsent().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("termsAndConditions")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$termsAndConditions(null);
                } else {
                    // Nested objects come from the matching proxy's stream reader, which is passed
                    // the same reader positioned at the nested value.
                    TermsAndConditions termsAndConditionsObj = com_torritra_models_statecall_TermsAndConditionsRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$termsAndConditions(termsAndConditionsObj);
                }
            } else if (name.equals("privacyPolicy")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$privacyPolicy(null);
                } else {
                    PrivacyPolicy privacyPolicyObj = com_torritra_models_statecall_PrivacyPolicyRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$privacyPolicy(privacyPolicyObj);
                }
            } else {
                // Unknown names are skipped together with their whole value, including nested
                // objects or arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm turns the unmanaged graph, nested objects included, into managed rows and
        // returns the managed Gdpr.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed Gdpr for the given object. An object already managed by a Realm on another
     * thread is rejected with IllegalArgumentException; one managed by a Realm at the same path is
     * returned unchanged. Any other object is looked up in cache and, if not found, copied.
     */
    public static Gdpr copyOrUpdate(Realm realm, Gdpr object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // The thread check runs before the path check, so a same-path Realm on another
                // thread still throws rather than being returned.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the managed copies made during this operation, so an
        // object reached twice in a graph is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Gdpr) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row and copies every field of newObject into it, recursing through
     * copyOrUpdate for linked objects. The cache is checked first, so a repeated call for the same
     * source returns the first copy.
     */
    public static Gdpr copy(Realm realm, Gdpr newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Gdpr) cachedRealmObject;
        }

        // The second argument false asks for no default values, so every field is then set
        // explicitly from the source.
        Gdpr realmObject = realm.createObjectInternal(Gdpr.class, false, Collections.<String>emptyList());
        // The new row is registered in the cache before any link is followed; a cycle leading back
        // to newObject then finds this copy instead of recursing again.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        final com_torritra_models_statecall_GdprRealmProxyInterface realmObjectSource = (com_torritra_models_statecall_GdprRealmProxyInterface) newObject;
        final com_torritra_models_statecall_GdprRealmProxyInterface realmObjectCopy = (com_torritra_models_statecall_GdprRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$isOptOutChat(realmObjectSource.realmGet$isOptOutChat());
        realmObjectCopy.realmSet$isOptOutMeeting(realmObjectSource.realmGet$isOptOutMeeting());
        realmObjectCopy.realmSet$is_show_consent_setting(realmObjectSource.realmGet$is_show_consent_setting());
        realmObjectCopy.realmSet$is_opt_out_attendee(realmObjectSource.realmGet$is_opt_out_attendee());
        realmObjectCopy.realmSet$isShowLegal(realmObjectSource.realmGet$isShowLegal());
        realmObjectCopy.realmSet$isAttendeeCanRequestDeleteData(realmObjectSource.realmGet$isAttendeeCanRequestDeleteData());
        realmObjectCopy.realmSet$isShowContactInfo(realmObjectSource.realmGet$isShowContactInfo());
        realmObjectCopy.realmSet$contactInfoEmail(realmObjectSource.realmGet$contactInfoEmail());

        // A null source list leaves the new row's list as created; otherwise it is cleared and
        // each element is taken from the cache or copied through the UserConsent proxy, preserving
        // order and repeats.
        RealmList<UserConsent> userConsentList = realmObjectSource.realmGet$userConsent();
        if (userConsentList != null) {
            RealmList<UserConsent> userConsentRealmList = realmObjectCopy.realmGet$userConsent();
            userConsentRealmList.clear();
            for (int i = 0; i < userConsentList.size(); i++) {
                UserConsent userConsentItem = userConsentList.get(i);
                UserConsent cacheuserConsent = (UserConsent) cache.get(userConsentItem);
                if (cacheuserConsent != null) {
                    userConsentRealmList.add(cacheuserConsent);
                } else {
                    userConsentRealmList.add(com_torritra_models_statecall_UserConsentRealmProxy.copyOrUpdate(realm, (UserConsent) userConsentList.get(i), update, cache));
                }
            }
        }

        // Null links are written as null explicitly; non-null ones reuse a cached copy when there
        // is one, so shared targets end up as a single row.
        TermsAndConditions termsAndConditionsObj = realmObjectSource.realmGet$termsAndConditions();
        if (termsAndConditionsObj == null) {
            realmObjectCopy.realmSet$termsAndConditions(null);
        } else {
            TermsAndConditions cachetermsAndConditions = (TermsAndConditions) cache.get(termsAndConditionsObj);
            if (cachetermsAndConditions != null) {
                realmObjectCopy.realmSet$termsAndConditions(cachetermsAndConditions);
            } else {
                realmObjectCopy.realmSet$termsAndConditions(com_torritra_models_statecall_TermsAndConditionsRealmProxy.copyOrUpdate(realm, (TermsAndConditions) termsAndConditionsObj, update, cache));
            }
        }

        PrivacyPolicy privacyPolicyObj = realmObjectSource.realmGet$privacyPolicy();
        if (privacyPolicyObj == null) {
            realmObjectCopy.realmSet$privacyPolicy(null);
        } else {
            PrivacyPolicy cacheprivacyPolicy = (PrivacyPolicy) cache.get(privacyPolicyObj);
            if (cacheprivacyPolicy != null) {
                realmObjectCopy.realmSet$privacyPolicy(cacheprivacyPolicy);
            } else {
                realmObjectCopy.realmSet$privacyPolicy(com_torritra_models_statecall_PrivacyPolicyRealmProxy.copyOrUpdate(realm, (PrivacyPolicy) privacyPolicyObj, update, cache));
            }
        }
        return realmObject;
    }

    /**
     * Writes object as a new row straight through Table and returns its row index. An object
     * already managed by a Realm at the same path is not copied; its existing row index is
     * returned. Null strings and null links are skipped rather than written, so those cells keep
     * what the new row starts with.
     */
    public static long insert(Realm realm, Gdpr object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Gdpr.class);
        long tableNativePtr = table.getNativePtr();
        GdprColumnInfo columnInfo = (GdprColumnInfo) realm.getSchema().getColumnInfo(Gdpr.class);
        // The row index goes into the cache before any field is written, so nested inserts that
        // reach this object again link to this row.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$isOptOutChat = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$isOptOutChat();
        if (realmGet$isOptOutChat != null) {
            // The final false is the default-value flag, so these writes count as ordinary values.
            Table.nativeSetString(tableNativePtr, columnInfo.isOptOutChatIndex, rowIndex, realmGet$isOptOutChat, false);
        }
        String realmGet$isOptOutMeeting = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$isOptOutMeeting();
        if (realmGet$isOptOutMeeting != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isOptOutMeetingIndex, rowIndex, realmGet$isOptOutMeeting, false);
        }
        String realmGet$is_show_consent_setting = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$is_show_consent_setting();
        if (realmGet$is_show_consent_setting != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.is_show_consent_settingIndex, rowIndex, realmGet$is_show_consent_setting, false);
        }
        String realmGet$is_opt_out_attendee = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$is_opt_out_attendee();
        if (realmGet$is_opt_out_attendee != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.is_opt_out_attendeeIndex, rowIndex, realmGet$is_opt_out_attendee, false);
        }
        String realmGet$isShowLegal = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$isShowLegal();
        if (realmGet$isShowLegal != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isShowLegalIndex, rowIndex, realmGet$isShowLegal, false);
        }
        String realmGet$isAttendeeCanRequestDeleteData = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$isAttendeeCanRequestDeleteData();
        if (realmGet$isAttendeeCanRequestDeleteData != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isAttendeeCanRequestDeleteDataIndex, rowIndex, realmGet$isAttendeeCanRequestDeleteData, false);
        }
        String realmGet$isShowContactInfo = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$isShowContactInfo();
        if (realmGet$isShowContactInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isShowContactInfoIndex, rowIndex, realmGet$isShowContactInfo, false);
        }
        String realmGet$contactInfoEmail = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$contactInfoEmail();
        if (realmGet$contactInfoEmail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contactInfoEmailIndex, rowIndex, realmGet$contactInfoEmail, false);
        }

        // Each list element is resolved to a row index from the cache or by inserting it through
        // the UserConsent proxy, then appended to the list column of the new row in iteration
        // order.
        RealmList<UserConsent> userConsentList = ((com_torritra_models_statecall_GdprRealmProxyInterface) object).realmGet$userConsent();
        if (userConsentList != null) {
            OsList userConsentOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.userConsentIndex);
            for (UserConsent userConsentItem : userConsentList) {
                Long cacheItemIndexuserConsent = cache.get(userConsentItem);
                if (cacheItemIndexuserConsent == null) {
                    cacheItemIndexuserConsent = com_torritra_models_statecall_UserConsentRealmProxy.insert(realm, userConsentItem, cache);
                }
                userConsentOsList.addRow(cacheItemIndexuserConsent);
            }
        }

        // Linked objects are resolved the same way, cache first and insert otherwise, and only
        // non-null links are set.
        TermsAndConditions termsAndConditionsObj = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$termsAndConditions();
        if (termsAndConditionsObj != null) {
            Long cacheIndextermsAndConditions = cache.get(termsAndConditionsObj);
            if (cacheIndextermsAndConditions == null) {
                cacheIndextermsAndConditions = com_torritra_models_statecall_TermsAndConditionsRealmProxy.insert(realm, termsAndConditionsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.termsAndConditionsIndex, rowIndex, cacheIndextermsAndConditions, false);
        }

        PrivacyPolicy privacyPolicyObj = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$privacyPolicy();
        if (privacyPolicyObj != null) {
            Long cacheIndexprivacyPolicy = cache.get(privacyPolicyObj);
            if (cacheIndexprivacyPolicy == null) {
                cacheIndexprivacyPolicy = com_torritra_models_statecall_PrivacyPolicyRealmProxy.insert(realm, privacyPolicyObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.privacyPolicyIndex, rowIndex, cacheIndexprivacyPolicy, false);
        }
        return rowIndex;
    }

    /**
     * Bulk version of insert: the table, its native pointer and the column keys are fetched once
     * for all objects. Objects already in cache are skipped, so one that appears twice in the
     * iterator is written once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Gdpr.class);
        long tableNativePtr = table.getNativePtr();
        GdprColumnInfo columnInfo = (GdprColumnInfo) realm.getSchema().getColumnInfo(Gdpr.class);
        Gdpr object = null;
        while (objects.hasNext()) {
            object = (Gdpr) objects.next();
            if(!cache.containsKey(object)) {
                // A managed object of the same Realm path is not copied; its existing row index is
                // recorded so later links to it point at the original row.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Fields are then written exactly as in the single-object insert: null strings and
                // null links skipped, nested objects resolved through the cache.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$isOptOutChat = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$isOptOutChat();
                if (realmGet$isOptOutChat != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.isOptOutChatIndex, rowIndex, realmGet$isOptOutChat, false);
                }
                String realmGet$isOptOutMeeting = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$isOptOutMeeting();
                if (realmGet$isOptOutMeeting != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.isOptOutMeetingIndex, rowIndex, realmGet$isOptOutMeeting, false);
                }
                String realmGet$is_show_consent_setting = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$is_show_consent_setting();
                if (realmGet$is_show_consent_setting != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.is_show_consent_settingIndex, rowIndex, realmGet$is_show_consent_setting, false);
                }
                String realmGet$is_opt_out_attendee = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$is_opt_out_attendee();
                if (realmGet$is_opt_out_attendee != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.is_opt_out_attendeeIndex, rowIndex, realmGet$is_opt_out_attendee, false);
                }
                String realmGet$isShowLegal = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$isShowLegal();
                if (realmGet$isShowLegal != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.isShowLegalIndex, rowIndex, realmGet$isShowLegal, false);
                }
                String realmGet$isAttendeeCanRequestDeleteData = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$isAttendeeCanRequestDeleteData();
                if (realmGet$isAttendeeCanRequestDeleteData != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.isAttendeeCanRequestDeleteDataIndex, rowIndex, realmGet$isAttendeeCanRequestDeleteData, false);
                }
                String realmGet$isShowContactInfo = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$isShowContactInfo();
                if (realmGet$isShowContactInfo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.isShowContactInfoIndex, rowIndex, realmGet$isShowContactInfo, false);
                }
                String realmGet$contactInfoEmail = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$contactInfoEmail();
                if (realmGet$contactInfoEmail != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contactInfoEmailIndex, rowIndex, realmGet$contactInfoEmail, false);
                }

                RealmList<UserConsent> userConsentList = ((com_torritra_models_statecall_GdprRealmProxyInterface) object).realmGet$userConsent();
                if (userConsentList != null) {
                    OsList userConsentOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.userConsentIndex);
                    for (UserConsent userConsentItem : userConsentList) {
                        Long cacheItemIndexuserConsent = cache.get(userConsentItem);
                        if (cacheItemIndexuserConsent == null) {
                            cacheItemIndexuserConsent = com_torritra_models_statecall_UserConsentRealmProxy.insert(realm, userConsentItem, cache);
                        }
                        userConsentOsList.addRow(cacheItemIndexuserConsent);
                    }
                }

                TermsAndConditions termsAndConditionsObj = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$termsAndConditions();
                if (termsAndConditionsObj != null) {
                    Long cacheIndextermsAndConditions = cache.get(termsAndConditionsObj);
                    if (cacheIndextermsAndConditions == null) {
                        cacheIndextermsAndConditions = com_torritra_models_statecall_TermsAndConditionsRealmProxy.insert(realm, termsAndConditionsObj, cache);
                    }
                    table.setLink(columnInfo.termsAndConditionsIndex, rowIndex, cacheIndextermsAndConditions, false);
                }

                PrivacyPolicy privacyPolicyObj = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$privacyPolicy();
                if (privacyPolicyObj != null) {
                    Long cacheIndexprivacyPolicy = cache.get(privacyPolicyObj);
                    if (cacheIndexprivacyPolicy == null) {
                        cacheIndexprivacyPolicy = com_torritra_models_statecall_PrivacyPolicyRealmProxy.insert(realm, privacyPolicyObj, cache);
                    }
                    table.setLink(columnInfo.privacyPolicyIndex, rowIndex, cacheIndexprivacyPolicy, false);
                }
            }
        }
    }

    /**
     * Like insert, but writes every column: null strings become nulls, null links are cleared, and
     * the list is reconciled rather than only appended to. Nested objects go through
     * insertOrUpdate of their proxies. A managed object of the same Realm path returns its row
     * index unchanged.
     */
    public static long insertOrUpdate(Realm realm, Gdpr object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Gdpr.class);
        long tableNativePtr = table.getNativePtr();
        GdprColumnInfo columnInfo = (GdprColumnInfo) realm.getSchema().getColumnInfo(Gdpr.class);

        // A new row is created on every call; there is no primary key lookup here, so calling this
        // twice with the same unmanaged object and a fresh cache yields two rows.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$isOptOutChat = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$isOptOutChat();
        if (realmGet$isOptOutChat != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isOptOutChatIndex, rowIndex, realmGet$isOptOutChat, false);
        } else {
            // Explicit nulls keep a null source from leaving a non-null value in the cell.
            Table.nativeSetNull(tableNativePtr, columnInfo.isOptOutChatIndex, rowIndex, false);
        }
        String realmGet$isOptOutMeeting = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$isOptOutMeeting();
        if (realmGet$isOptOutMeeting != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isOptOutMeetingIndex, rowIndex, realmGet$isOptOutMeeting, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isOptOutMeetingIndex, rowIndex, false);
        }
        String realmGet$is_show_consent_setting = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$is_show_consent_setting();
        if (realmGet$is_show_consent_setting != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.is_show_consent_settingIndex, rowIndex, realmGet$is_show_consent_setting, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.is_show_consent_settingIndex, rowIndex, false);
        }
        String realmGet$is_opt_out_attendee = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$is_opt_out_attendee();
        if (realmGet$is_opt_out_attendee != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.is_opt_out_attendeeIndex, rowIndex, realmGet$is_opt_out_attendee, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.is_opt_out_attendeeIndex, rowIndex, false);
        }
        String realmGet$isShowLegal = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$isShowLegal();
        if (realmGet$isShowLegal != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isShowLegalIndex, rowIndex, realmGet$isShowLegal, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isShowLegalIndex, rowIndex, false);
        }
        String realmGet$isAttendeeCanRequestDeleteData = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$isAttendeeCanRequestDeleteData();
        if (realmGet$isAttendeeCanRequestDeleteData != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isAttendeeCanRequestDeleteDataIndex, rowIndex, realmGet$isAttendeeCanRequestDeleteData, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isAttendeeCanRequestDeleteDataIndex, rowIndex, false);
        }
        String realmGet$isShowContactInfo = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$isShowContactInfo();
        if (realmGet$isShowContactInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isShowContactInfoIndex, rowIndex, realmGet$isShowContactInfo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isShowContactInfoIndex, rowIndex, false);
        }
        String realmGet$contactInfoEmail = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$contactInfoEmail();
        if (realmGet$contactInfoEmail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contactInfoEmailIndex, rowIndex, realmGet$contactInfoEmail, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.contactInfoEmailIndex, rowIndex, false);
        }

        // The list column of the new row is compared in size with the source list. When the sizes
        // match, positions are overwritten with setRow; otherwise the list is cleared, and
        // refilled only when the source is non-null. For example, a null source always ends with
        // an empty list.
        OsList userConsentOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.userConsentIndex);
        RealmList<UserConsent> userConsentList = ((com_torritra_models_statecall_GdprRealmProxyInterface) object).realmGet$userConsent();
        if (userConsentList != null && userConsentList.size() == userConsentOsList.size()) {
            // Same length: replace the rows in place instead of clearing the list.
            int objects = userConsentList.size();
            for (int i = 0; i < objects; i++) {
                UserConsent userConsentItem = userConsentList.get(i);
                Long cacheItemIndexuserConsent = cache.get(userConsentItem);
                if (cacheItemIndexuserConsent == null) {
                    cacheItemIndexuserConsent = com_torritra_models_statecall_UserConsentRealmProxy.insertOrUpdate(realm, userConsentItem, cache);
                }
                userConsentOsList.setRow(i, cacheItemIndexuserConsent);
            }
        } else {
            userConsentOsList.removeAll();
            if (userConsentList != null) {
                for (UserConsent userConsentItem : userConsentList) {
                    Long cacheItemIndexuserConsent = cache.get(userConsentItem);
                    if (cacheItemIndexuserConsent == null) {
                        cacheItemIndexuserConsent = com_torritra_models_statecall_UserConsentRealmProxy.insertOrUpdate(realm, userConsentItem, cache);
                    }
                    userConsentOsList.addRow(cacheItemIndexuserConsent);
                }
            }
        }

        TermsAndConditions termsAndConditionsObj = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$termsAndConditions();
        if (termsAndConditionsObj != null) {
            Long cacheIndextermsAndConditions = cache.get(termsAndConditionsObj);
            if (cacheIndextermsAndConditions == null) {
                cacheIndextermsAndConditions = com_torritra_models_statecall_TermsAndConditionsRealmProxy.insertOrUpdate(realm, termsAndConditionsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.termsAndConditionsIndex, rowIndex, cacheIndextermsAndConditions, false);
        } else {
            // A null link is cleared explicitly rather than skipped, so the column never keeps an
            // earlier target.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.termsAndConditionsIndex, rowIndex);
        }

        PrivacyPolicy privacyPolicyObj = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$privacyPolicy();
        if (privacyPolicyObj != null) {
            Long cacheIndexprivacyPolicy = cache.get(privacyPolicyObj);
            if (cacheIndexprivacyPolicy == null) {
                cacheIndexprivacyPolicy = com_torritra_models_statecall_PrivacyPolicyRealmProxy.insertOrUpdate(realm, privacyPolicyObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.privacyPolicyIndex, rowIndex, cacheIndexprivacyPolicy, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.privacyPolicyIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Bulk version of insertOrUpdate: table lookups happen once, objects already in the cache are
     * skipped, and each new object gets a fresh row with every column written, nulls included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Gdpr.class);
        long tableNativePtr = table.getNativePtr();
        GdprColumnInfo columnInfo = (GdprColumnInfo) realm.getSchema().getColumnInfo(Gdpr.class);
        Gdpr object = null;
        while (objects.hasNext()) {
            object = (Gdpr) objects.next();
            if(!cache.containsKey(object)) {
                // Managed objects of the same Realm path only have their row index recorded; their
                // rows are not rewritten.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$isOptOutChat = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$isOptOutChat();
                if (realmGet$isOptOutChat != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.isOptOutChatIndex, rowIndex, realmGet$isOptOutChat, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isOptOutChatIndex, rowIndex, false);
                }
                String realmGet$isOptOutMeeting = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$isOptOutMeeting();
                if (realmGet$isOptOutMeeting != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.isOptOutMeetingIndex, rowIndex, realmGet$isOptOutMeeting, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isOptOutMeetingIndex, rowIndex, false);
                }
                String realmGet$is_show_consent_setting = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$is_show_consent_setting();
                if (realmGet$is_show_consent_setting != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.is_show_consent_settingIndex, rowIndex, realmGet$is_show_consent_setting, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.is_show_consent_settingIndex, rowIndex, false);
                }
                String realmGet$is_opt_out_attendee = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$is_opt_out_attendee();
                if (realmGet$is_opt_out_attendee != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.is_opt_out_attendeeIndex, rowIndex, realmGet$is_opt_out_attendee, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.is_opt_out_attendeeIndex, rowIndex, false);
                }
                String realmGet$isShowLegal = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$isShowLegal();
                if (realmGet$isShowLegal != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.isShowLegalIndex, rowIndex, realmGet$isShowLegal, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isShowLegalIndex, rowIndex, false);
                }
                String realmGet$isAttendeeCanRequestDeleteData = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$isAttendeeCanRequestDeleteData();
                if (realmGet$isAttendeeCanRequestDeleteData != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.isAttendeeCanRequestDeleteDataIndex, rowIndex, realmGet$isAttendeeCanRequestDeleteData, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isAttendeeCanRequestDeleteDataIndex, rowIndex, false);
                }
                String realmGet$isShowContactInfo = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$isShowContactInfo();
                if (realmGet$isShowContactInfo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.isShowContactInfoIndex, rowIndex, realmGet$isShowContactInfo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isShowContactInfoIndex, rowIndex, false);
                }
                String realmGet$contactInfoEmail = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$contactInfoEmail();
                if (realmGet$contactInfoEmail != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contactInfoEmailIndex, rowIndex, realmGet$contactInfoEmail, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.contactInfoEmailIndex, rowIndex, false);
                }

                OsList userConsentOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.userConsentIndex);
                RealmList<UserConsent> userConsentList = ((com_torritra_models_statecall_GdprRealmProxyInterface) object).realmGet$userConsent();
                // Same list reconciliation as the single-object insertOrUpdate: matching sizes
                // rewrite positions in place, otherwise the list is cleared and rebuilt from the
                // source, or left empty for a null source.
                if (userConsentList != null && userConsentList.size() == userConsentOsList.size()) {
                    int objectCount = userConsentList.size();
                    for (int i = 0; i < objectCount; i++) {
                        UserConsent userConsentItem = userConsentList.get(i);
                        Long cacheItemIndexuserConsent = cache.get(userConsentItem);
                        if (cacheItemIndexuserConsent == null) {
                            cacheItemIndexuserConsent = com_torritra_models_statecall_UserConsentRealmProxy.insertOrUpdate(realm, userConsentItem, cache);
                        }
                        userConsentOsList.setRow(i, cacheItemIndexuserConsent);
                    }
                } else {
                    userConsentOsList.removeAll();
                    if (userConsentList != null) {
                        for (UserConsent userConsentItem : userConsentList) {
                            Long cacheItemIndexuserConsent = cache.get(userConsentItem);
                            if (cacheItemIndexuserConsent == null) {
                                cacheItemIndexuserConsent = com_torritra_models_statecall_UserConsentRealmProxy.insertOrUpdate(realm, userConsentItem, cache);
                            }
                            userConsentOsList.addRow(cacheItemIndexuserConsent);
                        }
                    }
                }

                // Links are set when the source has a target and cleared when it does not,
                // resolving targets through the cache before calling the nested insertOrUpdate.
                TermsAndConditions termsAndConditionsObj = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$termsAndConditions();
                if (termsAndConditionsObj != null) {
                    Long cacheIndextermsAndConditions = cache.get(termsAndConditionsObj);
                    if (cacheIndextermsAndConditions == null) {
                        cacheIndextermsAndConditions = com_torritra_models_statecall_TermsAndConditionsRealmProxy.insertOrUpdate(realm, termsAndConditionsObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.termsAndConditionsIndex, rowIndex, cacheIndextermsAndConditions, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.termsAndConditionsIndex, rowIndex);
                }

                PrivacyPolicy privacyPolicyObj = ((com_torritra_models_statecall_GdprRealmProxyInterface)object).realmGet$privacyPolicy();
                if (privacyPolicyObj != null) {
                    Long cacheIndexprivacyPolicy = cache.get(privacyPolicyObj);
                    if (cacheIndexprivacyPolicy == null) {
                        cacheIndexprivacyPolicy = com_torritra_models_statecall_PrivacyPolicyRealmProxy.insertOrUpdate(realm, privacyPolicyObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.privacyPolicyIndex, rowIndex, cacheIndexprivacyPolicy, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.privacyPolicyIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed Gdpr down to maxDepth link levels. Null input, or a
     * depth past maxDepth, gives null. The cache holds each copy with the smallest depth it was
     * built at, so shared objects give one copy, and an object reached again at a shallower depth
     * is filled again with more depth to spare.
     */
    public static Gdpr createDetachedCopy(Gdpr realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Gdpr unmanagedObject;
        // A first visit creates the unmanaged object and records it at the current depth before
        // any field is copied, so a cycle back to this object reuses it instead of looping.
        if (cachedObject == null) {
            unmanagedObject = new Gdpr();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Met again at the same or a greater depth, the earlier copy is already at least
                // as complete. For example, an object first copied at depth 1 and met again at
                // depth 3 is returned as is; first met at depth 3 and again at depth 1, it is
                // refilled and its minDepth becomes 1.
                return (Gdpr)cachedObject.object;
            }
            unmanagedObject = (Gdpr)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_torritra_models_statecall_GdprRealmProxyInterface unmanagedCopy = (com_torritra_models_statecall_GdprRealmProxyInterface) unmanagedObject;
        com_torritra_models_statecall_GdprRealmProxyInterface realmSource = (com_torritra_models_statecall_GdprRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$isOptOutChat(realmSource.realmGet$isOptOutChat());
        unmanagedCopy.realmSet$isOptOutMeeting(realmSource.realmGet$isOptOutMeeting());
        unmanagedCopy.realmSet$is_show_consent_setting(realmSource.realmGet$is_show_consent_setting());
        unmanagedCopy.realmSet$is_opt_out_attendee(realmSource.realmGet$is_opt_out_attendee());
        unmanagedCopy.realmSet$isShowLegal(realmSource.realmGet$isShowLegal());
        unmanagedCopy.realmSet$isAttendeeCanRequestDeleteData(realmSource.realmGet$isAttendeeCanRequestDeleteData());
        unmanagedCopy.realmSet$isShowContactInfo(realmSource.realmGet$isShowContactInfo());
        unmanagedCopy.realmSet$contactInfoEmail(realmSource.realmGet$contactInfoEmail());

        // Deep copy of userConsent
        if (currentDepth == maxDepth) {
            // At maxDepth the list is set to null rather than to an empty list, so a caller can
            // tell that the links were cut off and not absent.
            unmanagedCopy.realmSet$userConsent(null);
        } else {
            // Below maxDepth a new unmanaged list is installed first, then each linked UserConsent
            // is copied one level deeper and appended in order. Both single links below are handed
            // to their proxies with currentDepth + 1 in the same way.
            RealmList<UserConsent> manageduserConsentList = realmSource.realmGet$userConsent();
            RealmList<UserConsent> unmanageduserConsentList = new RealmList<UserConsent>();
            unmanagedCopy.realmSet$userConsent(unmanageduserConsentList);
            int nextDepth = currentDepth + 1;
            int size = manageduserConsentList.size();
            for (int i = 0; i < size; i++) {
                UserConsent item = com_torritra_models_statecall_UserConsentRealmProxy.createDetachedCopy(manageduserConsentList.get(i), nextDepth, maxDepth, cache);
                unmanageduserConsentList.add(item);
            }
        }

        // Deep copy of termsAndConditions
        unmanagedCopy.realmSet$termsAndConditions(com_torritra_models_statecall_TermsAndConditionsRealmProxy.createDetachedCopy(realmSource.realmGet$termsAndConditions() , (currentDepth + 1), maxDepth, cache));

        // Deep copy of privacyPolicy
        unmanagedCopy.realmSet$privacyPolicy(com_torritra_models_statecall_PrivacyPolicyRealmProxy.createDetachedCopy(realmSource.realmGet$privacyPolicy() , (currentDepth + 1), maxDepth, cache));

        // The same unmanaged instance that went into the cache is returned, so callers holding a
        // cached reference see the refilled fields.
        return unmanagedObject;
    }

    /**
     * Describes the row as "Gdpr = proxy[" followed by braced name:value pairs. For example, a row
     * with no values set gives "{isOptOutChat:null}" and the like for each string field, the list
     * as its size such as "RealmList<UserConsent>[0]", and each link only as its class name or
     * "null". A proxy whose Realm or row is no longer valid gives "Invalid object".
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Each string getter is called twice, once for the null test and once for the value, and
        // each call validates the Realm again.
        StringBuilder stringBuilder = new StringBuilder("Gdpr = proxy[");
        stringBuilder.append("{isOptOutChat:");
        stringBuilder.append(realmGet$isOptOutChat() != null ? realmGet$isOptOutChat() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isOptOutMeeting:");
        stringBuilder.append(realmGet$isOptOutMeeting() != null ? realmGet$isOptOutMeeting() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_show_consent_setting:");
        stringBuilder.append(realmGet$is_show_consent_setting() != null ? realmGet$is_show_consent_setting() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_opt_out_attendee:");
        stringBuilder.append(realmGet$is_opt_out_attendee() != null ? realmGet$is_opt_out_attendee() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isShowLegal:");
        stringBuilder.append(realmGet$isShowLegal() != null ? realmGet$isShowLegal() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isAttendeeCanRequestDeleteData:");
        stringBuilder.append(realmGet$isAttendeeCanRequestDeleteData() != null ? realmGet$isAttendeeCanRequestDeleteData() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isShowContactInfo:");
        stringBuilder.append(realmGet$isShowContactInfo() != null ? realmGet$isShowContactInfo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contactInfoEmail:");
        stringBuilder.append(realmGet$contactInfoEmail() != null ? realmGet$contactInfoEmail() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userConsent:");
        // Only the size is printed, so building the text does not load or print any linked
        // UserConsent rows.
        stringBuilder.append("RealmList<UserConsent>[").append(realmGet$userConsent().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{termsAndConditions:");
        stringBuilder.append(realmGet$termsAndConditions() != null ? "TermsAndConditions" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{privacyPolicy:");
        stringBuilder.append(realmGet$privacyPolicy() != null ? "PrivacyPolicy" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the ProxyState set by realm$injectObjectContext; the static helpers use it to reach
     * the Realm and row of another proxy.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hash of Realm path, table name and row index, using the 17 and 31 pattern, so it matches
     * equals. The index is folded to 32 bits with rowIndex ^ (rowIndex >>> 32): index 5 gives 5,
     * while index 4294967297 gives 4294967297 ^ 1 = 4294967296, which the int cast turns into 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they have the same class, the same Realm path, the same table
     * name and the same row index, so separate Java objects for one row compare equal. The field
     * values play no part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared rather than instanceof, so a plain unmanaged Gdpr never equals a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;
        com_torritra_models_statecall_GdprRealmProxy aGdpr = (com_torritra_models_statecall_GdprRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aGdpr.proxyState.getRealm$realm().getPath();
        // Paths and table names are compared null-safely: two nulls count as equal, and a null
        // against a value does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aGdpr.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is the last check; by this point the Realm and the table already match.
        if (proxyState.getRow$realm().getIndex() != aGdpr.proxyState.getRow$realm().getIndex())
            return false;

        return true;
    }

}
