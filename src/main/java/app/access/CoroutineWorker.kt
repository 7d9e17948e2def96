/*
 * Runs suspend blocks on three scopes that share one dispatcher and one exception handler, each
 * scope with its own SupervisorJob. launchSuspend and scheduleSuspend each keep the job they last
 * started and drop new calls while it is active. postAction keeps no job, so its callbacks can
 * overlap.
 */
package app.access

import functional.Callback
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class CoroutineWorker @JvmOverloads constructor(
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : CoroutineApi {

    /**
     * Holds the job last started by launchSuspend; secondJob does the same for scheduleSuspend.
     */
    private var firstJob: Job? = null
    private var secondJob: Job? = null

    // Uncaught exceptions are swallowed; only the logger is looked up.
    private val exceptionHandler = object : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            LoggerRegistry.getLogger(CoroutineWorker::class.java)
        }
    }

    /**
     * With SupervisorJob, a failing child does not cancel the other coroutines in the same scope.
     */
    private val primaryScope: CoroutineScope = CoroutineScope(dispatcher + SupervisorJob() + exceptionHandler)
    private val secondaryScope: CoroutineScope = CoroutineScope(dispatcher + SupervisorJob() + exceptionHandler)
    private val tertiaryScope: CoroutineScope = CoroutineScope(dispatcher + SupervisorJob() + exceptionHandler)

    // Ignored while the previous job is still running.
    override fun launchSuspend(block: suspend () -> Unit) {
        if (firstJob?.isActive == true) return
        firstJob = tertiaryScope.launch { block() }
    }

    // Ignored while the previous job is still running.
    override fun scheduleSuspend(timeMillis: Int, block: suspend () -> Unit) {
        if (secondJob?.isActive == true) return
        secondJob = secondaryScope.launch {
            // The delay is in milliseconds, so 500 waits half a second before block runs.
            delay(timeMillis.toLong())
            block()
        }
    }

    override fun postAction(callback: Callback<Unit>) {
        // No job is stored, so every call starts a new coroutine.
        primaryScope.launch {
            callback()
        }
    }

    open fun getPrimaryScope(): CoroutineScope = secondaryScope
    open fun getSecondaryScope(): CoroutineScope = primaryScope
    open fun getTertiaryScope(): CoroutineScope = tertiaryScope
}
