/*
 * Builds the ongoing, low-priority notification shown while scanning to unlock, posted on the
 * "unlock" channel. On API 26 and later a notification can only post to a channel that already
 * exists, so createUnlockNotification registers the channel first. Registering an existing id
 * again only updates that channel, so repeating the call is harmless.
 */
package app.unlock;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.staymyway.app.R;

import java.util.Objects;

import androidx.core.app.NotificationCompat;

public final class NotificationHelper {

    public static Notification createUnlockNotification(Context parent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(parent);
        }
        return createNotificationBuilder(parent, "unlock")
                .setContentText(parent.getString(R.string.msg_notif_scann))
                .setOngoing(true)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_LOW)
                .build();
    }

    @TargetApi(26)
    public static void createNotificationChannel(Context parent) {
        // This channel id must match the one passed to createNotificationBuilder, or the
        // notification would target a channel that was never created.
        NotificationChannel channel = new NotificationChannel("unlock",
                parent.getString(R.string.channel_name_notif), NotificationManager.IMPORTANCE_LOW);
        NotificationManager notificationManager = parent.getSystemService(NotificationManager.class);
        // Fails fast with a NullPointerException if the system service is unavailable.
        Objects.requireNonNull(notificationManager);
        notificationManager.createNotificationChannel(channel);
    }

    public static NotificationCompat.Builder createNotificationBuilder(Context parent, String channelId) {
        return new NotificationCompat.Builder(parent, channelId)
                .setSmallIcon(R.mipmap.ic_launcher);
    }
}
