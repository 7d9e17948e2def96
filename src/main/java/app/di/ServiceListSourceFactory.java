package app.di;

import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import app.identification.network.IdentificationRequester;
import app.identification.task.IdentificationTask;

public final class ServiceListSourceFactory implements yd.a_2 {
    public static IdentificationTask provideMessagesRepository(ServiceProvidersModule serviceProvidersModule, InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor, IdentificationRequester identificationRequester) {
        // Builds the IdentificationTask through provideMessagesRepository from both executors and
        // the given IdentificationRequester.
        return a8.b_2.e(serviceProvidersModule.provideMessagesRepository(interactorExecutor, mainThreadExecutor, identificationRequester));
    }
}
