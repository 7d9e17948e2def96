/*
 * Gathers the current booking's stay details on the calling thread and passes them to the callback
 * in up to three steps: the info, then the map when the building has coordinates, then the image
 * status. The booking is found by the tracker stored in preferences. If no permission or building
 * matches it, load returns without calling the callback at all.
 */
package apartment

import android.content.Context
import app.util.Utilities
import building.BuildingImageActions
import buildinginfo.BuildingInfoSource
import com.staymyway.app.R
import es.dorbelor.app.BaseDatos.Models.Building
import es.dorbelor.app.BaseDatos.Models.Device
import es.dorbelor.app.BaseDatos.Models.Permission
import es.dorbelor.app.app.manager.preferences.PreferencesManager
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The stay of the current booking from the local database: its permission, room door and building,
 * the building's map and its cached picture.
 */
class ApartmentInfoProviderImpl(
    private val preferencesManager: PreferencesManager,
    private val buildingImages: BuildingImageActions,
    private val buildingInfo: BuildingInfoSource,
    private val context: Context
) : ApartmentInfoProvider {

    override fun load(callback: ApartmentInfoProvider.ApartmentInfoCallback) {
        val tracker = preferencesManager.currentTracker
        val permission = Permission.getPermissionByTracker(tracker) ?: return
        val building = Building.getByTracker(tracker) ?: return
        val device: Device? = permission.device
        // A checked-out booking shows the checked-out text even when it has a room. A missing
        // device or unassigned room shows the waiting text, and otherwise the door's name is
        // shown.
        val roomName = when {
            permission.isCheckout -> context.getString(R.string.checked_out)
            device == null || !permission.hasAssignedRoom() -> context.getString(R.string.waiting_for_assigment)
            else -> device.doorName
        }
        // These are the door types of every device in the building, as strings. The parking and
        // pool flags below are true when any door's type reads PARKING or POOL.
        val doors = Device.getAllByIdBuilding(building.idBuilding).map { it.doorType1?.toString() }
        val dayIn = Utilities.stringToCalendar(permission.dateIn)
        val dayOut = Utilities.stringToCalendar(permission.dateOut)
        val hour = SimpleDateFormat("HH:mm", Locale.getDefault())
        callback.onInfoLoaded(
            building.buildingName.orEmpty(), roomName, device?.idDevice ?: 0, dayIn, dayOut,
            building.location.orEmpty(), building.phone.orEmpty(), permission.categoryBuilding != null && !permission.isApartment,
            "PARKING" in doors, "POOL" in doors, building.checkInType.orEmpty(), permission.guestNumber,
            device?.doorName.orEmpty(), building.address.orEmpty(), building.isWhatsappEnabled,
            building.isFacebookMessengerEnable, building.whatsappId.orEmpty(), building.facebookId.orEmpty(),
            hour.format(dayIn.time), hour.format(dayOut.time)
        )
        if (!building.latitude.isNullOrEmpty() && !building.longitude.isNullOrEmpty()) {
            callback.onMapAvailable(buildingInfo.getMapUrl(building.latitude, building.longitude), building.address.orEmpty())
        }
        val image = buildingImages.getBuildingImageFile(building)
        // The image counts as available only when a file is returned and exists on disk. The file
        // is passed along even when it does not exist.
        callback.onImageAvailable(image != null && image.exists(), image)
    }
}
