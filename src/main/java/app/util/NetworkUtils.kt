/*
 * Reports connectivity from ConnectivityManager's active NetworkInfo. A network that is still
 * connecting counts as available.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

object NetworkUtils {
    fun getActiveNetworkInfo(context: Context): NetworkInfo? {
        // The safe cast gives null instead of throwing when the service is not a
        // ConnectivityManager.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return cm?.activeNetworkInfo
    }

    fun isNetworkAvailable(context: Context):Boolean{
        val networkInfo = getActiveNetworkInfo(context)
        return networkInfo != null && networkInfo.isConnectedOrConnecting
    }
}
