package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import app.session.SessionStore;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class ProfileStoreFactory implements Provider {
    /**
     * Returns the SessionStore that AppModule2 builds for this context and these preferences,
     * passed through a8.b_2.e.
     */
    public static SessionStore provideSessionStore(AppModule2 appModule2, Context context, PreferencesManager preferencesManager) {
        return Preconditions.checkNotNullFromProvides(appModule2.provideSessionStore(context, preferencesManager));
    }
}
