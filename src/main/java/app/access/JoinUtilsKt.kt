/*
 * Hashes a map's entries with SHA-256 in the map's iteration order and returns the digest as
 * Base64; also wraps joinToString.
 */
package app.access

import codec.Base64Codec
import org.bouncycastle.crypto.digests.SHA256Digest

/**
 * By default each entry contributes its key then its value as UTF-8 text; an empty map yields the
 * Base64 digest of empty input.
 */
fun <K, V> encodeEntries(
    map: Map<K, V>,
    transform: (Map.Entry<K, V>) -> ByteArray = { (k, v) ->
        "$k$v".toByteArray(Charsets.UTF_8)
    }
): String {
    // Feed every entry's bytes in, then encode the final output.
    val out = SHA256Digest()
    map.entries.forEach { e ->
        transform(e).apply { out.update(this, 0, size) }
    }

    val result = ByteArray(out.digestSize)
    out.doFinal(result, 0)
    return result.let(Base64Codec::encodeToString)
}

fun <T> joinStrings(sequence: CharSequence, iterable: Iterable<T>): String =
    joinStringsWithTransform(sequence, iterable)

fun <T> joinStringsWithTransform(
    sequence: CharSequence,
    iterable: Iterable<T>,
    transform: (T) -> String = { it.toString() }
): String = iterable.joinToString(separator = sequence, transform = transform)

fun <K, V> encodeMap(map: Map<K, V>): String = encodeEntries(map)
