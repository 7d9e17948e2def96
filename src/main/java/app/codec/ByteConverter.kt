package app.codec

/**
 * Bytes as uppercase hexadecimal text, two digits each.
 */
object ByteConverter {
    @JvmStatic
    fun toHex(bytes: ByteArray?): String =
        bytes?.joinToString("") { "%02X".format(it.toInt() and 0xFF) } ?: ""
}
