/*
 * Function type taking four arguments and returning R, extending ResultFunction.
 */
package functional

import base.ResultFunction

interface Function4<P1, P2, P3, P4, R>: ResultFunction<R> {
    fun invoke(arg1: P1, arg2: P2, arg3: P3, arg4: P4): R
}
