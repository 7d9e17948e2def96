/*
 * Classifier for a generic type parameter, carrying its name and declared variance.
 */
package app.reflect

interface TypeParam : Classifier {
  val name: String
  val variance: Variance
}
