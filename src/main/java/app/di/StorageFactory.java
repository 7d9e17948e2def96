/*
 * Builds a CleanRoomContract through ServiceProvidersModule.provideBookingService from the two
 * executors, a Context, PreferencesManager, SyncListener and DoorOpener, passed in that order. A
 * null from the module becomes a NullPointerException, so callers never receive a null contract.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import app.callbacks.SyncListener;
import app.cleaning.CleanRoomContract;
import lockup.ble.DoorOpener;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;

public final class StorageFactory {
    public static CleanRoomContract create(ServiceProvidersModule serviceProvidersModule, InteractorExecutor cacheStore, MainThreadExecutor mainThreadExecutor, Context context, PreferencesManager prefs, SyncListener repository, DoorOpener cryptoManager) {
        return Preconditions.checkNotNullFromProvides(serviceProvidersModule.provideBookingService(cacheStore, mainThreadExecutor, context, prefs, repository, cryptoManager));
    }
}
