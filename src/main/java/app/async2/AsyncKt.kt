/*
 * Runs a task on AsyncExecutor's pool and hands it only a weak reference to the receiver. The task
 * can then use runOnUiIfAlive to move back to NotDisturbManager's thread before it touches that
 * receiver.
 */
package app.async2

import java.lang.ref.WeakReference
import java.util.concurrent.Future

val defaultHandler: (Throwable) -> Unit = PrintStackTraceHandler

fun <T> T.doAsync(
    onError: ((Throwable) -> Unit)? = defaultHandler,
    task: (WeakRef<T>) -> Unit
): Future<Unit> = AsyncExecutor.submit(object : () -> Unit {
    private val weakRef = WeakRef(WeakReference(this@doAsync))
    override fun invoke() {
        try {
            task.invoke(weakRef)
        }
        catch (ex : Throwable) {
            // Errors go to onError instead of the Future. With a null handler they are dropped,
            // and the Future completes normally.
            onError?.invoke(ex)
        }
    }
})

// Runs f with the referenced object, on the main thread, only if it has not been collected yet.
fun <T> WeakRef<T>.runOnUiIfAlive(f: (T) -> Unit): Boolean {
    ref.get()?.let {
        if (NotDisturbManager.thread() == Thread.currentThread()) {
            f.invoke(it)
        } else {
            NotDisturbManager.handler().post(object : Runnable {
                override fun run() {
                    f.invoke(it)
                }
            })
        }
        // Returns true once the referent is found, even when f has only been posted and has not
        // run yet.
        return true
    }
    return false
}
