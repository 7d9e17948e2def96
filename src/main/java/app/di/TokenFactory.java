/*
 * Builds a ServiceUpdater from ServiceProvidersModule.provideServiceCatalog with the
 * PreferencesManager and a ServicesDataSource, and throws a NullPointerException if the module
 * returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.services.ServiceUpdater;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import datasource.ServicesDataSource;

public final class TokenFactory {
    public static ServiceUpdater create(ServiceProvidersModule serviceProvidersModule, PreferencesManager prefs, ServicesDataSource requester) {
        return Preconditions.checkNotNullFromProvides(serviceProvidersModule.provideServiceCatalog(prefs, requester));
    }
}
