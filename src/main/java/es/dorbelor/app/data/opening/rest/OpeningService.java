/*
 * Declares Retrofit calls for door access: a first and a later room access for a tracker, a normal
 * or emergency Wi-Fi opening, and polling an opening's status by its integer id. Each method
 * returns a Call that does nothing until the caller executes or enqueues it.
 */
package es.dorbelor.app.data.opening.rest;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import es.dorbelor.app.data.opening.rest.model.status.OpeningWifiStatusResponse;
import es.dorbelor.app.data.opening.rest.model.upload.response.FirstOpeningResponse;
import es.dorbelor.app.data.opening.rest.model.upload.response.RoomAccessResponse;
import es.dorbelor.app.data.opening.rest.model.upload.send.RoomAccessSend;
import es.dorbelor.app.data.opening.rest.model.wifiopening.OpenWifiResponse;
import es.dorbelor.app.data.opening.rest.model.wifiopening.SendWifiOpen;

import retrofit2.Call;

public interface OpeningService {

    /**
     * Sends a multipart request whose single part, named dateTime, carries the given body; the
     * tracker id fills the URL path.
     */
    @Multipart
    @POST("v1/firstAccess/tracker/{tracker}")
    Call<FirstOpeningResponse> firstRoomAccess(
            @Path("tracker") String trackerId,
            @Part("dateTime") RequestBody dateTime
    );

    @POST("v1/roomAccess/tracker")
    Call<RoomAccessResponse> roomAccess(@Body RoomAccessSend send);

    @POST("v1/openingWifi")
    Call<OpenWifiResponse> openWifi(@Body SendWifiOpen send);

    @POST("v1/emergencyRemoteOpeningWifi")
    Call<OpenWifiResponse> openRemote(@Body SendWifiOpen send);

    @GET("v1/openingWifi/{idOpening}")
    Call<OpeningWifiStatusResponse> getOpeningStatus(@Path("idOpening") int idOpening);

}
