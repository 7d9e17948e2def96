package notification

/**
 * Schedules the stored messages of the current booking that are due, when a device is found.
 */
interface RfInterface : app.notification.NotificationHelper {
    fun scheduleNotifications(serialNumber: String)

    /** An opened door is a found device. */
    override fun notifyDoorOpened(deviceName: String) = scheduleNotifications(deviceName)
}
