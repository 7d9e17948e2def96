/*
 * Links permissions to devices as a join table, with one row per Permission–Device pair. Both
 * foreign keys use CASCADE, so deleting either side removes its links. The static queries join
 * Device with this table on the Permission row id from getId, which ActiveAndroid assigns when a
 * row is saved. They then filter by device type, closable flag, door type or manufacturer door
 * name. Each list query sorts its result with Collections.sort, so the order comes from Device's
 * own comparison and not from the database.
 */
package es.dorbelor.app.BaseDatos.Models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import es.dorbelor.app.BaseDatos.TiposObjetos.DeviceType;

import java.util.Collections;
import java.util.List;

@Table(name = "PermissionDevice")
public class PermissionDevice extends Model {

    @Column(name = "permission", onDelete = Column.ForeignKeyAction.CASCADE)
    private Permission permission;

    @Column(name = "device", onDelete = Column.ForeignKeyAction.CASCADE)
    private Device device;

    /**
     * No-argument constructor that ActiveAndroid uses to build rows when loading them.
     */
    public PermissionDevice() {}

    public static List<Device> getAllDeviceByDeviceType(Permission permission, DeviceType type){
        List<Device> deviceList = new Select()
                .from(Device.class)
                .innerJoin(PermissionDevice.class)
                .on("PermissionDevice.Device = Device.id")
                .where("PermissionDevice.Permission = ? AND deviceType = ?", permission.getId(), type)
                .execute();
        Collections.sort(deviceList);
        return deviceList;
    }

    public static List<Device> getAllDeviceByPermission(Permission permission){
        List<Device> deviceList = new Select()
                .from(Device.class)
                .innerJoin(PermissionDevice.class)
                .on("PermissionDevice.Device = Device.id")
                .where("PermissionDevice.Permission = ?", permission.getId())
                .execute();
        Collections.sort(deviceList);
        return deviceList;
    }

    /**
     * Limits the join to devices whose closable column is true.
     */
    public static List<Device> getAllDeviceByPermissionClosable(Permission permission){
        List<Device> deviceList = new Select()
                .from(Device.class)
                .innerJoin(PermissionDevice.class)
                .on("PermissionDevice.Device = Device.id")
                .where("PermissionDevice.Permission = ?", permission.getId())
                .where("closable = ?", true)
                .execute();
        Collections.sort(deviceList);
        return deviceList;
    }

    public static List<Device> getAllDevicesElevators(Permission permission) {
        // LIKE '%ELEVATOR%' matches any doorType that contains ELEVATOR, such as ELEVATOR_TYPE_2.
        List<Device> deviceList = new Select()
                .from(Device.class)
                .innerJoin(PermissionDevice.class)
                .on("PermissionDevice.Device = Device.id")
                .where("PermissionDevice.Permission = ? AND doorType LIKE '%ELEVATOR%'", permission.getId())
                .execute();
        Collections.sort(deviceList);
        return deviceList;
    }

    public static List<Device> getAllDevicesOpenFragment(Permission permission) {
        // Excludes only the five exact elevator names. A doorType that contains ELEVATOR but is
        // not among them appears both here and in getAllDevicesElevators. A NULL doorType matches
        // neither query, because NULL != x is not true in SQL.
        List<Device> deviceList = new Select()
                .from(Device.class)
                .innerJoin(PermissionDevice.class)
                .on("PermissionDevice.Device = Device.id")
                .where("PermissionDevice.Permission = ?", permission.getId())
                .where("doorType != ? AND doorType != ? AND doorType != ? AND doorType != ? AND doorType != ?",
                        "ELEVATOR", "ELEVATOR_TYPE_1", "ELEVATOR_TYPE_2", "ELEVATOR_TYPE_3", "ELEVATOR_TYPE_4")
                .execute();
        Collections.sort(deviceList);
        return deviceList;
    }

    public static List<Permission> getAllPermissionsByDevice(Device device) {
        // An unsaved device has no row id. In that case, and for a null device, the result is null
        // rather than an empty list.
        if (device != null && device.getId() != null) {
            return new Select().from(Permission.class)
                    .innerJoin(PermissionDevice.class).on("PermissionDevice.Permission = Permission.id")
                    .where("PermissionDevice.Device = ?", device.getId())
                    .execute();
        }
        return null;
    }

    public static PermissionDevice getByPermissionAndDevice(Permission permission, Device device){
        // Null when no link row exists for the pair.
        return new Select()
                .from(PermissionDevice.class)
                .where("permission = ? AND device = ?", permission.getId(), device.getId())
                .executeSingle();
    }

    public static Device getDeviceByManufacturerAndTracker(String manufacturerDoorName, Permission permission){
        // The first device linked to the permission with the given manufacturer door name, or
        // null.
        return new Select()
                .from(Device.class)
                .innerJoin(PermissionDevice.class)
                .on("PermissionDevice.Device = Device.id")
                .where("PermissionDevice.Permission = ? AND manufacturerDoorName = ?", permission.getId(), manufacturerDoorName)
                .executeSingle();
    }

    public Device getDevice() {
        return device;
    }

    public Permission getPermission() {
        return permission;
    }
    /**
     * Points this link at the other link's permission and device, without saving.
     */
    public void update(PermissionDevice permissionDevice){
        this.permission = permissionDevice.getPermission();
        this.device= permissionDevice.getDevice();
    }

    public PermissionDevice(Permission permission, Device device) {
        this.permission = permission;
        this.device = device;
    }

}
