/*
 * Writes each registration or opening event to the app log and then forwards the same values to
 * AutoRegistrationApi. Both methods log first and send second, and no state is kept between calls.
 */
package app.opening

import android.content.Context
import app.util.AutoRegistrationApi
import app.util.OnCompleteListener2
import app.util.Utilities
import es.dorbelor.app.data.opening.rest.model.upload.send.OpeningResultCategory
import es.dorbelor.app.data.opening.rest.model.upload.send.VendorOpeningType

/**
 * Logs auto-registration events and sends them through the auto-registration API
 */
object OpeningLogger {

    @JvmField
    val instance: OpeningLogger = this

    /**
     * When callers omit uuid, it defaults to the empty string; the optional listener is handed
     * unchanged to the API call.
     */
    fun logRegistration(context: Context,
                        uuid: String = "",
                        tracker: String,
                        name: String,
                        listener: OnCompleteListener2? = null) {
        // Only the name is logged here; uuid and tracker reach the API but not the log.
        Utilities.logMessage("Log_Autoregistro", name)
        AutoRegistrationApi.sendAutoRegistration(context, name, uuid, tracker, listener)
    }

    /**
     * Send an Autoregistration Opening
     */
    fun logOpening(context: Context,
                   openingType: VendorOpeningType,
                   uuid: String,
                   tracker: String,
                   openingResultCategory: OpeningResultCategory,
                   openingResultReason: String = "",
                   date: String,
                   idUser: Int,
                   idClient: Int,
                   idDoor: Int = -1,
                   doorName: String = "",
                   manufacturerDoorName: String = "") {

        Utilities.logMessage("Log_Autoregistro_Opening", "UUID: $uuid openingType: $openingType openingResultCategory: $openingResultCategory openingResultReason: $openingResultReason idDoor: $idDoor idClient: $idClient doorName: $doorName manufacturerDoorName: $manufacturerDoorName")
        // Unlike logRegistration, this method takes and passes no completion listener.
        AutoRegistrationApi.sendOpeningRegistration(context, openingType, uuid, tracker, openingResultCategory, openingResultReason, date, idUser, idClient, idDoor, doorName, manufacturerDoorName)

    }
}
