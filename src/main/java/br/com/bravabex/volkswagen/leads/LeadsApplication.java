package br.com.bravabex.volkswagen.leads;

import android.app.Application;

import io.realm.Realm;

/**
 * Starts Realm once per process, before any DAO calls Realm.getDefaultInstance.
 */
public class LeadsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
    }
}
