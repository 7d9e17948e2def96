package app.di;

import checks.Checks;
import app.services.ServiceUpdater;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import factory.InstanceProvider;
import servicesdata.ServicesContract;

public final class TokenFactory implements InstanceProvider {
    /**
     * Holds no state. Preferences and requester go to the module unchanged on every call.
     */
    public static ServiceUpdater create(ServiceProvidersModule serviceProvidersModule, PreferencesManager prefs, ServicesContract requester) {
        return Checks.requireProvided(serviceProvidersModule.provideServiceCatalog(prefs, requester));
    }
}
