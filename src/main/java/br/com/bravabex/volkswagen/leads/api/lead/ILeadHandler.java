/*
 * LeadAPI.send's outcome, on the main thread; non-2xx answers fail.
 */
package br.com.bravabex.volkswagen.leads.api.lead;

public interface ILeadHandler {
    void onLeadsSent();
    void onLeadsSendFailed();
}
