/*
 * Receives EventAPI.list's outcome on the main thread: the events on a 2xx answer, otherwise
 * onEventListFailed.
 */
package br.com.bravabex.volkswagen.leads.api.event;

import android.support.annotation.NonNull;

import br.com.bravabex.volkswagen.leads.api.model.EventVO;

import java.util.ArrayList;

public interface IEventHandler {
    void onEventListed(@NonNull ArrayList<EventVO> events);
    void onEventListFailed();
}
