/*
 * Grouped notification for the current tracker's unread messages: each active, unread
 * NotificationDevice record linked to a device becomes one inbox line, and a tap opens
 * MessagesActivity, narrowed to a building when one was found.
 */
package app.notifications2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.staymyway.app.R;

import es.dorbelor.app.BaseDatos.Models.NotificationDevice;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.ui.main.view.MainActivity;
import es.dorbelor.app.ui.messages.view.MessagesActivity;
import es.dorbelor.app.ui.reservation.view.ContainerMyReservation;

import java.util.ArrayList;
import java.util.List;

import app.injection3.NotificationType;

    public class MessagesNotification extends GroupedNotification {

      /**
       * Written as a side effect of getMessages(): after each call it holds the building of the
       * last record with a device, or keeps its earlier value (0 at start) when none has one.
       * sendGroupNotification builds the content text, which calls getMessages(), before it asks
       * for the intent that reads this field.
       */
      public int buildingId = 0;
      public Context context;

        public MessagesNotification(Context context, int notificationDeviceId) {
            super(context,notificationDeviceId);
            this.context = context;
        }


        @Override
        public int getQuantityResId() {
            return R.plurals.mensjaes_notificacion;
        }

        @Override
        public PendingIntent getContentIntent(Context context) {
            // Millisecond clock cut to int, so each send uses a fresh request code and gets its
            // own PendingIntent.
            int requestID = (int) System.currentTimeMillis();
            Intent intent = new Intent(context, MessagesActivity.class);
            if (buildingId != 0) {
                intent.putExtra("notIdBuilding", buildingId);
            }
            // CLEAR_TOP with SINGLE_TOP reuses an existing MessagesActivity, closing anything
            // above it, and hands it the new intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return PendingIntent.getActivity(context, requestID, intent, pendingIntentFlags());
        }

        @Override
        public String getTag() {
            return NotificationType.NOTIFICATION.toString();
        }

        @Override
        public List<String> getMessages() {
            List<String> messages = new ArrayList<>();
            List<NotificationDevice> list =NotificationDevice.getAllActiveAndUnread(
                    SharedPreferencesManager.get(context).getCurrentTracker()
            );
            // Records without a device are skipped, so the count and the lines cover only
            // device-linked messages.
            for (NotificationDevice nd : list) {
                if (nd.getDevice() != null) {
                    buildingId = nd.getDevice().getIdBuilding();
                    messages.add(nd.getMessage());
                }
            }
            return messages;

        }

        @Override
        public boolean isActivityOpen() {
            return MainActivity.isResumed || ContainerMyReservation.isInForeground;
        }

    }
