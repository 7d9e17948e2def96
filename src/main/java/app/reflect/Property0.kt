/*
 * Property read by invoking it with no arguments, exposing its getter and a delegate object.
 */
package app.reflect

interface Property0<V> : PropertyDelegate<V>, () -> V {

  val getter: Getter<V>
  val delegate: Any
  interface Getter<V> : PropertyDelegate.Getter<V>, () -> V
}
