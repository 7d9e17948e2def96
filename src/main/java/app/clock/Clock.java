package app.clock;

/**
 * Source of the current time, so that callers can be given another clock.
 */
public interface Clock {
    long currentTimeMillis();
}
