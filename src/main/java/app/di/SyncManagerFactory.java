/*
 * Passes the Application, activities loader, preferences and context straight to
 * StorageModule.provideSyncService and returns the new ActivitiesViewModelFactory. Dagger's check
 * throws if the result is null.
 */
package app.di;

import dagger.internal.Preconditions;
import android.app.Application;
import android.content.Context;

import activities.nearby.ActivitiesViewModelFactory;
import app.braririo.presenter.ActivitiesLoader;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class SyncManagerFactory {

    public static ActivitiesViewModelFactory create(StorageModule module,Application app, ActivitiesLoader a, PreferencesManager b, Context c) {
        return Preconditions.checkNotNullFromProvides(module.provideSyncService(app,a, b,c));
    }

}
