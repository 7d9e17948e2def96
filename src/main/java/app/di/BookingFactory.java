/*
 * Supplies the CheckInValidator. It hands both executors, the Android context, the preferences,
 * the SyncListener and the DoorOpener to ServiceProvidersModule.provideCheckInService in the order
 * it receives them.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import app.callbacks.SyncListener;
import lockup.ble.DoorOpener;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import app.checkin.CheckInValidator;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class BookingFactory {
    public static CheckInValidator provideCheckInService(ServiceProvidersModule serviceProvidersModule, InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor, Context context, PreferencesManager preferencesManager, SyncListener syncListener, DoorOpener doorOpener) {
        // The module result passes through checkNotNullFromProvides, so a null validator fails
        // here with NullPointerException rather than later at an injection site.
        return Preconditions.checkNotNullFromProvides(serviceProvidersModule.provideCheckInService(interactorExecutor, mainThreadExecutor, context, preferencesManager, syncListener, doorOpener));
    }
}
