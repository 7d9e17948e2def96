/*
 * Supplies a GuestLookup through ServiceProvidersModule.provideUserRepository. It forwards both
 * executors and the CheckInUploadCallbacks unchanged, and a null result raises
 * NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import checkin.GuestLookup;
import app.checkin.upload.CheckInUploadCallbacks;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;

public final class LocationProvider {
    public static GuestLookup provideUserRepository(ServiceProvidersModule serviceProvidersModule, InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor, CheckInUploadCallbacks checkInUploadCallbacks) {
        return Preconditions.checkNotNullFromProvides(serviceProvidersModule.provideUserRepository(interactorExecutor, mainThreadExecutor, checkInUploadCallbacks));
    }
}
