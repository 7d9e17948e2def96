/*
 * Declares the operations a presenter for a ReservationView list offers: changing the current
 * tracker, passing an address or phone on, removing a tracker at a list position, and refreshing
 * the list.
 */
package es.dorbelor.app.ui.reservation.myreservation.presenter;

import reservation.ReservationView;

import es.dorbelor.app.app.base.BasePresenter;

public abstract class FragmentReservationPresenter extends BasePresenter<ReservationView> {
    public abstract void changeTracker(String tracker, String doorName, String doorLockDeviceMac);

    public abstract void showMessage(String address);

    public abstract void showError(String phone);

    public abstract void removeTracker(String trackerId, int size, int position);

    public abstract void refreshList();
}
