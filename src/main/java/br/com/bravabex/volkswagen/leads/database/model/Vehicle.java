/*
 * Realm record for a vehicle with a long primary key and a name. Its toString returns the name, so
 * an adapter that renders items through toString shows the vehicle name directly.
 */
package br.com.bravabex.volkswagen.leads.database.model;

import android.support.annotation.NonNull;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.br_com_bravabex_volkswagen_leads_database_model_VehicleRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Vehicle extends RealmObject
        implements br_com_bravabex_volkswagen_leads_database_model_VehicleRealmProxyInterface {

    /**
     * Realm keeps this key unique across stored vehicles.
     */
    @PrimaryKey
    public long id;

    public String name;

    public Vehicle() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Reads through the accessor rather than the field, so a proxy subclass can supply the
        // stored name.
        return realmGet$name();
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
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
