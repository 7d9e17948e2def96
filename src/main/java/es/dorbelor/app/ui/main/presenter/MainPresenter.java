/*
 * Declares, as an abstract presenter bound to a MainPresenterView through BasePresenter, what the
 * main screen needs from its presenter: access to the door opener, scan listener, current tracker
 * id and unread count, and actions for choosing trackers, opening messaging, refreshing state and
 * showing notifications. MainPresenterImp gives bodies to all of these except handleIntent, which
 * each concrete subclass supplies.
 */
package es.dorbelor.app.ui.main.presenter;

import android.content.Context;
import android.content.Intent;

import es.dorbelor.app.app.base.BasePresenter;

import app.brimeno.ble.BrimenoScanListener;

import mainview.MainPresenterView;

import lockup.ble.DoorOpener;

public abstract class MainPresenter extends BasePresenter<MainPresenterView> {
    public abstract DoorOpener getInteractor();

    public abstract String getCurrentTrackerId();

    public abstract int getUnreadNotificationCount();

    public abstract BrimenoScanListener getDataRepository();

    public abstract void hideProgress();

    public abstract void openChatApp(Context context);

    public abstract void handleIntent(Intent intent);

    public abstract void openContactSupport();

    public abstract void openBuildingChat();

    public abstract void selectDefaultTracker();

    public abstract void onApartmentChanged(boolean isApartment, String trackerId);

    public abstract void refreshPermissions();

    public abstract void switchTracker(String trackerId);

    public abstract void refreshCurrentTracker();

    public abstract void setTabPosition(int position);

    public abstract boolean hasMessagingEnabled();

    public abstract void scheduleShowEmpty();

    public abstract void showUnreadNotifications();
}
