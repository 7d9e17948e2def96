package es.dorbelor.app.utilidades.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.notifications2.CivitatiesNotification;

/**
 * The alarm set the day before arrival: shows the experiences of the destination city.
 */
public class NotificacionProgramada extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra("notifCivitaties", false)) {
            new CivitatiesNotification(context, intent.getStringExtra("cityName"), intent.getStringExtra("buildigName")).dispatch();
        }
    }
}
