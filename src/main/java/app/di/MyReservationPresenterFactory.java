package app.di;

import app.navigation.Navigator;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.reservation.presenter.MyReservationPresenter;

public final class MyReservationPresenterFactory implements yd.a_2 {
    public static MyReservationPresenter provideMyReservationPresenter(PresenterModule presenterModule, Navigator navigator, PreferencesManager preferencesManager) {
        // Returns the MyReservationPresenter that PresenterModule builds from the navigator and
        // preferences, passed through a8.b_2.e.
        return a8.b_2.e(presenterModule.provideMyReservationPresenter(navigator, preferencesManager));
    }
}
