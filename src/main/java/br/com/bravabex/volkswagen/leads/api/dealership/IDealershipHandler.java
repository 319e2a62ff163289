/*
 * Receives DealershipAPI.list's outcome on the main thread: the parsed dealerships on a 2xx
 * answer, otherwise the failure callback.
 */
package br.com.bravabex.volkswagen.leads.api.dealership;

import android.support.annotation.NonNull;

import br.com.bravabex.volkswagen.leads.api.model.DealershipVO;

import java.util.ArrayList;

public interface IDealershipHandler {
    void onDealershipListed(@NonNull ArrayList<DealershipVO> dealerships);
    void onDealershipListFailed();
}
