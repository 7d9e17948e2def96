package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import app.galrivik.manager.GalriVikManager;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class OwnerRecord {
    public static GalriVikManager provideGalriVikManager(FeatureRepositoryModule featureRepositoryModule, OkHttpClient baseContext, PreferencesManager preferencesManager) {
        // Yields the GalriVikManager from FeatureRepositoryModule, which creates a new
        // OnlineOpeningPresenter on each call.
        return Preconditions.checkNotNullFromProvides(featureRepositoryModule.provideGalriVikManager(baseContext, preferencesManager));
    }
}
