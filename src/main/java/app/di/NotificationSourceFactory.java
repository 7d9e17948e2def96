package app.di;

import okhttp3.OkHttpClient;
import app.reset.UnregisterData;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class NotificationSourceFactory implements yd.a_2 {
    public static UnregisterData provideUnregisterData(FeatureRepositoryModule featureRepositoryModule, OkHttpClient baseContext, PreferencesManager preferencesManager) {
        // Yields a new UnregisterDataImpl from FeatureRepositoryModule, built from the context and
        // preferences.
        return a8.b_2.e(featureRepositoryModule.provideUnregisterData(baseContext, preferencesManager));
    }
}
