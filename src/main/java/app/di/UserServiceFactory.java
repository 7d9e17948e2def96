package app.di;

import checks.Checks;
import app.openings.OpeningRequester;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import factory.InstanceProvider;
import openingdata.OpeningDataSource;

/**
 * Produces an OpeningRequester lazily. Its three providers are not touched until get is called.
 */
public final class UserServiceFactory implements InstanceProvider<OpeningRequester> {
    public final ServiceProvidersModule module;
    public final InstanceProvider<InteractorExecutor> interactorProvider;
    public final InstanceProvider<MainThreadExecutor> mainThreadProvider;
    public final InstanceProvider<OpeningDataSource> repositoryProvider;

    public UserServiceFactory(ServiceProvidersModule module, InstanceProvider<InteractorExecutor> interactorProvider, InstanceProvider<MainThreadExecutor> mainThreadProvider, InstanceProvider<OpeningDataSource> repositoryProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
        this.mainThreadProvider = mainThreadProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static UserServiceFactory create(ServiceProvidersModule module, InstanceProvider<InteractorExecutor> interactorProvider, InstanceProvider<MainThreadExecutor> mainThreadProvider, InstanceProvider<OpeningDataSource> repositoryProvider) {
        return new UserServiceFactory(module, interactorProvider, mainThreadProvider, repositoryProvider);
    }

    /**
     * Static form for callers with resolved dependencies. They reach the module in executor,
     * main-thread, data-source order.
     */
    public static OpeningRequester provideOpeningRequester(ServiceProvidersModule module, InteractorExecutor repo, MainThreadExecutor store, OpeningDataSource repository) {
        return Checks.requireProvided(module.provideMessageStore(repo, store, repository));
    }

    @Override
    public OpeningRequester get() {
        // Each call resolves all providers again, so any caching has to live in the providers or
        // the module.
        return provideOpeningRequester(module, interactorProvider.get(), mainThreadProvider.get(), repositoryProvider.get());
    }
}
