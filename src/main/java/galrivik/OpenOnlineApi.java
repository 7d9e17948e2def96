/*
 * Declares the single Retrofit GET that fetches an opening key, with the tracker and device id
 * placed in the URL path.
 */
package galrivik;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import es.dorbelor.app.data.openingsecurity.rest.model.OpenOnlineResponse;

public interface OpenOnlineApi {


    @GET("v1/openingKey/tracker/{tracker}/device/{deviceId}")
    Call<OpenOnlineResponse> getOpeningKey(@Path("tracker") String tracker, @Path("deviceId") int deviceId);

}
