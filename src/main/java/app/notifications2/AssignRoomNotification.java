/*
 * Builds a plain-text notification telling the user a room was assigned, with the room name
 * formatted into the message and a tap that opens MainActivity with no extras. Channel setup,
 * building and posting come from BaseNotification. While MainActivity or ContainerMyReservation
 * reports itself in the foreground, dispatch() posts a device event instead of showing it.
 */
package app.notifications2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.staymyway.app.R;

import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.ui.main.view.MainActivity;
import es.dorbelor.app.ui.reservation.view.ContainerMyReservation;

    public class AssignRoomNotification extends BaseNotification {

        public String roomName;
        public Building building;

        public AssignRoomNotification(Context context, String tracker, String roomName, int notificationDeviceId) {
            super(context, notificationDeviceId);
            this.roomName = roomName;
            // The building is looked up from the tracker once, at construction; the tracker itself
            // is not kept.
            building = Building.getByTracker(tracker);
        }

        @Override
        public String getText() {
            return context.getString(R.string.notification_assign_room, roomName);
        }

        @Override
        public PendingIntent getContentIntent() {
            Intent intent = new Intent(context, MainActivity.class);
            // Request code 0 and an intent without extras, so with FLAG_UPDATE_CURRENT the system
            // hands back the same PendingIntent for every notification of this kind.
            return PendingIntent.getActivity(context, 0, intent,pendingIntentFlags());
        }

        @Override
        public String getTag() {
            return "NOTIF_ASSIGN_ROOM";
        }

        @Override
        public String getTitle() {
            return context.getString(R.string.notification_title_assign_room);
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
