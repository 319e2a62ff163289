package br.com.bravabex.volkswagen.leads.api.lead;

import android.support.annotation.NonNull;

import br.com.bravabex.volkswagen.leads.api.base.BaseAPI;
import br.com.bravabex.volkswagen.leads.api.model.LeadVO;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;

/**
 * Singleton. Obtain it through LeadAPI_.getInstance_ so that setup runs before first use.
 */
@EBean(scope = EBean.Scope.Singleton)
public class LeadAPI extends BaseAPI {
    private ILeadAPI api;

    @AfterInject
    void setup() {
        api = createAPI(ILeadAPI.class, false);
    }

    /**
     * Sends the leads in one request; the handler hears whether the back end took them.
     */
    public void send(@NonNull String accessToken, @NonNull ArrayList<LeadVO> leads, @NonNull ILeadHandler handler) {
        api.send(bearer(accessToken), leads).enqueue(new APICallback<Void>() {
            @Override
            protected void onSuccess(Void body) {
                handler.onLeadsSent();
            }

            @Override
            protected void onFailure() {
                handler.onLeadsSendFailed();
            }
        });
    }
}
