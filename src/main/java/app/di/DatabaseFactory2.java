package app.di;

import android.content.Context;

import checks.Checks;
import app.unlock.ReaderConnection;
import factory.InstanceProvider;

/**
 * Supplies the ReaderConnection type that DataSourceFactory2 takes through its provider. The
 * context is only looked up in get.
 */
public final class DatabaseFactory2 implements InstanceProvider<ReaderConnection> {
    public final AppModule module;
    public final InstanceProvider<Context> contextProvider;

    public DatabaseFactory2(AppModule module, InstanceProvider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static DatabaseFactory2 create(AppModule module, InstanceProvider<Context> contextProvider) {
        return new DatabaseFactory2(module, contextProvider);
    }

    /**
     * Static form for callers that already hold a Context.
     */
    public static ReaderConnection provideReaderConnection(AppModule module, Context context) {
        return Checks.requireProvided(module.provideAppHost(context));
    }

    @Override
    public ReaderConnection get() {
        // The context provider and the module are both asked on every call.
        return provideReaderConnection(module, contextProvider.get());
    }
}
