package app.di;

import app.checkin.listener.CheckInListener;

public final class RepositoryProviderFactory implements yd.a_2 {
    public static CheckInListener provideCheckInListener(DataModule dataModule) {
        // Yields a new CheckInListenerImpl from DataModule on each call.
        return a8.b_2.e(dataModule.provideCheckInListener());
    }
}
