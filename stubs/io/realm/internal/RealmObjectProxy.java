// Stand-in for Realm Java's io.realm.internal.RealmObjectProxy: implemented only by Realm's generated proxies, which this in-memory Realm does not use.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
