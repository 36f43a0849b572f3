// Stand-in for Realm Java's io.realm.RealmQuery: filters the stored objects of one class by field values.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private interface Condition {
        boolean matches(Object value);
    }

    private final Realm realm;
    private final Class<E> type;
    private final List<Field> fields = new ArrayList<>();
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String field, final Object value) {
        return where(field, new Condition() {
            @Override
            public boolean matches(Object stored) {
                return Objects.equals(stored, value);
            }
        });
    }

    public RealmQuery<E> contains(String field, final String value) {
        if (value == null) {
            throw new IllegalArgumentException("contains() needs a value");
        }
        return where(field, new Condition() {
            @Override
            public boolean matches(Object stored) {
                // A non-String field never matches here, where Realm rejects contains() on such a
                // field.
                return stored instanceof String && ((String) stored).contains(value);
            }
        });
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(realm);
        for (RealmObject row : realm.table(type)) {
            if (matches(row)) {
                results.rows.add(type.cast(row));
            }
        }
        return results;
    }

    public E findFirst() {
        for (RealmObject row : realm.table(type)) {
            if (matches(row)) {
                return type.cast(row);
            }
        }
        return null;
    }

    private RealmQuery<E> where(String field, Condition condition) {
        // Only a plain field name is found, not a dotted link path as Realm accepts.
        fields.add(Realm.field(type, field));
        conditions.add(condition);
        return this;
    }

    private boolean matches(RealmObject row) {
        for (int i = 0; i < fields.size(); i++) {
            if (!conditions.get(i).matches(Realm.get(fields.get(i), row))) {
                return false;
            }
        }
        return true;
    }
}
