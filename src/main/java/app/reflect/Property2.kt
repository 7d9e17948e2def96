/*
 * Property read from two receivers D and E, whose delegate is also looked up from both.
 */
package app.reflect

interface Property2<D, E, V> : PropertyDelegate<V>, (D, E) -> V {
  val getter: Getter<D, E, V>
  fun getDelegate(d: D, e: E): Any?

  interface Getter<D, E, V> : PropertyDelegate.Getter<V>, (D, E) -> V
}
