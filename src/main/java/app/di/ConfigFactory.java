package app.di;

import android.content.Context;

import checks.Checks;
import app.sollavia.SollaviaApiFactory;
import factory.InstanceProvider;

/**
 * Supplies the SollaviaApiFactory type that LinkerFactory takes through a provider. The context
 * is only fetched inside get.
 */
public final class ConfigFactory implements InstanceProvider<SollaviaApiFactory> {
    public final AppModule module;
    public final InstanceProvider<Context> contextProvider;

    public ConfigFactory(AppModule module, InstanceProvider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ConfigFactory create(AppModule module, InstanceProvider<Context> contextProvider) {
        return new ConfigFactory(module, contextProvider);
    }

    /**
     * Static form for callers that already hold a Context.
     */
    public static SollaviaApiFactory provideSollaviaApiFactory(AppModule module, Context appContext) {
        return Checks.requireProvided(module.provideAppHostConfig(appContext));
    }

    @Override
    public SollaviaApiFactory get() {
        // Runs the module on every call. Nothing is cached here.
        return provideSollaviaApiFactory(module, contextProvider.get());
    }
}
