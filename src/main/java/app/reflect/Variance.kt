package app.reflect

/**
 * Declaration-site variance of a TypeParam. IN and OUT correspond to Kotlin's in and out
 * modifiers.
 */
enum class Variance {
  /**
   * The type parameter is invariant.
   */
  INVARIANT,

  /**
   * The type parameter is contravariant, or, in the notation of the Kotlin language, has the in-projection.
   * An instance of `Foo<Any>` can be assigned to a variable of type `Foo<String>`, for example.
   */
  IN,

  /**
   * The type parameter is covariant, or, in the notation of the Kotlin language, has the out-projection.
   * An instance of `Foo<String>` can be assigned to a variable of type `Foo<Any>`, for example.
   */
  OUT
}
