/*
 * Supplies a PushIdChecker by giving two executors and a PushRegistrar2 to
 * ServiceProvidersModule.provideDeviceService. The inputs are kept as providers and resolved only
 * when get runs, so constructing the factory does no work. The static providePushIdChecker does
 * the building for both this path and callers that already hold resolved values.
 * AppModule2.provideAccountStore returns the PushRegistrar2 type it needs.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.push.PushRegistrar2;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import push.PushIdChecker;

public final class SyncServiceFactory implements Provider<PushIdChecker> {
    public final ServiceProvidersModule module;
    public final Provider<InteractorExecutor> interactorProvider;
    public final Provider<MainThreadExecutor> mainThreadProvider;
    public final Provider<PushRegistrar2> pushRegistrarProvider;

    public SyncServiceFactory(ServiceProvidersModule module, Provider<InteractorExecutor> interactorProvider, Provider<MainThreadExecutor> mainThreadProvider, Provider<PushRegistrar2> pushRegistrarProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
        this.mainThreadProvider = mainThreadProvider;
        this.pushRegistrarProvider = pushRegistrarProvider;
    }

    public static SyncServiceFactory create(ServiceProvidersModule module, Provider<InteractorExecutor> interactorProvider, Provider<MainThreadExecutor> mainThreadProvider, Provider<PushRegistrar2> pushRegistrarProvider) {
        return new SyncServiceFactory(module, interactorProvider, mainThreadProvider, pushRegistrarProvider);
    }

    /**
     * A null from provideDeviceService becomes a NullPointerException, so no null PushIdChecker
     * leaves here.
     */
    public static PushIdChecker providePushIdChecker(ServiceProvidersModule module, InteractorExecutor sourceRepository, MainThreadExecutor syncSource, PushRegistrar2 accountStore) {
        return Preconditions.checkNotNullFromProvides(module.provideDeviceService(sourceRepository, syncSource, accountStore));
    }

    @Override
    public PushIdChecker get() {
        // Arguments resolve left to right, and since nothing is cached, each get asks the module
        // again.
        return providePushIdChecker(module, interactorProvider.get(), mainThreadProvider.get(), pushRegistrarProvider.get());
    }
}
