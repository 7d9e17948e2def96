package app.di;

import app.callbacks.SyncListener;
import okhttp3.OkHttpClient;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class SyncListenerFactory implements yd.a_2 {
    public static SyncListener provideSyncListener(FeatureRepositoryModule featureRepositoryModule, OkHttpClient baseContext, PreferencesManager preferencesManager) {
        // Yields the SyncListener, a new RoomStatusRepository created by FeatureRepositoryModule
        // on every call.
        return a8.b_2.e(featureRepositoryModule.provideSyncListener(baseContext, preferencesManager));
    }
}
