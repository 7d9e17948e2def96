/*
 * Writes the given MyReservationPresenter straight into a ContainerMyReservation's presenter
 * field; the private constructor leaves static injectPresenter as the class's only use.
 */
package reservationview;

import es.dorbelor.app.ui.reservation.view.ContainerMyReservation;
import es.dorbelor.app.ui.reservation.presenter.MyReservationPresenter;

/**
 * Sets the injected members of ContainerMyReservation.
 */
public final class ContainerMyReservation_MembersInjector {
    private ContainerMyReservation_MembersInjector() {
    }

    public static void injectPresenter(ContainerMyReservation instance, MyReservationPresenter presenter) {
        instance.presenter = presenter;
    }
}
