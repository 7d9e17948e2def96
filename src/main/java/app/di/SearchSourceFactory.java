package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.config.ConfigSource;

public final class SearchSourceFactory implements Provider {
    public static ConfigSource provideConfigSource(DataModule dataModule) {
        // Yields a new Constants instance, typed as ConfigSource, from DataModule.
        return Preconditions.checkNotNullFromProvides(dataModule.provideConfigSource());
    }
}
