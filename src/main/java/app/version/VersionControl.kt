package app.version

/**
 * Asks the backend whether this app version is the latest one (restrict) and whether it must be
 * updated (update).
 */
interface VersionControl {
    fun checkVersion(
        applicationName: String,
        platformName: String,
        appVersion: Int,
        onSend: (restrict: Boolean, update: Boolean) -> Unit,
        onError: () -> Unit
    )
}
