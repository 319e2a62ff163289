/*
 * Provides the one VehicleAPI instance for the process. The first getInstance_ call builds it on
 * the application context and runs setup. Later calls return the same object.
 */
package br.com.bravabex.volkswagen.leads.api.vehicle;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VehicleAPI_ extends VehicleAPI {
    private Context context_;

    private static VehicleAPI_ instance_;

    private VehicleAPI_(Context context) {
        context_ = context;

    }

    public static VehicleAPI_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is cleared while the bean initializes and restored
            // afterwards, so setup runs outside any view's notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new VehicleAPI_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        setup();
    }

}
