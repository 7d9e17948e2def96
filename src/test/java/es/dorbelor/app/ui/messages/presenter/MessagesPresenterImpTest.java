/*
 * Runs MessagesPresenterImp over an ActiveAndroid database holding only Device and
 * NotificationDevice. The database is opened before each test and disposed after it. message()
 * saves rows, and the anonymous view copies each listing into listed, counts refreshes, and logs
 * dialog and empty events into screen. load() calls loadMessages and waits for the next refresh,
 * because the result arrives through the main looper. The test seeds four rows across two
 * trackers, then lists, opens, reloads and deletes them, checking each step.
 */
package es.dorbelor.app.ui.messages.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.navigation.Navigator;
import app.notifications.NotificationDevicesLoader;
import building.BuildingImageActions;
import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.BaseDatos.Models.NotificationDevice;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import messaging.MessagesView;

/** The inbox: the booking's shown messages are listed, read on opening, and deleted by a swipe. */
@RunWith(RobolectricTestRunner.class)
public class MessagesPresenterImpTest {
    /**
     * Ordered log of dialog openings ("dialog <id>") and empty states.
     */
    private final List<String> screen = new ArrayList<>();
    /**
     * A copy of the last list passed to showMessages, so it does not depend on the presenter's own
     * list.
     */
    private List<NotificationDevice> listed;
    /**
     * Counted by both showMessages and showEmptyState, so load can tell that a result has arrived.
     */
    private int refreshes;

    @Before
    public void open() {
        // Each test gets a database named messages.db with just these two model classes.
        ActiveAndroid.initialize(new Configuration.Builder(ApplicationProvider.getApplicationContext())
                .setDatabaseName("messages.db").addModelClasses(Device.class, NotificationDevice.class).create());
    }

    @After
    public void close() {
        ActiveAndroid.dispose();
    }

    /**
     * Saves one row whose title and message derive from id, with the given displayed and read
     * flags and version string.
     */
    private static void message(int id, String tracker, boolean displayed, boolean read, String version) {
        NotificationDevice n = new NotificationDevice();
        n.setIdNotification(id);
        n.setTracker(tracker);
        n.setTitle("Title " + id);
        n.setMessage("Message " + id);
        n.setDisplayedFlag(displayed);
        n.setReadFlag(read);
        n.setVersion(version);
        n.save();
    }

    @SuppressWarnings("unchecked")
    private static <T> T unused(Class<T> type) {
        // Proxy whose every method does nothing and returns null, for collaborators this test
        // never drives.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> null);
    }

    /**
     * Polls up to 1000 rounds of 10 ms sleep plus 10 ms of looper time, about ten seconds, and
     * stops as soon as refreshes changes. It returns without failing if no refresh comes.
     */
    private void load(MessagesPresenterImp presenter) throws InterruptedException {
        int before = refreshes;
        presenter.loadMessages();
        for (int i = 0; i < 1000 && refreshes == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void listsTheShownMessagesOfTheBookingMarksThemReadAndDeletes() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        SharedPreferencesManager.get(context).setCurrentTracker("SUN0001");
        // Rows: 1 is shown and read, 2 is shown and unread, 3 is not displayed, and 4 is shown but
        // belongs to MAR0002, while SUN0001 is current.
        message(1, "SUN0001", true, true, "2026-12-01 10:00:00");
        message(2, "SUN0001", true, false, "2026-12-02 10:00:00");
        message(3, "SUN0001", false, false, "2026-12-03 10:00:00");
        message(4, "MAR0002", true, false, "2026-12-04 10:00:00");
        MessagesPresenterImp presenter = new MessagesPresenterImp(unused(Navigator.class), SharedPreferencesManager.get(context),
                new NotificationDevicesLoader(SharedPreferencesManager.get(context)), unused(BuildingImageActions.class));
        presenter.attachView(new MessagesView() {
            public void showMessages(List<NotificationDevice> messages) { listed = new ArrayList<>(messages); refreshes++; }
            public void showNotificationDialog(NotificationDevice message) { screen.add("dialog " + message.getIdNotification()); }
            public void showEmptyState() { screen.add("empty"); refreshes++; }
        });

        load(presenter);
        // Two entries are listed, the first being message 2, and an unread one is among them.
        assertEquals(2, listed.size());
        assertEquals(2, listed.get(0).getIdNotification());
        assertTrue(presenter.hasUnreadMessages());

        // Opening entry 0 shows message 2's dialog and leaves nothing unread.
        presenter.onMessageClicked(0);
        assertEquals(List.of("dialog 2"), screen);
        assertFalse(presenter.hasUnreadMessages());
        load(presenter);
        // After reloading, the opened entry comes back marked read.
        assertTrue(listed.get(0).isReadFlag());

        // Two deletes at index 0 with no reload in between log one "empty", so the second delete
        // left the list empty.
        presenter.deleteMessage(0);
        presenter.deleteMessage(0);
        assertEquals(List.of("dialog 2", "empty"), screen);
        load(presenter);
        // A fresh load finds nothing and logs a second "empty".
        assertEquals(List.of("dialog 2", "empty", "empty"), screen);
    }
}
