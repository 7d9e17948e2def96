package app.di;

import checkin.GuestLookup;
import app.checkin.upload.CheckInUploadCallbacks;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;

public final class LocationProvider implements yd.a_2 {
    /**
     * Builds the GuestLookup through provideUserRepository. Both executors and the upload
     * callbacks are forwarded unchanged and in this order.
     */
    public static GuestLookup provideUserRepository(ServiceProvidersModule serviceProvidersModule, InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor, CheckInUploadCallbacks checkInUploadCallbacks) {
        return a8.b_2.e(serviceProvidersModule.provideUserRepository(interactorExecutor, mainThreadExecutor, checkInUploadCallbacks));
    }
}
