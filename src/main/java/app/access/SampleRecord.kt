/*
 * Holds one sample's ten values and exposes them as keyed attributes to the AttributeSet2 base,
 * whose tag is fixed at ErrorEvent.Tag.DEFAULT. Every attribute key, companion text and toString
 * separator is computed at run time by StringDecoder. The attribute array is built once per
 * instance in the superclass call, so it reflects the values given at construction. The
 * eight-argument constructor leaves both code fields null, which the attributes turn into -1 while
 * toString prints them as null.
 */
package app.access

import java.util.Collections

/**
 * As a data class, equals, hashCode and copy cover all ten constructor properties, including the
 * two nullable codes, although toMap uses none of them. The properties are private, so outside
 * code sees the values only through the base class attributes or toString. The attrs pairs follow
 * constructor order, kind is stored as kind.name, and each code falls back to -1, so every
 * attribute value is non-null: maxCode = null gives the pair value -1.
 */
data class SampleRecord(
    private val kind: SampleKind,
    private val count: Int,
    private val offset: Long,
    private val title: String,
    private val size: Long,
    private val limit: Long,
    private val total: Long,
    private val label: String,
    private val maxCode: Int?,
    private val minCode: Int?,
) : AttributeSet2(
    type = ErrorEvent.Tag.DEFAULT,
    attrs = arrayOf(
        Pair(StringDecoder.decodeSecond("", (XorShiftSource.xorCharFirst() xor 0x7f185e5b.toInt()).toChar(), (XorKeyB.xorCharThird() xor 0xe746d243.toInt()).toChar()), kind.name),
        Pair(StringDecoder.decodeSecond("", (XorShiftSource.xorCharFirst() xor 0x7f185e64.toInt()).toChar(), (XorKeyB.xorCharThird() xor 0xe746d24d.toInt()).toChar()), count),
        Pair(StringDecoder.decodeFirst("", (SplitMixSource.nextSeedValue() xor 0x756ec.toInt()).toChar(), (XorShiftSource.xorCharFirst() xor 0x7f185e93.toInt()).toChar(), (XorShiftSource.xorCharFirst() xor 0x7f185ee0.toInt()).toChar()), offset),
        Pair(StringDecoder.decodeFirst("", (XorKeyB.xorCharThird() xor 0xe746d259.toInt()).toChar(), (SeedTable.initSeed() xor 0x9c6997b7.toInt()).toChar(), (SeedTable.initSeed() xor 0x9c699731.toInt()).toChar()), title),
        Pair(StringDecoder.decodeFirst("", (SeedTable.initSeed() xor 0x9c699788.toInt()).toChar(), (XorKeyB.xorCharThird() xor 0xe746d232.toInt()).toChar(), (0xe746d24d.toInt() xor XorKeyB.xorCharThird()).toChar()), size),
        Pair(StringDecoder.decodeSecond("", (XorKeyB.xorCharThird() xor 0xe746d253.toInt()).toChar(), (SplitMixSource.nextSeedValue() xor 0x75637.toInt()).toChar()), limit),
        Pair(StringDecoder.decodeFirst("", (SeedTable.initSeed() xor 0x9c699733.toInt()).toChar(), (XorShiftSource.xorCharFirst() xor 0x7f185e30.toInt()).toChar(), (SplitMixSource.nextSeedValue() xor 0x7563f.toInt()).toChar()), total),
        Pair(StringDecoder.decodeFirst("", (XorShiftSource.xorCharFirst() xor 0x7f185e94.toInt()).toChar(), (SeedTable.initSeed() xor 0x9c699749.toInt()).toChar(), (SeedTable.initSeed() xor 0x9c699736.toInt()).toChar()), label),
        Pair(StringDecoder.decodeSecond("", (SplitMixSource.nextSeedValue() xor 0x756fe.toInt()).toChar(), (SeedTable.initSeed() xor 0x9c699730.toInt()).toChar()), maxCode ?: -1),
        Pair(StringDecoder.decodeSecond("", (XorKeyB.xorCharThird() xor 0xe746d27e.toInt()).toChar(), (XorShiftSource.xorCharFirst() xor 0x7f185ee0.toInt()).toChar()), minCode ?: -1)
    ),
) {
    // Forwards null for maxCode and minCode, so such a record carries -1 for both attributes. A
    // record built with an explicit -1 yields the same attributes but is not equal to this one,
    // because equals compares null with -1.
    constructor(
        kind: SampleKind,
        count: Int,
        offset: Long,
        title: String,
        size: Long,
        limit: Long,
        total: Long,
        label: String,
    ) : this(kind, count, offset, title, size, limit, total, label, null, null)

    // Twelve string constants exposed to Java as static fields through @JvmField. Each is decoded
    // once, when the companion is first initialized, and Kotlin runs these initializers in
    // declaration order from TEXT_1 to TEXT_12.
    companion object Defaults {
        // Two-character keys go through decodeSecond and three-character keys through decodeFirst,
        // each with an empty first argument. Each character argument keeps the low 16 bits of a
        // constant xored with the result of one of the seed functions.
        @JvmField val TEXT_1: String = StringDecoder.decodeSecond("", (SeedTable.initSeed() xor 0x9c6997d4.toInt()).toChar(), (SplitMixSource.nextSeedValue() xor 0x75639.toInt()).toChar())
        @JvmField val TEXT_2: String = StringDecoder.decodeFirst("", (SeedTable.initSeed() xor 0x9c69970d.toInt()).toChar(), (SeedTable.initSeed() xor 0x9c6997b5.toInt()).toChar(), (XorShiftSource.xorCharFirst() xor 0x7f185ee5.toInt()).toChar())
        @JvmField val TEXT_3: String = StringDecoder.decodeSecond("", (SeedTable.initSeed() xor 0x9c6997dc.toInt()).toChar(), (SeedTable.initSeed() xor 0x9c699736.toInt()).toChar())
        @JvmField val TEXT_4: String = StringDecoder.decodeSecond("", (XorKeyB.xorCharThird() xor 0xe746d2b2.toInt()).toChar(), (SeedTable.initSeed() xor 0x9c699736.toInt()).toChar())
        @JvmField val TEXT_5: String = StringDecoder.decodeSecond("", (XorShiftSource.xorCharFirst() xor 0x7f185e17.toInt()).toChar(), (SplitMixSource.nextSeedValue() xor 0x75638.toInt()).toChar())
        @JvmField val TEXT_6: String = StringDecoder.decodeSecond("", (SeedTable.initSeed() xor 0x9c6997b1.toInt()).toChar(), (XorShiftSource.xorCharFirst() xor 0x7f185ee5.toInt()).toChar())
        @JvmField val TEXT_7: String = StringDecoder.decodeSecond("", (XorShiftSource.xorCharFirst() xor 0x7f185ef4.toInt()).toChar(), (XorKeyB.xorCharThird() xor 0xe746d24c.toInt()).toChar())
        @JvmField val TEXT_8: String = StringDecoder.decodeSecond("", (SeedTable.initSeed() xor 0x9c6997b1.toInt()).toChar(), (XorShiftSource.xorCharFirst() xor 0x7f185ee4.toInt()).toChar())
        @JvmField val TEXT_9: String = StringDecoder.decodeFirst("", (XorShiftSource.xorCharFirst() xor 0x7f185ef4.toInt()).toChar(), (SeedTable.initSeed() xor 0x9c699770.toInt()).toChar(), (XorShiftSource.xorCharFirst() xor 0x7f185ee2.toInt()).toChar())
        @JvmField val TEXT_10: String = StringDecoder.decodeSecond("", (SplitMixSource.nextSeedValue() xor 0x756dd.toInt()).toChar(), (SplitMixSource.nextSeedValue() xor 0x7563e.toInt()).toChar())
        @JvmField val TEXT_11: String = StringDecoder.decodeSecond("", (SplitMixSource.nextSeedValue() xor 0x756e3.toInt()).toChar(), (SplitMixSource.nextSeedValue() xor 0x75637.toInt()).toChar())
        @JvmField val TEXT_12: String = StringDecoder.decodeSecond("", (XorShiftSource.xorCharFirst() xor 0x7f185e7d.toInt()).toChar(), (SeedTable.initSeed() xor 0x9c699738.toInt()).toChar())
    }

    // Replaces the generated data class text with a hand-built one: a decoded separator precedes
    // each field, fields appear in constructor order, and a literal ')' closes it. Unlike the
    // attributes, kind is appended through its own toString rather than its name.
    override fun toString(): String = buildString {
        append(StringDecoder.decodeFirst("", (XorKeyB.xorCharThird() xor 0xe746d2a9.toInt()).toChar(), (SplitMixSource.nextSeedValue() xor 0x756bb.toInt()).toChar(), (XorKeyB.xorCharThird() xor 0xe746d24a.toInt()).toChar()))
        append(kind)
        append(StringDecoder.decodeSecond("", (XorKeyB.xorCharThird() xor 0xe746d20f.toInt()).toChar(), (XorKeyB.xorCharThird() xor 0xe746d24b.toInt()).toChar()))
        append(count)
        append(StringDecoder.decodeFirst("", (SplitMixSource.nextSeedValue() xor 0x75604.toInt()).toChar(), (SeedTable.initSeed() xor 0x9c699783.toInt()).toChar(), (SplitMixSource.nextSeedValue() xor 0x75639.toInt()).toChar()))
        append(offset)
        append(StringDecoder.decodeFirst("", (XorKeyB.xorCharThird() xor 0xe746d267.toInt()).toChar(), (SeedTable.initSeed() xor 0x9c699768.toInt()).toChar(), (XorShiftSource.xorCharFirst() xor 0x7f185ee7.toInt()).toChar()))
        append(title)
        append(StringDecoder.decodeSecond("", (XorShiftSource.xorCharFirst() xor 0x7f185ecd.toInt()).toChar(), (XorKeyB.xorCharThird() xor 0xe746d248.toInt()).toChar()))
        append(size)
        append(StringDecoder.decodeFirst("", (SplitMixSource.nextSeedValue() xor 0x75619.toInt()).toChar(), (SplitMixSource.nextSeedValue() xor 0x7563b.toInt()).toChar(), (SplitMixSource.nextSeedValue() xor 0x7563c.toInt()).toChar()))
        append(limit)
        append(StringDecoder.decodeSecond("", (SplitMixSource.nextSeedValue() xor 0x756c1.toInt()).toChar(), (XorKeyB.xorCharThird() xor 0xe746d24c.toInt()).toChar()))
        append(total)
        append(StringDecoder.decodeFirst("", (SplitMixSource.nextSeedValue() xor 0x7565f.toInt()).toChar(), (SeedTable.initSeed() xor 0x9c6997a6.toInt()).toChar(), (XorShiftSource.xorCharFirst() xor 0x7f185ee4.toInt()).toChar()))
        append(label)
        append(StringDecoder.decodeSecond("", (XorKeyB.xorCharThird() xor 0xe746d27d.toInt()).toChar(), (SeedTable.initSeed() xor 0x9c699733.toInt()).toChar()))
        // maxCode and minCode are nullable here and go through StringBuilder.append(Any?), so a
        // record from the eight-argument constructor prints null for both rather than the -1 its
        // attributes hold.
        append(maxCode)
        append(StringDecoder.decodeSecond("", (SeedTable.initSeed() xor 0x9c699737.toInt()).toChar(), (SeedTable.initSeed() xor 0x9c699737.toInt()).toChar()))
        append(minCode)
        append(')')
    }
    // Returns a one-entry map whose value is always 1 under a single decoded key, whatever the
    // field values are. Collections.singletonMap returns an immutable map, so callers cannot add
    // or change entries.
    override fun toMap(): Map<String, Number> = Collections.singletonMap(StringDecoder.decodeSecond("", (XorShiftSource.xorCharFirst() xor 0x7f185e00.toInt()).toChar(), (XorShiftSource.xorCharFirst() xor 0x7f185ee5.toInt()).toChar()), 1)
}
