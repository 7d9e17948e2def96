/*
 * Converts byte-chunk arrays to and from one string: chunks are Base64-encoded and joined by a
 * separator from Decoder.decodeSecond; decoding splits and Base64-decodes, with UTF-8 for the
 * ByteArray forms.
 */
package app.access

import codec.Base64Codec

private fun splitChunks(s: String): List<String> {
    // If every part is empty, indexOfLast gives -1, plus 1 is 0, so an empty list results; parts
    // [a, b, ""] keep two.
    val it = s.split(Decoder.decodeSecond("", Random2.seed().xor(0x756ec).toChar(), Random2.seed().xor(0x75636).toChar()))
    // Drop trailing empty parts.
    return it
        .indexOfLast { it.isNotEmpty() }
        .plus(1)
        .let(it::take)
}

private fun joinChunks(list: List<String>): String =
    list.joinToString(Decoder.decodeSecond("", Random2.seed().xor(0x75654).toChar(), Random2.seed().xor(0x75637).toChar()))


fun decodeChunks(s: String): Array<ByteArray> = splitChunks(s).decode()

fun Array<ByteArray>.chunksToBytes(): ByteArray = chunks().toByteArray(Charsets.UTF_8)

fun ByteArray.chunks(): Array<ByteArray> = let { String(it, charset = Charsets.UTF_8) }.let(::decodeChunks)

fun Array<ByteArray>.chunks(): String = joinChunks(encode())

private fun Array<ByteArray>.encode(): List<String> = map { Base64Codec.encodeToString(it) }

private fun List<String>.decode(): Array<ByteArray> = map { Base64Codec.decode(it) }.toTypedArray()
