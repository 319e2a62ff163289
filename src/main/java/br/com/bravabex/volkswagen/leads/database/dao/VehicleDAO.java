package br.com.bravabex.volkswagen.leads.database.dao;

import android.support.annotation.NonNull;

import br.com.bravabex.volkswagen.leads.api.model.VehicleVO;
import br.com.bravabex.volkswagen.leads.database.QueryListener;
import br.com.bravabex.volkswagen.leads.database.model.Vehicle;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class VehicleDAO {
    /**
     * Replaces all stored vehicles with the list in one transaction. Duplicate ids make
     * createObject fail because the id is the primary key.
     */
    public void insert(@NonNull ArrayList<VehicleVO> list) {
        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();
        // Delete first so that vehicles missing from the new list do not remain.
        realm.delete(Vehicle.class);

        for(VehicleVO vo : list) {
            Vehicle vehicle = realm.createObject(Vehicle.class, vo.id);
            vehicle.name = vo.name;
        }

        realm.commitTransaction();
    }
    /**
     * Results are sorted by name and delivered once as detached copies. This must be called on a
     * Looper thread.
     */
    public void queryForAllAsync(@NonNull QueryListener<Vehicle> listener) {
        Realm
                .getDefaultInstance()
                .where(Vehicle.class)
                .sort("name")
                .findAllAsync()
                .addChangeListener(new RealmChangeListener<RealmResults<Vehicle>>() {
                    @Override
                    public void onChange(@NonNull RealmResults<Vehicle> result) {
                        // Unregister first so that later writes do not fire the listener again.
                        result.removeChangeListener(this);

                        ArrayList<Vehicle> list = new ArrayList<>(result.size());
                        if (!result.isEmpty())
                            list.addAll(Realm.getDefaultInstance().copyFromRealm(result));

                        listener.onQueryFinished(list);
                    }
                });
    }
    public long count() {
        // Runs synchronously on the calling thread.
        return Realm.getDefaultInstance().where(Vehicle.class).count();
    }
}
