/*
 * Serves the vehicle list to an IVehicleHandler as a singleton bean. setup runs after injection to
 * create the api handle. list builds a fixed set of vehicles in memory and reports it through the
 * handler.
 */
package br.com.bravabex.volkswagen.leads.api.vehicle;

import android.content.Context;
import android.support.annotation.NonNull;

import br.com.bravabex.volkswagen.leads.api.base.BaseAPI;
import br.com.bravabex.volkswagen.leads.api.model.VehicleVO;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class VehicleAPI extends BaseAPI {
    private IVehicleAPI api;

    /**
     * Runs once after injection, before any call to list, so api is set by then.
     */
    @AfterInject
    void setup() {
        api = createAPI(IVehicleAPI.class, true);
    }
    public void list(@NonNull Context context, @NonNull String accessToken, @NonNull IVehicleHandler handler) {
        // Hands back thirteen entries in exactly this order, sorted by neither id nor name. The
        // handler is called before list returns, on the caller's thread.
        ArrayList<VehicleVO> list = new ArrayList<>(17);
        list.add(new VehicleVO(3, "up!"));
        list.add(new VehicleVO(4, "Gol"));
        list.add(new VehicleVO(2, "Fox"));
        list.add(new VehicleVO(5, "Novo Polo"));
        list.add(new VehicleVO(6, "Golf"));
        list.add(new VehicleVO(8, "Voyage"));
        list.add(new VehicleVO(7, "Virtus"));
        list.add(new VehicleVO(9, "Jetta"));
        list.add(new VehicleVO(10, "Passat"));
        list.add(new VehicleVO(1, "T-Cross"));
        list.add(new VehicleVO(13, "Tiguan Allspace"));
        list.add(new VehicleVO(14, "Saveiro"));
        list.add(new VehicleVO(16, "Amarok"));
        handler.onVehiclesListed(list);
    }
}
