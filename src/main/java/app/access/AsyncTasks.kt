/*
 * Runs a lambda on a background executor through an AsyncTask, then calls onError with the thrown
 * Throwable or onSuccess with the result on the UI thread; runAsync uses the shared thread pool.
 */
package app.access

import android.os.AsyncTask

import java.util.concurrent.Executor

fun <T> createTask(task: () -> T, onError: (Throwable) -> Unit, onSuccess: (T) -> Unit): AsyncTask<Unit, Unit, T?> {
    return object : AsyncTask<Unit, Unit, T?>() {

        private var error: Throwable? = null

        override fun doInBackground(vararg units: Unit?): T? {
            return try {
                task.invoke()
            } catch (error: Throwable) {
                this.error = error
                null
            }
        }

        override fun onPostExecute(result: T?) {
            // The stored error, not the result, picks the callback, so a task that returns null
            // still reaches onSuccess.
            if(error == null) {
                onSuccess.invoke(result as T)
            } else {
                onError(error!!)
            }
        }

    }
}

fun <T> runAsync(task: () -> T, onError: (Throwable) -> Unit, onSuccess: (T) -> Unit): AsyncTask<Unit, Unit, T?> {
    return runAsyncOn(AsyncTask.THREAD_POOL_EXECUTOR, task, onError, onSuccess)
}

fun <T> runAsyncOn(executor: Executor, task: () -> T, onError: (Throwable) -> Unit, onSuccess: (T) -> Unit): AsyncTask<Unit, Unit, T?> {
    return createTask(task, onError, onSuccess).executeOnExecutor(executor)
}
