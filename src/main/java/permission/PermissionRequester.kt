package permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference

/**
 * Tracks one request at a time; a second request before the result arrives replaces the pending
 * callback and fragment.
 */
class PermissionRequester(private val context: Context) {

    /**
     * Held weakly so a pending request does not keep the fragment alive.
     */
    private var pendingFragment: WeakReference<Fragment>? = null
    private var pendingCallback: PermissionResultCallback? = null

    interface PermissionResultCallback {
        fun onPermissionsResult(
            requestCode: Int,
            granted: List<String>,
            denied: List<String>,
            permanentlyDenied: List<String>
        )
    }

    /**
     * Check if all permissions from a permission group are granted.
     */
    fun hasAllPermissions(permissions: Array<String>): Boolean {
        // An empty array yields true.
        return permissions.all { isPermissionGranted(it) }
    }

    /**
     * Request permissions for a given permission group.
     * If they are already granted, this will call permissionsCallback,
     * otherwise it will request them from the user.
     */
    fun requestPermissions(
        fragment: Fragment,
        permissions: Array<String>,
        permissionsCallback: PermissionResultCallback,
        requestCode: Int
    ) {
        val denied = getDeniedPermissions(permissions)

        // Only ungranted permissions go to the system dialog; already granted ones are not asked
        // again.
        if (denied.isNotEmpty()) {
            pendingCallback = permissionsCallback
            pendingFragment = WeakReference(fragment)
            fragment.requestPermissions(denied.toTypedArray(), requestCode)
        } else {
            // Nothing to ask, so the callback runs synchronously with no dialog shown.
            permissionsCallback.onPermissionsResult(requestCode, permissions.toList(), ArrayList(), ArrayList())
        }
    }

    /**
     * Call this method from Activity.onRequestPermissionsResult.
     * It reports the granted, denied and permanently denied permissions
     * to the pending callback.
     */
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResult: IntArray
    ) {
        val callback = pendingCallback
        if (callback != null) {
            // An empty result returns early and leaves the pending callback and fragment in place.
            if (grantResult.isEmpty()) {
                return
            }
            val granted = ArrayList<String>()
            val denied = ArrayList<String>()
            val permanentlyDenied = ArrayList<String>()
            // Walks grantResult, so permissions must be at least as long as it.
            for (i in grantResult.indices) {
                // Writes false under the permission name in the preferences file named TAG.
                markPermissionRequested(permissions[i])
                if (grantResult[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i])
                } else {
                    denied.add(permissions[i])
                    // A denial counts as permanent only if the fragment still exists and it would
                    // not show a rationale; if the fragment is gone, the permission appears only
                    // in denied.
                    if (pendingFragment?.get()?.let {
                        !shouldShowRationale(it, permissions[i])
                    } == true) {
                        permanentlyDenied.add(permissions[i])
                    }
                }
            }

            callback.onPermissionsResult(requestCode, granted, denied, permanentlyDenied)
        }
        // Cleared after every result, whatever the requestCode, so only the first result reaches a
        // callback.
        pendingCallback = null
        pendingFragment?.clear()
    }

    /**
     * Return the permissions from a group that have not been granted.
     *
     * @param permissions the permission group to evaluate.
     */
    private fun getDeniedPermissions(permissions: Array<String>): ArrayList<String> {
        val denied = ArrayList<String>()
        for (permission in permissions) {
            val compatibilityStatus = ContextCompat.checkSelfPermission(context, permission)
            if (compatibilityStatus != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission)
            }
        }
        return denied
    }

    /**
     * Return whether a single permission is granted.
     *
     * @param permission the permission to evaluate
     */
    fun isPermissionGranted(permission: String): Boolean {
        val compatibilityStatus = ContextCompat.checkSelfPermission(context, permission)
        return compatibilityStatus == PackageManager.PERMISSION_GRANTED
    }

    private fun markPermissionRequested(permission: String) {
        context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit()
            .putBoolean(permission, false).apply()
    }

    private fun shouldShowRationale(fragment: Fragment, permission: String): Boolean {
        return fragment.shouldShowRequestPermissionRationale(permission)
    }

    companion object {
        /**
         * Also used as the preferences file name, so renaming the class starts with an empty file.
         */
        val TAG = PermissionRequester::class.java.canonicalName
    }
}
