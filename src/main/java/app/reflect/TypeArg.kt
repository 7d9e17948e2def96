package app.reflect

/**
 * One argument of a TypeRef: its variance and its type; a star projection has neither.
 */
data class TypeArg(val variance: Variance?, val type: TypeRef?)
