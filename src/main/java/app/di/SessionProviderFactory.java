package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import keys.KeysHelper;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class SessionProviderFactory {
    /**
     * Returns the KeysHelper that ServiceProvidersModule builds from the preferences, passed
     * through a8.b_2.e.
     */
    public static KeysHelper provideKeyRepository(ServiceProvidersModule serviceProvidersModule, PreferencesManager preferencesManager) {
        return Preconditions.checkNotNullFromProvides(serviceProvidersModule.provideKeyRepository(preferencesManager));
    }
}
