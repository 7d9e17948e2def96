/*
 * Supplies the KeyUpdater by asking ServiceProvidersModule.provideKeysRepository for a keys
 * repository built from the context, preferences and facilities.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import app.facility.FacilityRepository;
import app.keys.KeyUpdater;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class FeatureChecks {
    public static KeyUpdater provideKeyUpdater(ServiceProvidersModule serviceProvidersModule, Context context, PreferencesManager preferencesManager, FacilityRepository facilityRepository) {
        // The cast runs before the null check. An object that is not a KeyUpdater throws
        // ClassCastException, while null passes the cast and then fails in
        // checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides((KeyUpdater) serviceProvidersModule.provideKeysRepository(context, preferencesManager, facilityRepository));
    }
}
