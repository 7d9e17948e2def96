package app.di;

import app.config.ConfigSource;

public final class SearchSourceFactory implements yd.a_2 {
    public static ConfigSource provideConfigSource(DataModule dataModule) {
        // Yields a new Constants instance, typed as ConfigSource, from DataModule.
        return a8.b_2.e(dataModule.provideConfigSource());
    }
}
