/*
 * Supplies UnregisterData, which FeatureRepositoryModule builds as a new UnregisterDataImpl from
 * the OkHttpClient and the preferences. A null result throws NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import app.reset.UnregisterData;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class NotificationSourceFactory {
    public static UnregisterData provideUnregisterData(FeatureRepositoryModule featureRepositoryModule, OkHttpClient baseContext, PreferencesManager preferencesManager) {
        return Preconditions.checkNotNullFromProvides(featureRepositoryModule.provideUnregisterData(baseContext, preferencesManager));
    }
}
