package app.reset;

/**
 * Takes this device's bookings off the backend. The first commit calls none of its members.
 */
public interface UnregisterData {
}
