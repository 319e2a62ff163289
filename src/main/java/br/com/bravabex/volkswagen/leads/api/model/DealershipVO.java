package br.com.bravabex.volkswagen.leads.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * A dealership as the back end lists it. DealershipDAO.insert uses the id as the Realm primary key.
 */
public class DealershipVO {
    @SerializedName("id") public long id;
    @SerializedName("name") public String name;
    @SerializedName("address") public String address;
    @SerializedName("district") public String district;
    @SerializedName("city") public String city;
    @SerializedName("state") public String state;
    @SerializedName("zipcode") public String zipcode;
}
