package app.sollavia;

import static app.ble.BlePeripheralTest.exchange;
import static app.bridge2.CommandHandlerTest.concat;
import static app.bridge2.CommandHandlerTest.frame;
import static app.bridge2.CommandHandlerTest.hmac;
import static app.bridge2.CommandHandlerTest.maced;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattServer;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import app.bridge2.InterfaceManager;
import app.model.ProjectFileId;
import app.reader.SdkImpl;
import app.storage.DataKey;
import backend.server.BackendRule;
import backend.server.BackendServer;
import backend.server.SdkBackend;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.staymyway.app.R;
import es.dorbelor.app.app.base.BaseApplication;
import es.dorbelor.app.ui.loader.LoaderActivityTest;
import es.dorbelor.app.ui.loader.PlayServicesPresent;
import es.dorbelor.app.ui.main.view.MainActivity;
import es.dorbelor.app.ui.open.view.OpenFragment;
import es.dorbelor.app.ui.open.view.OpenFragmentTest;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import permission.PermissionGroups;
import plugin.adapter.PluginAdapter;
import sdk.controller.SdkServiceImpl;
import sdk.SdkSession;
import sdk.impl.MobileSdkImpl;

/**
 * For Sollavia locks: registering MAR0002 sets the SDK up with the booking's endpoint,
 * and picking its door from Main's device list syncs the SDK's key file from the SDK backend and
 * activates the key whose RoomNumber names that door; the door's lock then reads the key over BLE.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class)
public class SollaviaKeyTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void tearDown() {
        for (String setting : new String[]{"app.sdk.url", "app.sdk.user", "app.sdk.password"}) {
            System.clearProperty(setting);
        }
    }

    @Test
    public void doorPickedFromMainsDeviceListGetsItsKeyFromTheSdkBackend() throws Exception {
        BackendServer server = backend.server;
        BaseApplication app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(PermissionGroups.getLocationAndBluetoothPermissions());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        startSdk(app, server);

        // The guest's mandatory online check-in is sent, so Main shows its doors.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "v1/checkIn/tracker").post(new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("tracker", "MAR0002").addFormDataPart("selfieImage", "selfie.jpg",
                        RequestBody.create(new byte[]{1}, MediaType.parse("image/jpg"))).build()).build()).execute().close();
        LoaderActivityTest.load("MAR0002");

        // Main's open screen, location settings on: the device list holds the booking's door and picks it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        OpenFragment open = OpenFragmentTest.find(main.getSupportFragmentManager());
        open.onResolutionResult(true, CommonStatusCodes.SUCCESS, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(3001, open.deviceListDialog.devices.get(0).getIdDevice());

        String activated = app.getString(R.string.msg_activate_file_sollavia, " deployed");
        BluetoothGattServer gatt = null;
        for (int i = 0; i < 100 && (gatt == null || !logged(server, activated)); i++, Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            gatt = serviceAdded(app, gatt);
        }
        assertTrue(server.state.appInfoLog.toString(), logged(server, activated));
        assertFalse(server.state.appInfoLog.toString().contains("Synchronisation failed"));
        // The sheet shows the Sollavia door's own state, never a Wi-Fi intercom's code panel.
        assertNotEquals(View.VISIBLE, open.deviceListDialog.wifiIntercomLayout.getVisibility());

        // The door's lock, given the booking's key by the same backend, reads the key file over BLE.
        BluetoothDevice lock = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(gatt).notifyConnection(lock);
        byte[] fileName = new ProjectFileId(1, Arrays.copyOf("key-MAR0002".getBytes(UTF_8), 12)).toFilenameBytes();
        assertArrayEquals(new byte[]{6, 2, 0, 0, 0, 0, 32}, exchange(gatt, lock, frame(0x02, fileName)));
        byte[] key = SdkBackend.keyOf("MAR0002", "RW");
        byte[] readerRandom = new byte[16];
        byte[] cardRandom = Arrays.copyOfRange(exchange(gatt, lock, frame(0x08, concat(new byte[]{1}, readerRandom))), 3, 19);
        exchange(gatt, lock, frame(0x01, hmac(key, concat(readerRandom, cardRandom), 8)));
        byte[] sessionKey = hmac(key, concat(concat(cardRandom, readerRandom), new byte[]{'S'}), 16);
        byte[] read = exchange(gatt, lock, maced(sessionKey, new byte[]{0x03, 0, 0, 32}));
        Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sessionKey, "AES"), new IvParameterSpec(new byte[16]));
        assertEquals("MAR0002", new String(aes.doFinal(Arrays.copyOfRange(read, 3, 35)), UTF_8).trim());

        // The lock's own message for the backend is stored, and the next synchronisation hands it to the SDK's backend.
        exchange(gatt, lock, maced(sessionKey, new byte[]{0x09, 0, 'L', 'O', 'C', 'K'}));
        app.createApi(true).reset();
        JsonArray sent = ReflectionHelpers.<Map<String, JsonObject>>getField(server.sdk, "instances").values().iterator().next()
                .getAsJsonArray("lcMessages");
        for (int i = 0; i < 100 && sent.size() == 0; i++, Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(1, sent.size());
    }

    /**
     * Points the SDK settings at the replacement and starts the SDK as BaseApplication does, on a phone
     * provisioned for that server: its certificate in a pinning slot, then the SDK's start again.
     */
    public static void startSdk(BaseApplication app, BackendServer server) throws Exception {
        System.setProperty("app.sdk.url", server.sdkUrl());
        System.setProperty("app.sdk.user", "sdk");
        System.setProperty("app.sdk.password", "sdk-backend");
        MobileSdkImpl.instance = null; // this app's own SDK, as in a new process, not an earlier test's app's
        SdkSession sdk = app.createApi(true);
        ((SdkImpl) ((MobileSdkImpl) sdk).engine).storage.database.writeCertificate(DataKey.kCertSlot6, Base64.encodeToString(
                BackendServer.certificate(Paths.get(BackendServer.KEYSTORE)).getEncoded(), Base64.NO_WRAP));
        sdk.updateCard(0, server.sdkUrl(), "sdk", "sdk-backend");
    }

    /** Plays the platform: once the SDK's GATT server holds its service, reports that service added. */
    private static BluetoothGattServer serviceAdded(BaseApplication app, BluetoothGattServer reported) {
        MobileSdkImpl sdk = (MobileSdkImpl) app.createApi(true);
        InterfaceManager manager = ((SdkServiceImpl) ((PluginAdapter) ((SdkImpl) sdk.engine).plugin).plugin)
                .readerFacade.rfManager.manager;
        BluetoothGattServer server = manager.bleInterface != null ? manager.bleInterface.controller.bleSupport.server : null;
        if (server == null || server == reported || server.getServices().isEmpty()) {
            return reported;
        }
        shadowOf(server).getGattServerCallback().onServiceAdded(BluetoothGatt.GATT_SUCCESS, server.getServices().get(0));
        return server;
    }

    private static boolean logged(BackendServer server, String text) {
        return server.state.appInfoLog.toString().contains(new JsonPrimitive(text).toString());
    }
}
