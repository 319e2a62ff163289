/*
 * Stand-in for io.realm.RealmQuery (io.realm:realm-android-library cannot run on the JVM): the
 * conditions, sort and aggregates that the DAOs call, run over the in-memory store of Realm.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;

    private final Class<E> clazz;

    private final Map<String, Object> equalConditions = new LinkedHashMap<>();

    private String sortField;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        equalConditions.put(fieldName, value);
        return this;
    }

    /**
     * Ascending; null values first.
     */
    public RealmQuery<E> sort(String fieldName) {
        sortField = fieldName;
        return this;
    }

    public long count() {
        return find().size();
    }

    /**
     * Null when nothing matches.
     */
    public Number max(String fieldName) {
        Number max = null;
        for (E object : find()) {
            Number value = (Number) Realm.get(object, fieldName);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Runs later, on the calling thread's Looper, and then notifies the results' listeners once.
     * As in Realm, the pending results are held only weakly: results that the caller no longer
     * holds, or whose Realm is closed by then, never load and their listeners are not called.
     */
    public RealmResults<E> findAllAsync() {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Async queries need a Looper thread.");
        }
        RealmResults<E> results = new RealmResults<>();
        WeakReference<RealmResults<E>> pending = new WeakReference<>(results);
        new Handler(looper).post(() -> {
            RealmResults<E> held = pending.get();
            if (held != null && !realm.isClosed()) {
                held.load(find());
            }
        });
        return results;
    }

    @SuppressWarnings("unchecked")
    private List<E> find() {
        List<E> rows = new ArrayList<>();
        for (E object : realm.all(clazz)) {
            boolean matches = true;
            for (Map.Entry<String, Object> condition : equalConditions.entrySet()) {
                matches &= Objects.equals(condition.getValue(), Realm.get(object, condition.getKey()));
            }
            if (matches) {
                rows.add(object);
            }
        }
        if (sortField != null) {
            Collections.sort(rows, (a, b) -> {
                Comparable<Object> x = (Comparable<Object>) Realm.get(a, sortField);
                Object y = Realm.get(b, sortField);
                return x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
            });
        }
        return rows;
    }
}
