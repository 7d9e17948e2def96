package app.di;

import okhttp3.OkHttpClient;
import app.galrivik.GalriVikManager;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class OwnerRecord implements yd.a_2 {
    public static GalriVikManager provideGalriVikManager(FeatureRepositoryModule featureRepositoryModule, OkHttpClient baseContext, PreferencesManager preferencesManager) {
        // Yields the GalriVikManager from FeatureRepositoryModule, which creates a new
        // OnlineOpeningPresenter on each call.
        return a8.b_2.e(featureRepositoryModule.provideGalriVikManager(baseContext, preferencesManager));
    }
}
