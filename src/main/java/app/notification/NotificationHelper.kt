package app.notification

import android.content.Context
import app.notifications2.MessagesNotification

/**
 * Tells the guest about a door opened by the app; the companion shows a stored message
 * (NotificationDevice) as a notification, or hands it to the open screen.
 */
interface NotificationHelper {

    fun notifyDoorOpened(deviceName: String)

    companion object {
        fun show(context: Context, notificationDeviceId: Int) {
            MessagesNotification(context, notificationDeviceId).dispatch()
        }
    }
}
