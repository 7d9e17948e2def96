/*
 * Provides the InteractorExecutor that RepositoryModule builds. Because provideLocalRepository
 * creates a new InteractorExecutorImpl on each call, every get here returns a distinct executor
 * unless the caller keeps one.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.executor.InteractorExecutor;

public final class LocalRepositoryFactory implements Provider<InteractorExecutor> {
    public final RepositoryModule module;

    public LocalRepositoryFactory(RepositoryModule module) {
        this.module = module;
    }

    public static LocalRepositoryFactory create(RepositoryModule module) {
        return new LocalRepositoryFactory(module);
    }

    public static InteractorExecutor provide(RepositoryModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideLocalRepository());
    }

    @Override
    public InteractorExecutor get() {
        return provide(module);
    }

}
