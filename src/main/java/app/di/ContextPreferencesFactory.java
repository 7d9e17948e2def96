package app.di;

import android.content.Context;

import checks.Checks;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import factory.InstanceProvider;
import servicedetail.ServiceDetailService;

public final class ContextPreferencesFactory implements InstanceProvider {
    /**
     * Holds no state, so each call asks the module again and keeps nothing between calls.
     */
    public static ServiceDetailService create(ServiceProvidersModule serviceProvidersModule, Context context, PreferencesManager prefs) {
        return Checks.requireProvided(serviceProvidersModule.provideServiceDetailService(context, prefs));
    }
}
