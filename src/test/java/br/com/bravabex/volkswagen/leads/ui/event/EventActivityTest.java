/*
 * Robolectric tests of the launched screen against the local back end that Harness runs: after
 * sign-in the event spinner holds a placeholder plus the listed events, an unreachable back end
 * leaves only the placeholder and shows the authentication error, and confirming a chosen event
 * starts MainActivity_ with the token and event, then finishes.
 */
package br.com.bravabex.volkswagen.leads.ui.event;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.bravabex.volkswagen.leads.Harness;
import br.com.bravabex.volkswagen.leads.R;
import br.com.bravabex.volkswagen.leads.api.model.EventVO;
import br.com.bravabex.volkswagen.leads.ui.main.MainActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {

    @Before
    public void startBackend() throws Exception {
        // Runs before every test; startBackend returns early while the process is alive, so one
        // back end is reused.
        Harness.startBackend();
    }

    @Test
    public void signsInAndListsEventsAfterThePlaceholder() throws Exception {
        Activity activity = Harness.launch();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.label_event), toolbar.getTitle());

        AppCompatSpinner spinner = activity.findViewById(R.id.spinner_event);
        // Four entries: the placeholder at index 0 plus the three events the local back end
        // serves.
        Harness.waitFor(() -> spinner.getAdapter().getCount() == 4);
        assertEquals(activity.getString(R.string.events_first_event), spinner.getAdapter().getItem(0).toString());
        View row = spinner.getAdapter().getDropDownView(1, null, spinner);
        // The dropdown row shows several of the event's fields, one per line, name first.
        assertEquals("Feirão de Verão\nOfertas de seminovos e zero km\nExpo Center Norte\nAv. das Nações, 1500",
                ((AppCompatTextView) row).getText().toString());
    }

    @Test
    public void unreachableBackendShowsTheAuthenticationError() throws Exception {
        // With the process gone the sign-in request fails to connect, so APICallback.onFailure
        // reaches the authentication handler.
        Harness.stopBackend();
        try {
            Activity activity = Harness.launch();
            Harness.waitFor(() -> Harness.snackbarShows(activity, R.string.error_authentication));
            AppCompatSpinner spinner = activity.findViewById(R.id.spinner_event);
            assertEquals(1, spinner.getAdapter().getCount());
        } finally {
            // Restarts on the same port kept in Harness, so later tests find the back end where
            // the URL property already points.
            Harness.startBackend();
        }
    }

    @Test
    public void confirmOpensTheLeadScreenWithTheChosenEvent() throws Exception {
        Activity activity = Harness.launch();
        AppCompatSpinner spinner = activity.findViewById(R.id.spinner_event);
        View confirm = activity.findViewById(R.id.button_confirm);
        Harness.waitFor(() -> spinner.getAdapter().getCount() == 4);
        // Confirm stays disabled while the placeholder is selected.
        assertFalse(confirm.isEnabled());

        // Index 2 is the second real event; the selection callback needs the looper, hence the
        // waitFor.
        spinner.setSelection(2);
        Harness.waitFor(confirm::isEnabled);
        confirm.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getStringExtra(MainActivity_.ACCESS_TOKEN_EXTRA));
        assertEquals("Test Drive Day", ((EventVO) started.getSerializableExtra(MainActivity_.EVENT_EXTRA)).name);
        // The event screen finishes itself after starting the lead screen.
        assertTrue(activity.isFinishing());
    }
}
