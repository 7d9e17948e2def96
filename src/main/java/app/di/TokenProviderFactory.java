package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.tutorial.TutorialRepository;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class TokenProviderFactory implements Provider {
    /**
     * Returns the TutorialRepository that ServiceProvidersModule builds for the given preferences,
     * passed through a8.b_2.e.
     */
    public static TutorialRepository provideTutorialRepository(ServiceProvidersModule serviceProvidersModule, PreferencesManager preferencesManager) {
        return Preconditions.checkNotNullFromProvides(serviceProvidersModule.provideTutorialRepository(preferencesManager));
    }
}
