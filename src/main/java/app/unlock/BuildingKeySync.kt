/*
 * Syncs keys for the building currently stored in shared preferences by passing its id and the
 * completion callback to the injected KeySyncer.
 */
package app.unlock

import android.content.Context

import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager

import functional.Callback

class BuildingKeySync(
    val context: Context,
    val assaAbloySDK: KeySyncer)
    : KeySync {

    override fun sync(syncDone: Callback<Unit>){
        // The id is read on each call, so a building change in preferences applies to the next
        // sync.
        val currentIdBuilding = SharedPreferencesManager.get(context).currentIdBuilding
        assaAbloySDK.syncBuilding(
            currentIdBuilding,
            syncDone
        )
    }

}
