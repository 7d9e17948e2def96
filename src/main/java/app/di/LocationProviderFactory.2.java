package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import checkin.CheckInListLoader;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class LocationProviderFactory implements Provider {
    /**
     * Builds the CheckInListLoader through provideMainRepository. The executors, context and
     * preferences are forwarded unchanged and in this order.
     */
    public static CheckInListLoader provideMainRepository(ServiceProvidersModule serviceProvidersModule, InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor, Context context, PreferencesManager preferencesManager) {
        return Preconditions.checkNotNullFromProvides(serviceProvidersModule.provideMainRepository(interactorExecutor, mainThreadExecutor, context, preferencesManager));
    }
}
