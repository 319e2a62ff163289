/*
 * Empty type passed to createAPI to build VehicleAPI's api handle.
 */
package br.com.bravabex.volkswagen.leads.api.vehicle;

interface IVehicleAPI {
}
