/*
 * Annotated type reference listing its type arguments and an optional classifier.
 */
package app.reflect

interface TypeRef : Annotated {
  val arguments: List<TypeArg>
  val classifier: Classifier?
}
