package es.dorbelor.app.REST.Servicios;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import java.util.HashMap;

import retrofit2.Call;

public interface BatteryService {
    @POST("battery")
    Call<HashMap> updateBatteries(@Body HashMap<String, Object> data);

    /**
     * The Path name must stay equal to the {id_device} placeholder in the path.
     */
    @PUT("device/battery/{id_device}")
    Call<HashMap> updateBattery(@Path("id_device") int idDevice, @Body HashMap<String, Integer> data);
}
