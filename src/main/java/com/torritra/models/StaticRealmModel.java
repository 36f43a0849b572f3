/*
 * A Realm model holding one status string. getStatus and setStatus go through the realmGet$ and
 * realmSet$ accessors. When the object is a Realm-managed proxy, those overridden accessors read
 * and write the stored record instead of the plain field.
 */
package com.torritra.models;

import io.realm.RealmObject;
import io.realm.com_torritra_models_StaticRealmModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class StaticRealmModel extends RealmObject implements com_torritra_models_StaticRealmModelRealmProxyInterface {
    public String status;

    public StaticRealmModel() {
        // Only proxy instances get their object context injected; an object made with plain new is
        // not managed and skips this step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String str) {
        realmSet$status(str);
    }

    @Override
    public String realmGet$status() {
        return this.status;
    }

    @Override
    public void realmSet$status(String str) {
        this.status = str;
    }
}
