/*
 * Supplies the ServicePresenter by handing the preferences to
 * PresenterModule.provideServicePresenter. checkNotNullFromProvides rejects a null result with
 * NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.servicesnew.servicelist.presenter.ServicePresenter;

public final class ServicePresenterFactory {
    public static ServicePresenter provideServicePresenter(PresenterModule presenterModule, PreferencesManager preferencesManager) {
        return Preconditions.checkNotNullFromProvides(presenterModule.provideServicePresenter(preferencesManager));
    }
}
