/*
 * Supplies the CheckInListener from DataModule, a new CheckInListenerImpl per call, and rejects a
 * null result.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.checkin.listener.CheckInListener;

public final class RepositoryProviderFactory {
    public static CheckInListener provideCheckInListener(DataModule dataModule) {
        return Preconditions.checkNotNullFromProvides(dataModule.provideCheckInListener());
    }
}
