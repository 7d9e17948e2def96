package base

/**
 * Base of the functional FunctionN interfaces; R is the result type.
 */
interface ResultFunction<R>
