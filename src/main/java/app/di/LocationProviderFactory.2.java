package app.di;

import android.content.Context;

import checkin.CheckInListLoader;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class LocationProviderFactory implements yd.a_2 {
    /**
     * Builds the CheckInListLoader through provideMainRepository. The executors, context and
     * preferences are forwarded unchanged and in this order.
     */
    public static CheckInListLoader provideMainRepository(ServiceProvidersModule serviceProvidersModule, InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor, Context context, PreferencesManager preferencesManager) {
        return a8.b_2.e(serviceProvidersModule.provideMainRepository(interactorExecutor, mainThreadExecutor, context, preferencesManager));
    }
}
