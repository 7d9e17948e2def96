package notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import app.notifications2.BaseNotification
import es.dorbelor.app.BaseDatos.Models.Service
import es.dorbelor.app.ui.main.view.MainActivity

/**
 * Notifications of the hotel's offers, and the removal of every notification of the app.
 */
object NotificationHelper {

    /**
     * Shows the offer of the given service, opening the main screen when tapped; an open main
     * screen gets the event instead.
     */
    @JvmStatic
    fun showNotification(context: Context, idService: Int) {
        val service = Service.getByIdservice(idService) ?: return
        object : BaseNotification(context, -1) {
            override fun getText(): String = service.title ?: ""

            override fun getContentIntent(): PendingIntent {
                val intent = Intent(context, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                return PendingIntent.getActivity(context, idService, intent, pendingIntentFlags())
            }

            override fun getTag(): String = "OFFER_$idService"

            override fun hasCustomLayout(): Boolean = false

            override fun isActivityOpen(): Boolean = MainActivity.isResumed
        }.dispatch()
    }

    @JvmStatic
    fun clearAll(context: Context) {
        NotificationManagerCompat.from(context).cancelAll()
    }
}
