package app.di;

import okhttp3.OkHttpClient;
import placesdata.PlacesDataSource;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class DetailSourceFactory implements yd.a_2 {
    public static PlacesDataSource providePlacesDataSource(FeatureRepositoryModule featureRepositoryModule, OkHttpClient baseContext, PreferencesManager preferencesManager) {
        // Yields a new PlacesRepositoryImpl, typed as PlacesDataSource, from
        // FeatureRepositoryModule on each call.
        return a8.b_2.e(featureRepositoryModule.providePlacesDataSource(baseContext, preferencesManager));
    }
}
