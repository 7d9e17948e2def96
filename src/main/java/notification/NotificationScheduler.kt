package notification

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.async2.doAsync
import app.util.Utilities
import de.greenrobot.event.EventBus
import es.dorbelor.app.BaseDatos.Models.Building
import es.dorbelor.app.BaseDatos.Models.NotificationDevice
import es.dorbelor.app.app.eventbus.NotificacionesEventBus
import es.dorbelor.app.app.manager.preferences.PreferencesManager
import java.util.Calendar
import notifier.NotificationHelper

/**
 * Checks the inactive notifications of the current tracker and marks the due ones as displayed.
 */
internal class NotificationScheduler(
    private val context: Context,
    private val preferencesManager: PreferencesManager,
) : RfInterface {

    /**
     * For every inactive notification of the current tracker, waits five seconds on the main thread
     * and then marks it as displayed if it has no time slot or its time slot has already passed.
     */
    override fun scheduleNotifications(serialNumber: String) {
        // Queries run off the main thread; each notification's check is then posted to the main
        // looper five seconds later.
        doAsync {
            val notifications: List<NotificationDevice> =
                NotificationDevice.getAllInactiveByTracker(preferencesManager.currentTracker)
            val building = Building.getByTracker(preferencesManager.currentTracker)
            val eventBus = EventBus.getDefault()
            for (notification in notifications) {
                // Captured before the delay, so the slot comparison below uses the time of
                // scheduling, not the time the check runs.
                val currentDate = Calendar.getInstance()
                // Null means the notification has no time slot; such notifications are marked
                // displayed once the delay elapses.
                val endTimeDate = Utilities.stringToCalendar(notification.getTimeSlot())
                val mainHandler = Handler(Looper.getMainLooper())
                mainHandler.postDelayed(
                    {
                        if (!notification.isDisplayedFlag && endTimeDate == null) {
                            markDisplayed(notification)
                            val nEventBus =
                                NotificacionesEventBus(notification)
                            if (building.wifiSSID.isNotEmpty()) {
                                nEventBus.setContent(building.getWifiSSID(), building.getWifiPassword())
                                eventBus.post(nEventBus)
                            }
                        }
                        // Strictly after the slot end; a slot equal to the scheduling time is left
                        // undisplayed on this run.
                        if (!notification.isDisplayedFlag && endTimeDate != null &&
                            currentDate.compareTo(endTimeDate) > 0
                        ) {
                            markDisplayed(notification)
                            eventBus.post(
                                NotificacionesEventBus(notification)
                            )
                        }
                    },
                    5000
                )
            }
        }
    }

    /**
     * Marks the notification as displayed on the database and save the data model.
     */
    private fun markDisplayed(notification: NotificationDevice) {
        // The flag is saved before the helper is told, so the stored state already reads displayed
        // when it runs.
        notification.setDisplayedFlag(true)
        notification.save()
        NotificationHelper.notifyDisplayed(
            context,
            notification.getIdNotification()
        )
    }
}
