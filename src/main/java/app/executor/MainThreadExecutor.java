package app.executor;

/**
 * Runs results on the main thread.
 */
public interface MainThreadExecutor {
    void execute(Runnable runnable);
}
