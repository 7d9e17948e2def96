package app.di;

import checks.Checks;
import app.braririo.presenter.ActivitiesLoader;
import app.braririo.datasource.BraririoDataSource;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import factory.InstanceProvider;

public final class PaymentFactory implements InstanceProvider {
    /**
     * Holds no state. Both executors and the data source go to the module in the order received on
     * each call.
     */
    public static ActivitiesLoader create(ServiceProvidersModule module, InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor, BraririoDataSource braririoDataSource) {
        return Checks.requireProvided(module.provideSignatureService(interactorExecutor, mainThreadExecutor, braririoDataSource));
    }
}
