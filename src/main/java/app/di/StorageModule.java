/*
 * Builds view-model factories. The activities factory takes the Application, an ActivitiesLoader,
 * preferences and a context; the camera factory takes a FaceSender and preferences. Both methods
 * create a new factory on each call.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import activities.nearby.ActivitiesViewModelFactory;
import app.camera.CameraViewModelFactory;
import checkin.FaceSender;
import app.braririo.presenter.ActivitiesLoader;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public class StorageModule {
    public ActivitiesViewModelFactory provideSyncService(Application app, ActivitiesLoader presenter, PreferencesManager authSource, Context context) {
        return new ActivitiesViewModelFactory(app,presenter, authSource,context);
    }

    public CameraViewModelFactory provideSyncManager(FaceSender authSource, PreferencesManager facilitySource) {
        return new CameraViewModelFactory(authSource,facilitySource);
    }
}
