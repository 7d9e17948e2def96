/*
 * Contract for syncing the keys of one building, given by id, with a completion callback.
 */
package app.unlock

import functional.Callback

interface KeySyncer {
    fun syncBuilding(idBuilding: Int, syncDone: Callback<Unit>)
}
