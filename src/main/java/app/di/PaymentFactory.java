/*
 * Builds an ActivitiesLoader from ServiceProvidersModule.provideSignatureService using the two
 * executors and a BraririoDataSource, and throws a NullPointerException instead of returning null.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.braririo.presenter.ActivitiesLoader;
import app.braririo.datasource.BraririoDataSource;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;

public final class PaymentFactory {
    public static ActivitiesLoader create(ServiceProvidersModule module, InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor, BraririoDataSource braririoDataSource) {
        return Preconditions.checkNotNullFromProvides(module.provideSignatureService(interactorExecutor, mainThreadExecutor, braririoDataSource));
    }
}
