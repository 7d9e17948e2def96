/*
 * Generic type over eight parameter types and result R, extending ResultFunction.
 */
package functional

import base.ResultFunction

interface Function8<P1, P2, P3, P4, P5, P6, P7, P8, R> : ResultFunction<R>
