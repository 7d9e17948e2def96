package app.async;

/**
 * Access to a value that a Deferred hands to its consumer.
 */
public interface Navigator<T> {
}
