/*
 * Supplies a ServicesRefresher built from a context and a ServicesDataSource, such as the one
 * AlertSourceFactory obtains from FeatureRepositoryModule.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import datasource.ServicesDataSource;
import app.services.ServicesRefresher;

public final class PushNotifierFactory {
    /**
     * Builds the ServicesRefresher through ServiceProvidersModule from a context and a
     * ServicesDataSource.
     */
    public static ServicesRefresher provideServicesRefresher(ServiceProvidersModule serviceProvidersModule, Context context, ServicesDataSource servicesContract) {
        // Delegates to the module method named provideServicesRepository. A null result raises
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(serviceProvidersModule.provideServicesRepository(context, servicesContract));
    }
}
