/*
 * Defines the contract for a door-key controller: start it with a device and a Feedback sink for
 * key, file, error, success, data, waiting and unlock events, set a status callback, and clean up.
 */
package app.sollavia

import app.protocol.OperationResult
import es.dorbelor.app.BaseDatos.Models.Device

interface SollaviaController {
    interface Feedback {
        fun onKeyInfo(info: String, manufacturerDoorName: String)
        fun onFileState(state: String)
        fun onError(code: Int, room: String, local: String)
        fun onSuccess(room: String)
        fun onReadData(data: ByteArray, room: String)
        fun onSyncComplete()
        fun onWaiting(manufacturerDoorName: String)
        fun onUnlockStarted()
        fun onStatusError(error: String, reason: String)
        fun onKeyDetected()
    }

    fun start(device: Device?, callback: Feedback?)
    /**
     * A null callback is accepted and clears any pending one.
     */
    fun setStatusCallback(callback: ((OperationResult) -> Unit)?)
    fun cleanup()
}
