/*
 * Declares the two deletion operations, each reporting completion through a callback.
 */
package app.reset

interface TrackerDeleter {

    fun deleteTracker(tracker: String, locationId: Int, deleteCallback: () -> Unit)

    fun clearAppData(onDeleteCallback: () -> Unit)

}
