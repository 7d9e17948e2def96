package app.di;

import app.executor.MainThreadExecutor;

public final class RemoteRepositoryFactory implements yd.a_2<MainThreadExecutor> {
    public final RepositoryModule module;

    public RemoteRepositoryFactory(RepositoryModule module) {
        this.module = module;
    }

    public static RemoteRepositoryFactory create(RepositoryModule module) {
        return new RemoteRepositoryFactory(module);
    }

    public static MainThreadExecutor provide(RepositoryModule instance) {
        return a8.b_2.e(instance.provideRemoteRepository());
    }

    /**
     * Each get asks the module again, and the module builds a new MainThreadExecutorImpl. No
     * executor is cached in this factory.
     */
    @Override
    public MainThreadExecutor get() {
        return provide(module);
    }

}
