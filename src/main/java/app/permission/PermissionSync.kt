package app.permission

import app.async2.doAsync
import es.dorbelor.app.BaseDatos.Models.Permission

/**
 * Sends the tracker ids of permissions pending update to the permission data source
 */
class PermissionSync(private val permissionDataSource: PermissionRepository) : Dispatcher {
    /**
     * Uploads the pending permissions in the background and marks them as updated on success
     */
    override fun syncPermissions() {

        doAsync(task = {
            /*
            * Get all permissions with `getAllToUpdate` and, if there are any, transform them
            * to a list of trackers and pass it to the data source
            */
            val permissions = Permission.getAllToUpdate()
            // No request is made when nothing is pending, so the data source never receives an
            // empty tracker list.
            if (permissions.isNotEmpty()) {
                // Only tracker ids are sent; marking in the database happens later, in the
                // callback.
                val trackers = permissions.map { it.trackerId }
                permissionDataSource.sendPermissionReceived(trackers, PermissionUpdateCallback(trackers))
            }
        })
    }
}
