/*
 * Builds an OpenPresenter through PresenterModule.provideOpenPresenter from thirteen
 * collaborators, among them the DoorOpener, BrimenoDeviceCallbacks, AccessDataUpdater, KeySync,
 * ViewSelector, GalriVikManager, OpeningRequester, Notifier and the cleaning and do-not-disturb
 * contracts. The arguments pass through unchanged and in the same order, so any change to the
 * module method's parameter list must be mirrored here. A null presenter becomes a
 * NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import app.cleaning.CleanRoomContract;
import app.cleaning.NotDisturbContract;
import app.sollavia.AccessDataUpdater;
import app.navigation.Navigator;
import app.brimeno.ble.BrimenoDeviceCallbacks;
import app.openings.OpeningRequester;
import app.openings.ViewSelector;
import app.unlock.KeySync;
import lockup.ble.DoorOpener;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.open.presenter.OpenPresenter;
import notification2.Notifier;
import app.galrivik.manager.GalriVikManager;

public final class OpenPresenterFactory {
    public static OpenPresenter create(PresenterModule presenterModule, Navigator navigator, PreferencesManager prefs, NotDisturbContract notDisturbContract, CleanRoomContract cleanRoomContract, DoorOpener ticketRepository, BrimenoDeviceCallbacks openHistoryRepository, AccessDataUpdater orderRepository, KeySync keySync, Context context, ViewSelector viewSelector, GalriVikManager onlineManager, OpeningRequester userStore, Notifier userUpdater) {
        return Preconditions.checkNotNullFromProvides(presenterModule.provideOpenPresenter(navigator, prefs, notDisturbContract, cleanRoomContract, ticketRepository, openHistoryRepository, orderRepository, keySync, context, viewSelector, onlineManager, userStore, userUpdater));
    }
}
