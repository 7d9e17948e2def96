/*
 * Extends Property2 with a setter called with receivers D and E plus the new value.
 */
package app.reflect

interface MutableProperty2<D, E, V> : Property2<D, E, V>, PropertyDelegate<V> {
  val setter: Setter<D, E, V>

  interface Setter<D, E, V> : UnitFunction<V>, (D, E, V) -> Unit
}
