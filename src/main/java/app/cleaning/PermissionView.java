/*
 * Outcomes a permission presenter reports back to the screen.
 */
package app.cleaning;

public interface PermissionView {
    void onStateChanged(boolean state);
    void onNoPermission();
    void onUnavailable();
    void onInactive();
    void onNoNetwork();
}
