/*
 * Declares a Retrofit GET that fetches an EIdResponse for the given video id path segment.
 */
package es.dorbelor.app.data.identification;

import retrofit2.http.GET;
import retrofit2.http.Path;

import es.dorbelor.app.data.identification.model.EIdResponse;

import retrofit2.Call;

public interface IdentificationService {

    @GET("videoid/{videoId}")
    Call<EIdResponse> getImageProfile(@Path("videoId") String videoId);

}
