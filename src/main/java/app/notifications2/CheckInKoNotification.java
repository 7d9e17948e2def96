/*
 * Check-in notification for a failed validation: it shows the KO message in the custom badge
 * layout inherited from CheckInNotification and, on tap or from a wearable action, opens
 * MainActivity carrying the tracker, the three validation results and the notification id. The
 * constructor keeps its own copies of these values for building that intent.
 */
package app.notifications2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.staymyway.app.R;

import es.dorbelor.app.ui.main.view.MainActivity;

import androidx.core.app.NotificationCompat;

    public class CheckInKoNotification extends CheckInNotification {

        public boolean idVerified;
        public int checkInNotificationId;
        public boolean selfieVerified;
        public boolean signVerified;
        public int documentTypeValue;

        public CheckInKoNotification(Context context,boolean idValid, boolean selfieValid, boolean signValid, String tracker, int documentType, int notificationId) {
            super(context, tracker,idValid,selfieValid,signValid,documentType,notificationId);
            this.idVerified = idValid;
            this.checkInNotificationId = notificationId;
            this.selfieVerified = selfieValid;
            this.signVerified = signValid;
            this.documentTypeValue = documentType;
        }

        @Override
        public String getText() {

            return context.getString(R.string.check_in_notification_ko);
        }


        @Override
        public PendingIntent getContentIntent() {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("trackerCheckIn", tracker);
            intent.putExtra("checkInIdValid", idVerified);
            intent.putExtra("checkInSelfieValid", selfieVerified);
            intent.putExtra("checkInSignValid", signVerified);
            intent.putExtra("notificationIdCheckin", checkInNotificationId);
            // SINGLE_TOP hands the intent to an existing MainActivity at the top of the task
            // through onNewIntent instead of stacking a new instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            return PendingIntent.getActivity(context, 0, intent, pendingIntentFlags());
        }

        @Override
        public NotificationCompat.WearableExtender getWearableExtender() {

            Bitmap backgroundWear = wearBackground;

            NotificationCompat.Action.WearableExtender wearableOne =
                    new NotificationCompat.Action.WearableExtender()
                            .setHintLaunchesActivity(true)
                            .setHintDisplayActionInline(true);

            // The wearable action reuses getContentIntent(), so tapping it on the watch launches
            // the same MainActivity intent on the phone; the action hints mark it as launching an
            // activity and ask for inline display.
            NotificationCompat.Action checkinWearAction =
                    new NotificationCompat.Action.Builder(R.drawable.ic_check_in_wear,
                            context.getString(R.string.info_dialog_do_check_in),
                            getContentIntent())
                            .extend(wearableOne)
                            .build();

            // Replaces the base extender entirely, so the background is set again here alongside
            // the check-in action.
            return new NotificationCompat.WearableExtender()
                    .setBackground(backgroundWear)
                    .addAction(checkinWearAction);

        }
    }
