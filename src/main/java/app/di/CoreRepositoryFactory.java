/*
 * Builds a NewGuestSource by passing two executors, a Context, the CheckInUploadCallbacks and the
 * PreferencesManager, in that order, to ServiceProvidersModule.provideAuthService. It throws a
 * NullPointerException if the module returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import app.checkin.upload.CheckInUploadCallbacks;
import checkin.NewGuestSource;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;

public final class CoreRepositoryFactory {
    public static NewGuestSource create(ServiceProvidersModule serviceProvidersModule, InteractorExecutor linkRepository, MainThreadExecutor userSource, Context context, CheckInUploadCallbacks commandStore, PreferencesManager appPreferences) {
        return Preconditions.checkNotNullFromProvides(serviceProvidersModule.provideAuthService(linkRepository, userSource, context, commandStore, appPreferences));
    }
}
