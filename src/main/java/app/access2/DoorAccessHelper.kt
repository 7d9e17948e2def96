/*
 * Builds door-related display data for a guest tracker from the Permission and Building models
 * stored under it, and keeps a device list in step with nearby-device events. Most getters look up
 * Permission.getPermissionByTracker and return an empty string when no permission exists, so
 * callers never get null. handleNearbyDeviceEvent changes the caller's list in place and reports
 * the result through the two callbacks it receives.
 */
package app.access2

import android.content.Context
import com.staymyway.app.R
import es.dorbelor.app.BaseDatos.Models.Action
import es.dorbelor.app.BaseDatos.Models.Building
import es.dorbelor.app.BaseDatos.Models.Device
import es.dorbelor.app.BaseDatos.Models.Permission
import es.dorbelor.app.BaseDatos.TiposObjetos.DeviceType
import es.dorbelor.app.app.eventbus.NearbyDevicesEventBus

object DoorAccessHelper {
    fun isFirstOpeningDirect(tracker: String): Boolean {
        val building  = Building.getByTracker(tracker)
        val permission = Permission.getPermissionByTracker(tracker)
        // All three conditions must hold: the building's check-in type is "D" in any case, a
        // permission exists, and its isFirstOpening flag is set. A missing building makes the safe
        // call yield null, and the comparison with "D" is then false.
        return building?.checkInType.equals("D",ignoreCase = true) && permission != null && permission.isFirstOpening
    }

    fun getBuildingName(tracker: String):String{
        val permission = Permission.getPermissionByTracker(tracker)
        return permission?.device?.buildingName ?: ""
    }

    fun getDateIn(tracker: String): String{
        val permission = Permission.getPermissionByTracker(tracker)
        return permission?.dateIn ?: ""
    }

    fun getDateOut(tracker: String):String{
        val permission = Permission.getPermissionByTracker(tracker)
        return permission?.dateOut ?: ""
    }

    fun getActionsForDoor(
        elevator: Device,
        tracker: String
    ): List<Action> = Action.getAllByIdDoor(elevator.idDoor, tracker)

    fun getDoorLabel(
        tracker: String,
        context: Context
    ): String{
        val permission = Permission.getPermissionByTracker(tracker)
        // With no permission the label is an empty string.
        if(permission != null){
            // When room numbers are shown, the label is the type and name joined by a space, e.g.
            // doorTypeName "Room" and doorName "12" give "Room 12". An empty type name means no
            // door has been assigned yet.
            return if(permission.device.isShowRoomNumber){
                if (permission.device.doorTypeName.isEmpty()) {
                    context.getString(R.string.waiting_for_assigment)
                } else {
                    "${permission.device.doorTypeName} ${permission.device.doorName}"
                }
            } else {
                // When room numbers are hidden, the door text is never shown; only the checkout
                // flag picks between the two status strings.
                if (permission.isCheckout) {
                    context.getString(R.string.checked_out)
                } else {
                    context.getString(R.string.waiting_for_assigment)
                }
            }
        }
        return ""
    }

    fun isSollavia(device: Device)=
        device.deviceType == DeviceType.SOLLAVIA

    /**
     * SOLLAVIA counts as supported, so isSollavia implies isSupportedLock.
     */
    fun isSupportedLock(device: Device): Boolean =
        device.deviceType == DeviceType.BRIMENO ||
                device.deviceType == DeviceType.ASSAABLOY ||
                device.deviceType == DeviceType.SOLLAVIA

    fun handleNearbyDeviceEvent(
        msg: NearbyDevicesEventBus,
        buildingId: Int,
        currentDevices: MutableList<Device>,
        emptyDevices: () -> Unit,
        updateDevices: (List<Device>) -> Unit
    ) {
        // Events for serial numbers with no stored device are ignored.
        val device = Device.getDeviceBySerialNumber(msg.serial)?:return
        val building = Building.getByIdBuilding(device.idBuilding)

        // Only buildings set to show detected devices only are tracked here, and only for lock
        // types outside isSupportedLock, so BRIMENO, ASSAABLOY and SOLLAVIA devices never change
        // the list.
        if (building.isShowOnlyDetectedDevices && !isSupportedLock(device)) {
            // Only a real change goes on: a lost device that is in the list is removed, and a
            // found device that is not in it is added. A repeated find, or a loss of a device not
            // in the list, returns without any callback. Both contains and remove depend on Device
            // equality.
            if (msg.lost && currentDevices.contains(device)) {
                currentDevices.remove(device)
            } else if (!msg.lost && !currentDevices.contains(device)) {
                currentDevices.add(device)
            } else {
                return
            }

            // The list is changed for any building, but the callbacks fire only for devices of
            // buildingId. An emptied list goes to emptyDevices instead of updateDevices.
            if (device.idBuilding == buildingId) {
                if (currentDevices.isEmpty()) {
                    emptyDevices()
                } else {
                    updateDevices(currentDevices)
                }
            }
        }
    }
}
