/*
 * Entry point a screen uses to hand its PermissionView to the clean-room presenter.
 */
package app.cleaning;

public interface CleanRoomContract {
    void attachView(PermissionView view);
}
