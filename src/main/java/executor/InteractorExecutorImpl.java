package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.executor.InteractorExecutor;

/**
 * Runs each interactor on a shared pool of background threads.
 */
public class InteractorExecutorImpl implements InteractorExecutor {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    @Override
    public void execute(final Interactor interactor) {
        POOL.execute(interactor::run);
    }
}
