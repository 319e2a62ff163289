/*
 * Stand-in for io.realm.Realm (io.realm:realm-android-library cannot run on the JVM): an in-memory
 * store with one table per model class, keyed by the model's @PrimaryKey field, and just the members
 * that the DAOs call. Realm.init starts it empty, as a new process finds an in-memory Realm. As
 * Realm does for a thread, getDefaultInstance hands out one instance and counts the references:
 * each close releases one, and with none left the instance is closed until it is opened again.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static Realm defaultInstance;

    private final Map<Class<?>, Map<Object, RealmObject>> tables = new HashMap<>();

    private boolean inTransaction;

    private int references;

    private Realm() {
    }

    public static synchronized void init(Context context) {
        defaultInstance = new Realm();
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultInstance == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm.");
        }
        defaultInstance.references++;
        return defaultInstance;
    }

    public void close() {
        checkOpen();
        references--;
    }

    public boolean isClosed() {
        return references == 0;
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("A transaction is already in progress.");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            inTransaction = false;
        }
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        table(clazz).clear();
    }

    /**
     * The object stays in the store: changes to its fields are the stored values.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        Map<Object, RealmObject> table = table(clazz);
        if (table.containsKey(primaryKeyValue)) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
        }
        E object = newInstance(clazz);
        set(primaryKey(clazz), object, primaryKeyValue);
        table.put(primaryKeyValue, object);
        return object;
    }

    /**
     * An object that this store already holds is left as it is; another one with a key in use fails.
     */
    public void insert(RealmObject object) {
        Object key = get(primaryKey(object.getClass()), object);
        RealmObject stored = table(object.getClass()).get(key);
        if (stored == object) {
            return;
        }
        if (stored != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + key);
        }
        insertOrUpdate(object);
    }

    /**
     * Stores a copy of every field under the object's key, replacing what was there.
     */
    public void insertOrUpdate(RealmObject object) {
        checkInTransaction();
        table(object.getClass()).put(get(primaryKey(object.getClass()), object), copy(object));
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Detached copies: changing them leaves the store as it is.
     */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copy(object));
        }
        return copies;
    }

    <E extends RealmObject> List<E> all(Class<E> clazz) {
        List<E> rows = new ArrayList<>();
        for (RealmObject object : table(clazz).values()) {
            rows.add(clazz.cast(object));
        }
        return rows;
    }

    private Map<Object, RealmObject> table(Class<?> clazz) {
        Map<Object, RealmObject> table = tables.get(clazz);
        if (table == null) {
            tables.put(clazz, table = new LinkedHashMap<>());
        }
        return table;
    }

    private void checkOpen() {
        if (isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    static Object get(Object object, String fieldName) {
        try {
            return get(object.getClass().getField(fieldName), object);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("Invalid field name: " + fieldName, e);
        }
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : clazz.getFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no primary key.");
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            return clazz.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a public no-argument constructor.", e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        E copy = newInstance((Class<E>) object.getClass());
        for (Field field : object.getClass().getFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.isAnnotationPresent(Ignore.class)) {
                set(field, copy, get(field, object));
            }
        }
        return copy;
    }
}
