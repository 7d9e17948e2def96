/*
 * Posts plain callbacks and launches or schedules suspend functions.
 */
package app.access

interface CoroutineApi {

	fun postAction(callback: () -> Unit)

	fun launchSuspend(function1: suspend () -> Unit)

	fun scheduleSuspend(noteId: Int, function1: suspend () -> Unit)
}
