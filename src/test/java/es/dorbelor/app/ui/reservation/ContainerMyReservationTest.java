package es.dorbelor.app.ui.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import app.base.BaseRestClient;
import backend.server.BackendServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.staymyway.app.R;
import de.greenrobot.event.EventBus;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.BaseDatos.Models.PermissionDevice;
import es.dorbelor.app.GUI.edittext.SquarePinField;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.ui.loader.LoaderActivityTest;
import es.dorbelor.app.ui.loader.PlayServicesPresent;
import es.dorbelor.app.ui.loader.view.LoaderActivity;
import es.dorbelor.app.ui.reservation.myreservation.view.FragmentMyReservation;
import es.dorbelor.app.ui.reservation.view.ContainerMyReservation;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * From the start: with SUN0001 stored, a second code typed on the add tab goes through the loader and is stored beside
 * it; deleting the current booking takes its rows off the phone, tells the backend and moves to the other one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class)
public class ContainerMyReservationTest {

    private BackendServer server;

    private boolean backendTold(String tracker, String message) {
        for (JsonElement entry : server.state.appInfoLog) {
            if (tracker.equals(entry.getAsJsonObject().get("document").getAsString())
                    && message.equals(entry.getAsJsonObject().get("code2").getAsString())) return true;
        }
        return false;
    }

    @Test
    public void secondBookingAddedByCodeThenTheCurrentOneDeleted() throws Exception {
        server = BackendServer.start();
        System.setProperty(BaseRestClient.BASE_URL_SETTING, server.baseUrl());
        try {
            LoaderActivityTest.load("SUN0001");
            ActivityController<ContainerMyReservation> first = Robolectric.buildActivity(ContainerMyReservation.class).setup();
            ContainerMyReservation container = first.get();
            shadowOf(container).clearNextStartedActivities();
            // The second booking code: a guest code the booking's owner shared.
            String guest = JsonParser.parseString(new String(new URL(server.baseUrl() + "v1/guest/tracker/SUN0001")
                    .openStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("tracker").getAsString();
            SquarePinField code = container.findViewById(R.id.et_localizador);
            code.setText(guest);
            code.onEditorAction(EditorInfo.IME_ACTION_GO);
            Intent loader = shadowOf(container).getNextStartedActivity();
            assertEquals(LoaderActivity.class.getName(), loader.getComponent().getClassName());
            shadowOf(container).clearNextStartedActivities();
            LoaderActivityTest.load(loader.getStringExtra("tracker"));
            assertEquals(2, Permission.getAllActive().size());
            PreferencesManager prefs = SharedPreferencesManager.get(container);
            assertEquals(guest, prefs.getCurrentTracker());

            // The screen is closed before it is opened again: its presenters leave the event bus.
            Object[] presenters = {container.presenter, ((FragmentMyReservation) container.pagerAdapter.getItem(0)).presenter};
            first.pause().stop().destroy();
            for (Object presenter : presenters) assertFalse(EventBus.getDefault().isRegistered(presenter));

            Permission deleted = Permission.getPermissionByTracker(guest);
            String message = container.getString(R.string.msg_delete_tracker);
            container = Robolectric.buildActivity(ContainerMyReservation.class).setup().get();
            FragmentMyReservation list = (FragmentMyReservation) container.pagerAdapter.getItem(0);
            list.presenter.removeTracker(guest, deleted.getDevice().getIdBuilding(), 0);
            for (int i = 0; i < 300 && (!backendTold(guest, message) || guest.equals(prefs.getCurrentTracker())); i++, Thread.sleep(20)) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
            assertTrue(backendTold(guest, message));
            assertNull(Permission.getPermissionByTracker(guest));
            assertTrue(PermissionDevice.getAllDeviceByPermission(deleted).isEmpty());
            assertEquals("SUN0001", prefs.getCurrentTracker());
        } finally {
            System.clearProperty(BaseRestClient.BASE_URL_SETTING);
            server.stop();
        }
    }
}
