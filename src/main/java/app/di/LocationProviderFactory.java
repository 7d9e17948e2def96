package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import checkin.CheckInSyncer;
import app.checkin.upload.CheckInUploadCallbacks;

public final class LocationProviderFactory implements Provider {
    /**
     * No fields and no caching: both arguments go straight to the module on each call.
     */
    public static CheckInSyncer create(ServiceProvidersModule serviceProvidersModule, Context context, CheckInUploadCallbacks commandStore) {
        return Preconditions.checkNotNullFromProvides(serviceProvidersModule.provideSessionService(context, commandStore));
    }
}
