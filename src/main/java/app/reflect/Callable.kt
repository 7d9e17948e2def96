package app.reflect

interface Callable<R> : Annotated {
  /**
   * Calls this callable with the specified arguments and returns its result.
   */
  fun call(vararg args: Any?): R

  /**
   * Calls this callable using the specified map [args] which maps parameters to their values,
   * and returns the result.
   */
  fun callBy(args: Map<Any, Any?>): R

  /**
   * Parameters are typed Any?, and callBy takes Any keys, so the types don't tie the two together.
   */
  val parameters:List<Any?>

  val returnType: TypeRef

  val typeParameters: List<TypeParam>

  val visibility: Visibility?

  val isAbstract: Boolean
  val isFinal: Boolean
  val isOpen: Boolean
  val isSuspend: Boolean
}
