/*
 * Holds one event as read from JSON, with Gson mapping each field from its JSON key. Being
 * Serializable, it can be written with Java serialization.
 */
package br.com.bravabex.volkswagen.leads.api.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventVO implements Serializable {
    @SerializedName("id") public long id;
    @SerializedName("name") public String name;
    @SerializedName("description") public String description;
    @SerializedName("eventCode") public String code;
    @SerializedName("eventAddress") public String address;
    @SerializedName("eventPlace") public String place;

    public EventVO() { }

    public EventVO(@NonNull String name) {
        this.name = name;
    }

    /**
     * Falls back to Object's default text when name is null, as after the no-arg constructor or
     * when the JSON has no name.
     */
    @NonNull
    @Override
    public String toString() {
        return (name != null) ? name : super.toString();
    }
}
