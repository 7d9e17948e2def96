/*
 * Creates the user-side repositories. The user-info and tracker repositories are built around the
 * PreferencesManager, while the facility repository takes no input. Each call returns a new
 * object, and the module holds no fields.
 */
package app.di;

import app.facility.FacilityRepository;
import app.facility.FacilityRepositoryImpl;
import app.tracker.TrackerRepository;
import app.tracker.TrackerRepositoryImpl;
import app.user.UserInfoRepository;
import app.user.UserInfoRepositoryImpl;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public class UserModule {

    public UserInfoRepository provideUserInfoRepository(PreferencesManager preferencesManager) {
        return new UserInfoRepositoryImpl(preferencesManager);
    }

    public FacilityRepository provideFacilityRepository() {
        return new FacilityRepositoryImpl();
    }

    public TrackerRepository provideTrackerRepository(PreferencesManager preferencesManager) {
        return new TrackerRepositoryImpl(preferencesManager);
    }
}
