/*
 * Acts as a coroutine exception handler under the given key, tied to one AuthorizationController.
 */
package app.access

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class AuthorizationExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    val controller: AuthorizationController
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(
    key = key
) {
    /**
     * Ignores the exception and the context; it only reads the controller's session.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        controller.session
    }
}
