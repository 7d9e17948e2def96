package app.di;

import android.content.Context;

import checks.Checks;
import checkin.CheckInSyncer;
import app.checkin.upload.CheckInUploadCallbacks;
import factory.InstanceProvider;

public final class LocationProviderFactory implements InstanceProvider {
    /**
     * No fields and no caching: both arguments go straight to the module on each call.
     */
    public static CheckInSyncer create(ServiceProvidersModule serviceProvidersModule, Context context, CheckInUploadCallbacks commandStore) {
        return Checks.requireProvided(serviceProvidersModule.provideSessionService(context, commandStore));
    }
}
