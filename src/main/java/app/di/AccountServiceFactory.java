package app.di;

import checks.Checks;
import app.openings.FeedbackSender;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import factory.InstanceProvider;
import openingdata.OpeningDataSource;

/**
 * Produces a FeedbackSender lazily. None of its three providers is touched until get.
 */
public final class AccountServiceFactory implements InstanceProvider<FeedbackSender> {
    public final ServiceProvidersModule module;
    public final InstanceProvider<InteractorExecutor> interactorProvider;
    public final InstanceProvider<MainThreadExecutor> mainThreadProvider;
    public final InstanceProvider<OpeningDataSource> sourceProvider;

    public AccountServiceFactory(ServiceProvidersModule module, InstanceProvider<InteractorExecutor> interactorProvider, InstanceProvider<MainThreadExecutor> mainThreadProvider, InstanceProvider<OpeningDataSource> sourceProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
        this.mainThreadProvider = mainThreadProvider;
        this.sourceProvider = sourceProvider;
    }

    public static AccountServiceFactory create(ServiceProvidersModule module, InstanceProvider<InteractorExecutor> interactorProvider, InstanceProvider<MainThreadExecutor> mainThreadProvider, InstanceProvider<OpeningDataSource> sourceProvider) {
        return new AccountServiceFactory(module, interactorProvider, mainThreadProvider, sourceProvider);
    }

    /**
     * Static form for callers with resolved dependencies, which reach the module in the same
     * order.
     */
    public static FeedbackSender provideFeedbackSender(ServiceProvidersModule module, InteractorExecutor receiptRepository, MainThreadExecutor orderRepository, OpeningDataSource repository) {
        return Checks.requireProvided(module.provideMessageRepository(receiptRepository, orderRepository, repository));
    }

    @Override
    public FeedbackSender get() {
        // All providers are resolved again on each call. If the providers do not cache, repeated
        // calls can get different dependency instances.
        return provideFeedbackSender(module, interactorProvider.get(), mainThreadProvider.get(), sourceProvider.get());
    }
}
