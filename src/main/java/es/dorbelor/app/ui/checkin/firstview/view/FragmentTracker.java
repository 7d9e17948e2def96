/*
 * Static helper that sets the intro fragment's presenter from the activity component's presenter
 * module; call it before the presenter is used.
 */
package es.dorbelor.app.ui.checkin.firstview.view;

import es.dorbelor.app.app.base.FragmentComponent;

/**
 * Injects the check-in intro screen.
 */
public final class FragmentTracker {

    private FragmentTracker() {
    }

    public static void track(CheckInFirstFragment fragment) {
        fragment.presenter = FragmentComponent.activityComponent(fragment).presenterModule.provideCheckInFirstPresenter();
    }
}
