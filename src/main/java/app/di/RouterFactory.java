/*
 * Builds a TrackerDeleter through ServiceProvidersModule.provideLeisureService from a Context,
 * BuildingImageActions, PreferencesManager, FacilityRepository, UnregisterData and
 * TrackerRepository, passed in that order. MainPresenterFactory and SettingsPresenterFactory take
 * this TrackerDeleter type, and a null result throws a NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import app.reset.TrackerDeleter;
import building.BuildingImageActions;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import app.facility.FacilityRepository;
import app.tracker.TrackerRepository;
import app.reset.UnregisterData;

public final class RouterFactory {
    public static TrackerDeleter create(ServiceProvidersModule serviceProvidersModule, Context context, BuildingImageActions tokensRepository, PreferencesManager prefs, FacilityRepository categoryRepository, UnregisterData pushTokenRepository, TrackerRepository clientTokenRepository) {
        return Preconditions.checkNotNullFromProvides(serviceProvidersModule.provideLeisureService(context, tokensRepository, prefs, categoryRepository, pushTokenRepository, clientTokenRepository));
    }
}
