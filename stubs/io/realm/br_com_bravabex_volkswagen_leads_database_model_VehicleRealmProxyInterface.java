/*
 * Stand-in for the interface that Realm's annotation processor generates for the Vehicle model
 * (io.realm:realm-android-library cannot run on the JVM): an accessor pair for each stored field.
 */
package io.realm;

public interface br_com_bravabex_volkswagen_leads_database_model_VehicleRealmProxyInterface {
    long realmGet$id();
    void realmSet$id(long value);
    String realmGet$name();
    void realmSet$name(String value);
}
