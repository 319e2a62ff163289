/*
 * Stores vehicles in the default Realm and reads them back. insert replaces the whole table in one
 * transaction. queryForAllAsync loads all rows sorted by name in the background and passes
 * detached copies to a QueryListener. count reads the row total at once.
 */
package br.com.bravabex.volkswagen.leads.database.dao;

import android.support.annotation.NonNull;

import br.com.bravabex.volkswagen.leads.api.model.VehicleVO;
import br.com.bravabex.volkswagen.leads.database.QueryListener;
import br.com.bravabex.volkswagen.leads.database.model.Vehicle;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class VehicleDAO {
    /**
     * Realm holds async results only weakly, so each query is kept here until its listener has
     * run. Otherwise a garbage collection could drop it with its listener before it loads.
     */
    private final Set<RealmResults<Vehicle>> pending = Collections.newSetFromMap(new IdentityHashMap<>());

    public void insert(@NonNull ArrayList<VehicleVO> list) {
        Realm realm = Realm.getDefaultInstance();

        // Delete and re-create share one transaction, so readers never see a half-filled table. An
        // empty list leaves the table empty, and a repeated id makes createObject throw.
        realm.beginTransaction();
        realm.delete(Vehicle.class);

        for(VehicleVO vo : list) {
            Vehicle vehicle = realm.createObject(Vehicle.class, vo.id);
            vehicle.name = vo.name;
        }

        realm.commitTransaction();
        realm.close();
    }
    public void queryForAllAsync(@NonNull QueryListener<Vehicle> listener) {
        // This Realm stays open until the listener has run, because its async results need it
        // open. The caller's thread must have a Looper.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Vehicle> results = realm
                .where(Vehicle.class)
                .sort("name")
                .findAllAsync();
        pending.add(results);
        results.addChangeListener(new RealmChangeListener<RealmResults<Vehicle>>() {
                    @Override
                    public void onChange(@NonNull RealmResults<Vehicle> result) {
                        // One-shot callback: later table changes do not call the listener again.
                        result.removeChangeListener(this);
                        pending.remove(result);

                        ArrayList<Vehicle> list = new ArrayList<>(result.size());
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
        long count = realm.where(Vehicle.class).count();
        realm.close();
        return count;
    }
}
