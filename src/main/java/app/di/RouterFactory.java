package app.di;

import android.content.Context;

import checks.Checks;
import app.reset.TrackerDeleter;
import building.BuildingImageActions;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import facility.FacilityRepository;
import factory.InstanceProvider;
import tracking.TrackerRepository;
import unregister.UnregisterData;

public final class RouterFactory implements InstanceProvider {
    /**
     * Six dependencies go to the module unchanged and in order. No instance is kept, so each call
     * gets what the module builds at that moment.
     */
    public static TrackerDeleter create(ServiceProvidersModule serviceProvidersModule, Context context, BuildingImageActions tokensRepository, PreferencesManager prefs, FacilityRepository categoryRepository, UnregisterData pushTokenRepository, TrackerRepository clientTokenRepository) {
        return Checks.requireProvided(serviceProvidersModule.provideLeisureService(context, tokensRepository, prefs, categoryRepository, pushTokenRepository, clientTokenRepository));
    }
}
