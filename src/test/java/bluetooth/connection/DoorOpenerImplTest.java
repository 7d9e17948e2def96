/*
 * Drives one opening through DoorOpenerImpl under Robolectric, against the backend that
 * BackendRule starts. The setup stores a building, a door and an active permission for the current
 * tracker, scans a device whose name matches the door, and uses StandInLock to play the lock's
 * side over the shadow GATT. Connection states arrive through EventBus into reported, while the
 * requester, battery cache and feedback sender record their calls into doorUpdates. The test
 * checks that opening is refused before the device is scanned and accepted after, and that the
 * states and updates come in the expected order.
 */
package bluetooth.connection;

import static bluetooth.connection.LeBluetoothConnectionTest.KEY;
import static bluetooth.connection.LeBluetoothConnectionTest.TOKEN;
import static bluetooth.connection.LeBluetoothConnectionTest.hex;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.openings.FeedbackSender;
import app.openings.OpeningRequester;
import backend.server.BackendRule;
import cache.CacheStore;
import de.greenrobot.event.EventBus;
import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.app.eventbus.ConnectionEventBus;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import lockup.ble.ConnectionState;
import lockup.ble.DoorOpenerImpl;
import lockup.ble2.ScannedDevice;
import permission.PermissionRequester;

/** The app's own BLE lock: the scan finds the door, DoorOpenerImpl opens it and reports the result. */
@RunWith(RobolectricTestRunner.class)
public class DoorOpenerImplTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * Connection objects posted on the default EventBus, in arrival order.
     */
    private final List<Object> reported = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ActiveAndroid.initialize(new Configuration.Builder(ApplicationProvider.getApplicationContext())
                .setDatabaseName("opener.db").addModelClasses(Building.class, Device.class, Permission.class).create());
        // Registering here and unregistering in tearDown keeps this listener from receiving events
        // posted by later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        ActiveAndroid.dispose();
    }

    /**
     * EventBus finds this handler by its onEvent name and parameter type, so only
     * ConnectionEventBus posts are recorded.
     */
    public void onEvent(ConnectionEventBus event) {
        reported.add(event.getConnection());
    }

    @Test
    public void opensTheNearbyLockOfTheBookingAndReportsTheOpening() throws Exception {
        Application context = ApplicationProvider.getApplicationContext();
        // The shadows give a phone with BLE, the scan and connect permissions granted and an
        // adapter that is on.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        BluetoothDevice lockDevice = adapter.getRemoteDevice("00:11:22:33:44:55");
        // The advertised name matches the door's manufacturer name below, and its last four digits
        // are the door's serial.
        shadowOf(lockDevice).setName("LockUp4455");
        SharedPreferencesManager.get(context).setModoFuncionamientoBluetooth("MODE_BLE_BLE_FOREGROUND");
        // The current tracker is the same ab12cd as the permission and the tracker passed to
        // openWithPermission.
        SharedPreferencesManager.get(context).setCurrentTracker("ab12cd");
        Building building = new Building();
        building.setIdBuilding(5);
        building.setCustomerId(9);
        building.save();
        Device door = new Device();
        door.setSerialNumber("4455");
        door.setIdBuilding(5);
        door.setIdDoor(3);
        door.setDoorName("Room 12");
        door.setManufacturerDoorName("LockUp4455");
        door.save();
        Permission permission = new Permission();
        permission.setTrackerId("ab12cd");
        permission.setDevice(door);
        permission.setActive(true);
        permission.save();

        // Records battery saves, open requests as tracker/deviceId, and feedback, in order. The
        // final assertion expects a battery save for serial 4455 with status 1, then a request for
        // ab12cd and device 7, and no feedback.
        List<String> doorUpdates = new ArrayList<>();
        OpeningRequester requester = new OpeningRequester() {
            public void requestOpen(String tracker, int deviceId, OpeningRequestCallback callback) { doorUpdates.add(tracker + "/" + deviceId); }
            public void cancel() { }
        };
        CacheStore batteries = new CacheStore() {
            public void save(String serialNumber, int status) { doorUpdates.add("battery " + serialNumber + "=" + status); }
            public void refresh() { }
        };
        FeedbackSender feedback = (tracker, message, callback) -> doorUpdates.add("feedback " + tracker);
        DoorOpenerImpl opener = new DoorOpenerImpl(context, requester, batteries, feedback, new PermissionRequester(context));

        // The lock has not been scanned yet, so the opener must refuse and return false.
        assertFalse(opener.openWithPermission(7, new Date(1_700_000_000_000L), new Date(1_700_086_400_000L), "4455", 1, KEY, TOKEN,
                "ab12cd", true, true, false, 100, "D", false, "Room 12"));
        // Once the opener is in the foreground, the scan controller is handed the device directly,
        // so the second call finds it.
        opener.setForeground(true);
        opener.service.scanController.notifyDevice(new ScannedDevice(lockDevice, "LockUp4455", ""));
        // StandInLock takes the permission window in seconds: 1_700_000_000_000 ms becomes
        // 1_700_000_000 s, and the end is 86,400 s later. With the same key, token and tracker, a
        // correct key packet and token give an open result.
        StandInLock lock = new StandInLock(hex(KEY), hex(TOKEN), 1_700_000_000L, 1_700_086_400L, "ab12cd");
        boolean started = opener.openWithPermission(7, new Date(1_700_000_000_000L), new Date(1_700_086_400_000L), "4455", 1, KEY, TOKEN,
                "ab12cd", true, true, false, 100, "D", false, "Room 12");
        // The opener's connection made the first GATT on the shadow device. The lock plays the
        // exchange on it, then the main looper is idled 50 ms so the last callbacks reach
        // EventBus.
        BluetoothGatt gatt = shadowOf(lockDevice).getBluetoothGatts().get(0);
        lock.playOpening(gatt, lockDevice.getAddress());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        assertEquals(true, started);
        // The states are CONNECTING, CONNECTED, COMPLETE_OK, then DISCONNECTED, each posted once.
        assertEquals(List.of(ConnectionState.CONNECTING, ConnectionState.CONNECTED, ConnectionState.COMPLETE_OK,
                ConnectionState.DISCONNECTED), reported);
        assertEquals(List.of("battery 4455=1", "ab12cd/7"), doorUpdates);
    }
}
