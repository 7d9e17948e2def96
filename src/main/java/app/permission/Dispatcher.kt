package app.permission

/**
 * Reports to the backend the bookings whose permissions changed locally.
 */
interface Dispatcher {
    fun syncPermissions()

    /** Same as [syncPermissions]. */
    fun dispatch() = syncPermissions()
}
