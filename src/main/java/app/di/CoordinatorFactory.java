package app.di;

import checks.Checks;
import database.DatabaseUpdater;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import factory.InstanceProvider;
import tracking.TrackerRepository;

/**
 * Stores four providers and leaves every lookup to get, so building this factory constructs no
 * dependencies.
 */
public final class CoordinatorFactory implements InstanceProvider<DatabaseUpdater> {
    public final ServiceProvidersModule module;
    public final InstanceProvider<InteractorExecutor> storeProvider;
    public final InstanceProvider<MainThreadExecutor> filterProvider;
    public final InstanceProvider<TrackerRepository> clockProvider;
    public final InstanceProvider<PreferencesManager> preferencesProvider;

    public CoordinatorFactory(ServiceProvidersModule module, InstanceProvider<InteractorExecutor> storeProvider, InstanceProvider<MainThreadExecutor> filterProvider, InstanceProvider<TrackerRepository> clockProvider, InstanceProvider<PreferencesManager> prefsProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
        this.filterProvider = filterProvider;
        this.clockProvider = clockProvider;
        this.preferencesProvider = prefsProvider;
    }

    /**
     * Takes the same argument order as the constructor. prefsProvider ends up in the
     * preferencesProvider field.
     */
    public static CoordinatorFactory create(ServiceProvidersModule module, InstanceProvider<InteractorExecutor> storeProvider, InstanceProvider<MainThreadExecutor> filterProvider, InstanceProvider<TrackerRepository> clockProvider, InstanceProvider<PreferencesManager> prefsProvider) {
        return new CoordinatorFactory(module, storeProvider, filterProvider, clockProvider, prefsProvider);
    }

    /**
     * Static form for callers that already hold every dependency. The arguments reach the module
     * method in exactly this order.
     */
    public static DatabaseUpdater provideCoordinator(ServiceProvidersModule module, InteractorExecutor cacheStore, MainThreadExecutor cacheFilter, TrackerRepository appClock, PreferencesManager prefs) {
        return Checks.requireProvided(module.provideCacheStore(cacheStore, cacheFilter, appClock, prefs));
    }

    @Override
    public DatabaseUpdater get() {
        // The providers are resolved left to right on each call. Nothing is shared between calls
        // unless a provider caches.
        return provideCoordinator(module, storeProvider.get(), filterProvider.get(), clockProvider.get(), preferencesProvider.get());
    }
}
