/*
 * Supplies an OpeningRequester by passing two executors and an RfInterface to
 * ServiceProvidersModule.provideMessageStore. The inputs are held as providers and fetched only in
 * get, in argument order, and the static provideOpeningRequester is the shared building step. Its
 * output matches the OpeningRequester provider SessionStoreFactory takes and the argument
 * OpenPresenterFactory accepts.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.openings.OpeningRequester;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import openingsource.RfInterface;

public final class UserServiceFactory implements Provider<OpeningRequester> {
    public final ServiceProvidersModule module;
    public final Provider<InteractorExecutor> interactorProvider;
    public final Provider<MainThreadExecutor> mainThreadProvider;
    public final Provider<RfInterface> repositoryProvider;

    public UserServiceFactory(ServiceProvidersModule module, Provider<InteractorExecutor> interactorProvider, Provider<MainThreadExecutor> mainThreadProvider, Provider<RfInterface> repositoryProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
        this.mainThreadProvider = mainThreadProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static UserServiceFactory create(ServiceProvidersModule module, Provider<InteractorExecutor> interactorProvider, Provider<MainThreadExecutor> mainThreadProvider, Provider<RfInterface> repositoryProvider) {
        return new UserServiceFactory(module, interactorProvider, mainThreadProvider, repositoryProvider);
    }

    /**
     * A null from the module becomes a NullPointerException, so a result from here is never null.
     */
    public static OpeningRequester provideOpeningRequester(ServiceProvidersModule module, InteractorExecutor repo, MainThreadExecutor store, RfInterface repository) {
        return Preconditions.checkNotNullFromProvides(module.provideMessageStore(repo, store, repository));
    }

    @Override
    public OpeningRequester get() {
        // Nothing is cached, so each call builds through the module again.
        return provideOpeningRequester(module, interactorProvider.get(), mainThreadProvider.get(), repositoryProvider.get());
    }
}
