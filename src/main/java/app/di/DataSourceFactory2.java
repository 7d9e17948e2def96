/*
 * Supplies a KeySyncer from AppModule.provideDatabaseConfig, fed by a ReaderConnection, the type
 * DatabaseFactory2 supplies as a provider. The ReaderConnection is fetched only when get runs, and
 * a null KeySyncer throws a NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.unlock.KeySyncer;
import app.unlock.ReaderConnection;

public final class DataSourceFactory2 implements Provider<KeySyncer> {
    public final AppModule module;
    /**
     * Holds a ReaderConnection provider, not a Context provider.
     */
    public final Provider<ReaderConnection> contextProvider;

    public DataSourceFactory2(AppModule module, Provider<ReaderConnection> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static DataSourceFactory2 create(AppModule module, Provider<ReaderConnection> contextProvider) {
        return new DataSourceFactory2(module, contextProvider);
    }

    public static KeySyncer provideDataSource(AppModule module, ReaderConnection appContext) {
        return Preconditions.checkNotNullFromProvides(module.provideDatabaseConfig(appContext));
    }

    @Override
    public KeySyncer get() {
        return provideDataSource(module, contextProvider.get());
    }
}
