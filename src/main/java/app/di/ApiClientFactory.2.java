package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import app.crypto.CryptoStore;

/**
 * Builds the CryptoStore that AppModule2 creates from a context.
 */
public final class ApiClientFactory implements Provider {
    public final AppModule2 appModule;
    public final Provider<Context> contextProvider;

    public ApiClientFactory(AppModule2 appModule2, Provider<Context> provider) {
        this.appModule = appModule2;
        this.contextProvider = provider;
    }

    public static ApiClientFactory create(AppModule2 appModule2, Provider<Context> provider) {
        return new ApiClientFactory(appModule2, provider);
    }

    public static CryptoStore provideCryptoStore(AppModule2 appModule2, Context context) {
        return Preconditions.checkNotNullFromProvides(appModule2.provideCryptoStore(context));
    }

    @Override
    public CryptoStore get() {
        // Resolves the context provider on every call, not once at construction.
        return provideCryptoStore(this.appModule, this.contextProvider.get());
    }
}
