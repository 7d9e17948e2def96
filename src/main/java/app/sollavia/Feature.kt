package app.sollavia

import app.protocol.FileInfo

/**
 * Text that names a key file of the SDK for the opening log: its name and state.
 */
object Feature {
    @JvmStatic
    fun getKeyInfo(info: FileInfo): String {
        return "${info.name} ${info.status}"
    }
}
