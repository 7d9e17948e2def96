package app.notifications2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.staymyway.app.R;

import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.ui.main.view.MainActivity;
import es.dorbelor.app.ui.reservation.view.ContainerMyReservation;

    /**
     * In-room notice whose text template is filled with the guest name. It is posted only when
     * neither tracked screen is open.
     */
    public class InHouseNotification extends BaseNotification {

        public String guestName;
        public Building building;
        public InHouseNotification(Context context, String tracker, String guestName, int notificationDeviceId) {
            super(context,notificationDeviceId);
            this.guestName = guestName;
            building = Building.getByTracker(tracker);
        }

        @Override
        public String getText() {
            return context.getString(R.string.notificacion_in_room, guestName);
        }

        @Override
        public PendingIntent getContentIntent() {
            Intent intent = new Intent(context, MainActivity.class);
            // No extras are added, so a tap just opens MainActivity. Request code 0 means it
            // shares one PendingIntent with the other MainActivity notifications.
            return PendingIntent.getActivity(context, 0, intent,pendingIntentFlags());
        }

        @Override
        public String getTag() {
            return "NOTIF_IN_HOUSE";
        }

        @Override
        public String getTitle() {
            return context.getString(R.string.notificacion_title_in_room);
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
