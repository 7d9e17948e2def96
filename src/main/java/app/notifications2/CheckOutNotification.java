/*
 * Plain check-out notification whose tap opens MainActivity with the tracker under
 * "trackerCheckOut". It passes -1 as the device id, so dispatch() never posts a device event: with
 * a watched screen open nothing happens, otherwise it shows when the app is in the background.
 */
package app.notifications2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.staymyway.app.R;

import es.dorbelor.app.ui.main.view.MainActivity;
import es.dorbelor.app.ui.reservation.view.ContainerMyReservation;

    public class CheckOutNotification extends BaseNotification {

        /**
         * Shadows BaseNotification.context with the same object, set only after super() returns;
         * the base constructor works with its own field.
         */
        public Context context;
        public String checkOutTracker;

        public CheckOutNotification(Context context, String checkOutTracker) {
            super(context,-1);
            this.context = context;
            this.checkOutTracker = checkOutTracker;
        }

        @Override
        public String getText() {
            return context.getString(R.string.notification_message_check_out);
        }

        @Override
        public PendingIntent getContentIntent() {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("trackerCheckOut", checkOutTracker);

            return PendingIntent.getActivity(context, 0, intent,pendingIntentFlags());
        }

        @Override
        public String getTag() {
            // Constant tag, so a new check-out notification replaces the one already shown.
            return "NOTIF_CHECK_OUT";
        }

        @Override
        public String getTitle() {
            return context.getString(R.string.notification_title_check_out);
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
