package app.lifecycle;

/**
 * Holds the callbacks told when the app starts cold.
 */
public class AppStateMonitor {

    /**
     * Told once, when the app's process starts.
     */
    public interface ColdStartCallback {
        void onAppColdStart();
    }
}
