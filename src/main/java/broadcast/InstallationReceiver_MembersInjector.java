/*
 * Sets InstallationReceiver's trackerManager field to the given TrackerRepository through
 * injectSessionStore. The private constructor stops instances.
 */
package broadcast;

import app.tracker.TrackerRepository;

import es.dorbelor.app.app.broadcast.InstallationReceiver;

/**
 * Sets the injected members of InstallationReceiver.
 */
public final class InstallationReceiver_MembersInjector {
    private InstallationReceiver_MembersInjector() {
    }

    public static void injectSessionStore(InstallationReceiver instance, TrackerRepository trackerRepository) {
        instance.trackerManager = trackerRepository;
    }
}
