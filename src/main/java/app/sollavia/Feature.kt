package app.sollavia

import app.filesync.FileInfo

/**
 * Text that names a key file of the SDK for the opening log: its id (or file definition) and
 * state.
 */
object Feature {
    @JvmStatic
    fun getKeyInfo(info: FileInfo): String {
        val id = info.fileId?.toString() ?: info.fileDefinitionIdentifier?.toString() ?: ""
        return "$id ${info.state}"
    }
}
