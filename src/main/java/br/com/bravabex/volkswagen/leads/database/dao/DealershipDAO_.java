package br.com.bravabex.volkswagen.leads.database.dao;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DealershipDAO_ extends DealershipDAO {
    private Context context_;

    private static DealershipDAO_ instance_;

    private DealershipDAO_(Context context) {
        context_ = context;
    }

    /**
     * Returns the one DealershipDAO for the process. It is built on the first call, with the
     * application context rather than the caller's context.
     */
    public static DealershipDAO_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is cleared during init_ and then restored, so bean setup runs outside
            // any view's notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new DealershipDAO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() { }
}
