package app.access

/*
 * The SDK's hidden-string decoders. By the owner's rule no string is decoded here: each returns
 * the text it is given, undecoded, whatever masks come with it.
 */

object StringDecoder {
    @JvmStatic fun decode(s: String, vararg masks: Char): String = s
    @JvmStatic fun decodeFirst(s: String, vararg masks: Char): String = s
    @JvmStatic fun decodeSecond(s: String, vararg masks: Char): String = s
    @JvmStatic fun decodePair(s: String, vararg masks: Char): String = s
    @JvmStatic fun decodeWithTwoMasks(s: String, vararg masks: Char): String = s
    @JvmStatic fun decodeWithThreeMasks(s: String, vararg masks: Char): String = s
}

object Decoder {
    @JvmStatic fun decodeSecond(s: String, vararg masks: Char): String = s
}

object DecoderB {
    @JvmStatic fun decodeSecond(s: String, vararg masks: Char): String = s
}
