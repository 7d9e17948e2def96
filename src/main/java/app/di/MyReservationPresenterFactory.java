/*
 * Supplies MyReservationPresenter by forwarding the Navigator and then the preferences to
 * PresenterModule.provideMyReservationPresenter, and rejects a null result with
 * NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.navigation.Navigator;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.reservation.presenter.MyReservationPresenter;

public final class MyReservationPresenterFactory {
    public static MyReservationPresenter provideMyReservationPresenter(PresenterModule presenterModule, Navigator navigator, PreferencesManager preferencesManager) {
        return Preconditions.checkNotNullFromProvides(presenterModule.provideMyReservationPresenter(navigator, preferencesManager));
    }
}
