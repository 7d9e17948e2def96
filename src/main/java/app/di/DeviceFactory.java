/*
 * Builds an ApartmentInfoProvider by passing the PreferencesManager, BuildingImageActions,
 * LinkStore and Context, in that order, to ServiceProvidersModule.provideLeisureRepository. It
 * throws a NullPointerException if the module returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import apartment.ApartmentInfoProvider;
import building.BuildingImageActions;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import links.LinkStore;

public final class DeviceFactory {
    public static ApartmentInfoProvider create(ServiceProvidersModule serviceProvidersModule, PreferencesManager prefs, BuildingImageActions tokenStore, LinkStore syncRepository, Context context) {
        return Preconditions.checkNotNullFromProvides(serviceProvidersModule.provideLeisureRepository(prefs, tokenStore, syncRepository, context));
    }
}
