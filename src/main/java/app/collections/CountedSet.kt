package app.collections

/**
 * Mutable set based on java.util.AbstractSet whose subclasses supply
 * the size and the adding of elements
 */
abstract class CountedSet<E> : java.util.AbstractSet<E>(), MutableSet<E> {
    /**
     * AbstractSet's add throws UnsupportedOperationException, so each subclass must override it.
     */
    abstract override fun add(element: E): Boolean
    abstract override val size: Int
}
