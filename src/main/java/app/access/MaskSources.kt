package app.access

/*
 * The mask sources that the hidden-string calls read. By the owner's rule nothing is decoded, so
 * each gives 0, the mask that leaves a character as it is.
 */

object XorKeyB { @JvmStatic fun xorCharThird(): Int = 0 }
object XorKeyC { @JvmStatic fun xorCharSecond(): Int = 0 }
object SplitMixReader { @JvmStatic fun nextSplitMixB(): Int = 0 }
object Random2 { @JvmStatic fun seed(): Int = 0 }
object CharMaskSource { @JvmStatic fun sourceMask(): Int = 0 }
object CharMaskTable { @JvmStatic fun tableMask(): Int = 0 }
object CharMaskStore { @JvmStatic fun storeMask(): Int = 0 }
object CharMaskHolder { @JvmStatic fun holderMask(): Int = 0 }
object CharMask0756 { @JvmStatic fun base(): Int = 0 }
object CharMask7F18 { @JvmStatic fun base(): Int = 0 }
object CharMask9C69 { @JvmStatic fun base(): Int = 0 }
object CharMaskE746 { @JvmStatic fun base(): Int = 0 }
object PrimaryMask { @JvmStatic fun value(): Int = 0 }
object SecondaryMask { @JvmStatic fun value(): Int = 0 }
object TertiaryMask { @JvmStatic fun value(): Int = 0 }
object DecodeSeed { @JvmStatic fun value(): Int = 0 }
object DecodeSalt { @JvmStatic fun value(): Int = 0 }
object DecodeBias { @JvmStatic fun value(): Int = 0 }
object DecodeShift { @JvmStatic fun value(): Int = 0 }
object CoreSeed { @JvmStatic fun value(): Int = 0 }
object EdgeSeed { @JvmStatic fun value(): Int = 0 }
object HeadSeed { @JvmStatic fun value(): Int = 0 }
object TailSeed { @JvmStatic fun value(): Int = 0 }
