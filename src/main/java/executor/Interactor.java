package executor;

/**
 * A unit of work that an InteractorExecutor runs on a background thread.
 */
public interface Interactor {
    void run();
}
