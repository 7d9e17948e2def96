/*
 * Declares the operations the registration screen calls on its presenter, with an
 * AddReservationView as the attached view. They cover walking an ordered list of permission steps
 * forward and back, reading and registering a tracker, and reacting to terms acceptance.
 */
package es.dorbelor.app.ui.login.presenter;

import es.dorbelor.app.app.base.BasePresenter;
import es.dorbelor.app.ui.login.view.GrantPermissionsFragment;

import reservation.AddReservationView;

public abstract class RegisterPresenter extends BasePresenter<AddReservationView> {

    public abstract GrantPermissionsFragment takeFirstStep();

    public abstract GrantPermissionsFragment takeNextStep();

    public abstract String getFirstTracker();

    public abstract boolean resetStepsIfFinished();

    public abstract void registerTracker(String tracker, boolean isDeepLink);

    public abstract void onTermsAccepted();

    public abstract void goToPreviousStep();

    public abstract boolean preparePendingSteps();
}
