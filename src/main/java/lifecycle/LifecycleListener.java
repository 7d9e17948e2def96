package lifecycle;

/**
 * Receives the start, stop and destroy events of a host's lifecycle.
 */
public interface LifecycleListener {
    void onStart();

    void onStop();

    void onDestroy();
}
