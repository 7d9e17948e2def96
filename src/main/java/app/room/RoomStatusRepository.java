package app.room;

import af.a0_2;

import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.data.room.model.CleanRoomResponse;
import es.dorbelor.app.data.room.model.NotDisturbResponse;
import es.dorbelor.app.data.room.rest.RoomService;

import app.base.BaseRestClient;
import app.callbacks.SyncListener;

import zh.b0_2;
import zh.b_2;
import zh.d_2;

/**
 * Sends clean-room and do-not-disturb changes for a tracker and reports only success or error.
 */
public class RoomStatusRepository extends BaseRestClient implements SyncListener {

    public RoomService roomService;

    public RoomStatusRepository(a0_2 baseContext,
                                PreferencesManager preferences) {
        super(baseContext);
        // The token is read once here; a later token change needs a new instance.
        initService(preferences.getTokenRest());
    }

    private void initService(String token) {
        roomService = buildRetrofit2(token, 30L).b(RoomService.class);
    }

    @Override
    public void requestSync(String tracker, boolean state, SyncCallback callback) {
        roomService.sendCleanRoom(tracker,state,"")
                .g(new d_2<CleanRoomResponse>() {
                    @Override
                    public void onResponse(b_2<CleanRoomResponse> call, b0_2<CleanRoomResponse> response) {
                        // Success requires both the response check and the body's isSuccess flag;
                        // every other response, like a transport failure, reaches onError, so
                        // callers cannot tell the causes apart.
                        if (response.e() && response.a().isSuccess()){
                            callback.onSuccess();
                        }else {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onFailure(b_2<CleanRoomResponse> call, Throwable t) {
                        callback.onError();
                    }
                });
    }

    @Override
    public void requestUpload(String tracker, boolean state, UploadCallback callback) {
        // Same success rule as requestSync.
        roomService.updateDoNotDisturbState(tracker,state)
                .g(new d_2<NotDisturbResponse>() {
                    @Override
                    public void onResponse(b_2<NotDisturbResponse> call, b0_2<NotDisturbResponse> response) {
                        if (response.e() && response.a().isSuccess()){
                            callback.onSuccess();
                        }else {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onFailure(b_2<NotDisturbResponse> call, Throwable t) {
                        callback.onError();
                    }
                });
    }
}
