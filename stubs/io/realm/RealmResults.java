// Stand-in for Realm Java's io.realm.RealmResults: the stored objects a query found.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    /**
     * A fixed snapshot taken by findAll, not updated later as Realm's results are.
     */
    final List<E> rows = new ArrayList<>();

    RealmResults(Realm realm) {
        this.realm = realm;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public boolean deleteAllFromRealm() {
        realm.checkWrite();
        for (E row : rows) {
            realm.remove(row);
        }
        boolean deleted = !rows.isEmpty();
        rows.clear();
        return deleted;
    }
}
