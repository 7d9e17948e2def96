/*
 * Plain notification for Civitaties content: the caller's text is formatted into a fixed message
 * resource and the caller's title is used as is. The tap opens MainActivity with "openCivitaties"
 * set. It passes 999999 as the device id, so dispatch() posts an event only if a
 * NotificationDevice with that id exists.
 */
package app.notifications2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.staymyway.app.R;

import es.dorbelor.app.ui.main.view.MainActivity;
import es.dorbelor.app.ui.reservation.view.ContainerMyReservation;

public class CivitatiesNotification extends BaseNotification {

 public String text;
 public String title;

    public CivitatiesNotification(Context context, String text, String title) {
        super(context, 999999);
        this.text = text;
        this.title = title;
    }

    @Override
    public String getText() {
        return context.getString(R.string.msg_notif_civitaties, text);
    }

    @Override
    public PendingIntent getContentIntent() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("openCivitaties", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(context, 0, intent,pendingIntentFlags());
    }

    @Override
    public String getTag() {
        // Constant tag, so each new notification of this kind replaces the last one.
        return "Notif Civitaties: ";
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean hasCustomLayout() {
        return false;
    }

    @Override
    public boolean isActivityOpen() {
        return MainActivity.isResumed || ContainerMyReservation.isInForeground;
    }
}
