/*
 * Builds the NetworkOpenPresenter-backed OpeningView through provideMyReservationService, passing
 * the two executors, context, preferences and RfInterface unchanged. The other OpeningView,
 * RemoteOpenPresenter, comes from provideOpenService instead.
 */
package app.di;

import dagger.internal.Preconditions;
import android.content.Context;

import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import openingsource.RfInterface;
import app.openings.OpeningView;

public final class DataSourceFactory {
    public static OpeningView create(ServiceProvidersModule module, InteractorExecutor a, MainThreadExecutor b, Context c, PreferencesManager d, RfInterface e) {
        return Preconditions.checkNotNullFromProvides(module.provideMyReservationService(a, b, c, d, e));
    }

}
