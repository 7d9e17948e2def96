/*
 * Supplies a PlacesDataSource, which FeatureRepositoryModule creates as a new PlacesRepositoryImpl
 * from the OkHttpClient and the preferences. A null result throws NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import placesdata.PlacesDataSource;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class DetailSourceFactory {
    public static PlacesDataSource providePlacesDataSource(FeatureRepositoryModule featureRepositoryModule, OkHttpClient baseContext, PreferencesManager preferencesManager) {
        return Preconditions.checkNotNullFromProvides(featureRepositoryModule.providePlacesDataSource(baseContext, preferencesManager));
    }
}
