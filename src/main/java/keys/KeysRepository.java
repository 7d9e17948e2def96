package keys;

import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.BaseDatos.Models.Permission;

import java.util.List;

/**
 * The current booking's keys in the local database: its permission, building and doors.
 */
public interface KeysRepository {
    Permission getPermission();

    Building getBuilding(Permission permission);

    List<Device> getDevices(Permission permission);

    /** The room door's name, or why there is none yet. */
    String getRoomName(Permission permission);
}
