/*
 * Declares one Retrofit GET call that returns an AddressPlace for an address placed in the URL
 * path.
 */
package es.dorbelor.app.data.places.rest;

import es.dorbelor.app.data.places.modelyelp.AddressPlace;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PlacesService {
    @GET("v1/places/coordinates/{address}")
    Call<AddressPlace> getCoordinates(@Path("address") String address);
}
