/*
 * Extends Property0 with a setter that is itself a function taking the new value.
 */
package app.reflect

interface MutableProperty0<V> : Property0<V>, PropertyDelegate<V> {
  val setter: Setter<V>

  interface Setter<V> : UnitFunction<V>, (V) -> Unit
}
