/*
 * Records that a room's cleaning is finished once a tracker arrives. onTrackerChanged stores the
 * tracker and notification id, then calls dispatch. run reads those shared fields, clears the
 * Permission's clean-room flag, posts a CleaningCompleteEvent, saves a notification record,
 * refreshes the badge and shows a notification. run always uses the values from the latest
 * onTrackerChanged call.
 */
package app.cleaning

import android.content.Context
import es.dorbelor.app.BaseDatos.Models.NotificationDevice
import es.dorbelor.app.BaseDatos.Models.Permission
import es.dorbelor.app.app.eventbus.CleaningCompleteEvent
import app.base.BaseDispatcher
import app.executor.InteractorExecutor
import app.executor.MainThreadExecutor
import app.notification.NotificationHelper
import app.util.JodaDateUtils
import app.util.Utilities
import app.util.runOnDispatcher
import de.greenrobot.event.EventBus
import com.staymyway.app.R
import kotlinx.coroutines.Dispatchers
import org.joda.time.DateTime

class CleaningInteractor(
    interactorExecutor: InteractorExecutor,
    mainThreadExecutor: MainThreadExecutor,
    private val context: Context
) : BaseDispatcher(interactorExecutor, mainThreadExecutor), TrackerListener {

    private val eventBus: EventBus = EventBus.getDefault()
    /**
     * Empty until onTrackerChanged sets it, so a run before that call finds the permission for the
     * empty tracker.
     */
    private var tracker = ""
    /**
     * Stays -1 until the first onTrackerChanged call.
     */
    private var notificationId = -1

    override fun onTrackerChanged(tracker: String, notificationId: Int) {
        this.tracker = tracker
        this.notificationId = notificationId
        // Both fields are assigned before dispatch so that run works on this tracker and id.
        this.dispatch()
    }

    override fun run() {
        val permission = Permission.getPermissionByTracker(tracker)

        // If no Permission matches the tracker, nothing is saved, posted or shown.
        permission?.let {
            it.setCleanRoom(false)
            it.save()
            eventBus.post(CleaningCompleteEvent(tracker))

            createNotification(it)
            // The badge refresh is handed to Dispatchers.IO instead of running on this thread.
            runOnDispatcher({ Utilities.updateBadge(context) }, Dispatchers.IO)

            val notification = NotificationHelper
            // Shows the same notificationId that was just saved in the NotificationDevice record.
            notification.show(context, this.notificationId)
        }
    }

    /**
     * Saves a NotificationDevice for the permission's device, stamped with the current time as ISO
     * text and tagged with the current tracker, then returns it.
     */
    fun createNotification(permission: Permission): NotificationDevice {

        val idDevice = permission.device
        val title = context.getString(R.string.clean_title_notification)
        val message = context.getString(R.string.room_cleaned_message)

        val date = JodaDateUtils.formatIsoDateTime(DateTime.now())
        val notification = NotificationDevice(
            notificationId, idDevice, title, message,
            "", true, date, true, false
        )
        notification.tracker = tracker
        notification.save()
        return notification
    }
}
