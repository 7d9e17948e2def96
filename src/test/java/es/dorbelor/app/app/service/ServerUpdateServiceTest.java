/*
 * Runs against the local backend that BackendRule provides. The first test prepares a booking and
 * a REST token with raw HTTP calls, changes the booking at the server, and then only creates the
 * update service, polling until the local permission row shows the change. The second test gives
 * PermissionSync a dynamic proxy as its repository, so a second booking is saved exactly while the
 * received list is being reported. It then checks which bookings are still pending.
 */
package es.dorbelor.app.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.permission.PermissionRepository;
import app.permission.PermissionSync;
import app.tracker.TrackerRepositoryImpl;
import backend.server.BackendRule;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;

import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The service's first sync round, which it starts itself, picks up for the stored booking a change made at the backend;
 * its report of the bookings received acknowledges only the bookings it sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerUpdateServiceTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Sends one request to the rule's server with an optional UTF-8 body, fails the test on any
     * status other than 200, and returns the response body as text.
     */
    private String http(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static boolean notDisturb() {
        Permission p = Permission.getPermissionByTracker("SUN0001");
        return p != null && p.isNotDisturbEnable();
    }

    @Test
    public void syncRoundPicksUpBackendChange() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // Adds the tracker to the stored trackers, then validates it at the backend and stores the
        // token from the reply as the REST token.
        new TrackerRepositoryImpl(SharedPreferencesManager.get(context)).add("SUN0001");
        String reply = http("POST", "v1/validateTracker", "{\"tracker\":\"SUN0001\",\"androidId\":\"phone-1\"}");
        SharedPreferencesManager.get(context).setTokenRest(JsonParser.parseString(reply).getAsJsonObject().get("token").getAsString());
        http("PUT", "v1/roomDoNotDisturb/tracker/SUN0001/true", null);

        // Only creates the service; it starts its first sync round by itself, so nothing else has
        // to be called.
        Robolectric.buildService(ServerUpdateService.class).create();
        // Each of up to 500 rounds advances the main looper's clock by 100 ms and sleeps 10 ms, so
        // the service's delayed posts can run while the wait lasts.
        for (int i = 0; i < 500 && !notDisturb(); i++, Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(notDisturb());
    }

    private static void booking(String tracker) {
        Permission permission = new Permission();
        permission.setTrackerId(tracker);
        permission.save();
    }

    @Test
    public void aBookingStoredWhileTheReceivedListIsSentStaysPending() throws Exception {
        booking("SUN0001");
        // Answers any repository call by first saving MAR0002 and then reporting success through
        // the callback passed as the second argument.
        PermissionRepository backend = (PermissionRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{PermissionRepository.class}, (proxy, method, args) -> {
                    booking("MAR0002"); // another sync stores it while the list is on its way
                    ((PermissionRepository.PermissionCallback) args[1]).onSuccess();
                    return null;
                });
        // At this point only SUN0001 is pending, so it is the only booking in the list that gets
        // sent.
        new PermissionSync(backend).syncPermissions();
        // Waits up to 300 rounds of 10 ms for SUN0001 to leave the pending list, since the
        // acknowledgment can land after syncPermissions returns.
        for (int i = 0; i < 300 && Permission.getAllToUpdate().stream().anyMatch(p -> p.getTrackerId().equals("SUN0001")); i++) {
            Thread.sleep(10);
        }
        // Exactly MAR0002 remains: the acknowledgment removed only the booking that was sent, not
        // the one saved during the call.
        assertEquals(List.of("MAR0002"), Permission.getAllToUpdate().stream().map(Permission::getTrackerId).collect(Collectors.toList()));
    }
}
