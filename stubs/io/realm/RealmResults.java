/*
 * Stand-in for io.realm.RealmResults (io.realm:realm-android-library cannot run on the JVM): the rows
 * of an async query, filled once when the query has run, then its change listeners are called.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final List<E> rows = new ArrayList<>();

    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();

    RealmResults() {
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
    }

    void load(List<E> found) {
        rows.addAll(found);
        for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(listeners)) {
            listener.onChange(this);
        }
    }
}
