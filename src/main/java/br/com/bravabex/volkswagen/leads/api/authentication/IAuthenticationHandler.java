/*
 * Receives AuthenticationAPI.authenticate's outcome on the main thread, where BaseAPI's executor
 * posts callbacks.
 */
package br.com.bravabex.volkswagen.leads.api.authentication;

import android.support.annotation.NonNull;

public interface IAuthenticationHandler {
    void onAuthenticated(@NonNull String sessionToken);
    void onAuthenticationFailed();
}
