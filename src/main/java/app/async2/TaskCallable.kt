/*
 * Adapts a lambda to Callable so ExecutorService.submit can return its result.
 */
package app.async2

import java.util.concurrent.Callable

class TaskCallable<T>(val task : () -> T) : Callable<T> {
    override fun call(): T? {
        return task.invoke()
    }
}
