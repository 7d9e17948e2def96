/*
 * Callable that is also a Kotlin Function and reports modifier flags such as infix, inline and
 * operator.
 */
package app.reflect

interface ReflectFunction<R> : Callable<R>, Function<R> {
  val isExternal: Boolean
  val isInfix: Boolean
  val isInline: Boolean
  val isOperator: Boolean
  override val isSuspend: Boolean
}
