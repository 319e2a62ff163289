/*
 * Hosts the main fragment, hands it the event passed in, and runs a sync chain. The chain fetches
 * dealerships, stores them and refreshes the fragment, then does the same for vehicles, then
 * optionally sends leads not yet sent. Each step starts only from the previous step's success
 * callback, so the order is fixed; a failure shows an error message and ends the chain. The sync
 * menu item is disabled at the start and re-enabled at every end point, success or failure, so a
 * second chain cannot begin while one is running.
 */
package br.com.bravabex.volkswagen.leads.ui.main;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;

import br.com.bravabex.volkswagen.leads.R;
import br.com.bravabex.volkswagen.leads.api.dealership.DealershipAPI_;
import br.com.bravabex.volkswagen.leads.api.dealership.IDealershipHandler;
import br.com.bravabex.volkswagen.leads.api.lead.ILeadHandler;
import br.com.bravabex.volkswagen.leads.api.lead.LeadAPI_;
import br.com.bravabex.volkswagen.leads.api.model.DealershipVO;
import br.com.bravabex.volkswagen.leads.api.model.EventVO;
import br.com.bravabex.volkswagen.leads.api.model.LeadVO;
import br.com.bravabex.volkswagen.leads.api.model.VehicleVO;
import br.com.bravabex.volkswagen.leads.api.vehicle.IVehicleHandler;
import br.com.bravabex.volkswagen.leads.api.vehicle.VehicleAPI_;
import br.com.bravabex.volkswagen.leads.database.dao.DealershipDAO_;
import br.com.bravabex.volkswagen.leads.database.dao.LeadDAO_;
import br.com.bravabex.volkswagen.leads.database.dao.VehicleDAO_;
import br.com.bravabex.volkswagen.leads.database.model.Lead;
import br.com.bravabex.volkswagen.leads.ui.base.BaseActivity;
import br.com.bravabex.volkswagen.leads.ui.utils.MessageUtils;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@SuppressLint("Registered")
@EActivity(R.layout.activity_main)
@OptionsMenu(R.menu.main)
public class MainActivity extends BaseActivity {

    /**
     * Passed unchanged to every API call in the sync chain.
     */
    @Extra
    String accessToken;
    /**
     * Handed to the main fragment in setupEvent.
     */
    @Extra
    EventVO event;

    /**
     * Anchor view for the progress and error messages shown during sync.
     */
    @ViewById
    LinearLayout layouyt;
    @ViewById
    Toolbar toolbar;

    @OptionsMenuItem(R.id.action_sync)
    MenuItem menuSync;

    /**
     * Runs once the views are injected. It starts an automatic sync only when no dealerships are
     * stored. That sync passes false, so it stops after vehicles and never sends leads.
     */
    @AfterViews
    void setup() {
        setupToolbar(toolbar, R.string.label_lead);
        setupEvent();

        // On a first launch the count is 0, so this runs dealerships, then vehicles, then
        // re-enables the menu item. Once dealerships exist, syncing happens only from the menu.
        if (DealershipDAO_.getInstance_(this).count() == 0) startSync(false);
    }

    private void startSync(boolean leadsFlag) {
        // The menu item may not be injected yet when setup() triggers the first sync, hence the
        // null checks here and at the ends of that chain. It stays disabled until one of the
        // chain's end points re-enables it.
        if (menuSync != null) menuSync.setEnabled(false);
        listDealerships(leadsFlag);
    }

    /**
     * A manual sync passes true, so the chain continues past vehicles into the lead step.
     */
    @OptionsItem(R.id.action_sync)
    void onSyncButtonClick() {
        startSync(true);
    }

    private void setupEvent() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
        // The instanceof check also covers a missing fragment, in which case the event is not
        // delivered.
        if (fragment instanceof MainFragment)
            ((MainFragment) fragment).setEvent(event);
    }

    private void listDealerships(boolean leadsFlag) {
        // The message stays up until one of the callbacks below dismisses it.
        snackbar = MessageUtils.showMessage(layouyt, R.string.sync_dealerships);

        DealershipAPI_.getInstance_(this).list(accessToken, new IDealershipHandler() {
            @Override
            public void onDealershipListed(@NonNull ArrayList<DealershipVO> dealerships) {
                // Dismissed before the next step, which shows its own progress message.
                dismissSnackbar();
                onDealershipsListed(accessToken, dealerships, leadsFlag);
            }

            @Override
            public void onDealershipListFailed() {
                if (menuSync != null) menuSync.setEnabled(true);
                dismissSnackbar();
                MessageUtils.showErrorMessage(layouyt, R.string.error_sync_dealerships);
            }
        });
    }

    private void onDealershipsListed(@NonNull String accessToken, @NonNull ArrayList<DealershipVO> dealerships, boolean leadsFlag) {
        // The rows are stored before the fragment re-queries, so its lists include the new
        // dealerships.
        DealershipDAO_.getInstance_(this).insert(dealerships);

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
        if (fragment instanceof MainFragment)
            ((MainFragment) fragment).queryDealerships();

        listVehicles(accessToken, leadsFlag);
    }

    private void listVehicles(@NonNull String accessToken, boolean leadsFlag) {
        snackbar = MessageUtils.showMessage(layouyt, R.string.sync_vehicles);

        // Unlike the dealership call, this one also receives the activity itself as its first
        // argument.
        VehicleAPI_.getInstance_(this).list(this, accessToken, new IVehicleHandler() {
            @Override
            public void onVehiclesListed(@NonNull ArrayList<VehicleVO> vehicles) {
                dismissSnackbar();
                MainActivity.this.onVehiclesListed(accessToken, vehicles, leadsFlag);
            }

            @Override
            public void onVehicleListFailed() {
                if (menuSync != null) menuSync.setEnabled(true);
                dismissSnackbar();
                MessageUtils.showErrorMessage(layouyt, R.string.error_sync_vehicles);
            }
        });
    }

    private void onVehiclesListed(@NonNull String accessToken, @NonNull ArrayList<VehicleVO> vehicles, boolean leadsFlag) {
        VehicleDAO_.getInstance_(this).insert(vehicles);

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
        if (fragment instanceof MainFragment)
            ((MainFragment) fragment).queryVehicles();

        // leadsFlag chooses the end point: a manual sync goes on to leads, while the automatic one
        // finishes here.
        if (leadsFlag) queryLeads(accessToken);
        else if (menuSync != null) menuSync.setEnabled(true);
    }

    private void queryLeads(@NonNull String accessToken) {
        // An empty result means there is nothing to send, so the chain ends and the menu item is
        // re-enabled.
        LeadDAO_.getInstance_(this).queryForNotSent(leads -> {
            if (!leads.isEmpty()) createLeadVOs(accessToken, leads);
            else menuSync.setEnabled(true);
        });
    }

    /**
     * Builds one LeadVO per Lead in the same order, on a background thread. It then hands both
     * lists to sendLeads, which runs on the UI thread so it can show messages.
     */
    @Background
    void createLeadVOs(@NonNull String accessToken, @NonNull ArrayList<Lead> leads) {
        ArrayList<LeadVO> leadVOs = new ArrayList<>(leads.size());
        for (Lead lead : leads) leadVOs.add(new LeadVO(lead));

        sendLeads(accessToken, leads, leadVOs);
    }

    @UiThread
    void sendLeads(@NonNull String accessToken, @NonNull ArrayList<Lead> leads, @NonNull ArrayList<LeadVO> leadVOs) {
        snackbar = MessageUtils.showMessage(layouyt, R.string.send_leads);

        // The original Lead list is kept next to the VOs so that, on success, the records that
        // were sent are the ones marked.
        LeadAPI_.getInstance_(this).send(accessToken, leadVOs, new ILeadHandler() {

            @Override
            public void onLeadsSent() {
                dismissSnackbar();
                MainActivity.this.onLeadsSent(leads);
                menuSync.setEnabled(true);
            }

            @Override
            public void onLeadsSendFailed() {
                menuSync.setEnabled(true);
                dismissSnackbar();
                MessageUtils.showErrorMessage(layouyt, R.string.error_send_leads);
            }
        });
    }

    /**
     * Runs only after a successful send, so a failed send leaves the leads untouched for a later
     * sync. The OK action has an empty handler; it serves only as a button that closes the
     * message.
     */
    private void onLeadsSent(@NonNull ArrayList<Lead> leads) {
        LeadDAO_.getInstance_(this).updateAsSent(leads);

        Snackbar.make(findViewById(R.id.fragment_main), R.string.leads_sent, Snackbar.LENGTH_SHORT)
                .setActionTextColor(Color.GREEN)
                .setAction(android.R.string.ok, view -> {
                })
                .show();
    }
}
