/*
 * Property read from a receiver of type T, whose delegate is also looked up per receiver.
 */
package app.reflect

interface Property1<T, V> : PropertyDelegate<V>, (T) -> V {
  val getter: Getter<T, V>
  fun getDelegate(receiver: T): Any?

  interface Getter<T, V> : PropertyDelegate.Getter<V>, (T) -> V
}
