/*
 * Single-method callback that signals completion without passing a result.
 */
package app.util

interface OnCompleteListener2 {
    fun onComplete()
}
