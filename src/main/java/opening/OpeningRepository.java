/*
 * Makes the opening-related server calls for RfInterface through a Retrofit OpeningService. The
 * constructor builds the service with the stored REST token and the constant 30L passed to
 * buildRetrofit2. registerFirstAccess and sendRoomAccess rebuild the service first, so they send
 * the token current at call time. Each method enqueues one asynchronous call. A successful HTTP
 * status whose body flags success goes to the callback's success method; anything else, including
 * a transport failure, goes to onError.
 */
package opening;

import okhttp3.OkHttpClient;

import app.base.BaseRestClient;

import es.dorbelor.app.BaseDatos.Models.Opening;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.data.opening.rest.OpeningService;
import es.dorbelor.app.data.opening.rest.model.status.OpeningStatus;
import es.dorbelor.app.data.opening.rest.model.status.OpeningWifiStatusResponse;
import es.dorbelor.app.data.opening.rest.model.upload.response.FirstOpeningResponse;
import es.dorbelor.app.data.opening.rest.model.upload.response.RoomAccessResponse;
import es.dorbelor.app.data.opening.rest.model.upload.send.RoomAccessItemSend;
import es.dorbelor.app.data.opening.rest.model.upload.send.RoomAccessSend;
import es.dorbelor.app.data.opening.rest.model.wifiopening.OpenWifiResponse;
import es.dorbelor.app.data.opening.rest.model.wifiopening.SendWifiOpen;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import openingsource.RfInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpeningRepository extends BaseRestClient implements RfInterface {

    /**
     * Replaced on each createService call, so later requests use the token read at the last
     * rebuild.
     */
    public OpeningService service;
    public PreferencesManager preferences;

    /**
     * The OkHttpClient argument goes to BaseRestClient, which buildRetrofit2 then uses.
     */
    public OpeningRepository(OkHttpClient context, PreferencesManager preferences) {
        super(context);
        this.preferences = preferences;
        createService(preferences.getTokenRest());
    }

    private void createService(String token) {
        service = buildRetrofit2(token, 30L).create(OpeningService.class);
    }

    /**
     * The status string is turned into an OpeningStatus with valueOf, so it must match a constant
     * name exactly; any other value makes valueOf throw IllegalArgumentException inside this
     * callback.
     */
    @Override
    public void fetchOpeningStatus(int id, StatusCallback callback) {
        service.getOpeningStatus(id).enqueue(new Callback<OpeningWifiStatusResponse>() {
            @Override
            public void onFailure(Call<OpeningWifiStatusResponse> call, Throwable t) {
                callback.onError();
            }

            @Override
            public void onResponse(Call<OpeningWifiStatusResponse> call, Response<OpeningWifiStatusResponse> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    callback.onStatus(OpeningStatus.valueOf(response.body().getOpeningWifi().getStatus()));
                } else {
                    callback.onError();
                }
            }
        });
    }

    /**
     * Sends the device id and mobile; on success the callback receives the id returned in the
     * response body.
     */
    @Override
    public void openWifiDevice(int id, String mobile, OpenWifiCallback callback) {
        SendWifiOpen open = new SendWifiOpen(id, mobile);
        service.openWifi(open).enqueue(new Callback<OpenWifiResponse>() {
            @Override
            public void onFailure(Call<OpenWifiResponse> call, Throwable t) {
                callback.onError();
            }

            @Override
            public void onResponse(Call<OpenWifiResponse> call, Response<OpenWifiResponse> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    callback.onOpened(response.body().getId());
                } else {
                    callback.onError();
                }
            }
        });
    }

    @Override
    public void registerFirstAccess(String version, String areaId, OpeningCallback callback) {
        createService(preferences.getTokenRest());
        // The area id goes as a form-typed request body, while version is passed to the service as
        // a separate argument.
        RequestBody areaIdRestBody = RequestBody.create(MultipartBody.FORM, areaId);
        service.firstRoomAccess(version, areaIdRestBody).enqueue(new Callback<FirstOpeningResponse>() {
            @Override
            public void onResponse(Call<FirstOpeningResponse> call, Response<FirstOpeningResponse> response) {
                if (response.isSuccessful() && response.body().getSuccess()) {
                    callback.onSuccess();
                } else {
                    callback.onError();
                }
            }

            @Override
            public void onFailure(Call<FirstOpeningResponse> call, Throwable t) {
                callback.onError();
            }
        });
    }

    @Override
    public void sendRoomAccess(List<Opening> openings, OpeningCallback callback) {
        createService(preferences.getTokenRest());
        RoomAccessSend send = new RoomAccessSend();
        List<RoomAccessItemSend> rvAccess = new ArrayList<>();
        // Each Opening becomes an item of device id, tracker id and date, in list order; an empty
        // list still sends a request with no openings.
        for (Opening opening : openings) {
            rvAccess.add(new RoomAccessItemSend(opening.getIdDevice(), opening.getTrackerId(), opening.getDate()));
        }
        send.setOpenings(rvAccess);
        service.roomAccess(send).enqueue(new Callback<RoomAccessResponse>() {
            @Override
            public void onFailure(Call<RoomAccessResponse> call, Throwable t) {
                callback.onError();
            }

            @Override
            public void onResponse(Call<RoomAccessResponse> call, Response<RoomAccessResponse> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    callback.onSuccess();
                } else {
                    callback.onError();
                }
            }
        });
    }

    /**
     * Uses the same request and response shapes as openWifiDevice but calls the remote-open
     * endpoint.
     */
    @Override
    public void openRemoteDevice(int id, String mobile, RemoteOpenCallback callback) {
        SendWifiOpen open = new SendWifiOpen(id, mobile);
        service.openRemote(open).enqueue(new Callback<OpenWifiResponse>() {
            @Override
            public void onFailure(Call<OpenWifiResponse> call, Throwable t) {
                callback.onError();
            }

            @Override
            public void onResponse(Call<OpenWifiResponse> call, Response<OpenWifiResponse> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    callback.onOpened(response.body().getId());
                } else {
                    callback.onError();
                }
            }
        });
    }
}
