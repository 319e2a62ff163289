/*
 * Stand-in for the interface that Realm's annotation processor generates for the Lead model
 * (io.realm:realm-android-library cannot run on the JVM): an accessor pair for each stored field.
 */
package io.realm;

public interface br_com_bravabex_volkswagen_leads_database_model_LeadRealmProxyInterface {
    long realmGet$id();
    void realmSet$id(long value);
    String realmGet$name();
    void realmSet$name(String value);
    String realmGet$surname();
    void realmSet$surname(String value);
    Integer realmGet$ddd();
    void realmSet$ddd(Integer value);
    String realmGet$phoneNumber();
    void realmSet$phoneNumber(String value);
    String realmGet$typePhone();
    void realmSet$typePhone(String value);
    String realmGet$email();
    void realmSet$email(String value);
    String realmGet$cpfCnpj();
    void realmSet$cpfCnpj(String value);
    long realmGet$vehicleId();
    void realmSet$vehicleId(long value);
    long realmGet$eventId();
    void realmSet$eventId(long value);
    long realmGet$dealershipId();
    void realmSet$dealershipId(long value);
    String realmGet$contactPreference();
    void realmSet$contactPreference(String value);
    boolean realmGet$authorizesData();
    void realmSet$authorizesData(boolean value);
    java.util.Date realmGet$createDate();
    void realmSet$createDate(java.util.Date value);
    boolean realmGet$sent();
    void realmSet$sent(boolean value);
    String realmGet$cep();
    void realmSet$cep(String value);
}
