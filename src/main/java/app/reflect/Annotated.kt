package app.reflect

/**
 * An element that may carry annotations; base of Callable, Klass and TypeRef.
 */
interface Annotated
