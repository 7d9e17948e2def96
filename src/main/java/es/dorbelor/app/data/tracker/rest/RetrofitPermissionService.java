/*
 * Retrofit declarations of three POST calls. Each sends its argument as the request body and
 * returns a Call that does nothing until it is executed or enqueued.
 */
package es.dorbelor.app.data.tracker.rest;

import es.dorbelor.app.BaseDatos.ServerObjects.RegisterResponse;
import es.dorbelor.app.data.tracker.rest.model.gettracker.response.Data;
import es.dorbelor.app.data.tracker.rest.model.gettracker.send.SendTracker;
import es.dorbelor.app.data.tracker.rest.model.trackerreceived.response.PermissionReceivedResponse;
import es.dorbelor.app.data.tracker.rest.model.trackerreceived.send.SendPermissionListReceived;
import es.dorbelor.app.data.tracker.rest.model.validatetracker.send.SendValidateTracker;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The backend's tracker calls.
 */
public interface RetrofitPermissionService {
    @POST("v1/validateTracker")
    Call<RegisterResponse> validateTracker(@Body SendValidateTracker request);

    /**
     * Takes a SendTracker built through its setters; the answer is parsed into Data.
     */
    @POST("v1/getTracker")
    Call<Data> getTracker(@Body SendTracker request);

    /**
     * Takes a SendPermissionListReceived naming the trackers whose data arrived.
     */
    @POST("v1/permissionReceived")
    Call<PermissionReceivedResponse> permissionReceived(@Body SendPermissionListReceived request);
}
