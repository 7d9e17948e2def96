/*
 * Supplies the TrackerMapper from DataModule, which creates a new TrackerMapperImpl on each call,
 * and rejects a null result.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.tracker.mapping.TrackerMapper;

public final class ProviderSourceFactory {
    public static TrackerMapper provideTrackerMapper(DataModule dataModule) {
        return Preconditions.checkNotNullFromProvides(dataModule.provideTrackerMapper());
    }
}
