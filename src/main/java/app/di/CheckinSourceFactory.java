/*
 * Supplies a BatteryUpdater in two ways: directly through the static method, or as a Provider. A
 * Provider instance keeps the module and two providers; each get() resolves them and delegates to
 * the static method, which obtains a new BatteryUpdaterImpl from FeatureRepositoryModule.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import app.battery.BatteryUpdater;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class CheckinSourceFactory implements Provider {
    /**
     * Held directly rather than behind a Provider; get() uses it as is.
     */
    public final FeatureRepositoryModule featureRepositoryModule;
    /**
     * Resolves to the OkHttpClient that is handed to the updater.
     */
    public final Provider<OkHttpClient> baseContextProvider;
    public final Provider<PreferencesManager> preferencesManagerProvider;

    public CheckinSourceFactory(FeatureRepositoryModule featureRepositoryModule2, Provider<OkHttpClient> provider, Provider<PreferencesManager> provider2) {
        this.featureRepositoryModule = featureRepositoryModule2;
        this.baseContextProvider = provider;
        this.preferencesManagerProvider = provider2;
    }

    public static CheckinSourceFactory create(FeatureRepositoryModule featureRepositoryModule2, Provider<OkHttpClient> provider, Provider<PreferencesManager> provider2) {
        return new CheckinSourceFactory(featureRepositoryModule2, provider, provider2);
    }

    public static BatteryUpdater provideBatteryUpdater(FeatureRepositoryModule featureRepositoryModule2, OkHttpClient baseContext, PreferencesManager preferencesManager) {
        return Preconditions.checkNotNullFromProvides(featureRepositoryModule2.provideBatteryUpdater(baseContext, preferencesManager));
    }

    @Override
    public BatteryUpdater get() {
        // The client is resolved before the preferences, on every call, so each get() yields a new
        // updater.
        return provideBatteryUpdater(this.featureRepositoryModule, this.baseContextProvider.get(), this.preferencesManagerProvider.get());
    }
}
