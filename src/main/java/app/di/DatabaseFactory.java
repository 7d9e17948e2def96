/*
 * Provides a KeySync by resolving a Context and a KeySyncer from their own providers. It passes
 * both to AppModule.provideDatabase, which wraps them in a new BuildingKeySync.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import app.unlock.KeySync;
import app.unlock.KeySyncer;

public final class DatabaseFactory implements Provider<KeySync> {
    public final AppModule module;

    public final Provider<Context> context;

    public final Provider<KeySyncer> databaseConfig;

    public DatabaseFactory(AppModule module, Provider<Context> context2, Provider<KeySyncer> databaseConfig2) {
        this.module = module;
        this.context = context2;
        this.databaseConfig = databaseConfig2;
    }

    public static DatabaseFactory create(AppModule module,Provider<Context> context2, Provider<KeySyncer> databaseConfig2) {
        return new DatabaseFactory(module, context2, databaseConfig2);
    }

    public static KeySync provide(AppModule instance, Context context2, KeySyncer  databaseConfig2) {
        return Preconditions.checkNotNullFromProvides(instance.provideDatabase(context2, databaseConfig2));
    }

    /**
     * Pulls both dependencies on every call, so each get builds a fresh BuildingKeySync rather
     * than reusing one. Dagger's check throws if null comes back.
     */
    @Override
    public KeySync get() {
        return provide(module, context.get(), databaseConfig.get());
    }

}
