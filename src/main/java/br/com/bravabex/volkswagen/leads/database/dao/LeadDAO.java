/*
 * Keeps leads in the default Realm and tracks whether each has been sent. insert adds a lead with
 * the next free id and sent set to false. queryForNotSent loads unsent leads in the background as
 * detached copies. updateAsSent marks such copies sent and writes them back by id.
 */
package br.com.bravabex.volkswagen.leads.database.dao;

import android.support.annotation.NonNull;

import br.com.bravabex.volkswagen.leads.database.QueryListener;
import br.com.bravabex.volkswagen.leads.database.model.Lead;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.Set;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class LeadDAO {
    /**
     * Realm holds async results only weakly, so each query is kept here until its listener has
     * run. Otherwise a garbage collection could drop it with its listener before it loads.
     */
    private final Set<RealmResults<Lead>> pending = Collections.newSetFromMap(new IdentityHashMap<>());

    public void insert(@NonNull String name, @NonNull String surname, String email, @NonNull String cpfCnpj,
                       String typePhone, Integer ddd, String phoneNumber, String cep, boolean authorizesData,
                       String contactPreference, long eventId, long vehicleId, long dealershipId) {

        Realm realm = Realm.getDefaultInstance();

        // The max id is read and the row is created in one write transaction, which Realm runs one
        // at a time, so two inserts cannot take the same id. An empty table gives null, so the
        // first lead gets 1. With ids 1 to 5 stored, the next is 6.
        realm.executeTransaction(r -> {
            Number max = r.where(Lead.class).max("id");
            long nextId = (max != null) ? (max.longValue() + 1) : 1;

            Lead lead = r.createObject(Lead.class, nextId);
            lead.name = name;
            lead.surname = surname;
            lead.email = email;
            lead.cpfCnpj = cpfCnpj;
            lead.typePhone = typePhone;
            lead.ddd = ddd;
            lead.phoneNumber = phoneNumber;
            lead.cep = cep;
            lead.authorizesData = authorizesData;
            lead.contactPreference = contactPreference;
            lead.eventId = eventId;
            lead.vehicleId = vehicleId;
            lead.dealershipId = dealershipId;
            // The current device time is stored. LeadVO later formats it to minutes.
            lead.createDate = new Date();
            lead.sent = false;

            r.insert(lead);
        });
        realm.close();
    }
    public void queryForNotSent(@NonNull QueryListener<Lead> listener) {
        // This Realm stays open until the listener has run, because its async results need it
        // open. The caller's thread must have a Looper.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Lead> results = realm
                .where(Lead.class)
                .equalTo("sent", false)
                .findAllAsync();
        pending.add(results);
        results.addChangeListener(new RealmChangeListener<RealmResults<Lead>>() {
                    @Override
                    public void onChange(@NonNull RealmResults<Lead> result) {
                        // Removing the listener first makes this a one-shot callback, and dropping
                        // the results from pending lets them be collected.
                        result.removeChangeListener(this);
                        pending.remove(result);

                        ArrayList<Lead> list = new ArrayList<>(result.size());
                        // The detached copies can be edited freely and later passed to
                        // updateAsSent.
                        if (!result.isEmpty())
                            list.addAll(realm.copyFromRealm(result));
                        realm.close();

                        listener.onQueryFinished(list);
                    }
                });
    }
    /**
     * Expects detached copies, such as those from queryForNotSent. Setting sent also changes the
     * caller's objects. insertOrUpdate overwrites the stored row with the same id using every
     * field of each copy.
     */
    public void updateAsSent(@NonNull ArrayList<Lead> list) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            for(Lead lead : list) {
                lead.sent = true;

                r.insertOrUpdate(lead);
            }
        });
        realm.close();
    }
}
