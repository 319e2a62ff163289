/*
 * Stand-in for Realm's RealmObject (io.realm:realm-android-library cannot run on the JVM).
 * Models extend it; the in-memory store in Realm keeps them by their @PrimaryKey field.
 */
package io.realm;

public abstract class RealmObject {
}
