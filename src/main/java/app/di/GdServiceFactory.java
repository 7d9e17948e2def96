package app.di;

import checks.Checks;
import app.camera.CameraViewModelFactory;
import checkin.FaceSender;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import factory.InstanceProvider;

public final class GdServiceFactory implements InstanceProvider {
    /**
     * Holds no state. The module is asked on every call and its result goes through
     * Checks.requireProvided.
     */
    public static CameraViewModelFactory create(StorageModule storageModule, FaceSender gdHttpService, PreferencesManager prefs) {
        return Checks.requireProvided(storageModule.provideSyncManager(gdHttpService, prefs));
    }
}
