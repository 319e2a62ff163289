/*
 * Retrofit contract that POSTs the leads as one JSON array to leads; the answer's body is ignored,
 * typed Void.
 */
package br.com.bravabex.volkswagen.leads.api.lead;

import br.com.bravabex.volkswagen.leads.api.model.LeadVO;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

interface ILeadAPI {

    @POST("leads")
    Call<Void> send(@Header("Authorization") String authorization, @Body ArrayList<LeadVO> leads);
}
