/*
 * Entry point a screen uses to hand its PermissionView to the do-not-disturb presenter.
 */
package app.cleaning;

public interface NotDisturbContract {
    void attachView(PermissionView view);
}
