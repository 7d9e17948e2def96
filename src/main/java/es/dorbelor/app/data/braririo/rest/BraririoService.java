/*
 * A Retrofit interface whose paths are relative to the base URL of the Retrofit instance that
 * creates it. Ids flow down the chain: a country's id is passed to getDestinations, and a
 * destination's id is passed to getActivities.
 */
package es.dorbelor.app.data.braririo.rest;

import java.util.List;

import es.dorbelor.app.data.braririo.model.BraririoCountry;
import es.dorbelor.app.data.braririo.model.BraririoDestination;
import es.dorbelor.app.data.braririo.model.BraririoLoginRequest;
import es.dorbelor.app.data.braririo.model.BraririoLoginResponse;
import es.dorbelor.app.data.civitatisnew.model.ActivitiesResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The experiences API: login, then countries, their destinations, and a destination's
 * activities, in the given language.
 */
public interface BraririoService {

    /**
     * Retrofit turns the request object into the JSON body of the POST.
     */
    @POST("auth")
    Call<BraririoLoginResponse> auth(@Body BraririoLoginRequest request);

    /**
     * lang fills the last path segment of each GET, and Retrofit URL-encodes it.
     */
    @GET("countries/{lang}")
    Call<List<BraririoCountry>> getCountries(@Path("lang") String lang);

    @GET("destinations/{countryId}/{lang}")
    Call<List<BraririoDestination>> getDestinations(@Path("countryId") int countryId, @Path("lang") String lang);

    @GET("activities/{destinationId}/{lang}")
    Call<List<ActivitiesResponse>> getActivities(@Path("destinationId") int destinationId, @Path("lang") String lang);
}
