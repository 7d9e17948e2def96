/*
 * Supplies a DatabaseUpdater by passing two executors, a TrackerRepository and the
 * PreferencesManager to ServiceProvidersModule.provideCacheStore. All four inputs are held as
 * providers and fetched only inside get, left to right in argument order. The static
 * provideCoordinator takes values already resolved, and get resolves the providers and then
 * delegates to it.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import database.DatabaseUpdater;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import app.tracker.TrackerRepository;

public final class CoordinatorFactory implements Provider<DatabaseUpdater> {
    public final ServiceProvidersModule module;
    /**
     * These four fields hold, in order, the InteractorExecutor, MainThreadExecutor,
     * TrackerRepository and PreferencesManager providers, whatever their names say.
     */
    public final Provider<InteractorExecutor> storeProvider;
    public final Provider<MainThreadExecutor> filterProvider;
    public final Provider<TrackerRepository> clockProvider;
    public final Provider<PreferencesManager> preferencesProvider;

    public CoordinatorFactory(ServiceProvidersModule module, Provider<InteractorExecutor> storeProvider, Provider<MainThreadExecutor> filterProvider, Provider<TrackerRepository> clockProvider, Provider<PreferencesManager> prefsProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
        this.filterProvider = filterProvider;
        this.clockProvider = clockProvider;
        this.preferencesProvider = prefsProvider;
    }

    public static CoordinatorFactory create(ServiceProvidersModule module, Provider<InteractorExecutor> storeProvider, Provider<MainThreadExecutor> filterProvider, Provider<TrackerRepository> clockProvider, Provider<PreferencesManager> prefsProvider) {
        return new CoordinatorFactory(module, storeProvider, filterProvider, clockProvider, prefsProvider);
    }

    /**
     * A null from provideCacheStore becomes a NullPointerException, so a DatabaseUpdater returned
     * here is never null.
     */
    public static DatabaseUpdater provideCoordinator(ServiceProvidersModule module, InteractorExecutor cacheStore, MainThreadExecutor cacheFilter, TrackerRepository appClock, PreferencesManager prefs) {
        return Preconditions.checkNotNullFromProvides(module.provideCacheStore(cacheStore, cacheFilter, appClock, prefs));
    }

    @Override
    public DatabaseUpdater get() {
        return provideCoordinator(module, storeProvider.get(), filterProvider.get(), clockProvider.get(), preferencesProvider.get());
    }
}
