/*
 * Screen where the user picks an event before going to the main screen. Once the views are bound,
 * it authenticates, uses the session token to fetch events, and fills the spinner. The confirm
 * button is enabled only while a real event is selected, not the placeholder at position 0. Each
 * network callback acts only if its weak reference still resolves, and clears it on the first
 * response, so a handler acts at most once. Confirm passes the token and the chosen event to
 * MainActivity_ and finishes this screen.
 */
package br.com.bravabex.volkswagen.leads.ui.event;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import br.com.bravabex.volkswagen.leads.R;
import br.com.bravabex.volkswagen.leads.api.authentication.AuthenticationAPI_;
import br.com.bravabex.volkswagen.leads.api.authentication.IAuthenticationHandler;
import br.com.bravabex.volkswagen.leads.api.event.EventAPI_;
import br.com.bravabex.volkswagen.leads.api.event.IEventHandler;
import br.com.bravabex.volkswagen.leads.api.model.EventVO;
import br.com.bravabex.volkswagen.leads.ui.base.BaseActivity;
import br.com.bravabex.volkswagen.leads.ui.main.MainActivity_;
import br.com.bravabex.volkswagen.leads.ui.utils.MessageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@SuppressLint("Registered")
@EActivity(R.layout.activity_event)
public class EventActivity extends BaseActivity {

    @ViewById
    LinearLayout layout;

    @ViewById
    Toolbar toolbar;

    @ViewById
    AppCompatSpinner spinnerEvent;

    @ViewById
    AppCompatButton buttonConfirm;

    /**
     * Set by a successful authentication, then sent with the event request and passed on to the
     * main screen; null until then.
     */
    private String accessToken;

    /**
     * Null while the placeholder is selected; confirm is enabled only when this is non-null.
     */
    private EventVO selectedEvent = null;

    private EventAdapter adapter;

    /**
     * Runs once the views are bound. The adapter must exist before events arrive, because
     * onEventsListed appends to it.
     */
    @AfterViews
    void setup() {
        setupToolbar(toolbar, R.string.label_event);

        spinnerEvent.setAdapter(adapter = new EventAdapter(this));

        authenticate();
    }

    private void authenticate() {
        // The progress snackbar is kept in the base field so that both the success path and the
        // error path can dismiss it.
        snackbar = MessageUtils.showMessage(layout, R.string.sync_events);

        WeakReference<EventActivity> reference = new WeakReference<>(this);

        AuthenticationAPI_.getInstance_(this).authenticate(new IAuthenticationHandler() {
            @Override
            public void onAuthenticated(@NonNull String sessionToken) {
                if (reference.get() != null) {
                    // The token is stored before listEvents runs, because listEvents sends
                    // accessToken.
                    reference.get().accessToken = sessionToken;
                    reference.clear();
                    listEvents();
                }
            }

            @Override
            public void onAuthenticationFailed() {
                if (reference.get() != null) {
                    reference.clear();
                    onSyncError(R.string.error_authentication);
                }
            }
        });
    }

    /**
     * Must run only after authentication succeeds; otherwise accessToken is still null.
     */
    private void listEvents() {
        WeakReference<EventActivity> reference = new WeakReference<>(this);

        EventAPI_.getInstance_(this).list(accessToken, new IEventHandler() {
            @Override
            public void onEventListed(@NonNull ArrayList<EventVO> events) {
                if (reference.get() != null) {
                    reference.clear();
                    onEventsListed(events);
                }
            }

            @Override
            public void onEventListFailed() {
                if (reference.get() != null) {
                    reference.clear();
                    onSyncError(R.string.error_sync_events);
                }
            }
        });
    }

    /**
     * The selection listener is attached only after events arrive, so nothing before that can
     * enable confirm.
     */
    private void onEventsListed(@NonNull ArrayList<EventVO> events) {
        dismissSnackbar();
        adapter.setEvents(events);
        spinnerEvent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view,
                                       int position,
                                       long id) {
                // Position 0 is the placeholder EventVO, so it maps to null. For example, picking
                // position 2 stores the second fetched event.
                selectedEvent = position == 0 ? null : (EventVO) parent.getSelectedItem();
                buttonConfirm.setEnabled(selectedEvent != null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Not needed
            }
        });
    }

    /**
     * Dismisses the progress snackbar after its delay and shows the error. The button stays
     * disabled, and no retry starts here.
     */
    private void onSyncError(@StringRes int messageRes) {
        dismissSnackbar();
        MessageUtils.showErrorMessage(layout, messageRes);
    }

    /**
     * The button is enabled only with a non-null selection, so a real event is passed on. finish
     * then closes this screen, so going back does not return to it.
     */
    @Click(R.id.button_confirm)
    void onConfirmButtonClick() {
        MainActivity_
                .intent(this)
                .accessToken(accessToken)
                .event(selectedEvent)
                .start();

        finish();
    }
}
