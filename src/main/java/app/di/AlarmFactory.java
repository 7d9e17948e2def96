package app.di;

import android.content.Context;

import checks.Checks;
import app.cleaning.TrackerListener;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import factory.InstanceProvider;

public final class AlarmFactory implements InstanceProvider {
    /**
     * Forwards without state: the three dependencies reach the module in the order received on
     * each call.
     */
    public static TrackerListener create(ServiceProvidersModule serviceProvidersModule, InteractorExecutor cacheStore, MainThreadExecutor mainThreadExecutor, Context context) {
        return Checks.requireProvided(serviceProvidersModule.provideCheckInService(cacheStore, mainThreadExecutor, context));
    }
}
