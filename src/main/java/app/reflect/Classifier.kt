package app.reflect

/**
 * What a TypeRef can point at: a Klass or a TypeParam.
 */
interface Classifier
