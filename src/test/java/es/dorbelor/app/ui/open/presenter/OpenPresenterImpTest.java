/*
 * Builds OpenPresenterImp with every collaborator an inert proxy except the preferences, a
 * ReaderContext around the application, and a ConnectionViewSelector. The selector gets two
 * OpeningView fakes, the first logging Bluetooth start calls and the second logging Wi-Fi start
 * calls. setUp stores one building, one Wi-Fi AIR device with its key and opening token, and a
 * SUN0001 permission for that device, then makes SUN0001 the current tracker. Each test calls
 * openDevice on that device. It then checks which path was started and with what arguments, or
 * which DevicesView methods were called.
 */
package es.dorbelor.app.ui.open.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.test.core.app.ApplicationProvider;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

import app.brimeno.ble.BrimenoDeviceCallbacks;
import app.cleaning.CleanRoomContract;
import app.cleaning.NotDisturbContract;
import app.galrivik.manager.GalriVikManager;
import app.navigation.Navigator;
import app.openings.ConnectionViewSelector;
import app.openings.OpeningRequester;
import app.openings.OpeningView;
import app.openui.DevicesView;
import app.sollavia.AccessDataUpdater;
import app.unlock.KeySync;
import app.unlock.ReaderConnection;
import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.BaseDatos.TiposObjetos.DeviceType;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import lockup.ble.DoorOpener;
import notification2.Notifier;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The open screen's presenter sends a door down the path of its kind, with the key stored for the stay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenPresenterImpTest {

    /** The application as the presenter casts it: a context that is also the reader SDK's factory. */
    static class ReaderContext extends ContextWrapper implements ReaderConnection {
        ReaderContext(Context base) {
            super(base);
        }

        /**
         * Each of the three reader factory methods returns null.
         */
        @Override
        public MobileKeys getMobileKeys() {
            return null;
        }

        @Override
        public ReaderConnectionController getConnectionController() {
            return null;
        }

        @Override
        public ScanConfiguration getScanConfiguration() {
            return null;
        }
    }

    /**
     * Names of the DevicesView methods the presenter called, in call order.
     */
    private final List<String> viewCalls = new ArrayList<>();
    /**
     * Argument array of each start call on the Wi-Fi OpeningView.
     */
    private final List<Object[]> wifiStarts = new ArrayList<>();
    /**
     * Argument array of each start call on the Bluetooth OpeningView.
     */
    private final List<Object[]> bluetoothStarts = new ArrayList<>();
    private OpenPresenterImp presenter;
    /**
     * The device saved in setUp. Tests pass it to openDevice and may change it first.
     */
    private Device gate;

    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, List<Object[]> starts, List<String> calls) {
        // Logs the method name when calls is given, and keeps start's arguments when starts is
        // given. getLifecycle gets a new LifecycleRegistry owned by the proxy on each call.
        // Boolean methods answer true, int methods answer 0, and every other method answers null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            if (calls != null) calls.add(method.getName());
            if (starts != null && method.getName().equals("start")) starts.add(args);
            if (method.getName().equals("getLifecycle")) return new LifecycleRegistry((LifecycleOwner) proxy);
            Class<?> r = method.getReturnType();
            return r == boolean.class ? Boolean.TRUE : r == int.class ? 0 : null;
        });
    }

    /**
     * A fake that logs nothing. Its boolean methods still answer true.
     */
    private static <T> T inert(Class<T> type) {
        return fake(type, null, null);
    }

    @Before
    public void setUp() {
        Context app = ApplicationProvider.getApplicationContext();
        // Each test gets a database named open.db with these three model classes.
        ActiveAndroid.initialize(new Configuration.Builder(app).setDatabaseName("open.db")
                .addModelClasses(Building.class, Device.class, Permission.class).create());
        Building building = new Building();
        building.setIdBuilding(1);
        building.setCustomerId(7);
        building.setCheckInType("N");
        building.save();
        gate = new Device();
        gate.setIdDevice(2002);
        gate.setIdBuilding(1);
        gate.setWifi(true);
        gate.setSecurityVersion(2);
        gate.setDeviceType(DeviceType.AIR);
        // The intercom code is set to an empty string.
        gate.setIntercomCode("");
        gate.setSerialNumber("SN002002");
        gate.setKb("KB00F1E90E");
        gate.setOpeningToken("TK0C7F4582");
        gate.save();
        Permission permission = new Permission();
        permission.setTrackerId("SUN0001");
        permission.setDevice(gate);
        // This date-in is what the Wi-Fi start receives at argument index 7.
        permission.setDateIn("2025-01-01 14:00:00");
        permission.setDateOut("2030-12-31 11:00:00");
        permission.save();
        // The current tracker is the one the permission above was saved under.
        SharedPreferencesManager.get(app).setCurrentTracker("SUN0001");

        // The constructor arguments are positional. ConnectionViewSelector takes the Bluetooth
        // fake first and the Wi-Fi fake second.
        presenter = new OpenPresenterImp(inert(Navigator.class), SharedPreferencesManager.get(app),
                inert(NotDisturbContract.class), inert(CleanRoomContract.class), inert(DoorOpener.class),
                inert(BrimenoDeviceCallbacks.class), inert(AccessDataUpdater.class), inert(KeySync.class),
                new ReaderContext(app),
                new ConnectionViewSelector(fake(OpeningView.class, bluetoothStarts, null), fake(OpeningView.class, wifiStarts, null)),
                inert(GalriVikManager.class), inert(OpeningRequester.class), inert(Notifier.class));
        presenter.attachView(fake(DevicesView.class, null, viewCalls));
    }

    @After
    public void tearDown() {
        ActiveAndroid.dispose();
    }

    @Test
    public void wifiDoorStartsOnTheWifiPathWithItsStoredKey() {
        presenter.openDevice(gate, true, false, false, "Gate");

        assertEquals(1, wifiStarts.size());
        assertTrue(bluetoothStarts.isEmpty());
        Object[] start = wifiStarts.get(0);
        // Expected start arguments: index 1 holds the device id, 4 the KB value, 5 the opening
        // token, and 7 the permission's date-in, all as set in setUp.
        assertEquals(2002, start[1]);
        assertEquals("KB00F1E90E", start[4]);
        assertEquals("TK0C7F4582", start[5]);
        assertEquals("2025-01-01 14:00:00", start[7]);
    }

    @Test
    public void wifiDoorWithoutANetworkOnlyTellsTheView() {
        ConnectivityManager cm = (ConnectivityManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info makes the connectivity manager report no network.
        shadowOf(cm).setActiveNetworkInfo(null);

        presenter.openDevice(gate, true, false, false, "Gate");

        assertTrue(wifiStarts.isEmpty());
        // With no network nothing starts, and the view is told to refresh its devices.
        assertTrue(viewCalls.contains("refreshDevices"));
    }

    @Test
    public void doorWithoutADeviceIdIsRefused() {
        // A device id of -1 leads to showPermissionError, and neither path starts.
        gate.setIdDevice(-1);

        presenter.openDevice(gate, true, false, false, "Gate");

        assertTrue(wifiStarts.isEmpty());
        assertTrue(viewCalls.contains("showPermissionError"));
    }
}
