/*
 * Stand-in for Realm's generated-proxy marker (io.realm:realm-android-library cannot run on the
 * JVM). The in-memory store makes no proxies, so no model instance implements it.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
