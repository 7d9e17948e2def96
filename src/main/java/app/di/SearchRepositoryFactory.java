package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import config.AppConstants;
import placesdata.PlacesDataSource;
import lanmenex.PlacesRepository;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class SearchRepositoryFactory {
    public static PlacesRepository providePlacesRepository(ServiceProvidersModule serviceProvidersModule, PreferencesManager preferencesManager, PlacesDataSource placesDataSource, AppConstants configSource) {
        // Builds the PlacesRepository from the preferences, a PlacesDataSource and the
        // AppConstants, forwarded in that order.
        return Preconditions.checkNotNullFromProvides(serviceProvidersModule.providePlacesRepository(preferencesManager, placesDataSource, configSource));
    }
}
