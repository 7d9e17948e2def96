/*
 * The calls a reservations presenter makes on its screen: toggle loading, show or refresh the
 * list, open one by tracker, or finish by returning a result.
 */
package reservation;

import java.util.List;

import model.ReservationItem;

/**
 * My reservations list, as its presenter drives it.
 */
public interface ReservationView {

    void showLoading();

    void hideLoading();

    void showReservations(List<ReservationItem> reservations);

    void updateReservations(List<ReservationItem> reservations);

    void openReservation(String tracker);

    void setResultAndFinish(int idBuilding, String tracker, String titleDialogDeleted, String msgDialogDeleted);
}
