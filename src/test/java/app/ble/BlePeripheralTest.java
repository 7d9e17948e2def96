/*
 * Runs a reader's select of a stored key file through the SDK's BLE peripheral under Robolectric.
 * An InterfaceManager is wired to a dispatcher, a CommandHandler, a FileManager and a transceiver
 * proxy, and the file is stored with CommandHandlerTest's helper. The test then plays both the
 * platform and the reader on the shadow GATT server. exchange() carries one command frame in over
 * the write characteristic and gathers the answer by repeated reads.
 */
package app.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothGattServer;

import app.bridge2.CallbackDispatcher;
import app.bridge2.CommandHandler;
import app.bridge2.CommandHandlerTest;
import app.bridge2.InterfaceManager;
import app.lib.connection.SessionState;
import app.model.ProjectFileId;
import app.nfc.TelmerexTransceiver;
import plugin.api.AddressingMode;
import plugin.api.PluginInterfaceSource;
import plugin.api.SecurityCategory;
import storage.FileManager;

/**
 * The SDK offers a BLE peripheral service; a reader connects to the phone's GATT server,
 * writes a select command to the service's write characteristic and reads the SDK's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class BlePeripheralTest {

    @Test
    public void aReaderSelectsAKeyFileThroughTheGattServer() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BluetoothManager bluetooth = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        shadowOf(bluetooth.getAdapter()).setState(BluetoothAdapter.STATE_ON);
        shadowOf(bluetooth.getAdapter()).setEnabled(true);

        SessionState state = new SessionState();
        state.setSecondaryBuffer(new byte[16]);
        InterfaceManager manager = new InterfaceManager(app);
        FileManager files = new FileManager(app);
        files.init(SecurityCategory.NONE);
        // Every transceiver call returns null and nothing is recorded, unlike the proxy in
        // CommandHandlerTest.
        TelmerexTransceiver sdk = (TelmerexTransceiver) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{TelmerexTransceiver.class}, (proxy, method, args) -> null);
        // The same SessionState goes to the handler and to storeKeyFile below, so the stored file
        // is added to the state the handler holds.
        manager.setDependencies(new CallbackDispatcher(sdk, manager), new CommandHandler(manager, files, sdk, state), state);
        ProjectFileId name = new ProjectFileId(7, new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12});
        // The file is stored with rfInterfaces value 1, where the HCE tests use 2.
        CommandHandlerTest.storeKeyFile(files, state, name, 1, new byte[16], new byte[32]);

        // The SDK offers its BLE peripheral service 258; the platform then reports it added and the phone advertises.
        assertTrue(manager.activateInterface(258, AddressingMode.ProjectIdMode, PluginInterfaceSource.BLE_PERIPHERAL));
        // The GATT server is reached by walking the manager's fields, so renaming or hiding any of
        // them breaks this test.
        BluetoothGattServer server = manager.bleInterface.controller.bleSupport.server;
        ShadowBluetoothGattServer gatt = shadowOf(server);
        BluetoothGattService service = server.getServices().get(0);
        // The test plays the platform here, reporting the first service added with GATT_SUCCESS.
        // Once the main looper has run pending work, the advertiser shadow must have received
        // exactly one request.
        gatt.getGattServerCallback().onServiceAdded(BluetoothGatt.GATT_SUCCESS, service);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(bluetooth.getAdapter().getBluetoothLeAdvertiser()).getAdvertisementRequestCount());

        // A reader connects, writes the select command and reads the answer.
        BluetoothDevice reader = bluetooth.getAdapter().getRemoteDevice("00:11:22:33:44:55");
        gatt.notifyConnection(reader);
        // The expected answer is the same seven bytes the HCE tests get for this select.
        assertArrayEquals(new byte[]{6, 2, 0, 0, 0, 0, 32},
                exchange(server, reader, CommandHandlerTest.frame(0x02, name.toFilenameBytes())));
    }

    /**
     * A connected reader writes one command frame to the service's write characteristic and reads the
     * answer, in 22-byte pieces at the default MTU until a shorter one ends it.
     */
    public static byte[] exchange(BluetoothGattServer server, BluetoothDevice reader, byte[] frame) {
        ShadowBluetoothGattServer gatt = shadowOf(server);
        BluetoothGattService service = server.getServices().get(0);
        gatt.notifyOnCharacteristicWriteRequest(reader, 1, service.getCharacteristic(
                UUID.fromString("6B489E0E-97DE-4D4D-9C06-2505E7BC66BF")), false, true, 0, frame);
        byte[] answer = new byte[0];
        byte[] piece;
        do {
            // Responses are cleared before each read, so the last one in the list belongs to this
            // read.
            gatt.clearResponses();
            // The read offset is the number of answer bytes already gathered, so each read
            // continues where the previous one stopped.
            gatt.getGattServerCallback().onCharacteristicReadRequest(reader, 2, answer.length, service.getCharacteristic(
                    UUID.fromString("B0F8EDAA-60EB-4EE8-A543-E235A0B6CC52")));
            List<byte[]> responses = gatt.getResponses();
            piece = responses.get(responses.size() - 1);
            answer = CommandHandlerTest.concat(answer, piece);
        } while (piece.length == 22);
        return answer;
    }
}
