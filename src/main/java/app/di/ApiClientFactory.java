package app.di;

import android.content.Context;

import checks.Checks;
import app.sollavia.AccessDataUpdater;
import app.sollavia.SollaviaController;
import factory.InstanceProvider;

/**
 * Takes the SollaviaController through a provider, so that controller is only fetched when get
 * runs, not when this factory is built.
 */
public final class ApiClientFactory implements InstanceProvider<AccessDataUpdater> {
    public final AppModule module;
    public final InstanceProvider<Context> contextProvider;
    public final InstanceProvider<SollaviaController> configProvider;

    public ApiClientFactory(AppModule module, InstanceProvider<Context> contextProvider, InstanceProvider<SollaviaController> configProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    public static ApiClientFactory create(AppModule module, InstanceProvider<Context> contextProvider, InstanceProvider<SollaviaController> configProvider) {
        return new ApiClientFactory(module, contextProvider, configProvider);
    }

    /**
     * Static form for callers that already hold the context and the controller.
     */
    public static AccessDataUpdater provideAccessDataUpdater(AppModule module, Context appContext, SollaviaController config) {
        return Checks.requireProvided(module.provideImageLoader(appContext, config));
    }

    @Override
    public AccessDataUpdater get() {
        // Both providers are asked again on every call.
        return provideAccessDataUpdater(module, contextProvider.get(), configProvider.get());
    }
}
