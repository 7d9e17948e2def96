package app.di;

import checks.Checks;
import app.checkin.CheckInValidator;
import app.checkin.upload.CheckInUploadCallbacks;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import factory.InstanceProvider;

public final class FeedFactory implements InstanceProvider {
    /**
     * No fields. Each call passes the executors and the callbacks straight to the module in the
     * order received.
     */
    public static CheckInValidator create(ServiceProvidersModule serviceProvidersModule, InteractorExecutor cacheStore, MainThreadExecutor mainThreadExecutor, CheckInUploadCallbacks commandStore) {
        return Checks.requireProvided(serviceProvidersModule.provideAccountStore(cacheStore, mainThreadExecutor, commandStore));
    }
}
