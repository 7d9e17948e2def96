/*
 * Supplies the ServiceDetailPresenter from PresenterModule, built from the preferences, a
 * Navigator and a ServiceUpdater.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import app.navigation.Navigator;
import app.services.ServiceUpdater;
import es.dorbelor.app.ui.servicesnew.servicedetail.view.presenter.ServiceDetailPresenter;

public final class ServiceDetailPresenterFactory {
    public static ServiceDetailPresenter provideServiceDetailPresenter(PresenterModule presenterModule, PreferencesManager preferencesManager, Navigator navigator, ServiceUpdater serviceUpdater) {
        // Arguments keep the order received, and checkNotNullFromProvides throws
        // NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(presenterModule.provideServiceDetailPresenter(preferencesManager, navigator, serviceUpdater));
    }
}
