package app.di;

import app.tracker.mapping.TrackerMapper;

public final class ProviderSourceFactory implements yd.a_2 {
    public static TrackerMapper provideTrackerMapper(DataModule dataModule) {
        // Yields a new TrackerMapperImpl from DataModule on each call.
        return a8.b_2.e(dataModule.provideTrackerMapper());
    }
}
