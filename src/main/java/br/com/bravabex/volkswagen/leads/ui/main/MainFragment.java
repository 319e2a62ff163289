/*
 * Collects a sales lead through a form and stores it locally for the current event. After the
 * views are bound, setup attaches input masks, loads vehicles and dealerships through DAO
 * callbacks and fills the spinners from the results. The dealership list drives a chain of state,
 * city and neighborhood spinners, and that choice narrows a dialog from which one dealership is
 * picked. The spinner listeners, the dialog and the validators share the selection fields, and the
 * initializing flags stop spinner changes made by the code from being handled as user choices.
 * Sending runs the validators in a fixed order, inserts the lead through LeadDAO_ and resets the
 * form.
 */
package br.com.bravabex.volkswagen.leads.ui.main;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import br.com.bravabex.volkswagen.leads.R;
import br.com.bravabex.volkswagen.leads.api.model.EventVO;
import br.com.bravabex.volkswagen.leads.database.QueryListener;
import br.com.bravabex.volkswagen.leads.database.dao.DealershipDAO_;
import br.com.bravabex.volkswagen.leads.database.dao.LeadDAO_;
import br.com.bravabex.volkswagen.leads.database.dao.VehicleDAO_;
import br.com.bravabex.volkswagen.leads.database.model.Dealership;
import br.com.bravabex.volkswagen.leads.database.model.Vehicle;
import br.com.bravabex.volkswagen.leads.ui.event.EventActivity_;
import br.com.bravabex.volkswagen.leads.ui.main.adapter.DealershipAdapter;
import br.com.bravabex.volkswagen.leads.ui.main.adapter.PhoneTypeAdapter;
import br.com.bravabex.volkswagen.leads.ui.main.adapter.VehicleAdapter;
import br.com.bravabex.volkswagen.leads.ui.utils.MessageUtils;
import br.com.bravabex.volkswagen.leads.ui.watcher.CepTextWatcher;
import br.com.bravabex.volkswagen.leads.ui.watcher.CpfCnpjTextWatcher;
import br.com.bravabex.volkswagen.leads.ui.watcher.PhoneTextWatcher;
import br.com.bravabex.volkswagen.leads.utils.CNPJUtils;
import br.com.bravabex.volkswagen.leads.utils.CPFUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_main)
public class MainFragment extends Fragment implements SelectedDealershipView.RemoveDealershipListener {

    @ViewById
    AppCompatEditText editName;
    @ViewById
    AppCompatEditText editLastName;
    @ViewById
    AppCompatEditText editEmail;
    @ViewById
    AppCompatEditText editCpfCnpj;
    @ViewById
    AppCompatEditText editDdd;
    @ViewById
    AppCompatEditText editPhone;
    @ViewById
    AppCompatEditText editCep;

    @ViewById
    AppCompatSpinner spinnerPhoneType;
    @ViewById
    AppCompatSpinner spinnerVehicle;
    @ViewById
    AppCompatSpinner spinnerState;
    @ViewById
    AppCompatSpinner spinnerCity;
    @ViewById
    AppCompatSpinner spinnerNeighborhood;

    @ViewById
    AppCompatCheckBox checkWhatsapp;
    @ViewById
    AppCompatCheckBox checkPhone;
    @ViewById
    AppCompatCheckBox checkEmail;
    @ViewById
    AppCompatCheckBox checkAccept;

    @ViewById
    AppCompatTextView textEvent;
    @ViewById
    SelectedDealershipView viewDealership;

    /**
     * The field text length must equal one of these for the CPF/CNPJ to pass, and the length also
     * decides whether the CPF or the CNPJ check-digit routine runs.
     */
    private final int LENGTH_CPF = 14, LENGTH_CNPJ = 18;

    private EventVO event;
    /**
     * Stays null until the user picks an item, because the first selection callback is skipped;
     * the placeholder with id 0 also counts as no vehicle.
     */
    private Vehicle selectedVehicle;
    /**
     * Hold the state and city chosen in the cascade, or null while the spinner sits on its hint at
     * position 0; showSelectionDialog filters dealerships by them.
     */
    private String selectedState, selectedCity;
    /**
     * Set only from the selection dialog and required by isDealershipValidated; cleared when the
     * state changes, the dialog is cancelled or the shown dealership is removed.
     */
    private Dealership selectedDealership;
    /**
     * Each flag makes its spinner listener ignore the next onItemSelected call. They start true to
     * swallow the callback the spinner sends after an adapter is attached, and the code sets them
     * again just before it moves a spinner back to position 0, so that reset is not treated as a
     * user choice.
     */
    private boolean initializingVehicles = true, initializingStates = true, initializingCities = true, initializingNeighborhoods = true;

    @AfterViews
    void setup() {
        setupMaskEditText();
        if (getContext() != null) {
            // Setup spinners
            spinnerPhoneType.setAdapter(new PhoneTypeAdapter(getContext()));
        }

        // Disabled until a state (and then a city) is selected
        spinnerCity.setEnabled(false);
        spinnerNeighborhood.setEnabled(false);
        // The vehicle and location spinners only get their adapters inside these query callbacks.
        queryVehicles();
        queryDealerships();
    }

    private void setupMaskEditText() {
        editCpfCnpj.addTextChangedListener(new CpfCnpjTextWatcher(editCpfCnpj));
        editPhone.addTextChangedListener(new PhoneTextWatcher(editPhone));
        editCep.addTextChangedListener(new CepTextWatcher(editCep));
    }

    /**
     * Must run after the views are injected, since it writes to textEvent; onSendButtonClick reads
     * event.id, so no lead can be saved before this has been called.
     */
    void setEvent(@NonNull EventVO event) {
        this.event = event;
        textEvent.setText(event.name);
    }

    @Click(R.id.button_change_event)
    void onChangeEventButtonClick() {
        // Finishing the host activity after starting the event screen keeps this form off the back
        // stack.
        EventActivity_.intent(this).start();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    void queryVehicles() {
        VehicleDAO_.getInstance_(getContext()).queryForAllAsync(list -> {
            Vehicle vehicle = new Vehicle();
            // The placeholder with id 0 sits at position 0 and reads as no vehicle;
            // isVehicleValidated rejects id 0.
            vehicle.realmSet$id(0L);
            vehicle.realmSet$name("Veículo");

            list.add(0, vehicle);
            setupVehicles(list);
        });
    }

    private void setupVehicles(@NonNull ArrayList<Vehicle> list) {
        if (getContext() != null) {
            spinnerVehicle.setAdapter(new VehicleAdapter(getContext(), list));
            spinnerVehicle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Ignores the callback fired when the adapter is first attached, so only a
                    // real user pick sets selectedVehicle.
                    if (initializingVehicles) {
                        initializingVehicles = false;
                        return;
                    }
                    selectedVehicle = (Vehicle) parent.getSelectedItem();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    void queryDealerships() {
        // The same list feeds all three location adapters and is captured by the city and
        // neighborhood listeners to build the dealership dialog. The state listener casts
        // spinnerCity's adapter, which setupCities sets in this same callback.
        DealershipDAO_.getInstance_(getContext()).queryForAllAsync(new QueryListener<Dealership>() {
            @Override
            public void onQueryFinished(@NonNull ArrayList<Dealership> list) {
                setupStates(list);
                setupCities(list);
                setupNeighborhoods(list);
            }
        });
    }

    private void setupStates(@NonNull ArrayList<Dealership> list) {
        if (getContext() != null) {
            spinnerState.setAdapter(new DealershipAdapter(getContext(), R.string.hint_state, list, DealershipAdapter.SELECTION_STATE));
            spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (initializingStates) {
                        initializingStates = false;
                        return;
                    }

                    // A new state invalidates everything below it, so the city and dealership are
                    // cleared and the dependent spinners go back to their hints.
                    selectedCity = null;
                    selectedDealership = null;
                    viewDealership.clear();
                    // setSelection(0) on a spinner already at 0 fires no callback, so the flag is
                    // set only when the position really changes; otherwise it would stay true and
                    // swallow the user's next real choice.
                    if (spinnerCity.getSelectedItemPosition() != 0) {
                        initializingCities = true;
                        spinnerCity.setSelection(0);
                    }
                    if (spinnerNeighborhood.getSelectedItemPosition() != 0) {
                        initializingNeighborhoods = true;
                        spinnerNeighborhood.setSelection(0);
                    }

                    // Position 0 is the hint, so it leaves no state and keeps the city spinner
                    // disabled.
                    if (position == 0) {
                        selectedState = null;
                        spinnerCity.setEnabled(false);

                    } else {
                        selectedState = (String) parent.getSelectedItem();
                        ((DealershipAdapter) spinnerCity.getAdapter()).filter(parent.getContext(), selectedState);
                        spinnerCity.setEnabled(true);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    private void setupCities(@NonNull ArrayList<Dealership> dealerships) {
        if (getContext() != null) {
            spinnerCity.setAdapter(new DealershipAdapter(getContext(), R.string.hint_city, dealerships, DealershipAdapter.SELECTION_CITY));
            spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (initializingCities) {
                        initializingCities = false;
                        return;
                    }

                    // Any city change sends the neighborhood back to its hint, under the same flag
                    // rule as in the state listener.
                    if (spinnerNeighborhood.getSelectedItemPosition() != 0) {
                        initializingNeighborhoods = true;
                        spinnerNeighborhood.setSelection(0);
                    }

                    if (position == 0) {
                        selectedCity = null;
                        spinnerNeighborhood.setEnabled(false);

                    } else {
                        selectedCity = (String) parent.getSelectedItem();
                        ((DealershipAdapter) spinnerNeighborhood.getAdapter()).filter(parent.getContext(), selectedCity);
                        spinnerNeighborhood.setEnabled(true);
                        // Passing null as the neighborhood lists every dealership in the chosen
                        // state and city, so a dealership can be picked without choosing a
                        // neighborhood.
                        showSelectionDialog(dealerships, null);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    private void setupNeighborhoods(@NonNull ArrayList<Dealership> dealerships) {
        if (getContext() != null) {
            spinnerNeighborhood.setAdapter(new DealershipAdapter(getContext(), R.string.hint_neighborhood, dealerships, DealershipAdapter.SELECTION_NEIGHBORHOOD));
            spinnerNeighborhood.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (initializingNeighborhoods) {
                        initializingNeighborhoods = false;
                        return;
                    }

                    // Position 0 is the hint and opens no dialog; any other position opens it
                    // narrowed to that neighborhood.
                    if (position != 0) {
                        showSelectionDialog(dealerships, (String) parent.getSelectedItem());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * Expects selectedState and selectedCity to be non-null; the city and neighborhood listeners
     * reach here only after both are chosen. For example, with state "SP", city "Campinas" and a
     * null neighborhood, every dealership in that state and city is listed; with a neighborhood
     * given, only those whose district equals it.
     */
    private void showSelectionDialog(@NonNull ArrayList<Dealership> dealerships, String selectedNeighborhood) {
        if (getContext() == null) {
            return;
        }

        final List<Dealership> list = new ArrayList<>();
        for (Dealership dealership : dealerships) {
            if (selectedState.equals(dealership.realmGet$state()) &&
                    selectedCity.equals(dealership.realmGet$city()) &&
                    (selectedNeighborhood == null || selectedNeighborhood.equals(dealership.realmGet$district()))) {
                list.add(dealership);
            }
        }

        // Rows are added in list order, so the index passed to the click handler maps straight
        // back through list.get(which). Each row shows the name, then "address, city - state" on a
        // second line.
        ArrayAdapter adapter = new ArrayAdapter<String>(getContext(), android.R.layout.select_dialog_item);
        for (Dealership dealership : list) {
            adapter.add(String.format("%s\n%s, %s - %s", dealership.realmGet$name(), dealership.realmGet$address(), dealership.realmGet$city(), dealership.realmGet$state()));
        }

        new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AppTheme_Dialog))
                .setAdapter(adapter, (dialog, which) -> {
                    selectedDealership = list.get(which);
                    // Passing this fragment as the listener means removing the dealership from the
                    // view calls onDealershipRemoved.
                    viewDealership.bind(selectedDealership, this);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    // Cancelling leaves no dealership chosen or shown, so isDealershipValidated fails
                    // until one is picked.
                    selectedDealership = null;
                    viewDealership.clear();
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * The three contact checkboxes act as a single choice: checking one unchecks the other two.
     * Unchecking fires these handlers with false, which does nothing, so they don't recurse. All
     * three may end up unchecked, which isContactPreferenceValidated rejects.
     */
    @CheckedChange(R.id.check_whatsapp)
    void onWhatsappCheckedChange(boolean isChecked) {
        if (isChecked) {
            checkPhone.setChecked(false);
            checkEmail.setChecked(false);
        }
    }

    @CheckedChange(R.id.check_phone)
    void onPhoneCheckedChange(boolean isChecked) {
        if (isChecked) {
            checkWhatsapp.setChecked(false);
            checkEmail.setChecked(false);
        }
    }

    @CheckedChange(R.id.check_email)
    void onEmailCheckedChange(boolean isChecked) {
        if (isChecked) {
            checkWhatsapp.setChecked(false);
            checkPhone.setChecked(false);
        }
    }

    @Click(R.id.button_clear)
    void onClearButtonClick() {
        editName.setText("");
        editLastName.setText("");
        editEmail.setText("");
        spinnerPhoneType.setSelection(0);
        editCpfCnpj.setText("");
        editDdd.setText("");
        editPhone.setText("");
        editCep.setText("");
        spinnerVehicle.setSelection(0);
        // Acceptance goes back to checked on every reset; it is stored as given and not validated.
        checkAccept.setChecked(true);
        checkWhatsapp.setChecked(false);
        checkPhone.setChecked(false);
        checkEmail.setChecked(false);

        viewDealership.clear();
        // Resets the location spinners and the state, city and dealership fields, so the next lead
        // starts with no location chosen.
        onDealershipRemoved();
        editName.requestFocus();
    }

    @Click(R.id.button_send)
    void onSendButtonClick() {
        // Only passes when every validator succeeded, so selectedVehicle and selectedDealership
        // are non-null below; empty optional text fields are stored as null.
        if (isValidate()) {
            final String email = TextUtils.isEmpty(editEmail.getText()) ? null : editEmail.getText().toString();
            final Integer ddd = TextUtils.isEmpty(editDdd.getText()) ? null : Integer.parseInt(editDdd.getText().toString());
            final String phone = TextUtils.isEmpty(editPhone.getText()) ? null : editPhone.getText().toString();
            final String cep = TextUtils.isEmpty(editCep.getText()) ? null : editCep.getText().toString();
            LeadDAO_.getInstance_(getContext()).insert(editName.getText().toString(), editLastName.getText().toString(), email,
                    editCpfCnpj.getText().toString(), getPhoneType(), ddd, phone, cep, checkAccept.isChecked(),
                    getContactPreference(), event.id, selectedVehicle.realmGet$id(), selectedDealership.realmGet$id());

            // Clearing after the insert readies the form for the next lead while keeping the
            // current event.
            onClearButtonClick();
        }
    }

    /**
     * The checks short-circuit in this order, so only the first failing one shows its message and
     * later fields go unchecked. isCpfCnpjValidated runs first, so the CPF and CNPJ checks see a
     * length of 14 or 18, and at most one of them can apply.
     */
    private boolean isValidate() {
        return isNameValidated() && isLastNameValidated() && isEmailValidated() &&
                isCpfCnpjValidated() && isCpfValidated() && isCnpjValidated() && isPhoneTypeValidated() &&
                isDddValidated() && isPhoneValidated() && isVehicleValidated() && isDealershipValidated() && isContactPreferenceValidated();
    }

    /**
     * Accepts non-empty text in which every character is a Unicode identifier part (letters,
     * digits, underscore, combining marks) or a space character. For example "José da Silva"
     * passes, while "Ana-Maria" and "O'Neil" fail on the hyphen and the apostrophe. Empty or null
     * text fails.
     */
    private boolean isLetterTextValidated(Editable editable) {
        boolean isEditValid = !TextUtils.isEmpty(editable);
        if (isEditValid) {
            for (int i = 0; i < editable.length(); i++) {
                char character = editable.charAt(i);
                boolean isValidCharacter = (Character.isUnicodeIdentifierPart(character) || Character.isSpaceChar(character));
                if (!isValidCharacter) {
                    return false;
                }
            }
        }
        return isEditValid;
    }

    private boolean isNameValidated() {
        boolean isValid = isLetterTextValidated(editName.getText());
        if (!isValid) {
            showError(R.string.error_name);
        }

        return isValid;
    }

    private boolean isLastNameValidated() {
        boolean isValid = isLetterTextValidated(editLastName.getText());
        if (!isValid) {
            showError(R.string.error_last_name);
        }

        return isValid;
    }

    private boolean isEmailValidated() {
        // Requires a non-empty value matching the platform's email pattern, so email is mandatory
        // on this form.
        boolean isValid = !TextUtils.isEmpty(editEmail.getText()) && Patterns.EMAIL_ADDRESS.matcher(editEmail.getText().toString()).matches();
        if (!isValid) {
            showError(R.string.error_email);
        }

        return isValid;
    }

    private boolean isCpfCnpjValidated() {
        // Checks only the length; the check digits are verified next by isCpfValidated or
        // isCnpjValidated, depending on which length matched.
        boolean isValid = !TextUtils.isEmpty(editCpfCnpj.getText()) && (editCpfCnpj.getText().length() == LENGTH_CPF || editCpfCnpj.getText().length() == LENGTH_CNPJ);
        if (!isValid) {
            showError(R.string.error_cpf_cnpj);
        }

        return isValid;
    }

    private boolean isCpfValidated() {
        if (editCpfCnpj.getText().length() == LENGTH_CPF && !CPFUtils.isCpfValidated(editCpfCnpj.getText().toString())) {
            showError(R.string.error_cpf);
            return false;
        }

        return true;
    }

    private boolean isCnpjValidated() {
        if (editCpfCnpj.getText().length() == LENGTH_CNPJ && !CNPJUtils.isCnpjValidated(editCpfCnpj.getText().toString())) {
            showError(R.string.error_cnpj);
            return false;
        }

        return true;
    }

    private boolean isPhoneTypeValidated() {
        boolean isValid = getPhoneType() != null;
        if (!isValid) {
            showError(R.string.error_phone_type);
        }

        return isValid;
    }

    private boolean isDddValidated() {
        // Requires exactly two characters; the content itself is not checked here.
        boolean isValid = !TextUtils.isEmpty(editDdd.getText()) && editDdd.getText().length() == 2;
        if (!isValid) {
            showError(R.string.error_ddd);
        }

        return isValid;
    }

    private boolean isPhoneValidated() {
        // Only the length is checked: 9 or 10 characters.
        boolean isValid = !TextUtils.isEmpty(editPhone.getText()) && (editPhone.getText().length() == 9 || editPhone.getText().length() == 10);
        if (!isValid) {
            showError(R.string.error_phone);
        }

        return isValid;
    }

    private boolean isVehicleValidated() {
        // Null means the user never moved the spinner; id 0 is the placeholder added in
        // queryVehicles.
        boolean isValid = selectedVehicle != null && selectedVehicle.realmGet$id() != 0;
        if (!isValid) {
            showError(R.string.error_vehicle);
        }

        return isValid;
    }

    private boolean isDealershipValidated() {
        boolean isValid = selectedDealership != null;
        if (!isValid) {
            showError(R.string.error_dealership);
        }

        return isValid;
    }

    private boolean isContactPreferenceValidated() {
        boolean isValid = checkWhatsapp.isChecked() || checkPhone.isChecked() || checkEmail.isChecked();
        if (!isValid) {
            showError(R.string.error_contact_preference);
        }

        return isValid;
    }

    private String getPhoneType() {
        // Position 0 maps to null, which isPhoneTypeValidated rejects; positions 1 to 3 map to the
        // codes stored with the lead.
        switch (spinnerPhoneType.getSelectedItemPosition()) {
            case 1:
                return "MOBILE";

            case 2:
                return "HOME";

            case 3:
                return "BUSINESS";

            default:
                return null;
        }
    }

    private String getContactPreference() {
        // Checks in a fixed order, though the checkbox handlers keep at most one box checked.
        if (checkWhatsapp.isChecked()) {
            return "WHATSAPP";

        } else if (checkPhone.isChecked()) {
            return "TELEFONE";

        } else if (checkEmail.isChecked()) {
            return "EMAIL";

        } else {
            return null;
        }
    }

    private void showError(@StringRes int stringId) {
        // Nothing is shown when the fragment has no view.
        if (getView() != null) {
            MessageUtils.showErrorMessage(getView(), stringId);
        }
    }

    @Override
    public void onDealershipRemoved() {
        spinnerState.setSelection(0);
        spinnerCity.setSelection(0);
        spinnerNeighborhood.setSelection(0);
        spinnerCity.setEnabled(false);
        spinnerNeighborhood.setEnabled(false);
        selectedState = selectedCity = null;
        selectedDealership = null;
    }
}
