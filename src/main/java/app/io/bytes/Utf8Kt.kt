/*
 * Measures how many UTF-16 chars a prefix of UTF-8 bytes decodes to, and returns -1 for malformed
 * sequences or control characters; small hex and write helpers sit alongside. Each loop pass
 * decodes one code point and advances index by that sequence's length. Only after decoding does it
 * check whether charCount code points have already been counted.
 */
package app.io.bytes

import of.d_2
import of.g_2

internal val HEX_DIGIT_CHARS =
  charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

/**
 * Returns the number of UTF-16 chars taken by the first [charCount] code points of [bs], or -1
 * if one of the code points before that is malformed or a control character other than '\n'
 * and '\r'.
 */
internal fun ultf8ToCharIndex(
   bs: ByteArray, charCount: Int
): Int {
  val size = bs.size
  var index = 0
  var utf16Length = 0
  var codePointIndex = 0

  while (index < size) {
    val b0 = bs[index].toInt()
    // A malformed sequence stays the replacement character U+FFFD.
    var codePoint = 0xfffd

    when {
      b0 >= 0 -> {
        // 0xxxxxxx
        codePoint = b0
        index++
      }

      // Shifting the sign-extended byte right by 5 gives -2 exactly when its top bits are 110. For
      // the bytes 0xC3 0xA9 the decoded value is 0xE9, which counts as one char.
      b0 shr 5 == -2 -> {
        // 110xxxxx 10xxxxxx
        if (index + 1 < size) {
          val b1 = bs[index + 1].toInt()
          if ((b1 and 0xc0) == 0x80) {
            val decoded = ((b0 and 0x1f) shl 6) or (b1 and 0x3f)
            if (decoded >= 0x80) {
              codePoint = decoded
            }
          }
        }
        // Index moves past the full sequence length even when the sequence is truncated or
        // malformed. Such a sequence keeps 0xfffd, so unless charCount was already reached, it
        // ends the count with -1.
        index += 2
      }

      b0 shr 4 == -2 -> {
        // 1110xxxx 10xxxxxx 10xxxxxx
        if (index + 2 < size) {
          val b1 = bs[index + 1].toInt()
          val b2 = bs[index + 2].toInt()
          if ((b1 and 0xc0) == 0x80 && (b2 and 0xc0) == 0x80) {
            val decoded = ((b0 and 0x0f) shl 12) or ((b1 and 0x3f) shl 6) or (b2 and 0x3f)
            if (decoded >= 0x800 && !(decoded in 0xd800 until 0xe000)) {
              codePoint = decoded
            }
          }
        }
        index += 3
      }

      b0 shr 3 == -2 -> {
        // 11110xxx 10xxxxxx 10xxxxxx 10xxxxxx
        if (index + 3 < size) {
          val b1 = bs[index + 1].toInt()
          val b2 = bs[index + 2].toInt()
          val b3 = bs[index + 3].toInt()
          if ((b1 and 0xc0) == 0x80 && (b2 and 0xc0) == 0x80 && (b3 and 0xc0) == 0x80) {
            val decoded = ((b0 and 0x07) shl 18) or ((b1 and 0x3f) shl 12) or
              ((b2 and 0x3f) shl 6) or (b3 and 0x3f)
            if (decoded <= 0x10ffff && !(decoded in 0xd800 until 0xe000) && decoded >= 0x10000) {
              codePoint = decoded
            }
          }
        }
        index += 4
      }

      else -> index++
    }

    // The code point just decoded is not validated when the limit is reached, so a charCount of 0
    // returns 0 for any non-empty input.
    if (codePointIndex == charCount) {
      return utf16Length
    }

    if (codePoint != '\n'.code && codePoint != '\r'.code &&
      (codePoint in 0 until 32 || codePoint in 127 until 160) || codePoint == 0xfffd) {
      return -1
    }

    // Code points from 0x10000 upward, which come only from four-byte sequences, need a surrogate
    // pair and add 2.
    utf16Length += if (codePoint < 0x10000) 1 else 2
    codePointIndex++
  }

  return utf16Length
}

/**
 * Accepts both letter cases, so 'c' and 'C' both give 12; any other char throws.
 */
internal fun parseHexDigit(c: Char) = when (c) {
  in '0'..'9' -> c - '0'
  in 'a'..'f' -> c - 'a' + 10
  in 'A'..'F' -> c - 'A' + 10
  else -> throw IllegalArgumentException("Unexpected hex digit: $c")
}

fun g_2.writeTo(buffer: d_2, offset: Int, byteCount: Int) {
  buffer.write(f(), offset, byteCount)
}
