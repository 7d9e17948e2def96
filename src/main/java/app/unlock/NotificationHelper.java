package app.unlock;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.staymyway.app.R;

import java.util.Objects;

import t.l_2;

public final class NotificationHelper {

    public static Notification createUnlockNotification(Context parent) {
        // Channels exist only from API 26. There, a notification is not shown unless its channel
        // was created first. Recreating an existing channel id is allowed by the platform.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(parent);
        }
        // "unlock" must match the channel id created in createNotificationChannel.
        return createNotificationBuilder(parent, "unlock")
                .r(parent.getString(R.string.msg_notif_scann))
                .C(true)
                .m(true)
                .K(Notification.PRIORITY_LOW)
                .b();
    }

    @TargetApi(26)
    public static void createNotificationChannel(Context parent) {
        com.google.firebase.messaging.e_2.a();
        NotificationChannel channel = com.google.android.gms.common.e_2.a("unlock",
                parent.getString(R.string.channel_name_notif), NotificationManager.IMPORTANCE_LOW);
        NotificationManager notificationManager = parent.getSystemService(NotificationManager.class);
        // Fails at once with NullPointerException if the system service is unavailable.
        Objects.requireNonNull(notificationManager);
        notificationManager.createNotificationChannel(channel);
    }

    public static l_2.e_2 createNotificationBuilder(Context parent, String channelId) {
        return new l_2.e_2(parent, channelId)
                .F(R.mipmap.ic_launcher);
    }
}
