package es.dorbelor.app.ui.open.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import app.di.ServiceProvidersModule;
import app.openings.OpeningView;
import backend.server.BackendRule;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.staymyway.app.R;
import com.google.gson.JsonArray;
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
import lockup.ble.DoorOpener;
import lockup.ble.NearbyDevices;
import okhttp3.OkHttpClient;
import opening.OpeningRepository;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowLooper;

/** Job 8 from Main's open screen and the DI that builds its parts, against the backend replacement with SUN0001 registered. */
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

    private static OpenFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            OpenFragment open = f instanceof OpenFragment ? (OpenFragment) f : find(f.getChildFragmentManager());
            if (open != null) return open;
        }
        return null;
    }

    @Test
    public void pickingTheGateFromTheDeviceListOpensItAtTheBackend() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        OpenFragment open = find(main.getSupportFragmentManager());
        open.onResolutionResult(true, CommonStatusCodes.SUCCESS, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        DeviceListDialog list = open.deviceListDialog;
        assertEquals(2, list.devices.size());
        Device gate = list.devices.get(0);
        assertEquals(2002, gate.getIdDevice());
        list.onDeviceClicked(0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, list.actionsListLayout.getVisibility());

        list.actionButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(gate.getIntercomCode(), list.intercomCodeText.getText().toString());
        list.getView().findViewById(R.id.bt_open).performClick();
        JsonArray log = backend.server.state.openingLog;
        await(() -> log.size() > 0);
        assertEquals(2002, log.get(0).getAsJsonObject().get("idDevice").getAsInt());
        assertEquals("SUCCESS", log.get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void thirdFailedBluetoothAttemptOpensRemotelyAndLogsIt() throws Exception {
        PreferencesManager prefs = SharedPreferencesManager.get(app);
        DoorOpener noLockNear = (DoorOpener) Proxy.newProxyInstance(DoorOpener.class.getClassLoader(), new Class[]{DoorOpener.class},
                (proxy, method, args) -> method.getName().equals("getDevices") ? new NearbyDevices()
                        : method.getReturnType() == boolean.class ? Boolean.FALSE : null);
        ServiceProvidersModule module = new ServiceProvidersModule();
        OpeningView ble = module.provideOpenService(new InteractorExecutorImpl(), new MainThreadExecutorImpl(), app, prefs, noLockNear,
                new OpeningRepository(new OkHttpClient(), prefs), module.provideServiceDetailService(app, prefs));
        List<String> shown = new ArrayList<>();
        OpeningView.OpeningListener listener = (OpeningView.OpeningListener) Proxy.newProxyInstance(OpeningView.class.getClassLoader(),
                new Class[]{OpeningView.OpeningListener.class}, (proxy, method, args) -> shown.add(method.getName()));

        for (int attempt = 1; attempt <= 4; attempt++) {
            int before = shown.size();
            ble.start(true, 2001, "SN002001", 2, "KB00F1CA1F", "TK0C7DAC69", false, "2025-01-01 14:00:00",
                    "2030-12-31 12:00:00", false, "", false, "Room 101", 201, "", listener);
            await(() -> shown.size() > before);
        }
        await(() -> shown.contains("onCloseProgress"));

        assertEquals("[onOpenTimeout, onOpenTimeout, onOpenTimeout, setLoading, onCloseProgress]", shown.toString());
        assertEquals(2001, backend.server.state.openingLog.get(0).getAsJsonObject().get("idDevice").getAsInt());
        await(() -> backend.server.state.openingLog.toString().contains("REMOTE"));
        assertTrue(backend.server.state.openingLog.toString(), backend.server.state.openingLog.toString().contains("REMOTE"));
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
