/*
 * Stand-in for the interface that Realm's annotation processor generates for the Dealership model
 * (io.realm:realm-android-library cannot run on the JVM): an accessor pair for each stored field.
 */
package io.realm;

public interface br_com_bravabex_volkswagen_leads_database_model_DealershipRealmProxyInterface {
    long realmGet$id();
    void realmSet$id(long value);
    String realmGet$name();
    void realmSet$name(String value);
    String realmGet$address();
    void realmSet$address(String value);
    String realmGet$district();
    void realmSet$district(String value);
    String realmGet$zipcode();
    void realmSet$zipcode(String value);
    String realmGet$city();
    void realmSet$city(String value);
    String realmGet$state();
    void realmSet$state(String value);
}
