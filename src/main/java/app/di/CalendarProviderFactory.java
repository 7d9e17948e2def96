package app.di;

import okhttp3.OkHttpClient;
import app.braririo.datasource.BraririoDataSource;

public final class CalendarProviderFactory implements yd.a_2 {
    public static BraririoDataSource provideBraririoDataSource(FeatureRepositoryModule featureRepositoryModule, OkHttpClient baseContext) {
        // Yields a new BraririoApiClient from FeatureRepositoryModule on each call.
        return a8.b_2.e(featureRepositoryModule.provideBraririoDataSource(baseContext));
    }
}
