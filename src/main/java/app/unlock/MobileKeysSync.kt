/*
 * Refreshes the mobile keys endpoint, then matches each permission of the building against the
 * listed keys. A key matches a permission when the second dash-separated field of its card number
 * equals the permission's tracker id. When the first field differs from the manufacturer's lock
 * service code, that field is stored on the manufacturer together with the tracker id. syncDone
 * runs after the transaction completes or fails, and it also runs when matching throws.
 */
package app.unlock

import app.util.Utilities

import com.assaabloy.mobilekeys.api.MobileKey
import com.assaabloy.mobilekeys.api.MobileKeysCallback
import com.assaabloy.mobilekeys.api.MobileKeysException

import es.dorbelor.app.BaseDatos.Models.ManufacturerAssaAbloy
import es.dorbelor.app.BaseDatos.Models.Permission

import functional.Callback

class MobileKeysSync(
    val mobileKeysApiFactory: ReaderConnection
    ) : KeySyncer {

    override fun syncBuilding(idBuilding: Int, syncDone: Callback<Unit>){
        try {
            mobileKeysApiFactory.mobileKeys.endpointUpdate(object : MobileKeysCallback {
                override fun handleMobileKeysTransactionCompleted() {
                    try {
                        val keys: List<MobileKey>? = mobileKeysApiFactory.mobileKeys.listMobileKeys()
                        // A null or empty key list skips matching but still reaches syncDone.
                        if (keys != null && keys.isNotEmpty()) {
                            Permission.getAllByBuilding(idBuilding).forEach {
                                val tracker = it.trackerId
                                val manufacturer = ManufacturerAssaAbloy.getById(it.idManufacturer)
                                // Permissions with no manufacturer record are skipped.
                                manufacturer ?: return@forEach
                                findKey(keys, tracker)?.let { key ->
                                    val splitCardNumber = key.cardNumber.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                    // Saves only when the code changed, so an unchanged record is
                                    // not rewritten.
                                    if (splitCardNumber[0] != manufacturer.lockServiceCode) {
                                        manufacturer.trackerId = tracker
                                        manufacturer.lockServiceCode = splitCardNumber[0]
                                        manufacturer.save()
                                    }
                                }
                            }
                        }
                    } catch (e: Exception){}
                    // Placed after the try, so it runs even if matching throws part way through.
                    syncDone()
                }

                override fun handleMobileKeysTransactionFailed(mobileKeysException: MobileKeysException) {
                    Utilities.logMessage("success", "")
                    syncDone()
                }
            })
        } catch (e: Exception){}
    }

    /**
     * Returns the first key whose second card-number field equals idCuadMobile, or null if none
     * does; a card number with no dash has no index 1 and throws.
     */
    fun findKey(keys: List<MobileKey>, idCuadMobile: String): MobileKey?{
        return keys.find { key ->
            key.cardNumber.split("-".toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray()[1] == idCuadMobile
        }
    }

}
