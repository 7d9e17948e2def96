package apartment

import java.io.File
import java.util.Calendar

/**
 * The stay information of the current booking for the information screen: the booking and its
 * building, the map of its address and the building's picture.
 */
interface ApartmentInfoProvider {
    fun load(callback: ApartmentInfoCallback)

    abstract class ApartmentInfoCallback {
        abstract fun onInfoLoaded(
            name: String,
            roomName: String,
            roomId: Int,
            dayIn: Calendar,
            dayOut: Calendar,
            location: String,
            phone: String,
            room_nights: Boolean,
            has_parking: Boolean,
            has_swimming_pool: Boolean,
            typeCheckin: String,
            countGuests: Int,
            numRoom: String,
            address: String,
            hasFacebook: Boolean,
            hasTutorial: Boolean,
            whatsappId: String,
            facebookId: String,
            hourIn: String,
            hourOut: String
        )

        abstract fun onMapAvailable(urlMap: String, address: String)

        abstract fun onImageAvailable(available: Boolean, file: File?)
    }
}
