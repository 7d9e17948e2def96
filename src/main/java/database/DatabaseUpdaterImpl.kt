package database

import app.base.BaseDispatcher
import app.executor.InteractorExecutor
import app.executor.MainThreadExecutor
import app.tracker.TrackerRepository
import app.util.DatabaseCleaner
import es.dorbelor.app.app.manager.preferences.PreferencesManager

/**
 * Runs off the main thread: with no booking stored, rows left from earlier bookings are removed
 * and the next sync downloads everything again. The callback runs on the main thread once at
 * least millis have passed, so the splash stays for that long.
 */
class DatabaseUpdaterImpl(
    interactorExecutor: InteractorExecutor,
    mainThreadExecutor: MainThreadExecutor,
    private val trackerRepository: TrackerRepository,
    private val preferences: PreferencesManager
) : BaseDispatcher(interactorExecutor, mainThreadExecutor), DatabaseUpdater {

    private var millis = 0
    private var onUpdated: (() -> Unit)? = null

    override fun update(millis: Int, onUpdated: () -> Unit) {
        this.millis = millis
        this.onUpdated = onUpdated
        dispatch()
    }

    override fun run() {
        val start = System.currentTimeMillis()
        if (trackerRepository.isEmpty()) {
            DatabaseCleaner.clearAllTables()
            preferences.setUpdateBD(false)
        }
        val left = millis - (System.currentTimeMillis() - start)
        if (left > 0) {
            Thread.sleep(left)
        }
        val callback = onUpdated
        runAsync { callback?.invoke() }
    }
}
