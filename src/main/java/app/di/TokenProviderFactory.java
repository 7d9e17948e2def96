package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.notifications.NotificationDevicesSource;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class TokenProviderFactory {
    /**
     * Returns the NotificationDevicesSource that ServiceProvidersModule builds for the given preferences,
     * passed through a8.b_2.e.
     */
    public static NotificationDevicesSource provideTutorialRepository(ServiceProvidersModule serviceProvidersModule, PreferencesManager preferencesManager) {
        return Preconditions.checkNotNullFromProvides(serviceProvidersModule.provideTutorialRepository(preferencesManager));
    }
}
