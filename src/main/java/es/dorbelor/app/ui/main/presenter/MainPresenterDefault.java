/*
 * Concrete main-screen presenter that hands all nine collaborators to MainPresenterImp unchanged.
 * Construction therefore also registers the instance on the default EventBus and loads the active
 * permissions; its one addition is a handleIntent that does nothing.
 */
package es.dorbelor.app.ui.main.presenter;

import android.content.Context;
import android.content.Intent;

import app.navigation.Navigator;

import app.brimeno.ble.BrimenoScanListener;

import app.reset.TrackerDeleter;

import building.BuildingImageActions;

import checkin.CheckInSyncer;

import es.dorbelor.app.app.manager.preferences.PreferencesManager;

import app.tracker.TrackerRepository;

import lockup.ble.DoorOpener;

public class MainPresenterDefault extends MainPresenterImp {

    public MainPresenterDefault(Navigator view, PreferencesManager preferencesManager,
                                BuildingImageActions trackerStore, TrackerDeleter scheduler,
                                DoorOpener interactor, BrimenoScanListener dataRepository,
                                TrackerRepository trackerList, CheckInSyncer tabController,
                                Context context) {
        super(view, preferencesManager, trackerStore, scheduler, interactor, dataRepository, trackerList, tabController, context);
    }

    /**
     * The body is empty, so any Intent passed here, null included, is ignored.
     */
    @Override
    public void handleIntent(Intent intent) {

    }
}
