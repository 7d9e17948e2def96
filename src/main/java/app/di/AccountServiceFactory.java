/*
 * Supplies a FeedbackSender by handing an InteractorExecutor, a MainThreadExecutor and an
 * RfInterface to ServiceProvidersModule.provideMessageRepository. The three inputs are held as
 * providers and resolved only inside get, so building the factory fetches nothing. get and the
 * static provideFeedbackSender share one path, so callers can use either the lazy form or the form
 * that takes values already in hand.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.openings.FeedbackSender;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import openingsource.RfInterface;

public final class AccountServiceFactory implements Provider<FeedbackSender> {
    public final ServiceProvidersModule module;
    public final Provider<InteractorExecutor> interactorProvider;
    public final Provider<MainThreadExecutor> mainThreadProvider;
    public final Provider<RfInterface> sourceProvider;

    public AccountServiceFactory(ServiceProvidersModule module, Provider<InteractorExecutor> interactorProvider, Provider<MainThreadExecutor> mainThreadProvider, Provider<RfInterface> sourceProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
        this.mainThreadProvider = mainThreadProvider;
        this.sourceProvider = sourceProvider;
    }

    public static AccountServiceFactory create(ServiceProvidersModule module, Provider<InteractorExecutor> interactorProvider, Provider<MainThreadExecutor> mainThreadProvider, Provider<RfInterface> sourceProvider) {
        return new AccountServiceFactory(module, interactorProvider, mainThreadProvider, sourceProvider);
    }

    /**
     * Dagger's Preconditions turns a null from the module into a NullPointerException, so a
     * FeedbackSender returned here is never null.
     */
    public static FeedbackSender provideFeedbackSender(ServiceProvidersModule module, InteractorExecutor receiptRepository, MainThreadExecutor orderRepository, RfInterface repository) {
        return Preconditions.checkNotNullFromProvides(module.provideMessageRepository(receiptRepository, orderRepository, repository));
    }

    @Override
    public FeedbackSender get() {
        // Java evaluates arguments left to right, so the interactor provider is asked first, then
        // the main thread provider, then the source provider. Nothing is cached, so each get
        // builds through the module again.
        return provideFeedbackSender(module, interactorProvider.get(), mainThreadProvider.get(), sourceProvider.get());
    }
}
