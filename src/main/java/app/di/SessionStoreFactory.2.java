package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.tracker.TrackerRepository;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

/**
 * Builds the TrackerRepository that UserModule creates from the preferences.
 */
public final class SessionStoreFactory implements Provider {
    public final UserModule userModule;
    public final Provider<PreferencesManager> preferencesManagerProvider;

    public SessionStoreFactory(UserModule userModule2, Provider<PreferencesManager> provider) {
        this.userModule = userModule2;
        this.preferencesManagerProvider = provider;
    }

    public static SessionStoreFactory create(UserModule userModule2, Provider<PreferencesManager> provider) {
        return new SessionStoreFactory(userModule2, provider);
    }

    public static TrackerRepository provideTrackerRepository(UserModule userModule2, PreferencesManager preferencesManager) {
        return Preconditions.checkNotNullFromProvides(userModule2.provideTrackerRepository(preferencesManager));
    }

    @Override
    public TrackerRepository get() {
        // Queries the preferences provider on every call, and UserModule constructs a new
        // TrackerRepositoryImpl each time.
        return provideTrackerRepository(this.userModule, this.preferencesManagerProvider.get());
    }
}
