package notifier

import android.content.Context
import app.notifications2.MessagesNotification

/**
 * Shows a stored message (NotificationDevice) whose time has come.
 */
object NotificationHelper {
    fun notifyDisplayed(context: Context, notificationDeviceId: Int) {
        MessagesNotification(context, notificationDeviceId).dispatch()
    }
}
