/*
 * Builds a NotificationHelper from ServiceProvidersModule.provideServiceDetailService with a
 * Context and the PreferencesManager, and turns a null result into a NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import app.notification.NotificationHelper;

public final class ContextPreferencesFactory {
    public static NotificationHelper create(ServiceProvidersModule serviceProvidersModule, Context context, PreferencesManager prefs) {
        return Preconditions.checkNotNullFromProvides(serviceProvidersModule.provideServiceDetailService(context, prefs));
    }
}
