/*
 * Stores dealerships in the default Realm and reads them back. insert replaces the whole table in
 * one transaction. queryForAllAsync loads all rows in the background and passes detached copies to
 * a QueryListener. count reads the row total at once. Each method opens its own Realm instance and
 * closes it when done.
 */
package br.com.bravabex.volkswagen.leads.database.dao;

import android.support.annotation.NonNull;

import br.com.bravabex.volkswagen.leads.api.model.DealershipVO;
import br.com.bravabex.volkswagen.leads.database.QueryListener;
import br.com.bravabex.volkswagen.leads.database.model.Dealership;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class DealershipDAO {
    /**
     * Realm holds async results only weakly, so each query is kept here until its listener has
     * run. Otherwise a garbage collection could drop it with its listener before it loads.
     */
    private final Set<RealmResults<Dealership>> pending = Collections.newSetFromMap(new IdentityHashMap<>());

    public void insert(@NonNull ArrayList<DealershipVO> list) {
        Realm realm = Realm.getDefaultInstance();

        // Delete and re-create share one transaction, so readers see either the old set or the new
        // one. An empty list leaves the table empty. A repeated id makes createObject throw, since
        // the id is the primary key.
        realm.beginTransaction();
        realm.delete(Dealership.class);

        for(DealershipVO vo : list) {
            Dealership dealership = realm.createObject(Dealership.class, vo.id);
            dealership.name = vo.name;
            dealership.address = vo.address;
            dealership.district = vo.district;
            dealership.city = vo.city;
            dealership.state = vo.state;
            dealership.zipcode = vo.zipcode;
        }

        realm.commitTransaction();
        realm.close();
    }
    public void queryForAllAsync(@NonNull QueryListener<Dealership> listener) {
        // This Realm stays open until the listener has run, because its async results need it
        // open. Realm async queries need a Looper thread, and the listener runs on that thread.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Dealership> results = realm
                .where(Dealership.class)
                .findAllAsync();
        pending.add(results);
        results.addChangeListener(new RealmChangeListener<RealmResults<Dealership>>() {
                    @Override
                    public void onChange(@NonNull RealmResults<Dealership> result) {
                        // Removing the listener first makes this a one-shot callback, so later
                        // table changes do not call it again.
                        result.removeChangeListener(this);
                        pending.remove(result);

                        ArrayList<Dealership> list = new ArrayList<>(result.size());
                        // copyFromRealm makes unmanaged objects that stay usable after the close
                        // below.
                        if (!result.isEmpty())
                            list.addAll(realm.copyFromRealm(result));
                        realm.close();

                        listener.onQueryFinished(list);
                    }
                });
    }
    public long count() {
        Realm realm = Realm.getDefaultInstance();
        long count = realm.where(Dealership.class).count();
        realm.close();
        return count;
    }
}
