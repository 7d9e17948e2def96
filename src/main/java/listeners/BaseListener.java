package listeners;

/**
 * Common type of the SDK's listeners (state, data, file, connection, registration), so that one
 * dispatcher can add and remove them all.
 */
public interface BaseListener {
}
