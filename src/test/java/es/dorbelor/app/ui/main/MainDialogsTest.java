/*
 * Starts a BackendServer on booking data and points BaseRestClient at it through a system
 * property. It then registers SUN0001 through the loader, builds MainActivity, and polls Main's
 * fragments until a given dialog appears. Two tests move the first booking's check-out into the
 * past and drive CheckOutDialog's rating. The third uses the default data and reports a door
 * opening. tearDown clears the property and stops the server after each test.
 */
package es.dorbelor.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;

import app.base.BaseRestClient;
import app.di.ServiceProvidersModule;
import backend.server.BackendServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.staymyway.app.R;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.BaseDatos.TiposObjetos.Rating;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.ui.dialogs.CheckOutDialog;
import es.dorbelor.app.ui.dialogs.NotificationWifiDialog;
import es.dorbelor.app.ui.dialogs.PromoDialog;
import es.dorbelor.app.ui.loader.LoaderActivityTest;
import es.dorbelor.app.ui.loader.PlayServicesPresent;
import es.dorbelor.app.ui.main.view.MainActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The dialogs of Main that the booking's data brings: feedback after the stay and the promotion it leads to, the hotel Wi-Fi with a message. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class)
public class MainDialogsTest {

    /**
     * Set by start and stopped in tearDown, so each test must call start before anything can fail.
     */
    private BackendServer server;

    @After
    public void tearDown() {
        // Clearing the property keeps this test's base URL from carrying over into later tests.
        System.clearProperty(BaseRestClient.BASE_URL_SETTING);
        server.stop();
    }

    private MainActivity start(Path data) throws Exception {
        server = BackendServer.start(data, Paths.get(BackendServer.KEYSTORE));
        // The URL is set before the loader and Main are started.
        System.setProperty(BaseRestClient.BASE_URL_SETTING, server.baseUrl());
        LoaderActivityTest.load("SUN0001");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Main for SUN0001 once its stay is over. */
    private MainActivity startAfterTheStay() throws Exception {
        // Loads the default data and sets dateOut on the first booking's tracker.booking to a past
        // value, so SUN0001's stay is over.
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get(BackendServer.DEFAULT_DATA))).getAsJsonObject();
        data.getAsJsonArray("bookings").get(0).getAsJsonObject().getAsJsonObject("tracker")
                .getAsJsonObject("booking").addProperty("dateOut", "2025-01-05 11:00:00");
        // The changed data is written to a temp file, which the server is then started on.
        Path file = Files.createTempFile("bookings", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        return start(file);
    }

    /**
     * Polls up to 250 rounds, each idling one second of looper time, then scanning Main's
     * top-level fragments, then sleeping 20 ms. It returns null if no fragment of the type showed
     * up, which the callers' assertNotNull then reports.
     */
    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f)) return type.cast(f);
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Once the stay is over Main asks for feedback, and a rating brings the promotion the building holds for the guest's origin. */
    @Test
    public void afterTheStayARatingBringsTheBuildingsPromotion() throws Exception {
        MainActivity main = startAfterTheStay();

        CheckOutDialog checkout = shown(main, CheckOutDialog.class);
        assertNotNull(checkout);
        // The comment section stays hidden until a rating has been sent.
        assertEquals(View.GONE, checkout.getView().findViewById(R.id.ll_comment).getVisibility());
        ((RatingBar) checkout.getView().findViewById(R.id.ratingBar)).setRating(4);
        checkout.getView().findViewById(R.id.evaluar).performClick();

        PromoDialog promo = shown(main, PromoDialog.class);
        assertNotNull(promo);
        // The promotion shown has image id 801, and the permission stored for SUN0001 now holds
        // rating FOUR.
        assertEquals(801, promo.promo.getIdImage());
        assertEquals(Rating.FOUR, Permission.getPermissionByTracker("SUN0001").getRating());
    }

    /** A rating of a booking that is no longer on the phone still moves on to the comment. */
    @Test
    public void aRatingWhoseBookingIsGoneStillMovesOnToTheComment() throws Exception {
        MainActivity main = startAfterTheStay();

        CheckOutDialog checkout = shown(main, CheckOutDialog.class);
        // The permission is deleted after the dialog is up and before the rating is sent.
        Permission.getPermissionByTracker("SUN0001").delete();
        checkout.getView().findViewById(R.id.evaluar).performClick();
        View comment = checkout.getView().findViewById(R.id.ll_comment);
        // Uses the same polling pattern: up to 250 rounds of one second of looper time and 20 ms
        // of sleep, until the comment section is visible.
        for (int i = 0; i < 250 && comment.getVisibility() != View.VISIBLE; i++, Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(View.VISIBLE, comment.getVisibility());
    }

    /** A door opened during the stay brings the booking's pending message with the building's Wi-Fi to join. */
    @Test
    public void anOpenedDoorBringsThePendingMessageWithTheHotelWifi() throws Exception {
        MainActivity main = start(Paths.get(BackendServer.DEFAULT_DATA));
        // Builds the service detail service through ServiceProvidersModule with Main as its
        // context, then reports a door opening for "Room 101".
        new ServiceProvidersModule().provideServiceDetailService(main, SharedPreferencesManager.get(main)).notifyDoorOpened("Room 101");

        NotificationWifiDialog wifi = shown(main, NotificationWifiDialog.class);
        assertNotNull(wifi);
        // The dialog carries the pending message's text and the building's SSID in its public
        // fields.
        assertEquals("Welcome to Hotel Sol!", wifi.notification.getMessage());
        assertEquals("Hotel_Sol_Guests", wifi.ssid);
    }
}
