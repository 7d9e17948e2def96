/*
 * Creates the two executor kinds that most tasks in ServiceProvidersModule take as their first two
 * arguments, with a new instance on each call.
 */
package app.di;

import app.executor.InteractorExecutor;
import executor.InteractorExecutorImpl;
import app.executor.MainThreadExecutor;
import executor.MainThreadExecutorImpl;

public class RepositoryModule {
    public InteractorExecutor provideLocalRepository() {
        return new InteractorExecutorImpl();
    }

    public MainThreadExecutor provideRemoteRepository() {
        return new MainThreadExecutorImpl();
    }
}
