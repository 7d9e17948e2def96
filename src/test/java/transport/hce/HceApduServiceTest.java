package transport.hce;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bridge2.CommandHandlerTest;
import app.hce.HceLib;
import app.hce.HceLibCallback;

/**
 * A reader's APDUs reach the phone's HCE service, are relayed through CardEmulationService
 * to the SDK's NFC driver, and the SDK's answer goes back to the reader.
 */
@RunWith(RobolectricTestRunner.class)
public class HceApduServiceTest {

    @Test
    public void exchangeForAnUnknownKeyIsAnsweredByTheSdkWithAnError() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true);

        // Both the SDK and the APDU service bind the one relay service.
        CardEmulationService relay = Robolectric.buildService(CardEmulationService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, CardEmulationService.class), relay.onBind(new Intent()));

        HceLib sdk = new HceLib(app);
        sdk.initialize();
        // A reader's SELECT; what the service sends to the NFC stack is captured where the platform would take it.
        final List<byte[]> sent = new ArrayList<>();
        HceApduService apduService = CommandHandlerTest.readerSelects(sent);
        assertTrue(apduService.connected);

        // The exchange names no key the SDK holds, so the SDK answers 6F00 and the service adds 9000.
        byte[] exchange = {(byte) 0x80, (byte) 0xC2, 0, 0, 3, 1, 2, 3, 0};
        assertNull(apduService.processCommandApdu(exchange, null));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(258L, apduService.sequence);
        assertEquals(1, sent.size());
        assertArrayEquals(new byte[]{0x6F, 0, (byte) 0x90, 0}, sent.get(0));
    }

    @Test
    public void aCallbackCalledThroughItsBinderRunsEachCall() throws Exception {
        final List<String> calls = new ArrayList<>();
        HceLibCallback callback = new HceLibCallback.HceLibCallbackStub() {
            public void onExchange(long timestamp, byte payload, String serial, byte[] data) {
                calls.add("exchange " + timestamp + " " + payload + " " + serial + " " + Arrays.toString(data));
            }

            public void onApdu(long timestamp, byte payload, byte[] data) {
                calls.add("apdu " + timestamp + " " + payload + " " + Arrays.toString(data));
            }

            public void onError(int errorCode) {
                calls.add("error " + errorCode);
            }

            public void onReset() {
                calls.add("reset");
            }
        };
        // What the relay holds for a callback registered from another process.
        HceLibCallback remote = new HceLibCallback.HceLibCallbackStub.HceLibCallbackProxy(callback.asBinder());
        remote.onExchange(7, (byte) 1, "serial", new byte[]{9});
        remote.onApdu(8, (byte) 2, new byte[]{3});
        remote.onError(5);
        remote.onReset();
        assertEquals(List.of("exchange 7 1 serial [9]", "apdu 8 2 [3]", "error 5", "reset"), calls);
    }
}
