/*
 * Mutable single-value box; empty() returns one shared instance holding null.
 */
package app.access

class ValueHolder<T>(var value: T) {
  companion object {
    private val EMPTY: ValueHolder<*> = ValueHolder<Any?>(null)

    @JvmStatic
    fun <T> empty(): ValueHolder<T> {
      return (EMPTY as ValueHolder<T>?)!!
    }
  }
}
