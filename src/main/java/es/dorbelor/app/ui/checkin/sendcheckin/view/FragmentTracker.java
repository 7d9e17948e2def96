/*
 * Builds the presenters of two check-in screens from the activity's Dagger component, found
 * through FragmentComponent.activityComponent, and writes them straight into the fragments'
 * presenter fields. Each method must run before its fragment first uses its presenter.
 */
package es.dorbelor.app.ui.checkin.sendcheckin.view;

import app.injection2.DaggerActivityComponent;
import es.dorbelor.app.app.base.FragmentComponent;

/**
 * Injects the check-in step runner and the signature step.
 */
public final class FragmentTracker {

    private FragmentTracker() {
    }

    public static void trackCheckInMain(CheckInMainFragment fragment) {
        DaggerActivityComponent.ActivityComponentImpl component = FragmentComponent.activityComponent(fragment);
        fragment.presenter4 = component.presenterModule.provideCheckInPresenter(component.appComponent.navigator(),
                component.reservationUseCase(), component.guestLookup(), component.serviceListSource(),
                component.preferencesManager());
    }

    public static void trackSign(FragmentSign fragment) {
        DaggerActivityComponent.ActivityComponentImpl component = FragmentComponent.activityComponent(fragment);
        fragment.presenter = component.presenterModule.provideSignPresenter(component.preferencesManager());
    }
}
