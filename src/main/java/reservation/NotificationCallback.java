/*
 * View callbacks, on top of ViewLifecycle, for a notification arriving with its type and
 * reservation id, a notification being removed, and a refresh.
 */
package reservation;

import es.dorbelor.app.BaseDatos.Models.NotificationDevice;

import app.base.ViewLifecycle;

public interface NotificationCallback extends ViewLifecycle {

    void onNotificationReceived(NotificationDevice inbox, String type, String reservationsId);

    void onNotificationRemoved(NotificationDevice device);

    void onRefresh();
}
