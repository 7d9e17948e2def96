package app.di;

import android.content.Context;

import checks.Checks;
import app.battery.BatteryUpdater;
import cache.CacheStore;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import factory.InstanceProvider;

/**
 * Builds a CacheStore from three providers, but only in get. Nothing is looked up when the factory
 * is created.
 */
public final class SessionManagerFactory implements InstanceProvider<CacheStore> {
    public final ServiceProvidersModule module;
    public final InstanceProvider<Context> contextProvider;
    public final InstanceProvider<PreferencesManager> preferencesProvider;
    public final InstanceProvider<BatteryUpdater> cryptoProvider;

    public SessionManagerFactory(ServiceProvidersModule module, InstanceProvider<Context> contextProvider, InstanceProvider<PreferencesManager> preferencesProvider, InstanceProvider<BatteryUpdater> cryptoProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.cryptoProvider = cryptoProvider;
    }

    public static SessionManagerFactory create(ServiceProvidersModule module, InstanceProvider<Context> contextProvider, InstanceProvider<PreferencesManager> preferencesProvider, InstanceProvider<BatteryUpdater> cryptoProvider) {
        return new SessionManagerFactory(module, contextProvider, preferencesProvider, cryptoProvider);
    }

    /**
     * Static form for dependencies that are already resolved. The argument order follows the
     * module method.
     */
    public static CacheStore provideCacheStore(ServiceProvidersModule module, Context appContext, PreferencesManager prefs, BatteryUpdater cryptoStore) {
        return Checks.requireProvided(module.provideLocationStore(appContext, prefs, cryptoStore));
    }

    @Override
    public CacheStore get() {
        // All three providers are resolved on every call, so repeated calls repeat the module work
        // unless something upstream caches.
        return provideCacheStore(module, contextProvider.get(), preferencesProvider.get(), cryptoProvider.get());
    }
}
