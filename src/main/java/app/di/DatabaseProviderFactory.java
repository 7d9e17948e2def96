package app.di;

import android.content.Context;

import app.location.LocationStore;

public final class DatabaseProviderFactory implements yd.a_2 {
    public static LocationStore provideLocationStore(AppModule2 appModule2, Context context) {
        // Returns the LocationStore that AppModule2 builds for the given context, passed through
        // a8.b_2.e.
        return a8.b_2.e(appModule2.provideLocationStore(context));
    }
}
