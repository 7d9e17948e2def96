package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import config.AppConstants;

public final class SearchSourceFactory {
    public static AppConstants provideConfigSource(DataModule dataModule) {
        // Yields a new Constants instance, typed as AppConstants, from DataModule.
        return Preconditions.checkNotNullFromProvides(dataModule.provideConfigSource());
    }
}
