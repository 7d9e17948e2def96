package app.executor;

import executor.Interactor;

/**
 * Runs interactors off the main thread.
 */
public interface InteractorExecutor {
    void execute(Interactor interactor);
}
