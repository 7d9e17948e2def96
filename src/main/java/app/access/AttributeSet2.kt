package app.access

/** A report of the SDK with its named attributes; its numbers are its measurements. */
abstract class AttributeSet2(val type: ErrorEvent.Tag, val attrs: Array<Pair<String, Any>>) : ErrorEvent {
    open fun toMap(): Map<String, Number> =
        attrs.mapNotNull { (name, value) -> (value as? Number)?.let { name to it } }.toMap()
}

/** The kinds of the SDK's samples; the code in the tree names none. */
enum class SampleKind
