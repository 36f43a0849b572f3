// Stand-in for Realm Java's io.realm.Realm (no Realm build loads on a desktop JVM): an in-memory database kept for the life of the process.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {
    /**
     * Data lives only in this static map for the life of the process; nothing is written to a
     * file, unlike Realm, so a restarted process starts empty.
     */
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final ThreadLocal<Map<String, Realm>> OPEN = new ThreadLocal<>();
    private static RealmConfiguration defaultConfiguration;

    private static class Store {
        long version;
        // A committed map is never changed again: a transaction works on a copy and commit swaps it in.
        volatile Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    private final Store store;
    private final String name;
    private Map<Class<?>, List<RealmObject>> work;
    private int references;

    private Realm(Store store, String name) {
        this.store = store;
        this.name = name;
    }

    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /** One instance per thread and database, counted by close(), as Realm does. */
    public static synchronized Realm getDefaultInstance() {
        RealmConfiguration config = defaultConfiguration;
        if (config == null) {
            throw new IllegalStateException("Call Realm.init(Context) before getDefaultInstance()");
        }
        if (OPEN.get() == null) {
            OPEN.set(new HashMap<String, Realm>());
        }
        Realm realm = OPEN.get().get(config.name);
        if (realm == null) {
            Store store = STORES.get(config.name);
            if (store == null) {
                store = new Store();
                store.version = config.schemaVersion;
                STORES.put(config.name, store);
            } else if (store.version != config.schemaVersion) {
                if (!config.deleteIfMigrationNeeded) {
                    throw new IllegalStateException("Migration is required: schema " + store.version + " is now " + config.schemaVersion);
                }
                store.tables = new HashMap<>();
                store.version = config.schemaVersion;
            }
            realm = new Realm(store, config.name);
            OPEN.get().put(config.name, realm);
        }
        realm.references++;
        return realm;
    }

    public void close() {
        if (references > 0 && --references == 0) {
            work = null;
            OPEN.get().remove(name);
        }
    }

    public boolean isInTransaction() {
        return work != null;
    }

    /**
     * No lock is taken, so transactions on two threads can overlap and the later commit replaces
     * the other's changes, unlike Realm, whose write transactions block each other.
     */
    public void beginTransaction() {
        if (work != null) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        work = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> table : store.tables.entrySet()) {
            // Only the lists are copied, and rows stay shared with the committed tables. A field
            // change on a stored object therefore shows at once, is not undone by
            // cancelTransaction and is allowed outside a transaction, where Realm would refuse or
            // roll it back.
            work.put(table.getKey(), new ArrayList<>(table.getValue()));
        }
    }

    public void commitTransaction() {
        checkWrite();
        store.tables = work;
        work = null;
    }

    public void cancelTransaction() {
        checkWrite();
        work = null;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        if (isInTransaction()) {
            commitTransaction();
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(this, type);
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        return store(object, false);
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        if (primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return store(object, true);
    }

    public void insertOrUpdate(RealmObject object) {
        store(object, true);
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) {
            store(object, true);
        }
    }

    public <E extends RealmObject> E copyFromRealm(E object) {
        if (object.realm == null || !object.isValid()) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return copy(object);
    }

    /** Stores a copy of the object graph; a row with the same primary key is updated in place or refused. */
    private <E extends RealmObject> E store(E object, boolean update) {
        List<RealmObject> table = writable(object.getClass());
        Field key = primaryKey(object.getClass());
        if (key != null) {
            Object id = get(key, object);
            for (RealmObject row : table) {
                if (Objects.equals(get(key, row), id)) {
                    if (!update) {
                        throw new IllegalArgumentException("Primary key value already exists: " + id);
                    }
                    copyFields(object, row);
                    @SuppressWarnings("unchecked") E managed = (E) row;
                    return managed;
                }
            }
        }
        E managed = copy(object);
        managed.realm = this;
        table.add(managed);
        return managed;
    }

    List<RealmObject> table(Class<?> type) {
        List<RealmObject> table = (work != null ? work : store.tables).get(type);
        return table != null ? table : new ArrayList<RealmObject>();
    }

    void checkWrite() {
        if (work == null) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private List<RealmObject> writable(Class<?> type) {
        checkWrite();
        List<RealmObject> table = work.get(type);
        if (table == null) {
            table = new ArrayList<>();
            work.put(type, table);
        }
        return table;
    }

    /** Stored objects are shared by all threads: they act through the calling thread's open instance. */
    Realm current() {
        // Stored objects may be used from any thread here, where Realm throws when an object is
        // touched on a thread other than its own.
        Realm open = OPEN.get() != null ? OPEN.get().get(name) : null;
        return open != null ? open : this;
    }

    int indexOf(RealmObject object) {
        List<RealmObject> table = table(object.getClass());
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == object) {
                return i;
            }
        }
        return -1;
    }

    void remove(RealmObject object) {
        checkWrite();
        int index = indexOf(object);
        if (index >= 0) {
            writable(object.getClass()).remove(index);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E source) {
        try {
            Constructor<?> constructor = source.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            copyFields(source, copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A RealmObject needs a no-argument constructor: " + source.getClass(), e);
        }
    }

    private static void copyFields(Object from, Object to) {
        for (Class<?> c = from.getClass(); c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    field.setAccessible(true);
                    try {
                        field.set(to, copyValue(field.get(from)));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    private static Object copyValue(Object value) {
        if (value instanceof RealmObject) {
            return copy(value);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(copyValue(element));
            }
            return list;
        }
        return value;
    }

    static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in " + type.getSimpleName());
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> type) {
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                field.setAccessible(true);
                return field;
            }
        }
        return null;
    }
}
