package app.di;

import android.content.Context;

import checks.Checks;
import app.callbacks.SyncListener;
import app.cleaning.CleanRoomContract;
import lockup.ble.DoorOpener;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import factory.InstanceProvider;

public final class StorageFactory implements InstanceProvider {
    /**
     * Six dependencies go to the module unchanged and in the order received. Nothing is stored, so
     * each call asks the module again.
     */
    public static CleanRoomContract create(ServiceProvidersModule serviceProvidersModule, InteractorExecutor cacheStore, MainThreadExecutor mainThreadExecutor, Context context, PreferencesManager prefs, SyncListener repository, DoorOpener cryptoManager) {
        return Checks.requireProvided(serviceProvidersModule.provideBookingService(cacheStore, mainThreadExecutor, context, prefs, repository, cryptoManager));
    }
}
