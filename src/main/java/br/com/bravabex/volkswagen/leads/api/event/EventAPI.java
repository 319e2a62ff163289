package br.com.bravabex.volkswagen.leads.api.event;

import android.support.annotation.NonNull;

import br.com.bravabex.volkswagen.leads.api.base.BaseAPI;
import br.com.bravabex.volkswagen.leads.api.model.EventVO;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;

/**
 * Singleton. Obtain it through EventAPI_.getInstance_ so that setup runs before first use.
 */
@EBean(scope = EBean.Scope.Singleton)
public class EventAPI extends BaseAPI {
    private IEventAPI api;

    @AfterInject
    void setup() {
        api = createAPI(IEventAPI.class, false);
    }

    /**
     * Lists the events that the session token's holder may choose.
     */
    public void list(@NonNull String accessToken, @NonNull IEventHandler handler) {
        api.list(bearer(accessToken)).enqueue(new APICallback<ArrayList<EventVO>>() {
            @Override
            protected void onSuccess(ArrayList<EventVO> events) {
                handler.onEventListed(events);
            }

            @Override
            protected void onFailure() {
                handler.onEventListFailed();
            }
        });
    }
}
