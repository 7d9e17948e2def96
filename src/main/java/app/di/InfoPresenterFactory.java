/*
 * Builds an InfoPresenter through PresenterModule.provideInfoPresenter from a Navigator,
 * ApartmentInfoProvider, PreferencesManager and Dispatcher, and turns a null result into a
 * NullPointerException. DeviceFactory and TicketServiceFactory build the ApartmentInfoProvider and
 * Dispatcher types it takes.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import apartment.ApartmentInfoProvider;
import app.navigation.Navigator;
import app.permission.Dispatcher;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.info.presenter.InfoPresenter;

public final class InfoPresenterFactory {
    public static InfoPresenter create(PresenterModule presenterModule, Navigator navigator, ApartmentInfoProvider apartmentInfoMapper, PreferencesManager prefs, Dispatcher permissionRepository) {
        return Preconditions.checkNotNullFromProvides(presenterModule.provideInfoPresenter(navigator, apartmentInfoMapper, prefs, permissionRepository));
    }
}
