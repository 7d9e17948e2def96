/*
 * Declares the injection entry point for InstallationReceiver alone.
 */
package app.injection2;

import es.dorbelor.app.app.broadcast.InstallationReceiver;

public interface ReceiverInjector {

    void inject(InstallationReceiver installationReceiver);
}
