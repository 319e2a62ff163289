/*
 * Spinner adapter over Vehicle objects that passes the caller's list to BaseSpinnerAdapter and
 * adds nothing beyond fixing the item type.
 */
package br.com.bravabex.volkswagen.leads.ui.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import br.com.bravabex.volkswagen.leads.database.model.Vehicle;
import br.com.bravabex.volkswagen.leads.ui.base.BaseSpinnerAdapter;

import java.util.ArrayList;

public class VehicleAdapter extends BaseSpinnerAdapter<Vehicle> {

    public VehicleAdapter(@NonNull Context context, @NonNull ArrayList<Vehicle> items) {
        super(context, items);
    }
}
