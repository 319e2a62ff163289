/*
 * Holds the single LeadAPI_ of the process: getInstance_ builds it lazily from the application
 * context, runs init_ so setup creates the service, and caches it. The view-change notifier is
 * nulled during construction and restored.
 */
package br.com.bravabex.volkswagen.leads.api.lead;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LeadAPI_ extends LeadAPI {
    private Context context_;

    private static LeadAPI_ instance_;

    private LeadAPI_(Context context) {
        context_ = context;
    }

    /**
     * Same lazy, unsynchronized singleton pattern as VehicleAPI_. Only the application context is
     * kept.
     */
    public static LeadAPI_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new LeadAPI_(context.getApplicationContext());
            // Without this setup call api stays null and send would throw.
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        setup();
    }
}
