/*
 * Error dialog whose accept button relaunches the app: it gets the package's launch intent, starts
 * it with FLAG_ACTIVITY_CLEAR_TOP and finishes the current activity, falling back to the plain
 * InfoDialog accept when no package data is available.
 */
package es.dorbelor.app.ui.custom.dialog

import android.content.Context
import android.content.Intent

class ErrorRestartDialog : InfoDialog() {

    companion object {

        fun newInstance(context: Context, title: String?, message: String?) =
                ErrorRestartDialog().also {
                    it.title = title
                    it.message = message
                }
    }

    override fun onAccept() {
        val packageManager = activity?.packageManager
        val packageName = activity?.packageName
        if (null != packageManager && null != packageName) {
            val intent = packageManager.getLaunchIntentForPackage(packageName)
            intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent!!)
            // The base accept runs here only if there is no activity left to finish.
            activity?.finish() ?: super.onAccept()
        } else {
            super.onAccept()
        }
    }
}
