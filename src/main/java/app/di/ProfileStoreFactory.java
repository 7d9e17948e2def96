package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import app.push.PushRegistrar;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class ProfileStoreFactory {
    /**
     * Returns the PushRegistrar that AppModule2 builds for this context and these preferences,
     * passed through a8.b_2.e.
     */
    public static PushRegistrar provideSessionStore(AppModule2 appModule2, Context context, PreferencesManager preferencesManager) {
        return Preconditions.checkNotNullFromProvides(appModule2.provideSessionStore(context, preferencesManager));
    }
}
