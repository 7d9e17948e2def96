package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import app.location.LocationStore;

public final class DatabaseProviderFactory implements Provider {
    public static LocationStore provideLocationStore(AppModule2 appModule2, Context context) {
        // Returns the LocationStore that AppModule2 builds for the given context, passed through
        // a8.b_2.e.
        return Preconditions.checkNotNullFromProvides(appModule2.provideLocationStore(context));
    }
}
