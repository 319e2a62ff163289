/*
 * Retrofit contract for GET events; the caller supplies the full Authorization header value, such
 * as Bearer plus token.
 */
package br.com.bravabex.volkswagen.leads.api.event;

import br.com.bravabex.volkswagen.leads.api.model.EventVO;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

interface IEventAPI {

    @GET("events")
    Call<ArrayList<EventVO>> list(@Header("Authorization") String authorization);
}
