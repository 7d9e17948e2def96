package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import app.sollavia.AccessDataUpdater;
import app.sollavia.SollaviaController;

/**
 * Takes the SollaviaController through a provider, so that controller is only fetched when get
 * runs, not when this factory is built.
 */
public final class ApiClientFactory implements Provider<AccessDataUpdater> {
    public final AppModule module;
    public final Provider<Context> contextProvider;
    public final Provider<SollaviaController> configProvider;

    public ApiClientFactory(AppModule module, Provider<Context> contextProvider, Provider<SollaviaController> configProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    public static ApiClientFactory create(AppModule module, Provider<Context> contextProvider, Provider<SollaviaController> configProvider) {
        return new ApiClientFactory(module, contextProvider, configProvider);
    }

    /**
     * Static form for callers that already hold the context and the controller.
     */
    public static AccessDataUpdater provideAccessDataUpdater(AppModule module, Context appContext, SollaviaController config) {
        return Preconditions.checkNotNullFromProvides(module.provideImageLoader(appContext, config));
    }

    @Override
    public AccessDataUpdater get() {
        // Both providers are asked again on every call.
        return provideAccessDataUpdater(module, contextProvider.get(), configProvider.get());
    }
}
