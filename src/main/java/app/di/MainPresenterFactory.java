/*
 * Builds a MainPresenter through PresenterModule.provideMainPresenter from nine collaborators: a
 * Navigator, PreferencesManager, BuildingImageActions, TrackerDeleter, DoorOpener,
 * BrimenoScanListener, TrackerRepository, CheckInSyncer and Context. They are passed on in the
 * order received, and Dagger's Preconditions turns a null result into a NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import app.navigation.Navigator;
import app.reset.TrackerDeleter;
import lockup.ble.DoorOpener;
import building.BuildingImageActions;
import checkin.CheckInSyncer;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.main.presenter.MainPresenter;
import app.brimeno.ble.BrimenoScanListener;
import app.tracker.TrackerRepository;

public final class MainPresenterFactory {
    public static MainPresenter create(PresenterModule presenterModule, Navigator navigator, PreferencesManager prefs, BuildingImageActions tokensRepository, TrackerDeleter settingsRepository, DoorOpener ticketRepository, BrimenoScanListener openHistoryRepository, TrackerRepository clientTokenRepository, CheckInSyncer locationRepository, Context context) {
        return Preconditions.checkNotNullFromProvides(presenterModule.provideMainPresenter(navigator, prefs, tokensRepository, settingsRepository, ticketRepository, openHistoryRepository, clientTokenRepository, locationRepository, context));
    }
}
