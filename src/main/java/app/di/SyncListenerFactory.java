/*
 * Supplies the SyncListener, which FeatureRepositoryModule builds as a new RoomStatusRepository
 * from the OkHttpClient and the preferences. A null result throws NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.callbacks.SyncListener;
import okhttp3.OkHttpClient;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class SyncListenerFactory {
    public static SyncListener provideSyncListener(FeatureRepositoryModule featureRepositoryModule, OkHttpClient baseContext, PreferencesManager preferencesManager) {
        return Preconditions.checkNotNullFromProvides(featureRepositoryModule.provideSyncListener(baseContext, preferencesManager));
    }
}
