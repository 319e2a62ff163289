/*
 * Holds the single DealershipAPI_ of the process: getInstance_ builds it lazily from the
 * application context, runs init_ and caches it. The global view-change notifier is cleared while
 * it is built and then put back.
 */
package br.com.bravabex.volkswagen.leads.api.dealership;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DealershipAPI_ extends DealershipAPI {
    private Context context_;

    private static DealershipAPI_ instance_;

    private DealershipAPI_(Context context) {
        context_ = context;
    }

    /**
     * Same lazy, unsynchronized singleton pattern as VehicleAPI_. Only the application context is
     * kept.
     */
    public static DealershipAPI_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new DealershipAPI_(context.getApplicationContext());
            // Runs setup so api is ready; skipping it would make list throw on a null service.
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        setup();
    }
}
