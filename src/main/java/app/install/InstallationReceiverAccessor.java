package app.install;

import es.dorbelor.app.app.broadcast.InstallationReceiver;

import app.tracker.TrackerRepository;

public final class InstallationReceiverAccessor {
    /** Inject a {@link TrackerRepository} into the given {@link InstallationReceiver}. */
    public static void setInstaller(
            InstallationReceiver receiver, TrackerRepository installer) {
        // Writes the field directly; a null receiver throws NullPointerException, a null installer
        // is stored.
        receiver.trackerManager = installer;
    }
}
