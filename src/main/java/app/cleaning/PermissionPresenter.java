/*
 * Shared flow for toggling a room permission of the current tracker. run checks the network, then
 * loads the tracker's Permission from preferences into a field. If the permission is active and
 * the app is in the foreground, the subclass derives the requested state from isActionBlocked and
 * sends it through requestPermissionChange. Every other outcome goes to the attached
 * PermissionView through runAsync, so setView must be called before run.
 */
package app.cleaning;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

import app.base.BaseDispatcher;
import lockup.ble.DoorOpener;
import app.callbacks.SyncListener;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import app.util.Utilities;

public abstract class PermissionPresenter extends BaseDispatcher {

    /**
     * Sends the state change to the server; subclasses call requestSync or requestUpload on it.
     */
    public SyncListener roomRepository;
    public DoorOpener eventTracker;
    public PermissionView view;

    public Context context;
    public PreferencesManager preferences;

    /**
     * Set on each run that finds a network; subclasses read it in their success callbacks.
     */
    public Permission permission;

    public PermissionPresenter(InteractorExecutor interactor,
                               MainThreadExecutor mainThread,
                               Context context, PreferencesManager preferences,
                               SyncListener roomRepository,
                               DoorOpener eventTracker) {
        super(interactor, mainThread);
        this.context = context;
        this.preferences = preferences;
        this.roomRepository = roomRepository;
        this.eventTracker = eventTracker;
    }

    public abstract boolean isActionBlocked(Permission permission);

    /**
     * A null active network info, as when no network is available, counts as not connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    private void notifyNoPermission() {
        runAsync(new Runnable() {
            @Override
            public void run() {
                view.onNoPermission();
            }
        });
    }

    public final void notifyUnavailable() {
        runAsync(new Runnable() {
            @Override
            public void run() {
                view.onUnavailable();
            }
        });
    }

    public final void notifyInactive() {
        runAsync(new Runnable() {
            @Override
            public void run() {
                view.onInactive();
            }
        });
    }

    public abstract void requestPermissionChange(Permission permission, boolean state);

    public void setView(PermissionView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!isNetworkConnected()) {
            runAsync(new Runnable() {
                @Override
                public void run() {
                    view.onNoNetwork();
                }
            });

        } else {
            permission = Permission.getPermissionByTracker(preferences.getCurrentTracker());
            if (permission == null) {
                notifyNoPermission();
            } else {
                // isActive and isActivo must both be true; if either is false the view gets
                // onInactive.
                if (permission.isActive() && permission.isActivo()) {
                    if (!Utilities.isAppInForeground(context)){
                        notifyUnavailable();
                    } else {
                        // The blocked result is passed as the new state, so a blocked action is
                        // requested as true.
                        boolean isBlocked = isActionBlocked(permission);
                        requestPermissionChange(permission, isBlocked);
                    }
                } else {
                    notifyInactive();
                }
            }
        }
    }
}
