package notification

/**
 * Schedules the stored messages of the current booking that are due, when a device is found.
 */
interface RfInterface {
    fun scheduleNotifications(serialNumber: String)
}
