/*
 * Reads the current booking's key data from the local database models, keyed by the tracker stored
 * in preferences. The permission is fetched first, and the building and doors are then taken from
 * that permission. getRoomName turns the permission's state into the room text shown to the guest.
 */
package keys;

import android.content.Context;

import com.staymyway.app.R;

import app.facility.FacilityRepository;
import app.keys.KeyUpdater;
import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.BaseDatos.Models.PermissionDevice;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

import java.util.List;

public class KeysRepositoryImpl implements KeysRepository, KeyUpdater {

    public final Context context;
    public final PreferencesManager preferences;
    public final FacilityRepository facilityRepository;

    public KeysRepositoryImpl(Context context, PreferencesManager preferences, FacilityRepository facilityRepository) {
        this.context = context;
        this.preferences = preferences;
        this.facilityRepository = facilityRepository;
    }

    @Override
    public Permission getPermission() {
        // The current tracker is looked up on every call, so a change of selected booking is seen
        // at once.
        return Permission.getPermissionByTracker(preferences.getCurrentTracker());
    }

    @Override
    public Building getBuilding(Permission permission) {
        // The building is found through the permission's device.
        return Building.getByIdBuilding(permission.getDevice().getIdBuilding());
    }

    @Override
    public List<Device> getDevices(Permission permission) {
        return PermissionDevice.getAllDeviceByPermission(permission);
    }

    @Override
    public String getRoomName(Permission permission) {
        // Checkout is tested first, so a checked-out booking shows that text even when a room is
        // assigned.
        if (permission.isCheckout()) {
            return context.getString(R.string.checked_out);
        }
        Device device = permission.getDevice();
        // Either no assigned room, or a door that hides its number, gives the waiting text.
        if (!permission.hasAssignedRoom() || !device.isShowRoomNumber()) {
            return context.getString(R.string.waiting_for_assigment);
        }
        // For example, door type name "Room" and door name "101" give "Room 101".
        return device.getDoorTypeName() + " " + device.getDoorName();
    }
}
