/*
 * Persistent Realm record for a dealership's identity and postal address, keyed by a long id. The
 * same class also serves as a non-persisted display entry that carries only a hint text. Both
 * constructors inject the Realm object context when the instance is a proxy, and toString prints
 * the hint when one is set. The accessor pair for each field reads or writes the public field
 * directly.
 */
package br.com.bravabex.volkswagen.leads.database.model;

import android.support.annotation.NonNull;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.br_com_bravabex_volkswagen_leads_database_model_DealershipRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Dealership extends RealmObject
        implements br_com_bravabex_volkswagen_leads_database_model_DealershipRealmProxyInterface {

    /**
     * Realm keeps primary keys unique, so two stored dealerships cannot share an id.
     */
    @PrimaryKey
    public long id;

    /**
     * Placeholder text shown instead of a real dealership; not persisted.
     */
    @Ignore
    public final String hint;

    public String name;

    public String address;

    public String district;

    public String zipcode;

    public String city;

    public String state;

    /**
     * Used for regular records, so hint stays null and toString falls back to the superclass text.
     */
    public Dealership() {
        // Only a Realm proxy subclass passes this check, and it must have its object context
        // injected before any field is used.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        hint = null;
    }

    /**
     * Builds an entry that has display text only: id stays 0 and every address field stays null.
     */
    public Dealership(@NonNull String hint) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.hint = hint;
    }

    @NonNull
    @Override
    public String toString() {
        // A regular dealership does not print its name here; only the hint entry gets readable
        // text.
        return hint != null ? hint : super.toString();
    }

    /**
     * Accessors required by the proxy interface; on this class each one reads or writes the
     * matching public field directly.
     */
    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$district() {
        return district;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public String realmGet$zipcode() {
        return zipcode;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$district(String district) {
        this.district = district;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }

    @Override
    public void realmSet$zipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
