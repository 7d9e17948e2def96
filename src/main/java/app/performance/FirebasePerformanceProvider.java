package app.performance;

import app.trace.Trace;

/**
 * Provides the Firebase performance object.
 */
public interface FirebasePerformanceProvider {

    /**
     * Get a Firebase performance object.
     *
     * @return Firebase performance object.
     */
    Trace getFirebasePerformance();
}
