/*
 * Supplies an IdentificationTask through ServiceProvidersModule.provideMessagesRepository. It
 * combines both executors with the IdentificationRequester that FrameworkError obtains from
 * FeatureRepositoryModule.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import app.identification.network.IdentificationRequester;
import app.identification.task.IdentificationTask;

public final class ServiceListSourceFactory {
    public static IdentificationTask provideMessagesRepository(ServiceProvidersModule serviceProvidersModule, InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor, IdentificationRequester identificationRequester) {
        // A null from the module raises NullPointerException.
        return Preconditions.checkNotNullFromProvides(serviceProvidersModule.provideMessagesRepository(interactorExecutor, mainThreadExecutor, identificationRequester));
    }
}
