/*
 * Declares Retrofit PUT calls that set a tracker's do-not-disturb and clean-room flags and send a
 * reception call request. The boolean state goes into the URL path as its string form, true or
 * false; the String bodies are written by whatever converter the Retrofit instance uses.
 */
package es.dorbelor.app.data.room.rest;

import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import es.dorbelor.app.data.room.model.CallReceptionResponse;
import es.dorbelor.app.data.room.model.CleanRoomResponse;
import es.dorbelor.app.data.room.model.NotDisturbResponse;

import retrofit2.Call;

public interface RoomService {

    @PUT("v1/roomDoNotDisturb/tracker/{tracker}/{state}")
    Call<NotDisturbResponse> updateDoNotDisturbState(@Path("tracker") String tracker, @Path("state") boolean value);

    @PUT("v1/cleanTheRoom/tracker/{tracker}/{state}")
    Call<CleanRoomResponse> sendCleanRoom(@Path("tracker") String tracker, @Path("state") boolean value, @Body String body);

    @PUT("v1/reception/tracker/{tracker}")
    Call<CallReceptionResponse> sendCallReception(@Path("tracker") String tracker, @Body String body);

}
