package br.com.bravabex.volkswagen.leads.api.authentication;

import android.support.annotation.NonNull;

import br.com.bravabex.volkswagen.leads.api.base.BaseAPI;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;

/**
 * Singleton. Obtain it through AuthenticationAPI_.getInstance_ so that setup runs before first use.
 */
@EBean(scope = EBean.Scope.Singleton)
public class AuthenticationAPI extends BaseAPI {
    private IAuthenticationAPI api;

    @AfterInject
    void setup() {
        api = createAPI(IAuthenticationAPI.class, false);
    }

    /**
     * Signs in and hands the session token that the back end issued to the handler.
     */
    public void authenticate(@NonNull IAuthenticationHandler handler) {
        api.authenticate().enqueue(new APICallback<IAuthenticationAPI.Session>() {
            @Override
            protected void onSuccess(IAuthenticationAPI.Session session) {
                handler.onAuthenticated(session.sessionToken);
            }

            @Override
            protected void onFailure() {
                handler.onAuthenticationFailed();
            }
        });
    }
}
