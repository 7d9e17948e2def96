/*
 * Tests NotDisturbPresenter against the backend by recording each PermissionView callback as a
 * string in seen. setUp stores a Permission for SUN0001 with clean-room enabled, and puts a REST
 * token and the current tracker in preferences. The presenter and RoomStatusRepository are built
 * from those preferences. When the shadow ActivityManager reports MainActivity as the top task,
 * attaching the view sets do not disturb and updates the stored permission. With no such task, the
 * view hears "unavailable" and nothing changes.
 */
package app.cleaning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;

import app.room.RoomStatusRepository;
import backend.server.BackendRule;
import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import executor.InteractorExecutorImpl;
import executor.MainThreadExecutorImpl;
import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** "Do not disturb" from the room menu goes to the backend, is kept on the permission and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotDisturbPresenterTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    private NotDisturbPresenter presenter;
    /**
     * Its toString, e.g. "[state true]", lets a test assert both which callback fired and that no
     * other did.
     */
    private final List<String> seen = new ArrayList<>();

    private final PermissionView view = new PermissionView() {
        @Override
        public void onNoPermission() {
            seen.add("noPermission");
        }

        @Override
        public void onNoNetwork() {
            seen.add("noNetwork");
        }

        @Override
        public void onUnavailable() {
            seen.add("unavailable");
        }

        @Override
        public void onStateChanged(boolean status) {
            seen.add("state " + status);
        }

        @Override
        public void onInactive() {
            seen.add("inactive");
        }
    };

    @Before
    public void setUp() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // A separate room.db that holds only the Device and Permission tables.
        ActiveAndroid.initialize(new Configuration.Builder(app).setDatabaseName("room.db")
                .addModelClasses(Device.class, Permission.class).create());
        Permission permission = new Permission();
        permission.setTrackerId("SUN0001");
        permission.setActive(true);
        // Clean-room starts enabled, so the first test can see that turning do not disturb on
        // disables it in the stored permission.
        permission.setCleanRoom(true);
        permission.save();
        PreferencesManager preferences = SharedPreferencesManager.get(app);
        preferences.setTokenRest("token");
        preferences.setCurrentTracker("SUN0001");
        presenter = new NotDisturbPresenter(new InteractorExecutorImpl(), new MainThreadExecutorImpl(), app, preferences,
                new RoomStatusRepository(new OkHttpClient(), preferences), null);
    }

    @After
    public void tearDown() {
        ActiveAndroid.dispose();
    }

    /**
     * Waits only for the first callback, for up to 500 rounds of idling plus a 10 ms sleep. Any
     * callbacks after the first are not waited for.
     */
    private void await() throws InterruptedException {
        for (int i = 0; i < 500 && seen.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void doNotDisturbIsSetAtTheBackendKeptAndShown() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // Makes ActivityManager report MainActivity as the top task, the case in which the request
        // is sent.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, "es.dorbelor.app.ui.main.view.MainActivity");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

        presenter.attachView(view);
        await();

        // Exactly one callback, carrying state true. An extra noNetwork or noPermission entry
        // would make the string differ.
        assertEquals("[state true]", seen.toString());
        Permission stored = Permission.getPermissionByTracker("SUN0001");
        assertTrue(stored.isNotDisturbEnable());
        // Clean-room was set true in setUp and is now false on the stored permission.
        assertEquals(false, stored.isCleanRoomEnable());
    }

    @Test
    public void inTheBackgroundNothingIsSent() throws Exception {
        // No task is given to the shadow ActivityManager here, so no foreground activity is
        // reported.
        presenter.attachView(view);
        await();

        assertEquals("[unavailable]", seen.toString());
        // The stored flag keeps its initial false, because the presenter changed nothing locally.
        assertEquals(false, Permission.getPermissionByTracker("SUN0001").isNotDisturbEnable());
    }
}
