/*
 * Function type taking five arguments and returning R, extending ResultFunction.
 */
package functional

import base.ResultFunction

interface Function5<P1, P2, P3, P4, P5, R>: ResultFunction<R> {
    fun invoke(arg1: P1, arg2: P2, arg3: P3, arg4: P4, arg5: P5): R
}
