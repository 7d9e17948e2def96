package es.dorbelor.app.REST.Servicios;

import retrofit2.http.GET;
import retrofit2.http.Path;

import es.dorbelor.app.REST.model.GetImageResponse;

import retrofit2.Call;

public interface ImageService {
    /**
     * The Path name must stay equal to the {imageGuid} placeholder in the path.
     */
    @GET("v2/imagedata/{imageGuid}")
    Call<GetImageResponse> getImage(@Path("imageGuid") String imageGuid);
}
