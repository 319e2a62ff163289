/*
 * Checks the JSON that Gson writes for a LeadVO built from a Realm Lead: event, vehicle and
 * dealership ids become nested objects holding only id, the vehicle under the key model, and
 * createDate is cut to the minute.
 */
package br.com.bravabex.volkswagen.leads.api.model;

import br.com.bravabex.volkswagen.leads.database.model.Lead;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class LeadVOTest {

    @Test
    public void gsonWritesNestedIdsAndAMinuteCreateDate() {
        Lead lead = new Lead();
        lead.name = "Ana";
        lead.cpfCnpj = "529.982.247-25";
        lead.ddd = 11;
        lead.authorizesData = true;
        lead.eventId = 3;
        lead.vehicleId = 16;
        lead.dealershipId = 21;
        // The 59 seconds still print as minute 06, proving the value is truncated and not rounded.
        lead.createDate = new GregorianCalendar(2026, Calendar.MARCH, 4, 5, 6, 59).getTime();

        JsonObject json = new Gson().toJsonTree(new LeadVO(lead)).getAsJsonObject();

        assertEquals(3, json.getAsJsonObject("event").get("id").getAsLong());
        assertEquals(16, json.getAsJsonObject("model").get("id").getAsLong());
        assertEquals(21, json.getAsJsonObject("dealership").get("id").getAsLong());
        assertEquals(1, json.getAsJsonObject("event").size());
        assertEquals("2026-03-04T05:06", json.get("createDate").getAsString());
        assertEquals(11, json.get("ddd").getAsInt());
        // email was never set, so the field is left out instead of written as null.
        assertFalse(json.has("email"));
    }
}
