package app.di;

import okhttp3.OkHttpClient;
import app.opening.OpeningSource;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

/**
 * Builds the OpeningSource, which FeatureRepositoryModule creates as an OpeningRepository.
 */
public final class ReservationSourceFactory implements yd.a_2 {
    public final FeatureRepositoryModule featureRepositoryModule;
    public final yd.a_2<OkHttpClient> baseContextProvider;
    public final yd.a_2<PreferencesManager> preferencesManagerProvider;

    public ReservationSourceFactory(FeatureRepositoryModule featureRepositoryModule2, yd.a_2<OkHttpClient> provider, yd.a_2<PreferencesManager> provider2) {
        this.featureRepositoryModule = featureRepositoryModule2;
        this.baseContextProvider = provider;
        this.preferencesManagerProvider = provider2;
    }

    public static ReservationSourceFactory create(FeatureRepositoryModule featureRepositoryModule2, yd.a_2<OkHttpClient> provider, yd.a_2<PreferencesManager> provider2) {
        return new ReservationSourceFactory(featureRepositoryModule2, provider, provider2);
    }

    public static OpeningSource provideOpeningSource(FeatureRepositoryModule featureRepositoryModule2, OkHttpClient baseContext, PreferencesManager preferencesManager) {
        return a8.b_2.e(featureRepositoryModule2.provideOpeningSource(baseContext, preferencesManager));
    }

    @Override
    public OpeningSource get() {
        // Resolves the context and preferences anew on every call, and the module constructs an
        // OpeningRepository each time, so every get() creates a new one.
        return provideOpeningSource(this.featureRepositoryModule, this.baseContextProvider.get(), this.preferencesManagerProvider.get());
    }
}
