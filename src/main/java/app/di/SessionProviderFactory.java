package app.di;

import app.keys.KeyRepository;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class SessionProviderFactory implements yd.a_2 {
    /**
     * Returns the KeyRepository that ServiceProvidersModule builds from the preferences, passed
     * through a8.b_2.e.
     */
    public static KeyRepository provideKeyRepository(ServiceProvidersModule serviceProvidersModule, PreferencesManager preferencesManager) {
        return a8.b_2.e(serviceProvidersModule.provideKeyRepository(preferencesManager));
    }
}
