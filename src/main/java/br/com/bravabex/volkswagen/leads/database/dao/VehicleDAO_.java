package br.com.bravabex.volkswagen.leads.database.dao;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VehicleDAO_ extends VehicleDAO {
    private Context context_;

    private static VehicleDAO_ instance_;

    private VehicleDAO_(Context context) {
        context_ = context;
    }

    /**
     * Returns the one VehicleDAO for the process. It is built on the first call with the
     * application context instead of the caller's.
     */
    public static VehicleDAO_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is cleared during init_ and restored afterwards, so bean setup runs
            // outside any view's notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new VehicleDAO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() { }
}
