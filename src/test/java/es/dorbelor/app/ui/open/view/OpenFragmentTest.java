package es.dorbelor.app.ui.open.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import app.di.ServiceProvidersModule;
import backend.server.BackendRule;
import bluetooth.connection.StandInLock;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.staymyway.app.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.BaseDatos.Models.Opening;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.ui.devicelist.view.DeviceListDialog;
import es.dorbelor.app.ui.loader.LoaderActivityTest;
import es.dorbelor.app.ui.loader.PlayServicesPresent;
import es.dorbelor.app.ui.main.view.MainActivity;
import executor.InteractorExecutorImpl;
import executor.MainThreadExecutorImpl;
import lockup.ble.DoorOpenerImpl;
import lockup.ble2.ScannedDevice;
import okhttp3.OkHttpClient;
import opening.OpeningRepository;
import permission.PermissionGroups;

import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Main's open screen and the DI that builds its parts, against the backend replacement with SUN0001 registered. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class)
public class OpenFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    private final Context app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        LoaderActivityTest.load("SUN0001");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++, Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
    }

    /** Main's open screen, wherever the tabs hold it. */
    public static OpenFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            OpenFragment open = f instanceof OpenFragment ? (OpenFragment) f : find(f.getChildFragmentManager());
            if (open != null) return open;
        }
        return null;
    }

    /**
     * Main's open screen and its open button: the first touch asks for what is not granted yet (the guest grants it),
     * the next passes the location check and shows the device list.
     */
    private static OpenFragment openDeviceList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        OpenFragment open = find(main.getSupportFragmentManager());
        open.openWhenReady();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        open.onResolutionResult(true, CommonStatusCodes.SUCCESS, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return open;
    }

    /** A phone with Bluetooth LE switched on, the permissions the onboarding asks for granted, the network's time. */
    private void playBluetoothPhone() {
        android.provider.Settings.System.putInt(app.getContentResolver(), android.provider.Settings.System.AUTO_TIME, 1);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf((Application) app).grantPermissions(PermissionGroups.getLocationAndBluetoothPermissions());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
    }

    @Test
    public void pickingTheGateFromTheDeviceListOpensItAtTheBackend() throws Exception {
        DeviceListDialog list = openDeviceList().deviceListDialog;
        assertEquals(View.VISIBLE, list.devicesLayout.getVisibility());
        assertEquals(View.GONE, list.loadingLayout.getVisibility());
        assertEquals(View.GONE, list.stateLayout.getVisibility());
        assertEquals(2, list.devices.size());
        Device gate = list.devices.get(0);
        assertEquals(2002, gate.getIdDevice());
        list.onDeviceClicked(0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, list.wifiIntercomLayout.getVisibility());
        assertEquals(gate.getIntercomCode(), list.intercomCodeText.getText().toString());
        list.getView().findViewById(R.id.bt_open).performClick();
        JsonArray log = backend.server.state.openingLog;
        await(() -> log.size() > 0);
        assertEquals(2002, log.get(0).getAsJsonObject().get("idDevice").getAsInt());
        assertEquals("SUCCESS", log.get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void aGateTheBackendFailsToOpenShowsTheErrorWithTryAgain() throws Exception {
        DeviceListDialog list = openDeviceList().deviceListDialog;
        backend.server.state.find("SUN0001").getAsJsonObject("tracker").getAsJsonObject("booking").getAsJsonArray("otherDoors")
                .get(0).getAsJsonObject().getAsJsonObject("device").addProperty("active", false);
        list.onDeviceClicked(0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        list.getView().findViewById(R.id.bt_open).performClick();
        String error = app.getString(R.string.default_error);
        await(() -> error.equals(list.messageText.getText().toString()));

        assertEquals("FAIL", backend.server.state.openingLog.get(0).getAsJsonObject().get("status").getAsString());
        assertEquals(error, list.messageText.getText().toString());
        assertEquals(app.getString(R.string.try_again), list.actionButton.getText().toString());
    }

    @Test
    public void pickingTheRoomDoorOpensItsLockAndUploadsTheOpening() throws Exception {
        playBluetoothPhone();
        OpenFragment open = openDeviceList();
        JsonObject key = backend.server.state.find("SUN0001").getAsJsonObject("tracker").getAsJsonObject("booking")
                .getAsJsonObject("door").getAsJsonObject("device");
        StandInLock lock = new StandInLock(HexFormat.of().parseHex(key.get("kb").getAsString()),
                HexFormat.of().parseHex(key.get("token").getAsString()), 1735736400L, 1924945200L, "SUN0001");
        BluetoothDevice door = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:20:01");
        shadowOf(door).setName("LockUpSN002001");
        // The radio: the app's scan hears the door's lock.
        ((DoorOpenerImpl) open.presenter.getDeviceStatus()).service.scanController.notifyDevice(new ScannedDevice(door));

        DeviceListDialog list = open.deviceListDialog;
        assertEquals(2001, list.devices.get(1).getIdDevice());
        list.onDeviceClicked(1);
        await(() -> !shadowOf(door).getBluetoothGatts().isEmpty());
        BluetoothGatt gatt = shadowOf(door).getBluetoothGatts().get(0);
        lock.playOpening(gatt, door.getAddress());
        JsonArray rooms = backend.server.state.find("SUN0001").getAsJsonArray("roomAccess");
        JsonArray log = backend.server.state.openingLog;
        await(() -> rooms.size() > 0 && log.size() > 0 && list.stateLayout.isShown());

        assertEquals(app.getString(R.string.come_in), list.titleText.getText().toString());
        assertEquals(2001, rooms.get(0).getAsJsonObject().get("idDevice").getAsInt());
        assertEquals(log.toString(), "BLE_SMW", log.get(0).getAsJsonObject().get("vendor").getAsString());
        assertEquals("SUCCESS", log.get(0).getAsJsonObject().get("category").getAsString());
    }

    @Test
    public void thirdFailedBluetoothAttemptOpensRemotelyAndLogsIt() throws Exception {
        playBluetoothPhone();
        OpenFragment open = openDeviceList();
        JsonArray log = backend.server.state.openingLog;

        // No lock in reach: each try times out with the sheet left waiting, so the guest closes it and picks the door again;
        // each failed try is reported to analytics.
        for (int attempt = 1; attempt <= 4; attempt++) {
            if (attempt > 1) {
                open.deviceListDialog.dismiss();
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                open.onResolutionResult(true, CommonStatusCodes.SUCCESS, null);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
            open.deviceListDialog.onDeviceClicked(1);
            int tried = attempt;
            await(attempt < 4 ? () -> failedTries() == tried : () -> log.toString().contains("REMOTE"));
        }

        assertEquals(3, failedTries());
        assertEquals(2001, log.get(0).getAsJsonObject().get("idDevice").getAsInt());
        assertEquals(log.toString(), "SUCCESS", log.get(0).getAsJsonObject().get("status").getAsString());
        assertTrue(log.toString(), log.toString().contains("REMOTE"));
    }

    private static long failedTries() {
        return ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("open_door_error")).count();
    }

    @Test
    public void queuedOpeningAndFirstAccessAreUploaded() throws Exception {
        ServiceProvidersModule module = new ServiceProvidersModule();
        PreferencesManager prefs = SharedPreferencesManager.get(app);
        OpeningRepository openings = new OpeningRepository(new OkHttpClient(), prefs);
        List<String> done = new ArrayList<>();
        module.provideMessageStore(new InteractorExecutorImpl(), new MainThreadExecutorImpl(), openings).requestOpen("SUN0001", 2001,
                new app.openings.OpeningRequester.OpeningRequestCallback() {
                    public void onSuccess() { done.add("ok"); }
                    public void onFailure() { done.add("failed"); }
                });
        module.provideMessageRepository(new InteractorExecutorImpl(), new MainThreadExecutorImpl(), openings)
                .sendFeedback("SUN0001", "2026-01-02 10:00:00", new app.openings.FeedbackSender.FeedbackCallback() {});
        JsonArray rooms = backend.server.state.find("SUN0001").getAsJsonArray("roomAccess");
        JsonArray first = backend.server.state.find("SUN0001").getAsJsonArray("firstAccess");
        await(() -> !done.isEmpty() && first.size() > 0 && !Permission.getPermissionByTracker("SUN0001").isFirstOpening());

        assertEquals("[ok]", done.toString());
        assertEquals(2001, rooms.get(0).getAsJsonObject().get("idDevice").getAsInt());
        assertTrue(Opening.getAll().isEmpty());
        assertEquals("2026-01-02 10:00:00", first.get(0).getAsJsonObject().get("date").getAsString());
        assertFalse(Permission.getPermissionByTracker("SUN0001").isFirstOpening());
    }
}
