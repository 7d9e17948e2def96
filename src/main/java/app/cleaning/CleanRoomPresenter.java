/*
 * Toggles the clean-room request for the current tracker's permission. The base run decides
 * whether a change may go ahead, and the state is then sent through the SyncListener's
 * requestSync. On success the stored Permission is updated and the view is told the new state.
 */
package app.cleaning;

import android.content.Context;

import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

import lockup.ble.DoorOpener;
import app.callbacks.SyncListener;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;

public class CleanRoomPresenter extends PermissionPresenter implements CleanRoomContract {

    public CleanRoomPresenter(InteractorExecutor interactor,
                              MainThreadExecutor mainThread,
                              Context context,
                              PreferencesManager preferences,
                              SyncListener syncRepository,
                              DoorOpener tracker) {
        super(interactor, mainThread, context, preferences, syncRepository, tracker);
    }

    @Override
    public boolean isActionBlocked(Permission model) {
        // This value becomes the requested state: when clean room is not enabled it returns true,
        // so run asks to turn clean room on.
        return !model.isCleanRoomEnable();
    }

    @Override
    public void requestPermissionChange(Permission permission, boolean state) {
        sendCleanRoomRequest(permission.getTrackerId(), state);
    }

    public final void sendCleanRoomRequest(String tracker, final boolean state) {
        roomRepository.requestSync(tracker, state, new SyncListener.SyncCallback() {
            @Override
            public void onSuccess() {
                // Uses the permission field loaded by the base run rather than a parameter, so the
                // update applies to the record checked just before the request.
                updateCleanRoom(permission, state);
            }

            @Override
            public void onError() {
                runAsync(() -> view.onNoPermission());
            }
        });
    }

    public final void updateCleanRoom(Permission permission, final boolean cleanRoom) {
        if (permission != null) {
            permission.setCleanRoom(cleanRoom);
            // Turning clean room on also switches do-not-disturb off; turning it off leaves
            // do-not-disturb as stored.
            if (cleanRoom){
                permission.setNotDisturbState(!cleanRoom);
            }
            permission.save();
            runAsync(() -> view.onStateChanged(cleanRoom));
        }
    }

    @Override
    public void attachView(PermissionView view) {
        setView(view);
        dispatch();
    }
}
