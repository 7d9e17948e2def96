/*
 * Extends Property1 with a setter called with a receiver of type T and the new value.
 */
package app.reflect

interface MutableProperty1<T, V> : Property1<T, V>, PropertyDelegate<V> {
  val setter: Setter<T, V>

  interface Setter<T, V> : UnitFunction<V>, (T, V) -> Unit
}
