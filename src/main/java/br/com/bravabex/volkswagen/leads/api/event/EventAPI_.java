/*
 * Holds the single EventAPI_ of the process: getInstance_ creates it lazily from the application
 * context, runs init_ and caches it. The global view-change notifier is set to null during
 * construction and restored after.
 */
package br.com.bravabex.volkswagen.leads.api.event;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EventAPI_ extends EventAPI {
    private Context context_;

    private static EventAPI_ instance_;

    private EventAPI_(Context context) {
        context_ = context;
    }

    /**
     * Same lazy, unsynchronized singleton pattern as VehicleAPI_. Only the application context is
     * kept.
     */
    public static EventAPI_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new EventAPI_(context.getApplicationContext());
            // setup must run here, before list is called, or api would still be null.
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        setup();
    }
}
