package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.config.ConfigSource;
import placesdata.PlacesDataSource;
import lanmenex.PlacesRepository;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class SearchRepositoryFactory implements Provider {
    public static PlacesRepository providePlacesRepository(ServiceProvidersModule serviceProvidersModule, PreferencesManager preferencesManager, PlacesDataSource placesDataSource, ConfigSource configSource) {
        // Builds the PlacesRepository from the preferences, a PlacesDataSource and the
        // ConfigSource, forwarded in that order.
        return Preconditions.checkNotNullFromProvides(serviceProvidersModule.providePlacesRepository(preferencesManager, placesDataSource, configSource));
    }
}
