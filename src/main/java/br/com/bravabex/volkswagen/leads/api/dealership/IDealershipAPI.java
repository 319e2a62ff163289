/*
 * Retrofit contract for GET dealerships; the caller passes the whole Authorization value, as
 * BaseAPI.bearer builds it.
 */
package br.com.bravabex.volkswagen.leads.api.dealership;

import br.com.bravabex.volkswagen.leads.api.model.DealershipVO;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

interface IDealershipAPI {

    @GET("dealerships")
    Call<ArrayList<DealershipVO>> list(@Header("Authorization") String authorization);
}
