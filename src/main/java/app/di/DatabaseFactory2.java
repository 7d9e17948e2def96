/*
 * Supplies a ReaderConnection built by AppModule.provideAppHost from a Context, and fetches the
 * context only inside get. Nothing is cached, so each get asks the module again, and a null result
 * throws a NullPointerException. Its output type matches the provider DataSourceFactory2 takes.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import app.unlock.ReaderConnection;

public final class DatabaseFactory2 implements Provider<ReaderConnection> {
    public final AppModule module;
    public final Provider<Context> contextProvider;

    public DatabaseFactory2(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static DatabaseFactory2 create(AppModule module, Provider<Context> contextProvider) {
        return new DatabaseFactory2(module, contextProvider);
    }

    public static ReaderConnection provideReaderConnection(AppModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideAppHost(context));
    }

    @Override
    public ReaderConnection get() {
        return provideReaderConnection(module, contextProvider.get());
    }
}
