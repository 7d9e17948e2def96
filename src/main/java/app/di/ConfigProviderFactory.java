/*
 * Supplies the PushRegistrar2 that AppModule2.provideAccountStore builds from a context and
 * preferences. The static method serves callers that already hold both inputs. An instance made
 * through create defers them to providers, which get() resolves on each call.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import app.push.PushRegistrar2;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

/**
 * Builds the PushRegistrar2, storing the module and unresolved providers for the context and
 * preferences.
 */
public final class ConfigProviderFactory implements Provider {
    public final AppModule2 appModule;
    public final Provider<Context> contextProvider;
    public final Provider<PreferencesManager> preferencesManagerProvider;

    public ConfigProviderFactory(AppModule2 appModule2, Provider<Context> provider, Provider<PreferencesManager> provider2) {
        this.appModule = appModule2;
        this.contextProvider = provider;
        this.preferencesManagerProvider = provider2;
    }

    public static ConfigProviderFactory create(AppModule2 appModule2, Provider<Context> provider, Provider<PreferencesManager> provider2) {
        return new ConfigProviderFactory(appModule2, provider, provider2);
    }

    public static PushRegistrar2 provideAccountStore(AppModule2 appModule2, Context context, PreferencesManager preferencesManager) {
        // A null from AppModule2 throws NullPointerException through checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(appModule2.provideAccountStore(context, preferencesManager));
    }

    @Override
    public PushRegistrar2 get() {
        // The context is resolved before the preferences, and nothing is cached, so every get()
        // calls AppModule2 again.
        return provideAccountStore(this.appModule, this.contextProvider.get(), this.preferencesManagerProvider.get());
    }
}
