package database

/**
 * Brings the local database up to date at start, then calls back on the main thread.
 */
interface DatabaseUpdater {
    fun update(millis: Int, onUpdated: () -> Unit)
}
