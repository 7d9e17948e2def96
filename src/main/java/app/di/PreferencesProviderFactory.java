/*
 * Supplies the PreferencesManager that AppModule2 builds from an Android context, either through
 * the static method or as a Provider. As a Provider it keeps only the module and a context
 * provider. It needs nothing but the context, while many other factories here take its result as
 * an input.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class PreferencesProviderFactory implements Provider {
    public final AppModule2 appModule;
    public final Provider<Context> contextProvider;

    public PreferencesProviderFactory(AppModule2 appModule2, Provider<Context> provider) {
        this.appModule = appModule2;
        this.contextProvider = provider;
    }

    public static PreferencesProviderFactory create(AppModule2 appModule2, Provider<Context> provider) {
        return new PreferencesProviderFactory(appModule2, provider);
    }

    public static PreferencesManager providePreferencesManager(AppModule2 appModule2, Context context) {
        return Preconditions.checkNotNullFromProvides(appModule2.providePreferencesManager(context));
    }

    @Override
    public PreferencesManager get() {
        // Nothing is cached, so each get() resolves the context and calls AppModule2 again.
        return providePreferencesManager(this.appModule, this.contextProvider.get());
    }
}
