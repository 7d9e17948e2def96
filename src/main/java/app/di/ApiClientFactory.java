/*
 * Serves one of two objects, chosen by the constructor used: an AccessDataUpdater from
 * AppModule.provideImageLoader, or a PermissionRequester from AppModule2.provideCryptoStore. The
 * appModule field acts as the mode switch, and each constructor leaves the other mode's fields
 * null. Because the class implements the raw Provider, get returns Object, and callers must cast
 * to the type that matches their mode.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import app.sollavia.AccessDataUpdater;
import app.sollavia.SollaviaController;
import permission.PermissionRequester;

/**
 * Takes the SollaviaController through a provider, so that controller is only fetched when get
 * runs, not when this factory is built.
 * Built from AppModule2 instead, it gives the PermissionRequester that AppModule2 creates from a
 * context.
 */
public final class ApiClientFactory implements Provider {
    /**
     * Null in the AppModule2 mode and only read when appModule is null.
     */
    public final AppModule module;
    public final Provider<Context> contextProvider;
    /**
     * Null in the AppModule2 mode; get never reaches the branch that calls it there.
     */
    public final Provider<SollaviaController> configProvider;
    /**
     * Non-null only in the AppModule2 mode, and get checks it first to pick its branch.
     */
    public final AppModule2 appModule;

    public ApiClientFactory(AppModule module, Provider<Context> contextProvider, Provider<SollaviaController> configProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.appModule = null;
    }

    public ApiClientFactory(AppModule2 appModule2, Provider<Context> provider) {
        this.module = null;
        this.configProvider = null;
        this.appModule = appModule2;
        this.contextProvider = provider;
    }

    public static ApiClientFactory create(AppModule module, Provider<Context> contextProvider, Provider<SollaviaController> configProvider) {
        return new ApiClientFactory(module, contextProvider, configProvider);
    }

    public static ApiClientFactory create(AppModule2 appModule2, Provider<Context> provider) {
        return new ApiClientFactory(appModule2, provider);
    }

    public static AccessDataUpdater provideAccessDataUpdater(AppModule module, Context appContext, SollaviaController config) {
        return Preconditions.checkNotNullFromProvides(module.provideImageLoader(appContext, config));
    }

    public static PermissionRequester provideApiClient(AppModule2 appModule2, Context context) {
        return Preconditions.checkNotNullFromProvides(appModule2.provideCryptoStore(context));
    }

    @Override
    public Object get() {
        // This check must come first: in the AppModule2 mode both module and configProvider are
        // null, so falling through would hit configProvider.get() and fail with a
        // NullPointerException.
        if (appModule != null) {
            return provideApiClient(this.appModule, this.contextProvider.get());
        }
        return provideAccessDataUpdater(module, contextProvider.get(), configProvider.get());
    }
}
