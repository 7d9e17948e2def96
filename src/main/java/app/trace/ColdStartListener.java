package app.trace;

public final class ColdStartListener implements app.lifecycle.AppStateMonitor.ColdStartCallback {

    /**
     * The returned instance is discarded; the call runs only for its side effect.
     */
    @Override
    public void onAppColdStart() {
        // creates the shared instance on a cold start
        PerformanceMonitor.getInstance();
    }
}
