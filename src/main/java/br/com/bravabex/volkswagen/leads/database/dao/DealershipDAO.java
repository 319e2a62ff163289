package br.com.bravabex.volkswagen.leads.database.dao;

import android.support.annotation.NonNull;

import br.com.bravabex.volkswagen.leads.api.model.DealershipVO;
import br.com.bravabex.volkswagen.leads.database.QueryListener;
import br.com.bravabex.volkswagen.leads.database.model.Dealership;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class DealershipDAO {
    /**
     * Replaces all stored dealerships with the list in one transaction. An empty list leaves none
     * stored. Duplicate ids make createObject fail because the id is the primary key.
     */
    public void insert(@NonNull ArrayList<DealershipVO> list) {
        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();
        // Delete first so that dealerships missing from the new list do not remain.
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
    }
    /**
     * findAllAsync needs a Looper thread. The listener fires once, on that thread, when the
     * results first load.
     */
    public void queryForAllAsync(@NonNull QueryListener<Dealership> listener) {
        Realm
                .getDefaultInstance()
                .where(Dealership.class)
                .findAllAsync()
                .addChangeListener(new RealmChangeListener<RealmResults<Dealership>>() {
                    @Override
                    public void onChange(@NonNull RealmResults<Dealership> result) {
                        // Unregister first so that later database changes do not call the listener
                        // again.
                        result.removeChangeListener(this);

                        ArrayList<Dealership> list = new ArrayList<>(result.size());
                        // Copy out of Realm so the objects stay usable on other threads and after
                        // the Realm closes.
                        if (!result.isEmpty())
                            list.addAll(Realm.getDefaultInstance().copyFromRealm(result));

                        listener.onQueryFinished(list);
                    }
                });
    }
    public long count() {
        return Realm.getDefaultInstance().where(Dealership.class).count();
    }
}
