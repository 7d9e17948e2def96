/*
 * Exercises LeBluetoothConnection directly against StandInLock. It also holds helpers that
 * DoorOpenerImplTest and StandInLock reuse: the key and token hex strings, hex() to turn them into
 * bytes, and runUntil() to advance the main looper while waiting. The listener records opens,
 * errors, timeouts and status changes into one ordered list, so the test checks the whole
 * sequence.
 */
package bluetooth.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.dorbelor.lockupbluetooth.BluetoothConnectionStatus;
import com.dorbelor.lockupbluetooth.OpenError;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lockup.ble2.BluetoothDeviceInfo;

@RunWith(RobolectricTestRunner.class)
public class LeBluetoothConnectionTest {
    /**
     * Sixteen and thirty-two bytes in hex. The connection gets these strings, while the lock gets
     * the bytes from hex(); the token's 32 bytes match the buffer the lock rebuilds from three
     * frames.
     */
    static final String KEY = "000102030405060708090a0b0c0d0e0f";
    static final String TOKEN = "a0a1a2a3a4a5a6a7a8a9aaabacadaeafb0b1b2b3b4b5b6b7b8b9babbbcbdbebf";

    final List<Object> events = new ArrayList<>();
    /**
     * Readiness, settle, removal and do-not-disturb calls are ignored; only progress and failure
     * are recorded.
     */
    final BluetoothEventListener recorder = new BluetoothEventListener() {
        public void onDoorOpened(BluetoothDeviceInfo d) { events.add("opened"); }
        public void onOpenError(BluetoothDeviceInfo d, OpenError e) { events.add(e); }
        public void onDeviceReady(BluetoothDeviceInfo d) { }
        public void onTimeOut(BluetoothDeviceInfo d) { events.add("timeout"); }
        public void updateStatus(String serial, BluetoothConnectionStatus s, OpenError e) { events.add(s); }
        public void onDeviceSettled(BluetoothDeviceInfo d) { }
        public void onDeviceRemoved(BluetoothDeviceInfo d) { }
        public void sendNotDisturb(BluetoothDeviceInfo d) { }
        public void notifyReady(BluetoothDeviceInfo d, boolean checking) { }
    };

    @Test
    public void opensTheLockWithTheKeyAndTokenOfThePermission() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        Date from = new Date(1_700_000_000_000L);
        Date to = new Date(1_700_086_400_000L);
        BluetoothDeviceInfo info = new BluetoothDeviceInfo(7, from, to, device, "4455", 1, KEY, TOKEN,
                "ab12cd", "LockUp4455", "", true, false, "D", false);
        StandInLock lock = new StandInLock(hex(KEY), hex(TOKEN), 1_700_000_000L, 1_700_086_400L, "ab12cd");

        LeBluetoothConnection connection = new LeBluetoothConnection(adapter, recorder, ApplicationProvider.getApplicationContext());
        connection.startScan();
        connection.open(info, 100);
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        lock.playOpening(gatt, device.getAddress());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        // opened lands between CONNECTED and COMPLETE_OK, so the door-opened callback fires before
        // the final status updates.
        assertEquals(List.of(BluetoothConnectionStatus.CONNECTING, BluetoothConnectionStatus.CONNECTED,
                "opened", BluetoothConnectionStatus.COMPLETE_OK, BluetoothConnectionStatus.DISCONNECTED), events);
        // The connection field is empty once the lock has disconnected, so no connection object
        // outlives a finished opening.
        assertNull(connection.connection);
    }

    /**
     * Waits up to 500 rounds, each idling the main looper by 50 ms of shadow time and sleeping 10
     * ms of real time. On timeout it returns quietly and leaves the caller's assertions to fail.
     */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Reads two characters per byte, e.g. "0a0b" gives {10, 11}. The integer division drops an odd
     * trailing character, and a non-hex pair throws NumberFormatException.
     */
    static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}
