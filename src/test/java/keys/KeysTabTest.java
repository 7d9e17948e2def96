/*
 * Builds a small ActiveAndroid database by hand: building 101, three doors, and a permission for
 * tracker SUN0001 that is linked to all three doors. It then stores SUN0001 as the current tracker
 * in shared preferences and runs KeysPresenterImp.loadKeys against a recording KeysView. The view
 * appends the booking header and each listed lock to one shared list, so a single ordered
 * comparison checks both what the presenter shows and the order of its calls. A door with neither
 * a lock code nor an intercom code is expected to be left out.
 */
package keys;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.test.core.app.ApplicationProvider;

import app.facility.FacilityRepositoryImpl;
import app.keys.KeysView;
import app.locks.LockItem;
import building.BuildingImageManager;
import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.BaseDatos.Models.PermissionDevice;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.ui.keys.presenter.KeysPresenterImp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The keys tab shows the current booking's building, room and the code of each of its doors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeysTabTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * Filled by the stub view in call order; an error call adds the word error, so a failed load
     * breaks the equality check.
     */
    private final List<String> shown = new ArrayList<>();

    @After
    public void tearDown() {
        // Releases what ActiveAndroid.initialize set up inside the test.
        ActiveAndroid.dispose();
    }

    /**
     * Every door is a Room in building 101 with its number shown, and only the name and the two
     * codes vary. save() runs before the door is returned so that the permission rows can refer to
     * it.
     */
    private static Device door(int id, String name, String lockCode, String intercomCode) {
        Device device = new Device();
        device.setIdDevice(id);
        device.setIdBuilding(101);
        device.setBuildingName("Hotel Sol");
        device.setDoorTypeName("Room");
        device.setDoorName(name);
        device.setShowRoomNumber(true);
        device.setLockCode(lockCode);
        device.setIntercomCode(intercomCode);
        device.save();
        return device;
    }

    @Test
    public void doorsWithACodeAreListedForTheCurrentBooking() {
        // Lists every model class that the saves below and the presenter's queries use.
        ActiveAndroid.initialize(new Configuration.Builder(context).setDatabaseName("keys.db")
                .addModelClasses(Building.class, Device.class, Permission.class, PermissionDevice.class).create());
        new Building(101, "Hotel Sol").save();
        Device room = door(1, "101", "4321", "");
        Permission permission = new Permission();
        permission.setTrackerId("SUN0001");
        permission.setDevice(room);
        permission.setCategoryBuilding("HOTEL");
        permission.setDateIn("2020-01-01 14:00:00");
        permission.setDateOut("2020-01-03 12:00:00");
        permission.save();
        // The room is linked twice: once as the permission's own device and once as a
        // PermissionDevice row.
        new PermissionDevice(permission, room).save();
        // Gate has only an intercom code and Garage has neither, so the expected list has Gate
        // with 88# and no Garage entry.
        new PermissionDevice(permission, door(2, "Gate", "", "88#")).save();
        new PermissionDevice(permission, door(3, "Garage", "", "")).save();
        PreferencesManager preferences = SharedPreferencesManager.get(context);
        preferences.setCurrentTracker("SUN0001");

        // The repository and the helper share the preferences object that holds the current
        // tracker.
        KeysPresenterImp presenter = new KeysPresenterImp(context, preferences, new BuildingImageManager(context), null,
                null, null, new KeysRepositoryImpl(context, preferences, new FacilityRepositoryImpl()), new KeysHelperImpl(preferences));
        presenter.attachView(new KeysView() {
            // LifecycleRegistry makes the stub view its own lifecycle owner, and it is never moved
            // past its initial state.
            private final LifecycleRegistry registry = new LifecycleRegistry(this);
            public Lifecycle getLifecycle() { return registry; }
            // Records name/state/id, so the expected header reads the building, then the door type
            // and name, then the tracker.
            public void showKeyInfo(String name, String date, String state, String id) { shown.add(name + "/" + state + "/" + id); }
            public void showLocks(List<LockItem> locks) {
                for (LockItem lock : locks) shown.add(lock.getName() + "=" + lock.getCode());
            }
            public void showKeyDetails(String a, String b, String c, String d, String e, String f, int g, String h, String i) {}
            public void showFile(File imagefile) {}
            public void showDevices(List<Device> devices, boolean eliminando) {}
            public void showMessage(String message) {}
            public void showError(String error) { shown.add("error"); }
            public void showProgress() {}
            public void hideProgress() {}
        });
        presenter.loadKeys();
        // The header comes first, then the room with its lock code, then the gate with its
        // intercom code.
        assertEquals(List.of("Hotel Sol/Room 101/SUN0001", "101=4321", "Gate=88#"), shown);
    }
}
