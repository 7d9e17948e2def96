/*
 * Shared thread pool, twice the processor count in size, that runs each submitted lambda wrapped
 * in a TaskCallable.
 */
package app.async2

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

object AsyncExecutor {
    var executor : ExecutorService = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2)
    fun <T> submit(task: () -> T) : Future<T> {
        return executor.submit(TaskCallable(task))
    }
}
