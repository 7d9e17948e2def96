/*
 * Creates one shared instance lazily with double-checked locking. Because the field is volatile,
 * threads that skip the lock see a fully built instance.
 */
package app.trace;

/**
 * The app's one performance monitor, made on first use.
 */
public final class PerformanceMonitor {
    private static volatile PerformanceMonitor instance;

    private PerformanceMonitor() {
    }

    public static PerformanceMonitor getInstance() {
        if (instance == null) {
            synchronized (PerformanceMonitor.class) {
                if (instance == null) {
                    instance = new PerformanceMonitor();
                }
            }
        }
        return instance;
    }
}
