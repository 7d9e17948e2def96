package app.di;

import app.base.BaseContext;
import placesdata.PlacesDataSource;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class DetailSourceFactory implements yd.a_2 {
    public static PlacesDataSource providePlacesDataSource(FeatureRepositoryModule featureRepositoryModule, BaseContext baseContext, PreferencesManager preferencesManager) {
        // Yields a new PlacesRepositoryImpl, typed as PlacesDataSource, from
        // FeatureRepositoryModule on each call.
        return a8.b_2.e(featureRepositoryModule.providePlacesDataSource(baseContext, preferencesManager));
    }
}
