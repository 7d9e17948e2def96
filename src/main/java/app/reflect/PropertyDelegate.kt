package app.reflect

/**
 * Base for Property0, Property1 and Property2; each one refines Getter with its receiver types.
 */
interface PropertyDelegate<V> : Callable<V> {
  val isConst: Boolean
  val isLateinit: Boolean

  /**
   * Represents a getter of a property.
   */
  interface Getter<V> : ReflectFunction<V>
}
