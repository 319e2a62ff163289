/*
 * Prints a text snapshot of the first screen: the toolbar title, each event row with line breaks
 * shown as " | ", any sign-in or event-sync error snackbar, and whether confirm is enabled.
 */
package br.com.bravabex.volkswagen.leads;

import android.app.Activity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app here (mvn -B test -Dtest=Start): the stand-in back end, then the launcher
 * activity under Robolectric, and prints what its first screen shows once the events have loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Harness.startBackend();
        Activity activity = Harness.launch();
        AppCompatSpinner events = activity.findViewById(R.id.spinner_event);
        // More than one entry means events arrived, since entry 0 is the placeholder; either error
        // snackbar also ends the wait, so a failing back end still yields output, otherwise
        // waitFor fails after about 10 s.
        Harness.waitFor(() -> events.getAdapter().getCount() > 1
                || Harness.snackbarShows(activity, R.string.error_authentication)
                || Harness.snackbarShows(activity, R.string.error_sync_events));

        System.out.println("== " + activity.getClass().getSimpleName() + ": "
                + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        for (int i = 0; i < events.getAdapter().getCount(); i++) {
            // Dropdown views are built fresh from the adapter, so rows print without the spinner
            // being opened.
            AppCompatTextView row = (AppCompatTextView) events.getAdapter().getDropDownView(i, null, events);
            System.out.println("[" + i + "] " + row.getText().toString().replace("\n", " | "));
        }
        for (int error : new int[]{R.string.error_authentication, R.string.error_sync_events}) {
            if (Harness.snackbarShows(activity, error)) {
                System.out.println("(" + activity.getString(error) + ")");
            }
        }
        Button confirm = activity.findViewById(R.id.button_confirm);
        System.out.println("(" + confirm.getText() + (confirm.isEnabled() ? ")" : ", disabled until an event is chosen)"));
        // Reached only on success; if an assertion fails earlier, the shutdown hook in Harness
        // stops the process.
        Harness.stopBackend();
    }
}
