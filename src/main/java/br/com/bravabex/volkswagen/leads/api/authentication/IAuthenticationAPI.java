/*
 * Retrofit contract for sign-in: a POST to auth with no body, answered by JSON holding
 * sessionToken.
 */
package br.com.bravabex.volkswagen.leads.api.authentication;

import com.google.gson.annotations.SerializedName;

import retrofit2.Call;
import retrofit2.http.POST;

interface IAuthenticationAPI {

    @POST("auth")
    Call<Session> authenticate();

    class Session {
        @SerializedName("sessionToken") String sessionToken;
    }
}
