package app.di;

import android.content.Context;

import app.facility.FacilityRepository;
import app.keys.KeyUpdater;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class FeatureChecks implements yd.a_2 {
    public static KeyUpdater provideKeyUpdater(ServiceProvidersModule serviceProvidersModule, Context context, PreferencesManager preferencesManager, FacilityRepository facilityRepository) {
        // Builds the KeyUpdater through ServiceProvidersModule. Besides context and preferences,
        // it needs a FacilityRepository.
        return a8.b_2.e(serviceProvidersModule.provideKeyUpdater(context, preferencesManager, facilityRepository));
    }
}
