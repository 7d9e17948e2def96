/*
 * Works like the clean-room presenter, but for the do-not-disturb state. The base run checks the
 * network, the permission and whether the app is in the foreground. The requested state is then
 * sent through the SyncListener's requestUpload, and a successful reply saves the new state on the
 * Permission and reports it to the view.
 */
package app.cleaning;

import android.content.Context;

import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

import lockup.ble.DoorOpener;
import app.callbacks.SyncListener;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;

public class NotDisturbPresenter extends PermissionPresenter implements NotDisturbContract {

    public NotDisturbPresenter(InteractorExecutor interactor,
                               MainThreadExecutor mainThread,
                               Context context,
                               PreferencesManager preferences,
                               SyncListener syncManager,
                               DoorOpener tracker) {
        super(interactor, mainThread, context, preferences, syncManager, tracker);
    }

    @Override
    public boolean isActionBlocked(Permission model) {
        // Returns true when do-not-disturb is not enabled, so run requests true and turns it on;
        // when it is enabled the request is false.
        return !model.isNotDisturbEnable();
    }

    @Override
    public void requestPermissionChange(Permission permission, boolean state) {
        sendNotDisturbRequest(permission.getTrackerId(), state);
    }

    private void sendNotDisturbRequest(String tracker, final boolean state) {
        roomRepository.requestUpload(tracker, state, new SyncListener.UploadCallback() {
            @Override
            public void onSuccess() {
                // Reads the permission field set by the base run, so the update targets the same
                // record that was checked.
                updateNotDisturb(permission, state);
            }

            @Override
            public void onError() {
                runAsync(() -> notifyNoPermission());
            }

            public final void notifyNoPermission() {
                view.onNoPermission();
            }
        });
    }

    public final void updateNotDisturb(Permission permission, final boolean isNotDisturb) {
        if (permission != null) {
            permission.setNotDisturbState(isNotDisturb);
            // Only switching do-not-disturb on clears clean room; switching it off leaves clean
            // room as stored.
            if (isNotDisturb){
                permission.setCleanRoom(!isNotDisturb);
            }
            permission.save();
            runAsync(new Runnable() {
                @Override
                public void run() {
                    view.onStateChanged(isNotDisturb);
                }
            });
        }
    }

    @Override
    public void attachView(PermissionView view) {
        setView(view);
        dispatch();
    }
}
