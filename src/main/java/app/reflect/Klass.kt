/*
 * Class handle that combines Reflective, Annotated and Classifier with an instance check and a
 * nullable simple name.
 */
package app.reflect

interface Klass<T> : Reflective, Annotated, Classifier {

  fun isInstance(value: Any?): Boolean

  val simpleName: String?
}
