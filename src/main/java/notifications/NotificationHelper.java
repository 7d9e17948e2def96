/*
 * Static entry points that post one notification per server message kind. Key status, missing
 * mobile key, date change, simple messages and booking deletion all post the same grouped
 * MessagesNotification built from only the context and id. Room entry, room assignment, check-in
 * and check-out use their own notification types, which receive the tracker and room where given.
 * refresh clears every notification the app has posted.
 */
package notifications;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import app.notifications2.AssignRoomNotification;
import app.notifications2.CheckInKoNotification;
import app.notifications2.CheckInOkNotification;
import app.notifications2.CheckOutNotification;
import app.notifications2.InHouseNotification;
import app.notifications2.MessagesNotification;

import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.BaseDatos.TiposObjetos.PermissionsType;

/**
 * Shows the notification of each server message kind. Messages whose text the sync has stored
 * (key status, dates, booking deleted...) go to the grouped messages notification.
 */
public final class NotificationHelper {

    /**
     * Only context and notificationId reach the notification; the permission, activation flag,
     * building, tracker and room are not passed on.
     */
    public static void showKeyStatus(Permission permission, Context context, boolean activated, int notificationId, String buildingName, String tracker, String room) {
        new MessagesNotification(context, notificationId).dispatch();
    }

    public static void showNoMobileKey(String tracker, Context context, int notificationId) {
        new MessagesNotification(context, notificationId).dispatch();
    }

    public static void showDateChanged(Permission permission, Context context, PermissionsType type, int notificationId, String buildingName, String tracker, String room) {
        new MessagesNotification(context, notificationId).dispatch();
    }

    public static void showSimpleNotification(Context context, int notificationId) {
        new MessagesNotification(context, notificationId).dispatch();
    }

    public static void showBookingDeleted(Permission permission, Context context, int notificationId, String buildingName, String tracker, String room) {
        new MessagesNotification(context, notificationId).dispatch();
    }

    public static void showInRoom(String tracker, Context context, String room, int notificationId) {
        new InHouseNotification(context, tracker, room, notificationId).dispatch();
    }

    public static void showRoomAssigned(String tracker, Context context, String room, int notificationId) {
        new AssignRoomNotification(context, tracker, room, notificationId).dispatch();
    }

    /**
     * ok alone picks the type; only the failure notification receives the three validity flags, so
     * they are ignored when ok is true.
     */
    public static void showCheckInResult(Context context, boolean ok, boolean idValid, boolean selfieValid, boolean signValid, String tracker, int documentType, int notificationId) {
        if (ok) {
            new CheckInOkNotification(context, tracker, documentType, notificationId).dispatch();
        } else {
            new CheckInKoNotification(context, idValid, selfieValid, signValid, tracker, documentType, notificationId).dispatch();
        }
    }

    public static void showCheckOut(Context context, String tracker) {
        // Unlike the other methods here, check-out takes no notification id from the caller.
        new CheckOutNotification(context, tracker).dispatch();
    }

    /** The main screen shows the messages itself, so the posted notifications are removed. */
    public static void refresh(Context context) {
        // cancelAll removes all of this app's notifications, not only those posted through this
        // class.
        NotificationManagerCompat.from(context).cancelAll();
    }
}
