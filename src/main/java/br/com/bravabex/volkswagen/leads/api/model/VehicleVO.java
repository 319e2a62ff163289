/*
 * Pairs a vehicle id with its display name, both fixed at construction.
 */
package br.com.bravabex.volkswagen.leads.api.model;

public class VehicleVO {
    public final long id;
    public final String name;

    public VehicleVO(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
