/*
 * Turns a stored Lead into the body Gson writes for it. Plain fields are copied one to one, the
 * three foreign ids become nested objects that hold only an id, and the creation date becomes
 * text. The object is built once from a Lead, and every field is final.
 */
package br.com.bravabex.volkswagen.leads.api.model;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import br.com.bravabex.volkswagen.leads.database.model.Lead;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;

public class LeadVO {
    @SerializedName("name") public final String name;
    @SerializedName("surname") public final String surname;
    @SerializedName("email") public final String email;
    @SerializedName("cpfCnpj") public final String cpfCnpj;
    @SerializedName("typePhone") public final String typePhone;
    @SerializedName("ddd") public final Integer ddd;
    @SerializedName("phoneNumber") public final String phoneNumber;
    @SerializedName("cep") public final String cep;
    @SerializedName("contactPreference") public final String contactPreference;
    @SerializedName("authorizesData") public final boolean authorizesData;
    @SerializedName("event") public final LeadEventVO event;
    @SerializedName("model") public final LeadVehicleVO model;
    @SerializedName("dealership") public final LeadDealershipVO dealership;
    @SerializedName("createDate") public final String createDate;

    /**
     * Reads every field of the given Lead. A null createDate would make format throw.
     */
    @SuppressLint("SimpleDateFormat")
    public LeadVO(@NonNull Lead lead) {
        name = lead.name;
        surname = lead.surname;
        email = lead.email;
        cpfCnpj = lead.cpfCnpj;
        typePhone = lead.typePhone;
        ddd = lead.ddd;
        phoneNumber = lead.phoneNumber;
        cep = lead.cep;
        contactPreference = lead.contactPreference;
        authorizesData = lead.authorizesData;
        // Each id is wrapped so the JSON carries, for example, an event id of 7 as "event": {"id":
        // 7}.
        event = new LeadEventVO(lead.eventId);
        model = new LeadVehicleVO(lead.vehicleId);
        dealership = new LeadDealershipVO(lead.dealershipId);
        // The pattern keeps year through minute and drops seconds. It writes no zone offset, so
        // the text is in the device's default time zone and locale.
        createDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm").format(lead.createDate);
    }

    /**
     * These wrappers exist only to nest each id under an "id" key. They are non-static inner
     * classes, so each also holds a reference to its LeadVO.
     */
    private class LeadEventVO {
        @SerializedName("id") public final long id;

        private LeadEventVO(long id) {
            this.id = id;
        }
    }

    private class LeadVehicleVO {
        @SerializedName("id") public final long id;

        private LeadVehicleVO(long id) {
            this.id = id;
        }
    }

    private class LeadDealershipVO {
        @SerializedName("id") public final long id;

        private LeadDealershipVO(long id) {
            this.id = id;
        }
    }
}
