/*
 * Stand-in for Realm's RealmChangeListener (io.realm:realm-android-library cannot run on the JVM).
 */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
