package app.permission

import app.permission.PermissionRepository.PermissionCallback
import es.dorbelor.app.BaseDatos.Models.Permission

/**
 * Marks the permissions of the trackers sent as updated in the database once the upload succeeds; errors are ignored
 */
class PermissionUpdateCallback(private val trackers: List<String>) : PermissionCallback {
    override fun onSuccess() {
        Permission.setUpdatedPermissions(trackers)
    }

    /**
     * Left empty, so nothing is marked as updated when the upload fails.
     */
    override fun onError(message: String?) {
    }
}
