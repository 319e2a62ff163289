/*
 * Fetches the dealership list for a session token. setup, run once by DealershipAPI_.getInstance_,
 * builds the Retrofit service; list then sends GET dealerships with a Bearer authorization header
 * and hands the parsed list, or a failure, to the handler on the main thread.
 */
package br.com.bravabex.volkswagen.leads.api.dealership;

import android.support.annotation.NonNull;

import br.com.bravabex.volkswagen.leads.api.base.BaseAPI;
import br.com.bravabex.volkswagen.leads.api.model.DealershipVO;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;

/**
 * Singleton. Obtain it through DealershipAPI_.getInstance_ so that setup runs before first use.
 */
@EBean(scope = EBean.Scope.Singleton)
public class DealershipAPI extends BaseAPI {
    private IDealershipAPI api;

    @AfterInject
    void setup() {
        // false keeps Gson strict, so malformed JSON in an answer ends in onFailure instead of a
        // partly parsed list.
        api = createAPI(IDealershipAPI.class, false);
    }

    public void list(@NonNull String accessToken, @NonNull IDealershipHandler handler) {
        api.list(bearer(accessToken)).enqueue(new APICallback<ArrayList<DealershipVO>>() {
            @Override
            protected void onSuccess(ArrayList<DealershipVO> dealerships) {
                handler.onDealershipListed(dealerships);
            }

            @Override
            protected void onFailure() {
                handler.onDealershipListFailed();
            }
        });
    }
}
