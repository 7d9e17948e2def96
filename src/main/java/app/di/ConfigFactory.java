/*
 * Turns an AppModule and a Context provider into a SollaviaApiFactory through provideAppHostConfig
 * and checks the module's result for null.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import app.sollavia.SollaviaApiFactory;

/**
 * Supplies the SollaviaApiFactory type that LinkerFactory takes through a provider. The context
 * is only fetched inside get.
 */
public final class ConfigFactory implements Provider<SollaviaApiFactory> {
    public final AppModule module;
    public final Provider<Context> contextProvider;

    public ConfigFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ConfigFactory create(AppModule module, Provider<Context> contextProvider) {
        return new ConfigFactory(module, contextProvider);
    }

    /**
     * A null from provideAppHostConfig becomes a NullPointerException, so a value from this path
     * is never null.
     */
    public static SollaviaApiFactory provideSollaviaApiFactory(AppModule module, Context appContext) {
        return Preconditions.checkNotNullFromProvides(module.provideAppHostConfig(appContext));
    }

    @Override
    public SollaviaApiFactory get() {
        // No result is kept, so every get calls the module again with a freshly fetched context.
        return provideSollaviaApiFactory(module, contextProvider.get());
    }
}
