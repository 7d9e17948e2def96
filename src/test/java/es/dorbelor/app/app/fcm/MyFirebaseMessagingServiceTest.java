package es.dorbelor.app.app.fcm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import app.injection3.NotificationType;
import com.google.firebase.messaging.RemoteMessage;
import es.dorbelor.app.BaseDatos.Models.NotificationDevice;
import es.dorbelor.app.BaseDatos.Models.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** Job 22: a cleaning-done push, delivered as the host delivers it, clears the room's cleaning flag and stores the message. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void cleaningDonePushClearsFlagAndStoresMessage() throws Exception {
        Permission permission = new Permission();
        permission.setTrackerId("SUN0001");
        permission.setActive(true);
        permission.setCleanRoom(true);
        permission.save();

        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").addData("tracker", "SUN0001")
                .addData("action", String.valueOf(NotificationType.CLEANING_COMPLETE.ordinal()))
                .addData("notificationId", "7").build());

        for (int i = 0; i < 300 && NotificationDevice.getByIdNotification(7) == null; i++, Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(NotificationDevice.getByIdNotification(7));
        assertFalse(Permission.getPermissionByTracker("SUN0001").isCleanRoomEnable());
    }
}
