package app.trace;

/**
 * The performance object that FirebasePerformanceProvider hands out.
 */
public interface Trace {
}
