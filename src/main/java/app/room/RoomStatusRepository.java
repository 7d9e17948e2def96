/*
 * Sends clean-room and do-not-disturb state for a tracker to the server through Retrofit and turns
 * each asynchronous reply into SyncListener callbacks. The RoomService is built once, in the
 * constructor, with the REST token read from preferences at that point.
 */
package app.room;

import okhttp3.OkHttpClient;

import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.data.room.model.CleanRoomResponse;
import es.dorbelor.app.data.room.model.NotDisturbResponse;
import es.dorbelor.app.data.room.rest.RoomService;

import app.base.BaseRestClient;
import app.callbacks.SyncListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoomStatusRepository extends BaseRestClient implements SyncListener {

    public RoomService roomService;

    public RoomStatusRepository(OkHttpClient baseContext,
                                PreferencesManager preferences) {
        super(baseContext);
        initService(preferences.getTokenRest());
    }

    private void initService(String token) {
        roomService = buildRetrofit2(token, 30L).create(RoomService.class);
    }

    @Override
    public void requestSync(String tracker, boolean state, SyncCallback callback) {
        roomService.sendCleanRoom(tracker,state,"")
                .enqueue(new Callback<CleanRoomResponse>() {
                    @Override
                    public void onResponse(Call<CleanRoomResponse> call, Response<CleanRoomResponse> response) {
                        // onSuccess fires only for an HTTP success whose body also reports
                        // success; a 2xx reply whose body reports failure still goes to onError.
                        if (response.isSuccessful() && response.body().isSuccess()){
                            callback.onSuccess();
                        }else {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onFailure(Call<CleanRoomResponse> call, Throwable t) {
                        callback.onError();
                    }
                });
    }

    @Override
    public void requestUpload(String tracker, boolean state, UploadCallback callback) {
        roomService.updateDoNotDisturbState(tracker,state)
                .enqueue(new Callback<NotDisturbResponse>() {
                    @Override
                    public void onResponse(Call<NotDisturbResponse> call, Response<NotDisturbResponse> response) {
                        // Same rule as the clean-room call: onSuccess needs both an HTTP success
                        // and a body that reports success.
                        if (response.isSuccessful() && response.body().isSuccess()){
                            callback.onSuccess();
                        }else {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onFailure(Call<NotDisturbResponse> call, Throwable t) {
                        callback.onError();
                    }
                });
    }
}
