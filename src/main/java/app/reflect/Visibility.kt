/*
 * Four visibility levels, held by Callable.visibility as a nullable value.
 */
package app.reflect

enum class Visibility {
  PUBLIC,
  PROTECTED,
  INTERNAL,
  PRIVATE
}
