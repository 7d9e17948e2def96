/*
 * Assembles and posts single notifications on the "default" channel, leaving text, title, tag, tap
 * action and layout choice to subclasses. The constructor prepares the sound provider, the manager
 * and the channel, then decodes the wearable background, so subclasses can use any builder helper
 * once super() returns. dispatch() is the entry point: it either forwards the matching
 * NotificationDevice record over EventBus when a watched screen is open, or calls show(), which
 * runs sendNotification(). The custom-layout path first calls resetValidation(), which fills the
 * three validation flags and documentType that the expanded view's badges and label are drawn
 * from.
 */
package app.notifications2;

import android.app.Notification;

import de.greenrobot.event.EventBus;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.widget.RemoteViews;

import com.staymyway.app.R;

import es.dorbelor.app.BaseDatos.Models.NotificationDevice;
import es.dorbelor.app.app.eventbus.NotificacionesEventBus;

import app.version2.AppInfo;
import app.util.Utilities;
import notification2.NotificationPlayer;
import notification2.Notifier;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationCompat;

import androidx.core.content.ContextCompat;

    public abstract class BaseNotification {

        /**
         * Every subclass posts under this same id, so the tag from getTag() is what separates
         * them: a second notification with the same tag replaces the first, while different tags
         * sit side by side.
         */
        public final int notificationId = 654;
        public Context context;
        public NotificationManagerCompat notificationManager;
        public Notifier soundProvider;
        public int notificationDeviceId;
        public Bitmap wearBackground;
        /**
         * Read only on the custom-layout path, after resetValidation() has set them; true turns
         * the matching badge to the OK colour.
         */
        public boolean idValid;
        public boolean selfieValid;
        public boolean signValid;
        /**
         * 1 selects the DNI label, 2 the upper-cased passport label, anything else (0, or -1 after
         * the base reset) the generic ID label.
         */
        public int documentType;

        public BaseNotification(Context context, int notifConfigId) {
            this.context = context;
            this.notificationDeviceId = notifConfigId;
            soundProvider = new NotificationPlayer(context);
            // Manager and channel are set up before any notify call; on Android O and later a
            // notification posted to a channel that does not exist is not shown.
            initManager();
            createChannel();
            this.wearBackground = BitmapFactory.decodeResource(context.getResources(), R.drawable.wear_background);

        }

        public final void sendNotification() {
            // getText() is asked first, so a subclass can suppress the notification by returning
            // an empty string; only the error line is logged and nothing is posted.
            if (getText().isEmpty()) {
                Log.e("sendNotification", "Empty text. Notification not show.");
                return;
            }
            Notification notification;
            if (hasCustomLayout()) {
                // Must run before the views are filled, because badgeColor() and
                // documentTypeLabel() read the fields it sets. With the base version every badge
                // gets the error colour and the label falls back to the generic ID text.
                resetValidation();
                RemoteViews notifView = new RemoteViews(AppInfo.getPackageName(context), R.layout.custom_notif);
                RemoteViews bigRemoteViews = new RemoteViews(AppInfo.getPackageName(context), R.layout.custom_notif_expanded);
                notifView.setTextViewText(R.id.dialog_tittle,getTitle());
                notifView.setTextViewText(R.id.dialog_message,getText());
                bigRemoteViews.setTextViewText(R.id.dialog_tittle, getTitle());
                bigRemoteViews.setTextViewText(R.id.dialog_message, getText());
                bigRemoteViews.setTextViewText(R.id.text1, documentTypeLabel());

                // Masks uiMode down to its night bits; only in dark mode are the three validation
                // icons tinted white.
                if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    bigRemoteViews.setInt(R.id.iv_selfie_validate, "setColorFilter", ContextCompat.getColor(context, R.color.white));
                    bigRemoteViews.setInt(R.id.iv_passport_validate, "setColorFilter", ContextCompat.getColor(context, R.color.white));
                    bigRemoteViews.setInt(R.id.iv_sign_validate, "setColorFilter", ContextCompat.getColor(context, R.color.white));
                }

                bigRemoteViews.setInt(R.id.iv_passport_badge,"setColorFilter", badgeColor(idValid));
                bigRemoteViews.setInt(R.id.iv_selfie_badge,"setColorFilter", badgeColor(selfieValid));
                bigRemoteViews.setInt(R.id.iv_sign_badge,"setColorFilter", badgeColor(signValid));
                // The 2 passed to setDefaults is Notification.DEFAULT_VIBRATE. On Android O and
                // later the channel's importance and sound, not setPriority or setSound here,
                // decide how the notification alerts.
                notification = new NotificationCompat.Builder(context, "default")
                        .setSmallIcon(R.drawable.ic_notification)
                        .setSound(soundProvider.getSoundUri())
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setDefaults(2)
                        .setContentIntent(getContentIntent())
                        .extend(getWearableExtender())
                        .setGroup("GROUP_NOTIFICATIONS")
                        .setCustomContentView(notifView)
                        .setCustomBigContentView(bigRemoteViews)
                        .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                        .build();
            } else {
                // Plain path: BigTextStyle lets the full text show when expanded, while the
                // collapsed view shows the title and text from the getters.
                notification = new NotificationCompat.Builder(context, "default")
                        .setContentTitle(getTitle())
                        .setContentText(getText())
                        .setSmallIcon(R.drawable.ic_notification)
                        .setSound(soundProvider.getSoundUri())
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setDefaults(2)
                        .setContentIntent(getContentIntent())
                        .extend(getWearableExtender())
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(getText()))
                        .setGroup("GROUP_NOTIFICATIONS")
                        .build();
            }

            notificationManager.notify(getTag(),notificationId,notification);
        }

        /**
 * Devuelve el color del badge segun el campo dado
 */
    public final int badgeColor(boolean passport) {
        if (passport) {
            return ContextCompat.getColor(context,R.color.checkin_validate_ok);
        }else {
            return ContextCompat.getColor(context,R.color.button_list_item_checkin_error);
        }
    }

        /**
         * Subclasses override this to add wearable actions; the base version only sets the
         * background decoded in the constructor.
         */
        public NotificationCompat.WearableExtender getWearableExtender() {
            return new NotificationCompat.WearableExtender().setBackground(wearBackground);
        }

        public String getTitle() {
            return context.getString(R.string.app_name);
        }

        /**
         * Base reset for subclasses that carry no validation data: all badges false and
         * documentType -1, which documentTypeLabel() maps to the generic ID text.
         */
        public void resetValidation() {
            idValid = false;
            selfieValid = false;
            signValid = false;
            documentType = -1;

        }

        /**
         * Runs from every constructor; once the channel exists, later calls can only update its
         * name and description, so the lights, vibration and sound set here stick from the first
         * creation.
         */
        public final void createChannel() { //notification channels are mandatory for Android O and above
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                Notifier notifier = new NotificationPlayer(context);
                NotificationChannel defaultChannel = new NotificationChannel("default",
                        "Notifications",
                        NotificationManager.IMPORTANCE_HIGH);
                defaultChannel.setDescription("Channel for notifications");
                defaultChannel.enableLights(true);
                defaultChannel.setLightColor(Color.BLUE);
                defaultChannel.enableVibration(true);
                // Alternates off and on in milliseconds: no delay, vibrate 1000, pause 500,
                // vibrate 1000.
                defaultChannel.setVibrationPattern(new long[]{ 0, 1000, 500, 1000});
                // VISIBILITY_PRIVATE shows on the lock screen that a notification exists but hides
                // its content.
                defaultChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                defaultChannel.setSound(notifier.getSoundUri(),Notification.AUDIO_ATTRIBUTES_DEFAULT);
                NotificationManager manager = context.getSystemService(NotificationManager.class);
                manager.createNotificationChannel(defaultChannel);
            }

        }

        public final void initManager() {
            notificationManager = NotificationManagerCompat.from(context);
        }

        public final String documentTypeLabel() {
            String docTypeLabel;
            switch (documentType) {
                case 1:
                    docTypeLabel = context.getString(R.string.dni_item);
                    break;
                case 2:
                    docTypeLabel = context.getString(R.string.passport).toUpperCase();
                    break;
                case 0:
                default:
                    docTypeLabel = context.getString(R.string.id);
            }

            return docTypeLabel;
        }

        public int pendingIntentFlags() {
            // From Android S on, a PendingIntent must declare mutability, so FLAG_IMMUTABLE is
            // added there; FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take the
            // new intent's extras.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            }
            return PendingIntent.FLAG_UPDATE_CURRENT;
        }

        public abstract String getText();

        public abstract PendingIntent getContentIntent();

        public abstract String getTag();

        public abstract boolean hasCustomLayout();

        public abstract boolean isActivityOpen();

        public final void postDeviceEvent() {
            NotificationDevice d = NotificationDevice.getByIdNotification(notificationDeviceId);
            // The lookup runs even for -1, but the event is posted only when the id is not -1 and
            // a record exists, so CheckOutNotification, which passes -1, never posts one.
            if (notificationDeviceId != -1 && d != null) {
                EventBus.getDefault().post(new NotificacionesEventBus(d));
            }
        }

        public void show() {
            sendNotification();
        }

        public void dispatch() {
            // An open screen wins: with MainActivity resumed or ContainerMyReservation in the
            // foreground nothing is shown and only the device event is sent; otherwise
            // shouldShowNotification() decides.
            if (isActivityOpen()) {
                postDeviceEvent();
            } else if (shouldShowNotification()) {
                show();
            }
        }

        /**
         * Default rule shows only when the app is in the background; CheckInNotification overrides
         * it to always return true.
         */
        public boolean shouldShowNotification() {
            return !Utilities.isAppInForeground(this.context);
        }
    }
