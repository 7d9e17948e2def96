/*
 * Builds the runtime permission arrays the app requests, choosing entries by API level, and maps
 * single permissions to rationale strings. On Android 12 (S) and higher, the Bluetooth scan,
 * connect and advertise permissions are added beside fine location. On Android 13 (TIRAMISU) and
 * higher, notifications appear and storage write drops out, because getLegacyStoragePermission
 * returns null there and listOfNotNull removes it.
 */
package permission

import android.Manifest
import android.os.Build
import com.staymyway.app.R

object PermissionGroups {
    /**
     * Below Android 13 this is an empty array, so a caller requesting it has nothing to ask for.
     */
    fun getNotificationPermissions() = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(
            Manifest.permission.POST_NOTIFICATIONS
        )
        else -> emptyArray<String>()
    }

    /**
     * On Android 13 and higher no write permission is requested
     */
    private fun getLegacyStoragePermission() = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> null
        else -> Manifest.permission.WRITE_EXTERNAL_STORAGE
    }

    /**
     * JvmStatic lets Java callers use these as static methods on PermissionGroups.
     */
    @JvmStatic
    fun getLocationAndBluetoothPermissions() = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
        else -> arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    @JvmStatic
    fun getCameraPermissions(): Array<String> = when {
        // Below Android 13 the legacy helper always returns the write permission, so the else
        // branch yields camera plus storage write.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(
            Manifest.permission.CAMERA
        )
        else -> listOfNotNull(Manifest.permission.CAMERA,
            getLegacyStoragePermission()).toTypedArray()
    }

    /**
     * Return all permissions used in the app
     */
    @JvmStatic
    fun getAllPermissions() = when {
        // On Android 12 this gives six entries, storage write included. On 13 and higher the
        // helper returns null, and five entries remain.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> listOfNotNull(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
            getLegacyStoragePermission()).toTypedArray()

        else -> arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * The three Bluetooth permissions share one title. Notifications and any unlisted permission
     * get an empty string, so callers receive a blank title for them.
     */
    @JvmStatic
    fun getRationaleTitle(permission: String, getString: (res: Int) -> String): String =
        when (permission) {
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            -> getString(R.string.bluetooth_permission_request_title)
            Manifest.permission.ACCESS_FINE_LOCATION -> getString(R.string.location_permission_request_title)

            Manifest.permission.CAMERA -> getString(R.string.check_in_camera_permission_request_title)
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> getString(R.string.check_in_write_permission_request_title)
            else -> ""
        }

    /**
     * Uses the same grouping as the title. Camera and write map to selfie-specific bodies, and
     * unlisted permissions get an empty string.
     */
    @JvmStatic
    fun getRationaleBody(permission: String, getString: (res: Int) -> String): String =
        when (permission) {
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            -> getString(R.string.bluetooth_permission_request_body)
            Manifest.permission.ACCESS_FINE_LOCATION, -> getString(R.string.location_permission_request_body)

            Manifest.permission.CAMERA -> getString(R.string.check_in_camera_selfie_permission_request_body)
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> getString(R.string.check_in_write_selfie_permission_request_body)
            else -> ""
        }
}
