/*
 * The default error handler for doAsync, which only prints the stack trace.
 */
package app.async2

object PrintStackTraceHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
