package es.dorbelor.app.REST.Servicios;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import java.util.HashMap;

import retrofit2.Call;

public interface ServicesService {
    /**
     * The Path name must stay equal to the {version} placeholder in the path.
     */
    @POST("contractedServices/{version}")
    Call<HashMap> getContractedServices(@Body HashMap<String, Object> data, @Path("version") String version);
}
