/*
 * The callback through which a tracker and its notification id are delivered.
 */
package app.cleaning

interface TrackerListener {
    fun onTrackerChanged(tracker: String, notificationId: Int)
}
