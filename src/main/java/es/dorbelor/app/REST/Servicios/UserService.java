/*
 * Declares Retrofit calls that update a user's data by id and post opening-result and app-info
 * logs, each answered as a raw HashMap.
 */
package es.dorbelor.app.REST.Servicios;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import es.dorbelor.app.REST.model.LogAutoRegister;
import es.dorbelor.app.REST.model.OpeningLogData;

import java.util.HashMap;

import retrofit2.Call;

public interface UserService {
    @PUT("v1/user/update/{id}")
    Call<HashMap> actualizarDatosSmartphone(@Path("id") String idUser, @Body HashMap<String, Object> data);

    @POST("v1/openingResult")
    Call<HashMap> logOpening(@Body OpeningLogData openingLogData);

    /**
     * The explicit JSON content type applies only to the app-info post.
     */
    @Headers("Content-Type: application/json")
    @POST("v1/appInfo")
    Call<HashMap> logAutoregistro(@Body LogAutoRegister data);
}
