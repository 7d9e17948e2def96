/*
 * Supplies the opening source as an RfInterface, either directly through the static method or as a
 * Provider. The Provider's get() resolves the client and preferences providers on each call.
 * FeatureRepositoryModule creates a new object per call, so successive get() calls share no
 * instance.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import openingsource.RfInterface;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

/**
 * Builds the RfInterface, which FeatureRepositoryModule creates as an OpeningRepository.
 */
public final class ReservationSourceFactory implements Provider {
    public final FeatureRepositoryModule featureRepositoryModule;
    /**
     * Resolves to the OkHttpClient that is handed to the opening source.
     */
    public final Provider<OkHttpClient> baseContextProvider;
    public final Provider<PreferencesManager> preferencesManagerProvider;

    public ReservationSourceFactory(FeatureRepositoryModule featureRepositoryModule2, Provider<OkHttpClient> provider, Provider<PreferencesManager> provider2) {
        this.featureRepositoryModule = featureRepositoryModule2;
        this.baseContextProvider = provider;
        this.preferencesManagerProvider = provider2;
    }

    public static ReservationSourceFactory create(FeatureRepositoryModule featureRepositoryModule2, Provider<OkHttpClient> provider, Provider<PreferencesManager> provider2) {
        return new ReservationSourceFactory(featureRepositoryModule2, provider, provider2);
    }

    public static RfInterface provideOpeningSource(FeatureRepositoryModule featureRepositoryModule2, OkHttpClient baseContext, PreferencesManager preferencesManager) {
        // A null from the module becomes NullPointerException through checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(featureRepositoryModule2.provideOpeningSource(baseContext, preferencesManager));
    }

    @Override
    public RfInterface get() {
        // The client is resolved before the preferences, and each call produces a new instance.
        return provideOpeningSource(this.featureRepositoryModule, this.baseContextProvider.get(), this.preferencesManagerProvider.get());
    }
}
