/*
 * Declares Retrofit calls for a building's content lists and for contracting a service. The hotel
 * services, leisure and neighborhood lists share one shape: building id, language and version fill
 * the path, and each returns a MyServiceResponse, so one response type serves all three.
 * Contracting is a PUT that ties a service id to a tracker.
 */
package es.dorbelor.app.data.service.rest;

import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import es.dorbelor.app.data.service.model.ContractServiceResponse;
import es.dorbelor.app.data.service.model.MyServiceResponse;

import retrofit2.Call;

public interface ServicesService {

    @GET("v1/hotelServices/{id_building}/{lang}/{version}")
    Call<MyServiceResponse> getService(@Path("id_building") int idBuilding,
                                       @Path("lang") String lang,
                                       @Path("version") String version);

    @GET("v1/leisure/{id_building}/{lang}/{version}")
    Call<MyServiceResponse> getLeisure(@Path("id_building") int idBuilding,
                                       @Path("lang") String lang,
                                       @Path("version") String version);

    @GET("v1/neighborhood/{id_building}/{lang}/{version}")
    Call<MyServiceResponse> getNeighborhood(@Path("id_building") int idBuilding,
                                            @Path("lang") String lang,
                                            @Path("version") String version);

    @PUT("v1/travelGuide/{serviceId}/contract/{tracker}")
    Call<ContractServiceResponse> contractService(@Path("serviceId") int serviceId, @Path("tracker") String tracker);

}
