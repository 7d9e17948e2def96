package app.di;

import checks.Checks;
import app.push.PushRegistrar2;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import factory.InstanceProvider;
import pushid.PushIdChecker;

/**
 * Keeps three providers and resolves them only inside get. Construction does no lookups.
 */
public final class SyncServiceFactory implements InstanceProvider<PushIdChecker> {
    public final ServiceProvidersModule module;
    public final InstanceProvider<InteractorExecutor> interactorProvider;
    public final InstanceProvider<MainThreadExecutor> mainThreadProvider;
    public final InstanceProvider<PushRegistrar2> pushRegistrarProvider;

    public SyncServiceFactory(ServiceProvidersModule module, InstanceProvider<InteractorExecutor> interactorProvider, InstanceProvider<MainThreadExecutor> mainThreadProvider, InstanceProvider<PushRegistrar2> pushRegistrarProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
        this.mainThreadProvider = mainThreadProvider;
        this.pushRegistrarProvider = pushRegistrarProvider;
    }

    public static SyncServiceFactory create(ServiceProvidersModule module, InstanceProvider<InteractorExecutor> interactorProvider, InstanceProvider<MainThreadExecutor> mainThreadProvider, InstanceProvider<PushRegistrar2> pushRegistrarProvider) {
        return new SyncServiceFactory(module, interactorProvider, mainThreadProvider, pushRegistrarProvider);
    }

    /**
     * Static form for dependencies that are already resolved. Executors and registrar reach the
     * module in this order.
     */
    public static PushIdChecker providePushIdChecker(ServiceProvidersModule module, InteractorExecutor sourceRepository, MainThreadExecutor syncSource, PushRegistrar2 accountStore) {
        return Checks.requireProvided(module.provideDeviceService(sourceRepository, syncSource, accountStore));
    }

    @Override
    public PushIdChecker get() {
        // Every call resolves all three providers again, so a provider that does not cache yields
        // new dependencies each time.
        return providePushIdChecker(module, interactorProvider.get(), mainThreadProvider.get(), pushRegistrarProvider.get());
    }
}
