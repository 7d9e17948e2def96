/*
 * Declares what the reservation container asks of its presenter: the chat button's visibility in
 * the toolbar, the unread notification count, back handling, and navigation to info, messages and
 * support.
 */
package es.dorbelor.app.ui.reservation.presenter;

import android.widget.ImageView;

import es.dorbelor.app.app.base.BasePresenter;
import reservation.NotificationCallback;

/**
 * Contract for the reservation screen: the actions ContainerMyReservation hands to its presenter.
 */
public abstract class MyReservationPresenter extends BasePresenter<NotificationCallback> {

    public abstract void setChatButtonVisibility(ImageView toolbarSupport);

    public abstract int getUnreadNotificationCount();

    public abstract void openInfo();

    public abstract void handleBack();

    public abstract void openMessages();

    public abstract void openSupport();
}
