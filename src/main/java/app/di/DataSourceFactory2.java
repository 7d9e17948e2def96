package app.di;

import checks.Checks;
import app.unlock.KeySyncer;
import app.unlock.ReaderConnection;
import factory.InstanceProvider;

/**
 * Fetches its ReaderConnection lazily: nothing is looked up when the factory is built, only when
 * get is called.
 */
public final class DataSourceFactory2 implements InstanceProvider<KeySyncer> {
    public final AppModule module;
    public final InstanceProvider<ReaderConnection> contextProvider;

    public DataSourceFactory2(AppModule module, InstanceProvider<ReaderConnection> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static DataSourceFactory2 create(AppModule module, InstanceProvider<ReaderConnection> contextProvider) {
        return new DataSourceFactory2(module, contextProvider);
    }

    /**
     * Static form for callers that already hold the ReaderConnection and need no provider lookup.
     */
    public static KeySyncer provideDataSource(AppModule module, ReaderConnection appContext) {
        return Checks.requireProvided(module.provideDatabaseConfig(appContext));
    }

    @Override
    public KeySyncer get() {
        // The provider and the module are asked on every call. A null provider fails here with
        // NullPointerException, not at construction.
        return provideDataSource(module, contextProvider.get());
    }
}
