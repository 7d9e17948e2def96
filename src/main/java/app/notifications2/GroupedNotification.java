/*
 * Base for notifications that merge several messages into one inbox-style notification on the
 * "default" channel. Subclasses supply the messages, a plurals resource for the summary, the tag
 * and the tap intent. dispatch() forwards the device record over EventBus when a watched screen is
 * open; otherwise, if the app is in the background, showGroupedNotification() builds a count
 * summary and one inbox line per message and hands both to sendGroupNotification(). getMessages()
 * is called several times per send, so a subclass that computes it on each call, as
 * MessagesNotification does, repeats that work each time.
 */
package app.notifications2;

import android.app.Notification;

import de.greenrobot.event.EventBus;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;

import com.staymyway.app.R;

import es.dorbelor.app.BaseDatos.Models.NotificationDevice;
import es.dorbelor.app.app.eventbus.NotificacionesEventBus;

import java.util.List;

import app.util.Utilities;
import notification2.NotificationPlayer;
import notification2.Notifier;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationCompat;

    public abstract class GroupedNotification {

        /**
         * Same id as BaseNotification, so a grouped and a single notification sharing a tag
         * replace each other.
         */
        public final int notificationId = 654;
        public Context context;
        public NotificationManagerCompat notificationManager;
        public int notificationDeviceId;
        public Bitmap wearBackground;

        public GroupedNotification(Context context, int notifId) {
            this.context = context;
            this.notificationDeviceId = notifId;
            initManager();
            createChannel();
            this.wearBackground = BitmapFactory.decodeResource(context.getResources(), R.drawable.wear_background);
        }

        public final void sendGroupNotification(String contentText,NotificationCompat.InboxStyle style ) {
            // A new player per send supplies the builder sound; on Android O and later the
            // channel's sound from createChannel() is what plays.
            Notifier soundProvider = new NotificationPlayer(context);
            NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender();
            wearableExtender.setBackground(wearBackground);

            // With exactly one message the collapsed text is that message itself; with more it is
            // the plural summary. Unlike BaseNotification, no group or vibration default is set
            // here.
            Notification notification = new NotificationCompat.Builder(context, "default")
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(getMessages().size() == 1 ? getMessages().get(0) : contentText)
                    .setStyle(style)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setSound(soundProvider.getSoundUri())
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentIntent(getContentIntent(context))
                    .extend(wearableExtender)
                    .build();
            notificationManager.notify(getTag(), notificationId, notification);
        }

        /**
         * Same channel id as BaseNotification's; whichever class creates it first fixes its
         * lights, vibration and sound.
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
                defaultChannel.setVibrationPattern(new long[]{ 0, 1000, 500, 1000});
                defaultChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                defaultChannel.setSound(notifier.getSoundUri(),Notification.AUDIO_ATTRIBUTES_DEFAULT);
                NotificationManager manager = context.getSystemService(NotificationManager.class);
                manager.createNotificationChannel(defaultChannel);
            }
        }

        public final void initManager() {
            notificationManager = NotificationManagerCompat.from(context);
        }

        public int pendingIntentFlags() {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            }
            return PendingIntent.FLAG_UPDATE_CURRENT;
        }

        public final NotificationDevice findDevice(int notificationDeviceId ) {
            return NotificationDevice.getByIdNotification(notificationDeviceId);
        }

        /**
         * Unlike BaseNotification there is no -1 check; the post depends only on the lookup
         * finding a record.
         */
        public final void postDeviceEvent() {
            NotificationDevice d = findDevice(notificationDeviceId);
            if (d != null) {
                EventBus.getDefault().post(new NotificacionesEventBus(d));
            }
        }

        public void showGroupedNotification() {

            // An empty message list means nothing is posted.
            if (getMessages().size() == 0) {
                Log.e("sendNotification", "notificacion no mostrada por tener texto vacio");
                return;
            }

            // The count goes in twice: once to pick the plural form, once as the format argument,
            // so 1 message gives the singular string with "1" and 4 give the plural string with
            // "4".
            String contentText = (context.getResources()
                    .getQuantityString
                            (getQuantityResId(),
                                    getMessages().size(),
                                    getMessages().size()));

            // The summary doubles as the expanded title, and each message then becomes one line
            // below it.
            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle().setBigContentTitle(contentText);
            for (String m : getMessages()) {
                style.addLine(m);
            }

            sendGroupNotification(contentText, style);


        }

        public void dispatch() {
            if (isActivityOpen()) {
                postDeviceEvent();
            } else if (shouldShowNotification()) {
                showGroupedNotification();
            }
        }

        /**
         * Default rule shows only when the app is not in the foreground.
         */
        public boolean shouldShowNotification() {
            return !Utilities.isAppInForeground(this.context);
        }

        public abstract int getQuantityResId();

        public abstract PendingIntent getContentIntent(Context context);

        public abstract String getTag();

        public abstract List<String> getMessages();

        public abstract boolean isActivityOpen();
    }
