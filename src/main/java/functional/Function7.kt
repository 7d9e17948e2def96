/*
 * Function type taking seven arguments and returning R, extending ResultFunction.
 */
package functional

import base.ResultFunction

interface Function7<P1, P2, P3, P4, P5, P6, P7, R> : ResultFunction<R> {
    fun invoke(arg1: P1, arg2: P2, arg3: P3, arg4: P4, arg5: P5, arg6: P6, arg7: P7): R
}
