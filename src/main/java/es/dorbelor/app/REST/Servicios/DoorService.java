/*
 * Declares a Retrofit PUT that sends a string body to the reception endpoint for the given
 * tracker.
 */
package es.dorbelor.app.REST.Servicios;

import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import java.util.HashMap;

import retrofit2.Call;

public interface DoorService {
    @PUT("reception/tracker/{tracker}")
    Call<HashMap> sendCallReception(@Path("tracker") String tracker, @Body String data);
}
