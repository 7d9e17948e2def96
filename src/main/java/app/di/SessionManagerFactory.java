/*
 * Supplies a CacheStore by passing a Context, the PreferencesManager and a BatteryUpdater to
 * ServiceProvidersModule.provideLocationStore. The three providers are resolved only in get, left
 * to right. The static provideCacheStore does the building for both lazy callers and callers that
 * already hold the values. SessionStoreFactory takes this CacheStore through a provider.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import app.battery.BatteryUpdater;
import cache.CacheStore;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class SessionManagerFactory implements Provider<CacheStore> {
    public final ServiceProvidersModule module;
    public final Provider<Context> contextProvider;
    public final Provider<PreferencesManager> preferencesProvider;
    /**
     * Holds the BatteryUpdater provider, whatever its name says.
     */
    public final Provider<BatteryUpdater> cryptoProvider;

    public SessionManagerFactory(ServiceProvidersModule module, Provider<Context> contextProvider, Provider<PreferencesManager> preferencesProvider, Provider<BatteryUpdater> cryptoProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.cryptoProvider = cryptoProvider;
    }

    public static SessionManagerFactory create(ServiceProvidersModule module, Provider<Context> contextProvider, Provider<PreferencesManager> preferencesProvider, Provider<BatteryUpdater> cryptoProvider) {
        return new SessionManagerFactory(module, contextProvider, preferencesProvider, cryptoProvider);
    }

    /**
     * A null from the module becomes a NullPointerException, so a CacheStore from here is never
     * null.
     */
    public static CacheStore provideCacheStore(ServiceProvidersModule module, Context appContext, PreferencesManager prefs, BatteryUpdater cryptoStore) {
        return Preconditions.checkNotNullFromProvides(module.provideLocationStore(appContext, prefs, cryptoStore));
    }

    @Override
    public CacheStore get() {
        return provideCacheStore(module, contextProvider.get(), preferencesProvider.get(), cryptoProvider.get());
    }
}
