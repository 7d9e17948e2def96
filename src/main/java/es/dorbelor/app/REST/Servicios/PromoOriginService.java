package es.dorbelor.app.REST.Servicios;

import retrofit2.http.GET;
import retrofit2.http.Path;

import java.util.HashMap;

import retrofit2.Call;

public interface PromoOriginService {
    /**
     * Both Path names must match the two path placeholders.
     */
    @GET("v1/promoOrigin/{idBuilding}/{origin}")
    Call<HashMap> getPromoOrigin(@Path("idBuilding") int idBuilding, @Path("origin") String origin);
}
