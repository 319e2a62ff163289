/*
 * Callbacks through which VehicleAPI reports a vehicle list or a failure to its caller.
 */
package br.com.bravabex.volkswagen.leads.api.vehicle;

import android.support.annotation.NonNull;

import br.com.bravabex.volkswagen.leads.api.model.VehicleVO;

import java.util.ArrayList;

public interface IVehicleHandler {
    void onVehiclesListed(@NonNull ArrayList<VehicleVO> list);
    void onVehicleListFailed();
}
