/*
 * Binds the views of the fragment_main layout to the view fields of MainFragment and routes its
 * button clicks and checkbox changes to MainFragment's handler methods. During onCreate this
 * fragment registers itself as listener on its own OnViewChangedNotifier. onCreateView keeps or
 * inflates the root view, and onViewCreated fires that notifier, which runs onViewChanged to look
 * up every view, attach the listeners and finally call setup(). onDestroyView drops the root and
 * every bound view, so the fields stay null until the next onViewChanged. New instances with
 * arguments are made through builder().
 */
package br.com.bravabex.volkswagen.leads.ui.main;

import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import br.com.bravabex.volkswagen.leads.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainFragment_ extends MainFragment

        implements 
            HasViews, 
            OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes onViewChangedNotifier_ the current notifier and returns the one it
        // displaced, so the registration inside init_ lands on this fragment's notifier; restoring
        // the displaced one after super.onCreate puts the earlier notifier back in place.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // contentView_ is null before onCreateView and after onDestroyView, so any lookup then
        // returns null instead of throwing.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    public static MainFragment_.FragmentBuilder_ builder() {
        return new MainFragment_.FragmentBuilder_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A root view returned by the parent class takes precedence; fragment_main is inflated
        // only as a fallback, with attachToRoot false so the view is returned and not added to
        // container here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_main, container, false);
        }
        return contentView_;
    }

    private View contentView_;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, every view field is null until onViewChanged runs again for a new view, so
        // handlers must not touch them in between.
        this.contentView_ = null;
        this.textEvent = null;
        this.editName = null;
        this.editLastName = null;
        this.editEmail = null;
        this.spinnerPhoneType = null;
        this.editCpfCnpj = null;
        this.editDdd = null;
        this.editPhone = null;
        this.editCep = null;
        this.spinnerVehicle = null;
        this.spinnerState = null;
        this.spinnerCity = null;
        this.spinnerNeighborhood = null;
        this.viewDealership = null;
        this.checkAccept = null;
        this.checkWhatsapp = null;
        this.checkPhone = null;
        this.checkEmail = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notification comes after super.onViewCreated, so MainFragment's own onViewCreated runs
        // before these fields are bound for a newly created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the id is missing from the layout; a view of another type
        // makes the cast throw ClassCastException.
        textEvent = ((AppCompatTextView) hasViews.internalFindViewById(R.id.text_event));
        editName = ((AppCompatEditText) hasViews.internalFindViewById(R.id.edit_name));
        editLastName = ((AppCompatEditText) hasViews.internalFindViewById(R.id.edit_last_name));
        editEmail = ((AppCompatEditText) hasViews.internalFindViewById(R.id.edit_email));
        spinnerPhoneType = ((AppCompatSpinner) hasViews.internalFindViewById(R.id.spinner_phone_type));
        editCpfCnpj = ((AppCompatEditText) hasViews.internalFindViewById(R.id.edit_cpf_cnpj));
        editDdd = ((AppCompatEditText) hasViews.internalFindViewById(R.id.edit_ddd));
        editPhone = ((AppCompatEditText) hasViews.internalFindViewById(R.id.edit_phone));
        editCep = ((AppCompatEditText) hasViews.internalFindViewById(R.id.edit_cep));
        spinnerVehicle = ((AppCompatSpinner) hasViews.internalFindViewById(R.id.spinner_vehicle));
        spinnerState = ((AppCompatSpinner) hasViews.internalFindViewById(R.id.spinner_state));
        spinnerCity = ((AppCompatSpinner) hasViews.internalFindViewById(R.id.spinner_city));
        spinnerNeighborhood = ((AppCompatSpinner) hasViews.internalFindViewById(R.id.spinner_neighborhood));
        viewDealership = ((SelectedDealershipView) hasViews.internalFindViewById(R.id.view_dealership));
        checkAccept = ((AppCompatCheckBox) hasViews.internalFindViewById(R.id.check_accept));
        checkWhatsapp = ((AppCompatCheckBox) hasViews.internalFindViewById(R.id.check_whatsapp));
        checkPhone = ((AppCompatCheckBox) hasViews.internalFindViewById(R.id.check_phone));
        checkEmail = ((AppCompatCheckBox) hasViews.internalFindViewById(R.id.check_email));
        View view_button_change_event = hasViews.internalFindViewById(R.id.button_change_event);
        View view_button_clear = hasViews.internalFindViewById(R.id.button_clear);
        View view_button_send = hasViews.internalFindViewById(R.id.button_send);
        // A button absent from the layout is skipped silently, leaving its handler unreachable.
        if (view_button_change_event!= null) {
            view_button_change_event.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainFragment_.this.onChangeEventButtonClick();
                }

            });
        }
        if (view_button_clear!= null) {
            view_button_clear.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainFragment_.this.onClearButtonClick();
                }

            });
        }
        if (view_button_send!= null) {
            view_button_send.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainFragment_.this.onSendButtonClick();
                }

            });
        }
        // The checkbox handlers receive the new checked state b, not the view.
        if (checkWhatsapp!= null) {
            checkWhatsapp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    MainFragment_.this.onWhatsappCheckedChange(b);
                }

            });
        }
        if (checkPhone!= null) {
            checkPhone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    MainFragment_.this.onPhoneCheckedChange(b);
                }

            });
        }
        if (checkEmail!= null) {
            checkEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    MainFragment_.this.onEmailCheckedChange(b);
                }

            });
        }
        // setup() runs last, once all fields are bound and all listeners attached, so it can rely
        // on them.
        setup();
    }

    /**
     * Builder whose build creates a MainFragment_, gives it the accumulated args bundle via
     * setArguments and returns it typed as MainFragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<MainFragment_.FragmentBuilder_, MainFragment>
    {


        @Override
        public MainFragment build() {
            MainFragment_ fragment_ = new MainFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
