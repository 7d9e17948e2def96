/*
 * Shared base for check-in result notifications: it stores the tracker, the three validation
 * results and the document type, and always uses the custom badge layout. resetValidation() copies
 * the stored results into BaseNotification's fields just before the layout is drawn, so the badges
 * and document label reflect this check-in. The tag is the tracker, so a newer result for the same
 * check-in replaces the earlier one. Unlike the base class it shows even with the app in the
 * foreground, as long as neither watched screen is open, and it marks the CheckIn record as
 * notified first.
 */
package app.notifications2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.staymyway.app.R;

import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.ui.main.view.MainActivity;
import es.dorbelor.app.ui.reservation.view.ContainerMyReservation;

    public abstract class CheckInNotification extends BaseNotification {

        public boolean idValid2;
        public boolean selfieValid2;
        public boolean signValid2;
        public int documentTypeCode;
        public String tracker;
        public int notificationId2;
        public String buildingName;

        public CheckInNotification(
                Context context,
                String tracker,
                boolean idValid,
                boolean selfieValid,
                boolean signValid,
                int documentType,
                int notificationId
                ) {
            super(context, notificationId);
            this.tracker = tracker;
            this.notificationId2 = notificationId;
            this.idValid2 = idValid;
            this.selfieValid2 = selfieValid;
            this.signValid2 = signValid;
            this.documentTypeCode = documentType;
            // The building name comes from the tracker, falling back to the building of the
            // check-in's origin tracker when the tracker has none; buildingName stays null if both
            // lookups find nothing.
            Building building = Building.getByTracker(tracker);

            if (building != null) {
                buildingName = building.getBuildingName();
            } else {
                building = Building.getByTracker(CheckIn.getByTracker(tracker).getOriginTracker());
                if (building != null) {
                    buildingName = building.getBuildingName();
                }
            }

        }

        @Override
        public PendingIntent getContentIntent() {
            Intent intent = new Intent(context, MainActivity.class);
            // With a permission for this tracker the tracker itself is passed; otherwise the
            // CheckIn record's origin tracker is.
            if (Permission.getPermissionByTracker(tracker) != null) {
                intent.putExtra("trackerCheckIn", tracker);
            } else {
                CheckIn ci = CheckIn.getByTracker(tracker);
                intent.putExtra("trackerCheckIn", ci.getOriginTracker());
            }
            intent.putExtra("notificationIdCheckin", notificationId2);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code from Objects.hash(tracker, notificationId2), so notifications for
            // different check-ins get separate PendingIntents instead of overwriting each other's
            // extras under FLAG_UPDATE_CURRENT, barring a hash collision.
            return PendingIntent.getActivity(context, java.util.Objects.hash(tracker, notificationId2), intent , pendingIntentFlags());
        }

        @Override
        public void resetValidation() {
            // Runs right before the badges are drawn, replacing the base reset's all-false values
            // with this check-in's results.
            idValid = idValid2;
            selfieValid = selfieValid2;
            signValid = signValid2;
            documentType = documentTypeCode;
        }

        @Override
        public String getTag() {
            return tracker;
        }

        @Override
        public String getTitle() {
            return context.getString(R.string.check_in_title_notification);
        }

        @Override
        public boolean hasCustomLayout() {
            return true;
        }

        @Override
        public boolean isActivityOpen() {
            return MainActivity.isResumed || ContainerMyReservation.isInForeground;

        }

        @Override
        public boolean shouldShowNotification() {
            return true;
        }

        @Override
        public void show() {
            CheckIn ci = CheckIn.getByTracker(tracker);
            // The record is flagged and saved before the notification is posted; with no CheckIn
            // for the tracker it simply posts.
            if (ci != null) {
                ci.setShowNotification(true);
                ci.save();
            }
            super.show();
        }
    }
