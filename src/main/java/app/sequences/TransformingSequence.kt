/*
 * Wraps a sequence so that each element goes through the transformer lazily, once per next() call,
 * only as the wrapped iterator is consumed.
 */
package app.sequences

class TransformingSequence<T, R> constructor(private val sequence : Sequence<T>, private val transformer : (T) -> R) :
    Sequence<R> {
    override fun iterator(): Iterator<R> {
        return object : Iterator<R> {
            /**
             * Each iterator() call starts a fresh pass over the source sequence.
             */
            val iterator = sequence.iterator()
            override fun next(): R {
                return transformer(iterator.next())
            }

            override fun hasNext(): Boolean {
                return iterator.hasNext()
            }

        }
    }
}
