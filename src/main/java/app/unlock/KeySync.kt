/*
 * Contract for starting a key sync that reports completion through a Unit callback.
 */
package app.unlock

import functional.Callback

interface KeySync {
    fun sync(syncDone: Callback<Unit>)
}
