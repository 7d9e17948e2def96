package app.di;

import android.content.Context;

import apartment.ApartmentInfoProvider;
import checks.Checks;
import building.BuildingImageActions;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import factory.InstanceProvider;
import links.LinkStore;

public final class DeviceFactory implements InstanceProvider {
    /**
     * Four dependencies reach the module in the order received, with the context last. No state is
     * kept between calls.
     */
    public static ApartmentInfoProvider create(ServiceProvidersModule serviceProvidersModule, PreferencesManager prefs, BuildingImageActions tokenStore, LinkStore syncRepository, Context context) {
        return Checks.requireProvided(serviceProvidersModule.provideLeisureRepository(prefs, tokenStore, syncRepository, context));
    }
}
