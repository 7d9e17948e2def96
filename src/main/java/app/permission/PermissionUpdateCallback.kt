package app.permission

import app.permission.PermissionRepository.PermissionCallback
import es.dorbelor.app.BaseDatos.Models.Permission

/**
 * Marks the permissions as updated in the database once the upload succeeds; errors are ignored
 */
class PermissionUpdateCallback : PermissionCallback {
    override fun onSuccess() {
        Permission.setUpdatedPermissions()
    }

    /**
     * Left empty, so nothing is marked as updated when the upload fails.
     */
    override fun onError(message: String?) {
    }
}
