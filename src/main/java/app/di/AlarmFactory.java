/*
 * Builds a TrackerListener from ServiceProvidersModule.provideCheckInService, given two executors
 * and a Context, and throws a NullPointerException if the module returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import app.cleaning.TrackerListener;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;

public final class AlarmFactory {
    public static TrackerListener create(ServiceProvidersModule serviceProvidersModule, InteractorExecutor cacheStore, MainThreadExecutor mainThreadExecutor, Context context) {
        return Preconditions.checkNotNullFromProvides(serviceProvidersModule.provideCheckInService(cacheStore, mainThreadExecutor, context));
    }
}
