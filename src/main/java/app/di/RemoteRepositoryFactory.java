/*
 * Provides the MainThreadExecutor from RepositoryModule. provideRemoteRepository makes a new
 * MainThreadExecutorImpl on each call, so each get returns a fresh executor. A null result fails
 * Dagger's check.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.executor.MainThreadExecutor;

public final class RemoteRepositoryFactory implements Provider<MainThreadExecutor> {
    public final RepositoryModule module;

    public RemoteRepositoryFactory(RepositoryModule module) {
        this.module = module;
    }

    public static RemoteRepositoryFactory create(RepositoryModule module) {
        return new RemoteRepositoryFactory(module);
    }

    public static MainThreadExecutor provide(RepositoryModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideRemoteRepository());
    }

    @Override
    public MainThreadExecutor get() {
        return provide(module);
    }

}
