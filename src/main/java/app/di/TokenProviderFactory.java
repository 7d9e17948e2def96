package app.di;

import app.tutorial.TutorialRepository;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class TokenProviderFactory implements yd.a_2 {
    /**
     * Returns the TutorialRepository that ServiceProvidersModule builds for the given preferences,
     * passed through a8.b_2.e.
     */
    public static TutorialRepository provideTutorialRepository(ServiceProvidersModule serviceProvidersModule, PreferencesManager preferencesManager) {
        return a8.b_2.e(serviceProvidersModule.provideTutorialRepository(preferencesManager));
    }
}
