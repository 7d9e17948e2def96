/*
 * Drives the push service directly through onMessageReceived and onNewToken, then polls until the
 * effects appear in the local database, the notification manager or a local backend server. Each
 * wait idles the main looper and sleeps 10 ms for up to 300 rounds, then leaves the assertion
 * after it to report what never happened. The first test uses a booking registered by
 * LoaderActivityTest's helper and follows the notification's content intent into the inbox. The
 * second test starts a BackendServer and points the REST client at it through a system property,
 * which its finally block clears.
 */
package es.dorbelor.app.app.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.base.BaseRestClient;
import app.injection3.NotificationType;
import backend.server.BackendServer;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.staymyway.app.R;
import es.dorbelor.app.BaseDatos.Models.NotificationDevice;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.ui.loader.LoaderActivityTest;
import es.dorbelor.app.ui.loader.PlayServicesPresent;
import es.dorbelor.app.ui.main.view.MainActivity;
import es.dorbelor.app.ui.messages.view.MessagesActivity;
import es.dorbelor.app.ui.reservation.view.ContainerMyReservation;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A cleaning-done push for a registered booking, delivered as the host delivers it, clears the room's cleaning
 * flag, stores the message for the booking and shows it as a notification whose tap opens the inbox listing it; a
 * data-change push re-syncs the booking from the backend, and a new token reaches the backend as the user's push id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void cleaningDonePushClearsFlagStoresMessageAndNotifies() throws Exception {
        // Registers booking SUN0001 locally so its permission row exists; the cleaning flag is
        // then set true so the push has something to clear.
        LoaderActivityTest.register("SUN0001");
        Permission permission = Permission.getPermissionByTracker("SUN0001");
        permission.setCleanRoom(true);
        permission.save();

        // The app is in the background, as when the host delivers a push (screens of earlier tests may have left these set).
        MainActivity.isResumed = false;
        ContainerMyReservation.isInForeground = false;
        // Builds the service through Robolectric so onCreate has run before any message reaches
        // it.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The action travels as the enum's ordinal written as text, and notificationId 7 is the
        // key the stored message is found by later.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").addData("tracker", "SUN0001")
                .addData("action", String.valueOf(NotificationType.CLEANING_COMPLETE.ordinal()))
                .addData("notificationId", "7").build());

        Context context = ApplicationProvider.getApplicationContext();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Stops as soon as any notification is posted, after at most about three seconds; the
        // sleep gives work on other threads time to finish between idles.
        for (int i = 0; i < 300 && shadowOf(manager).getAllNotifications().isEmpty(); i++, Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Finds the stored message by the notificationId sent in the push and ties it to the
        // booking's tracker.
        assertEquals("SUN0001", NotificationDevice.getByIdNotification(7).getTracker());
        assertFalse(Permission.getPermissionByTracker("SUN0001").isCleanRoomEnable());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.room_cleaned_message), shadowOf(shown).getContentText().toString());
        // Starts the inbox with the intent saved in the notification's PendingIntent, which is the
        // intent a tap would launch.
        MessagesActivity inbox = Robolectric.buildActivity(MessagesActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        RecyclerView messages = inbox.findViewById(R.id.notificaciones_recycler_view);
        // The list fills asynchronously, so this polls until the adapter holds an item; exactly
        // one item means the single stored message.
        for (int i = 0; i < 300 && messages.getAdapter().getItemCount() == 0; i++, Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, messages.getAdapter().getItemCount());
    }

    /**
     * Reads the row fresh from the database on every call, so the wait loop sees what the re-sync
     * wrote; a missing row counts as not set.
     */
    private static boolean notDisturb() {
        Permission permission = Permission.getPermissionByTracker("SUN0001");
        return permission != null && permission.isNotDisturbEnable();
    }

    @Test
    public void aDataChangePushResyncsTheBookingAndANewTokenBecomesThePushId() throws Exception {
        // Points BaseRestClient at this server through the system property; the finally block
        // clears the property and stops the server even when an assertion fails.
        BackendServer server = BackendServer.start();
        System.setProperty(BaseRestClient.BASE_URL_SETTING, server.baseUrl());
        try {
            LoaderActivityTest.load("SUN0001");
            // Changes do-not-disturb only at the server through its REST path, so the local row
            // stays false until the app fetches the booking again.
            HttpURLConnection change = (HttpURLConnection) new URL(server.baseUrl() + "v1/roomDoNotDisturb/tracker/SUN0001/true").openConnection();
            change.setRequestMethod("PUT");
            assertEquals(200, change.getResponseCode());
            MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
            // The UPDATE push carries no flag value, so the flag can turn true locally only
            // through the re-sync the push starts.
            service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").addData("tracker", "SUN0001")
                    .addData("action", String.valueOf(NotificationType.UPDATE.ordinal())).addData("notificationId", "8").build());
            for (int i = 0; i < 300 && !notDisturb(); i++, Thread.sleep(10)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(notDisturb());

            // Keeps the server's JSON object for the current user, keyed by the stored user id;
            // the loop below reads pushId from this same object, so the server must change it in
            // place.
            JsonObject user = server.state.users.get(SharedPreferencesManager.get(ApplicationProvider.getApplicationContext()).getIdUsuario());
            service.onNewToken("token-2");
            // JsonPrimitive equality also copes with pushId still being absent, when get returns
            // null.
            for (int i = 0; i < 300 && !new JsonPrimitive("token-2").equals(user.get("pushId")); i++, Thread.sleep(10)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(new JsonPrimitive("token-2"), user.get("pushId"));
        } finally {
            System.clearProperty(BaseRestClient.BASE_URL_SETTING);
            server.stop();
        }
    }
}
