/*
 * Builds a CameraViewModelFactory from StorageModule.provideSyncManager with a FaceSender and the
 * PreferencesManager, and rejects a null result with a NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.camera.CameraViewModelFactory;
import checkin.FaceSender;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class GdServiceFactory {
    public static CameraViewModelFactory create(StorageModule storageModule, FaceSender gdHttpService, PreferencesManager prefs) {
        return Preconditions.checkNotNullFromProvides(storageModule.provideSyncManager(gdHttpService, prefs));
    }
}
