package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import app.services2.ServicesContract;
import app.services.ServicesRefresher;

public final class PushNotifierFactory implements Provider {
    /**
     * Builds the ServicesRefresher through ServiceProvidersModule from a context and a
     * ServicesContract.
     */
    public static ServicesRefresher provideServicesRefresher(ServiceProvidersModule serviceProvidersModule, Context context, ServicesContract servicesContract) {
        return Preconditions.checkNotNullFromProvides(serviceProvidersModule.provideServicesRefresher(context, servicesContract));
    }
}
