/*
 * Supplies the application Context through the Provider interface. get delegates to the static
 * provide, which reads provideContext from the held module, so every call yields the same
 * BaseApplication object.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

public final class ContextFactory implements Provider<Context> {
    public final AppModule module;

    public ContextFactory(AppModule module) {
        this.module = module;
    }

    public static ContextFactory create(AppModule module) {
        return new ContextFactory(module);
    }

    public static Context provide(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideContext());
    }

    @Override
    public Context get() {
        return provide(module);
    }
}
