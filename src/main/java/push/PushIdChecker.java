package push;

/**
 * Makes sure this device's push id is registered with the backend.
 */
public interface PushIdChecker {
    void check();
}
