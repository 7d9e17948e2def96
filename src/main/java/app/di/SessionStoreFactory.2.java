package app.di;

import app.tracker.TrackerRepository;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

/**
 * Builds the TrackerRepository that UserModule creates from the preferences.
 */
public final class SessionStoreFactory implements yd.a_2 {
    public final UserModule userModule;
    public final yd.a_2<PreferencesManager> preferencesManagerProvider;

    public SessionStoreFactory(UserModule userModule2, yd.a_2<PreferencesManager> provider) {
        this.userModule = userModule2;
        this.preferencesManagerProvider = provider;
    }

    public static SessionStoreFactory create(UserModule userModule2, yd.a_2<PreferencesManager> provider) {
        return new SessionStoreFactory(userModule2, provider);
    }

    public static TrackerRepository provideTrackerRepository(UserModule userModule2, PreferencesManager preferencesManager) {
        return a8.b_2.e(userModule2.provideTrackerRepository(preferencesManager));
    }

    @Override
    public TrackerRepository get() {
        // Queries the preferences provider on every call, and UserModule constructs a new
        // TrackerRepositoryImpl each time.
        return provideTrackerRepository(this.userModule, this.preferencesManagerProvider.get());
    }
}
