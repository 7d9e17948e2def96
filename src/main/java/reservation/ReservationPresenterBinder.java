/*
 * Wires a reservation presenter into its container by assigning the container's presenter field
 * directly.
 */
package reservation;

import es.dorbelor.app.ui.reservation.presenter.MyReservationPresenter;
import es.dorbelor.app.ui.reservation.view.ContainerMyReservation;

/**
 * Injects the presenter into the reservation container.
 */
public final class ReservationPresenterBinder {

    /**
     * Replaces whatever presenter the container held without any check, so a null presenter is
     * stored as it is.
     */
    public static void bindPresenter(ContainerMyReservation container,
                                     MyReservationPresenter presenter) {
        container.presenter = presenter;
    }
}
