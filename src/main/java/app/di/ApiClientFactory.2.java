package app.di;

import android.content.Context;

import app.crypto.CryptoStore;

/**
 * Builds the CryptoStore that AppModule2 creates from a context.
 */
public final class ApiClientFactory implements yd.a_2 {
    public final AppModule2 appModule;
    public final yd.a_2<Context> contextProvider;

    public ApiClientFactory(AppModule2 appModule2, yd.a_2<Context> provider) {
        this.appModule = appModule2;
        this.contextProvider = provider;
    }

    public static ApiClientFactory create(AppModule2 appModule2, yd.a_2<Context> provider) {
        return new ApiClientFactory(appModule2, provider);
    }

    public static CryptoStore provideCryptoStore(AppModule2 appModule2, Context context) {
        return a8.b_2.e(appModule2.provideCryptoStore(context));
    }

    @Override
    public CryptoStore get() {
        // Resolves the context provider on every call, not once at construction.
        return provideCryptoStore(this.appModule, this.contextProvider.get());
    }
}
