/*
 * Keeps one AuthenticationAPI_ per process: the first getInstance_ call builds it around the
 * application context and runs init_, so setup creates the Retrofit service, and later calls
 * return the cached object. The global view-change notifier is null during construction and
 * restored afterwards.
 */
package br.com.bravabex.volkswagen.leads.api.authentication;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AuthenticationAPI_ extends AuthenticationAPI {
    private Context context_;

    private static AuthenticationAPI_ instance_;

    private AuthenticationAPI_(Context context) {
        context_ = context;
    }

    /**
     * Same lazy, unsynchronized singleton pattern as VehicleAPI_. Only the application context is
     * kept.
     */
    public static AuthenticationAPI_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new AuthenticationAPI_(context.getApplicationContext());
            // Must run before the instance is handed out; without setup, api stays null and
            // authenticate would throw.
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        setup();
    }
}
