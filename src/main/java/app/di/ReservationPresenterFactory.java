/*
 * Supplies the FragmentReservationPresenter that PresenterModule builds from five inputs,
 * including a BuildingImageActions and a TrackerDeleter.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import app.reset.TrackerDeleter;
import app.navigation.Navigator;
import building.BuildingImageActions;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.reservation.myreservation.presenter.FragmentReservationPresenter;

public final class ReservationPresenterFactory {
    public static FragmentReservationPresenter provideFragmentReservationPresenter(PresenterModule presenterModule, PreferencesManager preferencesManager, BuildingImageActions reservationStore, TrackerDeleter trackerDeleter, Navigator navigator, Context context) {
        // Forwards the preferences, the BuildingImageActions, the TrackerDeleter, the Navigator
        // and the context in that order. A null result throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(presenterModule.provideFragmentReservationPresenter(preferencesManager, reservationStore, trackerDeleter, navigator, context));
    }
}
