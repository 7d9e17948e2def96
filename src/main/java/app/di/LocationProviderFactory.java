/*
 * Offers two static builders over ServiceProvidersModule: one makes a CheckInSyncer from a Context
 * and the CheckInUploadCallbacks, the other a CheckInListLoader from two executors, a Context and
 * the PreferencesManager. Neither keeps state, and both turn a null module result into a
 * NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import checkin.CheckInSyncer;
import checkin.CheckInListLoader;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import app.checkin.upload.CheckInUploadCallbacks;

public final class LocationProviderFactory {
    public static CheckInSyncer create(ServiceProvidersModule serviceProvidersModule, Context context, CheckInUploadCallbacks commandStore) {
        return Preconditions.checkNotNullFromProvides(serviceProvidersModule.provideSessionService(context, commandStore));
    }

    /**
     * Unlike create, this builder also needs the executors, which are passed before the context.
     */
    public static CheckInListLoader provideMainRepository(ServiceProvidersModule serviceProvidersModule, InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor, Context context, PreferencesManager preferencesManager) {
        return Preconditions.checkNotNullFromProvides(serviceProvidersModule.provideMainRepository(interactorExecutor, mainThreadExecutor, context, preferencesManager));
    }
}
