/*
 * Supplies the BraririoDataSource, whose only input is the OkHttpClient, passed straight to
 * FeatureRepositoryModule.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import app.braririo.datasource.BraririoDataSource;

public final class CalendarProviderFactory {
    /**
     * Holds no state, so two calls give two separate data sources, each built around the client
     * passed in.
     */
    public static BraririoDataSource provideBraririoDataSource(FeatureRepositoryModule featureRepositoryModule, OkHttpClient baseContext) {
        // Yields a new BraririoApiClient from FeatureRepositoryModule on each call.
        return Preconditions.checkNotNullFromProvides(featureRepositoryModule.provideBraririoDataSource(baseContext));
    }
}
