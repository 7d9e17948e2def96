package app.sollavia

/**
 * The status a reader answers after an opening: its first byte, 0 for an opened door, otherwise
 * the reader's error code. An empty answer counts as a failure with code 0xFF.
 */
class SollaviaErrorCodes(data: ByteArray) {
    val code: Int = if (data.isEmpty()) 0xFF else data[0].toInt() and 0xFF

    val isSuccess: Boolean = data.isNotEmpty() && code == 0

    val errorMessage: String = if (isSuccess) "" else SollaviaErrorMessages.describe(code)
}
