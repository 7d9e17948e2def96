/*
 * Holds a list of page records, a label and a tag array, and renders them as text.
 */
package app.access

/**
 * The generated equals and hashCode compare tags by array reference, not by contents.
 */
data class PageBundle(
    val pages: List<PageRecord>,
    val label: String,
    val tags: Array<String>
) {
    /**
     * Builds the text from three decoded labels, each followed by one field, then a closing
     * parenthesis. tags goes through contentToString so that its elements are printed instead of
     * the array's identity.
     */
    override fun toString(): String =
        StringBuilder(
            StringDecoder.decodePair(
                "",
                (SeedTable.initSeed() xor 0x9C69979D.toInt()).toChar(),
                (XorKeyB.xorCharThird() xor 0xE746D24F.toInt()).toChar()
            )
        )
            .append(pages)
            .append(
                StringDecoder.decodePair(
                    "",
                    (XorShiftSource.xorCharFirst() xor 0x7F185E94.toInt()).toChar(),
                    (XorKeyB.xorCharThird() xor 0xE746D24D.toInt()).toChar()
                )
            )
            .append(label)
            .append(
                StringDecoder.decodePair(
                    "",
                    (XorShiftSource.xorCharFirst() xor 0x7F185E78.toInt()).toChar(),
                    (XorKeyB.xorCharThird() xor 0xE746D24A.toInt()).toChar()
                )
            )
            .append(tags.contentToString())
            .append(')')
            .toString()
}
