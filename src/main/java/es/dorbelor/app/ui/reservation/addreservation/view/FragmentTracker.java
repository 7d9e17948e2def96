package es.dorbelor.app.ui.reservation.addreservation.view;

import app.base.BaseActivity;
import app.injection2.DaggerActivityComponent;

/**
 * Injects the add-booking tab: it registers a typed code through the same presenter as
 * onboarding, so the same attempts lockout applies.
 */
public final class FragmentTracker {

    private FragmentTracker() {
    }

    public static void inject(FragmentAddReservation fragment) {
        BaseActivity activity = (BaseActivity) fragment.requireActivity();
        fragment.presenter8 = ((DaggerActivityComponent.ActivityComponentImpl) activity.component).registerPresenter();
    }
}
