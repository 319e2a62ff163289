/*
 * Drives the lead capture screen end to end under Robolectric against a back end that Harness
 * starts, and reaches the screen the way a user does, through the event screen. The setup records
 * how many lead batches the back end had already logged, so later checks count only the batches a
 * test causes. Each test checks its results in two places: the local store, through the DAO's
 * not-sent query, and the back end's "Received" log lines, parsed as JSON. Helpers pick spinner
 * items by their text and pick a dealership in the dialog that the city choice opens.
 */
package br.com.bravabex.volkswagen.leads.ui.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import br.com.bravabex.volkswagen.leads.Harness;
import br.com.bravabex.volkswagen.leads.R;
import br.com.bravabex.volkswagen.leads.api.model.LeadVO;
import br.com.bravabex.volkswagen.leads.database.dao.LeadDAO_;
import br.com.bravabex.volkswagen.leads.database.model.Lead;
import br.com.bravabex.volkswagen.leads.ui.event.EventActivity_;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Replaced in the reopen test by a second instance built from the same intent, so the helpers
     * read that one from then on.
     */
    private MainActivity activity;

    /**
     * How many batches of leads the back end had received before the screen opened.
     */
    private int before;

    /**
     * Opens the lead screen as the event screen does, with the first event, and waits for the
     * automatic sync.
     */
    @Before
    public void openLeadScreen() throws Exception {
        // The back end must be running before the event screen opens, or its event list could not
        // load.
        Harness.startBackend();
        // Taken before the screen opens, so the automatic sync's own traffic is part of the
        // baseline.
        before = batchesReceived().size();
        Activity events = Harness.launch();
        AppCompatSpinner spinner = events.findViewById(R.id.spinner_event);
        // More than one item means the events have loaded after the hint in row 0, so row 1 is the
        // first real event.
        Harness.waitFor(() -> spinner.getAdapter().getCount() > 1);
        spinner.setSelection(1);
        // Confirm stays disabled until a real event is selected, so it is clicked only once
        // enabled.
        Harness.waitFor(() -> events.findViewById(R.id.button_confirm).isEnabled());
        events.findViewById(R.id.button_confirm).performClick();
        // The intent the event screen starts carries the chosen event, and the lead screen is then
        // built from it by hand.
        Intent intent = shadowOf(events).getNextStartedActivity();

        activity = (MainActivity) Robolectric.buildActivity(MainActivity_.class, intent).setup().get();
        // 14 is the "Veículo" hint plus the 13 models, and a non-null sync item means the menu
        // exists, so both syncs have finished.
        Harness.waitFor(() -> spinner(R.id.spinner_vehicle).getCount() == 14 && activity.menuSync != null);
    }

    private AppCompatSpinner spinner(int id) {
        return activity.findViewById(id);
    }

    /**
     * Returns the labels in row order, hint included, so that indexOf gives the row to select.
     */
    private List<String> items(int spinnerId) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner(spinnerId).getCount(); i++) {
            items.add(spinner(spinnerId).getItemAtPosition(i).toString());
        }
        return items;
    }

    private void select(int spinnerId, String item) {
        // An unknown label gives index -1.
        spinner(spinnerId).setSelection(items(spinnerId).indexOf(item));
        Harness.idle();
    }

    private EditText edit(int id) {
        return activity.findViewById(id);
    }

    /**
     * Collects the stored rows that are not sent yet, waiting for the DAO's callback to arrive.
     */
    private List<Lead> unsentLeads() throws InterruptedException {
        List<Lead> leads = new ArrayList<>();
        // A one-element array, because the lambda cannot assign a captured local but can set this
        // flag.
        boolean[] delivered = {false};
        LeadDAO_.getInstance_(activity).queryForNotSent(list -> {
            leads.addAll(list);
            delivered[0] = true;
        });
        // Realm holds a pending query weakly: a collection before it loads must not lose it.
        System.gc();
        Harness.waitFor(() -> delivered[0]);
        return leads;
    }

    /**
     * Each "Received" line holds one batch, and the text from its first '[' onward is that batch's
     * JSON array.
     */
    private List<String> batchesReceived() {
        List<String> batches = new ArrayList<>();
        // Iterates over a copy, so lines added to the output while it loops are not seen in the
        // middle of the loop.
        for (String line : new ArrayList<>(Harness.backendOutput)) {
            if (line.startsWith("Received")) {
                batches.add(line.substring(line.indexOf('[')));
            }
        }
        return batches;
    }

    /**
     * Picks SP / São Paulo and, in the dialog that the city opens, the dealership in the given row.
     */
    private void chooseDealership(int row) throws InterruptedException {
        select(R.id.spinner_state, "SP");
        select(R.id.spinner_city, "São Paulo");
        // The dealership list opens only once the city is set, so the test waits for that dialog
        // before using it.
        Harness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks the row the same way a tap would, so the screen's list click listener receives
        // that row's position.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Harness.idle();
    }

    /**
     * Fills every field but the vehicle and the dealership.
     */
    private void fillContact(String cpf) {
        edit(R.id.edit_name).setText("Ana");
        edit(R.id.edit_last_name).setText("Silva");
        edit(R.id.edit_email).setText("ana@example.com");
        edit(R.id.edit_cpf_cnpj).setText(cpf);
        // Picking the phone type before the number is typed, since the number is masked as it is
        // entered.
        select(R.id.spinner_phone_type, "Celular");
        edit(R.id.edit_ddd).setText("11");
        // Nine digits, which the mask stores as "98765-4321".
        edit(R.id.edit_phone).setText("987654321");
        ((CheckBox) activity.findViewById(R.id.check_whatsapp)).setChecked(true);
    }

    /**
     * Stores one unsent lead directly, bypassing the form, with event 1, vehicle 4 and dealership
     * 11, the same ids a Gol with the first São Paulo dealership gets from the form.
     */
    private void storeLead() {
        LeadDAO_.getInstance_(activity).insert("Ana", "Silva", null, "529.982.247-25", "MOBILE", 11,
                "98765-4321", null, true, "WHATSAPP", 1, 4, 11);
    }

    @Test
    public void startsWithTheEventAndSyncsDealershipsAndVehicles() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.label_lead), toolbar.getTitle());
        assertEquals("Feirão de Verão", ((TextView) activity.findViewById(R.id.text_event)).getText().toString());
        // States come from the synced dealerships, with no repeats, after the hint.
        assertEquals(List.of("Estado", "SP", "RJ", "MG"), items(R.id.spinner_state));
        assertEquals(List.of("Veículo", "Amarok", "Fox", "Gol", "Golf", "Jetta", "Novo Polo", "Passat", "Saveiro",
                "T-Cross", "Tiguan Allspace", "Virtus", "Voyage", "up!"), items(R.id.spinner_vehicle));
        // The automatic sync on opening sends no batch when nothing is unsent.
        assertEquals(before, batchesReceived().size());
    }

    @Test
    public void reopenedScreenListsTheStoredRowsEvenIfGarbageIsCollectedFirst() throws Exception {
        // Only create runs first, so the collection below happens after any query that create
        // starts and before the activity goes on.
        ActivityController<MainActivity_> reopened = Robolectric.buildActivity(MainActivity_.class, activity.getIntent()).create();
        // A pending async query is held only weakly, so it survives this collection only if the
        // screen keeps a reference to it.
        System.gc();
        activity = reopened.start().postCreate(null).resume().visible().get();

        Harness.waitFor(() -> spinner(R.id.spinner_vehicle).getCount() == 14);
        assertEquals(List.of("Estado", "SP", "RJ", "MG"), items(R.id.spinner_state));
    }

    @Test
    public void aValidLeadIsStoredUnsentAndAnInvalidOneShowsItsError() throws Exception {
        // The last check digit is wrong: the standard CPF rule gives 5, not 6, after 529982247.
        fillContact("52998224726");
        select(R.id.spinner_vehicle, "Gol");
        chooseDealership(0);

        activity.findViewById(R.id.button_send).performClick();
        // A rejected CPF shows this message and stores nothing, which the next assertion confirms.
        Harness.waitFor(() -> Harness.snackbarShows(activity, R.string.error_cpf));
        assertEquals(0, unsentLeads().size());

        EditText cpf = edit(R.id.edit_cpf_cnpj);
        // Only the last character is replaced, so the rest of the masked text is kept.
        cpf.getText().delete(cpf.length() - 1, cpf.length());
        cpf.append("5");
        activity.findViewById(R.id.button_send).performClick();
        List<Lead> leads = unsentLeads();
        assertEquals(1, leads.size());
        Lead lead = leads.get(0);
        assertEquals("529.982.247-25", lead.cpfCnpj);
        assertEquals("MOBILE", lead.typePhone);
        assertEquals("98765-4321", lead.phoneNumber);
        assertEquals("WHATSAPP", lead.contactPreference);
        assertEquals(1, lead.eventId);
        assertEquals(4, lead.vehicleId);
        assertEquals(11, lead.dealershipId);
        // A successful save empties the form.
        assertEquals("", edit(R.id.edit_name).getText().toString());
    }

    @Test
    public void syncSendsTheUnsentLeadsOnce() throws Exception {
        storeLead();

        shadowOf(activity).clickMenuItem(R.id.action_sync);
        // The sync item stays disabled while a sync is running and is enabled again when it ends,
        // so a second tap cannot start a parallel sync.
        assertFalse(activity.menuSync.isEnabled());
        Harness.waitFor(() -> Harness.snackbarShows(activity, R.string.leads_sent));
        assertTrue(activity.menuSync.isEnabled());
        assertEquals(0, unsentLeads().size());

        List<String> batches = batchesReceived();
        // Exactly one new batch, read at index before since older batches come first.
        assertEquals(before + 1, batches.size());
        JsonArray sent = new Gson().fromJson(batches.get(before), JsonArray.class);
        assertEquals(1, sent.size());
        JsonObject lead = sent.get(0).getAsJsonObject();
        assertEquals("529.982.247-25", lead.get("cpfCnpj").getAsString());
        assertEquals(1, lead.getAsJsonObject("event").get("id").getAsLong());
        assertEquals(4, lead.getAsJsonObject("model").get("id").getAsLong());
        assertEquals(11, lead.getAsJsonObject("dealership").get("id").getAsLong());
        // The creation date goes out to the minute, with no seconds or zone.
        assertTrue(lead.get("createDate").getAsString().matches("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}"));

        // Leads were marked sent by the first sync, so this second run must post no batch.
        shadowOf(activity).clickMenuItem(R.id.action_sync);
        Harness.waitFor(() -> activity.menuSync.isEnabled());
        assertEquals(before + 1, batchesReceived().size());
    }

    @Test
    public void failedSyncOrSendKeepsTheLeadsUnsent() throws Exception {
        storeLead();
        ArrayList<Lead> leads = new ArrayList<>(unsentLeads());
        // Calls the send step directly with a token that fails, so only the send fails and the
        // sync before it is not involved.
        activity.sendLeads("a token the back end never issued", leads, new ArrayList<>(List.of(new LeadVO(leads.get(0)))));
        Harness.waitFor(() -> Harness.snackbarShows(activity, R.string.error_send_leads));
        assertEquals(1, unsentLeads().size());

        // With the back end down, the sync fails at the dealerships step, re-enables its menu item
        // and leaves the lead unsent.
        Harness.stopBackend();
        try {
            shadowOf(activity).clickMenuItem(R.id.action_sync);
            Harness.waitFor(() -> Harness.snackbarShows(activity, R.string.error_sync_dealerships));
            assertTrue(activity.menuSync.isEnabled());
            assertEquals(1, unsentLeads().size());
        } finally {
            // Restarted even if an assertion fails, so the back end is running again once this
            // test ends.
            Harness.startBackend();
        }
    }

    @Test
    public void removingTheDealershipClearsItAndTheCascadeButKeepsTheVehicle() throws Exception {
        fillContact("52998224725");
        select(R.id.spinner_vehicle, "Jetta");
        chooseDealership(0);
        TextView dealership = activity.findViewById(R.id.text_dealership);
        assertTrue(dealership.getText().toString().startsWith("Concessionária Paulista Motors\n"));

        // Removal asks for confirmation first, so the positive button of that dialog is what
        // clears the dealership.
        activity.findViewById(R.id.view_remove).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.idle();

        assertEquals("", dealership.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.view_remove).getVisibility());
        // State and city fall back to their hints, and the city stays disabled until a state is
        // picked again.
        assertEquals(0, spinner(R.id.spinner_state).getSelectedItemPosition());
        assertEquals(0, spinner(R.id.spinner_city).getSelectedItemPosition());
        assertFalse(spinner(R.id.spinner_city).isEnabled());

        chooseDealership(1);
        activity.findViewById(R.id.button_send).performClick();
        List<Lead> leads = unsentLeads();
        assertEquals(1, leads.size());
        // The vehicle picked before the removal is kept: Jetta stores as 9, and the second row
        // stores dealership 12.
        assertEquals(9, leads.get(0).vehicleId);
        assertEquals(12, leads.get(0).dealershipId);
    }

    @Test
    public void cancellingTheDealershipDialogLeavesNoneShown() throws Exception {
        chooseDealership(0);
        // Changing the neighborhood opens a new dealership dialog, and cancelling that one leaves
        // the text empty even though a dealership had been chosen.
        select(R.id.spinner_neighborhood, "Mooca");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Harness.idle();

        assertEquals("", ((TextView) activity.findViewById(R.id.text_dealership)).getText().toString());
    }

    @Test
    public void clearEmptiesTheForm() throws Exception {
        edit(R.id.edit_name).setText("Ana");
        edit(R.id.edit_cpf_cnpj).setText("52998224725");
        select(R.id.spinner_vehicle, "Gol");
        chooseDealership(0);
        CheckBox accept = activity.findViewById(R.id.check_accept);
        // Unchecked here so that the clear can be seen turning it back on.
        accept.setChecked(false);
        ((CheckBox) activity.findViewById(R.id.check_email)).setChecked(true);

        activity.findViewById(R.id.button_clear).performClick();
        Harness.idle();

        assertEquals("", edit(R.id.edit_name).getText().toString());
        assertEquals("", edit(R.id.edit_cpf_cnpj).getText().toString());
        assertEquals(0, spinner(R.id.spinner_vehicle).getSelectedItemPosition());
        assertEquals(0, spinner(R.id.spinner_state).getSelectedItemPosition());
        assertEquals("", ((TextView) activity.findViewById(R.id.text_dealership)).getText().toString());
        // Clearing sets accept back to checked and email back to unchecked, not simply all boxes
        // off.
        assertTrue(accept.isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.check_email)).isChecked());

        fillContact("52998224725");
        chooseDealership(0);
        activity.findViewById(R.id.button_send).performClick();
        // The clear reset the vehicle to its hint, so this send fails on the vehicle even with
        // every other field valid.
        Harness.waitFor(() -> Harness.snackbarShows(activity, R.string.error_vehicle));
    }

    @Test
    public void changeEventGoesBackToTheEventScreen() {
        activity.findViewById(R.id.button_change_event).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventActivity_.class.getName(), started.getComponent().getClassName());
        // The lead screen finishes itself, so Back from the event screen does not return to it.
        assertTrue(activity.isFinishing());
    }
}
