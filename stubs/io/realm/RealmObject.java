// Stand-in for Realm Java's io.realm.RealmObject: base of the stored models; a stored copy knows its Realm.
package io.realm;

public abstract class RealmObject {
    transient Realm realm;

    /** Unmanaged objects are always valid; a stored one until it is deleted. */
    public final boolean isValid() {
        return realm == null || realm.current().indexOf(this) >= 0;
    }

    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("Only objects stored in a Realm can be deleted.");
        }
        realm.current().remove(this);
    }
}
