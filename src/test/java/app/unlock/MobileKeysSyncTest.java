/*
 * Runs the reader SDK path end to end under Robolectric. An invitation code issued to the SDK sets
 * up the endpoint, and a stored booking (device, permission, manufacturer row) is synced for its
 * building through BuildingKeySync and MobileKeysSync. The synced lock service code is then used
 * to scan for and open a reader. Each test gets a fresh ActiveAndroid database from open() and
 * close(), and the synced field counts calls of the sync's completion callback, which every test
 * expects exactly once. The three tests cover a key of the booking's tracker, a key of another
 * tracker, and a cleared SDK instance.
 */
package app.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.access.ReaderConfig;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.assaabloy.mobilekeys.api.EndpointSetupConfiguration;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.OpeningResult;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionCallback;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.BaseDatos.Models.ManufacturerAssaAbloy;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * For the reader SDK: a booking's invitation code sets the endpoint up, the
 * building's key sync stores the lock service code of the tracker's key, and a reader of that code
 * opens with a result that ResultParser reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobileKeysSyncTest {

    /** What BaseApplication hands the key screens: the process-wide SDK. */
    private final ReaderConnection sdk = new ReaderConnection() {
        // Each getter goes through MobileKeysApi.getInstance() on every call instead of keeping a
        // reference, so the sync sees whatever instance the SDK holds at that moment, including
        // after a test resets the static field.
        @Override
        public MobileKeys getMobileKeys() {
            return MobileKeysApi.getInstance().getMobileKeys();
        }

        @Override
        public ReaderConnectionController getConnectionController() {
            return MobileKeysApi.getInstance().getReaderConnectionController();
        }

        @Override
        public ScanConfiguration getScanConfiguration() {
            return MobileKeysApi.getInstance().getScanConfiguration();
        }
    };

    private Context context;
    /**
     * Completion callbacks counted by syncBuilding; JUnit builds a new test instance per test, so
     * it starts at 0 each time.
     */
    private int synced;

    @Before
    public void open() {
        context = ApplicationProvider.getApplicationContext();
        // The database holds only the three model tables that booking() writes; close() disposes
        // it so no row reaches the next test.
        ActiveAndroid.initialize(new Configuration.Builder(context)
                .setDatabaseName("keys.db")
                .addModelClasses(Device.class, Permission.class, ManufacturerAssaAbloy.class)
                .create());
    }

    @After
    public void close() {
        ActiveAndroid.dispose();
    }

    /**
     * Stores a booking as the sync reads it: a device in the building, a permission tying the
     * tracker to that device and to the manufacturer id, and a manufacturer row with the same id
     * and tracker holding the current lock service code.
     */
    private void booking(int building, String tracker, int manufacturerId, String lockServiceCode) {
        Device device = new Device();
        device.setIdBuilding(building);
        // The device is saved first so it has an id when the permission points at it.
        device.save();
        Permission permission = new Permission();
        permission.setTrackerId(tracker);
        permission.setIdManufacturer(manufacturerId);
        permission.setDevice(device);
        permission.save();
        ManufacturerAssaAbloy manufacturer = new ManufacturerAssaAbloy();
        manufacturer.setIdManufacturer(manufacturerId);
        manufacturer.setTrackerId(tracker);
        manufacturer.setLockServiceCode(lockServiceCode);
        manufacturer.save();
    }

    /**
     * A failed setup throws AssertionError from the callback, so the test stops there instead of
     * syncing with no endpoint; success needs no action.
     */
    private void setUpEndpoint(String invitationCode) throws Exception {
        sdk.getMobileKeys().endpointSetup(new MobileKeysCallback() {
            @Override
            public void handleMobileKeysTransactionCompleted() {
            }

            @Override
            public void handleMobileKeysTransactionFailed(MobileKeysException e) {
                throw new AssertionError(e.getMessage());
            }
        }, invitationCode, new EndpointSetupConfiguration.Builder().build());
    }

    private void syncBuilding(int building) {
        // BuildingKeySync gets only the context and the MobileKeysSync, so the building id reaches
        // it through shared preferences.
        SharedPreferencesManager.get(context).setCurrentIdBuilding(building);
        // The completion is a Kotlin function returning Unit; it only counts, which lets a test
        // tell that the sync ended and how many times.
        new BuildingKeySync(context, new MobileKeysSync(sdk)).sync(() -> {
            synced++;
            return kotlin.Unit.INSTANCE;
        });
    }

    @Test
    public void issuedKeyIsSyncedAndItsReaderOpens() throws Exception {
        // The key id pairs the expected code 4711 with tracker SUN0001; the booking starts with an
        // empty code, so the assertion below shows that the sync wrote it.
        MobileKeysApi.getInstance().issueKey("INV-SUN0001", "4711-SUN0001");
        setUpEndpoint("INV-SUN0001");
        booking(7, "SUN0001", 3, "");

        syncBuilding(7);
        assertEquals(1, synced);
        String code = ManufacturerAssaAbloy.getById(3).getLockServiceCode();
        assertEquals("4711", code);

        // Open, as OpenPresenterImp does: scan for the lock service code, then read the reader's result.
        sdk.getScanConfiguration().setLockServiceCodes(Integer.parseInt(code));
        // Scanning uses the synced code; the finally block unregisters the receiver and stops
        // scanning even when an assertion inside fails.
        sdk.getConnectionController().startForegroundScanning(new Notification());
        List<byte[]> payloads = new ArrayList<>();
        ReaderConnectionCallback callback = new ReaderConnectionCallback(context);
        callback.registerReceiver(new ReaderConnectionListener() {
            @Override
            public void onReaderConnectionOpened(Reader reader, OpeningType type) {
            }

            @Override
            public void onReaderConnectionClosed(Reader reader, OpeningResult result) {
                // A close with any status but success fails the test from inside the callback;
                // only successful payloads are collected.
                assertEquals(OpeningStatus.SUCCESS, result.getOpeningStatus());
                payloads.add(result.getStatusPayload());
            }

            @Override
            public void onReaderConnectionFailed(Reader reader, OpeningType type, OpeningStatus status) {
            }
        });
        try {
            Reader reader = new Reader("00:11:22:33:44:55", "Room 101", new ReaderConfig());
            // Code 4712 differs from the synced 4711, so that presentation must not open; the one
            // under 4711 must open.
            assertFalse(sdk.getConnectionController().presentReader(reader, 4712, new byte[]{0x01}));
            assertTrue(sdk.getConnectionController().presentReader(reader, 4711,
                    new byte[]{0x01, 0x01, 0x01, 0x00, 0x00, 0x00, 0x00, 0x09}));
        } finally {
            callback.unregisterReceiver();
            sdk.getConnectionController().stopScanning();
        }
        // A single payload also shows that the refused presentation fired no close callback;
        // ResultParser must read it as unlocked with counter 9.
        assertEquals(1, payloads.size());
        assertTrue(ResultParser.didUnlock(payloads.get(0)));
        assertEquals("9", ResultParser.parseCounter(payloads.get(0)));
    }

    @Test
    public void keyOfAnotherTrackerLeavesTheLockServiceCode() throws Exception {
        MobileKeysApi.getInstance().issueKey("INV-MAR0002", "5000-MAR0002");
        setUpEndpoint("INV-MAR0002");
        // The booking's tracker OTHER01 is not the MAR0002 in the issued key id, so the stored
        // code 1234 must survive the sync.
        booking(8, "OTHER01", 4, "1234");

        syncBuilding(8);
        assertEquals(1, synced); // the sync still ends, once
        assertEquals("1234", ManufacturerAssaAbloy.getById(4).getLockServiceCode());
    }

    @Test
    public void aFailedEndpointUpdateStillEndsTheSync() {
        // No endpoint setup runs in this test, so the sync's SDK update is expected to fail; the
        // assertion checks that the failure path still calls the completion once.
        ReflectionHelpers.setStaticField(MobileKeysApi.class, "instance", null); // a phone whose endpoint isn't set up
        booking(8, "OTHER01", 4, "1234");

        syncBuilding(8);
        assertEquals(1, synced);
    }
}
