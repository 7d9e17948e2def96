/*
 * Check-in notification for a fully validated result: all three validation flags are passed as
 * true, so every badge shows the OK colour, and the text is the OK message.
 */
package app.notifications2;

import android.content.Context;

import com.staymyway.app.R;

    public class CheckInOkNotification extends CheckInNotification {

        public CheckInOkNotification(Context context, String tracker, int documentType,  int codigoNotif) {
            super(context, tracker, true, true, true, documentType, codigoNotif);
        }

        @Override
        public String getText() {
            return context.getString(R.string.check_in_notification_ok);

        }

    }
