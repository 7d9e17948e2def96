package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import notification2.Notifier;

public final class DatabaseProviderFactory {
    public static Notifier provideLocationStore(AppModule2 appModule2, Context context) {
        // Returns the Notifier that AppModule2 builds for the given context, passed through
        // a8.b_2.e.
        return Preconditions.checkNotNullFromProvides(appModule2.provideLocationStore(context));
    }
}
