package app.collections

/**
 * Mutable list based on java.util.AbstractList whose subclasses supply
 * the element count and the removal by index
 */
abstract class CountedList<E> : java.util.AbstractList<E>(), MutableList<E> {
    abstract val count: Int

    abstract override fun removeAt(index: Int): E

    /**
     * AbstractList's iteration and bounds checks read size, so they follow the subclass's count.
     */
    override val size: Int
        get() = count
}
