package app.di;

import app.config.ConfigSource;
import placesdata.PlacesDataSource;
import lanmenex.PlacesRepository;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class SearchRepositoryFactory implements yd.a_2 {
    public static PlacesRepository providePlacesRepository(ServiceProvidersModule serviceProvidersModule, PreferencesManager preferencesManager, PlacesDataSource placesDataSource, ConfigSource configSource) {
        // Builds the PlacesRepository from the preferences, a PlacesDataSource and the
        // ConfigSource, forwarded in that order.
        return a8.b_2.e(serviceProvidersModule.providePlacesRepository(preferencesManager, placesDataSource, configSource));
    }
}
