package es.dorbelor.app.ui.open.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import backend.server.BackendRule;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.staymyway.app.R;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.ui.custom.dialog.ConfirmDialog;
import es.dorbelor.app.ui.dialogs.DialogActionsHotel;
import es.dorbelor.app.ui.loader.LoaderActivityTest;
import es.dorbelor.app.ui.loader.PlayServicesPresent;
import es.dorbelor.app.ui.main.view.MainActivity;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The room menu of Main's home tab sends do not disturb and clean the room to the backend, and the next menu shows the new state. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class)
public class RoomRequestsTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        LoaderActivityTest.load("SUN0001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(main, MainActivity.class);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    private static String roomState() {
        Permission p = Permission.getPermissionByTracker("SUN0001");
        return p.isNotDisturbEnable() + " " + p.isCleanRoomEnable();
    }

    /** Opens the room menu, picks a request, accepts it and waits for the answer; returns what the confirmation asked. */
    private String confirmFromMenu(int button) throws Exception {
        OpenFragment open = find(main.getSupportFragmentManager(), OpenFragment.class);
        open.getView().findViewById(R.id.btn_actions).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        DialogActionsHotel menu = find(open.getChildFragmentManager(), DialogActionsHotel.class);
        menu.getView().findViewById(button).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ConfirmDialog confirm = find(open.getChildFragmentManager(), ConfirmDialog.class);
        String before = roomState();
        confirm.getView().findViewById(R.id.iv_ok_dialog).performClick();
        for (int i = 0; i < 500 && roomState().equals(before); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return confirm.message;
    }

    /** The booking's door as the backend replacement now sends it. */
    private JsonObject door() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.server.baseUrl() + "v1/getTracker").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authenticate", SharedPreferencesManager.get(main).getTokenRest());
        c.getOutputStream().write("{\"trackers\":[{\"tracker\":\"SUN0001\"}]}".getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject()
                .getAsJsonArray("trackers").get(0).getAsJsonObject().getAsJsonObject("booking").getAsJsonObject("door");
    }

    @Test
    public void doNotDisturbThenCleanTheRoom() throws Exception {
        assertEquals(main.getString(R.string.seguro_no_molestar), confirmFromMenu(R.id.btn_not_disturb));
        assertTrue(door().get("doNotDisturb").getAsBoolean());
        assertEquals(main.getString(R.string.seguro_molestar), confirmFromMenu(R.id.btn_not_disturb));
        assertFalse(door().get("doNotDisturb").getAsBoolean());
        assertEquals(main.getString(R.string.seguro_no_molestar), confirmFromMenu(R.id.btn_not_disturb));

        assertEquals(main.getString(R.string.seguro_limpiar_habitacion), confirmFromMenu(R.id.btn_clean_room));
        JsonObject door = door();
        assertTrue(door.get("cleanRequested").getAsBoolean());
        assertFalse(door.get("doNotDisturb").getAsBoolean());
        Permission permission = Permission.getPermissionByTracker("SUN0001");
        assertTrue(permission.isCleanRoomEnable());
        assertFalse(permission.isNotDisturbEnable());
    }
}
