package es.dorbelor.app.ui.reservation;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import building.BuildingImageManager;
import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.BaseDatos.Models.PermissionDevice;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.ui.reservation.myreservation.presenter.FragmentReservationPresenterImp;
import model.ReservationItem;
import reservation.ReservationView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The guest's bookings are listed current first, then by how soon they end, and one is switched to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyReservationsTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private PreferencesManager preferences;
    private FragmentReservationPresenterImp presenter;
    private final List<String> finished = new ArrayList<>();

    private static void booking(String tracker, int idBuilding, int daysToCheckOut) {
        Building building = new Building(idBuilding, "Hotel " + idBuilding);
        building.save();
        Device device = new Device();
        device.setIdDevice(idBuilding * 10);
        device.setIdBuilding(idBuilding);
        device.setBuildingName("Hotel " + idBuilding);
        device.setDoorTypeName("Room");
        device.setDoorName(String.valueOf(idBuilding));
        device.setShowRoomNumber(true);
        device.save();
        Calendar out = Calendar.getInstance();
        out.add(Calendar.HOUR, daysToCheckOut * 24 + 12);
        Permission permission = new Permission();
        permission.setIdPermission(idBuilding);
        permission.setTrackerId(tracker);
        permission.setDevice(device);
        permission.setCategoryBuilding("HOTEL");
        permission.setDateIn("2020-01-01 14:00:00");
        permission.setDateOut(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(out.getTime()));
        permission.save();
        new PermissionDevice(permission, device).save();
    }

    @Before
    public void setUp() {
        ActiveAndroid.initialize(new Configuration.Builder(context).setDatabaseName("reservations.db")
                .addModelClasses(Building.class, Device.class, Permission.class, PermissionDevice.class).create());
        booking("OLDER01", 5, -10);
        booking("SOON001", 2, 5);
        booking("CUR0001", 1, 2);
        booking("OLD0001", 4, -3);
        booking("NEXT001", 3, 1);
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                .setProjectId("stay").setApiKey("AIza00000000000000000000000000000000000").build());
        preferences = SharedPreferencesManager.get(context);
        preferences.setCurrentTracker("CUR0001");
        presenter = new FragmentReservationPresenterImp(preferences, new BuildingImageManager(context), null, null, context);
        presenter.attachView(new ReservationView() {
            public void showLoading() {}
            public void hideLoading() {}
            public void showReservations(List<ReservationItem> reservations) {}
            public void updateReservations(List<ReservationItem> reservations) {}
            public void openReservation(String tracker) {}
            public void setResultAndFinish(int idBuilding, String tracker, String doorName, String mac) {
                finished.add(idBuilding + " " + tracker);
            }
        });
    }

    @After
    public void tearDown() {
        ActiveAndroid.dispose();
    }

    @Test
    public void currentBookingFirstThenActiveBySoonestEndThenExpiredMostRecentFirst() {
        List<String> trackers = new ArrayList<>();
        for (ReservationItem item : presenter.buildItems()) {
            trackers.add(item.getTracker());
        }
        assertEquals(List.of("CUR0001", "NEXT001", "SOON001", "OLD0001", "OLDER01"), trackers);
        assertEquals("Room 1", presenter.buildItems().get(0).getDoorName());
    }

    @Test
    public void switchingStoresTheBookingAndItsBuildingAndHandsThemBack() {
        presenter.changeTracker("SOON001", "", "");
        assertEquals("SOON001", preferences.getCurrentTracker());
        assertEquals(2, preferences.getCurrentIdBuilding());
        assertEquals(List.of("2 SOON001"), finished);
    }
}
