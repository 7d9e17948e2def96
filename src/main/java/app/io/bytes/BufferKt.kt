package app.io.bytes

import of.c0_2
import of.d_2
import of.q_2
import of.u_2

internal val HEX_DIGITS =
        c0_2.a("0123456789abcdef")

/**
 * Returns true if the bytes of [segment] and the segments after it, starting at [segmentPos],
 * equal [bytes] from [bytesOffset] inclusive to [bytesLimit] exclusive.
 */
internal fun rangeEquals(
  segment: u_2,
  segmentPos: Int,
  bytes: ByteArray,
  bytesOffset: Int,
  bytesLimit: Int
): Boolean {
  var segment = segment
  var segmentPos = segmentPos
  var segmentLimit = segment.c
  var data = segment.a

  var i = bytesOffset
  // The segments from segmentPos must hold at least bytesLimit - bytesOffset bytes, or the !!
  // below throws; an empty range always returns true.
  while (i < bytesLimit) {
    if (segmentPos == segmentLimit) {
      segment = segment.f!!
      data = segment.a
      segmentPos = segment.b
      segmentLimit = segment.c
    }

    if (data[segmentPos] != bytes[i]) return false
    segmentPos++
    i++
  }

  return true
}

/**
 * Reads the line that ends with the '\n' at [newline] and discards the line break, which is
 * either '\n' or '\r\n'.
 */
internal fun d_2.commonReadUtf8Line(newline: Long): String {
  return when {
    // The newline > 0 check keeps y from reading index -1 when the '\n' is the first buffered
    // byte.
    newline > 0 && y(newline - 1) == '\r'.code.toByte() -> {
      // Read everything until '\r\n', then skip the '\r\n'.
      val result = S(newline - 1L)
      // For "ab\r\n" with newline = 3, two bytes "ab" are read and then the two break bytes are
      // skipped.
      skip(2L)
      result
    }

    else -> {
      // Read everything until '\n', then skip the '\n'.
      val result = S(newline)
      skip(1L)
      result
    }
  }
}

/**
 * Returns the index of the option in [options] that the buffered bytes start with, or -1 if
 * none matches. If the buffer runs out before the match is decided and [reportTruncated] is
 * true, -2 is returned instead.
 */
internal fun d_2.commonSelect(options: q_2, reportTruncated: Boolean = false): Int {
  // An empty buffer cannot decide any option, so it counts as truncated.
  val head = c ?: return if (reportTruncated) -2 else -1
  var selectedOption = -1
  var segment: u_2? = head
  var data = head.a
  var pos = head.b
  var limit = head.c
  val trie = options.e()
  var triePos = 0

  navigateTrie@
  while (true) {
    // Each trie node starts with two ints: a negative scan length or a positive choice count, then
    // the option matched so far, or -1.
    val scanOrSelect = trie[triePos++]
    val possiblePrefix = trie[triePos++]
    if (possiblePrefix != -1) {
      selectedOption = possiblePrefix
    }

    val nextStep: Int

    if (segment == null) {
      break@navigateTrie
    } else if (scanOrSelect < 0) {
      // Scan: take multiple bytes from the buffer and the trie, looking for any mismatch.
      val scanByteCount = -1 * scanOrSelect
      val trieLimit = triePos + scanByteCount
      while (true) {
        // Masking gives 0..255, the form the trie holds bytes in.
        val b = data[pos++].toInt() and 0xff
        if (b != trie[triePos++]) return selectedOption // Fail 'cause we found a mismatch.
        val scanComplete = triePos == trieLimit

        // Advance to the next buffer segment if this one is exhausted.
        if (pos == limit) {
          segment = segment!!.f!!
          pos = segment.b
          data = segment.a
          limit = segment.c
          // Coming back around to head means every buffered byte has been read.
          if (segment === head) {
            if (!scanComplete) break@navigateTrie // We were exhausted before the scan completed.
            segment = null
          }
        }

        if (scanComplete) {
          nextStep = trie[triePos] // Found a matching option!
          break
        }
      }
    } else {
      // Select: take one byte from the buffer and find a match in the trie.
      val selectChoiceCount = scanOrSelect
      val b = data[pos++].toInt() and 0xff
      val selectLimit = triePos + selectChoiceCount
      while (true) {
        if (triePos == selectLimit) return selectedOption // Fail 'cause we didn't find a match.

        if (b == trie[triePos]) {
          nextStep = trie[triePos + selectChoiceCount]

          // Advance to the next buffer segment if this one is exhausted.
          if (pos == limit) {
            segment = segment!!.f!!
            pos = segment.b
            data = segment.a
            limit = segment.c
            if (segment === head) segment = null // No more segments! Don't take this branch again.
          }
          break
        }

        triePos++
      }
    }

    if (nextStep >= 0) return nextStep // Found a matching option!
    // A negative step is the index of another node: -12 continues at trie[12].
    triePos = -nextStep // Found another list to search.
  }

  // The buffer was exhausted before the trie.
  if (reportTruncated) return -2

  return selectedOption
}
