package app.access

import com.assaabloy.mobilekeys.api.MobileKeys

/** An error or sample that the SDK reports to its listener. */
interface ErrorEvent {
    enum class Tag { DEFAULT }
}

/** Encryption or decryption of stored data failed. */
class ErrorReport(val kind: Kind) : ErrorEvent {
    enum class Kind { ENCRYPT_FAILED, DECRYPT_FAILED }
}

/** The storage key was invalid: the stored keys must be reset. */
class KeyResetAction : ErrorEvent

/** The SDK's MobileKeys with the listener that hears of its errors. */
interface MobileKeysSdk : MobileKeys {
    val listener: Listener?

    fun interface Listener {
        fun onError(error: ErrorEvent)
    }
}
